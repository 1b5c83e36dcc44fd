/*
 * Checks the crypto and parsing helpers: RSA in blocks through Encrypt in both directions, MD5 and
 * Base64, token expiry in TokenParser, and the bank-list plist reader. RSA is checked against a
 * JCE cipher that works one block at a time, so data sizes and block counts must match on both
 * sides.
 */
package com.dorbelor.api.openapi.v1;

import static org.junit.Assert.*;

import android.util.Base64;

import com.dorbelor.api.openapi.v1.domain.BankModel;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.*;
import com.dorbelor.util.Base64Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/**
	 * Runs doFinal on consecutive slices of at most size bytes and joins the outputs; with PKCS#1
	 * padding each slice becomes its own RSA block.
	 */
	private static byte[] blocks(Cipher cipher, byte[] data, int size) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += size) {
			out.write(cipher.doFinal(data, i, Math.min(size, data.length - i)));
		}
		return out.toByteArray();
	}

	@Test
	public void rsaInBlocksMd5AndBase64() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key gives 128-byte blocks, leaving 117 bytes of input per block after the 11
		// bytes of PKCS#1 padding.
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		String pub = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
		byte[] data = new byte[300];
		new Random(1).nextBytes(data);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
		// Encrypted with the private key in 117-byte slices; Encrypt must split the ciphertext
		// back into 128-byte blocks to recover it.
		assertArrayEquals(data, Encrypt.decryptByPublicKey(blocks(cipher, data, 117), pub));
		byte[] sent = Encrypt.encryptByPublicKey(data, pub);
		// 300 bytes split as 117 + 117 + 66 make three slices, hence three 128-byte blocks.
		assertEquals(3 * 128, sent.length);
		cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		assertArrayEquals(data, blocks(cipher, sent, 128));

		// The widely known MD5 digest of "123456", in lowercase hex.
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.GetMD5Code("123456"));
		assertArrayEquals("志愿".getBytes("UTF-8"), Base64Utils.decode("5b+X5oS/"));
	}

	private static TokenResponse token(String value, String expireTime) {
		TokenResponse t = new TokenResponse();
		t.setToken(value);
		t.setExpireTime(expireTime);
		return t;
	}

	@Test
	public void tokenValidOnlyWithFutureExpiry() {
		// The expireTime layout TokenParser is expected to read.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long now = System.currentTimeMillis();
		String future = f.format(new Date(now + 60000));
		assertTrue(TokenParser.isTokenValid(token("t", future)));
		assertFalse(TokenParser.isTokenValid(token("t", f.format(new Date(now - 60000)))));
		assertFalse(TokenParser.isTokenValid(token("", future)));
		// A date with no time part is not accepted.
		assertFalse(TokenParser.isTokenValid(token("t", "20991231")));
		assertFalse(TokenParser.isTokenValid(token("t", null)));
		assertFalse(TokenParser.isTokenValid(null));
	}

	@Test
	public void bankListFromPlist() throws Exception {
		List<BankModel> banks = BankListParser.parserXml("src/test/resources/banks.plist");
		assertEquals(2, banks.size());
		assertEquals("中国工商银行", banks.get(0).getBankName());
		assertEquals(Arrays.asList("北京分行", "上海分行"), banks.get(0).getBankBranchList());
		assertEquals(Arrays.asList("广州分行"), banks.get(1).getBankBranchList());

		// A missing file gives null.
		assertNull(BankListParser.parserXml("src/test/resources/none.plist"));
		File bad = File.createTempFile("banks", ".plist");
		// A plist cut off inside a key also gives null rather than a partial list.
		Files.write(bad.toPath(), "<plist><array><dict><key>head".getBytes("UTF-8"));
		assertNull(BankListParser.parserXml(bad.getPath()));
		bad.delete();
	}
}

/*
 * Encrypts or decrypts byte arrays of any length with an RSA public key decoded from Base64. It
 * cuts the data into chunks, runs each chunk through its own doFinal call and joins the outputs.
 * Both public methods decode the key and build a new Cipher on every call, so no state is shared
 * between calls.
 */
package com.dorbelor.api.openapi.v1.engine;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the platform's public key (Base64 X.509), in blocks.
 */
public class Encrypt {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** PKCS#1 v1.5 padding takes 11 bytes of each block. */
    private static final int PADDING_SIZE = 11;

    private static RSAPublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    private static int getKeySize(RSAPublicKey publicKey) {
        // Gives the byte length of the modulus, rounded up: a 1024-bit modulus gives (1024 + 7) /
        // 8 = 128.
        return (publicKey.getModulus().bitLength() + 7) / 8;
    }

    public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
        RSAPublicKey publicKey = getPublicKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Each plain chunk may be at most key size minus padding, e.g. 128 - 11 = 117 bytes. So
        // 300 bytes become chunks of 117, 117 and 66, each producing 128 bytes, for 384 in all.
        return doFinalInBlocks(cipher, data, getKeySize(publicKey) - PADDING_SIZE);
    }

    public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
        RSAPublicKey publicKey = getPublicKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        // Cipher text is cut into whole key-size chunks, so 384 bytes make three 128-byte chunks;
        // a length that is not a multiple leaves a short last chunk that is passed on as is.
        return doFinalInBlocks(cipher, data, getKeySize(publicKey));
    }

    private static byte[] doFinalInBlocks(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data skips the loop and returns an empty array; doFinal resets the cipher after
        // each chunk, so one init serves every chunk.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            int len = Math.min(blockSize, data.length - offset);
            out.write(cipher.doFinal(data, offset, len));
        }
        return out.toByteArray();
    }
}

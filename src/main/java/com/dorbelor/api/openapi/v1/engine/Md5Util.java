/*
 * Turns a string into its MD5 digest written as hex.
 */
package com.dorbelor.api.openapi.v1.engine;

import java.security.MessageDigest;

public class Md5Util {

    public Md5Util() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String GetMD5Code(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte non-negative so it prints as two digits: -1
                // becomes ff and 10 becomes 0a, so 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including one from a null str, ends here and the caller gets null.
            return null;
        }
    }
}

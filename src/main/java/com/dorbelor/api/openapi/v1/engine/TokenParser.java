/*
 * Decides whether a stored token can still be used by parsing its expiry text and comparing it
 * with the clock.
 */
package com.dorbelor.api.openapi.v1.engine;

import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TokenParser {

    /** The form of TokenResponse.expireTime, the same one SPUtils stores with the token. */
    private static final String EXPIRE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * True only for a token that is present and whose expiry time lies in the future.
     */
    public static boolean isTokenValid(TokenResponse response) {
        if (response == null || response.getToken() == null || response.getToken().equals("")
                || response.getExpireTime() == null)
            return false;
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe; the
            // text is read in the device's default time zone.
            Date expire = new SimpleDateFormat(EXPIRE_TIME_FORMAT).parse(response.getExpireTime());
            // An expiry equal to now counts as expired; only strictly later times pass.
            return expire.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            // An expiry that does not match the form, an empty one included, counts as invalid
            // instead of throwing.
            return false;
        }
    }
}

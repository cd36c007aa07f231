package com.syterel.com.android.migym.util.miscellaneous;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes text (UTF-8) for use as a query parameter value.
 */
public class UTFEncoding {

    /**
     * @return the encoded text; null stays null, so callers can still check for a missing value
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // This is form encoding, so spaces become "+" rather than "%20". For example, "a b&c"
            // gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            return text;
        }
    }
}

package com.lib.vinson.util;

import java.io.UnsupportedEncodingException;

/**
 * Text to hex and back in a given charset, and single-character replacement.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * The bytes of text in charsetName as lower-case hex, two digits per byte; "" if the charset
     * is not supported.
     */
    public static String encode(String text, String charsetName) {
        try {
            return MathUtil.bytesToHexFun1(text.getBytes(charsetName));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Inverse of encode: hex pairs to bytes, read in charsetName. An odd trailing digit is
     * dropped; "" if the charset is not supported.
     */
    public static String decode(String hex, String charsetName) {
        // Odd length drops the last digit: "414" gives one byte. A pair that is not hex throws
        // NumberFormatException, which is not caught here.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * s with the character at index replaced by ch.
     */
    public static String set(String s, int index, String ch) {
        // ch may be longer than one character and then lengthens the result. An index outside
        // 0..s.length()-1 throws.
        return s.substring(0, index) + ch + s.substring(index + 1);
    }
}

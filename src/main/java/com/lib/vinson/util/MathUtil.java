package com.lib.vinson.util;

/**
 * Hex and binary conversions for radio memory bytes. Every hex result is lower case, since the
 * data read from the radio is compared against strings such as "ff".
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * Lower-case hex, zero-padded to at least two digits: 10 gives "0a", 875 gives "36b".
     */
    public static String decimal2Hex(int value) {
        String hex = Integer.toHexString(value);
        // Values above 255 give more than two digits. Negative values give the eight-digit two's
        // complement, so -1 gives "ffffffff".
        return hex.length() < 2 ? "0" + hex : hex;
    }

    /**
     * One hex byte to eight bits, least significant first: index i holds bit i, so "1e" gives
     * {0,1,1,1,1,0,0,0}. Returns null for text that is not a hex number.
     */
    public static int[] hex2BinaryInt(String hexByte) {
        int value;
        try {
            // parseInt also accepts a sign and more than two digits. Only bits 0 to 7 are kept
            // below.
            value = Integer.parseInt(hexByte, 16);
        } catch (NumberFormatException e) {
            return null;
        }
        int[] bits = new int[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (value >> i) & 1;
        }
        return bits;
    }

    /**
     * Inverse of hex2BinaryInt: bits[i] has weight 2^i. The result is lower-case hex zero-padded to
     * hexLen digits.
     */
    public static String binaryInt2Hex(int[] bits, int hexLen) {
        int value = 0;
        for (int i = 0; i < bits.length; i++) {
            // Entries are expected to be 0 or 1; a larger entry spills into higher bits.
            value += bits[i] << i;
        }
        StringBuilder hex = new StringBuilder(Integer.toHexString(value));
        // Padding only lengthens the result: a value needing more than hexLen digits is returned
        // in full.
        while (hex.length() < hexLen) {
            hex.insert(0, "0");
        }
        return hex.toString();
    }

    /**
     * One hex byte to an eight-character bit string, most significant bit first: "41" gives
     * "01000001".
     */
    public static String hex2Binary(String hexByte) {
        // Unlike hex2BinaryInt, text that is not hex throws NumberFormatException here.
        StringBuilder bits = new StringBuilder(Integer.toBinaryString(Integer.parseInt(hexByte, 16)));
        while (bits.length() < 8) {
            bits.insert(0, "0");
        }
        return bits.toString();
    }

    /**
     * A bit string, most significant bit first, to two lower-case hex digits.
     */
    public static String binary2Hex(String bits) {
        // More than eight bits gives three or more hex digits.
        return decimal2Hex(Integer.parseInt(bits, 2));
    }

    /**
     * Two lower-case hex digits per byte, no separators.
     */
    public static String bytesToHexFun1(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // The mask turns a signed byte into 0..255, so (byte) -1 gives "ff" rather than
            // "ffffffff".
            hex.append(decimal2Hex(b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Each character as two hex digits of its ASCII code: "AB" gives "4142".
     */
    public static String str2AsciiHex(String s) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // A character above 0xff gives more than two digits, and asciiHex2Str would not read
            // that back as one character.
            hex.append(decimal2Hex(s.charAt(i)));
        }
        return hex.toString();
    }

    /**
     * Inverse of str2AsciiHex: each hex pair becomes one character.
     */
    public static String asciiHex2Str(String hex) {
        StringBuilder s = new StringBuilder();
        // An odd trailing digit is skipped.
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            s.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return s.toString();
    }
}

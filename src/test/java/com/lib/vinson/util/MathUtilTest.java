package com.lib.vinson.util;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MathUtilTest {

    @Test
    public void bitsAreLeastSignificantFirstAndPackBack() {
        // "1e" = 0001 1110: bit 4 (the "+" flag) and bits 1..3 set
        assertArrayEquals(new int[]{0, 1, 1, 1, 1, 0, 0, 0}, MathUtil.hex2BinaryInt("1e"));
        int[] bits = new int[8];
        bits[1] = 1;
        assertEquals("02", MathUtil.binaryInt2Hex(bits, 2));
        for (int v = 0; v < 256; v++) {
            String hex = MathUtil.decimal2Hex(v);
            assertEquals(hex, MathUtil.binaryInt2Hex(MathUtil.hex2BinaryInt(hex), 2));
            assertEquals(hex, MathUtil.binary2Hex(MathUtil.hex2Binary(hex)));
        }
        assertNull(MathUtil.hex2BinaryInt(""));
        assertNull(MathUtil.hex2BinaryInt(null));
    }

    @Test
    public void hexIsLowerCaseAndAtLeastTwoDigits() {
        assertEquals("01", MathUtil.decimal2Hex(1));
        assertEquals("0a", MathUtil.decimal2Hex(10));
        assertEquals("2a", MathUtil.decimal2Hex(42));
        assertEquals("36b", MathUtil.decimal2Hex(875));
        assertEquals("01000001", MathUtil.hex2Binary("41"));
        assertEquals("c0", MathUtil.binary2Hex("11000000"));
        assertEquals("000aff", MathUtil.bytesToHexFun1(new byte[]{0, 10, (byte) 0xff}));
        assertEquals("414a", MathUtil.str2AsciiHex("AJ"));
        assertEquals("AJ", MathUtil.asciiHex2Str("414a"));
    }

    @Test
    public void gbkTextEncodesToLowerCaseHexAndBack() {
        assertEquals("d6d041", StringUtil.encode("中A", "GBK"));
        assertEquals("中A", StringUtil.decode("d6d041", "GBK"));
        assertEquals("频道 1", StringUtil.decode(StringUtil.encode("频道 1", "GBK"), "GBK"));
        assertEquals("10000001", StringUtil.set("00000001", 0, "1"));
    }
}

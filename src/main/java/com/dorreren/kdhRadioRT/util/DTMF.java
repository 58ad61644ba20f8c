package com.dorreren.kdhRadioRT.util;

import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.fragment.K5.RadioUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.lib.vinson.util.MathUtil;

import java.util.Arrays;

/**
 * SHX-GT12 DTMF data in Variables.channelDataMap, one 16-byte row per entry:
 * codes at base + 16 * index (up to 8 digits, each an index into InterphoneUtil.DTMFs, "ff" ends),
 * names at base + 16 * index (12 bytes GBK, "ff" padded), the call sign at 0xb2a0 and the
 * MDC1200 ID at 0xb2b0 (text, "ff" padded), and the 16 radio frequencies at 0xb2c0 and 0xb2d0
 * (two bytes each, MHz times 10, low byte first).
 */
public class DTMF {

    private static final int MDC1200_BASE = 0xb2a0;
    private static final int RADIO_FREQ_BASE = 0xb2c0;

    /**
     * Only bytes 00 to 0f count as digits. The first other byte, "ff" included, ends the code, and
     * a missing row gives "".
     */
    public static String get_gt12_dtmf(int base, int index) {
        DataByteBean row = Variables.channelDataMap.get(base + index * 16);
        StringBuilder code = new StringBuilder();
        for (int i = 0; row != null && i < 8; i++) {
            String b = RadioUtil.getByte(row, i);
            if (b == null || !b.matches("0[0-9a-f]")) {
                break;
            }
            code.append(InterphoneUtil.DTMFs[Integer.parseInt(b, 16)]);
        }
        return code.toString();
    }

    /**
     * A missing row means nothing is written.
     */
    public static void set_gt12_dtmf(int base, int index, String code) {
        DataByteBean row = Variables.channelDataMap.get(base + index * 16);
        if (row == null) {
            return;
        }
        // Lower-case a to d are the same keys as A to D; a character not in DTMFs ends the code.
        code = code.toUpperCase();
        boolean ended = false;
        for (int i = 0; i < 8; i++) {
            // This gives -1 both past the end of code and for a character not in DTMFs. Characters
            // after the eighth are dropped.
            int digit = i < code.length() ? Arrays.asList(InterphoneUtil.DTMFs).indexOf(code.substring(i, i + 1)) : -1;
            // Once set, ended stays true, so later characters are never written even if valid:
            // "12X4" stores two digits and six "ff" bytes.
            ended = ended || digit < 0;
            RadioUtil.setByte(row, i, ended ? "ff" : MathUtil.decimal2Hex(digit));
        }
    }

    public static String get_gt12_dtmf_name(int base, int index) {
        return getText(base + index * 16, 12);
    }

    public static void set_gt12_dtmf_name(int base, int index, String name) {
        setText(base + index * 16, 12, name);
    }

    /**
     * field 0 is the call sign, field 1 the MDC1200 ID.
     */
    public static String get_gt12_mdc1200(int field) {
        return getText(MDC1200_BASE + field * 16, 16);
    }

    public static void set_gt12_mdc1200(int field, String v) {
        setText(MDC1200_BASE + field * 16, 16, v);
    }

    /**
     * The frequency as text ("98.5"), or "" when none is stored.
     */
    public static String get_gt12_radio_freq(int index) {
        // Frequencies 0 to 7 sit in the row at 0xb2c0 and 8 to 15 in the row at 0xb2d0, two bytes
        // each. Index 9 uses bytes 2 and 3 of 0xb2d0.
        DataByteBean row = Variables.channelDataMap.get(RADIO_FREQ_BASE + index / 8 * 16);
        if (row == null) {
            return "";
        }
        String lo = RadioUtil.getByte(row, index % 8 * 2);
        String hi = RadioUtil.getByte(row, index % 8 * 2 + 1);
        int tenths;
        try {
            // High byte first rebuilds the value: lo "d9", hi "03" gives 0x03d9 = 985, shown as
            // "98.5". A null byte makes the text unparsable, which gives "".
            tenths = Integer.parseInt(hi + lo, 16);
        } catch (NumberFormatException e) {
            return "";
        }
        // Only 60.0 to 107.9 MHz is shown; an erased slot such as "ffff" (65535) gives "".
        return tenths >= 600 && tenths <= 1079 ? tenths / 10 + "." + tenths % 10 : "";
    }

    /**
     * hexLE: 4 hex characters of MHz times 10, low byte first ("d903" is 98.5).
     */
    public static void set_gt12_radio_freq(int index, String hexLE) {
        DataByteBean row = Variables.channelDataMap.get(RADIO_FREQ_BASE + index / 8 * 16);
        if (row == null) {
            return;
        }
        // hexLE must have at least 4 characters.
        RadioUtil.setByte(row, index % 8 * 2, hexLE.substring(0, 2).toLowerCase());
        RadioUtil.setByte(row, index % 8 * 2 + 1, hexLE.substring(2, 4).toLowerCase());
    }

    // Text of the first maxBytes bytes of a row, up to the first "ff".
    private static String getText(int key, int maxBytes) {
        DataByteBean row = Variables.channelDataMap.get(key);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; row != null && i < maxBytes; i++) {
            String b = RadioUtil.getByte(row, i);
            // Stops at an unreadable byte as well as at the "ff" end mark.
            if (b == null || b.length() != 2 || b.equals("ff")) {
                break;
            }
            hex.append(b);
        }
        return IdCodeUtil.decode(hex.toString(), "GBK");
    }

    // Writes text as GBK into the first maxBytes bytes of a row, "ff" after its end.
    private static void setText(int key, int maxBytes, String text) {
        DataByteBean row = Variables.channelDataMap.get(key);
        if (row == null) {
            return;
        }
        String hex = IdCodeUtil.encode(text, "GBK");
        for (int i = 0; i < maxBytes; i++) {
            // Text longer than maxBytes is cut; shorter text is padded. A 3-byte name in the
            // 12-byte field writes its 3 bytes, then 9 "ff".
            RadioUtil.setByte(row, i, hex.length() >= i * 2 + 2 ? hex.substring(i * 2, i * 2 + 2) : "ff");
        }
    }
}

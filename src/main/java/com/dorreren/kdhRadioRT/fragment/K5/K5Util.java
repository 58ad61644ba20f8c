package com.dorreren.kdhRadioRT.fragment.K5;

import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.lib.vinson.util.MathUtil;

import java.util.ArrayList;

/**
 * K5 channel tone bytes: receive tone type in the low digit of byte10 and its index in byte08,
 * transmit tone type in the high digit of byte10 and its index in byte09. Type 0 is OFF, 1 a
 * CTCSS tone, 2 a DCS code with N, 3 a DCS code with I; the index counts within that group of
 * getMuteList().
 */
public class K5Util {

    public static String[] stepFreq1 = new String[]{"2.5K", "5.0K"};
    public static String[] stepFreq2 = new String[]{"2.5K", "5.0K", "6.25K", "10.0K", "12.5K", "25.0K", "50.0K"};

    // Number of list entries of each type: OFF, CTCSS, DCS N, DCS I.
    private static final int[] TYPE_SIZES = new int[]{1, 50, 104, 104};

    /**
     * The same list as InterphoneUtil.getMuteList, in the same order.
     */
    public static ArrayList<String> getMuteList() {
        return InterphoneUtil.getMuteList();
    }

    /**
     * which 0 sets the receive tone, 1 the transmit tone; text is an entry of getMuteList().
     */
    public static void setMute(int which, String text, DataByteBean row) {
        int position = getMuteList().indexOf(text);
        int type = 0;
        // Walks through the groups. Example: position 55 passes OFF (1) and CTCSS (50), leaving
        // type 2 index 4, i.e. D032N. Text not in the list gives -1, i.e. OFF.
        while (type < 3 && position >= TYPE_SIZES[type]) {
            position -= TYPE_SIZES[type];
            type++;
        }
        String byte10 = row.getByte10();
        if (which == 0) {
            // OFF stores index 0. The type digit goes in the low digit of byte10; its high digit
            // is kept.
            row.setByte08(MathUtil.decimal2Hex(type == 0 ? 0 : position));
            // byte10 must already hold two characters.
            row.setByte10(byte10.substring(0, 1) + type);
        } else {
            row.setByte09(MathUtil.decimal2Hex(type == 0 ? 0 : position));
            row.setByte10(type + byte10.substring(1, 2));
        }
    }

    /**
     * Inverse of setMute: typeDigit from byte10, index from byte08 or byte09. An unknown type or
     * an index past its group gives "OFF".
     */
    public static String getMute(char typeDigit, int index) {
        int type = typeDigit - '0';
        // Also keeps type inside TYPE_SIZES before it is indexed.
        if (type < 1 || type > 3 || index < 0 || index >= TYPE_SIZES[type]) {
            return "OFF";
        }
        int position = index;
        // Adds the sizes of the earlier groups: type 2, index 4 gives 1 + 50 + 4 = 55.
        for (int i = 0; i < type; i++) {
            position += TYPE_SIZES[i];
        }
        return getMuteList().get(position);
    }
}

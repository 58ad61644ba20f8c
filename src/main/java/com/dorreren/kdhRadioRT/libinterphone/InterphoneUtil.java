package com.dorreren.kdhRadioRT.libinterphone;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.lib.vinson.widget.IconEditClearView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Shared helpers of the model pages: the tone list and its byte encodings, the step and DTMF
 * tables, number checks, the new data sets for "new case", and the Bluetooth link for transfers.
 */
public class InterphoneUtil {

    /**
     * Set by init from the GATT callback; send needs gatt and at least one characteristic set.
     */
    public static BluetoothGatt gatt;
    public static BluetoothGattCharacteristic checkCharacteristic;
    public static BluetoothGattCharacteristic readWriteCharacteristic;

    public static String[] DTMFs = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "*", "#"};

    // The stored step byte is the position in this list.
    public static String[] stepFreqs = new String[]{"2.5K", "5.0K", "6.25K", "10.0K", "12.5K", "20.0K", "25.0K", "50.0K"};
    // The BF-UV26SHELL page lists these but shows the stored position through getStepFreqName,
    // so both lists hold the same steps in the same order.
    public static String[] stepFreqs_BFUV26SHELL = new String[]{"2.5K", "5.0K", "6.25K", "10.0K", "12.5K", "20.0K", "25.0K", "50.0K"};

    /**
     * 50 tones and 104 codes. K5Util.TYPE_SIZES depends on these counts.
     */
    static final String[] CTCSS = new String[]{
            "67.0", "69.3", "71.9", "74.4", "77.0", "79.7", "82.5", "85.4", "88.5", "91.5",
            "94.8", "97.4", "100.0", "103.5", "107.2", "110.9", "114.8", "118.8", "123.0", "127.3",
            "131.8", "136.5", "141.3", "146.2", "151.4", "156.7", "159.8", "162.2", "165.5", "167.9",
            "171.3", "173.8", "177.3", "179.9", "183.5", "186.2", "189.9", "192.8", "196.6", "199.5",
            "203.5", "206.5", "210.7", "218.1", "225.7", "229.1", "233.6", "241.8", "250.3", "254.1"};

    static final String[] DCS = new String[]{
            "023", "025", "026", "031", "032", "036", "043", "047", "051", "053", "054", "065", "071",
            "072", "073", "074", "114", "115", "116", "122", "125", "131", "132", "134", "143", "145",
            "152", "155", "156", "162", "165", "172", "174", "205", "212", "223", "225", "226", "243",
            "244", "245", "246", "251", "252", "255", "261", "263", "265", "266", "271", "274", "306",
            "311", "315", "325", "331", "332", "343", "346", "351", "356", "364", "365", "371", "411",
            "412", "413", "423", "431", "432", "445", "446", "452", "454", "455", "462", "464", "465",
            "466", "503", "506", "516", "523", "526", "532", "546", "565", "606", "612", "624", "627",
            "631", "632", "654", "662", "664", "703", "712", "723", "731", "732", "734", "743", "754"};

    /**
     * Stored tone positions, as in K5Util, refer to this order, so adding or moving entries
     * changes how stored data reads.
     */
    private static final List<String> MUTE_LIST;

    static {
        ArrayList<String> list = new ArrayList<>();
        list.add("OFF");
        list.addAll(Arrays.asList(CTCSS));
        for (String code : DCS) {
            list.add("D" + code + "N");
        }
        for (String code : DCS) {
            list.add("D" + code + "I");
        }
        MUTE_LIST = Collections.unmodifiableList(list);
    }

    public static void init(BluetoothGatt gatt, BluetoothGattCharacteristic check, BluetoothGattCharacteristic readWrite) {
        InterphoneUtil.gatt = gatt;
        InterphoneUtil.checkCharacteristic = check;
        InterphoneUtil.readWriteCharacteristic = readWrite;
    }

    /*
     * Transfer frames, one format both ways:
     *     cmd (1 byte)  address (2 bytes, big endian)  length (1 byte)  data (length bytes)
     * The app sends a frame and waits for the radio's answer (bytes in hex below) before it sends
     * the next one; no answer within 3 s, or another answer, ends the transfer (MainActivity):
     *     'H' 0000 n code    handshake, code = DeviceUtil.getHandShakeCode(model id)  ->  'H' 0000 00
     *     'R' addr 00        read the 64-byte block at addr                           ->  'R' addr 40 + 64 bytes
     *     'W' addr 10 row    write the 16-byte row at addr                            ->  'W' addr 00
     * Block and row data pass through Encryption.SetDataToEncry both ways. The handshake goes to
     * the check characteristic (ff31), the other frames to the read/write one (ffe1), each to the
     * other one when only one exists; frames longer than Variables.BleMtu are written in pieces,
     * and an answer may arrive in several notifications.
     */
    public static final byte CMD_HANDSHAKE = 'H';
    public static final byte CMD_READ = 'R';
    public static final byte CMD_WRITE = 'W';
    public static final int BLOCK_SIZE = 64;

    public static byte[] frame(byte cmd, int address, byte[] data) {
        // The address is cut to 2 bytes and the length to 1, so data must be at most 255 bytes and
        // the address at most 0xFFFF.
        byte[] frame = new byte[4 + data.length];
        frame[0] = cmd;
        frame[1] = (byte) (address >> 8);
        frame[2] = (byte) address;
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        return frame;
    }

    public static void send(byte[] frame, boolean check) {
        BluetoothGattCharacteristic characteristic = check ? checkCharacteristic : readWriteCharacteristic;
        if (characteristic == null) {
            characteristic = check ? readWriteCharacteristic : checkCharacteristic;
        }
        // 20 bytes per write when no MTU has been reported. At that size a 20-byte write frame
        // goes in one piece, while a 68-byte frame needs four.
        int size = Variables.BleMtu > 0 ? Variables.BleMtu : 20;
        for (int start = 0; start < frame.length; start += size) {
            characteristic.setValue(Arrays.copyOfRange(frame, start, Math.min(frame.length, start + size)));
            gatt.writeCharacteristic(characteristic);
        }
    }

    // The start of every 64-byte block that holds a row of the model's new data set, in order.
    public static ArrayList<Integer> blockAddresses() {
        TreeSet<Integer> blocks = new TreeSet<>();
        // The new data set is built only for its keys. Each key maps to its block start, e.g.
        // 0x8030 to 0x8000 and 0xA0B0 to 0xA080.
        for (int key : defaultNewData(true, Variables.channelCount).keySet()) {
            blocks.add(key - key % BLOCK_SIZE);
        }
        return new ArrayList<>(blocks);
    }

    public static byte[] hexToBytes(String hex) {
        // A trailing odd digit is ignored; a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    // A row from 32 hex digits.
    public static DataByteBean hexRow(String hex) {
        // Puts a space after every pair except the last. Fewer than 32 digits give fewer than 16
        // parts, and row then fails.
        return row(hex.replaceAll("(..)(?!$)", "$1 "));
    }

    /**
     * OFF, the 50 CTCSS tones, the DCS codes with N, then with I. A fresh copy on every call.
     */
    public static ArrayList<String> getMuteList() {
        return new ArrayList<>(MUTE_LIST);
    }

    /*
     * Tone bytes: a 16-bit value written as 4 lower-case hex characters, low byte first.
     * 0 is OFF; CTCSS is the tone times 10 (67.0 -> 670 -> "9e02"); DCS is 0x8000 plus the code
     * read as an octal number, plus 0x4000 for I (D023N -> 0x8013 -> "1380", D023I -> "13c0").
     * Any other value, such as "ffff", reads back as OFF.
     */

    public static String parseDecimalMute(String text) {
        int value = muteValue(text);
        // Text that is not a tone gives "0000", the same bytes as OFF.
        return value < 0 ? "0000" : littleEndian(value);
    }

    public static String parseHexMute(String fourHex) {
        int value;
        try {
            // Swaps to high byte first: "9e02" becomes 0x029e = 670, i.e. 67.0. Text that is short
            // or not hex reads as OFF.
            value = Integer.parseInt(fourHex.substring(2, 4) + fourHex.substring(0, 2), 16);
        } catch (RuntimeException e) {
            return "OFF";
        }
        return muteText(value);
    }

    /**
     * Normalises a typed "D…N"/"D…I" code to a list entry: "D23N" gives "D023N". A code that is
     * not a standard DCS code gives the first code with the same ending.
     */
    public static String matchSimulateMute(String text) {
        String suffix = text.endsWith("I") ? "I" : "N";
        String digits = text.length() > 2 ? text.substring(1, text.length() - 1) : "";
        if (digits.matches("[0-7]{1,3}")) {
            // The digits are only padded, so parsing them as decimal keeps them unchanged: "23"
            // becomes "023".
            String code = String.format("%03d", Integer.parseInt(digits));
            if (Arrays.asList(DCS).contains(code)) {
                return "D" + code + suffix;
            }
        }
        return "D" + DCS[0] + suffix;
    }

    /**
     * The same bytes as parseDecimalMute, except that OFF is "ffff"; a text that is not a tone
     * from 60.0 to 259.9 or a standard DCS code also gives "ffff".
     */
    public static String parseDecimalMute_KD_C1(String text) {
        // An unknown D code gives "ffff" here, instead of the D023 fallback that muteValue would
        // apply.
        if (text.startsWith("D") && !MUTE_LIST.contains(text)) {
            return "ffff";
        }
        int value = muteValue(text);
        return value <= 0 ? "ffff" : littleEndian(value);
    }

    public static String parseHexMute_KD_C1(String fourHex) {
        return parseHexMute(fourHex);
    }

    /**
     * Decodes the BCD bytes those pages write by hand, low byte first: a tone as the digits of
     * tone times 10 ("7006" is 67.0), a DCS code as the last two digits, then 8 (N) or C (I)
     * followed by the first digit ("2381" is D123N). "ffff" and anything else is OFF.
     */
    public static String parseHexMute_non_standard(String fourHex) {
        if (fourHex == null || fourHex.length() != 4) {
            return "OFF";
        }
        String lo = fourHex.substring(0, 2);
        String hi = fourHex.substring(2, 4);
        char flag = Character.toUpperCase(hi.charAt(0));
        // Example "2381": flag 8, digits "1" + "23" give D123N.
        if ((flag == '8' || flag == 'C') && (hi.substring(1) + lo).matches("[0-7]{3}")) {
            return "D" + hi.substring(1) + lo + (flag == '8' ? "N" : "I");
        }
        // Example "7006": "06" + "70" gives 670, i.e. 67.0.
        if ((hi + lo).matches("[0-9]{4}")) {
            int tenths = Integer.parseInt(hi + lo);
            if (tenths >= 600 && tenths <= 2599) {
                return tenths / 10 + "." + tenths % 10;
            }
        }
        return "OFF";
    }

    /**
     * Pads the decimal part of a numeric entry with zeros to the given number of places:
     * "438.5" becomes "438.50000" for 5, "67" becomes "67.0" for 1. Other text is left alone.
     */
    public static void isRepairZero(IconEditClearView view, int decimals) {
        String text = view.getInputInfo();
        // Only digits with an optional decimal part; ".5" and signed text are left alone.
        if (text == null || !text.matches("[0-9]+(\\.[0-9]*)?")) {
            return;
        }
        StringBuilder sb = new StringBuilder(text);
        if (text.indexOf('.') < 0) {
            sb.append('.');
        }
        // Extra places are kept; only missing ones are added.
        int places = sb.length() - sb.indexOf(".") - 1;
        for (int i = places; i < decimals; i++) {
            sb.append('0');
        }
        if (!sb.toString().equals(text)) {
            view.setInputInfo(sb.toString());
        }
    }

    /**
     * Removes the binary rounding error of a scaled value (438.125 * 100000 gives 43812500.0),
     * keeping 4 decimals so that halves such as 1450012.5 stay exact.
     */
    public static double getDouble(double d) {
        return Math.round(d * 10000) / 10000.0;
    }

    public static boolean isDoubleOrFloat(String s) {
        // Accepts "5", "5." and ".5", but not signs or exponents.
        return s != null && s.matches("[0-9]+(\\.[0-9]*)?|\\.[0-9]+");
    }

    public static String getStepFreqName(int index) {
        // Any index outside the list shows as "2.5K".
        return index >= 0 && index < stepFreqs.length ? stepFreqs[index] : stepFreqs[0];
    }

    /**
     * A new data set for the model Variables.currDeviceModelId names. isEmpty true: empty channels
     * and zeroed settings; false: empty channels and the default settings. The VFOs always hold a
     * valid frequency (A 145.00000, B 435.00000).
     */
    public static HashMap<Integer, DataByteBean> defaultNewData(boolean isEmpty, int channelCount) {
        HashMap<Integer, DataByteBean> map = new HashMap<>();
        int id = DeviceUtil.GetDeviceID();
        if (id == 20) {
            for (int n = 0; n < channelCount; n++) {
                // Model 20 uses two 16-byte rows per channel, 32 bytes apart.
                map.put(n * 32, row("ff ff ff ff ff ff ff ff 00 00 00 00 00 00 00 00"));
                map.put(n * 32 + 16, row(FF_ROW));
            }
            map.put(0xA010, row(FF_ROW));
            // 10 DTMF slots: the model's 133 blocks of 64 bytes (DeviceUtil.DeviceWRNum) end at 0xA0BF.
            for (int i = 0; i < 10; i++) {
                map.put(0xA020 + i * 16, row(FF_ROW));
            }
        } else {
            // The other models' pages read keys all over 0x0000-0xFFF0 (BF-480 also 8 bytes
            // apart), so every such key is given as an erased row.
            int step = id == 2 ? 8 : 16;
            // 4096 rows at step 16, or 8192 at step 8.
            for (int key = 0; key <= 0xFFF0; key += step) {
                map.put(key, row(FF_ROW));
            }
            // Only the listed models get the VFO and settings rows below; the rest keep erased
            // rows only.
            if (!Arrays.asList(5, 6, 7, 8, 11, 12, 14, 16, 17, 18, 19, 22).contains(id)) {
                return map;
            }
        }
        // VFO rows: frequency one decimal digit per byte, OFF tones; then power, band, step, offset.
        map.put(0x8000, row("01 04 05 00 00 00 00 00 00 00 00 00 00 00 00 00"));
        map.put(0x8020, row("04 03 05 00 00 00 00 00 00 00 00 00 00 00 00 00"));
        String step = isEmpty ? "00" : "04";
        map.put(0x8010, row("00 00 00 " + step + " 00 00 00 00 00 00 00 00 00 00 00 00"));
        map.put(0x8030, row("00 00 01 " + step + " 00 00 00 00 00 00 00 00 00 00 00 00"));
        // Model 5 has a third VFO pair at 0x8040 and 0x8050.
        if (id == 5) {
            map.put(0x8040, row("04 03 05 00 00 00 00 00 00 00 00 00 00 00 00 00"));
            map.put(0x8050, row("00 00 01 " + step + " 00 00 00 00 00 00 00 00 00 00 00 00"));
        }
        if (isEmpty) {
            map.put(0x9000, row(ZERO_ROW));
            map.put(0x9010, row(ZERO_ROW));
            map.put(0x9020, row(ZERO_ROW));
            map.put(0x9030, row(ZERO_ROW));
            map.put(0xA000, row("ff ff ff ff ff ff 00 00 00 00 00 00 00 00 00 00"));
        } else {
            // squelch 3, battery save 1, backlight 10 s, dual watch, TOT 120 s, prompt and key
            // tones on, scan by carrier.
            map.put(0x9000, row("03 01 00 02 01 04 01 01 00 00 01 00 00 00 00 00"));
            // alarm tone, tail noise clear and Bluetooth on.
            map.put(0x9010, row("00 00 01 00 01 00 00 00 00 00 00 00 00 01 00 00"));
            // VOX delay 1.0 s, menu exit 10 s.
            map.put(0x9020, row("05 01 00 00 00 00 00 00 00 00 00 00 00 00 00 00"));
            map.put(0x9030, row(ZERO_ROW));
            // DTMF send duration and interval 100 ms.
            map.put(0xA000, row("ff ff ff ff ff ff 00 01 01 00 00 00 00 00 00 00"));
        }
        return map;
    }

    private static final String FF_ROW = "ff ff ff ff ff ff ff ff ff ff ff ff ff ff ff ff";
    private static final String ZERO_ROW = "00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00";

    // A row from 16 space-separated two-digit hex strings.
    private static DataByteBean row(String bytes) {
        // Needs exactly 16 parts; fewer throw ArrayIndexOutOfBoundsException, extra ones are
        // ignored.
        String[] b = bytes.split(" ");
        DataByteBean bean = new DataByteBean();
        bean.setByte00(b[0]);
        bean.setByte01(b[1]);
        bean.setByte02(b[2]);
        bean.setByte03(b[3]);
        bean.setByte04(b[4]);
        bean.setByte05(b[5]);
        bean.setByte06(b[6]);
        bean.setByte07(b[7]);
        bean.setByte08(b[8]);
        bean.setByte09(b[9]);
        bean.setByte10(b[10]);
        bean.setByte11(b[11]);
        bean.setByte12(b[12]);
        bean.setByte13(b[13]);
        bean.setByte14(b[14]);
        bean.setByte15(b[15]);
        return bean;
    }

    // The 16-bit tone value of a text (see the comment above parseDecimalMute): 0 for OFF, -1
    // for text that is not a tone.
    private static int muteValue(String text) {
        // text must not be null.
        if ("OFF".equals(text)) {
            return 0;
        }
        if (text.startsWith("D") && (text.endsWith("N") || text.endsWith("I"))) {
            // An unknown code becomes D023 here, so "D999N" gives 0x8013.
            String code = matchSimulateMute(text);
            // The code is read as octal: D023N gives 0x8000 + 19 = 0x8013.
            return 0x8000 + (code.endsWith("I") ? 0x4000 : 0) + Integer.parseInt(code.substring(1, 4), 8);
        }
        try {
            // Rounded to tenths: "67" and "67.04" both give 670. Accepted range is 60.0 to 259.9.
            long tenths = Math.round(Double.valueOf(text) * 10);
            return tenths >= 600 && tenths <= 2599 ? (int) tenths : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String muteText(int value) {
        if (value >= 600 && value <= 2599) {
            return value / 10 + "." + value % 10;
        }
        // Besides the N/I flags, only the 9 code bits (0x1ff) may be set. For example, 0x8013
        // gives "023".
        if ((value & 0x8000) != 0 && (value & 0x3e00) == 0) {
            String code = String.format("%03o", value & 0x1ff);
            if (Arrays.asList(DCS).contains(code)) {
                return "D" + code + ((value & 0x4000) != 0 ? "I" : "N");
            }
        }
        return "OFF";
    }

    private static String littleEndian(int value) {
        // 670 = 0x029e is written as "9e02".
        return String.format("%02x%02x", value & 0xff, (value >> 8) & 0xff);
    }
}

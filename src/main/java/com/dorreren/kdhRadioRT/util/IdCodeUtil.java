/*
 * Reads and writes fields of radio records kept in the shared Variables.channelDataMap. Each
 * DataByteBean is treated as sixteen byte slots, 00 to 15, and each slot is a two-character hex
 * string; "ff" marks an unused slot. Getters turn slots into text and setters write text back into
 * the same beans in place, so a get after a set sees the new bytes at once. DTMF codes store each
 * symbol as its index in DTMFs, while names store GBK bytes through encode and decode. Most keys
 * are channel + id*16, but id codes are packed three bytes each across consecutive lines of a
 * channel.
 */
package com.dorreren.kdhRadioRT.util;

import android.text.TextUtils;

import com.lib.vinson.util.MathUtil;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Holds no instance state: every method is static and works directly on Variables.channelDataMap.
 */
public class IdCodeUtil {
    /**
     * A symbol's position in this table is the value stored in a DTMF slot, so "5" is stored as 5,
     * "*" as 14 and "#" as 15. When a code is read back, any stored value of 16 or more ends it.
     */
    public static String[] DTMFs = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "*", "#"};

    public IdCodeUtil() {
    }

    // A character's index in DTMFs as a hex byte; a character not in DTMFs gives "ff".
    public static String dtmfHex(String symbol) {
        // indexOf matches whole strings, so only single upper-case symbols are found; a lower-case
        // "a" gives "ff", which is why the setters raise a–d first.
        int index = Arrays.asList(DTMFs).indexOf(symbol);
        return index < 0 ? "ff" : MathUtil.decimal2Hex(index);
    }

    // Each id code takes 3 bytes; a code may span into the next 16-byte line.
    public static String get_id_code_id( int channel, int id) {
        int line = id * 3 / 16;
        int mod16 = id * 3 % 16;
        DataByteBean item = Variables.channelDataMap.get(line * 16 + channel);
        if (item == null) {
            return "";
        } else if (item.toString().length() < 32) {
            // Text shorter than 32 characters cannot hold sixteen two-character bytes, so the
            // substrings below would go out of range; such an item reads as having no code.
            return "";
        } else {
            // 17 lies outside the 0–15 symbol range. A slot left at "ff" keeps this value and ends
            // the code when the symbols are joined below.
            int data1 = 17;
            int data2 = 17;
            int data3 = 17;
            String rawHex1;
            String rawHex2;
            String rawHex3;
            // Offsets 0 to 13 keep all three bytes inside this line. Each byte is taken as the two
            // characters at mod16*2 in item.toString(); for example, mod16 12 reads characters 24
            // to 29.
            if (mod16 >= 0 && mod16 <= 13) {
                rawHex1 = item.toString().substring(mod16 * 2, mod16 * 2 + 2);
                rawHex2 = item.toString().substring(mod16 * 2 + 2, mod16 * 2 + 4);
                rawHex3 = item.toString().substring(mod16 * 2 + 4, mod16 * 2 + 6);
                if (!rawHex1.equals("ff")) {
                    data1 = Integer.parseInt(rawHex1, 16);
                }

                if (!rawHex2.equals("ff")) {
                    data2 = Integer.parseInt(rawHex2, 16);
                }

                if (!rawHex3.equals("ff")) {
                    data3 = Integer.parseInt(rawHex3, 16);
                }
            } else if (mod16 == 14) {
                // At offset 14 the first two bytes are slots 14 and 15 here, and the third is slot
                // 00 of the next line of the same channel.
                if (!item.getByte14().equals("ff")) {
                    data1 = Integer.parseInt(item.getByte14(), 16);
                }

                if (!item.getByte15().equals("ff")) {
                    data2 = Integer.parseInt(item.getByte15(), 16);
                }

                DataByteBean item2 = Variables.channelDataMap.get(channel + (line + 1) * 16);
                if (item2 == null) {
                    // With no next line the third value is 0, which is below 16 and so reads as
                    // the symbol "0".
                    data3 = 0;
                } else if (!item2.getByte00().equals("ff")) {
                    data3 = Integer.parseInt(item2.getByte00(), 16);
                }
            } else {
                // Offset 15 leaves only slot 15 in this line. Slots 00 and 01 of the next line
                // give the second and third symbols, and both become 0 when that line is missing.
                if (!item.getByte15().equals("ff")) {
                    data1 = Integer.parseInt(item.getByte15(), 16);
                }

                DataByteBean item2 = Variables.channelDataMap.get(channel + (line + 1) * 16);
                if (item2 == null) {
                    data2 = 0;
                    data3 = 0;
                } else {
                    if (!item2.getByte00().equals("ff")) {
                        data2 = Integer.parseInt(item2.getByte00(), 16);
                    }

                    if (!item2.getByte01().equals("ff")) {
                        data3 = Integer.parseInt(item2.getByte01(), 16);
                    }
                }
            }

            // Symbols are joined only up to the first value of 16 or more. For example, 01 02 ff
            // gives "12", and a first value of 16 or more gives an empty string.
            String hex;
            if (data1 < 16) {
                hex = "" + DTMFs[data1];
                if (data2 < 16) {
                    hex = hex + DTMFs[data2];
                    if (data3 < 16) {
                        hex = hex + DTMFs[data3];
                    }
                }

                return hex;
            } else {
                return "";
            }
        }
    }

    /**
     * Uses the same line and offset arithmetic as get_id_code_id, but does not check the item's
     * length.
     */
    public static void set_id_code_id( int channel, int id, String str) {
        int line = id * 3 / 16;
        int mod16 = id * 3 % 16;
        DataByteBean item = Variables.channelDataMap.get(line * 16 + channel);
        // A missing line makes the call do nothing.
        if (item == null) {
        } else {
            // Lower-case a–d are raised so dtmfHex can find them in DTMFs; any other character not
            // in the table becomes "ff".
            str = str.replace("a", "A").replace("b", "B").replace("c", "C").replace("d", "D");
            // Positions past the string's length stay "ff", which get_id_code_id reads as the end
            // of the code. Characters past the third are dropped.
            String hex1 = "ff";
            String hex2 = "ff";
            String hex3 = "ff";
            if (str.length() >= 1) {
                hex1 = dtmfHex(str.substring(0, 1));
            }

            if (str.length() >= 2) {
                hex2 = dtmfHex(str.substring(1, 2));
            }

            if (str.length() >= 3) {
                hex3 = dtmfHex(str.substring(2, 3));
            }

            // Each case writes three consecutive slots starting at mod16.
            switch(mod16) {
                case 0:
                    item.setByte00(hex1);
                    item.setByte01(hex2);
                    item.setByte02(hex3);
                    break;
                case 1:
                    item.setByte01(hex1);
                    item.setByte02(hex2);
                    item.setByte03(hex3);
                    break;
                case 2:
                    item.setByte02(hex1);
                    item.setByte03(hex2);
                    item.setByte04(hex3);
                    break;
                case 3:
                    item.setByte03(hex1);
                    item.setByte04(hex2);
                    item.setByte05(hex3);
                    break;
                case 4:
                    item.setByte04(hex1);
                    item.setByte05(hex2);
                    item.setByte06(hex3);
                    break;
                case 5:
                    item.setByte05(hex1);
                    item.setByte06(hex2);
                    item.setByte07(hex3);
                    break;
                case 6:
                    item.setByte06(hex1);
                    item.setByte07(hex2);
                    item.setByte08(hex3);
                    break;
                case 7:
                    item.setByte07(hex1);
                    item.setByte08(hex2);
                    item.setByte09(hex3);
                    break;
                case 8:
                    item.setByte08(hex1);
                    item.setByte09(hex2);
                    item.setByte10(hex3);
                    break;
                case 9:
                    item.setByte09(hex1);
                    item.setByte10(hex2);
                    item.setByte11(hex3);
                    break;
                case 10:
                    item.setByte10(hex1);
                    item.setByte11(hex2);
                    item.setByte12(hex3);
                    break;
                case 11:
                    item.setByte11(hex1);
                    item.setByte12(hex2);
                    item.setByte13(hex3);
                    break;
                case 12:
                    item.setByte12(hex1);
                    item.setByte13(hex2);
                    item.setByte14(hex3);
                    break;
                case 13:
                    item.setByte13(hex1);
                    item.setByte14(hex2);
                    item.setByte15(hex3);
                    break;
                case 14:
                    item.setByte14(hex1);
                    item.setByte15(hex2);
                    DataByteBean item2 = Variables.channelDataMap.get(channel + (line + 1) * 16);
                    if (item2 != null) {
                        item2.setByte00(hex3);
                    }
                    break;
                case 15:
                    item.setByte15(hex1);
                    DataByteBean item3 = Variables.channelDataMap.get(channel + (line + 1) * 16);
                    if (item3 != null) {
                        item3.setByte00(hex2);
                        item3.setByte01(hex3);
                    }
            }
        }

    }

    /**
     * Names use one record per id, keyed channel + id*16, unlike the packed id codes.
     */
    public static String get_id_code_name( int channel, int id) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
            return "";
        } else {
            // If slot 00 equals "ff" there is no name. Otherwise slots 00–11 are joined, any slot
            // starting with "ff" is skipped wherever it sits, and the resulting bytes, at most 12,
            // are decoded as GBK.
            return item.getByte00().equals("ff") ? "" : decode((item.getByte00().startsWith("ff") ? "" : item.getByte00()) + (item.getByte01().startsWith("ff") ? "" : item.getByte01()) + (item.getByte02().startsWith("ff") ? "" : item.getByte02()) + (item.getByte03().startsWith("ff") ? "" : item.getByte03()) + (item.getByte04().startsWith("ff") ? "" : item.getByte04()) + (item.getByte05().startsWith("ff") ? "" : item.getByte05()) + (item.getByte06().startsWith("ff") ? "" : item.getByte06()) + (item.getByte07().startsWith("ff") ? "" : item.getByte07()) + (item.getByte08().startsWith("ff") ? "" : item.getByte08()) + (item.getByte09().startsWith("ff") ? "" : item.getByte09()) + (item.getByte10().startsWith("ff") ? "" : item.getByte10()) + (item.getByte11().startsWith("ff") ? "" : item.getByte11()), "GBK");
        }
    }

    public static void set_id_code_name( int channel, int id, String name) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        // A missing record or an empty name leaves the record unchanged, so this setter cannot
        // clear an existing name.
        if (item == null) {
        } else if (TextUtils.isEmpty(name)) {
        } else {
            // The 24-character limit counts bytes, not characters. Six two-byte GBK characters
            // fill all twelve slots, while "AB" gives "4142", which fills slots 00 and 01 and
            // leaves slots 02–11 at "ff".
            String hex = encode(name, "GBK");
            if (hex.length() > 24) {
                hex = hex.substring(0, 24);
            }

            item.setByte00(hex.length() >= 2 ? hex.substring(0, 2) : "ff");
            item.setByte01(hex.length() >= 4 ? hex.substring(2, 4) : "ff");
            item.setByte02(hex.length() >= 6 ? hex.substring(4, 6) : "ff");
            item.setByte03(hex.length() >= 8 ? hex.substring(6, 8) : "ff");
            item.setByte04(hex.length() >= 10 ? hex.substring(8, 10) : "ff");
            item.setByte05(hex.length() >= 12 ? hex.substring(10, 12) : "ff");
            item.setByte06(hex.length() >= 14 ? hex.substring(12, 14) : "ff");
            item.setByte07(hex.length() >= 16 ? hex.substring(14, 16) : "ff");
            item.setByte08(hex.length() >= 18 ? hex.substring(16, 18) : "ff");
            item.setByte09(hex.length() >= 20 ? hex.substring(18, 20) : "ff");
            item.setByte10(hex.length() >= 22 ? hex.substring(20, 22) : "ff");
            item.setByte11(hex.length() >= 24 ? hex.substring(22, 24) : "ff");
        }
    }

    public static String get_id_code_name_10( int channel, int id) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
            return "";
        } else if (item.getByte00().equals("ff")) {
            return "";
        } else {
            // Uses the same layout as get_id_code_name, but covers only slots 00–09 and drops
            // slots starting with "00" as well as "ff", so zero bytes never reach the decoder.
            String str = "" + ((!item.getByte00().startsWith("ff") && !item.getByte00().startsWith("00") ? item.getByte00() : "") + (!item.getByte01().startsWith("ff") && !item.getByte01().startsWith("00") ? item.getByte01() : "") + (!item.getByte02().startsWith("ff") && !item.getByte02().startsWith("00") ? item.getByte02() : "") + (!item.getByte03().startsWith("ff") && !item.getByte03().startsWith("00") ? item.getByte03() : "") + (!item.getByte04().startsWith("ff") && !item.getByte04().startsWith("00") ? item.getByte04() : "") + (!item.getByte05().startsWith("ff") && !item.getByte05().startsWith("00") ? item.getByte05() : "") + (!item.getByte06().startsWith("ff") && !item.getByte06().startsWith("00") ? item.getByte06() : "") + (!item.getByte07().startsWith("ff") && !item.getByte07().startsWith("00") ? item.getByte07() : "") + (!item.getByte08().startsWith("ff") && !item.getByte08().startsWith("00") ? item.getByte08() : "") + (!item.getByte09().startsWith("ff") && !item.getByte09().startsWith("00") ? item.getByte09() : ""));
            return decode(str, "GBK");
        }
    }

    /**
     * Writes at most 10 GBK bytes (20 hex characters) into slots 00–09 and pads the rest with
     * "ff". Slots 10–15 are untouched, and an empty name or a missing record changes nothing.
     */
    public static void set_id_code_name_10( int channel, int id, String name) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
        } else if (TextUtils.isEmpty(name)) {
        } else {
            String hex = encode(name, "GBK");
            if (hex.length() > 20) {
                hex = hex.substring(0, 20);
            }

            item.setByte00(hex.length() >= 2 ? hex.substring(0, 2) : "ff");
            item.setByte01(hex.length() >= 4 ? hex.substring(2, 4) : "ff");
            item.setByte02(hex.length() >= 6 ? hex.substring(4, 6) : "ff");
            item.setByte03(hex.length() >= 8 ? hex.substring(6, 8) : "ff");
            item.setByte04(hex.length() >= 10 ? hex.substring(8, 10) : "ff");
            item.setByte05(hex.length() >= 12 ? hex.substring(10, 12) : "ff");
            item.setByte06(hex.length() >= 14 ? hex.substring(12, 14) : "ff");
            item.setByte07(hex.length() >= 16 ? hex.substring(14, 16) : "ff");
            item.setByte08(hex.length() >= 18 ? hex.substring(16, 18) : "ff");
            item.setByte09(hex.length() >= 20 ? hex.substring(18, 20) : "ff");
        }
    }

    // Converts a hex string to text in the given charset.
    public static String decode( String hex, String charset) {
        try {
            // An odd trailing hex character is ignored, so "41424" gives two bytes.
            int textLen = hex.length() / 2;
            byte[] byteArray = new byte[textLen];

            for(int i = 0; i < textLen; ++i) {
                // Only UnsupportedEncodingException is caught. A pair that isn't hex makes
                // parseInt throw NumberFormatException out of this method.
                byteArray[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }

            return new String(byteArray, 0, byteArray.length, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Converts text to a hex string of its bytes in the given charset.
    public static String encode( String text, String charset) {
        try {
            // An unknown charset name gives "" rather than an exception. The name setters then
            // treat the hex as empty and fill every slot they own with "ff".
            return MathUtil.bytesToHexFun1(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads up to six DTMF symbols from slots 00–05 of record channel + id*16.
     */
    public static String get_dtmf_6( int channel, int id) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
            return "";
        } else {
            // Slots are parsed without an "ff" check. "ff" parses to 255, which, like any value of
            // 16 or more, stops the code, and a slot that isn't hex throws NumberFormatException.
            int data1 = Integer.parseInt(item.getByte00(), 16);
            int data2 = Integer.parseInt(item.getByte01(), 16);
            int data3 = Integer.parseInt(item.getByte02(), 16);
            int data4 = Integer.parseInt(item.getByte03(), 16);
            int data5 = Integer.parseInt(item.getByte04(), 16);
            int data6 = Integer.parseInt(item.getByte05(), 16);
            String hex = "";
            // For example, slots 03 0e 0f ff give "3*#", and a first slot of "ff" gives "".
            if (data1 < 16) {
                hex = "" + DTMFs[data1];
                if (data2 < 16) {
                    hex = hex + DTMFs[data2];
                    if (data3 < 16) {
                        hex = hex + DTMFs[data3];
                        if (data4 < 16) {
                            hex = hex + DTMFs[data4];
                            if (data5 < 16) {
                                hex = hex + DTMFs[data5];
                                if (data6 < 16) {
                                    hex = hex + DTMFs[data6];
                                }
                            }
                        }
                    }
                }
            }

            return hex;
        }
    }

    /**
     * Writes up to six symbols into slots 00–05; slots 06–15 are untouched.
     */
    public static void set_dtmf_6( int channel, int id, String str) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
        } else {
            // All six slots are reset first so a shorter code doesn't leave old symbols behind.
            // Without this step, writing "12" over "1234" would still read back as "1234".
            item.setByte00("ff");
            item.setByte01("ff");
            item.setByte02("ff");
            item.setByte03("ff");
            item.setByte04("ff");
            item.setByte05("ff");
            // Characters past the sixth are ignored. An unknown character becomes "ff" and ends
            // the code at that point when it is read.
            str = str.replace("a", "A").replace("b", "B").replace("c", "C").replace("d", "D");
            if (str.length() >= 1) {
                item.setByte00(dtmfHex(str.substring(0, 1)));
            }

            if (str.length() >= 2) {
                item.setByte01(dtmfHex(str.substring(1, 2)));
            }

            if (str.length() >= 3) {
                item.setByte02(dtmfHex(str.substring(2, 3)));
            }

            if (str.length() >= 4) {
                item.setByte03(dtmfHex(str.substring(3, 4)));
            }

            if (str.length() >= 5) {
                item.setByte04(dtmfHex(str.substring(4, 5)));
            }

            if (str.length() >= 6) {
                item.setByte05(dtmfHex(str.substring(5, 6)));
            }
        }

    }

    /**
     * Reads like get_dtmf_6 but covers only slots 00–04, so at most five symbols come back.
     */
    public static String get_dtmf_5( int channel, int id) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
            return "";
        } else {
            int data1 = Integer.parseInt(item.getByte00(), 16);
            int data2 = Integer.parseInt(item.getByte01(), 16);
            int data3 = Integer.parseInt(item.getByte02(), 16);
            int data4 = Integer.parseInt(item.getByte03(), 16);
            int data5 = Integer.parseInt(item.getByte04(), 16);
            String hex = "";
            if (data1 < 16) {
                hex = "" + DTMFs[data1];
                if (data2 < 16) {
                    hex = hex + DTMFs[data2];
                    if (data3 < 16) {
                        hex = hex + DTMFs[data3];
                        if (data4 < 16) {
                            hex = hex + DTMFs[data4];
                            if (data5 < 16) {
                                hex = hex + DTMFs[data5];
                            }
                        }
                    }
                }
            }

            return hex;
        }
    }

    /**
     * Clears and writes slots 00–04 only, leaving slots 05–15 for other fields stored in the same
     * record.
     */
    public static void set_dtmf_5( int channel, int id, String str) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
        } else {
            // The reset makes a shorter code replace a longer one completely, just as in
            // set_dtmf_6.
            item.setByte00("ff");
            item.setByte01("ff");
            item.setByte02("ff");
            item.setByte03("ff");
            item.setByte04("ff");
            str = str.replace("a", "A").replace("b", "B").replace("c", "C").replace("d", "D");
            if (str.length() >= 1) {
                item.setByte00(dtmfHex(str.substring(0, 1)));
            }

            if (str.length() >= 2) {
                item.setByte01(dtmfHex(str.substring(1, 2)));
            }

            if (str.length() >= 3) {
                item.setByte02(dtmfHex(str.substring(2, 3)));
            }

            if (str.length() >= 4) {
                item.setByte03(dtmfHex(str.substring(3, 4)));
            }

            if (str.length() >= 5) {
                item.setByte04(dtmfHex(str.substring(4, 5)));
            }
        }

    }

    /**
     * Reads a name from slots 05–14, which begin just after the five slots set_dtmf_5 writes, so
     * both fit in one record without overlap.
     */
    public static String get_dtmf_name_10( int channel, int id) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
            return "";
        } else if (item.getByte05().equals("ff")) {
            return "";
        } else {
            // If slot 05 equals "ff" there is no name. Otherwise slots starting with "00" or "ff"
            // are dropped and the remaining bytes, at most 10, are decoded as GBK.
            String str = "" + ((!item.getByte05().startsWith("ff") && !item.getByte05().startsWith("00") ? item.getByte05() : "") + (!item.getByte06().startsWith("ff") && !item.getByte06().startsWith("00") ? item.getByte06() : "") + (!item.getByte07().startsWith("ff") && !item.getByte07().startsWith("00") ? item.getByte07() : "") + (!item.getByte08().startsWith("ff") && !item.getByte08().startsWith("00") ? item.getByte08() : "") + (!item.getByte09().startsWith("ff") && !item.getByte09().startsWith("00") ? item.getByte09() : "") + (!item.getByte10().startsWith("ff") && !item.getByte10().startsWith("00") ? item.getByte10() : "") + (!item.getByte11().startsWith("ff") && !item.getByte11().startsWith("00") ? item.getByte11() : "") + (!item.getByte12().startsWith("ff") && !item.getByte12().startsWith("00") ? item.getByte12() : "") + (!item.getByte13().startsWith("ff") && !item.getByte13().startsWith("00") ? item.getByte13() : "") + (!item.getByte14().startsWith("ff") && !item.getByte14().startsWith("00") ? item.getByte14() : ""));
            return decode(str, "GBK");
        }
    }

    /**
     * A missing record or an empty name changes nothing, so an old name stays in place.
     */
    public static void set_dtmf_name_10( int channel, int id, String name) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
        } else if (TextUtils.isEmpty(name)) {
        } else {
            // Up to 10 GBK bytes go into slots 05–14, padded with "ff". Slots 00–04 and 15 are
            // left as they are, so any DTMF code in slots 00–04 survives.
            String hex = encode(name, "GBK");
            if (hex.length() > 20) {
                hex = hex.substring(0, 20);
            }

            item.setByte05(hex.length() >= 2 ? hex.substring(0, 2) : "ff");
            item.setByte06(hex.length() >= 4 ? hex.substring(2, 4) : "ff");
            item.setByte07(hex.length() >= 6 ? hex.substring(4, 6) : "ff");
            item.setByte08(hex.length() >= 8 ? hex.substring(6, 8) : "ff");
            item.setByte09(hex.length() >= 10 ? hex.substring(8, 10) : "ff");
            item.setByte10(hex.length() >= 12 ? hex.substring(10, 12) : "ff");
            item.setByte11(hex.length() >= 14 ? hex.substring(12, 14) : "ff");
            item.setByte12(hex.length() >= 16 ? hex.substring(14, 16) : "ff");
            item.setByte13(hex.length() >= 18 ? hex.substring(16, 18) : "ff");
            item.setByte14(hex.length() >= 20 ? hex.substring(18, 20) : "ff");
        }
    }

    /**
     * Uses the same layout and filtering as get_id_code_name_10: slots 00–09, with "00" and "ff"
     * slots dropped before GBK decoding.
     */
    public static String get_zone_name_10( int channel, int id) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
            return "";
        } else if (item.getByte00().equals("ff")) {
            return "";
        } else {
            String str = "" + ((!item.getByte00().startsWith("ff") && !item.getByte00().startsWith("00") ? item.getByte00() : "") + (!item.getByte01().startsWith("ff") && !item.getByte01().startsWith("00") ? item.getByte01() : "") + (!item.getByte02().startsWith("ff") && !item.getByte02().startsWith("00") ? item.getByte02() : "") + (!item.getByte03().startsWith("ff") && !item.getByte03().startsWith("00") ? item.getByte03() : "") + (!item.getByte04().startsWith("ff") && !item.getByte04().startsWith("00") ? item.getByte04() : "") + (!item.getByte05().startsWith("ff") && !item.getByte05().startsWith("00") ? item.getByte05() : "") + (!item.getByte06().startsWith("ff") && !item.getByte06().startsWith("00") ? item.getByte06() : "") + (!item.getByte07().startsWith("ff") && !item.getByte07().startsWith("00") ? item.getByte07() : "") + (!item.getByte08().startsWith("ff") && !item.getByte08().startsWith("00") ? item.getByte08() : "") + (!item.getByte09().startsWith("ff") && !item.getByte09().startsWith("00") ? item.getByte09() : ""));
            return decode(str, "GBK");
        }
    }

    /**
     * Works like set_id_code_name_10, writing up to 10 GBK bytes into slots 00–09 padded with
     * "ff". An empty name or a missing record changes nothing.
     */
    public static void set_zone_name_10( int channel, int id, String name) {
        DataByteBean item = Variables.channelDataMap.get(channel + id * 16);
        if (item == null) {
        } else if (TextUtils.isEmpty(name)) {
        } else {
            // For example, a name of eleven ASCII characters gives 22 hex characters; this is cut
            // to 20, so only the first ten characters are stored.
            String hex = encode(name, "GBK");
            if (hex.length() > 20) {
                hex = hex.substring(0, 20);
            }

            item.setByte00(hex.length() >= 2 ? hex.substring(0, 2) : "ff");
            item.setByte01(hex.length() >= 4 ? hex.substring(2, 4) : "ff");
            item.setByte02(hex.length() >= 6 ? hex.substring(4, 6) : "ff");
            item.setByte03(hex.length() >= 8 ? hex.substring(6, 8) : "ff");
            item.setByte04(hex.length() >= 10 ? hex.substring(8, 10) : "ff");
            item.setByte05(hex.length() >= 12 ? hex.substring(10, 12) : "ff");
            item.setByte06(hex.length() >= 14 ? hex.substring(12, 14) : "ff");
            item.setByte07(hex.length() >= 16 ? hex.substring(14, 16) : "ff");
            item.setByte08(hex.length() >= 18 ? hex.substring(16, 18) : "ff");
            item.setByte09(hex.length() >= 20 ? hex.substring(18, 20) : "ff");
        }
    }
}

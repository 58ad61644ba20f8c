/*
 * Converts between editable text and the hex byte strings held in Variables.channelDataMap, whose
 * records are read and written one byte at a time through RadioUtil. A field starting at offset
 * off in record index continues into record index + 16 once the offset reaches 16, so one field
 * can span two records. DTMF and ASCII fields store one character per byte, and FM frequencies
 * store tenths of a megahertz in two bytes, low byte first. The name helpers pack up to ten GBK
 * bytes into Byte00–Byte09 or Byte05–Byte14 of a record. RadioEdit1Dialog calls the DTMF, ASCII
 * and FM setters as the user types.
 */
package com.dorreren.kdhRadioRT.fragment.K5;

import android.text.TextUtils;

import com.lib.vinson.util.MathUtil;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;

import java.io.UnsupportedEncodingException;

public class RadioEditByte {

    /**
     * DTMF可用字符
     */
    public static String [] DTMFs={"0","1","2","3","4","5","6","7","8","9","A","B","C","D","*","#"};

    /**
     * 编码转换
     * 十六进制字符串转字符串
     */
    public static String decode(String bString, String encoding)
    {
        // Turns each pair of hex digits into one byte and decodes the bytes with the named
        // charset; an odd trailing digit is dropped, e.g. "41424" gives two bytes. An unsupported
        // charset yields "", while a non-hex pair throws NumberFormatException, which is not
        // caught here.
        String re = "";
        try
        {
            int i2 = bString.length() / 2;
            byte[] bs = new byte[i2];
            for (int i = 0; i < i2; i++)
            {
                bs[i] = (byte) Integer.parseInt(bString.substring(i * 2, (i * 2)+2), 16);
            }
            re = new String(bs,  0, i2, encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * 编码转换
     * 字符串转十六进制字符串
     */
    public static String encode(String bString, String encoding)
    {
        // Encodes the string with the named charset and hex-formats the bytes through MathUtil; an
        // unsupported charset yields "".
        String re = "";
        try
        {
            byte[] bs = bString.getBytes(encoding);
            re = MathUtil.bytesToHexFun1(bs);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return re;
    }


    /**
     * 下标超限则返回空
     */
    public static String strDTMFsAdd(String str, int index, String[] dtmf_str) {
        // An index past the end of the table returns "" rather than str, so the text built so far
        // is dropped as well; a negative index throws.
        if(index< dtmf_str.length) {
            return str + dtmf_str[index];
        }
        else{
            return "";
        }
    }

    /**
     * DTMF转换 （字符串）
     * @param index   信道号
     * @param off  偏移地址
     * @param length  读取长度
     */
    public static String getDTMFs(int index, int off, int length) {
        // Reads length bytes starting at off and turns each one into a character with
        // MathUtil.asciiHex2Str. For example, off 12 with length 8 reads bytes 12–15 of record
        // index and bytes 0–3 of record index + 16.
        String bString = "";
        int offset = 0;
        for (int i = 0; i < length; i++) {
            offset = (off + i);
            String strByte = "";
            if (offset < 16) {
                strByte = RadioUtil.getByte(Variables.channelDataMap.get(index), offset);
            } else {
                strByte = RadioUtil.getByte((Variables.channelDataMap.get(index + 16)),offset - 16);
            }
            // Empty, "00" and "ff" bytes are left out wherever they occur, not only at the end.
            // The test is case-sensitive, so only lowercase "ff" is skipped.
            if (!strByte.equals("") && !strByte.equals("00") && !strByte.equals("ff"))
                bString += MathUtil.asciiHex2Str(strByte);
        }
        return bString;
    }

    /**
     * DTMF转换 （字符串）
     * @param index   信道号
     * @param off  偏移地址
     * @param length  长度
     */
    public static void setDTMFs(int index, int off, int length,String bString) {
        // Only a–d are uppercased; other characters are written as typed.
        bString=bString.replace("a","A");
        bString=bString.replace("b","B");
        bString=bString.replace("c","C");
        bString=bString.replace("d","D");
        int offset = 0;
        // The whole field is set to "00" first, so a shorter new value leaves no characters of the
        // old one behind; getDTMFs skips those "00" bytes when reading.
        for (int i = 0; i < length; i++) {
            offset = (off + i);
            if (offset < 16) {
                RadioUtil.setByte((Variables.channelDataMap.get(index)), offset,"00");
            } else {
                RadioUtil.setByte((Variables.channelDataMap.get(index + 16)),offset - 16,"00");
            }
        }
        // Writes one byte per character from off onward. Callers keep bString no longer than
        // length so the write stays inside the cleared field; RadioEdit1Dialog does this with a
        // LengthFilter of type[3].
        for (int i = 0; i < bString.length(); i++) {
            offset = (off + i);
            if (offset < 16) {
                RadioUtil.setByte((Variables.channelDataMap.get(index)), offset,MathUtil.str2AsciiHex(bString.substring(i,i+1)));
            } else {
                RadioUtil.setByte((Variables.channelDataMap.get(index + 16)),offset - 16,MathUtil.str2AsciiHex(bString.substring(i,i+1)));
            }
        }
    }


    /**
     * ASCII转换 （字符串）
     * @param index   信道号
     * @param off  偏移地址
     * @param length  读取长度
     */
    public static String getAZAscii(int index, int off, int length) {
        // Same byte layout and skipping rules as getDTMFs, with no case change.
        String bString = "";
        int offset = 0;
        for (int i = 0; i < length; i++) {
            offset = (off + i);
            String strByte = "";
            if (offset < 16) {
                strByte = RadioUtil.getByte(Variables.channelDataMap.get(index), offset);
            } else {
                strByte = RadioUtil.getByte( Variables.channelDataMap.get(index + 16),offset - 16);
            }
            if (!strByte.equals("") && !strByte.equals("00") && !strByte.equals("ff"))
                bString += MathUtil.asciiHex2Str(strByte);
        }
        return bString;
    }

    /**
     * ASCII转换 （字符串）
     * @param index   信道号
     * @param off  偏移地址
     * @param length  长度
     */
    public static void setAZAscii(int index, int off, int length,String bString) {
        // Same clear-then-write order as setDTMFs but without uppercasing, so letters are stored
        // in the case typed.
        int offset = 0;
        for (int i = 0; i < length; i++) {
            offset = (off + i);
            if (offset < 16) {
                RadioUtil.setByte(Variables.channelDataMap.get(index), offset,"00");
            } else {
                RadioUtil.setByte(Variables.channelDataMap.get(index + 16),offset - 16,"00");
            }
        }
        for (int i = 0; i < bString.length(); i++) {
            offset = (off + i);
            if (offset < 16) {
                RadioUtil.setByte(Variables.channelDataMap.get(index), offset,MathUtil.str2AsciiHex(bString.substring(i,i+1)));
            } else {
                RadioUtil.setByte(Variables.channelDataMap.get(index + 16),offset - 16,MathUtil.str2AsciiHex(bString.substring(i,i+1)));
            }
        }
    }


    /**
     * FM频率转换（字符串）
     * @param index   信道号
     * @param off  偏移地址
     * @param length  读取长度
     */
    public static String getFMFreq(int index, int off, int length) {
        String temp_string_H="";
        String temp_string_L="";
        int offset = 0;
        //FM 两个字节，低位在前
        offset=off;
        // Reads the bytes at off and off + 1, with the same spill into record index + 16 as the
        // other fields.
        if (offset < 16) {
            temp_string_H = RadioUtil.getByte(Variables.channelDataMap.get(index), offset);
        } else {
            temp_string_H = RadioUtil.getByte(Variables.channelDataMap.get(index + 16),offset-16);
        }
        offset=off+1;
        if (offset < 16) {
            temp_string_L = RadioUtil.getByte(Variables.channelDataMap.get(index), offset);
        } else {
            temp_string_L = RadioUtil.getByte(Variables.channelDataMap.get(index + 16),offset-16);
        }

        // The byte at off + 1 is put in front, so the pair is read low byte first: "38" at off and
        // "04" at off + 1 give 0x0438 = 1080. Non-hex bytes make parseInt throw.
        int d=Integer.parseInt(temp_string_L+temp_string_H, 16);
        // Values are tenths of a megahertz; anything outside 650–1080 returns "", so the editor
        // shows an empty field.
        if ((d >= 650) & (d <= 1080)) {     //有效区间 65.0-108.0
            String tempString =  String.valueOf(d);
            // A dot goes before the last digit, e.g. 1080 becomes "108.0" and 965 becomes "96.5".
            tempString = (new StringBuilder(tempString)).insert(tempString.length() - 1, ".").toString();
            if (tempString.endsWith(".")) {
                return tempString + "0";
            } else {
                return tempString;
            }
        }
        else return "";
    }

    /**
     * FM频率转换（字符串）
     * @param index   信道号
     * @param off  偏移地址
     * @param length  长度
     */
    public static void setFMFreq(int index, int off, int length,String bString) {
        int offset = 0;
        // Each check returns without writing, so empty, non-numeric or out-of-range input leaves
        // the stored frequency as it was.
        if(bString==null) return;
        if(bString.equals("")) return;
        if (!InterphoneUtil.isDoubleOrFloat(bString)) return;
        double a= Double.parseDouble(bString);
        // Accepts 65.0 to 108.0 inclusive, matching the 650–1080 range that getFMFreq reads back.
        if(a<65.0||a>108.0) return;
        // Normalises to one decimal place before the dot is removed, so "96" and "96." both become
        // "96.0" and then 960 tenths.
        if(!bString.contains(".")) bString+=".0";
        if(bString.endsWith(".")) bString+= "0";
        // "96.5" gives 965.
        int d=Integer.parseInt(bString.replace(".",""), 10);
        String hexLen = MathUtil.decimal2Hex(d);    //十进制转16进制
        // 965 is 3C5 in hex, padded to four digits as 03C5.
        while (hexLen.length() < 4) {                //得到一个四位的数据
            hexLen = "0" + hexLen;
        }
        //高低位交换
        hexLen = hexLen.substring(2, 4) + hexLen.substring(0, 2);
        // After the swap the low byte comes first, so for 965 the byte C5 goes to off and 03 to
        // off + 1, the order getFMFreq reads back.
        for (int i = 0; i < 2; i++) {
            offset = (off + i);
            if (offset < 16) {
                RadioUtil.setByte((Variables.channelDataMap.get(index)), offset, hexLen.substring(i*2,i*2+2));
            } else {
                RadioUtil.setByte((Variables.channelDataMap.get(index + 16)), offset -16, hexLen.substring(i*2,i*2+2));
            }
        }
    }

    public static String get_dtmf_name_10(int num,int type) {
        DataByteBean associativeChannelInfo;
        // The record key is num + type * 16, e.g. num 3 with type 1 reads record 19; a missing
        // record returns "".
        associativeChannelInfo = Variables.channelDataMap.get(num+type*16);
        if(associativeChannelInfo==null) return "";
        // A name whose first byte, Byte05, is exactly "ff" counts as unset, even if later bytes
        // hold data.
        if(associativeChannelInfo.getByte05().equals("ff")) return "";
        // Joins Byte05 through Byte14, up to ten bytes, leaving out any that start with "ff" or
        // "00", and then decodes the hex as GBK.
        String strName =
                ((associativeChannelInfo.getByte05().startsWith("ff")||associativeChannelInfo.getByte05().startsWith("00"))?"":associativeChannelInfo.getByte05())+
                ((associativeChannelInfo.getByte06().startsWith("ff")||associativeChannelInfo.getByte06().startsWith("00"))?"":associativeChannelInfo.getByte06())+
                ((associativeChannelInfo.getByte07().startsWith("ff")||associativeChannelInfo.getByte07().startsWith("00"))?"":associativeChannelInfo.getByte07())+
                ((associativeChannelInfo.getByte08().startsWith("ff")||associativeChannelInfo.getByte08().startsWith("00"))?"":associativeChannelInfo.getByte08())+
                ((associativeChannelInfo.getByte09().startsWith("ff")||associativeChannelInfo.getByte09().startsWith("00"))?"":associativeChannelInfo.getByte09())+
                ((associativeChannelInfo.getByte10().startsWith("ff")||associativeChannelInfo.getByte10().startsWith("00"))?"":associativeChannelInfo.getByte10())+
                ((associativeChannelInfo.getByte11().startsWith("ff")||associativeChannelInfo.getByte11().startsWith("00"))?"":associativeChannelInfo.getByte11())+
                ((associativeChannelInfo.getByte12().startsWith("ff")||associativeChannelInfo.getByte12().startsWith("00"))?"":associativeChannelInfo.getByte12())+
                ((associativeChannelInfo.getByte13().startsWith("ff")||associativeChannelInfo.getByte13().startsWith("00"))?"":associativeChannelInfo.getByte13())+
                ((associativeChannelInfo.getByte14().startsWith("ff")||associativeChannelInfo.getByte14().startsWith("00"))?"":associativeChannelInfo.getByte14());
        return decode(strName, "GBK");
    }

    public static void set_dtmf_name_10(int num,int type,String name) {
        DataByteBean associativeChannelInfo;
        associativeChannelInfo = Variables.channelDataMap.get(num+type*16);
        if(associativeChannelInfo==null) return;

        // An empty name returns without touching the record, so this method cannot clear an
        // existing name.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        name = encode(name, "GBK");
        // The hex string has two digits per byte, so 20 digits keep at most ten GBK bytes, e.g.
        // five two-byte Chinese characters.
        if (name.length() > 20) {
            name = name.substring(0, 20);
        }
        // Each of the ten byte slots takes the next hex pair, or "ff" when the name is shorter; a
        // 3-byte name fills Byte05–Byte07 and sets Byte08–Byte14 to "ff".
        associativeChannelInfo.setByte05((name.length() >= 2) ? name.substring(0, 2) : "ff");
        associativeChannelInfo.setByte06((name.length() >= 4) ? name.substring(2, 4) : "ff");
        associativeChannelInfo.setByte07((name.length() >= 6) ? name.substring(4, 6) : "ff");
        associativeChannelInfo.setByte08((name.length() >= 8) ? name.substring(6, 8) : "ff");
        associativeChannelInfo.setByte09((name.length() >= 10) ? name.substring(8, 10) : "ff");
        associativeChannelInfo.setByte10((name.length() >= 12) ? name.substring(10, 12) : "ff");
        associativeChannelInfo.setByte11((name.length() >= 14) ? name.substring(12, 14) : "ff");
        associativeChannelInfo.setByte12((name.length() >= 16) ? name.substring(14, 16) : "ff");
        associativeChannelInfo.setByte13((name.length() >= 18) ? name.substring(16, 18) : "ff");
        associativeChannelInfo.setByte14((name.length() >= 20) ? name.substring(18, 20) : "ff");
    }

    /**
     * Same as get_dtmf_name_10 but over Byte00 through Byte09, with Byte00 exactly "ff" meaning no
     * name.
     */
    public static String get_zone_name_10(int num,int type) {
        DataByteBean associativeChannelInfo;
        associativeChannelInfo = Variables.channelDataMap.get(num+type*16);
        if(associativeChannelInfo==null) return "";
        if(associativeChannelInfo.getByte00().equals("ff")) return "";
        String strName =
                        ((associativeChannelInfo.getByte00().startsWith("ff")||associativeChannelInfo.getByte00().startsWith("00"))?"":associativeChannelInfo.getByte00())+
                        ((associativeChannelInfo.getByte01().startsWith("ff")||associativeChannelInfo.getByte01().startsWith("00"))?"":associativeChannelInfo.getByte01())+
                        ((associativeChannelInfo.getByte02().startsWith("ff")||associativeChannelInfo.getByte02().startsWith("00"))?"":associativeChannelInfo.getByte02())+
                        ((associativeChannelInfo.getByte03().startsWith("ff")||associativeChannelInfo.getByte03().startsWith("00"))?"":associativeChannelInfo.getByte03())+
                        ((associativeChannelInfo.getByte04().startsWith("ff")||associativeChannelInfo.getByte04().startsWith("00"))?"":associativeChannelInfo.getByte04())+
                        ((associativeChannelInfo.getByte05().startsWith("ff")||associativeChannelInfo.getByte05().startsWith("00"))?"":associativeChannelInfo.getByte05())+
                        ((associativeChannelInfo.getByte06().startsWith("ff")||associativeChannelInfo.getByte06().startsWith("00"))?"":associativeChannelInfo.getByte06())+
                        ((associativeChannelInfo.getByte07().startsWith("ff")||associativeChannelInfo.getByte07().startsWith("00"))?"":associativeChannelInfo.getByte07())+
                        ((associativeChannelInfo.getByte08().startsWith("ff")||associativeChannelInfo.getByte08().startsWith("00"))?"":associativeChannelInfo.getByte08())+
                        ((associativeChannelInfo.getByte09().startsWith("ff")||associativeChannelInfo.getByte09().startsWith("00"))?"":associativeChannelInfo.getByte09());
        return decode(strName, "GBK");
    }

    /**
     * Same packing as set_dtmf_name_10, into Byte00 through Byte09: empty names are ignored and
     * anything past ten GBK bytes is cut off.
     */
    public static void set_zone_name_10(int num,int type,String name) {
        DataByteBean associativeChannelInfo;
        associativeChannelInfo = Variables.channelDataMap.get(num+type*16);
        if(associativeChannelInfo==null) return;

        if (TextUtils.isEmpty(name)) {
            return;
        }
        name = encode(name, "GBK");
        if (name.length() > 20) {
            name = name.substring(0, 20);
        }
        associativeChannelInfo.setByte00((name.length() >= 2) ? name.substring(0, 2) : "ff");
        associativeChannelInfo.setByte01((name.length() >= 4) ? name.substring(2, 4) : "ff");
        associativeChannelInfo.setByte02((name.length() >= 6) ? name.substring(4, 6) : "ff");
        associativeChannelInfo.setByte03((name.length() >= 8) ? name.substring(6, 8) : "ff");
        associativeChannelInfo.setByte04((name.length() >= 10) ? name.substring(8, 10) : "ff");
        associativeChannelInfo.setByte05((name.length() >= 12) ? name.substring(10, 12) : "ff");
        associativeChannelInfo.setByte06((name.length() >= 14) ? name.substring(12, 14) : "ff");
        associativeChannelInfo.setByte07((name.length() >= 16) ? name.substring(14, 16) : "ff");
        associativeChannelInfo.setByte08((name.length() >= 18) ? name.substring(16, 18) : "ff");
        associativeChannelInfo.setByte09((name.length() >= 20) ? name.substring(18, 20) : "ff");
    }
}

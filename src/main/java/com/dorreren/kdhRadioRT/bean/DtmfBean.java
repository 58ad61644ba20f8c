/*
 * Holds up to five DTMF slots as hex strings, plus the channel record they belong to. toString
 * parses each slot in base 16 and looks the value up in InterphoneUtil.DTMFs. It treats the
 * lowercase string "ff" as an empty slot.
 */
package com.dorreren.kdhRadioRT.bean;

import android.text.TextUtils;

import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;

/**
 * 记录dtmf字节
 */
public class DtmfBean {
    private String byte00;
    private String byte01;
    private String byte02;
    private String byte03;
    private String byte04;

    private ChannelDataBean channelDataBean; //频道列表的DTMF都需要记录频道索引

    public ChannelDataBean getChannelDataBean() {
        return channelDataBean;
    }

    public void setChannelDataBean(ChannelDataBean channelDataBean) {
        this.channelDataBean = channelDataBean;
    }

    public String getByte00() {
        return byte00;
    }

    public String getByte01() {
        return byte01;
    }

    public String getByte02() {
        return byte02;
    }

    public String getByte03() {
        return byte03;
    }

    public String getByte04() {
        return byte04;
    }

    public void setByte00(String byte00) {
        this.byte00 = byte00;
    }

    public void setByte01(String byte01) {
        this.byte01 = byte01;
    }

    public void setByte02(String byte02) {
        this.byte02 = byte02;
    }

    public void setByte03(String byte03) {
        this.byte03 = byte03;
    }

    public void setByte04(String byte04) {
        this.byte04 = byte04;
    }

    @Override
    public String toString() {
        // If any slot parses to 16 or more and is not exactly "ff", the result is an empty string.
        // For example, "0a" (10) passes, while "1f" (31) or uppercase "FF" (255) returns "". A
        // null or non-hex slot makes parseInt throw NumberFormatException.
        if (Integer.parseInt(byte00,16)>=16&& !TextUtils.equals(byte00, "ff"))
            return "";
        if (Integer.parseInt(byte01,16)>=16&& !TextUtils.equals(byte01, "ff"))
            return "";
        if (Integer.parseInt(byte02,16)>=16&& !TextUtils.equals(byte02, "ff"))
            return "";
        if (Integer.parseInt(byte03,16)>=16&& !TextUtils.equals(byte03, "ff"))
            return "";
        if (Integer.parseInt(byte04,16)>=16&& !TextUtils.equals(byte04, "ff"))
            return "";

        // An empty first slot means no code at all, even if later slots hold digits.
        if (TextUtils.equals(byte00,"ff"))
            return "";

        // Later "ff" slots are skipped rather than ending the code, so slots
        // "01","ff","02","ff","ff" give DTMFs[1] + DTMFs[2]. Only indices 0 to 15 reach this
        // lookup.
        return InterphoneUtil.DTMFs[Integer.parseInt(byte00,16)]
                + (TextUtils.equals(byte01,"ff")?"":InterphoneUtil.DTMFs[Integer.parseInt(byte01,16)])
                + (TextUtils.equals(byte02,"ff")?"":InterphoneUtil.DTMFs[Integer.parseInt(byte02,16)])
                + (TextUtils.equals(byte03,"ff")?"":InterphoneUtil.DTMFs[Integer.parseInt(byte03,16)])
                + (TextUtils.equals(byte04,"ff")?"":InterphoneUtil.DTMFs[Integer.parseInt(byte04,16)]);
    }
}

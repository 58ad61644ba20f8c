/*
 * Shared storage paths, device memory addresses and the mute tone range used across the app.
 */
package com.dorreren.kdhRadioRT.bean;

public class Constants {


    public static final String WX_FILE_PATH = "Tencent/MicroMsg/Download";
    public static final String QQ_FILE_PATH = "Tencent/QQfile_recv";
    /**
     * Same folder that CaseListActivity reads imported cases from.
     */
    public static final String SHARE_FILE_PATH = "/storage/emulated/0/WriteRadio";

    public static final int FREQ_SCOPE = 0x1FC0;    //配置频率区域起点
    /**
     * The VFO addresses sit 0x10 apart: a frequency block, then a data block, for band A and then
     * band B.
     */
    public static final int A_BAND_VFO_FREQ = 0x0F00;
    public static final int A_BAND_VFO_DATA = 0x0F10;

    public static final int B_BAND_VFO_FREQ = 0x0F20;
    public static final int B_BAND_VFO_DATA = 0x0F30;

    public static final int CHOOSABLE_INFO_0E20H = 0x0E20;
    public static final int CHOOSABLE_INFO_0E30H = 0x0E30;
    public static final int CHOOSABLE_INFO_0E40H = 0x0E40;

    // DTMF的地址范围
    public static final int DTMF_MIN = 0x0B00;
    public static final int DTMF_MAX = 0x0BE0;
    // 极为特殊的地址
    public static final int DTMF_0CA0 = 0x0CA0;
    public static final int DTMF_0CB0 = 0x0CB0;

    /**
     * CTCSS/DCS 静噪导频音范围 60 ～ 260
     */
    public static final double MUTE_SCOPE_MIN = 60.0;
    public static final double MUTE_SCOPE_MAX = 259.9;
}

/*
 * Holds process-wide state in public static fields, readable and writable by any code in the app:
 * loaded file rows, the current and selected model, Bluetooth connection details, channel, zone
 * and DTMF data, frequency limits, device lists and option flags. Values persist for the life of
 * the class loader, and nothing in this class resets them.
 */
package com.dorreren.kdhRadioRT.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class Variables {
    //文件 - 1
    public static String filename = ""; //文件名称
    public static ArrayList<FileData> fileDataList = new ArrayList<FileData>();
    public static String currCaseName; //当前case：R6，R6P，R7...
    public static int channelCount; //当前最大channel数
    public static String selCaseName; //选择的case：R6，R6P，R7...

    public static String currDeviceModelId; //== MODEL_LIST0表单里对应index
    public static String CurrentId = "GS-5B";

    public static String currBltConnName = "";
    public static String currBltConnMac = "";

    //频道 - 1
    @Deprecated
    public static ArrayList<ChannelDataBean> channelDataList = new ArrayList<ChannelDataBean>(); //废弃,统一使用channelDataMap

    /**
     * A HashMap returns null for an absent key, so a lookup cannot tell a missing channel from one
     * stored with a null value.
     */
    public static HashMap<Integer, DataByteBean> channelDataMap = new HashMap<Integer, DataByteBean>(); //SystemSettingFrag.getChannel会获取通过42...发过来的频道资料 选择频道写入那里也会写入数据到这个 如果空数据则认为是空数据


    public static ArrayList<String> zoneNameList = new ArrayList<String>();
    public static ArrayList<String> channelNameList = new ArrayList<String>();
    public static ArrayList<DtmfBean> dtmfDataList = new ArrayList<DtmfBean>();

//区域 - 1
    public static int currChannelZone = 0;
    public static int currChannelNum = 0;

    //频道信息 - 1
    public static ChannelDataBean channelDataBean20E20H = null;
    public static ChannelDataBean channelDataBean20E30H = null;
    public static ChannelDataBean channelDataBean20E40H = null;
    public static ChannelDataBean channelDataBean2A_BAND_VFO_FREQ = null;
    public static ChannelDataBean channelDataBean2A_BAND_VFO_DATA = null;
    public static ChannelDataBean channelDataBean2B_BAND_VFO_FREQ = null;
    public static ChannelDataBean channelDataBean2B_BAND_VFO_DATA = null;
    public static ChannelDataBean channelDataBeanOCA0H = null;
    public static ChannelDataBean channelDataBeanOCB0H = null;
    public static int DeviceID_2 = 0; //1:TD-H8  2:TD-H3 3:SGP-800 4:MT-990S

    //频率范围 - 1
    public static int freqScopeVhfMin;
    public static int freqScopeVhfMax;
    public static int freqScopeUhfMin;
    public static int freqScopeUhfMax;
    public static boolean isEnableFreqScopeVhf;
    public static boolean isEnableFreqScopeUhf;
    public static boolean isEnableFreqDefScope = false;
    /**
     * Map values are mutable FreqDefScope objects, so calling a setter on a retrieved entry
     * changes the one held in the map.
     */
    public static HashMap<String, FreqDefScope> freqDefScopeMap = new HashMap<>();


    /**
     * These four arrays are null until some other code fills them.
     */
    public static DeviceBean[] DEVICE_MODEL;
    public static String[] DEVICE_TYPE;

    public static ShareResBean[] SHARE_APP;
    public static ShareResBean[] SHARE_FILE;

    public static String R98Password = "";

    public static boolean first_ble = true;
    public static boolean first_file = true;

    public static int OptionalEnable350M = 0; //0:没有350 1:有350
    public static int BleMtu = 0;

    public static String device_old = "";   //老版本

    public static int language = 0; // 0:中文 1:英文 2:法语 3:俄语

}

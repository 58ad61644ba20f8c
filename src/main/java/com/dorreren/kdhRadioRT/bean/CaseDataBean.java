/*
 * Serializable case record that CaseListActivity stores in and reads from the CaseData cache: a
 * case name, a device model id, and channel data keyed by Integer. The activity shows the name,
 * passes the map to MainActivity.parseBaseData, and joins name and model id into the cache key,
 * such as Home.7.case.
 */
package com.dorreren.kdhRadioRT.bean;

import java.io.Serializable;
import java.util.HashMap;

public class CaseDataBean implements Serializable {
    private HashMap<Integer, DataByteBean> channelDataMap;
    private String caseName;
    private String deviceModelId;

    public CaseDataBean(String caseName, String deviceModelId, HashMap<Integer, DataByteBean> channelDataMap) {
        this.caseName = caseName;
        this.deviceModelId = deviceModelId;
        this.channelDataMap = channelDataMap;
    }

    public String getCaseName() {
        return caseName;
    }

    public HashMap<Integer, DataByteBean> getChannelDataMap() {
        return channelDataMap;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setChannelDataMap(HashMap<Integer, DataByteBean> channelDataMap) {
        this.channelDataMap = channelDataMap;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }
}

/*
 * Serializable holder for a named radio case: its name, the device model id it belongs to, and its
 * channel settings as a list of ChannelDataBean. The constructor and setter keep the list
 * reference they are given, so changes made through the caller's list show up here.
 */
package com.dorreren.kdhRadioRT.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseBean implements Serializable {
    private ArrayList<ChannelDataBean> caseData;
    private String caseName;
    private String deviceModelId;

    public CaseBean(String caseName, String deviceModelId, ArrayList<ChannelDataBean> caseData) {
        this.caseName = caseName;
        this.deviceModelId = deviceModelId;
        this.caseData = caseData;
    }

    public ArrayList<ChannelDataBean> getCaseData() {
        return caseData;
    }

    public String getCaseName() {
        return caseName;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public void setCaseData(ArrayList<ChannelDataBean> caseData) {
        this.caseData = caseData;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }
}

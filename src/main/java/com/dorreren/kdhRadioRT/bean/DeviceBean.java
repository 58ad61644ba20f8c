/*
 * Describes one device model by name, id, maximum channel count and type; all four are fixed by
 * the constructor, since the class has only getters.
 */
package com.dorreren.kdhRadioRT.bean;

public class DeviceBean {
    private final String name;
    private final String id;
    private int channelCount; //最大频道数
    private int type; //类型

    /**
     * Arguments are stored unchecked, so a null name or id, or a zero or negative count, passes
     * through unchanged.
     */
    public DeviceBean(String name, String id,int channelCount,int type) {
        this.name = name;
        this.id = id;
        this.channelCount = channelCount;
        this.type = type;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}

package com.dorreren.kdhRadioRT.bean;

/**
 * One entry of a share dialog: the label shown under the icon and the icon's drawable id.
 */
public class ShareResBean {
    /**
     * Read from resources when the entry is built, in the language active then.
     */
    private String name;
    /**
     * A drawable resource id.
     */
    private int drawableId;

    public ShareResBean(String name, int drawableId) {
        this.name = name;
        this.drawableId = drawableId;
    }

    public String getName() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }
}

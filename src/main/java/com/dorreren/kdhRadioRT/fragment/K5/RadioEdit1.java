/*
 * Holds a title, an int[] type array and a text value, set once by the constructor and read back
 * through getters that return the stored references.
 */
package com.dorreren.kdhRadioRT.fragment.K5;

public class RadioEdit1 {
    private String title;
    private int[] type;
    private String eText;

    public RadioEdit1(String title, int[] type, String eText) {
        this.title = title;
        this.type = type;
        this.eText = eText;
    }

    public String getEText() {
        return eText;
    }

    public String getTitle() {
        return title;
    }

    public int[] getType() {
        return type;
    }
}

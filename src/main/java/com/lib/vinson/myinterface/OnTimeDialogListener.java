package com.lib.vinson.myinterface;

/**
 * The date is handed over as an already formatted string.
 */
public interface OnTimeDialogListener {

    /**
     * @param date String
     */
    void onData(String date);
}

/*
 * Single callback reporting a clicked adapter item, its parent view and its position.
 */
package com.lib.vinson.myinterface;

import android.view.View;
import android.widget.AdapterView;

public interface OnCalendarViewListener {
    void onItemClick(AdapterView<?> parent, View view, int position);
}

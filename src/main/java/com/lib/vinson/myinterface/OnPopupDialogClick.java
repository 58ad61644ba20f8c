/*
 * Single callback that receives the view of the clicked menu item.
 */
package com.lib.vinson.myinterface;

import android.view.View;

public interface OnPopupDialogClick {
    void onItemMenuClick(View view);
}

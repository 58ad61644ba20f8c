/*
 * Builds a bottom action sheet in code: contentNum stacked text items in a rounded white card,
 * split by thin lines, with a separate cancel item below. The constructor creates and hides the
 * window. Callers then set the item labels with setTextView, attach handlers with
 * setOnPopupDialogClick, and show the dialog. Each item carries its index as its tag, so one
 * OnPopupDialogClick can tell the items apart from the view it receives.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lib.vinson.R;
import com.lib.vinson.myinterface.OnPopupDialogClick;

public class PopupDialog extends AlertDialog {
    private TextView[] tvs;
    private TextView tvCancel;
    private Context mContext;
    /**
     * Number of items; zero yields an empty card, and a negative value throws
     * NegativeArraySizeException when the array is made.
     */
    private int contentNum;


    public PopupDialog(Context context, int contentNum) {
        super(context);
        mContext = context;
        this.contentNum = contentNum;
        setContentView();
    }


    private void setContentView() {
        // Shown first so the dialog's own creation cannot replace the layout set on the window
        // next, then hidden by cancel().
        show();
        Window window = getWindow();
        window.setContentView(setContentLayout());

        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomEnterAndExit);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        cancel();
    }


    private View setContentLayout() {
        LinearLayout parent = new LinearLayout(mContext);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setPadding(24, 24, 24, 24);

        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.drawable.bg_white_r10);

        tvs = new TextView[contentNum];
        for (int i = 0; i < contentNum; i++) {
            tvs[i] = new TextView(mContext);
            // The tag is the Integer index, from 0 to contentNum-1.
            tvs[i].setTag(i);
            tvs[i].setTextColor(ContextCompat.getColor(mContext, R.color.sky_blue));
            tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvs[i].setPadding(24, 24, 24, 24);
            tvs[i].setGravity(Gravity.CENTER);
        }

        for (int i = 0; i < tvs.length; i++) {
            container.addView(tvs[i]);
            // A 1-pixel line goes between items but not after the last; for 3 items the card holds
            // item, line, item, line, item.
            if (i < tvs.length - 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
                View view = new View(mContext);
                view.setBackgroundColor(Color.parseColor("#dddddd"));
                container.addView(view, lp);
            }
        }

        tvCancel = new TextView(mContext);
        tvCancel.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCancel.setPadding(24, 24, 24, 24);
        tvCancel.setBackgroundResource(R.drawable.bg_white_r10);
        tvCancel.setText(mContext.getString(R.string.cancel));
        tvCancel.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cLayoutParams.topMargin = 24;

        parent.addView(container);
        parent.addView(tvCancel, cLayoutParams);

        return parent;
    }


    /**
     * Until this is called, neither the items nor the cancel item react to taps. Each item tap
     * passes the tapped view to the listener and then cancels.
     */
    public void setOnPopupDialogClick(final OnPopupDialogClick listener) {
        for (TextView tv : tvs) {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemMenuClick(v);
                    cancel();
                }
            });
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }


    public void performClick(int index) {
        // With no items this does nothing; otherwise index must lie between 0 and contentNum-1,
        // and the click goes through the handler from setOnPopupDialogClick.
        if (tvs.length != 0) {
            tvs[index].performClick();
        }
    }


    public PopupDialog setTextView(String[] str) {
        // str needs at least contentNum entries, and any extra entries are ignored. Returns this
        // so calls can be chained.
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setText(str[i]);
        }
        return this;
    }


}

/*
 * Shows a two-button confirm dialog that back presses and outside touches cannot dismiss. The
 * constructor inflates and hides the window, then fills in the title, message and button labels. A
 * tap on either button calls the matching listener method, if a listener was given, and then
 * cancels the dialog.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lib.vinson.R;

/**
 * 简单的弹窗 有左右两个按钮 按钮有文字
 */
public class SimpleDialog extends AlertDialog implements View.OnClickListener {
    private TextView tvTitle, tvContent;
    private Button btnLeft, btnRight;
    private final OnDialogButtonListener onButtonListener;
    private View mDivide;

    /**
     * Takes a color value, not a resource id, and applies it to the title, both button labels and
     * the divider.
     */
    public void setColorStyle(int colorStyle) {
        tvTitle.setTextColor(colorStyle);
        btnLeft.setTextColor(colorStyle);
        btnRight.setTextColor(colorStyle);
        mDivide.setBackgroundColor(colorStyle);
    }

    /**
     * 简单的弹窗 有左右两个按钮 按钮有文字
     * set左右按钮的颜色，请调用setColorStyle(int colorStyle)
     */
    public SimpleDialog(Context context, String title, String content, String leftBtnHint, String rightBtnHint, final OnDialogButtonListener onButtonListener) {
        super(context);
        this.onButtonListener = onButtonListener;
        setContentView();
        tvTitle.setText(title);
        tvContent.setText(content);
        btnLeft.setText(leftBtnHint);
        btnRight.setText(rightBtnHint);
    }


    private void setContentView() {
        // Shown first so the dialog's own creation cannot replace the layout set on the window,
        // then hidden by cancel(); the views are looked up here, before the constructor sets their
        // text.
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_simple);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        cancel();
        setCancelable(false);

        tvTitle = window.findViewById(R.id.tv_dialog_simple_title);
        tvContent = window.findViewById(R.id.tv_dialog_simple_content);
        btnLeft = window.findViewById(R.id.btn_dialog_simple_left);
        btnRight = window.findViewById(R.id.btn_dialog_simple_right);
        mDivide = window.findViewById(R.id.dialog_simple_divide);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (onButtonListener != null) {
            // Any view other than the left button counts as the right button.
            if (v == btnLeft) {
                onButtonListener.onLeftBtn();
            } else {
                onButtonListener.onRightBtn();
            }
        }
        cancel();
    }


    public interface OnDialogButtonListener {
        void onLeftBtn();

        void onRightBtn();
    }

}

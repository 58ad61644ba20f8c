/*
 * Shows a loading dialog with a frame animation and an optional hint text; the back key and
 * outside touches cannot dismiss it. The constructor builds and hides the window. The animation
 * starts from an OnShowListener each time the dialog is shown and stops in the cancel override.
 * setHint later switches the look from image only to text with a background.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.R;
import com.lib.vinson.util.AnimationUtil;

/**
 * 正在加载Dialog
 */
public class LoadDialog extends AlertDialog {
    private TextView tvHint;
    private ImageView mIvAnim;
    private Context context;
    private AnimationDrawable mAnimationDrawable;

    public LoadDialog(Context context, String hint) {
        super(context);
        this.context = context;
        setContentView(hint);
    }

    public LoadDialog(Context context) {
        super(context);
        this.context = context;
        setContentView("");
    }

    @Override
    public void cancel() {
        // Null during construction, when the cancel() inside setContentView runs before the
        // animation exists.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        super.cancel();
    }

    private void setContentView(String content) {
        // Showing first lets the dialog finish its own creation before the custom layout goes on
        // the window; cancel() then hides it.
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_loading);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        cancel();
        setCancelable(false);

        tvHint = window.findViewById(R.id.tv_hint);
        mIvAnim = window.findViewById(R.id.iv_dialog_loading);

        tvHint.setText(content);

        // With no visible hint text the background goes behind the image alone; otherwise it goes
        // on the text view's parent, which must be a LinearLayout.
        if (content == null || content.trim().length() == 0) {
            tvHint.setVisibility(View.GONE);
            mIvAnim.setBackgroundResource(R.drawable.dialog_loading_bg);
        } else {
            LinearLayout parent = (LinearLayout) tvHint.getParent();
            parent.setBackgroundResource(R.drawable.dialog_loading_bg);
        }
        mAnimationDrawable = AnimationUtil.anim(context, 0, 60);
        mIvAnim.setImageDrawable(mAnimationDrawable);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.start();
                }
            }
        });
    }

    public void setHint(String content) {
        tvHint.setText(content);
        tvHint.setVisibility(View.VISIBLE);
        LinearLayout parent = (LinearLayout) tvHint.getParent();
        parent.setBackgroundResource(R.drawable.dialog_loading_bg);
        // Clears the image background so that, after switching from the image-only look, only the
        // parent's background remains.
        mIvAnim.setBackgroundResource(android.R.color.transparent);
    }

}

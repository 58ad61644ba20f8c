/*
 * Shows a warning message that closes itself two seconds after each show(); it is built by showing
 * and cancelling once in the constructor, so callers must call show().
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lib.vinson.R;

public class WarnDialog extends AlertDialog {
	private final String warnMsg;
	private TextView tvWarnMsg;

	public WarnDialog(Context context, String msg) {
		super(context);
		this.warnMsg = msg;
		setContentView();
	}

	private void setContentView() {
		show();
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		//设置显示的dialog样式
		window.setContentView(R.layout.dialog_warn);
		//设置对话框的背景透明
		window.setBackgroundDrawableResource(android.R.color.transparent);
		cancel();
		tvWarnMsg = window.findViewById(R.id.tv_hint_msg);
		tvWarnMsg.setText(warnMsg);
	}

	@Override
	public void show() {
		super.show();
		// Null only during the constructor's own show(), which therefore schedules no auto-close.
		if (tvWarnMsg != null) {
			tvWarnMsg.postDelayed(new Runnable() {
				@Override
				public void run() {
					cancel();
				}
			}, 2000);
		}
	}
}

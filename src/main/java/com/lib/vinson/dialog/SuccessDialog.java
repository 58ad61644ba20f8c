/*
 * Shows a success message with a bitmap decoded from a drawable resource and passed to a
 * RenderingView, and closes itself two seconds after each show(). The constructor builds the views
 * by showing and cancelling once, so callers must call show() to display it.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.widget.TextView;

import com.lib.vinson.R;
import com.lib.vinson.widget.RenderingView;

public class SuccessDialog extends AlertDialog {
	private final String hintMsg;
	private TextView tvWarnMsg;
	private Context context;

	public SuccessDialog(Context context, String msg) {
		super(context);
		this.context = context;
		this.hintMsg = msg;
		setContentView();
	}

	private void setContentView() {
		show();
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		//设置显示的dialog样式
		window.setContentView(R.layout.dialog_success);
		//设置对话框的背景透明
		window.setBackgroundDrawableResource(android.R.color.transparent);
		cancel();
		tvWarnMsg = window.findViewById(R.id.tv_hint_msg);
		tvWarnMsg.setText(hintMsg);
		RenderingView renderingView = window.findViewById(R.id.rendering_view);
		//创建一个Bitmap对象，解析各自图片
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_success);
		//调用setImageBitmap方法即可实现图片渲染效果
		renderingView.setImageBitmap(bitmap);
	}

	/**
	 * During construction tvWarnMsg is still null, so no auto-close is scheduled then; each later
	 * show() posts its own 2000 ms cancel.
	 */
	@Override
	public void show() {
		super.show();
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

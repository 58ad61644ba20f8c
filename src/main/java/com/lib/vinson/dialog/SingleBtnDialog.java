/*
 * Shows a modal dialog with a title, a message and one button whose tap runs an optional callback
 * and then closes the dialog. The constructor builds the views by showing and then cancelling the
 * dialog, so callers must call show() themselves to display it; setColorStyle can be used any time
 * after construction.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lib.vinson.R;

public class SingleBtnDialog extends AlertDialog {
	private final OnDialogButtonListener onSingleBtnDialogListener;
	private TextView tvTitle;
	private View mDivide;
	private TextView tvContent;
	private Button btnDialog;

	public SingleBtnDialog(Context context, String title, String content, String btnText, final OnDialogButtonListener onSingleBtnDialogListener) {
		super(context);
		this.onSingleBtnDialogListener = onSingleBtnDialogListener;
		setContentView();

		tvTitle.setText(title);
		tvContent.setText(content);
		btnDialog.setText(btnText);
	}

	private void setContentView() {
		// Showing first lets the dialog finish its own setup before the window content is replaced
		// below.
		show();
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		//设置显示的dialog样式
		window.setContentView(R.layout.dialog_single_btn);
		//设置对话框的背景透明
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Hides the dialog again right after building it; the views found below stay usable for a
		// later show().
		cancel();
		tvTitle = window.findViewById(R.id.tv_dialog_single_title);
		mDivide = window.findViewById(R.id.dialog_single_divide);
		tvContent = window.findViewById(R.id.tv_dialog_single_content);
		btnDialog = findViewById(R.id.btn_dialog_single);
		btnDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onSingleBtnDialogListener != null) {
					onSingleBtnDialogListener.onClick();
				}
				cancel();
			}
		});
	}

	public interface OnDialogButtonListener{
		void onClick();
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
	 * that is neither a '#' hex value nor a known colour name.
	 */
	public void setColorStyle(String color) {
        tvTitle.setTextColor(Color.parseColor(color));
        btnDialog.setTextColor(Color.parseColor(color));
		mDivide.setBackgroundColor(Color.parseColor(color));
	}
}

/*
 * Wraps an inflated layout in a focusable, content-sized PopupWindow and can dim the host activity
 * around it. The constructor makes any touch on the popup's content dismiss it. setShade ties the
 * dimming to a separate shade view and restores full opacity whenever the popup is dismissed.
 */
package com.lib.vinson.windows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

public class PopupWin {
	
	public PopupWindow popupWindow;
	private Activity mActivity;
	public View inflate;

	public PopupWin(Activity activity,int layoutid,int animid) {
		
		mActivity = activity;
		inflate = ((LayoutInflater) mActivity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(layoutid, null);
		
		popupWindow = new PopupWindow(inflate,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				true);

		// 设置弹出动画样式
		if(animid != 0){
			// An animid of 0 keeps the PopupWindow's default animation.
			popupWindow.setAnimationStyle(animid);
		}
		
		
		inflate.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false leaves the touch unconsumed, so views inside the content still
				// receive it while the popup dismisses.
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		
	}
	
	/**
	 * Dims the activity window to 30% when a touch on the shade ends inside it while the popup is hidden;
	 * dismissal restores full opacity.
	 */
	public  void setShade(View shadeView){
		
		shadeView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (null != popupWindow && !popupWindow.isShowing()
						&& event.getActionMasked() == MotionEvent.ACTION_UP
						&& event.getX() >= 0 && event.getY() >= 0
						&& event.getX() < v.getWidth() && event.getY() < v.getHeight()) {
					WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
					lp.alpha = 0.3f;
					mActivity.getWindow().setAttributes(lp);
				} 
				// Not consuming the event lets the shade view's own click handling run as usual.
				return false;
			}
		});
		
		// This replaces any dismiss listener set earlier, because a PopupWindow keeps only one.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}
		});
	}
	
}

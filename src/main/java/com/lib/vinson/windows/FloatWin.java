/*
 * Manages one overlay view attached through WindowManager as a full-width, content-high,
 * non-focusable window at the top centre of the screen. set chooses the view, and show and cancle
 * attach and detach it. isAddView keeps those calls from adding or removing the same view twice.
 */
package com.lib.vinson.windows;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatWin {
	
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams wmParams;
	private View floatView;
	
	/**
	 * True while the view is detached. It flips on each add and each remove.
	 */
	private boolean isAddView = true;
	

	public FloatWin(Context context){
		
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_TOAST; 
		wmParams.format = PixelFormat.TRANSLUCENT; 
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.CENTER | Gravity.TOP;
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT; 
	}
	
	public FloatWin set(View floatView){
		
		// A different view detaches the current one first, so the replaced view does not stay on
		// screen.
		if(this.floatView != floatView){
			cancle();
		}
		this.floatView =  floatView;
		return this;
	}
	
	public void show(){
		
		if(floatView != null){
			if(isAddView){
				isAddView = false;
				mWindowManager.addView(floatView, wmParams);
			}
		}
	}
	
	public void cancle(){
		
		if(floatView != null){
			if(!isAddView){
				isAddView = true;
				mWindowManager.removeViewImmediate(floatView);
			}
		}
	}
	
	public boolean isClickOutsideArea(MotionEvent event){
		
		boolean flag = false;
		if(floatView != null){
			int[] location = new int[2];
			floatView.getLocationInWindow(location);
			
			int x1 = location[0];
			int y1 = location[1];
			// the hit area extends 500px beyond the right edge
			int x2 = x1 + floatView.getMeasuredWidth() + 500;
			int y2 = y1 + floatView.getMeasuredHeight();
			boolean flag1 = event.getX() > x1 && event.getX() < x2 && event.getY() > y1 && event.getY() < y2;
			flag = !flag1;
		}
		return flag;
	}
	
}

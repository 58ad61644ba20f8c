/*
 * Counts down from totalTime when touched and the listener's condition allows it, with a
 * java.util.Timer, showing startHint with the seconds left and then endHint at zero. The touch
 * handler saves the start time in default SharedPreferences under a key built from the tag, and
 * onFinishInflate reads it back so an unfinished countdown resumes. Detaching cancels the timer
 * and attaching restarts it while isEnabled is false.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.lib.vinson.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时控件(可重写)
 */
public class CountdownView extends AppCompatTextView {

	private Context context;
	
	/**
	 * A non-null timer means a countdown is running; setCountdown returns early on it, and both
	 * the zero tick and detach reset it to null.
	 */
	private Timer countdownTimer;
	private int time = 0;
	/***
	 * 总时长,单位秒
	 */
	private int totalTime;
	private String initHint = "发送验证码";
	private String startHint = "验证码(%d)s";
	private String endHint = "重新发送";
	/**
	 * Cleared by the first tick and set again at zero, so touches are ignored while counting.
	 */
	private boolean isEnabled = true;
	/***
	 * 递增时间,单位秒
	 */
	private int mPeriod;
	
	private OnCountdownListener listener;

	public CountdownView(Context context) {
		super(context);
		this.context = context;
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
		totalTime = array.getInt(R.styleable.CountdownView_totalTime, 60);
		time = totalTime;
		mPeriod = array.getInt(R.styleable.CountdownView_period, 1);
		initHint = TextUtils.isEmpty(array.getString(R.styleable.CountdownView_initHint)) ? initHint : array.getString(R.styleable.CountdownView_initHint);
		startHint = TextUtils.isEmpty(array.getString(R.styleable.CountdownView_startHint)) ? startHint : array.getString(R.styleable.CountdownView_startHint);
		endHint = TextUtils.isEmpty(array.getString(R.styleable.CountdownView_endHint)) ? endHint : array.getString(R.styleable.CountdownView_endHint);
		array.recycle();
		setText(initHint);
	}
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		long currentTime = System.currentTimeMillis();
		// With no saved start the default is 0, so temp is far below zero and the countdown does not
		// resume.
		long startTime = spf.getLong(getTag() + ".CountdownView.startTime", 0L);
		// Example: totalTime 60 and a start saved 15000 ms ago gives 60 - 15 = 45, so the text
		// shows 45 and the timer resumes.
		int temp = (int) (totalTime - (currentTime - startTime) / 1000);
		// Only remainders from 1 to 59 resume; anything else leaves the view idle at totalTime.
		if(temp > 0 && temp < 60){
			time = (temp); // 计算剩余时间差
			setText(String.format(startHint, temp));
			setCountdown();
		}else{
			time = totalTime; //时间差为负数或者大于60s,以为距离上一次释放控件倒计时后超过60s,或者跨系统时间设置了时间
			isEnabled = true;
		}
	}
	
	private final void setCountdown(){
		//只执行一次定时器, 反复开启定时器会导致时间递增
		if(countdownTimer != null){
			return;
		}
		countdownTimer = new Timer();
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs off the main thread, so the text change is posted to the view's
				// thread.
				Runnable runnable = new Runnable(){
					@Override
					public void run(){
						if(time <= 0){
							if(countdownTimer != null){
								countdownTimer.cancel();
							}
							countdownTimer = null;
							setText(endHint);
							isEnabled = true;
						}else{
							setText(String.format(startHint, time));
							isEnabled = false;
							// Each tick lowers time by one, whatever mPeriod is.
							time--;
						}
					}
				};
				post(runnable);
			}
		}, 0, mPeriod * 1000);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_DOWN){
			if(isEnabled){
				if(listener != null && listener.enabledCondition()){
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = sp.edit();
					// The key includes getTag(), so views with equal tags, or both untagged, share
					// one start time.
					editor.putLong(getTag() + ".CountdownView.startTime", System.currentTimeMillis());
					editor.apply();
					time = totalTime;
					setCountdown();
					listener.onCountdownListener(e, this);
				}
			}
		}
		return super.onTouchEvent(e);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// time keeps its value across detach, so this picks up where the cancelled timer stopped.
		if(!isEnabled){
			setCountdown();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDetachedFromWindow();
	}

	public void setOnCountdownListener(OnCountdownListener listener){
		this.listener = listener;
	}
	
	public interface OnCountdownListener{
		public void onCountdownListener(MotionEvent e, View view);
		public boolean enabledCondition();
	}

}

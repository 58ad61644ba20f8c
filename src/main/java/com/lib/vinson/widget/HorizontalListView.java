/*
 * Builds a horizontal row of items inside the scroll view's first child, which must be a
 * LinearLayout. init creates count items of one kind (image, text, or vertical image-over-text),
 * lets the listener fill each through onHolderView and wires clicks back to onIconClick with the
 * item's position. conMap keeps each item by position, so setSpace and defaultClick can reach it
 * later.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * HorizontalListView(可重写)
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends HorizontalScrollView{
	
	/**
	 * These match the which codes 1, 2 and 3 that setHorizontalListView tests.
	 */
	public static final int ONLY_IMG =1;
	public static final int ONLY_TEXT=2;
	public static final int BOTH=3;
	
	/**
	 * Keys run from 0 to count-1 in creation order; the empty placeholder is never stored.
	 */
	private HashMap<Integer, Object> conMap;
	private LinearLayout mLinearLayout;
	private Context mContext;
	
	private onHorizontalListViewListener mListener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		conMap=new HashMap<Integer, Object>();
		this.mContext=context;
		setHorizontalScrollBarEnabled(false);
	}

	public void init(int count,int which,onHorizontalListViewListener listener){
		mListener=listener;
		// Fails if the scroll view has no child or its first child is not a LinearLayout.
		mLinearLayout=(LinearLayout) getChildAt(0);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < count; i++) {
			setHorizontalListView(i,which);
		}
		//无数据处理
		if(count==0){
			TextView tv =new TextView(mContext);
			WindowManager mWindowManager=(WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display mDisplay=mWindowManager.getDefaultDisplay();
			tv.setWidth(mDisplay.getWidth());
			tv.setHeight(100);
			tv.setText("暂无数据");
			tv.setGravity(Gravity.CENTER);
			listener.onHolderView(null, tv, 0);
			mLinearLayout.addView(tv);
		}
	}
	
	private void setHorizontalListView(int position,int which) {
		// A which value other than 1, 2 or 3 adds nothing for that position.
		if (which==1) {
			ImageView img =new ImageView(mContext);
			mListener.onHolderView(img, null, position);
			setOnClickListener(img, position);
			mLinearLayout.addView(img);
			conMap.put(position, img);
		}else if (which==2) {
			TextView txt=new TextView(mContext);
			mListener.onHolderView(null, txt, position);
			setOnClickListener(txt, position);
			mLinearLayout.addView(txt);
			conMap.put(position, txt);
		}else if (which==3) {
			LinearLayout linearLayout=new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setPadding(5, 5, 5, 5);
			ImageView img =new ImageView(mContext);
			// Weight 1 gives the image the leftover height of the vertical cell, above the text.
			LinearLayout.LayoutParams imgParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
			imgParams.gravity=Gravity.CENTER_HORIZONTAL;
			TextView txt=new TextView(mContext);
			LinearLayout.LayoutParams txtParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			txtParams.gravity=Gravity.CENTER_HORIZONTAL;
			txtParams.topMargin=5;//文字与图片距离
			linearLayout.addView(img,imgParams);
			linearLayout.addView(txt,txtParams);
			// Both child views already exist when the listener fills them, but only the outer cell
			// gets the click listener.
			mListener.onHolderView(img, txt, position);
			setOnClickListener(linearLayout,position);
			mLinearLayout.addView(linearLayout);
			conMap.put(position, linearLayout);
		}
	}

	
	/***
	 * 设置item的空  图片之间 文字之间的占位(px)
	 * @param item
	 * @param top
	 */
	public void setSpace(int item,int top){
		mLinearLayout.setPadding(item, top, item, top);	
		// The kind of item 0 decides which loop runs; with an empty map obj is null and only the
		// row padding changes.
		Object obj = conMap.get(0);
		if(obj instanceof ImageView ){
			for (int i = 0; i < conMap.size(); i++) {
				ImageView ativity = (ImageView) conMap.get(i);
				// Example: with three items, positions 0 and 1 get right padding item and position
				// 2 gets none, so no gap trails the last item.
				if (i == conMap.size() - 1) {
					ativity.setPadding(0, 0, 0, 0);
				} else {
					ativity.setPadding(0, 0, item, 0);
				}
			}
		}
		if(obj instanceof TextView ){
			for (int i = 0; i < conMap.size(); i++) {
				TextView tv = (TextView) conMap.get(i);
				if (i == conMap.size() - 1) {
					tv.setPadding(0, 0, 0, 0);
				} else {
					tv.setPadding(0, 0, item, 0);
				}
			}
		}
		if(obj instanceof LinearLayout){
			for (int i = 0; i < conMap.size(); i++) {
				LinearLayout ll=(LinearLayout)conMap.get(i);
				if (i == conMap.size() - 1) {
					ll.setPadding(0, 0, 0, 0);
				} else {
					ll.setPadding(0, 0, item, 0);
				}
			}
		}
	}
	
	/***
	 * 设置默认onItem点击  参数为第几个可点击ITEM
	 * @param positionItem通过positionItem来获取第几个可点击ITEM
	 */
	public void defaultClick(int positionItem) {
		// A position not in the map gives null, so none of the branches runs.
		Object obj = conMap.get(positionItem);;
		// performClick runs the listener set in setOnClickListener, so onIconClick fires with this
		// position.
		if(obj instanceof ImageView ){
			((ImageView)obj).performClick();
		}
		if(obj instanceof TextView ){
			((TextView)obj).performClick();
		}
		if(obj instanceof LinearLayout){
			((LinearLayout)obj).performClick();
		}
	}
	
	/***
	 * item的点击回调
	 * @param view
	 * @param position
	 */
	private void setOnClickListener(View view,final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// position is captured when the item is built, so it stays the creation index.
				mListener.onIconClick(mLinearLayout, v, position);
			}
		});
	}
	
	public interface onHorizontalListViewListener{
		/***
		 * 填充每一项的视图, 图片和文字都能点击, 都能下发position
		 * @param iconView
		 * @param messageTXTView
		 * @param position
		 */
		public void onHolderView(ImageView iconView,TextView messageTXTView,int position);
		/***
		 * 点击回调
		 * @param linearLayout
		 * @param view
		 * @param position
		 */
		public void onIconClick(LinearLayout linearLayout,View view,int position);
	}
}

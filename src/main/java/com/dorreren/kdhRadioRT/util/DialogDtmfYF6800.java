/*
 * Shows a centred, dimmed list dialog in which each row of a caller-supplied DataByteBean list can
 * be edited in one or two text fields. The constructor copies the list, then builds and shows the
 * window, so the dialog is already visible when it returns. The adapter binds each bean's byte00
 * as a label and byte01/byte02 as editable text. Each keystroke goes straight back into the bean
 * and, depending on Type, into IdCodeUtil at slots derived from the row position. Row clicks and
 * the back button are only forwarded to listeners registered through the two setters.
 */
package com.dorreren.kdhRadioRT.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;

import java.util.ArrayList;

public class DialogDtmfYF6800 extends AlertDialog{
	
	private LinearLayout btnBack;
	
	private ListView lvDialog;
	private MyAdap myAdap;
	private Activity activity;
	
	/**
	 * Selects the editing mode: 0 shows one field of up to 5 characters per row, and any other
	 * value shows two fields, the first limited to 3 characters.
	 */
	private int Type = 0;
	/**
	 * List owned by this dialog that holds the same bean objects as the caller's list, so edits
	 * made here change those beans too.
	 */
	private ArrayList<DataByteBean> dataList;
	
	
	public DialogDtmfYF6800(Context context,int theme,ArrayList<DataByteBean> DataList,int Type) {
		super(context);
		// The context must be an Activity; any other Context fails this cast with
		// ClassCastException.
		this.activity = (Activity)context;
		dataList = new ArrayList<DataByteBean>();
		dataList.clear();
		dataList.addAll(DataList);
		this.Type = Type;
		
		init(theme);
	}
	
	private void init(int theme){
		// The dialog is shown before its window is configured, so the setContentView call below
		// replaces the AlertDialog's own layout.
		this.show();
		this.setCanceledOnTouchOutside(false);
		
		Window window = getWindow();
		window.setContentView(R.layout.dialog_id_dtmf);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		// Integer division: the width is rounded down to a multiple of 5 (1083 becomes 1080), and
		// the height is four fifths of the screen height (1920 gives 1536).
		params.width =  activity.getResources().getDisplayMetrics().widthPixels / 5 * 5;
		params.height = activity.getResources().getDisplayMetrics().heightPixels / 5 * 4;
		params.dimAmount=0.5f;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(params);
		// Clearing this flag lets the EditTexts in the rows bring up the soft keyboard.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		this.cancel();
		btnBack = window.findViewById(R.id.dialog_edit_name_btn_back);
		
		lvDialog = window.findViewById(R.id.dialog_edit_name_listview);
		myAdap = new MyAdap(activity);
		lvDialog.setAdapter(myAdap);
		lvDialog.setOnItemClickListener(itemClickListener);
		initEvent();
		myAdap.notifyDataSetChanged();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    return super.onTouchEvent(event);
	}
	
	private void initEvent(){
		// The back control only notifies the registered listener; this code does not close the
		// dialog itself.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BtnOnelickListener != null){
					BtnOnelickListener.onOneClick();
				}
			}
		});
		
	}

	/**
	 * Rows are recycled. The watchers are attached once per inflated view and find their row
	 * through the position stored in tv1's tag, which is refreshed on every bind.
	 */
	private class MyAdap extends BaseAdapter{
		private LayoutInflater mInflater;
		public MyAdap(Context context) {    
			mInflater = LayoutInflater.from(context.getApplicationContext());
		} 

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			if(convertView == null)
			{
				convertView = mInflater.inflate(R.layout.listview_edit_new, null);
				holder = new ViewHolder();
				holder.tv1 = convertView.findViewById(R.id.lv_edit_title);
				holder.edit1 = convertView.findViewById(R.id.lv_edit_1);
				holder.edit2 = convertView.findViewById(R.id.lv_edit_2);
				holder.linearLayout1 = convertView.findViewById(R.id.linearLayout_edit_1);
				holder.linearLayout2 = convertView.findViewById(R.id.linearLayout_edit_2);
				
				holder.edit1.addTextChangedListener(new TextWatcher(){
					@Override
					public void beforeTextChanged(CharSequence s, int start,int count, int after) { 
					}
					
					@Override
					public void onTextChanged(CharSequence s, int start,int before, int count) { 
						// The index is read at edit time rather than captured, so a recycled view
						// writes to the row it currently shows.
						int index = (int)holder.tv1.getTag();
						if(Type == 0){
							// Row 0 goes to the 0xA000 block at slot 0, and every later row goes
							// to the 0xA020 block one slot lower; for example, row 3 writes slot
							// 2.
							if(index == 0){
								IdCodeUtil.set_dtmf_5(0xA000, 0, s.toString());
							}else{
								IdCodeUtil.set_dtmf_5(0xA020, index - 1, s.toString());
							}
							dataList.get((int)holder.tv1.getTag()).setByte01(s.toString());
						}else{
							
							// In the other mode both fields are written at the row index itself:
							// the first to 0xB000, and the second field's watcher to 0xB040.
							IdCodeUtil.set_id_code_id(0xB000, index, s.toString());
							dataList.get((int)holder.tv1.getTag()).setByte01(s.toString());
						}
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
			 	});
				
				
				holder.edit2.addTextChangedListener(new TextWatcher(){
					@Override
					public void beforeTextChanged(CharSequence s, int start,int count, int after) { 
					}
					
					@Override
					public void onTextChanged(CharSequence s, int start,int before, int count) {
						int index = (int)holder.tv1.getTag();
						// In mode 0 the second field is hidden, and its text only goes into the
						// bean.
						if(Type == 0){
							dataList.get((int)holder.tv1.getTag()).setByte02(s.toString());
						}else{
							
							IdCodeUtil.set_id_code_name_10(0xB040, index, s.toString());
							dataList.get((int)holder.tv1.getTag()).setByte02(s.toString());
						}
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
			 	});
					
				convertView.setTag(holder);
				holder.tv1.setTag(position);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
				holder.tv1.setTag(position);
			}
			
			if(Type == 0){
				holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)}); 
				holder.linearLayout2.setVisibility(View.GONE);
			}else{
				holder.edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)}); 
				holder.linearLayout2.setVisibility(View.VISIBLE);
			}
			
			// The second field allows 12 units, with each CJK character counting as two, so it
			// holds at most 6 such characters.
			LengthFilterUtil.setChineseLimit(holder.edit2,12);
			
			// Setting text here fires the watchers above, so each bind writes the shown values
			// back into the bean and, depending on the mode, into IdCodeUtil.
			holder.tv1.setText(dataList.get((Integer) holder.tv1.getTag()).getByte00());
			holder.edit1.setText(dataList.get((Integer) holder.tv1.getTag()).getByte01());
			holder.edit2.setText(dataList.get((Integer) holder.tv1.getTag()).getByte02());
			return convertView;
		}
		
	}
	

   private final class ViewHolder
   {
	   private LinearLayout linearLayout1;
	   private TextView tv1;
	   private EditText edit1;
	   private EditText edit2;
	   private LinearLayout linearLayout2;
   }
   

	/**
	 * Row clicks are forwarded unchanged, and nothing happens if no listener is set.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(listener != null){
				listener.onItemClick(parent, view, position, id);
			}
		}
	};
	
	
	private onListViewDialogListener listener;
	public void setOnListViewDialogListener(onListViewDialogListener listener) {
		this.listener = listener;
	}
	public interface onListViewDialogListener{
		
		void onItemClick(AdapterView<?> parent, View view, int position,long id);
		
	}
	
	private onBtnOnelickListener BtnOnelickListener;
	public void setBtnOnelickListener(onBtnOnelickListener BtnOnelickListener) {
		this.BtnOnelickListener = BtnOnelickListener;
	}
	public interface onBtnOnelickListener{
		void onOneClick();
	}
	
}

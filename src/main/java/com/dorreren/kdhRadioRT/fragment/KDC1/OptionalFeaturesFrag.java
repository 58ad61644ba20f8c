/*
 * Shows and edits option bytes kept in two shared DataByteBean records, read from
 * Variables.channelDataMap at keys 0x130 and 0x120. On the first onCreateView it binds the
 * widgets, builds one list dialog and runs setData, which decodes the hex bytes into switch states
 * and labels. Tapping a label fills datas with that field's choices and records the tapped view in
 * editView. The dialog callback then writes the picked position as hex into that field's byte and
 * updates the label. Switches write 1 or 0. Without the 0x130 record nothing is shown or stored,
 * while 0x120 feeds only voice notify.
 */
package com.dorreren.kdhRadioRT.fragment.KDC1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;

import java.util.ArrayList;

public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener{

	/**
	 * Inflated root kept for the fragment's life; later onCreateView calls return it without
	 * calling setData again.
	 */
	private View inflate;
	private SwitchButton sbtnSavePower,sbtnBeep,sbtnVOX;
	private TextView tvUhfVhfScope,tvTot,tvSql,tvGain,tvVoxDelay,tvPF2,tvVoiceNotify;
	/**
	 * Label last tapped. The dialog callback switches on its id to pick the byte, so onClick must
	 * run before an item is chosen.
	 */
	private View editView;
	/**
	 * Choice labels shared by onClick and the dialog callback; a list position is the raw value
	 * written to the byte.
	 */
	private ArrayList<String> datas;
	private ListViewDialog mDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(inflate == null) {
			inflate = inflater.inflate(R.layout.optional_kdc1, null);
			initUI();
			initDialog();
			setData();
		}
		
		
		return inflate;
	}
	
	private void initDialog() {
		mDialog = new ListViewDialog(getContext(), "");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
			
			@Override
			public void onScrollBottom() {
				
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Both records are looked up again on each pick, so the current map entries are
				// edited in place.
				DataByteBean dataBean = Variables.channelDataMap.get(0x130);
				DataByteBean dataBeanOpt = Variables.channelDataMap.get(0x120);
				// Without the 0x130 record no choice is stored, not even voice notify, which
				// writes only to 0x120.
				if(dataBean==null) return;
				

				switch(editView.getId()) {

				case R.id.btn_c1_tot:
					tvTot.setText(datas.get(position));					
					// The position is the stored value. Position 0 is off, and position 4 shows 60
					// and stores 4 in hex, by way of MathUtil.decimal2Hex.
					dataBean.setByte00(MathUtil.decimal2Hex(position));
					break;
					
				case R.id.btn_c1_sql:
					tvSql.setText(datas.get(position));						
					dataBean.setByte04(MathUtil.decimal2Hex(position));
					break;
					
				case R.id.btn_c1_gain:
					tvGain.setText(datas.get(position));
					dataBean.setByte10(MathUtil.decimal2Hex(position));
					break;
					
				case R.id.btn_c1_vox_delay:
					tvVoxDelay.setText(datas.get(position));
					dataBean.setByte11(MathUtil.decimal2Hex(position));
					break;
					
				case R.id.btn_c1_pf2:
					tvPF2.setText(datas.get(position));
					dataBean.setByte14(MathUtil.decimal2Hex(position));
					break;
				
				case R.id.btn_c1_voice_notify:
					if(dataBeanOpt==null) return;
					tvVoiceNotify.setText(datas.get(position));
					dataBeanOpt.setByte15(MathUtil.decimal2Hex(position));
					break;
				}
				
			}
		});
	}
	
	
	private void initUI() {
		datas = new ArrayList<>();
		tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
		tvTot = inflate.findViewById(R.id.btn_c1_tot);
		tvSql = inflate.findViewById(R.id.btn_c1_sql);

		sbtnSavePower = inflate.findViewById(R.id.sbtn_c1_save_power);
		sbtnBeep = inflate.findViewById(R.id.sbtn_c1_beep);
		sbtnVOX = inflate.findViewById(R.id.sbtn_c1_vox);
		tvGain = inflate.findViewById(R.id.btn_c1_gain);
		tvVoxDelay = inflate.findViewById(R.id.btn_c1_vox_delay);
		tvPF2 = inflate.findViewById(R.id.btn_c1_pf2);
		tvVoiceNotify = inflate.findViewById(R.id.btn_c1_voice_notify);
		
		// Each switch gets its own listener, which picks the byte from the view id.
		sbtnSavePower.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnBeep.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnVOX.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		
		
		tvTot.setOnClickListener(this);
		tvSql.setOnClickListener(this);
		tvGain.setOnClickListener(this);
		tvVoxDelay.setOnClickListener(this);
		tvPF2.setOnClickListener(this);
		tvVoiceNotify.setOnClickListener(this);
		
		
	}
	
	public void setData() {
		DataByteBean dataBean = Variables.channelDataMap.get(0x130);
		
		DataByteBean dataBeanOpt = Variables.channelDataMap.get(0x120);
		
		if(dataBean==null) return;		
		
		// Any nonzero byte shows as checked, though the switches themselves write only 1 or 0.
		sbtnSavePower.setChecked(Integer.parseInt(dataBean.getByte05(),16) != 0);
		sbtnBeep.setChecked(Integer.parseInt(dataBean.getByte06(),16) != 0);
		sbtnVOX.setChecked(Integer.parseInt(dataBean.getByte09(),16) != 0);
		
		int value = 0;
		
		// The TOT byte counts steps of 15: 0x04 shows 60 and 0 shows off, which matches position i
		// in the onClick list.
		value = Integer.parseInt(dataBean.getByte00(),16);
		if(value == 0)
			tvTot.setText(getString(R.string.off));
		else
			tvTot.setText(String.valueOf(value * 15));
		
		value = Integer.parseInt(dataBean.getByte04(),16);
		tvSql.setText(String.valueOf(value));
		
		int gainValue = Integer.parseInt(dataBean.getByte10(),16);
		if(gainValue == 0) tvGain.setText(getString(R.string.off));
		else tvGain.setText(String.valueOf(gainValue));
		
		value = Integer.parseInt(dataBean.getByte11(),16);
		// The VOX delay is 0.5 plus 0.5 per step, so a byte of 3 shows "2.0".
		tvVoxDelay.setText(String.valueOf(0.5 + 0.5*value));
		
		int pf2Value = Integer.parseInt(dataBean.getByte14(),16);
		// Every value except 1 and 2, including 0, shows the first PF2 label.
		switch(pf2Value){
		default:
			tvPF2.setText(getString(R.string.c1_pf2_0));
			break;
		case 1:
			tvPF2.setText(getString(R.string.c1_pf2_1));
			break;
		case 2:
			tvPF2.setText(getString(R.string.c1_pf2_2));
			break;
		}
		
		// The 0x120 record is optional; without it the voice-notify label is left as it was.
		if(dataBeanOpt==null) return;
		
		int voiceValue = Integer.parseInt(dataBeanOpt.getByte15(),16);
		switch(voiceValue) {
		default:
			tvVoiceNotify.setText(getString(R.string.off));
			break;
		case 1:
			tvVoiceNotify.setText(getString(R.string.c1_voice_notify_1));
			break;
		case 2:
			tvVoiceNotify.setText(getString(R.string.c1_voice_notify_2));
			break;
		}
	}
	
	

	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener{
			
		@Override
		public void onSwitchBtnChange(View view,boolean checked) {
			DataByteBean dataBean = Variables.channelDataMap.get(0x130);
			if(dataBean==null) return;
			switch(view.getId()) {
			case R.id.sbtn_c1_save_power:
				// Reads the switch's own isChecked rather than the checked argument, and stores 1
				// for on and 0 for off.
				dataBean.setByte05(MathUtil.decimal2Hex(sbtnSavePower.isChecked() == true?1:0));
				break;
				
			case R.id.sbtn_c1_beep:
				dataBean.setByte06(MathUtil.decimal2Hex(sbtnBeep.isChecked() == true?1:0));
				break;
				
			case R.id.sbtn_c1_vox:
				dataBean.setByte09(MathUtil.decimal2Hex(sbtnVOX.isChecked() == true?1:0));
				break;
			}
			
		}
		
	}

	@Override
	public void onClick(View v) {
		// Cleared and refilled on each tap, so the dialog lists only the tapped field's choices.
		datas.clear();
		editView = v;
		switch(v.getId()) {
		case R.id.btn_c1_tot:					
			datas.add(getString(R.string.off));
			// 41 entries, off and then 15 to 600, so position 40 stores 40 and shows 600.
			for(int i = 1 ; i <= 40 ; i++)			
				datas.add(String.valueOf(i * 15));
			mDialog.setDataList(datas);
			break;
			
		case R.id.btn_c1_sql:			
			// Squelch levels 0–9; the position equals the level.
			for(int i = 0; i <= 9;i++)
				datas.add(String.valueOf(i));
			mDialog.setDataList(datas);
			break;
			
			
		case R.id.btn_c1_gain:
			datas.add(getString(R.string.off));
			for(int i = 1;i <=9 ; i++)			
				datas.add(String.valueOf(i));
			mDialog.setDataList(datas);
			break;
			
		case R.id.btn_c1_vox_delay:			
			for(int i = 0; i <= 5;i++)
				datas.add(String.valueOf(0.5 + 0.5 * i));
			mDialog.setDataList(datas);
			break;		
			
		case R.id.btn_c1_pf2:
			datas.add(getString(R.string.c1_pf2_0));
			datas.add(getString(R.string.c1_pf2_1));
			datas.add(getString(R.string.c1_pf2_2));
			mDialog.setDataList(datas);
			break;
			
		case R.id.btn_c1_voice_notify:
			// The order off, 1, 2 matches setData's decoding of the 0x120 byte 15.
			datas.add(getString(R.string.off));
			datas.add(getString(R.string.c1_voice_notify_1));
			datas.add(getString(R.string.c1_voice_notify_2));
			mDialog.setDataList(datas);
			break;
			
			
		}
	}

}

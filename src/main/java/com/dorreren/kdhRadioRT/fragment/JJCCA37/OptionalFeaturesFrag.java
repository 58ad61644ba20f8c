/*
 * Shows and edits a radio's optional settings, which are kept as hex byte strings in blocks of the
 * shared channelDataMap keyed 0x9000, 0x9010, 0x9020 and 0xa000, plus DTMF code rows kept further
 * up the 0xa000 range. setData decodes those bytes into labels and switch states. Tapping a label
 * makes onClick fill the datas list and the one shared ListViewDialog. The dialog's item callback
 * then writes the chosen position, or a mapped side-key value, back to the block, keyed on the
 * view remembered in editView. Switches write 1 or 0 through OnSwitchBtnChangeListener, DtmfAdap
 * writes the focused row's typed characters as list indexes, and the contacts row opens a
 * read-only list built from IdCodeUtil.
 */
package com.dorreren.kdhRadioRT.fragment.JJCCA37;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.NestView2ListView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.DtmfBean;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.DialogDtmf;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;

import static com.dorreren.kdhRadioRT.bean.Variables.channelDataMap;
import static com.dorreren.kdhRadioRT.bean.Variables.dtmfDataList;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeUhfMax;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeUhfMin;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeVhfMax;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeVhfMin;

/**
 * Every change is written straight into the static channelDataMap when it is made, so no separate
 * save step exists here and other screens sharing that map see the new bytes at once.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {

	/**
	 * Root view, inflated once and kept so that later onCreateView calls reuse it together with
	 * its listeners and decoded values.
	 */
	private View inflate;
	/**
	 * One dialog serves every list-backed setting; only its data list changes between taps.
	 */
	private ListViewDialog mDialog;
	/**
	 * Labels of the list the dialog shows now. The dialog callback reads the selected text from
	 * here by position, so the list must stay unchanged between onClick and the item click.
	 */
	private ArrayList<String> datas;
	private TextView tvUhfVhfScope;
	private TextView tvSquelchLevel;
	private TextView tvBatterySave;
	private TextView tvVOX;
	private TextView tvAutoBacklight;
	private SwitchButton sbtnDualFreqWait;
	private SwitchButton sbtnPromptTone;
	private TextView tvTOT;
	private TextView tvVoicePrompt;
	private SwitchButton sbtnKeySpeakPrompt;
	private TextView tvDTMFSt;
	private TextView tvScanWay;
	private TextView tvPTT_id;
	private TextView tvPTTDelay;
	private TextView tvAChannelDisplayWay;
	private TextView tvBChannelDisplayWay;
	private SwitchButton sbtnBCL;
	private TextView tvAutoKeyLock;
	private TextView tvAlarmMode;
	private SwitchButton sbtnAlarmTone;
	private TextView tvTransmitDualFreq;
	private SwitchButton sbtnTailNoiseClear;
	private TextView tvPassRepertNoiseClear;
	private TextView tvPassRepertNoise;
	private TextView tvRogerBeep;
	private SwitchButton sbtnFMRadioEnable;
	private SwitchButton sbtnWorkMode;
	private SwitchButton sbtnWorkModeB;
	private SwitchButton sbtnKeyboardLock;
	private SwitchButton sbtnPowerOnDisplay;
	private TextView tvRTone;
	private TextView tvVoxDelayTime;
	private TextView tvExitMenuDelayTime;
	private TextView tvCtcssScanSaveMode;
	private TextView tvRadioId;
	private TextView tvSideKey2Short;
	private TextView tvSideKey2Long;
	private TextView tvSideKey3Short;
	private TextView tvSideKeyTopShort;
	private TextView tvDurationTime;
	private TextView tvBreakTime;
	/**
	 * The label last tapped; its id picks the branch in the dialog callback, so it is always set
	 * in onClick before the dialog can report a choice.
	 */
	private View editView;
	/**
	 * Byte values stored for the side-key-2 short press, indexed by the position in its onClick
	 * list; for example position 1 stores 10, which setData finds again as "0a" and shows as
	 * side_key_7, the label at that same position.
	 */
	private static int[] side_key_value = {7, 10, 28, 29, 12, 35, 1};
	/**
	 * Byte values for the side-key-2 long press. The order must match its onClick list and the
	 * string checks in setData: position 5 writes 3, which setData reads back as "03".
	 */
	private static int[] side_key_value_2 = {7, 10, 28, 29, 12, 3, 42};
	/**
	 * Byte values shared by side key 3 and the top key, in the order of their common eight-entry
	 * list; position 6 writes 45, which setData reads back as "2d".
	 */
	private static int[] side_key_value_3 = {7, 10, 28, 29, 12, 42, 45, 35};
	/**
	 * Rebuilt on each tap of the contacts row, so it holds only the most recently opened dialog.
	 */
	private DialogDtmf dtmfDialog;
	private LinearLayout tvContactID;
	/**
	 * Adapter for the DTMF code rows; setData refreshes it after reloading the other values.
	 */
	private DtmfAdap mDtmfAdap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set-up runs only when no view is cached; when the fragment's view is created again the
		// cached view is returned as it is, without reading the data again.
		if (inflate == null) {
			// Inflated with no parent, so the layout is not attached here and the fragment manager
			// attaches the returned view.
			inflate = inflater.inflate(R.layout.optional_jjcca37, null);
			initUI();
			initDialog();
			initViewListener();
			setData();
		}
		return inflate;
	}

	private void initDialog() {
		// The dialog is created with an empty title and no data; onClick supplies the list before
		// every use.
		mDialog = new ListViewDialog(getContext(), "");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The position is an index into the list that onClick built for this same
				// editView, and each branch writes that index to a fixed byte of one block; the
				// side-key branches translate it through their value arrays first.
				switch (editView.getId()) {
				//ch
					case R.id.tv_squelch_level:
						// The squelch list holds 0 to 9 in order, so the position is also the
						// shown text; position 4 shows "4" and stores 4.
						tvSquelchLevel.setText(String.valueOf(position));
						channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_battery_save:
						tvBatterySave.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_VOX:
						tvVOX.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_auto_backlight:
						tvAutoBacklight.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_time_out_timer:
						tvTOT.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte05(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_voice_prompt:
						tvVoicePrompt.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte08(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_DTMF_ST:
						tvDTMFSt.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte09(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_scan_way:
						tvScanWay.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte10(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_PTT_delay:
						tvPTTDelay.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte12(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_A_channel_display_way:
						tvAChannelDisplayWay.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte13(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_B_channel_display_way:
						tvBChannelDisplayWay.setText(datas.get(position));
						channelDataMap.get(0x9000).setByte14(MathUtil.decimal2Hex(position));
						break;
					//b
					case R.id.tv_auto_key_lock:
						tvAutoKeyLock.setText(datas.get(position));
						channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_alarm_mode:
						tvAlarmMode.setText(datas.get(position));
						channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_transmit_dual_frequency:
						tvTransmitDualFreq.setText(datas.get(position));
						channelDataMap.get(0x9010).setByte03(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_pass_repert_noise_clear:
						tvPassRepertNoiseClear.setText(datas.get(position));
						channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_pass_repert_noise:
						tvPassRepertNoise.setText(datas.get(position));
						channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_roger_beep:
						tvRogerBeep.setText(datas.get(position));
						channelDataMap.get(0x9010).setByte07(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_r_tone:
						tvRTone.setText(datas.get(position));
						channelDataMap.get(0x9010).setByte14(MathUtil.decimal2Hex(position));
						break;
					//c
					case R.id.tv_ctcss_scan_save_mode:
						tvCtcssScanSaveMode.setText(datas.get(position));
						channelDataMap.get(0x9020).setByte09(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_exit_menu_delay_time:
						tvExitMenuDelayTime.setText(datas.get(position));
						channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_radio_id:
						tvRadioId.setText(datas.get(position));
						channelDataMap.get(0x9020).setByte10(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_side_key_2_short:
						tvSideKey2Short.setText(datas.get(position));
						// The position is translated, not stored as it is; for example position 6
						// stores 1, which setData matches as "01" and shows as side_key_4.
						channelDataMap.get(0x9020).setByte11(MathUtil.decimal2Hex(side_key_value[position]));
						break;
					case R.id.tv_side_key_2_long:
						tvSideKey2Long.setText(datas.get(position));
						// Uses the long-press array, whose entries at positions 5 and 6 differ
						// from the short-press array.
						channelDataMap.get(0x9020).setByte12(MathUtil.decimal2Hex(side_key_value_2[position]));
						break;
					case R.id.tv_side_key_3_short:
						tvSideKey3Short.setText(datas.get(position));
						// Uses the eight-entry array, which matches the shared list that onClick
						// builds for side key 3 and the top key.
						channelDataMap.get(0x9020).setByte13(MathUtil.decimal2Hex(side_key_value_3[position]));
						break;
					case R.id.tv_side_key_top_short:
						tvSideKeyTopShort.setText(datas.get(position));
						// The top key shares side key 3's list and value array but writes byte14
						// instead of byte13.
						channelDataMap.get(0x9020).setByte14(MathUtil.decimal2Hex(side_key_value_3[position]));
						break;
					case R.id.tv_vox_delay_time:
						tvVoxDelayTime.setText(datas.get(position));
						// The stored value is the list position, with the 0.5 S offset left out;
						// position 0 stores 0 and is shown as "0.5S", and setData adds the 5
						// tenths back.
						channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
						break;
					//a
					case R.id.tv_PTT_ID:
						tvPTT_id.setText(datas.get(position));
						// Shown from a four-entry list, so the stored byte is 0 to 3, the same
						// codes setData decodes for PTT ID.
						channelDataMap.get(0xa000).setByte06(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_sending_duration_time:
						// The chosen label is shown and its list position is stored; setData
						// decodes the byte through the same list.
						tvDurationTime.setText(datas.get(position));
						channelDataMap.get(0xa000).setByte07(MathUtil.decimal2Hex(position));
						break;
					case R.id.tv_sending_break_time:
						tvBreakTime.setText(datas.get(position));
						// Uses the same five-entry list as the duration, so both bytes share one
						// code table.
						channelDataMap.get(0xa000).setByte08(MathUtil.decimal2Hex(position));
						break;
				}
			}

			@Override
			public void onScrollBottom() {

			}
		});
	}


	/**
	 * Looks up every control from the cached root and wires it; it must run before initDialog and
	 * setData, which both use these fields.
	 */
	private void initUI() {
		// Created once and cleared on every tap instead of being replaced, so the reference stays
		// the same for the dialog callback.
		datas = new ArrayList<>();
		tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
		tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
		tvBatterySave = inflate.findViewById(R.id.tv_battery_save);
		tvVOX = inflate.findViewById(R.id.tv_VOX);
		tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
		sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
		sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);
		tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
		tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);
		sbtnKeySpeakPrompt = inflate.findViewById(R.id.sbtn_key_speak_prompt);
		tvDTMFSt = inflate.findViewById(R.id.tv_DTMF_ST);
		tvScanWay = inflate.findViewById(R.id.tv_scan_way);
		tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);
		tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);
		tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);
		tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);
		sbtnBCL = inflate.findViewById(R.id.sbtn_BCL);
		tvAutoKeyLock = inflate.findViewById(R.id.tv_auto_key_lock);
		tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);
		sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);
		tvTransmitDualFreq = inflate.findViewById(R.id.tv_transmit_dual_frequency);
		sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
		tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
		tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
		tvRogerBeep = inflate.findViewById(R.id.tv_roger_beep);
		sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
		sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);
		sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);
		sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);
		sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);
		tvRTone = inflate.findViewById(R.id.tv_r_tone);
		tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
		tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
		tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
		tvRadioId = inflate.findViewById(R.id.tv_radio_id);
		tvSideKey2Short = inflate.findViewById(R.id.tv_side_key_2_short);
		tvSideKey2Long = inflate.findViewById(R.id.tv_side_key_2_long);
		tvSideKey3Short = inflate.findViewById(R.id.tv_side_key_3_short);
		tvSideKeyTopShort = inflate.findViewById(R.id.tv_side_key_top_short);
		// The DTMF list is kept only as a local; it is reached later through mDtmfAdap.
		NestView2ListView listView = inflate.findViewById(R.id.nvlv_dtmf);
		tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
		tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);


		// Each list-backed label routes to this fragment's onClick, where its id chooses which
		// list to build.
		tvSquelchLevel.setOnClickListener(this);
		tvBatterySave.setOnClickListener(this);
		tvVOX.setOnClickListener(this);
		tvAutoBacklight.setOnClickListener(this);
		// Each switch gets its own listener instance, but all instances share one switch on the
		// view id, so any of them handles any switch.
		sbtnDualFreqWait.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnPromptTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		tvTOT.setOnClickListener(this);
		tvVoicePrompt.setOnClickListener(this);
		sbtnKeySpeakPrompt.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		tvDTMFSt.setOnClickListener(this);
		tvScanWay.setOnClickListener(this);
		tvPTT_id.setOnClickListener(this);
		tvPTTDelay.setOnClickListener(this);
		tvAChannelDisplayWay.setOnClickListener(this);
		tvBChannelDisplayWay.setOnClickListener(this);
		sbtnBCL.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		tvAutoKeyLock.setOnClickListener(this);
		tvAlarmMode.setOnClickListener(this);
		sbtnAlarmTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		tvTransmitDualFreq.setOnClickListener(this);
		sbtnTailNoiseClear.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		tvPassRepertNoiseClear.setOnClickListener(this);
		tvPassRepertNoise.setOnClickListener(this);
		tvRogerBeep.setOnClickListener(this);
		sbtnFMRadioEnable.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnWorkMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnWorkModeB.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnPowerOnDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		tvRTone.setOnClickListener(this);
		tvVoxDelayTime.setOnClickListener(this);
		tvExitMenuDelayTime.setOnClickListener(this);
		tvCtcssScanSaveMode.setOnClickListener(this);
		tvRadioId.setOnClickListener(this);
		tvSideKey2Short.setOnClickListener(this);
		tvSideKey2Long.setOnClickListener(this);
		tvSideKey3Short.setOnClickListener(this);
		tvSideKeyTopShort.setOnClickListener(this);
		tvDurationTime.setOnClickListener(this);
		tvBreakTime.setOnClickListener(this);
		// The adapter is created and stored in the same step so setData can notify it later.
		listView.setAdapter(mDtmfAdap = new DtmfAdap());
		// The contacts row is a layout, not a label; its click opens the DTMF contacts dialog
		// instead of the list dialog.
		tvContactID = inflate.findViewById(R.id.tv_contacts_id);
		tvContactID.setOnClickListener(this);

	}

	/**
	 * Reads the four blocks and turns each hex byte string into a label or switch state, mirroring
	 * how the callbacks encode them. Every byte goes through Integer.parseInt with radix 16, so a
	 * stored string that is not hex throws NumberFormatException. It also needs all four blocks in
	 * channelDataMap, since a missing key gives null and the first getter then throws.
	 */
	public void setData() {
		DataByteBean byteBean_ch = channelDataMap.get(0x9000);
		DataByteBean byteBean_b = channelDataMap.get(0x9010);
		DataByteBean byteBean_c = channelDataMap.get(0x9020);
		DataByteBean byteBean_a = channelDataMap.get(0xa000);
		// The frequency limits come from the shared Variables fields and are only shown here, not
		// edited.
		tvUhfVhfScope.setText(String.format(
				getString(R.string.freq_uhf_vhf_scope),
				freqScopeUhfMin, freqScopeUhfMax, freqScopeVhfMin, freqScopeVhfMax));
		// The squelch byte is shown as its plain decimal value, so "0a" shows as "10".
		tvSquelchLevel.setText(String.valueOf(Integer.parseInt(byteBean_ch.getByte00(), 16)));
		// A value outside 1 to 3, including 0, falls into the last branch and shows the off label.
		if (Integer.parseInt(byteBean_ch.getByte01(), 16) == 1) {
			tvBatterySave.setText(getString(R.string.battery_save_1));
		} else if (Integer.parseInt(byteBean_ch.getByte01(), 16) == 2) {
			tvBatterySave.setText(getString(R.string.battery_save_2));
		} else if (Integer.parseInt(byteBean_ch.getByte01(), 16) == 3) {
			tvBatterySave.setText(getString(R.string.battery_save_3));
		} else {
			tvBatterySave.setText(getString(R.string.off));
		}
		// Zero shows as off and any other value as its decimal number, which matches the VOX list
		// where position n is "n".
		Integer vox = Integer.parseInt(byteBean_ch.getByte02(), 16);
		tvVOX.setText(vox == 0 ? getString(R.string.off) : String.valueOf(vox));
		Integer backlight = Integer.parseInt(byteBean_ch.getByte03(), 16);
		tvAutoBacklight.setText(backlight == 0 ? getString(R.string.off) : backlight + "");
		// Any non-zero byte turns the switch on, while the switch listener writes back only 1 or
		// 0.
		sbtnDualFreqWait.setChecked(Integer.parseInt(byteBean_ch.getByte04(), 16) != 0);
		// The list in onClick puts "off" at index 0 and uses 30-second steps, and the dialog
		// handler writes that index unchanged.
		int tot = Integer.parseInt(byteBean_ch.getByte05(), 16);
		tvTOT.setText(tot == 0 ? getString(R.string.off) : tot * 30 + "s");
		sbtnPromptTone.setChecked(Integer.parseInt(byteBean_ch.getByte06(), 16) != 0);
		sbtnKeySpeakPrompt.setChecked(Integer.parseInt(byteBean_ch.getByte07(), 16) != 0);
		// Only codes 0 and 1 are handled; any other code leaves the label's text unchanged. The
		// same holds for each later if-chain here that has no final else.
		if (Integer.parseInt(byteBean_ch.getByte08(), 16) == 0) {
			tvVoicePrompt.setText("English");
		} else if (Integer.parseInt(byteBean_ch.getByte08(), 16) == 1) {
			tvVoicePrompt.setText("中文");
		}
		if (Integer.parseInt(byteBean_ch.getByte09(), 16) == 0) {
			tvDTMFSt.setText(getString(R.string.off));
		} else if (Integer.parseInt(byteBean_ch.getByte09(), 16) == 1) {
			tvDTMFSt.setText(getString(R.string.button));
		} else if (Integer.parseInt(byteBean_ch.getByte09(), 16) == 2) {
			tvDTMFSt.setText(getString(R.string.identity_code));
		} else if (Integer.parseInt(byteBean_ch.getByte09(), 16) == 3) {
			tvDTMFSt.setText(getString(R.string.dtmf_st_both));
		}
		if (Integer.parseInt(byteBean_ch.getByte10(), 16) == 0) {
			tvScanWay.setText(getString(R.string.time));
		} else if (Integer.parseInt(byteBean_ch.getByte10(), 16) == 1) {
			tvScanWay.setText(getString(R.string.carrier_wave));
		} else if (Integer.parseInt(byteBean_ch.getByte10(), 16) == 2) {
			tvScanWay.setText(getString(R.string.search));
		}
		// Same labels in the same order as the PTT delay list in onClick, so the stored position
		// maps straight back to its text.
		String[] pttDelays = {"0MS", "100MS", "200MS", "400MS", "600MS", "800MS"};
		int pttDelay = Integer.parseInt(byteBean_ch.getByte12(), 16);
		// The bounds check leaves the label as it was for a code of 6 or more instead of throwing.
		if (pttDelay < pttDelays.length) {
			tvPTTDelay.setText(pttDelays[pttDelay]);
		}
		if (Integer.parseInt(byteBean_ch.getByte13(), 16) == 0) {
			tvAChannelDisplayWay.setText(getString(R.string.channel_name));
		} else if (Integer.parseInt(byteBean_ch.getByte13(), 16) == 1) {
			tvAChannelDisplayWay.setText(getString(R.string.frequency));
		} else if (Integer.parseInt(byteBean_ch.getByte13(), 16) == 2) {
			tvAChannelDisplayWay.setText(getString(R.string.channel_num));
		}
		if (Integer.parseInt(byteBean_ch.getByte14(), 16) == 0) {
			tvBChannelDisplayWay.setText(getString(R.string.channel_name));
		} else if (Integer.parseInt(byteBean_ch.getByte14(), 16) == 1) {
			tvBChannelDisplayWay.setText(getString(R.string.frequency));
		} else if (Integer.parseInt(byteBean_ch.getByte14(), 16) == 2) {
			tvBChannelDisplayWay.setText(getString(R.string.channel_num));
		}
		sbtnBCL.setChecked(Integer.parseInt(byteBean_ch.getByte15(), 16) != 0);
		//b
		if (Integer.parseInt(byteBean_b.getByte00(), 16) == 0) {
			tvAutoKeyLock.setText(getString(R.string.off));
		} else if (Integer.parseInt(byteBean_b.getByte00(), 16) == 1) {
			tvAutoKeyLock.setText("5s");
		} else if (Integer.parseInt(byteBean_b.getByte00(), 16) == 2) {
			tvAutoKeyLock.setText("10s");
		} else if (Integer.parseInt(byteBean_b.getByte00(), 16) == 3) {
			tvAutoKeyLock.setText("15s");
		}
		if (Integer.parseInt(byteBean_b.getByte01(), 16) == 0) {
			tvAlarmMode.setText(getString(R.string.site));
		} else if (Integer.parseInt(byteBean_b.getByte01(), 16) == 1) {
			tvAlarmMode.setText(getString(R.string.alarm_sound));
		} else if (Integer.parseInt(byteBean_b.getByte01(), 16) == 2) {
			tvAlarmMode.setText(getString(R.string.alarm_code));
		}
		sbtnAlarmTone.setChecked(Integer.parseInt(byteBean_b.getByte02(), 16) != 0);
		if (Integer.parseInt(byteBean_b.getByte03(), 16) == 0) {
			tvTransmitDualFreq.setText(getString(R.string.off));
		} else if (Integer.parseInt(byteBean_b.getByte03(), 16) == 1) {
			tvTransmitDualFreq.setText(getString(R.string.A_band));
		} else if (Integer.parseInt(byteBean_b.getByte03(), 16) == 2) {
			tvTransmitDualFreq.setText(getString(R.string.B_band));
		}
		sbtnTailNoiseClear.setChecked(Integer.parseInt(byteBean_b.getByte04(), 16) != 0);
		// Each step is 100 ms, matching the 11-entry list in onClick; a byte of 4 shows "400ms".
		tvPassRepertNoiseClear.setText(Integer.parseInt(byteBean_b.getByte05(), 16) * 100 + "ms");
		tvPassRepertNoise.setText(Integer.parseInt(byteBean_b.getByte06(), 16) * 100 + "ms");
		// Codes other than 1 and 2, including 0, show off, which is also position 0 in the roger
		// beep list.
		if (Integer.parseInt(byteBean_b.getByte07(), 16) == 1) {
			tvRogerBeep.setText(getString(R.string.tx_end_tone_1));
		} else if (Integer.parseInt(byteBean_b.getByte07(), 16) == 2) {
			tvRogerBeep.setText(getString(R.string.tx_end_tone_2));
		} else {
			tvRogerBeep.setText(getString(R.string.off));
		}
		sbtnFMRadioEnable.setChecked(Integer.parseInt(byteBean_b.getByte09(), 16) != 0);
		// Element 0 and element 4 of the array from hex2BinaryInt for byte10 drive two separate
		// switches, so this one byte carries both settings.
		sbtnWorkMode.setChecked(MathUtil.hex2BinaryInt(byteBean_b.getByte10())[0] != 0);
		sbtnWorkModeB.setChecked(MathUtil.hex2BinaryInt(byteBean_b.getByte10())[4] != 0);
		sbtnKeyboardLock.setChecked(Integer.parseInt(byteBean_b.getByte11(), 16) != 0);
		sbtnPowerOnDisplay.setChecked(Integer.parseInt(byteBean_b.getByte12(), 16) != 0);
		// An unknown code falls back to the r_tone_0 label, the same text as code 0.
		if (Integer.parseInt(byteBean_b.getByte14(), 16) == 0) {
			tvRTone.setText(getString(R.string.r_tone_0));
		} else if (Integer.parseInt(byteBean_b.getByte14(), 16) == 1) {
			tvRTone.setText(getString(R.string.r_tone_1));
		} else if (Integer.parseInt(byteBean_b.getByte14(), 16) == 2) {
			tvRTone.setText(getString(R.string.r_tone_2));
		} else if (Integer.parseInt(byteBean_b.getByte14(), 16) == 3) {
			tvRTone.setText(getString(R.string.r_tone_3));
		} else {
			tvRTone.setText(getString(R.string.r_tone_0));
		}
		//c
		tvVoxDelayTime.setText(String.format("%.1f", (5 + Integer.parseInt(byteBean_c.getByte00(), 16)) * 0.1) + "S");
		// Code 10 is the last list entry, "60S", which does not follow the 5-second steps; codes 0
		// to 9 give (code + 1) × 5, so 3 gives "20S".
		if (Integer.parseInt(byteBean_c.getByte01(), 16) == 10) {
			tvExitMenuDelayTime.setText("60S");
		} else {
			tvExitMenuDelayTime.setText((1 + Integer.parseInt(byteBean_c.getByte01(), 16)) * 5 + "S");
		}
		if (Integer.parseInt(byteBean_c.getByte09(), 16) == 1) {
			tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
		} else if (Integer.parseInt(byteBean_c.getByte09(), 16) == 2) {
			tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
		} else {
			tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
		}
		// The radio ID list starts at 1, so the stored position is shown plus one: byte "00" shows
		// "1" and "3b" shows "60".
		tvRadioId.setText(String.valueOf(Integer.parseInt(byteBean_c.getByte10(), 16) + 1));
		// The side-key bytes are matched as exact text against two-digit lowercase hex forms of
		// the value array entries, so a byte spelled any other way leaves the label unchanged.
		if (TextUtils.equals("07", byteBean_c.getByte11())) {
			tvSideKey2Short.setText(getString(R.string.side_key_0));
		} else if (TextUtils.equals("0a", byteBean_c.getByte11())) {
			tvSideKey2Short.setText(getString(R.string.side_key_7));
		} else if (TextUtils.equals("1c", byteBean_c.getByte11())) {
			tvSideKey2Short.setText(getString(R.string.side_key_2));
		} else if (TextUtils.equals("1d", byteBean_c.getByte11())) {
			tvSideKey2Short.setText(getString(R.string.side_key_3));
		} else if (TextUtils.equals("0c", byteBean_c.getByte11())) {
			tvSideKey2Short.setText(getString(R.string.side_key_5));
		} else if (TextUtils.equals("23", byteBean_c.getByte11())) {
			tvSideKey2Short.setText(getString(R.string.side_key_8));
		} else if (TextUtils.equals("01", byteBean_c.getByte11())) {
			tvSideKey2Short.setText(getString(R.string.side_key_4));
		}
		if (TextUtils.equals("07", byteBean_c.getByte12())) {
			tvSideKey2Long.setText(getString(R.string.side_key_0));
		} else if (TextUtils.equals("0a", byteBean_c.getByte12())) {
			tvSideKey2Long.setText(getString(R.string.side_key_7));
		} else if (TextUtils.equals("1c", byteBean_c.getByte12())) {
			tvSideKey2Long.setText(getString(R.string.side_key_2));
		} else if (TextUtils.equals("1d", byteBean_c.getByte12())) {
			tvSideKey2Long.setText(getString(R.string.side_key_3));
		} else if (TextUtils.equals("0c", byteBean_c.getByte12())) {
			tvSideKey2Long.setText(getString(R.string.side_key_5));
		} else if (TextUtils.equals("03", byteBean_c.getByte12())) {
			tvSideKey2Long.setText(getString(R.string.side_key_6));
		} else if (TextUtils.equals("2a", byteBean_c.getByte12())) {
			tvSideKey2Long.setText(getString(R.string.side_key_9));
		}
		if (TextUtils.equals("07", byteBean_c.getByte13())) {
			tvSideKey3Short.setText(getString(R.string.side_key_0));
		} else if (TextUtils.equals("0a", byteBean_c.getByte13())) {
			tvSideKey3Short.setText(getString(R.string.side_key_7));
		} else if (TextUtils.equals("1c", byteBean_c.getByte13())) {
			tvSideKey3Short.setText(getString(R.string.side_key_2));
		} else if (TextUtils.equals("1d", byteBean_c.getByte13())) {
			tvSideKey3Short.setText(getString(R.string.side_key_3));
		} else if (TextUtils.equals("0c", byteBean_c.getByte13())) {
			tvSideKey3Short.setText(getString(R.string.side_key_5));
		} else if (TextUtils.equals("2a", byteBean_c.getByte13())) {
			tvSideKey3Short.setText(getString(R.string.side_key_9));
		} else if (TextUtils.equals("2d", byteBean_c.getByte13())) {
			tvSideKey3Short.setText(getString(R.string.side_key_10));
		} else if (TextUtils.equals("23", byteBean_c.getByte13())) {
			tvSideKey3Short.setText(getString(R.string.side_key_8));
		}
		if (TextUtils.equals("07", byteBean_c.getByte14())) {
			tvSideKeyTopShort.setText(getString(R.string.side_key_0));
		} else if (TextUtils.equals("0a", byteBean_c.getByte14())) {
			tvSideKeyTopShort.setText(getString(R.string.side_key_7));
		} else if (TextUtils.equals("1c", byteBean_c.getByte14())) {
			tvSideKeyTopShort.setText(getString(R.string.side_key_2));
		} else if (TextUtils.equals("1d", byteBean_c.getByte14())) {
			tvSideKeyTopShort.setText(getString(R.string.side_key_3));
		} else if (TextUtils.equals("0c", byteBean_c.getByte14())) {
			tvSideKeyTopShort.setText(getString(R.string.side_key_5));
		} else if (TextUtils.equals("2a", byteBean_c.getByte14())) {
			tvSideKeyTopShort.setText(getString(R.string.side_key_9));
		} else if (TextUtils.equals("2d", byteBean_c.getByte14())) {
			tvSideKeyTopShort.setText(getString(R.string.side_key_10));
		} else if (TextUtils.equals("23", byteBean_c.getByte14())) {
			tvSideKeyTopShort.setText(getString(R.string.side_key_8));
		}
		//a
		int dtmfTime = Integer.parseInt(byteBean_a.getByte07(), 16);
		int dtmfTime2 = Integer.parseInt(byteBean_a.getByte08(), 16);
		String[] sendTimes = {"50MS", "100MS", "200MS", "300MS", "500MS"};
		// A code of 5 or more is skipped, leaving the earlier text.
		if (dtmfTime < sendTimes.length) {
			tvDurationTime.setText(sendTimes[dtmfTime]);
		}
		if (dtmfTime2 < sendTimes.length) {
			tvBreakTime.setText(sendTimes[dtmfTime2]);
		}
		// The PTT ID codes follow the order of the PTT ID list in onClick, off at 0 to both at 3.
		if (Integer.parseInt(byteBean_a.getByte06(), 16) == 0) {
			tvPTT_id.setText(getString(R.string.off));
		} else if (Integer.parseInt(byteBean_a.getByte06(), 16) == 1) {
			tvPTT_id.setText(getString(R.string.down));
		} else if (Integer.parseInt(byteBean_a.getByte06(), 16) == 2) {
			tvPTT_id.setText(getString(R.string.loosen));
		} else if (Integer.parseInt(byteBean_a.getByte06(), 16) == 3) {
			tvPTT_id.setText(getString(R.string.both));
		}

		// Redraws the DTMF rows from dtmfDataList so they match any reloaded data.
		mDtmfAdap.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		// The shared list is emptied first, so it only ever holds the tapped setting's choices.
		datas.clear();
		// Remembered before the switch so the dialog callback, which runs later, knows which
		// setting the chosen position belongs to.
		editView = v;
		switch (v.getId()) {
			case R.id.tv_squelch_level:
				// Ten entries, 0 to 9, so the squelch byte can only be written as 0 to 9 from
				// here.
				for (int i = 0; i < 10; i++) {
					datas.add(String.valueOf(i));
				}
				mDialog.setDataList(datas);
				break;
			case R.id.tv_battery_save:
				datas.add(getString(R.string.off));
				datas.add(getString(R.string.battery_save_1));
				datas.add(getString(R.string.battery_save_2));
				datas.add(getString(R.string.battery_save_3));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_VOX:
				datas.add(getString(R.string.off));
				for (int i = 1; i < 10; i++) {
					datas.add(String.valueOf(i));
				}
				mDialog.setDataList(datas);
				break;
			case R.id.tv_auto_backlight:
				datas.add(getString(R.string.auto_backlight_0));
				datas.add(getString(R.string.auto_backlight_1));
				datas.add(getString(R.string.auto_backlight_2));
				datas.add(getString(R.string.auto_backlight_3));
				datas.add(getString(R.string.auto_backlight_4));
				datas.add(getString(R.string.auto_backlight_5));
				datas.add(getString(R.string.auto_backlight_6));
				datas.add(getString(R.string.auto_backlight_7));
				datas.add(getString(R.string.auto_backlight_8));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_time_out_timer:
				datas.add(getString(R.string.off));
				// Off at position 0 and then 30 s to 240 s, so position 3 means 90s.
				for (int i = 1; i <= 8; i++) {
					datas.add(String.valueOf(i * 30) + "s");
				}
				mDialog.setDataList(datas);
				break;
			case R.id.tv_voice_prompt:
				datas.add("English");
				datas.add("中文");
				mDialog.setDataList(datas);
				break;
			case R.id.tv_DTMF_ST:
				datas.add(getString(R.string.off));
				datas.add(getString(R.string.button));
				datas.add(getString(R.string.identity_code));
				datas.add(getString(R.string.dtmf_st_both));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_PTT_ID:
				datas.add(getString(R.string.off));
				datas.add(getString(R.string.down));
				datas.add(getString(R.string.loosen));
				datas.add(getString(R.string.both));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_scan_way:
				datas.add(getString(R.string.time));
				datas.add(getString(R.string.carrier_wave));
				datas.add(getString(R.string.search));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_PTT_delay:
				datas.add("0MS");
				datas.add("100MS");
				datas.add("200MS");
				datas.add("400MS");
				datas.add("600MS");
				datas.add("800MS");
				mDialog.setDataList(datas);
				break;
			// Both display-mode labels share one list, and the dialog callback writes byte13 or
			// byte14 depending on editView.
			case R.id.tv_A_channel_display_way:
			case R.id.tv_B_channel_display_way:
				datas.add(getString(R.string.channel_name));
				datas.add(getString(R.string.frequency));
				datas.add(getString(R.string.channel_num));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_auto_key_lock:
				datas.add(getString(R.string.off));
				datas.add("5s");
				datas.add("10s");
				datas.add("15s");
				mDialog.setDataList(datas);
				break;
			case R.id.tv_alarm_mode:
				datas.add(getString(R.string.site));
				datas.add(getString(R.string.alarm_sound));
				datas.add(getString(R.string.alarm_code));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_transmit_dual_frequency:
				datas.add(getString(R.string.off));
				datas.add(getString(R.string.A_band));
				datas.add(getString(R.string.B_band));
				mDialog.setDataList(datas);
				break;
			// Both noise settings offer 0 ms to 1000 ms in 100 ms steps, and positions 0 to 10 are
			// written as they are.
			case R.id.tv_pass_repert_noise_clear:
			case R.id.tv_pass_repert_noise:
				for (int i = 0; i < 11; i++) {
					datas.add(String.valueOf(i * 100) + "ms");
				}
				mDialog.setDataList(datas);
				break;
			case R.id.tv_roger_beep:
				datas.add(getString(R.string.off));
				datas.add(getString(R.string.tx_end_tone_1));
				datas.add(getString(R.string.tx_end_tone_2));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_r_tone:
				datas.add(getString(R.string.r_tone_0));
				datas.add(getString(R.string.r_tone_1));
				datas.add(getString(R.string.r_tone_2));
				datas.add(getString(R.string.r_tone_3));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_vox_delay_time:
				// Sixteen entries from "0.5S" to "2.0S"; position p stands for (p + 5) tenths of a
				// second, as setData decodes it.
				for (int i = 5; i <= 20; i++) {
					datas.add(String.format("%.1f", i * 0.1) + "S");
				}
				mDialog.setDataList(datas);
				break;
			case R.id.tv_exit_menu_delay_time:
				// Positions 0 to 9 stand for 5 S to 50 S; the entry added next sits at position
				// 10.
				for (int i = 1; i <= 10; i++) {
					datas.add(String.valueOf(i * 5) + "S");
				}
				// Added apart from the loop because 60 is not the next 5-second step; setData
				// treats code 10 as this entry.
				datas.add("60S");
				mDialog.setDataList(datas);
				break;
			case R.id.tv_ctcss_scan_save_mode:
				datas.add(getString(R.string.ctcss_scan_save_mode_0));
				datas.add(getString(R.string.ctcss_scan_save_mode_1));
				datas.add(getString(R.string.ctcss_scan_save_mode_2));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_radio_id:
				// Sixty entries 1 to 60 at positions 0 to 59, so the stored byte is one less than
				// the shown ID.
				for (int i = 1; i <= 60; i++) {
					datas.add(String.valueOf(i));
				}
				mDialog.setDataList(datas);
				break;
			// The labels are in side_key_value order, so a change to this list must be matched in
			// that array and in setData's string checks.
			case R.id.tv_side_key_2_short:
				datas.add(getString(R.string.side_key_0));
				datas.add(getString(R.string.side_key_7));
				datas.add(getString(R.string.side_key_2));
				datas.add(getString(R.string.side_key_3));
				datas.add(getString(R.string.side_key_5));
				datas.add(getString(R.string.side_key_8));
				datas.add(getString(R.string.side_key_4));
				mDialog.setDataList(datas);
				break;
			// Differs from the short-press list at positions 5 and 6, matching side_key_value_2.
			case R.id.tv_side_key_2_long:
				datas.add(getString(R.string.side_key_0));
				datas.add(getString(R.string.side_key_7));
				datas.add(getString(R.string.side_key_2));
				datas.add(getString(R.string.side_key_3));
				datas.add(getString(R.string.side_key_5));
				datas.add(getString(R.string.side_key_6));
				datas.add(getString(R.string.side_key_9));
				mDialog.setDataList(datas);
				break;
			// Shared by both keys; its eight entries line up with side_key_value_3.
			case R.id.tv_side_key_3_short:
			case R.id.tv_side_key_top_short:
				datas.add(getString(R.string.side_key_0));
				datas.add(getString(R.string.side_key_7));
				datas.add(getString(R.string.side_key_2));
				datas.add(getString(R.string.side_key_3));
				datas.add(getString(R.string.side_key_5));
				datas.add(getString(R.string.side_key_9));
				datas.add(getString(R.string.side_key_10));
				datas.add(getString(R.string.side_key_8));
				mDialog.setDataList(datas);
				break;
			// Duration and break share these five timing labels, the same table setData uses.
			case R.id.tv_sending_duration_time:
			case R.id.tv_sending_break_time:
				datas.add("50MS");
				datas.add("100MS");
				datas.add("200MS");
				datas.add("300MS");
				datas.add("500MS");
				mDialog.setDataList(datas);
				break;
			// This branch does not touch mDialog; it opens the separate contacts dialog instead.
			case R.id.tv_contacts_id:
				update_dtmfDialog();
				break;
		}
	}

	/**
	 * Builds 90 rows for a new DialogDtmf each time it is called. Rows 1–60 get a numbered contact
	 * name and an ID from IdCodeUtil at 0xb000; rows 61–90 get a fixed custom name, an empty ID
	 * and a name from 0xb200. The dialog's button only closes it, so nothing is written back from
	 * here.
	 */
	public void update_dtmfDialog() {
		ArrayList<DataByteBean> dataList = new ArrayList<>();
		DataByteBean dataByteBean = channelDataMap.get(0xb000);
		for (int i = 1; i <= 90; i++) {
			DataByteBean dataByteBean1 = new DataByteBean();
			// Rows above 60 use zero-based index i − 61, so row 61 reads entry 0 and row 90 reads
			// entry 29 at 0xb200.
			if (i > 60) {
				dataByteBean1.setByte00("自定义名称" + String.valueOf(i - 60));//名称
				dataByteBean1.setByte01("");//ID号码
				dataByteBean1.setByte02(IdCodeUtil.get_id_code_name(0xb200, i - 61));

			} else {
				dataByteBean1.setByte00(getString(R.string.id_code_contact) + "-" + String.valueOf(i));//名称
				// IdCodeUtil is asked for the zero-based contact index, so row 1 reads entry 0.
				dataByteBean1.setByte01(IdCodeUtil.get_id_code_id(0xb000, i - 1));//ID号码
				// Byte02 is the plain row number for rows 1–50; rows 51–60 read entries 0 to 9
				// from 0xb0c0 instead.
				if (i <= 50) {
					dataByteBean1.setByte02(String.valueOf(i));
				} else {
					dataByteBean1.setByte02(IdCodeUtil.get_id_code_name(0xb0c0, i - 51));
				}
			}
			dataList.add(dataByteBean1);
		}
		// A new dialog is built on each tap and replaces the field, so the listener below cancels
		// the dialog that was current when it was set.
		dtmfDialog = new DialogDtmf(getContext(), 3, dataList, 0);
		dtmfDialog.setBtnOnelickListener(new DialogDtmf.onBtnOnelickListener() {
			@Override
			public void onOneClick() {
				dtmfDialog.cancel();
			}
		});
		dtmfDialog.show();
	}

	private void initViewListener() {

	}


	/**
	 * Turns each switch change into a byte write on its block, reading the switch's own isChecked
	 * rather than the state argument. Plain switches write 1 or 0 through decimal2Hex; the two
	 * work-mode switches change one element of byte10 and keep the rest.
	 */
	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
		@Override
		public void onSwitchBtnChange(View v, boolean state) {
			switch (v.getId()) {
				case R.id.sbtn_dual_freq_wait:
					// On becomes 1 and off becomes 0; setData reads any non-zero value back as on.
					channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
					break;
				case R.id.sbtn_prompt_tone:
					channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
					break;
				case R.id.sbtn_key_speak_prompt:
					channelDataMap.get(0x9000).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
					break;
				case R.id.sbtn_BCL:
					channelDataMap.get(0x9000).setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
					break;
				case R.id.sbtn_alarm_tone:
					channelDataMap.get(0x9010).setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked() ? 1 : 0));
					break;
				case R.id.sbtn_tail_noise_clear:
					channelDataMap.get(0x9010).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
					break;
				case R.id.sbtn_FM_radio_enable:
					channelDataMap.get(0x9010).setByte09(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked() ? 1 : 0));
					break;
				case R.id.sbtn_work_mode:
					// Read, change and write back: the current byte10 is split into an array and
					// only element 0 changes, so the B-side setting in element 4 is kept.
					int[] array_work_mode_a = MathUtil.hex2BinaryInt(channelDataMap.get(0x9010).getByte10());
					if (sbtnWorkMode.isChecked()) {
						array_work_mode_a[0] = 1;
					} else {
						array_work_mode_a[0] = 0;
					}
					// The array is turned back into hex and replaces byte10, as the work_mode_b
					// branch also does.
					channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(array_work_mode_a, 2));
					break;
				case R.id.sbtn_work_mode_b:
					// Same read-modify-write as above but on element 4, which setData uses for the
					// B-side switch.
					int[] array_work_mode_b = MathUtil.hex2BinaryInt(channelDataMap.get(0x9010).getByte10());
					if (sbtnWorkModeB.isChecked()) {
						array_work_mode_b[4] = 1;
					} else {
						array_work_mode_b[4] = 0;
					}
					channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(array_work_mode_b, 2));
					break;
				case R.id.sbtn_keyboard_lock:
					channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
					break;
				case R.id.sbtn_power_on_display:
					channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
					break;
			}
		}
	}


	/**
	 * Returns true unconditionally; none of the fields are checked.
	 */
	public boolean isRightData() {
		return true;
	}


	/**
	 * Binds one editable row for each dtmfDataList entry and, as the text watcher, writes the
	 * focused row's characters into that row's block in channelDataMap. One adapter instance
	 * serves as the watcher for every row, with the row number kept in position.
	 */
	class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
		/**
		 * Row of the EditText that last gained focus; onTextChanged writes to this row, so it must
		 * be set before the watcher is attached.
		 */
		private int position;

		@Override
		public Holder onCreateHolder() {
			// Inflated with no parent, so the row view is attached by the list.
			return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
		}

		@Override
		public void bindHolder(Holder holder, int position) {
			// Rows are labeled from 1, while the data index and block key start at 0.
			holder.mTvName.setText(String.valueOf(position + 1));
			// The shown code is the bean's toString, and no watcher is attached yet, so filling
			// the field here writes nothing back.
			holder.mEtValue.setText(dtmfDataList.get(position).toString());
			// The row index is stored on the field so onFocusChange can recover which row gained
			// focus.
			holder.mEtValue.setTag(position);
			// Only the focus listener is added at bind time; the text watcher is attached only
			// when focus arrives.
			holder.mEtValue.setOnFocusChangeListener(this);
		}

		@Override
		public int getAdapCount() {
			// The row count follows dtmfDataList, which setData's notifyDataSetChanged refreshes.
			return dtmfDataList.size();
		}


		class Holder extends BaseAdap.Holder {
			private final TextView mTvName;
			private final EditText mEtValue;

			protected Holder(View itemView) {
				super(itemView);
				mTvName = itemView.findViewById(R.id.tv_name);
				mEtValue = itemView.findViewById(R.id.et_value);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Updates the bean in dtmfDataList as well as the block, so the adapter's data and the
			// shared map stay in step.
			DtmfBean dtmfBean = dtmfDataList.get(position);
			// The text is split into single characters so each can be looked up in
			// InterphoneUtil.DTMFs.
			char[] chars = s.toString().toCharArray();
			String[] values = new String[chars.length];
			for (int i = 0; i < chars.length; i++) {
				values[i] = String.valueOf(chars[i]);
			}
			// All five bytes are first reset to ff, so shortened or cleared text leaves no stale
			// digits; empty text gives five ff bytes.
			dtmfBean.setByte00("ff");
			dtmfBean.setByte01("ff");
			dtmfBean.setByte02("ff");
			dtmfBean.setByte03("ff");
			dtmfBean.setByte04("ff");
			// Only the first five characters are used; anything after them is dropped. Typing "12"
			// stores the indexes of "1" and "2" in bytes 00 and 01, and bytes 02 to 04 stay ff.
			if (values.length >= 1) {
				// indexOf returns -1 for a character not found in InterphoneUtil.DTMFs, which
				// leaves the byte as ff.
				int selected = Arrays.asList(InterphoneUtil.DTMFs).indexOf(values[0]);
				dtmfBean.setByte00(selected < 0 ? "ff" : MathUtil.decimal2Hex(selected));
			}
			if (values.length >= 2) {
				int selected = Arrays.asList(InterphoneUtil.DTMFs).indexOf(values[1]);
				dtmfBean.setByte01(selected < 0 ? "ff" : MathUtil.decimal2Hex(selected));
			}
			if (values.length >= 3) {
				int selected = Arrays.asList(InterphoneUtil.DTMFs).indexOf(values[2]);
				dtmfBean.setByte02(selected < 0 ? "ff" : MathUtil.decimal2Hex(selected));
			}
			if (values.length >= 4) {
				int selected = Arrays.asList(InterphoneUtil.DTMFs).indexOf(values[3]);
				dtmfBean.setByte03(selected < 0 ? "ff" : MathUtil.decimal2Hex(selected));
			}
			// The fifth character is the last one stored, since the bean holds five code bytes.
			if (values.length >= 5) {
				int selected = Arrays.asList(InterphoneUtil.DTMFs).indexOf(values[4]);
				dtmfBean.setByte04(selected < 0 ? "ff" : MathUtil.decimal2Hex(selected));
			}

			// Each row owns a 16-key step above 0xa000 + 32: row 0 writes to 0xa020, row 1 to
			// 0xa030 and row 2 to 0xa040.
			channelDataMap.get(0xa000 + 32 + 16 * position).setByte00(dtmfBean.getByte00());
			channelDataMap.get(0xa000 + 32 + 16 * position).setByte01(dtmfBean.getByte01());
			channelDataMap.get(0xa000 + 32 + 16 * position).setByte02(dtmfBean.getByte02());
			channelDataMap.get(0xa000 + 32 + 16 * position).setByte03(dtmfBean.getByte03());
			channelDataMap.get(0xa000 + 32 + 16 * position).setByte04(dtmfBean.getByte04());
		}

		public void afterTextChanged(Editable s) {

		}

		/**
		 * Moves the single watcher to whichever field has focus, so edits are written only for the
		 * row being typed in.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText et = (EditText) v;
			// The watcher is added before position changes, but both happen in this call, so
			// position is right by the time typing reaches onTextChanged.
			if (hasFocus) {
				et.addTextChangedListener(this);
				// The tag set in bindHolder gives the row of this field.
				position = (int) et.getTag();
			} else {
				// Detaching on focus loss stops later programmatic text changes on this field,
				// such as rebinding, from writing into the map.
				et.removeTextChangedListener(this);
			}
		}
	}
}

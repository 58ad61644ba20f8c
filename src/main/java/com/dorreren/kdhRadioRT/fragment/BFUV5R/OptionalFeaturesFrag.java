/*
 * Shows and edits the radio's optional-feature settings, which are held as hex strings in
 * DataByteBean rows of the shared Variables.channelDataMap and in Variables.dtmfDataList.
 * onCreateView builds the view once and then runs initUI, initDialog, initViewListener and setData
 * in that order, so widgets exist before listeners and data are attached. Each edit goes straight
 * back into the shared rows. Clicking a text row lets onClick fill datas and remember the row in
 * editView, and the picker's onItemClick then stores the chosen index in the matching byte.
 * Switches store 1 or 0, or one entry of the decoded byte 10, through OnSwitchBtnChangeListener,
 * and the two edit fields and the DTMF list store up to five characters as bytes.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV5R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.NestView2ListView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.bean.Constants;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.DtmfBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 可选功能页面
 */

public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and returned on every later onCreateView call, so the widgets and
     * their listeners live as long as the fragment instance.
     */
    private View inflate;
    private IconEditClearView iecvChannelCount;
    private TextView tvUhfVhfScope;
    private TextView tvSquelchLevel;
    private TextView tvBatterySave;
    private TextView tvVOX;
    private TextView tvAutoBacklight;
    private SwitchButton sbtnDualFreqWait;
    private SwitchButton sbtnPromptTone;
    private TextView tvTOT;
    private TextView tvVoicePrompt;
    private SwitchButton sbtnAutoKeyLock;
    private SwitchButton sbtnBCL;
    private TextView tvWaitBacklight;
    private TextView tvReceiveBacklight;
    private TextView tvTransmitBacklight;
    private TextView tvAlarmMode;
    private SwitchButton sbtnAlarmTone;
    private SwitchButton sbtnPowerOnDisplay;
    private SwitchButton sbtnRogerBeep;
    private SwitchButton sbtnWorkType;
    private SwitchButton sbtnFMRadioEnable;
    private SwitchButton sbtnReset;
    private SwitchButton sbtnMenuSetting;
    private SwitchButton sbtnWorkMode;
    private SwitchButton sbtnKeyboardLock;
    private TextView tvTransmitDualFreq;
    private SwitchButton sbtnTailNoiseClear;
    private TextView tvPassRepertNoiseClear;
    private TextView tvPassRepertNoise;
    private TextView tvAChannelDisplayWay;
    private TextView tvBChannelDisplayWay;
    private TextView tvScanWay;
    private TextView tvPTT_id;
    private TextView tvPTTDelay;
    /**
     * Adapter for the DTMF code list; setData refreshes it once all the other rows have been read.
     */
    private DtmfAdap mDtmfAdap;
    private TextView tvDTMFSt;
    private TextView tvDurationTime;
    private TextView tvBreakTime;
    private IconEditClearView iecvInterphoneId;
    /**
     * One picker dialog shared by every selectable text row; onClick swaps in a new option list
     * before each use.
     */
    private ListViewDialog mDialog;
    /**
     * Row that opened the picker. onItemClick switches on its id to decide which label and which
     * byte to update, so onClick must set it before a choice is made.
     */
    private View editView;
    /**
     * Option labels for the open picker. onClick rebuilds the list and onItemClick reads the
     * chosen label back from it, so both sides see the same list positions.
     */
    private ArrayList<String> datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the setup only on the first call. A recreated view hierarchy reuses the cached
        // root, and setData is not re-run then.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.optional_bfuv5r, null);
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * 给控件添加监听器
     */
    private void initViewListener() {
        // Stores the typed ID in bytes 10 to 14 of the DTMF_0CA0 row, one character per byte.
        iecvInterphoneId.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Clears all five bytes to ff first so that a shorter ID leaves no stale
                // characters. setData skips any byte equal to 0xFF when it rebuilds the ID.
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte10("ff");
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte11("ff");
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte12("ff");
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte13("ff");
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte14("ff");
                // Only the first five characters are used; any further ones are ignored.
                char[] chars = s.toString().toCharArray();
                if (chars.length >= 1) {
                    // Prefixes "0" to the character, so a digit d becomes the hex string "0d". For
                    // example, "123" gives bytes 01, 02, 03, ff, ff, and setData parses these back
                    // to "123".
                    Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte10("0" + chars[0]);
                }
                if (chars.length >= 2) {
                    Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte11("0" + chars[1]);
                }
                if (chars.length >= 3) {
                    Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte12("0" + chars[2]);
                }
                if (chars.length >= 4) {
                    Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte13("0" + chars[3]);
                }
                if (chars.length >= 5) {
                    Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte14("0" + chars[4]);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Checks the typed channel count and stores it in byte 14 of the CHOOSABLE_INFO_0E40H row.
        // initUI hides this field's parent, so it is only reachable through code.
        iecvChannelCount.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Sets the upper bound to 128 on every change, overwriting whatever the shared
                // variable held before.
                Variables.channelCount = 128;
                Integer inputCount = 0;
                // An empty field counts as 0, which fails the range check below and shows the
                // error.
                if (!TextUtils.isEmpty(s)) {
                    inputCount = Integer.valueOf(s.toString());
                }
                // Accepts only 1 to channelCount. For example, "64" clears the error and stores
                // the hex form of 64, while "0" or "200" shows "1~128" and leaves the stored byte
                // unchanged.
                if (inputCount > 0 && inputCount <= Variables.channelCount) {
                    iecvChannelCount.clearError();
                    Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E40H).setByte14(MathUtil.decimal2Hex(inputCount));
                } else {
                    iecvChannelCount.setErrorInfo("1~" + Variables.channelCount);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    /**
     * Creates the shared picker with an empty title. Its item listener turns a chosen list
     * position into both the row's label and its stored byte.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are looked up again on each choice rather than kept, so the listener always
                // writes into whatever row objects the map holds at that moment.
                DataByteBean Ctcss_timing = Variables.channelDataMap.get(Constants.DTMF_0CB0);
                DataByteBean basicFunctionView = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E20H);
                DataByteBean functionVFO = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E30H);
                DataByteBean systemParameter = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E40H);
                // Every case stores the list position itself as the byte value, so each option
                // list that onClick builds must be in the same order as the byte values the device
                // uses. setData decodes those same values when it reads them back.
                switch (editView.getId()) {
                    case R.id.tv_squelch_level:
                        // The squelch list holds the strings "0" to "9", so the position is also
                        // the label.
                        tvSquelchLevel.setText(String.valueOf(position));
                        basicFunctionView.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_battery_save:
                        tvBatterySave.setText(datas.get(position));
                        basicFunctionView.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        basicFunctionView.setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        basicFunctionView.setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        basicFunctionView.setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        basicFunctionView.setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_wait_backlight:
                        tvWaitBacklight.setText(datas.get(position));
                        functionVFO.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_receive_backlight:
                        tvReceiveBacklight.setText(datas.get(position));
                        functionVFO.setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_backlight:
                        tvTransmitBacklight.setText(datas.get(position));
                        functionVFO.setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        systemParameter.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_dual_frequency:
                        tvTransmitDualFreq.setText(datas.get(position));
                        systemParameter.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        systemParameter.setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        systemParameter.setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        functionVFO.setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        functionVFO.setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        functionVFO.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        functionVFO.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        functionVFO.setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_DTMF_ST:
                        tvDTMFSt.setText(datas.get(position));
                        functionVFO.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        // Position p is labelled p*10+50 ms. For example, position 5 gives "100ms"
                        // and stores the hex form of 5; setData applies the same formula when
                        // reading.
                        tvDurationTime.setText((position * 10 + 50) + "ms");
                        Ctcss_timing.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText((position * 10 + 50) + "ms");
                        Ctcss_timing.setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * 控件初始化
     */
    private void initUI() {
        // Creates the list here, so it exists before onClick first clears it.
        datas = new ArrayList<>();
        iecvChannelCount = inflate.findViewById(R.id.iecv_channel_count);
        ((View) iecvChannelCount.getParent()).setVisibility(View.GONE);
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope); //频率范围
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        tvBatterySave = inflate.findViewById(R.id.tv_battery_save);
        tvVOX = inflate.findViewById(R.id.tv_VOX);
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
        tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);
        tvDTMFSt = inflate.findViewById(R.id.tv_DTMF_ST);
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);
        tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);
        tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);
        tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);
        sbtnBCL = inflate.findViewById(R.id.sbtn_BCL);
        sbtnAutoKeyLock = inflate.findViewById(R.id.sbtn_auto_key_lock);
        tvWaitBacklight = inflate.findViewById(R.id.tv_wait_backlight);
        tvReceiveBacklight = inflate.findViewById(R.id.tv_receive_backlight);
        tvTransmitBacklight = inflate.findViewById(R.id.tv_transmit_backlight);
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);
        sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);
        tvTransmitDualFreq = inflate.findViewById(R.id.tv_transmit_dual_frequency);
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);
        sbtnRogerBeep = inflate.findViewById(R.id.sbtn_roger_beep);

        sbtnWorkType = inflate.findViewById(R.id.sbtn_work_type);
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
        sbtnReset = inflate.findViewById(R.id.sbtn_reset);
        sbtnMenuSetting = inflate.findViewById(R.id.sbtn_menu_setting);

        sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);

        // Local only: the list view is needed just to attach the adapter at the end of this
        // method.
        NestView2ListView nvlvDTMF = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        iecvInterphoneId = inflate.findViewById(R.id.iecv_interphone_id);

        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);

        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        tvTOT.setOnClickListener(this);
        tvVoicePrompt.setOnClickListener(this);
        // Each switch gets its own listener instance. All of them run the same code, which decides
        // what to write from the switch id.
        sbtnDualFreqWait.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPromptTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        tvDTMFSt.setOnClickListener(this);
        tvScanWay.setOnClickListener(this);
        tvPTT_id.setOnClickListener(this);
        tvPTTDelay.setOnClickListener(this);
        tvAChannelDisplayWay.setOnClickListener(this);
        tvBChannelDisplayWay.setOnClickListener(this);
        tvWaitBacklight.setOnClickListener(this);
        tvReceiveBacklight.setOnClickListener(this);
        tvTransmitBacklight.setOnClickListener(this);
        sbtnBCL.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnAutoKeyLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        tvAlarmMode.setOnClickListener(this);
        tvTransmitDualFreq.setOnClickListener(this);
        tvPassRepertNoiseClear.setOnClickListener(this);
        tvPassRepertNoise.setOnClickListener(this);
        sbtnAlarmTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnTailNoiseClear.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPowerOnDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnRogerBeep.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        sbtnWorkType.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFMRadioEnable.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnReset.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnMenuSetting.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        sbtnWorkMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        // Presumably moves the cursor to the end of the text in both edit fields, so typing
        // continues after any value that setData fills in.
        iecvChannelCount.setSeletionEnd();
        iecvInterphoneId.setSeletionEnd();

        // The adapter reads Variables.dtmfDataList directly, so the list shows whatever that
        // shared list holds when it is bound.
        mDtmfAdap = new DtmfAdap();
        nvlvDTMF.setAdapter(mDtmfAdap);
    }

    /**
     * 设置数据
     */
    public void setData() {
        // Each row may be absent from the map. The method fills the widgets group by group and
        // returns at the first missing row, so the groups after it keep their previous or layout
        // text.
        DataByteBean basicFunctionView = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E20H);
        DataByteBean functionVFO = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E30H);
        DataByteBean systemParameter = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E40H);
        DataByteBean InterphoneID = Variables.channelDataMap.get(Constants.DTMF_0CA0);
        DataByteBean Ctcss_timing = Variables.channelDataMap.get(Constants.DTMF_0CB0);

        // Without the CHOOSABLE_INFO_0E20H row nothing is filled, not even the frequency range
        // label below.
        if (basicFunctionView == null) {
            return;
        }

        // Fills the format string with the UHF minimum and maximum and then the VHF minimum and
        // maximum, in that order, from shared variables rather than from the byte rows.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope),
                Variables.freqScopeUhfMin, Variables.freqScopeUhfMax,
                Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
        // Every byte is stored as a hex string, so it is parsed with radix 16; for example, "0a"
        // gives 10.
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(basicFunctionView.getByte00(), 16)));
        int Battery_Save = Integer.parseInt(basicFunctionView.getByte03(), 16);
        // The value 0 is shown as off, and any other value n as "1:n"; this matches the picker,
        // whose positions 1 to 4 read "1:1" to "1:4".
        tvBatterySave.setText(Battery_Save == 0 ? getString(R.string.off) : "1:" + Battery_Save);
        int VOX = Integer.parseInt(basicFunctionView.getByte04(), 16);
        tvVOX.setText(VOX == 0 ? getString(R.string.off) : String.valueOf(VOX));
        int Auto_BL = Integer.parseInt(basicFunctionView.getByte06(), 16);
        tvAutoBacklight.setText(Auto_BL == 0 ? getString(R.string.off) : Auto_BL + "");
        sbtnDualFreqWait.setChecked(Integer.parseInt(basicFunctionView.getByte07(), 16) != 0);
        sbtnPromptTone.setChecked(Integer.parseInt(basicFunctionView.getByte08(), 16) != 0);
        // The stored value n is shown as (n+1)*15 seconds. For example, byte 03 gives 60s and byte
        // 27 (decimal 39) gives 600s, the last entry of the 40-entry picker list.
        tvTOT.setText((Integer.parseInt(basicFunctionView.getByte09(), 16) + 1) * 15 + "s");
        // Only the values 0 to 2 have labels. Any other value leaves the label's current text in
        // place, and the same holds for the other chains of checks below.
        if (Integer.parseInt(basicFunctionView.getByte14(), 16) == 0) {
            tvVoicePrompt.setText(getString(R.string.off));
        } else if (Integer.parseInt(basicFunctionView.getByte14(), 16) == 1) {
            tvVoicePrompt.setText("English");
        } else if (Integer.parseInt(basicFunctionView.getByte14(), 16) == 2) {
            tvVoicePrompt.setText("中文");
        }
        // The VFO function row covers DTMF-ST, scan, PTT and the backlight colours; without it,
        // everything from here on is left unfilled.
        if (functionVFO == null) {
            return;
        }

        if (Integer.parseInt(functionVFO.getByte00(), 16) == 0) {
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(functionVFO.getByte00(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(functionVFO.getByte00(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(functionVFO.getByte00(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }

        if (Integer.parseInt(functionVFO.getByte02(), 16) == 0) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(functionVFO.getByte02(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(functionVFO.getByte02(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }

        if (Integer.parseInt(functionVFO.getByte03(), 16) == 0) {
            // 0关闭
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(functionVFO.getByte03(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(functionVFO.getByte03(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(functionVFO.getByte03(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        }

        // The byte is shown directly as seconds, matching the 0 s to 30 s picker list, where the
        // position equals the value.
        tvPTTDelay.setText(Integer.parseInt(functionVFO.getByte04(), 16) + "s");

        if (Integer.parseInt(functionVFO.getByte05(), 16) == 0) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        } else if (Integer.parseInt(functionVFO.getByte05(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(functionVFO.getByte05(), 16) == 2) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }

        if (Integer.parseInt(functionVFO.getByte06(), 16) == 0) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        } else if (Integer.parseInt(functionVFO.getByte06(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(functionVFO.getByte06(), 16) == 2) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }

        // Any nonzero value counts as on. OnSwitchBtnChangeListener writes back only 1 or 0.
        sbtnBCL.setChecked(Integer.parseInt(functionVFO.getByte07(), 16) != 0);
        sbtnAutoKeyLock.setChecked(Integer.parseInt(functionVFO.getByte08(), 16) != 0);

        if (Integer.parseInt(functionVFO.getByte13(), 16) == 0) {
            tvWaitBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(functionVFO.getByte13(), 16) == 1) {
            tvWaitBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(functionVFO.getByte13(), 16) == 2) {
            tvWaitBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(functionVFO.getByte13(), 16) == 3) {
            tvWaitBacklight.setText(getString(R.string.purple));
        }

        if (Integer.parseInt(functionVFO.getByte14(), 16) == 0) {
            tvReceiveBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(functionVFO.getByte14(), 16) == 1) {
            tvReceiveBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(functionVFO.getByte14(), 16) == 2) {
            tvReceiveBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(functionVFO.getByte14(), 16) == 3) {
            tvReceiveBacklight.setText(getString(R.string.purple));
        }

        if (Integer.parseInt(functionVFO.getByte15(), 16) == 0) {
            tvTransmitBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(functionVFO.getByte15(), 16) == 1) {
            tvTransmitBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(functionVFO.getByte15(), 16) == 2) {
            tvTransmitBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(functionVFO.getByte15(), 16) == 3) {
            tvTransmitBacklight.setText(getString(R.string.purple));
        }

        // The system parameter row holds the alarm, dual-transmit, noise, bit-switch and
        // channel-count settings.
        if (systemParameter == null) {
            return;
        }

        if (Integer.parseInt(systemParameter.getByte00(), 16) == 0) {
            // 站点
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(systemParameter.getByte00(), 16) == 1) {
            // 报警
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(systemParameter.getByte00(), 16) == 2) {
            // 报警码
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }

        if (Integer.parseInt(systemParameter.getByte02(), 16) == 0) {
            // 关
            tvTransmitDualFreq.setText(getString(R.string.off));
        } else if (Integer.parseInt(systemParameter.getByte02(), 16) == 1) {
            // A频带发射
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        } else if (Integer.parseInt(systemParameter.getByte02(), 16) == 2) {
            // B频带发射
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }

        sbtnTailNoiseClear.setChecked(Integer.parseInt(systemParameter.getByte03(), 16) != 0);
        // The byte is scaled by 100 ms. For example, byte 03 shows "300ms", which is position 3 of
        // the 0 to 1000 ms picker list.
        tvPassRepertNoiseClear.setText(Integer.parseInt(systemParameter.getByte04(), 16) * 100 + "ms");
        tvPassRepertNoise.setText(Integer.parseInt(systemParameter.getByte05(), 16) * 100 + "ms");
        sbtnPowerOnDisplay.setChecked(Integer.parseInt(systemParameter.getByte06(), 16) != 0);
        sbtnRogerBeep.setChecked(Integer.parseInt(systemParameter.getByte07(), 16) != 0);

        // Byte 10 packs several on/off settings. It is decoded into an array and read at indices
        // 7, 4, 3, 1 and 0, the same indices OnSwitchBtnChangeListener writes. If decoding gives
        // null, these switches keep their current state.
        int[] binaryByte10 = MathUtil.hex2BinaryInt(systemParameter.getByte10());
        if (binaryByte10 != null) {
            // Index 7 drives the work-type switch. Indices 2, 5 and 6 are neither shown nor
            // changed here.
            sbtnWorkType.setChecked(binaryByte10[7] != 0);
            sbtnFMRadioEnable.setChecked(binaryByte10[4] != 0); //FM启用
            sbtnAlarmTone.setChecked(binaryByte10[3] != 0); //报警音
            sbtnReset.setChecked(binaryByte10[1] != 0);
            sbtnMenuSetting.setChecked(binaryByte10[0] != 0);
        }

        sbtnWorkMode.setChecked(Integer.parseInt(systemParameter.getByte12(), 16) != 0);
        sbtnKeyboardLock.setChecked(Integer.parseInt(systemParameter.getByte13(), 16) != 0);
        // Shows the stored channel count as a decimal string, which the channel-count field's
        // listener checks when its text changes.
        iecvChannelCount.setInputInfo(Integer.parseInt(systemParameter.getByte14(), 16) + "");

        // The DTMF_0CA0 row holds the interphone ID that the ID field edits.
        if (InterphoneID == null) {
            return;
        }
        // Each ID byte is parsed to a number and appended in decimal. For example, byte 07 adds
        // "7", which matches the single-digit encoding used by the ID field's listener.
        int ID0 = Integer.parseInt(InterphoneID.getByte10(), 16);
        int ID1 = Integer.parseInt(InterphoneID.getByte11(), 16);
        int ID2 = Integer.parseInt(InterphoneID.getByte12(), 16);
        int ID3 = Integer.parseInt(InterphoneID.getByte13(), 16);
        int ID4 = Integer.parseInt(InterphoneID.getByte14(), 16);

        int TOT_flag = Integer.parseInt(InterphoneID.getByte15(), 16);
        String id = "";
        // A byte of 0xFF marks an unused position and is skipped. An ID of three digits therefore
        // leaves bytes 13 and 14 out of the text.
        if (ID0 != 0xFF) {
            id = id + ID0;
        }
        if (ID1 != 0xFF) {
            id = id + ID1;
        }
        if (ID2 != 0xFF) {
            id = id + ID2;
        }
        if (ID3 != 0xFF) {
            id = id + ID3;
        }
        if (ID4 != 0xFF) {
            id = id + ID4;
        }

        // Listeners were attached in initViewListener before this call. If setting the text raises
        // a change callback, it re-encodes the same ID into the same bytes.
        iecvInterphoneId.setInputInfo(id);

        if (Ctcss_timing == null) {
            return;
        }
        // Bytes 2 and 3 of the DTMF_0CB0 row are indices into the 50 ms to 2000 ms list that
        // onClick builds.
        int Send_Duration_Time = Integer.parseInt(Ctcss_timing.getByte02(), 16);
        int Send_Break_Time = Integer.parseInt(Ctcss_timing.getByte03(), 16);

        // Uses the same p*10+50 formula as the picker. For example, byte 00 shows "50ms", and byte
        // c3 (decimal 195) shows "2000ms".
        tvDurationTime.setText((Send_Duration_Time * 10 + 50) + "ms");
        tvBreakTime.setText((Send_Break_Time * 10 + 50) + "ms");

        // Refreshed last, and only when every earlier row was present, so the DTMF list is redrawn
        // only after a full load.
        mDtmfAdap.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clears the shared option list before building the new one. When a view id matches no
        // case, the list is left empty and editView still points at that view.
        datas.clear();
        // Records the source row before the picker can return a choice for it.
        editView = v;
        switch (v.getId()) {
            case R.id.tv_squelch_level:
                // Squelch levels 0 to 9, where the position equals the value.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_battery_save:
                datas.add(getString(R.string.off));
                // Off at position 0, then "1:1" to "1:4", so the position stored by onItemClick
                // equals the ratio's second number.
                for (int i = 0; i < 4; i++) {
                    datas.add("1:" + (i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_VOX:
                datas.add(getString(R.string.off));
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_backlight:
                datas.add(getString(R.string.off));
                for (int i = 0; i < 5; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_duration_time:
                // 196 entries from 50 ms to 2000 ms in steps of 10 ms, so the stored position
                // ranges from 0 to 195.
                for (int i = 0; i < 196; i++) {
                    datas.add((i * 10 + 50) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_break_time:
                for (int i = 0; i < 196; i++) {
                    datas.add((i * 10 + 50) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_voice_prompt:
                datas.add(getString(R.string.off));
                datas.add("English");
                datas.add("中文");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer:
                // 40 entries, from position 0 ("15s") to position 39 ("600s").
                for (int i = 0; i <= 39; i++) {
                    datas.add((((i + 1) * 15) + "s"));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_DTMF_ST:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.button));
                datas.add(getString(R.string.identity_code));
                datas.add(getString(R.string.dtmf_st_both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scan_way:
                datas.add(getString(R.string.time));
                datas.add(getString(R.string.carrier_wave));
                datas.add(getString(R.string.search));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_ID:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_delay:
                // 31 entries from 0 s to 30 s, where the position equals the stored value.
                for (int i = 0; i < 31; i++) {
                    datas.add(String.valueOf(i) + "s");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_A_channel_display_way:
            // The A and B display rows share one list. onItemClick still tells them apart through
            // editView and writes byte 05 or byte 06.
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_num));
                datas.add(getString(R.string.channel_num_and_name));
                datas.add(getString(R.string.channel_num_and_freq));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_wait_backlight:
            case R.id.tv_receive_backlight:
            case R.id.tv_transmit_backlight:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.blue));
                datas.add(getString(R.string.orange));
                datas.add(getString(R.string.purple));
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
            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:
                // 11 entries from 0 ms to 1000 ms in steps of 100 ms, shared by both noise rows.
                // The chosen position n is stored and read back as n*100 ms.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * @return 始终为 true
     */
    public boolean isRightData() {
        return true;
    }

    /**
     * Binds one numbered row per entry in Variables.dtmfDataList. It also acts as the single
     * TextWatcher and focus listener for every row's edit field, moving the watcher to whichever
     * field has focus.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {

        @Override
        public int getAdapCount() {
            // The row count follows the shared list's size at the time the list view asks for it.
            return Variables.dtmfDataList.size();
        }

        @Override
        public Holder onCreateHolder() {
            // Inflates the row layout with no parent; the Holder then caches its two child views.
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            // Rows are numbered from 1, while list and tag positions start at 0.
            holder.mTvName.setText(String.valueOf(position + 1));
            holder.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            // Stores the list position on the edit field so that onFocusChange can tell which
            // entry the watcher should edit.
            holder.mEtValue.setTag(position);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Entry being edited. A single field shared by all rows, updated on each focus gain, so
         * text changes are always written to the most recently focused row.
         */
        private int position;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Writes each change both to the DtmfBean and to the matching row of channelDataMap,
            // which is found at DTMF_MIN plus 16 for each list position; for example, position 2
            // uses DTMF_MIN + 32.
            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            char[] chars = s.toString().toCharArray();
            String[] strings = new String[chars.length];
            for (int i = 0; i < chars.length; i++) {
                strings[i] = String.valueOf(chars[i]);
            }
            // Bytes 00 to 04 are reset to ff before the new characters are written. Deleting
            // characters therefore marks the freed positions as unused, and text beyond five
            // characters is ignored.
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");

            if (chars.length >= 1) {
                // Each character is stored as its index in InterphoneUtil.DTMFs. A character not
                // in that table leaves the byte as ff.
                dtmfBean.setByte00(IdCodeUtil.dtmfHex(strings[0]));
            }
            if (chars.length >= 2) {
                dtmfBean.setByte01(IdCodeUtil.dtmfHex(strings[1]));
            }
            if (chars.length >= 3) {
                dtmfBean.setByte02(IdCodeUtil.dtmfHex(strings[2]));
            }
            if (chars.length >= 4) {
                dtmfBean.setByte03(IdCodeUtil.dtmfHex(strings[3]));
            }
            if (chars.length >= 5) {
                dtmfBean.setByte04(IdCodeUtil.dtmfHex(strings[4]));
            }
            // 每组 DTMF 在数据表中占 16 字节
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 16).setByte00(dtmfBean.getByte00());
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 16).setByte01(dtmfBean.getByte01());
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 16).setByte02(dtmfBean.getByte02());
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 16).setByte03(dtmfBean.getByte03());
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 16).setByte04(dtmfBean.getByte04());
        }


        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Assumes the focus listener is only set on EditText views, which holds because
            // bindHolder attaches it only to mEtValue.
            EditText editView = (EditText) v;
            // Attaching the watcher only while a field has focus keeps the text set during binding
            // from triggering writes on rows that are not being edited.
            if (hasFocus) {
                editView.addTextChangedListener(this);
                // The tag is read after the watcher is added; both steps run in this callback,
                // before any typed text reaches onTextChanged.
                position = (int) editView.getTag();
            } else {
                // Detaching on focus loss stops one watcher from being registered on many recycled
                // fields at once.
                editView.removeTextChangedListener(this);
            }
        }

        /**
         * Caches the row's label and edit field so that binding does not search the layout again.
         */
        class Holder extends BaseAdap.Holder{
            private final TextView mTvName;
            private final EditText mEtValue;

            protected Holder(View itemView) {
                super(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mEtValue = itemView.findViewById(R.id.et_value);
            }
        }
    }
    /**
     * Shared handler for every switch. Plain switches store 1 or 0 in their own byte; bit switches
     * change one index of the decoded byte 10 and store the whole array again.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean isChange) {
            // The switch's new state is read from the widget with isChecked, not from the isChange
            // argument.
            DataByteBean basicFunctionView = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E20H);
            DataByteBean functionVFO = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E30H);
            DataByteBean systemParameter = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E40H);

            // Byte 10 is decoded fresh on each toggle, so a bit switch changes only its own index
            // and keeps the stored values of the others.
            int[] binaryByte10 = MathUtil.hex2BinaryInt(systemParameter.getByte10());
            // If byte 10 cannot be decoded, the method returns before the switch, so no switch of
            // any kind writes its state.
            if (binaryByte10 == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.sbtn_dual_freq_wait:
                    // Stores the hex form of 1 when checked and of 0 when not; setData treats any
                    // nonzero byte as on.
                    basicFunctionView.setByte07(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_prompt_tone:
                    basicFunctionView.setByte08(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_BCL:
                    functionVFO.setByte07(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_auto_key_lock:
                    functionVFO.setByte08(MathUtil.decimal2Hex(sbtnAutoKeyLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_alarm_tone:
                    // Alarm tone shares byte 10 with the work-type, FM, reset and menu switches
                    // and uses index 3 of the decoded array.
                    binaryByte10[3] = sbtnAlarmTone.isChecked() ? 1 : 0;
                    // Encodes the changed array back into byte 10, the same byte that setData
                    // decodes at indices 7, 4, 3, 1 and 0.
                    systemParameter.setByte10(MathUtil.binaryInt2Hex(binaryByte10, 2));
                    break;
                case R.id.sbtn_tail_noise_clear:
                    systemParameter.setByte03(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_power_on_display:
                    systemParameter.setByte06(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_roger_beep:
                    systemParameter.setByte07(MathUtil.decimal2Hex(sbtnRogerBeep.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_work_type:
                    binaryByte10[7] = sbtnWorkType.isChecked() ? 1 : 0;
                    systemParameter.setByte10(MathUtil.binaryInt2Hex(binaryByte10, 2));
                    break;
                case R.id.sbtn_FM_radio_enable:
                    binaryByte10[4] = sbtnFMRadioEnable.isChecked() ? 1 : 0;
                    systemParameter.setByte10(MathUtil.binaryInt2Hex(binaryByte10, 2));
                    break;
                case R.id.sbtn_reset:
                    binaryByte10[1] = sbtnReset.isChecked() ? 1 : 0;
                    systemParameter.setByte10(MathUtil.binaryInt2Hex(binaryByte10, 2));
                    break;
                case R.id.sbtn_menu_setting:
                    binaryByte10[0] = sbtnMenuSetting.isChecked() ? 1 : 0;
                    systemParameter.setByte10(MathUtil.binaryInt2Hex(binaryByte10, 2));
                    break;

                case R.id.sbtn_work_mode:
                    systemParameter.setByte12(MathUtil.decimal2Hex(sbtnWorkMode.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_keyboard_lock:
                    systemParameter.setByte13(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
            }
        }
    }
}

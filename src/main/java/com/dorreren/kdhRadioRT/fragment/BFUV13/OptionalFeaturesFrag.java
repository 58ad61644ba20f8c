/*
 * Edits a radio's optional settings, which are held as hex byte strings in the shared
 * Variables.channelDataMap under Constants block keys, plus per-row codes in
 * Variables.dtmfDataList. setData reads those bytes into text views, switches and input fields,
 * and every user edit writes straight back into the same beans. A click on a text view fills the
 * shared datas list and records the view in editView. The dialog's item callback then uses
 * editView to pick which byte receives the chosen index. Switches write 0 or 1, or one entry of a
 * bit array, through OnSwitchBtnChangeListener, while DtmfAdap writes typed DTMF codes into both
 * the list entry and the matching map block.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV13;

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
 * Implements View.OnClickListener itself so that every list-style text view shares one onClick.
 * isRightData is the one check it exposes to callers.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {


    /**
     * Root view, inflated once and reused; onCreateView only builds and fills the UI while this is
     * null.
     */
    private View inflate;
    /**
     * Option labels for the dialog that is currently in use. onClick rebuilds this list and the
     * dialog callback reads the label at the chosen position, so both must work on the same list.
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
    private TextView tvDTMFSt;
    private TextView tvScanWay;
    private TextView tvPTT_id;
    private TextView tvPTTDelay;
    private TextView tvAChannelDisplayWay;
    private TextView tvBChannelDisplayWay;
    private SwitchButton sbtnBCL;
    private SwitchButton sbtnAutoKeyLock;
    private TextView tvWaitBacklight;
    private TextView tvReceiveBacklight;
    private TextView tvTransmitBacklight;
    private TextView tvAlarmMode;
    private SwitchButton sbtnAlarmTone;
    private TextView tvTransmitDualFreq;
    private SwitchButton sbtnTailNoiseClear;
    private TextView tvPassRepertNoiseClear;
    private TextView tvPassRepertNoise;
    private SwitchButton sbtnPowerOnDisplay;
    private SwitchButton sbtnRogerBeep;
    private SwitchButton sbtnWorkType;
    private SwitchButton sbtnFMRadioEnable;
    private SwitchButton sbtnReset;
    private SwitchButton sbtnMenuSetting;
    private SwitchButton sbtnWorkMode;
    private SwitchButton sbtnKeyboardLock;
    private TextView tvDurationTime, tvBreakTime;
    private IconEditClearView iecvInterphoneId;
    private IconEditClearView iecvChannelCount;

    /**
     * One dialog reused for every list setting; its items come from datas.
     */
    private ListViewDialog mDialog;
    /**
     * Last clicked text view. onItemClick switches on its id, so onClick must set it before any
     * item is chosen.
     */
    private View editView;
    /**
     * Adapter for the DTMF code rows, kept so that setData can refresh it.
     */
    private DtmfAdap mDtmfAdap;

    public OptionalFeaturesFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while inflate is null, so a recreated view does not repeat setup and
        // listener wiring. The order matters: initUI finds the views and creates mDtmfAdap, which
        // setData relies on.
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
     * Wires the two input fields so that each text change writes its value straight into a map
     * block.
     */
    private void initViewListener() {

        // Interphone ID field: each edit rewrites bytes 10 to 14 of the DTMF_0CA0 block from the
        // current text.
        iecvInterphoneId.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // All five bytes are reset to ff first, so a shorter ID clears the digits it no
                // longer has. For example, going from 123 to 12 leaves byte12 at ff.
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte10("ff");
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte11("ff");
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte12("ff");
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte13("ff");
                Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte14("ff");

                // Each character is stored as '0' followed by that character, so '7' becomes "07",
                // which setData parses as hex 7 and shows as 7 again. Characters beyond the fifth
                // are not stored.
                char[] chars = s.toString().toCharArray();
                if (chars.length >= 1) Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte10("0" + chars[0]);
                if (chars.length >= 2) Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte11("0" + chars[1]);
                if (chars.length >= 3) Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte12("0" + chars[2]);
                if (chars.length >= 4) Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte13("0" + chars[3]);
                if (chars.length >= 5) Variables.channelDataMap.get(Constants.DTMF_0CA0).setByte14("0" + chars[4]);
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });


        // Channel count field: validates the typed number and, when it is in range, stores it in
        // byte14 of the CHOOSABLE_INFO_0E40H block.
        iecvChannelCount.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The upper bound is set here on every edit and is used both for the range check
                // and for the error text.
                Variables.channelCount = 128;

                // An empty field leaves data at 0, which falls outside the range and shows the
                // error.
                int data = 0;

                if (!TextUtils.isEmpty(s)) {
                    data = Integer.valueOf(s.toString());
                }

                // Example: 16 clears the error and stores decimal2Hex(16), while 0 or 200 shows
                // "1~128" and leaves byte14 unchanged, so the block keeps its last valid count.
                if (data <= 0 || data > Variables.channelCount) {
                    iecvChannelCount.setErrorInfo("1~" + Variables.channelCount);
                } else {
                    iecvChannelCount.clearError();
                    Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E40H).setByte14(MathUtil.decimal2Hex(data));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });


    }

    /**
     * Reports whether the page's input can be used. Only the channel count error is checked, so
     * the interphone ID and DTMF rows do not affect the result.
     */
    public boolean isRightData() {
        if (iecvChannelCount.isHasError()) {
            return false;
        }
        return true;
    }

    /**
     * Builds the single list dialog; its item callback writes the chosen index into a block byte
     * selected by editView.
     */
    private void initDialog() {
        // The empty title is passed once here; each list setting only changes the dialog's items
        // through setDataList.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four blocks are looked up on every click, but only the one that matches
                // editView is written.
                DataByteBean durationBTBean = Variables.channelDataMap.get(Constants.DTMF_0CB0);
                DataByteBean android_prompt_voiceBean = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E20H);
                DataByteBean dataByteBean = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E30H);
                DataByteBean dataByteBean2 = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E40H);

                // Byte mapping: CHOOSABLE_INFO_0E20H takes squelch, battery save, VOX, auto
                // backlight, time-out timer and voice prompt. 0E30H takes DTMF ST through transmit
                // backlight. 0E40H takes alarm mode, transmit dual frequency and the two noise
                // times. DTMF_0CB0 takes the sending duration and break times.
                switch (editView.getId()) {
                    case R.id.tv_squelch_level:
                        tvSquelchLevel.setText(String.valueOf(position));
                        android_prompt_voiceBean.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_battery_save:
                        tvBatterySave.setText(datas.get(position));
                        android_prompt_voiceBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        android_prompt_voiceBean.setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        android_prompt_voiceBean.setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        // Index i is labelled (i+1)*15 s, so picking 60s stores 3, and setData
                        // turns 3 back into (3+1)*15 = 60s.
                        tvTOT.setText(datas.get(position));
                        android_prompt_voiceBean.setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        android_prompt_voiceBean.setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_DTMF_ST:
                        tvDTMFSt.setText(datas.get(position));
                        dataByteBean.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        dataByteBean.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        dataByteBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        dataByteBean.setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        dataByteBean.setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        dataByteBean.setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_wait_backlight:
                        tvWaitBacklight.setText(datas.get(position));
                        dataByteBean.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_receive_backlight:
                        tvReceiveBacklight.setText(datas.get(position));
                        dataByteBean.setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_backlight:
                        tvTransmitBacklight.setText(datas.get(position));
                        dataByteBean.setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        dataByteBean2.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_dual_frequency:
                        tvTransmitDualFreq.setText(datas.get(position));
                        dataByteBean2.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        dataByteBean2.setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        dataByteBean2.setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        // The text is rebuilt from the index rather than read from datas. Index 5
                        // gives 50 + 5*10 = 100ms and stores 5.
                        tvDurationTime.setText((50 + position * 10) + "ms");
                        durationBTBean.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText((50 + position * 10) + "ms");
                        durationBTBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Finds every view, attaches the click and switch listeners, and creates the DTMF adapter; it
     * must run before setData.
     */
    private void initUI() {
        datas = new ArrayList<>();

        iecvChannelCount = inflate.findViewById(R.id.iecv_channel_count);

        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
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

        // The DTMF rows sit in a list view inside the page, which receives its adapter at the end
        // of initUI.
        NestView2ListView nvlv = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        iecvInterphoneId = inflate.findViewById(R.id.iecv_interphone_id);

        // Every list-style text view sends its clicks to this fragment's onClick. Each switch gets
        // its own listener instance, but all instances behave the same because they branch on the
        // view id.
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        tvTOT.setOnClickListener(this);
        tvVoicePrompt.setOnClickListener(this);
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

        iecvChannelCount.setSeletionEnd();
        iecvInterphoneId.setSeletionEnd();

        // mDtmfAdap is assigned here, before setData calls notifyDataSetChanged on it.
        nvlv.setAdapter(mDtmfAdap = new DtmfAdap());


    }

    /**
     * Fills the views from five map blocks in a fixed order and stops at the first block that is
     * missing, so later settings keep whatever they showed before. Every byte is parsed as base-16
     * text with Integer.parseInt.
     */
    public void setData() {
        DataByteBean byteBean_android_prompt_voice = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E20H);
        DataByteBean byteBean_features = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E30H);
        DataByteBean byteBean_others = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E40H);
        DataByteBean byteBean_interphoneId = Variables.channelDataMap.get(Constants.DTMF_0CA0);
        DataByteBean byteBean_durationBreakTime = Variables.channelDataMap.get(Constants.DTMF_0CB0);

        // Without the 0E20H block nothing below is filled, including the frequency range text.
        if (byteBean_android_prompt_voice == null) return;

        // Fills the range template with four values from Variables: UHF min and max, then VHF min
        // and max.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(byteBean_android_prompt_voice.getByte00(), 16)));

        int batterySave = Integer.parseInt(byteBean_android_prompt_voice.getByte03(), 16);
        // 0 shows off; any other value v shows "1:v", which matches the dialog, where index v is
        // labelled 1:v.
        tvBatterySave.setText(batterySave == 0 ? getString(R.string.off) : "1:" + batterySave);

        int vox = Integer.parseInt(byteBean_android_prompt_voice.getByte04(), 16);
        // A value v above 0 is shown as the number itself, the same label the VOX list puts at
        // index v.
        tvVOX.setText(vox == 0 ? getString(R.string.off) : String.valueOf(vox));

        int auto_bl = Integer.parseInt(byteBean_android_prompt_voice.getByte06(), 16);
        tvAutoBacklight.setText(auto_bl == 0 ? getString(R.string.off) : auto_bl + "");

        // Switch bytes count as on for any nonzero value, while the switch listener writes only 0
        // or 1.
        sbtnDualFreqWait.setChecked(Integer.parseInt(byteBean_android_prompt_voice.getByte07(), 16) != 0);
        sbtnPromptTone.setChecked(Integer.parseInt(byteBean_android_prompt_voice.getByte08(), 16) != 0);

        tvTOT.setText((Integer.parseInt(byteBean_android_prompt_voice.getByte09(), 16) + 1) *15 + "s");
        // Values outside 0 to 2 leave the text as it was; the same holds for every if-else chain
        // below.
        if (Integer.parseInt(byteBean_android_prompt_voice.getByte14(), 16) == 0) {
            tvVoicePrompt.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean_android_prompt_voice.getByte14(), 16) == 1) {
            tvVoicePrompt.setText("English");
        } else if (Integer.parseInt(byteBean_android_prompt_voice.getByte14(), 16) == 2) {
            tvVoicePrompt.setText("中文");
        }

        // If the 0E30H block is missing, everything from DTMF ST onward is skipped.
        if (byteBean_features == null) return;

        if (Integer.parseInt(byteBean_features.getByte00(), 16) == 0) {
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean_features.getByte00(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(byteBean_features.getByte00(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(byteBean_features.getByte00(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }

        if (Integer.parseInt(byteBean_features.getByte02(), 16) == 0) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(byteBean_features.getByte02(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(byteBean_features.getByte02(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }

        if (Integer.parseInt(byteBean_features.getByte03(), 16) == 0) {
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean_features.getByte03(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(byteBean_features.getByte03(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(byteBean_features.getByte03(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        }

        // The stored value is whole seconds: 0x0A shows 10s, which is index 10 in the 0s to 30s
        // list.
        tvPTTDelay.setText(Integer.parseInt(byteBean_features.getByte04(), 16) + "s");

        if (Integer.parseInt(byteBean_features.getByte05(), 16) == 0) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        } else if (Integer.parseInt(byteBean_features.getByte05(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(byteBean_features.getByte05(), 16) == 2) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }

        if (Integer.parseInt(byteBean_features.getByte06(), 16) == 0) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        } else if (Integer.parseInt(byteBean_features.getByte06(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(byteBean_features.getByte06(), 16) == 2) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }

        sbtnBCL.setChecked(Integer.parseInt(byteBean_features.getByte07(), 16) != 0);
        sbtnAutoKeyLock.setChecked(Integer.parseInt(byteBean_features.getByte08(), 16) != 0);

        // The three backlight bytes share one value order: 0 off, 1 blue, 2 orange, 3 purple, the
        // same order as the shared dialog list.
        if (Integer.parseInt(byteBean_features.getByte13(), 16) == 0) {
            tvWaitBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean_features.getByte13(), 16) == 1) {
            tvWaitBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(byteBean_features.getByte13(), 16) == 2) {
            tvWaitBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(byteBean_features.getByte13(), 16) == 3) {
            tvWaitBacklight.setText(getString(R.string.purple));
        }

        if (Integer.parseInt(byteBean_features.getByte14(), 16) == 0) {
            tvReceiveBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean_features.getByte14(), 16) == 1) {
            tvReceiveBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(byteBean_features.getByte14(), 16) == 2) {
            tvReceiveBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(byteBean_features.getByte14(), 16) == 3) {
            tvReceiveBacklight.setText(getString(R.string.purple));
        }

        if (Integer.parseInt(byteBean_features.getByte15(), 16) == 0) {
            tvTransmitBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean_features.getByte15(), 16) == 1) {
            tvTransmitBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(byteBean_features.getByte15(), 16) == 2) {
            tvTransmitBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(byteBean_features.getByte15(), 16) == 3) {
            tvTransmitBacklight.setText(getString(R.string.purple));
        }

        // If the 0E40H block is missing, the alarm settings, bit switches, channel count,
        // interphone ID and DTMF times stay unfilled.
        if (byteBean_others == null) return;

        if (Integer.parseInt(byteBean_others.getByte00(), 16) == 0) {
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(byteBean_others.getByte00(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(byteBean_others.getByte00(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }

        if (Integer.parseInt(byteBean_others.getByte02(), 16) == 0) {
            tvTransmitDualFreq.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean_others.getByte02(), 16) == 1) {
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        } else if (Integer.parseInt(byteBean_others.getByte02(), 16) == 2) {
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }

        sbtnTailNoiseClear.setChecked(Integer.parseInt(byteBean_others.getByte03(), 16) != 0);

        // Each step is 100ms: 0x05 shows 500ms, which is index 5 of the 0 to 1000ms list.
        tvPassRepertNoiseClear.setText(Integer.parseInt(byteBean_others.getByte04(), 16) * 100 + "ms");
        tvPassRepertNoise.setText(Integer.parseInt(byteBean_others.getByte05(), 16) * 100 + "ms");

        sbtnPowerOnDisplay.setChecked(Integer.parseInt(byteBean_others.getByte06(), 16) != 0);
        sbtnRogerBeep.setChecked(Integer.parseInt(byteBean_others.getByte07(), 16) != 0);

        // Byte10 packs five switches, and indices 7, 4, 3, 1 and 0 of the returned array are read.
        // If the conversion gives null, those switches keep their current state.
        int[] ints0 = MathUtil.hex2BinaryInt(byteBean_others.getByte10());

        if (ints0 != null) {
            sbtnWorkType.setChecked(ints0[7] != 0);
            sbtnFMRadioEnable.setChecked(ints0[4] != 0);
            sbtnAlarmTone.setChecked(ints0[3] != 0);
            sbtnReset.setChecked(ints0[1] != 0);
            sbtnMenuSetting.setChecked(ints0[0] != 0);
        }

        sbtnWorkMode.setChecked(Integer.parseInt(byteBean_others.getByte12(), 16) != 0);
        sbtnKeyboardLock.setChecked(Integer.parseInt(byteBean_others.getByte13(), 16) != 0);

        // Shown in decimal, so 0x10 appears as 16.
        iecvChannelCount.setInputInfo(Integer.parseInt(byteBean_others.getByte14(), 16) + "");

        // If the DTMF_0CA0 block is missing, the interphone ID and DTMF times are skipped.
        if (byteBean_interphoneId == null) return;

        // Example: bytes 01, 02, 03, ff, ff give the ID 123.
        int id0 = Integer.parseInt(byteBean_interphoneId.getByte10(), 16);
        int id1 = Integer.parseInt(byteBean_interphoneId.getByte11(), 16);
        int id2 = Integer.parseInt(byteBean_interphoneId.getByte12(), 16);
        int id3 = Integer.parseInt(byteBean_interphoneId.getByte13(), 16);
        int id4 = Integer.parseInt(byteBean_interphoneId.getByte14(), 16);
        String interId = "";

        Integer.parseInt(byteBean_interphoneId.getByte15(), 16);

        int[] ids = new int[5];
        ids[0] = id0;
        ids[1] = id1;
        ids[2] = id2;
        ids[3] = id3;
        ids[4] = id4;

        // 0xff marks an unused digit
        for (int i = 0; i < 5; i++) {
            if (ids[i] != 255) {
                interId = interId + ids[i];
            }
        }

        iecvInterphoneId.setInputInfo(interId);

        // If the DTMF_0CB0 block is missing, the times are skipped and the DTMF list is not
        // refreshed.
        if (byteBean_durationBreakTime == null) return;

        int dt = Integer.parseInt(byteBean_durationBreakTime.getByte02(), 16);
        int bt = Integer.parseInt(byteBean_durationBreakTime.getByte03(), 16);

        // Each step is 10ms above a 50ms base: 0x0F gives 15*10+50 = 200ms.
        tvDurationTime.setText(dt * 10 + 50 + "ms");
        tvBreakTime.setText(bt * 10 + 50 + "ms");
        // This refresh is the last step, so the DTMF rows are rebound only when all five blocks
        // exist.
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Builds the option list for the clicked view and passes it to the dialog. The order of labels
     * in each list is the value order in the device bytes, because the item callback stores the
     * index.
     */
    @Override
    public void onClick(View v) {
        // Clearing first keeps labels from the previous click out of the new list, since datas is
        // the same object handed to the dialog.
        datas.clear();
        // Recorded before the switch so the dialog callback knows which byte to write.
        editView = v;
        switch (v.getId()) {
            case R.id.tv_squelch_level:
                // Ten entries, 0 to 9; each label equals its stored value.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_battery_save:
                datas.add(getString(R.string.off));
                // Index 0 is off and index i is 1:i, for i from 1 to 4.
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
            case R.id.tv_time_out_timer:
                // Forty entries, 15s to 600s in 15s steps.
                for (int i = 0; i <= 39; i++) {
                    datas.add((i + 1) * 15 + "s");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_voice_prompt:
                datas.add(getString(R.string.off));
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
                // 31 entries, 0s to 30s.
                for (int i = 0; i < 31; i++) {
                    datas.add(i + "s");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_A_channel_display_way:
            // Both channels share one list, but the callback still writes to different bytes: 05
            // for A and 06 for B.
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_num));
                datas.add(getString(R.string.channel_num_and_name));
                datas.add(getString(R.string.channel_num_and_freq));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_receive_backlight:
            case R.id.tv_transmit_backlight:
            case R.id.tv_wait_backlight:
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
                // 11 entries, 0ms to 1000ms in 100ms steps, shared by both noise settings.
                for (int i = 0; i < 11; i++) {
                    datas.add(i * 100 + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_duration_time:
            case R.id.tv_sending_break_time:
                // 196 entries, 50ms to 2000ms in 10ms steps, used by both sending times.
                for (int i = 0; i < 196; i++) {
                    datas.add((50 + i * 10) + "ms");
                }
                mDialog.setDataList(datas);
                break;
        }

    }


    /**
     * Writes a switch change into its block. Plain switches store 0 or 1 in a whole byte. The five
     * switches packed into byte10 of the 0E40H block each change one array entry, then the whole
     * array is written back.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean on) {
            DataByteBean bean_A = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E20H);
            DataByteBean bean_C = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E30H);
            DataByteBean bean_D = Variables.channelDataMap.get(Constants.CHOOSABLE_INFO_0E40H);
            // Byte10 is read before the switch so that the bit switches can rewrite it without
            // losing the other entries. The read happens on every change, even for switches that
            // do not use it.
            int[] ints0 = MathUtil.hex2BinaryInt(bean_D.getByte10());

            // A null conversion returns before the switch, so in that case no switch change is
            // stored at all, including those outside byte10.
            if (ints0 == null) return;

            switch (v.getId()) {
                case R.id.sbtn_dual_freq_wait:
                    // The value comes from the switch field's isChecked rather than from the on
                    // argument.
                    bean_A.setByte07(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_prompt_tone:
                    bean_A.setByte08(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_BCL:
                    bean_C.setByte07(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_auto_key_lock:
                    bean_C.setByte08(MathUtil.decimal2Hex(sbtnAutoKeyLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_alarm_tone:
                    // Only entry 3 changes; binaryInt2Hex rebuilds byte10 from all entries, so the
                    // other four packed switches keep the values that were read.
                    ints0[3] = sbtnAlarmTone.isChecked() ? 1 : 0;
                    bean_D.setByte10(MathUtil.binaryInt2Hex(ints0, 2));
                    break;
                case R.id.sbtn_tail_noise_clear:
                    bean_D.setByte03(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_power_on_display:
                    bean_D.setByte06(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_roger_beep:
                    bean_D.setByte07(MathUtil.decimal2Hex(sbtnRogerBeep.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_work_type:
                    ints0[7] = sbtnWorkType.isChecked() ? 1 : 0;
                    bean_D.setByte10(MathUtil.binaryInt2Hex(ints0, 2));
                    break;
                case R.id.sbtn_FM_radio_enable:
                    ints0[4] = sbtnFMRadioEnable.isChecked() ? 1 : 0;
                    bean_D.setByte10(MathUtil.binaryInt2Hex(ints0, 2));
                    break;
                case R.id.sbtn_reset:
                    ints0[1] = sbtnReset.isChecked() ? 1 : 0;
                    bean_D.setByte10(MathUtil.binaryInt2Hex(ints0, 2));
                    break;
                case R.id.sbtn_menu_setting:
                    ints0[0] = sbtnMenuSetting.isChecked() ? 1 : 0;
                    bean_D.setByte10(MathUtil.binaryInt2Hex(ints0, 2));
                    break;
                case R.id.sbtn_work_mode:
                    bean_D.setByte12(MathUtil.decimal2Hex(sbtnWorkMode.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_keyboard_lock:
                    bean_D.setByte13(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
            }
        }
    }

    /**
     * Rows come from Variables.dtmfDataList. The adapter is also the single TextWatcher and focus
     * listener for all rows. It attaches itself to an EditText only while that field has focus, so
     * edits go to the focused row.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {

        /**
         * Row index of the focused field, set when focus is gained; onTextChanged writes to this
         * row.
         */
        private int position;

        @Override
        public Holder onCreateHolder() {
            // Each row is inflated from item_dtmf without a parent.
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
        }

        @Override
        public int getAdapCount() {
            // One row per entry of Variables.dtmfDataList.
            return Variables.dtmfDataList.size();
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            // The label is 1-based, so row 0 shows 1.
            holder.mTvName.setText(String.valueOf(position + 1));
            holder.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            // The row index goes into the tag, where onFocusChange reads it back.
            holder.mEtValue.setTag(position);
            // Focus changes decide when edits to this field start and stop being watched.
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Rewrites the first five bytes of the focused row's DtmfBean from the text, then copies
         * them to the map block at Constants.DTMF_MIN + position * 0x10. For example, row 2 maps
         * to DTMF_MIN + 0x20.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            char[] chars = s.toString().toCharArray();
            int len = chars.length;
            String[] strings = new String[len];

            for (int i = 0; i < chars.length; i++) {
                strings[i] = String.valueOf(chars[i]);
            }

            // Resetting to ff first clears the bytes the shorter text no longer covers: typing 12
            // after 123 leaves byte02 at ff.
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");

            // Each character is stored as its index in InterphoneUtil.DTMFs. A character not in
            // that array leaves the byte as ff. Only the first five characters are stored and any
            // more are ignored.
            if (len >= 1) dtmfBean.setByte00(IdCodeUtil.dtmfHex(strings[0]));
            if (len >= 2) dtmfBean.setByte01(IdCodeUtil.dtmfHex(strings[1]));
            if (len >= 3) dtmfBean.setByte02(IdCodeUtil.dtmfHex(strings[2]));
            if (len >= 4) dtmfBean.setByte03(IdCodeUtil.dtmfHex(strings[3]));
            if (len >= 5) dtmfBean.setByte04(IdCodeUtil.dtmfHex(strings[4]));

            // The map copy keeps the block in step with the list entry, so both hold the same five
            // bytes after every edit.
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 0x10).setByte00(dtmfBean.getByte00());
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 0x10).setByte01(dtmfBean.getByte01());
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 0x10).setByte02(dtmfBean.getByte02());
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 0x10).setByte03(dtmfBean.getByte03());
            Variables.channelDataMap.get(Constants.DTMF_MIN + position * 0x10).setByte04(dtmfBean.getByte04());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only the EditTexts given this listener in bindHolder reach here, so the cast holds.
            EditText editText = (EditText) v;

            if (hasFocus) {
                // Attaching on focus gain and removing on focus loss keeps this watcher on at most
                // one field at a time.
                editText.addTextChangedListener(this);
                // The tag set in bindHolder gives the row index.
                position = (int) editText.getTag();
            } else {
                editText.removeTextChangedListener(this);
            }
        }

        /**
         * Holds the row label and the code field of one item_dtmf row.
         */
        class Holder extends BaseAdap.Holder {
            private final TextView mTvName;
            private final EditText mEtValue;

            protected Holder(View itemView) {
                super(itemView);

                mTvName = itemView.findViewById(R.id.tv_name);
                mEtValue = itemView.findViewById(R.id.et_value);
            }
        }
    }

}

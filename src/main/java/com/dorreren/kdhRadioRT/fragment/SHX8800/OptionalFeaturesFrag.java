/*
 * Shows and edits a radio's optional settings, which are kept as two-character hex byte strings in
 * the shared Variables.channelDataMap blocks keyed 0x1A00, 0x1A10, 0x1A20, 0x1A80, 0x1BF0 and
 * 0x1B00 upward. onCreateView builds the view once: initUI finds the widgets and wires their
 * listeners, initDialog sets up one list dialog shared by every row, initViewListener wires the
 * two text inputs, and setData parses each byte as base 16 and renders it. Tapping a text row
 * makes onClick fill the shared datas list and record the row in editView. Picking an item then
 * writes that position back, as hex, into the row's byte. Switches write 0 or 1 through
 * OnSwitchBtnChangeListener, and DtmfAdap writes each edited DTMF code into both
 * Variables.dtmfDataList and its own channelDataMap block.
 */
package com.dorreren.kdhRadioRT.fragment.SHX8800;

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
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.DtmfBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements View.OnClickListener so that every option TextView registered in initUI sends its tap
 * to onClick, which tells the rows apart by view id.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {

    /**
     * Option labels for the list that is open now. onClick refills it and onItemClick reads it by
     * position, so for most rows a label's index is the very number stored in the byte.
     */
    private ArrayList<String> datas;
    /**
     * The row view tapped last. onItemClick switches on its id to pick which byte to write, so it
     * must be set by onClick before any selection.
     */
    private View editView;
    /**
     * Cached root view. The null check in onCreateView runs the whole setup only once per fragment
     * instance, and later calls return the same view with its widgets and listeners already in
     * place.
     */
    private View inflate;
    /**
     * One dialog shared by all list rows; only its data list changes between rows.
     */
    private ListViewDialog mDialog;
    /**
     * Channel count input, checked to the range 1..Variables.channelCount; isRightData reports its
     * error state.
     */
    private IconEditClearView iecvChannelCount;
    private TextView tvUhfVhfScope;//UHF/VHF频率范围
    private TextView tvSquelchLevel;//静噪电平
    private SwitchButton sbtnBatterySave;//电池省电
    private TextView tvVOX;//语音激活电平
    private TextView tvAutoBacklight;//自动背光时间
    private SwitchButton sbtnDualFreqWait;//双频待机
    private SwitchButton sbtnPromptTone;//提示音
    private TextView tvTOT;// 发射监控/发射超时限制
    private SwitchButton sbtnKeySpeakPrompt;//按键语音提示
    private TextView tvVoicePrompt;// 语音提示/语音提示语言
    private TextView tvDTMFSt;//dtmf密钥发射
    private TextView tvScanWay;//扫描方式/信道扫描方式
    private TextView tvPTT_id;//发射编码
    private TextView tvPTTDelay;//发射编码延迟时间
    private TextView tvAChannelDisplayWay;//A波段显示方式
    private TextView tvBChannelDisplayWay;//B波段显示方式
    private SwitchButton sbtnBCL;//信道锁定
    private SwitchButton sbtnAutoKeyLock;//自动按键锁
    private TextView tvWaitBacklight;//待机背光时间
    private TextView tvReceiveBacklight;//接收背光时间
    private TextView tvTransmitBacklight;//发射背光时间
    private TextView tvAlarmMode;//报警模式/报警提示
    private SwitchButton sbtnAlarmTone;//报警声音
    private TextView tvTransmitDualFreq;// 应急频率/发射双频模式
    private SwitchButton sbtnTailNoiseClear;//尾音清除
    private TextView tvPassRepertNoiseClear;//延时清除/过纯发杂音清除
    private TextView tvPassRepertNoise;//中继延时/过纯发杂音
    private SwitchButton sbtnPowerOnDisplay;//开机显示
    private SwitchButton sbtnRogerBeep;//滴滴声
    private SwitchButton sbtnWorkType;//工作类型
    private SwitchButton sbtnFMRadioEnable;//FM收音机启用
    private SwitchButton sbtnReset;//复位
    private SwitchButton sbtnMenuSetting;//菜单设置
    private SwitchButton sbtnWorkModeA;//工作模式
    private SwitchButton sbtnWorkModeB;//工作模式
    private SwitchButton sbtnKeyboardLock;//键盘锁
    private SwitchButton sbtnBluetoothKey;//蓝牙按键
    private SwitchButton sbtnReceiveVibrate;//接收时震动
    private TextView tvSignalingCodeOption;//DCS/CTC频译码选择
    private TextView tvSwitchOnIcon;//开关机图标
    private IconEditClearView iecvInterphoneId;//对讲ID
    private TextView tvVOXDelayTime;//语音激活延迟时间
    private TextView tvExitMenuDelayTime;//退出菜单延迟时间
    private TextView tvMicrophoneGain;//麦克风增益
    private TextView tvSideKeyShort;//侧键编程/侧键短按
    private TextView tvSideKeyLong;//侧键编程/侧键长按
    private TextView tvDurationTime;//dtmf侧音时间
    private TextView tvBreakTime;
    private TextView tvAlarmCodeDTMF;
    private TextView tvSendPTTSignDTMF;
    /**
     * Kept as a field so that setData can call notifyDataSetChanged after reloading the values.
     */
    private DtmfAdap mDtmfAdap;

    /**
     * Byte codes stored for the side-key options, indexed by list position. The order must match
     * the five labels added in onClick and the five comparisons in setData, or a selection would
     * store a code that setData shows under a different label.
     */
    private static int[] side_key_value = {0x07, 0x0A, 0x05, 0x1C, 0x1D};

    /**
     * Returns false while the channel count input shows an error. It is the only field this method
     * checks.
     */
    public boolean isRightData(){
        return !iecvChannelCount.isHasError();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds and fills the view; later calls skip this block and return the
        // cached root.
        if (inflate == null){
            // Inflated without a parent; the fragment framework attaches the returned root.
            inflate = inflater.inflate(R.layout.optional_shx8800, null);
            // initUI must run first because the three calls after it use the widget fields it
            // sets. setData comes last, since it also calls notifyDataSetChanged on the adapter
            // that initUI creates.
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }



    /**
     * Wires the two text inputs so that every text change writes straight into channelDataMap,
     * with no save step.
     */
    private void initViewListener() {
        iecvInterphoneId.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // All five ID bytes are reset to ff before the new text is written, so a shorter
                // entry does not leave old digits behind: "12" stores 01, 02, ff, ff, ff.
                Variables.channelDataMap.get(0x1BF0).setByte00("ff");
                Variables.channelDataMap.get(0x1BF0).setByte01("ff");
                Variables.channelDataMap.get(0x1BF0).setByte02("ff");
                Variables.channelDataMap.get(0x1BF0).setByte03("ff");
                Variables.channelDataMap.get(0x1BF0).setByte04("ff");
                // Each character is prefixed with "0" to form a two-character byte, so '7' stores
                // "07". Only the first five characters are kept. setData reverses this by skipping
                // ff bytes and joining the rest as decimal numbers.
                char[] chars = s.toString().toCharArray();
                if (chars.length >= 1){
                    Variables.channelDataMap.get(0x1BF0).setByte00("0" + chars[0]);
                }
                if (chars.length >= 2){
                    Variables.channelDataMap.get(0x1BF0).setByte01("0" + chars[1]);
                }
                if (chars.length >= 3){
                    Variables.channelDataMap.get(0x1BF0).setByte02("0" + chars[2]);
                }
                if (chars.length >= 4){
                    Variables.channelDataMap.get(0x1BF0).setByte03("0" + chars[3]);
                }
                if (chars.length >= 5){
                    Variables.channelDataMap.get(0x1BF0).setByte04("0" + chars[4]);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        iecvChannelCount.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves the value at 0, which fails the range check below and shows
                // the error.
                Integer value = 0;
                if (!TextUtils.isEmpty(s)){
                    value = Integer.valueOf(s.toString());
                }
                // Accepts 1 to Variables.channelCount inclusive. With a count of 128, typing 200
                // shows the error "1~128" and writes nothing, so byte 15 keeps its last accepted
                // value.
                if (value > 0 && value <= Variables.channelCount){
                    iecvChannelCount.clearError();
                    Variables.channelDataMap.get(0x1A10).setByte15(MathUtil.decimal2Hex(value));
                }else {
                    iecvChannelCount.setErrorInfo("1~" + Variables.channelCount);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    /**
     * Builds the shared list dialog with an empty title. Its item handler turns the chosen
     * position into a byte for whichever row opened it.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The blocks are fetched again on each selection, so writes go into whatever
                // objects Variables holds now rather than ones cached when the dialog was built.
                DataByteBean mainDataBean = Variables.channelDataMap.get(0x1A00);
                DataByteBean extDataBean = Variables.channelDataMap.get(0x1A10);
                DataByteBean extDataBean2 = Variables.channelDataMap.get(0x1A20);
                DataByteBean sideKeyDataBean = Variables.channelDataMap.get(0x1A80);
                DataByteBean dtmfDataBean = Variables.channelDataMap.get(0x1BF0);

                // editView was set by onClick, so this id is the row whose list is showing, and
                // position indexes the datas list built for that row.
                int parentId = editView.getId();
                switch (parentId){
                    case R.id.tv_squelch_level:
                        // Squelch labels are 0..5, so the position itself is both the label and
                        // the stored value.
                        tvSquelchLevel.setText(String.valueOf(position));
                        // Every case below follows this pattern: show the chosen label, then store
                        // the position as hex in a fixed byte of a block. setData turns that byte
                        // back into the same label.
                        mainDataBean.setByte00(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        mainDataBean.setByte02(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_auto_backlight:
                        // The list has nine entries. Picking "30S" is position 5 and stores 05;
                        // position 6 ("1MIN") stores 06, which setData shows as 6 - 5 = 1MIN.
                        tvAutoBacklight.setText(datas.get(position));
                        mainDataBean.setByte03(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_time_out_timer:
                        // Position n means n × 30 seconds; picking "90s" is position 3 and stores
                        // 03.
                        tvTOT.setText(datas.get(position));
                        mainDataBean.setByte05(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        mainDataBean.setByte08(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_DTMF_ST:
                        tvDTMFSt.setText(datas.get(position));
                        mainDataBean.setByte09(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        mainDataBean.setByte10(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        mainDataBean.setByte11(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        // Position equals the delay in seconds, from 0 to 30.
                        mainDataBean.setByte12(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        mainDataBean.setByte13(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        mainDataBean.setByte14(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        extDataBean.setByte01(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_transmit_dual_frequency:
                        tvTransmitDualFreq.setText(datas.get(position));
                        // Stores 0, 1 or 2, for off, A band and B band, in byte 03 of the 0x1A10
                        // block. setData hides this row.
                        extDataBean.setByte03(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        // Both noise rows use the 0..1000 ms list in 100 ms steps, so "300ms" is
                        // position 3 and stores 03, in byte 05 here and byte 06 in the next case.
                        extDataBean.setByte05(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_pass_repert_noise:  //过纯发杂音
                        tvPassRepertNoise.setText(datas.get(position));
                        extDataBean.setByte06(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_switch_on_icon:
                        tvSwitchOnIcon.setText(datas.get(position));
                        // Stores 0, 1 or 2 in byte 12 of the 0x1A10 block, which setData maps back
                        // to the three icon labels.
                        extDataBean.setByte12(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_signaling_code_option:
                        tvSignalingCodeOption.setText(datas.get(position));
                        // Writes byte 12 of the 0x1A10 block, the same byte as the switch-on icon
                        // row, but with a +1 offset: position 0 stores 01. setData hides this row.
                        extDataBean.setByte12(MathUtil.decimal2Hex(position + 1));
                        break;

                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Exit-menu delay position runs 0..10; position 10 is "60S" and stores 0a,
                        // which setData shows as 60S again.
                        extDataBean2.setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_microphone_gain:
                        tvMicrophoneGain.setText(datas.get(position));
                        // Gain labels are 1..5 while the stored value is the 0-based position, so
                        // "3" stores 02.
                        extDataBean2.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.btn_side_key_short:
                        tvSideKeyShort.setText(datas.get(position));
                        // Unlike the other rows, the side-key bytes store the code from
                        // side_key_value at this position, not the position itself; setData looks
                        // the code up in the same table.
                        sideKeyDataBean.setByte00(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.btn_side_key_long:
                        tvSideKeyLong.setText(datas.get(position));
                        sideKeyDataBean.setByte01(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_voice_prompt_delay:
                        tvVOXDelayTime.setText(datas.get(position));
                        // Position i stands for 0.5 + 0.1 × i seconds, so position 5 ("1.0S")
                        // stores 05.
                        extDataBean2.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        //dtmf侧音时间
                        if(position == 0){
                            // These fixed labels must match the five-entry list onClick builds for
                            // this row and the table in setData; the stored byte is the position
                            // 0..4.
                            tvDurationTime.setText("50ms");
                        }else if(position == 1){
                            tvDurationTime.setText("100ms");
                        }else if(position == 2){
                            tvDurationTime.setText("200ms");
                        }else if(position == 3){
                            tvDurationTime.setText("300ms");
                        }else if(position == 4){
                            tvDurationTime.setText("500ms");
                        }
                        dtmfDataBean.setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        if (position ==0){
                            // Same 50/100/200/300/500 ms table as the duration row, stored in byte
                            // 08 of the 0x1BF0 block.
                            tvBreakTime.setText("50ms");
                        }else if (position == 1){
                            tvBreakTime.setText("100ms");
                        }else if (position == 2){
                            tvBreakTime.setText("200ms");
                        }else if (position == 3){
                            tvBreakTime.setText("300ms");
                        }else if (position == 4){
                            tvBreakTime.setText("500ms");
                        }

                        dtmfDataBean.setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_code_DTMF:
                        tvAlarmCodeDTMF.setText(datas.get(position));
                        // Alarm code labels are 0..15, so the position is also the code; setData
                        // hides this row.
                        dtmfDataBean.setByte05(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_sendPTT_sign_DTMF:
                        tvSendPTTSignDTMF.setText(datas.get(position));
                        // Stores 0..3, in the order of the four SendPTT_sign labels, in byte 06 of
                        // the 0x1BF0 block.
                        dtmfDataBean.setByte06(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Finds every widget in the cached root, points each list row's tap at onClick and gives each
     * switch its own listener, then attaches the DTMF adapter. The datas list is created here so
     * that it exists before any click.
     */
    private void initUI() {
        datas = new ArrayList<>();

        iecvChannelCount = inflate.findViewById(R.id.iecv_channel_count);
        tvUhfVhfScope =inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);//静噪电平
        // Holds a SwitchButton despite the tv prefix; the switch listener matches it by the same
        // R.id.tv_battery_save id.
        sbtnBatterySave = inflate.findViewById(R.id.tv_battery_save);//电池省电
        tvVOX = inflate.findViewById(R.id.tv_VOX);//语音激活电平
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);//自动背光时间
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);//双频待机
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);//提示音
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);//发射监控
        sbtnKeySpeakPrompt = inflate.findViewById(R.id.sbtn_key_speak_prompt);//按键语音提示
        tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);//语音提示
        tvDTMFSt = inflate.findViewById(R.id.tv_DTMF_ST);//dtmf密钥发射
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);//扫描方式
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);//PTT编码发射
        tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);//PTT编码延迟时间
        tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);//A波段显示方式
        tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);//B波段显示方式
        sbtnBCL = inflate.findViewById(R.id.sbtn_BCL);//信道锁定
        sbtnAutoKeyLock = inflate.findViewById(R.id.sbtn_auto_key_lock);//自动按键锁
        tvWaitBacklight = inflate.findViewById(R.id.tv_wait_backlight);//待机背光时间
        tvReceiveBacklight = inflate.findViewById(R.id.tv_receive_backlight);//接收背光时间
        tvTransmitBacklight = inflate.findViewById(R.id.tv_transmit_backlight);//发射背光时间
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);//报警模式
        sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);//报警声音
        tvTransmitDualFreq = inflate.findViewById(R.id.tv_transmit_dual_frequency);//双频模式
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);//尾音清除
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);//开机显示
        sbtnRogerBeep = inflate.findViewById(R.id.sbtn_roger_beep);//滴滴声
        sbtnWorkType = inflate.findViewById(R.id.sbtn_work_type);
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);//FM收音机启用
        sbtnReset = inflate.findViewById(R.id.sbtn_reset);//复位
        sbtnMenuSetting = inflate.findViewById(R.id.sbtn_menu_setting);//菜单设置
        sbtnWorkModeA = inflate.findViewById(R.id.sbtn_work_mode);
        sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);//键盘锁
        sbtnBluetoothKey = inflate.findViewById(R.id.sbtn_bluetooth_key);//蓝牙按键
        sbtnReceiveVibrate = inflate.findViewById(R.id.sbtn_receive_vibrate);//接收时震动
        tvSignalingCodeOption = inflate.findViewById(R.id.tv_signaling_code_option);//DCS/CTC频译码选择
        tvSwitchOnIcon = inflate.findViewById(R.id.tv_switch_on_icon);//开关机图标
        tvVOXDelayTime = inflate.findViewById(R.id.tv_voice_prompt_delay);//语音激活延迟时间
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);//退出菜单延迟时间
        tvMicrophoneGain = inflate.findViewById(R.id.tv_microphone_gain);//麦克风增益
        tvSideKeyShort = inflate.findViewById(R.id.btn_side_key_short);//侧键短按
        tvSideKeyLong = inflate.findViewById(R.id.btn_side_key_long);//侧键长按
        // Only used here to attach the adapter, so it stays local.
        NestView2ListView nvlvDTMF = inflate.findViewById(R.id.nvlv_dtmf);

        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        tvAlarmCodeDTMF = inflate.findViewById(R.id.tv_alarm_code_DTMF);
        tvSendPTTSignDTMF = inflate.findViewById(R.id.tv_sendPTT_sign_DTMF);
        iecvInterphoneId = inflate.findViewById(R.id.iecv_interphone_id);

        // Each of these rows opens a list through onClick, and onItemClick writes the selection.
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        tvAlarmCodeDTMF.setOnClickListener(this);
        tvSendPTTSignDTMF.setOnClickListener(this);

        tvSwitchOnIcon.setOnClickListener(this);
        tvVOXDelayTime.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        tvMicrophoneGain.setOnClickListener(this);
        tvSideKeyShort.setOnClickListener(this);
        tvSideKeyLong.setOnClickListener(this);
        tvSignalingCodeOption.setOnClickListener(this);

        tvSquelchLevel.setOnClickListener(this);
        // Every switch gets a fresh OnSwitchBtnChangeListener, but all of them run the same code,
        // which chooses the byte by the switch's view id.
        sbtnBatterySave.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        sbtnDualFreqWait.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPromptTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvTOT.setOnClickListener(this);
        sbtnKeySpeakPrompt.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvVoicePrompt.setOnClickListener(this);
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
        sbtnBluetoothKey.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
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
        sbtnWorkModeA.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkModeB.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnReceiveVibrate.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());


        iecvChannelCount.setSeletionEnd();
        iecvInterphoneId.setSeletionEnd();

        // The adapter is stored in mDtmfAdap in the same expression, so setData can refresh it
        // later.
        nvlvDTMF.setAdapter(mDtmfAdap = new DtmfAdap());
    }

    /**
     * Reads every shown setting from channelDataMap and sets the widgets. Each byte string is
     * parsed as base 16. For the list rows, a value that matches no case leaves the row's text as
     * it was. It is public, so it can be called again to refresh the screen after the blocks
     * change.
     */
    public void setData() {
        DataByteBean mainDataBean = Variables.channelDataMap.get(0x1A00);
        DataByteBean extDataBean = Variables.channelDataMap.get(0x1A10);
        DataByteBean extDataBean2 = Variables.channelDataMap.get(0x1A20);
        DataByteBean sideKeyDataBean = Variables.channelDataMap.get(0x1A80);

        // The range text comes from the freq_scope format with the UHF minimum and maximum from
        // Variables.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));//UHF/VHF频率范围
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(mainDataBean.getByte00(), 16)));//静噪调节
        // Any nonzero byte shows as checked; the switch listener writes back only 0 or 1.
        sbtnBatterySave.setChecked(Integer.parseInt(mainDataBean.getByte01(), 16) == 0? false : true);//电池省电
        Integer valueInt = Integer.parseInt(mainDataBean.getByte02(), 16);
        // 0 shows as off; any other value shows its decimal number.
        tvVOX.setText(valueInt == 0 ? getString(R.string.off) : String.valueOf(valueInt));//语音激活电平
        valueInt = Integer.parseInt(mainDataBean.getByte03(), 16);
        // Decodes the backlight byte: 0 is off, 1..4 are steps of 5 seconds (3 shows 15S), 5 is
        // 30S, and above 5 counts minutes from 6 (7 shows 2MIN).
        if(valueInt == 0){
            tvAutoBacklight.setText(getString(R.string.off));
        }else if(valueInt > 0 && valueInt < 5){
            tvAutoBacklight.setText(String.valueOf(valueInt * 5) + "S");
        }else if(valueInt == 5){
            tvAutoBacklight.setText("30S");
        }else if(valueInt > 5){
            tvAutoBacklight.setText(String.valueOf(valueInt - 5) + "MIN");
        }
        sbtnDualFreqWait.setChecked(Integer.parseInt(mainDataBean.getByte04(), 16) == 0? false : true);//双频待机
        sbtnPromptTone.setChecked(Integer.parseInt(mainDataBean.getByte06(), 16) == 0? false : true);//提示音
        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(mainDataBean.getByte07(), 16) == 0? false : true);//按键语音提示
        // Counts 30-second steps, so a stored 04 shows 120s; 0 shows off.
        if(Integer.parseInt(mainDataBean.getByte05(), 16) == 0){
            tvTOT.setText(R.string.off);
        }else{
            tvTOT.setText(Integer.parseInt(mainDataBean.getByte05(), 16)* 30 + "s");
        }
        // Only 0 and 1 have labels; the row is hidden further down.
        if(Integer.parseInt(mainDataBean.getByte08(), 16) == 0){
            tvVoicePrompt.setText("English");
        }else if(Integer.parseInt(mainDataBean.getByte08(), 16) == 1){
            tvVoicePrompt.setText("中文");
        }
        if(Integer.parseInt(mainDataBean.getByte09(), 16) == 0){
            tvDTMFSt.setText(getString(R.string.off));
        }else if(Integer.parseInt(mainDataBean.getByte09(), 16) == 1){
            tvDTMFSt.setText(getString(R.string.button));
        }else if(Integer.parseInt(mainDataBean.getByte09(), 16) == 2){
            tvDTMFSt.setText(getString(R.string.identity_code));
        }else if(Integer.parseInt(mainDataBean.getByte09(), 16) == 3){
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }
        if(Integer.parseInt(mainDataBean.getByte10(), 16) == 0){
            tvScanWay.setText(getString(R.string.time));
        }else if(Integer.parseInt(mainDataBean.getByte10(), 16) == 1){
            tvScanWay.setText(getString(R.string.carrier_wave));
        }else if(Integer.parseInt(mainDataBean.getByte10(), 16) == 2){
            tvScanWay.setText(getString(R.string.search));
        }
        if(Integer.parseInt(mainDataBean.getByte11(), 16) == 0){
            tvPTT_id.setText(getString(R.string.off));
        }else if(Integer.parseInt(mainDataBean.getByte11(), 16) == 1){
            tvPTT_id.setText(getString(R.string.down));
        }else if(Integer.parseInt(mainDataBean.getByte11(), 16) == 2){
            tvPTT_id.setText(getString(R.string.loosen));
        }else if(Integer.parseInt(mainDataBean.getByte11(), 16) == 3){
            tvPTT_id.setText(getString(R.string.both));
        }
        // The byte is the delay in whole seconds.
        tvPTTDelay.setText(Integer.parseInt(mainDataBean.getByte12(), 16) + "s");
        if(Integer.parseInt(mainDataBean.getByte13(), 16) == 0){
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        }else if(Integer.parseInt(mainDataBean.getByte13(), 16) == 1){
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }
        if(Integer.parseInt(mainDataBean.getByte14(), 16) == 0){
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        }else if(Integer.parseInt(mainDataBean.getByte14(), 16) == 1){
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }
        sbtnBCL.setChecked(Integer.parseInt(mainDataBean.getByte15(), 16) == 0? false : true);//信道锁定
        sbtnAutoKeyLock.setChecked(Integer.parseInt(extDataBean.getByte00(), 16) == 0? false : true);//自动按键锁
        //不作显示
        ((View)tvWaitBacklight.getParent()).setVisibility(View.GONE);//待机背光时间
        inflate.findViewById(R.id.view_wait_backlight).setVisibility(View.GONE);
        ((View)tvReceiveBacklight.getParent()).setVisibility(View.GONE);//接收背光时间
        inflate.findViewById(R.id.view_receive_backlight).setVisibility(View.GONE);
        ((View)tvTransmitBacklight.getParent()).setVisibility(View.GONE);//发射背光时间
        inflate.findViewById(R.id.view_transmit_backlight).setVisibility(View.GONE);
        if(Integer.parseInt(extDataBean.getByte01(), 16) == 0){
            tvAlarmMode.setText(getString(R.string.site));
        }else if(Integer.parseInt(extDataBean.getByte01(), 16) == 1){
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        }else if(Integer.parseInt(extDataBean.getByte01(), 16) == 2){
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }
        sbtnAlarmTone.setChecked(Integer.parseInt(extDataBean.getByte02(), 16) == 0? false : true);//报警声音
        if(Integer.parseInt(extDataBean.getByte03(), 16) == 0){
            tvTransmitDualFreq.setText(getString(R.string.off));
        }else if(Integer.parseInt(extDataBean.getByte03(), 16) == 1){
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        }else if(Integer.parseInt(extDataBean.getByte03(), 16) == 2){
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }
        sbtnTailNoiseClear.setChecked(Integer.parseInt(extDataBean.getByte04(), 16) == 0? false : true);//尾音清除
        // Counts 100 ms steps, so a stored 03 shows 300ms; the next line does the same for byte
        // 06.
        tvPassRepertNoiseClear.setText(Integer.parseInt(extDataBean.getByte05(), 16) * 100 + "ms");
        tvPassRepertNoise.setText(Integer.parseInt(extDataBean.getByte06(), 16) * 100 + "ms");
        //不作显示
        ((View)sbtnPowerOnDisplay.getParent()).setVisibility(View.GONE);
        inflate.findViewById(R.id.view_power_on_display).setVisibility(View.GONE);
        sbtnRogerBeep.setChecked(Integer.parseInt(extDataBean.getByte07(), 16) == 0? false : true);
        sbtnWorkType.setChecked(Integer.parseInt(extDataBean.getByte08(), 16) == 0? false : true);//工作类型
        ((View)sbtnWorkType.getParent()).setVisibility(View.GONE);
        inflate.findViewById(R.id.sbtn_work_type).setVisibility(View.GONE);
        // Inverted on purpose: a stored 0 shows the switch checked, and the switch listener writes
        // 0 when checked, so the two stay consistent.
        sbtnFMRadioEnable.setChecked(Integer.parseInt(extDataBean.getByte09(), 16) != 0? false : true);//FM收音机启用
        ((View)sbtnReset.getParent()).setVisibility(View.GONE);//复位
        inflate.findViewById(R.id.view_reset).setVisibility(View.GONE);
        ((View)sbtnMenuSetting.getParent()).setVisibility(View.GONE);//菜单设置
        inflate.findViewById(R.id.view_menu_setting).setVisibility(View.GONE);
        // Splits the byte into an array of bits. Element 0 drives work mode A and element 4 drives
        // work mode B; if the split returns null, both switches keep their state.
        int[] binaryInt = MathUtil.hex2BinaryInt(extDataBean.getByte10());
        if (binaryInt != null){
            sbtnWorkModeA.setChecked(binaryInt[0] != 0 ? true : false);
            sbtnWorkModeB.setChecked(binaryInt[4] != 0 ? true : false);
        }
        sbtnKeyboardLock.setChecked(Integer.parseInt(extDataBean.getByte11(), 16) != 0? true: false);//键盘锁
        if(Integer.parseInt(extDataBean.getByte12(), 16) == 0){
            tvSwitchOnIcon.setText(getString(R.string.switch_on_icon_1));
        }else if(Integer.parseInt(extDataBean.getByte12(), 16) == 1){
            tvSwitchOnIcon.setText(getString(R.string.switch_on_icon_2));
        }else if(Integer.parseInt(extDataBean.getByte12(), 16) == 2){
            tvSwitchOnIcon.setText(getString(R.string.switch_on_icon_3));
        }
        // This shows the stored byte 15 of 0x1A10.
        iecvChannelCount.setInputInfo("" + Integer.parseInt(extDataBean.getByte15(), 16));//通道个数
        int valueInt2 = Integer.parseInt(extDataBean2.getByte00(), 16);
        // Shows 0.5 + 0.1 × value seconds, so 05 shows 1.0S. String.format uses the device's
        // default locale, so the decimal separator may differ from the point.
        tvVOXDelayTime.setText(String.format("%.1f", 0.5 + 0.1 * valueInt2) + "S");//语音激活延迟时间
        int valueInt3 = Integer.parseInt(extDataBean2.getByte01(), 16);
        // Values 0..9 show (value + 1) × 5 seconds (0 shows 5S, 9 shows 50S), and 10 shows 60S.
        // Any larger value leaves the text unchanged.
        if(valueInt3 < 10){
            tvExitMenuDelayTime.setText((valueInt3 + 1) * 5 + "S");
        }else if(valueInt3 == 10){
            tvExitMenuDelayTime.setText("60S");
        }
        int valueInt4 = Integer.parseInt(extDataBean2.getByte02(), 16);
        // Shown 1-based, so a stored 00 shows 1.
        tvMicrophoneGain.setText(String.valueOf(valueInt4 + 1));

        // Rebuilds the ID text from five bytes: each byte that is not 255 (ff) is appended as a
        // decimal number, so 01, 02, ff, ff, ff gives "12". This reverses what the ID input
        // listener writes.
        int[] intArray = new int[5];
        DataByteBean dtmfDataBean = Variables.channelDataMap.get(0x1BF0);
        intArray[0] = Integer.parseInt(dtmfDataBean.getByte00(), 16);
        intArray[1] = Integer.parseInt(dtmfDataBean.getByte01(), 16);
        intArray[2] = Integer.parseInt(dtmfDataBean.getByte02(), 16);
        intArray[3] = Integer.parseInt(dtmfDataBean.getByte03(), 16);
        intArray[4] = Integer.parseInt(dtmfDataBean.getByte04(), 16);
        int alarmValue = Integer.parseInt(dtmfDataBean.getByte05(), 16);
        String interphoneIdValue = "";
        for(int i = 0; i < intArray.length; i++){
            if(intArray[i] != 255){
                interphoneIdValue = interphoneIdValue + intArray[i];
            }
        }
        iecvInterphoneId.setInputInfo(interphoneIdValue);
        // Shown as a decimal number even though the row is hidden below.
        tvAlarmCodeDTMF.setText(String.valueOf(alarmValue));
        if(Integer.parseInt(dtmfDataBean.getByte06(), 16) == 0){
            tvSendPTTSignDTMF.setText(getString(R.string.SendPTT_sign_0));
        }else if(Integer.parseInt(dtmfDataBean.getByte06(), 16) == 1){
            tvSendPTTSignDTMF.setText(getString(R.string.SendPTT_sign_1));
        }else if(Integer.parseInt(dtmfDataBean.getByte06(), 16) == 2){
            tvSendPTTSignDTMF.setText(getString(R.string.SendPTT_sign_2));
        }else if(Integer.parseInt(dtmfDataBean.getByte06(), 16) == 3){
            tvSendPTTSignDTMF.setText(getString(R.string.SendPTT_sign_3));
        }

        // Turns the 0..4 index back into the same ms labels the dialog offers; any other value
        // shows an empty string.
        int valueDuration = Integer.parseInt(dtmfDataBean.getByte07(), 16);
        String durationTime = "";
        if(valueDuration == 0){
            durationTime = "50ms";
        }else if(valueDuration == 1){
            durationTime = "100ms";
        }else if(valueDuration == 2){
            durationTime = "200ms";
        }else if(valueDuration == 3){
            durationTime = "300ms";
        }else if(valueDuration == 4){
            durationTime = "500ms";
        }
        tvDurationTime.setText(durationTime);
        // Same table as the duration time, read from byte 08 of the 0x1BF0 block.
        int valueBreak= Integer.parseInt(dtmfDataBean.getByte08(), 16);
        String breakTime = "";
        if(valueBreak == 0){
            breakTime = "50ms";
        }else if(valueBreak == 1){
            breakTime = "100ms";
        }else if(valueBreak == 2){
            breakTime = "200ms";
        }else if(valueBreak == 3){
            breakTime = "300ms";
        }else if(valueBreak == 4){
            breakTime = "500ms";
        }
        tvBreakTime.setText(breakTime);
        //侧键编程
        int shortV = Integer.parseInt(sideKeyDataBean.getByte00(), 16);
        // Both side-key bytes are compared with the side_key_value codes in list order; a code not
        // in the table leaves the label unchanged.
        int longV = Integer.parseInt(sideKeyDataBean.getByte01(), 16);
        if(shortV == side_key_value[0]){
            tvSideKeyShort.setText(getString(R.string.side_key_radio));
        }else if(shortV == side_key_value[1]){
            tvSideKeyShort.setText(getString(R.string.side_key_power_switching));
        }else if(shortV == side_key_value[2]){
            tvSideKeyShort.setText(getString(R.string.side_key_monitor));
        }else if(shortV == side_key_value[3]){
            tvSideKeyShort.setText(getString(R.string.side_key_scan));
        }else if(shortV == side_key_value[4]){
            tvSideKeyShort.setText(getString(R.string.side_key_search));
        }

        if(longV == side_key_value[0]){
            tvSideKeyLong.setText(getString(R.string.side_key_radio));
        }else if(longV == side_key_value[1]){
            tvSideKeyLong.setText(getString(R.string.side_key_power_switching));
        }else if(longV == side_key_value[2]){
            tvSideKeyLong.setText(getString(R.string.side_key_monitor));
        }else if(longV == side_key_value[3]){
            tvSideKeyLong.setText(getString(R.string.side_key_scan));
        }else if(longV == side_key_value[4]){
            tvSideKeyLong.setText(getString(R.string.side_key_search));
        }

        ((View)tvSignalingCodeOption.getParent()).setVisibility(View.GONE);//DCS/CTC频译码选择
        // Same hiding pattern as above, here applied to the widget itself and not to a separate
        // separator view.
        inflate.findViewById(R.id.tv_signaling_code_option).setVisibility(View.GONE);
        ((View)sbtnReceiveVibrate.getParent()).setVisibility(View.GONE);//接收时震动
        inflate.findViewById(R.id.sbtn_receive_vibrate).setVisibility(View.GONE);
        ((View)sbtnBluetoothKey.getParent()).setVisibility(View.GONE);//蓝牙按键
        inflate.findViewById(R.id.sbtn_bluetooth_key).setVisibility(View.GONE);
        ((View)tvTransmitDualFreq.getParent()).setVisibility(View.GONE);//双频模式
        inflate.findViewById(R.id.tv_transmit_dual_frequency).setVisibility(View.GONE);
        ((View)tvAlarmCodeDTMF.getParent()).setVisibility(View.GONE);
        inflate.findViewById(R.id.tv_alarm_code_DTMF).setVisibility(View.GONE);
        ((View)tvVoicePrompt.getParent()).setVisibility(View.GONE);//语音提示
        inflate.findViewById(R.id.tv_voice_prompt).setVisibility(View.GONE);

        // Redraws the DTMF rows from Variables.dtmfDataList, which may have changed since the
        // adapter last bound them.
        mDtmfAdap.notifyDataSetChanged();

    }

    /**
     * Rebuilds datas for the tapped row and hands it to mDialog. It also records the row in
     * editView so that onItemClick knows which byte to write, and the list order defines the
     * positions that are stored.
     */
    @Override
    public void onClick(View v) {
        // Clearing first stops labels from a previous row from staying in the list.
        datas.clear();
        editView = v;
        switch (v.getId()){
            case R.id.tv_squelch_level://静噪电平
                // Six entries, 0..5; the label and the stored value are the same number.
                for(int i = 0; i < 6; i++){
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_VOX:
                datas.add(getString(R.string.off));
                for(int i = 1; i < 4; i++){
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_auto_backlight:
                // Nine entries: position 0, then 5S..20S at positions 1..4, 30S at 5, and
                // 1MIN..3MIN at 6..8, matching the decoding in setData for values above 0.
                datas.add(getString(R.string.normally_all));
                for(int i = 1; i < 5; i++){
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("30S");
                for(int i = 1; i < 4; i++){
                    datas.add(String.valueOf(i) + "MIN");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_time_out_timer://发射监控
                datas.add(getString(R.string.off));
                // Nine entries, off plus 30s..240s, at positions 0..8.
                for(int i = 1; i < 9; i++){
                    datas.add(String.valueOf(i * 30) + "s");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_voice_prompt://语音提示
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

            case R.id.tv_scan_way://扫描方式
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
                // 31 entries, 0s..30s; the position is the number of seconds.
                for(int i = 0; i < 31; i++){
                    datas.add(String.valueOf(i) + "s");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_A_channel_display_way://A波段显示方式
                datas.add(getString(R.string.channel_num_and_name));
                datas.add(getString(R.string.channel_num_and_freq));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_B_channel_display_way://B波段显示方式
                datas.add(getString(R.string.channel_num_and_name));
                datas.add(getString(R.string.channel_num_and_freq));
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
                // Both noise rows share this 11-entry list, 0ms..1000ms, and store the position
                // into different bytes.
                for(int i = 0; i < 11; i++){
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_switch_on_icon:
                datas.add(getString(R.string.switch_on_icon_1));
                datas.add(getString(R.string.switch_on_icon_2));
                datas.add(getString(R.string.switch_on_icon_3));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_voice_prompt_delay:
                // 16 entries from 0.5S to 2.0S in 0.1 s steps, formatted the same way as setData
                // shows them.
                for(int i = 0; i < 16; i++){
                    datas.add(String.format("%.1f",0.5 + 0.1 * i) + "S");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_exit_menu_delay_time:
                // Positions 0..9 give 5S..50S, and position 10 is 60S, the same mapping setData
                // uses.
                for(int i = 0; i < 10; i++){
                    datas.add((i + 1) * 5 + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;

            case R.id.tv_microphone_gain:
                // Labels 1..5 for positions 0..4; the stored value is the position.
                for(int i = 0; i < 5; i++){
                    datas.add(String.valueOf(1 + i));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.btn_side_key_short:
            // Both side-key rows share this list; its order must match side_key_value, since
            // onItemClick stores side_key_value[position].
            case R.id.btn_side_key_long:
                datas.add(getString(R.string.side_key_radio));
                datas.add(getString(R.string.side_key_power_switching));
                datas.add(getString(R.string.side_key_monitor));
                datas.add(getString(R.string.side_key_scan));
                datas.add(getString(R.string.side_key_search));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_sending_break_time:
                // These five labels must match the labels hard-coded in onItemClick and setData
                // for the break time.
                datas.add("50ms");datas.add("100ms");datas.add("200ms");datas.add("300ms");datas.add("500ms");
                mDialog.setDataList(datas);
                break;

            case R.id.tv_sending_duration_time:
                datas.add("50ms");datas.add("100ms");datas.add("200ms");datas.add("300ms");datas.add("500ms");
                mDialog.setDataList(datas);
                break;

            case R.id.tv_sendPTT_sign_DTMF:
                datas.add(getString(R.string.SendPTT_sign_0));datas.add(getString(R.string.SendPTT_sign_1));
                datas.add(getString(R.string.SendPTT_sign_2));datas.add(getString(R.string.SendPTT_sign_3));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_alarm_code_DTMF:
                // 16 entries, 0..15; the position is the stored alarm code.
                for(int i = 0; i < 16; i++){
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * Shows one editable row per entry in Variables.dtmfDataList. A single TextWatcher is attached
     * only to the EditText that has focus, and the position field tells onTextChanged which entry
     * to update.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener{
        /**
         * Index of the row that currently has focus. It is set when an EditText gains focus and
         * read by onTextChanged.
         */
        private int position;

        @Override
        public Holder onCreateHolder() {
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            // Labels the rows from 1, so position 0 shows "1".
            holder.mTvName.setText(String.valueOf(position + 1));
            // The text comes from the DtmfBean's toString.
            holder.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            // The row index goes into the tag, because holders are reused; onFocusChange reads it
            // to learn which entry the focused field belongs to.
            holder.mEtValue.setTag(position);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public int getAdapCount() {
            return Variables.dtmfDataList.size();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            // Adding the watcher on focus and removing it on blur means typing only ever writes to
            // the focused row, and bindHolder's setText does not write back.
            if(hasFocus){
                et.addTextChangedListener(this);
                position = (int) et.getTag();
            }else{
                et.removeTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each character is stored as its index in InterphoneUtil.DTMFs, or ff if it is not
            // in that table. Unused slots are reset to "ff" first, and only the first five
            // characters are kept.
            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            char[] chars = s.toString().toCharArray();
            String[] strings = new String[chars.length];
            for(int i = 0; i < chars.length; i++){
                strings[i] = String.valueOf(chars[i]);
            }
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");
            if (chars.length >= 1){
                dtmfBean.setByte00(IdCodeUtil.dtmfHex(strings[0]));
            }
            if (chars.length >= 2){
                dtmfBean.setByte01(IdCodeUtil.dtmfHex(strings[1]));
            }
            if (chars.length >= 3){
                dtmfBean.setByte02(IdCodeUtil.dtmfHex(strings[2]));
            }
            if (chars.length >= 4){
                dtmfBean.setByte03(IdCodeUtil.dtmfHex(strings[3]));
            }
            if (chars.length >= 5){
                dtmfBean.setByte04(IdCodeUtil.dtmfHex(strings[4]));
            }
            // Copies the five bytes into the row's own channelDataMap block at 0x1B00 + position ×
            // 0x10, so row 2 writes the 0x1B20 block. Bytes after 04 are not touched.
            Variables.channelDataMap.get(0x1B00 + position * 0x10).setByte00(dtmfBean.getByte00());
            Variables.channelDataMap.get(0x1B00 + position * 0x10).setByte01(dtmfBean.getByte01());
            Variables.channelDataMap.get(0x1B00 + position * 0x10).setByte02(dtmfBean.getByte02());
            Variables.channelDataMap.get(0x1B00 + position * 0x10).setByte03(dtmfBean.getByte03());
            Variables.channelDataMap.get(0x1B00 + position * 0x10).setByte04(dtmfBean.getByte04());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Caches the row's number label and its editable DTMF field.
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

    /**
     * 开关监听
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View buttonView, boolean isChecked) {
            DataByteBean mainDataBean = Variables.channelDataMap.get(0x1A00);
            DataByteBean extDataBean = Variables.channelDataMap.get(0x1A10);
            int[] binaryInt = MathUtil.hex2BinaryInt(extDataBean.getByte10());
            if (binaryInt == null){
                return;
            }
            switch (buttonView.getId()){
                case R.id.tv_battery_save:
                    mainDataBean.setByte01(MathUtil.decimal2Hex(sbtnBatterySave.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_dual_freq_wait:
                    mainDataBean.setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_prompt_tone:
                    mainDataBean.setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked()? 1: 0));
                    break;
                case R.id.sbtn_key_speak_prompt:
                    mainDataBean.setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_BCL:
                    mainDataBean.setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_auto_key_lock:
                    extDataBean.setByte00(MathUtil.decimal2Hex(sbtnAutoKeyLock.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_alarm_tone:
                    extDataBean.setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_tail_noise_clear:
                    extDataBean.setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_roger_beep:
                    extDataBean.setByte07(MathUtil.decimal2Hex(sbtnRogerBeep.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_work_type:
                    extDataBean.setByte08(MathUtil.decimal2Hex(sbtnWorkType.isChecked()? 1 : 0));
                    break;
                case R.id.sbtn_FM_radio_enable:
                    // Inverted on purpose: checked stores 0. This matches setData, which shows a 0
                    // byte as checked.
                    extDataBean.setByte09(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked()? 0 : 1));
                    break;
                case R.id.sbtn_work_mode:
                    // Only element 0 changes; the other bits read above are re-encoded as they
                    // were, so work mode B's element 4 is kept.
                    binaryInt[0] = sbtnWorkModeA.isChecked()? 1 : 0;
                    extDataBean.setByte10(MathUtil.binaryInt2Hex(binaryInt, 2));
                    break;
                case R.id.sbtn_work_mode_b:
                    // Mirrors the work mode A case: only element 4 changes before the whole byte
                    // is encoded again.
                    binaryInt[4] = sbtnWorkModeB.isChecked()? 1 : 0;
                    extDataBean.setByte10(MathUtil.binaryInt2Hex(binaryInt, 2));
                    break;
                case R.id.sbtn_keyboard_lock:
                    extDataBean.setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked()? 1 : 0));
                    break;
            }
        }
    }
}

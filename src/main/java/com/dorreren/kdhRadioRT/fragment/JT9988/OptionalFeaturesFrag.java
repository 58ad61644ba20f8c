/*
 * Shows and edits one page of radio settings kept in the shared Variables.channelDataMap, whose
 * DataByteBean entries are keyed by block addresses such as 0x9000 to 0x9030, 0xa000 and 0xa020
 * upward, with most bytes held as hex text. onCreateView inflates the layout once and then runs
 * initUI, initDialog and setData, in that order. setData decodes the stored bytes into row labels
 * and switch states. Tapping a text row goes through onClick, which fills the shared datas list
 * and records the row in editView; picking an item then writes the chosen position, or a mapped
 * code, back into the map. Switches write 0 or 1 through OnSwitchBtnChangeListener, and DtmfAdap
 * writes typed DTMF codes straight into the map while the user edits them.
 */
package com.dorreren.kdhRadioRT.fragment.JT9988;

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
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.NestView2ListView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.DtmfBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.DialogDtmf;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every selectable text row registered in initUI uses this fragment as its click listener, so
 * onClick must have a case for each of those view ids. A tapped row whose id has no case only
 * clears datas and never reaches setDataList.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view, inflated on the first onCreateView and reused after that. Because it is non-null,
     * a later onCreateView skips initUI, initDialog and setData and returns the old widgets with
     * their old labels; a caller has to call setData to refresh them.
     */
    private View inflate;

    /**
     * Read-only label: it gets no click listener, and setData fills it from the four band limits
     * held in Variables.
     */
    private TextView tvUhfVhfScope; // 显示频段
    private TextView tvSquelchLevel; // 静噪等级
    private TextView tvBatterySave; // 节电设置
    /**
     * VOX on/off is stored apart from the VOX level. This switch maps to byte 06 of block 0x9020,
     * while tvVOX's level is byte 02 of block 0x9000.
     */
    private SwitchButton sbtnVoxKey; //VOX
    private TextView tvVOX; // VOX值
    private TextView tvAutoBacklight; // 自动背光
    private SwitchButton sbtnDualFreqWait; // 双频侍候
    private SwitchButton sbtnPromptTone; // 提示音
    private TextView tvTOT; // 发射超时定时
    private TextView tvVoicePrompt; // 语音提示
    private SwitchButton sbtnKeySpeakPrompt; // 按键语言提示
    private TextView tvDTMFSt; // DTMF ST
    private TextView tvScanWay; // 扫描方式
    private TextView tvPTT_id; // PTT ID
    private TextView tvPTTDelay; // PTT延迟
    private TextView tvAChannelDisplayWay; //A通道显示方式
    private TextView tvBChannelDisplayWay; //B通道显示方式
    private SwitchButton sbtnBCL; // BCL
    private TextView tvAutoKeyLock; //自动键盘锁定
    private TextView tvAlarmMode; // 报警方式
    private SwitchButton sbtnAlarmTone; // 报警音调
    /**
     * initUI hides this row, and setData never sets its text. onClick and the dialog handler still
     * handle it and would write byte 03 of block 0x9010.
     */
    private TextView tvTransmitDualFreq; // 发射双频
    private SwitchButton sbtnTailNoiseClear; // 尾音消除
    private TextView tvPassRepertNoiseClear; // 过中继消除
    private TextView tvPassRepertNoise; // 过中继噪声
    private TextView tvRogerBeep; // roger beep
    /**
     * Stored inverted: the switch shows checked when byte 09 of block 0x9010 is 0, and checking it
     * writes 0.
     */
    private SwitchButton sbtnFMRadioEnable; // FM收音机
    /**
     * Both work-mode switches share byte 10 of block 0x9010. setData reads it one hex character
     * per switch, and the switch listener rewrites it through a bit array.
     */
    private SwitchButton sbtnWorkMode; // 工作模式
    private SwitchButton sbtnWorkModeB; // 工作模式
    private SwitchButton sbtnKeyboardLock; // 键盘锁定
    private SwitchButton sbtnPowerOnDisplay; // 打开电源显示
    private TextView tvBle; // ble
    private TextView tvRTone; // R-tone
    private TextView tvVoxDelayTime; //vox 延迟时间
    private TextView tvExitMenuDelayTime; //退出菜单延迟
    private TextView tvTailNoiseClearFreq; //尾音消除频率
    private TextView tvRemoteDead; // 遥控死机
    private TextView tvWeatherNum; // 天气频道
    private TextView tvCtcssScanSaveMode; // ctcss扫描保存模式
    private TextView tvSideKey1Short; //侧键1短操作
    private TextView tvSideKey1Long; //侧键1长操作
    private TextView tvSideKey2Short; //侧键2短操作
    private TextView tvSideKey2Long; //侧键2长操作
    private TextView tvRxEndTone; // rx end tone
    private TextView tvBleVolGain; // bluetooth 音量增益
    private TextView tvMicGain; //mic 麦克风增益
    private TextView tvDurationTime; // 持续时间
    private TextView tvBreakTime; // 休应时间

    /**
     * Choices listed for the row being edited. Every onClick clears and refills it, and
     * onItemClick indexes it by position, so the order of entries decides which stored value each
     * dialog position means.
     */
    private ArrayList<String> datas;
    /**
     * One dialog, reused for every list-type setting. Its title is empty, and its single item
     * handler decides what to write by reading editView.
     */
    private ListViewDialog mDialog;
    /**
     * Row tapped last, set in onClick before the choice list is filled. onItemClick switches on
     * its id, so it must be set before any item is picked.
     */
    private View editView;
    /**
     * Created in initUI. setData calls notifyDataSetChanged on it, so initUI must run before
     * setData.
     */
    private DtmfAdap mDtmfAdap;

    /**
     * Maps a side-key dialog position to the code stored in block 0x9020: position 0 gives 0x07, 1
     * gives 0x05, 2 gives 0x1c, 3 gives 0x1d and 4 gives 0x2d, matching the five side-key choices
     * onClick lists. setData turns only 05, 1c, 1d and 2d back into named labels and shows
     * side_key_0 for anything else, which includes 07.
     */
    private static int[] side_key_value = new int[]{0x07, 0x05, 0x1c, 0x1d, 0x2d};
    /**
     * A new dialog is built on every update_dtmfDialog call. Keeping it in a field lets the button
     * listener cancel the one that is showing.
     */
    private DialogDtmf dtmfDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while inflate is still null. Order matters: initUI creates the views and
        // mDtmfAdap that setData uses, and initDialog must exist before any row is tapped.
        if (inflate == null) {
            // The view is inflated with a null parent, so layout params on the layout's root are
            // not resolved against container.
            inflate = inflater.inflate(R.layout.optional_jt9988, null);
            initUI();
            initDialog();
            setData();
        }
        return inflate;
    }

    /**
     * Registers the one item handler for mDialog. Each case sets the tapped row's text to the
     * chosen label from datas and stores the dialog position, through MathUtil.decimal2Hex, in a
     * fixed byte of one block. So the entries onClick adds must stay in the same order as the
     * values setData decodes.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog only ever lists choices for the row tapped last, so editView's id
                // selects both the label to update and the byte to write.
                switch (editView.getId()) {
                    case R.id.tv_squelch_level:
                        tvSquelchLevel.setText(datas.get(position));
                        // Squelch: positions 0 to 9 are stored as they are. setData shows the
                        // byte's decimal value, so position 4 comes back as 4.
                        Variables.channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_battery_save:
                        tvBatterySave.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        // VOX level: the dialog lists labels 1 to 9, so position 0 (label 1)
                        // stores 0, and setData adds one back when it displays the value.
                        Variables.channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        // Time-out timer: position 0 is off, and position n stores n, which
                        // setData shows as n×15 s. For example, position 4 stores 4 and shows 60s.
                        Variables.channelDataMap.get(0x9000).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_DTMF_ST:
                        tvDTMFSt.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        // PTT ID is stored in block 0xa000, not in 0x9000 like the rows around it.
                        Variables.channelDataMap.get(0xa000).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        // PTT delay: positions 0 to 6 stand for 0, 100, 200, 400, 600, 800 and
                        // 1000 ms, the same table setData's switch decodes.
                        Variables.channelDataMap.get(0x9000).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        // Block 0x9010 starts here. Alarm mode is byte 01, and positions 0 to 2
                        // match the three labels setData recognises.
                        Variables.channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_dual_frequency:
                        tvTransmitDualFreq.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_key_lock:
                        tvAutoKeyLock.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_roger_beep:
                        // Roger beep: position 0 is off and 1 is on. setData shows on only for the
                        // stored value 1.
                        Variables.channelDataMap.get(0x9010).setByte07(MathUtil.decimal2Hex(position));
                        tvRogerBeep.setText(datas.get(position));
                        break;
                    case R.id.tv_ble:
                        tvBle.setText(datas.get(position));
                        // BLE: position 0 is off, 1 is ble_app and 2 is ble_errphone. setData
                        // reads 1 and 2 back and shows off for any other value.
                        Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        // Block 0x9020: VOX delay stores the position, and setData shows
                        // (value+5)×0.1 s. So position 0 reads as 0.5S and position 15 as 2.0S.
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Exit menu delay: positions 0 to 9 are 5 to 50 s in 5 s steps, and
                        // position 10 is the extra 60S entry. setData treats a byte equal to 10 as
                        // a special case.
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_tail_noise_clear_freq:
                        tvTailNoiseClearFreq.setText(datas.get(position));
                        // Tail-noise frequency: position 0 is 55Hz and position 1 is 62.5Hz.
                        // setData shows 62.5Hz only for the value 1.
                        Variables.channelDataMap.get(0x9020).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_remote_and_un_remote:
                        tvRemoteDead.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        // Both repeater tail settings store the position, which setData shows as
                        // position×100 ms. For example, position 3 shows 300ms.
                        Variables.channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_weather_num:
                        tvWeatherNum.setText(datas.get(position));
                        // Weather channel: labels 1 to 10 store 0 to 9. setData adds one, and
                        // shows 1 for any value of 10 or more.
                        Variables.channelDataMap.get(0x9020).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ctcss_scan_save_mode:
                        tvCtcssScanSaveMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_side_key_1_short:
                        tvSideKey1Short.setText(datas.get(position));
                        // Side keys store a mapped code, not the position: picking position 2
                        // writes decimal2Hex(0x1c). The position stays within side_key_value's
                        // five entries only while onClick lists exactly five side-key choices.
                        Variables.channelDataMap.get(0x9020).setByte11(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_1_long:
                        tvSideKey1Long.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte12(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_2_short:
                        tvSideKey2Short.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte13(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_2_long:
                        tvSideKey2Long.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte14(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_rx_end_tone:
                        tvRxEndTone.setText(datas.get(position));
                        // RX end tone: position 0 is off and position 1 is MDC1200, which setData
                        // shows only for the value 1.
                        Variables.channelDataMap.get(0x9020).setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ble_vol_gain:
                        tvBleVolGain.setText(datas.get(position));
                        // Block 0x9030 holds the two gains: BLE volume is byte 01 and microphone
                        // is byte 00. Both dialogs list 1 to 5, so position p is shown as p+1.
                        Variables.channelDataMap.get(0x9030).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_microphone_gain:
                        tvMicGain.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        tvDurationTime.setText(datas.get(position));
                        // Sending duration and break time are stored in block 0xa000. Position 0
                        // is 50 ms, and positions 1 to 4 are 100, 200, 300 and 500 ms.
                        Variables.channelDataMap.get(0xa000).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0xa000).setByte08(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    /**
     * Looks up every widget in inflate and attaches the handlers. Text rows use this fragment's
     * onClick. Each switch gets its own OnSwitchBtnChangeListener instance, and every instance
     * dispatches on the view id. Must run before setData, which writes into these fields and
     * refreshes mDtmfAdap.
     */
    private void initUI() {
        // Created once here and reused. mDialog is handed this same list object on every onClick.
        datas = new ArrayList<>();
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        tvBatterySave = inflate.findViewById(R.id.tv_battery_save);
        sbtnVoxKey = inflate.findViewById(R.id.sbtn_vox_key);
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
        tvBle = inflate.findViewById(R.id.tv_ble);
        tvRTone = inflate.findViewById(R.id.tv_r_tone);
        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        tvTailNoiseClearFreq = inflate.findViewById(R.id.tv_tail_noise_clear_freq);
        tvRemoteDead = inflate.findViewById(R.id.tv_remote_and_un_remote);
        tvWeatherNum = inflate.findViewById(R.id.tv_weather_num);
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
        tvSideKey1Short = inflate.findViewById(R.id.tv_side_key_1_short);
        tvSideKey1Long = inflate.findViewById(R.id.tv_side_key_1_long);
        tvSideKey2Short = inflate.findViewById(R.id.tv_side_key_2_short);
        tvSideKey2Long = inflate.findViewById(R.id.tv_side_key_2_long);
        tvRxEndTone = inflate.findViewById(R.id.tv_rx_end_tone);
        tvBleVolGain = inflate.findViewById(R.id.tv_ble_vol_gain);
        tvMicGain = inflate.findViewById(R.id.tv_microphone_gain);

        // The DTMF codes are edited in a nested list view whose adapter reads
        // Variables.dtmfDataList directly.
        NestView2ListView nvlv = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);

        // tvUhfVhfScope is the one text view here without a click listener, because it only
        // displays the band limits.
        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
        sbtnVoxKey.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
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
        tvBle.setOnClickListener(this);
        tvRTone.setOnClickListener(this);
        tvVoxDelayTime.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        tvTailNoiseClearFreq.setOnClickListener(this);
        tvRemoteDead.setOnClickListener(this);
        tvWeatherNum.setOnClickListener(this);
        tvCtcssScanSaveMode.setOnClickListener(this);
        tvSideKey1Short.setOnClickListener(this);
        tvSideKey1Long.setOnClickListener(this);
        tvSideKey2Short.setOnClickListener(this);
        tvSideKey2Long.setOnClickListener(this);
        tvRxEndTone.setOnClickListener(this);
        tvBleVolGain.setOnClickListener(this);
        tvMicGain.setOnClickListener(this);
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        // The adapter is kept in mDtmfAdap for setData to refresh later. Right after this, the
        // transmit dual-frequency row is hidden by setting its parent view to GONE, so that
        // setting cannot be reached in the UI even though its handler stays registered.
        nvlv.setAdapter(mDtmfAdap = new DtmfAdap());

        ((View) tvTransmitDualFreq.getParent()).setVisibility(View.GONE);
    }

    /**
     * Decodes blocks 0x9000, 0x9010, 0x9020, 0x9030 and 0xa000 from Variables.channelDataMap into
     * labels and switch states, then refreshes the DTMF list. Most bytes go through
     * Integer.parseInt in base 16, so each getter must return valid hex text or a
     * NumberFormatException follows. All five blocks are dereferenced without a check, so they
     * must exist. Being public, it can be called again to redraw the page after the map changes.
     */
    public void setData() {
        DataByteBean dataByte_0x9000 = Variables.channelDataMap.get(0x9000);
        DataByteBean dataByte_0x9010 = Variables.channelDataMap.get(0x9010);
        DataByteBean dataByte_0x9020 = Variables.channelDataMap.get(0x9020);
        DataByteBean dataByte_0x9030 = Variables.channelDataMap.get(0x9030);
        DataByteBean dataByte_0xa000 = Variables.channelDataMap.get(0xa000);

        // 显示频段
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope),
                Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));

        // Squelch level is shown as the plain decimal value of the byte, which matches the 0 to 9
        // dialog positions.
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(dataByte_0x9000.getByte00(), 16))); // 静噪等级
        // 电池节省
        if (Integer.parseInt(dataByte_0x9000.getByte01(), 16) == 1) {
            // Values 1 to 3 pick the three named save modes; 0 and any other value show off, which
            // matches dialog position 0.
            tvBatterySave.setText(getString(R.string.battery_save_1));
        } else if (Integer.parseInt(dataByte_0x9000.getByte01(), 16) == 2) {
            tvBatterySave.setText(getString(R.string.battery_save_2));
        } else if (Integer.parseInt(dataByte_0x9000.getByte01(), 16) == 3) {
            tvBatterySave.setText(getString(R.string.battery_save_3));
        } else {
            tvBatterySave.setText(getString(R.string.off));
        }
        // The VOX switch is on for any non-zero byte, not only for 1.
        sbtnVoxKey.setChecked(Integer.parseInt(dataByte_0x9020.getByte06(), 16) != 0); // VOX
        int vox = Integer.parseInt(dataByte_0x9000.getByte02(), 16);
        // A stored 0 is shown as level 1, mirroring the dialog, where position 0 is labelled 1.
        tvVOX.setText(String.valueOf(vox + 1)); // VOX等级
        // 背光设置
        switch (Integer.parseInt(dataByte_0x9000.getByte03(), 16)) {
            // Backlight values 1 to 4 show 5S to 20S in 5 s steps; 0 or any other value shows the
            // always-on label.
            case 1:
                tvAutoBacklight.setText("5S");
                break;
            case 2:
                tvAutoBacklight.setText("10S");
                break;
            case 3:
                tvAutoBacklight.setText("15S");
                break;
            case 4:
                tvAutoBacklight.setText("20S");
                break;
            default:
                tvAutoBacklight.setText(getString(R.string.normally_all));
                break;
        }
        sbtnDualFreqWait.setChecked(Integer.parseInt(dataByte_0x9000.getByte04(), 16) != 0); // 双频候讯
        // 发射超时定时
        int tot = Integer.parseInt(dataByte_0x9000.getByte05(), 16);
        // Valid timer values are 1 to 12, shown as value×15 s, so 12 gives 180s. A value of 0 or
        // above 12 shows off.
        if (tot > 0 && tot <= 12) {
            tvTOT.setText((tot * 15) + "s");
        } else {
            tvTOT.setText(getString(R.string.off));
        }
        sbtnPromptTone.setChecked(Integer.parseInt(dataByte_0x9000.getByte06(), 16) != 0); // 提示音
        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(dataByte_0x9000.getByte07(), 16) != 0); // 按键语言提示
        // 语音提示
        if (Integer.parseInt(dataByte_0x9000.getByte08(), 16) == 0) {
            // Only 0 and 1 are handled. Any other value leaves tvVoicePrompt with the text it
            // already had. DTMF ST, scan way, both channel display ways and alarm mode below
            // behave the same way for values outside their lists.
            tvVoicePrompt.setText("English");
        } else if (Integer.parseInt(dataByte_0x9000.getByte08(), 16) == 1) {
            tvVoicePrompt.setText("中文");
        }
        // DTMF ST
        if (Integer.parseInt(dataByte_0x9000.getByte09(), 16) == 0) {
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(dataByte_0x9000.getByte09(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(dataByte_0x9000.getByte09(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(dataByte_0x9000.getByte09(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }
        // 扫描方式
        if (Integer.parseInt(dataByte_0x9000.getByte10(), 16) == 0) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(dataByte_0x9000.getByte10(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(dataByte_0x9000.getByte10(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }
        // PTT延时
        switch (Integer.parseInt(dataByte_0x9000.getByte12(), 16)) {
            // PTT delay steps are uneven: 1 to 6 show 100, 200, 400, 600, 800 and 1000 ms, and 0
            // or an unknown value shows 0MS.
            case 1:
                tvPTTDelay.setText("100MS");
                break;
            case 2:
                tvPTTDelay.setText("200MS");
                break;
            case 3:
                tvPTTDelay.setText("400MS");
                break;
            case 4:
                tvPTTDelay.setText("600MS");
                break;
            case 5:
                tvPTTDelay.setText("800MS");
                break;
            case 6:
                tvPTTDelay.setText("1000MS");
                break;
            default:
                tvPTTDelay.setText("0MS");
                break;
        }

        // Channel display: 0 is the name, 1 the frequency and 2 the channel number, for both A and
        // B. Each side reads its own byte, 13 or 14.
        if (Integer.parseInt(dataByte_0x9000.getByte13(), 16) == 0) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(dataByte_0x9000.getByte13(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataByte_0x9000.getByte13(), 16) == 2) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        }
        if (Integer.parseInt(dataByte_0x9000.getByte14(), 16) == 0) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(dataByte_0x9000.getByte14(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataByte_0x9000.getByte14(), 16) == 2) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        }

        // BCL is on for any non-zero byte.
        sbtnBCL.setChecked(Integer.parseInt(dataByte_0x9000.getByte15(), 16) != 0); // bcl
        // 自动键盘锁定
        if (Integer.parseInt(dataByte_0x9010.getByte00(), 16) == 0) {
            // Auto key lock shows on for any non-zero byte, though the dialog only ever writes 0
            // or 1.
            tvAutoKeyLock.setText(getString(R.string.off));
        } else {
            tvAutoKeyLock.setText(getString(R.string.on));
        }
        // 报警方式
        if (Integer.parseInt(dataByte_0x9010.getByte01(), 16) == 0) {
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(dataByte_0x9010.getByte01(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(dataByte_0x9010.getByte01(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }
        // Alarm tone is on for any non-zero byte 02 of block 0x9010.
        sbtnAlarmTone.setChecked(Integer.parseInt(dataByte_0x9010.getByte02(), 16) != 0);

        // 尾音消除
        sbtnTailNoiseClear.setChecked(Integer.parseInt(dataByte_0x9010.getByte04(), 16) != 0);

        // Repeater values are shown as value×100 ms with no range check, so a byte worth 12 shows
        // 1200ms even though the dialog stops at 1000ms.
        tvPassRepertNoiseClear.setText(Integer.parseInt(dataByte_0x9010.getByte05(), 16) * 100 + "ms");
        tvPassRepertNoise.setText(Integer.parseInt(dataByte_0x9010.getByte06(), 16) * 100 + "ms");
        if (Integer.parseInt(dataByte_0x9010.getByte07(), 16) == 1) {
            tvRogerBeep.setText(getString(R.string.on));
        } else {
            tvRogerBeep.setText(getString(R.string.off));
        }

        // Inverted: the FM radio switch is checked only when byte 09 is 0.
        sbtnFMRadioEnable.setChecked(Integer.parseInt(dataByte_0x9010.getByte09(), 16) == 0); // FM收音机

        // Work mode is read as hex text, one character per switch: a second character of '1' turns
        // on sbtnWorkMode, and a first character of '1' turns on sbtnWorkModeB. The string needs
        // at least two characters, or the array access throws.
        char[] workMode = dataByte_0x9010.getByte10().toCharArray();
        if (workMode[1] == '1') {
            sbtnWorkMode.setChecked(true);
        } else {
            sbtnWorkMode.setChecked(false);
        }
        if (workMode[0] == '1') {
            sbtnWorkModeB.setChecked(true);
        } else {
            sbtnWorkModeB.setChecked(false);
        }

        // Keyboard lock and power-on display are each on for any non-zero byte.
        sbtnKeyboardLock.setChecked(Integer.parseInt(dataByte_0x9010.getByte11(), 16) != 0); // 键盘锁定
        sbtnPowerOnDisplay.setChecked(Integer.parseInt(dataByte_0x9010.getByte12(), 16) != 0); // 打开电源显示
        // ble
        if (Integer.parseInt(dataByte_0x9010.getByte13(), 16) == 1) {
            // BLE: 1 is the app mode and 2 is the other named mode. 0 and any other value show
            // off.
            tvBle.setText(getString(R.string.ble_app));
        } else if (Integer.parseInt(dataByte_0x9010.getByte13(), 16) == 2) {
            tvBle.setText(getString(R.string.ble_errphone));
        } else {
            tvBle.setText(getString(R.string.off));
        }

        // R-TONE
        if (Integer.parseInt(dataByte_0x9010.getByte14(), 16) == 0) {
            // R-tone values 0 to 3 show their own labels, and any other value falls back to the
            // r_tone_0 label.
            tvRTone.setText(getString(R.string.r_tone_0));
        } else if (Integer.parseInt(dataByte_0x9010.getByte14(), 16) == 1) {
            tvRTone.setText(getString(R.string.r_tone_1));
        } else if (Integer.parseInt(dataByte_0x9010.getByte14(), 16) == 2) {
            tvRTone.setText(getString(R.string.r_tone_2));
        } else if (Integer.parseInt(dataByte_0x9010.getByte14(), 16) == 3) {
            tvRTone.setText(getString(R.string.r_tone_3));
        } else {
            tvRTone.setText(getString(R.string.r_tone_0));
        }

        // VOX delay is (value+5)×0.1 s: a byte of 3 gives 0.8S. String.format uses the default
        // locale here, so the decimal separator follows the device language.
        tvVoxDelayTime.setText(String.format("%.1f", (Integer.parseInt(dataByte_0x9020.getByte00(), 16) + 5) * 0.1) + "S");
        // A value of 10 is the 60S step. Any other value v shows (v+1)×5 s, so 3 shows 20S.
        if (Integer.parseInt(dataByte_0x9020.getByte01(), 16) == 10) {
            tvExitMenuDelayTime.setText("60S");
        } else {
            tvExitMenuDelayTime.setText((Integer.parseInt(dataByte_0x9020.getByte01(), 16) + 1) * 5 + "S");
        }

        // Only the value 1 selects 62.5Hz; everything else shows 55Hz.
        if (Integer.parseInt(dataByte_0x9020.getByte02(), 16) == 1) {
            tvTailNoiseClearFreq.setText("62.5Hz");
        } else {
            tvTailNoiseClearFreq.setText("55Hz");
        }

        // Remote setting shows on only when byte 04 of block 0x9020 is exactly 1.
        if (Integer.parseInt(dataByte_0x9020.getByte04(), 16) == 1) {
            tvRemoteDead.setText(getString(R.string.on));
        } else {
            tvRemoteDead.setText(getString(R.string.off));
        }

        // Weather channels 0 to 9 show as 1 to 10. A value of 10 or more shows 1.
        if (Integer.parseInt(dataByte_0x9020.getByte07(), 16) < 10) {
            tvWeatherNum.setText(String.valueOf(Integer.parseInt(dataByte_0x9020.getByte07(), 16) + 1));
        } else {
            tvWeatherNum.setText(String.valueOf(1));
        }

        // CTCSS scan save mode 1 or 2 shows its own label; any other value shows mode 0.
        if (Integer.parseInt(dataByte_0x9020.getByte09(), 16) == 1) {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
        } else if (Integer.parseInt(dataByte_0x9020.getByte09(), 16) == 2) {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
        } else {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
        }

        // 侧键
        if (TextUtils.equals("05", dataByte_0x9020.getByte11())) {
            // Side-key bytes are compared as text, not parsed. Only the exact lower-case strings
            // 05, 1c, 1d and 2d are recognised, because TextUtils.equals is case-sensitive;
            // upper-case hex or any other code, including 07, shows side_key_0. The same table
            // repeats for all four key slots.
            tvSideKey1Short.setText(getString(R.string.side_key_monitor));
        } else if (TextUtils.equals("1c", dataByte_0x9020.getByte11())) {
            tvSideKey1Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", dataByte_0x9020.getByte11())) {
            tvSideKey1Short.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("2d", dataByte_0x9020.getByte11())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_7));
        } else {
            tvSideKey1Short.setText(getString(R.string.side_key_0));
        }
        if (TextUtils.equals("05", dataByte_0x9020.getByte12())) {
            tvSideKey1Long.setText(getString(R.string.side_key_monitor));
        } else if (TextUtils.equals("1c", dataByte_0x9020.getByte12())) {
            tvSideKey1Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", dataByte_0x9020.getByte12())) {
            tvSideKey1Long.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("2d", dataByte_0x9020.getByte12())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_7));
        } else {
            tvSideKey1Long.setText(getString(R.string.side_key_0));
        }
        if (TextUtils.equals("05", dataByte_0x9020.getByte13())) {
            tvSideKey2Short.setText(getString(R.string.side_key_monitor));
        } else if (TextUtils.equals("1c", dataByte_0x9020.getByte13())) {
            tvSideKey2Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", dataByte_0x9020.getByte13())) {
            tvSideKey2Short.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("2d", dataByte_0x9020.getByte13())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_7));
        } else {
            tvSideKey2Short.setText(getString(R.string.side_key_0));
        }
        if (TextUtils.equals("05", dataByte_0x9020.getByte14())) {
            tvSideKey2Long.setText(getString(R.string.side_key_monitor));
        } else if (TextUtils.equals("1c", dataByte_0x9020.getByte14())) {
            tvSideKey2Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", dataByte_0x9020.getByte14())) {
            tvSideKey2Long.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("2d", dataByte_0x9020.getByte14())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_7));
        } else {
            tvSideKey2Long.setText(getString(R.string.side_key_0));
        }
        // RX end tone shows MDC1200 only for the value 1; anything else shows off.
        if (Integer.parseInt(dataByte_0x9020.getByte15(), 16) == 1) {
            tvRxEndTone.setText("MDC1200");
        } else {
            tvRxEndTone.setText(getString(R.string.off));
        }

        // Microphone gain 0 to 4 shows 1 to 5, and 5 or more falls back to 1. BLE volume gain
        // below uses the same rule.
        int mic = Integer.parseInt(dataByte_0x9030.getByte00(), 16);
        if (mic < 5) {
            tvMicGain.setText(String.valueOf(mic + 1));
        } else {
            tvMicGain.setText(String.valueOf(1));
        }

        int blt = Integer.parseInt(dataByte_0x9030.getByte01(), 16);
        if (blt < 5) {
            tvBleVolGain.setText(String.valueOf(blt + 1));
        } else {
            tvBleVolGain.setText(String.valueOf(1));
        }

        // Duration and break share one table: 1 to 4 show 100, 200, 300 and 500 ms, and 0 or an
        // unknown value shows 50MS.
        int duration = Integer.parseInt(dataByte_0xa000.getByte07(), 16);
        int breaks = Integer.parseInt(dataByte_0xa000.getByte08(), 16);

        switch (duration) {
            case 1:
                tvDurationTime.setText("100MS");
                break;
            case 2:
                tvDurationTime.setText("200MS");
                break;
            case 3:
                tvDurationTime.setText("300MS");
                break;
            case 4:
                tvDurationTime.setText("500MS");
                break;
            default:
                tvDurationTime.setText("50MS");
                break;
        }
        switch (breaks) {
            case 1:
                tvBreakTime.setText("100MS");
                break;
            case 2:
                tvBreakTime.setText("200MS");
                break;
            case 3:
                tvBreakTime.setText("300MS");
                break;
            case 4:
                tvBreakTime.setText("500MS");
                break;
            default:
                tvBreakTime.setText("50MS");
                break;
        }

        // PTT ID: 0 is off, 1 is down, 2 is loosen and 3 is both. Any other value also shows off.
        if (Integer.parseInt(dataByte_0xa000.getByte06(), 16) == 0) {
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(dataByte_0xa000.getByte06(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(dataByte_0xa000.getByte06(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(dataByte_0xa000.getByte06(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        } else {
            tvPTT_id.setText(getString(R.string.off));
        }


        // Rebinds the DTMF rows from Variables.dtmfDataList. This is why mDtmfAdap must already
        // exist when setData runs.
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Prepares the choice list for the tapped row. It clears the shared datas, records the row in
     * editView, and then adds labels so that each label's index is the value onItemClick will
     * store. Every case ends by handing datas to mDialog.setDataList.
     */
    @Override
    public void onClick(View view) {
        // Cleared first, so no choices from the previous row remain when a different row is
        // tapped.
        datas.clear();
        editView = view;
        switch (view.getId()) {
            case R.id.tv_squelch_level: // 静噪等级
                // Ten entries, 0 to 9, stored unchanged.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_battery_save: // 节电设置
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.battery_save_1));
                datas.add(getString(R.string.battery_save_2));
                datas.add(getString(R.string.battery_save_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_VOX: // VOX
                // Labels start at 1, so position 0 (label 1) maps to a stored 0.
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
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer:
                datas.add(getString(R.string.off));
                // Position 0 is off, followed by 15s to 180s. The 13 entries match setData's valid
                // range of 1 to 12.
                for (int i = 1; i <= 12; i++) {
                    datas.add(String.valueOf(15 * i) + "s");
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
            case R.id.tv_PTT_delay: // ptt延时
                // Seven uneven steps, in the same order as setData's PTT delay switch.
                datas.add("0MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("400MS");
                datas.add("600MS");
                datas.add("800MS");
                datas.add("1000MS");
                mDialog.setDataList(datas);
                break;
            // A and B display share one list. onItemClick still writes to separate bytes, chosen
            // by editView's id.
            case R.id.tv_A_channel_display_way:
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_alarm_mode:
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;
            // Auto key lock and roger beep share the off/on list, so position 1 stores 1 for
            // either row.
            case R.id.tv_auto_key_lock: // 自动键盘锁定
            case R.id.tv_roger_beep: //roger beep
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
                mDialog.setDataList(datas);
                break;
            // Listed for completeness, although this row is hidden in initUI.
            case R.id.tv_transmit_dual_frequency:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.A_band));
                datas.add(getString(R.string.B_band));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_ble: //ble
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.ble_app));
                datas.add(getString(R.string.ble_errphone));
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
                // Sixteen entries from 0.5S to 2.0S; position p is stored and decoded as (p+5)×0.1
                // s.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", i * 0.1) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time:
                // Ten entries from 5S to 50S, then 60S as position 10.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(5 * i) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_tail_noise_clear_freq:
                datas.add("55Hz");
                datas.add("62.5Hz");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_remote_and_un_remote:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:
                // Eleven entries from 0ms to 1000ms in 100 ms steps, shared by both repeater rows.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_weather_num:
                // Labels 1 to 10 for positions 0 to 9.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_ctcss_scan_save_mode:
                datas.add(getString(R.string.ctcss_scan_save_mode_0));
                datas.add(getString(R.string.ctcss_scan_save_mode_1));
                datas.add(getString(R.string.ctcss_scan_save_mode_2));
                mDialog.setDataList(datas);
                break;
            // All four side keys share these five labels. Their order must stay in step with
            // side_key_value.
            case R.id.tv_side_key_1_long:
            case R.id.tv_side_key_1_short:
            case R.id.tv_side_key_2_long:
            case R.id.tv_side_key_2_short:
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.side_key_monitor));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_3));
                datas.add(getString(R.string.gt12_side_key_7));
                mDialog.setDataList(datas);
                break;
            // Two entries, so the stored value is 0 for off or 1 for MDC1200.
            case R.id.tv_rx_end_tone:
                datas.add(getString(R.string.off));
                datas.add("MDC1200");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_ble_vol_gain:
            case R.id.tv_microphone_gain:
                // Labels 1 to 5 for positions 0 to 4, matching setData's +1 display.
                for (int i = 1; i <= 5; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            // Five entries, 50 ms to 500 ms, used for both sending duration and break time.
            case R.id.tv_sending_duration_time: // 发送时间
            case R.id.tv_sending_break_time:
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * Builds 90 rows from the ID-code data through IdCodeUtil and shows them in a new DialogDtmf.
     * Nothing in this method writes back to the map.
     */
    public void update_dtmfDialog() {
        ArrayList<DataByteBean> datas = new ArrayList<>();
        DataByteBean idCodeBean = Variables.channelDataMap.get(0xB000);
        DataByteBean dataByteBean;
        // Rows 1 to 60 are contacts: each is labelled id_code_contact plus its number and takes
        // its ID through IdCodeUtil at base 0xB000, index i−1. Rows 1 to 50 use the number as
        // their name; rows 51 to 60 take a name at base 0xB0C0, index i−51. Rows 61 to 90 are
        // custom entries numbered 1 to 30, with an empty ID and a name at base 0xB200, index i−61.
        // For example, i=55 reads ID index 54 and name index 4.
        for (int i = 1; i <= 90; i++) {
            dataByteBean = new DataByteBean();
            if (i > 60) {
                dataByteBean.setByte00("自定义名称" + String.valueOf(i - 60));
                dataByteBean.setByte01("");
                dataByteBean.setByte02(IdCodeUtil.get_id_code_name(0xB200, i - 61));
            } else {
                dataByteBean.setByte00(getString(R.string.id_code_contact) + "-" + String.valueOf(i));
                dataByteBean.setByte01(IdCodeUtil.get_id_code_id(0xB000, i - 1));
                if (i <= 50) {
                    dataByteBean.setByte02(String.valueOf(i));
                } else {
                    dataByteBean.setByte02(IdCodeUtil.get_id_code_name(0xB0C0, i - 51));
                }
            }
            datas.add(dataByteBean);
        }
        // The single button only cancels the dialog; no choice is read back.
        dtmfDialog = new DialogDtmf(getContext(), 3, datas, 0);
        dtmfDialog.setBtnOnelickListener(new DialogDtmf.onBtnOnelickListener() {
            @Override
            public void onOneClick() {
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }

    /**
     * Validation hook with no checks: it returns true whatever is on the page.
     */
    public boolean isRightData() {
        return true;
    }

    /**
     * One instance is made per switch, and all share this code. It switches on the view id, reads
     * the checked state from the field, not from isCheck, and writes 1 for on or 0 for off into
     * the matching byte.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isCheck) {
            switch (view.getId()) {
                case R.id.sbtn_vox_key:
                    Variables.channelDataMap.get(0x9020).setByte06(MathUtil.decimal2Hex(sbtnVoxKey.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_dual_freq_wait:
                    Variables.channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_prompt_tone:
                    Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_key_speak_prompt:
                    Variables.channelDataMap.get(0x9000).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_BCL:
                    Variables.channelDataMap.get(0x9000).setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_alarm_tone:
                    Variables.channelDataMap.get(0x9010).setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_tail_noise_clear: // 尾音消除
                    Variables.channelDataMap.get(0x9010).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_FM_radio_enable:
                    // Inverted write: an unchecked FM switch stores 1 and a checked one stores 0,
                    // which matches setData's reading.
                    Variables.channelDataMap.get(0x9010).setByte09(MathUtil.decimal2Hex(!sbtnFMRadioEnable.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_work_mode:
                    // Read-modify-write of the shared work-mode byte. MathUtil.hex2BinaryInt
                    // expands the current hex text into an int array; element 0 is set for this
                    // switch, and element 4 for sbtnWorkModeB. The array is then packed back with
                    // binaryInt2Hex(…, 2).
                    int[] workMode = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkMode.isChecked()) {
                        workMode[0] = 1;
                    } else {
                        workMode[0] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(workMode, 2));
                    break;
                case R.id.sbtn_work_mode_b:
                    // Same read-modify-write, but on element 4 of the array built from the current
                    // value of byte 10.
                    int[] workModeB = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkModeB.isChecked()) {
                        workModeB[4] = 1;
                    } else {
                        workModeB[4] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(workModeB, 2));
                    break;
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_power_on_display:
                    Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;
            }
        }
    }

    /**
     * Binds one editable row for each entry in Variables.dtmfDataList and writes edits back to
     * both the DtmfBean and Variables.channelDataMap. It serves as its own TextWatcher, attached
     * only to the field that has focus, and the position field records which row that field
     * belongs to.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Row of the focused field, taken from the tag that bindHolder sets. onTextChanged relies
         * on it, so onFocusChange must update it before any typed text reaches the watcher.
         */
        private int position;

        /**
         * Row count follows the shared DTMF list, so rows appear or disappear as that list
         * changes.
         */
        @Override
        public int getAdapCount() {
            return Variables.dtmfDataList.size();
        }

        @Override
        public Holder onCreateHolder() {
            // Row views are inflated from item_dtmf without a parent.
            return new Holder(View.inflate(OptionalFeaturesFrag.this.getContext(), R.layout.item_dtmf, null));
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            // Row 0 is the radio's own ID, stored in block 0xa000; rows 1 and up are numbered
            // codes stored from 0xa020 onward.
            if (position == 0) {
                holder.mTvName.setText(OptionalFeaturesFrag.this.getString(R.string.radio_id));
            } else {
                holder.mTvName.setText(String.valueOf(position));
            }
            // The tag carries the row index to onFocusChange, because holders are reused for
            // different rows. Text set here on an unfocused field does not reach onTextChanged,
            // since the watcher is attached only on focus.
            holder.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            holder.mEtValue.setTag(position);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Edits the shared DtmfBean in place, so Variables.dtmfDataList holds the new bytes as
            // soon as the text changes.
            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            char[] cs = s.toString().toCharArray();
            String[] ss = new String[cs.length];
            for (int i = 0; i < cs.length; i++) {
                ss[i] = String.valueOf(cs[i]);
            }
            // All five bytes are reset to ff first, so shortening the code clears the bytes that
            // are no longer used. For example, typing 12 sets byte00 and byte01 through dtmfHex
            // and leaves bytes 02 to 04 at ff. Characters after the fifth are dropped.
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");
            if (ss.length >= 1) {
                // Each character is stored as its index in InterphoneUtil.DTMFs; a character not
                // in that list leaves the byte as ff.
                dtmfBean.setByte00(IdCodeUtil.dtmfHex(ss[0]));
            }
            if (ss.length >= 2) {
                dtmfBean.setByte01(IdCodeUtil.dtmfHex(ss[1]));
            }
            if (ss.length >= 3) {
                dtmfBean.setByte02(IdCodeUtil.dtmfHex(ss[2]));
            }
            if (ss.length >= 4) {
                dtmfBean.setByte03(IdCodeUtil.dtmfHex(ss[3]));
            }
            if (ss.length >= 5) {
                dtmfBean.setByte04(IdCodeUtil.dtmfHex(ss[4]));
            }

            // Row 0 writes block 0xa000, and row p (p ≥ 1) writes 0xa020 + (p−1)×0x10, so row 1 is
            // 0xa020 and row 3 is 0xa040. Only bytes 00 to 04 of each block are written.
            if (position == 0) {
                Variables.channelDataMap.get(0xa000).setByte00(dtmfBean.getByte00());
                Variables.channelDataMap.get(0xa000).setByte01(dtmfBean.getByte01());
                Variables.channelDataMap.get(0xa000).setByte02(dtmfBean.getByte02());
                Variables.channelDataMap.get(0xa000).setByte03(dtmfBean.getByte03());
                Variables.channelDataMap.get(0xa000).setByte04(dtmfBean.getByte04());
            } else {
                Variables.channelDataMap.get(0xa020 + (position - 1) * 0x10).setByte00(dtmfBean.getByte00());
                Variables.channelDataMap.get(0xa020 + (position - 1) * 0x10).setByte01(dtmfBean.getByte01());
                Variables.channelDataMap.get(0xa020 + (position - 1) * 0x10).setByte02(dtmfBean.getByte02());
                Variables.channelDataMap.get(0xa020 + (position - 1) * 0x10).setByte03(dtmfBean.getByte03());
                Variables.channelDataMap.get(0xa020 + (position - 1) * 0x10).setByte04(dtmfBean.getByte04());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        /**
         * Moves the single watcher along with focus. Gaining focus attaches it and records the row
         * from the tag; losing focus detaches it. The cast holds because, in this code, only
         * mEtValue registers this listener.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.addTextChangedListener(this);
                position = (int) editText.getTag();
            } else {
                editText.removeTextChangedListener(this);
            }
        }

        /**
         * Holds a row's label and code field, looked up once when the row view is inflated.
         */
        class Holder extends BaseAdap.Holder {
            private final TextView mTvName;
            private final EditText mEtValue;

            protected Holder(View view) {
                super(view);
                mTvName = view.findViewById(R.id.tv_name);
                mEtValue = view.findViewById(R.id.et_value);
            }
        }
    }
}

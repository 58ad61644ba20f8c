/*
 * Shows and edits a radio's optional settings, kept as two-digit hex byte strings in the shared
 * Variables.channelDataMap blocks keyed 0x9000, 0x9010, 0x9020, 0x9030 and 0xa000. setData parses
 * each byte with radix 16 and turns it into a label or switch state. A tap on a text row makes
 * onClick refill the shared datas list and remember the row in editView; the dialog's onItemClick
 * then uses that row and the picked index to write the new byte back through MathUtil.decimal2Hex.
 * Switch rows write 1 or 0 through the inner switch listener, and the DTMF code rows are edited in
 * place by DtmfAdap, which writes each typed code into the blocks starting at 0xa020. onClick must
 * run before onItemClick, because the dialog's positions index into whatever datas holds at that
 * moment.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8629Pro;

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
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.DialogDtmf;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 类描述：可选功能参数 JJCC8629Pro
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated once and reused. Later onCreateView calls return it as is, so the widget
     * fields below stay bound to this one view tree.
     */
    private View inflate;
    /**
     * Option labels for the row being edited. onClick clears and refills this single list for
     * every tap, and onItemClick reads datas.get(position) from it, so the label shown after a
     * pick always comes from the most recent onClick.
     */
    private ArrayList<String> datas;
    /**
     * One selection dialog shared by every text row. Which setting a pick belongs to is worked out
     * from editView, not from the dialog.
     */
    private ListViewDialog mDialog;

    private TextView tvUhfVhfScope;
    private TextView tvSquelchLevel;
    private TextView tvBatterySave;
    private TextView tvVOX;
    private TextView tvAutoBacklight;
    private SwitchButton sbtnDualFreqWait;
    private TextView tvTOT;
    private SwitchButton sbtnPromptTone;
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
    private TextView tvBle;
    private TextView tvRTone;
    private TextView tvVoxDelayTime;
    private TextView tvExitMenuDelayTime;
    private TextView tvTailNoiseClearFreq;

    /**
     * Byte codes for side key 2 short press, matched by index to the nine dialog entries onClick
     * builds for that key (off first, side_key_4 last). Picking position 8 stores
     * decimal2Hex(0x01), which setData later reads back as "01". The table is this mapping only;
     * the codes are not explained here.
     */
    private static int[] side_key_value = {
            0xff, 0x07, 0x0a, 0x1c, 0x1d, 0x08, 0x0c, 0x05, 0x01
    };

    /**
     * Same codes without the last entry. It serves the other four side-key rows, whose dialog
     * lists stop after the monitor entry, so positions 0..7 map one-to-one onto this table.
     */
    private static int[] side_key_value_2 = {
            0xff, 0x07, 0x0a, 0x1c, 0x1d, 0x08, 0x0c, 0x05
    };

    private SwitchButton sbtnIdDisplay;
    private SwitchButton sbtnGpsSwitch;
    private SwitchButton sbtnRxTimeDisplay;
    private TextView tvCtcssScanSaveMode;
    private TextView tvRadioId;
    private TextView tvSideKey2Short;
    private TextView tvSideKey2Long;
    private TextView tvSideKey3Short;
    private TextView tvSideKeyTopShort;
    private TextView tvSideKey3Long;
    private TextView tvRxEndTone;
    private TextView tvBleVolGain;
    private TextView tvMicGain;
    /**
     * List of DTMF code rows. Its adapter reads from and writes to Variables.dtmfDataList and the
     * 0xa020-based blocks.
     */
    private NestView2ListView nvlvDtmf;
    private TextView tvDurationTime;
    private TextView tvBreakTime;
    private DtmfAdap mDtmfAdap;
    /**
     * Contact code-table dialog. update_dtmfDialog replaces it on each tap of the contacts row.
     */
    private DialogDtmf dtmfDialog;
    /**
     * Declared as a LinearLayout although the name says tv. The whole layout row is what receives
     * the click that opens the contact table.
     */
    private LinearLayout tvContactID;


    /**
     * Builds the page on first use only. With inflate already set, the cached view is returned
     * without re-reading channelDataMap, so a caller that needs fresh values must call setData
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        if (inflate == null) {
            // Inflated with no parent and returned to the fragment framework, which attaches it to
            // the container.
            inflate = inflater.inflate(R.layout.optional_jjcc8629pro, null);

            // Order matters. initUI binds every widget and creates mDtmfAdap, and setData writes
            // into those widgets and calls mDtmfAdap.notifyDataSetChanged, so setData must come
            // after initUI. initDialog only has to run before the first tap.
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * Creates the shared selection dialog and its pick handler. The handler maps the clicked
     * position back to a byte in channelDataMap.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // editView was set by onClick when the row was tapped, so its id names the setting
                // being edited. For most rows the picked position is stored unchanged as the byte
                // value, which is why each onClick list order must match the byte values setData
                // decodes.
                switch (editView.getId()) {
                    case R.id.tv_squelch_level:
                        // Squelch shows the raw index, not a list label. Positions 0..9 match the
                        // 0..9 strings onClick builds.
                        tvSquelchLevel.setText(String.valueOf(position));
                        // MathUtil.decimal2Hex turns the index into the hex text kept in the
                        // block. For example, position 9 stores the string setData parses back to
                        // 9.
                        Variables.channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_battery_save:
                        tvBatterySave.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        // TOT index 0 is off and index n stands for n*30 seconds. Picking "90s"
                        // (position 3) stores 3, and setData shows 3*30 = 90s again.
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
                        // PTT-ID is stored in the 0xa000 block, not the 0x9000 block like its
                        // neighbours. setData reads it from the same place through data4.
                        Variables.channelDataMap.get(0xa000).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        // Stores the index, not milliseconds. For example, "400MS" is position 3
                        // and is stored as 3.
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
                    case R.id.tv_auto_key_lock:
                        tvAutoKeyLock.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_dual_frequency:
                        tvTransmitDualFreq.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_roger_beep:
                        tvRogerBeep.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        // VOX delay list starts at 0.5S, so position 0 stores 0. setData adds 5
                        // back before scaling: byte 0 gives (0+5)*0.1 = 0.5S, and byte 15 gives
                        // 2.0S.
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Positions 0..9 are 5S..50S in steps of 5, and position 10 is the extra
                        // 60S entry. setData treats a stored 10 as a special case for that reason.
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_tail_noise_clear_freq:
                        tvTailNoiseClearFreq.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte02(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_side_key_2_short:// 侧键2 短按
                        tvSideKey2Short.setText(datas.get(position));
                        // For side key 2 short, the position picks a code from side_key_value. For
                        // example, position 0 (off) stores decimal2Hex(0xff), and position 1
                        // stores decimal2Hex(0x07), which setData compares against "07".
                        Variables.channelDataMap.get(0x9020).setByte12(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_2_long:// 侧键2 长按
                        tvSideKey2Long.setText(datas.get(position));
                        // The long press and the remaining keys use the eight-entry table, since
                        // their dialog lists have no ninth entry.
                        Variables.channelDataMap.get(0x9020).setByte13(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;

                    case R.id.tv_side_key_3_short:// 侧键3 短按
                        tvSideKey3Short.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte14(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;
                    case R.id.tv_side_key_top_short:// 顶部侧键 短按
                        tvSideKeyTopShort.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte15(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;


                    case R.id.tv_side_key_3_long:// 侧键3 长按
                        tvSideKey3Long.setText(datas.get(position));
                        // Side key 3 long press sits in the 0x9030 block while the other side keys
                        // are in 0x9020, which matches the data2 read in setData.
                        Variables.channelDataMap.get(0x9030).setByte00(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;
                    case R.id.tv_ctcss_scan_save_mode:// CTCSS扫描保存方式
                        tvCtcssScanSaveMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_radio_id:// 电台ID
                        tvRadioId.setText(datas.get(position));
                        // Radio ID list shows 1..60, so position 0 stores 0 and setData displays
                        // the stored value plus one.
                        Variables.channelDataMap.get(0x9020).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_rx_end_tone:// 接收提示音
                        tvRxEndTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_microphone_gain: // 麦克风增益
                        tvMicGain.setText(datas.get(position));
                        // Gain lists show 1..5, so "1" is stored as 0. setData adds one back and
                        // shows "1" for anything that would exceed 5.
                        Variables.channelDataMap.get(0x9030).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ble_vol_gain:// BLE音量增益
                        tvBleVolGain.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte06(MathUtil.decimal2Hex(position));

                        break;
                    case R.id.tv_sending_duration_time://  发送延时时间
                        tvDurationTime.setText(datas.get(position));
                        // Delay index only. Positions 0..4 are 50, 100, 200, 300 and 500 ms, and
                        // setData uses the same switch order to decode them.
                        Variables.channelDataMap.get(0xa000).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:// 断开延时时间
                        tvBreakTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0xa000).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone:// R-Tone
                        tvRTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ble:// 蓝牙开关
                        tvBle.setText(datas.get(1));
                        Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(1));
                        break;

                }

            }

            @Override
            public void onScrollBottom() {
            }
        });

    }

    /**
     * Creates the option list, binds every widget from the inflated layout, and wires the
     * listeners. Text rows go to this fragment's onClick, switches to new
     * OnSwitchBtnChangeListener instances, and the DTMF list to a new DtmfAdap.
     */
    private void initUI() {
        // Created here, before any click can happen, because onClick clears it unconditionally.
        datas = new ArrayList<>();

        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);//                  频段范围
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);//                  静噪等级
        tvBatterySave = inflate.findViewById(R.id.tv_battery_save);//                   省电
        tvVOX = inflate.findViewById(R.id.tv_VOX);//                                  VOX
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);//                   自动背光
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);//              双频等待
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);//                 专用提示音
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);//                     TOT
        tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);//                   语音提示
        sbtnKeySpeakPrompt = inflate.findViewById(R.id.sbtn_key_speak_prompt);//             按键语音提示
        tvDTMFSt = inflate.findViewById(R.id.tv_DTMF_ST);//                          DTMF-ST
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);//                      扫描方式
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);//                        PTT-ID
        tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);//                     PTT延时
        tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);//                A通道显示方式
        tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);//                B通道显示方式
        sbtnBCL = inflate.findViewById(R.id.sbtn_BCL);//                           BCL
        tvAutoKeyLock = inflate.findViewById(R.id.tv_auto_key_lock);//                    自动键盘锁
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);//                      告警方式
        sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);//                   告警音
        tvTransmitDualFreq = inflate.findViewById(R.id.tv_transmit_dual_frequency);//                发送双频
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);//               尾音清除
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);//              经中继台尾音清除
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);//                 经中继台尾音
        tvRogerBeep = inflate.findViewById(R.id.tv_roger_beep);//                      讲话结束提示音
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);//               调频收音使能
        sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);//                       工作模式
        sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);//                    工作模式
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);//                  键盘锁
        sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);//               开机显示
        tvBle = inflate.findViewById(R.id.tv_ble);//                             蓝牙
        tvRTone = inflate.findViewById(R.id.tv_r_tone);//                         R_Tone
        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);//                 VOX延时时间
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);//   退出菜单延时时间
        tvTailNoiseClearFreq = inflate.findViewById(R.id.tv_tail_noise_clear_freq);//        尾音清除频率
        sbtnIdDisplay = inflate.findViewById(R.id.sbtn_id_display);//                  ID显示
        sbtnGpsSwitch = inflate.findViewById(R.id.sbtn_gps_switch);//                       Gps开关
        sbtnRxTimeDisplay = inflate.findViewById(R.id.sbtn_rx_time_display);//                  收讯时间显示
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);//                ctcss扫描保存方式
        tvRadioId = inflate.findViewById(R.id.tv_radio_id);//      电台ID
        tvSideKey2Short = inflate.findViewById(R.id.tv_side_key_2_short);// 侧键2短按
        tvSideKey2Long = inflate.findViewById(R.id.tv_side_key_2_long); // 侧键2长按
        tvSideKey3Short = inflate.findViewById(R.id.tv_side_key_3_short); // 侧键3短按
        tvSideKeyTopShort = inflate.findViewById(R.id.tv_side_key_top_short); // 顶部侧键短按
        tvSideKey3Long = inflate.findViewById(R.id.tv_side_key_3_long); // 侧键3长按
        tvRxEndTone = inflate.findViewById(R.id.tv_rx_end_tone); // 接收提示音
        tvBleVolGain = inflate.findViewById(R.id.tv_ble_vol_gain);// BLE语音增益
        tvMicGain = inflate.findViewById(R.id.tv_microphone_gain);// MIC增益
        nvlvDtmf = inflate.findViewById(R.id.nvlv_dtmf);// DTMF ID
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);// 发送延迟时间
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);// 断开延时时间

        // Each text row routes to onClick, which builds the matching option list. The actual write
        // happens later in the dialog's onItemClick.
        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        // Each switch gets its own listener instance. All instances share the same switch body,
        // which tells the switches apart by view id.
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
        sbtnIdDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnGpsSwitch.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnRxTimeDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvCtcssScanSaveMode.setOnClickListener(this);
        tvRadioId.setOnClickListener(this);
        tvSideKey2Short.setOnClickListener(this);
        tvSideKey2Long.setOnClickListener(this);
        tvSideKey3Short.setOnClickListener(this);
        tvSideKeyTopShort.setOnClickListener(this);
        tvSideKey3Long.setOnClickListener(this);
        tvRxEndTone.setOnClickListener(this);
        tvBleVolGain.setOnClickListener(this);
        tvMicGain.setOnClickListener(this);

        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);

        // The adapter takes its row count and values straight from Variables.dtmfDataList, so that
        // list must be filled before the page is shown.
        mDtmfAdap = new DtmfAdap();
        nvlvDtmf.setAdapter(mDtmfAdap);

        // Bound separately from the other widgets. Its click opens the code-table dialog instead
        // of the list dialog.
        tvContactID = inflate.findViewById(R.id.tv_contacts_id);
        tvContactID.setOnClickListener(this);
    }

    /**
     * Copies every setting from the shared byte blocks into the widgets. Each byte is a hex string
     * parsed with Integer.parseInt(..., 16), so any block must already exist in
     * Variables.channelDataMap and each byte must be valid hex text, or the parse or the getter
     * call throws.
     */
    public void setData() {

        DataByteBean channelDataBytes = Variables.channelDataMap.get(0x9000);
        DataByteBean channelDataBytes2 = Variables.channelDataMap.get(0x9010);
        DataByteBean data = Variables.channelDataMap.get(0x9020);
        DataByteBean data2 = Variables.channelDataMap.get(0x9030);
        DataByteBean data4 = Variables.channelDataMap.get(0xa000);

        // 频段范围
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope),
                Variables.freqScopeUhfMin,
                Variables.freqScopeUhfMax,
                Variables.freqScopeVhfMin,
                Variables.freqScopeVhfMax));
        // 静噪
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(channelDataBytes.getByte00(), 16)));

        // Battery save: stored 1..3 pick the matching label, and 0 or any other value shows off.
        // This matches the dialog order of off followed by the three levels.
        if (Integer.parseInt(channelDataBytes.getByte01(), 16) == 1) {
            tvBatterySave.setText(getString(R.string.battery_save_1));
        } else if (Integer.parseInt(channelDataBytes.getByte01(), 16) == 2) {
            tvBatterySave.setText(getString(R.string.battery_save_2));
        } else if (Integer.parseInt(channelDataBytes.getByte01(), 16) == 3) {
            tvBatterySave.setText(getString(R.string.battery_save_3));
        } else {
            tvBatterySave.setText(getString(R.string.off));
        }
        // VOX
        Integer vox = Integer.parseInt(channelDataBytes.getByte02(), 16);
        // A stored 0 shows off; any other value shows its decimal number. For example, "05" shows
        // 5, and a value above 9 still shows as a number although the dialog only offers 1..9.
        tvVOX.setText(vox == 0 ? getString(R.string.off) : String.valueOf(vox));
        // 背光
        switch (Integer.parseInt(channelDataBytes.getByte03(), 16)) {
            // Indexes 1..8 map to fixed time labels in dialog order. Index 0, and anything above 8
            // through the default branch, show the always-on label.
            case 0:// 一直开
                tvAutoBacklight.setText(getString(R.string.normally_all));
                break;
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
            case 5:
                tvAutoBacklight.setText("30S");
                break;
            case 6:
                tvAutoBacklight.setText("1MIN");
                break;
            case 7:
                tvAutoBacklight.setText("2MIN");
                break;
            case 8:
                tvAutoBacklight.setText("3MIN");
                break;
            default:
                tvAutoBacklight.setText(getString(R.string.normally_all));
        }
        //双频等待
        sbtnDualFreqWait.setChecked(Integer.parseInt(channelDataBytes.getByte04(), 16) != 0);
        // 发射时间控制
        int i = Integer.parseInt(channelDataBytes.getByte05(), 16);
        // Only 1..8 are timer steps of 30 s, so "08" shows 240s. A value of 0 or above 8 shows
        // off.
        if (i > 0 && i <= 8) {
            tvTOT.setText(String.valueOf(i * 30) + "s");
        } else {
            tvTOT.setText(getString(R.string.off));
        }
        // 专用提示音
        sbtnPromptTone.setChecked(Integer.parseInt(channelDataBytes.getByte06(), 16) != 0);
        // 按键语音提示
        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(channelDataBytes.getByte07(), 16) != 0);
        // 语音提示
        if (Integer.parseInt(channelDataBytes.getByte08(), 16) == 0) {
            // Only 0 and 1 set a label. Any other stored value leaves the text as it was, which
            // can be the placeholder from the layout or an earlier setData call.
            tvVoicePrompt.setText("English");
        } else if (Integer.parseInt(channelDataBytes.getByte08(), 16) == 1) {
            tvVoicePrompt.setText("中文");
        }

        // DTMF-ST
        if (Integer.parseInt(channelDataBytes.getByte09(), 16) == 0) {
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(channelDataBytes.getByte09(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(channelDataBytes.getByte09(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(channelDataBytes.getByte09(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }
        // 扫描方式
        if (Integer.parseInt(channelDataBytes.getByte10(), 16) == 0) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(channelDataBytes.getByte10(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(channelDataBytes.getByte10(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }
        // pTT延时
        int i2 = Integer.parseInt(channelDataBytes.getByte12(), 16);
        // The steps are not linear: 3 means 400MS and 5 means 800MS. Unknown values fall back to
        // 0MS, the same label as index 0.
        switch (i2) {
            case 0:
                tvPTTDelay.setText("0MS");
                break;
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
            default:
                tvPTTDelay.setText("0MS");
        }
        //  A通道显示方式
        if (Integer.parseInt(channelDataBytes.getByte13(), 16) == 0) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(channelDataBytes.getByte13(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(channelDataBytes.getByte13(), 16) == 2) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        }
        // B通道显示方式
        if (Integer.parseInt(channelDataBytes.getByte14(), 16) == 0) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(channelDataBytes.getByte14(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(channelDataBytes.getByte14(), 16) == 2) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        }
        // BCL
        sbtnBCL.setChecked(Integer.parseInt(channelDataBytes.getByte15(), 16) != 0);
        // 自动键盘锁
        if (Integer.parseInt(channelDataBytes2.getByte00(), 16) == 0) {
            // Auto key lock: 0 is off and 1..3 are 5, 10 and 15 seconds. Other values leave the
            // previous text.
            tvAutoKeyLock.setText(getString(R.string.off));
        } else if (Integer.parseInt(channelDataBytes2.getByte00(), 16) == 1) {
            tvAutoKeyLock.setText("5s");
        } else if (Integer.parseInt(channelDataBytes2.getByte00(), 16) == 2) {
            tvAutoKeyLock.setText("10s");
        } else if (Integer.parseInt(channelDataBytes2.getByte00(), 16) == 3) {
            tvAutoKeyLock.setText("15s");
        }
        // 告警方式
        if (Integer.parseInt(channelDataBytes2.getByte01(), 16) == 0) {
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(channelDataBytes2.getByte01(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(channelDataBytes2.getByte01(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }
        // 告警音
        sbtnAlarmTone.setChecked(Integer.parseInt(channelDataBytes2.getByte02(), 16) != 0);
        // 发射双频
        if (Integer.parseInt(channelDataBytes2.getByte03(), 16) == 0) {
            tvTransmitDualFreq.setText(getString(R.string.off));
        } else if (Integer.parseInt(channelDataBytes2.getByte03(), 16) == 1) {
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        } else if (Integer.parseInt(channelDataBytes2.getByte03(), 16) == 2) {
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }

        // 尾音清除
        sbtnTailNoiseClear.setChecked(Integer.parseInt(channelDataBytes2.getByte04(), 16) != 0);

        // 经中继台尾音清除
        tvPassRepertNoiseClear.setText(String.valueOf(Integer.parseInt(channelDataBytes2.getByte05(), 16) * 100) + "ms");
        // 经中继台尾音
        tvPassRepertNoise.setText(String.valueOf(Integer.parseInt(channelDataBytes2.getByte06(), 16) * 100) + "ms");

        // 讲话结束提示音
        if (Integer.parseInt(channelDataBytes2.getByte07(), 16) == 1) {
            // Roger beep accepts 1 and 2. Zero and any other value show off, matching the dialog
            // list off, tone 1, tone 2. The two repeater rows above show the stored index times
            // 100 ms, so "03" reads 300ms.
            tvRogerBeep.setText(getString(R.string.tx_end_tone_1));
        } else if (Integer.parseInt(channelDataBytes2.getByte07(), 16) == 2) {
            tvRogerBeep.setText(getString(R.string.tx_end_tone_2));
        } else {
            tvRogerBeep.setText(getString(R.string.off));
        }

        // 调频收音使能
        sbtnFMRadioEnable.setChecked(Integer.parseInt(channelDataBytes2.getByte09(), 16) == 0);

        // 业务模式    A段
        if (channelDataBytes2.getByte10().charAt(1) == '1') {
            // Work mode A and B share byte10 of the 0x9010 block. A reads the second hex character
            // and B the first, each switch turning on only when that character is '1'. For
            // example, "10" turns B on and A off. The byte must have at least two characters, or
            // charAt throws.
            sbtnWorkMode.setChecked(true);
        } else {
            sbtnWorkMode.setChecked(false);
        }
        // 业务模式    B段
        if (channelDataBytes2.getByte10().charAt(0) == '1') {
            sbtnWorkModeB.setChecked(true);
        } else {
            sbtnWorkModeB.setChecked(false);
        }

        // 键盘锁
        sbtnKeyboardLock.setChecked(Integer.parseInt(channelDataBytes2.getByte11(), 16) != 0);

        // 开机显示
        sbtnPowerOnDisplay.setChecked(Integer.parseInt(channelDataBytes2.getByte12(), 16) != 0);

        // 蓝牙
        if (Integer.parseInt(channelDataBytes2.getByte13(), 16) == 1) {
            // Bluetooth: 1 and 2 pick the two on modes, and 0 or anything else shows off.
            tvBle.setText(getString(R.string.ble_app));
        } else if (Integer.parseInt(channelDataBytes2.getByte13(), 16) == 2) {
            tvBle.setText(getString(R.string.ble_errphone));
        } else {
            tvBle.setText(getString(R.string.off));
        }
        // R-Tone
        if (Integer.parseInt(channelDataBytes2.getByte14(), 16) == 0) {
            // R-Tone 0..3 map to their labels, and any value outside that range shows the same
            // label as 0.
            tvRTone.setText(getString(R.string.r_tone_0));
        } else if (Integer.parseInt(channelDataBytes2.getByte14(), 16) == 1) {
            tvRTone.setText(getString(R.string.r_tone_1));
        } else if (Integer.parseInt(channelDataBytes2.getByte14(), 16) == 2) {
            tvRTone.setText(getString(R.string.r_tone_2));
        } else if (Integer.parseInt(channelDataBytes2.getByte14(), 16) == 3) {
            tvRTone.setText(getString(R.string.r_tone_3));
        } else {
            tvRTone.setText(getString(R.string.r_tone_0));
        }
        //  VOX延时时间
        tvVoxDelayTime.setText(String.format("%.1f", (Integer.parseInt(data.getByte00(), 16) + 5) * 0.1) + "S");

        // 退出菜单延时时间
        if (Integer.parseInt(data.getByte01(), 16) == 10) {
            // A stored 10 is the special 60S entry. Other values n show (n+1)*5 S, so 0 is 5S and
            // 9 is 50S. The VOX delay above shows (n+5)*0.1, formatted with one decimal in the
            // default locale, so "00" reads 0.5S.
            tvExitMenuDelayTime.setText("60S");
        } else {
            tvExitMenuDelayTime.setText((Integer.parseInt(data.getByte01(), 16) + 1) * 5 + "S");
        }

        // 尾音清除频率
        if (Integer.parseInt(data.getByte02(), 16) == 0) {
            // Tail noise clear frequency has two choices: 0 is 55Hz, and any other value is
            // 62.5Hz.
            tvTailNoiseClearFreq.setText("55Hz");
        } else {
            tvTailNoiseClearFreq.setText("62.5Hz");
        }

        // ID显示
        sbtnIdDisplay.setChecked(Integer.parseInt(data.getByte05(), 16) != 0);

        // Gps开关
        sbtnGpsSwitch.setChecked(Integer.parseInt(data.getByte08(), 16) != 0);

        // 收讯时间显示
        sbtnRxTimeDisplay.setChecked(Integer.parseInt(data.getByte11(), 16) != 0);

        // ctcss扫描保存方式
        if (Integer.parseInt(data.getByte09(), 16) == 1) {
            // Values 1 and 2 pick their modes, and 0 or anything else shows mode 0. Radio ID above
            // displays the stored value plus one, so "00" shows 1.
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
        } else if (Integer.parseInt(data.getByte09(), 16) == 2) {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
        } else {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
        }

        // 电台ID
        tvRadioId.setText(String.valueOf(Integer.parseInt(data.getByte10(), 16) + 1));

        // 侧键2 短按
        if (TextUtils.equals("07", data.getByte12())) {
            // Side key bytes are compared as exact text, not parsed numbers, so only the listed
            // two-character lowercase forms match. Any other text, including "ff", shows off.
            tvSideKey2Short.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a", data.getByte12())) {
            tvSideKey2Short.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c", data.getByte12())) {
            tvSideKey2Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", data.getByte12())) {
            tvSideKey2Short.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08", data.getByte12())) {
            tvSideKey2Short.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c", data.getByte12())) {
            tvSideKey2Short.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05", data.getByte12())) {
            tvSideKey2Short.setText(getString(R.string.side_key_monitor));
        } else if (TextUtils.equals("01", data.getByte12())) {
            // "01" is recognised only for side key 2 short, because only that key's dialog and
            // table include the ninth code.
            tvSideKey2Short.setText(getString(R.string.side_key_4));
        } else {
            tvSideKey2Short.setText(getString(R.string.off));
        }

        // 侧键2 长按
        if (TextUtils.equals("07", data.getByte13())) {
            tvSideKey2Long.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a", data.getByte13())) {
            tvSideKey2Long.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c", data.getByte13())) {
            tvSideKey2Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", data.getByte13())) {
            tvSideKey2Long.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08", data.getByte13())) {
            tvSideKey2Long.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c", data.getByte13())) {
            tvSideKey2Long.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05", data.getByte13())) {
            tvSideKey2Long.setText(getString(R.string.side_key_monitor));
        } else {
            // Long press of side key 2 uses the eight-entry code set, so "01" falls through to off
            // here.
            tvSideKey2Long.setText(getString(R.string.off));
        }

        // 侧键3 短按
        if (TextUtils.equals("07", data.getByte14())) {
            tvSideKey3Short.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a", data.getByte14())) {
            tvSideKey3Short.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c", data.getByte14())) {
            tvSideKey3Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", data.getByte14())) {
            tvSideKey3Short.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08", data.getByte14())) {
            tvSideKey3Short.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c", data.getByte14())) {
            tvSideKey3Short.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05", data.getByte14())) {
            tvSideKey3Short.setText(getString(R.string.side_key_monitor));
        } else {
            tvSideKey3Short.setText(getString(R.string.off));
        }

        // 侧键3 长按
        if (TextUtils.equals("07", data2.getByte00())) {
            // Side key 3 long press is read from the 0x9030 block (data2), not 0x9020.
            tvSideKey3Long.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a", data2.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c", data2.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", data2.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08", data2.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c", data2.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05", data2.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_monitor));
        } else {
            tvSideKey3Long.setText(getString(R.string.off));
        }

        // 顶部侧键 短按
        if (TextUtils.equals("07", data.getByte15())) {
            // The top side key short press is byte15 of the 0x9020 block and uses the eight-entry
            // code set.
            tvSideKeyTopShort.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a", data.getByte15())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c", data.getByte15())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", data.getByte15())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08", data.getByte15())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c", data.getByte15())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05", data.getByte15())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_monitor));
        } else {
            tvSideKeyTopShort.setText(getString(R.string.off));
        }

        // 接收提示音
        if (Integer.parseInt(data2.getByte01(), 16) == 0) {
            // Receive tone is off only for 0. Any non-zero value shows the tx_end_tone_2 label,
            // which is entry 1 of the two-entry dialog list.
            tvRxEndTone.setText(getString(R.string.off));
        } else {
            tvRxEndTone.setText(getString(R.string.tx_end_tone_2));
        }


        // Gains are stored zero-based. BLE gain comes from byte06 and mic gain from byte05 of the
        // 0x9030 block; both are shifted to 1-based. For example, "02" shows 3, while "05" gives
        // 6, which is above 5 and so shows "1".
        int i3 = Integer.parseInt(data2.getByte06(), 16) + 1;
        int i4 = Integer.parseInt(data2.getByte05(), 16) + 1;
        if (i3 <= 5) {
            tvBleVolGain.setText(String.valueOf(i3));
        } else {
            tvBleVolGain.setText("1");
        }
        if (i4 <= 5) {
            tvMicGain.setText(String.valueOf(i4));
        } else {
            tvMicGain.setText("1");
        }
        // 发送延时  延时时间
        int i5 = Integer.parseInt(data4.getByte07(), 16);
        int i6 = Integer.parseInt(data4.getByte08(), 16);
        // Index 0 and any unknown value show 50MS. Indexes 1..4 map to 100, 200, 300 and 500 ms,
        // with the last step jumping from 300 to 500.
        switch (i5) {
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
        }
        switch (i6) {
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
        }

        // PTT-ID
        if (Integer.parseInt(data4.getByte06(), 16) == 0) {
            // PTT-ID is read from byte06 of the 0xa000 block. Values 0..3 match the dialog order,
            // and others leave the text unchanged.
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(data4.getByte06(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(data4.getByte06(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(data4.getByte06(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        }

        // The DTMF rows are not rebuilt here. The adapter is told to re-read
        // Variables.dtmfDataList, so that list has to be updated before setData runs.
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Row that opened the current selection. It is set in onClick and read in onItemClick to
     * decide which byte a pick goes to.
     */
    private View editView;

    @Override
    public void onClick(View v) {
        // Cleared for every click, including the contacts row, which builds its own list and
        // leaves this one empty.
        datas.clear();
        // Stored before building the list, so the later pick is routed by this row's id even when
        // several rows share one list layout.
        editView = v;

        switch (v.getId()) {
            case R.id.tv_squelch_level:
                // Ten squelch levels 0..9. The index is the level itself.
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
                // Off followed by 1..9, so the index equals the stored VOX value.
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
            case R.id.tv_time_out_timer://发射时间控制
                datas.add(getString(R.string.off));
                // Off plus 30s..240s. Entry n (n>=1) is n*30 s, matching the decoding in setData.
                for (int i = 1; i <= 8; i++) {
                    int value = i * 30;
                    datas.add(String.valueOf(value) + "s");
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
            case R.id.tv_voice_prompt:
                datas.add("English");
                datas.add("中文");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scan_way://扫描方式
                datas.add(getString(R.string.time));
                datas.add(getString(R.string.carrier_wave));
                datas.add(getString(R.string.search));
                mDialog.setDataList(datas);
                break;
            // A and B display modes share one list. onItemClick still writes to byte13 or byte14
            // according to editView.
            case R.id.tv_A_channel_display_way:
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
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
                datas.add("0MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("400MS");
                datas.add("600MS");
                datas.add("800MS");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_key_lock://自动键盘锁
                datas.add(getString(R.string.off));
                datas.add("5s");
                datas.add("10s");
                datas.add("15s");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_alarm_mode://告警方式
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_transmit_dual_frequency://发射双频
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.A_band));
                datas.add(getString(R.string.B_band));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_pass_repert_noise_clear://经中继台尾音清除
            case R.id.tv_pass_repert_noise://经中继台尾音
                // Eleven entries from 0ms to 1000ms in steps of 100. The index times 100 gives the
                // label, as setData computes it.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_roger_beep://讲话结束提示音
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.tx_end_tone_1));
                datas.add(getString(R.string.tx_end_tone_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_ble://蓝牙
                datas.add(getString(R.string.off));
                // 开启蓝牙 BLE(APP)
                datas.add(getString(R.string.ble_app));
                // 开启蓝牙 BLE(无麦克风)
                datas.add(getString(R.string.ble_errphone));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_r_tone://R_Tone
                datas.add(getString(R.string.r_tone_0));
                datas.add(getString(R.string.r_tone_1));

                datas.add(getString(R.string.r_tone_2));
                datas.add(getString(R.string.r_tone_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_vox_delay_time://VOX延时时间
                // Sixteen entries, 0.5S through 2.0S. Index 0 is 0.5S, which is why setData adds 5
                // to the stored value.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", i * 0.1) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time://退出菜单延时时间
                // Ten entries 5S..50S, then 60S at index 10, which setData handles as a special
                // value.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_tail_noise_clear_freq://尾音清除频率
                datas.add("55Hz");
                datas.add("62.5Hz");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_side_key_2_short://侧键2短按
            case R.id.tv_side_key_2_long://侧键2 长按
            case R.id.tv_side_key_3_short: // 侧键3 短按
            case R.id.tv_side_key_top_short: // 顶部侧键 短按
            case R.id.tv_side_key_3_long: // 侧键3 长按
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.side_key_7));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_3));
                datas.add(getString(R.string.side_key_11));
                datas.add(getString(R.string.side_key_5));
                datas.add(getString(R.string.side_key_monitor));
                // Only side key 2 short gets the ninth entry. Its index 8 lines up with
                // side_key_value[8], while the other keys stay within the eight entries of
                // side_key_value_2.
                if (v.getId() == R.id.tv_side_key_2_short) {
                    datas.add(getString(R.string.side_key_4));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_ctcss_scan_save_mode://CTCSS扫描保存方式
                datas.add(getString(R.string.ctcss_scan_save_mode_0));
                datas.add(getString(R.string.ctcss_scan_save_mode_1));
                datas.add(getString(R.string.ctcss_scan_save_mode_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_radio_id://电台ID
                // Shows 1..60 while storing 0..59, so a pick of "1" writes 0.
                for (int i = 1; i <= 60; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_rx_end_tone:// 接收提示音
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.tx_end_tone_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_microphone_gain: // 麦克风增益
            case R.id.tv_ble_vol_gain://蓝牙音量增益
                // Both gain rows offer 1..5. The stored value is the index 0..4.
                for (int i = 1; i <= 5; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_duration_time://  发送延时时间
            case R.id.tv_sending_break_time: // 断开延时时间
                // Shared list for both delays. Index 0 is 50MS, the same label setData shows for 0
                // or unknown values.
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_contacts_id:
                // Opens the code-table dialog instead of handing datas to mDialog.
                update_dtmfDialog();
                break;
            default:
        }
    }

    /**
     * 更新码表内容dialog
     */
    public void update_dtmfDialog() {

        // Builds a fresh 90-row table for the dialog. The local list hides the field datas, so the
        // option list used by mDialog is not touched.
        ArrayList<DataByteBean> datas = new ArrayList<>();
        DataByteBean mDataByteBean = null;
        DataByteBean data = Variables.channelDataMap.get(0xb000);
        // Rows 1..60 are contacts, with the ID read through IdCodeUtil at index i-1 under 0xb000.
        // Rows 61..90 are custom entries numbered 1..30, whose names come from 0xb200 at index
        // i-61 (0..29).
        for (int i = 1; i <= 90; i++) {
            mDataByteBean = new DataByteBean();
            if (i > 60) {
                // Custom rows carry no ID (an empty byte01). Only the name field comes from stored
                // data.
                mDataByteBean.setByte00("自定义名称" + String.valueOf(i - 60));
                mDataByteBean.setByte01("");
                mDataByteBean.setByte02(IdCodeUtil.get_id_code_name(0xb200, i - 61));
            } else {
                mDataByteBean.setByte00(getString(R.string.id_code_contact) + "-" + String.valueOf(i));
                mDataByteBean.setByte01(IdCodeUtil.get_id_code_id(0xb000, i - 1));
                // Contacts 1..50 use their own number as the name column. Contacts 51..60 take a
                // name from 0xb0c0 at index i-51, so contact 51 reads index 0.
                if (i <= 50) {
                    mDataByteBean.setByte02(String.valueOf(i));
                } else {
                    mDataByteBean.setByte02(IdCodeUtil.get_id_code_name(0xb0c0, i - 51));
                }
            }
            datas.add(mDataByteBean);
        }

        // A new dialog is created on each tap, so it always shows the table as it is at that
        // moment.
        dtmfDialog = new DialogDtmf(getContext(),
                3, datas, 0);

        dtmfDialog.setBtnOnelickListener(new DialogDtmf.onBtnOnelickListener() {
            @Override
            public void onOneClick() {
                // The dialog's single button only closes it; nothing is written back here.
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }

    private void initViewListener() {

    }

    /**
     * Always returns true, so callers treat this page's values as accepted.
     */
    public boolean isRightData() {

        return true;
    }

    /**
     * Writes a switch's new state into its byte. It reads each switch's isChecked() rather than
     * the isOpen argument, and tells switches apart by view id.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isOpen) {

            switch (view.getId()) {
                case R.id.sbtn_dual_freq_wait:
                    // On becomes 1 and off becomes 0, the same test setData uses when reading (any
                    // non-zero value counts as on).
                    Variables.channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_prompt_tone:
                    Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_key_speak_prompt://按键语音提示
                    Variables.channelDataMap.get(0x9000).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_BCL:
                    Variables.channelDataMap.get(0x9000).setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_alarm_tone:
                    Variables.channelDataMap.get(0x9010).setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_tail_noise_clear:
                    Variables.channelDataMap.get(0x9010).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_FM_radio_enable:
                    // FM radio is stored inverted: an enabled switch writes 0 and a disabled one
                    // writes 1. This matches setData, which checks the switch when the byte equals
                    // 0.
                    Variables.channelDataMap.get(0x9010).setByte09(MathUtil.decimal2Hex(!sbtnFMRadioEnable.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_work_mode:
                    // Work mode A changes only element 0 of the binary array that
                    // MathUtil.hex2BinaryInt builds from byte10. The array is then encoded back to
                    // two hex digits, so the B setting in the same byte is kept.
                    int[] binaryData = MathUtil.hex2BinaryInt(
                            Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkMode.isChecked()) {
                        binaryData[0] = 1;
                    } else {
                        binaryData[0] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.
                            binaryInt2Hex(binaryData, 2));
                    break;
                case R.id.sbtn_work_mode_b:
                    int[] binaryData2 = MathUtil.hex2BinaryInt(
                            Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkModeB.isChecked()) {
                        // Work mode B changes element 4 of the same array. setData reads B from
                        // the first hex character and A from the second.
                        binaryData2[4] = 1;
                    } else {
                        binaryData2[4] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.
                            binaryInt2Hex(binaryData2, 2));
                    break;
                case R.id.sbtn_keyboard_lock:// 键盘锁
                    Variables.channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_power_on_display:// 开机显示
                    Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_id_display: // ID显示
                    Variables.channelDataMap.get(0x9020).setByte05(MathUtil.decimal2Hex(sbtnIdDisplay.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_gps_switch: // Gps开关
                    Variables.channelDataMap.get(0x9020).setByte08(MathUtil.decimal2Hex(sbtnGpsSwitch.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_rx_time_display: // 收讯时间显示
                    Variables.channelDataMap.get(0x9020).setByte11(MathUtil.decimal2Hex(sbtnRxTimeDisplay.isChecked() ? 1 : 0));
                    break;
            }
        }

    }


    /**
     * Adapter for the DTMF code rows. One instance is also the text watcher and focus listener for
     * every row, and the shared position field tells it which row is being typed in.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Row index of the field that last gained focus. onTextChanged uses it both for the
         * dtmfDataList entry and for the block key.
         */
        private int position;

        @Override
        public void bindHolder(Holder holder, int position) {
            // Rows are labelled 1-based while positions stay 0-based.
            holder.mTvName.setText(String.valueOf(position + 1));
            // Shows the entry's toString. The watcher is only attached to a focused field, so this
            // setText on an unfocused row does not trigger a write.
            holder.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            // The tag lets onFocusChange recover the row index from the EditText itself.
            holder.mEtValue.setTag(position);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public int getAdapCount() {
            return Variables.dtmfDataList.size();
        }

        @Override
        public Holder onCreateHolder() {
            View view = View.inflate(OptionalFeaturesFrag.this.getContext(), R.layout.item_dtmf, null);
            return new Holder(view);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rebuilds all five code bytes from the whole current text on every change, rather
            // than editing the one changed character.
            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            // One string per character, so each code digit is converted separately.
            char[] ch = s.toString().toCharArray();
            String[] dtmf = new String[ch.length];
            for (int j = 0; j < ch.length; j++) {
                dtmf[j] = String.valueOf(ch[j]);
            }
            // ff表示空
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");
            if (dtmf.length >= 1) {
                // The stored value is the character's index in InterphoneUtil.DTMFs, so the order
                // of that array is the storage encoding. A character not in the array leaves the
                // byte as ff.
                dtmfBean.setByte00(IdCodeUtil.dtmfHex(dtmf[0]));
            }
            // Characters past the typed length keep the reset value, and anything after the fifth
            // character is ignored. For example, typing "59" fills byte00 and byte01 and leaves
            // byte02..byte04 reset.
            if (dtmf.length >= 2) {
                dtmfBean.setByte01(IdCodeUtil.dtmfHex(dtmf[1]));
            }
            if (dtmf.length >= 3) {
                dtmfBean.setByte02(IdCodeUtil.dtmfHex(dtmf[2]));
            }
            if (dtmf.length >= 4) {
                dtmfBean.setByte03(IdCodeUtil.dtmfHex(dtmf[3]));
            }
            if (dtmf.length >= 5) {
                dtmfBean.setByte04(IdCodeUtil.dtmfHex(dtmf[4]));
            }
            // Each row owns a block 16 apart from the previous one: row 0 uses 0xa020, and row 2
            // uses 0xa020 + 32 = 0xa040. That block must exist in channelDataMap for the row being
            // edited.
            Variables.channelDataMap.get(0xa020 + 16 * position).setByte00(dtmfBean.getByte00());
            Variables.channelDataMap.get(0xa020 + 16 * position).setByte01(dtmfBean.getByte01());
            Variables.channelDataMap.get(0xa020 + 16 * position).setByte02(dtmfBean.getByte02());
            Variables.channelDataMap.get(0xa020 + 16 * position).setByte03(dtmfBean.getByte03());
            Variables.channelDataMap.get(0xa020 + 16 * position).setByte04(dtmfBean.getByte04());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only EditText rows get this listener (in bindHolder), so the cast holds.
            EditText et = (EditText) v;
            if (hasFocus) {
                // Attaching the watcher only while focused means one shared watcher serves every
                // row without other rows' text changes being written.
                et.addTextChangedListener(this);
                // Set together with attaching the watcher, so edits typed into this field go to
                // its own row index.
                position = (Integer) et.getTag();
            } else {
                // Detached on focus loss, so a later setText from bindHolder on this recycled
                // field does not write into the block of the row last edited.
                et.removeTextChangedListener(this);
            }
        }

        /**
         * Row view holder: a number label plus the editable code field, both found in the
         * item_dtmf layout.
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

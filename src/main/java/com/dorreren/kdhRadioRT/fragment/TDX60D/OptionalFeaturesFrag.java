/*
 * Shows and edits a radio's optional settings, which are held as hex byte strings in blocks of the
 * shared Variables.channelDataMap (keys 0x9000, 0x9010, 0x9020, 0x9030, 0x9040, 0xA000, 0xD000,
 * and 0xA010 for dead codes). onCreateView inflates the layout once and then runs initUI,
 * initDialog, initViewListener and setData, in that order. setData decodes each stored byte into a
 * label or a switch state. A tap on a text row makes onClick fill datas and remember editView, and
 * the shared ListViewDialog's item callback writes the picked index back into the matching byte.
 * Switches write 1 or 0 through OnSwitchBtnChangeListener, and the DtmfAdap rows write codes
 * through IdCodeUtil and set_dead_code, all into the shared map beans in place.
 */
package com.dorreren.kdhRadioRT.fragment.TDX60D;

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
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.DialogDtmfTDX60DPRO;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the single click listener for every tappable text row. Because the root view is kept in
 * inflate, a later onCreateView on the same instance returns the same views without rerunning
 * setData.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {

    /**
     * inflate caches the root view for the fragment's lifetime. editView is the row tapped last;
     * the one shared dialog uses its id to decide which byte to write, so onClick must set it
     * before an item is picked.
     */
    private View inflate, editView;

    private TextView tvUhfVhfScope;//频率范围
    private TextView tvSquelchLevel;//静噪等级
    private SwitchButton sbtnBatterySave;//省电
    private TextView tvVOX;//声控
    private TextView tvAutoBacklight;//自动背光
    private SwitchButton sbtnDualFreqWait;//双守
    private TextView tvTOT;//发射超时定时器
    private SwitchButton sbtnPromptTone;//提示音
    private TextView tvVoicePrompt;//语音提示
    private SwitchButton sbtnKeySpeakPrompt;//按键语音提示
    private TextView tvDTMFSt;//DTMF ST
    private TextView tvScanWay;//扫描方式
    private TextView tvPTT_id;//PPT ID
    private TextView tvPTTDelay;//PPT延时
    private TextView tvAChannelDisplayWay;//A频道显示方式
    private TextView tvBChannelDisplayWay;//B频道显示方式
    private TextView tvCChannelDisplayWay;//C频道显示方式
    private SwitchButton sbtnBcl;//繁忙信道锁定
    private TextView tvAutoKeyLock;//自动键盘锁
    private TextView tvAlarmMode;//报警模式
    private SwitchButton sbtnAlarmTone;//报警提示
    private SwitchButton sbtnTailNoiseClear;//消尾音
    private TextView tvPassRepertNoiseClear;//过中转滞后时间
    private TextView tvPassRepertNoise;//过中转消噪
    private SwitchButton sbtnRogerBeep;//发送结束音
    private SwitchButton sbtnFMRadioEnable;//FM收音机使能
    /**
     * All three switches share byte 10 of block 0x9010; each one owns a single entry (index 0, 2
     * or 4) of the bit array built by MathUtil.hex2BinaryInt.
     */
    private SwitchButton sbtnWorkMode, sbtnWorkModeB, sbtnWorkModeC;//工作模式
    private SwitchButton sbtnKeyboardLock;//键盘锁
    private SwitchButton sbtnPowerOnDisplay;//开机画面
    private SwitchButton sbtnBle;//蓝牙
    private TextView tvRTone;//R台音
    private TextView tvVoxDelayTime;//声控延时时间
    private TextView tvExitMenuDelayTime;//菜单退出延时时间
    private SwitchButton sbtnTxStartTone;//开始发射音
    private TextView tvGpsTimeZone;//GPS时区
    private SwitchButton sbtnRemote;//遥开/遥闭（遥闭时关闭)
    private SwitchButton sbtnIdDisplay;//ID 显示
    private SwitchButton sbtnSecondScreen;//第二显示屏
    private TextView tvWeatherNum;//天气台号位置（第二 显示屏专用）
    private SwitchButton sbtnGpsSwitch;//GPS 开关
    private SwitchButton sbtnRxBacklight;//Rx 背光灯
    private SwitchButton sbtnTxBacklight;//Tx 背光灯
    private TextView tvSideKey1Short;//侧键 1（短按）
    private TextView tvSideKey1Long;//侧键 1（长按）
    private TextView tvRadioId;//查看本机 ID使能
    private SwitchButton sbtnSecondScreenDir;//第二显示屏显示方向与主屏一致
    private SwitchButton sbtnYCodeKey;//Y键
    /**
     * The Y-key text is stored as the hex of its bytes in bytes 00..11 of block 0x9040. setData
     * shows the field as empty when those bytes are all ff or all 00.
     */
    private EditText iecvYCode;//Y键内容
    private SwitchButton sbtn350M;//350M

    /**
     * Both rows open DialogDtmfTDX60DPRO through update_dtmfDialog. initUI hides tvDTMF, while
     * tvGPS stays visible.
     */
    private LinearLayout tvDTMF, tvGPS;
    private TextView tvBreakTime, tvDurationTime;
    private DtmfAdap mDtmfAdap;

    /**
     * The option list handed to mDialog, rebuilt on every click. The dialog callback reads
     * datas.get(position) for the label and stores position, so the list order must match the
     * stored codes that setData decodes.
     */
    private ArrayList<String> datas;
    private ListViewDialog mDialog;
    private DialogDtmfTDX60DPRO dtmfDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards the inflate and init sequence so it runs once per fragment instance; later calls
        // only return the cached view.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.optional_tdx60d, null);
            // initUI must run first because the other steps use the views it finds. setData runs
            // last because it ends with mDtmfAdap.notifyDataSetChanged, and the adapter is created
            // inside initUI.
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * Keeps block 0x9040 in step with the Y-key field on every keystroke. The programmatic setText
     * in setData also triggers it, because setData runs after this listener is attached.
     */
    private void initViewListener() {
        iecvYCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The block is fetched on each change, so the map must already hold key 0x9040
                // before the user types.
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x9040);
                // All twelve bytes are reset to ff before the new text is written, so shorter text
                // leaves no bytes from the previous text behind.
                dataByteBean.setByte00("ff");
                dataByteBean.setByte01("ff");
                dataByteBean.setByte02("ff");
                dataByteBean.setByte03("ff");
                dataByteBean.setByte04("ff");
                dataByteBean.setByte05("ff");
                dataByteBean.setByte06("ff");
                dataByteBean.setByte07("ff");
                dataByteBean.setByte08("ff");
                dataByteBean.setByte09("ff");
                dataByteBean.setByte10("ff");
                dataByteBean.setByte11("ff");
                // Empty text leaves all twelve bytes at ff, which setData reads back as an empty
                // field.
                if (s.toString().equals("")) {
                    dataByteBean.setByte00("ff");
                    dataByteBean.setByte01("ff");
                    dataByteBean.setByte02("ff");
                    dataByteBean.setByte03("ff");
                    dataByteBean.setByte04("ff");
                    dataByteBean.setByte05("ff");
                    dataByteBean.setByte06("ff");
                    dataByteBean.setByte07("ff");
                    dataByteBean.setByte08("ff");
                    dataByteBean.setByte09("ff");
                    dataByteBean.setByte10("ff");
                    dataByteBean.setByte11("ff");
                } else {
                    // Each byte of the text in the platform default charset goes through
                    // KDHMath.toHex and is appended. For example, "AB" gives "4142" when toHex
                    // returns two digits per byte, because 'A' and 'B' are 0x41 and 0x42.
                    StringBuilder hex = new StringBuilder();
                    byte[] bytes = s.toString().getBytes();
                    for (int i = 0; i < bytes.length; i++) {
                        hex.append(KDHMath.toHex(bytes[i]));
                    }
                    // Each two-digit pair fills the next byte slot only when that many digits
                    // exist. Only slots 00..07 are filled here, so at most eight bytes of text
                    // reach the block and bytes 08..11 stay ff.
                    if (hex.toString().length() >= 2) {
                        dataByteBean.setByte00(hex.substring(0, 2));
                    }
                    if (hex.toString().length() >= 4) {
                        dataByteBean.setByte01(hex.substring(2, 4));
                    }
                    if (hex.toString().length() >= 6) {
                        dataByteBean.setByte02(hex.substring(4, 6));
                    }
                    if (hex.toString().length() >= 8) {
                        dataByteBean.setByte03(hex.substring(6, 8));
                    }
                    if (hex.toString().length() >= 10) {
                        dataByteBean.setByte04(hex.substring(8, 10));
                    }
                    if (hex.toString().length() >= 12) {
                        dataByteBean.setByte05(hex.substring(10, 12));
                    }
                    if (hex.toString().length() >= 14) {
                        dataByteBean.setByte06(hex.substring(12, 14));
                    }
                    if (hex.toString().length() >= 16) {
                        dataByteBean.setByte07(hex.substring(14, 16));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds the one ListViewDialog used by every list row. Its item callback switches on
     * editView's id, then sets the row label and stores the value in the byte that setData reads
     * for that row.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Most rows store the picked position itself as hex. For example, choosing "120"
                // for the timeout timer is position 3, so decimal2Hex(3) goes to byte 05 of
                // 0x9000, and setData maps 3 back to "120".
                final int basAddress = 0x9000;
                switch (editView.getId()) {
                    case R.id.tv_squelch_level:
                        // The squelch list is simply 0..9, so the position doubles as the label.
                        tvSquelchLevel.setText(String.valueOf(position));
                        Variables.channelDataMap.get(basAddress).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_DTMF_ST:
                        tvDTMFSt.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte13(MathUtil.decimal2Hex(position));

                        break;
                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(basAddress).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_C_channel_display_way:
                        tvCChannelDisplayWay.setText(datas.get(position));
                        // The C display mode lives in byte 09 of block 0x9020, not in 0x9000 with
                        // the A and B modes.
                        Variables.channelDataMap.get(0x9020).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_key_lock:
                        tvAutoKeyLock.setText(datas.get(position));
                        // Auto key lock stores 0..3 in byte 00 of block 0x9010. setData shows 1..3
                        // as value × 5 (5, 10, 15) and 0 as off.
                        Variables.channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        // Both pass-repeat rows store an index 0..10 that stands for index × 100
                        // ms. For example, position 4 is "400ms", and setData multiplies the byte
                        // by 100.
                        Variables.channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_radio_id:
                        tvRadioId.setText(datas.get(position));
                        // Block 0x9030 byte 00. setData compares this byte against the exact
                        // strings "00".."03", so it depends on decimal2Hex producing two-digit
                        // text for 0..3.
                        Variables.channelDataMap.get(0x9030).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        // Stores the list index 0..15. setData shows (index + 5) × 0.1 s, so
                        // position 3 is stored as 03 and shown as 0.8S.
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Stores the index 0..10. setData shows (index + 1) × 5 s, except that 10
                        // is shown as 60S. For example, position 2 is 15S.
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_gps_time_zone:
                        tvGpsTimeZone.setText(datas.get(position));
                        // Stores the index 0..24 of the list -12..12. setData subtracts 12, so
                        // position 20 (label "8") is stored as decimal2Hex(20) and shown again as
                        // 8.
                        Variables.channelDataMap.get(0x9020).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_weather_num:
                        tvWeatherNum.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_side_key_1_short:
                        tvSideKey1Short.setText(datas.get(position));
                        // The side-key rows store a code from side_key_value, not the position.
                        // For example, position 2 stores decimal2Hex(0x1C). setData compares the
                        // byte with lowercase text such as "1c", so the stored text must come back
                        // in that form.
                        Variables.channelDataMap.get(0x9020).setByte12(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_1_long:
                        tvSideKey1Long.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte13(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_sending_duration_time:
                        // Duration and break times store the list index 0..4 (50MS, 100MS,
                        // 200MS, 300MS, 500MS) and show the picked entry.
                        tvDurationTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0xA000).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0xA000).setByte08(MathUtil.decimal2Hex(position));
                        break;

                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Maps side-key dialog positions 0..3 to the codes stored in bytes 12 and 13 of 0x9020. The
     * order must match the four labels onClick lists and the four strings setData compares.
     */
    private static int[] side_key_value = {0x07, 0x05, 0x1C, 0x03};

    /**
     * Finds every view and wires it up. Text rows use this fragment as their click listener. Each
     * switch gets its own OnSwitchBtnChangeListener instance, but they hold no state and only
     * dispatch on the switch's id.
     */
    private void initUI() {
        // Created here so datas exists before the first onClick clears it.
        datas = new ArrayList<>();
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        sbtnBatterySave = inflate.findViewById(R.id.sbtn_battery_save);
        tvVOX = inflate.findViewById(R.id.tv_VOX);
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);
        tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);
        sbtnKeySpeakPrompt = inflate.findViewById(R.id.sbtn_key_speak_prompt);
        tvDTMFSt = inflate.findViewById(R.id.tv_DTMF_ST);
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);
        tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);
        tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);
        tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);
        tvCChannelDisplayWay = inflate.findViewById(R.id.tv_C_channel_display_way);
        sbtnBcl = inflate.findViewById(R.id.sbtn_bcl);
        tvAutoKeyLock = inflate.findViewById(R.id.tv_auto_key_lock);
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);
        sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        sbtnRogerBeep = inflate.findViewById(R.id.sbtn_roger_beep);
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
        sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);
        sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);
        sbtnWorkModeC = inflate.findViewById(R.id.sbtn_work_mode_c);
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);
        sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);
        sbtnBle = inflate.findViewById(R.id.sbtn_ble);
        tvRTone = inflate.findViewById(R.id.tv_r_tone);
        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        sbtnTxStartTone = inflate.findViewById(R.id.sbtn_tx_start_tone);
        tvGpsTimeZone = inflate.findViewById(R.id.tv_gps_time_zone);
        sbtnRemote = inflate.findViewById(R.id.sbtn_remote_and_un_remote);
        sbtnIdDisplay = inflate.findViewById(R.id.sbtn_id_display);
        sbtnSecondScreen = inflate.findViewById(R.id.sbtn_second_screen);
        tvWeatherNum = inflate.findViewById(R.id.tv_weather_num);
        sbtnGpsSwitch = inflate.findViewById(R.id.sbtn_gps_switch);
        sbtnRxBacklight = inflate.findViewById(R.id.sbtn_rx_backlight);
        sbtnTxBacklight = inflate.findViewById(R.id.sbtn_tx_backlight);
        tvSideKey1Short = inflate.findViewById(R.id.tv_side_key_1_short);
        tvSideKey1Long = inflate.findViewById(R.id.tv_side_key_1_long);
        tvRadioId = inflate.findViewById(R.id.tv_radio_id);
        sbtnSecondScreenDir = inflate.findViewById(R.id.sbtn_second_screen_dir);
        sbtnYCodeKey = inflate.findViewById(R.id.sbtn_Y_code_key);
        iecvYCode = inflate.findViewById(R.id.iecv_y_code);
        sbtn350M = inflate.findViewById(R.id.sbtn_enable_350m);
        // Kept as a local because only its adapter is needed later.
        NestView2ListView mNestListView = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        tvSquelchLevel.setOnClickListener(this);
        sbtnBatterySave.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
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
        tvCChannelDisplayWay.setOnClickListener(this);
        sbtnBcl.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvAutoKeyLock.setOnClickListener(this);
        tvAlarmMode.setOnClickListener(this);
        sbtnAlarmTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnTailNoiseClear.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvPassRepertNoiseClear.setOnClickListener(this);
        tvPassRepertNoise.setOnClickListener(this);
        sbtnRogerBeep.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFMRadioEnable.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkModeB.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkModeC.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPowerOnDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBle.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvRTone.setOnClickListener(this);
        tvVoxDelayTime.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        sbtnTxStartTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvGpsTimeZone.setOnClickListener(this);
        sbtnRemote.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnIdDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnSecondScreen.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvWeatherNum.setOnClickListener(this);
        sbtnGpsSwitch.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnRxBacklight.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnTxBacklight.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvSideKey1Short.setOnClickListener(this);
        tvSideKey1Long.setOnClickListener(this);
        tvRadioId.setOnClickListener(this);
        sbtnSecondScreenDir.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnYCodeKey.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        sbtn350M.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        // The adapter is also stored in mDtmfAdap so setData can refresh its rows.
        mNestListView.setAdapter(mDtmfAdap = new DtmfAdap());

        tvDTMF = inflate.findViewById(R.id.tv_dtmf);
        tvDTMF.setOnClickListener(this);
        tvDTMF.setVisibility(View.GONE);
        tvGPS = inflate.findViewById(R.id.tv_gps_contact);
        tvGPS.setOnClickListener(this);
    }

    /**
     * Reads every block and decodes each byte into a label or a switch state. All seven blocks
     * must be present in the map. Each byte is parsed with Integer.parseInt(…, 16), which throws
     * NumberFormatException on non-hex text. The method is public, so it can be run again to
     * redraw after the map changes.
     */
    public void setData() {
        DataByteBean dataByteBean = Variables.channelDataMap.get(0x9000);
        DataByteBean dataByteBean9010 = Variables.channelDataMap.get(0x9010);
        DataByteBean dataByteBean9020 = Variables.channelDataMap.get(0x9020);
        DataByteBean dataByteBean9030 = Variables.channelDataMap.get(0x9030);
        DataByteBean dataByteBean9040 = Variables.channelDataMap.get(0x9040);
        DataByteBean dataByteBeanA000 = Variables.channelDataMap.get(0xA000);
        DataByteBean dataByteBeanD000 = Variables.channelDataMap.get(0xD000);


        // Fills the range text from four Variables fields through the freq_uhf_vhf_scope format
        // string.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope),
                Variables.freqScopeUhfMin,
                Variables.freqScopeUhfMax,
                Variables.freqScopeVhfMin,
                Variables.freqScopeVhfMax));
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(dataByteBean.getByte00(), 16)));
        sbtnBatterySave.setChecked(Integer.parseInt(dataByteBean.getByte01(), 16) != 0);
        int volValue = Integer.parseInt(dataByteBean.getByte02(), 16);
        // Values 1..9 are shown as numbers. Zero and anything above 9 show as off, which matches
        // the VOX list, where index 0 is off.
        if (volValue > 0 && volValue <= 9) {
            tvVOX.setText(String.valueOf(volValue));
        } else {
            tvVOX.setText(getString(R.string.off));
        }
        // Codes 1..8 pick their own labels. Code 0 and any unknown code fall back to
        // auto_backlight_0.
        switch (Integer.valueOf(Integer.parseInt(dataByteBean.getByte03(), 16))) {
            case 1:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_1));
                break;
            case 2:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_2));
                break;
            case 3:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_3));
                break;
            case 4:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_4));
                break;
            case 5:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_5));
                break;
            case 6:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_6));
                break;
            case 7:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_7));
                break;
            case 8:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_8));
                break;
            case 0:
            default:
                tvAutoBacklight.setText(getString(R.string.auto_backlight_0));
                break;
        }
        sbtnDualFreqWait.setChecked(Integer.parseInt(dataByteBean.getByte04(), 16) != 0);
        // Codes 1..5 give 30, 60, 120, 240 and 480. For example, 04 shows "240". Code 0 and
        // unknown codes show off.
        switch (Integer.parseInt(dataByteBean.getByte05(), 16)) {
            case 1:
                tvTOT.setText("30");
                break;
            case 2:
                tvTOT.setText("60");
                break;
            case 3:
                tvTOT.setText("120");
                break;
            case 4:
                tvTOT.setText("240");
                break;
            case 5:
                tvTOT.setText("480");
                break;
            default:
                tvTOT.setText(getString(R.string.off));
                break;
        }
        sbtnPromptTone.setChecked(Integer.parseInt(dataByteBean.getByte06(), 16) != 0);
        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(dataByteBean.getByte07(), 16) != 0);

        // Zero means English; any nonzero value shows the Chinese label.
        if (Integer.parseInt(dataByteBean.getByte08(), 16) == 0) {
            tvVoicePrompt.setText("English");
        } else {
            tvVoicePrompt.setText("中文");
        }

        // Codes 1..3 pick button, identity code or both. Every other value shows off.
        if (Integer.parseInt(dataByteBean.getByte09(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(dataByteBean.getByte09(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(dataByteBean.getByte09(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        } else {
            tvDTMFSt.setText(getString(R.string.off));
        }

        // Only codes 0..2 set a label. Any other value leaves the text as it was, which is the
        // layout's text on the first call.
        if (Integer.parseInt(dataByteBean.getByte10(), 16) == 0) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(dataByteBean.getByte10(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(dataByteBean.getByte10(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }

        // Codes 0..3 are off, down, loosen and both, in the order of the PTT ID list. Other values
        // leave the text unchanged.
        if (Integer.parseInt(dataByteBean.getByte11(), 16) == 0) {
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(dataByteBean.getByte11(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(dataByteBean.getByte11(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(dataByteBean.getByte11(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        }

        // Codes 1..6 give 100..1000ms; for example, 03 shows "400ms". Code 0 and unknown codes
        // show 0ms.
        switch (Integer.parseInt(dataByteBean.getByte12(), 16)) {
            case 1:
                tvPTTDelay.setText("100ms");
                break;
            case 2:
                tvPTTDelay.setText("200ms");
                break;
            case 3:
                tvPTTDelay.setText("400ms");
                break;
            case 4:
                tvPTTDelay.setText("600ms");
                break;
            case 5:
                tvPTTDelay.setText("800ms");
                break;
            case 6:
                tvPTTDelay.setText("1000ms");
                break;
            case 0:
            default:
                tvPTTDelay.setText("0ms");
                break;
        }

        // A/B/C display codes 0..2 map to channel name, frequency and channel number, in the order
        // of the dialog list. Other values leave the text unchanged.
        if (Integer.parseInt(dataByteBean.getByte13(), 16) == 0) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(dataByteBean.getByte13(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataByteBean.getByte13(), 16) == 2) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        }

        if (Integer.parseInt(dataByteBean.getByte14(), 16) == 0) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(dataByteBean.getByte14(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataByteBean.getByte14(), 16) == 2) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        }

        if (Integer.parseInt(dataByteBean9020.getByte09(), 16) == 0) {
            tvCChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(dataByteBean9020.getByte09(), 16) == 1) {
            tvCChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataByteBean9020.getByte09(), 16) == 2) {
            tvCChannelDisplayWay.setText(getString(R.string.channel_num));
        }
        // Busy channel lock is the last byte read from block 0x9000 (byte 15); the rest of the
        // method reads the later blocks.
        sbtnBcl.setChecked(Integer.parseInt(dataByteBean.getByte15(), 16) != 0);


        // Codes 1..3 show as 5, 10 and 15, so 02 shows "10". Zero and larger values show off.
        int keyLockValue = Integer.parseInt(dataByteBean9010.getByte00(), 16);
        if (keyLockValue > 0 && keyLockValue <= 3) {
            tvAutoKeyLock.setText(String.valueOf(keyLockValue * 5));
        } else {
            tvAutoKeyLock.setText(getString(R.string.off));
        }

        // Codes 0..2 map to site, alarm sound and alarm code. Other values leave the label
        // unchanged.
        if (Integer.parseInt(dataByteBean9010.getByte01(), 16) == 0) {
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(dataByteBean9010.getByte01(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(dataByteBean9010.getByte01(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }

        sbtnAlarmTone.setChecked(Integer.parseInt(dataByteBean9010.getByte02(), 16) != 0);
        sbtnTailNoiseClear.setChecked(Integer.parseInt(dataByteBean9010.getByte04(), 16) != 0);

        // No range check is made here: the byte times 100 is shown directly, so 03 gives "300ms"
        // and 0a gives "1000ms".
        tvPassRepertNoiseClear.setText((Integer.parseInt(dataByteBean9010.getByte05(), 16) * 100) + "ms");
        tvPassRepertNoise.setText((Integer.parseInt(dataByteBean9010.getByte06(), 16) * 100) + "ms");

        sbtnRogerBeep.setChecked(Integer.parseInt(dataByteBean9010.getByte07(), 16) != 0);
        // The FM setting is inverted: a stored 0 means the switch is on, which matches the
        // listener writing 0 when the switch is checked.
        sbtnFMRadioEnable.setChecked((Integer.parseInt(dataByteBean9010.getByte09(), 16) == 0));

        // The byte is split into a bit array, and entries 0, 2 and 4 drive switches A, B and C.
        // The listener later rewrites the same byte from this array.
        int[] workModes = MathUtil.hex2BinaryInt(dataByteBean9010.getByte10());
        if (workModes[0] == 1) {
            sbtnWorkMode.setChecked(true);
        } else {
            sbtnWorkMode.setChecked(false);
        }
        //B区开关设置
        if (workModes[2] == 1) {
            sbtnWorkModeB.setChecked(true);
        } else {
            sbtnWorkModeB.setChecked(false);
        }
        //C区开关设置
        if (workModes[4] == 1) {
            sbtnWorkModeC.setChecked(true);
        } else {
            sbtnWorkModeC.setChecked(false);
        }

        sbtnKeyboardLock.setChecked(Integer.parseInt(dataByteBean9010.getByte11(), 16) != 0);
        sbtnPowerOnDisplay.setChecked(Integer.parseInt(dataByteBean9010.getByte12(), 16) != 0);
        sbtnBle.setChecked(Integer.parseInt(dataByteBean9010.getByte13(), 16) != 0);

        // Codes 0..3 pick r_tone_0..r_tone_3. Any other code falls back to r_tone_0.
        if (Integer.parseInt(dataByteBean9010.getByte14(), 16) == 0) {
            tvRTone.setText(getString(R.string.r_tone_0));
        } else if (Integer.parseInt(dataByteBean9010.getByte14(), 16) == 1) {
            tvRTone.setText(getString(R.string.r_tone_1));
        } else if (Integer.parseInt(dataByteBean9010.getByte14(), 16) == 2) {
            tvRTone.setText(getString(R.string.r_tone_2));
        } else if (Integer.parseInt(dataByteBean9010.getByte14(), 16) == 3) {
            tvRTone.setText(getString(R.string.r_tone_3));
        } else {
            tvRTone.setText(getString(R.string.r_tone_0));
        }

        // Shows (n + 5) × 0.1 with one decimal, so 0a (10) gives "1.5S". String.format uses the
        // default locale, so the decimal separator can be a comma.
        tvVoxDelayTime.setText(String.format("%.1f", ((Integer.parseInt(dataByteBean9020.getByte00(), 16) + 5) * 0.1)) + "S");

        // Code 10 is the special 60S entry. Otherwise the value is (n + 1) × 5, so 03 shows 20S.
        if (Integer.parseInt(dataByteBean9020.getByte01(), 16) == 10) {
            tvExitMenuDelayTime.setText("60S");
        } else {
            tvExitMenuDelayTime.setText((Integer.parseInt(dataByteBean9020.getByte01(), 16) + 1) * 5 + "S");
        }

        sbtnTxStartTone.setChecked(Integer.parseInt(dataByteBean9020.getByte02(), 16) != 0);

        // The stored 0..24 is offset by 12, so 0x14 (20) is shown as "8" and 0 is shown as "-12".
        int gpsValue = Integer.parseInt(dataByteBean9020.getByte03(), 16);
        gpsValue = gpsValue - 12;
        tvGpsTimeZone.setText(String.valueOf(gpsValue));

        sbtnRemote.setChecked(Integer.parseInt(dataByteBean9020.getByte04(), 16) != 0);
        sbtnIdDisplay.setChecked(Integer.parseInt(dataByteBean9020.getByte05(), 16) != 0);
        sbtnSecondScreen.setChecked(Integer.parseInt(dataByteBean9020.getByte06(), 16) != 0);
        // The weather number is shown as the plain decimal of the byte, matching the 0..9 list.
        tvWeatherNum.setText(String.valueOf(Integer.parseInt(dataByteBean9020.getByte07(), 16)));
        sbtnGpsSwitch.setChecked(Integer.parseInt(dataByteBean9020.getByte08(), 16) != 0);
        sbtnRxBacklight.setChecked(Integer.parseInt(dataByteBean9020.getByte10(), 16) != 0);
        sbtnTxBacklight.setChecked(Integer.parseInt(dataByteBean9020.getByte11(), 16) != 0);

        // Compares the raw text with the side_key_value codes written as lowercase two-digit hex.
        // Any other text, including "1C" in upper case, leaves the label unchanged.
        if (TextUtils.equals("07", dataByteBean9020.getByte12())) {
            tvSideKey1Short.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("05", dataByteBean9020.getByte12())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_2));
        } else if (TextUtils.equals("1c", dataByteBean9020.getByte12())) {
            tvSideKey1Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("03", dataByteBean9020.getByte12())) {
            tvSideKey1Short.setText(getString(R.string.side_key_6));
        }

        if (TextUtils.equals("07", dataByteBean9020.getByte13())) {
            tvSideKey1Long.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("05", dataByteBean9020.getByte13())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_2));
        } else if (TextUtils.equals("1c", dataByteBean9020.getByte13())) {
            tvSideKey1Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("03", dataByteBean9020.getByte13())) {
            tvSideKey1Long.setText(getString(R.string.side_key_6));
        }

        // Compares exact strings rather than parsed numbers, so "00".."03" must be stored as two
        // lowercase-insensitive digits. Any other value leaves the label unchanged.
        if (dataByteBean9030.getByte00().equals("01")) {
            tvRadioId.setText(getString(R.string.down));
        } else if (dataByteBean9030.getByte00().equals("02")) {
            tvRadioId.setText(getString(R.string.loosen));
        } else if (dataByteBean9030.getByte00().equals("03")) {
            tvRadioId.setText(getString(R.string.both));
        } else if (dataByteBean9030.getByte00().equals("00")) {
            tvRadioId.setText(getString(R.string.off));
        }


        sbtnSecondScreenDir.setChecked(Integer.parseInt(dataByteBean9030.getByte01(), 16) != 0);
        sbtnYCodeKey.setChecked(Integer.parseInt(dataByteBean9040.getByte12(), 16) != 0);
        // Joins the twelve bytes into 24 hex digits. All ff or all 00 means no code; anything else
        // is turned back into text by KDHMath.asciiToString.
        String yCode = dataByteBean9040.getByte00() + dataByteBean9040.getByte01() + dataByteBean9040.getByte02() + dataByteBean9040.getByte03()
                + dataByteBean9040.getByte04() + dataByteBean9040.getByte05() + dataByteBean9040.getByte06() + dataByteBean9040.getByte07()
                + dataByteBean9040.getByte08() + dataByteBean9040.getByte09() + dataByteBean9040.getByte10() + dataByteBean9040.getByte11();
        if (TextUtils.equals("ffffffffffffffffffffffff", yCode) || TextUtils.equals("000000000000000000000000", yCode)) {
            iecvYCode.setText("");
        } else {
            String ascii = KDHMath.asciiToString(yCode);
            iecvYCode.setText(ascii);
        }

        // The 350M switch follows byte 00 of block 0xD000, the only setting read from that block.
        sbtn350M.setChecked(Integer.parseInt(dataByteBeanD000.getByte00(), 16) != 0);

        // Stored indexes 0..4 are the dialog entries 50MS..500MS; other values show as 50MS.
        String[] sendTimes = {"50MS", "100MS", "200MS", "300MS", "500MS"};
        int durationValue = Integer.parseInt(dataByteBeanA000.getByte07(), 16);
        int breakValue = Integer.parseInt(dataByteBeanA000.getByte08(), 16);
        // A stored index of 5 or more is out of the list and falls back to entry 0, so 07 shows
        // "50MS".
        tvDurationTime.setText(sendTimes[durationValue < sendTimes.length ? durationValue : 0]);
        tvBreakTime.setText(sendTimes[breakValue < sendTimes.length ? breakValue : 0]);
        // Rebinds the DTMF rows so they show the codes now in blocks 0xA000, 0xA020 and 0xA010.
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Clears datas and records the tapped view before building that row's list. Each list is built
     * in stored-code order, because the dialog callback stores the picked position. The DTMF and
     * GPS rows instead open their own dialog, but datas is still cleared and editView is still
     * overwritten for them.
     */
    @Override
    public void onClick(final View v) {
        datas.clear();
        editView = v;
        switch (v.getId()) {
            case R.id.tv_squelch_level:
                // Squelch levels 0..9; the label and the stored value are the same number.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_duration_time:
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_break_time:
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;
            // Index 0 is off, followed by 1..9, so the index equals the VOX value that setData
            // expects.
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
                datas.add("30");
                datas.add("60");
                datas.add("120");
                datas.add("240");
                datas.add("480");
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
            case R.id.tv_PTT_delay:
                // Seven entries at indexes 0..6, matching the codes that setData turns into
                // 0ms..1000ms.
                datas.add("0MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("400MS");
                datas.add("600MS");
                datas.add("800MS");
                datas.add("1000MS");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_A_channel_display_way:
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_C_channel_display_way:
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_key_lock:
                datas.add(getString(R.string.off));
                datas.add("5");
                datas.add("10");
                datas.add("15");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_alarm_mode:
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:
                // Eleven entries, 0ms to 1000ms in steps of 100, shared by both pass-repeat rows.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_radio_id:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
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
                //语音延时时间，步进值为100ms，范围为0.5S---2S共16个值
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", (i * 0.1)) + "S");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_exit_menu_delay_time:
                // Ten entries from 5S to 50S at indexes 0..9, then 60S at index 10, which is the
                // special case in setData.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);

                break;

            case R.id.tv_gps_time_zone:
                // Twenty-five entries from -12 to 12, so the index minus 12 is the shown zone.
                for (int i = 0; i < 25; i++) {
                    datas.add(String.valueOf(i - 12));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_weather_num:
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;

            // Both side-key rows share these four labels. Their order must match side_key_value
            // and the comparisons in setData.
            case R.id.tv_side_key_1_short:
            case R.id.tv_side_key_1_long:
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.gt12_side_key_2));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_6));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_dtmf:
                update_dtmfDialog(0);
                break;
            case R.id.tv_gps_contact:
                update_dtmfDialog(1);
                break;
        }

    }

    /**
     * For type 0, builds 16 rows: row 0 holds the radio ID read by IdCodeUtil.get_dtmf_5 from
     * 0xA000, and rows 1..15 hold entries 0..14 from 0xA020. Any other type builds 20 GPS contact
     * rows numbered 1..20, with an id from 0xB000 and a name from 0xB040. Each DataByteBean here
     * is only a row holder: byte00 is the label, byte01 the code and byte02 the name.
     */
    public void update_dtmfDialog(int type) { //编辑DTMF码，如果是GPS联系人则 type=1;
        final int DTMF_NUM = 16;
        final int GPS_CONTACT_NUM=20;

        ArrayList<DataByteBean> list = new ArrayList<>();

        if (type == 0) {
            int i = 0;
            while (i < DTMF_NUM) {
                DataByteBean dataByteBean = new DataByteBean();
                if (i == 0) {
                    dataByteBean.setByte00(getString(R.string.radio_id));
                    dataByteBean.setByte01(IdCodeUtil.get_dtmf_5(0xA000, 0));
                    dataByteBean.setByte02("");
                } else {
                    dataByteBean.setByte00(String.valueOf(i));
                    dataByteBean.setByte01(IdCodeUtil.get_dtmf_6(0xA020, i - 1));
                    dataByteBean.setByte02("");

                }
                list.add(dataByteBean);
                i++;
            }
        } else {
            int i = 0;
            while (i < GPS_CONTACT_NUM) {
                DataByteBean dataByteBean = new DataByteBean();
                dataByteBean.setByte00(String.valueOf(i + 1));
                dataByteBean.setByte01(IdCodeUtil.get_id_code_id(0xB000, i));
                dataByteBean.setByte02(IdCodeUtil.get_id_code_name_10(0xB040, i));
                list.add(dataByteBean);
                i++;
            }
        }

        // A new dialog is created on every call and replaces the previous one in dtmfDialog. Its
        // single button callback only cancels the dialog.
        dtmfDialog = new DialogDtmfTDX60DPRO(getContext(), 3, list, type);
        dtmfDialog.setBtnOnelickListener(new DialogDtmfTDX60DPRO.onBtnOnelickListener() {
            @Override
            public void onOneClick() {
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }

    /**
     * Builds the dead code from six digit bytes in block 0xA010: bytes 00..05 when is_remote is 0,
     * and bytes 08..13 for any other value. Each byte is an index into InterphoneUtil.DTMFs.
     * Returns an empty string when the block is missing or the first byte is not below 16. For
     * example, bytes 01 02 ff ff ff ff give DTMFs[1] followed by DTMFs[2].
     */
    public static String get_dead_code(int is_remote) {
        int digit1, digit2, digit3, digit4, digit5, digit6;
        int address = 0xA010;

        String dead_code = "";
        DataByteBean dataByteBeanA010 = Variables.channelDataMap.get(address);
        if (dataByteBeanA010 == null) {
            return dead_code;
        }
        if (is_remote == 0) {
            digit1 = Integer.parseInt(dataByteBeanA010.getByte00(), 16);
            digit2 = Integer.parseInt(dataByteBeanA010.getByte01(), 16);
            digit3 = Integer.parseInt(dataByteBeanA010.getByte02(), 16);
            digit4 = Integer.parseInt(dataByteBeanA010.getByte03(), 16);
            digit5 = Integer.parseInt(dataByteBeanA010.getByte04(), 16);
            digit6 = Integer.parseInt(dataByteBeanA010.getByte05(), 16);

        } else {
            digit1 = Integer.parseInt(dataByteBeanA010.getByte08(), 16);
            digit2 = Integer.parseInt(dataByteBeanA010.getByte09(), 16);
            digit3 = Integer.parseInt(dataByteBeanA010.getByte10(), 16);
            digit4 = Integer.parseInt(dataByteBeanA010.getByte11(), 16);
            digit5 = Integer.parseInt(dataByteBeanA010.getByte12(), 16);
            digit6 = Integer.parseInt(dataByteBeanA010.getByte13(), 16);
        }

        // The checks are nested, so reading stops at the first byte of 16 or more (such as ff). A
        // valid digit after that gap is never read.
        if (digit1 < 16) {
            dead_code += InterphoneUtil.DTMFs[digit1];
            if (digit2 < 16) {
                dead_code += InterphoneUtil.DTMFs[digit2];
                if (digit3 < 16) {
                    dead_code += InterphoneUtil.DTMFs[digit3];
                    if (digit4 < 16) {
                        dead_code += InterphoneUtil.DTMFs[digit4];
                        if (digit5 < 16) {
                            dead_code += InterphoneUtil.DTMFs[digit5];
                            if (digit6 < 16) {
                                dead_code += InterphoneUtil.DTMFs[digit6];
                            }
                        }
                    }
                }
            }
        } else {
            dead_code = "";
        }
        return dead_code;
    }


    /**
     * Writes a dead code into block 0xA010 in the same layout get_dead_code reads. A null string
     * changes nothing; an empty one clears the code.
     */
    public static void set_dead_code(String dead_code, int is_remote) {
        if (dead_code == null) {
            return;
        }
        int address = 0xA010;
        DataByteBean dataByteBeanA010 = Variables.channelDataMap.get(address);
        if (dataByteBeanA010 == null) {
            return;
        }
        // The chosen group of six bytes is reset to ff first, so a shorter code leaves ff after
        // its last digit. get_dead_code then stops there, and an empty string leaves all six bytes
        // at ff.
        if (is_remote == 0) {

            dataByteBeanA010.setByte00("ff");
            dataByteBeanA010.setByte01("ff");
            dataByteBeanA010.setByte02("ff");
            dataByteBeanA010.setByte03("ff");
            dataByteBeanA010.setByte04("ff");
            dataByteBeanA010.setByte05("ff");

        } else {
            dataByteBeanA010.setByte08("ff");
            dataByteBeanA010.setByte09("ff");
            dataByteBeanA010.setByte10("ff");
            dataByteBeanA010.setByte11("ff");
            dataByteBeanA010.setByte12("ff");
            dataByteBeanA010.setByte13("ff");
        }

        // Lowercase a..d are upper-cased before lookup, so "1a" and "1A" are stored the same way.
        String dead_code1 = dead_code.replace("a", "A").replace("b", "B").replace("c", "C").replace("d", "D");
        // Only the first six characters are stored, and any extra characters are ignored. Each
        // character is stored as its index in InterphoneUtil.DTMFs, or ff if it is not there.
        if (dead_code1.length() >= 1) {
            if (is_remote == 0) {
                dataByteBeanA010.setByte00(IdCodeUtil.dtmfHex(dead_code1.substring(0, 1)));
            } else {
                dataByteBeanA010.setByte08(IdCodeUtil.dtmfHex(dead_code1.substring(0, 1)));
            }
        }
        if (dead_code1.length() >= 2) {
            if (is_remote == 0) {
                dataByteBeanA010.setByte01(IdCodeUtil.dtmfHex(dead_code1.substring(1, 2)));
            } else {
                dataByteBeanA010.setByte09(IdCodeUtil.dtmfHex(dead_code1.substring(1, 2)));
            }
        }
        if (dead_code1.length() >= 3) {
            if (is_remote == 0) {
                dataByteBeanA010.setByte02(IdCodeUtil.dtmfHex(dead_code1.substring(2, 3)));
            } else {
                dataByteBeanA010.setByte10(IdCodeUtil.dtmfHex(dead_code1.substring(2, 3)));
            }
        }
        if (dead_code1.length() >= 4) {
            if (is_remote == 0) {
                dataByteBeanA010.setByte03(IdCodeUtil.dtmfHex(dead_code1.substring(3, 4)));
            } else {
                dataByteBeanA010.setByte11(IdCodeUtil.dtmfHex(dead_code1.substring(3, 4)));
            }
        }
        if (dead_code1.length() >= 5) {
            if (is_remote == 0) {
                dataByteBeanA010.setByte04(IdCodeUtil.dtmfHex(dead_code1.substring(4, 5)));
            } else {
                dataByteBeanA010.setByte12(IdCodeUtil.dtmfHex(dead_code1.substring(4, 5)));
            }
        }
        if (dead_code1.length() >= 6) {
            if (is_remote == 0) {
                dataByteBeanA010.setByte05(IdCodeUtil.dtmfHex(dead_code1.substring(5, 6)));
            } else {
                dataByteBeanA010.setByte13(IdCodeUtil.dtmfHex(dead_code1.substring(5, 6)));
            }
        }
    }

    /**
     * Always returns true, so any check that calls it passes whatever the fields hold.
     */
    public boolean isRightData() {
        return true;
    }

    /**
     * sw button change
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View key, boolean isOn) {

            final int basAddress = 0x9000;
            final int basAddress9010 = 0x9010;
            final int basAddress9020 = 0x9020;
            final int basAddress9030 = 0x9030;

            switch (key.getId()) {
                case R.id.sbtn_FM_radio_enable:
                    // Inverted on purpose to match setData: checked stores 0, unchecked stores 1.
                    Variables.channelDataMap.get(basAddress9010).setByte09(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked() ? 0 : 1));
                    break;
                case R.id.sbtn_dual_freq_wait:
                    Variables.channelDataMap.get(basAddress).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_alarm_tone:
                    Variables.channelDataMap.get(basAddress9010).setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_bcl:
                    Variables.channelDataMap.get(basAddress).setByte15(MathUtil.decimal2Hex(sbtnBcl.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_battery_save:
                    Variables.channelDataMap.get(basAddress).setByte01(MathUtil.decimal2Hex(sbtnBatterySave.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_ble:
                    Variables.channelDataMap.get(basAddress9010).setByte13(MathUtil.decimal2Hex(sbtnBle.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_tx_start_tone:
                    Variables.channelDataMap.get(basAddress9020).setByte02(MathUtil.decimal2Hex(sbtnTxStartTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_gps_switch:
                    Variables.channelDataMap.get(basAddress9020).setByte08(MathUtil.decimal2Hex(sbtnGpsSwitch.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_id_display:
                    Variables.channelDataMap.get(basAddress9020).setByte05(MathUtil.decimal2Hex(sbtnIdDisplay.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_key_speak_prompt:
                    Variables.channelDataMap.get(basAddress).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(basAddress9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_power_on_display:
                    Variables.channelDataMap.get(basAddress9010).setByte12(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_prompt_tone:
                    Variables.channelDataMap.get(basAddress).setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_remote_and_un_remote:
                    Variables.channelDataMap.get(basAddress9020).setByte04(MathUtil.decimal2Hex(sbtnRemote.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_roger_beep:
                    Variables.channelDataMap.get(basAddress9010).setByte07(MathUtil.decimal2Hex(sbtnRogerBeep.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_rx_backlight:
                    Variables.channelDataMap.get(basAddress9020).setByte10(MathUtil.decimal2Hex(sbtnRxBacklight.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_second_screen:
                    Variables.channelDataMap.get(basAddress9020).setByte06(MathUtil.decimal2Hex(sbtnSecondScreen.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_tail_noise_clear:
                    Variables.channelDataMap.get(basAddress9010).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_tx_backlight:
                    Variables.channelDataMap.get(basAddress9020).setByte11(MathUtil.decimal2Hex(sbtnTxBacklight.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_second_screen_dir:
                    Variables.channelDataMap.get(basAddress9030).setByte01(MathUtil.decimal2Hex(sbtnSecondScreenDir.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_work_mode:
                    // Reads the shared byte 10 as bits, changes only entry 0 and writes the byte
                    // back with binaryInt2Hex(…, 2), so the B and C bits are kept. If the byte
                    // cannot be split into bits, the method returns without writing.
                    int[] workModes = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(basAddress9010).getByte10());
                    if (workModes == null) {
                        return;
                    }
                    workModes[0] = sbtnWorkMode.isChecked() ? 1 : 0;
                    Variables.channelDataMap.get(basAddress9010).setByte10(MathUtil.binaryInt2Hex(workModes, 2));
                    break;
                case R.id.sbtn_work_mode_b:
                    int[] workModesB = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(basAddress9010).getByte10());
                    if (workModesB == null) {
                        return;
                    }
                    // Same read-modify-write as for switch A, on entry 2 only.
                    workModesB[2] = sbtnWorkModeB.isChecked() ? 1 : 0;
                    Variables.channelDataMap.get(basAddress9010).setByte10(MathUtil.binaryInt2Hex(workModesB, 2));
                    break;
                case R.id.sbtn_work_mode_c:
                    int[] workModesC = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(basAddress9010).getByte10());
                    if (workModesC == null) {
                        return;
                    }
                    // Same read-modify-write as for switch A, on entry 4 only.
                    workModesC[4] = sbtnWorkModeC.isChecked() ? 1 : 0;
                    Variables.channelDataMap.get(basAddress9010).setByte10(MathUtil.binaryInt2Hex(workModesC, 2));
                    break;
                case R.id.sbtn_Y_code_key:
                    Variables.channelDataMap.get(0x9040).setByte12(MathUtil.decimal2Hex(sbtnYCodeKey.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_enable_350m:
                    Variables.channelDataMap.get(0xD000).setByte00(MathUtil.decimal2Hex(sbtn350M.isChecked() ? 1 : 0));
                    break;

            }
        }
    }

    /**
     * Backs the DTMF list with a fixed 18 rows: row 0 is the radio ID (0xA000), rows 1..15 are
     * DTMF entries 0..14 (0xA020), and rows 16 and 17 are the two dead codes (0xA010). The adapter
     * is itself both the text watcher and the focus listener. It attaches the watcher only to the
     * focused field, and position records which row that field belongs to.
     */
    class DtmfAdap extends com.lib.vinson.adapter.BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {

        /**
         * The row of the field that has focus. It is set in onFocusChange and read in
         * onTextChanged to choose where the typed text is stored.
         */
        private int position;

        @Override
        public void bindHolder(Holder holder, int position) {
            // Picks the label and the stored text for each row. The watcher is attached only while
            // a field has focus, so filling an unfocused field here does not write anything back.
            if (position > 0 && position <= 15) {
                holder.mTvName.setText(String.valueOf(position));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_6(0xA020, position - 1));
            } else if (position == 0) {
                holder.mTvName.setText(getString(R.string.radio_id));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xA000, 0));
            } else if (position == 16) {
                holder.mTvName.setText(getString(R.string.remote_dead_code));
                holder.mEtValue.setText(get_dead_code(0));
            } else if (position == 17) {
                holder.mTvName.setText(getString(R.string.un_remote_dead_code));
                holder.mEtValue.setText(get_dead_code(1));
            }
            // The tag carries the row index so onFocusChange can set position without a lookup.
            holder.mEtValue.setTag(position);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public Holder onCreateHolder() {
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
        }

        class Holder extends com.lib.vinson.adapter.BaseAdap.Holder {

            private final TextView mTvName;

            private final EditText mEtValue;

            protected Holder(View inflate) {
                super(inflate);
                mTvName = inflate.findViewById(R.id.tv_name);
                mEtValue = inflate.findViewById(R.id.et_value);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Each change writes the whole current text to the focused row's storage. Rows 1..15 use
         * set_dtmf_6 with index position - 1, row 0 uses set_dtmf_5, and rows 16 and 17 use
         * set_dead_code with 0 or 1.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String str = s.toString();
            if (position > 0 && position <= 15) {
                IdCodeUtil.set_dtmf_6(0xA020, position - 1, str);
            } else if (position == 0) {
                IdCodeUtil.set_dtmf_5(0xA000, 0, str);
            } else if (position == 16) {
                set_dead_code(str, 0);
            } else if (position == 17) {
                set_dead_code(str, 1);
            }

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast holds because only the mEtValue EditTexts register this listener in
            // bindHolder.
            EditText editText = (EditText) v;
            if (hasFocus) {
                // The watcher is added when a field gains focus and removed when it loses focus,
                // so only one field is watched at a time and position always matches that field.
                editText.addTextChangedListener(this);
                position = (int) editText.getTag();
            } else {
                editText.removeTextChangedListener(this);
            }
        }

        @Override
        public int getAdapCount() {
            // Must stay at 18 so every branch in bindHolder and onTextChanged (rows 0..17) is
            // reachable.
            return 18;
        }
    }
}

/*
 * Presents the radio's optional settings as text fields and switches backed by the shared byte
 * records in Variables.channelDataMap under the keys 0x9000, 0x9010, 0x9020, 0x9030 and 0xA000,
 * plus one record per DTMF code from 0xa020 upward. setData decodes each stored hex byte into a
 * label or a switch state. A click on a text field fills the shared datas list with that field's
 * choices and remembers the view in editView. The dialog's item callback then writes the chosen
 * list position, or a side-key code taken from one of two lookup tables, back as hex. Switches
 * write 0 or 1 through the inner listener, and the DTMF list adapter rewrites a code's five bytes
 * on every text change in the focused field. Because most fields store the list position, the
 * order of each list built in onClick must match the decoding in setData.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8811;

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

public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {


    /**
     * Stored codes for side key 2 short press, indexed by the position picked in its nine-item
     * list built in onClick. Position 0 gives 0xFF, which setData shows as off because it matches
     * none of the codes it checks. Position 8 gives 0x01, which setData decodes as side_key_4.
     */
    private static int[] side_key_value = { 0xFF,0x07,0x0A,0x1C,0x1D,0x08,0x0C,0x05,0x01};
    /**
     * The same codes without the last entry, used for the eight-item lists of side key 2 long,
     * side key 3 short and long, and the top key; their order matches those lists.
     */
    private static int[] side_key_value_2 = { 0xFF,0x07,0x0A,0x1C,0x1D,0x08,0x0C,0x05};


    /**
     * Root view, inflated on the first call to onCreateView and kept, so the views, listeners and
     * dialog are built only once.
     */
    private View inflate;
    /**
     * View whose click opened the choice dialog; onItemClick switches on its id to decide which
     * field and byte the chosen position goes to. It is null until the first click.
     */
    private View editView;
    private TextView tvUhfVhfScope, tvSquelchLevel, tvBatterySave, tvVOX,
            tvAutoBacklight, tvTOT, tvVoicePrompt, tvDTMFSt, tvScanWay,
            tvPTT_id, tvPTTDelay, tvAChannelDisplayWay, tvBChannelDisplayWay,
            tvAutoKeyLock, tvAlarmMode, tvTransmitDualFreq,
            tvPassRepertNoiseClear, tvPassRepertNoise, tvRogerBeep,
            tvRTone, tvVoxDelayTime, tvExitMenuDelayTime, tvTailNoiseClearFreq,
            tvCtcssScanSaveMode, tvRadioId, tvSideKey2Short, tvSideKey2Long,tvSideKey3Short,tvSideKey3Long,tvSideKeyTopShort,
            tvRxEndTone, tvDurationTime, tvBreakTime;
    /**
     * One choice dialog shared by every text field; onClick replaces its item list on each click.
     */
    private ListViewDialog mDialog;
    /**
     * Choice labels for the field clicked last. onClick clears and refills it, and onItemClick
     * reads it to show the chosen label, so both refer to the same click.
     */
    private ArrayList<String> datas;
    private SwitchButton sbtnDualFreqWait, sbtnPromptTone, sbtnKeySpeakPrompt, sbtnBCL, sbtnAlarmTone,
            sbtnTailNoiseClear, sbtnFMRadioEnable, sbtnWorkMode, sbtnKeyboardLock, sbtnWorkModeB,
            sbtnPowerOnDisplay, sbtnBle;
    /**
     * Row that opens the ID-code contact dialog built by update_dtmfDialog.
     */
    private LinearLayout tvContactID;
    //拨号盘弹窗
    private DialogDtmf dtmfDialog;
    /**
     * Adapter for the editable DTMF code list; setData refreshes it after the other settings are
     * shown.
     */
    private DtmfAdap mDtmfAdap;

    /**
     * Inflates the layout only on the first call, then wires views, dialog and listeners and fills
     * them from the stored bytes. Later calls return the cached root without calling setData
     * again, so the views keep the values from the last setData call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.optional_jjcc8811, null);
        } else {
            return inflate;
        }
        // initUI assigns the view fields that setData writes to, so it has to come first;
        // initDialog only needs to run before the first click reaches onClick.
        initUI();
        initDialog();
        initViewListener();
        setData();
        return inflate;
    }



    /**
     * Creates the shared choice dialog and its item handler. The handler maps the clicked position
     * to a byte of the record for the field in editView. Most fields store the position itself:
     * position 2 in the battery-save list stores 0x02, which setData shows as battery_save_2.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {
            }

            // position indexes the list that onClick last built for editView, so it lines up with
            // datas.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cases are grouped by record: 0x9000 first, then 0x9010, then 0x9020, with one
                // side key in 0x9030 and PTT ID and send timing in 0xA000.
                switch (editView.getId()) {
                    case R.id.tv_squelch_level:
                        // Squelch uses the position as its label, which equals datas.get(position)
                        // because its list is the digits 0 to 9.
                        tvSquelchLevel.setText(String.valueOf(position));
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
                    // Position 3 stores 0x03, which setData shows as 3 × 30 = 90s, the same text
                    // as the fourth entry in the list.
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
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
                    // The position indexes the six PTT delays; setData decodes through an array in
                    // the same order, so 3 means 400MS.
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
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
                    // The fields from here to the R-tone case go to the 0x9010 record.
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
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    // Fields from here go to 0x9020. VOX delay position 0 stands for 0.5S because
                    // setData adds 5 before scaling by 0.1; position 15 is 2.0S.
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // Position 10 is the extra 60S entry, stored as 0x0A. setData checks for that
                    // value before applying (value + 1) × 5 to the others, so position 3 shows
                    // 20S.
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_tail_noise_clear_freq:
                        tvTailNoiseClearFreq.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ctcss_scan_save_mode:
                        tvCtcssScanSaveMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    // The radio ID list starts at 1, so the stored byte is one less than the
                    // label: choosing 60 stores position 59, which is 0x3B.
                    case R.id.tv_radio_id:
                        tvRadioId.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    // Side key 2 short uses the nine-entry table; position 3 stores 0x1C, which
                    // setData shows as side_key_2.
                    case R.id.tv_side_key_2_short:
                        tvSideKey2Short.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte11(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_2_long:
                        tvSideKey2Long.setText(datas.get(position));
                        // The remaining side keys use the eight-entry table, which matches their
                        // eight-item list.
                        Variables.channelDataMap.get(0x9020).setByte12(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;
                    case R.id.tv_side_key_3_short:
                        tvSideKey3Short.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte13(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;
                    // Side key 3 long is the one side-key setting kept in the 0x9030 record rather
                    // than in 0x9020.
                    case R.id.tv_side_key_3_long:
                        tvSideKey3Long.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte00(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;
                    // The top key short press is stored in byte14 of 0x9020, between the side key
                    // 3 short and the receive-end tone.
                    case R.id.tv_side_key_top_short:
                        tvSideKeyTopShort.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte14(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;
                    // Position 1 stores 0x01; setData shows any nonzero value as tx_end_tone_2.
                    case R.id.tv_rx_end_tone:
                        tvRxEndTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        // The chosen label is shown and its list position is stored; setData
                        // decodes the byte through the same list.
                        tvDurationTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0xA000).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0xA000).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    // PTT ID is kept in the 0xA000 record with the send timing, not with the
                    // general settings in 0x9000.
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        Variables.channelDataMap.get(0xA000).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    // Clicks from the contacts row, and from any id not listed, change nothing
                    // here.
                    default:
                        break;

                }
            }


        });
    }


    /**
     * 初始化控件
     */
    private void initUI() {
        // The choice list is created once here and reused by every later click.
        datas = new ArrayList<>();
        //频段范围
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        //省电设置
        tvBatterySave = inflate.findViewById(R.id.tv_battery_save);
        //声控
        tvVOX = inflate.findViewById(R.id.tv_VOX);
        //背光时间
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
        //双频待机
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
        //提示音
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);
        //发射超时
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
        //语音播报
        tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);
        //按键解说
        sbtnKeySpeakPrompt = inflate.findViewById(R.id.sbtn_key_speak_prompt);
        //DTMF收信提示
        tvDTMFSt = inflate.findViewById(R.id.tv_DTMF_ST);
        //扫描方式
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);
        //电台ID码
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);
        //PTT操作延时
        tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);
        //A波段显示模式
        tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);
        //B波段显示模式
        tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);
        //忙音禁发
        sbtnBCL = inflate.findViewById(R.id.sbtn_BCL);
        //自动锁键
        tvAutoKeyLock = inflate.findViewById(R.id.tv_auto_key_lock);
        //报警模式
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);
        //报警音响
        sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);
        //B波段发射
        tvTransmitDualFreq = inflate.findViewById(R.id.tv_transmit_dual_frequency);
        //尾音消除
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
        //尾音消除时间
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        //穿透延迟
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        //发射结束提示音
        tvRogerBeep = inflate.findViewById(R.id.tv_roger_beep);
        //FM广播收听禁用
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
        //工作模式A
        sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);
        //工作模式B
        sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);
        //键盘锁止
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);
        //开机显示
        sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);
        //Bluetooth蓝牙开关
        sbtnBle = inflate.findViewById(R.id.sbtn_ble);
        //R-TONE提示音
        tvRTone = inflate.findViewById(R.id.tv_r_tone);
        //语音延迟
        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
        //退出菜单延时
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        //尾音消除频率
        tvTailNoiseClearFreq = inflate.findViewById(R.id.tv_tail_noise_clear_freq);
        //CTCSS/QT扫描保存方式
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
        //电台ID号码
        tvRadioId = inflate.findViewById(R.id.tv_radio_id);
        //侧键2短按
        tvSideKey2Short = inflate.findViewById(R.id.tv_side_key_2_short);
        //侧键2长按
        tvSideKey2Long = inflate.findViewById(R.id.tv_side_key_2_long);
        //侧键3短按
        tvSideKey3Short = inflate.findViewById(R.id.tv_side_key_3_short);
        //头盖键短按
        tvSideKeyTopShort = inflate.findViewById(R.id.tv_side_key_top_short);
        //侧键3长按
        tvSideKey3Long = inflate.findViewById(R.id.tv_side_key_3_long);
        //接收结束提示音
        tvRxEndTone = inflate.findViewById(R.id.tv_rx_end_tone);
        //DTMF编码列表
        NestView2ListView nvlv_dtmf = inflate.findViewById(R.id.nvlv_dtmf);
        //发射持续时间
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        //发射间隔
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);



        // Text fields open the choice dialog through onClick. Each switch gets its own listener
        // instance, and all of them are handled by one switch on the view id.
        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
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
        sbtnBle.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvRTone.setOnClickListener(this);
        tvVoxDelayTime.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        tvTailNoiseClearFreq.setOnClickListener(this);
        tvCtcssScanSaveMode.setOnClickListener(this);
        tvRadioId.setOnClickListener(this);
        tvSideKey2Short.setOnClickListener(this);
        tvSideKey2Long.setOnClickListener(this);
        tvSideKey3Short.setOnClickListener(this);
        tvSideKeyTopShort.setOnClickListener(this);
        tvSideKey3Long.setOnClickListener(this);
        tvRxEndTone.setOnClickListener(this);
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);

        // The adapter reads Variables.dtmfDataList directly, so the list shows whatever that list
        // holds when rows are bound.
        mDtmfAdap = new DtmfAdap();
        nvlv_dtmf.setAdapter(mDtmfAdap);

        // The contacts row goes through the same onClick, which opens the contact dialog instead
        // of the choice dialog.
        tvContactID = inflate.findViewById(R.id.tv_contacts_id);
        tvContactID.setOnClickListener(this);
    }


    /**
     * Decodes the five records into the views. Each byte is hex text parsed with radix 16, so a
     * byte that is not hex text makes Integer.parseInt throw NumberFormatException. For fields
     * decoded by an if chain without an else, an unknown value leaves the previous text in place.
     */
    public void setData() {

        // The locals hold the records for 0x9000, 0x9010, 0x9020, 0x9030 and 0xA000, in that
        // order.
        DataByteBean bean1a00 = Variables.channelDataMap.get(0x9000);
        DataByteBean bean1a0a = Variables.channelDataMap.get(0x9010);
        DataByteBean b1a10 = Variables.channelDataMap.get(0x9020);
        DataByteBean bean1a0c = Variables.channelDataMap.get(0x9030);
        // 0xa000 is the same key as the 0xA000 used by the click handler.
        DataByteBean b1a0a = Variables.channelDataMap.get(0xa000);

        //频段范围
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin,
                Variables.freqScopeVhfMax));
        //SOC门限
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(bean1a00.getByte00(), 16)));
        // Values 1 to 3 name a mode; 0 and any other value show off, matching list position 0.
        if (Integer.parseInt(bean1a00.getByte01(), 16) == 0x01) {
            tvBatterySave.setText(getString(R.string.battery_save_1));
        } else if (Integer.parseInt(bean1a00.getByte01(), 16) == 0x02) {
            tvBatterySave.setText(getString(R.string.battery_save_2));
        } else if (Integer.parseInt(bean1a00.getByte01(), 16) == 0x03) {
            tvBatterySave.setText(getString(R.string.battery_save_3));
        } else {
            tvBatterySave.setText(getString(R.string.off));
        }
        // 0 shows off and any other value shows its number, so 4 gives "4", the same text as list
        // position 4.
        Integer number2 = Integer.parseInt(bean1a00.getByte02(), 16);
        //声控
        tvVOX.setText(number2 == 0 ? getString(R.string.off) : String.valueOf(number2));
        Integer number3 = Integer.parseInt(bean1a00.getByte03(), 16);
        //背光停留时间
        tvAutoBacklight.setText(number3 == 0 ? getString(R.string.off) : number3 + "");
        //双频待机
        sbtnDualFreqWait.setChecked(Integer.parseInt(bean1a00.getByte04(), 16) != 0);
        //发射超时时间
        int tot = Integer.parseInt(bean1a00.getByte05(), 16);
        // The stored value counts 30-second steps: 4 gives 120s.
        tvTOT.setText(tot == 0 ? getString(R.string.off) : tot * 30 + "s");
        //提示音
        sbtnPromptTone.setChecked(Integer.parseInt(bean1a00.getByte06(), 16) != 0);
        //按键解说
        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(bean1a00.getByte07(), 16) != 0);
        //语音播报
        if (Integer.parseInt(bean1a00.getByte08(), 16) == 0x00) {
            // Values other than 0 and 1 leave the previous text.
            tvVoicePrompt.setText("English");
        } else if (Integer.parseInt(bean1a00.getByte08(), 16) == 0x01) {
            tvVoicePrompt.setText("中文");
        }
        //DTMF收信提示
        if (Integer.parseInt(bean1a00.getByte09(), 16) == 0x00) {
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean1a00.getByte09(), 16) == 0x01) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(bean1a00.getByte09(), 16) == 0x02) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(bean1a00.getByte09(), 16) == 0x03) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }
        //扫描方式
        if (Integer.parseInt(bean1a00.getByte10(), 16) == 0x00) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(bean1a00.getByte10(), 16) == 0x01) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(bean1a00.getByte10(), 16) == 0x02) {
            tvScanWay.setText(getString(R.string.search));
        }
        //PTT操作延时
        String[] pttDelays = {"0MS", "100MS", "200MS", "400MS", "600MS", "800MS"};
        // The bounds check leaves the text unchanged for a value of 6 or more instead of indexing
        // past the array.
        int pttDelay = Integer.parseInt(bean1a00.getByte12(), 16);
        if (pttDelay < pttDelays.length) {
            tvPTTDelay.setText(pttDelays[pttDelay]);
        }
        //A波段显示方式
        if (Integer.parseInt(bean1a00.getByte13(), 16) == 0x00) {
            // A and B display use the same three values and labels as the list they share in
            // onClick.
            tvAChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(bean1a00.getByte13(), 16) == 0x01) {
            tvAChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(bean1a00.getByte13(), 16) == 0x02) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        }
        //B波段显示方式
        if (Integer.parseInt(bean1a00.getByte14(), 16) == 0x00) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(bean1a00.getByte14(), 16) == 0x01) {
            tvBChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(bean1a00.getByte14(), 16) == 0x02) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        }
        //忙音禁发
        sbtnBCL.setChecked(Integer.parseInt(bean1a00.getByte15(), 16) != 0);

        // ----------------------------------------------------------------
        //自动锁键
        if (Integer.parseInt(bean1a0a.getByte00(), 16) == 0x00) {
            // Lock delay values 1 to 3 mean 5, 10 and 15 seconds; these labels are literal text,
            // not resources.
            tvAutoKeyLock.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean1a0a.getByte00(), 16) == 0x01) {
            tvAutoKeyLock.setText("5s");
        } else if (Integer.parseInt(bean1a0a.getByte00(), 16) == 0x02) {
            tvAutoKeyLock.setText("10s");
        } else if (Integer.parseInt(bean1a0a.getByte00(), 16) == 0x03) {
            tvAutoKeyLock.setText("15s");
        }
        //报警模式
        if (Integer.parseInt(bean1a0a.getByte01(), 16) == 0x00) {
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(bean1a0a.getByte01(), 16) == 0x01) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(bean1a0a.getByte01(), 16) == 0x02) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }
        //报警音响
        sbtnAlarmTone.setChecked(Integer.parseInt(bean1a0a.getByte02(), 16) != 0);
        //B波段发射
        if (Integer.parseInt(bean1a0a.getByte03(), 16) == 0x00) {
            // 0 is off, 1 the A band and 2 the B band, in the same order as the list in onClick.
            tvTransmitDualFreq.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean1a0a.getByte03(), 16) == 0x01) {
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        } else if (Integer.parseInt(bean1a0a.getByte03(), 16) == 0x02) {
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }
        //尾音消除
        sbtnTailNoiseClear.setChecked(Integer.parseInt(bean1a0a.getByte04(), 16) != 0);
        //尾音消除时间
        tvPassRepertNoiseClear.setText(Integer.parseInt(bean1a0a.getByte05(), 16) * 100 + "ms");
        //穿透延时
        tvPassRepertNoise.setText(Integer.parseInt(bean1a0a.getByte06(), 16) * 100 + "ms");
        //发射结束提示音
        if (Integer.parseInt(bean1a0a.getByte07(), 16) == 0x01) {
            // 1 and 2 name a tone; 0 and any other value show off.
            tvRogerBeep.setText(getString(R.string.tx_end_tone_1));
        } else if (Integer.parseInt(bean1a0a.getByte07(), 16) == 0x02) {
            tvRogerBeep.setText(getString(R.string.tx_end_tone_2));
        } else {
            tvRogerBeep.setText(getString(R.string.off));
        }
        //FM广播收听禁用
        sbtnFMRadioEnable.setChecked(Integer.parseInt(bean1a0a.getByte09(), 16) == 0);
        //工作模式
        if (bean1a0a.getByte10().charAt(1) == '1') {
            // Work mode A is read from the second hex character of byte10 and work mode B from the
            // first, and each switch is on only when its character is '1'. The switch listener
            // writes these through elements 0 and 4 of the array from MathUtil.hex2BinaryInt.
            sbtnWorkMode.setChecked(true);
        } else {
            sbtnWorkMode.setChecked(false);
        }
        if (bean1a0a.getByte10().charAt(0) == '1') {
            sbtnWorkModeB.setChecked(true);
        } else {
            sbtnWorkModeB.setChecked(false);
        }

        //键盘锁止
        sbtnKeyboardLock.setChecked(Integer.parseInt(bean1a0a.getByte11(), 16) != 0);
        //开机显示
        sbtnPowerOnDisplay.setChecked(Integer.parseInt(bean1a0a.getByte12(), 16) != 0);
        //Bluetooth蓝牙开关
        sbtnBle.setChecked(Integer.parseInt(bean1a0a.getByte13(), 16) != 0);
        //R-TONE提示音
        if (Integer.parseInt(bean1a0a.getByte14(), 16) == 0x00) {
            // Values 0 to 3 pick a label, and any other value falls back to r_tone_0, the same
            // label as 0.
            tvRTone.setText(getString(R.string.r_tone_0));
        } else if (Integer.parseInt(bean1a0a.getByte14(), 16) == 0x01) {
            tvRTone.setText(getString(R.string.r_tone_1));
        } else if (Integer.parseInt(bean1a0a.getByte14(), 16) == 0x02) {
            tvRTone.setText(getString(R.string.r_tone_2));
        } else if (Integer.parseInt(bean1a0a.getByte14(), 16) == 0x03) {
            tvRTone.setText(getString(R.string.r_tone_3));
        }else {
            tvRTone.setText(getString(R.string.r_tone_0));
        }

        //语音延时
        tvVoxDelayTime.setText(String.format("%.1f", (Integer.parseInt(b1a10.getByte00(), 16) + 5) * 0.1) + "S");
        //退出菜单延时
        if (Integer.parseInt(b1a10.getByte01(), 16) == 0x0A) {
            // 0x0A is the only value off the 5-second scale and matches the eleventh list entry.
            // Any other value v gives (v + 1) × 5, so 0 shows 5S and 9 shows 50S.
            tvExitMenuDelayTime.setText("60S");
        } else {
            tvExitMenuDelayTime.setText((Integer.parseInt(b1a10.getByte01(), 16) + 1) * 5 + "S");
        }
        //尾音消除频率
        if (Integer.parseInt(b1a10.getByte02(), 16) == 0x00) {
            // Only 0 gives 55Hz; any nonzero byte shows 62.5Hz.
            tvTailNoiseClearFreq.setText("55Hz");
        } else {
            tvTailNoiseClearFreq.setText("62.5Hz");
        }
        //CTCSS/QT扫描保存方式
        if (Integer.parseInt(b1a10.getByte09(), 16) == 0x01) {
            // 1 and 2 pick their modes; 0 and any other value show mode_0.
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
        } else if (Integer.parseInt(b1a10.getByte09(), 16) == 0x02) {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
        } else {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
        }
        //电台ID号码
        tvRadioId.setText(String.valueOf(Integer.parseInt(b1a10.getByte10(), 16) + 1));
        //侧键2短按
        if (TextUtils.equals("07",b1a10.getByte11())) {
            // Side-key codes are compared as exact two-character lowercase text with
            // TextUtils.equals, not parsed, so the stored text has to be in that form. Any code
            // not listed, such as the 0xFF stored for list position 0, shows off.
            tvSideKey2Short.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a",b1a10.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c",b1a10.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d",b1a10.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08",b1a10.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c",b1a10.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05",b1a10.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_monitor));
        } else if (TextUtils.equals("01",b1a10.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_4));
        } else {
            tvSideKey2Short.setText(getString(R.string.off));
        }
        //侧键2长按
        if (TextUtils.equals("07",b1a10.getByte12())) {
            // Long press of side key 2 has no 01 case, matching the eight-entry table.
            tvSideKey2Long.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a",b1a10.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c",b1a10.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d",b1a10.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08",b1a10.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c",b1a10.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05",b1a10.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_monitor));
        } else {
            tvSideKey2Long.setText(getString(R.string.off));
        }
        //侧键3短按
        if (TextUtils.equals("07",b1a10.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a",b1a10.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c",b1a10.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d",b1a10.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08",b1a10.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c",b1a10.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05",b1a10.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_monitor));
        } else {
            tvSideKey3Short.setText(getString(R.string.off));
        }
        //侧键3长按
        if (TextUtils.equals("07",bean1a0c.getByte00())) {
            // Side key 3 long is read from byte00 of the 0x9030 record.
            tvSideKey3Long.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a",bean1a0c.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c",bean1a0c.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d",bean1a0c.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08",bean1a0c.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c",bean1a0c.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05",bean1a0c.getByte00())) {
            tvSideKey3Long.setText(getString(R.string.side_key_monitor));
        } else {
            tvSideKey3Long.setText(getString(R.string.off));
        }
        //头盖键
        if (TextUtils.equals("07",b1a10.getByte14())) {
            // The top key uses the same eight codes, read from byte14 of 0x9020.
            tvSideKeyTopShort.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("0a",b1a10.getByte14())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_7));
        } else if (TextUtils.equals("1c",b1a10.getByte14())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d",b1a10.getByte14())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("08",b1a10.getByte14())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_11));
        } else if (TextUtils.equals("0c",b1a10.getByte14())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("05",b1a10.getByte14())) {
            tvSideKeyTopShort.setText(getString(R.string.side_key_monitor));
        } else {
            tvSideKeyTopShort.setText(getString(R.string.off));
        }


        //接收结束提示音
        if (Integer.parseInt(b1a10.getByte15(), 16) == 0x00) {
            // 0 shows off and any nonzero byte shows tx_end_tone_2, matching the two-item list.
            tvRxEndTone.setText(getString(R.string.off));
        } else {
            tvRxEndTone.setText(getString(R.string.tx_end_tone_2));
        }
        //发射持续时间
        int pttDurationTime = Integer.parseInt(b1a0a.getByte07(), 16);
        //发射间隔
        int pttBreakTime = Integer.parseInt(b1a0a.getByte08(), 16);
        // Duration and break share one table, and the click handler stores the position in it, so
        // 3 gives 300MS. Values of 5 or more leave the text unchanged.
        String[] sendTimes = {"50MS", "100MS", "200MS", "300MS", "500MS"};
        if (pttDurationTime < sendTimes.length) {
            tvDurationTime.setText(sendTimes[pttDurationTime]);
        }
        if (pttBreakTime < sendTimes.length) {
            tvBreakTime.setText(sendTimes[pttBreakTime]);
        }
        //电台ID码
        if (Integer.parseInt(b1a0a.getByte06(), 16) == 0x00) {
            // Values 0 to 3 follow the order of the PTT ID list in onClick.
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(b1a0a.getByte06(), 16) == 0x01) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(b1a0a.getByte06(), 16) == 0x02) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(b1a0a.getByte06(), 16) == 0x03) {
            tvPTT_id.setText(getString(R.string.both));
        }
        // Rebinds the DTMF rows so they show the current Variables.dtmfDataList.
        mDtmfAdap.notifyDataSetChanged();
    }


    /**
     * Rebuilds datas for the clicked field and gives it to the dialog, and records the view in
     * editView so the later item click knows which byte to write. Labels are added in stored-value
     * order because the item handler stores the position.
     */
    @Override
    public void onClick(View view) {
        // Clearing first matters because every case appends; a field whose case adds nothing, like
        // the contacts row, leaves the list empty.
        datas.clear();
        editView = view;
        switch (view.getId()) {
            case R.id.tv_squelch_level:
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
                // Eight 30-second steps follow off: 30s to 240s at positions 1 to 8.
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
                datas.add("0MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("400MS");
                datas.add("600MS");
                datas.add("800MS");
                mDialog.setDataList(datas);
                break;
            // A and B display share one list and are told apart only by editView in the item
            // handler.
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
            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:
                // Eleven entries from 0ms to 1000ms in 100ms steps; position p shows p × 100 ms,
                // the same formula setData uses. Both delay fields share this list.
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
                // Sixteen entries from 0.5S to 2.0S. Position 0 is i = 5, which is why setData
                // adds 5.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", i * 0.1) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time:
                // Ten 5-second steps, then 60S as position 10.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_tail_noise_clear_freq:
                datas.add("55Hz");
                datas.add("62.5Hz");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_ctcss_scan_save_mode:
                datas.add(getString(R.string.ctcss_scan_save_mode_0));
                datas.add(getString(R.string.ctcss_scan_save_mode_1));
                datas.add(getString(R.string.ctcss_scan_save_mode_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_radio_id:
                // Sixty labels from 1 to 60; the stored position is one less than the label.
                for (int i = 1; i <= 60; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            // These four keys share the eight-item list, whose order matches side_key_value_2.
            case R.id.tv_side_key_top_short:
            case R.id.tv_side_key_3_long:
            case R.id.tv_side_key_3_short:
            case R.id.tv_side_key_2_long:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.side_key_7));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_3));
                datas.add(getString(R.string.side_key_11));
                datas.add(getString(R.string.side_key_5));
                datas.add(getString(R.string.side_key_monitor));
                mDialog.setDataList(datas);
                break;
            // Side key 2 short adds side_key_4 as a ninth item, matching the extra 0x01 in
            // side_key_value.
            case R.id.tv_side_key_2_short:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.side_key_7));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_3));
                datas.add(getString(R.string.side_key_11));
                datas.add(getString(R.string.side_key_5));
                datas.add(getString(R.string.side_key_monitor));
                datas.add(getString(R.string.side_key_4));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_rx_end_tone:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.tx_end_tone_2));
                mDialog.setDataList(datas);
                break;
            // Opens the contacts dialog instead of the choice dialog; datas stays empty.
            case R.id.tv_contacts_id:
                update_dtmfDialog();
                break;
            case R.id.tv_sending_duration_time:
            case R.id.tv_sending_break_time:
                // The list position is stored; the click handler and setData show the label.
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;
            default:
                break;
        }
    }


    /**
     * Writes each switch's state to its byte as 0 or 1. It reads isChecked() from the field rather
     * than the isOpen argument, so the stored value follows the switch's state at the moment of
     * the callback.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isOpen) {
            // Each case writes one byte of the 0x9000 or 0x9010 record.
            switch (v.getId()) {
                case R.id.sbtn_dual_freq_wait:
                    // Turning dual standby on stores 0x01, which setData reads as checked because
                    // it is nonzero.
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
                case R.id.sbtn_tail_noise_clear:
                    Variables.channelDataMap.get(0x9010).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_FM_radio_enable:
                    // stored inverted: 0 means FM radio enabled
                    Variables.channelDataMap.get(0x9010).setByte09(MathUtil.decimal2Hex(!sbtnFMRadioEnable.isChecked() ? 1 : 0));
                    break;

                // Work mode A and B share byte10 of 0x9010. The byte is expanded into an array of
                // binary digits, one element is changed, and the array is packed back to hex with
                // MathUtil.binaryInt2Hex, so the other elements are kept as they were read.
                case R.id.sbtn_work_mode:
                    int[] around = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkMode.isChecked()) {
                        around[0] = 1;
                    } else {
                        around[0] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(around, 2));
                    break;
                // The same read-modify-write as work mode A, but on element 4.
                case R.id.sbtn_work_mode_b:
                    int[] around1 = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkModeB.isChecked()) {
                        around1[4] = 1;
                    } else {
                        around1[4] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(around1, 2));
                    break;
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_power_on_display:
                    Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_ble:
                    Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(sbtnBle.isChecked() ? 1 : 0));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Builds a fresh list of 90 ID-code rows and shows it in a new DialogDtmf. Rows 1 to 60 are
     * contacts whose ID is read from 0xb000 at index i − 1; rows 1 to 50 use their number as the
     * name, and rows 51 to 60 read names from 0xb0c0 at indexes 0 to 9. Rows 61 to 90 are custom
     * entries with an empty ID and names from 0xb200 at indexes 0 to 29.
     */
    public void update_dtmfDialog() {
        ArrayList<DataByteBean> list = new ArrayList<>();
        DataByteBean d_type = Variables.channelDataMap.get(0xb000);
        for (int i = 1; i <= 90; i++) {
            DataByteBean b = new DataByteBean();
            // For i = 61 the custom index is 0, and for i = 90 it is 29.
            if (i > 60) {
                b.setByte00("自定义名称" + String.valueOf(i - 60));
                b.setByte01("");
                b.setByte02(IdCodeUtil.get_id_code_name(0xb200, i - 61));
            } else {
                // Row 55, for example, reads ID index 54 and name index 4 in 0xb0c0.
                b.setByte00(getString(R.string.id_code_contact) + "-" + String.valueOf(i));
                b.setByte01(IdCodeUtil.get_id_code_id(0xb000, i - 1));
                if (i <= 50) {
                    b.setByte02(String.valueOf(i));
                } else {
                    b.setByte02(IdCodeUtil.get_id_code_name(0xb0c0, i - 51));
                }
            }
            list.add(b);
        }
        // A new dialog is created on every click, and dtmfDialog holds only the latest one.
        dtmfDialog = new DialogDtmf(getContext(), 3, list, 0);

        // The dialog's one button closes it.
        dtmfDialog.setBtnOnelickListener(new DialogDtmf.onBtnOnelickListener() {
            @Override
            public void onOneClick() {
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }

    /**
     * Binds one numbered EditText per entry in Variables.dtmfDataList and acts as the text watcher
     * for whichever field has focus. Focus sets the shared position, and each text change
     * re-encodes that entry's five bytes and copies them into the entry's channel record.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {

        /**
         * Index of the focused row. onFocusChange sets it from the view tag, and onTextChanged
         * reads it to choose the entry and record to write.
         */
        private int position;

        @Override
        public int getAdapCount() {
            // Each row index needs a matching record at 0xa020 + 16 × index, which onTextChanged
            // writes.
            return Variables.dtmfDataList.size();
        }

        @Override
        public Holder onCreateHolder() {
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
        }

        /**
         * Rows are numbered from 1 on screen, while the tag and position are 0-based.
         */
        @Override
        public void bindHolder(Holder holder, int position1) {
            //编号
            holder.mTvName.setText(String.valueOf(position1 + 1));
            // A field without focus has no watcher attached, so this setText writes nothing back.
            holder.mEtValue.setText(Variables.dtmfDataList.get(position1).toString());
            // The tag carries the row index to onFocusChange, since item views are reused across
            // rows.
            holder.mEtValue.setTag(position1);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Edits the shared DtmfBean in place, so Variables.dtmfDataList also follows the text.
            DtmfBean bean = Variables.dtmfDataList.get(position);
            // Splits the text into one-character strings for IdCodeUtil.dtmfHex.
            char[] cs = s.toString().toCharArray();
            String[] ss = new String[cs.length];
            for (int i = 0; i < cs.length; i++) {
                ss[i] = String.valueOf(cs[i]);
            }
            // All five bytes are reset to ff before filling, so shortening the text clears the
            // dropped digits: deleting down to "12" leaves bytes 2 to 4 as ff. An empty field
            // gives five ff bytes.
            bean.setByte00("ff");
            bean.setByte01("ff");
            bean.setByte02("ff");
            bean.setByte03("ff");
            bean.setByte04("ff");
            if (ss.length >= 1) {
                // Each character is stored as its index in InterphoneUtil.DTMFs, so the stored
                // value depends on the order of that array. A character not in the array leaves
                // the byte as ff.
                bean.setByte00(IdCodeUtil.dtmfHex(ss[0]));
            }
            // Characters past the fifth are not stored.
            if (ss.length >= 2)
                bean.setByte01(IdCodeUtil.dtmfHex(ss[1]));
            if (ss.length >= 3)
                bean.setByte02(IdCodeUtil.dtmfHex(ss[2]));
            if (ss.length >= 4)
                bean.setByte03(IdCodeUtil.dtmfHex(ss[3]));
            if (ss.length >= 5)
                bean.setByte04(IdCodeUtil.dtmfHex(ss[4]));

            // Each code has its own record, 16 addresses apart from 0xa020: position 0 writes
            // 0xa020 and position 3 writes 0xa050.
            Variables.channelDataMap.get(0xa020+16*position).setByte00(bean.getByte00());
            Variables.channelDataMap.get(0xa020+16*position).setByte01(bean.getByte01());
            Variables.channelDataMap.get(0xa020+16*position).setByte02(bean.getByte02());
            Variables.channelDataMap.get(0xa020+16*position).setByte03(bean.getByte03());
            Variables.channelDataMap.get(0xa020+16*position).setByte04(bean.getByte04());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Only the focused field carries the watcher, so edits go to the row that has focus, and
         * leaving the field detaches it.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast holds because this listener is set only on the mEtValue fields in
            // bindHolder.
            EditText view = (EditText) v;
            if (hasFocus) {
                //获取焦点
                view.addTextChangedListener(this);
                position = (int) view.getTag();
            } else {
                //丢失焦点
                view.removeTextChangedListener(this);
            }
        }

        /**
         * Holds the number label and the code field of one DTMF row.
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
     * Reports the data as valid without checking any field.
     */
    public boolean isRightData() {
        return true;
    }
    /**
     * Adds nothing; the view listeners are set in initUI and the dialog listener in initDialog.
     */
    private void initViewListener() {
    }

}

/*
 * Shows and edits a radio's optional settings on one Android screen, reading and writing hex-text
 * bytes kept in the shared Variables.channelDataMap blocks and in Variables.dtmfDataList.
 * onCreateView inflates the layout once and then runs initUI to wire every row, initDialog to
 * prepare the single list dialog, and setData to fill the rows from the stored bytes. Tapping a
 * text row runs onClick, which records the row in editView and loads the matching labels into the
 * shared datas list. The dialog's item callback then uses editView's id to choose the block and
 * byte, and stores the chosen position, or for side keys a value looked up by position in
 * side_key_value or side_key_value_2. Toggle rows write through OnSwitchBtnChangeListener, and the
 * DtmfAdap list rewrites DTMF code bytes while its focused field is typed in.
 */
package com.dorreren.kdhRadioRT.fragment.BT8000;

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
 * 可选功能
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    // 侧键功能选项对应的写入值
    private static int[] side_key_value = {255, 7, 10, 28, 29, 8, 12, 5, 1};
    /**
     * Write values for side key 2 long press and side key 3 short press, indexed by the chosen
     * list position. The dialog offers six choices, so positions 0 to 5 pick 255, 7, 10, 28, 29 or
     * 8, the same as the first six entries of side_key_value. setData shows these keys by matching
     * the stored byte against "07", "0a", "1c", "1d" and "08", the hex spellings of 7, 10, 28, 29
     * and 8. It treats anything else, 255 included, as the first choice.
     */
    private static int[] side_key_value_2 = {255, 7, 10, 28, 29, 8, 12, 5};
    /**
     * Root view from the first onCreateView call; keeping it lets later calls return the same tree
     * and skip all setup.
     */
    private View inflate;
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
    private TextView tvBle;
    private TextView tvRTone;
    private TextView tvVoxDelayTime;
    private TextView tvExitMenuDelayTime;
    private TextView tvTailNoiseClearFreq;
    private SwitchButton sbtnIdDisplay;
    private SwitchButton sbtnGpsSwitch;
    private SwitchButton sbtnRxTimeDisplay;
    private TextView tvCtcssScanSaveMode;
    private TextView tvRadioId;
    private TextView tvSideKey2Short;
    private TextView tvSideKey2Long;
    private TextView tvSideKey3Short;
    private TextView tvSideKey3Long;
    private TextView tvSideKeyTopShort;
    private TextView tvRxEndTone;
    private TextView tvBleVolGain;
    private TextView tvMicGain;
    private TextView tvNoiseReduction;
    /**
     * One list dialog shared by every text row; what it writes on a pick depends only on editView
     * and the position chosen.
     */
    private ListViewDialog mDialog;
    /**
     * The row last tapped in onClick. The dialog callback switches on its id, so it has to be set
     * before an item is chosen.
     */
    private View editView;
    /**
     * Labels for the open dialog, refilled on each tap. The callback reads the label at the chosen
     * position and shows it in the row, so label order has to match stored-value order.
     */
    private ArrayList<String> datas;
    /**
     * Adapter for the DTMF code list. setData calls notifyDataSetChanged on it, so initUI has to
     * create it first.
     */
    private DtmfAdap mDtmfAdap;
    /**
     * Send duration and send gap rows. Both store a list position from 0 to 4 in block 40960,
     * byte07 and byte08.
     */
    private TextView tvDurationTime;
    private TextView tvBreakTime;

    /**
     * Builds the screen only on the first call. It inflates without a parent, then runs initUI,
     * initDialog and setData in that order, because setData writes into the views and adapter that
     * initUI creates. Later calls return the cached tree unchanged and do not re-read
     * channelDataMap, so setData has to be called again to show changed bytes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.optional_bt8000, null);
            initUI();
            initDialog();
            setData();
        }
        return inflate;
    }

    /**
     * Creates the shared dialog with an empty title and a single item listener. On a pick, the
     * listener shows datas.get(position) in the row editView points at. It then writes the
     * position through MathUtil.decimal2Hex into one fixed byte of one channelDataMap block, so
     * list order must match the stored codes. For example, picking the third backlight label
     * stores 2. An id with no case writes nothing.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // editView was set by onClick for the row whose list is open, so its id selects
                // both the row to relabel and the byte to write.
                switch (editView.getId()) {
                    // 静噪等级 范围 0x00-0x09 高电平开静噪 0x01-0x09，选择0x00，设定为关闭静噪功能。
                    case R.id.tv_squelch_level:
                        tvSquelchLevel.setText(datas.get(position));
                        // The position equals the squelch level. Item "5" stores 5, and item "0"
                        // stores 0, which turns squelch off.
                        Variables.channelDataMap.get(36864).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // 节电方式
                    case R.id.tv_battery_save:
                        tvBatterySave.setText(datas.get(position));
                        // Positions 0 to 3 follow the labels off, level 1, level 2 and level 3
                        // built in onClick, so picking level 2 stores 2.
                        Variables.channelDataMap.get(36864).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // VOX
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        // Position 0 is the "off" label and positions 1 to 9 are the VOX levels,
                        // so the position is the stored level.
                        Variables.channelDataMap.get(36864).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    // 自动背光灯 0为常亮，1:5s、2:10s、3:15s、4:20s、5:30s、6:1m、7:2m、8:3m
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        // Nine labels map to positions 0 to 8, so picking the 30-second entry
                        // (sixth item) stores 5, which setData shows back as "30S".
                        Variables.channelDataMap.get(36864).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    // 发射超时定时器, 时间数值= 0x00至0x08 x 30（秒）选0x00时不启动发射超时定时器.
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        // Position n means n × 30 seconds, matching the list off, 30s … 240s.
                        // Picking "90s" (position 3) stores 3.
                        Variables.channelDataMap.get(36864).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    // 语音提示, 00：英文. 01:中文
                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        // English stores 0 and 中文 stores 1, in the order onClick adds them.
                        Variables.channelDataMap.get(36864).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    // DTMF ST,0:关闭 1:按键，2：识别码 3:两者均发
                    case R.id.tv_DTMF_ST:
                        tvDTMFSt.setText(datas.get(position));
                        // Four labels give positions 0 to 3, the same codes setData decodes for
                        // this byte.
                        Variables.channelDataMap.get(36864).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    // 扫描方式,  0: 时间间隔，选中后停8秒 1：载波消失后停4秒 2：查找方式
                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        // Three labels give positions 0 to 2, so picking the search label stores
                        // 2.
                        Variables.channelDataMap.get(36864).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    //PTT延时, 0:0MS  1:100MS, 2:200MS, 3:400MS, 4:600MS
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        // The list has seven items, so positions 0 to 6 (0MS to 1000MS) can be
                        // stored; setData maps 5 and 6 to 800MS and 1000MS.
                        Variables.channelDataMap.get(36864).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    // A段名字显示方式
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        // A and B display-way rows share one label list, so the same position goes
                        // into byte13 for A or byte14 for B.
                        Variables.channelDataMap.get(36864).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    // B段名字显示方式
                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(36864).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    // 自动按键锁 ,0：OFF ，1：5 秒， 2：10 秒，3：15 秒
                    case R.id.tv_auto_key_lock:
                        tvAutoKeyLock.setText(datas.get(position));
                        // Auto key lock is stored in block 36880, the block setData reads as
                        // dataBeans_settings02. Keys and byte numbers here must match the ones
                        // setData reads, or a saved choice would show wrongly on refresh.
                        Variables.channelDataMap.get(36880).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    //报警模式,0：发射位置码 1：蜂鸣声报警 2：发射识别码报警
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        // Positions 0 to 2 follow the site, alarm sound and alarm code labels.
                        Variables.channelDataMap.get(36880).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // PTT-ID,00：关闭 01：按下发射 02：松开发射 03：按下/松开均发射
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        // PTT-ID and the two send timing rows are stored in block 40960, which
                        // setData reads as dataBeans_settings05, in bytes 06 to 08.
                        Variables.channelDataMap.get(40960).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    // 发送持续时间
                    case R.id.tv_sending_duration_time:
                        tvDurationTime.setText(datas.get(position));
                        // The position 0 to 4 is stored as is. For example, picking 300MS stores
                        // 3, and setData shows 3 as "300MS".
                        Variables.channelDataMap.get(40960).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    // 发送间隔时间
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position));
                        Variables.channelDataMap.get(40960).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    // 传输双段频率,0：关闭 01：A段，02：B段
                    case R.id.tv_transmit_dual_frequency:
                        tvTransmitDualFreq.setText(datas.get(position));
                        // Off stores 0, A band 1 and B band 2.
                        Variables.channelDataMap.get(36880).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    // 发射打开尾音消除的时间
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        // Position n is n × 100 ms from the 0–1000 ms list, so choosing 700ms
                        // stores 7.
                        Variables.channelDataMap.get(36880).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    //  发射关闭尾音消除的时间
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        // Uses the same eleven-label list as the row above, in the next byte of
                        // block 36880.
                        Variables.channelDataMap.get(36880).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    //  发射结束提示,0: 正常 （*)
                    //01：提示音1（ *_*)
                    //02：提示音2（-*)
                    case R.id.tv_roger_beep:
                        tvRogerBeep.setText(datas.get(position));
                        // Off stores 0, tone 1 stores 1 and tone 2 stores 2. setData shows any
                        // other value as off.
                        Variables.channelDataMap.get(36880).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    //  蓝牙,00 关，01开。
                    case R.id.tv_ble:
                        tvBle.setText(datas.get(position));
                        // Off is position 0 and on is position 1, so the stored byte is 0 or 1.
                        Variables.channelDataMap.get(36880).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    // R音,0：默认翻译静噪功能  1：关闭翻译静噪功能  2：TBUG方式 3：同频静噪功能
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        // Four labels give codes 0 to 3. setData shows any other value with the
                        // first label.
                        Variables.channelDataMap.get(36880).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    //  声控延时时间
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        // Position 0 is the 0.5S entry, so the stored byte is the delay in tenths
                        // of a second minus 5. Choosing 1.2S (position 7) stores 7, which setData
                        // shows as (7 + 5) × 0.1 = 1.2S.
                        Variables.channelDataMap.get(36896).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    //  退出菜单延时时间
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Positions 0 to 9 are 5S to 50S and position 10 is 60S. Choosing 25S
                        // stores 4, which setData shows back as (4 + 1) × 5.
                        Variables.channelDataMap.get(36896).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // CTCSS扫描存储方式
                    case R.id.tv_ctcss_scan_save_mode:
                        tvCtcssScanSaveMode.setText(datas.get(position));
                        // Three labels give codes 0 to 2. setData shows any value other than 1 or
                        // 2 with the first label.
                        Variables.channelDataMap.get(36896).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    // 降噪
                    case R.id.tv_noise_reduction:
                        tvNoiseReduction.setText(datas.get(position));
                        // Off stores 0 and on stores 1 in block 36912. setData also reads 255 or
                        // more as off.
                        Variables.channelDataMap.get(36912).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // 侧键2短按功能
                    case R.id.tv_side_key_2_short:
                        tvSideKey2Short.setText(datas.get(position));
                        // The stored byte is not the position: the position indexes
                        // side_key_value, so the fourth item (position 3) stores 28.
                        Variables.channelDataMap.get(36896).setByte11(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    // 侧键2长按功能
                    case R.id.tv_side_key_2_long:
                        tvSideKey2Long.setText(datas.get(position));
                        // Uses side_key_value_2, whose first six values match side_key_value, so
                        // the same item stores the same code as on the short-press row.
                        Variables.channelDataMap.get(36896).setByte12(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;
                    // 侧键3短按功能
                    case R.id.tv_side_key_3_short:
                        tvSideKey3Short.setText(datas.get(position));
                        // Side key 3 short press goes into byte13, next to the two side key 2
                        // bytes, using the same six-label list and value table as the long press.
                        Variables.channelDataMap.get(36896).setByte13(MathUtil.decimal2Hex(side_key_value_2[position]));
                        break;
                }
            }

            // Left empty; nothing is loaded when the list reaches its end.
            @Override
            public void onScrollBottom() {
            }
        });
    }

    /**
     * Looks up every row in the inflated layout and routes text rows to this fragment's onClick
     * and toggles to OnSwitchBtnChangeListener. It also attaches the DTMF adapter and hides the
     * parent containers of rows this screen does not offer. It needs inflate to be set first, and
     * it creates datas, which onClick and the dialog callback share.
     */
    private void initUI() {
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
        tvBle = inflate.findViewById(R.id.tv_ble);
        tvRTone = inflate.findViewById(R.id.tv_r_tone);
        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        tvTailNoiseClearFreq = inflate.findViewById(R.id.tv_tail_noise_clear_freq);
        sbtnIdDisplay = inflate.findViewById(R.id.sbtn_id_display);
        sbtnGpsSwitch = inflate.findViewById(R.id.sbtn_gps_switch);
        sbtnRxTimeDisplay = inflate.findViewById(R.id.sbtn_rx_time_display);
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
        tvRadioId = inflate.findViewById(R.id.tv_radio_id);
        tvSideKey2Short = inflate.findViewById(R.id.tv_side_key_2_short);
        tvSideKey2Long = inflate.findViewById(R.id.tv_side_key_2_long);
        tvSideKey3Short = inflate.findViewById(R.id.tv_side_key_3_short);
        tvSideKeyTopShort = inflate.findViewById(R.id.tv_side_key_top_short);
        tvSideKey3Long = inflate.findViewById(R.id.tv_side_key_3_long);
        tvRxEndTone = inflate.findViewById(R.id.tv_rx_end_tone);
        tvBleVolGain = inflate.findViewById(R.id.tv_ble_vol_gain);
        tvMicGain = inflate.findViewById(R.id.tv_microphone_gain);
        tvNoiseReduction = inflate.findViewById(R.id.tv_noise_reduction);
        // The DTMF list view is needed only to take its adapter, so it stays local.
        NestView2ListView nvlvDtmf = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        // Each toggle gets its own listener instance, but every instance runs the same switch on
        // the view id.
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
        tvNoiseReduction.setOnClickListener(this);
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        // The adapter is kept in mDtmfAdap so setData can refresh it. The lines after this hide
        // the parent container of each listed row, so those settings are neither shown nor
        // tappable.
        nvlvDtmf.setAdapter(mDtmfAdap = new DtmfAdap());
        ((View) tvRadioId.getParent()).setVisibility(View.GONE);
        ((View) tvTailNoiseClearFreq.getParent()).setVisibility(View.GONE);
        ((View) sbtnIdDisplay.getParent()).setVisibility(View.GONE);
        ((View) sbtnGpsSwitch.getParent()).setVisibility(View.GONE);
        ((View) sbtnRxTimeDisplay.getParent()).setVisibility(View.GONE);
        ((View) tvSideKeyTopShort.getParent()).setVisibility(View.GONE);
        ((View) tvSideKey3Long.getParent()).setVisibility(View.GONE);
        ((View) tvRxEndTone.getParent()).setVisibility(View.GONE);
        ((View) tvBleVolGain.getParent()).setVisibility(View.GONE);
        ((View) tvMicGain.getParent()).setVisibility(View.GONE);
    }

    /**
     * Fills each row from the stored bytes. Each byte is hex text parsed with Integer.parseInt(…,
     * 16) and turned into a label, a number or a switch state. Chains without a final else leave a
     * row's previous text when the value has no label, for example voice prompt 2. It can be
     * called again to refresh the screen after channelDataMap changes, but only after initUI has
     * run, since it touches every view and mDtmfAdap.
     */
    public void setData() {
        // The five blocks read here. The dialog callback and the toggle handlers write the same
        // keys, so a row's key and byte must agree in all three places.
        DataByteBean dataBeans_settings01 = Variables.channelDataMap.get(36864);
        DataByteBean dataBeans_settings02 = Variables.channelDataMap.get(36880);
        DataByteBean dataBeans_settings03 = Variables.channelDataMap.get(36896);
        DataByteBean dataBeans_settings04 = Variables.channelDataMap.get(36912);
        DataByteBean dataBeans_settings05 = Variables.channelDataMap.get(40960);

        // UHF/VHF频段范围
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
        // 设置接收的音频静噪门限参数项
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(dataBeans_settings01.getByte00(), 16)));
        //节电方式, 0：节电关，1：节电等级 1，2：节电等级 2，3：节电等级 3
        if (Integer.parseInt(dataBeans_settings01.getByte01(), 16) == 1) {
            // Battery save shows levels 1 to 3 by name and every other value, 0 included, as off.
            tvBatterySave.setText(getString(R.string.battery_save_1));
        } else if (Integer.parseInt(dataBeans_settings01.getByte01(), 16) == 2) {
            tvBatterySave.setText(getString(R.string.battery_save_2));
        } else if (Integer.parseInt(dataBeans_settings01.getByte01(), 16) == 3) {
            tvBatterySave.setText(getString(R.string.battery_save_3));
        } else {
            tvBatterySave.setText(getString(R.string.off));
        }
        //VOX 门限参数项设置,00 关闭 01-09-高电平触发对讲,
        int dataVox = Integer.parseInt(dataBeans_settings01.getByte02(), 16);
        // VOX 0 shows as off and other values as their number, matching the dialog list where
        // position 0 is "off".
        tvVOX.setText(dataVox == 0 ? getString(R.string.off) : String.valueOf(dataVox));
        // 自动背光灯 0为常亮，1:5s、2:10s、3:15s、4:20s、5:30s、6:1m、7:2m、8:3m
        switch (Integer.parseInt(dataBeans_settings01.getByte03(), 16)) {
            // Values 1 to 8 get fixed labels, and every other value, 0 included, shows the
            // always-on label. The dialog uses the auto_backlight strings in the same order.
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
                break;
        }
        // 双段待机,00 双待机关闭，01 双待机开启
        sbtnDualFreqWait.setChecked((Integer.parseInt(dataBeans_settings01.getByte04(), 16) == 0) ? false : true);
        // Parsed once and used for both the range test and the seconds shown.
        int temp05 = Integer.parseInt(dataBeans_settings01.getByte05(), 16);
        // 发射超时定时器,超时时间数值= 0x00至0x08 x 30（秒）选0x00时不启动发射超时定时器.
        if (temp05 > 0 && temp05 <= 8) {
            // For example, stored 4 shows 120s, while 0 or anything above 8 shows off.
            tvTOT.setText((temp05 * 30) + "s");
        } else {
            tvTOT.setText(getString(R.string.off));
        }
        //提示音, 编程软件设置提示音00关，01开
        sbtnPromptTone.setChecked((Integer.parseInt(dataBeans_settings01.getByte06(), 16)) == 0 ? false : true);
        //按键音, 00 关，非0 开
        sbtnKeySpeakPrompt.setChecked((Integer.parseInt(dataBeans_settings01.getByte07(), 16)) == 0 ? false : true);
        //语音提示, 00：英文. 01:中文
        if (Integer.parseInt(dataBeans_settings01.getByte08(), 16) == 0) {
            // Only 0 and 1 have labels. Any other value keeps the previous text.
            tvVoicePrompt.setText("English");
        } else if (Integer.parseInt(dataBeans_settings01.getByte08(), 16) == 1) {
            tvVoicePrompt.setText("中文");
        }
        // DTMF ST, 0:关闭 1:按键，2：识别码 3:两者均发
        if (Integer.parseInt(dataBeans_settings01.getByte09(), 16) == 0) {
            // Codes 0 to 3 map to the same four labels the dialog offers, in the same order.
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(dataBeans_settings01.getByte09(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(dataBeans_settings01.getByte09(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(dataBeans_settings01.getByte09(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }
        //扫描方式, 0: 时间间隔，选中后停8秒 1：载波消失后停4秒 2：查找方式
        if (Integer.parseInt(dataBeans_settings01.getByte10(), 16) == 0) {
            // Codes 0 to 2 map to time, carrier and search. Other values keep the previous text.
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(dataBeans_settings01.getByte10(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(dataBeans_settings01.getByte10(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }
        //PTT延时, 0:0MS  1:100MS, 2:200MS, 3:400MS, 4:600MS
        switch (Integer.parseInt(dataBeans_settings01.getByte12(), 16)) {
            // Values 5 and 6 map to 800MS and 1000MS, matching the dialog's seven items. Every
            // other unmatched value shows 0MS.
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
        //A段名字显示方式，0：通道号与名字 1：通道号与频率
        if (Integer.parseInt(dataBeans_settings01.getByte13(), 16) == 0) {
            // The A row reads byte13 and the B row byte14 with the same two labels.
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(dataBeans_settings01.getByte13(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }
        //B段名字显示方式，0：通道号与名字 1：通道号与频率
        if (Integer.parseInt(dataBeans_settings01.getByte14(), 16) == 0) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(dataBeans_settings01.getByte14(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }
        //BCL, 01=开  00=关
        sbtnBCL.setChecked((Integer.parseInt(dataBeans_settings01.getByte15(), 16)) == 0 ? false : true);
        //自动按键锁 ,0：OFF ，1：5 秒， 2：10 秒，3：15 秒
        if (Integer.parseInt(dataBeans_settings02.getByte00(), 16) == 0) {
            // Codes 0 to 3 show off, 5s, 10s and 15s, matching the dialog list.
            tvAutoKeyLock.setText(getString(R.string.off));
        } else if (Integer.parseInt(dataBeans_settings02.getByte00(), 16) == 1) {
            tvAutoKeyLock.setText("5s");
        } else if (Integer.parseInt(dataBeans_settings02.getByte00(), 16) == 2) {
            tvAutoKeyLock.setText("10s");
        } else if (Integer.parseInt(dataBeans_settings02.getByte00(), 16) == 3) {
            tvAutoKeyLock.setText("15s");
        }
        //报警模式,0：发射位置码 1：蜂鸣声报警 2：发射识别码报警
        if (Integer.parseInt(dataBeans_settings02.getByte01(), 16) == 0) {
            // Codes 0 to 2 follow the dialog order: site, alarm sound, alarm code.
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(dataBeans_settings02.getByte01(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(dataBeans_settings02.getByte01(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }
        //报警声, 00=关
        sbtnAlarmTone.setChecked((Integer.parseInt(dataBeans_settings02.getByte02(), 16)) == 0 ? false : true);
        // 传输双段频率,0：关闭 01：A段，02：B段
        if (Integer.parseInt(dataBeans_settings02.getByte03(), 16) == 0) {
            // Codes 0 to 2 follow the dialog order: off, A band, B band.
            tvTransmitDualFreq.setText(getString(R.string.off));
        } else if (Integer.parseInt(dataBeans_settings02.getByte03(), 16) == 1) {
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        } else if (Integer.parseInt(dataBeans_settings02.getByte03(), 16) == 2) {
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }
        // 发送时 尾音消除开关, 00-NO , 01-YES
        sbtnTailNoiseClear.setChecked((Integer.parseInt(dataBeans_settings02.getByte04(), 16) == 0) ? false : true);
        //发射打开尾音消除的时间, 范围：0x00-0x0a (0-1000ms,100ms 步进)
        tvPassRepertNoiseClear.setText(Integer.parseInt(dataBeans_settings02.getByte05(), 16) * 100 + "ms");
        //发射关闭尾音消除的时间, 范围：0x00-0x0a (0-1000ms,100ms 步进)
        tvPassRepertNoise.setText(Integer.parseInt(dataBeans_settings02.getByte06(), 16) * 100 + "ms");
        //发射结束提示,0: 正常 （*)
        //01：提示音1（ *_*)
        //02：提示音2（-*)
        if (Integer.parseInt(dataBeans_settings02.getByte07(), 16) == 1) {
            // Only 1 and 2 get tone labels. Every other value falls to off.
            tvRogerBeep.setText(getString(R.string.tx_end_tone_1));
        } else if (Integer.parseInt(dataBeans_settings02.getByte07(), 16) == 2) {
            tvRogerBeep.setText(getString(R.string.tx_end_tone_2));
        } else {
            tvRogerBeep.setText(getString(R.string.off));
        }
        // FM收音, 00 开启，01 关闭
        sbtnFMRadioEnable.setChecked((Integer.parseInt(dataBeans_settings02.getByte09(), 16) == 0) ? true : false);
        // 工作模式, 按位存储
        if (dataBeans_settings02.getByte10().charAt(1) == '1') {
            // Byte10 is compared as text, not parsed: a second hex character of '1' turns the
            // first work-mode switch on. For example, stored "01" checks sbtnWorkMode and leaves
            // sbtnWorkModeB off.
            sbtnWorkMode.setChecked(true);
        } else {
            sbtnWorkMode.setChecked(false);
        }
        // The first hex character drives sbtnWorkModeB in the same way, so "11" turns both
        // switches on.
        if (dataBeans_settings02.getByte10().charAt(0) == '1') {
            sbtnWorkModeB.setChecked(true);
        } else {
            sbtnWorkModeB.setChecked(false);
        }
        // 键盘锁,上电是否键盘锁定，00=关
        sbtnKeyboardLock.setChecked((Integer.parseInt(dataBeans_settings02.getByte11(), 16) == 0) ? false : true);
        // 开机显示内容,00 关
        sbtnPowerOnDisplay.setChecked((Integer.parseInt(dataBeans_settings02.getByte12(), 16) == 0) ? false : true);
        //  蓝牙,00 关，01开。
        if (Integer.parseInt(dataBeans_settings02.getByte13(), 16) == 1) {
            // Only 1 shows on. Every other value shows off.
            tvBle.setText(getString(R.string.on));
        } else {
            tvBle.setText(getString(R.string.off));
        }
        //  R音,00 默认 翻译静噪功能
        //01 关闭 翻译静噪功能
        //02 TBUG方式。
        //03 同频静噪功能
        if (Integer.parseInt(dataBeans_settings02.getByte14(), 16) == 0) {
            // Codes 0 to 3 use r_tone_0 to r_tone_3. The final else shows r_tone_0 for anything
            // else.
            tvRTone.setText(getString(R.string.r_tone_0));
        } else if (Integer.parseInt(dataBeans_settings02.getByte14(), 16) == 1) {
            tvRTone.setText(getString(R.string.r_tone_1));
        } else if (Integer.parseInt(dataBeans_settings02.getByte14(), 16) == 2) {
            tvRTone.setText(getString(R.string.r_tone_2));
        } else if (Integer.parseInt(dataBeans_settings02.getByte14(), 16) == 3) {
            tvRTone.setText(getString(R.string.r_tone_3));
        } else {
            tvRTone.setText(getString(R.string.r_tone_0));
        }
        //  声控延时时间
        tvVoxDelayTime.setText(String.format("%.1f", ((Integer.parseInt(dataBeans_settings03.getByte00(), 16) + 5) * 0.1)) + "S");
        //  退出菜单延时时间. 00-0x09:5秒-50秒（步进为5s），0x0A:60秒
        if (Integer.parseInt(dataBeans_settings03.getByte01(), 16) == 10) {
            // Value 10 is the 60S step. Other values follow (value + 1) × 5, so 3 shows 20S.
            tvExitMenuDelayTime.setText("60S");
        } else {
            tvExitMenuDelayTime.setText((Integer.parseInt(dataBeans_settings03.getByte01(), 16) + 1) * 5 + "S");
        }
        // CTCSS扫描存储方式
        if (Integer.parseInt(dataBeans_settings03.getByte09(), 16) == 1) {
            // Codes 1 and 2 have their own labels. Every other value shows the mode 0 label.
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
        } else if (Integer.parseInt(dataBeans_settings03.getByte09(), 16) == 2) {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
        } else {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
        }
        // 侧键2短按功能
        if (TextUtils.equals("07", dataBeans_settings03.getByte11())) {
            // The stored text is compared as is, so a match needs the byte written as lowercase
            // hex such as "0a". Any unmatched value, "ff" included, shows side_key_0.
            tvSideKey2Short.setText(getString(R.string.side_key_1));
        } else if (TextUtils.equals("0a", dataBeans_settings03.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1c", dataBeans_settings03.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("1d", dataBeans_settings03.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("08", dataBeans_settings03.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_6));
        } else {
            tvSideKey2Short.setText(getString(R.string.side_key_0));
        }
        // 侧键2长按功能
        if (TextUtils.equals("07", dataBeans_settings03.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_1));
        } else if (TextUtils.equals("0a", dataBeans_settings03.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1c", dataBeans_settings03.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("1d", dataBeans_settings03.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("08", dataBeans_settings03.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_6));
        } else {
            tvSideKey2Long.setText(getString(R.string.side_key_0));
        }
        // 侧键3短按功能
        if (TextUtils.equals("07", dataBeans_settings03.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_1));
        } else if (TextUtils.equals("0a", dataBeans_settings03.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1c", dataBeans_settings03.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_3));
        } else if (TextUtils.equals("1d", dataBeans_settings03.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_5));
        } else if (TextUtils.equals("08", dataBeans_settings03.getByte13())) {
            tvSideKey3Short.setText(getString(R.string.side_key_6));
        } else {
            tvSideKey3Short.setText(getString(R.string.side_key_0));
        }
        // 降噪, 0 或 0xFF 为关，其他为开
        int dataNoiseReduction = Integer.parseInt(dataBeans_settings04.getByte01(), 16);
        // Zero and 255 or more both show off. The dialog writes only 0 or 1.
        if (dataNoiseReduction == 0 || dataNoiseReduction >= 255) {
            tvNoiseReduction.setText(getString(R.string.off));
        } else {
            tvNoiseReduction.setText(getString(R.string.on));
        }
        // 发送持续时间/间隔时间, 0:50MS 1:100MS 2:200MS 3:300MS 4:500MS
        int durationTime = Integer.parseInt(dataBeans_settings05.getByte07(), 16);
        int breakTime = Integer.parseInt(dataBeans_settings05.getByte08(), 16);
        // Both bytes use the same 0–4 code as the dialog: 0 is 50MS, 1 is 100MS, 2 is 200MS, 3 is
        // 300MS and 4 is 500MS. Other values fall to 50MS.
        switch (durationTime) {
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
        switch (breakTime) {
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
        //PTT-ID, 00：关闭 01：按下发射 02：松开发射 03：按下/松开均发射
        if (Integer.parseInt(dataBeans_settings05.getByte06(), 16) == 0) {
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(dataBeans_settings05.getByte06(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(dataBeans_settings05.getByte06(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(dataBeans_settings05.getByte06(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        }
        // Redraws the DTMF rows from Variables.dtmfDataList. setData does not otherwise touch that
        // list.
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Prepares the dialog for a tapped text row. It clears datas, remembers the row in editView,
     * adds one label per storable value in stored-value order, then hands the list to mDialog. A
     * row with no case here leaves datas empty, and setDataList is not called for it.
     */
    @Override
    public void onClick(View v) {
        // The list is shared, so it is emptied before refilling; otherwise old labels would shift
        // the positions the callback stores.
        datas.clear();
        // Set before the list is built so the dialog callback later knows which row and byte the
        // pick belongs to.
        editView = v;
        switch (v.getId()) {
            // 静噪等级 范围 0x00-0x09 高电平开静噪 0x01-0x09，选择0x00，设定为关闭静噪功能。
            case R.id.tv_squelch_level:
                // Ten labels, "0" to "9"; the position equals the squelch value.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            // 节电方式
            case R.id.tv_battery_save:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.battery_save_1));
                datas.add(getString(R.string.battery_save_2));
                datas.add(getString(R.string.battery_save_3));
                mDialog.setDataList(datas);
                break;
            // VOX
            case R.id.tv_VOX:
                datas.add(getString(R.string.off));
                // "off" is at position 0, followed by 1 to 9, so each position is also the VOX
                // level.
                for (int i = 1; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            // 自动背光灯 0为常亮，1:5s、2:10s、3:15s、4:20s、5:30s、6:1m、7:2m、8:3m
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
            // 发射超时定时器, 时间数值= 0x00至0x08 x 30（秒）选0x00时不启动发射超时定时器.
            case R.id.tv_time_out_timer:
                datas.add(getString(R.string.off));
                // Builds off, 30s … 240s; position n stands for n × 30 seconds.
                for (int i = 1; i <= 8; i++) {
                    datas.add(String.valueOf(30 * i) + "s");
                }
                mDialog.setDataList(datas);
                break;
            // 语音提示, 00：英文. 01:中文
            case R.id.tv_voice_prompt:
                datas.add("English");
                datas.add("中文");
                mDialog.setDataList(datas);
                break;
            // DTMF ST,0:关闭 1:按键，2：识别码 3:两者均发
            case R.id.tv_DTMF_ST:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.button));
                datas.add(getString(R.string.identity_code));
                datas.add(getString(R.string.dtmf_st_both));
                mDialog.setDataList(datas);
                break;
            // 扫描方式,  0: 时间间隔，选中后停8秒 1：载波消失后停4秒 2：查找方式
            case R.id.tv_scan_way:
                datas.add(getString(R.string.time));
                datas.add(getString(R.string.carrier_wave));
                datas.add(getString(R.string.search));
                mDialog.setDataList(datas);
                break;
            // PTT-ID,00：关闭 01：按下发射 02：松开发射 03：按下/松开均发射
            case R.id.tv_PTT_ID:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            //PTT延时, 0:0MS  1:100MS, 2:200MS, 3:400MS, 4:600MS
            case R.id.tv_PTT_delay:
                // Seven delays at positions 0 to 6; setData decodes the same seven.
                datas.add("0MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("400MS");
                datas.add("600MS");
                datas.add("800MS");
                datas.add("1000MS");
                mDialog.setDataList(datas);
                break;
            // A/B段名字显示方式
            case R.id.tv_A_channel_display_way:
            // Both display-way rows share one list. The callback writes byte13 or byte14 according
            // to editView's id.
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_num_and_name));
                datas.add(getString(R.string.channel_num_and_freq));
                mDialog.setDataList(datas);
                break;
            // 自动按键锁 ,0：OFF ，1：5 秒， 2：10 秒，3：15 秒
            case R.id.tv_auto_key_lock:
                datas.add(getString(R.string.off));
                datas.add("5s");
                datas.add("10s");
                datas.add("15s");
                mDialog.setDataList(datas);
                break;
            //报警模式,0：发射位置码 1：蜂鸣声报警 2：发射识别码报警
            case R.id.tv_alarm_mode:
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;
            // 传输双段频率,0：关闭 01：A段，02：B段
            case R.id.tv_transmit_dual_frequency:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.A_band));
                datas.add(getString(R.string.B_band));
                mDialog.setDataList(datas);
                break;
            // 发射打开/关闭尾音消除的时间
            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:
                // Eleven labels, 0ms to 1000ms in 100 ms steps, for both tail-noise time rows.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(100 * i) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            //  发射结束提示,0: 正常 （*)
            //01：提示音1（ *_*)
            //02：提示音2（-*)
            case R.id.tv_roger_beep:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.tx_end_tone_1));
                datas.add(getString(R.string.tx_end_tone_2));
                mDialog.setDataList(datas);
                break;
            //  蓝牙,00 关，01开。
            case R.id.tv_ble:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
                mDialog.setDataList(datas);
                break;
            // R音,0：默认翻译静噪功能  1：关闭翻译静噪功能  2：TBUG方式 3：同频静噪功能
            case R.id.tv_r_tone:
                datas.add(getString(R.string.r_tone_0));
                datas.add(getString(R.string.r_tone_1));
                datas.add(getString(R.string.r_tone_2));
                datas.add(getString(R.string.r_tone_3));
                mDialog.setDataList(datas);
                break;
            //  声控延时时间
            case R.id.tv_vox_delay_time:
                // Sixteen labels, 0.5S to 2.0S. Position 0 is 0.5S, matching setData's (value + 5)
                // × 0.1.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", (i * 0.1)) + "S");
                }
                mDialog.setDataList(datas);
                break;
            //  退出菜单延时时间
            case R.id.tv_exit_menu_delay_time:
                // Ten labels, 5S to 50S, at positions 0 to 9, then 60S at position 10, which
                // setData treats as its special case.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            // CTCSS扫描存储方式
            case R.id.tv_ctcss_scan_save_mode:
                datas.add(getString(R.string.ctcss_scan_save_mode_0));
                datas.add(getString(R.string.ctcss_scan_save_mode_1));
                datas.add(getString(R.string.ctcss_scan_save_mode_2));
                mDialog.setDataList(datas);
                break;
            // 降噪
            case R.id.tv_noise_reduction:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
                mDialog.setDataList(datas);
                break;
            // 侧键2短按功能
            case R.id.tv_side_key_2_short:
            // 侧键2长按功能
            case R.id.tv_side_key_2_long:
            // 侧键3短按功能
            case R.id.tv_side_key_3_short:
                // One label list for all three side-key rows. Its order must stay aligned with the
                // first six entries of the side_key_value arrays, because the callback indexes
                // them by position.
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.side_key_1));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_3));
                datas.add(getString(R.string.side_key_5));
                datas.add(getString(R.string.side_key_6));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_radio_id:
                // Sixty labels, 1 to 60, for the radio id row, whose container initUI hides.
                for (int i = 1; i <= 60; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_duration_time:
            case R.id.tv_sending_break_time:
                // Five labels shared by both send timing rows; the position is the stored code.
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
     * Builds 90 rows for a DialogDtmf and shows it. Each row holds a label in byte00, an id code
     * in byte01 and a name or number in byte02. Rows 1 to 60 are contacts: the id comes from
     * IdCodeUtil.get_id_code_id(45056, i - 1), and the name is the row number up to 50 and
     * get_id_code_name(45248, i - 51) for 51 to 60. Rows 61 to 90 are custom names with no id,
     * taken from get_id_code_name(45568, i - 61).
     */
    public void update_dtmfDialog() {
        ArrayList<DataByteBean> data = new ArrayList<>();
        DataByteBean dataBean = Variables.channelDataMap.get(45056);
        // 1-60 为联系人，61-90 为自定义名称
        for (int i = 1; i <= 90; i++) {
            DataByteBean dataByteBean = new DataByteBean();
            if (i > 60) {
                dataByteBean.setByte00("自定义名称" + String.valueOf(i - 60));
                dataByteBean.setByte01("");
                dataByteBean.setByte02(IdCodeUtil.get_id_code_name(45568, i - 61));
            } else {
                dataByteBean.setByte00(getString(R.string.id_code_contact) + "-" + String.valueOf(i));
                dataByteBean.setByte01(IdCodeUtil.get_id_code_id(45056, i - 1));
                if (i <= 50) {
                    dataByteBean.setByte02(String.valueOf(i));
                } else {
                    dataByteBean.setByte02(IdCodeUtil.get_id_code_name(45248, i - 51));
                }

            }
            data.add(dataByteBean);
        }
        // A new dialog is created on every call and kept in dtmfDialog so the button listener can
        // cancel it.
        dtmfDialog = new DialogDtmf(getContext(), 3, data, 0);
        dtmfDialog.setBtnOnelickListener(new DialogDtmf.onBtnOnelickListener() {
            @Override
            public void onOneClick() {
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }

    private DialogDtmf dtmfDialog;

    /**
     * Always returns true; no check is made on this screen's values.
     */
    public boolean isRightData() {
        return true;
    }

    /**
     * Shows one row per Variables.dtmfDataList entry, numbered from 1, each with an editable code.
     * Only the focused field edits: onFocusChange attaches this adapter as a TextWatcher and
     * records that row's position, then removes it when focus leaves, so one watcher instance
     * serves every row. Each text change rewrites the row's bean and the matching channelDataMap
     * block.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {

        @Override
        public int getAdapCount() {
            // The row count follows the shared list, so rows appear only once that list has
            // entries.
            return Variables.dtmfDataList.size();
        }

        @Override
        public void bindHolder(Holder holder, int position) {

            // The label is 1-based. The tag stores the 0-based position that onFocusChange reads
            // back.
            holder.mTvName.setText(String.valueOf(position + 1));
            // The field shows the bean's toString. onTextChanged writes the bean's bytes, not this
            // text.
            holder.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            holder.mEtValue.setTag(position);
            // Set on every bind. The text watcher itself is attached only when the field gains
            // focus.
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public Holder onCreateHolder() {
            // Each row is inflated from item_dtmf without a parent.
            return new Holder(View.inflate(OptionalFeaturesFrag.this.getContext(), R.layout.item_dtmf, null));
        }

        /**
         * The row being edited, set when a field gains focus; onTextChanged writes to this index.
         */
        private int position;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing "12" into row 2 (position 1) sets byte00 and byte01 from dtmfHex of
            // "1" and "2", leaves byte02 to byte04 as ff, and copies all five into block 40992 + 1
            // × 0x10 = 41008.
            DtmfBean mDtmfBean = Variables.dtmfDataList.get(position);
            // Splits the text into one-character strings so each digit can be converted on its
            // own.
            char[] cs = s.toString().toCharArray();
            String[] strings = new String[cs.length];
            for (int j = 0; j < cs.length; j++) {
                strings[j] = String.valueOf(cs[j]);
            }

            // 初始化
            mDtmfBean.setByte00("ff");
            mDtmfBean.setByte01("ff");
            mDtmfBean.setByte02("ff");
            mDtmfBean.setByte03("ff");
            mDtmfBean.setByte04("ff");
            // Only the first five characters are used. Extra ones are ignored, and shorter text
            // leaves the remaining bytes as ff.
            if (strings.length >= 1) {
                // Each digit is stored as its index in InterphoneUtil.DTMFs. A character not in
                // that list leaves the byte as ff.
                mDtmfBean.setByte00(IdCodeUtil.dtmfHex(strings[0]));
            }
            if (strings.length >= 2) {
                mDtmfBean.setByte01(IdCodeUtil.dtmfHex(strings[1]));
            }
            if (strings.length >= 3) {
                mDtmfBean.setByte02(IdCodeUtil.dtmfHex(strings[2]));
            }
            if (strings.length >= 4) {
                mDtmfBean.setByte03(IdCodeUtil.dtmfHex(strings[3]));
            }
            if (strings.length >= 5) {
                mDtmfBean.setByte04(IdCodeUtil.dtmfHex(strings[4]));
            }
            // Each DTMF row owns a 0x10-wide block starting at 40992, so position 0 writes 40992
            // and position 2 writes 41024.
            Variables.channelDataMap.get(40992 + position * 0X10).setByte00(mDtmfBean.getByte00());
            Variables.channelDataMap.get(40992 + position * 0X10).setByte01(mDtmfBean.getByte01());
            Variables.channelDataMap.get(40992 + position * 0X10).setByte02(mDtmfBean.getByte02());
            Variables.channelDataMap.get(40992 + position * 0X10).setByte03(mDtmfBean.getByte03());
            Variables.channelDataMap.get(40992 + position * 0X10).setByte04(mDtmfBean.getByte04());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            // Gaining focus attaches the watcher and sets position. Losing focus detaches it, so
            // only the field in focus writes to the data.
            if (hasFocus) {
                editText.addTextChangedListener(this);
                position = (int) editText.getTag();
            } else {
                editText.removeTextChangedListener(this);
            }
        }

        /**
         * Holds the number label and the code field of one item_dtmf row.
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
     * Writes each toggle into its byte as 1 when checked and 0 when not. FM radio is the
     * exception, being inverted, and the two work-mode switches each change one bit of a shared
     * byte. It reads each field's isChecked rather than the isOpen argument and chooses the byte
     * by view id, so one class serves every toggle.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isOpen) {
            switch (view.getId()) {
                // 双段待机,00 双待机关闭，01 双待机开启
                case R.id.sbtn_dual_freq_wait:
                    // Example: checking dual standby stores 1 in block 36864 byte04. setData shows
                    // any non-zero value as on.
                    Variables.channelDataMap.get(36864).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                //提示音, 编程软件设置提示音00关，01开
                case R.id.sbtn_prompt_tone:
                    Variables.channelDataMap.get(36864).setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                //按键音, 00 关，01 开
                case R.id.sbtn_key_speak_prompt:
                    // The key tone writes 1 or 0. setData shows any non-zero value as checked.
                    Variables.channelDataMap.get(36864).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
                    break;
                //BCL, 01=开  00=关
                case R.id.sbtn_BCL:
                    Variables.channelDataMap.get(36864).setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;
                //报警声, 00=关
                case R.id.sbtn_alarm_tone:
                    Variables.channelDataMap.get(36880).setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked() ? 1 : 0));
                    break;
                // 发送时 尾音消除开关, 00-NO , 01-YES
                case R.id.sbtn_tail_noise_clear:
                    Variables.channelDataMap.get(36880).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                // FM收音, 00 开启，01 关闭
                case R.id.sbtn_FM_radio_enable:
                    // Inverted: checked stores 0 and unchecked stores 1, matching setData, which
                    // shows 0 as on.
                    Variables.channelDataMap.get(36880).setByte09(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked() ? 0 : 1));
                    break;
                // 工作模式, 按位存储
                case R.id.sbtn_work_mode:
                    // Read-modify-write: the current byte10 is split into a bit array, only
                    // element 0 is changed, and the array is packed back to two hex characters, so
                    // the other work-mode bit is kept.
                    int[] data = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(36880).getByte10());
                    if (sbtnWorkMode.isChecked()) {
                        data[0] = 1;
                    } else {
                        data[0] = 0;
                    }
                    Variables.channelDataMap.get(36880).setByte10(MathUtil.binaryInt2Hex(data, 2));
                    break;
                // Same steps for the second work mode using element 4. The data variable declared
                // in the case above is reused because both cases share one switch scope.
                case R.id.sbtn_work_mode_b:
                    data = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(36880).getByte10());
                    if (sbtnWorkModeB.isChecked()) {
                        data[4] = 1;
                    } else {
                        data[4] = 0;
                    }
                    Variables.channelDataMap.get(36880).setByte10(MathUtil.binaryInt2Hex(data, 2));
                    break;
                // 键盘锁,上电是否键盘锁定，00=关
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(36880).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                // 开机显示内容,00 关
                case R.id.sbtn_power_on_display:
                    Variables.channelDataMap.get(36880).setByte12(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;
                // ID显示, 01 显示，00 关闭
                case R.id.sbtn_id_display:
                    // ID display, GPS and receive-time toggles belong to rows that initUI hides,
                    // so these cases run only if those rows are shown.
                    Variables.channelDataMap.get(36896).setByte05(MathUtil.decimal2Hex(sbtnIdDisplay.isChecked() ? 1 : 0));
                    break;
                // GPS开关
                case R.id.sbtn_gps_switch:
                    Variables.channelDataMap.get(36896).setByte08(MathUtil.decimal2Hex(sbtnGpsSwitch.isChecked() ? 1 : 0));
                    break;
                // 接收时间显示开关
                case R.id.sbtn_rx_time_display:
                    Variables.channelDataMap.get(36896).setByte11(MathUtil.decimal2Hex(sbtnRxTimeDisplay.isChecked() ? 1 : 0));
                    break;
            }
        }
    }
}

/*
 * Shows and edits the radio's optional settings, which are held in the shared
 * Variables.channelDataMap: each block address maps to a DataByteBean of per-byte hex strings. On
 * first view creation the layout is inflated and its views are wired up. The shared list dialog is
 * prepared, and setData decodes blocks 0x9000, 0x9010, 0x9020 and 0xb290 into labels and switch
 * states. Clicking a setting row fills the shared datas list and records the row in editView; the
 * dialog's item handler then writes the chosen list position back into that row's byte. Switches
 * write 01 or 00 through OnSwitchBtnChangeListener, and DtmfAdap writes typed DTMF codes into
 * blocks starting at 0xa020.
 */
package com.dorreren.kdhRadioRT.fragment.SHXGT12;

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
import com.dorreren.kdhRadioRT.util.DTMF;
import com.dorreren.kdhRadioRT.util.DialogDtmfGT12;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every choice, toggle or DTMF edit is written straight into the shared block map when it happens.
 * Nothing in this class batches or sends the bytes, so any other code that reads
 * Variables.channelDataMap sees each change at once.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    /**
     * inflate is the root view, built once in onCreateView and reused after that. editView is the
     * setting row clicked last; onItemClick switches on its id to decide which block and byte a
     * list selection is written to.
     */
    private View inflate, editView;
    /**
     * One list serves every setting. onClick clears and refills it before handing it to mDialog,
     * and onItemClick reads the label back by position. Both must therefore refer to the same
     * click, or the label and the stored code would come from different lists.
     */
    private ArrayList<String> datas;
    /**
     * Text rows whose labels come from decoding the stored bytes in setData and which are changed
     * through the list dialog; each maps to one byte of one block.
     */
    private TextView tvUhfVhfScope, tvSquelchLevel, tvVOX, tvVoxDelayTime, tvTOT, tvPromptTone, tvScanWay, tvPTT_id, tvPTTDelay, tvAChannelDisplayWay,
            tvBChannelDisplayWay, tvAutoKeyLock, tvMicGain, tvAlarmMode, tvPassRepertNoiseClear, tvPassRepertNoise,
            tvAutoTimePowerOff, tvPowerOnDisplay, tvRTone, tvCurZone, tvAutoBacklight, tvExitMenuDelayTime, tvSideKey1Short,
            tvSideKey1Long, tvSideKey2Short, tvSideKey2Long, tvBacklightBrightness, tvVoiceSwitch, tvPowerOnTime, tvBleVolGain,
            tvDurationTime, tvBreakTime;
    private LinearLayout tvDtmf, tvRadio;
    /**
     * Switches that each own one byte, except the two work-mode switches, which share byte 7 of
     * block 0x9010 and each own one digit of it.
     */
    private SwitchButton sbtnBatterySave, sbtnDualFreqWait, sbtnSt, sbtnMissedCalls, sbtnTailNoiseClear, sbtnTxEndTone,
            sbtnWorkType, sbtnFMRadioEnable, sbtnWorkModeA, sbtnWorkModeB, sbtnKeyboardLock, sbtnKeyBle;
    /**
     * Created in initUI and needed by setData, which ends by refreshing it; setData must not run
     * before initUI.
     */
    private DtmfAdap mDtmfAdap;
    private ListViewDialog mDialog;
    private static int[] side_key_value = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};//侧面按钮数据
    /**
     * Replaced on every update_Dialog call, so the button listener always cancels the dialog that
     * was created last.
     */
    private DialogDtmfGT12 dtmfDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only once per fragment instance. When the fragment's view
        // is requested again, the cached view is returned as it is and setData does not run again,
        // so the labels keep showing the user's edits rather than re-reading the map.
        if (inflate == null) {
            // Inflating with a null parent means the layout parameters of the XML root are not
            // resolved against container.
            inflate = inflater.inflate(R.layout.optional_shxgt12, null);
            // initUI must run first, because the dialog handler, setData and the adapter refresh
            // all use the views and the adapter it creates.
            initUI();
            initDialog();
            initViewListener();
            setData();//从读取的数据中加载
        }
        return inflate;
    }

    /**
     * Builds the single list dialog shared by all text rows. Its item handler maps editView to a
     * block and byte offset, sets the row label from datas, and stores the selected position as
     * hex. Every list's order must therefore match the codes setData decodes. For example,
     * choosing 300ms, the third PTT delay entry, stores position 2 in byte 10 of block 0x9000, and
     * setData later shows (2 + 1) * 100 = 300ms.
     */
    private void initDialog() {
        // The title is left empty; the entries are supplied per click through setDataList in
        // onClick.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only list entries are handled here. For ids without a case, a selection
                // changes neither the label nor the stored data.
                switch (editView.getId()) {
                    case R.id.tv_PTT_ID:
                        // The list order off, down, loosen, both matches codes 0 to 3 as decoded
                        // for byte 9 in setData.
                        tvPTT_id.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        // Alarm mode, the pass-repeat timings, the zone, power-off, power-on
                        // display, repeat tone, backlight and menu delay all live in block 0x9010.
                        Variables.channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_cur_zone:
                        tvCurZone.setText(datas.get(position));
                        // The zone list shows 1 to 30 while positions 0 to 29 are stored; setData
                        // adds one back when it displays the zone.
                        Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Positions 0 to 9 mean 5S to 50S and position 10 means 60S. Position 10
                        // is exactly the value of 10 or more that setData turns back into 60S.
                        Variables.channelDataMap.get(0x9010).setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        // Both pass-repeat rows share one list of 100ms to 1000ms, and position p
                        // stands for (p + 1) * 100 ms in either byte.
                        Variables.channelDataMap.get(0x9010).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power_on_time:
                        tvPowerOnTime.setText(datas.get(position));
                        // Position p stands for p * 0.2 + 0.2 seconds, so position 4 is saved as
                        // 04 and shown as 1.0S.
                        Variables.channelDataMap.get(0x9020).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power_on_display:
                        tvPowerOnDisplay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_time_power_off:
                        tvAutoTimePowerOff.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_prompt_tone:
                        tvPromptTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_mic_gain:
                        tvMicGain.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_key_lock:
                        tvAutoKeyLock.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_squelch_level:
                        // Squelch builds its label from the position itself instead of reading
                        // datas. Its list holds the digits 0 to 9 in order, so both ways give the
                        // same text.
                        tvSquelchLevel.setText(String.valueOf(position));
                        Variables.channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        // Position p stands for p * 30 seconds, from 0s at position 0 up to 240s
                        // at position 8.
                        tvTOT.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_backlight_brightness:
                        tvBacklightBrightness.setText(datas.get(position));
                        // Brightness positions 0 to 4 stand for 20% to 100% in steps of 20.
                        Variables.channelDataMap.get(0x9020).setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_switch:
                        tvVoiceSwitch.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_side_key_1_short:
                        tvSideKey1Short.setText(datas.get(position));
                        // All four side-key bytes of block 0x9020 use the same nine-entry list, so
                        // the stored value is the function code 0 to 8.
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_side_key_1_long:
                        tvSideKey1Long.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_side_key_2_short:
                        tvSideKey2Short.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_side_key_2_long:
                        tvSideKey2Long.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ble_vol_gain:
                        tvBleVolGain.setText(datas.get(position));
                        // The gain list shows 1 to 5 for positions 0 to 4; the stored value is
                        // zero-based.
                        Variables.channelDataMap.get(0x9020).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        // Position p stands for (p + 5) * 0.1 seconds, so position 0 is 0.5S and
                        // position 15 is 2.0S.
                        Variables.channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        tvDurationTime.setText(datas.get(position));
                        // Block 0xb290 holds the two DTMF sending timings. Positions 0 to 4 map to
                        // 50, 100, 200, 300 and 500 ms, which matches the string checks at the end
                        // of setData.
                        Variables.channelDataMap.get(0xb290).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0xb290).setByte01(MathUtil.decimal2Hex(position));
                        break;

                    default:
                        break;
                }
            }

            // Required by the listener interface. The option lists here are short and fixed, so
            // there is nothing to load when the list reaches its end.
            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Looks up each row view from the cached root and attaches listeners. Text rows use this
     * fragment's onClick. Each switch gets its own OnSwitchBtnChangeListener, which dispatches on
     * view id, and the DTMF list gets a DtmfAdap. Must run before setData, which writes into all
     * of these views.
     */
    private void initUI() {
        datas = new ArrayList<>();
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);

        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        sbtnBatterySave = inflate.findViewById(R.id.sbtn_battery_save);
        tvVOX = inflate.findViewById(R.id.tv_VOX);

        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
        tvPromptTone = inflate.findViewById(R.id.tv_prompt_tone);
        sbtnSt = inflate.findViewById(R.id.sbtn_side_tone);
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);
        tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);
        tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);
        tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);
        sbtnMissedCalls = inflate.findViewById(R.id.sbtn_missed_calls);
        tvAutoKeyLock = inflate.findViewById(R.id.tv_auto_key_lock);
        tvMicGain = inflate.findViewById(R.id.tv_mic_gain);
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        sbtnTxEndTone = inflate.findViewById(R.id.sbtn_roger_beep);
        sbtnWorkType = inflate.findViewById(R.id.sbtn_work_type);
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
        sbtnWorkModeA = inflate.findViewById(R.id.sbtn_work_mode);
        sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);
        tvAutoTimePowerOff = inflate.findViewById(R.id.tv_auto_time_power_off);
        tvPowerOnDisplay = inflate.findViewById(R.id.tv_power_on_display);
        sbtnKeyBle = inflate.findViewById(R.id.sbtn_key_ble);
        tvRTone = inflate.findViewById(R.id.tv_r_tone);
        tvCurZone = inflate.findViewById(R.id.tv_cur_zone);
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        tvSideKey1Short = inflate.findViewById(R.id.tv_side_key_1_short);
        tvSideKey1Long = inflate.findViewById(R.id.tv_side_key_1_long);
        tvSideKey2Short = inflate.findViewById(R.id.tv_side_key_2_short);
        tvSideKey2Long = inflate.findViewById(R.id.tv_side_key_2_long);
        tvBacklightBrightness = inflate.findViewById(R.id.tv_backlight_brightness);
        tvVoiceSwitch = inflate.findViewById(R.id.tv_voice_switch);
        tvPowerOnTime = inflate.findViewById(R.id.tv_power_on_time);
        tvBleVolGain = inflate.findViewById(R.id.tv_ble_vol_gain);

        // The nested list shows one editable row for each entry in Variables.dtmfDataList.
        NestView2ListView mNestListView = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);

        tvSquelchLevel.setOnClickListener(this);
        sbtnBatterySave.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvVOX.setOnClickListener(this);

        tvVoxDelayTime.setOnClickListener(this);
        sbtnDualFreqWait.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvTOT.setOnClickListener(this);

        tvPromptTone.setOnClickListener(this);
        sbtnSt.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvScanWay.setOnClickListener(this);

        tvPTT_id.setOnClickListener(this);
        tvPTTDelay.setOnClickListener(this);
        tvAChannelDisplayWay.setOnClickListener(this);
        tvBChannelDisplayWay.setOnClickListener(this);

        sbtnMissedCalls.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvAutoKeyLock.setOnClickListener(this);

        tvMicGain.setOnClickListener(this);
        tvAlarmMode.setOnClickListener(this);

        sbtnTailNoiseClear.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvPassRepertNoiseClear.setOnClickListener(this);

        tvPassRepertNoise.setOnClickListener(this);
        sbtnTxEndTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkType.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        sbtnFMRadioEnable.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkModeA.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkModeB.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvAutoTimePowerOff.setOnClickListener(this);
        tvPowerOnDisplay.setOnClickListener(this);

        sbtnKeyBle.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvRTone.setOnClickListener(this);
        tvCurZone.setOnClickListener(this);

        tvAutoBacklight.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        tvSideKey1Short.setOnClickListener(this);
        tvSideKey1Long.setOnClickListener(this);
        tvSideKey2Short.setOnClickListener(this);
        tvSideKey2Long.setOnClickListener(this);

        tvBacklightBrightness.setOnClickListener(this);
        tvVoiceSwitch.setOnClickListener(this);
        tvPowerOnTime.setOnClickListener(this);
        tvBleVolGain.setOnClickListener(this);
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);

        // Assigning mDtmfAdap inline makes the field and the list's adapter the same object, which
        // setData relies on when it calls notifyDataSetChanged.
        mNestListView.setAdapter(mDtmfAdap = new DtmfAdap());
        // The DTMF and radio rows are layouts rather than text views. Their clicks open the larger
        // DialogDtmfGT12 through update_Dialog instead of the list dialog.
        tvDtmf = inflate.findViewById(R.id.tv_gt12_dtmf);
        tvDtmf.setOnClickListener(this);

        tvRadio = inflate.findViewById(R.id.tv_gt12_radio);
        tvRadio.setOnClickListener(this);
    }

    /**
     * Decodes the setting blocks into the on-screen controls. Each byte is a hex string parsed
     * with radix 16, so text that is not valid hex makes Integer.parseInt throw and stops the fill
     * part way. Where a chain of checks has no else branch, a code outside its known cases leaves
     * the label as it was before.
     */
    public void setData() {
        // Bytes 00 to 15 of blocks 0x9000, 0x9010 and 0x9020 carry the settings; block 0xb290
        // carries only the two DTMF sending timings.
        DataByteBean byteBean10 = Variables.channelDataMap.get(0x9000);
        DataByteBean byteBean11 = Variables.channelDataMap.get(0x9010);
        DataByteBean byteBean12 = Variables.channelDataMap.get(0x9020);
        DataByteBean blockB290 = Variables.channelDataMap.get(0xb290);

        // Squelch is shown as the plain decimal value, so stored 0a shows as 10.
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(byteBean10.getByte00(), 16)));

        // Any non-zero byte counts as on; the same rule holds for every switch decoded below.
        sbtnBatterySave.setChecked(Integer.parseInt(byteBean10.getByte01(), 16) != 0);
        if (Integer.parseInt(byteBean10.getByte02(), 16) == 0x00) {
            tvVOX.setText(getString(R.string.gt12_vox_1));
        } else if (Integer.parseInt(byteBean10.getByte02(), 16) == 0x01) {
            tvVOX.setText(getString(R.string.gt12_vox_2));
        } else if (Integer.parseInt(byteBean10.getByte02(), 16) == 0x02) {
            tvVOX.setText(getString(R.string.gt12_vox_3));
        }

        // A stored value v means (v + 5) * 0.1 seconds. For example, 0a gives 15 * 0.1 = 1.5 and
        // shows as 1.5S.
        double vox_delay_time = (Integer.parseInt(byteBean10.getByte03(), 16) + 5) * 0.1;
        String s_vox_delay_time = String.format("%.1f", vox_delay_time) + "S";
        tvVoxDelayTime.setText(s_vox_delay_time);

        sbtnDualFreqWait.setChecked(Integer.parseInt(byteBean10.getByte04(), 16) != 0);
        // Timeout is v * 30 seconds, so 04 shows as 120s and 00 shows as 0s.
        tvTOT.setText(Integer.parseInt(byteBean10.getByte05(), 16) * 30 + "s");

        if (Integer.parseInt(byteBean10.getByte06(), 16) == 0x00) {
            tvPromptTone.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean10.getByte06(), 16) == 0x01) {
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_1));
        } else if (Integer.parseInt(byteBean10.getByte06(), 16) == 0x02) {
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_2));
        } else if (Integer.parseInt(byteBean10.getByte06(), 16) == 0x03) {
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_3));
        }

        sbtnSt.setChecked(Integer.parseInt(byteBean10.getByte07(), 16) != 0);

        if (Integer.parseInt(byteBean10.getByte08(), 16) == 0x00) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(byteBean10.getByte08(), 16) == 0x01) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(byteBean10.getByte08(), 16) == 0x02) {
            tvScanWay.setText(getString(R.string.search));
        }

        if (Integer.parseInt(byteBean10.getByte09(), 16) == 0x00) {
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean10.getByte09(), 16) == 0x01) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(byteBean10.getByte09(), 16) == 0x02) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(byteBean10.getByte09(), 16) == 0x03) {
            tvPTT_id.setText(getString(R.string.both));
        }

        // PTT delay is (v + 1) * 100 ms, so 03 shows as 400ms and 0f shows as 1600ms.
        tvPTTDelay.setText((Integer.parseInt(byteBean10.getByte10(), 16) + 1) * 100 + "ms");
        if (Integer.parseInt(byteBean10.getByte11(), 16) == 0x00) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(byteBean10.getByte11(), 16) == 0x01) {
            tvAChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(byteBean10.getByte11(), 16) == 0x02) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        }

        if (Integer.parseInt(byteBean10.getByte12(), 16) == 0x00) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(byteBean10.getByte12(), 16) == 0x01) {
            tvBChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(byteBean10.getByte12(), 16) == 0x02) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        }

        sbtnMissedCalls.setChecked(Integer.parseInt(byteBean10.getByte13(), 16) != 0);

        // Codes 1 to 6 are timed key locks. Code 0 and any value above 6 fall to the else branch
        // and show off.
        if (Integer.parseInt(byteBean10.getByte14(), 16) == 0x01) {
            tvAutoKeyLock.setText("10s");
        } else if (Integer.parseInt(byteBean10.getByte14(), 16) == 0x02) {
            tvAutoKeyLock.setText("30s");
        } else if (Integer.parseInt(byteBean10.getByte14(), 16) == 0x03) {
            tvAutoKeyLock.setText("1min");
        } else if (Integer.parseInt(byteBean10.getByte14(), 16) == 0x04) {
            tvAutoKeyLock.setText("5min");
        } else if (Integer.parseInt(byteBean10.getByte14(), 16) == 0x05) {
            tvAutoKeyLock.setText("10min");
        } else if (Integer.parseInt(byteBean10.getByte14(), 16) == 0x06) {
            tvAutoKeyLock.setText("30min");
        } else {
            tvAutoKeyLock.setText(getString(R.string.off));
        }

        // Codes 1 and 2 have their own labels; 0 and any other value show the level 0 label.
        if (Integer.parseInt(byteBean10.getByte15(), 16) == 0x01) {
            tvMicGain.setText(getString(R.string.gt12_mic_gain_1));
        } else if (Integer.parseInt(byteBean10.getByte15(), 16) == 0x02) {
            tvMicGain.setText(getString(R.string.gt12_mic_gain_2));
        } else {
            tvMicGain.setText(getString(R.string.gt12_mic_gain_0));
        }

        if (Integer.parseInt(byteBean11.getByte00(), 16) == 0x00) {
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(byteBean11.getByte00(), 16) == 0x01) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(byteBean11.getByte00(), 16) == 0x02) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }

        // Like the neighbouring fields, this value is parsed as hex.
        sbtnTailNoiseClear.setChecked(Integer.parseInt(byteBean11.getByte01(), 16) != 0);
        // Both pass-repeat values use (v + 1) * 100 ms, so 00 shows as 100ms and 09 shows as
        // 1000ms.
        tvPassRepertNoiseClear.setText((Integer.parseInt(byteBean11.getByte02(), 16) + 1) * 100 + "ms");
        tvPassRepertNoise.setText((Integer.parseInt(byteBean11.getByte03(), 16) + 1) * 100 + "ms");
        sbtnTxEndTone.setChecked(Integer.parseInt(byteBean11.getByte04(), 16) != 0);
        sbtnWorkType.setChecked(Integer.parseInt(byteBean11.getByte05(), 16) != 0);
        sbtnFMRadioEnable.setChecked(Integer.parseInt(byteBean11.getByte06(), 16) != 0);

        // Byte 7 of block 0x9010 packs both work modes as digits: hex2BinaryInt splits it into an
        // array, index 0 drives mode A and index 4 drives mode B. The switch listener writes back
        // the same two indices. If the split returns null, both switches keep their current state.
        int[] binaryInt = MathUtil.hex2BinaryInt(byteBean11.getByte07());
        if (binaryInt != null) {
            sbtnWorkModeA.setChecked(binaryInt[0] != 0);
            sbtnWorkModeB.setChecked(binaryInt[4] != 0);
        }

        sbtnKeyboardLock.setChecked(Integer.parseInt(byteBean11.getByte08(), 16) != 0);
        if (Integer.parseInt(byteBean11.getByte09(), 16) == 0x00) {
            tvAutoTimePowerOff.setText(getString(R.string.off));
        } else if (Integer.parseInt(byteBean11.getByte09(), 16) == 0x01) {
            tvAutoTimePowerOff.setText("30min");
        } else if (Integer.parseInt(byteBean11.getByte09(), 16) == 0x02) {
            tvAutoTimePowerOff.setText("1h");
        } else if (Integer.parseInt(byteBean11.getByte09(), 16) == 0x03) {
            tvAutoTimePowerOff.setText("8h");
        } else if (Integer.parseInt(byteBean11.getByte09(), 16) == 0x04) {
            tvAutoTimePowerOff.setText("12h");
        }

        if (Integer.parseInt(byteBean11.getByte10(), 16) == 0x00) {
            tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_0));
        } else if (Integer.parseInt(byteBean11.getByte10(), 16) == 0x01) {
            tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_1));
        } else if (Integer.parseInt(byteBean11.getByte10(), 16) == 0x02) {
            tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_2));
        }

        sbtnKeyBle.setChecked(Integer.parseInt(byteBean11.getByte11(), 16) != 0);

        if (Integer.parseInt(byteBean11.getByte12(), 16) == 0x00) {
            tvRTone.setText(getString(R.string.r_tone_0));
        } else if (Integer.parseInt(byteBean11.getByte12(), 16) == 0x01) {
            tvRTone.setText(getString(R.string.r_tone_1));
        } else if (Integer.parseInt(byteBean11.getByte12(), 16) == 0x02) {
            tvRTone.setText(getString(R.string.r_tone_2));
        } else if (Integer.parseInt(byteBean11.getByte12(), 16) == 0x03) {
            tvRTone.setText(getString(R.string.r_tone_3));
        }

        // The zone is stored zero-based and shown one-based, so 00 shows as 1 and 1d shows as 30.
        tvCurZone.setText(String.valueOf((Integer.parseInt(byteBean11.getByte13(), 16) + 1)));
        if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x00) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_0));
        } else if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x01) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_1));
        } else if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x02) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_2));
        } else if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x03) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_3));
        } else if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x04) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_4));
        } else if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x05) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_5));
        } else if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x06) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_6));
        } else if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x07) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_7));
        } else if (Integer.parseInt(byteBean11.getByte14(), 16) == 0x08) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_8));
        }

        // Values 0 to 9 map to (v + 1) * 5 seconds, so 03 shows as 20S. A value of 10 or more
        // shows 60S, which matches the eleventh list entry.
        if (Integer.parseInt(byteBean11.getByte15(), 16) < 10) {
            tvExitMenuDelayTime.setText(((Integer.parseInt(byteBean11.getByte15(), 16) + 1) * 5) + "S");
        } else {
            tvExitMenuDelayTime.setText("60S");
        }

        // Side-key bytes are compared as exact strings rather than parsed, so only the texts 01 to
        // 08 pick a function. Any other text, including 00, shows function 0.
        if (TextUtils.equals("01", byteBean12.getByte00())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_1));
        } else if (TextUtils.equals("02", byteBean12.getByte00())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_2));
        } else if (TextUtils.equals("03", byteBean12.getByte00())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_3));
        } else if (TextUtils.equals("04", byteBean12.getByte00())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_4));
        } else if (TextUtils.equals("05", byteBean12.getByte00())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_5));
        } else if (TextUtils.equals("06", byteBean12.getByte00())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_6));
        } else if (TextUtils.equals("07", byteBean12.getByte00())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_7));
        } else if (TextUtils.equals("08", byteBean12.getByte00())) {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_8));
        } else {
            tvSideKey1Short.setText(getString(R.string.gt12_side_key_0));
        }

        // The long press of side key 1 uses the same string match, on byte 01.
        if (TextUtils.equals("01", byteBean12.getByte01())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_1));
        } else if (TextUtils.equals("02", byteBean12.getByte01())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_2));
        } else if (TextUtils.equals("03", byteBean12.getByte01())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_3));
        } else if (TextUtils.equals("04", byteBean12.getByte01())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_4));
        } else if (TextUtils.equals("05", byteBean12.getByte01())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_5));
        } else if (TextUtils.equals("06", byteBean12.getByte01())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_6));
        } else if (TextUtils.equals("07", byteBean12.getByte01())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_7));
        } else if (TextUtils.equals("08", byteBean12.getByte01())) {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_8));
        } else {
            tvSideKey1Long.setText(getString(R.string.gt12_side_key_0));
        }

        // Side key 2 uses byte 02 for the short press.
        if (TextUtils.equals("01", byteBean12.getByte02())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_1));
        } else if (TextUtils.equals("02", byteBean12.getByte02())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_2));
        } else if (TextUtils.equals("03", byteBean12.getByte02())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_3));
        } else if (TextUtils.equals("04", byteBean12.getByte02())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_4));
        } else if (TextUtils.equals("05", byteBean12.getByte02())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_5));
        } else if (TextUtils.equals("06", byteBean12.getByte02())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_6));
        } else if (TextUtils.equals("07", byteBean12.getByte02())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_7));
        } else if (TextUtils.equals("08", byteBean12.getByte02())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_8));
        } else {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_0));
        }

        // Side key 2 uses byte 03 for the long press.
        if (TextUtils.equals("01", byteBean12.getByte03())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_1));
        } else if (TextUtils.equals("02", byteBean12.getByte03())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_2));
        } else if (TextUtils.equals("03", byteBean12.getByte03())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_3));
        } else if (TextUtils.equals("04", byteBean12.getByte03())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_4));
        } else if (TextUtils.equals("05", byteBean12.getByte03())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_5));
        } else if (TextUtils.equals("06", byteBean12.getByte03())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_6));
        } else if (TextUtils.equals("07", byteBean12.getByte03())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_7));
        } else if (TextUtils.equals("08", byteBean12.getByte03())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_8));
        } else {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_0));
        }

        // Codes 00 to 04 give 20% to 100% in steps of 20; any other code leaves the label
        // unchanged.
        if (Integer.parseInt(byteBean12.getByte04(), 16) == 0x00) {
            tvBacklightBrightness.setText("20%");
        } else if (Integer.parseInt(byteBean12.getByte04(), 16) == 0x01) {
            tvBacklightBrightness.setText("40%");
        } else if (Integer.parseInt(byteBean12.getByte04(), 16) == 0x02) {
            tvBacklightBrightness.setText("60%");
        } else if (Integer.parseInt(byteBean12.getByte04(), 16) == 0x03) {
            tvBacklightBrightness.setText("80%");
        } else if (Integer.parseInt(byteBean12.getByte04(), 16) == 0x04) {
            tvBacklightBrightness.setText("100%");
        }

        // Only 00 means off; every other value shows on.
        if (Integer.parseInt(byteBean12.getByte07(), 16) == 0x00) {
            tvVoiceSwitch.setText(getString(R.string.off));
        } else {
            tvVoiceSwitch.setText(getString(R.string.on));
        }

        // Power-on time is v * 0.2 + 0.2 seconds with one decimal place, so 04 gives 1.0S and 0e
        // gives 3.0S.
        tvPowerOnTime.setText(String.format("%.1f", Integer.parseInt(byteBean12.getByte08(), 16) * 0.2 + 0.2) + "S");
        // Gain is stored zero-based and shown one-based, so 00 shows as 1.
        tvBleVolGain.setText(String.valueOf(Integer.parseInt(byteBean12.getByte09(), 16) + 1));

        // The timings are matched as exact strings. 01 to 04 give 100, 200, 300 and 500 ms, and
        // any other text falls through to 50ms.
        if (blockB290.getByte00().equals("01")) {
            tvDurationTime.setText("100ms");
        } else if (blockB290.getByte00().equals("02")) {
            tvDurationTime.setText("200ms");
        } else if (blockB290.getByte00().equals("03")) {
            tvDurationTime.setText("300ms");
        } else if (blockB290.getByte00().equals("04")) {
            tvDurationTime.setText("500ms");
        } else {//默认为00
            tvDurationTime.setText("50ms");
        }

        // The break time uses the same code table as the duration, read from byte 01.
        if (blockB290.getByte01().equals("01")) {
            tvBreakTime.setText("100ms");
        } else if (blockB290.getByte01().equals("02")) {
            tvBreakTime.setText("200ms");
        } else if (blockB290.getByte01().equals("03")) {
            tvBreakTime.setText("300ms");
        } else if (blockB290.getByte01().equals("04")) {
            tvBreakTime.setText("500ms");
        } else {//默认为00
            tvBreakTime.setText("50ms");
        }
        // Refreshes the DTMF rows so they show the current contents of Variables.dtmfDataList.
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Prepares the option list for the clicked row. datas is cleared and editView is set before
     * the switch, so a later item click is decoded against this row. Each list is built in
     * stored-code order, because the item handler saves the position and not the label.
     */
    @Override
    public void onClick(View v) {//添加列表数据
        datas.clear();
        editView = v;
        switch (v.getId()) {
            case R.id.tv_PTT_ID:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_delay:
                // Sixteen entries, 100ms to 1600ms, for codes 0 to 15.
                for (int i = 0; i < 16; i++) {
                    datas.add((i + 1) * 100 + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_VOX:
                datas.add(getString(R.string.gt12_vox_1));
                datas.add(getString(R.string.gt12_vox_2));
                datas.add(getString(R.string.gt12_vox_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_alarm_mode:
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_cur_zone:
                // Thirty zones, labelled 1 to 30, for codes 0 to 29.
                for (int i = 0; i < 30; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time:
                // Ten five-second steps, 5S to 50S, then 60S as the eleventh entry at position 10.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_pass_repert_noise:
            case R.id.tv_pass_repert_noise_clear:
                // Ten entries, 100ms to 1000ms, shared by both pass-repeat rows.
                for (int i = 1; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power_on_time:
                // Fifteen entries, 0.2S to 3.0S, built with the same formula setData uses.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.format("%.1f", (i * 0.2 + 0.2)) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power_on_display:
                datas.add(getString(R.string.gt12_power_on_display_0));
                datas.add(getString(R.string.gt12_power_on_display_1));
                datas.add(getString(R.string.gt12_power_on_display_2));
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
            case R.id.tv_auto_time_power_off:
                datas.add(getString(R.string.off));
                datas.add("30min");
                datas.add("1h");
                datas.add("8h");
                datas.add("12h");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_prompt_tone:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.gt12_prompt_tone_1));
                datas.add(getString(R.string.gt12_prompt_tone_2));
                datas.add(getString(R.string.gt12_prompt_tone_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_r_tone:
                datas.add(getString(R.string.r_tone_0));
                datas.add(getString(R.string.r_tone_1));
                datas.add(getString(R.string.r_tone_2));
                datas.add(getString(R.string.r_tone_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_mic_gain:
                datas.add(getString(R.string.gt12_mic_gain_0));
                datas.add(getString(R.string.gt12_mic_gain_1));
                datas.add(getString(R.string.gt12_mic_gain_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_A_channel_display_way:
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_key_lock:
                // Off comes first so that position 0 matches code 0, which setData also shows as
                // off.
                datas.add(getString(R.string.off));
                datas.add("10s");
                datas.add("30s");
                datas.add("1min");
                datas.add("5min");
                datas.add("10min");
                datas.add("30min");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scan_way:
                datas.add(getString(R.string.time));
                datas.add(getString(R.string.carrier_wave));
                datas.add(getString(R.string.search));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_squelch_level:
                // Levels 0 to 9, where the position equals the level.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer:
                // Nine entries, 0s to 240s in 30-second steps.
                for (int i = 0; i < 9; i++) {
                    datas.add(String.valueOf(i * 30) + "s");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_backlight_brightness:
                datas.add("20%");
                datas.add("40%");
                datas.add("60%");
                datas.add("80%");
                datas.add("100%");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_voice_switch:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
                mDialog.setDataList(datas);
                break;
            // The four side-key rows share one list; the item handler picks the byte by which row
            // was clicked.
            case R.id.tv_side_key_2_long:
            case R.id.tv_side_key_2_short:
            case R.id.tv_side_key_1_short:
            case R.id.tv_side_key_1_long:
                datas.add(getString(R.string.gt12_side_key_0));
                datas.add(getString(R.string.gt12_side_key_1));
                datas.add(getString(R.string.gt12_side_key_2));
                datas.add(getString(R.string.gt12_side_key_3));
                datas.add(getString(R.string.gt12_side_key_4));
                datas.add(getString(R.string.gt12_side_key_5));
                datas.add(getString(R.string.gt12_side_key_6));
                datas.add(getString(R.string.gt12_side_key_7));
                datas.add(getString(R.string.gt12_side_key_8));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_ble_vol_gain:
                // Five levels, shown as 1 to 5.
                for (int i = 0; i < 5; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_vox_delay_time:
                // Sixteen entries, 0.5S to 2.0S in 0.1-second steps.
                for (int i = 0; i < 16; i++) {
                    datas.add(String.format("%.1f", ((i + 5) * 0.1)) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_break_time:
            case R.id.tv_sending_duration_time:
                // This list is filled and passed to the dialog. The dialog's item handler stores
                // the position as the timing code for these two ids.
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;
            // For these two rows datas stays empty and no list is set; update_Dialog opens a full
            // dialog instead.
            case R.id.tv_gt12_dtmf:
                update_Dialog(0x00);//呼
                break;
            case R.id.tv_gt12_radio:
                update_Dialog(0x01);//频率
                break;
        }
    }

    /**
     * Builds the rows for DialogDtmfGT12 and shows it. Each DataByteBean here is a display row:
     * byte00 is the label, byte01 is the value read from stored data and byte02 is an optional
     * name. Mode 0 gives 23 rows: the radio id from block 0xb000 index 0, codes 1 to 20 from the
     * same block with names from 0xb150, then the call sign and the MDC1200 id. Mode 1 gives 17
     * rows. Any other mode gives an empty list.
     */
    public void update_Dialog(int i) {
        ArrayList<DataByteBean> mList = new ArrayList<>();
        mList.clear();
        if (i == 0x00) {//呼
            for (int j = 0; j < 23; j++) {
                DataByteBean dataByteBean = new DataByteBean();
                if (j == 0) {
                    dataByteBean.setByte00(getString(R.string.gt12_radio_id));//id
                    dataByteBean.setByte01(DTMF.get_gt12_dtmf(0xb000, 0));
                    dataByteBean.setByte02("");
                } else if (j <= 20) {
                    dataByteBean.setByte00(String.valueOf(j));
                    dataByteBean.setByte01(DTMF.get_gt12_dtmf(0xb000, j));
                    // Names are indexed from zero while code rows are numbered from 1, hence j -
                    // 1: row 1 reads name 0 and row 20 reads name 19.
                    dataByteBean.setByte02(DTMF.get_gt12_dtmf_name(0xb150, j - 1));
                } else if (j == 21) {
                    dataByteBean.setByte00(getString(R.string.gt12_call_sign_set));//呼号
                    dataByteBean.setByte01(DTMF.get_gt12_mdc1200(0));
                    dataByteBean.setByte02("");
                } else {
                    dataByteBean.setByte00(getString(R.string.gt12_mdc1200_id_set));
                    dataByteBean.setByte01(DTMF.get_gt12_mdc1200(1));
                    dataByteBean.setByte02("");
                }
                mList.add(dataByteBean);
            }
        } else if (i == 0x01) {//频率
            // Row 0 is the radio frequency, rows 1 to 15 are frequency points read by index j, and
            // row 16 is the range row.
            for (int j = 0; j < 17; j++) {
                DataByteBean dataByteBean = new DataByteBean();
                // The last row has a label only; its value and name are empty.
                if (j == 16) {
                    dataByteBean.setByte00(getString(R.string.gt12_freq_point_range));
                    dataByteBean.setByte01("");
                    dataByteBean.setByte02("");
                    mList.add(dataByteBean);
                } else {
                    if (j == 0) {
                        dataByteBean.setByte00(getString(R.string.gt12_radio_freq));
                    } else {
                        dataByteBean.setByte00(getString(R.string.gt12_freq_point) + String.valueOf(j));
                    }
                    dataByteBean.setByte01(DTMF.get_gt12_radio_freq(j));
                    dataByteBean.setByte02("");
                    mList.add(dataByteBean);
                }
            }
        }


        // A new dialog is created on every call and stored in dtmfDialog, which replaces the
        // reference to any earlier one.
        dtmfDialog = new DialogDtmfGT12(getContext(), 3, mList, i);
        dtmfDialog.setBtnOnelickListener(new DialogDtmfGT12.onBtnOnelickListener() {
            @Override
            public void onOneClick() {
                // The dialog's single button closes it without any further action from this
                // fragment.
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }


    private void initViewListener() {

    }


    public boolean isRightData() {
        return true;
    }

    /**
     * Handles every switch. The view id picks the block and byte, and the value written is 01 or
     * 00, taken from the switch field's isChecked at that moment rather than from the state
     * argument.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View switchButton, boolean state) {
            switch (switchButton.getId()) {
                case R.id.sbtn_key_ble:
                    Variables.channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyBle.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_battery_save:
                    Variables.channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(sbtnBatterySave.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_dual_freq_wait:
                    Variables.channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_side_tone:
                    Variables.channelDataMap.get(0x9000).setByte07(MathUtil.decimal2Hex(sbtnSt.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_missed_calls:
                    Variables.channelDataMap.get(0x9000).setByte13(MathUtil.decimal2Hex(sbtnMissedCalls.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_tail_noise_clear:
                    Variables.channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_roger_beep:
                    Variables.channelDataMap.get(0x9010).setByte04(MathUtil.decimal2Hex(sbtnTxEndTone.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_work_type:
                    Variables.channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(sbtnWorkType.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_FM_radio_enable:
                    Variables.channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked() ? 0x01 : 0x00));
                    break;
                case R.id.sbtn_work_mode:
                    // The two work-mode switches share byte 7 of block 0x9010. The current byte is
                    // split into digits, only index 0 is changed for A (or index 4 for B), and the
                    // digits are packed back with binaryInt2Hex, so the other mode's digit is
                    // kept.
                    int[] binaryInt = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte07());
                    if (sbtnWorkModeA.isChecked()) {
                        binaryInt[0] = 1;
                    } else {
                        binaryInt[0] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte07(MathUtil.binaryInt2Hex(binaryInt, 2));
                    break;
                case R.id.sbtn_work_mode_b:
                    // Mirrors the mode A case, but changes only index 4.
                    int[] binaryInt1 = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte07());
                    if (sbtnWorkModeB.isChecked()) {
                        binaryInt1[4] = 1;
                    } else {
                        binaryInt1[4] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte07(MathUtil.binaryInt2Hex(binaryInt1, 2));
                    break;
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(0x9010).setByte08(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 0x01 : 0x00));
                    break;


            }
        }
    }

    /**
     * Binds one editable row per DTMF entry. Edits are written through to Variables.dtmfDataList
     * and to block 0xa020 + index * 16 of the channel map. A single adapter instance acts as the
     * text watcher for whichever row has focus, and position records which row that is.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Index of the focused row, set in onFocusChange; onTextChanged writes to this index.
         */
        private int position;

        @Override
        public DtmfAdap.Holder onCreateHolder() {
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
        }

        @Override
        public int getAdapCount() {
            return Variables.dtmfDataList.size();
        }

        /**
         * The row index is kept in the EditText tag so that onFocusChange can recover it. The text
         * watcher is not attached here, so setText on a row without focus does not pass through
         * onTextChanged.
         */
        @Override
        public void bindHolder(DtmfAdap.Holder hold, int position) {
            hold.mTvName.setText(String.valueOf(position + 1));
            hold.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            hold.mEtValue.setTag(position);
            hold.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Rebuilds the row's code from the whole current text on each change. The first five
         * characters become bytes 00 to 04, missing positions stay ff, and characters after the
         * fifth are ignored. The five bytes are then copied into this row's channel block; for
         * example, row 2 writes block 0xa020 + 2 * 16 = 0xa040.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            char[] dataChars = s.toString().toCharArray();

            int length = dataChars.length;
            // Splits the text into one-character strings for the per-byte conversion.
            String[] data = new String[length];
            for (int i = 0; i < dataChars.length; i++) {
                data[i] = String.valueOf(dataChars[i]);
            }

            //先默认是ff
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");

            // Each character is stored as its index in InterphoneUtil.DTMFs, converted to hex; a
            // character not in that table is stored as ff.
            if (length >= 1)
                dtmfBean.setByte00(IdCodeUtil.dtmfHex(data[0]));
            if (length >= 2)
                dtmfBean.setByte01(IdCodeUtil.dtmfHex(data[1]));
            if (length >= 3)
                dtmfBean.setByte02(IdCodeUtil.dtmfHex(data[2]));
            if (length >= 4)
                dtmfBean.setByte03(IdCodeUtil.dtmfHex(data[3]));
            if (length >= 5)
                dtmfBean.setByte04(IdCodeUtil.dtmfHex(data[4]));
            // Only bytes 00 to 04 of the row's block are set here; the block's other bytes keep
            // their values.
            Variables.channelDataMap.get(0xa020 + position * 16).setByte00(dtmfBean.getByte00());
            Variables.channelDataMap.get(0xa020 + position * 16).setByte01(dtmfBean.getByte01());
            Variables.channelDataMap.get(0xa020 + position * 16).setByte02(dtmfBean.getByte02());
            Variables.channelDataMap.get(0xa020 + position * 16).setByte03(dtmfBean.getByte03());
            Variables.channelDataMap.get(0xa020 + position * 16).setByte04(dtmfBean.getByte04());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * The watcher is attached when a row gains focus and removed when it loses focus, so only
         * the focused row's edits are written. position is updated at the same time as the attach,
         * so that onTextChanged writes to the row being typed in.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.addTextChangedListener(this);
                position = (int) editText.getTag();
            } else
                editText.removeTextChangedListener(this);
        }

        /**
         * Holds the row-number label and the code's EditText, looked up once when each row view is
         * created.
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

/*
 * Shows and edits a radio's optional settings, kept as hex-string bytes in shared DataByteBean
 * blocks inside Variables.channelDataMap under keys 0x9000, 0x9010, 0x9020, 0x9030 and 0xa000.
 * onCreateView builds the view once and then calls setData, which decodes each byte into text or
 * switch state. Tapping a list-type row makes onClick fill the shared datas list and remember the
 * tapped view; choosing an entry in the single ListViewDialog then writes the chosen index back to
 * that row's byte. Toggle switches write 0 or 1 through OnSwitchBtnChangeListener. DtmfAdap edits
 * the radio ID and the DTMF codes as the user types.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV5RH;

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
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;

/**
 * Acts as the click listener for every list-type row, so onClick has to tell rows apart by view
 * id.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    private View inflate;
    /**
     * One dialog is shared by all list rows; onClick swaps in a new option list before each use.
     */
    private ListViewDialog mDialog;
    /**
     * Holds the options for the row tapped last; onItemClick turns a chosen position back into its
     * label with this same list, so it must not change between the tap and the selection.
     */
    private ArrayList<String> datas;
    /**
     * Holds the row tapped last; onItemClick reads its id to choose which byte to write, so
     * onClick must run before any dialog selection.
     */
    private View editView;
    private TextView tvUhfVhfScope;
    private TextView tvSquelchLevel;
    private SwitchButton sbtnBatterySave;
    private TextView tvVOX;
    private TextView tvAutoBacklight;
    private SwitchButton sbtnDualFreqWait;
    private TextView tvTOT;
    private SwitchButton sbtnBeep;
    private SwitchButton sbtnKeySpeakPrompt;
    private TextView tvVoicePrompt;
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
    private SwitchButton sbtnTailNoiseClear;
    private TextView tvPassRepertNoiseClear;
    private TextView tvPassRepertNoise;
    private TextView tvRogerBeep;
    private SwitchButton sbtnFMRadioEnable;
    private SwitchButton sbtnWorkMode;
    private SwitchButton sbtnWorkModeB;
    private SwitchButton sbtnKeyboardLock;
    private TextView tvPowerOnDisplay;
    private TextView tvRTone;
    private TextView tvVoxDelayTime;
    private TextView tvExitMenuDelayTime;
    private SwitchButton sbtnBle;
    private TextView tvTOTWarn;
    private TextView tvCtcssScanSaveMode;
    private SwitchButton sbtnGps;
    private TextView tvGpsMode;
    private SwitchButton sbtnDisplayOneBand;
    private SwitchButton sbtnVoxKey;
    private TextView tvGpsTimeZone;
    private SwitchButton sbtnRecord;
    private TextView tvDurationTime;
    private TextView tvBreakTime;
    private TextView tvHangUpTime;
    /**
     * Created in initUI; setData calls notifyDataSetChanged on it, so it must exist before setData
     * runs.
     */
    private DtmfAdap mDtmfAdap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in a field, so setup and setData run only on the first call; later
        // calls return the same view without rereading the data, and a refresh must go through
        // setData.
        if (inflate == null) {
            // Inflated with no parent, so layout params from a container are not applied at this
            // point.
            inflate = inflater.inflate(R.layout.optional_uv5rh, null);
            // initUI must come before setData, because setData writes into the views and the
            // adapter that initUI creates.
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog does not say which row opened it; the id of the view stored by
                // onClick decides where the chosen position is written.
                int i = editView.getId();
                if (i == R.id.tv_A_channel_display_way) {
                    // Shows the chosen label from datas and stores only its index; setData later
                    // maps that index back to the same label.
                    tvAChannelDisplayWay.setText(datas.get(position));
                    // Index 0, 1 or 2 goes to byte 13 of block 0x9000, which setData reads as
                    // channel name, frequency or channel number.
                    Variables.channelDataMap.get(0x9000).setByte13(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_B_channel_display_way) {
                    tvBChannelDisplayWay.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9000).setByte14(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_DTMF_ST) {
                    tvDTMFSt.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9000).setByte09(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_PTT_ID) {
                    tvPTT_id.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9000).setByte11(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_PTT_delay) {
                    tvPTTDelay.setText(datas.get(position));
                    // The stored index selects one of "0MS" to "800MS". setData shows the
                    // matching entry, so index 3 appears as "400MS".
                    Variables.channelDataMap.get(0x9000).setByte12(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_VOX) {
                    tvVOX.setText(datas.get(position));
                    // The list runs from "1" to "9", so choosing "1" stores index 0; setData adds
                    // 1 when showing it, so stored 0 shows as "1".
                    Variables.channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_alarm_mode) {
                    tvAlarmMode.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_auto_backlight) {
                    tvAutoBacklight.setText(datas.get(position));
                    // Stores the index of the five backlight options; setData shows index times 5,
                    // so index 0 shows "off" and index 2 shows "10".
                    Variables.channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_auto_key_lock) {
                    tvAutoKeyLock.setText(datas.get(position));
                    // Index 1 of the off/on list stores 1; setData shows any nonzero value as on.
                    Variables.channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_ctcss_scan_save_mode) {
                    tvCtcssScanSaveMode.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9020).setByte11(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_exit_menu_delay_time) {
                    tvExitMenuDelayTime.setText(datas.get(position));
                    // Indexes 0 to 9 stand for 5S to 50S and index 10 for 60S, which matches the
                    // special case in setData.
                    Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_gps_mode) {
                    tvGpsMode.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9030).setByte01(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_gps_time_zone) {
                    tvGpsTimeZone.setText(datas.get(position));
                    // Stores an index from 0 to 24 for offsets -12 to +12, so index 12 stands for
                    // offset 0; setData does not show this byte.
                    Variables.channelDataMap.get(0x9030).setByte11(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_hang_up_time) {
                    tvHangUpTime.setText(datas.get(position));
                    // The list starts at 3, so index 2 is shown as "5"; setData adds 3 back and
                    // appends "s".
                    Variables.channelDataMap.get(0x9030).setByte09(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_pass_repert_noise) {
                    tvPassRepertNoise.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_pass_repert_noise_clear) {
                    tvPassRepertNoiseClear.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_power_on_display) {
                    tvPowerOnDisplay.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_r_tone) {
                    tvRTone.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_roger_beep) {
                    tvRogerBeep.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9010).setByte07(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_scan_way) {
                    tvScanWay.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9000).setByte10(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_sending_break_time) {
                    tvBreakTime.setText(datas.get(position));
                    // Break and duration share the same five-entry list; index 0 is 50MS and index
                    // 4 is 500MS, as decoded in setData.
                    Variables.channelDataMap.get(0xa000).setByte08(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_sending_duration_time) {
                    tvDurationTime.setText(datas.get(position));
                    Variables.channelDataMap.get(0xa000).setByte07(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_squelch_level) {
                    // The squelch list is "0" to "5", so the position is the level itself and is
                    // shown directly without reading datas.
                    tvSquelchLevel.setText(String.valueOf(position));
                    Variables.channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_time_out_timer) {
                    tvTOT.setText(datas.get(position));
                    // Index 0 is "off" and indexes 1 to 12 stand for 15s to 180s; for example,
                    // index 4 is stored and shown as 60s.
                    Variables.channelDataMap.get(0x9000).setByte05(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_time_out_timer_warn) {
                    tvTOTWarn.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9020).setByte08(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_voice_prompt) {
                    tvVoicePrompt.setText(datas.get(position));
                    Variables.channelDataMap.get(0x9000).setByte08(MathUtil.decimal2Hex(position));
                } else if (i == R.id.tv_vox_delay_time) {
                    tvVoxDelayTime.setText(datas.get(position));
                    // Index 0 stands for 0.5S and index 15 for 2.0S; setData adds 5 and multiplies
                    // by 0.1 to get the label back.
                    Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                }
            }
        });
    }

    private void initUI() {
        // Created before any listener is attached, so onClick can always clear it.
        datas = new ArrayList<>();
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        sbtnBatterySave = inflate.findViewById(R.id.sbtn_battery_save);
        tvVOX = inflate.findViewById(R.id.tv_VOX);
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
        sbtnBeep = inflate.findViewById(R.id.sbtn_beep);
        sbtnKeySpeakPrompt = inflate.findViewById(R.id.sbtn_key_speak_prompt);
        tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);
        tvDTMFSt = inflate.findViewById(R.id.tv_DTMF_ST);
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);
        tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);
        tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);
        tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);
        sbtnBCL = inflate.findViewById(R.id.sbtn_BCL);
        ((View) sbtnBCL.getParent()).setVisibility(View.GONE);
        tvAutoKeyLock = inflate.findViewById(R.id.tv_auto_key_lock);
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);
        sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        tvRogerBeep = inflate.findViewById(R.id.tv_roger_beep);
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
        sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);
        sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);
        tvPowerOnDisplay = inflate.findViewById(R.id.tv_power_on_display);
        tvRTone = inflate.findViewById(R.id.tv_r_tone);
        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        sbtnBle = inflate.findViewById(R.id.sbtn_ble);
        ((View) sbtnBle.getParent()).setVisibility(View.GONE);
        tvTOTWarn = inflate.findViewById(R.id.tv_time_out_timer_warn);
        ((View) tvTOTWarn.getParent()).setVisibility(View.GONE);
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
        sbtnGps = inflate.findViewById(R.id.sbtn_gps_switch);
        ((View) sbtnGps.getParent()).setVisibility(View.GONE);
        tvGpsMode = inflate.findViewById(R.id.tv_gps_mode);
        ((View) tvGpsMode.getParent()).setVisibility(View.GONE);
        sbtnDisplayOneBand = inflate.findViewById(R.id.sbtn_display_one_band);
        ((View) sbtnDisplayOneBand.getParent()).setVisibility(View.GONE);
        sbtnVoxKey = inflate.findViewById(R.id.sbtn_vox_key);
        ((View) sbtnVoxKey.getParent()).setVisibility(View.GONE);
        tvGpsTimeZone = inflate.findViewById(R.id.tv_gps_time_zone);
        ((View) tvGpsTimeZone.getParent()).setVisibility(View.GONE);
        sbtnRecord = inflate.findViewById(R.id.sbtn_record);
        ((View) sbtnRecord.getParent()).setVisibility(View.GONE);
        // Only needed here to attach the adapter, so it stays a local variable.
        NestView2ListView nvlvDtmf = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        tvHangUpTime = inflate.findViewById(R.id.tv_hang_up_time);

        tvSquelchLevel.setOnClickListener(this);
        // Each switch gets its own listener instance, but every instance picks its byte by the
        // view id.
        sbtnBatterySave.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        sbtnDualFreqWait.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvTOT.setOnClickListener(this);
        sbtnBeep.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeySpeakPrompt.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvVoicePrompt.setOnClickListener(this);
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
        sbtnTailNoiseClear.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvPassRepertNoiseClear.setOnClickListener(this);
        tvPassRepertNoise.setOnClickListener(this);
        tvRogerBeep.setOnClickListener(this);
        sbtnFMRadioEnable.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkModeB.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvPowerOnDisplay.setOnClickListener(this);
        tvRTone.setOnClickListener(this);
        tvVoxDelayTime.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        sbtnBle.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvTOTWarn.setOnClickListener(this);
        tvCtcssScanSaveMode.setOnClickListener(this);
        sbtnGps.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvGpsMode.setOnClickListener(this);
        sbtnDisplayOneBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnVoxKey.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvGpsTimeZone.setOnClickListener(this);
        sbtnRecord.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        tvHangUpTime.setOnClickListener(this);
        // The adapter reads the blocks whenever it binds rows, so it shows data only once the
        // blocks are present in the map.
        mDtmfAdap = new DtmfAdap();
        nvlvDtmf.setAdapter(mDtmfAdap);
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so each tap starts from an empty list instead of adding to the previous
        // row's options.
        datas.clear();
        // Stored before the list is built, so a selection made in the dialog applies to this row.
        editView = v;
        int i = v.getId();
        // Both channel-display rows share one three-entry list, whose indexes match the values
        // setData decodes for byte 13 and byte 14.
        if (i == R.id.tv_A_channel_display_way || i == R.id.tv_B_channel_display_way) {
            datas.add(getString(R.string.channel_name));
            datas.add(getString(R.string.frequency));
            datas.add(getString(R.string.channel_num));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_DTMF_ST) {
            datas.add(getString(R.string.off));
            datas.add(getString(R.string.button));
            datas.add(getString(R.string.identity_code));
            datas.add(getString(R.string.dtmf_st_both));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_PTT_ID) {
            datas.add(getString(R.string.SendPTT_sign_0));
            datas.add(getString(R.string.SendPTT_sign_1));
            datas.add(getString(R.string.SendPTT_sign_2));
            datas.add(getString(R.string.SendPTT_sign_3));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_PTT_delay) {
            datas.add("0MS");
            datas.add("100MS");
            datas.add("200MS");
            datas.add("400MS");
            datas.add("600MS");
            datas.add("800MS");
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_VOX) {
            // Gives nine entries, "1" to "9", for the stored values 0 to 8.
            for (int j = 1; j < 10; j++) {
                datas.add(String.valueOf(j));
            }
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_alarm_mode) {
            datas.add(getString(R.string.site));
            datas.add(getString(R.string.alarm_sound));
            datas.add(getString(R.string.alarm_code));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_auto_backlight) {
            // The five entries fit stored indexes 0 to 4, which setData shows as off, 5, 10, 15
            // and 20.
            datas.add(getString(R.string.auto_backlight_0));
            datas.add(getString(R.string.auto_backlight_1));
            datas.add(getString(R.string.auto_backlight_2));
            datas.add(getString(R.string.auto_backlight_3));
            datas.add(getString(R.string.auto_backlight_4));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_auto_key_lock || i == R.id.tv_roger_beep) {
            datas.add(getString(R.string.off));
            datas.add(getString(R.string.on));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_ctcss_scan_save_mode) {
            datas.add(getString(R.string.ctcss_scan_save_mode_0));
            datas.add(getString(R.string.ctcss_scan_save_mode_1));
            datas.add(getString(R.string.ctcss_scan_save_mode_2));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_exit_menu_delay_time) {
            // Gives 5S to 50S in steps of 5, then adds a separate 60S entry, for eleven entries in
            // all.
            for (int j = 1; j <= 10; j++) {
                datas.add(String.valueOf(j * 5) + "S");
            }
            datas.add("60S");
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_gps_time_zone) {
            // Gives twenty-five entries from "-12" to "12": at j=0 the label is "-12", and at j=24
            // it is "12".
            for (int j = 0; j < 25; j++) {
                datas.add(String.valueOf(j - 12));
            }
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_hang_up_time) {
            // Gives eight entries, "3" to "10".
            for (int j = 0; j < 8; j++) {
                datas.add(String.valueOf(j + 3));
            }
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_pass_repert_noise || i == R.id.tv_pass_repert_noise_clear) {
            // Gives eleven entries from 0ms to 1000ms in steps of 100; setData shows the stored
            // index times 100.
            for (int j = 0; j < 11; j++) {
                datas.add(String.valueOf(j * 100) + "ms");
            }
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_power_on_display) {
            datas.add(getString(R.string.gt12_power_on_display_0));
            datas.add(getString(R.string.gt12_power_on_display_1));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_r_tone) {
            datas.add(getString(R.string.r_tone_0));
            datas.add(getString(R.string.r_tone_1));
            datas.add(getString(R.string.r_tone_2));
            datas.add(getString(R.string.r_tone_3));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_scan_way) {
            datas.add(getString(R.string.time));
            datas.add(getString(R.string.carrier_wave));
            datas.add(getString(R.string.search));
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_sending_break_time || i == R.id.tv_sending_duration_time) {
            datas.add("50MS");
            datas.add("100MS");
            datas.add("200MS");
            datas.add("300MS");
            datas.add("500MS");
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_squelch_level) {
            // Gives six levels, 0 to 5.
            for (int j = 0; j < 6; j++) {
                datas.add(String.valueOf(j));
            }
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_time_out_timer) {
            // The off entry takes index 0, so "15s" is at index 1, which matches how setData reads
            // values from 1 to 12.
            datas.add(getString(R.string.off));
            for (int j = 1; j <= 12; j++) {
                datas.add(String.valueOf(j * 15) + "s");
            }
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_time_out_timer_warn) {
            // Gives eleven entries, 0S to 10S.
            for (int j = 0; j <= 10; j++) {
                datas.add(String.valueOf(j) + "S");
            }
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_voice_prompt) {
            // Index 0 is English and index 1 is Chinese, the same values setData checks in byte 8.
            datas.add("English");
            datas.add("中文");
            mDialog.setDataList(datas);
        } else if (i == R.id.tv_vox_delay_time) {
            // Builds sixteen entries from 0.5S to 2.0S; String.format follows the default locale,
            // so the decimal separator can be a comma.
            for (int j = 5; j <= 20; j++) {
                datas.add(String.format("%.1f", j * 0.1) + "S");
            }
            mDialog.setDataList(datas);
        }
    }

    /**
     * Reads the five blocks and puts each known byte into its row or switch; every byte is read as
     * a hex string with Integer.parseInt(..., 16), which throws NumberFormatException if a byte
     * holds a string that is not hex.
     */
    public void setData() {
        DataByteBean data24 = Variables.channelDataMap.get(0x9000);
        DataByteBean data25 = Variables.channelDataMap.get(0x9010);
        DataByteBean data26 = Variables.channelDataMap.get(0x9020);
        DataByteBean block9030 = Variables.channelDataMap.get(0x9030);
        DataByteBean data28 = Variables.channelDataMap.get(0xa000);
        // If any one block is missing, nothing is filled in and the views keep their layout
        // defaults.
        if (data24 == null || data25 == null || data26 == null || block9030 == null || data28 == null) {
        } else {
            // Puts the four frequency limits into the resource template in the order UHF min, UHF
            // max, VHF min, VHF max.
            tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));

            tvSquelchLevel.setText(String.valueOf(Integer.parseInt(data24.getByte00(), 16)));
            sbtnBatterySave.setChecked(Integer.parseInt(data24.getByte01(), 16) != 0);
            tvVOX.setText(String.valueOf(Integer.parseInt(data24.getByte02(), 16) + 1));
            // Shows the stored index times 5, so 0 shows "off" and 3 shows "15".
            Integer backlightTime = Integer.parseInt(data24.getByte03(), 16) * 5;
            tvAutoBacklight.setText(backlightTime == 0 ? getString(R.string.off) : backlightTime + "");
            sbtnDualFreqWait.setChecked(Integer.parseInt(data24.getByte04(), 16) != 0);
            int timeOutTime = Integer.parseInt(data24.getByte05(), 16);
            // Only values from 1 to 12 map to times; 0, and anything above 12, shows "off".
            if (timeOutTime > 0 && timeOutTime <= 12) {
                tvTOT.setText((timeOutTime * 15) + "s");
            } else {
                tvTOT.setText(getString(R.string.off));
            }
            sbtnBeep.setChecked(Integer.parseInt(data24.getByte06(), 16) != 0);
            sbtnKeySpeakPrompt.setChecked(Integer.parseInt(data24.getByte07(), 16) != 0);
            // Values other than 0 and 1 leave the text as it was; several of the chains below do
            // the same with no fallback.
            if (Integer.parseInt(data24.getByte08(), 16) == 0) {
                tvVoicePrompt.setText("English");
            } else if (Integer.parseInt(data24.getByte08(), 16) == 1) {
                tvVoicePrompt.setText("中文");
            }
            if (Integer.parseInt(data24.getByte09(), 16) == 0) {
                tvDTMFSt.setText(getString(R.string.off));
            } else if (Integer.parseInt(data24.getByte09(), 16) == 1) {
                tvDTMFSt.setText(getString(R.string.button));
            } else if (Integer.parseInt(data24.getByte09(), 16) == 2) {
                tvDTMFSt.setText(getString(R.string.identity_code));
            } else if (Integer.parseInt(data24.getByte09(), 16) == 3) {
                tvDTMFSt.setText(getString(R.string.dtmf_st_both));
            }
            if (Integer.parseInt(data24.getByte10(), 16) == 0) {
                tvScanWay.setText(getString(R.string.time));
            } else if (Integer.parseInt(data24.getByte10(), 16) == 1) {
                tvScanWay.setText(getString(R.string.carrier_wave));
            } else if (Integer.parseInt(data24.getByte10(), 16) == 2) {
                tvScanWay.setText(getString(R.string.search));
            }
            String[] pttDelays = {"0MS", "100MS", "200MS", "400MS", "600MS", "800MS"};
            int pttDelay = Integer.parseInt(data24.getByte12(), 16);
            // Indexes inside the table show its label; any other value shows the raw number with
            // "s", so 7 shows "7s".
            tvPTTDelay.setText(pttDelay < pttDelays.length ? pttDelays[pttDelay] : pttDelay + "s");
            if (Integer.parseInt(data24.getByte13(), 16) == 0) {
                tvAChannelDisplayWay.setText(getString(R.string.channel_name));
            } else if (Integer.parseInt(data24.getByte13(), 16) == 1) {
                tvAChannelDisplayWay.setText(getString(R.string.frequency));
            } else if (Integer.parseInt(data24.getByte13(), 16) == 2) {
                tvAChannelDisplayWay.setText(getString(R.string.channel_num));
            }
            // Decodes the same way as the A-channel byte, only with the checks in a different
            // order.
            if (Integer.parseInt(data24.getByte14(), 16) == 1) {
                tvBChannelDisplayWay.setText(getString(R.string.frequency));
            } else if (Integer.parseInt(data24.getByte14(), 16) == 2) {
                tvBChannelDisplayWay.setText(getString(R.string.channel_num));
            } else if (Integer.parseInt(data24.getByte14(), 16) == 0) {
                tvBChannelDisplayWay.setText(getString(R.string.channel_name));
            }
            // Any nonzero value counts as on.
            if (Integer.parseInt(data25.getByte00(), 16) == 0) {
                tvAutoKeyLock.setText(getString(R.string.off));
            } else {
                tvAutoKeyLock.setText(getString(R.string.on));
            }
            if (Integer.parseInt(data25.getByte01(), 16) == 0) {
                tvAlarmMode.setText(getString(R.string.site));
            } else if (Integer.parseInt(data25.getByte01(), 16) == 1) {
                tvAlarmMode.setText(getString(R.string.alarm_sound));
            } else if (Integer.parseInt(data25.getByte01(), 16) == 2) {
                tvAlarmMode.setText(getString(R.string.alarm_code));
            }
            sbtnAlarmTone.setChecked(Integer.parseInt(data25.getByte02(), 16) != 0);
            sbtnTailNoiseClear.setChecked(Integer.parseInt(data25.getByte04(), 16) != 0);
            tvPassRepertNoiseClear.setText((Integer.parseInt(data25.getByte05(), 16) * 100) + "ms");
            tvPassRepertNoise.setText((Integer.parseInt(data25.getByte06(), 16) * 100) + "ms");
            // Unlike auto key lock, only exactly 1 counts as on; every other value shows off.
            if (Integer.parseInt(data25.getByte07(), 16) == 1) {
                tvRogerBeep.setText(getString(R.string.on));
            } else {
                tvRogerBeep.setText(getString(R.string.off));
            }
            sbtnFMRadioEnable.setChecked(Integer.parseInt(data25.getByte09(), 16) != 0);
            // Both work-mode switches read the same byte, each testing the bit index (0 or 4)
            // that the listener writes.
            int[] workModeBits = MathUtil.hex2BinaryInt(data25.getByte10());
            sbtnWorkMode.setChecked(workModeBits[0] == 1);
            sbtnWorkModeB.setChecked(workModeBits[0 + 4] == 1);
            sbtnKeyboardLock.setChecked(Integer.parseInt(data25.getByte11(), 16) != 0);
            // Only value 1 picks the second label; every other value falls back to the first.
            if (Integer.parseInt(data25.getByte12(), 16) == 1) {
                tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_1));
            } else {
                tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_0));
            }
            if (Integer.parseInt(data25.getByte13(), 16) == 0) {
                tvRTone.setText(getString(R.string.r_tone_0));
            } else if (Integer.parseInt(data25.getByte13(), 16) == 1) {
                tvRTone.setText(getString(R.string.r_tone_1));
            } else if (Integer.parseInt(data25.getByte13(), 16) == 2) {
                tvRTone.setText(getString(R.string.r_tone_2));
            } else if (Integer.parseInt(data25.getByte13(), 16) == 3) {
                tvRTone.setText(getString(R.string.r_tone_3));
            } else {
                tvRTone.setText(getString(R.string.r_tone_0));
            }
            // Adds 5 and multiplies by 0.1, so a stored 0 shows "0.5S" and 15 shows "2.0S",
            // matching the dialog list.
            tvVoxDelayTime.setText(String.format("%.1f", (Integer.parseInt(data26.getByte00(), 16) + 5) * 0.1) + "S");
            // Value 10 is the separate 60S entry; other values show (value + 1) × 5, so 3 shows
            // "20S".
            if (Integer.parseInt(data26.getByte01(), 16) == 10) {
                tvExitMenuDelayTime.setText("60S");
            } else {
                tvExitMenuDelayTime.setText(((Integer.parseInt(data26.getByte01(), 16) + 1) * 5 + "S"));
            }
            if (Integer.parseInt(data26.getByte11(), 16) == 1) {
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
            } else if (Integer.parseInt(data26.getByte11(), 16) == 2) {
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
            } else {
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
            }
            // Adds 3 back to the stored index, so 0 shows "3s".
            tvHangUpTime.setText((Integer.parseInt(block9030.getByte09(), 16) + 3) + "s");
            // Values 1 to 4 map to 100MS to 500MS; 0 and any value not listed show 50MS.
            if (Integer.parseInt(data28.getByte07(), 16) == 1) {
                tvDurationTime.setText("100MS");
            } else if (Integer.parseInt(data28.getByte07(), 16) == 2) {
                tvDurationTime.setText("200MS");
            } else if (Integer.parseInt(data28.getByte07(), 16) == 3) {
                tvDurationTime.setText("300MS");
            } else if (Integer.parseInt(data28.getByte07(), 16) == 4) {
                tvDurationTime.setText("500MS");
            } else {
                tvDurationTime.setText("50MS");
            }
            if (Integer.parseInt(data28.getByte08(), 16) == 1) {
                tvBreakTime.setText("100MS");
            } else if (Integer.parseInt(data28.getByte08(), 16) == 2) {
                tvBreakTime.setText("200MS");
            } else if (Integer.parseInt(data28.getByte08(), 16) == 3) {
                tvBreakTime.setText("300MS");
            } else if (Integer.parseInt(data28.getByte08(), 16) == 4) {
                tvBreakTime.setText("500MS");
            } else {
                tvBreakTime.setText("50MS");
            }
            // Only values from 0 to 3 have labels; other values leave the row's text as it was.
            if (Integer.parseInt(data24.getByte11(), 16) == 0) {
                tvPTT_id.setText(getString(R.string.SendPTT_sign_0));
            } else if (Integer.parseInt(data24.getByte11(), 16) == 1) {
                tvPTT_id.setText(getString(R.string.SendPTT_sign_1));
            } else if (Integer.parseInt(data24.getByte11(), 16) == 2) {
                tvPTT_id.setText(getString(R.string.SendPTT_sign_2));
            } else if (Integer.parseInt(data24.getByte11(), 16) == 3) {
                tvPTT_id.setText(getString(R.string.SendPTT_sign_3));
            }
            // Rebinds the DTMF rows, so each one reads its current value again through IdCodeUtil.
            mDtmfAdap.notifyDataSetChanged();
        }
    }

    /**
     * Always accepts, so callers that check it never see this page rejected.
     */
    public boolean isRightData() {
        return true;
    }

    private void initViewListener() {
    }

    // Packs six hex digits into bytes 13-15; byte 12 flags the password as set
    public static void set_power_on_pass(String newSt) {

        // Null or empty input returns before any byte is cleared, so the stored password stays as
        // it is.
        if (newSt == null || TextUtils.equals("", newSt))
        {
            return;
        }
        DataByteBean block9030 = Variables.channelDataMap.get(0x9030);
        if (block9030 == null) {
            return;
        }
        // Clears the flag and the three value bytes first, so all-zero input leaves the password
        // unset.
        block9030.setByte12("00");
        block9030.setByte13("00");
        block9030.setByte14("00");
        block9030.setByte15("00");
        // Pads on the right with zeros up to six characters, so "12" becomes "120000"; longer
        // input is kept as is, and only its first six characters are used below.
        for (int i = newSt.length(); i < 6; i++) {
            newSt += "0";
        }

        // After padding the length is always at least six, so in practice only the all-zero check
        // can skip the packing.
        if (newSt.length() >= 6&&TextUtils.equals(newSt,"000000")==false) {
            block9030.setByte12("01");
            // Reads each character as one hex digit; a character outside 0-9, a-f or A-F makes
            // parseInt throw NumberFormatException, after the flag has already been set.
            int a0 = Integer.parseInt(newSt.substring(0, 1), 16);
            int a1 = Integer.parseInt(newSt.substring(1, 2), 16);
            int b0 = Integer.parseInt(newSt.substring(2, 3), 16);
            int b1 = Integer.parseInt(newSt.substring(3, 4), 16);
            int c0 = Integer.parseInt(newSt.substring(4, 5), 16);
            int c1 = Integer.parseInt(newSt.substring(5, 6), 16);
            // Packs two digits into one byte value, so "12AB34" gives 0x12, 0xAB and 0x34 for
            // bytes 13, 14 and 15.
            int A = (a0<<4)|a1;
            int B = (b0<<4)|b1;
            int C = (c0<<4)|c1;

            block9030.setByte13(MathUtil.decimal2Hex(A));
            block9030.setByte14(MathUtil.decimal2Hex(B));
            block9030.setByte15(MathUtil.decimal2Hex(C));
        }
    }

    /**
     * Reverses set_power_on_pass: returns "000000" when block 0x9030 is missing or its flag byte
     * is zero, and otherwise the six hex characters held in bytes 13 to 15.
     */
    public static String get_power_on_pass() {
        DataByteBean block9030 = Variables.channelDataMap.get(0x9030);
        String pass="000000";
        if (block9030 == null) {
            return pass;
        }

        // Any nonzero flag counts as set, not only the "01" that set_power_on_pass writes.
        int state = Integer.parseInt(block9030.getByte12(), 16);
        if (state != 0) {
            pass = "";

            // Takes the first two characters of each byte string, so every stored byte needs at
            // least two characters or charAt throws.
            pass += block9030.getByte13().charAt(0);
            pass += block9030.getByte13().charAt(1);

            pass += block9030.getByte14().charAt(0);
            pass += block9030.getByte14().charAt(1);

            pass += block9030.getByte15().charAt(0);
            pass += block9030.getByte15().charAt(1);


        }
        return pass;
    }

    /**
     * Lists DTMF code rows, where every row edits a value in the shared blocks; one instance
     * serves as the focus listener and the text watcher for every field, so edits are routed
     * through its position field.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Set from the tag of the field that gained focus last; onTextChanged uses it to choose
         * which stored value to write.
         */
        private int position;

        @Override
        public Holder onCreateHolder() {
            // Each holder has three edit fields, and bindHolder shows only the one that fits the
            // row.
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf_uv5rh, null));
        }

        @Override
        public void bindHolder(final Holder holder, int position) {
            // Rows 1 to 20 edit DTMF codes at indexes 0 to 19 of block 0xa020; row 1, for example,
            // maps to index 0.
            if (position > 0 && position <= 20) {
                holder.mTvName.setText(String.valueOf(position));

                holder.mEtValue6.setText(IdCodeUtil.get_dtmf_6(0xa020, position - 1));
                // The tag carries the row position, which onFocusChange copies into the adapter's
                // position field.
                holder.mEtValue6.setTag(position);
                holder.mEtValue6.setOnFocusChangeListener(this);
                holder.mEtValue6.setVisibility(View.VISIBLE);
                // Hides the fields that belong to other row types, because a recycled holder may
                // still show a field from an earlier row.
                holder.mEtValue.setVisibility(View.GONE);
                holder.mEtValuePass.setVisibility(View.GONE);
            } else if (position == 0) {
                holder.mTvName.setText(getString(R.string.radio_id));

                // Row 0 edits the radio ID stored at index 0 of block 0xa000.
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xa000, 0));
                holder.mEtValue.setTag(position);
                holder.mEtValue.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.VISIBLE);
                holder.mEtValue6.setVisibility(View.GONE);
                holder.mEtValuePass.setVisibility(View.GONE);
            } else if (position == 21) {
                holder.mTvName.setText(getString(R.string.power_on_pass));

                holder.mEtValuePass.setText(OptionalFeaturesFrag.get_power_on_pass());
                holder.mEtValuePass.setTag(position);
                holder.mEtValuePass.setOnFocusChangeListener(this);
                holder.mEtValuePass.setVisibility(View.VISIBLE);
                holder.mEtValue.setVisibility(View.GONE);
                holder.mEtValue6.setVisibility(View.GONE);
            }
        }

        @Override
        public int getAdapCount() {
            // Gives 21 rows: the radio ID row at position 0 and DTMF rows at positions 1 to 20.
            return 1 + 20;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Writes on every keystroke, so the stored value always follows the field's current text;
         * the position field decides which value is written.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newStr = s.toString();
            if (position > 0 && position <= 20) {
                IdCodeUtil.set_dtmf_6(0xa020, position - 1, newStr);
            } else if (position == 0) {
                IdCodeUtil.set_dtmf_5(0xa000, 0, newStr);

            } else if (position == 21) {
                OptionalFeaturesFrag.set_power_on_pass(newStr);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only EditText fields have this listener set, so the cast holds for every view that
            // reaches it.
            EditText editText = (EditText) v;
            if (hasFocus) {
                // The watcher is attached only while the field has focus, so the setText calls in
                // bindHolder on fields without focus do not write back to the blocks.
                editText.addTextChangedListener(this);
                position = (Integer) editText.getTag();
            } else {
                // Removed on focus loss, so typing in the next field cannot be sent to this row's
                // position.
                editText.removeTextChangedListener(this);
            }
        }

        /**
         * Holds the row label and the three edit fields, one for each type of row.
         */
        class Holder extends BaseAdap.Holder {
            private final TextView mTvName;
            private final EditText mEtValue;
            private final EditText mEtValue6;
            private final EditText mEtValuePass;

            protected Holder(View itemView) {
                super(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mEtValue = itemView.findViewById(R.id.et_value);
                mEtValue6 = itemView.findViewById(R.id.et_value_6);
                mEtValuePass = itemView.findViewById(R.id.et_value_pass);
            }
        }
    }

    /**
     * Handles every switch: it stores 1 when the switch field reports checked and 0 otherwise,
     * reading the state from the switch field rather than from isOpen.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isOpen) {
            int i = v.getId();
            if (i == R.id.sbtn_BCL) {
                // Each branch writes to a byte that setData either reads back as a switch or does
                // not show on this page.
                Variables.channelDataMap.get(0x9000).setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_FM_radio_enable) {
                Variables.channelDataMap.get(0x9010).setByte09(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_alarm_tone) {
                Variables.channelDataMap.get(0x9010).setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_battery_save) {
                Variables.channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(sbtnBatterySave.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_beep) {
                Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(sbtnBeep.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_ble) {
                Variables.channelDataMap.get(0x9020).setByte02(MathUtil.decimal2Hex(sbtnBle.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_display_one_band) {
                Variables.channelDataMap.get(0x9030).setByte08(MathUtil.decimal2Hex(sbtnDisplayOneBand.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_dual_freq_wait) {
                Variables.channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_gps_switch) {
                Variables.channelDataMap.get(0x9030).setByte00(MathUtil.decimal2Hex(sbtnGps.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_key_speak_prompt) {
                Variables.channelDataMap.get(0x9000).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_keyboard_lock) {
                Variables.channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_record) {
                Variables.channelDataMap.get(0x9030).setByte13(MathUtil.decimal2Hex(sbtnRecord.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_tail_noise_clear) {
                Variables.channelDataMap.get(0x9010).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_vox_key) {
                Variables.channelDataMap.get(0x9030).setByte10(MathUtil.decimal2Hex(sbtnVoxKey.isChecked() ? 1 : 0));
            } else if (i == R.id.sbtn_work_mode) {
                // Reads, changes and writes the byte, so the bit at index 4 that the B switch owns
                // keeps its value; the B branch below does the same for bit 0.
                int[] binaryIntA = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                if (sbtnWorkMode.isChecked()) {
                    binaryIntA[0] = 1;
                } else {
                    binaryIntA[0] = 0;
                }
                // Turns the bit array back into a hex byte string and stores it in place of byte
                // 10.
                Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(binaryIntA, 2));
            } else if (i == R.id.sbtn_work_mode_b) {
                int[] binaryIntA = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                if (sbtnWorkModeB.isChecked()) {
                    binaryIntA[0 + 4] = 1;
                } else {
                    binaryIntA[0 + 4] = 0;
                }
                Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(binaryIntA, 2));
            }
        }
    }
}

/*
 * Shows and edits a radio's optional-feature settings, held as hex byte strings in the shared
 * Variables.channelDataMap blocks keyed 0x9000, 0x9010, 0x9020, 0x9030 and 0xa000, plus DTMF and
 * zone blocks reached through IdCodeUtil. onCreateView builds the view once, wires the choice rows
 * and switches, and then setData decodes the stored bytes into labels and switch states. Tapping a
 * choice row runs onClick, which fills the shared datas list and records the tapped view in
 * editView. The dialog's onItemClick then writes the chosen position back into the matching byte,
 * so the list position is the stored value. Switches write 1 or 0 through
 * OnSwitchBtnChangeListener, DtmfAdap edits the radio id, DTMF codes, DTMF names and zone names,
 * and the static get_dead_code and set_dead_code pair store a DTMF code of up to six characters in
 * block 0xa010.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV20;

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
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, kept for the fragment's lifetime so that a second onCreateView returns the same
     * tree instead of inflating and wiring it again.
     */
    private View inflate;
    private TextView tvVoxDelayTime, tvGpsTimeZone;
    private SwitchButton sbtnKeyboardLock, sbtnGps, sbtnDisplayOneBand, sbtnVoxKey, sbtnReset, sbtnRecord;
    private TextView tvUhfVhfScope, tvSquelchLevel, tvVOX, tvAutoBacklight, tvTOT, tvVoicePrompt, tvDTMFSt, tvScanWay, tvPTTDelay, tvAChannelDisplayWay, tvBChannelDisplayWay, tvAutoKeyLock, tvAlarmMode, tvPromptTone;
    private TextView tvPassRepertNoiseClear, tvPassRepertNoise, tvRogerBeep, tvPowerOnDisplay, tvRTone, tvExitMenuDelayTime, tvCtcssScanSaveMode, tvGpsMode, tvTOTWarn, tvPTT_id, tvHangUpTime;
    private TextView tvDurationTime, tvBreakTime;
    private SwitchButton sbtnBatterySave, sbtnDualFreqWait, sbtnKeySpeakPrompt, sbtnBeep;
    private SwitchButton sbtnBCL, sbtnAlarmTone, sbtnTailNoiseClear, sbtnFMRadioEnable, sbtnWorkMode, sbtnWorkModeB, sbtnBle;
    /**
     * A single dialog serves every choice row. onClick refills its list, and onItemClick decides
     * which setting to write by looking at editView.
     */
    private ListViewDialog mDialog;
    /**
     * Choice labels for the row that was tapped last. onClick clears and rebuilds this list, and
     * onItemClick reads the label at the chosen position from it, so it has to still hold that
     * row's list when the item is picked.
     */
    private ArrayList<String> datas;
    /**
     * The row whose tap opened the dialog. onItemClick switches on its id, so onClick must set it
     * before any item can be chosen.
     */
    private View editView;
    private DtmfAdap mDtmfAdap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call. A later call, for example after the fragment's view
        // was destroyed and is being recreated, reuses the stored tree with its listeners and its
        // last shown values.
        if (inflate == null) {
            // Inflated without a parent, so the layout is not attached here; the fragment
            // framework attaches the returned view.
            inflate = inflater.inflate(R.layout.optional_bfuv20, null);
            initUI();
            initDialog();
            initViewListener();
            // setData runs after initUI and initDialog, so every view it fills and the adapter it
            // notifies already exist.
            setData();
        }
        return inflate;
    }

    /**
     * Creates the shared choice dialog. Its item callback turns a picked position into both the
     * row's label and the stored byte, and it relies on the state that onClick left in editView
     * and datas.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {

            }

            // position indexes the datas list that onClick built for editView. Each case shows a
            // label and stores position through decimal2Hex into the byte that setData reads for
            // the same row.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (editView.getId()) {
                    // Labels here are 0 to 5 and equal their positions, so the position itself is
                    // shown. Picking 3 shows "3" and stores 3 in byte00 of 0x9000.
                    case R.id.tv_squelch_level:
                        tvSquelchLevel.setText(String.valueOf(position));
                        // decimal2Hex turns the position into the hex string form that setData
                        // later parses with radix 16.
                        Variables.channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // The VOX list starts at label "1", so position 0 is stored for "1". setData
                    // adds 1 back when it shows the stored value.
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    // Position 2 is stored for the third label. setData multiplies the stored
                    // value by 5, so stored 2 is shown as 10.
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    // This setting lives in block 0x9010, not 0x9000, even though the cases around
                    // it write 0x9000.
                    case R.id.tv_power_on_display:
                        tvPowerOnDisplay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    // Position 0 is "off" and position n from 1 to 12 is 15*n seconds. Picking
                    // "60s" stores 4, and setData shows 15*4 = 60s for it.
                    case R.id.tv_time_out_timer: {
                        tvTOT.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    }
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
                        Variables.channelDataMap.get(0x9000).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    // Position n stands for n*100 ms in a 16-entry list. Picking "300ms" stores 3.
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    // A and B use the same three-label list built by one onClick branch, but they
                    // write separate bytes, 13 and 14 of 0x9000.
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
                    case R.id.tv_prompt_tone:
                        tvPromptTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    // Both repeater noise rows use the same 0 to 1000 ms list built in onClick.
                    // Position n is stored and shown by setData as n*100 ms.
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
                        Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    // The list runs from 3 to 10, so position 0 is stored for "3". setData adds 3
                    // back, so stored 2 is shown as 5s.
                    case R.id.tv_hang_up_time:
                        tvHangUpTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    // The list starts at 0.5S, so position 0 stands for 0.5S and position 15 for
                    // 2.0S. setData computes 0.1*(stored+5).
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // Positions 0 to 9 stand for 5S to 50S in steps of 5, and position 10 stands
                    // for "60S". setData special-cases stored 10 for that reason.
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer_warn:
                        tvTOTWarn.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ctcss_scan_save_mode:
                        tvCtcssScanSaveMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_gps_mode:
                        tvGpsMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // The list runs from -12 to 12, so position 12 is stored for zone 0. setData
                    // subtracts 12 to get the zone back.
                    case R.id.tv_gps_time_zone:
                        tvGpsTimeZone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    // The shown text is the chosen label; position 2 (200MS) stores 2. setData
                    // shows the stored position with the same labels.
                    case R.id.tv_sending_duration_time:
                        tvDurationTime.setText(datas.get(position).replace("MS", "ms"));
                        Variables.channelDataMap.get(0xa000).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    // Uses the same five-entry list and the same lower-casing as the duration row,
                    // but writes byte08 of 0xa000.
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position).replace("MS", "ms"));
                        Variables.channelDataMap.get(0xa000).setByte08(MathUtil.decimal2Hex(position));
                        break;

                }
            }
        });
    }

    /**
     * Looks up every view and binds listeners. Text rows go to this fragment's onClick, and each
     * switch gets its own OnSwitchBtnChangeListener instance, which dispatches on the view id.
     */
    private void initUI() {
        // Created before any listener is bound, so onClick never runs against a null list.
        datas = new ArrayList<>();
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        sbtnBatterySave = inflate.findViewById(R.id.sbtn_battery_save);
        tvVOX = inflate.findViewById(R.id.tv_VOX);
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
        sbtnBeep = inflate.findViewById(R.id.sbtn_beep);
        ((View) sbtnBeep.getParent()).setVisibility(View.GONE);
        sbtnKeySpeakPrompt = inflate.findViewById(R.id.sbtn_key_speak_prompt);
        ((View) sbtnKeySpeakPrompt.getParent()).setVisibility(View.GONE);
        tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);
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
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
        sbtnGps = inflate.findViewById(R.id.sbtn_gps_switch);
        tvGpsMode = inflate.findViewById(R.id.tv_gps_mode);
        sbtnDisplayOneBand = inflate.findViewById(R.id.sbtn_display_one_band);
        ((View) sbtnDisplayOneBand.getParent()).setVisibility(View.GONE);
        sbtnVoxKey = inflate.findViewById(R.id.sbtn_vox_key);
        tvGpsTimeZone = inflate.findViewById(R.id.tv_gps_time_zone);
        ((View) tvGpsTimeZone.getParent()).setVisibility(View.GONE);
        sbtnRecord = inflate.findViewById(R.id.sbtn_record);
        ((View) sbtnRecord.getParent()).setVisibility(View.GONE);
        sbtnReset = inflate.findViewById(R.id.sbtn_reset);
        tvPromptTone = inflate.findViewById(R.id.tv_prompt_tone);
        tvHangUpTime = inflate.findViewById(R.id.tv_hang_up_time);
        // Only the adapter is attached to this list, so no field is kept for it.
        NestView2ListView nvlvDtmf = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        // Each text row shares this fragment as its click listener. onClick then tells the rows
        // apart by view id.
        tvSquelchLevel.setOnClickListener(this);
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
        sbtnReset.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvPromptTone.setOnClickListener(this);
        tvHangUpTime.setOnClickListener(this);
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);

        // The adapter reads its rows from IdCodeUtil when they are bound. setData refreshes it
        // with notifyDataSetChanged.
        mDtmfAdap = new DtmfAdap();
        nvlvDtmf.setAdapter(mDtmfAdap);

    }

    /**
     * Decodes the stored hex bytes into labels and switch states for every row. It can be called
     * again after the map changes to refresh the screen.
     */
    public void setData() {
        DataByteBean block9000 = Variables.channelDataMap.get(0x9000);
        DataByteBean block9010 = Variables.channelDataMap.get(0x9010);
        DataByteBean block9020 = Variables.channelDataMap.get(0x9020);
        DataByteBean block9030 = Variables.channelDataMap.get(0x9030);
        DataByteBean blockA000 = Variables.channelDataMap.get(0xa000);
        // If any of the five blocks is missing, nothing is shown from the map, including the
        // frequency range and DTMF rows below, and the views keep their earlier contents.
        if (null == block9000 || null == block9010 || null == block9020 || null == block9030 || null == blockA000) {
            return;
        }
        // The frequency range text is built from the four Variables limits through the resource
        // format string, not from a map block.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
        // Squelch is shown as the raw stored number. Stored "03" parses to 3 and is shown as "3".
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(block9000.getByte00(), 16)));
        sbtnBatterySave.setChecked(Integer.parseInt(block9000.getByte01(), 16) != 0);
        Integer vox = Integer.parseInt(block9000.getByte02(), 16);
        // Stored 0 is shown as 1, which matches the VOX list in onClick, where position 0 is
        // labelled "1".
        tvVOX.setText(String.valueOf(vox + 1));
        // Stored 3 becomes 15. Stored 0 becomes 0, which is shown with the off string.
        Integer autoBacklight = Integer.parseInt(block9000.getByte03(), 16) * 5;
        tvAutoBacklight.setText(autoBacklight == 0 ? getString(R.string.off) : (autoBacklight + ""));
        sbtnDualFreqWait.setChecked(Integer.parseInt(block9000.getByte04(), 16) != 0);
        int tot = Integer.parseInt(block9000.getByte05(), 16);
        // Values from 1 to 12 are shown as 15-second steps, so stored 8 is shown as 120s. Stored 0
        // and anything above 12 are shown as off.
        if (tot > 0 && tot <= 12) tvTOT.setText((15 * tot) + "s");
        else tvTOT.setText(getString(R.string.off));
        // Only the values 0 to 3 change the label. Any other stored value leaves the text the row
        // already had.
        if (Integer.parseInt(block9000.getByte06(), 16) == 0)
            tvPromptTone.setText(getString(R.string.off));
        else if (Integer.parseInt(block9000.getByte06(), 16) == 1)
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_1));
        else if (Integer.parseInt(block9000.getByte06(), 16) == 2)
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_2));
        else if (Integer.parseInt(block9000.getByte06(), 16) == 3)
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_3));
        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(block9000.getByte07(), 16) != 0);
        // Only 0 and 1 are recognised, in the same order as the onClick list. Other values leave
        // the previous text.
        if (Integer.parseInt(block9000.getByte08(), 16) == 0) tvVoicePrompt.setText("English");
        else if (Integer.parseInt(block9000.getByte08(), 16) == 1) tvVoicePrompt.setText("中文");
        if (Integer.parseInt(block9000.getByte09(), 16) == 0) tvDTMFSt.setText(getString(R.string.off));
        else if (Integer.parseInt(block9000.getByte09(), 16) == 1)
            tvDTMFSt.setText(getString(R.string.button));
        else if (Integer.parseInt(block9000.getByte09(), 16) == 2)
            tvDTMFSt.setText(getString(R.string.identity_code));
        else if (Integer.parseInt(block9000.getByte09(), 16) == 3)
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        if (Integer.parseInt(block9000.getByte10(), 16) == 0) tvScanWay.setText(getString(R.string.time));
        else if (Integer.parseInt(block9000.getByte10(), 16) == 1)
            tvScanWay.setText(getString(R.string.carrier_wave));
        else if (Integer.parseInt(block9000.getByte10(), 16) == 2)
            tvScanWay.setText(getString(R.string.search));
        // Stored 7 is shown as 700ms. There is no upper bound here, unlike the 16-entry list in
        // onClick.
        int pttDelay = Integer.parseInt(block9000.getByte12(), 16);
        tvPTTDelay.setText((100 * pttDelay) + "ms");
        if (Integer.parseInt(block9000.getByte13(), 16) == 0)
            tvAChannelDisplayWay.setText(getString(R.string.channel_name));
        else if (Integer.parseInt(block9000.getByte13(), 16) == 1)
            tvAChannelDisplayWay.setText(getString(R.string.frequency));
        else if (Integer.parseInt(block9000.getByte13(), 16) == 2)
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        // The same three labels as A, tested in a different order. Stored 0 is the channel name, 1
        // the frequency and 2 the channel number.
        if (Integer.parseInt(block9000.getByte14(), 16) == 1)
            tvBChannelDisplayWay.setText(getString(R.string.frequency));
        else if (Integer.parseInt(block9000.getByte14(), 16) == 2)
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        else if (Integer.parseInt(block9000.getByte14(), 16) == 0)
            tvBChannelDisplayWay.setText(getString(R.string.channel_name));
        sbtnBCL.setChecked(Integer.parseInt(block9000.getByte15(), 16) != 0);
        // Any nonzero value is shown as on, not just 1.
        if (Integer.parseInt(block9010.getByte00(), 16) == 0)
            tvAutoKeyLock.setText(getString(R.string.off));
        else tvAutoKeyLock.setText(getString(R.string.on));
        if (Integer.parseInt(block9010.getByte01(), 16) == 0) tvAlarmMode.setText(getString(R.string.site));
        else if (Integer.parseInt(block9010.getByte01(), 16) == 1)
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        else if (Integer.parseInt(block9010.getByte01(), 16) == 2)
            tvAlarmMode.setText(getString(R.string.alarm_code));
        sbtnAlarmTone.setChecked(Integer.parseInt(block9010.getByte02(), 16) != 0);
        sbtnTailNoiseClear.setChecked(Integer.parseInt(block9010.getByte04(), 16) != 0);
        // Stored 5 is shown as 500ms. The next line uses the same rule for byte06.
        tvPassRepertNoiseClear.setText((100 * Integer.parseInt(block9010.getByte05(), 16)) + "ms");
        tvPassRepertNoise.setText((100 * Integer.parseInt(block9010.getByte06(), 16)) + "ms");
        // Values 1 and 2 get their own labels. Anything else, including 0, is shown as off, which
        // matches position 0 in onClick.
        if (Integer.parseInt(block9010.getByte07(), 16) == 1) tvRogerBeep.setText(getString(R.string.roger_beep_1));
        else if (Integer.parseInt(block9010.getByte07(), 16) == 2) tvRogerBeep.setText(getString(R.string.roger_beep_2));
        else tvRogerBeep.setText(getString(R.string.off));
        sbtnFMRadioEnable.setChecked(Integer.parseInt(block9010.getByte09(), 16) != 0);
        // Each work mode switch reads only its own bit, the same bit onSwitchBtnChange edits.
        sbtnWorkMode.setChecked(MathUtil.hex2BinaryInt(block9010.getByte10())[0] != 0);
        sbtnWorkModeB.setChecked(MathUtil.hex2BinaryInt(block9010.getByte10())[4] != 0);
        sbtnKeyboardLock.setChecked(Integer.parseInt(block9010.getByte11(), 16) != 0);
        if (Integer.parseInt(block9010.getByte12(), 16) == 1)
            tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_1));
        else tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_0));
        // Values 0 to 3 match the onClick list, and any other value falls back to the label for 0.
        if (Integer.parseInt(block9010.getByte13(), 16) == 0) tvRTone.setText(getString(R.string.r_tone_0));
        else if (Integer.parseInt(block9010.getByte13(), 16) == 1)
            tvRTone.setText(getString(R.string.r_tone_1));
        else if (Integer.parseInt(block9010.getByte13(), 16) == 2)
            tvRTone.setText(getString(R.string.r_tone_2));
        else if (Integer.parseInt(block9010.getByte13(), 16) == 3)
            tvRTone.setText(getString(R.string.r_tone_3));
        else tvRTone.setText(getString(R.string.r_tone_0));
        // Stored 3 gives 0.1*(3+5) = 0.8, shown as "0.8S". "%.1f" keeps one decimal, so the text
        // matches the labels onClick builds.
        tvVoxDelayTime.setText(String.format("%.1f", 0.1 * (Integer.parseInt(block9020.getByte00(), 16) + 5)) + "S");
        // Stored 10 is shown as "60S". Otherwise the label is 5*(stored+1), so stored 2 is shown
        // as "15S".
        if (Integer.parseInt(block9020.getByte01(), 16) == 10) tvExitMenuDelayTime.setText("60S");
        else
            tvExitMenuDelayTime.setText((5 * (Integer.parseInt(block9020.getByte01(), 16) + 1)) + "S");
        sbtnBle.setChecked(Integer.parseInt(block9020.getByte02(), 16) != 0);
        // The stored value is the seconds count itself, because position n in the onClick list is
        // labelled "nS".
        tvTOTWarn.setText(Integer.parseInt(block9020.getByte08(), 16) + "S");
        // Values 1 and 2 have their own labels, and anything else is shown as mode 0.
        if (Integer.parseInt(block9020.getByte11(), 16) == 1)
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
        else if (Integer.parseInt(block9020.getByte11(), 16) == 2)
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
        else tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
        // Each switch below is checked for any nonzero byte. Switches whose rows are hidden in
        // initUI are still filled.
        sbtnGps.setChecked(Integer.parseInt(block9030.getByte00(), 16) != 0);
        if (Integer.parseInt(block9030.getByte01(), 16) == 1)
            tvGpsMode.setText(getString(R.string.gps_mode_1));
        else if (Integer.parseInt(block9030.getByte01(), 16) == 2)
            tvGpsMode.setText(getString(R.string.gps_mode_2));
        else tvGpsMode.setText(getString(R.string.gps_mode_0));
        sbtnReset.setChecked(Integer.parseInt(block9030.getByte07(), 16) != 0);
        sbtnDisplayOneBand.setChecked(Integer.parseInt(block9030.getByte08(), 16) != 0);
        // Adds the 3 that onClick left out of the list positions, so stored 0 is shown as 3s.
        tvHangUpTime.setText((Integer.parseInt(block9030.getByte09(), 16) + 3) + "s");
        sbtnVoxKey.setChecked(Integer.parseInt(block9030.getByte10(), 16) != 0);
        // Stored 20 is shown as zone 8. Stored 0 is shown as -12.
        int i = Integer.parseInt(block9030.getByte11(), 16) - 12;
        tvGpsTimeZone.setText(String.valueOf(i));
        sbtnRecord.setChecked(Integer.parseInt(block9030.getByte13(), 16) != 0);
        // Both bytes are list positions, not milliseconds. The lookup below shows them as labels.
        int sdt = Integer.parseInt(blockA000.getByte07(), 16);
        int sbt = Integer.parseInt(blockA000.getByte08(), 16);
        // Both times store the position in the 50/100/200/300/500 ms list onClick offers. Stored
        // 2 shows 200ms; a value past the list shows 50ms.
        String[] dtmfTimes = {"50ms", "100ms", "200ms", "300ms", "500ms"};
        tvDurationTime.setText(sdt < dtmfTimes.length ? dtmfTimes[sdt] : dtmfTimes[0]);
        tvBreakTime.setText(sbt < dtmfTimes.length ? dtmfTimes[sbt] : dtmfTimes[0]);

        // Values 0 to 3 pick the matching label. Other values leave the text unchanged.
        if (Integer.parseInt(block9000.getByte11(), 16) == 0) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_0));
        } else if (Integer.parseInt(block9000.getByte11(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_1));
        } else if (Integer.parseInt(block9000.getByte11(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_2));
        } else if (Integer.parseInt(block9000.getByte11(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_3));
        }
        // Rebinds the DTMF list so its rows read the current map through IdCodeUtil.
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Opens the choice flow for a text row. It records the row in editView and hands a freshly
     * built label list to the dialog, whose onItemClick stores the picked position.
     */
    @Override
    public void onClick(View v) {
        // Clears the list first so each row's labels replace the previous row's instead of being
        // appended to them.
        datas.clear();
        this.editView = v;
        switch (v.getId()) {
            case R.id.tv_squelch_level:
                // Six entries, "0" to "5". Position and label are the same number.
                for (int i = 0; i < 6; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_VOX:
                // Nine entries, "1" to "9", so label k sits at position k-1.
                for (int i = 1; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_backlight:
                datas.add(getString(R.string.auto_backlight_0));//off
                datas.add(getString(R.string.auto_backlight_1));//5s
                datas.add(getString(R.string.auto_backlight_2));//10s
                datas.add(getString(R.string.auto_backlight_3));//15s
                datas.add(getString(R.string.auto_backlight_4));//20s
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer:
                datas.add(getString(R.string.off));
                // Thirteen entries, off plus 15s to 180s, so position n from 1 to 12 is 15*n
                // seconds.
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
                datas.add(getString(R.string.SendPTT_sign_0));
                datas.add(getString(R.string.SendPTT_sign_1));
                datas.add(getString(R.string.SendPTT_sign_2));
                datas.add(getString(R.string.SendPTT_sign_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_delay:
                // Sixteen entries from 0ms to 1500ms in steps of 100.
                for (int i = 0; i <= 15; i++) {
                    datas.add(String.valueOf(100 * i) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            // Both display rows open the same list. editView tells onItemClick which byte to
            // write.
            case R.id.tv_A_channel_display_way:
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_key_lock:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_alarm_mode:
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_prompt_tone:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.gt12_prompt_tone_1));
                datas.add(getString(R.string.gt12_prompt_tone_2));
                datas.add(getString(R.string.gt12_prompt_tone_3));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_roger_beep:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.roger_beep_1));
                datas.add(getString(R.string.roger_beep_2));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:
                // Eleven entries from 0ms to 1000ms in steps of 100.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(100 * i) + "ms");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_power_on_display:
                datas.add(getString(R.string.gt12_power_on_display_0));
                datas.add(getString(R.string.gt12_power_on_display_1));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_r_tone:
                datas.add(getString(R.string.r_tone_0));
                datas.add(getString(R.string.r_tone_1));
                datas.add(getString(R.string.r_tone_2));
                datas.add(getString(R.string.r_tone_3));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_hang_up_time:
                // Eight entries, "3" to "10". They are plain numbers, while setData adds an "s"
                // suffix.
                for (int i = 3; i < 11; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_vox_delay_time:
                // Sixteen entries from 0.5S to 2.0S. Loop value i sits at position i-5.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", 0.1 * i) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time:
                // Positions 0 to 9 are 5S to 50S, and the extra "60S" lands at position 10.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(5 * i) + "S");//5S,10S,...,50S
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer_warn:
                // Eleven entries; position n is labelled "nS".
                for (int i = 0; i <= 10; i++) {
                    datas.add(String.valueOf(i) + "S");//0S,1S,...,10S
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_ctcss_scan_save_mode:
                datas.add(getString(R.string.ctcss_scan_save_mode_0));
                datas.add(getString(R.string.ctcss_scan_save_mode_1));
                datas.add(getString(R.string.ctcss_scan_save_mode_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_gps_time_zone:
                // Twenty-five entries from -12 to 12, so position p is zone p-12.
                for (int i = 0; i < 25; i++) {
                    datas.add(String.valueOf(i - 12));
                }
                mDialog.setDataList(datas);
                break;
            // Five labels in upper case. onItemClick lower-cases "MS" before showing one, so the
            // text matches setData's "ms" labels.
            case R.id.tv_sending_duration_time:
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
     * Has no body. onCreateView calls it between initDialog and setData.
     */
    private void initViewListener() {

    }

    /**
     * Writes a switch's new state straight into its byte. Most cases store 1 when checked and 0
     * when not, and the two work-mode cases change a single bit.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean checked) {
            // Reads the field for the switch named by the id rather than the checked argument, so
            // the stored value follows isChecked on that field.
            switch (v.getId()) {
                case R.id.sbtn_battery_save:
                    Variables.channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(sbtnBatterySave.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_dual_freq_wait:
                    Variables.channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_beep:
                    // Writes byte06 of 0x9000, the same byte the prompt tone list writes. This
                    // switch's row is hidden in initUI.
                    Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(sbtnBeep.isChecked() ? 1 : 0));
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
                    Variables.channelDataMap.get(0x9010).setByte09(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked() ? 1 : 0));
                    break;
                // byte10 of 0x9010 holds both work-mode bits. The current byte is read first, one
                // bit is changed, and the bits are written back, so the other switch's bit is
                // kept.
                case R.id.sbtn_work_mode:
                    // hex2BinaryInt gives the byte as an array of bits. Index 0 belongs to this
                    // switch and index 4 to the B switch, the same indexes setData reads.
                    int[] ints = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkMode.isChecked()) ints[0] = 1;
                    else ints[0] = 0;
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(ints, 2));
                    break;
                // Same read, change and write steps as above, but on index 4. The array variable
                // declared in the case above is reused here.
                case R.id.sbtn_work_mode_b:
                    ints = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkModeB.isChecked()) ints[4] = 1;
                    else ints[4] = 0;
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(ints, 2));
                    break;
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_ble:
                    Variables.channelDataMap.get(0x9020).setByte02(MathUtil.decimal2Hex(sbtnBle.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_gps_switch:
                    Variables.channelDataMap.get(0x9030).setByte00(MathUtil.decimal2Hex(sbtnGps.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_reset:
                    Variables.channelDataMap.get(0x9030).setByte07(MathUtil.decimal2Hex(sbtnReset.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_display_one_band:
                    Variables.channelDataMap.get(0x9030).setByte08(MathUtil.decimal2Hex(sbtnDisplayOneBand.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_vox_key:
                    Variables.channelDataMap.get(0x9030).setByte10(MathUtil.decimal2Hex(sbtnVoxKey.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_record:
                    Variables.channelDataMap.get(0x9030).setByte13(MathUtil.decimal2Hex(sbtnRecord.isChecked() ? 1 : 0));
                    break;
            }
        }
    }

    /**
     * Lists 51 editable rows: the radio id, twenty DTMF codes, twenty DTMF names and ten zone
     * names. A row's edits go back through IdCodeUtil only while its field has focus.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Row of the field that has focus, set by onFocusChange. Only one field holds focus at a
         * time, so one value covers every row.
         */
        private int position;

        @Override
        public Holder onCreateHolder() {
            // Every row is inflated from the same layout. bindHolder picks which of the two edit
            // fields is visible.
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf_uv20, null));
        }

        // Row 0: radio id, rows 1-20: DTMF codes, rows 21-40: DTMF names, rows 41+: zone names
        @Override
        public void bindHolder(Holder holder, int position) {
            if (position > 0 && position <= 20) {
                holder.mTvName.setText(String.valueOf(position));
                // Row n from 1 to 20 reads DTMF code n-1 of block 0xa020, so row 1 reads index 0.
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xa020, position - 1));
                // The tag carries the row number to onFocusChange, which copies it into position
                // for onTextChanged.
                holder.mEtValue.setTag(position);
                holder.mEtValue.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.VISIBLE);
                holder.mEtName.setVisibility(View.GONE);
            } else if (position > 20 && position <= 40) {
                holder.mTvName.setText(String.valueOf(position - 20));
                holder.mEtName.setText(IdCodeUtil.get_dtmf_name_10(0xa020, position - 21));
                holder.mEtName.setTag(position);
                holder.mEtName.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.GONE);
                holder.mEtName.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                holder.mTvName.setText(getString(R.string.radio_id));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xa000, 0));
                holder.mEtValue.setTag(position);
                holder.mEtValue.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.VISIBLE);
                holder.mEtName.setVisibility(View.GONE);
            } else if (position > 40){
                holder.mTvName.setText(getString(R.string.zone_name) + String.valueOf(position - 40));
                holder.mEtName.setText(IdCodeUtil.get_zone_name_10(0xa200, position - 41));
                holder.mEtName.setTag(position);
                holder.mEtName.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.GONE);
                holder.mEtName.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getAdapCount() {
            // 1 + 20 + 20 + 10 = 51, so the zone rows end at index 9.
            return 51;
        }

        /**
         * Holds the label and both edit fields. Only one edit field is visible at a time,
         * depending on the row.
         */
        class Holder extends BaseAdap.Holder {
            private final TextView mTvName;
            private final EditText mEtValue;
            private final EditText mEtName;

            protected Holder(View inflate) {
                super(inflate);
                mTvName = inflate.findViewById(R.id.tv_name);
                mEtValue = inflate.findViewById(R.id.et_value);
                mEtName = inflate.findViewById(R.id.et_name);
            }
        }

        /**
         * Writes the whole current text of the focused field on each change. It uses the row kept
         * in position, with the same row ranges as bindHolder.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String value = s.toString();
            if (position > 0 && position <= 20) {
                IdCodeUtil.set_dtmf_5(0xa020, position - 1, value);
            } else if (position > 20 && position <= 40) {
                IdCodeUtil.set_dtmf_name_10(0xa020, position - 21, value);
            } else if (position == 0){
                // Row 0 writes the radio id back at index 0 of block 0xa000, where bindHolder read
                // it.
                IdCodeUtil.set_dtmf_5(0xa000, 0, value);
            } else if (position > 40){
                IdCodeUtil.set_zone_name_10(0xa200, position - 41, value);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Connects a field to this watcher only while the field has focus. Text set by bindHolder
         * on unfocused rows therefore never reaches onTextChanged and is not written back.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.addTextChangedListener(this);
                // Set after the watcher is added. Neither step changes the text, so the row is
                // known before the next keystroke.
                position = (int) editText.getTag();
            } else {
                // Detaches the watcher when focus leaves. Without this, a recycled field would
                // keep writing to whatever row position names.
                editText.removeTextChangedListener(this);
            }
        }
    }

    /**
     * Builds a DTMF code of up to six characters from block 0xa010. It returns an empty string
     * when the block is missing, and set_dead_code writes the same layout.
     */
    public static String get_dead_code(int id) {
        DataByteBean dbb = Variables.channelDataMap.get(0xa010);
        if (null == dbb) {
            return "";
        }
        int b1, b2, b3, b4, b5, b6;
        // id 0 uses bytes 00 to 05. Any other id uses bytes 08 to 13.
        if (id == 0) {
            b1 = Integer.parseInt(dbb.getByte00(), 16);
            b2 = Integer.parseInt(dbb.getByte01(), 16);
            b3 = Integer.parseInt(dbb.getByte02(), 16);
            b4 = Integer.parseInt(dbb.getByte03(), 16);
            b5 = Integer.parseInt(dbb.getByte04(), 16);
            b6 = Integer.parseInt(dbb.getByte05(), 16);
        } else {
            b1 = Integer.parseInt(dbb.getByte08(), 16);
            b2 = Integer.parseInt(dbb.getByte09(), 16);
            b3 = Integer.parseInt(dbb.getByte10(), 16);
            b4 = Integer.parseInt(dbb.getByte11(), 16);
            b5 = Integer.parseInt(dbb.getByte12(), 16);
            b6 = Integer.parseInt(dbb.getByte13(), 16);
        }
        String code = "";
        // Each byte below 16 adds one InterphoneUtil.DTMFs entry, and the first byte of 16 or more
        // ends the code. Bytes 01 02 ff ... give DTMFs[1] followed by DTMFs[2], and byte02 ("ff",
        // 255) ends the code.
        if (b1 < 16) {
            code += InterphoneUtil.DTMFs[b1];
            if (b2 < 16) {
                code += InterphoneUtil.DTMFs[b2];
                if (b3 < 16) {
                    code += InterphoneUtil.DTMFs[b3];
                    if (b4 < 16) {
                        code += InterphoneUtil.DTMFs[b4];
                        if (b5 < 16) {
                            code += InterphoneUtil.DTMFs[b5];
                            if (b6 < 16) {
                                code += InterphoneUtil.DTMFs[b6];
                            }
                        }
                    }
                }
            }
        }
        return code;
    }

    /**
     * Stores value as a DTMF code of up to six characters in block 0xa010. id 0 uses bytes 00 to
     * 05, and any other id uses bytes 08 to 13. A null or empty value, or a missing block, changes
     * nothing.
     */
    public static void set_dead_code(String value, int id) {
        if (value != null && !TextUtils.equals("", value)) {
            DataByteBean dbb = Variables.channelDataMap.get(0xa010);
            if (null == dbb) {
                return;
            }
            // All six bytes are first set to "ff", so positions past the end of value stay 255 and
            // get_dead_code stops there.
            if (id == 0) {
                dbb.setByte00("ff");
                dbb.setByte01("ff");
                dbb.setByte02("ff");
                dbb.setByte03("ff");
                dbb.setByte04("ff");
                dbb.setByte05("ff");
            } else {
                dbb.setByte08("ff");
                dbb.setByte09("ff");
                dbb.setByte10("ff");
                dbb.setByte11("ff");
                dbb.setByte12("ff");
                dbb.setByte13("ff");
            }
            // Lower-case a to d are upper-cased before lookup, so they are matched in their
            // upper-case form in DTMFs.
            value = value.replace("a", "A");
            value = value.replace("b", "B");
            value = value.replace("c", "C");
            value = value.replace("d", "D");
            // Each of the first six characters is stored as its index in DTMFs, and characters
            // beyond six are ignored. Storing "12" for id 0 sets byte00 and byte01 and leaves
            // bytes 02 to 05 at "ff", so reading back gives two characters.
            if (value.length() >= 1) {
                if (id == 0) {
                    dbb.setByte00(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(0, 1))));
                } else {
                    dbb.setByte08(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(0, 1))));
                }
            }
            if (value.length() >= 2) {
                if (id == 0) {
                    dbb.setByte01(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(1, 2))));
                } else {
                    dbb.setByte09(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(1, 2))));
                }
            }
            if (value.length() >= 3) {
                if (id == 0) {
                    dbb.setByte02(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(2, 3))));
                } else {
                    dbb.setByte10(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(2, 3))));
                }
            }
            if (value.length() >= 4) {
                if (id == 0) {
                    dbb.setByte03(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(3, 4))));
                } else {
                    dbb.setByte11(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(3, 4))));
                }
            }
            if (value.length() >= 5) {
                if (id == 0) {
                    dbb.setByte04(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(4, 5))));
                } else {
                    dbb.setByte12(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(4, 5))));
                }
            }
            if (value.length() >= 6) {
                if (id == 0) {
                    dbb.setByte05(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(5, 6))));
                } else {
                    dbb.setByte13(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(value.substring(5, 6))));
                }
            }
        }
    }

    /**
     * Has no checks and returns true for any state.
     */
    public boolean isRightData() {
        return true;
    }

}

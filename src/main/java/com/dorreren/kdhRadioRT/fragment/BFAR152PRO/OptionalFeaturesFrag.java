/*
 * Shows and edits a radio's optional settings, which are held as hex-text bytes in the shared
 * Variables.channelDataMap under block keys 0x9000, 0x9010, 0x9020, 0x9030, 0xA000, 0xA010, 0xA020
 * and 0xA200. setData parses each byte with Integer.parseInt(..., 16) and turns it into a label, a
 * switch state or a scaled number. Edits take one of two paths. Switches write straight back
 * through one listener class. Text rows go through onClick, which fills the shared datas list and
 * records editView, and then the dialog's onItemClick stores the chosen list index as the new
 * byte. A nested list adapter edits the radio ID, the DTMF codes, their names and the zone names
 * through IdCodeUtil. Two static helpers convert the six-digit dead code of block 0xA010 to and
 * from a string.
 */
package com.dorreren.kdhRadioRT.fragment.BFAR152PRO;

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

/**
 * 其它功能界面
 */

public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    /**
     * Switch rows. Each gets its own OnSwitchBtnChangeListener in initViewListener and maps to one
     * byte of a block in Variables.channelDataMap. The exceptions are sbtnWorkMode and
     * sbtnWorkModeB, which share byte10 of block 0x9010 and each own one element of its binary
     * expansion.
     */
    private SwitchButton sbtnBatterySave;
    private SwitchButton sbtnDualFreqWait;
    private SwitchButton sbtnBeep;
    private SwitchButton sbtnAlarmTone;
    private SwitchButton sbtnBCL;
    private SwitchButton sbtnKeySpeakPrompt;
    private SwitchButton sbtnTailNoiseClear;
    private SwitchButton sbtnFMRadioEnable;
    private SwitchButton sbtnWorkMode;
    private SwitchButton sbtnKeyboardLock;
    private SwitchButton sbtnWorkModeB;
    /**
     * Root view, inflated once in onCreateView and kept, so the fragment reuses the same views and
     * listeners when its view is requested again.
     */
    private View inflate;
    /**
     * Text rows. Tapping one runs onClick, except tvUhfVhfScope, which gets no click listener. The
     * list index picked in mDialog becomes that row's stored byte, and setData turns the byte back
     * into this text.
     */
    private TextView tvUhfVhfScope;
    private TextView tvSquelchLevel;
    private TextView tvVOX;
    private TextView tvAutoBacklight;
    private TextView tvTOT;
    private TextView tvVoicePrompt;
    private TextView tvDTMFSt;
    private TextView tvScanWay;
    private TextView tvPTT_id;
    private TextView tvPTTDelay;
    private TextView tvAChannelDisplayWay;
    private TextView tvBChannelDisplayWay;
    private TextView tvAutoKeyLock;
    private TextView tvAlarmMode;
    private TextView tvPassRepertNoiseClear;
    private TextView tvPassRepertNoise;
    private TextView tvRogerBeep;
    private TextView tvDurationTime;
    private TextView tvBreakTime;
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

    private SwitchButton sbtnReset;
    /**
     * Row last tapped in onClick. onItemClick switches on its id to decide which text view and
     * which byte the picked item belongs to.
     */
    private View editView;
    private TextView tvPromptTone;
    /**
     * One dialog shared by all text rows. Its item listener is set once in initDialog, and onClick
     * replaces its list on each tap.
     */
    private ListViewDialog mDialog;
    /**
     * Choices for the row being edited. onClick fills it and onItemClick reads it again via
     * datas.get(position), so the label shown after a pick is the one the dialog listed.
     */
    private ArrayList<String> datas;
    private TextView tvHangUpTime;
    /**
     * Adapter for the radio ID, DTMF code, DTMF name and zone name rows; setData asks it to
     * rebind.
     */
    private DtmfAdap mDtmfAdap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds everything only on the first call. initUI must come first because initDialog,
        // initViewListener and setData all use the view fields it fills, and setData also needs
        // the adapter it creates.
        if (inflate == null) {
            // Inflated without a parent, so the layout's root layout attributes are not applied at
            // inflation time.
            inflate = inflater.inflate(R.layout.optional_bfuv20, null);
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * Registers the single item handler. A pick at index position is written to the byte as
     * MathUtil.decimal2Hex(position), so each row's list order fixes the stored values: index 0
     * stores 0, index 1 stores 1, and so on.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // editView is set by onClick in the same step that replaces the dialog list, so
                // this switch works on the row that supplied the current datas. Ids without a case
                // change nothing.
                switch (editView.getId()) {
                    // The squelch list is 0 to 5, so the index is both the label and the stored
                    // value: picking 3 shows "3" and stores 3.
                    case R.id.tv_squelch_level:
                        tvSquelchLevel.setText(String.valueOf(position));
                        Variables.channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        // The VOX list starts at "1", so index 0 shows "1" but stores 0; setData
                        // adds 1 back when reading byte02.
                        tvVOX.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    // Five labels are stored as index 0 to 4. setData reads the byte back as index
                    // times 5, so a stored 2 shows as 10 and a stored 0 shows off.
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    // Index 0 is off and index n is n * 15 seconds. For example, index 4 shows
                    // "60s" and stores 4, which setData turns back into 4 * 15 = 60s.
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    // Index 0 is "English" and index 1 the Chinese label, matching the two values
                    // setData recognises for byte08.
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
                    // Four PTT-ID labels are stored as 0 to 3, in the same order setData uses for
                    // byte11.
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    // The list runs from 100ms to 3000ms, so index 2 shows "300ms" and stores 2;
                    // setData computes (2 + 1) * 100 = 300ms.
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
                    // An off/on list, so this stores 0 or 1 in byte00 of block 0x9010; setData
                    // shows any nonzero value as on.
                    case R.id.tv_auto_key_lock:
                        tvAutoKeyLock.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // Indexes 0 to 9 are 5S to 50S in steps of 5, and index 10 is "60S". setData
                    // treats 10 as a special case because (10 + 1) * 5 would give 55.
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // The list is 0S to 10S, so the index equals the seconds value: index 7 stores
                    // 7 and shows "7S".
                    case R.id.tv_time_out_timer_warn:
                        tvTOTWarn.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    // The list is 3 to 10, so index 0 shows "3" and stores 0; setData adds 3 back.
                    case R.id.tv_hang_up_time:
                        tvHangUpTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_gps_mode:
                        tvGpsMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // The list is -12 to 12, so setData subtracts 12 from the stored index: index
                    // 0 stores 0 for -12, and index 20 shows "8" and stores 20.
                    case R.id.tv_gps_time_zone:
                        tvGpsTimeZone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9030).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    // Alarm mode labels in the same order setData matches them, stored as 0, 1 and
                    // 2.
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ctcss_scan_save_mode:
                        tvCtcssScanSaveMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    // Both noise rows list 0ms to 1000ms in 100ms steps, so index 3 shows "300ms"
                    // and stores 3, and setData multiplies by 100.
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    // Index 0 is off, and 1 and 2 are the two roger-beep labels setData matches;
                    // any other stored value also shows off.
                    case R.id.tv_roger_beep:
                        tvRogerBeep.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power_on_display:
                        tvPowerOnDisplay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    // Writes 0 to 3 into byte06 of block 0x9000, the same byte sbtnBeep sets to 1
                    // or 0. setData checks sbtnBeep whenever that byte is nonzero.
                    case R.id.tv_prompt_tone:
                        tvPromptTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    // The list is 0.5S to 2.0S in 0.1S steps. Index 0 stores 0 and setData shows
                    // (0 + 5) * 0.1 = 0.5S; index 15 shows 2.0S.
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // Both timing rows list 50MS to 500MS, so index 0 stores 0 and indexes 1 to 5
                    // store 1 to 5. The row shows the dialog's upper-case label here, while
                    // setData writes it with lower-case ms.
                    case R.id.tv_sending_duration_time:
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
     * Looks up every row view, creates datas, hides five rows and attaches the adapter. Only the
     * rows' parents are hidden; the hidden views still get listeners and values elsewhere.
     */
    private void initUI() {
        // Created here so it exists before the first onClick clears it.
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


        // The BLE switch's whole row is hidden next by changing its parent's visibility. The
        // switch is still loaded by setData and still writes through its listener.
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
        // This prompt tone row is hidden a few lines below in the same way, yet onItemClick and
        // setData still handle tv_prompt_tone.
        tvPromptTone = inflate.findViewById(R.id.tv_prompt_tone);
        tvHangUpTime = inflate.findViewById(R.id.tv_hang_up_time);

        ((View) tvPromptTone.getParent()).setVisibility(View.GONE);
        NestView2ListView nvlvDtmf = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);

        // Kept in mDtmfAdap so setData can refresh the list after rereading the blocks.
        nvlvDtmf.setAdapter(mDtmfAdap = new DtmfAdap());
    }

    /**
     * Reads the five setting blocks from Variables.channelDataMap and pushes each byte into its
     * view. Several rows keep their old text when the byte matches none of their cases, while
     * others fall back to a default label. Because the method is public, it can be called again to
     * show newly loaded data.
     */
    public void setData() {
        DataByteBean data9000 = Variables.channelDataMap.get(0x9000);
        DataByteBean data9010 = Variables.channelDataMap.get(0x9010);
        DataByteBean data9020 = Variables.channelDataMap.get(0x9020);
        DataByteBean data9030 = Variables.channelDataMap.get(0x9030);
        DataByteBean dataA000 = Variables.channelDataMap.get(0xA000);
        // If any of the five blocks is absent, nothing is shown or refreshed, not even the DTMF
        // list, and the views keep whatever they held.
        if (data9000 != null && data9010 != null && data9020 != null && data9030 != null && dataA000 != null) {
            // The scope line comes from four frequency limits in Variables, not from the blocks,
            // but it is still set only when all five blocks exist.
            tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
            // Squelch is shown as the raw byte value, so "03" shows 3.
            tvSquelchLevel.setText(String.valueOf(Integer.parseInt(data9000.getByte00(), 16)));
            sbtnBatterySave.setChecked(Integer.parseInt(data9000.getByte01(), 16) != 0);
            // VOX is stored one below its label, so "00" shows 1 and "08" shows 9.
            Integer vox = Integer.parseInt(data9000.getByte02(), 16);
            tvVOX.setText(String.valueOf(vox + 1));
            // Backlight is stored in steps of 5: "03" gives 15, and 0 shows the off string.
            Integer lightByte01 = Integer.parseInt(data9000.getByte03(), 16) * 5;
            tvAutoBacklight.setText(lightByte01 == 0 ? getString(R.string.off) : "" + lightByte01);
            sbtnDualFreqWait.setChecked(Integer.parseInt(data9000.getByte04(), 16) != 0);
            // Only 1 to 12 are timer steps of 15 seconds ("04" gives 60s); 0 and anything above 12
            // show off.
            int byte05 = Integer.parseInt(data9000.getByte05(), 16);
            if (byte05 > 0 && byte05 <= 12) {
                tvTOT.setText(byte05 * 15 + "s");
            } else {
                tvTOT.setText(getString(R.string.off));
            }
            // Byte06 serves as both the prompt tone (0 to 3) and the beep switch. Values above 3
            // leave the prompt tone text unchanged but still check sbtnBeep.
            if (Integer.parseInt(data9000.getByte06(), 16) == 0) {
                tvPromptTone.setText(getString(R.string.off));
            } else if (Integer.parseInt(data9000.getByte06(), 16) == 1) {
                tvPromptTone.setText(getString(R.string.gt12_prompt_tone_1));
            } else if (Integer.parseInt(data9000.getByte06(), 16) == 2) {
                tvPromptTone.setText(getString(R.string.gt12_prompt_tone_2));
            } else if (Integer.parseInt(data9000.getByte06(), 16) == 3) {
                tvPromptTone.setText(getString(R.string.gt12_prompt_tone_3));
            }
            sbtnBeep.setChecked(Integer.parseInt(data9000.getByte06(), 16) != 0);
            sbtnKeySpeakPrompt.setChecked(Integer.parseInt(data9000.getByte07(), 16) != 0);
            // Only 0 and 1 set a language label, and other values keep the previous text. The
            // DTMF, scan, display-way, alarm mode and PTT-ID chains below follow the same pattern.
            if (Integer.parseInt(data9000.getByte08(), 16) == 0) {
                tvVoicePrompt.setText("English");
            } else if (Integer.parseInt(data9000.getByte08(), 16) == 1) {
                tvVoicePrompt.setText("中文");
            }
            if (Integer.parseInt(data9000.getByte09(), 16) == 0) {
                tvDTMFSt.setText(getString(R.string.off));
            } else if (Integer.parseInt(data9000.getByte09(), 16) == 1) {
                tvDTMFSt.setText(getString(R.string.button));
            } else if (Integer.parseInt(data9000.getByte09(), 16) == 2) {
                tvDTMFSt.setText(getString(R.string.identity_code));
            } else if (Integer.parseInt(data9000.getByte09(), 16) == 3) {
                tvDTMFSt.setText(getString(R.string.dtmf_st_both));
            }

            if (Integer.parseInt(data9000.getByte10(), 16) == 0) {
                tvScanWay.setText(getString(R.string.time));
            } else if (Integer.parseInt(data9000.getByte10(), 16) == 1) {
                tvScanWay.setText(getString(R.string.carrier_wave));
            } else if (Integer.parseInt(data9000.getByte10(), 16) == 2) {
                tvScanWay.setText(getString(R.string.search));
            }
            // Stored one below its step count: "00" gives 100ms and "1D" gives 3000ms.
            int v = Integer.parseInt(data9000.getByte12(), 16) + 1;
            tvPTTDelay.setText(v * 100 + "ms");
            if (Integer.parseInt(data9000.getByte13(), 16) == 0) {
                tvAChannelDisplayWay.setText(getString(R.string.channel_name));
            } else if (Integer.parseInt(data9000.getByte13(), 16) == 1) {
                tvAChannelDisplayWay.setText(getString(R.string.frequency));
            } else if (Integer.parseInt(data9000.getByte13(), 16) == 2) {
                tvAChannelDisplayWay.setText(getString(R.string.channel_num));
            }

            // The same three labels as the A side, tested in a different order with the same
            // result.
            if (Integer.parseInt(data9000.getByte14(), 16) == 1) {
                tvBChannelDisplayWay.setText(getString(R.string.frequency));
            } else if (Integer.parseInt(data9000.getByte14(), 16) == 2) {
                tvBChannelDisplayWay.setText(getString(R.string.channel_num));
            } else if (Integer.parseInt(data9000.getByte14(), 16) == 0) {
                tvBChannelDisplayWay.setText(getString(R.string.channel_name));
            }
            sbtnBCL.setChecked(Integer.parseInt(data9000.getByte15(), 16) != 0);
            // Any nonzero byte shows on, so values other than the 0 or 1 the dialog writes still
            // read as on.
            if (Integer.parseInt(data9010.getByte00(), 16) == 0) {
                tvAutoKeyLock.setText(getString(R.string.off));
            } else {
                tvAutoKeyLock.setText(getString(R.string.on));
            }
            if (Integer.parseInt(data9010.getByte01(), 16) == 0) {
                tvAlarmMode.setText(getString(R.string.site));
            } else if (Integer.parseInt(data9010.getByte01(), 16) == 1) {
                tvAlarmMode.setText(getString(R.string.alarm_sound));
            } else if (Integer.parseInt(data9010.getByte01(), 16) == 2) {
                tvAlarmMode.setText(getString(R.string.alarm_code));
            }
            sbtnAlarmTone.setChecked(Integer.parseInt(data9010.getByte02(), 16) != 0);

            sbtnTailNoiseClear.setChecked(Integer.parseInt(data9010.getByte04(), 16) != 0);

            // Both noise times are the byte times 100ms, so "0A" gives 1000ms.
            tvPassRepertNoiseClear.setText(Integer.parseInt(data9010.getByte05(), 16) * 100 + "ms");

            tvPassRepertNoise.setText(Integer.parseInt(data9010.getByte06(), 16) * 100 + "ms");

            if (Integer.parseInt(data9010.getByte07(), 16) == 1) {
                tvRogerBeep.setText(getString(R.string.roger_beep_1));
            } else if (Integer.parseInt(data9010.getByte07(), 16) == 2) {
                tvRogerBeep.setText(getString(R.string.roger_beep_2));
            } else {
                tvRogerBeep.setText(getString(R.string.off));
            }
            sbtnFMRadioEnable.setChecked(Integer.parseInt(data9010.getByte09(), 16) != 0);
            // Both work-mode switches read the one byte10 expanded by MathUtil.hex2BinaryInt.
            // Element 0 drives sbtnWorkMode and element 4 drives sbtnWorkModeB.
            sbtnWorkMode.setChecked(MathUtil.hex2BinaryInt(data9010.getByte10())[0] != 0);
            sbtnWorkModeB.setChecked(MathUtil.hex2BinaryInt(data9010.getByte10())[4] != 0);
            sbtnKeyboardLock.setChecked(Integer.parseInt(data9010.getByte11(), 16) != 0);

            // Only 1 selects the second power-on label; every other value shows the first.
            if (Integer.parseInt(data9010.getByte12(), 16) == 1) {
                tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_1));
            } else {
                tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_0));
            }
            // Values above 3 fall back to the same label as 0.
            if (Integer.parseInt(data9010.getByte13(), 16) == 0) {
                tvRTone.setText(getString(R.string.r_tone_0));
            } else if (Integer.parseInt(data9010.getByte13(), 16) == 1) {
                tvRTone.setText(getString(R.string.r_tone_1));
            } else if (Integer.parseInt(data9010.getByte13(), 16) == 2) {
                tvRTone.setText(getString(R.string.r_tone_2));
            } else if (Integer.parseInt(data9010.getByte13(), 16) == 3) {
                tvRTone.setText(getString(R.string.r_tone_3));
            } else {
                tvRTone.setText(getString(R.string.r_tone_0));
            }
            // Stored as tenths minus 5: "00" gives (0 + 5) * 0.1 = 0.5S and "0F" gives 2.0S. The
            // "%.1f" format follows the default locale, so some locales print a comma as the
            // decimal mark.
            tvVoxDelayTime.setText(String.format("%.1f", (Integer.parseInt(data9020.getByte00(), 16) + 5) * 0.1) + "S");
            // A stored 10 is the 60S entry, and 0 to 9 give (n + 1) * 5, so "03" gives 20S.
            if (Integer.parseInt(data9020.getByte01(), 16) == 10) {
                tvExitMenuDelayTime.setText("60S");
            } else {
                tvExitMenuDelayTime.setText((Integer.parseInt(data9020.getByte01(), 16) + 1) * 5 + "S");
            }
            // Loaded even though initUI hides its row.
            sbtnBle.setChecked(Integer.parseInt(data9020.getByte02(), 16) != 0);
            // Shown as the raw seconds value.
            tvTOTWarn.setText(Integer.parseInt(data9020.getByte08(), 16) + "S");

            // 1 and 2 pick their own labels, while 0 and anything else show mode 0; the GPS mode
            // chain below works the same way.
            if (Integer.parseInt(data9020.getByte11(), 16) == 1) {
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
            } else if (Integer.parseInt(data9020.getByte11(), 16) == 2) {
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
            } else {
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
            }

            sbtnGps.setChecked(Integer.parseInt(data9030.getByte00(), 16) != 0);
            if (Integer.parseInt(data9030.getByte01(), 16) == 1) {
                tvGpsMode.setText(getString(R.string.gps_mode_1));
            } else if (Integer.parseInt(data9030.getByte01(), 16) == 2) {
                tvGpsMode.setText(getString(R.string.gps_mode_2));
            } else {
                tvGpsMode.setText(getString(R.string.gps_mode_0));
            }

            sbtnReset.setChecked(Integer.parseInt(data9030.getByte07(), 16) != 0);
            sbtnDisplayOneBand.setChecked(Integer.parseInt(data9030.getByte08(), 16) != 0);
            // The byte is an offset from 3 seconds, so "02" gives 5s. Addition runs left to right
            // before string concatenation, which makes this 5 followed by "s", not "23s".
            tvHangUpTime.setText(Integer.parseInt(data9030.getByte09(), 16) + 3 + "s");
            sbtnVoxKey.setChecked(Integer.parseInt(data9030.getByte10(), 16) != 0);
            // The time zone is stored with an offset of 12: "00" gives -12 and "14" (20) gives 8.
            int byte11 = Integer.parseInt(data9030.getByte11(), 16) - 12;
            tvGpsTimeZone.setText(String.valueOf(byte11));
            sbtnRecord.setChecked(Integer.parseInt(data9030.getByte13(), 16) != 0);
            // These two bytes are compared as text, so only the exact strings "01" to "05" give
            // 100ms to 500ms. Anything else, "00" included, shows 50ms.
            if (dataA000.getByte07().equals("01"))
                tvDurationTime.setText("100ms");
            else if (dataA000.getByte07().equals("02"))
                tvDurationTime.setText("200ms");
            else if (dataA000.getByte07().equals("03"))
                tvDurationTime.setText("300ms");
            else if (dataA000.getByte07().equals("04"))
                tvDurationTime.setText("400ms");
            else if (dataA000.getByte07().equals("05"))
                tvDurationTime.setText("500ms");
            else
                tvDurationTime.setText("50ms");
            if (dataA000.getByte08().equals("01"))
                tvBreakTime.setText("100ms");
            else if (dataA000.getByte08().equals("02"))
                tvBreakTime.setText("200ms");
            else if (dataA000.getByte08().equals("03"))
                tvBreakTime.setText("300ms");
            else if (dataA000.getByte08().equals("04"))
                tvBreakTime.setText("400ms");
            else if (dataA000.getByte08().equals("05"))
                tvBreakTime.setText("500ms");
            else
                tvBreakTime.setText("50ms");
            // PTT-ID is read last but works like the other chains: 0 to 3 pick a label and other
            // values keep the old text.
            String byte11Str = data9000.getByte11();
            if (Integer.parseInt(byte11Str, 16) == 0) {
                tvPTT_id.setText(getString(R.string.SendPTT_sign_0));
            } else if (Integer.parseInt(byte11Str, 16) == 1) {
                tvPTT_id.setText(getString(R.string.SendPTT_sign_1));
            } else if (Integer.parseInt(byte11Str, 16) == 2) {
                tvPTT_id.setText(getString(R.string.SendPTT_sign_2));
            } else if (Integer.parseInt(byte11Str, 16) == 3) {
                tvPTT_id.setText(getString(R.string.SendPTT_sign_3));
            }

            // Makes the adapter rebind its 51 rows so they reread blocks 0xA000, 0xA020 and 0xA200
            // through IdCodeUtil.
            mDtmfAdap.notifyDataSetChanged();
        }
    }

    /**
     * First half of editing a text row. It records the tapped row in editView, builds its choices
     * in datas in the order whose index onItemClick stores, and hands them to mDialog with
     * setDataList. Rows without a case leave datas empty but still become editView.
     */
    @Override
    public void onClick(View v) {
        // The same list object is reused for every row, so it is cleared before refilling;
        // onItemClick later reads labels from it.
        datas.clear();
        editView = v;
        switch (v.getId()) {
            // The A and B display-way rows share one list, and onItemClick tells them apart by
            // editView.
            case R.id.tv_A_channel_display_way:
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_squelch_level:
                // Labels 0 to 5, equal to the stored values.
                for (int i = 0; i < 6; i++) {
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
            case R.id.tv_VOX:
                for (int i = 1; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer:
                datas.add(getString(R.string.off));
                // Off plus twelve steps, 15s, 30s and so on up to 180s, for thirteen entries in
                // all.
                for (int i = 1; i <= 12; i++) {
                    datas.add(String.valueOf(i * 15) + "s");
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
                // Thirty entries, 100ms to 3000ms.
                for (int i = 1; i <= 30; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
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
            case R.id.tv_ctcss_scan_save_mode:
                datas.add(getString(R.string.ctcss_scan_save_mode_0));
                datas.add(getString(R.string.ctcss_scan_save_mode_1));
                datas.add(getString(R.string.ctcss_scan_save_mode_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_pass_repert_noise:
            case R.id.tv_pass_repert_noise_clear:
                // Eleven entries, 0ms to 1000ms, shared by both repeater-noise rows.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_roger_beep:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.roger_beep_1));
                datas.add(getString(R.string.roger_beep_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power_on_display:
                datas.add(getString(R.string.gt12_power_on_display_0));
                datas.add(getString(R.string.gt12_power_on_display_1));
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
            case R.id.tv_vox_delay_time:
                // Sixteen entries, 0.5S to 2.0S. Each i * 0.1 is formatted with one decimal, so
                // 0.7000000000000001 prints as 0.7S.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", i * 0.1) + "S");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_exit_menu_delay_time:
                // Ten entries, 5S to 50S, after which 60S is appended as index 10.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer_warn:
                // Eleven entries, 0S to 10S.
                for (int i = 0; i <= 10; i++) {
                    datas.add(String.valueOf(i) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_gps_mode:
                datas.add(getString(R.string.gps_mode_0));
                datas.add(getString(R.string.gps_mode_1));
                datas.add(getString(R.string.gps_mode_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_gps_time_zone:
                // Twenty-five entries, -12 to 12.
                for (int i = 0; i < 25; i++) {
                    datas.add(String.valueOf(i - 12));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_hang_up_time:
                // Eight entries, 3 to 10.
                for (int i = 0; i < 8; i++) {
                    datas.add(String.valueOf(i + 3));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_duration_time:
            case R.id.tv_sending_break_time:
                // Six entries shared by both timing rows, with index 0 being 50MS.
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("400MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;

        }
    }


    /**
     * Hooks every text row except the scope line to onClick, and every switch to its own
     * OnSwitchBtnChangeListener instance; the instances share one dispatch by view id. It must run
     * after initUI, which fills these fields.
     */
    private void initViewListener() {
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
    }

    /**
     * Writes a switch change straight into its byte. It reads the switch field's isChecked rather
     * than the isSwitchOn argument, so the stored value follows the switch's state at the time of
     * the callback.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isSwitchOn) {
            switch (view.getId()) {
                case R.id.sbtn_battery_save:
                    // A checked switch stores 1 and an unchecked one 0, through decimal2Hex; the
                    // other single-byte cases below do the same.
                    Variables.channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(sbtnBatterySave.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_dual_freq_wait:
                    Variables.channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_beep:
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
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_work_mode:
                    // Read-modify-write: expand byte10 into binary elements, change only element
                    // 0, then pack it back with binaryInt2Hex(values, 2), so the element owned by
                    // sbtnWorkModeB survives.
                    int[] values = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkMode.isChecked()) {
                        values[0] = 1;
                    } else {
                        values[0] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(values, 2));
                    break;
                case R.id.sbtn_work_mode_b:
                    // The same steps for element 4, leaving element 0 as sbtnWorkMode set it.
                    int[] valuesb = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkModeB.isChecked()) {
                        valuesb[4] = 1;
                    } else {
                        valuesb[4] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(valuesb, 2));
                    break;
                case R.id.sbtn_ble:
                    Variables.channelDataMap.get(0x9020).setByte02(MathUtil.decimal2Hex(sbtnBle.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_gps_switch:
                    Variables.channelDataMap.get(0x9030).setByte00(MathUtil.decimal2Hex(sbtnGps.isChecked() ? 1 : 0));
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
                case R.id.sbtn_reset:
                    // Byte07 of block 0x9030 is the value setData reads back into sbtnReset.
                    Variables.channelDataMap.get(0x9030).setByte07(MathUtil.decimal2Hex(sbtnReset.isChecked() ? 1 : 0));
                    break;
            }
        }
    }

    /**
     * Performs no checks; callers get true whatever the fields hold.
     */
    public boolean isRightData() {
        return true;
    }


    //返回假码的字符串
    public static String get_dead_code(int band) {
        // Builds the code for one band from six bytes of block 0xA010. Band 0 uses bytes 00 to 05,
        // and any other band value uses bytes 08 to 13. Returns an empty string when the block is
        // absent.
        DataByteBean dataByteBean = Variables.channelDataMap.get(0xA010);
        if (dataByteBean == null) return "";
        String result = "";
        int n0 = 0, n1 = 0, n2 = 0, n3 = 0, n4 = 0, n5 = 0;
        if (band == 0) {
            n0 = Integer.parseInt(dataByteBean.getByte00(), 16);
            n1 = Integer.parseInt(dataByteBean.getByte01(), 16);
            n2 = Integer.parseInt(dataByteBean.getByte02(), 16);
            n3 = Integer.parseInt(dataByteBean.getByte03(), 16);
            n4 = Integer.parseInt(dataByteBean.getByte04(), 16);
            n5 = Integer.parseInt(dataByteBean.getByte05(), 16);
        } else {
            n0 = Integer.parseInt(dataByteBean.getByte08(), 16);
            n1 = Integer.parseInt(dataByteBean.getByte09(), 16);
            n2 = Integer.parseInt(dataByteBean.getByte10(), 16);
            n3 = Integer.parseInt(dataByteBean.getByte11(), 16);
            n4 = Integer.parseInt(dataByteBean.getByte12(), 16);
            n5 = Integer.parseInt(dataByteBean.getByte13(), 16);
        }
        // Each byte below 0x10 is an index into InterphoneUtil.DTMFs, and the first byte at or
        // above 0x10 ends the code; the nesting skips all later bytes too. Bytes 01 02 FF 03 give
        // two characters, and an FF first byte gives an empty string.
        if (n0 < 0x10) {
            result += InterphoneUtil.DTMFs[n0];
            if (n1 < 0x10) {
                result += InterphoneUtil.DTMFs[n1];
                if (n2 < 0x10) {
                    result += InterphoneUtil.DTMFs[n2];
                    if (n3 < 0x10) {
                        result += InterphoneUtil.DTMFs[n3];
                        if (n4 < 0x10) {
                            result += InterphoneUtil.DTMFs[n4];
                            if (n5 < 0x10) {
                                result += InterphoneUtil.DTMFs[n5];
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    //假码字符串的值存入内存中
    public static void set_dead_code(String dead_code, int band) {
        // Null and empty input return early, so an empty string leaves the stored code as it was
        // rather than clearing it.
        if (dead_code == null) return;
        if (TextUtils.equals("", dead_code)) return;
        // Without block 0xA010 there is nowhere to write, so nothing changes.
        DataByteBean dataByteBean = Variables.channelDataMap.get(0xA010);
        if (dataByteBean == null) return;

        // Fills all six bytes of the band with ff first, so a shorter new code ends where it
        // should. After a two-character code is stored over a five-character one, get_dead_code
        // stops at the third byte, which is now ff.
        if (band == 0) {
            dataByteBean.setByte00("ff");
            dataByteBean.setByte01("ff");
            dataByteBean.setByte02("ff");
            dataByteBean.setByte03("ff");
            dataByteBean.setByte04("ff");
            dataByteBean.setByte05("ff");
        } else {
            dataByteBean.setByte08("ff");
            dataByteBean.setByte09("ff");
            dataByteBean.setByte10("ff");
            dataByteBean.setByte11("ff");
            dataByteBean.setByte12("ff");
            dataByteBean.setByte13("ff");
        }

        // Upper-cases only a to d, so those lower-case letters are looked up as A to D; other
        // characters are looked up as given.
        String s = dead_code.replace("a", "A").replace("b", "B").replace("c", "C").replace("d", "D");

        if (s.length() >= 1) {
            // Each character's position in InterphoneUtil.DTMFs becomes its stored byte, which
            // reverses get_dead_code's lookup.
            if (band == 0) dataByteBean.setByte00(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(0, 1))));
            else dataByteBean.setByte08(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(0, 1))));
        }
        if (s.length() >= 2) {
            if (band == 0) dataByteBean.setByte01(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(1, 2))));
            else dataByteBean.setByte09(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(1, 2))));
        }
        if (s.length() >= 3) {
            if (band == 0) dataByteBean.setByte02(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(2, 3))));
            else dataByteBean.setByte10(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(2, 3))));
        }
        if (s.length() >= 4) {
            if (band == 0) dataByteBean.setByte03(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(3, 4))));
            else dataByteBean.setByte11(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(3, 4))));
        }
        if (s.length() >= 5) {
            if (band == 0) dataByteBean.setByte04(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(4, 5))));
            else dataByteBean.setByte12(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(4, 5))));
        }
        // Characters past the sixth are ignored, so a stored code is at most six digits long.
        if (s.length() >= 6) {
            if (band == 0) dataByteBean.setByte05(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(5, 6))));
            else dataByteBean.setByte13(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(s.substring(5, 6))));
        }
    }

    /**
     * Edits the radio ID and the code tables through IdCodeUtil. It also serves as the TextWatcher
     * and focus listener for every row's EditTexts, but it attaches itself as watcher only to the
     * focused field, so text that bindHolder sets on an unfocused field is not written back.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Adapter position of the focused field, taken from its tag in onFocusChange;
         * onTextChanged uses it to choose where to write. It starts at 0, the radio ID row.
         */
        private int position;

        @Override
        public Holder onCreateHolder() {
            // Each holder uses item_dtmf_uv20, which carries both a value field and a name field;
            // bindHolder shows only one of them.
            return new Holder(View.inflate(OptionalFeaturesFrag.this.getContext(), R.layout.item_dtmf_uv20, null));
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            // Rows 1 to 20 are DTMF codes, entries 0 to 19 of block 0xA020, labelled 1 to 20.
            if (position > 0 && position <= 20) {
                holder.mTvName.setText(String.valueOf(position));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xA020, position - 1));
                // The tag carries the row's adapter position to onFocusChange, which copies it
                // into the position field.
                holder.mEtValue.setTag(position);
                holder.mEtValue.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.VISIBLE);
                holder.mEtName.setVisibility(View.GONE);
            } else if (position > 20 && position <= 40) {
                // Rows 21 to 40 are the names of the same twenty entries, so row 25 shows label 5
                // and name entry 4.
                holder.mTvName.setText(String.valueOf(position - 20));
                holder.mEtName.setText(IdCodeUtil.get_dtmf_name_10(0xA020, position - 21));
                holder.mEtName.setTag(position);
                holder.mEtName.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.GONE);
                holder.mEtName.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                // Row 0 is the radio ID, read with get_dtmf_5 from entry 0 of block 0xA000.
                holder.mTvName.setText(getString(R.string.radio_id));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xA000, 0));
                holder.mEtValue.setTag(position);
                holder.mEtValue.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.VISIBLE);
                holder.mEtName.setVisibility(View.GONE);
            } else if (position > 40) {
                // Rows 41 to 50 are zone names 1 to 10, entries 0 to 9 of block 0xA200.
                holder.mTvName.setText(getString(R.string.zone_name) + String.valueOf(position - 40));
                holder.mEtName.setText(IdCodeUtil.get_zone_name_10(0xA200, position - 41));
                holder.mEtName.setTag(position);
                holder.mEtName.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.GONE);
                holder.mEtName.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getAdapCount() {
            // One radio ID, twenty codes, twenty names and ten zone names: 1 + 20 + 20 + 10 = 51.
            return 51;
        }

        /**
         * Views of one row: mTvName is the label, mEtValue the code field and mEtName the name
         * field.
         */
        class Holder extends BaseAdap.Holder {
            private final TextView mTvName;
            private final EditText mEtValue;
            private final EditText mEtName;

            protected Holder(View view) {
                super(view);
                mTvName = view.findViewById(R.id.tv_name);
                mEtValue = view.findViewById(R.id.et_value);
                mEtName = view.findViewById(R.id.et_name);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Writes on every keystroke, using the same position ranges as bindHolder. Position 0 goes
         * to block 0xA000, and position 45 goes to zone name entry 4 of block 0xA200.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            if (position > 0 && position <= 20) {
                IdCodeUtil.set_dtmf_5(0xA020, position - 1, str);
            } else if (position > 20 && position <= 40) {
                IdCodeUtil.set_dtmf_name_10(0xA020, position - 21, str);
            } else if (position == 0) {
                IdCodeUtil.set_dtmf_5(0xA000, 0, str);
            } else if (position > 40) {
                IdCodeUtil.set_zone_name_10(0xA200, position - 41, str);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Moves the single watcher to the field that gains focus, detaches it from the field that
         * loses focus, and records the new field's tag as position. Only one view holds focus at a
         * time, so writes go to the row being typed in.
         */
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            EditText editText = (EditText) view;
            if (hasFocus) {
                editText.addTextChangedListener(this);
                position = (Integer) editText.getTag();
            } else {
                editText.removeTextChangedListener(this);
            }
        }
    }
}

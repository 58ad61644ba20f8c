/*
 * Shows and edits a radio's optional settings, backed by the byte blocks that
 * Variables.channelDataMap holds under keys 0x9000, 0x9010, 0x9020, 0x9030, 0xA000, 0xA010, 0xA020
 * and 0xA200. onCreateView inflates the layout once, binds views and listeners, and calls setData,
 * which parses each stored hex byte into a row's text or a switch state. Tapping a text row makes
 * onClick remember the row in editView and fill the shared datas list with its choices for the
 * single ListViewDialog. The dialog's item callback then writes the picked index back into the
 * matching byte and shows the picked label. Most switches write 1 or 0 through the inner
 * OnSwitchBtnChangeListener, DtmfAdap writes ID, code and name slots through IdCodeUtil as the
 * user types, and the two static methods move a six-digit code in and out of 0xA010.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV21PRO;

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
     * Root view kept across onCreateView calls; once it is non-null, setup does not run again for
     * this fragment instance.
     */
    private View inflate;
    private TextView tvUhfVhfScope;
    private TextView tvSquelchLevel;
    private SwitchButton sbtnBatterySave;
    private TextView tvVOX;
    private TextView tvAutoBacklight;
    /**
     * One dialog serves every text row; what a pick means depends on editView, not on the dialog.
     */
    private ListViewDialog mDialog;
    /**
     * Choice labels for the row last clicked. onClick clears and refills it, and onItemClick reads
     * it by picked position, so index i in this list must be the value stored for that choice.
     */
    private ArrayList<String> datas;
    /**
     * The row last clicked; onItemClick switches on its id, so it stays null until the first
     * onClick.
     */
    private View editView;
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
    private SwitchButton sbtnKeyboardLock;
    private TextView tvPowerOnDisplay;
    private TextView tvRTone;
    private TextView tvVoxDelayTime;
    private TextView tvExitMenuDelayTime;
    private SwitchButton sbtnBle;
    private SwitchButton sbtnWorkModeB;
    private TextView tvTOTWarn;
    private TextView tvCtcssScanSaveMode;
    private SwitchButton sbtnGps;
    private TextView tvGpsMode;
    private SwitchButton sbtnDisplayOneBand;
    private SwitchButton sbtnVoxKey;
    private TextView tvGpsTimeZone;
    private SwitchButton sbtnRecord;
    private SwitchButton sbtnReset;
    private TextView tvPromptTone;
    private TextView tvHangUpTime;
    /**
     * Adapter for the ID, code and zone-name list; setData calls notifyDataSetChanged on it after
     * loading the other rows.
     */
    private DtmfAdap mDtmfAdap;
    /**
     * Text row for 0xA000 byte07; it shares its choice list with tvBreakTime.
     */
    private TextView tvDurationTime;
    /**
     * Text row for 0xA000 byte08.
     */
    private TextView tvBreakTime;

    /**
     * On later calls this returns the cached root without rerunning initUI, initDialog or setData,
     * so the views keep whatever they last showed and channelDataMap is not read again here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            // Inflated with a null parent, so layout parameters from container are not applied to
            // the root.
            inflate = inflater.inflate(R.layout.optional_bfuv20, null);
            // initUI runs first because initDialog's callback and setData both use the view fields
            // it fills in.
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * Builds the single list dialog with an empty title. Its item callback decides which byte to
     * write from editView, which onClick sets just before it hands over the list.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {

            }

            // Writes the picked index itself into the byte, so the order of datas built in onClick
            // is the encoding. For example, picking 500ms on the PTT delay row is position 4,
            // stored in 0x9000 byte12 as 4, which setData shows as (4 + 1) * 100 = 500ms. The
            // callback expects the target block to be present in channelDataMap.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (editView.getId()) {
                    case R.id.tv_squelch_level:
                        // Squelch choices are the strings 0 to 5, so the position can serve as its
                        // own label.
                        tvSquelchLevel.setText(String.valueOf(position));
                        Variables.channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        // Labels 1 to 9 sit at positions 0 to 8, so picking 3 stores 2 and setData
                        // adds the 1 back.
                        Variables.channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        // Position 0 is off and position n is n * 15 seconds, which is how setData
                        // reads it; position 5 is 75s.
                        Variables.channelDataMap.get(0x9000).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        // Position 0 is English and position 1 is Chinese, the same order setData
                        // checks.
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
                    case R.id.tv_auto_key_lock:
                        tvAutoKeyLock.setText(datas.get(position));
                        // Position 0 is off and 1 is on; setData shows any nonzero value as on.
                        Variables.channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        // Both noise rows store position n for n * 100 ms, so position 3 is 300ms.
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
                    case R.id.tv_power_on_display:
                        tvPowerOnDisplay.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        // Position n stands for (n + 5) tenths of a second, so 0 is 0.5S and 15 is
                        // 2.0S, matching setData.
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Positions 0 to 9 are 5S to 50S and position 10 is 60S, which setData
                        // handles as its own case.
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer_warn:
                        tvTOTWarn.setText(datas.get(position));
                        // Position n is n seconds, shown back as stored.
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
                    case R.id.tv_hang_up_time:
                        tvHangUpTime.setText(datas.get(position));
                        // Position n stands for n + 3, so position 0 is 3 and position 7 is 10.
                        Variables.channelDataMap.get(0x9030).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_gps_time_zone:
                        tvGpsTimeZone.setText(datas.get(position));
                        // Position n stands for zone n - 12; position 20 is stored as 20 and shown
                        // as 8.
                        Variables.channelDataMap.get(0x9030).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_prompt_tone:
                        tvPromptTone.setText(datas.get(position));
                        // This row writes the same 0x9000 byte06 as the beep switch, but with
                        // values 0 to 3 instead of 0 or 1.
                        Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        tvDurationTime.setText(datas.get(position));
                        // Positions 0 to 5 are 50MS to 500MS. setData shows any stored text other
                        // than 01 to 05 as 50ms, and that covers position 0.
                        Variables.channelDataMap.get(0xA000).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position));
                        Variables.channelDataMap.get(0xA000).setByte08(MathUtil.decimal2Hex(position));
                        break;
                }
            }
        });
    }

    /**
     * Looks up every row, hides some rows by setting their parent container to GONE, and attaches
     * listeners. Hidden rows still get listeners here and still get values in setData; they just
     * cannot be reached by the user.
     */
    private void initUI() {
        // Created here so the list exists before the first click.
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

        // The whole row holding sbtnBle is hidden; its byte is still loaded and written.
        sbtnBle = inflate.findViewById(R.id.sbtn_ble);
        ((View) sbtnBle.getParent()).setVisibility(View.GONE);

        tvTOTWarn = inflate.findViewById(R.id.tv_time_out_timer_warn);
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
        // The GPS switch, GPS mode, one-band, time-zone and record rows below are hidden the same
        // way, through the parent of each view.
        sbtnGps = inflate.findViewById(R.id.sbtn_gps_switch);
        ((View) sbtnGps.getParent()).setVisibility(View.GONE);
        tvGpsMode = inflate.findViewById(R.id.tv_gps_mode);
        ((View) tvGpsMode.getParent()).setVisibility(View.GONE);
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


        ((View) tvPromptTone.getParent()).setVisibility(View.GONE);
        // Kept local: after its adapter is set, the list is only reached through mDtmfAdap.
        NestView2ListView mNvDtmf = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        tvSquelchLevel.setOnClickListener(this);
        // Each switch gets its own listener instance; the listener holds no state and dispatches
        // on the view id.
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
        // Created here, before setData, because setData ends by calling notifyDataSetChanged on
        // it.
        mDtmfAdap = new DtmfAdap();
        mNvDtmf.setAdapter(mDtmfAdap);
    }

    /**
     * Copies five settings blocks into the rows. If any block is missing it returns before
     * touching any view, so every row keeps its previous text until a later call finds all five.
     * Each byte is parsed as base-16 text, and Integer.parseInt throws NumberFormatException on
     * text that is not hex. Rows without an else branch, such as voice prompt or scan way, keep
     * their old text when the value is outside the listed cases.
     */
    public void setData() {
        DataByteBean dataBean = Variables.channelDataMap.get(0x9000);
        DataByteBean dataBean2 = Variables.channelDataMap.get(0x9010);
        DataByteBean dataBean3 = Variables.channelDataMap.get(0x9020);
        DataByteBean dataBean4 = Variables.channelDataMap.get(0x9030);
        DataByteBean dataBean5 = Variables.channelDataMap.get(0xA000);

        if (dataBean == null || dataBean2 == null || dataBean3 == null || dataBean4 == null || dataBean5 == null) {
            return;
        }
        // Fills the frequency format string with four range values from Variables; this row has no
        // click listener.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(dataBean.getByte00(), 16)));
        // Switch rows treat any nonzero byte as on, while the switch listener writes back only 1
        // or 0.
        sbtnBatterySave.setChecked(Integer.parseInt(dataBean.getByte01(), 16) != 0);
        // A stored 0 shows as 1, matching the dialog's labels starting at 1.
        tvVOX.setText(String.valueOf(Integer.parseInt(dataBean.getByte02(), 16) + 1));
        // Stored step times 5, so byte 3 shows 15 and byte 0 shows off.
        int i = Integer.parseInt(dataBean.getByte03(), 16) * 5;
        tvAutoBacklight.setText(i == 0 ? getString(R.string.off) : i + "");
        sbtnDualFreqWait.setChecked(Integer.parseInt(dataBean.getByte04(), 16) != 0);
        int value_dec = Integer.parseInt(dataBean.getByte05(), 16);
        // Only 1 to 12 give a time, at 15 seconds per step (12 shows 180s); 0 and anything above
        // 12 show off.
        if (value_dec > 0 && value_dec <= 12) {
            tvTOT.setText((value_dec * 15) + "s");
        } else {
            tvTOT.setText(getString(R.string.off));
        }
        // Values above 3 leave the prompt-tone text unchanged.
        if (Integer.parseInt(dataBean.getByte06(), 16) == 0) {
            tvPromptTone.setText(getString(R.string.off));
        } else if ((Integer.parseInt(dataBean.getByte06(), 16) == 1)) {
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_1));
        } else if ((Integer.parseInt(dataBean.getByte06(), 16) == 2)) {
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_2));
        } else if ((Integer.parseInt(dataBean.getByte06(), 16) == 3)) {
            tvPromptTone.setText(getString(R.string.gt12_prompt_tone_3));
        }

        // The same byte06 drives the beep switch, so a prompt tone of 1, 2 or 3 shows the switch
        // as on.
        sbtnBeep.setChecked(Integer.parseInt(dataBean.getByte06(), 16) != 0);


        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(dataBean.getByte07(), 16) != 0);

        // Only 0 and 1 have labels, in the same order as the dialog list.
        if (Integer.parseInt(dataBean.getByte08(), 16) == 0) {
            tvVoicePrompt.setText("English");
        } else if ((Integer.parseInt(dataBean.getByte08(), 16) == 1)) {
            tvVoicePrompt.setText("中文");
        }


        // Four values, 0 to 3, in the dialog's order.
        if (Integer.parseInt(dataBean.getByte09(), 16) == 0) {
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(dataBean.getByte09(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(dataBean.getByte09(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(dataBean.getByte09(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }

        if (Integer.parseInt(dataBean.getByte10(), 16) == 0) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(dataBean.getByte10(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(dataBean.getByte10(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }

        // Shows (n + 1) * 100 ms, so byte 0 shows 100ms and byte 29 shows 3000ms, the ends of the
        // dialog's range.
        tvPTTDelay.setText(((Integer.parseInt(dataBean.getByte12(), 16)) + 1) * 100 + "ms");
        if (Integer.parseInt(dataBean.getByte13(), 16) == 0) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_name));
        } else if (Integer.parseInt(dataBean.getByte13(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataBean.getByte13(), 16) == 2) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        }

        // Same value-to-label mapping as the A row, checked in a different order.
        if (Integer.parseInt(dataBean.getByte14(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataBean.getByte14(), 16) == 2) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        } else if (Integer.parseInt(dataBean.getByte14(), 16) == 0) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_name));
        }

        sbtnBCL.setChecked(Integer.parseInt(dataBean.getByte15(), 16) != 0);

        // Any nonzero key-lock byte shows on.
        if (Integer.parseInt(dataBean2.getByte00(), 16) == 0) {
            tvAutoKeyLock.setText(getString(R.string.off));
        } else {
            tvAutoKeyLock.setText(getString(R.string.on));
        }
        if (Integer.parseInt(dataBean2.getByte01(), 16) == 0) {
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(dataBean2.getByte01(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(dataBean2.getByte01(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }
        sbtnAlarmTone.setChecked(Integer.parseInt(dataBean2.getByte02(), 16) != 0);
        sbtnTailNoiseClear.setChecked(Integer.parseInt(dataBean2.getByte04(), 16) != 0);
        // Both noise rows show the byte times 100 ms, so byte 10 shows 1000ms.
        tvPassRepertNoiseClear.setText((Integer.parseInt(dataBean2.getByte05(), 16) * 100) + "ms");
        tvPassRepertNoise.setText((Integer.parseInt(dataBean2.getByte06(), 16) * 100) + "ms");
        // Values other than 1 and 2 show off.
        if (Integer.parseInt(dataBean2.getByte07(), 16) == 1) {
            tvRogerBeep.setText(getString(R.string.roger_beep_1));
        } else if (Integer.parseInt(dataBean2.getByte07(), 16) == 2) {
            tvRogerBeep.setText(getString(R.string.roger_beep_2));
        } else {
            tvRogerBeep.setText(getString(R.string.off));
        }
        sbtnFMRadioEnable.setChecked(Integer.parseInt(dataBean2.getByte09(), 16) != 0);

        // Each work mode switch reads only its own bit, the same bit onSwitchBtnChange edits.
        sbtnWorkMode.setChecked(MathUtil.hex2BinaryInt(dataBean2.getByte10())[0] != 0);
        sbtnWorkModeB.setChecked(MathUtil.hex2BinaryInt(dataBean2.getByte10())[4] != 0);

        sbtnKeyboardLock.setChecked(Integer.parseInt(dataBean2.getByte11(), 16) != 0);
        // Only 1 selects the second label; every other value shows the first.
        if (Integer.parseInt(dataBean2.getByte12(), 16) == 1) {
            tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_1));
        } else {
            tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_0));
        }

        // Values above 3 fall back to the same label as 0.
        if (Integer.parseInt(dataBean2.getByte13(), 16) == 0) {
            tvRTone.setText(getString(R.string.r_tone_0));
        } else if (Integer.parseInt(dataBean2.getByte13(), 16) == 1) {
            tvRTone.setText(getString(R.string.r_tone_1));
        } else if (Integer.parseInt(dataBean2.getByte13(), 16) == 2) {
            tvRTone.setText(getString(R.string.r_tone_2));
        } else if (Integer.parseInt(dataBean2.getByte13(), 16) == 3) {
            tvRTone.setText(getString(R.string.r_tone_3));
        } else {
            tvRTone.setText(getString(R.string.r_tone_0));
        }

        // Shows (n + 5) * 0.1 seconds to one decimal, so byte 0 gives 0.5S and byte 15 gives 2.0S.
        // String.format without a locale uses the default locale, so the decimal separator follows
        // the device setting, the same as in the dialog list.
        tvVoxDelayTime.setText(String.format("%.1f", (Integer.parseInt(dataBean3.getByte00(), 16) + 5) * 0.1) + "S");
        // Byte 10 is the 60S case; the others follow (n + 1) * 5, so byte 9 gives 50S.
        if (Integer.parseInt(dataBean3.getByte01(), 16) == 10) {
            tvExitMenuDelayTime.setText("60S");
        } else {
            tvExitMenuDelayTime.setText((Integer.parseInt(dataBean3.getByte01(), 16) + 1) * 5 + "S");
        }
        sbtnBle.setChecked(Integer.parseInt(dataBean3.getByte02(), 16) != 0);
        // Shown as raw seconds, 0 to 10 in the dialog.
        tvTOTWarn.setText(Integer.parseInt(dataBean3.getByte08(), 16) + "S");
        // Values other than 1 and 2 show the mode 0 label.
        if (Integer.parseInt(dataBean3.getByte11(), 16) == 1) {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
        } else if (Integer.parseInt(dataBean3.getByte11(), 16) == 2) {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
        } else {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
        }
        sbtnGps.setChecked(Integer.parseInt(dataBean4.getByte00(), 16) != 0);
        // Values other than 1 and 2 show the GPS mode 0 label.
        if (Integer.parseInt(dataBean4.getByte01(), 16) == 1) {
            tvGpsMode.setText(getString(R.string.gps_mode_1));
        } else if (Integer.parseInt(dataBean4.getByte01(), 16) == 2) {
            tvGpsMode.setText(getString(R.string.gps_mode_2));
        } else {
            tvGpsMode.setText(getString(R.string.gps_mode_0));
        }

        // The reset switch lives in 0x9030 byte07, between the GPS bytes.
        sbtnReset.setChecked(Integer.parseInt(dataBean4.getByte07(), 16) != 0);
        sbtnDisplayOneBand.setChecked(Integer.parseInt(dataBean4.getByte08(), 16) != 0);

        // Byte n shows n + 3 seconds, so byte 0 shows 3s.
        tvHangUpTime.setText((Integer.parseInt(dataBean4.getByte09(), 16) + 3) + "s");
        sbtnVoxKey.setChecked(Integer.parseInt(dataBean4.getByte10(), 16) != 0);
        // Stored 0 to 24 becomes -12 to +12 by subtracting 12; byte 12 shows 0.
        int gps_zone = Integer.parseInt(dataBean4.getByte11(), 16) - 12;
        tvGpsTimeZone.setText(String.valueOf(gps_zone));
        sbtnRecord.setChecked(Integer.parseInt(dataBean4.getByte13(), 16) != 0);

        // These rows compare the raw text rather than a parsed number, so only the exact
        // two-character forms 01 to 05 match; any other text, 00 included, shows 50ms.
        if (dataBean5.getByte07().equals("01")) {
            tvDurationTime.setText("100ms");
        } else if (dataBean5.getByte07().equals("02")) {
            tvDurationTime.setText("200ms");
        } else if (dataBean5.getByte07().equals("03")) {
            tvDurationTime.setText("300ms");
        } else if (dataBean5.getByte07().equals("04")) {
            tvDurationTime.setText("400ms");
        } else if (dataBean5.getByte07().equals("05")) {
            tvDurationTime.setText("500ms");
        } else {
            tvDurationTime.setText("50ms");
        }

        if (dataBean5.getByte08().equals("01")) {
            tvBreakTime.setText("100ms");
        } else if (dataBean5.getByte08().equals("02")) {
            tvBreakTime.setText("200ms");
        } else if (dataBean5.getByte08().equals("03")) {
            tvBreakTime.setText("300ms");
        } else if (dataBean5.getByte08().equals("04")) {
            tvBreakTime.setText("400ms");
        } else if (dataBean5.getByte08().equals("05")) {
            tvBreakTime.setText("500ms");
        } else {
            tvBreakTime.setText("50ms");
        }


        // PTT ID values 0 to 3 use the same labels, in the same order, as the dialog list.
        if (Integer.parseInt(dataBean.getByte11(), 16) == 0) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_0));
        } else if (Integer.parseInt(dataBean.getByte11(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_1));
        } else if (Integer.parseInt(dataBean.getByte11(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_2));

        } else if (Integer.parseInt(dataBean.getByte11(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_3));
        }

//      DTMF
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Remembers the clicked row in editView and rebuilds datas with that row's choices in
     * stored-value order, then passes the list to the dialog. datas is cleared first so choices
     * from the previous row never mix in. An id not listed below leaves datas empty and gives the
     * dialog nothing.
     */
    @Override
    public void onClick(View v) {
        datas.clear();
        editView = v;
        switch (v.getId()) {
            case R.id.tv_squelch_level:
                // Six values, 0 to 5.
                for (int i = 0; i < 6; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_VOX:
                // Labels 1 to 9 land at positions 0 to 8.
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
                // Off first so that position 0 is off, then 15-second steps up to position 12,
                // which is 180s.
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
                // Thirty entries, 100ms at position 0 through 3000ms at position 29.
                for (int i = 1; i <= 30; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            // Both channel display rows share one list; onItemClick still writes to each row's own
            // byte through editView.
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
            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:
                // Eleven entries, 0ms through 1000ms.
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
            case R.id.tv_r_tone:
                datas.add(getString(R.string.r_tone_0));
                datas.add(getString(R.string.r_tone_1));
                datas.add(getString(R.string.r_tone_2));
                datas.add(getString(R.string.r_tone_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_vox_delay_time:
                // Sixteen entries, i from 5 to 20 giving 0.5S to 2.0S at positions 0 to 15.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", i * 0.1) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time:
                // Ten 5-second steps, then a separate 60S entry at position 10.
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
            case R.id.tv_ctcss_scan_save_mode:
                datas.add(getString(R.string.ctcss_scan_save_mode_0));
                datas.add(getString(R.string.ctcss_scan_save_mode_1));
                datas.add(getString(R.string.ctcss_scan_save_mode_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_gps_mode:
                datas.add(getString(R.string.gps_mode_0));
                datas.add(getString(R.string.gps_mode_1));
                datas.add(getString(R.string.gps_mode_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_hang_up_time:
                // Labels 3 to 10 at positions 0 to 7.
                for (int i = 0; i < 8; i++) {
                    datas.add(String.valueOf(i + 3));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_gps_time_zone:
                // Twenty-five labels from -12 to 12, so position 12 is 0.
                for (int i = 0; i < 25; i++) {
                    datas.add(String.valueOf(i - 12));
                }
                mDialog.setDataList(datas);
                break;
            // The list for the hidden prompt-tone row; the order off, 1, 2, 3 matches setData.
            case R.id.tv_prompt_tone:
                datas.add(getString(R.string.off));
                datas.add((getString(R.string.gt12_prompt_tone_1)));
                datas.add(getString(R.string.gt12_prompt_tone_2));
                datas.add(getString(R.string.gt12_prompt_tone_3));

                mDialog.setDataList(datas);
                break;
            // Both sending time rows share this list; its order 50 to 500 lines up with the else
            // branch and the 01 to 05 branches in setData.
            case R.id.tv_sending_break_time:
            case R.id.tv_sending_duration_time:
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

    private void initViewListener() {
    }

    /**
     * Returns true unconditionally, so this page never reports invalid data to a caller.
     */
    public boolean isRightData() {
        return true;

    }

    /**
     * Writes a switch's new state into its byte as soon as it changes. It reads each switch
     * field's isChecked rather than the isChekced argument. Most cases store 1 or 0 in a whole
     * byte; the two work-mode cases change one element of a shared byte.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {


        @Override
        public void onSwitchBtnChange(View v, boolean isChekced) {
            switch (v.getId()) {
                case R.id.sbtn_BCL:
                    Variables.channelDataMap.get(0x9000).setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_battery_save:
                    Variables.channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(sbtnBatterySave.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_key_speak_prompt:
                    Variables.channelDataMap.get(0x9000).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_dual_freq_wait:
                    Variables.channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_beep:
                    // Writes only 0 or 1, so toggling the beep switch replaces a prompt-tone value
                    // of 2 or 3 with 0 or 1.
                    Variables.channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(sbtnBeep.isChecked() ? 1 : 0));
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
                case R.id.sbtn_work_mode:
                    // The two work-mode switches share 0x9010 byte10. The byte is split into an
                    // int array by hex2BinaryInt, one element is set (index 0 here), and
                    // binaryInt2Hex with 2 rebuilds the byte, so the other switch's element is
                    // carried over from the current value.
                    int[] w_values = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkMode.isChecked()) {
                        w_values[0] = 1;
                    } else {
                        w_values[0] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(w_values, 2));
                    break;
                case R.id.sbtn_work_mode_b:
                    // Same read-modify-write on index 4; reading the byte fresh keeps any change
                    // just made by sbtn_work_mode.
                    int[] wb_values = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkModeB.isChecked()) {
                        wb_values[4] = 1;
                    } else {
                        wb_values[4] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(wb_values, 2));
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
                    Variables.channelDataMap.get(0x9030).setByte07(MathUtil.decimal2Hex(sbtnReset.isChecked() ? 1 : 0));
                    break;
            }
        }
    }


    /**
     * Reads a six-slot code from 0xA010: byte00 to byte05 when start_address is 0, and byte08 to
     * byte13 for any other value. Each slot holds an index into InterphoneUtil.DTMFs, and the code
     * ends at the first slot of 16 or more, so ff (255) marks the end. For example, slots 01, 02,
     * ff, 03 give DTMFs[1] + DTMFs[2], and the 03 after the stop is ignored.
     */
    public static String get_dead_code(int start_address) {
        String idCode = "";
        DataByteBean dataBean7 = Variables.channelDataMap.get(0xA010);
        int c0 = 0;
        int c1 = 0;
        int c2 = 0;
        int c3 = 0;
        int c4 = 0;
        int c5 = 0;
        // A missing block gives an empty string before any slot is parsed.
        if (dataBean7 == null) {
            return "";
        }
        if (start_address == 0) {
            c0 = Integer.parseInt(dataBean7.getByte00(), 16);
            c1 = Integer.parseInt(dataBean7.getByte01(), 16);
            c2 = Integer.parseInt(dataBean7.getByte02(), 16);
            c3 = Integer.parseInt(dataBean7.getByte03(), 16);
            c4 = Integer.parseInt(dataBean7.getByte04(), 16);
            c5 = Integer.parseInt(dataBean7.getByte05(), 16);
        } else {
            c0 = Integer.parseInt(dataBean7.getByte08(), 16);
            c1 = Integer.parseInt(dataBean7.getByte09(), 16);
            c2 = Integer.parseInt(dataBean7.getByte10(), 16);
            c3 = Integer.parseInt(dataBean7.getByte11(), 16);
            c4 = Integer.parseInt(dataBean7.getByte12(), 16);
            c5 = Integer.parseInt(dataBean7.getByte13(), 16);
        }


        // The checks are nested, so the first slot of 16 or more ends the code even if later slots
        // are smaller. Indexes below 16 go straight into DTMFs, so the table must hold at least 16
        // entries.
        if (c0 < 16) {
            idCode = idCode + InterphoneUtil.DTMFs[c0];
            if (c1 < 16) {
                idCode = idCode + InterphoneUtil.DTMFs[c1];
                if (c2 < 16) {
                    idCode = idCode + InterphoneUtil.DTMFs[c2];
                    if (c3 < 16) {
                        idCode = idCode + InterphoneUtil.DTMFs[c3];
                        if (c4 < 16) {
                            idCode = idCode + InterphoneUtil.DTMFs[c4];
                            if (c5 < 16) {
                                idCode = idCode + InterphoneUtil.DTMFs[c5];
                            }
                        }
                    }
                }
            }
            return idCode;
        } else {
            // A first slot of 16 or more means no code, so the result is empty.
            return "";
        }
    }

    /**
     * Writes a code into the same six slots that get_dead_code reads: flag 0 selects byte00 to
     * byte05 and any other flag selects byte08 to byte13. A null or empty code, or a missing
     * 0xA010 block, leaves everything untouched.
     */
    public static void set_dead_code(String idCode, int flag) {
        if (idCode == null || TextUtils.equals("", idCode)) {
            return;
        }
        DataByteBean dataBean = Variables.channelDataMap.get(0xA010);
        if (dataBean == null) {
            return;
        }
        // All six slots are reset to ff first, so a shorter code leaves ff after its last digit
        // and get_dead_code stops there. For example, "12" fills two slots and the other four stay
        // ff.
        if (flag == 0) {
            dataBean.setByte00("ff");
            dataBean.setByte01("ff");
            dataBean.setByte02("ff");
            dataBean.setByte03("ff");
            dataBean.setByte04("ff");
            dataBean.setByte05("ff");
        } else {
            dataBean.setByte08("ff");
            dataBean.setByte09("ff");
            dataBean.setByte10("ff");
            dataBean.setByte11("ff");
            dataBean.setByte12("ff");
            dataBean.setByte13("ff");
        }

        // Only a to d are uppercased before the lookup, because indexOf compares exact strings;
        // all other characters are looked up as typed.
        idCode = idCode.replace("a", "A");
        idCode = idCode.replace("b", "B");
        idCode = idCode.replace("c", "C");
        idCode = idCode.replace("d", "D");

        // Each character's position in DTMFs becomes its slot value. A character not in the table
        // makes indexOf return -1, which is passed to decimal2Hex as it is. Characters past the
        // sixth are ignored.
        if (idCode.length() >= 1) {
            if (flag == 0) {
                dataBean.setByte00(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(0, 1))));
            } else {
                dataBean.setByte08(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(0, 1))));
            }
        }

        if (idCode.length() >= 2) {
            if (flag == 0) {
                dataBean.setByte01(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(1, 2))));
            } else {
                dataBean.setByte09(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(1, 2))));
            }
        }

        if (idCode.length() >= 3) {
            if (flag == 0) {
                dataBean.setByte02(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(2, 3))));
            } else {
                dataBean.setByte10(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(2, 3))));
            }
        }

        if (idCode.length() >= 4) {
            if (flag == 0) {
                dataBean.setByte03(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(3, 4))));
            } else {
                dataBean.setByte11(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(3, 4))));
            }
        }

        if (idCode.length() >= 5) {
            if (flag == 0) {
                dataBean.setByte04(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(4, 5))));
            } else {
                dataBean.setByte12(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(4, 5))));
            }
        }

        if (idCode.length() >= 6) {
            if (flag == 0) {
                dataBean.setByte05(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(5, 6))));
            } else {
                dataBean.setByte13(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(idCode.substring(5, 6))));
            }
        }
    }

    /**
     * Lays out 51 rows over one item layout. Row 0 is the radio ID from 0xA000, rows 1 to 20 are
     * codes and rows 21 to 40 are names from 0xA020, and rows 41 to 50 are zone names from 0xA200.
     * The adapter is also the text watcher for whichever field has focus, and it writes each
     * change straight back through IdCodeUtil.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Tag of the focused field, set when it gains focus. onTextChanged uses it to choose the
         * slot, so it has to belong to the field the watcher is attached to.
         */
        private int position;

        /**
         * Shows either the code field or the name field for the row, hides the other, and tags the
         * shown field with the row position for onFocusChange. Example: row 25 is labelled 5 and
         * shows name index 4 of 0xA020, while row 45 shows the zone-name label plus 5 and reads
         * zone index 4 of 0xA200.
         */
        @Override
        public void bindHolder(DtmfAdap.Holder holder, int position) {
            if (position > 0 && position <= 20) {
                holder.mTvName.setText(String.valueOf(position));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xA020, position - 1));
                holder.mEtValue.setTag(position);
                holder.mEtValue.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.VISIBLE);
                holder.mEtName.setVisibility(View.GONE);
            } else if (position > 20 && position <= 40) {
                holder.mTvName.setText(String.valueOf(position - 20));
                holder.mEtName.setText(IdCodeUtil.get_dtmf_name_10(0xA020, position - 21));
                holder.mEtName.setTag(position);
                holder.mEtName.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.GONE);
                holder.mEtName.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                holder.mTvName.setText(getString(R.string.radio_id));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xA000, 0));
                holder.mEtValue.setTag(position);
                holder.mEtValue.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.VISIBLE);
                holder.mEtName.setVisibility(View.GONE);
            } else if (position > 40) {
                holder.mTvName.setText(getString(R.string.zone_name) + String.valueOf(position - 40));
                holder.mEtName.setText(IdCodeUtil.get_zone_name_10(0xA200, position - 41));
                holder.mEtName.setTag(position);
                holder.mEtName.setOnFocusChangeListener(this);
                holder.mEtValue.setVisibility(View.GONE);
                holder.mEtName.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public DtmfAdap.Holder onCreateHolder() {
            // Each row inflates its own copy of the item layout with no parent.
            return new DtmfAdap.Holder(View.inflate(getContext(), R.layout.item_dtmf_uv20, null));
        }

        /**
         * Writes the whole current text to the slot chosen by position on every change, using the
         * same ranges and index offsets as bindHolder.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            if (position > 0 && position <= 20) {
                IdCodeUtil.set_dtmf_5(0xA020, position - 1, text);
            } else if (position > 20 && position <= 40) {
                IdCodeUtil.set_dtmf_name_10(0xA020, position - 21, text);
            } else if (position == 0) {
                IdCodeUtil.set_dtmf_5(0xA000, 0, text);
            } else if (position > 40) {
                IdCodeUtil.set_zone_name_10(0xA200, position - 41, text);
            }

        }

        /**
         * Attaches this watcher only to the field that gains focus and removes it on focus loss,
         * so text that bindHolder sets on unfocused fields is not written back. The cast to
         * EditText and the int unboxing of the tag both expect a field tagged by bindHolder.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText etContent = ((EditText) v);
            if (hasFocus) {
                etContent.addTextChangedListener(this);
                position = (int) etContent.getTag();
            } else {
                etContent.removeTextChangedListener(this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * 51 rows: 1 ID row, 20 code rows, 20 name rows and 10 zone-name rows.
         */
        @Override
        public int getAdapCount() {
            return 51;
        }

        /**
         * Holds both edit fields of one row; bindHolder decides which one is visible.
         */
        class Holder extends BaseAdap.Holder {
            private final TextView mTvName;
            private final EditText mEtValue;
            private final EditText mEtName;

            protected Holder(View itemView) {
                super(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mEtValue = itemView.findViewById(R.id.et_value);
                mEtName = itemView.findViewById(R.id.et_name);
            }
        }

    }

}

/*
 * Shows and edits a radio's optional settings, which live as hex byte strings in the shared
 * Variables.channelDataMap blocks 0x9000, 0x9010, 0x9020, 0x9030, 0xa000, 0xa010 and 0xa020.
 * setData decodes those bytes into text and switch states. For most text fields, a click makes
 * onClick fill the shared label list and hand it to the single ListViewDialog; the dialog's item
 * callback then writes the picked position back as a byte and shows the picked label. Switches
 * write 1 or 0 through OnSwitchBtnChangeListener, and two of them share bits of one byte. DtmfAdap
 * lists 18 editable codes and writes each keystroke back through IdCodeUtil or set_dead_code,
 * whose six-slot layout get_dead_code reads. The stored byte is usually the list position, so each
 * onClick list, its onItemClick branch and its setData decoding must stay in the same order.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV26SHELL;

import android.os.Bundle;
import android.text.Editable;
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
 * Fragment that also serves as the click listener for the text fields that open a list; switches
 * use separate listener instances instead.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and then kept, so a later onCreateView returns the same widgets
     * with their listeners already attached.
     */
    private View inflate;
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
    /**
     * Labels for the field clicked last. onClick refills the list and onItemClick reads the picked
     * label from it by position, so it must not change between the two calls.
     */
    private ArrayList<String> datas;
    /**
     * One dialog shared by every list field; onClick swaps its content before each use.
     */
    private ListViewDialog mDialog;
    /**
     * View clicked last. onItemClick switches on its id to choose which block and byte to write,
     * so onClick must have run before any item is picked.
     */
    private View editView;
    /**
     * Adapter for the DTMF code rows, kept so setData can refresh it after the blocks change.
     */
    private DtmfAdap mDtmfAdap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only on the first call. Later calls return the cached root
        // without rereading the shared blocks, so fresh values need an explicit setData call.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.optional_bfuv26shell, null);
            // initUI creates the widgets, the label list and the adapter, and it must run before
            // setData, which writes into all of them.
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    private void initDialog() {
        // Empty title, because the same dialog is reused for every list field.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            // Writes the chosen index, in hex form, into the block and byte tied to the clicked
            // field, then shows the picked label. Most fields store the raw position, so the label
            // order in onClick decides the stored value; picking the third VOX label "3", for
            // example, stores 2.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // editView is set in onClick, and this callback depends on that call having run
                // first.
                switch (editView.getId()) {
                    case R.id.tv_squelch_level:
                        // Squelch labels are the digits 0 to 5, so the position itself is shown
                        // and stored.
                        tvSquelchLevel.setText(String.valueOf(position));
                        Variables.channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        // The stored value is one less than the label, and setData adds 1 back
                        // when it shows it.
                        Variables.channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        // Position 0 is off and position k means k times 15 s, the same decoding
                        // setData uses; position 4, for example, stores 4 and shows 60s.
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
                        // Block 0x9010 settings start here. setData treats any nonzero auto key
                        // lock value as on.
                        Variables.channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        // Position k stands for k times 100 ms, from 0 to 1000 ms. Position 3
                        // stores 3, and setData later shows 300ms.
                        Variables.channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_roger_beep:
                        tvRogerBeep.setText(datas.get(position));
                        // Position 0 is off and positions 1 and 2 are the two beep styles, the
                        // same values setData decodes.
                        Variables.channelDataMap.get(0x9010).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power_on_display:
                        tvPowerOnDisplay.setText(datas.get(position));
                        // The dialog lists the labels in the order _0, _2, _1. Picking position 1
                        // therefore stores 1 under the _2 label, which is exactly the label
                        // setData shows for 1.
                        Variables.channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        Variables.channelDataMap.get(0x9010).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        // Position 0 is 0.5 S. setData shows (stored + 5) × 0.1 s, so position 3
                        // stores 3 and comes back as 0.8S.
                        Variables.channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Positions 0 to 9 are 5 S to 50 S and position 10 is 60 S, the one value
                        // setData decodes as a special case.
                        Variables.channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer_warn:
                        tvTOTWarn.setText(datas.get(position));
                        // The position equals the seconds, from 0 to 10, and setData shows it
                        // unchanged with an S.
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
                    case R.id.tv_gps_time_zone:
                        tvGpsTimeZone.setText(datas.get(position));
                        // Position 0 stands for -12. setData subtracts 12 from the stored value,
                        // so position 20 shows as 8.
                        Variables.channelDataMap.get(0x9030).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    // The shown text is the picked label and the position is stored, e.g. "200MS"
                    // stores 2. setData shows the stored position with the same labels.
                    case R.id.tv_sending_duration_time:
                        // The label is lowered to ms so it matches the text setData produces for
                        // the same stored value.
                        tvDurationTime.setText(datas.get(position).replace("MS", "ms"));
                        Variables.channelDataMap.get(0xa000).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position).replace("MS", "ms"));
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
     * Looks up every widget, hides the BLE and single-band rows and attaches the listeners. Text
     * fields share this fragment's onClick, and each switch gets its own stateless
     * OnSwitchBtnChangeListener.
     */
    private void initUI() {
        // The one label list used by onClick and onItemClick is created here, before any click can
        // happen.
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
        sbtnBle = inflate.findViewById(R.id.sbtn_ble);
        /*不显示BLE功能*/
        ((View) sbtnBle.getParent()).setVisibility(View.GONE);
        inflate.findViewById(R.id.sbtn_ble).setVisibility(View.GONE);
        /*结束*/
        tvTOTWarn = inflate.findViewById(R.id.tv_time_out_timer_warn);
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
        sbtnGps = inflate.findViewById(R.id.sbtn_gps_switch);
        tvGpsMode = inflate.findViewById(R.id.tv_gps_mode);
        /*不显示单频段显示开关*/
        sbtnDisplayOneBand = inflate.findViewById(R.id.sbtn_display_one_band);
        ((View) sbtnDisplayOneBand.getParent()).setVisibility(View.GONE);
        /*结束*/
        sbtnVoxKey = inflate.findViewById(R.id.sbtn_vox_key);
        tvGpsTimeZone = inflate.findViewById(R.id.tv_gps_time_zone);
        sbtnRecord = inflate.findViewById(R.id.sbtn_record);
        // The DTMF list stays a local; later code reaches the rows only through mDtmfAdap.
        NestView2ListView nvlvDTMF = inflate.findViewById(R.id.nvlv_dtmf);

        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        // Text fields open the dialog through onClick, while switches write their byte as soon as
        // they change.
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
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);

        // The adapter is assigned here because setData ends by calling notifyDataSetChanged on it.
        nvlvDTMF.setAdapter(mDtmfAdap = new DtmfAdap());
    }

    private void initViewListener() {

    }

    /**
     * Decodes the blocks 0x9000, 0x9010, 0x9020, 0x9030 and 0xa000 into the widgets. If any one of
     * them is missing, nothing is updated, not even the frequency range. Each byte string is
     * parsed base 16, so a non-hex string makes Integer.parseInt throw. Depending on the field, a
     * value outside the known cases either leaves the old text or falls back to a default label.
     */
    public void setData() {
        DataByteBean byteBean_param;
        DataByteBean byteBean_param1;
        DataByteBean byteBean_param2;
        DataByteBean byteBean_param3;
        DataByteBean byteBean_param4;
        byteBean_param = Variables.channelDataMap.get(0x9000);
        byteBean_param1 = Variables.channelDataMap.get(0x9010);
        byteBean_param2 = Variables.channelDataMap.get(0x9020);
        byteBean_param3 = Variables.channelDataMap.get(0x9030);
        byteBean_param4 = Variables.channelDataMap.get(0xa000);
        if (byteBean_param != null && byteBean_param1 != null && byteBean_param2 != null && byteBean_param3 != null
                && byteBean_param4 != null) {
            // The frequency range comes from Variables and not from the blocks, but it is still
            // shown only when all five blocks exist.
            tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope),
                    Variables.freqScopeUhfMin, Variables.freqScopeUhfMax,
                    Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
            // Squelch is shown as the decimal value of the stored byte, for example a stored 05
            // shows 5.
            tvSquelchLevel.setText(String.valueOf(Integer.parseInt(byteBean_param.getByte00(), 16)));
            // Switch bytes mean on for any nonzero value and off only for 0.
            sbtnBatterySave.setChecked(Integer.parseInt(byteBean_param.getByte01(), 16) != 0);
            Integer vox = Integer.parseInt(byteBean_param.getByte02(), 16);
            // Stored 0 to 8 shows as 1 to 9, so a stored 2 shows 3, matching the dialog labels.
            tvVOX.setText(String.valueOf(vox + 1));
            // The byte counts steps of 5: 0 shows off and 3 shows 15.
            Integer autoBacklight = Integer.parseInt(byteBean_param.getByte03(), 16) * 5;
            tvAutoBacklight.setText(autoBacklight == 0 ? getString(R.string.off) : autoBacklight + "");
            sbtnDualFreqWait.setChecked(Integer.parseInt(byteBean_param.getByte04(), 16) != 0);
            int timeOutTimer = Integer.parseInt(byteBean_param.getByte05(), 16);
            // Only 1 to 12 become seconds, so 4 shows 60s. Both 0 and anything above 12 show off.
            if (timeOutTimer > 0 && timeOutTimer <= 12)//0-12
                tvTOT.setText(timeOutTimer * 15 + "s");
            else tvTOT.setText(getString(R.string.off));
            sbtnBeep.setChecked(Integer.parseInt(byteBean_param.getByte06(), 16) != 0);
            sbtnKeySpeakPrompt.setChecked(Integer.parseInt(byteBean_param.getByte07(), 16) != 0);
            // Only 0 and 1 have a label; any other value leaves the previous text in place.
            if (Integer.parseInt(byteBean_param.getByte08(), 16) == 0) {
                tvVoicePrompt.setText("English");
            } else if (Integer.parseInt(byteBean_param.getByte08(), 16) == 1) {
                tvVoicePrompt.setText("中文");
            }
            // Values 0 to 3 follow the dialog order; a larger value leaves the text unchanged.
            if (Integer.parseInt(byteBean_param.getByte09(), 16) == 0)
                tvDTMFSt.setText(getString(R.string.off));
            else if (Integer.parseInt(byteBean_param.getByte09(), 16) == 1)
                tvDTMFSt.setText(getString(R.string.button));
            else if (Integer.parseInt(byteBean_param.getByte09(), 16) == 2)
                tvDTMFSt.setText(getString(R.string.identity_code));
            else if (Integer.parseInt(byteBean_param.getByte09(), 16) == 3)
                tvDTMFSt.setText(getString(R.string.dtmf_st_both));

            // 0, 1 and 2 map to the three scan labels in dialog order; other values leave the text
            // as it was.
            if (Integer.parseInt(byteBean_param.getByte10(), 16) == 0)
                tvScanWay.setText(getString(R.string.time));
            else if (Integer.parseInt(byteBean_param.getByte10(), 16) == 1)
                tvScanWay.setText(getString(R.string.carrier_wave));
            else if (Integer.parseInt(byteBean_param.getByte10(), 16) == 2)
                tvScanWay.setText(getString(R.string.search));

            // Stored 0 to 5 maps to the same labels onClick offers, so a stored 3 shows 400MS. The
            // steps are not even, and a value above 5 leaves the text unchanged.
            if (Integer.parseInt(byteBean_param.getByte12(), 16) == 0)
                tvPTTDelay.setText("0MS");//0ms
            else if (Integer.parseInt(byteBean_param.getByte12(), 16) == 1)
                tvPTTDelay.setText("100MS");//100ms
            else if (Integer.parseInt(byteBean_param.getByte12(), 16) == 2)
                tvPTTDelay.setText("200MS");//200ms
            else if (Integer.parseInt(byteBean_param.getByte12(), 16) == 3)
                tvPTTDelay.setText("400MS");//400ms

            else if (Integer.parseInt(byteBean_param.getByte12(), 16) == 4)
                tvPTTDelay.setText("600MS");//600ms

            else if (Integer.parseInt(byteBean_param.getByte12(), 16) == 5)
                tvPTTDelay.setText("800MS");//800ms

            // 0 is the channel name, 1 the frequency and 2 the channel number, in the same order
            // the dialog lists them.
            if (Integer.parseInt(byteBean_param.getByte13(), 16) == 0)
                tvAChannelDisplayWay.setText(getString(R.string.channel_name));

            else if (Integer.parseInt(byteBean_param.getByte13(), 16) == 1)
                tvAChannelDisplayWay.setText(getString(R.string.frequency));

            else if (Integer.parseInt(byteBean_param.getByte13(), 16) == 2)
                tvAChannelDisplayWay.setText(getString(R.string.channel_num));


            // Same three cases as channel A, tested in a different order. Values above 2 leave the
            // text unchanged.
            if (Integer.parseInt(byteBean_param.getByte14(), 16) == 1)
                tvBChannelDisplayWay.setText(getString(R.string.frequency));

            else if (Integer.parseInt(byteBean_param.getByte14(), 16) == 2)
                tvBChannelDisplayWay.setText(getString(R.string.channel_num));

            else if (Integer.parseInt(byteBean_param.getByte14(), 16) == 0)
                tvBChannelDisplayWay.setText(getString(R.string.channel_name));

            sbtnBCL.setChecked(Integer.parseInt(byteBean_param.getByte15(), 16) != 0);

            // Any nonzero byte shows on, although the dialog only ever stores 0 or 1.
            if (Integer.parseInt(byteBean_param1.getByte00(), 16) == 0)
                tvAutoKeyLock.setText(getString(R.string.off));
            else
                tvAutoKeyLock.setText(getString(R.string.on));

            // 0, 1 and 2 follow the alarm dialog order; other values leave the text.
            if (Integer.parseInt(byteBean_param1.getByte01(), 16) == 0)
                tvAlarmMode.setText(getString(R.string.site));

            else if (Integer.parseInt(byteBean_param1.getByte01(), 16) == 1)
                tvAlarmMode.setText(getString(R.string.alarm_sound));

            else if (Integer.parseInt(byteBean_param1.getByte01(), 16) == 2)
                tvAlarmMode.setText(getString(R.string.alarm_code));


            sbtnAlarmTone.setChecked(Integer.parseInt(byteBean_param1.getByte02(), 16) != 0);
            sbtnTailNoiseClear.setChecked(Integer.parseInt(byteBean_param1.getByte04(), 16) != 0);

            // The stored value times 100 ms, so 5 shows 500ms. No upper limit is applied when
            // decoding.
            tvPassRepertNoiseClear.setText(Integer.parseInt(byteBean_param1.getByte05(), 16) * 100 + "ms");
            tvPassRepertNoise.setText(Integer.parseInt(byteBean_param1.getByte06(), 16) * 100 + "ms");

            // 1 and 2 name the two beep styles, and every other value, 0 included, shows off.
            if (Integer.parseInt(byteBean_param1.getByte07(), 16) == 1)
                tvRogerBeep.setText(getString(R.string.roger_beep_1));
            else if (Integer.parseInt(byteBean_param1.getByte07(), 16) == 2)
                tvRogerBeep.setText(getString(R.string.roger_beep_2));
            else
                tvRogerBeep.setText(getString(R.string.off));

            sbtnFMRadioEnable.setChecked(Integer.parseInt(byteBean_param1.getByte09(), 16) != 0);
            // The byte is expanded into an int array, and index 0 drives the first work-mode
            // switch.
            int[] workModeBits = MathUtil.hex2BinaryInt(byteBean_param1.getByte10());
            sbtnWorkMode.setChecked(workModeBits[0] != 0);
            // Each work-mode switch reads its own bit, the same indexes the switch listener writes.
            sbtnWorkModeB.setChecked(workModeBits[4] != 0);
            sbtnKeyboardLock.setChecked(Integer.parseInt(byteBean_param1.getByte11(), 16) != 0);

            // 1 shows the _2 label and 2 shows the _1 label, matching the dialog order in onClick.
            // 0 and any other value show _0.
            if (Integer.parseInt(byteBean_param1.getByte12(), 16) == 1)
                tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_2));
            else if (Integer.parseInt(byteBean_param1.getByte12(), 16) == 2)
                tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_1));
            else
                tvPowerOnDisplay.setText(getString(R.string.gt12_power_on_display_0));

            // Values above 3 fall back to the same label as 0.
            if (Integer.parseInt(byteBean_param1.getByte13(), 16) == 0)
                tvRTone.setText(getString(R.string.r_tone_0));
            else if (Integer.parseInt(byteBean_param1.getByte13(), 16) == 1)
                tvRTone.setText(getString(R.string.r_tone_1));
            else if (Integer.parseInt(byteBean_param1.getByte13(), 16) == 2)
                tvRTone.setText(getString(R.string.r_tone_2));
            else if (Integer.parseInt(byteBean_param1.getByte13(), 16) == 3)
                tvRTone.setText(getString(R.string.r_tone_3));
            else
                tvRTone.setText(getString(R.string.r_tone_0));

            // Stored 0 to 15 becomes 0.5 to 2.0 S; for example, 10 gives (10 + 5) × 0.1 = 1.5S.
            // The dialog labels come from the same format call, so both render alike.
            tvVoxDelayTime.setText(String.format("%.1f", (Integer.parseInt(byteBean_param2.getByte00(), 16) + 5) * 0.1) + "S");//0.5s-2.0s
            // 10 is the one stored value that is not a 5 s step. Values 0 to 9 give 5 S to 50 S,
            // so 4 gives (4 + 1) × 5 = 25S.
            if (Integer.parseInt(byteBean_param2.getByte01(), 16) == 10) {
                tvExitMenuDelayTime.setText("60S");
            } else {
                tvExitMenuDelayTime.setText(((Integer.parseInt(byteBean_param2.getByte01(), 16) + 1) * 5) + "S");//5s-50s
            }

            // The hidden BLE switch still reflects its byte, so toggling state stays consistent if
            // the row is shown again.
            sbtnBle.setChecked(Integer.parseInt(byteBean_param2.getByte02(), 16) != 0);

            // Shown as raw seconds, the same numbers as the dialog labels 0S to 10S.
            tvTOTWarn.setText(Integer.parseInt(byteBean_param2.getByte08(), 16) + "S");

            // 1 and 2 pick their own labels; 0 and any other value show the _0 label.
            if (Integer.parseInt(byteBean_param2.getByte11(), 16) == 1)
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
            else if (Integer.parseInt(byteBean_param2.getByte11(), 16) == 2)
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
            else
                tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));

            // GPS enable is byte 00 of block 0x9030; any nonzero value checks the switch.
            sbtnGps.setChecked(Integer.parseInt(byteBean_param3.getByte00(), 16) != 0);
            // 1 and 2 pick their own labels, and everything else shows gps_mode_0.
            if (Integer.parseInt(byteBean_param3.getByte01(), 16) == 1)
                tvGpsMode.setText(getString(R.string.gps_mode_1));

            else if (Integer.parseInt(byteBean_param3.getByte01(), 16) == 2)
                tvGpsMode.setText(getString(R.string.gps_mode_2));
            else
                tvGpsMode.setText(getString(R.string.gps_mode_0));


            // The single-band row is hidden, but its switch is still set from byte 08.
            sbtnDisplayOneBand.setChecked(Integer.parseInt(byteBean_param3.getByte08(), 16) != 0);

            sbtnVoxKey.setChecked(Integer.parseInt(byteBean_param3.getByte10(), 16) != 0);

            // Stored 0 to 24 is offset by 12, so 12 shows 0 and 0 shows -12.
            int timezone = Integer.parseInt(byteBean_param3.getByte11(), 16) - 12;
            tvGpsTimeZone.setText(String.valueOf(timezone));

            sbtnRecord.setChecked(Integer.parseInt(byteBean_param3.getByte13(), 16) != 0);

            // Both bytes are parsed once here and then bounded against the label array below.
            int data7 = Integer.parseInt(byteBean_param4.getByte07(), 16);
            int data8 = Integer.parseInt(byteBean_param4.getByte08(), 16);
            // Both times store the position in the 50/100/200/300/500 ms list onClick offers. Stored
            // 2 shows 200ms; a value past the list shows 50ms.
            String[] dtmfTimes = {"50ms", "100ms", "200ms", "300ms", "500ms"};
            tvDurationTime.setText(data7 < dtmfTimes.length ? dtmfTimes[data7] : dtmfTimes[0]);
            tvBreakTime.setText(data8 < dtmfTimes.length ? dtmfTimes[data8] : dtmfTimes[0]);

            // PTT id is decoded last, from byte 11 of block 0x9000. Values above 3 leave the text
            // unchanged.
            if (Integer.parseInt(byteBean_param.getByte11(), 16) == 0)
                tvPTT_id.setText(getString(R.string.SendPTT_sign_0));
            else if (Integer.parseInt(byteBean_param.getByte11(), 16) == 1)
                tvPTT_id.setText(getString(R.string.SendPTT_sign_1));
            else if (Integer.parseInt(byteBean_param.getByte11(), 16) == 2)
                tvPTT_id.setText(getString(R.string.SendPTT_sign_2));
            else if (Integer.parseInt(byteBean_param.getByte11(), 16) == 3)
                tvPTT_id.setText(getString(R.string.SendPTT_sign_3));

            // Rebinds all 18 DTMF rows so they read their codes from the current blocks.
            mDtmfAdap.notifyDataSetChanged();
        }
    }

    /**
     * Records the clicked view and rebuilds the shared label list for it; onItemClick later reads
     * both. The list order is the encoding, since index i in datas is the value written when that
     * entry is picked.
     */
    @Override
    public void onClick(View v) {
        // Cleared first so labels from the previously clicked field never stay behind.
        datas.clear();
        this.editView = v;
        switch (v.getId()) {
            case R.id.tv_squelch_level:
                // Six levels, 0 to 5, each labelled with its own value.
                for (int i = 0; i < 6; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_VOX:
                // Nine labels, 1 to 9, sit at positions 0 to 8, so the stored value is one less
                // than the label.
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
                // Off sits at position 0, then 15s to 180s in 15 s steps at positions 1 to 12.
                for (int i = 1; i <= 12; i++) {
                    datas.add(String.valueOf(i * 15) + "s");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_voice_prompt:
                // English at position 0 and 中文 at position 1, the two values setData decodes.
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
                // The steps are uneven: position 3 is 400MS and not 300, and setData uses the same
                // table.
                datas.add("0MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("400MS");
                datas.add("600MS");
                datas.add("800MS");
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
                // Eleven labels, 0ms to 1000ms, so position k is k times 100 ms.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_pass_repert_noise:
                // Same eleven labels as the field above, stored in byte 06 instead of byte 05.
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
                // Resource _2 is placed before _1 so that position 1 and setData's value 1 name
                // the same label.
                datas.add(getString(R.string.gt12_power_on_display_0));
                datas.add(getString(R.string.gt12_power_on_display_2));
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
                // Sixteen labels from 0.5S to 2.0S; position 0 corresponds to i = 5, which is why
                // setData adds 5 back.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", (i * 0.1)) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time:
                // Ten 5 s steps at positions 0 to 9, then 60S as position 10.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer_warn:
                // Eleven labels, 0S to 10S, where the position equals the seconds.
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
            case R.id.tv_gps_time_zone:
                // 25 labels from -12 to 12, so position p stands for p - 12 and position 12 is 0.
                for (int i = 0; i < 25; i++) {
                    datas.add(String.valueOf(i - 12));
                }
                mDialog.setDataList(datas);
                break;
            // These labels (50, 100, 200, 300, 500 MS) are stored as their position by
            // onItemClick, e.g. picking "500MS" stores 4 and setData shows "500ms" again.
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
        }
    }

    /**
     * Rebuilds one stored dead code as DTMF characters from block 0xa010. Code 0 uses bytes 00 to
     * 05 and any other number uses bytes 08 to 13. Characters are appended in order until a byte
     * of 0x10 or more appears, so an ff slot written by set_dead_code ends the code; bytes 01, 02,
     * ff give DTMFs[1] followed by DTMFs[2]. Returns an empty string when the block is missing or
     * the first byte is already 0x10 or more.
     */
    public static String get_dead_code(int code_number) {
        DataByteBean dataByteBean = Variables.channelDataMap.get(0xa010);
        if (dataByteBean == null) return "";
        int code0;
        int code1;
        int code2;
        int code3;
        int code4;
        int code5;
        if (code_number == 0) {
            code0 = Integer.parseInt(dataByteBean.getByte00(), 16);
            code1 = Integer.parseInt(dataByteBean.getByte01(), 16);
            code2 = Integer.parseInt(dataByteBean.getByte02(), 16);
            code3 = Integer.parseInt(dataByteBean.getByte03(), 16);
            code4 = Integer.parseInt(dataByteBean.getByte04(), 16);
            code5 = Integer.parseInt(dataByteBean.getByte05(), 16);
        } else {
            code0 = Integer.parseInt(dataByteBean.getByte08(), 16);
            code1 = Integer.parseInt(dataByteBean.getByte09(), 16);
            code2 = Integer.parseInt(dataByteBean.getByte10(), 16);
            code3 = Integer.parseInt(dataByteBean.getByte11(), 16);
            code4 = Integer.parseInt(dataByteBean.getByte12(), 16);
            code5 = Integer.parseInt(dataByteBean.getByte13(), 16);
        }
        String data = "";
        // Values below 0x10 index DTMFs. The first value that does not stops the scan, so later
        // slots are ignored even when they hold digits.
        if (code0 < 0x10) {
            data += InterphoneUtil.DTMFs[code0];
        } else {
            return data;
        }
        if (code1 < 0x10) {
            data += InterphoneUtil.DTMFs[code1];
        } else {
            return data;
        }
        if (code2 < 0x10) {
            data += InterphoneUtil.DTMFs[code2];
        } else {
            return data;
        }
        if (code3 < 0x10) {
            data += InterphoneUtil.DTMFs[code3];
        } else {
            return data;
        }
        if (code4 < 0x10) {
            data += InterphoneUtil.DTMFs[code4];
        } else {
            return data;
        }
        if (code5 < 0x10) {
            data += InterphoneUtil.DTMFs[code5];
        } else {
            return data;
        }
        // Reached only when all six slots held characters.
        return data;
    }

    /**
     * Writes a DTMF code into block 0xa010. Null input leaves the stored code unchanged; empty
     * input clears it. Characters past the sixth are ignored.
     */
    public static void set_dead_code(String dead_code_string, int code_number) {
        // Null is ignored before the slots are reset, which is why null keeps the old code while
        // an empty string clears it.
        if (dead_code_string == null) return;
        DataByteBean dataByteBean = Variables.channelDataMap.get(0xa010);
        if (dataByteBean == null) return;
        // code_number 0 uses slots 00 to 05 and any other number uses 08 to 13, the same split
        // get_dead_code reads.
        if (code_number == 0) {
            // All six slots are reset to ff first, so a shorter code leaves ff after its last
            // character, where get_dead_code stops reading.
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
        // Lower-case a to d are raised to upper case so they convert the same way as their
        // upper-case forms.
        dead_code_string = dead_code_string.replace("a", "A");
        dead_code_string = dead_code_string.replace("b", "B");
        dead_code_string = dead_code_string.replace("c", "C");
        dead_code_string = dead_code_string.replace("d", "D");
        // Each slot is written only when the input has a character for it, so "12" writes the
        // first two slots and leaves the other four as ff.
        if (dead_code_string.length() >= 1) {
            if (code_number == 0) {
                // A character not found in DTMFs leaves the byte as ff.
                dataByteBean.setByte00(IdCodeUtil.dtmfHex(dead_code_string.substring(0, 1)));
            } else {
                dataByteBean.setByte08(IdCodeUtil.dtmfHex(dead_code_string.substring(0, 1)));
            }
        }
        if (dead_code_string.length() >= 2) {
            if (code_number == 0) {
                dataByteBean.setByte01(IdCodeUtil.dtmfHex(dead_code_string.substring(1, 2)));
            } else {
                dataByteBean.setByte09(IdCodeUtil.dtmfHex(dead_code_string.substring(1, 2)));
            }
        }
        if (dead_code_string.length() >= 3) {
            if (code_number == 0) {
                dataByteBean.setByte02(IdCodeUtil.dtmfHex(dead_code_string.substring(2, 3)));
            } else {
                dataByteBean.setByte10(IdCodeUtil.dtmfHex(dead_code_string.substring(2, 3)));
            }
        }
        if (dead_code_string.length() >= 4) {
            if (code_number == 0) {
                dataByteBean.setByte03(IdCodeUtil.dtmfHex(dead_code_string.substring(3, 4)));
            } else {
                dataByteBean.setByte11(IdCodeUtil.dtmfHex(dead_code_string.substring(3, 4)));
            }
        }
        if (dead_code_string.length() >= 5) {
            if (code_number == 0) {
                dataByteBean.setByte04(IdCodeUtil.dtmfHex(dead_code_string.substring(4, 5)));
            } else {
                dataByteBean.setByte12(IdCodeUtil.dtmfHex(dead_code_string.substring(4, 5)));
            }
        }
        if (dead_code_string.length() >= 6) {
            if (code_number == 0) {
                dataByteBean.setByte05(IdCodeUtil.dtmfHex(dead_code_string.substring(5, 6)));
            } else {
                dataByteBean.setByte13(IdCodeUtil.dtmfHex(dead_code_string.substring(5, 6)));
            }
        }
    }

    /**
     * Writes 1 or 0 into the byte tied to the switch that changed, reading the switch field's
     * isChecked rather than the isChecked argument. It holds no state, so the separate instance
     * created for each switch behaves the same way.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            // Switches have no dialog, so each stored value is the checked state alone.
            switch (v.getId()) {
                case R.id.sbtn_battery_save:
                    // Battery save, dual standby wait, beep, key prompt and BCL occupy bytes 01,
                    // 04, 06, 07 and 15 of block 0x9000, the same bytes setData reads.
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
                case R.id.sbtn_work_mode:
                    // Byte10 of block 0x9010 packs two flags, so only one bit is changed here and
                    // the other is read back and kept. The two switches touch bits 0 and 4 of the
                    // array, and setData reads the same two indexes.
                    int[] data = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkMode.isChecked()) {
                        data[0] = 1;
                    } else {
                        data[0] = 0;
                    }
                    // The array goes back into byte 10 as hex, so the bit set by the other
                    // work-mode switch survives this write.
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(data, 2));
                    break;
                case R.id.sbtn_work_mode_b:
                    // Same read-modify-write as the case above, but on index 4, so the two
                    // switches never overwrite each other.
                    int[] data1 = MathUtil.hex2BinaryInt(Variables.channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkModeB.isChecked()) {
                        data1[4] = 1;
                    } else {
                        data1[4] = 0;
                    }
                    Variables.channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(data1, 2));
                    break;
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_ble:
                    // The switch is hidden, yet it remains wired to byte 02 of block 0x9020.
                    Variables.channelDataMap.get(0x9020).setByte02(MathUtil.decimal2Hex(sbtnBle.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_gps_switch:
                    // Block 0x9030 switches write bytes 00, 08, 10 and 13, matching setData.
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
            }
        }
    }

    /**
     * Always reports the fields as valid; no check is made here.
     */
    public boolean isRightData() {
        return true;
    }

    /**
     * Lists 18 rows: row 0 is the radio id in block 0xa000, rows 1 to 15 are codes 0 to 14 in
     * block 0xa020, and rows 16 and 17 are the two dead codes in block 0xa010. One instance acts
     * as the text watcher for whichever field has focus, and position holds that field's row.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Row of the field that has focus, set in onFocusChange and read by onTextChanged.
         * bindHolder's parameter of the same name hides this field and never writes it.
         */
        private int position;

        @Override
        public Holder onCreateHolder() {

            // Each row is inflated from item_dtmf, which holds the name label and the code field.
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            // Row 1 reads code index 0, so row n shows index n - 1 of block 0xa020.
            if (position > 0 && position <= 15) {
                holder.mTvName.setText(String.valueOf(position));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_6(0xa020, position - 1));
            } else if (position == 0) {
                holder.mTvName.setText(getString(R.string.radio_id));
                // Row 0 is the radio id, read through the five-character helper rather than the
                // six-character one.
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xa000, 0));
            } else if (position == 16) {
                holder.mTvName.setText(getString(R.string.remote_dead_code));
                // Rows 16 and 17 use this class's own dead code helpers with code numbers 0 and 1.
                holder.mEtValue.setText(get_dead_code(0));
            } else if (position == 17) {
                holder.mTvName.setText(getString(R.string.un_remote_dead_code));
                holder.mEtValue.setText(get_dead_code(1));
            }
            // The tag lets onFocusChange learn which row this field is showing.
            holder.mEtValue.setTag(position);
            // Text watching is attached only on focus, so the setText calls above, made for fields
            // not being edited, write nothing back.
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public int getAdapCount() {
            // Fixed count: one radio id, 15 codes and 2 dead codes.
            return 18;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Every keystroke writes straight into the shared data; empty text clears the code.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Routes by position with the same row mapping as bindHolder, so typing in row 5
            // writes code index 4 of block 0xa020.
            String code = s.toString();

            if (position > 0 && position <= 15) {
                IdCodeUtil.set_dtmf_6(0xa020, position - 1, code);
            } else if (position == 0) {
                IdCodeUtil.set_dtmf_5(0xa000, 0, code);
            } else if (position == 16) {
                set_dead_code(code, 0);
            } else if (position == 17) {
                set_dead_code(code, 1);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast holds because this listener is only ever set on the mEtValue fields.
            EditText editText = (EditText) v;
            if (hasFocus) {
                // The watcher is attached and the row read together, so the next keystroke writes
                // to the row of the field that just gained focus.
                editText.addTextChangedListener(this);
                position = (int) editText.getTag();
            } else {
                // Detaching stops later setText calls on this field from writing into the shared
                // data.
                editText.removeTextChangedListener(this);
            }
        }

        /**
         * Keeps a row's name label and its editable code field, looked up once per inflated row.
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

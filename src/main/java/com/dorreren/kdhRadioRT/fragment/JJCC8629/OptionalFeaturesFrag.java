/*
 * Shows and edits a radio's optional settings, which live in shared rows of
 * Variables.channelDataMap addressed by the constants below. The view is built once: onCreateView
 * inflates the layout, initUI finds the views and attaches listeners, initDialog installs the one
 * list-dialog handler, and setData decodes each stored byte into a label or switch state. Tapping
 * a text setting runs onClick, which fills the shared datas list and remembers the tapped view in
 * editView. The dialog's item handler then writes the chosen index into the matching byte.
 * Switches write 0 or 1 through OnSwitchBtnChangeListener, and the DTMF list writes typed digits
 * into rows starting at DTMF_BASE_ADDRESS.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8629;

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
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.NestView2ListView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.DtmfBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One fragment edits every setting on this screen, and all edits go straight into the shared
 * Variables maps, so there is no separate save step in this class.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener{

    // Row addresses of the settings blocks in Variables.channelDataMap
    private static final int OPTIONAL_INFO_ADDRESS = 14848;
    private static final int ALARM_MODE_ALARM_SOUND_ADDRESS = 14864;
    private static final int POWER_ON_DISPLAY_INFO_ADDRESS = 14880;
    private static final int SIDE_KEY_ADDRESS = 14976;
    private static final int ALARM_CODE_ADDRESS = 15344;
    // First DTMF row; each DTMF entry occupies one 16-byte row
    private static final int DTMF_BASE_ADDRESS = 15104;

    private IconEditClearView iecvChannelCount;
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
    private SwitchButton sbtnAutoKeyLock;
    private TextView tvAlarmMode;
    private SwitchButton sbtnAlarmTone;
    private SwitchButton sbtnTailNoiseClear;
    private TextView tvTransmitDualFreq;
    private TextView tvPassRepertNoiseClear;
    private TextView tvPassRepertNoise;
    private SwitchButton sbtnRogerBeep;
    private SwitchButton sbtnWorkType;
    private SwitchButton sbtnFMRadioEnable;
    private SwitchButton sbtnWorkMode;
    private SwitchButton sbtnWorkModeB;
    private SwitchButton sbtnKeyboardLock;
    private SwitchButton sbtnPowerOnDisplay;
    private SwitchButton sbtnIdDisplay;
    private SwitchButton sbtnGpsSwitch;
    private TextView tvRadioId;
    private TextView tvVoxDelayTime;
    private TextView tvExitMenuDelayTime;
    private TextView tvRTone;
    private TextView tvReceiveDisplayTime;
    private TextView tvSideKey2Short;
    private TextView tvSideKey2Long;
    private TextView tvSideKey3Short;
    private TextView tvDurationTime;
    private TextView tvBreakTime;
    private TextView tvDtmfAlarmCode;

    private View editView;
    private ArrayList<String> datas;
    private ListViewDialog mDialog;
    private DtmfAdap mDtmfAdap;
    private SwitchButton sbtnEnable350M;
    private TextView tvCtcssScanSaveMode;
    private View inflate;
    /**
     * Function codes for the side keys, indexed by the list position chosen in the dialog, so
     * position 0 stores 0x07 and position 4 stores 0x05.
     */
    private static int[] side_key_value = {0x07, 0x0a, 0x1c, 0x1d, 0x05};
    /**
     * Reports whether the screen can be accepted. Only the channel count field is checked; the
     * other controls can only hold values offered by their lists.
     */
    public boolean isRightData(){
        boolean hasError = iecvChannelCount.isHasError();
        return !hasError;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in inflate. When the fragment's view is created again, the
        // same view comes back and setup is not repeated, so listeners are not attached twice.
        if (inflate == null) {
            // The layout is inflated with a null parent, so it is not attached here; the returned
            // view is attached by the fragment manager.
            inflate = inflater.inflate(R.layout.optional_jjcc8629,null);
            initUI();
            initDialog();
            initViewListener();
            // setData must run after initUI, because it writes into the views and the DTMF adapter
            // that initUI creates.
            setData();
        }
        return inflate;
    }

    /**
     * Creates the single dialog shared by all list settings. Its title is empty, and its items
     * come from whatever list onClick last handed to it.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(),"");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // editView is the view last tapped in onClick, so it decides which setting the
                // chosen position belongs to. The position indexes the datas list that onClick
                // built for that same view.
                switch (editView.getId()){
                    case R.id.tv_dtmf_alarm_code:
                        tvDtmfAlarmCode.setText(datas.get(position));
                        // The alarm code list holds 0 to 15 in order, so the position equals the
                        // code. For example, picking "7" stores 7 in byte 05.
                        Variables.channelDataMap.get(ALARM_CODE_ADDRESS).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        // The position (0 to 4) is stored, and its label (50MS to 500MS) is
                        // shown, the same one setData shows for the stored byte.
                        tvDurationTime.setText(datas.get(position));
                        Variables.channelDataMap.get(ALARM_CODE_ADDRESS).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(datas.get(position));
                        // The break time uses the same five-label list as the duration and is
                        // stored the same way, as the index, in byte 08.
                        Variables.channelDataMap.get(ALARM_CODE_ADDRESS).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_side_key_2_short:
                        tvSideKey2Short.setText(datas.get(position));
                        // The list position is translated through side_key_value into the key's
                        // function code, so that table and the side_key_N strings built in onClick
                        // must stay in the same order. Position 2 stores 0x1c.
                        Variables.channelDataMap.get(SIDE_KEY_ADDRESS).setByte00(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_2_long:
                        tvSideKey2Long.setText(datas.get(position));
                        // The long press of side key 2 and the short press of side key 3 use the
                        // same four-item list, so only the first four side_key_value entries can
                        // be written through them.
                        Variables.channelDataMap.get(SIDE_KEY_ADDRESS).setByte01(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_3_short:
                        tvSideKey3Short.setText(datas.get(position));
                        Variables.channelDataMap.get(SIDE_KEY_ADDRESS).setByte02(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_receive_display_time:
                        tvReceiveDisplayTime.setText(datas.get(position));
                        // Two choices, stored as 0 or 1. setData shows any nonzero value other
                        // than 1 with the first label.
                        Variables.channelDataMap.get(POWER_ON_DISPLAY_INFO_ADDRESS).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_radio_id:
                        tvRadioId.setText(datas.get(position));
                        // The list shows 1 to 60 while the byte holds the position, which is one
                        // less. Picking "12" stores 11, and setData adds 1 back when it displays
                        // the value.
                        Variables.channelDataMap.get(POWER_ON_DISPLAY_INFO_ADDRESS).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_ctcss_scan_save_mode:
                        tvCtcssScanSaveMode.setText(datas.get(position));
                        // Position 0, 1 or 2 is stored. setData shows the labels for 1 and 2, and
                        // anything else with the label for 0.
                        Variables.channelDataMap.get(POWER_ON_DISPLAY_INFO_ADDRESS).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_exit_menu_delay_time:
                        tvExitMenuDelayTime.setText(datas.get(position));
                        // Positions 0 to 9 stand for 5S to 50S in steps of 5, and position 10
                        // stands for 60S. For example, position 2 stores 2, which setData shows as
                        // (2+1)*5 = 15S.
                        Variables.channelDataMap.get(POWER_ON_DISPLAY_INFO_ADDRESS).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_vox_delay_time:
                        tvVoxDelayTime.setText(datas.get(position));
                        // Positions 0 to 15 stand for 0.5S to 2.0S. Position 3 stores 3, which
                        // setData shows as (3+5)*0.1 = 0.8S.
                        Variables.channelDataMap.get(POWER_ON_DISPLAY_INFO_ADDRESS).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone:
                        tvRTone.setText(datas.get(position));
                        // Four tones are stored as 0 to 3 in byte 14 of the alarm row. setData
                        // shows any other value as the first tone.
                        Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_battery_save:
                        tvBatterySave.setText(datas.get(position));
                        // Position 0 is off. For any other position, setData shows the stored
                        // number after "1:", for example 2 as "1:2", instead of the list's own
                        // label.
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        // Nine backlight choices map to positions 0 to 8, matching the nine labels
                        // setData picks from.
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        // The position is stored as-is, and setData shows 0 as off and n as n * 30
                        // seconds.
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        // 0 is English and 1 is Chinese. setData leaves the label unchanged for
                        // any other stored value.
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_DTMF_ST:
                        tvDTMFSt.setText(datas.get(position));
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        // The six PTT delay labels are stored by index, 0 to 5. setData uses the
                        // same label table to show them.
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_dual_frequency:
                        tvTransmitDualFreq.setText(datas.get(position));
                        Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        // Both repeater noise settings use the list of 0 to 1000 ms in steps of
                        // 100. Position n stores n, and setData multiplies by 100, so position 3
                        // shows 300ms.
                        Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_squelch_level:
                        // Unlike the other cases, the squelch text is rebuilt from the position
                        // rather than taken from datas. Both give the same digit, because the list
                        // is 0 to 9.
                        tvSquelchLevel.setText(String.valueOf(position));
                        Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    default:
                        break;
                }
            }

            // The dialog lists here are short and fixed, so reaching the bottom of the list needs
            // no extra loading.
            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Finds every view in the cached layout and wires it. Text settings share this fragment's
     * onClick, while each switch gets its own OnSwitchBtnChangeListener, which routes by view id.
     */
    private void initUI() {
        // The one list reused by every dialog. onClick clears and refills it on each tap, so the
        // dialog always shows the choices of the last tapped setting.
        datas = new ArrayList<>();
        iecvChannelCount = inflate.findViewById(R.id.iecv_channel_count);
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
        sbtnAutoKeyLock = inflate.findViewById(R.id.sbtn_auto_key_lock);
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);
        sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);
        tvTransmitDualFreq = inflate.findViewById(R.id.tv_transmit_dual_frequency);
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        sbtnRogerBeep = inflate.findViewById(R.id.sbtn_roger_beep);
        sbtnWorkType = inflate.findViewById(R.id.sbtn_work_type);
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
        sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);
        sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);
        sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);
        tvRTone = inflate.findViewById(R.id.tv_r_tone);
        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        sbtnIdDisplay = inflate.findViewById(R.id.sbtn_id_display);
        sbtnGpsSwitch = inflate.findViewById(R.id.sbtn_gps_switch);
        tvCtcssScanSaveMode = inflate.findViewById(R.id.tv_ctcss_scan_save_mode);
        tvRadioId = inflate.findViewById(R.id.tv_radio_id);
        tvReceiveDisplayTime = inflate.findViewById(R.id.tv_receive_display_time);
        tvSideKey2Short = inflate.findViewById(R.id.tv_side_key_2_short);
        tvSideKey2Long = inflate.findViewById(R.id.tv_side_key_2_long);
        tvSideKey3Short = inflate.findViewById(R.id.tv_side_key_3_short);
        sbtnEnable350M = inflate.findViewById(R.id.sbtn_enable_350m);
        // The DTMF list view is only needed here to attach the adapter, so it is kept as a local
        // variable.
        NestView2ListView nvLvDtmf = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        tvDtmfAlarmCode = inflate.findViewById(R.id.tv_dtmf_alarm_code);


        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        // Each switch gets a new listener instance, but they all behave the same, because the
        // handler checks the id of the view that fired.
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
        sbtnAutoKeyLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvAlarmMode.setOnClickListener(this);
        sbtnAlarmTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvTransmitDualFreq.setOnClickListener(this);
        sbtnTailNoiseClear.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvPassRepertNoiseClear.setOnClickListener(this);
        tvPassRepertNoise.setOnClickListener(this);
        sbtnRogerBeep.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkType.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFMRadioEnable.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkModeB.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPowerOnDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvRTone.setOnClickListener(this);
        tvVoxDelayTime.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        sbtnIdDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnGpsSwitch.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvCtcssScanSaveMode.setOnClickListener(this);
        tvRadioId.setOnClickListener(this);
        tvReceiveDisplayTime.setOnClickListener(this);
        tvSideKey2Short.setOnClickListener(this);
        tvSideKey2Long.setOnClickListener(this);
        tvSideKey3Short.setOnClickListener(this);
        sbtnEnable350M.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        tvDtmfAlarmCode.setOnClickListener(this);


        // Moves the cursor of the channel count field to the end of its text.
        iecvChannelCount.setSeletionEnd();
        // The adapter is kept in mDtmfAdap so that setData can refresh the DTMF rows after the
        // shared data changes.
        nvLvDtmf.setAdapter(mDtmfAdap=new DtmfAdap());
    }

    /**
     * Rebuilds every label and switch from the current bytes. Each byte is read as hex text with
     * Integer.parseInt(…, 16), so a missing row makes get return null and stop the method, and a
     * non-hex string throws NumberFormatException. It can be called again after new data is
     * loaded.
     */
    public void setData(){
        // Five settings rows are read. Each DataByteBean holds the bytes of one row as hex
        // strings, reached through getByteNN.
        DataByteBean csfOptionalInfo = Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS);
        DataByteBean csfPowerOnDisplayInfo = Variables.channelDataMap.get(POWER_ON_DISPLAY_INFO_ADDRESS);
        DataByteBean csfAlarmModeAlarmSound = Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS);
        DataByteBean sideKeyByteBean = Variables.channelDataMap.get(SIDE_KEY_ADDRESS);
        DataByteBean dataByteBean2 = Variables.channelDataMap.get(ALARM_CODE_ADDRESS);

        // The band limits are not stored in these rows. They come from Variables and are only
        // shown here; this screen does not edit them.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope),Variables.freqScopeUhfMin,Variables.freqScopeUhfMax,Variables.freqScopeVhfMin,Variables.freqScopeVhfMax));

        // The squelch byte is shown as its decimal value, so "09" shows 9, matching the 0 to 9
        // dialog list.
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(csfOptionalInfo.getByte00(),16)));

        Integer batterySave_index = Integer.parseInt(csfOptionalInfo.getByte01(),16);
        // The boxed Integer is compared with == to the int 0. It is unboxed, so this is a numeric
        // comparison.
        tvBatterySave.setText(batterySave_index == 0 ? getString(R.string.off) : "1:"+batterySave_index);

        Integer vox_index = Integer.parseInt(csfOptionalInfo.getByte02(),16);
        tvVOX.setText(vox_index==0 ? getString(R.string.off) : String.valueOf(vox_index));

        Integer auto_backlight_index = Integer.parseInt(csfOptionalInfo.getByte03(),16);
        // Values above 8 fall back to the first backlight label, so an out-of-range byte still
        // shows a valid choice.
        switch (auto_backlight_index){
            case 0: tvAutoBacklight.setText(getString(R.string.auto_backlight_0));break;
            case 1: tvAutoBacklight.setText(getString(R.string.auto_backlight_1));break;
            case 2: tvAutoBacklight.setText(getString(R.string.auto_backlight_2));break;
            case 3: tvAutoBacklight.setText(getString(R.string.auto_backlight_3));break;
            case 4: tvAutoBacklight.setText(getString(R.string.auto_backlight_4));break;
            case 5: tvAutoBacklight.setText(getString(R.string.auto_backlight_5));break;
            case 6: tvAutoBacklight.setText(getString(R.string.auto_backlight_6));break;
            case 7: tvAutoBacklight.setText(getString(R.string.auto_backlight_7));break;
            case 8: tvAutoBacklight.setText(getString(R.string.auto_backlight_8));break;
            default: tvAutoBacklight.setText(getString(R.string.auto_backlight_0));
        }

        // Switch bytes count as on for any nonzero value, while the switch listener only ever
        // writes 1 or 0.
        sbtnDualFreqWait.setChecked(Integer.parseInt(csfOptionalInfo.getByte04(),16) != 0);

        // Timeout is 0 for off, else value * 30 seconds. For example, a stored 1 shows 30s.
        int tot = Integer.parseInt(csfOptionalInfo.getByte05(),16);
        tvTOT.setText(tot == 0 ? getString(R.string.off) : tot*30+"s");

        sbtnPromptTone.setChecked(Integer.parseInt(csfOptionalInfo.getByte06(),16)!=0);

        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(csfOptionalInfo.getByte07(),16)!=0);

        // Each branch parses the same byte again. A value outside the listed cases leaves the
        // label as it was, with no default.
        if (Integer.parseInt(csfOptionalInfo.getByte08(),16) == 0){
            tvVoicePrompt.setText("English");
        }else if (Integer.parseInt(csfOptionalInfo.getByte08(),16) == 1){
            tvVoicePrompt.setText("中文");
        }
        if (Integer.parseInt(csfOptionalInfo.getByte09(),16) == 0){
            tvDTMFSt.setText(getString(R.string.off));
        }else if (Integer.parseInt(csfOptionalInfo.getByte09(),16) == 1){
            tvDTMFSt.setText(getString(R.string.button));
        }else if (Integer.parseInt(csfOptionalInfo.getByte09(),16) == 2){
            tvDTMFSt.setText(getString(R.string.identity_code));
        }else if (Integer.parseInt(csfOptionalInfo.getByte09(),16) == 3){
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }

        if (Integer.parseInt(csfOptionalInfo.getByte10(),16) == 0){
            tvScanWay.setText(getString(R.string.time));
        }else if (Integer.parseInt(csfOptionalInfo.getByte10(),16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        }else if (Integer.parseInt(csfOptionalInfo.getByte10(),16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }

        if (Integer.parseInt(csfOptionalInfo.getByte11(),16) == 0){
            tvPTT_id.setText(getString(R.string.off));
        }else if (Integer.parseInt(csfOptionalInfo.getByte11(),16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        }else if (Integer.parseInt(csfOptionalInfo.getByte11(),16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        }else if (Integer.parseInt(csfOptionalInfo.getByte11(),16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        }

        // Must stay in the same order as the PTT delay list in onClick, because the byte holds an
        // index into these labels.
        String[] pttDelays = {"0MS", "100MS", "200MS", "400MS", "600MS", "800MS"};
        int pttDelay = Integer.parseInt(csfOptionalInfo.getByte12(),16);
        // An index past the table shows the raw number with "s". For example, a stored 7 shows
        // "7s".
        tvPTTDelay.setText(pttDelay < pttDelays.length ? pttDelays[pttDelay] : pttDelay+"s");

        if (Integer.parseInt(csfOptionalInfo.getByte13(),16) == 0){
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        }else if (Integer.parseInt(csfOptionalInfo.getByte13(),16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }

        if (Integer.parseInt(csfOptionalInfo.getByte14(),16) == 0){
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        }else if (Integer.parseInt(csfOptionalInfo.getByte14(),16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }

        sbtnBCL.setChecked(Integer.parseInt(csfOptionalInfo.getByte15(),16)!=0);

        sbtnAutoKeyLock.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte00(),16)!=0);

        if (Integer.parseInt(csfAlarmModeAlarmSound.getByte01(),16)==0){
            tvAlarmMode.setText(getString(R.string.site));
        }else if (Integer.parseInt(csfAlarmModeAlarmSound.getByte01(),16)==1){
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        }else if (Integer.parseInt(csfAlarmModeAlarmSound.getByte01(),16)==2){
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }

        sbtnAlarmTone.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte02(),16)!=0);

        if (Integer.parseInt(csfAlarmModeAlarmSound.getByte03(),16)==0){
            tvTransmitDualFreq.setText(getString(R.string.off));
        }else if (Integer.parseInt(csfAlarmModeAlarmSound.getByte03(),16)==1){
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        }else if (Integer.parseInt(csfAlarmModeAlarmSound.getByte03(),16)==2){
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }

        sbtnTailNoiseClear.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte04(),16) != 0);

        // The byte counts hundreds of milliseconds. For example, 0x04 shows 400ms.
        tvPassRepertNoiseClear.setText(Integer.parseInt(csfAlarmModeAlarmSound.getByte05(),16)*100 +"ms");

        tvPassRepertNoise.setText(Integer.parseInt(csfAlarmModeAlarmSound.getByte06(),16)*100 +"ms");

        sbtnRogerBeep.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte07(),16)!=0);

        sbtnWorkType.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte08(),16)!=0);

        sbtnFMRadioEnable.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte09(),16)!=0);

        sbtnWorkMode.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte10(),16)!=0);

        sbtnWorkModeB.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte10(),16)!=0);

        sbtnKeyboardLock.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte11(),16)!=0);

        sbtnPowerOnDisplay.setChecked(Integer.parseInt(csfAlarmModeAlarmSound.getByte12(),16)!=0);

        if (Integer.parseInt(csfAlarmModeAlarmSound.getByte14(),16)==0){
            tvRTone.setText(getString(R.string.r_tone_0));
        }else if (Integer.parseInt(csfAlarmModeAlarmSound.getByte14(),16)==1){
            tvRTone.setText(getString(R.string.r_tone_1));
        }else if (Integer.parseInt(csfAlarmModeAlarmSound.getByte14(),16)==2){
            tvRTone.setText(getString(R.string.r_tone_2));
        }else if (Integer.parseInt(csfAlarmModeAlarmSound.getByte14(),16)==3){
            tvRTone.setText(getString(R.string.r_tone_3));
        }else{
            tvRTone.setText(getString(R.string.r_tone_0));
        }

        // Adding 5 before scaling makes stored 0 mean 0.5S, and stored 15 gives 2.0S, the ends of
        // the onClick list. The one-decimal text follows the default locale.
        tvVoxDelayTime.setText(String.format("%.1f",(Integer.parseInt(csfPowerOnDisplayInfo.getByte00(),16)+5)*0.1)+"S");

        // 10 is a special case for 60S. Every other value follows (v+1)*5, so a stored 0 shows 5S.
        if (Integer.parseInt(csfPowerOnDisplayInfo.getByte01(),16) == 10){
            tvExitMenuDelayTime.setText("60S");
        }else {
            tvExitMenuDelayTime.setText((Integer.parseInt(csfPowerOnDisplayInfo.getByte01(),16)+1)*5+"S");
        }

        sbtnIdDisplay.setChecked(Integer.parseInt(csfPowerOnDisplayInfo.getByte05(),16)!=0);

        sbtnGpsSwitch.setChecked(Integer.parseInt(csfPowerOnDisplayInfo.getByte07(),16)!=0);

        if (Integer.parseInt(csfPowerOnDisplayInfo.getByte08(),16)==1){
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_1));
        }else if (Integer.parseInt(csfPowerOnDisplayInfo.getByte08(),16)==2){
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_2));
        }else {
            tvCtcssScanSaveMode.setText(getString(R.string.ctcss_scan_save_mode_0));
        }

        // The byte is zero-based and the label is one-based. For example, a stored 0x0b shows 12.
        tvRadioId.setText(String.valueOf(Integer.parseInt(csfPowerOnDisplayInfo.getByte09(),16)+1));

        if (Integer.parseInt(csfPowerOnDisplayInfo.getByte10(),16)==1){
            tvReceiveDisplayTime.setText(getString(R.string.receive_display_time_1));
        }else{
            tvReceiveDisplayTime.setText(getString(R.string.receive_display_time_0));
        }

        // Side key bytes are matched as text against lowercase two-digit hex, the same codes as
        // side_key_value. For example, "1c" shows side_key_2. Any other text shows side_key_4.
        if (TextUtils.equals("07",sideKeyByteBean.getByte00())){
            tvSideKey2Short.setText(getString(R.string.side_key_0));
        }else if (TextUtils.equals("0a",sideKeyByteBean.getByte00())){
            tvSideKey2Short.setText(getString(R.string.side_key_1));
        }else if (TextUtils.equals("1c",sideKeyByteBean.getByte00())){
            tvSideKey2Short.setText(getString(R.string.side_key_2));
        }else if (TextUtils.equals("1d",sideKeyByteBean.getByte00())){
            tvSideKey2Short.setText(getString(R.string.side_key_3));
        }else {
            tvSideKey2Short.setText(getString(R.string.side_key_4));
        }

        // This key's dialog lists four choices, so anything that is not 07, 0a or 1c shows the
        // fourth label, side_key_3.
        if (TextUtils.equals("07",sideKeyByteBean.getByte01())){
            tvSideKey2Long.setText(getString(R.string.side_key_0));
        }else if (TextUtils.equals("0a",sideKeyByteBean.getByte01())){
            tvSideKey2Long.setText(getString(R.string.side_key_1));
        }else if (TextUtils.equals("1c",sideKeyByteBean.getByte01())){
            tvSideKey2Long.setText(getString(R.string.side_key_2));
        }else {
            tvSideKey2Long.setText(getString(R.string.side_key_3));
        }

        if (TextUtils.equals("07",sideKeyByteBean.getByte02())){
            tvSideKey3Short.setText(getString(R.string.side_key_0));
        }else if (TextUtils.equals("0a",sideKeyByteBean.getByte02())){
            tvSideKey3Short.setText(getString(R.string.side_key_1));
        }else if (TextUtils.equals("1c",sideKeyByteBean.getByte02())){
            tvSideKey3Short.setText(getString(R.string.side_key_2));
        }else {
            tvSideKey3Short.setText(getString(R.string.side_key_3));
        }

        // The 350M option is a global flag in Variables, not a byte in a settings row, so it is
        // read and written separately.
        if(Variables.OptionalEnable350M == 0){
            sbtnEnable350M.setChecked(false);
        }else{
            sbtnEnable350M.setChecked(true);
        }

        // The alarm code, duration and break values come from bytes 05, 07 and 08 of the alarm
        // code row. Duration and break are list positions 0 to 4, shown as their labels.
        int dataAlamCode = Integer.parseInt(dataByteBean2.getByte05(),16);
        int dataDurationTime = Integer.parseInt(dataByteBean2.getByte07(),16);
        int dataBreakTime = Integer.parseInt(dataByteBean2.getByte08(),16);
        tvDtmfAlarmCode.setText(String.valueOf(dataAlamCode));
        String[] sendTimes = {"50MS", "100MS", "200MS", "300MS", "500MS"};
        // An index past the five labels falls back to the first label, 50MS.
        tvDurationTime.setText(dataDurationTime < sendTimes.length ? sendTimes[dataDurationTime] : "50MS");
        tvBreakTime.setText(dataBreakTime < sendTimes.length ? sendTimes[dataBreakTime] : "50MS");

        // Refreshes the DTMF rows from Variables.dtmfDataList, so newly loaded codes appear in the
        // list.
        mDtmfAdap.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // datas is the same list instance the dialog was given before, so clearing it changes the
        // dialog's data in place until the new choices are added.
        datas.clear();
        // Must be set before any choice is made, because the dialog handler switches on editView's
        // id. A null editView would fail there.
        editView = v;
        switch (editView.getId()){
            case R.id.tv_squelch_level:{
                // Ten entries, 0 to 9, so the chosen position is the squelch level itself.
                for (int i=0;i<10;i++){
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_battery_save:{
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.battery_save_1));
                datas.add(getString(R.string.battery_save_2));
                datas.add(getString(R.string.battery_save_3));
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_VOX:{
                datas.add(getString(R.string.off));
                // "off" sits at index 0, so the numbers 1 to 9 land at the positions equal to
                // their values.
                for (int i=1;i<10;i++){
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_auto_backlight:{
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
            }

            case R.id.tv_time_out_timer:{
                datas.add(getString(R.string.off));
                // Index n holds n*30 seconds, so index 8 is 240s. setData computes the same value
                // back.
                for (int i=1;i<=8;i++){
                    datas.add(String.valueOf(i*30) + "s");
                }
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_voice_prompt:{
                datas.add("English");
                datas.add("中文");
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_DTMF_ST:{
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.button));
                datas.add(getString(R.string.identity_code));
                datas.add(getString(R.string.dtmf_st_both));
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_scan_way:{
                datas.add(getString(R.string.time));
                datas.add(getString(R.string.carrier_wave));
                datas.add(getString(R.string.search));
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_PTT_ID:{
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            }

            // Index order must match the pttDelays table in setData, because the byte stores this
            // index.
            case R.id.tv_PTT_delay:{
                datas.add("0MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("400MS");
                datas.add("600MS");
                datas.add("800MS");
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_A_channel_display_way:
            // Both channel display settings share this two-item list; setData decodes A and B
            // alike, 0 as number and name and 1 as number and frequency.
            case R.id.tv_B_channel_display_way:{
                datas.add(getString(R.string.channel_num_and_name));
                datas.add(getString(R.string.channel_num_and_freq));
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_alarm_mode:{
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_transmit_dual_frequency:{
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.A_band));
                datas.add(getString(R.string.B_band));
                mDialog.setDataList(datas);
                break;
            }

            // Both repeater noise settings share this list of 11 entries, 0ms to 1000ms, where the
            // index times 100 gives the milliseconds.
            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:{
                for (int i=0;i<11;i++){
                    datas.add(String.valueOf(i*100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_ctcss_scan_save_mode:{
                datas.add(getString(R.string.ctcss_scan_save_mode_0));
                datas.add(getString(R.string.ctcss_scan_save_mode_1));
                datas.add(getString(R.string.ctcss_scan_save_mode_2));
                mDialog.setDataList(datas);
                break;
            }
            case R.id.tv_exit_menu_delay_time:{
                // Indexes 0 to 9 get 5S to 50S, and the extra entry after the loop puts 60S at
                // index 10, the value setData treats as special.
                for (int i=1;i<=10;i++){
                    datas.add(String.valueOf(i*5) + "S");
                }
                // 60S breaks the five-second steps. It sits at index 10, where (10+1)*5 would have
                // given 55S.
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            }
            case R.id.tv_r_tone:{
                datas.add(getString(R.string.r_tone_0));
                datas.add(getString(R.string.r_tone_1));
                datas.add(getString(R.string.r_tone_2));
                datas.add(getString(R.string.r_tone_3));
                mDialog.setDataList(datas);
                break;
            }

            case R.id.tv_vox_delay_time:{
                // Sixteen entries, 0.5S to 2.0S. Index i here shows (i+5)*0.1, matching setData.
                for (int i=5;i<=20;i++){
                    datas.add(String.format("%.1f",i*0.1)+"S");
                }
                mDialog.setDataList(datas);
                break;
            }
            case R.id.tv_radio_id:{
                // Shows 1 to 60 at indexes 0 to 59. The dialog handler stores the index, not the
                // shown number.
                for (int i=1;i<=60;i++){
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            }
            case R.id.tv_receive_display_time:{
                datas.add(getString(R.string.receive_display_time_0));
                datas.add(getString(R.string.receive_display_time_1));
                mDialog.setDataList(datas);
                break;
            }
            // The short press of side key 2 gets all five labels, which line up with the five
            // entries of side_key_value.
            case R.id.tv_side_key_2_short:{
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.side_key_1));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_3));
                datas.add(getString(R.string.side_key_4));
                mDialog.setDataList(datas);
                break;
            }
            // These two keys share a four-item list, so only the first four side key functions can
            // be picked for them.
            case R.id.tv_side_key_2_long:
            case R.id.tv_side_key_3_short:{
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.side_key_1));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_3));
                mDialog.setDataList(datas);
                break;
            }
            case R.id.tv_sending_duration_time:
            case R.id.tv_sending_break_time:{
                // The labels are not evenly spaced; the index is stored and the label is shown.
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;
            }
            case R.id.tv_dtmf_alarm_code:{
                // Sixteen entries, 0 to 15, so the index is the alarm code stored in byte 05.
                for (int i=0;i<=15;i++){
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            }
        }

    }

    private void initViewListener() {
    }

    /**
     * Turns each switch change into a 0 or 1 byte. The value is read from the switch field itself
     * rather than from the isChecked parameter.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener{
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            // Ids not listed here are ignored, so a new switch needs its own case to be saved.
            switch (view.getId()){
                case R.id.sbtn_BCL:
                    // For example, turning BCL on writes 1 into byte 15 of the optional info row,
                    // which setData then reads as on.
                    Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked()?1:0));
                    break;
                case R.id.sbtn_FM_radio_enable:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte09(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked()?1:0));
                    break;
                case R.id.sbtn_alarm_tone:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked()?1:0));
                    break;
                case R.id.sbtn_auto_key_lock:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte00(MathUtil.decimal2Hex(sbtnAutoKeyLock.isChecked()?1:0));
                    break;
                case R.id.sbtn_dual_freq_wait:
                    Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked()?1:0));
                    break;
                // Sets the global 350M flag to 1 or 0 instead of writing a byte, matching how
                // setData reads it.
                case R.id.sbtn_enable_350m:
                    if (sbtnEnable350M.isChecked()){
                        Variables.OptionalEnable350M = 1;
                    }else {
                        Variables.OptionalEnable350M = 0;
                    }
                    break;
                case R.id.sbtn_gps_switch:
                    Variables.channelDataMap.get(POWER_ON_DISPLAY_INFO_ADDRESS).setByte07(MathUtil.decimal2Hex(sbtnGpsSwitch.isChecked()?1:0));
                    break;
                case R.id.sbtn_id_display:
                    Variables.channelDataMap.get(POWER_ON_DISPLAY_INFO_ADDRESS).setByte05(MathUtil.decimal2Hex(sbtnIdDisplay.isChecked()?1:0));
                    break;
                case R.id.sbtn_key_speak_prompt:
                    Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked()?1:0));
                    break;
                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked()?1:0));
                    break;
                case R.id.sbtn_power_on_display:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte12(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked()?1:0));
                    break;
                case R.id.sbtn_prompt_tone:
                    Variables.channelDataMap.get(OPTIONAL_INFO_ADDRESS).setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked()?1:0));
                    break;
                case R.id.sbtn_roger_beep:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte07(MathUtil.decimal2Hex(sbtnRogerBeep.isChecked()?1:0));
                    break;
                case R.id.sbtn_tail_noise_clear:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked()?1:0));
                    break;
                case R.id.sbtn_work_mode:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte10(MathUtil.decimal2Hex(sbtnWorkMode.isChecked()?1:0));
                    break;
                case R.id.sbtn_work_mode_b:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte10(MathUtil.decimal2Hex(sbtnWorkModeB.isChecked()?1:0));
                    break;
                case R.id.sbtn_work_type:
                    Variables.channelDataMap.get(ALARM_MODE_ALARM_SOUND_ADDRESS).setByte08(MathUtil.decimal2Hex(sbtnWorkType.isChecked()?1:0));
                    break;
            }
        }
    }

    /**
     * Lists the DTMF codes from Variables.dtmfDataList. Each row is an EditText, and typing writes
     * the code into its 16-byte row in channelDataMap. One adapter instance is the text watcher
     * for whichever row has focus.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener{
        /**
         * Index of the row that has focus, set in onFocusChange. onTextChanged writes to this
         * index, so it must be set before any text changes.
         */
        private int position;

        @Override
        public void bindHolder(Holder holder, int i) {
            holder.mTvName.setText(String.valueOf(i+1));
            // The code text comes from DtmfBean.toString, and nothing is typed at this point.
            // setText does not write to channelDataMap here, because the watcher is only attached
            // while a field has focus.
            holder.mEtValue.setText(Variables.dtmfDataList.get(i).toString());
            holder.mEtValue.setTag(i);
            // Only a focus listener is set here; the text watcher is added and removed as focus
            // moves, so rows that are only being bound are not written back.
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public int getAdapCount() {
            // The row count follows the shared DTMF list, so notifyDataSetChanged after a reload
            // picks up a new size.
            return Variables.dtmfDataList.size();
        }

        @Override
        public Holder onCreateHolder() {
            // Each row is inflated with no parent, and the Holder keeps its two views for
            // rebinding.
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf,null));
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Uses the row recorded on focus. With index 2, the bytes go to the bean at index 2
            // and to row 2 * 16 + 15104 = 15136.
            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            // Each typed character becomes a one-character string, the form IdCodeUtil.dtmfHex
            // takes.
            char[] chars = charSequence.toString().toCharArray();
            String[] chars2 = new String[chars.length];
            for (int j = 0; j < chars.length; j++) {
                chars2[j] = String.valueOf(chars[j]);
            }
            // All five code bytes are reset to ff first, so shortening the text clears the bytes
            // past the new end. For example, going from "123" to "12" leaves byte 02 as ff.
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");
            if (chars2.length >= 1){
                // The stored value is the character's index in InterphoneUtil.DTMFs. The order of
                // that array therefore defines the byte encoding of each key. A character not in
                // that array leaves the byte as ff.
                dtmfBean.setByte00(IdCodeUtil.dtmfHex(chars2[0]));
            }
            if (chars2.length >= 2) {
                dtmfBean.setByte01(IdCodeUtil.dtmfHex(chars2[1]));
            }
            if (chars2.length >= 3) {
                dtmfBean.setByte02(IdCodeUtil.dtmfHex(chars2[2]));
            }
            if (chars2.length >= 4) {
                dtmfBean.setByte03(IdCodeUtil.dtmfHex(chars2[3]));
            }
            if (chars2.length >= 5) {
                dtmfBean.setByte04(IdCodeUtil.dtmfHex(chars2[4]));
            }
            // Only bytes 00 to 04 of the row are written, so at most five characters are stored
            // and anything typed after the fifth is ignored.
            Variables.channelDataMap.get(position * 16 + DTMF_BASE_ADDRESS).setByte00(dtmfBean.getByte00());
            Variables.channelDataMap.get(position * 16 + DTMF_BASE_ADDRESS).setByte01(dtmfBean.getByte01());
            Variables.channelDataMap.get(position * 16 + DTMF_BASE_ADDRESS).setByte02(dtmfBean.getByte02());
            Variables.channelDataMap.get(position * 16 + DTMF_BASE_ADDRESS).setByte03(dtmfBean.getByte03());
            Variables.channelDataMap.get(position * 16 + DTMF_BASE_ADDRESS).setByte04(dtmfBean.getByte04());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            EditText etValue = (EditText) view;
            if (hasFocus){
                // The watcher is added before position is read from the tag. Both happen before
                // any typing, so the first keystroke already goes to the right row.
                etValue.addTextChangedListener(this);
                // The tag was set to the row index in bindHolder, so this cast relies on that
                // Integer being present.
                position = (int) etValue.getTag();
            }else{
                // Removing the watcher stops edits to this field from reaching position, which by
                // then may belong to another row.
                etValue.removeTextChangedListener(this);
            }
        }

        /**
         * Keeps the row's label and code field so that bindHolder can update them without looking
         * them up again.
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

/*
 * Shows and edits the radio's optional settings, kept as two-character hex byte strings in
 * DataByteBean blocks of the shared channelDataMap under keys 0x9000, 0x9010, 0x9020, 0x9030 and
 * 0xA000. onCreateView builds the page once: initUI binds the views, initDialog prepares one
 * shared list picker, initViewListener watches the Y-code field, and setData decodes each stored
 * byte into a label or switch. Tapping a label runs onClick, which refills the shared datas list
 * and records editView. Picking a row runs onItemClick, which updates that label and stores the
 * picked position, or a side-key code, back into the block. Switch changes go through
 * OnSwitchBtnChangeListener, while the static dead-code helpers and the DTMF and ID-code dialogs
 * read and write blocks 0xA010, 0xA020 and 0xB000.
 */
package com.dorreren.kdhRadioRT.fragment.YF6800;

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
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.DialogDtmfYF6800;
import com.dorreren.kdhRadioRT.util.IdCodeUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.util.ArrayList;
import java.util.Arrays;

import static com.dorreren.kdhRadioRT.bean.Variables.channelDataMap;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeUhfMax;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeUhfMin;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeVhfMax;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeVhfMin;
import static com.dorreren.kdhRadioRT.util.IdCodeUtil.get_dtmf_5;
import static com.dorreren.kdhRadioRT.util.IdCodeUtil.get_dtmf_6;
import static com.dorreren.kdhRadioRT.util.IdCodeUtil.get_id_code_id;
import static com.dorreren.kdhRadioRT.util.IdCodeUtil.get_id_code_name_10;

/**
 * The fragment itself is the click listener for every picker label and for the DTMF and GPS rows,
 * so onClick tells them apart by view id alone.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    private TextView tvUhfVhfScope;//VHF/UHF频率范围--Only Read
    private TextView tvSquelchLevel;//静噪等级
    private TextView tvBatterySave;//电池保护
    private TextView tvVOX;//发射拾音tx-vox-level
    private TextView tvAutoBacklight;//背光时间计时器
    private SwitchButton sbtnDualFreqWait;//监听TOT-dual-watch-tot
    private SwitchButton sbtnPromptTone;//音频综合的蜂鸣声prompt-tone
    private TextView tvTOT;//发射超时定时器
    private TextView tvVoicePrompt;//语音提示
    private SwitchButton sbtnKeySpeakPrompt;//按键音 key-speak-prompt
    private TextView tvDTMFSt;//DTMF串呼-dtmf-st
    private TextView tvScanWay;//扫描方式/扫描模式-scan-way
    private TextView tvPTT_id;//PTT编码发送-ptt-id
    private TextView tvPTTDelay;//PTT延迟-ptt-delay
    private TextView tvAChannelDisplayWay;//A频信道显示模式-a-channel-dis-pattern
    private TextView tvBChannelDisplayWay;//B频信道显示模式-b-channel-dis-pattern
    private SwitchButton sbtnBCL;//BCL-bcl
    private TextView tvAutoKeyLock;//自动键盘锁模式-auto-k-lock
    private TextView tvAlarmMode;//报警模式-alarm-mode
    private SwitchButton sbtnAlarmTone;//报警波形alarm-tone
    private SwitchButton sbtnTailNoiseClear;// SB尾音消除-tail-noise-clear
    private TextView tvPassRepertNoiseClear;//pass-repert-noise-clear
    private TextView tvPassRepertNoise;//穿透噪声-pass-repert-noise
    private TextView tvRogerBeep;//Roger-beep-sv
    private SwitchButton sbtnFMRadioEnable;//收音机功能-fm-radio-enable
    private SwitchButton sbtnWorkMode;//A频双监-work-mode
    private SwitchButton sbtnWorkModeB;//B频双监-work-mode
    private SwitchButton sbtnKeyboardLock;//键盘锁定-keyboard-lock
    private SwitchButton sbtnPowerOnDisplay;//开机画面显示-power-on-display
    private TextView tvRTone;//警音模式-r-tone-sv
    private TextView tvVoxDelayTime;//发射延时 (发射VOX延时时间-vox-de-time)
    private TextView tvExitMenuDelayTime;//自动退出菜单时间-exit-menu-delay-time
    private SwitchButton sbtnRemote;//遥控功能(remote-and-un-remote)
    private SwitchButton sbtnGps;//启用/禁用GPS
    private TextView tvRadioId;//Radio-id
    private TextView tvSideKey2Short;//侧键2短按功能
    private TextView tvSideKey2Long;//侧键2长按功能
    private SwitchButton sbtnYCodeKey;//Y码按键
    private EditText iecvYCode;//Y码
    private LinearLayout tvDTMF;//DTMF设定
    private LinearLayout tvGPS;//GPS设定
    //附加
    private TextView tvDtmfPttId;//DTMF-PTT-ID
    private TextView tvDurationTime;//Duration-Time
    private TextView tvBreakTime;//Break-Time

    /**
     * Root view kept across onCreateView calls; while it is non-null the layout is not inflated
     * again and setData is not rerun, so the labels are not refreshed from channelDataMap on later
     * calls.
     */
    private View inflate;
    /**
     * One picker shared by every list-style setting; onClick refills its entries, and onItemClick
     * decides from editView which setting the picked row belongs to.
     */
    private ListViewDialog mDialog;
    /**
     * The label last clicked. onItemClick switches on its id, so onClick must set it before a row
     * can be picked.
     */
    private View editView;
    /**
     * Entries of the open picker. The same list is cleared and refilled on every click, and
     * onItemClick indexes it with the picked position, so the order of entries is the order of the
     * stored values.
     */
    private ArrayList<String> datas;
    /**
     * Stored codes for the side-key 2 pickers, indexed by list position, so position 2 stores 28.
     * setData matches the stored byte against "07", "05", "1c" and "1d", which are these four
     * values written in hex.
     */
    private static int[] side_key_value = {7, 5, 28, 29};
    /**
     * Replaced by a new dialog on each update_dtmfDialog call.
     */
    private DialogDtmfYF6800 dtmfDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Build the page only once. initUI must run first because the later steps use the views it
        // looks up. initViewListener runs before setData, so the text that setData puts into the
        // Y-code field passes through the watcher and is written back to block 0x9030.
        if (inflate == null) {
            // Inflated with a null parent, so layout parameters on the XML root are not resolved
            // against container.
            inflate = inflater.inflate(R.layout.optional_yf6800, null);
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * Keeps bytes 00 to 07 of block 0x9030 in step with the Y-code field on every edit.
     */
    private void initViewListener() {
        iecvYCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // All eight bytes are reset to ff first, so a shorter text leaves ff in the bytes
                // it no longer reaches.
                DataByteBean dataByteBean = channelDataMap.get(0x9030);
                dataByteBean.setByte00("ff");
                dataByteBean.setByte01("ff");
                dataByteBean.setByte02("ff");
                dataByteBean.setByte03("ff");
                dataByteBean.setByte04("ff");
                dataByteBean.setByte05("ff");
                dataByteBean.setByte06("ff");
                dataByteBean.setByte07("ff");
                // Empty text keeps the all-ff reset and stops here; setData shows an all-ff block
                // as an empty field, so the two agree.
                if (charSequence.toString().equals("")) {
                    dataByteBean.setByte00("ff");
                    dataByteBean.setByte01("ff");
                    dataByteBean.setByte02("ff");
                    dataByteBean.setByte03("ff");
                    dataByteBean.setByte04("ff");
                    dataByteBean.setByte05("ff");
                    dataByteBean.setByte06("ff");
                    dataByteBean.setByte07("ff");
                    return;//清空时全部置ff
                }
                StringBuilder sb = new StringBuilder();
                // getBytes uses the platform default charset, so a character outside ASCII can
                // take several bytes and therefore several slots.
                byte[] bytes = charSequence.toString().getBytes();
                // Each byte becomes hex text through KDHMath.toHex; with two digits per byte, the
                // text "AB" yields "4142".
                for (int i3 = 0; i3 < bytes.length; i3++) {
                    sb.append(KDHMath.toHex(bytes[i3]));
                }
                // The hex text is cut into two-character pieces for byte00 to byte07. Digits past
                // the sixteenth are dropped, and a trailing odd digit is never stored. With
                // "4142", byte00 gets "41", byte01 gets "42", and byte02 to byte07 keep ff.
                if (sb.toString().length() >= 2) {
                    dataByteBean.setByte00(sb.substring(0, 2));
                }
                if (sb.toString().length() >= 4) {
                    dataByteBean.setByte01(sb.substring(2, 4));
                }
                if (sb.toString().length() >= 6) {
                    dataByteBean.setByte02(sb.substring(4, 6));
                }
                if (sb.toString().length() >= 8) {
                    dataByteBean.setByte03(sb.substring(6, 8));
                }
                if (sb.toString().length() >= 10) {
                    dataByteBean.setByte04(sb.substring(8, 10));
                }
                if (sb.toString().length() >= 12) {
                    dataByteBean.setByte05(sb.substring(10, 12));
                }
                if (sb.toString().length() >= 14) {
                    dataByteBean.setByte06(sb.substring(12, 14));
                }
                if (sb.toString().length() >= 16) {
                    dataByteBean.setByte07(sb.substring(14, 16));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Creates the shared picker with an empty title and routes each pick to the setting named by
     * editView.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Most cases show the picked entry and store the position itself as the byte, so
                // the entry order in onClick must match the values setData decodes. For example,
                // scan way position 2 shows the search entry and stores 2, which setData reads
                // back as search.
                switch (editView.getId()) {
                    case R.id.tv_DTMF_ST://DTMF串呼
                        tvDTMFSt.setText(datas.get(position));
                        // Position 0 is the off entry, and codes 1 to 3 follow the list order, as
                        // in setData.
                        channelDataMap.get(0x9000).setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way://扫描方式/扫描模式
                        tvScanWay.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID://PTT编码发送
                        tvPTT_id.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay://PTT延迟
                        tvPTTDelay.setText(datas.get(position));
                        // PTT delay position 3 is the "400MS" entry and stores 3; setData shows 3
                        // as 400MS.
                        channelDataMap.get(0x9000).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way://A频信道显示模式
                        tvAChannelDisplayWay.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_display_way://B频信道显示模式
                        tvBChannelDisplayWay.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_key_lock://自动键盘锁模式
                        tvAutoKeyLock.setText(datas.get(position));
                        channelDataMap.get(0x9010).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode://报警模式
                        tvAlarmMode.setText(datas.get(position));
                        channelDataMap.get(0x9010).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear://pass-repert-noise-clear
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        channelDataMap.get(0x9010).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise://穿透噪声
                        tvPassRepertNoise.setText(datas.get(position));
                        channelDataMap.get(0x9010).setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_roger_beep://Roger-beep
                        tvRogerBeep.setText(datas.get(position));
                        channelDataMap.get(0x9010).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_r_tone://警音模式
                        tvRTone.setText(datas.get(position));
                        channelDataMap.get(0x9010).setByte14(MathUtil.decimal2Hex(position));
                        break;
                    // Position 10 is the "60S" entry. setData shows a stored 10 as 60S and any
                    // other value n as (n + 1) × 5 seconds, so position 2 reads back as 15S.
                    case R.id.tv_exit_menu_delay_time://退出菜单自动返回时间
                        tvExitMenuDelayTime.setText(datas.get(position));
                        channelDataMap.get(0x9020).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // Position p is the entry for ID p + 1; setData adds the 1 back when it shows
                    // the value.
                    case R.id.tv_radio_id://电台ID
                        tvRadioId.setText(datas.get(position));
                        channelDataMap.get(0x9020).setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX://发射拾音
                        tvVOX.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight://自动背光
                        tvAutoBacklight.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte03(MathUtil.decimal2Hex(position));
                        break;
                    // Position p stands for (p + 5) × 0.1 seconds, so position 3 is "0.8S", which
                    // is what setData shows for a stored 3.
                    case R.id.tv_vox_delay_time://发射延时
                        tvVoxDelayTime.setText(datas.get(position));
                        channelDataMap.get(0x9020).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_battery_save://电池保护(Battery_Save)
                        tvBatterySave.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_squelch_level://静噪等级(Squelch_Level)
                        // The label is the position as a number, which equals the entry because
                        // the squelch list runs from 0 to 9.
                        tvSquelchLevel.setText(String.valueOf(position));
                        channelDataMap.get(0x9000).setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer://发射超时定时器
                        // Position 0 is off and position n is n × 30 seconds, so position 4 stores
                        // 4 and shows "120s".
                        tvTOT.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_side_key_2_short://侧键2短按按键功能
                        tvSideKey2Short.setText(datas.get(position));
                        // The side-key cases store side_key_value[position] instead of the
                        // position, so position 3 stores 29 and position 0 stores 7.
                        channelDataMap.get(0x9020).setByte11(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_side_key_2_long://侧键2长按按键功能
                        tvSideKey2Long.setText(datas.get(position));
                        channelDataMap.get(0x9020).setByte12(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_voice_prompt://语音提示
                        tvVoicePrompt.setText(datas.get(position));
                        channelDataMap.get(0x9000).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time://发射时间
                        // The label is the picked list entry, e.g. position 1 gives "100MS".
                        // The stored byte is the position.
                        tvDurationTime.setText(datas.get(position));
                        channelDataMap.get(0xA000).setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time://发射间隔
                        tvBreakTime.setText(datas.get(position));
                        channelDataMap.get(0xA000).setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_Dtmf_PTT_ID://DTMF-PTT-ID
                        tvDtmfPttId.setText(datas.get(position));
                        channelDataMap.get(0xA000).setByte06(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * One handler class serves all switches and picks the case by view id. The value comes from
     * the switch's own isChecked rather than the isOpen argument. Plain switches store 1 when on
     * and 0 when off, and setData treats any non-zero byte as on.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isOpen) {
            switch (view.getId()) {
                case R.id.sbtn_dual_freq_wait://监听TOT(双守)
                    channelDataMap.get(0x9000).setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_prompt_tone://音频综合的蜂鸣声
                    channelDataMap.get(0x9000).setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_key_speak_prompt://按键音
                    channelDataMap.get(0x9000).setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_BCL://BCL
                    channelDataMap.get(0x9000).setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_alarm_tone://报警波形
                    channelDataMap.get(0x9010).setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_tail_noise_clear://SB尾音消除
                    channelDataMap.get(0x9010).setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_FM_radio_enable://FM收音机功能
                    channelDataMap.get(0x9010).setByte09(MathUtil.decimal2Hex(sbtnFMRadioEnable.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_work_mode://A频双监
                    // Both dual-watch switches share byte10 of block 0x9010. The byte is read, one
                    // element of its binary form is changed and the result is written back, so the
                    // other elements keep their values. The A switch uses element 0.
                    int[] ints = MathUtil.hex2BinaryInt(channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkMode.isChecked()) {
                        ints[0] = 1;
                    } else {
                        ints[0] = 0;
                    }
                    channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(ints, 2));
                    break;
                case R.id.sbtn_work_mode_b://B频双监
                    // The same read-modify-write as the A switch, on element 4 for B; setData
                    // reads the switches back from these same two elements.
                    int[] ints_b = MathUtil.hex2BinaryInt(channelDataMap.get(0x9010).getByte10());
                    if (sbtnWorkModeB.isChecked()) {
                        ints_b[4] = 1;
                    } else {
                        ints_b[4] = 0;
                    }
                    channelDataMap.get(0x9010).setByte10(MathUtil.binaryInt2Hex(ints_b, 2));
                    break;
                case R.id.sbtn_keyboard_lock://键盘锁定
                    channelDataMap.get(0x9010).setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_power_on_display://开机画面显示
                    channelDataMap.get(0x9010).setByte12(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_remote_and_un_remote://遥控功能
                    channelDataMap.get(0x9020).setByte04(MathUtil.decimal2Hex(sbtnRemote.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_gps_switch://启用/禁用GPS
                    channelDataMap.get(0x9020).setByte08(MathUtil.decimal2Hex(sbtnGps.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_y_code_key:
                    // The Y-code switch writes byte08 of block 0x9030, just after the eight Y-code
                    // bytes that the text watcher fills.
                    channelDataMap.get(0x9030).setByte08(MathUtil.decimal2Hex(sbtnYCodeKey.isChecked() ? 1 : 0));
                    break;
            }
        }
    }

    /**
     * Looks up every view and creates the shared datas list. It wires the picker labels to onClick
     * and the switches to OnSwitchBtnChangeListener. It must run before initViewListener and
     * setData, which use these fields.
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
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        tvRogerBeep = inflate.findViewById(R.id.tv_roger_beep);
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
        sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);
        sbtnWorkModeB = inflate.findViewById(R.id.sbtn_work_mode_b);
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);
        sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);
        tvRTone = inflate.findViewById(R.id.tv_r_tone);
        tvVoxDelayTime = inflate.findViewById(R.id.tv_vox_delay_time);
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        sbtnRemote = inflate.findViewById(R.id.sbtn_remote_and_un_remote);
        sbtnGps = inflate.findViewById(R.id.sbtn_gps_switch);
        tvRadioId = inflate.findViewById(R.id.tv_radio_id);
        tvSideKey2Short = inflate.findViewById(R.id.tv_side_key_2_short);
        tvSideKey2Long = inflate.findViewById(R.id.tv_side_key_2_long);
        sbtnYCodeKey = inflate.findViewById(R.id.sbtn_y_code_key);
        iecvYCode = inflate.findViewById(R.id.iecv_y_code);
        NestView2ListView nestView2ListView = inflate.findViewById(R.id.nvlv_dtmf);
        tvDtmfPttId = inflate.findViewById(R.id.tv_Dtmf_PTT_ID);
        ((View) tvDtmfPttId.getParent()).setVisibility(View.GONE);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);

        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        // Each switch gets its own listener instance; the class has no fields, so the instances
        // behave the same.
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
        sbtnTailNoiseClear.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvPassRepertNoiseClear.setOnClickListener(this);
        tvPassRepertNoise.setOnClickListener(this);
        tvRogerBeep.setOnClickListener(this);
        sbtnFMRadioEnable.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkModeB.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPowerOnDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvRTone.setOnClickListener(this);
        tvVoxDelayTime.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        sbtnRemote.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnGps.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvRadioId.setOnClickListener(this);
        tvSideKey2Short.setOnClickListener(this);
        tvSideKey2Long.setOnClickListener(this);
        sbtnYCodeKey.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvDtmfPttId.setOnClickListener(this);
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);

        // The DTMF and GPS rows open dialogs built by update_dtmfDialog rather than the shared
        // picker.
        tvDTMF = inflate.findViewById(R.id.tv_dtmf);
        tvDTMF.setOnClickListener(this);
        tvGPS = inflate.findViewById(R.id.tv_gps_contact);
        tvGPS.setOnClickListener(this);
    }

    public void setData() {
        // All five blocks must already be in channelDataMap, because a missing block makes the
        // parse calls below throw a NullPointerException. A byte that is not hex throws a
        // NumberFormatException.
        DataByteBean dataByteBean36864 = channelDataMap.get(0x9000);
        DataByteBean dataByteBean36880 = channelDataMap.get(0x9010);
        DataByteBean dataByteBean36896 = channelDataMap.get(0x9020);
        DataByteBean dataByteBean36912 = channelDataMap.get(0x9030);
        DataByteBean dataByteBean40960 = channelDataMap.get(0xA000);
        // The frequency scope is display-only and is formatted from the four static limits.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope),
                freqScopeUhfMin, freqScopeUhfMax, freqScopeVhfMin, freqScopeVhfMax));
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(dataByteBean36864.getByte00(), 16)));
        // Codes 1 to 3 pick their labels; any other code, including 0, shows off, which matches
        // list position 0.
        if (Integer.parseInt(dataByteBean36864.getByte01(), 16) == 1) {
            tvBatterySave.setText(getString(R.string.battery_save_1));
        } else if (Integer.parseInt(dataByteBean36864.getByte01(), 16) == 2) {
            tvBatterySave.setText(getString(R.string.battery_save_2));
        } else if (Integer.parseInt(dataByteBean36864.getByte01(), 16) == 3) {
            tvBatterySave.setText(getString(R.string.battery_save_3));
        } else {
            tvBatterySave.setText(getString(R.string.off));
        }
        Integer integer1 = Integer.parseInt(dataByteBean36864.getByte02(), 16);
        // The VOX level shows the number itself, with 0 shown as off, matching the off entry and
        // then 1 to 9 in the picker.
        tvVOX.setText(integer1 == 0 ? getString(R.string.off) : String.valueOf(integer1));

        Integer integer2 = Integer.parseInt(dataByteBean36864.getByte03(), 16);
        // Codes 1 to 8 map to the backlight labels in list order; any other value shows off.
        if (Integer.parseInt(dataByteBean36864.getByte03(), 16) == 1) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_1));
        } else if (Integer.parseInt(dataByteBean36864.getByte03(), 16) == 2) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_2));
        } else if (Integer.parseInt(dataByteBean36864.getByte03(), 16) == 3) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_3));
        } else if (Integer.parseInt(dataByteBean36864.getByte03(), 16) == 4) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_4));
        } else if (Integer.parseInt(dataByteBean36864.getByte03(), 16) == 5) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_5));
        } else if (Integer.parseInt(dataByteBean36864.getByte03(), 16) == 6) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_6));
        } else if (Integer.parseInt(dataByteBean36864.getByte03(), 16) == 7) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_7));
        } else if (Integer.parseInt(dataByteBean36864.getByte03(), 16) == 8) {
            tvAutoBacklight.setText(getString(R.string.auto_backlight_8));
        } else {
            tvAutoBacklight.setText(getString(R.string.off));
        }
        // A switch is on for any non-zero byte, although the switch handler only ever writes 0 or
        // 1.
        sbtnDualFreqWait.setChecked(Integer.parseInt(dataByteBean36864.getByte04(), 16) == 0 ? false : true);
        // Timeout is stored in 30-second steps, e.g. 4 shows "120s". Stored 0 is the "off" entry
        // in the picker list and shows as off.
        int tot = Integer.parseInt(dataByteBean36864.getByte05(), 16);
        tvTOT.setText(tot == 0 ? getString(R.string.off) : tot * 30 + "s");
        sbtnPromptTone.setChecked(Integer.parseInt(dataByteBean36864.getByte06(), 16) == 0 ? false : true);
        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(dataByteBean36864.getByte07(), 16) == 0 ? false : true);
        // Only code 1 shows 中文; every other value falls back to English, the picker's position 0.
        if (Integer.parseInt(dataByteBean36864.getByte08(), 16) == 1) {
            tvVoicePrompt.setText("中文");
        } else {
            tvVoicePrompt.setText("English");
        }
        if (Integer.parseInt(dataByteBean36864.getByte09(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(dataByteBean36864.getByte09(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(dataByteBean36864.getByte09(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        } else {
            tvDTMFSt.setText(getString(R.string.off));
        }
        // Codes 1 and 2 are carrier wave and search; any other value shows the time entry, list
        // position 0.
        if (Integer.parseInt(dataByteBean36864.getByte10(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(dataByteBean36864.getByte10(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        } else {
            tvScanWay.setText(getString(R.string.time));
        }
        if (Integer.parseInt(dataByteBean36864.getByte11(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_1));
        } else if (Integer.parseInt(dataByteBean36864.getByte11(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.SendPTT_sign_2));
        } else if (Integer.parseInt(dataByteBean36864.getByte11(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        } else {
            tvPTT_id.setText(getString(R.string.off));
        }
        // PTT delay codes follow the picker order, so 3 shows 400MS; an unknown code shows 0MS.
        if (Integer.parseInt(dataByteBean36864.getByte12(), 16) == 1) {
            tvPTTDelay.setText("100MS");
        } else if (Integer.parseInt(dataByteBean36864.getByte12(), 16) == 2) {
            tvPTTDelay.setText("200MS");
        } else if (Integer.parseInt(dataByteBean36864.getByte12(), 16) == 3) {
            tvPTTDelay.setText("400MS");
        } else if (Integer.parseInt(dataByteBean36864.getByte12(), 16) == 4) {
            tvPTTDelay.setText("600MS");
        } else if (Integer.parseInt(dataByteBean36864.getByte12(), 16) == 5) {
            tvPTTDelay.setText("800MS");
        } else {
            tvPTTDelay.setText("0MS");
        }
        if (Integer.parseInt(dataByteBean36864.getByte13(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataByteBean36864.getByte13(), 16) == 2) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        } else {
            tvAChannelDisplayWay.setText(getString(R.string.channel_name));
        }
        if (Integer.parseInt(dataByteBean36864.getByte14(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.frequency));
        } else if (Integer.parseInt(dataByteBean36864.getByte14(), 16) == 2) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        } else {
            tvBChannelDisplayWay.setText(getString(R.string.channel_name));
        }
        sbtnBCL.setChecked(Integer.parseInt(dataByteBean36864.getByte15(), 16) == 0 ? false : true);
        // Codes 1 to 3 are 5s, 10s and 15s; any other value shows off.
        if (Integer.parseInt(dataByteBean36880.getByte00(), 16) == 1) {
            tvAutoKeyLock.setText("5s");
        } else if (Integer.parseInt(dataByteBean36880.getByte00(), 16) == 2) {
            tvAutoKeyLock.setText("10s");
        } else if (Integer.parseInt(dataByteBean36880.getByte00(), 16) == 3) {
            tvAutoKeyLock.setText("15s");
        } else {
            tvAutoKeyLock.setText(getString(R.string.off));
        }
        if (Integer.parseInt(dataByteBean36880.getByte01(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(dataByteBean36880.getByte01(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        } else {
            tvAlarmMode.setText(getString(R.string.site));
        }
        sbtnAlarmTone.setChecked(Integer.parseInt(dataByteBean36880.getByte02(), 16) == 0 ? false : true);
        sbtnTailNoiseClear.setChecked(Integer.parseInt(dataByteBean36880.getByte04(), 16) == 0 ? false : true);
        // Both noise settings are stored in 100 ms steps, so a stored 3 shows 300ms, matching the
        // eleven-entry picker.
        tvPassRepertNoiseClear.setText((Integer.parseInt(dataByteBean36880.getByte05(), 16) * 100) + "ms");
        tvPassRepertNoise.setText((Integer.parseInt(dataByteBean36880.getByte06(), 16) * 100) + "ms");
        // Only code 1 shows on, matching list position 1; any other value shows off.
        if (Integer.parseInt(dataByteBean36880.getByte07(), 16) == 1) {
            tvRogerBeep.setText(getString(R.string.on));
        } else {
            tvRogerBeep.setText(getString(R.string.off));
        }
        sbtnFMRadioEnable.setChecked(Integer.parseInt(dataByteBean36880.getByte09(), 16) == 0 ? false : true);
        // Each dual-watch switch is set from its own bit of byte 10: element 0 for A, element 4 for B.
        int[] workModeBits = MathUtil.hex2BinaryInt(dataByteBean36880.getByte10());
        sbtnWorkMode.setChecked(workModeBits[0] == 1);
        sbtnWorkModeB.setChecked(workModeBits[4] == 1);
        sbtnKeyboardLock.setChecked(Integer.parseInt(dataByteBean36880.getByte11(), 16) == 0 ? false : true);
        sbtnPowerOnDisplay.setChecked(Integer.parseInt(dataByteBean36880.getByte12(), 16) == 0 ? false : true);
        // Codes 0 to 3 pick r_tone_0 to r_tone_3; any other value also shows r_tone_0.
        if (Integer.parseInt(dataByteBean36880.getByte14(), 16) == 0) {
            tvRTone.setText(getString(R.string.r_tone_0));
        } else if (Integer.parseInt(dataByteBean36880.getByte14(), 16) == 1) {
            tvRTone.setText(getString(R.string.r_tone_1));
        } else if (Integer.parseInt(dataByteBean36880.getByte14(), 16) == 2) {
            tvRTone.setText(getString(R.string.r_tone_2));
        } else if (Integer.parseInt(dataByteBean36880.getByte14(), 16) == 3) {
            tvRTone.setText(getString(R.string.r_tone_3));
        } else {
            tvRTone.setText(getString(R.string.r_tone_0));
        }
        // A stored n shows (n + 5) × 0.1 seconds with one decimal, so 3 gives 0.8S and 15 gives
        // 2.0S. String.format uses the default locale, so the picker list formats its entries the
        // same way.
        tvVoxDelayTime.setText(String.format("%.1f", ((Integer.parseInt(dataByteBean36896.getByte00(), 16) + 5) * 0.1)) + "S");
        // A stored 10 is the 60S entry; any other value n shows (n + 1) × 5 seconds, so 2 gives
        // 15S.
        if (Integer.parseInt(dataByteBean36896.getByte01(), 16) == 10) {
            tvExitMenuDelayTime.setText("60S");
        } else {
            tvExitMenuDelayTime.setText(((Integer.parseInt(dataByteBean36896.getByte01(), 16) + 1) * 5) + "S");
        }
        sbtnRemote.setChecked(Integer.parseInt(dataByteBean36896.getByte04(), 16) == 0 ? false : true);
        sbtnGps.setChecked(Integer.parseInt(dataByteBean36896.getByte08(), 16) == 0 ? false : true);
        // The radio ID is shown one higher than stored, so a stored 0 shows 1.
        tvRadioId.setText(String.valueOf(Integer.parseInt(dataByteBean36896.getByte10(), 16) + 1));

        // The side-key bytes are compared as text, so a stored code must be two lower-case hex
        // digits to match; any other value shows side_key_0.
        if (TextUtils.equals("07", dataByteBean36896.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("05", dataByteBean36896.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.gt12_side_key_2));
        } else if (TextUtils.equals("1c", dataByteBean36896.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", dataByteBean36896.getByte11())) {
            tvSideKey2Short.setText(getString(R.string.side_key_3));
        } else {
            tvSideKey2Short.setText(getString(R.string.side_key_0));
        }

        if (TextUtils.equals("07", dataByteBean36896.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_0));
        } else if (TextUtils.equals("05", dataByteBean36896.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.gt12_side_key_2));
        } else if (TextUtils.equals("1c", dataByteBean36896.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_2));
        } else if (TextUtils.equals("1d", dataByteBean36896.getByte12())) {
            tvSideKey2Long.setText(getString(R.string.side_key_3));
        } else {
            tvSideKey2Long.setText(getString(R.string.side_key_0));
        }

        // Only exactly 1 turns the Y-code switch on here, unlike the other switches, which are on
        // for any non-zero byte.
        if (Integer.parseInt(dataByteBean36912.getByte08(), 16) == 1) {
            sbtnYCodeKey.setChecked(true);
        } else {
            sbtnYCodeKey.setChecked(false);
        }
        String ycodeStr =
                dataByteBean36912.getByte00() +
                        dataByteBean36912.getByte01() +
                        dataByteBean36912.getByte02() +
                        dataByteBean36912.getByte03() +
                        dataByteBean36912.getByte04() +
                        dataByteBean36912.getByte05() +
                        dataByteBean36912.getByte06() +
                        dataByteBean36912.getByte07();

        // All ff and all zero both mean there is no Y code; anything else is turned back into text
        // by KDHMath.asciiToString.
        if (TextUtils.equals("ffffffffffffffff", ycodeStr) || TextUtils.equals("0000000000000000", ycodeStr)) {
            iecvYCode.setText("");
        } else {
            String data = KDHMath.asciiToString(ycodeStr);
            iecvYCode.setText(data);
        }

        //Dtmf PTT ID
        if (Integer.parseInt(dataByteBean36864.getByte11(), 16) == 1) {
            // The DTMF-PTT-ID label shows its three signs for codes 1 to 3 and sign_0 for any
            // other value.
            tvDtmfPttId.setText(getString(R.string.SendPTT_sign_1));
        } else if (Integer.parseInt(dataByteBean36864.getByte11(), 16) == 2) {
            tvDtmfPttId.setText(getString(R.string.SendPTT_sign_2));
        } else if (Integer.parseInt(dataByteBean36864.getByte11(), 16) == 3) {
            tvDtmfPttId.setText(getString(R.string.SendPTT_sign_3));
        } else {
            tvDtmfPttId.setText(getString(R.string.SendPTT_sign_0));
        }
        //Duration time
        if (Integer.parseInt(dataByteBean40960.getByte07(), 16) == 1) {
            // Duration and break time codes follow the shared five-entry picker, so 4 shows 500MS;
            // any value other than 1 to 4 shows 50MS.
            tvDurationTime.setText("100MS");
        } else if (Integer.parseInt(dataByteBean40960.getByte07(), 16) == 2) {
            tvDurationTime.setText("200MS");
        } else if (Integer.parseInt(dataByteBean40960.getByte07(), 16) == 3) {
            tvDurationTime.setText("300MS");
        } else if (Integer.parseInt(dataByteBean40960.getByte07(), 16) == 4) {
            tvDurationTime.setText("500MS");
        } else {
            tvDurationTime.setText("50MS");
        }
        //Break time
        if (Integer.parseInt(dataByteBean40960.getByte08(), 16) == 1) {
            tvBreakTime.setText("100MS");
        } else if (Integer.parseInt(dataByteBean40960.getByte08(), 16) == 2) {
            tvBreakTime.setText("200MS");
        } else if (Integer.parseInt(dataByteBean40960.getByte08(), 16) == 3) {
            tvBreakTime.setText("300MS");
        } else if (Integer.parseInt(dataByteBean40960.getByte08(), 16) == 4) {
            tvBreakTime.setText("500MS");
        } else {
            tvBreakTime.setText("50MS");
        }
    }

    @Override
    public void onClick(View view) {
        // Every click first clears the shared list and records the view, so a pick in the dialog
        // always applies to the label clicked last. Each case then adds its entries in the order
        // of the stored values and hands the list to mDialog.
        datas.clear();
        editView = view;
        switch (view.getId()) {
            case R.id.tv_DTMF_ST://DTMF串呼
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.button));
                datas.add(getString(R.string.identity_code));
                datas.add(getString(R.string.dtmf_st_both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scan_way://扫描方式/扫描模式
                datas.add(getString(R.string.time));
                datas.add(getString(R.string.carrier_wave));
                datas.add(getString(R.string.search));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_ID://PTT编码发送
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.SendPTT_sign_1));
                datas.add(getString(R.string.SendPTT_sign_2));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_delay://PTT延迟
                datas.add("0MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("400MS");
                datas.add("600MS");
                datas.add("800MS");
                mDialog.setDataList(datas);
                break;
            // The A and B display modes share one list and therefore one set of codes: 0 is
            // channel name, 1 is frequency and 2 is channel number.
            case R.id.tv_A_channel_display_way://A频信道显示模式
            case R.id.tv_B_channel_display_way://B频信道显示模式
                datas.add(getString(R.string.channel_name));
                datas.add(getString(R.string.frequency));
                datas.add(getString(R.string.channel_num));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_key_lock://自动键盘锁模式
                datas.add(getString(R.string.off));
                datas.add("5s");
                datas.add("10s");
                datas.add("15s");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_alarm_mode://报警模式
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_pass_repert_noise_clear://穿透中继噪声
            case R.id.tv_pass_repert_noise://穿透中继噪声
                // Eleven entries from 0ms to 1000ms in 100 ms steps; position n stands for n × 100
                // ms.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_roger_beep://Roger-beep
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_r_tone://警音模式
                datas.add(getString(R.string.r_tone_0));
                datas.add(getString(R.string.r_tone_1));
                datas.add(getString(R.string.r_tone_2));
                datas.add(getString(R.string.r_tone_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_vox_delay_time://发射延时
                // Sixteen entries from 0.5S to 2.0S; position 0 is 0.5S, matching the + 5 offset
                // used in setData.
                for (int i = 5; i <= 20; i++) {
                    datas.add(String.format("%.1f", (double) i * 0.1) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time://退出菜单自动返回时间
                // Ten entries from 5S to 50S, then 60S at position 10.
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_radio_id://电台ID
                // Twenty entries from 1 to 20, so position p is ID p + 1.
                for (int i = 1; i <= 20; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_squelch_level://静噪等级
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_VOX://发射拾音
                datas.add(getString(R.string.off));
                // Off first, then 1 to 9, so the position equals the stored VOX level.
                for (int i = 1; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_backlight://自动背光计时器
                datas.add(getString(R.string.off));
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
            case R.id.tv_time_out_timer://发射超时定时器
                datas.add(getString(R.string.off));
                // Off first, then 30s to 240s in 30-second steps.
                for (int i = 1; i <= 8; i++) {
                    datas.add(String.valueOf(i * 30) + "s");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_battery_save://电池保护
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.battery_save_1));
                datas.add(getString(R.string.battery_save_2));
                datas.add(getString(R.string.battery_save_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_voice_prompt:
                datas.add("English");
                datas.add("中文");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_side_key_2_short:
            case R.id.tv_side_key_2_long:
                // The four entries line up with the four codes in side_key_value, which
                // onItemClick indexes with the same position.
                datas.add(getString(R.string.side_key_0));
                datas.add(getString(R.string.gt12_side_key_2));
                datas.add(getString(R.string.side_key_2));
                datas.add(getString(R.string.side_key_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_duration_time://发射时间
            case R.id.tv_sending_break_time://发射间隔
                // Duration and break time share this five-entry list; position 0 is 50MS.
                datas.add("50MS");
                datas.add("100MS");
                datas.add("200MS");
                datas.add("300MS");
                datas.add("500MS");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_gps_contact:
                // The GPS row opens the ID-code dialog with selection 1 and the DTMF row opens the
                // DTMF dialog with selection 0; neither of them fills datas.
                update_dtmfDialog(1);
                break;
            case R.id.tv_dtmf:
                update_dtmfDialog(0);
                break;
            case R.id.tv_Dtmf_PTT_ID://DTMF-PTT-ID
                datas.add(getString(R.string.SendPTT_sign_0));
                datas.add(getString(R.string.SendPTT_sign_1));
                datas.add(getString(R.string.SendPTT_sign_2));
                datas.add(getString(R.string.SendPTT_sign_3));
                mDialog.setDataList(datas);
                break;
        }
    }

    //选择0 DTMF 1Gps
    public void update_dtmfDialog(int selection) {
        // Dialog rows are DataByteBean objects used as plain holders: byte00 is the row label,
        // byte01 the code read through IdCodeUtil, and byte02 a name or empty.
        ArrayList<DataByteBean> datas = new ArrayList<>();
        // Selection 0 gives 16 rows. Row 0 is the radio ID from block 0xA000 entry 0, and rows 1
        // to 15 are entries 0 to 14 of block 0xA020.
        if (selection == 0) {//1个radioID+15个电台ID
            for (int i = 0; i < 16; i++) {
                DataByteBean dataByteBean = new DataByteBean();
                if (i == 0) {//起始
                    dataByteBean.setByte00(getString(R.string.radio_id));
                    dataByteBean.setByte01(get_dtmf_5(0xA000, 0));
                    dataByteBean.setByte02("");
                } else {
                    dataByteBean.setByte00(String.valueOf(i));
                    dataByteBean.setByte01(get_dtmf_6(0xA020, i - 1));
                    dataByteBean.setByte02("");
                }
                datas.add(dataByteBean);
            }
        } else {
            // Any other selection gives 20 rows numbered 1 to 20, with IDs from block 0xB000 and
            // names from block 0xB040 at entries 0 to 19.
            for (int i = 0; i < 20; i++) {
                DataByteBean dataByteBean = new DataByteBean();
                dataByteBean.setByte00(String.valueOf(i + 1));
                dataByteBean.setByte01(get_id_code_id(0xB000, i));
                dataByteBean.setByte02(get_id_code_name_10(0xB040, i));
                datas.add(dataByteBean);
            }
        }
        // A new dialog is made on every call, so it shows channelDataMap as it is at that moment;
        // its one button only closes it.
        dtmfDialog = new DialogDtmfYF6800(getContext(), 3, datas, selection);
        dtmfDialog.setBtnOnelickListener(new DialogDtmfYF6800.onBtnOnelickListener() {
            @Override
            public void onOneClick() {
                dtmfDialog.cancel();
            }
        });
        dtmfDialog.show();
    }

    //flag 0: remote dead code, 1: un-remote dead code
    public static String get_dead_code(int flag) {
        // Reads six digit codes from block 0xA010: bytes 00 to 05 when flag is 0, and bytes 08 to
        // 13 for any other flag.
        int code0 = 0, code1 = 0, code2 = 0, code3 = 0, code4 = 0, code5 = 0;
        DataByteBean dataByteBean = channelDataMap.get(0xA010);
        // If there is no block yet, there is no code, and the empty string is returned.
        if (dataByteBean == null) {
            return "";
        }
        if (flag == 0) {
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
        String str = "";
        // Digits are taken in order while each value is below 16, and each value indexes
        // InterphoneUtil.DTMFs. The first value of 16 or more, such as ff (255), ends the code.
        // Bytes 01, 02 and ff give DTMFs[1] + DTMFs[2], and a leading ff gives the empty string.
        if (code0 < 16) {
            str += InterphoneUtil.DTMFs[code0];
            if (code1 < 16) {
                str += InterphoneUtil.DTMFs[code1];
                if (code2 < 16) {
                    str += InterphoneUtil.DTMFs[code2];
                    if (code3 < 16) {
                        str += InterphoneUtil.DTMFs[code3];
                        if (code4 < 16) {
                            str += InterphoneUtil.DTMFs[code4];
                            if (code5 < 16) {
                                str += InterphoneUtil.DTMFs[code5];
                            }
                        }
                    }
                }
            }
        }
        return str;
    }

    //flag 0: remote dead code, 1: un-remote dead code
    public static void set_dead_code(String str, int flag) {
        // Null text or a missing block leaves everything unchanged.
        if (str == null) {
            return;
        }
        DataByteBean dataByteBean = channelDataMap.get(0xA010);
        if (dataByteBean == null) {
            return;
        }
        // The six target bytes are cleared to ff, so a shorter code ends early and get_dead_code
        // stops at the first unused byte.
        if (flag == 0) {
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
        // Only a to d are upper-cased before each character is passed to IdCodeUtil.dtmfHex; other
        // characters are passed as they are.
        str = str.replace("a", "A");
        str = str.replace("b", "B");
        str = str.replace("c", "C");
        str = str.replace("d", "D");
        // Up to six characters are stored, one per byte in order. Extra characters are ignored,
        // and an empty string leaves all six bytes at ff. For example, "12a" with flag 0 sets
        // byte00 to byte02 from "1", "2" and "A".
        if (str.length() >= 1) {
            if (flag == 0) {
                dataByteBean.setByte00(IdCodeUtil.dtmfHex(str.substring(0, 1)));
            } else {
                dataByteBean.setByte08(IdCodeUtil.dtmfHex(str.substring(0, 1)));
            }
        }
        if (str.length() >= 2) {
            if (flag == 0) {
                dataByteBean.setByte01(IdCodeUtil.dtmfHex(str.substring(1, 2)));
            } else {
                dataByteBean.setByte09(IdCodeUtil.dtmfHex(str.substring(1, 2)));
            }
        }
        if (str.length() >= 3) {
            if (flag == 0) {
                dataByteBean.setByte02(IdCodeUtil.dtmfHex(str.substring(2, 3)));
            } else {
                dataByteBean.setByte10(IdCodeUtil.dtmfHex(str.substring(2, 3)));
            }
        }
        if (str.length() >= 4) {
            if (flag == 0) {
                dataByteBean.setByte03(IdCodeUtil.dtmfHex(str.substring(3, 4)));
            } else {
                dataByteBean.setByte11(IdCodeUtil.dtmfHex(str.substring(3, 4)));
            }
        }
        if (str.length() >= 5) {
            if (flag == 0) {
                dataByteBean.setByte04(IdCodeUtil.dtmfHex(str.substring(4, 5)));
            } else {
                dataByteBean.setByte12(IdCodeUtil.dtmfHex(str.substring(4, 5)));
            }
        }
        if (str.length() >= 6) {
            if (flag == 0) {
                dataByteBean.setByte05(IdCodeUtil.dtmfHex(str.substring(5, 6)));
            } else {
                dataByteBean.setByte13(IdCodeUtil.dtmfHex(str.substring(5, 6)));
            }
        }
    }

    /**
     * Always reports the page as valid; no field is checked here.
     */
    public boolean isRightData() {
        return true;
    }

    /**
     * Adapter for 18 editable code rows: row 0 is the radio ID, rows 1 to 15 are DTMF codes, row
     * 16 is the remote dead code and row 17 the un-remote dead code. One instance acts as both the
     * focus listener and the text listener for every row.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher,
            View.OnFocusChangeListener {

        /**
         * Row of the field that has focus. onFocusChange sets it, and onTextChanged uses it to
         * choose where to write.
         */
        private int position;

        @Override
        public void bindHolder(Holder holder, int position1) {
            // Rows 0 to 15 read through IdCodeUtil from the same blocks and entries as
            // update_dtmfDialog; rows 16 and 17 use get_dead_code.
            if (position1 > 0 && position1 <= 15) {
                holder.mTvName.setText(String.valueOf(position1));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_6(0xA020, position1 - 1));
            } else if (position1 == 0) {
                holder.mTvName.setText(getString(R.string.radio_id));
                holder.mEtValue.setText(IdCodeUtil.get_dtmf_5(0xA000, 0));
            } else if (position1 == 16) {
                holder.mTvName.setText(getString(R.string.remote_dead_code));
                holder.mEtValue.setText(get_dead_code(0));
            } else if (position1 == 17) {
                holder.mTvName.setText(getString(R.string.un_remote_dead_code));
                holder.mEtValue.setText(get_dead_code(1));
            }
            // The tag carries the row number to onFocusChange. Text set here is written back only
            // if the field already has focus, because the watcher is attached only while a field
            // has focus.
            holder.mEtValue.setTag(position1);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public Holder onCreateHolder() {
            // Each row is inflated from item_dtmf with no parent.
            return new Holder(View.inflate(OptionalFeaturesFrag.this.getContext(), R.layout.item_dtmf, null));
        }

        @Override
        public int getAdapCount() {
            // The row count is fixed at 18; bindHolder sets no text for any other row number.
            return 18;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Writes the whole current text of the focused row into its store on every change, so
            // each keystroke replaces the stored code. Rows 16 and 17 go through set_dead_code.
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            // Attaching the watcher on focus and detaching it when focus is lost keeps this one
            // shared listener writing for exactly one row at a time.
            if (hasFocus) {
                editText.addTextChangedListener(this);
                position = (int) editText.getTag();
            } else {
                editText.removeTextChangedListener(this);
            }
        }

        /**
         * Holds the name label and the editable value of one item_dtmf row.
         */
        class Holder extends BaseAdap.Holder {

            private final TextView mTvName;
            private final EditText mEtValue;

            protected Holder(View inflate) {
                super(inflate);
                mTvName = inflate.findViewById(R.id.tv_name);
                mEtValue = inflate.findViewById(R.id.et_value);

            }
        }
    }
}

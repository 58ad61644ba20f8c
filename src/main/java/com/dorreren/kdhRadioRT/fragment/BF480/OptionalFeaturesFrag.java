/*
 * Shows and edits radio option values stored as hex byte strings in three DataByteBean entries of
 * the shared Variables.channelDataMap, under keys 688, 696 and 960. setData reads those bytes into
 * on/off switches and text labels when the view is first built. Switch toggles go through
 * OnSwitchBtnChangeListener, which writes 1 or 0, or one bit of byte00 of the 960 entry, back into
 * the same beans. Tapping one of the five text fields fills the shared datas list for the
 * ListViewDialog. The dialog's item callback then stores the chosen list position as the new byte
 * value.
 */
package com.dorreren.kdhRadioRT.fragment.BF480;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;

import java.util.ArrayList;

public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {

    /**
     * inflate caches the root view across onCreateView calls. editView holds the text field tapped
     * last, which onItemClick uses to decide which byte to write.
     */
    private View inflate, editView;
    private TextView tvUhfVhfScope, tvVoicePrompt, tvAcousticEmission, tvLaunchTimeoutTimer, tvTheNoiseLevel, tvSideKey;
    /**
     * Rebuilt on every field tap. In each list the index of an entry equals the value stored for
     * it, so the dialog position can be written directly.
     */
    private ArrayList<String> datas;
    private SwitchButton sbtnSpeakKey,
            sbtnKeyScan,
            sbtnKeyVoiceOperated,
            sbtnAcousticBan,
            sbtnLowElectricityBans,
            sbtnHighElectricityBans,
            sbtnRadio,
            sbtnPromptTone,
            sbtnSavePower,
            sbtnAlarmMode;
    /**
     * One dialog instance serves all five fields; its contents are swapped in onClick.
     */
    private ListViewDialog mDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its listeners are built once, so setData runs only on the first call; later
        // calls return the cached view without rereading the beans.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.optional_bf480, null);
            // initUI must run first because setData and the dialog callback use the views it looks
            // up and the datas list it creates.
            initUI();
            initDialog();
            setData();
        }
        return inflate;
    }

    private void initDialog() {

        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All three beans are fetched and the callback does nothing if any is missing,
                // even though each case writes only one of them.
                DataByteBean dataByteBean = Variables.channelDataMap.get(688);
                DataByteBean radioBean = Variables.channelDataMap.get(696);
                DataByteBean functionBean = Variables.channelDataMap.get(960);
                if (dataByteBean == null || functionBean == null || radioBean == null) {
                    return;
                }
                // editView was set by onClick just before the list was filled, so its id matches
                // the list that produced this position.
                switch (editView.getId()) {

                    case R.id.btn_bf480_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        dataByteBean.setByte01(MathUtil.decimal2Hex(position));
                        break;
                    // Labels 1 to 5 sit at positions 0 to 4. Picking "3" stores 02, and setData
                    // later adds one back to show "3".
                    case R.id.btn_bf480_acoustic_emission:
                        tvAcousticEmission.setText(datas.get(position));
                        dataByteBean.setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.btn_bf480_the_noise_level:
                        tvTheNoiseLevel.setText(datas.get(position));
                        functionBean.setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.btn_bf480_side_key:
                        tvSideKey.setText(datas.get(position));
                        functionBean.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    // Position 0 is off and position n is n times 30 seconds. Picking "90s" stores
                    // 03, which setData shows as 3 * 30 = 90s.
                    case R.id.btn_bf480_launch_timeout_timer:
                        tvLaunchTimeoutTimer.setText(datas.get(position));
                        functionBean.setByte03(MathUtil.decimal2Hex(position));
                        break;

                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }


    private void initUI() {
        // Created here so onClick can clear and refill the same list each time.
        datas = new ArrayList<>();
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        sbtnSpeakKey = inflate.findViewById(R.id.sbtn_bf480_speak_key);
        sbtnKeyScan = inflate.findViewById(R.id.sbtn_bf480_key_scan);
        sbtnKeyVoiceOperated = inflate.findViewById(R.id.sbtn_bf480_key_voice_operated);
        sbtnAcousticBan = inflate.findViewById(R.id.sbtn_bf480_acoustic_ban);
        sbtnLowElectricityBans = inflate.findViewById(R.id.sbtn_bf480_low_electricity_bans);
        sbtnHighElectricityBans = inflate.findViewById(R.id.sbtn_bf480_high_electricity_bans);
        sbtnRadio = inflate.findViewById(R.id.sbtn_bf480_radio);
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_bf480_prompt_tone);
        sbtnSavePower = inflate.findViewById(R.id.sbtn_bf480_save_power);
        sbtnAlarmMode = inflate.findViewById(R.id.sbtn_bf480_alarm_mode);

        tvVoicePrompt = inflate.findViewById(R.id.btn_bf480_voice_prompt);
        tvAcousticEmission = inflate.findViewById(R.id.btn_bf480_acoustic_emission);
        tvTheNoiseLevel = inflate.findViewById(R.id.btn_bf480_the_noise_level);
        tvSideKey = inflate.findViewById(R.id.btn_bf480_side_key);
        tvLaunchTimeoutTimer = inflate.findViewById(R.id.btn_bf480_launch_timeout_timer);

        // Each switch gets its own listener instance, but the listener branches on the view id, so
        // the separate instances behave alike.
        sbtnSpeakKey.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyScan.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyVoiceOperated.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnAcousticBan.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnLowElectricityBans.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnHighElectricityBans.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnRadio.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPromptTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnSavePower.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnAlarmMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        // The fragment's onClick handles all five text fields and tells them apart by id.
        tvVoicePrompt.setOnClickListener(this);
        tvAcousticEmission.setOnClickListener(this);
        tvTheNoiseLevel.setOnClickListener(this);
        tvSideKey.setOnClickListener(this);
        tvLaunchTimeoutTimer.setOnClickListener(this);

    }

    public void setData() {


        DataByteBean xtFreqScopeDataByte = Variables.channelDataMap.get(688);
        DataByteBean fixedFreqDataByte = Variables.channelDataMap.get(696);
        DataByteBean functionOptionsDataByte = Variables.channelDataMap.get(960);
        // The returns are staged. Without the 688 entry nothing is shown, not even the frequency
        // range. Later missing entries leave only the widgets after that point at their layout
        // state. Each byte is parsed as base 16.
        if (xtFreqScopeDataByte == null) {
            return;
        }
        //频率范围
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));

        //发言按键
        sbtnSpeakKey.setChecked(Integer.parseInt(xtFreqScopeDataByte.getByte00(), 16) != 0);
        //按键扫描
        sbtnKeyScan.setChecked(Integer.parseInt(xtFreqScopeDataByte.getByte02(), 16) != 0);
        //按键声控
        sbtnKeyVoiceOperated.setChecked(Integer.parseInt(xtFreqScopeDataByte.getByte03(), 16) != 0);
        //声控禁发
        sbtnAcousticBan.setChecked(Integer.parseInt(xtFreqScopeDataByte.getByte05(), 16) != 0);
        //低电禁发
        sbtnLowElectricityBans.setChecked(Integer.parseInt(xtFreqScopeDataByte.getByte06(), 16) != 0);
        //高电禁发
        sbtnHighElectricityBans.setChecked(Integer.parseInt(xtFreqScopeDataByte.getByte07(), 16) != 0);
        //语音提示
        if (Integer.parseInt(xtFreqScopeDataByte.getByte01(), 16) == 1) {
            // Only the value 1 shows the Chinese label; any other value shows English, matching
            // the dialog order where English is position 0.
            tvVoicePrompt.setText("中文");
        } else {
            tvVoicePrompt.setText("English");
        }
        //声控发射
        if (Integer.parseInt(xtFreqScopeDataByte.getByte04(), 16) > 4 || Integer.parseInt(xtFreqScopeDataByte.getByte04(), 16) < 0) {
            // Values outside 0 to 4 show "0". Otherwise the label is one higher than the stored
            // value, so 00 shows "1" and 04 shows "5".
            tvAcousticEmission.setText(String.valueOf(0));
        } else {
            tvAcousticEmission.setText(String.valueOf(Integer.parseInt(xtFreqScopeDataByte.getByte04(), 16) + 1));
        }

        // The alarm mode and radio switches read bytes 00 and 01 of this entry.
        if (fixedFreqDataByte == null) {
            return;
        }
        //报警模式
        sbtnAlarmMode.setChecked(Integer.parseInt(fixedFreqDataByte.getByte00(), 16) != 0);
        sbtnRadio.setChecked(Integer.parseInt(fixedFreqDataByte.getByte01(), 16) != 0);

        if (functionOptionsDataByte == null) {
            return;
        }

        // byte00 is split into an int array, and indexes 0 and 1 drive the prompt tone and power
        // saving switches. The switch listener uses the same indexing when it writes them back.
        int[] ints2ByteBinary = MathUtil.hex2BinaryInt(functionOptionsDataByte.getByte00());
        if (ints2ByteBinary != null) {
            //提示音
            sbtnPromptTone.setChecked(ints2ByteBinary[0] != 0);
            //省电
            sbtnSavePower.setChecked(ints2ByteBinary[1] != 0);
        }
        //降噪等级
        if (Integer.parseInt(functionOptionsDataByte.getByte01(), 16) > 9 || Integer.parseInt(functionOptionsDataByte.getByte01(), 16) < 0) {
            // The dialog offers 0 to 9, stored as is. Any stored value outside that range is shown
            // as 0.
            tvTheNoiseLevel.setText(String.valueOf(0));
        } else {
            tvTheNoiseLevel.setText(String.valueOf(Integer.parseInt(functionOptionsDataByte.getByte01(), 16)));
        }

        //侧边按键
        switch (Integer.parseInt(functionOptionsDataByte.getByte02(), 16)) {
            // Codes 1 to 3 match dialog positions 1 to 3. Code 0 and any unknown code show off.
            case 0x01:
                tvSideKey.setText(getString(R.string.side_key_monitor));
                break;
            case 0x02:
                tvSideKey.setText(getString(R.string.side_key_power_switching));
                break;
            case 0x03:
                tvSideKey.setText(getString(R.string.side_key_6_alarm));
                break;
            default:
                tvSideKey.setText(getString(R.string.off));
                break;
        }

        //发射超时
        if (Integer.parseInt(functionOptionsDataByte.getByte03(), 16) > 10 || Integer.parseInt(functionOptionsDataByte.getByte03(), 16) <= 0) {
            // Zero or anything above 10 shows off. Otherwise the value times 30 is shown in
            // seconds, so 04 gives 120s and 0A (10) gives 300s.
            tvLaunchTimeoutTimer.setText(R.string.off);
        } else {
            tvLaunchTimeoutTimer.setText(String.valueOf((Integer.parseInt(functionOptionsDataByte.getByte03(), 16) * 30) + "s"));
        }
    }


    @Override
    public void onClick(View v) {
        // Cleared first so entries from the previous field are not kept.
        datas.clear();
        // Saved here so the dialog callback knows which field and byte the chosen position belongs
        // to.
        editView = v;
        switch (v.getId()) {
            case R.id.btn_bf480_voice_prompt:
                // The order fixes the stored value: English is 0 and Chinese is 1.
                datas.add("English");
                datas.add("中文");
                mDialog.setDataList(datas);
                break;

            case R.id.btn_bf480_acoustic_emission:
                // Five labels, 1 to 5, stored as positions 0 to 4.
                for (int i = 1; i <= 5; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;


            case R.id.btn_bf480_the_noise_level:
                for (int i = 0; i <= 9; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.btn_bf480_side_key:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.side_key_monitor));
                datas.add(getString(R.string.side_key_power_switching));
                datas.add(getString(R.string.side_key_6_alarm));
                mDialog.setDataList(datas);
                break;


            case R.id.btn_bf480_launch_timeout_timer:
                // Off goes in first so it takes position 0, followed by 30s to 300s at positions 1
                // to 10.
                datas.add(getString(R.string.off));
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 30) + "s");
                }
                mDialog.setDataList(datas);
                break;
        }

    }

    /**
     * Writes each toggled switch back into its byte. It reads the switch's isChecked state, not
     * the on argument.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean on) {
            DataByteBean xtFreqScopeDataByte = Variables.channelDataMap.get(688);
            DataByteBean fixedFreqDataByte = Variables.channelDataMap.get(696);
            DataByteBean functionOptionsDataByte = Variables.channelDataMap.get(960);
            // Nothing is written unless all three entries exist.
            if (functionOptionsDataByte == null || xtFreqScopeDataByte == null || fixedFreqDataByte == null) {
                return;
            }

            // byte00 of the 960 entry is decoded before the branch. If the decode returns null,
            // the method returns and no toggle of any switch is stored.
            int[] ints2ByteBinary = MathUtil.hex2BinaryInt(functionOptionsDataByte.getByte00());
            if (ints2ByteBinary == null) {
                return;
            }
            switch (v.getId()) {

                case R.id.sbtn_bf480_speak_key:
                    // Single-flag bytes store 1 for checked and 0 for unchecked, converted with
                    // decimal2Hex.
                    xtFreqScopeDataByte.setByte00(MathUtil.decimal2Hex(sbtnSpeakKey.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_bf480_key_scan:
                    xtFreqScopeDataByte.setByte02(MathUtil.decimal2Hex(sbtnKeyScan.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_bf480_key_voice_operated:
                    xtFreqScopeDataByte.setByte03(MathUtil.decimal2Hex(sbtnKeyVoiceOperated.isChecked() ? 1 : 0));

                    break;
                case R.id.sbtn_bf480_acoustic_ban:
                    xtFreqScopeDataByte.setByte05(MathUtil.decimal2Hex(sbtnAcousticBan.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_bf480_low_electricity_bans:
                    xtFreqScopeDataByte.setByte06(MathUtil.decimal2Hex(sbtnLowElectricityBans.isChecked() ? 1 : 0));

                    break;
                case R.id.sbtn_bf480_high_electricity_bans:
                    xtFreqScopeDataByte.setByte07(MathUtil.decimal2Hex(sbtnHighElectricityBans.isChecked() ? 1 : 0));

                    break;
                case R.id.sbtn_bf480_radio:
                    fixedFreqDataByte.setByte01(MathUtil.decimal2Hex(sbtnRadio.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_bf480_prompt_tone:
                    // Only index 0 is changed and the array is packed back into byte00, so the
                    // power saving bit keeps the value it had when read.
                    ints2ByteBinary[0] = sbtnPromptTone.isChecked() ? 1 : 0;
                    functionOptionsDataByte.setByte00(MathUtil.binaryInt2Hex(ints2ByteBinary, 2));

                    break;
                case R.id.sbtn_bf480_save_power:
                    // Same as the prompt tone case but for index 1, so the prompt tone bit is left
                    // as read.
                    ints2ByteBinary[1] = sbtnSavePower.isChecked() ? 1 : 0;
                    functionOptionsDataByte.setByte00(MathUtil.binaryInt2Hex(ints2ByteBinary, 2));

                    break;
                case R.id.sbtn_bf480_alarm_mode:
                    // Alarm mode uses byte00 of the 696 entry, the same byte setData reads for
                    // this switch.
                    fixedFreqDataByte.setByte00(MathUtil.decimal2Hex(sbtnAlarmMode.isChecked() ? 1 : 0));

                    break;
            }
        }
    }


}

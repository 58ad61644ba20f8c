/*
 * Edits one radio channel's settings and keeps them in shared byte tables as the user types. Each
 * channel owns two 16-byte rows in Variables.channelDataMap, keyed currChannelNum*32 and
 * currChannelNum*32+16, and each byte field is set with a two-character string. Text listeners, a
 * shared pick-list dialog and the switch listener check input and write the encoded bytes straight
 * into these rows. setChannelData decodes the same rows back into the widgets whenever the channel
 * changes. Variables.currChannelNum is the shared cursor that every handler reads, so switching
 * channel means updating it first and then calling setChannelData.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8811;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.dialog.RecycleViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.util.StringUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.bean.Constants;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and then reused by onCreateView, so the widgets and their listeners
     * are built only on the first call.
     */
    private View inflate;
    private IconEditClearView iecvChannelNum;
    private EditText etChannelName;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private TextView tvPTT_ID;
    private TextView tvSignalCode;
    private TextView tvPower;
    private TextView tvEncryption;
    private TextView tvScramble;
    /**
     * Option labels for the shared list dialog. onClick refills it for each picker, and
     * onItemClick turns the tapped position into stored bytes, so the order of these labels is
     * itself the encoding.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * One list dialog serves every picker; editView tells onItemClick which setting the tapped
     * position belongs to.
     */
    private ListViewDialog mDialog;
    /**
     * The view last clicked in onClick, which onItemClick uses to send the chosen position to the
     * right setting.
     */
    private View editView;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnW_N_band;
    private SwitchButton sbtnFreqHopping;
    private IconEditClearView iecvFreqHopping;
    /**
     * Grid dialog listing every channel; picking one changes Variables.currChannelNum and reloads
     * the widgets.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;

    /**
     * Clearing focus first lets each field's focus-loss handler run, so the error flags match the
     * final text before they are read. Only the channel number, the two mute fields and the two
     * frequency fields are checked; the name and hopping fields are not part of the result.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !iecvChannelNum.isHasError() && !iecvReceiveMute.isHasError() &&
                !iecvTransmitMute.isHasError() && !iecvReceiveFreq.isHasError() &&
                !iecvTransmitFreq.isHasError();
    }

    /**
     * Takes focus away from the two frequency fields and the two mute fields, which fires their
     * onFocusChange handlers with hasFocus false. It is called before any dialog opens or any
     * switch changes, so pending input is settled first.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    /**
     * Builds the view tree on the first call and returns the same cached tree on later calls.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because a recreated view reuses the cached tree, listeners are never attached twice.
        // initDialog must run before initListener, because the channel-number listener calls
        // mChannelChoiceDialog.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_jjcc8811, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    //初始化事件监听
    private void initListener() {
        //设置通道号
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {

            // The typed number is one-based and becomes a zero-based index that must be below
            // Variables.channelCount; for example, "12" selects index 11. Empty text, zero or
            // out-of-range values show "1-256" and leave currChannelNum unchanged. A valid number
            // moves the cursor, refreshes the grid's check marks and reloads every widget through
            // setChannelData.
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || Integer.valueOf(s.toString()) <= 0) {
                    iecvChannelNum.setErrorInfo("1-256");
                    return;
                }
                Integer index = Integer.valueOf(s.toString()) - 1;
                if (index < 0 || index > Variables.channelCount - 1) {
                    iecvChannelNum.setErrorInfo("1-256");
                    return;
                }
                Variables.currChannelNum = index;
                iecvChannelNum.clearError();
                mChannelChoiceDialog.notifyDatasChang();
                setChannelData();
            }
        });
        // Shows the current channel one-based, so index 0 appears as "1".
        iecvChannelNum.setInputInfo(Variables.currChannelNum+1 + "");

        //设置信道名称
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            // On the delete key this rewrites the name bytes from the field's current text. It
            // uses the same layout as the input filter below: the GBK encoding, two characters per
            // byte, spread over byte04 to byte15 of the channel's second row. Returning false lets
            // the field still handle the key itself.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String encodeCurrName = StringUtil.encode(etChannelName.getText().toString(), "GBK");
                    // An encoding longer than 24 characters, which is 12 bytes, is not stored.
                    if (encodeCurrName.length() <= 24) {
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(encodeCurrName, "GBK"));
                        DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                        // Each byte past the end of the encoding gets "ff". For example, a
                        // six-character encoding fills byte04 to byte06 and sets byte07 through
                        // byte15 to "ff".
                        byteBean.setByte04(encodeCurrName.length() >= 2 ? encodeCurrName.substring(0, 2) : "ff");
                        byteBean.setByte05(encodeCurrName.length() >= 4 ? encodeCurrName.substring(2, 4) : "ff");
                        byteBean.setByte06(encodeCurrName.length() >= 6 ? encodeCurrName.substring(4, 6) : "ff");
                        byteBean.setByte07(encodeCurrName.length() >= 8 ? encodeCurrName.substring(6, 8) : "ff");
                        byteBean.setByte08(encodeCurrName.length() >= 10 ? encodeCurrName.substring(8, 10) : "ff");
                        byteBean.setByte09(encodeCurrName.length() >= 12 ? encodeCurrName.substring(10, 12) : "ff");
                        byteBean.setByte10(encodeCurrName.length() >= 14 ? encodeCurrName.substring(12, 14) : "ff");
                        byteBean.setByte11(encodeCurrName.length() >= 16 ? encodeCurrName.substring(14, 16) : "ff");
                        byteBean.setByte12(encodeCurrName.length() >= 18 ? encodeCurrName.substring(16, 18) : "ff");
                        byteBean.setByte13(encodeCurrName.length() >= 20 ? encodeCurrName.substring(18, 20) : "ff");
                        byteBean.setByte14(encodeCurrName.length() >= 22 ? encodeCurrName.substring(20, 22) : "ff");
                        byteBean.setByte15(encodeCurrName.length() >= 24 ? encodeCurrName.substring(22, 24) : "ff");
                    }
                }
                return false;
            }
        });
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            // Decides whether a change to the name is accepted and, if it is, stores the resulting
            // name before the field applies it. Returning "" drops the change, and returning null
            // keeps the source as typed.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceStr = source.toString();
                String destStr = dest.toString();
                // An empty source at a single cursor point changes nothing, so it is dropped. An
                // empty source over a selected range is a deletion, and it goes on to the length
                // check.
                if (TextUtils.isEmpty(sourceStr) && dstart == dend) {
                    return "";
                }
                String str = "[^A-Za-z0-9\u4e00-\u9fa5]"; //允许数字，汉字，字母
                // matches() needs the whole source to be one character outside letters, digits and
                // the CJK range. Such a lone typed symbol is therefore discarded.
                Pattern reg = Pattern.compile(str);
                Matcher matcher = reg.matcher(source);
                if (matcher.matches()) {
                    return "";
                }
                String encodeCurrName = StringUtil.encode(destStr + sourceStr, "GBK");
                String encodeCurrNamea;
                // Inserts the source at the cursor position. Any selected range (dstart..dend) is
                // removed before the length is measured.
                if (dstart < destStr.length()) {
                    // Example: dest "AB" with the cursor between the letters (dstart = dend = 1)
                    // and source "C" gives "ACB".
                    String delLater = destStr.substring(0, dstart);
                    String matchEnd = destStr.substring(dend, destStr.length());
                    String s = delLater + sourceStr + matchEnd;
                    encodeCurrNamea = StringUtil.encode(s, "GBK");
                } else {
                    // With the cursor at the end there is nothing after it, so the source is
                    // simply appended.
                    String s = destStr + sourceStr;
                    encodeCurrNamea = StringUtil.encode(s, "GBK");
                }
                // The limit is 24 encoded characters, or 12 bytes at two characters each. A longer
                // result rejects the whole insertion rather than trimming it.
                if (encodeCurrNamea.length() > 24) {
                    return "";
                } else {
                    // Stores the decoded name in channelNameList. It then writes the name bytes
                    // into byte04 to byte15 of the second row, padding with "ff".
                    Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(encodeCurrNamea, "GBK"));
                    DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                    byteBean.setByte04(encodeCurrNamea.length() >= 2 ? encodeCurrNamea.substring(0, 2) : "ff");
                    byteBean.setByte05(encodeCurrNamea.length() >= 4 ? encodeCurrNamea.substring(2, 4) : "ff");
                    byteBean.setByte06(encodeCurrNamea.length() >= 6 ? encodeCurrNamea.substring(4, 6) : "ff");
                    byteBean.setByte07(encodeCurrNamea.length() >= 8 ? encodeCurrNamea.substring(6, 8) : "ff");
                    byteBean.setByte08(encodeCurrNamea.length() >= 10 ? encodeCurrNamea.substring(8, 10) : "ff");
                    byteBean.setByte09(encodeCurrNamea.length() >= 12 ? encodeCurrNamea.substring(10, 12) : "ff");
                    byteBean.setByte10(encodeCurrNamea.length() >= 14 ? encodeCurrNamea.substring(12, 14) : "ff");
                    byteBean.setByte11(encodeCurrNamea.length() >= 16 ? encodeCurrNamea.substring(14, 16) : "ff");
                    byteBean.setByte12(encodeCurrNamea.length() >= 18 ? encodeCurrNamea.substring(16, 18) : "ff");
                    byteBean.setByte13(encodeCurrNamea.length() >= 20 ? encodeCurrNamea.substring(18, 20) : "ff");
                    byteBean.setByte14(encodeCurrNamea.length() >= 22 ? encodeCurrNamea.substring(20, 22) : "ff");
                    byteBean.setByte15(encodeCurrNamea.length() >= 24 ? encodeCurrNamea.substring(22, 24) : "ff");
                }
                return null;
            }
        }});

        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);

        //设置信道接收频率
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." counts as no frequency: the error clears and byte00
                // of the first row becomes "ff". Bytes 01 to 03 keep their old values.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    byteBean.setByte00("ff");
                    return;
                }
                notEmpty(s.toString());
            }

            private void notEmpty(String destStr) {
                // A value outside the UHF window is still accepted if it lies in the VHF window.
                // Only a value outside both windows shows the range error, and then the stored
                // bytes stay as they were.
                Double destFreq = KDHMath.DoubleValue(destStr);
                if (destFreq < Variables.freqScopeUhfMin || destFreq > Variables.freqScopeUhfMax) {
                    if (destFreq < Variables.freqScopeVhfMin || destFreq > Variables.freqScopeVhfMax) {
                        iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope),
                                Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                        return;
                    }
                }
                //频率步进校验
                double diff = InterphoneUtil.getDouble(destFreq * 100000);
                if(diff % 5 != 0){
                    iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                //输入频率转byte，重建小端序数据
                @SuppressLint("DefaultLocale") DecimalFormat decimalFormat = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                String s = decimalFormat.format(destFreq).replace(".", "");
                char[] chars = s.toCharArray();
                DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                byteBean.setByte00(chars[6] + "" + chars[7]);
                byteBean.setByte01(chars[4] + "" + chars[5]);
                byteBean.setByte02(chars[2] + "" + chars[3]);
                byteBean.setByte03(chars[0] + "" + chars[1]);
                // If the transmit frequency is unset (byte04 starts with "ff") and the typed text
                // is complete at nine characters, such as "145.12500", the receive value is copied
                // into transmit bytes 04 to 07. It is also shown in the transmit field.
                if(byteBean.getByte04().startsWith("ff") && destStr.length()==9){
                    byteBean.setByte04(chars[6] + "" + chars[7]);
                    byteBean.setByte05(chars[4] + "" + chars[5]);
                    byteBean.setByte06(chars[2] + "" + chars[3]);
                    byteBean.setByte07(chars[0] + "" + chars[1]);
                    // Reads the pairs back from high to low and puts the point after three digits,
                    // which gives "145.12500" for the example above.
                    String transmitFreq = new StringBuilder(byteBean.getByte07() + "" + byteBean.getByte06() + "" + byteBean.getByte05() + "" + byteBean.getByte04()).insert(3, ".").toString();
                    iecvTransmitFreq.setInputInfo(transmitFreq);
                    iecvTransmitFreq.clearError();
                }
                iecvReceiveFreq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss, both frequency fields go through InterphoneUtil.isRepairZero with
                // 5, the same count passed to setReservedDecimal. The transmit field is included
                // because the receive listener may have filled it.
                if(!hasFocus){
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        //设置信道发送频率
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Follows the receive rules, but the transmit frequency lives in byte04 to byte07.
                // Clearing the field sets byte04 to "ff", and setChannelData then redisplays the
                // transmit field as empty.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvTransmitFreq.clearError();
                    DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    byteBean.setByte04("ff");
                    return;
                }
                notEmpty(s.toString());
            }

            private void notEmpty(String destStr) {
                Double destFreq = KDHMath.DoubleValue(destStr);
                if (destFreq < Variables.freqScopeUhfMin || destFreq > Variables.freqScopeUhfMax) {
                    if (destFreq < Variables.freqScopeVhfMin || destFreq > Variables.freqScopeVhfMax) {
                        iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope),
                                Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                        return;
                    }
                }
                //频率步进校验
                double diff = InterphoneUtil.getDouble(destFreq * 100000);
                if(diff % 5 != 0){
                    iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                //输入频率转byte，重建小端序数据
                @SuppressLint("DefaultLocale") DecimalFormat decimalFormat = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                String s = decimalFormat.format(destFreq).replace(".", "");
                char[] chars = s.toCharArray();
                DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                // Example: 438.50000 becomes "43850000", so byte04="00", byte05="00", byte06="85"
                // and byte07="43".
                byteBean.setByte04(chars[6] + "" + chars[7]);
                byteBean.setByte05(chars[4] + "" + chars[5]);
                byteBean.setByte06(chars[2] + "" + chars[3]);
                byteBean.setByte07(chars[0] + "" + chars[1]);
                iecvTransmitFreq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // Focus loss passes this field to isRepairZero with the same five-decimal
                    // count as the receive field.
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        //设置信道接收静噪
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Receive squelch is stored in byte08 and byte09 of the first row. Text is
                // accepted if it is in InterphoneUtil.getMuteList() or starts with a digit;
                // anything else shows the mute_scope error.
                DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if(TextUtils.isEmpty(s)){
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                if(InterphoneUtil.getMuteList().contains(s.toString()) || Character.isDigit(s.charAt(0))){
                    // Entries that start with "D" and end in "N" or "I" go through
                    // matchSimulateMute and parseDecimalMute. The first two characters of the
                    // result go to byte08 and the rest go to byte09.
                    if(s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))){
                        String dPLSMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if(!InterphoneUtil.getMuteList().contains(s.toString())){
                            iecvReceiveMute.setInputInfo(dPLSMute);
                        }
                        iecvReceiveMute.clearError();
                        String mute = InterphoneUtil.parseDecimalMute(dPLSMute);
                        byteBean.setByte08(mute.substring(0,2));
                        byteBean.setByte09(mute.substring(2));
                    } else {
                        if(Character.isDigit(s.charAt(0))){
                            Double mute;
                            try {
                                // Text that starts with a digit but does not parse, such as
                                // "1.2.3", shows the range error and stores nothing.
                                mute = Double.valueOf(s.toString());
                            } catch (NumberFormatException e) {
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                return;
                            }
                            // Number range check; text that is not a number shows the error above.
                            // Out-of-range values leave the stored bytes unchanged.
                            if(mute < Constants.MUTE_SCOPE_MIN || mute > Constants.MUTE_SCOPE_MAX){
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                return;
                            }
                            iecvReceiveMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            byteBean.setByte08(decimalMute.substring(0,2));
                            byteBean.setByte09(decimalMute.substring(2));
                        } else {
                            // "OFF" is stored as two zero bytes. Any other list entry that is
                            // neither numeric nor a D code shows the error.
                            if(TextUtils.equals(s.toString(), "OFF")){
                                iecvReceiveMute.clearError();
                                byteBean.setByte08("00");
                                byteBean.setByte09("00");
                                return;
                            }
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // On focus loss this field goes through isRepairZero with 1, the same count
                    // passed to setReservedDecimal.
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });

        //设置信道发送静噪
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Transmit squelch follows the receive rules exactly, but writes byte10 and byte11
                // of the first row.
                DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if(TextUtils.isEmpty(s)){
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }

                if(InterphoneUtil.getMuteList().contains(s.toString()) || Character.isDigit(s.charAt(0))){
                    if(s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))){
                        String dPLSMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if(!InterphoneUtil.getMuteList().contains(s.toString())){
                            iecvTransmitMute.setInputInfo(dPLSMute);
                        }
                        iecvTransmitMute.clearError();
                        String mute = InterphoneUtil.parseDecimalMute(dPLSMute);
                        byteBean.setByte10(mute.substring(0,2));
                        byteBean.setByte11(mute.substring(2));
                    } else {
                        if(Character.isDigit(s.charAt(0))){
                            Double mute;
                            try {
                                mute = Double.valueOf(s.toString());
                            } catch (NumberFormatException e) {
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                return;
                            }
                            if(mute < Constants.MUTE_SCOPE_MIN || mute > Constants.MUTE_SCOPE_MAX){
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                return;
                            }
                            iecvTransmitMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            byteBean.setByte10(decimalMute.substring(0,2));
                            byteBean.setByte11(decimalMute.substring(2));
                        } else {
                            if(TextUtils.equals(s.toString(), "OFF")){
                                iecvTransmitMute.clearError();
                                byteBean.setByte10("00");
                                byteBean.setByte11("00");
                                return;
                            }
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                } else {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
                }
            }
        });

        //设置跳频
        iecvFreqHopping.setOnIconEditClearListener(new OnIconEditClearListener() {

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The hopping value lives in byte00 to byte03 of the second row. Each change first
                // resets all four bytes to "ff", so empty text leaves the entry unset.
                DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                byteBean.setByte03("ff");
                byteBean.setByte02("ff");
                byteBean.setByte01("ff");
                byteBean.setByte00("ff");
                if(s.toString().equals("")){
                    byteBean.setByte03("ff");
                    byteBean.setByte02("ff");
                    byteBean.setByte01("ff");
                    byteBean.setByte00("ff");
                    return;
                }
                String destStr;
                // Pads on the left to six digits, or keeps only the first six characters. Example:
                // "1234" becomes "001234".
                switch (s.toString().length()){
                    case 1: destStr = "00000" + s.toString();break;
                    case 2: destStr = "0000" + s.toString();break;
                    case 3: destStr = "000" + s.toString();break;
                    case 4: destStr = "00" + s.toString();break;
                    case 5: destStr = "0" + s.toString();break;
                    default: destStr = s.toString().substring(0, 6);break;
                }
                // Setting byte03 to "a0" marks the entry as set, and setChannelData shows the
                // digits only when it sees that marker. Unlike the frequencies, the high pair goes
                // first: "001234" gives byte02="00", byte01="12" and byte00="34".
                byteBean.setByte03("a0");
                byteBean.setByte02(destStr.substring(0, 2));
                byteBean.setByte01(destStr.substring(2, 4));
                byteBean.setByte00(destStr.substring(4, 6));
            }
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    /**
     * Builds both dialogs once: the channel grid and the shared list dialog. The list dialog's tap
     * handler writes into the current channel's first row, choosing the bytes by which view opened
     * it.
     */
    private void initDialog() {
        setChannelChoice(); // 信道选择对话框

        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each choice below stores its list position, so the label order built in onClick
                // decides the stored value.
                DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                switch (editView.getId()) {
                    case R.id.tv_PTT_ID: //PTT-ID
                        tvPTT_ID.setText(datas.get(position));
                        // The position is converted with MathUtil.decimal2Hex. setChannelData
                        // expects "00" to "03" for off, down, loosen and both, in the order
                        // onClick lists them.
                        byteBean.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_signal_code: //信令同控码
                        tvSignalCode.setText(datas.get(position));
                        // The list shows 1 to 15 for positions 0 to 14, so the byte stores the
                        // label minus one, and setChannelData adds the one back.
                        byteBean.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power: //功率
                        tvPower.setText(datas.get(position));
                        // Power uses indexes 0 to 3 of byte14's bit array. Position 1 (low) sets
                        // index 0 and position 2 (mid) sets index 1; setChannelData reads these
                        // back as the low hex digit 1 or 2. Position 0 (high) clears them, and a
                        // null array leaves byte14 unchanged.
                        int[] powerByte = MathUtil.hex2BinaryInt(byteBean.getByte14());
                        if(powerByte==null){
                            return;
                        }
                        switch (position){
                            case 1:powerByte[0]=1;powerByte[1]=0;powerByte[2]=0;powerByte[3]=0;break;
                            case 2:powerByte[0]=0;powerByte[1]=1;powerByte[2]=0;powerByte[3]=0;break;
                            default:powerByte[0]=0;powerByte[1]=0;powerByte[2]=0;powerByte[3]=0;break;
                        }
                        byteBean.setByte14(MathUtil.binaryInt2Hex(powerByte, 2));
                        break;
                    case R.id.tv_scramble: //扰码
                        tvScramble.setText(datas.get(position));
                        // Scramble shares byte14 but uses indexes 4 to 7. Position 1 sets index 4
                        // and position 2 sets index 5, which read back as the high hex digit 1 or
                        // 2 (Scram1 or Scram2). Only these four indexes change, so the power bits
                        // survive.
                        int[] scrambleByte = MathUtil.hex2BinaryInt(byteBean.getByte14());
                        if(scrambleByte==null){
                            return;
                        }
                        switch (position){
                            case 1:scrambleByte[4]=1;scrambleByte[5]=0;scrambleByte[6]=0;scrambleByte[7]=0;break;
                            case 2:scrambleByte[4]=0;scrambleByte[5]=1;scrambleByte[6]=0;scrambleByte[7]=0;break;
                            default:scrambleByte[4]=0;scrambleByte[5]=0;scrambleByte[6]=0;scrambleByte[7]=0;break;
                        }
                        byteBean.setByte14(MathUtil.binaryInt2Hex(scrambleByte, 2));
                        break;
                    case R.id.tv_encryption: //加密
                        tvEncryption.setText(datas.get(position));
                        // Encryption uses indexes 4 and 5 of byte15 and leaves the switch bits
                        // stored in that byte untouched. Positions 0 to 3 give off, DCP1, DCP2 and
                        // DCP3, matching the decoding in setChannelData.
                        int[] encryptionByte = MathUtil.hex2BinaryInt(byteBean.getByte15());
                        if(encryptionByte==null){
                            return;
                        }
                        switch (position){
                            case 1: encryptionByte[5] = 0;encryptionByte[4] = 1; break;
                            case 2: encryptionByte[5] = 1;encryptionByte[4] = 0; break;
                            case 3: encryptionByte[5] = 1;encryptionByte[4] = 1; break;
                            default: encryptionByte[5] = 0;encryptionByte[4] = 0; break;
                        }
                        byteBean.setByte15(MathUtil.binaryInt2Hex(encryptionByte, 2));
                        break;
                    case R.id.iv_edit_receive_mute: //接收静噪
                        // The picked squelch text goes into the field and is encoded with
                        // parseDecimalMute into byte08 and byte09, the same pair the receive text
                        // listener writes.
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String receiveMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        byteBean.setByte08(receiveMute.substring(0,2));
                        byteBean.setByte09(receiveMute.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute: //发送静噪
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String transmitMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        byteBean.setByte10(transmitMute.substring(0,2));
                        byteBean.setByte11(transmitMute.substring(2));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Looks up the widgets and puts the cursor at the end of each edit field. It passes
     * setReservedDecimal 5 for the frequency fields and 1 for the mute fields, the same counts the
     * focus handlers give isRepairZero.
     */
    private void initUI() {
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
        etChannelName = inflate.findViewById(R.id.channel_name);
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
        iecvFreqHopping = inflate.findViewById(R.id.iecv_freq_hopping);

        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);

        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPower = inflate.findViewById(R.id.tv_power);
        tvEncryption = inflate.findViewById(R.id.tv_encryption);
        tvScramble = inflate.findViewById(R.id.tv_scramble);

        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        iecvFreqHopping.setSeletionEnd();

        iecvReceiveFreq.setReservedDecimal(3,5,null);
        iecvTransmitFreq.setReservedDecimal(3,5,null);
        iecvReceiveMute.setReservedDecimal(3,1,null);
        // The mute fields offer the mute list as suggestions; it is the same list their text
        // listeners accept.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3,1,null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        //设置按钮点击事件
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);

        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        tvPower.setOnClickListener(this);
        tvEncryption.setOnClickListener(this);
        tvScramble.setOnClickListener(this);

        // Each switch gets its own listener instance, and all of them dispatch on the view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * For callers that changed Variables.currChannelNum elsewhere, this updates the one-based
     * number field and the grid's check marks.
     */
    public void refreshChannelNum() {
        iecvChannelNum.setInputInfo(Variables.currChannelNum+1+"");
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * Decodes the current channel's two rows into every widget. Each frequency is rebuilt by
     * reading the pairs from byte03 down to byte00, or from byte07 down to byte04, and inserting a
     * point after three digits.
     */
    public void setChannelData(){
        DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));
        String receiveFreq = new StringBuilder(byteBean.getByte03() + "" + byteBean.getByte02() + "" + byteBean.getByte01() + "" + byteBean.getByte00()).insert(3, ".").toString();
        Double aDouble = KDHMath.DoubleValue(receiveFreq);
        // The receive text is shown if it lies in either band or if byte00 is not "ff"; otherwise
        // the field is emptied.
        if((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) ||
                (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax) ||
                !TextUtils.equals("ff", byteBean.getByte00())){
            iecvReceiveFreq.setInputInfo(receiveFreq);
        } else {
            iecvReceiveFreq.setInputInfo("");
        }
        String transmitFreq = new StringBuilder(byteBean.getByte07() + "" + byteBean.getByte06() + "" + byteBean.getByte05() + "" + byteBean.getByte04()).insert(3, ".").toString();
        Double aDouble1 = KDHMath.DoubleValue(transmitFreq);
        // The transmit text needs both an in-band value and a byte04 other than "ff", so a cleared
        // transmit frequency shows as empty.
        if(((aDouble1 >= Variables.freqScopeUhfMin && aDouble1 <= Variables.freqScopeUhfMax) || (aDouble1 >= Variables.freqScopeVhfMin && aDouble1 <= Variables.freqScopeVhfMax)) && !TextUtils.equals("ff", byteBean.getByte04())){
            iecvTransmitFreq.setInputInfo(transmitFreq);
        } else {
            iecvTransmitFreq.setInputInfo("");
        }
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(byteBean.getByte08() + byteBean.getByte09()));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(byteBean.getByte10() + byteBean.getByte11()));
        // byte12 is read as hex and shown one-based, so "0e" appears as 15.
        tvSignalCode.setText((Integer.parseInt(byteBean.getByte12(), 16) + 1) +"");

        // Values other than "00" to "03" leave the previous PTT-ID text in place.
        if (byteBean.getByte13().equals("01")) { //PTT-id
            tvPTT_ID.setText(getString(R.string.down));
        } else if (byteBean.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (byteBean.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        }else if(byteBean.getByte13().equals("00")){
            tvPTT_ID.setText(getString(R.string.off));
        }

        // Power is held in the second hex character of byte14: 1 is low, 2 is mid and anything
        // else is high. Scramble is held in the first character: 1 is Scram1, 2 is Scram2 and
        // anything else is off.
        if (byteBean.getByte14().charAt(1) == '1') { //功率
            tvPower.setText(getString(R.string.low_power));
        } else if (byteBean.getByte14().charAt(1) == '2') {
            tvPower.setText(getString(R.string.mid_power));
        } else {
            tvPower.setText(getString(R.string.high_power));
        }

        if (byteBean.getByte14().charAt(0) == '1') {//扰码
            tvScramble.setText("Scram1");
        } else if (byteBean.getByte14().charAt(0) == '2') {
            tvScramble.setText("Scram2");
        }else {
            tvScramble.setText(getString(R.string.off));
        }

        // byte15's bit indexes are 0 for hopping, 2 for scan add, 3 for busy lockout, 6 for
        // wide/narrow band, and 4 and 5 for encryption. The switch listener and the list dialog
        // write the same indexes. A null array leaves the switches and the encryption text as they
        // were.
        int[] configByte = MathUtil.hex2BinaryInt(byteBean.getByte15());
        if(configByte != null){
            sbtnW_N_band.setChecked(configByte[6] != 0);
            sbtnBusyLockout.setChecked(configByte[3] != 0);
            sbtnScanAdd.setChecked(configByte[2] != 0);
            sbtnFreqHopping.setChecked(configByte[0] != 0);
            //加密 bit5 bit4: 00关闭 01 DCP1 10 DCP2 11 DCP3
            if(configByte[5] == 0){
                if(configByte[4] == 0){
                    tvEncryption.setText(getString(R.string.off));
                } else {
                    tvEncryption.setText("DCP1");
                }
            } else {
                if(configByte[4] == 0){
                    tvEncryption.setText("DCP2");
                } else {
                    tvEncryption.setText("DCP3");
                }
            }
        }
        // Hopping digits are shown only when byte03 of the second row is the "a0" marker, in
        // either letter case. The digits "ffffff" are shown as empty. Example: byte02 "00", byte01
        // "12" and byte00 "34" read as "001234", with leading zeros kept.
        DataByteBean byteBean1 = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
        if(TextUtils.equals("a0", byteBean1.getByte03()) || TextUtils.equals("A0", byteBean1.getByte03())){
            String freqHopping = byteBean1.getByte02() + "" + byteBean1.getByte01() + "" + byteBean1.getByte00();
            if(TextUtils.equals("ffffff", freqHopping)){
                freqHopping = "";
            }
            iecvFreqHopping.setInputInfo(freqHopping);
        } else {
            iecvFreqHopping.setInputInfo("");
        }
    }

    @Override
    public void onClick(View v) {
        // Records the clicked view for onItemClick and settles input focus, then fills the shared
        // option list for that picker. The list order here is the position encoding used by
        // onItemClick, so reordering labels changes the stored bytes.
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num:  //选择信道
                mChannelChoiceDialog.show();
                break;
            case R.id.tv_PTT_ID: //选择PTT_ID
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:  //选择信令同控码
                datas.clear();
                // Fifteen labels, "1" to "15", matching the position-plus-one display of byte12.
                for (int i = 0; i < 15; i++) {
                    datas.add((i+1)+"");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power:  //功率
                datas.clear();
                // High power comes first, so position 0 clears the power bits in onItemClick.
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.low_power));
                datas.add(getString(R.string.mid_power));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_encryption: //加密
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add("DCP1");
                datas.add("DCP2");
                datas.add("DCP3");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scramble://扰码
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add("Scram1");
                datas.add("Scram2");
                mDialog.setDataList(datas);
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                // Both mute buttons show the same list, and editView decides which pair of bytes
                // is written.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            default:
                break;
        }
    }

    // 信道通道号选择 dialog
    private void setChannelChoice() {
        // Three-column grid with one checkbox per channel, labelled one-based as "CH1", "CH2" and
        // so on.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), manager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup viewGroup, int pos) {
                View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(view);
            }

            @Override
            public int getCount() {
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // Only the current channel is checked. Each checkbox's state is set explicitly at
                // every bind, so reused holders never keep an old check.
                if (Variables.currChannelNum == position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates the shared cursor first, because notifyDatasChang and
                        // setChannelData both read Variables.currChannelNum, then closes the
                        // dialog.
                        Variables.currChannelNum = position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position+1));
                        setChannelData();
                        cancel();
                    }
                });
            }
        };
        mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
    }

    // ChannelChoice
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {

        /**
         * The checkbox that shows one channel's label and whether it is current.
         */
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View view) {
            super(view);
            cbInterphoneChannel = view.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Writes switch states into byte15 of the current channel's first row, one bit index per
     * switch.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            // Focus is cleared first so that pending text edits settle. byte15 is re-read and
            // re-encoded on every toggle, and only the index for the switch that fired changes.
            clearInputFocus();
            DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            int[] configByte = MathUtil.hex2BinaryInt(byteBean.getByte15());
            if(configByte == null){
                return;
            }
            switch (v.getId()) {
                case R.id.sbtn_scan_add: //扫描添加
                    // The state is taken from the switch field itself rather than from the
                    // isChecked argument.
                    configByte[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout: //繁忙锁定
                    configByte[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_W_N_band: //W_N_band
                    configByte[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping: //freqHopping
                    configByte[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
            }
            byteBean.setByte15(MathUtil.binaryInt2Hex(configByte, 2));
        }
    }
}

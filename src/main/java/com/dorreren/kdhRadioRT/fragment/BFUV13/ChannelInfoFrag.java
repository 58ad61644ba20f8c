/*
 * Edits one radio channel held in the shared Variables state: currChannelNum picks the channel,
 * channelDataMap holds its data as two-digit hex byte strings in a DataByteBean, and
 * channelNameList holds its name. setChannelData copies the bean at getCHAddr(currChannelNum) into
 * the views. The text watchers, the list dialog, the channel grid and the switch listener write
 * each edit straight back into that bean, so there is no separate save step. Picking a channel, by
 * typing its number or through the grid dialog, sets currChannelNum and then reloads the views.
 * onCreateView builds everything once, in the order initUI, initDialog, initListener, because each
 * step uses what the one before it created.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV13;

import android.os.Bundle;
import android.text.InputFilter;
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

/**
 * The edit widgets keep their own error flags, and the host reads them only through isRightData.
 * The byte strings are read and written by position: byte00..byte07 hold the receive and transmit
 * frequencies, byte09..byte12 the two mute codes, and byte13 and byte14 the packed flags.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    private IconEditClearView iecvChannelNum, iecvReceiveMute, iecvTransmitMute,
            iecvReceiveFreq, iecvTransmitFreq;
    private TextView tvSignalCode;//信令编号
    private TextView tvPTT_ID;
    private EditText etChannelName;//信道名
    private SwitchButton sbtnScanAdd, sbtnBusyLockout;//扫描添加，繁忙锁定
    private SwitchButton sbtnPower, sbtnW_N_band;//功率，窄/宽带
    private SwitchButton sbtnBS, sbtnSendAllow;//BS激活 发射允许
    private SwitchButton sbtnFreqHopping;//跳频信道
    /**
     * The view last clicked in onClick; the shared list dialog reads its id in onItemClick to
     * decide which field the chosen row belongs to.
     */
    private View editView;
    /**
     * The inflated root is cached here, so a later onCreateView returns the same tree and does not
     * register the listeners twice.
     */
    private View inflate;
    /**
     * One list backs both the signal-code and PTT-ID choices; onClick clears and refills it before
     * each use, so onItemClick indexes whichever list was shown last.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private ListViewDialog mDialog;

    /**
     * Scratch values for setChannelData: the frequency text rebuilt from the bean bytes and its
     * parsed value, used for the range check.
     */
    private String receiveFreq;
    private String transmitFreq;
    private StringBuilder sbReceiveFreq;
    private StringBuilder sbTransmitFreq;

    private Double dbReceiveFreq;
    private Double dbTransmitFreq;

    /**
     * Returns true only when none of the five edit widgets carries an error. Clearing focus first
     * lets any focus-loss handling on the four frequency and mute fields finish before the flags
     * are read. The channel-name field has no error flag and is not checked.
     */
    public boolean isRightData() {
        clearInputFocus();
        return (
                !iecvChannelNum.isHasError()
                        && !iecvReceiveMute.isHasError() && !iecvTransmitMute.isHasError()
                        && !iecvReceiveFreq.isHasError() && !iecvTransmitFreq.isHasError());
    }

    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created only on the first call. initListener must run after initDialog,
        // because the channel-number listener uses mChannelChoiceDialog.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_model, null);
            initUI();
            initDialog();
            initListener();
        }

        return inflate;
    }

    /**
     * Registers the validators that turn typed text into bean bytes. Each validator sets or clears
     * the widget's error flag, and only valid input reaches the bean.
     */
    private void initListener() {
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a number outside 0..channelCount-1 only shows an error;
                // currChannelNum and the bean stay as they were. With 16 channels, 15 is the
                // largest accepted value and the one named in the message.
                if (!TextUtils.isEmpty(s)) {
                    Integer i = Integer.valueOf(s.toString());
                    if (i >= 0 && i < Variables.channelCount) {
                        // A valid number switches the channel: the grid dialog re-marks its
                        // checked cell and every field is reloaded from the new channel's bean.
                        Variables.currChannelNum = i;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    } else {
                        iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), (Variables.channelCount - 1)));
                    }
                } else {
                    iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), (Variables.channelCount - 1)));
                }

            }
        });

        // Shows the current channel once the listener above is in place; the listener uses
        // mChannelChoiceDialog, which initDialog has already created.
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On DEL the name bytes are also rewritten from the current text. On key down the
                // character is not yet removed; the filter then stores the text after the
                // deletion, and key up stores it again.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String newS = StringUtil.encode(etChannelName.getText().toString(), "GBK");
                    // StringUtil.encode yields two characters per byte, so 20 characters is the
                    // ten-byte limit; a longer name is not stored from this path.
                    if (newS.length() <= 20) {
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(newS, "GBK"));
                        DataByteBean bean = Variables.channelDataMap.get(getCHNameAddr(Variables.currChannelNum));
                        // Returning false leaves the key unconsumed, so the EditText still
                        // performs the deletion itself.
                        if (bean == null) return false;
                        // Each of byte00..byte09 takes the next two-character slice of the encoded
                        // name, and the slots past its end are filled with ff. A name encoding to
                        // 4 characters fills byte00 and byte01 and sets byte02..byte09 to ff.
                        bean.setByte00(newS.length() >= 2 ? newS.substring(0, 2) : "ff");
                        bean.setByte01(newS.length() >= 4 ? newS.substring(2, 4) : "ff");
                        bean.setByte02(newS.length() >= 6 ? newS.substring(4, 6) : "ff");
                        bean.setByte03(newS.length() >= 8 ? newS.substring(6, 8) : "ff");
                        bean.setByte04(newS.length() >= 10 ? newS.substring(8, 10) : "ff");
                        bean.setByte05(newS.length() >= 12 ? newS.substring(10, 12) : "ff");
                        bean.setByte06(newS.length() >= 14 ? newS.substring(12, 14) : "ff");
                        bean.setByte07(newS.length() >= 16 ? newS.substring(14, 16) : "ff");
                        bean.setByte08(newS.length() >= 18 ? newS.substring(16, 18) : "ff");
                        bean.setByte09(newS.length() >= 20 ? newS.substring(18, 20) : "ff");
                    }
                }
                return false;
            }
        });
        // The filter both validates and stores: returning "" rejects the edit, returning null
        // accepts the source unchanged after the name list and bean have been updated.
        etChannelName.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String s = source.toString();
                        String destString = dest.toString();
                        // An empty source with no replaced range inserts nothing, so it is handed
                        // back as empty.
                        if (TextUtils.isEmpty(s) && dstart == dend)//删除
                            return "";
                        // matches() must cover the whole source, so this rejects input that is
                        // exactly one character outside letters, digits and the range given in the
                        // class.
                        String regex = "[^A-Za-z0-9\u4e00-\u9fa5]";
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(source);
                        if (m.matches())//字符过滤
                            return "";

                        String result = StringUtil.encode(destString + s, "GBK");
                        // Builds the text the field would hold after the edit by putting the
                        // input in place of the range dstart..dend. This way the 20-hex-character
                        // limit checks the real result, not an append.
                        if (dstart < destString.length()) {
                            result = StringUtil.encode(((destString.substring(0, dstart) + s).concat(destString.substring(dend, destString.length()))), "GBK");
                        } else result = StringUtil.encode((destString + s), "GBK");

                        // The limit applies to the name after the edit, so an edit that would push
                        // it past ten encoded bytes is refused and the field keeps its text.
                        if (result.length() > 20) //字符长度大于20
                            return "";
                        // The name list gets the decoded form of the accepted result, so it
                        // matches what the field shows after the edit.
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(result, "GBK"));
                        DataByteBean bean = Variables.channelDataMap.get(getCHNameAddr(Variables.currChannelNum));
                        // Returning null still accepts the keystroke when no bean exists at that
                        // address; only the byte copy is skipped.
                        if (bean == null) return null;
                        // Same slicing as the DEL handler: ten two-character slots, with ff for
                        // every slot past the end of the encoded name.
                        bean.setByte00(result.length() >= 2 ? result.substring(0, 2) : "ff");
                        bean.setByte01(result.length() >= 4 ? result.substring(2, 4) : "ff");
                        bean.setByte02(result.length() >= 6 ? result.substring(4, 6) : "ff");
                        bean.setByte03(result.length() >= 8 ? result.substring(6, 8) : "ff");
                        bean.setByte04(result.length() >= 10 ? result.substring(8, 10) : "ff");
                        bean.setByte05(result.length() >= 12 ? result.substring(10, 12) : "ff");
                        bean.setByte06(result.length() >= 14 ? result.substring(12, 14) : "ff");
                        bean.setByte07(result.length() >= 16 ? result.substring(14, 16) : "ff");
                        bean.setByte08(result.length() >= 18 ? result.substring(16, 18) : "ff");
                        bean.setByte09(result.length() >= 20 ? result.substring(18, 20) : "ff");
                        return null;
                    }
                }
        });

        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field marks the receive frequency empty through byte00 alone;
                // setChannelData treats byte00 equal to ff as the empty marker when the value is
                // out of range.
                if (TextUtils.isEmpty(s)) {
                    iecvReceiveFreq.clearError();
                    Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum)).setByte00("ff");
                } else notEmpty(s.toString());
            }

            private void notEmpty(String string) {
                Double value = KDHMath.DoubleValue(string);
                // The value must lie in the UHF or the VHF window from Variables. The error text
                // always quotes the VHF bounds.
                if (value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax || value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax) {
                    // The frequency must fall on a 125 step once scaled by 100000: 145.125 gives
                    // 14512500, which divides evenly, while 145.126 gives 14512600, remainder 100,
                    // and is refused.
                    if (InterphoneUtil.getDouble(value * 100000) % 125 != 0) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    } else {
                        // Formats to eight digits with US symbols, so a locale comma never
                        // appears, then stores them low pair first: 145.125 becomes 14512500, so
                        // byte00 is 00, byte01 is 25, byte02 is 51 and byte03 is 14.
                        char[] charArray = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US)).format(value).replace(".", "").toCharArray();
                        DataByteBean bean = Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum));
                        bean.setByte00("" + charArray[6] + charArray[7]);
                        bean.setByte01("" + charArray[4] + charArray[5]);
                        bean.setByte02("" + charArray[2] + charArray[3]);
                        bean.setByte03("" + charArray[0] + charArray[1]);
//                        监听发射频率==接收频率
                        if (bean.getByte04().startsWith("ff") && string.length() == 9) {
                            // Reached when the transmit bytes are still empty (byte04 starts with
                            // ff) and the typed text has all nine characters, such as 145.12500;
                            // the transmit frequency is then set equal to the receive frequency.
                            bean.setByte04("" + charArray[6] + charArray[7]);
                            bean.setByte05("" + charArray[4] + charArray[5]);
                            bean.setByte06("" + charArray[2] + charArray[3]);
                            bean.setByte07("" + charArray[0] + charArray[1]);
                            // Rebuilds the display text the way setChannelData does:
                            // byte07..byte04 joined high pair first, with a point after the third
                            // digit, giving 145.12500.
                            String hexString = (new StringBuilder(bean.getByte07() + bean.getByte06() + bean.getByte05() + bean.getByte04())).insert(3, ".").toString();
                            iecvTransmitFreq.setInputInfo(hexString);
                            iecvTransmitFreq.clearError();
                        }
                        iecvReceiveFreq.clearError();
                    }
                } else
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus, isRepairZero runs with 5 on both frequency fields, because the
                // receive listener may have filled the transmit field as well.
                if (!b) {
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty transmit field is marked by byte04 alone, which is the byte
                // setChannelData tests before it shows a transmit value.
                if (TextUtils.isEmpty(s)) {
                    iecvTransmitFreq.clearError();
                    Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum)).setByte04("ff");
                } else notEmpty(s.toString());
            }

            private void notEmpty(String string) {
                // Same range and 125-step rules as the receive frequency. Valid digits go to
                // byte04..byte07 and are never copied back into the receive bytes.
                Double value = KDHMath.DoubleValue(string);
                if (value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax || value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax) {
                    if (InterphoneUtil.getDouble(value * 100000) % 125 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    } else {
                        char[] charArray = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US)).format(value).replace(".", "").toCharArray();
                        DataByteBean bean = Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum));
                        // Low pair first again: 435.0125 is formatted as 43501250, giving byte04
                        // 50, byte05 12, byte06 50 and byte07 43.
                        bean.setByte04("" + charArray[6] + charArray[7]);
                        bean.setByte05("" + charArray[4] + charArray[5]);
                        bean.setByte06("" + charArray[2] + charArray[3]);
                        bean.setByte07("" + charArray[0] + charArray[1]);
                        iecvTransmitFreq.clearError();
                    }
                } else
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
            }
        });
        // The receive mute code goes to byte09 (low) and byte10 (high). If the channel has no
        // bean, nothing is checked and no error is shown.
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {

                DataByteBean bean = Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum));
                if (bean == null) return;
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() <= 5) {
                        // Only lengths 4 and 5 are stored; shorter D…N text reaches the default
                        // branch and gets the error set right after clearError.
                        if (s.toString().startsWith("D") && s.toString().endsWith("N")) {
                            iecvReceiveMute.clearError();
                            int length = s.length();
                            switch (length) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                default:
                                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                    break;
                                case 4:
                                    // For four characters the middle two digits become byte09 and
                                    // byte10 is 80, so D23N is stored as 23 and 80.
                                    bean.setByte09(s.toString().substring(1, 3));
                                    bean.setByte10("80");
                                    break;
                                case 5:
                                    // For five characters the last two digits become byte09 and
                                    // the first digit is added to the 8: D123N gives byte09 23 and
                                    // byte10 81.
                                    bean.setByte09(s.toString().substring(2, 4));
                                    bean.setByte10("8" + s.toString().substring(1, 2));
                                    break;
                            }
                        } else if (s.toString().startsWith("D") && s.toString().endsWith("I")) {
                            iecvReceiveMute.clearError();
                            int length = s.length();
                            switch (length) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                default:
                                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                    break;
                                case 4:
                                    // The same layout as D…N with C in place of 8: D23I stores 23
                                    // and C0, D123I stores 23 and C1.
                                    bean.setByte09(s.toString().substring(1, 3));
                                    bean.setByte10("C0");
                                    break;
                                case 5:
                                    bean.setByte09(s.toString().substring(2, 4));
                                    bean.setByte10("C" + s.toString().substring(1, 2));
                                    break;
                            }

                        } else if (Character.isDigit(s.charAt(0))) {
                            // Text that isDoubleOrFloat rejects becomes 0.0, which is meant to
                            // fail the range tests below and show the error.
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            // Below 100 the value's string must be four characters, one digit
                            // after the point. A value such as 5.0 (three characters) or 67.55
                            // (five) is refused here, and 67.55 also misses the next branch
                            // because it needs at least 100.
                            if (value >= Constants.MUTE_SCOPE_MIN && value < 100.0 && value.toString().length() == 4) {
                                iecvReceiveMute.clearError();
                                // Stores the digits packed with the point dropped: 67.5 gives
                                // byte09 75 and byte10 06, so byte10 then byte09 reads 0675.
                                bean.setByte09(value.toString().substring(1, 2) + value.toString().substring(3, 4));
                                bean.setByte10("0" + value.toString().substring(0, 1));

                            } else if (value >= 100.0 && value <= Constants.MUTE_SCOPE_MAX && value.toString().length() == 5) {
                                // From 100 up the string must be five characters: 123.5 gives
                                // byte09 35 and byte10 12, which reads 1235.
                                iecvReceiveMute.clearError();
                                bean.setByte09(value.toString().substring(2, 3) + value.toString().substring(4, 5));
                                bean.setByte10(value.toString().substring(0, 2));

                            } else
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        } else {
                            // OFF is the only non-numeric word accepted, and it clears both mute
                            // bytes to ff.
                            if (TextUtils.equals(s.toString(), "OFF")) {
                                iecvReceiveMute.clearError();
                                bean.setByte09("ff");
                                bean.setByte10("ff");
                            } else
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }

                    } else iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
            }
        });
        // Mirrors the receive mute parser with the same forms and examples, but writes byte11
        // (low) and byte12 (high) so the two mute codes never overlap.
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean bean = Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum));
                if (bean == null) return;
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() <= 5) {
                        if (s.toString().startsWith("D") && s.toString().endsWith("N")) {
                            iecvTransmitMute.clearError();
                            int length = s.length();
                            switch (length) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                default:
                                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                    break;
                                case 4:
                                    bean.setByte11(s.toString().substring(1, 3));
                                    bean.setByte12("80");
                                    break;
                                case 5:
                                    bean.setByte11(s.toString().substring(2, 4));
                                    bean.setByte12("8" + s.toString().substring(1, 2));
                                    break;
                            }
                        } else if (s.toString().startsWith("D") && s.toString().endsWith("I")) {
                            iecvTransmitMute.clearError();
                            int length = s.length();
                            switch (length) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                default:
                                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                    break;
                                case 4:
                                    bean.setByte11(s.toString().substring(1, 3));
                                    bean.setByte12("C0");
                                    break;
                                case 5:
                                    bean.setByte11(s.toString().substring(2, 4));
                                    bean.setByte12("C" + s.toString().substring(1, 2));
                                    break;
                            }
                        } else if (Character.isDigit(s.charAt(0))) {
                            // A non-numeric string becomes 0.0 so that it fails the range checks
                            // and shows the mute error.
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            if (value >= Constants.MUTE_SCOPE_MIN && value < 100.0 && value.toString().length() == 4) {
                                iecvTransmitMute.clearError();
                                bean.setByte11(value.toString().substring(1, 2) + value.toString().substring(3, 4));
                                bean.setByte12("0" + value.toString().substring(0, 1));

                            } else if (value >= 100.0 && value <= Constants.MUTE_SCOPE_MAX && value.toString().length() == 5) {
                                iecvTransmitMute.clearError();
                                // 123.5 becomes byte11 35 and byte12 12, the same packing the
                                // receive side uses in byte09 and byte10.
                                bean.setByte11(value.toString().substring(2, 3) + value.toString().substring(4, 5));
                                bean.setByte12(value.toString().substring(0, 2));

                            } else
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        } else {
                            // OFF sets byte11 and byte12 to ff, the same off value used for the
                            // receive mute.
                            if (TextUtils.equals(s.toString(), "OFF")) {
                                iecvTransmitMute.clearError();
                                bean.setByte11("ff");
                                bean.setByte12("ff");
                            } else
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }

                    } else iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }

            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
            }
        });
    }

    /**
     * The grid dialog for choosing a channel; setChannelChoice creates it and the channel-number
     * listener re-marks it.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;

    /**
     * Builds the grid dialog and one list dialog shared by the two mute pickers and the
     * signal-code and PTT-ID pickers. The list dialog tells them apart by editView.
     */
    private void initDialog() {

        setChannelChoice();
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is looked up for every pick, but only the PTT-ID and signal-code
                // branches change it; the mute branches only set field text.
                DataByteBean bean = Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum));
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute:
                        // Rows come from InterphoneUtil.getMuteList, the same list onClick loads,
                        // so a row position maps to the same entry.
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        break;
                    case R.id.iv_edit_transmit_mute:
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        // PTT-ID uses elements 4 and 5 of byte13's bit array: row 0 leaves both at
                        // 0, row 1 sets 4, row 2 sets 5, and row 3 sets both. setChannelData reads
                        // the same pattern back into the label.
                        int[] ints = MathUtil.hex2BinaryInt(bean.getByte13());
                        if (ints != null) {
                            switch (position) {
                                case 0:
                                    ints[4] = 0;
                                    ints[5] = 0;
                                    break;
                                case 1:
                                    ints[4] = 1;
                                    ints[5] = 0;
                                    break;
                                case 2:
                                    ints[4] = 0;
                                    ints[5] = 1;
                                    break;
                                case 3:
                                    ints[4] = 1;
                                    ints[5] = 1;
                                    break;
                                default:
                                    ints[4] = 0;
                                    ints[5] = 0;
                                    break;
                            }
                            // Only elements 4 and 5 were changed, so the power, band and
                            // busy-lockout flags in byte13 are written back as they were.
                            bean.setByte13(MathUtil.binaryInt2Hex(ints, 2));
                        }
                        break;
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        // Rows list the codes 1 to 15 from index 0, so the stored code is the row
                        // index plus one.
                        signalCodeSet(position + 1);
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Finds the views, sets input limits and auto-complete lists, and connects clicks and
     * switches. It must run before initDialog and initListener, which use these fields.
     */
    private void initUI() {
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
        etChannelName = inflate.findViewById(R.id.channel_name);
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnPower = inflate.findViewById(R.id.sbtn_power);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        sbtnBS = inflate.findViewById(R.id.sbtn_bs);
        sbtnSendAllow = inflate.findViewById(R.id.sbtn_sendallow);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);

        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();

        // setReservedDecimal runs with 3 and 3 for the frequencies and with 3 and 1 for the mute
        // fields; the mute fields also get the mute list as auto-complete.
        iecvReceiveFreq.setReservedDecimal(3, 3, null);
        iecvTransmitFreq.setReservedDecimal(3, 3, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // The channel icon, both mute icons and the signal-code and PTT-ID labels go to onClick.
        // sbtnSendAllow gets no listener, and afterwards its row and the row of sbtnBS are hidden.
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);

        // Each switch gets its own OnSwitchBtnChangeListener, which picks the flag to change by
        // the view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPower.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBS.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        ((View) etChannelName.getParent()).setVisibility(View.VISIBLE);
        ((View) sbtnSendAllow.getParent()).setVisibility(View.GONE);
        ((View) tvPTT_ID.getParent()).setVisibility(View.VISIBLE);
        ((View) tvSignalCode.getParent()).setVisibility(View.VISIBLE);
        ((View) sbtnFreqHopping.getParent()).setVisibility(View.VISIBLE);
        ((View) sbtnBS.getParent()).setVisibility(View.GONE);
    }

    /**
     * Brings the number field and the grid's checked cell in line after currChannelNum has been
     * changed elsewhere.
     */
    public void refreshChannelNum(){
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * Loads every field from the current channel's bean. If no bean exists at that address, the
     * views keep their old values.
     */
    public void setChannelData() {
        DataByteBean bean = Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum));
        if (bean == null) return;
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));

        // The receive digits are read high pair first from byte03 down to byte00, with a point
        // after the third digit: 14, 51, 25, 00 gives 145.12500.
        sbReceiveFreq = new StringBuilder(bean.getByte03() + bean.getByte02() + bean.getByte01() + bean.getByte00());
        receiveFreq = sbReceiveFreq.insert(3, ".").toString();
        // Text that is not a number, such as ff bytes, parses as 0.0 so that it falls outside both
        // bands.
        if (InterphoneUtil.isDoubleOrFloat(receiveFreq)) {
            dbReceiveFreq = KDHMath.DoubleValue(receiveFreq);
        } else dbReceiveFreq = 0.0;
        // The receive frequency is shown when it is in either band, or whenever byte00 is not ff;
        // only an out-of-range value with byte00 equal to ff shows as empty.
        if ((dbReceiveFreq >= Variables.freqScopeUhfMin && dbReceiveFreq <= Variables.freqScopeUhfMax) || (dbReceiveFreq >= Variables.freqScopeVhfMin && dbReceiveFreq <= Variables.freqScopeVhfMax) || !TextUtils.equals("ff", bean.getByte00())) {
            iecvReceiveFreq.setInputInfo(receiveFreq);
        } else iecvReceiveFreq.setInputInfo("");

        // The transmit digits are rebuilt the same way, from byte07 down to byte04.
        sbTransmitFreq = new StringBuilder(bean.getByte07() + bean.getByte06() + bean.getByte05() + bean.getByte04());
        transmitFreq = sbTransmitFreq.insert(3, ".").toString();
        if (InterphoneUtil.isDoubleOrFloat(transmitFreq)) {
            dbTransmitFreq = KDHMath.DoubleValue(transmitFreq);
        } else dbTransmitFreq = 0.0;

        // Unlike the receive side, the transmit frequency must be in a band and have byte04 other
        // than ff to be shown.
        if (((dbTransmitFreq >= Variables.freqScopeUhfMin && dbTransmitFreq <= Variables.freqScopeUhfMax) || (dbTransmitFreq >= Variables.freqScopeVhfMin && dbTransmitFreq <= Variables.freqScopeVhfMax)) && !TextUtils.equals("ff", bean.getByte04())) {
            iecvTransmitFreq.setInputInfo(transmitFreq);
        } else iecvTransmitFreq.setInputInfo("");

        // Each mute pair is passed low byte first (byte09+byte10, byte11+byte12) to
        // parseHexMute_non_standard, the reverse of how the editor describes them as high then
        // low.
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute_non_standard(bean.getByte09() + bean.getByte10()));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute_non_standard(bean.getByte11() + bean.getByte12()));

        // Reads power, band and busy-lockout from byte13 bits 1, 2 and 6. The switch listener
        // below writes these flags back to the same bits of byte13.
        int[] ints = MathUtil.hex2BinaryInt(bean.getByte13());
        if (ints != null) {
            sbtnPower.setChecked(ints[1] != 0);
            sbtnW_N_band.setChecked(ints[2] != 0);
            sbtnBusyLockout.setChecked(ints[6] != 0);
            // The two PTT-ID elements choose the label: both 0 is off, element 4 alone is down,
            // element 5 alone is loosen, and both set is both, matching the rows in onClick.
            if (ints[5] == 0) {
                if (ints[4] == 0) tvPTT_ID.setText(getString(R.string.off));
                else tvPTT_ID.setText(getString(R.string.down));
            } else {
                if (ints[4] == 0) tvPTT_ID.setText(getString(R.string.loosen));
                else tvPTT_ID.setText(getString(R.string.both));
            }

        }

        // byte14 holds scan-add in element 0, frequency hopping in element 1, and the signal code
        // in elements 4 to 7.
        int[] ints14 = MathUtil.hex2BinaryInt(bean.getByte14());
        if (ints14 != null) {
            sbtnScanAdd.setChecked(ints14[0] != 0);
            sbtnFreqHopping.setChecked(ints14[1] != 0);
            // Elements 7, 6, 5 and 4 are weighted 8, 4, 2 and 1; see signalCodeGet.
            tvSignalCode.setText(String.valueOf(signalCodeGet(ints14[7], ints14[6], ints14[5], ints14[4])));
        }
    }

    /**
     * Writes a signal code into elements 7 to 4 of byte14 by subtracting weights 8, 4, 2 and 1 in
     * turn. Code 11 sets 7, clears 6 and sets 5 and 4 (8+2+1). Values above 15 still leave only
     * those four elements set.
     */
    public void signalCodeSet(int position) {
        DataByteBean bean = Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum));
        int number = position;
        // If byte14 does not parse to an array, the bean is not changed.
        int[] ints = MathUtil.hex2BinaryInt(bean.getByte14());
        if (ints != null) {
            if (number >= 8) {
                number = number - 8;
                ints[7] = 1;
            } else ints[7] = 0;
            if (number >= 4) {
                number = number - 4;
                ints[6] = 1;
            } else ints[6] = 0;
            if (number >= 2) {
                number = number - 2;
                ints[5] = 1;
            } else ints[5] = 0;
            if (number >= 1) {
                ints[4] = 1;
            } else ints[4] = 0;
            // The other elements of byte14, scan-add and hopping, keep their values because only
            // elements 4 to 7 were changed.
            bean.setByte14(MathUtil.binaryInt2Hex(ints, 2));
        }
    }

    @Override
    public void onClick(View view) {
        // Remembers the clicked view for onItemClick, and clears focus so that a field being
        // edited is committed before a picker changes data.
        editView = view;
        clearInputFocus();

        switch (view.getId()) {
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_signal_code: {
                datas.clear();
                // Offers the codes 1 to 15; 0 is not offered because signalCodeGet shows a stored
                // 0 as 1.
                for (int i = 0; i < 15; i++)
                    datas.add(String.valueOf(i + 1));
                mDialog.setDataList(datas);

                break;
            }
            case R.id.tv_PTT_ID: {
                datas.clear();
                // The four labels must stay in this order, because onItemClick maps row positions
                // 0 to 3 to the PTT-ID element pattern.
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            }
            case R.id.iv_channel_num: {
                mChannelChoiceDialog.show();
                break;
            }
        }
    }

    /**
     * Shows channelCount cells, three per row, with the current channel checked.
     */
    private void setChannelChoice() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        (mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), layoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(view);
            }

            @Override
            public int getCount() {
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                holder.cbInterphoneChannel.setText("CH" + position);
                // The checked state is set on every bind, so a reused cell does not keep the mark
                // from another channel.
                if (Variables.currChannelNum == position)
                    holder.cbInterphoneChannel.setChecked(true);
                else holder.cbInterphoneChannel.setChecked(false);

                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A pick sets the channel, re-marks the grid, updates the number field,
                        // loads the channel's data and then closes the dialog.
                        Variables.currChannelNum = position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position));
                        setChannelData();
                        cancel();
                    }
                });
            }
        }).setWindowBg(R.drawable.bg_white_r10);
    }

    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View view) {
            super(view);
            cbInterphoneChannel = view.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * One handler serves every switch: it parses byte13 into ints15 and byte14 into ints14,
     * changes the element for the switch by view id, and rewrites only that byte.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            // Clearing focus first lets pending text edits on the fields finish before the flag
            // bytes are read.
            clearInputFocus();
            DataByteBean bean = Variables.channelDataMap.get(getCHAddr(Variables.currChannelNum));
            if (bean == null) return;

            // If either byte fails to parse, the switch change is not stored, even when the switch
            // uses only the other byte.
            int[] ints15 = MathUtil.hex2BinaryInt(bean.getByte13());
            if (ints15 == null) return;
            int[] ints14 = MathUtil.hex2BinaryInt(bean.getByte14());
            if (ints14 == null) return;

            // Element layout: byte13 holds power in 1, band in 2 and busy-lockout in 6; byte14
            // holds scan-add in 0 and hopping in 1. sbtnBS has no case here, so toggling it
            // changes nothing.
            switch (view.getId()) {
                case R.id.sbtn_busy_lockout:
                    ints15[6] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    bean.setByte13(MathUtil.binaryInt2Hex(ints15, 2));
                    break;
                case R.id.sbtn_freq_hopping:
                    ints14[1] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    bean.setByte14(MathUtil.binaryInt2Hex(ints14, 2));
                    break;
                case R.id.sbtn_power:
                    ints15[1] = sbtnPower.isChecked() ? 1 : 0;
                    bean.setByte13(MathUtil.binaryInt2Hex(ints15, 2));
                    break;
                case R.id.sbtn_scan_add:
                    ints14[0] = sbtnScanAdd.isChecked() ? 1 : 0;
                    bean.setByte14(MathUtil.binaryInt2Hex(ints14, 2));
                    break;
                case R.id.sbtn_W_N_band:
                    ints15[2] = sbtnW_N_band.isChecked() ? 1 : 0;
                    bean.setByte13(MathUtil.binaryInt2Hex(ints15, 2));
                    break;
            }
        }
    }

    /**
     * Each channel owns a 16-byte block starting at 0x2030: channel 0 maps to 0x2030 and channel 2
     * to 0x2050.
     */
    public int getCHAddr(int currChannelNum) {
        return currChannelNum * 16 + 0x2030;
    }

    public int getCHNameAddr(int currChannelNum) {
        return currChannelNum * 16 + 0x2030;
    }


    /**
     * Joins four flags into a code using weights 8, 4, 2 and 1, so 1, 0, 1, 1 gives 11. All zeros
     * gives 0, which is returned as 1, so the label always shows a value from 1 to 15.
     */
    public int signalCodeGet(int a, int b, int c, int d) {
        int signalCode = 0;
        if (a != 0) {
            signalCode += 8;
        }
        if (b != 0) {
            signalCode += 4;
        }
        if (c != 0) {
            signalCode += 2;
        }
        if (d != 0) {
            signalCode += 1;
        }
        return signalCode == 0 ? 1 : signalCode;
    }

}

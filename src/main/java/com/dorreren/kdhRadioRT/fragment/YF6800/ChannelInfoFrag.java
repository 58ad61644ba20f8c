/*
 * Shows and edits the settings of one radio channel, writing every change at once into the shared
 * Variables.channelDataMap as two-character hex byte strings. A channel's global index is zone *
 * 64 + slot, and its data sits in two DataByteBean records: one keyed index * 32 (frequencies,
 * tones, signal code, PTT ID, power, scramble and switch flags) and one keyed index * 32 + 16
 * (hopping point and name). onCreateView builds the view once, and setChannelData copies both
 * records into the widgets. The text listeners, the switch listener and the list dialogs write
 * edits back. The shared list dialog learns which field opened it from editView, which onClick
 * sets before loading the choices.
 */
package com.dorreren.kdhRadioRT.fragment.YF6800;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import java.util.regex.Pattern;

/**
 * Single editing page whose handlers read Variables.currChannelNum each time they run, so
 * switching channel sends all later writes to the new records without registering the listeners
 * again.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view, inflated once and returned again by later onCreateView calls.
     */
    private View inflate;
    /**
     * One list dialog shared by every pick-from-list field; onItemClick routes the chosen position
     * by editView.
     */
    private ListViewDialog mDialog;


    private TextView tvZone;
    private IconEditClearView iecvChannelNum;//通道号
    private EditText etChannelName;//通道名
    private IconEditClearView iecvReceiveMute;//接收亚音
    private IconEditClearView iecvTransmitMute;//发射亚音
    private IconEditClearView iecvReceiveFreq;//接收频率
    private IconEditClearView iecvTransmitFreq;//发射频率
    private EditText iecvFreqHopping;//跳频


    private SwitchButton sbtnScanAdd;//扫描增加
    private SwitchButton sbtnBusyLockout;//忙闭锁
    private SwitchButton sbtnW_N_band;//宽/窄带
    private SwitchButton sbtnFreqHopping;//跳频
    private SwitchButton sbtnEncryption;//加密
    private TextView tvSignalCode;//信令类型 信令编码
    private TextView tvPTT_ID;
    private TextView tvPower;//功率
    private TextView tvScramble;//扰码


    /**
     * Grid of CH1..CHn buttons for the current zone, n being Variables.channelCount; its checked
     * item must be refreshed with notifyDatasChang whenever currChannelNum changes.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;

    /**
     * Clears focus first so the focus-loss handlers run isRepairZero on those inputs before their
     * errors are read. Returns true only when none of the channel number, tone and frequency
     * fields shows an error; the name and hopping fields are not checked.
     */
    public boolean isRightData() {
        clearInputFocus();
        if (iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError()
                || iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Removing focus fires each input's onFocusChange handler; isRightData, onClick and the switch
     * listener call this so that focus-loss handling runs before other changes.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so later calls return the same tree and the listeners are not
        // registered twice. initDialog must run before initListener because the channel-number
        // listener calls mChannelChoiceDialog.notifyDatasChang.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_yf6800, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    private void initListener() {
//        iecvChannelNum
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-positive text is an error and leaves currChannelNum unchanged.
                if (TextUtils.isEmpty(s) || Integer.valueOf(s.toString()) <= 0) {
                    iecvChannelNum.setErrorInfo("1-64");
                } else {
                    Integer integer = Integer.valueOf(s.toString());
                    // The upper bound is Variables.channelCount; the message text stays "1-64"
                    // whatever that count is.
                    if (integer >= 1 && integer <= Variables.channelCount) {
                        // Maps the 1-based slot in the current zone to the global index: zone 2,
                        // slot 5 gives 2 * 64 + 5 - 1 = 132, whose records are keyed 4224 and
                        // 4240. The grid is then refreshed and setChannelData reloads every field
                        // from the new records.
                        Variables.currChannelNum = Variables.currChannelZone * 64 + integer - 1;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    } else {
                        iecvChannelNum.setErrorInfo("1-64");
                    }
                }
            }
        });
        // Zone is 0-based internally and shown plus one; the slot shown is currChannelNum % 64 +
        // 1, so index 132 shows slot 5.
        tvZone.setText(String.valueOf(Variables.currChannelZone + 1));
        iecvChannelNum.setInputInfo("" + (Variables.currChannelNum % 64 + 1));
//        etChannelName
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the delete key is handled here. The current text is encoded to GBK as a hex
                // string, two characters per byte. If it fits in 24 characters (12 bytes), it is
                // stored as the channel name and spread over byte04..byte15 of the second record.
                // Returning false lets the EditText still perform the deletion.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String s = etChannelName.getText().toString();
                    String encode = StringUtil.encode(s, "GBK");
                    if (encode.length() <= 24) {
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(encode, "GBK"));
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                        // Each missing pair is filled with ff; a 4-character encoding fills byte04
                        // and byte05 and sets byte06..byte15 to ff.
                        bean.setByte04(encode.length() >= 2 ? encode.substring(0, 2) : "ff");
                        bean.setByte05(encode.length() >= 4 ? encode.substring(2, 4) : "ff");
                        bean.setByte06(encode.length() >= 6 ? encode.substring(4, 6) : "ff");
                        bean.setByte07(encode.length() >= 8 ? encode.substring(6, 8) : "ff");
                        bean.setByte08(encode.length() >= 10 ? encode.substring(8, 10) : "ff");
                        bean.setByte09(encode.length() >= 12 ? encode.substring(10, 12) : "ff");
                        bean.setByte10(encode.length() >= 14 ? encode.substring(12, 14) : "ff");
                        bean.setByte11(encode.length() >= 16 ? encode.substring(14, 16) : "ff");
                        bean.setByte12(encode.length() >= 18 ? encode.substring(16, 18) : "ff");
                        bean.setByte13(encode.length() >= 20 ? encode.substring(18, 20) : "ff");
                        bean.setByte14(encode.length() >= 22 ? encode.substring(20, 22) : "ff");
                        bean.setByte15(encode.length() >= 24 ? encode.substring(22, 24) : "ff");
                    }
                }
                return false;
            }
        });
        // Runs before each edit is committed: returning "" drops the inserted text, returning null
        // accepts it unchanged. An accepted edit is written straight into the name list and the
        // name bytes, so the stored name follows the text without a separate save.
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceText = source.toString();
                String destText = dest.toString();
                // Nothing inserted and nothing removed. A deletion (empty source over a range)
                // goes on, so the shortened name is stored even without a delete key event.
                if (TextUtils.isEmpty(sourceText) && dstart == dend){
                    return "";
                }
                // matches() needs the whole source to be one character outside ASCII letters,
                // digits and the CJK range U+4E00..U+9FA5, so single-character insertions of
                // anything else are rejected here.
                Pattern emoji = Pattern.compile("[^A-Za-z0-9\u4E00-\u9FA5]");
                if (emoji.matcher(source).matches()) {
                    return "";
                }

                String encode1 = StringUtil.encode(destText + sourceText, "GBK");

                String encode;
                // 验证输入状态下的字符
                if (dstart < destText.length()) {
                    String text = destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length());
                    encode = StringUtil.encode(text, "GBK");
                } else {
                    String text = destText + sourceText;
                    encode = StringUtil.encode(text, "GBK");
                }

                // 24 hex characters are 12 bytes, the room in byte04..byte15; a longer result
                // rejects the whole insertion and leaves the old name stored.
                if (encode.length() > 24) {
                    return "";
                }
                // Stores the decoded form of the bytes, so the list holds what the bytes encode;
                // the pairs are laid out as in the delete-key handler.
                Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(encode, "GBK"));
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                bean.setByte04(encode.length() >= 2 ? encode.substring(0, 2) : "ff");
                bean.setByte05(encode.length() >= 4 ? encode.substring(2, 4) : "ff");
                bean.setByte06(encode.length() >= 6 ? encode.substring(4, 6) : "ff");
                bean.setByte07(encode.length() >= 8 ? encode.substring(6, 8) : "ff");
                bean.setByte08(encode.length() >= 10 ? encode.substring(8, 10) : "ff");
                bean.setByte09(encode.length() >= 12 ? encode.substring(10, 12) : "ff");
                bean.setByte10(encode.length() >= 14 ? encode.substring(12, 14) : "ff");
                bean.setByte11(encode.length() >= 16 ? encode.substring(14, 16) : "ff");
                bean.setByte12(encode.length() >= 18 ? encode.substring(16, 18) : "ff");
                bean.setByte13(encode.length() >= 20 ? encode.substring(18, 20) : "ff");
                bean.setByte14(encode.length() >= 22 ? encode.substring(20, 22) : "ff");
                bean.setByte15(encode.length() >= 24 ? encode.substring(22, 24) : "ff");
                return null;
            }
        }});
        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);
//        iecvReceiveFreq
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." clears the error and marks the receive frequency
                // unset by setting only byte00 to ff. byte01..byte03 keep their old values, and
                // setChannelData tests byte00 when deciding whether to show the stored frequency.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    bean.setByte00("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                // Accepts a value inside either the UHF or the VHF range from Variables.
                Double value = KDHMath.DoubleValue(s);
                if ((value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax) ||
                        (value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)) {
                    // Scaled by 100000 to whole units of the fifth decimal, the value must be a
                    // multiple of 5: 438.50025 gives 43850025 and passes, while 438.50027 gives
                    // 43850027 and is rejected without touching the bytes.
                    double v = InterphoneUtil.getDouble(value * 100000);
                    if (v % 5 != 0) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        // Locale.US keeps '.' as the decimal separator, so for values below 1000
                        // removing it leaves eight digits. 438.50025 becomes "43850025", stored
                        // lowest pair first as byte00 "25", byte01 "00", byte02 "85", byte03 "43".
                        // setChannelData joins byte03..byte00 and puts the point back after three
                        // digits.
                        DecimalFormat format = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        String format1 = format.format(value).replace(".", "");
                        char[] chars = format1.toCharArray();
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        bean.setByte00("" + chars[6] + chars[7]);
                        bean.setByte01("" + chars[4] + chars[5]);
                        bean.setByte02("" + chars[2] + chars[3]);
                        bean.setByte03("" + chars[0] + chars[1]);
                        // When no transmit frequency is stored (byte04 begins with ff) and a full
                        // nine-character frequency has been typed, the same value is written to
                        // byte04..byte07. It is then rebuilt from those bytes and shown in the
                        // transmit field.
                        if (bean.getByte04().startsWith("ff") && s.length() == 9) {
                            bean.setByte04("" + chars[6] + chars[7]);
                            bean.setByte05("" + chars[4] + chars[5]);
                            bean.setByte06("" + chars[2] + chars[3]);
                            bean.setByte07("" + chars[0] + chars[1]);
                            String s1 = new StringBuilder(bean.getByte07() + bean.getByte06() + bean.getByte05() + bean.getByte04()).insert(3, ".").toString();
                            iecvTransmitFreq.setInputInfo(s1);
                            iecvTransmitFreq.clearError();
                        }
                        iecvReceiveFreq.clearError();
                    }
                } else {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope),
                            Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus both frequency fields go through InterphoneUtil.isRepairZero
                // with 5, the same 5 given to setReservedDecimal in initUI. The transmit field is
                // included because it may have been filled from here.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
//        iecvTransmitFreq
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or "." marks the transmit frequency unset with byte04 ff, which both the
                // receive handler's copy rule and setChannelData test.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvTransmitFreq.clearError();
                    DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    bean.setByte04("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            // Same range, step and digit-pair rules as the receive field, but writing byte04
            // (lowest pair) to byte07 (highest pair).
            private void notEmpty(String s) {
                Double value = KDHMath.DoubleValue(s);
                if ((value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax) ||
                        (value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)) {
                    double v = InterphoneUtil.getDouble(value * 100000);
                    if (v % 5 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        DecimalFormat format = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        String format1 = format.format(value).replace(".", "");
                        char[] chars = format1.toCharArray();
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        bean.setByte04("" + chars[6] + chars[7]);
                        bean.setByte05("" + chars[4] + chars[5]);
                        bean.setByte06("" + chars[2] + chars[3]);
                        bean.setByte07("" + chars[0] + chars[1]);
                        iecvTransmitFreq.clearError();
                    }
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only this field is passed to isRepairZero here, with the same 5.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
//        iecvReceiveMute
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The bean is looked up on each change so it always belongs to the channel that is
                // current at that moment.
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);

                // Empty text is an error and leaves byte08 and byte09 as they were.
                if (TextUtils.isEmpty(s)) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }

                // The text must either be an entry of the tone list or start with a digit;
                // anything else is an error.
                if (!InterphoneUtil.getMuteList().contains(s.toString()) && !Character.isDigit(s.charAt(0))) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String decimal = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        iecvReceiveMute.setInputInfo(decimal);
                    }
                    iecvReceiveMute.clearError();
                    String mute = InterphoneUtil.parseDecimalMute(decimal);
                    bean.setByte08(mute.substring(0, 2));
                    bean.setByte09(mute.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    Double aDouble = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                        iecvReceiveMute.clearError();
                        String mute = InterphoneUtil.parseDecimalMute(s.toString());
                        bean.setByte08(mute.substring(0, 2));
                        bean.setByte09(mute.substring(2));
                    } else {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    iecvReceiveMute.clearError();
                    bean.setByte08("00");
                    bean.setByte09("00");
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the field goes through isRepairZero with 1, the same 1 given to
                // setReservedDecimal for the tone fields.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });
//        iecvTransmitMute
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Same rules as the receive tone, but writing byte10 and byte11 of the first
                // record.
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (TextUtils.isEmpty(s)) {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }

                if (!InterphoneUtil.getMuteList().contains(s.toString()) && !Character.isDigit(s.charAt(0))) {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String decimal = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        iecvTransmitMute.setInputInfo(decimal);
                    }
                    iecvTransmitMute.clearError();
                    String mute = InterphoneUtil.parseDecimalMute(decimal);
                    bean.setByte10(mute.substring(0, 2));
                    bean.setByte11(mute.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    Double aDouble = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                        iecvTransmitMute.clearError();
                        String mute = InterphoneUtil.parseDecimalMute(s.toString());
                        bean.setByte10(mute.substring(0, 2));
                        bean.setByte11(mute.substring(2));
                    } else {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    iecvTransmitMute.clearError();
                    bean.setByte10("00");
                    bean.setByte11("00");
                } else {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
                }
            }
        });

//        iecvFreqHopping
        iecvFreqHopping.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the second record. byte00..byte03 are reset to ff first, so an empty field
                // leaves the hopping point cleared.
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                bean.setByte00("ff");
                bean.setByte01("ff");
                bean.setByte02("ff");
                bean.setByte03("ff");

                if (s.toString().equals("")) {
                    bean.setByte03("ff");
                    bean.setByte02("ff");
                    bean.setByte01("ff");
                    bean.setByte00("ff");
                    return;
                }
                String isFourStr = "";
                // The text is left-padded with zeros to six characters, or cut to its first six:
                // "123" becomes "000123", stored as byte02 "00", byte01 "01", byte00 "23".
                switch (s.toString().length()) {
                    case 1:
                        isFourStr = "00000" + s.toString();
                        break;
                    case 2:
                        isFourStr = "0000" + s.toString();
                        break;
                    case 3:
                        isFourStr = "000" + s.toString();
                        break;
                    case 4:
                        isFourStr = "00" + s.toString();
                        break;
                    case 5:
                        isFourStr = "0" + s.toString();
                        break;
                    default:
                        isFourStr = s.toString().substring(0, 6);
                        break;
                }
                // byte03 a0 marks a hopping point as present; setChannelData shows the hopping
                // field only when byte03 is a0 or A0.
                bean.setByte03("a0");
                bean.setByte02(isFourStr.substring(0, 2));
                bean.setByte01(isFourStr.substring(2, 4));
                bean.setByte00(isFourStr.substring(4, 6));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Choices behind mDialog for the text-view fields. onClick refills this list and onItemClick
     * reads the picked entry by position, so it must still hold the list that was shown. Tone
     * picks use InterphoneUtil.getMuteList instead.
     */
    private ArrayList<String> datas = new ArrayList<>();

    /**
     * Builds the channel grid first, then the shared list dialog.
     */
    private void initDialog() {
        setChannelChoice();
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every pick except the zone writes into the first record of the current channel;
                // editView is the view passed to onClick when the list was loaded.
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute://接收亚音
                        // Shows the picked tone and writes its encoding into byte08 and byte09
                        // directly, with the same split the text listener uses.
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String mute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bean.setByte08(mute.substring(0, 2));
                        bean.setByte09(mute.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute://发射亚音
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String mute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bean.setByte10(mute1.substring(0, 2));
                        bean.setByte11(mute1.substring(2));
                        break;
                    case R.id.tv_signal_code://信令类型
                        tvSignalCode.setText(datas.get(position));
                        // Position 0..14 is stored as hex in byte12; setChannelData shows it as
                        // position + 1, matching the 1..15 list onClick builds.
                        bean.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power:
                        tvPower.setText(datas.get(position));
                        // The array from hex2BinaryInt holds power in indices 0-3 and scramble in
                        // indices 4-7; if it is null, byte14 is left as it was.
                        int[] array = MathUtil.hex2BinaryInt(bean.getByte14());
                        if (array == null) {
                            return;
                        }
                        // The power list order is high, mid, low. Mid sets array[0] and low sets
                        // array[1], and high clears indices 0-3; setChannelData reads the second
                        // hex digit of byte14 as '1' for mid and '2' for low. Indices 4-7 are
                        // kept, so the scramble setting survives.
                        switch (position) {
                            case 1://中
                                array[0] = 1;
                                array[1] = 0;
                                array[2] = 0;
                                array[3] = 0;
                                break;
                            case 2://低
                                array[0] = 0;
                                array[1] = 1;
                                array[2] = 0;
                                array[3] = 0;
                                break;
                            default://高
                                array[0] = 0;
                                array[1] = 0;
                                array[2] = 0;
                                array[3] = 0;
                                break;
                        }
                        bean.setByte14(MathUtil.binaryInt2Hex(array, 2));
                        break;
                    case R.id.tv_scramble://扰码
                        tvScramble.setText(datas.get(position));
                        int[] array2 = MathUtil.hex2BinaryInt(bean.getByte14());
                        if (array2 == null) {
                            return;
                        }
                        // The scramble list order is off, then 1..8. Positions 1..8 set indices
                        // 4-7 to the position in binary, with array2[4] as the lowest bit (5 gives
                        // 1,0,1,0); setChannelData reads the first hex digit of byte14 as the
                        // scramble number. Any other position clears the four bits, and indices
                        // 0-3 (power) are kept.
                        switch (position) {
                            case 1:
                                array2[4] = 1;
                                array2[5] = 0;
                                array2[6] = 0;
                                array2[7] = 0;
                                break;
                            case 2:
                                array2[4] = 0;
                                array2[5] = 1;
                                array2[6] = 0;
                                array2[7] = 0;
                                break;
                            case 3:
                                array2[4] = 1;
                                array2[5] = 1;
                                array2[6] = 0;
                                array2[7] = 0;
                                break;
                            case 4:
                                array2[4] = 0;
                                array2[5] = 0;
                                array2[6] = 1;
                                array2[7] = 0;
                                break;
                            case 5:
                                array2[4] = 1;
                                array2[5] = 0;
                                array2[6] = 1;
                                array2[7] = 0;
                                break;
                            case 6:
                                array2[4] = 0;
                                array2[5] = 1;
                                array2[6] = 1;
                                array2[7] = 0;
                                break;
                            case 7:
                                array2[4] = 1;
                                array2[5] = 1;
                                array2[6] = 1;
                                array2[7] = 0;
                                break;
                            case 8:
                                array2[4] = 0;
                                array2[5] = 0;
                                array2[6] = 0;
                                array2[7] = 1;
                                break;
                            default://关
                                array2[4] = 0;
                                array2[5] = 0;
                                array2[6] = 0;
                                array2[7] = 0;
                                break;
                        }
                        bean.setByte14(MathUtil.binaryInt2Hex(array2, 2));
                        break;
                    // Keeps the slot while changing zone: from index 132 (zone 2, slot 5), picking
                    // the first zone gives 0 * 64 + 132 % 64 = 4. setChannelData then loads that
                    // channel and the grid is refreshed.
                    case R.id.tv_zone://区域
                        tvZone.setText(datas.get(position));
                        Variables.currChannelZone = position;
                        Variables.currChannelNum = Variables.currChannelZone * 64 + Variables.currChannelNum % 64;
                        setChannelData();
                        mChannelChoiceDialog.notifyDatasChang();
                        break;
                    // The list order is off, down, loosen, both, so position 0..3 goes into
                    // byte13; setChannelData maps 01, 02 and 03 back to the last three labels and
                    // anything else to off.
                    case R.id.tv_PTT_ID://PTT_ID
                        tvPTT_ID.setText(datas.get(position));
                        bean.setByte13(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    /**
     * Binds the views and configures the inputs; it runs before initDialog and initListener, which
     * use these fields.
     */
    private void initUI() {
        tvZone = inflate.findViewById(R.id.tv_zone);
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);//通道号
        etChannelName = inflate.findViewById(R.id.channel_name);//通道名
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);//接收亚音
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);//发射亚音
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);//接收频率
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);//发射频率
        iecvFreqHopping = inflate.findViewById(R.id.iecv_freq_hopping);//跳频

        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);
        sbtnEncryption = inflate.findViewById(R.id.sbtn_encryption);
        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPower = inflate.findViewById(R.id.tv_power);
        tvScramble = inflate.findViewById(R.id.tv_scramble);

        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        // Frequency fields get arguments 3 and 5 and tone fields 3 and 1; the focus-loss handlers
        // pass the same 5 and 1 to isRepairZero. Tone fields also autocomplete from the tone list
        // that the text listeners accept.
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // Icons and text views all route to onClick, which switches on the view id.
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);

        tvZone.setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        tvPower.setOnClickListener(this);
        tvScramble.setOnClickListener(this);

        // Each switch gets its own listener instance, but every instance dispatches on the view
        // id, so one class serves all five.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnEncryption.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Redisplays zone and slot from Variables after currChannelNum was changed elsewhere, and
     * refreshes the grid's checked item. It does not call setChannelData directly.
     */
    public void refreshChannelNum() {
        tvZone.setText(String.valueOf(Variables.currChannelZone + 1));
        iecvChannelNum.setInputInfo("" + (Variables.currChannelNum % 64 + 1));
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * Copies the current channel's two records into every widget and needs the views from
     * onCreateView. Some setters feed back into the records: setText on the name runs the
     * InputFilter, which rewrites the name bytes, and an out-of-range signal code is reset to 00
     * in the bean.
     */
    public void setChannelData() {
        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);

        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));

        // Reverses the receive encoding: byte03..byte00 joined gives, for example, "43850025", and
        // inserting a point after three digits gives "438.50025".
        String freq = new StringBuilder(bean.getByte03() + bean.getByte02() + bean.getByte01() + bean.getByte00())
                .insert(3, ".").toString();
        Double aDouble = KDHMath.DoubleValue(freq);

        // The receive field shows the stored text when it is in either band or byte00 is anything
        // but ff; only an out-of-band value with byte00 ff is shown as empty.
        if ((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax)
                || (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax)
                || !TextUtils.equals("ff", bean.getByte00())) {
            iecvReceiveFreq.setInputInfo(freq);
        } else {
            iecvReceiveFreq.setInputInfo("");
        }

        freq = new StringBuilder(bean.getByte07() + bean.getByte06() + bean.getByte05() + bean.getByte04())
                .insert(3, ".").toString();
        aDouble = KDHMath.DoubleValue(freq);
        // The transmit field needs both conditions, in a band and byte04 not ff; otherwise it is
        // emptied.
        if (((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax)
                || (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax))
                && !TextUtils.equals("ff", bean.getByte04())) {
            iecvTransmitFreq.setInputInfo(freq);
        } else {
            iecvTransmitFreq.setInputInfo("");
        }

        // Tones are rebuilt from byte08+byte09 and byte10+byte11 with parseHexMute.
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte08() + bean.getByte09()));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte10() + bean.getByte11()));

        // byte12 is read as hex; 0..14 shows as 1..15, and anything larger is written back as 00
        // and shown as 1.
        if (Integer.parseInt(bean.getByte12(), 16) <= 14) {
            tvSignalCode.setText(String.valueOf(Integer.parseInt(bean.getByte12(), 16) + 1));
        } else {
            bean.setByte12("00");
            tvSignalCode.setText(String.valueOf(1));
        }
        if (bean.getByte13().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (bean.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (bean.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else {
            tvPTT_ID.setText(getString(R.string.off));
        }

        // The second hex digit of byte14 is power: 1 for mid, 2 for low, and anything else for
        // high.
        if (bean.getByte14().charAt(1) == '1') {
            tvPower.setText(getString(R.string.mid_power));
        } else if (bean.getByte14().charAt(1) == '2') {
            tvPower.setText(getString(R.string.low_power));
        } else {
            tvPower.setText(getString(R.string.high_power));
        }

        // The first hex digit of byte14 is scramble 1..8; any other digit shows off.
        if (bean.getByte14().charAt(0) == '1') {
            tvScramble.setText(getString(R.string.scramble) + "1");
        } else if (bean.getByte14().charAt(0) == '2') {
            tvScramble.setText(getString(R.string.scramble) + "2");
        } else if (bean.getByte14().charAt(0) == '3') {
            tvScramble.setText(getString(R.string.scramble) + "3");
        } else if (bean.getByte14().charAt(0) == '4') {
            tvScramble.setText(getString(R.string.scramble) + "4");
        } else if (bean.getByte14().charAt(0) == '5') {
            tvScramble.setText(getString(R.string.scramble) + "5");
        } else if (bean.getByte14().charAt(0) == '6') {
            tvScramble.setText(getString(R.string.scramble) + "6");
        } else if (bean.getByte14().charAt(0) == '7') {
            tvScramble.setText(getString(R.string.scramble) + "7");
        } else if (bean.getByte14().charAt(0) == '8') {
            tvScramble.setText(getString(R.string.scramble) + "8");
        } else {
            tvScramble.setText(getString(R.string.off));
        }


        // Switch states come from byte15's bits: 6 for wide/narrow band, 3 for busy lockout, 2 for
        // scan add, 0 for encryption and 4 for hopping, the same indices the switch listener
        // writes. A null conversion leaves the switches as they were.
        int[] array = MathUtil.hex2BinaryInt(bean.getByte15());
        if (array != null) {
            sbtnW_N_band.setChecked(array[6] != 0);
            sbtnBusyLockout.setChecked(array[3] != 0);
            sbtnScanAdd.setChecked(array[2] != 0);
            sbtnEncryption.setChecked(array[0] != 0);
            sbtnFreqHopping.setChecked(array[4] != 0);
        }

        // The hopping point comes from the second record and is shown only when byte03 is a0 in
        // either case. ffffff there means none and shows empty, and other values are shown with
        // their padding, such as 000123.
        bean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
        if (TextUtils.equals("a0", bean.getByte03()) || TextUtils.equals("A0", bean.getByte03())) {
            String hexFreqPoint = bean.getByte02() + bean.getByte01() + bean.getByte00();
            if (TextUtils.equals("ffffff", hexFreqPoint)) {
                hexFreqPoint = "";
            }
            iecvFreqHopping.setText(hexFreqPoint);
        } else {
            iecvFreqHopping.setText("");
        }
    }


    /**
     * The view that last opened a choice list; onClick sets it and the list dialog's onItemClick
     * reads it to decide which field and byte to update.
     */
    private View editView;

    @Override
    public void onClick(View v) {
        // Stored before the switch so the later item click can tell which control opened the list;
        // focus is cleared so any edited input is handled first.
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.tv_signal_code:
                this.datas.clear();
                // Fifteen signal codes, 1..15, for byte12 values 0..14.
                for (int i = 0; i < 15; i++) {
                    this.datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(this.datas);
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                // Both tone icons share the tone list; onItemClick reads the picked entry from
                // getMuteList by position.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_PTT_ID:
                this.datas.clear();
                this.datas.add(getString(R.string.off));
                this.datas.add(getString(R.string.down));
                this.datas.add(getString(R.string.loosen));
                this.datas.add(getString(R.string.both));
                mDialog.setDataList(this.datas);
                break;
            case R.id.tv_power:
                this.datas.clear();
                this.datas.add(getString(R.string.high_power));
                this.datas.add(getString(R.string.mid_power));
                this.datas.add(getString(R.string.low_power));
                mDialog.setDataList(this.datas);
                break;
            case R.id.tv_scramble:
                this.datas.clear();
                this.datas.add(getString(R.string.off));
                // Off plus scramble 1..8, so the list position equals the scramble number.
                for (int i = 1; i < 9; i++) {
                    this.datas.add(getString(R.string.scramble) + String.valueOf(i));
                }
                mDialog.setDataList(this.datas);
                break;
            case R.id.tv_zone:
                this.datas.clear();
                // Eight zones shown as 1..8; the position is the zone index stored in
                // currChannelZone.
                for (int i = 0; i < 8; i++) {
                    this.datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(this.datas);
                break;
        }
    }

    /**
     * Builds the grid of channel buttons, three per row, for the slots of the current zone.
     */
    private void setChannelChoice() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), gridLayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
                View inflate = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(inflate);
            }

            @Override
            public int getCount() {
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // Checked when this slot is the current channel within the current zone.
                if (Variables.currChannelNum == (Variables.currChannelZone * 64 + position)) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                // A new listener is attached on every bind and captures this slot's position.
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a slot sets the global index, refreshes the checks, shows the
                        // 1-based slot in the channel field, loads the channel's data and closes
                        // the dialog.
                        Variables.currChannelNum = Variables.currChannelZone * 64 + position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position + 1));
                        setChannelData();
                        cancel();
                    }
                });
            }
        };
        mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
    }

    /**
     * Item holder for the grid: one CheckBox per channel slot.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Sets one bit of byte15 in the current channel's first record to match the switch that
     * changed; the other bits keep their values.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean b) {
            clearInputFocus();
            int[] array = null;
            DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            // If byte15 cannot be converted, nothing is written.
            array = MathUtil.hex2BinaryInt(bean.getByte15());
            if (array == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.sbtn_scan_add:
                    // Each case reads the switch's own isChecked rather than b; the bit indices
                    // match those setChannelData reads.
                    array[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout:
                    array[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_W_N_band:
                    array[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping:
                    array[4] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_encryption:
                    array[0] = sbtnEncryption.isChecked() ? 1 : 0;
                    break;
            }
            bean.setByte15(MathUtil.binaryInt2Hex(array, 2));
        }
    }
}

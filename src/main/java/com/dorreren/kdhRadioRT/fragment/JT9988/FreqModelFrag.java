/*
 * Shows and edits the settings of two radio channel sides, A and B, which are held as hex-string
 * bytes in the shared Variables.channelDataMap records 32768, 32784, 32800 and 32816. onCreateView
 * builds the view once, and setData then decodes the stored bytes into the text fields, switches
 * and labels. Typed values are checked in text listeners and written back digit by digit into the
 * same records when they pass. One ListViewDialog serves every list picker: a click handler
 * records the clicked view and fills the option list, and the dialog's item handler uses that view
 * to decide which byte and bits the chosen position sets. isRightData tells callers whether any of
 * the eight text fields still holds an error.
 */
package com.dorreren.kdhRadioRT.fragment.JT9988;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.bean.Constants;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.DeviceUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * Edits are written into the shared records as soon as they pass, and the fragment keeps no copy
 * of its own. Text that fails a check leaves the previous digits in the record, so the record and
 * the field can differ until the input is corrected.
 */
public class FreqModelFrag extends Fragment {

    /**
     * Root view, kept across onCreateView calls so that the layout is inflated, looked up and
     * wired only the first time the fragment builds its view.
     */
    private View inflate;
    private IconEditClearView mEt_A_Freq;
    private IconEditClearView mTv_A_ReceiveMute;
    private TextView mTv_A_SignalCode;
    private TextView mTv_A_Power;
    private TextView mTv_A_Pttid;
    private SwitchButton mSbtn_A_Band;
    private IconEditClearView mEt_A_FreqDiff;
    private IconEditClearView mTv_A_TransmitMute;
    private TextView mTv_A_StepFreq;
    private TextView mTv_A_FreqHopping;
    private TextView mTv_A_Scramble;
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mTv_B_ReceiveMute;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_Power;
    private TextView mTv_B_Pttid;
    private SwitchButton mSbtn_B_Band;
    private IconEditClearView mEt_B_FreqDiff;
    private IconEditClearView mTv_B_TransmitMute;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_FreqHopping;
    private TextView mTv_B_Scramble;
    /**
     * The only dialog, shared by every picker. Its content is replaced on each click, and its item
     * handler reads editView to know which setting it is changing.
     */
    private ListViewDialog mDialog;
    /**
     * View whose click opened the dialog most recently. onItemClick switches on its id, so it must
     * be set before the dialog reports a choice.
     */
    private android.view.View editView;
    /**
     * Option list shared by the pickers. It is cleared and refilled on each click, and onItemClick
     * reads it to label the chosen entry, so its order must match the position mapping used there.
     */
    private ArrayList<String> datas;
    /**
     * Reflect the band byte, byte02 of record 32784 or 32816: unchecked for 0 and checked for any
     * other value.
     */
    private SwitchButton mSbtn_A_FreqBand;
    private SwitchButton mSbtn_B_FreqBand;
    /**
     * Labels for the offset direction, which is held in the high hex digit of byte14 of record
     * 32768 or 32800.
     */
    private TextView mTv_A_FreqDiffD;
    private TextView mTv_B_FreqDiffD;

    /**
     * 检查所有输入框是否都没有错误
     */
    public boolean isRightData() {
        //清除焦点，防止提示没取消
        clearInputFocus();
        //任一输入有错误则返回false
        return !(mEt_A_Freq.isHasError() || mEt_A_FreqDiff.isHasError() || mTv_A_ReceiveMute.isHasError() || mTv_A_TransmitMute.isHasError() || mEt_B_Freq.isHasError() || mEt_B_FreqDiff.isHasError() || mTv_B_ReceiveMute.isHasError() || mTv_B_TransmitMute.isHasError());
    }

    /**
     * Clears focus from the inner input of each of the eight text fields, so that their focus-loss
     * handling can run before isRightData reads the error flags.
     */
    private void clearInputFocus() {
        mEt_A_Freq.getInputView().clearFocus();
        mEt_A_FreqDiff.getInputView().clearFocus();
        mTv_A_ReceiveMute.getInputView().clearFocus();
        mTv_A_TransmitMute.getInputView().clearFocus();
        mEt_B_Freq.getInputView().clearFocus();
        mEt_B_FreqDiff.getInputView().clearFocus();
        mTv_B_ReceiveMute.getInputView().clearFocus();
        mTv_B_TransmitMute.getInputView().clearFocus();
    }

    /**
     * Later calls return the cached root, so the fields keep their current text and listeners are
     * not added twice. On the first call the order matters: initUI looks up the views the other
     * steps use, initDialog creates the dialog that clicks will fill, and initListener runs before
     * setData so the validators are already attached when setData fills the fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_freq_jt9988, null);
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    /**
     * Attaches validators to the eight text fields. Each validator writes into a channel record
     * only after the text passes every check. On failure it sets an error on the field, which
     * isRightData later reads through isHasError.
     */
    private void initListener() {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone dot cannot be parsed, so it shows the range message
                // built from the VHF limits and never reaches the parser or the record.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                // DeviceUtil.outOfRangeText returns an empty string when the value is accepted. Any
                // other text is shown as the error message.
                Double freqValue = KDHMath.DoubleValue(s);
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(freqValue)))
                    mEt_A_Freq.setErrorInfo(DeviceUtil.outOfRangeText(freqValue));
                else {
                    //Band
                    if (freqValue >= Variables.freqScopeVhfMin && freqValue <= Variables.freqScopeVhfMax) {
                        // Byte02 of record 32784 marks the band: 0 when the value lies in the VHF
                        // range and 1 in the UHF range. A value in neither range leaves it
                        // unchanged. This runs before the step check below, so the band byte is
                        // already updated when the digits are then rejected.
                        Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(0));
                    } else if (freqValue >= Variables.freqScopeUhfMin && freqValue <= Variables.freqScopeUhfMax) {
                        Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(1));
                    }
                    //必须是5的倍数
                    Double modula = InterphoneUtil.getDouble(freqValue * 1e5) % 5;
                    // The value times 1e5, after InterphoneUtil.getDouble, must leave remainder 0
                    // modulo 5, so the fifth decimal must be 0 or 5. For example, 145.12505 gives
                    // 14512505 with remainder 0 and is accepted, while 145.12503 gives remainder 3
                    // and shows the step error.
                    if (modula != 0.0) {
                        mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        // Locale.US fixes the decimal separator as a dot, so the replace below
                        // removes it whatever the device locale is. The pattern pads to three
                        // integer and five decimal digits, which gives eight digits for any value
                        // below 1000.
                        DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        char[] freq = df.format(freqValue).replace(".", "").toCharArray();
                        // Each digit goes into its own byte as the two-character string 0 followed
                        // by the digit, with byte00 holding the first integer digit and byte07 the
                        // last decimal. For example, 438.5 formats to 438.50000, then 43850000,
                        // and is stored in byte00 to byte07 as 04 03 08 05 00 00 00 00.
                        Variables.channelDataMap.get(32768).setByte07("0" + String.valueOf(freq[7]));
                        Variables.channelDataMap.get(32768).setByte06("0" + String.valueOf(freq[6]));
                        Variables.channelDataMap.get(32768).setByte05("0" + String.valueOf(freq[5]));
                        Variables.channelDataMap.get(32768).setByte04("0" + String.valueOf(freq[4]));
                        Variables.channelDataMap.get(32768).setByte03("0" + String.valueOf(freq[3]));
                        Variables.channelDataMap.get(32768).setByte02("0" + String.valueOf(freq[2]));
                        Variables.channelDataMap.get(32768).setByte01("0" + String.valueOf(freq[1]));
                        Variables.channelDataMap.get(32768).setByte00("0" + String.valueOf(freq[0]));
                        mEt_A_Freq.clearError();
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    //失去焦点时补齐小数位
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
            }
        });
        // The A-side offset is checked for range and step and stored as seven digits in bytes 04
        // to 10 of record 32784.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else
                    notEmpty(s);
            }

            private void notEmpty(CharSequence s) {
                Double freqDiff = KDHMath.DoubleValue(s.toString());
                // The accepted range is 0 to 999.9995 inclusive, the largest value with three
                // integer digits and a fourth decimal of 5.
                if (freqDiff < 0 || freqDiff > 999.9995)
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                else {
                    // The value times 1e4 modulo 5 requires the fourth decimal to be 0 or 5. For
                    // example, 0.6005 gives 6005 and is accepted, while 0.6002 gives remainder 2
                    // and shows the multiples error.
                    Double aDouble = InterphoneUtil.getDouble(freqDiff * 1e4) % 5;
                    if (aDouble != 0.0) {
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        // The value is formatted to three integer and four decimal digits, and the
                        // dot is dropped, which leaves seven digits for byte04 to byte10 in order.
                        // For example, 5.6 becomes 005.6000, then 0056000, and is stored as 00 00
                        // 05 06 00 00 00.
                        DecimalFormat df = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US));
                        String freqDiffFormat = df.format(KDHMath.DoubleValue(s.toString()));
                        char[] fds = freqDiffFormat.replace(".", "").toCharArray();
                        Variables.channelDataMap.get(32784).setByte04("0" + String.valueOf(fds[0]));
                        Variables.channelDataMap.get(32784).setByte05("0" + String.valueOf(fds[1]));
                        Variables.channelDataMap.get(32784).setByte06("0" + String.valueOf(fds[2]));
                        Variables.channelDataMap.get(32784).setByte07("0" + String.valueOf(fds[3]));
                        Variables.channelDataMap.get(32784).setByte08("0" + String.valueOf(fds[4]));
                        Variables.channelDataMap.get(32784).setByte09("0" + String.valueOf(fds[5]));
                        Variables.channelDataMap.get(32784).setByte10("0" + String.valueOf(fds[6]));
                        mEt_A_FreqDiff.setErrorInfo("");
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 7);
            }
        });
        // Applies the same checks as the A frequency listener, but the band goes to byte02 of
        // record 32816 and the eight digits go to record 32800.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                Double freqValue = KDHMath.DoubleValue(s);
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(freqValue)))
                    mEt_B_Freq.setErrorInfo(DeviceUtil.outOfRangeText(freqValue));
                else {

                    if (freqValue >= Variables.freqScopeVhfMin && freqValue <= Variables.freqScopeVhfMax) {
                        Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(0));
                    } else if (freqValue >= Variables.freqScopeUhfMin && freqValue <= Variables.freqScopeUhfMax) {
                        Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(1));
                    }
                    //必须是5的倍数
                    Double modula = InterphoneUtil.getDouble(freqValue * 1e5) % 5;
                    if (modula != 0.0) {
                        mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        char[] freq = df.format(freqValue).replace(".", "").toCharArray();
                        Variables.channelDataMap.get(32800).setByte07("0" + String.valueOf(freq[7]));
                        Variables.channelDataMap.get(32800).setByte06("0" + String.valueOf(freq[6]));
                        Variables.channelDataMap.get(32800).setByte05("0" + String.valueOf(freq[5]));
                        Variables.channelDataMap.get(32800).setByte04("0" + String.valueOf(freq[4]));
                        Variables.channelDataMap.get(32800).setByte03("0" + String.valueOf(freq[3]));
                        Variables.channelDataMap.get(32800).setByte02("0" + String.valueOf(freq[2]));
                        Variables.channelDataMap.get(32800).setByte01("0" + String.valueOf(freq[1]));
                        Variables.channelDataMap.get(32800).setByte00("0" + String.valueOf(freq[0]));
                        mEt_B_Freq.clearError();
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);

            }
        });
        // Applies the same rules as the A offset listener: range 0 to 999.9995, fourth decimal 0
        // or 5, and seven digits written to bytes 04 to 10 of record 32816.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else
                    notEmpty(s);
            }

            private void notEmpty(CharSequence s) {
                Double freqDiff = KDHMath.DoubleValue(s.toString());
                if (freqDiff < 0 || freqDiff > 999.9995)
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                else {
                    Double aDouble = InterphoneUtil.getDouble(freqDiff * 1e4) % 5;
                    if (aDouble != 0.0)
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    else {
                        DecimalFormat df = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US));
                        String freqDiffFormat = df.format(KDHMath.DoubleValue(s.toString()));
                        char[] fds = freqDiffFormat.replace(".", "").toCharArray();
                        Variables.channelDataMap.get(32816).setByte04("0" + String.valueOf(fds[0]));
                        Variables.channelDataMap.get(32816).setByte05("0" + String.valueOf(fds[1]));
                        Variables.channelDataMap.get(32816).setByte06("0" + String.valueOf(fds[2]));
                        Variables.channelDataMap.get(32816).setByte07("0" + String.valueOf(fds[3]));
                        Variables.channelDataMap.get(32816).setByte08("0" + String.valueOf(fds[4]));
                        Variables.channelDataMap.get(32816).setByte09("0" + String.valueOf(fds[5]));
                        Variables.channelDataMap.get(32816).setByte10("0" + String.valueOf(fds[6]));
                        mEt_B_FreqDiff.setErrorInfo("");
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 7);
            }
        });
        // The A receive tone is encoded into byte08 and byte09 of record 32768. Three forms are
        // accepted: a code that starts with D and ends with N or I, a number within the MUTE_SCOPE
        // bounds, or the exact text OFF. Anything else, including empty text, shows the range
        // error and leaves both bytes unchanged.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                final DataByteBean dataBean = Variables.channelDataMap.get(32768);
                if (!TextUtils.isEmpty(s)) {
                    //数字亚音：D开头，N或I结尾
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        // matchSimulateMute maps the typed code to the entry that is then encoded.
                        // When the typed text is not itself in the mute list, the field is
                        // overwritten with that entry, so the field shows the form that was
                        // actually stored.
                        String content = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_A_ReceiveMute.setInputInfo(content);
                        }
                        mTv_A_ReceiveMute.clearError();
                        // parseDecimalMute returns a string whose first two characters go to
                        // byte08 and whose remainder goes to byte09.
                        String str = InterphoneUtil.parseDecimalMute(content);
                        dataBean.setByte08(str.substring(0, 2));
                        dataBean.setByte09(str.substring(2));

                    }
                    //纯数字
                    else if (Character.isDigit(s.charAt(0))) {
                        // Text that starts with a digit can still fail to parse. Double.valueOf
                        // then throws, the field shows the range error, and the method returns
                        // before touching the record.
                        Double muteValue;
                        try {
                            muteValue = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        // Both bounds are inclusive, so MUTE_SCOPE_MIN and MUTE_SCOPE_MAX
                        // themselves are accepted and encoded.
                        if (muteValue < Constants.MUTE_SCOPE_MIN || muteValue > Constants.MUTE_SCOPE_MAX)
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        else {
                            mTv_A_ReceiveMute.clearError();
                            String template = InterphoneUtil.parseDecimalMute(s.toString());
                            dataBean.setByte08(template.substring(0, 2));
                            dataBean.setByte09(template.substring(2));
                        }
                    }
                    //OFF
                    else if (TextUtils.equals(s.toString(), "OFF")) {
                        // OFF must match exactly in upper case, and it is stored as 00 in both
                        // tone bytes.
                        mTv_A_ReceiveMute.clearError();
                        dataBean.setByte08("00");
                        dataBean.setByte09("00");
                    } else
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);

            }
        });
        // The A transmit tone follows the same three accepted forms as the receive field, but
        // writes byte10 and byte11 of record 32768.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                final DataByteBean dataBean = Variables.channelDataMap.get(32768);
                if (!TextUtils.isEmpty(s)) {
                    //数字亚音：D开头，N或I结尾
                    if (s.toString().startsWith("D") &&
                            (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String content = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_A_TransmitMute.setInputInfo(content);
                        }
                        mTv_A_TransmitMute.clearError();
                        String str = InterphoneUtil.parseDecimalMute(content);
                        dataBean.setByte10(str.substring(0, 2));
                        dataBean.setByte11(str.substring(2));
                    }
                    //纯数字，范围60~259.9
                    else if (Character.isDigit(s.charAt(0))) {
                        Double muteValue;
                        try {
                            muteValue = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (muteValue < Constants.MUTE_SCOPE_MIN || muteValue > Constants.MUTE_SCOPE_MAX)
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        else {
                            mTv_A_TransmitMute.clearError();
                            String template = InterphoneUtil.parseDecimalMute(s.toString());
                            dataBean.setByte10(template.substring(0, 2));
                            dataBean.setByte11(template.substring(2));
                        }
                    }
                    //OFF
                    else if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_A_TransmitMute.clearError();
                        dataBean.setByte10("00");
                        dataBean.setByte11("00");
                    } else
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
            }
        });
        // The B receive tone follows the same rules as the A receive field, writing byte08 and
        // byte09 of record 32800.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                final DataByteBean dataBean = Variables.channelDataMap.get(32800);
                if (!TextUtils.isEmpty(s)) {
                    //数字亚音：D开头，N或I结尾
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String content = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_B_ReceiveMute.setInputInfo(content);
                        }
                        mTv_B_ReceiveMute.clearError();
                        String str = InterphoneUtil.parseDecimalMute(content);
                        dataBean.setByte08(str.substring(0, 2));
                        dataBean.setByte09(str.substring(2));

                    }
                    //纯数字
                    else if (Character.isDigit(s.charAt(0))) {
                        Double muteValue;
                        try {
                            muteValue = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (muteValue < Constants.MUTE_SCOPE_MIN || muteValue > Constants.MUTE_SCOPE_MAX)
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        else {
                            mTv_B_ReceiveMute.clearError();
                            String template = InterphoneUtil.parseDecimalMute(s.toString());
                            dataBean.setByte08(template.substring(0, 2));
                            dataBean.setByte09(template.substring(2));
                        }
                    }
                    //OFF
                    else if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_B_ReceiveMute.clearError();
                        dataBean.setByte08("00");
                        dataBean.setByte09("00");
                    } else
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);

            }
        });
        // The B transmit tone follows the same rules as the A transmit field, writing byte10 and
        // byte11 of record 32800.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                final DataByteBean dataBean = Variables.channelDataMap.get(32800);
                if (!TextUtils.isEmpty(s)) {
                    //数字亚音：D开头，N或I结尾
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {

                        String content = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_B_TransmitMute.setInputInfo(content);
                        }
                        mTv_B_TransmitMute.clearError();
                        String str = InterphoneUtil.parseDecimalMute(content);
                        dataBean.setByte10(str.substring(0, 2));
                        dataBean.setByte11(str.substring(2));
                    }

                    else if (Character.isDigit(s.charAt(0))) {
                        Double muteValue;
                        try {
                            muteValue = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (muteValue < Constants.MUTE_SCOPE_MIN || muteValue > Constants.MUTE_SCOPE_MAX)
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        else {
                            mTv_B_TransmitMute.clearError();
                            String template = InterphoneUtil.parseDecimalMute(s.toString());
                            dataBean.setByte10(template.substring(0, 2));
                            dataBean.setByte11(template.substring(2));
                        }
                    }

                    else if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_B_TransmitMute.clearError();
                        dataBean.setByte10("00");
                        dataBean.setByte11("00");
                    } else
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
            }
        });
    }

    //初始化数据
    //32768/32800：A/B段频率、亚音、信令码；32784/32816：A/B段频段、频差、步进、功率等
    public void setData() {
        // All four records must already be present in channelDataMap, because their getters are
        // called here without a null check. Nothing is written back by this method; it only
        // decodes bytes into the views.
        DataByteBean A1_DataBean = Variables.channelDataMap.get(32768);
        DataByteBean A2_DataBean = Variables.channelDataMap.get(32784);
        System.out.println("A1_DataBean:" + A1_DataBean);
        System.out.println("A2_DataBean:" + A2_DataBean);

        // The band byte is parsed as hex. A value of 0 leaves the switch unchecked and any other
        // value checks it, which matches the 0 or 1 the frequency listeners write.
        if (Integer.parseInt(A2_DataBean.getByte02(), 16) == 0)
            mSbtn_A_FreqBand.setChecked(false);
        else
            mSbtn_A_FreqBand.setChecked(true);
        // The frequency is rebuilt as three digits, a dot, and five digits. For example, bytes 01
        // 04 05 01 02 05 00 00 give "145.12500". The text is only shown when outOfRangeText accepts
        // it. Otherwise the field is emptied, and its listener then flags it as an error.
        String freq = Integer.parseInt(A1_DataBean.getByte00(), 16) + "" + Integer.parseInt(A1_DataBean.getByte01(), 16) + "" + Integer.parseInt(A1_DataBean.getByte02(), 16) + "." + Integer.parseInt(A1_DataBean.getByte03(), 16) + "" + Integer.parseInt(A1_DataBean.getByte04(), 16) + "" + Integer.parseInt(A1_DataBean.getByte05(), 16) + "" + Integer.parseInt(A1_DataBean.getByte06(), 16) + "" + Integer.parseInt(A1_DataBean.getByte07(), 16);
        Double freqValue = KDHMath.DoubleValue(freq);
        DecimalFormat df = new DecimalFormat("000.00000");
        if (TextUtils.equals("", DeviceUtil.outOfRangeText(freqValue)))
            mEt_A_Freq.setInputInfo(freq);
        else
            mEt_A_Freq.setInputInfo("");
        // The offset is rebuilt from bytes 04 to 10 as three digits, a dot and four digits,
        // parsed, and formatted again with three integer and four decimal digits. For example,
        // bytes 00 00 05 06 00 00 00 give 005.6000.
        String freq2 = new DecimalFormat("000.0000").format(KDHMath.DoubleValue(Integer.parseInt(A2_DataBean.getByte04(), 16) + "" + Integer.parseInt(A2_DataBean.getByte05(), 16) + "" + Integer.parseInt(A2_DataBean.getByte06(), 16) + "." + Integer.parseInt(A2_DataBean.getByte07(), 16) + "" + Integer.parseInt(A2_DataBean.getByte08(), 16) + "" + Integer.parseInt(A2_DataBean.getByte09(), 16) + "" + Integer.parseInt(A2_DataBean.getByte10(), 16) + ""));

        // A zero offset is shown as a plain 0 instead of the padded form.
        mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(freq2) == 0D ? "0" : freq2);

        // For each tone, the two hex bytes are joined into four characters and passed to
        // parseHexMute: byte08 and byte09 for receive, byte10 and byte11 for transmit.
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(A1_DataBean.getByte08() + A1_DataBean.getByte09()));
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(A1_DataBean.getByte10() + A1_DataBean.getByte11()));
        // Byte14 holds two values. The bits at indexes 0 to 3 form the signal code, and indexes 4
        // and 5 hold the offset direction. The dialog writes the code as the low hex digit and the
        // direction as the high digit, with 0 for off, 1 for + and 2 for -. If hex2BinaryInt
        // returns null, requireNonNull throws here.
        int[] binaryInt = Objects.requireNonNull(MathUtil.hex2BinaryInt(A1_DataBean.getByte14()));
        // Indexes 3 down to 0 are joined into a binary string, highest index first. The display
        // adds 1 because the dialog list labels position 0 as 1, so a stored code shows the same
        // label that was picked.
        String code = binaryInt[3] + "" + binaryInt[2] + "" + binaryInt[1] + "" + binaryInt[0];
        // Index 4 takes precedence over index 5 when both are set, and off is shown when neither
        // is set.
        if (binaryInt[4] == 1)
            mTv_A_FreqDiffD.setText("+");
        else if (binaryInt[5] == 1)
            mTv_A_FreqDiffD.setText("-");
        else
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        //信令码：低4位，显示时从1开始
        mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(code, 2) + 1));
        // Byte03 is the step index. It is decoded from hex and turned into a label by
        // getStepFreqName, and the dialog stores the chosen position in stepFreqs there.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(A2_DataBean.getByte03(), 16)));
        //发射功率
        if (A2_DataBean.getByte00().charAt(1) == '1')
            mTv_A_Power.setText(getString(R.string.low_power));
        else if (A2_DataBean.getByte00().charAt(1) == '2')
            mTv_A_Power.setText(getString(R.string.mid_power));
        else
            mTv_A_Power.setText(getString(R.string.high_power));
        //加扰
        int security = Character.getNumericValue(A2_DataBean.getByte00().charAt(0));
        // Byte00 packs two values. Its second hex character, read just above, is power: 1 is low,
        // 2 is mid and any other value is high. Its first character is scramble. getNumericValue
        // maps 0 to 9 to themselves and a to f to 10 to 15, so only 1 to 8 show a scramble number
        // and every other value shows off.
        if (security < 1 || security > 8)
            mTv_A_Scramble.setText(getString(R.string.off));
        else
            mTv_A_Scramble.setText(getString(R.string.scramble) + security);
        // Byte01 carries two flags: index 4 for hopping and index 6 for the band switch. These are
        // the same indexes that the dialog and OnSwitchBtnChangeListener set.
        int[] freqSwitch = MathUtil.hex2BinaryInt(A2_DataBean.getByte01());
        if (freqSwitch[4] == 0)
            mTv_A_FreqHopping.setText(getString(R.string.off));
        else
            mTv_A_FreqHopping.setText(getString(R.string.on));
        if (freqSwitch[6] == 0)
            mSbtn_A_Band.setChecked(false);
        else
            mSbtn_A_Band.setChecked(true);

        // Side B repeats the whole A decoding using records 32800 and 32816, including the range
        // test that empties an unacceptable frequency.
        DataByteBean B1_DataBean = Variables.channelDataMap.get(32800);
        DataByteBean B2_DataBean = Variables.channelDataMap.get(32816);
        if (Integer.parseInt(B2_DataBean.getByte02(), 16) == 0)
            mSbtn_B_FreqBand.setChecked(false);
        else
            mSbtn_B_FreqBand.setChecked(true);

        // The B frequency is rebuilt from byte00 to byte07 of record 32800 in the same
        // three-digit, dot, five-digit layout as side A.
        String freqB = Integer.parseInt(B1_DataBean.getByte00(), 16) + "" + Integer.parseInt(B1_DataBean.getByte01(), 16) + "" + Integer.parseInt(B1_DataBean.getByte02(), 16) + "." + Integer.parseInt(B1_DataBean.getByte03(), 16) + "" + Integer.parseInt(B1_DataBean.getByte04(), 16) + "" + Integer.parseInt(B1_DataBean.getByte05(), 16) + "" + Integer.parseInt(B1_DataBean.getByte06(), 16) + "" + Integer.parseInt(B1_DataBean.getByte07(), 16);
        Double freqValueB = KDHMath.DoubleValue(freqB);
        DecimalFormat dfB = new DecimalFormat("000.00000");
        if (TextUtils.equals("", DeviceUtil.outOfRangeText(freqValueB)))
            mEt_B_Freq.setInputInfo(freqB);
        else
            mEt_B_Freq.setInputInfo("");
        String freq2B = new DecimalFormat("000.0000").format(KDHMath.DoubleValue(Integer.parseInt(B2_DataBean.getByte04(), 16) + "" + Integer.parseInt(B2_DataBean.getByte05(), 16) + "" + Integer.parseInt(B2_DataBean.getByte06(), 16) + "." + Integer.parseInt(B2_DataBean.getByte07(), 16) + "" + Integer.parseInt(B2_DataBean.getByte08(), 16) + "" + Integer.parseInt(B2_DataBean.getByte09(), 16) + "" + Integer.parseInt(B2_DataBean.getByte10(), 16) + ""));
        mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(freq2B) == 0D ? "0" : freq2B);

        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(B1_DataBean.getByte08() + B1_DataBean.getByte09()));
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(B1_DataBean.getByte10() + B1_DataBean.getByte11()));
        // The same byte14 split applies here: indexes 0 to 3 hold the code, and indexes 4 and 5
        // hold the direction for side B.
        int[] binaryIntB = Objects.requireNonNull(MathUtil.hex2BinaryInt(B1_DataBean.getByte14()));
        String codeB = binaryIntB[3] + "" + binaryIntB[2] + "" + binaryIntB[1] + "" + binaryIntB[0];
        if (binaryIntB[4] == 1)
            mTv_B_FreqDiffD.setText("+");
        else if (binaryIntB[5] == 1)
            mTv_B_FreqDiffD.setText("-");
        else
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(codeB, 2) + 1));
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(B2_DataBean.getByte03(), 16)));
        if (B2_DataBean.getByte00().charAt(1) == '1')
            mTv_B_Power.setText(getString(R.string.low_power));
        else if (B2_DataBean.getByte00().charAt(1) == '2')
            mTv_B_Power.setText(getString(R.string.mid_power));
        else
            mTv_B_Power.setText(getString(R.string.high_power));
        // B power and scramble come from the two hex characters of byte00 of record 32816, decoded
        // the same way as for side A.
        int securityB = Character.getNumericValue(B2_DataBean.getByte00().charAt(0));
        if (securityB < 1 || securityB > 8)
            mTv_B_Scramble.setText(getString(R.string.off));
        else
            mTv_B_Scramble.setText(getString(R.string.scramble) + securityB);

        // Index 4 gives hopping and index 6 gives the band switch for side B, as for side A.
        int[] freqSwitchB = MathUtil.hex2BinaryInt(B2_DataBean.getByte01());
        if (freqSwitchB[4] == 0)
            mTv_B_FreqHopping.setText(getString(R.string.off));
        else
            mTv_B_FreqHopping.setText(getString(R.string.on));
        if (freqSwitchB[6] == 0)
            mSbtn_B_Band.setChecked(false);
        else
            mSbtn_B_Band.setChecked(true);
    }

    /**
     * Looks up every view, installs input rules on the text fields, and attaches the click and
     * switch handlers. It must run after inflation and before the other setup steps, which use
     * these fields.
     */
    private void initUI() {
        // datas is created here, before any click can reach OnClickListener, which clears and
        // refills it.
        datas = new ArrayList<>();
        mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band);
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);
        mTv_A_Power = inflate.findViewById(R.id.tv_A_power);
        mTv_A_FreqHopping = inflate.findViewById(R.id.tv_A_freq_hopping);
        mTv_A_Pttid = inflate.findViewById(R.id.tv_A_pttid);
        mTv_A_Scramble = inflate.findViewById(R.id.tv_A_scramble);
        mSbtn_A_Band = inflate.findViewById(R.id.sbtn_A_band);
        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
        mTv_B_Power = inflate.findViewById(R.id.tv_B_power);
        mTv_B_FreqHopping = inflate.findViewById(R.id.tv_B_freq_hopping);
        mTv_B_Pttid = inflate.findViewById(R.id.tv_B_pttid);
        mTv_B_Scramble = inflate.findViewById(R.id.tv_B_scramble);
        mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band);
        mEt_A_Freq.setSeletionEnd();
        // The 3 and 5 passed here match the 000.00000 layout that the frequency listener formats
        // to and packs into eight bytes.
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The offset fields use FreqDiffFilter instead, which keeps their text to at most three
        // integer and four decimal digits, the 000.0000 layout stored in seven bytes.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        // The tone fields take 3 and 1 here and get an autocomplete list from getMuteList, the
        // same list the tone picker icons show.
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // Each registration creates a new OnClickListener. The class holds no fields of its own,
        // so all instances share editView, datas and mDialog.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mTv_A_FreqHopping.setOnClickListener(new OnClickListener());
        mTv_A_Scramble.setOnClickListener(new OnClickListener());
        mTv_A_Pttid.setOnClickListener(new OnClickListener());
        mSbtn_A_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mTv_B_FreqHopping.setOnClickListener(new OnClickListener());
        mTv_B_Scramble.setOnClickListener(new OnClickListener());
        mTv_B_Pttid.setOnClickListener(new OnClickListener());
        mSbtn_B_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        //隐藏PTT-ID
        ((View) mTv_A_Pttid.getParent()).setVisibility(View.GONE);
        ((View) mTv_B_Pttid.getParent()).setVisibility(View.GONE);

    }

    /**
     * Creates the shared dialog and its item handler. Each branch writes straight into a record
     * using only editView and the position, so the option order built in OnClickListener defines
     * what each position means.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four records are fetched for every pick, even though each branch uses only
                // one. A missing record fails as soon as its getter is called.
                final DataByteBean A1_DataBean = Variables.channelDataMap.get(32768);
                final DataByteBean A2_DataBean = Variables.channelDataMap.get(32784);
                final DataByteBean B1_DataBean = Variables.channelDataMap.get(32800);
                final DataByteBean B2_DataBean = Variables.channelDataMap.get(32816);
                final int[] byte00;
                final int[] byte01;
                switch (editView.getId()) {
                    // Scramble lives in the high hex digit of byte00, at indexes 4 to 7. The low
                    // digit, which holds power, is left as it was.
                    case R.id.tv_A_scramble:
                        mTv_A_Scramble.setText(datas.get(position));
                        byte00 = MathUtil.hex2BinaryInt(A2_DataBean.getByte00());
                        if (byte00 == null)
                            return;
                        // The cases write the position into indexes 4 to 7 in binary, with index 4
                        // as the lowest bit. For example, position 5 sets indexes 4 and 6, giving
                        // a high digit of 5, which setData reads back as scramble 5. Position 0
                        // clears all four bits, which is shown as off.
                        switch (position) {
                            case 0:
                                byte00[4] = byte00[5] = byte00[6] = byte00[7] = 0;
                                break;
                            case 1:
                                byte00[4] = 1;
                                byte00[5] = byte00[6] = byte00[7] = 0;
                                break;
                            case 2:
                                byte00[4] = 0;
                                byte00[5] = 1;
                                byte00[6] = byte00[7] = 0;
                                break;
                            case 3:
                                byte00[4] = byte00[5] = 1;
                                byte00[6] = byte00[7] = 0;
                                break;
                            case 4:
                                byte00[4] = byte00[5] = 0;
                                byte00[6] = 1;
                                byte00[7] = 0;
                                break;
                            case 5:
                                byte00[4] = 1;
                                byte00[5] = 0;
                                byte00[6] = 1;
                                byte00[7] = 0;
                                break;
                            case 6:
                                byte00[4] = 0;
                                byte00[5] = 1;
                                byte00[6] = 1;
                                byte00[7] = 0;
                                break;
                            case 7:
                                byte00[4] = byte00[5] = byte00[6] = 1;
                                byte00[7] = 0;
                                break;
                            case 8:
                                byte00[4] = byte00[5] = byte00[6] = 0;
                                byte00[7] = 1;
                                break;
                        }
                        // The edited bit array is encoded back into a two-character hex string
                        // before it replaces byte00.
                        A2_DataBean.setByte00(MathUtil.binaryInt2Hex(byte00, 2));
                        break;
                    // Only index 4 of byte01 changes, and index 6, the band flag, is kept.
                    // Position 1 means on, matching the list order off, on.
                    case R.id.tv_A_freq_hopping:
                        mTv_A_FreqHopping.setText(datas.get(position));
                        byte01 = MathUtil.hex2BinaryInt(A2_DataBean.getByte01());
                        if (byte01 == null)
                            return;
                        if (position != 1)
                            byte01[4] = 0;
                        else
                            byte01[4] = 1;
                        A2_DataBean.setByte01(MathUtil.binaryInt2Hex(byte01, 2));
                        break;
                    // The code replaces the low hex digit of byte14 and keeps the high digit, the
                    // offset direction. Positions 0 to 14 give the single digits 0 to e, so byte14
                    // stays two characters long.
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        A1_DataBean.setByte14(A1_DataBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    // The step is stored as the list position converted by decimal2Hex, so the
                    // order of stepFreqs defines the stored codes.
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        A2_DataBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    // Tone picks index getMuteList directly instead of datas, because onClick
                    // passes that list to the dialog for the icon buttons. The chosen entry is
                    // shown and then encoded the same way as typed text.
                    case R.id.iv_A_receive_mute:
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String A_receiveMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        A1_DataBean.setByte08(A_receiveMute.substring(0, 2));
                        A1_DataBean.setByte09(A_receiveMute.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String A_TransmitMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        A1_DataBean.setByte10(A_TransmitMute.substring(0, 2));
                        A1_DataBean.setByte11(A_TransmitMute.substring(2));
                        break;
                    // The direction replaces the high hex digit of byte14 with the position, 0 for
                    // off, 1 for + and 2 for -, and keeps the low digit, the signal code. The
                    // position is a single digit, so the string stays two characters long.
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        A1_DataBean.setByte14(position + A1_DataBean.getByte14().substring(1, 2));
                        break;
                    // Side B repeats the A picker logic against records 32800 and 32816, with the
                    // same bit positions and position meanings.
                    case R.id.tv_B_scramble:
                        mTv_B_Scramble.setText(datas.get(position));
                        byte00 = MathUtil.hex2BinaryInt(B2_DataBean.getByte00());
                        if (byte00 == null)
                            return;
                        switch (position) {
                            case 0:
                                byte00[4] = byte00[5] = byte00[6] = byte00[7] = 0;
                                break;
                            case 1:
                                byte00[4] = 1;
                                byte00[5] = byte00[6] = byte00[7] = 0;
                                break;
                            case 2:
                                byte00[4] = 0;
                                byte00[5] = 1;
                                byte00[6] = byte00[7] = 0;
                                break;
                            case 3:
                                byte00[4] = byte00[5] = 1;
                                byte00[6] = byte00[7] = 0;
                                break;
                            case 4:
                                byte00[4] = byte00[5] = 0;
                                byte00[6] = 1;
                                byte00[7] = 0;
                                break;
                            case 5:
                                byte00[4] = 1;
                                byte00[5] = 0;
                                byte00[6] = 1;
                                byte00[7] = 0;
                                break;
                            case 6:
                                byte00[4] = 0;
                                byte00[5] = 1;
                                byte00[6] = 1;
                                byte00[7] = 0;
                                break;
                            case 7:
                                byte00[4] = byte00[5] = byte00[6] = 1;
                                byte00[7] = 0;
                                break;
                            case 8:
                                byte00[4] = byte00[5] = byte00[6] = 0;
                                byte00[7] = 1;
                                break;
                        }
                        B2_DataBean.setByte00(MathUtil.binaryInt2Hex(byte00, 2));
                        break;
                    case R.id.tv_B_freq_hopping:
                        mTv_B_FreqHopping.setText(datas.get(position));
                        byte01 = MathUtil.hex2BinaryInt(B2_DataBean.getByte01());
                        if (byte01 == null)
                            return;
                        if (position != 1)
                            byte01[4] = 0;
                        else
                            byte01[4] = 1;
                        B2_DataBean.setByte01(MathUtil.binaryInt2Hex(byte01, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        B1_DataBean.setByte14(B1_DataBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        B2_DataBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String B_receiveMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        B1_DataBean.setByte08(B_receiveMute.substring(0, 2));
                        B1_DataBean.setByte09(B_receiveMute.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String B_TransmitMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        B1_DataBean.setByte10(B_TransmitMute.substring(0, 2));
                        B1_DataBean.setByte11(B_TransmitMute.substring(2));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        B1_DataBean.setByte14(position + B1_DataBean.getByte14().substring(1, 2));
                        break;
                    // Power is the low hex digit of byte00, at indexes 0 to 3, set to 0, 1 or 2
                    // for the list order high, low, mid. setData shows 1 as low, 2 as mid and 0 as
                    // high. The high digit, which holds scramble, is kept.
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(position));
                        byte00 = MathUtil.hex2BinaryInt(A2_DataBean.getByte00());
                        if (byte00 == null)
                            return;
                        switch (position) {
                            case 0:
                                byte00[0] = 0;
                                byte00[1] = 0;
                                byte00[2] = 0;
                                byte00[3] = 0;
                                break;
                            case 1:
                                byte00[0] = 1;
                                byte00[1] = 0;
                                byte00[2] = 0;
                                byte00[3] = 0;
                                break;
                            case 2:
                                byte00[0] = 0;
                                byte00[1] = 1;
                                byte00[2] = 0;
                                byte00[3] = 0;
                                break;
                        }
                        A2_DataBean.setByte00(MathUtil.binaryInt2Hex(byte00, 2));
                        break;
                    // B power edits the low hex digit of byte00 in record 32816 with the same
                    // position mapping as side A.
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(position));
                        byte00 = MathUtil.hex2BinaryInt(B2_DataBean.getByte00());
                        if (byte00 == null)
                            return;
                        switch (position) {
                            case 0:
                                byte00[0] = 0;
                                byte00[1] = 0;
                                byte00[2] = 0;
                                byte00[3] = 0;
                                break;
                            case 1:
                                byte00[0] = 1;
                                byte00[1] = 0;
                                byte00[2] = 0;
                                byte00[3] = 0;
                                break;
                            case 2:
                                byte00[0] = 0;
                                byte00[1] = 1;
                                byte00[2] = 0;
                                byte00[3] = 0;
                                break;
                        }
                        B2_DataBean.setByte00(MathUtil.binaryInt2Hex(byte00, 2));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Input filter for the offset fields. It keeps the text to at most three integer digits and
     * four decimals and inserts the dot itself. Returning null accepts the typed text, an empty
     * string rejects it, and any other string replaces it.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceStr = source.toString();
            String destStr = dest.toString();
            // When the field already starts with a letter, input is accepted without further
            // checks. A letter typed after a leading digit is rejected. An empty field or an empty
            // source skips both checks and goes on to the rules below.
            if (Objects.equals(destStr, "") || Objects.equals(sourceStr, "")) {

            } else if (Character.isDigit(destStr.charAt(0)) && Character.isLetter(sourceStr.charAt(0)))
                return "";
            else if (Character.isLetter(destStr.charAt(0)))
                return null;

            // A deletion has an empty source, so returning empty text leaves the deletion
            // unchanged.
            if (TextUtils.isEmpty(sourceStr)) // 刪除操作
                return "";
            // A dot typed into an empty field is replaced with 0 and a dot, so the text never
            // starts with a bare dot.
            if (sourceStr.equals(".") && destStr.length() == 0) {
                return "0" + ".";
            }
            // After a lone leading 0, any digit gets a dot in front of it. For example, 0 then 5
            // gives 0.5, so a zero integer part is never followed by more integer digits.
            if (destStr.startsWith("0") && !destStr.contains(".") && !sourceStr.equals(".")) {
                return "." + sourceStr;
            }
            if (destStr.contains(".")) {
                // dend minus the dot index counts the characters from the dot to the edit point.
                // With 12.3456 and the cursor at the end, that is 7 - 2 = 5, so a fifth decimal is
                // refused. A second dot is refused as well.
                if (dend - destStr.indexOf(".") >= 5 || sourceStr.equals(".")) { // 小數位已滿，或再次輸入 .
                    return "";
                }
            } else { // 沒有小數
                // A fourth integer digit is turned into the first decimal. For example, 123 then 4
                // gives 123.4.
                if (destStr.length() == 3 && !sourceStr.equals(".")) {
                    return "." + sourceStr;
                }
            }
            // Input that none of the rules above changes is accepted as typed.
            return null;
        }
    }

    /**
     * Copies the band switches into byte01 index 6 of record 32784 or 32816, keeping the hopping
     * flag at index 4 as it was.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            final DataByteBean A2_DataBean = Variables.channelDataMap.get(32784);
            final DataByteBean B2_DataBean = Variables.channelDataMap.get(32816);
            int[] A_freqSwitchInt = MathUtil.hex2BinaryInt(A2_DataBean.getByte01());
            int[] B_freqSwitchInt = MathUtil.hex2BinaryInt(B2_DataBean.getByte01());
            // Both bytes are decoded before the id is checked. If either one cannot be decoded,
            // neither side is written.
            if (A_freqSwitchInt == null || B_freqSwitchInt == null)
                return;
            switch (view.getId()) {
                case R.id.sbtn_A_band:
                    A_freqSwitchInt[6] = mSbtn_A_Band.isChecked() ? 1 : 0;
                    A2_DataBean.setByte01(MathUtil.binaryInt2Hex(A_freqSwitchInt, 2));
                    break;
                case R.id.sbtn_B_band:
                    B_freqSwitchInt[6] = mSbtn_B_Band.isChecked() ? 1 : 0;
                    B2_DataBean.setByte01(MathUtil.binaryInt2Hex(B_freqSwitchInt, 2));
                    break;
            }

        }
    }

    /**
     * Prepares the shared dialog for the clicked view by recording it in editView and filling
     * datas in the order that onItemClick assumes for each position.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            editView = v;
            // datas is cleared on every click, including the tone icons, whose dialog list comes
            // from getMuteList instead.
            datas.clear();
            switch (v.getId()) {
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // There are fifteen labels, 1 to 15. Position p is stored as hex digit p, so
                    // each label is one above the stored value.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    // The order is off, +, -, so positions 0, 1 and 2 become the high digit of
                    // byte14.
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // The step labels come from InterphoneUtil.stepFreqs, and the chosen position
                    // is stored unchanged, so this array's order defines the step codes.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_freq_hopping:
                case R.id.tv_B_freq_hopping:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add(getString(R.string.on));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_scramble:
                case R.id.tv_B_scramble:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    // Off followed by scramble 1 to 8 makes nine entries, one for each case in the
                    // scramble branch of onItemClick.
                    for (int i = 0; i < 8; i++) {
                        datas.add(getString(R.string.scramble) + (i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.iv_A_transmit_mute:
                case R.id.iv_A_receive_mute:
                case R.id.iv_B_transmit_mute:
                case R.id.iv_B_receive_mute:
                    // The tone icons show getMuteList directly, and onItemClick reads the same
                    // list for these ids, so the emptied datas is not used for them.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    // With the list order high, low, mid, the stored low digit is 0 for high, 1
                    // for low and 2 for mid.
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    datas.add(getString(R.string.mid_power));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }
}

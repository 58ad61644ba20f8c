/*
 * Screen for editing the two VFO bands of a radio, A and B: frequency, frequency offset and its
 * direction, receive and transmit tones, signal code, step, band, power and channel bandwidth.
 * Each band's settings live in two shared DataByteBean entries of Variables.channelDataMap. The
 * VFO_FREQ entry holds the frequency digits, and the VFO_DATA entry holds the offset, tones and
 * flags. onCreateView builds the views once, and setData then reads the beans into them. After
 * that, every text listener, dialog pick and switch writes its change straight back into the same
 * beans, so the beans, not the widgets, carry the edited values. Invalid typed text marks its
 * field with an error and leaves the bean unchanged, and isRightData reports whether any of the
 * eight edit fields still holds such an error.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV13;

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
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * Band A and band B widgets mirror each other, and each side's listeners write only to that band's
 * two beans.
 */
public class FreqModelFrag extends Fragment {


    /**
     * Last view clicked through OnClickListener; the dialog's onItemClick switches on its id to
     * decide which widget and which bean byte a picked position goes to.
     */
    private View editView;
    /**
     * Root view, inflated once and returned again on later onCreateView calls.
     */
    private View inflate;
    private IconEditClearView mEt_A_Freq;
    private IconEditClearView mEt_A_FreqDiff;

    private IconEditClearView mTv_A_ReceiveMute;

    private IconEditClearView mTv_A_TransmitMute;

    private TextView mTv_A_FreqDiffD;

    private TextView mTv_A_SignalCode;

    private TextView mTv_A_StepFreq;

    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private IconEditClearView mTv_B_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_StepFreq;
    private SwitchButton mSbtn_A_FreqBand;
    private SwitchButton mSbtn_A_Power;
    private SwitchButton mSbtn_A_ChannelBandwidth;
    private SwitchButton mSbtn_B_FreqBand;
    private SwitchButton mSbtn_B_Power;
    private SwitchButton mSbtn_B_ChannelBandwidth;
    /**
     * Band A frequency as decoded from the VFO_FREQ bytes in setData.
     */
    private Double dbAFreq;
    private Double dbBFreq;
    /**
     * Single list dialog shared by the tone, direction, signal code and step pickers of both
     * bands.
     */
    private ListViewDialog mDialog;
    /**
     * Items for the direction, signal code and step lists; cleared and refilled on each click and
     * indexed by the picked position in onItemClick.
     */
    private ArrayList<String> datas;
    /**
     * Band A offset as decoded from the VFO_DATA bytes in setData.
     */
    private Double dbADiff;
    private Double dbBDiff;

    /**
     * Clears focus from all eight edit fields first, so the focused one runs its onFocusChange
     * (InterphoneUtil.isRepairZero) before the error flags are read. Returns true only when none
     * of the eight reports an error; the direction, signal code and step text views and the
     * switches are not part of the check.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !mEt_A_Freq.isHasError() && !mEt_A_FreqDiff.isHasError() && !mTv_A_ReceiveMute.isHasError() && !mTv_A_TransmitMute.isHasError()
                && !mEt_B_Freq.isHasError() && !mEt_B_FreqDiff.isHasError() && !mTv_B_ReceiveMute.isHasError() && !mTv_B_TransmitMute.isHasError();
    }

    /**
     * Losing focus is what triggers each edit listener's onFocusChange, so this step lets any
     * pending focus-loss handling run on the field that had focus.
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
     * Parses a tone typed with a leading digit. Text that is not a valid number, such as "67x",
     * yields 0.0, and that 0.0 then goes through the same MUTE_SCOPE_MIN/MAX range check as any
     * other value.
     */
    private Double parseMuteTone(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across calls, so views, dialog, listeners and initial data are set
        // up only on the first call, and later calls return the same view with the edits already
        // made. initUI must run first because initListener and setData use the fields it fills.
        // setData runs last, so the listeners are already attached when the fields get their first
        // text.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_freq_model, null);
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    private void initListener() {
        // Validates band A's frequency on every text change and, only when it is valid, writes it
        // into the A_BAND_VFO_FREQ bean; an empty or invalid value marks the field and leaves the
        // bean as it was.
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            private void notEmpty(String msg) {

                // The band flag in Byte10 of A_BAND_VFO_DATA is written before the step check
                // below, so a value inside a band range but off the step grid still updates the
                // band flag.
                Double freq = KDHMath.DoubleValue(msg);
                if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) {  //判断1：VHF频点范围
                    Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA).setByte10(MathUtil.decimal2Hex(0));     //获取A：代表其VHF波段
                } else if (freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA).setByte10(MathUtil.decimal2Hex(1));     //获取A：代表其UHF波段
                } else {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax,
                            Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
                    return;
                }

                // Either test passing is enough: freq*1000 must divide by 5, meaning a multiple of
                // 0.005, or freq*100000 must divide by 625, meaning a multiple of 0.00625. For
                // 145.5, 145500 % 5 is 0, so it passes on the first test.
                if (freq * 1000 % 5 != 0 && freq * 100000 % 625 != 0) {                         //判断2：A的频点须为5.0或6.25的倍数
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_5_6point25_multiples));
                    return;
                }

                // Locale.US keeps the decimal separator a dot, so the replace below works in any
                // device locale. The value is padded to three integer and three fraction digits,
                // and each digit goes into its own byte as a two-character string: 145.5 becomes
                // "145.500", then "145500", and Byte08..Byte13 get "01","04","05","05","00","00".
                DecimalFormat df = new DecimalFormat("000.000", new DecimalFormatSymbols(Locale.US));
                char[] chars = df.format(freq).replace(".", "").toCharArray();
                Variables.channelDataMap.get(Constants.A_BAND_VFO_FREQ).setByte08("0" + String.valueOf(chars[0]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_FREQ).setByte09("0" + String.valueOf(chars[1]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_FREQ).setByte10("0" + String.valueOf(chars[2]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_FREQ).setByte11("0" + String.valueOf(chars[3]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_FREQ).setByte12("0" + String.valueOf(chars[4]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_FREQ).setByte13("0" + String.valueOf(chars[5]));
                mEt_A_Freq.clearError();
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field gets the range message as its error and nothing is written.
                if (TextUtils.isEmpty(s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax,
                            Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Frequency fields pass 5 to isRepairZero, offset fields 3 and tone fields 1.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }

            }
        });
        // Validates band A's offset and, only when it lies in 0..99.95 and is a multiple of 0.05,
        // writes it into Byte00..Byte05 of A_BAND_VFO_DATA.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            private void notEmpty(CharSequence s) {
                Double diff = KDHMath.DoubleValue(s.toString());
                if (!(diff >= 0 && diff <= 99.95)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }

                // diff*1000 must divide by 50: 5.5 gives 5500 and passes, while 5.52 gives about
                // 5520 and fails.
                if (diff * 1000 % 50 != 0) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                // Formatted as "00.000" and stored one digit per byte in Byte01..Byte05, with
                // Byte00 forced to "00": 5.5 becomes "05.500", then "05500", giving
                // "00","05","05","00","00". Byte06 onward of this bean is not touched, so tones,
                // band flag, direction and signal code survive an offset edit.
                DecimalFormat df = new DecimalFormat("00.000", new DecimalFormatSymbols(Locale.US));
                char[] chars = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA).setByte00("00");
                Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA).setByte01("0" + String.valueOf(chars[0]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA).setByte02("0" + String.valueOf(chars[1]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA).setByte03("0" + String.valueOf(chars[2]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA).setByte04("0" + String.valueOf(chars[3]));
                Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA).setByte05("0" + String.valueOf(chars[4]));
                mEt_A_FreqDiff.setErrorInfo("");
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty offset is reported with the range message and leaves the stored bytes
                // unchanged.
                if (TextUtils.isEmpty(s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 3);
                }
            }
        });
        // Same checks and digit encoding as band A's frequency listener, but writing the band flag
        // to B_BAND_VFO_DATA and the digits to B_BAND_VFO_FREQ.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            private void notEmpty(String msg) {

                Double freq = KDHMath.DoubleValue(msg);
                if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) {  //判断1：VHF频点范围
                    Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA).setByte10(MathUtil.decimal2Hex(0));     //获取B：代表其VHF波段
                } else if (freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA).setByte10(MathUtil.decimal2Hex(1));     //获取B：代表其UHF波段
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax,
                            Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
                    return;
                }

                if (freq * 1000 % 5 != 0 && freq * 100000 % 625 != 0) {                         //判断2：B的频点须为5.0或6.25的倍数
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_5_6point25_multiples));
                    return;
                }

                DecimalFormat df = new DecimalFormat("000.000", new DecimalFormatSymbols(Locale.US));
                char[] chars = df.format(freq).replace(".", "").toCharArray();
                Variables.channelDataMap.get(Constants.B_BAND_VFO_FREQ).setByte08("0" + String.valueOf(chars[0]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_FREQ).setByte09("0" + String.valueOf(chars[1]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_FREQ).setByte10("0" + String.valueOf(chars[2]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_FREQ).setByte11("0" + String.valueOf(chars[3]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_FREQ).setByte12("0" + String.valueOf(chars[4]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_FREQ).setByte13("0" + String.valueOf(chars[5]));
                mEt_B_Freq.clearError();
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax,
                            Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }
        });
        // Same range, 0.05-step check and digit encoding as band A's offset listener, writing
        // Byte00..Byte05 of B_BAND_VFO_DATA.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            private void notEmpty(CharSequence s) {
                Double diff = KDHMath.DoubleValue(s.toString());
                if (!(diff >= 0 && diff <= 99.95)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                if (diff * 1000 % 50 != 0) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                DecimalFormat df = new DecimalFormat("00.000", new DecimalFormatSymbols(Locale.US));
                char[] chars = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA).setByte00("00");
                Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA).setByte01("0" + String.valueOf(chars[0]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA).setByte02("0" + String.valueOf(chars[1]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA).setByte03("0" + String.valueOf(chars[2]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA).setByte04("0" + String.valueOf(chars[3]));
                Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA).setByte05("0" + String.valueOf(chars[4]));
                mEt_B_FreqDiff.setErrorInfo("");
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 3);
                }
            }
        });

        // Band A's receive tone goes into Byte06 and Byte07 of A_BAND_VFO_DATA. The branches are
        // tried in order: empty, digital code (starts with "D" and ends with "N" or "I"), analog
        // value (first character a digit), the literal "OFF", then anything else as an error. Only
        // the digital, in-range analog and OFF cases write the bean.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean aMuteBean = Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    // The result of matchSimulateMute, not the raw text, is what is converted and
                    // stored below.
                    String simulateMuteMatches = InterphoneUtil.matchSimulateMute(s.toString());         //数字静噪的可能值
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) { // 如果是解码数字静噪 要先便利对应值显示 xxxI或者xxxN  又会回调这些
                        mTv_A_ReceiveMute.setInputInfo(simulateMuteMatches);
                    }
                    mTv_A_ReceiveMute.clearError();
                    // The converted string is split by character position into Byte06 and Byte07,
                    // so it needs at least four characters or substring throws.
                    simulateMuteMatches = InterphoneUtil.parseDecimalMute(simulateMuteMatches);     //数字静噪的最終值

                    //静噪
                    aMuteBean.setByte06(simulateMuteMatches.substring(0, 2));
                    aMuteBean.setByte07(simulateMuteMatches.substring(2, 4));
                } else if (Character.isDigit(s.charAt(0))) {    //首位是数字
                    // A value that fails to parse comes back as 0.0 and is range-checked like any
                    // other.
                    Double aDouble = parseMuteTone(s.toString());
                    if (aDouble < Constants.MUTE_SCOPE_MIN || aDouble > Constants.MUTE_SCOPE_MAX) {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        mTv_A_ReceiveMute.clearError();
                        String simulateMuteMatches = InterphoneUtil.parseDecimalMute(s.toString());

                        //静噪
                        aMuteBean.setByte06(simulateMuteMatches.substring(0, 2));
                        aMuteBean.setByte07(simulateMuteMatches.substring(2, 4));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_A_ReceiveMute.clearError();

                    //静噪
                    aMuteBean.setByte06("00");
                    aMuteBean.setByte07("00");
                } else {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });
        // Same rules as the receive field, but band A's transmit tone is stored in Byte08 and
        // Byte09 of A_BAND_VFO_DATA.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean aMuteBean = Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String simulateMuteMatches = InterphoneUtil.matchSimulateMute(s.toString());         //数字静噪的可能值
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) { // 如果是解码数字静噪 要先便利对应值显示 xxxI或者xxxN  又会回调这些
                        mTv_A_TransmitMute.setInputInfo(simulateMuteMatches);
                    }
                    mTv_A_TransmitMute.clearError();
                    simulateMuteMatches = InterphoneUtil.parseDecimalMute(simulateMuteMatches);     //数字静噪的最終值

                    //静噪
                    aMuteBean.setByte08(simulateMuteMatches.substring(0, 2));
                    aMuteBean.setByte09(simulateMuteMatches.substring(2, 4));
                } else if (Character.isDigit(s.charAt(0))) {    //首位是数字
                    Double aDouble = parseMuteTone(s.toString());
                    if (aDouble < Constants.MUTE_SCOPE_MIN || aDouble > Constants.MUTE_SCOPE_MAX) {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        mTv_A_TransmitMute.clearError();
                        String simulateMuteMatches = InterphoneUtil.parseDecimalMute(s.toString());

                        //静噪
                        aMuteBean.setByte08(simulateMuteMatches.substring(0, 2));
                        aMuteBean.setByte09(simulateMuteMatches.substring(2, 4));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_A_TransmitMute.clearError();

                    //静噪
                    aMuteBean.setByte08("00");
                    aMuteBean.setByte09("00");
                } else {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
                }
            }
        });
        // Same rules as band A's receive field, storing the tone in Byte06 and Byte07 of
        // B_BAND_VFO_DATA.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean bMuteBean = Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String simulateMuteMatches = InterphoneUtil.matchSimulateMute(s.toString());         //数字静噪的可能值
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) { // 如果是解码数字静噪 要先便利对应值显示 xxxI或者xxxN  又会回调这些
                        mTv_B_ReceiveMute.setInputInfo(simulateMuteMatches);
                    }
                    mTv_B_ReceiveMute.clearError();
                    simulateMuteMatches = InterphoneUtil.parseDecimalMute(simulateMuteMatches);     //数字静噪的最終值

                    //静噪
                    bMuteBean.setByte06(simulateMuteMatches.substring(0, 2));
                    bMuteBean.setByte07(simulateMuteMatches.substring(2, 4));
                } else if (Character.isDigit(s.charAt(0))) {    //首位是数字
                    Double aDouble = parseMuteTone(s.toString());
                    if (aDouble < Constants.MUTE_SCOPE_MIN || aDouble > Constants.MUTE_SCOPE_MAX) {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        mTv_B_ReceiveMute.clearError();
                        String simulateMuteMatches = InterphoneUtil.parseDecimalMute(s.toString());

                        //静噪
                        bMuteBean.setByte06(simulateMuteMatches.substring(0, 2));
                        bMuteBean.setByte07(simulateMuteMatches.substring(2, 4));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_B_ReceiveMute.clearError();

                    //静噪
                    bMuteBean.setByte06("00");
                    bMuteBean.setByte07("00");
                } else {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
                }
            }
        });
        // Same rules again, storing band B's transmit tone in Byte08 and Byte09 of
        // B_BAND_VFO_DATA.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean bMuteBean = Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String simulateMuteMatches = InterphoneUtil.matchSimulateMute(s.toString());         //数字静噪的可能值
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) { // 如果是解码数字静噪 要先便利对应值显示 xxxI或者xxxN  又会回调这些
                        mTv_B_TransmitMute.setInputInfo(simulateMuteMatches);
                    }
                    mTv_B_TransmitMute.clearError();
                    simulateMuteMatches = InterphoneUtil.parseDecimalMute(simulateMuteMatches);     //数字静噪的最終值

                    //静噪
                    bMuteBean.setByte08(simulateMuteMatches.substring(0, 2));
                    bMuteBean.setByte09(simulateMuteMatches.substring(2, 4));
                } else if (Character.isDigit(s.charAt(0))) {    //首位是数字
                    Double aDouble = parseMuteTone(s.toString());
                    if (aDouble < Constants.MUTE_SCOPE_MIN || aDouble > Constants.MUTE_SCOPE_MAX) {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        mTv_B_TransmitMute.clearError();
                        String simulateMuteMatches = InterphoneUtil.parseDecimalMute(s.toString());

                        //静噪
                        bMuteBean.setByte08(simulateMuteMatches.substring(0, 2));
                        bMuteBean.setByte09(simulateMuteMatches.substring(2, 4));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_B_TransmitMute.clearError();

                    //静噪
                    bMuteBean.setByte08("00");
                    bMuteBean.setByte09("00");
                } else {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
                }
            }
        });
    }

    /**
     * Fills every widget from the four beans. A band is shown only when both of its beans exist,
     * and band B is read only inside band A's check, so band B stays unfilled whenever a band A
     * bean is missing. Each stored byte is a hex string parsed with radix 16 and appended as a
     * decimal number, which reverses the one-digit-per-byte encoding of the text listeners.
     */
    public void setData() {
        DataByteBean aDataByteBean = Variables.channelDataMap.get(Constants.A_BAND_VFO_FREQ);
        DataByteBean aDiffBean = Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA);
        if (aDataByteBean != null && aDiffBean != null) {
            //A部分
            boolean isUHF = Integer.parseInt(aDiffBean.getByte10(), 16) != 0;      //有值就代表是UHF
            mSbtn_A_FreqBand.setChecked(isUHF);

            // For bytes "01","04","05","05","00","00" this builds "145.500". Each byte is expected
            // to hold a single digit 0..9, since a larger value would append two digits.
            String aWholeText = "" + Integer.parseInt(aDataByteBean.getByte08(), 16) + Integer.parseInt(aDataByteBean.getByte09(), 16) + Integer.parseInt(aDataByteBean.getByte10(), 16)
                    + "." + Integer.parseInt(aDataByteBean.getByte11(), 16) + Integer.parseInt(aDataByteBean.getByte12(), 16) + Integer.parseInt(aDataByteBean.getByte13(), 16);
            dbAFreq = KDHMath.DoubleValue(aWholeText);
            DecimalFormat df = new DecimalFormat("000.000");

            boolean isFreqRight = false;
            // A decoded value outside both ranges is not shown. The field gets instead the minimum
            // of the band chosen by Byte10 plus 0.025 with three decimals; if freqScopeUhfMin were
            // 400, a UHF entry would show "400.025".
            if (dbAFreq >= Variables.freqScopeUhfMin && dbAFreq <= Variables.freqScopeUhfMax || dbAFreq >= Variables.freqScopeVhfMin && dbAFreq <= Variables.freqScopeVhfMax) {
                isFreqRight = true;
            }
            mEt_A_Freq.setInputInfo(isFreqRight ? aWholeText : String.valueOf(df.format((isUHF ? Variables.freqScopeUhfMin : Variables.freqScopeVhfMin) + 0.025)));

            // Offset digits come from Byte01..Byte05 with the point after the second:
            // "00","05","05","00","00" gives "05.500", which the "0.000" format turns into
            // "5.500". A zero offset is shown as just "0".
            String endTxt = "" + Integer.parseInt(aDiffBean.getByte01(), 16) + Integer.parseInt(aDiffBean.getByte02(), 16) + "."
                    + Integer.parseInt(aDiffBean.getByte03(), 16) + Integer.parseInt(aDiffBean.getByte04(), 16) + Integer.parseInt(aDiffBean.getByte05(), 16);
            DecimalFormat df2 = new DecimalFormat("0.000");
            endTxt = df2.format(KDHMath.DoubleValue(endTxt));
            dbADiff = KDHMath.DoubleValue(endTxt);
            mEt_A_FreqDiff.setInputInfo(dbADiff == 0.0 ? "0" : endTxt);   //频差

            // The two tone bytes are joined into one four-character string before parseHexMute
            // turns them into display text, matching how the tone listeners split the
            // parseDecimalMute result into these bytes.
            mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(aDiffBean.getByte06() + aDiffBean.getByte07()));
            mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(aDiffBean.getByte08() + aDiffBean.getByte09()));


            // Byte12 packs two hex digits: the first is the offset direction (0 off, 1 plus, 2
            // minus) and the second the signal code, stored zero-based. For "1a" the direction
            // shows "+" and the signal code shows 11. Any other first digit leaves the direction
            // text unchanged.
            String freqDiffD = aDiffBean.getByte12().substring(0, 1);
            String a_signalCode = aDiffBean.getByte12().substring(1, 2);
            if (Integer.parseInt(freqDiffD, 16) == 0) {
                mTv_A_FreqDiffD.setText(getString(R.string.off));
            } else if (Integer.parseInt(freqDiffD, 16) == 1) {
                mTv_A_FreqDiffD.setText("+");
            } else if (Integer.parseInt(freqDiffD, 16) == 2) {
                mTv_A_FreqDiffD.setText("-");
            }

            String defaultSignalCode = "" + (Integer.parseInt(a_signalCode, 16) + 1);           //信令的编号
            mTv_A_SignalCode.setText(defaultSignalCode);

            // Only the first hex digit of Byte14 selects the step; the second digit is kept
            // unchanged by the step picker in onItemClick.
            String defaultStepFreq = InterphoneUtil.getStepFreqName(Integer.parseInt(aDiffBean.getByte14().substring(0, 1), 16));
            mTv_A_StepFreq.setText(defaultStepFreq);

            //功率 & 信道带宽
            String a_powerAscan = MathUtil.hex2Binary(aDiffBean.getByte15());
            // The first character of the binary form of Byte15 is the power flag and the second
            // the bandwidth flag; the switch listener writes the same two positions.
            mSbtn_A_Power.setChecked(Integer.parseInt(a_powerAscan.substring(0, 1), 2) != 0);
            mSbtn_A_ChannelBandwidth.setChecked(Integer.parseInt(a_powerAscan.substring(1, 2), 2) != 0);


            //B部分
            DataByteBean bDataByteBean = Variables.channelDataMap.get(Constants.B_BAND_VFO_FREQ);
            // Band B is decoded exactly like band A, from B_BAND_VFO_FREQ and B_BAND_VFO_DATA,
            // with the same out-of-range fallback and zero-offset rule.
            DataByteBean bDataByteBean2 = Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA);
            if (bDataByteBean != null && bDataByteBean2 != null) {
                //UHF 或VHF：B的频率属于哪种波段
                int isUHF2 = Integer.parseInt(bDataByteBean2.getByte10(), 16);
                boolean isUHF3;
                isUHF3 = isUHF2 != 0;
                mSbtn_B_FreqBand.setChecked(isUHF3);

                //频率值
                String wholeText = "" + Integer.parseInt(bDataByteBean.getByte08(), 16) + Integer.parseInt(bDataByteBean.getByte09(), 16) + Integer.parseInt(bDataByteBean.getByte10(), 16)
                        + "." + Integer.parseInt(bDataByteBean.getByte11(), 16) + Integer.parseInt(bDataByteBean.getByte12(), 16) + Integer.parseInt(bDataByteBean.getByte13(), 16);
                dbBFreq = KDHMath.DoubleValue(wholeText);
                DecimalFormat df3 = new DecimalFormat("000.000");

                boolean isFreqRight2 = false;
                if (dbBFreq >= Variables.freqScopeUhfMin && dbBFreq <= Variables.freqScopeUhfMax || dbBFreq >= Variables.freqScopeVhfMin && dbBFreq <= Variables.freqScopeVhfMax) {
                    isFreqRight2 = true;
                }
                mEt_B_Freq.setInputInfo(isFreqRight2 ? wholeText : String.valueOf(df3.format((isUHF3 ? Variables.freqScopeUhfMin : Variables.freqScopeVhfMin) + 0.025)));

                //频率差
                String endTxt2 = "" + Integer.parseInt(bDataByteBean2.getByte01(), 16) + Integer.parseInt(bDataByteBean2.getByte02(), 16) + "."
                        + Integer.parseInt(bDataByteBean2.getByte03(), 16) + Integer.parseInt(bDataByteBean2.getByte04(), 16) + Integer.parseInt(bDataByteBean2.getByte05(), 16);
                DecimalFormat df22 = new DecimalFormat("0.000");
                endTxt2 = df22.format(KDHMath.DoubleValue(endTxt2));
                dbBDiff = KDHMath.DoubleValue(endTxt2);
                mEt_B_FreqDiff.setInputInfo(dbBDiff != 0.0 ? endTxt2 : "0");


                mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bDataByteBean2.getByte06() + bDataByteBean2.getByte07()));       //接收亚音
                mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bDataByteBean2.getByte08() + bDataByteBean2.getByte09()));      //发射亚音

                String freqDiffD2 = bDataByteBean2.getByte12().substring(0, 1);                         //频差方向 0，1，2
                String b_signalCode = bDataByteBean2.getByte12().substring(1, 2);   //信令编号
                if (Integer.parseInt(freqDiffD2, 16) == 0) {
                    mTv_B_FreqDiffD.setText(getString(R.string.off));
                } else if (Integer.parseInt(freqDiffD2, 16) == 1) {
                    mTv_B_FreqDiffD.setText("+");
                } else if (Integer.parseInt(freqDiffD2, 16) == 2) {
                    mTv_B_FreqDiffD.setText("-");
                }

                // Stored zero-based and shown one-based, as for band A.
                String defaultSignalCode2 = "" + (Integer.parseInt(b_signalCode, 16) + 1);

                mTv_B_SignalCode.setText(defaultSignalCode2);

                String defaultStepFreq2 = InterphoneUtil.getStepFreqName(Integer.parseInt(bDataByteBean2.getByte14().substring(0, 1), 16));
                mTv_B_StepFreq.setText(defaultStepFreq2);


                //功率 & 信道带宽
                String b_powerAscan = MathUtil.hex2Binary(bDataByteBean2.getByte15());
                mSbtn_B_Power.setChecked(Integer.parseInt(b_powerAscan.substring(0, 1), 2) != 0);
                mSbtn_B_ChannelBandwidth.setChecked(Integer.parseInt(b_powerAscan.substring(1, 2), 2) != 0);

            }
        }
    }

    /**
     * Looks up every widget and wires the listener classes. Each widget gets its own
     * OnClickListener or OnSwitchBtnChangeListener instance, and each one works out which widget
     * it serves from the view id.
     */
    private void initUI() {
        datas = new ArrayList<>();
        mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band);
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);
        mSbtn_A_Power = inflate.findViewById(R.id.sbtn_A_power);
        mSbtn_A_ChannelBandwidth = inflate.findViewById(R.id.sbtn_A_channel_bandwidth);

        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
        mSbtn_B_Power = inflate.findViewById(R.id.sbtn_B_power);
        mSbtn_B_ChannelBandwidth = inflate.findViewById(R.id.sbtn_B_channel_bandwidth);
        mEt_A_Freq.setSeletionEnd();
        // setReservedDecimal(3, 3, null) is set on the frequency fields, while the offset fields
        // get FreqDiffFilter, whose rules are traced in its own comments.
        mEt_A_Freq.setReservedDecimal(3, 3, null);

        mEt_A_FreqDiff.setSeletionEnd();
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 3, null);

        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());
        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // The autocomplete entries come from the same getMuteList that the tone listeners test
        // against. A digital code picked from that list is therefore not rewritten by the
        // listener, only converted and stored.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // The icon buttons beside the tone fields open the tone list dialog; editView is set to
        // these buttons, not to the tone fields, and onItemClick switches on their ids.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());


        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Builds the dialog once with an empty title. onItemClick uses the id of editView, set by the
     * last click, to decide which widget to update and which byte of A_BAND_VFO_DATA or
     * B_BAND_VFO_DATA gets the picked position.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean aDiffBean = Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA); //a信道差
                DataByteBean bDiffBean = Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA); //b信道差
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:// 接收亚音A
                        // Tone picks take the entry from getMuteList by position, show it, and
                        // store its parseDecimalMute form in Byte06/07 for receive or Byte08/09
                        // for transmit.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String simulateMuteMatches = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        //静噪
                        aDiffBean.setByte06(simulateMuteMatches.substring(0, 2));
                        aDiffBean.setByte07(simulateMuteMatches.substring(2, 4));
                        break;
                    case R.id.iv_A_transmit_mute:  //发射亚音A
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String simulateMuteMatches1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        //静噪
                        aDiffBean.setByte08(simulateMuteMatches1.substring(0, 2));
                        aDiffBean.setByte09(simulateMuteMatches1.substring(2, 4));
                        break;
                    case R.id.tv_A_freq_diff_d: //其中0表示关 1表示正 2表示负
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        String topSignalCode1 = aDiffBean.getByte12().substring(1, 2);//信令1
                        // The position becomes the direction digit while the signal code digit is
                        // kept: picking "-" at position 2 with Byte12 "1a" gives "2a".
                        aDiffBean.setByte12(position + topSignalCode1);
                        break;
                    case R.id.tv_A_signal_code:  //信令编号（最大15） A信道
                        mTv_A_SignalCode.setText(datas.get(position));
                        String freqDiffD2 = aDiffBean.getByte12().substring(0, 1); //D
                        // The signal code goes in as the hex digit of the zero-based position:
                        // picking "11" at position 10 gives "a", so Byte12 "1a" for a plus
                        // direction. Positions run 0..14, one hex digit each.
                        aDiffBean.setByte12(freqDiffD2 + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));  //步进的频率
                        String stepFreq1 = aDiffBean.getByte14().substring(1, 2);
                        // The position replaces the first character of Byte14 and the second is
                        // kept. The position is written as a decimal number, so it fills a single
                        // character only while it is below 10.
                        aDiffBean.setByte14(position + stepFreq1);
                        break;

                    // The band B cases repeat band A's, applied to B_BAND_VFO_DATA and the B
                    // widgets.
                    case R.id.iv_B_receive_mute:     // 接收亚音B
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String simulateMuteMatches2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        //静噪
                        bDiffBean.setByte06(simulateMuteMatches2.substring(0, 2));
                        bDiffBean.setByte07(simulateMuteMatches2.substring(2, 4));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String simulateMuteMatches3 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        //静噪
                        bDiffBean.setByte08(simulateMuteMatches3.substring(0, 2));
                        bDiffBean.setByte09(simulateMuteMatches3.substring(2, 4));
                        break;
                    case R.id.tv_B_freq_diff_d: //其中0表示关 1表示正 2表示负
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        String topSignalCodeSb1 = bDiffBean.getByte12().substring(1, 2);//信令1
                        bDiffBean.setByte12(position + topSignalCodeSb1);
                        break;
                    case R.id.tv_B_signal_code:  //信令编号（最大15） B信道
                        mTv_B_SignalCode.setText(datas.get(position));
                        String freqDiffD2sb = bDiffBean.getByte12().substring(0, 1); //D
                        bDiffBean.setByte12(freqDiffD2sb + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));  //步进的频率
                        String stepFreq2sb = bDiffBean.getByte14().substring(1, 2);
                        bDiffBean.setByte14(position + stepFreq2sb);
                        break;
                }
            }
        });
    }


    /**
     * InputFilter for the offset fields: returning null accepts the typed text, "" rejects it, and
     * any other string replaces it. Text that already starts with a letter accepts anything, while
     * a letter typed into text that starts with a digit is rejected.
     */
    class FreqDiffFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String srIn = source.toString();
            String destIn = dest.toString();
            // This first check runs only when both the existing text and the new input are
            // non-empty.
            if (!(Objects.equals(destIn, "") || Objects.equals(srIn, ""))) {
                if (Character.isDigit(destIn.charAt(0)) && Character.isLetter(srIn.charAt(0))) {
                    //不能是D+数字,N/I这种形式
                    return "";
                } else if (Character.isLetter(destIn.charAt(0))) {
                    return null;
                }
            }
            // An empty source is a deletion; returning "" lets it go ahead, since nothing was
            // being inserted.
            if (TextUtils.isEmpty(srIn)) {   //删除
                return "";
            } else {
                if (srIn.equals(".") && destIn.length() == 0) {  //点不能为首位
                    return "0.";
                } else if (destIn.startsWith("0") && !destIn.contains(".") && !srIn.equals(".")) {  //0后须接小数点
                    return "." + srIn;
                } else {                                                              //点后最多三位
                    if (destIn.contains(".")) {
                        // dend minus the index of the point counts the point and the digits after
                        // it up to the edit end, and 4 means three decimals already exist: for
                        // "1.234" with the cursor at the end, 5 - 1 = 4, so the digit is rejected.
                        // A second "." is rejected here as well.
                        if ((dend - destIn.indexOf(".")) >= 4 || srIn.equals(".")) {
                            return "";
                        } else {
                            return null;
                        }
                    } else {
                        // Once two integer digits exist, a third digit gets a point in front of
                        // it: "12" then "3" gives "12.3". This keeps the whole part at two digits,
                        // in line with the 0..99.95 check in the listeners.
                        if (destIn.length() != 2 || srIn.equals(".")) {
                            return null;
                        } else {
                            return "." + srIn;
                        }
                    }
                }
            }

        }
    }


    /**
     * Prepares the dialog list for the clicked widget and remembers that widget in editView for
     * onItemClick. datas is cleared on every click, so the tone case leaves it empty and hands the
     * dialog getMuteList directly.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            editView = v;
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute:  //接收亚音A
                case R.id.iv_A_transmit_mute:  //发射亚音A
                case R.id.iv_B_receive_mute:    //  接收亚音B
                case R.id.iv_B_transmit_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d: //其中0表示关 1表示正 2表示负
                case R.id.tv_B_freq_diff_d: //其中0表示关 1表示正 2表示负
                    // The list order off, "+", "-" makes the picked position equal to the
                    // direction digit 0, 1 or 2 stored in Byte12.
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:    //0~14
                case R.id.tv_B_signal_code:
                    // Shows 1..15, while onItemClick stores positions 0..14; this matches the
                    // one-based display in setData.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:

                    // Step names come from InterphoneUtil.stepFreqs in array order, so a list
                    // position equals the step index written into Byte14.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    /**
     * Reads the switches' isChecked state and not the isON argument. A band switch writes 1 into
     * Byte10 when checked and 0 otherwise, and setData treats any nonzero Byte10 as checked.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isON) {
            DataByteBean aDiffBean = Variables.channelDataMap.get(Constants.A_BAND_VFO_DATA); //a信道差
            DataByteBean bDiffBean = Variables.channelDataMap.get(Constants.B_BAND_VFO_DATA); //b信道差
            switch (v.getId()) {
                case R.id.sbtn_A_freq_band: //此处只判断为A的波段 UHF&VHF
                    aDiffBean.setByte10(MathUtil.decimal2Hex(mSbtn_A_FreqBand.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_A_channel_bandwidth:
                case R.id.sbtn_A_power:
                    // Power and bandwidth share one case, so either toggle rewrites both positions
                    // 0 and 1 of Byte15's binary form from both switches' current states.
                    // StringUtil.set is called for those two positions only before binary2Hex
                    // turns the string back into a hex byte.
                    String setting = StringUtil.set(MathUtil.hex2Binary(aDiffBean.getByte15()), 0, mSbtn_A_Power.isChecked() ? "1" : "0");
                    setting = StringUtil.set(setting, 1, mSbtn_A_ChannelBandwidth.isChecked() ? "1" : "0");
                    aDiffBean.setByte15(MathUtil.binary2Hex(setting));
                    break;
                case R.id.sbtn_B_freq_band:
                    bDiffBean.setByte10(MathUtil.decimal2Hex(mSbtn_B_FreqBand.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_B_channel_bandwidth:
                case R.id.sbtn_B_power:
                    // Same rewrite of positions 0 and 1 of Byte15 for band B, from band B's power
                    // and bandwidth switches.
                    String setting2 = StringUtil.set(MathUtil.hex2Binary(bDiffBean.getByte15()), 0, mSbtn_B_Power.isChecked() ? "1" : "0");
                    setting2 = StringUtil.set(setting2, 1, mSbtn_B_ChannelBandwidth.isChecked() ? "1" : "0");
                    bDiffBean.setByte15(MathUtil.binary2Hex(setting2));
                    break;
            }
        }
    }

}

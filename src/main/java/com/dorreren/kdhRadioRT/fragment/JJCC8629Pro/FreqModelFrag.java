/*
 * Edits two sets of channel settings, side A and side B, held as two-character hex strings in the
 * shared Variables.channelDataMap entries 32768 and 32784 for side A and 32800 and 32816 for side
 * B. setData decodes those bytes into the widgets. Text listeners check each typed frequency,
 * offset and mute value and write accepted digits back into the same entries. Choice fields open
 * one shared list dialog, whose item handler writes the chosen bits, and switches write a band
 * bit. The caller asks isRightData whether any typed field still shows an error.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8629Pro;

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
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds no settings of its own: every edit goes straight into the DataByteBean objects in
 * Variables.channelDataMap, so other code reading that map sees changes as soon as a field is
 * accepted.
 */
public class FreqModelFrag extends Fragment {

    /**
     * Side A widgets. The four IconEditClearView fields are typed into and checked by the
     * listeners in initListener. The TextViews open the list dialog, and the SwitchButtons show
     * bits decoded in setData. The side B fields below mirror this set one for one.
     */
    private SwitchButton mSbtn_A_FreqBand;
    private IconEditClearView mEt_A_Freq;
    private IconEditClearView mEt_A_FreqDiff;
    private IconEditClearView mTv_A_ReceiveMute;
    private IconEditClearView mTv_A_TransmitMute;
    private TextView mTv_A_FreqDiffD;
    private TextView mTv_A_SignalCode;
    private TextView mTv_A_StepFreq;
    private TextView mTv_A_Power;
    private TextView mTv_A_Encryption;
    private TextView mTv_A_Scramble;
    private SwitchButton mSbtn_A_Band;

    private SwitchButton mSbtn_B_FreqBand;
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private IconEditClearView mTv_B_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_Power;
    private TextView mTv_B_Encryption;
    private TextView mTv_B_Scramble;
    private SwitchButton mSbtn_B_Band;

    /**
     * Root view. It is inflated once in onCreateView and reused on later calls, and initUI finds
     * every widget field inside it.
     */
    private View inflate;

    /**
     * Returns false when any of the eight typed fields on either side reports an error, and true
     * otherwise. The TextViews and switches are not checked because their values only come from
     * setData, the dialog lists or the switch state.
     */
    public boolean isRightData() {
        // Focus is dropped first, so a field that is still being edited loses focus and runs its
        // focus-loss handling before its error flag is read.
        clearInputFocus();
        if (mEt_A_Freq.isHasError() ||
                mEt_A_FreqDiff.isHasError() ||
                mTv_A_ReceiveMute.isHasError() ||
                mTv_A_TransmitMute.isHasError() ||
                mEt_B_Freq.isHasError() ||
                mEt_B_FreqDiff.isHasError() ||
                mTv_B_ReceiveMute.isHasError() ||
                mTv_B_TransmitMute.isHasError()) {
            return false;
        }
        return true;
    }

    /**
     * Clears focus from the inner input of each of the eight typed fields, in the same order
     * isRightData checks them.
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
     * Item texts for the choice field that was clicked last. OnClickListener rebuilds it on each
     * click, and onItemClick reads the chosen label from it by position. It stays empty for the
     * mute icons, which use the mute list instead.
     */
    private ArrayList<String> datas;
    /**
     * One list dialog shared by every choice field. initDialog creates it, OnClickListener fills
     * it, and its onItemClick applies the chosen item.
     */
    private ListViewDialog mDialog;
    /**
     * The view whose click last filled the dialog. onItemClick switches on its id to decide which
     * label and which bytes to change.
     */
    private View editView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building and filling happen only on the first call, so a later onCreateView returns the
        // same view without rereading the map.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_freq_jjcc8629pro, null);
            // initUI must run first because initDialog, initListener and setData all use the
            // widget fields it looks up.
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    /**
     * Gives each of the eight typed fields one listener. OnTextChanged checks every edit and
     * either writes bytes and clears the error, or sets an error message and leaves those bytes
     * unchanged. onFocusChange calls InterphoneUtil.isRepairZero when the field loses focus. The A
     * and B listeners differ only in their views and map keys.
     */
    private void initListener() {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." is treated like empty text and gets the range message instead of
                // being parsed.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                // The band byte (byte02 of the 32784 entry) is written as soon as the value lies
                // in either range: 0 for the VHF range and 1 for the UHF range. This happens
                // before the step check below, so an in-range value that fails that check still
                // updates the band byte. setData reads any nonzero value there back as the band
                // switch being on.
                Double d = KDHMath.DoubleValue(s);
                if (d >= Variables.freqScopeVhfMin && d <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(0));
                } else if (d >= Variables.freqScopeUhfMin && d <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    // A value outside both ranges shows the message formatted with the VHF limits
                    // and returns without touching the frequency digits.
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // Scaling by 100000 moves the fifth decimal into the units place, so the check
                // accepts only values whose last digit is 0 or 5. For example, 145.50125 gives
                // 14550125 and passes, while 145.50001 gives 14550001 and is rejected.
                if (InterphoneUtil.getDouble(d * 100000) % 5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    // Locale.US fixes the decimal separator as ".", so the replace below removes
                    // it on every device locale. For example, 145.5 formats to "145.50000", which
                    // becomes the eight characters "14550000".
                    DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] chars = df.format(d).replace(".", "").toCharArray();
                    // Each digit is stored as one byte string with a leading "0". Tracing 145.5:
                    // byte00 is "01", byte01 is "04", byte02 is "05", byte03 is "05", and byte04
                    // to byte07 are "00". setData reverses this by parsing each byte and joining
                    // the digits.
                    Variables.channelDataMap.get(32768).setByte07("0" + String.valueOf(chars[7]));
                    Variables.channelDataMap.get(32768).setByte06("0" + String.valueOf(chars[6]));
                    Variables.channelDataMap.get(32768).setByte05("0" + String.valueOf(chars[5]));
                    Variables.channelDataMap.get(32768).setByte04("0" + String.valueOf(chars[4]));
                    Variables.channelDataMap.get(32768).setByte03("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(32768).setByte02("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(32768).setByte01("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(32768).setByte00("0" + String.valueOf(chars[0]));
                    mEt_A_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });
        // Offset field for side A. Its digits go into byte04 to byte10 of the 32784 entry. The
        // lower bytes of that entry are written elsewhere: byte00, byte01 and byte03 by the dialog
        // and switch handlers, and byte02 by the frequency listener.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double d = KDHMath.DoubleValue(s.toString());
                // The range is written as a negated test, so a NaN value, which fails both
                // comparisons, also lands in the error branch.
                if (!(d >= 0 && d <= 999.9995)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else {
                    // Scaling by 10000 makes the check accept only multiples of 0.0005. For
                    // example, 12.5005 gives 125005 and passes, while 12.5003 gives 125003 and is
                    // rejected.
                    if (InterphoneUtil.getDouble(d * 10000) % 5 != 0) {
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        // The three integer and four decimal places give exactly seven digits once
                        // the dot is removed. For example, 5.6 becomes "005.6000", then "0056000".
                        DecimalFormat df = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US));
                        char[] chars = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                        // The digits fill byte04 to byte10 in reading order. Tracing 5.6: byte04
                        // is "00", byte05 is "00", byte06 is "05", byte07 is "06", and byte08 to
                        // byte10 are "00".
                        Variables.channelDataMap.get(32784).setByte04("0" + String.valueOf(chars[0]));
                        Variables.channelDataMap.get(32784).setByte05("0" + String.valueOf(chars[1]));
                        Variables.channelDataMap.get(32784).setByte06("0" + String.valueOf(chars[2]));
                        Variables.channelDataMap.get(32784).setByte07("0" + String.valueOf(chars[3]));
                        Variables.channelDataMap.get(32784).setByte08("0" + String.valueOf(chars[4]));
                        Variables.channelDataMap.get(32784).setByte09("0" + String.valueOf(chars[5]));
                        Variables.channelDataMap.get(32784).setByte10("0" + String.valueOf(chars[6]));
                        mEt_A_FreqDiff.setErrorInfo("");
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The offset fields pass 7 to isRepairZero where the frequency fields pass 5.
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 7);
            }
        });
        // Side B frequency: the same checks as side A. The band byte goes to the 32816 entry and
        // the eight digits to the 32800 entry, the pair setData reads for side B.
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
                Double d = KDHMath.DoubleValue(s);
                if (d >= Variables.freqScopeVhfMin && d <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(0));
                } else if (d >= Variables.freqScopeUhfMin && d <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                if (InterphoneUtil.getDouble(d * 100000) % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] chars = df.format(d).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(32800).setByte07("0" + String.valueOf(chars[7]));
                    Variables.channelDataMap.get(32800).setByte06("0" + String.valueOf(chars[6]));
                    Variables.channelDataMap.get(32800).setByte05("0" + String.valueOf(chars[5]));
                    Variables.channelDataMap.get(32800).setByte04("0" + String.valueOf(chars[4]));
                    Variables.channelDataMap.get(32800).setByte03("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(32800).setByte02("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(32800).setByte01("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(32800).setByte00("0" + String.valueOf(chars[0]));
                    mEt_B_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }
        });
        // Side B offset: the same range and step checks as side A, writing byte04 to byte10 of the
        // 32816 entry.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double d = KDHMath.DoubleValue(s.toString());
                if (!(d >= 0 && d <= 999.9995)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else {
                    if (InterphoneUtil.getDouble(d * 10000) % 5 != 0) {
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        DecimalFormat df = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US));
                        char[] chars = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                        Variables.channelDataMap.get(32816).setByte04("0" + String.valueOf(chars[0]));
                        Variables.channelDataMap.get(32816).setByte05("0" + String.valueOf(chars[1]));
                        Variables.channelDataMap.get(32816).setByte06("0" + String.valueOf(chars[2]));
                        Variables.channelDataMap.get(32816).setByte07("0" + String.valueOf(chars[3]));
                        Variables.channelDataMap.get(32816).setByte08("0" + String.valueOf(chars[4]));
                        Variables.channelDataMap.get(32816).setByte09("0" + String.valueOf(chars[5]));
                        Variables.channelDataMap.get(32816).setByte10("0" + String.valueOf(chars[6]));
                        mEt_B_FreqDiff.setErrorInfo("");
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 7);
                }
            }
        });
        // Side A receive mute accepts three kinds of text. The first is a code starting with "D"
        // and ending in "N" or "I". The second is a number starting with a digit within
        // Constants.MUTE_SCOPE_MIN to MUTE_SCOPE_MAX. The third is the exact word "OFF". Anything
        // else, including empty text, shows the mute range message and writes nothing.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The bean is fetched on every edit rather than cached, so the listener always
                // writes into whatever object the map holds at that moment.
                DataByteBean freqBeanA = Variables.channelDataMap.get(32768);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                // Code-style text goes through InterphoneUtil.matchSimulateMute. The field text is
                // replaced with the matched form only when the typed text is not already an entry
                // of the mute list. The bytes are always built from the matched form.
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String simulate = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_A_ReceiveMute.setInputInfo(simulate);
                    }
                    mTv_A_ReceiveMute.clearError();
                    String muteStr = InterphoneUtil.parseDecimalMute(simulate);
                    // The parseDecimalMute result is split after its first two characters: those
                    // go to byte08 and the rest to byte09. setData joins byte08 and byte09 again
                    // and passes them to parseHexMute.
                    freqBeanA.setByte08(muteStr.substring(0, 2));
                    freqBeanA.setByte09(muteStr.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    // isDoubleOrFloat guards Double.valueOf. Text that fails the guard is taken as
                    // 0.0 and then goes through the same range check as a parsed number.
                    Double d = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (d >= Constants.MUTE_SCOPE_MIN && d <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_ReceiveMute.clearError();
                        String muteStr = InterphoneUtil.parseDecimalMute(s.toString());
                        freqBeanA.setByte08(muteStr.substring(0, 2));
                        freqBeanA.setByte09(muteStr.substring(2));
                    } else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_A_ReceiveMute.clearError();
                    freqBeanA.setByte08("00");
                    freqBeanA.setByte09("00");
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
        // Side A transmit mute follows the same rules as receive mute but writes byte10 and byte11
        // of the 32768 entry.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean freqBeanA = Variables.channelDataMap.get(32768);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String simulate = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_A_TransmitMute.setInputInfo(simulate);
                    }
                    mTv_A_TransmitMute.clearError();
                    String muteStr = InterphoneUtil.parseDecimalMute(simulate);
                    freqBeanA.setByte10(muteStr.substring(0, 2));
                    freqBeanA.setByte11(muteStr.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    Double d = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (d >= Constants.MUTE_SCOPE_MIN && d <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_TransmitMute.clearError();
                        String muteStr = InterphoneUtil.parseDecimalMute(s.toString());
                        freqBeanA.setByte10(muteStr.substring(0, 2));
                        freqBeanA.setByte11(muteStr.substring(2));
                    } else mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_A_TransmitMute.clearError();
                    freqBeanA.setByte10("00");
                    freqBeanA.setByte11("00");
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
        // Side B receive mute writes byte08 and byte09 of the 32800 entry. It accepts the same
        // three kinds of text as side A.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean freqBeanB = Variables.channelDataMap.get(32800);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String simulate = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_B_ReceiveMute.setInputInfo(simulate);
                    }
                    mTv_B_ReceiveMute.clearError();
                    String muteStr = InterphoneUtil.parseDecimalMute(simulate);
                    freqBeanB.setByte08(muteStr.substring(0, 2));
                    freqBeanB.setByte09(muteStr.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    // Side B parses with a try/catch instead of isDoubleOrFloat. Digit-first text
                    // that cannot be parsed shows the range message and returns without writing
                    // bytes.
                    Double d;
                    try {
                        d = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    if (d >= Constants.MUTE_SCOPE_MIN && d <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_ReceiveMute.clearError();
                        String muteStr = InterphoneUtil.parseDecimalMute(s.toString());
                        freqBeanB.setByte08(muteStr.substring(0, 2));
                        freqBeanB.setByte09(muteStr.substring(2));
                    } else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_B_ReceiveMute.clearError();
                    freqBeanB.setByte08("00");
                    freqBeanB.setByte09("00");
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
        // Side B transmit mute: the same rules as side B receive, writing byte10 and byte11 of the
        // 32800 entry.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean freqBeanB = Variables.channelDataMap.get(32800);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String simulate = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_B_TransmitMute.setInputInfo(simulate);
                    }
                    mTv_B_TransmitMute.clearError();
                    String muteStr = InterphoneUtil.parseDecimalMute(simulate);
                    freqBeanB.setByte10(muteStr.substring(0, 2));
                    freqBeanB.setByte11(muteStr.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    Double d;
                    try {
                        d = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    if (d >= Constants.MUTE_SCOPE_MIN && d <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_TransmitMute.clearError();
                        String muteStr = InterphoneUtil.parseDecimalMute(s.toString());
                        freqBeanB.setByte10(muteStr.substring(0, 2));
                        freqBeanB.setByte11(muteStr.substring(2));
                    } else mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_B_TransmitMute.clearError();
                    freqBeanB.setByte10("00");
                    freqBeanB.setByte11("00");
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
     * Decodes all four map entries into the widgets, side A first and then side B in the same
     * order. It is public, so a caller can rerun it after the map changes. The first run comes
     * from onCreateView after initListener.
     */
    public void setData() {
        DataByteBean freqBeanA = Variables.channelDataMap.get(32768);
        DataByteBean channelBeanA = Variables.channelDataMap.get(32784);
        // Any nonzero band byte turns the switch on. The frequency listener writes 0 for the VHF
        // range and 1 for the UHF range.
        boolean isFreqBandA = Integer.parseInt(channelBeanA.getByte02(), 16) != 0;
        mSbtn_A_FreqBand.setChecked(isFreqBandA);
        // Each byte holds one digit, so parsing it and joining the results rebuilds the frequency
        // text. For example, bytes "01","04","05","05","00","00","00","00" give "145.50000".
        String freqAStr = "" + Integer.parseInt(freqBeanA.getByte00(),16) + Integer.parseInt(freqBeanA.getByte01(),16) + Integer.parseInt(freqBeanA.getByte02(),16) + "." +
                Integer.parseInt(freqBeanA.getByte03(),16) + Integer.parseInt(freqBeanA.getByte04(),16) + Integer.parseInt(freqBeanA.getByte05(),16)+
                Integer.parseInt(freqBeanA.getByte06(),16)+Integer.parseInt(freqBeanA.getByte07(),16);
        // && binds tighter than ||, so this reads as (inside the UHF range) or (inside the VHF
        // range).
        boolean isContain = KDHMath.DoubleValue(freqAStr) >= Variables.freqScopeUhfMin && KDHMath.DoubleValue(freqAStr) <= Variables.freqScopeUhfMax ||
        KDHMath.DoubleValue(freqAStr) >= Variables.freqScopeVhfMin && KDHMath.DoubleValue(freqAStr) <=Variables.freqScopeVhfMax;
        DecimalFormat df = new DecimalFormat("000.00000");
        // A stored frequency outside both ranges leaves the field empty instead of showing it.
        mEt_A_Freq.setInputInfo(isContain ? freqAStr:"");
        // The seven offset digits from byte04 to byte10 are joined around a dot after the third
        // digit, then reformatted. For example, "0","0","5","6","0","0","0" give "005.6000".
        String freqStrA = new DecimalFormat("000.0000").format(KDHMath.DoubleValue("" + Integer.parseInt(channelBeanA.getByte04(),16) + Integer.parseInt(channelBeanA.getByte05(),16) + Integer.parseInt(channelBeanA.getByte06(),16) + "." +
                Integer.parseInt(channelBeanA.getByte07(),16) + Integer.parseInt(channelBeanA.getByte08(),16) + Integer.parseInt(channelBeanA.getByte09(),16) +Integer.parseInt(channelBeanA.getByte10(),16)));
        // A zero offset is shown as "0" instead of "000.0000".
        mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(freqStrA) == 0.0000 ? "0" : freqStrA);
        // byte08 and byte09 are joined back into the one string parseHexMute takes; the transmit
        // pair uses byte10 and byte11.
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(freqBeanA.getByte08() + freqBeanA.getByte09()));
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(freqBeanA.getByte10() + freqBeanA.getByte11()));
        // The flag byte carries two values that the dialog writes separately. The offset direction
        // goes in its first hex character and the signal code in its second.
        int[] flagA = MathUtil.hex2BinaryInt(freqBeanA.getByte14());
        // Indexes 3, 2, 1 and 0 are joined in that order, so index 3 is the most significant bit
        // of the four-bit code. For example, flags 1,0,1,0 at indexes 0 to 3 give "0101", which is
        // 5.
        String rateA = "" + Objects.requireNonNull(flagA)[3] + flagA[2] + flagA[1] + flagA[0];
        // Index 4 means "+" and index 5 means "-", checked in that order. If neither is set, the
        // label shows off. The dialog writes 1 or 2 into the first hex character for these two
        // cases.
        if (flagA[4] == 1) {
            mTv_A_FreqDiffD.setText("+");
        } else if (flagA[5] == 1) {
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }
        // The stored code counts from 0 and the label counts from 1. A stored 5 shows as "6", and
        // the dialog list "1" to "15" maps back by position.
        int sigCodeA = Integer.parseInt(rateA, 2);
        mTv_A_SignalCode.setText(String.valueOf(sigCodeA +1));
        // The step byte is an index: the dialog stores the chosen position of
        // InterphoneUtil.stepFreqs, and getStepFreqName turns it back into a label.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(channelBeanA.getByte03(),16)));
        // Power is read from the second hex character of byte00: '1' is low, '2' is mid, and
        // anything else is high.
        if (channelBeanA.getByte00().substring(1, 2).charAt(0) == '1') {
            mTv_A_Power.setText(getString(R.string.low_power));
        } else if (channelBeanA.getByte00().substring(1, 2).charAt(0) == '2') {
            mTv_A_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_A_Power.setText(getString(R.string.high_power));
        }
        // Scramble is read from the first hex character of the same byte00: '1' is Scram1, '2' is
        // Scram2, and anything else is off.
        if (channelBeanA.getByte00().substring(0, 1).charAt(0) == '1') {
            mTv_A_Scramble.setText("Scram1");
        } else if (channelBeanA.getByte00().substring(0, 1).charAt(0) == '2') {
            mTv_A_Scramble.setText("Scram2");
        } else {
            mTv_A_Scramble.setText(getString(R.string.off));
        }

        // Encryption is two bits of byte01, with index 5 as the high bit and index 4 as the low
        // bit. The values 00, 01, 10 and 11 show off, DCP1, DCP2 and DCP3, matching dialog
        // positions 0 to 3.
        int[] bToBIntA = MathUtil.hex2BinaryInt(channelBeanA.getByte01());
        if (bToBIntA[5] == 0) {
            if (bToBIntA[4] == 0) {
                mTv_A_Encryption.setText(getString(R.string.off));
            }else{
                mTv_A_Encryption.setText("DCP1");
            }
        }else{
            if (bToBIntA[4] == 0) {
                mTv_A_Encryption.setText("DCP2");
            }else{
                mTv_A_Encryption.setText("DCP3");
            }
        }
        // Index 6 of the same byte01 drives the band switch. OnSwitchBtnChangeListener writes this
        // bit back.
        if (bToBIntA[6] == 0) {
            mSbtn_A_Band.setChecked(false);
        } else {
            mSbtn_A_Band.setChecked(true);
        }

        // Side B decoding repeats side A exactly, reading the 32800 and 32816 entries.
        DataByteBean freqBeanB = Variables.channelDataMap.get(32800);
        DataByteBean channelBeanB = Variables.channelDataMap.get(32816);
        boolean isFreqBandB = Integer.parseInt(channelBeanB.getByte02(), 16) != 0;
        mSbtn_B_FreqBand.setChecked(isFreqBandB);
        String freqBStr = "" + Integer.parseInt(freqBeanB.getByte00(),16) + Integer.parseInt(freqBeanB.getByte01(),16) + Integer.parseInt(freqBeanB.getByte02(),16) + "." +
                Integer.parseInt(freqBeanB.getByte03(),16) + Integer.parseInt(freqBeanB.getByte04(),16) + Integer.parseInt(freqBeanB.getByte05(),16)+
                Integer.parseInt(freqBeanB.getByte06(),16)+Integer.parseInt(freqBeanB.getByte07(),16);
        boolean isContainB = KDHMath.DoubleValue(freqBStr) >= Variables.freqScopeUhfMin && KDHMath.DoubleValue(freqBStr) <= Variables.freqScopeUhfMax ||
                KDHMath.DoubleValue(freqBStr) >= Variables.freqScopeVhfMin && KDHMath.DoubleValue(freqBStr) <=Variables.freqScopeVhfMax;
        DecimalFormat dfB = new DecimalFormat("000.00000");
        mEt_B_Freq.setInputInfo(isContainB ? freqBStr:"");
        String freqStrB = new DecimalFormat("000.0000").format(KDHMath.DoubleValue("" + Integer.parseInt(channelBeanB.getByte04(),16) + Integer.parseInt(channelBeanB.getByte05(),16) + Integer.parseInt(channelBeanB.getByte06(),16) + "." +
                Integer.parseInt(channelBeanB.getByte07(),16) + Integer.parseInt(channelBeanB.getByte08(),16) + Integer.parseInt(channelBeanB.getByte09(),16) +Integer.parseInt(channelBeanB.getByte10(),16)));
        mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(freqStrB) == 0.0000 ? "0" : freqStrB);
        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(freqBeanB.getByte08() + freqBeanB.getByte09()));
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(freqBeanB.getByte10() + freqBeanB.getByte11()));
        int[] flagB = MathUtil.hex2BinaryInt(freqBeanB.getByte14());
        String rateB = "" + Objects.requireNonNull(flagB)[3] + flagB[2] + flagB[1] + flagB[0];
        if (flagB[4] == 1) {
            mTv_B_FreqDiffD.setText("+");
        } else if (flagB[5] == 1) {
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }
        int sigCodeB = Integer.parseInt(rateB, 2);
        mTv_B_SignalCode.setText(String.valueOf(sigCodeB +1));
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(channelBeanB.getByte03(),16)));
        if (channelBeanB.getByte00().substring(1, 2).charAt(0) == '1') {
            mTv_B_Power.setText(getString(R.string.low_power));
        } else if (channelBeanB.getByte00().substring(1, 2).charAt(0) == '2') {
            mTv_B_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_B_Power.setText(getString(R.string.high_power));
        }
        if (channelBeanB.getByte00().substring(0, 1).charAt(0) == '1') {
            mTv_B_Scramble.setText("Scram1");
        } else if (channelBeanB.getByte00().substring(0, 1).charAt(0) == '2') {
            mTv_B_Scramble.setText("Scram2");
        } else {
            mTv_B_Scramble.setText(getString(R.string.off));
        }

        int[] bToBIntB = MathUtil.hex2BinaryInt(channelBeanB.getByte01());
        if (bToBIntB[5] == 0) {
            if (bToBIntB[4] == 0) {
                mTv_B_Encryption.setText(getString(R.string.off));
            }else{
                mTv_B_Encryption.setText("DCP1");
            }
        }else{
            if (bToBIntB[4] == 0) {
                mTv_B_Encryption.setText("DCP2");
            }else{
                mTv_B_Encryption.setText("DCP3");
            }
        }
        if (bToBIntB[6] == 0) {
            mSbtn_B_Band.setChecked(false);
        } else {
            mSbtn_B_Band.setChecked(true);
        }
    }

    /**
     * Looks up every widget in the cached root and sets input limits. It then attaches the click
     * and switch listeners that feed the shared dialog and the band bits.
     */
    private void initUI() {
        // The item list is created here, so it exists before any click can clear or fill it.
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
        mTv_A_Encryption = inflate.findViewById(R.id.tv_A_encryption);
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
        mTv_B_Encryption = inflate.findViewById(R.id.tv_B_encryption);
        mTv_B_Scramble = inflate.findViewById(R.id.tv_B_scramble);
        mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band);


        mEt_A_Freq.setSeletionEnd();
        // The 3 and 5 match the integer and decimal widths of the "000.00000" pattern the
        // frequency listener formats with.
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // Offset fields use FreqDiffFilter instead of setReservedDecimal. The filter caps input at
        // three integer and four decimal digits, matching the "000.0000" pattern.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        // Mute fields take three integer digits and one decimal; only side A mute fields get the
        // autocomplete list.
        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);

        // Each clickable view gets its own OnClickListener instance. All of them share the
        // fragment's editView, datas and mDialog, so only the last click decides what the dialog
        // changes.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // The frequency band switch gets the same listener class as the band switch. That listener
        // only handles the sbtn_A_band and sbtn_B_band ids, so toggling this switch writes no
        // bytes.
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mTv_A_Encryption.setOnClickListener(new OnClickListener());
        mTv_A_Scramble.setOnClickListener(new OnClickListener());
        mSbtn_A_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mTv_B_Encryption.setOnClickListener(new OnClickListener());
        mTv_B_Scramble.setOnClickListener(new OnClickListener());
        mSbtn_B_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Creates the shared dialog with an empty title. Its item handler reads editView to find the
     * clicked field. It sets the label from datas, or from the mute list for mute icons, and
     * rewrites the matching bytes of the four map entries.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four beans are fetched on each click, whichever field is being changed.
                DataByteBean freqBeanA = Variables.channelDataMap.get(32768);
                DataByteBean channelBeanA = Variables.channelDataMap.get(32784);
                DataByteBean freqBeanB = Variables.channelDataMap.get(32800);
                DataByteBean channelBeanB = Variables.channelDataMap.get(32816);
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:
                        // Mute items index InterphoneUtil.getMuteList() directly, because
                        // OnClickListener leaves datas empty for mute icons. The chosen mute is
                        // split into two bytes the same way the text listener does it.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String hexA = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        freqBeanA.setByte08(hexA.substring(0, 2));
                        freqBeanA.setByte09(hexA.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String hexA2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        freqBeanA.setByte10(hexA2.substring(0, 2));
                        freqBeanA.setByte11(hexA2.substring(2));
                        break;
                    // The position becomes the first hex character of byte14 and the existing
                    // second character is kept. With byte14 "35", choosing "+" at position 1 gives
                    // "15".
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        freqBeanA.setByte14(position + freqBeanA.getByte14().substring(1, 2));
                        break;
                    // The position, written as one hex digit, replaces the second character of
                    // byte14 and the first character is kept. Choosing "15", position 14, stores
                    // "e" there.
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        freqBeanA.setByte14(freqBeanA.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step list position itself is stored, and setData passes it back to
                        // getStepFreqName.
                        channelBeanA.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_power:
                        // The label is set before the byte is decoded. If hex2BinaryInt returns
                        // null, the method returns with the new label shown and byte00 unchanged.
                        mTv_A_Power.setText(datas.get(position));
                        int[] ids = MathUtil.hex2BinaryInt(channelBeanA.getByte00());
                        if (ids == null) {
                            return;
                        }
                        // The list order is high, low, mid, so position 1 sets index 0, position 2
                        // sets index 1, and position 0 clears indexes 0 to 3. setData reads these
                        // back as '1' and '2' in the second hex character.
                        switch (position) {
                            case 1:
                                ids[0] = 1;
                                ids[1] = 0;
                                ids[2] = 0;
                                ids[3] = 0;
                                break;
                            case 2:
                                ids[0] = 0;
                                ids[1] = 1;
                                ids[2] = 0;
                                ids[3] = 0;
                                break;
                            default:
                                ids[0] = 0;
                                ids[1] = 0;
                                ids[2] = 0;
                                ids[3] = 0;
                                break;
                        }
                        // Indexes 4 to 7, which hold scramble, are carried through unchanged.
                        // Power and scramble share byte00 without overwriting each other.
                        channelBeanA.setByte00(MathUtil.binaryInt2Hex(ids, 2));
                        break;
                    // Positions 0 to 3 (off, DCP1, DCP2, DCP3) set indexes 5 and 4 to 00, 01, 10
                    // and 11. Index 6, the band bit in the same byte, is kept.
                    case R.id.tv_A_encryption:
                        mTv_A_Encryption.setText(datas.get(position));
                        int[] idMaskA = MathUtil.hex2BinaryInt(channelBeanA.getByte01());
                        if (idMaskA == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                idMaskA[5] = 0;
                                idMaskA[4] = 1;
                                break;
                            case 2:
                                idMaskA[5] = 1;
                                idMaskA[4] = 0;
                                break;
                            case 3:
                                idMaskA[5] = 1;
                                idMaskA[4] = 1;
                                break;
                            default:
                                idMaskA[5] = 0;
                                idMaskA[4] = 0;
                                break;
                        }
                        channelBeanA.setByte01(MathUtil.binaryInt2Hex(idMaskA, 2));
                        break;
                    // Position 1 sets index 4 and position 2 sets index 5, and any other position
                    // clears indexes 4 to 7. Indexes 0 to 3, which hold power, are kept.
                    case R.id.tv_A_scramble:
                        mTv_A_Scramble.setText(datas.get(position));
                        int[] scA = MathUtil.hex2BinaryInt(channelBeanA.getByte00());
                        if (scA == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                scA[4] = 1;
                                scA[5] = 0;
                                scA[6] = 0;
                                scA[7] = 0;
                                break;
                            case 2:
                                scA[4] = 0;
                                scA[5] = 1;
                                scA[6] = 0;
                                scA[7] = 0;
                                break;
                            default:
                                scA[4] = 0;
                                scA[5] = 0;
                                scA[6] = 0;
                                scA[7] = 0;
                                break;
                        }
                        channelBeanA.setByte00(MathUtil.binaryInt2Hex(scA, 2));
                        break;
                    // Side B cases below repeat side A exactly, writing into the 32800 and 32816
                    // entries.
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String hexB = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        freqBeanB.setByte08(hexB.substring(0, 2));
                        freqBeanB.setByte09(hexB.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String hexB2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        freqBeanB.setByte10(hexB2.substring(0, 2));
                        freqBeanB.setByte11(hexB2.substring(2));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        freqBeanB.setByte14(position + freqBeanB.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        freqBeanB.setByte14(freqBeanB.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        channelBeanB.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(position));
                        int[] idsB = MathUtil.hex2BinaryInt(channelBeanB.getByte00());
                        if (idsB == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                idsB[0] = 1;
                                idsB[1] = 0;
                                idsB[2] = 0;
                                idsB[3] = 0;
                                break;
                            case 2:
                                idsB[0] = 0;
                                idsB[1] = 1;
                                idsB[2] = 0;
                                idsB[3] = 0;
                                break;
                            default:
                                idsB[0] = 0;
                                idsB[1] = 0;
                                idsB[2] = 0;
                                idsB[3] = 0;
                                break;
                        }
                        channelBeanB.setByte00(MathUtil.binaryInt2Hex(idsB, 2));
                        break;
                    case R.id.tv_B_encryption:
                        mTv_B_Encryption.setText(datas.get(position));
                        int[] idMaskB = MathUtil.hex2BinaryInt(channelBeanB.getByte01());
                        if (idMaskB == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                idMaskB[5] = 0;
                                idMaskB[4] = 1;
                                break;
                            case 2:
                                idMaskB[5] = 1;
                                idMaskB[4] = 0;
                                break;
                            case 3:
                                idMaskB[5] = 1;
                                idMaskB[4] = 1;
                                break;
                            default:
                                idMaskB[5] = 0;
                                idMaskB[4] = 0;
                                break;
                        }
                        channelBeanB.setByte01(MathUtil.binaryInt2Hex(idMaskB, 2));
                        break;
                    case R.id.tv_B_scramble:
                        mTv_B_Scramble.setText(datas.get(position));
                        int[] scB = MathUtil.hex2BinaryInt(channelBeanB.getByte00());
                        if (scB == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                scB[4] = 1;
                                scB[5] = 0;
                                scB[6] = 0;
                                scB[7] = 0;
                                break;
                            case 2:
                                scB[4] = 0;
                                scB[5] = 1;
                                scB[6] = 0;
                                scB[7] = 0;
                                break;
                            default:
                                scB[4] = 0;
                                scB[5] = 0;
                                scB[6] = 0;
                                scB[7] = 0;
                                break;
                        }
                        channelBeanB.setByte00(MathUtil.binaryInt2Hex(scB, 2));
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
     * Writes the band bit, index 6 of byte01, for whichever band switch fired. It reads the
     * switch's current checked state rather than the isSwitch argument.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isSwitch) {
            DataByteBean channelBeanA = Variables.channelDataMap.get(32784);
            DataByteBean channelBeanB = Variables.channelDataMap.get(32816);
            // Both sides are decoded before the id is known. A null result for either side stops
            // the handler even when the other side fired.
            int[] idsA = MathUtil.hex2BinaryInt(channelBeanA.getByte01());
            int[] idsB = MathUtil.hex2BinaryInt(channelBeanB.getByte01());
            if (idsA == null || idsB == null) return;
            switch (view.getId()) {
                case R.id.sbtn_A_band:
                    idsA[6] = mSbtn_A_Band.isChecked() ? 1 : 0;
                    channelBeanA.setByte01(MathUtil.binaryInt2Hex(idsA, 2));
                    break;
                case R.id.sbtn_B_band:
                    idsB[6] = mSbtn_B_Band.isChecked() ? 1 : 0;
                    channelBeanB.setByte01(MathUtil.binaryInt2Hex(idsB, 2));
                    break;
                // The frequency band switches share this listener and reach this branch, so they
                // change no bytes.
                default:
                    break;
            }
        }
    }


    /**
     * Records the clicked view and loads the dialog with that field's choices. The item order in
     * each list must stay in step with the position mapping in initDialog and the decoding in
     * setData.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stored before anything else, because onItemClick later decides what to change only
            // from this view's id.
            editView = v;
            // Cleared on every click so the choices of one field never carry over into another.
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // Mute icons give the dialog the mute list itself, and onItemClick indexes
                    // that same list.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Fifteen codes, "1" to "15". Position 0 to 14 fits the single hex digit
                    // onItemClick writes.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                // Order off, "+", "-" gives positions 0, 1 and 2. These become the first hex
                // character of byte14, which setData reads back through indexes 4 and 5.
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_scramble:
                case R.id.tv_B_scramble:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add("Scram1");
                    datas.add("Scram2");
                    mDialog.setDataList(datas);
                    break;
                // Order high, low, mid must stay as is: position 1 sets power index 0 and position
                // 2 sets index 1 in onItemClick.
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    datas.add(getString(R.string.mid_power));
                    mDialog.setDataList(datas);
                    break;
                // The step list is InterphoneUtil.stepFreqs in order, so the stored step byte is
                // an index into that array.
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                // Positions 0 to 3 line up with the four two-bit encryption values onItemClick
                // writes.
                case R.id.tv_A_encryption:
                case R.id.tv_B_encryption:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add("DCP1");
                    datas.add("DCP2");
                    datas.add("DCP3");
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    /**
     * Limits offset typing to at most three integer digits and four decimals, adding the dot
     * itself where needed. Returning null keeps the typed text, an empty string drops it, and any
     * other string replaces it.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String add = source.toString();
            String sin = dest.toString();
            // When both strings are non-empty, a letter typed into text that starts with a digit
            // is dropped. Text that already starts with a letter accepts anything.
            if (!Objects.equals(sin, "") && !Objects.equals(add, "")) {
                if (Character.isDigit(sin.charAt(0)) && Character.isLetter(add.charAt(0))) {
                    return "";
                } else if (Character.isLetter(sin.charAt(0))) {
                    return null;
                }
            }
            // An empty source is a deletion, and returning "" for it lets the deletion go through
            // as is.
            if (TextUtils.isEmpty(add)) {
                return "";
            }
            // A "." typed into an empty field becomes "0.".
            if (add.equals(".") && sin.length() == 0) {
                return "0.";
            } else if (sin.startsWith("0") && !sin.contains(".") && !add.equals(".")) {
                return "." + add;
            } else {
                if (sin.contains(".")) {
                    // Decimals are counted from the dot to the edit end. With "12.345" and the
                    // cursor at the end, 6 minus 2 is 4, so one more digit fits. At "12.3456", 7
                    // minus 2 is 5, so further digits are dropped. A second "." is always dropped
                    // here.
                    if (dend - sin.indexOf(".") < 5 && !add.equals(".")) {
                        return null;
                    } else {
                        return "";
                    }
                } else if (sin.length() == 3 && !add.equals(".")) {
                    return "." + add;
                } else {
                    // Other cases, such as a digit added to fewer than three integer digits or a
                    // "." after a nonzero integer part, are kept unchanged.
                    return null;
                }
            }
        }
    }

}

/*
 * Edits the settings of two radio channel slots, A and B, by translating between form widgets and
 * hex byte strings kept in the shared Variables.channelDataMap: slot A uses the beans under keys
 * 32768 and 32784, slot B those under 32800 and 32816. onCreateView inflates once, then initUI
 * finds and configures widgets, initDialog builds the shared list dialog, initListener attaches
 * the text listeners and setData decodes the stored bytes into the widgets. Text listeners write
 * bytes only for valid input and otherwise set an error flag that isRightData reports. Switches
 * and dialog picks write their bytes directly, the dialog choosing its target from the view stored
 * in editView.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV5RH;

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
 * Holds no channel data of its own: every accepted edit is written at once into the beans in
 * Variables.channelDataMap, so any other code reading that map sees the change immediately, before
 * isRightData has been called.
 */
public class FreqModelFrag extends Fragment {
    /**
     * The four mute fields are edit widgets with error state, not plain text views, and they are
     * among the eight fields that isRightData and clearInputFocus cover.
     */
    private IconEditClearView mTv_A_TransmitMute;
    private IconEditClearView mEt_A_Freq;
    private IconEditClearView mEt_A_FreqDiff;
    private TextView mTv_A_FreqDiffD;
    private TextView mTv_A_SignalCode;
    private SwitchButton mSbtn_A_WN;
    private TextView mTv_A_StepFreq;
    private TextView mTv_A_Power;
    private SwitchButton mSbtn_A_FreqHopping;
    private TextView mTv_B_MuteWay;
    private SwitchButton mSbtn_B_FreqBand;
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_SignalCode;
    private SwitchButton mSbtn_B_WN;
    private TextView mTv_A_MuteWay;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_Power;
    private SwitchButton mSbtn_B_FreqHopping;
    private TextView mTv_A_Pttid;
    private TextView mTv_B_Pttid;
    private SwitchButton mSbtn_A_FreqBand;
    private IconEditClearView mTv_A_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private IconEditClearView mTv_B_ReceiveMute;
    /**
     * One dialog serves every list-type setting of both slots; what a picked item writes is
     * decided by editView, and the label shown comes from datas or the mute list.
     */
    private ListViewDialog mDialog;
    /**
     * Root view, inflated on the first onCreateView call and kept afterwards; it is null until
     * then, and every findViewById in initUI searches it.
     */
    private View inflate;
    /**
     * Last view clicked through OnClickListener; the dialog item handler switches on its id, so a
     * click must set it before any item is picked.
     */
    private View editView;
    /**
     * Option labels for the current dialog, cleared and refilled by OnClickListener on each click
     * and read by position in the dialog handler. Mute lists bypass it and use
     * InterphoneUtil.getMuteList() directly.
     */
    private ArrayList<String> datas;

    /**
     * Returns true only when none of the eight free-text fields carries an error flag; switch
     * states and dialog choices are not part of the check.
     */
    public boolean isRightData() {
        // Focus is cleared first so each field's focus-loss handler, which passes the field to
        // InterphoneUtil.isRepairZero, has a chance to run before the error flags are read.
        clearInputFocus();

        if (mEt_A_Freq.isHasError()
                || mEt_A_FreqDiff.isHasError()
                || mTv_A_ReceiveMute.isHasError()
                || mTv_A_TransmitMute.isHasError()
                || mEt_B_Freq.isHasError()
                || mEt_B_FreqDiff.isHasError()
                || mTv_B_ReceiveMute.isHasError()
                || mTv_B_TransmitMute.isHasError()
        ) {
            return false;
        }
        return true;
    }

    /**
     * Covers the same eight inputs that isRightData checks, in the same order.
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while inflate is null, so later calls return the cached view without
        // re-reading the beans; code that changes channelDataMap afterwards must call setData
        // itself to refresh the widgets.
        if (inflate == null) {
            // Inflated with a null parent, so layout parameters from the container are not applied
            // to the root.
            inflate = inflater.inflate(R.layout.frag_freq_uv5rh, null);
            // Order matters: initUI assigns the widget fields that initListener and setData
            // dereference, and setData runs last so the stored bytes are shown once listeners are
            // attached.
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    private void initListener() {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone "." cannot be read as a frequency, so it gets the range
                // message and no bytes are written.
                if (!TextUtils.isEmpty(s) && !TextUtils.equals(".", s)) {
                    notEmpty(s.toString());
                } else {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            // Chooses the band byte first, byte02 of key 32784, from which range the value falls
            // in (VHF gives 0, UHF gives 1), then checks the step and splits the digits into bytes
            // 00 to 07 of key 32768.
            private void notEmpty(String sf) {
                Double maxup = KDHMath.DoubleValue(sf);
                if (maxup >= Variables.freqScopeVhfMin && maxup <= Variables.freqScopeVhfMax) {
                    // The band byte is written before the step check, so a value inside a band but
                    // off-step still updates the band while leaving the old frequency digits in
                    // place.
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(0));
                } else if (maxup >= Variables.freqScopeUhfMin && maxup <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    // Outside both ranges nothing further is written and the method returns, so
                    // key 32768 keeps the last accepted frequency while the field shows the error.
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }

                // 必须是5的倍数，格式化输出
                if (InterphoneUtil.getDouble(maxup * 100000) % 5 != 0) {
                    // Reached when the value scaled by 100000 and passed through
                    // InterphoneUtil.getDouble leaves a remainder mod 5; for example 145.125
                    // scales to 14512500, remainder 0, and skips this branch, while 145.12501
                    // scales to 14512501 and lands here.
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    // Locale.US fixes "." as the separator so the replace below works on devices
                    // whose locale uses a comma; for values under 1000 the pattern always yields
                    // three integer and five fractional digits, eight in all.
                    DecimalFormat decimalFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    // Worked example: 145.125 formats to "145.12500", loses its point to give
                    // "14512500", and the writes below store byte00 "01", byte01 "04", byte02
                    // "05", byte03 "01", byte04 "02", byte05 "05", byte06 "00", byte07 "00"; one
                    // decimal digit per byte, which setData reverses.
                    char[] chars = decimalFormat.format(maxup).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(32768).setByte07("0" + String.valueOf(chars[7]));
                    Variables.channelDataMap.get(32768).setByte06("0" + String.valueOf(chars[6]));
                    Variables.channelDataMap.get(32768).setByte05("0" + String.valueOf(chars[5]));
                    Variables.channelDataMap.get(32768).setByte04("0" + String.valueOf(chars[4]));
                    Variables.channelDataMap.get(32768).setByte03("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(32768).setByte02("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(32768).setByte01("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(32768).setByte00("0" + String.valueOf(chars[0]));
                    // The error is cleared only after all eight bytes are written, so a field
                    // without an error always matches the stored digits.
                    mEt_A_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus loss the field goes to InterphoneUtil.isRepairZero with 5, the same
                // fractional digit count that initUI gives setReservedDecimal for this field.
                if (!b) {
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });

        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) &&
                        !TextUtils.equals(".", s)) {
                    // Same guard as the frequency field: empty text or a lone "." is flagged and
                    // nothing is stored.
                    notEmpty(s);
                } else
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
            }

            // Checks the range, then the step, and only when both pass writes the offset digits
            // into bytes 04 to 10 of key 32784, the same bean that holds slot A's band byte.
            private void notEmpty(CharSequence s) {
                Double fdiff = KDHMath.DoubleValue(s.toString());
                //频率必须为00.0000到99.9500之间
                if (fdiff >= 0 && fdiff <= 99.95) {
                    // The range test comes first, so 100 gets the range message, not the step
                    // message. Scaling by 10000 and requiring remainder 0 mod 5 admits steps of
                    // 0.0005: 5.0005 scales to 50005 and passes, 5.0001 scales to 50001 and fails.
                    if (InterphoneUtil.getDouble(fdiff * 10000) % 5 != 0) {
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        // Pattern "00.0000" always gives six digits for values below 100; 5.0
                        // formats to "05.0000", becomes "050000", and byte05 gets "00", byte06
                        // "05", bytes 07 to 10 "00".
                        DecimalFormat decimalFormat = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                        char[] chars = decimalFormat.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                        // byte04 is reset to "00" on every accepted edit; only bytes 05 to 10
                        // carry digits, and setData reads only those six.
                        Variables.channelDataMap.get(32784).setByte04("00");
                        Variables.channelDataMap.get(32784).setByte05("0" + String.valueOf(chars[0]));
                        Variables.channelDataMap.get(32784).setByte06("0" + String.valueOf(chars[1]));
                        Variables.channelDataMap.get(32784).setByte07("0" + String.valueOf(chars[2]));
                        Variables.channelDataMap.get(32784).setByte08("0" + String.valueOf(chars[3]));
                        Variables.channelDataMap.get(32784).setByte09("0" + String.valueOf(chars[4]));
                        Variables.channelDataMap.get(32784).setByte10("0" + String.valueOf(chars[5]));
                        mEt_A_FreqDiff.setErrorInfo("");
                    }
                } else {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                // Offset fields pass 6 to isRepairZero, while frequency fields pass 5 and mute
                // fields pass 1.
                if (!b) {
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
                }
            }
        });

        // Slot B repeats slot A's frequency logic step for step, writing the band byte to key
        // 32816 and the eight digit bytes to key 32800.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.equals(".", s)) {
                    notEmpty(s.toString());
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            private void notEmpty(String sf) {
                Double maxup = KDHMath.DoubleValue(sf);
                if (maxup >= Variables.freqScopeVhfMin && maxup <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(0));
                } else if (maxup >= Variables.freqScopeUhfMin && maxup <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }

                // 必须是5的倍数，格式化输出
                if (InterphoneUtil.getDouble(maxup * 100000) % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] chars = decimalFormat.format(maxup).replace(".", "").toCharArray();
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
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }
        });

        // Slot B's offset goes to bytes 04 to 10 of key 32816, with the same range and 0.0005-step
        // rules as slot A.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) &&
                        !TextUtils.equals(".", s)) {
                    notEmpty(s);
                } else
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
            }

            private void notEmpty(CharSequence s) {
                Double fdiff = KDHMath.DoubleValue(s.toString());
                //频率必须为00.0000到99.9500之间
                if (fdiff >= 0 && fdiff <= 99.95) {
                    if (InterphoneUtil.getDouble(fdiff * 10000) % 5 != 0) {
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                        char[] chars = decimalFormat.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                        Variables.channelDataMap.get(32816).setByte04("00");
                        Variables.channelDataMap.get(32816).setByte05("0" + String.valueOf(chars[0]));
                        Variables.channelDataMap.get(32816).setByte06("0" + String.valueOf(chars[1]));
                        Variables.channelDataMap.get(32816).setByte07("0" + String.valueOf(chars[2]));
                        Variables.channelDataMap.get(32816).setByte08("0" + String.valueOf(chars[3]));
                        Variables.channelDataMap.get(32816).setByte09("0" + String.valueOf(chars[4]));
                        Variables.channelDataMap.get(32816).setByte10("0" + String.valueOf(chars[5]));
                        mEt_B_FreqDiff.setErrorInfo("");
                    }
                } else {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 6);
                }
            }
        });

        // Accepts three forms of mute entry, a D...N or D...I code, a number within the mute
        // range, or exactly "OFF", and stores each as two bytes; any other text only sets an error
        // and leaves the stored bytes unchanged.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Slot A bean; receive mute occupies byte08 and byte09.
                DataByteBean dataByteBeanA = Variables.channelDataMap.get(32768);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {//是需要匹配的静音编码
                        // Text that starts with "D" and ends in "N" or "I" is resolved through
                        // InterphoneUtil.matchSimulateMute, and the result, not the raw text, is
                        // what gets encoded.
                        String mute = InterphoneUtil.matchSimulateMute(s.toString());
                        // The field is rewritten with the matched code only when the typed text is
                        // not already an exact entry of the mute list, so exact entries stay as
                        // typed.
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_ReceiveMute.setInputInfo(mute);
                        mTv_A_ReceiveMute.clearError();
                        // parseDecimalMute yields a string whose first two characters go to byte08
                        // and the rest to byte09; the numeric branch below and the dialog handler
                        // use the same split.
                        String decimal = InterphoneUtil.parseDecimalMute(mute);
                        dataByteBeanA.setByte08(decimal.substring(0, 2));
                        dataByteBeanA.setByte09(decimal.substring(2));
                    } else {
                        // Only text that reads as a number reaches Double.valueOf. Text such as
                        // "1a" falls through to the OFF check below.
                        if (s.toString().matches("\\d+(\\.\\d*)?")) {
                            // The regex above allows digits with an optional fractional part, so
                            // Double.valueOf here gets "88", "88." or "88.5" style text and cannot
                            // see letters or signs.
                            Double dmute = Double.valueOf(s.toString());
                            // Only values within Constants.MUTE_SCOPE_MIN to MUTE_SCOPE_MAX
                            // inclusive are encoded; values outside set the error and keep the
                            // previous bytes.
                            if (dmute >= Constants.MUTE_SCOPE_MIN && dmute <= Constants.MUTE_SCOPE_MAX) {
                                mTv_A_ReceiveMute.clearError();
                                String decimal = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanA.setByte08(decimal.substring(0, 2));
                                dataByteBeanA.setByte09(decimal.substring(2));
                            } else {
                                mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        } else {
                            if (TextUtils.equals(s.toString(), "OFF")) {
                                // Only the exact upper-case text "OFF" reaches here; both mute
                                // bytes become "00", the same pair setData reads back for display.
                                mTv_A_ReceiveMute.clearError();
                                dataByteBeanA.setByte08("00");
                                dataByteBeanA.setByte09("00");
                            } else {
                                mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        }
                    }
                } else {
                    // Empty text is an error rather than OFF, so isRightData keeps failing until
                    // the field holds a valid entry.
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // 1 matches the single fractional digit that initUI gives setReservedDecimal
                    // for the mute fields.
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });

        // Decodes like the receive mute listener but stores slot A's transmit mute in byte10 and
        // byte11 of key 32768.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBeanA = Variables.channelDataMap.get(32768);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {//是需要匹配的静音编码
                        String mute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_TransmitMute.setInputInfo(mute);
                        mTv_A_TransmitMute.clearError();
                        String decimal = InterphoneUtil.parseDecimalMute(mute);
                        dataByteBeanA.setByte10(decimal.substring(0, 2));
                        dataByteBeanA.setByte11(decimal.substring(2));
                    } else {
                        if (s.toString().matches("\\d+(\\.\\d*)?")) {
                            Double dmute = Double.valueOf(s.toString());
                            if (dmute >= Constants.MUTE_SCOPE_MIN && dmute <= Constants.MUTE_SCOPE_MAX) {
                                mTv_A_TransmitMute.clearError();
                                String decimal = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanA.setByte10(decimal.substring(0, 2));
                                dataByteBeanA.setByte11(decimal.substring(2));
                            } else {
                                mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        } else {
                            if (TextUtils.equals(s.toString(), "OFF")) {
                                mTv_A_TransmitMute.clearError();
                                dataByteBeanA.setByte10("00");
                                dataByteBeanA.setByte11("00");
                            } else {
                                mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        }
                    }
                } else {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
                }
            }
        });

        // Slot B receive mute: same three accepted forms, written to byte08 and byte09 of key
        // 32800.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBeanB = Variables.channelDataMap.get(32800);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {//是需要匹配的静音编码
                        String mute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_ReceiveMute.setInputInfo(mute);
                        mTv_B_ReceiveMute.clearError();
                        String decimal = InterphoneUtil.parseDecimalMute(mute);
                        dataByteBeanB.setByte08(decimal.substring(0, 2));
                        dataByteBeanB.setByte09(decimal.substring(2));
                    } else {
                        if (s.toString().matches("\\d+(\\.\\d*)?")) {
                            Double dmute = Double.valueOf(s.toString());
                            if (dmute >= Constants.MUTE_SCOPE_MIN && dmute <= Constants.MUTE_SCOPE_MAX) {
                                mTv_B_ReceiveMute.clearError();
                                String decimal = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanB.setByte08(decimal.substring(0, 2));
                                dataByteBeanB.setByte09(decimal.substring(2));
                            } else {
                                mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        } else {
                            if (TextUtils.equals(s.toString(), "OFF")) {
                                mTv_B_ReceiveMute.clearError();
                                dataByteBeanB.setByte08("00");
                                dataByteBeanB.setByte09("00");
                            } else {
                                mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        }
                    }
                } else {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
                }
            }
        });

        // Slot B transmit mute: same three accepted forms, written to byte10 and byte11 of key
        // 32800.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBeanB = Variables.channelDataMap.get(32800);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {//是需要匹配的静音编码
                        String mute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_TransmitMute.setInputInfo(mute);
                        mTv_B_TransmitMute.clearError();
                        String decimal = InterphoneUtil.parseDecimalMute(mute);
                        dataByteBeanB.setByte10(decimal.substring(0, 2));
                        dataByteBeanB.setByte11(decimal.substring(2));
                    } else {
                        if (s.toString().matches("\\d+(\\.\\d*)?")) {
                            Double dmute = Double.valueOf(s.toString());
                            if (dmute >= Constants.MUTE_SCOPE_MIN && dmute <= Constants.MUTE_SCOPE_MAX) {
                                mTv_B_TransmitMute.clearError();
                                String decimal = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanB.setByte10(decimal.substring(0, 2));
                                dataByteBeanB.setByte11(decimal.substring(2));
                            } else {
                                mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        } else {
                            if (TextUtils.equals(s.toString(), "OFF")) {
                                mTv_B_TransmitMute.clearError();
                                dataByteBeanB.setByte10("00");
                                dataByteBeanB.setByte11("00");
                            } else {
                                mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        }
                    }
                } else {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
                }
            }
        });

    }

    /**
     * Decodes the four beans into the widgets. Slot B is filled only inside slot A's null check,
     * so a missing A bean leaves every B widget unset. Nearly every stored byte is parsed as hex,
     * and a non-hex string in any read byte throws NumberFormatException.
     */
    public void setData() {
        DataByteBean dataByteBeanA = Variables.channelDataMap.get(32768);
        DataByteBean dataByteBeanAA = Variables.channelDataMap.get(32784);
        if (dataByteBeanA != null && dataByteBeanAA != null) {

            // 频段 byte2=0 VHF 或 byte2=1 UHF
            boolean check = Integer.parseInt(dataByteBeanAA.getByte02(), 16) != 0;
            // Any non-zero band byte turns the band switch on, not only 1.
            mSbtn_A_FreqBand.setChecked(check);

            // Rebuilds the frequency text one decimal digit per byte: bytes
            // "01","04","05","01","02","05","00","00" give "145.12500", the inverse of the
            // frequency listener's split. A byte above 9 would append two digits and shift the
            // point.
            StringBuilder sf = new StringBuilder();
            sf.append(Integer.parseInt(dataByteBeanA.getByte00(), 16));
            sf.append(Integer.parseInt(dataByteBeanA.getByte01(), 16));
            sf.append(Integer.parseInt(dataByteBeanA.getByte02(), 16));
            sf.append(".");
            sf.append(Integer.parseInt(dataByteBeanA.getByte03(), 16));
            sf.append(Integer.parseInt(dataByteBeanA.getByte04(), 16));
            sf.append(Integer.parseInt(dataByteBeanA.getByte05(), 16));
            sf.append(Integer.parseInt(dataByteBeanA.getByte06(), 16));
            sf.append(Integer.parseInt(dataByteBeanA.getByte07(), 16));
            Double maxup = KDHMath.DoubleValue(sf.toString());
            DecimalFormat decimalFormat = new DecimalFormat("000.00000");
            // The decoded value is shown only if it lies in the UHF or VHF range; anything else,
            // such as the all-zero "000.00000", is shown as an empty field.
            boolean isShow = (maxup >= Variables.freqScopeUhfMin && maxup <= Variables.freqScopeUhfMax) ||
                    (maxup >= Variables.freqScopeVhfMin && maxup <= Variables.freqScopeVhfMax);
            mEt_A_Freq.setInputInfo(isShow ? sf.toString() : "");

            // Offset digits come from bytes 05 and 06 before the point and bytes 07 to 10 after
            // it; byte04 is not read.
            StringBuilder sfdiff = new StringBuilder();
            sfdiff.append(Integer.parseInt(dataByteBeanAA.getByte05(), 16));
            sfdiff.append(Integer.parseInt(dataByteBeanAA.getByte06(), 16));
            sfdiff.append(".");
            sfdiff.append(Integer.parseInt(dataByteBeanAA.getByte07(), 16));
            sfdiff.append(Integer.parseInt(dataByteBeanAA.getByte08(), 16));
            sfdiff.append(Integer.parseInt(dataByteBeanAA.getByte09(), 16));
            sfdiff.append(Integer.parseInt(dataByteBeanAA.getByte10(), 16));
            // The four-decimal formatting normalises the text, so "05.0000" shows as is while a
            // zero offset is shown as plain "0" instead of "00.0000".
            DecimalFormat decimalFormatt = new DecimalFormat("00.0000");
            String sfd = decimalFormatt.format(KDHMath.DoubleValue(sfdiff.toString()));
            mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(sfd) == 0 ? "0" : sfd);

            //接收、发送静音
            mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanA.getByte08() + dataByteBeanA.getByte09()));
            // Each mute pair is concatenated into one string before InterphoneUtil.parseHexMute
            // turns it into display text, mirroring the two-byte split used when saving.
            mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanA.getByte10() + dataByteBeanA.getByte11()));

            //byte14 [4]~[0]: 信令编码（显示值加1），[5]/[6]: 频差方向
            int[] bit14 = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanA.getByte14()));
            // Array entries [4] down to [0] are joined as a binary string read most significant
            // first: entries 0,0,0,1,1 give "00011", which is 3 and is shown as 4. requireNonNull
            // makes a failed decode throw here instead of later.
            StringBuilder b14 = new StringBuilder();
            b14.append(bit14[4]);
            b14.append(bit14[3]);
            b14.append(bit14[2]);
            b14.append(bit14[1]);
            b14.append(bit14[0]);
            // Entry [5] is tested before [6], so if both are set the direction shows "+"; if
            // neither is set it shows off.
            if (bit14[5] == 1) {    //频差 + - O
                mTv_A_FreqDiffD.setText("+");
            } else if (bit14[6] == 1) {
                mTv_A_FreqDiffD.setText("-");
            } else {
                mTv_A_FreqDiffD.setText(getString(R.string.off));
            }
            // Five bits give 0 to 31, so the label can range from 1 to 32, while the picker in
            // OnClickListener offers only 1 to 15.
            mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(b14.toString(), 2) + 1));

            //byte15 PTT ID: 1=按下, 2=松开, 3=两者, 其它=关
            if (Integer.parseInt(dataByteBeanA.getByte15(), 16) == 1) {
                // Values other than 1, 2 and 3, including 0, fall through to off, matching the
                // off/down/loosen/both order of the picker.
                mTv_A_Pttid.setText(getString(R.string.down));
            } else if (Integer.parseInt(dataByteBeanA.getByte15(), 16) == 2) {
                mTv_A_Pttid.setText(getString(R.string.loosen));
            } else if (Integer.parseInt(dataByteBeanA.getByte15(), 16) == 3) {
                mTv_A_Pttid.setText(getString(R.string.both));
            } else {
                mTv_A_Pttid.setText(getString(R.string.off));
            }

            //byte03 步进
            mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBeanAA.getByte03(), 16)));

            //byte00 发射功率：第二位 1=低功率, 2=中功率, 其它=高功率
            if (dataByteBeanAA.getByte00().charAt(1) == '1') {
                mTv_A_Power.setText(getString(R.string.low_power));
            } else if (dataByteBeanAA.getByte00().charAt(1) == '2') {
                mTv_A_Power.setText(getString(R.string.mid_power));
            } else {
                mTv_A_Power.setText(getString(R.string.high_power));
            }

            //byte01 [6]宽窄，[0]跳频
            int[] b1 = MathUtil.hex2BinaryInt(dataByteBeanAA.getByte01());
            //[6]宽窄选择  0=窄带  1=宽带
            if (b1[6] == 0) {
                // Entry [6] of byte01's decoded bits drives the wide/narrow switch and entry [0]
                // the hopping switch; OnSwitchBtnChangeListener writes the same two entries back.
                mSbtn_A_WN.setChecked(false);
            } else {
                mSbtn_A_WN.setChecked(true);
            }
            //[0]跳频控制  0=跳频关闭，1=跳频打开
            if (b1[0] == 0) {
                mSbtn_A_FreqHopping.setChecked(false);
            } else {
                mSbtn_A_FreqHopping.setChecked(true);
            }
            //byte11 静音方式
            if (Integer.parseInt(dataByteBeanAA.getByte11(), 16) == 1) {
                // Only 1 and 2 have their own labels; 0 and any other value fall back to mute way
                // 0.
                mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_1));
            } else if (Integer.parseInt(dataByteBeanAA.getByte11(), 16) == 2) {
                mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_2));
            } else {
                mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_0));
            }

            // Slot B's beans are fetched only here, after slot A's have been decoded.
            DataByteBean dataByteBeanB = Variables.channelDataMap.get(32800);
            DataByteBean dataByteBeanBB = Variables.channelDataMap.get(32816);
            // Inside this block slot B is decoded exactly like slot A, with key 32800 in place of
            // 32768 and key 32816 in place of 32784.
            if (dataByteBeanB != null && dataByteBeanBB != null) {

                // 频段 byte2=0 VHF 或 byte2=1 UHF
                boolean checkb = Integer.parseInt(dataByteBeanBB.getByte02(), 16) != 0;
                mSbtn_B_FreqBand.setChecked(checkb);

                // Same digit-per-byte frequency decoding as slot A, read from key 32800, with the
                // same range test deciding whether it is shown.
                StringBuilder sfb = new StringBuilder();
                sfb.append(Integer.parseInt(dataByteBeanB.getByte00(), 16));
                sfb.append(Integer.parseInt(dataByteBeanB.getByte01(), 16));
                sfb.append(Integer.parseInt(dataByteBeanB.getByte02(), 16));
                sfb.append(".");
                sfb.append(Integer.parseInt(dataByteBeanB.getByte03(), 16));
                sfb.append(Integer.parseInt(dataByteBeanB.getByte04(), 16));
                sfb.append(Integer.parseInt(dataByteBeanB.getByte05(), 16));
                sfb.append(Integer.parseInt(dataByteBeanB.getByte06(), 16));
                sfb.append(Integer.parseInt(dataByteBeanB.getByte07(), 16));
                Double maxupb = KDHMath.DoubleValue(sfb.toString());
                DecimalFormat decimalFormatb = new DecimalFormat("000.00000");
                boolean isShowb = (maxupb >= Variables.freqScopeUhfMin && maxupb <= Variables.freqScopeUhfMax) ||
                        (maxupb >= Variables.freqScopeVhfMin && maxupb <= Variables.freqScopeVhfMax);
                mEt_B_Freq.setInputInfo(isShowb ? sfb.toString() : "");

                StringBuilder sfdiffb = new StringBuilder();
                sfdiffb.append(Integer.parseInt(dataByteBeanBB.getByte05(), 16));
                sfdiffb.append(Integer.parseInt(dataByteBeanBB.getByte06(), 16));
                sfdiffb.append(".");
                sfdiffb.append(Integer.parseInt(dataByteBeanBB.getByte07(), 16));
                sfdiffb.append(Integer.parseInt(dataByteBeanBB.getByte08(), 16));
                sfdiffb.append(Integer.parseInt(dataByteBeanBB.getByte09(), 16));
                sfdiffb.append(Integer.parseInt(dataByteBeanBB.getByte10(), 16));
                DecimalFormat decimalFormattb = new DecimalFormat("00.0000");
                String sfdb = decimalFormattb.format(KDHMath.DoubleValue(sfdiffb.toString()));
                mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(sfdb) == 0 ? "0" : sfdb);

                //接收、发送静音
                mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanB.getByte08() + dataByteBeanB.getByte09()));
                mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanB.getByte10() + dataByteBeanB.getByte11()));

                //byte14 [4]~[0]: 信令编码（显示值加1），[5]/[6]: 频差方向
                int[] bit14b = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanB.getByte14()));
                StringBuilder b14b = new StringBuilder();
                b14b.append(bit14b[4]);
                b14b.append(bit14b[3]);
                b14b.append(bit14b[2]);
                b14b.append(bit14b[1]);
                b14b.append(bit14b[0]);
                if (bit14b[5] == 1) {    //频差 + - O
                    mTv_B_FreqDiffD.setText("+");
                } else if (bit14b[6] == 1) {
                    mTv_B_FreqDiffD.setText("-");
                } else {
                    mTv_B_FreqDiffD.setText(getString(R.string.off));
                }
                mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(b14b.toString(), 2) + 1));

                //byte15 PTT ID: 1=按下, 2=松开, 3=两者, 其它=关
                if (Integer.parseInt(dataByteBeanB.getByte15(), 16) == 1) {
                    mTv_B_Pttid.setText(getString(R.string.down));
                } else if (Integer.parseInt(dataByteBeanB.getByte15(), 16) == 2) {
                    mTv_B_Pttid.setText(getString(R.string.loosen));
                } else if (Integer.parseInt(dataByteBeanB.getByte15(), 16) == 3) {
                    mTv_B_Pttid.setText(getString(R.string.both));
                } else {
                    mTv_B_Pttid.setText(getString(R.string.off));
                }

                //byte03 步进
                mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBeanBB.getByte03(), 16)));

                //byte00 发射功率：第二位 1=低功率, 2=中功率, 其它=高功率
                if (dataByteBeanBB.getByte00().charAt(1) == '1') {
                    mTv_B_Power.setText(getString(R.string.low_power));
                } else if (dataByteBeanBB.getByte00().charAt(1) == '2') {
                    mTv_B_Power.setText(getString(R.string.mid_power));
                } else {
                    mTv_B_Power.setText(getString(R.string.high_power));
                }

                //byte01 [6]宽窄，[0]跳频
                int[] b1b = MathUtil.hex2BinaryInt(dataByteBeanBB.getByte01());
                //[6]宽窄选择  0=窄带  1=宽带
                if (b1b[6] == 0) {
                    mSbtn_B_WN.setChecked(false);
                } else {
                    mSbtn_B_WN.setChecked(true);
                }
                //[0]跳频控制  0=跳频关闭，1=跳频打开
                if (b1b[0] == 0) {
                    mSbtn_B_FreqHopping.setChecked(false);
                } else {
                    mSbtn_B_FreqHopping.setChecked(true);
                }
                //byte11 静音方式
                if (Integer.parseInt(dataByteBeanBB.getByte11(), 16) == 1) {
                    mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_1));
                } else if (Integer.parseInt(dataByteBeanBB.getByte11(), 16) == 2) {
                    mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_2));
                } else {
                    mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_0));
                }

            }
        }
    }

    private void initUI() {
        // datas is created here, before any click can reach OnClickListener or the dialog handler.
        datas = new ArrayList<>();
        //A
        mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band); //频段
        // Every findViewById below searches the cached root; the fields stay null until this
        // method has run.
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);  //频率
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);  //收发频差
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);  //接收静音
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);  //发送静音
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);    //频差
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);    //信令编码
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq); //步进频率
        mTv_A_Power = inflate.findViewById(R.id.tv_A_power);    //功率
        mSbtn_A_WN = inflate.findViewById(R.id.sbtn_A_wn); //宽窄
        mSbtn_A_FreqHopping = inflate.findViewById(R.id.sbtn_A_freq_hopping);  //跳频
        mTv_A_Pttid = inflate.findViewById(R.id.tv_A_pttid);    //ptt id
        mTv_A_MuteWay = inflate.findViewById(R.id.tv_A_mute_way);   //静音方式


        //B
        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band); //频段
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);  //频率
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);  //收发频差
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);  //接收静音
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);  //发送静音
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);    //频差
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);    //信令编码
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq); //步进频率
        mTv_B_Power = inflate.findViewById(R.id.tv_B_power);    //功率
        mSbtn_B_WN = inflate.findViewById(R.id.sbtn_B_wn); //宽窄
        mSbtn_B_FreqHopping = inflate.findViewById(R.id.sbtn_B_freq_hopping);  //跳频
        mTv_B_Pttid = inflate.findViewById(R.id.tv_B_pttid);    //ptt id
        mTv_B_MuteWay = inflate.findViewById(R.id.tv_B_mute_way);   //静音方式

        // The 3 and 5 passed to setReservedDecimal match the three integer and five fractional
        // digits of the "000.00000" pattern used when saving a frequency.
        mEt_A_Freq.setSeletionEnd();
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        //收发频差必须为00.0000到99.9500之间
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        // Each offset field gets its own FreqDiffFilter; the filter keeps no fields, so every
        // instance behaves the same.
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        //静音可为数值（060.0~259.9，保留1位小数）、DXXXN/DXXXI 编码或 OFF
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // Suggestions come from InterphoneUtil.getMuteList(), the same list the mute text
        // listeners check against and the dialog shows for the mute icons.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        //A
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        // The mute icon views, not the mute text fields, open the dialog, and their ids are what
        // the dialog handler switches on.
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        // A fresh listener object per view changes nothing: OnClickListener has no fields of its
        // own and only writes the fragment's shared editView and datas.
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // Band switches share this listener class, but it has no case for their ids, so toggling
        // one writes no bytes; the band byte is set only by the frequency text listeners.
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mSbtn_A_WN.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Pttid.setOnClickListener(new OnClickListener());
        mTv_A_MuteWay.setOnClickListener(new OnClickListener());
        //B
        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mSbtn_B_WN.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Pttid.setOnClickListener(new OnClickListener());
        mTv_B_MuteWay.setOnClickListener(new OnClickListener());

    }

    /**
     * Writes wide/narrow and hopping switch states into byte01 of key 32784 for slot A or key
     * 32816 for slot B.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isSelect) {
            // Both slots' extra beans must exist even when only one slot's switch changed; if
            // either is null the toggle is dropped.
            DataByteBean dataByteBeanAA = Variables.channelDataMap.get(32784);
            DataByteBean dataByteBeanBB = Variables.channelDataMap.get(32816);

            if (dataByteBeanAA != null
                    && dataByteBeanBB != null) {
                int[] int1A = MathUtil.hex2BinaryInt(dataByteBeanAA.getByte01());
                int[] int1B = MathUtil.hex2BinaryInt(dataByteBeanBB.getByte01());
                int[] int11A = MathUtil.hex2BinaryInt(dataByteBeanAA.getByte11());
                int[] int11B = MathUtil.hex2BinaryInt(dataByteBeanBB.getByte11());
                // All four decodes must succeed or nothing is written and the bean keeps its old
                // byte.
                if (int1A != null
                        && int1B != null
                        && int11A != null
                        && int11B != null) {
                    // Each case overwrites one entry of the decoded byte01 with the switch's
                    // current state and re-encodes the whole array, so the other entries are
                    // written back as they were decoded.
                    switch (view.getId()) {
                        case R.id.sbtn_A_freq_hopping:
                            //[0]跳频控制  0=跳频关闭，1=跳频打开
                            int1A[0] = mSbtn_A_FreqHopping.isChecked() ? 1 : 0;
                            dataByteBeanAA.setByte01(MathUtil.binaryInt2Hex(int1A, 2));
                            break;
                        case R.id.sbtn_A_wn:
                            //[6]宽窄选择  0=窄带  1=宽带
                            int1A[6] = mSbtn_A_WN.isChecked() ? 1 : 0;
                            dataByteBeanAA.setByte01(MathUtil.binaryInt2Hex(int1A, 2));
                            break;
                        case R.id.sbtn_B_freq_hopping:
                            //[0]跳频控制  0=跳频关闭，1=跳频打开
                            int1B[0] = mSbtn_B_FreqHopping.isChecked() ? 1 : 0;
                            dataByteBeanBB.setByte01(MathUtil.binaryInt2Hex(int1B, 2));
                            break;
                        case R.id.sbtn_B_wn:
                            //[6]宽窄选择  0=窄带  1=宽带
                            int1B[6] = mSbtn_B_WN.isChecked() ? 1 : 0;
                            dataByteBeanBB.setByte01(MathUtil.binaryInt2Hex(int1B, 2));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds the single list dialog; its item handler relies on editView and datas having been set
     * by OnClickListener for the same click.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four beans are fetched up front; each case writes into only one of them.
                DataByteBean dataByteBeanA = Variables.channelDataMap.get(32768);
                DataByteBean dataByteBeanAA = Variables.channelDataMap.get(32784);
                DataByteBean dataByteBeanB = Variables.channelDataMap.get(32800);
                DataByteBean dataByteBeanBB = Variables.channelDataMap.get(32816);
                // Switching on editView rather than on the list lets one dialog serve every
                // option; editView must match the list last handed to the dialog, or the wrong
                // byte is written.
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:
                        // Mute picks read the entry straight from getMuteList() by position, the
                        // same list OnClickListener hands the dialog for mute icons, and store it
                        // with the same two-byte split as the text listeners.
                        mTv_A_ReceiveMute.setInputInfo((CharSequence) InterphoneUtil.getMuteList().get(position));
                        String decimalA = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanA.setByte08(decimalA.substring(0, 2));
                        dataByteBeanA.setByte09(decimalA.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo((CharSequence) InterphoneUtil.getMuteList().get(position));
                        String decimalAa = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanA.setByte10(decimalAa.substring(0, 2));
                        dataByteBeanA.setByte11(decimalAa.substring(2));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo((CharSequence) InterphoneUtil.getMuteList().get(position));
                        String decimalB = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanB.setByte08(decimalB.substring(0, 2));
                        dataByteBeanB.setByte09(decimalB.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo((CharSequence) InterphoneUtil.getMuteList().get(position));
                        String decimalBB = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanB.setByte10(decimalBB.substring(0, 2));
                        dataByteBeanB.setByte11(decimalBB.substring(2));
                        break;
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        //回写频差方向到byte14高位
                        int[] bitsA = MathUtil.hex2BinaryInt(dataByteBeanA.getByte14());
                        // Positions follow the datas order set in OnClickListener: 0 (off) clears
                        // both entries, 1 ("+") sets [5], 2 ("-") sets [6], the same pairs setData
                        // decodes.
                        bitsA[5] = position == 1 ? 1 : 0;
                        bitsA[6] = position == 2 ? 1 : 0;
                        dataByteBeanA.setByte14(MathUtil.binaryInt2Hex(bitsA, 2));
                        break;
                    case R.id.tv_A_signal_code:
                        // The write below keeps the first hex character of byte14 and replaces the
                        // second with the position in hex, so positions 0 to 14 become one
                        // character each, "0" to "e", while the label is position + 1; byte14 "2a"
                        // with label 4 (position 3) becomes "23".
                        mTv_A_SignalCode.setText(datas.get(position));
                        //回写信令编码到byte14低位
                        dataByteBeanA.setByte14(dataByteBeanA.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The stored value is the list index into InterphoneUtil.stepFreqs;
                        // setData turns it back into a label through getStepFreqName.
                        dataByteBeanAA.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(position));
                        // Only high (0) and low (1) are offered here, while setData reads the
                        // second character of byte00 as '1' low, '2' mid and anything else high,
                        // so mid can be shown but not chosen.
                        dataByteBeanAA.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_pttid:
                        mTv_A_Pttid.setText(datas.get(position));
                        // Positions 0 to 3 follow the datas order off, down, loosen, both, the
                        // same values setData maps back to these labels.
                        dataByteBeanA.setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_mute_way:
                        mTv_A_MuteWay.setText(datas.get(position));
                        // Positions 0 to 2 are stored as-is; setData shows 1 and 2 by their own
                        // labels and any other value as mute way 0.
                        dataByteBeanAA.setByte11(MathUtil.decimal2Hex(position));
                        break;
                    // Slot B cases mirror slot A's, writing direction, signal code and PTT ID into
                    // key 32800 and step, power and mute way into key 32816.
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        //回写频差方向到byte14高位
                        int[] bitsB = MathUtil.hex2BinaryInt(dataByteBeanB.getByte14());
                        bitsB[5] = position == 1 ? 1 : 0;
                        bitsB[6] = position == 2 ? 1 : 0;
                        dataByteBeanB.setByte14(MathUtil.binaryInt2Hex(bitsB, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        //回写信令编码到byte14低位
                        dataByteBeanB.setByte14(dataByteBeanB.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        dataByteBeanBB.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(position));
                        dataByteBeanBB.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_pttid:
                        mTv_B_Pttid.setText(datas.get(position));
                        dataByteBeanB.setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_mute_way:
                        mTv_B_MuteWay.setText(datas.get(position));
                        dataByteBeanBB.setByte11(MathUtil.decimal2Hex(position));
                        break;
                }

            }

            // Nothing is loaded on scrolling to the bottom; every list here is complete when
            // handed to the dialog.
            @Override
            public void onScrollBottom() {
            }
        });
    }

    /**
     * Shapes offset input as it is typed into at most two integer digits and four decimals. Per
     * the InputFilter contract, returning null keeps the typed text, "" drops it, and any other
     * string replaces it.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned desc, int dstart, int dend) {
            String sourceText = source.toString();
            String destText = desc.toString();

            // 如果目标文本和新输入的文本都不为空，则进行数字和字母互斥的判断
            if (!Objects.equals(destText, "") && !Objects.equals(sourceText, "")) {
                // Once the field starts with a digit a typed letter is refused, and once it starts
                // with a letter any input is accepted; the checks below run only when neither
                // applies or either text is empty.
                if (Character.isDigit(destText.charAt(0)) && Character.isLetter(sourceText.charAt(0))) {
                    // 如果目标文本第一个字符为数字且输入的是字母，则拒绝输入
                    return "";
                } else if (Character.isLetter(destText.charAt(0))) {
                    // 如果目标文本第一个字符为字母，则允许输入
                    return null;
                }
            }
            // Deletions arrive with an empty source; returning "" still lets the selected range be
            // removed, since only the inserted text is replaced.
            if (TextUtils.isEmpty(sourceText)) { // 为了防止删除没回反应的问题
                return "";
            }
            // A "." typed into an empty field becomes "0.", so the text never starts with the
            // point.
            if (sourceText.equals(".") && destText.length() == 0) {// 为了防止第一个为点符号
                return "0" + ".";
            }

            // A leading zero gets a point inserted: field "0" plus typed "5" becomes "0.5". A
            // typed "." skips this and is accepted further down.
            if (destText.startsWith("0") && !destText.contains(".") && !sourceText.equals(".")) {// 0开头时自动补小数点
                return ".".concat(sourceText);
            }
            if (destText.contains(".")) {
                // Uses the end of the replaced range, not the text length: in "12.345" appending
                // gives dend 6 minus point index 2, 4, so the digit is accepted; in "12.3456" it
                // is 5 and rejected. A second "." is always refused.
                if (dend - destText.indexOf(".") >= 5 || sourceText.equals(".")) {
                    return "";// 如果已经存在点符号，并且点后有4个数字了，则直接过滤
                }
            } else {
                // After two integer digits a point is inserted: "12" plus "3" becomes "12.3". The
                // test uses the whole text length, so inserting between the two digits also gets a
                // point.
                if (destText.length() == 2 && !sourceText.equals(".")) {
                    return (".").concat(sourceText);
                }
            }
            // Everything not caught above is accepted unchanged, such as the first or second
            // integer digit or a decimal digit within the limit.
            return null;
        }
    }

    /**
     * Stores the clicked view in editView, then hands the dialog the options for that view; list
     * positions set here decide what value the dialog handler writes.
     */
    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            editView = view;
            // datas is emptied on every click before the matching case refills it, so labels from
            // an earlier click never carry over.
            datas.clear();
            switch (view.getId()) {
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // Mute icons hand the dialog the mute list itself and leave datas empty; the
                    // handler for these ids reads getMuteList() instead of datas.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_mute_way:
                case R.id.tv_B_mute_way:
                    datas.clear();
                    datas.add(getString(R.string.channel_mute_way_0));
                    datas.add(getString(R.string.channel_mute_way_1));
                    datas.add(getString(R.string.channel_mute_way_2));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_pttid:
                case R.id.tv_B_pttid:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add(getString(R.string.down));
                    datas.add(getString(R.string.loosen));
                    datas.add(getString(R.string.both));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Fifteen labels, "1" to "15"; position i is stored as the single hex
                    // character of i and shown as i + 1.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // Labels come straight from InterphoneUtil.stepFreqs in array order, so the
                    // picked position is the index byte03 stores.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

}

/*
 * Shows and edits the A and B frequency settings held in the shared Variables.channelDataMap,
 * reading four byte records at fixed keys into the views and writing each accepted edit straight
 * back into them. onCreateView builds everything once: initUI finds the views and attaches
 * filters, click and switch listeners, initDialog builds one shared list dialog, initListener
 * attaches the text validators, and setData fills the views from the map. Typed values are checked
 * on every text change and written to the records only when valid. Picker choices go through the
 * single dialog, whose target view is stored in editView by the click handler. isRightData lets a
 * caller check all eight text fields for errors.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV5R;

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
 * Holds no copy of the radio data: every setter call below changes the DataByteBean objects inside
 * Variables.channelDataMap in place, so whatever reads that map later sees edits as soon as they
 * pass validation.
 */
public class FreqModelFrag extends Fragment {
    // channelDataMap 中 A/B 频率及其参数所在的地址
    private static final int A_FREQ = 3840;
    /**
     * Record with the A offset digits (bytes 01–05), receive mute (06–07), transmit mute (08–09),
     * band flag (10), offset direction and signal code as the two hex characters of byte 12, step
     * as the first character of byte 14, and power and bandwidth bits in byte 15.
     */
    private static final int A_FREQ_DATA = 3856;
    /**
     * Same layout as A_FREQ: bytes 08–13 hold one decimal digit each of the B frequency.
     */
    private static final int B_FREQ = 3872;
    /**
     * Same layout as A_FREQ_DATA, for channel B.
     */
    private static final int B_FREQ_DATA = 3888;

    /**
     * Root view, kept across onCreateView calls; once it is non-null the views, dialog, listeners
     * and data are not built again.
     */
    private View inflate;
    private IconEditClearView mEt_A_Freq,mEt_A_FreqDiff,mEt_B_Freq,mEt_B_FreqDiff;
    private IconEditClearView mTv_A_ReceiveMute,mTv_A_TransmitMute,mTv_B_ReceiveMute,mTv_B_TransmitMute;
    private TextView mTv_A_FreqDiffD,mTv_A_SignalCode,mTv_A_StepFreq;
    private TextView mTv_B_FreqDiffD,mTv_B_SignalCode,mTv_B_StepFreq;
    private SwitchButton mSbtn_A_FreqBand,mSbtn_A_Power,mSbtn_A_ChannelBandwidth;
    private SwitchButton mSbtn_B_FreqBand,mSbtn_B_Power,mSbtn_B_ChannelBandwidth;
    /**
     * Parsed in setData from the map's digit bytes; nothing shown here reads them afterwards.
     */
    private Double dbAFreq,dbADiff,dbBFreq,dbBDiff;
    /**
     * Labels shown by the dialog for the direction, signal code and step pickers. onItemClick
     * reads the chosen label from it by position, so it must still hold the list loaded by the
     * last click.
     */
    private ArrayList<String> datas;
    private ListViewDialog mDialog;
    /**
     * View whose click last loaded the dialog; onItemClick switches on its id to pick the field
     * and bytes to change, so it must be set before any item is chosen.
     */
    private View editView;

    /**
     * Focus is cleared first so that each field's focus-lost handling can run on its current text
     * before the error flags are read. Returns true only when none of the eight text fields
     * reports an error; pickers and switches are not checked because they cannot hold invalid
     * values.
     */
    public boolean isRightData(){
        clearInputFocus();
        return  !mEt_A_Freq.isHasError() &&
                !mEt_A_FreqDiff.isHasError() &&
                !mTv_A_ReceiveMute.isHasError() &&
                !mTv_A_TransmitMute.isHasError() &&
                !mEt_B_Freq.isHasError() &&
                !mEt_B_FreqDiff.isHasError() &&
                !mTv_B_ReceiveMute.isHasError() &&
                !mTv_B_TransmitMute.isHasError();
    }

    private void clearInputFocus(){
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
        // Initialisation order matters: initUI must find the views before the other steps use
        // them, and setData runs after initListener, so any text-change callbacks fired by
        // setInputInfo go through the validators.
        if(null == inflate ){
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied against container.
            inflate = inflater.inflate(R.layout.frag_freq_model, null);
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    private void initListener(){
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only on focus loss is isRepairZero applied; the count passed is 5 for the
                // frequency fields, 3 for the offset fields and 1 for the mute fields.
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text only shows the VHF range message; the stored digits keep their last
                // valid value.
                if (TextUtils.isEmpty(s)){
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String notEmpty) {
                Double dbValue = KDHMath.DoubleValue(notEmpty);
                // DeviceUtil.outOfRangeText returns an empty string when the value is in range and an
                // error text otherwise.
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(dbValue))){
                    // Out-of-range values stop here, before any byte of the record is touched.
                    mEt_A_Freq.setErrorInfo(DeviceUtil.outOfRangeText(dbValue));
                    return;
                }

                // 设置 V/U 频段
                if ((dbValue >= Variables.freqScopeVhfMin) && (dbValue <= Variables.freqScopeVhfMax)){
                    // Byte 10 becomes 0 for a VHF value and 1 for a UHF value; a value in neither
                    // range leaves it unchanged. The band is written before the step check below,
                    // so a value rejected there still updates the band byte.
                    Variables.channelDataMap.get(A_FREQ_DATA).setByte10(MathUtil.decimal2Hex(0));
                }else if ((dbValue >= Variables.freqScopeUhfMin) && (dbValue <= Variables.freqScopeUhfMax)) {
                    Variables.channelDataMap.get(A_FREQ_DATA).setByte10(MathUtil.decimal2Hex(1));
                }

                // 频率须为 5KHz 或 6.25KHz 的倍数
                if ((dbValue * 1000) % 5 != 0 && (dbValue * 100000) % 625 != 0) {
                    // Example: 145.003 gives 145003 % 5 = 3 and 14500300 % 625 = 300, so it is
                    // rejected; 145.00625 gives 14500625 % 625 = 0 and is accepted.
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_5_6point25_multiples));
                    return;
                }

                // Locale.US keeps the separator a dot so the replace works in any locale. Example:
                // 145.5 formats to "145.500", giving the digits 1,4,5,5,0,0. Three decimals are
                // kept, so 145.00625 is stored as 145006.
                DecimalFormat df = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] chars = df.format(dbValue).replace(".", "").toCharArray();
                // Each byte holds one decimal digit written as "0" plus the digit, which setData
                // reads back with a base-16 parse giving the same digit.
                Variables.channelDataMap.get(A_FREQ).setByte08("0" + String.valueOf(chars[0]));
                Variables.channelDataMap.get(A_FREQ).setByte09("0" + String.valueOf(chars[1]));
                Variables.channelDataMap.get(A_FREQ).setByte10("0" + String.valueOf(chars[2]));
                Variables.channelDataMap.get(A_FREQ).setByte11("0" + String.valueOf(chars[3]));
                Variables.channelDataMap.get(A_FREQ).setByte12("0" + String.valueOf(chars[4]));
                Variables.channelDataMap.get(A_FREQ).setByte13("0" + String.valueOf(chars[5]));
                // The error is cleared only after all six digit bytes have been written.
                mEt_A_Freq.clearError();
            }
        });
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 3);
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    // Empty text leaves bytes 00–05 as they were.
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double dbValue = KDHMath.DoubleValue(s.toString());
                // Accepted range is 0 to 99.95 inclusive; FreqDiffFilter also limits typing to two
                // integer digits.
                if (!(dbValue >= 0 && dbValue <= 99.95)){
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }else{
                    // Offsets must be multiples of 0.05: 0.6 gives 600 % 50 = 0 and passes, 0.62
                    // gives 620 % 50 = 20 and is rejected.
                    if((dbValue*1000)%50!=0){
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                        return ;
                    }
                    // Example: 0.6 formats to "00.600", so bytes 01–05 receive 0,0,6,0,0 in the
                    // same one-digit-per-byte form as the frequency.
                    DecimalFormat df = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] chars = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();

                    // Byte 00 is always zeroed; setData never reads it.
                    Variables.channelDataMap.get(A_FREQ_DATA).setByte00("00");
                    Variables.channelDataMap.get(A_FREQ_DATA).setByte01("0" + String.valueOf(chars[0]));
                    Variables.channelDataMap.get(A_FREQ_DATA).setByte02("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(A_FREQ_DATA).setByte03("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(A_FREQ_DATA).setByte04("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(A_FREQ_DATA).setByte05("0" + String.valueOf(chars[4]));

                    mEt_A_FreqDiff.setErrorInfo("");
                }
            }
        });

        // Mirror of the A frequency listener, writing to B_FREQ and B_FREQ_DATA; a change to
        // either listener has to be repeated in the other.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String notEmpty) {
                Double dbValue = KDHMath.DoubleValue(notEmpty);
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(dbValue))){
                    mEt_B_Freq.setErrorInfo(DeviceUtil.outOfRangeText(dbValue));
                    return;
                }

                // 设置 V/U 频段
                if ((dbValue >= Variables.freqScopeVhfMin) && (dbValue <= Variables.freqScopeVhfMax)){
                    Variables.channelDataMap.get(B_FREQ_DATA).setByte10(MathUtil.decimal2Hex(0));
                }else if ((dbValue >= Variables.freqScopeUhfMin) && (dbValue <= Variables.freqScopeUhfMax)) {
                    Variables.channelDataMap.get(B_FREQ_DATA).setByte10(MathUtil.decimal2Hex(1));
                }

                // 频率须为 5KHz 或 6.25KHz 的倍数
                if ((dbValue * 1000) % 5 != 0 && (dbValue * 100000) % 625 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_5_6point25_multiples));
                    return;
                }

                DecimalFormat df = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] chars = df.format(dbValue).replace(".", "").toCharArray();
                Variables.channelDataMap.get(B_FREQ).setByte08("0" + String.valueOf(chars[0]));
                Variables.channelDataMap.get(B_FREQ).setByte09("0" + String.valueOf(chars[1]));
                Variables.channelDataMap.get(B_FREQ).setByte10("0" + String.valueOf(chars[2]));
                Variables.channelDataMap.get(B_FREQ).setByte11("0" + String.valueOf(chars[3]));
                Variables.channelDataMap.get(B_FREQ).setByte12("0" + String.valueOf(chars[4]));
                Variables.channelDataMap.get(B_FREQ).setByte13("0" + String.valueOf(chars[5]));
                mEt_B_Freq.clearError();
            }
        });

        // Mirror of the A offset listener, writing bytes 00–05 of B_FREQ_DATA.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 3);
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double dbValue = KDHMath.DoubleValue(s.toString());
                if (!(dbValue >= 0 && dbValue <= 99.95)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    if ((dbValue * 1000) % 50 != 0) {
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                        return ;
                    }

                    DecimalFormat df = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] chars = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();

                    // Byte 00 is zeroed here as for channel A.
                    Variables.channelDataMap.get(B_FREQ_DATA).setByte00("00");
                    Variables.channelDataMap.get(B_FREQ_DATA).setByte01("0" + String.valueOf(chars[0]));
                    Variables.channelDataMap.get(B_FREQ_DATA).setByte02("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(B_FREQ_DATA).setByte03("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(B_FREQ_DATA).setByte04("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(B_FREQ_DATA).setByte05("0" + String.valueOf(chars[4]));

                    mEt_B_FreqDiff.setErrorInfo("");
                }
            }
        });

        // Receive mute for A is stored in bytes 06–07 of A_FREQ_DATA. Three forms are accepted:
        // text starting with "D" and ending in "N" or "I", a number within
        // Constants.MUTE_SCOPE_MIN..MAX, or the word "OFF"; anything else leaves the bytes
        // unchanged and shows the mute range message.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(A_FREQ_DATA);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D")
                            && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        // The typed code is matched to a known form; when the text is not already
                        // a list entry it is replaced by the matched form, and that form, not the
                        // raw text, is what gets converted.
                        String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_ReceiveMute.setInputInfo(simulateMute);
                        mTv_A_ReceiveMute.clearError();
                        // The converted value is split into its first and second two-character
                        // pairs, one per byte.
                        String decimalMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte06(decimalMute.substring(0,2));
                        dataByteBean.setByte07(decimalMute.substring(2,4));
                        return ;
                    } else if (Character.isDigit(s.charAt(0))) {
                        // Text that starts with a digit but is not a number is treated as 0.0 and
                        // then judged by the same range check.
                        Double decimal = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if ((decimal >= Constants.MUTE_SCOPE_MIN) && (decimal <= Constants.MUTE_SCOPE_MAX)){
                            mTv_A_ReceiveMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte06(decimalMute.substring(0,2));
                            dataByteBean.setByte07(decimalMute.substring(2,4));
                            return;
                        }
                    } else if (TextUtils.equals(s.toString(),"OFF")) {
                        mTv_A_ReceiveMute.clearError();
                        // "OFF" is stored as the pair 00 00, which setData turns back into display
                        // text through parseHexMute.
                        dataByteBean.setByte06("00");
                        dataByteBean.setByte07("00");
                        return;
                    }
                    // Reached for a "D" code without the right ending, an out-of-range number, or
                    // text matching none of the forms.
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
        });

        // Same rules as the receive mute listener, but for A's transmit mute in bytes 08–09.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(A_FREQ_DATA);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D")
                            && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_TransmitMute.setInputInfo(simulateMute);
                        mTv_A_TransmitMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte08(decimalMute.substring(0,2));
                        dataByteBean.setByte09(decimalMute.substring(2,4));
                        return ;
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double decimal = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if ((decimal >= Constants.MUTE_SCOPE_MIN) && (decimal <= Constants.MUTE_SCOPE_MAX)){
                            mTv_A_TransmitMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(decimalMute.substring(0,2));
                            dataByteBean.setByte09(decimalMute.substring(2,4));
                            return;
                        }
                    } else if (TextUtils.equals(s.toString(),"OFF")) {
                        mTv_A_TransmitMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                        return;
                    }
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
        });

        // Mirror of the A receive mute listener, writing bytes 06–07 of B_FREQ_DATA.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(B_FREQ_DATA);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D")
                            && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_ReceiveMute.setInputInfo(simulateMute);
                        mTv_B_ReceiveMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte06(decimalMute.substring(0,2));
                        dataByteBean.setByte07(decimalMute.substring(2,4));
                        return ;
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double decimal = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if ((decimal >= Constants.MUTE_SCOPE_MIN) && (decimal <= Constants.MUTE_SCOPE_MAX)){
                            mTv_B_ReceiveMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte06(decimalMute.substring(0,2));
                            dataByteBean.setByte07(decimalMute.substring(2,4));
                            return;
                        }
                    } else if (TextUtils.equals(s.toString(),"OFF")) {
                        mTv_B_ReceiveMute.clearError();
                        dataByteBean.setByte06("00");
                        dataByteBean.setByte07("00");
                        return;
                    }
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
        });

        // Mirror of the A transmit mute listener, writing bytes 08–09 of B_FREQ_DATA.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(B_FREQ_DATA);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D")
                            && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String simulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_TransmitMute.setInputInfo(simulateMute);
                        mTv_B_TransmitMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte08(decimalMute.substring(0,2));
                        dataByteBean.setByte09(decimalMute.substring(2,4));
                        return ;
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double decimal = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if ((decimal >= Constants.MUTE_SCOPE_MIN) && (decimal <= Constants.MUTE_SCOPE_MAX)){
                            mTv_B_TransmitMute.clearError();
                            String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(decimalMute.substring(0,2));
                            dataByteBean.setByte09(decimalMute.substring(2,4));
                            return;
                        }
                    } else if (TextUtils.equals(s.toString(),"OFF")) {
                        mTv_B_TransmitMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                        return;
                    }
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
        });
    }

    /**
     * Fills the views from the four records. A missing A record returns before anything is shown,
     * B included; a missing B record leaves only the B views unfilled. The digit layout decoded
     * here is the one the listeners and the dialog write, so both sides must change together.
     */
    public void setData() {
        DataByteBean aFreqDataByteBean = Variables.channelDataMap.get(A_FREQ);
        DataByteBean aFreqDataByteBean2 = Variables.channelDataMap.get(A_FREQ_DATA);
        if (aFreqDataByteBean == null || aFreqDataByteBean2 == null)
            return ;
        // Any non-zero band byte checks the switch.
        boolean uhfBand = Integer.parseInt(aFreqDataByteBean2.getByte10(), 16) == 0 ? false : true;
        mSbtn_A_FreqBand.setChecked(uhfBand);

        // Each byte is parsed as hex and appended as a number. Example: bytes 01,04,05,05,00,00
        // give "145" + "." + "500" = "145.500".
        String freq = "" + Integer.parseInt(aFreqDataByteBean.getByte08(), 16)
                + Integer.parseInt(aFreqDataByteBean.getByte09(), 16)
                + Integer.parseInt(aFreqDataByteBean.getByte10(), 16)
                + "." + Integer.parseInt(aFreqDataByteBean.getByte11(), 16)
                + Integer.parseInt(aFreqDataByteBean.getByte12(), 16)
                + Integer.parseInt(aFreqDataByteBean.getByte13(), 16);
        dbAFreq = KDHMath.DoubleValue(freq);
        DecimalFormat df = new DecimalFormat("000.000");
        boolean freqRange = TextUtils.equals("", DeviceUtil.outOfRangeText(dbAFreq));
        if (freqRange) {
            // Inside this branch freqRange is true, so the ternary always yields freq; the stored
            // frequency is shown as decoded.
            mEt_A_Freq.setInputInfo(!freqRange ? String.valueOf((df.format(uhfBand ? Variables.freqScopeUhfMin+0.025 : Variables.freqScopeVhfMin+0.025))) : freq);
        } else {
            // A stored frequency outside the device range is shown as this fixed text instead.
            mEt_A_Freq.setInputInfo("108.000");
        }

        DecimalFormat df1 = new DecimalFormat("0.000");
        // Example: bytes 01–05 holding 00,00,06,00,00 build "00.600", which the 0.000 format turns
        // into "0.600".
        String diff = "" + Integer.parseInt(aFreqDataByteBean2.getByte01(),16)
                        + Integer.parseInt(aFreqDataByteBean2.getByte02(),16)
                        + "." + Integer.parseInt(aFreqDataByteBean2.getByte03(), 16)
                        + Integer.parseInt(aFreqDataByteBean2.getByte04(), 16)
                        + Integer.parseInt(aFreqDataByteBean2.getByte05(), 16);
        String diffText = df1.format(KDHMath.DoubleValue(diff));
        dbADiff = KDHMath.DoubleValue(diffText);
        // A zero offset is shown as "0" rather than "0.000".
        mEt_A_FreqDiff.setInputInfo(dbADiff == 0.0 ? "0" : diffText);
        // The two mute bytes are joined into one four-character hex string before conversion to
        // display text.
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(aFreqDataByteBean2.getByte06() + aFreqDataByteBean2.getByte07()));
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(aFreqDataByteBean2.getByte08() + aFreqDataByteBean2.getByte09()));
        // Byte 12's first hex character is the offset direction (0 off, 1 "+", 2 "-"; any other
        // value leaves the text unchanged) and its second is the zero-based signal code. Example:
        // "1a" shows "+" and code 11.
        String freqDiffD = aFreqDataByteBean2.getByte12().substring(0,1);
        String signalNumber = aFreqDataByteBean2.getByte12().substring(1,2);
        if(Integer.parseInt(freqDiffD, 16) == 0)
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        else if (Integer.parseInt(freqDiffD, 16) == 1)
            mTv_A_FreqDiffD.setText("+");
        else if (Integer.parseInt(freqDiffD, 16) == 2)
            mTv_A_FreqDiffD.setText("-");
        mTv_A_SignalCode.setText(""+ (Integer.parseInt(signalNumber, 16) + 1));
        // Only the first hex character of byte 14 holds the step index.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(aFreqDataByteBean2.getByte14().substring(0,1),16)));
        // The first character of the bit string is the power bit and the second is the bandwidth
        // bit, the same positions OnSwitchBtnChangeListener writes.
        String power = MathUtil.hex2Binary(aFreqDataByteBean2.getByte15()); //(功率, 带宽)
        mSbtn_A_Power.setChecked(Integer.parseInt(power.substring(0,1), 2) == 0 ? false : true);
        mSbtn_A_ChannelBandwidth.setChecked(Integer.parseInt(power.substring(1,2), 2) == 0 ? false : true);

        // Channel B is decoded exactly like channel A.
        DataByteBean bFreqDataByteBean = Variables.channelDataMap.get(B_FREQ);
        DataByteBean bFreqDataByteBean2 = Variables.channelDataMap.get(B_FREQ_DATA);
        if (bFreqDataByteBean == null || bFreqDataByteBean2 == null)
            return;
        boolean uhfBand1 = Integer.parseInt(bFreqDataByteBean2.getByte10(), 16) == 0 ? false : true;
        mSbtn_B_FreqBand.setChecked(uhfBand1);

        String freq1 = "" + Integer.parseInt(bFreqDataByteBean.getByte08(), 16)
                + Integer.parseInt(bFreqDataByteBean.getByte09(), 16)
                + Integer.parseInt(bFreqDataByteBean.getByte10(), 16)
                + "." + Integer.parseInt(bFreqDataByteBean.getByte11(), 16)
                + Integer.parseInt(bFreqDataByteBean.getByte12(), 16)
                + Integer.parseInt(bFreqDataByteBean.getByte13(), 16);
        dbBFreq = KDHMath.DoubleValue(freq1);
        DecimalFormat df2 = new DecimalFormat("000.000");
        boolean freqRange1 = TextUtils.equals("", DeviceUtil.outOfRangeText(dbBFreq));
        if (freqRange1) {
            // As for A, this ternary always yields freq1 inside the branch.
            mEt_B_Freq.setInputInfo(!freqRange1 ? String.valueOf((df2.format(uhfBand1 ? Variables.freqScopeUhfMin+0.025 : Variables.freqScopeVhfMin+0.025))) : freq1);
        } else {
            mEt_B_Freq.setInputInfo("108.000");
        }

        DecimalFormat df3 = new DecimalFormat("0.000");
        String diff1 = "" + Integer.parseInt(bFreqDataByteBean2.getByte01(),16)
                + Integer.parseInt(bFreqDataByteBean2.getByte02(),16)
                + "." + Integer.parseInt(bFreqDataByteBean2.getByte03(), 16)
                + Integer.parseInt(bFreqDataByteBean2.getByte04(), 16)
                + Integer.parseInt(bFreqDataByteBean2.getByte05(), 16);
        String diffText1 = df3.format(KDHMath.DoubleValue(diff1));
        dbBDiff = KDHMath.DoubleValue(diffText1);
        mEt_B_FreqDiff.setInputInfo(dbBDiff == 0.0 ? "0" : diffText1);
        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bFreqDataByteBean2.getByte06() + bFreqDataByteBean2.getByte07()));
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bFreqDataByteBean2.getByte08() + bFreqDataByteBean2.getByte09()));
        String freqDiffD1 = bFreqDataByteBean2.getByte12().substring(0,1);
        String signalNumber1 = bFreqDataByteBean2.getByte12().substring(1,2);
        if(Integer.parseInt(freqDiffD1, 16) == 0)
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        else if (Integer.parseInt(freqDiffD1, 16) == 1)
            mTv_B_FreqDiffD.setText("+");
        else if (Integer.parseInt(freqDiffD1, 16) == 2)
            mTv_B_FreqDiffD.setText("-");
        // The second hex character of byte 12 is shown plus one, as for A.
        mTv_B_SignalCode.setText(""+ (Integer.parseInt(signalNumber1, 16) + 1));
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(bFreqDataByteBean2.getByte14().substring(0,1),16)));
        String power1 = MathUtil.hex2Binary(bFreqDataByteBean2.getByte15()); //(功率, 带宽)
        mSbtn_B_Power.setChecked(Integer.parseInt(power1.substring(0,1), 2) == 0 ? false : true);
        mSbtn_B_ChannelBandwidth.setChecked(Integer.parseInt(power1.substring(1,2), 2) == 0 ? false : true);
    }

    private void initUI(){
        // Allocated before any click handler can use it.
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
        mEt_A_Freq.setReservedDecimal(3, 3, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // Offset fields get FreqDiffFilter instead of the decimal limits set on the frequency
        // fields.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 3, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // Autocomplete on each mute field offers the same list the mute pickers show.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // Every clickable view gets its own OnClickListener instance; they share the fragment's
        // datas and editView, so one instance per view behaves the same as a shared one.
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
     * One dialog serves every picker. Its item listener fetches both data records and switches on
     * the id of editView, so the position only has meaning against the list the last click loaded.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean aDataByteBean = Variables.channelDataMap.get(A_FREQ_DATA);
                DataByteBean bDataByteBean = Variables.channelDataMap.get(B_FREQ_DATA);
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:
                        // Mute pickers index the mute list directly, because the click handler
                        // loads the dialog from that list and leaves datas empty.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteAHex = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        aDataByteBean.setByte06(muteAHex.substring(0,2));
                        aDataByteBean.setByte07(muteAHex.substring(2,4));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteAHex2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        aDataByteBean.setByte08(muteAHex2.substring(0,2));
                        aDataByteBean.setByte09(muteAHex2.substring(2,4));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteBHex = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bDataByteBean.setByte06(muteBHex.substring(0,2));
                        bDataByteBean.setByte07(muteBHex.substring(2,4));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteBHex2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bDataByteBean.setByte08(muteBHex2.substring(0,2));
                        bDataByteBean.setByte09(muteBHex2.substring(2,4));
                        break;
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // The position (0 off, 1 "+", 2 "-") becomes the first character of byte
                        // 12 and the signal code character is kept. Example: "1a" with "-" chosen
                        // becomes "2a".
                        aDataByteBean.setByte12(position + aDataByteBean.getByte12().substring(1,2));
                        break;
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        // The position becomes the second hex character, keeping the direction.
                        // Position 10, labelled "11", writes "a", which setData shows as 11 again;
                        // positions 0–14 always fit one character.
                        aDataByteBean.setByte12(aDataByteBean.getByte12().substring(0,1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The position becomes the first character of byte 14 and the second
                        // character is kept, matching how setData reads the step.
                        aDataByteBean.setByte14(position + aDataByteBean.getByte14().substring(1,2));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        // Same direction encoding as for A, in B's byte 12.
                        bDataByteBean.setByte12(position + bDataByteBean.getByte12().substring(1,2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        // Same signal code encoding as for A.
                        bDataByteBean.setByte12(bDataByteBean.getByte12().substring(0,1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        // Same step encoding as for A.
                        bDataByteBean.setByte14(position + bDataByteBean.getByte14().substring(1,2));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    /**
     * Prepares the dialog for the clicked view: stores it in editView for onItemClick, then loads
     * the matching list. Mute icons use the mute list itself; direction, signal code and step use
     * datas, whose order must match the encoding onItemClick writes.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            editView = v;
            // Cleared on every click so entries from the previous picker do not pile up.
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;

                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    // Order is significant: positions 0, 1, 2 are the values written to byte 12
                    // for off, "+" and "-".
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;

                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Fifteen labels, 1 to 15; position 0–14 is the stored code, one hex character
                    // 0 to e.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i+1));
                    }
                    mDialog.setDataList(datas);
                    break;

                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    /**
     * Band switches write byte 10 as 1 when checked and 0 otherwise. A power or bandwidth switch
     * rewrites both bits from both switches' current states, so one change cannot leave the other
     * bit out of step; the rest of byte 15's bit string is kept.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            DataByteBean aDataByteBean = Variables.channelDataMap.get(A_FREQ_DATA);
            DataByteBean bDataByteBean = Variables.channelDataMap.get(B_FREQ_DATA);
            switch (view.getId()) {
                case R.id.sbtn_A_freq_band:
                    aDataByteBean.setByte10(MathUtil.decimal2Hex(mSbtn_A_FreqBand.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_A_power:
                case R.id.sbtn_A_channel_bandwidth:
                    // Byte 15 is expanded to a bit string, index 0 set from the power switch and
                    // index 1 from the bandwidth switch, then converted back to hex.
                    aDataByteBean.setByte15(MathUtil.binary2Hex(StringUtil.set(
                            StringUtil.set(MathUtil.hex2Binary(aDataByteBean.getByte15()),
                            0, mSbtn_A_Power.isChecked() ? "1" : "0"),
                            1, mSbtn_A_ChannelBandwidth.isChecked() ? "1" : "0")));
                    break;

                case R.id.sbtn_B_freq_band:
                    bDataByteBean.setByte10(MathUtil.decimal2Hex(mSbtn_B_FreqBand.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_B_power:
                case R.id.sbtn_B_channel_bandwidth:
                    bDataByteBean.setByte15(MathUtil.binary2Hex(StringUtil.set(
                            StringUtil.set(MathUtil.hex2Binary(bDataByteBean.getByte15()),
                            0, mSbtn_B_Power.isChecked() ? "1" : "0"),
                            1, mSbtn_B_ChannelBandwidth.isChecked() ? "1" : "0")));
                    break;
            }
        }
    }

    /**
     * Shapes offset typing: returning null keeps the typed text, "" drops it, and any other string
     * replaces it. Checks look only at the first character of the inserted text.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceStr = source.toString();
            String destStr = dest.toString();

            if (Objects.equals(destStr, "") || Objects.equals(sourceStr, "")){
                // A deletion (empty source) is allowed; an insertion into an empty field goes on
                // to the checks below.
                if (TextUtils.isEmpty(sourceStr)) return "";
            }else {
                // A field starting with a digit refuses letters; a field starting with a letter
                // accepts anything unchanged.
                if (Character.isDigit(destStr.charAt(0)) && Character.isLetter(sourceStr.charAt(0))) {
                    return "";
                } else if (Character.isLetter(destStr.charAt(0)))
                    return null;
            }

            if (sourceStr.equals(".") && destStr.length() == 0){
                // A dot typed into an empty field becomes "0.".
                return "0.";
            }

            if (destStr.startsWith("0") && !destStr.contains(".") && !sourceStr.equals(".")) {
                // After a leading zero without a dot, a digit gets a dot in front, so "0" then "5"
                // becomes "0.5".
                return "." + sourceStr;
            }

            if (destStr.contains(".")) {
                int startPosition = destStr.indexOf(".");
                // Distance from the dot to the insert point. Example: "1.23" with the cursor at
                // the end gives 4 − 1 = 3 and accepts, while "1.234" gives 4 and rejects; a second
                // dot is always refused.
                int lengthDecimal = dend - startPosition;
                // 最多三位小数，且只允许一个小数点
                if (lengthDecimal >= 4 || sourceStr.equals("."))
                    return "";
            }else if (destStr.length() == 2){
                if (!sourceStr.equals(".")) {
                    // With two integer digits and no dot, the next digit gets a dot in front: "12"
                    // then "3" becomes "12.3", keeping the integer part to two digits.
                    return "." + sourceStr;
                }
            }

            // Everything not caught above is inserted as typed.
            return null;
        }
    }
}

/*
 * Edits two channel records, side A and side B, which are stored as hex byte strings in the shared
 * Variables.channelDataMap. Keys 32768 and 32784 hold side A, and keys 32800 and 32816 hold side
 * B. onCreateView builds the view once: it finds the widgets, prepares one list dialog, attaches
 * the text listeners, and then setData decodes the stored bytes into the widgets. Text listeners,
 * switch listeners and dialog choices write back into the same map entries as soon as a value
 * passes its checks, so the map is the data the edits go to. A tap on a selector stores the tapped
 * view in editView and fills datas, and the dialog's item callback reads both to decide which byte
 * to change.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV20;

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
 * Holds widget references for both sides. Each side A member has a side B twin, and the twins
 * differ only in which map keys they read and write.
 */
public class FreqModelFrag extends Fragment {
    /**
     * inflate is the cached root view, which onCreateView returns again on later calls. editView
     * is the selector tapped last, and the dialog callback reads it to route a choice to the right
     * byte.
     */
    private View inflate,editView;
    private SwitchButton mSbtn_A_FreqBand,mSbtn_A_FreqHopping,mSbtn_A_WN,mSbtn_B_FreqBand,mSbtn_B_FreqHopping,mSbtn_B_WN;
    private IconEditClearView mEt_A_Freq,mEt_A_FreqDiff,mEt_B_Freq,mEt_B_FreqDiff;
    private IconEditClearView mTv_A_ReceiveMute,mTv_A_TransmitMute,mTv_B_ReceiveMute,mTv_B_TransmitMute;
    private TextView mTv_A_FreqDiffD,mTv_A_SignalCode,mTv_A_StepFreq,mTv_A_Power,mTv_A_Pttid,mTv_A_MuteWay,mTv_B_FreqDiffD,mTv_B_SignalCode,mTv_B_StepFreq,mTv_B_Power,mTv_B_Pttid,mTv_B_MuteWay;
    /**
     * One dialog serves every selector, and its list is replaced on each tap before the choice is
     * made.
     */
    private ListViewDialog mDialog;
    /**
     * Labels for the open dialog. The item callback copies the label at the chosen position into
     * the tapped text view, so this list must still hold what was shown. The mute cases do not use
     * this list.
     */
    private ArrayList<String> datas;

    /**
     * Returns false as soon as any of the eight typed fields carries an error flag. Selectors and
     * switches are not checked, because they only write values taken from fixed lists.
     */
    public boolean isRightData(){
        // Focus is dropped first so that each field's focus-lost handling runs and its error state
        // settles before the flags are read.
        clearInputFocus();
        if(mEt_A_Freq.isHasError() || mEt_A_FreqDiff.isHasError() || mTv_A_ReceiveMute.isHasError()
                || mTv_A_TransmitMute.isHasError() || mEt_B_Freq.isHasError()|| mEt_B_FreqDiff.isHasError()
                || mTv_B_ReceiveMute.isHasError() || mTv_B_TransmitMute.isHasError())
            return false;
        return true;
    }

    /**
     * Clears focus on all eight input views, side A first and then side B, which lets their
     * onFocusChange handlers see hasFocus false.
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
     * Builds the view only on the first call. Later calls return the same tree with its listeners
     * and entered values intact, and setData is not run again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(inflate == null){
            // With null as the parent, the layout's root layout attributes are not resolved
            // against container, and the view is not attached here.
            inflate = inflater.inflate(R.layout.frag_freq_bfuv20, null);
            // Order matters here. initUI finds the widgets the later steps use, and the dialog
            // must exist before any tap reaches OnClickListener. The text listeners are attached
            // before setData, so any change notification raised while setData fills the fields
            // reaches the validators.
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    /**
     * Wires the four frequency fields and the four mute fields. Each listener validates on every
     * text change. On success it writes the parsed value into the matching record; on failure it
     * only sets an error message and leaves the stored bytes as they were.
     */
    private void initListener() {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // Empty text or a lone "." cannot be parsed, so the field gets the range message
                // and nothing is written.
                if(TextUtils.isEmpty(text) || TextUtils.equals(".", text)){
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }else{
                    notEmpty(text.toString());
                }
            }

            // Checks the band range first, then the step size, and only then writes the eight
            // digit bytes. A failure at either check returns with the field flagged.
            private void notEmpty(String text) {
                Double aDouble = KDHMath.DoubleValue(text);
                // A value inside the freqScopeVhf bounds stores 0 in byte02 of option record
                // 32784, and a value inside the freqScopeUhf bounds stores 1. Any other value
                // errors out before any byte is touched. The band byte is written even if the step
                // check below then fails.
                if(aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax){
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(0));
                }else if(aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax){
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(1));
                }else{
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }

                // The frequency is scaled to units of the fifth decimal, and the result must be a
                // multiple of 5. For example, 145.5 gives 14550000 and passes, while 145.50012
                // gives 14550012, leaves 2, and is rejected.
                double qzdj = InterphoneUtil.getDouble(aDouble * 100000);
                if(qzdj % 5  != 0){
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                }else{
                    // Locale.US keeps "." as the decimal separator, so the replace below removes
                    // it whatever the device locale is.
                    DecimalFormat dfs = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                    // For values under 1000, the pattern "000.00000" gives three integer digits
                    // and five fraction digits, so eight characters remain once the point is
                    // removed. For example, 145.5 becomes "14550000".
                    char[] format = dfs.format(aDouble).replace(".", "").toCharArray();
                    // Each digit goes to its own byte as "0" plus the digit, with byte00 taking
                    // the first digit and byte07 the last. For 145.5, byte00 to byte03 become
                    // "01", "04", "05", "05", and byte04 to byte07 become "00". setData rebuilds
                    // the text by joining these bytes.
                    Variables.channelDataMap.get(32768).setByte07("0"+ String.valueOf(format[7]));
                    Variables.channelDataMap.get(32768).setByte06("0"+ String.valueOf(format[6]));
                    Variables.channelDataMap.get(32768).setByte05("0"+ String.valueOf(format[5]));
                    Variables.channelDataMap.get(32768).setByte04("0"+ String.valueOf(format[4]));
                    Variables.channelDataMap.get(32768).setByte03("0"+ String.valueOf(format[3]));
                    Variables.channelDataMap.get(32768).setByte02("0"+ String.valueOf(format[2]));
                    Variables.channelDataMap.get(32768).setByte01("0"+ String.valueOf(format[1]));
                    Variables.channelDataMap.get(32768).setByte00("0"+ String.valueOf(format[0]));
                    // Only a value that passes both the band check and the step check clears the
                    // error.
                    mEt_A_Freq.clearError();
                }
            }
            // On losing focus, the field is passed to InterphoneUtil.isRepairZero with 5, the same
            // fraction digit count that setReservedDecimal gives this field in initUI.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
            }
        });

        // The side A frequency difference field. Its seven digits go to bytes 04 to 10 of option
        // record 32784, the record whose byte02 the frequency listener sets.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // As with the frequency field, empty text or a lone "." is flagged and nothing is
                // stored.
                if(TextUtils.isEmpty(text) || TextUtils.equals(".", text)){
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                }else{
                    notEmpty(text);
                }
            }

            // Accepts 0 through 999.9995 in steps of 0.0005. The value is scaled by 10000 and must
            // be a multiple of 5, so 0.6 gives 6000 and passes, while 0.6001 gives 6001 and is
            // rejected.
            private void notEmpty(CharSequence text) {
                Double aDouble = KDHMath.DoubleValue(text.toString());
                if(!(aDouble >= 0 && aDouble <= 999.9995)){
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                    return;
                }
                double qzdj = InterphoneUtil.getDouble(aDouble * 10000);
                if(qzdj % 5 != 0){
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                // The pattern "000.0000" gives seven digits once the point is dropped. For
                // example, 0.6 becomes "0006000", so byte07 gets "06" and bytes 04, 05, 06, 08, 09
                // and 10 get "00".
                DecimalFormat dfs = new DecimalFormat("000.0000", new DecimalFormatSymbols(Locale.US));
                // The text is parsed a second time here rather than reusing aDouble; both parses
                // read the same string.
                char[] format = dfs.format(KDHMath.DoubleValue(text.toString())).replace(".", "").toCharArray();
                Variables.channelDataMap.get(32784).setByte04("0"+ String.valueOf(format[0]));
                Variables.channelDataMap.get(32784).setByte05("0"+ String.valueOf(format[1]));
                Variables.channelDataMap.get(32784).setByte06("0"+ String.valueOf(format[2]));
                Variables.channelDataMap.get(32784).setByte07("0"+ String.valueOf(format[3]));
                Variables.channelDataMap.get(32784).setByte08("0"+ String.valueOf(format[4]));
                Variables.channelDataMap.get(32784).setByte09("0"+ String.valueOf(format[5]));
                Variables.channelDataMap.get(32784).setByte10("0"+ String.valueOf(format[6]));
                mEt_A_FreqDiff.setErrorInfo("");
            }

            // Calls isRepairZero with 7 for the difference field, where the frequency fields use 5
            // and the mute fields use 1.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 7);
            }
        });

        // The side B frequency works like side A, but the band byte goes to option record 32816
        // and the digits go to frequency record 32800.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {

            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                if(TextUtils.isEmpty(text) || TextUtils.equals(".", text)){
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }else{
                    notEmpty(text.toString());
                }
            }

            private void notEmpty(String text) {
                Double aDouble = KDHMath.DoubleValue(text);
                // The same band rule as side A: 0 for the freqScopeVhf range and 1 for the
                // freqScopeUhf range, stored in byte02 of record 32816.
                if(aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax){
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(0));
                }else if(aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax){
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(1));
                }else{
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }

                // The same five-step check as side A. A value such as 435.00012 scales to 43500012
                // and is rejected.
                double qzdj = InterphoneUtil.getDouble(aDouble * 100000);
                if(qzdj % 5  != 0){
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                }else{
                    DecimalFormat dfs = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                    char[] format = dfs.format(aDouble).replace(".", "").toCharArray();
                    // The same layout as side A: byte00 takes the first digit of the eight and
                    // byte07 the last.
                    Variables.channelDataMap.get(32800).setByte07("0"+ String.valueOf(format[7]));
                    Variables.channelDataMap.get(32800).setByte06("0"+ String.valueOf(format[6]));
                    Variables.channelDataMap.get(32800).setByte05("0"+ String.valueOf(format[5]));
                    Variables.channelDataMap.get(32800).setByte04("0"+ String.valueOf(format[4]));
                    Variables.channelDataMap.get(32800).setByte03("0"+ String.valueOf(format[3]));
                    Variables.channelDataMap.get(32800).setByte02("0"+ String.valueOf(format[2]));
                    Variables.channelDataMap.get(32800).setByte01("0"+ String.valueOf(format[1]));
                    Variables.channelDataMap.get(32800).setByte00("0"+ String.valueOf(format[0]));
                    mEt_B_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_B_Freq,5);
            }
        });

        // The side B frequency difference works like side A, with its seven digits going to bytes
        // 04 to 10 of option record 32816.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {

            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                if(TextUtils.isEmpty(text) || TextUtils.equals(".", text)){
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                }else{
                    notEmpty(text);
                }
            }

            private void notEmpty(CharSequence text) {
                Double aDouble = KDHMath.DoubleValue(text.toString());
                // The range is 0 to 999.9995, the largest value with four decimals that is a
                // multiple of 0.0005.
                if(!(aDouble >= 0 && aDouble <= 999.9995)){
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                    return;
                }
                double qzdj = InterphoneUtil.getDouble(aDouble * 10000);
                if(qzdj % 5 != 0){
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                // As on side A, 12.5 formats to "012.5000" and is stored digit by digit as "00",
                // "01", "02", "05", "00", "00", "00".
                DecimalFormat dfs = new DecimalFormat("000.0000", new DecimalFormatSymbols(Locale.US));
                char[] format = dfs.format(KDHMath.DoubleValue(text.toString())).replace(".", "").toCharArray();
                Variables.channelDataMap.get(32816).setByte04("0"+ String.valueOf(format[0]));
                Variables.channelDataMap.get(32816).setByte05("0"+ String.valueOf(format[1]));
                Variables.channelDataMap.get(32816).setByte06("0"+ String.valueOf(format[2]));
                Variables.channelDataMap.get(32816).setByte07("0"+ String.valueOf(format[3]));
                Variables.channelDataMap.get(32816).setByte08("0"+ String.valueOf(format[4]));
                Variables.channelDataMap.get(32816).setByte09("0"+ String.valueOf(format[5]));
                Variables.channelDataMap.get(32816).setByte10("0"+ String.valueOf(format[6]));
                mEt_B_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff,7);
            }
        });
        
        // The side A receive mute field accepts three forms: a code that starts with "D" and ends
        // with "N" or "I", a number between Constants.MUTE_SCOPE_MIN and MUTE_SCOPE_MAX, or "OFF".
        // Each accepted form is stored as a two-part value in bytes 08 and 09 of frequency record
        // 32768.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // The record is fetched fresh on each change, so it is always the map's current
                // entry for key 32768.
                DataByteBean mDataByteBean = Variables.channelDataMap.get(32768);
                if(!TextUtils.isEmpty(text)){
                    // A D code is passed through matchSimulateMute. When the typed text is not one
                    // of the listed mute entries, the field is rewritten to the matched string, so
                    // the field shows what is stored.
                    if(text.toString().startsWith("D") && (text.toString().endsWith("N") || text.toString().endsWith("I"))){
                        String mSimulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                        if(!InterphoneUtil.getMuteList().contains(text.toString()))
                            mTv_A_ReceiveMute.setInputInfo(mSimulateMute);
                        mTv_A_ReceiveMute.clearError();
                        // The first two characters of the encoded mute go to byte08 and the rest
                        // to byte09. setData joins the two bytes again and passes them to
                        // parseHexMute for display.
                        String mParseDecimalMute = InterphoneUtil.parseDecimalMute(mSimulateMute);
                        mDataByteBean.setByte08(mParseDecimalMute.substring(0, 2));
                        mDataByteBean.setByte09(mParseDecimalMute.substring(2));
                    }else if(Character.isDigit(text.charAt(0))){
                        Double dou = InterphoneUtil.isDoubleOrFloat(text.toString()) ? Double.valueOf(text.toString()) : 0.0;
                        if(dou >= Constants.MUTE_SCOPE_MIN && dou <= Constants.MUTE_SCOPE_MAX){
                            mTv_A_ReceiveMute.clearError();
                            String mParseDecimalMute = InterphoneUtil.parseDecimalMute(text.toString());
                            mDataByteBean.setByte08(mParseDecimalMute.substring(0, 2));
                            mDataByteBean.setByte09(mParseDecimalMute.substring(2));
                        }else {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if(TextUtils.equals(text.toString(), "OFF")){
                        mTv_A_ReceiveMute.clearError();
                        mDataByteBean.setByte08("00");
                        mDataByteBean.setByte09("00");
                    }else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Calls isRepairZero with 1, matching the single fraction digit that
                // setReservedDecimal(3, 1, null) gives this field in initUI.
                if(!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
            }
        });

        // The side A transmit mute field follows the same three forms as the receive field, but
        // writes bytes 10 and 11 of record 32768.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                DataByteBean mDataByteBean = Variables.channelDataMap.get(32768);
                if(!TextUtils.isEmpty(text)){
                    if(text.toString().startsWith("D") && (text.toString().endsWith("N") || text.toString().endsWith("I"))){
                        String mSimulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                        if(!InterphoneUtil.getMuteList().contains(text.toString()))
                            mTv_A_TransmitMute.setInputInfo(mSimulateMute);

                        mTv_A_TransmitMute.clearError();
                        String mParseDecimalMute = InterphoneUtil.parseDecimalMute(mSimulateMute);
                        // The first two characters go to byte10 and the remainder to byte11.
                        // setData reads back byte10 plus byte11 as one string.
                        mDataByteBean.setByte10(mParseDecimalMute.substring(0, 2));
                        mDataByteBean.setByte11(mParseDecimalMute.substring(2));
                    }else if(Character.isDigit(text.charAt(0))){
                        Double dou = InterphoneUtil.isDoubleOrFloat(text.toString()) ? Double.valueOf(text.toString()) : 0.0;
                        if(dou >= Constants.MUTE_SCOPE_MIN && dou <= Constants.MUTE_SCOPE_MAX){
                            mTv_A_TransmitMute.clearError();
                            String mParseDecimalMute = InterphoneUtil.parseDecimalMute(text.toString());
                            mDataByteBean.setByte10(mParseDecimalMute.substring(0, 2));
                            mDataByteBean.setByte11(mParseDecimalMute.substring(2));
                        }else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if(TextUtils.equals(text.toString(), "OFF")){
                        mTv_A_TransmitMute.clearError();
                        mDataByteBean.setByte10("00");
                        mDataByteBean.setByte11("00");
                    }else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
            }
        });

        // The side B receive mute field follows the side A rules but writes bytes 08 and 09 of
        // frequency record 32800.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                DataByteBean mDataByteBean = Variables.channelDataMap.get(32800);
                if(!TextUtils.isEmpty(text)){
                    if(text.toString().startsWith("D") && (text.toString().endsWith("N") || text.toString().endsWith("I"))){
                        String mSimulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                        if(!InterphoneUtil.getMuteList().contains(text.toString()))
                            mTv_B_ReceiveMute.setInputInfo(mSimulateMute);
                        mTv_B_ReceiveMute.clearError();
                        String mParseDecimalMute = InterphoneUtil.parseDecimalMute(mSimulateMute);
                        mDataByteBean.setByte08(mParseDecimalMute.substring(0, 2));
                        mDataByteBean.setByte09(mParseDecimalMute.substring(2));
                    }else if(Character.isDigit(text.charAt(0))){
                        Double dou = InterphoneUtil.isDoubleOrFloat(text.toString()) ? Double.valueOf(text.toString()) : 0.0;
                        if(dou >= Constants.MUTE_SCOPE_MIN && dou <= Constants.MUTE_SCOPE_MAX){
                            mTv_B_ReceiveMute.clearError();
                            String mParseDecimalMute = InterphoneUtil.parseDecimalMute(text.toString());
                            mDataByteBean.setByte08(mParseDecimalMute.substring(0, 2));
                            mDataByteBean.setByte09(mParseDecimalMute.substring(2));
                        }else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if(TextUtils.equals(text.toString(), "OFF")){
                        mTv_B_ReceiveMute.clearError();
                        mDataByteBean.setByte08("00");
                        mDataByteBean.setByte09("00");
                    }else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
            }
        });

        // The side B transmit mute field follows the same rules and writes bytes 10 and 11 of
        // frequency record 32800.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                DataByteBean mDataByteBean = Variables.channelDataMap.get(32800);
                if(!TextUtils.isEmpty(text)){
                    if(text.toString().startsWith("D") && (text.toString().endsWith("N") || text.toString().endsWith("I"))){
                        String mSimulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                        if(!InterphoneUtil.getMuteList().contains(text.toString()))
                            mTv_B_TransmitMute.setInputInfo(mSimulateMute);
                        mTv_B_TransmitMute.clearError();
                        String mParseDecimalMute = InterphoneUtil.parseDecimalMute(mSimulateMute);
                        mDataByteBean.setByte10(mParseDecimalMute.substring(0, 2));
                        mDataByteBean.setByte11(mParseDecimalMute.substring(2));
                    }else if(Character.isDigit(text.charAt(0))){
                        Double dou = InterphoneUtil.isDoubleOrFloat(text.toString()) ? Double.valueOf(text.toString()) : 0.0;
                        if(dou >= Constants.MUTE_SCOPE_MIN && dou <= Constants.MUTE_SCOPE_MAX){
                            mTv_B_TransmitMute.clearError();
                            String mParseDecimalMute = InterphoneUtil.parseDecimalMute(text.toString());
                            mDataByteBean.setByte10(mParseDecimalMute.substring(0, 2));
                            mDataByteBean.setByte11(mParseDecimalMute.substring(2));
                        }else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if(TextUtils.equals(text.toString(), "OFF")){
                        mTv_B_TransmitMute.clearError();
                        mDataByteBean.setByte10("00");
                        mDataByteBean.setByte11("00");
                    }else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
            }
        });
    }

    /**
     * Decodes side A from records 32768 and 32784 into the widgets, then side B from 32800 and
     * 32816. The side B block sits inside the side A null check, so side B is shown only when both
     * side A records exist too. Every stored byte string is parsed with radix 16.
     */
    public void setData() {
        DataByteBean aFreqRecord = Variables.channelDataMap.get(32768);
        DataByteBean aOptionRecord = Variables.channelDataMap.get(32784);
        if(aFreqRecord != null && aOptionRecord != null){
            // Any non-zero band byte checks the band switch. The frequency listener stores 0 or 1
            // here.
            boolean a1Band = Integer.parseInt(aOptionRecord.getByte02(), 16) != 0;
            mSbtn_A_FreqBand.setChecked(a1Band);

            // each byte holds one decimal digit of the frequency
            String aFreqString = "" + Integer.parseInt(aFreqRecord.getByte00(), 16) +
                    Integer.parseInt(aFreqRecord.getByte01(), 16) +
                    Integer.parseInt(aFreqRecord.getByte02(), 16) + "." +
                    Integer.parseInt(aFreqRecord.getByte03(), 16) +
                    Integer.parseInt(aFreqRecord.getByte04(), 16) +
                    Integer.parseInt(aFreqRecord.getByte05(), 16) +
                    Integer.parseInt(aFreqRecord.getByte06(), 16) +
                    Integer.parseInt(aFreqRecord.getByte07(), 16);
            // The joined digits form text such as "145.50000". Parsing it gives the value that is
            // tested against both band ranges.
            Double aFreqDouble = KDHMath.DoubleValue(aFreqString);
            DecimalFormat dfs = new DecimalFormat("000.00000");
            boolean freqRight = (aFreqDouble >= Variables.freqScopeUhfMin && aFreqDouble <= Variables.freqScopeUhfMax) || (aFreqDouble >= Variables.freqScopeVhfMin && aFreqDouble <= Variables.freqScopeVhfMax);
            // A value inside either band is shown as the joined text. Otherwise the field is left
            // empty.
            mEt_A_Freq.setInputInfo(!freqRight ? "" : aFreqString);

            // Bytes 04 to 10 of the option record are joined as three digits, a point and four
            // digits, for example "000.6000".
            String a1String = "" + Integer.parseInt(aOptionRecord.getByte04(), 16) +
                    Integer.parseInt(aOptionRecord.getByte05(), 16) +
                    Integer.parseInt(aOptionRecord.getByte06(), 16) + "." +
                    Integer.parseInt(aOptionRecord.getByte07(), 16) +
                    Integer.parseInt(aOptionRecord.getByte08(), 16) +
                    Integer.parseInt(aOptionRecord.getByte09(), 16) +
                    Integer.parseInt(aOptionRecord.getByte10(), 16);
            DecimalFormat format = new DecimalFormat("000.0000");
            String a1Format = format.format(KDHMath.DoubleValue(a1String));
            // A zero difference shows as a plain "0". Other values keep the padded form, so 0.6
            // shows as "000.6000".
            mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(a1Format) == 0 ? "0" : a1Format);

            // Each mute is two bytes joined in the order the listeners split them, receive from 08
            // and 09 and transmit from 10 and 11.
            mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(aFreqRecord.getByte08()+aFreqRecord.getByte09()));
            mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(aFreqRecord.getByte10()+aFreqRecord.getByte11()));

            // Byte 14 of the frequency record packs the signal code and the offset direction.
            // Entries 4 down to 0 of the bit array form a five-bit number, and entries 5 and 6
            // flag "+" and "-".
            int[] kdsm = Objects.requireNonNull(MathUtil.hex2BinaryInt(aFreqRecord.getByte14()));
            String qmm = "" + kdsm[4] + kdsm[3] + kdsm[2] + kdsm[1] + kdsm[0];
            // "+" is checked first, so if both flags are set, the display shows "+".
            if(kdsm[5] == 1){
                mTv_A_FreqDiffD.setText("+");
            }else if(kdsm[6] == 1){
                mTv_A_FreqDiffD.setText("-");
            }else {
                mTv_A_FreqDiffD.setText(getString(R.string.off));
            }
            // The five-bit value is shown plus one. For example, entries 4 to 0 of 0,0,0,1,1 read
            // "00011", which is 3, shown as 4, within the dialog's list of 1 to 20.
            mTv_A_SignalCode.setText(String.valueOf((Integer.parseInt(qmm, 2) + 1)));

            // Byte15 values 1, 2 and 3 map to down, loosen and both, and any other value maps to
            // off. This is the same order as the dialog list whose position is stored here.
            if(Integer.parseInt(aFreqRecord.getByte15(), 16) == 1){
                mTv_A_Pttid.setText(getString(R.string.down));
            }else if(Integer.parseInt(aFreqRecord.getByte15(), 16) == 2){
                mTv_A_Pttid.setText(getString(R.string.loosen));
            }else if(Integer.parseInt(aFreqRecord.getByte15(), 16) == 3){
                mTv_A_Pttid.setText(getString(R.string.both));
            }else {
                mTv_A_Pttid.setText(getString(R.string.off));
            }
            // Byte03 holds a position in InterphoneUtil.stepFreqs, as the dialog writes it, and
            // getStepFreqName turns that position back into a label.
            mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(aOptionRecord.getByte03(), 16)));
            // Only the second character of the byte00 string is read: '1' means low and '2' means
            // mid. Anything else shows high, matching the dialog order high, low, mid.
            if(aOptionRecord.getByte00().charAt(1) == '1'){
                mTv_A_Power.setText(getString(R.string.low_power));
            }else if(aOptionRecord.getByte00().charAt(1) == '2'){
                mTv_A_Power.setText(getString(R.string.mid_power));
            } else {
                mTv_A_Power.setText(getString(R.string.high_power));
            }

            // Entry 6 of the byte01 bit array drives the WN switch and entry 0 drives the
            // frequency hopping switch. These are the same entries the switch listener writes.
            int[] a1IntD1 = MathUtil.hex2BinaryInt(aOptionRecord.getByte01());
            if(a1IntD1[6] == 0){
                mSbtn_A_WN.setChecked(false);
            } else {
                mSbtn_A_WN.setChecked(true);
            }

            if(a1IntD1[0] == 0){
                mSbtn_A_FreqHopping.setChecked(false);
            } else {
                mSbtn_A_FreqHopping.setChecked(true);
            }

            // Byte11 values 1 and 2 select mute ways 1 and 2, and any other value shows way 0, in
            // the dialog's list order.
            if(Integer.parseInt(aOptionRecord.getByte11(), 16) == 1){
                mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_1));
            }else if(Integer.parseInt(aOptionRecord.getByte11(), 16) == 2){
                mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_2));
            }else {
                mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_0));
            }

            // Side B is decoded the same way from its own two records.
            DataByteBean bFreqRecord = Variables.channelDataMap.get(32800);
            DataByteBean bOptionRecord = Variables.channelDataMap.get(32816);
            // Entries missing from the map leave the side B widgets as they were.
            if(bFreqRecord != null && bOptionRecord != null){
                boolean b1Band = Integer.parseInt(bOptionRecord.getByte02(), 16) != 0;
                mSbtn_B_FreqBand.setChecked(b1Band);

                String bFreqString = "" + Integer.parseInt(bFreqRecord.getByte00(), 16) +
                        Integer.parseInt(bFreqRecord.getByte01(), 16) +
                        Integer.parseInt(bFreqRecord.getByte02(), 16) + "." +
                        Integer.parseInt(bFreqRecord.getByte03(), 16) +
                        Integer.parseInt(bFreqRecord.getByte04(), 16) +
                        Integer.parseInt(bFreqRecord.getByte05(), 16) +
                        Integer.parseInt(bFreqRecord.getByte06(), 16) +
                        Integer.parseInt(bFreqRecord.getByte07(), 16);
                Double bFreqDouble = KDHMath.DoubleValue(bFreqString);
                dfs = new DecimalFormat("000.00000");
                freqRight = (bFreqDouble >= Variables.freqScopeUhfMin && bFreqDouble <= Variables.freqScopeUhfMax) || (bFreqDouble >= Variables.freqScopeVhfMin && bFreqDouble <= Variables.freqScopeVhfMax);
                mEt_B_Freq.setInputInfo(!freqRight ? "" : bFreqString);

                String b1String = "" + Integer.parseInt(bOptionRecord.getByte04(), 16) +
                        Integer.parseInt(bOptionRecord.getByte05(), 16) +
                        Integer.parseInt(bOptionRecord.getByte06(), 16) + "." +
                        Integer.parseInt(bOptionRecord.getByte07(), 16) +
                        Integer.parseInt(bOptionRecord.getByte08(), 16) +
                        Integer.parseInt(bOptionRecord.getByte09(), 16) +
                        Integer.parseInt(bOptionRecord.getByte10(), 16);
                DecimalFormat format1 = new DecimalFormat("000.0000");
                String b1Format = format1.format(KDHMath.DoubleValue(b1String));
                mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(b1Format) == 0 ? "0" : b1Format);

                mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bFreqRecord.getByte08()+bFreqRecord.getByte09()));
                mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bFreqRecord.getByte10()+bFreqRecord.getByte11()));

                // Byte 14 for side B uses the same layout: a five-bit code in entries 4 to 0, "+"
                // in entry 5 and "-" in entry 6.
                int[] bcdsm = Objects.requireNonNull(MathUtil.hex2BinaryInt(bFreqRecord.getByte14()));
                String bqmm = "" + bcdsm[4] + bcdsm[3] + bcdsm[2] + bcdsm[1] + bcdsm[0];
                if(bcdsm[5] == 1){
                    mTv_B_FreqDiffD.setText("+");
                }else if(bcdsm[6] == 1){
                    mTv_B_FreqDiffD.setText("-");
                }else {
                    mTv_B_FreqDiffD.setText(getString(R.string.off));
                }
                mTv_B_SignalCode.setText(String.valueOf((Integer.parseInt(bqmm, 2) + 1)));

                if(Integer.parseInt(bFreqRecord.getByte15(), 16) == 1){
                    mTv_B_Pttid.setText(getString(R.string.down));
                }else if(Integer.parseInt(bFreqRecord.getByte15(), 16) == 2){
                    mTv_B_Pttid.setText(getString(R.string.loosen));
                }else if(Integer.parseInt(bFreqRecord.getByte15(), 16) == 3){
                    mTv_B_Pttid.setText(getString(R.string.both));
                }else {
                    mTv_B_Pttid.setText(getString(R.string.off));
                }
                mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(bOptionRecord.getByte03(), 16)));
                // As on side A, the second character '1' means low, '2' means mid, and anything
                // else means high.
                if(bOptionRecord.getByte00().charAt(1) == '1'){
                    mTv_B_Power.setText(getString(R.string.low_power));
                }else if(bOptionRecord.getByte00().charAt(1) == '2'){
                    mTv_B_Power.setText(getString(R.string.mid_power));
                } else {
                    mTv_B_Power.setText(getString(R.string.high_power));
                }

                // Entry 6 sets the WN switch and entry 0 sets the hopping switch, the same entries
                // that OnSwitchBtnChangeListener updates for side B.
                int[] b1IntD1 = MathUtil.hex2BinaryInt(bOptionRecord.getByte01());
                if(b1IntD1[6] == 0){
                    mSbtn_B_WN.setChecked(false);
                } else {
                    mSbtn_B_WN.setChecked(true);
                }

                if(b1IntD1[0] == 0){
                    mSbtn_B_FreqHopping.setChecked(false);
                } else {
                    mSbtn_B_FreqHopping.setChecked(true);
                }

                if(Integer.parseInt(bOptionRecord.getByte11(), 16) == 1){
                    mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_1));
                }else if(Integer.parseInt(bOptionRecord.getByte11(), 16) == 2){
                    mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_2));
                }else {
                    mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_0));
                }
            }
        }
    }

    /**
     * Finds every widget, sets the input limits and autocomplete lists, attaches the click and
     * switch listeners, and finally hides the PTT-ID rows. setData still fills those rows.
     */
    private void initUI() {
        // datas is created here, before any tap can fill it, because OnClickListener clears and
        // refills it on each tap.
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
        mSbtn_A_WN = inflate.findViewById(R.id.sbtn_A_wn);
        mSbtn_A_FreqHopping = inflate.findViewById(R.id.sbtn_A_freq_hopping);
        mTv_A_Pttid = inflate.findViewById(R.id.tv_A_pttid);
        mTv_A_MuteWay = inflate.findViewById(R.id.tv_A_mute_way);

        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
        mTv_B_Power = inflate.findViewById(R.id.tv_B_power);
        mSbtn_B_WN = inflate.findViewById(R.id.sbtn_B_wn);
        mSbtn_B_FreqHopping = inflate.findViewById(R.id.sbtn_B_freq_hopping);
        mTv_B_Pttid = inflate.findViewById(R.id.tv_B_pttid);
        mTv_B_MuteWay = inflate.findViewById(R.id.tv_B_mute_way);

        // The frequency fields are given setReservedDecimal(3, 5, null), the same five fraction
        // digits the frequency listener requires.
        mEt_A_Freq.setSeletionEnd();
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The difference fields use FreqDiffFilter instead of setReservedDecimal, so the point and
        // the four-decimal limit come from that filter.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());
        // The side A mute fields take one fraction digit and offer the mute list as autocomplete
        // entries, which the D code branch of the listener checks against.
        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // The mute icons open the mute list, and editView then holds the icon's id, so the mute
        // cases in onItemClick are keyed on the icon ids.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        // Each view gets its own listener instance. These instances hold no state, since all state
        // lives in editView and datas.
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // The band switch ids match no case in OnSwitchBtnChangeListener, so the band byte changes
        // only through the frequency text listeners.
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mSbtn_A_WN.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Pttid.setOnClickListener(new OnClickListener());
        mTv_A_MuteWay.setOnClickListener(new OnClickListener());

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

        ((View) mTv_A_Pttid.getParent()).setVisibility(View.GONE);
        ((View) mTv_B_Pttid.getParent()).setVisibility(View.GONE);
    }

    /**
     * Builds the shared dialog and its item callback. Each case in the callback updates the label
     * and the stored byte together, so the widget and the map entry agree after a choice.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DataByteBean aFreqRecord = Variables.channelDataMap.get(32768);
                DataByteBean aOptionRecord = Variables.channelDataMap.get(32784);
                DataByteBean bFreqRecord = Variables.channelDataMap.get(32800);
                DataByteBean bOptionRecord = Variables.channelDataMap.get(32816);
                // editView was set by OnClickListener just before the list was filled, so the
                // chosen position belongs to the list built for that view.
                switch (editView.getId()){
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(i));
                        // The position 0, 1 or 2 (off, +, -) sets bit 5 for + and bit 6 for -,
                        // and the other bits of byte 14 are kept.
                        int[] aDiff = Objects.requireNonNull(MathUtil.hex2BinaryInt(aFreqRecord.getByte14()));
                        aDiff[5] = i == 1 ? 1 : 0;
                        aDiff[6] = i == 2 ? 1 : 0;
                        aFreqRecord.setByte14(MathUtil.binaryInt2Hex(aDiff, 2));
                        break;
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(i));
                        // The signal code list shows 1 to 20, so position i is passed to
                        // KDHMath.signalCodeSet as the displayed code i+1. The updated bit array
                        // is then packed back into byte 14.
                        int[] aSignal = MathUtil.hex2BinaryInt(aFreqRecord.getByte14());
                        KDHMath.signalCodeSet((i+1), aSignal);
                        aFreqRecord.setByte14(MathUtil.binaryInt2Hex(aSignal, 2));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(i));
                        // The position in stepFreqs becomes byte03, which setData turns back into
                        // a name with getStepFreqName.
                        aOptionRecord.setByte03(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(i));
                        // The list order is high, low, mid, so position 0 stores high. setData
                        // shows high for any second character other than '1' or '2'.
                        aOptionRecord.setByte00(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_A_pttid:
                        mTv_A_Pttid.setText(datas.get(i));
                        // A PTT-ID position from 0 to 3 is stored as is in byte15, and setData
                        // maps it back in the same order.
                        aFreqRecord.setByte15(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_A_mute_way:
                        mTv_A_MuteWay.setText(datas.get(i));
                        // A mute way position from 0 to 2 goes to byte11, which setData decodes in
                        // the same order.
                        aOptionRecord.setByte11(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.iv_A_receive_mute:
                        // This dialog was filled from getMuteList, so position i indexes the same
                        // list here. The encoded value is split into byte08 and byte09 as in the
                        // text listener.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String mParseMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        aFreqRecord.setByte08(mParseMute.substring(0, 2));
                        aFreqRecord.setByte09(mParseMute.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String tParseMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        aFreqRecord.setByte10(tParseMute.substring(0, 2));
                        aFreqRecord.setByte11(tParseMute.substring(2));
                        break;

                    // The side B cases repeat the side A logic against frequency record 32800 and
                    // option record 32816.
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(i));
                        int[] bDiff = Objects.requireNonNull(MathUtil.hex2BinaryInt(bFreqRecord.getByte14()));
                        bDiff[5] = i == 1 ? 1 : 0;
                        bDiff[6] = i == 2 ? 1 : 0;
                        bFreqRecord.setByte14(MathUtil.binaryInt2Hex(bDiff, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(i));
                        int[] bqm = MathUtil.hex2BinaryInt(bFreqRecord.getByte14());
                        KDHMath.signalCodeSet((i+1), bqm);
                        bFreqRecord.setByte14(MathUtil.binaryInt2Hex(bqm, 2));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(i));
                        bOptionRecord.setByte03(MathUtil.decimal2Hex(i));
                        break;
                    // Side B power uses the same high, low, mid position order as side A.
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(i));
                        bOptionRecord.setByte00(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_B_pttid:
                        mTv_B_Pttid.setText(datas.get(i));
                        bFreqRecord.setByte15(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_B_mute_way:
                        mTv_B_MuteWay.setText(datas.get(i));
                        bOptionRecord.setByte11(MathUtil.decimal2Hex(i));
                        break;
                    // For side B, the receive mute entry is split into bytes 08 and 09 and the
                    // transmit mute entry into bytes 10 and 11 of record 32800.
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String mParseMute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        bFreqRecord.setByte08(mParseMute1.substring(0, 2));
                        bFreqRecord.setByte09(mParseMute1.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String tParseMute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        bFreqRecord.setByte10(tParseMute1.substring(0, 2));
                        bFreqRecord.setByte11(tParseMute1.substring(2));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    // inserts the decimal point automatically and allows at most four decimals
    class FreqDiffFilter implements InputFilter{

        /**
         * Returning null keeps the typed text, returning "" drops it, and any other returned
         * string replaces it. The checks run top to bottom, and the first one that matches decides
         * the result.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceStr = source.toString();
            String destStr = dest.toString();

            // When both strings are non-empty, a letter typed after a leading digit is dropped. A
            // field that already starts with a letter accepts input unchanged and skips the
            // numeric rules below.
            if(!Objects.equals(destStr, "") && !Objects.equals(sourceStr, "")){
                if(Character.isDigit(destStr.charAt(0)) && Character.isLetter(sourceStr.charAt(0))){
                    return "";
                }else if(Character.isLetter(destStr.charAt(0))){
                    return null;
                }
            }
            // A deletion has an empty source, and returning "" for it gives the same empty
            // replacement, so deleting still works.
            if(TextUtils.isEmpty(sourceStr))
                return "";

            // A "." typed into an empty field becomes "0.".
            if(sourceStr.equals(".") && destStr.length() == 0)
                return "0.";

            // After a leading "0" with no point yet, a digit is preceded by a point, so typing "0"
            // and then "5" gives "0.5".
            if(destStr.startsWith("0") && !destStr.contains(".") && !sourceStr.equals("."))
                return "." + sourceStr;

            // Once a point exists, a second "." is refused, and so is input whose end position
            // dend is five or more past the point. For example, in "1.234" the point is at 1 and
            // dend is 5, a difference of 4, so the fourth decimal is allowed; a fifth gives 5 and
            // is dropped.
            if(destStr.contains(".")){
                if(dend - destStr.indexOf(".") >= 5 || sourceStr.equals("."))
                    return "";
            } else if(destStr.length() == 2 && !sourceStr.equals(".")){
                return "." + sourceStr;
            }

            return null;
        }
    }

    /**
     * Saves the tapped view and fills the dialog list. The position order of each list here must
     * match the byte values that onItemClick writes and that setData decodes.
     */
    class OnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            editView = v;
            // Clearing on every tap stops lists from piling up. The clear calls in some cases
            // below repeat it.
            datas.clear();
            switch (v.getId()){
                // The order off, "+", "-" gives positions 0, 1 and 2, which onItemClick turns into
                // entries 5 and 6 of byte 14.
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Twenty entries, 1 to 20, so position i carries the label i+1, which
                    // onItemClick passes on as the code.
                    for(int i = 0 ; i < 20;i++)
                        datas.add(String.valueOf(i+1));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // stepFreqs is copied in array order, so a list position equals the byte03
                    // value that is stored.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    // The order high, low, mid is the position order written to byte00.
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    datas.add(getString(R.string.mid_power));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_pttid:
                case R.id.tv_B_pttid:
                    datas.clear();
                    // The order off, down, loosen, both gives positions 0 to 3, matching the
                    // byte15 values that setData decodes.
                    datas.add(getString(R.string.off));
                    datas.add(getString(R.string.down));
                    datas.add(getString(R.string.loosen));
                    datas.add(getString(R.string.both));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_mute_way:
                case R.id.tv_B_mute_way:
                    datas.clear();
                    // Mute ways 0, 1 and 2 in the same order that setData maps from byte11.
                    datas.add(getString(R.string.channel_mute_way_0));
                    datas.add(getString(R.string.channel_mute_way_1));
                    datas.add(getString(R.string.channel_mute_way_2));
                    mDialog.setDataList(datas);
                    break;
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // The mute icons give getMuteList to the dialog directly and leave datas
                    // empty. The mute cases in onItemClick read getMuteList, not datas.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
            }
        }
    }

    /**
     * Turns a switch toggle into one bit of byte01 in the option record for that switch's side.
     * The other entries of the byte are kept, because the whole decoded array is packed back.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener{
        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            DataByteBean aOptionRecord = Variables.channelDataMap.get(32784);
            DataByteBean bOptionRecord = Variables.channelDataMap.get(32816);
            // Returns without writing if either option record is missing, even when the toggled
            // switch belongs to the side that is loaded.
            if(aOptionRecord == null || bOptionRecord == null)
                return;
            int[] a1Bit = MathUtil.hex2BinaryInt(aOptionRecord.getByte01());
            int[] b1Bit = MathUtil.hex2BinaryInt(bOptionRecord.getByte01());

            // The byte11 bit arrays are only null-checked and never changed in this method.
            int[] a1Bit1 = MathUtil.hex2BinaryInt(aOptionRecord.getByte11());
            int[] b1Bit1 = MathUtil.hex2BinaryInt(bOptionRecord.getByte11());

            // A null array from hex2BinaryInt for any of the four bytes stops the change, and
            // nothing is written.
            if(a1Bit == null || b1Bit1 == null || a1Bit1 == null || b1Bit == null)
                return;
            switch (v.getId()) {
                case R.id.sbtn_A_wn:
                    // Entry 6 of byte01 takes the WN switch state. binaryInt2Hex with 2 packs the
                    // array back into the string form setData reads with radix 16.
                    int aWn = mSbtn_A_WN.isChecked() ? 1 : 0;
                    a1Bit[6] = aWn;
                    aOptionRecord.setByte01(MathUtil.binaryInt2Hex(a1Bit, 2));
                    break;

                case R.id.sbtn_A_freq_hopping:
                    // Entry 0 of byte01 takes the hopping state, the same entry setData reads to
                    // check this switch.
                    int aFreqHopping = mSbtn_A_FreqHopping.isChecked() ? 1 : 0;
                    a1Bit[0] = aFreqHopping;
                    aOptionRecord.setByte01(MathUtil.binaryInt2Hex(a1Bit, 2));
                    break;

                case R.id.sbtn_B_wn:
                    // Side B WN goes to entry 6 of byte01 in option record 32816.
                    int bWn = mSbtn_B_WN.isChecked() ? 1 : 0;
                    b1Bit[6] = bWn;
                    bOptionRecord.setByte01(MathUtil.binaryInt2Hex(b1Bit, 2));
                    break;

                case R.id.sbtn_B_freq_hopping:
                    // Side B hopping goes to entry 0 of byte01 in option record 32816.
                    int bFreqHopping = mSbtn_B_FreqHopping.isChecked() ? 1 : 0;
                    b1Bit[0] = bFreqHopping;
                    bOptionRecord.setByte01(MathUtil.binaryInt2Hex(b1Bit, 2));
                    break;
            }
        }
    }

}

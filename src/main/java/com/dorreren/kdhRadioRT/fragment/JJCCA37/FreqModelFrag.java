/*
 * Lets the user view and edit the frequency settings of two channel sides, A and B. The settings
 * live as two-character hex byte strings in the shared Variables.channelDataMap, under keys 0x8000
 * and 0x8010 for A and 0x8020 and 0x8030 for B. On first creation the fragment finds its views,
 * builds one shared list dialog and attaches listeners, and then setData decodes the beans into
 * the widgets. Text-change listeners check each edit field and, on valid input, encode the value
 * straight back into the beans. Clickable labels load choices into the dialog, and the position
 * the user picks is written into the matching bits or bytes. The beans change in place as the user
 * works, and a caller can use isRightData to see whether any edit field still holds an error.
 */
package com.dorreren.kdhRadioRT.fragment.JJCCA37;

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
 * 频率 fragment
 */
public class FreqModelFrag extends Fragment{


    /**
     * The view last clicked through OnClickListener. The dialog callback switches on its id to
     * decide which field and which bytes a picked row updates, so it must be set before any row is
     * picked.
     */
    private View editView;
    /**
     * Scratch list reused each time a choice list is loaded. OnClickListener clears and refills
     * it, and the dialog callback reads the picked label back from it by the same index. Mute
     * choices bypass it and use InterphoneUtil.getMuteList() instead.
     */
    private ArrayList<String> datas;
    /**
     * Band switches reflect bit 6 of byte01 in the 0x8010 (A) or 0x8030 (B) bean, and
     * OnSwitchBtnChangeListener writes that bit back.
     */
    private SwitchButton mSbtn_A_Band;
    private SwitchButton mSbtn_B_Band;
    /**
     * Checked when byte02 of 0x8010 is non-zero. The A frequency listener writes 0 there for a
     * VHF-range value and 1 for a UHF-range value.
     */
    private SwitchButton mSbtn_A_FreqBand;
    /**
     * Frequency entry for side A. Valid text is spread one decimal digit per byte over byte00 to
     * byte07 of the 0x8000 bean.
     */
    private IconEditClearView mEt_A_Freq;
    /**
     * Offset entry for side A. Valid text is spread one digit per byte over byte05 to byte10 of
     * the 0x8010 bean.
     */
    private IconEditClearView mEt_A_FreqDiff;
    private TextView mTv_A_SignalCode;
    /**
     * Receive and transmit mute entries. The A fields write byte08/byte09 (receive) and
     * byte10/byte11 (transmit) of 0x8000, and the B pair below uses the same bytes of 0x8020.
     */
    private IconEditClearView mTv_A_ReceiveMute;
    private IconEditClearView mTv_A_TransmitMute;
    private TextView mTv_A_StepFreq;
    private TextView mTv_A_FreqDiffD;
    private TextView mTv_A_Power;
    private TextView mTv_A_FreqHopping;
    private SwitchButton mSbtn_B_FreqBand;
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private TextView mTv_B_SignalCode;
    private IconEditClearView mTv_B_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_Power;
    private TextView mTv_B_FreqHopping;

    /**
     * Root view cached across onCreateView calls, so views are found and listeners attached once
     * per fragment instance.
     */
    private View inflate;
    /**
     * One list dialog shared by every choice label; its rows are replaced on each click.
     */
    private ListViewDialog mDialog;

    /**
     * Returns true only when none of the eight editable fields carries an error flag. Focus is
     * cleared first so that focus-lost handling on the inputs can run before the flags are read.
     * The switches and the dialog-driven labels are not part of this check.
     */
    public boolean isRightData(){
        clearInputFocus();
        return !(mEt_A_Freq.isHasError() || mEt_A_FreqDiff.isHasError() || mTv_A_ReceiveMute.isHasError()
                || mTv_A_TransmitMute.isHasError() || mEt_B_Freq.isHasError() || mEt_B_FreqDiff.isHasError()
                || mTv_B_ReceiveMute.isHasError() || mTv_B_TransmitMute.isHasError());
    }

    /**
     * Clears focus from the inner input of each editable field. This lets the onFocusChange
     * handlers installed in initListener run for whichever field was focused.
     */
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


    /**
     * Inflates the layout only on the first call and returns the cached root afterwards, so the
     * same widgets and their state are reused. The order matters: initUI must find the views
     * before initDialog, initListener and setData touch them, and setData fills the found views
     * from the channel beans last. Inflating with a null parent means layout params of the XML
     * root are not resolved against the container.
     */
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        if (inflate == null){
            inflate = inflater.inflate(R.layout.frag_freq_jjcca37, null);
            initUI();
            initDialog();
            initListener();
            setData();
        }

        return inflate;
    }

    
    /**
     * Installs one listener per editable field. Each OnTextChanged checks the new text, sets or
     * clears the field's error, and on valid input writes the encoded bytes straight into the
     * shared beans. Invalid text leaves the frequency, offset and mute bytes as they were from the
     * last valid value.
     */
    private void initListener () {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text or a lone point can't be parsed, so both show the VHF range message
                // and nothing is written.
                if (TextUtils.isEmpty(charSequence) || TextUtils.equals(".", charSequence)){
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope),Variables.freqScopeVhfMin,Variables.freqScopeVhfMax));
                    return;
                }
                notEmpty(charSequence.toString());
            }

            // Runs only for non-empty text other than a lone point. It either leaves an error on
            // the field, or writes all eight digit bytes and clears the error.
            private void notEmpty(String charSequence) {
                Double freqDouble= KDHMath.DoubleValue(charSequence);

                // The value picks the band: within the VHF limits it writes 0 into byte02 of
                // 0x8010, within the UHF limits it writes 1, and anything else shows the range
                // error and returns. The band byte is written before the step check below, so an
                // in-range value that fails that check still updates it.
                if (freqDouble>=Variables.freqScopeVhfMin && freqDouble<=Variables.freqScopeVhfMax){
                    Variables.channelDataMap.get(0x8010).setByte02(MathUtil.decimal2Hex(0));
                }else if (freqDouble>=Variables.freqScopeUhfMin && freqDouble<=Variables.freqScopeUhfMax){
                    Variables.channelDataMap.get(0x8010).setByte02(MathUtil.decimal2Hex(1));
                }else {
                    // The message is built from the VHF limits only, while UHF values are accepted
                    // as well.
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope),Variables.freqScopeVhfMin,Variables.freqScopeVhfMax));
                    return;
                }

                // The frequency scaled by 100000 has to be a multiple of 5, that is, a whole
                // multiple of 0.00005. For example 145.12500 gives 14512500, which passes, while
                // 145.12501 gives 14512501, remainder 1, and shows the step error.
                if (InterphoneUtil.getDouble(freqDouble*100000d) %5 !=0){
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                }else {

                    // The fixed "000.00000" pattern with US symbols gives three integer digits, a
                    // point and five decimals for values below 1000, whatever the device locale.
                    // Removing the point then leaves exactly eight digits.
                    String format = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(freqDouble);

                    // Each digit becomes its own byte as "0" plus the digit, most significant
                    // first in byte00. Example: 145.125 formats as "145.12500", giving
                    // byte00..byte07 = 01 04 05 01 02 05 00 00. A value under 100, such as 50.5,
                    // gets a leading 00 in byte00.
                    char freqArray[]= format.replace(".", "").toCharArray();
                    Variables.channelDataMap.get(0x8000).setByte07("0"+String.valueOf(freqArray[7]));
                    Variables.channelDataMap.get(0x8000).setByte06("0"+String.valueOf(freqArray[6]));
                    Variables.channelDataMap.get(0x8000).setByte05("0"+String.valueOf(freqArray[5]));
                    Variables.channelDataMap.get(0x8000).setByte04("0"+String.valueOf(freqArray[4]));
                    Variables.channelDataMap.get(0x8000).setByte03("0"+String.valueOf(freqArray[3]));
                    Variables.channelDataMap.get(0x8000).setByte02("0"+String.valueOf(freqArray[2]));
                    Variables.channelDataMap.get(0x8000).setByte01("0"+String.valueOf(freqArray[1]));
                    Variables.channelDataMap.get(0x8000).setByte00("0"+String.valueOf(freqArray[0]));
                    // The error is cleared only after all eight bytes are written, so a cleared
                    // field means the bean holds the digits of the shown text.
                    mEt_A_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange ( View view, boolean b ) {
                // On focus loss the field goes to InterphoneUtil.isRepairZero with 5, the same
                // decimal count that setReservedDecimal allows for this field.
                if (!b){
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });
        // Offset listener for side A. Like the frequency listener it treats empty text and a lone
        // point as errors, but it has no band logic.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals(".",charSequence)){
                    notEmpty(charSequence);
                }else {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));

                }
            }

            private void notEmpty(CharSequence charSequence) {
                Double freqDouble= KDHMath.DoubleValue(charSequence.toString());
                // Accepts 0 to 99.95 inclusive; the FreqDiffFilter attached in initUI already
                // limits the integer part to two digits.
                if (freqDouble>=0 && freqDouble<=99.95){
                    // Scaled by 10000 the offset must be a multiple of 5, that is, of 0.0005. For
                    // example 0.6 gives 6000 and passes, while 0.6001 gives 6001 and is rejected.
                    if (InterphoneUtil.getDouble(freqDouble*10000d) %5 !=0){
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    }else {
                        // The "00.0000" pattern yields two integer digits and four decimals, which
                        // is six digits once the point is removed. Example: 12.5 gives "12.5000",
                        // so byte05..byte10 become 01 02 05 00 00 00, while byte04 is set to 00.
                        String format = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue(charSequence.toString()));
                        char freqArray[]= format.replace(".", "").toCharArray();
                        Variables.channelDataMap.get(0x8010).setByte04("00");
                        Variables.channelDataMap.get(0x8010).setByte05("0"+String.valueOf(freqArray[0]));
                        Variables.channelDataMap.get(0x8010).setByte06("0"+String.valueOf(freqArray[1]));
                        Variables.channelDataMap.get(0x8010).setByte07("0"+String.valueOf(freqArray[2]));
                        Variables.channelDataMap.get(0x8010).setByte08("0"+String.valueOf(freqArray[3]));
                        Variables.channelDataMap.get(0x8010).setByte09("0"+String.valueOf(freqArray[4]));
                        Variables.channelDataMap.get(0x8010).setByte10("0"+String.valueOf(freqArray[5]));
                        // Here the error is cleared by setting an empty message, where the
                        // frequency listener calls clearError.
                        mEt_A_FreqDiff.setErrorInfo("");
                    }
                }else {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }

            }

            @Override
            public void onFocusChange ( View view, boolean b ) {
                // On focus loss the field goes to InterphoneUtil.isRepairZero with 6.
                if (!b){
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
                }
            }
        });
        // Same rules as the A frequency listener, but the band goes into byte02 of 0x8030 and the
        // digits into byte00..byte07 of 0x8020.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence) || TextUtils.equals(".", charSequence)){
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope),Variables.freqScopeVhfMin,Variables.freqScopeVhfMax));
                    return;
                }
                notEmpty(charSequence.toString());
            }

            private void notEmpty(String charSequence) {
                Double freqDouble= KDHMath.DoubleValue(charSequence);

                if (freqDouble>=Variables.freqScopeVhfMin && freqDouble<=Variables.freqScopeVhfMax){
                    Variables.channelDataMap.get(0x8030).setByte02(MathUtil.decimal2Hex(0));
                }else if (freqDouble>=Variables.freqScopeUhfMin && freqDouble<=Variables.freqScopeUhfMax){
                    Variables.channelDataMap.get(0x8030).setByte02(MathUtil.decimal2Hex(1));
                }else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope),Variables.freqScopeVhfMin,Variables.freqScopeVhfMax));
                    return;
                }

                if (InterphoneUtil.getDouble(freqDouble*100000d) %5 !=0){
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                }else {

                    String format = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(freqDouble);

                    char freqArray[]= format.replace(".", "").toCharArray();
                    Variables.channelDataMap.get(0x8020).setByte07("0"+String.valueOf(freqArray[7]));
                    Variables.channelDataMap.get(0x8020).setByte06("0"+String.valueOf(freqArray[6]));
                    Variables.channelDataMap.get(0x8020).setByte05("0"+String.valueOf(freqArray[5]));
                    Variables.channelDataMap.get(0x8020).setByte04("0"+String.valueOf(freqArray[4]));
                    Variables.channelDataMap.get(0x8020).setByte03("0"+String.valueOf(freqArray[3]));
                    Variables.channelDataMap.get(0x8020).setByte02("0"+String.valueOf(freqArray[2]));
                    Variables.channelDataMap.get(0x8020).setByte01("0"+String.valueOf(freqArray[1]));
                    Variables.channelDataMap.get(0x8020).setByte00("0"+String.valueOf(freqArray[0]));
                    mEt_B_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange ( View view, boolean b ) {
                if (!b){
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }
        });
        // Same rules as the A offset listener, writing byte04..byte10 of 0x8030.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals(".",charSequence)){
                    notEmpty(charSequence);
                }else {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));

                }
            }

            private void notEmpty(CharSequence charSequence) {
                Double freqDouble= KDHMath.DoubleValue(charSequence.toString());
                if (freqDouble>=0 && freqDouble<=99.95){
                    if (InterphoneUtil.getDouble(freqDouble*10000d) %5 !=0){
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    }else {
                        String format = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue(charSequence.toString()));
                        char freqArray[]= format.replace(".", "").toCharArray();
                        Variables.channelDataMap.get(0x8030).setByte04("00");
                        Variables.channelDataMap.get(0x8030).setByte05("0"+String.valueOf(freqArray[0]));
                        Variables.channelDataMap.get(0x8030).setByte06("0"+String.valueOf(freqArray[1]));
                        Variables.channelDataMap.get(0x8030).setByte07("0"+String.valueOf(freqArray[2]));
                        Variables.channelDataMap.get(0x8030).setByte08("0"+String.valueOf(freqArray[3]));
                        Variables.channelDataMap.get(0x8030).setByte09("0"+String.valueOf(freqArray[4]));
                        Variables.channelDataMap.get(0x8030).setByte10("0"+String.valueOf(freqArray[5]));
                        mEt_B_FreqDiff.setErrorInfo("");
                    }
                }else {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }

            }

            @Override
            public void onFocusChange ( View view, boolean b ) {
                if (!b){
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 6);
                }
            }
        });

        // Receive mute for side A, stored in byte08 and byte09 of 0x8000. Four input shapes are
        // checked in order: a coded value starting with D and ending in N or I, a number, the
        // literal OFF, and anything else, which is an error.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);
                if (!TextUtils.isEmpty(s)){
                    // The coded form is matched through matchSimulateMute. When the typed text
                    // isn't already an exact list entry, the field text is replaced with the
                    // match, and the bytes are always taken from the match rather than from the
                    // typed text.
                    if (s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){
                        String match = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_ReceiveMute.setInputInfo(match);

                        mTv_A_ReceiveMute.clearError();
                        // parseDecimalMute returns the two-byte encoding as one string: its first
                        // two characters go to byte08 and the rest to byte09.
                        String strings = InterphoneUtil.parseDecimalMute(match);
                        dataByteBean.setByte08(strings.substring(0,2));
                        dataByteBean.setByte09(strings.substring(2));
                    }else if (Character.isDigit(s.charAt(0))){
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble>=Constants.MUTE_SCOPE_MIN && aDouble<=Constants.MUTE_SCOPE_MAX){
                            mTv_A_ReceiveMute.clearError();
                            String strings = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(strings.substring(0,2));
                            dataByteBean.setByte09(strings.substring(2));
                        }else {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if (TextUtils.equals(s.toString(),"OFF")){
                        mTv_A_ReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                    }else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
            }
        });
        // Same logic as the receive mute above, but writes byte10 and byte11 of 0x8000.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);
                if (!TextUtils.isEmpty(s)){
                    if (s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){
                        String match = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_TransmitMute.setInputInfo(match);

                        mTv_A_TransmitMute.clearError();
                        String strings = InterphoneUtil.parseDecimalMute(match);
                        dataByteBean.setByte10(strings.substring(0,2));
                        dataByteBean.setByte11(strings.substring(2));
                    }else if (Character.isDigit(s.charAt(0))){
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble>=Constants.MUTE_SCOPE_MIN && aDouble<=Constants.MUTE_SCOPE_MAX){
                            mTv_A_TransmitMute.clearError();
                            String strings = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte10(strings.substring(0,2));
                            dataByteBean.setByte11(strings.substring(2));
                        }else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if (TextUtils.equals(s.toString(),"OFF")){
                        mTv_A_TransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                    }else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
            }
        });
        // Side B copy of the receive mute listener, writing byte08 and byte09 of 0x8020.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8020);
                if (!TextUtils.isEmpty(s)){
                    if (s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){
                        String match = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_ReceiveMute.setInputInfo(match);

                        mTv_B_ReceiveMute.clearError();
                        String strings = InterphoneUtil.parseDecimalMute(match);
                        dataByteBean.setByte08(strings.substring(0,2));
                        dataByteBean.setByte09(strings.substring(2));
                    }else if (Character.isDigit(s.charAt(0))){
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble>=Constants.MUTE_SCOPE_MIN && aDouble<=Constants.MUTE_SCOPE_MAX){
                            mTv_B_ReceiveMute.clearError();
                            String strings = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(strings.substring(0,2));
                            dataByteBean.setByte09(strings.substring(2));
                        }else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if (TextUtils.equals(s.toString(),"OFF")){
                        mTv_B_ReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                    }else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
            }
        });
        // Side B copy of the transmit mute listener, writing byte10 and byte11 of 0x8020.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8020);
                if (!TextUtils.isEmpty(s)){
                    if (s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){
                        String match = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_TransmitMute.setInputInfo(match);

                        mTv_B_TransmitMute.clearError();
                        String strings = InterphoneUtil.parseDecimalMute(match);
                        dataByteBean.setByte10(strings.substring(0,2));
                        dataByteBean.setByte11(strings.substring(2));
                    }else if (Character.isDigit(s.charAt(0))){
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble>=Constants.MUTE_SCOPE_MIN && aDouble<=Constants.MUTE_SCOPE_MAX){
                            mTv_B_TransmitMute.clearError();
                            String strings = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte10(strings.substring(0,2));
                            dataByteBean.setByte11(strings.substring(2));
                        }else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if (TextUtils.equals(s.toString(),"OFF")){
                        mTv_B_TransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                    }else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
            }
        });
    }

    /**
     * Decodes the four channel beans into the widgets: A from 0x8000 and 0x8010, B from 0x8020 and
     * 0x8030. This reverses the encodings written by the listeners and the dialog. Every byte it
     * reads must be valid hex, since Integer.parseInt with radix 16 throws otherwise.
     */
    public void setData(){
        DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);
        DataByteBean dataByteBean_freqStep = Variables.channelDataMap.get(0x8010);
        // Any non-zero band byte checks the switch, matching the 0 or 1 that the frequency
        // listener writes.
        boolean freqBand = (Integer.parseInt(dataByteBean_freqStep.getByte02(), 16) != 0);
        mSbtn_A_FreqBand.setChecked(freqBand);
        // Each byte is parsed as hex and its integer appended as text, so bytes 01 04 05 01 02 05
        // 00 00 rebuild "145.12500". Three bytes form the integer part and five the fraction.
        String s = ""+Integer.parseInt(dataByteBean.getByte00(),16)+Integer.parseInt(dataByteBean.getByte01(),16)+Integer.parseInt(dataByteBean.getByte02(),16)
                + "."+Integer.parseInt(dataByteBean.getByte03(),16)+Integer.parseInt(dataByteBean.getByte04(),16)
                + Integer.parseInt(dataByteBean.getByte05(),16)+Integer.parseInt(dataByteBean.getByte06(),16)+Integer.parseInt(dataByteBean.getByte07(),16);
        Double aDouble1 = KDHMath.DoubleValue(s);
        DecimalFormat decimalFormat = new DecimalFormat("000.00000");
        int result = 0;
        // A value outside both the VHF and UHF limits leaves the field blank instead of showing
        // it; result only records which case applies.
        if ((aDouble1>=Variables.freqScopeUhfMin &&aDouble1<=Variables.freqScopeUhfMax)||(aDouble1>=Variables.freqScopeVhfMin &&aDouble1<=Variables.freqScopeVhfMax)){
            result = 1;
        }
        mEt_A_Freq.setInputInfo(result==0? "":s);
        // The offset is rebuilt from byte05..byte10 as two integer digits and four decimals; for
        // example 01 02 05 00 00 00 gives "12.5000".
        String s1 = ""+Integer.parseInt(dataByteBean_freqStep.getByte05(), 16)+Integer.parseInt(dataByteBean_freqStep.getByte06(), 16)
                +"."+Integer.parseInt(dataByteBean_freqStep.getByte07(), 16)+Integer.parseInt(dataByteBean_freqStep.getByte08(), 16)
                +Integer.parseInt(dataByteBean_freqStep.getByte09(), 16)+Integer.parseInt(dataByteBean_freqStep.getByte10(), 16);
        String format1 = new DecimalFormat("00.0000").format(KDHMath.DoubleValue(s1));
        // A zero offset is shown as a plain 0 rather than "00.0000".
        mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(format1)==0? "0":format1);


        // parseHexMute turns the two mute bytes, joined as one hex string, back into display text.
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08() +dataByteBean.getByte09()));
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() +dataByteBean.getByte11()));
        // byte14 is read as an array of bit values: indexes 0 to 3 give the signal code, and
        // indexes 4 and 5 give the offset direction. requireNonNull makes a null result throw here
        // rather than at the index reads below.
        int[] byte14 = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBean.getByte14()));
        // Index 3 is placed first, so index 0 is the lowest binary digit of the code.
        String s2 = "" + byte14[3] + byte14[2] + byte14[1] + byte14[0];
        // Index 4 wins over index 5; with neither set, the direction shows OFF.
        if (byte14[4]==1){
            mTv_A_FreqDiffD.setText("+");
        }else if (byte14[5]==1){
            mTv_A_FreqDiffD.setText("-");
        }else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }
        // The stored code is zero-based while the display starts at 1. For example, bits 1,0,1,0
        // at indexes 0..3 build "0101", which is 5, shown as 6.
        mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(s2,2)+1));
        // byte03 of the step bean is an index into the step names, the same index the step dialog
        // writes.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBean_freqStep.getByte03(),16)));
        // Only the second hex digit of byte00 decides power: 1 is low, 2 is mid, and anything else
        // is high. This matches the dialog's high, low, mid order for indexes 0, 1 and 2.
        if (dataByteBean_freqStep.getByte00().charAt(1)=='1'){
            mTv_A_Power.setText(getString(R.string.low_power));
        }else if (dataByteBean_freqStep.getByte00().charAt(1)=='2'){
            mTv_A_Power.setText(getString(R.string.mid_power));
        }else {
            mTv_A_Power.setText(getString(R.string.high_power));
        }
        // Bits 4 and 5 of byte01 select the hopping mode and bit 6 drives the band switch.
        int[] ints = MathUtil.hex2BinaryInt(dataByteBean_freqStep.getByte01());
        // With index 5 as the high bit and index 4 as the low bit, this gives modes 0 to 3: 00
        // off, 01 mode 1, 10 mode 2, 11 mode 3. These match the hopping dialog positions.
        if (ints[5]==0){
            if (ints[4]==0){
                mTv_A_FreqHopping.setText(getString(R.string.off));
            }else {
                mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_1));
            }
        }else {
            if (ints[4] == 0){
                mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_2));
            }else {
                mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_3));
            }
        }
        if (ints[6]==0){
            mSbtn_A_Band.setChecked(false);
        }else {
            mSbtn_A_Band.setChecked(true);
        }



        // Side B repeats the same decoding on 0x8020 and 0x8030.
        DataByteBean dataByteBean2 = Variables.channelDataMap.get(0x8020);
        DataByteBean dataByteBean_freqStep2 = Variables.channelDataMap.get(0x8030);
        boolean freqBand2 = (Integer.parseInt(dataByteBean_freqStep2.getByte02(), 16) != 0);
        mSbtn_B_FreqBand.setChecked(freqBand2);
        String s3 = ""+Integer.parseInt(dataByteBean2.getByte00(),16)+Integer.parseInt(dataByteBean2.getByte01(),16)+Integer.parseInt(dataByteBean2.getByte02(),16)
                + "."+Integer.parseInt(dataByteBean2.getByte03(),16)+Integer.parseInt(dataByteBean2.getByte04(),16)
                + Integer.parseInt(dataByteBean2.getByte05(),16)+Integer.parseInt(dataByteBean2.getByte06(),16)+Integer.parseInt(dataByteBean2.getByte07(),16);
        Double aDouble2 = KDHMath.DoubleValue(s3);
        DecimalFormat decimalFormat2 = new DecimalFormat("000.00000");
        int result2 = 0;
        if ((aDouble2>=Variables.freqScopeUhfMin &&aDouble2<=Variables.freqScopeUhfMax)||(aDouble2>=Variables.freqScopeVhfMin &&aDouble2<=Variables.freqScopeVhfMax)){
            result2 = 1;
        }
        mEt_B_Freq.setInputInfo(result2==0? "":s3);
        String s4 = ""+Integer.parseInt(dataByteBean_freqStep2.getByte05(), 16)+Integer.parseInt(dataByteBean_freqStep2.getByte06(), 16)
                +"."+Integer.parseInt(dataByteBean_freqStep2.getByte07(), 16)+Integer.parseInt(dataByteBean_freqStep2.getByte08(), 16)
                +Integer.parseInt(dataByteBean_freqStep2.getByte09(), 16)+Integer.parseInt(dataByteBean_freqStep2.getByte10(), 16);
        String format2 = new DecimalFormat("00.0000").format(KDHMath.DoubleValue(s4));
        mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(format2)==0? "0":format2);

        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean2.getByte08() +dataByteBean2.getByte09()));
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean2.getByte10() +dataByteBean2.getByte11()));
        int[] byte15 = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBean2.getByte14()));
        String s5 = "" + byte15[3] + byte15[2] + byte15[1] + byte15[0];
        if (byte15[4]==1){
            mTv_B_FreqDiffD.setText("+");
        }else if (byte15[5]==1){
            mTv_B_FreqDiffD.setText("-");
        }else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }
        mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(s5, 2)+1));
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBean_freqStep2.getByte03(),16)));
        if (dataByteBean_freqStep2.getByte00().charAt(1)=='1'){
            mTv_B_Power.setText(getString(R.string.low_power));
        }else if (dataByteBean_freqStep2.getByte00().charAt(1)=='2'){
            mTv_B_Power.setText(getString(R.string.mid_power));
        }else {
            mTv_B_Power.setText(getString(R.string.high_power));
        }
        int[] ints2 = MathUtil.hex2BinaryInt(dataByteBean_freqStep2.getByte01());
        if (ints2[5]==0){
            if (ints2[4]==0){
                mTv_B_FreqHopping.setText(getString(R.string.off));
            }else {
                mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_1));
            }
        }else {
            if (ints2[4] == 0){
                mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_2));
            }else {
                mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_3));
            }
        }
        if (ints2[6]==0){
            mSbtn_B_Band.setChecked(false);
        }else {
            mSbtn_B_Band.setChecked(true);
        }
    }

    /**
     * Looks up every widget from the cached root, sets the input rules of the editable fields, and
     * wires the clickable labels and switches. It must run before initDialog, initListener and
     * setData, which all use the fields it assigns.
     */
    private void initUI () {

        // Created here once, because onCreateView runs this method only on the first inflation.
        datas = new ArrayList<>();
        //频率Tab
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
        mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band);
        mEt_A_Freq.setSeletionEnd();
        // The 3 and 5 line up with the three integer digits and five decimals of the pattern used
        // to encode the frequency.
        mEt_A_Freq.setReservedDecimal(3,5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The offset fields use FreqDiffFilter instead of setReservedDecimal, so its rules shape
        // their text as it is typed.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3,5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute .setSeletionEnd();
        mTv_A_TransmitMute .setSeletionEnd();
        // Mute fields allow up to three integer digits and one decimal. The A-side fields also get
        // the mute list as autocomplete suggestions.
        mTv_A_ReceiveMute.setReservedDecimal(3,1, null);
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3,1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3,1, null);
        mTv_B_TransmitMute.setReservedDecimal(3,1, null);

        // Each view gets its own OnClickListener instance. The class has no fields, so every
        // instance shares editView, datas and mDialog.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mTv_A_FreqHopping.setOnClickListener(new OnClickListener());
        mSbtn_A_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mTv_B_FreqHopping.setOnClickListener(new OnClickListener());
        mSbtn_B_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());



    }

    /**
     * Builds the single choice dialog. Its item callback relies on editView, set by
     * OnClickListener, to know which field was opened. It also relies on the position i indexing
     * the same list that OnClickListener loaded, so the two must stay in step whenever list
     * contents or order change.
     */
    private void initDialog(){

        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick ( AdapterView<?> adapterView, View view, int i, long l ) {
                // All four beans are fetched up front because the switch below may write to any of
                // them.
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);
                DataByteBean dataByteBean_freqStep = Variables.channelDataMap.get(0x8010);
                DataByteBean dataByteBean2 = Variables.channelDataMap.get(0x8020);
                DataByteBean dataByteBean_freqStep2 = Variables.channelDataMap.get(0x8030);

                switch (( editView.getId() )){
                    case R.id.iv_A_receive_mute:
                        // Mute rows come straight from getMuteList, so i indexes that list. The
                        // chosen entry is shown, and its parseDecimalMute encoding is split over
                        // byte08 and byte09 as in the text listener.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        dataByteBean.setByte08(parseDecimalMute.substring(0,2));
                        dataByteBean.setByte09(parseDecimalMute.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String parseDecimalMute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        dataByteBean.setByte10(parseDecimalMute1.substring(0,2));
                        dataByteBean.setByte11(parseDecimalMute1.substring(2));
                        break;
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(i));
                        // The row index 0, 1 or 2 (OFF, +, -) replaces the first hex digit of
                        // byte14, and the second digit is kept. Picking + with byte14 at "05"
                        // gives "15", which setData reads back as +.
                        dataByteBean.setByte14(i+dataByteBean.getByte14().substring(1,2));
                        break;
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(i));
                        // The row index, 0 to 14 for codes 1 to 15, becomes the second hex digit
                        // of byte14, and the first digit is kept. For example, code 11 is index
                        // 10, written as a.
                        dataByteBean.setByte14(dataByteBean.getByte14().substring(0,1)+Integer.toHexString(i));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(i));
                        // The step index is stored as hex in byte03 of 0x8010, the value setData
                        // passes to getStepFreqName.
                        dataByteBean_freqStep.setByte03(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(i));
                        // The index in the high, low, mid list is stored in byte00 of 0x8010;
                        // setData then checks its second hex digit.
                        dataByteBean_freqStep.setByte00(MathUtil.decimal2Hex(i));
                        break;
                    // The index 0 to 3 sets bits 4 and 5 of byte01 for the hopping mode. The
                    // other bits are kept.
                    case R.id.tv_A_freq_hopping:
                        mTv_A_FreqHopping.setText(datas.get(i));
                        String s = dataByteBean_freqStep.getByte01();
                        // Example: byte01 "41" with mode 2 picked gives 0x41 & 0xCF = 0x41, then |
                        // 0x20 = 0x61, written as "61". Bit 6, used by the band switch, and the
                        // other bits survive.
                        dataByteBean_freqStep.setByte01(String.format("%02x", (Integer.parseInt(s, 16) & 0xCF) | (i << 4)));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String parseDecimalMute2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        dataByteBean2.setByte08(parseDecimalMute2.substring(0,2));
                        dataByteBean2.setByte09(parseDecimalMute2.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String parseDecimalMute3 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        dataByteBean2.setByte10(parseDecimalMute3.substring(0,2));
                        dataByteBean2.setByte11(parseDecimalMute3.substring(2));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(i));
                        // Same encoding as the A side, applied to 0x8020.
                        dataByteBean2.setByte14(i+dataByteBean2.getByte14().substring(1,2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(i));
                        dataByteBean2.setByte14(dataByteBean2.getByte14().substring(0,1)+Integer.toHexString(i)
                        );
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(i));
                        dataByteBean_freqStep2.setByte03(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(i));
                        dataByteBean_freqStep2.setByte00(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_B_freq_hopping:
                        mTv_B_FreqHopping.setText(datas.get(i));
                        String s1 = dataByteBean_freqStep2.getByte01();
                        // Same mask-and-shift as the A side, applied to byte01 of 0x8030.
                        dataByteBean_freqStep2.setByte01(String.format("%02x", (Integer.parseInt(s1, 16) & 0xCF) | (i << 4)));
                        break;

                }
            }

            @Override
            public void onScrollBottom () {

            }
        });
    }

    /**
     * Input filter for the offset fields that shapes typing into the two-integer-digit,
     * four-decimal form the offset listener expects. Under InputFilter's contract, returning null
     * keeps the typed text, returning "" drops it, and any other string replaces it.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter ( CharSequence source, int start, int end, Spanned dest, int dstart, int dend ) {

            String sourceStr = source.toString();
            String dstStr = dest.toString();;
            // A letter typed into text that begins with a digit is dropped. Once the text begins
            // with a letter, the remaining rules are skipped and input is kept as typed.
            if (!Objects.equals(dstStr,"")&&!Objects.equals(sourceStr,"")){
                if (Character.isDigit(dstStr.charAt(0))&& Character.isLetter(sourceStr.charAt(0))){
                    return "";
                }else if (Character.isLetter(dstStr.charAt(0))){
                    return null;
                }
            }

            // Deletions arrive with an empty source; returning "" keeps them working because the
            // replacement is empty anyway.
            if (TextUtils.isEmpty(sourceStr)){
                return "";
            }

            // A point typed into an empty field becomes "0.", so the text never starts with a bare
            // point.
            if (sourceStr.equals(".")){
                if (dstStr.length() == 0){
                    return "0.";
                }
            }
            // A leading 0 can only be followed by a point, so typing 5 after 0 yields "0.5".
            if (dstStr.startsWith("0")&&!dstStr.contains(".")){
                if (!sourceStr.equals(".")){
                    return "."+sourceStr;
                }
            }
            /*** 输入框存在小数点时 ***/
            if (dstStr.contains(".")){
                // 判断小数点几位
                if (dend - dstStr.indexOf(".")>=5 || sourceStr.equals(".")){
                    // Rejects a second point, and any character typed four or more places past the
                    // point, which allows at most four decimals. For example, at the end of
                    // "1.2345" dend is 6 and the point is at 1, so 6 - 1 = 5 and a fifth decimal
                    // is dropped.
                    return "";
                }
            }else if (dstStr.length()==2 && !sourceStr.equals(".")){
                // After two integer digits a point is inserted, so typing 5 after "12" gives
                // "12.5".
                return "."+sourceStr;
            }

            // Everything else, including a point typed after one or two digits, is kept unchanged.
            return null;
        }
    }

    /**
     * Writes the band switch state into bit 6 of byte01 for the side whose switch changed, keeping
     * the other bits.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isOpen) {
            DataByteBean dataByteBean_freqStep = Variables.channelDataMap.get(0x8010);
            DataByteBean dataByteBean_freqStep2 = Variables.channelDataMap.get(0x8030);
            int[] ints = MathUtil.hex2BinaryInt(dataByteBean_freqStep.getByte01());
            int[] ints1 = MathUtil.hex2BinaryInt(dataByteBean_freqStep2.getByte01());
            // Both byte01 values are converted before the switch, so a failed conversion on either
            // side blocks updates to both.
            if (ints==null||ints1==null){
                return;
            }
            // Only sbtn_A_band and sbtn_B_band have cases; any other view leaves the beans
            // unchanged.
            switch ( view.getId() ) {
                case R.id.sbtn_A_band:
                    // The checked state is read from the switch itself rather than from isOpen.
                    ints[6] = mSbtn_A_Band.isChecked()?1:0;
                    // binaryInt2Hex with 2 turns the edited bit array back into the hex text
                    // stored in byte01.
                    dataByteBean_freqStep.setByte01(MathUtil.binaryInt2Hex(ints,2));
                    break;
                case R.id.sbtn_B_band:
                    ints1[6] = mSbtn_B_Band.isChecked()?1:0;
                    dataByteBean_freqStep2.setByte01(MathUtil.binaryInt2Hex(ints1,2));
                    break;
            }
        }

    }




    /**
     * Prepares the shared dialog for the clicked view by storing it in editView and loading the
     * matching choices. The order of those choices defines the indexes that the dialog callback
     * writes into the beans.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick ( View view ) {
            editView = view;
            // Cleared on every click so a previous list never carries over into the next one.
            datas.clear();
            switch ((view.getId())){
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // The mute list is passed directly, which is why the callback indexes
                    // getMuteList() rather than datas for these views.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Fifteen labels, "1" to "15". Position i maps to stored code i, which fits in
                    // one hex digit.
                    for (int i=0;i<15;i++)
                        datas.add(String.valueOf(i+1));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // Step names come in InterphoneUtil.stepFreqs order, so position i is the
                    // index stored in byte03.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_freq_hopping:
                case R.id.tv_B_freq_hopping:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add(getString(R.string.freq_hopping_1));
                    datas.add(getString(R.string.freq_hopping_2));
                    datas.add(getString(R.string.freq_hopping_3));
                    mDialog.setDataList(datas);
                    break;
                // Power rows are ordered high, low, mid so that their positions 0, 1 and 2 match
                // what setData decodes from byte00.
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    datas.add(getString(R.string.mid_power));
                    mDialog.setDataList(datas);
                    break;

            }
        }
    }
}

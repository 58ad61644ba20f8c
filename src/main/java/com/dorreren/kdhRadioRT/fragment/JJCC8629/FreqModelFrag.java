/*
 * Edits the frequency settings of two radio channels, A and B, by reading and writing hex byte
 * strings held in the shared static Variables.channelDataMap. Channel A uses the entries keyed
 * 14912 and 14928, and channel B uses 14944 and 14960. The first entry of each pair holds the
 * frequency digits, both mute codes and byte14. The second holds band, offset, step, power and
 * hopping. setData decodes those bytes into the views once the tree is built, and text listeners
 * check each typed value and write it back byte by byte. One list dialog serves every pick-list
 * field and is steered by the view stored in editView on click, while isRightData lets a caller
 * check that no input field shows an error.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8629;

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

public class FreqModelFrag extends Fragment {

    /**
     * Root view, inflated on the first onCreateView and reused after that; a non-null value also
     * marks that setup has already run.
     */
    private View inflate;
    private SwitchButton mSbtn_A_FreqBand, mSbtn_B_FreqBand;
    private IconEditClearView mEt_A_Freq, mEt_A_FreqDiff, mTv_A_ReceiveMute, mTv_A_TransmitMute, mEt_B_Freq, mEt_B_FreqDiff, mTv_B_ReceiveMute, mTv_B_TransmitMute;
    private TextView mTv_A_FreqDiffD, mTv_A_SignalCode, mTv_A_StepFreq, mTv_A_Power, mTv_A_FreqHopping;
    private TextView mTv_B_FreqDiffD, mTv_B_SignalCode, mTv_B_StepFreq, mTv_B_Power, mTv_B_FreqHopping;
    /**
     * One dialog shared by every pick-list field; its item handler decides which bytes to write
     * from the id of editView.
     */
    private ListViewDialog mDialog;
    /**
     * Options for the current non-mute pick; onItemClick reads the chosen label back by position,
     * so the order added here must match the byte values written there.
     */
    private ArrayList<String> datas;
    /**
     * View last clicked through OnClickListener; onItemClick switches on its id, so it must be set
     * before an item is picked.
     */
    private View editView;

    /**
     * Returns true only when none of the eight input fields reports an error. Focus is cleared
     * first so that focus-loss handling in the fields, such as the isRepairZero calls set in
     * initListener, can run before the error flags are read.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !mEt_A_Freq.isHasError() && !mEt_A_FreqDiff.isHasError() && !mTv_A_ReceiveMute.isHasError() && !mTv_A_TransmitMute.isHasError()
                && !mEt_B_Freq.isHasError() && !mEt_B_FreqDiff.isHasError() && !mTv_B_ReceiveMute.isHasError() && !mTv_B_TransmitMute.isHasError();
    }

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
        // Setup runs only while inflate is null. initUI must come first because the other steps
        // use the view fields it fills, and setData runs last, after the listeners are attached.
        // The tree is inflated with a null root and returned as it is on later calls.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_freq_jjcc8629, null);
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    private void initListener() {
        // Channel A frequency: an empty entry or a lone dot shows the VHF range message and writes
        // nothing, so the stored bytes keep their last accepted value.
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                notEmpty(s.toString());
            }

            // byte02 of entry 14928 is set from decimal2Hex(0) for a value inside the VHF range
            // and from decimal2Hex(1) inside the UHF range. VHF is tested first, so a value in
            // both ranges counts as VHF. Outside both ranges only an error is shown, and the
            // message always quotes the VHF bounds.
            private void notEmpty(String s) {
                Double aDouble = KDHMath.DoubleValue(s);
                if (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(14928).setByte02(MathUtil.decimal2Hex(0));
                } else if (aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(14928).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // The value scaled by 100000 must be a multiple of 5 after
                // InterphoneUtil.getDouble: 145.125 gives 14512500 and passes, while 145.12501
                // gives 14512501 and fails. On failure the band byte has already been written
                // above, but the digit bytes are left alone.
                if (InterphoneUtil.getDouble(aDouble * 100000) % 5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                // One decimal digit of the frequency per byte
                char[] chars = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble).replace(".", "").toCharArray();
                // The US symbols keep the separator a dot for the replace. Example: 145.125
                // formats to 145.12500, drops the dot to 14512500, and byte00 to byte07 become 01,
                // 04, 05, 01, 02, 05, 00, 00. setData reverses this by joining the parsed bytes
                // with a dot after the third.
                Variables.channelDataMap.get(14912).setByte07("0" + chars[7]);
                Variables.channelDataMap.get(14912).setByte06("0" + chars[6]);
                Variables.channelDataMap.get(14912).setByte05("0" + chars[5]);
                Variables.channelDataMap.get(14912).setByte04("0" + chars[4]);
                Variables.channelDataMap.get(14912).setByte03("0" + chars[3]);
                Variables.channelDataMap.get(14912).setByte02("0" + chars[2]);
                Variables.channelDataMap.get(14912).setByte01("0" + chars[1]);
                Variables.channelDataMap.get(14912).setByte00("0" + chars[0]);
                mEt_A_Freq.clearError();
            }

            // On focus loss isRepairZero is called with 5 for the frequency fields; the offsets
            // use 6 and the mute fields use 1.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });
        // Channel A offset: same empty and lone-dot handling as the frequency, but with the offset
        // range message.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                notEmpty(s);
            }

            // Accepts 0 to 99.95 inclusive. The value scaled by 10000 must then be a multiple of 5
            // after getDouble, so 12.345 (123450) passes and 12.3451 (123451) fails.
            private void notEmpty(CharSequence s) {
                Double sma = KDHMath.DoubleValue(s.toString());
                if (sma < 0 || sma > 99.95) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                if (InterphoneUtil.getDouble(sma * 10000) % 5 != 0) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                // Example: 12.345 formats to 12.3450 and then 123450, so byte05 to byte10 of entry
                // 14928 get 01, 02, 03, 04, 05, 00. byte04 is always set to 00 and setData never
                // reads it.
                char[] chars = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                Variables.channelDataMap.get(14928).setByte04("00");
                Variables.channelDataMap.get(14928).setByte05("0" + chars[0]);
                Variables.channelDataMap.get(14928).setByte06("0" + chars[1]);
                Variables.channelDataMap.get(14928).setByte07("0" + chars[2]);
                Variables.channelDataMap.get(14928).setByte08("0" + chars[3]);
                Variables.channelDataMap.get(14928).setByte09("0" + chars[4]);
                Variables.channelDataMap.get(14928).setByte10("0" + chars[5]);

                mEt_A_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
                }
            }
        });
        // Channel B frequency follows the same rules as channel A. It writes the band byte to
        // entry 14960 and the eight digit bytes to entry 14944, and does the digit write in an
        // else branch rather than after an early return.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                notEmpty(s.toString());
            }

            private void notEmpty(String s) {
                Double aDouble = KDHMath.DoubleValue(s);
                if (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(14960).setByte02(MathUtil.decimal2Hex(0));
                } else if (aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(14960).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                if (InterphoneUtil.getDouble(aDouble * 100000) % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    char[] chars = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(14944).setByte07("0" + chars[7]);
                    Variables.channelDataMap.get(14944).setByte06("0" + chars[6]);
                    Variables.channelDataMap.get(14944).setByte05("0" + chars[5]);
                    Variables.channelDataMap.get(14944).setByte04("0" + chars[4]);
                    Variables.channelDataMap.get(14944).setByte03("0" + chars[3]);
                    Variables.channelDataMap.get(14944).setByte02("0" + chars[2]);
                    Variables.channelDataMap.get(14944).setByte01("0" + chars[1]);
                    Variables.channelDataMap.get(14944).setByte00("0" + chars[0]);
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
        // Channel B offset has the same range and step rules as channel A, and writes byte04 to
        // byte10 of entry 14960.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                notEmpty(s);
            }

            private void notEmpty(CharSequence s) {
                Double sma = KDHMath.DoubleValue(s.toString());
                if (sma < 0 || sma > 99.95) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                if (InterphoneUtil.getDouble(sma * 10000) % 5 != 0) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                char[] chars = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                Variables.channelDataMap.get(14960).setByte04("00");
                Variables.channelDataMap.get(14960).setByte05("0" + chars[0]);
                Variables.channelDataMap.get(14960).setByte06("0" + chars[1]);
                Variables.channelDataMap.get(14960).setByte07("0" + chars[2]);
                Variables.channelDataMap.get(14960).setByte08("0" + chars[3]);
                Variables.channelDataMap.get(14960).setByte09("0" + chars[4]);
                Variables.channelDataMap.get(14960).setByte10("0" + chars[5]);

                mEt_B_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff,6);
                }
            }
        });
        // Receive mute for channel A is stored in byte08 and byte09 of entry 14912. An empty entry
        // shows the range message and stores nothing.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(14912);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String parseSimulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_A_ReceiveMute.setInputInfo(parseSimulateMute);
                    }
                    mTv_A_ReceiveMute.clearError();
                    String parseDecimalMute = InterphoneUtil.parseDecimalMute(parseSimulateMute);
                    dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
                    dataByteBean.setByte09(parseDecimalMute.substring(2));
                    return;
                }
                // A leading digit means a number. Text that isDoubleOrFloat rejects is taken as
                // 0.0 and still tested against MUTE_SCOPE_MIN to MUTE_SCOPE_MAX, so whether it
                // passes depends on that range.
                if (Character.isDigit(s.charAt(0))) {
                    Double sma = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (sma >= Constants.MUTE_SCOPE_MIN && sma <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_ReceiveMute.clearError();
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
                        dataByteBean.setByte09(parseDecimalMute.substring(2));
                    } else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    // Apart from codes and numbers, only the exact text OFF is accepted, and it
                    // stores 00 in both bytes. Anything else, including lowercase off, shows the
                    // range message.
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_A_ReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                        return;
                    }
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
        // Transmit mute for channel A follows the same three cases as receive mute, but writes
        // byte10 and byte11 of entry 14912.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(14912);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String parseSimulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_A_TransmitMute.setInputInfo(parseSimulateMute);
                    }
                    mTv_A_TransmitMute.clearError();
                    String parseDecimalMute = InterphoneUtil.parseDecimalMute(parseSimulateMute);
                    dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
                    dataByteBean.setByte11(parseDecimalMute.substring(2));
                    return;
                }
                if (Character.isDigit(s.charAt(0))) {
                    Double sma = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (sma >= Constants.MUTE_SCOPE_MIN && sma <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_TransmitMute.clearError();
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
                        dataByteBean.setByte11(parseDecimalMute.substring(2));
                    } else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_A_TransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                        return;
                    }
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
        // Channel B receive mute follows the same rules and uses byte08 and byte09 of entry 14944.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(14944);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String parseSimulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_B_ReceiveMute.setInputInfo(parseSimulateMute);
                    }
                    mTv_B_ReceiveMute.clearError();
                    String parseDecimalMute = InterphoneUtil.parseDecimalMute(parseSimulateMute);
                    dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
                    dataByteBean.setByte09(parseDecimalMute.substring(2));
                    return;
                }
                if (Character.isDigit(s.charAt(0))) {
                    Double sma = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (sma >= Constants.MUTE_SCOPE_MIN && sma <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_ReceiveMute.clearError();
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
                        dataByteBean.setByte09(parseDecimalMute.substring(2));
                    } else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_B_ReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                        return;
                    }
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
        // Channel B transmit mute follows the same rules and uses byte10 and byte11 of entry
        // 14944.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(14944);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String parseSimulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_B_TransmitMute.setInputInfo(parseSimulateMute);
                    }
                    mTv_B_TransmitMute.clearError();
                    String parseDecimalMute = InterphoneUtil.parseDecimalMute(parseSimulateMute);
                    dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
                    dataByteBean.setByte11(parseDecimalMute.substring(2));
                    return;
                }
                if (Character.isDigit(s.charAt(0))) {
                    Double sma = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (sma >= Constants.MUTE_SCOPE_MIN && sma <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_TransmitMute.clearError();
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
                        dataByteBean.setByte11(parseDecimalMute.substring(2));
                    } else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_B_TransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                        return;
                    }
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
     * Decodes the stored bytes of both channels into the views. Every byte is read as a hex
     * string, so a malformed byte makes Integer.parseInt throw. An absent map key gives a null
     * bean, so the first getter call on it throws.
     */
    public void setData() {
        /*
         *  ========== A信道 ==========
         */
        DataByteBean dataByteBean12912 = Variables.channelDataMap.get(14912);
        // The band switch is checked when byte02 of entry 14928 is nonzero, which matches the 0 or
        // 1 written by the frequency listener.
        DataByteBean dataByteBean14928 = Variables.channelDataMap.get(14928);
        boolean isUHF = Integer.parseInt(dataByteBean14928.getByte02(), 16) != 0;
        mSbtn_A_FreqBand.setChecked(isUHF);
        // Each of the eight bytes is parsed as hex and appended as a decimal number, with a dot
        // after the third, so bytes 01 04 05 01 02 05 00 00 give 145.12500. The result reads as a
        // frequency only while every byte holds one digit from 0 to 9, since 0A would append 10.
        String freq = "" + Integer.parseInt(dataByteBean12912.getByte00(), 16) + Integer.parseInt(dataByteBean12912.getByte01(), 16)
                + Integer.parseInt(dataByteBean12912.getByte02(), 16) + "."
                + Integer.parseInt(dataByteBean12912.getByte03(), 16) + Integer.parseInt(dataByteBean12912.getByte04(), 16)
                + Integer.parseInt(dataByteBean12912.getByte05(), 16) + Integer.parseInt(dataByteBean12912.getByte06(), 16)
                + Integer.parseInt(dataByteBean12912.getByte07(), 16);
        Double aDouble = KDHMath.DoubleValue(freq);
        DecimalFormat decimalFormat = new DecimalFormat("000.00000");
        // A decoded frequency outside both the UHF and VHF ranges is shown as an empty field
        // instead of the decoded text.
        boolean isFormat = aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax || aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax;
        mEt_A_Freq.setInputInfo(isFormat ? freq : "");

        // byte05 and byte06 give the integer digits, and byte07 to byte10 give the decimals. For
        // example, 01 02 03 04 05 00 give 12.3450.
        String freqDiff = "" + Integer.parseInt(dataByteBean14928.getByte05(), 16) + Integer.parseInt(dataByteBean14928.getByte06(), 16)
                + "." + Integer.parseInt(dataByteBean14928.getByte07(), 16) + Integer.parseInt(dataByteBean14928.getByte08(), 16)
                + Integer.parseInt(dataByteBean14928.getByte09(), 16) + Integer.parseInt(dataByteBean14928.getByte10(), 16);

        // The decoded text is parsed and formatted to 00.0000, so 00.0500 still shows as 00.0500,
        // while a zero offset is shown as 0 instead of 00.0000.
        DecimalFormat decf2 = new DecimalFormat("00.0000");
        String format2 = decf2.format(KDHMath.DoubleValue(freqDiff));
        Double aDouble2 = KDHMath.DoubleValue(format2);
        mEt_A_FreqDiff.setInputInfo(aDouble2 == 0 ? "0" : format2);

        // Receive mute comes from byte08 and byte09 joined and decoded by parseHexMute; transmit
        // mute comes from byte10 and byte11.
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean12912.getByte08() + dataByteBean12912.getByte09()));
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean12912.getByte10() + dataByteBean12912.getByte11()));

        // hex2BinaryInt splits byte14 of entry 14912 into an int array. Elements 3, 2, 1 and 0,
        // joined in that order, form the binary signal code, and elements 4 and 5 give the offset
        // direction, with element 4 checked first. requireNonNull turns a null result into an
        // exception here rather than at the index.
        int[] ints14928 = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBean12912.getByte14()));
        String signalCode14928 = "" + ints14928[3] + ints14928[2] + ints14928[1] + ints14928[0];
        if (ints14928[4] == 1) {
            mTv_A_FreqDiffD.setText("+");
        } else if (ints14928[5] == 1) {
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }
        // The stored code counts from 0 but is shown from 1: binary 0101 is 5 and shows 6. This
        // matches the 1 to 15 list, whose position is what the dialog writes back.
        mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(signalCode14928, 2) + 1));
        // byte03 of entry 14928 holds an index that getStepFreqName turns into a label. The dialog
        // writes the position in InterphoneUtil.stepFreqs to the same byte.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBean14928.getByte03(), 16)));
        // Power is the second hex character of byte00: 1 means low and 2 means mid, while 3 and
        // every other value fall through the default to high.
        int i = Integer.parseInt(dataByteBean14928.getByte00().substring(1, 2), 16);
        switch (i) {
            default:
            case 3:
                mTv_A_Power.setText(getString(R.string.high_power));
                break;
            case 1:
                mTv_A_Power.setText(getString(R.string.low_power));
                break;
            case 2:
                mTv_A_Power.setText(getString(R.string.mid_power));
                break;
        }
        // Hopping is the first hex character of byte01. Values 1 to 4 select the numbered labels,
        // and 0 or any other value shows off.
        switch (Integer.parseInt(dataByteBean14928.getByte01().substring(0, 1), 16)) {
            default:
            case 0:
                mTv_A_FreqHopping.setText(getString(R.string.off));
                break;
            case 4:
                mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_4));
                break;
            case 1:
                mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_1));
                break;
            case 3:
                mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_3));
                break;
            case 2:
                mTv_A_FreqHopping.setText(getString(R.string.freq_hopping_2));
                break;
        }

        /*
         *  ========== B信道 ==========
         */
        DataByteBean dataByteBean14944 = Variables.channelDataMap.get(14944);
        // Channel B repeats the decoding, with entry 14944 for frequency, mutes and byte14, and
        // entry 14960 for band, offset, step, power and hopping.
        DataByteBean dataByteBean14960 = Variables.channelDataMap.get(14960);
        boolean isUHF1 = Integer.parseInt(dataByteBean14960.getByte02(), 16) != 0;
        mSbtn_B_FreqBand.setChecked(isUHF1);
        String freq1 = "" + Integer.parseInt(dataByteBean14944.getByte00(), 16) + Integer.parseInt(dataByteBean14944.getByte01(), 16)
                + Integer.parseInt(dataByteBean14944.getByte02(), 16) + "."
                + Integer.parseInt(dataByteBean14944.getByte03(), 16) + Integer.parseInt(dataByteBean14944.getByte04(), 16)
                + Integer.parseInt(dataByteBean14944.getByte05(), 16) + Integer.parseInt(dataByteBean14944.getByte06(), 16)
                + Integer.parseInt(dataByteBean14944.getByte07(), 16);
        Double aDouble1 = KDHMath.DoubleValue(freq1);
        DecimalFormat decimalFormat1 = new DecimalFormat("000.00000");
        boolean isFormat1 = aDouble1 >= Variables.freqScopeUhfMin && aDouble1 <= Variables.freqScopeUhfMax || aDouble1 >= Variables.freqScopeVhfMin && aDouble1 <= Variables.freqScopeVhfMax;
        mEt_B_Freq.setInputInfo(isFormat1 ? freq1 : "");

        String freqDiff1 = "" + Integer.parseInt(dataByteBean14960.getByte05(), 16) + Integer.parseInt(dataByteBean14960.getByte06(), 16)
                + "." + Integer.parseInt(dataByteBean14960.getByte07(), 16) + Integer.parseInt(dataByteBean14960.getByte08(), 16)
                + Integer.parseInt(dataByteBean14960.getByte09(), 16) + Integer.parseInt(dataByteBean14960.getByte10(), 16);

        DecimalFormat decf1 = new DecimalFormat("00.0000");
        String format1 = decf1.format(KDHMath.DoubleValue(freqDiff1));
        Double aDouble3 = KDHMath.DoubleValue(format1);
        // Same zero rule as channel A, with the test written the other way round.
        mEt_B_FreqDiff.setInputInfo(aDouble3 != 0 ? format1 : "0");

        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean14944.getByte08() + dataByteBean14944.getByte09()));
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean14944.getByte10() + dataByteBean14944.getByte11()));

        int[] ints14944 = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBean14944.getByte14()));
        String signalCode14944 = "" + ints14944[3] + ints14944[2] + ints14944[1] + ints14944[0];
        if (ints14944[4] == 1) {
            mTv_B_FreqDiffD.setText("+");
        } else if (ints14944[5] == 1) {
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }
        mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(signalCode14944, 2) + 1));
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBean14960.getByte03(), 16)));
        int i1 = Integer.parseInt(dataByteBean14960.getByte00().substring(1, 2), 16);
        switch (i1) {
            default:
            case 3:
                mTv_B_Power.setText(getString(R.string.high_power));
                break;
            case 1:
                mTv_B_Power.setText(getString(R.string.low_power));
                break;
            case 2:
                mTv_B_Power.setText(getString(R.string.mid_power));
                break;
        }
        switch (Integer.parseInt(dataByteBean14960.getByte01().substring(0, 1), 16)) {
            default:
            case 0:
                mTv_B_FreqHopping.setText(getString(R.string.off));
                break;
            case 4:
                mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_4));
                break;
            case 1:
                mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_1));
                break;
            case 3:
                mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_3));
                break;
            case 2:
                mTv_B_FreqHopping.setText(getString(R.string.freq_hopping_2));
                break;
        }
    }

    /**
     * Looks up every view, sets the input rules and attaches click and switch listeners. datas is
     * created here, before any click can fill it.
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
        mTv_A_Power = inflate.findViewById(R.id.tv_A_power);
        mTv_A_FreqHopping = inflate.findViewById(R.id.tv_A_freq_hopping);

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

        mEt_A_Freq.setSeletionEnd();
        mEt_A_Freq.setReservedDecimal(3, 5, null);

        mEt_A_FreqDiff.setSeletionEnd();
        // The offset fields get FreqDiffFilter instead of a reserved-decimal setting.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);

        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // Only the channel A mute fields get the autocomplete list from getMuteList.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);

        // The mute icons and the pick-list text views all use OnClickListener, which records the
        // clicked view in editView and loads the dialog. Each view gets its own instance, but the
        // instances hold no state of their own.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());

        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // The band switches get a listener with an empty body, so toggling one writes nothing; the
        // band byte is set from the entered frequency instead.
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mTv_A_FreqHopping.setOnClickListener(new OnClickListener());

        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());

        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mTv_B_FreqHopping.setOnClickListener(new OnClickListener());
    }

    /**
     * The dialog is built once with an empty title. Its item handler looks up the four entries
     * again on each pick and writes the chosen position into the field matching the id of
     * editView.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean dataBean12912 = Variables.channelDataMap.get(14912);
                DataByteBean dataBeanA = Variables.channelDataMap.get(14928);
                DataByteBean dataBeanB = Variables.channelDataMap.get(14944);
                DataByteBean dataBean14960 = Variables.channelDataMap.get(14960);
                switch (editView.getId()) {
                    // Mute picks read the label from getMuteList rather than datas, because
                    // OnClickListener hands that list straight to the dialog and leaves datas
                    // empty. The parsed code is split into two bytes, as in the text listeners.
                    case R.id.iv_A_receive_mute:

                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String parseDecimalMuteReceive = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataBean12912.setByte08(parseDecimalMuteReceive.substring(0, 2));
                        dataBean12912.setByte09(parseDecimalMuteReceive.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:

                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String parseDecimalMuteTransmit = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataBean12912.setByte10(parseDecimalMuteTransmit.substring(0, 2));
                        dataBean12912.setByte11(parseDecimalMuteTransmit.substring(2));
                        break;
                    case R.id.iv_B_receive_mute:

                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String parseDecimalMuteReceiveB = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataBeanB.setByte08(parseDecimalMuteReceiveB.substring(0, 2));
                        dataBeanB.setByte09(parseDecimalMuteReceiveB.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:

                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String parseDecimalMuteTransmitB = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataBeanB.setByte10(parseDecimalMuteTransmitB.substring(0, 2));
                        dataBeanB.setByte11(parseDecimalMuteTransmitB.substring(2));
                        break;
                    // Direction picks follow the list order off, +, -. The position 0, 1 or 2
                    // becomes the first hex character of byte14 and the second character is kept,
                    // so byte14 05 with + picked becomes 15.
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        dataBean12912.setByte14(position + dataBean12912.getByte14().substring(1, 2));
                        break;
                    // The position 0 to 4 becomes the first hex character of byte01 and the second
                    // is kept, so 03 with the second option picked becomes 13.
                    case R.id.tv_A_freq_hopping:
                        mTv_A_FreqHopping.setText(datas.get(position));
                        String substring = dataBeanA.getByte01().substring(1, 2);
                        dataBeanA.setByte01(Integer.toHexString(position) + substring);
                        break;
                    // Positions 0, 1 and 2 stand for high, low and mid. The whole byte00 is
                    // replaced by decimal2Hex of the position, and setData reads its second
                    // character back, where anything other than 1 or 2 means high.
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(position));
                        dataBeanA.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // Positions 0 to 14 become the second hex character of byte14, so picking 15
                    // stores e. setData adds 1 when it shows the value.
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        dataBean12912.setByte14(dataBean12912.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    // The position in InterphoneUtil.stepFreqs is stored in byte03 through
                    // decimal2Hex.
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        dataBeanA.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    // The channel B cases repeat channel A: direction and signal code go to byte14
                    // of entry 14944, and hopping, power and step go to entry 14960.
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        dataBeanB.setByte14(position + dataBeanB.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_B_freq_hopping:
                        mTv_B_FreqHopping.setText(datas.get(position));
                        String substringB = dataBean14960.getByte01().substring(1, 2);
                        dataBean14960.setByte01(Integer.toHexString(position) + substringB);
                        break;
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(position));
                        dataBean14960.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        dataBeanB.setByte14(dataBeanB.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        dataBean14960.setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    // Keeps the offset input to two integer digits and at most four decimals
    class FreqDiffFilter implements InputFilter {
        /**
         * Returning null keeps the typed text, an empty string drops it, and any other string
         * replaces it. When both texts are non-empty, a letter typed after a leading digit is
         * dropped, and anything typed after a leading letter is kept without further checks.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String replaceSource = source.toString();
            String oldDest = dest.toString();
            if (!(Objects.equals(oldDest, ""))) {
                if (!(Objects.equals(replaceSource, ""))) {
                    boolean isStartWhetherDigit = Character.isDigit(oldDest.charAt(0));
                    boolean isEndWhetherLetter = Character.isLetter(replaceSource.charAt(0));
                    if (isStartWhetherDigit && isEndWhetherLetter) {
                        return "";
                    }
                    if (Character.isLetter(oldDest.charAt(0))) {
                        return null;
                    }
                }
            }
            // An empty source, as in a deletion, returns empty, which lets the deletion go
            // through.
            if (TextUtils.isEmpty(replaceSource)) {
                return "";
            }
            // A dot typed into an empty field is replaced by 0., so 0. appears.
            if (replaceSource.equals(".") && oldDest.length() == 0) {
                return "0.";
            }

            // After a leading zero with no dot, a typed digit gets a dot in front of it, so 0 then
            // 5 gives 0.5.
            if (oldDest.startsWith("0") && !oldDest.contains(".") && !replaceSource.equals(".")) {
                return "." + replaceSource;
            }
            // Once a dot is present, a second dot is refused, and so is any input whose end lies
            // five or more places past the dot. In 12.3456 the dot is at 2 and the end at 7,
            // giving 5, so a fifth decimal is refused; 12.345 gives 4 and accepts one more digit.
            if (oldDest.contains(".")) {
                if (dend - oldDest.indexOf(".") >= 5 || replaceSource.equals(".")) {
                    return "";
                }
            } else {
                // With no dot and two characters already, the next digit is inserted after an
                // added dot, so 12 then 3 gives 12.3.
                if (oldDest.length() == 2 && !replaceSource.equals(".")) {
                    return "." + replaceSource;
                }
            }
            return null;
        }
    }

    /**
     * Records the clicked view in editView, clears datas, and loads the options for the matching
     * id into the shared dialog. An id not listed here leaves the dialog's list unchanged.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            editView = v;
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // The mute icons pass InterphoneUtil.getMuteList directly, so datas stays
                    // empty for them.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    // The order off, +, - gives the positions 0, 1, 2 that onItemClick writes into
                    // byte14.
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_freq_hopping:
                case R.id.tv_B_freq_hopping:
                    datas.clear();
                    // The order off, then 1 to 4, matches the hopping values 0 to 4 that setData
                    // reads.
                    datas.add(getString(R.string.off));
                    datas.add(getString(R.string.freq_hopping_1));
                    datas.add(getString(R.string.freq_hopping_2));
                    datas.add(getString(R.string.freq_hopping_3));
                    datas.add(getString(R.string.freq_hopping_4));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    // The order high, low, mid gives positions 0, 1, 2, matching the power values
                    // onItemClick stores.
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    datas.add(getString(R.string.mid_power));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Fifteen labels, 1 to 15; each position from 0 to 14 fits in the single hex
                    // character that onItemClick writes.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // The step labels come from InterphoneUtil.stepFreqs, and their positions are
                    // the values stored in byte03.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
        }
    }
}

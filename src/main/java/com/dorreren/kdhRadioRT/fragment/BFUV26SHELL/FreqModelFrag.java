/*
 * A Fragment that shows and edits two radio channel slots, A and B. Each setting is stored as a
 * two-character hex byte string in the shared Variables.channelDataMap: A uses entries 0x8000 and
 * 0x8010, and B uses 0x8020 and 0x8030. onCreateView builds the view once, wires text, click,
 * dialog and switch listeners, and then calls setData to decode the map into the fields. Text
 * listeners validate input and write the bytes straight back into the map. A list click records
 * its view in editView and fills datas, and the shared dialog's item handler then reads both to
 * decide which bytes to write. Callers use isRightData to check that all eight text fields are
 * free of errors before the map is used.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV26SHELL;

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
 * The A and B view fields mirror each other and differ only in the map entries they read and
 * write.
 */
public class FreqModelFrag extends Fragment {
    /**
     * Root view, cached so that onCreateView inflates and wires everything only on its first call.
     */
    private View inflate;
    /**
     * Channel A frequency input: its digits go to bytes 00 to 07 of entry 0x8000, and its band to
     * byte02 of 0x8010.
     */
    private IconEditClearView mEt_A_Freq;
    /**
     * Channel A frequency difference input, encoded into bytes 04 to 10 of entry 0x8010.
     */
    private IconEditClearView mEt_A_FreqDiff;
    /**
     * Channel A receive mute input, stored in bytes 08 and 09 of entry 0x8000.
     */
    private IconEditClearView mTv_A_ReceiveMute;
    /**
     * Shows off, "+" or "-", taken from the upper hex digit of byte14 in entry 0x8000.
     */
    private TextView mTv_A_FreqDiffD;
    /**
     * Shows the signal code, 1 to 15 from the list, stored as code minus one in the lower hex
     * digit of byte14 in entry 0x8000.
     */
    private TextView mTv_A_SignalCode;
    /**
     * Step name decoded from byte03 of entry 0x8010.
     */
    private TextView mTv_A_StepFreq;
    /**
     * Power level decoded from byte00 of entry 0x8010.
     */
    private TextView mTv_A_Power;
    /**
     * Shows the band from byte02 of 0x8010; toggling it writes no byte, because the switch
     * listener has no case for it.
     */
    private SwitchButton mSbtn_A_FreqBand;
    /**
     * Mirrors element 6 of the bit array decoded from byte01 of entry 0x8010.
     */
    private SwitchButton mSbtn_A_WN;
    /**
     * Mirrors element 0 of the bit array from byte11 of entry 0x8010; its row is hidden in initUI.
     */
    private SwitchButton mSbtn_A_Reset;
    /**
     * Mirrors element 1 of the bit array from byte11 of entry 0x8010; its row is hidden in initUI.
     */
    private SwitchButton mSbtn_A_Gps;
    /**
     * Channel A transmit mute input, stored in bytes 10 and 11 of entry 0x8000.
     */
    private IconEditClearView mTv_A_TransmitMute;
    /**
     * The channel B fields from here on work like the A fields above, with 0x8020 in place of
     * 0x8000 and 0x8030 in place of 0x8010.
     */
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private IconEditClearView mTv_B_ReceiveMute;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_Power;
    private SwitchButton mSbtn_B_FreqBand;
    private SwitchButton mSbtn_B_WN;
    private SwitchButton mSbtn_B_Reset;
    private SwitchButton mSbtn_B_Gps;
    private IconEditClearView mTv_B_TransmitMute;


    /**
     * Returns true only when none of the eight editable text fields reports an error. The
     * list-driven text views and the switches are not checked, because their values can only come
     * from fixed choices.
     */
    public boolean isRightData() {
        // Focus is cleared first so that any lose-focus handling the fields do, such as the
        // isRepairZero calls in initListener, runs before the error flags are read.
        clearInputFocus();
        return !mEt_A_Freq.isHasError()
                && !mEt_A_FreqDiff.isHasError()
                && !mTv_A_ReceiveMute.isHasError()
                && !mTv_A_TransmitMute.isHasError()
                && !mEt_B_Freq.isHasError()
                && !mEt_B_FreqDiff.isHasError()
                && !mTv_B_ReceiveMute.isHasError()
                && !mTv_B_TransmitMute.isHasError();
    }


    /**
     * Clears focus on the inner input view of each editable field, which is the view the focus
     * handlers in initListener watch.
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
     * Choice list rebuilt on each click, then handed to the dialog. onItemClick indexes into it
     * with the chosen position, so it must still hold the list from the most recent click.
     */
    private ArrayList<String> datas;
    /**
     * A single dialog reused for every list choice; it is created in initDialog before any click
     * can reach it.
     */
    private ListViewDialog mDialog;

    /**
     * Builds and wires the view on the first call only, then returns the cached root on every
     * later call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            // Inflating with a null parent means the layout root's XML layout params are not
            // applied against any container.
            inflate = inflater.inflate(R.layout.frag_freq_bfuv26shell, null);
            // initUI must run first because the other three steps use the view fields it looks up.
            initUI();
            initDialog();
            initListener();
            // The fields are filled from the map only after the listeners are attached.
            setData();
        }
        // Later calls return the same view without re-reading the map, so a caller must use the
        // public setData to refresh the fields.
        return inflate;
    }

    /**
     * Attaches a validate-and-encode listener to each of the eight text fields. Every accepted
     * edit is written straight into Variables.channelDataMap, and every rejected edit only sets an
     * error on the field.
     */
    private void initListener() {
        // Channel A frequency: validates the range and step, writes the band to 0x8010 and the
        // digits to 0x8000.
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." counts as an error. The message shows only the VHF
                // limits, even though UHF values are also accepted below.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else
                    notEmpty(s.toString());
            }

            // Picks the band, checks the step, and then encodes the digits. The band byte is
            // written before the step check, so it stays set even when the step check then fails.
            private void notEmpty(String s) {
                Double mDouble = KDHMath.DoubleValue(s);
                // A value in the VHF range stores band 0, and a value in the UHF range stores band
                // 1. setData later reads a nonzero value here as the band switch being on.
                if (mDouble >= Variables.freqScopeVhfMin && mDouble <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(0x8010).setByte02(MathUtil.decimal2Hex(0));
                } else if (mDouble >= Variables.freqScopeUhfMin && mDouble <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(0x8010).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    // A value outside both ranges writes nothing and returns with an error.
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // The value scaled by 100000 must be a multiple of 5. For example, 145.0125 scales
                // to about 14501250 and passes, while 145.00001 gives 14500001 and fails.
                double freqDiff = InterphoneUtil.getDouble(mDouble * 100000);
                if (freqDiff % 5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    // Locale.US keeps the separator as "." so that the replace below removes it
                    // whatever the device locale is.
                    DecimalFormat myformat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    // For example, 145.0125 formats as "145.01250" and becomes the eight
                    // characters "14501250".
                    char[] charArray = myformat.format(mDouble).replace(".", "").toCharArray();
                    // Stores one digit per byte as "0" plus the digit, so "14501250" gives byte00
                    // "01", byte01 "04", byte02 "05" and so on to byte07 "00". setData reads the
                    // digits back in the same byte order.
                    Variables.channelDataMap.get(0x8000).setByte07("0" + String.valueOf(charArray[7]));
                    Variables.channelDataMap.get(0x8000).setByte06("0" + String.valueOf(charArray[6]));
                    Variables.channelDataMap.get(0x8000).setByte05("0" + String.valueOf(charArray[5]));
                    Variables.channelDataMap.get(0x8000).setByte04("0" + String.valueOf(charArray[4]));
                    Variables.channelDataMap.get(0x8000).setByte03("0" + String.valueOf(charArray[3]));
                    Variables.channelDataMap.get(0x8000).setByte02("0" + String.valueOf(charArray[2]));
                    Variables.channelDataMap.get(0x8000).setByte01("0" + String.valueOf(charArray[1]));
                    Variables.channelDataMap.get(0x8000).setByte00("0" + String.valueOf(charArray[0]));

                    // The error is cleared only after all eight digit bytes are written.
                    mEt_A_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, isRepairZero is passed 5, the same decimal count that initUI
                // gives this field through setReservedDecimal.
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
            }
        });
        // Channel A frequency difference: range 0 to 99.95, stored as six digits in bytes 05 to 10
        // of entry 0x8010.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." shows the range message and writes nothing.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else
                    notEmpty(s);
            }

            private void notEmpty(CharSequence s) {
                Double mDouble = KDHMath.DoubleValue(s.toString());
                // Values outside 0 to 99.95 are rejected before any byte is touched.
                if (!(mDouble >= 0 && mDouble <= 99.95)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                // The value times 10000 must be a multiple of 5. For example, 0.6 gives 6000 and
                // passes, while 0.0001 gives 1 and fails.
                double freqDiff = InterphoneUtil.getDouble(mDouble * 10000);
                if (freqDiff % 5 != 0) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                } else {
                    // For example, 0.6 formats as "00.6000" and becomes "006000", two integer
                    // digits and four decimals.
                    DecimalFormat myformat = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] charArray = myformat.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                    // byte04 is always "00"; the six digits follow in bytes 05 to 10, so 0.6
                    // writes "00","00","06","00","00","00". setData rebuilds "00.6000" from bytes
                    // 05 to 10.
                    Variables.channelDataMap.get(0x8010).setByte04("0" + "0");
                    Variables.channelDataMap.get(0x8010).setByte05("0" + String.valueOf(charArray[0]));
                    Variables.channelDataMap.get(0x8010).setByte06("0" + String.valueOf(charArray[1]));
                    Variables.channelDataMap.get(0x8010).setByte07("0" + String.valueOf(charArray[2]));
                    Variables.channelDataMap.get(0x8010).setByte08("0" + String.valueOf(charArray[3]));
                    Variables.channelDataMap.get(0x8010).setByte09("0" + String.valueOf(charArray[4]));
                    Variables.channelDataMap.get(0x8010).setByte10("0" + String.valueOf(charArray[5]));

                    // Success is signalled by setting empty error text rather than calling
                    // clearError.
                    mEt_A_FreqDiff.setErrorInfo("");
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, isRepairZero is passed 6 for this field.
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
            }
        });
        // Channel B frequency: works the same way as A's, writing the band to 0x8030 and the
        // digits to 0x8020.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else
                    notEmpty(s.toString());
            }

            private void notEmpty(String s) {
                Double mDouble = KDHMath.DoubleValue(s);
                if (mDouble >= Variables.freqScopeVhfMin && mDouble <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(0x8030).setByte02(MathUtil.decimal2Hex(0));
                } else if (mDouble >= Variables.freqScopeUhfMin && mDouble <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(0x8030).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // Same step rule as channel A: the value times 100000 must be a multiple of 5.
                double freqDiff = InterphoneUtil.getDouble(mDouble * 100000);
                if (freqDiff % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    DecimalFormat myformat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] charArray = myformat.format(mDouble).replace(".", "").toCharArray();
                    // Same digit layout as channel A, written into entry 0x8020.
                    Variables.channelDataMap.get(0x8020).setByte07("0" + String.valueOf(charArray[7]));
                    Variables.channelDataMap.get(0x8020).setByte06("0" + String.valueOf(charArray[6]));
                    Variables.channelDataMap.get(0x8020).setByte05("0" + String.valueOf(charArray[5]));
                    Variables.channelDataMap.get(0x8020).setByte04("0" + String.valueOf(charArray[4]));
                    Variables.channelDataMap.get(0x8020).setByte03("0" + String.valueOf(charArray[3]));
                    Variables.channelDataMap.get(0x8020).setByte02("0" + String.valueOf(charArray[2]));
                    Variables.channelDataMap.get(0x8020).setByte01("0" + String.valueOf(charArray[1]));
                    Variables.channelDataMap.get(0x8020).setByte00("0" + String.valueOf(charArray[0]));

                    mEt_B_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
            }
        });
        // Channel B frequency difference: works the same way as A's, writing into bytes 04 to 10
        // of entry 0x8030.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else
                    notEmpty(s);
            }

            private void notEmpty(CharSequence s) {
                Double mDouble = KDHMath.DoubleValue(s.toString());
                if (!(mDouble >= 0 && mDouble <= 99.95)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                double freqDiff = InterphoneUtil.getDouble(mDouble * 10000);
                if (freqDiff % 5 != 0) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                } else {
                    DecimalFormat myformat = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] charArray = myformat.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                    // byte04 is always "00" here too, matching the A layout that setData decodes.
                    Variables.channelDataMap.get(0x8030).setByte04("0" + "0");
                    Variables.channelDataMap.get(0x8030).setByte05("0" + String.valueOf(charArray[0]));
                    Variables.channelDataMap.get(0x8030).setByte06("0" + String.valueOf(charArray[1]));
                    Variables.channelDataMap.get(0x8030).setByte07("0" + String.valueOf(charArray[2]));
                    Variables.channelDataMap.get(0x8030).setByte08("0" + String.valueOf(charArray[3]));
                    Variables.channelDataMap.get(0x8030).setByte09("0" + String.valueOf(charArray[4]));
                    Variables.channelDataMap.get(0x8030).setByte10("0" + String.valueOf(charArray[5]));

                    mEt_B_FreqDiff.setErrorInfo("");
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 6);
            }
        });
        // Channel A receive mute accepts three forms: a code starting with "D" and ending in "N"
        // or "I", a number, or "OFF". Each form is written to bytes 08 and 09 of 0x8000.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The entry is fetched on every change, so the listener always writes to the
                // current object held in the map.
                DataByteBean data = Variables.channelDataMap.get(0x8000);
                if (!TextUtils.isEmpty(s)) {
                    // Code form: text starting with "D" and ending in "N" or "I".
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        // matchSimulateMute gives the form stored in the bytes. The field text is
                        // replaced with that form only when the typed text is not already an entry
                        // of the mute list.
                        String mS = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_ReceiveMute.setInputInfo(mS);
                        mTv_A_ReceiveMute.clearError();
                        // parseDecimalMute returns a string whose first two characters become
                        // byte08 and whose remainder becomes byte09.
                        String s1 = InterphoneUtil.parseDecimalMute(mS);
                        data.setByte08(s1.substring(0, 2));
                        data.setByte09(s1.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        // Text that starts with a digit but is not a valid number is treated as
                        // 0.0 and then goes through the same range check.
                        Double mDouble = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        // Only values within the Constants mute range are encoded; anything else
                        // only shows the range error.
                        if (mDouble >= Constants.MUTE_SCOPE_MIN && mDouble <= Constants.MUTE_SCOPE_MAX) {
                            mTv_A_ReceiveMute.clearError();
                            String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                            data.setByte08(s1.substring(0, 2));
                            data.setByte09(s1.substring(2));
                        } else
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        // The literal "OFF" stores "00" in both bytes; any other text starting
                        // with a letter is an error.
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_A_ReceiveMute.clearError();
                            data.setByte08("00");
                            data.setByte09("00");
                        } else
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    // An empty field shows the range error and leaves the stored bytes unchanged.
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Passes 1, the same decimal count that initUI gives this field through
                    // setReservedDecimal.
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });
        // Channel A transmit mute: same three forms as receive mute, written to bytes 10 and 11 of
        // entry 0x8000.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean data = Variables.channelDataMap.get(0x8000);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String mS = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_TransmitMute.setInputInfo(mS);
                        mTv_A_TransmitMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(mS);
                        data.setByte10(s1.substring(0, 2));
                        data.setByte11(s1.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double mDouble = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (mDouble >= Constants.MUTE_SCOPE_MIN && mDouble <= Constants.MUTE_SCOPE_MAX) {
                            mTv_A_TransmitMute.clearError();
                            String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                            data.setByte10(s1.substring(0, 2));
                            data.setByte11(s1.substring(2));
                        } else
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_A_TransmitMute.clearError();
                            data.setByte10("00");
                            data.setByte11("00");
                        } else
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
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
        // Channel B receive mute: same rules, written to bytes 08 and 09 of entry 0x8020.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean data = Variables.channelDataMap.get(0x8020);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String mS = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_ReceiveMute.setInputInfo(mS);
                        mTv_B_ReceiveMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(mS);
                        data.setByte08(s1.substring(0, 2));
                        data.setByte09(s1.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double mDouble = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (mDouble >= Constants.MUTE_SCOPE_MIN && mDouble <= Constants.MUTE_SCOPE_MAX) {
                            mTv_B_ReceiveMute.clearError();
                            String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                            data.setByte08(s1.substring(0, 2));
                            data.setByte09(s1.substring(2));
                        } else
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_B_ReceiveMute.clearError();
                            data.setByte08("00");
                            data.setByte09("00");
                        } else
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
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
        // Channel B transmit mute: same rules, written to bytes 10 and 11 of entry 0x8020.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean data = Variables.channelDataMap.get(0x8020);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String mS = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_TransmitMute.setInputInfo(mS);
                        mTv_B_TransmitMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(mS);
                        data.setByte10(s1.substring(0, 2));
                        data.setByte11(s1.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double mDouble = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (mDouble >= Constants.MUTE_SCOPE_MIN && mDouble <= Constants.MUTE_SCOPE_MAX) {
                            mTv_B_TransmitMute.clearError();
                            String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                            data.setByte10(s1.substring(0, 2));
                            data.setByte11(s1.substring(2));
                        } else
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_B_TransmitMute.clearError();
                            data.setByte10("00");
                            data.setByte11("00");
                        } else
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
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
     * Decodes the four map entries into the views. Each hex byte is parsed with base 16, and
     * multi-digit values are rebuilt by concatenating the decimal digits.
     */
    public void setData() {
        DataByteBean channelA = Variables.channelDataMap.get(0x8000);
        DataByteBean freqChannelA = Variables.channelDataMap.get(0x8010);
        // Nothing is shown for either channel unless both A entries exist; B is decoded only
        // inside this block.
        if (channelA != null && freqChannelA != null) {
            /*频段*/
            boolean isChecked = Integer.parseInt(freqChannelA.getByte02(), 16) != 0;
            // A nonzero band byte turns the switch on, matching the 1 the frequency listener
            // writes for UHF.
            mSbtn_A_FreqBand.setChecked(isChecked);

            //频率
            String a = "" + Integer.parseInt(channelA.getByte00(), 16) + Integer.parseInt(channelA.getByte01(), 16) + Integer.parseInt(channelA.getByte02(), 16) + "." + Integer.parseInt(channelA.getByte03(), 16) + Integer.parseInt(channelA.getByte04(), 16) + Integer.parseInt(channelA.getByte05(), 16) + Integer.parseInt(channelA.getByte06(), 16) + Integer.parseInt(channelA.getByte07(), 16);
            // Each byte is parsed as hex and appended as a decimal digit, so bytes
            // "01","04","05","00","01","02","05","00" rebuild "145.01250".
            Double mDouble = KDHMath.DoubleValue(a);
            new DecimalFormat("000.00000");
            // The && comparisons bind before ||, so this reads as UHF range or VHF range.
            boolean isTrue = mDouble >= Variables.freqScopeUhfMin && mDouble <= Variables.freqScopeUhfMax || mDouble >= Variables.freqScopeVhfMin && mDouble <= Variables.freqScopeVhfMax;
            // A stored value outside both ranges leaves the frequency field empty.
            mEt_A_Freq.setInputInfo(isTrue ? a : "");
            //频率差
            String c = new DecimalFormat("00.0000").format(KDHMath.DoubleValue("" + Integer.parseInt(freqChannelA.getByte05(), 16) + Integer.parseInt(freqChannelA.getByte06(), 16) + "." + Integer.parseInt(freqChannelA.getByte07(), 16) + Integer.parseInt(freqChannelA.getByte08(), 16) + Integer.parseInt(freqChannelA.getByte09(), 16) + Integer.parseInt(freqChannelA.getByte10(), 16)));
            // Bytes 05 to 10 become "dd.dddd"; a zero value is shown as "0" instead of "00.0000".
            mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(c) == 0 ? "0" : c);
            // The four hex characters of bytes 08 and 09 are turned back into mute text by
            // parseHexMute.
            mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(channelA.getByte08() + channelA.getByte09()));
            mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(channelA.getByte10() + channelA.getByte11()));
            // 收发频差的D
            int[] intArray = Objects.requireNonNull(MathUtil.hex2BinaryInt(channelA.getByte14()));
            // Elements 3 down to 0 of byte14's bit array are read as a binary number for the
            // signal code.
            String d = "" + intArray[3] + intArray[2] + intArray[1] + intArray[0];
            // The "+" flag is checked before the "-" flag, so if both are set, "+" is shown; if
            // neither is set, off is shown.
            if (intArray[4] == 1) {
                mTv_A_FreqDiffD.setText("+");
            } else if (intArray[5] == 1) {
                mTv_A_FreqDiffD.setText("-");
            } else {
                mTv_A_FreqDiffD.setText(getString(R.string.off));
            }
            //信号码
            int code = Integer.parseInt(d, 2) + 1;
            // The stored index plus one is shown; for example, bits "0010" give 2 and display code
            // 3.
            mTv_A_SignalCode.setText(String.valueOf(code));
            // 跳频步长
            int stepInt = Integer.parseInt(freqChannelA.getByte03(), 16);
            // byte03 is the position in the step list, turned back into its display name by
            // getStepFreqName.
            String step = InterphoneUtil.getStepFreqName(stepInt);
            mTv_A_StepFreq.setText(step);
            /*功率*/
            String powerStr = freqChannelA.getByte00();
            // Power is read from the second character of byte00: a '1' means low, and anything
            // else means high.
            if (powerStr.charAt(1) == '1') {
                mTv_A_Power.setText(getString(R.string.low_power));
            } else {
                mTv_A_Power.setText(getString(R.string.high_power));
            }
            /*SBtn*/
            int[] intArray2 = MathUtil.hex2BinaryInt(freqChannelA.getByte01());
            // Element 6 of byte01's bit array drives the WN switch.
            if (intArray2[6] == 0) {
                mSbtn_A_WN.setChecked(false);
            } else {
                mSbtn_A_WN.setChecked(true);
            }
            // byte11's bit array gives element 0 to the reset switch and element 1 to the GPS
            // switch.
            int[] intArray3 = MathUtil.hex2BinaryInt(freqChannelA.getByte11());
            if (intArray3[0] == 0) {
                mSbtn_A_Reset.setChecked(false);
            } else {
                mSbtn_A_Reset.setChecked(true);
            }
            if (intArray3[1] == 0) {
                mSbtn_A_Gps.setChecked(false);
            } else {
                mSbtn_A_Gps.setChecked(true);
            }

            final DataByteBean channelB = Variables.channelDataMap.get(0x8020);
            final DataByteBean freqChannelB = Variables.channelDataMap.get(0x8030);
            // If the B entries are missing, channel A stays filled in and the method stops.
            if (channelB == null || freqChannelB == null)
                return;
            /*频段*/
            boolean isChecked2 = Integer.parseInt(freqChannelB.getByte02(), 16) != 0;
            mSbtn_B_FreqBand.setChecked(isChecked2);

            //频率
            String a2 = "" + Integer.parseInt(channelB.getByte00(), 16) + Integer.parseInt(channelB.getByte01(), 16) + Integer.parseInt(channelB.getByte02(), 16) + "." + Integer.parseInt(channelB.getByte03(), 16) + Integer.parseInt(channelB.getByte04(), 16) + Integer.parseInt(channelB.getByte05(), 16) + Integer.parseInt(channelB.getByte06(), 16) + Integer.parseInt(channelB.getByte07(), 16);
            // Channel B values are rebuilt with the same digit concatenation as channel A.
            Double mDouble2 = KDHMath.DoubleValue(a2);
            new DecimalFormat("000.00000");
            boolean isTrue2 = mDouble2 >= Variables.freqScopeUhfMin && mDouble2 <= Variables.freqScopeUhfMax || mDouble2 >= Variables.freqScopeVhfMin && mDouble2 <= Variables.freqScopeVhfMax;
            mEt_B_Freq.setInputInfo(isTrue2 ? a2 : "");
            //频率差
            String c2 = new DecimalFormat("00.0000").format(KDHMath.DoubleValue("" + Integer.parseInt(freqChannelB.getByte05(), 16) + Integer.parseInt(freqChannelB.getByte06(), 16) + "." + Integer.parseInt(freqChannelB.getByte07(), 16) + Integer.parseInt(freqChannelB.getByte08(), 16) + Integer.parseInt(freqChannelB.getByte09(), 16) + Integer.parseInt(freqChannelB.getByte10(), 16)));
            mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(c2) == 0 ? "0" : c2);
            mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(channelB.getByte08() + channelB.getByte09()));
            mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(channelB.getByte10() + channelB.getByte11()));
            // 收发频差的D
            int[] intArray4 = Objects.requireNonNull(MathUtil.hex2BinaryInt(channelB.getByte14()));
            String d2 = "" + intArray4[3] + intArray4[2] + intArray4[1] + intArray4[0];
            if (intArray4[4] == 1) {
                mTv_B_FreqDiffD.setText("+");
            } else if (intArray4[5] == 1) {
                mTv_B_FreqDiffD.setText("-");
            } else {
                mTv_B_FreqDiffD.setText(getString(R.string.off));
            }
            //信号码
            int code2 = Integer.parseInt(d2, 2) + 1;
            mTv_B_SignalCode.setText(String.valueOf(code2));
            // 跳频步长
            int stepInt2 = Integer.parseInt(freqChannelB.getByte03(), 16);
            String step2 = InterphoneUtil.getStepFreqName(stepInt2);
            mTv_B_StepFreq.setText(step2);
            /*功率*/
            String powerStr2 = freqChannelB.getByte00();
            if (powerStr2.charAt(1) == '1') {
                mTv_B_Power.setText(getString(R.string.low_power));
            } else {
                mTv_B_Power.setText(getString(R.string.high_power));
            }
            /*SBtn*/
            int[] intArray5 = MathUtil.hex2BinaryInt(freqChannelB.getByte01());
            if (intArray5[6] == 0) {
                mSbtn_B_WN.setChecked(false);
            } else {
                mSbtn_B_WN.setChecked(true);
            }
            int[] intArray6 = MathUtil.hex2BinaryInt(freqChannelB.getByte11());
            if (intArray6[0] == 0) {
                mSbtn_B_Reset.setChecked(false);
            } else {
                mSbtn_B_Reset.setChecked(true);
            }
            if (intArray6[1] == 0) {
                mSbtn_B_Gps.setChecked(false);
            } else {
                mSbtn_B_Gps.setChecked(true);
            }
        }
    }

    /**
     * Looks up every view, sets the input limits, and attaches the click and switch listeners.
     */
    private void initUI() {
        // datas is created here, before any click listener that fills it is attached.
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
        mSbtn_A_Reset = inflate.findViewById(R.id.sbtn_A_reset);
        mSbtn_A_Gps = inflate.findViewById(R.id.sbtn_A_gps);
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
        mSbtn_B_Reset = inflate.findViewById(R.id.sbtn_B_reset);
        mSbtn_B_Gps = inflate.findViewById(R.id.sbtn_B_gps);

        mEt_A_Freq.setSeletionEnd();
        // The 3 and 5 match the three integer and five decimal digits of the "000.00000" format
        // the frequency listener encodes.
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The difference fields use FreqDiffFilter instead, which allows at most two integer and
        // four decimal digits, matching "00.0000".
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());


        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        // Both channels' mute fields get the 3.1 digit limit; only channel A's get the autocomplete list here.
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);

        // Every click listener is a separate instance, but all of them share editView and datas,
        // so only the most recent click counts.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // The band switches get the shared switch listener, but it has no case for their ids, so
        // toggling them changes no byte.
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mSbtn_A_WN.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Reset.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Gps.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mSbtn_B_WN.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Reset.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Gps.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        //隐藏整机复位和GPS模块
        ((View) mSbtn_A_Reset.getParent()).setVisibility(View.GONE);
        ((View) mSbtn_A_Gps.getParent()).setVisibility(View.GONE);
        ((View) mSbtn_B_Reset.getParent()).setVisibility(View.GONE);
        ((View) mSbtn_B_Gps.getParent()).setVisibility(View.GONE);
    }

    /**
     * The view last clicked. onItemClick switches on its id to decide which bytes to write, so it
     * must be set before the dialog reports an item.
     */
    private View editView;

    /**
     * Fills the shared dialog with the choices for the clicked view, in the order that onItemClick
     * turns into stored values.
     */
    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Recorded first so that a later item choice is applied to this view's setting.
            editView = v;
            // Cleared on every click so that positions in onItemClick line up with the list just
            // built.
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute://A收静噪
                case R.id.iv_A_transmit_mute://A发静噪
                case R.id.iv_B_receive_mute://B收静噪
                case R.id.iv_B_transmit_mute://B发静噪
                    // Mute choices come straight from the mute list, and onItemClick reads that
                    // list again rather than datas.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d://A频差D
                case R.id.tv_B_freq_diff_d://B频差D
                    // The list order is the stored digit: off is 0, "+" is 1 and "-" is 2,
                    // matching the flags that setData reads.
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code: //A信令码
                case R.id.tv_B_signal_code://B信令码
                    // Fifteen codes, 1 to 15, at positions 0 to 14, so each position fits in one
                    // hex digit of byte14.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq://A跳频步长
                case R.id.tv_B_step_freq://B跳频步长
                    // The step list order is the value stored in byte03 and read back by
                    // getStepFreqName.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs_BFUV26SHELL));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power://A功率
                case R.id.tv_B_power://B功率
                    // High power is at position 0 and low power at position 1; setData reads low
                    // power from a '1' in the second character of byte00.
                    datas.clear();
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    mDialog.setDataList(datas);
                    break;
            }

        }
    }

    /**
     * Creates the shared list dialog and its item handler, which turns a chosen position into
     * field text and map bytes.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four entries are fetched on every choice, even though only one is written.
                DataByteBean channelA = Variables.channelDataMap.get(0x8000);
                DataByteBean freqChannelA = Variables.channelDataMap.get(0x8010);
                DataByteBean channelB = Variables.channelDataMap.get(0x8020);
                DataByteBean freqChannelB = Variables.channelDataMap.get(0x8030);

                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute://A收静噪
                        // The chosen mute entry is both shown and encoded; its first two
                        // characters go to the first byte and the rest to the second.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelA.setByte08(s.substring(0, 2));
                        channelA.setByte09(s.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute://A发静噪
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelA.setByte10(s1.substring(0, 2));
                        channelA.setByte11(s1.substring(2));
                        break;
                    case R.id.iv_B_receive_mute://B收静噪
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelB.setByte08(s2.substring(0, 2));
                        channelB.setByte09(s2.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute://B发静噪
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s3 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelB.setByte10(s3.substring(0, 2));
                        channelB.setByte11(s3.substring(2));
                        break;
                    case R.id.tv_A_freq_diff_d://A频差D
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // The position replaces the upper hex digit and the lower digit is kept,
                        // so choosing "-" with byte14 "1b" gives "2b".
                        channelA.setByte14(position + channelA.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_B_freq_diff_d://B频差D
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        channelB.setByte14(position + channelB.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_A_signal_code: //A信令码
                        mTv_A_SignalCode.setText(datas.get(position));
                        // The upper digit is kept and the position goes into the lower digit, so
                        // code 12 (position 11) with byte14 "10" gives "1b".
                        channelA.setByte14(channelA.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_signal_code://B信令码
                        mTv_B_SignalCode.setText(datas.get(position));
                        channelB.setByte14(channelB.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq://A跳频步长
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step position, converted to hex, is stored as byte03.
                        freqChannelA.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_step_freq://B跳频步长
                        mTv_B_StepFreq.setText(datas.get(position));
                        freqChannelB.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_power://A功率
                        mTv_A_Power.setText(datas.get(position));
                        // The power position, converted to hex, is stored as byte00.
                        freqChannelA.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_power://B功率
                        mTv_B_Power.setText(datas.get(position));
                        freqChannelB.setByte00(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });

    }

    /**
     * Writes switch changes back to single bits in entries 0x8010 and 0x8030, rebuilding the whole
     * byte from the decoded bit array.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            DataByteBean freqChannelA = Variables.channelDataMap.get(0x8010);
            DataByteBean freqChannelB = Variables.channelDataMap.get(0x8030);
            // Both frequency entries must exist; a change on one channel is dropped if the other
            // channel's entry is missing.
            if (freqChannelA == null || freqChannelB == null)
                return;

            // All four bit arrays are decoded on every change, and any null one aborts the write.
            int[] intArrayA = MathUtil.hex2BinaryInt(freqChannelA.getByte01());
            int[] intArrayB = MathUtil.hex2BinaryInt(freqChannelB.getByte01());
            int[] intArrayA2 = MathUtil.hex2BinaryInt(freqChannelA.getByte11());
            int[] intArrayB2 = MathUtil.hex2BinaryInt(freqChannelB.getByte11());
            if (intArrayA == null || intArrayB == null || intArrayA2 == null || intArrayB2 == null)
                return;
            switch (view.getId()) {
                case R.id.sbtn_A_wn:
                    // The switch's own state is read through its field rather than through the
                    // isChecked argument.
                    intArrayA[6] = mSbtn_A_WN.isChecked() ? 1 : 0;
                    // The bit array is packed back into a two-character hex string and replaces
                    // byte01.
                    freqChannelA.setByte01(MathUtil.binaryInt2Hex(intArrayA, 2));
                    break;
                case R.id.sbtn_B_wn:
                    intArrayB[6] = mSbtn_B_WN.isChecked() ? 1 : 0;
                    freqChannelB.setByte01(MathUtil.binaryInt2Hex(intArrayB, 2));
                    break;
                case R.id.sbtn_A_reset://A整机复位
                    // Reset and GPS share byte11, so setting element 0 here keeps element 1 as it
                    // was read.
                    intArrayA2[0] = mSbtn_A_Reset.isChecked() ? 1 : 0;
                    freqChannelA.setByte11(MathUtil.binaryInt2Hex(intArrayA2, 2));
                    break;
                case R.id.sbtn_B_reset://B整机复位
                    intArrayB2[0] = mSbtn_B_Reset.isChecked() ? 1 : 0;
                    freqChannelB.setByte11(MathUtil.binaryInt2Hex(intArrayB2, 2));
                    break;
                case R.id.sbtn_A_gps://A GPS模块
                    // Element 1 of byte11 holds GPS; element 0 is preserved from the value just
                    // read.
                    intArrayA2[1] = mSbtn_A_Gps.isChecked() ? 1 : 0;
                    freqChannelA.setByte11(MathUtil.binaryInt2Hex(intArrayA2, 2));
                    break;
                case R.id.sbtn_B_gps://B GPS模块
                    intArrayB2[1] = mSbtn_B_Gps.isChecked() ? 1 : 0;
                    freqChannelB.setByte11(MathUtil.binaryInt2Hex(intArrayB2, 2));
                    break;
            }
        }
    }
    /**
     * Input filter for the difference fields. Returning null keeps the typed text, returning ""
     * drops it, and any other string replaces it. The rules work on the whole current text, not on
     * the cursor position.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String incomeChar = source.toString();
            String editChar = dest.toString();
            // Applies only when both the current text and the typed text are non-empty.
            if (!Objects.equals(editChar,"") && !Objects.equals(incomeChar,"")) {
                // A letter typed after a leading digit is dropped.
                if (Character.isDigit(editChar.charAt(0)) && Character.isLetter(incomeChar.charAt(0))) {
                    return "";
                }
                // Text that starts with a letter skips every rule below.
                if (Character.isLetter(editChar.charAt(0))) {
                    return null;
                }
            }
            // An empty source (a deletion) returns "", which is the same as the empty replacement,
            // so deletions still go through.
            if (TextUtils.isEmpty(incomeChar)) {
                return "";
            } else if (incomeChar.equals(".") && editChar.length() == 0) {
                // A "." typed into an empty field becomes "0.".
                return "0.";
            } else if (editChar.startsWith("0") && !editChar.contains(".") && !incomeChar.equals(".")) {
                // After a lone leading zero, a digit gets a "." in front, so "0" followed by "5"
                // gives "0.5" instead of "05".
                return "."+incomeChar;
            } else if (editChar.contains(".")) {
                // Once there is a dot, a second "." is dropped, as is any character at five or
                // more places past the dot. For example, "1.2345" with the cursor at 6 gives 6 - 1
                // = 5 and is rejected, so at most four decimals are allowed.
                if (dend - editChar.indexOf(".") >= 5 || incomeChar.equals(".")) {
                    return "";
                }
            }else if (editChar.length()==2&&!incomeChar.equals(".")){
                // With two integer digits and no dot, a third digit gets a "." in front, so "12"
                // followed by "3" gives "12.3".
                return "."+incomeChar;
            }
            // Every other input is kept as typed.
            return null;
        }
    }
}

/*
 * Edits the settings of two radio channel sections, A and B, which are held as two-character hex
 * byte strings in four DataByteBean records from Variables.channelDataMap: 0x8000 and 0x8010 for
 * A, and 0x8020 and 0x8030 for B. onCreateView builds the views once, and setData then decodes the
 * records into switches, text inputs and labels. After that, edits flow the other way. Text
 * listeners validate frequency, frequency difference and mute entries and write their bytes back,
 * switch changes write "01" or "00", and clicks on labels or icons fill one shared list dialog
 * whose selection stores the chosen position. The clicked view is kept in editView and its options
 * in datas, so a click must come before each dialog selection. isRightData lets a caller check
 * that no validated input is flagged.
 */
package com.dorreren.kdhRadioRT.fragment.SHXGT12;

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
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.bean.Constants;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import static com.lib.vinson.util.MathUtil.decimal2Hex;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.getDouble;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.getMuteList;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.getStepFreqName;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.isRepairZero;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.isDoubleOrFloat;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.matchSimulateMute;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.parseDecimalMute;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.parseHexMute;
import static com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil.stepFreqs;

public class FreqModelFrag extends Fragment {

    /**
     * Root view, created once in onCreateView and reused, so the fields below stay bound to the
     * same views.
     */
    private View inflate;
    /**
     * Checked when byte09 of the 0x8010 record is non-zero.
     */
    private SwitchButton mSbtn_A_FreqBand;
    /**
     * Frequency in MHz with up to five decimals, stored in byte00 to byte03 of 0x8000.
     */
    private IconEditClearView mEt_A_Freq;
    /**
     * Frequency difference up to 99.95, stored across byte15 of 0x8000 and byte00 to byte02 of
     * 0x8010.
     */
    private IconEditClearView mEt_A_FreqDiff;
    /**
     * Receive mute, held in byte04 and byte05 of 0x8000.
     */
    private IconEditClearView mTv_A_ReceiveMute;
    /**
     * Transmit mute, held in byte06 and byte07 of 0x8000.
     */
    private IconEditClearView mTv_A_TransmitMute;
    /**
     * Busy lockout, byte08 of 0x8000.
     */
    private SwitchButton mSbtn_A_BusyLockout;
    /**
     * Signal code 0 to 19, byte09 of 0x8000.
     */
    private TextView mTv_A_SignalCode;
    /**
     * Power level, byte10 of 0x8000.
     */
    private TextView mTv_A_Power;
    /**
     * Band switch, byte11 of 0x8000.
     */
    private SwitchButton mSbtn_A_Band;
    /**
     * Scramble off or 1 to 8, byte12 of 0x8000.
     */
    private TextView mTv_A_FreqHopping;
    /**
     * Step, byte13 of 0x8000, shown by name.
     */
    private TextView mTv_A_StepFreq;
    /**
     * Frequency difference direction (off, + or -), byte14 of 0x8000.
     */
    private TextView mTv_A_FreqDiffD;
    /**
     * Mute way, byte03 of 0x8010.
     */
    private TextView mTv_A_MuteWay;
    /**
     * Switch for byte04 of 0x8010.
     */
    private SwitchButton mSbtn_A_FreqHopping;
    private IconEditClearView mTv_A_iecvFreqHopping;
    /**
     * Signal system, byte10 of 0x8010.
     */
    private TextView mTv_A_SignalSystem;
    /**
     * The section B fields mirror section A, with 0x8020 in place of 0x8000 and 0x8030 in place of
     * 0x8010.
     */
    private SwitchButton mSbtn_B_FreqBand;
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private IconEditClearView mTv_B_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private SwitchButton mSbtn_B_BusyLockout;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_Power;
    private SwitchButton mSbtn_B_Band;
    private TextView mTv_B_FreqHopping;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_MuteWay;
    private SwitchButton mSbtn_B_FreqHopping;
    private IconEditClearView mTv_B_iecvFreqHopping;
    private TextView mTv_B_SignalSystem;
    /**
     * One list dialog, reused by every choice field and every mute icon.
     */
    private ListViewDialog mDialog;
    /**
     * The view clicked last; its id tells the dialog listener which field and byte a selection
     * belongs to.
     */
    private View editView;
    /**
     * Options currently shown for a choice field, indexed by the position the dialog reports.
     */
    private ArrayList<String> datas;

    /**
     * Returns true only when none of the eight validated inputs has its error flag set: frequency,
     * frequency difference, receive mute and transmit mute for both A and B. The text listeners in
     * initListener keep these flags current, so callers can use this before relying on the record
     * bytes.
     */
    public boolean isRightData() {
        // Focus is cleared first so that a field still being edited gets its focus-loss handling,
        // which calls isRepairZero, before the flags are read.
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
     * Clears focus from exactly the eight inputs that isRightData checks.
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
     * The view is built on the first call only. Later calls return the cached view without
     * re-reading the records, so setData has to be called again to show records that changed since
     * then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.frag_freq_shxgt12, null);

            // initUI must run first because initDialog, initListener and setData all use the view
            // fields it assigns; setData runs last, after the listeners are in place.
            initUI();

            initDialog();

            initListener();

            setData();
        }
        return inflate;
    }

    /**
     * Attaches the eight text listeners. Each one validates its field on every text change, sets
     * or clears the field's error, and writes record bytes only when the value passes. On focus
     * loss each field is passed to isRepairZero.
     */
    private void initListener() {
        // Section A frequency: the band byte goes to 0x8010 and the four frequency bytes go to
        // 0x8000.
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." is flagged with the allowed ranges and nothing is
                // written, so the stored bytes keep their last accepted value.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo("108-174,220-260,350-520");
                    return;
                }
                String input = s.toString();
                notEmpty(input);
            }

            private void notEmpty(String input) {
                Double msg = KDHMath.DoubleValue(input);
                DataByteBean actData = Variables.channelDataMap.get(0x8010);
                // The band byte is byte09 of 0x8010, separate from the signal code in byte09 of
                // 0x8000. It is 0 for 350 to 520 and 1 for 108 to 174 or 220 to 260. For example,
                // 145.5 stores 1 and 440.0 stores 0. A value outside the three ranges, such as
                // 200, is flagged and changes no byte.
                if (msg >= 350 && msg <= 520) {
                    actData.setByte09(decimal2Hex(0));
                } else if ((msg >= 108 && msg <= 174) || (msg >= 220 && msg <= 260)) {
                    actData.setByte09(decimal2Hex(1));
                } else {
                    mEt_A_Freq.setErrorInfo("108-174,220-260,350-520");
                    return;
                }
                // The band byte above is written before this check, so an in-range value that
                // fails here still updates the band. msg * 100000 gives the frequency in units of
                // the fifth decimal, and the result, passed through getDouble, must be a multiple
                // of 5. So 145.50005 (14550005) passes and 145.50001 (14550001) is flagged.
                if (getDouble(msg * 100000d) % 5d != 0d) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_0point50_multiples));
                    return;
                }
                DataByteBean actData_In = Variables.channelDataMap.get(0x8000);
                // Five fixed decimals with US symbols guarantee a "." for the replace below,
                // whatever the device locale. Every accepted value then becomes an integer in
                // units of the fifth decimal.
                DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                // 145.5 formats as "145.50000", parses to 14550000 and gives the hex string
                // "de03f0". The largest accepted value, 520, gives 52000000 (0x3197500), which
                // stays within int range for parseInt.
                String format_Hex = Integer.toHexString(Integer.parseInt(df.format(msg).replace(".", "")));
                int inputLength = format_Hex.length();
                // Left-pads with zeros to eight hex digits, one pair per byte, so "de03f0" becomes
                // "00de03f0".
                if (inputLength < 8) {
                    for (int i = 0; i < (8 - inputLength); i++) {
                        format_Hex = "0" + format_Hex;
                    }
                }
                // stored low byte first
                if (format_Hex.length() >= 8) {
                    // For "00de03f0" this stores byte00 "f0", byte01 "03", byte02 "de" and byte03
                    // "00". Integer.toHexString gives lowercase digits, which matches the
                    // lowercase "ff" comparisons in setData, and setData rebuilds the value as
                    // byte03 + byte02 + byte01 + byte00.
                    actData_In.setByte00(format_Hex.substring(6, 8));
                    actData_In.setByte01(format_Hex.substring(4, 6));
                    actData_In.setByte02(format_Hex.substring(2, 4));
                    actData_In.setByte03(format_Hex.substring(0, 2));
                }
                // The error is cleared only after all four bytes are written; every earlier return
                // leaves the field flagged.
                mEt_A_Freq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss the field goes to isRepairZero with 5; the frequency
                    // difference fields pass 6 and the mute fields pass 1.
                    isRepairZero(mEt_A_Freq, 5);
                }
            }
        });
        // Section A frequency difference: validated, then stored as a four-byte value split across
        // both section A records.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                notEmpty(s);
            }

            private void notEmpty(CharSequence s) {
                String input = s.toString();
                Double aDouble = KDHMath.DoubleValue(input);
                // Accepts 0 to 99.95 inclusive. FreqDiffFilter, set in initUI, already limits
                // typing to two integer digits and four decimals.
                if (aDouble < 0 || aDouble > 99.95) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                // aDouble * 10000 is the value in units of the fourth decimal and must be a
                // multiple of 5. So 5.0005 (50005) passes and 5.0003 (50003) is flagged.
                if (getDouble(aDouble * 10000d) % 5d != 0) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                // Both section A records are needed because the lowest byte sits in 0x8000 and the
                // other three sit in 0x8010.
                DataByteBean actData_In = Variables.channelDataMap.get(0x8000);
                DataByteBean actData = Variables.channelDataMap.get(0x8010);
                // Four fixed decimals turn the value into an integer in units of the fourth
                // decimal. The maximum, 99.95, gives 999500 (0xf404c).
                DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                // 5.0 formats as "05.0000", parses to 50000 and gives the hex "c350", which is
                // padded below to "0000c350".
                String format_Hex = Integer.toHexString(Integer.parseInt(df.format(aDouble).replace(".", "")));
                int inputLength = format_Hex.length();
                if (inputLength < 8) {
                    for (int i = 0; i < (8 - inputLength); i++) {
                        format_Hex = "0" + format_Hex;
                    }
                }
                if (format_Hex.length() >= 8) {
                    // For "0000c350" this stores "50" in byte15 of 0x8000, then "c3", "00" and
                    // "00" in byte00, byte01 and byte02 of 0x8010. setData reads them back as
                    // 0x8010 byte02, byte01, byte00, then 0x8000 byte15.
                    actData_In.setByte15(format_Hex.substring(6, 8));
                    actData.setByte00(format_Hex.substring(4, 6));
                    actData.setByte01(format_Hex.substring(2, 4));
                    actData.setByte02(format_Hex.substring(0, 2));
                }
                // An empty error text clears the flag here, after all four bytes are written.
                mEt_A_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isRepairZero(mEt_A_FreqDiff, 6);
                }
            }
        });
        // Section B frequency, with the same checks as section A; the band byte goes to 0x8030 and
        // the frequency bytes to 0x8020. For example, 440.125 lies in 350 to 520, so band 0 is
        // stored. It becomes 44012500 = 0x29f93d4 and is written as byte00 "d4", byte01 "93",
        // byte02 "9f" and byte03 "02".
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_Freq.setErrorInfo("108-174,220-260,350-520");
                    return;
                }
                String input = s.toString();
                notEmpty(input);
            }

            private void notEmpty(String input) {
                Double msg = KDHMath.DoubleValue(input);
                DataByteBean actData = Variables.channelDataMap.get(0x8030);
                if (msg >= 350 && msg <= 520) {
                    actData.setByte09(decimal2Hex(0));
                } else if ((msg >= 108 && msg <= 174) || (msg >= 220 && msg <= 260)) {
                    actData.setByte09(decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo("108-174,220-260,350-520");
                    return;
                }
                if (getDouble(msg * 100000d) % 5d != 0d) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_0point50_multiples));
                    return;
                }
                DataByteBean actData_In = Variables.channelDataMap.get(0x8020);
                DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                String format_Hex = Integer.toHexString(Integer.parseInt(df.format(msg).replace(".", "")));
                int inputLength = format_Hex.length();
                if (inputLength < 8) {
                    for (int i = 0; i < (8 - inputLength); i++) {
                        format_Hex = "0" + format_Hex;
                    }
                }
                if (format_Hex.length() >= 8) {
                    actData_In.setByte00(format_Hex.substring(6, 8));
                    actData_In.setByte01(format_Hex.substring(4, 6));
                    actData_In.setByte02(format_Hex.substring(2, 4));
                    actData_In.setByte03(format_Hex.substring(0, 2));
                }
                mEt_B_Freq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isRepairZero(mEt_B_Freq, 5);
                }
            }
        });
        // Section B frequency difference: the lowest byte goes in byte15 of 0x8020 and the rest in
        // byte00 to byte02 of 0x8030. For example, 0.6 formats as "00.6000", becomes 6000 =
        // 0x1770, and stores "70", then "17", "00", "00".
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
                String input = s.toString();
                Double aDouble = KDHMath.DoubleValue(input);
                if (aDouble < 0 || aDouble > 99.95) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                if (getDouble(aDouble * 10000d) % 5d != 0) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                DataByteBean actData_In = Variables.channelDataMap.get(0x8020);
                DataByteBean actData = Variables.channelDataMap.get(0x8030);
                DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                String format_Hex = Integer.toHexString(Integer.parseInt(df.format(aDouble).replace(".", "")));
                int inputLength = format_Hex.length();
                if (inputLength < 8) {
                    for (int i = 0; i < (8 - inputLength); i++) {
                        format_Hex = "0" + format_Hex;
                    }
                }
                if (format_Hex.length() >= 8) {
                    actData_In.setByte15(format_Hex.substring(6, 8));
                    actData.setByte00(format_Hex.substring(4, 6));
                    actData.setByte01(format_Hex.substring(2, 4));
                    actData.setByte02(format_Hex.substring(0, 2));
                }
                mEt_B_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isRepairZero(mEt_B_FreqDiff, 6);
                }
            }
        });

        // Receive mute for section A, stored in byte04 and byte05 of 0x8000. Three forms are
        // accepted: a code that starts with "D" and ends in "N" or "I"; a number from
        // Constants.MUTE_SCOPE_MIN to MUTE_SCOPE_MAX; or exactly "OFF", which stores "00" and
        // "00". Any other text, including an empty field, is flagged with the mute range message
        // and writes nothing.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
                                                         @Override
                                                         public void OnTextChanged(CharSequence s, int start, int before, int count) {
                                                             DataByteBean actData = Variables.channelDataMap.get(0x8000);
                                                             if (!TextUtils.isEmpty(s)) {
                                                                 // The coded form is recognised by its first and last
                                                                 // letters only. The text is passed to
                                                                 // matchSimulateMute, and that result, not the raw
                                                                 // text, is what gets encoded.
                                                                 if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                                                                     String code = matchSimulateMute(s.toString());
                                                                     // When the typed text is not itself an entry of
                                                                     // getMuteList, the field is overwritten with the
                                                                     // matched code so that the shown text agrees with
                                                                     // what is stored.
                                                                     if (!getMuteList().contains(s.toString())) {
                                                                         mTv_A_ReceiveMute.setInputInfo(code);
                                                                     }

                                                                     mTv_A_ReceiveMute.clearError();
                                                                     // The string from parseDecimalMute is split after
                                                                     // its first two characters: those go to byte04 and
                                                                     // the remainder to byte05.
                                                                     code = parseDecimalMute(code);
                                                                     actData.setByte04(code.substring(0, 2));
                                                                     actData.setByte05(code.substring(2));
                                                                 } else if (Character.isDigit(s.charAt(0))) {
                                                                     // Text that isDoubleOrFloat rejects becomes 0.0 and
                                                                     // is still judged by the range check below, so it is
                                                                     // accepted only if 0.0 lies within the mute range.
                                                                     Double msg = isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                                                                     if (msg >= Constants.MUTE_SCOPE_MIN && msg <= Constants.MUTE_SCOPE_MAX) {
                                                                         mTv_A_ReceiveMute.clearError();
                                                                         // The typed text itself, not msg, is what gets
                                                                         // encoded.
                                                                         String code1 = parseDecimalMute(s.toString());
                                                                         actData.setByte04(code1.substring(0, 2));
                                                                         actData.setByte05(code1.substring(2));
                                                                     } else {
                                                                         mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                                                     }
                                                                 } else if (TextUtils.equals(s.toString(), "OFF")) {
                                                                     mTv_A_ReceiveMute.clearError();
                                                                     actData.setByte04("00");
                                                                     actData.setByte05("00");
                                                                 } else {
                                                                     mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                                                 }
                                                             } else {
                                                                 mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                                             }
                                                         }

                                                         @Override
                                                         public void onFocusChange(View v, boolean hasFocus) {
                                                             if (!hasFocus) {
                                                                 // On focus loss the field goes to isRepairZero with
                                                                 // the argument 1.
                                                                 isRepairZero(mTv_A_ReceiveMute, 1);
                                                             }
                                                         }
                                                     }
        );
        // Same three accepted forms as the receive listener, but written to byte06 and byte07 of
        // 0x8000.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
                                                          @Override
                                                          public void OnTextChanged(CharSequence s, int start, int before, int count) {
                                                              DataByteBean actData = Variables.channelDataMap.get(0x8000);
                                                              if (!TextUtils.isEmpty(s)) {
                                                                  if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                                                                      String code = matchSimulateMute(s.toString());
                                                                      if (!getMuteList().contains(s.toString())) {
                                                                          mTv_A_TransmitMute.setInputInfo(code);
                                                                      }

                                                                      mTv_A_TransmitMute.clearError();
                                                                      code = parseDecimalMute(code);
                                                                      actData.setByte06(code.substring(0, 2));
                                                                      actData.setByte07(code.substring(2));
                                                                  } else if (Character.isDigit(s.charAt(0))) {
                                                                      Double msg = isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                                                                      if (msg >= Constants.MUTE_SCOPE_MIN && msg <= Constants.MUTE_SCOPE_MAX) {
                                                                          mTv_A_TransmitMute.clearError();
                                                                          String code1 = parseDecimalMute(s.toString());
                                                                          actData.setByte06(code1.substring(0, 2));
                                                                          actData.setByte07(code1.substring(2));
                                                                      } else {
                                                                          mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                                                      }
                                                                  } else if (TextUtils.equals(s.toString(), "OFF")) {
                                                                      mTv_A_TransmitMute.clearError();
                                                                      actData.setByte06("00");
                                                                      actData.setByte07("00");
                                                                  } else {
                                                                      mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                                                  }
                                                              } else {
                                                                  mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                                              }
                                                          }

                                                          @Override
                                                          public void onFocusChange(View v, boolean hasFocus) {
                                                              if (!hasFocus) {
                                                                  isRepairZero(mTv_A_TransmitMute, 1);
                                                              }
                                                          }
                                                      }
        );
        // Section B receive mute, with the same rules, writing byte04 and byte05 of 0x8020.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
                                                         @Override
                                                         public void OnTextChanged(CharSequence s, int start, int before, int count) {
                                                             DataByteBean actData = Variables.channelDataMap.get(0x8020);
                                                             if (!TextUtils.isEmpty(s)) {
                                                                 if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                                                                     String code = matchSimulateMute(s.toString());
                                                                     if (!getMuteList().contains(s.toString())) {
                                                                         mTv_B_ReceiveMute.setInputInfo(code);
                                                                     }

                                                                     mTv_B_ReceiveMute.clearError();
                                                                     code = parseDecimalMute(code);
                                                                     actData.setByte04(code.substring(0, 2));
                                                                     actData.setByte05(code.substring(2));
                                                                 } else if (Character.isDigit(s.charAt(0))) {
                                                                     Double msg = isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                                                                     if (msg >= Constants.MUTE_SCOPE_MIN && msg <= Constants.MUTE_SCOPE_MAX) {
                                                                         mTv_B_ReceiveMute.clearError();
                                                                         String code1 = parseDecimalMute(s.toString());
                                                                         actData.setByte04(code1.substring(0, 2));
                                                                         actData.setByte05(code1.substring(2));
                                                                     } else {
                                                                         mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                                                     }
                                                                 } else if (TextUtils.equals(s.toString(), "OFF")) {
                                                                     mTv_B_ReceiveMute.clearError();
                                                                     actData.setByte04("00");
                                                                     actData.setByte05("00");
                                                                 } else {
                                                                     mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                                                 }
                                                             } else {
                                                                 mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                                             }
                                                         }

                                                         @Override
                                                         public void onFocusChange(View v, boolean hasFocus) {
                                                             if (!hasFocus) {
                                                                 isRepairZero(mTv_B_ReceiveMute, 1);
                                                             }
                                                         }
                                                     }
        );
        // Section B transmit mute, with the same rules, writing byte06 and byte07 of 0x8020.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
                                                          @Override
                                                          public void OnTextChanged(CharSequence s, int start, int before, int count) {
                                                              DataByteBean actData = Variables.channelDataMap.get(0x8020);
                                                              if (!TextUtils.isEmpty(s)) {
                                                                  if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                                                                      String code = matchSimulateMute(s.toString());
                                                                      if (!getMuteList().contains(s.toString())) {
                                                                          mTv_B_TransmitMute.setInputInfo(code);
                                                                      }

                                                                      mTv_B_TransmitMute.clearError();
                                                                      code = parseDecimalMute(code);
                                                                      actData.setByte06(code.substring(0, 2));
                                                                      actData.setByte07(code.substring(2));
                                                                  } else if (Character.isDigit(s.charAt(0))) {
                                                                      Double msg = isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                                                                      if (msg >= Constants.MUTE_SCOPE_MIN && msg <= Constants.MUTE_SCOPE_MAX) {
                                                                          mTv_B_TransmitMute.clearError();
                                                                          String code1 = parseDecimalMute(s.toString());
                                                                          actData.setByte06(code1.substring(0, 2));
                                                                          actData.setByte07(code1.substring(2));
                                                                      } else {
                                                                          mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                                                      }
                                                                  } else if (TextUtils.equals(s.toString(), "OFF")) {
                                                                      mTv_B_TransmitMute.clearError();
                                                                      actData.setByte06("00");
                                                                      actData.setByte07("00");
                                                                  } else {
                                                                      mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                                                  }
                                                              } else {
                                                                  mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                                              }
                                                          }

                                                          @Override
                                                          public void onFocusChange(View v, boolean hasFocus) {
                                                              if (!hasFocus) {
                                                                  isRepairZero(mTv_B_TransmitMute, 1);
                                                              }
                                                          }
                                                      }
        );
    }


    /**
     * Decodes the four records into the views. It only reads the records and calls none of their
     * setters. Multi-byte values are rebuilt by joining bytes from highest to lowest and parsing
     * them as hex. Switches are on when their byte is non-zero. Most choice bytes map "01" and
     * "02" to the second and third option and show the default option for any other value.
     */
    public void setData() {
        DataByteBean data = Variables.channelDataMap.get(0x8000);
        DataByteBean data_Addi = Variables.channelDataMap.get(0x8010);
        // The band switch is on for any non-zero byte09 of 0x8010. The frequency listener sets
        // that byte to 1 for 108 to 174 and 220 to 260, and to 0 for 350 to 520.
        boolean isHas_FreqBand = Integer.parseInt(data_Addi.getByte09(), 16) != 0;
        mSbtn_A_FreqBand.setChecked(isHas_FreqBand);
        String frequency = data.getByte03() + data.getByte02() + data.getByte01() + data.getByte00();
        // Long is used because four bytes can exceed int range: "ffffffff" is 4294967295.
        StringBuilder fre = new StringBuilder(String.valueOf(Long.valueOf(frequency, 16)));
        // The dot goes after the third digit, so 14550000 shows as "145.50000". This matches the
        // five fixed decimals used when storing and relies on a three-digit MHz part, which every
        // accepted range has. A result of three digits or fewer becomes "0".
        String mFreStr = (fre.length() > 3) ? fre.insert(3, ".").toString() : "0";
        // The explicit "ffffffff" test below is needed because that value decodes to 429.4967295,
        // which lies inside 350 to 520 and would otherwise be shown.
        Double frequencyDouble = KDHMath.DoubleValue(mFreStr);
        // An in-range value is shown as is, unless all four bytes are "ff". An out-of-range value
        // with byte00 equal to "ff" is shown blank. Any other out-of-range value is still shown.
        if (!TextUtils.equals("ffffffff", frequency) && ((frequencyDouble >= 108 && frequencyDouble <= 174) || (frequencyDouble >= 220 && frequencyDouble <= 260) || (frequencyDouble >= 350 && frequencyDouble <= 520))) {
            mEt_A_Freq.setInputInfo(mFreStr);
        } else if (TextUtils.equals("ff", data.getByte00())) {
            mEt_A_Freq.setInputInfo("");
        } else {
            mEt_A_Freq.setInputInfo(mFreStr);
        }

        // Rebuilds the frequency difference from the bytes the listener wrote, highest first:
        // 0x8010 byte02, byte01 and byte00, then 0x8000 byte15.
        String freDiff = data_Addi.getByte02() + data_Addi.getByte01() + data_Addi.getByte00() + data.getByte15();
        StringBuilder freqDiff = new StringBuilder(String.valueOf(Long.valueOf(freDiff, 16)));
        String mStr_FreqDiff = String.valueOf(freqDiff);
        String mFreqDiff = "";
        // The digit count decides where the dot goes so that four decimals remain. 125000 (6
        // digits) becomes "12.5000" and 50000 (5 digits) becomes "5.0000".
        if (freqDiff.length() == 6) {
            mFreqDiff = freqDiff.insert(2, ".").toString();
        } else if (freqDiff.length() == 5) {
            mFreqDiff = freqDiff.insert(1, ".").toString();
        } else {
            // Values of up to four digits are zero-padded to four decimals behind "0.", so 500
            // becomes "0.0500". Longer values also land here with no padding: "ffffffff" becomes
            // "0.4294967295", which is in range, and only the "ff" test on byte02 below blanks it.
            String freqDiff_Num = "";
            for (int i = 0; i < (4 - freqDiff.length()); i++) {
                freqDiff_Num += "0";
            }
            mFreqDiff = "0." + freqDiff_Num + mStr_FreqDiff;
        }
        Double freqDiffDouble = KDHMath.DoubleValue(mFreqDiff);
        // The value is shown only when it is within 0 to 99.95 and the top byte is not "ff";
        // otherwise the field is emptied.
        if (freqDiffDouble >= 0 && freqDiffDouble <= 99.95 && !TextUtils.equals("ff", data_Addi.getByte02())) {
            mEt_A_FreqDiff.setInputInfo(mFreqDiff);
        } else {
            mEt_A_FreqDiff.setInputInfo("");
        }

        // parseHexMute decodes the same byte pairs that the mute listeners and the dialog write:
        // byte04 with byte05 for receive, and byte06 with byte07 for transmit.
        mTv_A_ReceiveMute.setInputInfo(parseHexMute(data.getByte04() + data.getByte05()));
        mTv_A_TransmitMute.setInputInfo(parseHexMute(data.getByte06() + data.getByte07()));

        // The switch bytes are parsed as hex, like the other bytes; the switch listener writes
        // "00" or "01".
        boolean isHas_BusyLockout = Integer.valueOf(data.getByte08(), 16) != 0;
        mSbtn_A_BusyLockout.setChecked(isHas_BusyLockout);
        // Signal code byte09 of 0x8000 is shown in decimal, so "0f" shows as 15; the dialog offers
        // 0 to 19.
        mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(data.getByte09(), 16)));
        // Power byte: "01" is mid, "02" is low, and anything else is high. This matches the dialog
        // order high, mid, low at positions 0, 1 and 2.
        if (data.getByte10().equals("01")) {
            mTv_A_Power.setText(getString(R.string.mid_power));
        } else if (data.getByte10().equals("02")) {
            mTv_A_Power.setText(getString(R.string.low_power));
        } else {
            mTv_A_Power.setText(getString(R.string.high_power));
        }
        // Band switch from byte11 of 0x8000, which is separate from the frequency-band switch read
        // above from 0x8010.
        boolean isHas_Band = Integer.valueOf(data.getByte11(), 16) != 0;
        mSbtn_A_Band.setChecked(isHas_Band);
        // Only "01" to "08" show as a numbered scramble entry. parseInt here is decimal, which
        // agrees with hex for these eight strings. Any other byte, including "00", shows off,
        // which is position 0 in the dialog list.
        if (data.getByte12().equals("01") || data.getByte12().equals("02") || data.getByte12().equals("03") || data.getByte12().equals("04") || data.getByte12().equals("05") || data.getByte12().equals("06") || data.getByte12().equals("07") || data.getByte12().equals("08")) {
            mTv_A_FreqHopping.setText(getString(R.string.scramble) + String.valueOf(Integer.parseInt(data.getByte12())));
        } else {
            mTv_A_FreqHopping.setText(getString(R.string.off));
        }
        // The step byte is read as hex and passed to getStepFreqName; the dialog stores the chosen
        // position within stepFreqs.
        mTv_A_StepFreq.setText(getStepFreqName(Integer.parseInt(data.getByte13(), 16)));
        // Direction byte14: "01" is +, "02" is -, and anything else is off, in the same order as
        // the dialog list.
        if (data.getByte14().equals("01")) {
            mTv_A_FreqDiffD.setText("+");
        } else if (data.getByte14().equals("02")) {
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(R.string.off);
        }
        // Mute way from byte03 of 0x8010; any value other than "01" or "02" shows the first
        // option.
        if (data_Addi.getByte03().equals("01")) {
            mTv_A_MuteWay.setText(R.string.channel_mute_way_1);
        } else if (data_Addi.getByte03().equals("02")) {
            mTv_A_MuteWay.setText(R.string.channel_mute_way_2);
        } else {
            mTv_A_MuteWay.setText(R.string.channel_mute_way_0);
        }
        // Parsed as hex, like the other switch bytes.
        boolean isHas_Freq_Hopping = Integer.valueOf(data_Addi.getByte04(), 16) != 0;
        mSbtn_A_FreqHopping.setChecked(isHas_Freq_Hopping);
        // Signal system from byte10 of 0x8010, decoded the same way.
        if (data_Addi.getByte10().equals("01")) {
            mTv_A_SignalSystem.setText(R.string.channel_signal_system_1);
        } else if (data_Addi.getByte10().equals("02")) {
            mTv_A_SignalSystem.setText(R.string.channel_signal_system_2);
        } else {
            mTv_A_SignalSystem.setText(R.string.channel_signal_system_0);
        }

        // B段
        DataByteBean data2 = Variables.channelDataMap.get(0x8020);
        // Section B repeats the section A decoding, with 0x8020 as the main record and 0x8030 as
        // the additional one; the byte positions are the same.
        DataByteBean data2_addi = Variables.channelDataMap.get(0x8030);
        boolean isHas_FreqBand2 = Integer.parseInt(data2_addi.getByte09(), 16) != 0;
        mSbtn_B_FreqBand.setChecked(isHas_FreqBand2);
        String frequency2 = data2.getByte03() + data2.getByte02() + data2.getByte01() + data2.getByte00();
        StringBuilder fre2 = new StringBuilder(String.valueOf(Long.valueOf(frequency2, 16)));
        // As in section A, 44012500 read back from "029f93d4" shows as "440.12500".
        String mFreStr2 = (fre2.length() > 3) ? fre2.insert(3, ".").toString() : "0";
        Double frequencyDouble2 = KDHMath.DoubleValue(mFreStr2);
        if (!TextUtils.equals("ffffffff", frequency2) && ((frequencyDouble2 >= 108 && frequencyDouble2 <= 174) || (frequencyDouble2 >= 220 && frequencyDouble2 <= 260) || (frequencyDouble2 >= 350 && frequencyDouble2 <= 520))) {
            mEt_B_Freq.setInputInfo(mFreStr2);
        } else if (TextUtils.equals("ff", data2.getByte00())) {
            mEt_B_Freq.setInputInfo("");
        } else {
            mEt_B_Freq.setInputInfo(mFreStr2);
        }

        String freDiff2 = data2_addi.getByte02() + data2_addi.getByte01() + data2_addi.getByte00() + data2.getByte15();
        StringBuilder freqDiff2 = new StringBuilder(String.valueOf(Long.valueOf(freDiff2, 16)));
        String mStr_FreqDiff2 = String.valueOf(freqDiff2);
        String mFreqDiff2 = "";
        if (freqDiff2.length() == 6) {
            // The 6000 stored for 0.6 has four digits, so it takes the padding branch below and
            // gives "0.6000".
            mFreqDiff2 = freqDiff2.insert(2, ".").toString();
        } else if (freqDiff2.length() == 5) {
            mFreqDiff2 = freqDiff2.insert(1, ".").toString();
        } else {
            String freqDiff_Num2 = "";
            for (int i = 0; i < (4 - freqDiff2.length()); i++) {
                freqDiff_Num2 += "0";
            }
            mFreqDiff2 = "0." + freqDiff_Num2 + mStr_FreqDiff2;
        }
        Double freqDiffDouble2 = KDHMath.DoubleValue(mFreqDiff2);
        // As in section A, an "ff" top byte in 0x8030 blanks the field even when the decoded value
        // falls in range.
        if (freqDiffDouble2 >= 0 && freqDiffDouble2 <= 99.95 && !TextUtils.equals("ff", data2_addi.getByte02())) {
            mEt_B_FreqDiff.setInputInfo(mFreqDiff2);
        } else {
            mEt_B_FreqDiff.setInputInfo("");
        }

        mTv_B_ReceiveMute.setInputInfo(parseHexMute(data2.getByte04() + data2.getByte05()));
        mTv_B_TransmitMute.setInputInfo(parseHexMute(data2.getByte06() + data2.getByte07()));

        boolean isHas_BusyLockout2 = Integer.valueOf(data2.getByte08(), 16) != 0;
        mSbtn_B_BusyLockout.setChecked(isHas_BusyLockout2);
        mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(data2.getByte09(), 16)));
        if (data2.getByte10().equals("01")) {
            mTv_B_Power.setText(getString(R.string.mid_power));
        } else if (data2.getByte10().equals("02")) {
            mTv_B_Power.setText(getString(R.string.low_power));
        } else {
            mTv_B_Power.setText(getString(R.string.high_power));
        }
        boolean isHas_Band2 = Integer.valueOf(data2.getByte11(), 16) != 0;
        mSbtn_B_Band.setChecked(isHas_Band2);
        // Scramble byte12 of 0x8020, read in decimal and limited to "01" to "08", as in section A.
        if (data2.getByte12().equals("01") || data2.getByte12().equals("02") || data2.getByte12().equals("03") || data2.getByte12().equals("04") || data2.getByte12().equals("05") || data2.getByte12().equals("06") || data2.getByte12().equals("07") || data2.getByte12().equals("08")) {
            mTv_B_FreqHopping.setText(getString(R.string.scramble) + String.valueOf(Integer.parseInt(data2.getByte12())));
        } else {
            mTv_B_FreqHopping.setText(getString(R.string.off));
        }
        mTv_B_StepFreq.setText(getStepFreqName(Integer.parseInt(data2.getByte13(), 16)));
        if (data2.getByte14().equals("01")) {
            mTv_B_FreqDiffD.setText("+");
        } else if (data2.getByte14().equals("02")) {
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(R.string.off);
        }
        if (data2_addi.getByte03().equals("01")) {
            mTv_B_MuteWay.setText(R.string.channel_mute_way_1);
        } else if (data2_addi.getByte03().equals("02")) {
            mTv_B_MuteWay.setText(R.string.channel_mute_way_2);
        } else {
            mTv_B_MuteWay.setText(R.string.channel_mute_way_0);
        }
        boolean isHas_Freq_Hopping2 = Integer.valueOf(data2_addi.getByte04(), 16) != 0;
        mSbtn_B_FreqHopping.setChecked(isHas_Freq_Hopping2);
        if (data2_addi.getByte10().equals("01")) {
            mTv_B_SignalSystem.setText(R.string.channel_signal_system_1);
        } else if (data2_addi.getByte10().equals("02")) {
            mTv_B_SignalSystem.setText(R.string.channel_signal_system_2);
        } else {
            mTv_B_SignalSystem.setText(R.string.channel_signal_system_0);
        }
    }

    /**
     * Binds every view field from the inflated layout, sets input behaviour on the editable fields
     * and attaches the switch and click listeners. datas is created here once and reused by every
     * dialog opening.
     */
    private void initUI() {
        datas = new ArrayList<>();
        mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band);
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);
        mSbtn_A_BusyLockout = inflate.findViewById(R.id.sbtn_A_busy_lockout);
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);
        mTv_A_Power = inflate.findViewById(R.id.tv_A_power);
        mSbtn_A_Band = inflate.findViewById(R.id.sbtn_A_band);
        mTv_A_FreqHopping = inflate.findViewById(R.id.tv_A_freq_hopping);
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);
        mTv_A_MuteWay = inflate.findViewById(R.id.tv_A_channel_mute_way);
        mSbtn_A_FreqHopping = inflate.findViewById(R.id.sbtn_A_freq_hopping);
        mTv_A_iecvFreqHopping = inflate.findViewById(R.id.iecv_A_freq_hopping);
        mTv_A_SignalSystem = inflate.findViewById(R.id.tv_A_channel_signal_system);

        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
        mSbtn_B_BusyLockout = inflate.findViewById(R.id.sbtn_B_busy_lockout);
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
        mTv_B_Power = inflate.findViewById(R.id.tv_B_power);
        mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band);
        mTv_B_FreqHopping = inflate.findViewById(R.id.tv_B_freq_hopping);
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
        mTv_B_MuteWay = inflate.findViewById(R.id.tv_B_channel_mute_way);
        mSbtn_B_FreqHopping = inflate.findViewById(R.id.sbtn_B_freq_hopping);
        mTv_B_iecvFreqHopping = inflate.findViewById(R.id.iecv_B_freq_hopping);
        mTv_B_SignalSystem = inflate.findViewById(R.id.tv_B_channel_signal_system);
        mEt_A_Freq.setSeletionEnd();
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The frequency difference fields shape typing with FreqDiffFilter, while the frequency
        // fields use setReservedDecimal.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());
        mTv_A_iecvFreqHopping.setSeletionEnd();
        mTv_B_iecvFreqHopping.setSeletionEnd();
        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_B_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // Only the two section B mute fields get the mute list as autocomplete entries; all four
        // mute fields get setReservedDecimal(3, 1, null).
        mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
        // The mute icons open the mute list through the same OnClickListener class as the choice
        // labels. Each instance has no state of its own and works through editView and datas on
        // the fragment.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        // Switches report through OnSwitchBtnChangeListener, which writes "01" or "00" according
        // to the view id.
        mSbtn_A_BusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mSbtn_A_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_FreqHopping.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_MuteWay.setOnClickListener(new OnClickListener());
        mSbtn_A_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_SignalSystem.setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mSbtn_B_BusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mSbtn_B_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_FreqHopping.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_MuteWay.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_SignalSystem.setOnClickListener(new OnClickListener());

    }

    /**
     * Creates the single list dialog shared by every choice field. On a selection it dispatches on
     * editView, the view clicked last. Mute entries take the text at that position from
     * getMuteList and encode it with parseDecimalMute. The other fields show the datas entry at
     * that position and store the position itself through decimal2Hex, so the label and the byte
     * agree only while datas still holds the list built for that click.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four records are fetched on each selection; each case writes only the record
                // its field belongs to.
                DataByteBean actData = Variables.channelDataMap.get(0x8000);
                DataByteBean actData_addi = Variables.channelDataMap.get(0x8010);
                DataByteBean actData2 = Variables.channelDataMap.get(0x8020);
                DataByteBean actData2_addi = Variables.channelDataMap.get(0x8030);
                // editView stays null until a choice view is clicked, so every selection relies on
                // an earlier click handled by OnClickListener.
                switch (editView.getId()) {
                    // Mute text is read again from getMuteList rather than from datas, which
                    // OnClickListener leaves empty for the mute icons.
                    case R.id.iv_A_receive_mute:
                        mTv_A_ReceiveMute.setInputInfo(getMuteList().get(position));
                        String code = parseDecimalMute(getMuteList().get(position));
                        actData.setByte04(code.substring(0, 2));
                        actData.setByte05(code.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(getMuteList().get(position));
                        code = parseDecimalMute(getMuteList().get(position));
                        actData.setByte06(code.substring(0, 2));
                        actData.setByte07(code.substring(2));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(getMuteList().get(position));
                        code = parseDecimalMute(getMuteList().get(position));
                        actData2.setByte04(code.substring(0, 2));
                        actData2.setByte05(code.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(getMuteList().get(position));
                        code = parseDecimalMute(getMuteList().get(position));
                        actData2.setByte06(code.substring(0, 2));
                        actData2.setByte07(code.substring(2));
                        break;
                    // Mute way is written to byte03 of 0x8010. Picking the third entry stores
                    // position 2, which setData shows as the third option.
                    case R.id.tv_A_channel_mute_way:
                        mTv_A_MuteWay.setText(datas.get(position));
                        actData_addi.setByte03(decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_mute_way:
                        mTv_B_MuteWay.setText(datas.get(position));
                        actData2_addi.setByte03(decimal2Hex(position));
                        break;
                    // Signal system is written to byte10 of the additional record.
                    case R.id.tv_A_channel_signal_system:
                        mTv_A_SignalSystem.setText(datas.get(position));
                        actData_addi.setByte10(decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_signal_system:
                        mTv_B_SignalSystem.setText(datas.get(position));
                        actData2_addi.setByte10(decimal2Hex(position));
                        break;
                    // Direction: off, + and - are positions 0, 1 and 2 in byte14 of the main
                    // record.
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        actData.setByte14(decimal2Hex(position));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        actData2.setByte14(decimal2Hex(position));
                        break;
                    // Scramble: position 0 is off, and positions 1 to 8 store the scramble number
                    // in byte12.
                    case R.id.tv_A_freq_hopping:
                        mTv_A_FreqHopping.setText(datas.get(position));
                        actData.setByte12(decimal2Hex(position));
                        break;
                    case R.id.tv_B_freq_hopping:
                        mTv_B_FreqHopping.setText(datas.get(position));
                        actData2.setByte12(decimal2Hex(position));
                        break;
                    // Power byte10: position 0 is high, 1 is mid and 2 is low.
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(position));
                        actData.setByte10(decimal2Hex(position));
                        break;
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(position));
                        actData2.setByte10(decimal2Hex(position));
                        break;
                    // Signal code goes to byte09 of the main record; the position equals the
                    // displayed number, 0 to 19.
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        actData.setByte09(decimal2Hex(position));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        actData2.setByte09(decimal2Hex(position));
                        break;
                    // Step: the position within stepFreqs is stored in byte13.
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        actData.setByte13(decimal2Hex(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        actData2.setByte13(decimal2Hex(position));
                        break;
                }
            }

            // Nothing happens when the list is scrolled to its end.
            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Shapes typing in the frequency difference fields so that values keep at most two integer
     * digits and four decimals. The returned text replaces the inserted text: null keeps the
     * insertion as is, and "" drops it.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // destText holds the text being inserted (source), and sourceText holds the field's
            // current content (dest).
            String destText = source.toString();
            String sourceText = dest.toString();

            // When both are non-empty, a letter typed into a field that starts with a digit is
            // dropped. Once the field starts with a letter, every later insertion is accepted
            // unchanged and skips the numeric rules below.
            if (!java.util.Objects.equals(sourceText, "") && !java.util.Objects.equals(destText, "")) {
                if (Character.isDigit(sourceText.charAt(0)) && Character.isLetter(destText.charAt(0))) {
                    return "";
                } else if (Character.isLetter(sourceText.charAt(0))) {
                    return null;
                }
            }
            // An empty insertion is a deletion, and returning "" lets it go through.
            if (TextUtils.isEmpty(destText)) {
                return "";
            } else if (destText.equals(".") && sourceText.length() == 0) {
                return "0.";
            } else if (sourceText.startsWith("0") && !sourceText.contains(".") && !destText.equals(".")) {
                return "." + destText;
            } else if (sourceText.contains(".")) {
                int index = sourceText.indexOf(".");
                if (dend - index >= 5 || destText.equals(".")) {
                    return "";
                }
            } else if (sourceText.length() == 2 && !destText.equals(".")) {
                return "." + destText;
            }
            // Every other insertion, such as the first digit in an empty field, is kept as typed.
            return null;
        }
    }

    /**
     * Stores a switch's state as "01" or "00" in the byte that setData reads it from: busy lockout
     * in byte08 and band in byte11 of the main record, and the frequency-hopping switch in byte04
     * of the additional record. The state is read from the switch field rather than from the
     * isChecked argument.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            DataByteBean actData = Variables.channelDataMap.get(0x8000);
            DataByteBean actData_addi = Variables.channelDataMap.get(0x8010);
            DataByteBean actData2 = Variables.channelDataMap.get(0x8020);
            DataByteBean actData2_addi = Variables.channelDataMap.get(0x8030);
            switch (view.getId()) {
                case R.id.sbtn_A_busy_lockout:
                    actData.setByte08(mSbtn_A_BusyLockout.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_A_band:
                    actData.setByte11(mSbtn_A_Band.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_A_freq_hopping:
                    actData_addi.setByte04(mSbtn_A_FreqHopping.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_B_busy_lockout:
                    actData2.setByte08(mSbtn_B_BusyLockout.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_B_band:
                    actData2.setByte11(mSbtn_B_Band.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_B_freq_hopping:
                    actData2_addi.setByte04(mSbtn_B_FreqHopping.isChecked() ? "01" : "00");
                    break;
            }
        }
    }

    /**
     * Prepares the shared dialog for the clicked view. It remembers the view in editView, clears
     * datas and refills it with that field's options in the order their positions are stored. The
     * mute icons hand getMuteList to the dialog directly and leave datas empty.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            editView = v;
            // Clearing first keeps the previous click's options out of the new list.
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    mDialog.setDataList(getMuteList());
                    break;
                case R.id.tv_A_channel_mute_way:
                case R.id.tv_B_channel_mute_way:
                    datas.add(getString(R.string.channel_mute_way_0));
                    datas.add(getString(R.string.channel_mute_way_1));
                    datas.add(getString(R.string.channel_mute_way_2));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_channel_signal_system:
                case R.id.tv_B_channel_signal_system:
                    datas.add(getString(R.string.channel_signal_system_0));
                    datas.add(getString(R.string.channel_signal_system_1));
                    datas.add(getString(R.string.channel_signal_system_2));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_freq_hopping:
                case R.id.tv_B_freq_hopping:
                    datas.add(getString(R.string.off));
                    // Nine entries: off at position 0, then scramble 1 to 8 at positions 1 to 8.
                    for (int i = 1; i < 9; i++) {
                        datas.add(getString(R.string.scramble) + String.valueOf(i));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.mid_power));
                    datas.add(getString(R.string.low_power));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Twenty entries, 0 to 19, so each position equals its label.
                    for (int i = 0; i < 20; i++) {
                        datas.add(String.valueOf(i));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // Step names from stepFreqs, in array order, so a position is an index into
                    // that array.
                    datas.addAll(Arrays.asList(stepFreqs));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }
}

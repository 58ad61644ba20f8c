/*
 * Shows and edits the settings of two channel sides, A and B, stored as hex-string bytes in the
 * shared Variables.channelDataMap under keys 6720 and 6736 for A and 6752 and 6768 for B.
 * onCreateView builds the view once: it finds the widgets, creates the picker dialog, attaches the
 * listeners, and then setData decodes the stored bytes into the widgets. Text listeners check
 * typed values and write them back as bytes. Click listeners fill the shared picker dialog, and
 * its item callback writes the chosen option. Switch listeners set single flag bits. isRightData
 * lets a caller check that no edit field still has an error before the map is used.
 */
package com.dorreren.kdhRadioRT.fragment.SHX8800;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * All writes go straight into the bean objects held by the global map. The fragment keeps no copy
 * of its own, so any other screen reading the same keys sees each edit as soon as it is accepted.
 */
public class FreqModelFrag extends Fragment {

    /**
     * inflate is the cached root view, built once and reused. editView is the picker trigger
     * clicked last; the dialog callback uses its id to decide which byte to write.
     */
    private View inflate, editView;
    private SwitchButton mSbtn_A_FreqBand, mSbtn_A_Power, mSbtn_A_ChannelBandwidth, mSbtn_A_FreqHopping, mSbtn_B_FreqBand, mSbtn_B_Power,
            mSbtn_B_ChannelBandwidth, mSbtn_B_FreqHopping;
    private IconEditClearView mEt_A_Freq, mEt_A_FreqDiff, mTv_A_ReceiveMute, mTv_A_TransmitMute, mEt_B_Freq, mEt_B_FreqDiff,
            mTv_B_ReceiveMute, mTv_B_TransmitMute;
    private TextView mTv_A_FreqDiffD, mTv_A_SignalCode, mTv_A_StepFreq, mTv_B_FreqDiffD, mTv_B_SignalCode, mTv_B_StepFreq;
    private ListViewDialog mDialog;
    /**
     * Options shown by the dialog for the offset direction, signal code and step pickers. The mute
     * pickers use InterphoneUtil.getMuteList() directly, so for them this list is left empty.
     */
    private ArrayList<String> datas;

    /**
     * Returns true only when none of the eight editable fields reports an error. Focus is cleared
     * first so each field's focus-loss handler runs before its error flag is read.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !mEt_A_Freq.isHasError() &&
                !mEt_A_FreqDiff.isHasError() &&
                !mTv_A_ReceiveMute.isHasError() &&
                !mTv_A_TransmitMute.isHasError() &&
                !mEt_B_Freq.isHasError() &&
                !mEt_B_FreqDiff.isHasError() &&
                !mTv_B_ReceiveMute.isHasError() &&
                !mTv_B_TransmitMute.isHasError();
    }

    /**
     * Clearing focus triggers the onFocusChange callbacks registered in initListener, which call
     * InterphoneUtil.isRepairZero on the field that is leaving.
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only on the first call. Later calls return the same cached root, so
        // widgets, listeners and the dialog are not created a second time. setData runs after
        // initListener, so it fills the fields only once the listeners are attached.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_freq_model, null);
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    /**
     * Registers one text and focus listener per edit field. Side A writes to the beans under keys
     * 6720 and 6736, and side B writes to 6752 and 6768 with the same layout.
     */
    private void initListener() {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." only shows the range error. The stored bytes keep
                // their last accepted value.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            // Picks the band from the entered value, then checks the step, then spreads the digits
            // over bytes 00 to 07 of key 6720. Any early return leaves the frequency digits
            // unchanged.
            private void notEmpty(String s) {
                Double db = KDHMath.DoubleValue(s);
                // The VHF range is tested first, so band index 0 is stored for it and 1 for the
                // UHF range. The band byte is written before the step check below, so an in-range
                // but off-step value still updates it.
                if (db >= Variables.freqScopeVhfMin && db <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(Integer.valueOf(6736))
                            .setByte02(MathUtil.decimal2Hex(0));
                } else if (db >= Variables.freqScopeUhfMin && db <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(Integer.valueOf(6736))
                            .setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // The value is scaled by 100000 and must be a multiple of 125, that is, a multiple
                // of 0.00125. For example, 145.5 gives 14550000, which leaves 0 and passes, while
                // 145.501 gives 14550100, which leaves 100 and is rejected.
                if (InterphoneUtil.getDouble(db * 100000) % 125 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    return;
                }

                // Locale.US keeps "." as the separator, so the replace below always removes it. A
                // locale that uses a comma would leave nine characters and shift the digits.
                DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                // With three integer and five fraction digits the array always has 8 entries. For
                // example, 145.5 becomes "14550000", so byte00 is "01", byte01 is "04", byte02 is
                // "05", byte03 is "05" and bytes 04 to 07 are "00". Each byte holds one decimal
                // digit, which setData relies on when it reads the value back.
                char[] arr = df.format(db).replace(".", "").toCharArray();
                Variables.channelDataMap.get(Integer.valueOf(6720))
                        .setByte07("0" + arr[7]);
                Variables.channelDataMap.get(Integer.valueOf(6720))
                        .setByte06("0" + arr[6]);
                Variables.channelDataMap.get(Integer.valueOf(6720))
                        .setByte05("0" + arr[5]);
                Variables.channelDataMap.get(Integer.valueOf(6720))
                        .setByte04("0" + arr[4]);
                Variables.channelDataMap.get(Integer.valueOf(6720))
                        .setByte03("0" + arr[3]);
                Variables.channelDataMap.get(Integer.valueOf(6720))
                        .setByte02("0" + arr[2]);
                Variables.channelDataMap.get(Integer.valueOf(6720))
                        .setByte01("0" + arr[1]);
                Variables.channelDataMap.get(Integer.valueOf(6720))
                        .setByte00("0" + arr[0]);

                mEt_A_Freq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The count passed here differs by field: 5 for frequencies, 6 for offsets and 1
                // for mutes.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });

        // Offset entry for side A. The accepted range is 0 to 99.95, and the digits go into bytes
        // 04 to 10 of key 6736.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            // Unlike the frequency listener, this one never touches the band byte, so only the
            // offset bytes change.
            private void notEmpty(CharSequence s) {
                Double db = KDHMath.DoubleValue(s.toString());
                // Both ends are inclusive, so an offset of 0 is valid and is stored as all-zero
                // digit bytes.
                if (!(db >= 0.00 && db <= 99.95)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }

                // The value is scaled by 10000 and must be a multiple of 5, that is, a multiple of
                // 0.0005. For example, 5.25 gives 52500, which passes, while 5.2501 gives 52501,
                // which is rejected.
                if (InterphoneUtil.getDouble(db * 10000) % 5 != 0) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }

                // The pattern gives two integer and four fraction digits. For example, 5.25
                // becomes "05.2500" and then "052500", so bytes 05 to 10 become
                // "00","05","02","05","00","00".
                DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] arr = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                // byte04 is always cleared to "00" here, so it carries no digit of the offset.
                // setData also ignores byte04 when it rebuilds the offset.
                Variables.channelDataMap.get(Integer.valueOf(6736)).setByte04("00");
                Variables.channelDataMap.get(Integer.valueOf(6736)).setByte05("0" + arr[0]);
                Variables.channelDataMap.get(Integer.valueOf(6736)).setByte06("0" + arr[1]);
                Variables.channelDataMap.get(Integer.valueOf(6736)).setByte07("0" + arr[2]);
                Variables.channelDataMap.get(Integer.valueOf(6736)).setByte08("0" + arr[3]);
                Variables.channelDataMap.get(Integer.valueOf(6736)).setByte09("0" + arr[4]);
                Variables.channelDataMap.get(Integer.valueOf(6736)).setByte10("0" + arr[5]);
                // An empty error text is used here to mark the field as valid, where the frequency
                // listeners call clearError.
                mEt_A_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
                }
            }
        });

        // Same checks as the side A frequency listener. The band goes into byte02 of key 6768 and
        // the digits into bytes 00 to 07 of key 6752.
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
                Double db = KDHMath.DoubleValue(s);
                if (db >= Variables.freqScopeVhfMin && db <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(Integer.valueOf(6768))
                            .setByte02(MathUtil.decimal2Hex(0));
                } else if (db >= Variables.freqScopeUhfMin && db <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(Integer.valueOf(6768))
                            .setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // Same 0.00125 step rule as side A, and it is also checked after the band byte has
                // been written.
                if (InterphoneUtil.getDouble(db * 100000) % 125 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    return;
                }

                DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] arr = df.format(db).replace(".", "").toCharArray();
                Variables.channelDataMap.get(Integer.valueOf(6752))
                        .setByte07("0" + arr[7]);
                Variables.channelDataMap.get(Integer.valueOf(6752))
                        .setByte06("0" + arr[6]);
                Variables.channelDataMap.get(Integer.valueOf(6752))
                        .setByte05("0" + arr[5]);
                Variables.channelDataMap.get(Integer.valueOf(6752))
                        .setByte04("0" + arr[4]);
                Variables.channelDataMap.get(Integer.valueOf(6752))
                        .setByte03("0" + arr[3]);
                Variables.channelDataMap.get(Integer.valueOf(6752))
                        .setByte02("0" + arr[2]);
                Variables.channelDataMap.get(Integer.valueOf(6752))
                        .setByte01("0" + arr[1]);
                Variables.channelDataMap.get(Integer.valueOf(6752))
                        .setByte00("0" + arr[0]);

                mEt_B_Freq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }
        });

        // Same range, step and digit layout as the side A offset, written into key 6768.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double db = KDHMath.DoubleValue(s.toString());
                if (!(db >= 0.00 && db <= 99.95)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }

                if (InterphoneUtil.getDouble(db * 10000) % 5 != 0) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }

                DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] arr = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                Variables.channelDataMap.get(Integer.valueOf(6768)).setByte04("00");
                Variables.channelDataMap.get(Integer.valueOf(6768)).setByte05("0" + arr[0]);
                Variables.channelDataMap.get(Integer.valueOf(6768)).setByte06("0" + arr[1]);
                Variables.channelDataMap.get(Integer.valueOf(6768)).setByte07("0" + arr[2]);
                Variables.channelDataMap.get(Integer.valueOf(6768)).setByte08("0" + arr[3]);
                Variables.channelDataMap.get(Integer.valueOf(6768)).setByte09("0" + arr[4]);
                Variables.channelDataMap.get(Integer.valueOf(6768)).setByte10("0" + arr[5]);
                mEt_B_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 6);
                }
            }
        });

        // Receive mute for side A, stored as two bytes, byte08 and byte09, of key 6720. Three
        // forms are accepted: a code starting with "D" and ending with "N" or "I", a number within
        // the mute range, or "OFF".
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean DB = Variables.channelDataMap.get(Integer.valueOf(6720));

                // An empty field only shows the error. The stored mute bytes keep their previous
                // value.
                if (TextUtils.isEmpty(s)) {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String str = InterphoneUtil.matchSimulateMute(s.toString());
                        // The field text is rewritten with the mapped code only when the typed
                        // text is not already an entry of the mute list. An exact list entry is
                        // left as typed.
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_ReceiveMute.setInputInfo(str);
                        mTv_A_ReceiveMute.clearError();
                        // parseDecimalMute yields a string whose first two characters go to byte08
                        // and the rest to byte09.
                        str = InterphoneUtil.parseDecimalMute(str);
                        DB.setByte08(str.substring(0, 2));
                        DB.setByte09(str.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        // Text like "1.2.3" is not a number and counts as 0.
                        Double d = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        // A number outside Constants.MUTE_SCOPE_MIN to MUTE_SCOPE_MAX only shows
                        // the error, and the bytes are not changed.
                        if (d < Constants.MUTE_SCOPE_MIN || d > Constants.MUTE_SCOPE_MAX) {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        } else {
                            mTv_A_ReceiveMute.clearError();
                            String str = InterphoneUtil.parseDecimalMute(s.toString());
                            DB.setByte08(str.substring(0, 2));
                            DB.setByte09(str.substring(2));
                        }
                    } else {
                        // Any other text is valid only if it is exactly "OFF", which stores "00"
                        // in both mute bytes. Lower-case "off" falls to the error.
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_A_ReceiveMute.clearError();
                            DB.setByte08("00");
                            DB.setByte09("00");
                        } else {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });

        // Transmit mute for side A. It follows the same rules as the receive mute but writes
        // byte10 and byte11 of key 6720.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean DB = Variables.channelDataMap.get(Integer.valueOf(6720));

                if (TextUtils.isEmpty(s)) {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String str = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_TransmitMute.setInputInfo(str);
                        mTv_A_TransmitMute.clearError();
                        str = InterphoneUtil.parseDecimalMute(str);
                        DB.setByte10(str.substring(0, 2));
                        DB.setByte11(str.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double d = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (d < Constants.MUTE_SCOPE_MIN || d > Constants.MUTE_SCOPE_MAX) {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        } else {
                            mTv_A_TransmitMute.clearError();
                            String str = InterphoneUtil.parseDecimalMute(s.toString());
                            DB.setByte10(str.substring(0, 2));
                            DB.setByte11(str.substring(2));
                        }
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_A_TransmitMute.clearError();
                            DB.setByte10("00");
                            DB.setByte11("00");
                        } else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
                }
            }
        });

        // Receive mute for side B. It follows the side A rules and writes byte08 and byte09 of key
        // 6752.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean DB = Variables.channelDataMap.get(Integer.valueOf(6752));

                if (TextUtils.isEmpty(s)) {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String str = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_ReceiveMute.setInputInfo(str);
                        mTv_B_ReceiveMute.clearError();
                        str = InterphoneUtil.parseDecimalMute(str);
                        DB.setByte08(str.substring(0, 2));
                        DB.setByte09(str.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double d = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (d < Constants.MUTE_SCOPE_MIN || d > Constants.MUTE_SCOPE_MAX) {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        } else {
                            mTv_B_ReceiveMute.clearError();
                            String str = InterphoneUtil.parseDecimalMute(s.toString());
                            DB.setByte08(str.substring(0, 2));
                            DB.setByte09(str.substring(2));
                        }
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_B_ReceiveMute.clearError();
                            DB.setByte08("00");
                            DB.setByte09("00");
                        } else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
                }
            }
        });

        // Transmit mute for side B, written to byte10 and byte11 of key 6752.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean DB = Variables.channelDataMap.get(Integer.valueOf(6752));

                if (TextUtils.isEmpty(s)) {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String str = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_TransmitMute.setInputInfo(str);
                        mTv_B_TransmitMute.clearError();
                        str = InterphoneUtil.parseDecimalMute(str);
                        DB.setByte10(str.substring(0, 2));
                        DB.setByte11(str.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double d = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (d < Constants.MUTE_SCOPE_MIN || d > Constants.MUTE_SCOPE_MAX) {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        } else {
                            mTv_B_TransmitMute.clearError();
                            String str = InterphoneUtil.parseDecimalMute(s.toString());
                            DB.setByte10(str.substring(0, 2));
                            DB.setByte11(str.substring(2));
                        }
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_B_TransmitMute.clearError();
                            DB.setByte10("00");
                            DB.setByte11("00");
                        } else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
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
     * Decodes the four beans into the widgets, side A first and then side B with the same steps.
     * Each byte is parsed as hexadecimal, so a missing bean or a non-hex byte string throws here.
     */
    public void setData() {
        // 6720/6752: frequency and mute bytes of A/B; 6736/6768: offset, step, power and flags of A/B
        DataByteBean A_DB = Variables.channelDataMap.get(Integer.valueOf(6720));
        DataByteBean New_A_DB = Variables.channelDataMap.get(Integer.valueOf(6736));

        // A non-zero band byte checks the band switch. The switch itself is then hidden, so the
        // band is set only by the frequency listeners.
        int i = Integer.parseInt(New_A_DB.getByte02(), 16);
        boolean flag = (i != 0);
        mSbtn_A_FreqBand.setChecked(flag);
        ((View) mSbtn_A_FreqBand.getParent()).setVisibility(View.GONE);
        inflate.findViewById(R.id.sbtn_A_freq_band).setVisibility(View.GONE);

        // Each digit byte is read as a number and the results are joined into text. For example,
        // bytes "01","04","05","05","00","00","00","00" give "145.50000". This works because every
        // byte holds a single digit, as the frequency listener writes them.
        String str = "" +
                Integer.parseInt(A_DB.getByte00(), 16) +
                Integer.parseInt(A_DB.getByte01(), 16) +
                Integer.parseInt(A_DB.getByte02(), 16) + "." +
                Integer.parseInt(A_DB.getByte03(), 16) +
                Integer.parseInt(A_DB.getByte04(), 16) +
                Integer.parseInt(A_DB.getByte05(), 16) +
                Integer.parseInt(A_DB.getByte06(), 16) +
                Integer.parseInt(A_DB.getByte07(), 16);
        Double db = KDHMath.DoubleValue(str);
        DecimalFormat df = new DecimalFormat("000.00000");
        // i is reused here as a flag: 1 when the decoded value lies in either band range, and 0
        // otherwise.
        if ((db >= Variables.freqScopeUhfMin && db <= Variables.freqScopeUhfMax) || (db >= Variables.freqScopeVhfMin && db <= Variables.freqScopeVhfMax))
            i = 1;
        else
            i = 0;
        // A stored frequency outside both ranges, including all zeros, is shown as an empty field
        // rather than as its digits.
        mEt_A_Freq.setInputInfo((i == 0) ? "" : str);

        df = new DecimalFormat("00.0000");
        // The offset is rebuilt from bytes 05 and 06 as the integer part and bytes 07 to 10 as the
        // fraction. byte04 is skipped, matching the listener that always writes "00" there.
        str = "" +
                Integer.parseInt(New_A_DB.getByte05(), 16) +
                Integer.parseInt(New_A_DB.getByte06(), 16) + "." +
                Integer.parseInt(New_A_DB.getByte07(), 16) +
                Integer.parseInt(New_A_DB.getByte08(), 16) +
                Integer.parseInt(New_A_DB.getByte09(), 16) +
                Integer.parseInt(New_A_DB.getByte10(), 16);
        // Formatting to "00.0000" pads the text. For example, "5.2500" becomes "05.2500".
        str = df.format(KDHMath.DoubleValue(str));
        // A zero offset is shown as "0" rather than "00.0000".
        mEt_A_FreqDiff.setInputInfo((KDHMath.DoubleValue(str) == 0) ? "0" : str);

        // The two mute bytes are joined into one hex string and turned back into display text,
        // which is the reverse of parseDecimalMute in the listeners.
        str = A_DB.getByte08() + A_DB.getByte09();
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(str));

        str = A_DB.getByte10() + A_DB.getByte11();
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(str));

        // byte14 is expanded to bits. Bits 0 to 3 hold the signal code, bit 4 means "+" and bit 5
        // means "-". The string is built with arr[3] first so that it reads as a binary number
        // with arr[i] as bit i.
        int[] arr = Objects.requireNonNull(MathUtil.hex2BinaryInt(A_DB.getByte14()));
        str = "" + arr[3] + arr[2] + arr[1] + arr[0];
        // When bit 4 is set it wins over bit 5, and with neither bit set the direction shows as
        // off.
        if (arr[4] == 1)
            mTv_A_FreqDiffD.setText("+");
        else if (arr[5] == 1)
            mTv_A_FreqDiffD.setText("-");
        else
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        // The 4-bit code is shown one higher. For example, binary 0111 (7) is displayed as 8, so
        // stored codes 0 to 15 appear as 1 to 16.
        int j = Integer.parseInt(str, 2) + 1;
        mTv_A_SignalCode.setText(String.valueOf(j));

        // byte03 of key 6736 is an index into the step names. The step picker writes the same
        // index back as the option's position.
        i = Integer.parseInt(New_A_DB.getByte03(), 16);
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(i));

        // Any non-zero power byte checks the switch, while the switch listener only ever writes
        // "00" or "01".
        i = Integer.parseInt(New_A_DB.getByte00(), 16);
        mSbtn_A_Power.setChecked((i != 0));

        // Bit 6 of byte01 drives the bandwidth switch and bit 0 drives the hopping switch. The
        // switch listener below writes these same two bits.
        arr = Objects.requireNonNull(MathUtil.hex2BinaryInt(New_A_DB.getByte01()));
        i = arr[6];
        mSbtn_A_ChannelBandwidth.setChecked((i != 0));
        arr = Objects.requireNonNull(MathUtil.hex2BinaryInt(New_A_DB.getByte01()));
        i = arr[0];
        mSbtn_A_FreqHopping.setChecked((i != 0));


        // Side B repeats the side A decoding using keys 6752 and 6768 and the B widgets.
        DataByteBean B_DB = Variables.channelDataMap.get(Integer.valueOf(6752));
        DataByteBean New_B_DB = Variables.channelDataMap.get(Integer.valueOf(6768));

        i = Integer.parseInt(New_B_DB.getByte02(), 16);
        flag = (i != 0);
        mSbtn_B_FreqBand.setChecked(flag);
        ((View) mSbtn_B_FreqBand.getParent()).setVisibility(View.GONE);
        inflate.findViewById(R.id.sbtn_B_freq_band).setVisibility(View.GONE);

        str = "" +
                Integer.parseInt(B_DB.getByte00(), 16) +
                Integer.parseInt(B_DB.getByte01(), 16) +
                Integer.parseInt(B_DB.getByte02(), 16) + "." +
                Integer.parseInt(B_DB.getByte03(), 16) +
                Integer.parseInt(B_DB.getByte04(), 16) +
                Integer.parseInt(B_DB.getByte05(), 16) +
                Integer.parseInt(B_DB.getByte06(), 16) +
                Integer.parseInt(B_DB.getByte07(), 16);
        db = KDHMath.DoubleValue(str);
        df = new DecimalFormat("000.00000");
        if ((db >= Variables.freqScopeUhfMin && db <= Variables.freqScopeUhfMax) || (db >= Variables.freqScopeVhfMin && db <= Variables.freqScopeVhfMax))
            i = 1;
        else
            i = 0;
        mEt_B_Freq.setInputInfo((i == 0) ? "" : str);

        df = new DecimalFormat("00.0000");
        str = "" +
                Integer.parseInt(New_B_DB.getByte05(), 16) +
                Integer.parseInt(New_B_DB.getByte06(), 16) + "." +
                Integer.parseInt(New_B_DB.getByte07(), 16) +
                Integer.parseInt(New_B_DB.getByte08(), 16) +
                Integer.parseInt(New_B_DB.getByte09(), 16) +
                Integer.parseInt(New_B_DB.getByte10(), 16);
        str = df.format(KDHMath.DoubleValue(str));
        mEt_B_FreqDiff.setInputInfo((KDHMath.DoubleValue(str) == 0) ? "0" : str);

        str = B_DB.getByte08() + B_DB.getByte09();
        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(str));

        str = B_DB.getByte10() + B_DB.getByte11();
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(str));

        arr = Objects.requireNonNull(MathUtil.hex2BinaryInt(B_DB.getByte14()));
        str = "" + arr[3] + arr[2] + arr[1] + arr[0];
        if (arr[4] == 1)
            mTv_B_FreqDiffD.setText("+");
        else if (arr[5] == 1)
            mTv_B_FreqDiffD.setText("-");
        else
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        j = Integer.parseInt(str, 2) + 1;
        mTv_B_SignalCode.setText(String.valueOf(j));

        i = Integer.parseInt(New_B_DB.getByte03(), 16);
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(i));

        i = Integer.parseInt(New_B_DB.getByte00(), 16);
        mSbtn_B_Power.setChecked((i != 0));

        arr = Objects.requireNonNull(MathUtil.hex2BinaryInt(New_B_DB.getByte01()));
        i = arr[6];
        mSbtn_B_ChannelBandwidth.setChecked((i != 0));
        arr = Objects.requireNonNull(MathUtil.hex2BinaryInt(New_B_DB.getByte01()));
        i = arr[0];
        mSbtn_B_FreqHopping.setChecked((i != 0));
    }

    /**
     * Looks up every widget in the cached root and sets input limits. It also attaches click and
     * switch listeners, all of which share the one dialog created next in initDialog.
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
        mSbtn_A_FreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping_A);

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
        mSbtn_B_FreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping_B);

        mEt_A_Freq.setSeletionEnd();
        // Frequencies use the same three-integer, five-fraction shape that the frequency listener
        // formats with "000.00000".
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // Offset fields use FreqDiffFilter instead, which limits entry to two integer and four
        // fraction digits.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // Only the side A mute fields get the autocomplete list. The side B mute fields get the
        // decimal limit only.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);

        // A new listener object is created for each view, but none of them holds state. All of
        // them write to the fragment's editView and datas fields.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * One dialog serves every picker. onItemClick looks at editView, set by the last onClick, to
     * tell which field and byte the chosen position belongs to, so it depends on a click having
     * come first.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean A_DB = Variables.channelDataMap.get(Integer.valueOf(6720));
                DataByteBean New_A_DB = Variables.channelDataMap.get(Integer.valueOf(6736));
                DataByteBean B_DB = Variables.channelDataMap.get(Integer.valueOf(6752));
                DataByteBean New_B_DB = Variables.channelDataMap.get(Integer.valueOf(6768));
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:
                        // Mute pickers read the entry from the mute list by position, because
                        // datas is empty for them. The entry is then encoded the same way as text
                        // typed into the mute field.
                        String str = InterphoneUtil.getMuteList().get(position);
                        mTv_A_ReceiveMute.setInputInfo(str);
                        str = InterphoneUtil.parseDecimalMute(str);
                        A_DB.setByte08(str.substring(0, 2));
                        A_DB.setByte09(str.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        str = InterphoneUtil.getMuteList().get(position);
                        mTv_A_TransmitMute.setInputInfo(str);
                        str = InterphoneUtil.parseDecimalMute(str);
                        A_DB.setByte10(str.substring(0, 2));
                        A_DB.setByte11(str.substring(2));
                        break;
                    case R.id.iv_B_receive_mute:
                        str = InterphoneUtil.getMuteList().get(position);
                        mTv_B_ReceiveMute.setInputInfo(str);
                        str = InterphoneUtil.parseDecimalMute(str);
                        B_DB.setByte08(str.substring(0, 2));
                        B_DB.setByte09(str.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        str = InterphoneUtil.getMuteList().get(position);
                        mTv_B_TransmitMute.setInputInfo(str);
                        str = InterphoneUtil.parseDecimalMute(str);
                        B_DB.setByte10(str.substring(0, 2));
                        B_DB.setByte11(str.substring(2));
                        break;
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // The position (0 off, 1 "+", 2 "-") replaces the high hex digit of byte14
                        // and keeps the low digit. For example, byte14 "05" with "+" chosen
                        // becomes "15", which sets bit 4 as setData expects.
                        A_DB.setByte14(position + A_DB.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        // The position (0 to 14) replaces the low hex digit and keeps the high
                        // one. For example, "15" with code 8 chosen (position 7) becomes "17", and
                        // setData then shows 7 + 1 = 8.
                        A_DB.setByte14(A_DB.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step is stored as the position of the chosen name in stepFreqs,
                        // which matches the index that setData passes to getStepFreqName.
                        New_A_DB.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        B_DB.setByte14(position + B_DB.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        B_DB.setByte14(B_DB.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        New_B_DB.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    default:
                        break;
                }
            }

            // Reaching the bottom of the list has no effect in this screen.
            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Limits offset typing to two integer and four fraction digits. As an InputFilter it returns
     * null to keep the typed text, "" to drop it, or a replacement string to insert instead.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String str1 = source.toString();
            String str2 = dest.toString();
            // When both texts are non-empty, a letter typed after a leading digit is dropped. If
            // the field already starts with a letter, everything is accepted without the digit
            // rules below.
            if (!Objects.equals(str2, "") && !Objects.equals(str1, "")) {
                if (Character.isDigit(str2.charAt(0)) && Character.isLetter(str1.charAt(0)))
                    return "";
                if (Character.isLetter(str2.charAt(0)))
                    return null;
            }
            // An empty source means a deletion, and returning "" lets the deletion go through
            // unchanged.
            if (TextUtils.isEmpty(str1)) {
                return "";
            }
            // A "." typed into an empty field becomes "0.", so the text never begins with the
            // separator.
            if (str1.equals(".") && str2.length() == 0) {
                return "0.";
            }
            // After a leading "0" with no separator, any digit gets a "." put in front of it. For
            // example, "0" followed by "5" gives "0.5", so no integer part like "05" can form.
            if (str2.startsWith("0") && !str2.contains(".") && !str1.equals(".")) {
                return "." + str1;
            }
            if (str2.contains(".")) {
                // Input is dropped once the cursor is five or more places past the ".", and a
                // second "." is always dropped. For example, with "5.1234" and the cursor at the
                // end, 6 − 1 = 5, so a fifth fraction digit is refused.
                if (dend - str2.indexOf(".") >= 5 || str1.equals("."))
                    return "";
            } else {
                // With two integer digits and no separator, the next digit is entered as "." plus
                // that digit. For example, "12" followed by "3" gives "12.3", which keeps the
                // integer part at no more than two digits.
                if (str2.length() == 2) {
                    if (!str1.equals(".")) {
                        return "." + str1;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Writes the power byte or one bit of byte01 for the switch that changed. It reads the
     * switch's own isChecked() rather than the isChecked argument.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            DataByteBean New_A_DB = Variables.channelDataMap.get(Integer.valueOf(6736));
            DataByteBean New_B_DB = Variables.channelDataMap.get(Integer.valueOf(6768));
            // Both sides' flag bytes are expanded on every change, even though only one side is
            // updated.
            int[] arr_A = MathUtil.hex2BinaryInt(New_A_DB.getByte01());
            int[] arr_B = MathUtil.hex2BinaryInt(New_B_DB.getByte01());

            // If either side's byte cannot be expanded, the change is ignored and no byte is
            // written, the power byte included.
            if (arr_A == null || arr_B == null) return;

            switch (view.getId()) {
                case R.id.sbtn_A_power:
                    New_A_DB.setByte00(!mSbtn_A_Power.isChecked() ? "00" : "01");
                    break;
                case R.id.sbtn_A_channel_bandwidth:
                    // Only bit 6 changes, and the other bits are written back as they were. For
                    // example, byte01 with only bit 0 set becomes bits 0 and 6 set once the
                    // bandwidth switch is turned on.
                    arr_A[6] = !mSbtn_A_ChannelBandwidth.isChecked() ? 0 : 1;
                    New_A_DB.setByte01(MathUtil.binaryInt2Hex(arr_A, 2));
                    break;
                case R.id.sbtn_freq_hopping_A:
                    arr_A[0] = !mSbtn_A_FreqHopping.isChecked() ? 0 : 1;
                    New_A_DB.setByte01(MathUtil.binaryInt2Hex(arr_A, 2));
                    break;
                case R.id.sbtn_B_power:
                    New_B_DB.setByte00(!mSbtn_B_Power.isChecked() ? "00" : "01");
                    break;
                case R.id.sbtn_B_channel_bandwidth:
                    arr_B[6] = !mSbtn_B_ChannelBandwidth.isChecked() ? 0 : 1;
                    New_B_DB.setByte01(MathUtil.binaryInt2Hex(arr_B, 2));
                    break;
                case R.id.sbtn_freq_hopping_B:
                    arr_B[0] = !mSbtn_B_FreqHopping.isChecked() ? 0 : 1;
                    New_B_DB.setByte01(MathUtil.binaryInt2Hex(arr_B, 2));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prepares the shared dialog for the clicked view. It records the view in editView so that
     * onItemClick can route the selection.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            editView = view;
            // datas is cleared on every click so that options from the previous picker never carry
            // over. For the mute pickers it stays empty.
            datas.clear();
            switch (view.getId()) {
                case R.id.iv_A_receive_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.iv_A_transmit_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.iv_B_receive_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.iv_B_transmit_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                // The order off, "+", "-" gives positions 0, 1 and 2, which onItemClick writes as
                // the high hex digit of byte14.
                case R.id.tv_A_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                    // Fifteen options, "1" to "15", map to positions 0 to 14. This keeps the low
                    // hex digit of byte14 within a single character.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                    // The step options keep the order of InterphoneUtil.stepFreqs, because the
                    // chosen position itself is stored as the step byte.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_B_signal_code:
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_B_step_freq:
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                default:
                    break;
            }
        }
    }
}

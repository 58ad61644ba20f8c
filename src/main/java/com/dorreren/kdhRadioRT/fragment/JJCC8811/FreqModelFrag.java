/*
 * Edits two radio channel slots, A and B, by binding a form to hex-string byte fields of four
 * shared DataByteBean records in Variables.channelDataMap: keys 32768 and 32784 for side A, and
 * 32800 and 32816 for side B. setData decodes those bytes into the widgets. The text validators,
 * the list dialog and the switch listener then encode each edit straight back into the same beans
 * as it happens, so the map is the only state and there is no separate save step. A clickable
 * field first stores itself in editView and fills the choice list, and the dialog's item handler
 * then uses editView to decide which bytes to rewrite.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8811;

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
     * Choice labels for mDialog. OnClickListener refills this list on each click, and onItemClick
     * reads the chosen label back by position, so both must see the same contents in the same
     * order.
     */
    private ArrayList<String> datas;
    /**
     * Root view, inflated once and reused on later onCreateView calls, so the widgets and their
     * listeners are built only one time.
     */
    private View inflate;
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
     * One list dialog shared by every picker field; what a selection changes depends on editView.
     */
    private ListViewDialog mDialog;
    /**
     * View clicked last. OnClickListener.onClick sets it before the dialog list is filled, and
     * onItemClick reads its id to route the chosen position to the right byte fields.
     */
    private View editView;

    /**
     * Returns true only when none of the eight inputs (A and B frequency, offset, receive squelch
     * and transmit squelch) holds an error. Focus is cleared first so the focus-loss handlers
     * registered in initListener can run before the error flags are read.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !(mEt_A_Freq.isHasError() || mEt_A_FreqDiff.isHasError()
                || mTv_A_ReceiveMute.isHasError() || mTv_A_TransmitMute.isHasError()
                || mEt_B_Freq.isHasError() || mEt_B_FreqDiff.isHasError()
                || mTv_B_ReceiveMute.isHasError() || mTv_B_TransmitMute.isHasError());
    }

    /**
     * Removes focus from the input view inside each of the eight editable fields, so whichever
     * field had focus receives a focus-loss event.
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
        // Views are built only when no cached root exists. On later calls the same view is
        // returned with its current contents, and data is not reloaded from the map.
        if (inflate == null) {
            // Inflated with no parent, so the layout is not attached here; the returned view is
            // attached by the fragment system.
            inflate = inflater.inflate(R.layout.frag_freq_jjcc8811, null);
            // initUI must run before initDialog and initListener because both use the widget
            // fields it assigns. setData runs last, after the listeners are attached, so any
            // text-change callbacks its setInputInfo calls trigger go through the validators.
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    /**
     * Attaches a validator to each of the eight text inputs. Each validator reparses the whole
     * text on every change and then shows or clears an error. It writes the parsed value into the
     * channel bytes only when every check passes, so a rejected entry leaves the last accepted
     * bytes in place.
     */
    private void initListener() {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." cannot be parsed, so it gets the range message and
                // no byte is touched.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), (int) Variables.freqScopeVhfMin, (int) Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            // Validates a side A frequency in two stages: the band check sets the band flag, and
            // then the step check decides whether the digits are stored. The band byte is written
            // before the step check, so a value that is in range but off-step still updates byte
            // 02 of record 32784 while the frequency digits stay unchanged.
            private void notEmpty(String s) {
                Double aDouble = KDHMath.DoubleValue(s);
                // A value inside the VHF limits sets the band byte to decimal2Hex(0), and one
                // inside the UHF limits sets it to decimal2Hex(1). setData later treats a parsed 0
                // as the band switch off and any other value as on.
                if (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(0));
                } else if (aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    // Outside both ranges: the range message is shown and the method returns,
                    // leaving every byte as it was.
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), (int) Variables.freqScopeVhfMin, (int) Variables.freqScopeVhfMax));
                    return;
                }

                // Step check: the input is scaled by 100000 and passed through
                // InterphoneUtil.getDouble, and the result must be a multiple of 5. For example,
                // 145.125 scales to 14512500 (remainder 0) and is accepted, while 145.12501 scales
                // to 14512501 (remainder 1) and is rejected.
                if (InterphoneUtil.getDouble(aDouble * 100000) % 5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    // Formatting with the US locale keeps the separator as "."; removing it leaves
                    // eight digits. For example, 145.125 becomes "145.12500" and then "14512500",
                    // and each digit goes into its own two-character byte: "01", "04", "05", "01",
                    // "02", "05", "00", "00" in bytes 00 to 07.
                    char[] ch = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(32768).setByte07("0" + ch[7]);
                    Variables.channelDataMap.get(32768).setByte06("0" + ch[6]);
                    Variables.channelDataMap.get(32768).setByte05("0" + ch[5]);
                    Variables.channelDataMap.get(32768).setByte04("0" + ch[4]);
                    Variables.channelDataMap.get(32768).setByte03("0" + ch[3]);
                    Variables.channelDataMap.get(32768).setByte02("0" + ch[2]);
                    Variables.channelDataMap.get(32768).setByte01("0" + ch[1]);
                    Variables.channelDataMap.get(32768).setByte00("0" + ch[0]);
                    mEt_A_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss the field goes to InterphoneUtil.isRepairZero with a count of
                    // 5, the same number of decimals as the "000.00000" storage format above.
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });

        // Offset listener for side A. It accepts 0 to 999.9995 and writes seven digits into bytes
        // 04 to 10 of record 32784, the same record whose byte 02 holds the band flag.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone "." gets the offset range message, and no byte changes.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double aDouble = KDHMath.DoubleValue(s.toString());
                // A negative value, or anything above 999.9995, is rejected before the step test
                // runs.
                if (!(aDouble >= 0 && aDouble <= 999.9995)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else {
                    // Offset step: the value times 10000, passed through InterphoneUtil.getDouble,
                    // must be a multiple of 5. For example, 0.6 scales to 6000 and passes, while
                    // 0.6001 scales to 6001 and fails.
                    if (InterphoneUtil.getDouble(aDouble * 10000) % 5 != 0) {
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        // The text is parsed again and formatted as "000.0000" in the US locale,
                        // which gives seven digits once the "." is dropped. For example, 5.6 gives
                        // "005.6000" and then "0056000", stored as "00", "00", "05", "06", "00",
                        // "00", "00" in bytes 04 to 10.
                        char[] ch = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue((s.toString()))).replace(".", "").toCharArray();
                        Variables.channelDataMap.get(32784).setByte04("0" + ch[0]);
                        Variables.channelDataMap.get(32784).setByte05("0" + ch[1]);
                        Variables.channelDataMap.get(32784).setByte06("0" + ch[2]);
                        Variables.channelDataMap.get(32784).setByte07("0" + ch[3]);
                        Variables.channelDataMap.get(32784).setByte08("0" + ch[4]);
                        Variables.channelDataMap.get(32784).setByte09("0" + ch[5]);
                        Variables.channelDataMap.get(32784).setByte10("0" + ch[6]);
                        // The error is cleared here by setting an empty message, whereas the
                        // frequency listeners call clearError.
                        mEt_A_FreqDiff.setErrorInfo("");
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus loss hands the offset field to InterphoneUtil.isRepairZero with a count of
                // 7, where the frequency fields pass 5.
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 7);
            }
        });
        // Side B frequency listener. The rules match side A, but the band flag goes to byte 02 of
        // record 32816 and the digits go to bytes 00 to 07 of record 32800.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), (int) Variables.freqScopeVhfMin, (int) Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                Double aDouble = KDHMath.DoubleValue(s);
                if (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(0));
                } else if (aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), (int) Variables.freqScopeVhfMin, (int) Variables.freqScopeVhfMax));
                    return;
                }

                // Same multiple-of-5 step test as side A; an off-step value keeps the band byte
                // already written above but leaves the digits unchanged.
                if (InterphoneUtil.getDouble(aDouble * 100000) % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    char[] ch = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(32800).setByte07("0" + ch[7]);
                    Variables.channelDataMap.get(32800).setByte06("0" + ch[6]);
                    Variables.channelDataMap.get(32800).setByte05("0" + ch[5]);
                    Variables.channelDataMap.get(32800).setByte04("0" + ch[4]);
                    Variables.channelDataMap.get(32800).setByte03("0" + ch[3]);
                    Variables.channelDataMap.get(32800).setByte02("0" + ch[2]);
                    Variables.channelDataMap.get(32800).setByte01("0" + ch[1]);
                    Variables.channelDataMap.get(32800).setByte00("0" + ch[0]);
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
        // Side B offset listener. The rules match side A, and the seven digits go to bytes 04 to
        // 10 of record 32816.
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
                Double aDouble = KDHMath.DoubleValue(s.toString());
                if (!(aDouble >= 0 && aDouble <= 999.9995)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                } else {
                    if (InterphoneUtil.getDouble(aDouble * 10000) % 5 != 0) {
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        // Digit order matches side A: the first character of "000.0000" goes to
                        // byte 04 and the last to byte 10.
                        char[] ch = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue((s.toString()))).replace(".", "").toCharArray();
                        Variables.channelDataMap.get(32816).setByte04("0" + ch[0]);
                        Variables.channelDataMap.get(32816).setByte05("0" + ch[1]);
                        Variables.channelDataMap.get(32816).setByte06("0" + ch[2]);
                        Variables.channelDataMap.get(32816).setByte07("0" + ch[3]);
                        Variables.channelDataMap.get(32816).setByte08("0" + ch[4]);
                        Variables.channelDataMap.get(32816).setByte09("0" + ch[5]);
                        Variables.channelDataMap.get(32816).setByte10("0" + ch[6]);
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

        // Receive squelch for side A, stored in bytes 08 and 09 of record 32768. Three forms are
        // accepted: a code that starts with "D" and ends with "N" or "I", a number, or the exact
        // text "OFF". Anything else, including empty text, shows the squelch range message and
        // keeps the stored bytes.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean channelBean = Variables.channelDataMap.get(32768);
                if (!TextUtils.isEmpty(s)) {
                    // Code form: matchSimulateMute maps the typed text to an entry. When the typed
                    // text is not itself in getMuteList, the field is rewritten with that entry,
                    // and the bytes come from parseDecimalMute applied to the entry rather than to
                    // the raw text.
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String aString = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_A_ReceiveMute.setInputInfo(aString);
                        }
                        mTv_A_ReceiveMute.clearError();
                        String hex = InterphoneUtil.parseDecimalMute(aString);
                        // The hex result is split after its first two characters: those go to byte
                        // 08 and the rest to byte 09.
                        channelBean.setByte08(hex.substring(0, 2));
                        channelBean.setByte09(hex.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        // Any entry that starts with a digit is treated as an analog tone in the
                        // range 60 to 259.9. Text that is not a number, such as "023N", shows the
                        // mute error.
                        double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            mTv_A_ReceiveMute.clearError();
                            // The typed text, not the parsed double, is what parseDecimalMute
                            // receives here.
                            String hex = InterphoneUtil.parseDecimalMute(s.toString());
                            channelBean.setByte08(hex.substring(0, 2));
                            channelBean.setByte09(hex.substring(2));
                        } else {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_A_ReceiveMute.clearError();
                            // "OFF" sets both squelch bytes to "00".
                            channelBean.setByte08("00");
                            channelBean.setByte09("00");
                        } else {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                } else {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss every squelch field goes to InterphoneUtil.isRepairZero with a
                    // count of 1.
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });
        // Transmit squelch for side A follows the receive rules exactly but writes bytes 10 and 11
        // of record 32768.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean channelBean = Variables.channelDataMap.get(32768);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String aString = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_A_TransmitMute.setInputInfo(aString);
                        }
                        mTv_A_TransmitMute.clearError();
                        String hex = InterphoneUtil.parseDecimalMute(aString);
                        channelBean.setByte10(hex.substring(0, 2));
                        channelBean.setByte11(hex.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        // Text that starts with a digit but cannot be parsed by Double.valueOf
                        // gets the range message and returns before any byte is written.
                        double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        // Both bounds are inclusive, so a value equal to Constants.MUTE_SCOPE_MIN
                        // or MUTE_SCOPE_MAX is accepted.
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            mTv_A_TransmitMute.clearError();
                            String hex = InterphoneUtil.parseDecimalMute(s.toString());
                            channelBean.setByte10(hex.substring(0, 2));
                            channelBean.setByte11(hex.substring(2));
                        } else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_A_TransmitMute.clearError();
                            channelBean.setByte10("00");
                            channelBean.setByte11("00");
                        } else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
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
        // Side B receive squelch: the same three forms, stored in bytes 08 and 09 of record 32800.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean channelBean = Variables.channelDataMap.get(32800);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String aString = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_B_ReceiveMute.setInputInfo(aString);
                        }
                        mTv_B_ReceiveMute.clearError();
                        String hex = InterphoneUtil.parseDecimalMute(aString);
                        channelBean.setByte08(hex.substring(0, 2));
                        channelBean.setByte09(hex.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            mTv_B_ReceiveMute.clearError();
                            String hex = InterphoneUtil.parseDecimalMute(s.toString());
                            channelBean.setByte08(hex.substring(0, 2));
                            channelBean.setByte09(hex.substring(2));
                        } else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_B_ReceiveMute.clearError();
                            channelBean.setByte08("00");
                            channelBean.setByte09("00");
                        } else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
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
        // Side B transmit squelch: the same rules, stored in bytes 10 and 11 of record 32800.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean channelBean = Variables.channelDataMap.get(32800);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String aString = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            mTv_B_TransmitMute.setInputInfo(aString);
                        }
                        mTv_B_TransmitMute.clearError();
                        String hex = InterphoneUtil.parseDecimalMute(aString);
                        channelBean.setByte10(hex.substring(0, 2));
                        channelBean.setByte11(hex.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            mTv_B_TransmitMute.clearError();
                            String hex = InterphoneUtil.parseDecimalMute(s.toString());
                            channelBean.setByte10(hex.substring(0, 2));
                            channelBean.setByte11(hex.substring(2));
                        } else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_B_TransmitMute.clearError();
                            channelBean.setByte10("00");
                            channelBean.setByte11("00");
                        } else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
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
     * Decodes the four records into the widgets, first for side A and then for side B with the
     * same steps. Each frequency byte holds one decimal digit, so the digits are parsed from hex
     * and joined. A stored frequency outside both bands is shown as an empty field.
     */
    public void setData() {
        //A
        DataByteBean aChannel = Variables.channelDataMap.get(32768);
        DataByteBean aFreq = Variables.channelDataMap.get(32784);
        boolean bFreqBand;
        // Byte 02 of record 32784 is the band flag written by the frequency listener: 0 leaves the
        // band switch off, and any other value turns it on.
        if (Integer.parseInt(aFreq.getByte02(), 16) == 0) {
            bFreqBand = false;
        } else {
            bFreqBand = true;
        }
        mSbtn_A_FreqBand.setChecked(bFreqBand);
        // Rebuilds the frequency text digit by digit: bytes 00 to 02 form the whole part and bytes
        // 03 to 07 the decimals. For example, "01","04","05","01","02","05","00","00" gives
        // "145.12500". A byte above 9, such as "0a", would add two characters ("10") instead of
        // one.
        String freq = "" + Integer.parseInt(aChannel.getByte00(), 16) + Integer.parseInt(aChannel.getByte01(), 16) + Integer.parseInt(aChannel.getByte02(), 16)
                + "." +
                Integer.parseInt(aChannel.getByte03(), 16) + Integer.parseInt(aChannel.getByte04(), 16) + Integer.parseInt(aChannel.getByte05(), 16)
                + Integer.parseInt(aChannel.getByte06(), 16) + Integer.parseInt(aChannel.getByte07(), 16);
        Double dFreq = KDHMath.DoubleValue(freq);
        DecimalFormat decimalFormat = new DecimalFormat("000.00000");
        boolean bLegalA;
        // The value is valid if it falls inside either the UHF or the VHF limits. Because && binds
        // tighter than ||, the unparenthesized VHF test forms its own alternative.
        if ((dFreq >= Variables.freqScopeUhfMin && dFreq <= Variables.freqScopeUhfMax)
                || dFreq >= Variables.freqScopeVhfMin && dFreq <= Variables.freqScopeVhfMax) {
            bLegalA = true;
        } else {
            bLegalA = false;
        }
        // An invalid stored frequency is shown as an empty field rather than as the raw digits.
        mEt_A_Freq.setInputInfo(bLegalA ? freq : "");

        // The offset is rebuilt from bytes 04 to 06 as the whole part and bytes 07 to 10 as the
        // decimals, then normalized through "000.0000". For example, digits 0,0,5,6,0,0,0 give
        // "005.6000".
        String ffa = "" + Integer.parseInt(aFreq.getByte04(), 16)
                + Integer.parseInt(aFreq.getByte05(), 16)
                + Integer.parseInt(aFreq.getByte06(), 16) + "." +
                Integer.parseInt(aFreq.getByte07(), 16)
                + Integer.parseInt(aFreq.getByte08(), 16)
                + Integer.parseInt(aFreq.getByte09(), 16) + Integer.parseInt(aFreq.getByte10(), 16);
        ffa = new DecimalFormat("000.0000").format(KDHMath.DoubleValue(ffa));
        // A zero offset is shown as "0" instead of "000.0000".
        mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(ffa) == 0 ? "0" : ffa);
        // Each squelch pair is joined into one string, the lower-numbered byte first, and decoded
        // to display text by InterphoneUtil.parseHexMute.
        String receiveMuteA = InterphoneUtil.parseHexMute(aChannel.getByte08() + aChannel.getByte09());
        String transmitMuteA = InterphoneUtil.parseHexMute(aChannel.getByte10() + aChannel.getByte11());
        mTv_A_ReceiveMute.setInputInfo(receiveMuteA);
        mTv_A_TransmitMute.setInputInfo(transmitMuteA);
        // Byte 14 of the channel record holds two settings: entries 0 to 3 of its binary array
        // form the signal code, and entries 4 and 5 give the offset direction.
        int[] itemNumA = MathUtil.hex2BinaryInt(aChannel.getByte14());
        // The four entries are read from index 3 down to 0 as a binary string, and the displayed
        // code is that value plus one. For example, "0101" is 5 and shows as 6.
        String itemNumBinA = "" + Objects.requireNonNull(itemNumA)[3] + itemNumA[2] + itemNumA[1] + itemNumA[0];
        // Entry 4 is checked before entry 5, so if both are set the direction shows "+".
        if (itemNumA[4] == 1) {
            mTv_A_FreqDiffD.setText("+");
        } else if (itemNumA[5] == 1) {
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }
        mTv_A_SignalCode.setText(Integer.parseInt(itemNumBinA, 2) + 1 + "");
        // Byte 03 holds the step index that the step dialog stores; getStepFreqName turns it back
        // into a label.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(aFreq.getByte03(), 16)));
        // Power and scrambling share byte 00 of the frequency record. Its second hex character
        // selects power: '1' is low, '2' is mid, and anything else shows as high. Its first
        // character selects scrambling: '1' and '2' name the two modes, and anything else is off.
        if (aFreq.getByte00().charAt(1) == '1') {
            mTv_A_Power.setText(getString(R.string.low_power));
        } else if (aFreq.getByte00().charAt(1) == '2') {
            mTv_A_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_A_Power.setText(getString(R.string.high_power));
        }
        if (aFreq.getByte00().charAt(0) == '1') {
            mTv_A_Scramble.setText("Scram1");
        } else if (aFreq.getByte00().charAt(0) == '2') {
            mTv_A_Scramble.setText("Scram2");
        } else {
            mTv_A_Scramble.setText(getString(R.string.off));
        }
        // Entries 4 and 5 of byte 01's binary array encode encryption as a pair: both 0 means off,
        // only entry 4 set means DCP1, only entry 5 set means DCP2, and both set means DCP3. Entry
        // 6 is the band switch that OnSwitchBtnChangeListener writes.
        int[] encryptionA = MathUtil.hex2BinaryInt(aFreq.getByte01());
        if (encryptionA[5] == 0) {
            if (encryptionA[4] == 0) {
                mTv_A_Encryption.setText(getString(R.string.off));
            } else {
                mTv_A_Encryption.setText("DCP1");
            }
        } else {
            if (encryptionA[4] == 0) {
                mTv_A_Encryption.setText("DCP2");
            } else {
                mTv_A_Encryption.setText("DCP3");
            }
        }
        if (encryptionA[6] == 0) {
            mSbtn_A_Band.setChecked(false);
        } else {
            mSbtn_A_Band.setChecked(true);
        }
        //B
        DataByteBean bChannel = Variables.channelDataMap.get(32800);
        // Side B repeats the side A decoding on records 32800 and 32816, with the same byte and
        // entry positions.
        DataByteBean bFreq = Variables.channelDataMap.get(32816);
        boolean bFreqBandB;
        if (Integer.parseInt(bFreq.getByte02(), 16) == 0) {
            bFreqBandB = false;
        } else {
            bFreqBandB = true;
        }
        mSbtn_B_FreqBand.setChecked(bFreqBandB);
        String freqB = "" + Integer.parseInt(bChannel.getByte00(), 16) + Integer.parseInt(bChannel.getByte01(), 16) + Integer.parseInt(bChannel.getByte02(), 16)
                + "." +
                Integer.parseInt(bChannel.getByte03(), 16) + Integer.parseInt(bChannel.getByte04(), 16) + Integer.parseInt(bChannel.getByte05(), 16)
                + Integer.parseInt(bChannel.getByte06(), 16) + Integer.parseInt(bChannel.getByte07(), 16);
        Double dFreqB = KDHMath.DoubleValue(freqB);
        DecimalFormat decimalFormatB = new DecimalFormat("000.00000");

        boolean bLegalB;
        if ((dFreqB >= Variables.freqScopeUhfMin && dFreqB <= Variables.freqScopeUhfMax)
                || dFreqB >= Variables.freqScopeVhfMin && dFreqB <= Variables.freqScopeVhfMax) {
            bLegalB = true;
        } else {
            bLegalB = false;
        }
        mEt_B_Freq.setInputInfo(bLegalB ? freqB : "");

        String ffaB = "" + Integer.parseInt(bFreq.getByte04(), 16)
                + Integer.parseInt(bFreq.getByte05(), 16)
                + Integer.parseInt(bFreq.getByte06(), 16) + "." +
                Integer.parseInt(bFreq.getByte07(), 16)
                + Integer.parseInt(bFreq.getByte08(), 16)
                + Integer.parseInt(bFreq.getByte09(), 16) + Integer.parseInt(bFreq.getByte10(), 16);
        ffaB = new DecimalFormat("000.0000").format(KDHMath.DoubleValue(ffaB));
        mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(ffaB) == 0 ? "0" : ffaB);

        String receiveMuteB = InterphoneUtil.parseHexMute(bChannel.getByte08() + bChannel.getByte09());
        String transmitMuteB = InterphoneUtil.parseHexMute(bChannel.getByte10() + bChannel.getByte11());
        mTv_B_ReceiveMute.setInputInfo(receiveMuteB);
        mTv_B_TransmitMute.setInputInfo(transmitMuteB);
        // Same layout as side A: entries 3 to 0 form the signal code, and entries 4 and 5 give the
        // direction.
        int[] itemNumB = MathUtil.hex2BinaryInt(bChannel.getByte14());
        String itemNumBinB = "" + Objects.requireNonNull(itemNumB)[3] + itemNumB[2] + itemNumB[1] + itemNumB[0];
        if (itemNumB[4] == 1) {
            mTv_B_FreqDiffD.setText("+");
        } else if (itemNumB[5] == 1) {
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }
        mTv_B_SignalCode.setText(Integer.parseInt(itemNumBinB, 2) + 1 + "");
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(bFreq.getByte03(), 16)));
        if (bFreq.getByte00().charAt(1) == '1') {
            mTv_B_Power.setText(getString(R.string.low_power));
        } else if (bFreq.getByte00().charAt(1) == '2') {
            mTv_B_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_B_Power.setText(getString(R.string.high_power));
        }
        if (bFreq.getByte00().charAt(0) == '1') {
            mTv_B_Scramble.setText("Scram1");
        } else if (bFreq.getByte00().charAt(0) == '2') {
            mTv_B_Scramble.setText("Scram2");
        } else {
            mTv_B_Scramble.setText(getString(R.string.off));
        }
        // Same encryption pairing and band entry as side A, read from byte 01 of record 32816.
        int[] encryptionB = MathUtil.hex2BinaryInt(bFreq.getByte01());
        if (encryptionB[5] == 0) {
            if (encryptionB[4] == 0) {
                mTv_B_Encryption.setText(getString(R.string.off));
            } else {
                mTv_B_Encryption.setText("DCP1");
            }
        } else {
            if (encryptionB[4] == 0) {
                mTv_B_Encryption.setText("DCP2");
            } else {
                mTv_B_Encryption.setText("DCP3");
            }
        }
        if (encryptionB[6] == 0) {
            mSbtn_B_Band.setChecked(false);
        } else {
            mSbtn_B_Band.setChecked(true);
        }

    }


    /**
     * Looks up every widget, sets input limits and attaches listeners. Each clickable field gets
     * its own OnClickListener instance, but all of them write the shared datas and editView
     * fields.
     */
    private void initUI() {
        // Created here, before any click can reach OnClickListener, which clears and refills it.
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
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The offset fields use FreqDiffFilter for their input limits rather than
        // setReservedDecimal.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());
        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // Only the side A squelch fields get the getMuteList autocomplete and setSeletionEnd; the
        // side B fields get the same setReservedDecimal limits without them.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
        // The icons beside the squelch fields open the squelch list in the dialog, while the text
        // fields beside them accept typed values.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // The band-select switches share the same listener type as the band switches, but that
        // listener acts only on sbtn_A_band and sbtn_B_band, so toggling these changes no bytes
        // there.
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
     * Limits offset typing to three whole digits and four decimals. Returning "" drops the
     * inserted text, returning null keeps it as typed, and any other value replaces it.
     */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String strSource = source.toString();
            String strDest = dest.toString();
            // When the field already starts with a letter, any input is kept; when it starts with
            // a digit, a letter cannot be added.
            if (!Objects.equals(strDest, "") && !Objects.equals(strSource, "")) {
                if (Character.isDigit(strDest.charAt(0)) && Character.isLetter(strSource.charAt(0))) {
                    return "";
                }
                if (Character.isLetter(strDest.charAt(0))) {
                    return null;
                }
            }
            // A deletion arrives with an empty source, and returning "" inserts nothing, so the
            // deletion itself still goes through.
            if (TextUtils.isEmpty(strSource)) {
                return "";
            }
            // A "." typed into an empty field becomes "0.".
            if (strSource.equals(".") && strDest.length() == 0) {
                return "0.";
            }
            // After a lone leading zero with no dot, a typed digit gets a "." in front, so "0"
            // then "5" gives "0.5".
            if (strDest.startsWith("0") && !strDest.contains(".") && !strSource.equals(".")) {
                return "." + strSource;
            }
            // Once a "." is present, a second "." is refused, and so is input whose dend lies five
            // or more places after the dot. For example, in "1.2345" the dot is at 1 and dend is
            // 6, so a fifth decimal is refused; in "1.234" the gap is 4, so "5" is accepted.
            if (strDest.contains(".")) {
                if (dend - strDest.indexOf(".") >= 5 || strSource.equals(".")) {
                    return "";
                }
            } else if (strDest.length() == 3 && !strSource.equals(".")) {
                // Three whole digits and no dot: the next digit gets a "." in front, so "123" then
                // "4" gives "123.4".
                return "." + strSource;
            }
            return null;
        }
    }

    /**
     * Builds the shared list dialog. Its item handler looks up all four records and then uses the
     * id of editView to choose which label to show and which bits or bytes to rewrite for the
     * chosen position.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean aChannel = Variables.channelDataMap.get(32768);
                DataByteBean aFreq = Variables.channelDataMap.get(32784);
                DataByteBean bChannel = Variables.channelDataMap.get(32800);
                DataByteBean bFreq = Variables.channelDataMap.get(32816);
                switch (editView.getId()) {
                    // Squelch picks read their label from getMuteList rather than datas, the same
                    // list OnClickListener gives the dialog for these icons. They split the
                    // parseDecimalMute result the same way the text listeners do.
                    case R.id.iv_A_receive_mute:
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String aString = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        aChannel.setByte08(aString.substring(0, 2));
                        aChannel.setByte09(aString.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String asString = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        aChannel.setByte10(asString.substring(0, 2));
                        aChannel.setByte11(asString.substring(2));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String bString = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bChannel.setByte08(bString.substring(0, 2));
                        bChannel.setByte09(bString.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String bsString = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bChannel.setByte10(bsString.substring(0, 2));
                        bChannel.setByte11(bsString.substring(2));
                        break;
                    // The encryption list runs off, DCP1, DCP2, DCP3, so position 1 sets only
                    // entry 4, position 2 only entry 5, and position 3 both; any other position
                    // clears both. Other entries of byte 01, including the band entry 6, keep
                    // their values.
                    case R.id.tv_A_encryption:
                        mTv_A_Encryption.setText(datas.get(position));
                        int[] removeA = MathUtil.hex2BinaryInt(aFreq.getByte01());
                        // If byte 01 cannot be converted, the label has already changed but no
                        // byte is written.
                        if (removeA == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                removeA[5] = 0;
                                removeA[4] = 1;
                                break;
                            case 2:
                                removeA[5] = 1;
                                removeA[4] = 0;
                                break;
                            case 3:
                                removeA[5] = 1;
                                removeA[4] = 1;
                                break;
                            default:
                                removeA[5] = 0;
                                removeA[4] = 0;
                                break;
                        }
                        aFreq.setByte01(MathUtil.binaryInt2Hex(removeA, 2));
                        break;
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // The direction is written as the first hex character of byte 14, taken
                        // directly from the position: 0 for off, 1 for "+", 2 for "-". The second
                        // character, which carries the signal code, is kept.
                        aChannel.setByte14(position + aChannel.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_A_power:
                        // The power list runs high, low, mid, so position 1 (low) sets only entry
                        // 0, position 2 (mid) sets only entry 1, and position 0 (high) clears
                        // entries 0 to 3. Entries 4 to 7, which the scramble picker uses, are left
                        // alone.
                        mTv_A_Power.setText(datas.get(position));
                        int[] powerA = MathUtil.hex2BinaryInt(aFreq.getByte00());
                        if (powerA == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                powerA[0] = 1;
                                powerA[1] = 0;
                                powerA[2] = 0;
                                powerA[3] = 0;
                                break;
                            case 2:
                                powerA[0] = 0;
                                powerA[1] = 1;
                                powerA[2] = 0;
                                powerA[3] = 0;
                                break;
                            default:
                                powerA[0] = 0;
                                powerA[1] = 0;
                                powerA[2] = 0;
                                powerA[3] = 0;
                                break;
                        }
                        aFreq.setByte00(MathUtil.binaryInt2Hex(powerA, 2));
                        break;
                    case R.id.tv_A_scramble:
                        // Scrambling uses entries 4 to 7 of the same byte 00 array as power.
                        // Position 1 sets entry 4, position 2 sets entry 5, and position 0 clears
                        // all four, leaving the power entries untouched.
                        mTv_A_Scramble.setText(datas.get(position));
                        int[] scramA = MathUtil.hex2BinaryInt(aFreq.getByte00());
                        if (scramA == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                scramA[4] = 1;
                                scramA[5] = 0;
                                scramA[6] = 0;
                                scramA[7] = 0;
                                break;
                            case 2:
                                scramA[4] = 0;
                                scramA[5] = 1;
                                scramA[6] = 0;
                                scramA[7] = 0;
                                break;
                            default:
                                scramA[4] = 0;
                                scramA[5] = 0;
                                scramA[6] = 0;
                                scramA[7] = 0;
                                break;
                        }
                        aFreq.setByte00(MathUtil.binaryInt2Hex(scramA, 2));
                        break;
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        // The signal code replaces the second hex character of byte 14 with the
                        // position in hex and keeps the first. For example, picking label "11"
                        // gives position 10, which is written as "a".
                        aChannel.setByte14(aChannel.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step position is stored as is in byte 03, and setData passes that
                        // byte back to getStepFreqName for display.
                        aFreq.setByte03(MathUtil.decimal2Hex(position));
                        break;

                    // The side B cases mirror side A on records 32800 and 32816, with the same
                    // position-to-entry mapping.
                    case R.id.tv_B_encryption:
                        mTv_B_Encryption.setText(datas.get(position));
                        int[] removeB = MathUtil.hex2BinaryInt(bFreq.getByte01());
                        if (removeB == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                removeB[5] = 0;
                                removeB[4] = 1;
                                break;
                            case 2:
                                removeB[5] = 1;
                                removeB[4] = 0;
                                break;
                            case 3:
                                removeB[5] = 1;
                                removeB[4] = 1;
                                break;
                            default:
                                removeB[5] = 0;
                                removeB[4] = 0;
                                break;
                        }
                        bFreq.setByte01(MathUtil.binaryInt2Hex(removeB, 2));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        bChannel.setByte14(position + bChannel.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(position));
                        int[] powerB = MathUtil.hex2BinaryInt(bFreq.getByte00());
                        if (powerB == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                powerB[0] = 1;
                                powerB[1] = 0;
                                powerB[2] = 0;
                                powerB[3] = 0;
                                break;
                            case 2:
                                powerB[0] = 0;
                                powerB[1] = 1;
                                powerB[2] = 0;
                                powerB[3] = 0;
                                break;
                            default:
                                powerB[0] = 0;
                                powerB[1] = 0;
                                powerB[2] = 0;
                                powerB[3] = 0;
                                break;
                        }
                        bFreq.setByte00(MathUtil.binaryInt2Hex(powerB, 2));
                        break;
                    case R.id.tv_B_scramble:
                        mTv_B_Scramble.setText(datas.get(position));
                        int[] scramble = MathUtil.hex2BinaryInt(bFreq.getByte00());
                        if (scramble == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                scramble[4] = 1;
                                scramble[5] = 0;
                                scramble[6] = 0;
                                scramble[7] = 0;
                                break;
                            case 2:
                                scramble[4] = 0;
                                scramble[5] = 1;
                                scramble[6] = 0;
                                scramble[7] = 0;
                                break;
                            default:
                                scramble[4] = 0;
                                scramble[5] = 0;
                                scramble[6] = 0;
                                scramble[7] = 0;
                                break;
                        }
                        bFreq.setByte00(MathUtil.binaryInt2Hex(scramble, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        bChannel.setByte14(bChannel.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        bFreq.setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }


    /**
     * Writes each band switch into entry 6 of byte 01 of its frequency record. Both records are
     * converted before the switch on id, so if either conversion returns null, neither side is
     * updated.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isOpen) {
            DataByteBean SENDA = Variables.channelDataMap.get(32784);
            DataByteBean SENDB = Variables.channelDataMap.get(32816);
            int[] aSend = MathUtil.hex2BinaryInt(SENDA.getByte01());
            int[] bSend = MathUtil.hex2BinaryInt(SENDB.getByte01());
            if (aSend == null || bSend == null) return;
            switch (view.getId()) {
                case R.id.sbtn_A_band:
                    // The new state is read from the switch itself rather than from isOpen, and
                    // the other entries of byte 01 keep their values.
                    aSend[6] = mSbtn_A_Band.isChecked() ? 1 : 0;
                    SENDA.setByte01(MathUtil.binaryInt2Hex(aSend, 2));
                    break;
                case R.id.sbtn_B_band:
                    bSend[6] = mSbtn_B_Band.isChecked() ? 1 : 0;
                    SENDB.setByte01(MathUtil.binaryInt2Hex(bSend, 2));
                    break;
            }
        }
    }

    /**
     * Prepares the shared dialog for the clicked field. It stores the view in editView, empties
     * datas, and fills it with labels whose order gives the positions that onItemClick decodes.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            editView = v;
            datas.clear();
            switch (v.getId()) {
                case R.id.tv_A_encryption:
                case R.id.tv_B_encryption:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add("DCP1");
                    datas.add("DCP2");
                    datas.add("DCP3");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_freq_diff_d://频差频
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.iv_A_receive_mute://静噪
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // Squelch icons give the dialog getMuteList directly, so datas stays empty for
                    // them, and onItemClick reads their labels from getMuteList too.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    // This order of high, low, mid is what makes position 1 mean low and position
                    // 2 mean mid in onItemClick.
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    datas.add(getString(R.string.mid_power));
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
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Fifteen labels, "1" to "15". Position i is stored as hex, so label "15" is
                    // stored as "e", and setData shows the decoded value plus one.
                    for (int i = 0; i < 15; i++) {
                        datas.add("" + (i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // Step labels come from InterphoneUtil.stepFreqs in array order, and the
                    // chosen position is what byte 03 stores.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;

            }
        }
    }
}

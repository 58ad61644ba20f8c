/*
 * Shows and edits the settings of two channel paths, A and B, which are held as DataByteBean
 * records in the shared Variables.channelDataMap under the four keys declared below. onCreateView
 * inflates the layout once, binds the widgets, builds the list dialog, attaches the text listeners
 * and then calls setData, which decodes the records' hex-string bytes into the widgets. User edits
 * flow back into the same records: text listeners check and write digit bytes as the user types,
 * list choices made through the dialog rewrite single bytes or bits, and switch toggles rewrite
 * bits of byte01. The fields editView and datas tie a click to the later dialog choice, so a list
 * must be filled by OnClickListener before an item pick can be mapped. isRightData reports whether
 * any of the eight typed fields still shows an error.
 */
package com.dorreren.kdhRadioRT.fragment.BFAR152PRO;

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
import com.dorreren.kdhRadioRT.libinterphone.DeviceUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class FreqModelFrag extends Fragment {
    // channelDataMap 中A/B路频率数据及其附加设置数据的键
    private static final int CHANNEL_A = 32768;
    /**
     * Holds path A's extra settings as this class uses them: power in byte00, wide/narrow and
     * hopping bits in byte01, band flag in byte02, step index in byte03, offset digits in byte04
     * to byte10 and mute way in byte11.
     */
    private static final int CHANNEL_A_F = 32784;
    /**
     * Holds path B's main data with the same layout as CHANNEL_A: frequency digits in byte00 to
     * byte07, receive mute in byte08 and byte09, transmit mute in byte10 and byte11, offset
     * direction and signal code bits in byte14 and PTT ID in byte15.
     */
    private static final int CHANNEL_B = 32800;
    /**
     * Holds path B's extra settings with the same byte layout as CHANNEL_A_F.
     */
    private static final int CHANNEL_B_F = 32816;

    /**
     * Items of the list now shown by mDialog; the dialog callback reads datas.get(i), so the list
     * must not change between the click that filled it and the item pick.
     */
    private ArrayList<String> datas;
    /**
     * Path A frequency entry; its listener writes the eight digit bytes of CHANNEL_A and the band
     * byte of CHANNEL_A_F.
     */
    private IconEditClearView mEt_A_Freq;
    private SwitchButton mSbtn_A_FreqHopping;
    private SwitchButton mSbtn_A_FreqBand;
    /**
     * Path A offset entry, limited by FreqDiffFilter and written to byte04 to byte10 of
     * CHANNEL_A_F.
     */
    private IconEditClearView mEt_A_FreqDiff;
    /**
     * Despite the Tv prefix this is an editable field, and its error flag counts in isRightData.
     */
    private IconEditClearView mTv_A_ReceiveMute;
    private IconEditClearView mTv_A_TransmitMute;
    /**
     * Shows the offset direction (off, + or -) held in bits 5 and 6 of byte14.
     */
    private TextView mTv_A_FreqDiffD;
    private TextView mTv_A_SignalCode;
    private TextView mTv_A_StepFreq;
    private TextView mTv_A_Power;
    private SwitchButton mSbtn_A_WN;
    private TextView mTv_A_Pttid;
    private TextView mTv_A_MuteWay;
    private SwitchButton mSbtn_B_FreqHopping;
    private IconEditClearView mTv_B_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_Power;
    private SwitchButton mSbtn_B_WN;
    private TextView mTv_B_Pttid;
    private TextView mTv_B_MuteWay;
    /**
     * Root view from the first onCreateView call, kept so that later calls return the same tree
     * without binding it again.
     */
    private View inflate;
    /**
     * Null until the first click; initDialog's item handler switches on this view's id to pick the
     * setting to update.
     */
    private View editView;                  //当前点击的View
    /**
     * One dialog shared by every list-backed setting; its data list is replaced on each click.
     */
    private ListViewDialog mDialog;
    private SwitchButton mSbtn_B_FreqBand;
    private IconEditClearView mEt_B_FreqDiff;
    /**
     * Path B frequency entry, handled like mEt_A_Freq but writing CHANNEL_B and CHANNEL_B_F.
     */
    private IconEditClearView mEt_B_Freq;

    /**
     * 判断输入的数据是否正确
     *
     * @return
     */
    public boolean isRightData() {
        // Focus is cleared first so that a field still being edited loses focus and its
        // focus-change handler can run before the error flags are read.
        clearInputFocus();
        // Only the eight typed fields are checked; the settings chosen from lists or switches are
        // not checked here.
        if (!mEt_A_Freq.isHasError() &&
                !mEt_A_FreqDiff.isHasError() &&
                !mTv_A_ReceiveMute.isHasError() &&
                !mTv_A_TransmitMute.isHasError() &&
                !mEt_B_Freq.isHasError() &&
                !mEt_B_FreqDiff.isHasError() &&
                !mTv_B_ReceiveMute.isHasError() &&
                !mTv_B_TransmitMute.isHasError()) {
            return true;
        }
        return false;
    }

    /**
     * 清除EditText焦点
     */
    private void clearInputFocus() {
        // Each call only affects a field that holds focus; on the others clearFocus has no effect.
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
     * 设置FreqModelFrag的数据
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root makes binding, listener setup and setData run only once per fragment
        // instance; to show new record data later, setData must be called again.
        if (inflate == null) {
            // Inflating with a null parent means the container's layout params are not applied to
            // the root.
            inflate = inflater.inflate(R.layout.frag_freq_bfuv20, null);
            // initUI must run first because the dialog, listener and data steps all use the widget
            // fields it assigns.
            initUI();
            initDialog();
            initListener();
            // setData runs last, after the widgets exist, so the records are shown with the
            // listeners already attached.
            setData();
        }
        return inflate;
    }

    private void initListener() {
        // Checks path A's frequency on each text change and, only when every check passes, writes
        // it digit by digit into CHANNEL_A.
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." cannot be parsed, so the VHF range message is shown
                // with freqScopeVhfMin and freqScopeVhfMax filled into the freq_scope template.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                notEmpty(s.toString());
            }

            private void notEmpty(String s) {
                // The text reached here is non-empty and not just ".", and KDHMath.DoubleValue
                // turns it into the number that the range and step checks test.
                Double aDouble = KDHMath.DoubleValue(s);
                // outOfRangeText returns an empty string when the value is in a supported range, and
                // otherwise returns the message to show. The band flag below is written before the
                // step check, so it is updated even when the step check then rejects the value.
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(aDouble))) {
                    mEt_A_Freq.setErrorInfo(DeviceUtil.outOfRangeText(aDouble));
                    return;
                } else if (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax) {
                    // VHF range stores 0 and UHF range stores 1 in the band byte; a value that
                    // outOfRangeText accepts but that lies in neither range leaves the byte as it
                    // was.
                    Variables.channelDataMap.get(CHANNEL_A_F).setByte02(MathUtil.decimal2Hex(0));
                } else if (aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(CHANNEL_A_F).setByte02(MathUtil.decimal2Hex(1));
                }
                // Scaling by 100000 and testing for a multiple of 5 lets through only values whose
                // fifth decimal is 0 or 5, e.g. 145.02500 gives 14502500 and passes, while
                // 145.02510 gives 14502510 and passes, but 145.02512 gives 14502512 and is
                // rejected.
                if (InterphoneUtil.getDouble(aDouble * 1E5) % 5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }

                // Locale.US forces "." as the separator so the replace below removes it in every
                // locale, and the 000.00000 pattern pads to exactly eight digits, e.g. 145.025
                // becomes "145.02500" and then "14502500".
                DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] chars = df.format(aDouble).replace(".", "").toCharArray();
                // Each byte takes one decimal digit written as a two-character string, so
                // "14502500" sets byte00 "01", byte01 "04", byte02 "05", byte03 "00", byte04 "02",
                // byte05 "05", byte06 "00", byte07 "00"; setData reads them back in the same
                // order.
                Variables.channelDataMap.get(CHANNEL_A).setByte07("0" + chars[7]);
                Variables.channelDataMap.get(CHANNEL_A).setByte06("0" + chars[6]);
                Variables.channelDataMap.get(CHANNEL_A).setByte05("0" + chars[5]);
                Variables.channelDataMap.get(CHANNEL_A).setByte04("0" + chars[4]);
                Variables.channelDataMap.get(CHANNEL_A).setByte03("0" + chars[3]);
                Variables.channelDataMap.get(CHANNEL_A).setByte02("0" + chars[2]);
                Variables.channelDataMap.get(CHANNEL_A).setByte01("0" + chars[1]);
                Variables.channelDataMap.get(CHANNEL_A).setByte00("0" + chars[0]);
                mEt_A_Freq.clearError();                    //正常情况下清空所有错误提示信息
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the text goes through isRepairZero with 5, the same decimal count
                // the field is given by setReservedDecimal(3, 5, null).
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
            }

        });
        // Checks path A's offset on each text change and writes seven digit bytes into CHANNEL_A_F
        // when it passes.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone "." shows the 0 to 999.9995 range message and writes
                // nothing.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                    return;
                }
                notEmpty(s);
            }

            private void notEmpty(CharSequence s) {
                Double aDouble = KDHMath.DoubleValue(s.toString());
                // The bounds are inclusive, so 0 and 999.9995 pass while a negative value or 1000
                // is rejected.
                if (!(aDouble >= 0 && aDouble <= 999.9995)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));          //范围为000.000-999.9995
                    return;
                }
                // Scaling by 10000 and testing for a multiple of 5 checks the fourth decimal, e.g.
                // 0.6 gives 6000 and passes while 0.0012 gives 12 and is rejected.
                if (!(InterphoneUtil.getDouble(aDouble * 10000) % 5 == 0)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));   //频差必须是0.0005的整数倍
                    return;
                }

                // The text is parsed again here, giving the same value as aDouble, and the
                // 000.0000 pattern yields seven digits, e.g. 5.5 becomes "005.5000" and then
                // "0055000".
                DecimalFormat df = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] charArray = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();

                // Digits go in ascending order from byte04 to byte10, so "0055000" sets byte04
                // "00", byte05 "00", byte06 "05", byte07 "05", and byte08 to byte10 "00".
                Variables.channelDataMap.get(CHANNEL_A_F).setByte04("0" + charArray[0]);
                Variables.channelDataMap.get(CHANNEL_A_F).setByte05("0" + charArray[1]);
                Variables.channelDataMap.get(CHANNEL_A_F).setByte06("0" + charArray[2]);
                Variables.channelDataMap.get(CHANNEL_A_F).setByte07("0" + charArray[3]);
                Variables.channelDataMap.get(CHANNEL_A_F).setByte08("0" + charArray[4]);
                Variables.channelDataMap.get(CHANNEL_A_F).setByte09("0" + charArray[5]);
                Variables.channelDataMap.get(CHANNEL_A_F).setByte10("0" + charArray[6]);
                mEt_A_FreqDiff.setErrorInfo("");                    //正常情况下清空所有错误提示信息

            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the text goes through isRepairZero with 7.
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 7);
            }
        });
        // Same checks as the path A frequency listener, but the digits go to CHANNEL_B and the
        // band byte to CHANNEL_B_F.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    // Empty text or a lone "." shows the VHF scope message and writes nothing.
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                notEmpty(s.toString());
            }

            private void notEmpty(String s) {
                Double aDouble = KDHMath.DoubleValue(s);
                // A non-empty outOfRangeText result is the message to show, and the value is not
                // stored.
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(aDouble))) {
                    mEt_B_Freq.setErrorInfo(DeviceUtil.outOfRangeText(aDouble));
                    return;
                } else if (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax) {
                    // The band byte is written before the step check below, so it changes even
                    // when that check then rejects the value.
                    Variables.channelDataMap.get(CHANNEL_B_F).setByte02(MathUtil.decimal2Hex(0));
                } else if (aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(CHANNEL_B_F).setByte02(MathUtil.decimal2Hex(1));
                }
                // The fifth decimal must be 0 or 5, e.g. 435.12345 gives 43512345 and is rejected.
                if (InterphoneUtil.getDouble(aDouble * 1E5) % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }

                // Same eight-digit layout as path A, e.g. 435.0125 gives "435.01250" and then
                // "43501250".
                DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] chars = df.format(aDouble).replace(".", "").toCharArray();
                // byte00 receives the hundreds digit and byte07 the last decimal, the order
                // setData uses to rebuild freqB.
                Variables.channelDataMap.get(CHANNEL_B).setByte07("0" + chars[7]);
                Variables.channelDataMap.get(CHANNEL_B).setByte06("0" + chars[6]);
                Variables.channelDataMap.get(CHANNEL_B).setByte05("0" + chars[5]);
                Variables.channelDataMap.get(CHANNEL_B).setByte04("0" + chars[4]);
                Variables.channelDataMap.get(CHANNEL_B).setByte03("0" + chars[3]);
                Variables.channelDataMap.get(CHANNEL_B).setByte02("0" + chars[2]);
                Variables.channelDataMap.get(CHANNEL_B).setByte01("0" + chars[1]);
                Variables.channelDataMap.get(CHANNEL_B).setByte00("0" + chars[0]);
                mEt_B_Freq.clearError();                    //正常情况下清空所有错误提示信息
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isRepairZero runs with 5 when the field loses focus.
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
            }

        });
        // Same offset checks as path A, storing into CHANNEL_B_F.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    // Empty text or "." leaves the stored offset as it was and shows the range
                    // message.
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                    return;
                }
                notEmpty(s);
            }

            private void notEmpty(CharSequence s) {
                Double aDouble = KDHMath.DoubleValue(s.toString());
                // The range is 0 to 999.9995 inclusive.
                if (!(aDouble >= 0 && aDouble <= 999.9995)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));          //范围为000.000-999.9995
                    return;
                }
                // The fourth decimal must be 0 or 5, e.g. 12.3455 passes and 12.3456 is rejected.
                if (!(InterphoneUtil.getDouble(aDouble * 10000) % 5 == 0)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));   //频差必须是0.0005的整数倍
                    return;
                }

                // Seven digits result, e.g. 12.3455 gives "012.3455" and then "0123455".
                DecimalFormat df = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] charArray = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();

                // byte04 to byte10 receive the digits in order, mirroring setData's rebuild of
                // diffB.
                Variables.channelDataMap.get(CHANNEL_B_F).setByte04("0" + charArray[0]);
                Variables.channelDataMap.get(CHANNEL_B_F).setByte05("0" + charArray[1]);
                Variables.channelDataMap.get(CHANNEL_B_F).setByte06("0" + charArray[2]);
                Variables.channelDataMap.get(CHANNEL_B_F).setByte07("0" + charArray[3]);
                Variables.channelDataMap.get(CHANNEL_B_F).setByte08("0" + charArray[4]);
                Variables.channelDataMap.get(CHANNEL_B_F).setByte09("0" + charArray[5]);
                Variables.channelDataMap.get(CHANNEL_B_F).setByte10("0" + charArray[6]);
                mEt_B_FreqDiff.setErrorInfo("");                    //正常情况下清空所有错误提示信息

            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isRepairZero runs with 7 when the field loses focus.
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 7);
            }
        });
        // Takes path A's receive mute as a digital code, the word OFF or a number, and stores its
        // encoding in byte08 and byte09 of CHANNEL_A.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The record is fetched up front but only used in the branches that accept a
                // value.
                DataByteBean data = Variables.channelDataMap.get(CHANNEL_A);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String s1 = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_A_ReceiveMute.setInputInfo(s1);
                    }
                    mTv_A_ReceiveMute.clearError();
                    // The encoded mute is split with its first two characters in byte08 and the
                    // rest in byte09.
                    String s2 = InterphoneUtil.parseDecimalMute(s1);
                    data.setByte08(s2.substring(0, 2));
                    data.setByte09(s2.substring(2));
                } else if (!Character.isDigit(s.charAt(0))) {
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_A_ReceiveMute.clearError();
                        data.setByte08("00");
                        data.setByte09("00");
                    } else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                    return;
                } else {
                    // Text that starts with a digit may still fail to parse, e.g. "12.3.4", and
                    // then shows the range message instead of throwing.
                    Double aDouble;
                    try {
                        aDouble = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    // Only values within Constants.MUTE_SCOPE_MIN and MUTE_SCOPE_MAX inclusive are
                    // encoded; the rest show the range message and leave the bytes as they were.
                    if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_ReceiveMute.clearError();
                        String s2 = InterphoneUtil.parseDecimalMute(s.toString());
                        data.setByte08(s2.substring(0, 2));
                        data.setByte09(s2.substring(2));
                    } else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss isRepairZero runs with 1, the decimal count set by
                // setReservedDecimal(3, 1, null).
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
            }
        });
        // Same rules as the receive mute listener, but path A's transmit mute goes to byte10 and
        // byte11.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean data = Variables.channelDataMap.get(CHANNEL_A);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    // The code form is normalised and written back to the field only when the
                    // typed text is not a mute list entry.
                    String s1 = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_A_TransmitMute.setInputInfo(s1);
                    }
                    mTv_A_TransmitMute.clearError();
                    String s2 = InterphoneUtil.parseDecimalMute(s1);
                    data.setByte10(s2.substring(0, 2));
                    data.setByte11(s2.substring(2));
                } else if (!Character.isDigit(s.charAt(0))) {
                    // OFF clears both transmit bytes to "00".
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_A_TransmitMute.clearError();
                        data.setByte10("00");
                        data.setByte11("00");
                    } else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                    return;
                } else {
                    Double aDouble;
                    try {
                        aDouble = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    // The value is encoded only within the MUTE_SCOPE_MIN and MUTE_SCOPE_MAX
                    // bounds.
                    if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {

                        mTv_A_TransmitMute.clearError();
                        String s2 = InterphoneUtil.parseDecimalMute(s.toString());
                        data.setByte10(s2.substring(0, 2));
                        data.setByte11(s2.substring(2));

                    } else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isRepairZero runs with 1 when the field loses focus.
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
            }
        });
        // Path B receive mute, handled like path A's but stored in byte08 and byte09 of CHANNEL_B.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {

                DataByteBean data = Variables.channelDataMap.get(CHANNEL_B);
                if (TextUtils.isEmpty(s)) {

                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {

                    // Normalised code text replaces the field text only when the typed text is not
                    // a mute list entry.
                    String s1 = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_B_ReceiveMute.setInputInfo(s1);
                    }
                    mTv_B_ReceiveMute.clearError();
                    String s2 = InterphoneUtil.parseDecimalMute(s1);
                    data.setByte08(s2.substring(0, 2));
                    data.setByte09(s2.substring(2));
                } else if (!Character.isDigit(s.charAt(0))) {

                    // OFF is the only accepted non-digit text and stores "00" in both bytes.
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_B_ReceiveMute.clearError();
                        data.setByte08("00");
                        data.setByte09("00");
                    } else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                    return;
                } else {

                    Double aDouble;
                    try {
                        aDouble = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    // Out-of-range numbers show the error and keep the previous bytes.
                    if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_ReceiveMute.clearError();
                        String s2 = InterphoneUtil.parseDecimalMute(s.toString());
                        data.setByte08(s2.substring(0, 2));
                        data.setByte09(s2.substring(2));
                    } else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isRepairZero runs with 1 when the field loses focus.
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
            }
        });
        // Path B transmit mute, stored in byte10 and byte11 of CHANNEL_B.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean data = Variables.channelDataMap.get(CHANNEL_B);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    // matchSimulateMute gives the form that is both shown and encoded.
                    String s1 = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_B_TransmitMute.setInputInfo(s1);
                    }
                    mTv_B_TransmitMute.clearError();
                    String s2 = InterphoneUtil.parseDecimalMute(s1);
                    data.setByte10(s2.substring(0, 2));
                    data.setByte11(s2.substring(2));
                } else if (!Character.isDigit(s.charAt(0))) {
                    // OFF stores "00" in byte10 and byte11.
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_B_TransmitMute.clearError();
                        data.setByte10("00");
                        data.setByte11("00");
                    } else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                    return;
                } else {
                    Double aDouble;
                    try {
                        aDouble = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    // The value is encoded only within the MUTE_SCOPE_MIN and MUTE_SCOPE_MAX
                    // bounds.
                    if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_TransmitMute.clearError();
                        String s2 = InterphoneUtil.parseDecimalMute(s.toString());
                        data.setByte10(s2.substring(0, 2));
                        data.setByte11(s2.substring(2));
                    } else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isRepairZero runs with 1 when the field loses focus.
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
            }
        });

    }

    /**
     * 设置显示的数据
     */
    public void setData() {
        // Decodes both paths' records into the widgets, path A first and then path B.
        DataByteBean data_A = Variables.channelDataMap.get(CHANNEL_A);
        DataByteBean data_A_f = Variables.channelDataMap.get(CHANNEL_A_F);
        // A missing path A record returns before path B is read, so path B's widgets then keep
        // their layout values too.
        if (data_A == null || data_A_f == null) {
            return;
        }

        //A路DataBute数据
        boolean aFreqBand = Integer.parseInt(data_A_f.getByte02(), 16) != 0;
        // Any non-zero band byte checks the switch; the frequency listener writes 1 for the UHF
        // range.
        mSbtn_A_FreqBand.setChecked(aFreqBand);

        // Each byte is read as hex and appended as a number, so it only rebuilds the frequency
        // when every byte holds a single digit, e.g. bytes 01 04 05 00 02 05 00 00 give
        // "145.02500".
        String freqA = "" +
                Integer.parseInt(data_A.getByte00(), 16) +
                Integer.parseInt(data_A.getByte01(), 16) +
                Integer.parseInt(data_A.getByte02(), 16) +
                "." +
                Integer.parseInt(data_A.getByte03(), 16) +
                Integer.parseInt(data_A.getByte04(), 16) +
                Integer.parseInt(data_A.getByte05(), 16) +
                Integer.parseInt(data_A.getByte06(), 16) +
                Integer.parseInt(data_A.getByte07(), 16);
        Double aDouble = KDHMath.DoubleValue(freqA);
        DecimalFormat df = new DecimalFormat("000.00000");
        // outOfRangeText returns an empty string for a supported value, so a stored frequency
        // outside the ranges is shown as an empty field.
        boolean aFreqInRange = TextUtils.equals("", DeviceUtil.outOfRangeText(aDouble));
        mEt_A_Freq.setInputInfo(aFreqInRange ? freqA : "");

        // The offset is rebuilt from byte04 to byte10 as three digits, a dot and four digits, then
        // reformatted, e.g. 00 00 05 05 00 00 00 gives "005.5000".
        String diffA = new DecimalFormat("000.0000").format(KDHMath.DoubleValue("" +
                Integer.parseInt(data_A_f.getByte04(), 16) +
                Integer.parseInt(data_A_f.getByte05(), 16) +
                Integer.parseInt(data_A_f.getByte06(), 16) +
                "." +
                Integer.parseInt(data_A_f.getByte07(), 16) +
                Integer.parseInt(data_A_f.getByte08(), 16) +
                Integer.parseInt(data_A_f.getByte09(), 16) +
                Integer.parseInt(data_A_f.getByte10(), 16)));
        // A zero offset is shown as "0" rather than "000.0000".
        mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(diffA) == 0 ? "0" : diffA);

        // parseHexMute receives the four characters of byte08 and byte09 joined, the pair the
        // receive mute listener writes.
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(data_A.getByte08() + data_A.getByte09()));
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(data_A.getByte10() + data_A.getByte11()));

        // The code here treats index 0 of the bit array as the lowest bit, so bits 4 down to 0
        // form the signal code; e.g. 00011 is 3 and is shown as 4.
        int[] ints = Objects.requireNonNull(MathUtil.hex2BinaryInt(data_A.getByte14()));
        String s = "" + ints[4] + ints[3] + ints[2] + ints[1] + ints[0];
        // Bit 5 is checked first, so if bits 5 and 6 are both set the direction shows "+".
        if (ints[5] == 1) {
            mTv_A_FreqDiffD.setText("+");
        } else if (ints[6] == 1) {
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }
        // The shown code is the stored value plus one, matching the dialog's 1 to 20 list, where
        // item i stands for code i + 1.
        mTv_A_SignalCode.setText(String.valueOf((Integer.parseInt(s, 2) + 1)));

        // Values 1, 2 and 3 map to down, loosen and both, and any other value shows off; the
        // dialog's list order off, down, loosen, both stores the same values.
        if (Integer.parseInt(data_A.getByte15(), 16) == 1) {
            mTv_A_Pttid.setText(getString(R.string.down));
        } else if (Integer.parseInt(data_A.getByte15(), 16) == 2) {
            mTv_A_Pttid.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(data_A.getByte15(), 16) == 3) {
            mTv_A_Pttid.setText(getString(R.string.both));
        } else {
            mTv_A_Pttid.setText(getString(R.string.off));
        }

        // byte03 holds the index of the step name, the same index the dialog stores from the list
        // of InterphoneUtil.stepFreqs.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(data_A_f.getByte03(), 16)));

        // Only the second character of byte00 is read: '1' is low, '2' is mid, and anything else
        // is high. This matches the dialog list order high, low, mid, whose index is what gets
        // stored.
        if (data_A_f.getByte00().charAt(1) == '1') {
            mTv_A_Power.setText(getString(R.string.low_power));
        } else if (data_A_f.getByte00().charAt(1) == '2') {
            mTv_A_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_A_Power.setText(getString(R.string.high_power));
        }

        // In byte01, bit 6 drives the wide/narrow switch and bit 0 the hopping switch, the same
        // bits OnSwitchBtnChangeListener writes.
        int[] ints1 = MathUtil.hex2BinaryInt(data_A_f.getByte01());
        if (ints1[6] == 0) {
            mSbtn_A_WN.setChecked(false);
        } else {
            mSbtn_A_WN.setChecked(true);
        }
        if (ints1[0] == 0) {
            mSbtn_A_FreqHopping.setChecked(false);
        } else {
            mSbtn_A_FreqHopping.setChecked(true);
        }
        // A mute way byte of 1 shows mode 2 and anything else shows mode 0, in line with the
        // dialog list order way_0, way_2.
        if (Integer.parseInt(data_A_f.getByte11(), 16) == 1) {
            mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_2));
        } else {
            mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_0));
        }

        //B路DataBute数据
        DataByteBean data_B = Variables.channelDataMap.get(CHANNEL_B);
        // Path B is decoded the same way from its own pair of records.
        DataByteBean data_B_f = Variables.channelDataMap.get(CHANNEL_B_F);

        // A missing path B record stops here, after path A has been filled.
        if (data_B == null || data_B_f == null) {
            return;
        }

        // Any non-zero band byte checks path B's band switch.
        boolean bFreqBand = Integer.parseInt(data_B_f.getByte02(), 16) != 0;
        mSbtn_B_FreqBand.setChecked(bFreqBand);

        // Rebuilds path B's frequency from one digit per byte, e.g. 04 03 05 00 01 02 05 00 gives
        // "435.01250".
        String freqB = "" +
                Integer.parseInt(data_B.getByte00(), 16) +
                Integer.parseInt(data_B.getByte01(), 16) +
                Integer.parseInt(data_B.getByte02(), 16) +
                "." +
                Integer.parseInt(data_B.getByte03(), 16) +
                Integer.parseInt(data_B.getByte04(), 16) +
                Integer.parseInt(data_B.getByte05(), 16) +
                Integer.parseInt(data_B.getByte06(), 16) +
                Integer.parseInt(data_B.getByte07(), 16);
        Double dou = KDHMath.DoubleValue(freqB);
        DecimalFormat dffF = new DecimalFormat("000.00000");
        // A stored value outside the supported ranges leaves the field empty.
        boolean bFreqInRange = TextUtils.equals("", DeviceUtil.outOfRangeText(dou));
        mEt_B_Freq.setInputInfo(bFreqInRange ? freqB : "");

        // The offset digits from byte04 to byte10 form "ddd.dddd" before formatting.
        String diffB = new DecimalFormat("000.0000").format(KDHMath.DoubleValue("" +
                Integer.parseInt(data_B_f.getByte04(), 16) +
                Integer.parseInt(data_B_f.getByte05(), 16) +
                Integer.parseInt(data_B_f.getByte06(), 16) +
                "." +
                Integer.parseInt(data_B_f.getByte07(), 16) +
                Integer.parseInt(data_B_f.getByte08(), 16) +
                Integer.parseInt(data_B_f.getByte09(), 16) +
                Integer.parseInt(data_B_f.getByte10(), 16)));
        // A zero offset is shown as "0".
        mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(diffB) == 0 ? "0" : diffB);

        // The mute byte pairs are joined into four characters for parseHexMute.
        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(data_B.getByte08() + data_B.getByte09()));
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(data_B.getByte10() + data_B.getByte11()));

        // Bits 4 to 0 give the signal code, and bits 5 and 6 give + and - with + taking priority.
        int[] ints_B1 = Objects.requireNonNull(MathUtil.hex2BinaryInt(data_B.getByte14()));
        String s_B1 = "" + ints_B1[4] + ints_B1[3] + ints_B1[2] + ints_B1[1] + ints_B1[0];
        if (ints_B1[5] == 1) {
            mTv_B_FreqDiffD.setText("+");
        } else if (ints_B1[6] == 1) {
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }
        mTv_B_SignalCode.setText(String.valueOf((Integer.parseInt(s_B1, 2) + 1)));

        // PTT ID: 1 down, 2 loosen, 3 both, anything else off.
        if (Integer.parseInt(data_B.getByte15(), 16) == 1) {
            mTv_B_Pttid.setText(getString(R.string.down));
        } else if (Integer.parseInt(data_B.getByte15(), 16) == 2) {
            mTv_B_Pttid.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(data_B.getByte15(), 16) == 3) {
            mTv_B_Pttid.setText(getString(R.string.both));
        } else {
            mTv_B_Pttid.setText(getString(R.string.off));
        }

        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(data_B_f.getByte03(), 16)));

        // The second character of byte00 selects low ('1'), mid ('2') or high (anything else).
        if (data_B_f.getByte00().charAt(1) == '1') {
            mTv_B_Power.setText(getString(R.string.low_power));
        } else if (data_B_f.getByte00().charAt(1) == '2') {
            mTv_B_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_B_Power.setText(getString(R.string.high_power));
        }

        // Bit 6 drives the wide/narrow switch and bit 0 the hopping switch.
        int[] ints01 = MathUtil.hex2BinaryInt(data_B_f.getByte01());
        if (ints01[6] == 0) {
            mSbtn_B_WN.setChecked(false);
        } else {
            mSbtn_B_WN.setChecked(true);
        }
        if (ints01[0] == 0) {
            mSbtn_B_FreqHopping.setChecked(false);
        } else {
            mSbtn_B_FreqHopping.setChecked(true);
        }
        // A mute way byte of 1 shows mode 2 and anything else shows mode 0.
        if (Integer.parseInt(data_B_f.getByte11(), 16) == 1) {
            mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_2));
        } else {
            mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_0));
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // datas is created here so that OnClickListener can clear and refill it on every click.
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

        mEt_A_Freq.setSeletionEnd();
        // Called with 3 and 5, matching the 000.00000 layout the frequency listener formats values
        // to.
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // Each offset field gets its own FreqDiffFilter; the filter keeps no state, so separate
        // instances behave the same.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        // Called with 3 and 1 for the mute fields, the same decimal count their focus handlers
        // pass to isRepairZero.
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // Autocomplete suggestions come from the mute list that the icon dialogs also show.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // The icon beside each mute field opens the mute list; the chosen entry is written both to
        // the field and to the record.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // Switch changes are routed by view id in OnSwitchBtnChangeListener.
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
     * 频差·值输入过滤器
     */
    class FreqDiffFilter implements InputFilter {
        /**
         * Returns "" to drop the typed text, null to accept it unchanged, or a replacement string
         * to insert instead.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            String sourceString = source.toString();
            String dsetString = dest.toString();

            // When both the field and the typed text are non-empty, letters are rejected after a
            // leading digit, and anything is accepted unfiltered when the field starts with a
            // letter.
            if ((!Objects.equals(dsetString, "")) && (!Objects.equals(sourceString, ""))) {
                if (Character.isDigit(dsetString.charAt(0)) && Character.isLetter(sourceString.charAt(0))) {//如果index0为数字则不允许输入字母
                    return "";
                } else if (Character.isLetter(dsetString.charAt(0))) {
                    return null;
                }
            }

            // Deleting gives an empty source, and returning "" lets the deletion go ahead.
            if (TextUtils.isEmpty(sourceString)) {                                                          //直接删除情况
                return "";
            } else if (sourceString.equals(".") && dest.length() == 0) {                                    //空内容情况先输入“.”
                return "0.";
            } else if (dsetString.startsWith("0") && (!dsetString.contains(".")) && (!sourceString.equals("."))) {  //第一位为数字0情况例：原0.0添加1时格式为01.0错误
                return "." + sourceString;
            }

            // dend minus the dot's index limits the decimals, e.g. in "1.234" the dot is at 1 and
            // the cursor at 5 gives 4 and is allowed, while "1.2345" gives 5 and is dropped; the
            // test uses the cursor position, so an edit in the middle is judged by where it lands.
            if (dsetString.contains(".")) {
                if (((dend - dsetString.indexOf(".")) >= 5) || sourceString.equals(".")) {
                    return "";                                                     //超出4位小数或重复小数点，拦截
                }
            } else if (dsetString.length() == 3 && (!sourceString.equals("."))) {             //输入4位自动加小数点
                return "." + sourceString;
            }

            return null;
        }
    }

    /**
     * Records which setting was clicked and loads the matching choices into mDialog.
     */
    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Saved for initDialog's item handler, which maps the picked index back to this view's
            // setting.
            editView = v;
            // The list is emptied first so that each case builds its own choices; a few cases
            // clear it again.
            datas.clear();
            switch (v.getId()) {
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Twenty entries "1" to "20"; item i later stores code i + 1.
                    for (int i = 0; i < 20; i++) datas.add(String.valueOf(i + 1));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // The step names come in the order whose index is stored in byte03.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_pttid:
                case R.id.tv_B_pttid:
                    datas.clear();
                    // The order off, down, loosen, both means the picked index equals the byte15
                    // value setData decodes.
                    datas.add(getString(R.string.off));
                    datas.add(getString(R.string.down));
                    datas.add(getString(R.string.loosen));
                    datas.add(getString(R.string.both));
                    mDialog.setDataList(datas);
                    break;
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // The mute choices come from InterphoneUtil.getMuteList() directly rather than
                    // datas, and the dialog handler reads that same list by index.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_mute_way:
                case R.id.tv_B_mute_way:

                    datas.clear();
                    // Index 0 stands for mode 0 and index 1 for mode 2, the byte11 values setData
                    // decodes.
                    datas.add(getString(R.string.channel_mute_way_0));
                    datas.add(getString(R.string.channel_mute_way_2));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:

                    datas.clear();
                    // The order high, low, mid gives indexes 0, 1 and 2, matching setData, which
                    // reads '1' as low and '2' as mid.
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    datas.add(getString(R.string.mid_power));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    /**
     * Writes the wide/narrow and hopping switch states into bits of byte01 of the matching path's
     * extra-settings record.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {

            DataByteBean data_temp_A = Variables.channelDataMap.get(CHANNEL_A_F);
            DataByteBean data_temp_B = Variables.channelDataMap.get(CHANNEL_B_F);

            // Nothing is written unless both paths' extra records exist.
            if (data_temp_A == null || data_temp_B == null) {
                return;
            }

            int[] A_01 = MathUtil.hex2BinaryInt(data_temp_A.getByte01());
            int[] B_01 = MathUtil.hex2BinaryInt(data_temp_B.getByte01());
            int[] A_11 = MathUtil.hex2BinaryInt(data_temp_A.getByte11());
            int[] B_11 = MathUtil.hex2BinaryInt(data_temp_B.getByte11());

            // A null bit array from hex2BinaryInt stops the update before any write.
            if (A_01 == null) return;
            if (B_01 == null) return;
            if (A_11 == null) return;
            if (B_11 == null) return;

            switch (v.getId()) {
                case R.id.sbtn_A_wn:
                    // Bit 6 follows the switch and the array is packed back to two hex characters;
                    // taking index 0 as the lowest bit, as setData reads it, "00" becomes "40"
                    // when the switch is on.
                    A_01[6] = mSbtn_A_WN.isChecked() ? 1 : 0;
                    data_temp_A.setByte01(MathUtil.binaryInt2Hex(A_01, 2));
                    break;
                case R.id.sbtn_A_freq_hopping:
                    // Bit 0 follows the hopping switch, e.g. "40" becomes "41" when it is on.
                    A_01[0] = mSbtn_A_FreqHopping.isChecked() ? 1 : 0;
                    data_temp_A.setByte01(MathUtil.binaryInt2Hex(A_01, 2));
                    break;
                case R.id.sbtn_B_wn:
                    // Path B's wide/narrow state goes to bit 6 of its byte01.
                    B_01[6] = mSbtn_B_WN.isChecked() ? 1 : 0;
                    data_temp_B.setByte01(MathUtil.binaryInt2Hex(B_01, 2));
                    break;
                case R.id.sbtn_B_freq_hopping:
                    // Path B's hopping state goes to bit 0 of its byte01.
                    B_01[0] = mSbtn_B_FreqHopping.isChecked() ? 1 : 0;
                    data_temp_B.setByte01(MathUtil.binaryInt2Hex(B_01, 2));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化提示对话框
     */
    private void initDialog() {
        // The dialog is built once with an empty title, and each click replaces its list.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // All four records are fetched on every pick, though each case uses only one of
                // them.
                DataByteBean data_A = Variables.channelDataMap.get(CHANNEL_A);
                DataByteBean data_A_f = Variables.channelDataMap.get(CHANNEL_A_F);
                DataByteBean data_B = Variables.channelDataMap.get(CHANNEL_B);
                DataByteBean data_B_f = Variables.channelDataMap.get(CHANNEL_B_F);

                // editView holds the clicked view, so the index i is read against the list that
                // click loaded.
                switch (editView.getId()) {
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(i));
                        // The chosen code i + 1 is written into the bit array by
                        // KDHMath.signalCodeSet and then packed back into byte14 as two hex
                        // characters.
                        int[] bytes_temp = MathUtil.hex2BinaryInt(data_A.getByte14());
                        KDHMath.signalCodeSet(i + 1, bytes_temp);
                        data_A.setByte14(MathUtil.binaryInt2Hex(bytes_temp, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(i));

                        // Path B's code goes into its own byte14 the same way.
                        int[] bytes_temp_B = MathUtil.hex2BinaryInt(data_B.getByte14());
                        KDHMath.signalCodeSet(i + 1, bytes_temp_B);
                        data_B.setByte14(MathUtil.binaryInt2Hex(bytes_temp_B, 2));
                        break;
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(i));
                        // The index (0 off, 1 +, 2 -) sets bit 5 for + and bit 6 for -, the bits
                        // setData reads, and the other bits of byte14 are kept.
                        int[] diff_A = Objects.requireNonNull(MathUtil.hex2BinaryInt(data_A.getByte14()));
                        diff_A[5] = i == 1 ? 1 : 0;
                        diff_A[6] = i == 2 ? 1 : 0;
                        data_A.setByte14(MathUtil.binaryInt2Hex(diff_A, 2));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(i));
                        // The list index is stored as hex, the value setData passes to
                        // getStepFreqName.
                        data_A_f.setByte03(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(i));
                        // Path B's direction uses bits 5 and 6 of its byte14 in the same way.
                        int[] diff_B = Objects.requireNonNull(MathUtil.hex2BinaryInt(data_B.getByte14()));
                        diff_B[5] = i == 1 ? 1 : 0;
                        diff_B[6] = i == 2 ? 1 : 0;
                        data_B.setByte14(MathUtil.binaryInt2Hex(diff_B, 2));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(i));
                        // Path B's step index is stored in its byte03.
                        data_B_f.setByte03(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_A_pttid:
                        mTv_A_Pttid.setText(datas.get(i));
                        // Index 0 to 3 is stored as hex, e.g. picking both gives 3.
                        data_A.setByte15(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_B_pttid:
                        mTv_B_Pttid.setText(datas.get(i));
                        data_B.setByte15(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.iv_A_receive_mute:
                        // The picked entry is shown and encoded; the first two characters of the
                        // encoding go to byte08 and the rest to byte09, as in the typed path.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        data_A.setByte08(s.substring(0, 2));
                        data_A.setByte09(s.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        // The transmit mute uses byte10 and byte11.
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String s1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        data_A.setByte10(s1.substring(0, 2));
                        data_A.setByte11(s1.substring(2));

                        break;
                    case R.id.iv_B_receive_mute:
                        // Path B's receive mute goes to byte08 and byte09.
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String s2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        data_B.setByte08(s2.substring(0, 2));
                        data_B.setByte09(s2.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        // Path B's transmit mute goes to byte10 and byte11.
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        String s3 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        data_B.setByte10(s3.substring(0, 2));
                        data_B.setByte11(s3.substring(2));
                        break;
                    case R.id.tv_A_mute_way:
                        mTv_A_MuteWay.setText(datas.get(i));
                        // Storing the index gives 0 for mode 0 and 1 for mode 2.
                        data_A_f.setByte11(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_B_mute_way:
                        mTv_B_MuteWay.setText(datas.get(i));
                        data_B_f.setByte11(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(i));
                        // Storing the index gives 0 for high, 1 for low and 2 for mid, read back
                        // by setData from the second character of byte00.
                        data_A_f.setByte00(MathUtil.decimal2Hex(i));
                        break;
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(i));
                        // Path B's power index goes to its byte00.
                        data_B_f.setByte00(MathUtil.decimal2Hex(i));
                        break;
                    default:
                        break;
                }
            }

            // Scrolling to the end of the list triggers no action here.
            @Override
            public void onScrollBottom() {

            }
        });
    }
}

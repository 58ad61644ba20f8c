/*
 * Edits two radio channels, A and B, by decoding and re-encoding byte beans held in the shared
 * Variables.channelDataMap. Channel A uses key 0x8000 for frequency digits, mutes, byte14 flags
 * and byte15, and key 0x8010 for band, offset digits, power, step, byte01 bits and mute way;
 * channel B uses 0x8020 and 0x8030 the same way. onCreateView builds the view once, calling
 * initUI, initDialog, initListener and setData in that order, and setData fills every widget from
 * the bytes. Text listeners write digit or mute bytes only after the input passes their checks,
 * and otherwise set an error on the field. Pickers record the clicked view in editView so the
 * shared dialog's item handler knows which byte to write, and isRightData tells a caller whether
 * any edit field still holds an error.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV21PRO;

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

/**
 *
 *频率模式(fragment子Fragment)
 */
public class FreqModelFrag extends Fragment {


    /**
     * Last view clicked through OnClickListener. onItemClick switches on its id to decide which
     * widget and which byte receive the chosen item, so a dialog item is only meaningful after a
     * click has set it.
     */
    private View editView;
    /**
     * Root view, kept across onCreateView calls so the layout is inflated, bound and filled only
     * once per fragment instance. Every findViewById in initUI searches it.
     */
    private View inflate;
    /**
     * Single picker dialog shared by every list field. OnClickListener replaces its list on each
     * click.
     */
    private ListViewDialog mDialog;
    /**
     * Labels shown for the non-mute pickers. onItemClick reads datas.get(position) for the shown
     * text, so the order of this list decides which index is written to the bytes. Mute pickers
     * use InterphoneUtil.getMuteList() instead.
     */
    private ArrayList<String> datas;
    /**
     * Checked when byte02 of 0x8010 is non-zero. That byte is written by the A frequency listener,
     * not by this switch.
     */
    private SwitchButton mSbtn_A_FreqBand;  //A频段
    private IconEditClearView mEt_A_Freq;   //A频率
    private IconEditClearView mEt_A_FreqDiff;   //A亚音
    /**
     * Mirrors bit 6 of byte01 in 0x8010.
     */
    private SwitchButton mSbtn_A_WN;    //宽窄
    /**
     * Mirrors bit 0 of byte01 in 0x8010.
     */
    private SwitchButton mSbtn_A_FreqHopping;    //扰码
    /**
     * Shows byte11 of 0x8010 as one of two labels.
     */
    private TextView mTv_A_MuteWay;    //A静噪方式

    /**
     * Shows the low five bits of byte14 in 0x8000 plus one.
     */
    private TextView mTv_A_SignalCode;  //信令编码
    private TextView mTv_A_StepFreq;    //步进频率
    /**
     * Decoded from the second hex digit of byte00 in 0x8010.
     */
    private TextView mTv_A_Power;   //A功率
    private TextView mTv_A_Pttid;   //PTTID
    /**
     * Shows "+" for bit 5 or "-" for bit 6 of byte14 in 0x8000, or off when neither is set.
     */
    private TextView mTv_A_FreqDiffD;   //A亚音D
    /**
     * Backed by bytes 08 and 09 of 0x8000; the transmit mute below uses bytes 10 and 11.
     */
    private IconEditClearView mTv_A_ReceiveMute;    //A接收静音
    private IconEditClearView mTv_A_TransmitMute;   //A发送静音

    /**
     * The B widgets mirror the A ones, with 0x8020 in place of 0x8000 and 0x8030 in place of
     * 0x8010.
     */
    private SwitchButton mSbtn_B_FreqBand;  //B频段
    private IconEditClearView mEt_B_Freq;   //B频率
    private IconEditClearView mEt_B_FreqDiff;   //B亚音
    private SwitchButton mSbtn_B_WN;    //B宽窄
    private SwitchButton mSbtn_B_FreqHopping;    //B扰码
    private TextView mTv_B_MuteWay;    //B静噪方式


    private TextView mTv_B_SignalCode;  //B信令编码
    private TextView mTv_B_StepFreq;    //B步进频率
    private TextView mTv_B_Power;   //B功率
    private TextView mTv_B_Pttid;   //PTTID
    private TextView mTv_B_FreqDiffD;   //B亚音D
    private IconEditClearView mTv_B_ReceiveMute;    //B接收静音
    private IconEditClearView mTv_B_TransmitMute;   //B发送静音

    /**
     * 判断数据是否合格
     */
    public boolean isRightData() {
        // Returns true only when none of the eight edit fields reports an error. Focus is cleared
        // first so that a field still being edited gets its lose-focus handling before its error
        // flag is read.
        clearInputFocus();
        return !mEt_A_Freq.isHasError() && !mEt_A_FreqDiff.isHasError() && !mTv_A_ReceiveMute.isHasError()
                && !mTv_A_TransmitMute.isHasError() && !mEt_B_Freq.isHasError() && !mEt_B_FreqDiff.isHasError()
                && !mTv_B_ReceiveMute.isHasError() && !mTv_B_TransmitMute.isHasError();
    }

    /**
     * Drops focus from the inner input of each of the eight edit fields, A first and then B.
     * isRightData relies on this before it reads the errors.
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
        // The null check makes later onCreateView calls return the cached view instead of
        // rebuilding it. The calls below must keep this order, because initDialog and initListener
        // use widgets found by initUI, and setData fills those widgets.
        if (null == inflate) {
            // Inflated with a null parent, so the root's layout parameters are not resolved
            // against the container.
            inflate = inflater.inflate(R.layout.frag_freq_bfuv20, null);
            initUI();
            initDialog();
            initListener();
            // setData runs after initListener, so the text listeners are already attached when
            // setData writes text into the fields.
            setData();
        }
        return inflate;
    }

    private void initListener() {
        // Validates the A frequency on every text change. When the value is valid it is written as
        // eight digits into 0x8000 bytes 00..07, and its band is written into 0x8010 byte02.
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field or a lone "." cannot be parsed, so it gets the range message
                // built from the freqScopeVhf bounds, and no byte changes.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals(".", charSequence)) {
                    notEmpty(charSequence.toString());
                } else {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            // Runs only for text that is neither empty nor ".", so the parse below has digits to
            // read.
            private void notEmpty(String string) {
                Double value_temp = KDHMath.DoubleValue(string);
                // outOfRangeText returns an empty string for a valid frequency and the error text
                // otherwise. On error, nothing is written to the channel bytes.
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(value_temp))) {
                    mEt_A_Freq.setErrorInfo(DeviceUtil.outOfRangeText(value_temp));
                    return;
                }

                // The band byte follows the range the value falls in: 0 for the freqScopeVhf range
                // and 1 for the freqScopeUhf range. A value that passed outOfRangeText but lies in
                // neither range leaves byte02 unchanged. This write happens before the step check,
                // so the band can change even when the check below rejects the digits.
                if (value_temp >= Variables.freqScopeVhfMin &&
                        value_temp <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(0x8010).setByte02(MathUtil.decimal2Hex(0));
                } else if (value_temp >= Variables.freqScopeUhfMin &&
                        value_temp <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(0x8010).setByte02(MathUtil.decimal2Hex(1));
                }

                // Scaling by 100000 turns five decimals into a whole number, which must be a
                // multiple of 5. For example, 145.12345 gives 14512345 and is accepted, while
                // 145.12344 gives 14512344, remainder 4, and is rejected with the step error and
                // no digit written.
                if (InterphoneUtil.getDouble(value_temp * 100000d) % 5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    // Locale.US keeps "." as the separator so that replace can strip it. For
                    // example, 145.125 formats to "145.12500" and strips to "14512500", eight
                    // digits. Each digit is stored as its own byte with a leading "0", so chars[0]
                    // '1' becomes "01" in byte00.
                    String format = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(value_temp);
                    char[] chars = format.replace(".", "").toCharArray();
                    Variables.channelDataMap.get(0x8000).setByte07("0" + String.valueOf(chars[7]));
                    Variables.channelDataMap.get(0x8000).setByte06("0" + String.valueOf(chars[6]));
                    Variables.channelDataMap.get(0x8000).setByte05("0" + String.valueOf(chars[5]));
                    Variables.channelDataMap.get(0x8000).setByte04("0" + String.valueOf(chars[4]));
                    Variables.channelDataMap.get(0x8000).setByte03("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(0x8000).setByte02("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(0x8000).setByte01("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(0x8000).setByte00("0" + String.valueOf(chars[0]));
                    // The error is cleared only after all eight digit bytes have been written.
                    mEt_A_Freq.clearError();
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On losing focus the field goes to isRepairZero with 5, the same count of
                    // decimals given to setReservedDecimal(3, 5) in initUI.
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });
        // Validates the A offset, which is stored as seven digits in 0x8010 bytes 04..10.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field or a lone "." gets the 0..999 range message and leaves the bytes
                // unchanged.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals(".", charSequence)) {
                    notEmpty(charSequence);
                } else {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                }
            }

            private void notEmpty(CharSequence charSequence) {
                Double aDouble = KDHMath.DoubleValue(charSequence.toString());
                // The accepted range is 0 through 999.9995. Negative or larger values get the
                // range message, and nothing is written.
                if (aDouble >= 0 && aDouble <= 999.9995) {
                    // Four decimals times 10000 must be a multiple of 5, so the last decimal must
                    // be 0 or 5. For example, 0.6 gives 6000 and is accepted, while 0.0001 gives 1
                    // and is rejected.
                    if (InterphoneUtil.getDouble(aDouble * 10000d) % 5 != 0) {
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        // digits of "000.0000" without the point go to bytes 04..10
                        char[] digits = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue
                                (charSequence.toString())).replace(".", "").toCharArray();
                        // For 5.0 the digits are 0,0,5,0,0,0,0, so byte06 becomes "05" and the
                        // other bytes "00". setData reverses this by reading bytes 04..06 as the
                        // integer part and bytes 07..10 as the decimals.
                        Variables.channelDataMap.get(0x8010).setByte04("0" + String.valueOf(digits[0]));
                        Variables.channelDataMap.get(0x8010).setByte05("0" + String.valueOf(digits[1]));
                        Variables.channelDataMap.get(0x8010).setByte06("0" + String.valueOf(digits[2]));
                        Variables.channelDataMap.get(0x8010).setByte07("0" + String.valueOf(digits[3]));
                        Variables.channelDataMap.get(0x8010).setByte08("0" + String.valueOf(digits[4]));
                        Variables.channelDataMap.get(0x8010).setByte09("0" + String.valueOf(digits[5]));
                        Variables.channelDataMap.get(0x8010).setByte10("0" + String.valueOf(digits[6]));
                        mEt_A_FreqDiff.setErrorInfo("");
                    }
                } else {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 7);
                }
            }
        });
        //B
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            // The B frequency uses the same checks as A, but its band goes to 0x8030 byte02 and
            // its digits to 0x8020 bytes 00..07.
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals(".", charSequence)) {
                    notEmpty(charSequence.toString());
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            private void notEmpty(String string) {
                Double value_temp = KDHMath.DoubleValue(string);
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(value_temp))) {
                    mEt_B_Freq.setErrorInfo(DeviceUtil.outOfRangeText(value_temp));
                    return;
                }

                if (value_temp >= Variables.freqScopeVhfMin &&
                        value_temp <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(0x8030).setByte02(MathUtil.decimal2Hex(0));
                } else if (value_temp >= Variables.freqScopeUhfMin &&
                        value_temp <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(0x8030).setByte02(MathUtil.decimal2Hex(1));
                }

                if (InterphoneUtil.getDouble(value_temp * 100000d) % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {

                    // The digits are split the same way as for A. For example, 438.5 gives
                    // "43850000", so byte00 is "04", byte01 is "03", byte02 is "08" and byte03 is
                    // "05".
                    String format = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(value_temp);
                    char[] chars = format.replace(".", "").toCharArray();
                    Variables.channelDataMap.get(0x8020).setByte07("0" + String.valueOf(chars[7]));
                    Variables.channelDataMap.get(0x8020).setByte06("0" + String.valueOf(chars[6]));
                    Variables.channelDataMap.get(0x8020).setByte05("0" + String.valueOf(chars[5]));
                    Variables.channelDataMap.get(0x8020).setByte04("0" + String.valueOf(chars[4]));
                    Variables.channelDataMap.get(0x8020).setByte03("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(0x8020).setByte02("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(0x8020).setByte01("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(0x8020).setByte00("0" + String.valueOf(chars[0]));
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
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            // The B offset uses the same checks as the A offset, and its digits go to 0x8030 bytes
            // 04..10.
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals(".", charSequence)) {
                    notEmpty(charSequence);
                } else {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                }
            }

            private void notEmpty(CharSequence charSequence) {
                Double aDouble = KDHMath.DoubleValue(charSequence.toString());
                if (aDouble >= 0 && aDouble <= 999.9995) {
                    // The same multiple-of-5 rule applies. For example, 12.5005 gives 125005,
                    // which is accepted.
                    if (InterphoneUtil.getDouble(aDouble * 10000d) % 5 != 0) {
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        // digits of "000.0000" without the point go to bytes 04..10
                        char[] digits = new DecimalFormat("000.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue
                                (charSequence.toString())).replace(".", "").toCharArray();
                        Variables.channelDataMap.get(0x8030).setByte04("0" + String.valueOf(digits[0]));
                        Variables.channelDataMap.get(0x8030).setByte05("0" + String.valueOf(digits[1]));
                        Variables.channelDataMap.get(0x8030).setByte06("0" + String.valueOf(digits[2]));
                        Variables.channelDataMap.get(0x8030).setByte07("0" + String.valueOf(digits[3]));
                        Variables.channelDataMap.get(0x8030).setByte08("0" + String.valueOf(digits[4]));
                        Variables.channelDataMap.get(0x8030).setByte09("0" + String.valueOf(digits[5]));
                        Variables.channelDataMap.get(0x8030).setByte10("0" + String.valueOf(digits[6]));
                        mEt_B_FreqDiff.setErrorInfo("");
                    }
                } else {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope_999));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 7);
                }
            }
        });
        // Parses the A receive mute into 0x8000 bytes 08 and 09. The text is handled in four ways:
        // a code starting with D and ending in N or I, a number starting with a digit, the word
        // OFF, and anything else, which is flagged with no byte change.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.toString().startsWith("D") &&
                            (charSequence.toString().endsWith("N") ||
                                    charSequence.toString().endsWith("I"))) {
                        // DCS mute
                        String format = InterphoneUtil.matchSimulateMute(charSequence.toString());
                        // When the typed text is not exactly an entry of the mute list, the field
                        // text is replaced with the form matchSimulateMute returns. The bytes are
                        // built from that returned form either way.
                        if (!InterphoneUtil.getMuteList().contains(charSequence.toString())) {
                            mTv_A_ReceiveMute.setInputInfo(format);
                        }
                        mTv_A_ReceiveMute.clearError();
                        // parseDecimalMute yields a string whose first two characters become
                        // byte08 and whose remainder becomes byte09. setData reverses this by
                        // passing byte08 + byte09 to parseHexMute.
                        String substring = InterphoneUtil.parseDecimalMute(format);
                        dataByteBean.setByte08(substring.substring(0, 2));
                        dataByteBean.setByte09(substring.substring(2));
                    } else if (Character.isDigit(charSequence.charAt(0))) {
                        // Text that isDoubleOrFloat rejects is taken as 0.0 and then checked
                        // against MUTE_SCOPE_MIN..MUTE_SCOPE_MAX like any other number.
                        Double value = InterphoneUtil.isDoubleOrFloat(charSequence.toString()) ? Double.valueOf(charSequence.toString()) : 0.0;
                        if (value >= Constants.MUTE_SCOPE_MIN && value <= Constants.MUTE_SCOPE_MAX) {
                            mTv_A_ReceiveMute.clearError();
                            String substring = InterphoneUtil.parseDecimalMute(charSequence.toString());
                            dataByteBean.setByte08(substring.substring(0, 2));
                            dataByteBean.setByte09(substring.substring(2));
                        } else {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(charSequence.toString(), "OFF")) {
                        // OFF is stored as "00" in both mute bytes.
                        mTv_A_ReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                    } else {
                        // Text starting with any other character, such as a lowercase d or a
                        // partly typed OFF, is flagged, and the stored bytes keep their last
                        // accepted value.
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Passes 1, matching the one decimal given to setReservedDecimal(3, 1) for the
                    // mute fields.
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });
        // The A transmit mute is parsed the same way as the receive mute, but written to 0x8000
        // bytes 10 and 11.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {

            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.toString().startsWith("D") &&
                            (charSequence.toString().endsWith("N") ||
                                    charSequence.toString().endsWith("I"))) {
                        // DCS mute
                        String format = InterphoneUtil.matchSimulateMute(charSequence.toString());
                        if (!InterphoneUtil.getMuteList().contains(charSequence.toString())) {
                            mTv_A_TransmitMute.setInputInfo(format);
                        }
                        mTv_A_TransmitMute.clearError();
                        String substring = InterphoneUtil.parseDecimalMute(format);
                        dataByteBean.setByte10(substring.substring(0, 2));
                        dataByteBean.setByte11(substring.substring(2));
                    } else if (Character.isDigit(charSequence.charAt(0))) {
                        Double value = InterphoneUtil.isDoubleOrFloat(charSequence.toString()) ? Double.valueOf(charSequence.toString()) : 0.0;
                        if (value >= Constants.MUTE_SCOPE_MIN && value <= Constants.MUTE_SCOPE_MAX) {
                            mTv_A_TransmitMute.clearError();
                            String substring = InterphoneUtil.parseDecimalMute(charSequence.toString());
                            dataByteBean.setByte10(substring.substring(0, 2));
                            dataByteBean.setByte11(substring.substring(2));
                        } else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(charSequence.toString(), "OFF")) {
                        mTv_A_TransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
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
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
                }
            }
        });


        // The B receive mute is parsed the same way, and written to 0x8020 bytes 08 and 09.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8020);
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.toString().startsWith("D") &&
                            (charSequence.toString().endsWith("N") ||
                                    charSequence.toString().endsWith("I"))) {
                        // DCS mute
                        String format = InterphoneUtil.matchSimulateMute(charSequence.toString());
                        if (!InterphoneUtil.getMuteList().contains(charSequence.toString())) {
                            mTv_B_ReceiveMute.setInputInfo(format);
                        }
                        mTv_B_ReceiveMute.clearError();
                        String substring = InterphoneUtil.parseDecimalMute(format);
                        dataByteBean.setByte08(substring.substring(0, 2));
                        dataByteBean.setByte09(substring.substring(2));
                    } else if (Character.isDigit(charSequence.charAt(0))) {
                        Double value = InterphoneUtil.isDoubleOrFloat(charSequence.toString()) ? Double.valueOf(charSequence.toString()) : 0.0;
                        if (value >= Constants.MUTE_SCOPE_MIN && value <= Constants.MUTE_SCOPE_MAX) {
                            mTv_B_ReceiveMute.clearError();
                            String substring = InterphoneUtil.parseDecimalMute(charSequence.toString());
                            dataByteBean.setByte08(substring.substring(0, 2));
                            dataByteBean.setByte09(substring.substring(2));
                        } else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(charSequence.toString(), "OFF")) {
                        mTv_B_ReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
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
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
                }
            }
        });

        // The B transmit mute is parsed the same way, and written to 0x8020 bytes 10 and 11.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8020);
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.toString().startsWith("D") &&
                            (charSequence.toString().endsWith("N") ||
                                    charSequence.toString().endsWith("I"))) {
                        // DCS mute
                        String format = InterphoneUtil.matchSimulateMute(charSequence.toString());
                        if (!InterphoneUtil.getMuteList().contains(charSequence.toString())) {
                            mTv_B_TransmitMute.setInputInfo(format);
                        }
                        mTv_B_TransmitMute.clearError();
                        String substring = InterphoneUtil.parseDecimalMute(format);
                        dataByteBean.setByte10(substring.substring(0, 2));
                        dataByteBean.setByte11(substring.substring(2));
                    } else if (Character.isDigit(charSequence.charAt(0))) {
                        Double value = InterphoneUtil.isDoubleOrFloat(charSequence.toString()) ? Double.valueOf(charSequence.toString()) : 0.0;
                        if (value >= Constants.MUTE_SCOPE_MIN && value <= Constants.MUTE_SCOPE_MAX) {
                            mTv_B_TransmitMute.clearError();
                            String substring = InterphoneUtil.parseDecimalMute(charSequence.toString());
                            dataByteBean.setByte10(substring.substring(0, 2));
                            dataByteBean.setByte11(substring.substring(2));
                        } else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(charSequence.toString(), "OFF")) {
                        mTv_B_TransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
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
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
                }
            }
        });
    }


    /**
     * 设置数据到界面
     */
    public void setData() {
        // Fills every widget from the stored bytes, each read as hex. A is filled only when 0x8000
        // and 0x8010 both exist. B is filled only when 0x8020 and 0x8030 also exist, so a missing
        // B bean leaves the B widgets as they were while A is still shown.
        String channelDataStr = "";
        DataByteBean channelData_a = Variables.channelDataMap.get(0x8000);
        DataByteBean channelData2_a = Variables.channelDataMap.get(0x8010);
        if (channelData_a == null || channelData2_a == null) {
            return;
        }

        // The band switch is on for any non-zero byte02, which the frequency listener sets to 1
        // for the freqScopeUhf range.
        boolean value_freq_band = Integer.parseInt(channelData2_a.getByte02(), 16) != 0;
        mSbtn_A_FreqBand.setChecked(value_freq_band);
        // Each of the eight frequency bytes is read as hex and appended as its decimal value, with
        // a point after the third byte. For example, bytes 01 04 05 01 02 05 00 00 give
        // "145.12500".
        channelDataStr = "" + Integer.parseInt(channelData_a.getByte00(), 16) + Integer.parseInt(channelData_a.getByte01
                (), 16) + Integer.parseInt(channelData_a.getByte02(), 16) + "." + Integer.parseInt(channelData_a.getByte03()
                , 16) + Integer.parseInt(channelData_a.getByte04(), 16) +
                Integer.parseInt(channelData_a.getByte05(), 16) + Integer.parseInt(channelData_a.getByte06(), 16) +
                Integer.parseInt(channelData_a.getByte07(), 16);
        Double freq_a = KDHMath.DoubleValue(channelDataStr);
        new DecimalFormat("000.00000");
        // A frequency outside the device range is shown as an empty field instead of the stored
        // digits.
        if (!TextUtils.equals("", DeviceUtil.outOfRangeText(freq_a))) {
            channelDataStr = "";
        }
        mEt_A_Freq.setInputInfo(
                channelDataStr);

        // The offset is rebuilt the same way from bytes 04..06 as the integer part and bytes
        // 07..10 as the decimals, then formatted to three integer and four decimal digits. For
        // example, bytes 00 00 05 00 00 00 00 give "005.0000".
        String formatTemp = new DecimalFormat("000.0000").format(KDHMath.DoubleValue("" +
                Integer.parseInt(channelData2_a.getByte04(), 16) +
                Integer.parseInt(channelData2_a.getByte05(), 16) +
                Integer.parseInt(channelData2_a.getByte06(), 16) + "." +
                Integer.parseInt(channelData2_a.getByte07(), 16) +
                Integer.parseInt(channelData2_a.getByte08(), 16) +
                Integer.parseInt(channelData2_a.getByte09(), 16) +
                Integer.parseInt(channelData2_a.getByte10(), 16)));
        // A zero offset is shown as "0" instead of "000.0000".
        if (KDHMath.DoubleValue(formatTemp) == 0.0) {
            formatTemp = "0";
        }
        mEt_A_FreqDiff.setInputInfo(formatTemp);
        // byte08 and byte09 are joined and turned into display text by parseHexMute. The transmit
        // mute uses byte10 and byte11 the same way.
        mTv_A_ReceiveMute.setInputInfo(
                InterphoneUtil.parseHexMute(channelData_a.getByte08() + channelData_a.getByte09()));
        mTv_A_TransmitMute.setInputInfo
                (InterphoneUtil.parseHexMute(channelData_a.getByte10() + channelData_a.getByte11()));
        // The five code bits are read with index 4 as the most significant. For example, indexes 0
        // and 1 set give "00011", which is 3, and the field shows 4 because the display adds one.
        int[] value_d_byte14 = Objects.requireNonNull(MathUtil.hex2BinaryInt(channelData_a.getByte14()));
        String signalCodeA = "" + value_d_byte14[4] + value_d_byte14[3] + value_d_byte14[2] + value_d_byte14[1] + value_d_byte14[0];
        int aSignalCode = Integer.parseInt(signalCodeA, 2);
        // Bit 5 is checked first, so + would win if both bits were set. The picker handler never
        // sets both at once.
        if (value_d_byte14[5] == 1) {
            mTv_A_FreqDiffD.setText("+");
        } else if (value_d_byte14[6] == 1) {
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }
        mTv_A_SignalCode.setText(String.valueOf(aSignalCode + 1));
        // byte15 values 1, 2 and 3 map to the down, loosen and both labels, and any other value
        // shows off. The picker lists them in that same order, so the picked position equals the
        // stored value.
        if (Integer.parseInt(channelData_a.getByte15(), 16) == 1) {
            mTv_A_Pttid.setText(getString(R.string.down));
        } else if (Integer.parseInt(channelData_a.getByte15(), 16) == 2) {
            mTv_A_Pttid.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(channelData_a.getByte15(), 16) == 3) {
            mTv_A_Pttid.setText(getString(R.string.both));
        } else {
            mTv_A_Pttid.setText(getString(R.string.off));
        }
        // byte03 is an index into the step names. The step picker writes its list position back
        // into this byte.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(channelData2_a.getByte03(), 16)));
        // Power is read from the second hex digit of byte00: '1' shows low, '2' shows mid, and
        // anything else shows high. The picker lists high, low, mid, so position 1 is low and
        // position 2 is mid, matching these digits.
        if (channelData2_a.getByte00().charAt(1) == '1') {
            mTv_A_Power.setText(getString(R.string.low_power));
        } else if (channelData2_a.getByte00().charAt(1) == '2') {
            mTv_A_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_A_Power.setText(getString(R.string.high_power));
        }

        // Bit 6 of byte01 drives the wide/narrow switch and bit 0 drives the hopping switch. These
        // are the same bits that OnSwitchBtnChangeListener writes.
        int[] temp_a = MathUtil.hex2BinaryInt(channelData2_a.getByte01());
        if (temp_a[6] == 0) {
            mSbtn_A_WN.setChecked(false);
        } else {
            mSbtn_A_WN.setChecked(true);
        }
        if (temp_a[0] == 0) {
            mSbtn_A_FreqHopping.setChecked(false);
        } else {
            mSbtn_A_FreqHopping.setChecked(true);
        }

        // byte11 equal to 1 selects the second mute-way label, and any other value shows the
        // first, matching the two-entry picker list.
        if (Integer.parseInt(channelData2_a.getByte11(), 16) == 1) {
            mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_2));
        } else {
            mTv_A_MuteWay.setText(getString(R.string.channel_mute_way_0));
        }
        // B decoding mirrors A, with 0x8020 in place of 0x8000 and 0x8030 in place of 0x8010.
        DataByteBean channelData_b = Variables.channelDataMap.get(0x8020);
        DataByteBean channelData2_b = Variables.channelDataMap.get(0x8030);

        if (channelData_b == null || channelData2_b == null) {
            return;
        }

        boolean value_freq_band_b = Integer.parseInt(channelData2_b.getByte02(), 16) != 0;
        mSbtn_B_FreqBand.setChecked(value_freq_band_b);

        channelDataStr = "" + Integer.parseInt(channelData_b.getByte00(), 16) + Integer.parseInt(channelData_b.getByte01
                (), 16) + Integer.parseInt(channelData_b.getByte02(), 16) + "." + Integer.parseInt(channelData_b.getByte03()
                , 16) + Integer.parseInt(channelData_b.getByte04(), 16) + Integer.parseInt(channelData_b.getByte05(), 16) +
                Integer.parseInt(channelData_b.getByte06(), 16) + Integer.parseInt(channelData_b.getByte07(), 16);
        Double freq_b = KDHMath.DoubleValue(channelDataStr);
        new DecimalFormat("000.00000");
        if (!TextUtils.equals("", DeviceUtil.outOfRangeText(freq_b))) {
            channelDataStr = "";
        }
        mEt_B_Freq.setInputInfo(
                channelDataStr);

        String formatTemp_b = new DecimalFormat("000.0000").format(KDHMath.DoubleValue("" +
                Integer.parseInt(channelData2_b.getByte04(), 16) +
                Integer.parseInt(channelData2_b.getByte05(), 16) +
                Integer.parseInt(channelData2_b.getByte06(), 16) + "." +
                Integer.parseInt(channelData2_b.getByte07(), 16) +
                Integer.parseInt(channelData2_b.getByte08(), 16) +
                Integer.parseInt(channelData2_b.getByte09(), 16) +
                Integer.parseInt(channelData2_b.getByte10(), 16)));
        // Same zero rule as A: a zero offset shows as "0".
        mEt_B_FreqDiff.setInputInfo(
                KDHMath.DoubleValue(formatTemp_b) != 0.0 ? formatTemp_b : "0");
        mTv_B_ReceiveMute.setInputInfo(
                InterphoneUtil.parseHexMute(channelData_b.getByte08() + channelData_b.getByte09()));
        mTv_B_TransmitMute.setInputInfo
                (InterphoneUtil.parseHexMute(channelData_b.getByte10() + channelData_b.getByte11()));

        int[] value_d_byte14_b = Objects.requireNonNull(MathUtil.hex2BinaryInt(channelData_b.getByte14()));
        String signalCodeB = "" + value_d_byte14_b[4] + value_d_byte14_b[3] + value_d_byte14_b[2] + value_d_byte14_b[1] + value_d_byte14_b[0];
        int aSignalCode_b = Integer.parseInt(signalCodeB, 2);
        if (value_d_byte14_b[5] == 1) {
            mTv_B_FreqDiffD.setText("+");
        } else if (value_d_byte14_b[6] == 1) {
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }
        mTv_B_SignalCode.setText(String.valueOf(aSignalCode_b + 1));
        if (Integer.parseInt(channelData_b.getByte15(), 16) == 1) {
            mTv_B_Pttid.setText(getString(R.string.down));
        } else if (Integer.parseInt(channelData_b.getByte15(), 16) == 2) {
            mTv_B_Pttid.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(channelData_b.getByte15(), 16) == 3) {
            mTv_B_Pttid.setText(getString(R.string.both));
        } else {
            mTv_B_Pttid.setText(getString(R.string.off));
        }
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(channelData2_b.getByte03(), 16)));
        if (channelData2_b.getByte00().charAt(1) == '1') {
            mTv_B_Power.setText(getString(R.string.low_power));
        } else if (channelData2_b.getByte00().charAt(1) == '2') {
            mTv_B_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_B_Power.setText(getString(R.string.high_power));
        }

        int[] temp_b = MathUtil.hex2BinaryInt(channelData2_b.getByte01());
        if (temp_b[6] == 0) {
            mSbtn_B_WN.setChecked(false);
        } else {
            mSbtn_B_WN.setChecked(true);
        }
        if (temp_b[0] == 0) {
            mSbtn_B_FreqHopping.setChecked(false);
        } else {
            mSbtn_B_FreqHopping.setChecked(true);
        }

        if (Integer.parseInt(channelData2_b.getByte11(), 16) == 1) {
            mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_2));
        } else {
            mTv_B_MuteWay.setText(getString(R.string.channel_mute_way_0));
        }
    }

    //初始化UI
    private void initUI() {
        // datas is created here, before any click can reach OnClickListener.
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
        // The arguments 3 and 5 match the "000.00000" layout that the frequency listener stores.
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The offset fields use FreqDiffFilter rather than a reserved-decimal limit.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        // B
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();

        // The mute fields get (3, 1) here, against (3, 5) for the frequency fields. Their
        // onFocusChange passes the matching 1 to isRepairZero.
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // Only the A mute fields get the autocomplete list. Typed codes in all four mute fields
        // are still normalised by their text listeners.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);


        // Each clickable view gets its own OnClickListener instance, but every instance switches
        // on the same view ids. The mute icons, not the mute fields, open the mute picker.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // OnSwitchBtnChangeListener has cases only for the wide/narrow and hopping switches, so
        // this switch falls to its default branch.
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

        //隐藏pttID
        ((View) mTv_A_Pttid.getParent()).setVisibility(View.GONE);
        ((View) mTv_B_Pttid.getParent()).setVisibility(View.GONE);
    }

    //初始化Dialog
    private void initDialog() {
        // One dialog with an empty title serves every picker. OnClickListener swaps its list, and
        // onItemClick reads editView to route the choice.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four beans are fetched on every item click, and each case uses only those
                // for its own channel.
                DataByteBean channelData = Variables.channelDataMap.get(0x8000);
                DataByteBean channelData2 = Variables.channelDataMap.get(0x8010);
                DataByteBean channelData_b = Variables.channelDataMap.get(0x8020);
                DataByteBean channelData2_b = Variables.channelDataMap.get(0x8030);
                // editView is the last clicked view, set in OnClickListener.onClick before the
                // dialog's list was filled.
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute://静音
                        // Mute choices index straight into getMuteList, the same list
                        // OnClickListener gave the dialog. They are encoded into bytes 08/09 for
                        // receive or 10/11 for transmit, as in the text listeners.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String substring = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelData.setByte08(substring.substring(0, 2));
                        channelData.setByte09(substring.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute://发送
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String substring1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelData.setByte10(substring1.substring(0, 2));
                        channelData.setByte11(substring1.substring(2));
                        break;

                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String substring2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelData_b.setByte08(substring2.substring(0, 2));
                        channelData_b.setByte09(substring2.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String substring3 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelData_b.setByte10(substring3.substring(0, 2));
                        channelData_b.setByte11(substring3.substring(2));
                        break;
                    case R.id.tv_A_freq_diff_d://亚音
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // The position 0, 1 or 2 (off, +, -) sets bit 5 for + and bit 6 for -,
                        // and the other bits of byte14 are kept.
                        int[] aDiff = Objects.requireNonNull(MathUtil.hex2BinaryInt(channelData.getByte14()));
                        aDiff[5] = position == 1 ? 1 : 0;
                        aDiff[6] = position == 2 ? 1 : 0;
                        channelData.setByte14(MathUtil.binaryInt2Hex(aDiff, 2));
                        break;
                    case R.id.tv_A_mute_way://静噪方式
                        mTv_A_MuteWay.setText(datas.get(position));
                        // Position 0 or 1 is stored as byte11, and setData shows the second label
                        // only for 1.
                        channelData2.setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_power://功率
                        mTv_A_Power.setText(datas.get(position));
                        // The position (0 high, 1 low, 2 mid) is stored in byte00, and setData
                        // reads its second character.
                        channelData2.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_pttid://发射前/发射时/结束时
                        mTv_A_Pttid.setText(datas.get(position));
                        // Positions 0..3 are stored as byte15, matching how setData decodes that
                        // byte.
                        channelData.setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_signal_code://信令编码
                        mTv_A_SignalCode.setText(datas.get(position));
                        // The list shows 1..20, so position + 1 is the number the user saw.
                        // signalCodeSet receives that number along with the bit array, and the
                        // array is then written back as two hex digits.
                        int[] signalCodeA = MathUtil.hex2BinaryInt(channelData.getByte14());
                        KDHMath.signalCodeSet(position + 1, signalCodeA);
                        channelData.setByte14(MathUtil.binaryInt2Hex(signalCodeA, 2));

                        break;
                    case R.id.tv_A_step_freq://步进频率
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The position in InterphoneUtil.stepFreqs is stored directly as byte03.
                        channelData2.setByte03(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_B_freq_diff_d://亚音
                        // The B cases repeat the A ones on 0x8020 and 0x8030.
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        int[] bDiff = Objects.requireNonNull(MathUtil.hex2BinaryInt(channelData_b.getByte14()));
                        bDiff[5] = position == 1 ? 1 : 0;
                        bDiff[6] = position == 2 ? 1 : 0;
                        channelData_b.setByte14(MathUtil.binaryInt2Hex(bDiff, 2));
                        break;
                    case R.id.tv_B_mute_way://静噪方式
                        mTv_B_MuteWay.setText(datas.get(position));
                        channelData2_b.setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_power://功率
                        mTv_B_Power.setText(datas.get(position));
                        channelData2_b.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_pttid://发射前/发射时/结束时
                        mTv_B_Pttid.setText(datas.get(position));
                        channelData_b.setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_signal_code://信令编码
                        mTv_B_SignalCode.setText(datas.get(position));
                        int[] signalCodeB = MathUtil.hex2BinaryInt(channelData_b.getByte14());
                        KDHMath.signalCodeSet(position + 1, signalCodeB);
                        channelData_b.setByte14(MathUtil.binaryInt2Hex(signalCodeB, 2));

                        break;
                    case R.id.tv_B_step_freq://步进频率
                        mTv_B_StepFreq.setText(datas.get(position));
                        channelData2_b.setByte03(MathUtil.decimal2Hex(position));
                        break;

                }
            }
        });
    }

    //FreqDiff过滤器
    class FreqDiffFilter implements InputFilter {
        /**
         * Returning null accepts the typed text, returning "" rejects it, and any other string
         * replaces it. Together with the text listener, this keeps the offset to at most three
         * integer digits and four decimals.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            String old = source.toString();
            String dst = dest.toString();
            // When both the typed text and the current text are non-empty, a letter typed into
            // text that starts with a digit is rejected. Once the text starts with a letter,
            // anything is accepted.
            if (!(Objects.equals(dst, "") || Objects.equals(old, ""))) {
                if (Character.isDigit(dst.charAt(0)) && Character.isLetter(old.charAt(0))) {
                    return "";
                }

                if (Character.isLetter(dst.charAt(0))) {
                    return null;
                }
            }

            // An empty source means a deletion, and returning "" keeps it a deletion.
            if (TextUtils.isEmpty(old)) {
                return "";
            }

            // A "." typed into an empty field becomes "0.".
            if (old.equals(".") && dst.length() == 0) {
                return "0.";
            }

            // A digit typed after a leading 0 with no point gets a point before it, so "0"
            // followed by "5" gives "0.5".
            if (dst.startsWith("0") && !dst.contains(".") && !old.equals(".")) {
                return "." + old;
            }

            // With a point present, i counts from the point to the end of the edit. In "1.234",
            // typing at the end gives i = 5 - 1 = 4, which is accepted and makes four decimals;
            // one more gives i = 5 and is rejected. A second "." is rejected here as well.
            if (dst.contains(".")) {
                int i = dend - dst.indexOf(".");
                if (i < 5 && !old.equals(".")) {
                    return null;
                } else {
                    return "";
                }
            } else {
                // Without a point, a fourth digit gets a point inserted before it, so "123"
                // followed by "4" gives "123.4".
                if (dst.length() == 3 && !old.equals(".")) {
                    return "." + old;
                }
            }
            return null;
        }

    }

    /**
     * 点击事件
     */
    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // editView is saved before the list is built so that onItemClick can route the chosen
            // item. datas is cleared so that labels from an earlier picker do not remain.
            editView = view;
            datas.clear();
            switch (view.getId()) {
                case R.id.iv_A_receive_mute://静音
                case R.id.iv_B_receive_mute:
                case R.id.iv_A_transmit_mute://发送
                case R.id.iv_B_transmit_mute:
                    // Mute pickers show getMuteList directly and leave datas empty.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d://亚音
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_mute_way://静噪方式
                case R.id.tv_B_mute_way:
                    datas.clear();
                    datas.add(getString(R.string.channel_mute_way_0));
                    datas.add(getString(R.string.channel_mute_way_2));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power://功率
                case R.id.tv_B_power:
                    datas.clear();
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.low_power));
                    datas.add(getString(R.string.mid_power));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_pttid://发射前/发射时/结束时
                case R.id.tv_B_pttid:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add(getString(R.string.down));
                    datas.add(getString(R.string.loosen));
                    datas.add(getString(R.string.both));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code://信令编码
                case R.id.tv_B_signal_code:
                    // Twenty choices labelled 1..20. onItemClick passes position + 1 to
                    // signalCodeSet.
                    for (int i = 0; i < 20; i++)
                        datas.add(String.valueOf(i + 1));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq://步进频率
                case R.id.tv_B_step_freq:
                    // Step labels come from InterphoneUtil.stepFreqs, and each label's index is
                    // the value stored in byte03.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;

                default:
                    break;
            }
        }
    }

    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isOpen) {
            // A uses 0x8010 and B uses 0x8030. If either bean or any decoded bit array is missing,
            // nothing changes, even for the other channel's switch.
            DataByteBean channelData = Variables.channelDataMap.get(0x8010);
            DataByteBean channelData2 = Variables.channelDataMap.get(0x8030);
            if (channelData == null || channelData2 == null) {
                return;
            }
            // Both byte01 arrays are decoded on every change, but only the array for the switched
            // channel is written back.
            int[] temp = MathUtil.hex2BinaryInt(channelData.getByte01());
            int[] temp_b = MathUtil.hex2BinaryInt(channelData2.getByte01());

            int[] temp01_a = MathUtil.hex2BinaryInt(channelData.getByte11());

            int[] temp01_b = MathUtil.hex2BinaryInt(channelData2.getByte11());


            if (temp == null || temp_b == null || temp01_a == null || temp01_b == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.sbtn_A_wn:
                    // The new bit comes from the switch's isChecked rather than from isOpen. The
                    // other bits of byte01 are kept when the array is re-encoded to two hex
                    // digits.
                    temp[6] = mSbtn_A_WN.isChecked() ? 1 : 0;
                    channelData.setByte01(MathUtil.binaryInt2Hex(temp, 2));
                    break;

                case R.id.sbtn_B_wn:
                    temp_b[6] = mSbtn_B_WN.isChecked() ? 1 : 0;
                    channelData2.setByte01(MathUtil.binaryInt2Hex(temp_b, 2));
                    break;
                case R.id.sbtn_A_freq_hopping:
                    // Bit 0 of byte01 holds the hopping flag, and bit 6 is left as it was.
                    temp[0] = mSbtn_A_FreqHopping.isChecked() ? 1 : 0;
                    channelData.setByte01(MathUtil.binaryInt2Hex(temp, 2));
                    break;

                case R.id.sbtn_B_freq_hopping:
                    temp_b[0] = mSbtn_B_FreqHopping.isChecked() ? 1 : 0;
                    channelData2.setByte01(MathUtil.binaryInt2Hex(temp_b, 2));
                    break;
                // Any other switch, including the band switches, leaves the bytes as they are.
                default:
                    break;
            }
        }
    }


}

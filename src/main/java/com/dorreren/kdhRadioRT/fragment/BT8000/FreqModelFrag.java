/*
 * Edits the settings of two channel slots, A and B, by translating between on-screen fields and
 * the hex-string bytes in the shared Variables.channelDataMap. Key 32768 holds A's frequency
 * digits and tone bytes and 32784 holds A's option bytes; 32800 and 32816 hold the same for B.
 * onCreateView builds the view once, wires views, dialog and listeners, then setData decodes the
 * stored bytes into the widgets. From then on, text listeners check each typed frequency, offset
 * and tone and write digits back only when the checks pass, while dialog picks and band switches
 * rewrite single bits or hex digits. isRightData lets the caller confirm that the editable fields
 * are free of errors before the map is used.
 */
package com.dorreren.kdhRadioRT.fragment.BT8000;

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
 * Keeps no copy of channel data: every read and write goes straight to the beans in
 * Variables.channelDataMap, so an edit made here lands in the same bean objects any other code
 * fetches from that map.
 */
public class FreqModelFrag extends Fragment {

    /**
     * Editable fields. The frequency, offset and four tone fields are the only ones isRightData
     * checks. The TextViews below show values picked from the dialog.
     */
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
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_Power;
    private TextView mTv_B_Encryption;
    private TextView mTv_B_Scramble;
    private SwitchButton mSbtn_A_FreqBand;
    /**
     * The view last clicked. OnClickListener stores it before filling the dialog, and the dialog's
     * item handler switches on its id to learn which setting the chosen row belongs to.
     */
    private View editView;
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private IconEditClearView mTv_B_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private SwitchButton mSbtn_B_FreqBand;
    private SwitchButton mSbtn_A_Band;
    private SwitchButton mSbtn_B_Band;
    private ListViewDialog mDialog;
    /**
     * Options shown for non-tone picks. onItemClick reads datas.get(position), so it must still
     * hold the list OnClickListener built for that same click.
     */
    private ArrayList<String> datas;
    /**
     * Root view, kept across onCreateView calls so that setup runs only once for each fragment
     * instance.
     */
    private View inflate;

    /**
     * 数据是否正确
     */
    public boolean isRightData(){
        // Clearing focus first lets each field's focus-loss handler run on the current text before
        // the error flags below are read.
        clearInputFocus();
        // True only when none of the eight editable fields holds an error. Dialog-chosen values
        // are not checked here because they come from fixed lists.
        return !mEt_A_Freq.isHasError()&&
                !mEt_A_FreqDiff.isHasError()&&
                !mTv_A_ReceiveMute.isHasError()&&
                !mTv_A_TransmitMute.isHasError()&&
                !mEt_B_Freq.isHasError()&&
                !mEt_B_FreqDiff.isHasError()&&
                !mTv_B_ReceiveMute.isHasError()&&
                !mTv_B_TransmitMute.isHasError();
    }

    /**
     * Lists the same eight fields as isRightData. A field added there needs adding here too, or
     * its focus-loss handling will not run before the check.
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

        // The inflated view is cached. When the view is created again, the fragment reuses it with
        // its listeners and shown values, and the setup below does not run again.
        if(inflate==null){
            // Inflated without a parent. The returned view is attached by the fragment's
            // container.
            inflate = inflater.inflate(R.layout.frag_freq_bt8000, null);
            // initUI must come first because initListener and setData use the view fields it
            // assigns.
            initUI();
            initDialog();
            initListener();
            // Runs last, so the decimal limits, input filters and autocomplete lists are already
            // set on the widgets when the stored values are written into them.
            setData(); // 设置UI数据
        }
        return inflate;
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // A FreqData
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone point cannot be parsed. It gets the range message built
                // from the VHF limits, and nothing is written to the map.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Called on focus loss. isRightData also forces this through clearInputFocus.
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }

            // Checks a parsed frequency, then stores it. The range check comes first, and the band
            // byte is set as soon as the value is in range. The eight digits are stored only if
            // the 0.00005 step check also passes, so a step error can leave a new band byte beside
            // old digits.
            private void notEmpty(String input) {
                /**
                 * 根据频率范围进行格式校验
                 */
                double aFreq = KDHMath.DoubleValue(input);
                // An empty string from outOfRangeText means the value is in range. Any other string
                // is the message shown to the user.
                String rangeTip = DeviceUtil.outOfRangeText(aFreq);
                if (!TextUtils.equals("", rangeTip)) {
                    mEt_A_Freq.setErrorInfo(DeviceUtil.outOfRangeText(aFreq));
                } else {
                    // Sets the band byte in A's option bean (key 32784) to 0 for the VHF range or
                    // 1 for the UHF range. VHF is tested first, and a value outside both leaves
                    // the byte as it was.
                    if(aFreq>=Variables.freqScopeVhfMin&&aFreq<=Variables.freqScopeVhfMax){
                        Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(0));
                    }else if(aFreq>=Variables.freqScopeUhfMin&&aFreq<=Variables.freqScopeUhfMax) {
                        Variables.channelDataMap.get(32784).setByte02(MathUtil.decimal2Hex(1));
                    }
                    // 频率须为 0.00005 的整数倍
                    if (InterphoneUtil.getDouble(aFreq * 100000) % 5.0 != 0) {
                        // Reached when the frequency times 100000 is not a multiple of 5. For
                        // example, 438.50001 gives 43850001 with remainder 1, while 438.50005
                        // gives 43850005 and passes. The product goes through getDouble before the
                        // remainder is taken.
                        mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    }else {
                        // Formats to exactly three integer and five decimal digits and drops the
                        // point, so 438.5 becomes "438.50000" and then "43850000". Locale.US
                        // symbols keep the separator a '.', so replace removes it whatever the
                        // device locale.
                        char[] chars = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aFreq).replace(".", "").toCharArray();
                        // Each digit is stored as its own byte in A's data bean (key 32768),
                        // written as "0" plus the digit. 438.5 yields byte00..byte07 = 04 03 08 05
                        // 00 00 00 00, and setData rebuilds the text by reading those bytes back
                        // in the same order.
                        Variables.channelDataMap.get(32768).setByte07("0"+String.valueOf(chars[7]));
                        Variables.channelDataMap.get(32768).setByte06("0"+String.valueOf(chars[6]));
                        Variables.channelDataMap.get(32768).setByte05("0"+String.valueOf(chars[5]));
                        Variables.channelDataMap.get(32768).setByte04("0"+String.valueOf(chars[4]));
                        Variables.channelDataMap.get(32768).setByte03("0"+String.valueOf(chars[3]));
                        Variables.channelDataMap.get(32768).setByte02("0"+String.valueOf(chars[2]));
                        Variables.channelDataMap.get(32768).setByte01("0"+String.valueOf(chars[1]));
                        Variables.channelDataMap.get(32768).setByte00("0"+String.valueOf(chars[0]));


                        // The error is cleared only on this path, after all eight digits have been
                        // stored.
                        mEt_A_Freq.clearError();
                    }
                }
            }
        });

        // The offset field follows the frequency field's pattern. It accepts 0 to 99.95 in steps
        // of 0.0005 and stores six digits in A's option bean (key 32784).
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
                }
            }

            private void notEmpty(CharSequence s) {
                Double freqDiff = KDHMath.DoubleValue(s.toString());
                // Both bounds are inclusive. Anything outside them falls through to the range
                // message in the else branch.
                if (freqDiff >= 0 && freqDiff <= 99.95) {
                    // 保留4位小数 0.0001 * 5
                    if (InterphoneUtil.getDouble(freqDiff * 10000) % 5 != 0) {
                        // Rejects values off the 0.0005 grid. 5.0005 times 10000 is 50005, which
                        // divides by 5, while 5.0001 gives 50001 and lands here.
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        // Two integer and four decimal digits with the point removed, so 5.0005
                        // becomes "05.0005" and then "050005". The text is parsed again here,
                        // giving the same value as freqDiff.
                        char[] diffChars = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();

                        // byte04 is forced to 00 and byte05..byte10 take the six digits, so 5.0005
                        // stores 00 05 00 00 00 05. setData reads byte05..byte10 back in this
                        // order.
                        Variables.channelDataMap.get(32784).setByte04("00");
                        Variables.channelDataMap.get(32784).setByte05("0"+String.valueOf(diffChars[0]));
                        Variables.channelDataMap.get(32784).setByte06("0"+String.valueOf(diffChars[1]));
                        Variables.channelDataMap.get(32784).setByte07("0"+String.valueOf(diffChars[2]));
                        Variables.channelDataMap.get(32784).setByte08("0"+String.valueOf(diffChars[3]));
                        Variables.channelDataMap.get(32784).setByte09("0"+String.valueOf(diffChars[4]));
                        Variables.channelDataMap.get(32784).setByte10("0"+String.valueOf(diffChars[5]));

                        mEt_A_FreqDiff.setErrorInfo("");
                    }
                } else {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }
        });

        // B FreqData
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            // Same rules as A's frequency field. The band byte goes to B's option bean (key 32816)
            // and the digits to B's data bean (key 32800).
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String input) {
                /**
                 * 根据频率范围进行格式校验
                 */
                double aFreq = KDHMath.DoubleValue(input);
                String rangeTip = DeviceUtil.outOfRangeText(aFreq);
                if (!TextUtils.equals("", rangeTip)) {
                    mEt_B_Freq.setErrorInfo(DeviceUtil.outOfRangeText(aFreq));
                } else {
                    // Same band choice as channel A, written to bean 32816: 0 for VHF, 1 for UHF,
                    // unchanged otherwise.
                    if(aFreq>=Variables.freqScopeVhfMin&&aFreq<=Variables.freqScopeVhfMax){
                        Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(0));
                    }else if(aFreq>=Variables.freqScopeUhfMin&&aFreq<=Variables.freqScopeUhfMax) {
                        Variables.channelDataMap.get(32816).setByte02(MathUtil.decimal2Hex(1));
                    }
                    // 频率须为 0.00005 的整数倍
                    if (InterphoneUtil.getDouble(aFreq * 100000) % 5.0 != 0) {
                        mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    }else {
                        char[] chars = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aFreq).replace(".", "").toCharArray();

                        // The digits are written from byte07 down to byte00, but each goes to the
                        // same position as in channel A, so the order of these calls has no
                        // effect.
                        Variables.channelDataMap.get(32800).setByte07("0"+String.valueOf(chars[7]));
                        Variables.channelDataMap.get(32800).setByte06("0"+String.valueOf(chars[6]));
                        Variables.channelDataMap.get(32800).setByte05("0"+String.valueOf(chars[5]));
                        Variables.channelDataMap.get(32800).setByte04("0"+String.valueOf(chars[4]));
                        Variables.channelDataMap.get(32800).setByte03("0"+String.valueOf(chars[3]));
                        Variables.channelDataMap.get(32800).setByte02("0"+String.valueOf(chars[2]));
                        Variables.channelDataMap.get(32800).setByte01("0"+String.valueOf(chars[1]));
                        Variables.channelDataMap.get(32800).setByte00("0"+String.valueOf(chars[0]));

                        mEt_B_Freq.clearError();
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }
        });

        // Mirror of A's offset field, with its six digits written to B's option bean (key 32816).
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 6);
                }
            }

            private void notEmpty(CharSequence s) {
                Double freqDiff = KDHMath.DoubleValue(s.toString());
                if (freqDiff >= 0 && freqDiff <= 99.95) {
                    // 保留4位小数 0.0001 * 5
                    if (InterphoneUtil.getDouble(freqDiff * 10000) % 5 != 0) {
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    } else {
                        char[] diffChars = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US)).format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                        // Same layout as channel A: byte04 forced to 00, then one digit in each of
                        // byte05..byte10.
                        Variables.channelDataMap.get(32816).setByte04("00");
                        Variables.channelDataMap.get(32816).setByte05("0"+String.valueOf(diffChars[0]));
                        Variables.channelDataMap.get(32816).setByte06("0"+String.valueOf(diffChars[1]));
                        Variables.channelDataMap.get(32816).setByte07("0"+String.valueOf(diffChars[2]));
                        Variables.channelDataMap.get(32816).setByte08("0"+String.valueOf(diffChars[3]));
                        Variables.channelDataMap.get(32816).setByte09("0"+String.valueOf(diffChars[4]));
                        Variables.channelDataMap.get(32816).setByte10("0"+String.valueOf(diffChars[5]));

                        mEt_B_FreqDiff.setErrorInfo("");
                    }
                } else {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }
        });
        //A Option
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            // A's receive tone is stored in byte08 and byte09 of data bean 32768. The transmit
            // field below uses byte10 and byte11 of the same bean and parses input the same way.
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Looked up on every text change, so the writes below go to whichever bean the map
                // holds at that moment.
                DataByteBean aDataByteBean = Variables.channelDataMap.get(32768);
                // Branch order matters. Text that starts with "D" and ends with "N" or "I" is
                // handled by the conversion branch before the digit test runs, and text matching
                // no branch gets the range error.
                if (TextUtils.isEmpty(s)) {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    // 模拟亚音转换
                    String input = InterphoneUtil.matchSimulateMute(s.toString());
                    // The field is rewritten with the converted form only when the typed text is
                    // not already a tone-list entry, so a listed entry keeps its own text. Either
                    // way, parsing uses the converted form.
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_A_ReceiveMute.setInputInfo(input);
                    }
                    mTv_A_ReceiveMute.clearError();
                    // parseDecimalMute's first two characters go to byte08 and the rest to byte09.
                    // setData joins the same two bytes again for parseHexMute to display.
                    String decimalMute = InterphoneUtil.parseDecimalMute(input);
                    // byte08
                    aDataByteBean.setByte08(decimalMute.substring(0, 2));
                    // byte09
                    aDataByteBean.setByte09(decimalMute.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    // Text that starts with a digit but is not a valid number is treated as 0.0,
                    // then checked against the MUTE_SCOPE bounds like any other value.
                    Double sub_audio = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (sub_audio >= Constants.MUTE_SCOPE_MIN && sub_audio <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_ReceiveMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        // byte08
                        aDataByteBean.setByte08(decimalMute.substring(0, 2));
                        // byte09
                        aDataByteBean.setByte09(decimalMute.substring(2));
                    } else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    // OFF is stored as two zero bytes. The comparison is case-sensitive, so "off"
                    // reaches the range error below.
                    mTv_A_ReceiveMute.clearError();
                    aDataByteBean.setByte08("00");
                    aDataByteBean.setByte09("00");
                } else {
                    // Anything else, such as a leading letter that is not the "D" form or "OFF",
                    // is reported as out of range and leaves the bytes unchanged.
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

        //B Option
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            // B's receive tone uses the same branches as A's, writing byte08 and byte09 of data
            // bean 32800.
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean bDataByteBean = Variables.channelDataMap.get(32800);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    // 模拟亚音转换
                    String input = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_B_ReceiveMute.setInputInfo(input);
                    }
                    mTv_B_ReceiveMute.clearError();
                    String decimalMute = InterphoneUtil.parseDecimalMute(input);
                    // byte08
                    bDataByteBean.setByte08(decimalMute.substring(0, 2));
                    // byte09
                    bDataByteBean.setByte09(decimalMute.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    Double sub_audio = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (sub_audio >= Constants.MUTE_SCOPE_MIN && sub_audio <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_ReceiveMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());

                        // byte08
                        bDataByteBean.setByte08(decimalMute.substring(0, 2));
                        // byte09
                        bDataByteBean.setByte09(decimalMute.substring(2));
                    } else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_B_ReceiveMute.clearError();
                    bDataByteBean.setByte08("00");
                    bDataByteBean.setByte09("00");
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
        //A Option
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            // A's transmit tone uses the same branches as the receive tone, storing into byte10
            // and byte11 of data bean 32768.
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean aDataByteBean = Variables.channelDataMap.get(32768);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    // 模拟亚音转换
                    String input = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_A_TransmitMute.setInputInfo(input);
                    }
                    mTv_A_TransmitMute.clearError();
                    String decimalMute = InterphoneUtil.parseDecimalMute(input);
                    // byte10
                    aDataByteBean.setByte10(decimalMute.substring(0, 2));
                    // byte11
                    aDataByteBean.setByte11(decimalMute.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    Double sub_audio = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (sub_audio >= Constants.MUTE_SCOPE_MIN && sub_audio <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_TransmitMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        // byte10
                        aDataByteBean.setByte10(decimalMute.substring(0, 2));
                        // byte11
                        aDataByteBean.setByte11(decimalMute.substring(2));
                    } else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_A_TransmitMute.clearError();
                    aDataByteBean.setByte10("00");
                    aDataByteBean.setByte11("00");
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

        //B Option
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            // B's transmit tone uses the same branches, storing into byte10 and byte11 of data
            // bean 32800.
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean bDataByteBean = Variables.channelDataMap.get(32800);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    // 模拟亚音转换
                    String input = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        mTv_B_TransmitMute.setInputInfo(input);
                    }
                    mTv_B_TransmitMute.clearError();
                    String decimalMute = InterphoneUtil.parseDecimalMute(input);
                    // byte10
                    bDataByteBean.setByte10(decimalMute.substring(0, 2));
                    // byte11
                    bDataByteBean.setByte11(decimalMute.substring(2));
                } else if (Character.isDigit(s.charAt(0))) {
                    Double sub_audio = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                    if (sub_audio >= Constants.MUTE_SCOPE_MIN && sub_audio <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_TransmitMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        // byte10
                        bDataByteBean.setByte10(decimalMute.substring(0, 2));
                        // byte11
                        bDataByteBean.setByte11(decimalMute.substring(2));
                    } else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    mTv_B_TransmitMute.clearError();
                    bDataByteBean.setByte10("00");
                    bDataByteBean.setByte11("00");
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
     * Decodes the four beans of channels A and B into the widgets, handling A and then B with
     * identical steps. It is public, so it can be called again to refresh the screen from the map.
     * Each byte is parsed as hex with Integer.parseInt, which throws NumberFormatException on text
     * that is not hex.
     */
    public void setData() {
        /**
         * Freq && Option
         * 頻率處理
         */
        DataByteBean aDataByteBean = Variables.channelDataMap.get(32768);
        DataByteBean aOptionByteBean = Variables.channelDataMap.get(32784);
        // Any nonzero band byte turns the switch on. The frequency listener writes 0 or 1 into
        // this byte.
        boolean aFreqBand = Integer.parseInt(aOptionByteBean.getByte02(), 16) != 0;
        mSbtn_A_FreqBand.setChecked(aFreqBand);
        // Rebuilds the text digit by digit: each byte is parsed as hex and appended as a decimal
        // number, so 04 03 08 05 00 00 00 00 becomes "438.50000". A byte above 09 would append two
        // characters and move the point.
        String aFreq = "" + Integer.parseInt(aDataByteBean.getByte00(), 16) +
                Integer.parseInt(aDataByteBean.getByte01(), 16) +
                Integer.parseInt(aDataByteBean.getByte02(), 16) + "." +
                Integer.parseInt(aDataByteBean.getByte03(), 16) +
                Integer.parseInt(aDataByteBean.getByte04(), 16) +
                Integer.parseInt(aDataByteBean.getByte05(), 16) +
                Integer.parseInt(aDataByteBean.getByte06(), 16) +
                Integer.parseInt(aDataByteBean.getByte07(), 16);

        Double KDH_aFreq = KDHMath.DoubleValue(aFreq);
        DecimalFormat format = new DecimalFormat("000.00000");
        // A stored frequency that DeviceUtil reports as out of range is shown as an empty field
        // instead of the number.
        if (TextUtils.equals("", DeviceUtil.outOfRangeText(KDH_aFreq))) {
            mEt_A_Freq.setInputInfo(aFreq);
        } else {
            mEt_A_Freq.setInputInfo("");
        }



        // Offset bytes 05..10 give text such as "05.0005". It is parsed and then formatted again
        // with two integer and four decimal places.
        String aFreqDiff = new DecimalFormat("00.0000")
                .format(KDHMath.DoubleValue("" +
                        Integer.parseInt(aOptionByteBean.getByte05(), 16) +
                                Integer.parseInt(aOptionByteBean.getByte06(), 16) +
                                "." +
                        Integer.parseInt(aOptionByteBean.getByte07(), 16) +
                                Integer.parseInt(aOptionByteBean.getByte08(), 16) +
                                Integer.parseInt(aOptionByteBean.getByte09(), 16) +
                                Integer.parseInt(aOptionByteBean.getByte10(), 16)));

        // A zero offset is shown as "0" rather than "00.0000".
        mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(aFreqDiff) == 0.0 ? "0" : aFreqDiff);
        // ReceiveMute
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(aDataByteBean.getByte08() + aDataByteBean.getByte09()));
        // TransmitMute
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(aDataByteBean.getByte10() + aDataByteBean.getByte11()));

        // 频差方向与信令码
        int[] aChannelDataChars = Objects.requireNonNull(MathUtil.hex2BinaryInt(aDataByteBean.getByte14()));
        // Indexes 3..0 of byte14 are joined as a binary number. The dialog stores the chosen
        // code's position there, so the code shown is that position plus 1, matching the list
        // 1..15 the dialog offers.
        String aBinaryString = "" + aChannelDataChars[3] + aChannelDataChars[2] + aChannelDataChars[1] + aChannelDataChars[0];
        // Index 4 shows + and index 5 shows -, tested in that order. The dialog writes the
        // direction's position (0 off, 1 +, 2 -) as byte14's first hex digit.
        if (aChannelDataChars[4] == 1) {
            mTv_A_FreqDiffD.setText("+");
        } else if (aChannelDataChars[5] == 1) {
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }
        // Position 0 shows as code 1, and the highest position the dialog stores, 14, shows as 15.
        mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(aBinaryString, 2) + 1));
        // StepFreq
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(aOptionByteBean.getByte03(), 16)));
        // 功率
        if (aOptionByteBean.getByte00().charAt(1) == '2') {
            // Power is read from the second hex digit of option byte00: '2' means low, '1' mid,
            // anything else high. The dialog's power pick sets bits 0..3 of this byte and its
            // scramble pick sets bits 4..7.
            mTv_A_Power.setText(getString(R.string.low_power));
        } else if (aOptionByteBean.getByte00().charAt(1) == '1') {
            mTv_A_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_A_Power.setText(getString(R.string.high_power));
        }
        // 扰码
        if (aOptionByteBean.getByte00().charAt(0) == '1') {
            // Scramble shows on only when byte00's first hex digit is exactly '1'.
            mTv_A_Scramble.setText(getString(R.string.on));
        } else {
            mTv_A_Scramble.setText(getString(R.string.off));
        }
        // 加密
        int[] aOptionByteChars = MathUtil.hex2BinaryInt(aOptionByteBean.getByte01());
        // Encryption is the pair at indexes 5 and 4 of option byte01: 00 off, 01 DCP1, 10 DCP2, 11
        // DCP3. This is the same coding the dialog writes for positions 0 to 3.
        if (aOptionByteChars[5] == 0) {
            if (aOptionByteChars[4] == 0) {
                mTv_A_Encryption.setText(getString(R.string.off));
            } else {
                mTv_A_Encryption.setText("DCP1");
            }
        } else {
            if (aOptionByteChars[4] == 0) {
                mTv_A_Encryption.setText("DCP2");
            } else {
                mTv_A_Encryption.setText("DCP3");
            }
        }
        // 带宽
        if (aOptionByteChars[6] == 0) {
            // The band switch mirrors index 6 of the same byte01 bits, which
            // OnSwitchBtnChangeListener writes back on toggle.
            mSbtn_A_Band.setChecked(false);
        } else {
            mSbtn_A_Band.setChecked(true);
        }


        // Channel B repeats the same decoding using beans 32800 for frequency and tones and 32816
        // for options.
        DataByteBean bDataByteBean = Variables.channelDataMap.get(32800);
        DataByteBean bOptionByteBean = Variables.channelDataMap.get(32816);
        boolean bFreqBand = Integer.parseInt(bOptionByteBean.getByte02(), 16) != 0;
        mSbtn_B_FreqBand.setChecked(bFreqBand);
        String bFreq = "" + Integer.parseInt(bDataByteBean.getByte00(), 16) +
                Integer.parseInt(bDataByteBean.getByte01(), 16) +
                Integer.parseInt(bDataByteBean.getByte02(), 16) + "." +
                Integer.parseInt(bDataByteBean.getByte03(), 16) +
                Integer.parseInt(bDataByteBean.getByte04(), 16) +
                Integer.parseInt(bDataByteBean.getByte05(), 16) +
                Integer.parseInt(bDataByteBean.getByte06(), 16) +
                Integer.parseInt(bDataByteBean.getByte07(), 16);

        Double KDH_bFreq = KDHMath.DoubleValue(bFreq);
        DecimalFormat CY_format = new DecimalFormat("000.00000");
        if (TextUtils.equals("", DeviceUtil.outOfRangeText(KDH_bFreq))) {
            mEt_B_Freq.setInputInfo(bFreq);
        } else {
            mEt_B_Freq.setInputInfo("");
        }

        String bFreqDiff = new DecimalFormat("00.0000")
                .format(KDHMath.DoubleValue("" +
                        Integer.parseInt(bOptionByteBean.getByte05(), 16) +
                        Integer.parseInt(bOptionByteBean.getByte06(), 16) +
                        "." +
                        Integer.parseInt(bOptionByteBean.getByte07(), 16) +
                        Integer.parseInt(bOptionByteBean.getByte08(), 16) +
                        Integer.parseInt(bOptionByteBean.getByte09(), 16) +
                        Integer.parseInt(bOptionByteBean.getByte10(), 16)));
        mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(bFreqDiff) == 0.0 ? "0" : bFreqDiff);

        // ReceiveMute
        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bDataByteBean.getByte08() + bDataByteBean.getByte09()));
        // TransmitMute
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bDataByteBean.getByte10() + bDataByteBean.getByte11()));
        // 频差方向与信令码
        int[] bChannelDataChars = Objects.requireNonNull(MathUtil.hex2BinaryInt(bDataByteBean.getByte14()));
        String bBinaryString = "" + bChannelDataChars[3] + bChannelDataChars[2] + bChannelDataChars[1] + bChannelDataChars[0];
        if (bChannelDataChars[4] == 1) {
            mTv_B_FreqDiffD.setText("+");
        } else if (bChannelDataChars[5] == 1) {
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }
        mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(bBinaryString, 2) + 1));
        // StepFreq
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(bOptionByteBean.getByte03(), 16)));
        // 功率
        if (bOptionByteBean.getByte00().charAt(1) == '2') {
            mTv_B_Power.setText(getString(R.string.low_power));
        } else if (bOptionByteBean.getByte00().charAt(1) == '1') {
            mTv_B_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_B_Power.setText(getString(R.string.high_power));
        }
        // 扰码
        if (bOptionByteBean.getByte00().charAt(0) == '1') {
            mTv_B_Scramble.setText(getString(R.string.on));
        } else {
            mTv_B_Scramble.setText(getString(R.string.off));
        }
        // 加密
        int[] boptionByteChars = MathUtil.hex2BinaryInt(bOptionByteBean.getByte01());
        if (boptionByteChars[5] == 0) {
            if (boptionByteChars[4] == 0) {
                mTv_B_Encryption.setText(getString(R.string.off));
            } else {
                mTv_B_Encryption.setText("DCP1");
            }
        } else {
            if (boptionByteChars[4] == 0) {
                mTv_B_Encryption.setText("DCP2");
            } else {
                mTv_B_Encryption.setText("DCP3");
            }
        }
        // 带宽
        if (boptionByteChars[6] == 0) {
            mSbtn_B_Band.setChecked(false);
        } else {
            mSbtn_B_Band.setChecked(true);
        }
    }

    /**
     * Looks up every view in the cached root, sets input limits and autocomplete lists, and
     * attaches the click and switch listeners. It also creates datas, which the click listener
     * fills later.
     */
    private void initUI() {
        datas = new ArrayList<>();
        // A FreqData
        mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band);
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);

        // A Option
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);
        mTv_A_Power = inflate.findViewById(R.id.tv_A_power);
        mTv_A_Encryption = inflate.findViewById(R.id.tv_A_encryption);
        mTv_A_Scramble = inflate.findViewById(R.id.tv_A_scramble);
        mSbtn_A_Band = inflate.findViewById(R.id.sbtn_A_band);

        // B FreqData
        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);

        // B Option
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
        mTv_B_Power = inflate.findViewById(R.id.tv_B_power);
        mTv_B_Encryption = inflate.findViewById(R.id.tv_B_encryption);
        mTv_B_Scramble = inflate.findViewById(R.id.tv_B_scramble);
        mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band);

        // 设置属性
        /**
         * A Freq & Option
         */
        mEt_A_Freq.setSeletionEnd();
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The offset fields take FreqDiffFilter instead of a decimal limit. The filter caps them
        // at four decimals, matching the six digits the listener stores.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

        /**
         * B Freq & Option
         */
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        /**
         * A Option
         */
        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // The autocomplete offers the same tone list the dialog shows, so a picked entry is found
        // by the contains check in the tone listeners and keeps its text.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        /**
         * B Option
         */
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // 设置点击事件
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        // Each tone icon opens the dialog for the field beside it. The listener tells them apart
        // only by view id.
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // The freq-band switches get the same switch listener as the band switches, but it has no
        // case for their ids, so toggling them writes nothing. The stored band follows the typed
        // frequency instead.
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
     * Creates one list dialog shared by every pick. Which setting a chosen row updates is decided
     * at selection time from editView, so it relies on OnClickListener having set editView for the
     * current click.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four beans are fetched before the switch, whichever case then runs.
                DataByteBean aDataByteBean = Variables.channelDataMap.get(32768);
                DataByteBean aOptionDataByteBean = Variables.channelDataMap.get(32784);
                DataByteBean bDataByteBean = Variables.channelDataMap.get(32800);
                DataByteBean bOptionDataByteBean = Variables.channelDataMap.get(32816);
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:
                        // Tone picks index directly into the tone list, not into datas, because
                        // that list is what OnClickListener gave the dialog for these ids.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        // A 接收静音
                        String decimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        // byte08
                        aDataByteBean.setByte08(decimalMute.substring(0, 2));
                        // byte09
                        aDataByteBean.setByte09(decimalMute.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        // A 发射静音
                        String decimalMute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        // byte10
                        aDataByteBean.setByte10(decimalMute1.substring(0, 2));
                        // byte11
                        aDataByteBean.setByte11(decimalMute1.substring(2));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        // B 接收静音
                        String decimalMute2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        // byte08
                        bDataByteBean.setByte08(decimalMute2.substring(0, 2));
                        // byte09
                        bDataByteBean.setByte09(decimalMute2.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        // B 发射静音
                        String decimalMute3 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        // byte10
                        bDataByteBean.setByte10(decimalMute3.substring(0, 2));
                        // byte11
                        bDataByteBean.setByte11(decimalMute3.substring(2));
                        break;
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // Replaces byte14's first hex digit with the position (0 off, 1 +, 2 -)
                        // and keeps the second, so "05" with + chosen becomes "15".
                        aDataByteBean.setByte14(position + aDataByteBean.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        // Keeps the first hex digit and writes the position as the second.
                        // Positions 0..14 fit in one hex digit, so code 12 is position 11 and
                        // gives "b", making "1b" if the first digit was 1.
                        aDataByteBean.setByte14(aDataByteBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step's position is stored in byte03 through decimal2Hex. setData
                        // parses it back and passes it to getStepFreqName.
                        aOptionDataByteBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(position));
                        // Power changes only bits 0..3 of option byte00 and keeps the rest, so the
                        // scramble bits in 4..7 survive this edit.
                        int[] aPowerOptionChars = MathUtil.hex2BinaryInt(aOptionDataByteBean.getByte00());
                        if (aPowerOptionChars == null) {
                            return;
                        }
                        // Positions follow the high, mid, low list built in OnClickListener: 0
                        // clears bits 0..3, 1 sets bit 0 alone, and 2 sets bit 1 alone.
                        switch (position) {
                            case 2:
                                // 低功率
                                aPowerOptionChars[0] = 0;
                                aPowerOptionChars[1] = 1;
                                aPowerOptionChars[2] = 0;
                                aPowerOptionChars[3] = 0;
                                break;
                            case 1:
                                // 中功率
                                aPowerOptionChars[0] = 1;
                                aPowerOptionChars[1] = 0;
                                aPowerOptionChars[2] = 0;
                                aPowerOptionChars[3] = 0;
                                break;
                            default:
                                // 高功率
                                aPowerOptionChars[0] = 0;
                                aPowerOptionChars[1] = 0;
                                aPowerOptionChars[2] = 0;
                                aPowerOptionChars[3] = 0;
                                break;
                        }
                        // A 功率
                        aOptionDataByteBean.setByte00(MathUtil.binaryInt2Hex(aPowerOptionChars, 2));
                        break;
                    case R.id.tv_A_encryption:
                        mTv_A_Encryption.setText(datas.get(position));
                        // Encryption changes only bits 4 and 5 of option byte01, leaving bit 6
                        // (band) and the other bits as stored.
                        int[] aEncryptionOptionChars = MathUtil.hex2BinaryInt(aOptionDataByteBean.getByte01());
                        if (aEncryptionOptionChars == null) {
                            return;
                        }
                        // Positions follow the off, DCP1, DCP2, DCP3 list, so bit 4 is the low bit
                        // of the position and bit 5 the high bit. Position 3 sets both.
                        switch (position) {
                            case 3:
                                // DCP3
                                aEncryptionOptionChars[4] = 1;
                                aEncryptionOptionChars[5] = 1;
                                break;
                            case 2:
                                // DCP2
                                aEncryptionOptionChars[4] = 0;
                                aEncryptionOptionChars[5] = 1;
                                break;
                            case 1:
                                // DCP1
                                aEncryptionOptionChars[4] = 1;
                                aEncryptionOptionChars[5] = 0;
                                break;
                            default:
                                // 关闭DCP
                                aEncryptionOptionChars[4] = 0;
                                aEncryptionOptionChars[5] = 0;
                                break;
                        }
                        aOptionDataByteBean.setByte01(MathUtil.binaryInt2Hex(aEncryptionOptionChars, 2));
                        break;
                    case R.id.tv_A_scramble:
                        mTv_A_Scramble.setText(datas.get(position));
                        // Scramble shares byte00 with power: it rewrites bits 4..7 and keeps bits
                        // 0..3.
                        int[] aScrambleOptionChars = MathUtil.hex2BinaryInt(aOptionDataByteBean.getByte00());
                        if (aScrambleOptionChars == null) {
                            return;
                        }
                        // Position 1 (on) sets bit 4 alone, and setData then shows on because
                        // byte00's first hex digit reads '1'.
                        switch (position) {
                            case 1:
                                // 打开扰码
                                aScrambleOptionChars[4] = 1;
                                aScrambleOptionChars[5] = 0;
                                aScrambleOptionChars[6] = 0;
                                aScrambleOptionChars[7] = 0;
                                break;
                            default:
                                // 关闭扰码
                                aScrambleOptionChars[4] = 0;
                                aScrambleOptionChars[5] = 0;
                                aScrambleOptionChars[6] = 0;
                                aScrambleOptionChars[7] = 0;
                                break;
                        }
                        aOptionDataByteBean.setByte00(MathUtil.binaryInt2Hex(aScrambleOptionChars, 2));
                        break;
                    // Channel B cases mirror A's, writing to beans 32800 and 32816.
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        bDataByteBean.setByte14(position + bDataByteBean.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        bDataByteBean.setByte14(bDataByteBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        bOptionDataByteBean.setByte03(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.tv_B_power:
                        // B 功率
                        mTv_B_Power.setText(datas.get(position));
                        int[] bPowerOptionChars = MathUtil.hex2BinaryInt(bOptionDataByteBean.getByte00());
                        if (bPowerOptionChars == null) {
                            return;
                        }
                        switch (position) {
                            case 2:
                                // 低功率
                                bPowerOptionChars[0] = 0;
                                bPowerOptionChars[1] = 1;
                                bPowerOptionChars[2] = 0;
                                bPowerOptionChars[3] = 0;
                                break;
                            case 1:
                                // 中功率
                                bPowerOptionChars[0] = 1;
                                bPowerOptionChars[1] = 0;
                                bPowerOptionChars[2] = 0;
                                bPowerOptionChars[3] = 0;
                                break;
                            default:
                                // 高功率
                                bPowerOptionChars[0] = 0;
                                bPowerOptionChars[1] = 0;
                                bPowerOptionChars[2] = 0;
                                bPowerOptionChars[3] = 0;
                                break;
                        }
                        bOptionDataByteBean.setByte00(MathUtil.binaryInt2Hex(bPowerOptionChars, 2));
                        break;
                    case R.id.tv_B_encryption:
                        mTv_B_Encryption.setText(datas.get(position));
                        int[] bEncryptionOptionChars = MathUtil.hex2BinaryInt(bOptionDataByteBean.getByte01());
                        if (bEncryptionOptionChars == null) {
                            return;
                        }
                        switch (position) {
                            case 3:
                                // DCP3
                                bEncryptionOptionChars[4] = 1;
                                bEncryptionOptionChars[5] = 1;
                                break;
                            case 2:
                                // DCP2
                                bEncryptionOptionChars[4] = 0;
                                bEncryptionOptionChars[5] = 1;
                                break;
                            case 1:
                                // DCP1
                                bEncryptionOptionChars[4] = 1;
                                bEncryptionOptionChars[5] = 0;
                                break;
                            default:
                                // 关闭DCP
                                bEncryptionOptionChars[4] = 0;
                                bEncryptionOptionChars[5] = 0;
                                break;
                        }
                        bOptionDataByteBean.setByte01(MathUtil.binaryInt2Hex(bEncryptionOptionChars, 2));
                        break;
                    case R.id.tv_B_scramble:
                        mTv_B_Scramble.setText(datas.get(position));
                        int[] bScrambleOptionChars = MathUtil.hex2BinaryInt(bOptionDataByteBean.getByte00());
                        if (bScrambleOptionChars == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                // 打开扰码
                                bScrambleOptionChars[4] = 1;
                                bScrambleOptionChars[5] = 0;
                                bScrambleOptionChars[6] = 0;
                                bScrambleOptionChars[7] = 0;
                                break;
                            default:
                                // 关闭扰码
                                bScrambleOptionChars[4] = 0;
                                bScrambleOptionChars[5] = 0;
                                bScrambleOptionChars[6] = 0;
                                bScrambleOptionChars[7] = 0;
                                break;
                        }
                        bOptionDataByteBean.setByte00(MathUtil.binaryInt2Hex(bScrambleOptionChars, 2));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Prepares the shared dialog for the clicked view. It records the view in editView and
     * rebuilds datas, so row positions seen by onItemClick map back to the options listed here.
     */
    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            editView = v;
            // Cleared on every click so options from an earlier pick never remain in the list.
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // Tone icons get the full tone list. datas stays empty for them because
                    // onItemClick reads that list directly.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;

                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    // The order fixes the stored value: off is 0, + is 1 and - is 2, and that
                    // position becomes byte14's first hex digit.
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Fifteen codes, 1..15, are stored as positions 0..14, so each fits in one hex
                    // digit.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // The order of stepFreqs defines the index stored in option byte03.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    // High, mid, low order gives positions 0, 1 and 2, which the power case turns
                    // into bits.
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.mid_power));
                    datas.add(getString(R.string.low_power));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_encryption:
                case R.id.tv_B_encryption:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add("DCP1");
                    datas.add("DCP2");
                    datas.add("DCP3");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_scramble:
                case R.id.tv_B_scramble:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    datas.add(getString(R.string.on));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    /**
     * Receives toggles from all four switches but acts only on the two band switches, setting bit
     * 6 of the matching option byte01.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            DataByteBean aOptionDataByteBean = Variables.channelDataMap.get(32784);
            DataByteBean bOptionDataByteBean = Variables.channelDataMap.get(32816);

            // Both channels' byte01 values are decoded on every toggle, and if either fails to
            // decode the update stops, even when the toggled switch belongs to the other channel.
            int[] aOptionChars = MathUtil.hex2BinaryInt(aOptionDataByteBean.getByte01());
            int[] bOptionChars = MathUtil.hex2BinaryInt(bOptionDataByteBean.getByte01());

            if (aOptionChars == null || bOptionChars == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.sbtn_A_band:
                    aOptionChars[6] = mSbtn_A_Band.isChecked() ? 1 : 0;
                    aOptionDataByteBean.setByte01(MathUtil.binaryInt2Hex(aOptionChars, 2));
                    break;
                case R.id.sbtn_B_band:
                    bOptionChars[6] = mSbtn_B_Band.isChecked() ? 1 : 0;
                    bOptionDataByteBean.setByte01(MathUtil.binaryInt2Hex(bOptionChars, 2));
                    break;
            }
        }
    }

    /**
     * Shapes offset typing to at most three integer digits and four decimals, inserting a point
     * where the next digit would not otherwise fit. Returning null keeps the typed text, "" drops
     * it, and any other value replaces it.
     */
    class FreqDiffFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String src = source.toString();
            String dstStr = dest.toString();

            // If the field already starts with a letter, the filter accepts anything. If it starts
            // with a digit, a typed letter is refused.
            if (!Objects.equals(dstStr, "") && !Objects.equals(src, "")) {
                if (Character.isDigit(dstStr.charAt(0)) && Character.isLetter(src.charAt(0))) {
                    return "";
                } else {
                    if (Character.isLetter(dstStr.charAt(0))) {
                        return null;
                    }
                }
            }

            // An empty source means a deletion, and returning "" lets it go through.
            if (TextUtils.isEmpty(src)) {
                return "";
            } else if (src.equals(".") && dest.toString().length() == 0) {
                // Typing a point into an empty field inserts "0." instead.
                return "0.";
            } else if (dest.toString().startsWith("0") && !dest.toString().contains(".") && !src.equals(".")) {
                // A leading 0 can only be followed by a point, so typing 5 after "0" gives "0.5".
                return "." + src;
            } else if (dest.toString().contains(".")) {
                // Refuses a second point and any fifth decimal. In "5.0000" the point is at 1 and
                // dend is 6, so 6 - 1 = 5 blocks the key. "5.000" gives 4 and lets the fourth
                // decimal in.
                if (dend - dest.toString().indexOf(".") >= 5 || src.equals(".")) {
                    return "";
                }
            } else if (dest.toString().length() == 3 && !src.equals(".")) {
                // After three integer digits a point is inserted, so "123" followed by 4 becomes
                // "123.4". Values above 99.95 are still refused by the listener's range check.
                return "." + src;
            }
            // No rule matched, so the typed text is kept as it is.
            return null;
        }
    }
}

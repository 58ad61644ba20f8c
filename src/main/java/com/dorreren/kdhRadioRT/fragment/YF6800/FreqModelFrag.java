/*
 * Edits two channel groups, A and B, by reading and writing the hex-string byte fields of four
 * DataByteBean blocks in the shared Variables.channelDataMap. Keys 0x8000 and 0x8010 hold group A,
 * and keys 0x8020 and 0x8030 hold group B. setData decodes those bytes into the inputs, labels and
 * switches. The text-change, focus, switch and dialog listeners then encode each valid edit
 * straight back into the same beans. Pickers share one ListViewDialog: the click listener records
 * the clicked view in editView and fills the choice list, and the dialog's item callback switches
 * on that view's id to decide which bytes to change. isRightData lets the host check the error
 * state of the eight text inputs before using the map.
 */
package com.dorreren.kdhRadioRT.fragment.YF6800;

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
 * Holds no channel data of its own. Every handler fetches its bean from Variables.channelDataMap
 * at the moment it runs, so the map must hold all four keys before the view is built or any
 * listener fires.
 */
public class FreqModelFrag extends Fragment {

    /**
     * Root view inflated once and kept, so onCreateView can return the same tree on later calls
     * without rebuilding it.
     */
    private View inflate;
    /**
     * Shared backing list for the picker dialog. OnClickListener refills it on each click, and
     * onItemClick reads the chosen label from it by position.
     */
    private ArrayList<String> datas;
    /**
     * Single dialog reused by every picker in both groups, with its item callback attached once in
     * initDialog.
     */
    private ListViewDialog mDialog;
    /**
     * View whose click last opened a picker. onItemClick switches on its id, so it must be set
     * before an item can be handled.
     */
    private View editView;

    // A group
    private SwitchButton mSbtn_A_FreqBand;
    /**
     * Group A frequency input; a valid value is written as eight one-digit bytes into block
     * 0x8000.
     */
    private IconEditClearView mEt_A_Freq;
    /**
     * Group A frequency difference input; a valid value is written as six one-digit bytes into
     * block 0x8010.
     */
    private IconEditClearView mEt_A_FreqDiff;
    /**
     * Receive and transmit mute inputs for group A, which write bytes 08-09 and 10-11 of block
     * 0x8000.
     */
    private IconEditClearView mTv_A_ReceiveMute;
    private IconEditClearView mTv_A_TransmitMute;
    /**
     * Picker label for the difference direction (off, + or -), which is stored in the high
     * character of byte14 of block 0x8000.
     */
    private TextView mTv_A_FreqDiffD;
    /**
     * Picker label for the signal code 1-15, which is stored as 0-14 in the low character of
     * byte14 of block 0x8000.
     */
    private TextView mTv_A_SignalCode;
    private TextView mTv_A_StepFreq;
    private TextView mTv_A_Power;
    private TextView mTv_A_Scramble;
    private SwitchButton mSbtn_A_Band;
    private SwitchButton mSbtn_A_Encryption;
    private SwitchButton mSbtn_A_Busylockout;

    // B group
    private SwitchButton mSbtn_B_FreqBand;
    /**
     * Group B mirrors group A field for field, but it targets block 0x8020 instead of 0x8000 and
     * block 0x8030 instead of 0x8010.
     */
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private IconEditClearView mTv_B_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_StepFreq;
    private TextView mTv_B_Power;
    private TextView mTv_B_Scramble;
    private SwitchButton mSbtn_B_Band;
    private SwitchButton mSbtn_B_Encryption;
    private SwitchButton mSbtn_B_Busylockout;


    /**
     * Clears focus first so that any focus-loss handling on the inputs, such as the isRepairZero
     * calls, runs before the error flags are read. Returns true only when none of the eight text
     * inputs reports an error. It does not look at the switches or picker labels, because those
     * cannot hold invalid text.
     */
    public boolean isRightData() {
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
     * Clears focus from the inner input view of each of the eight validated fields in turn, so
     * whichever one holds focus receives its focus-loss callback.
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

        // Setup runs only on the first call. Later calls return the cached tree unchanged, so
        // setData is not re-run here and a caller must invoke it to reload changed map contents.
        // The order matters: initUI binds the fields that initDialog, initListener and setData
        // use.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_freq_yf6800, null);
            initUI();
            initDialog();
            initListener();
            setData();
        }

        return inflate;
    }

    /**
     * Attaches the text and focus handlers for the four validated inputs of each group. Every
     * handler either sets an error on its field and returns, or writes the encoded value into the
     * map and clears the error. Invalid input therefore leaves the previously stored bytes in
     * place.
     */
    private void initListener() {

        //+++ A group
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence input, int start, int before, int count) {
                // An empty field or a lone "." cannot be parsed, so it is flagged with the VHF
                // range message and nothing is written.
                if (TextUtils.isEmpty(input) || TextUtils.equals(".", input)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                notEmpty(input.toString());
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss, passes this field with 5 to InterphoneUtil.isRepairZero. The
                    // 5 matches the five decimal places that setReservedDecimal allows for
                    // frequencies.
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }

            // Chooses the band from the range the value falls in, checks the step, and only then
            // writes the digits.
            private void notEmpty(String s) {
                Double freq = KDHMath.DoubleValue(s);
                // A value inside the VHF range sets byte02 of block 0x8010 to decimal2Hex(0), and
                // a value inside the UHF range sets it to decimal2Hex(1). This byte is written
                // before the step check below, so it changes even when the digits are later
                // rejected.
                if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(0x8010).setByte02(MathUtil.decimal2Hex(0));
                } else if (freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(0x8010).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    // Outside both ranges; the message only quotes the VHF limits.
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // 频率间隔
                if (InterphoneUtil.getDouble(freq * 100000d) % 5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    // The US symbols force "." as the separator, so the replace below always
                    // removes it. The pattern pads to three integer and five decimal digits, so
                    // the result is always eight digits for any value under 1000.
                    DecimalFormat decimalFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));// 将频率转成字符串
                    // For example, 145.5 formats as "145.50000" and becomes "14550000".
                    String mDistance = decimalFormat.format(freq).replace(".", "");
                    char[] chars = mDistance.toCharArray();

                    // Each digit goes into its own byte with a leading "0". For 145.5 the digits
                    // end as byte00 to byte07 = "01","04","05","05","00","00","00","00"; setData
                    // reverses this by parsing each byte as hex and joining the results.
                    Variables.channelDataMap.get(0x8000).setByte07("0" + String.valueOf(chars[7]));
                    Variables.channelDataMap.get(0x8000).setByte06("0" + String.valueOf(chars[6]));
                    Variables.channelDataMap.get(0x8000).setByte05("0" + String.valueOf(chars[5]));
                    Variables.channelDataMap.get(0x8000).setByte04("0" + String.valueOf(chars[4]));

                    Variables.channelDataMap.get(0x8000).setByte03("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(0x8000).setByte02("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(0x8000).setByte01("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(0x8000).setByte00("0" + String.valueOf(chars[0]));
                    mEt_A_Freq.clearError();
                }
            }
        });

        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence input, int start, int before, int count) {
                // Empty or lone "." is flagged with the range text; the stored bytes stay
                // unchanged.
                if (TextUtils.isEmpty(input) || TextUtils.equals(".", input)) {
                    mEt_A_FreqDiff.setErrorInfo("0-999.995");
                    return;
                } else {
                    notEmpty(input);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Passes 3 on focus loss, matching the three decimal places that
                    // FreqDiffFilter accepts for this field.
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 3);
                }
            }

            private void notEmpty(CharSequence input) {
                Double freqDifference = KDHMath.DoubleValue(input.toString());
                // Accepts 0 to 999.995 inclusive; anything outside gets the range text as its
                // error.
                if (freqDifference < 0 || freqDifference > 999.995) {
                    mEt_A_FreqDiff.setErrorInfo("0-999.995");
                    return;
                }
                // The difference must be a multiple of 0.005. For example, 12.345 × 1000 = 12345
                // passes, while 12.341 gives 12341 and is rejected.
                if (InterphoneUtil.getDouble(freqDifference * 1000) % 5 != 0) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05K_multiples));
                    return;
                }
                // Formats to three integer and three decimal digits, for example 12.345 to
                // "012.345" and then "012345". That gives six digits for any value allowed by the
                // range check.
                DecimalFormat decimalFormat = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));// 将频差转成字符串
                String infoHex = decimalFormat.format(KDHMath.DoubleValue(input.toString())).replace(".", "");
                char[] chars = infoHex.toCharArray();

                // Each digit goes into byte04 to byte09 of block 0x8010 in order, so 12.345 stores
                // "00","01","02","03","04","05". byte10 is always reset to "00".
                Variables.channelDataMap.get(0x8010).setByte04("0" + String.valueOf(chars[0]));
                Variables.channelDataMap.get(0x8010).setByte05("0" + String.valueOf(chars[1]));
                Variables.channelDataMap.get(0x8010).setByte06("0" + String.valueOf(chars[2]));
                Variables.channelDataMap.get(0x8010).setByte07("0" + String.valueOf(chars[3]));
                Variables.channelDataMap.get(0x8010).setByte08("0" + String.valueOf(chars[4]));
                Variables.channelDataMap.get(0x8010).setByte09("0" + String.valueOf(chars[5]));
                Variables.channelDataMap.get(0x8010).setByte10("00");
                // Success resets the error here by setting empty error text, where the frequency
                // handler calls clearError.
                mEt_A_FreqDiff.setErrorInfo("");
            }
        });

        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence input, int start, int before, int count) {
                // Receive mute for group A is stored in bytes 08 and 09 of block 0x8000.
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);
                // Empty text is flagged and nothing is written. The charAt(0) tests below rely on
                // this guard.
                if (TextUtils.isEmpty(input)) {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                // 首位是"D", 末位是"N"或"I" 则为亚音
                if (input.toString().startsWith("D") && (input.toString().endsWith("N") || input.toString().endsWith("I"))) {
                    String simulateMute = InterphoneUtil.matchSimulateMute(input.toString());
                    if (!InterphoneUtil.getMuteList().contains(input.toString())) {// 输入的亚音码不在亚音列表
                        mTv_A_ReceiveMute.setInputInfo(simulateMute);
                    }
                    mTv_A_ReceiveMute.clearError();
                    // parseDecimalMute turns the mute into a string that is split into two bytes:
                    // its first two characters go into byte08 and the rest into byte09.
                    simulateMute = InterphoneUtil.parseDecimalMute(simulateMute);
                    dataByteBean.setByte08(simulateMute.substring(0, 2));
                    dataByteBean.setByte09(simulateMute.substring(2));
                } else if (Character.isDigit(input.charAt(0))) { // 非"D"不是亚音码, 则为数字
                    // Double.valueOf throws on text it cannot parse, so this line depends on the
                    // decimal limit set in initUI to keep the text numeric.
                    Double number = Double.valueOf(input.toString());
                    if (number >= Constants.MUTE_SCOPE_MIN && number <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_ReceiveMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(input.toString());
                        dataByteBean.setByte08(decimalMute.substring(0, 2));
                        dataByteBean.setByte09(decimalMute.substring(2));
                    } else {
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(input.toString(), "OFF")) {
                    mTv_A_ReceiveMute.clearError();
                    dataByteBean.setByte08("00");
                    dataByteBean.setByte09("00");
                } else {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Passes 1 on focus loss, matching the single decimal place that
                    // setReservedDecimal allows for mute inputs.
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });

        // Same rules as the receive mute, but the result goes into bytes 10 and 11 of block
        // 0x8000.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence input, int start, int before, int count) {
                if (TextUtils.isEmpty(input)) {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                // Fetched after the empty check here; the receive handler fetches it before, which
                // makes no difference because neither path writes on empty input.
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);

                // 首位是"D", 末位是"N"或"I" 则为亚音
                if (input.toString().startsWith("D") && (input.toString().endsWith("N") || input.toString().endsWith("I"))) {
                    String simulateMute = InterphoneUtil.matchSimulateMute(input.toString());
                    if (!InterphoneUtil.getMuteList().contains(input.toString())) { // 输入的亚音码不在亚音列表
                        mTv_A_TransmitMute.setInputInfo(simulateMute);
                    }
                    mTv_A_TransmitMute.clearError();
                    simulateMute = InterphoneUtil.parseDecimalMute(simulateMute);
                    dataByteBean.setByte10(simulateMute.substring(0, 2));
                    dataByteBean.setByte11(simulateMute.substring(2));
                } else if (Character.isDigit(input.charAt(0))) { // 非"D"不是亚音码, 则为数字
                    Double number = Double.valueOf(input.toString());
                    if (number >= Constants.MUTE_SCOPE_MIN && number <= Constants.MUTE_SCOPE_MAX) {
                        mTv_A_TransmitMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(input.toString());
                        dataByteBean.setByte10(decimalMute.substring(0, 2));
                        dataByteBean.setByte11(decimalMute.substring(2));
                    } else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(input.toString(), "OFF")) {
                    mTv_A_TransmitMute.clearError();
                    dataByteBean.setByte10("00");
                    dataByteBean.setByte11("00");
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
        //---

        //+++ B group
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence input, int start, int before, int count) {
                if (TextUtils.isEmpty(input) || TextUtils.equals(".", input)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                notEmpty(input.toString());
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }

            private void notEmpty(String s) {
                Double freq = KDHMath.DoubleValue(s);
                if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) {
                    // Band choice for group B: byte02 of block 0x8030 is set the same way as
                    // byte02 of block 0x8010 for group A.
                    Variables.channelDataMap.get(0x8030).setByte02(MathUtil.decimal2Hex(0));
                } else if (freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(0x8030).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // 频率间隔
                if (InterphoneUtil.getDouble(freq * 100000d) % 5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));// 将频率转成字符串
                    String mDistance = decimalFormat.format(freq).replace(".", "");
                    char[] chars = mDistance.toCharArray();

                    // 0x8010 + 0x0010 is 0x8020, the group B main block. The digit layout is the
                    // same as for group A, for example 435.0 stores
                    // "04","03","05","00","00","00","00","00".
                    Variables.channelDataMap.get(0x8010 + 0x0010).setByte07("0" + String.valueOf(chars[7]));
                    Variables.channelDataMap.get(0x8010 + 0x0010).setByte06("0" + String.valueOf(chars[6]));
                    Variables.channelDataMap.get(0x8010 + 0x0010).setByte05("0" + String.valueOf(chars[5]));
                    Variables.channelDataMap.get(0x8010 + 0x0010).setByte04("0" + String.valueOf(chars[4]));

                    Variables.channelDataMap.get(0x8010 + 0x0010).setByte03("0" + String.valueOf(chars[3]));
                    Variables.channelDataMap.get(0x8010 + 0x0010).setByte02("0" + String.valueOf(chars[2]));
                    Variables.channelDataMap.get(0x8010 + 0x0010).setByte01("0" + String.valueOf(chars[1]));
                    Variables.channelDataMap.get(0x8010 + 0x0010).setByte00("0" + String.valueOf(chars[0]));
                    mEt_B_Freq.clearError();
                }
            }
        });

        // Group B frequency difference; same limits and encoding as group A, written to bytes
        // 04-10 of block 0x8030.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence input, int start, int before, int count) {
                if (TextUtils.isEmpty(input) || TextUtils.equals(".", input)) {
                    mEt_B_FreqDiff.setErrorInfo("0-999.995");
                    return;
                } else {
                    notEmpty(input);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 3);
                }
            }

            private void notEmpty(CharSequence input) {
                Double freqDifference = KDHMath.DoubleValue(input.toString());
                if (freqDifference < 0 || freqDifference > 999.995) {
                    mEt_B_FreqDiff.setErrorInfo("0-999.995");
                    return;
                }
                if (InterphoneUtil.getDouble(freqDifference * 1000) % 5 != 0) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05K_multiples));
                    return;
                }
                DecimalFormat decimalFormat = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));// 将频差转成字符串
                String infoHex = decimalFormat.format(KDHMath.DoubleValue(input.toString())).replace(".", "");
                char[] chars = infoHex.toCharArray();

                // Digits of the six-digit string go into byte04 to byte09 in order, and byte10 is
                // reset to "00".
                Variables.channelDataMap.get(0x8030).setByte04("0" + String.valueOf(chars[0]));
                Variables.channelDataMap.get(0x8030).setByte05("0" + String.valueOf(chars[1]));
                Variables.channelDataMap.get(0x8030).setByte06("0" + String.valueOf(chars[2]));
                Variables.channelDataMap.get(0x8030).setByte07("0" + String.valueOf(chars[3]));
                Variables.channelDataMap.get(0x8030).setByte08("0" + String.valueOf(chars[4]));
                Variables.channelDataMap.get(0x8030).setByte09("0" + String.valueOf(chars[5]));
                Variables.channelDataMap.get(0x8030).setByte10("00");
                mEt_B_FreqDiff.setErrorInfo("");
            }
        });

        // Group B receive mute; same parsing as group A, stored in bytes 08 and 09 of block
        // 0x8020.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence input, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8020);
                if (TextUtils.isEmpty(input)) {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                // 首位是"D", 末位是"N"或"I" 则为亚音
                if (input.toString().startsWith("D") && (input.toString().endsWith("N") || input.toString().endsWith("I"))) {
                    String simulateMute = InterphoneUtil.matchSimulateMute(input.toString());
                    if (!InterphoneUtil.getMuteList().contains(input.toString())) {// 输入的亚音码不在亚音列表
                        mTv_B_ReceiveMute.setInputInfo(simulateMute);
                    }
                    mTv_B_ReceiveMute.clearError();
                    simulateMute = InterphoneUtil.parseDecimalMute(simulateMute);
                    dataByteBean.setByte08(simulateMute.substring(0, 2));
                    dataByteBean.setByte09(simulateMute.substring(2));
                } else if (Character.isDigit(input.charAt(0))) { // 非"D"不是亚音码, 则为数字
                    Double number = Double.valueOf(input.toString());
                    if (number >= Constants.MUTE_SCOPE_MIN && number <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_ReceiveMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(input.toString());
                        dataByteBean.setByte08(decimalMute.substring(0, 2));
                        dataByteBean.setByte09(decimalMute.substring(2));
                    } else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(input.toString(), "OFF")) {
                    mTv_B_ReceiveMute.clearError();
                    dataByteBean.setByte08("00");
                    dataByteBean.setByte09("00");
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

        // Group B transmit mute; same parsing as group A, stored in bytes 10 and 11 of block
        // 0x8020.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence input, int start, int before, int count) {
                if (TextUtils.isEmpty(input)) {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8020);
                // 首位是"D", 末位是"N"或"I" 则为亚音
                if (input.toString().startsWith("D") && (input.toString().endsWith("N") || input.toString().endsWith("I"))) {
                    String simulateMute = InterphoneUtil.matchSimulateMute(input.toString());
                    if (!InterphoneUtil.getMuteList().contains(input.toString())) { // 输入的亚音码不在亚音列表
                        mTv_B_TransmitMute.setInputInfo(simulateMute);
                    }
                    mTv_B_TransmitMute.clearError();
                    simulateMute = InterphoneUtil.parseDecimalMute(simulateMute);
                    dataByteBean.setByte10(simulateMute.substring(0, 2));
                    dataByteBean.setByte11(simulateMute.substring(2));
                } else if (Character.isDigit(input.charAt(0))) { // 非"D"不是亚音码, 则为数字
                    Double number = Double.valueOf(input.toString());
                    if (number >= Constants.MUTE_SCOPE_MIN && number <= Constants.MUTE_SCOPE_MAX) {
                        mTv_B_TransmitMute.clearError();
                        String decimalMute = InterphoneUtil.parseDecimalMute(input.toString());
                        dataByteBean.setByte10(decimalMute.substring(0, 2));
                        dataByteBean.setByte11(decimalMute.substring(2));
                    } else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(input.toString(), "OFF")) {
                    mTv_B_TransmitMute.clearError();
                    dataByteBean.setByte10("00");
                    dataByteBean.setByte11("00");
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
        //---
    }

    /**
     * Reads all four blocks and fills every widget of both groups. It must run after initUI and
     * needs all four keys present in the map, since each get result is dereferenced directly. Hex
     * bytes are parsed with radix 16, so a byte that is not valid hex throws
     * NumberFormatException.
     */
    public void setData() {
        //+++ A group
        DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);// A区参数
        DataByteBean dataByteBean1 = Variables.channelDataMap.get(0x8000 + 0x0010);// A区新增参数

        // Any non-zero byte02 in the extra block turns the frequency band switch on; "00" turns it
        // off.
        boolean isWide = Integer.parseInt(dataByteBean1.getByte02(), 16) != 0;
        mSbtn_A_FreqBand.setChecked(isWide);

        // Rebuilds the frequency by parsing each byte as hex and joining the decimal results,
        // three digits before the point and five after. For example,
        // "01","04","05","05","00","00","00","00" gives "145.50000". This is the inverse of the
        // eight-digit encoding in the frequency handler.
        String infoHex = "" + Integer.parseInt(dataByteBean.getByte00(), 16)
                + Integer.parseInt(dataByteBean.getByte01(), 16)
                + Integer.parseInt(dataByteBean.getByte02(), 16)
                + "." + Integer.parseInt(dataByteBean.getByte03(), 16)
                + Integer.parseInt(dataByteBean.getByte04(), 16)
                + Integer.parseInt(dataByteBean.getByte05(), 16)
                + Integer.parseInt(dataByteBean.getByte06(), 16)
                + Integer.parseInt(dataByteBean.getByte07(), 16);

        DecimalFormat decimalFormat = new DecimalFormat("000.00000");
        Double info = KDHMath.DoubleValue(infoHex);
        // A value outside both the VHF and UHF ranges, such as an all-zero block giving 0.0, is
        // shown as an empty field instead of the decoded text.
        boolean isScope = (info >= Variables.freqScopeUhfMin && info <= Variables.freqScopeUhfMax) ||
                (info >= Variables.freqScopeVhfMin && info <= Variables.freqScopeVhfMax);
        mEt_A_Freq.setInputInfo(!isScope ? "" : infoHex);

        // Rebuilds the difference the same way from byte04 to byte09, for example
        // "00","01","02","03","04","05" giving "012.345". It then reformats it to three integer
        // and three decimal digits.
        infoHex = new DecimalFormat("000.000").format(
                KDHMath.DoubleValue("" + Integer.parseInt(dataByteBean1.getByte04(), 16)
                + Integer.parseInt(dataByteBean1.getByte05(), 16)
                + Integer.parseInt(dataByteBean1.getByte06(), 16)
                + "." + Integer.parseInt(dataByteBean1.getByte07(), 16)
                + Integer.parseInt(dataByteBean1.getByte08(), 16)
                + Integer.parseInt(dataByteBean1.getByte09(), 16)
        ));
        // A zero difference is shown as plain "0" instead of "000.000".
        mEt_A_FreqDiff.setInputInfo(KDHMath.DoubleValue(infoHex) == 0 ? "0" : infoHex);

        // The four hex characters of bytes 08+09 and of bytes 10+11 are joined and turned back
        // into display text by parseHexMute, the counterpart of parseDecimalMute in the handlers.
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09()));
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11()));

        // Any non-zero byte13 shows busy lockout as on; the switch handler writes only "01" or
        // "00".
        mSbtn_A_Busylockout.setChecked(Integer.parseInt(dataByteBean.getByte13(), 16) == 0 ? false : true);

        // byte14 packs the difference direction and the signal code. requireNonNull makes a null
        // result from hex2BinaryInt fail here instead of at the array reads.
        int[] dxe0 = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBean.getByte14()));
        // Element 4 is tested first, so when both elements are set the label shows "+".
        if (dxe0[4] == 1) { // 频差正端开启
            mTv_A_FreqDiffD.setText("+");
        } else if (dxe0[5] == 1) {      // 频差负端开启
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }

        // Elements 3 down to 0 form a binary number that is shown plus one. For example, 0,1,0,1
        // is 5 and is shown as 6, matching the 1-15 list, whose position becomes the low hex
        // character of byte14.
        infoHex = "" + dxe0[3] + dxe0[2] + dxe0[1] + dxe0[0];
        mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(infoHex, 2) + 1));
        // The second character of byte00 in the extra block selects the power: '2' is low, '1' is
        // mid, and any other character is high. These match positions 2, 1 and 0 of the power
        // picker list.
        if (dataByteBean1.getByte00().charAt(1) == '2') {
            mTv_A_Power.setText(getString(R.string.low_power));
        } else if (dataByteBean1.getByte00().charAt(1) == '1') {
            mTv_A_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_A_Power.setText(getString(R.string.high_power));
        }
        // The first character of byte00 is the scramble number. Any non-'0' character is appended
        // to the scramble label, and '0' shows off.
        if (dataByteBean1.getByte00().charAt(0) != '0') {
            mTv_A_Scramble.setText(getString(R.string.scramble) + String.valueOf(dataByteBean1.getByte00().charAt(0)));
        } else {
            mTv_A_Scramble.setText(getString(R.string.off));
        }
        // byte01 of the extra block holds flag bits. Encryption shows as on when either element 4
        // or 5 is set, while the switch handler writes only element 4. If hex2BinaryInt returns
        // null, both switches keep their current state.
        int[] ints = MathUtil.hex2BinaryInt(dataByteBean1.getByte01());
        if (ints != null) {
            if (ints[5] == 0 && ints[4] == 0) {// 0 0
                mSbtn_A_Encryption.setChecked(false);
            } else {
                mSbtn_A_Encryption.setChecked(true);
            }
            if (ints[6] == 0) {// 0
                mSbtn_A_Band.setChecked(false);
            } else { //1
                mSbtn_A_Band.setChecked(true);
            }
        }

        // byte03 is the step index, turned into its display name by getStepFreqName. The picker
        // stores the list position here.
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBean1.getByte03(), 16)));
        //---

        //+++ B group
        dataByteBean = Variables.channelDataMap.get(0x8020);// B区参数
        dataByteBean1 = Variables.channelDataMap.get(0x8030);// B区新增参数

        // Same band rule as group A: any non-zero byte02 in block 0x8030 turns the switch on.
        isWide = Integer.parseInt(dataByteBean1.getByte02(), 16) == 0 ? false : true;
        mSbtn_B_FreqBand.setChecked(isWide);

        // Same hex-per-digit frequency rebuild as group A, using block 0x8020.
        infoHex = "" + Integer.parseInt(dataByteBean.getByte00(), 16)
                + Integer.parseInt(dataByteBean.getByte01(), 16)
                + Integer.parseInt(dataByteBean.getByte02(), 16)
                + "." + Integer.parseInt(dataByteBean.getByte03(), 16)
                + Integer.parseInt(dataByteBean.getByte04(), 16)
                + Integer.parseInt(dataByteBean.getByte05(), 16)
                + Integer.parseInt(dataByteBean.getByte06(), 16)
                + Integer.parseInt(dataByteBean.getByte07(), 16);
        decimalFormat = new DecimalFormat("000.00000");
        info = KDHMath.DoubleValue(infoHex);
        isScope = (info >= Variables.freqScopeUhfMin && info <= Variables.freqScopeUhfMax) ||
                (info >= Variables.freqScopeVhfMin && info <= Variables.freqScopeVhfMax);
        mEt_B_Freq.setInputInfo(!isScope ? "" : infoHex);

        infoHex = new DecimalFormat("000.000").format(
                KDHMath.DoubleValue("" + Integer.parseInt(dataByteBean1.getByte04(), 16)
                + Integer.parseInt(dataByteBean1.getByte05(), 16)
                + Integer.parseInt(dataByteBean1.getByte06(), 16)
                + "." + Integer.parseInt(dataByteBean1.getByte07(), 16)
                + Integer.parseInt(dataByteBean1.getByte08(), 16)
                + Integer.parseInt(dataByteBean1.getByte09(), 16)
        ));
        mEt_B_FreqDiff.setInputInfo(KDHMath.DoubleValue(infoHex) == 0 ? "0" : infoHex);

        mTv_B_ReceiveMute.setInputInfo((InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09())));
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11()));

        mSbtn_B_Busylockout.setChecked(Integer.parseInt(dataByteBean.getByte13(), 16) == 0 ? false : true);

        // Same byte14 layout as group A; a null from hex2BinaryInt fails here via requireNonNull.
        int[] xe0 = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBean.getByte14()));
        if (xe0[4] == 1) { // 频差正端开启
            mTv_B_FreqDiffD.setText("+");
        } else if (xe0[5] == 1) {      // 频差负端开启
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }

        // Elements 3 down to 0 are read as binary and shown plus one, as for group A.
        infoHex = "" + xe0[3] + xe0[2] + xe0[1] + xe0[0];
        mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(infoHex, 2) + 1));
        // Same power and scramble characters of byte00 as group A, read from block 0x8030.
        if (dataByteBean1.getByte00().charAt(1) == '2') {
            mTv_B_Power.setText(getString(R.string.low_power));
        } else if (dataByteBean1.getByte00().charAt(1) == '1') {
            mTv_B_Power.setText(getString(R.string.mid_power));
        } else {
            mTv_B_Power.setText(getString(R.string.high_power));
        }
        if (dataByteBean1.getByte00().charAt(0) != '0') {
            mTv_B_Scramble.setText(getString(R.string.scramble) + String.valueOf(dataByteBean1.getByte00().charAt(0)));
        } else {
            mTv_B_Scramble.setText(getString(R.string.off));
        }
        // Group B flags come from byte01 of block 0x8030, with the same element positions for
        // encryption and band.
        ints = MathUtil.hex2BinaryInt(dataByteBean1.getByte01());
        if (ints != null) {
            if (ints[5] == 0 && ints[4] == 0) {// 0 0
                mSbtn_B_Encryption.setChecked(false);
            } else {
                mSbtn_B_Encryption.setChecked(true);
            }
            if (ints[6] == 0) {// 0
                mSbtn_B_Band.setChecked(false);
            } else { //1
                mSbtn_B_Band.setChecked(true);
            }
        }

        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBean1.getByte03(), 16)));
        //---
    }


    /**
     * Binds every widget from the cached root, sets input limits, and attaches click and switch
     * listeners. It must run before anything that reads these fields.
     */
    private void initUI() {
        // Created empty here and filled only when a picker is clicked.
        datas = new ArrayList<>();

        //+++ A group
        mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band);
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);
        mTv_A_Power = inflate.findViewById(R.id.tv_A_power);
        mTv_A_Scramble = inflate.findViewById(R.id.tv_A_scramble);
        mSbtn_A_Band = inflate.findViewById(R.id.sbtn_A_band);
        mSbtn_A_Encryption = inflate.findViewById(R.id.sbtn_A_encryption);
        mSbtn_A_Busylockout = inflate.findViewById(R.id.sbtn_A_busy_lockout);

        // B group
        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
        mTv_B_Power = inflate.findViewById(R.id.tv_B_power);
        mTv_B_Scramble = inflate.findViewById(R.id.tv_B_scramble);
        mSbtn_B_Band = inflate.findViewById(R.id.sbtn_B_band);
        mSbtn_B_Encryption = inflate.findViewById(R.id.sbtn_B_encryption);
        mSbtn_B_Busylockout = inflate.findViewById(R.id.sbtn_B_busy_lockout);
        //---

        //+++ A group
        mEt_A_Freq.setSeletionEnd();
        // Frequencies allow three integer and five decimal digits, matching the 000.00000
        // encoding.
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The difference field uses FreqDiffFilter instead of setReservedDecimal to limit it to
        // three integer and three decimal digits.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        //---
        //+++ B group
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());
        //---

        //+++ A group
        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        // Mute inputs allow three integer digits and one decimal. Only the group A mute fields get
        // the dropdown suggestions from the mute list; group B ones get only the digit limits.
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);

        // The icons beside the mute inputs open the mute list picker. The label views open the
        // other pickers. Each gets its own listener instance, but all share the fragment's
        // editView and datas.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // The frequency band switches get the shared switch listener too, but its switch has no
        // case for their ids, so toggling them changes no bytes.
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_A_Power.setOnClickListener(new OnClickListener());
        mTv_A_Scramble.setOnClickListener(new OnClickListener());
        mSbtn_A_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Encryption.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Busylockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        //---

        //+++ B group
        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mTv_B_Power.setOnClickListener(new OnClickListener());
        mTv_B_Scramble.setOnClickListener(new OnClickListener());
        mSbtn_B_Band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Encryption.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Busylockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        //---
    }

    /**
     * Builds the single picker dialog. Its item callback maps the chosen position back into the
     * beans, using editView to know which field opened it.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(0x8000);// A区参数
                DataByteBean channel = Variables.channelDataMap.get(0x8000 + 0x0010);// A区新增参数
                DataByteBean dataByteBeanB = Variables.channelDataMap.get(0x8020);// B区参数
                DataByteBean channelB = Variables.channelDataMap.get(0x8030);// B区新增参数
                String s;
                // editView is set by OnClickListener when a picker opens. Without a prior click
                // this would throw on null, and an id with no case is ignored.
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:
                        // Mute picks index the mute list directly instead of datas, which is not
                        // filled for mute clicks. The chosen entry is encoded with
                        // parseDecimalMute into the same two bytes the typed-input handler writes.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean.setByte08(s.substring(0, 2));
                        dataByteBean.setByte09(s.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean.setByte10(s.substring(0, 2));
                        dataByteBean.setByte11(s.substring(2));
                        break;
                    case R.id.tv_A_freq_diff_d:// +/-
                        // Position 0, 1 or 2 (off, + or -) becomes the first character of byte14,
                        // and the second character, the signal code, is kept. For example, byte14
                        // "05" with "-" chosen becomes "25".
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        dataByteBean.setByte14(position + dataByteBean.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        // Keeps the first character of byte14 and replaces the second with the
                        // position in hex. For example, choosing 12 (position 11) gives "b".
                        // Positions reach 14 at most, so the result stays one character.
                        dataByteBean.setByte14(dataByteBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_power:
                        mTv_A_Power.setText(datas.get(position));
                        // Power position 0, 1 or 2 (high, mid or low) replaces the second
                        // character of byte00 in the extra block, and the scramble character is
                        // kept.
                        channel.setByte00(channel.getByte00().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_scramble:
                        mTv_A_Scramble.setText(datas.get(position));
                        s = channel.getByte00().substring(1, 2);
                        // Scramble position 0-8 replaces the first character of byte00, and the
                        // power character saved in s is kept. For example, choosing scramble 3
                        // with power "1" gives "31".
                        channel.setByte00(Integer.toHexString(position) + s);
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step position is stored in byte03 through decimal2Hex, which setData
                        // parses back as hex for getStepFreqName.
                        channel.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    // Group B cases repeat the group A encodings on blocks 0x8020 and 0x8030.
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanB.setByte08(s.substring(0, 2));
                        dataByteBeanB.setByte09(s.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanB.setByte10(s.substring(0, 2));
                        dataByteBeanB.setByte11(s.substring(2));
                        break;
                    case R.id.tv_B_freq_diff_d:// +/-
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        dataByteBeanB.setByte14(position + dataByteBeanB.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        dataByteBeanB.setByte14(dataByteBeanB.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_power:
                        mTv_B_Power.setText(datas.get(position));
                        channelB.setByte00(channelB.getByte00().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_scramble:
                        mTv_B_Scramble.setText(datas.get(position));
                        s = channelB.getByte00().substring(1, 2);
                        channelB.setByte00(Integer.toHexString(position) + s);
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        channelB.setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }
        });
    }

    /*
    * 过滤"频率差"
    * */
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Decides what each typed chunk becomes in the difference field. Returning null keeps
            // the source as typed, returning "" drops it, and any other string replaces it. s1 is
            // the current text and s2 the incoming text.
            String s2 = source.toString();
            String s1 = dest.toString();
            // 以数字开头时不允许输入字母，以字母开头时不过滤
            if (!Objects.equals(s1, "") && !Objects.equals(s2, "")) {
                if (Character.isDigit(s1.charAt(0)) && Character.isLetter(s2.charAt(0))) {
                    return "";
                } else if (Character.isLetter(s1.charAt(0))) {
                    return null;
                }
            }
            // Returns "" for an empty source, as in a deletion, so the deletion goes ahead.
            if (TextUtils.isEmpty(s2)) {
                return "";
            }
            // A "." typed into an empty field becomes "0.".
            if (s2.equals(".") && s1.length() == 0) {
                return "0" + ".";
            }
            // After a leading "0" with no point yet, a digit gets a point put before it, so typing
            // 5 after "0" gives "0.5" and an entry like "05" cannot be formed.
            if (s1.startsWith("0") && !s1.contains(".") && !s2.equals(".")) {
                return "." + s2;
            }
            if (s1.contains(".")) {
                // With a point present, a second "." is refused, and so is input whose end
                // position is four or more past the point. For example, in "12.345" (point at 2)
                // typing at the end has dend 6, 6 - 2 = 4, so a fourth decimal is refused.
                if (dend - s1.indexOf(".") >= 4 || s2.equals(".")) {
                    return "";
                }
            } else {
                // Without a point, a fourth integer digit gets a point put before it, so typing 4
                // after "123" gives "123.4". This keeps at most three digits before the point.
                if (s1.length() == 3 && !s2.equals(".")) {
                    return "." + s2;
                }
            }
            // Returns null for everything not caught above, so the typed text is kept as is.
            return null;
        }
    }

    /**
     * Gets a picker ready. It records the clicked view for onItemClick and loads the choices whose
     * positions that callback decodes.
     */
    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Must be set before the list is loaded, since onItemClick relies on it to route the
            // chosen position.
            editView = v;
            // Cleared on every click, so datas never holds choices left from the last picker. The
            // mute case leaves it empty because it passes the mute list itself.
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute:
                case R.id.iv_A_transmit_mute:
                case R.id.iv_B_receive_mute:
                case R.id.iv_B_transmit_mute:
                    // The dialog gets the mute list itself, and onItemClick also indexes that
                    // list, so their positions agree.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                    // Order matters: positions 0, 1 and 2 are stored in byte14 as off, + and -,
                    // and setData maps them back the same way.
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                    // Fifteen entries, "1" to "15". Position 0-14 is stored as one hex character,
                    // and setData shows the stored value plus one.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_power:
                case R.id.tv_B_power:
                    datas.clear();
                    // High, mid, low order gives positions 0, 1, 2, matching the power characters
                    // that setData checks.
                    datas.add(getString(R.string.high_power));
                    datas.add(getString(R.string.mid_power));
                    datas.add(getString(R.string.low_power));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_scramble:
                case R.id.tv_B_scramble:
                    datas.clear();
                    datas.add(getString(R.string.off));
                    // Off plus scramble 1 to 8 makes nine entries, so the stored position 0-8 is a
                    // single hex digit.
                    for (int i = 1; i < 9; i++) {
                        datas.add(getString(R.string.scramble) + String.valueOf(i));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                    // Step names come from InterphoneUtil.stepFreqs, and the position is stored as
                    // the step index in byte03.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    /**
     * Writes switch states into the beans. Band and encryption are bits of byte01 in the extra
     * blocks; busy lockout is byte13 of the main blocks.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean ischecked) {
            // Both groups' flag bytes are read on every change, whichever switch fired.
            DataByteBean dataByteBeanA = Variables.channelDataMap.get(0x8000 + 0x0010);// 新增参数A
            DataByteBean dataByteBeanB = Variables.channelDataMap.get(0x8030);// 新增参数B
            int[] parameterA = MathUtil.hex2BinaryInt(dataByteBeanA.getByte01());
            int[] parameterB = MathUtil.hex2BinaryInt(dataByteBeanB.getByte01());

            // If either byte01 cannot be converted, the change is dropped for both groups,
            // including the busy lockout cases that do not use these arrays.
            if (parameterA == null || parameterB == null) return;

            switch (v.getId()) {
                case R.id.sbtn_A_band:
                    // Sets or clears element 6 only, keeps the other elements as read, and writes
                    // the array back as a two-character hex string.
                    parameterA[6] = mSbtn_A_Band.isChecked() ? 1 : 0;
                    dataByteBeanA.setByte01(MathUtil.binaryInt2Hex(parameterA, 2));
                    break;
                case R.id.sbtn_A_encryption:
                    // Writes only element 4, while setData treats encryption as on when element 4
                    // or 5 is set. A stored element 5 therefore keeps the switch showing on even
                    // after turning it off here.
                    parameterA[4] = mSbtn_A_Encryption.isChecked() ? 1 : 0;
                    dataByteBeanA.setByte01(MathUtil.binaryInt2Hex(parameterA, 2));
                    break;
                case R.id.sbtn_A_busy_lockout:
                    // Busy lockout is written as "01" or "00" into byte13 of the group A main
                    // block, the byte setData reads for this switch.
                    if (mSbtn_A_Busylockout.isChecked() ) {
                        Variables.channelDataMap.get(0x8000).setByte13("01");
                    } else {
                        Variables.channelDataMap.get(0x8000).setByte13("00");
                    }
                    break;
                case R.id.sbtn_B_band:
                    parameterB[6] = mSbtn_B_Band.isChecked() ? 1 : 0;
                    dataByteBeanB.setByte01(MathUtil.binaryInt2Hex(parameterB, 2));
                    break;
                case R.id.sbtn_B_encryption:
                    parameterB[4] = mSbtn_B_Encryption.isChecked() ? 1 : 0;
                    dataByteBeanB.setByte01(MathUtil.binaryInt2Hex(parameterB, 2));
                    break;
                case R.id.sbtn_B_busy_lockout:
                    if (mSbtn_B_Busylockout.isChecked() ) {
                        Variables.channelDataMap.get(0x8020).setByte13("01");
                    } else {
                        Variables.channelDataMap.get(0x8020).setByte13("00");
                    }
                    break;
            }
        }
    }
}

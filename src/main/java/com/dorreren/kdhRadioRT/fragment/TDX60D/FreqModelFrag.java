/*
 * Edits the frequency-mode settings of three channels, A, B and C, which are held as two-character
 * hex strings in the shared Variables.channelDataMap. Each channel uses a main entry (0x8000,
 * 0x8020, 0x8040) and a second entry sixteen higher (0x8010, 0x8030, 0x8050). onCreateView
 * inflates the layout once, then runs initUI, initDialog, initListener and setData in that order.
 * setData decodes the stored bytes into the controls. After that, text listeners, one shared list
 * dialog and one switch listener write each accepted edit straight back into the map. isRightData
 * lets a caller check the twelve typed inputs for errors before the map is used.
 */
package com.dorreren.kdhRadioRT.fragment.TDX60D;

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

// 频率和性能-频率模式-设置界面
public class FreqModelFrag extends Fragment {
    /**
     * Root view from the first inflation. onCreateView returns it on later calls instead of
     * inflating again, so every view field and listener below stays bound to this one tree.
     */
    private View inflate;
    /**
     * Each channel has four typed inputs whose error state isRightData reads. Channel A's controls
     * read and write map entries 0x8000 and 0x8010.
     */
    private IconEditClearView mEt_A_Freq, mEt_A_FreqDiff, mTv_A_ReceiveMute, mTv_A_TransmitMute;// A通道
    private TextView mTv_A_FreqDiffD, mTv_A_SignalCode, mTv_A_StepFreq;
    private SwitchButton mSbtn_A_BusyLockOut, mSbtn_A_Power, mSbtn_A_ChannelBandwidth, mSbtn_A_Encryption;
    /**
     * Channel B's controls read and write map entries 0x8020 and 0x8030.
     */
    private IconEditClearView mEt_B_Freq, mEt_B_FreqDiff, mTv_B_ReceiveMute, mTv_B_TransmitMute;// B通道
    private TextView mTv_B_FreqDiffD, mTv_B_SignalCode, mTv_B_StepFreq;
    private SwitchButton mSbtn_B_BusyLockOut, mSbtn_B_Power, mSbtn_B_ChannelBandwidth, mSbtn_B_Encryption;
    /**
     * Channel C's controls read and write map entries 0x8040 and 0x8050.
     */
    private IconEditClearView mEt_C_Freq, mEt_C_FreqDiff, mTv_C_ReceiveMute, mTv_C_TransmitMute;// C通道
    private TextView mTv_C_FreqDiffD, mTv_C_SignalCode, mTv_C_StepFreq;
    private SwitchButton mSbtn_C_BusyLockOut, mSbtn_C_Power, mSbtn_C_ChannelBandwidth, mSbtn_C_Encryption;

    /**
     * One list dialog serves every picker on the screen. OnClickListener loads its items, and the
     * callback set in initDialog applies the chosen row.
     */
    private ListViewDialog mDialog;
    /**
     * Shared list of picker items, cleared and refilled on each click. The dialog callback reads
     * the chosen label from it by position for the offset-direction, signal-code and step pickers.
     */
    private ArrayList<String> datas;
    /**
     * The view last clicked to open the dialog. The dialog callback switches on its id to pick the
     * field and byte to update, so it has to be set before a row can be chosen.
     */
    private View editView;

    /**
     * 判断数据是否正确
     *
     * @return 都正确则返回true
     */
    public boolean isRightData() {
        // Focus is cleared first so each field's focus-loss handler from initListener, which calls
        // isRepairZero, gets its chance to run before the error flags are read.
        clearInputFocus();
        // Only the twelve typed inputs are checked: frequency, offset, receive tone and transmit
        // tone for each channel. Switches and dialog pickers never set an error. A rejected input
        // leaves the last accepted bytes in the map, so this result is the only sign that the map
        // and the screen differ.
        return !(mEt_A_Freq.isHasError() || mEt_A_FreqDiff.isHasError() || mTv_A_ReceiveMute.isHasError() || mTv_A_TransmitMute.isHasError()
                || mEt_B_Freq.isHasError() || mEt_B_FreqDiff.isHasError() || mTv_B_ReceiveMute.isHasError() || mTv_B_TransmitMute.isHasError()
                || mEt_C_Freq.isHasError() || mEt_C_FreqDiff.isHasError() || mTv_C_ReceiveMute.isHasError() || mTv_C_TransmitMute.isHasError());

    }

    /**
     * Clears focus from the inner input of each of the twelve typed fields, one after another.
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
        mEt_C_Freq.getInputView().clearFocus();
        mEt_C_FreqDiff.getInputView().clearFocus();
        mTv_C_ReceiveMute.getInputView().clearFocus();
        mTv_C_TransmitMute.getInputView().clearFocus();
    }

    /**
     * 只在首次创建时加载布局并初始化，之后复用已加载的布局
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check limits setup to the first call. Later calls return the cached tree with
        // its current texts and listeners, and setData is not rerun here.
        if (null == inflate) {
            // Inflated with a null parent, so the view is not attached here. The returned view is
            // attached by the fragment machinery.
            inflate = inflater.inflate(R.layout.frag_freq_tdx60d, null);
            // initUI has to come first, because the dialog, listener and data steps all use the
            // view fields it looks up.
            initUI();
            initDialog();
            initListener();
            // setData runs last and fills every control from channelDataMap, once the dialog and
            // listeners already exist.
            setData();
        }
        return inflate;
    }

    //注册三个通道输入框的监听器
    private void initListener() {
        // Channel A frequency. Each text change is validated and, when valid, stored straight into
        // bytes 00 to 07 of entry 0x8000, one decimal digit per byte.
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone point cannot be parsed, so both get the range message. That
                // message is filled with the VHF bounds only, even though UHF values are also
                // accepted below.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            // Accepts a value inside either the VHF or the UHF range, inclusive at both ends. The
            // step check then needs value times 100000 to be a multiple of 5. For example, 438.5
            // gives 43850000 and passes, while 438.50001 gives 43850001 and fails.
            private void notEmpty(String s) {
                Double value = KDHMath.DoubleValue(s);
                if ((value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)
                        || (value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax)) {
                    //放大100000倍后不是5的倍数则提示错误
                    if (InterphoneUtil.getDouble(value * 100000) % 5 != 0) {
                        mEt_A_Freq.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                        return;
                    }
                    // Locale.US keeps the separator a point whatever the device locale. The
                    // replace below can then strip it, leaving exactly eight digits: three integer
                    // and five decimal places.
                    DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    // Example: 438.5 formats as 438.50000, which becomes the character digits 4,
                    // 3, 8, 5, 0, 0, 0, 0.
                    char[] freqs = df.format(value).replace(".", "").toCharArray();
                    // Each digit is stored as a two-character string with a leading 0, so digit 8
                    // becomes 08. The eight writes are independent, so their order does not
                    // matter. setData joins them back from byte00 to byte07.
                    Variables.channelDataMap.get(0x8000).setByte07("0" + freqs[7]);
                    Variables.channelDataMap.get(0x8000).setByte06("0" + freqs[6]);
                    Variables.channelDataMap.get(0x8000).setByte05("0" + freqs[5]);
                    Variables.channelDataMap.get(0x8000).setByte04("0" + freqs[4]);
                    Variables.channelDataMap.get(0x8000).setByte03("0" + freqs[3]);
                    Variables.channelDataMap.get(0x8000).setByte02("0" + freqs[2]);
                    Variables.channelDataMap.get(0x8000).setByte01("0" + freqs[1]);
                    Variables.channelDataMap.get(0x8000).setByte00("0" + freqs[0]);
                    // Reached only after all eight bytes are written. An out-of-range or off-step
                    // value returns earlier and leaves the stored bytes unchanged.
                    mEt_A_Freq.clearError();
                } else {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs only when focus leaves the field; gaining focus does nothing.
                if (!hasFocus) {
                    // The frequency fields pass 5 here, the offset fields 6 and the tone fields 1.
                    InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
                }
            }
        });
        // Channel A offset. Valid text is written to bytes 04 to 10 of entry 0x8010; setData reads
        // it back from bytes 05 to 10.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone point gets the offset range message, and the stored bytes
                // keep their last value.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            // The range is 0 to 99.95 inclusive, and the same multiple-of-5 test on value times
            // 100000 follows. For example, 5.6 gives 560000 and passes.
            private void notEmpty(CharSequence s) {
                Double value = KDHMath.DoubleValue(s.toString());
                if (value >= 0 && value <= 99.95) {
                    //放大100000倍后不是5的倍数则提示错误
                    if (InterphoneUtil.getDouble(value * 100000) % 5 != 0) {
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                        return;
                    }
                    // Keeps two integer and four decimal digits with a point separator. Removing
                    // the point leaves six digits.
                    DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                    // Example: 5.6 formats as 05.6000, so bytes 05 to 10 become 00, 05, 06, 00,
                    // 00, 00.
                    char[] freqs = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                    // Byte 04 is reset to 00 on every accepted offset, ahead of the six digit
                    // bytes.
                    Variables.channelDataMap.get(0x8010).setByte04("00");
                    Variables.channelDataMap.get(0x8010).setByte05("0" + freqs[0]);
                    Variables.channelDataMap.get(0x8010).setByte06("0" + freqs[1]);
                    Variables.channelDataMap.get(0x8010).setByte07("0" + freqs[2]);
                    Variables.channelDataMap.get(0x8010).setByte08("0" + freqs[3]);
                    Variables.channelDataMap.get(0x8010).setByte09("0" + freqs[4]);
                    Variables.channelDataMap.get(0x8010).setByte10("0" + freqs[5]);
                    // This handler marks an accepted offset with an empty message rather than
                    // clearError.
                    mEt_A_FreqDiff.setErrorInfo("");
                } else {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Same focus-loss step as the frequency field, but with 6.
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 6);
                }
            }
        });

        // Channel B frequency. Same band, step and digit layout as channel A, written to bytes 00
        // to 07 of entry 0x8020.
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
                Double value = KDHMath.DoubleValue(s);
                if ((value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)
                        || (value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax)) {

                    //放大100000倍后不是5的倍数则提示错误
                    if (InterphoneUtil.getDouble(value * 100000) % 5 != 0) {
                        mEt_B_Freq.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                        return;
                    }

                    DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] freqs = df.format(value).replace(".", "").toCharArray();
                    // Example: 145.0125 formats as 145.01250, stored as 01, 04, 05, 00, 01, 02,
                    // 05, 00 in byte00 to byte07. Its 14501250 is a multiple of 5, so the step
                    // check passes.
                    Variables.channelDataMap.get(0x8020).setByte07("0" + freqs[7]);
                    Variables.channelDataMap.get(0x8020).setByte06("0" + freqs[6]);
                    Variables.channelDataMap.get(0x8020).setByte05("0" + freqs[5]);
                    Variables.channelDataMap.get(0x8020).setByte04("0" + freqs[4]);
                    Variables.channelDataMap.get(0x8020).setByte03("0" + freqs[3]);
                    Variables.channelDataMap.get(0x8020).setByte02("0" + freqs[2]);
                    Variables.channelDataMap.get(0x8020).setByte01("0" + freqs[1]);
                    Variables.channelDataMap.get(0x8020).setByte00("0" + freqs[0]);
                    mEt_B_Freq.clearError();
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
                }
            }
        });
        // Channel B offset. Same rules as channel A, written to bytes 04 to 10 of entry 0x8030.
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
                Double value = KDHMath.DoubleValue(s.toString());
                if (value >= 0 && value <= 99.95) {
                    //放大100000倍后不是5的倍数则提示错误
                    if (InterphoneUtil.getDouble(value * 100000) % 5 != 0) {
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                        return;
                    }
                    DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                    // Example: 12.25 formats as 12.2500, so bytes 05 to 10 become 01, 02, 02, 05,
                    // 00, 00.
                    char[] freqs = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(0x8030).setByte04("00");
                    Variables.channelDataMap.get(0x8030).setByte05("0" + freqs[0]);
                    Variables.channelDataMap.get(0x8030).setByte06("0" + freqs[1]);
                    Variables.channelDataMap.get(0x8030).setByte07("0" + freqs[2]);
                    Variables.channelDataMap.get(0x8030).setByte08("0" + freqs[3]);
                    Variables.channelDataMap.get(0x8030).setByte09("0" + freqs[4]);
                    Variables.channelDataMap.get(0x8030).setByte10("0" + freqs[5]);
                    mEt_B_FreqDiff.setErrorInfo("");
                } else {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 6);
                }
            }
        });

        // Channel C frequency. Same checks as channels A and B, written to bytes 00 to 07 of entry
        // 0x8040.
        mEt_C_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_C_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                Double value = KDHMath.DoubleValue(s);
                // Both comparisons are inclusive, so a value exactly on the edge of either band is
                // accepted.
                if ((value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)
                        || (value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax)) {
                    //放大100000倍后不是5的倍数则提示错误
                    if (InterphoneUtil.getDouble(value * 100000) % 5 != 0) {
                        mEt_C_Freq.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                        return;
                    }
                    DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] freqs = df.format(value).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(0x8040).setByte07("0" + freqs[7]);
                    Variables.channelDataMap.get(0x8040).setByte06("0" + freqs[6]);
                    Variables.channelDataMap.get(0x8040).setByte05("0" + freqs[5]);
                    Variables.channelDataMap.get(0x8040).setByte04("0" + freqs[4]);
                    Variables.channelDataMap.get(0x8040).setByte03("0" + freqs[3]);
                    Variables.channelDataMap.get(0x8040).setByte02("0" + freqs[2]);
                    Variables.channelDataMap.get(0x8040).setByte01("0" + freqs[1]);
                    Variables.channelDataMap.get(0x8040).setByte00("0" + freqs[0]);
                    mEt_C_Freq.clearError();
                } else {
                    mEt_C_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_C_Freq, 5);
                }
            }
        });
        // Channel C offset. Same rules as channel A, written to bytes 04 to 10 of entry 0x8050.
        mEt_C_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    mEt_C_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double value = KDHMath.DoubleValue(s.toString());
                // Both ends are inclusive. For example, 99.95 passes the step test with 9995000
                // and is stored as 09, 09, 09, 05, 00, 00 in bytes 05 to 10.
                if (value >= 0 && value <= 99.95) {
                    //放大100000倍后不是5的倍数则提示错误
                    if (InterphoneUtil.getDouble(value * 100000) % 5 != 0) {
                        mEt_C_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                        return;
                    }
                    DecimalFormat df = new DecimalFormat("00.0000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] freqs = df.format(KDHMath.DoubleValue(s.toString())).replace(".", "").toCharArray();
                    Variables.channelDataMap.get(0x8050).setByte04("00");
                    Variables.channelDataMap.get(0x8050).setByte05("0" + freqs[0]);
                    Variables.channelDataMap.get(0x8050).setByte06("0" + freqs[1]);
                    Variables.channelDataMap.get(0x8050).setByte07("0" + freqs[2]);
                    Variables.channelDataMap.get(0x8050).setByte08("0" + freqs[3]);
                    Variables.channelDataMap.get(0x8050).setByte09("0" + freqs[4]);
                    Variables.channelDataMap.get(0x8050).setByte10("0" + freqs[5]);
                    mEt_C_FreqDiff.setErrorInfo("");
                } else {
                    mEt_C_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_C_FreqDiff, 6);
                }
            }
        });

        // Channel A receive tone. The text is sorted into a digital code, a numeric tone, OFF or
        // an error. Accepted values go to bytes 08 and 09 of entry 0x8000.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The bean is fetched on every change, so writes always go to whatever entry the
                // shared map holds at that moment.
                DataByteBean dataByteBeanA = Variables.channelDataMap.get(0x8000);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        // matchSimulateMute turns the typed code into the form that the rest of
                        // this branch displays and stores.
                        String input = InterphoneUtil.matchSimulateMute(s.toString());
                        String decimalMute;
                        //列表中不包含该输入时才回填匹配后的值
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_ReceiveMute.setInputInfo(input);
                        // No range check applies on this branch; any text of this shape clears the
                        // error.
                        mTv_A_ReceiveMute.clearError();
                        // Whatever parseDecimalMute returns is split: its first two characters go
                        // to byte08 and the rest to byte09. The substring calls therefore need at
                        // least two characters.
                        decimalMute = InterphoneUtil.parseDecimalMute(input);
                        dataByteBeanA.setByte08(decimalMute.substring(0, 2));
                        dataByteBeanA.setByte09(decimalMute.substring(2));
                    } else {
                        //PL亚音或者静音内容（小数）
                        if (Character.isDigit(s.charAt(0))) {
                            // A leading digit is read as a CTCSS tone, and only 60 to 259.9 is
                            // accepted. Text that is not a number, such as "023N", counts as 0.
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            // Both bounds are inclusive. A value outside them sets the error and
                            // leaves bytes 08 and 09 as they were.
                            if (value < Constants.MUTE_SCOPE_MIN || value > Constants.MUTE_SCOPE_MAX) {
                                mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                mTv_A_ReceiveMute.clearError();
                                // The numeric text goes to parseDecimalMute unchanged and is split
                                // into byte08 and byte09, just like a digital code.
                                String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanA.setByte08(decimalMute.substring(0, 2));
                                dataByteBeanA.setByte09(decimalMute.substring(2));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_A_ReceiveMute.clearError();
                            // OFF must match exactly in upper case. It stores 00 in both bytes,
                            // which setData shows again through parseHexMute.
                            dataByteBeanA.setByte08("00");
                            dataByteBeanA.setByte09("00");
                        } else {
                            // Anything else, such as lower-case off or a stray letter, only sets
                            // the error and writes nothing.
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Tone fields pass 1 to isRepairZero when they lose focus.
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
                }
            }
        });
        // Channel A transmit tone. Same parsing as the receive tone, but it writes bytes 10 and 11
        // of entry 0x8000.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBeanA = Variables.channelDataMap.get(0x8000);
                if (TextUtils.isEmpty(s)) {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String input = InterphoneUtil.matchSimulateMute(s.toString());
                        String decimalMute;
                        // setInputInfo replaces the field text, so a code missing from the mute
                        // list is rewritten to its matched form.
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_A_TransmitMute.setInputInfo(input);
                        mTv_A_TransmitMute.clearError();
                        decimalMute = InterphoneUtil.parseDecimalMute(input);
                        dataByteBeanA.setByte10(decimalMute.substring(0, 2));
                        dataByteBeanA.setByte11(decimalMute.substring(2));
                    } else {
                        //PL亚音或者静音内容（小数）
                        if (Character.isDigit(s.charAt(0))) {
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            if (value < Constants.MUTE_SCOPE_MIN || value > Constants.MUTE_SCOPE_MAX) {
                                mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                mTv_A_TransmitMute.clearError();
                                String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanA.setByte10(decimalMute.substring(0, 2));
                                dataByteBeanA.setByte11(decimalMute.substring(2));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_A_TransmitMute.clearError();
                            // OFF clears both transmit bytes, 10 and 11, to 00.
                            dataByteBeanA.setByte10("00");
                            dataByteBeanA.setByte11("00");
                        } else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
                }
            }
        });

        // Channel B receive tone. Same parsing as channel A, written to bytes 08 and 09 of entry
        // 0x8020.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBeanB = Variables.channelDataMap.get(0x8020);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String input = InterphoneUtil.matchSimulateMute(s.toString());
                        String decimalMute;
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_ReceiveMute.setInputInfo(input);
                        mTv_B_ReceiveMute.clearError();
                        decimalMute = InterphoneUtil.parseDecimalMute(input);
                        dataByteBeanB.setByte08(decimalMute.substring(0, 2));
                        dataByteBeanB.setByte09(decimalMute.substring(2));
                    } else {
                        //PL亚音或者静音内容（小数）
                        if (Character.isDigit(s.charAt(0))) {
                            // Double.valueOf only runs after isDoubleOrFloat approves the text.
                            // Otherwise 0.0 is used, which the range check below rejects.
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            if (value < Constants.MUTE_SCOPE_MIN || value > Constants.MUTE_SCOPE_MAX) {
                                mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                mTv_B_ReceiveMute.clearError();
                                String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanB.setByte08(decimalMute.substring(0, 2));
                                dataByteBeanB.setByte09(decimalMute.substring(2));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_B_ReceiveMute.clearError();
                            dataByteBeanB.setByte08("00");
                            dataByteBeanB.setByte09("00");
                        } else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
                }
            }
        });
        // Channel B transmit tone. Same parsing, written to bytes 10 and 11 of entry 0x8020.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBeanB = Variables.channelDataMap.get(0x8020);
                if (TextUtils.isEmpty(s)) {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String input = InterphoneUtil.matchSimulateMute(s.toString());
                        String decimalMute;
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_TransmitMute.setInputInfo(input);
                        mTv_B_TransmitMute.clearError();
                        decimalMute = InterphoneUtil.parseDecimalMute(input);
                        dataByteBeanB.setByte10(decimalMute.substring(0, 2));
                        dataByteBeanB.setByte11(decimalMute.substring(2));
                    } else {
                        //PL亚音或者静音内容（小数）
                        if (Character.isDigit(s.charAt(0))) {
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            if (value < Constants.MUTE_SCOPE_MIN || value > Constants.MUTE_SCOPE_MAX) {
                                mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                mTv_B_TransmitMute.clearError();
                                String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanB.setByte10(decimalMute.substring(0, 2));
                                dataByteBeanB.setByte11(decimalMute.substring(2));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_B_TransmitMute.clearError();
                            dataByteBeanB.setByte10("00");
                            dataByteBeanB.setByte11("00");
                        } else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
                }
            }
        });

        // Channel C receive tone. Same parsing, written to bytes 08 and 09 of entry 0x8040.
        mTv_C_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBeanC = Variables.channelDataMap.get(0x8040);
                if (TextUtils.isEmpty(s)) {
                    mTv_C_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String input = InterphoneUtil.matchSimulateMute(s.toString());
                        String decimalMute;
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_C_ReceiveMute.setInputInfo(input);
                        mTv_C_ReceiveMute.clearError();
                        decimalMute = InterphoneUtil.parseDecimalMute(input);
                        dataByteBeanC.setByte08(decimalMute.substring(0, 2));
                        dataByteBeanC.setByte09(decimalMute.substring(2));
                    } else {
                        //PL亚音或者静音内容（小数）
                        if (Character.isDigit(s.charAt(0))) {
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            if (value < Constants.MUTE_SCOPE_MIN || value > Constants.MUTE_SCOPE_MAX) {
                                mTv_C_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                mTv_C_ReceiveMute.clearError();
                                String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanC.setByte08(decimalMute.substring(0, 2));
                                dataByteBeanC.setByte09(decimalMute.substring(2));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_C_ReceiveMute.clearError();
                            dataByteBeanC.setByte08("00");
                            dataByteBeanC.setByte09("00");
                        } else {
                            mTv_C_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_C_ReceiveMute, 1);
                }
            }
        });
        // Channel C transmit tone. Same parsing, written to bytes 10 and 11 of entry 0x8040.
        mTv_C_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBeanC = Variables.channelDataMap.get(0x8040);
                if (TextUtils.isEmpty(s)) {
                    mTv_C_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String input = InterphoneUtil.matchSimulateMute(s.toString());
                        String decimalMute;
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_C_TransmitMute.setInputInfo(input);
                        mTv_C_TransmitMute.clearError();
                        decimalMute = InterphoneUtil.parseDecimalMute(input);
                        dataByteBeanC.setByte10(decimalMute.substring(0, 2));
                        dataByteBeanC.setByte11(decimalMute.substring(2));
                    } else {
                        //PL亚音或者静音内容（小数）
                        if (Character.isDigit(s.charAt(0))) {
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            if (value < Constants.MUTE_SCOPE_MIN || value > Constants.MUTE_SCOPE_MAX) {
                                mTv_C_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                mTv_C_TransmitMute.clearError();
                                String decimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBeanC.setByte10(decimalMute.substring(0, 2));
                                dataByteBeanC.setByte11(decimalMute.substring(2));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {
                            mTv_C_TransmitMute.clearError();
                            dataByteBeanC.setByte10("00");
                            dataByteBeanC.setByte11("00");
                        } else {
                            mTv_C_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_C_TransmitMute, 1);
                }
            }
        });
    }

    // 初始化布局信息
    public void setData() {
        // The main entry supplies frequency, tones, busy lock, offset direction and signal code.
        // The second entry supplies offset, power (byte00 non-zero), bandwidth (byte01 index 6),
        // encryption (byte01 index 4) and step (byte03). A byte that is not valid hex makes
        // Integer.parseInt throw, and a failed bit conversion makes requireNonNull throw.
        DataByteBean dataByteBeanA = Variables.channelDataMap.get(0x8000);
        DataByteBean dataByteBeanAs = Variables.channelDataMap.get(0x8010);
        //---------------A通道---------------
        //a.频率 dataByteBeanA的字节0-字节7
        String freq = "" + Integer.parseInt(dataByteBeanA.getByte00(), 16) + Integer.parseInt(dataByteBeanA.getByte01(), 16) + Integer.parseInt(dataByteBeanA.getByte02(), 16)
                + "." + Integer.parseInt(dataByteBeanA.getByte03(), 16) + Integer.parseInt(dataByteBeanA.getByte04(), 16) + Integer.parseInt(dataByteBeanA.getByte05(), 16)
                + Integer.parseInt(dataByteBeanA.getByte06(), 16) + Integer.parseInt(dataByteBeanA.getByte07(), 16);
        // Each byte is parsed as hex and its value appended. For example, bytes 04, 03, 08, 05,
        // 00, 00, 00, 00 join to 438.50000.
        Double freqValue = KDHMath.DoubleValue(freq);
        DecimalFormat df = new DecimalFormat("000.00000");

        // A frequency outside both bands, for example when every byte is 00, fails this test.
        boolean isTrue = freqValue >= Variables.freqScopeUhfMin && freqValue <= Variables.freqScopeUhfMax
                || freqValue >= Variables.freqScopeVhfMin && freqValue <= Variables.freqScopeVhfMax;
        // Only the shown text is blanked; the stored bytes stay as they are until a valid value is
        // typed.
        freq = isTrue ? freq : "";
        // The field shows the joined digits as stored, such as 438.50000, not a reformatted
        // number.
        mEt_A_Freq.setInputInfo(freq);
        //b.频率差 dataByteBeanAs的字节5-字节10
        String freqDiff = "" + Integer.parseInt(dataByteBeanAs.getByte05(), 16) + Integer.parseInt(dataByteBeanAs.getByte06(), 16)
                + "." + Integer.parseInt(dataByteBeanAs.getByte07(), 16) + Integer.parseInt(dataByteBeanAs.getByte08(), 16)
                + Integer.parseInt(dataByteBeanAs.getByte09(), 16) + Integer.parseInt(dataByteBeanAs.getByte10(), 16);
        df = new DecimalFormat("00.0000");
        // Example: bytes 05 to 10 of 00, 05, 06, 00, 00, 00 join to 05.6000, which formats back to
        // 05.6000.
        freqDiff = df.format(KDHMath.DoubleValue(freqDiff));
        // Any zero offset is shown as a plain 0 instead of 00.0000.
        freqDiff = (KDHMath.DoubleValue(freqDiff) == 0) ? "0" : freqDiff;
        mEt_A_FreqDiff.setInputInfo(freqDiff);
        //c.静音接收 接收:byte0809, 发射:byte1011
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanA.getByte08() + dataByteBeanA.getByte09()));
        // The transmit tone is decoded from bytes 10 and 11 joined, just as the receive tone uses
        // bytes 08 and 09.
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanA.getByte10() + dataByteBeanA.getByte11()));
        //d.忙锁定 字节13，为0时，关闭
        mSbtn_A_BusyLockOut.setChecked(Integer.parseInt(dataByteBeanA.getByte13(), 16) == 0 ? false : true);
        //e.频率差D
        int[] rpt1_7refs = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanA.getByte14()));//字节14，将其十六进制转换为2进制int数组
        // Example: if the array starts 1, 0, 1, 0, the string is 0101. That is 5, so the signal
        // code shown is 6.
        String number = "" + rpt1_7refs[3] + rpt1_7refs[2] + rpt1_7refs[1] + rpt1_7refs[0];//取数组前四位组成二进制字符串
        // Index 4 is tested before index 5, so when both are 1 the direction shows +.
        if (rpt1_7refs[4] == 1) {
            //下标4为1时频差D为+
            mTv_A_FreqDiffD.setText("+");
        } else if (rpt1_7refs[5] == 1) {
            //下标5为1时频差D为-
            mTv_A_FreqDiffD.setText("-");
        } else {
            // With neither index set, the localized off text is shown. This is the same string the
            // direction picker offers as its first row.
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }
        //f.信令码
        mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(number, 2) + 1));
        //g.发射功率
        mSbtn_A_Power.setChecked(Integer.parseInt(dataByteBeanAs.getByte00(), 16) == 0 ? false : true);
        //h.通道宽带 dateBeanAs字节1, bit6
        mSbtn_A_ChannelBandwidth.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanAs.getByte01()))[6] == 0 ? false : true);
        //i.加密 dataByteBeanAs字节1，bit4
        mSbtn_A_Encryption.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanAs.getByte01()))[4] == 0 ? false : true);
        //j.步进频率 dataByteBeanAs字节3
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBeanAs.getByte03(), 16)));

        //---------------B通道---------------
        //a.频率 dataByteBeanB的字节0-字节7
        DataByteBean dataByteBeanB = Variables.channelDataMap.get(0x8020);
        // Channel B is decoded the same way as channel A, from entries 0x8020 and 0x8030.
        DataByteBean dataByteBeanBs = Variables.channelDataMap.get(0x8030);
        freq = "" + Integer.parseInt(dataByteBeanB.getByte00(), 16) + Integer.parseInt(dataByteBeanB.getByte01(), 16) + Integer.parseInt(dataByteBeanB.getByte02(), 16)
                + "." + Integer.parseInt(dataByteBeanB.getByte03(), 16) + Integer.parseInt(dataByteBeanB.getByte04(), 16) + Integer.parseInt(dataByteBeanB.getByte05(), 16)
                + Integer.parseInt(dataByteBeanB.getByte06(), 16) + Integer.parseInt(dataByteBeanB.getByte07(), 16);
        freqValue = KDHMath.DoubleValue(freq);
        df = new DecimalFormat("000.00000");
        isTrue = freqValue >= Variables.freqScopeUhfMin && freqValue <= Variables.freqScopeUhfMax
                || freqValue >= Variables.freqScopeVhfMin && freqValue <= Variables.freqScopeVhfMax;
        freq = isTrue ? freq : "";
        mEt_B_Freq.setInputInfo(freq);
        //b.频率差 dataByteBeanBs的字节5-字节10
        freqDiff = "" + Integer.parseInt(dataByteBeanBs.getByte05(), 16) + Integer.parseInt(dataByteBeanBs.getByte06(), 16)
                + "." + Integer.parseInt(dataByteBeanBs.getByte07(), 16) + Integer.parseInt(dataByteBeanBs.getByte08(), 16)
                + Integer.parseInt(dataByteBeanBs.getByte09(), 16) + Integer.parseInt(dataByteBeanBs.getByte10(), 16);
        df = new DecimalFormat("00.0000");
        freqDiff = df.format(KDHMath.DoubleValue(freqDiff));
        freqDiff = (KDHMath.DoubleValue(freqDiff) == 0) ? "0" : freqDiff;
        mEt_B_FreqDiff.setInputInfo(freqDiff);
        //c.静音接收 接收:byte0809, 发射:byte1011
        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanB.getByte08() + dataByteBeanB.getByte09()));
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanB.getByte10() + dataByteBeanB.getByte11()));
        //d.忙锁定 字节13，为0时，关闭
        mSbtn_B_BusyLockOut.setChecked(Integer.parseInt(dataByteBeanB.getByte13(), 16) == 0 ? false : true);
        //e.频率差D
        rpt1_7refs = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanB.getByte14()));//字节14，将其十六进制转换为2进制int数组
        // Indexes 3 down to 0 form the four-bit signal code; indexes 4 and 5 choose the offset
        // direction.
        number = "" + rpt1_7refs[3] + rpt1_7refs[2] + rpt1_7refs[1] + rpt1_7refs[0];//取数组前四位组成二进制字符串
        if (rpt1_7refs[4] == 1) {
            //下标4为1时频差D为+
            mTv_B_FreqDiffD.setText("+");
        } else if (rpt1_7refs[5] == 1) {
            //下标5为1时频差D为-
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }
        //f.信令码
        mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(number, 2) + 1));
        //g.发射功率
        mSbtn_B_Power.setChecked(Integer.parseInt(dataByteBeanBs.getByte00(), 16) == 0 ? false : true);
        //h.通道宽带 dataByteBeanBs字节1, bit6
        mSbtn_B_ChannelBandwidth.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanBs.getByte01()))[6] == 0 ? false : true);
        //i.加密 dataByteBeanBs字节1，bit4
        mSbtn_B_Encryption.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanBs.getByte01()))[4] == 0 ? false : true);
        //j.步进频率 dataByteBeanBs字节3
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBeanBs.getByte03(), 16)));

        //C通道
        DataByteBean dataByteBeanC = Variables.channelDataMap.get(0x8040);
        // Channel C uses entries 0x8040 and 0x8050 with the same byte layout.
        DataByteBean dataByteBeanCs = Variables.channelDataMap.get(0x8050);
        //a.频率 dataByteBeanC的字节0-字节7
        freq = "" + Integer.parseInt(dataByteBeanC.getByte00(), 16) + Integer.parseInt(dataByteBeanC.getByte01(), 16) + Integer.parseInt(dataByteBeanC.getByte02(), 16)
                + "." + Integer.parseInt(dataByteBeanC.getByte03(), 16) + Integer.parseInt(dataByteBeanC.getByte04(), 16) + Integer.parseInt(dataByteBeanC.getByte05(), 16)
                + Integer.parseInt(dataByteBeanC.getByte06(), 16) + Integer.parseInt(dataByteBeanC.getByte07(), 16);
        freqValue = KDHMath.DoubleValue(freq);
        df = new DecimalFormat("000.00000");
        isTrue = freqValue >= Variables.freqScopeUhfMin && freqValue <= Variables.freqScopeUhfMax
                || freqValue >= Variables.freqScopeVhfMin && freqValue <= Variables.freqScopeVhfMax;
        // Both branches leave the field showing the stored digits when in band and empty
        // otherwise, the same result as for channels A and B.
        if (isTrue) {
            freq = isTrue ? freq : "";
            mEt_C_Freq.setInputInfo(freq);
        } else {
            mEt_C_Freq.setInputInfo("");
        }
        //b.频率差 dataByteBeanCs的字节5-字节10
        freqDiff = "" + Integer.parseInt(dataByteBeanCs.getByte05(), 16) + Integer.parseInt(dataByteBeanCs.getByte06(), 16)
                + "." + Integer.parseInt(dataByteBeanCs.getByte07(), 16) + Integer.parseInt(dataByteBeanCs.getByte08(), 16)
                + Integer.parseInt(dataByteBeanCs.getByte09(), 16) + Integer.parseInt(dataByteBeanCs.getByte10(), 16);
        df = new DecimalFormat("00.0000");
        freqDiff = df.format(KDHMath.DoubleValue(freqDiff));
        // As for A and B, a zero offset is shown as 0.
        freqDiff = (KDHMath.DoubleValue(freqDiff) == 0) ? "0" : freqDiff;
        mEt_C_FreqDiff.setInputInfo(freqDiff);
        //c.静音接收 接收:byte0809, 发射:byte1011
        mTv_C_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanC.getByte08() + dataByteBeanC.getByte09()));
        mTv_C_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBeanC.getByte10() + dataByteBeanC.getByte11()));
        //d.忙锁定 字节13，为0时，关闭
        mSbtn_C_BusyLockOut.setChecked(Integer.parseInt(dataByteBeanC.getByte13(), 16) == 0 ? false : true);
        //e.频率差D
        rpt1_7refs = Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanC.getByte14()));//字节14，将其十六进制转换为2进制int数组
        number = "" + rpt1_7refs[3] + rpt1_7refs[2] + rpt1_7refs[1] + rpt1_7refs[0];//取数组前四位组成二进制字符串
        if (rpt1_7refs[4] == 1) {
            //下标4为1时频差D为+
            mTv_C_FreqDiffD.setText("+");
        } else if (rpt1_7refs[5] == 1) {
            //下标5为1时频差D为-
            mTv_C_FreqDiffD.setText("-");
        } else {
            mTv_C_FreqDiffD.setText(getString(R.string.off));
        }
        //f.信令码
        mTv_C_SignalCode.setText(String.valueOf(Integer.parseInt(number, 2) + 1));
        //g.发射功率
        mSbtn_C_Power.setChecked(Integer.parseInt(dataByteBeanCs.getByte00(), 16) == 0 ? false : true);
        //h.通道宽带 dateBeanCs字节1, bit6
        mSbtn_C_ChannelBandwidth.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanCs.getByte01()))[6] == 0 ? false : true);
        //i.加密 dataByteBeanCs字节1，bit4
        mSbtn_C_Encryption.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(dataByteBeanCs.getByte01()))[4] == 0 ? false : true);
        //j.步进频率 dataByteBeanCs字节3
        mTv_C_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(dataByteBeanCs.getByte03(), 16)));
    }

    // 初始化布局控件（频率和性能-频率模式-设置fragment）
    private void initUI() {
        // Created here so the list already exists when the first click clears and fills it.
        datas = new ArrayList<>();
        // Every lookup uses the cached root, so this has to run after inflation and before the
        // dialog, listener and data steps.
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);
        mSbtn_A_BusyLockOut = inflate.findViewById(R.id.sbtn_busy_lockout_A);
        mSbtn_A_Power = inflate.findViewById(R.id.sbtn_A_power);
        mSbtn_A_ChannelBandwidth = inflate.findViewById(R.id.sbtn_A_channel_bandwidth);
        mSbtn_A_Encryption = inflate.findViewById(R.id.sbtn_encryption_A);
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
        mSbtn_B_BusyLockOut = inflate.findViewById(R.id.sbtn_busy_lockout_B);
        mSbtn_B_Power = inflate.findViewById(R.id.sbtn_B_power);
        mSbtn_B_ChannelBandwidth = inflate.findViewById(R.id.sbtn_B_channel_bandwidth);
        mSbtn_B_Encryption = inflate.findViewById(R.id.sbtn_encryption_B);

        mEt_C_Freq = inflate.findViewById(R.id.et_C_freq);

        mEt_C_FreqDiff = inflate.findViewById(R.id.et_C_freq_diff);
        mTv_C_ReceiveMute = inflate.findViewById(R.id.iecv_C_receive_mute);
        mTv_C_TransmitMute = inflate.findViewById(R.id.iecv_C_transmit_mute);
        mTv_C_FreqDiffD = inflate.findViewById(R.id.tv_C_freq_diff_d);
        mTv_C_SignalCode = inflate.findViewById(R.id.tv_C_signal_code);
        mTv_C_StepFreq = inflate.findViewById(R.id.tv_C_step_freq);
        mSbtn_C_BusyLockOut = inflate.findViewById(R.id.sbtn_busy_lockout_C);
        mSbtn_C_Power = inflate.findViewById(R.id.sbtn_C_power);
        mSbtn_C_ChannelBandwidth = inflate.findViewById(R.id.sbtn_C_channel_bandwidth);
        mSbtn_C_Encryption = inflate.findViewById(R.id.sbtn_encryption_C);

        //设置输入框属性，光标移动到最后
        mEt_A_Freq.setSeletionEnd();
        mEt_A_Freq.setReservedDecimal(3, 5, null);

        mEt_A_FreqDiff.setSeletionEnd();
        // Offset fields get FreqDiffFilter, which shapes the text as it is typed into at most two
        // integer digits and four decimals.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // The autocomplete items come from the same mute list that the dialog shows and that the
        // digital-code branch checks typed text against.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_C_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_C_TransmitMute.setReservedDecimal(3, 1, null);
        //注册监听
        OnClickListener clickListener = new OnClickListener();
        // 各通道的点击事件共用同一个监听器
        // A
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(clickListener);
        // The image buttons have no field of their own. Their ids are what OnClickListener and the
        // dialog callback switch on.
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(clickListener);
        // The direction, signal-code and step views are plain text views that open the dialog
        // instead of taking typed input.
        mTv_A_FreqDiffD.setOnClickListener(clickListener);
        mTv_A_SignalCode.setOnClickListener(clickListener);
        mTv_A_StepFreq.setOnClickListener(clickListener);
        // A
        OnSwitchBtnChangeListener switchBtnChangeListener = new OnSwitchBtnChangeListener();
        // One switch listener instance handles all twelve switches and tells them apart by view
        // id.
        mSbtn_A_BusyLockOut.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_A_Power.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_A_ChannelBandwidth.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_A_Encryption.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        // B
        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(clickListener);
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(clickListener);
        mTv_B_FreqDiffD.setOnClickListener(clickListener);
        mTv_B_SignalCode.setOnClickListener(clickListener);
        mTv_B_StepFreq.setOnClickListener(clickListener);

        // B
        mSbtn_B_BusyLockOut.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_B_Power.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_B_ChannelBandwidth.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_B_Encryption.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        // C
        inflate.findViewById(R.id.iv_C_receive_mute).setOnClickListener(clickListener);
        inflate.findViewById(R.id.iv_C_transmit_mute).setOnClickListener(clickListener);
        mTv_C_FreqDiffD.setOnClickListener(clickListener);
        mTv_C_SignalCode.setOnClickListener(clickListener);
        mTv_C_StepFreq.setOnClickListener(clickListener);

        // C
        mSbtn_C_BusyLockOut.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_C_Power.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_C_ChannelBandwidth.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        mSbtn_C_Encryption.setOnSwitchBtnChangeListener(switchBtnChangeListener);
    }

    // 初始化弹出框Dialog（频率和性能-频率模式-设置fragment）
    private void initDialog() {
        // Created once with an empty title and reused for every picker; each click replaces its
        // item list.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All six channel entries are fetched on every selection, but only the one
                // matching editView's id is changed.
                DataByteBean dataByteBeanA = Variables.channelDataMap.get(0x8000);
                DataByteBean dataByteBeanAs = Variables.channelDataMap.get(0x8010);
                DataByteBean dataByteBeanB = Variables.channelDataMap.get(0x8020);
                DataByteBean dataByteBeanBs = Variables.channelDataMap.get(0x8030);
                DataByteBean dataByteBeanC = Variables.channelDataMap.get(0x8040);
                DataByteBean dataByteBeanCs = Variables.channelDataMap.get(0x8050);
                // A row index only has meaning against the list loaded by the click that set
                // editView, so both switches must handle the same ids.
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:
                        // The chosen row is read from getMuteList(), the same list the click gave
                        // the dialog, so the position matches the shown item.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        // Stored with the same split as typed tones: the first two characters go
                        // to byte08 and the rest to byte09.
                        String decimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanA.setByte08(decimalMute.substring(0, 2));
                        dataByteBeanA.setByte09(decimalMute.substring(2));
                        break;
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        decimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanA.setByte10(decimalMute.substring(0, 2));
                        dataByteBeanA.setByte11(decimalMute.substring(2));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        decimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanB.setByte08(decimalMute.substring(0, 2));
                        dataByteBeanB.setByte09(decimalMute.substring(2));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        decimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanB.setByte10(decimalMute.substring(0, 2));
                        dataByteBeanB.setByte11(decimalMute.substring(2));
                        break;
                    case R.id.iv_C_receive_mute:
                        mTv_C_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        decimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanC.setByte08(decimalMute.substring(0, 2));
                        dataByteBeanC.setByte09(decimalMute.substring(2));
                        break;
                    case R.id.iv_C_transmit_mute:
                        mTv_C_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        decimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBeanC.setByte10(decimalMute.substring(0, 2));
                        dataByteBeanC.setByte11(decimalMute.substring(2));
                        break;
                    case R.id.tv_A_freq_diff_d:
                        // 频率和性能-频率模式-设置界面：A通道频率差D选择回调（OFF/+/-）
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // Replaces the first hex digit of byte14 with the row index and keeps the
                        // second. Rows OFF, + and - give 0, 1 and 2, so 05 with + chosen becomes
                        // 15.
                        dataByteBeanA.setByte14(position + dataByteBeanA.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_A_signal_code:
                        // 频率和性能-频率模式-设置界面：A通道信令码选择回调
                        mTv_A_SignalCode.setText(datas.get(position));
                        // Keeps the first hex digit and replaces the second with the row index in
                        // hex, 0 to e. For example, 15 with code 12 (row 11) becomes 1b.
                        dataByteBeanA.setByte14(dataByteBeanA.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step is stored as the row index converted by decimal2Hex. setData
                        // turns byte03 back into a label with getStepFreqName.
                        dataByteBeanAs.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        // Same first-digit swap as channel A, on byte14 of entry 0x8020.
                        dataByteBeanB.setByte14(position + dataByteBeanB.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        // Same second-digit swap as channel A, on byte14 of entry 0x8020.
                        dataByteBeanB.setByte14(dataByteBeanB.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        // Channel B step goes to byte03 of entry 0x8030.
                        dataByteBeanBs.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_C_freq_diff_d:
                        mTv_C_FreqDiffD.setText(datas.get(position));
                        // Same first-digit swap, on byte14 of entry 0x8040.
                        dataByteBeanC.setByte14(position + dataByteBeanC.getByte14().substring(1, 2));
                        break;
                    case R.id.tv_C_signal_code:
                        mTv_C_SignalCode.setText(datas.get(position));
                        // Same second-digit swap, on byte14 of entry 0x8040.
                        dataByteBeanC.setByte14(dataByteBeanC.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;
                    case R.id.tv_C_step_freq:
                        mTv_C_StepFreq.setText(datas.get(position));
                        // Channel C step goes to byte03 of entry 0x8050.
                        dataByteBeanCs.setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            // Required by the dialog listener interface; it does nothing on this screen.
            @Override
            public void onScrollBottom() {

            }
        });
    }

    //各通道选择项的点击事件监听器
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Recorded before the list is built, so the dialog callback knows which field the
            // chosen row belongs to.
            editView = v;
            // Clearing first keeps rows from an earlier picker out of the new list. The mute case
            // leaves the list empty because it hands the dialog the mute list directly.
            datas.clear();
            switch (v.getId()) {
                case R.id.iv_A_receive_mute:// 【静音接收】
                case R.id.iv_A_transmit_mute:// 【静音发射】
                case R.id.iv_B_receive_mute:// 【静音接收】
                case R.id.iv_B_transmit_mute:// 【静音发射】
                case R.id.iv_C_receive_mute:// 【静音接收】
                case R.id.iv_C_transmit_mute:// 【静音发射】
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.tv_A_freq_diff_d:
                case R.id.tv_B_freq_diff_d:
                case R.id.tv_C_freq_diff_d:
                    // The row order OFF, +, - is what the callback writes as 0, 1 and 2 into the
                    // first digit of byte14.
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code:
                case R.id.tv_B_signal_code:
                case R.id.tv_C_signal_code:
                    // Fifteen rows labelled 1 to 15. Row i stands for code i+1, matching setData,
                    // which adds 1 to the stored four-bit value.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i + 1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq:
                case R.id.tv_B_step_freq:
                case R.id.tv_C_step_freq:
                    // The callback stores only the row index in byte03, so the order of stepFreqs
                    // decides which step each stored index means.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
            }
        }
    }

    // 频率和性能-频率模式-设置界面：翻转切换按键（电源/忙锁定/通道带宽/加密）的监听器
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            // All three second entries are fetched on every toggle, whichever switch changed.
            DataByteBean dataByteBeanAs = Variables.channelDataMap.get(0x8010);
            DataByteBean dataByteBeanBs = Variables.channelDataMap.get(0x8030);
            DataByteBean dataByteBeanCs = Variables.channelDataMap.get(0x8050);

            // byte01 is split into a bit array afresh on each call, so an encryption flag set
            // earlier is kept when bandwidth is toggled later, and the reverse.
            int[] hex2BinaryAs = MathUtil.hex2BinaryInt(dataByteBeanAs.getByte01());
            int[] hex2BinaryBs = MathUtil.hex2BinaryInt(dataByteBeanBs.getByte01());
            int[] hex2BinaryCs = MathUtil.hex2BinaryInt(dataByteBeanCs.getByte01());

            // If any of the three conversions returns null, the toggle is dropped for every
            // switch, including busy lock and power, which do not use byte01.
            if (hex2BinaryAs == null || hex2BinaryBs == null || hex2BinaryCs == null) return;

            switch (view.getId()) {
                // a.忙锁定/b.加密/c.电源：设置每个通道各自的忙锁定|加密|电源的开启|关闭
                case R.id.sbtn_busy_lockout_A:
                    // 设置A通道忙锁定的开启|关闭 字节13，为0时，关闭
                    Variables.channelDataMap.get(0x8000).setByte13(mSbtn_A_BusyLockOut.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_A_power:
                    // 设置A通道电源的开启|关闭
                    Variables.channelDataMap.get(0x8010).setByte00(mSbtn_A_Power.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_encryption_A:
                    // 设置A通道加密的开启|关闭
                    hex2BinaryAs[4] = mSbtn_A_Encryption.isChecked() ? 1 : 0;
                    // binaryInt2Hex packs the array back into byte01 with 2 as its second
                    // argument. Only index 4 changed, so the bandwidth flag at index 6 goes back
                    // as it was read.
                    dataByteBeanAs.setByte01(MathUtil.binaryInt2Hex(hex2BinaryAs, 2));
                    break;
                case R.id.sbtn_B_power:
                    // Channel B power is byte00 of entry 0x8030, set to 01 or 00.
                    Variables.channelDataMap.get(0x8030).setByte00(mSbtn_B_Power.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_busy_lockout_B:
                    // Channel B busy lock is byte13 of the main entry 0x8020, which setData treats
                    // as on when non-zero.
                    Variables.channelDataMap.get(0x8020).setByte13(mSbtn_B_BusyLockOut.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_encryption_B:
                    hex2BinaryBs[4] = mSbtn_B_Encryption.isChecked() ? 1 : 0;
                    dataByteBeanBs.setByte01(MathUtil.binaryInt2Hex(hex2BinaryBs, 2));
                    break;
                case R.id.sbtn_C_power:
                    // Channel C power is byte00 of entry 0x8050.
                    Variables.channelDataMap.get(0x8050).setByte00(mSbtn_C_Power.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_busy_lockout_C:
                    // Channel C busy lock is byte13 of entry 0x8040.
                    Variables.channelDataMap.get(0x8040).setByte13(mSbtn_C_BusyLockOut.isChecked() ? "01" : "00");
                    break;
                case R.id.sbtn_encryption_C:
                    hex2BinaryCs[4] = mSbtn_C_Encryption.isChecked() ? 1 : 0;
                    dataByteBeanCs.setByte01(MathUtil.binaryInt2Hex(hex2BinaryCs, 2));
                    break;
                case R.id.sbtn_A_channel_bandwidth:// d.通道带宽
                    // Bandwidth is index 6 of the same byte01 array that holds encryption at index
                    // 4; setData reads these same two indexes back.
                    hex2BinaryAs[6] = mSbtn_A_ChannelBandwidth.isChecked() ? 1 : 0;
                    dataByteBeanAs.setByte01(MathUtil.binaryInt2Hex(hex2BinaryAs, 2));
                    break;
                case R.id.sbtn_B_channel_bandwidth:
                    hex2BinaryBs[6] = mSbtn_B_ChannelBandwidth.isChecked() ? 1 : 0;
                    dataByteBeanBs.setByte01(MathUtil.binaryInt2Hex(hex2BinaryBs, 2));
                    break;
                case R.id.sbtn_C_channel_bandwidth:
                    hex2BinaryCs[6] = mSbtn_C_ChannelBandwidth.isChecked() ? 1 : 0;
                    dataByteBeanCs.setByte01(MathUtil.binaryInt2Hex(hex2BinaryCs, 2));
                    break;
            }
        }
    }

    // 输入过滤器（频率和性能-频率模式-设置fragment）
    class FreqDiffFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Under the InputFilter contract, returning null keeps source as typed, and returning
            // a string inserts that string instead.
            String sourceChar = source.toString();//输入的
            String destChar = dest.toString();//已存在的

            // Letters are judged only when both strings are non-empty. A letter typed after a
            // leading digit is refused, and once the text starts with a letter every insertion is
            // accepted without checks.
            if (!Objects.equals(destChar, "") && !Objects.equals(sourceChar, "")) {
                if (Character.isDigit(destChar.charAt(0)) && Character.isLetter(sourceChar.charAt(0))) {
                    return "";
                } else if (Character.isLetter(destChar.charAt(0))) {
                    return null;
                }
            }
            //允许为空
            if (TextUtils.isEmpty(sourceChar)) {
                // An empty source is a deletion, and returning an empty string lets it go through
                // unchanged.
                return "";
            } else if (sourceChar.equals(".") && destChar.length() == 0) {
                // A point typed into an empty field becomes 0. instead.
                return "0.";
            } else if (destChar.startsWith("0") && !destChar.contains(".") && !sourceChar.equals(".")) {
                // After a leading 0 with no point, a digit gets a point in front of it, so typing
                // 0 then 5 gives 0.5.
                return "." + sourceChar;
            }
            // With dest 12.345 and the cursor at the end, dend is 6 and the point is at 2. The
            // difference of 4 is below 5, so a fourth decimal is accepted. At 12.3456, dend is 7,
            // the difference reaches 5 and further digits are refused, as is a second point.
            if (destChar.contains(".")) {
                //小数点后4位及以上
                if (dend - destChar.indexOf(".") >= 5 || sourceChar.equals(".")) {
                    return "";
                }
            } else {
                // Without a point, a third digit typed after two becomes a decimal, so 12 then 3
                // gives 12.3.
                if (destChar.length() == 2 && !sourceChar.equals(".")) {
                    return "." + sourceChar;
                }
            }
            // Everything else, including a point after one or two integer digits, is accepted as
            // typed.
            return null;
        }
    }
}

/*
 * Edits one radio channel's settings in the shared byte map Variables.channelDataMap, using the
 * record stored under key currChannelNum * 16. Bytes 00–03 hold the receive frequency and 04–07
 * the transmit frequency. Bytes 08–11 hold the two mute codes, or a break code when byte08 is
 * a0/b0. Bytes 12–13 hold switch bits. setChannelData decodes a record into the views; text and
 * switch listeners write each edit back into the same record. onCreateView must run initUI, then
 * initDialog, then initListener, because the channel listener calls into mChannelChoiceDialog.
 */
package com.dorreren.kdhRadioRT.fragment.QYQ2;

import static com.dorreren.kdhRadioRT.bean.Variables.channelCount;
import static com.dorreren.kdhRadioRT.bean.Variables.channelDataMap;
import static com.dorreren.kdhRadioRT.bean.Variables.currChannelNum;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeUhfMax;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeUhfMin;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeVhfMax;
import static com.dorreren.kdhRadioRT.bean.Variables.freqScopeVhfMin;
import static com.dorreren.kdhRadioRT.util.KDHMath.DoubleValue;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.dialog.RecycleViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.bean.Constants;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.libinterphone.DeviceUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment holding the channel editor views, two pickers (channel grid and mute list) and the
 * listeners that keep the fields and the current channel's DataByteBean in step.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and kept so that a later onCreateView returns the same view with
     * its listeners already attached.
     */
    private View inflate;
    private IconEditClearView iecvChannelNum;
    private IconEditClearView iecvReceiveMute;
    /**
     * receiveFreq, dbReceiveFreq, sbReceiveFreq and their transmit partners are scratch values
     * that setChannelData rebuilds on every call; nothing else reads them.
     */
    private String receiveFreq;
    private Double dbReceiveFreq;
    private StringBuilder sbReceiveFreq;
    private Double dbTransmitFreq;
    private StringBuilder sbTransmitFreq;
    private String transmitFreq;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private IconEditClearView iecvTransmitMute;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnPower;
    private SwitchButton sbtnW_N_band;
    private SwitchButton sbtnFreqHopping;
    private IconEditClearView iecvFreqHopping;
    private SwitchButton sbtnBreakCodeMode;

    /*标记静音信号的格式修改，更新UI*/
    private int updateFlag = 0;

    /**
     * Icon last passed to onClick; the mute list dialog's item handler reads its id to choose
     * which mute field receives the picked value.
     */
    private View editView;
    private ListViewDialog mDialog;
    /**
     * Grid of channelCount check boxes; the channel text listener also asks it to redraw, so it
     * must exist before initListener runs.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;

    /**
     * Returns false when any of the five validated fields shows an error. Focus is dropped first
     * so that the focus-loss handlers run on the final text before the error flags are read.
     */
    public boolean isRightData() {
        clearInputFocus();
        if (iecvChannelNum.isHasError()||iecvReceiveMute.isHasError()||iecvTransmitMute.isHasError()||
                iecvReceiveFreq.isHasError()||iecvTransmitFreq.isHasError()){
            return false;
        }
        return true;
    }

    /**
     * Removes focus from both frequency fields and both mute fields, which fires their
     * onFocusChange handlers (zero repair through InterphoneUtil.isRepairZero).
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    private ArrayList<String> datas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeated onCreateView the cached view is returned as is, so the init methods run at
        // most once per fragment instance.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_qyq2, null);
            initUI();
            initDialog();
            // Must follow initDialog: the channel number listener calls
            // mChannelChoiceDialog.notifyDatasChang, which would fail on a null dialog.
            initListener();
        }
        return inflate;
    }

    private void initListener() {
        //频道输入监测
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The field is one-based and currChannelNum is zero-based: typing 5 selects index
                // 4, whose record sits under key 4 * 16 = 64.
                if (!TextUtils.isEmpty(s) && Integer.valueOf(s.toString()) > 0) {
                    Integer newChannelNum = Integer.valueOf(s.toString()) - 1;
                    // Accepts indexes 0 through channelCount - 1. Only then is the shared
                    // currChannelNum changed, the grid rechecked and the new channel's bytes
                    // loaded into every field.
                    if (newChannelNum >= 0 && newChannelNum <= channelCount - 1) {
                        currChannelNum = newChannelNum;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    } else {
                        iecvChannelNum.setErrorInfo("1-16");
                    }
                } else {
                    iecvChannelNum.setErrorInfo("1-16");
                }
            }
        });
        // Shows the current channel one-based, so index 0 appears as 1.
        iecvChannelNum.setInputInfo((currChannelNum + 1) + "");
        //接收频率输入监测
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty receive field writes ff into byte00. setChannelData treats ff in byte00
                // as one of the cases that can show the field empty.
                if (TextUtils.isEmpty(s)) {
                    iecvReceiveFreq.clearError();
                    channelDataMap.get(currChannelNum * 16).setByte00("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                Double val = DoubleValue(s);
                // The value must fall inside either the UHF or the VHF bounds held in Variables;
                // anything else gets the range error and leaves the bytes untouched.
                if ((val >= freqScopeUhfMin && val <= freqScopeUhfMax) || (val >= freqScopeVhfMin && val <= freqScopeVhfMax)) {
                    // Step check: the result of InterphoneUtil.getDouble for val × 100000 must
                    // divide by 125. For example, 145.125 gives 14512500, which passes, while
                    // 145.126 gives 14512600, which leaves 100 and is rejected.
                    if (InterphoneUtil.getDouble(val * 100000) % 125 != 0) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    } else {
                        // Locale.US keeps the decimal separator a dot so the replace below removes
                        // it. For example, 145.125 becomes 145.12500 and then the eight digits
                        // 14512500.
                        DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        String format = df.format(val);
                        char[] chars = format.replace(".", "").toCharArray();
                        DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 16);
                        // Digit pairs are stored lowest pair first. 14512500 gives byte00 00,
                        // byte01 25, byte02 51, byte03 14, and setChannelData reads them back in
                        // reverse order.
                        dataByteBean.setByte00("" + chars[6] + chars[7]);
                        dataByteBean.setByte01("" + chars[4] + chars[5]);
                        dataByteBean.setByte02("" + chars[2] + chars[3]);
                        dataByteBean.setByte03("" + chars[0] + chars[1]);
                        // While the transmit bytes still begin with ff (unset), a complete
                        // nine-character receive entry such as 145.12500 is also copied into bytes
                        // 04–07 and shown in the transmit field.
                        if (dataByteBean.getByte04().startsWith("ff") && s.length() == 9) {
                            dataByteBean.setByte04("" + chars[6] + chars[7]);
                            dataByteBean.setByte05("" + chars[4] + chars[5]);
                            dataByteBean.setByte06("" + chars[2] + chars[3]);
                            dataByteBean.setByte07("" + chars[0] + chars[1]);
                            // Rebuilds the transmit text from bytes 07..04 and puts the dot after
                            // three digits, so 14512500 reads 145.12500 again.
                            String dialog = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04()).insert(3, ".").toString();
                            iecvTransmitFreq.setInputInfo(dialog);
                            iecvTransmitFreq.clearError();
                        }
                        if (dataByteBean == null) return;
                        // Byte12 is repacked from the current switches: index 0 busy lockout,
                        // index 1 wide/narrow band, index 2 power. Indexes 3–7 are forced to 0.
                        int[] binaryInt1 = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
                        if (binaryInt1 == null) return;
                        binaryInt1[0] = sbtnBusyLockout.isChecked() ? 1 : 0;
                        binaryInt1[1] = sbtnW_N_band.isChecked() ? 1 : 0;
                        // Power is stored inverted: a checked switch writes 0 and an unchecked one
                        // writes 1. setChannelData reads it back the same way.
                        binaryInt1[2] = sbtnPower.isChecked() ? 0 : 1;
                        binaryInt1[3] = 0;
                        binaryInt1[4] = 0;
                        binaryInt1[5] = 0;
                        binaryInt1[6] = 0;
                        binaryInt1[7] = 0;
                        dataByteBean.setByte12(MathUtil.binaryInt2Hex(binaryInt1, 2));
                        // Byte13 keeps only the frequency hopping switch at index 0 and clears the
                        // rest. Both bytes are written back as two hex digits.
                        int[] binaryInt2 = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
                        if (binaryInt2 == null) return;
                        binaryInt2[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                        binaryInt2[1] = 0;
                        binaryInt2[2] = 0;
                        binaryInt2[3] = 0;
                        binaryInt2[4] = 0;
                        binaryInt2[5] = 0;
                        binaryInt2[6] = 0;
                        binaryInt2[7] = 0;
                        dataByteBean.setByte13(MathUtil.binaryInt2Hex(binaryInt2, 2));
                        iecvReceiveFreq.clearError();
                    }
                } else {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), freqScopeVhfMin, freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, zero repair runs on both frequency fields; the transmit field
                // is included because a full receive entry can write into it above.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
        //发射频率输入监测
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field, or a lone dot, marks the transmit frequency as unset with ff in
                // byte04. That is the marker the receive listener checks before copying into the
                // transmit bytes.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".",s)) {
                    iecvTransmitFreq.clearError();
                    channelDataMap.get(currChannelNum * 16).setByte04("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                Double val = DoubleValue(s);
                if ((val >= freqScopeUhfMin && val <= freqScopeUhfMax) || (val >= freqScopeVhfMin && val <= freqScopeVhfMax)) {
                    // Same step as the receive check, computed differently: for 145.125, 145.125 ×
                    // 10000 = 1451250, which divides by 12.5. Both checks accept multiples of
                    // 0.00125.
                    if (InterphoneUtil.getDouble(val * 10000) % 12.5 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    } else {
                        DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        String format = df.format(val);
                        char[] chars = format.replace(".", "").toCharArray();
                        DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 16);
                        if (dataByteBean == null) return;
                        // Same lowest-pair-first layout as the receive frequency, but in bytes
                        // 04–07.
                        dataByteBean.setByte04("" + chars[6] + chars[7]);
                        dataByteBean.setByte05("" + chars[4] + chars[5]);
                        dataByteBean.setByte06("" + chars[2] + chars[3]);
                        dataByteBean.setByte07("" + chars[0] + chars[1]);
                        if (dataByteBean == null) return;
                        // Repacks bytes 12 and 13 exactly as the receive listener does, so either
                        // frequency edit also records the current switch states.
                        int[] binaryInt1 = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
                        if (binaryInt1 == null) return;
                        binaryInt1[0] = sbtnBusyLockout.isChecked() ? 1 : 0;
                        binaryInt1[1] = sbtnW_N_band.isChecked() ? 1 : 0;
                        binaryInt1[2] = sbtnPower.isChecked() ? 0 : 1;
                        binaryInt1[3] = 0;
                        binaryInt1[4] = 0;
                        binaryInt1[5] = 0;
                        binaryInt1[6] = 0;
                        binaryInt1[7] = 0;
                        dataByteBean.setByte12(MathUtil.binaryInt2Hex(binaryInt1, 2));
                        int[] binaryInt2 = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
                        if (binaryInt2 == null) return;
                        binaryInt2[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                        binaryInt2[1] = 0;
                        binaryInt2[2] = 0;
                        binaryInt2[3] = 0;
                        binaryInt2[4] = 0;
                        binaryInt2[5] = 0;
                        binaryInt2[6] = 0;
                        binaryInt2[7] = 0;
                        dataByteBean.setByte13(MathUtil.binaryInt2Hex(binaryInt2, 2));
                        iecvTransmitFreq.clearError();
                    }
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), freqScopeVhfMin, freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
        //接收静音
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Receive mute goes into byte08 (low part) and byte09 (format and high part).
                // Nothing is written when the current channel has no record.
                DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 16);
                if (dataByteBean == null) return;
                // The break code listener and setChannelData set updateFlag to 1 just before
                // writing OFF here. This branch swallows that one OFF and resets the flag, so the
                // bytes 08–11 just written as a break code are not overwritten with ff.
                if (updateFlag ==1){
                    if (s.toString().equals("OFF")){
                        updateFlag=0;
                        return;
                    }
                }
                System.out.println("iecvReceiveMuteiecvReceiveMuteiecvReceiveMuteiecvReceiveMute");
                // Only one to five characters are accepted; an empty or longer entry shows the
                // mute range error.
                if (!TextUtils.isEmpty(s) && s.length() <= 5) {
                    // Codes of the form D…N are stored with 8 as the high nibble of byte09.
                    if (s.toString().startsWith("D") && s.toString().endsWith("N")) {
                        iecvReceiveMute.clearError();
                        switch (s.length()) {
                            // Four characters, for example D23N: byte08 becomes 23 and byte09 80.
                            // Five characters, for example D123N: byte08 becomes 23 and byte09 81,
                            // taking the first digit.
                            case 4:
                                dataByteBean.setByte08(s.toString().substring(1, 3));
                                dataByteBean.setByte09("80");
                                break;
                            case 5:
                                dataByteBean.setByte08(s.toString().substring(2, 4));
                                dataByteBean.setByte09("8" + s.toString().substring(1, 2));
                                break;
                            default:
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                break;
                        }
                    } else if (s.toString().startsWith("D") && s.toString().endsWith("I")) {
                        iecvReceiveMute.clearError();
                        switch (s.length()) {
                            case 4:
                                dataByteBean.setByte08(s.toString().substring(1, 3));
                                dataByteBean.setByte09("C0");
                                break;
                            case 5:
                                dataByteBean.setByte08(s.toString().substring(2, 4));
                                dataByteBean.setByte09("C" + s.toString().substring(1, 2));
                                break;
                            default:
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                break;
                        }
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        // Below 100 the text must be four characters long. For example, 67.0
                        // yields byte08 70 (units and tenths digits) and byte09 06 (tens digit).
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble < 100 && aDouble.toString().length() == 4) {
                            iecvReceiveMute.clearError();
                            dataByteBean.setByte08(aDouble.toString().substring(1, 2) + aDouble.toString().substring(3, 4));
                            dataByteBean.setByte09("0" + aDouble.toString().substring(0, 1));
                        } else if (aDouble >= 100 && aDouble <= Constants.MUTE_SCOPE_MAX && aDouble.toString().length() == 5) {
                            iecvReceiveMute.clearError();
                            dataByteBean.setByte08(aDouble.toString().substring(2, 3) + aDouble.toString().substring(4, 5));
                            dataByteBean.setByte09(aDouble.toString().substring(0, 2));
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvReceiveMute.clearError();
                        dataByteBean.setByte08("ff");
                        dataByteBean.setByte09("ff");
                    } else {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                    // Any handled mute entry clears the break code field. The break code listener
                    // ignores empty text, so this does not touch bytes 08–11 again.
                    iecvFreqHopping.setInputInfo("");
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });
        //发射静音
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the receive mute listener, writing bytes 10 and 11 with the same
                // formats and the same updateFlag handling.
                DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 16);
                if (dataByteBean == null) return;
                if (updateFlag ==1){
                    if (s.toString().equals("OFF")){
                        updateFlag=0;
                        return;
                    }
                }
                if (!TextUtils.isEmpty(s) && s.length() <= 5) {
                    if (s.toString().startsWith("D") && s.toString().endsWith("N")) {
                        iecvTransmitMute.clearError();
                        switch (s.length()) {
                            case 4:
                                dataByteBean.setByte10(s.toString().substring(1, 3));
                                dataByteBean.setByte11("80");
                                break;
                            case 5:
                                dataByteBean.setByte10(s.toString().substring(2, 4));
                                dataByteBean.setByte11("8" + s.toString().substring(1, 2));
                                break;
                            default:
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                break;
                        }
                    } else if (s.toString().startsWith("D") && s.toString().endsWith("I")) {
                        iecvTransmitMute.clearError();
                        switch (s.length()) {
                            case 4:
                                dataByteBean.setByte10(s.toString().substring(1, 3));
                                dataByteBean.setByte11("C0");
                                break;
                            case 5:
                                dataByteBean.setByte10(s.toString().substring(2, 4));
                                dataByteBean.setByte11("C" + s.toString().substring(1, 2));
                                break;
                            default:
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                break;
                        }
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble < 100 && aDouble.toString().length() == 4) {
                            iecvTransmitMute.clearError();
                            dataByteBean.setByte10(aDouble.toString().substring(1, 2) + aDouble.toString().substring(3, 4));
                            dataByteBean.setByte11("0" + aDouble.toString().substring(0, 1));
                        } else if (aDouble >= 100 && aDouble <= Constants.MUTE_SCOPE_MAX && aDouble.toString().length() == 5) {
                            iecvTransmitMute.clearError();
                            dataByteBean.setByte10(aDouble.toString().substring(2, 3) + aDouble.toString().substring(4, 5));
                            dataByteBean.setByte11(aDouble.toString().substring(0, 2));
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvTransmitMute.clearError();
                        dataByteBean.setByte10("ff");
                        dataByteBean.setByte11("ff");
                    } else {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                    // Clears the break code field for the same reason as the receive mute listener
                    // does.
                    iecvFreqHopping.setInputInfo("");
                } else {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
                }
            }
        });
        iecvFreqHopping.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, including the clearing done by the mute listeners, leaves the record
                // alone.
                if (s.toString().isEmpty() || s.toString().equals("")){
                    return;
                }
                DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 16);
                String breakCode = "";
                // The code is left-padded with zeros to six characters, for example 1234 becoming
                // 001234. Six or more characters fall to the default case and keep only the first
                // six.
                switch (s.toString().length()) {
                    case 3:
                        breakCode = "000" + s.toString();
                        break;
                    case 4:
                        breakCode = "00" + s.toString();
                        break;
                    case 5:
                        breakCode = "0" + s.toString();
                        break;
                    default:
                        breakCode =s.toString().substring(0,6);
                        break;
                    case 2:
                        breakCode = "0000" + s.toString();
                        break;
                    case 1:
                        breakCode = "00000" + s.toString();
                        break;
                }
                // byte08 marks the record as holding a break code and records the mode: b0 when
                // the mode switch is on, a0 when it is off.
                if (sbtnBreakCodeMode.isChecked()){
                    dataByteBean.setByte08("b0");//静音格式
                }else{
                    dataByteBean.setByte08("a0");//静音格式
                }
                // The six characters are split into three two-character bytes, so 001234 gives
                // byte09 00, byte10 12 and byte11 34.
                dataByteBean.setByte09(breakCode.substring(0,2));
                dataByteBean.setByte10(breakCode.substring(2,4));
                dataByteBean.setByte11(breakCode.substring(4,6));
                // Both mute fields are set to OFF to show that the mute bytes now hold a break
                // code. The flag makes each mute listener skip that OFF instead of writing ff over
                // the code.
                updateFlag = 1;
                iecvReceiveMute.setInputInfo("OFF");
                updateFlag = 1;
                iecvTransmitMute.setInputInfo("OFF");
            }
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

    }

    //对话框，频道选择
    private void initDialog() {
        // Builds the channel grid first, so mChannelChoiceDialog exists before initListener needs
        // it.
        setChannelChoice();
        //初始化dialog
        mDialog = new ListViewDialog(getContext(), "");
        // Picking a row copies the mute text at that position from InterphoneUtil.getMuteList into
        // the field chosen by editView. The field's own listener then encodes it into the bytes.
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 16);
                if (dataByteBean == null) return;
                // editView is set in onClick before this list is used, so it names whichever mute
                // icon was tapped last.
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute: {
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        break;
                    }
                    case R.id.iv_edit_transmit_mute: {
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        break;
                    }
                }
            }
        });
    }

    /**
     * Looks up every view from the cached root and wires the icons to onClick. All five switches
     * share the OnSwitchBtnChangeListener logic, each through its own instance.
     */
    private void initUI() {
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnPower = inflate.findViewById(R.id.sbtn_power);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);
        iecvFreqHopping = inflate.findViewById(R.id.iecv_break_code);
        sbtnBreakCodeMode = inflate.findViewById(R.id.sbtn_break_mode);
        //设置editText末尾
        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        iecvFreqHopping.setSeletionEnd();
        //设置小数位
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        //监听事件
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        // The two mute icons share one handler in onClick; the channel icon opens the grid.
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPower.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBreakCodeMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

    }
    /**
     * Shows the current channel number and rechecks the grid for callers that changed
     * currChannelNum; it does not itself call setChannelData.
     */
    public void  refreshChannelNum(){
        iecvChannelNum.setInputInfo((currChannelNum + 1) + "");
        mChannelChoiceDialog.notifyDatasChang();
    }
    //频道切换时更新数据
    public void setChannelData() {
        // Loads the current channel's record into every field, reversing the encodings done by the
        // listeners.
        DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 16);
        if (dataByteBean == null) return;
        //接收频率
        System.out.println("dataByteBean_1"+" ch:"+dataByteBean);
        // Bytes 03..00 are joined highest pair first and a dot is put after three digits. For
        // example, 14 51 25 00 gives 145.12500.
        sbReceiveFreq = new StringBuilder(dataByteBean.getByte03() + dataByteBean.getByte02() + dataByteBean.getByte01() + dataByteBean.getByte00());
        receiveFreq = sbReceiveFreq.insert(3, ".").toString();
        dbReceiveFreq = DoubleValue(receiveFreq);
        // The receive text is shown when DeviceUtil.outOfRangeText returns an empty string for it,
        // or when byte00 is not the ff marker; otherwise the field is cleared.
        if ((TextUtils.equals("",DeviceUtil.outOfRangeText(dbReceiveFreq)))||(!TextUtils.equals("ff",dataByteBean.getByte00()))){
            iecvReceiveFreq.setInputInfo(receiveFreq);
        } else {
            iecvReceiveFreq.setInputInfo("");
        }
        //发射频率
        sbTransmitFreq = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04());
        transmitFreq = sbTransmitFreq.insert(3, ".").toString();
        dbTransmitFreq = DoubleValue(transmitFreq);
        // The transmit text is cleared when outOfRangeText returns anything but an empty string,
        // or when byte04 is exactly ff; otherwise it is shown.
        if ((!TextUtils.equals("",DeviceUtil.outOfRangeText(dbTransmitFreq)))||(TextUtils.equals("ff",dataByteBean.getByte04()))){
            iecvTransmitFreq.setInputInfo("");
        }else{
            iecvTransmitFreq.setInputInfo(transmitFreq);
        }
        //bit
        int[] binaryInt = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
        if (binaryInt != null) {
            sbtnBusyLockout.setChecked(binaryInt[0] != 0);
            sbtnW_N_band.setChecked(binaryInt[1] != 0);
            // Inverted: a 0 at index 2 shows power as on.
            sbtnPower.setChecked(binaryInt[2] == 0);
        }
        //bit
        int[] binaryInt1 = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
        if (binaryInt1 != null) {
            sbtnFreqHopping.setChecked(binaryInt1[0] != 0);

        }
        String byte_09=dataByteBean.getByte09();
        String byte_10=dataByteBean.getByte10();
        String byte_11=dataByteBean.getByte11();
        // Bytes 09–11 form the six-character break code; ffffff, the value of an unset channel, is
        // shown as an empty field.
        String breakCode= byte_09+byte_10+byte_11;
        if (TextUtils.equals("ffffff",breakCode)){
            breakCode="";
        }
        // byte08 decides the layout. a0/b0 in either letter case mean a break code (b0 turns the
        // mode switch on); any other value is decoded as two mute codes.
        switch (dataByteBean.getByte08()) {
            case "A0":
                sbtnBreakCodeMode.setChecked(false);
                iecvFreqHopping.setInputInfo(breakCode);
                // Raises updateFlag before each OFF so the mute listeners skip it and keep the
                // break code bytes.
                updateFlag = 1;
                iecvReceiveMute.setInputInfo("OFF");
                updateFlag = 1;
                iecvTransmitMute.setInputInfo("OFF");
                break;
            case "B0":
                sbtnBreakCodeMode.setChecked(true);
                iecvFreqHopping.setInputInfo(breakCode);
                updateFlag = 1;
                iecvReceiveMute.setInputInfo("OFF");
                updateFlag = 1;
                iecvTransmitMute.setInputInfo("OFF");
                break;
            case "a0":
                sbtnBreakCodeMode.setChecked(false);
                iecvFreqHopping.setInputInfo(breakCode);
                updateFlag = 1;
                iecvReceiveMute.setInputInfo("OFF");
                updateFlag = 1;
                iecvTransmitMute.setInputInfo("OFF");
                break;
            case "b0":
                sbtnBreakCodeMode.setChecked(true);
                iecvFreqHopping.setInputInfo(breakCode);
                updateFlag = 1;
                iecvReceiveMute.setInputInfo("OFF");
                updateFlag = 1;
                iecvTransmitMute.setInputInfo("OFF");
                break;
            // Mute layout: bytes 08+09 and 10+11 are each turned into text by
            // InterphoneUtil.parseHexMute_non_standard, and the break code field is emptied.
            default:
                sbtnBreakCodeMode.setChecked(false);
                iecvFreqHopping.setInputInfo("");
                iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute_non_standard(dataByteBean.getByte08() +
                        dataByteBean.getByte09()));
                iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute_non_standard(dataByteBean.getByte10() +
                        dataByteBean.getByte11()));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Stored so that the mute list's item handler knows which field to fill.
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num: {
                // The channel grid handles the selection itself, in its item click listener.
                mChannelChoiceDialog.show();
                break;
            }
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute: {
                // Gives the list dialog the same mute entries that the fields use for
                // auto-complete.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            }
        }
    }

    /**
     * Creates the channel picker. Each cell's click makes that channel current and reloads the
     * fields.
     */
    private void setChannelChoice() {
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), gridLayoutManager) {

            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(view);
            }

            @Override
            public int getCount() {
                // One cell per channel, so the grid follows the shared channelCount.
                return channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // Only the cell at the current zero-based channel index is checked; the label is
                // one-based, so index 0 reads CH1.
                if (currChannelNum == position) {
                    holder.cbInterphoneChannel.setChecked(true);

                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the shared index, redraws the checks, writes the one-based number
                        // into the channel field, loads the record and closes the dialog, in that
                        // order.
                        currChannelNum = position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position + 1));
                        setChannelData();
                        cancel();
                    }
                });
            }
        };
        mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
    }

    /**
     * Holds the check box of one grid cell.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(@NonNull View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Writes one switch change into byte12 or byte13 of the current record. The other bits those
     * bytes carry are kept as read, except for the indexes that are always zeroed.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            clearInputFocus();
            DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 16);
            int[] binaryInt;
            if (dataByteBean == null) return;
            // Both bytes are decoded before the switch is identified, and the method returns
            // without change if either decode yields null.
            binaryInt = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
            if (binaryInt == null) return;
            // Indexes 3–7 of byte12 and 1–7 of byte13 are zeroed, the same rule the frequency
            // listeners follow when they repack these bytes.
            binaryInt[3] = 0;
            binaryInt[4] = 0;
            binaryInt[5] = 0;
            binaryInt[6] = 0;
            binaryInt[7] = 0;
            int[] binaryInt2 = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
            if (binaryInt2 == null) return;
            binaryInt2[1] = 0;
            binaryInt2[2] = 0;
            binaryInt2[3] = 0;
            binaryInt2[4] = 0;
            binaryInt2[5] = 0;
            binaryInt2[6] = 0;
            binaryInt2[7] = 0;
            // Only the bit for the switch that fired is updated, and only its own byte is written
            // back; the break mode case touches byte08 instead.
            switch (v.getId()) {
                case R.id.sbtn_busy_lockout: {
                    binaryInt[0] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    dataByteBean.setByte12(MathUtil.binaryInt2Hex(binaryInt, 2));
                    break;
                }
                case R.id.sbtn_power: {
                    binaryInt[2] = sbtnPower.isChecked() ? 0 : 1;
                    dataByteBean.setByte12(MathUtil.binaryInt2Hex(binaryInt, 2));
                    break;
                }
                case R.id.sbtn_W_N_band: {
                    binaryInt[1] = sbtnW_N_band.isChecked() ? 1 : 0;
                    dataByteBean.setByte12(MathUtil.binaryInt2Hex(binaryInt, 2));
                    break;
                }
                case R.id.sbtn_freq_hopping: {
                    binaryInt2[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    dataByteBean.setByte13(MathUtil.binaryInt2Hex(binaryInt2, 2));
                    break;
                }
                case R.id.sbtn_break_mode: {
                    // Only a channel that already holds a break code gets its mode marker updated.
                    String byte08 = dataByteBean.getByte08();
                    if ("a0".equalsIgnoreCase(byte08) || "b0".equalsIgnoreCase(byte08)) {
                        dataByteBean.setByte08(sbtnBreakCodeMode.isChecked() ? "b0" : "a0");
                    }
                    break;
                }
            }
        }
    }

}

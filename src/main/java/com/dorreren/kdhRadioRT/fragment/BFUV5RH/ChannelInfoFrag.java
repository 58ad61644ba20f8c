/*
 * Edits one radio channel at a time by reading and writing the hex-string bytes in
 * Variables.channelDataMap. The record at key currChannelNum*32 holds the frequencies, mute codes,
 * signal code, PTT ID, power and switch bits, and the record at currChannelNum*32+16 holds the
 * GBK-encoded name. onCreateView inflates the layout once and runs initUI, initDialog and
 * initListener in that order, because the listeners use the views and dialogs the first two
 * create. Changing the channel number, by typing it or picking it in the grid dialog, sets
 * Variables.currChannelNum and calls setChannelData, which decodes the records into the widgets,
 * while each field's listener encodes accepted edits straight back into the same records.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV5RH;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.dialog.RecycleViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.util.StringUtil;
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
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edits reach the shared Variables records as soon as a field accepts them, so this class has no
 * separate save step; isRightData only reports whether any validated field still shows an error.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view, cached so that a recreated view hierarchy reuses the already wired layout instead
     * of inflating and registering listeners again.
     */
    private View inflate;
    private IconEditClearView iecvChannelNum;
    private EditText etChannelName;
    /**
     * Grid of CH0 to CH(channelCount-1) checkboxes built by setChannelChoice; it is notified
     * whenever currChannelNum changes so the checked box follows the current channel.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    /**
     * One list dialog shared by the mute, signal code, PTT ID and power pickers; onItemClick
     * decides which field to fill from editView.
     */
    private ListViewDialog mDialog;
    /**
     * The view last clicked in onClick; it has to be set before a row of the shared dialog is
     * chosen, because onItemClick switches on its id.
     */
    private View editView;
    /**
     * Reused option list for the signal code, PTT ID and power pickers, cleared and refilled on
     * each click so that a row's position equals the value written to the byte.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnPower;
    private SwitchButton sbtnW_N_band;
    private TextView tvSignalCode;
    private TextView tvPTT_ID;
    private SwitchButton sbtnBS;
    private SwitchButton sbtnSendAllow;
    private SwitchButton sbtnFreqHopping;
    private TextView tvPower;
    /**
     * Scratch values of setChannelData: the byte strings joined highest pair first with a dot
     * after the third digit, and the numeric value used for the range check.
     */
    private StringBuilder sbReceiveFreq;
    private StringBuilder sbTransmitFreq;
    private String receiveFreq;
    private String transmitFreq;
    private Double dbReceiveFreq;
    private Double dbTransmitFreq;

    /**
     * 判断当前页面数据是否能保存
     */
    public boolean isRightData() {
        // Focus is cleared first so the frequency and mute fields run their focus-loss handling
        // before their error flags are read. The channel name is not checked here because its
        // input filter refuses over-long input instead of showing an error.
        clearInputFocus();
        if (iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError()
                || iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError()) {
            return false;
        }
        return true;
    }

    /**
     * 清除输入框焦点
     */
    private void clearInputFocus() {
        // Only the four frequency and mute fields are cleared; each of them has an onFocusChange
        // handler that acts when focus is lost.
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and wired only on the first call; later calls return the same cached
        // root, so listeners are not registered twice.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_uv5rh, null);
            // Order matters: initUI finds the views, initDialog builds the grid that the
            // channel-number listener notifies, and initListener last sets the channel number,
            // which loads the channel data.
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    private void initListener() {
        //指定频道
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text and numbers outside 0 to channelCount-1 show the range error and
                // leave currChannelNum unchanged; a valid number switches channel, refreshes the
                // grid's check marks and reloads every field. With a channelCount of 128, "127" is
                // accepted and "128" shows a scope message naming 127 as the upper bound.
                if (!TextUtils.isEmpty(s)) {
                    Integer integer = Integer.valueOf(s.toString());
                    if (integer >= 0 && integer < Variables.channelCount) {
                        Variables.currChannelNum = integer;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    } else {
                        iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount - 1));
                    }
                } else {
                    iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount - 1));
                }
            }
        });
        // Setting the text fires OnTextChanged above, so this single call both shows the current
        // channel and loads its data into the other fields.
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");//触发添加监听事件
        //频道名称
        //1.退格删除最后一个内容
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the delete key is handled; every other key falls through to return false
                // and is left to the input filter.
                if (i == KeyEvent.KEYCODE_DEL) {
                    String nameStr = etChannelName.getText().toString();
                    // The name is GBK-encoded into a hex string with two hex characters per byte,
                    // so 24 characters is the 12-byte name limit.
                    String strHex = StringUtil.encode(nameStr, "GBK");
                    if (strHex.length() <= 24) {
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(strHex, "GBK"));
                        // Name bytes live in the second 16-byte record of the channel's 32-byte
                        // block, in byte04 to byte15.
                        DataByteBean data4_5_6 = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 4 * 4);
                        if (data4_5_6 == null) return false;
                        // Each of the 12 bytes takes the next two hex characters, and bytes past
                        // the end of the name are padded with "ff". For example "AB" encodes to
                        // "4142", giving byte04 "41", byte05 "42" and "ff" in byte06 to byte15.
                        data4_5_6.setByte04(strHex.length() >= 2 ? strHex.substring(0, 2) : "ff");
                        data4_5_6.setByte05(strHex.length() >= 4 ? strHex.substring(2, 4) : "ff");
                        data4_5_6.setByte06(strHex.length() >= 6 ? strHex.substring(4, 6) : "ff");
                        data4_5_6.setByte07(strHex.length() >= 8 ? strHex.substring(6, 8) : "ff");
                        data4_5_6.setByte08(strHex.length() >= 10 ? strHex.substring(8, 10) : "ff");
                        data4_5_6.setByte09(strHex.length() >= 12 ? strHex.substring(10, 12) : "ff");
                        data4_5_6.setByte10(strHex.length() >= 14 ? strHex.substring(12, 14) : "ff");
                        data4_5_6.setByte11(strHex.length() >= 16 ? strHex.substring(14, 16) : "ff");
                        data4_5_6.setByte12(strHex.length() >= 18 ? strHex.substring(16, 18) : "ff");
                        data4_5_6.setByte13(strHex.length() >= 20 ? strHex.substring(18, 20) : "ff");
                        data4_5_6.setByte14(strHex.length() >= 22 ? strHex.substring(20, 22) : "ff");
                        data4_5_6.setByte15(strHex.length() >= 24 ? strHex.substring(22, 24) : "ff");
                    }
                }
                // Returning false lets the EditText still handle the delete itself, so the bytes
                // above are computed from the text before the deletion is applied; the input filter
                // then stores the name without the deleted character.
                return false;
            }
        });
        //2.限制输入内容为字母、数字、汉字，GBK编码后最长12字节
        InputFilter inputFilter = new InputFilter() {
            @Nullable
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceStr = source.toString();
                String destText = dest.toString();
                // An empty source over an empty range inserts nothing, so it is answered with ""
                // and no bytes are touched; an empty source over a non-empty range is a deletion
                // and goes on to store the shortened name.
                if (TextUtils.isEmpty(sourceStr) && dstart == dend) return "";
                // matches() tests the whole source against one character outside letters, digits
                // and the CJK range, so a single such character, for example a space, is refused
                // by returning "".
                String regEx = "[^A-Za-z0-9\u4E00-\u9FA5]";
                Pattern p = Pattern.compile(regEx);
                Matcher matcher = p.matcher(source);
                if (matcher.matches()) return "";
                StringUtil.encode(destText + sourceStr, "GBK");
                String strHex;
                // The inserted text is spliced in at the cursor, which gives the full candidate
                // name to measure. Characters replaced between dstart and dend are left out of
                // this candidate.
                if (dstart < destText.length()) {
                    String str1 = destText.substring(0, dstart);
                    String str2 = destText.substring(dend, destText.length());
                    strHex = StringUtil.encode(str1 + sourceStr + str2, "GBK");
                } else {
                    strHex= StringUtil.encode(destText + sourceStr, "GBK");
                }
                // Returning "" refuses the edit when the name would need more than 12 GBK bytes,
                // for example a 13th ASCII letter or a 7th Chinese character, and the stored bytes
                // stay as they were.
                if (strHex.length() > 24) return "";
                // The stored name is rebuilt from the encoded bytes, then the same 12-byte layout
                // as the delete-key path is written; returning null accepts the source unchanged.
                Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(strHex, "GBK"));
                DataByteBean data4_5_6 = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 4 * 4);
                // With no name record for this channel the edit is still accepted, only the bytes
                // are not written.
                if (data4_5_6 == null) return null;
                data4_5_6.setByte04(strHex.length() >= 2 ? strHex.substring(0, 2) : "ff");
                data4_5_6.setByte05(strHex.length() >= 4 ? strHex.substring(2, 4) : "ff");
                data4_5_6.setByte06(strHex.length() >= 6 ? strHex.substring(4, 6) : "ff");
                data4_5_6.setByte07(strHex.length() >= 8 ? strHex.substring(6, 8) : "ff");
                data4_5_6.setByte08(strHex.length() >= 10 ? strHex.substring(8, 10) : "ff");
                data4_5_6.setByte09(strHex.length() >= 12 ? strHex.substring(10, 12) : "ff");
                data4_5_6.setByte10(strHex.length() >= 14 ? strHex.substring(12, 14) : "ff");
                data4_5_6.setByte11(strHex.length() >= 16 ? strHex.substring(14, 16) : "ff");
                data4_5_6.setByte12(strHex.length() >= 18 ? strHex.substring(16, 18) : "ff");
                data4_5_6.setByte13(strHex.length() >= 20 ? strHex.substring(18, 20) : "ff");
                data4_5_6.setByte14(strHex.length() >= 22 ? strHex.substring(20, 22) : "ff");
                data4_5_6.setByte15(strHex.length() >= 24 ? strHex.substring(22, 24) : "ff");
                return null;
            }
        };
        etChannelName.setFilters(new InputFilter[]{inputFilter});
        //接收频率
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field marks the receive frequency unset by writing "ff" to byte00;
                // setChannelData uses that marker when deciding whether to show the stored value.
                if (TextUtils.isEmpty(s)) {
                    iecvReceiveFreq.clearError();
                    DataByteBean data0_1_2_3 = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    data0_1_2_3.setByte00("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String freqStr) {
                Double frequency;
                // The value is accepted only inside the UHF or VHF range held in Variables;
                // anything outside shows the scope error and writes nothing.
                frequency = KDHMath.DoubleValue(freqStr);
                //检测频率范围
                if ((frequency >= Variables.freqScopeUhfMin && frequency <= Variables.freqScopeUhfMax) ||
                        (frequency >= Variables.freqScopeVhfMin && frequency <= Variables.freqScopeVhfMax)) {
                    //频率须为1.25kHz的倍数
                    if (InterphoneUtil.getDouble(frequency * 100000) % 125 != 0) {
                        // frequency*100000 counts units of 10 Hz, so a non-zero remainder mod 125
                        // means the value is not a multiple of 1.25 kHz: 145.50000 gives 14550000,
                        // which divides by 125, while 145.50100 gives 14550100, remainder 100, and
                        // lands here.
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    } else {
                        // Formatting to three integer and five decimal digits and dropping the dot
                        // yields an eight-digit string; the Locale.US symbols keep the separator a
                        // dot so the replace works in any locale.
                        DecimalFormat mhzFormat = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                        char[] mhzCharArray = mhzFormat.format(frequency).replace(".", "").toCharArray();
                        DataByteBean data0_1_2_3 = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        // Digits are stored two per byte, lowest pair first: 145.50000 becomes
                        // "14550000", so byte00 "00", byte01 "00", byte02 "55" and byte03 "14".
                        data0_1_2_3.setByte00(mhzCharArray[6] + "" + mhzCharArray[7]);
                        data0_1_2_3.setByte01(mhzCharArray[4] + "" + mhzCharArray[5]);
                        data0_1_2_3.setByte02(mhzCharArray[2] + "" + mhzCharArray[3]);
                        data0_1_2_3.setByte03(mhzCharArray[0] + "" + mhzCharArray[1]);
                        //当前发射频率未设置 且接收频率为9位时
                        if (data0_1_2_3.getByte04().startsWith("ff") && freqStr.length() == 9) {
                            data0_1_2_3.setByte04(mhzCharArray[6] + "" + mhzCharArray[7]);
                            data0_1_2_3.setByte05(mhzCharArray[4] + "" + mhzCharArray[5]);
                            data0_1_2_3.setByte06(mhzCharArray[2] + "" + mhzCharArray[3]);
                            data0_1_2_3.setByte07(mhzCharArray[0] + "" + mhzCharArray[1]);

                            // The copied bytes are joined highest pair first with a dot after
                            // three digits, the same form setChannelData displays.
                            String receiveFreq = data0_1_2_3.getByte07() + data0_1_2_3.getByte06()
                                    + data0_1_2_3.getByte05() + data0_1_2_3.getByte04();
                            StringBuilder builder = new StringBuilder(receiveFreq);
                            builder.insert(3, ".");
                            iecvTransmitFreq.setInputInfo(builder.toString());
                            iecvTransmitFreq.clearError();
                        }
                        iecvReceiveFreq.clearError();
                    }
                } else {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope),
                            Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On losing focus both frequency fields are passed to
                    // InterphoneUtil.isRepairZero with 5, the same decimal count initUI gives
                    // them.
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
        //发射频率
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    iecvTransmitFreq.clearError();
                    DataByteBean data0_1_2_3 = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    // Clearing the transmit field writes the "ff" marker into byte04, which also
                    // lets the next complete receive entry copy itself into the transmit bytes
                    // again.
                    data0_1_2_3.setByte04("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String freqStr) {
                Double frequency;
                frequency = KDHMath.DoubleValue(freqStr);
                //检测频率范围
                if ((frequency >= Variables.freqScopeUhfMin && frequency <= Variables.freqScopeUhfMax) ||
                        (frequency >= Variables.freqScopeVhfMin && frequency <= Variables.freqScopeVhfMax)) {
                    //频率须为1.25kHz的倍数
                    if (InterphoneUtil.getDouble(frequency * 100000) % 125 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    } else {
                        DecimalFormat mhzFormat = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                        char[] mhzCharArray = mhzFormat.format(frequency).replace(".", "").toCharArray();
                        DataByteBean data0_1_2_3 = Variables.channelDataMap.get(Variables.currChannelNum * 32);

                        // Same lowest-pair-first layout as the receive bytes, placed in byte04 to
                        // byte07.
                        data0_1_2_3.setByte04(mhzCharArray[6] + "" + mhzCharArray[7]);
                        data0_1_2_3.setByte05(mhzCharArray[4] + "" + mhzCharArray[5]);
                        data0_1_2_3.setByte06(mhzCharArray[2] + "" + mhzCharArray[3]);
                        data0_1_2_3.setByte07(mhzCharArray[0] + "" + mhzCharArray[1]);
                        iecvTransmitFreq.clearError();
                    }
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope),
                            Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
        //接收哑音
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Both mute codes live in the channel's first 16-byte record; the receive mute
                // uses byte08 and byte09.
                DataByteBean data8_9 = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (!TextUtils.isEmpty(s)) {
                    // Text missing from the InterphoneUtil mute list shows the scope error and
                    // writes nothing, so only listed text reaches the branches below.
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        // Codes starting with "D" and ending in "N" or "I" go through
                        // matchSimulateMute and parseDecimalMute, and the first two hex characters
                        // of the result go to byte08, the rest to byte09.
                        if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                            String mute = InterphoneUtil.matchSimulateMute(s.toString());
                            if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                                iecvReceiveMute.setInputInfo(mute);
                            }
                            iecvReceiveMute.clearError();
                            String hexMute = InterphoneUtil.parseDecimalMute(mute);
                            data8_9.setByte08(hexMute.substring(0, 2));
                            data8_9.setByte09(hexMute.substring(2));

                        } else if (Character.isDigit(s.charAt(0))) {
                            // Text starting with a digit is range-checked against MUTE_SCOPE_MIN
                            // and MUTE_SCOPE_MAX; text that does not parse as a number counts as
                            // 0.0.
                            Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            if (value >= Constants.MUTE_SCOPE_MIN && value <= Constants.MUTE_SCOPE_MAX) {
                                iecvReceiveMute.clearError();
                                String hexMute = InterphoneUtil.parseDecimalMute(s.toString());
                                data8_9.setByte08(hexMute.substring(0, 2));
                                data8_9.setByte09(hexMute.substring(2));
                            } else {
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {
                            iecvReceiveMute.clearError();
                            data8_9.setByte08("00");
                            data8_9.setByte09("00");
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On losing focus the field is passed to isRepairZero with 1, matching the one
                    // decimal place initUI sets for the mute fields.
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });
        //发送哑音
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The transmit mute goes to byte10 and byte11 of the same record; unlike the
                // receive listener there is no mute-list check first, so any non-empty text is
                // sorted by its first and last characters.
                DataByteBean data10_11 = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (!TextUtils.isEmpty(s)) {
                    // A D-code that is not in the mute list is replaced in the field by the code
                    // matchSimulateMute returns.
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String mute = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            iecvTransmitMute.setInputInfo(mute);
                        }
                        iecvTransmitMute.clearError();
                        String hexMute = InterphoneUtil.parseDecimalMute(mute);
                        data10_11.setByte10(hexMute.substring(0, 2));
                        data10_11.setByte11(hexMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        // Text that starts with a digit but is not a number, for example "6A",
                        // counts as 0 and shows the error.
                        Double value = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (value >= Constants.MUTE_SCOPE_MIN && value <= Constants.MUTE_SCOPE_MAX) {
                            iecvTransmitMute.clearError();
                            String hexMute = InterphoneUtil.parseDecimalMute(s.toString());
                            data10_11.setByte10(hexMute.substring(0, 2));
                            data10_11.setByte11(hexMute.substring(2));
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvTransmitMute.clearError();
                        data10_11.setByte10("00");
                        data10_11.setByte11("00");
                    } else {
                        // Anything else, for example text starting with a letter other than a
                        // D-code, shows the scope error.
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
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
    }

    private void initDialog() {
        // The channel grid is built first, since the channel-number listener registered later
        // calls notifyDatasChang on it.
        setChannelChoice();
        String noteHint = "";
        mDialog = new ListViewDialog(getContext(), noteHint);
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every pick writes to the channel's first record: mutes to byte08/byte09 or
                // byte10/byte11, and the list position, in hex, to byte12 for the signal code,
                // byte13 for the PTT ID and byte14 for power.
                DataByteBean data8_9 = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute://接收哑音
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String hexMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        data8_9.setByte08(hexMute.substring(0, 2));
                        data8_9.setByte09(hexMute.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute://发送哑音
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String hexMute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        data8_9.setByte10(hexMute1.substring(0, 2));
                        data8_9.setByte11(hexMute1.substring(2));
                        break;
                    case R.id.tv_signal_code:
                        // Positions 0 to 19 are shown as 1 to 20 and stored as 0 to 19 in hex;
                        // setChannelData adds 1 back when displaying.
                        tvSignalCode.setText(datas.get(position));
                        data8_9.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        data8_9.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power:
                        tvPower.setText(datas.get(position));
                        // The power list order is high, low, mid, so positions 0, 1 and 2 match
                        // the decoding in setChannelData, where 0 is high, 2 is mid and anything
                        // else is low.
                        data8_9.setByte14(MathUtil.decimal2Hex(position));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    private void initUI() {
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
        etChannelName = inflate.findViewById(R.id.channel_name);
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnPower = inflate.findViewById(R.id.sbtn_power);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        sbtnBS = inflate.findViewById(R.id.sbtn_bs);
        sbtnSendAllow = inflate.findViewById(R.id.sbtn_sendallow);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);
        tvPower = inflate.findViewById(R.id.tv_power);

        //切换光标
        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        //设置保留小数
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        // The 3 and 5 line up with the three integer and five decimal digits of the "000.00000"
        // form the frequency listeners encode; the mute fields get one decimal.
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // The mute fields offer the InterphoneUtil mute list as autocomplete, the same list the
        // receive listener checks entries against.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        //设置监听器
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        tvPower.setOnClickListener(this);
        // A new OnSwitchBtnChangeListener per button is enough because the listener keeps no state
        // and tells buttons apart by view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPower.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        // The power and BS switches get a listener too, but their rows are hidden below and the
        // listener has no case for their ids, so toggling them changes no bit.
        sbtnBS.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        ((View) etChannelName.getParent()).setVisibility(View.VISIBLE);
        ((View) sbtnSendAllow.getParent()).setVisibility(View.GONE);
        ((View) tvPTT_ID.getParent()).setVisibility(View.VISIBLE);
        ((View) tvSignalCode.getParent()).setVisibility(View.VISIBLE);
        ((View) sbtnPower.getParent()).setVisibility(View.GONE);
        ((View) sbtnBS.getParent()).setVisibility(View.GONE);
    }

    /**
     * 刷新频道号及频道选择列表
     */
    public void refreshChannelNum() {
        // Setting the number fires the channel-number listener, which reloads the fields through
        // setChannelData; the explicit notify then refreshes the grid's check marks.
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * 设置当前频道数据
     */
    public void setChannelData() {
        try {
            // Returns quietly while the data is not loaded or the channel has no record, leaving
            // the fields as they are; any other exception is printed and the fields not yet
            // reached keep their old values.
            if (Variables.channelDataMap == null || Variables.channelNameList == null)
                return;
            DataByteBean data0_1_2_3 = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            if (data0_1_2_3 == null) return;
            //名称
            if (Variables.channelNameList != null
                    && Variables.channelNameList.size() > Variables.currChannelNum) {
                String s = Variables.channelNameList.get(Variables.currChannelNum);
                // setText passes the name through the InputFilter set in initListener, so loading
                // a channel also rewrites its name bytes from the encoded name.
                if (s != null)
                    etChannelName.setText(s);
            }
            //接收频率
            String byte0 = data0_1_2_3.getByte00();
            String byte1 = data0_1_2_3.getByte01();
            String byte2 = data0_1_2_3.getByte02();
            String byte3 = data0_1_2_3.getByte03();
            // A missing byte leaves the receive field empty.
            if (byte0 == null || byte1 == null || byte2 == null || byte3 == null) {
                iecvReceiveFreq.setInputInfo("");
            } else {
                // The bytes are joined highest pair first and a dot goes after three digits,
                // reversing the listener's layout: "14", "55", "00", "00" from byte03 down gives
                // "145.50000".
                sbReceiveFreq = new StringBuilder(byte3 + byte2 + byte1 + byte0);
                receiveFreq = sbReceiveFreq.insert(3, ".").toString();
                if (InterphoneUtil.isDoubleOrFloat(receiveFreq)) {
                    dbReceiveFreq = KDHMath.DoubleValue(receiveFreq);
                } else {
                    dbReceiveFreq = 0.0;
                }
                // A receive frequency is hidden only when it falls outside the range, as reported
                // by a non-empty outOfRangeText result, and byte00 is also "ff". The transmit check
                // below uses a stricter rule.
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(dbReceiveFreq))
                        && TextUtils.equals("ff", data0_1_2_3.getByte00())) {
                    iecvReceiveFreq.setInputInfo("");
                } else {
                    iecvReceiveFreq.setInputInfo(receiveFreq);
                }
            }
            //发射频率
            String byte4 = data0_1_2_3.getByte04();
            String byte5 = data0_1_2_3.getByte05();
            String byte6 = data0_1_2_3.getByte06();
            String byte7 = data0_1_2_3.getByte07();
            if (byte4 == null || byte5 == null || byte6 == null || byte7 == null) {
                iecvTransmitFreq.setInputInfo("");
            } else {
                sbTransmitFreq = new StringBuilder(byte7 + byte6 + byte5 + byte4);
                transmitFreq = sbTransmitFreq.insert(3, ".").toString();
                if (InterphoneUtil.isDoubleOrFloat(transmitFreq)) {
                    dbTransmitFreq = KDHMath.DoubleValue(transmitFreq);
                } else {
                    dbTransmitFreq = 0.0;
                }
                // The transmit value is shown only when outOfRangeText returns "" and byte04 is
                // not "ff"; either an out-of-range value or the "ff" marker alone leaves the field
                // empty.
                if (TextUtils.equals("", DeviceUtil.outOfRangeText(dbTransmitFreq))
                        && !TextUtils.equals("ff", data0_1_2_3.getByte04())) {
                    iecvTransmitFreq.setInputInfo(transmitFreq);
                } else {
                    iecvTransmitFreq.setInputInfo("");
                }
            }
            //解哑音
            iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(data0_1_2_3.getByte08() + data0_1_2_3.getByte09()));
            //发送哑音
            iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(data0_1_2_3.getByte10() + data0_1_2_3.getByte11()));
            //单键信令
            try {
                // byte12 to byte14 are parsed as hex; the stored signal code is zero-based, so
                // "00" shows as "1".
                tvSignalCode.setText(Integer.parseInt(data0_1_2_3.getByte12(), 16) + 1 + "");
                // PTT ID values are 1 down, 2 loosen, 3 both and anything else off, the same order
                // as the picker list built in onClick.
                if (Integer.parseInt(data0_1_2_3.getByte13(), 16) == 1) {
                    tvPTT_ID.setText(getString(R.string.down));
                } else if (Integer.parseInt(data0_1_2_3.getByte13(), 16) == 2) {
                    tvPTT_ID.setText(getString(R.string.loosen));
                } else if (Integer.parseInt(data0_1_2_3.getByte13(), 16) == 3) {
                    tvPTT_ID.setText(getString(R.string.both));
                } else {
                    tvPTT_ID.setText(getString(R.string.off));
                }
                //发射功率
                if (Integer.parseInt(data0_1_2_3.getByte14(), 16) == 0) {
                    tvPower.setText(getString(R.string.high_power));
                } else if (Integer.parseInt(data0_1_2_3.getByte14(), 16) == 2) {
                    tvPower.setText(getString(R.string.mid_power));
                } else {
                    tvPower.setText(getString(R.string.low_power));
                }
            } catch (NumberFormatException e) {
                // A byte that is not valid hex falls back to signal code 1, PTT ID off and low
                // power on screen; the stored bytes are not changed.
                tvSignalCode.setText("1");
                tvPTT_ID.setText(getString(R.string.off));
                tvPower.setText(getString(R.string.low_power));
            }
            // byte15 is split into bits by MathUtil.hex2BinaryInt; indices 6, 3, 2 and 0 drive the
            // wide/narrow band, busy lockout, scan add and frequency hopping switches, the same
            // indices the switch listener writes.
            int[] switchSettings = MathUtil.hex2BinaryInt(data0_1_2_3.getByte15());
            if (switchSettings == null) return;
            sbtnW_N_band.setChecked(switchSettings[6] != 0);
            sbtnBusyLockout.setChecked(switchSettings[3] != 0);
            sbtnScanAdd.setChecked(switchSettings[2] != 0);
            sbtnFreqHopping.setChecked(switchSettings[0] != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The clicked view is kept so the shared dialog's onItemClick knows which field the chosen
        // row belongs to.
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_edit_receive_mute:
            // Both mute buttons load the mute list; onItemClick tells them apart by editView.
            case R.id.iv_edit_transmit_mute://发送哑音
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.iv_channel_num://选择频道
                mChannelChoiceDialog.show();
                break;
            case R.id.tv_PTT_ID:// PTT ID
                // Each picker refills datas in the order its byte values use, so a row's position
                // is the stored value: off 0, down 1, loosen 2, both 3.
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power:// 功率
                datas.clear();
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.low_power));
                datas.add(getString(R.string.mid_power));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:// 单键信令
                datas.clear();
                // Offers signal codes 1 to 20, stored as positions 0 to 19.
                for (int i = 0; i < 20; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            default:
                break;
        }
    }

    private void setChannelChoice() {
        // Three columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        (mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), manager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View channelChoiceView = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(channelChoiceView);
            }

            @Override
            public int getCount() {
                // The grid has one cell per channel, positions 0 through channelCount-1.
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                holder.cbInterphoneChannel.setText("CH" + position);
                // Only the current channel's box is checked; setChecked is called both ways
                // because holders are recycled and may carry an old check mark.
                if (Variables.currChannelNum == position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a channel sets currChannelNum, refreshes the check marks, shows
                        // the number, which also runs the channel-number listener, then loads the
                        // fields and closes the dialog.
                        Variables.currChannelNum = position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position));
                        setChannelData();
                        cancel();
                    }
                });
            }
        }).setWindowBg(R.drawable.bg_white_r10);
    }

    /**
     * Handler for the switch buttons: it reads byte15 fresh on each change and sets only the bit
     * of the switch that fired, so the other switch bits stay as stored.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            clearInputFocus();
            // Nothing is written when the channel record or its decoded bits are missing.
            DataByteBean data0_1_2_3 = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            if (data0_1_2_3 == null) return;
            int[] switchSettings = MathUtil.hex2BinaryInt(data0_1_2_3.getByte15());
            if (switchSettings == null) return;
            switch (v.getId()) {
                case R.id.sbtn_freq_hopping://跳频
                    // Each case reads the button's own isChecked state rather than the isChecked
                    // argument.
                    switchSettings[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout://繁忙锁定
                    switchSettings[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add://扫描添加
                    switchSettings[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_W_N_band://宽窄带
                    switchSettings[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                default:
                    break;
            }
            // The bits are packed back into a two-character hex byte; buttons with no case above
            // leave every bit as it was read.
            data0_1_2_3.setByte15(MathUtil.binaryInt2Hex(switchSettings, 2));
        }
    }

    /**
     * Holder for one grid cell, whose checkbox shows "CH" plus the channel index.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(@NonNull View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }
}

/*
 * Edits one radio channel's settings at a time and writes each change straight into the shared hex
 * byte records in Variables.channelDataMap. The index Variables.currChannelNum selects two 16-byte
 * DataByteBean records for the channel. The record at key currChannelNum * 32 holds the
 * frequencies, tones, signal code, PTT ID, power, scramble and flag bits. The record at
 * currChannelNum * 32 + 16 holds the hopping code and the name. onCreateView builds the views,
 * then the dialogs, then the listeners; setChannelData copies the records into the views, and the
 * text listeners, pickers and switches write them back as the user edits.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8629Pro;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also serves as the click listener for the picker views; onClick records the tapped view so the
 * shared list dialog knows which field and byte a chosen item belongs to.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and handed back by later onCreateView calls, so the setup below
     * runs only the first time.
     */
    private View inflate;
    private IconEditClearView iecvChannelNum;
    private EditText etChannelName;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private IconEditClearView iecvFreqHopping;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnW_N_band;
    private SwitchButton sbtnFreqHopping;

    private TextView tvPTT_ID;
    private TextView tvSignalCode;
    private TextView tvPower;
    private TextView tvEncryption;
    private TextView tvScramble;

    /**
     * The view last clicked; the list dialog's item handler switches on its id to pick the field
     * and byte that the chosen position goes to.
     */
    private View editView;
    private ListViewDialog mDialog;

    /**
     * Grid dialog with one checkbox per channel; picking a cell switches the current channel.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    /**
     * Items shown by the shared list dialog for the text-view pickers; onClick refills it and the
     * chosen position indexes into it.
     */
    private ArrayList<String> datas = new ArrayList<>();

    /**
     * 判断数据是否正确
     */
    public boolean isRightData() {
        // Clearing focus first lets the focus-loss handlers of the frequency and mute fields run
        // before their error flags are read.
        clearInputFocus();

        // Only these five fields carry error state here; the name and hopping fields take no part
        // in the check.
        if (iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError() || iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError()) {
            return false;
        }
        return true;
    }

    /**
     * Each clearFocus call triggers that field's onFocusChange, whose focus-loss branch calls
     * isRepairZero.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_jjcc8629pro, null);
            initUI();
            // initDialog runs before initListener so that mChannelChoiceDialog exists before the
            // channel-number listener, which calls notifyDatasChang on it, is registered.
            initDialog();
            initListener();
        }
        return inflate;
    }

    private void initListener() {
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read as a 1-based channel number and turned into the 0-based index:
                // for example "5" gives 4, so the records at keys 128 and 144 become current.
                // Zero, empty text or a number above channelCount sets the error and leaves the
                // current channel as it was.
                if (!TextUtils.isEmpty(s) && Integer.valueOf(s.toString()) > 0) {
                    Integer num = Integer.valueOf(s.toString()) - 1;
                    if (num >= 0 && num <= Variables.channelCount - 1) {
                        Variables.currChannelNum = num;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    } else {
                        iecvChannelNum.setErrorInfo("1-256");
                    }
                } else {
                    iecvChannelNum.setErrorInfo("1-256");
                }
            }
        });
        // Shows the current channel 1-based.
        iecvChannelNum.setInputInfo(Variables.currChannelNum + 1 + "");

        //信道名称编辑
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On the delete key the current text is encoded again and the twelve name bytes
                // are rewritten, the same way as in the filter below.
                if (keyCode == KeyEvent.KEYCODE_DEL) {//回退键
                    String channelName = etChannelName.getText().toString();
                    String encodeGBK = StringUtil.encode(channelName, "GBK");
                    // An encoded form longer than 24 characters, more than twelve two-character
                    // bytes, is not stored.
                    if (encodeGBK.length() > 24) {
                        return false;
                    }

                    // The stored name is the text after a GBK encode and decode round trip.
                    Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(encodeGBK, "GBK"));
                    // The name fills byte04 to byte15 of the channel's second record, two encoded
                    // characters per byte, and slots past the end are set to ff. For example an
                    // 8-character encoding fills byte04 to byte07 and sets byte08 to byte15 to ff.
                    DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                    dataByteBean.setByte04(encodeGBK.length() >= 2 ? encodeGBK.substring(0, 2) : "ff");
                    dataByteBean.setByte05(encodeGBK.length() >= 4 ? encodeGBK.substring(2, 4) : "ff");
                    dataByteBean.setByte06(encodeGBK.length() >= 6 ? encodeGBK.substring(4, 6) : "ff");
                    dataByteBean.setByte07(encodeGBK.length() >= 8 ? encodeGBK.substring(6, 8) : "ff");
                    dataByteBean.setByte08(encodeGBK.length() >= 10 ? encodeGBK.substring(8, 10) : "ff");
                    dataByteBean.setByte09(encodeGBK.length() >= 12 ? encodeGBK.substring(10, 12) : "ff");
                    dataByteBean.setByte10(encodeGBK.length() >= 14 ? encodeGBK.substring(12, 14) : "ff");
                    dataByteBean.setByte11(encodeGBK.length() >= 16 ? encodeGBK.substring(14, 16) : "ff");
                    dataByteBean.setByte12(encodeGBK.length() >= 18 ? encodeGBK.substring(16, 18) : "ff");
                    dataByteBean.setByte13(encodeGBK.length() >= 20 ? encodeGBK.substring(18, 20) : "ff");
                    dataByteBean.setByte14(encodeGBK.length() >= 22 ? encodeGBK.substring(20, 22) : "ff");
                    dataByteBean.setByte15(encodeGBK.length() >= 24 ? encodeGBK.substring(22, 24) : "ff");
                }
                // Returning false passes the key event on to the EditText, so the deletion itself
                // still happens.
                return false;
            }
        });
        // Following the InputFilter contract, returning "" drops the input and returning null
        // accepts it unchanged.
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String inputText = source.toString();
                String oldText = dest.toString();
                // An empty input that replaces nothing (setText("") on a channel switch) changes
                // nothing. A deletion goes through the same rebuild below, so the name bytes
                // follow the shortened text.
                if (TextUtils.isEmpty(inputText) && dstart == dend) {
                    return "";
                }
                //判断是否是字母或者数字
                Pattern compile = Pattern.compile("[^A-Za-z0-9\u4e00-\u9fa5]");
                Matcher matcher = compile.matcher(source);
                if (matcher.matches()) {
                    return "";
                }

                StringUtil.encode(oldText + inputText, "GBK");
                String encodeGBK;
                // The new text is rebuilt by putting the input in place of the range dstart to
                // dend, so the length check and the stored bytes match what the field will hold
                // after an insertion or replacement in the middle.
                if (dstart < oldText.length()) {
                    // Example: old text "ABCD" with input "X" replacing the range 1 to 3 gives "A"
                    // + "X" + "D" = "AXD".
                    encodeGBK = oldText.substring(0, dstart) + inputText + oldText.substring(dend, oldText.length());
                    encodeGBK = StringUtil.encode(encodeGBK, "GBK");
                } else {
                    // An append at the end: dstart equals the old length, so the input simply
                    // follows the old text.
                    encodeGBK = StringUtil.encode(oldText + inputText, "GBK");
                }
                // The limit is 24 encoded characters, or 12 bytes. Under GBK that is 12 ASCII
                // characters or 6 two-byte Chinese characters.
                if (encodeGBK.length() > 24) {
                    return "";
                }

                // The bytes are written from the rebuilt text before the edit is applied, so they
                // already match what the field will show.
                Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(encodeGBK, "GBK"));
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                dataByteBean.setByte04(encodeGBK.length() >= 2 ? encodeGBK.substring(0, 2) : "ff");
                dataByteBean.setByte05(encodeGBK.length() >= 4 ? encodeGBK.substring(2, 4) : "ff");
                dataByteBean.setByte06(encodeGBK.length() >= 6 ? encodeGBK.substring(4, 6) : "ff");
                dataByteBean.setByte07(encodeGBK.length() >= 8 ? encodeGBK.substring(6, 8) : "ff");
                dataByteBean.setByte08(encodeGBK.length() >= 10 ? encodeGBK.substring(8, 10) : "ff");
                dataByteBean.setByte09(encodeGBK.length() >= 12 ? encodeGBK.substring(10, 12) : "ff");
                dataByteBean.setByte10(encodeGBK.length() >= 14 ? encodeGBK.substring(12, 14) : "ff");
                dataByteBean.setByte11(encodeGBK.length() >= 16 ? encodeGBK.substring(14, 16) : "ff");
                dataByteBean.setByte12(encodeGBK.length() >= 18 ? encodeGBK.substring(16, 18) : "ff");
                dataByteBean.setByte13(encodeGBK.length() >= 20 ? encodeGBK.substring(18, 20) : "ff");
                dataByteBean.setByte14(encodeGBK.length() >= 22 ? encodeGBK.substring(20, 22) : "ff");
                dataByteBean.setByte15(encodeGBK.length() >= 24 ? encodeGBK.substring(22, 24) : "ff");

                return null;
            }
        }});
        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);


        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone decimal point marks the receive frequency unset by writing
                // ff to byte00 only; byte01 to byte03 keep their old values.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    dataByteBean.setByte00("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String pureFreqDigit) {
                Double freqValue = KDHMath.DoubleValue(pureFreqDigit);
                // The value must lie within either the UHF or the VHF band limits held in
                // Variables.
                if ((freqValue >= Variables.freqScopeUhfMin && freqValue <= Variables.freqScopeUhfMax) ||
                        (freqValue >= Variables.freqScopeVhfMin && freqValue <= Variables.freqScopeVhfMax)) {
                    // Scaling by 100000 turns the five decimals into a whole number, which must be
                    // a multiple of 5, so the last decimal digit must be 0 or 5. For example
                    // 145.12500 scales to 14512500 and passes, while 145.12503 scales to 14512503
                    // and fails.
                    double d = InterphoneUtil.getDouble(freqValue * 100000);
                    if (d % 5 != 0) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        // Locale.US fixes the decimal sign as a point, so removing it leaves
                        // exactly eight digits for values under 1000.
                        DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        String s1 = df.format(freqValue).replace(".", "");
                        char[] chars = s1.toCharArray();
                        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        // The digits are stored two per byte, lowest pair first. 145.125 becomes
                        // "14512500", so byte00 is "00", byte01 "25", byte02 "51" and byte03 "14".
                        dataByteBean.setByte00(chars[6] + "" + chars[7]);
                        dataByteBean.setByte01(chars[4] + "" + chars[5]);
                        dataByteBean.setByte02(chars[2] + "" + chars[3]);
                        dataByteBean.setByte03(chars[0] + "" + chars[1]);

                        //如果无发射频率，设置为接收频率
                        if (dataByteBean.getByte04().startsWith("ff") && pureFreqDigit.length() == 9) {
                            dataByteBean.setByte04(chars[6] + "" + chars[7]);
                            dataByteBean.setByte05(chars[4] + "" + chars[5]);
                            dataByteBean.setByte06(chars[2] + "" + chars[3]);
                            dataByteBean.setByte07(chars[0] + "" + chars[1]);

                            // Reading the bytes back highest first and inserting the point after
                            // three digits restores the display form, for example "145.12500".
                            String transmitFreq = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04()).insert(3, ".").toString();
                            iecvTransmitFreq.setInputInfo(transmitFreq);
                            iecvTransmitFreq.clearError();
                        }

                        iecvReceiveFreq.clearError();
                    }
                } else {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss both frequency fields go to isRepairZero with 5, which matches the
                // five decimals given to setReservedDecimal.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvTransmitFreq.clearError();
                    // Empty text or "." marks the transmit frequency unset by writing ff to byte04
                    // only; setChannelData then shows the transmit field empty.
                    DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    dataByteBean.setByte04("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String pureFreqDigit) {
                Double freqValue = KDHMath.DoubleValue(pureFreqDigit);
                if ((freqValue >= Variables.freqScopeUhfMin && freqValue <= Variables.freqScopeUhfMax) ||
                        (freqValue >= Variables.freqScopeVhfMin && freqValue <= Variables.freqScopeVhfMax)) {
                    // Same band check and multiple-of-5 check as the receive field.
                    double d = InterphoneUtil.getDouble(freqValue * 100000);
                    if (d % 5 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        String s1 = df.format(freqValue).replace(".", "");
                        char[] chars = s1.toCharArray();
                        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        // Same lowest-pair-first layout as the receive frequency, stored in byte04
                        // to byte07.
                        dataByteBean.setByte04(chars[6] + "" + chars[7]);
                        dataByteBean.setByte05(chars[4] + "" + chars[5]);
                        dataByteBean.setByte06(chars[2] + "" + chars[3]);
                        dataByteBean.setByte07(chars[0] + "" + chars[1]);

                        iecvTransmitFreq.clearError();
                    }
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }
        });
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }

            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // The receive tone goes to byte08 and byte09 of the first record.
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (TextUtils.isEmpty(text)) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (InterphoneUtil.getMuteList().contains(text.toString()) || Character.isDigit(text.charAt(0))) {
                    if (text.toString().startsWith("D") && (text.toString().endsWith("N") || text.toString().endsWith("I"))) {
                        String simulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                        if (!InterphoneUtil.getMuteList().contains(text.toString())) {
                            iecvReceiveMute.setInputInfo(simulateMute);
                        }
                        iecvReceiveMute.clearError();
                        String hexMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte08(hexMute.substring(0, 2));
                        dataByteBean.setByte09(hexMute.substring(2));
                    } else if (Character.isDigit(text.charAt(0))) {
                        // Digit-led text is read as a number and must lie between
                        // Constants.MUTE_SCOPE_MIN and Constants.MUTE_SCOPE_MAX before
                        // parseDecimalMute encodes it.
                        Double tone = Double.valueOf(text.toString());
                        if (tone >= Constants.MUTE_SCOPE_MIN && tone <= Constants.MUTE_SCOPE_MAX) {
                            iecvReceiveMute.clearError();
                            String hexMute = InterphoneUtil.parseDecimalMute(text.toString());
                            dataByteBean.setByte08(hexMute.substring(0, 2));
                            dataByteBean.setByte09(hexMute.substring(2));
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }

                    } else {
                        // Of the remaining list entries only "OFF" is stored here, as 00 and 00.
                        if (TextUtils.equals(text.toString(), "OFF")) {
                            iecvReceiveMute.clearError();
                            dataByteBean.setByte08("00");
                            dataByteBean.setByte09("00");
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
        });
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
                }
            }

            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // The transmit tone follows the same rules as the receive tone and is stored in
                // byte10 and byte11.
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (TextUtils.isEmpty(text)) {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (InterphoneUtil.getMuteList().contains(text.toString()) || Character.isDigit(text.charAt(0))) {
                    if (text.toString().startsWith("D") && (text.toString().endsWith("N") || text.toString().endsWith("I"))) {
                        String simulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                        if (!InterphoneUtil.getMuteList().contains(text.toString())) {
                            iecvTransmitMute.setInputInfo(simulateMute);
                        }
                        iecvTransmitMute.clearError();
                        String hexMute = InterphoneUtil.parseDecimalMute(simulateMute);
                        dataByteBean.setByte10(hexMute.substring(0, 2));
                        dataByteBean.setByte11(hexMute.substring(2));
                    } else if (Character.isDigit(text.charAt(0))) {
                        Double tone = Double.valueOf(text.toString());
                        if (tone >= Constants.MUTE_SCOPE_MIN && tone <= Constants.MUTE_SCOPE_MAX) {
                            iecvTransmitMute.clearError();
                            String hexMute = InterphoneUtil.parseDecimalMute(text.toString());
                            dataByteBean.setByte10(hexMute.substring(0, 2));
                            dataByteBean.setByte11(hexMute.substring(2));
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }

                    } else {
                        if (TextUtils.equals(text.toString(), "OFF")) {
                            iecvTransmitMute.clearError();
                            dataByteBean.setByte10("00");
                            dataByteBean.setByte11("00");
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                } else {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }
        });
        iecvFreqHopping.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }

            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The hopping code lives in byte00 to byte03 of the second record. All four bytes
                // are reset to ff first, so empty text leaves the code unset.
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                dataByteBean.setByte00("ff");
                dataByteBean.setByte01("ff");
                dataByteBean.setByte02("ff");
                dataByteBean.setByte03("ff");

                if (s.toString().equals("")) { // 跳频输入框为空，设置为0xffffffff
                    dataByteBean.setByte03("ff");
                    dataByteBean.setByte02("ff");
                    dataByteBean.setByte01("ff");
                    dataByteBean.setByte00("ff");
                    return;
                }
                String dataStr;
                int inputLength = s.toString().length();
                // Input is left-padded with zeros to six digits, and input of six or more
                // characters keeps only its first six. For example "123" becomes "000123", stored
                // as byte02 "00", byte01 "01" and byte00 "23".
                switch (inputLength) {
                    case 1:
                        dataStr = "00000" + s.toString();
                        break;
                    case 2:
                        dataStr = "0000" + s.toString();
                        break;
                    case 3:
                        dataStr = "000" + s.toString();
                        break;
                    case 4:
                        dataStr = "00" + s.toString();
                        break;
                    case 5:
                        dataStr = "0" + s.toString();
                        break;
                    case 6:
                    default:
                        dataStr = s.toString().substring(0, 6);
                        break;
                }
                // 跳频标志位 a0
                dataByteBean.setByte03("a0");
                // byte03 carries the a0 marker that setChannelData checks before it shows the
                // code.
                dataByteBean.setByte02(dataStr.substring(0, 2));
                dataByteBean.setByte01(dataStr.substring(2, 4));
                dataByteBean.setByte00(dataStr.substring(4, 6));
            }
        });
    }

    private void initDialog() {
        // Builds mChannelChoiceDialog.
        setChannelChoice();

        // One list dialog serves every picker. onClick loads its items and sets editView, and
        // onItemClick below writes the chosen position into the byte that editView's id selects.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                switch (editView.getId()) {
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        // The 0-based position is stored as hex and setChannelData adds 1 back, so
                        // picking "1" stores 00.
                        dataByteBean.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        // PTT ID positions 0 to 3 (off, down, loosen, both) are stored as 00 to
                        // 03, the values setChannelData decodes.
                        dataByteBean.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power:
                        tvPower.setText(datas.get(position));
                        // Power uses entries 0 to 3 of byte14's bit array. Position 1 (low) sets
                        // entry 0, position 2 (mid) sets entry 1, and position 0 (high) clears all
                        // four; entries 4 to 7 are kept.
                        int[] binarys = MathUtil.hex2BinaryInt(dataByteBean.getByte14());
                        // A null conversion leaves byte14 unchanged.
                        if (binarys == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                binarys[0] = 1;
                                binarys[1] = 0;
                                binarys[2] = 0;
                                binarys[3] = 0;
                                break;
                            case 2:
                                binarys[0] = 0;
                                binarys[1] = 1;
                                binarys[2] = 0;
                                binarys[3] = 0;
                                break;
                            default:
                                binarys[0] = 0;
                                binarys[1] = 0;
                                binarys[2] = 0;
                                binarys[3] = 0;
                                break;
                        }
                        dataByteBean.setByte14(MathUtil.binaryInt2Hex(binarys, 2));
                        break;
                    case R.id.tv_scramble:
                        tvScramble.setText(datas.get(position));
                        // Scramble uses entries 4 to 7 of the same byte14 array. Position 1 sets
                        // entry 4, position 2 sets entry 5, and position 0 clears them; the power
                        // entries are kept.
                        int[] binaryss = MathUtil.hex2BinaryInt(dataByteBean.getByte14());
                        if (binaryss == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                binaryss[4] = 1;
                                binaryss[5] = 0;
                                binaryss[6] = 0;
                                binaryss[7] = 0;
                                break;
                            case 2:
                                binaryss[4] = 0;
                                binaryss[5] = 1;
                                binaryss[6] = 0;
                                binaryss[7] = 0;
                                break;
                            default:
                                binaryss[4] = 0;
                                binaryss[5] = 0;
                                binaryss[6] = 0;
                                binaryss[7] = 0;
                                break;
                        }
                        dataByteBean.setByte14(MathUtil.binaryInt2Hex(binaryss, 2));
                        break;
                    case R.id.tv_encryption:
                        tvEncryption.setText(datas.get(position));
                        // Encryption uses entries 4 and 5 of byte15. Position 1 sets entry 4, 2
                        // sets entry 5, 3 sets both and 0 clears both, the same table
                        // setChannelData reads back as DCP1, DCP2, DCP3 and off. The other flag
                        // entries are kept.
                        int[] binarysss = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
                        if (binarysss == null) {
                            return;
                        }
                        switch (position) {
                            case 1:
                                binarysss[5] = 0;
                                binarysss[4] = 1;
                                break;
                            case 2:
                                binarysss[5] = 1;
                                binarysss[4] = 0;
                                break;
                            case 3:
                                binarysss[5] = 1;
                                binarysss[4] = 1;
                                break;
                            default:
                                binarysss[5] = 0;
                                binarysss[4] = 0;
                                break;
                        }
                        dataByteBean.setByte15(MathUtil.binaryInt2Hex(binarysss, 2));
                        break;
                    case R.id.iv_edit_receive_mute:
                        // For the mute pickers the position indexes InterphoneUtil.getMuteList(),
                        // the list onClick loaded into the dialog.
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String hexMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean.setByte08(hexMute.substring(0, 2));
                        dataByteBean.setByte09(hexMute.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute:
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String hexMute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean.setByte10(hexMute1.substring(0, 2));
                        dataByteBean.setByte11(hexMute1.substring(2));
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
        iecvFreqHopping = inflate.findViewById(R.id.iecv_freq_hopping);
        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);

        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPower = inflate.findViewById(R.id.tv_power);
        tvEncryption = inflate.findViewById(R.id.tv_encryption);
        tvScramble = inflate.findViewById(R.id.tv_scramble);

        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        iecvFreqHopping.setSeletionEnd();

        // The 5 here matches the five decimal places that the frequency handlers format and pass
        // to isRepairZero.
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // The tone fields offer the mute list as autocomplete suggestions.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        tvPower.setOnClickListener(this);
        tvEncryption.setOnClickListener(this);
        tvScramble.setOnClickListener(this);
        // Each switch gets its own listener object; the listener picks the bit from the view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Shows the current channel 1-based and refreshes the grid's checked cell after currChannelNum
     * was changed elsewhere. It does not itself call setChannelData.
     */
    public void refreshChannelNum() {
        iecvChannelNum.setInputInfo(Variables.currChannelNum + 1 + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    public void setChannelData() {
        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
        // setText passes the name through the name filter, which rewrites the name bytes of the
        // now-current channel from this text; a name over the 24-character limit makes the filter
        // drop it, so the field stays empty.
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));

        // The tone bytes are joined high byte first and decoded by parseHexMute.
        String decimalMute = dataByteBean.getByte08() + dataByteBean.getByte09();
        String hexMute = dataByteBean.getByte10() + dataByteBean.getByte11();
        String signalCode = dataByteBean.getByte12();

        // The receive frequency is shown if its bytes form an in-band value or if byte00 is
        // anything but ff. For example bytes 00, 25, 51, 14 read as "145.12500".
        String receiveFreq = new StringBuilder(dataByteBean.getByte03() + dataByteBean.getByte02() + dataByteBean.getByte01() + dataByteBean.getByte00()).insert(3, ".").toString();
        Double value = KDHMath.DoubleValue(receiveFreq);
        if ((value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax) ||
                (value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax) || !TextUtils.equals("ff", dataByteBean.getByte00())) {
            iecvReceiveFreq.setInputInfo(receiveFreq);
        } else {
            iecvReceiveFreq.setInputInfo("");
        }

        String transmitFreq = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04()).insert(3, ".").toString();
        value = KDHMath.DoubleValue(transmitFreq);
        // Unlike the receive check, the transmit value must be in band and byte04 must not be ff;
        // otherwise the field is cleared.
        if (((value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax) || (value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)) && !TextUtils.equals("ff", dataByteBean.getByte04())) {
            iecvTransmitFreq.setInputInfo(transmitFreq);
        } else {
            iecvTransmitFreq.setInputInfo("");
        }

        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(decimalMute));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(hexMute));

        // Stored 0-based in hex, so for example 0e shows as 15.
        tvSignalCode.setText(Integer.parseInt(signalCode, 16) + 1 + "");

        // Values other than 00 to 03 leave the previous label in place.
        if (dataByteBean.getByte13().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (dataByteBean.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (dataByteBean.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else if (dataByteBean.getByte13().equals("00")) {
            tvPTT_ID.setText(getString(R.string.off));
        }

        // Power is read from byte14's second hex digit (1 low, 2 mid, otherwise high) and scramble
        // from its first (1, 2, otherwise off).
        if (dataByteBean.getByte14().charAt(1) == '1') {
            tvPower.setText(getString(R.string.low_power));
        } else if (dataByteBean.getByte14().charAt(1) == '2') {
            tvPower.setText(getString(R.string.mid_power));
        } else {
            tvPower.setText(getString(R.string.high_power));
        }

        if (dataByteBean.getByte14().charAt(0) == '1') {
            tvScramble.setText("Scram1");
        } else if (dataByteBean.getByte14().charAt(0) == '2') {
            tvScramble.setText("Scram2");
        } else {
            tvScramble.setText(getString(R.string.off));
        }

        // byte15 entries: 6 is wide/narrow band, 3 busy lockout, 2 scan add, 0 hopping, and 5 with
        // 4 encryption. The switch handler writes these same entries.
        int[] binarys = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
        if (binarys != null) {
            sbtnW_N_band.setChecked(binarys[6] != 0);
            sbtnBusyLockout.setChecked(binarys[3] != 0);
            sbtnScanAdd.setChecked(binarys[2] != 0);
            sbtnFreqHopping.setChecked(binarys[0] != 0);

            if (binarys[5] == 0) {
                if (binarys[4] == 0) {
                    tvEncryption.setText(getString(R.string.off));
                } else {
                    tvEncryption.setText("DCP1");
                }
            } else {
                if (binarys[4] == 0) {
                    tvEncryption.setText("DCP2");
                } else {
                    tvEncryption.setText("DCP3");
                }
            }
        }

        DataByteBean dataByteBean1 = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
        // The hopping code is shown only when byte03 of the second record holds the a0 marker in
        // either case, and ffffff in the three digit bytes shows as empty.
        if (TextUtils.equals("a0", dataByteBean1.getByte03()) || TextUtils.equals("A0", dataByteBean1.getByte03())) {// 信道开启跳频
            String str = dataByteBean1.getByte02() + dataByteBean1.getByte01() + dataByteBean1.getByte00();
            if (TextUtils.equals("ffffff", str)) {
                str = "";
            }
            iecvFreqHopping.setInputInfo(str);
        } else {
            iecvFreqHopping.setInputInfo("");
        }
    }

    @Override
    public void onClick(View v) {
        // Remembered so that onItemClick knows which field the chosen item belongs to; focus is
        // cleared next so pending focus-loss handling runs before a picker opens.
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Signal codes 1 to 15 are listed; the stored value is the position, 0 to 14.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_ID:
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power:
                datas.clear();
                // This order matters: position 0 is high, 1 low and 2 mid, which match the bit
                // entries set in onItemClick.
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.low_power));
                datas.add(getString(R.string.mid_power));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_encryption:
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add("DCP1");
                datas.add("DCP2");
                datas.add("DCP3");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scramble:
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add("Scram1");
                datas.add("Scram2");
                mDialog.setDataList(datas);
                break;
        }
    }


    private void setChannelChoice() {
        // Three columns, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        (mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), manager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
                View inflate = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(inflate);
            }

            @Override
            public int getCount() {
                // One cell per channel, Variables.channelCount of them.
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // Only the current channel's box is checked; notifyDatasChang rebinds the cells
                // after a change.
                if (Variables.currChannelNum == position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a cell makes that channel current, refreshes the checks, shows
                        // its 1-based number, loads its data into the views and closes the dialog.
                        Variables.currChannelNum = position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position + 1));
                        setChannelData();
                        cancel();
                    }
                });
            }
        }).setWindowBg(R.drawable.bg_white_r10);
    }

    /**
     * ViewHolder for one grid cell, a checkbox labelled CH plus the 1-based channel number.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View inflate) {
            super(inflate);
            cbInterphoneChannel = inflate.findViewById(R.id.cb_interphone_channel);
        }

    }

    /**
     * Writes a switch's state into its entry of byte15 in the current channel's first record and
     * keeps the other entries as they were read.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            // Focus is cleared first, as in onClick.
            clearInputFocus();
            DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            int[] binarys = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
            // If byte15 cannot be converted, nothing is written.
            if (binarys == null) {
                return;
            }

            switch (view.getId()) {
                case R.id.sbtn_W_N_band:
                    binarys[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout:
                    binarys[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping:
                    binarys[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add:
                    binarys[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
            }
            // Converted back into two hex digits.
            dataByteBean.setByte15(MathUtil.binaryInt2Hex(binarys, 2));
        }
    }
}

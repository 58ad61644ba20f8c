/*
 * Edits one channel record of a radio's memory image held in the static Variables maps, showing
 * its fields in a form and writing each change straight back into that channel's DataByteBean. The
 * selected channel is Variables.currChannelNum, built as zone index times each_zone_ch_num plus
 * the channel's offset in the zone. Its record is looked up under currChannelNum * 32, and its
 * name bytes under currChannelNum * 32 + 0x10. Text listeners check and encode frequencies, mute
 * codes and the name as they are typed, a shared list dialog and a grid dialog handle the
 * pick-from-list fields and channel choice, and switches flip single elements of byte15's bit
 * array. setChannelData reads a record back into every widget and runs whenever the channel or the
 * zone changes.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV21PRO;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
 * Fragment whose view and listeners are built once in onCreateView and then reused; it is also the
 * click listener for every field that opens a picker, so each click goes through onClick and each
 * pick through the ListViewDialog callback set up in initDialog.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view, inflated on the first onCreateView call and returned unchanged on later calls, so
     * the findViewById lookups and listener wiring happen only once.
     */
    private View inflate;
    private TextView tvPTT_ID;
    private TextView tvPower;
    private TextView tvZone;
    private EditText etChannelName;
    private IconEditClearView iecvReceiveFreq, iecvTransmitFreq,iecvReceiveMute, iecvTransmitMute;
    private IconEditClearView iecvChannelNum;
    private TextView tvMuteWay;
    private TextView tvSignalCode;
    /**
     * Items for the shared list dialog, cleared and refilled by onClick for each picker;
     * onItemClick reads the chosen text back from it by position, so it must hold the list that
     * was last shown.
     */
    private final ArrayList<String> datas = new ArrayList<>();
    /**
     * Single list dialog shared by the zone, mute, signal code, PTT ID, power and mute way
     * pickers; editView tells its callback which of them is open.
     */
    private ListViewDialog mDialog;
    /**
     * View last clicked in onClick; its id selects the branch taken in the list dialog's
     * onItemClick.
     */
    private View editView;
    /**
     * Each switch mirrors one element of the bit array decoded from the channel's byte15: busy
     * lockout element 3, scan add element 2, frequency hopping element 0.
     */
    private SwitchButton  sbtnBusyLockout, sbtnScanAdd, sbtnFreqHopping;
    /**
     * Grid dialog listing CH1 to Variables.channelCount for the current zone; picking one sets
     * currChannelNum and reloads the form.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    /**
     * Zone stride for channel numbers: zone index 2 and CH5 give currChannelNum 2 * 100 + 4 = 204,
     * and 204 % 100 + 1 turns it back into 5.
     */
    private final int each_zone_ch_num = 100; //每个区的信道数

    /**
     * Clears focus from the four frequency and mute inputs, then returns true only when none of
     * the five checked fields, channel number included, currently shows an error.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !iecvChannelNum.isHasError() && !iecvReceiveMute.isHasError() && !iecvTransmitMute.isHasError() && !iecvReceiveFreq.isHasError() && !iecvTransmitFreq.isHasError();
    }

    /**
     * Takes focus off the four frequency and mute inputs and leaves the channel number field
     * alone; onClick, the switch listener and isRightData each call it first.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate doubles as a built-once flag. initDialog runs before initListener because the
        // channel-number listener calls mChannelChoiceDialog.notifyDatasChang, and that dialog is
        // created in initDialog through setChannelChoice.
        if (null == inflate) {
            // Inflated with a null parent, so the root view gets no layout params from the
            // container.
            inflate = inflater.inflate(R.layout.frag_channel_bfuv20, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    private void initListener() {
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-positive input is flagged and leaves currChannelNum unchanged.
                if (TextUtils.isEmpty(s) || Integer.valueOf(s.toString()) <= 0) {
                    iecvChannelNum.setErrorInfo("1-100");
                    return;
                }
                Integer chNumber = Integer.valueOf(s.toString());
                // The upper bound is Variables.channelCount; any number inside 1..channelCount
                // becomes the offset within the current zone.
                if (chNumber < 1 || chNumber > Variables.channelCount) {
                    iecvChannelNum.setErrorInfo("1-100");
                } else {
                    // Example: zone index 1 and input 7 give 1 * 100 + 6 = 106. The grid dialog is
                    // then refreshed so its check mark moves, and setChannelData reloads every
                    // field from the record at 106 * 32.
                    Variables.currChannelNum = Variables.currChannelZone * each_zone_ch_num + (chNumber - 1);
                    iecvChannelNum.clearError();
                    mChannelChoiceDialog.notifyDatasChang();
                    setChannelData();
                }
            }
        });
        // Shows the 1-based zone and the channel's 1-based position inside it, both worked back
        // from the stored indexes; these run after the channel-number listener is attached.
        tvZone.setText(String.valueOf(Variables.currChannelZone + 1));
        iecvChannelNum.setInputInfo((Variables.currChannelNum % each_zone_ch_num + 1) + "");
        // On a delete key press the current text is re-encoded and written into the channel's name
        // bytes; returning false lets the key still reach the EditText's default handling.
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) { //当监听到是删除键的时候触发
                    String newChanelName = StringUtil.encode(etChannelName.getText().toString(), "GBK"); //获取输入的内容和字符串代码页
                    if (newChanelName.length() <= 24) { //判断获取的字节长度是否符合数据包的长度
                        // The name list and the name bytes are updated together; when the encoded
                        // name is longer than 24 characters, neither of them changes.
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(newChanelName, "GBK")); //为发送数据包更新上次内容
                        //根据区位置及信道位置找到对应信道字节出setbyte
                        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 0x10);
                        //为每字的GBK字节根据字节长度赋值
                        dataByteBean.setByte04(newChanelName.length() >= 2 ? newChanelName.substring(0, 2) : "ff");
                        dataByteBean.setByte05(newChanelName.length() >= 4 ? newChanelName.substring(2, 4) : "ff");
                        dataByteBean.setByte06(newChanelName.length() >= 6 ? newChanelName.substring(4, 6) : "ff");
                        dataByteBean.setByte07(newChanelName.length() >= 8 ? newChanelName.substring(6, 8) : "ff");
                        dataByteBean.setByte08(newChanelName.length() >= 10 ? newChanelName.substring(8, 10) : "ff");
                        dataByteBean.setByte09(newChanelName.length() >= 12 ? newChanelName.substring(10, 12) : "ff");
                        dataByteBean.setByte10(newChanelName.length() >= 14 ? newChanelName.substring(12, 14) : "ff");
                        dataByteBean.setByte11(newChanelName.length() >= 16 ? newChanelName.substring(14, 16) : "ff");
                        dataByteBean.setByte12(newChanelName.length() >= 18 ? newChanelName.substring(16, 18) : "ff");
                        dataByteBean.setByte13(newChanelName.length() >= 20 ? newChanelName.substring(18, 20) : "ff");
                        dataByteBean.setByte14(newChanelName.length() >= 22 ? newChanelName.substring(20, 22) : "ff");
                        dataByteBean.setByte15(newChanelName.length() >= 24 ? newChanelName.substring(22, 24) : "ff");

                    }
                }
                return false;
            }
        });
        // The filter both checks each edit and writes the resulting name into Variables before the
        // EditText applies it. Returning "" rejects the edit, and returning null accepts the
        // source unchanged, as the InputFilter contract defines.
        etChannelName.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String inputText = source.toString();
                        String dest_s = dest.toString();
                        // An empty source over an empty range changes nothing and is dropped. A
                        // deletion (empty source over a non-empty range) falls through and is
                        // stored like any other edit.
                        if (TextUtils.isEmpty(inputText) && dstart == dend) {
                            return "";
                        }
                        //使用正则表达式判断是否有特殊字符
                        String regEx = "[^A-Za-z0-9\u4E00-\u9FA5]";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(source);
                        // matches() tests the whole source against a one-character class, so a
                        // source that is exactly one character other than an ASCII letter, a digit
                        // or a CJK ideograph in U+4E00 to U+9FA5 is rejected.
                        if (m.matches()) {
                            return "";
                        }
                        // This first value assumes an append; both branches below compute it
                        // again.
                        String channelName = StringUtil.encode(dest_s + inputText, "GBK");
                        // An edit inside the text replaces dest[dstart, dend) with the source:
                        // dest "AB12", dstart 1, dend 2 and source "C" give "AC12". The encoded
                        // result must stay within 24 characters.
                        if (dstart < dest_s.length()) {
                            String starString = dest_s.substring(0, dstart) + inputText;
                            String endSting = dest_s.substring(dend, dest_s.length());
                            channelName = StringUtil.encode(starString + endSting, "GBK");
                            if (channelName.length() > 24) {
                                return "";
                            }
                        } else {
                            // An edit at the end appends the source to the existing text.
                            channelName = StringUtil.encode(dest_s + inputText, "GBK");
                            if (channelName.length() > 24) {
                                return "";
                            }
                        }
                        // Because the name is stored before the edit is applied, Variables holds
                        // the text the field is about to show.
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(channelName, "GBK"));
                        // The encoded name fills the channel's name record two characters per
                        // byte, from byte04 to byte15, so 24 characters fill all twelve bytes.
                        // Each byte past the name's end is set to "ff": a 6-character name fills
                        // byte04 to byte06 and pads byte07 to byte15.
                        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 0x10);
                        dataByteBean.setByte04(channelName.length() >= 2 ? channelName.substring(0, 2) : "ff");
                        dataByteBean.setByte05(channelName.length() >= 4 ? channelName.substring(2, 4) : "ff");
                        dataByteBean.setByte06(channelName.length() >= 6 ? channelName.substring(4, 6) : "ff");
                        dataByteBean.setByte07(channelName.length() >= 8 ? channelName.substring(6, 8) : "ff");
                        dataByteBean.setByte08(channelName.length() >= 10 ? channelName.substring(8, 10) : "ff");
                        dataByteBean.setByte09(channelName.length() >= 12 ? channelName.substring(10, 12) : "ff");
                        dataByteBean.setByte10(channelName.length() >= 14 ? channelName.substring(12, 14) : "ff");
                        dataByteBean.setByte11(channelName.length() >= 16 ? channelName.substring(14, 16) : "ff");
                        dataByteBean.setByte12(channelName.length() >= 18 ? channelName.substring(16, 18) : "ff");
                        dataByteBean.setByte13(channelName.length() >= 20 ? channelName.substring(18, 20) : "ff");
                        dataByteBean.setByte14(channelName.length() >= 22 ? channelName.substring(20, 22) : "ff");
                        dataByteBean.setByte15(channelName.length() >= 24 ? channelName.substring(22, 24) : "ff");

                        // null keeps the typed text as it is.
                        return null;
                    }
                }
        });
        etChannelName.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // A cleared field, or one holding just ".", is not an error. byte00 is set to
                // "ff", which setChannelData reads as an empty receive frequency when the decoded
                // value is also out of range; the other three receive bytes keep their old digits.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    DataByteBean dataCurrFreq = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    dataCurrFreq.setByte00("ff");
                    return;
                }

                notEmpty(s.toString());
            }

            private void notEmpty(String freq) {
                Double recFreq = KDHMath.DoubleValue(freq);
                // outOfRangeText returns "" for an in-range frequency, and otherwise the message to
                // show.
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(recFreq))) {
                    iecvReceiveFreq.setErrorInfo(DeviceUtil.outOfRangeText(recFreq));
                } else {
                    // After InterphoneUtil.getDouble, the frequency times 100000 must be a
                    // multiple of 5, so the fifth decimal must be 0 or 5. 145.12500 gives 14512500
                    // and is accepted, while 145.12501 gives 14512501, remainder 1, and is
                    // rejected.
                    if (InterphoneUtil.getDouble(recFreq * 100000) % 5 != 0) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        // Locale.US fixes the decimal separator as ".", so the replace below
                        // removes it; 145.125 formats as "145.12500" and becomes the 8 digits
                        // "14512500".
                        DecimalFormat f = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        char[] chars = f.format(recFreq).replace(".", "").toCharArray();
                        DataByteBean dataCurrFreq = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        // Digits are stored two per byte, lowest pair first: for 145.12500, byte00
                        // is "00", byte01 "25", byte02 "51" and byte03 "14". setChannelData
                        // reverses this order to rebuild the text.
                        dataCurrFreq.setByte00(chars[6] + "" + chars[7]);
                        dataCurrFreq.setByte01(chars[4] + "" + chars[5]);
                        dataCurrFreq.setByte02(chars[2] + "" + chars[3]);
                        dataCurrFreq.setByte03(chars[0] + "" + chars[1]);
                        String transmitFreq = dataCurrFreq.getByte04();
                        // When the transmit frequency is unset (byte04 starting with "ff") and the
                        // typed text has all 9 characters of the full format, such as "145.12500",
                        // the receive frequency is copied into the transmit bytes and shown in the
                        // transmit field. A shorter, partial entry does not fill it.
                        if (transmitFreq.startsWith("ff") &&
                                String.valueOf(freq).length() == 9) {
                            dataCurrFreq.setByte04(chars[6] + "" + chars[7]);
                            dataCurrFreq.setByte05(chars[4] + "" + chars[5]);
                            dataCurrFreq.setByte06(chars[2] + "" + chars[3]);
                            dataCurrFreq.setByte07(chars[0] + "" + chars[1]);

                            // Rebuilds the display text from the transmit bytes, highest pair
                            // first: "14" + "51" + "25" + "00" with a point at index 3 gives
                            // "145.12500".
                            String add1 = dataCurrFreq.getByte07() + dataCurrFreq.getByte06() + dataCurrFreq.getByte05() + dataCurrFreq.getByte04();
                            StringBuilder sb = new StringBuilder(add1);
                            sb.insert(3, ".");
                            iecvTransmitFreq.setInputInfo(sb.toString());
                            iecvTransmitFreq.clearError();
                        }
                        iecvReceiveFreq.clearError();
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The 5 matches the decimal count given to setReservedDecimal. The transmit
                    // field is handled too, because the receive listener may have filled it.
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty transmit field marks only byte04 as "ff", the marker that both
                // setChannelData and the receive listener check.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvTransmitFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte04("ff");
                    return;
                }

                notEmpty(s.toString());

            }

            // Same range and step checks as the receive field, but the digits go to byte04 to
            // byte07 only, and nothing is copied to the receive side.
            private void notEmpty(String freq) {
                Double recFreq = KDHMath.DoubleValue(freq);
                if (!TextUtils.equals("", DeviceUtil.outOfRangeText(recFreq))) {
                    iecvTransmitFreq.setErrorInfo(DeviceUtil.outOfRangeText(recFreq));
                } else {
                    if (InterphoneUtil.getDouble(recFreq * 100000) % 5 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        DecimalFormat f = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        char[] chars = f.format(recFreq).replace(".", "").toCharArray();
                        DataByteBean dataTransmitMatch = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        dataTransmitMatch.setByte04(chars[6] + "" + chars[7]);
                        dataTransmitMatch.setByte05(chars[4] + "" + chars[5]);
                        dataTransmitMatch.setByte06(chars[2] + "" + chars[3]);
                        dataTransmitMatch.setByte07(chars[0] + "" + chars[1]);
                        iecvTransmitFreq.clearError();
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Receive mute occupies byte08 and byte09 of the channel record; the transmit mute
                // listener below uses byte10 and byte11 with the same logic.
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (!TextUtils.isEmpty(s)) {
                    // Text passes this first check only if it is an entry of the mute list or
                    // starts with a digit; anything else is flagged and the bytes are left alone.
                    if (InterphoneUtil.getMuteList().contains(s.toString()) || Character.isDigit(s.charAt(0))) {
                        // A code starting with "D" and ending in "N" or "I" is normalised by
                        // matchSimulateMute, and the normalised code is what gets encoded. The
                        // field text is replaced only when the typed form is not already a list
                        // entry.
                        if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                            String changeMute = InterphoneUtil.matchSimulateMute(s.toString());
                            if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                                iecvReceiveMute.setInputInfo(changeMute);
                            }
                            iecvReceiveMute.clearError();
                            //设置wordMute 和 subMute
                            String parseData = InterphoneUtil.parseDecimalMute(changeMute);
                            // parseDecimalMute's result is split after its first two characters:
                            // the first pair goes to byte08 and the rest to byte09.
                            dataByteBean.setByte08(parseData.substring(0, 2));
                            dataByteBean.setByte09(parseData.substring(2));
                        } else if (Character.isDigit(s.charAt(0))) {
                            //判断输入的低音值是否在60->259.9之间，若不是，则说明输入数值非法
                            Double num;
                            try {
                                // Digit-led text that is not a valid number is flagged here
                                // instead of throwing.
                                num = Double.valueOf(s.toString());
                            } catch (NumberFormatException e) {
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                return;
                            }
                            // An out-of-range value shows the error and leaves byte08 and byte09
                            // with their previous contents.
                            if (num < Constants.MUTE_SCOPE_MIN || num > Constants.MUTE_SCOPE_MAX) {
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                iecvReceiveMute.clearError();
                                //判断输入的低音值是否符合规定，若符合，则获取高低音两个位的16进制的值，
                                String parseData = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBean.setByte08(parseData.substring(0, 2));
                                dataByteBean.setByte09(parseData.substring(2));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {
                            // Reached only when "OFF" is an entry of the mute list; it is stored
                            // as "00" in both bytes, and setChannelData hands that pair to
                            // parseHexMute.
                            iecvReceiveMute.clearError();
                            dataByteBean.setByte08("00");
                            dataByteBean.setByte09("00");
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The 1 matches the single decimal place set with setReservedDecimal for the
                    // mute fields.
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });

        // Mirror of the receive mute listener, writing byte10 and byte11. Unlike the frequency
        // fields, empty text is flagged as an error rather than cleared.
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (!TextUtils.isEmpty(s)) {
                    if (InterphoneUtil.getMuteList().contains(s.toString()) || Character.isDigit(s.charAt(0))) {
                        if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                            String changeMute = InterphoneUtil.matchSimulateMute(s.toString());
                            if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                                iecvTransmitMute.setInputInfo(changeMute);
                            }
                            iecvTransmitMute.clearError();
                            //设置wordMute 和 subMute
                            String parseData = InterphoneUtil.parseDecimalMute(changeMute);
                            dataByteBean.setByte10(parseData.substring(0, 2));
                            dataByteBean.setByte11(parseData.substring(2));
                        } else if (Character.isDigit(s.charAt(0))) {
                            //判断输入的低音值是否在60->259.9之间，若不是，则说明输入数值非法
                            Double num;
                            try {
                                num = Double.valueOf(s.toString());
                            } catch (NumberFormatException e) {
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                                return;
                            }
                            if (num < Constants.MUTE_SCOPE_MIN || num > Constants.MUTE_SCOPE_MAX) {
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                iecvTransmitMute.clearError();
                                //判断输入的低音值是否符合规定，若符合，则获取高低音两个位的16进制的值，
                                String parseData = InterphoneUtil.parseDecimalMute(s.toString());
                                dataByteBean.setByte10(parseData.substring(0, 2));
                                dataByteBean.setByte11(parseData.substring(2));
                            }
                        } else if (TextUtils.equals(s.toString(), "OFF")) {

                            iecvTransmitMute.clearError();
                            dataByteBean.setByte10("00");
                            dataByteBean.setByte11("00");
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else {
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

    /**
     * Builds the channel grid dialog first, then the shared list dialog, whose callback applies a
     * pick to the field recorded in editView.
     */
    private void initDialog() {

        setChannelChoice();
        mDialog = new ListViewDialog(getContext(),"");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//获取dglDatas的数据的位置
                //根据区位置及信道位置找到对应信道字节出setbyte
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                // Without a record for the current channel, nothing is applied, including a zone
                // change.
                if (null == dataByteBean) {
                    return;
                }
                switch (editView.getId()) {
                    case R.id.tv_zone:
                        // Here datas holds "1" to "10", so position is the zone index. The channel
                        // keeps its offset inside the zone: currChannelNum 204 with position 0
                        // becomes 0 * 100 + 204 % 100 = 4.
                        tvZone.setText(datas.get(position));
                        Variables.currChannelZone = position;
                        Variables.currChannelNum = Variables.currChannelZone * each_zone_ch_num + (Variables.currChannelNum % each_zone_ch_num);
                        // setChannelData loads the new record, and then the grid is redrawn so its
                        // check mark follows the new channel.
                        setChannelData();
                        mChannelChoiceDialog.notifyDatasChang();
                        break;
                    case R.id.iv_edit_receive_mute:
                        //获取list中选中的值显示进dgl
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        //根据区位置及信道位置找到对应信道字节出setbyte
                        String parseData = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        // Same split as the typed path: the first two characters of
                        // parseDecimalMute's result go to byte08 and the rest to byte09.
                        dataByteBean.setByte08(parseData.substring(0, 2));
                        dataByteBean.setByte09(parseData.substring(2));

                        break;

                    case R.id.iv_edit_transmit_mute:
                        //获取list中选中的值显示进dgl
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        //根据区位置及信道位置找到对应信道字节出setbyte
                        String parseData1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean.setByte10(parseData1.substring(0, 2));
                        dataByteBean.setByte11(parseData1.substring(2));
                        break;
                    case R.id.tv_signal_code:
                        //获取list中选中的值显示进dgl
                        tvSignalCode.setText(datas.get(position));
                        //根据区位置及信道位置找到对应信道字节出setbyte
                        String position12 = MathUtil.decimal2Hex(position);
                        // The signal code is stored as its list position in hex, so picking "1"
                        // stores position 0, and picking "20" stores the hex of 19, the highest
                        // value setChannelData accepts.
                        dataByteBean.setByte12(position12);
                        break;
                    case R.id.tv_PTT_ID:
                        //获取list中选中的值显示进dgl
                        tvPTT_ID.setText(datas.get(position));
                        //根据区位置及信道位置找到对应信道字节出setbyte
                        String position13 = MathUtil.decimal2Hex(position);
                        // The list order off, down, loosen, both gives positions 0 to 3;
                        // setChannelData maps "01", "02" and "03" back to down, loosen and both,
                        // and any other value to off.
                        dataByteBean.setByte13(position13);
                        break;
                    case R.id.tv_power:
                        //获取list中选中的值显示进dgl
                        tvPower.setText(datas.get(position));
                        //根据区位置及信道位置找到对应信道字节出setbyte
                        String position14 = MathUtil.decimal2Hex(position);
                        // The power list order is high, low, mid, so the stored position is 0 for
                        // high, 1 for low and 2 for mid. setChannelData matches this by reading 0
                        // as high, 2 as mid and anything else as low.
                        dataByteBean.setByte14(position14);
                        break;

                    case R.id.tv_channel_mute_way:
                        tvMuteWay.setText(datas.get(position));
                        //根据区位置及信道位置找到对应信道字节出setbyte
                        String byte15_2 = dataByteBean.getByte15();

                        // Mute way lives in element 4 of byte15's bit array, and the other
                        // elements, shared with the switches, are written back unchanged. If
                        // MathUtil.hex2BinaryInt returns null, the pick is not stored, although
                        // the label has already changed.
                        int[] bytes = MathUtil.hex2BinaryInt(byte15_2);
                        if (bytes == null) {
                            return;
                        }
                        // Position 1 is the channel_mute_way_2 entry and sets the element to 1;
                        // position 0 sets it to 0.
                        if (position == 1) {
                            bytes[4] = 1;
                        } else {
                            bytes[4] = 0;
                        }
                        dataByteBean.setByte15(MathUtil.binaryInt2Hex(bytes, 2));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Looks up every widget, sets the input shapes and wires the click and switch listeners; it
     * runs only from the first onCreateView call.
     */
    private void initUI() {
        tvZone = inflate.findViewById(R.id.tv_zone);
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
        etChannelName = inflate.findViewById(R.id.channel_name);
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        tvZone.setOnClickListener(this);
        // Frequencies take three integer and five fraction digits, the same shape as the 000.00000
        // format used when encoding; the mute fields take three and one.
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // Both mute fields suggest entries of InterphoneUtil.getMuteList, the same list the
        // pickers show and the text listeners accept.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        // The channel-number and mute edit icons open their pickers through onClick.
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        tvPower = inflate.findViewById(R.id.tv_power);

        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        tvMuteWay = inflate.findViewById(R.id.tv_channel_mute_way);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnScanAdd =  inflate.findViewById(R.id.sbtn_scan_add);
        sbtnFreqHopping =  inflate.findViewById(R.id.sbtn_freq_hopping);
        tvSignalCode.setOnClickListener(ChannelInfoFrag.this);
        tvPTT_ID.setOnClickListener(ChannelInfoFrag.this);
        tvPower.setOnClickListener(ChannelInfoFrag.this);
        // Each switch gets its own listener instance, and the instance tells the switches apart by
        // view id.
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvMuteWay.setOnClickListener(ChannelInfoFrag.this);
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());


    }

    /**
     * Switch bound to element 6 of the bit array decoded from byte15; see
     * OnSwitchBtnChangeListener.
     */
    private SwitchButton sbtnW_N_band;

    /**
     * 显示当前区位置和信道号，并刷新信道选择列表
     */
    public void refreshChannelNum() {
        //设置区位置
        tvZone.setText(String.valueOf(Variables.currChannelZone + 1));
        // The channel field shows the 1-based offset in the zone, so currChannelNum 204 shows 5.
        iecvChannelNum.setInputInfo((Variables.currChannelNum % each_zone_ch_num + 1) + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * 设置信道各项值，如信道名称，发射接收频率，亚音，信令编码，功率，忙闭等
     */
    public void setChannelData() {
        //根据区位置及信道位置找到对应信道字节
        DataByteBean dataCurrFreq = Variables.channelDataMap.get(Variables.currChannelNum * 32);
        //设置信道名字
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));
        // The name is set before this check, so it changes even when the channel has no record.
        if (null == dataCurrFreq) {
            return;
        }
        //设置接收频率
        String recFreq = new StringBuilder(dataCurrFreq.getByte03() + dataCurrFreq.getByte02() + dataCurrFreq.getByte01() + dataCurrFreq.getByte00()).insert(3, ".").toString();
        // The receive field is blanked only when the decoded value is out of range and byte00 is
        // "ff"; in any other case the decoded text is shown.
        if (!TextUtils.equals("", DeviceUtil.outOfRangeText(KDHMath.DoubleValue(recFreq))) && TextUtils.equals("ff", dataCurrFreq.getByte00())) {
            iecvReceiveFreq.setInputInfo("");
        } else {
            iecvReceiveFreq.setInputInfo(recFreq);
        }

        //设置发射频率
        String transmitFreq = new StringBuilder(dataCurrFreq.getByte07() + dataCurrFreq.getByte06() + dataCurrFreq.getByte05() + dataCurrFreq.getByte04()).insert(3, ".").toString();
        // The transmit field is blanked when the decoded value is out of range or byte04 is "ff",
        // so the "ff" written for an empty transmit entry blanks it.
        if (!TextUtils.equals("", DeviceUtil.outOfRangeText(KDHMath.DoubleValue(transmitFreq))) || TextUtils.equals("ff", dataCurrFreq.getByte04())) {
            iecvTransmitFreq.setInputInfo("");
        } else {
            iecvTransmitFreq.setInputInfo(transmitFreq);
        }
        //设置听声
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataCurrFreq.getByte08() + dataCurrFreq.getByte09()));
        //设置发声
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataCurrFreq.getByte10() + dataCurrFreq.getByte11()));
        //设置信令编码
        if (Integer.parseInt(dataCurrFreq.getByte12(), 16) <= 19) {
            // byte12 holds a 0-based signal code that is shown 1-based. A value above 19 is reset
            // to "00" in the record itself and shown as 1.
            tvSignalCode.setText(String.valueOf(Integer.parseInt(dataCurrFreq.getByte12(), 16) + 1));
        } else {
            dataCurrFreq.setByte12("00");
            tvSignalCode.setText(String.valueOf(1));
        }
        //设置单独呼叫模式
        if (dataCurrFreq.getByte13().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (dataCurrFreq.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (dataCurrFreq.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else {
            tvPTT_ID.setText(getString(R.string.off));
        }
        //设置发射功率
        if (Integer.parseInt(dataCurrFreq.getByte14(), 16) == 0) {
            tvPower.setText(getString(R.string.high_power));
        } else if (Integer.parseInt(dataCurrFreq.getByte14(), 16) == 2) {
            tvPower.setText(getString(R.string.mid_power));
        } else {
            tvPower.setText(getString(R.string.low_power));
        }
        //设置字节15
        String byte15 = dataCurrFreq.getByte15();
        // Elements of the decoded array: 0 frequency hopping, 2 scan add, 3 busy lockout, 4 mute
        // way and 6 sbtnW_N_band. When byte15 cannot be decoded, all of these widgets keep their
        // previous state.
        int[] bytes = MathUtil.hex2BinaryInt(byte15);

        if (bytes != null) {
            sbtnW_N_band.setChecked(bytes[6] != 0);
            sbtnBusyLockout.setChecked(bytes[3] != 0);
            sbtnScanAdd.setChecked(bytes[2] != 0);
            sbtnFreqHopping.setChecked(bytes[0] != 0);
            // A 1 in element 4 selects channel_mute_way_2, matching list position 1 in the mute
            // way picker.
            if (bytes[4] == 1) {
                //设置信道静音方式
                tvMuteWay.setText(R.string.channel_mute_way_2);
            } else{
                tvMuteWay.setText(R.string.channel_mute_way_0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // editView is recorded before the dialog list is filled, so onItemClick knows which field
        // the choice belongs to.
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.tv_zone:
                datas.clear();
                // Ten zones, listed 1 to 10; the chosen position becomes currChannelZone.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.iv_channel_num:
                // The channel number uses the grid dialog instead of the shared list.
                mChannelChoiceDialog.show();
                break;

            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                // Both mute icons show the same list, and editView tells onItemClick which pair of
                // bytes to write.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;

            case R.id.tv_signal_code:
                datas.clear();
                // Twenty signal codes, listed 1 to 20 and stored 0-based.
                for (int i = 0; i < 20; i++) {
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
                // This order fixes the stored values: high 0, low 1, mid 2.
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.low_power));
                datas.add(getString(R.string.mid_power));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_channel_mute_way:
                datas.clear();
                // Two entries: position 0 clears element 4 of byte15's bits and position 1 sets
                // it.
                datas.add(getString(R.string.channel_mute_way_0));
                datas.add(getString(R.string.channel_mute_way_2));
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * Three-column grid dialog with one checkbox per channel of the current zone. It reads
     * Variables directly, so notifyDatasChang is all it needs to redraw after currChannelNum or
     * currChannelZone changes.
     */
    private void setChannelChoice() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), manager) {

            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(view);
            }

            @Override
            public int getCount() {
                // The item count follows Variables.channelCount, the same upper bound the
                // channel-number field accepts.
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // Checked when this item is the current channel: in zone index 1, position 5 is
                // checked when currChannelNum is 105.
                if (Variables.currChannelNum == Variables.currChannelZone * each_zone_ch_num + position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap selects the channel, redraws the checks, puts the 1-based number
                        // in the field, reloads the form and closes the dialog.
                        Variables.currChannelNum = Variables.currChannelZone * each_zone_ch_num + position;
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
     * Shared by all four switches: each change decodes the current channel's byte15 into its bit
     * array, sets the switch's element to 1 or 0 and writes the array back, so the other elements
     * keep their values.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            clearInputFocus();
            //根据区位置及信道位置找到对应信道字节
            DataByteBean dataCurrFreq = Variables.channelDataMap.get(Variables.currChannelNum * 32);

            // If byte15 cannot be decoded, the switch change is not stored.
            int[] bytes = MathUtil.hex2BinaryInt(dataCurrFreq.getByte15());
            if (bytes == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.sbtn_busy_lockout:
                    bytes[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add:
                    bytes[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping:
                    bytes[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_W_N_band:
                    bytes[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
            }

            // Written back with the same MathUtil.binaryInt2Hex call that the mute way picker
            // uses.
            dataCurrFreq.setByte15(MathUtil.binaryInt2Hex(bytes, 2));
        }
    }

    /**
     * Grid item holding one channel checkbox, whose text and checked state are set in
     * onBindHolder.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }
}

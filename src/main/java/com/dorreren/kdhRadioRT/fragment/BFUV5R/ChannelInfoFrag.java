/*
 * Edits one radio channel's settings directly inside shared byte records kept in Variables, so
 * each accepted field change lands in the data the rest of the program holds. The record keyed
 * currChannelNum * 16 holds receive and transmit frequency, both squelch tones, the signal code,
 * power and a flag byte. The record keyed currChannelNum * 16 + 4096 holds the channel name as up
 * to ten GBK bytes. onCreateView builds the views, then the dialogs, then the listeners, once.
 * Choosing a channel, by typing its number or from the grid dialog, sets Variables.currChannelNum
 * and calls setChannelData to fill every field from those records. Listeners then validate input,
 * show errors on the field, and write accepted values back as two-digit hex strings.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV5R;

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
 * The fragment is also the click listener for the channel-number icon, both mute icons and the
 * signal-code and PTT ID texts. Each click is stored in editView so the single list dialog knows
 * which field its chosen item belongs to.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener{

    /**
     * Root view kept across onCreateView calls, so views, dialogs and listeners are built only on
     * the first call for a fragment instance.
     */
    private View inflate;
    private IconEditClearView iecvChannelNum;
    private EditText etChannelName;         // 通道名字
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    private SwitchButton sbtnPower;     // 功率
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnW_N_band;   // 宽带窄带
    private TextView tvPTT_ID;
    private TextView tvSignalCode;  // 信号码
    private SwitchButton sbtnBS;
    private SwitchButton sbtnSendAllow;
    private SwitchButton sbtnFreqHopping;
    /**
     * Scratch values used only by setChannelData; the frequency listeners declare their own locals
     * with the same names instead of touching these.
     */
    private Double dbReceiveFreq;
    private Double dbTransmitFreq;
    private StringBuilder sbReceiveFreq;
    private StringBuilder sbTransmitFreq;
    private String receiveFreq;
    private String transmitFreq;
    /**
     * Grid dialog with one checkbox per channel, 0 to channelCount - 1, where the current channel
     * is shown checked.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    /**
     * One list dialog shared by the mute, signal-code and PTT ID pickers; its item handler tells
     * them apart through editView.
     */
    private ListViewDialog mDialog;
    private View editView;
    /**
     * Backing list for the signal-code and PTT ID pickers. It is refilled on each click, so a
     * picked position indexes whichever list was loaded last.
     */
    private ArrayList<String> datas = new ArrayList<>();


    /**
     * True when none of the channel number, mute or frequency fields carries an error; the channel
     * name is not checked. Focus is cleared first so fields that react to losing focus do so
     * before the flags are read.
     */
    public boolean isRightData(){
        clearInputFocus();

        return !iecvChannelNum.isHasError() && !iecvReceiveMute.isHasError() && !iecvTransmitMute.isHasError()
                    && !iecvReceiveFreq.isHasError() && !iecvTransmitFreq.isHasError();
    }

    /**
     * Only the two frequency and two mute fields are unfocused; the channel number and name fields
     * keep their focus.
     */
    private void clearInputFocus(){
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; later calls reuse the same view, so listeners are never
        // registered twice.
        if(inflate == null){
            inflate = inflater.inflate(R.layout.frag_channel_model, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    private void initListener(){

        /**
         *  通道号监听
         */
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!TextUtils.isEmpty(charSequence)){
                    // Accepted range is 0 to channelCount - 1. With a channelCount of 128, "127"
                    // is taken and "128" shows the scope error formatted with 127.
                    Integer channel = Integer.valueOf(charSequence.toString());
                    if(channel >= 0 && channel < Variables.channelCount){
                        Variables.currChannelNum = channel;
                        iecvChannelNum.clearError();
                        // The grid is redrawn so its checkmark follows the new channel, then every
                        // field is reloaded from that channel's records.
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    }else {
                        iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount - 1));
                    }
                }else{
                    iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount - 1));
                }
            }
        });
        // Puts the current channel number into the field once its listener is attached.
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");


        // 通道名称监听
        // 使用键盘的事件监听
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The key action is not checked, so this runs on both press and release of DEL,
                // each time encoding whatever text the field holds at that moment. Returning false
                // lets the field still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    // The GBK bytes are handled as hex text, two digits per byte, so 20 digits is
                    // the ten-byte name slot.
                    String hexEncode = StringUtil.encode(etChannelName.getText().toString(),"GBK");
                    if (hexEncode.length() <= 20) {
                        // 修改通道名字
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(hexEncode, "GBK"));

                        // The name record is looked up at key currChannelNum * 16 + 4096, the same
                        // record the input filter below writes. If the record is absent, the key
                        // event is simply passed on.
                        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 4096);
                        if (dataByteBean == null) return false;
                        // Byte n takes hex digits 2n and 2n+1, and slots past the end of the name
                        // become "ff". A two-letter ASCII name gives four digits, filling byte00
                        // and byte01 and leaving byte02 to byte09 as "ff".
                        dataByteBean.setByte00(hexEncode.length() >= 2 ? hexEncode.substring(0, 2) : "ff");
                        dataByteBean.setByte01(hexEncode.length() >= 4 ? hexEncode.substring(2, 4) : "ff");
                        dataByteBean.setByte02(hexEncode.length() >= 6 ? hexEncode.substring(4, 6) : "ff");
                        dataByteBean.setByte03(hexEncode.length() >= 8 ? hexEncode.substring(6, 8) : "ff");
                        dataByteBean.setByte04(hexEncode.length() >= 10 ? hexEncode.substring(8, 10) : "ff");
                        dataByteBean.setByte05(hexEncode.length() >= 12 ? hexEncode.substring(10, 12) : "ff");
                        dataByteBean.setByte06(hexEncode.length() >= 14 ? hexEncode.substring(12, 14) : "ff");
                        dataByteBean.setByte07(hexEncode.length() >= 16 ? hexEncode.substring(14, 16) : "ff");
                        dataByteBean.setByte08(hexEncode.length() >= 18 ? hexEncode.substring(16, 18) : "ff");
                        dataByteBean.setByte09(hexEncode.length() >= 20 ? hexEncode.substring(18, 20) : "ff");
                    }
                }
                return false;
            }
        });

        // editetext 对于输入法键盘的监听
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                String word = source.toString();

                String destStr1 = dest.toString();

                // Nothing is inserted and no range is replaced, so there is nothing to store.
                if (TextUtils.isEmpty(word) && dstart == dend) {
                    return "";
                }

                // matches() needs the whole source to match. This rejects an insertion that is
                // exactly one character other than an ASCII letter, a digit or an ideograph in
                // U+4E00 to U+9FA5.
                Pattern p = Pattern.compile("[^A-Za-z0-9\u4E00-\u9FA5]");
                Matcher m = p.matcher(source);

                if (m.matches()) {
                    return "";
                }

                String hexEncode =StringUtil.encode(destStr1 + word, "GBK");

                String string;
                // Builds the text as it will read after the edit: dest with dstart..dend replaced
                // by word. Inserting "2" at position 3 of "CH1" gives "CH12". At the end of the
                // text this is simply dest plus word.
                if (dstart < destStr1.length()) {
                    string = StringUtil.encode(
                            destStr1.substring(0, dstart) + word +
                                    destStr1.substring(dend, destStr1.length()), "GBK");

                } else {
                    string = StringUtil.encode(destStr1 + word, "GBK");

                }

                // More than 20 hex digits means more than ten bytes, so the edit is refused. In
                // GBK that allows ten ASCII characters or five two-byte Chinese characters.
                if (string.length() > 20) {
                    return "";
                }

                // 修改通道名字
                Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(string, "GBK"));

                // The name bytes are written into the record at key currChannelNum * 16 + 4096,
                // padded with "ff".
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 4096);
                // With no name record the edit is still let through by returning null, but nothing
                // is stored.
                if (dataByteBean == null) return null;
                dataByteBean.setByte00(string.length() >= 2 ? string.substring(0, 2) : "ff");
                dataByteBean.setByte01(string.length() >= 4 ? string.substring(2, 4) : "ff");
                dataByteBean.setByte02(string.length() >= 6 ? string.substring(4, 6) : "ff");
                dataByteBean.setByte03(string.length() >= 8 ? string.substring(6, 8) : "ff");
                dataByteBean.setByte04(string.length() >= 10 ? string.substring(8, 10) : "ff");
                dataByteBean.setByte05(string.length() >= 12 ? string.substring(10, 12) : "ff");
                dataByteBean.setByte06(string.length() >= 14 ? string.substring(12, 14) : "ff");
                dataByteBean.setByte07(string.length() >= 16 ? string.substring(14, 16) : "ff");
                dataByteBean.setByte08(string.length() >= 18 ? string.substring(16, 18) : "ff");
                dataByteBean.setByte09(string.length() >= 20 ? string.substring(18, 20) : "ff");

                return null;
            }

        }});

        // 接收频率参数监听
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the field marks the receive frequency unset by writing "ff" to byte00
                // alone, which is the byte setChannelData tests.
                if(TextUtils.isEmpty(charSequence)){
                    iecvReceiveFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte00("ff");
                }else {
                    notEmpty(charSequence.toString());
                }

            }

            private void notEmpty(String value){
                // outOfRangeText gives "" for a frequency in range and a message otherwise; that
                // message becomes the field's error.
                Double dbReceiveFreq = KDHMath.DoubleValue(value);
                if(!TextUtils.equals("", DeviceUtil.outOfRangeText(dbReceiveFreq))){
                    iecvReceiveFreq.setErrorInfo(DeviceUtil.outOfRangeText(dbReceiveFreq));
                }else{
                    // Scaled to units of 0.00001 MHz-digits, the value must be a multiple of 5.
                    // For example, 145.12500 gives 14512500 and is accepted, while 145.12501 gives
                    // 14512501, remainder 1, and is rejected.
                    double interphoneUtil = InterphoneUtil.getDouble(dbReceiveFreq * 100000);
                    if (interphoneUtil % 5 != 0) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));  // 调节 差值为5 的倍数
                        return;
                    }

                    // Locale.US makes the separator "." for the replace below. The pattern always
                    // yields eight digits: 145.125 formats as "145.12500", which becomes
                    // "14512500".
                    DecimalFormat decimalFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] charArray = decimalFormat.format(dbReceiveFreq).replace(".", "").toCharArray();

                    DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                    // Digit pairs are stored lowest first: byte00 "00", byte01 "25", byte02 "51",
                    // byte03 "14". setChannelData joins byte03..byte00 and puts the dot back after
                    // the third digit.
                    dataByteBean.setByte00(charArray[6] + "" + charArray[7]);
                    dataByteBean.setByte01(charArray[4] + "" + charArray[5]);
                    dataByteBean.setByte02(charArray[2] + "" + charArray[3]);
                    dataByteBean.setByte03(charArray[0] + "" + charArray[1]);

                    // When the transmit slot is unset (byte04 starts with ff) and the input has
                    // all nine characters, such as "145.12500", transmit takes the same frequency
                    // and its field shows it. A partial entry like "145.1" is not copied.
                    if (dataByteBean.getByte04().startsWith("ff") && value.length() == 9) {   // 默认为同频
                        dataByteBean.setByte04(charArray[6] + "" + charArray[7]);
                        dataByteBean.setByte05(charArray[4] + "" + charArray[5]);
                        dataByteBean.setByte06(charArray[2] + "" + charArray[3]);
                        dataByteBean.setByte07(charArray[0] + "" + charArray[1]);

                        StringBuilder sb = new StringBuilder(dataByteBean.getByte07() +
                                dataByteBean.getByte06() +
                                dataByteBean.getByte05() +
                                dataByteBean.getByte04());

                        // Joining byte07..byte04 gives "14512500", and the dot at index 3 turns it
                        // back into "145.12500".
                        String transmitFreq = sb.insert(3, ".").toString();
                        iecvTransmitFreq.setInputInfo(transmitFreq);
                        iecvTransmitFreq.clearError();
                    }

                    iecvReceiveFreq.clearError();
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){

                    // The transmit field is handled too, since typing a receive frequency can fill
                    // it through the copy above.
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        // 发射频率参数监听
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if(TextUtils.isEmpty(charSequence)){
                    iecvTransmitFreq.clearError();
                    // Clearing marks transmit unset via byte04 only; both the copy check in the
                    // receive listener and setChannelData test that byte.
                    Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte04("ff");
                }else {
                    notEmpty(charSequence.toString());
                }
            }

            // Same range, step and digit-pair encoding as receive, written to byte04..byte07;
            // nothing is copied back to receive.
            private void notEmpty(String value){
                Double dbTransmitFreq = KDHMath.DoubleValue(value);
                if(!TextUtils.equals("", DeviceUtil.outOfRangeText(dbTransmitFreq))){
                    iecvTransmitFreq.setErrorInfo(DeviceUtil.outOfRangeText(dbTransmitFreq));
                }else {
                    double interphoneUtil = InterphoneUtil.getDouble(dbTransmitFreq * 100000);
                    if (interphoneUtil % 5 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc)); // 调节 差值为5 的倍数
                        return;
                    }

                    DecimalFormat decimalFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    char[] charArray = decimalFormat.format(dbTransmitFreq).replace(".", "").toCharArray();

                    DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                    dataByteBean.setByte04(charArray[6]+ "" + charArray[7]);
                    dataByteBean.setByte05(charArray[4]+ "" + charArray[5]);
                    dataByteBean.setByte06(charArray[2]+ "" + charArray[3]);
                    dataByteBean.setByte07(charArray[0]+ "" + charArray[1]);
                    iecvTransmitFreq.clearError();
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }

            }
        });

        // 接收哑音参数监听
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fetched once before branching. The error branches leave byte08 and byte09 as
                // they were.
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                if(!TextUtils.isEmpty(charSequence)){

                    // On the receive side, text must be an entry of the mute list before any
                    // further check. The transmit listener below has no such check.
                    if(!InterphoneUtil.getMuteList().contains(charSequence.toString())){
                        // 接收哑音字典 和 下拉中的不匹配 报错
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }else if(charSequence.toString().startsWith("D") &&
                            (charSequence.toString().endsWith("N") || charSequence.toString().endsWith("I"))){
                        String muteData = InterphoneUtil.matchSimulateMute(charSequence.toString());

                        if(!InterphoneUtil.getMuteList().contains(charSequence.toString())){
                            iecvReceiveMute.setInputInfo(muteData);
                        }
                        iecvReceiveMute.clearError();
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(muteData);
                        dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
                        dataByteBean.setByte09(parseDecimalMute.substring(2));
                    }else if(Character.isDigit(charSequence.charAt(0))){

                        // 输入的字符数字 超出范围
                        Double inputMuteValue = InterphoneUtil.isDoubleOrFloat(charSequence.toString()) ? Double.valueOf(charSequence.toString()) : 0.0;
                        if(inputMuteValue < Constants.MUTE_SCOPE_MIN || inputMuteValue > Constants.MUTE_SCOPE_MAX){
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }else{
                            iecvReceiveMute.clearError();
                            String parseDecimalMute = InterphoneUtil.parseDecimalMute(charSequence.toString());
                            dataByteBean.setByte08(parseDecimalMute.substring(0, 2));
                            dataByteBean.setByte09(parseDecimalMute.substring(2));
                        }

                    }else if(TextUtils.equals(charSequence.toString(), "OFF")){
                        iecvReceiveMute.clearError();
                        // "OFF" is stored as "00" in both tone bytes.
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                    } else{
                        // 输入的字符字毋 不是OFF 或者不是D打头 而且产看是否是匹配的数字
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else{
                    // An empty mute field is an error and, unlike the frequency fields, leaves the
                    // stored bytes untouched.
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);

                }
            }
        });

        // 发射哑音参数监听
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Transmit tone goes to byte10 and byte11 with the same branches as receive.
                // D...N/I text is not first checked against the mute list, and the field text is
                // replaced with the matched form when the typed text is not itself a list entry.
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                if(!TextUtils.isEmpty(charSequence)){
                    if(charSequence.toString().startsWith("D") &&
                            (charSequence.toString().endsWith("N") || charSequence.toString().endsWith("I"))){
                        String muteData = InterphoneUtil.matchSimulateMute(charSequence.toString());

                        if(!InterphoneUtil.getMuteList().contains(charSequence.toString())){
                            iecvTransmitMute.setInputInfo(muteData);
                        }

                        iecvTransmitMute.clearError();
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(muteData);
                        dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
                        dataByteBean.setByte11(parseDecimalMute.substring(2));
                    }else if(Character.isDigit(charSequence.charAt(0))){
                        // 输入的字符数字 超出范围
                        Double inputMuteValue = InterphoneUtil.isDoubleOrFloat(charSequence.toString()) ? Double.valueOf(charSequence.toString()) : 0.0;
                        if(inputMuteValue < Constants.MUTE_SCOPE_MIN || inputMuteValue > Constants.MUTE_SCOPE_MAX){
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }else{
                            iecvTransmitMute.clearError();
                            String parseDecimalMute = InterphoneUtil.parseDecimalMute(charSequence.toString());
                            dataByteBean.setByte10(parseDecimalMute.substring(0, 2));
                            dataByteBean.setByte11(parseDecimalMute.substring(2));
                        }
                    }else if(TextUtils.equals(charSequence.toString(), "OFF")){
                        iecvTransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                    }else{
                        // 输入的字符字毋 不是OFF 或者不是D打头 而且产看是否是匹配的数字
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else{
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);

                }
            }
        });
    }

    private void initDialog(){
        setChannelChoice();

        // Created once with an empty title; only the data list changes between pickers.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // editView is the view clicked last in onClick, and its id picks which field and
                // bytes take the chosen item.
                switch (editView.getId()){
                    // A picked tone is encoded exactly like a typed one, into byte08 and byte09.
                    case R.id.iv_edit_receive_mute: // 接收哑音选择
                        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String parseDecimalReceiveMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean.setByte08(parseDecimalReceiveMute.substring(0, 2));
                        dataByteBean.setByte09(parseDecimalReceiveMute.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute: // 发射哑音选择
                        DataByteBean dataByteBean1 = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String parseDecimalTransmitMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean1.setByte10(parseDecimalTransmitMute.substring(0, 2));
                        dataByteBean1.setByte11(parseDecimalTransmitMute.substring(2));
                        break;
                    // Positions 0 to 14 are shown as "1" to "15". byte12 stores the position in
                    // hex, and setChannelData adds 1 back for display.
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        DataByteBean dataByteBean2 = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                        // PTT ID lives in elements 0 and 1 of byte15's bit array; the other bits
                        // are written back unchanged. If the byte does not parse, the text has
                        // already changed but nothing is stored.
                        int[] iPTT_ID = MathUtil.hex2BinaryInt(dataByteBean2.getByte15());
                        if(iPTT_ID == null) break;
                        // off is 0/0, down 1/0, loosen 0/1, both 1/1; any other position falls to
                        // off. setChannelData reads the same table back.
                        switch (position){
                            case 0: // off
                            default:
                                iPTT_ID[0] = 0;
                                iPTT_ID[1] = 0;
                                break;
                            case 1:
                                iPTT_ID[0] = 1;
                                iPTT_ID[1] = 0;
                                break;
                            case 2:
                                iPTT_ID[0] = 0;
                                iPTT_ID[1] = 1;
                                break;
                            case 3:
                                iPTT_ID[0] = 1;
                                iPTT_ID[1] = 1;
                                break;
                        }
                        dataByteBean2.setByte15(MathUtil.binaryInt2Hex(iPTT_ID, 2));
                        break;
                }
            }
        });
    }

    private void initUI(){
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

        // Puts the cursor at the end of each input field.
        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();   // 使光标在末尾
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        // 限制输入长度和小数点位数
        iecvReceiveFreq.setReservedDecimal(3, 3, null);
        iecvTransmitFreq.setReservedDecimal(3, 3, null);

        // 限制输入长度和小数点位数
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        // 限制输入长度和小数点位数
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // Icons and texts route to onClick. Each switch gets its own listener instance of the
        // shared class below.
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPower.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBS.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

            ((View) sbtnSendAllow.getParent()).setVisibility(View.GONE);
            ((View) etChannelName.getParent()).setVisibility(View.VISIBLE);
            ((View) tvPTT_ID.getParent()).setVisibility(View.VISIBLE);
            ((View) tvSignalCode.getParent()).setVisibility(View.VISIBLE);
            ((View) sbtnFreqHopping.getParent()).setVisibility(View.GONE);
            ((View) sbtnBS.getParent()).setVisibility(View.GONE);

    }

    /**
     * For callers that change currChannelNum elsewhere. It updates the number field and the grid
     * checkmark, and does not itself call setChannelData.
     */
    public void refreshChannelNum(){
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * 设置通道参数
     */
    public void setChannelData(){
        // The whole body is wrapped, so any exception is printed and the remaining fields keep
        // their previous contents.
        try {
        // Nothing is shown until the data and name list are loaded and the channel's record
        // exists.
        if(Variables.channelDataMap == null || Variables.channelNameList == null) return;
        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
        if(dataByteBean == null) return;

            if(Variables.channelNameList != null && Variables.channelNameList.size() > Variables.currChannelNum){
                String channelName = Variables.channelNameList.get(Variables.currChannelNum);
                if(channelName != null){
                    etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));
                }
            }

        // 接收频率
        String interphone00 = dataByteBean.getByte00();
        String interphone01 = dataByteBean.getByte01();
        String interphone02 = dataByteBean.getByte02();
        String interphone03 = dataByteBean.getByte03();
        if (interphone00 == null || interphone01 == null || interphone02 == null || interphone03 == null) {
            iecvReceiveFreq.setInputInfo("");
        } else {
            // Bytes "14","51","25","00" (byte03 to byte00) join to "14512500", then to
            // "145.12500". Text that does not parse, such as all "ff", counts as 0.0.
            sbReceiveFreq = new StringBuilder(interphone03 + interphone02 + interphone01 + interphone00);
            receiveFreq = sbReceiveFreq.insert(3, ".").toString();
            if (InterphoneUtil.isDoubleOrFloat(receiveFreq)) {
                dbReceiveFreq = KDHMath.DoubleValue(receiveFreq);
            } else {
                dbReceiveFreq = 0.0;
            }
            // Receive is shown if it is in range or byte00 is not "ff"; it is blank only when both
            // fail.
            if (TextUtils.equals("", DeviceUtil.outOfRangeText(dbReceiveFreq)) || !TextUtils.equals("ff", dataByteBean.getByte00())) {   // 频率超出范围且字节为ff时不显示
                iecvReceiveFreq.setInputInfo(receiveFreq);
            }else {
                iecvReceiveFreq.setInputInfo("");
            }
        }

        // 发射频率
        String interphone04 = dataByteBean.getByte04();
        String interphone05 = dataByteBean.getByte05();
        String interphone06 = dataByteBean.getByte06();
        String interphone07 = dataByteBean.getByte07();
        if (interphone04 == null || interphone05 == null || interphone06 == null || interphone07 == null) {
            iecvTransmitFreq.setInputInfo("");
        } else {
            sbTransmitFreq = new StringBuilder(interphone07 + interphone06 + interphone05 + interphone04);
            transmitFreq = sbTransmitFreq.insert(3, ".").toString();
            if (InterphoneUtil.isDoubleOrFloat(transmitFreq)) {
                dbTransmitFreq = KDHMath.DoubleValue(transmitFreq);
            } else {
                dbTransmitFreq = 0.0;
            }
            // Transmit is shown only when it is in range and byte04 is not "ff"; otherwise it is
            // blank.
            if (TextUtils.equals("", DeviceUtil.outOfRangeText(dbTransmitFreq)) && !TextUtils.equals("ff", dataByteBean.getByte04())) { // 频率超出范围 或者 字节为ff不显示
                iecvTransmitFreq.setInputInfo(transmitFreq);
            }else {
                iecvTransmitFreq.setInputInfo("");
            }
        }

            // 接收哑音
            iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09()));
            // 发射哑音
            iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11()));

        try {
            // byte12 is zero-based and the display adds one. A byte that does not parse shows "1"
            // and power off.
            tvSignalCode.setText((Integer.parseInt(dataByteBean.getByte12(), 16) + 1) + "");
            // Power is on for any non-zero byte14.
            sbtnPower.setChecked(Integer.parseInt(dataByteBean.getByte14(), 16) != 0);
        } catch (NumberFormatException e) {
            tvSignalCode.setText("1");
            sbtnPower.setChecked(false);
        }
        // Flags in byte15: element 6 wide/narrow, 3 busy lockout, 2 scan add, 0 and 1 PTT ID per
        // the table in the item handler.
        int[] iPTT_ID = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
        if(iPTT_ID != null){
            sbtnW_N_band.setChecked(iPTT_ID[6] != 0);
            sbtnBusyLockout.setChecked(iPTT_ID[3] != 0);
            sbtnScanAdd.setChecked(iPTT_ID[2] != 0);

            if(iPTT_ID[1] == 0){
                if(iPTT_ID[0] == 0){
                    tvPTT_ID.setText(getString(R.string.off));
                }else {
                    tvPTT_ID.setText(getString(R.string.down));
                }
            }else {
                if(iPTT_ID[0] == 0){
                    tvPTT_ID.setText(getString(R.string.loosen));
                }else {
                    tvPTT_ID.setText(getString(R.string.both));
                }
            }
        }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Stored for the list dialog's item handler, which runs later.
        this.editView = view;

        // Fields finish their focus-loss handling before any dialog opens.
        clearInputFocus();

        switch (view.getId()){
            case R.id.iv_channel_num:   // channel选择
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_receive_mute: // 接收哑音选择
                // Both tone pickers list the full mute list; the field that receives the choice is
                // decided by editView.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.iv_edit_transmit_mute: // 发射哑音选择
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_signal_code: // 信令解码选择
                datas.clear();
                // Fifteen signal codes, labelled 1 to 15.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_ID: // 编解码选择
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;

        }
    }

    private void setChannelChoice(){
        // Channels are laid out three per row.
        GridLayoutManager mInterphoneGridlayoutManager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), mInterphoneGridlayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View inflate = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(inflate);
            }

            @Override
            public int getCount() {

                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                holder.cbInterphoneChannel.setText("CH" + position);
                if(Variables.currChannelNum == position){
                    holder.cbInterphoneChannel.setChecked(true);
                }else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                // Tapping a cell makes that channel current, redraws the checks, updates the
                // number field, loads the channel's data and closes the dialog.
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Variables.currChannelNum = position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position));
                        setChannelData();
                        cancel();
                    }
                });

            }
        };
        mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
    }

    /**
     * Shared by all switches. It reads each switch's isChecked rather than isOpen, and after any
     * change it rewrites byte15 from the array, even for the power switch, where the array is
     * unchanged.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isOpen) {
            clearInputFocus();
            DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
            // With no record or an unparsable byte15 the switch moves but nothing is stored.
            if(dataByteBean == null) return;
            int[] iPTT_ID = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
            if(iPTT_ID == null) return;
            switch (view.getId()){
                case R.id.sbtn_W_N_band:
                    iPTT_ID[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout:
                    iPTT_ID[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add:
                    iPTT_ID[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_power:
                    // Power is kept in byte14 as 1 or 0, separate from the flag byte.
                    dataByteBean.setByte14(MathUtil.decimal2Hex(sbtnPower.isChecked() ? 1 : 0));
                    break;
            }
            dataByteBean.setByte15(MathUtil.binaryInt2Hex(iPTT_ID, 2));

        }
    }

    /**
     * Holds one grid cell, a checkbox labelled "CH" plus the channel number.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder{

        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }
}

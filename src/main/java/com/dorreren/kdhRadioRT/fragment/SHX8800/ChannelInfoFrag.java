/*
 * Edits the settings of one radio channel, held as two-character hex byte fields in the shared
 * Variables.channelDataMap, for the channel picked by Variables.currChannelNum. setChannelData
 * reads the main record at key currChannelNum*16 (frequencies, tones, signal code, PTT ID, power,
 * flag bits) and the name record at currChannelNum*16+3072, and fills the views from them.
 * Listeners on each view then write every accepted edit straight back into those records. Changing
 * the channel, by typing a number or picking from the grid dialog, sets currChannelNum before the
 * views are reloaded, so later writes go to the new channel. isRightData lets a caller check that
 * no numeric field shows an error.
 */
package com.dorreren.kdhRadioRT.fragment.SHX8800;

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
import java.util.regex.Pattern;

public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view kept across onCreateView calls. Once it is set, the views, dialogs and listeners
     * are not built again.
     */
    private View inflate;
    private IconEditClearView iecvChannelNum;
    private EditText etChannelName;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    /**
     * Grid dialog that lists channels 0 to channelCount-1 and marks the current one.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnSendAllow;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnPower;
    private SwitchButton sbtnW_N_band;
    /**
     * One list dialog shared by the receive tone, transmit tone, PTT ID and signal code pickers.
     * onItemClick tells them apart by editView.
     */
    private ListViewDialog mDialog;

    private TextView tvPTT_ID;
    private TextView tvSignalCode;
    /**
     * Last view clicked, set in onClick before the list dialog gets its data. onItemClick switches
     * on its id, so it is null until the first click.
     */
    private View editView;
    /**
     * Reused option list for the PTT ID and signal code pickers, cleared and refilled on each
     * click. onItemClick reads the chosen text from it by position, so it must still hold the list
     * last given to mDialog.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private SwitchButton sbtnFreqHopping;

    public boolean isRightData(){
        // Clearing focus first lets the focus-loss handlers (zero padding of frequencies and
        // tones) run before the error flags are read. The channel name has no error flag and is
        // not part of this check.
        clearInputFocus();
        return !iecvChannelNum.isHasError() && !iecvReceiveMute.isHasError()
                && !iecvTransmitMute.isHasError()
                && !iecvReceiveFreq.isHasError() && !iecvTransmitFreq.isHasError();
    }

    /**
     * 取消焦点（即发送数据的EditText）
     */
    private void clearInputFocus() {
        // The channel number field is not cleared here; only the four fields that pad on focus
        // loss are.
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            // Inflated with no parent, and this view is returned unchanged on later calls.
            inflate = inflater.inflate(R.layout.frag_channel_model, null);
            // Order matters: initUI finds the views the next two use, and initDialog creates
            // mChannelChoiceDialog, which the channel number listener calls.
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    /**
     * EditText中的监听事件
     */
    private void initListener() {
        /*输入信道编号时, 信道更换, 之后更换所有数据*/
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is shown as an error and does not change currChannelNum.
                if (!TextUtils.isEmpty(s)) {
                    Integer channelNum = Integer.valueOf(s.toString());
                    // The valid range is 0 to channelCount-1. For example, with channelCount 16,
                    // "15" is accepted, "16" is rejected, and the message shows 15.
                    if (channelNum >= 0 && channelNum < Variables.channelCount) {
                        // currChannelNum is set before the grid refresh and setChannelData,
                        // because both read it.
                        Variables.currChannelNum = channelNum;
                        iecvChannelNum.clearError();
                        //改变选择信道的列表
                        mChannelChoiceDialog.notifyDatasChang();
                        //显示当前所选信道编号的数据
                        setChannelData();
                    } else {
                        iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope),
                                Variables.channelCount - 1));
                    }
                } else {
                    iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope),
                            Variables.channelCount - 1));
                }

            }
        });
        // Set after the listener is registered, so if setInputInfo raises the text-change
        // callback, the first channel's data is loaded through it.
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");
        /*键盘监听: 当点击backSpace时, 此时字符串已经被删除, 此时需要重新对信道名进行处理*/
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On delete, the field's current text is encoded again and, if it still fits in 20
                // characters, saved the same way as in the filter below. Returning false leaves
                // the key to the normal handling.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String name = etChannelName.getText().toString();
                    // The encoded GBK string is cut into two-character pairs, one per byte field,
                    // so 20 characters fill byte00 to byte09.
                    String GBKName = StringUtil.encode(name, "GBK");
                    if (GBKName.length() <= 20) { //如果被删除之后未超出范围, 则将未超出范围的数据重新编码添加
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(GBKName, "GBK"));

                        // The name record sits 3072 keys after the main records. For example,
                        // channel 2 uses key 2*16+3072 = 3104.
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 3072);
                        // Fields past the end of the name are set to "ff". For example, a
                        // 6-character encoded name fills byte00 to byte02 and sets byte03 to
                        // byte09 to "ff".
                        bean.setByte00(GBKName.length() >= 2 ? GBKName.substring(0, 2) : "ff");
                        bean.setByte01(GBKName.length() >= 4 ? GBKName.substring(2, 4) : "ff");
                        bean.setByte02(GBKName.length() >= 6 ? GBKName.substring(4, 6) : "ff");
                        bean.setByte03(GBKName.length() >= 8 ? GBKName.substring(6, 8) : "ff");
                        bean.setByte04(GBKName.length() >= 10 ? GBKName.substring(8, 10) : "ff");
                        bean.setByte05(GBKName.length() >= 12 ? GBKName.substring(10, 12) : "ff");
                        bean.setByte06(GBKName.length() >= 14 ? GBKName.substring(12, 14) : "ff");
                        bean.setByte07(GBKName.length() >= 16 ? GBKName.substring(14, 16) : "ff");
                        bean.setByte08(GBKName.length() >= 18 ? GBKName.substring(16, 18) : "ff");
                        bean.setByte09(GBKName.length() >= 20 ? GBKName.substring(18, 20) : "ff");

                    }
                }
                return false;
            }
        });
        /*输入过滤器: 限制信道名的字符和GBK编码长度, 并保存信道名*/
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // dests is the text before the edit. Its substrings below are cut at dstart and
                // dend to splice in the source.
                String input = source.toString();
                String dests = dest.toString();
                //判断是否不是输入的文本
                if (TextUtils.isEmpty(input) && dstart == dend) {
                    // An empty source that removes nothing is rejected here. A deletion goes on
                    // below, so it is saved as well.
                    return "";
                }
                //判断是否包含非法字符
                if (Pattern.compile("[^A-Za-z0-9\\u4e00-\\u9fa5]").matcher(source).matches()) {
                    return "";
                }
                String destname = dest.toString() + source.toString();
                destname = StringUtil.encode(destname, "GBK");
                String GBKName;
                // Builds the name as it would look after the edit, with the source replacing
                // dstart to dend. Only this result is checked against the 20-hex-character (10-byte)
                // limit. destname is computed but never read.
                if (dstart < dests.length()) {
                    // Text in the replaced range dstart..dend is dropped from the result.
                    String str1 = dests.substring(0, dstart);
                    String str2 = dests.substring(dend, dests.length());
                    GBKName = StringUtil.encode(str1 + source.toString() + str2, "GBK");
                } else {
                    // If the edit starts at the end of the text, the source is simply appended.
                    GBKName = StringUtil.encode(dests + source.toString(), "GBK");
                }

                // The edit is accepted and saved only when the encoded result is at most 20
                // characters, which is ten two-character byte fields.
                if (GBKName.length() <= 20) {  //未超出范围, 可以保存
                    Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(GBKName, "GBK"));

                    DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 3072);
                    bean.setByte00(GBKName.length() >= 2 ? GBKName.substring(0, 2) : "ff");
                    bean.setByte01(GBKName.length() >= 4 ? GBKName.substring(2, 4) : "ff");
                    bean.setByte02(GBKName.length() >= 6 ? GBKName.substring(4, 6) : "ff");
                    bean.setByte03(GBKName.length() >= 8 ? GBKName.substring(6, 8) : "ff");
                    bean.setByte04(GBKName.length() >= 10 ? GBKName.substring(8, 10) : "ff");
                    bean.setByte05(GBKName.length() >= 12 ? GBKName.substring(10, 12) : "ff");
                    bean.setByte06(GBKName.length() >= 14 ? GBKName.substring(12, 14) : "ff");
                    bean.setByte07(GBKName.length() >= 16 ? GBKName.substring(14, 16) : "ff");
                    bean.setByte08(GBKName.length() >= 18 ? GBKName.substring(16, 18) : "ff");
                    bean.setByte09(GBKName.length() >= 20 ? GBKName.substring(18, 20) : "ff");

                    // null tells the EditText to keep the edit as typed, while the "" below drops
                    // the inserted text when the name would overflow.
                    return null;
                }
                return "";
            }
        }});
        /*信道名可以使用中英混合*/
        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);

        /*接收频率监听*/
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // A lone "." counts as empty. Only byte00 is set to "ff", which setChannelData
                // reads as no receive frequency; byte01 to byte03 keep their old values.
                if (!TextUtils.isEmpty(text) && !TextUtils.equals(".", text)) {
                    notEmpty(text.toString());
                } else {
                    iecvReceiveFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte00("ff");
                }

            }


            private void notEmpty(String freq) {
                //设置获取到的数据
                Double freqDouble = KDHMath.DoubleValue(freq);
                // The frequency is accepted if it lies inside either the UHF bounds or the VHF
                // bounds.
                if ((freqDouble >= Variables.freqScopeUhfMin && freqDouble <= Variables.freqScopeUhfMax)
                        || (freqDouble >= Variables.freqScopeVhfMin && freqDouble <= Variables.freqScopeVhfMax)) {
                    // Step check on the value times 100000. For example, 145.125 gives 14512500,
                    // whose remainder by 125 is 0, so it is accepted; 145.126 gives 14512600,
                    // whose remainder is 100, so it is rejected.
                    if (InterphoneUtil.getDouble(freqDouble * 100000) % 125 != 0) { //2.5Khz的倍数
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    } else {
                        // Locale.US makes the separator ".", which is then removed to leave 8
                        // digits. For example, 145.125 becomes "145.12500", then "14512500".
                        String receiveFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(freqDouble).replace(".", "");
                        char[] receiveChar = receiveFormat.toCharArray();
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                        // The pairs are stored lowest first: byte00 "00", byte01 "25", byte02
                        // "51", byte03 "14". setChannelData reads them back in the reverse order.
                        bean.setByte00(receiveChar[6] + "" + receiveChar[7]);
                        bean.setByte01(receiveChar[4] + "" + receiveChar[5]);
                        bean.setByte02(receiveChar[2] + "" + receiveChar[3]);
                        bean.setByte03(receiveChar[0] + "" + receiveChar[1]);
                        //当发射频率没有值的时候, 会直接把接收频率的值设置给发送频率
                        if (bean.getByte04().startsWith("ff") && freq.length() == 9) {
                            bean.setByte04(receiveChar[6] + "" + receiveChar[7]);
                            bean.setByte05(receiveChar[4] + "" + receiveChar[5]);
                            bean.setByte06(receiveChar[2] + "" + receiveChar[3]);
                            bean.setByte07(receiveChar[0] + "" + receiveChar[1]);
                            //显示发射频率
                            freq = bean.getByte07() + bean.getByte06() + bean.getByte05() + bean.getByte04();
                            StringBuilder sb = new StringBuilder(freq);
                            freq = sb.insert(3, ".").toString();
                            iecvTransmitFreq.setInputInfo(freq);
                            iecvTransmitFreq.clearError();
                        }
                        iecvReceiveFreq.clearError();
                    }
                } else {
                    // The message is formatted with the VHF bounds.
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }


            /**
             * 是否为0的补齐监听
             * @param v : FocusView
             * @param hasFocus : true则获取到焦点
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus here pads both frequency fields, not only the receive one.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        /*设置发射频率*/
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text) && !TextUtils.equals(".", text)) {
                    notEmpty(text.toString());
                } else {
                    iecvTransmitFreq.clearError();
                    // As for receive, only byte04 is set to "ff" when the text is empty or ".".
                    Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte04("ff");
                }
            }


            private void notEmpty(String freq) {
                //设置获取到的数据
                Double freqDouble = KDHMath.DoubleValue(freq);
                if ((freqDouble >= Variables.freqScopeUhfMin && freqDouble <= Variables.freqScopeUhfMax)
                        || (freqDouble >= Variables.freqScopeVhfMin && freqDouble <= Variables.freqScopeVhfMax)) {
                    if (InterphoneUtil.getDouble(freqDouble * 100000) % 125 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    } else {
                        String receiveFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(freqDouble).replace(".", "");
                        char[] receiveChar = receiveFormat.toCharArray();
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                        // Same split as the receive frequency, into byte04 to byte07. The transmit
                        // side never copies back to the receive side.
                        bean.setByte04(receiveChar[6] + "" + receiveChar[7]);
                        bean.setByte05(receiveChar[4] + "" + receiveChar[5]);
                        bean.setByte06(receiveChar[2] + "" + receiveChar[3]);
                        bean.setByte07(receiveChar[0] + "" + receiveChar[1]);

                        iecvTransmitFreq.clearError();
                    }
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }


            /**
             * 是否为0的补齐监听
             * @param v : FocusView
             * @param hasFocus : true则获取到焦点
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Pads only the transmit field.
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        /*接收亚音*/
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // The receive tone uses byte08 and byte09 of the main record.
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                if (!TextUtils.isEmpty(text)) {
                    // The receive tone must be an entry of getMuteList before any branch runs. The
                    // transmit listener below has no such check.
                    if (!InterphoneUtil.getMuteList().contains(text.toString())) {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        // Text that starts with "D" and ends with "N" or "I" is a digital code. It
                        // goes through matchSimulateMute and then parseDecimalMute; the first two
                        // hex characters go to byte08 and the rest to byte09.
                        if (text.toString().startsWith("D") &&
                                (text.toString().endsWith("N") || text.toString().endsWith("I"))
                        ) { //当输入的是数字码
                            String simulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                            if (!InterphoneUtil.getMuteList().contains(text.toString())) {
                                iecvReceiveMute.setInputInfo(simulateMute);
                            }
                            iecvReceiveMute.clearError();
                            String hex = InterphoneUtil.parseDecimalMute(simulateMute);
                            bean.setByte08(hex.substring(0, 2));
                            bean.setByte09(hex.substring(2));
                        } else if (Character.isDigit(text.charAt(0))) { //输入的是数字
                            // A tone that starts with a digit is checked against the Constants
                            // tone bounds before it is converted.
                            Double muteValue = Double.valueOf(text.toString());
                            if (muteValue >= Constants.MUTE_SCOPE_MIN && muteValue <= Constants.MUTE_SCOPE_MAX) { //亚音范围之内
                                iecvReceiveMute.clearError();
                                String hex = InterphoneUtil.parseDecimalMute(text.toString());
                                bean.setByte08(hex.substring(0, 2));
                                bean.setByte09(hex.substring(2));
                            } else {
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        } else if (TextUtils.equals(text.toString(), "OFF")) {
                            iecvReceiveMute.clearError();
                            // OFF is stored as 00 00, which setChannelData turns back into text
                            // through parseHexMute.
                            bean.setByte08("00");
                            bean.setByte09("00");
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }
                } else {
                    // An empty field is an error, and byte08 and byte09 keep their previous
                    // values.
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            /**
             * 是否为0的补齐监听
             * @param v : FocusView
             * @param hasFocus : true则获取到焦点
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Pads the tone field on focus loss, with 1 as the second argument, where the
                    // frequency fields use 5.
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });
        /*发射亚音*/
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                if (!TextUtils.isEmpty(text)) {
                    // The transmit tone goes straight to the branch checks. A digital code that is
                    // not in the tone list is replaced in the field by the result of
                    // matchSimulateMute, and that result is what is encoded into byte10 and
                    // byte11.
                    if (text.toString().startsWith("D") &&
                            (text.toString().endsWith("N") || text.toString().endsWith("I"))
                    ) { //当输入的是数字码
                        String simulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                        if (!InterphoneUtil.getMuteList().contains(text.toString())) {
                            iecvTransmitMute.setInputInfo(simulateMute);
                        }
                        iecvTransmitMute.clearError();
                        String hex = InterphoneUtil.parseDecimalMute(simulateMute);
                        bean.setByte10(hex.substring(0, 2));
                        bean.setByte11(hex.substring(2));
                    } else if (Character.isDigit(text.charAt(0))) { //输入的是数字
                        // Same range check as the receive tone, written to byte10 and byte11.
                        Double muteValue = Double.valueOf(text.toString());
                        if (muteValue >= Constants.MUTE_SCOPE_MIN && muteValue <= Constants.MUTE_SCOPE_MAX) { //亚音范围之内
                            iecvTransmitMute.clearError();
                            String hex = InterphoneUtil.parseDecimalMute(text.toString());
                            bean.setByte10(hex.substring(0, 2));
                            bean.setByte11(hex.substring(2));
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(text.toString(), "OFF")) {
                        iecvTransmitMute.clearError();
                        bean.setByte10("00");
                        bean.setByte11("00");
                    } else {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    // An empty field is an error, and byte10 and byte11 keep their previous
                    // values.
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            /**
             * 是否为0的补齐监听
             * @param v : FocusView
             * @param hasFocus : true则获取到焦点
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
                }
            }
        });
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        // Builds mChannelChoiceDialog here, before initListener registers the channel number
        // listener that calls it.
        setChannelChoice();
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is looked up at click time, so the choice is written to whatever
                // channel is current then.
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute:
                        // The same list position gives both the text shown and the value passed to
                        // parseDecimalMute.
                        iecvReceiveMute.setInputInfo((CharSequence) InterphoneUtil.getMuteList().get(position));
                        String parseHex = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bean.setByte08(parseHex.substring(0, 2));
                        bean.setByte09(parseHex.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute:
                        iecvTransmitMute.setInputInfo((CharSequence) InterphoneUtil.getMuteList().get(position));
                        parseHex = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bean.setByte10(parseHex.substring(0, 2));
                        bean.setByte11(parseHex.substring(2));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        // The PTT ID is stored as its position. The order off, down, loosen, both
                        // matches the values 00 to 03 that setChannelData reads.
                        bean.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        // The signal code is stored as its position but shown as position+1. For
                        // example, choosing "5" (position 4) stores decimal2Hex(4).
                        bean.setByte12(MathUtil.decimal2Hex(position));

                        break;
                }
            }


            @Override
            public void onScrollBottom() {

            }
        });
    }


    /**
     * 初始化UI(findViewById)
     */
    private void initUI() {
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
        etChannelName = inflate.findViewById(R.id.channel_name);
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnSendAllow = inflate.findViewById(R.id.sbtn_sendallow);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnPower = inflate.findViewById(R.id.sbtn_power);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);

        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        // Both frequency fields get the same setReservedDecimal arguments, and both tone fields
        // get 3 and 1.
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // The icons and text views below all go to onClick, which picks a dialog by view id.
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);

        // Each switch gets its own listener instance. They share one logic, keyed by the switch's
        // view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnSendAllow.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPower.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    public void refreshChannelNum() {
        // Refreshes the number field and the grid's check marks after currChannelNum has changed.
        // It does not call setChannelData itself.
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * 将选中的信道数据显示到界面
     */
    public void setChannelData() {
        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
        //信道名称
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));

        // Rebuilds the digits highest pair first. For example, "14", "51", "25", "00" become
        // "14512500", then "145.12500".
        String receiveData = bean.getByte03() + bean.getByte02() + bean.getByte01() + bean.getByte00();
        StringBuilder receSb = new StringBuilder(receiveData);
        receiveData = receSb.insert(3, ".").toString();
        //接收频率
        Double freqDouble = KDHMath.DoubleValue(receiveData);
        boolean isRightFreq = (freqDouble >= Variables.freqScopeUhfMin && freqDouble <= Variables.freqScopeUhfMax)
                || (freqDouble >= Variables.freqScopeVhfMin && freqDouble <= Variables.freqScopeVhfMax);
        // The field is left empty only when the value is out of range and byte00 is exactly "ff".
        // Other out-of-range values are still shown.
        if (!isRightFreq && TextUtils.equals("ff", bean.getByte00())) {
            iecvReceiveFreq.setInputInfo("");
        } else {
            iecvReceiveFreq.setInputInfo(receiveData);
        }
        //判断数据是否有效, 无效则重置信号码
        if (bean.getByte00().startsWith("ff") || !isRightFreq) {
            bean.setByte12("00");
        }


        //发射频率
        String transmitData = bean.getByte07() + bean.getByte06() + bean.getByte05() + bean.getByte04();
        StringBuilder sb = new StringBuilder(transmitData);
        transmitData = sb.insert(3, ".").toString();
        Double d = KDHMath.DoubleValue(transmitData);
        // The transmit frequency is shown only when it is in a band and byte04 is not "ff".
        if (((d >= Variables.freqScopeUhfMin && d <= Variables.freqScopeUhfMax)
                || (d >= Variables.freqScopeVhfMin && d <= Variables.freqScopeVhfMax))
                && !TextUtils.equals("ff", bean.getByte04())) {
            iecvTransmitFreq.setInputInfo(transmitData);
        } else {
            iecvTransmitFreq.setInputInfo("");
        }
        //接收亚音
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte08() + bean.getByte09()));
        //发射亚音
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte10() + bean.getByte11()));
        //信号码
        tvSignalCode.setText(String.valueOf(Integer.parseInt(bean.getByte12(), 16) + 1));
        //PTT ID
        if (bean.getByte13().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (bean.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (bean.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else if (bean.getByte13().equals("00")) {
            tvPTT_ID.setText(getString(R.string.off));
        }
        //功率
        sbtnPower.setChecked(Integer.parseInt(bean.getByte14(), 16) != 0);
        //二进制开关选项
        int[] ints = MathUtil.hex2BinaryInt(bean.getByte15());
        if (ints != null) {
            sbtnW_N_band.setChecked(ints[6] != 0);
            sbtnBusyLockout.setChecked(ints[3] != 0);
            sbtnScanAdd.setChecked(ints[2] != 0);
            sbtnSendAllow.setChecked(ints[1] != 0);
            sbtnFreqHopping.setChecked(ints[0] != 0);
        }
    }


    @Override
    public void onClick(View onClickView) {
        // Stored before the dialog data is set, so onItemClick knows which field the choice
        // belongs to.
        editView = onClickView;
        clearInputFocus();
        switch (onClickView.getId()) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                // Both tone icons load the same list. editView decides whether the choice goes to
                // the receive or the transmit tone.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_PTT_ID:
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Signal codes are offered as "1" to "15", so positions 0 to 14 can be stored.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
        }
    }


    /**
     * 设置对话框: 选择信道
     */
    private void setChannelChoice() {
        // Three columns, scrolling vertically.
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), layoutManager2) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View inflate = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(inflate);
            }

            @Override
            public int getCount() {
                // Read on every bind, so the grid follows the current value of channelCount.
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                holder.cbInterphoneChannel.setText("CH" + position);
                // Only the current channel's box is checked. Each bind sets the state explicitly,
                // so reused holders do not keep an old mark.
                if (Variables.currChannelNum == position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                //设置选择

                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order: set the current channel, refresh the grid marks, write the number
                        // field, load the channel's data, then close the dialog.
                        Variables.currChannelNum = position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position));
                        //显示当前所选数据
                        setChannelData();
                        cancel();
                    }
                });
            }
        };
        mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
    }


    /**
     * 开关按钮切换监听
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            clearInputFocus();
            // Read-modify-write of byte15, so the flag bits not touched below are kept.
            DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
            int[] ints = MathUtil.hex2BinaryInt(bean.getByte15());
            // Returns before the switch, so when byte15 gives no array, not even the power switch,
            // which lives in byte14, is saved.
            if (ints == null) return;
            switch (view.getId()) {
                case R.id.sbtn_W_N_band:
                    ints[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;

                case R.id.sbtn_busy_lockout:
                    ints[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;

                case R.id.sbtn_scan_add:
                    ints[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;

                case R.id.sbtn_sendallow:
                    ints[1] = sbtnSendAllow.isChecked() ? 1 : 0;
                    break;

                case R.id.sbtn_power:
                    // Power is written to byte14 as decimal2Hex of 1 or 0. byte15 is still
                    // rewritten below with its bits unchanged.
                    bean.setByte14(MathUtil.decimal2Hex(sbtnPower.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_freq_hopping:
                    ints[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
            }
            // The edited array is turned back into hex with binaryInt2Hex, using 2 as its second
            // argument, and saved as byte15.
            bean.setByte15(MathUtil.binaryInt2Hex(ints, 2));
        }
    }


    /**
     * 信道选择的ViewHolder
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        /**
         * The check box on each grid cell. It shows "CH" plus the index and switches to that
         * channel when clicked.
         */
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

}

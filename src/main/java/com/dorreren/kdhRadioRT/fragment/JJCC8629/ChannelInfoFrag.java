/*
 * Edits one channel of a radio's settings, which are held in the shared Variables store. Each edit
 * is checked and written at once into the channel's DataByteBean, which holds its bytes as
 * two-character hex strings, and setChannelData decodes those strings back into the form.
 * Variables.currChannelNum picks the channel: its settings are at key currChannelNum*16 in
 * Variables.channelDataMap, its name bytes at currChannelNum*16+4096, and its readable name in
 * Variables.channelNameList. onCreateView builds the view once, then runs initUI, initDialog and
 * initListener in that order, because the listener handlers call into the channel dialog that
 * initDialog creates. The picker fields share one ListViewDialog: onClick records the tapped view
 * and fills the item list, and the dialog's item handler switches on that view to store the chosen
 * position.
 */
package com.dorreren.kdhRadioRT.fragment.JJCC8629;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * The fragment is its own click listener, so the mute icons, the channel icon and the four picker
 * text views wired in initUI all go through the single onClick method.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated on the first onCreateView and kept, so later calls return the same view
     * without adding its listeners again.
     */
    private View inflate;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;

    private EditText etChannelName;
    private EditText etFreqHopping;

    private TextView tvPTT_ID;
    private TextView tvSignalCode;
    private TextView tvPower;
    private TextView tvFreqHopping;

    private ListViewDialog mDialog;  // 功能里面的弹出框
    private IconEditClearView iecvChannelNum;

    private SwitchButton sbtnFreqHopping;
    private SwitchButton sbtnW_N_band;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnSendAllow;

    /**
     * Item texts for the shared dialog. onClick refills this list for each picker and onItemClick
     * reads from it by position, so both methods must use the same item order.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Set by onClick before a picker is used; onItemClick switches on its id to find which field
     * the chosen item belongs to.
     */
    private View editView;  // 要弹出的对话框要和view绑定

    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog; // 信道切换界面
    
    /**
     * Returns true only when none of the five validated fields (channel number, both frequencies,
     * both mutes) shows an error. Focus is cleared first so that any focus-loss handling set up in
     * initListener runs before the error flags are read.
     */
    public boolean isRightData() {
        clearInputFocus();
        return (!iecvChannelNum.isHasError() &&
                !iecvReceiveMute.isHasError() &&
                !iecvTransmitMute.isHasError() &&
                !iecvReceiveFreq.isHasError() &&
                !iecvTransmitFreq.isHasError());
    }

    // 清除频率和压码输入框的焦点
    private void clearInputFocus() {
        // Only the four frequency and mute fields lose focus here; the channel number field is
        // left as it is.
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only while the cached root is null. When the fragment's view is
        // created again, the same root and its listeners are reused.
        if (inflate == null) {
            // With a null parent, the layout's root view keeps none of its layout_* attributes
            // from a container; the fragment manager attaches the returned view.
            inflate = inflater.inflate(R.layout.frag_channel_jjcc8629, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    /****************************** 中间内容部分 ******************************/
    private void initListener() {
        // 1.监听信道号部分
        /*
        * 输入的信道号合法时切换到该信道并刷新界面，否则显示信道号范围提示
        * */
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty channel number selects nothing and only shows the range hint; the
                // current channel stays as it was.
                if (!TextUtils.isEmpty(s)) {
                    // The text is parsed as a whole number, and the range check below uses that
                    // value.
                    Integer no = Integer.valueOf(s.toString());
                    // 信道号在范围内则切换信道
                    if (no >= 0 && no < Variables.channelCount) {
                            // The shared current channel is set first, because the dialog refresh
                            // and setChannelData that follow both read it. Example: with
                            // channelCount 16, entering 5 selects channel 5, while entering 16
                            // shows a hint that names 15 as the highest number.
                            Variables.currChannelNum = no;
                            iecvChannelNum.clearError();
                            // 更新信道切换弹框
                            mChannelChoiceDialog.notifyDatasChang();
                            // 设置并重绘 信道名字，频率编码
                            setChannelData();
                    } else {
                        // The hint shows channelCount - 1, the highest valid channel, because
                        // channels are numbered from 0.
                        iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount - 1));
                    }
                    // 信道号为空时，也显示范围提示
                } else {
                    iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount - 1));
                }
            }
        });
        // The starting number is set only after the listener is attached, so if setInputInfo
        // reports a text change, the handler above selects this channel and loads its data.
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");

        // 2.监听信道名
        /*
        * 信道名按GBK编码为16进制字符串，最多20个字符（10个字节），
        * 同步写入 Variables.channelNameList 和该信道名字的数据块，不足部分补 ff
        * */

        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the delete key is handled; all other keys go to the input filter below.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // The name is turned into a GBK hex string, two hex characters per byte. An
                    // ASCII character takes 2 of them and a Chinese character 4.
                    String stringData = StringUtil.encode(etChannelName.getText().toString(), "GBK");
                    // Twenty hex characters are ten bytes, so a name of up to ten ASCII characters
                    // or five Chinese characters is written; anything longer is left alone here.
                    if (stringData.length() <= 20) {
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(stringData, "GBK"));
                        // The name block sits 4096 keys above the channel's settings block, so
                        // channel 3 uses key 4144 for its name and key 48 for its settings.
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 4096);
                        // The ten name bytes fill in text order, two hex characters each, and
                        // every byte past the end of the name becomes "ff".
                        bean.setByte00(stringData.length() >= 2 ? stringData.substring(0, 2) : "ff");
                        bean.setByte01(stringData.length() >= 4 ? stringData.substring(2, 4) : "ff");
                        bean.setByte02(stringData.length() >= 6 ? stringData.substring(4, 6) : "ff");
                        bean.setByte03(stringData.length() >= 8 ? stringData.substring(6, 8) : "ff");
                        bean.setByte04(stringData.length() >= 10 ? stringData.substring(8, 10) : "ff");
                        bean.setByte05(stringData.length() >= 12 ? stringData.substring(10, 12) : "ff");
                        bean.setByte06(stringData.length() >= 14 ? stringData.substring(12, 14) : "ff");
                        bean.setByte07(stringData.length() >= 16 ? stringData.substring(14, 16) : "ff");
                        bean.setByte08(stringData.length() >= 18 ? stringData.substring(16, 18) : "ff");
                        bean.setByte09(stringData.length() >= 20 ? stringData.substring(18, 20) : "ff");
                    }
                }
                // Returning false lets the editor still process the key, so the deletion itself
                // happens as usual.
                return false;
            }
        });

        //过滤特殊字符
        etChannelName.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                               int dstart, int dend) {
                        String afterString = source.toString();     // 将要输入的字符
                        String originString = dest.toString();      // 已经存在的字符串

                        // An empty source that replaces nothing (setText("") on a channel switch)
                        // changes nothing. A deletion goes through the same assembly below, so the
                        // name bytes follow the shortened text.
                        if (TextUtils.isEmpty(afterString) && dstart == dend) {
                            return "";
                        }

                        // The pattern matches one character that is not a Latin letter, a digit or
                        // a CJK ideograph in U+4E00–U+9FA5. A typed symbol such as "@" fails the
                        // match below and is dropped.
                        Pattern p = Pattern.compile("[^A-Za-z0-9\u4E00-\u9FA5]");
                        Matcher m = p.matcher(source);
                        if (m.matches()) {
                            // Returning an empty string tells the editor to insert nothing in
                            // place of the source.
                            return "";
                        }

                        // 拼接输入后的字符串并按GBK编码
                        String replaceSource = originString + source.toString();
                        replaceSource = StringUtil.encode(replaceSource, "GBK");
                        String realString;
                        // An insertion in the middle of the text is assembled at dstart, so the
                        // length check sees the text as it would really appear. The selected range
                        // (dstart to dend) is replaced by the source when the text is assembled.
                        if (dstart < originString.length()) {   // 如果是中间某个位置
                            // Example: with "AB" present and "C" typed at dstart 1, dend 1, the
                            // built text is "ACB", which is then GBK-encoded to hex.
                            realString = originString.substring(0, dstart) + source
                                    + originString.substring(dend, originString.length());
                            realString = StringUtil.encode(realString, "GBK");
                        } else {
                            realString = originString + source;
                            realString = StringUtil.encode(realString, "GBK");
                        }
                        // The limit is the same twenty hex characters (ten bytes) as the
                        // delete-key path. An edit that would pass it is refused as a whole.
                        if (realString.length() > 20)
                            return "";                                                  //超出长度则拒绝输入
                        // Name bytes are written here, before the editor applies the change. They
                        // match the text the filter built, which is the edit the user finally
                        // sees.
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(realString, "GBK"));
                        // Same name block as the delete-key path: current channel times 16, plus
                        // 4096.
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 4096);
                        // Example: the text "AB" encodes to "4142", so byte00 is "41", byte01 is
                        // "42", and byte02 to byte09 are all "ff".
                        bean.setByte00(realString.length() >= 2 ? realString.substring(0, 2) : "ff");
                        bean.setByte01(realString.length() >= 4 ? realString.substring(2, 4) : "ff");
                        bean.setByte02(realString.length() >= 6 ? realString.substring(4, 6) : "ff");
                        bean.setByte03(realString.length() >= 8 ? realString.substring(6, 8) : "ff");
                        bean.setByte04(realString.length() >= 10 ? realString.substring(8, 10) : "ff");
                        bean.setByte05(realString.length() >= 12 ? realString.substring(10, 12) : "ff");
                        bean.setByte06(realString.length() >= 14 ? realString.substring(12, 14) : "ff");
                        bean.setByte07(realString.length() >= 16 ? realString.substring(14, 16) : "ff");
                        bean.setByte08(realString.length() >= 18 ? realString.substring(16, 18) : "ff");
                        bean.setByte09(realString.length() >= 20 ? realString.substring(18, 20) : "ff");
                        // Returning null accepts the source unchanged, so the editor applies the
                        // text the bytes were built from.
                        return null;
                    }
                }
        });

        // Plain single-line text input. The filter above still decides which characters are kept.
        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);
        // 3.监听频率接收发射情况
        /*
         * 频率去掉小数点后的8位数字两两一组倒序存放（小端序）：
         * 接收频率存于 byte00-byte03，发射频率存于 byte04-byte07
         * */

        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." counts as empty, because it can't be parsed as a frequency.
                if (!TextUtils.isEmpty(s) && !TextUtils.equals(".", s)) {
                    notEmpty(s.toString());
                } else {
                    iecvReceiveFreq.clearError();
                    // Only byte00 is set to "ff" to mark the receive frequency as unset;
                    // setChannelData looks at byte00 when it decides to show an empty field.
                    Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte00("ff");
                }
            }

            private void notEmpty(String s) {
                // The text is parsed to a number. Both the range check and the step check below
                // use this value.
                Double receive = KDHMath.DoubleValue(s);
                // A frequency is accepted inside either the UHF or the VHF bounds from Variables.
                // It must then pass the step check: the value from InterphoneUtil.getDouble for
                // frequency × 100000 must divide by 5. Example: 432.00500 gives 43200500 and
                // passes, while 432.00512 gives 43200512 and shows the step error.
                if ((receive >= Variables.freqScopeUhfMin && receive <= Variables.freqScopeUhfMax)
                        || (receive >= Variables.freqScopeVhfMin && receive <= Variables.freqScopeVhfMax)) {
                    // 验证频率步进（最后一位须为0或5）
                     if (InterphoneUtil.getDouble(receive * 100000) % 5 != 0) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        // 格式化频率并去除小数点“.”, 如 432.00500，压缩成 43200500
                        DecimalFormat formatReceive = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        String textReceive = formatReceive.format(receive);
                        // Example: 145.125 is formatted as "145.12500" and becomes "14512500".
                        textReceive = textReceive.replace(".", "");
                        char[] tem = textReceive.toCharArray();
                        // 获取该信道的所有信息
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                        // The eight digits are stored two at a time with the lowest pair first.
                        // For "43200500", byte00 is "00", byte01 is "05", byte02 is "20" and
                        // byte03 is "43".
                        bean.setByte00(tem[6]+""+tem[7]);
                        bean.setByte01(tem[4]+""+tem[5]);
                        bean.setByte02(tem[2]+""+tem[3]);
                        bean.setByte03(tem[0]+""+tem[1]);
                        // 如果发射频率为空且接收频率已输入完整，则发射频率同步为接收频率
                        if((bean.getByte04().startsWith("ff") && s.length() ==9)) {
                            // Reached only when the transmit frequency is unset (byte04 starts
                            // with "ff") and the receive text is complete, nine characters such as
                            // "432.00500". The same four pairs are copied into the transmit bytes.
                            bean.setByte04(tem[6]+""+tem[7]);
                            bean.setByte05(tem[4]+""+tem[5]);
                            bean.setByte06(tem[2]+""+tem[3]);
                            bean.setByte07(tem[0]+""+tem[1]);
                            // The transmit text is rebuilt from the highest byte down, with a dot
                            // after three digits: "43200500" becomes "432.00500".
                            String transmit =  bean.getByte07()+ bean.getByte06()+ bean.getByte05()
                                    + bean.getByte04();
                            StringBuilder formatTransmit  = new StringBuilder(transmit);
                            formatTransmit.insert(3,".");
                            iecvTransmitFreq.setInputInfo(formatTransmit.toString());
                            iecvTransmitFreq.clearError();
                        }
                        // Reached only after the range and step checks pass; both error paths
                        // above leave the stored bytes unchanged.
                        iecvReceiveFreq.clearError();
                    }
                } else {
                    // The error text is filled with the VHF bounds only, even though UHF values
                    // are also accepted.
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The transmit field is handled here as well, because the sync above may have
                    // filled it while the receive field had focus.
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.equals(".", s)) {
                    notEmpty(s.toString());
                } else {
                    iecvTransmitFreq.clearError();
                    // byte04 alone marks the transmit frequency as unset. The receive handler's
                    // sync and setChannelData both check this byte.
                    Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte04("ff");
                }
            }

            private void notEmpty(String s) {
                // The same checks as the receive side: the UHF or VHF bounds, then the ×100000
                // step that must divide by 5.
                Double t = KDHMath.DoubleValue(s);
                if ((t >= Variables.freqScopeUhfMin && t <= Variables.freqScopeUhfMax)
                        || (t >= Variables.freqScopeVhfMin && t <= Variables.freqScopeVhfMax)) {
                    // 验证频率步进（最后一位须为0或5）
                    if (InterphoneUtil.getDouble(t * 100000) % 5 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    } else {
                        // 格式化频率并去除小数点“.”, 如 432.00500，压缩成 43200500
                        DecimalFormat formatReceive = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                        String textReceive = formatReceive.format(t);
                        textReceive = textReceive.replace(".", "");
                        char[] tem = textReceive.toCharArray();
                        // 获取该信道的所有信息
                        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                        // The pairs go in the same order as on the receive side, written from the
                        // highest byte down. For 145.12500, byte07 is "14", byte06 "51", byte05
                        // "25" and byte04 "00".
                        bean.setByte07(tem[0]+""+tem[1]);
                        bean.setByte06(tem[2]+""+tem[3]);
                        bean.setByte05(tem[4]+""+tem[5]);
                        bean.setByte04(tem[6]+""+tem[7]);
                        iecvTransmitFreq.clearError();
                    }
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, only its own text goes to
                // InterphoneUtil.isRepairZero, with 5 as the argument, the same as the five
                // decimals the frequencies allow.
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
            }
        });

        /* 4.收发压码
         * 接收压码存于 byte08-byte09，发射压码存于 byte10-byte11，
         * 支持数字压码（D开头、N或I结尾）、60-259.9 的模拟压码以及 OFF
         * */

        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // 1.获取当前信道的数据
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                if (TextUtils.isEmpty(s)) {
                    // An empty field shows the range error and leaves byte08 and byte09 as they
                    // were.
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    // 2.不为空
                    if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                        // 2.1 输入不在压码集合内
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    } else {
                        // 2.2 数字压码


                        if(s.toString().startsWith("D") &&
                            ( s.toString().endsWith("N") ||  s.toString().endsWith("I") ) ) {
                            // Digital tones are text that starts with "D" and ends in "N" or "I".
                            // They pass through matchSimulateMute, and its result is what is
                            // encoded.
                            String eliteMute = InterphoneUtil.matchSimulateMute(s.toString());
                            if( ! InterphoneUtil.getMuteList().contains(s.toString())) {
                                iecvReceiveMute.setInputInfo(eliteMute);
                            }
                            // 写入压码byte
                            iecvReceiveMute.clearError();
                            // The mute code is split: its first two characters go to byte08 and
                            // the rest to byte09.
                            String muteByteCode = InterphoneUtil.parseDecimalMute(eliteMute);
                            bean.setByte08(muteByteCode.substring(0, 2));
                            bean.setByte09(muteByteCode.substring(2));

                        } else {
                            // 2.3 模拟压码
                            if (Character.isDigit(s.charAt(0))) {
                                // 3.1 输入的不在 60--259.9内
                                Double sValue = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                                // Analogue tones are accepted only from 60 to 259.9 inclusive.
                                // Text that starts with a digit but is not a number counts as 0.
                                if (sValue < Constants.MUTE_SCOPE_MIN || sValue > Constants.MUTE_SCOPE_MAX) {
                                    // An analogue tone out of range shows an error and writes no
                                    // bytes, so the previous mute stays stored.
                                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                                } else {
                                    // 3.2 输入的在 60-259.9内
                                    iecvReceiveMute.clearError();
                                    // An analogue tone in range, such as 88.5, is encoded through
                                    // the same parseDecimalMute split into byte08 and byte09.
                                    String muteByteCode = InterphoneUtil.parseDecimalMute(s.toString());
                                    bean.setByte08(muteByteCode.substring(0, 2));
                                    bean.setByte09(muteByteCode.substring(2));
                                }
                                // 2.4 OFF
                            } else  if (TextUtils.equals(s.toString(), "OFF")) {
                                // OFF is encoded as "00" in both receive mute bytes.
                                iecvReceiveMute.clearError();
                                // OFF 编码为 00 00
                                bean.setByte08("00");
                                bean.setByte09("00");
                            } else {
                                // 3.3 输入不是数字,也不是OFF, 则是不合法的输入
                                iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, its text goes to InterphoneUtil.isRepairZero with 1
                // as the argument, the same as the single decimal that mute input allows.
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
            }
        });

        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Unlike the receive field, the text is not first checked against the mute
                    // list here; the digital, numeric and OFF tests below decide everything.
                    DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                    if(s.toString().startsWith("D") &&
                            ( s.toString().endsWith("N") ||  s.toString().endsWith("I") ) ) {
                        // 数字压码
                        String eliteMute = InterphoneUtil.matchSimulateMute(s.toString());
                        if( ! InterphoneUtil.getMuteList().contains(s.toString())) {
                            iecvTransmitMute.setInputInfo(eliteMute);
                        }
                        // 写入压码byte
                        iecvTransmitMute.clearError();
                        // The transmit mute uses byte10 and byte11, split the same way as the
                        // receive pair.
                        String muteByteCode = InterphoneUtil.parseDecimalMute(eliteMute);
                        bean.setByte10(muteByteCode.substring(0, 2));
                        bean.setByte11(muteByteCode.substring(2));

                    } else {
                        // 模拟压码
                        if (Character.isDigit(s.charAt(0))) {
                            // Example: 67.0 falls inside the analogue range and is stored; 50
                            // shows the range error and writes nothing.
                            Double sValue = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                            if (sValue < Constants.MUTE_SCOPE_MIN || sValue > Constants.MUTE_SCOPE_MAX) {
                                // 输入的不在 60--259.9内
                                iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            } else {
                                // 输入的在 60-259.9内
                                iecvTransmitMute.clearError();
                                String muteByteCode = InterphoneUtil.parseDecimalMute(s.toString());
                                bean.setByte10(muteByteCode.substring(0, 2));
                                bean.setByte11(muteByteCode.substring(2));
                            }
                            // OFF
                        } else if(TextUtils.equals(s.toString(), "OFF")) {
                            // OFF is encoded as "00" in both transmit mute bytes.
                            iecvTransmitMute.clearError();
                            // OFF 编码为 00 00
                            bean.setByte10("00");
                            bean.setByte11("00");
                        } else {
                            // 输入不是数字,也不是OFF, 则是不合法的输入
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            }
                        }
                    } else {
                        // An empty transmit mute shows the range error and keeps the stored bytes.
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, its text goes to InterphoneUtil.isRepairZero with 1,
                // the same argument as the receive mute field.
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
            }
        });
    }

    /****************************** 弹出框部分 ******************************/
    private void initDialog() {
        // 初始化信道切换弹出框
        setChannelChoice();
        // 功能里面的
        mDialog = new ListViewDialog(getContext(), "");
        // One handler serves every picker. editView, set in onClick, picks the field, and position
        // indexes whichever list onClick handed to the dialog.
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is fetched when the item is clicked, so the choice is stored for the
                // channel that is current at that moment.
                DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
                // 对弹出框和具体界面编辑框的绑定
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute ://设置接收压码
                        // For both mute pickers, the position indexes getMuteList(), the same list
                        // onClick gave the dialog. The chosen entry is shown and encoded into the
                        // matching byte pair.
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteByteCode = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bean.setByte08(muteByteCode.substring(0, 2));
                        bean.setByte09(muteByteCode.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute ://设置发射压码
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String muteByteCode2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bean.setByte10(muteByteCode2.substring(0, 2));
                        bean.setByte11(muteByteCode2.substring(2));
                        break;
                    case R.id.tv_signal_code://设置信令编码
                        // Example: choosing "1", at position 0, stores decimal2Hex(0) in byte12;
                        // setChannelData adds 1 to the stored value and shows "1" again.
                        tvSignalCode.setText(datas.get(position));
                        bean.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID://设置PTT_ID
                        tvPTT_ID.setText(datas.get(position));
                        // Positions follow the onClick order off, down, loosen, both (0 to 3), and
                        // setChannelData reads "00" to "03" back in that order.
                        bean.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power: //设置功率
                        tvPower.setText(datas.get(position));
                        // The power picker changes only ints[0] to ints[3] of byte14's bits;
                        // ints[4] to ints[7], used by the hopping picker, are kept.
                        int[] ints = MathUtil.hex2BinaryInt(bean.getByte14());
                        // If byte14 can't be split into bits, the handler returns and writes no
                        // byte.
                        if (ints == null) return;
                        // default comes first but covers position 0 (high power) and any position
                        // not listed: all four power bits are cleared.
                        switch (position) {
                            default://高功率
                                ints[0] = 0;
                                ints[1] = 0;
                                ints[2] = 0;
                                ints[3] = 0;
                                break;
                            case 1://低功率
                                ints[0] = 1;
                                ints[1] = 0;
                                ints[2] = 0;
                                ints[3] = 0;
                                break;
                            case 2://中功率
                                ints[0] = 0;
                                ints[1] = 1;
                                ints[2] = 0;
                                ints[3] = 0;
                                break;
                        }
                        // The changed bits are packed back into the hex string of byte14.
                        bean.setByte14(MathUtil.binaryInt2Hex(ints, 2));
                        break;
                    case R.id.tv_freq_hopping: //设置跳频
                        tvFreqHopping.setText(datas.get(position));
                        // The hopping picker changes only ints[4] to ints[7] of byte14's bits, so
                        // the power bits from the case above are kept.
                        int[] ints1 = MathUtil.hex2BinaryInt(bean.getByte14());
                        if (ints1 == null) return;
                        switch (position) {
                            default://关闭
                                ints1[4] = 0;
                                ints1[5] = 0;
                                ints1[6] = 0;
                                ints1[7] = 0;
                                break;
                            case 1://跳频1
                                ints1[4] = 1;
                                ints1[5] = 0;
                                ints1[6] = 0;
                                ints1[7] = 0;
                                break;
                            case 2://跳频2
                                ints1[4] = 0;
                                ints1[5] = 1;
                                ints1[6] = 0;
                                ints1[7] = 0;
                                break;
                            case 3://跳频3
                                // Hopping 3 sets both ints[4] and ints[5], while hopping 1 and 2
                                // set only one of them.
                                ints1[4] = 1;
                                ints1[5] = 1;
                                ints1[6] = 0;
                                ints1[7] = 0;
                                break;
                            case 4://跳频4
                                ints1[4] = 0;
                                ints1[5] = 0;
                                ints1[6] = 1;
                                ints1[7] = 0;
                                break;
                        }
                        // The changed bits are packed back into byte14 in the same way as for
                        // power.
                        bean.setByte14(MathUtil.binaryInt2Hex(ints1, 2));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    // 拿到对应控件id
    private void initUI() {
        // findViewById runs on the cached root; every later method uses these fields, so initUI
        // must run before initDialog and initListener.
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num); //信道编号
        etChannelName = inflate.findViewById(R.id.channel_name); //信道名称
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);    //接收压码
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);  //发射压码
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);     //接收频率设定
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);   //发射频率设定
        etFreqHopping = inflate.findViewById(R.id.edit_freq_hopping_code);  //跳频编码
        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnSendAllow = inflate.findViewById(R.id.sbtn_sendallow);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);

        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);//PTT_ID
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);//信令编码
        tvPower = inflate.findViewById(R.id.tv_power);//发射功率
        tvFreqHopping = inflate.findViewById(R.id.tv_freq_hopping);//跳频编码

        // 光标默认在末尾
        iecvChannelNum.setSeletionEnd();    //信道编号
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();

        // 收发频率的输入格式：3位整数，5位小数
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        // Each frequency field takes 3 whole digits and 5 decimals, which matches the eight-digit
        // packing done in initListener.
        iecvTransmitFreq.setReservedDecimal(3, 5, null);

        // 收发压码的输入格式与自动补全
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // Suggestions come from the same mute list that the receive validation and the mute picker
        // use.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // 1. 切换弹出框dialog
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        // 2. 选择压码 dialog
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        // Both mute icons go to onClick, which hands the mute list to the shared dialog.
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);

        // 3. 设置信令编码
        tvSignalCode.setOnClickListener(this);
        // 3. 设置PTT ID编码
        tvPTT_ID.setOnClickListener(this);
        // 3. 发射功率
        tvPower.setOnClickListener(this);
        // 3. 跳频编码
        tvFreqHopping.setOnClickListener(this);

        // Each switch gets its own listener instance, but all share one class that tells the
        // switches apart by view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnSendAllow.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    // 更新UI界面
    public void refreshChannelNum() {
        // 1.界面数据初始化 1.1 信道编号
        iecvChannelNum.setInputInfo(Variables.currChannelNum + "");
        // 1.2 更新Dialog 用于信道切换弹框
        mChannelChoiceDialog.notifyDatasChang();
    }

    // 更新UI界面数据
    public void setChannelData() {
        // Decodes the current channel's settings into every field. It runs after a channel switch
        // and reads only Variables, never the screen.
        DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
        // Setting the name text goes through the name input filter; its empty-source case returns
        // before any bytes are written.
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));

        // 1.解码发射接收频率
        // 1.1 解码接收频率（byte03-byte00 倒序拼接）
        String freq1 = "" +  bean.getByte03() + bean.getByte02() + bean.getByte01() + bean.getByte00();
        // The four bytes are joined from the highest down, and a dot is inserted after three
        // digits: "43","20","05","00" gives "432.00500".
        String formatFreq1 = new StringBuilder(freq1).insert(3,".").toString();
        // 要么清空，要么赋值
        Double rece = KDHMath.DoubleValue(formatFreq1);
        // An unset receive frequency (byte00 "ff") that also lies outside both bands is shown as
        // an empty field.
        if (rece >= Variables.freqScopeUhfMin && rece <= Variables.freqScopeUhfMax
                || rece >= Variables.freqScopeVhfMin && rece <= Variables.freqScopeVhfMax
                || !TextUtils.equals("ff",bean.getByte00())) {
            iecvReceiveFreq.setInputInfo(formatFreq1);
        } else {
            iecvReceiveFreq.setInputInfo("");
        }

        // 1.2 解码发射频率（byte07-byte04 倒序拼接）
        String TransmitFreq = "" +  bean.getByte07() +
                bean.getByte06() +
                bean.getByte05() +
                bean.getByte04();
        // The transmit text is built the same way from byte07 down to byte04.
        String formatFreq2 =    new StringBuilder(TransmitFreq).insert(3,".").toString();
        Double transmit = KDHMath.DoubleValue(formatFreq2);
        // 要么清空，要么赋值
        if (((transmit >= Variables.freqScopeUhfMin && transmit<= Variables.freqScopeUhfMax)
                ||(transmit >= Variables.freqScopeVhfMin &&  transmit<= Variables.freqScopeVhfMax))
                && !TextUtils.equals("ff",bean.getByte04())) {
            // The transmit frequency is shown only when it lies in a band and byte04 is not "ff";
            // otherwise the field is cleared.
            iecvTransmitFreq.setInputInfo(formatFreq2);
        } else {
            iecvTransmitFreq.setInputInfo("");
        }

        // Each mute pair is joined, receive byte08+byte09 and transmit byte10+byte11, and
        // parseHexMute decodes it into display text.
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte08()+bean.getByte09()));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte10()+bean.getByte11()));
        // Signal codes are shown one higher than stored. Example: byte12 "0e" is 14 and is shown
        // as "15".
        tvSignalCode.setText(String.valueOf(Integer.parseInt(bean.getByte12(), 16) + 1));
        // PTT ID
        if (bean.getByte13().equals("01")) {
            // Only "00" to "03" change the PTT ID text; any other value leaves the text that was
            // shown before.
            tvPTT_ID.setText(getString(R.string.down));
        } else if (bean.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (bean.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else if (bean.getByte13().equals("00")) {
            tvPTT_ID.setText(getString(R.string.off));
        }

        // 发射功率
        int TXP = Integer.parseInt(bean.getByte14().substring(1, 2), 16);
        switch (TXP) {//高功率
            case 1://低功率
                tvPower.setText(getString(R.string.low_power));
                break;
            case 2://中功率
                tvPower.setText(getString(R.string.mid_power));
                break;
            default:
                tvPower.setText(getString(R.string.high_power));
                break;
        }

        // Hopping is read from the first hex digit of byte14. For "21", TXH is 2, so hopping 2 is
        // shown, and values above 4 show off.
        int TXH = Integer.parseInt(bean.getByte14().substring(0, 1), 16);
        switch (TXH) {//关闭
            case 1://跳频1
                tvFreqHopping.setText(getString(R.string.freq_hopping_1));
                break;
            case 2://跳频2
                tvFreqHopping.setText(getString(R.string.freq_hopping_2));
                break;
            case 3://跳频3
                tvFreqHopping.setText(getString(R.string.freq_hopping_3));
                break;
            case 4://跳频4
                tvFreqHopping.setText(getString(R.string.freq_hopping_4));
                break;
            default:
                tvFreqHopping.setText(getString(R.string.off));
                break;
        }

        // Switch states come from byte15's bits, at the same indices OnSwitchBtnChangeListener
        // writes. If byte15 can't be split, all switches keep their state.
        int[] ints1 = MathUtil.hex2BinaryInt(bean.getByte15());
        if (ints1 != null) {
            sbtnW_N_band.setChecked(ints1[6] == 0 ? false : true);
            sbtnBusyLockout.setChecked(ints1[3] == 0 ? false : true);
            sbtnScanAdd.setChecked(ints1[2] == 0 ? false : true);
            sbtnSendAllow.setChecked(ints1[1] == 0 ? false : true);
            sbtnFreqHopping.setChecked(ints1[0] == 0 ? false : true);
        }
    }


    @Override
    public void onClick(View v) {
        // The tapped view is stored before any dialog is used, because the item handler in
        // initDialog switches on editView.
        editView = v;   // 指定当前选中的view
        // Clearing focus first lets an edited frequency or mute field finish its own handling
        // before the picker changes data.
        clearInputFocus(); // 清除输入框焦点
        switch (v.getId()){
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();    // 弹出"信道切换"
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                // The mute pickers use the shared mute list directly, so positions in onItemClick
                // index that list.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Fifteen signal codes, labelled 1 to 15, at positions 0 to 14.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_freq_hopping: //设置跳频编码
                datas.clear();
                // The order here is the position order the hopping switch in onItemClick expects:
                // off, then hopping 1 to 4.
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.freq_hopping_1));
                datas.add(getString(R.string.freq_hopping_2));
                datas.add(getString(R.string.freq_hopping_3));
                datas.add(getString(R.string.freq_hopping_4));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_ID: //设置PTT_ID编码
                datas.clear();
                // The order matches the PTT ID values 0 to 3 stored in byte13.
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power: //设置功率
                datas.clear();
                // Position 0 is high, 1 low and 2 mid; onItemClick sets the power bits to match.
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.low_power));
                datas.add(getString(R.string.mid_power));
                mDialog.setDataList(datas);
                break;
        }
    }

    /*选择信道*/
    private void setChannelChoice() {
        // A grid of three columns, filled top to bottom, one cell per channel.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        // The dialog asks this subclass for holders, the item count and the binding; each cell is
        // a check box for one channel.
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), gridLayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View inflate = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(inflate);
            }

            @Override
            public int getCount() {
                // The count is read on each call, so a new Variables.channelCount shows the next
                // time the dialog refreshes.
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                // Labels are 0-based to match the channel number field: the first cell reads
                // "CH0".
                holder.cbInterphoneChannel.setText("CH"+position);
                // 只勾选当前信道
                if (Variables.currChannelNum == position) holder.cbInterphoneChannel.setChecked(true);
                else holder.cbInterphoneChannel.setChecked(false);
                // 点击某个信道编号，切换到该信道，刷新界面并关闭弹出框
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a cell does the same as typing a valid number: it sets the
                        // shared channel, refreshes the check marks, shows the number and reloads
                        // the form.
                        Variables.currChannelNum = position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position));
                        setChannelData();
                        // The dialog closes only after the form has been reloaded for the new
                        // channel.
                        cancel();
                    }
                });
            }
        };
        // Sets the window background from a drawable resource.
        mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
    }

    //自定义holder
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        /**
         * The single check box per cell shows the channel label and whether it is the current
         * channel.
         */
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(@NonNull View view) {
            super(view);
            cbInterphoneChannel = view.findViewById(R.id.cb_interphone_channel);
        }
    }

    //开关点击事件
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        /**
         * The new state is read from the matching switch field, not from the isChecked parameter.
         */
        public void onSwitchBtnChange(View view, boolean isChecked) {
            clearInputFocus();
            // The bean belongs to the current channel, so a switch change is stored for the
            // channel on screen.
            DataByteBean bean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
            // byte15 is split into bits: ints[0] hopping, ints[1] send allow, ints[2] scan add,
            // ints[3] busy lockout and ints[6] band width. Bits not listed are kept.
            int[] ints = MathUtil.hex2BinaryInt(bean.getByte15());
            // If byte15 can't be split into bits, the change is not stored.
            if (ints == null) return;
            switch (view.getId()) {
                case R.id.sbtn_freq_hopping://跳频开关
                    ints[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_W_N_band://宽窄带
                    ints[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout://繁忙锁定
                    ints[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add://扫描添加
                    ints[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_sendallow://发送允许
                    ints[1] = sbtnSendAllow.isChecked() ? 1 : 0;
                    break;
            }
            // Only the bit for the changed switch differs from before; all bits are packed back
            // into byte15.
            bean.setByte15(MathUtil.binaryInt2Hex(ints, 2));
        }
    }
}

/*
 * Edits one radio channel's settings in the shared Variables.channelDataMap. The channel number
 * selects the records, and each field's listener checks the typed text and writes it back as
 * two-character strings into that record's byte slots. Each channel uses two records: the one
 * keyed currChannelNum*16+16 holds the receive and transmit frequency digits, and the one keyed
 * currChannelNum*16+24 holds the tone codes and a byte of switch flags. setChannelData reads both
 * records back into the widgets and runs whenever the channel changes, from the number field or
 * from the grid dialog. isRightData lets callers check that no input still shows an error before
 * the data is used.
 */
package com.dorreren.kdhRadioRT.fragment.BF480;

import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 信道信息
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view, kept across onCreateView calls so the widgets and listeners are built only once.
     */
    private View inflate;
    private IconEditClearView iecvChannelNum, iecvReceiveFreq, iecvTransmitFreq, iecvReceiveMute, iecvTransmitMute;
    private SwitchButton sbtnScanAdd, sbtnSendAllow, sbtnBusyLockout, sbtnFreqHopping, sbtnBS, sbtnPower, sbtnW_N_band;
    private ListViewDialog mDialog;
    /**
     * Grid dialog of channel cells; its check marks are refreshed through notifyDatasChang
     * whenever currChannelNum changes.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    /**
     * Last view passed to onClick; the tone list dialog's item click switches on its id to decide
     * which tone bytes to write.
     */
    private View editView;

    private EditText etChannelName;
    private TextView tvPTT_ID, tvSignalCode;
    /**
     * Item list reused for the signal-code and PTT-ID choices; it is cleared before each fill.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Scratch values from the last setChannelData decode; only that method writes and reads them.
     */
    private Double dbReceiveFreq, dbTransmitFreq;
    private String receiveFreq, transmitFreq;
    private StringBuilder sbReceiveFreq, sbTransmitFreq;

    /**
     * Clears focus on the four frequency and tone inputs first, so their focus-loss handlers run
     * isRepairZero before the error flags are read; returns false if any of the five inputs still
     * shows an error.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !(iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError()
                || iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError());
    }

    /**
     * Also called before dialogs open and when a switch flips, so edits in these four inputs are
     * finished first; the channel number input keeps its focus.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the view; later calls return the same view, so
        // listeners are never attached twice.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_model, null);
            initUI();
            initDialog();
            initListener();
        }

        return inflate;
    }

    /**
     * Each input gets its own listener: a text change validates the text and stores it into the
     * current channel's records, and losing focus runs isRepairZero.
     */
    private void initListener() {
        //信道号
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or any decimal point is rejected before Integer.valueOf parses the
                // text.
                if (TextUtils.isEmpty(s) || s.toString().contains(".")) {
                    iecvChannelNum.setErrorInfo("1-16");
                } else {
                    Integer channelNum = Integer.valueOf(s.toString());
                    // Valid numbers run from 1 to Variables.channelCount; input 3 selects index 2,
                    // whose records are keys 48 and 56.
                    if (channelNum < 1 || channelNum > Variables.channelCount) {
                        iecvChannelNum.setErrorInfo("1-16");
                    } else {
                        // Stores the zero-based index shared with the rest of the app, then
                        // refreshes the grid's check mark and loads that channel's bytes into the
                        // other fields.
                        Variables.currChannelNum = channelNum - 1;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    }
                }
            }
        });
        iecvChannelNum.setInputInfo((Variables.currChannelNum + 1) + "");

        //接收频率与输出频率
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone point clears the error and writes ff into byte00, which
                // setChannelData reads as a receive frequency with no value.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 16 + 16).setByte00("ff");
                } else {
                    notEmpty(s.toString());
                }


            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, isRepairZero runs with 5 on both frequency inputs, including
                // the transmit input, whose text this listener may have filled.
                if (!hasFocus) { //失去焦点
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }

            // Validates a typed receive frequency and stores its eight digits into byte00..byte03
            // of the frequency record, lowest pair first.
            private void notEmpty(String data) {
                Double dbFreq = KDHMath.DoubleValue(data);
                // The value is rejected only when it lies outside both the UHF window and the VHF
                // window; the error text quotes the VHF bounds.
                if ((dbFreq < Variables.freqScopeUhfMin || dbFreq > Variables.freqScopeUhfMax)
                        && (dbFreq < Variables.freqScopeVhfMin || dbFreq > Variables.freqScopeVhfMax)) {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else if (InterphoneUtil.getDouble(dbFreq * 10000) % 12.5 != 0) { //检测必须2.5的倍数
                    iecvReceiveFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                } else {
                    // US symbols make the separator '.' on every device locale, so removing the
                    // point leaves exactly eight digits for any in-band value under 1000.
                    DecimalFormat decimalFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    String finalValue = decimalFormat.format(dbFreq);
                    char[] c = finalValue.replace(".", "").toCharArray();
                    DataByteBean channelDataMapByte = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 16);
                    if (channelDataMapByte == null) return;
                    // Example: 145.5 formats to 145.50000, which gives the digits 14550000, so
                    // byte00=00, byte01=00, byte02=55 and byte03=14.
                    channelDataMapByte.setByte00(c[6] + "" + c[7]);  //先定接收频率
                    channelDataMapByte.setByte01(c[4] + "" + c[5]);
                    channelDataMapByte.setByte02(c[2] + "" + c[3]);
                    channelDataMapByte.setByte03(c[0] + "" + c[1]);
                    // The receive digits are copied into the transmit bytes only when transmit is
                    // still unset (byte04 starts with ff) and the text has all nine characters,
                    // such as 145.50000, so a partly typed value is never copied.
                    if (channelDataMapByte.getByte04().startsWith("ff")
                            && data.length() == 9) { //如果输出频率未取值，自动对应和接收频率一样
                        channelDataMapByte.setByte04(c[6] + "" + c[7]);
                        channelDataMapByte.setByte05(c[4] + "" + c[5]);
                        channelDataMapByte.setByte06(c[2] + "" + c[3]);
                        channelDataMapByte.setByte07(c[0] + "" + c[1]);

                        // Rebuilds the display text from byte07 down to byte04 with a point after
                        // three digits, which turns 14,55,00,00 back into 145.50000.
                        StringBuilder sbTransmitFreq = new StringBuilder(channelDataMapByte.getByte07() + channelDataMapByte.getByte06() + channelDataMapByte.getByte05() + channelDataMapByte.getByte04());//组织输出频率(反插)
                        String str = sbTransmitFreq.insert(3, ".").toString();
                        iecvTransmitFreq.setInputInfo(str);
                        iecvTransmitFreq.clearError();
                    }
                    iecvReceiveFreq.clearError();
                }
            }
        });

        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the transmit text marks it unset with ff in byte04, which lets the
                // receive handler auto-copy into it again.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvTransmitFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 16 + 16).setByte04("ff");
                } else {
                    notEmpty(s.toString());
                }

            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the transmit input is padded here; the receive handler's focus-loss branch
                // pads both.
                if (!hasFocus) { //失去焦点
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }

            // Applies the same range check, step check and digit layout as the receive handler,
            // but writes byte04..byte07 and never touches the receive bytes.
            private void notEmpty(String data) {
                Double dbFreq = KDHMath.DoubleValue(data);
                if ((dbFreq < Variables.freqScopeUhfMin || dbFreq > Variables.freqScopeUhfMax)
                        && (dbFreq < Variables.freqScopeVhfMin || dbFreq > Variables.freqScopeVhfMax)) {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else if (InterphoneUtil.getDouble(dbFreq * 10000) % 12.5 != 0) { //检测必须2.5的倍数
                    iecvTransmitFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                    String finalValue = decimalFormat.format(dbFreq);
                    char[] c = finalValue.replace(".", "").toCharArray();
                    DataByteBean channelDataMapByte = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 16);
                    if (channelDataMapByte == null) return;
                    channelDataMapByte.setByte04(c[6] + "" + c[7]);
                    channelDataMapByte.setByte05(c[4] + "" + c[5]);
                    channelDataMapByte.setByte06(c[2] + "" + c[3]);
                    channelDataMapByte.setByte07(c[0] + "" + c[1]);
                    iecvTransmitFreq.clearError();
                }
            }
        });

        //接收亚音与输出亚音
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Tone record of the current channel, key currChannelNum*16+24; the receive tone
                // is byte00 plus byte01, and byte01 carries the leading digits or the code flag.
                DataByteBean channelDataMapByte1 = Variables.channelDataMap.get((Variables.currChannelNum * 2 + 1) * 8 + 16);
                if (channelDataMapByte1 == null) return;
                // More than five characters is never accepted, whether the text is a code or a
                // number.
                if (TextUtils.isEmpty(s) || s.length() > 5) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && s.toString().endsWith("N")) { //码字输入逻辑
                    iecvReceiveMute.clearError();
                    // Lengths other than 4 or 5, such as D1N, fall to default, which sets the
                    // error again after the clear above.
                    switch (s.length()) {
                        case 4: //补0
                            channelDataMapByte1.setByte00(s.toString().substring(1, 3));
                            channelDataMapByte1.setByte01("80");
                            break;
                        case 5: //正常输入
                            channelDataMapByte1.setByte00(s.toString().substring(2, 4));
                            channelDataMapByte1.setByte01("8" + s.toString().substring(1, 2));
                            break;
                        default:
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            break;
                    }

                } else if (s.toString().startsWith("D") && s.toString().endsWith("I")) { //码字输入逻辑
                    iecvReceiveMute.clearError();
                    switch (s.length()) {
                        case 4: //补0
                            channelDataMapByte1.setByte00(s.toString().substring(1, 3));
                            channelDataMapByte1.setByte01("C0");
                            break;
                        case 5: //正常输入
                            channelDataMapByte1.setByte00(s.toString().substring(2, 4));
                            channelDataMapByte1.setByte01("C" + s.toString().substring(1, 2));
                            break;
                        default:
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            break;
                    }
                } else if (Character.isDigit(s.charAt(0))) {
                    Double dbMute;
                    try {
                        dbMute = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    // Two-digit tones: 67 and 67.0 both print as 67.0 (length 4) and are stored as
                    // byte00=70 and byte01=06; text like 6.5 prints with length 3 and fails.
                    if (dbMute >= Constants.MUTE_SCOPE_MIN && dbMute < 100.0D && dbMute.toString().length() == 4) { //2位整数
                        iecvReceiveMute.clearError();
                        channelDataMapByte1.setByte00(dbMute.toString().substring(1, 2) + dbMute.toString().substring(3, 4));
                        channelDataMapByte1.setByte01("0" + dbMute.toString().substring(0, 1));
                    } else if (dbMute >= 100.0D && dbMute <= Constants.MUTE_SCOPE_MAX && dbMute.toString().length() == 5) { //3位整数
                        iecvReceiveMute.clearError();
                        channelDataMapByte1.setByte00(dbMute.toString().substring(2, 3) + dbMute.toString().substring(4, 5));
                        channelDataMapByte1.setByte01(dbMute.toString().substring(0, 2));
                    } else {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    iecvReceiveMute.clearError();
                    channelDataMapByte1.setByte00("ff");
                    channelDataMapByte1.setByte01("ff");
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) { //失去焦点
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });

        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same rules as the receive tone, applied to byte02 (trailing digits) and
                // byte03 (leading digits or flag) of the same tone record.
                DataByteBean channelDataMapByte1 = Variables.channelDataMap.get((Variables.currChannelNum * 2 + 1) * 8 + 16);
                if (channelDataMapByte1 == null) return;
                if (TextUtils.isEmpty(s) || s.length() > 5) {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (s.toString().startsWith("D") && s.toString().endsWith("N")) { //码字输入逻辑
                    iecvTransmitMute.clearError();
                    switch (s.length()) {
                        case 4: //补0
                            channelDataMapByte1.setByte02(s.toString().substring(1, 3));
                            channelDataMapByte1.setByte03("80");
                            break;
                        case 5: //正常输入
                            channelDataMapByte1.setByte02(s.toString().substring(2, 4));
                            channelDataMapByte1.setByte03("8" + s.toString().substring(1, 2));
                            break;
                        default:
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            break;
                    }

                } else if (s.toString().startsWith("D") && s.toString().endsWith("I")) { //码字输入逻辑
                    iecvTransmitMute.clearError();
                    switch (s.length()) {
                        case 4: //补0
                            channelDataMapByte1.setByte02(s.toString().substring(1, 3));
                            channelDataMapByte1.setByte03("C0");
                            break;
                        case 5: //正常输入
                            channelDataMapByte1.setByte02(s.toString().substring(2, 4));
                            channelDataMapByte1.setByte03("C" + s.toString().substring(1, 2));
                            break;
                        default:
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            break;
                    }
                } else if (Character.isDigit(s.charAt(0))) {
                    Double dbMute;
                    try {
                        dbMute = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    if (dbMute >= Constants.MUTE_SCOPE_MIN && dbMute < 100.0D && dbMute.toString().length() == 4) { //2位整数
                        iecvTransmitMute.clearError();
                        channelDataMapByte1.setByte02(dbMute.toString().substring(1, 2) + dbMute.toString().substring(3, 4));
                        channelDataMapByte1.setByte03("0" + dbMute.toString().substring(0, 1));
                    } else if (dbMute >= 100.0D && dbMute <= Constants.MUTE_SCOPE_MAX && dbMute.toString().length() == 5) { //3位整数
                        iecvTransmitMute.clearError();
                        channelDataMapByte1.setByte02(dbMute.toString().substring(2, 3) + dbMute.toString().substring(4, 5));
                        channelDataMapByte1.setByte03(dbMute.toString().substring(0, 2));
                    } else {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else if (TextUtils.equals(s.toString(), "OFF")) {
                    iecvTransmitMute.clearError();
                    channelDataMapByte1.setByte02("ff");
                    channelDataMapByte1.setByte03("ff");
                } else {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) { //失去焦点
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
                }
            }
        });

    }

    /**
     * Builds the channel grid first, then the tone list dialog; both read Variables.currChannelNum
     * at click time instead of holding a copy.
     */
    private void initDialog() {
        setChannelChoice(); //设置信道菜单
        //静噪选择列表弹窗
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean channelDataMapByte1 = Variables.channelDataMap.get((Variables.currChannelNum * 2 + 1) * 8 + 16);
                if (channelDataMapByte1 == null) return;
                // A list pick shows the chosen entry in the matching input, and writes
                // parseDecimalMute's result, split into its first two characters and the rest,
                // into byte08/byte09 for receive or byte10/byte11 for transmit.
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute:
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position)); //码字方式
                        String s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelDataMapByte1.setByte08(s.substring(0, 2));
                        channelDataMapByte1.setByte09(s.substring(2));
                        break;

                    case R.id.iv_edit_transmit_mute:
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position)); //码字方式
                        String s1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        channelDataMapByte1.setByte10(s1.substring(0, 2));
                        channelDataMapByte1.setByte11(s1.substring(2));
                        break;

                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Binds the widgets, sets the input limits, routes icon clicks to onClick and all seven
     * switches to one shared listener, then hides the rows of the name, send-allow, PTT-ID,
     * signal-code and hopping widgets while keeping the BS row visible.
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
        sbtnBS = inflate.findViewById(R.id.sbtn_bs);

        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();

        //接收频率的整数部分最多3位有效数字，小数点后有5位
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        // Tones take up to three integer digits and one decimal, the 67.0 and 123.5 shapes the
        // text handler slices; the same list feeds the autocomplete.
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);

        // One listener instance serves every switch and tells them apart by view id.
        OnSwitchBtnChangeListener switchBtnChangeListener = new OnSwitchBtnChangeListener();
        sbtnScanAdd.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        sbtnSendAllow.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        sbtnBusyLockout.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        sbtnPower.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        sbtnW_N_band.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        sbtnFreqHopping.setOnSwitchBtnChangeListener(switchBtnChangeListener);
        sbtnBS.setOnSwitchBtnChangeListener(switchBtnChangeListener);

        ((View) etChannelName.getParent()).setVisibility(View.GONE);
        ((View) sbtnSendAllow.getParent()).setVisibility(View.GONE);
        ((View) tvPTT_ID.getParent()).setVisibility(View.GONE);
        ((View) tvSignalCode.getParent()).setVisibility(View.GONE);
        ((View) sbtnFreqHopping.getParent()).setVisibility(View.GONE);
        ((View) sbtnBS.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Call this after changing Variables.currChannelNum from outside; it updates the number field
     * and the grid checks but does not reload the channel bytes itself.
     */
    public void refreshChannelNum() {
        iecvChannelNum.setInputInfo((Variables.currChannelNum + 1) + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * Decodes the current channel's two records into the widgets; if the frequency record is
     * missing, it returns before changing anything.
     */
    public void setChannelData() {
        DataByteBean channelDataMapByte = Variables.channelDataMap.get(Variables.currChannelNum * 16 + 16);
        DataByteBean channelDataMapByte1 = Variables.channelDataMap.get((Variables.currChannelNum * 2 + 1) * 8 + 16);
        if (channelDataMapByte == null) return;
        // Frequency digits are read highest pair first (byte03 down to byte00) and a point goes
        // after three digits, so bytes 14,55,00,00 give 145.50000.
        sbReceiveFreq = new StringBuilder(channelDataMapByte.getByte03() + channelDataMapByte.getByte02() + channelDataMapByte.getByte01() + channelDataMapByte.getByte00());//组织接收频率反插
        receiveFreq = sbReceiveFreq.insert(3, ".").toString();
        dbReceiveFreq = KDHMath.DoubleValue(receiveFreq);

        // The receive text is shown if it falls in either band or if byte00 is anything but ff;
        // the field is cleared only when byte00 is ff and the value is out of band.
        if (dbReceiveFreq >= Variables.freqScopeUhfMin && dbReceiveFreq <= Variables.freqScopeUhfMax //判断数值是否在频率范围内
                || dbReceiveFreq >= Variables.freqScopeVhfMin && dbReceiveFreq <= Variables.freqScopeVhfMax
                || !TextUtils.equals("ff", channelDataMapByte.getByte00())) { //已取值
            iecvReceiveFreq.setInputInfo(receiveFreq);
        } else { //超过频率范围清空
            iecvReceiveFreq.setInputInfo("");
        }

        sbTransmitFreq = new StringBuilder(channelDataMapByte.getByte07() + channelDataMapByte.getByte06() + channelDataMapByte.getByte05() + channelDataMapByte.getByte04());//组织输出频率反插
        transmitFreq = sbTransmitFreq.insert(3, ".").toString();
        dbTransmitFreq = KDHMath.DoubleValue(transmitFreq);
        // Unlike receive, the transmit text needs both an in-band value and a byte04 other than
        // ff; otherwise the field is cleared.
        if ((dbTransmitFreq >= Variables.freqScopeUhfMin && dbTransmitFreq <= Variables.freqScopeUhfMax //判断数值是否在频率范围内
                || dbTransmitFreq >= Variables.freqScopeVhfMin && dbTransmitFreq <= Variables.freqScopeVhfMax)
                && !TextUtils.equals("ff", channelDataMapByte.getByte04())) { //已取值
            iecvTransmitFreq.setInputInfo(transmitFreq);
        } else { //超过频率范围清空
            iecvTransmitFreq.setInputInfo("");
        }

        // If the tone record is missing, the tone and switch widgets keep their previous values.
        if (channelDataMapByte1 == null) return;
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute_non_standard(channelDataMapByte1.getByte00() + channelDataMapByte1.getByte01())); //接收亚音
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute_non_standard(channelDataMapByte1.getByte02() + channelDataMapByte1.getByte03())); //输出亚音
        // byte04 of the tone record is split into bits: index 0 is busy lockout, 1 is BS, 2 is
        // W/N, 3 is power and 4 is scan add. A 0 bit means on for every switch except W/N, where 1
        // means on.
        int[] switch_second_channel_data = MathUtil.hex2BinaryInt(channelDataMapByte1.getByte04()); //繁忙锁定、BS、W/N、功率、扫描添加
        if (switch_second_channel_data == null) return;
        sbtnBusyLockout.setChecked(switch_second_channel_data[0] == 0);
        sbtnBS.setChecked(switch_second_channel_data[1] == 0);
        sbtnW_N_band.setChecked(switch_second_channel_data[2] != 0);
        sbtnPower.setChecked(switch_second_channel_data[3] == 0);
        sbtnScanAdd.setChecked(switch_second_channel_data[4] == 0);
    }

    @Override
    public void onClick(View v) {
        // Must be set before any list pick, because the tone dialog's onItemClick switches on this
        // view's id.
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
                // Signal codes are offered as 1 to 15 and PTT-ID as four string entries; initUI
                // hides both rows.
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
        }
    }

    /**
     * Grid dialog with three columns and Variables.channelCount cells labeled CH1 upward.
     */
    private void setChannelChoice() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), gridLayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View itemView = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(itemView);
            }

            @Override
            public int getCount() {
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // Cells are recycled, so the else branch must uncheck reused cells; only the cell
                // at the current index stays checked.
                if (Variables.currChannelNum == position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }

                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a cell sets the shared index, refreshes the checks, updates the
                        // number field, loads the channel into the inputs and closes the dialog.
                        Variables.currChannelNum = position;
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

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Rewrites the one bit of the tone record's byte04 that belongs to the flipped switch and
     * stores the byte back; the other bits keep the values just read from the record.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean ischecked) {
            clearInputFocus();
            // Same record, key currChannelNum*16+24, that setChannelData reads the switch states
            // from.
            DataByteBean channelDataMapByte1 = Variables.channelDataMap.get((Variables.currChannelNum * 2 + 1) * 8 + 16);
            if (channelDataMapByte1 == null) return;
            int[] switch_second_channel_data = MathUtil.hex2BinaryInt(channelDataMapByte1.getByte04()); //繁忙锁定、BS、W/N、功率、扫描添加
            if (switch_second_channel_data == null) return;
            switch (view.getId()) {
                case R.id.sbtn_busy_lockout:
                    switch_second_channel_data[0] = sbtnBusyLockout.isChecked() ? 0 : 1;
                    break;
                case R.id.sbtn_bs:
                    switch_second_channel_data[1] = sbtnBS.isChecked() ? 0 : 1;
                    break;
                case R.id.sbtn_W_N_band:
                    // W/N is inverted compared with the others: checked stores 1.
                    switch_second_channel_data[2] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_power:
                    switch_second_channel_data[3] = sbtnPower.isChecked() ? 0 : 1;
                    break;
                case R.id.sbtn_scan_add:
                    switch_second_channel_data[4] = sbtnScanAdd.isChecked() ? 0 : 1;
                    break;
            }
            // An id not matched above leaves the array unchanged, so byte04 is rewritten with its
            // old bits.
            channelDataMapByte1.setByte04(MathUtil.binaryInt2Hex(switch_second_channel_data, 2));
        }
    }
}

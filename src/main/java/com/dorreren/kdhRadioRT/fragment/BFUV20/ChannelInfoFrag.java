/*
 * Edits one radio channel at a time: the selected channel's record is read from the shared
 * Variables.channelDataMap and channelNameList, shown in the input views, and every edit is
 * written straight back into that record as two-character hex strings. The selected channel is
 * Variables.currChannelNum, which is the zone times each_zone_ch_num plus the position in the
 * zone. Whenever the selection changes, the zone label, the channel number field, the channel grid
 * dialog and setChannelData must all be refreshed together. Channel n keeps its first 16 bytes
 * under key n*32 and its name bytes under n*32+16. Text inputs are validated on each change by
 * listeners set in initListener, and isRightData later reads the error flags those listeners set.
 * List choices go through one shared ListViewDialog, and what a chosen position means depends on
 * the view last clicked, kept in editView.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV20;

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
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener itself, so the zone, signal code, PTT ID, power and mute way labels
 * and the three icon views all share onClick, which records the clicked view and fills the
 * matching choice list.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    /**
     * One list dialog is reused for every choice. onClick fills it, and onItemClick uses editView
     * to decide which byte the chosen position is written to.
     */
    private ListViewDialog mDialog;
    /**
     * Root view, inflated once and kept across onCreateView calls, so views and listeners are
     * bound only on the first call.
     */
    private View inflate;
    private IconEditClearView iecvChannelNum;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    /**
     * Options list behind mDialog, cleared and refilled in onClick. onItemClick reads the label
     * back from it by position, so both must see the list in the same order.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private TextView tvZone;
    /**
     * Last view clicked, set in onClick before a choice is shown. onItemClick switches on its id.
     */
    private View editView;
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private TextView tvSignalCode;
    private TextView tvPTT_ID;
    private TextView tvPower;
    private SwitchButton sbtnW_N_band;
    private TextView tvMuteWay;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnFreqHopping;
    private EditText etChannelName;
    /**
     * Stride between zones in currChannelNum. Zone index z and 1-based channel n map to z*100+n-1;
     * for example, zone index 2, channel 7 gives 206.
     */
    private int each_zone_ch_num = 100;

    /**
     * Returns true only when none of the five validated inputs has an error flag. Focus is cleared
     * first so the focus-lost callbacks from initListener, which pad frequency and mute values,
     * run before the flags are read.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !(iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError() || iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError());
    }

    /**
     * Drops focus from the two frequency inputs and the two mute inputs so their focus-lost
     * handlers fire. It is called before validation, before a dialog opens and before a switch
     * changes the flag byte.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. Later calls return the cached view, so initUI, initDialog and
        // initListener run once. initDialog must run before initListener, because the channel
        // number listener uses mChannelChoiceDialog.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_bfuv20, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    private void initListener() {
        // Channel number text is 1-based within the current zone. A value from 1 to
        // Variables.channelCount sets currChannelNum, redraws the grid and reloads all fields.
        // Empty, zero or out-of-range input only sets the error and leaves the selection
        // unchanged.
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)||Integer.valueOf(s.toString())<=0){
                    iecvChannelNum.setErrorInfo("1-100");
                }else {
                    Integer channelNum=Integer.valueOf(s.toString());
                    if (channelNum>=1&&channelNum<= Variables.channelCount){
                        // Example: zone index 1 with 25 typed gives 1*100+25-1 = 124.
                        Variables.currChannelNum= Variables.currChannelZone*each_zone_ch_num+channelNum-1;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    }else {
                        iecvChannelNum.setErrorInfo("1-100");
                    }
                }
            }
        });
        // Shows the stored selection at setup as the zone index plus one and currChannelNum modulo
        // 100 plus one. For example, 124 shows zone 2, channel 25.
        tvZone.setText(String.valueOf(Variables.currChannelZone+1));
        iecvChannelNum.setInputInfo(""+(Variables.currChannelNum%each_zone_ch_num+1));
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hardware deletes are also caught here, on key up, to rewrite the stored name
                // after the character is removed.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                    // Encoded form of the text that remains. It is written back only while it
                    // still fits in 24 characters, the same limit the filter applies.
                    String sourceStr = StringUtil.encode(etChannelName.getText().toString(), "GBK");
                    if (sourceStr.length()<=24){
                        Variables.channelNameList.set(Variables.currChannelNum,StringUtil.decode(sourceStr,"GBK"));
                        // The name sits in the channel's second 16-byte record, under key
                        // currChannelNum*32+16; channel 124 uses key 3984.
                        DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 +16);
                        // Each pair of encoded characters fills one of byte04 to byte15 in order,
                        // and missing pairs are written as "ff". A 6-character encoding therefore
                        // sets byte04 to byte06 and pads byte07 to byte15.
                        byteBean.setByte04(sourceStr.length() >= 2 ? sourceStr.substring(0, 2) : "ff");
                        byteBean.setByte05(sourceStr.length() >= 4 ? sourceStr.substring(2, 4) : "ff");
                        byteBean.setByte06(sourceStr.length() >= 6 ? sourceStr.substring(4, 6) : "ff");
                        byteBean.setByte07(sourceStr.length() >= 8 ? sourceStr.substring(6, 8) : "ff");
                        byteBean.setByte08(sourceStr.length() >= 10 ? sourceStr.substring(8, 10) : "ff");
                        byteBean.setByte09(sourceStr.length() >= 12 ? sourceStr.substring(10, 12) : "ff");
                        byteBean.setByte10(sourceStr.length() >= 14 ? sourceStr.substring(12, 14) : "ff");
                        byteBean.setByte11(sourceStr.length() >= 16 ? sourceStr.substring(14, 16) : "ff");
                        byteBean.setByte12(sourceStr.length() >= 18 ? sourceStr.substring(16, 18) : "ff");
                        byteBean.setByte13(sourceStr.length() >= 20 ? sourceStr.substring(18, 20) : "ff");
                        byteBean.setByte14(sourceStr.length() >= 22 ? sourceStr.substring(20, 22) : "ff");
                        byteBean.setByte15(sourceStr.length() >= 24 ? sourceStr.substring(22, 24) : "ff");
                    }
                }
                // Returning false lets the delete key still reach the EditText.
                return false;
            }
        });
        // Every change passes through this filter before it is applied. Returning null accepts it
        // and "" drops the inserted text. An accepted change is also written to channelNameList
        // and to the name bytes.
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceStr = source.toString();
                String destStr = dest.toString();
                String resultStr;
                // An empty source with an empty range is a change that does nothing. Deletions
                // have dstart < dend and go on to the length check.
                if (TextUtils.isEmpty(sourceStr) && dstart == dend) {
                    return "";
                }
                // matches() tests the whole source, so this drops an insert that is exactly one
                // character outside ASCII letters, digits and the range U+4E00 to U+9FA5.
                String regex = "[^A-Za-z0-9\u4e00-\u9fa5]";
                if (Pattern.compile(regex).matcher(source).matches()) {
                    return "";
                }

                StringUtil.encode(destStr + sourceStr, "GBK");
                // The edit replaces the range being changed so the length check applies to the
                // name as it would read after the edit.
                if (dstart < destStr.length()) {
                    // Example: dest "AB12", source "C" and dstart = dend = 2 give "ABC12" before
                    // encoding.
                    resultStr = destStr.substring(0, dstart);
                    resultStr += sourceStr;
                    resultStr += destStr.substring(dend, destStr.length());
                    resultStr = StringUtil.encode(resultStr, "GBK");
                } else {
                    // An append at the end needs no splice.
                    resultStr = StringUtil.encode(destStr + sourceStr, "GBK");
                }
                // The GBK-encoded name is kept as hex, two chars per byte, at most 12 bytes
                if (resultStr.length() > 24) {
                    return "";
                }
                // The stored name is the encoded result decoded back with GBK, so the list and the
                // bytes describe the same text.
                Variables.channelNameList.set(Variables.currChannelNum,StringUtil.decode(resultStr,"GBK"));
                DataByteBean byteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                byteBean.setByte04(resultStr.length() >= 2 ? resultStr.substring(0, 2) : "ff");
                byteBean.setByte05(resultStr.length() >= 4 ? resultStr.substring(2, 4) : "ff");
                byteBean.setByte06(resultStr.length() >= 6 ? resultStr.substring(4, 6) : "ff");
                byteBean.setByte07(resultStr.length() >= 8 ? resultStr.substring(6, 8) : "ff");
                byteBean.setByte08(resultStr.length() >= 10 ? resultStr.substring(8, 10) : "ff");
                byteBean.setByte09(resultStr.length() >= 12 ? resultStr.substring(10, 12) : "ff");
                byteBean.setByte10(resultStr.length() >= 14 ? resultStr.substring(12, 14) : "ff");
                byteBean.setByte11(resultStr.length() >= 16 ? resultStr.substring(14, 16) : "ff");
                byteBean.setByte12(resultStr.length() >= 18 ? resultStr.substring(16, 18) : "ff");
                byteBean.setByte13(resultStr.length() >= 20 ? resultStr.substring(18, 20) : "ff");
                byteBean.setByte14(resultStr.length() >= 22 ? resultStr.substring(20, 22) : "ff");
                byteBean.setByte15(resultStr.length() >= 24 ? resultStr.substring(22, 24) : "ff");
                // Null keeps the source text as typed in the field.
                return null;
            }
        }});
        etChannelName.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        // Receive frequency. Empty text or a lone dot clears the error and marks byte00 as "ff".
        // Any other text is checked for band and step before the four frequency bytes are written.
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)||TextUtils.equals(".",s)) {
                    iecvReceiveFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte00("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String info) {
                // The value is accepted if it lies inside either the UHF scope or the VHF scope
                // from Variables.
                Double aDouble = KDHMath.DoubleValue(info);
                if ((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) || (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax)) {
                    // Scaled by 100000, the value must be a multiple of 5, which is a step of
                    // 0.00005. 438.5625 gives 43856250 and passes; 438.56251 gives 43856251, sets
                    // the error and leaves the bytes as they were.
                    double double_ = InterphoneUtil.getDouble(aDouble * 100000);
                    if (double_ % 5 != 0) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                        return;
                    }
                    // Five fixed decimals and a Locale.US dot give eight digits once the dot is
                    // removed, for a value under 1000. For example, 438.5625 becomes "43856250".
                    String format = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US)).format(aDouble);
                    format = format.replace(".", "");
                    char[] chars = format.toCharArray();
                    DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    // Pairs are stored lowest first: "43856250" gives byte00 "50", byte01 "62",
                    // byte02 "85" and byte03 "43". setChannelData reverses this and puts the dot
                    // back after three digits.
                    dataByteBean.setByte00("" + chars[6] + chars[7]);
                    dataByteBean.setByte01("" + chars[4] + chars[5]);
                    dataByteBean.setByte02("" + chars[2] + chars[3]);
                    dataByteBean.setByte03("" + chars[0] + chars[1]);

                    // If the transmit frequency is still unset (byte04 starts with "ff") and a
                    // full nine-character value such as "438.56250" was typed, the receive value
                    // is copied into byte04 to byte07 and shown in the transmit field.
                    if (dataByteBean.getByte04().startsWith("ff") && info.length() == 9) {
                        dataByteBean.setByte04("" + chars[6] + chars[7]);
                        dataByteBean.setByte05("" + chars[4] + chars[5]);
                        dataByteBean.setByte06("" + chars[2] + chars[3]);
                        dataByteBean.setByte07("" + chars[0] + chars[1]);
                        StringBuilder stringBuilder = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04());
                        info = stringBuilder.insert(3, ".").toString();
                        iecvTransmitFreq.setInputInfo(info);
                        iecvTransmitFreq.clearError();
                    }
                    iecvReceiveFreq.clearError();
                } else {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        // Transmit frequency. It uses the same band and step checks as receive, writes byte04 to
        // byte07 and marks an empty field with byte04 "ff".
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)||TextUtils.equals(".",s)) {
                    iecvTransmitFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte04("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String info) {
                Double aDouble = KDHMath.DoubleValue(info);
                if ((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) || (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax)) {
                    double double_ = InterphoneUtil.getDouble(aDouble * 100000);
                    if (double_ % 5 != 0) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                        return;
                    }
                    String format = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US)).format(aDouble);
                    format = format.replace(".", "");
                    char[] chars = format.toCharArray();
                    DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                    dataByteBean.setByte04("" + chars[6] + chars[7]);
                    dataByteBean.setByte05("" + chars[4] + chars[5]);
                    dataByteBean.setByte06("" + chars[2] + chars[3]);
                    dataByteBean.setByte07("" + chars[0] + chars[1]);
                    iecvTransmitFreq.clearError();
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        // Receive mute, stored in byte08 and byte09. Accepted forms are an entry of
        // InterphoneUtil.getMuteList(), a number from Constants.MUTE_SCOPE_MIN to MUTE_SCOPE_MAX,
        // or OFF, which is stored as 0000. Anything else, including empty text, only sets the
        // error and keeps the bytes.
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                String info;
                if (!TextUtils.isEmpty(s)) {
                    List<String> muteList = InterphoneUtil.getMuteList();
                    // Text that is not a list entry and does not start with a digit stops here. A
                    // D code or OFF therefore has to be a list entry to get any further.
                    if (!(muteList.contains(s.toString()) || Character.isDigit(s.charAt(0)))) {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        info = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!muteList.contains(s.toString())) {
                            iecvReceiveMute.setInputInfo(info);
                        }
                        iecvReceiveMute.clearError();
                        info = InterphoneUtil.parseDecimalMute(info);
                        dataByteBean.setByte08(info.substring(0, 2));
                        dataByteBean.setByte09(info.substring(2));
                        return;
                    }
                    if (Character.isDigit(s.charAt(0))) {
                        // Text that isDoubleOrFloat rejects is treated as 0.0 and then tested
                        // against the range like any other number.
                        Double aDouble = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            iecvReceiveMute.clearError();
                            info = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(info.substring(0, 2));
                            dataByteBean.setByte09(info.substring(2));
                            return;
                        }
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return;

                    }
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                        return;
                    }
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the value goes to isRepairZero with 1, the same second argument
                // initUI passes to setReservedDecimal for this field.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });

        // Transmit mute follows the same rules as receive mute but writes byte10 and byte11.
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                String info;
                if (!TextUtils.isEmpty(s)) {
                    List<String> muteList = InterphoneUtil.getMuteList();
                    if (!(muteList.contains(s.toString()) || Character.isDigit(s.charAt(0)))) {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        info = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!muteList.contains(s.toString())) {
                            iecvTransmitMute.setInputInfo(info);
                        }
                        iecvTransmitMute.clearError();
                        info = InterphoneUtil.parseDecimalMute(info);
                        dataByteBean.setByte10(info.substring(0, 2));
                        dataByteBean.setByte11(info.substring(2));
                        return;
                    }
                    if (Character.isDigit(s.charAt(0))) {
                        Double aDouble = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            iecvTransmitMute.clearError();
                            info = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte10(info.substring(0, 2));
                            dataByteBean.setByte11(info.substring(2));
                            return;
                        }
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        return;

                    }
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvTransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                        return;
                    }
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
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
     * Builds the channel grid dialog and the shared list dialog. A list choice is written only if
     * the current channel has a record. The position is an index into the list onClick last
     * supplied, so each case depends on that list's order.
     */
    private void initDialog() {
        setChannelChoice();
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (dataByteBean == null) {
                    return;
                }
                switch (editView.getId()) {
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        // A PTT ID position from 0 to 3 is stored as hex. For example, position 2
                        // gives "02", which setChannelData shows as the loosen label.
                        dataByteBean.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_zone:
                        tvZone.setText(datas.get(position));
                        // Changing zone keeps the position within the zone: currChannelNum 124
                        // with zone index 3 chosen becomes 324, and the fields and grid are then
                        // reloaded for it.
                        Variables.currChannelZone=position;
                        Variables.currChannelNum=Variables.currChannelZone*each_zone_ch_num+Variables.currChannelNum%each_zone_ch_num;
                        setChannelData();
                        mChannelChoiceDialog.notifyDatasChang();
                        break;
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        // A signal code position from 0 to 19 is stored as hex, and setChannelData
                        // shows the stored value plus one.
                        dataByteBean.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power:
                        tvPower.setText(datas.get(position));
                        // The power list is ordered high, low, mid, so positions 0, 1 and 2 store
                        // 00, 01 and 02. setChannelData maps these same codes back to high, low
                        // and mid.
                        dataByteBean.setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_channel_mute_way:
                        tvMuteWay.setText(datas.get(position));
                        // Mute way uses entries 4 and 5 of the byte15 bit array. Position 0 clears
                        // both, 1 sets entry 4 and 2 sets entry 5. The other entries are kept, and
                        // the array is re-encoded as two hex characters.
                        int[] binaryInt = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
                        if (binaryInt == null) {
                            return;
                        }
                        switch (position) {
                            case 0:
                            default:
                                binaryInt[4] = 0;
                                binaryInt[5] = 0;
                                break;
                            case 1:
                                binaryInt[4] = 1;
                                binaryInt[5] = 0;
                                break;
                            case 2:
                                binaryInt[4] = 0;
                                binaryInt[5] = 1;
                                break;
                        }
                        dataByteBean.setByte15(MathUtil.binaryInt2Hex(binaryInt, 2));
                        break;
                    case R.id.iv_edit_transmit_mute:
                        // The mute icons take the chosen value from getMuteList rather than datas,
                        // matching the list onClick gave the dialog for them.
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean.setByte10(s.substring(0, 2));
                        dataByteBean.setByte11(s.substring(2));
                        break;
                    case R.id.iv_edit_receive_mute:
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        dataByteBean.setByte08(s.substring(0, 2));
                        dataByteBean.setByte09(s.substring(2));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Binds views by id. The choice labels and the three icons route to onClick, and each switch
     * gets its own OnSwitchBtnChangeListener instance.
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
        tvZone.setOnClickListener(ChannelInfoFrag.this);

        // The second argument, 5 for frequencies and 1 for mute, is the same number later passed
        // to isRepairZero for that field.
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // Mute inputs offer as autocompletion the same mute list their validation accepts.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        tvPower = inflate.findViewById(R.id.tv_power);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        tvMuteWay = inflate.findViewById(R.id.tv_channel_mute_way);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        tvPower.setOnClickListener(this);
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvMuteWay.setOnClickListener(this);
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Brings the zone label, the channel number field and the grid back in line with Variables
     * after the selection changes elsewhere. It does not call setChannelData itself.
     */
    public void refreshChannelNum() {
        tvZone.setText(String.valueOf(Variables.currChannelZone+1));
        iecvChannelNum.setInputInfo(""+(Variables.currChannelNum%each_zone_ch_num+1));
        mChannelChoiceDialog.notifyDatasChang();
    }
    /**
     * Loads the current channel into every view. The name is shown even when the channel has no
     * record; in that case the other views keep their previous values.
     */
    public void setChannelData() {
        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));
        if (dataByteBean == null) {
            return;
        }
        // Rebuilds the receive frequency from byte03 down to byte00 with a dot after the third
        // digit, so 43 85 62 50 gives "438.56250". It is shown if it lies in either band or byte00
        // is not "ff"; otherwise the field is emptied.
        StringBuilder stringBuilder = new StringBuilder(dataByteBean.getByte03() + dataByteBean.getByte02() + dataByteBean.getByte01() + dataByteBean.getByte00());
        String info = stringBuilder.insert(3, ".").toString();
        Double aDouble = KDHMath.DoubleValue(info);
        if ((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) || (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax) || !TextUtils.equals("ff", dataByteBean.getByte00())) {
            iecvReceiveFreq.setInputInfo(info);
        } else {
            iecvReceiveFreq.setInputInfo("");
        }

        // The transmit frequency, built from byte07 down to byte04, is shown only when it is in a
        // band and byte04 is not "ff".
        stringBuilder = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04());
        info = stringBuilder.insert(3, ".").toString();
        aDouble = KDHMath.DoubleValue(info);
        if (((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax) || (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax)) && !TextUtils.equals("ff", dataByteBean.getByte04())) {
            iecvTransmitFreq.setInputInfo(info);
        } else {
            iecvTransmitFreq.setInputInfo("");
        }

        // The two mute bytes are joined as four hex characters and turned back into display text
        // by parseHexMute.
        info = InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09());
        iecvReceiveMute.setInputInfo(info);
        info = InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11());
        iecvTransmitMute.setInputInfo(info);

        // The signal code byte holds 0 to 19 and is shown as 1 to 20, so "13" (19) shows 20. Any
        // larger value is rewritten to "00" in the record and shown as 1.
        if (Integer.parseInt(dataByteBean.getByte12(), 16)<=19){
            tvSignalCode.setText(String.valueOf(Integer.parseInt(dataByteBean.getByte12(), 16) + 1));
        }else {
            dataByteBean.setByte12("00");
            tvSignalCode.setText(String.valueOf(1));
        }

        // PTT ID codes 01, 02 and 03 map to down, loosen and both; any other code shows off.
        if (dataByteBean.getByte13().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (dataByteBean.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (dataByteBean.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else {
            tvPTT_ID.setText(getString(R.string.off));
        }

        // Power code 0 is high and 2 is mid. Every other value, including 1, shows low.
        if (Integer.parseInt(dataByteBean.getByte14(), 16) == 0) {
            tvPower.setText(getString(R.string.high_power));
        } else if (Integer.parseInt(dataByteBean.getByte14(), 16) == 2) {
            tvPower.setText(getString(R.string.mid_power));
        } else {
            tvPower.setText(getString(R.string.low_power));
        }

        // Byte15 is a flag byte. Entries 6, 3, 2 and 0 drive the four switches, and entries 4 and
        // 5 the mute way, where entry 5 wins if both are set.
        int[] binaryInt = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
        if (binaryInt == null) {
            return;
        }
        sbtnW_N_band.setChecked(binaryInt[6] != 0);
        sbtnBusyLockout.setChecked(binaryInt[3] != 0);
        sbtnScanAdd.setChecked(binaryInt[2] != 0);
        sbtnFreqHopping.setChecked(binaryInt[0] != 0);
        if (binaryInt[5] == 1) {
            tvMuteWay.setText(R.string.channel_mute_way_2);
        } else if (binaryInt[4] == 1) {
            tvMuteWay.setText(R.string.channel_mute_way_1);
        } else {
            tvMuteWay.setText(R.string.channel_mute_way_0);
        }

    }

    /**
     * Remembers the clicked view for onItemClick, drops input focus and gives the shared dialog
     * the options for that view. The channel number icon opens the grid dialog instead.
     */
    @Override
    public void onClick(View v) {
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_transmit_mute:
            case R.id.iv_edit_receive_mute:
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_channel_mute_way:
                datas.clear();
                datas.add(getString(R.string.channel_mute_way_0));
                datas.add(getString(R.string.channel_mute_way_1));
                datas.add(getString(R.string.channel_mute_way_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power:
                datas.clear();
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.low_power));
                datas.add(getString(R.string.mid_power));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_ID:
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add( getString(R.string.loosen));
                datas.add( getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Twenty signal codes labelled 1 to 20, where position i stores i.
                for (int i = 0; i < 20; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_zone:
                datas.clear();

                // Ten zones labelled 1 to 10; the chosen position becomes the zone index.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            default:
                break;
        }

    }

    /**
     * Three-column grid with Variables.channelCount cells for the current zone, where cell
     * position p stands for channel zone*100+p.
     */
    private void setChannelChoice() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        (mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), layoutManager) {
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
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));

                // Only the cell of the current channel is checked. Both states are set explicitly
                // because holders are reused for other positions.
                if (Variables.currChannelNum == Variables.currChannelZone*each_zone_ch_num+position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a cell updates the selection, redraws the grid, shows the
                        // 1-based number, loads the channel and closes the dialog.
                        Variables.currChannelNum = Variables.currChannelZone*each_zone_ch_num+position;
                        notifyDatasChang();
                        iecvChannelNum.setInputInfo(String.valueOf(position+1));
                        setChannelData();
                        cancel();
                    }
                });
            }
        }).setWindowBg(R.drawable.bg_white_r10);
    }


    /**
     * Grid cell holding one CheckBox labelled CH n.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Shared by all four switches. It reads byte15 of the current channel, updates only the entry
     * that belongs to the switch that changed, and writes the byte back as two hex characters.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean check) {
            clearInputFocus();
            DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            int[] binaryInt = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
            if (binaryInt == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.sbtn_W_N_band:
                    // Entry 6 is the same one setChannelData reads to set this switch, so a reload
                    // shows the stored state.
                    binaryInt[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout:
                    binaryInt[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add:
                    binaryInt[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping:
                    binaryInt[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                default:
                    break;
            }
            dataByteBean.setByte15(MathUtil.binaryInt2Hex(binaryInt, 2));
        }
    }
}

/*
 * Edits one radio channel's settings stored in Variables. The current zone and channel number
 * select an index. Its records sit at keys index*32 in channelDataMap, holding frequencies, mute
 * codes, signal code, PTT ID, power and a flag byte, and at index*32+0x10, holding the encoded
 * name. setChannelData copies the selected record into the views. Each field listener, switch
 * listener and dialog selection writes its change straight back into the same DataByteBean as
 * two-character strings. Changing zone or channel number rewrites Variables.currChannelNum and
 * reloads the views, and isRightData lets the host check the edit fields for errors.
 */
package com.dorreren.kdhRadioRT.fragment.BFUV26SHELL;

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
 * Fields hold views, dialogs and picker state only; every channel value lives in the static
 * Variables state.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    private TextView tvZone, tvSignalCode, tvMuteWay, tvPTT_ID, tvPower;
    private IconEditClearView iecvChannelNum, iecvReceiveMute, iecvTransmitMute;
    private EditText etChannelName;
    private SwitchButton sbtnW_N_band, sbtnBusyLockout, sbtnScanAdd, sbtnFreqHopping;
    /**
     * Grid of channel cells for the current zone; its cells set Variables.currChannelNum directly.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    /**
     * One list dialog shared by every picker; which field a chosen row edits depends on editView.
     */
    private ListViewDialog mDialog;
    private IconEditClearView iecvReceiveFreq, iecvTransmitFreq;
    /**
     * View last clicked through onClick. onItemClick switches on its id, so it must be set before
     * the list dialog delivers a choice.
     */
    private View editView;
    /**
     * Choice labels reused by the pickers; cleared and refilled on each click, so row positions
     * match the values written in onItemClick.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Root view kept across onCreateView calls so views, dialogs and listeners are set up only
     * once.
     */
    private View inflate;
    /**
     * Channels per zone. The global index is zone * 100 + (number - 1), so zone 2 and channel 5
     * give 204.
     */
    private int each_zone_ch_num = 100;

    /**
     * Returns false when any of the five edit fields reports an error. Focus is cleared from the
     * frequency and mute inputs first, so any handling tied to losing focus runs before the error
     * flags are read.
     */
    public boolean isRightData() {
        clearInputFocus();
        if (iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError()
                || iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError()) {
            return false;
        }
        return true;
    }

    /**
     * Covers only the frequency and mute inputs, whose listeners act on focus loss. isRightData,
     * onClick and the switch listener all call it before acting.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only while inflate is null lets a returning fragment reuse the same views and
        // keep its registered listeners. initUI must come first because the other two use the
        // fields it binds.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_bfuv26shell, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    /**
     * Wires every edit field to the channel record. Each handler looks up the record again from
     * Variables.currChannelNum when the event fires, so edits land on whichever channel is
     * selected at that moment.
     */
    private void initListener() {

        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-positive numbers are rejected before the range check against
                // Variables.channelCount.
                if (TextUtils.isEmpty(s) || Integer.valueOf(s.toString()) <= 0) {
                    iecvChannelNum.setErrorInfo("1-100");
                } else {
                    Integer integer = Integer.valueOf(s.toString());
                    if (integer < 1 || integer > Variables.channelCount) {
                        iecvChannelNum.setErrorInfo("1-100");
                    } else {
                        // Maps the 1-based number within the current zone to the global index, so
                        // zone 0 and input 37 give 36. The grid and all views are then refreshed
                        // for that channel.
                        Variables.currChannelNum = Variables.currChannelZone * each_zone_ch_num + integer - 1;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    }
                }
            }
        });
        // Zone label and channel number show 1-based forms of the stored 0-based values, so index
        // 204 shows number 5 (204 % 100 + 1). The number listener above is registered before this
        // fill.
        tvZone.setText(String.valueOf(Variables.currChannelZone + 1));
        iecvChannelNum.setInputInfo("" + (Variables.currChannelNum % each_zone_ch_num + 1));

        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hardware delete keys also rewrite the stored name here, from the field's text
                // as it stands at each key event.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String nameString = StringUtil.encode(etChannelName.getText().toString(), "GBK");
                    // If the encoding exceeds 24 characters, nothing is stored. Otherwise it is
                    // cut into two-character pieces across byte04..byte15 of the index*32+0x10
                    // record, with ff in each field the name does not reach. An 8-character
                    // encoding fills byte04..byte07 and leaves ff in byte08..byte15.
                    if (nameString.length() <= 24) {
                        Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(nameString, "GBK"));
                        DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 0x10);
                        bytesData.setByte04(nameString.length() >= 2 ? nameString.substring(0, 2) : "ff");
                        bytesData.setByte05(nameString.length() >= 4 ? nameString.substring(2, 4) : "ff");
                        bytesData.setByte06(nameString.length() >= 6 ? nameString.substring(4, 6) : "ff");
                        bytesData.setByte07(nameString.length() >= 8 ? nameString.substring(6, 8) : "ff");
                        bytesData.setByte08(nameString.length() >= 10 ? nameString.substring(8, 10) : "ff");
                        bytesData.setByte09(nameString.length() >= 12 ? nameString.substring(10, 12) : "ff");
                        bytesData.setByte10(nameString.length() >= 14 ? nameString.substring(12, 14) : "ff");
                        bytesData.setByte11(nameString.length() >= 16 ? nameString.substring(14, 16) : "ff");
                        bytesData.setByte12(nameString.length() >= 18 ? nameString.substring(16, 18) : "ff");
                        bytesData.setByte13(nameString.length() >= 20 ? nameString.substring(18, 20) : "ff");
                        bytesData.setByte14(nameString.length() >= 22 ? nameString.substring(20, 22) : "ff");
                        bytesData.setByte15(nameString.length() >= 24 ? nameString.substring(22, 24) : "ff");
                    }
                }
                return false;
            }
        });
        // Checks each edit against the encoded length and, if it is accepted, stores the resulting
        // name at once. Android also runs input filters on setText, so the name that
        // setChannelData loads passes through here as well.
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceStr = source.toString();
                String destStr = dest.toString();
                // start, end 是输入字符开始和结束的位置，这里不关心。
                // dstart 是光标所在的位置

                // 直接禁止输入空字符
                if (TextUtils.isEmpty(sourceStr) && dstart == dend) {
                    return "";
                }

                // 过滤字母、数字、汉字以外的单个字符
                Pattern pattern = Pattern.compile("[^A-Za-z0-9\u4E00-\u9FA5]");
                // matches() needs the whole source to match, so only a single disallowed character
                // is refused; a multi-character paste skips this check.
                Matcher matcher = pattern.matcher(source);
                if (matcher.matches()) {
                    return "";
                }

                String destChar = StringUtil.encode(destStr + sourceStr, "GBK");

                // Builds the text as it will be after the edit: source replaces dest[dstart,
                // dend), which also covers deletions with an empty source. Dest "AB", cursor 1 and
                // source "C" give "ACB".
                if (dstart < destStr.length()) {// 在光标处插入
                    destChar = StringUtil.encode(destStr.substring(0, dstart) + sourceStr + destStr.substring(dend, destStr.length()), "GBK");
                } else {// 后追加
                    destChar = StringUtil.encode(destStr + sourceStr, "GBK");
                }

                // An edit whose encoded result would exceed 24 characters (twelve two-character
                // fields) is refused by returning the empty string, leaving the field unchanged.
                if (destChar.length() > 24) {
                    return "";
                }

                // The name list and second record are updated before the view applies the edit, so
                // storage already reflects the accepted text.
                Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(destChar, "GBK"));
                DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 0x10);
                bytesData.setByte04(destChar.length() >= 2 ? destChar.substring(0, 2) : "ff");
                bytesData.setByte05(destChar.length() >= 4 ? destChar.substring(2, 4) : "ff");
                bytesData.setByte06(destChar.length() >= 6 ? destChar.substring(4, 6) : "ff");
                bytesData.setByte07(destChar.length() >= 8 ? destChar.substring(6, 8) : "ff");
                bytesData.setByte08(destChar.length() >= 10 ? destChar.substring(8, 10) : "ff");
                bytesData.setByte09(destChar.length() >= 12 ? destChar.substring(10, 12) : "ff");
                bytesData.setByte10(destChar.length() >= 14 ? destChar.substring(12, 14) : "ff");
                bytesData.setByte11(destChar.length() >= 16 ? destChar.substring(14, 16) : "ff");
                bytesData.setByte12(destChar.length() >= 18 ? destChar.substring(16, 18) : "ff");
                bytesData.setByte13(destChar.length() >= 20 ? destChar.substring(18, 20) : "ff");
                bytesData.setByte14(destChar.length() >= 22 ? destChar.substring(20, 22) : "ff");
                bytesData.setByte15(destChar.length() >= 24 ? destChar.substring(22, 24) : "ff");
                // null tells Android to accept the source unchanged.
                return null;
            }
        }});
        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);

        // Receive frequency is stored as digit pairs in byte00..byte03 of the index*32 record.
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text or a lone dot counts as no frequency: the error is cleared and byte00
                // is set to ff.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte00("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                Double aDouble = KDHMath.DoubleValue(s);
                // Accepted if inside either the UHF or the VHF range held in Variables.
                if (((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax)
                        || (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax))) {
                    // The value times 100000 must be a multiple of 5 after
                    // InterphoneUtil.getDouble: 145.12500 gives 14512500 and passes, while
                    // 145.12501 gives 14512501 and fails.
                    if (InterphoneUtil.getDouble(aDouble * 100000) % 5 == 0) {
                        // Formats to three integer and five fraction digits with a US locale so
                        // the separator is a dot, then drops it; 145.125 becomes the eight
                        // characters 14512500.
                        char[] freqBytes = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble).replace(".", "").toCharArray();
                        DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        // Stores the last digit pair first: 14512500 gives byte00 00, byte01 25,
                        // byte02 51, byte03 14. setChannelData reverses this order to rebuild
                        // 145.12500.
                        bytesData.setByte00("" + freqBytes[6] + freqBytes[7]);
                        bytesData.setByte01("" + freqBytes[4] + freqBytes[5]);
                        bytesData.setByte02("" + freqBytes[2] + freqBytes[3]);
                        bytesData.setByte03("" + freqBytes[0] + freqBytes[1]);

                        // The transmit slot counts as unset when byte04 starts with ff. If it is
                        // unset and a full nine-character value like 145.12500 was typed, the
                        // receive digits are copied into byte04..byte07 and shown in the transmit
                        // field.
                        if (bytesData.getByte04().startsWith("ff") && s.length() == 9) {
                            bytesData.setByte04("" + freqBytes[6] + freqBytes[7]);
                            bytesData.setByte05("" + freqBytes[4] + freqBytes[5]);
                            bytesData.setByte06("" + freqBytes[2] + freqBytes[3]);
                            bytesData.setByte07("" + freqBytes[0] + freqBytes[1]);

                            // Rebuilds the display text from the stored pairs in reverse order and
                            // puts the dot after the third digit.
                            String txStr = new StringBuilder(bytesData.getByte07() + bytesData.getByte06()
                                    + bytesData.getByte05() + bytesData.getByte04()).insert(3, ".").toString();
                            iecvTransmitFreq.setInputInfo(txStr);
                            iecvTransmitFreq.clearError();
                        }

                        iecvReceiveFreq.clearError();
                    } else {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    }
                } else {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            // On losing focus, both frequency fields go to InterphoneUtil.isRepairZero with 5, the
            // same fraction count given to setReservedDecimal.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });


        // Mirrors the receive handler for byte04..byte07, without copying anything to the receive
        // side.
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvTransmitFreq.clearError();
                    // Clearing the field marks transmit as unset with ff in byte04, and
                    // setChannelData then shows the transmit field empty.
                    Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte04("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                Double aDouble = KDHMath.DoubleValue(s);
                if (((aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax)
                        || (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax))) {
                    // Same step and layout rules as receive: 435.02500 is stored as byte04 00,
                    // byte05 25, byte06 50, byte07 43.
                    if (InterphoneUtil.getDouble(aDouble * 100000) % 5 == 0) {
                        char[] freqBytes = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble).replace(".", "").toCharArray();
                        DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                        bytesData.setByte04("" + freqBytes[6] + freqBytes[7]);
                        bytesData.setByte05("" + freqBytes[4] + freqBytes[5]);
                        bytesData.setByte06("" + freqBytes[2] + freqBytes[3]);
                        bytesData.setByte07("" + freqBytes[0] + freqBytes[1]);
                        iecvTransmitFreq.clearError();
                    } else {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    }
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the transmit field is processed here, unlike the receive handler, which
                // handles both.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });


        // Receive mute codes go into byte08 and byte09 as the two parts of
        // InterphoneUtil.parseDecimalMute's result. The transmit handler below does the same for
        // byte10 and byte11.
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Each branch below either sets an error and leaves the bytes as they were, or
                // writes both mute bytes.
                DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (TextUtils.isEmpty(s)) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (!InterphoneUtil.getMuteList().contains(s.toString())
                        && !Character.isDigit(s.charAt(0))) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String parseStr = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            iecvReceiveMute.setInputInfo(parseStr);
                        }
                        iecvReceiveMute.clearError();

                        String mData = InterphoneUtil.parseDecimalMute(parseStr);
                        bytesData.setByte08(mData.substring(0, 2));
                        bytesData.setByte09(mData.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        // Text starting with a digit is a numeric mute value. Unparseable text,
                        // and values outside Constants.MUTE_SCOPE_MIN..MUTE_SCOPE_MAX, are flagged
                        // and leave the bytes untouched.
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            iecvReceiveMute.clearError();

                            String mData = InterphoneUtil.parseDecimalMute(s.toString());
                            bytesData.setByte08(mData.substring(0, 2));
                            bytesData.setByte09(mData.substring(2));
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvReceiveMute.clearError();

                        // OFF is stored as 00 00.
                        bytesData.setByte08("00");
                        bytesData.setByte09("00");
                    } else {
                        // A list entry that fits none of the forms above ends here and is reported
                        // as out of scope.
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus loss hands the field to isRepairZero with 1, matching its
                // setReservedDecimal(3, 1, ...) setting.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });

        // Same rules as the receive mute handler, writing byte10 and byte11 instead.
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (TextUtils.isEmpty(s)) {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else if (!InterphoneUtil.getMuteList().contains(s.toString())
                        && !Character.isDigit(s.charAt(0))) {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String parseStr = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            iecvTransmitMute.setInputInfo(parseStr);
                        }
                        iecvTransmitMute.clearError();

                        String mData = InterphoneUtil.parseDecimalMute(parseStr);
                        bytesData.setByte10(mData.substring(0, 2));
                        bytesData.setByte11(mData.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            iecvTransmitMute.clearError();

                            String mData = InterphoneUtil.parseDecimalMute(s.toString());
                            bytesData.setByte10(mData.substring(0, 2));
                            bytesData.setByte11(mData.substring(2));
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvTransmitMute.clearError();

                        bytesData.setByte10("00");
                        bytesData.setByte11("00");
                    } else {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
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
     * Builds both dialogs: first the channel grid, then the list dialog, whose handler applies the
     * chosen row to whichever control was clicked last.
     */
    private void initDialog() {

        setChannelChoice();

        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onScrollBottom() {

            }

            // position indexes the list that onClick just loaded, so each case relies on the
            // matching list. A missing record leaves everything unchanged.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (bytesData == null) {
                    return;
                }
                switch (editView.getId()) {
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        // The row position itself is stored as hex, so label 1 (row 0) stores 0;
                        // setChannelData adds 1 back when displaying.
                        bytesData.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_channel_mute_way:
                        tvMuteWay.setText(datas.get(position));
                        // Mute mode lives in entries 4 and 5 of the flag byte byte15, as split by
                        // MathUtil.hex2BinaryInt. Row 1 sets only entry 4, row 2 only entry 5, and
                        // row 0 clears both; other entries are kept.
                        int[] binaryInts01 = MathUtil.hex2BinaryInt(bytesData.getByte15());
                        if (binaryInts01 == null) return;
                        switch (position) {
                            case 1:
                                binaryInts01[4] = 1;
                                binaryInts01[5] = 0;
                                break;
                            case 2:
                                binaryInts01[4] = 0;
                                binaryInts01[5] = 1;
                                break;
                            default:
                                binaryInts01[4] = 0;
                                binaryInts01[5] = 0;
                                break;
                        }
                        bytesData.setByte15(MathUtil.binaryInt2Hex(binaryInts01, 2));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        // Row order off, down, loosen, both gives codes 0 to 3, the values
                        // setChannelData reads back from byte13.
                        bytesData.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_power:
                        tvPower.setText(datas.get(position));
                        // Row 0 is high power and row 1 low, matching setChannelData, which treats
                        // 0 as high and anything else as low.
                        bytesData.setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.iv_edit_receive_mute:
                        // Rows come from InterphoneUtil.getMuteList(), loaded in onClick; both the
                        // field text and the two mute bytes are updated.
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String mData = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bytesData.setByte08(mData.substring(0, 2));
                        bytesData.setByte09(mData.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute:
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String mDataTx = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bytesData.setByte10(mDataTx.substring(0, 2));
                        bytesData.setByte11(mDataTx.substring(2));
                        break;
                    // Changing zone keeps the channel's position within it: index 204 moved to row
                    // 7 becomes 704. The views and grid are then reloaded.
                    case R.id.tv_zone:
                        tvZone.setText(datas.get(position));
                        Variables.currChannelZone = position;
                        Variables.currChannelNum = Variables.currChannelZone * each_zone_ch_num + Variables.currChannelNum % each_zone_ch_num;
                        setChannelData();
                        mChannelChoiceDialog.notifyDatasChang();
                        break;
                }
            }
        });
    }

    /**
     * Binds views and sets input limits. Frequencies get setReservedDecimal(3, 5), matching the
     * 000.00000 layout used when storing them. Mute fields get (3, 1) plus the mute list as
     * completions. The mute-way row is hidden at the end, though its label and picker stay wired.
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
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // The icons beside the channel number and mute fields open pickers through onClick.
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
        ((View) tvMuteWay.getParent()).setVisibility(View.GONE);
    }


    /**
     * Re-syncs the zone label, 1-based channel number and grid from Variables. It does not reload
     * the other fields; setChannelData does that.
     */
    public void refreshChannelNum() {
        tvZone.setText(String.valueOf(Variables.currChannelZone + 1));
        iecvChannelNum.setInputInfo("" + (Variables.currChannelNum % each_zone_ch_num + 1));
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * Copies the selected channel's record into every view. The name is set even when the record
     * is missing, and a null record stops there.
     */
    public void setChannelData() {
        DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32);
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));
        if (bytesData == null) {
            return;
        }

        // Reverses the storage order of byte00..byte03 and inserts the dot, so 00 25 51 14 gives
        // 145.12500.
        String rxStr = new StringBuilder(bytesData.getByte03() + bytesData.getByte02()
                + bytesData.getByte01() + bytesData.getByte00()).insert(3, ".").toString();
        Double value = KDHMath.DoubleValue(rxStr);
        // Receive text is shown when it lies in either band or byte00 is not ff. Only an
        // out-of-band value with ff in byte00 gives an empty field.
        if ((value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax)
                || (value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)
                || !TextUtils.equals("ff", bytesData.getByte00())) {
            iecvReceiveFreq.setInputInfo(rxStr);
        } else {
            iecvReceiveFreq.setInputInfo("");
        }


        String txStr = new StringBuilder(bytesData.getByte07() + bytesData.getByte06()
                + bytesData.getByte05() + bytesData.getByte04()).insert(3, ".").toString();
        Double value2 = KDHMath.DoubleValue(txStr);
        // Transmit text needs both an in-band value and a byte04 other than ff, so a cleared
        // transmit slot displays empty.
        if (((value2 >= Variables.freqScopeUhfMin && value2 <= Variables.freqScopeUhfMax)
                || (value2 >= Variables.freqScopeVhfMin && value2 <= Variables.freqScopeVhfMax))
                && !TextUtils.equals("ff", bytesData.getByte04())) {
            iecvTransmitFreq.setInputInfo(txStr);
        } else {
            iecvTransmitFreq.setInputInfo("");
        }

        // Mute byte pairs are joined and turned into field text by InterphoneUtil.parseHexMute.
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bytesData.getByte08() + bytesData.getByte09()));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bytesData.getByte10() + bytesData.getByte11()));


        // Signal codes 0..14 show as 1..15, matching the fifteen picker rows. A larger stored
        // value is reset to 00 in the record and shown as 1, so displaying a channel can change
        // its data.
        if (Integer.parseInt(bytesData.getByte12(), 16) > 14) {
            bytesData.setByte12("00");
            tvSignalCode.setText(String.valueOf(1));
        } else {
            tvSignalCode.setText(String.valueOf(Integer.parseInt(bytesData.getByte12(), 16) + 1));
        }

        // PTT ID codes 01, 02 and 03 show as down, loosen and both; any other value shows off.
        if (bytesData.getByte13().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (bytesData.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (bytesData.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else {
            tvPTT_ID.setText(getString(R.string.off));
        }

        // Power byte 0 means high; any other value shows low.
        if (Integer.parseInt(bytesData.getByte14(), 16) == 0x00) {
            tvPower.setText(getString(R.string.high_power));
        } else {
            tvPower.setText(getString(R.string.low_power));
        }

        // Flag byte entries: 6 drives sbtnW_N_band, 3 busy lockout, 2 scan add and 0 frequency
        // hopping. Entry 5, then entry 4, select mute way 2 or 1, otherwise way 0. A null split
        // leaves these views unchanged.
        int[] binaryInt = MathUtil.hex2BinaryInt(bytesData.getByte15());
        if (binaryInt != null) {
            sbtnW_N_band.setChecked(0 != binaryInt[6]);
            sbtnBusyLockout.setChecked(0 != binaryInt[3]);
            sbtnScanAdd.setChecked(0 != binaryInt[2]);
            sbtnFreqHopping.setChecked(0 != binaryInt[0]);
            if (binaryInt[5] == 1) {
                tvMuteWay.setText(R.string.channel_mute_way_2);
            } else if (binaryInt[4] == 1) {
                tvMuteWay.setText(R.string.channel_mute_way_1);
            } else {
                tvMuteWay.setText(R.string.channel_mute_way_0);
            }
        }
    }

    /**
     * Remembers the clicked view for onItemClick, then loads the matching choice list into the
     * shared dialog. The channel-number icon opens the grid instead.
     */
    @Override
    public void onClick(View view) {
        editView = view;
        clearInputFocus();
        switch (view.getId()) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_power:
                datas.clear();
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.low_power));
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
            case R.id.tv_channel_mute_way:
                datas.clear();
                datas.add(getString(R.string.channel_mute_way_0));
                datas.add(getString(R.string.channel_mute_way_1));
                datas.add(getString(R.string.channel_mute_way_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Fifteen rows, labelled 1 to 15, map to stored signal codes 0 to 14.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_zone:
                datas.clear();
                // Ten zones, labelled 1 to 10; the row position becomes Variables.currChannelZone.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * Channel grid dialog with three columns. A cell's position is the channel within the current
     * zone.
     */
    private void setChannelChoice() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        (mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), gridLayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View inflate = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(inflate);
            }

            @Override
            public int getCount() {
                // One cell per Variables.channelCount, each offset by the current zone's base
                // index when selected.
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // A cell is checked when it is the selected channel, so position 4 in zone 2
                // matches index 204.
                if (Variables.currChannelNum == Variables.currChannelZone * each_zone_ch_num + position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a cell sets the global index and redraws the checks. It then
                        // shows the 1-based number, loads the record and closes the dialog.
                        Variables.currChannelNum = Variables.currChannelZone * each_zone_ch_num + position;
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
     * Holds the checkbox of one grid cell.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(@NonNull View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Each of the four switches gets its own instance, and the switch's view id picks which entry
     * of the flag byte byte15 changes. The other entries are kept.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            clearInputFocus();
            DataByteBean bytesData = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            // Splits the flag byte into entries; a null result leaves the byte unchanged. The new
            // state is read from the switch itself, and the entries are joined back with
            // MathUtil.binaryInt2Hex.
            int[] binaryInts04 = MathUtil.hex2BinaryInt(bytesData.getByte15());
            if (binaryInts04 == null) return;
            switch (view.getId()) {
                case R.id.sbtn_W_N_band:
                    binaryInts04[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout:
                    binaryInts04[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping:
                    binaryInts04[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add:
                    binaryInts04[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
            }
            bytesData.setByte15(MathUtil.binaryInt2Hex(binaryInts04, 2));
        }
    }
}

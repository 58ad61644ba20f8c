/*
 * Edits the settings of one radio channel: it shows the stored values in form fields and writes
 * each user change straight back into the shared channel data. Every channel owns two records in
 * Variables.channelDataMap, one at currChannelNum * 32 and one at currChannelNum * 32 + 0x10, and
 * each record holds sixteen byte fields as two-character hex strings. setChannelData reads both
 * records of the current channel into the views, and the text, dialog and switch listeners encode
 * each edit into those same byte fields. Variables.currChannelNum chooses the records, and it
 * changes only through the channel-number field or the channel picker dialog, both of which then
 * reload the form. Callers use isRightData to learn whether any field still shows a validation
 * error.
 */
package com.dorreren.kdhRadioRT.fragment.BT8000;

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
import androidx.recyclerview.widget.OrientationHelper;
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
 * Reads from and writes to the static Variables state directly, so every edit takes effect in the
 * shared data as the user types. No separate save step is needed.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
    /**
     * Holds the root view from the first inflation. onCreateView hands back this same view later,
     * so the init methods wire the widgets only once.
     */
    private View inflate;
    private EditText etChannelName;
    private IconEditClearView iecvChannelNum;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private IconEditClearView iecvFreqHopping;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnW_N_band;
    private SwitchButton sbtnFreqHopping;
    private TextView tvSignalCode;
    private TextView tvPTT_ID;
    private TextView tvPower;
    private TextView tvEncryption;
    private TextView tvScramble;
    /**
     * Grid dialog that lists every channel. Picking an entry makes it the current channel and
     * reloads the form.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    /**
     * The view clicked last. The shared list dialog checks its id to decide which setting the
     * chosen row belongs to, so onClick must store it before the dialog is used.
     */
    private View editView;
    /**
     * One list dialog is shared by all the pickers (mute, scramble, PTT ID, encryption, power and
     * signal code). onClick loads it with the right list each time.
     */
    private ListViewDialog mDialog;
    /**
     * Labels for the picker currently open. onClick refills it, and the dialog handler reads an
     * entry by the same position it writes into the byte, so the order of labels in onClick sets
     * the stored value.
     */
    private ArrayList<String> datas = new ArrayList<>();

    /**
     * Takes focus away from the input fields first, so that their focus-loss handling runs before
     * the error flags are read. Only the number, mute and frequency fields are checked. The name
     * and frequency-hopping fields are never checked.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !iecvChannelNum.isHasError() && !iecvReceiveMute.isHasError()
                && !iecvTransmitMute.isHasError() && !iecvReceiveFreq.isHasError()
                && !iecvTransmitFreq.isHasError();
    }

    /**
     * Clears focus from the frequency and mute inputs. The focus-loss handlers of the frequency
     * and mute fields pad those values through InterphoneUtil.isRepairZero. The channel-number and
     * hopping fields keep their focus.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only on the first call. initUI must run first because the other two
        // init methods use the fields it looks up. initDialog must run before initListener,
        // because the channel-number handler calls mChannelChoiceDialog.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_bt8000, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    /**
     * Wires a handler to each editable field. Each handler checks the text and encodes it into the
     * byte fields of the current channel. The receive and transmit versions differ only in the
     * bytes they write.
     */
    private void initListener() {
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The user types a 1-based channel number, and it is turned into the 0-based index
                // stored in Variables.currChannelNum. For example, "5" becomes index 4. Empty text
                // or 0 gets the error text and changes nothing.
                if (!TextUtils.isEmpty(s) && Integer.valueOf(s.toString()) > 0) {
                    Integer number = Integer.valueOf(s.toString()) - 1;
                    // Any index at or above Variables.channelCount is rejected. With 256 channels,
                    // "257" gives index 256, which fails this check, and the current channel stays
                    // as it was.
                    if (number < 0 || number > Variables.channelCount - 1) {
                        iecvChannelNum.setErrorInfo("1-256");
                        return;
                    }
                    // A valid number becomes the current channel. The picker dialog is refreshed
                    // so that its checked entry moves, and the form is filled again from the new
                    // channel's records.
                    Variables.currChannelNum = number;
                    iecvChannelNum.clearError();
                    mChannelChoiceDialog.notifyDatasChang();
                    setChannelData();
                } else {
                    iecvChannelNum.setErrorInfo("1-256");
                }
            }
        });
        // Shows the current channel as a 1-based number. For example, index 0 shows as "1".
        iecvChannelNum.setInputInfo((Variables.currChannelNum + 1) + "");

        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The name bytes are also rewritten here on the delete key. The text is read before
                // the key takes effect; the input filter then stores the name without the deleted
                // character.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String before = etChannelName.getText().toString();
                    final String beforeEncode = StringUtil.encode(before, "GBK");
                    // A name that encodes to more than 24 hex characters would not fit in the
                    // twelve name bytes, so nothing is written. Returning false lets the delete
                    // key go on to the text field as usual.
                    if (beforeEncode.length() > 24) return false;
                    Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(beforeEncode, "GBK"));
                    // The name is kept in the second record of the channel, bytes 04 to 15, two
                    // hex characters per byte. Bytes 00 to 03 of the same record hold the
                    // frequency-hopping value.
                    DataByteBean channelInfo1 = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 0x10);
                    channelInfo1.setByte04(beforeEncode.length() >= 2 ? beforeEncode.substring
                            (0, 2) : "ff");
                    channelInfo1.setByte05(beforeEncode.length() >= 4 ? beforeEncode
                            .substring(2,
                                    4) :
                            "ff");
                    channelInfo1.setByte06(beforeEncode.length() >= 6 ? beforeEncode
                            .substring(4,
                                    6) :
                            "ff");
                    channelInfo1.setByte07(beforeEncode.length() >= 8 ? beforeEncode
                            .substring(6,
                                    8) :
                            "ff");
                    channelInfo1.setByte08(beforeEncode.length() >= 10 ? beforeEncode
                            .substring(8,
                                    10) :
                            "ff");
                    channelInfo1.setByte09(beforeEncode.length() >= 12 ? beforeEncode
                            .substring(10,
                                    12) :
                            "ff");
                    channelInfo1.setByte10(beforeEncode.length() >= 14 ? beforeEncode
                            .substring(12,
                                    14) :
                            "ff");
                    channelInfo1.setByte11(beforeEncode.length() >= 16 ? beforeEncode
                            .substring(14,
                                    16) :
                            "ff");
                    channelInfo1.setByte12(beforeEncode.length() >= 18 ? beforeEncode
                            .substring(16,
                                    18) :
                            "ff");
                    channelInfo1.setByte13(beforeEncode.length() >= 20 ? beforeEncode
                            .substring(18,
                                    20) :
                            "ff");
                    channelInfo1.setByte14(beforeEncode.length() >= 22 ? beforeEncode
                            .substring(20,
                                    22) :
                            "ff");
                    channelInfo1.setByte15(beforeEncode.length() >= 24 ? beforeEncode
                            .substring(22,
                                    24) :
                            "ff");
                }
                return false;
            }
        });

        // Every insertion, replacement or deletion in the name passes through this filter.
        // Returning "" rejects the change, and returning null accepts the source text as typed.
        // Before it accepts, it writes the resulting name into Variables.channelNameList and the
        // name bytes.
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int
                    dstart, int dend) {
                String after = source.toString();
                String before = dest.toString();

                // Empty source text with an empty destination range means nothing is inserted or
                // replaced, so the filter does nothing. A deletion still goes on, because then
                // dstart is less than dend.
                if (TextUtils.isEmpty(after) && dstart == dend) return "";//没有增加字符
                // matches() must cover the whole source, so it succeeds only when the source is
                // exactly one character that is not an ASCII letter, an ASCII digit or a character
                // in the common CJK range. Such a single character is dropped.
                Pattern emoji = Pattern.compile("[^A-Za-z0-9\u4e00-\u9fa5]");
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.matches()) {
                    return "";
                }
                String encode = StringUtil.encode(before + after, "GBK");
                final String save;
                // Builds the text the field will hold after the edit: the part before dstart, then
                // the new text, then the part from dend on. For example, replacing "b" in "abc"
                // with "x" gives "axc". An edit at the end simply appends.
                if (dstart < before.length()) {
                    save = StringUtil.encode(before.substring(0, dstart) + after + before
                            .substring(dend, before.length()), "GBK");
                } else {
                    save = StringUtil.encode(before + after, "GBK");
                }

                // Names longer than 24 encoded hex characters, which is twelve bytes, are refused.
                // The field and the stored bytes then keep their old values.
                if (save.length() > 24) return "";
                //修改机内和显示
                Variables.channelNameList.set
                        (Variables.currChannelNum, StringUtil.decode
                                (save, "GBK"));
                //修改存储的数据
                DataByteBean channelInfo1 = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 0x10);
                // Each two characters of the encoded name fill one byte, and bytes with no
                // characters left become "ff". For example, an encoding of 6 characters fills
                // bytes 04 to 06 and sets bytes 07 to 15 to "ff".
                channelInfo1.setByte04(save.length() >= 2 ? save.substring(0, 2) : "ff");
                channelInfo1.setByte05(save.length() >= 4 ? save.substring(2, 4) : "ff");
                channelInfo1.setByte06(save.length() >= 6 ? save.substring(4, 6) : "ff");
                channelInfo1.setByte07(save.length() >= 8 ? save.substring(6, 8) : "ff");
                channelInfo1.setByte08(save.length() >= 10 ? save.substring(8, 10) : "ff");
                channelInfo1.setByte09(save.length() >= 12 ? save.substring(10, 12) : "ff");
                channelInfo1.setByte10(save.length() >= 14 ? save.substring(12, 14) : "ff");
                channelInfo1.setByte11(save.length() >= 16 ? save.substring(14, 16) : "ff");
                channelInfo1.setByte12(save.length() >= 18 ? save.substring(16, 18) : "ff");
                channelInfo1.setByte13(save.length() >= 20 ? save.substring(18, 20) : "ff");
                channelInfo1.setByte14(save.length() >= 22 ? save.substring(20, 22) : "ff");
                channelInfo1.setByte15(save.length() >= 24 ? save.substring(22, 24) : "ff");

                // null keeps the typed text unchanged, now that the bytes already hold the new
                // name.
                return null;
            }
        }});
        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);

        // The receive frequency is kept in bytes 00 to 03 of the channel's first record. The
        // transmit frequency uses bytes 04 to 07 of the same record.
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, or text holding only a dot, clears the error and marks the receive
                // frequency as unset. Only byte00 is set to "ff", and setChannelData checks that
                // byte when it decides to show a blank field.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 32 + 0x00).setByte00
                            ("ff");
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                // KDHMath parses the text as a double in MHz.
                Double f = KDHMath.DoubleValue(s);

                // A frequency is valid if it falls in either the UHF range or the VHF range. The
                // error text, though, fills in the VHF bounds only.
                if (!((f >= Variables.freqScopeUhfMin && f <= Variables.freqScopeUhfMax) ||
                        (f >= Variables.freqScopeVhfMin && f <= Variables.freqScopeVhfMax))) {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope),
                            Variables
                            .freqScopeVhfMin,
                            Variables
                            .freqScopeVhfMax));
                    return;
                }
                // Checks the step size: the value from InterphoneUtil.getDouble for the frequency
                // times 100000 must divide evenly by 5. The field's five decimal places count in
                // steps of 0.00001, so this checks the last steps taken.
                if (InterphoneUtil.getDouble(f * 100000) % 5 != 0) {
                    iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                // Zero-padding to three integer digits and five decimals gives exactly eight
                // digits once the dot is removed. For example, 438.5 becomes "438.50000" and then
                // "43850000". The US locale keeps the separator a dot, so removing it works
                // whatever the device language.
                DecimalFormat df = new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US));
                String str = df.format(f);
                str = str.replace(".", "");
                char[] cs = str.toCharArray();
                DataByteBean channelData = Variables.channelDataMap.get(Variables
                        .currChannelNum *
                        32 + 0x00);
                // Stores the eight digits as four two-digit pairs, lowest pair first. "43850000"
                // gives byte00 "00", byte01 "00", byte02 "85" and byte03 "43". setChannelData
                // joins them in the reverse order to rebuild "438.50000".
                channelData.setByte00(cs[6] + "" + cs[7]);
                channelData.setByte01(cs[4] + "" + cs[5]);
                channelData.setByte02(cs[2] + "" + cs[3]);
                channelData.setByte03(cs[0] + "" + cs[1]);
                // If the transmit frequency is still unset (byte04 starts with "ff") and the full
                // nine-character form "ddd.ddddd" has been typed, the same value is copied to the
                // transmit bytes and to the transmit field. Shorter input that is still being
                // typed never copies.
                if (channelData.getByte04().startsWith("ff") && s.length() == 9) {//初始为空时
                    channelData.setByte04(cs[6] + "" + cs[7]);
                    channelData.setByte05(cs[4] + "" + cs[5]);
                    channelData.setByte06(cs[2] + "" + cs[3]);
                    channelData.setByte07(cs[0] + "" + cs[1]);
                    StringBuilder sb = new StringBuilder(channelData.getByte07() + channelData
                            .getByte06
                                    () + channelData.getByte05() + channelData.getByte04());
                    // Rebuilds the display text from the transmit bytes in high-to-low order and
                    // puts the dot after three digits. "43","85","00","00" become "438.50000".
                    String temp = sb.insert(3, ".").toString();
                    iecvTransmitFreq.setInputInfo(temp);
                    iecvTransmitFreq.clearError();
                }
                iecvReceiveFreq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // When the receive field loses focus, both frequency fields go through
                    // isRepairZero with 5, the decimal count used by the frequency format. The
                    // transmit field may have just been filled from the receive value.
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
        // Checks input the same way as the receive handler, with the same range and step tests. A
        // valid value is written only to bytes 04 to 07, and nothing is copied the other way.
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
                                                        @Override
                                                        public void OnTextChanged(CharSequence s,
                                                                                  int start,
                                                                                  int
                                                                                          before, int count) {
                                                            if (TextUtils.isEmpty(s) || TextUtils
                                                                    .equals(".", s)) {
                                                                iecvTransmitFreq.clearError();
                                                                // Marks the transmit frequency as unset through
                                                                // byte04 only. setChannelData shows a blank transmit
                                                                // field whenever that byte is "ff".
                                                                Variables
                                                                        .channelDataMap.get(Variables
                                                                        .currChannelNum * 32 + 0x00)
                                                                        .setByte04("ff");
                                                            } else {
                                                                notEmpty(s.toString());
                                                            }
                                                        }

                                                        private void notEmpty(String s) {
                                                            Double f = KDHMath.DoubleValue(s);
                                                            if (!((f >= Variables
                                                                    .freqScopeUhfMin && f <=
                                                                    Variables
                                                                            .freqScopeUhfMax) ||
                                                                    (f >= Variables
                                                                            .freqScopeVhfMin &&
                                                                            f <= Variables
                                                                                    .freqScopeVhfMax))
                                                                    ) {
                                                                iecvTransmitFreq.setErrorInfo
                                                                        (String.format(getString(R
                                                                                        .string
                                                                                        .freq_scope),
                                                                                Variables
                                                                                        .freqScopeVhfMin,
                                                                                Variables
                                                                                        .freqScopeVhfMax));
                                                                return;
                                                            }
                                                            if (InterphoneUtil.getDouble(f * 100000) % 5 != 0) {
                                                                iecvTransmitFreq.setErrorInfo
                                                                        (getString(R
                                                                                .string
                                                                                .freq_diff_jjcc));
                                                                return;
                                                            }
                                                            DecimalFormat df = new DecimalFormat
                                                                    ("000.00000", new DecimalFormatSymbols(Locale.US));
                                                            String str = df.format(f);
                                                            str = str.replace(".", "");
                                                            char[] cs = str.toCharArray();
                                                            DataByteBean channelData =
                                                                    Variables.channelDataMap.get
                                                                            (Variables
                                                                                    .currChannelNum
                                                                                    * 32 + 0x00);
                                                            // Same pair layout as the receive bytes, lowest pair
                                                            // first. For 145.52500 ("14552500") this gives
                                                            // byte04 "00", byte05 "25", byte06 "55" and byte07
                                                            // "14".
                                                            channelData.setByte04(cs[6] + "" +
                                                                    cs
                                                                            [7]);
                                                            channelData.setByte05(cs[4] + "" +
                                                                    cs
                                                                            [5]);
                                                            channelData.setByte06(cs[2] + "" +
                                                                    cs
                                                                            [3]);
                                                            channelData.setByte07(cs[0] + "" +
                                                                    cs
                                                                            [1]);
                                                            iecvTransmitFreq.clearError();
                                                        }

                                                        @Override
                                                        public void onFocusChange(View v, boolean
                                                                hasFocus) {
                                                            if (!hasFocus) {
                                                                InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                                                            }
                                                        }
                                                    }
        );
        // The receive mute code is kept in bytes 08 and 09 of the first record. It is taken either
        // as a code from InterphoneUtil.getMuteList or as a number in the range
        // Constants.MUTE_SCOPE_MIN to MUTE_SCOPE_MAX.
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Fetches the record once, up front, because several branches below write to it.
                DataByteBean channelData = Variables.channelDataMap.get(Variables.currChannelNum *
                        32 + 0x00);
                if (!TextUtils.isEmpty(s)) {
                    // Text that is neither in the mute list nor starting with a digit is refused
                    // at once. So the later branches see only list entries or text starting with a
                    // digit.
                    if (!InterphoneUtil.getMuteList().contains(s.toString()) && !Character
                            .isDigit(s.charAt(0))) {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s
                            .toString
                                    ().endsWith("I"))) {
                        String dCodeValue = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            iecvReceiveMute.setInputInfo(dCodeValue);
                        }
                        iecvReceiveMute.clearError();
                        String value = InterphoneUtil.parseDecimalMute(dCodeValue);
                        channelData.setByte08(value.substring(0, 2));
                        channelData.setByte09(value.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        // Text that does not parse as a number counts as 0.0 and so faces the same
                        // range check. Text inside the range is encoded by parseDecimalMute into
                        // the two bytes.
                        Double muteValue = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (muteValue < Constants.MUTE_SCOPE_MIN || muteValue > Constants.MUTE_SCOPE_MAX) {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        iecvReceiveMute.clearError();
                        String value = InterphoneUtil.parseDecimalMute(s.toString());
                        channelData.setByte08(value.substring(0, 2));
                        channelData.setByte09(value.substring(2));
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvReceiveMute.clearError();
                        // "OFF" is stored as 0000 in both mute bytes.
                        channelData.setByte08("00");
                        channelData.setByte09("00");
                    } else {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    // Empty text is marked as an error but leaves the stored bytes unchanged.
                    // isRightData will then report the form as invalid until a value is entered.
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss, the mute text goes to isRepairZero with 1, the single decimal
                    // place the mute fields allow.
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }

            }
        });
        // Same checks and encoding as the receive mute. The transmit mute is written to bytes 10
        // and 11 instead.
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean channelData = Variables.channelDataMap.get(Variables.currChannelNum *
                        32 + 0x00);
                if (!TextUtils.isEmpty(s)) {
                    if (!InterphoneUtil.getMuteList().contains(s.toString()) && !Character
                            .isDigit(s.charAt(0))) {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    } else if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s
                            .toString
                                    ().endsWith("I"))) {
                        String dCodeValue = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            iecvTransmitMute.setInputInfo(dCodeValue);
                        }
                        iecvTransmitMute.clearError();
                        String value = InterphoneUtil.parseDecimalMute(dCodeValue);
                        channelData.setByte10(value.substring(0, 2));
                        channelData.setByte11(value.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double muteValue = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (muteValue < Constants.MUTE_SCOPE_MIN || muteValue > Constants.MUTE_SCOPE_MAX) {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        iecvTransmitMute.clearError();
                        String value = InterphoneUtil.parseDecimalMute(s.toString());
                        channelData.setByte10(value.substring(0, 2));
                        channelData.setByte11(value.substring(2));
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvTransmitMute.clearError();
                        channelData.setByte10("00");
                        channelData.setByte11("00");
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

        // The frequency-hopping value is kept in bytes 00 to 03 of the channel's second record.
        // Byte03 "a0" marks a value as present, and the other three bytes hold six decimal digits
        // in pairs.
        iecvFreqHopping.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean channelList1 =
                        Variables.channelDataMap.get(Variables.currChannelNum * 32 +
                        0x10);
                // All four bytes are reset to "ff" before the text is read. So empty text leaves
                // the hopping value cleared, and any later path overwrites all four.
                channelList1.setByte00("ff");
                channelList1.setByte01("ff");
                channelList1.setByte02("ff");
                channelList1.setByte03("ff");
                if (s.toString().equals("")) {
                    channelList1.setByte03("ff");
                    channelList1.setByte02("ff");
                    channelList1.setByte01("ff");
                    channelList1.setByte00("ff");
                    return;
                }
                String value;
                // Pads the digits on the left to six. "1234" becomes "001234". Text longer than
                // six keeps only its first six characters.
                switch (s.toString().length()) {
                    case 1:
                        value = "00000" + s.toString();
                        break;
                    case 2:
                        value = "0000" + s.toString();
                        break;
                    case 3:
                        value = "000" + s.toString();
                        break;
                    case 4:
                        value = "00" + s.toString();
                        break;
                    case 5:
                        value = "0" + s.toString();
                        break;
                    default:
                        value = s.toString().substring(0, 6);
                        break;
                }
                // Stores the value with the highest pair in byte02. "001234" gives byte02 "00",
                // byte01 "12" and byte00 "34". setChannelData reads it back in the same order when
                // byte03 is "a0" or "A0".
                channelList1.setByte03("a0");
                channelList1.setByte02(value.substring(0, 2));
                channelList1.setByte01(value.substring(2, 4));
                channelList1.setByte00(value.substring(4, 6));
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    /**
     * Builds the channel picker and the shared list dialog. The row handler reads editView to tell
     * which picker opened the dialog. It then writes the chosen position into the matching byte of
     * the current channel's first record.
     */
    private void initDialog() {
        setChannelChoice();
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean channelData = Variables.channelDataMap.get(Variables.currChannelNum *
                        32 + 0x00);
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute:
                        // A mute picked from the list is shown in the field and also encoded into
                        // bytes 08/09 (receive) or 10/11 (transmit). This matches what typing the
                        // same entry would store.
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String value1 = InterphoneUtil.parseDecimalMute(InterphoneUtil
                                .getMuteList().get
                                        (position));
                        channelData.setByte08(value1.substring(0, 2));
                        channelData.setByte09(value1.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute:
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String value2 = InterphoneUtil.parseDecimalMute(InterphoneUtil
                                .getMuteList().get
                                        (position));
                        channelData.setByte10(value2.substring(0, 2));
                        channelData.setByte11(value2.substring(2));
                        break;
                    case R.id.tv_scramble:
                        tvScramble.setText(datas.get(position));
                        // Byte14 is turned into an array of bits. Elements 4 to 7 hold scrambling,
                        // and position 1 (on) sets element 4. setChannelData reads this back as
                        // '1' in the first hex character of byte14. Any other position clears all
                        // four bits.
                        int[] s = MathUtil.hex2BinaryInt(channelData.getByte14());
                        if (s == null) return;
                        switch (position) {
                            case 1:
                                s[4] = 1;
                                s[5] = 0;
                                s[6] = 0;
                                s[7] = 0;
                                break;
                            case 0:
                            case 2:
                            default:
                                s[4] = 0;
                                s[5] = 0;
                                s[6] = 0;
                                s[7] = 0;
                                break;
                        }
                        // Only the scrambling bits were changed, so the power bits in elements 0
                        // to 3 of byte14 are written back as they were.
                        channelData.setByte14(MathUtil.binaryInt2Hex(s, 2));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        // The PTT ID list runs off, down, loosen, both, so positions 0 to 3 are
                        // stored. setChannelData reads "01", "02" and "03" as the last three and
                        // treats anything else as off.
                        channelData.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_encryption:
                        tvEncryption.setText(datas.get(position));
                        // Encryption uses elements 4 and 5 of byte15. DCP1 sets 4, DCP2 sets 5,
                        // DCP3 sets both, and off clears both, matching the decoding in
                        // setChannelData. Elements 0, 2, 3 and 6 of byte15 belong to the switches
                        // and are kept.
                        s = MathUtil.hex2BinaryInt(channelData.getByte15());
                        if (s == null) return;
                        switch (position) {
                            case 1:
                                s[4] = 1;
                                s[5] = 0;
                                break;
                            case 2:
                                s[4] = 0;
                                s[5] = 1;
                                break;
                            case 3:
                                s[4] = 1;
                                s[5] = 1;
                                break;
                            case 0:
                            default:
                                s[4] = 0;
                                s[5] = 0;
                                break;
                        }
                        channelData.setByte15(MathUtil.binaryInt2Hex(s, 2));
                        break;
                    case R.id.tv_power:
                        tvPower.setText(datas.get(position));
                        // Power uses elements 0 to 3 of byte14. High clears them, mid sets element
                        // 0 and low sets element 1. setChannelData reads these back as '0', '1'
                        // and '2' in the second hex character.
                        s = MathUtil.hex2BinaryInt(channelData.getByte14());
                        if (s == null) return;
                        switch (position) {
                            case 0:
                            default:
                                s[0] = 0;
                                s[1] = 0;
                                s[2] = 0;
                                s[3] = 0;
                                break;
                            case 1:
                                s[0] = 1;
                                s[1] = 0;
                                s[2] = 0;
                                s[3] = 0;
                                break;
                            case 2:
                                s[0] = 0;
                                s[1] = 1;
                                s[2] = 0;
                                s[3] = 0;
                                break;
                        }
                        channelData.setByte14(MathUtil.binaryInt2Hex(s, 2));
                        break;
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        // Signal code labels "1" to "15" are stored as positions 0 to 14.
                        // setChannelData adds 1 again when it displays the value.
                        channelData.setByte12(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Looks up every widget in the cached root view. It also sets input limits on the fields and
     * sends the picker and switch clicks to this fragment's handlers.
     */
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
        // The arguments (3, 5) match the three integer digits and five decimals of the frequency
        // format the handlers encode. The mute fields below use (3, 1).
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // Both mute fields suggest entries from the same mute list used for validation and for the
        // picker dialog.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil
                .getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil
                .getMuteList());

        // The channel-number icon, the mute icons and the picker labels all go to onClick, which
        // tells them apart by view id.
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        tvPower.setOnClickListener(this);
        tvEncryption.setOnClickListener(this);
        tvScramble.setOnClickListener(this);

        // Each switch gets its own listener instance. Which bit of byte15 a switch changes depends
        // only on the switch's view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Updates the channel-number field and the picker's checked entry from
     * Variables.currChannelNum for callers that changed it from outside.
     */
    public void refreshChannelNum() {
        iecvChannelNum.setInputInfo((Variables.currChannelNum + 1) + "");

        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * Fills every field from the current channel's two records. It decodes the formats the
     * listeners write: digit pairs for the frequencies, hex mute codes, and bit arrays for byte14
     * and byte15. Both the number field handler and the picker call it after switching channels.
     */
    public void setChannelData() {
        DataByteBean channelData = Variables.channelDataMap.get(Variables.currChannelNum * 32 +
                0x00);
        // The name is shown from the decoded name list, not rebuilt from the name bytes. The
        // filter keeps the two in step when it writes.
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));

        // Joins the receive pairs from byte03 down to byte00 and puts a dot after three digits.
        // For example, "43","85","00","00" give "438.50000".
        String temp = new StringBuilder(channelData.getByte03() + channelData.getByte02() +
                channelData.getByte01() + channelData.getByte00()).insert(3,
                ".").toString();
        String result = DeviceUtil.outOfRangeText(KDHMath.DoubleValue(temp));
        // The receive field is left blank only when DeviceUtil reports the value out of range (a
        // non-empty text) and byte00 is "ff". Otherwise the rebuilt text is shown as it is.
        if (!TextUtils.equals("", result) && TextUtils.equals("ff", channelData.getByte00())) {
            iecvReceiveFreq.setInputInfo("");
        } else {
            iecvReceiveFreq.setInputInfo(temp);
        }

        temp = new StringBuilder(channelData.getByte07() + channelData.getByte06() + channelData
                .getByte05() + channelData.getByte04())
                .insert
                        (3, ".").toString();
        result = DeviceUtil.outOfRangeText(KDHMath.DoubleValue(temp));
        // The transmit field shows its value only when it is in range and byte04 is not "ff". This
        // is a stricter test than the one used for receive above.
        if (TextUtils.equals("", result) && !TextUtils.equals("ff", channelData.getByte04())) {
            iecvTransmitFreq.setInputInfo(temp);
        } else {
            iecvTransmitFreq.setInputInfo("");
        }

        // parseHexMute turns the four stored hex characters back into the text the mute field
        // shows.
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(channelData.getByte08() +
                channelData
                .getByte09()));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(channelData.getByte10() +
                channelData.getByte11()));

        //信令
        if (Integer.parseInt(channelData.getByte12(), 16) <= 14) {
            // Byte12 holds the signal code as hex. 0 to 14 display as 1 to 15. For example, "0a"
            // is 10 and shows "11". Any larger value displays as 1.
            tvSignalCode.setText(Integer.parseInt(channelData.getByte12(), 16) + 1 + "");
        } else {
            tvSignalCode.setText(1 + "");
        }

        //        PTT ID
        if (channelData.getByte13().equals("01")) {
            // Only "01", "02" and "03" give a non-off label. Every other byte13 value, including
            // "ff", shows off.
            tvPTT_ID.setText(getString(R.string.down));
        } else if (channelData.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (channelData.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else {
            tvPTT_ID.setText(getString(R.string.off));
        }
        //功率
        if (channelData.getByte14().charAt(1) == '2') {
            // The second hex character of byte14 holds power: '2' means low, '1' means mid, and
            // any other value means high.
            tvPower.setText(getString(R.string.low_power));
        } else if (channelData.getByte14().charAt(1) == '1') {
            tvPower.setText(getString(R.string.mid_power));
        } else {
            tvPower.setText(getString(R.string.high_power));
        }
        //扰码
        if (channelData.getByte14().charAt(0) == '1') {
            // Scrambling shows on only when the first hex character of byte14 is '1'.
            tvScramble.setText(getString(R.string.on));
        } else {
            tvScramble.setText(getString(R.string.off));
        }
        // Byte15 holds the switches and encryption as elements of a bit array. If the byte cannot
        // be turned into one, these widgets keep their previous state.
        int[] s = MathUtil.hex2BinaryInt(channelData.getByte15());
        if (s != null) {
            sbtnW_N_band.setChecked(s[6] != 0);
            sbtnBusyLockout.setChecked(s[3] != 0);
            sbtnScanAdd.setChecked(s[2] != 0);
            sbtnFreqHopping.setChecked(s[0] != 0);
            if (s[5] == 0) {
                if (s[4] == 0) {
                    tvEncryption.setText(getString(R.string.off));
                } else {
                    tvEncryption.setText("DCP1");
                }
            } else {
                if (s[4] == 0) {
                    tvEncryption.setText("DCP2");
                } else {
                    tvEncryption.setText("DCP3");
                }
            }
        }
        //        跳频频率
        DataByteBean channelList1 = Variables.channelDataMap.get(Variables.currChannelNum * 32 +
                0x10);
        // Hopping text is shown only when byte03 carries the "a0" marker, in either case. The six
        // digits keep their leading zeros, so "00","12","34" display as "001234".
        if (TextUtils.equals("a0", channelList1.getByte03()) || TextUtils.equals("A0",
                channelList1.getByte03())) {
            String value = channelList1.getByte02() + channelList1.getByte01() + channelList1
                    .getByte00();
            if (TextUtils.equals("ffffff", value)) value = "";
            iecvFreqHopping.setInputInfo(value);
        } else {
            iecvFreqHopping.setInputInfo("");
        }
    }

    @Override
    public void onClick(View v) {
        // Records the clicked view for the shared dialog's row handler, then clears input focus so
        // that pending frequency and mute text gets its focus-loss handling.
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                // Both mute icons use the same list. The dialog handler uses the stored editView
                // to tell whether receive or transmit is being set.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_scramble:
                // datas is cleared and refilled for each picker. The order added here is the
                // position the dialog handler encodes, so reordering the entries would change the
                // values stored.
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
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
            case R.id.tv_encryption:
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add("DCP1");
                datas.add("DCP2");
                datas.add("DCP3");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power:
                datas.clear();
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.mid_power));
                datas.add(getString(R.string.low_power));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Offers signal codes 1 to 15, which the dialog handler stores as positions 0 to
                // 14.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * Builds a three-column vertical grid with one checkbox per channel, up to
     * Variables.channelCount.
     */
    private void setChannelChoice() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3,
                OrientationHelper.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString
                (R.string.channel_choice), gridLayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(view);
            }

            @Override
            public int getCount() {
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                // Labels each cell with its 1-based number and checks only the current channel. A
                // click makes that channel current, refreshes the grid and the number field,
                // reloads the form and closes the dialog.
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                if (Variables.currChannelNum == position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * Holds the checkbox of one cell in the channel picker.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Toggles one bit of byte15 in the current channel's first record for the switch that changed:
     * element 2 for scan add, element 3 for busy lockout, element 6 for wide/narrow band and
     * element 0 for hopping.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface
            .OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean checked) {
            clearInputFocus();
            DataByteBean channelList1 = Variables.channelDataMap.get(Variables.currChannelNum * 32
                    + 0x00);

            // byte15 is read fresh each time, and only one element changes. So encryption bits 4
            // and 5, and the other switches' bits, are written back unchanged.
            int[] s = MathUtil.hex2BinaryInt(channelList1.getByte15());
            if (s == null) return;
            switch (v.getId()) {
                case R.id.sbtn_scan_add:
                    s[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout:
                    s[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_W_N_band:
                    s[6] = (sbtnW_N_band.isChecked() ? 1 : 0);
                    break;
                case R.id.sbtn_freq_hopping:
                    s[0] = (sbtnFreqHopping.isChecked() ? 1 : 0);
                    break;
            }
            channelList1.setByte15(MathUtil.binaryInt2Hex(s, 2));
        }
    }
}

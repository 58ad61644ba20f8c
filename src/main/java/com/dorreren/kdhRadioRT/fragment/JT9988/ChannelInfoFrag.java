/*
 * Edits one radio channel's settings directly in the shared Variables.channelDataMap, where
 * channel n has a first record at key n*32 (frequencies, tones, signal code, PTT ID, power,
 * scramble and flag bits) and a second at n*32+16 (hopping value in bytes 00-03, GBK name in bytes
 * 04-15), each byte held as a two-character hex string. setChannelData decodes both records of
 * Variables.currChannelNum into the views. The text listeners, the shared list dialog and the
 * switch listener write each edit straight back into those records. Every handler looks up the
 * current channel's records at the moment it runs, so switching channels through the number field
 * or the channel grid redirects all later edits. isRightData lets callers read the validated
 * fields' error state.
 */
package com.dorreren.kdhRadioRT.fragment.JT9988;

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
 * Implements View.OnClickListener for the picker controls: one instance is registered on the
 * channel icon, both tone icons and the five option labels, and onClick tells them apart by view
 * id.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view, inflated once in onCreateView and returned again on later calls, so the listeners
     * and dialogs built against it stay attached.
     */
    private View inflate;
    /**
     * Text fields that check their own input in their listeners; all of them except
     * iecvFreqHopping are read by isRightData.
     */
    private IconEditClearView iecvChannelNum, iecvReceiveMute, iecvTransmitMute, iecvReceiveFreq, iecvTransmitFreq, iecvFreqHopping;
    private TextView tvPTT_ID, tvSignalCode, tvPower, tvEncryption, tvScramble;
    private EditText etChannelName;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnW_N_band;
    private SwitchButton sbtnFreqHopping;
    /**
     * List picker shared by both tone icons and the five option labels; what a picked row means
     * depends on editView.
     */
    private ListViewDialog mDialog;
    /**
     * The control last clicked in onClick; mDialog's onItemClick switches on its id to decide
     * which byte a chosen row is written to.
     */
    private View editView;
    /**
     * Channel grid picker, re-bound with notifyDatasChang whenever this fragment changes
     * currChannelNum.
     */
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    /**
     * Labels for whichever option picker onClick opened last; it is cleared and refilled each
     * time, and onItemClick reads the chosen row's text back from it, so row order must match the
     * positions onItemClick turns into byte values.
     */
    private ArrayList<String> datas = new ArrayList<>();

    /**
     * 显示的数据都需要校验数据是否正确
     */
    public boolean isRightData() {
        // Dropping focus lets the focused field's onFocusChange run InterphoneUtil.isRepairZero
        // first, so the error flags read below reflect the text after that pass.
        clearInputFocus();
        // The name field has no error state; its length and characters are limited by its
        // InputFilter instead.
        return !iecvChannelNum.isHasError() && !iecvReceiveMute.isHasError() && !iecvTransmitMute.isHasError()
                && !iecvReceiveFreq.isHasError() && !iecvTransmitFreq.isHasError();
    }

    /**
     * 清除频率和亚音输入框的焦点
     */
    private void clearInputFocus() {
        // Called before the validity check, before each picker opens and before each switch
        // change, so a half-typed frequency or tone is settled by its focus handler before
        // anything else reads or writes the channel.
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check keeps the first inflated view across onCreateView calls; without it a
        // second call would build new views and dialogs and attach every listener again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_jt9988, null);
            // Order matters: initUI binds the views, initDialog builds mChannelChoiceDialog, and
            // initListener needs both because its channel-number handler calls notifyDatasChang on
            // that dialog.
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    /**
     * Each field writes its value into the current channel's records as it is typed, and each
     * handler reads Variables.currChannelNum when it runs, so the same listeners serve whichever
     * channel is selected.
     */
    private void initListener() {
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or non-positive input is flagged and leaves the selected channel
                // unchanged: "0" shows the error, "5" goes on.
                if (TextUtils.isEmpty(s) || Integer.valueOf(s.toString()) <= 0) {
                    iecvChannelNum.setErrorInfo("1-256");
                    return;
                }
                // The field counts channels from 1 while Variables.currChannelNum is zero-based:
                // "5" becomes 4, whose records sit at keys 128 and 144.
                Integer integer = Integer.valueOf(s.toString()) - 1;
                // After the shift the upper bound is Variables.channelCount - 1; anything above is
                // flagged and the channel stays as it was.
                if (integer < 0 || integer > Variables.channelCount - 1) {
                    iecvChannelNum.setErrorInfo("1-256");
                    return;
                }
                Variables.currChannelNum = integer;
                iecvChannelNum.clearError();
                // The grid re-binds so its checked box follows the typed number, then
                // setChannelData reloads every field for the new channel.
                mChannelChoiceDialog.notifyDatasChang();
                setChannelData();
            }
        });
        // Set after the listener is attached so that, when setInputInfo passes this change to
        // OnTextChanged, the current channel's data is loaded through it.
        iecvChannelNum.setInputInfo((Variables.currChannelNum + 1) + "");
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String edit;
                // Deletions also pass through the InputFilter, which stores the resulting name; the
                // name bytes are synced here as well. The text read here is the text from before
                // the key is applied.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    edit = StringUtil.encode(etChannelName.getText().toString(), "GBK");
                    // Same 24-character cap as the filter; a longer encoding writes nothing here
                    // and the key still goes through.
                    if (edit.length() > 24) return false;
                    Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(edit, "GBK"));
                    // Key currChannelNum*32+16 is the channel's second record, whose bytes 04-15
                    // hold the name.
                    DataByteBean xxxx0000bean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                    // Name bytes fill byte04 to byte15, two characters per byte, and slots past
                    // the end of the encoding are set to "ff": a 4-character encoding fills byte04
                    // and byte05 and sets byte06 through byte15 to "ff".
                    xxxx0000bean.setByte04(edit.length() >= 2 ? edit.substring(0, 2) : "ff");
                    xxxx0000bean.setByte05(edit.length() >= 4 ? edit.substring(2, 4) : "ff");
                    xxxx0000bean.setByte06(edit.length() >= 6 ? edit.substring(4, 6) : "ff");
                    xxxx0000bean.setByte07(edit.length() >= 8 ? edit.substring(6, 8) : "ff");
                    xxxx0000bean.setByte08(edit.length() >= 10 ? edit.substring(8, 10) : "ff");
                    xxxx0000bean.setByte09(edit.length() >= 12 ? edit.substring(10, 12) : "ff");
                    xxxx0000bean.setByte10(edit.length() >= 14 ? edit.substring(12, 14) : "ff");
                    xxxx0000bean.setByte11(edit.length() >= 16 ? edit.substring(14, 16) : "ff");
                    xxxx0000bean.setByte12(edit.length() >= 18 ? edit.substring(16, 18) : "ff");
                    xxxx0000bean.setByte13(edit.length() >= 20 ? edit.substring(18, 20) : "ff");
                    xxxx0000bean.setByte14(edit.length() >= 22 ? edit.substring(20, 22) : "ff");
                    xxxx0000bean.setByte15(edit.length() >= 24 ? edit.substring(22, 24) : "ff");

                }
                // Returning false leaves the key unconsumed, so the deletion itself still reaches
                // the EditText.
                return false;
            }
        });
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String charSequence = source.toString();
                String spanned = dest.toString();
                // An empty source with dstart == dend inserts and removes nothing, so the edit
                // passes as an empty replacement with no write-back.
                if (TextUtils.isEmpty(charSequence) && dstart == dend) return "";
                if (!TextUtils.isEmpty(charSequence)) {
                    // The class matches one character outside ASCII letters, digits and the CJK
                    // range; since matches() tests the whole source, an insertion is refused only
                    // when it is exactly one such character.
                    Pattern pattern = Pattern.compile("[^A-Za-z0-9\u4e00-\u9fa5]");
                    Matcher matcher = pattern.matcher(source);
                    if (matcher.matches())
                        return "";
                }
                StringUtil.encode(spanned + charSequence, "GBK");
                String edit = "";
                // Builds the text as it will read after the edit: dest[dstart, dend) is swapped
                // for the source, or the source is appended when the edit starts at the end.
                // Example: dest "ABC", dstart 1, dend 2, source "X" gives "AXC".
                if (dstart < spanned.length()) {
                    edit = StringUtil.encode(spanned.substring(0, dstart) + charSequence + spanned.substring(dend, spanned.length()), "GBK");
                } else {
                    edit = StringUtil.encode(spanned + charSequence, "GBK");
                }
                // Returning "" drops the insertion when the encoding would pass 24 characters, the
                // twelve bytes that byte04 to byte15 can hold.
                if (edit.length() > 24) return "";
                // The decoded name is stored as the edit is accepted, so channelNameList and the
                // name bytes stay in step with what the field will show.
                Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(edit, "GBK"));
                DataByteBean xxxx0000bean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                xxxx0000bean.setByte04(edit.length() >= 2 ? edit.substring(0, 2) : "ff");
                xxxx0000bean.setByte05(edit.length() >= 4 ? edit.substring(2, 4) : "ff");
                xxxx0000bean.setByte06(edit.length() >= 6 ? edit.substring(4, 6) : "ff");
                xxxx0000bean.setByte07(edit.length() >= 8 ? edit.substring(6, 8) : "ff");
                xxxx0000bean.setByte08(edit.length() >= 10 ? edit.substring(8, 10) : "ff");
                xxxx0000bean.setByte09(edit.length() >= 12 ? edit.substring(10, 12) : "ff");
                xxxx0000bean.setByte10(edit.length() >= 14 ? edit.substring(12, 14) : "ff");
                xxxx0000bean.setByte11(edit.length() >= 16 ? edit.substring(14, 16) : "ff");
                xxxx0000bean.setByte12(edit.length() >= 18 ? edit.substring(16, 18) : "ff");
                xxxx0000bean.setByte13(edit.length() >= 20 ? edit.substring(18, 20) : "ff");
                xxxx0000bean.setByte14(edit.length() >= 22 ? edit.substring(20, 22) : "ff");
                xxxx0000bean.setByte15(edit.length() >= 24 ? edit.substring(22, 24) : "ff");
                // null tells the EditText to keep the source as typed.
                return null;
            }
        }});

        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." is not an error: byte00 becomes "ff" while bytes
                // 01-03 keep their old values, and setChannelData blanks the field on reload when
                // that "ff" makes the rebuilt value fall outside the device range.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte00("ff");
                    return;
                }
                notEmpty(s.toString());
            }

            private void notEmpty(String string) {
                // The value must fall inside either the UHF or the VHF window from Variables; the
                // message shown is formatted with the VHF bounds.
                Double aDouble = KDHMath.DoubleValue(string);
                if (!(aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax
                        || aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax)) {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // Step check on the value scaled to units of 0.00001: 145.12500 gives 14512500, a
                // multiple of 5, and passes; 145.12501 gives 14512501 and is flagged.
                if (InterphoneUtil.getDouble(aDouble * 100000) % 5 != 0) {
                    iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                // Locale.US keeps the decimal separator as ".", so the replace below removes it
                // and, for values under 1000, exactly eight digits remain at fixed positions; a
                // comma separator would survive and shift every index.
                String format = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble);
                char[] charArray = format.replace(".", "").toCharArray();
                DataByteBean data2B = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                // Digits are stored two per byte with the lowest pair first: 145.12500 becomes
                // "14512500", giving byte00 "00", byte01 "25", byte02 "51" and byte03 "14".
                data2B.setByte00("" + charArray[6] + charArray[7]);
                data2B.setByte01("" + charArray[4] + charArray[5]);
                data2B.setByte02("" + charArray[2] + charArray[3]);
                data2B.setByte03("" + charArray[0] + charArray[1]);
                // Transmit is copied from receive only while its byte04 still begins with "ff" and
                // the typed text is complete at nine characters, such as "145.12500"; partial
                // input like "145.1" copies nothing.
                if (data2B.getByte04().startsWith("ff") && string.length() == 9) {
                    data2B.setByte04("" + charArray[6] + charArray[7]);
                    data2B.setByte05("" + charArray[4] + charArray[5]);
                    data2B.setByte06("" + charArray[2] + charArray[3]);
                    data2B.setByte07("" + charArray[0] + charArray[1]);
                    // Rebuilds the display text the way setChannelData does, highest byte first
                    // with a dot after three digits.
                    StringBuilder builder = new StringBuilder(data2B.getByte07() + data2B.getByte06()
                            + data2B.getByte05() + data2B.getByte04());
                    builder.insert(3, ".");
                    iecvTransmitFreq.setInputInfo(builder.toString());
                    iecvTransmitFreq.clearError();
                }
                iecvReceiveFreq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Both frequency fields get isRepairZero with 5 here; transmit is included
                    // because the receive handler may have filled it.
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing transmit marks it unset through byte04 alone, and that "ff" also lets
                // the receive handler copy its next complete value across.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvTransmitFreq.clearError();
                    Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte04("ff");
                    return;
                }
                notEmpty(s.toString());
            }

            private void notEmpty(String string) {
                Double aDouble = KDHMath.DoubleValue(string);
                if (!(aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax
                        || aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax)) {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                if (InterphoneUtil.getDouble(aDouble * 100000) % 5 != 0) {
                    iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                String format = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble);
                char[] charArray = format.replace(".", "").toCharArray();
                DataByteBean data2B = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                // Same layout as receive, shifted to bytes 04-07: 433.12500 gives byte04 "00",
                // byte05 "25", byte06 "31" and byte07 "43".
                data2B.setByte04("" + charArray[6] + charArray[7]);
                data2B.setByte05("" + charArray[4] + charArray[5]);
                data2B.setByte06("" + charArray[2] + charArray[3]);
                data2B.setByte07("" + charArray[0] + charArray[1]);
                iecvTransmitFreq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
            }
        });

        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Receive tone goes in bytes 08-09 of the first record; the transmit handler below
                // applies the same rules to bytes 10-11.
                DataByteBean data2B = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (TextUtils.isEmpty(s)) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                } else {
                    // Text that starts with a letter must be an exact entry of
                    // InterphoneUtil.getMuteList(); text that starts with a digit goes on to the
                    // numeric range check.
                    if (!InterphoneUtil.getMuteList().contains(s.toString()) && !Character.isDigit(s.charAt(0))) {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                }
                // Entries starting with "D" and ending in "N" or "I" go through matchSimulateMute;
                // the parseDecimalMute result is split with its first two characters in byte08 and
                // the rest in byte09.
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String matchSimulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString()))
                        iecvReceiveMute.setInputInfo(matchSimulateMute);
                    iecvReceiveMute.clearError();
                    String parseDecimalMute = InterphoneUtil.parseDecimalMute(matchSimulateMute);
                    data2B.setByte08(parseDecimalMute.substring(0, 2));
                    data2B.setByte09(parseDecimalMute.substring(2));
                    return;
                } else if (Character.isDigit(s.charAt(0))) {
                    Double aDouble;
                    try {
                        // Double.valueOf can still fail on digit-led text such as "1.2.3", which
                        // is reported with the same out-of-scope message.
                        aDouble = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                    // Values from Constants.MUTE_SCOPE_MIN to MUTE_SCOPE_MAX inclusive are stored,
                    // split across byte08 and byte09 as above; anything else only sets the error.
                    if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                        iecvReceiveMute.clearError();
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        data2B.setByte08(parseDecimalMute.substring(0, 2));
                        data2B.setByte09(parseDecimalMute.substring(2));
                    } else
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    // The one other accepted word is "OFF", stored as "00" in both bytes;
                    // setChannelData passes the bytes to parseHexMute to get text back.
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvReceiveMute.clearError();
                        data2B.setByte08("00");
                        data2B.setByte09("00");
                    } else
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus runs isRepairZero with one decimal, the same count given to
                // setReservedDecimal for the tone fields in initUI.
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
            }
        });
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Same checks as the receive tone; only the target bytes differ, byte10 and
                // byte11.
                DataByteBean data2B = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (TextUtils.isEmpty(s)) {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                } else {
                    if (!InterphoneUtil.getMuteList().contains(s.toString()) && !Character.isDigit(s.charAt(0))) {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        return;
                    }
                }
                if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                    String matchSimulateMute = InterphoneUtil.matchSimulateMute(s.toString());
                    if (!InterphoneUtil.getMuteList().contains(s.toString()))
                        iecvTransmitMute.setInputInfo(matchSimulateMute);
                    iecvTransmitMute.clearError();
                    String parseDecimalMute = InterphoneUtil.parseDecimalMute(matchSimulateMute);
                    data2B.setByte10(parseDecimalMute.substring(0, 2));
                    data2B.setByte11(parseDecimalMute.substring(2));
                    return;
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
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(s.toString());
                        data2B.setByte10(parseDecimalMute.substring(0, 2));
                        data2B.setByte11(parseDecimalMute.substring(2));
                    } else
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                } else {
                    if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvTransmitMute.clearError();
                        data2B.setByte10("00");
                        data2B.setByte11("00");
                    } else
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
            }
        });

        iecvFreqHopping.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Bytes 00-03 of the second record are reset to "ff" before every edit, so an
                // empty field leaves the channel with no hopping value.
                DataByteBean data = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                data.setByte00("ff");
                data.setByte01("ff");
                data.setByte02("ff");
                data.setByte03("ff");
                if (s.toString().equals("")) {
                    data.setByte03("ff");
                    data.setByte02("ff");
                    data.setByte01("ff");
                    data.setByte00("ff");
                    return;
                }
                String substring = "";
                // The text is left-padded with zeros to six characters or cut to its first six:
                // "1234" becomes "001234" and "12345678" becomes "123456".
                switch (s.toString().length()) {
                    case 1:
                        substring = "00000" + s.toString();
                        break;
                    case 2:
                        substring = "0000" + s.toString();
                        break;
                    case 3:
                        substring = "000" + s.toString();
                        break;
                    case 4:
                        substring = "00" + s.toString();
                        break;
                    case 5:
                        substring = "0" + s.toString();
                        break;
                    default:
                        substring = s.toString().substring(0, 6);
                        break;
                }
                // byte03 "a0" marks the value as set, which setChannelData checks before showing
                // it; the six characters go in as three pairs with the last pair in byte00, so
                // "001234" stores byte02 "00", byte01 "12" and byte00 "34".
                data.setByte03("a0");
                data.setByte02(substring.substring(0, 2));
                data.setByte01(substring.substring(2, 4));
                data.setByte00(substring.substring(4, 6));
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Builds both pickers; mDialog serves every list-based option and writes into the current
     * channel's first record according to editView.
     */
    private void initDialog() {
        setChannelChoice();
        // Created with an empty title; onClick supplies the rows for each control.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looked up when a row is picked, so the choice lands on whichever channel is
                // current at that moment.
                DataByteBean data2B = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute:
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String parseDecimalMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        data2B.setByte08(parseDecimalMute.substring(0, 2));
                        data2B.setByte09(parseDecimalMute.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute:
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String parseDecimalMuteReceive = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        data2B.setByte10(parseDecimalMuteReceive.substring(0, 2));
                        data2B.setByte11(parseDecimalMuteReceive.substring(2));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        // PTT ID rows are off, down, loosen and both, so row index 0-3 goes
                        // through MathUtil.decimal2Hex into byte13; setChannelData maps "01", "02"
                        // and "03" back to those labels and anything else to off.
                        data2B.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_encryption:
                        tvEncryption.setText(datas.get(position));
                        // Encryption changes only element 0 of byte15's bit array; the other flags
                        // in byte15, set by the switch listener, are written back as they were.
                        int[] binaryEncryption = MathUtil.hex2BinaryInt(data2B.getByte15());
                        // The label has already been changed at this point; a null array returns
                        // without writing byte15.
                        if (binaryEncryption == null) return;
                        switch (position) {
                            case 1://开
                                binaryEncryption[0] = 1;
                                break;
                            default:
                                binaryEncryption[0] = 0;
                                break;
                        }
                        // binaryInt2Hex with 2 turns the array back into the two-character byte
                        // string the record holds.
                        data2B.setByte15(MathUtil.binaryInt2Hex(binaryEncryption, 2));
                        break;
                    case R.id.tv_power:
                        tvPower.setText(datas.get(position));
                        // Power uses elements 0-3 of byte14: row 1 sets element 0, row 2 sets
                        // element 1, and row 0 or any other row clears all four. setChannelData
                        // reads power from byte14's second hex character, '1' as mid and '2' as
                        // low.
                        int[] binaryPower = MathUtil.hex2BinaryInt((data2B.getByte14()));
                        if (binaryPower == null) return;
                        switch (position) {
                            case 0://大功率
                            default:
                                binaryPower[0] = 0;
                                binaryPower[1] = 0;
                                binaryPower[2] = 0;
                                binaryPower[3] = 0;
                                break;
                            case 1://中功率
                                binaryPower[0] = 1;
                                binaryPower[1] = 0;
                                binaryPower[2] = 0;
                                binaryPower[3] = 0;
                                break;
                            case 2://小功率
                                binaryPower[0] = 0;
                                binaryPower[1] = 1;
                                binaryPower[2] = 0;
                                binaryPower[3] = 0;
                                break;
                        }
                        data2B.setByte14(MathUtil.binaryInt2Hex(binaryPower, 2));
                        break;
                    case R.id.tv_scramble:
                        tvScramble.setText(datas.get(position));
                        // Scramble shares byte14 with power but uses elements 4-7, so picking one
                        // leaves the other as it was. Rows 1-8 set those elements to the row
                        // number in binary, element 4 lowest (row 5 gives 1,0,1,0), and
                        // setChannelData reads byte14's first hex character as that number.
                        int[] binaryScramble = MathUtil.hex2BinaryInt(data2B.getByte14());
                        if (binaryScramble == null) return;
                        switch (position) {
                            case 0://关
                                binaryScramble[4] = 0;
                                binaryScramble[5] = 0;
                                binaryScramble[6] = 0;
                                binaryScramble[7] = 0;
                                break;
                            case 1://加密1
                                binaryScramble[4] = 1;
                                binaryScramble[5] = 0;
                                binaryScramble[6] = 0;
                                binaryScramble[7] = 0;
                                break;
                            case 2://加密2
                                binaryScramble[4] = 0;
                                binaryScramble[5] = 1;
                                binaryScramble[6] = 0;
                                binaryScramble[7] = 0;
                                break;
                            case 3://加密3
                                binaryScramble[4] = 1;
                                binaryScramble[5] = 1;
                                binaryScramble[6] = 0;
                                binaryScramble[7] = 0;
                                break;
                            case 4://加密4
                                binaryScramble[4] = 0;
                                binaryScramble[5] = 0;
                                binaryScramble[6] = 1;
                                binaryScramble[7] = 0;
                                break;
                            case 5://加密5
                                binaryScramble[4] = 1;
                                binaryScramble[5] = 0;
                                binaryScramble[6] = 1;
                                binaryScramble[7] = 0;
                                break;
                            case 6://加密6
                                binaryScramble[4] = 0;
                                binaryScramble[5] = 1;
                                binaryScramble[6] = 1;
                                binaryScramble[7] = 0;
                                break;
                            case 7://加密7
                                binaryScramble[4] = 1;
                                binaryScramble[5] = 1;
                                binaryScramble[6] = 1;
                                binaryScramble[7] = 0;
                                break;
                            case 8://加密8
                                binaryScramble[4] = 0;
                                binaryScramble[5] = 0;
                                binaryScramble[6] = 0;
                                binaryScramble[7] = 1;
                                break;
                            default:
                                binaryScramble[4] = 0;
                                binaryScramble[5] = 0;
                                binaryScramble[6] = 0;
                                binaryScramble[7] = 0;
                                break;
                        }
                        data2B.setByte14(MathUtil.binaryInt2Hex(binaryScramble, 2));
                        break;
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        // Signal-code rows are "1" to "15", so row index 0-14 is stored and
                        // setChannelData shows byte12 plus one.
                        data2B.setByte12(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    /**
     * Binds the views, sets input limits and registers the click and switch listeners; must run
     * before initDialog and initListener, which use these fields.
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

        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // Tone fields offer InterphoneUtil.getMuteList() as suggestions, the same list their text
        // handlers accept as words.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // The channel icon and both tone icons are only registered here, with no field kept;
        // onClick tells them apart by id.
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        tvPower.setOnClickListener(this);
        tvEncryption.setOnClickListener(this);
        tvScramble.setOnClickListener(this);
        // Each switch gets its own listener instance; all of them edit byte15 of the current
        // channel and branch on the view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * For callers that change Variables.currChannelNum elsewhere: updates the number field and
     * re-checks the grid boxes. It does not call setChannelData itself; the fields reload only if
     * setInputInfo passes the change to the number field's listener.
     */
    public void refreshChannelNum() {
        iecvChannelNum.setInputInfo((Variables.currChannelNum + 1) + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * The read side of the byte layout the listeners write, so any change to a byte position there
     * must be made here too.
     */
    public void setChannelData() {
        DataByteBean channelFreqRecord = Variables.channelDataMap.get(Variables.currChannelNum * 32);
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));
        // Bytes are read highest first with a dot after three digits: byte03 "14", byte02 "51",
        // byte01 "25", byte00 "00" give "145.12500".
        StringBuilder builder = new StringBuilder(channelFreqRecord.getByte03() + channelFreqRecord.getByte02() + channelFreqRecord.getByte01() + channelFreqRecord.getByte00());
        builder.insert(3, ".");
        String freqRange = DeviceUtil.outOfRangeText(KDHMath.DoubleValue(builder.toString()));
        // The receive field is blanked only when byte00 is "ff" and outOfRangeText returns a
        // non-empty result.
        if (TextUtils.equals("", freqRange) || !TextUtils.equals("ff", channelFreqRecord.getByte00())) {
            iecvReceiveFreq.setInputInfo(builder.toString());
        } else
            iecvReceiveFreq.setInputInfo("");
        builder = new StringBuilder(channelFreqRecord.getByte07() + channelFreqRecord.getByte06() + channelFreqRecord.getByte05() + channelFreqRecord.getByte04());
        builder.insert(3, ".");
        freqRange = DeviceUtil.outOfRangeText(KDHMath.DoubleValue(builder.toString()));
        // The transmit logic is the reverse of receive: the field is blanked when outOfRangeText
        // returns a non-empty result or byte04 is "ff".
        if (!TextUtils.equals("", freqRange) || TextUtils.equals("ff", channelFreqRecord.getByte04())) {
            iecvTransmitFreq.setInputInfo("");
        } else
            iecvTransmitFreq.setInputInfo(builder.toString());
        // Tone bytes are joined as byte08+byte09 and byte10+byte11 and turned into display text by
        // InterphoneUtil.parseHexMute.
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(channelFreqRecord.getByte08() + channelFreqRecord.getByte09()));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(channelFreqRecord.getByte10() + channelFreqRecord.getByte11()));
        //信令
        if (Integer.parseInt(channelFreqRecord.getByte12(), 16) <= 14)
            tvSignalCode.setText(String.valueOf(Integer.parseInt(channelFreqRecord.getByte12(), 16) + 1));
        else tvSignalCode.setText(String.valueOf(1));
        //PTT ID
        if (channelFreqRecord.getByte13().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (channelFreqRecord.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (channelFreqRecord.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else
            tvPTT_ID.setText(getString(R.string.off));
        //功率 扰码
        if (channelFreqRecord.getByte14().charAt(1) == '2') {
            // Power comes from byte14's second hex character: '2' is low, '1' is mid, and anything
            // else, "0" included, shows high.
            tvPower.setText(getString(R.string.low_power));
        } else if (channelFreqRecord.getByte14().charAt(1) == '1') {
            tvPower.setText(getString(R.string.mid_power));
        } else
            tvPower.setText(getString(R.string.high_power));

        // byte14's first hex character is the scramble number: 1-8 show as scramble N, while 0 or
        // a letter such as 'a' (numeric value 10) shows off. Example: byte14 "51" shows scramble 5
        // with mid power.
        int decimal = Character.getNumericValue(channelFreqRecord.getByte14().charAt(0));
        if (decimal >= 1 && decimal <= 8) {
            tvScramble.setText(getString(R.string.scramble) + String.valueOf(decimal));
        } else
            tvScramble.setText(getString(R.string.off));
        // byte15 is read as a bit array with element 6 as wide/narrow, 3 as busy lockout, 2 as
        // scan add, 4 as hopping and 0 as encryption, the same positions the switch listener and
        // the encryption picker write; a null array leaves those views unchanged.
        int[] binarys = MathUtil.hex2BinaryInt(channelFreqRecord.getByte15());
        if (binarys != null) {
            //W/N模式
            sbtnW_N_band.setChecked(binarys[6] != 0);
            //忙锁
            sbtnBusyLockout.setChecked(binarys[3] != 0);
            //增加扫描表
            sbtnScanAdd.setChecked(binarys[2] != 0);
            //跳频
            sbtnFreqHopping.setChecked(binarys[4] == 0 ? false : true);
            //加密
            if (binarys[0] == 0) tvEncryption.setText(getString(R.string.off));
            else tvEncryption.setText(getString(R.string.on));
        }
        // Hopping is shown only when byte03 of the second record is the "a0" marker in either
        // case, then as byte02+byte01+byte00 unless all three are "ff"; a stored "001234" shows
        // with its padding.
        DataByteBean data01 = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
        if (TextUtils.equals("a0", data01.getByte03()) || TextUtils.equals("A0", data01.getByte03())) {
            String hexNum = data01.getByte02() + data01.getByte01() + data01.getByte00();
            iecvFreqHopping.setInputInfo(TextUtils.equals("ffffff", hexNum) ? "" : hexNum);
        } else
            iecvFreqHopping.setInputInfo("");
    }

    /**
     * Records the clicked control in editView and, for list options, refills datas in the row
     * order onItemClick maps to stored values.
     */
    @Override
    public void onClick(View v) {
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num:
                // The channel grid is its own dialog; a pick there sets the channel directly and
                // never reaches onItemClick.
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_transmit_mute:
            case R.id.iv_edit_receive_mute:
                // Tone rows come straight from getMuteList(), and onItemClick indexes that same
                // list, so datas is left as it was.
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
            case R.id.tv_encryption:
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.on));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power:
                datas.clear();
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.mid_power));
                datas.add(getString(R.string.low_power));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scramble:
                datas.clear();
                datas.add(getString(R.string.off));
                // Row 0 is off and rows 1-8 are scramble 1 to scramble 8, matching the cases in
                // onItemClick.
                for (int i = 0; i < 8; i++) {
                    datas.add(getString(R.string.scramble) + String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Fifteen rows, "1" to "15", the most that setChannelData shows from byte12.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * Builds the three-column channel grid with one cell per Variables.channelCount; initDialog
     * calls it before initListener's channel-number handler needs the dialog.
     */
    private void setChannelChoice() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        (mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), layoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View item = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(item);
            }

            @Override
            public int getCount() {
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                // Labels count from 1, and only the current channel's box is checked;
                // notifyDatasChang re-binds the cells to move the check.
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                if (Variables.currChannelNum == position)
                    holder.cbInterphoneChannel.setChecked(true);
                else
                    holder.cbInterphoneChannel.setChecked(false);
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A pick updates currChannelNum, the grid, the number field and every
                        // setting field, then closes the dialog.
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


    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Each switch sets one element of byte15's bit array for the current channel and writes the
     * whole byte back with binaryInt2Hex(..., 2).
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            // Settles any focused frequency or tone field before byte15 changes.
            clearInputFocus();
            DataByteBean channelFreqRecord = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            int[] clicks = MathUtil.hex2BinaryInt(channelFreqRecord.getByte15());
            // A null array leaves byte15 unchanged, so the new switch state is not stored.
            if (clicks == null) return;
            switch (v.getId()) {
                case R.id.sbtn_W_N_band:
                    clicks[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping:
                    // Switching hopping also clears element 5; element 4 carries the switch state
                    // that setChannelData reads back.
                    clicks[5] = 0;
                    clicks[4] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add:
                    clicks[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout:
                    clicks[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
            }
            channelFreqRecord.setByte15(MathUtil.binaryInt2Hex(clicks, 2));
        }
    }
}

/*
 * Shows and edits the settings of one radio channel, writing every change straight into the shared
 * static channel tables that other code reads. Each channel owns two 16-byte rows in
 * channelDataMap. The row at key 32*n holds the frequencies, tones, signal code, PTT ID, power and
 * a bit-flag byte; the row at key 32*n+16 holds the GBK-encoded name. currChannelNum and
 * currChannelZone choose which rows are shown, and setChannelData must run after either one
 * changes so the widgets match the data. Text listeners, pick-list dialogs and switches each
 * validate their input and then write their own byte fields. onClick records which view was tapped
 * so that one shared list dialog knows which field to update.
 */
package com.dorreren.kdhRadioRT.fragment.BFAR152PRO;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.dialog.RecycleViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.StringUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.bean.Constants;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.libinterphone.DeviceUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import static com.lib.vinson.util.MathUtil.binaryInt2Hex;
import static com.lib.vinson.util.MathUtil.decimal2Hex;
import static com.lib.vinson.util.MathUtil.hex2BinaryInt;
import static com.dorreren.kdhRadioRT.bean.Variables.channelCount;
import static com.dorreren.kdhRadioRT.bean.Variables.channelDataMap;
import static com.dorreren.kdhRadioRT.bean.Variables.channelNameList;
import static com.dorreren.kdhRadioRT.bean.Variables.currChannelNum;
import static com.dorreren.kdhRadioRT.bean.Variables.currChannelZone;
import static com.dorreren.kdhRadioRT.libinterphone.DeviceUtil.outOfRangeText;

/**
 * Fragment for one channel of the BFAR152PRO layout; all channel data lives in the static
 * Variables tables, so the fragment itself keeps only widgets, the list shown in the pick dialog
 * and the view that opened it.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
    private View inflate;
    private TextView tvZone;
    private IconEditClearView iecvChannelNum;
    private EditText etChannelName;
    private IconEditClearView iecvReceiveMute, iecvTransmitMute, iecvReceiveFreq, iecvTransmitFreq;
    private TextView tvSignalCode, tvPTT_ID, tvPower, tvMuteWay;
    private SwitchButton sbtnW_N_band, sbtnBusyLockout, sbtnScanAdd, sbtnFreqHopping;
    /**
     * Reused backing list for the shared pick dialog; onClick refills it before each use, and
     * onItemClick reads datas.get(i), so its order must match the byte values that are written.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * Channels per zone; the global channel index is zone*100 + position within the zone, for
     * example zone index 2, channel 5 → 2*100 + 4 = 204.
     */
    private int each_zone_ch_num = 100;
    /**
     * View that opened mDialog last; onItemClick switches on its id to decide which byte field the
     * chosen row updates.
     */
    private View editView;

    /**
     * Returns true only when none of the five validated fields shows an error. Focus is cleared
     * first, so any end-of-editing handling in the focus listeners runs before the error flags are
     * read.
     */
    public boolean isRightData() {
        clearInputFocus();
        if (iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError() || iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError())
            return false;
        return true;
    }

    /**
     * Drops focus from the four frequency and tone inputs so their onFocusChange handlers run with
     * hasFocus false; called before dialogs, switch changes and validation.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once and then reused, so listeners are never
        // registered twice when the fragment's view is created again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_channel_bfuv20, null);
            // initDialog must run before initListener, because the channel-number listener calls
            // mChannelChoiceDialog.notifyDatasChang and would hit a null dialog otherwise.
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    private void initListener() {
        /**iecvChannelNum 监听器*/
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input or a value of zero or less is rejected before parsing into the range
                // check below; the error text is fixed at "1-100" even though the upper limit used
                // below is channelCount.
                if (TextUtils.isEmpty(s) || Integer.valueOf(s.toString()) <= 0) {
                    iecvChannelNum.setErrorInfo("1-100");
                    return;
                }
                Integer num = Integer.valueOf(s.toString());
                if (num >= 1 && num <= channelCount) {
                    // Converts the 1-based number within the current zone into the global index,
                    // e.g. zone index 1 and input 7 → 100 + 7 - 1 = 106, then reloads every widget
                    // for that channel.
                    currChannelNum = currChannelZone * ChannelInfoFrag.this.each_zone_ch_num + num - 1;
                    iecvChannelNum.clearError();
                    mChannelChoiceDialog.notifyDatasChang();
                    setChannelData();
                } else {
                    iecvChannelNum.setErrorInfo("1-100");
                }
            }
        });

        /**赋值*/
        tvZone.setText(String.valueOf(currChannelZone + 1));
        // Shows the position within the zone, 1-based: global index 106 → 106 % 100 + 1 = 7.
        iecvChannelNum.setInputInfo("" + ((currChannelNum % each_zone_ch_num) + 1));

        /**名称监听*/
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                //删除
                if (i == KeyEvent.KEYCODE_DEL) {
                    // The name is handled as its GBK-encoded string; only encodings of at most 24
                    // characters are written, two characters per byte field, so up to 12 bytes.
                    String s = StringUtil.encode(etChannelName.getText().toString(), "GBK");
                    if (s.length() <= 24) {
                        channelNameList.set(currChannelNum, StringUtil.decode(s, "GBK"));
                        // Name bytes live in the second row of the channel, 16 keys after the main
                        // row.
                        DataByteBean dataByteBean = channelDataMap.get(32 * currChannelNum + 16);
                        // Each byte slot takes the next two characters or "ff" when the name is
                        // shorter; e.g. a 6-character encoding fills byte04 to byte06 and leaves
                        // byte07 to byte15 as "ff".
                        dataByteBean.setByte04(s.length() >= 2 ? s.substring(0, 2) : "ff");
                        dataByteBean.setByte05(s.length() >= 4 ? s.substring(2, 4) : "ff");
                        dataByteBean.setByte06(s.length() >= 6 ? s.substring(4, 6) : "ff");
                        dataByteBean.setByte07(s.length() >= 8 ? s.substring(6, 8) : "ff");
                        dataByteBean.setByte08(s.length() >= 10 ? s.substring(8, 10) : "ff");
                        dataByteBean.setByte09(s.length() >= 12 ? s.substring(10, 12) : "ff");
                        dataByteBean.setByte10(s.length() >= 14 ? s.substring(12, 14) : "ff");
                        dataByteBean.setByte11(s.length() >= 16 ? s.substring(14, 16) : "ff");
                        dataByteBean.setByte12(s.length() >= 18 ? s.substring(16, 18) : "ff");
                        dataByteBean.setByte13(s.length() >= 20 ? s.substring(18, 20) : "ff");
                        dataByteBean.setByte14(s.length() >= 22 ? s.substring(20, 22) : "ff");
                        dataByteBean.setByte15(s.length() >= 24 ? s.substring(22, 24) : "ff");
                    }
                }
                // Returning false lets the delete key go on to the EditText. Because this listener
                // runs first, it sees the text as it was before the delete; the filter then stores
                // the text after the delete.
                return false;
            }
        });
        // Filter that runs on every edit of the name: it rebuilds the text the field would hold
        // after the edit, rejects it if its GBK encoding is longer than 24 characters, and
        // otherwise stores it in channelNameList and the name row.
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Nullable
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                String s = charSequence.toString();
                String s1 = spanned.toString();
                // With nothing inserted and nothing already in the field there is nothing to
                // store, so the empty edit is returned as is.
                if (TextUtils.isEmpty(s) && TextUtils.isEmpty(s1)) {
                    return "";
                }
                String pattern = "[^A-Za-z0-9\u4e00-\u9fa5]";
                // The pattern covers exactly one character and matches() tests the whole
                // insertion, so only a single inserted character outside Latin letters, digits and
                // the listed CJK range is dropped; longer insertions are not checked by it.
                if (Pattern.compile(pattern).matcher(charSequence).matches()) {
                    return "";
                }
                /**
                 * 对光标 dstart 左右两边的字进行拼接
                 */
                String text = StringUtil.encode(s1 + s, "GBK");
                // When the edit is inside the text, the new text is the part before dstart, the
                // insertion and the part after dend; e.g. "AB" with "X" at dstart=dend=1 → "AXB".
                // At the end it is simply old text plus insertion.
                if (dstart < s1.length()) {
                    text = StringUtil.encode(s1.substring(0, dstart) + s + s1.substring(dend, s1.length()), "GBK");
                } else {
                    text = StringUtil.encode(s1 + s, "GBK");
                }

                // Returning "" cancels this insertion, leaving both the field and the stored name
                // unchanged.
                if (text.length() > 24) {
                    return "";
                }
                // The stored name is decoded back from the same encoding, so channelNameList holds
                // what the bytes represent.
                channelNameList.set(currChannelNum, StringUtil.decode(text, "GBK"));
                DataByteBean dataByteBean = channelDataMap.get(32 * currChannelNum + 16);
                dataByteBean.setByte04(text.length() >= 2 ? text.substring(0, 2) : "ff");
                dataByteBean.setByte05(text.length() >= 4 ? text.substring(2, 4) : "ff");
                dataByteBean.setByte06(text.length() >= 6 ? text.substring(4, 6) : "ff");
                dataByteBean.setByte07(text.length() >= 8 ? text.substring(6, 8) : "ff");
                dataByteBean.setByte08(text.length() >= 10 ? text.substring(8, 10) : "ff");
                dataByteBean.setByte09(text.length() >= 12 ? text.substring(10, 12) : "ff");
                dataByteBean.setByte10(text.length() >= 14 ? text.substring(12, 14) : "ff");
                dataByteBean.setByte11(text.length() >= 16 ? text.substring(14, 16) : "ff");
                dataByteBean.setByte12(text.length() >= 18 ? text.substring(16, 18) : "ff");
                dataByteBean.setByte13(text.length() >= 20 ? text.substring(18, 20) : "ff");
                dataByteBean.setByte14(text.length() >= 22 ? text.substring(20, 22) : "ff");
                dataByteBean.setByte15(text.length() >= 24 ? text.substring(22, 24) : "ff");
                // null accepts the edit unchanged, so the field shows exactly the text whose bytes
                // were just stored.
                return null;
            }
        }});
        etChannelName.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        /**接收频率*/
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." clears the error and marks only byte00 of the
                // receive frequency as "ff"; byte01 to byte03 keep their old values.
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvReceiveFreq.clearError();
                    channelDataMap.get(32 * currChannelNum).setByte00("ff");
                    return;
                }
                notEmpty(s.toString());
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) return;
                // Leaving the receive field runs isRepairZero on the transmit field too, because
                // typing a receive frequency can fill the transmit field automatically.
                InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
            }

            private void notEmpty(String s) {
                Double value = KDHMath.DoubleValue(s);
                if (!TextUtils.equals("", outOfRangeText(value))) {
                    iecvReceiveFreq.setErrorInfo(outOfRangeText(value));
                    return;
                }
                //判断频点后的5位数是否是5的倍数，例如470.00002不能输入
                double v = InterphoneUtil.getDouble(value * 100000.0);
                // Frequencies must be whole multiples of 5 in the fifth decimal place: 446.00625 →
                // 44600625, remainder 0, accepted; 470.00002 → 47000002, remainder 2, rejected.
                double v2 = v % 5;
                if (v2 != 0) {
                    iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                // Formats with US symbols so the separator is always "." before it is removed;
                // e.g. 446.00625 → "446.00625" → chars "44600625".
                char[] chars = df.format(value).replace(".", "").toCharArray();
                //接收频率
                DataByteBean recv = channelDataMap.get(32 * currChannelNum);
                // The eight digits are stored two per byte with the lowest pair first: "44600625"
                // → byte00 "25", byte01 "06", byte02 "00", byte03 "44"; setChannelData reads them
                // back in reverse order and inserts the dot after three digits.
                recv.setByte00(chars[6] + "" + chars[7]);
                recv.setByte01(chars[4] + "" + chars[5]);
                recv.setByte02(chars[2] + "" + chars[3]);
                recv.setByte03(chars[0] + "" + chars[1]);
                //发射频率
                if (recv.getByte04().startsWith("ff") && s.length() == 9) {
                    recv.setByte04(chars[6] + "" + chars[7]);
                    recv.setByte05(chars[4] + "" + chars[5]);
                    recv.setByte06(chars[2] + "" + chars[3]);
                    recv.setByte07(chars[0] + "" + chars[1]);
                    String transmit = new StringBuilder(recv.getByte07() + recv.getByte06() + recv.getByte05() + recv.getByte04()).insert(3, ".").toString();
                    iecvTransmitFreq.setInputInfo(transmit);
                    iecvTransmitFreq.clearError();
                }
                /*功率*/
                if (recv.getByte14().equals("ff")) {
                    recv.setByte14("00");
                    tvPower.setText(getString(R.string.high_power));
                } else if (Integer.parseInt(recv.getByte14(), 16) > 2) {
                    recv.setByte14("00");
                    tvPower.setText(getString(R.string.high_power));
                }
                iecvReceiveFreq.clearError();
            }
        });
        /**发射频率*/
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
                    iecvTransmitFreq.clearError();
                    // Clearing the transmit field marks only byte04 as "ff", the same marker that
                    // setChannelData and the receive handler check to treat transmit as unset.
                    channelDataMap.get(32 * currChannelNum).setByte04("ff");
                    return;
                }
                notEmpty(s.toString());
            }

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) return;
                InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
            }

            private void notEmpty(String s) {
                Double value = KDHMath.DoubleValue(s);
                if (!TextUtils.equals("", outOfRangeText(value))) {
                    iecvTransmitFreq.setErrorInfo(outOfRangeText(value));
                    return;
                }
                //判断频点后的5位数是否是5的倍数，例如470.00002不能输入
                double v = InterphoneUtil.getDouble(value * 100000.0);
                // Same multiple-of-5 check as the receive field, computed on the transmit value.
                double v2 = v % 5;
                if (v2 != 0) {
                    iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
                    return;
                }
                DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
                char[] chars = df.format(value).replace(".", "").toCharArray();
                //发射频率
                DataByteBean recv = channelDataMap.get(32 * currChannelNum);
                // Same lowest-pair-first layout as the receive frequency, written to byte04 to
                // byte07.
                recv.setByte04(chars[6] + "" + chars[7]);
                recv.setByte05(chars[4] + "" + chars[5]);
                recv.setByte06(chars[2] + "" + chars[3]);
                recv.setByte07(chars[0] + "" + chars[1]);
                iecvTransmitFreq.clearError();
            }
        });
        /**接收CTCSS/CDCSS*/
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Tone bytes share the main row with the frequencies; the receive tone goes in
                // byte08 and byte09.
                DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 32);
                if (TextUtils.isEmpty(s)) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }

                // Text is accepted only if it is an exact entry in the tone list or starts with a
                // digit; anything else is flagged at once.
                if (InterphoneUtil.getMuteList().contains(s.toString()) || Character.isDigit(s.charAt(0))) {
                    //支持数字
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        // Text starting with "D" and ending in "N" or "I" is resolved with
                        // matchSimulateMute; if the typed text is not itself a list entry, the
                        // field is replaced with the matched form.
                        String correctCDCSS = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            iecvReceiveMute.setInputInfo(correctCDCSS);
                        }
                        iecvReceiveMute.clearError();
                        String hexCDCSS = InterphoneUtil.parseDecimalMute(correctCDCSS);
                        // The encoded tone is split so its first two characters go to byte08 and
                        // the rest to byte09.
                        dataByteBean.setByte08(hexCDCSS.substring(0, 2));
                        dataByteBean.setByte09(hexCDCSS.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        // A numeric tone must lie between 60 and 259.9; text that starts with a
                        // digit but is not a number is shown as an error.
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            //解析值
                            iecvReceiveMute.clearError();
                            String hexCDCSS = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(hexCDCSS.substring(0, 2));
                            dataByteBean.setByte09(hexCDCSS.substring(2));
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else {
                        // A list entry that is neither a D code nor numeric is valid only as
                        // "OFF", stored as "00" "00".
                        if (TextUtils.equals(s.toString(), "OFF")) {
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

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) return;
                // Runs isRepairZero with 1 instead of the 5 used for frequencies, matching the one
                // decimal place set for tone inputs in initUI.
                InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
            }
        });
        /**发送CTCSS/CDCSS*/
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the receive tone listener but writes byte10 and byte11.
                DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 32);
                if (TextUtils.isEmpty(s)) {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    return;
                }

                // Same acceptance rule as the receive tone: an exact list entry or text starting
                // with a digit.
                if (InterphoneUtil.getMuteList().contains(s.toString()) || Character.isDigit(s.charAt(0))) {
                    //支持数字
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String correctCDCSS = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())) {
                            iecvTransmitMute.setInputInfo(correctCDCSS);
                        }
                        iecvTransmitMute.clearError();
                        String hexCDCSS = InterphoneUtil.parseDecimalMute(correctCDCSS);
                        dataByteBean.setByte10(hexCDCSS.substring(0, 2));
                        dataByteBean.setByte11(hexCDCSS.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double aDouble;
                        try {
                            aDouble = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        if (aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
                            //解析值
                            iecvTransmitMute.clearError();
                            String hexCDCSS = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte10(hexCDCSS.substring(0, 2));
                            dataByteBean.setByte11(hexCDCSS.substring(2));
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else {
                        if (TextUtils.equals(s.toString(), "OFF")) {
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

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) return;
                InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
            }
        });
    }

    private ListViewDialog mDialog;
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;

    private void initDialog() {
        setChannelChoice();

        // One list dialog serves all pick fields; onClick loads its rows and editView tells
        // onItemClick which field was chosen.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String hex;
                DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 32);
                // Without a main row for the channel, no selection can be stored, so the choice is
                // ignored.
                if (dataByteBean == null) return;
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute:
                        //接收 解析值
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        hex = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        dataByteBean.setByte08(hex.substring(0, 2));
                        dataByteBean.setByte09(hex.substring(2));
                        break;
                    case R.id.iv_edit_transmit_mute:
                        //发送 解析值
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(i));
                        hex = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(i));
                        dataByteBean.setByte10(hex.substring(0, 2));
                        dataByteBean.setByte11(hex.substring(2));
                        break;
                    case R.id.tv_PTT_ID:
                        //PTT ID ff 00 01 02 03
                        tvPTT_ID.setText(datas.get(i));
                        // The row index is the stored code: Off 0, down 1, loosen 2, both 3, the
                        // same mapping setChannelData uses to show it.
                        dataByteBean.setByte13(decimal2Hex(i));
                        break;
                    case R.id.tv_channel_mute_way:
                        //静音方式 存于 byte15 的第4位
                        tvMuteWay.setText(datas.get(i));
                        // Only bit index 4 of byte15 is changed; the other flag bits in the byte
                        // are kept. Row 1, channel_mute_way_2, sets it, and row 0 clears it.
                        int[] array = hex2BinaryInt(dataByteBean.getByte15());
                        if (array == null) return;
                        if (i != 1) {
                            array[4] = 0;
                        } else {
                            array[4] = 1;
                        }
                        dataByteBean.setByte15(binaryInt2Hex(array, 2));
                        break;
                    case R.id.tv_power:
                        //功率 champion=ff 高00 低01 中02
                        tvPower.setText(datas.get(i));
                        // The rows are listed high, low, mid, so the index gives 00 high, 01 low,
                        // 02 mid, which is what setChannelData decodes.
                        dataByteBean.setByte14(decimal2Hex(i));
                        break;
                    case R.id.tv_signal_code:
                        //00 01 02 03 04
                        tvSignalCode.setText(datas.get(i));
                        // Row i, shown as i+1, is stored as code i, so display value 1 to 20 maps
                        // to code 0 to 19.
                        dataByteBean.setByte12(decimal2Hex(i));
                        break;
                    case R.id.tv_zone:
                        //分区  1-10
                        tvZone.setText(datas.get(i));
                        currChannelZone = i;/** 注意：组成信道的时候通道也得重新计算 */
                        // Keeps the position within the zone while changing zone, e.g. channel 204
                        // with zone index 5 chosen → 5*100 + 4 = 504.
                        currChannelNum = currChannelZone * each_zone_ch_num + currChannelNum % each_zone_ch_num;
                        setChannelData();
                        mChannelChoiceDialog.notifyDatasChang();
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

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
        // Frequency inputs take 3 integer and 5 decimal digits, the same shape as the "000.00000"
        // format used when encoding them.
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // Tone fields autocomplete from the same list the tone dialog and validation use, so any
        // suggestion is an accepted value.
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
        // One listener instance per switch; it tells the switches apart by view id.
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvMuteWay.setOnClickListener(this);
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * 刷新分区、信道号和信道选择列表
     */
    public void refreshChannelNum() {
        // Public so other code can update the zone, number and highlighted channel after changing
        // currChannelZone or currChannelNum; channel data is not reloaded here.
        tvZone.setText(String.valueOf(currChannelZone + 1));
        iecvChannelNum.setInputInfo("" + ((currChannelNum % each_zone_ch_num) + 1));
        mChannelChoiceDialog.notifyDatasChang();
    }

    /**
     * 显示当前信道数据：名称 接收频率 发送频率 接收亚音 发送亚音 信令 PTT ID 功率 配置字节
     */
    public void setChannelData() {
        // Loads every widget from the current channel's rows. The name is set before the null
        // check, so a channel with no main row still shows its name.
        DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 32);//32组字节
        etChannelName.setText(channelNameList.get(currChannelNum));
        if (dataByteBean == null) return;
        /**接收频率*/
        String receive = new StringBuilder(dataByteBean.getByte03() + dataByteBean.getByte02() + dataByteBean.getByte01() + dataByteBean.getByte00()).insert(3, ".").toString();
        // The receive field is left empty only when the decoded value is out of range and byte00
        // is the "ff" marker; an out-of-range value without the marker is shown as is.
        if (!TextUtils.equals("", DeviceUtil.outOfRangeText(KDHMath.DoubleValue(receive))) && TextUtils.equals("ff", dataByteBean.getByte00())) {
            iecvReceiveFreq.setInputInfo("");
        } else {
            iecvReceiveFreq.setInputInfo(receive);
        }
        /**发送频率*/
        String transmit = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04()).insert(3, ".").toString();
        // The transmit field is shown only when its value is in range and byte04 is not "ff";
        // otherwise it is left empty.
        if (TextUtils.equals("", DeviceUtil.outOfRangeText(KDHMath.DoubleValue(transmit))) && !TextUtils.equals("ff", dataByteBean.getByte04())) {
            iecvTransmitFreq.setInputInfo(transmit);
        }else {
            iecvTransmitFreq.setInputInfo("");
        }
        /**接收亚音 ctcss cdcss*/
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09()));
        /**发送亚音 ctcss cdcss*/
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11()));
        /**信令*/
        if (Integer.parseInt(dataByteBean.getByte12(), 16) <= 19) {
            // Codes 0 to 19 are shown as 1 to 20; a larger code is reset to "00" in the data
            // itself, so just viewing a channel can change its bytes.
            tvSignalCode.setText(String.valueOf(Integer.parseInt(dataByteBean.getByte12(), 16) + 1));
        } else {
            dataByteBean.setByte12("00");
            tvSignalCode.setText(String.valueOf(1));
        }
        /**PTT ID champion=ff 取消00 上升沿01 下降沿02 双向03*/
        if (dataByteBean.getByte13().equals("01")) {
            // Codes other than 01 to 03, including "ff", are shown as off.
            tvPTT_ID.setText(getString(R.string.down));
        } else if (dataByteBean.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (dataByteBean.getByte13().equals("03")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else {
            tvPTT_ID.setText(getString(R.string.off));
        }
        /**功率 champion=ff 高00 低01 中02*/
        if (Integer.parseInt(dataByteBean.getByte14(), 16) == 0) {
            // Code 0 is high and 2 is mid; every other code, including "ff", is shown as low.
            tvPower.setText(getString(R.string.high_power));
        } else if (Integer.parseInt(dataByteBean.getByte14(), 16) == 2) {
            tvPower.setText(getString(R.string.mid_power));
        } else {
            tvPower.setText(getString(R.string.low_power));
        }
        /**一个配置字节*/
        int[] array = hex2BinaryInt(dataByteBean.getByte15());
        if (array == null) return;
        // Bit indices of byte15 used here are 6 W/N band, 3 busy lockout, 2 scan add, 0 frequency
        // hopping, 4 mute mode; OnSwitchBtnChangeListener and the mute-way dialog write the same
        // indices.
        sbtnW_N_band.setChecked(array[6] != 0);
        sbtnBusyLockout.setChecked(array[3] != 0);
        sbtnScanAdd.setChecked(array[2] != 0);
        sbtnFreqHopping.setChecked(array[0] != 0);
        if (array[4] == 1) {
            tvMuteWay.setText(R.string.channel_mute_way_2);
        } else {
            tvMuteWay.setText(R.string.channel_mute_way_0);
        }
    }

    @Override
    public void onClick(View view) {
        // Stored before anything else so the later onItemClick can find which field started the
        // dialog.
        editView = view;
        clearInputFocus();
        int id_ = view.getId();
        switch (id_) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                // Mute rows come from the shared tone list instead of datas; onItemClick reads the
                // same list.
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            case R.id.tv_PTT_ID:
                // PTT rows in the order of their stored codes 00 to 03.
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
                datas.add(getString(R.string.channel_mute_way_2));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_power:
                datas.clear();
                // High, low, mid matches codes 00, 01, 02, not the display order low-mid-high.
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.low_power));
                datas.add(getString(R.string.mid_power));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Twenty signal codes, shown 1 to 20 for codes 0 to 19.
                for (int i = 0; i < 20; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_zone:
                datas.clear();
                // Ten zones, shown 1 to 10; the row index becomes currChannelZone.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * 信道选择
     */
    private void setChannelChoice() {
        // Three-column grid of channels within the current zone.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), gridLayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(view);
            }

            @Override
            public int getCount() {
                // One entry per channel of a zone; position is the 0-based index within
                // currChannelZone.
                return channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // Checks only the box whose global index, zone*100 + position, equals the current
                // channel.
                if (currChannelNum == (currChannelZone * each_zone_ch_num + position)) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a channel sets the global index, moves the highlight, updates
                        // the number field and then reloads the channel data before closing.
                        currChannelNum = currChannelZone * each_zone_ch_num + position;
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
     * Holds the single check box used as the label and selection marker of a channel.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View view) {
            super(view);
            cbInterphoneChannel = view.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Shared handler for the four flag switches; each one changes a single bit of byte15 and
     * writes the byte back.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            clearInputFocus();
            DataByteBean dataByteBean = channelDataMap.get(currChannelNum * 32);
            // The byte is read, one bit changed, and then written back whole, so the other flags,
            // including mute mode at index 4, are kept.
            int[] array = hex2BinaryInt(dataByteBean.getByte15());
            if (array == null) return;
            switch (view.getId()) {
                case R.id.sbtn_W_N_band:
                    array[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_busy_lockout:
                    array[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_scan_add:
                    array[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping:
                    array[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
            }
            // Converts the bit array back to a two-character hex string, the same form
            // setChannelData reads.
            dataByteBean.setByte15(binaryInt2Hex(array, 2));
        }
    }
}

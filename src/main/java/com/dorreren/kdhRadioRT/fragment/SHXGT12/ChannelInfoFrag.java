/*
 * Edits one radio channel in a zone-and-channel layout, 32 channels per zone, writing each change
 * straight into the shared `Variables` maps as the user types or picks. Each channel is addressed
 * as `currChannelNum = currChannelZone*32 + index`. Its main record at `currChannelNum*32` holds
 * the receive frequency (byte00-03), transmit frequency (04-07), receive and transmit mute codes
 * (08-11), signal code (12), PTT ID (13), power (14) and a flag byte (15). A second record at
 * `currChannelNum*32+16` holds hopping (00-03) and the channel name (04-15), and zone names live
 * at `currChannelZone*16+32000`. `setChannelData` fills the views from those records, and the
 * listeners registered in `initListener`, `initDialog` and the switch listener write them back.
 * `onClick` records which control opened a picker, and `onItemClick` uses that to decide which
 * bytes to set.
 */
package com.dorreren.kdhRadioRT.fragment.SHXGT12;

import android.annotation.SuppressLint;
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
 * There is no separate save step: each listener mutates the `DataByteBean` objects held in
 * `Variables.channelDataMap`. What other code later does with that map is outside this class.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated on first use and then returned again by `onCreateView`, so the UI
     * lookups and listeners are set up only once per fragment instance.
     */
    private View inflate;
    /**
     * Reused option list for the generic picker. `onItemClick` reads `datas.get(position)` for the
     * text fields, so it must still hold the list `onClick` loaded for the same control.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    private ListViewDialog mDialog;
    /**
     * Last control clicked. `onItemClick` switches on its id to decide which setting a picked row
     * changes, so it must be set by `onClick` before the dialog reports a choice.
     */
    private View editView;
    private IconEditClearView iecvChannelNum;
    private IconEditClearView iecvFreqHopping;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitFreq;
    private IconEditClearView iecvTransmitMute;
    private SwitchButton sbtnFreqHopping;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnW_N_band;
    private TextView tvZone;
    private TextView tvMuteWay;
    private TextView tvSignalSystem;
    private TextView tvSignalCode;
    private TextView tvPTT_ID;
    private TextView tvPower;
    private EditText etZoneName;
    private EditText etChannelName;

    /**
     * Returns true only when none of the channel number, the two mute fields or the two frequency
     * fields shows an error. Focus is cleared first so any focus-loss handling of those inputs
     * runs before the check. Name and hopping fields are not part of this result.
     */
    public boolean isRightData() {
        clearInputFocus();
        return !iecvChannelNum.isHasError() && !iecvReceiveMute.isHasError() && !iecvTransmitMute.isHasError() && !iecvReceiveFreq.isHasError() && !iecvTransmitFreq.isHasError();
    }

    /**
     * Only the four numeric inputs lose focus here, not the channel number, names or hopping
     * field.
     */
    private void clearInputFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Guarded by the cached view, so repeated calls do not re-run `initUI`, `initDialog` or
        // `initListener`. `initDialog` must run before `initListener`, because the channel-number
        // listener calls `mChannelChoiceDialog`.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.frag_channel_shxgt12, null);
            initUI();
            initDialog();
            initListener();
        }
        return inflate;
    }

    private void initListener() {
        // Typed channel number is 1-based within the current zone. Example: zone index 1 and entry
        // "5" gives `currChannelNum = 1*32 + 5 - 1 = 36`. A valid entry clears the error,
        // refreshes the channel grid, then reloads every field from the newly selected records.
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)){
                    Integer integer = Integer.valueOf(s.toString());
                    // Upper bound is `Variables.channelCount`, the same count the channel grid
                    // shows. Zero, a value above it, or an empty field leave `currChannelNum`
                    // unchanged and only show the range message.
                    if (integer >= 1 && integer <= Variables.channelCount){
                        Variables.currChannelNum = Variables.currChannelZone*32+integer-1;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    }else{
                        iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount));
                    }
                }else{
                    iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount));
                }

            }
        });

        // Shows the zone as 1-based and the channel as its 1-based index within the zone. Example:
        // `currChannelNum` 36 displays channel `36%32+1 = 5`.
        tvZone.setText(String.valueOf(Variables.currChannelZone+1));
        iecvChannelNum.setInputInfo(""+String.valueOf(Variables.currChannelNum%32+1));
        // Deletions made with the hardware delete key are also saved here, as well as in the
        // input filter.
        etZoneName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the delete key triggers a save here. Returning false lets the key still
                // reach the editor, so the deletion itself still happens normally.
                if (i == KeyEvent.KEYCODE_DEL) {
                    String encode = StringUtil.encode(etZoneName.getText().toString(), "GBK");
                    // The encoded name is handled two characters per stored byte, so 24 characters
                    // is the 12-byte capacity of byte00-byte11. Anything longer is not saved.
                    if (encode.length()<=24){
                        //数据保存
                        Variables.zoneNameList.set(Variables.currChannelZone,StringUtil.decode(encode,"GBK"));
                        // Zone name record key: zone index 2 maps to `2*16+32000 = 32032`.
                        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelZone*16+32000);
                        // Each byte takes the next two encoded characters, or "ff" once the name
                        // runs out. Example: an encoded length of 6 fills byte00-byte02 and sets
                        // byte03-byte11 to "ff".
                        dataByteBean.setByte00(encode.length()<2?"ff":encode.substring(0,2));
                        dataByteBean.setByte01(encode.length()<4?"ff":encode.substring(2,4));
                        dataByteBean.setByte02(encode.length()<6?"ff":encode.substring(4,6));
                        dataByteBean.setByte03(encode.length()<8?"ff":encode.substring(6,8));
                        dataByteBean.setByte04(encode.length()<10?"ff":encode.substring(8,10));
                        dataByteBean.setByte05(encode.length()<12?"ff":encode.substring(10,12));
                        dataByteBean.setByte06(encode.length()<14?"ff":encode.substring(12,14));
                        dataByteBean.setByte07(encode.length()<16?"ff":encode.substring(14,16));
                        dataByteBean.setByte08(encode.length()<18?"ff":encode.substring(16,18));
                        dataByteBean.setByte09(encode.length()<20?"ff":encode.substring(18,20));
                        dataByteBean.setByte10(encode.length()<22?"ff":encode.substring(20,22));
                        dataByteBean.setByte11(encode.length()<24?"ff":encode.substring(22,24));
                    }
                }
                return false;
            }
        });
        etZoneName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Follows the Android `InputFilter` contract: returning null keeps the proposed
                // change, returning "" drops the inserted text.
                String str = source.toString();
                String pre = dest.toString();
                // When the source is empty and removes nothing, the filter returns an empty
                // replacement. A deletion goes on below, so it is saved as well.
                if (TextUtils.isEmpty(str) && dstart == dend) {
                    return "";
                }
                // `matches()` must consume the whole source. Because the pattern is a single
                // character class, only a one-character insertion outside letters, digits and the
                // CJK range is rejected this way.
                Matcher matcher = Pattern.compile("[^A-Za-z0-9\u4E00-\u9FA5]").matcher(source);
                if (matcher.matches()) {
                    return "";
                }
                // This first encoding is always overwritten by one of the two branches below.
                String encode = StringUtil.encode(pre+str, "GBK");
                // The resulting text is rebuilt with the new characters replacing the selected
                // range, so the byte length check uses the text as it would be after the edit.
                if (dstart<pre.length()){
                    encode=StringUtil.encode(pre.substring(0,dstart)+str+pre.substring(dend,pre.length()), "GBK");
                }else {
                    encode=StringUtil.encode(pre+str, "GBK");
                }

                // Rejects the edit when the result would need more than 12 stored bytes. The field
                // then keeps its previous text and the stored name is left as it was.
                if (encode.length()>24){
                    return "";
                }
                //数据保存
                Variables.zoneNameList.set(Variables.currChannelZone,StringUtil.decode(encode,"GBK"));
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelZone*16+32000);
                dataByteBean.setByte00(encode.length()<2?"ff":encode.substring(0,2));
                dataByteBean.setByte01(encode.length()<4?"ff":encode.substring(2,4));
                dataByteBean.setByte02(encode.length()<6?"ff":encode.substring(4,6));
                dataByteBean.setByte03(encode.length()<8?"ff":encode.substring(6,8));
                dataByteBean.setByte04(encode.length()<10?"ff":encode.substring(8,10));
                dataByteBean.setByte05(encode.length()<12?"ff":encode.substring(10,12));
                dataByteBean.setByte06(encode.length()<14?"ff":encode.substring(12,14));
                dataByteBean.setByte07(encode.length()<16?"ff":encode.substring(14,16));
                dataByteBean.setByte08(encode.length()<18?"ff":encode.substring(16,18));
                dataByteBean.setByte09(encode.length()<20?"ff":encode.substring(18,20));
                dataByteBean.setByte10(encode.length()<22?"ff":encode.substring(20,22));
                dataByteBean.setByte11(encode.length()<24?"ff":encode.substring(22,24));
                // Null accepts the source unchanged, so the text shown matches the name just
                // stored.
                return null;
            }
        }});
        etZoneName.setInputType(InputType.TYPE_CLASS_TEXT);
        //功能 ：信道名称
        etChannelName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    // Channel name follows the same 12-byte rule as the zone name, but is stored
                    // in the channel's second record.
                    String encode = StringUtil.encode(etChannelName.getText().toString(), "GBK");
                    if (encode.length()<=24){
                        //数据保存
                        Variables.channelNameList.set(Variables.currChannelNum,StringUtil.decode(encode,"GBK"));
                        // Second record of the channel. Bytes 00-03 there belong to hopping, so
                        // the name occupies byte04-byte15. Example: channel 36 uses key `36*32+16
                        // = 1168`.
                        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum*32+16);
                        dataByteBean.setByte04(encode.length()<2?"ff":encode.substring(0,2));
                        dataByteBean.setByte05(encode.length()<4?"ff":encode.substring(2,4));
                        dataByteBean.setByte06(encode.length()<6?"ff":encode.substring(4,6));
                        dataByteBean.setByte07(encode.length()<8?"ff":encode.substring(6,8));
                        dataByteBean.setByte08(encode.length()<10?"ff":encode.substring(8,10));
                        dataByteBean.setByte09(encode.length()<12?"ff":encode.substring(10,12));
                        dataByteBean.setByte10(encode.length()<14?"ff":encode.substring(12,14));
                        dataByteBean.setByte11(encode.length()<16?"ff":encode.substring(14,16));
                        dataByteBean.setByte12(encode.length()<18?"ff":encode.substring(16,18));
                        dataByteBean.setByte13(encode.length()<20?"ff":encode.substring(18,20));
                        dataByteBean.setByte14(encode.length()<22?"ff":encode.substring(20,22));
                        dataByteBean.setByte15(encode.length()<24?"ff":encode.substring(22,24));
                    }
                }
                return false;
            }
        });
        // Same accept, reject and save rules as the zone-name filter, written to `channelNameList`
        // and the second channel record instead.
        etChannelName.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String str = source.toString();
                String pre = dest.toString();
                // A change that inserts nothing and removes nothing needs no save.
                if (TextUtils.isEmpty(str) && dstart == dend) {
                    return "";
                }
                Matcher matcher = Pattern.compile("[^A-Za-z0-9\u4E00-\u9FA5]").matcher(source);
                if (matcher.matches()) {
                    return "";
                }
                String encode = StringUtil.encode(pre+str, "GBK");
                if (dstart<pre.length()){
                    encode=StringUtil.encode(pre.substring(0,dstart)+str+pre.substring(dend,pre.length()), "GBK");
                }else {
                    encode=StringUtil.encode(pre+str, "GBK");
                }
                // Over 12 bytes: the insertion is dropped and nothing is stored.
                if (encode.length()>24){
                    return "";
                }
                //数据保存
                Variables.channelNameList.set(Variables.currChannelNum,StringUtil.decode(encode,"GBK"));
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum*32+16);
                dataByteBean.setByte04(encode.length()<2?"ff":encode.substring(0,2));
                dataByteBean.setByte05(encode.length()<4?"ff":encode.substring(2,4));
                dataByteBean.setByte06(encode.length()<6?"ff":encode.substring(4,6));
                dataByteBean.setByte07(encode.length()<8?"ff":encode.substring(6,8));
                dataByteBean.setByte08(encode.length()<10?"ff":encode.substring(8,10));
                dataByteBean.setByte09(encode.length()<12?"ff":encode.substring(10,12));
                dataByteBean.setByte10(encode.length()<14?"ff":encode.substring(12,14));
                dataByteBean.setByte11(encode.length()<16?"ff":encode.substring(14,16));
                dataByteBean.setByte12(encode.length()<18?"ff":encode.substring(16,18));
                dataByteBean.setByte13(encode.length()<20?"ff":encode.substring(18,20));
                dataByteBean.setByte14(encode.length()<22?"ff":encode.substring(20,22));
                dataByteBean.setByte15(encode.length()<24?"ff":encode.substring(22,24));
                return null;
            }
        }});
        etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);
        // Receive frequency: typed text is checked and, once valid, encoded into byte00-byte03 of
        // the main record. Invalid input only sets an error and leaves the stored bytes as they
        // were.
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field or a lone "." counts as "no frequency": only byte00 becomes "ff",
                // which `setChannelData` uses to show the field blank when the value is outside
                // both bands.
                if (TextUtils.isEmpty(s)||TextUtils.equals(".",s)){
                    iecvReceiveFreq.clearError();
                    //功能 ：频率-接收字段 为空
                    DataByteBean dataByteBean0 = Variables.channelDataMap.get(Variables.currChannelNum*32);
                    dataByteBean0.setByte00("ff");
                    return;
                }else{
                    notEmpty(s.toString());
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Leaving the receive field also passes the transmit field to `isRepairZero`,
                    // since typing a receive frequency can fill the transmit field too.
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
            private void notEmpty(String str) {
                Double aDouble = KDHMath.DoubleValue(str);
                // A value is accepted if it lies inside either the UHF window or the VHF window.
                // The error only appears when it is outside both.
                if ((aDouble < Variables.freqScopeUhfMin || aDouble > Variables.freqScopeUhfMax) && (aDouble < Variables.freqScopeVhfMin || aDouble > Variables.freqScopeVhfMax)) {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }else{
                    double d = aDouble * 100000;
                    // The frequency scaled by 100000 must be a multiple of 5 after
                    // `InterphoneUtil.getDouble`. Example: 145.0125 scales to 14501250, which
                    // passes, while 145.01252 gives 14501252, which is rejected.
                    boolean isTrue = InterphoneUtil.getDouble(d) % 5 == 0;
                    if (!isTrue) {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_0point50_multiples));
                    }else{
                        // Fixed to three integer and five decimal digits with a US decimal point,
                        // so removing the dot always leaves 8 digits. Example: 145.0125 becomes
                        // "145.01250", then "14501250", stored as byte03="14", byte02="50",
                        // byte01="12", byte00="50", most significant pair in byte03.
                        String formatStr = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble);
                        char[] formatChar = formatStr.replace(".", "").toCharArray();
                        DataByteBean dataByteBean0 = Variables.channelDataMap.get(Variables.currChannelNum*32);
                        dataByteBean0.setByte00(""+formatChar[6]+formatChar[7]);
                        dataByteBean0.setByte01(""+formatChar[4]+formatChar[5]);
                        dataByteBean0.setByte02(""+formatChar[2]+formatChar[3]);
                        dataByteBean0.setByte03(""+formatChar[0]+formatChar[1]);
                        // Copies receive into transmit only when no transmit frequency is stored
                        // (byte04 starts with "ff") and the typed text has all 9 characters of
                        // "ddd.ddddd". Partial input therefore never overwrites the transmit side.
                        if(dataByteBean0.getByte04().startsWith("ff")&&str.length()==9){
                            //频率：0~ff ；发射频率同接收
                            dataByteBean0.setByte04(""+formatChar[6]+formatChar[7]);
                            dataByteBean0.setByte05(""+formatChar[4]+formatChar[5]);
                            dataByteBean0.setByte06(""+formatChar[2]+formatChar[3]);
                            dataByteBean0.setByte07(""+formatChar[0]+formatChar[1]);
                            // Rebuilds the transmit text from byte07 down to byte04 and reinserts
                            // the dot after the third digit. Example: "14501250" becomes
                            // "145.01250".
                            StringBuilder stringBuilder = new StringBuilder(dataByteBean0.getByte07()+dataByteBean0.getByte06()+dataByteBean0.getByte05()+dataByteBean0.getByte04());
                            String sendFreqStr = stringBuilder.insert(3, ".").toString();
                            iecvTransmitFreq.setInputInfo(sendFreqStr);
                            iecvTransmitFreq.clearError();
                        }
                        iecvReceiveFreq.clearError();
                    }
                }
            }
        });
        // Transmit frequency uses the same band and step checks as receive, but writes
        // byte04-byte07 and never touches the receive bytes.
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)||TextUtils.equals(".",s)){
                    iecvTransmitFreq.clearError();
                    DataByteBean dataByteBean0 = Variables.channelDataMap.get(Variables.currChannelNum*32);
                    // Only byte04 is marked "ff". `setChannelData` shows the transmit field blank
                    // whenever byte04 is "ff", and the receive handler treats it as "no transmit
                    // frequency" when deciding whether to copy.
                    dataByteBean0.setByte04("ff");
                    return;
                }else{
                    notEmpty(s.toString());
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Only the transmit field is passed to `isRepairZero` here.
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
            private void notEmpty(String str) {
                Double aDouble = KDHMath.DoubleValue(str);
                if ((aDouble < Variables.freqScopeUhfMin || aDouble > Variables.freqScopeUhfMax) && (aDouble < Variables.freqScopeVhfMin || aDouble > Variables.freqScopeVhfMax)) {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }else{
                    double d = aDouble * 100000;
                    boolean isTrue = InterphoneUtil.getDouble(d) % 5 == 0;
                    if (!isTrue) {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_0point50_multiples));
                    }else{
                        String formatStr = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble);
                        char[] formatChar = formatStr.replace(".", "").toCharArray();
                        DataByteBean dataByteBean0 = Variables.channelDataMap.get(Variables.currChannelNum*32);
                        // Same digit-pair order as receive: the last two digits go to byte04 and
                        // the first two to byte07.
                        dataByteBean0.setByte04(""+formatChar[6]+formatChar[7]);
                        dataByteBean0.setByte05(""+formatChar[4]+formatChar[5]);
                        dataByteBean0.setByte06(""+formatChar[2]+formatChar[3]);
                        dataByteBean0.setByte07(""+formatChar[0]+formatChar[1]);
                        iecvTransmitFreq.clearError();
                    }
                }
            }
        });
        // Receive mute: text is resolved to a 4-character code via `InterphoneUtil`, split into
        // byte08 (first two) and byte09 (rest). An empty field or an entry not in the mute list
        // only shows an error and leaves the stored code as it was.
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (TextUtils.isEmpty(s)) {
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    return ;

                }else{
                    // Unlike the transmit side, receive input must first appear in
                    // `InterphoneUtil.getMuteList()` before any of the branches below are tried.
                    if (!InterphoneUtil.getMuteList().contains(s.toString())){
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }else if(s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){
                        String muteString = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())){
                            iecvReceiveMute.setInputInfo(muteString);
                        }
                        iecvReceiveMute.clearError();
                        String parseMuteStr = InterphoneUtil.parseDecimalMute(muteString);
                        dataByteBean.setByte08(parseMuteStr.substring(0, 2));
                        dataByteBean.setByte09(parseMuteStr.substring(2));
                    }
                    else if (Character.isDigit(s.charAt(0))) {
                        // Text that `isDoubleOrFloat` rejects becomes 0.0 and is then judged by
                        // the same `Constants` range check.
                        Double integer = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (integer < Constants.MUTE_SCOPE_MIN || integer > Constants.MUTE_SCOPE_MAX) {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return ;
                        } else {
                            iecvReceiveMute.clearError();
                            String muteStr = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte08(muteStr.substring(0,2));
                            dataByteBean.setByte09(muteStr.substring(2));
                        }
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        iecvReceiveMute.clearError();
                        dataByteBean.setByte08("00");
                        dataByteBean.setByte09("00");
                    } else {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        return ;
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss the mute field is passed to `isRepairZero` with 1, where the
                    // frequency fields use 5.
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });
        // Transmit mute writes byte10/byte11 with the same branches as receive. It has no
        // list-membership gate, so a digit entry only needs to fall inside the `Constants` range.
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                if (!TextUtils.isEmpty(s)){
                    if(s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){
                        String muteString = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())){
                            iecvTransmitMute.setInputInfo(muteString);
                        }
                        iecvTransmitMute.clearError();
                        String parseMuteStr = InterphoneUtil.parseDecimalMute(muteString);
                        dataByteBean.setByte10(parseMuteStr.substring(0, 2));
                        dataByteBean.setByte11(parseMuteStr.substring(2));
                    }else if (Character.isDigit(s.charAt(0))){
                        Double integer = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
                        if (integer < Constants.MUTE_SCOPE_MIN || integer > Constants.MUTE_SCOPE_MAX) {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }else{
                            iecvTransmitMute.clearError();
                            String muteStr = InterphoneUtil.parseDecimalMute(s.toString());
                            dataByteBean.setByte10(muteStr.substring(0,2));
                            dataByteBean.setByte11(muteStr.substring(2));
                        }
                    }else if(TextUtils.equals(s.toString(),"OFF")){
                        iecvTransmitMute.clearError();
                        dataByteBean.setByte10("00");
                        dataByteBean.setByte11("00");
                    }else{
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }else{
                    // Empty transmit mute shows an error but keeps the last stored code.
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
        // Hopping code: up to 6 digits stored as three digit pairs in byte02-byte00 of the second
        // record, with "a0" in byte03 as the marker `setChannelData` looks for.
        iecvFreqHopping.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
                // All four bytes are reset first, so clearing the field or shortening the code
                // leaves no stale digits or marker behind.
                dataByteBean.setByte00("ff");
                dataByteBean.setByte01("ff");
                dataByteBean.setByte02("ff");
                dataByteBean.setByte03("ff");
                String str;
                //空，无跳频
                if (s.toString().equals("")) {
                    dataByteBean.setByte03("ff");
                    dataByteBean.setByte02("ff");
                    dataByteBean.setByte01("ff");
                    dataByteBean.setByte00("ff");
                }else {
                    //不足6位时补0
                    switch (s.toString().length()) {
                        case 1:
                            str = "00000" + s.toString();
                            break;
                        case 2:
                            str = "0000" + s.toString();
                            break;
                        case 3:
                            str = "000" + s.toString();
                            break;
                        case 4:
                            str = "00" + s.toString();
                            break;
                        case 5:
                            str = "0" + s.toString();
                            break;
                        default:
                            // Six or more characters keep only the first six. For example
                            // "1234567" is stored as "123456".
                            str = s.toString().substring(0, 6);
                            break;
                    }
                    dataByteBean.setByte03("a0");
                    dataByteBean.setByte02(str.substring(0, 2));
                    dataByteBean.setByte01(str.substring(2, 4));
                    dataByteBean.setByte00(str.substring(4, 6));

                }
            }

            // No focus-loss handling for hopping, so it is not passed to `isRepairZero`.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }

        });
    }

    /**
     * The channel grid dialog is built first. Then one shared list dialog serves the zone, signal
     * code, PTT, power, mute-way, signal-system and both mute pickers, with `editView` selecting
     * the target.
     */
    private void initDialog() {
        //信道选择
        setChannelChoice();

        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fetched for the current channel before the switch. The zone case changes
                // `currChannelNum` afterwards but does not use this record.
                DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
                switch (editView.getId()) {
                    case R.id.tv_zone:
                        tvZone.setText(datas.get(position));
                        Variables.currChannelZone = position;
                        // Keeps the same index within the zone. Example: `currChannelNum` 70 (zone
                        // 2, index 6) with zone row 0 picked becomes `0*32 + 6 = 6`.
                        Variables.currChannelNum = Variables.currChannelZone*32+Variables.currChannelNum%32;
                        setChannelData();
                        mChannelChoiceDialog.notifyDatasChang();
                        break;
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        //信令码  0~ff
                        String hexString = MathUtil.decimal2Hex(position);
                        dataByteBean.setByte12(hexString);
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        //功能：PTTID
                        String hexString1 = MathUtil.decimal2Hex(position);
                        dataByteBean.setByte13(hexString1);
                        break;
                    case R.id.tv_power:
                        tvPower.setText(datas.get(position));
                        // Row order high, mid, low gives byte14 positions 0, 1, 2.
                        // `setChannelData` reads "01" as mid, "02" as low and anything else as
                        // high.
                        String hexString2 = MathUtil.decimal2Hex(position);
                        dataByteBean.setByte14(hexString2);
                        break;
                    case R.id.tv_channel_mute_way:
                        //功能：静噪方式
                        tvMuteWay.setText(datas.get(position));
                        //功能：信道自定义属性
                        int[] binaryInt = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
                        if (binaryInt != null) {
                            switch (position) {
                                case 1:
                                    binaryInt[4] = 1;
                                    binaryInt[5] = 0;
                                    break;
                                case 2:
                                    binaryInt[4] = 0;
                                    binaryInt[5] = 1;
                                    break;
                                default:
                                    binaryInt[4] = 0;
                                    binaryInt[5] = 0;
                                    break;
                            }
                            String hexStr = MathUtil.binaryInt2Hex(binaryInt, 2);
                            dataByteBean.setByte15(hexStr);
                        }
                        break;
                    case R.id.tv_channel_signal_system:
                        //功能：信令制式
                        tvSignalSystem.setText(datas.get(position));
                        //功能：信道自定义属性
                        int[] binaryInt2 = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
                        if (binaryInt2 != null) {
                            switch (position) {
                                case 1:
                                    binaryInt2[0] = 1;
                                    binaryInt2[1] = 0;
                                    break;
                                case 2:
                                    binaryInt2[0] = 0;
                                    binaryInt2[1] = 1;
                                    break;
                                default:
                                    binaryInt2[0] = 0;
                                    binaryInt2[1] = 0;
                                    break;
                            }
                            String hexStr2 = MathUtil.binaryInt2Hex(binaryInt2, 2);
                            dataByteBean.setByte15(hexStr2);
                        }
                        break;
                    case R.id.iv_edit_receive_mute:
                        // Picking from the mute list fills the field and writes byte08/byte09
                        // directly, using the same 4-character split as typed input.
                        iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        //接收静噪
                        String muteTone1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        String toneCode11 = muteTone1.substring(0, 2);
                        String toneCode12 = muteTone1.substring(2);
                        dataByteBean.setByte08(toneCode11);
                        dataByteBean.setByte09(toneCode12);

                        break;
                    case R.id.iv_edit_transmit_mute:
                        // Same as the receive pick, but writes byte10/byte11 for the transmit
                        // mute.
                        iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        //发射静噪
                        String muteTone2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        String toneCode21 = muteTone2.substring(0, 2);
                        String toneCode22 = muteTone2.substring(2);
                        dataByteBean.setByte10(toneCode21);
                        dataByteBean.setByte11(toneCode22);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    /**
     * Looks up every view from the cached root and wires the clicks to `onClick`. The mute fields
     * autocomplete from the same `getMuteList()` the handlers validate against.
     */
    private void initUI() {
        tvZone = inflate.findViewById(R.id.tv_zone);
        etZoneName = inflate.findViewById(R.id.zone_name);
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
        etChannelName = inflate.findViewById(R.id.channel_name);
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
        iecvFreqHopping = inflate.findViewById(R.id.iecv_freq_hopping);
        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
        tvPower = inflate.findViewById(R.id.tv_power);
        tvMuteWay = inflate.findViewById(R.id.tv_channel_mute_way);
        tvSignalSystem = inflate.findViewById(R.id.tv_channel_signal_system);
        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        iecvFreqHopping.setSeletionEnd();
        iecvReceiveFreq.setReservedDecimal(3, 5, null);
        iecvTransmitFreq.setReservedDecimal(3, 5, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvZone.setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        tvPower.setOnClickListener(this);
        tvMuteWay.setOnClickListener(this);
        tvSignalSystem.setOnClickListener(this);
        // Each switch gets its own listener object, but they share one class that tells them apart
        // by view id.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Re-syncs the zone label, the channel-number field and the grid's checked cell with the
     * current `Variables` values. It does not reload the other fields; `setChannelData` does that.
     */
    public void refreshChannelNum(){
        tvZone.setText(String.valueOf(Variables.currChannelZone+1));
        iecvChannelNum.setInputInfo(""+String.valueOf(Variables.currChannelNum%32+1));
        mChannelChoiceDialog.notifyDatasChang();
    }
    @SuppressLint("SetTextI18n")
    public void setChannelData() {
        DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
        etZoneName.setText(Variables.zoneNameList.get(Variables.currChannelZone));
        etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));
        //功能 ：频率-接收字段
        StringBuilder sendFreq = new StringBuilder(dataByteBean.getByte03() + dataByteBean.getByte02() + dataByteBean.getByte01() + dataByteBean.getByte00());
        String sendFreqStr = sendFreq.insert(3, ".").toString();
        Double d1 = KDHMath.DoubleValue(sendFreqStr);
        // Inside the UHF window the value is always shown. Outside it, the field is blank only
        // when the value is also outside VHF and byte00 is "ff". Otherwise the raw value is shown
        // even if out of band.
        if (d1 < Variables.freqScopeUhfMin || d1 > Variables.freqScopeUhfMax) {
            if ((d1 < Variables.freqScopeVhfMin ||d1 > Variables.freqScopeVhfMax) && TextUtils.equals("ff", dataByteBean.getByte00())) {
                iecvReceiveFreq.setInputInfo("");
            } else {
                iecvReceiveFreq.setInputInfo(sendFreqStr);
            }
        }else {
            iecvReceiveFreq.setInputInfo(sendFreqStr);
        }

        //功能 ：频率-发射字段
        //0~ff ；发射频率为：后H byte07 byte06 byte05 byte04
        StringBuilder reFreq = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04());
        String reFreqStr = reFreq.insert(3, ".").toString();
        Double d2 = KDHMath.DoubleValue(reFreqStr);
        // Transmit is blank when the value is outside both bands or when byte04 is the "ff"
        // marker.
        if ((d2 < Variables.freqScopeUhfMin || d2 > Variables.freqScopeUhfMax) && (d2 < Variables.freqScopeVhfMin || d2 > Variables.freqScopeVhfMax) || TextUtils.equals("ff", dataByteBean.getByte04())) {
            iecvTransmitFreq.setInputInfo("");
        } else {
            iecvTransmitFreq.setInputInfo(reFreqStr);
        }

        //功能 ：亚音频/静噪 接收
        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09()));
        //功能 ：亚音频/静噪 发射
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11()));
        //功能：信令号
        if(Integer.parseInt(dataByteBean.getByte12(),16)<16) {
            tvSignalCode.setText (String.valueOf (Integer.parseInt (dataByteBean.getByte12(), 16) + 1));
        }else {
            tvSignalCode.setText(String.valueOf(1));
        }
        // Byte13 values other than "00" to "03" leave the PTT label unchanged from its previous
        // text.
        if (dataByteBean.getByte13().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (dataByteBean.getByte13().equals("02")) {
            tvPTT_ID.setText(getString(R.string.loosen)); //收尾
        } else if (dataByteBean.getByte13().equals("03")){
            tvPTT_ID.setText(getString(R.string.both));
        } else if(dataByteBean.getByte13().equals("00")){
            tvPTT_ID.setText(getString(R.string.off));
        }

        //功能：信道发射功率
        if (dataByteBean.getByte14().equals("01")) {
            tvPower.setText(getString(R.string.mid_power));
        } else if (dataByteBean.getByte14().equals("02")) {
            tvPower.setText(getString(R.string.low_power));
        }else{
            tvPower.setText(getString(R.string.high_power));
        }
        //功能：信道宽窄
        //功能：扫描加入
        //功能：跳频收发
        //功能：信道自定义属性
        int[] byteList = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
        if (byteList != null) {
            sbtnFreqHopping.setChecked(byteList[7] != 0);
            sbtnW_N_band.setChecked(byteList[6] != 0);
            sbtnScanAdd.setChecked(byteList[2] != 0);

            // Index 5 is checked before index 4, so if both are set the label shows mute way 2.
            if (byteList[5] == 1) {
                //静噪方式 10
                tvMuteWay.setText(R.string.channel_mute_way_2);
            } else if (byteList[4] == 1) {
                //静噪方式 01
                tvMuteWay.setText(R.string.channel_mute_way_1);
            } else {
                //静噪方式 00
                tvMuteWay.setText(R.string.channel_mute_way_0);
            }

            //信令制式 10
            if (byteList[1] == 1) {
                tvSignalSystem.setText(R.string.channel_signal_system_2);
            }
            //信令制式 01
            else if (byteList[0] == 1) {
                tvSignalSystem.setText(R.string.channel_signal_system_1);
            } else {
                //信令制式 00
                tvSignalSystem.setText(R.string.channel_signal_system_0);
            }
        }
        // Second record of the channel, read for the hopping code.
        DataByteBean dataByteBean1 = Variables.channelDataMap.get(Variables.currChannelNum * 32+16);
        //功能 ：跳频频率
        if (TextUtils.equals("a0", dataByteBean1.getByte03())||TextUtils.equals("A0", dataByteBean1.getByte03())) {
            String s = dataByteBean1.getByte02() + dataByteBean1.getByte01() + dataByteBean1.getByte00();
            // The all-"ff" pattern, left by the reset in the hopping listener, is shown as empty.
            if (TextUtils.equals("ffffff",s)){
                s = "";
            }
            iecvFreqHopping.setInputInfo(s);
        }else {
            iecvFreqHopping.setInputInfo("");
        }

    }


    /**
     * Stores the clicked view for `onItemClick` and loads the picker options for it. The mute
     * icons pass the mute list itself, so `datas` is not filled for them.
     */
    @Override
    public void onClick(View v) {
        editView = v;
        clearInputFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.tv_zone:
                datas.clear();
                // Zone picker offers 30 zones, labelled 1 to 30. The row position becomes the
                // 0-based zone index.
                for (int i = 0; i < 30; i++) {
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
                datas.add(getString(R.string.high_power));
                datas.add(getString(R.string.mid_power));
                datas.add(getString(R.string.low_power));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_channel_signal_system:
                datas.clear();
                datas.add(getString(R.string.channel_signal_system_0));
                datas.add(getString(R.string.channel_signal_system_1));
                datas.add(getString(R.string.channel_signal_system_2));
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
                // Signal code picker offers 20 codes, labelled 1 to 20. Only positions below 16
                // are shown back as themselves by `setChannelData`.
                for (int i = 0; i < 20; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                mDialog.setDataList(InterphoneUtil.getMuteList());
                break;
            default:
                break;
        }
    }

    /**
     * Channel grid dialog with three columns, showing the channels of the current zone.
     */
    private void setChannelChoice() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        (mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>
                (getContext(), getString(R.string.channel_choice), gridLayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(view);
            }

            @Override
            public int getCount() {
                // One cell per channel in a zone. The cell position is the 0-based index added to
                // `currChannelZone*32`.
                return Variables.channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                holder.cbInterphoneChannel.setText("CH" + (position + 1));
                // Exactly the cell matching the current channel in the current zone is checked.
                if (Variables.currChannelNum == Variables.currChannelZone*32+position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a cell updates the current channel, redraws the grid so the
                        // check mark moves, syncs the number field, reloads all fields, then
                        // closes the dialog.
                        Variables.currChannelNum = Variables.currChannelZone*32+position;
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
     * Holds the single checkbox of a grid cell. Its text and checked state are set in
     * `onBindHolder`.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

    /**
     * Writes one bit of the current channel's flag byte (byte15) per switch: scan add to index 2,
     * wide/narrow to index 6, hopping to index 7. The other bits are read back and kept unchanged.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isCheck) {
            clearInputFocus();
            DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
            int[] binaryInt = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
            // If the flag byte cannot be converted, the switch changes on screen but nothing is
            // stored.
            if (binaryInt == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.sbtn_scan_add:
                    binaryInt[2] = sbtnScanAdd.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_W_N_band:
                    binaryInt[6] = sbtnW_N_band.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_freq_hopping:
                    binaryInt[7] = sbtnFreqHopping.isChecked() ? 1 : 0;
                    break;
                default:
                    break;
            }
            // Converts the bit array back with `binaryInt2Hex(…, 2)`, the same call the mute-way
            // and signal-system pickers use.
            dataByteBean.setByte15(MathUtil.binaryInt2Hex(binaryInt, 2));
        }
    }
}

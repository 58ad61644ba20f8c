/*
 * Edits one radio channel's settings in shared in-memory tables and keeps the form in step with
 * them. Variables.currChannelNum picks the channel, getCHAddr turns it into keys of
 * Variables.channelDataMap for the name record, the settings record and the scan-flag block, and
 * setFreqRange sets the allowed band in static fields. Picking a channel, by typing its number or
 * in the grid dialog, updates currChannelNum, then runs setFreqRange, then setChannelData, which
 * decodes the record into the widgets. Each edit listener writes back only its own bytes of the
 * record as two-character strings. List choices go through one shared dialog whose meaning depends
 * on the view last clicked.
 */
package com.dorreren.kdhRadioRT.fragment.K5;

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
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.dialog.RecycleViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.util.StringUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
  /**
   * Channel number as typed, 1-based; currChannelNum holds this value minus one.
   */
  private IconEditClearView iecvChannelNum;
  private EditText etChannelName;
  //收发静噪
  private IconEditClearView iecvReceiveMute;
  private IconEditClearView iecvTransmitMute;

  //收发频率
  private IconEditClearView iecvReceiveFreq;
  private IconEditClearView iecvTransmitFreq;
  //PTTID
  private TextView tvPTTID;
  //W/N
  private TextView tvWN;
  //功率
  private TextView tvPower;
  // 加密
  private TextView tvEncryption;
  //步进频率
  private TextView tvStepFreq;
  //忙锁设置
  private SwitchButton sbtnBusyLockout;
  //AM航空波段
  private SwitchButton sbtnAmChannel;
  private SwitchButton sbtnDtmfDecode;
  //加扰
  private SwitchButton sbtnScrambling;
  /**
   * Scan-list switches; their state lives in the scan block from getCHAddr(2), not in the settings
   * record.
   */
  private SwitchButton sbtnIsScan1;
  private SwitchButton sbtnIsScan2;
  /**
   * One list dialog serves every pick list: onClick fills it and records the clicked view in
   * editView, and onItemClick reads both back.
   */
  private ListViewDialog mDialog;

  /**
   * The view whose click last filled mDialog; onItemClick switches on its id, so a pick is applied
   * to whatever was clicked most recently.
   */
  private View editView;
  /**
   * Root view, built once and then reused by onCreateView.
   */
  private View inflate;
  /**
   * Allowed frequency band in MHz for the current channel, set by setFreqRange and read by both
   * frequency validators and by setChannelData. Static, so every instance of this fragment shares
   * one range.
   */
  private static int freq_min = 0, freq_max = 0;
  private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
  /**
   * Labels of the list currently offered in mDialog, rebuilt on each click; onItemClick indexes it
   * by position, so it must still hold the list the user picked from.
   */
  private ArrayList<String> datas = new ArrayList<>();


  /**
   * Clears focus first so focus-loss handling on the four numeric fields runs before their error
   * flags are read. Returns true only when none of the five number fields holds an error; the name
   * field is not checked.
   */
  public boolean isRightData() {
    clearInputFocus();
    return !iecvChannelNum.isHasError() && !iecvReceiveMute.isHasError() && !iecvTransmitMute.isHasError()
        && !iecvReceiveFreq.isHasError() && !iecvTransmitFreq.isHasError();
  }

  /**
   * Dropping focus from these fields lets the onFocusChange handlers registered in initListener
   * pad the frequency and mute values.
   */
  private void clearInputFocus() {
    iecvReceiveFreq.getInputView().clearFocus();
    iecvTransmitFreq.getInputView().clearFocus();
    iecvReceiveMute.getInputView().clearFocus();
    iecvTransmitMute.getInputView().clearFocus();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view and its listeners are built only once; later calls return the cached view as is.
    // initDialog must run before initListener, because setting the channel number in initListener
    // can reach the channel number listener, which uses mChannelChoiceDialog.
    if (inflate == null) {
      inflate = inflater.inflate(R.layout.frag_channel_kdc5, null);
      setFreqRange();
      initUI();
      initDialog();
      initListener();
    }
    return inflate;
  }

  /**
   * Maps the current channel to a key of Variables.channelDataMap. Mode 0 is the name record, 16
   * slots per channel starting at 3920; mode 1 is the settings record at channel × 16; mode 2 is
   * the scan block shared by 16 channels, starting at 3424. For channel 20 this gives 4240, 320
   * and 3440. Any other mode returns 0.
   */
  public  int  getCHAddr(int mod){
    switch (mod){

      case 0:
//        名称
        return Variables.currChannelNum * 16+ 3920;
      case 1:
//        频率
        return Variables.currChannelNum * 16;
      case 2:
//        扫描地址
        return  (Variables.currChannelNum / 16)*16+3424;
    }
        return 0;
  }
  /**
   * Channels 0-199 use the radio's configured range, while channels 200-213 come in pairs, each
   * pair tied to a fixed band; 204 and 205, for example, allow 136-174. Any other channel number
   * leaves the previous range in place. This must run before setChannelData, which checks decoded
   * frequencies against the range.
   */
  public void setFreqRange() {
    if ((Variables.currChannelNum >= 0) && (Variables.currChannelNum < 200)) {
      freq_min = Variables.freqScopeUhfMin;
      freq_max = Variables.freqScopeUhfMax;
    } else if ((Variables.currChannelNum == 200) || (Variables.currChannelNum == 201)) {
      freq_min = 50;
      freq_max = 76;
    } else if ((Variables.currChannelNum == 202) || (Variables.currChannelNum == 203)) {
      freq_min = 108;
      freq_max = 136;
    } else if ((Variables.currChannelNum == 204) || (Variables.currChannelNum == 205)) {
      freq_min = 136;
      freq_max = 174;
    } else if ((Variables.currChannelNum == 206) || (Variables.currChannelNum == 207)) {
      freq_min = 174;
      freq_max = 350;
    } else if ((Variables.currChannelNum == 208) || (Variables.currChannelNum == 209)) {
      freq_min = 350;
      freq_max = 400;
    } else if ((Variables.currChannelNum == 210) || (Variables.currChannelNum == 211)) {
      freq_min = 400;
      freq_max = 470;
    } else if ((Variables.currChannelNum == 212) || (Variables.currChannelNum == 213)) {
      freq_min = 470;
      freq_max = 600;
    }
  }

  private void initListener() {
    iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
      @Override
      public void OnTextChanged(CharSequence s, int start, int before, int count) {
        // A valid number selects the channel and reloads the form, with setFreqRange running
        // before setChannelData so the reload checks against the new channel's band. Out-of-range
        // or empty input only shows the error and keeps the old channel.
        if (!TextUtils.isEmpty(s)) {
          int channel = Integer.parseInt(s.toString());
          if (channel >= 1 && channel <= Variables.channelCount) {
            Variables.currChannelNum = channel - 1;
            iecvChannelNum.clearError();
            mChannelChoiceDialog.notifyDatasChang();
            setFreqRange();
            setChannelData();
          } else {
            iecvChannelNum.setErrorInfo("1-214");
          }
        } else {
          iecvChannelNum.setErrorInfo("1-214");
        }
      }
    });
    // Shows the current channel 1-based, so channel index 0 appears as "1".
    iecvChannelNum.setInputInfo(String.valueOf(Variables.currChannelNum + 1));

    //添加中文字符名称
    etChannelName.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On the hardware delete key the name is re-encoded and stored again, as the input filter
        // below also does for a deletion.
        if (keyCode ==  KeyEvent.KEYCODE_DEL){
          DataByteBean dataByteBean;
          String Msg = StringUtil.encode(etChannelName.getText().toString(), "GBK");

          // Channels from 200 up keep the name only in channelNameList, with no length limit and
          // no byte record.
          if (Variables.currChannelNum  >= 200) {
            Variables.channelNameList.set(Variables.currChannelNum,
                    StringUtil.decode(Msg, "GBK"));

            return  false;
          }
          // For lower channels the encoded name may be at most 20 characters, which are split into
          // ten two-character pieces below. A longer name is not stored.
          if (Msg.length()>20) {
            return false;
          }
          Variables.channelNameList.set(Variables.currChannelNum,
                  StringUtil.decode(Msg, "GBK"));
          dataByteBean = Variables.channelDataMap.get(getCHAddr(0));
          if (dataByteBean == null) {
            return false;
          }
          // Each piece fills one byte slot in order, and any slot past the end of the name gets
          // "00". An encoding of length 6, for example, fills byte00-byte02 and zeroes
          // byte03-byte09.
          dataByteBean.setByte00(Msg.length() >= 2 ? Msg.substring(0, 2) : "00");
          dataByteBean.setByte01(Msg.length() >= 4 ? Msg.substring(2, 4) : "00");
          dataByteBean.setByte02(Msg.length() >= 6 ? Msg.substring(4, 6) : "00");
          dataByteBean.setByte03(Msg.length() >= 8 ? Msg.substring(6, 8) : "00");
          dataByteBean.setByte04(Msg.length() >= 10 ? Msg.substring(8, 10) : "00");
          dataByteBean.setByte05(Msg.length() >= 12 ? Msg.substring(10, 12) : "00");
          dataByteBean.setByte06(Msg.length() >= 14 ? Msg.substring(12, 14) : "00");
          dataByteBean.setByte07(Msg.length() >= 16 ? Msg.substring(14, 16) : "00");
          dataByteBean.setByte08(Msg.length() >= 18 ? Msg.substring(16, 18) : "00");
          dataByteBean.setByte09(Msg.length() >= 20 ? Msg.substring(18, 20) : "00");

        }
        // Returning false lets the key event still reach the edit text, so the deletion itself
        // happens as usual.
        return false;
      }
    });

    // In an Android InputFilter, returning "" rejects the typed text and returning null accepts it
    // unchanged. This filter also stores the name that the edit will produce.
    etChannelName.setFilters(new InputFilter[]{new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceS = source.toString();
        String destS = dest.toString();
        // An empty source with an empty range neither inserts nor deletes anything, so it is
        // dropped. A deletion has an empty source but a nonempty range, and it goes on.
        if (TextUtils.isEmpty(sourceS) && dstart == dend) {
          return "";
        }
        // matches() needs the whole source to match this one-character class, so the check rejects
        // a single character that is not a Latin letter, a digit or a CJK ideograph.
        Pattern pattern = Pattern.compile("[^A-Za-z0-9\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(source);
        if (matcher.matches()) {
          return "";
        }
        String destEncode = StringUtil.encode(destS + sourceS,"GBK");
        //根据光标判断新增的sourceS的位置
        if (dstart < destS.length()) {
          destEncode =   StringUtil.encode( destS.substring(0, dstart) + sourceS + destS.substring(dend, destS.length()),"GBK");

        } else {
          destEncode = StringUtil.encode(destS + sourceS,"GBK");
        }

        DataByteBean dataByteBean;
        // Same split as in the key listener: channels from 200 only update channelNameList and
        // always accept the edit.
        if (Variables.currChannelNum  >= 200) {
          Variables.channelNameList.set(Variables.currChannelNum,
              StringUtil.decode(destEncode, "GBK"));
          return null;
        }
        //如果是通道1 – 200
        if (destEncode.length()>20) {
          return "";
        }
        Variables.channelNameList.set(Variables.currChannelNum,
                StringUtil.decode(destEncode, "GBK"));

        // Without a name record, the list entry is still updated and the edit is accepted.
        dataByteBean = Variables.channelDataMap.get(getCHAddr(0));
        if (dataByteBean == null) {
          return null;
        }
        dataByteBean.setByte00(destEncode.length() >= 2 ? destEncode.substring(0, 2) : "00");
        dataByteBean.setByte01(destEncode.length() >= 4 ? destEncode.substring(2, 4) : "00");
        dataByteBean.setByte02(destEncode.length() >= 6 ? destEncode.substring(4, 6) : "00");
        dataByteBean.setByte03(destEncode.length() >= 8 ? destEncode.substring(6, 8) : "00");
        dataByteBean.setByte04(destEncode.length() >= 10 ? destEncode.substring(8, 10) : "00");
        dataByteBean.setByte05(destEncode.length() >= 12 ? destEncode.substring(10, 12) : "00");
        dataByteBean.setByte06(destEncode.length() >= 14 ? destEncode.substring(12, 14) : "00");
        dataByteBean.setByte07(destEncode.length() >= 16 ? destEncode.substring(14, 16) : "00");
        dataByteBean.setByte08(destEncode.length() >= 18 ? destEncode.substring(16, 18) : "00");
        dataByteBean.setByte09(destEncode.length() >= 20 ? destEncode.substring(18, 20) : "00");
        return null;
      }
    }});
    iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
      @Override
      public void OnTextChanged(CharSequence s, int start, int before, int count) {
        // An empty receive field sets byte00-byte03 to "ff". setChannelData reads "ff" in byte03
        // as no receive frequency and shows the field empty.
        if (TextUtils.isEmpty(s)) {
          iecvReceiveFreq.clearError();
          Variables.channelDataMap.get(getCHAddr(1)).setByte00("ff");
          Variables.channelDataMap.get(getCHAddr(1)).setByte01("ff");
          Variables.channelDataMap.get(getCHAddr(1)).setByte02("ff");
          Variables.channelDataMap.get(getCHAddr(1)).setByte03("ff");
        } else {
          notEmpty(s.toString());
        }
      }

      private void notEmpty(final String inputByte) {
        final Double freq = Double.valueOf(inputByte);
        // Out-of-band input only shows the range error and writes nothing, so the record keeps its
        // last valid value.
        if (freq < freq_min || freq > freq_max) {
          iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), freq_min, freq_max));
        } else if ((InterphoneUtil.getDouble(freq * 100000) % 250) != 0) {
          iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_0point250_multiples));
        } else {
          // The pattern has no fraction part, so DecimalFormat rounds to a whole number of 10 Hz
          // units and pads it to at least eight digits before it is parsed.
          DecimalFormat df = new DecimalFormat("00000000");
          // The frequency is stored as that 10 Hz integer in hex, little-endian across
          // byte00-byte03. For example, 145.5 MHz is 14550000 = 0x00DE03F0, stored as byte00 "f0",
          // byte01 "03", byte02 "de", byte03 "00". The hex is padded to 8 digits first.
          String freqToHex = MathUtil.decimal2Hex
              (Integer.parseInt(df.format(freq * 100000).replace(".", "")));
          while (freqToHex.length() < 8) {
            freqToHex = "0" + freqToHex;
          }
          DataByteBean dataByteBean = Variables.channelDataMap.get(getCHAddr(1));
          if (freqToHex.length() >= 8) {
            dataByteBean.setByte00(freqToHex.substring(6, 8));
            dataByteBean.setByte01(freqToHex.substring(4, 6));
            dataByteBean.setByte02(freqToHex.substring(2, 4));
            dataByteBean.setByte03(freqToHex.substring(0, 2));
          }

          // Only a complete entry is copied: nine characters such as "118.10000", made of three
          // integer digits, a point and five decimals. The copy puts the receive value into
          // byte04-byte07 and into the transmit field.
          if ((freq >= 108) && (freq <= 136)) {
            //空中接口频段108--136MHz发射频率等于接收频率。
            if ((inputByte.length() == 9) && freqToHex.length() >= 8) {
              dataByteBean.setByte04(freqToHex.substring(6, 8));
              dataByteBean.setByte05(freqToHex.substring(4, 6));
              dataByteBean.setByte06(freqToHex.substring(2, 4));
              dataByteBean.setByte07(freqToHex.substring(0, 2));
              iecvTransmitFreq.setInputInfo(iecvReceiveFreq.getInputInfo());
              iecvTransmitFreq.clearError();
            }
          }
          //  如果单工。的话
          if (iecvTransmitFreq.getInputInfo().equals("")&&(inputByte.length() == 9) && freqToHex.length() >= 8) {
            // With the transmit field empty, a complete receive entry is copied to byte04-byte07
            // and into the transmit field, so an empty channel starts with equal receive and
            // transmit frequencies.
            dataByteBean.setByte04(freqToHex.substring(6, 8));
            dataByteBean.setByte05(freqToHex.substring(4, 6));
            dataByteBean.setByte06(freqToHex.substring(2, 4));
            dataByteBean.setByte07(freqToHex.substring(0, 2));
            iecvTransmitFreq.setInputInfo(iecvReceiveFreq.getInputInfo());
            iecvTransmitFreq.clearError();
          }
          iecvReceiveFreq.clearError();
        }
      }

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          // Leaving the receive field runs isRepairZero with 5 on both frequency fields, since the
          // receive entry may have copied its text into the transmit field.
          InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
          InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
        }
      }
    });

    iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
      @Override
      public void OnTextChanged(CharSequence s, int start, int before, int count) {
        // The transmit value is stored as an offset from the receive frequency. Nothing is written
        // until the receive field holds a complete nine-character number such as "145.50000".
        if (iecvReceiveFreq.getInputInfo().length() != 9) {
          return;
        }

        if (InterphoneUtil.isDoubleOrFloat(iecvReceiveFreq.getInputInfo()) == false) {
          return;
        }

        // An empty transmit field stores a zero offset in byte04-byte07 and leaves byte11 as it
        // is.
        if (TextUtils.isEmpty(s)) {
          iecvTransmitFreq.clearError();
          Variables.channelDataMap.get(getCHAddr(1)).setByte04("00");
          Variables.channelDataMap.get(getCHAddr(1)).setByte05("00");
          Variables.channelDataMap.get(getCHAddr(1)).setByte06("00");
          Variables.channelDataMap.get(getCHAddr(1)).setByte07("00");
        } else {
          notEmpty(s.toString());
        }
      }

      private void notEmpty(String inputByte) {
        Double freq = Double.valueOf(inputByte);
        if (freq < freq_min || freq > freq_max) {
          iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), freq_min, freq_max));
        } else if ((InterphoneUtil.getDouble(freq * 100000) % 250) != 0) {
          iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_0point250_multiples));
        } else {
          // txRx becomes the low digit of byte11: 0 when the two frequencies are equal, 1 when
          // transmit is above receive, and 2 when it is below. The offset b is always the
          // non-negative difference.
          int txRx = 0;//0:相等 1: 发射大于收    2：  发射小于接收
          Double freq_freqDD = Double.valueOf(iecvReceiveFreq.getInputInfo());
          Double b;
          if (freq_freqDD > freq) {
            //接收大于发射
            b = freq_freqDD - freq;
            txRx = 2;
          } else if (freq_freqDD < freq) {
            b = freq - freq_freqDD;
            txRx = 1;
          } else {
            b = 0.0;
            txRx = 0;
          }
          DecimalFormat df = new DecimalFormat("00000000");
          // Receive 145.5 and transmit 145.0, for example, give b = 0.5, or 50000 units. That is
          // hex C350, padded to 0000C350 and stored low byte first in byte04-byte07, with txRx 2.
          String b1 = df.format(b * 100000).replace(".", "");
          String freqToHex = MathUtil.decimal2Hex(Integer.parseInt(b1));
          while (freqToHex.length() < 8) {
            freqToHex = "0" + freqToHex;
          }
          DataByteBean dataByteBean = Variables.channelDataMap.get(getCHAddr(1));
          if (freqToHex.length() >= 8) {
            dataByteBean.setByte04(freqToHex.substring(6, 8));
            dataByteBean.setByte05(freqToHex.substring(4, 6));
            dataByteBean.setByte06(freqToHex.substring(2, 4));
            dataByteBean.setByte07(freqToHex.substring(0, 2));
          }

          // byte11 is written whole. Its high digit is 1 when the AM switch is on and its low
          // digit is txRx, so "12" means AM with transmit below receive. setChannelData reads the
          // low digit back to rebuild the transmit frequency.
          switch (txRx) {
            case 0:

              if (sbtnAmChannel.isChecked()) {
                Variables.channelDataMap.get(getCHAddr(1)).setByte11("10");
              } else {
                Variables.channelDataMap.get(getCHAddr(1)).setByte11("00");
              }
              break;
            case 1:
              if (sbtnAmChannel.isChecked()) {
                Variables.channelDataMap.get(getCHAddr(1)).setByte11("11");
              } else {
                Variables.channelDataMap.get(getCHAddr(1)).setByte11("01");
              }
              break;
            case 2:
              if (sbtnAmChannel.isChecked()) {
                Variables.channelDataMap.get(getCHAddr(1)).setByte11("12");
              } else {
                Variables.channelDataMap.get(getCHAddr(1)).setByte11("02");
              }
              break;
          }
          iecvTransmitFreq.clearError();
        }
      }

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
        }
      }
    });

    iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
      @Override
      public void OnTextChanged(CharSequence s, int start, int before, int count) {
        DataByteBean dataByteBean = Variables.channelDataMap.get(getCHAddr(1));
        // Only values found in InterphoneUtil.getMuteList() are stored, through K5Util.setMute
        // with 0 for receive. An empty or unknown value shows the error and leaves the record as
        // it was.
        if (!TextUtils.isEmpty(s)) {
          if (!InterphoneUtil.getMuteList().contains(s.toString())) {
            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
          } else {
            K5Util.setMute(0, s.toString(), dataByteBean);
          }
        } else {
          iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
        }
      }

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
        }
      }
    });

    iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
      @Override
      public void OnTextChanged(CharSequence s, int start, int before, int count) {
        DataByteBean dataByteBean = Variables.channelDataMap.get(getCHAddr(1));
        // Same check as for receive, with 1 selecting the transmit mute slot.
        if (!TextUtils.isEmpty(s)) {
          if (!InterphoneUtil.getMuteList().contains(s.toString())) {
            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
          } else {
            K5Util.setMute(1, s.toString(), dataByteBean);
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
  }

  /**
   * setChannelChoice runs here so that mChannelChoiceDialog exists before initListener, whose
   * channel number listener refreshes it.
   */
  private void initDialog() {
    setChannelChoice();

    mDialog = new ListViewDialog(getContext(), "");
    mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every pick edits the current channel's settings record. Without a record the pick is
        // ignored, and the label is not changed either.
        DataByteBean dataByteBean = Variables.channelDataMap.get(getCHAddr(1));
        if (dataByteBean == null) {
          return;
        }
        // byte12 is parsed before the switch, so the W/N and power cases each change only their
        // own indices and keep the rest of byte12.
        int[] byte12IntArray = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
        switch (editView.getId()) {
          case R.id.iv_edit_receive_mute:
            // Mute picks take the item from InterphoneUtil.getMuteList() by position, so that
            // list's order must match the list onClick put into the dialog.
            iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
            K5Util.setMute(0, InterphoneUtil.getMuteList().get(position), dataByteBean);
            break;
          case R.id.iv_edit_transmit_mute:
            iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
            K5Util.setMute(1, InterphoneUtil.getMuteList().get(position), dataByteBean);
            break;
          case R.id.tv_PTT_ID:
            tvPTTID.setText(datas.get(position));
            int[] pttid_typeIntArray = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
            if (pttid_typeIntArray != null) {
              // Indices 1 and 2 of byte13 hold the PTT ID choice as two bits, index 1 first: off
              // 00, down 10, loosen 01, both 11. setChannelData decodes the same pairs.
              switch (position) {
                case 0:
                  pttid_typeIntArray[1] = 0;
                  pttid_typeIntArray[2] = 0;
                  break;
                case 1:
                  pttid_typeIntArray[1] = 1;
                  pttid_typeIntArray[2] = 0;
                  break;
                case 2:
                  pttid_typeIntArray[1] = 0;
                  pttid_typeIntArray[2] = 1;
                  break;
                case 3:
                  pttid_typeIntArray[1] = 1;
                  pttid_typeIntArray[2] = 1;
                  break;

              }
              dataByteBean.setByte13(MathUtil.binaryInt2Hex(pttid_typeIntArray, 2));
            }
            break;
          case R.id.tv_step_freq:
            tvStepFreq.setText(datas.get(position));
            // The list position itself is stored as the step index, so the order of stepFreq1 or
            // stepFreq2 defines the stored value.
            dataByteBean.setByte14(MathUtil.decimal2Hex(position));
            break;
          case R.id.tv_encryption:
            tvEncryption.setText(datas.get(position));
            // Position 0 is "off", and positions 1-10 store their own number.
            dataByteBean.setByte15(MathUtil.decimal2Hex(position));
            break;
          case R.id.tv_WNband:
            tvWN.setText(datas.get(position));
            if (byte12IntArray != null) {
              // Index 1 of byte12 holds the W/N choice, 0 or 1.
              byte12IntArray[1] = position;
              dataByteBean.setByte12(MathUtil.binaryInt2Hex(byte12IntArray, 2));
            }
            break;
          case R.id.tv_power:
            tvPower.setText(datas.get(position));
            if (byte12IntArray != null) {
              // Power uses indices 2 and 3: low sets neither, mid sets index 2 and high sets index
              // 3. setChannelData shows high whenever index 3 is set.
              switch (position) {
                case 0:
                  byte12IntArray[2] = 0;
                  byte12IntArray[3] = 0;
                  break;
                case 1:
                  byte12IntArray[2] = 1;
                  byte12IntArray[3] = 0;
                  break;
                case 2:
                  byte12IntArray[2] = 0;
                  byte12IntArray[3] = 1;
                  break;
              }
              dataByteBean.setByte12(MathUtil.binaryInt2Hex(byte12IntArray, 2));
            }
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


  private void initUI() {
    iecvChannelNum = (IconEditClearView)inflate. findViewById(R.id.iecv_channel_num);
    etChannelName = (EditText)inflate.  findViewById(R.id.channel_name);
    iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
    iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
    iecvReceiveFreq = (IconEditClearView)inflate. findViewById(R.id.iecv_receive_freq);
    iecvTransmitFreq = (IconEditClearView)inflate. findViewById(R.id.iecv_transmit_freq);

    iecvChannelNum.setSeletionEnd();
    iecvReceiveMute.setSeletionEnd();
    iecvTransmitMute.setSeletionEnd();
    iecvReceiveFreq.setSeletionEnd();
    iecvTransmitFreq.setSeletionEnd();

    iecvReceiveFreq.setReservedDecimal(3,
        4, null);
    iecvTransmitFreq.setReservedDecimal(3, 4, null);
    iecvReceiveMute.setReservedDecimal(3, 1, null);
    // Both mute fields suggest entries from the same list that their listeners validate against.
    iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
    iecvTransmitMute.setReservedDecimal(3, 1, null);
    iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

    // The image buttons and the five text views share this fragment's onClick, which prepares the
    // dialog for the clicked view.
    inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
    inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
    inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);

    tvPTTID = inflate.findViewById(R.id.tv_PTT_ID);
    tvWN = inflate.findViewById(R.id.tv_WNband);
    tvPower = (TextView)inflate. findViewById(R.id.tv_power);
    tvEncryption = (TextView)inflate. findViewById(R.id.tv_encryption);
    tvStepFreq = inflate.findViewById(R.id.tv_step_freq);

    sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
    sbtnAmChannel = (SwitchButton)inflate. findViewById(R.id.sbtn_am_channel_falg);
    sbtnDtmfDecode = (SwitchButton)inflate. findViewById(R.id.sbtn_dtmf_decode);
    sbtnScrambling = (SwitchButton)inflate. findViewById(R.id.sbtn_scrambling);
    sbtnIsScan1 = (SwitchButton)inflate. findViewById(R.id.sbtn_is_scan1);
    sbtnIsScan2 = inflate.findViewById(R.id.sbtn_is_scan2);

    tvPTTID.setOnClickListener(this);
    tvWN.setOnClickListener(this);
    tvPower.setOnClickListener(this);
    tvEncryption.setOnClickListener(this);
    tvStepFreq.setOnClickListener(this);

    // Each switch gets its own listener instance, but all of them run the same code, which
    // dispatches on the switch's id.
    sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    sbtnAmChannel.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    sbtnDtmfDecode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    sbtnScrambling.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    sbtnIsScan1.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    sbtnIsScan2.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
  }

  /**
   * For callers that change currChannelNum elsewhere. It updates the number field and the checked
   * cell in the choice dialog, and does not call setFreqRange or setChannelData directly.
   */
  public void refreshChannelNum() {
    iecvChannelNum.setInputInfo(String.valueOf(Variables.currChannelNum + 1));
    mChannelChoiceDialog.notifyDatasChang();
  }

  /**
   * Decodes the current channel's settings record into every widget, so setFreqRange should be
   * called first: both frequencies are checked against freq_min and freq_max. With no record
   * nothing changes. If byte11, byte12 or byte13 cannot be parsed, the method stops before the
   * switches, PTT ID, power, step, encryption and scan flags are set.
   */
  public void setChannelData() {
    DataByteBean dataByteBean = Variables.channelDataMap.get(getCHAddr(1));
    if (dataByteBean == null) {
      return;
    }
    etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));

    if (dataByteBean.getByte03().equals("ff")) {
      iecvReceiveFreq.setInputInfo("");
    } else {
      // Reassembles the little-endian bytes. Byte00 "a0", byte01 "40", byte02 "dd" and byte03 "00"
      // give "00dd40a0", which is 14500000, or 145.0 MHz.
      String s = dataByteBean.getByte03() + dataByteBean.getByte02() + dataByteBean.getByte01() + dataByteBean.getByte00();

      String d;
      double rxFreq = 0;
      double txFreq = 0;
      if (InterphoneUtil.isDoubleOrFloat(String.valueOf(Long.parseLong(s, 16)))) {
        d = dataByteBean.getByte00().startsWith("ff") ? "0" : String.valueOf(Long.parseLong(s, 16));
        rxFreq = Double.valueOf(d) / 100000;
      }
      // The receive field is left empty only when the value is outside the band and byte00 is
      // "ff"; any other value is shown and padded.
      if(rxFreq >= freq_min && rxFreq <= freq_max || !TextUtils.equals("ff", dataByteBean.getByte00())) {
        iecvReceiveFreq.setInputInfo(String.valueOf(rxFreq));
        InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
      } else {
        iecvReceiveFreq.setInputInfo("");
      }

      // byte07 "ff" means no transmit data, so the transmit field shows the receive frequency.
      if (dataByteBean.getByte07().equals("ff")) {
        iecvTransmitFreq.setInputInfo(String.valueOf(rxFreq));
        InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
      } else {
        // Bytes 04-07 hold the offset, and the low digit of byte11 says how to apply it: 1 adds
        // it, 2 subtracts it, and anything else ignores it. For receive 145.0, an offset of 60000
        // units and byte11 "02", transmit is 144.4.
        s = dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04();

        if (InterphoneUtil.isDoubleOrFloat(String.valueOf(Long.parseLong(s, 16)))) {
          d = dataByteBean.getByte04().startsWith("ff") ? "0" : String.valueOf(Long.parseLong(s, 16));
          txFreq = Double.valueOf(d) / 100000;
        }
        // 发射频率 = 接收频率 ± 偏移
        if (dataByteBean.getByte11().charAt(1) == '1') {
          txFreq += rxFreq;
        } else if (dataByteBean.getByte11().charAt(1) == '2') {
          txFreq = rxFreq - txFreq;
        } else {
          txFreq = rxFreq;
        }
        boolean isRightTx;
        // An out-of-band result, or byte04 "ff", falls back to showing the receive frequency.
        if (isRightTx = (txFreq >= freq_min && txFreq <= freq_max)) {
          if (TextUtils.equals("ff", dataByteBean.getByte04())) {
            isRightTx = false;
          } else {
            isRightTx = true;
          }
        }
        if(isRightTx) {
          iecvTransmitFreq.setInputInfo(String.valueOf(txFreq));
          InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
        } else {
          iecvTransmitFreq.setInputInfo(String.valueOf(rxFreq));
          InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
        }
      }

      }

    //设置静噪
    iecvReceiveMute.setInputInfo(K5Util.getMute(
            dataByteBean.getByte10().charAt(1),
            Integer.parseInt(dataByteBean.getByte08(), 16))
    );
    // Receive mute comes from the second character of byte10 and from byte08; transmit mute comes
    // from the first character of byte10 and from byte09.
    iecvTransmitMute.setInputInfo(K5Util.getMute(
            dataByteBean.getByte10().charAt(0),
            Integer.parseInt(dataByteBean.getByte09(), 16))
    );

    // MathUtil.hex2BinaryInt splits the three flag bytes into arrays. If any one of them gives
    // null, the remaining widgets keep their previous values.
    int[] byte11IntArray = MathUtil.hex2BinaryInt(dataByteBean.getByte11());
    if (byte11IntArray == null) {
      return;
    }
    int[] byte12IntArray = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
    if (byte12IntArray == null) {
      return;
    }
    int[] byte13IntArray = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
    if (byte13IntArray == null) {
      return;
    }

    //设置忙锁设置
    sbtnBusyLockout.setChecked(byte12IntArray[4] != 0);
    //AM航空波段
    sbtnAmChannel.setChecked(byte11IntArray[4] != 0);
    //解码
    sbtnDtmfDecode.setChecked(byte13IntArray[0] != 0);
    //加扰
    sbtnScrambling.setChecked(byte12IntArray[0] != 0);

    //设置PTTID
    if (byte13IntArray[2] == 0) {
      // With index 2 clear, index 1 chooses between off and down; with index 2 set, it chooses
      // between loosen and both. These are the same pairs as the PTT ID pick in initDialog.
      if (byte13IntArray[1] == 0) {
        tvPTTID.setText(getString(R.string.off));
      } else {
        tvPTTID.setText(getString(R.string.down));
      }
    } else {
      if (byte13IntArray[1] == 0) {
        tvPTTID.setText(getString(R.string.loosen));
      } else {
        tvPTTID.setText(getString(R.string.both));
      }
    }

    //设置W/N
    if (byte12IntArray[1] == 0) {
      tvWN.setText(getString(R.string.wn_band_0));
    } else {
      tvWN.setText(getString(R.string.wn_band_1));
    }

    //设置功率
    if (byte12IntArray[3] == 0) {
      // Index 3 wins over index 2, so a record with both set shows high.
      if (byte12IntArray[2] == 0) {
        tvPower.setText(getString(R.string.low_power));
      } else {
        tvPower.setText(getString(R.string.mid_power));
      }
    } else {
      tvPower.setText(getString(R.string.high_power));
    }

    //步进频率
    int stepFreqIndex = Integer.parseInt(dataByteBean.getByte14(), 16);
    // Channels from 200 use stepFreq2, and any stored index above 6 shows its first entry. Lower
    // channels use stepFreq1.
    if (Variables.currChannelNum >= 200) {
      if (stepFreqIndex <= 6) {
        tvStepFreq.setText(K5Util.stepFreq2[stepFreqIndex]);
      } else {
        tvStepFreq.setText(K5Util.stepFreq2[0]);
      }
    } else {
      if (stepFreqIndex <= 1) {
        tvStepFreq.setText(K5Util.stepFreq1[1]);
      } else {
        tvStepFreq.setText(K5Util.stepFreq1[0]);
      }
    }
    //加密
    int encryption = Integer.parseInt(dataByteBean.getByte15(), 16);
    // Values 1-10 are shown as numbers, while 0 and anything above 10 show off.
    if (encryption == 0 || encryption > 10) {
      tvEncryption.setText(getString(R.string.off));
    } else {
      tvEncryption.setText(String.valueOf(encryption));
    }

    // The scan flags sit in the block from getCHAddr(2), one byte per channel at channel % 16, so
    // channel 20 uses byte 4 of the block at 3440. Index 7 drives the first scan switch and index
    // 6 the second.
    int[] scanIntArray = MathUtil.hex2BinaryInt(RadioUtil.getByte(Variables.channelDataMap.get
            (getCHAddr(2)), Variables.currChannelNum % 16));
    if (scanIntArray == null) return;

    sbtnIsScan1.setChecked(scanIntArray[7] != 0);
    sbtnIsScan2.setChecked(scanIntArray[6] != 0);

  }

  /**
   * Records the clicked view for onItemClick and drops input focus, then fills the shared dialog
   * with the choices for that view. The labels in datas are added in the order onItemClick decodes
   * by position, so reordering them changes what is stored.
   */
  @Override
  public void onClick(View v) {
    editView = v;
    clearInputFocus();
    switch (v.getId()) {
      case R.id.iv_channel_num:
        mChannelChoiceDialog.show();
        break;
      case R.id.iv_edit_receive_mute:
      case R.id.iv_edit_transmit_mute:
        mDialog.setDataList(K5Util.getMuteList());
        break;
      case R.id.tv_PTT_ID:
        datas.clear();
        datas.add(getString(R.string.off));
        datas.add(getString(R.string.down));
        datas.add(getString(R.string.loosen));
        datas.add(getString(R.string.both));
        mDialog.setDataList(datas);
        break;
      case R.id.tv_WNband:
        datas.clear();
        datas.add(getString(R.string.wn_band_0));
        datas.add(getString(R.string.wn_band_1));
        mDialog.setDataList(datas);
        break;
      case R.id.tv_encryption:
        datas.clear();
        datas.add(getString(R.string.off));
        for (int i = 1; i < 11; i++) {
          datas.add(String.valueOf(i));
        }
        mDialog.setDataList(datas);
        break;
      case R.id.tv_power:
        datas.clear();
        datas.add(getString(R.string.low_power));
        datas.add(getString(R.string.mid_power));
        datas.add(getString(R.string.high_power));
        mDialog.setDataList(datas);
        break;
      case R.id.tv_step_freq:
        // Step choices depend on the channel range, matching the table that setChannelData uses
        // for display.
        if (Variables.currChannelNum >= 200) {
          datas.clear();
          datas.addAll(Arrays.asList(K5Util.stepFreq2));
          mDialog.setDataList(datas);
        } else {
          datas.clear();
          datas.addAll(Arrays.asList(K5Util.stepFreq1));
          mDialog.setDataList(datas);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Shared handler for all six switches. On each change it re-parses byte11, byte12 and byte13
   * from the record and writes back only the byte it alters. If any of the three fails to parse,
   * the change is not stored.
   */
  class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
    @Override
    public void onSwitchBtnChange(View view, boolean isChecked) {
      clearInputFocus();
      DataByteBean dataByteBean = Variables.channelDataMap.get(getCHAddr(1));
      if (dataByteBean == null) {
        return;
      }
      int[] CH0B2IntArray = MathUtil.hex2BinaryInt(dataByteBean.getByte11());
      if (CH0B2IntArray == null) {
        return;
      }
      int[] CH0C2IntArray = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
      if (CH0C2IntArray == null) {
        return;
      }
      int[] CH0D2IntArray = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
      if (CH0D2IntArray == null) {
        return;
      }

      switch (view.getId()) {
        case R.id.sbtn_busy_lockout:
          CH0C2IntArray[4] = sbtnBusyLockout.isChecked() ? 1 : 0;
          dataByteBean.setByte12(MathUtil.binaryInt2Hex(CH0C2IntArray, 2));
          break;
        case R.id.sbtn_am_channel_falg:

          // Turning the AM switch either way also sets indices 5-7 of byte11 to 0 before storing
          // index 4.
          CH0B2IntArray[7] = 0;
          CH0B2IntArray[6] = 0;
          CH0B2IntArray[5] = 0;
          CH0B2IntArray[4] = sbtnAmChannel.isChecked() ? 1 : 0;
          dataByteBean.setByte11(MathUtil.binaryInt2Hex(CH0B2IntArray, 2));
          break;
        case R.id.sbtn_dtmf_decode:
          CH0D2IntArray[0] = sbtnDtmfDecode.isChecked() ? 1 : 0;
          dataByteBean.setByte13(MathUtil.binaryInt2Hex(CH0D2IntArray, 2));
          break;
        case R.id.sbtn_scrambling:
          CH0C2IntArray[0] = sbtnScrambling.isChecked() ? 1 : 0;
          dataByteBean.setByte12(MathUtil.binaryInt2Hex(CH0C2IntArray, 2));
          break;
        case R.id.sbtn_is_scan1:
          // The scan switches write into the shared scan block, not the settings record. The
          // channel's byte in the block is parsed, one bit is changed, and the byte is written
          // back, so the bytes of the other 15 channels in that block stay untouched.
          DataByteBean dataByteBeanForB = Variables.channelDataMap.get(getCHAddr(2));
          if (dataByteBeanForB == null) {
            return;
          }
          int[] byteIntArray = MathUtil.hex2BinaryInt(RadioUtil.getByte
                  (dataByteBeanForB, Variables.currChannelNum % 16));
          if (byteIntArray == null) {
            return;
          }
          byteIntArray[7] = sbtnIsScan1.isChecked() ? 1 : 0;
          RadioUtil.setByte(dataByteBeanForB, Variables.currChannelNum % 16,
                  MathUtil.binaryInt2Hex(byteIntArray, 2));
          break;
        case R.id.sbtn_is_scan2:
          dataByteBeanForB = Variables.channelDataMap.get(getCHAddr(2));
          if (dataByteBeanForB == null) {
            return;
          }
          byteIntArray = MathUtil.hex2BinaryInt(RadioUtil.getByte
                  (dataByteBeanForB, Variables.currChannelNum % 16));
          if (byteIntArray == null) {
            return;
          }
          byteIntArray[6] = sbtnIsScan2.isChecked() ? 1 : 0;
          RadioUtil.setByte(dataByteBeanForB, Variables.currChannelNum % 16,
                  MathUtil.binaryInt2Hex(byteIntArray, 2));
          break;
        default:
          break;
      }
    }
  }

  /**
   * Builds the channel picker as a three-column grid, with one checkbox per channel up to
   * Variables.channelCount.
   */
  private void setChannelChoice() {
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
    mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), gridLayoutManager) {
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
        // Only the current channel's box is checked. Setting the state on every bind matters
        // because holders are reused.
        if (Variables.currChannelNum == position) {
          holder.cbInterphoneChannel.setChecked(true);
        } else {
          holder.cbInterphoneChannel.setChecked(false);
        }
        holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Same order as the number field listener: select the channel, refresh the grid so the
            // check moves, show the number, set the band, then reload the form before closing.
            Variables.currChannelNum = position;
            notifyDatasChang();
            iecvChannelNum.setInputInfo(String.valueOf(position + 1));
            setFreqRange();
            setChannelData();
            cancel();
          }
        });
      }
    };
    mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
  }

  /**
   * Holder for one grid cell; its checkbox both shows and selects its channel.
   */
  class ChannelChoiceHolder extends RecyclerView.ViewHolder {
    private final CheckBox cbInterphoneChannel;

    public ChannelChoiceHolder(View itemView) {
      super(itemView);
      cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
    }
  }
}

/*
 * Edits one radio channel at a time, moving values between input widgets and the shared
 * Variables.channelDataMap. Each channel keeps two DataByteBean records of sixteen hex-pair
 * fields, keyed at currChannelNum * 32 and currChannelNum * 32 + 16. setChannelData reads both
 * records into the widgets. The text listeners, list-dialog picks and switch handlers write each
 * edit straight back into the same records as two-character hex strings. A channel-choice grid
 * dialog and the channel-number field both change Variables.currChannelNum and then reload the
 * widgets, so every later write targets the newly chosen channel. isRightData lets the caller
 * check that the validated fields show no error.
 */
package com.dorreren.kdhRadioRT.fragment.JJCCA37;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Click handling is shared by the channel picker icon, both mute edit icons and the four option
 * text views; onClick records which view was tapped.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

	/**
	 * Root view, inflated once and reused, so widgets and listeners survive later onCreateView
	 * calls.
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
	private TextView tvFreqHopping;
	/**
	 * One list dialog serves the mute, hopping, signal code, power and PTT pickers; the list it
	 * shows is swapped in onClick before use.
	 */
	private ListViewDialog mDialog;
	/**
	 * Reused option list for the current picker; onItemClick reads the picked label back from it
	 * by position, so it must still hold the list that onClick built.
	 */
	private ArrayList<String> datas = new ArrayList();
	/**
	 * Last view passed to onClick, which tells onItemClick which field a picked list row belongs
	 * to.
	 */
	private View editView;
	/**
	 * Grid dialog of channels CH1..CHn; it must exist before the channel-number listener fires,
	 * because that listener refreshes it.
	 */
	private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;

	/**
	 * 判断数据是否正确
	 */
	public boolean isRightData() {
		// Focus is cleared first so the focus-loss handlers (zero padding of frequencies and
		// mutes) run before the error flags are read.
		clearInputFocus();
		// The name and hopping fields are not checked here; only these five fields can block the
		// data.
		if(iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError()
				|| iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError()) {
			return false;
		}
		return true;
	}

	/**输入框失去焦点**/
	private void clearInputFocus() {
		// Clearing focus triggers each field's onFocusChange with isFocus false, which pads the
		// text with trailing zeros.
		iecvReceiveFreq.getInputView().clearFocus();
		iecvTransmitFreq.getInputView().clearFocus();
		iecvReceiveMute.getInputView().clearFocus();
		iecvTransmitMute.getInputView().clearFocus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On later calls the cached view is returned as is and the init steps are skipped.
		if(inflate == null){
			inflate = inflater.inflate(R.layout.frag_channel_jjcca37, null);
			// Order matters: initUI finds the widgets, initDialog creates mChannelChoiceDialog,
			// and initListener comes last because its channel-number handler calls that dialog.
			initUI();
			initDialog();
			initListener();
		}
		return inflate;
	}

	private void initListener() {
		iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Text is 1-based; "5" selects currChannelNum 4. Empty text or a value of 0 or
				// less is marked as an error and the current channel stays as it was.
				if(!TextUtils.isEmpty(charSequence) && Integer.valueOf(charSequence.toString()) > 0) {
					Integer channelNum = Integer.valueOf(charSequence.toString())-1;
					// Accepts 1 through channelCount; on success the grid and every widget are
					// reloaded for the new channel.
					if(channelNum >= 0 && channelNum <= Variables.channelCount-1) {
						Variables.currChannelNum = channelNum;
						iecvChannelNum.clearError();
						mChannelChoiceDialog.notifyDatasChang();
						setChannelData();
					}else {
						iecvChannelNum.setErrorInfo("1-256");
					}
				}else {
					iecvChannelNum.setErrorInfo("1-256");
				}
			}
		});
		// Shows the current channel 1-based; done after the listener is attached, so any change
		// event it fires goes through the handler above.
		iecvChannelNum.setInputInfo("" + (Variables.currChannelNum + 1));
		etChannelName.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Handles delete-key deletions as well as the input filter. It rewrites the name
				// list and name bytes from the field's text, padding unused slots with "ff".
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					String oldText = etChannelName.getText().toString();
					// The GBK-encoded name is cut into two-character pieces and stored from byte04
					// through byte15 of the +16 record, at most 12 pieces, so a longer encoding is
					// not stored.
					String encode = StringUtil.encode(oldText, "GBK");
					if(encode.length() <= 24) {
						Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(encode, "GBK"));
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
						// Example: an encoded length of 6 fills byte04..byte06 with its three
						// pieces and sets byte07..byte15 to "ff".
						dataByteBean.setByte04((encode.length() >= 2 ? encode.substring(0, 2) : "ff"));
						dataByteBean.setByte05((encode.length() >= 4 ? encode.substring(2, 4) : "ff"));
						dataByteBean.setByte06((encode.length() >= 6 ? encode.substring(4, 6) : "ff"));
						dataByteBean.setByte07((encode.length() >= 8 ? encode.substring(6, 8) : "ff"));
						dataByteBean.setByte08((encode.length() >= 10 ? encode.substring(8, 10) : "ff"));
						dataByteBean.setByte09((encode.length() >= 12 ? encode.substring(10, 12) : "ff"));
						dataByteBean.setByte10((encode.length() >= 14 ? encode.substring(12, 14) : "ff"));
						dataByteBean.setByte11((encode.length() >= 16 ? encode.substring(14, 16) : "ff"));
						dataByteBean.setByte12((encode.length() >= 18 ? encode.substring(16, 18) : "ff"));
						dataByteBean.setByte13((encode.length() >= 20 ? encode.substring(18, 20) : "ff"));
						dataByteBean.setByte14((encode.length() >= 22 ? encode.substring(20, 22) : "ff"));
						dataByteBean.setByte15((encode.length() >= 24 ? encode.substring(22, 24) : "ff"));
					}
				}
				// Returning false lets the EditText still carry out the deletion itself.
				return false;
			}
		});

		etChannelName.setFilters(new InputFilter[]{
				new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						String input = source.toString();
						String oldText = dest.toString();
						String input2 = "";
						// A pure deletion, where the source is empty and no range is replaced,
						// returns "" and changes nothing in the stored bytes.
						if(TextUtils.isEmpty(input) && dstart == dend) return "";
						// matches() needs the whole source to be one character, so this rejects an
						// insertion of exactly one character that is not a letter, digit or in the
						// U+4E00..U+9FA5 range.
						Pattern emoji = Pattern.compile("[^A-Za-z0-9\u4e00-\u9FA5]");
						Matcher emojiMatcher = emoji.matcher(source);
						if (emojiMatcher.matches()) {
							return "";
						}
						StringUtil.encode(oldText+input,"GBK");
						// Builds the text as it will be after the edit, replacing dstart..dend
						// with the input; when the cursor is at the end the input is simply
						// appended.
						if(dstart < oldText.length()) {
							input2 = StringUtil.encode(oldText.substring(0, dstart) + input + oldText.substring(dend, oldText.length()), "GBK");
						}else {
							input2 = StringUtil.encode(oldText+input,"GBK");
						}

						// Returning "" rejects the edit when the encoded result would be longer
						// than 24 characters (12 pairs), so the field never holds more than fits
						// in byte04..byte15.
						if(input2.length() > 24) {
							return "";
						}
						// Saves the new name and its byte pieces ahead of the edit being applied,
						// with the same "ff" padding as the delete handler.
						Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(input2, "GBK"));
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
						dataByteBean.setByte04((input2.length() >= 2 ? input2.substring(0, 2) : "ff"));
						dataByteBean.setByte05((input2.length() >= 4 ? input2.substring(2, 4) : "ff"));
						dataByteBean.setByte06((input2.length() >= 6 ? input2.substring(4, 6) : "ff"));
						dataByteBean.setByte07((input2.length() >= 8 ? input2.substring(6, 8) : "ff"));
						dataByteBean.setByte08((input2.length() >= 10 ? input2.substring(8, 10) : "ff"));
						dataByteBean.setByte09((input2.length() >= 12 ? input2.substring(10, 12) : "ff"));
						dataByteBean.setByte10((input2.length() >= 14 ? input2.substring(12, 14) : "ff"));
						dataByteBean.setByte11((input2.length() >= 16 ? input2.substring(14, 16) : "ff"));
						dataByteBean.setByte12((input2.length() >= 18 ? input2.substring(16, 18) : "ff"));
						dataByteBean.setByte13((input2.length() >= 20 ? input2.substring(18, 20) : "ff"));
						dataByteBean.setByte14((input2.length() >= 22 ? input2.substring(20, 22) : "ff"));
						dataByteBean.setByte15((input2.length() >= 24 ? input2.substring(22, 24) : "ff"));
						// Null tells Android to accept the source unchanged.
						return null;
					}
				}
		});
		etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);
		/**接收频率**/
		iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence charSequence, int start, int before, int count) {
				// An empty field or a lone "." clears the error and sets byte00 of the receive
				// frequency to "ff".
				if(TextUtils.isEmpty(charSequence) || TextUtils.equals(".",charSequence)) {
					iecvReceiveFreq.clearError();
					Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte00("ff");
				}else {
					notEmpty(charSequence.toString());
				}
			}

			private void notEmpty(String out) {
				Double aDouble = KDHMath.DoubleValue(out);
				// The value must fall in the UHF or the VHF range. The value scaled by 100000, as
				// returned by InterphoneUtil.getDouble, must be a multiple of 5: 438.50000 gives
				// 43850000 and passes, 438.50001 fails.
				if((aDouble >= Variables.freqScopeUhfMin &&  aDouble <= Variables.freqScopeUhfMax)
						|| (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax)) {
					if(InterphoneUtil.getDouble(aDouble*100000.0)%5 == 0){
						DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
						// Formatted with five decimals in US locale and with the dot removed,
						// 438.5 becomes "43850000"; the pairs are stored low first, byte00 "00",
						// byte01 "00", byte02 "85", byte03 "43".
						char[] chars = df.format(aDouble).replace(".","").toCharArray();
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
						dataByteBean.setByte00(chars[6] + "" + chars[7]);
						dataByteBean.setByte01(chars[4] + "" + chars[5]);
						dataByteBean.setByte02(chars[2] + "" + chars[3]);
						dataByteBean.setByte03(chars[0] + "" + chars[1]);
						// When byte04 starts with "ff" and the text has its full 9 characters,
						// such as "438.50000", the receive frequency is copied into the transmit
						// bytes and shown in the transmit field.
						if(dataByteBean.getByte04().startsWith("ff") && out.length() == 9) {
							dataByteBean.setByte04(chars[6] + "" + chars[7]);
							dataByteBean.setByte05(chars[4] + "" + chars[5]);
							dataByteBean.setByte06(chars[2] + "" + chars[3]);
							dataByteBean.setByte07(chars[0] + "" + chars[1]);
							StringBuilder sb = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06()
									+ dataByteBean.getByte05() + dataByteBean.getByte04());
							// Reading the pairs high first gives "43850000"; inserting a dot after
							// three digits restores "438.50000".
							String freqStr = sb.insert(3, ".").toString();
							iecvTransmitFreq.setInputInfo(freqStr);
							iecvTransmitFreq.clearError();
						}
						iecvReceiveFreq.clearError();
					}else {
						iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
					}
				}else {
					iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
				}
			}

			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if(!isFocus) {
					// Both frequency fields are padded to five decimals when the receive field
					// loses focus.
					InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
					InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
				}
			}
		});
		/**发射频率**/
		iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Same empty case as the receive field, but it marks byte04, where the transmit
				// frequency starts.
				if(TextUtils.isEmpty(charSequence) || TextUtils.equals(".",charSequence)) {
					iecvTransmitFreq.clearError();
					Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte04("ff");
				}else {
					notEmpty(charSequence.toString());
				}
			}

			private void notEmpty(String out) {
				Double aDouble = KDHMath.DoubleValue(out);
				if((aDouble >= Variables.freqScopeUhfMin &&  aDouble <= Variables.freqScopeUhfMax)
						|| (aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax)) {
					// Same range and step rules as the receive field, with the pairs written to
					// byte04..byte07 in the same low-first order.
					if(InterphoneUtil.getDouble(aDouble*100000.0)%5 == 0){
						DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
						char[] chars = df.format(aDouble).replace(".","").toCharArray();
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
						dataByteBean.setByte04(chars[6] + "" + chars[7]);
						dataByteBean.setByte05(chars[4] + "" + chars[5]);
						dataByteBean.setByte06(chars[2] + "" + chars[3]);
						dataByteBean.setByte07(chars[0] + "" + chars[1]);
						iecvTransmitFreq.clearError();
					}else {
						iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
					}
				}else {
					iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
				}
			}

			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if(!isFocus) {
					InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
				}
			}
		});

		iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Receive mute is stored as two pieces: byte08 gets the first two characters of
				// parseDecimalMute's result and byte09 the rest.
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);

				if(!TextUtils.isEmpty(charSequence)){
					// Text that is not in the mute list and does not start with a digit is an
					// error; text that passes goes on to one of three cases below.
					if(!InterphoneUtil.getMuteList().contains(charSequence.toString())
					&& !Character.isDigit(charSequence.charAt(0))) {
						iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
					}else {
						// A code starting with "D" and ending in "N" or "I" is matched with
						// matchSimulateMute. If the typed text is not itself in the list, the
						// field is replaced with the matched entry.
						if(charSequence.toString().startsWith("D")
								&& (charSequence.toString().endsWith("N") || charSequence.toString().endsWith("I"))) {// D15NG
							String dqsDinMute = InterphoneUtil.matchSimulateMute(charSequence.toString());
							if(!InterphoneUtil.getMuteList().contains(charSequence.toString())) {
								iecvReceiveMute.setInputInfo(dqsDinMute);
							}
							iecvReceiveMute.clearError();
							String s = InterphoneUtil.parseDecimalMute(dqsDinMute);
							dataByteBean.setByte08(s.substring(0,2));
							dataByteBean.setByte09(s.substring(2));
						}else if(Character.isDigit(charSequence.charAt(0))){
							// A text starting with a digit is parsed as a number; a parse failure,
							// such as "12.", is shown as an error and nothing is stored.
							Double aDouble;
							try {
								aDouble = Double.valueOf(charSequence.toString());
							} catch (NumberFormatException e) {
								iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
								return;
							}
							if(aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
								iecvReceiveMute.clearError();
								String s = InterphoneUtil.parseDecimalMute(charSequence.toString());
								dataByteBean.setByte08(s.substring(0,2));
								dataByteBean.setByte09(s.substring(2));
							}else {
								iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
							}
						}else {
							// A text in the mute list that took neither branch above is stored
							// only if it is "OFF", as "00" and "00".
							if(TextUtils.equals(charSequence.toString(),"OFF")) {
								iecvReceiveMute.clearError();
								dataByteBean.setByte08("00");
								dataByteBean.setByte09("00");
							}else {
								iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
							}
						}
					}
				}else {
					iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if(!isFocus) {
					// Pads the mute value to one decimal when the field loses focus.
					InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
				}
			}
		});
		iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Same rules as the receive mute handler, but the pieces go to byte10 and byte11.
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
				if(!TextUtils.isEmpty(charSequence)){
					if(!InterphoneUtil.getMuteList().contains(charSequence.toString())
					&& !Character.isDigit(charSequence.charAt(0))) {
						iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
					}else {
						if(charSequence.toString().startsWith("D")
								&& (charSequence.toString().endsWith("N") || charSequence.toString().endsWith("I"))) {// D15NG
							String dqsDinMute = InterphoneUtil.matchSimulateMute(charSequence.toString());
							if(!InterphoneUtil.getMuteList().contains(charSequence.toString())) {
								iecvTransmitMute.setInputInfo(dqsDinMute);
							}
							iecvTransmitMute.clearError();
							String s = InterphoneUtil.parseDecimalMute(dqsDinMute);
							dataByteBean.setByte10(s.substring(0,2));
							dataByteBean.setByte11(s.substring(2));
						}else if(Character.isDigit(charSequence.charAt(0))){
							Double aDouble;
							try {
								aDouble = Double.valueOf(charSequence.toString());
							} catch (NumberFormatException e) {
								iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
								return;
							}
							if(aDouble >= Constants.MUTE_SCOPE_MIN && aDouble <= Constants.MUTE_SCOPE_MAX) {
								iecvTransmitMute.clearError();
								String s = InterphoneUtil.parseDecimalMute(charSequence.toString());
								dataByteBean.setByte10(s.substring(0,2));
								dataByteBean.setByte11(s.substring(2));
							}else {
								iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
							}
						}else {
							if(TextUtils.equals(charSequence.toString(),"OFF")) {
								iecvTransmitMute.clearError();
								dataByteBean.setByte10("00");
								dataByteBean.setByte11("00");
							}else {
								iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
							}
						}
					}
				}else {
					iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if(!isFocus) {
					InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
				}
			}
		});
		//跳频,内容改变时才记录
		iecvFreqHopping.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence charSequence, int start, int before, int count) {
				// The hopping code lives in byte00..byte03 of the +16 record. It is reset to "ff"
				// first, so an empty field leaves all four at "ff".
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
				dataByteBean.setByte00("ff");
				dataByteBean.setByte01("ff");
				dataByteBean.setByte02("ff");
				dataByteBean.setByte03("ff");
				if(charSequence.toString().equals("")) {
					dataByteBean.setByte03("ff");
					dataByteBean.setByte02("ff");
					dataByteBean.setByte01("ff");
					dataByteBean.setByte00("ff");
					return;
				}
				String hopping = "";
				// Codes shorter than six characters are left-padded with zeros and longer ones are
				// cut to their first six: "123" becomes "000123".
				switch (charSequence.toString().length()) {
					case 1:
						hopping = "00000"+charSequence.toString();
					break;
					case 2:
						hopping = "0000"+charSequence.toString();
					break;
					case 3:
						hopping = "000"+charSequence.toString();
					break;
					case 4:
						hopping = "00"+charSequence.toString();
					break;
					case 5:
						hopping = "0"+charSequence.toString();
						break;
					default:
						hopping = charSequence.toString().substring(0,6);
						break;
				}
				// byte03 "a0" marks that a code is present; setChannelData shows the code only
				// when this marker is there. With "000123", byte02 gets "00", byte01 "01" and
				// byte00 "23".
				dataByteBean.setByte03("a0");
				dataByteBean.setByte02(hopping.substring(0,2));
				dataByteBean.setByte01(hopping.substring(2,4));
				dataByteBean.setByte00(hopping.substring(4,6));
			}

			@Override
			public void onFocusChange(View view, boolean isFocus) {

			}
		});
	}

	private void initDialog() {
		// The channel grid is built here, before initListener attaches handlers that refresh it.
		setChannelChoice();
		mDialog = new ListViewDialog(getContext(), "");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every pick writes to the channel's first record; editView, set in onClick,
				// decides which field is written.
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
				switch (editView.getId()) {
					case R.id.iv_edit_receive_mute:
						iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						dataByteBean.setByte08(s.substring(0,2));
						dataByteBean.setByte09(s.substring(2));
					break;
					case R.id.iv_edit_transmit_mute:
						iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String s1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						dataByteBean.setByte10(s1.substring(0,2));
						dataByteBean.setByte11(s1.substring(2));
					break;
					case R.id.tv_freq_hopping:
						tvFreqHopping.setText(datas.get(position));
						// Hopping mode is kept in indices 4 and 5 of byte15's bit array, and the
						// other indices are left alone. Position 0 clears both, 1 sets only index
						// 4, 2 sets only index 5, and 3 sets both; setChannelData reads them back
						// in the same way.
						int[] ints = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
						// When byte15 cannot be turned into bits, the label has already changed
						// but nothing is stored.
						if(ints == null) return;
						switch (position){
							case 1:
								ints[5] = 0;
								ints[4] = 1;
								break;
							case 2:
								ints[5] = 1;
								ints[4] = 0;
								break;
							case 3:
								ints[5] = 1;
								ints[4] = 1;
								break;
							default:
								ints[5] = 0;
								ints[4] = 0;
						}
						dataByteBean.setByte15(MathUtil.binaryInt2Hex(ints, 2));
					break;
					case R.id.tv_signal_code:
						tvSignalCode.setText(datas.get(position));
						// List positions 0..14 show labels 1..15; the position itself is stored,
						// and setChannelData adds 1 back when it displays the value.
						dataByteBean.setByte12(MathUtil.decimal2Hex(position));
					break;
					case R.id.tv_power:
						tvPower.setText(datas.get(position));
						// Power list order is high then low. Position 1 (low) sets index 0 and
						// clears indices 1..3, while any other position clears all four.
						int[] hex2BinaryInt = MathUtil.hex2BinaryInt(dataByteBean.getByte14());
						if(hex2BinaryInt == null) return;
							switch (position) {
								case 1:
									hex2BinaryInt[0] = 1;
									hex2BinaryInt[1] = 0;
									hex2BinaryInt[2] = 0;
									hex2BinaryInt[3] = 0;
								break;
								default:
									hex2BinaryInt[0] = 0;
									hex2BinaryInt[1] = 0;
									hex2BinaryInt[2] = 0;
									hex2BinaryInt[3] = 0;
							}
						dataByteBean.setByte14(MathUtil.binaryInt2Hex(hex2BinaryInt, 2));
					break;
					case R.id.tv_PTT_ID:
						tvPTT_ID.setText(datas.get(position));
						// The position is stored as is; list order off, down, loosen, both matches
						// the "00".."03" values that setChannelData displays.
						dataByteBean.setByte13(MathUtil.decimal2Hex(position));
					break;
				}
			}

			@Override
			public void onScrollBottom() {

			}
		});
	}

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
		tvFreqHopping = inflate.findViewById(R.id.tv_freq_hopping);
		// Each input field gets setSeletionEnd from the library before any text is set.
		iecvChannelNum.setSeletionEnd();
		iecvReceiveMute.setSeletionEnd();
		iecvTransmitMute.setSeletionEnd();
		iecvReceiveFreq.setSeletionEnd();
		iecvTransmitFreq.setSeletionEnd();
		iecvFreqHopping.setSeletionEnd();

		// Frequency fields allow 3 integer digits and 5 decimals; mute fields allow 3 and 1 and
		// offer the mute list as autocomplete.
		iecvReceiveFreq.setReservedDecimal(3, 5, null);
		iecvTransmitFreq.setReservedDecimal(3, 5, null);
		iecvReceiveMute.setReservedDecimal(3, 1, null);
		iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
		iecvTransmitMute.setReservedDecimal(3, 1, null);
		iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
		inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
		inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
		tvSignalCode.setOnClickListener(this);
		tvPTT_ID.setOnClickListener(this);
		tvPower.setOnClickListener(this);
		tvFreqHopping.setOnClickListener(this);

		// Each switch gets its own handler instance, but they all share the byte15 logic in
		// OnSwitchBtnChangeListener.
		sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

	}

	/**
	 * 重新设置数据
	 */
	public void refreshChannelNum() {
		// Refreshes only the number field and the grid. If setting the text fires the number
		// field's handler, that handler also reloads the channel data.
		iecvChannelNum.setInputInfo("" + (Variables.currChannelNum+1));
		mChannelChoiceDialog.notifyDatasChang();
	}

	/**
	 * 设置数据
	 */
	public void setChannelData() {
		// Reads the channel's two records back into the widgets and must run after currChannelNum
		// changes. Setting field text here can fire the change handlers, which write the same
		// values back.
		DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
		etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));
		// Pairs are joined high first, byte03 down to byte00, and a dot is inserted after three
		// digits: "43850000" becomes "438.50000".
		StringBuilder sb = new StringBuilder(dataByteBean.getByte03() + dataByteBean.getByte02()
				+ dataByteBean.getByte01() + dataByteBean.getByte00());
		String freqStr = sb.insert(3,".").toString();
		Double aDouble = KDHMath.DoubleValue(freqStr);//显示
		// The receive text is shown when it falls in either band or when byte00 is not "ff";
		// otherwise the field is emptied.
		if((aDouble >= Variables.freqScopeUhfMin
				&& aDouble <= Variables.freqScopeUhfMax)||
				aDouble >= Variables.freqScopeVhfMin &&
						aDouble <= Variables.freqScopeVhfMax || !TextUtils.equals("ff",dataByteBean.getByte00())){
			iecvReceiveFreq.setInputInfo(freqStr);
		}else {
			iecvReceiveFreq.setInputInfo("");
		}

		sb = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06()
				+ dataByteBean.getByte05() + dataByteBean.getByte04());
		String transmitFreqStr = sb.insert(3,".").toString();
		Double transmitDouble = KDHMath.DoubleValue(transmitFreqStr);//显示
		// Transmit is shown only when it is in a band and byte04 is not "ff"; otherwise the field
		// is emptied.
		if(((transmitDouble >= Variables.freqScopeUhfMin &&
				transmitDouble <= Variables.freqScopeUhfMax)||
				transmitDouble >= Variables.freqScopeVhfMin &&
						transmitDouble <= Variables.freqScopeVhfMax) && !TextUtils.equals("ff",dataByteBean.getByte04())){
			iecvTransmitFreq.setInputInfo(transmitFreqStr);
		}else {
			iecvTransmitFreq.setInputInfo("");
		}

		iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09()));
		iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11()));
		// Stored value plus one, so a stored "00" shows as "1".
		tvSignalCode.setText(Integer.parseInt(dataByteBean.getByte12(),16)+1+"");
		//PTT监听功能，字节13
		if(dataByteBean.getByte13().equals("01")){
			tvPTT_ID.setText(getString(R.string.down));
		}else if(dataByteBean.getByte13().equals("02")){
			tvPTT_ID.setText(getString(R.string.loosen));
		}else if(dataByteBean.getByte13().equals("03")){
			tvPTT_ID.setText(getString(R.string.both));
		}else if(dataByteBean.getByte13().equals("00")){
			tvPTT_ID.setText(getString(R.string.off));
		}
		//功率发射，字节14
		if(dataByteBean.getByte14().equals("01")){
			tvPower.setText(getString(R.string.low_power));
		}else {
			tvPower.setText(getString(R.string.high_power));
		}
		//字节15
		int[] ints = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
		if(ints != null){

			sbtnW_N_band.setChecked(ints[6] == 0 ? false : true);
			sbtnBusyLockout.setChecked(ints[3] == 0 ? false : true);
			sbtnScanAdd.setChecked(ints[2] == 0 ? false : true);
			sbtnFreqHopping.setChecked(ints[0] == 0 ? false : true);
			//跳频
			if(ints[5]==0){
				if(ints[4] == 0){
					tvFreqHopping.setText(getString(R.string.off));
				}else {
					tvFreqHopping.setText(getString(R.string.freq_hopping_1));
				}
			}else {
				if(ints[4] == 0){
					tvFreqHopping.setText(getString(R.string.freq_hopping_2));
				}else {
					tvFreqHopping.setText(getString(R.string.freq_hopping_3));
				}
			}
		}

		// The hopping code comes from the second record. It is shown only with the "a0"/"A0"
		// marker, and an all-"ff" code shows as empty.
		DataByteBean dataByteBean2 = Variables.channelDataMap.get(Variables.currChannelNum * 32+16);
		if(TextUtils.equals("a0",dataByteBean2.getByte03()) || TextUtils.equals("A0",dataByteBean2.getByte03())){
			String hex = dataByteBean2.getByte02() + dataByteBean2.getByte01() + dataByteBean2.getByte00();
			if(TextUtils.equals("ffffff",hex)){
				hex = "";
			}
			iecvFreqHopping.setInputInfo(hex);
		}else {
			iecvFreqHopping.setInputInfo("");
		}

	}

	@Override
	public void onClick(View v) {
		// Stored before the switch so the shared list dialog can tell which field a later pick
		// belongs to.
		editView = v;
		// Clears field focus first so the pending zero padding runs before a picker opens.
		clearInputFocus();
		switch (v.getId()) {
			case R.id.iv_channel_num:// 通道选择
				mChannelChoiceDialog.show();
			break;
			case R.id.iv_edit_transmit_mute:
			case R.id.iv_edit_receive_mute:
				// Both mute icons use the same mute list; editView tells them apart when a row is
				// picked.
				mDialog.setDataList(InterphoneUtil.getMuteList());
			break;
			case R.id.tv_freq_hopping:
				datas.clear();
				datas.add(getString(R.string.off));// 0
				datas.add(getString(R.string.freq_hopping_1));
				datas.add(getString(R.string.freq_hopping_2));
				datas.add(getString(R.string.freq_hopping_3));
				mDialog.setDataList(datas);
			break;
			case R.id.tv_signal_code:
				datas.clear();
				// Builds labels "1".."15"; onItemClick stores the row position, so label n is
				// saved as n - 1.
				for(int i=0;i<15;i++) {
					datas.add(String.valueOf(i+1));
				}
				mDialog.setDataList(datas);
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
		}
	}

	private void setChannelChoice() {
		// Channels are shown as a three-column vertical grid.
		GridLayoutManager manager = new GridLayoutManager(getContext(), 3,
				GridLayoutManager.VERTICAL, false);

		mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(),
				getString(R.string.channel_choice), manager) {
			@Override
			public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
				View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
				return new ChannelChoiceHolder(view);
			}

			@Override
			public int getCount() {
				// One cell per channel, read each time the grid asks, so it follows
				// Variables.channelCount.
				return Variables.channelCount;
			}

			@Override
			public void onBindHolder(ChannelChoiceHolder holder, int position) {
				holder.cbInterphoneChannel.setText("CH"+ (position + 1));
				// Only the current channel's box is checked; the else branch matters because
				// holders are recycled and may still be checked from an earlier bind.
				if (Variables.currChannelNum == position) {
					holder.cbInterphoneChannel.setChecked(true);
				} else {
					holder.cbInterphoneChannel.setChecked(false);
				}

				holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picking a cell makes it current, refreshes the checks and the number
						// field, reloads all widgets, and closes the dialog.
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
	 * 重写开关按钮改变事件
	 */
	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

		@Override
		public void onSwitchBtnChange(View view, boolean on) {
			// Clears field focus first, then edits one index of byte15's bit array and writes the
			// whole byte back, keeping the other bits as they were.
			clearInputFocus();
			// Switch changes apply to the first record of whichever channel is current at that
			// moment.
			DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
			int[] ints = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
			// When byte15 cannot be turned into bits, the switch still toggles on screen but
			// nothing is stored.
			if(ints == null) return;
			switch (view.getId()) {
				case R.id.sbtn_scan_add:
					ints[2] = sbtnScanAdd.isChecked() ? 1 : 0;
				break;
				case R.id.sbtn_busy_lockout:
					ints[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
				break;
				case R.id.sbtn_W_N_band:
					ints[6] = sbtnW_N_band.isChecked() ? 1 : 0;
					break;
                case R.id.sbtn_freq_hopping:
                    ints[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
                break;
			}
			// Bits are turned back into a hex string with binaryInt2Hex, passing 2 as its second
			// argument.
			dataByteBean.setByte15(MathUtil.binaryInt2Hex(ints, 2));
		}
	}

	/**
	 * 通道选择holder
	 */
	class ChannelChoiceHolder extends RecyclerView.ViewHolder {
		/**
		 * The checkbox shows the "CH" label and the selected state; its click handler is set again
		 * on every bind.
		 */
		private final CheckBox cbInterphoneChannel;

		public ChannelChoiceHolder(View view) {
			super(view);
			cbInterphoneChannel = view.findViewById(R.id.cb_interphone_channel);
		}
	}
}

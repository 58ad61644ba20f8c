/*
 * Edits one channel of a radio channel table held in static state on Variables. Each channel owns
 * two DataByteBean records, keyed channel*32 and channel*32+16, and each record holds sixteen byte
 * slots of two hex characters. setChannelData decodes the selected channel's records into the text
 * fields, labels and switches. Every listener writes its edit straight back into those records as
 * it happens, so there is no separate save step. Variables.currChannelNum selects the channel; it
 * is changed from the number field or the grid dialog, and both reload the views.
 */
package com.dorreren.kdhRadioRT.fragment.TDX60D;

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
 * Handles clicks on the dropdown icons and on the signal code, PTT ID and power labels. onClick
 * records which view was tapped, so the shared list dialog knows which field its choice belongs
 * to.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

	/**
	 * Root view, kept after the first inflation so onCreateView returns the same hierarchy and
	 * setup runs once per fragment instance.
	 */
	private View inflate;
	private SwitchButton sbtnScanAdd,sbtnSendAllow,sbtnBusyLockout,sbtnW_N_band,sbtnFreqHopping;
	private IconEditClearView iecvReceiveFreq,iecvTransmitFreq,iecvReceiveMute,iecvTransmitMute,iecvChannelNum,iecvFreqHopping;

	private TextView tvSignalCode,tvPTT_ID,tvPower;

	/**
	 * One list dialog serves both mute fields and the three option labels. Which field a pick
	 * applies to is decided by editView at click time.
	 */
	private ListViewDialog mDialog;
	private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;

	/**
	 * Last view passed to onClick. The list dialog's item handler reads it, so a click must come
	 * before any dialog choice.
	 */
	private View editView;
	private EditText etChannelName;

	/**
	 * Returns false if any of the five validated fields shows an error. Focus is cleared first so
	 * the focus-loss handlers finish their formatting before the error flags are read.
	 */
	public boolean isRightData() {
		clearInputFocus();
		return !(iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError() || iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError());
	}

	/**
	 * Removing focus fires each field's onFocusChange with hasFocus false, which is where
	 * InterphoneUtil.isRepairZero runs. The channel number and hopping fields are not included.
	 */
	private void clearInputFocus() {
		iecvReceiveFreq.getInputView().clearFocus();
		iecvTransmitFreq.getInputView().clearFocus();
		iecvReceiveMute.getInputView().clearFocus();
		iecvTransmitMute.getInputView().clearFocus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views, dialogs and listeners are created only on the first call. Later calls hand back
		// the cached view, which keeps its listeners and entered values.
		if (inflate==null){
			inflate = inflater.inflate(R.layout.frag_channel_tdx60d, null);
			initUI();
			initDialog();
			initListener();
		}

		return inflate;

	}


	private void initListener() {
		iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text, or a value of zero or less, is rejected before any index is
				// computed.
				if (TextUtils.isEmpty(s)|| Integer.valueOf(s.toString())<=0){

					iecvChannelNum.setErrorInfo("1-256");
				}else {
					Integer iChannel = Integer.valueOf(s.toString()) - 1;
					// The field is 1-based and currChannelNum is 0-based. The upper bound comes
					// from Variables.channelCount, not from the text of the message. Example:
					// input 5 gives index 4, which becomes current if channelCount is above 4.
					if ( iChannel>=0 && iChannel <= Variables.channelCount-1){
						// The current channel is set before setChannelData so that it reads the
						// new channel's records and not the old ones.
						Variables.currChannelNum = iChannel;
						iecvChannelNum.clearError();
						mChannelChoiceDialog.notifyDatasChang();
						setChannelData();
					}else
						iecvChannelNum.setErrorInfo("1-256");
				}
			}
		});
		// Shows the current channel in 1-based form, once the listener is attached.
		iecvChannelNum.setInputInfo(Variables.currChannelNum + 1 + "");

		etChannelName.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Key code 67 is KEYCODE_DEL. The shortened name is re-saved here; the input filter
				// below saves insertions and also deletions made without a key event.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					String hexString = StringUtil.encode(etChannelName.getText().toString(),"GBK");
					// Saves only names whose hex form fits the 24-character limit the filter below
					// also enforces. A longer text is left unsaved by this key path.
					if(hexString.length()<=24){
						Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(hexString,"GBK"));//保存
						// Name bytes live in slots byte04 to byte15 of the channel's second
						// record. Each slot takes the next two hex characters in order, and unused
						// slots get "ff".
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
						dataByteBean.setByte04(hexString.length()>=2?hexString.substring(0,2):"ff");
						dataByteBean.setByte05(hexString.length()>=4?hexString.substring(2,4):"ff");
						dataByteBean.setByte06(hexString.length()>=6?hexString.substring(4,6):"ff");
						dataByteBean.setByte07(hexString.length()>=8?hexString.substring(6,8):"ff");
						dataByteBean.setByte08(hexString.length()>=10?hexString.substring(8,10):"ff");
						dataByteBean.setByte09(hexString.length()>=12?hexString.substring(10,12):"ff");
						dataByteBean.setByte10(hexString.length()>=14?hexString.substring(12,14):"ff");
						dataByteBean.setByte11(hexString.length()>=16?hexString.substring(14,16):"ff");
						dataByteBean.setByte12(hexString.length()>=18?hexString.substring(16,18):"ff");
						dataByteBean.setByte13(hexString.length()>=20?hexString.substring(18,20):"ff");
						dataByteBean.setByte14(hexString.length()>=22?hexString.substring(20,22):"ff");
						dataByteBean.setByte15(hexString.length()>=24?hexString.substring(22,24):"ff");
					}
				}
				return false;
			}
		});
		etChannelName.setFilters(new InputFilter[]{
				new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						// Returns "" to reject the change, or null to accept it as typed. On
						// acceptance it also saves the resulting name into channelNameList and the
						// second record before the text field updates.
						String s = source.toString();
						String oldText = dest.toString();
						// An empty source with an empty replaced range changes nothing, so it is
						// refused without saving. An empty source over a non-empty range is a
						// deletion and goes on to be saved.
						if (TextUtils.isEmpty(s) && dstart == dend)
							return "";
						// 正则过滤输入
						String regex = "[^A-Za-z0-9\u4e00-\u9fa5]";//允许字母加数字加汉字
						Pattern p = Pattern.compile(regex);
						Matcher m = p.matcher(source);
						// matches() tests the whole source, so this rejects a source that is
						// exactly one character outside ASCII letters, digits and the range U+4E00
						// to U+9FA5.
						if (m.matches())
							return "";
						String  hexString = StringUtil.encode(oldText + s,"GBK");
						// Rebuilds the text as it will look once dstart..dend is replaced, so the
						// 24-hex-character limit is checked against the final result and not just
						// an append.
						if(dstart<oldText.length())
							hexString = StringUtil.encode(oldText.substring(0,dstart) + s + oldText.substring(dend,oldText.length()),"GBK");
						else
							hexString = StringUtil.encode(oldText + s,"GBK");

						// Twenty-four hex characters fill the twelve slots byte04 to byte15. A
						// result longer than that is refused, and the field keeps its old text.
						if (hexString.length()>24)
							return "";

						// The name is saved from the decoded hex so the stored text matches the
						// encoded bytes. Example: a name that encodes to eight hex characters
						// fills byte04 to byte07 with its four pairs, and byte08 to byte15 become
						// "ff".
						Variables.channelNameList.set(Variables.currChannelNum, StringUtil.decode(hexString,"GBK"));//保存
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
						dataByteBean.setByte04(hexString.length()>=2?hexString.substring(0,2):"ff");
						dataByteBean.setByte05(hexString.length()>=4?hexString.substring(2,4):"ff");
						dataByteBean.setByte06(hexString.length()>=6?hexString.substring(4,6):"ff");
						dataByteBean.setByte07(hexString.length()>=8?hexString.substring(6,8):"ff");
						dataByteBean.setByte08(hexString.length()>=10?hexString.substring(8,10):"ff");
						dataByteBean.setByte09(hexString.length()>=12?hexString.substring(10,12):"ff");
						dataByteBean.setByte10(hexString.length()>=14?hexString.substring(12,14):"ff");
						dataByteBean.setByte11(hexString.length()>=16?hexString.substring(14,16):"ff");
						dataByteBean.setByte12(hexString.length()>=18?hexString.substring(16,18):"ff");
						dataByteBean.setByte13(hexString.length()>=20?hexString.substring(18,20):"ff");
						dataByteBean.setByte14(hexString.length()>=22?hexString.substring(20,22):"ff");
						dataByteBean.setByte15(hexString.length()>=24?hexString.substring(22,24):"ff");
						return null;
					}
				}
		});
		etChannelName.setInputType(InputType.TYPE_CLASS_TEXT);
		iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// An empty field or a lone dot clears the error and marks the receive frequency
				// unset. It does this by writing "ff" to byte00, the slot setChannelData checks
				// when reloading.
				if (TextUtils.isEmpty(s) || TextUtils.equals(".",s)){
					iecvReceiveFreq.clearError();
					Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte00("ff");
				}else
					notEmpty(s.toString());
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					// Losing focus on the receive field also runs isRepairZero on the transmit
					// field, because the receive handler may have copied a value into it.
					InterphoneUtil.isRepairZero(iecvReceiveFreq,5);
					InterphoneUtil.isRepairZero(iecvTransmitFreq,5);
				}
			}
			private void notEmpty(String inputText) {
				Double inputFreq = KDHMath.DoubleValue(inputText);
				// Accepts a value that lies inside either the UHF range or the VHF range from
				// Variables.
				if (!TextUtils.isEmpty(inputText) && (inputFreq >= Variables.freqScopeUhfMin && inputFreq <= Variables.freqScopeUhfMax || inputFreq >= Variables.freqScopeVhfMin && inputFreq <= Variables.freqScopeVhfMax)) {

					// The value times 100000, passed through InterphoneUtil.getDouble, must leave
					// no remainder by 5. For example, if 145.50003 scales to 14550003, the
					// remainder 3 causes a rejection before any stored byte is touched.
					if (InterphoneUtil.getDouble(inputFreq * 100000) % 5 != 0) {
						iecvReceiveFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
						return;
					}
					// Locale.US keeps the dot as the separator, so the replace below works under
					// any device locale. The pattern always gives eight digits once the dot is
					// removed.
					DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
					char[] freqChar = (df.format(inputFreq)+"").replace(".","").toCharArray();
					DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
					// Digits are stored two per slot in reverse pair order. For 145.50000 the
					// digits are 14550000, so byte03 is "14", byte02 "55", byte01 "00" and byte00
					// "00". setChannelData rebuilds byte03 down to byte00.
					dataByteBean.setByte00(""+freqChar[6]+freqChar[7]);
					dataByteBean.setByte01(""+freqChar[4]+freqChar[5]);
					dataByteBean.setByte02(""+freqChar[2]+freqChar[3]);
					dataByteBean.setByte03(""+freqChar[0]+freqChar[1]);

					// If the transmit frequency is unset (byte04 starts with "ff") and the receive
					// entry is complete at nine characters, the same frequency is copied into
					// byte04 to byte07 and shown in the transmit field.
					if (dataByteBean.getByte04().startsWith("ff")&&inputText.length()==9) {
						dataByteBean.setByte04(""+freqChar[6]+freqChar[7]);
						dataByteBean.setByte05(""+freqChar[4]+freqChar[5]);
						dataByteBean.setByte06(""+freqChar[2]+freqChar[3]);
						dataByteBean.setByte07(""+freqChar[0]+freqChar[1]);
						StringBuilder Transmit = new StringBuilder(dataByteBean.getByte07()+dataByteBean.getByte06()+dataByteBean.getByte05()+dataByteBean.getByte04());
						String s = Transmit.insert(3, ".").toString();
						iecvTransmitFreq.setInputInfo(s);
						iecvTransmitFreq.clearError();
					}
					iecvReceiveFreq.clearError();
				} else {
					iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,Variables.freqScopeVhfMax));
				}
			}
		});
		iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s) || TextUtils.equals(".",s)){
					iecvTransmitFreq.clearError();
					// An unset transmit frequency is marked by "ff" in byte04. Both setChannelData
					// and the receive handler's copy step test this marker.
					Variables.channelDataMap.get(Variables.currChannelNum * 32).setByte04("ff");
				}else
					notEmpty(s.toString());

			}
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					InterphoneUtil.isRepairZero(iecvTransmitFreq,5);
				}
			}
			private void notEmpty(String inputText) {
				// Uses the same range, step and digit layout as the receive handler, but writes
				// the transmit slots byte04 to byte07, with byte04 holding the last two digits.
				Double inputFreq = KDHMath.DoubleValue(inputText);
				if (!TextUtils.isEmpty(inputText) && (inputFreq >= Variables.freqScopeUhfMin && inputFreq <= Variables.freqScopeUhfMax || inputFreq >= Variables.freqScopeVhfMin && inputFreq <= Variables.freqScopeVhfMax)) {
					if (InterphoneUtil.getDouble(inputFreq * 100000) % 5 != 0) {
						iecvTransmitFreq.setErrorInfo(getString(R.string.freq_diff_jjcc));
						return;
					}
					DecimalFormat df = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
					char[] freqChar = (df.format(inputFreq)+"").replace(".","").toCharArray();
					DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
					dataByteBean.setByte04(""+freqChar[6]+freqChar[7]);
					dataByteBean.setByte05(""+freqChar[4]+freqChar[5]);
					dataByteBean.setByte06(""+freqChar[2]+freqChar[3]);
					dataByteBean.setByte07(""+freqChar[0]+freqChar[1]);
					iecvTransmitFreq.clearError();
				} else {
					iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,Variables.freqScopeVhfMax));
				}
			}
		});
		iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// The receive mute goes into byte08 and byte09 of the first record. byte08 takes
				// the first two characters of parseDecimalMute's result and byte09 takes the rest.
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
				if (TextUtils.isEmpty(s))
					iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				else if (!InterphoneUtil.getMuteList().contains(s.toString())){
					iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}
				else if (s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){
					String muteText = InterphoneUtil.matchSimulateMute(s.toString());
					if (!InterphoneUtil.getMuteList().contains(s.toString()))
						iecvReceiveMute.setInputInfo(muteText);
					iecvReceiveMute.clearError();
					String mByte = InterphoneUtil.parseDecimalMute(muteText);
					dataByteBean.setByte08(mByte.substring(0, 2));
					dataByteBean.setByte09(mByte.substring(2));
				}
				 else if (Character.isDigit(s.charAt(0))){
					Double muteValue = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
					if (muteValue >= Constants.MUTE_SCOPE_MIN && muteValue <= Constants.MUTE_SCOPE_MAX) {
						iecvReceiveMute.clearError();
						String mByte = InterphoneUtil.parseDecimalMute(s.toString());
						dataByteBean.setByte08(mByte.substring(0, 2));
						dataByteBean.setByte09(mByte.substring(2));
					} else {
						iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
					}
				} else if (TextUtils.equals(s.toString(), "OFF")) {
					iecvReceiveMute.clearError();
					dataByteBean.setByte08("00");
					dataByteBean.setByte09("00");
				} else {
					iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The count 1 pairs with the single decimal set by setReservedDecimal on this
				// field in initUI.
				if (!hasFocus)
					InterphoneUtil.isRepairZero(iecvReceiveMute,1);
			}
		});
		iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
				// Unlike the receive handler, this one does no list check up front. A D...N or
				// D...I entry that is not listed reaches matchSimulateMute, and the field text is
				// replaced with its result. It writes byte10 and byte11.
				if (TextUtils.isEmpty(s))
					iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
				else if (s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){
					String muteText = InterphoneUtil.matchSimulateMute(s.toString());
					if (!InterphoneUtil.getMuteList().contains(s.toString()))
						iecvTransmitMute.setInputInfo(muteText);
					iecvTransmitMute.clearError();
					String mByte = InterphoneUtil.parseDecimalMute(muteText);
					dataByteBean.setByte10(mByte.substring(0, 2));
					dataByteBean.setByte11(mByte.substring(2));
				}else if (Character.isDigit(s.charAt(0))){
					Double muteValue = InterphoneUtil.isDoubleOrFloat(s.toString()) ? Double.valueOf(s.toString()) : 0.0;
					if (muteValue >= Constants.MUTE_SCOPE_MIN && muteValue <= Constants.MUTE_SCOPE_MAX) {
						iecvTransmitMute.clearError();
						String mByte = InterphoneUtil.parseDecimalMute(s.toString());
						dataByteBean.setByte10(mByte.substring(0, 2));
						dataByteBean.setByte11(mByte.substring(2));
					} else {
						iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
					}
				} else if (TextUtils.equals(s.toString(), "OFF")) {
					iecvTransmitMute.clearError();
					dataByteBean.setByte10("00");
					dataByteBean.setByte11("00");
				} else {
					iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus)
					InterphoneUtil.isRepairZero(iecvTransmitMute,1);
			}
		});
		iecvFreqHopping.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32+16);
				// The four hopping slots in the second record are reset to "ff" on every change,
				// so an empty field leaves them all unset.
				dataByteBean.setByte00("ff");
				dataByteBean.setByte01("ff");
				dataByteBean.setByte02("ff");
				dataByteBean.setByte03("ff");
				if (s.toString().equals("")){
					dataByteBean.setByte03("ff");
					dataByteBean.setByte02("ff");
					dataByteBean.setByte01("ff");
					dataByteBean.setByte00("ff");
					return;
				}
				String substring;
				// Shorter codes are left-padded with zeros to six characters, and longer ones are
				// cut to their first six. Example: "1234" becomes "001234", giving byte02 "00",
				// byte01 "12" and byte00 "34".
				switch (s.toString().length()) {
					case 5:
						substring="0"+s.toString();
						break;
					case 4:
						substring="00"+s.toString();
						break;
					case 3:
						substring="000"+s.toString();
						break;
					case 2:
						substring="0000"+s.toString();
						break;
					case 1:
						substring="00000"+s.toString();
						break;
					default:
						substring = s.toString().substring(0,6);
						break;
				}
				// byte03 "a0" marks the code as present. setChannelData shows the code only when
				// it finds a0 or A0 in this slot.
				dataByteBean.setByte03("a0");
				dataByteBean.setByte02(substring.substring(0,2));
				dataByteBean.setByte01(substring.substring(2,4));
				dataByteBean.setByte00(substring.substring(4,6));
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

	}

	/**
	 * Shared item list for the signal code, PTT ID and power choices. onClick refills it before
	 * each use, and onItemClick reads the entry at the chosen position.
	 */
	private ArrayList<String> list = new ArrayList<>();
	/**
	 * Builds the channel grid dialog, then the list dialog. Both need getContext, so this runs
	 * from onCreateView while the fragment is attached.
	 */
	private void initDialog() {
		setChannelChoice();
		mDialog  = new ListViewDialog(getContext(),"");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Every choice here writes to the channel's first record. The target field depends
				// on editView as set by the last onClick.
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
				switch (editView.getId()) {
					case R.id.iv_edit_receive_mute:
						iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String mByte = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						dataByteBean.setByte08(mByte.substring(0, 2));
						dataByteBean.setByte09(mByte.substring(2));
						break;
					case R.id.iv_edit_transmit_mute:
						iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String mByte2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						dataByteBean.setByte10(mByte2.substring(0, 2));
						dataByteBean.setByte11(mByte2.substring(2));
						break;
					// The chosen position is stored in hex. Signal code "1" sits at position 0 and
					// is stored as decimal2Hex(0); setChannelData shows byte12 plus one.
					case R.id.tv_signal_code:
						tvSignalCode.setText(list.get(position));
						dataByteBean.setByte12(MathUtil.decimal2Hex(position));
						break;
					// Positions follow the order onClick adds them: off, down, loosen, both. This
					// is the same order setChannelData uses to map byte13 values 00 to 03 back.
					case R.id.tv_PTT_ID:
						tvPTT_ID.setText(list.get(position));
						dataByteBean.setByte13(MathUtil.decimal2Hex(position));
						break;
					// Position 0 is high power and 1 is low. setChannelData shows low power only
					// when byte14 parses to 1.
					case R.id.tv_power:
						tvPower.setText(list.get(position));
						dataByteBean.setByte14(MathUtil.decimal2Hex(position));
						break;
				}
			}
			@Override
			public void onScrollBottom() {

			}
		});
	}

	/**
	 * Binds the views from the inflated layout. It must run before initDialog and initListener,
	 * which use these fields.
	 */
	private void initUI() {
		iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
		etChannelName=inflate.findViewById(R.id.channel_name);
		iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
		iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
		iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
		iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
		iecvFreqHopping = inflate.findViewById(R.id.iecv_freq_hopping);
		sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
		sbtnSendAllow = inflate.findViewById(R.id.sbtn_sendallow);
		sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
		sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
		sbtnFreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping);

		tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);
		tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
		tvPower = inflate.findViewById(R.id.tv_power);

		iecvChannelNum.setSeletionEnd();
		iecvReceiveMute.setSeletionEnd();
		iecvTransmitMute.setSeletionEnd();
		iecvReceiveFreq.setSeletionEnd();
		iecvTransmitFreq.setSeletionEnd();
		iecvFreqHopping.setSeletionEnd();

		// The frequency fields get 3 and 5, and the mute fields get 3 and 1. The second number
		// pairs with the isRepairZero counts (5 and 1) used on focus loss.
		iecvReceiveFreq.setReservedDecimal(3, 5, null);
		iecvTransmitFreq.setReservedDecimal(3, 5, null);

		iecvReceiveMute.setReservedDecimal(3, 1, null);
		// Both mute fields suggest entries from InterphoneUtil.getMuteList(), the same list the
		// text handlers check against.
		iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		iecvTransmitMute.setReservedDecimal(3, 1, null);
		iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
		inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
		inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);

		tvSignalCode.setOnClickListener(this);
		tvPTT_ID.setOnClickListener(this);
		tvPower.setOnClickListener(this);

		// Each switch gets its own listener instance, but all of them update the shared flags slot
		// byte15 and tell the switches apart by view id.
		sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnSendAllow.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnFreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

	}


	/**
	 * For callers that changed Variables.currChannelNum elsewhere. It updates the number field and
	 * the grid's checked item.
	 */
	public void refreshChannelNum(){
		iecvChannelNum.setInputInfo(Variables.currChannelNum + 1 + "");
		mChannelChoiceDialog.notifyDatasChang();
	}

	/**
	 * Reads the current channel's two records into the views, so currChannelNum must already point
	 * at that channel.
	 */
	public void setChannelData() {

		DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
		etChannelName.setText(Variables.channelNameList.get(Variables.currChannelNum));

		// Slots are read high pair first, byte03 down to byte00, and a dot is placed after three
		// digits. Slots 00, 00, 55, 14 give "145.50000".
		StringBuilder Receive = new StringBuilder(dataByteBean.getByte03()+dataByteBean.getByte02()+dataByteBean.getByte01()+dataByteBean.getByte00());
		String aa = Receive.insert(3, ".").toString();
		Double aa1 = KDHMath.DoubleValue(aa);
		// The receive value is shown when it lies in a band, or whenever byte00 is not "ff". Only
		// an out-of-band value with byte00 "ff" clears the field.
		if ((aa1 >= Variables.freqScopeUhfMin && aa1 <= Variables.freqScopeUhfMax || aa1 >= Variables.freqScopeVhfMin && aa1 <= Variables.freqScopeVhfMax ) || !TextUtils.equals("ff",dataByteBean.getByte00())) {
			String s = aa;
			iecvReceiveFreq.setInputInfo(s);
		}
		else
			iecvReceiveFreq.setInputInfo("");
		StringBuilder Transmit = new StringBuilder(dataByteBean.getByte07()+dataByteBean.getByte06()+dataByteBean.getByte05()+dataByteBean.getByte04());
		String bb = Transmit.insert(3, ".").toString();
		Double bb1 = KDHMath.DoubleValue(bb);
		// The transmit value needs both conditions, in a band and byte04 not "ff"; otherwise the
		// field is cleared.
		if ((bb1 >= Variables.freqScopeUhfMin && bb1 <= Variables.freqScopeUhfMax || bb1>= Variables.freqScopeVhfMin && bb1 <= Variables.freqScopeVhfMax)&&!TextUtils.equals("ff",dataByteBean.getByte04()))
			iecvTransmitFreq.setInputInfo(bb);
		else
			iecvTransmitFreq.setInputInfo("");
		iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08() + dataByteBean.getByte09()));
		iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10() + dataByteBean.getByte11()));

		// The stored signal code is zero-based, so hex "00" shows as 1.
		tvSignalCode.setText(Integer.parseInt(dataByteBean.getByte12(), 16) + 1 + "");

		if (dataByteBean.getByte13().equals("01")){
			tvPTT_ID.setText(getString(R.string.down));
		}else if (dataByteBean.getByte13().equals("02")){
			tvPTT_ID.setText(getString(R.string.loosen));
		}else if (dataByteBean.getByte13().equals("03")){
			tvPTT_ID.setText(getString(R.string.both));
		}else if (dataByteBean.getByte13().equals("00")){
			tvPTT_ID.setText(getString(R.string.off));
		}
		if (Integer.parseInt(dataByteBean.getByte14(),16)==1)
			tvPower.setText(getString(R.string.low_power));
		else
			tvPower.setText(getString(R.string.high_power));

		// byte15 is a flags slot. The array indices read here (6, 3, 2, 1, 0) are the same ones
		// OnSwitchBtnChangeListener writes. A null array leaves the switches as they are.
		int[] binaryInts = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
		if (binaryInts!=null){
			sbtnW_N_band.setChecked(binaryInts[6]==0?false:true);
			sbtnBusyLockout.setChecked(binaryInts[3]==0?false:true);
			sbtnScanAdd.setChecked(binaryInts[2]==0?false:true);
			sbtnSendAllow.setChecked(binaryInts[1]==0?false:true);
			sbtnFreqHopping.setChecked(binaryInts[0]==0?false:true);
		}


		// The hopping code lives in byte00 to byte02 of the second record and is shown only when
		// byte03 carries the a0 marker. "ffffff" is shown as an empty field.
		DataByteBean dataByteBean1 = Variables.channelDataMap.get(Variables.currChannelNum * 32 + 16);
		if (TextUtils.equals("a0",dataByteBean1.getByte03())||TextUtils.equals("A0",dataByteBean1.getByte03())){
			String hoppingCode = dataByteBean1.getByte02() + dataByteBean1.getByte01() + dataByteBean1.getByte00();
			if (TextUtils.equals("ffffff",hoppingCode))
				hoppingCode="";
			iecvFreqHopping.setInputInfo(hoppingCode);
		}else
			iecvFreqHopping.setInputInfo("");


	}

	@Override
	public void onClick(View v) {
		// Stored before anything else so the list dialog's item handler can route the choice.
		editView = v;
		// Clearing focus first lets the frequency and mute fields run their focus-loss formatting
		// before a dialog takes over.
		clearInputFocus();
		switch (v.getId()){
			case R.id.iv_channel_num:
				mChannelChoiceDialog.show();
				break;


			case R.id.iv_edit_receive_mute:
			case R.id.iv_edit_transmit_mute:
				mDialog.setDataList(InterphoneUtil.getMuteList());
				break;

			case R.id.tv_signal_code:
				list.clear();
				// Fifteen entries, "1" to "15", so position i stands for signal code i stored
				// zero-based.
				for (int i=0; i<15; i++)
					list.add((i+1)+"");
				mDialog.setDataList(list);
				break;
			case R.id.tv_PTT_ID:
				list.clear();
				list.add(getString(R.string.off));
				list.add(getString(R.string.down));
				list.add(getString(R.string.loosen));
				list.add(getString(R.string.both));
				mDialog.setDataList(list);
				break;
			case R.id.tv_power:
				list.clear();
				list.add(getString(R.string.high_power));
				list.add(getString(R.string.low_power));
				mDialog.setDataList(list);
				break;
		}
	}

	/**
	 * Grid dialog with three columns and one checkbox per channel, labelled CH1 up to
	 * Variables.channelCount.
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
				// Only the current channel's box is checked. Both states are set because holders
				// are reused for other positions.
				if (Variables.currChannelNum == position)
					holder.cbInterphoneChannel.setChecked(true);
				else
					holder.cbInterphoneChannel.setChecked(false);
				// Picking a channel sets it as current, redraws the grid, updates the number
				// field, loads the channel and closes the dialog. currChannelNum must change
				// before setChannelData runs.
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
		}).setWindowBg(R.drawable.bg_white_r10);
	}

	/**
	 * Holds the checkbox of one grid cell.
	 */
	class ChannelChoiceHolder extends RecyclerView.ViewHolder {
		private final CheckBox cbInterphoneChannel;

		public ChannelChoiceHolder(View itemView) {
			super(itemView);
			cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
		}
	}
	/**
	 * Rewrites one flag in byte15 of the current channel's first record for the switch that
	 * changed, and keeps the other flags as decoded.
	 */
	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

		@Override
		public void onSwitchBtnChange(View v, boolean isChecked) {
			// Focus is cleared so a field being edited finishes its formatting before the flags
			// are written.
			clearInputFocus();
			DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 32);
			int[] binaryInts = MathUtil.hex2BinaryInt(dataByteBean.getByte15());
			// If byte15 cannot be decoded into a flag array, the change is not stored.
			if (binaryInts==null){
				return;
			}
			switch (v.getId()){
				case R.id.sbtn_W_N_band:
					binaryInts[6] = sbtnW_N_band.isChecked() ? 1 : 0;
					// The index written here matches the one setChannelData reads for this switch.
					// binaryInt2Hex with 2 writes the flags back as two hex characters.
					dataByteBean.setByte15(MathUtil.binaryInt2Hex(binaryInts,2));
					break;
				case R.id.sbtn_busy_lockout:
					binaryInts[3] = sbtnBusyLockout.isChecked() ? 1 : 0;
					dataByteBean.setByte15(MathUtil.binaryInt2Hex(binaryInts,2));
					break;
				case R.id.sbtn_scan_add:
					binaryInts[2] = sbtnScanAdd.isChecked() ? 1 : 0;
					dataByteBean.setByte15(MathUtil.binaryInt2Hex(binaryInts,2));
					break;
				case R.id.sbtn_sendallow:
					binaryInts[1] = sbtnSendAllow.isChecked() ? 1 : 0;
					dataByteBean.setByte15(MathUtil.binaryInt2Hex(binaryInts,2));
					break;
				case R.id.sbtn_freq_hopping:
					binaryInts[0] = sbtnFreqHopping.isChecked() ? 1 : 0;
					dataByteBean.setByte15(MathUtil.binaryInt2Hex(binaryInts,2));
					break;
			}

		}
	}
}

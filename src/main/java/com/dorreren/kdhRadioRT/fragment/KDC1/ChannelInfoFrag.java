/*
 * Edits the settings of one radio channel, held as a record in the shared Variables.channelDataMap
 * under the key currChannelNum*16+16, whose byte fields are two-character hex strings.
 * setChannelData decodes that record into the text fields and switches. The text listeners
 * validate what the user types and encode it back into the same bytes. The switches flip bits in
 * byte13 of the channel record, and the scan-add switch flips a per-channel bit in the shared
 * record 368. A channel can be selected by typing its 1-based number or by picking from a grid
 * dialog, and both paths set currChannelNum and then call setChannelData.
 */
package com.dorreren.kdhRadioRT.fragment.KDC1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.dialog.RecycleViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.KDHMath;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
	private ArrayList<String> datas = new ArrayList<>();
	private View inflate;
	private IconEditClearView iecvChannelNum;
	private IconEditClearView iecvReceiveMute;
	private IconEditClearView iecvTransmitMute;
	private IconEditClearView iecvReceiveFreq;
	private IconEditClearView iecvTransmitFreq;
	private SwitchButton sbtn_scan_add;
	private SwitchButton sbtn_busy_lockout;
	private SwitchButton sbtn_power;
	private SwitchButton sbtn_W_N_band;
	private SwitchButton sbtn_signal_code;
	private ListViewDialog mDialog;
	/**
	 * Holds the icon that was last clicked, so the shared mute list dialog knows whether a choice
	 * goes to the receive bytes (08/09) or the transmit bytes (10/11).
	 */
	private View editView;
	private RecycleViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
	/**
	 * Scratch values used only while setChannelData rebuilds the receive and transmit frequency
	 * strings from the record bytes.
	 */
	private StringBuilder sbReceiveFreq;
	private StringBuilder sbTransmitFreq;
	private String receiveFreq;
	private String transmitFreq;
	private Double dbReceiveFreq;
	private Double dbTransmitFreq;

	/**
	 * Clears focus first so the focus-loss handlers, which call isRepairZero, run on the frequency
	 * and mute fields before their error flags are read. All five input fields must be error-free
	 * for the data to count as valid.
	 */
	public boolean isRightData() {
		clearInputFocus();
		return !iecvChannelNum.isHasError()
				&& !iecvReceiveMute.isHasError()
				&& !iecvTransmitMute.isHasError()
				&& !iecvReceiveFreq.isHasError()
				&& !iecvTransmitFreq.isHasError();
	}

	private void clearInputFocus() {
		iecvReceiveFreq.getInputView().clearFocus();
		iecvTransmitFreq.getInputView().clearFocus();
		iecvReceiveMute.getInputView().clearFocus();
		iecvTransmitMute.getInputView().clearFocus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and cached, so a recreated fragment view reuses the same
		// hierarchy and no listeners are registered a second time. initUI must run first because
		// the dialog and listener setup both use the views it looks up.
		if (inflate == null) {
			inflate = inflater.inflate(R.layout.frag_channel_kdc1, null);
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
				// An empty field is flagged as an error. Any other text is parsed as an integer
				// channel number.
				if (TextUtils.isEmpty(s) && !s.toString().contains(".")) {
					iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount - 1));
					return;
				}
				Integer cn = Integer.valueOf(s.toString());
				// The displayed numbers are 1-based and currChannelNum is 0-based. For example,
				// typing 3 selects index 2, whose record key is 2*16+16 = 48.
				if (cn >= 1 && cn <= Variables.channelCount) {
					Variables.currChannelNum = cn - 1;
					iecvChannelNum.clearError();
					mChannelChoiceDialog.notifyDatasChang();
					setChannelData();
				} else {
					iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount - 1));
				}
			}
		});
		// Seeds the field with the current channel, shown 1-based.
		int i = Variables.currChannelNum + 1;
		iecvChannelNum.setInputInfo(String.valueOf(i));

		iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// An empty field or a lone "." means no receive frequency. byte00 is set to "ff",
				// and setChannelData shows that as a blank field when the decoded value is also
				// out of range.
				if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
					iecvReceiveFreq.clearError();
					Variables.channelDataMap.get(Variables.currChannelNum *16 + 16).setByte00("ff");
				} else {
					notEmpty(s.toString());
				}
			}
			private void notEmpty(String s) {
				Double value = KDHMath.DoubleValue(s);
				// The value is accepted if it lies in either the UHF range or the VHF range, and
				// the step check runs only after that.
				if ((value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax)
						|| (value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)) {
					// The value times 10000, after getDouble, must be a multiple of 12.5. For
					// example, 145.00125 gives 1450012.5, which leaves no remainder, while 145.001
					// gives 1450010, which leaves 10 and is rejected.
					if (InterphoneUtil.getDouble(value * 10000) % 12.5 != 0) {
						iecvReceiveFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
					} else {
						// The frequency is formatted to three integer and five fraction digits
						// with the point removed, giving eight digits that are stored as four
						// two-digit pairs with the lowest pair first. For example, 438.5 becomes
						// "43850000", so byte03 = "43", byte02 = "85", byte01 = "00" and byte00 =
						// "00". The US locale keeps the separator a "." for the replace call.
						String freq = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
						char[] chars = freq.replace(".", "").toCharArray();
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum *16 + 16);
						if (dataByteBean == null) {return;}
						dataByteBean.setByte00("" + chars[6] + chars[7]);
						dataByteBean.setByte01("" + chars[4] + chars[5]);
						dataByteBean.setByte02("" + chars[2] + chars[3]);
						dataByteBean.setByte03("" + chars[0] + chars[1]);
						// When no transmit frequency is set (byte04 starts with "ff") and the
						// typed text is the full nine characters, such as "438.50000", the receive
						// frequency is copied into bytes 04-07. The transmit field is then redrawn
						// from those bytes with the point put back after three digits.
						if (dataByteBean.getByte04().startsWith("ff") && s.length() == 9) {
							dataByteBean.setByte04("" + chars[6] + chars[7]);
							dataByteBean.setByte05("" + chars[4] + chars[5]);
							dataByteBean.setByte06("" + chars[2] + chars[3]);
							dataByteBean.setByte07("" + chars[0] + chars[1]);
							StringBuilder sb = new StringBuilder(dataByteBean.getByte07()
									+ dataByteBean.getByte06()
									+ dataByteBean.getByte05()
									+ dataByteBean.getByte04());
							String freq1 = sb.insert(3, ".").toString();
							iecvTransmitFreq.setInputInfo(freq1);
							iecvTransmitFreq.clearError();
						}
						iecvReceiveFreq.clearError();
					}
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
		iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// An empty transmit field writes "ff" into byte04. setChannelData shows a blank
				// transmit field whenever byte04 is "ff", whatever the other bytes hold.
				if (TextUtils.isEmpty(s) || TextUtils.equals(".", s)) {
					iecvTransmitFreq.clearError();
					Variables.channelDataMap.get(Variables.currChannelNum *16 + 16).setByte04("ff");
				} else {
					notEmpty(s.toString());
				}
			}
			private void notEmpty(String s) {
				Double value = KDHMath.DoubleValue(s);
				if ((value >= Variables.freqScopeUhfMin && value <= Variables.freqScopeUhfMax)
						|| (value >= Variables.freqScopeVhfMin && value <= Variables.freqScopeVhfMax)) {
					if (InterphoneUtil.getDouble(value * 10000) % 12.5 != 0) {
						iecvTransmitFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
					} else {
						String freq = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
						char[] chars = freq.replace(".", "").toCharArray();
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum *16 + 16);
						if (dataByteBean == null) {return;}
						// Uses the same eight-digit layout as the receive frequency, in bytes
						// 04-07. Unlike the receive path, nothing is copied to the other field.
						dataByteBean.setByte04("" + chars[6] + chars[7]);
						dataByteBean.setByte05("" + chars[4] + chars[5]);
						dataByteBean.setByte06("" + chars[2] + chars[3]);
						dataByteBean.setByte07("" + chars[0] + chars[1]);
						iecvTransmitFreq.clearError();
					}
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
		iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// With no record for the current channel, the method returns before any
				// validation, so no error is shown.
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum *16 + 16);
				if (dataByteBean == null) {return;}
				// Text that is empty or longer than five characters is rejected without touching
				// the bytes. The other accepted forms are "D…N", "D…I", a leading digit, and the
				// literal "OFF".
				if (TextUtils.isEmpty(s) || s.length() > 5) {
					iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				} else if (s.toString().startsWith("D") && s.toString().endsWith("N")) {
					iecvReceiveMute.clearError();
					// A "ffff" result from the parser marks input that could not be encoded. The
					// field is flagged and the pair is set to ff ff. Any other four-character
					// result is split, with the first two characters going to byte08 and the last
					// two to byte09.
					String decimalMute_kD_C1 = InterphoneUtil.parseDecimalMute_KD_C1(s.toString());
					if (TextUtils.equals("ffff", decimalMute_kD_C1)) {
						iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						dataByteBean.setByte08("ff");
						dataByteBean.setByte09("ff");
					} else {
						dataByteBean.setByte08(decimalMute_kD_C1.substring(0, 2));
						dataByteBean.setByte09(decimalMute_kD_C1.substring(2));
					}
				} else if (s.toString().startsWith("D") && s.toString().endsWith("I")) {
					iecvReceiveMute.clearError();
					String decimalMute_kD_C1 = InterphoneUtil.parseDecimalMute_KD_C1(s.toString());
					if (TextUtils.equals("ffff", decimalMute_kD_C1)) {
						iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						dataByteBean.setByte08("ff");
						dataByteBean.setByte09("ff");
					} else {
						dataByteBean.setByte08(decimalMute_kD_C1.substring(0, 2));
						dataByteBean.setByte09(decimalMute_kD_C1.substring(2));
					}
				} else if (Character.isDigit(s.charAt(0))) {
					iecvReceiveMute.clearError();
					String decimalMute_kD_C1 = InterphoneUtil.parseDecimalMute_KD_C1(s.toString());
					if (TextUtils.equals("ffff", decimalMute_kD_C1)) {
						iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						dataByteBean.setByte08("ff");
						dataByteBean.setByte09("ff");
					} else {
						dataByteBean.setByte08(decimalMute_kD_C1.substring(0, 2));
						dataByteBean.setByte09(decimalMute_kD_C1.substring(2));
					}
				} else if (TextUtils.equals(s.toString(), "OFF")) {
					// "OFF" is stored as ff ff, the same bytes written when parsing fails, so
					// setChannelData sees both cases as the same value.
					iecvReceiveMute.clearError();
					dataByteBean.setByte08("ff");
					dataByteBean.setByte09("ff");
				} else {
					iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// The mute field is passed through isRepairZero with one decimal, matching the
					// (3, 1) setting given in initUI.
					InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
				}
			}
		});
		// Mirrors the receive mute listener but writes byte10 and byte11 of the same record.
		iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum *16 + 16);
				if (dataByteBean == null) {return;}
				if (TextUtils.isEmpty(s) || s.length() > 5) {
					iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
				} else if (s.toString().startsWith("D") && s.toString().endsWith("N")) {
					iecvTransmitMute.clearError();
					String decimalMute_kD_C1 = InterphoneUtil.parseDecimalMute_KD_C1(s.toString());
					if (TextUtils.equals("ffff", decimalMute_kD_C1)) {
						iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
						dataByteBean.setByte10("ff");
						dataByteBean.setByte11("ff");
					} else {
						dataByteBean.setByte10(decimalMute_kD_C1.substring(0, 2));
						dataByteBean.setByte11(decimalMute_kD_C1.substring(2));
					}
				} else if (s.toString().startsWith("D") && s.toString().endsWith("I")) {
					iecvTransmitMute.clearError();
					String decimalMute_kD_C1 = InterphoneUtil.parseDecimalMute_KD_C1(s.toString());
					if (TextUtils.equals("ffff", decimalMute_kD_C1)) {
						iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
						dataByteBean.setByte10("ff");
						dataByteBean.setByte11("ff");
					} else {
						dataByteBean.setByte10(decimalMute_kD_C1.substring(0, 2));
						dataByteBean.setByte11(decimalMute_kD_C1.substring(2));
					}
				} else if (Character.isDigit(s.charAt(0))) {
					iecvTransmitMute.clearError();
					String decimalMute_kD_C1 = InterphoneUtil.parseDecimalMute_KD_C1(s.toString());
					if (TextUtils.equals("ffff", decimalMute_kD_C1)) {
						iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
						dataByteBean.setByte10("ff");
						dataByteBean.setByte11("ff");
					} else {
						dataByteBean.setByte10(decimalMute_kD_C1.substring(0, 2));
						dataByteBean.setByte11(decimalMute_kD_C1.substring(2));
					}
				} else if (TextUtils.equals(s.toString(), "OFF")) {
					iecvTransmitMute.clearError();
					dataByteBean.setByte10("ff");
					dataByteBean.setByte11("ff");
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

	private void initDialog() {
		// The channel grid dialog is built first. The mute list dialog is built after it with an
		// empty title and is shared by both mute fields.
		setChannelChoice();

		mDialog = new ListViewDialog(getContext(), "");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum *16 + 16);
				if (dataByteBean == null) {return;}
				// The mute icon that opened the list decides which byte pair the chosen entry is
				// encoded into. The field text is set from the same list entry.
				switch (editView.getId()) {
					case R.id.iv_edit_receive_mute:
						iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String decimalMute_kD_C1 = InterphoneUtil.parseDecimalMute_KD_C1(InterphoneUtil.getMuteList().get(position));
						dataByteBean.setByte08(decimalMute_kD_C1.substring(0, 2));
						dataByteBean.setByte09(decimalMute_kD_C1.substring(2));
						break;
					case R.id.iv_edit_transmit_mute:
						iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String decimalMute_kD_C1_2 = InterphoneUtil.parseDecimalMute_KD_C1(InterphoneUtil.getMuteList().get(position));
						dataByteBean.setByte10(decimalMute_kD_C1_2.substring(0, 2));
						dataByteBean.setByte11(decimalMute_kD_C1_2.substring(2));
						break;
				}
			}

			// Left empty because the mute list is loaded in one go and nothing more is fetched at
			// the bottom.
			@Override public void onScrollBottom() {
			}
		});
	}

	private void initUI() {
		iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
		iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
		iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
		iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
		iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
		sbtn_scan_add = inflate.findViewById(R.id.sbtn_scan_add);
		sbtn_busy_lockout = inflate.findViewById(R.id.sbtn_busy_lockout);
		sbtn_power = inflate.findViewById(R.id.sbtn_power);
		sbtn_W_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
		sbtn_signal_code = inflate.findViewById(R.id.sbtn_signal_code);

		iecvChannelNum.setSeletionEnd();
		iecvReceiveMute.setSeletionEnd();
		iecvTransmitMute.setSeletionEnd();
		iecvReceiveFreq.setSeletionEnd();
		iecvTransmitFreq.setSeletionEnd();
		// Both frequency fields use the same (3, 5) arguments. The mute fields use (3, 1) and also
		// get autocomplete from the same list that the picker dialog shows.
		iecvReceiveFreq.setReservedDecimal(3, 5, null);
		iecvTransmitFreq.setReservedDecimal(3, 5, null);
		iecvReceiveMute.setReservedDecimal(3, 1, null);
		iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
		iecvTransmitMute.setReservedDecimal(3, 1, null);
		iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		// The three icons are routed to onClick, which tells them apart by view id.
		inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);

		inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
		inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);

		// Each switch gets its own listener instance, and the listener decides which bit to change
		// from the id of the switch.
		sbtn_scan_add.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtn_busy_lockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtn_power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtn_W_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtn_signal_code.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
	}

	/**
	 * Called after currChannelNum has changed elsewhere. It updates the number field and the
	 * dialog check marks but does not call setChannelData itself.
	 */
	public void refreshChannelNum() {
		int i = Variables.currChannelNum + 1;
		iecvChannelNum.setInputInfo("" + i);
		mChannelChoiceDialog.notifyDatasChang();
	}

	public void setChannelData() {
		DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum *16 + 16);
		if (dataByteBean == null) {return;}

		// This reverses the encoding done by the receive listener. Bytes are joined most
		// significant first and a point is put after three characters, so "43", "85", "00" and
		// "00" give "438.50000".
		sbReceiveFreq = new StringBuilder(dataByteBean.getByte03() + dataByteBean.getByte02() + dataByteBean.getByte01() + dataByteBean.getByte00());
		receiveFreq = sbReceiveFreq.insert(3, ".").toString();
		// Text that is not numeric, such as text built from "ff" bytes, becomes 0, which lies
		// outside both ranges.
		if (InterphoneUtil.isDoubleOrFloat(receiveFreq)) {
			dbReceiveFreq = KDHMath.DoubleValue(receiveFreq);
		} else {
			dbReceiveFreq = 0d;
		}
		// The receive field is left blank only when the value is outside both ranges and byte00 is
		// also "ff". An out-of-range value held in other bytes is still shown.
		if ((dbReceiveFreq < Variables.freqScopeUhfMin || dbReceiveFreq > Variables.freqScopeUhfMax)
				&& (dbReceiveFreq < Variables.freqScopeVhfMin || dbReceiveFreq > Variables.freqScopeVhfMax)
				&& TextUtils.equals("ff", dataByteBean.getByte00())) {
			iecvReceiveFreq.setInputInfo("");
		} else {
			iecvReceiveFreq.setInputInfo(receiveFreq);
		}

		sbTransmitFreq = new StringBuilder(dataByteBean.getByte07() + dataByteBean.getByte06() + dataByteBean.getByte05() + dataByteBean.getByte04());
		transmitFreq = sbTransmitFreq.insert(3, ".").toString();
		if (InterphoneUtil.isDoubleOrFloat(transmitFreq)) {
			dbTransmitFreq = KDHMath.DoubleValue(transmitFreq);
		} else {
			dbTransmitFreq = 0d;
		}
		// Because && binds tighter than ||, the transmit field is blank when its value is outside
		// both ranges or when byte04 is "ff" on its own. This is looser than the receive test
		// above.
		if ((dbTransmitFreq < Variables.freqScopeUhfMin || dbTransmitFreq > Variables.freqScopeUhfMax)
				&& (dbTransmitFreq < Variables.freqScopeVhfMin || dbTransmitFreq > Variables.freqScopeVhfMax)
				|| TextUtils.equals("ff", dataByteBean.getByte04())) {
			iecvTransmitFreq.setInputInfo("");
		} else {
			iecvTransmitFreq.setInputInfo(transmitFreq);
		}

		// Each mute is decoded from its two hex bytes. ff ff corresponds to the OFF and
		// failed-parse cases written by the listeners.
		iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute_KD_C1(dataByteBean.getByte08() + dataByteBean.getByte09()));
		iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute_KD_C1(dataByteBean.getByte10() + dataByteBean.getByte11()));

		// byte13 is expanded into bits. Index 0 is busy lockout and index 1 is signal code, each
		// checked when the bit is 1. Indexes 4 and 5 are inverted, so a 0 turns on the band switch
		// and the power switch.
		int[] int11 = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
		if (int11 != null) {
			sbtn_busy_lockout.setChecked(int11[0] == 0 ? false : true);
			sbtn_signal_code.setChecked(int11[1] == 0 ? false : true);
			sbtn_W_N_band.setChecked(int11[4] == 0 ? true : false);
			sbtn_power.setChecked(int11[5] == 0 ? true : false);
		}

		// record 368 holds the scan-add bits: byte14 for channels 0-7, byte15 for channels 8 and up
		DataByteBean dataByteBean1 = Variables.channelDataMap.get(368);
		if (dataByteBean1 == null) {return;}
		// Channels 8 and up use byte15, offset by 8. For example, channel index 9 reads bit 1 of
		// byte15, while index 3 reads bit 3 of byte14.
		if (Variables.currChannelNum > 7) {
			int[] int15 = MathUtil.hex2BinaryInt(dataByteBean1.getByte15());
			if (int15 != null) {
				sbtn_scan_add.setChecked(int15[Variables.currChannelNum - 8] == 0 ? false : true);
			}
		} else {
			int[] int15 = MathUtil.hex2BinaryInt(dataByteBean1.getByte14());
			if (int15 != null) {
				sbtn_scan_add.setChecked(int15[Variables.currChannelNum] == 0 ? false : true);
			}
		}
	}

	@Override public void onClick(View v) {
		// editView is stored before any dialog is used, so the list dialog's item click can tell
		// which mute field asked for it.
		editView = v;
		clearInputFocus();
		switch (v.getId()) {
			case R.id.iv_channel_num:
				mChannelChoiceDialog.show();
				break;
			case R.id.iv_edit_receive_mute:
			case R.id.iv_edit_transmit_mute:
				// Both mute icons fill the shared list dialog with the same mute list.
				mDialog.setDataList(InterphoneUtil.getMuteList());
				break;
		}
	}

	private void setChannelChoice() {
		// Shows the channels in a three-column grid, with one item for each of the
		// Variables.channelCount channels, labelled from CH1.
		GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
		(mChannelChoiceDialog = new RecycleViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), manager) {
			@Override public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
				View view = View.inflate(getContext(), R.layout.item_channel_choice, null);
				return new ChannelChoiceHolder(view);
			}

			@Override public int getCount() {
				return Variables.channelCount;
			}

			@Override public void onBindHolder(ChannelChoiceHolder holder, int position) {
				holder.cbInterphoneChannel.setText("CH" + (position + 1));
				// Only the current channel's box is checked, so rebinding after notifyDatasChang
				// moves the check mark.
				if (Variables.currChannelNum == position) {
					holder.cbInterphoneChannel.setChecked(true);
				} else {
					holder.cbInterphoneChannel.setChecked(false);
				}
				holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						// Picking a channel updates the index, the check marks and the number
						// field, then loads that channel's bytes into the views and closes the
						// dialog.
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
	 * Holds the checkbox of one grid item, which serves as both the label and the selection mark.
	 */
	class ChannelChoiceHolder extends RecyclerView.ViewHolder {
		private final CheckBox cbInterphoneChannel;

		public ChannelChoiceHolder(View itemView) {
			super(itemView);
			cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
		}
	}

	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
		@Override public void onSwitchBtnChange(View v, boolean isChecked) {
			// Clears focus first so that pending text edits go through their focus-loss handling
			// before the bits change.
			clearInputFocus();
			DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum *16 + 16);
			DataByteBean dataByteBean1 = Variables.channelDataMap.get(368);
			if (dataByteBean == null) {return;}
			// A missing record or an unparsable byte13 stops the method before any write.
			// Otherwise byte13 is rewritten on every switch change, and for the scan-add switch it
			// is rewritten with its bits unchanged.
			int[] int11 = MathUtil.hex2BinaryInt(dataByteBean.getByte13());
			if (int11 == null) {return;}
			switch (v.getId()) {
				case R.id.sbtn_busy_lockout:
					int11[0] = sbtn_busy_lockout.isChecked() ? 1 : 0;
					break;
				case R.id.sbtn_signal_code:
					int11[1] = sbtn_signal_code.isChecked() ? 1 : 0;
					break;
				case R.id.sbtn_W_N_band:
					// These two bits are inverted to match setChannelData: a checked switch stores
					// 0 and an unchecked one stores 1.
					int11[4] = sbtn_W_N_band.isChecked() ? 0 : 1;
					break;
				case R.id.sbtn_power:
					int11[5] = sbtn_power.isChecked() ? 0 : 1;
					break;
			}
			// The bits are packed back into a two-character hex string.
			dataByteBean.setByte13(MathUtil.binaryInt2Hex(int11, 2));

			// The scan-add bit lives in the shared record 368. If that record is missing or its
			// byte cannot be parsed, only the byte13 change above is kept.
			if (dataByteBean1 == null) {return;}
			int[] int15;
			if (Variables.currChannelNum > 7) {
				int15 = MathUtil.hex2BinaryInt(dataByteBean1.getByte15());
			} else {
				int15 = MathUtil.hex2BinaryInt(dataByteBean1.getByte14());
			}
			if (int15 == null) {return;}

			// Only the scan-add switch changes record 368. It writes the bit at the same index
			// that setChannelData reads, in byte15 for channels above 7 and in byte14 otherwise.
			if (v.getId() == R.id.sbtn_scan_add) {
				if (Variables.currChannelNum > 7) {
					int15[Variables.currChannelNum - 8] = sbtn_scan_add.isChecked() ? 1 : 0;
					dataByteBean1.setByte15(MathUtil.binaryInt2Hex(int15, 2));
				} else {
					int15[Variables.currChannelNum] = sbtn_scan_add.isChecked() ? 1 : 0;
					dataByteBean1.setByte14(MathUtil.binaryInt2Hex(int15, 2));
				}
			}
		}
	}
}

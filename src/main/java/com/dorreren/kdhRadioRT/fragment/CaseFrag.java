/*
 * Builds the case detail screen as a tabbed pager whose pages are picked by the number that
 * DeviceUtil.GetDeviceID() returns, and keeps those pages in step with shared state held in static
 * fields of Variables. That one number drives three switches: which page classes initUI adds,
 * which ones checkPagesAndSave looks up and validates before showing the save dialog, and which
 * ones refreshCaseFragChildFrag pushes fresh data into. The empty and factory-default buttons
 * rebuild the shared data through InterphoneUtil and MainActivity.parseBaseData, then refresh
 * every page. Adding a device number means adding a matching branch to all three switches, or its
 * pages will be built but never validated or refreshed.
 */
package com.dorreren.kdhRadioRT.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.ToastUtil;
import com.lib.vinson.widget.ActionBarLayout;
import com.lib.vinson.widget.TitleViewPager;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.activity.CaseListActivity;
import com.dorreren.kdhRadioRT.activity.MainActivity;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.fragment.BFUV5R.ChannelInfoFrag;
import com.dorreren.kdhRadioRT.fragment.BFUV5R.FreqModelFrag;
import com.dorreren.kdhRadioRT.fragment.BFUV5R.OptionalFeaturesFrag;
import com.dorreren.kdhRadioRT.libinterphone.CaseDialog;
import com.dorreren.kdhRadioRT.libinterphone.DeviceUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;

import java.util.List;

/**
 * 方案详情页，按设备型号加载各子页面
 */
public class CaseFrag extends Fragment implements View.OnClickListener {

	/**
	 * Root view of the layout, inflated on the first onCreateView call and kept for the life of
	 * this fragment object. Later calls return the same view, so initUI, the click wiring and the
	 * posted page building run only once.
	 */
	private View inflate;
	/**
	 * Tabbed pager that gets one page per addPager call inside the runnable posted from initUI.
	 * Until that runnable has run, it holds no pages, so neither checkPagesAndSave nor
	 * refreshCaseFragChildFrag can find a page to work on.
	 */
	private TitleViewPager tvpCaseDetail;
	/**
	 * Action bar at the top of the screen; this fragment is its click listener, and onStart writes
	 * the case title into the child that getView(1) returns.
	 */
	private ActionBarLayout ablCase;
	/**
	 * Dialog created once next to the view and shown by checkPagesAndSave only when every required
	 * page for the current device number has passed its checks.
	 */
	private CaseDialog mCaseDialog;

	/**
	 * Inflates and wires the screen only when inflate is still null; otherwise it hands back the
	 * cached view, so no listener is set twice and no tab is added twice.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (inflate == null) {
			// A null parent inflates the layout without attaching it; the framework attaches the
			// returned view itself, and the root's XML layout params are not resolved against
			// container.
			inflate = inflater.inflate(R.layout.frag_case, null);
			// System window insets are turned off here because initUI pads the first child by the
			// status bar height by hand; keeping both would count that space twice.
			inflate.setFitsSystemWindows(false);
			// Runs before the dialog is built; initUI only posts the page building, so the pager
			// is still empty when this method returns.
			initUI();
			// Built with the context the fragment is attached to during onCreateView, and reused
			// on every save that passes validation.
			mCaseDialog = new CaseDialog(getContext());
		}
		return inflate;
	}

	/**
	 * Sets the top padding, finds the pager and action bar, wires every click listener to onClick,
	 * and posts the work that fills the pager for the current device number.
	 */
	private void initUI() {
		((ViewGroup) inflate).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
		tvpCaseDetail = inflate.findViewById(R.id.tvp_case_detail);
		ablCase = inflate.findViewById(R.id.abl_case);
		// This fragment listens for clicks on the whole action bar; onClick tells the sources
		// apart only by view id.
		ablCase.setOnClickListener(this);

		// With a delay of 0, the runnable still waits for a later turn of the main thread's
		// message queue, so it runs after onCreateView has returned. By then the fragment may
		// already be detached, which is why the first step inside checks isAdded() and leaves
		// before touching the pager.
		tvpCaseDetail.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 如果没有attach到Activity，返回
				if(!isAdded()) return;

				// Each device number adds its pages from its own package, in the order the tabs
				// appear: channel info first, then frequency mode when that device has one, then
				// optional features. Numbers with no branch here, such as 1 or 10, add no pages,
				// yet the styling calls and complete() after this switch still run on the empty
				// pager.
				switch (DeviceUtil.GetDeviceID()) {
					// Device 0 uses the imported ChannelInfoFrag, FreqModelFrag and
					// OptionalFeaturesFrag from the top of the file, so these are the only
					// addPager calls without a package prefix.
					case 0:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), OptionalFeaturesFrag.class);
						break;
					// Device 2 gets two tabs and no frequency-mode page; checkPagesAndSave and
					// refreshCaseFragChildFrag likewise look for only these two classes under this
					// number.
					case 2:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.BF480.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.BF480.OptionalFeaturesFrag.class);
						break;
					// Devices 3 through 8 each add the same three tabs in the same order, taking
					// the three classes from that number's own package.
					case 3:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.JJCC8629.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.JJCC8629.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.JJCC8629.OptionalFeaturesFrag.class);
						break;
					case 4:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.SHX8800.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.SHX8800.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.SHX8800.OptionalFeaturesFrag.class);
						break;
					case 5:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.TDX60D.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.TDX60D.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag.class);
						break;
					case 6:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.JJCCA37.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.JJCCA37.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.JJCCA37.OptionalFeaturesFrag.class);
						break;
					case 7:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.SHXGT12.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.SHXGT12.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.SHXGT12.OptionalFeaturesFrag.class);
						break;
					case 8:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.YF6800.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.YF6800.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag.class);
						break;
					// Device 9 gets only the channel-info and optional-features tabs, which is the
					// same two-page layout as device 2.
					case 9:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.KDC1.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.KDC1.OptionalFeaturesFrag.class);
						break;
					// The numbering jumps from 9 to 11 here; device 10 reaches the default branch
					// and gets no pages.
					case 11:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag.class);
						break;
					case 12:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.BFUV5RH.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.BFUV5RH.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.BFUV5RH.OptionalFeaturesFrag.class);
						break;
					case 13:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.BFUV13.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.BFUV13.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.BFUV13.OptionalFeaturesFrag.class);
						break;
					case 14:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.BFUV20.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.BFUV20.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.BFUV20.OptionalFeaturesFrag.class);
						break;
					// Device 15 is another two-tab device, with no frequency-mode page, and the
					// other two switches treat it the same way.
					case 15:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.K5.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.K5.OptionalFeaturesFrag.class);
						break;
					case 16:
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.BFAR152PRO.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.BFAR152PRO.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.BFAR152PRO.OptionalFeaturesFrag.class);
						break;
					case 17:		//0x11 JJCC_8811
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.JJCC8811.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.JJCC8811.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.JJCC8811.OptionalFeaturesFrag.class);
						break;
					case 18:		//0x12 JJCC_8629_PRO
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.OptionalFeaturesFrag.class);
						break;
					case 19:		//0x13 BFUV21PRO
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.BFUV21PRO.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.BFUV21PRO.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.BFUV21PRO.OptionalFeaturesFrag.class);
						break;
					case 20:		//0x14 BT8000
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.BT8000.FreqModelFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.BT8000.OptionalFeaturesFrag.class);
						break;
					// Device 21 gets two tabs, the last device number in this switch without a
					// frequency-mode page.
					case 21:		//0x15 QYQ2
						tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.QYQ2.ChannelInfoFrag.class);
						tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.QYQ2.OptionalFeaturesFrag.class);
						break;
					// Device 22 is the highest number handled; any larger value falls to default
					// and the pager stays empty.
					case 22:        //0x16 JT9988
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadioRT.fragment.JT9988.ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadioRT.fragment.JT9988.FreqModelFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadioRT.fragment.JT9988.OptionalFeaturesFrag.class);
                        break;
					// Any number with no branch of its own lands here, and the code then carries
					// on to style the navigation and call complete() on a pager that has no pages.
					default:
						break;
				}

				//设置顶部navigate
				tvpCaseDetail.setNavigateBg(R.drawable.border_blue_whitebg_radius)
						.setNavigateDivide(R.drawable.case_nav_divide)
						.setNavTitle(R.color.sky_blue, android.R.color.white, false)
						.setNavBg(-1, R.drawable.round_corner_middle_radius_bluebg, -1, R.drawable.round_corner_left_radius_bluebg, -1, R.drawable.round_corner_right_radius_bluebg)
						.setNavigateMargin(80, 0, 80, 0);

				//构建页面
				tvpCaseDetail.complete();
			}
		}, 0);

		// The save, empty and factory-default controls all share this fragment as their listener,
		// and onClick tells them apart by view id.
		inflate.findViewById(R.id.btn_save).setOnClickListener(this);
		inflate.findViewById(R.id.tv_empty).setOnClickListener(this);
		inflate.findViewById(R.id.tv_factory_default).setOnClickListener(this);
	}

	/**
	 * Dispatches on the clicked view's id, and at most one branch runs. A click from a view whose
	 * id matches none of the four does nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The literal 2 is compared with the clicked view's id directly, not with an R.id
		// constant. When it matches, the case list opens with request code 1.
		if (id == 2) {
			// 标题栏中 id 为 2 的控件：打开方案列表
			Intent intent = new Intent(getContext(), CaseListActivity.class);
			// The call goes through the fragment, not the activity, so the result comes back to
			// this fragment's onActivityResult, which refreshes every page no matter what request
			// or result code arrives.
			startActivityForResult(intent, 1);
		} else if (id == R.id.btn_save) {
			// Validation and the save dialog live in checkPagesAndSave; this branch only starts
			// that process.
			checkPagesAndSave();
		} else if (id == R.id.tv_empty) {
			// The flag is set before the data is rebuilt, so it already holds true while resetData
			// and the page refresh run.
			Variables.isEnableFreqDefScope = true;
			// With true, the shared data is rebuilt in its emptied form before any page is
			// refreshed, so every page reloads from the new data and not the old.
			resetData(true);
			// The current channel goes back to 0 before the refresh, so any page that reads it
			// while refreshing starts at the first channel.
			Variables.currChannelNum = 0;
			// Pushes the rebuilt data into whichever pages of the current device are in the
			// fragment manager. A toast is shown afterwards even if the refresh found no pages.
			refreshCaseFragChildFrag();
			ToastUtil.Toast(getContext(), getString(R.string.empty_success));
		} else if (id == R.id.tv_factory_default) {
			Variables.isEnableFreqDefScope = true;
			resetData(false);
			Variables.currChannelNum = 0;
			refreshCaseFragChildFrag();
			ToastUtil.Toast(getContext(), getString(R.string.factory_success));
		}
	}


	/**
	 * 判断所有界面数据是否正确
	 */
	private void checkPagesAndSave() {
		// Leaves silently, with no toast and no dialog, when the fragment has no manager.
		if (getFragmentManager() == null)
			return;
		// The pages are looked up by type in this list; the ones this method needs come from the
		// packages named in the branch for the current device number.
		List<Fragment> fragments = getFragmentManager().getFragments();
		// An empty list also returns without any message, so the user sees no feedback on save.
		if (fragments.size() <= 0)
			return;
		// All twenty-one channel-info holders are declared here and start as null. Each case of
		// the switch below fills in only the one for its own device.
		ChannelInfoFrag channelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.BF480.ChannelInfoFrag bf480ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.JJCC8629.ChannelInfoFrag jjcc8629ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.SHX8800.ChannelInfoFrag shx8800ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.TDX60D.ChannelInfoFrag tdx60ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.JJCCA37.ChannelInfoFrag jjccA37ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.SHXGT12.ChannelInfoFrag shxgt12ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.KDC1.ChannelInfoFrag kdc1ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.YF6800.ChannelInfoFrag yf6800ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.ChannelInfoFrag bfuv26ShellChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.BFUV5RH.ChannelInfoFrag bfuv5rhChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.BFUV13.ChannelInfoFrag bfuv13ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.BFUV20.ChannelInfoFrag bfuv20ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.K5.ChannelInfoFrag k5ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.BFAR152PRO.ChannelInfoFrag bfar152proChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.JJCC8811.ChannelInfoFrag jjcc8811ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.ChannelInfoFrag jjcc8629ProChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.BFUV21PRO.ChannelInfoFrag bfuv21ProChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag bt8000ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.QYQ2.ChannelInfoFrag qyq2ChannelInfoFragment = null;
		com.dorreren.kdhRadioRT.fragment.JT9988.ChannelInfoFrag jt9988ChannelInfoFragment = null;
		// Checks run in a fixed order, channel info, then frequency mode, then optional features.
		// The first failure shows a toast made of the page's title followed by the is_error
		// string, and returns. This switch has no default branch, so a device number such as 1 or
		// 10 ends the method with no dialog and no message.
		switch (DeviceUtil.GetDeviceID()) {
			case 0:
				// Locals declared directly under a case label share the scope of the whole switch
				// block, which is why every later case gives its frequency-mode and
				// optional-features holders a different suffix; reusing a name here would not
				// compile.
				FreqModelFrag freqModelFragment = null;
				OptionalFeaturesFrag optionalFeaturesFragment = null;
				// The three instanceof tests are separate, so one pass over the list fills all
				// three holders. If one class appears more than once in the list, the last one
				// wins.
				for (Fragment f : fragments) {
					if (f instanceof ChannelInfoFrag) {    //频道信息
						channelInfoFragment = (ChannelInfoFrag) f;
					}
					if (f instanceof FreqModelFrag) {    //频率模式
						freqModelFragment = (FreqModelFrag) f;
					}
					if (f instanceof OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragment = (OptionalFeaturesFrag) f;
					}
				}
				// The null test comes first and short-circuits, so isRightData is never called on
				// a page that was not found. A missing page and a page with bad data both give the
				// same toast.
				if (channelInfoFragment == null || !channelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				// Reached only after the channel-info page has passed. A failure here reports the
				// frequency-mode page.
				if (freqModelFragment == null || !freqModelFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				// The optional-features page is the last check; passing it is the only way device
				// 0 gets to the dialog.
				if (optionalFeaturesFragment == null || !optionalFeaturesFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				// The dialog appears only after all three pages have been found and have passed
				// isRightData.
				mCaseDialog.show();
				break;
			// Device 2 is checked differently: the channel-info page must exist and pass
			// isRightData, but the optional-features page only has to exist.
			case 2:
				com.dorreren.kdhRadioRT.fragment.BF480.OptionalFeaturesFrag optionalFeaturesFragment480 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BF480.ChannelInfoFrag) {    //频道信息
						bf480ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.BF480.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BF480.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragment480 = (com.dorreren.kdhRadioRT.fragment.BF480.OptionalFeaturesFrag) f;
					}
				}
				if (bf480ChannelInfoFragment == null || !bf480ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				// This is a presence check only, since isRightData is not called for this page. A
				// found page always lets the method continue to the dialog.
				if (optionalFeaturesFragment480 == null) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			// Devices 3 through 7, 8, 11 through 14, and 16 through 20 repeat the three-page
			// pattern of device 0, each with its own package's classes and its own suffixed local
			// names.
			case 3:
				com.dorreren.kdhRadioRT.fragment.JJCC8629.FreqModelFrag freqModelFragment8629 = null;
				com.dorreren.kdhRadioRT.fragment.JJCC8629.OptionalFeaturesFrag optionalFeaturesFragment8629 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629.ChannelInfoFrag) {    //频道信息
						jjcc8629ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.JJCC8629.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629.FreqModelFrag) {    //频率模式
						freqModelFragment8629 = (com.dorreren.kdhRadioRT.fragment.JJCC8629.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragment8629 = (com.dorreren.kdhRadioRT.fragment.JJCC8629.OptionalFeaturesFrag) f;
					}
				}
				if (jjcc8629ChannelInfoFragment == null || !jjcc8629ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragment8629 == null || !freqModelFragment8629.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragment8629 == null || !optionalFeaturesFragment8629.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 4:
				// The same three checks apply to device 4. The order of the cases in this switch
				// does not change which one runs, only how the code reads.
				com.dorreren.kdhRadioRT.fragment.SHX8800.FreqModelFrag freqModelFragment8800 = null;
				com.dorreren.kdhRadioRT.fragment.SHX8800.OptionalFeaturesFrag optionalFeaturesFragment8800 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHX8800.ChannelInfoFrag) {    //频道信息
						shx8800ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.SHX8800.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHX8800.FreqModelFrag) {    //频率模式
						freqModelFragment8800 = (com.dorreren.kdhRadioRT.fragment.SHX8800.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHX8800.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragment8800 = (com.dorreren.kdhRadioRT.fragment.SHX8800.OptionalFeaturesFrag) f;
					}
				}
				if (shx8800ChannelInfoFragment == null || !shx8800ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragment8800 == null || !freqModelFragment8800.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragment8800 == null || !optionalFeaturesFragment8800.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 5:
				com.dorreren.kdhRadioRT.fragment.TDX60D.FreqModelFrag freqModelFragment60d = null;
				com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag optionalFeaturesFragment60d = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.TDX60D.ChannelInfoFrag) {    //频道信息
						tdx60ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.TDX60D.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.TDX60D.FreqModelFrag) {    //频率模式
						freqModelFragment60d = (com.dorreren.kdhRadioRT.fragment.TDX60D.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragment60d = (com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag) f;
					}
				}
				if (tdx60ChannelInfoFragment == null || !tdx60ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragment60d == null || !freqModelFragment60d.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragment60d == null || !optionalFeaturesFragment60d.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 6:
				com.dorreren.kdhRadioRT.fragment.JJCCA37.FreqModelFrag freqModelFragmentA37 = null;
				com.dorreren.kdhRadioRT.fragment.JJCCA37.OptionalFeaturesFrag optionalFeaturesFragmentA37 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCCA37.ChannelInfoFrag) {    //频道信息
						jjccA37ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.JJCCA37.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCCA37.FreqModelFrag) {    //频率模式
						freqModelFragmentA37 = (com.dorreren.kdhRadioRT.fragment.JJCCA37.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCCA37.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentA37 = (com.dorreren.kdhRadioRT.fragment.JJCCA37.OptionalFeaturesFrag) f;
					}
				}
				if (jjccA37ChannelInfoFragment == null || !jjccA37ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentA37 == null || !freqModelFragmentA37.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentA37 == null || !optionalFeaturesFragmentA37.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 7:
				com.dorreren.kdhRadioRT.fragment.SHXGT12.FreqModelFrag freqModelFragmentGt12 = null;
				com.dorreren.kdhRadioRT.fragment.SHXGT12.OptionalFeaturesFrag optionalFeaturesFragmentGt12 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHXGT12.ChannelInfoFrag) {    //频道信息
						shxgt12ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.SHXGT12.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHXGT12.FreqModelFrag) {    //频率模式
						freqModelFragmentGt12 = (com.dorreren.kdhRadioRT.fragment.SHXGT12.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHXGT12.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentGt12 = (com.dorreren.kdhRadioRT.fragment.SHXGT12.OptionalFeaturesFrag) f;
					}
				}
				if (shxgt12ChannelInfoFragment == null || !shxgt12ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentGt12 == null || !freqModelFragmentGt12.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentGt12 == null || !optionalFeaturesFragmentGt12.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			// Device 9 follows the rule used for device 2: the channel-info page must pass
			// isRightData, and the optional-features page only has to be found.
			case 9:
				com.dorreren.kdhRadioRT.fragment.KDC1.OptionalFeaturesFrag optionalFeaturesFragmentkdc1 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.KDC1.ChannelInfoFrag) {    //频道信息
						kdc1ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.KDC1.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.KDC1.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentkdc1 = (com.dorreren.kdhRadioRT.fragment.KDC1.OptionalFeaturesFrag) f;
					}
				}
				if (kdc1ChannelInfoFragment == null || !kdc1ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				// Only presence is checked here. An optional-features page whose data is invalid
				// still lets the dialog open.
				if (optionalFeaturesFragmentkdc1 == null) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			// Device 15 follows the same two-page rule: full validation for channel info and a
			// presence check for optional features.
			case 15:
				com.dorreren.kdhRadioRT.fragment.K5.OptionalFeaturesFrag optionalFeaturesFragmentK5 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.K5.ChannelInfoFrag) {    //频道信息
						k5ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.K5.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.K5.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentK5 = (com.dorreren.kdhRadioRT.fragment.K5.OptionalFeaturesFrag) f;
					}
				}
				if (k5ChannelInfoFragment == null || !k5ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentK5 == null) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			// Device 8 comes after 15 in this switch but is a separate case label, so it behaves
			// exactly like the other three-page devices.
			case 8:
				com.dorreren.kdhRadioRT.fragment.YF6800.FreqModelFrag freqModelFragmentyf = null;
				com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag optionalFeaturesFragmentyf = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.YF6800.ChannelInfoFrag) {    //频道信息
						yf6800ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.YF6800.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.YF6800.FreqModelFrag) {    //频率模式
						freqModelFragmentyf = (com.dorreren.kdhRadioRT.fragment.YF6800.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentyf = (com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag) f;
					}
				}
				if (yf6800ChannelInfoFragment == null || !yf6800ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentyf == null || !freqModelFragmentyf.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentyf == null || !optionalFeaturesFragmentyf.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			// Device 11 checks its three pages in the usual order, channel info, frequency mode,
			// then optional features.
			case 11:
				com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.FreqModelFrag freqModelFragmentV26 = null;
				com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag optionalFeaturesFragmentV26 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.ChannelInfoFrag) {    //频道信息
						bfuv26ShellChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.FreqModelFrag) {    //频率模式
						freqModelFragmentV26 = (com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentV26 = (com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag) f;
					}
				}
				if (bfuv26ShellChannelInfoFragment == null || !bfuv26ShellChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentV26 == null || !freqModelFragmentV26.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentV26 == null || !optionalFeaturesFragmentV26.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 12:
				com.dorreren.kdhRadioRT.fragment.BFUV5RH.FreqModelFrag freqModelFragmentV5rh = null;
				com.dorreren.kdhRadioRT.fragment.BFUV5RH.OptionalFeaturesFrag optionalFeaturesFragmentV5rh = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV5RH.ChannelInfoFrag) {    //频道信息
						bfuv5rhChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.BFUV5RH.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV5RH.FreqModelFrag) {    //频率模式
						freqModelFragmentV5rh = (com.dorreren.kdhRadioRT.fragment.BFUV5RH.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV5RH.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentV5rh = (com.dorreren.kdhRadioRT.fragment.BFUV5RH.OptionalFeaturesFrag) f;
					}
				}
				if (bfuv5rhChannelInfoFragment == null || !bfuv5rhChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentV5rh == null || !freqModelFragmentV5rh.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentV5rh == null || !optionalFeaturesFragmentV5rh.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			// Device 13 runs the full three-page validation with classes from its own package.
			case 13:
				com.dorreren.kdhRadioRT.fragment.BFUV13.FreqModelFrag freqModelFragmentV13 = null;
				com.dorreren.kdhRadioRT.fragment.BFUV13.OptionalFeaturesFrag optionalFeaturesFragmentV13 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV13.ChannelInfoFrag) {    //频道信息
						bfuv13ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.BFUV13.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV13.FreqModelFrag) {    //频率模式
						freqModelFragmentV13 = (com.dorreren.kdhRadioRT.fragment.BFUV13.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV13.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentV13 = (com.dorreren.kdhRadioRT.fragment.BFUV13.OptionalFeaturesFrag) f;
					}
				}
				if (bfuv13ChannelInfoFragment == null || !bfuv13ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentV13 == null || !freqModelFragmentV13.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentV13 == null || !optionalFeaturesFragmentV13.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 14:
				com.dorreren.kdhRadioRT.fragment.BFUV20.FreqModelFrag freqModelFragmentV = null;
				com.dorreren.kdhRadioRT.fragment.BFUV20.OptionalFeaturesFrag optionalFeaturesFragmentV = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV20.ChannelInfoFrag) {    //频道信息
						bfuv20ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.BFUV20.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV20.FreqModelFrag) {    //频率模式
						freqModelFragmentV = (com.dorreren.kdhRadioRT.fragment.BFUV20.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV20.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentV = (com.dorreren.kdhRadioRT.fragment.BFUV20.OptionalFeaturesFrag) f;
					}
				}
				if (bfuv20ChannelInfoFragment == null || !bfuv20ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentV == null || !freqModelFragmentV.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentV == null || !optionalFeaturesFragmentV.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			// Device 16 uses the same three-step check. Each holder is declared inside the case
			// with a suffix so it does not clash with the names in other cases.
			case 16:
				com.dorreren.kdhRadioRT.fragment.BFAR152PRO.FreqModelFrag freqModelFragmentbfar152pro = null;
				com.dorreren.kdhRadioRT.fragment.BFAR152PRO.OptionalFeaturesFrag optionalFeaturesFragmentbfar152pro = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFAR152PRO.ChannelInfoFrag) {    //频道信息
						bfar152proChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.BFAR152PRO.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFAR152PRO.FreqModelFrag) {    //频率模式
						freqModelFragmentbfar152pro = (com.dorreren.kdhRadioRT.fragment.BFAR152PRO.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFAR152PRO.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentbfar152pro = (com.dorreren.kdhRadioRT.fragment.BFAR152PRO.OptionalFeaturesFrag) f;
					}
				}
				if (bfar152proChannelInfoFragment == null || !bfar152proChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentbfar152pro == null || !freqModelFragmentbfar152pro.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentbfar152pro == null || !optionalFeaturesFragmentbfar152pro.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 17:
				com.dorreren.kdhRadioRT.fragment.JJCC8811.FreqModelFrag freqModelFragmentjjcc8811 = null;
				com.dorreren.kdhRadioRT.fragment.JJCC8811.OptionalFeaturesFrag optionalFeaturesFragmentjjcc8811 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8811.ChannelInfoFrag) {    //频道信息
						jjcc8811ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.JJCC8811.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8811.FreqModelFrag) {    //频率模式
						freqModelFragmentjjcc8811 = (com.dorreren.kdhRadioRT.fragment.JJCC8811.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8811.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentjjcc8811 = (com.dorreren.kdhRadioRT.fragment.JJCC8811.OptionalFeaturesFrag) f;
					}
				}
				if (jjcc8811ChannelInfoFragment == null || !jjcc8811ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentjjcc8811 == null || !freqModelFragmentjjcc8811.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentjjcc8811 == null || !optionalFeaturesFragmentjjcc8811.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 18:
				com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.FreqModelFrag freqModelFragmentjjcc8629Pro = null;
				com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.OptionalFeaturesFrag optionalFeaturesFragmentjjcc8629Pro = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.ChannelInfoFrag) {    //频道信息
						jjcc8629ProChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.FreqModelFrag) {    //频率模式
						freqModelFragmentjjcc8629Pro = (com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentjjcc8629Pro = (com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.OptionalFeaturesFrag) f;
					}
				}
				if (jjcc8629ProChannelInfoFragment == null || !jjcc8629ProChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentjjcc8629Pro == null || !freqModelFragmentjjcc8629Pro.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentjjcc8629Pro == null || !optionalFeaturesFragmentjjcc8629Pro.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 19:
				com.dorreren.kdhRadioRT.fragment.BFUV21PRO.FreqModelFrag freqModelFragmentbfuv21pro = null;
				com.dorreren.kdhRadioRT.fragment.BFUV21PRO.OptionalFeaturesFrag optionalFeaturesFragmentbfuv21pro = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV21PRO.ChannelInfoFrag) {    //频道信息
						bfuv21ProChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.BFUV21PRO.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV21PRO.FreqModelFrag) {    //频率模式
						freqModelFragmentbfuv21pro = (com.dorreren.kdhRadioRT.fragment.BFUV21PRO.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV21PRO.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentbfuv21pro = (com.dorreren.kdhRadioRT.fragment.BFUV21PRO.OptionalFeaturesFrag) f;
					}
				}
				if (bfuv21ProChannelInfoFragment == null || !bfuv21ProChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentbfuv21pro == null || !freqModelFragmentbfuv21pro.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentbfuv21pro == null || !optionalFeaturesFragmentbfuv21pro.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			case 20:
				com.dorreren.kdhRadioRT.fragment.BT8000.FreqModelFrag freqModelFragmentbt8000 = null;
				com.dorreren.kdhRadioRT.fragment.BT8000.OptionalFeaturesFrag optionalFeaturesFragmentbt8000 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag) {    //频道信息
						bt8000ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BT8000.FreqModelFrag) {    //频率模式
						freqModelFragmentbt8000 = (com.dorreren.kdhRadioRT.fragment.BT8000.FreqModelFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BT8000.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentbt8000 = (com.dorreren.kdhRadioRT.fragment.BT8000.OptionalFeaturesFrag) f;
					}
				}
				if (bt8000ChannelInfoFragment == null || !bt8000ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				if (freqModelFragmentbt8000 == null || !freqModelFragmentbt8000.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
					return;
				}
				if (optionalFeaturesFragmentbt8000 == null || !optionalFeaturesFragmentbt8000.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
			// Device 21 is the last two-page device. Channel info must pass isRightData, and
			// optional features only has to be present.
			case 21:
				com.dorreren.kdhRadioRT.fragment.QYQ2.OptionalFeaturesFrag optionalFeaturesFragmentqyq2 = null;
				for (Fragment f : fragments) {
					if (f instanceof com.dorreren.kdhRadioRT.fragment.QYQ2.ChannelInfoFrag) {    //频道信息
						qyq2ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.QYQ2.ChannelInfoFrag) f;
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.QYQ2.OptionalFeaturesFrag) {    //可选功能
						optionalFeaturesFragmentqyq2 = (com.dorreren.kdhRadioRT.fragment.QYQ2.OptionalFeaturesFrag) f;
					}
				}
				if (qyq2ChannelInfoFragment == null || !qyq2ChannelInfoFragment.isRightData()) {
					ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
					return;
				}
				// Like devices 2, 9 and 15, this device does not call isRightData on its
				// optional-features page.
				if (optionalFeaturesFragmentqyq2 == null) {
					ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
					return;
				}
				mCaseDialog.show();
				break;
            // Device 22 gets the full three-page check. Its channel-info holder was declared
            // before the switch, along with the others.
            case 22:		//0x16 JT9988
                com.dorreren.kdhRadioRT.fragment.JT9988.FreqModelFrag freqModelFragmentjt9988 = null;
                com.dorreren.kdhRadioRT.fragment.JT9988.OptionalFeaturesFrag optionalFeaturesFragmentjt9988 = null;
                for (Fragment f : fragments) {
                    if (f instanceof com.dorreren.kdhRadioRT.fragment.JT9988.ChannelInfoFrag) {    //频道信息
                        jt9988ChannelInfoFragment = (com.dorreren.kdhRadioRT.fragment.JT9988.ChannelInfoFrag) f;
                    }
                    if (f instanceof com.dorreren.kdhRadioRT.fragment.JT9988.FreqModelFrag) {    //频率模式
                        freqModelFragmentjt9988 = (com.dorreren.kdhRadioRT.fragment.JT9988.FreqModelFrag) f;
                    }
                    if (f instanceof com.dorreren.kdhRadioRT.fragment.JT9988.OptionalFeaturesFrag) {    //可选功能
                        optionalFeaturesFragmentjt9988 = (com.dorreren.kdhRadioRT.fragment.JT9988.OptionalFeaturesFrag) f;
                    }
                }
                if (jt9988ChannelInfoFragment == null || !jt9988ChannelInfoFragment.isRightData()) {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                    return;
                }
                if (freqModelFragmentjt9988 == null || !freqModelFragmentjt9988.isRightData()) {
                    ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
                    return;
                }
                if (optionalFeaturesFragmentjt9988 == null || !optionalFeaturesFragmentjt9988.isRightData()) {
                    ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                    return;
                }
                // Reached only if none of the three checks above returned early.
                mCaseDialog.show();
                break;
		}
	}


	/**
	 * 是否清空所有数据
	 */
	private void resetData(boolean empty) {
		// The empty flag is passed straight to InterphoneUtil.defaultNewData, along with the
		// channel count Variables holds when this runs. The empty button passes true and the
		// factory-default button passes false, and the result replaces the shared data through
		// MainActivity.parseBaseData.
		MainActivity.parseBaseData(InterphoneUtil.defaultNewData(empty, Variables.channelCount));
	}

	/**
	 * 刷新CaseFragment里每个子Fragment
	 */
	private void refreshCaseFragChildFrag() {

		// Uses the same early returns as checkPagesAndSave. With no manager, or an empty list, no
		// page is refreshed and the caller gets no signal.
		if (getFragmentManager() == null)
			return;
		List<Fragment> fragments = getFragmentManager().getFragments();
		if (fragments.size() <= 0)
			return;
		// The device number is read again for every fragment in the list. Any fragment whose class
		// matches none of the tests for that number is skipped, as is any device number without a
		// case here, such as 1 or 10.
		for (Fragment f : fragments) {
			switch (DeviceUtil.GetDeviceID()) {
				case 0:
					// Device 0 matches the classes imported without a package prefix, the same
					// ones initUI added for this number.
					if (f instanceof ChannelInfoFrag) {
						ChannelInfoFrag channelInfoFragment = (ChannelInfoFrag) f;
						// setChannelData runs before refreshChannelNum on every channel page. Both
						// read the shared data that was just rebuilt.
						channelInfoFragment.setChannelData();
						channelInfoFragment.refreshChannelNum();
					}
					if (f instanceof FreqModelFrag) {
						FreqModelFrag freqModelFrag = (FreqModelFrag) f;
						// Frequency-mode pages reload through setData; unlike the channel pages,
						// they have no second call.
						freqModelFrag.setData();
					}
					if (f instanceof OptionalFeaturesFrag) {
						OptionalFeaturesFrag optionalFeaturesFrag = (OptionalFeaturesFrag) f;
						// Optional-features pages also reload through setData, after the two page
						// types above have been handled for this fragment.
						optionalFeaturesFrag.setData();
					}
					break;
				// Device 2 refreshes only its channel-info and optional-features pages, matching
				// the two tabs initUI added.
				case 2:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BF480.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.BF480.ChannelInfoFrag channelInfoFrag480 = (com.dorreren.kdhRadioRT.fragment.BF480.ChannelInfoFrag) f;
						channelInfoFrag480.setChannelData();
						channelInfoFrag480.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BF480.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.BF480.OptionalFeaturesFrag optionalFeaturesFrag480 = (com.dorreren.kdhRadioRT.fragment.BF480.OptionalFeaturesFrag) f;
						optionalFeaturesFrag480.setData();
					}
					break;
				// Devices 3 through 8, 11 through 14, and 16 through 20 refresh all three page
				// types, calling setChannelData then refreshChannelNum on the channel page and
				// setData on the other two.
				case 3:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8629.ChannelInfoFrag channelInfoFrag8629 = (com.dorreren.kdhRadioRT.fragment.JJCC8629.ChannelInfoFrag) f;
						channelInfoFrag8629.setChannelData();
						channelInfoFrag8629.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8629.FreqModelFrag freqModelFrag8629 = (com.dorreren.kdhRadioRT.fragment.JJCC8629.FreqModelFrag) f;
						freqModelFrag8629.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8629.OptionalFeaturesFrag optionalFeaturesFrag8629 = (com.dorreren.kdhRadioRT.fragment.JJCC8629.OptionalFeaturesFrag) f;
						optionalFeaturesFrag8629.setData();
					}
					break;
				case 4:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHX8800.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.SHX8800.ChannelInfoFrag channelInfoFragment8800 = (com.dorreren.kdhRadioRT.fragment.SHX8800.ChannelInfoFrag) f;
						channelInfoFragment8800.setChannelData();
						channelInfoFragment8800.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHX8800.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.SHX8800.FreqModelFrag freqModelFrag8800 = (com.dorreren.kdhRadioRT.fragment.SHX8800.FreqModelFrag) f;
						freqModelFrag8800.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHX8800.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.SHX8800.OptionalFeaturesFrag optionalFeaturesFrag8800 = (com.dorreren.kdhRadioRT.fragment.SHX8800.OptionalFeaturesFrag) f;
						optionalFeaturesFrag8800.setData();
					}
					break;
				case 5:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.TDX60D.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.TDX60D.ChannelInfoFrag channelInfoFragmentTdx60d = (com.dorreren.kdhRadioRT.fragment.TDX60D.ChannelInfoFrag) f;
						channelInfoFragmentTdx60d.setChannelData();
						channelInfoFragmentTdx60d.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.TDX60D.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.TDX60D.FreqModelFrag freqModelFrag60d = (com.dorreren.kdhRadioRT.fragment.TDX60D.FreqModelFrag) f;
						freqModelFrag60d.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag optionalFeaturesFrag60d = (com.dorreren.kdhRadioRT.fragment.TDX60D.OptionalFeaturesFrag) f;
						optionalFeaturesFrag60d.setData();
					}
					break;
				case 6:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCCA37.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCCA37.ChannelInfoFrag channelInfoFragmentJjccA37 = (com.dorreren.kdhRadioRT.fragment.JJCCA37.ChannelInfoFrag) f;
						channelInfoFragmentJjccA37.setChannelData();
						channelInfoFragmentJjccA37.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCCA37.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCCA37.FreqModelFrag freqModelFragJjccA37 = (com.dorreren.kdhRadioRT.fragment.JJCCA37.FreqModelFrag) f;
						freqModelFragJjccA37.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCCA37.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCCA37.OptionalFeaturesFrag optionalFeaturesFragJjccA37 = (com.dorreren.kdhRadioRT.fragment.JJCCA37.OptionalFeaturesFrag) f;
						optionalFeaturesFragJjccA37.setData();
					}
					break;
				case 7:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHXGT12.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.SHXGT12.ChannelInfoFrag channelInfoFragmentShxgt12 = (com.dorreren.kdhRadioRT.fragment.SHXGT12.ChannelInfoFrag) f;
						channelInfoFragmentShxgt12.setChannelData();
						channelInfoFragmentShxgt12.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHXGT12.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.SHXGT12.FreqModelFrag freqModelFrag60d = (com.dorreren.kdhRadioRT.fragment.SHXGT12.FreqModelFrag) f;
						freqModelFrag60d.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.SHXGT12.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.SHXGT12.OptionalFeaturesFrag optionalFeaturesFragGt12 = (com.dorreren.kdhRadioRT.fragment.SHXGT12.OptionalFeaturesFrag) f;
						optionalFeaturesFragGt12.setData();
					}
					break;
				case 8:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.YF6800.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.YF6800.ChannelInfoFrag channelInfoFragmentyf = (com.dorreren.kdhRadioRT.fragment.YF6800.ChannelInfoFrag) f;
						channelInfoFragmentyf.setChannelData();
						channelInfoFragmentyf.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.YF6800.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.YF6800.FreqModelFrag freqModelFrag60d = (com.dorreren.kdhRadioRT.fragment.YF6800.FreqModelFrag) f;
						freqModelFrag60d.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag optionalFeaturesFragyf = (com.dorreren.kdhRadioRT.fragment.YF6800.OptionalFeaturesFrag) f;
						optionalFeaturesFragyf.setData();
					}
					break;
				// Device 9 refreshes its two pages the same way device 2 does.
				case 9:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.KDC1.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.KDC1.ChannelInfoFrag channelInfoFragmentkdc1 = (com.dorreren.kdhRadioRT.fragment.KDC1.ChannelInfoFrag) f;
						channelInfoFragmentkdc1.setChannelData();
						channelInfoFragmentkdc1.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.KDC1.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.KDC1.OptionalFeaturesFrag optionalFeaturesFragkdc1 = (com.dorreren.kdhRadioRT.fragment.KDC1.OptionalFeaturesFrag) f;
						optionalFeaturesFragkdc1.setData();
					}
					break;
				// Device 15 refreshes only its channel-info and optional-features pages.
				case 15:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.K5.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.K5.ChannelInfoFrag channelInfoFragmentK5 = (com.dorreren.kdhRadioRT.fragment.K5.ChannelInfoFrag) f;
						channelInfoFragmentK5.setChannelData();
						channelInfoFragmentK5.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.K5.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.K5.OptionalFeaturesFrag optionalFeaturesFragK5 = (com.dorreren.kdhRadioRT.fragment.K5.OptionalFeaturesFrag) f;
						optionalFeaturesFragK5.setData();
					}
					break;
				// Device 11 comes after 15 in this switch. That order has no effect, because
				// exactly one case runs for each fragment.
				case 11:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.ChannelInfoFrag channelInfoFragmentV26 = (com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.ChannelInfoFrag) f;
						channelInfoFragmentV26.setChannelData();
						channelInfoFragmentV26.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.FreqModelFrag freqModelFragV26 = (com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.FreqModelFrag) f;
						freqModelFragV26.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag optionalFeaturesFragV26 = (com.dorreren.kdhRadioRT.fragment.BFUV26SHELL.OptionalFeaturesFrag) f;
						optionalFeaturesFragV26.setData();
					}
					break;
				case 12:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV5RH.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV5RH.ChannelInfoFrag channelInfoFragmentV5rh = (com.dorreren.kdhRadioRT.fragment.BFUV5RH.ChannelInfoFrag) f;
						channelInfoFragmentV5rh.setChannelData();
						channelInfoFragmentV5rh.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV5RH.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV5RH.FreqModelFrag freqModelFragV5rh = (com.dorreren.kdhRadioRT.fragment.BFUV5RH.FreqModelFrag) f;
						freqModelFragV5rh.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV5RH.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV5RH.OptionalFeaturesFrag optionalFeaturesFragV5rh = (com.dorreren.kdhRadioRT.fragment.BFUV5RH.OptionalFeaturesFrag) f;
						optionalFeaturesFragV5rh.setData();
					}
					break;
				case 13:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV13.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV13.ChannelInfoFrag channelInfoFragmentV13 = (com.dorreren.kdhRadioRT.fragment.BFUV13.ChannelInfoFrag) f;
						channelInfoFragmentV13.setChannelData();
						channelInfoFragmentV13.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV13.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV13.FreqModelFrag freqModelFragV13 = (com.dorreren.kdhRadioRT.fragment.BFUV13.FreqModelFrag) f;
						freqModelFragV13.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV13.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV13.OptionalFeaturesFrag optionalFeaturesFragV13 = (com.dorreren.kdhRadioRT.fragment.BFUV13.OptionalFeaturesFrag) f;
						optionalFeaturesFragV13.setData();
					}
					break;
				case 14:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV20.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV20.ChannelInfoFrag channelInfoFragmentV20 = (com.dorreren.kdhRadioRT.fragment.BFUV20.ChannelInfoFrag) f;
						channelInfoFragmentV20.setChannelData();
						channelInfoFragmentV20.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV20.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV20.FreqModelFrag freqModelFragV20 = (com.dorreren.kdhRadioRT.fragment.BFUV20.FreqModelFrag) f;
						freqModelFragV20.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV20.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV20.OptionalFeaturesFrag optionalFeaturesFragV20 = (com.dorreren.kdhRadioRT.fragment.BFUV20.OptionalFeaturesFrag) f;
						optionalFeaturesFragV20.setData();
					}
					break;
				case 16:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFAR152PRO.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.BFAR152PRO.ChannelInfoFrag channelInfoFragmentBfar152pro = (com.dorreren.kdhRadioRT.fragment.BFAR152PRO.ChannelInfoFrag) f;
						channelInfoFragmentBfar152pro.setChannelData();
						channelInfoFragmentBfar152pro.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFAR152PRO.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.BFAR152PRO.FreqModelFrag freqModelFragBfar152pro = (com.dorreren.kdhRadioRT.fragment.BFAR152PRO.FreqModelFrag) f;
						freqModelFragBfar152pro.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFAR152PRO.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.BFAR152PRO.OptionalFeaturesFrag optionalFeaturesFragBfar152pro = (com.dorreren.kdhRadioRT.fragment.BFAR152PRO.OptionalFeaturesFrag) f;
						optionalFeaturesFragBfar152pro.setData();
					}
					break;
				case 17:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8811.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8811.ChannelInfoFrag channelInfoFragmentJjcc8811 = (com.dorreren.kdhRadioRT.fragment.JJCC8811.ChannelInfoFrag) f;
						channelInfoFragmentJjcc8811.setChannelData();
						channelInfoFragmentJjcc8811.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8811.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8811.FreqModelFrag freqModelFragJjcc8811 = (com.dorreren.kdhRadioRT.fragment.JJCC8811.FreqModelFrag) f;
						freqModelFragJjcc8811.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8811.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8811.OptionalFeaturesFrag optionalFeaturesFragJjcc8811 = (com.dorreren.kdhRadioRT.fragment.JJCC8811.OptionalFeaturesFrag) f;
						optionalFeaturesFragJjcc8811.setData();
					}
					break;
				case 18:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.ChannelInfoFrag channelInfoFragmentJjcc8629Pro = (com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.ChannelInfoFrag) f;
						channelInfoFragmentJjcc8629Pro.setChannelData();
						channelInfoFragmentJjcc8629Pro.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.FreqModelFrag freqModelFragJjcc8629Pro = (com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.FreqModelFrag) f;
						freqModelFragJjcc8629Pro.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.OptionalFeaturesFrag optionalFeaturesFragJjcc8629Pro = (com.dorreren.kdhRadioRT.fragment.JJCC8629Pro.OptionalFeaturesFrag) f;
						optionalFeaturesFragJjcc8629Pro.setData();
					}
					break;
				case 19:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV21PRO.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV21PRO.ChannelInfoFrag channelInfoFragmentBfuv21Pro = (com.dorreren.kdhRadioRT.fragment.BFUV21PRO.ChannelInfoFrag) f;
						channelInfoFragmentBfuv21Pro.setChannelData();
						channelInfoFragmentBfuv21Pro.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV21PRO.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV21PRO.FreqModelFrag freqModelFragBfuv21Pro = (com.dorreren.kdhRadioRT.fragment.BFUV21PRO.FreqModelFrag) f;
						freqModelFragBfuv21Pro.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BFUV21PRO.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.BFUV21PRO.OptionalFeaturesFrag optionalFeaturesFragBfuv21Pro = (com.dorreren.kdhRadioRT.fragment.BFUV21PRO.OptionalFeaturesFrag) f;
						optionalFeaturesFragBfuv21Pro.setData();
					}
					break;
				case 20:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag channelInfoFragmentBt8000 = (com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag) f;
						channelInfoFragmentBt8000.setChannelData();
						channelInfoFragmentBt8000.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BT8000.FreqModelFrag) {
						com.dorreren.kdhRadioRT.fragment.BT8000.FreqModelFrag freqModelFragBt8000 = (com.dorreren.kdhRadioRT.fragment.BT8000.FreqModelFrag) f;
						freqModelFragBt8000.setData();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.BT8000.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.BT8000.OptionalFeaturesFrag optionalFeaturesFragBt8000 = (com.dorreren.kdhRadioRT.fragment.BT8000.OptionalFeaturesFrag) f;
						optionalFeaturesFragBt8000.setData();
					}
					break;
				// Device 21 refreshes its two pages, and is the last two-page device in this
				// switch.
				case 21:
					if (f instanceof com.dorreren.kdhRadioRT.fragment.QYQ2.ChannelInfoFrag) {
						com.dorreren.kdhRadioRT.fragment.QYQ2.ChannelInfoFrag channelInfoFragmentQyq2 = (com.dorreren.kdhRadioRT.fragment.QYQ2.ChannelInfoFrag) f;
						channelInfoFragmentQyq2.setChannelData();
						channelInfoFragmentQyq2.refreshChannelNum();
					}
					if (f instanceof com.dorreren.kdhRadioRT.fragment.QYQ2.OptionalFeaturesFrag) {
						com.dorreren.kdhRadioRT.fragment.QYQ2.OptionalFeaturesFrag optionalFeaturesFragQyq2 = (com.dorreren.kdhRadioRT.fragment.QYQ2.OptionalFeaturesFrag) f;
						optionalFeaturesFragQyq2.setData();
					}
					break;
                // Device 22 refreshes its three pages. Its locals sit inside if blocks, so their
                // names do not clash with those used under device 0.
                case 22:		//0x16 JT9988
                    if (f instanceof com.dorreren.kdhRadioRT.fragment.JT9988.ChannelInfoFrag) {
                        com.dorreren.kdhRadioRT.fragment.JT9988.ChannelInfoFrag channelInfoFragment = (com.dorreren.kdhRadioRT.fragment.JT9988.ChannelInfoFrag) f;
                        channelInfoFragment.setChannelData();
                        channelInfoFragment.refreshChannelNum();
                    }
                    if (f instanceof com.dorreren.kdhRadioRT.fragment.JT9988.FreqModelFrag) {
                        com.dorreren.kdhRadioRT.fragment.JT9988.FreqModelFrag freqModelFrag = (com.dorreren.kdhRadioRT.fragment.JT9988.FreqModelFrag) f;
                        freqModelFrag.setData();
                    }
                    if (f instanceof com.dorreren.kdhRadioRT.fragment.JT9988.OptionalFeaturesFrag) {
                        com.dorreren.kdhRadioRT.fragment.JT9988.OptionalFeaturesFrag optionalFeaturesFrag = (com.dorreren.kdhRadioRT.fragment.JT9988.OptionalFeaturesFrag) f;
                        optionalFeaturesFrag.setData();
                    }
                    break;
			}

		}

	}

	/**
	 * 每次重新显示Fragment时
	 */
	@Override
	public void onStart() {
		// The title is set on every start, not just the first, so coming back from another
		// activity shows whatever case name Variables holds at that moment.
		super.onStart();
		// TextUtils.isEmpty is true for both null and an empty string, so in either case the title
		// falls back to the case_detail string.
		if (!TextUtils.isEmpty(Variables.currCaseName)) {
			// The text goes to the action-bar child that getView(1) returns.
			ablCase.getView(1).setText(Variables.currCaseName);
		} else {
			ablCase.getView(1).setText(getString(R.string.case_detail));
		}
	}

	/**
	 * Handles every result this fragment receives, including the one from the case list opened
	 * with request code 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class runs first; after that, neither the request code, the result code nor the
		// data intent is read.
		super.onActivityResult(requestCode, resultCode, data);
		// The pages are refreshed on any return, including one where the case list was closed
		// without a choice, so they reload whatever shared data is current.
		refreshCaseFragChildFrag();
	}

}

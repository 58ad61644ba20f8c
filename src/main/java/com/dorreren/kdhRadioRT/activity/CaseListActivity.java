/*
 * Shows the saved radio cases in a list and lets the user open, delete, share, add or import one.
 * onStart rebuilds caseDataList from CaseUtil.loadCase, and CaseDataAdap draws its rows from that
 * shared list. Opening a row hands its channel map to MainActivity.parseBaseData and closes the
 * screen. The delete and share buttons carry their row index as a view tag; share stores it in
 * shareCasePosition, which the ShareAdap dialog later uses to pick the file to send. Importing
 * picks a file through the system chooser and puts a matching case into the CaseData cache.
 */
package com.dorreren.kdhRadioRT.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.dialog.RecyclerViewDialog;
import com.lib.vinson.dialog.SimpleDialog;
import com.lib.vinson.share.SysShare;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.FileUtil;
import com.lib.vinson.util.HolderUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.CaseDataBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.CaseUtil;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.UriUtil;

import java.io.File;
import java.util.ArrayList;

public class CaseListActivity extends AppCompatActivity implements View.OnClickListener {

	private ArrayList<CaseDataBean> caseDataList;
	private CaseDataAdap mCaseDataAdap;
	private ShareAdap mShareComponent;
	/**
	 * Row index saved when a share button is tapped and read later by ShareAdap.onItemClick. It
	 * indexes the list from CaseUtil.getFile, so that list must be in the same order as
	 * caseDataList.
	 */
	private int shareCasePosition;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_list);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		StatusBarUtil.setTransucentStatus(this, false);
		// Pads the first child of the root layout by the status bar height. The status bar was
		// made translucent, so without this the content would start beneath it.
		HolderUtil.getRootLayout(this).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

		findViewById(R.id.abl_case_manage).setOnClickListener(this);
		findViewById(R.id.tv_add_case).setOnClickListener(this);

		ListView listView = findViewById(R.id.lv_case);
		caseDataList = new ArrayList<>();
		listView.setAdapter(mCaseDataAdap = new CaseDataAdap());

		mShareComponent = new ShareAdap(this);
		mShareComponent.setGridLayoutManager(3, RecyclerView.VERTICAL);
		mShareComponent.setTitleText(getString(R.string.share_case));
		mShareComponent.showDivide();
		mShareComponent.setCancleText(getString(R.string.cancel));
		mShareComponent.setCancleColor(ContextCompat.getColor(this, R.color.sky_blue));
	}

	@Override protected void onStart() {
		super.onStart();

		// Cleared before reloading so that each return to this screen rebuilds the rows instead of
		// appending duplicates.
		caseDataList.clear();
		CaseUtil.saveShareCase(this);
		for (Object obj : CaseUtil.loadCase(this)) {
			caseDataList.add((CaseDataBean) obj);
		}

		if (mCaseDataAdap!=null) mCaseDataAdap.notifyDataSetChanged();
	}

	/**
	 * Adapter over the activity's caseDataList. It also handles row clicks and the delete and
	 * share buttons.
	 */
	class CaseDataAdap extends BaseAdap<CaseDataAdap.Holder> implements View.OnClickListener {

		@Override public int getAdapCount() { return caseDataList.size(); }

		@Override public Holder onCreateHolder() { return new Holder(View.inflate(getBaseContext(), R.layout.item_case_list, null)); }

		/**
		 * Each row's delete and share views get the row index as a tag. onClick reads it back with
		 * an int cast, so any view wired to this listener must carry an Integer tag.
		 */
		@Override public void bindHolder(Holder holder, int position) {
			holder.mTvCaseName.setText(caseDataList.get(position).getCaseName());
			holder.mTvDelete.setTag(position);
			holder.tvShare.setTag(position);
			holder.mTvDelete.setOnClickListener(this);
			holder.tvShare.setOnClickListener(this);
		}

		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Sets the current case name before parsing the chosen case's channel map, then
			// finishes this activity.
			Variables.currCaseName = caseDataList.get(position).getCaseName();
			MainActivity.parseBaseData(caseDataList.get(position).getChannelDataMap());
			finish();
		}

		@Override public void onClick(View v) {
			int position = (int) v.getTag();

			switch (v.getId()) {
				case R.id.tv_delete:
					CaseDataBean caseDataBean = caseDataList.get(position);
					SimpleDialog dialog = new SimpleDialog(CaseListActivity.this, getString(R.string.warm_prompt),
																								 String.format(getString(R.string.delete_case_tip), caseDataBean.getCaseName()),
																								 getString(R.string.cancel), getString(R.string.delete),
																								 new SimpleDialog.OnDialogButtonListener() {
																									 public void onRightBtn() {
																										 // If the deleted case is the one in use, the current
																										 // case name is cleared so it no longer names a
																										 // removed case.
																										 if (TextUtils.equals(caseDataBean.getCaseName(), Variables.currCaseName))
																											 Variables.currCaseName = "";

																										 // The cache key is name.model.case, e.g. case "Home"
																										 // for model "7" gives "Home.7.case". It must match
																										 // the key the case was saved under.
																										 ACache.get(getBaseContext(), "CaseData")
																												 .remove(caseDataBean.getCaseName() + "." + caseDataBean.getDeviceModelId() + ".case");
																										 // Removes by object rather than by the captured
																										 // position, then redraws the rows.
																										 caseDataList.remove(caseDataBean);
																										 CaseDataAdap.this.notifyDataSetChanged();
																									 }
																									
																									 public void onLeftBtn() {}
																								 });
					dialog.setColorStyle(ContextCompat.getColor(getBaseContext(), R.color.sky_blue));
					dialog.show();
					break;

				case R.id.tv_share:
					// Remembered for ShareAdap.onItemClick, which runs only after the user taps an
					// entry in the dialog.
					shareCasePosition = position;
					mShareComponent.show();
					break;
			}
		}

		class Holder extends BaseAdap.Holder {

			private final TextView mTvCaseName;
			private final TextView mTvDelete;
			private final TextView tvShare;

			Holder(View itemView) {
				super(itemView);
				mTvCaseName = itemView.findViewById(R.id.tv_case_name);
				mTvDelete = itemView.findViewById(R.id.tv_delete);
				this.tvShare = itemView.findViewById(R.id.tv_share);
			}
		}

	}

	public void select_case() {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");       //设置类型，我这里是任意类型，任意后缀的可以这样写。
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(Intent.createChooser(intent, "需要选择文件"), 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode==RESULT_OK){
			// The picked URI is turned into a file path; a null path ends the import here.
			String pathString = UriUtil.getPath(this, data.getData());

			System.out.println("pathString: "+pathString);
			String pathName="";
			String filename="";
			ArrayList< File>    caseFiles=new ArrayList<>();


			if (pathString == null) {
				return;
			}
			else {
				// Scans from the last character down to index 1 for the last '/' and splits there
				// into folder and file name, e.g. "/sdcard/x/Home.7.case" gives "/sdcard/x" and
				// "Home.7.case". If no slash is found after index 0, both stay empty.
				int strLength = pathString.length() - 1;
				for (int i = strLength; i > 0; --i) {
					if (pathString.charAt(i) == '/')
						{
							pathName = pathString.substring(0, i);
				
							filename = pathString.substring(i + 1, pathString.length());
							break;

						}
				}
			
			}
			System.out.println(pathName);
			File dir=new File(pathName);
			System.out.println(dir);
			
			// Same folder as Constants.SHARE_FILE_PATH; the case object is read from the cache
			// held in this folder.
			String destination = "/storage/emulated/0/WriteRadio";
			File dirTo = new File(destination);
			
			File fileSource=new File(pathName+"/"+filename);
			UriUtil.copyfile(dir,fileSource);
			System.out.println(fileSource);
			// Keeps the file only if ".<model>.case" appears after its first character. With model
			// "7", "Home.7.case" (index 4) passes, while ".7.case" (index 0) and names for other
			// models are skipped.
			if (fileSource.getName().indexOf("." + Variables.currDeviceModelId + ".case") > 0) {
				caseFiles.add(fileSource);
			}
				for (File caseFile : caseFiles) {
				// A name that the destination cache cannot return as a CaseDataBean is skipped.
				CaseDataBean caseDataBean = (CaseDataBean) ACache.get(dirTo).getAsObject(caseFile.getName());
				if (caseDataBean == null) continue;
				File file = new File(getCacheDir(), "CaseData");
	
				// The case is stored in the app's CaseData cache, and removed from the source
				// folder's cache, only when FileUtil.isFile returns false for that name under
				// cacheDir/CaseData.
				if(!FileUtil.isFile(file, caseFile.getName()))
				{
					caseDataBean.setCaseName( caseDataBean.getCaseName());
					ACache.get(this,"CaseData").put(caseFile.getName(), caseDataBean);
					ACache.get(dir).remove(caseFile.getName());
				
				}
			
				}
			if (mCaseDataAdap!=null) 
				mCaseDataAdap.notifyDataSetChanged();
				
		}

	}
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case 1:
			case R.id.abl_case_manage: finish();
				break;

			// Starting a new case clears the current name, turns on the frequency scope flag and
			// loads default data for Variables.channelCount channels before returning.
			case R.id.tv_add_case: Variables.currCaseName = "";
				Variables.isEnableFreqDefScope = true;
				MainActivity.parseBaseData(InterphoneUtil.defaultNewData(true, Variables.channelCount));
				finish();
				break;
		}
	}

	/**
	 * Share dialog laid out as a three-column grid, with one entry per Variables.SHARE_FILE item.
	 */
	class ShareAdap extends RecyclerViewDialog<ShareAdap.Holder> {

		public ShareAdap(Context context) {
			super(context);
		}

		@Override public Holder onCreateHolder(ViewGroup parent, int viewType) {
			return new Holder(View.inflate(getContext(), R.layout.vertical_image_text, null));
		}

		@Override public int getCount() {
			return Variables.SHARE_FILE.length;
		}

		@Override public void onBindHolder(Holder holder, int position) {
			holder.ivIcon.setImageResource(Variables.SHARE_FILE[position].getDrawableId());
			HolderUtil.setHolderZoom(holder.ivIcon, .4f);
			holder.ivIcon.setAdjustViewBounds(true);
			holder.tvText.setText(Variables.SHARE_FILE[position].getName());
		}

		@Override public void onItemClick(View view, int position) {
			// Looks up the file for the remembered row each time an entry is tapped.
			File shareFile = (File) CaseUtil.getFile(getContext()).get(shareCasePosition);

			// Only entries 0 and 1 share, with SysShare modes 1 and 3; any other entry just closes
			// the dialog.
			switch (position) {
				case 0: SysShare.shareFile(CaseListActivity.this, 1, shareFile);
					break;

				case 1: SysShare.shareFile(CaseListActivity.this, 3, shareFile);
					break;
			}

			cancel();
		}

		class Holder extends RecyclerView.ViewHolder {
			private final ImageView ivIcon;
			private final TextView tvText;

			public Holder(View itemView) {
				super(itemView);
				ivIcon = itemView.findViewById(R.id.iv_icon);
				tvText = itemView.findViewById(R.id.tv_text);
			}
		}
	}

}

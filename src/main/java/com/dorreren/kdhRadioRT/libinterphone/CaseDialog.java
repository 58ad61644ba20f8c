/*
 * Saves the current channel data as a named case, either as a new case or by overwriting a chosen
 * one. On each show() it reloads from the "CaseData" cache every case whose model id matches the
 * current device and lists their names in the spinner. The save button reads the radio group,
 * writes a CaseDataBean through ACache and shows a loading dialog. One second later the handler
 * shows a toast, clears the name field and closes both dialogs.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.lib.vinson.dialog.LoadDialog;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.FileUtil;
import com.lib.vinson.util.ToastUtil;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.CaseDataBean;
import com.dorreren.kdhRadioRT.bean.Variables;

import java.io.File;
import java.util.ArrayList;

/**
 * 说明：显示保存案例的界面
 **/
public class CaseDialog extends AlertDialog implements View.OnClickListener {
    private RadioGroup rgChoiceCase;
    private EditText etCaseName;
    private Spinner snCaseName;
    private Context mContext;
    private LoadDialog mSaveCaseDialog;
    private ArrayList<CaseDataBean> caseDataList;
    /**
     * Runs on message 0, sent one second after a save; it closes the loading dialog and then this
     * dialog.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastUtil.Toast(mContext, mContext.getString(R.string.save_success));
            etCaseName.setText("");
            mSaveCaseDialog.cancel();
            cancel();
            return false;
        }
    });

    public CaseDialog(Context context) {
        super(context);
        mContext = context;
        caseDataList = new ArrayList<>();
        // caseDataList must already exist here, because intiUI calls the overridden show(), which
        // uses it.
        intiUI();
    }

    public void intiUI() {
        View view = View.inflate(mContext, R.layout.dialog_case_save, null);
        setView(view);
        // snCaseName is still null during this call, so the override skips loading the case list.
        show();
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_case_save);
        window.setBackgroundDrawableResource(R.drawable.bg_white_r10);
        // Hides the dialog again once its window holds the custom layout; a later show() displays
        // it and fills the spinner.
        cancel();
        rgChoiceCase = window.findViewById(R.id.rg_choice_case);
        etCaseName = window.findViewById(R.id.et_case_name);
        snCaseName = window.findViewById(R.id.sn_case_name);
        Button btnSevaCase = window.findViewById(R.id.btn_save_case);
        btnSevaCase.setOnClickListener(this);
        mSaveCaseDialog = new LoadDialog(mContext);
    }

    @Override
    public void show() {
        super.show();
        // caseDataList and the spinner names are appended together, so spinner position i is
        // always caseDataList index i; replacing a case relies on this.
        if (snCaseName != null) {
            ArrayList<File> files;
            File caseFile;
            ArrayList<String> spnDatas;
            ArrayAdapter<String> spnAdapter;
            CaseDataBean caseBean;
            caseFile = new File(mContext.getCacheDir(), "CaseData");
            files = FileUtil.getFiles(caseFile, ".case");
            caseDataList.clear();
            spnDatas = new ArrayList<>();
            // Files whose object does not load, or whose model id differs from the current device,
            // are left out of the list and the spinner.
            for (File file : files) {
                caseBean = (CaseDataBean) ACache.get(mContext, "CaseData").getAsObject(file.getName());
                if (caseBean != null && TextUtils.equals(caseBean.getDeviceModelId(), Variables.currDeviceModelId)) {
                    caseDataList.add(caseBean);
                    spnDatas.add(caseBean.getCaseName());
                }
            }
            spnAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, spnDatas);
            snCaseName.setAdapter(spnAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        CaseDataBean sourceCase;
        CaseDataBean caseBean;
        String caseName;
        // If neither save mode is checked, the click does nothing.
        switch (rgChoiceCase.getCheckedRadioButtonId()) {
            case R.id.rb_save_case: //另存为案例
                caseName = etCaseName.getText().toString();
                if (caseName.equals("")) {//案例名称不能为空
                    return;
                }
                // Duplicate names are checked only against the list loaded at the last show().
                for (CaseDataBean bean : caseDataList) {
                    if (TextUtils.equals(bean.getCaseName(), caseName)) {
                        ToastUtil.Toast(mContext, mContext.getString(R.string.case_name_repetition));
                        return; //重复名称
                    }
                }
                mSaveCaseDialog.show(); //显示保存提示窗
                caseBean = new CaseDataBean(caseName, Variables.currDeviceModelId, Variables.channelDataMap);
                // The cache key is name, model id and ".case"; for example name "A" with model "M"
                // gives "A.M.case".
                ACache.get(mContext, "CaseData").put(caseName + "." + Variables.currDeviceModelId + ".case", caseBean);
                // The save has already been written; the delay only keeps the loading dialog
                // visible before the handler closes everything.
                mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.rb_replace_case: //更替指定的案例
                if (caseDataList.size() <= 0) {
                    return;
                }
                mSaveCaseDialog.show();
                // The replacement keeps the chosen case's name and model id but takes the current
                // channel data.
                sourceCase = caseDataList.get(snCaseName.getSelectedItemPosition());
                caseBean = new CaseDataBean(sourceCase.getCaseName(), sourceCase.getDeviceModelId(), Variables.channelDataMap);
                ACache.get(mContext, "CaseData").put(caseBean.getCaseName() + "." + Variables.currDeviceModelId + ".case", caseBean);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
        }
    }
}

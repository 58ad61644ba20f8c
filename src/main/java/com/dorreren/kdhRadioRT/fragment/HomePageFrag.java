/*
 * Runs the home page where the user picks a radio model and a saved frequency case, sees the
 * Bluetooth state, and starts reading from or writing to the radio through MainActivity. Each
 * onStart calls initDiaglog, which builds the model popup and clicks the remembered model, or the
 * first one if none is stored. That click loads the cached default channel data for the model and
 * collects the matching ".case" files into a new case popup. It then restores the chosen case if
 * that case still exists. The selection lives in static fields of Variables, and the case and
 * setting pages are refreshed after each change so they see the same selection.
 * update_deviceDialog offers a two-level list (types, then models) that repeats the same selection
 * steps, and updateReadWriteButtons derives the read, write and connect widgets from the selection
 * and the BLE connection.
 */
package com.dorreren.kdhRadioRT.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lib.vinson.dialog.PopupDialog;
import com.lib.vinson.myinterface.OnPopupDialogClick;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.FileUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.ToastUtil;
import com.lib.vinson.widget.DoubleTextView;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.activity.BluetoothListActivity;
import com.dorreren.kdhRadioRT.activity.MainActivity;
import com.dorreren.kdhRadioRT.activity.Privacy;
import com.dorreren.kdhRadioRT.bean.CaseBean;
import com.dorreren.kdhRadioRT.bean.CaseDataBean;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.util.DialogDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class HomePageFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls, so inflating, view lookup and listener setup
     * happen once per fragment instance.
     */
    private View inflate;
    private Button btnPrivacy, btnSelCase, btnSelModel;
    private ArrayList<CaseBean> caseList;
    /**
     * Cases of the current model, in the same order as the items of mCaseDialog, so a popup
     * position is used directly as an index here.
     */
    private ArrayList<CaseDataBean> caseDataList;
    private DoubleTextView dtvConnectState, dtvReadFreq, dtvWriteFreq;//连接状态,读频率,写频率
    private TextView tvConnectName, tvConnectMac;//连接蓝牙的名字和地址
    private CheckBox cbConnectState;
    private DialogDevice deviceDialog;
    private int dialogType = 0;//0:设备类型列表;1:设备型号列表
    /**
     * Both popups are rebuilt on each model selection; mCaseDialog is replaced each time so its
     * items match the new caseDataList.
     */
    private PopupDialog mModelDialog, mCaseDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second call, such as after the view is detached and re-attached, returns the same view
        // without rebuilding state.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_home_page, null);//装入的页面，用于防止Fragment重复加载
            inflate.setFitsSystemWindows(true);//为true时,页面会被填充从而避免状态栏
            // Must exist before onStart runs initDiaglog, which clears and refills it.
            caseDataList = new ArrayList<>();

            initUI();
        }
        return inflate;
    }

    //加载当前型号缓存的默认频率数据
    private void loadCacheData() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().getPackageName() == null) {
            return;
        }
        // One cache entry per model: package name, "&", the activity's local class name, ".def",
        // "@" and the current model id, so switching models reads a different saved default.
        String key = getActivity().getPackageName() + "&" + getActivity().getLocalClassName() + ".def" + "@" + Variables.currDeviceModelId;
        CaseDataBean caseDataBean = (CaseDataBean) ACache.get(getActivity(), "CaseData").getAsObject(key);
        // Set before parsing whether the data comes from the cache or from the built-in defaults.
        Variables.isEnableFreqDefScope = true;
        if (caseDataBean == null) {//缓存无文件,使用默认数据
            // Built-in defaults are sized by Variables.channelCount, so that count must be set
            // before this call; the model-selection listeners set it first when it is still 0.
            MainActivity.parseBaseData(InterphoneUtil.defaultNewData(true, Variables.channelCount));
        } else {
            MainActivity.parseBaseData(caseDataBean.getChannelDataMap());
        }
    }

    //创建频率型号筛选Dialog
    private void initDiaglog() {
        // Names are copied in DEVICE_MODEL order, so item i of the popup stands for
        // DEVICE_MODEL[i] and its tag is i.
        String[] textView = new String[Variables.DEVICE_MODEL.length];
        for (int i = 0; i < textView.length; i++) {
            textView[i] = Variables.DEVICE_MODEL[i].getName();
        }
        mModelDialog = new PopupDialog(getActivity(), Variables.DEVICE_MODEL.length).setTextView(textView);

        mModelDialog.setOnPopupDialogClick(new OnPopupDialogClick() {
            @Override
            public void onItemMenuClick(View view) {
                // The popup stores the item position as the view tag; it indexes DEVICE_MODEL
                // directly.
                int position = (int) view.getTag();
                btnSelModel.setText(Variables.DEVICE_MODEL[position].getName());
                Variables.currDeviceModelId = Variables.DEVICE_MODEL[position].getId();
                // The channel count comes from the model table only while it is still 0; once set,
                // picking another model keeps the earlier count.
                if (Variables.channelCount == 0) {//未获取到,从本地获取
                    Variables.channelCount = Variables.DEVICE_MODEL[position].getChannelCount();
                }

                //不相同则重新获取频率
                if (!Variables.device_old.equals(Variables.DEVICE_MODEL[position].getName())) {
                    loadCacheData();
                    Variables.device_old = Variables.DEVICE_MODEL[position].getName();
                }

                ArrayList<String> caseName = new ArrayList<>();
                // Cleared before the scan so the list holds only cases of the model just chosen.
                caseDataList.clear();
                //查询该型号下所有自定义频率
                for (File file : FileUtil.getFiles(new File(Objects.requireNonNull(getContext()).getCacheDir(), "CaseData"), ".case")) {
                    CaseDataBean caseDataBean = (CaseDataBean) ACache.get(Objects.requireNonNull(getActivity()), "CaseData").getAsObject(file.getName());
                    // Every ".case" file in the CaseData cache folder is read. Only cases whose
                    // model id matches the current model are kept. A file that fails to load gives
                    // null here and is skipped.
                    if (caseDataBean != null && TextUtils.equals(caseDataBean.getDeviceModelId(), Variables.currDeviceModelId)) {
                        caseDataList.add(caseDataBean);
                        caseName.add(caseDataBean.getCaseName());
                    }
                }

                // Reset on every model change; only selCaseName is restored below.
                Variables.currCaseName = "";
                String[] items = caseName.toArray(new String[caseName.size()]);
                mCaseDialog = new PopupDialog(getActivity(), caseName.size()).setTextView(items);
                mCaseDialog.setOnPopupDialogClick(new OnPopupDialogClick() {
                    @Override
                    public void onItemMenuClick(View view) {
                        int odd_type = (int) view.getTag();
                        // The tag is the position in caseDataList; choosing a case replaces the
                        // current channel data with that case's map.
                        Variables.selCaseName = caseDataList.get(odd_type).getCaseName();
                        MainActivity.parseBaseData(caseDataList.get(odd_type).getChannelDataMap());
                        btnSelCase.setText(Variables.selCaseName);
                        updateReadWriteButtons();
                    }
                });

                //存在当前型号的自定义频率,恢复当前选择
                if (caseDataList.size() > 0 && caseName.contains(Variables.selCaseName)) {
                    mCaseDialog.performClick(caseName.indexOf(Variables.selCaseName));
                } else {
                    btnSelCase.setText(getString(R.string.selection_case));
                    Variables.selCaseName = "";
                }
                // Called after a selection may have changed, because the write button depends on
                // selCaseName.
                updateReadWriteButtons();
                //更新Case和机型信息页面
                ((MainActivity) getActivity()).refreshFrag(1, CaseFrag.class);
                ((MainActivity) getActivity()).refreshFrag(2, SettingFrag.class);
            }
        });

        // For example, if the stored id equals DEVICE_MODEL[2].getId(), performClick(2) runs the
        // listener once and the loop returns; if no entry matches, no model is clicked and no data
        // is loaded.
        if (!TextUtils.isEmpty(Variables.currDeviceModelId)) {//存在历史选择
            for (int i = 0; i < Variables.DEVICE_MODEL.length; i++) {
                if (TextUtils.equals(Variables.DEVICE_MODEL[i].getId(), Variables.currDeviceModelId)) {
                    mModelDialog.performClick(i);
                    return;
                }
            }
        } else {
            //默认选择第1项来加载缓存数据
            mModelDialog.performClick(0);
        }
    }

    private void initUI() {
        ((ViewGroup) inflate).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);//顶部留出状态栏高度

        btnPrivacy = inflate.findViewById(R.id.btn_privacy);
        btnSelModel = inflate.findViewById(R.id.btn_sel_model);
        btnSelCase = inflate.findViewById(R.id.btn_sel_case);
        dtvConnectState = inflate.findViewById(R.id.dtv_connect_state);
        tvConnectName = inflate.findViewById(R.id.tv_connect_name);
        tvConnectMac = inflate.findViewById(R.id.tv_connect_mac);
        cbConnectState = inflate.findViewById(R.id.cb_connect_state);
        dtvReadFreq = inflate.findViewById(R.id.dtv_read_freq);
        dtvWriteFreq = inflate.findViewById(R.id.dtv_write_freq);
        // Both start unchecked; updateReadWriteButtons sets them once a model and a connection
        // exist.
        dtvReadFreq.setChecked(false);//可读频率
        dtvWriteFreq.setChecked(false);//可写频率

        btnPrivacy.setOnClickListener(this);
        // Hidden, though its click listener is still registered.
        btnPrivacy.setVisibility(View.GONE);
        btnSelModel.setOnClickListener(this);
        btnSelCase.setOnClickListener(this);
        dtvConnectState.setOnClickListener(this);
        dtvReadFreq.setOnClickListener(this);
        dtvWriteFreq.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the Bluetooth list screen rebuilds the popups,
        // reapplies the stored model and case, and refreshes the button states.
        initDiaglog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_privacy://协议访问
                startActivity(new Intent(getContext(), Privacy.class));
                break;
            case R.id.btn_sel_model:
                //选择机型
                update_deviceDialog();
                break;
            case R.id.btn_sel_case:
                //选择所有该型号下的自定义频率
                if (caseDataList.size() > 0) {
                    mCaseDialog.show();
                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.not_found_case));
                }
                break;
            case R.id.dtv_connect_state:
                //连接蓝牙
                if (getActivity() == null)
                    return;
                // Location permission is requested only while first_ble is true; after that first
                // request, or when permission is already granted, a click goes on to the connect
                // flow.
                if ((ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                        Variables.first_ble) {
                    Variables.first_ble = false;
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);//定位权限
                } else {
                    if (BluetoothBleUtil.isConnected()) {//点击的是连接成功
                        BluetoothBleUtil.connect(null);//断开连接
                    } else {//点击的是未连接
                        if (BluetoothBleUtil.isEnabled()) {//手机蓝牙是打开的
                            startActivity(new Intent(getActivity(), BluetoothListActivity.class));
                        } else {
                            BluetoothBleUtil.enable(true);//手机蓝牙未打开，点击打开
                        }
                    }
                }
                break;
            case R.id.dtv_read_freq:
                //读取对讲机数据
                if (dtvReadFreq.isChecked()) {
                    btnSelCase.setText(getString(R.string.selection_case));//将当前自定型频率表小类清除,不选择
                    Variables.selCaseName = "";
                    ((MainActivity) getActivity()).read();
                } else {
                    // When the button is unchecked, the message shows only if there is no
                    // connection; a connected device with no model gives no message.
                    if (!BluetoothBleUtil.isConnected()) {
                        ToastUtil.Toast(getContext(), getString(R.string.bluetooth_not_connected));
                    }
                }
                break;
            case R.id.dtv_write_freq:
                //将频率数据写入对讲机
                if (dtvWriteFreq.isChecked()) {
                    ((MainActivity) getActivity()).write();
                } else {
                    // Causes are checked in order: a missing connection is reported first, and the
                    // method returns before the case check.
                    if (!BluetoothBleUtil.isConnected()) {
                        ToastUtil.Toast(getContext(), getString(R.string.bluetooth_not_connected));
                        return;
                    }
                    if (TextUtils.equals(btnSelCase.getText(), getString(R.string.selection_case)) ||
                            TextUtils.equals(btnSelCase.getText(), getString(R.string.selection_case))) {
                        ToastUtil.Toast(getContext(), getString(R.string.please_sel_case));
                    }
                }
                break;
        }
    }

    //检查频率读写是否可用
    public void updateReadWriteButtons() {
        //对讲机型号已选择;BLE已连接;可以点击读频率
        if (!TextUtils.isEmpty(Variables.currDeviceModelId) && BluetoothBleUtil.isConnected()) {
            // Reading needs a selected model id and an open BLE connection.
            dtvReadFreq.setChecked(true);
        } else {
            dtvReadFreq.setChecked(false);
        }
        //对讲机型号已选择;频率表小类已选择;BLE已连接;可以点击写频率
        if (!TextUtils.isEmpty(btnSelModel.getText()) && !TextUtils.isEmpty(Variables.selCaseName) && BluetoothBleUtil.isConnected()) {
            // Writing also needs a selected case; the model is checked through the button text
            // rather than the model id.
            dtvWriteFreq.setChecked(true);
        } else {
            dtvWriteFreq.setChecked(false);
        }
        //有无连接蓝牙
        if (BluetoothBleUtil.isConnected()) {
            // Both the state widget and the check box mirror the connection, and the name and
            // address come from Variables.
            dtvConnectState.setChecked(true);//蓝牙连接了
            cbConnectState.setChecked(true);
            tvConnectName.setText(Variables.currBltConnName);
            tvConnectMac.setText(Variables.currBltConnMac);
            tvConnectMac.setVisibility(View.VISIBLE);
        } else {
            dtvConnectState.setChecked(false);//蓝牙未连接
            cbConnectState.setChecked(false);
            // When there is no connection, the name field shows the not-connected text and the
            // address is hidden.
            tvConnectName.setText(getString(R.string.bluetooth_not_connected));
            tvConnectMac.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the two-level device dialog: a click on a type lists its models, and a click on a
     * model applies it the same way as the model popup.
     */
    public void update_deviceDialog() {
        // Shared by both listeners below; it is refilled in place and passed back to the dialog on
        // each level change.
        ArrayList<DataByteBean> dialogList = new ArrayList<>();
        dialogType = 0;
        //遍历设备类型
        for (int i = 0; i < Variables.DEVICE_TYPE.length; i++) {
            DataByteBean bean = new DataByteBean();
            bean.setByte00(Variables.DEVICE_TYPE[i]);
            dialogList.add(bean);
        }
        deviceDialog = new DialogDevice(getContext(), 3, dialogList);
        deviceDialog.setBtnOnelickListener(new DialogDevice.onBtnOnelickListener() {//返回点击监听
            @Override
            public void onOneClick() {
                // Back closes the dialog at the type level and returns to the type list at the
                // model level.
                dialogList.clear();
                //Dialog默认界面
                if (dialogType == 0) {
                    deviceDialog.cancel();
                } else {
                    dialogType = 0;
                    //遍历设备类型
                    for (int i = 0; i < Variables.DEVICE_TYPE.length; i++) {
                        DataByteBean bean = new DataByteBean();
                        bean.setByte00(Variables.DEVICE_TYPE[i]);
                        dialogList.add(bean);
                    }
                    deviceDialog.update(dialogList, "");
                }
            }
        });
        deviceDialog.setOnListViewDialogListener(new DialogDevice.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Model level: the clicked name is matched back to its index in DEVICE_MODEL.
                if (dialogType != 0) {
                    int model = 0;
                    // The loop breaks at the first name match; if the last entry also fails to
                    // match, the dialog closes and the selection is left unchanged.
                    for (int i = 0; i < Variables.DEVICE_MODEL.length; i++) {
                        if (Variables.DEVICE_MODEL[i].getName().equals(dialogList.get(position).getByte00())) {
                            model = i;
                            break;
                        }
                        if (i == Variables.DEVICE_MODEL.length - 1) {//遍历到最后一个还不等于,关闭Dialog
                            deviceDialog.cancel();
                            return;
                        }
                    }
                    // From here the steps repeat the model popup listener: set the model and
                    // channel count, reload defaults on a change, rebuild the case popup, restore
                    // the case and refresh the other pages.
                    btnSelModel.setText(Variables.DEVICE_MODEL[model].getName());
                    Variables.currDeviceModelId = Variables.DEVICE_MODEL[model].getId();
                    if (Variables.channelCount == 0) {//未获取到,从本地获取
                        Variables.channelCount = Variables.DEVICE_MODEL[model].getChannelCount();
                    }

                    //不相同则重新获取频率
                    if (!Variables.device_old.equals(Variables.DEVICE_MODEL[model].getName())) {
                        loadCacheData();
                        Variables.device_old = Variables.DEVICE_MODEL[model].getName();
                    }

                    final ArrayList<String> caseName = new ArrayList<>();
                    caseDataList.clear();
                    //查询该型号下所有自定义频率
                    for (File file : FileUtil.getFiles(new File(Objects.requireNonNull(getContext()).getCacheDir(), "CaseData"), ".case")) {
                        CaseDataBean caseDataBean = (CaseDataBean) ACache.get(Objects.requireNonNull(getActivity()), "CaseData").getAsObject(file.getName());
                        if (caseDataBean != null && TextUtils.equals(caseDataBean.getDeviceModelId(), Variables.currDeviceModelId)) {
                            caseDataList.add(caseDataBean);
                            caseName.add(caseDataBean.getCaseName());
                        }
                    }

                    String[] items = caseName.toArray(new String[caseName.size()]);
                    mCaseDialog = new PopupDialog(getActivity(), caseName.size()).setTextView(items);
                    mCaseDialog.setOnPopupDialogClick(new OnPopupDialogClick() {
                        @Override
                        public void onItemMenuClick(View view) {
                            int odd_type = (int) view.getTag();
                            Variables.selCaseName = caseDataList.get(odd_type).getCaseName();
                            MainActivity.parseBaseData(caseDataList.get(odd_type).getChannelDataMap());
                            btnSelCase.setText(Variables.selCaseName);
                            updateReadWriteButtons();
                        }
                    });

                    //存在当前型号的自定义频率,恢复当前选择
                    if (caseDataList.size() > 0 && caseName.contains(Variables.selCaseName)) {
                        mCaseDialog.performClick(caseName.indexOf(Variables.selCaseName));
                    } else {
                        btnSelCase.setText(getString(R.string.selection_case));
                        Variables.selCaseName = "";
                    }
                    updateReadWriteButtons();
                    //更新Case和机型信息页面
                    ((MainActivity) getActivity()).refreshFrag(1, CaseFrag.class);
                    ((MainActivity) getActivity()).refreshFrag(2, SettingFrag.class);

                    // Closed only after the selection has been fully applied.
                    deviceDialog.cancel();

                } else {
                    dialogList.clear();
                    // Guards the DEVICE_TYPE lookup below for a position outside the type list.
                    if (position >= Variables.DEVICE_TYPE.length)//越界保护
                        return;
                    //遍历某一类型的设备列表
                    for (int i = 0; i < Variables.DEVICE_MODEL.length; i++) {
                        // Models are grouped by a type index equal to the type's position;
                        // clicking the second type (position 1) lists every model whose getType()
                        // is 1.
                        if (Variables.DEVICE_MODEL[i].getType() == position) {
                            DataByteBean bean = new DataByteBean();
                            bean.setByte00(Variables.DEVICE_MODEL[i].getName());
                            dialogList.add(bean);
                        }
                    }
                    // The type name is passed along with the model list.
                    deviceDialog.update(dialogList, Variables.DEVICE_TYPE[position]);
                    // Switched after the list is updated, so the next item click takes the model
                    // branch.
                    dialogType = 1;
                }
            }
        });
        deviceDialog.show();
    }
}

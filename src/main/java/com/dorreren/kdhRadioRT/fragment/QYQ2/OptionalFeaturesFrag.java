/*
 * Shows and edits the radio's optional settings: squelch level, transmit timeout, language, prompt
 * tone, battery save and companding. Each setting is one hex string byte of the DataByteBean
 * stored under key 256 in Variables.channelDataMap. setData reads those bytes into the views.
 * Tapping a text field fills the shared list and hands it to ListViewDialog, and editView records
 * which field was tapped. The dialog's item click then writes the chosen position back into the
 * same byte. The switches write 1 or 0 straight into their bytes.
 */
package com.dorreren.kdhRadioRT.fragment.QYQ2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;

import java.util.ArrayList;

/**
 * 说明：对讲机的可选功能
 **/
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view, inflated once and returned again on later onCreateView calls, so the views and
     * listeners are set up only once.
     */
    private View inflate;
    /**
     * Option list shared by onClick, which fills it, and the dialog's item click, which reads the
     * chosen label from it.
     */
    private ArrayList<String> datas;
    private SwitchButton sbtnPromptTone;  //提示音静音
    private SwitchButton sbtnBatterySava; //节电
    private SwitchButton sbtnCompanding; //压扩
    private TextView tvTot;               //发射超时时间
    private TextView tvSql;               //噪点等级
    private TextView tvLanguage;          //选择语言
    private TextView tvUhfVhfScope;       //uhf和vhf的频率范围
    /**
     * Text field whose click opened the dialog; onItemClick switches on its id to pick which byte
     * to write.
     */
    private View editView;                //被编辑的控件
    private ListViewDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while no view is cached, and in the order initUI, initDialog, setData,
        // because setData needs the views found by initUI.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.optional_qyq2, null);
            initUI();
            initDialog();
            setData();
        }
        return inflate;
    }

    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean comBean;
                // Without the settings bean there is nothing to write to, so the pick is dropped
                // and the label stays as it was.
                comBean = Variables.channelDataMap.get(256);
                if (comBean == null) {
                    return;
                }
                switch (editView.getId()) {
                    case R.id.tv_language: //编辑语言
                        tvLanguage.setText(datas.get(position));
                        // The list position is the stored value: 0 off, 1 Chinese, 2 English,
                        // which matches how setData decodes byte02.
                        comBean.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_tot:  //编辑发射超时时间
                        tvTot.setText(datas.get(position));
                        // Position 0 is off and positions 1 to 10 show 30 to 300, so picking "90"
                        // (position 3) stores 3, which setData shows again as 3 * 30.
                        comBean.setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sql: //噪点等级
                        tvSql.setText(datas.get(position));
                        comBean.setByte00(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Binds the views and gives each switch its own listener instance; the listener tells them
     * apart by view id.
     */
    private void initUI() {
        datas = new ArrayList<>();
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSql = inflate.findViewById(R.id.tv_sql);
        tvTot = inflate.findViewById(R.id.tv_tot);
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);
        sbtnBatterySava = inflate.findViewById(R.id.sbtn_battery_save);
        tvLanguage = inflate.findViewById(R.id.tv_language);
        sbtnCompanding = inflate.findViewById(R.id.sbtn_companding);
        sbtnPromptTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBatterySava.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnCompanding.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvSql.setOnClickListener(this);
        tvTot.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
    }

    /**
     * Public so it can be called again to refresh; if the settings bean is missing, every view
     * keeps its layout default.
     */
    public void setData() {
        DataByteBean dataByteBean;
        dataByteBean = Variables.channelDataMap.get(256);
        if (dataByteBean == null) {
            return;
        }
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
        //噪点
        int sql = Integer.parseInt(dataByteBean.getByte00(), 16);
        tvSql.setText(String.valueOf(sql));
        //发射超时时间
        int tot = Integer.parseInt(dataByteBean.getByte01(), 16);
        // byte01 counts 30-second steps: "0A" is 10 and shows "300", while 0 or anything above 10
        // shows off.
        if (tot > 0 && tot <= 10) {
            tvTot.setText(String.valueOf(tot * 30));
        } else {
            tvTot.setText(getString(R.string.off));
        }
        //语言
        if (Integer.parseInt(dataByteBean.getByte02(), 16) == 1) {
            tvLanguage.setText("中文");
        } else if (Integer.parseInt(dataByteBean.getByte02(), 16) == 2) {
            tvLanguage.setText("English");
        } else {
            tvLanguage.setText(getString(R.string.off));
        }
        //提示音
        sbtnPromptTone.setChecked(Integer.parseInt(dataByteBean.getByte06(), 16) != 0);
        //节电
        sbtnBatterySava.setChecked(Integer.parseInt(dataByteBean.getByte05(), 16) != 0);
        // Any nonzero byte turns a switch on: prompt tone is byte06, battery save byte05 and
        // companding byte10.
        sbtnCompanding.setChecked(Integer.parseInt(dataByteBean.getByte10(), 16) != 0);
    }

    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            DataByteBean comBean;
            comBean = Variables.channelDataMap.get(256);
            if (comBean == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.sbtn_prompt_tone: //编辑提示音
                    // The value comes from the switch field itself, not from the isChecked
                    // argument, and is stored as 1 or 0.
                    comBean.setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_battery_save: //编辑节电
                    comBean.setByte05(MathUtil.decimal2Hex(sbtnBatterySava.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_companding: //编辑压扩
                    comBean.setByte10(MathUtil.decimal2Hex(sbtnCompanding.isChecked() ? 1 : 0));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clears the list before refilling it, so options from the previous field never carry
        // over.
        datas.clear();
        editView = v;
        switch (v.getId()) {
            case R.id.tv_language: //改变语言
                datas.add(getString(R.string.off));
                datas.add("中文");
                datas.add("English");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sql: //噪点
                // Squelch offers 0 to 9, and each label equals its position, which is the value
                // stored in byte00.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_tot: //发射超时时间
                // Off goes first, so positions line up with the 30-second step count used by
                // setData.
                datas.add(getString(R.string.off));
                for (int i = 1; i <= 10; i++) {
                    datas.add(String.valueOf(i * 30));
                }
                mDialog.setDataList(datas);
                break;
        }
    }
}

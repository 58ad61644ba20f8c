/*
 * Shows the settings page: a language switch, the app version, and entries that open the about,
 * privacy and OTA update screens. The language choice is stored through SqliteUtil as "1" or "2",
 * and the app is then relaunched through its own launch intent. When the view is built, a stored
 * value of 2 selects the English icon; any other value selects the Chinese one. The view and the
 * language popup are created once and reused on later onCreateView calls.
 */
package com.dorreren.kdhRadioRT.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jieli.otasdk.activities.WelcomeActivity;
import com.lib.vinson.dialog.PopupDialog;
import com.lib.vinson.myinterface.OnPopupDialogClick;
import com.lib.vinson.util.AppUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.activity.AboutActivity;
import com.dorreren.kdhRadioRT.activity.Privacy;
import com.dorreren.kdhRadioRT.libinterphone.SqliteUtil;

public class SettingFrag extends Fragment implements View.OnClickListener {

    private View inflate;
    private LinearLayout btnLanguage, btnAbout, btnPrivacy, btnOta;
    private RadioButton rbLanguageIcon;//语言选择图片
    private TextView tvLanguage, tvVersionName, tvGps;
    private PopupDialog mLanguageChangeDialog;//选择语言的Dialog

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the page only on the first call; later calls return the cached view.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_setting, null);//装入的页面，用于防止Fragment重复加载
            // Unlike the home page, this root does not fit system windows; the padding below keeps
            // the content clear of the status bar instead.
            inflate.setFitsSystemWindows(false);//为true时,页面会被填充从而避免状态栏
            ((ViewGroup) inflate).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);//顶部留出状态栏高度

            btnLanguage = inflate.findViewById(R.id.lly_language_change);
            btnLanguage.setOnClickListener(this);
            btnAbout = inflate.findViewById(R.id.lly_about);
            btnAbout.setOnClickListener(this);
            rbLanguageIcon = inflate.findViewById(R.id.rb_language_icon);
            tvLanguage = inflate.findViewById(R.id.tv_language);
            tvVersionName = inflate.findViewById(R.id.tv_version_name);
            btnPrivacy = inflate.findViewById(R.id.lly_privacy);
            btnPrivacy.setOnClickListener(this);
            btnOta = inflate.findViewById(R.id.lly_ota);
            btnOta.setOnClickListener(this);

            //根据语言设置显示图标
            if (SqliteUtil.User_Read_isfirst(getActivity()) == 2) {
                rbLanguageIcon.setBackgroundResource(R.drawable.icon_language_en);
            } else {
                rbLanguageIcon.setBackgroundResource(R.drawable.icon_language_ch);
            }
            // Forced visible here in code rather than relying on the layout's default visibility.
            inflate.findViewById(R.id.lly_language_change).setVisibility(View.VISIBLE);
            rbLanguageIcon.setVisibility(View.VISIBLE);
            tvLanguage.setVisibility(View.VISIBLE);

            // Read from the installed package at build time, not on each start.
            tvVersionName.setText(AppUtil.getVersionName(getContext()));//显示版本号

            // The popup is built once together with the view, so the language entry's click only
            // shows the existing dialog.
            setDialog();
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The language label is cleared on every start, so only the icon shows the current
        // language.
        tvLanguage.setText("");
    }

    //创建语言选择Dialog
    private void setDialog() {
        // Item 0 is Chinese and item 1 is English, and the switch below reads that position from
        // the view tag.
        mLanguageChangeDialog = new PopupDialog(getActivity(), 2).setTextView(new String[]{"中文", "English"});
        mLanguageChangeDialog.setOnPopupDialogClick(new OnPopupDialogClick() {
            @Override
            public void onItemMenuClick(View view) {
                switch ((int) view.getTag()) {
                    case 0:
                        rbLanguageIcon.setChecked(false);
                        // The stored value matches the check in onCreateView: "1" for Chinese and
                        // "2" for English.
                        SqliteUtil.User_Write_isfirst(getActivity(), "1");
                        break;
                    case 1:
                        rbLanguageIcon.setChecked(true);
                        SqliteUtil.User_Write_isfirst(getActivity(), "2");
                        break;
                }
                //重启app
                Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("REBOOT", "reboot");
                startActivity(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own screen; the language row only shows the popup.
        switch (v.getId()) {
            case R.id.lly_language_change:
                //选择语言
                mLanguageChangeDialog.show();
                break;
            case R.id.lly_about:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.lly_privacy:
                startActivity(new Intent(getContext(), Privacy.class));//隐私协议
                break;
            case R.id.lly_ota://ota升级
                startActivity(new Intent(getContext(), WelcomeActivity.class));
                break;
        }
    }
}

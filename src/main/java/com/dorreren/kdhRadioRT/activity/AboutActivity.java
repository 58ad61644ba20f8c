/*
 * Shows the about screen: a portrait layout under a translucent status bar, the installed version
 * name, and an action bar whose back item closes the activity and whose menu item opens a share
 * dialog. The share dialog is a three-column grid built once in onCreate from Variables.SHARE_APP.
 * Tapping an entry either calls SysShare.shareApp or opens the QR-code dialog, and the grid then
 * closes.
 */
package com.dorreren.kdhRadioRT.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.vinson.dialog.RecyclerViewDialog;
import com.lib.vinson.share.SysShare;
import com.lib.vinson.util.AppUtil;
import com.lib.vinson.util.HolderUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.AppLinkQrcodeDialog;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener{


   private ShareAdap mShareAdap;
   private AppLinkQrcodeDialog mAppLinkQrcodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setTransucentStatus(this, false);
        // The status bar is translucent, so the root layout's first child is padded down by the
        // status bar height to keep content out from under it.
        HolderUtil.getRootLayout(this).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        TextView tvVersionName = findViewById(R.id.tv_version_name);
        findViewById(R.id.abl_about).setOnClickListener(this);
        tvVersionName.setText(AppUtil.getVersionName(getBaseContext()));

        // Both dialogs are built once here and reused on every menu tap, so onClick depends on
        // onCreate having run.
        mShareAdap = new ShareAdap(this);
        mShareAdap.setGridLayoutManager(3, 1);
        mShareAdap.setTitleText(getString(R.string.share_app));
        mShareAdap.showDivide();
        mShareAdap.setCancleText(getString(R.string.cancel));

        mShareAdap.setCancleColor(ContextCompat.getColor(this, R.color.sky_blue));
        mAppLinkQrcodeDialog = new AppLinkQrcodeDialog(AboutActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // action bar ids: 1 = back, 2 = menu
        switch (v.getId()){
            case 1:
                finish();
                break;
            case 2:
                mShareAdap.show();
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    private class ShareAdap extends RecyclerViewDialog< ShareAdap.Holder> {
        private ShareAdap(Context context){
            super(context);
        }
        @Override
        public Holder onCreateHolder(ViewGroup parent, int viewType) {
            return new Holder(View.inflate(getContext(), R.layout.vertical_image_text,null));
        }

        @Override
        public int getCount() {
            // Offers every SHARE_APP entry except the last two. With five entries, for example,
            // the grid shows positions 0 to 2, which lines up with the three cases in onItemClick.
            return Variables.SHARE_APP.length - 2;
        }

        @Override
        public void onBindHolder(Holder holder, int position) {
            holder.ivIcon.setImageResource(Variables.SHARE_APP[position].getDrawableId());
            // The icon is scaled through HolderUtil with factor 0.4, and adjustViewBounds lets the
            // ImageView keep the drawable's aspect ratio.
            HolderUtil.setHolderZoom(holder.ivIcon, 0.4f);
            holder.ivIcon.setAdjustViewBounds(true);
            holder.tvText.setText(Variables.SHARE_APP[position].getName());

        }

        @Override
        public void onItemClick(View v, int position) {
            // Positions 0 and 1 share the app through SysShare with two different mode arguments,
            // and position 2 opens the app-link QR-code dialog. Any other position only closes the
            // grid.
            switch (position)
            {
                case 0:
                    SysShare.shareApp(AboutActivity.this, 1);
                    break;
                case 1:
                    SysShare.shareApp(AboutActivity.this, 3);
                    break;
                case 2:
                    mAppLinkQrcodeDialog.show();
                    break;
            }
            // Closes the share grid after every tap, whichever case ran.
            super.cancel();
        }

        /**
         * Keeps the icon and caption views of one vertical_image_text cell, so onBindHolder can
         * fill them without looking them up again.
         */
        class Holder extends RecyclerView.ViewHolder{
            private final ImageView ivIcon;
            private final TextView tvText;

            private Holder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvText = itemView.findViewById(R.id.tv_text);
            }
        }
    }
}

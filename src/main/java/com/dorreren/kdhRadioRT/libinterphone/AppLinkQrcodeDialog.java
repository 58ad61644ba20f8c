/*
 * Builds a dialog that shows a 500-pixel QR code for an app download link, with radio buttons that
 * switch between the Android and iPhone link strings. The constructor creates the dialog window,
 * sets the custom layout and then cancels it, so the caller must call show() to display it.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lib.qrcode.encoding.EncodingHandler;
import com.dorreren.kdhRadioRT.R;

/**
 * 说明：显示APP下载二维码界面
 **/
public class AppLinkQrcodeDialog extends AlertDialog {
    private ImageView ivQrcode;

    public AppLinkQrcodeDialog(Context context) {
        super(context);
        setContentView();
    }

    private void setContentView() {
        // show() creates the dialog window so the custom layout can be put into it; cancel() then
        // hides it until the caller shows it again.
        show();
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_app_link_qrcode);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        cancel();
        ivQrcode = window.findViewById(R.id.iv_qrcode);
        RadioGroup rgLink = window.findViewById(R.id.rg_link);
        rgLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each checked button re-encodes its link string into a new bitmap; any other id
                // leaves the image unchanged.
                switch (checkedId) {
                    case R.id.rb_android: //显示安卓下载界面
                        ivQrcode.setImageBitmap(EncodingHandler.createQRCode("android apk link", 500));
                        break;
                    case R.id.rb_iphone: //显示IOS的下载界面
                        ivQrcode.setImageBitmap(EncodingHandler.createQRCode("iphone app link", 500));
                        break;
                }
            }
        });
        // The Android code is drawn first, before any button has been checked.
        ivQrcode.setImageBitmap(EncodingHandler.createQRCode("android apk link", 500));
    }
}

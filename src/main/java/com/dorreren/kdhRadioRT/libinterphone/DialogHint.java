/*
 * Shows a centred, two-button dialog. It asks the user to accept permissions and data collection,
 * and links to the Privacy activity. onCreate loads the layout, then initView picks English or
 * Chinese text by a value read through SqliteUtil, and initEvent wires the buttons. Each button
 * press only calls the listener set through setBtnOklickListener or setBtnCancellickListener, if
 * one is set. The dialog never dismisses itself, so the caller must do that inside those
 * callbacks.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.activity.Privacy;

public class DialogHint extends Dialog {

    /**
     * These may be null. The click handlers check for null, so a button with no listener does
     * nothing.
     */
    private onBtnOklickListener BtnOklickListener;
    private onBtnCancellickListener BtnCancellickListener;

    private TextView TvHint;
    private Button BtnOK;
    private Button BtnCancel;

    /**
     * Kept for the SqliteUtil language lookup in initView.
     */
    private Context DialogContext;

    public DialogHint(Context context) {
        super(context, R.style.MyDialog);
        this.DialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later overridden: initView runs after this line and ends with
        // setCanceledOnTouchOutside(false), so a touch outside does not close the dialog.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_hint);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        initView();
        initEvent();
    }

    private void initEvent() {
        BtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BtnOklickListener != null){
                    BtnOklickListener.onOneClick();
                }
            }
        });

        BtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BtnCancellickListener != null){
                    BtnCancellickListener.onTwoClick();
                }
            }
        });
    }

    private void initView() {
        BtnOK = findViewById(R.id.dialog_btn_ok);
        BtnCancel = findViewById(R.id.dialog_btn_cancel);
        TvHint = findViewById(R.id.tv_hint_text);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String linkText;
        // A value of 2 selects English. Any other value selects Chinese. The link text must appear
        // word for word inside the chosen paragraph.
        if (SqliteUtil.User_Read_isfirst(DialogContext) == 2) {
            BtnOK.setText("Sure");
            BtnCancel.setText("Cancel");
            linkText = "User Agreement and Privacy Policy";
            spannableStringBuilder.append("  Welcome to use the App. When you use the App, you need to obtain the location permission so that the App can normally use the Bluetooth function of the mobile phone.And the App needs to obtain the file read and write permissions and the permissions to install other applications in the App, so that the APP can import the scheme file normally.When using this app, the app will collect the MAC address and software installation list of the device.We attach great importance to your privacy and personal information protection. Before using App services, please read all terms of the User Agreement and Privacy Policy carefully. You agree and accept all the terms and conditions to use our services");
        } else {
            BtnOK.setText("确认");
            BtnCancel.setText("取消");
            linkText = "《用户协议与隐私政策》";
            spannableStringBuilder.append("  欢迎使用App，在你使用时，App需要获取位置权限，App方能正常使用手机蓝牙功能。以及App需要获取文件读写权限和应用内安装其他应用权限，App方能正常导入方案文件。在使用本app时，app会收集设备MAC地址和软件安装列表。我们非常重视你的隐私保护和个人信息保护。在使用App服务前，请认真阅读《用户协议与隐私政策》全部条款。你同意并接受全部条款后开始使用我们的服务");
        }

        // 设置显示的ClickableSpan点击事件,超链接点击事件
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Starts Privacy from the dialog's context and leaves the dialog open underneath.
                Intent intent=new Intent(getContext(), Privacy.class);
                getContext().startActivity(intent);
            }
        };
        // The span covers the privacy policy mention in whichever text was appended.
        // Changing either text requires the matching link text to be updated as well.
        int linkStart = spannableStringBuilder.toString().indexOf(linkText);
        // indexOf finds the first occurrence, and each paragraph contains its link text exactly
        // once. If the text were not found, linkStart would be -1 and setSpan would throw.
        int linkEnd = linkStart + linkText.length();
        spannableStringBuilder.setSpan(clickableSpan,linkStart,linkEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字体大小
        TvHint.setTextSize(15);
        // Font size 15 in scaled pixels, set before the text so the first display already uses it.
        TvHint.setText(spannableStringBuilder);

        // 设置链接的html样式
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),linkStart,linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
        // Without a movement method the TextView does not pass touches to the ClickableSpan, and
        // the link would not respond.
        TvHint.setMovementMethod(LinkMovementMethod.getInstance()); //解决超链接无法点击的问题
        // Set again after the colour span and the movement method were added, so the shown text
        // carries the blue colour as well as the click span.
        TvHint.setText(spannableStringBuilder);

        // This is the final touch-outside setting, because it runs after the call in onCreate.
        setCanceledOnTouchOutside(false);
    }

    public interface onBtnCancellickListener{
        void onTwoClick();
    }

    public void setBtnCancellickListener(onBtnCancellickListener listener) {
        BtnCancellickListener = listener;
    }

    public interface onBtnOklickListener{
        void onOneClick();
    }

    public void setBtnOklickListener(onBtnOklickListener listener) {
        BtnOklickListener = listener;
    }
}

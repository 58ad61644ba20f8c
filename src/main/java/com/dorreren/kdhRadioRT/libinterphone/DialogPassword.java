/*
 * Shows a password-entry dialog. It has one ASCII-filtered field of up to 6 characters, and in
 * type 1 also a second field and a checkbox. The views are looked up only in onCreate, so the
 * getters work only after the dialog has been shown. The confirm button does nothing but call the
 * listener from setBtnOnelickListener. The caller reads the values through the getters and closes
 * the dialog itself.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorreren.kdhRadioRT.R;

public class DialogPassword extends Dialog {
    private onBtnOnelickListener BtnOnelickListener;
    private Button btnSure;
    private EditText editPassword;
    private EditText editNewPassword;
    private CheckBox checkBox;
    private LinearLayout lineNewPassword;
    private LinearLayout lineNewPasswordCheck;
    /**
     * Type 1 shows the new-password rows. Any other value hides them, and getNewPassword then
     * returns whatever hidden text that field holds, normally "".
     */
    private int dialogtype;

    /**
     * Reads the live text. Before onCreate, editPassword is null and this call throws.
     */
    public String getPassword(){
        return editPassword.getText().toString();
    }
    public String getNewPassword(){
        return editNewPassword.getText().toString();
    }
    public boolean getcheck(){
        return checkBox.isChecked();
    }

    public DialogPassword(Context context, int dialogtype) {
        super(context, R.style.MyDialog);
        this.dialogtype=dialogtype;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        setCanceledOnTouchOutside(true);

        // The width comes from the deprecated Display getters. For example, a 1080-pixel-wide
        // screen gives 864.
        int displayHeight = (int) (getWindow().getWindowManager().getDefaultDisplay().getHeight() * 0.6);
        int displayWidth = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);

        getWindow().setLayout(displayHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second setLayout replaces the first, so the window ends up at 80% of display width
        // with a wrap-content height.
        getWindow().setLayout(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
        initEvent();
    }

    private void initEvent() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BtnOnelickListener != null){
                    BtnOnelickListener.onOneClick();
                }
            }
        });
    }

    private void initView() {

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest , int dstart, int dend) {

                // The builder only counts kept characters; its contents are never returned.
                StringBuilder sb = new StringBuilder();
                sb.setLength(0);
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // This keeps characters up to U+007F, the 7-bit ASCII range.
                    if (c <= '\u007f') {
                        sb.append(c);
                    }
                }

                // Returning null accepts the whole insertion unchanged. A mixed paste such as "a中"
                // has one ASCII character, so it is kept in full, non-ASCII included.
                if(sb.length() > 0){
                    return null;
                }
                // no ASCII characters: reject the input
                return "";
            }
        };

        btnSure=findViewById(R.id.btn_sure);
        editPassword=findViewById(R.id.edit_password);
        editNewPassword=findViewById(R.id.edit_new_password);
        checkBox=findViewById(R.id.check_new_password);
        // The filters run in array order, so the ASCII check comes first and LengthFilter then
        // cuts the text at 6 characters.
        editPassword.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(6)});
        editNewPassword.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(6)});

        lineNewPassword=findViewById(R.id.linearlayout_new_password);
        lineNewPasswordCheck=findViewById(R.id.linearlayout_new_password_check);
        // The layout must contain both rows with these ids. findViewById returns null for a
        // missing id, and setVisibility would then throw.
        if(dialogtype==1){
            lineNewPassword.setVisibility(View.VISIBLE);
            lineNewPasswordCheck.setVisibility(View.VISIBLE);
        }
        else {
            lineNewPassword.setVisibility(View.GONE);
            lineNewPasswordCheck.setVisibility(View.GONE);
        }
    }

    public interface onBtnOnelickListener{
        void onOneClick();
    }

    public void setBtnOnelickListener(onBtnOnelickListener listener) {
        BtnOnelickListener = listener;
    }
}

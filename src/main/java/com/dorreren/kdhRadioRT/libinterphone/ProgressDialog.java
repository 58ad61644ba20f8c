/*
 * Builds a progress dialog with a custom layout that cannot be cancelled by the user. The
 * constructor shows the dialog, installs the layout, hides it again and looks up the bar and title
 * views. Callers then call show() themselves, set the range with setMaxProgress, advance it with
 * setProgress and put text in the title with setErrorTitle. cancel() also rewinds the bar to zero,
 * so a reused dialog starts empty.
 */
package com.dorreren.kdhRadioRT.libinterphone;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.R;

public class ProgressDialog extends AlertDialog {
    private ProgressBar stpbProgress;
    private TextView stpbTitle;

    public void setTitle(String title) {
    }

    public ProgressDialog(Context context) {
        super(context);
        setContentView();
    }
    private void setContentView() {
        // show() runs the dialog's own creation first, so the layout installed on its window
        // afterwards is not replaced by it; cancel() then hides the dialog until the caller shows
        // it.
        show();
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_progress);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        cancel();
        setCancelable(false);
        stpbProgress= window.findViewById(R.id.stpb_progress);
        stpbTitle= window.findViewById(R.id.stpb_title);
        stpbTitle.setText("");
    }

    @Override
    public void cancel() {
        super.cancel();
        // cancel() is already called inside setContentView before the bar is looked up, so the
        // field is still null on that first call and the guard is needed there.
        if(stpbProgress!=null) {
            stpbProgress.setProgress(0);
        }
    }

    public void setProgress(int progress) {
        stpbProgress.setProgress(progress);
    }

    public void setErrorTitle(String str) {
        stpbTitle.setText(str);
    }
    public void setMaxProgress(int max) {
        stpbProgress.setMax(max);
    }

}

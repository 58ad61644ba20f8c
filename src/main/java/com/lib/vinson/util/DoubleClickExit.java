package com.lib.vinson.util;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;

import com.lib.vinson.R;

/**
 *类说明：双击返回键退出程序工具类
 */

public  class DoubleClickExit {
    private static  boolean isExit=false ;

    public static boolean  isExit(int keyCode,KeyEvent event,Activity activity)
    {
        // The first press only arms the flag for 2 seconds and shows a toast. A second back press
        // within that window finishes the activity and exits; other keys do nothing here.
        if(keyCode == KeyEvent.KEYCODE_BACK&& isExit ==false )
        {
            isExit =true;
            ToastUtil.Toast(activity,"再次点击退出");
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    isExit =false ;
                }
            }, 2000);
        }
        else if(keyCode == KeyEvent.KEYCODE_BACK)
        {

            activity.finish();
            activity.overridePendingTransition(R.anim.no_action,R.anim.exit_scale_lessen);
            System.exit(0);
        }
        // Always returns false, whichever branch runs.
        return false ;
    }
}

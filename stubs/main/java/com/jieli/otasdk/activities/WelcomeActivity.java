/*
 * Stand-in for the OTA (firmware update) screen of the radio Bluetooth chip maker's SDK, which is
 * not available from any package registry. The settings page opens it; it only says that firmware
 * update is not available in this build.
 */
package com.jieli.otasdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.R;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvInfo = new TextView(this);
        tvInfo.setGravity(Gravity.CENTER);
        tvInfo.setText(R.string.app_ota_stand_in);
        setContentView(tvInfo);
    }
}

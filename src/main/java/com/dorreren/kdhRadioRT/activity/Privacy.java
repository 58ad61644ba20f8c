/*
 * Builds the privacy screen in code, with no layout file: one padded text view holding the
 * statement inside a scroll view, fixed to portrait.
 */
package com.dorreren.kdhRadioRT.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorreren.kdhRadioRT.R;

/**
 * Shows the privacy statement.
 */
public class Privacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TextView tvPrivacy = new TextView(this);
        // 16 dp in pixels by screen density, e.g. 16 * 2.0 gives 32 px; the cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tvPrivacy.setPadding(padding, padding, padding, padding);
        tvPrivacy.setText(R.string.app_privacy_text);
        // A ScrollView takes one direct child, so it wraps the text view and lets a long statement
        // scroll.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(tvPrivacy);
        setContentView(scrollView);
    }
}

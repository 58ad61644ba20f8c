/*
 * Walks each Settings tab entry: every test calls start(), switches to Settings and clicks one row
 * through settings(id), then checks the dialog or activity that the click led to. The language
 * test also destroys the activity and builds a new MainActivity from the restart intent. It
 * therefore checks both the stored choice and what a fresh start shows.
 */
package com.dorreren.kdhRadioRT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreren.kdhRadioRT.activity.AboutActivity;
import com.dorreren.kdhRadioRT.activity.MainActivity;
import com.dorreren.kdhRadioRT.activity.Privacy;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.fragment.SettingFrag;
import com.dorreren.kdhRadioRT.libinterphone.AppLinkQrcodeDialog;
import com.dorreren.kdhRadioRT.libinterphone.SqliteUtil;
import com.jieli.otasdk.activities.WelcomeActivity;
import com.lib.vinson.dialog.PopupDialog;
import com.lib.vinson.dialog.RecyclerViewDialog;
import com.lib.vinson.widget.ActionBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Settings tab: language, About (version, share, QR code), Privacy and OTA. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppJobTest {

    @Test
    public void choosingEnglishStoresItAndTheRestartComesBackInEnglish() {
        start();
        // Before any choice is made, the Home tab label is in the app's default language.
        assertEquals("首页", tabText(main));
        settings(R.id.lly_language_change);

        tap(showing(PopupDialog.class), "English");

        // The stored value read through SqliteUtil is 2 after choosing English, while
        // Variables.language reads 1 after the restart, so the two use different numbers for the
        // same choice.
        assertEquals(2, SqliteUtil.User_Read_isfirst(main));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals("reboot", restart.getStringExtra("REBOOT"));
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The old activity is torn down before the new one is built from the restart intent, just
        // as the restart itself would do.
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        assertEquals("Home", tabText(again));
        assertEquals(1, Variables.language);
    }

    @Test
    public void aboutShowsTheVersionSharesTheAppAndShowsTheQrCode() {
        start();
        settings(R.id.lly_about);
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        ActionBarLayout actionBar = about.findViewById(R.id.abl_about);
        // On a phone the installed APK lies under /data/app (Robolectric points at its build folder).
        about.getApplicationInfo().sourceDir = "/data/app/com.dorreren.kdhRadioRT-1/base.apk";

        // The third action bar view opens the share choices. It is clicked again further down,
        // because each choice closes the list.
        actionBar.getView(2).performClick();
        tap(showing(RecyclerViewDialog.class), about.getString(R.string.app_share_qq));
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getComponent().getPackageName());
        // The send intent carries the APK as its stream, which is why sourceDir is set above.
        assertNotNull((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));

        actionBar.getView(2).performClick();
        tap(showing(RecyclerViewDialog.class), about.getString(R.string.app_share_qrcode));
        AppLinkQrcodeDialog qrCode = showing(AppLinkQrcodeDialog.class);
        ImageView image = qrCode.findViewById(R.id.iv_qrcode);
        Drawable android = image.getDrawable();
        assertNotNull(android);
        qrCode.findViewById(R.id.rb_iphone).performClick();
        // Switching to the other platform replaces the QR drawable, compared by identity.
        assertNotSame(android, image.getDrawable());
    }

    @Test
    public void privacyOpensTheStatement() {
        start();
        settings(R.id.lly_privacy);
        Privacy privacy = next(main, Privacy.class);
        // The test searches the whole window for the statement text.
        assertNotNull(find(privacy.getWindow().getDecorView(), privacy.getString(R.string.app_privacy_text)));
    }

    @Test
    public void otaOpensTheUpdateScreen() {
        start();
        settings(R.id.lly_ota);
        // There is no further assertion: the test passes when next() yields WelcomeActivity as the
        // activity that was started.
        next(main, WelcomeActivity.class);
    }

    private void settings(int id) {
        tab(R.id.app_tv_tab_setting);
        fragment(SettingFrag.class).getView().findViewById(id).performClick();
        // Runs the click's posted work, so that a dialog is showing or an activity has been
        // started before the caller checks.
        idle();
    }

    private static String tabText(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.app_tv_tab_home)).getText().toString();
    }
}

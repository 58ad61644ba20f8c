package com.dorreren.kdhRadioRT;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dorreren.kdhRadioRT.activity.MainActivity;
import com.dorreren.kdhRadioRT.bean.CaseDataBean;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.lib.vinson.util.ACache;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Starts the app as a user does and offers the taps, dialogs and screens the job tests use. */
public abstract class AppJobTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void resetApp() throws ReflectiveOperationException {
        // Variables is static and outlives a test; these are the values a fresh process has.
        Variables.currDeviceModelId = null;
        Variables.selCaseName = null;
        Variables.currCaseName = null;
        Variables.channelCount = 0;
        Variables.device_old = "";
        Variables.currChannelNum = 0;
        Variables.isEnableFreqDefScope = false;
        Variables.first_ble = true;
        // FileProvider keeps the folders of the app it first served; each test has its own.
        Field pathCache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it is reached by reflection.
        pathCache.setAccessible(true);
        ((Map<?, ?>) pathCache.get(null)).clear();
        // Every test runs on a package manager that reports Bluetooth LE support.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        return main;
    }

    protected static void idle() {
        // Runs the tasks due on the main looper, so posted work finishes before the next step or
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tab(int id) {
        // The click is followed by idle() so the tab switch posted by the click completes.
        main.findViewById(id).performClick();
        idle();
    }

    // The first fragment of that type in the activity (the Case tab's pages live there too).
    protected <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment))
                return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // Whether a fragment of that type is attached (a tab not shown is detached).
    protected boolean attached(Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment))
                return true;
        }
        return false;
    }

    // Starts the activity the given one asked for, the way the system would.
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call sees the next one started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        // Built from the very intent, so its extras reach the new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    // The most recently shown dialog of that type that is still on screen.
    protected static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newer dialogs come later in the list, so it is searched backwards; dismissed ones fail
        // isShowing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing())
                return type.cast(dialogs.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    protected static boolean isShowing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing())
                return true;
        }
        return false;
    }

    // Taps the visible text, in a list row or a plain view, as a finger would.
    protected static void tap(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        // The decor view is laid out first so lists and grids inside the dialog have rows to
        // search.
        layout(root);
        tap(root, text);
    }

    protected static void tap(View root, String text) {
        // The whole window is laid out, since find sees only rows that a layout pass has made.
        layout(root.getRootView());
        View view = find(root, text);
        assertNotNull("no \"" + text + "\"", view);
        // The walk goes up from the matched view. At each step, membership in an AdapterView is
        // checked before a click listener, so a list row is item-clicked even if it has its own
        // listener.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" does nothing");
    }

    protected static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // The text must match exactly; the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    // Lists and grids only make their rows in a layout pass.
    protected static void layout(View root) {
        // A window 1080 pixels wide and at most 1920 high; only the layout's shape depends on this
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    // Clears the field and types text one character at a time, as a keyboard does.
    protected static void type(EditText editText, String text) {
        // Focus comes first so focus listeners, such as IconEditClearView's cursor move, fire as
        // with a real keyboard.
        editText.requestFocus();
        editText.getText().clear();
        for (char c : text.toCharArray()) {
            // Each append runs input filters and text watchers for one character, as typing does,
            // so DecimalFilter judges every intermediate text.
            editText.getText().append(c);
        }
    }

    // An RT-900 data set with channel 1 on rxFreq (8 digits, e.g. "14652000"), kept as a case.
    protected static HashMap<Integer, DataByteBean> caseData(String rxFreq) {
        String modelId = Variables.currDeviceModelId;
        // The model id is RT-900 only for the defaultNewData call and is put back afterwards, so
        // the test's own state is kept.
        Variables.currDeviceModelId = "RT-900";
        HashMap<Integer, DataByteBean> map = InterphoneUtil.defaultNewData(false, 256);
        Variables.currDeviceModelId = modelId;
        // Key 0 holds channel 1.
        DataByteBean row = map.get(0);
        // Bytes 0 to 3 take the digit pairs lowest first: "14652000" gives "00", "20", "65", "14".
        // Bytes 4 to 7 repeat them.
        row.setByte00(rxFreq.substring(6, 8));
        row.setByte01(rxFreq.substring(4, 6));
        row.setByte02(rxFreq.substring(2, 4));
        row.setByte03(rxFreq.substring(0, 2));
        row.setByte04(rxFreq.substring(6, 8));
        row.setByte05(rxFreq.substring(4, 6));
        row.setByte06(rxFreq.substring(2, 4));
        row.setByte07(rxFreq.substring(0, 2));
        return map;
    }

    protected static void saveCase(String name, HashMap<Integer, DataByteBean> map) {
        // Stored as "<name>.RT-900.case" in the "CaseData" cache.
        ACache.get(RuntimeEnvironment.getApplication(), "CaseData")
                .put(name + ".RT-900.case", new CaseDataBean(name, "RT-900", map));
    }
}

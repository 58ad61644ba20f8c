/*
 * Runs MainActivity against RadioStandIn, which install() sets up before the activity is built,
 * and checks connecting, disconnecting, reading, writing, and a read that gets no answer. setUp
 * first clears the static state of BluetoothBleUtil, enables BLE and location permission, and
 * turns Bluetooth off, so connect() has to switch Bluetooth on through the UI as a user would.
 * Time only moves through idle(millis), which runs the main looper for the given span. Reads and
 * writes are checked by comparing RadioStandIn's rows with Variables.channelDataMap, both keyed by
 * byte offset.
 */
package com.dorreren.kdhRadioRT.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.DataByteBean;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.fragment.BT8000.ChannelInfoFrag;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;
import com.dorreren.kdhRadioRT.radio.RadioStandIn;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.widget.IconEditClearView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Timer;

/** Connecting to the radio stand-in from Home, and reading and writing its memory. */
@RunWith(RobolectricTestRunner.class)
public class RadioTransferTest {

    private RadioStandIn radio;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Statics left over from the previous test would otherwise start this one already scanning
        // or connected.
        forgetBluetooth();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Bluetooth starts off, so the first tap in connect() is the one that turns it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Installed before the activity is built so that the activity's Bluetooth calls reach it
        // from the start.
        radio = RadioStandIn.install();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
    }

    @After
    public void tearDown() {
        forgetBluetooth();
    }

    @Test
    public void connectsThroughTheBluetoothListAndDisconnects() {
        connect();
        TextView name = main.get().findViewById(R.id.tv_connect_name);
        TextView mac = main.get().findViewById(R.id.tv_connect_mac);
        assertEquals(RadioStandIn.NAME, name.getText().toString());
        assertEquals(RadioStandIn.ADDRESS, mac.getText().toString());
        // The read control reads as checked while the link is up and unchecked after
        // disconnecting.
        assertTrue(((android.widget.Checkable) main.get().findViewById(R.id.dtv_read_freq)).isChecked());

        // Tapping the state row while connected ends the link.
        click(main.get().findViewById(R.id.dtv_connect_state));
        idle(100);
        assertFalse(radio.isConnected());
        assertFalse(((android.widget.Checkable) main.get().findViewById(R.id.dtv_read_freq)).isChecked());
    }

    @Test
    public void readShowsTheRadioChannelsOnTheCaseTab() {
        radio.load(InterphoneUtil.defaultNewData(false, 256));
        // channel 1: 438.12500 both ways, 88.5 / D023N, "ALPHA"; channel 6: 145.50000, 67.0, "BRAVO"
        radio.setRow(0x0000, "00258143" + "00258143" + InterphoneUtil.parseDecimalMute("88.5")
                + InterphoneUtil.parseDecimalMute("D023N") + "00000000");
        // Channel n's rows start at (n - 1) * 32, so channel 1 is at 0x0000 with its name row at
        // 0x0010, and channel 6 is at 5 * 32 = 0x00a0 with its name row at 0x00b0.
        radio.setRow(0x0010, "ffffffff" + "414c504841ffffffffffffff");
        radio.setRow(0x00a0, "00005514" + "00005514" + InterphoneUtil.parseDecimalMute("67.0")
                + InterphoneUtil.parseDecimalMute("67.0") + "00000000");
        radio.setRow(0x00b0, "ffffffff" + "425241564fffffffffffffff");
        connect();

        click(main.get().findViewById(R.id.dtv_read_freq));
        // The read runs on the looper and needs time to finish before the Case tab is opened.
        idle(1000);
        click(main.get().findViewById(R.id.app_tv_tab_case));
        idle(1000);

        View page = channelPage().getView();
        // Setting the channel number makes the page show that channel's fields.
        showChannel(page, 1);
        assertEquals("438.12500", input(page, R.id.iecv_receive_freq));
        assertEquals("438.12500", input(page, R.id.iecv_transmit_freq));
        assertEquals("88.5", input(page, R.id.iecv_edit_receive_mute));
        assertEquals("D023N", input(page, R.id.iecv_edit_transmit_mute));
        assertEquals("ALPHA", ((EditText) page.findViewById(R.id.channel_name)).getText().toString());
        showChannel(page, 6);
        assertEquals("145.50000", input(page, R.id.iecv_receive_freq));
        assertEquals("67.0", input(page, R.id.iecv_edit_receive_mute));
        assertEquals("BRAVO", ((EditText) page.findViewById(R.id.channel_name)).getText().toString());
    }

    @Test
    public void writeSendsTheChosenCaseToTheRadio() {
        // Editing and saving happen before any connection; the test connects only to write.
        click(main.get().findViewById(R.id.app_tv_tab_case));
        idle(1000);
        View page = channelPage().getView();
        // Channel 3 is stored at 2 * 32, which is the row checked after the write.
        showChannel(page, 3);
        ((IconEditClearView) page.findViewById(R.id.iecv_receive_freq)).setInputInfo("146.52000");
        ((EditText) page.findViewById(R.id.channel_name)).setText("EDIT");

        click(main.get().findViewById(R.id.btn_save));
        idle(100);
        Dialog saveDialog = ShadowDialog.getLatestDialog();
        ((RadioButton) saveDialog.findViewById(R.id.rb_save_case)).setChecked(true);
        ((EditText) saveDialog.findViewById(R.id.et_case_name)).setText("edited");
        click(saveDialog.findViewById(R.id.btn_save_case));
        // Gives the save time to finish before leaving the tab.
        idle(1500);

        // Home lists the saved cases again when it is shown.
        click(main.get().findViewById(R.id.app_tv_tab_home));
        idle(100);
        connect();
        click(main.get().findViewById(R.id.btn_sel_case));
        idle(100);
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "edited"));
        click(main.get().findViewById(R.id.dtv_write_freq));
        idle(1000);

        // 146.52000 appears for both receive and transmit as 00 20 65 14, the digits stored last
        // pair first.
        assertTrue(radio.row(2 * 32).startsWith("0020651400206514"));
        assertTrue(radio.row(2 * 32 + 16).startsWith("ffffffff45444954ff"));
        // Every row of the loaded case must now match the radio's row, so the whole map is
        // written, not only the edited rows.
        for (Map.Entry<Integer, DataByteBean> row : Variables.channelDataMap.entrySet()) {
            assertEquals(row.getValue().toString(), radio.row(row.getKey()));
        }
    }

    @Test
    public void aRadioThatStopsAnsweringEndsTheReadWithAMessage() {
        connect();
        // From here on the radio gives no answers, so the read has to end on its own.
        radio.setSilent(true);
        click(main.get().findViewById(R.id.dtv_read_freq));
        // 3100 ms is long enough for the read to give up.
        idle(3100);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.stpb_title);
        // The message appears as the title of the latest dialog.
        assertEquals(main.get().getString(R.string.ble_no_answer), title.getText().toString());
    }

    // Home's connection row as a user works it: Bluetooth on, the list, the stand-in, success.
    private void connect() {
        // The first tap turns Bluetooth on; the second opens the device list.
        click(main.get().findViewById(R.id.dtv_connect_state));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        click(main.get().findViewById(R.id.dtv_connect_state));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BluetoothListActivity.class.getName(), intent.getComponent().getClassName());
        // Main is paused and stopped as if the list activity covered it, and restarted at the end.
        main.pause().stop();

        ActivityController<BluetoothListActivity> list = Robolectric.buildActivity(BluetoothListActivity.class, intent).setup();
        ListView devices = list.get().findViewById(R.id.lv_bluetooth_list);
        idle(100);
        // The scan finds exactly one device, which is RadioStandIn.
        assertEquals(1, devices.getAdapter().getCount());
        // Builds the item views so that performItemClick can click position 0.
        shadowOf(devices).populateItems();
        shadowOf(devices).performItemClick(0);
        idle(100);
        assertTrue(radio.isConnected());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The list activity finishes once the connecting dialog has run its course.
        idle(3100);
        assertTrue(list.get().isFinishing());
        list.pause().stop().destroy();

        main.restart().resume();
        idle(100);
    }

    /**
     * Returns the last ChannelInfoFrag the fragment manager holds, and fails if there is none.
     */
    private ChannelInfoFrag channelPage() {
        ChannelInfoFrag page = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelInfoFrag) {
                page = (ChannelInfoFrag) fragment;
            }
        }
        assertNotNull(page);
        return page;
    }

    private static void showChannel(View page, int number) {
        ((IconEditClearView) page.findViewById(R.id.iecv_channel_num)).setInputInfo(String.valueOf(number));
    }

    private static String input(View page, int id) {
        return ((IconEditClearView) page.findViewById(id)).getInputInfo();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * none is found.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        // A missing view fails here with an assertion instead of a NullPointerException inside
        // performClick.
        assertNotNull(view);
        view.performClick();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    // BluetoothBleUtil keeps its adapter, scanner and link in statics, which outlive a test.
    private static void forgetBluetooth() {
        // Cancelled so that scan tasks scheduled in a previous test do not fire during this one.
        Timer scanTimer = ReflectionHelpers.getStaticField(BluetoothBleUtil.class, "scanTimer");
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "mBluetoothAdapter", null);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "mBluetoothLeScanner", null);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "mBluetoothGatt", null);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "scanMacList", null);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "isConnected", false);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "isScanning", false);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "connectState", 0);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "connectMacAddr", "");
    }
}

/*
 * Scans for Bluetooth LE devices, lists those whose name is exactly walkie-talkie, and connects to
 * the one the user taps. onCreate wires things in order: views and adapter, then the
 * BluetoothBleUtil listener and the first scan, then a spinning refresh icon whose repeats redraw
 * the list once a second, then the two dialogs. The listener fills scanDeviceList, records the
 * connected device's address and name in Variables, and hands discovered characteristics to
 * InterphoneUtil. mPosition carries the tapped row from the adapter's click handler to the
 * connection callback.
 */
package com.dorreren.kdhRadioRT.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.dialog.LoadDialog;
import com.lib.vinson.dialog.SuccessDialog;
import com.lib.vinson.myinterface.OnBltBleListener;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.HolderUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.ToastUtil;
import com.lib.vinson.widget.ActionBarLayout;
import com.dorreren.kdhRadioRT.R;
import com.dorreren.kdhRadioRT.bean.Variables;
import com.dorreren.kdhRadioRT.libinterphone.InterphoneUtil;

import java.util.ArrayList;

public class BluetoothListActivity extends AppCompatActivity implements View.OnClickListener{


    private BluetoothListAdap mBluetoothListAdap;
    /**
     * Filtered scan results in display order. The adapter reads this list directly, and mPosition
     * indexes into it.
     */
    private ArrayList<BluetoothDevice> scanDeviceList;
    private LoadDialog mConnectingBluetoothDialog;
    private SuccessDialog mConnectSuccessDialog;

    /**
     * Row tapped for the pending connection, and -1 until the first tap. onConnectState looks up
     * the device at this index, so it assumes the list still holds the tapped device when the
     * callback arrives.
     */
    private int mPosition = -1;
    private ActionBarLayout actionBarLayout;
    private ObjectAnimator scanAnim;
    private ListView lvBluetoothList;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Characteristics picked out in onServicesDiscovered by a substring of their UUID and passed
     * on to InterphoneUtil.
     */
    private BluetoothGattCharacteristic mCheckCharacteristic, mReadAndWriteCharacteristic, mCheckUUIDCharacteristic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        scanDeviceList = new ArrayList<>();
        initUI();
        initBluetooth();
        initScanAnim();
        initDialog();
    }
    private void initDialog() {
        mConnectingBluetoothDialog = new LoadDialog(this, getString(R.string.connecting_bluetooth));
        mConnectSuccessDialog = new SuccessDialog(this, getString(R.string.connection_successful));
    }
    private void initUI() {
        StatusBarUtil.setTransucentStatus(this, false);
        HolderUtil.getRootLayout(this).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        lvBluetoothList = findViewById(R.id.lv_bluetooth_list);
        actionBarLayout = findViewById(R.id.abl_bluetooth_list);
        // view 2 is the action bar's menu (refresh) icon
        TextView tvRefreshBluetoothIcon =  actionBarLayout.getView(2);
        // The colour state list lets the icon show a different colour while it is disabled during
        // a scan.
        tvRefreshBluetoothIcon.setTextColor(ContextCompat.getColorStateList(this, R.color.black_dis_gray));
        actionBarLayout.setOnClickListener(this);

        mBluetoothListAdap = new BluetoothListAdap();
        lvBluetoothList.setAdapter(mBluetoothListAdap);
    }

    private void initScanAnim() {

        // Turns the refresh icon one full rotation per second and repeats until the scan-end
        // callback calls end(), so the spin doubles as the scan indicator.
        scanAnim = ObjectAnimator.ofFloat(actionBarLayout.getView(2), "rotation", 360).setDuration(1000);
        scanAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scanAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The icon stays disabled while it spins, which blocks a second refresh during a
                // scan. onAnimationEnd enables it again.
                actionBarLayout.getView(2).setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // Each repeat, once a second, redraws the list on the UI thread so that rows added
                // by onScanResult appear.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBluetoothListAdap.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                actionBarLayout.getView(2).setEnabled(true);
            }
        });
        scanAnim.start();
    }


    private void initBluetooth() {

        BluetoothBleUtil.setOnBluetoothBleListener(new OnBltBleListener() {

            @Override
            public void onScanResult(ArrayList<BluetoothDevice> arrayList, int type) {
                // type 1: scan results available; otherwise the scan has ended
                if(type == 1){

                    // Each batch rebuilds the list from scratch, so it mirrors the latest batch
                    // instead of piling up.
                    scanDeviceList.clear();
                    for (BluetoothDevice bluetoothDevice : arrayList) {

                        // The null check skips nameless devices before equals is called. The name
                        // match is exact and case-sensitive.
                        if (bluetoothDevice.getName() != null) {
                            if (bluetoothDevice.getName().equals("walkie-talkie")) {

                                scanDeviceList.add(bluetoothDevice);
                                mBluetoothListAdap.notifyDataSetChanged();

                            }

                        }

                    }

                }else{

                    // Calling end() fires onAnimationEnd, which enables the refresh icon again.
                    // Both the animator and the toast are handled on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            scanAnim.end();
                            ToastUtil.Toast(getBaseContext(), getString(R.string.ble_searching_end));
                        }
                    });

                }


            }

            @Override
            public void onConnectState(final int i) {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The connecting dialog is closed for every outcome before the result is
                        // handled.
                        mConnectingBluetoothDialog.cancel();
                        if(i == BluetoothProfile.STATE_CONNECTED){
                            // Relies on onItemClick having set mPosition. The tapped device's
                            // address and name become the app-wide current connection.
                            Variables.currBltConnMac = scanDeviceList.get(mPosition).getAddress();
                            Variables.currBltConnName = scanDeviceList.get(mPosition).getName();
                            mConnectSuccessDialog.show();
                            // Keeps the success dialog on screen for 3000 ms before closing the
                            // list.
                            lvBluetoothList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },3000);

                        }else {
                            // Any state other than STATE_CONNECTED clears the stored connection to
                            // empty strings.
                            Variables.currBltConnName = "";
                            Variables.currBltConnMac = "";
                            ToastUtil.Toast(getBaseContext(), getString(R.string.connection_fail));
                        }
                    }
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt paramBluetoothGatt, BluetoothGattCharacteristic writeInterphoneCharacteristic) {
                // Each call brings one characteristic, which is stored in whichever field its UUID
                // substring matches. InterphoneUtil.init is then called again with the current
                // pair, so until both have been seen, one of them is passed as null.
                mBluetoothGatt = paramBluetoothGatt;
                if (writeInterphoneCharacteristic.getUuid().toString().contains("ff31"))
                    mCheckCharacteristic=writeInterphoneCharacteristic;
                if (writeInterphoneCharacteristic.getUuid().toString().contains("ffe1"))
                    mReadAndWriteCharacteristic = writeInterphoneCharacteristic;
                InterphoneUtil.init(mBluetoothGatt,mCheckCharacteristic, mReadAndWriteCharacteristic);
            }

            @Override
            public void onBleDataBlockChanged(BluetoothDevice device, int mtu, int status) {
                super.onBleDataBlockChanged(device, mtu, status);

                // Stores the reported MTU app-wide in Variables.BleMtu.
                Variables.BleMtu = mtu;
            }




        });
        // The listener is registered before the scan starts, so the first batch of results has
        // somewhere to go.
        BluetoothBleUtil.scanLeDevice(true);
    }

    @Override
    public void onClick(View v) {
        // action bar ids: 1 = back, 2 = menu (rescan)
        switch (v.getId()){
            case 1:
                finish();
                break;
            case 2:
                // A refresh empties the list, then restarts the scan and the spinner. start()
                // fires onAnimationStart, which disables the icon until this scan ends.
                scanDeviceList.clear();
                mBluetoothListAdap.notifyDataSetChanged();
                BluetoothBleUtil.scanLeDevice(true);
                scanAnim.start();
                ToastUtil.Toast(getBaseContext(), getString(R.string.ble_searching));
                break;
        }
    }


    class BluetoothListAdap extends BaseAdap<BluetoothListAdap.Holder> {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The position is saved before connecting, because onConnectState reports only a state
            // and needs it to find the device.
            mPosition = position;
            mConnectingBluetoothDialog.show();
            BluetoothBleUtil.connect(scanDeviceList.get(position).getAddress());
        }

        @Override
        public void bindHolder(BluetoothListAdap.Holder holder, int position) {
            String name = scanDeviceList.get(position).getName();
            String mac = scanDeviceList.get(position).getAddress();
            // Rows only hold named devices, but a null name would still show as Unknown device.
            name = name == null ? "Unknown device" : name;

            holder.tvName.setText(name);
            holder.tvMac.setText(mac);

        }

        @Override
        public int getAdapCount() {
            return scanDeviceList.size();
        }

        @Override
        public BluetoothListAdap.Holder onCreateHolder() {

            View inflate = View.inflate(getBaseContext(), R.layout.vartical_icon_text, null);
            return new BluetoothListAdap.Holder(inflate);

        }


        class Holder extends BaseAdap.Holder {

            private final TextView tvName;
            private final TextView tvMac;

            protected Holder(View itemView) {
                super(itemView);

                // The layout's ids are reused: icon_tab_host shows the device name on top and
                // tv_tab_host shows its MAC below. Both are left-aligned with 30 px side padding.
                tvName = itemView.findViewById(R.id.icon_tab_host);
                tvMac = itemView.findViewById(R.id.tv_tab_host);
                tvName.setPadding(30, 30, 30, 10);
                tvName.setGravity(Gravity.START);
                tvMac.setPadding(30,0,30, 30);
                tvMac.setGravity(Gravity.START);
            }
        }
    }
}

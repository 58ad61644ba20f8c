/*
 * Wraps the platform BLE APIs in static state to scan for devices and connect to one over GATT. It
 * also turns on notifications and reports everything to a single registered listener. Calls should
 * follow init, setOnBluetoothBleListener, then scanLeDevice and connect, since the callbacks and
 * receiver call the listener and adapter directly. On connection the GATT callback runs service
 * discovery, then an MTU request. Once that succeeds, it walks the services to enable
 * notifications on ff32 characteristics or, failing that, on ffe1 ones, queueing descriptor writes
 * so that only one is outstanding at a time.
 */
package com.lib.vinson.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lib.vinson.myinterface.OnBltBleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>description :[蓝牙工具类,该类不适用于传统蓝牙]</p>
 */
public class BluetoothBleUtil {

    /**
     * Saved by init and used later by connect and registerBroadcast.
     */
    private static Context context;

    private static OnBltBleListener listener;

    private static BluetoothAdapter mBluetoothAdapter;
    private static BluetoothGatt mBluetoothGatt;
    /**
     * isConnected follows the last connection callback; ff32IsExist records whether the current
     * service walk has found an ff32 characteristic yet.
     */
    private static boolean isConnected, ff32IsExist;
    /**
     * Devices seen in the current scan, created lazily by scanLeDevice and handed whole to the
     * listener on each change.
     */
    private static ArrayList<BluetoothDevice> scanMacList;
    private static BluetoothLeScanner mBluetoothLeScanner;
    private static BluetoothReceiver mReceiver;

    private static Timer scanTimer;
    /**
     * Scan length in milliseconds: a started scan is stopped by the timer after 10 s unless it is
     * stopped earlier.
     */
    private static int scanTime = 10 * 1000;
    /**
     * With connectState, lets a repeat connect for the device already connected return at once.
     */
    private static String connectMacAddr = "";

    private static int connectState;
    private static boolean isScanning;

    /**
     * Descriptor writes waiting their turn; only one GATT operation may be pending at a time.
     */
    private static final ConcurrentLinkedQueue<BluetoothGattDescriptor> descriptorQueue = new ConcurrentLinkedQueue<>();

    /**
     * Reports a device only the first time it appears in this scan, judged by BluetoothDevice
     * equality. It passes the whole list with flag 1, which marks an ongoing scan.
     */
    private static ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            if (!scanMacList.contains(device)) {
                scanMacList.add(device);
                listener.onScanResult(scanMacList, 1);
            }
        }
    };

    private static BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        // Runs after the MTU request from onServicesDiscovered. The listener gets mtu minus the
        // 3-byte ATT header as the usable payload, so a granted 247 becomes 244. Then every
        // characteristic is reported, and those whose lowercase UUID string contains ff32 get
        // notifications enabled.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                listener.onBleDataBlockChanged(gatt.getDevice(), mtu - 3, status);
                List<BluetoothGattService> serviceIntegers = mBluetoothGatt.getServices();
                // Reset for each walk; once any service has an ff32 characteristic it stays true,
                // so later services in the same walk get no ffe1 fallback.
                ff32IsExist = false;
                for (BluetoothGattService service : serviceIntegers) {
                    List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        if (gattCharacteristic.getUuid().toString().contains("ff32")) {
                            ff32IsExist = true;
                            bleSetNotify(gattCharacteristic, true);
                        }
                        listener.onServicesDiscovered(mBluetoothGatt, gattCharacteristic);
                    }
                    // Fallback for a service reached while no ff32 has been found yet: its ffe1
                    // characteristics get notifications, and each of its characteristics is
                    // reported to the listener a second time.
                    if (!ff32IsExist) {
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            if (gattCharacteristic.getUuid().toString().contains("ffe1")) {
                                bleSetNotify(gattCharacteristic, true);
                            }
                            listener.onServicesDiscovered(mBluetoothGatt, gattCharacteristic);
                        }
                    }
                }
            }
        }

        // Stores the new state and acts on it before reporting it. On connect, service discovery
        // starts. On disconnect, pending descriptor writes are dropped and the GATT handle is
        // closed, so reaching the device again needs a new connect.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            connectState = newState;
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                System.out.println("连接成功后就去找出该设备中的服务");
                mBluetoothGatt.discoverServices();
                isConnected = true;
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                System.out.println("连接失败");
                isConnected = false;
                descriptorQueue.clear();
                mBluetoothGatt.close();
            }
            listener.onConnectState(newState);
        }

        // Asks for an MTU of 247 only when discovery succeeded; the service walk in onMtuChanged
        // then runs only if that request succeeds too.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                gatt.requestMtu(247);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (characteristic.getValue() != null) {
                listener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                System.out.println("写数据: " + MathUtil.bytesToHexFun1(characteristic.getValue()));
            }
        }

        // The head of the queue is the write that just finished, whatever its status, so it is
        // removed and the next one is started.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            descriptorQueue.poll();
            writeNextDescriptor();
        }

        // Starts the head write. If the stack refuses it, the head is dropped and the next one is
        // tried, so one refused write cannot stall the queue. It ends with the queue either empty
        // or its head in flight.
        private void writeNextDescriptor() {
            while (!descriptorQueue.isEmpty() && !mBluetoothGatt.writeDescriptor(descriptorQueue.peek())) {
                descriptorQueue.poll();
            }
        }

        /**
         * 设置ble通知
         */
        public void bleSetNotify(BluetoothGattCharacteristic gattCh8, boolean enable) {
            if (!mBluetoothGatt.setCharacteristicNotification(gattCh8, enable)) {
                return;
            }
            List<BluetoothGattDescriptor> descriptorList = gattCh8.getDescriptors();
            if (descriptorList != null && descriptorList.size() > 0) {
                // Captured before adding. If the queue already had items, a write is in flight and
                // onDescriptorWrite will drain the new ones, so starting another here would put
                // two writes in flight.
                boolean idle = descriptorQueue.isEmpty();
                for (BluetoothGattDescriptor descriptor : descriptorList) {
                    // Every descriptor of the characteristic gets the enable-notification value,
                    // not only the client configuration descriptor.
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    descriptorQueue.add(descriptor);
                }
                if (idle) {
                    writeNextDescriptor();
                }
            }
        }

        /**
         * 取消ble通知
         */
        public void bleDisableNotify(BluetoothGattCharacteristic gattCh8, boolean enable) {
            if (!mBluetoothGatt.setCharacteristicNotification(gattCh8, enable)) {
                return;
            }
            List<BluetoothGattDescriptor> descriptorList = gattCh8.getDescriptors();
            if (descriptorList != null && descriptorList.size() > 0) {
                for (BluetoothGattDescriptor descriptor : descriptorList) {
                    descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    mBluetoothGatt.writeDescriptor(descriptor);
                }
            }
        }
    };


    /**
     * Stores the context and caches the default adapter. Returns false when the device lacks the
     * BLE feature or has no adapter; the other static methods rely on a successful call first.
     */
    public static boolean init(Context context) {
        BluetoothBleUtil.context = context;
        //检查设备上是否支持蓝牙
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        // 初始化蓝牙适配器
        if (mBluetoothAdapter == null) {
            // 获取蓝牙适配器
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return !(mBluetoothAdapter == null);
    }

    /**
     * 检测蓝牙是否打开
     */
    public static boolean isEnabled() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * 是否启用蓝牙功能
     */
    public static void enable(boolean enable) {
        // Acts only when the adapter state differs from the request. The change completes
        // asynchronously and arrives at the receiver as STATE_ON or STATE_OFF.
        if (enable) {
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        } else {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            }
        }
    }

    /**
     * Does nothing while the adapter is missing or off. Starting clears the list even when a scan
     * is already running, but it neither starts a second scan nor resets the timer.
     */
    public static void scanLeDevice(final boolean enable) {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return;
        }
        if (scanMacList == null) {
            scanMacList = new ArrayList<>();
        }
        if (mBluetoothLeScanner == null) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        if (enable) {
            scanMacList.clear();
            if (!isScanning) {
                isScanning = true;
                mBluetoothLeScanner.startScan(mScanCallback);

                if (scanTimer != null) {
                    scanTimer.cancel();
                    scanTimer.purge();
                }
                scanTimer = new Timer("scanTimer", false);
                // After scanTime the timer thread marks the scan over, reports the final list with
                // flag 0 and stops the scanner. This runs on the timer thread, not the main
                // thread.
                scanTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isScanning = false;
                        listener.onScanResult(scanMacList, 0);
                        mBluetoothLeScanner.stopScan(mScanCallback);
                    }
                }, scanTime);
            }
        } else {
            // A manual stop reports the list with flag 0 just as the timer would, then cancels the
            // timer so it cannot report a second time.
            if (isScanning) {
                isScanning = false;
                listener.onScanResult(scanMacList, 0);
                mBluetoothLeScanner.stopScan(mScanCallback);
                if (scanTimer != null) {
                    scanTimer.cancel();
                    scanTimer.purge();
                }
            }
        }
    }

    /**
     * 连接蓝牙设备
     */
    public static void connect(String mac) {
        // A null or blank address means disconnect: if connected, the GATT disconnects and the
        // scan list is cleared, and the close follows in onConnectionStateChange.
        if (mac == null || mac.trim().equals("")) {
            if (mBluetoothGatt != null && connectState == BluetoothGatt.STATE_CONNECTED) {
                System.out.println("连接  null");
                mBluetoothGatt.disconnect();
                scanMacList.clear();
            }
            return;
        }
        if (connectMacAddr != null && connectMacAddr.equals(mac) && connectState == BluetoothGatt.STATE_CONNECTED) {
            return;
        }
        // Any earlier handle is closed and scanning is stopped before a new connection is made.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        scanLeDevice(false);
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
        if (device == null) {
            return;
        }
        connectMacAddr = mac;
        System.out.println("连接");
        // 调用device.ConnectGatt()方法来创建和BLE设备的连接
        // 相应的蓝牙Gatt相关操作将通过mGattCallback进行反馈
        descriptorQueue.clear();
        // autoConnect false asks for a direct connection; results arrive in mGattCallback,
        // starting with onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(context, false, mGattCallback);
    }

    /**
     * 注册广播
     */
    public static void registerBroadcast() {
        if (mReceiver == null) {
            mReceiver = new BluetoothReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 解注册广播
     */
    public static void unRegisterBroadcast() {
        context.unregisterReceiver(mReceiver);
    }

    /**
     * 返回连接状态
     */
    public static boolean isConnected() {
        return isConnected;
    }

    /**
     * 蓝牙设置监听器
     */
    public static void setOnBluetoothBleListener(OnBltBleListener listener) {
        BluetoothBleUtil.listener = listener;
    }

    /**
     * Of the four registered actions, only adapter state changes are handled: STATE_ON maps to
     * onTurnState(true) and STATE_OFF to onTurnState(false). The turning states and the other
     * actions are ignored.
     */
    private static class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        listener.onTurnState(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        listener.onTurnState(true);
                        break;
                }
            }
        }
    }
}

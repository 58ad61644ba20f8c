/*
 * Bluetooth LE callbacks written as an abstract class with empty default methods, so a subclass
 * overrides only the events it needs.
 */
package com.lib.vinson.myinterface;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;

/**
 * 蓝牙 Bluetooth Basic Ble 接口
 */
public abstract class OnBltBleListener {

    /**
     * 搜索结果返回接口
     */
    public void onScanResult(ArrayList<BluetoothDevice> deviceArrayList, int resultCode) {
    }

    /**
     * 蓝牙 连接状态改变
     */
    public void onConnectState(int btConnState) {
    }

    /**
     * 蓝牙 开关状态改变
     */
    public void onTurnState(boolean isTurn) {
    }

    /**
     * 发现服务
     */
    public void onServicesDiscovered(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }

    /**
     * 返回数据
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Does nothing by default; override it to receive the device together with a block index and
     * block size.
     */
    public void onBleDataBlockChanged(BluetoothDevice device, int blockIndex, int blockSize) {

    }
}

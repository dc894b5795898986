package com.zenvevia.bigball.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

/**
 * Opens a GATT connection over the LE transport (API 23 and up).
 */
public final class GattConnector {
    @SuppressLint("MissingPermission")
    public static BluetoothGatt connect(BluetoothDevice device, Context ctx, BluetoothGattCallback callback) {
        return device.connectGatt(ctx, false, callback, BluetoothDevice.TRANSPORT_LE);
    }
}

/*
 * Android ServiceConnection that hands a bound BluetoothLeService to its BleManager and finishes
 * the given activity when Bluetooth is unavailable. On connect it stores the service in the
 * manager's service field, fills in the service's Bluetooth manager from the system service if it
 * is unset, then fetches the adapter; a missing manager or adapter finishes the activity. On
 * disconnect it clears the manager's service field.
 */
package com.zenvevia.bigball.ble;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import manager.BleManager;
import utils.CommonUtil;

public final class BleServiceConnection implements ServiceConnection {
    public final BleManager owner;
    public final Activity activity;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        CommonUtil.logInfo("~~~~~~~~~~~~~~~~~~~~~~~onServiceConnected~~~~~~~~~~~~~~~~~~~~~~~~");

        // The cast holds only when the binder is BluetoothLeService's LocalBinder, and any other
        // binder throws ClassCastException.
        BluetoothLeService mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
        owner.service = mBluetoothLeService;
        // Close the activity when no Bluetooth manager or adapter is available
        if (mBluetoothLeService.bluetoothManager == null) {
            mBluetoothLeService.bluetoothManager = (BluetoothManager) mBluetoothLeService.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        // The assignment inside the condition stores the adapter on the service as a side effect.
        // The || short-circuit skips that assignment when the manager is still null.
        if (mBluetoothLeService.bluetoothManager == null
                || (mBluetoothLeService.bluetoothAdapter = mBluetoothLeService.bluetoothManager.getAdapter()) == null) {
            activity.finish();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {

        CommonUtil.logWarn("~~~~~~~~~~~~~~~~~~~~~~~onServiceDisconnected~~~~~~~~~~~~~~~~~~~~~~~~");

        // service stays null until the next onServiceConnected.
        owner.service = null;
    }

    public BleServiceConnection(BleManager bleManager, Activity activity) {
        this.owner = bleManager;
        this.activity = activity;
    }
}

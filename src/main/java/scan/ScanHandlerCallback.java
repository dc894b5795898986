package scan;

import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvevia.bigball.ui.home.SearchDeviceActivity;

import model.DeviceInfo;

/**
 * Adds each scanned device (what 0, one per address) to SearchDeviceActivity's list and marks the
 * connected one as the adapter's selected device.
 */
public final class ScanHandlerCallback implements Handler.Callback {

    public final SearchDeviceActivity activity;

    public ScanHandlerCallback(SearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        Bundle bundle = msg.getData();
        String address = bundle.getString("DeviceAddres");
        for (DeviceInfo device : activity.devices) {
            if (device.address.equals(address)) {
                return true;
            }
        }
        DeviceInfo device = new DeviceInfo();
        device.name = bundle.getString("DeviceName");
        device.address = address;
        int state = bundle.getInt("DeviceState");
        // BluetoothProfile states mapped to the adapter's codes: 1 connected, 2 connecting, else 0.
        if (state == BluetoothProfile.STATE_CONNECTED) {
            device.state = 1;
            activity.adapter.selectedDevice = device;
        } else if (state == BluetoothProfile.STATE_CONNECTING) {
            device.state = 2;
        }
        activity.devices.add(device);
        activity.adapter.notifyDataSetChanged();
        return true;
    }
}

/*
 * Runs work for a screen, chosen by mode, with owner cast to that screen's class; mode 9 is the
 * only one that acts. In mode 9 it reads the search screen's adapter and device list, then
 * restarts that screen's scan.
 */
package task;

import com.zenvevia.bigball.ui.home.SearchDeviceActivity;

import model.DeviceInfo;

/**
 * Posted work of several screens; mode selects it: 9 SearchDeviceActivity's refresh start, which
 * empties the list (keeping one entry for the connected device) and restarts the scan.
 */
public final class RefreshStartTask implements Runnable {

    public final int mode;
    public final Object owner;

    public RefreshStartTask(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 9: {
                SearchDeviceActivity activity = (SearchDeviceActivity) owner;
                DeviceInfo selected = activity.adapter.selectedDevice;
                DeviceInfo connected = null;
                // An entry is kept only when the adapter's selected device has state 1 and shares
                // that entry's address; the entry from the list is kept, not the selected object.
                for (DeviceInfo device : activity.devices) {
                    if (selected != null && selected.state == 1 && selected.address.equals(device.address)) {
                        connected = device;
                        break;
                    }
                }
                // Clearing first and re-adding leaves at most one device in the list before the
                // new scan starts.
                activity.devices.clear();
                if (connected != null) {
                    activity.devices.add(connected);
                }
                // The adapter is told of the shrunken list before the scan restarts.
                activity.adapter.notifyDataSetChanged();
                activity.scanLeDevice(true);
                break;
            }
            // Modes other than 9 do nothing.
            default:
                break;
        }
    }
}

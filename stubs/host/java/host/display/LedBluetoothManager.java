package host.display;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LED display device on Robolectric's Bluetooth: the manager that also lists the
 * displays the app holds a GATT link to as connected, so getConnectionState(device, GATT) sees them.
 */
@Implements(BluetoothManager.class)
public class LedBluetoothManager extends ShadowBluetoothManager {

    @Override
    @Implementation
    protected List<BluetoothDevice> getDevicesMatchingConnectionStates(int profile, int[] states) {
        List<BluetoothDevice> devices = new ArrayList<>(super.getDevicesMatchingConnectionStates(profile, states));
        if (profile == BluetoothProfile.GATT && states != null) {
            for (int state : states) {
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    for (LedDisplay display : LedDisplay.ALL) {
                        if (display.isConnected()) {
                            devices.add(display.device());
                        }
                    }
                }
            }
        }
        return devices;
    }
}

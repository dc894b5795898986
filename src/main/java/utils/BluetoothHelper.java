package utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.zenvevia.bigball.base.MyApplication;

/**
 * Gives the device's Bluetooth adapter, through the one instance Companion.getInstance() returns.
 */
public final class BluetoothHelper {
    public static final Companion Companion = new Companion();
    private static final BluetoothHelper INSTANCE = new BluetoothHelper();

    /** The adapter of the system BluetoothManager, or null when the device has none. */
    public BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) MyApplication.context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public static final class Companion {
        private Companion() {
        }

        public BluetoothHelper getInstance() {
            return INSTANCE;
        }
    }
}

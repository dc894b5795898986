package host.display;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.List;

/**
 * Stand-in for the LED display device on Robolectric's Bluetooth: the LE scanner that hears the
 * displays on the air. Each started scan gets one result per display, posted on the main looper.
 */
@Implements(BluetoothLeScanner.class)
public class LedLeScanner extends ShadowBluetoothLeScanner {

    @Override
    @Implementation
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        super.startScan(filters, settings, callback);
        for (LedDisplay display : LedDisplay.ALL) {
            if (!display.onAir) {
                continue;
            }
            ScanResult result = new ScanResult(display.device(), null, display.rssi, SystemClock.elapsedRealtimeNanos());
            LedDisplay.post(() -> {
                if (getScanCallbacks().contains(callback)) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            });
        }
    }
}

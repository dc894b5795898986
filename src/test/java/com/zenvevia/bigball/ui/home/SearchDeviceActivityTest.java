/*
 * Tests the device search screen reached from the globe home and from the record home. The first
 * test scans and lets the 5-second scan end. It then rescans with a pull-down drag on refreshView,
 * taps the row to connect, and taps it again to disconnect, checking the search rows and the home
 * views at each step. The second test shows that each home lists only the device names it accepts,
 * each under a shortened name. hear feeds scan results straight into the screen's scanCallback,
 * and rows, status and text read the row views back.
 */
package com.zenvevia.bigball.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvevia.bigball.ui.record.RecordMainActivity;
import com.zenvevia.henessytools2.R;

import host.AndroidHost;
import host.display.LedDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {

    @Test
    public void searchConnectsAndDisconnectsTheGlobe() throws Exception {
        MainActivity main = Globe.home();
        main.findViewById(R.id.search_device_tv).performClick();
        SearchDeviceActivity search = Globe.next(main);
        // The first scan finds the globe and lists it as GL0001.
        assertEquals(List.of("GL0001"), rows(search));
        // While scanning, refreshView has one more child than after the scan ends.
        assertEquals(2, search.refreshView.getChildCount());
        // Five seconds of main-looper time end the scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, search.refreshView.getChildCount());
        assertFalse(search.scanning);

        // With the display off the air, the drag's rescan finds nothing and scanning stays true
        // until its window runs out.
        LedDisplay.globe().onAir = false;
        Globe.drag(search.refreshView, 100, 20, 0, 200);
        assertEquals(List.of(), rows(search));
        assertTrue(search.scanning);
        LedDisplay.globe().onAir = true;
        // Let that scan end first, so the next drag starts a fresh scan with the display back on
        // air.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Globe.drag(search.refreshView, 100, 20, 0, 200);
        assertEquals(List.of("GL0001"), rows(search));

        // Tapping the globe row connects. Only after awaitNotifications returns are the screen's
        // finishing and the home switch checked.
        search.recyclerView.getChildAt(0).performClick();
        Globe.idle();
        assertTrue(LedDisplay.globe().isConnected());
        LedDisplay.globe().awaitNotifications();
        assertTrue(search.isFinishing());
        assertEquals(R.drawable.switch_on, shadowOf(main.bleSwitchView.getBackground()).getCreatedFromResId());

        // Once connected, searchDeviceTv2 is the visible search entry.
        main.searchDeviceTv2.performClick();
        search = Globe.next(main);
        assertEquals(main.getString(R.string.str_connected_show), status(search));
        // A tap on the connected row disconnects and puts the home views back in their unlinked
        // layout.
        search.recyclerView.getChildAt(0).performClick();
        Globe.idle();
        assertFalse(LedDisplay.globe().isConnected());
        assertEquals(main.getString(R.string.str_disconnect_show), status(search));
        assertEquals(R.drawable.switch_off, shadowOf(main.bleSwitchView.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.connectWarnTv.getVisibility());
        assertEquals(View.VISIBLE, main.findDeviceGuideTv.getVisibility());
        assertEquals(View.VISIBLE, main.searchDeviceTv.getVisibility());
        assertEquals(View.GONE, main.searchDeviceTv2.getVisibility());

        // Another display tapped: only its row shows a status.
        hear(search, "HENGB7");
        search.recyclerView.getChildAt(1).performClick();
        Globe.idle();
        // The globe row's status text is cleared to an empty string.
        assertEquals("", status(search));
        assertEquals(main.getString(R.string.str_connecting_show), text(search.recyclerView.getChildAt(1), R.id.tv_device_status));
    }

    @Test
    public void eachSearchListsItsOwnDisplaysByShortName() throws Exception {
        // The record home is built directly after AndroidHost.boot rather than through Globe.
        AndroidHost.boot();
        RecordMainActivity record = Robolectric.buildActivity(RecordMainActivity.class).setup().get();
        record.findViewById(R.id.search_device_tv).performClick();
        SearchDeviceActivity search = Globe.next(record);
        // The record search lists its own display as 0002.
        assertEquals(List.of("0002"), rows(search));
        // Only HENHPXY12345 joins, shown as 12345; HENHPAB123 and the globe's HENGB7 are left out.
        hear(search, "HENHPAB123", "HENHPXY12345", "HENGB7");
        assertEquals(List.of("0002", "12345"), rows(search));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_device_tv).performClick();
        search = Globe.next(main);
        // From the globe home only HENGB7 joins, as 7; bare HENGB, the record's HENHPXY12345 and
        // XHENGB12 are left out.
        hear(search, "HENGB", "HENHPXY12345", "XHENGB12", "HENGB7");
        assertEquals(List.of("GL0001", "7"), rows(search));
    }

    /** Scan results for devices of these names, as the scanner would hand them over. */
    private static void hear(SearchDeviceActivity search, String... names) {
        for (int i = 0; i < names.length; i++) {
            // Each name gets its own address ending in its index. The address format fits single
            // digits only, so one call takes at most ten names.
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("12:34:56:00:01:0" + i);
            shadowOf(device).setName(names[i]);
            ((ScanCallback) search.scanCallback).onScanResult(1, new ScanResult(device, null, -70, 0));
        }
        // The list is read by callers only after Globe.idle.
        Globe.idle();
    }

    /**
     * Device names of the rows now laid out, in child order from the top.
     */
    private static List<String> rows(SearchDeviceActivity search) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < search.recyclerView.getChildCount(); i++) {
            names.add(text(search.recyclerView.getChildAt(i), R.id.tv_device_name));
        }
        return names;
    }

    /**
     * Status text of the first row, the globe's row in these tests.
     */
    private static String status(SearchDeviceActivity search) {
        return text(search.recyclerView.getChildAt(0), R.id.tv_device_status);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

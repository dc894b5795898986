package manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenvevia.bigball.ble.BleServiceConnection;
import com.zenvevia.bigball.ble.BluetoothLeService;

import sender.SendCallback;
import task.PacketTimeoutTask;

/**
 * Holds the bound BluetoothLeService for the whole app, binds and unbinds it, and starts the
 * writes to the display: commands on ffe6 and packet groups on fec7.
 */
public final class BleManager {
    /** How long a packet waits for its acknowledgement before the timeout task acts. */
    public static final long PACKET_TIMEOUT_MS = 3000;

    private static final BleManager INSTANCE = new BleManager();

    public BluetoothLeService service;
    private BleServiceConnection connection;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void bindTheService(Activity activity) {
        connection = new BleServiceConnection(this, activity);
        activity.bindService(new Intent(activity, BluetoothLeService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** Unbinds the connection bindTheService made. */
    public void unbind(Activity activity) {
        if (connection != null) {
            activity.unbindService(connection);
            connection = null;
        }
    }

    public void setSwitchState(boolean on) {
        service.sendToModule(on ? "SW:ON" : "SW:OFF");
    }

    /** Light mode 1..3. */
    public void setlightModel(int n) {
        service.sendToModule("LM=" + n);
    }

    /**
     * Starts writing a group of packets from packet 0; the service writes the next one on each
     * acknowledgement, and the timeout task re-sends a packet left without one.
     */
    public void sendPackets(byte[][] group, SendCallback callback) {
        service.packets = group;
        service.sendCallback = callback;
        service.sendState = 1;
        service.packetIndex = 0;
        service.retryCount = 0;
        if (service.timeoutTask != null) {
            service.handler.removeCallbacks(service.timeoutTask);
        }
        service.timeoutTask = new PacketTimeoutTask(service);
        service.handler.postDelayed(service.timeoutTask, PACKET_TIMEOUT_MS);
        service.sendPacket(0, group);
    }
}

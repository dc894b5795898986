package task;

import com.zenvevia.bigball.ble.BluetoothLeService;

import manager.BleManager;

import sender.MessageSender.SendListener;

/**
 * The packet timeout: while the service is still sending, it re-sends the packet left without an
 * acknowledgement, up to 5 times, then ends the send as failed.
 */
public final class PacketTimeoutTask implements Runnable {
    public final BluetoothLeService service;

    public PacketTimeoutTask(BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.sendState != 1) {
            return;
        }
        if (service.retryCount < 5) {
            service.retryCount++;
            service.sendPacket(service.packetIndex, service.packets);
            service.handler.postDelayed(this, BleManager.PACKET_TIMEOUT_MS);
        } else {
            service.sendState = 0;
            ((SendListener) service.sendCallback).sender.callback.onFinish(false);
        }
    }
}

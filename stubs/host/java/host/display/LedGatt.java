package host.display;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/**
 * Stand-in for the LED display device on Robolectric's Bluetooth: the GATT link to a display. It
 * connects, offers ffe0 (ffe6, ffe7) and fec0 (fec7, fec8), hands each write to the display and
 * acknowledges it (a packet lost on the air is neither), answers each client configuration write,
 * and delivers the display's notifications on the characteristics the app enabled, each on the
 * main looper. Links to other devices work as Robolectric's own.
 */
@Implements(BluetoothGatt.class)
public class LedGatt extends ShadowBluetoothGatt {
    private LedDisplay display;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic ffe7, fec8;

    /** Called as the app's connectGatt makes the link: the display answers when on the air. */
    void open(LedDisplay display, BluetoothGatt gatt) {
        this.display = display;
        this.gatt = gatt;
        ffe7 = service(LedDisplay.FFE0, LedDisplay.FFE6, LedDisplay.FFE7);
        fec8 = service(LedDisplay.FEC0, LedDisplay.FEC7, LedDisplay.FEC8);
        LedDisplay.post(() -> {
            if (display.onAir && !isClosed()) {
                display.opened(this);
                notifyConnection(display.address);
            }
        });
    }

    /** Adds a service with a write and a notify characteristic; returns the notify one. */
    private BluetoothGattCharacteristic service(UUID id, UUID write, UUID notify) {
        BluetoothGattService service = new BluetoothGattService(id, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(write,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic characteristic =
                new BluetoothGattCharacteristic(notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(LedDisplay.CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        allowCharacteristicNotification(characteristic);
        addDiscoverableService(service);
        return characteristic;
    }

    @Override
    @Implementation
    protected boolean discoverServices() {
        if (display != null && display.link != this) {
            return false;
        }
        return super.discoverServices();
    }

    @Override
    @Implementation
    protected boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (display == null) {
            return super.writeDescriptor(descriptor);
        }
        if (display.link != this) {
            return false;
        }
        byte[] value = descriptor.getValue().clone();
        deliver(() -> getGattCallback().onDescriptorWrite(gatt, descriptor, BluetoothGatt.GATT_SUCCESS));
        display.configured(this, descriptor.getCharacteristic().getUuid(), value);
        return true;
    }

    @Override
    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (display == null) {
            return super.writeCharacteristic(characteristic);
        }
        if (display.link != this) {
            return false;
        }
        byte[] value = characteristic.getValue().clone();
        if (display.lost(characteristic.getUuid(), value)) {
            return true;
        }
        deliver(() -> getGattCallback().onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS));
        display.received(this, characteristic.getUuid(), value);
        return true;
    }

    @Override
    @Implementation
    protected void disconnect() {
        drop();
        super.disconnect();
    }

    @Override
    @Implementation
    protected void close() {
        drop();
        super.close();
    }

    private void drop() {
        if (display != null && display.link == this) {
            display.link = null;
        }
    }

    /** A notification from the display on ffe7 or fec8; none on a characteristic not enabled. */
    void send(UUID uuid, byte[] value) {
        if (!display.notifying.contains(uuid)) {
            return;
        }
        BluetoothGattCharacteristic characteristic = uuid.equals(LedDisplay.FFE7) ? ffe7 : fec8;
        deliver(() -> {
            characteristic.setValue(value);
            getGattCallback().onCharacteristicChanged(gatt, characteristic, value);
        });
    }

    /** Runs a callback on the main looper if the link is still open then. */
    private void deliver(Runnable callback) {
        LedDisplay.post(() -> {
            if (display.link == this) {
                callback.run();
            }
        });
    }
}

package host.display;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the LED display device on Robolectric's Bluetooth: the globe (56 x 12) or the record
 * display (60 x 9). It answers the app's writes to ffe6 and fec7 with notifications on ffe7 and
 * fec8, each sent only once the app has enabled it, and keeps what it received, so a run can show it.
 */
public class LedDisplay {
    static final UUID FFE0 = uuid("ffe0"), FFE6 = uuid("ffe6"), FFE7 = uuid("ffe7");
    static final UUID FEC0 = uuid("fec0"), FEC7 = uuid("fec7"), FEC8 = uuid("fec8");
    static final UUID CLIENT_CONFIG = uuid("2902");

    static final List<LedDisplay> ALL = new ArrayList<>();

    public final String name, address;
    public final int width, height, rssi;
    /** While true the display shows up in scans and accepts connections. */
    public boolean onAir = true;
    /** Brightness level 1..4, reported as BL= once the app enables ffe7. */
    public int level = 3;
    /** The next whole frame is answered with 145 and not kept. */
    public boolean failNext;
    /**
     * The packet with this index in a frame (0 = its header) is lost on the air each time it is
     * written: neither read nor acknowledged. -1: none.
     */
    public int lose = -1;
    /** The last SW:ON / SW:OFF, null before any. */
    public Boolean switchOn;
    /** The last LM= mode, 0 before any. */
    public int lightMode;
    /** Each single command byte received on ffe6. */
    public final List<Integer> commands = new ArrayList<>();
    /** Each frame read from fec7. */
    public final List<Frame> frames = new ArrayList<>();

    LedGatt link;
    /** The characteristics the app has enabled on this link (client configuration written). */
    final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
    private int descriptorWrites;
    private byte[] frame;
    private int filled, packets;
    private boolean broken;

    /** A frame read from fec7: its numbers and its dot bytes. */
    public static final class Frame {
        public final int total, current;
        public final byte[] dots;

        Frame(int total, int current, byte[] dots) {
            this.total = total;
            this.current = current;
            this.dots = dots;
        }
    }

    LedDisplay(String name, String address, int width, int height, int rssi) {
        this.name = name;
        this.address = address;
        this.width = width;
        this.height = height;
        this.rssi = rssi;
    }

    /** Enables the Bluetooth adapter and puts both displays, fresh, on the air. */
    public static void putOnAir(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        Shadows.shadowOf(manager.getAdapter()).setEnabled(true);
        ALL.clear();
        ALL.add(new LedDisplay("HENGBGL0001", "12:34:56:00:00:01", 56, 12, -52));
        ALL.add(new LedDisplay("HENHPRD0002", "12:34:56:00:00:02", 60, 9, -60));
        for (LedDisplay display : ALL) {
            display.device();
        }
    }

    public static LedDisplay globe() {
        return ALL.get(0);
    }

    public static LedDisplay record() {
        return ALL.get(1);
    }

    /** Whether the app holds an open GATT connection to this display. */
    public boolean isConnected() {
        return link != null;
    }

    /** The adapter's device for this display, named, with its connections routed here. */
    BluetoothDevice device() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadows.shadowOf(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(gatt -> ((LedGatt) Shadow.extract(gatt)).open(this, gatt));
        return device;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    synchronized void opened(LedGatt gatt) {
        link = gatt;
        frame = null;
        broken = false;
        notifying.clear();
    }

    /** The app wrote a characteristic's client configuration: enabled, ffe7 reports the level. */
    synchronized void configured(LedGatt gatt, UUID uuid, byte[] value) {
        if (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            notifying.add(uuid);
            if (uuid.equals(FFE7)) {
                gatt.send(FFE7, new byte[] {'B', 'L', '=', (byte) level});
            }
        } else {
            notifying.remove(uuid);
        }
        descriptorWrites++;
        notifyAll();
    }

    /**
     * Waits at most 5 s, running the main looper meanwhile, until the app (on the service's own
     * thread, then in its callback) has enabled both ffe7 and fec8 on this link.
     */
    public void awaitNotifications() {
        long end = System.currentTimeMillis() + 5000;
        int seen = -1;
        boolean both = false;
        while (!both) {
            synchronized (this) {
                both = notifying.contains(FFE7) && notifying.contains(FEC8);
                long left = end - System.currentTimeMillis();
                if (!both && left <= 0) {
                    throw new IllegalStateException(name + ": ffe7 and fec8 not enabled");
                }
                if (!both && descriptorWrites == seen) {
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                seen = descriptorWrites;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether this write is lost on the air: packet lose of a frame on fec7. */
    synchronized boolean lost(UUID uuid, byte[] value) {
        return uuid.equals(FEC7) && lose == (header(value) ? 0 : packets);
    }

    private static boolean header(byte[] p) {
        return p.length >= 6 && p[0] == 'L' && p[1] == 'K' && p[2] == 'B';
    }

    synchronized void received(LedGatt gatt, UUID uuid, byte[] value) {
        if (uuid.equals(FEC7)) {
            packet(gatt, value);
            return;
        }
        String text = new String(value, StandardCharsets.US_ASCII);
        if (value.length == 1) {
            commands.add(value[0] & 0xff);
        } else if (text.equals("SIZE?")) {
            byte[] size = Arrays.copyOf("SIZE=".getBytes(StandardCharsets.US_ASCII), 7);
            size[5] = (byte) width;
            size[6] = (byte) height;
            gatt.send(FFE7, size);
        } else if (text.equals("SW:ON") || text.equals("SW:OFF")) {
            switchOn = text.equals("SW:ON");
        } else if (text.startsWith("LM=")) {
            lightMode = Integer.parseInt(text.substring(3));
        }
    }

    /** Adds a packet to the frame it belongs to: a header packet "LKB" starts a frame. */
    private void packet(LedGatt gatt, byte[] p) {
        if (header(p)) {
            frame = new byte[u16(p, 4)];
            filled = 0;
            packets = 0;
            broken = false;
        } else if (frame == null) {
            if (!broken) {
                broken = true;
                reply(gatt, null, 145);
            }
            return;
        }
        if (filled + p.length > frame.length) {
            reply(gatt, frame, 145);
            frame = null;
            broken = true;
            return;
        }
        System.arraycopy(p, 0, frame, filled, p.length);
        filled += p.length;
        packets++;
        if (filled == frame.length) {
            read(gatt, frame);
            frame = null;
        }
    }

    /** Text length at 75-76, then the text slot, the data length and the dot bytes. */
    private void read(LedGatt gatt, byte[] f) {
        int text = f.length >= 79 ? u16(f, 75) : f.length;
        boolean readable = text + 79 <= f.length && text + 79 + u16(f, text + 77) == f.length;
        if (failNext || !readable) {
            failNext = false;
            reply(gatt, f, 145);
            return;
        }
        int total = u16(f, 49), current = u16(f, 51);
        frames.add(new Frame(total, current, Arrays.copyOfRange(f, text + 79, f.length)));
        if (current == total) {
            reply(gatt, f, 241);
        }
    }

    /** An "LKT" frame with the command at 48 and the frame's total and current, in 20-byte notifications. */
    private void reply(LedGatt gatt, byte[] f, int command) {
        byte[] r = new byte[53];
        r[0] = 'L';
        r[1] = 'K';
        r[2] = 'T';
        r[5] = (byte) r.length;
        r[48] = (byte) command;
        if (f != null && f.length >= 53) {
            System.arraycopy(f, 49, r, 49, 4);
        }
        for (int i = 0; i < r.length; i += 20) {
            gatt.send(FEC8, Arrays.copyOfRange(r, i, Math.min(i + 20, r.length)));
        }
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) << 8 | b[at + 1] & 0xff;
    }

    private static UUID uuid(String id) {
        return UUID.fromString("0000" + id + "-0000-1000-8000-00805f9b34fb");
    }
}

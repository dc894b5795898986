/*
 * Runs the send path end to end against the record display. setUp boots the host service, hands it
 * to BleManager, wires its Bluetooth manager and adapter, and connects. Recorder is the screen: it
 * is both the Context and the LedSendCallback, because sendMessages casts the callback to Context
 * for the presenter. Posted work runs only when idle() drains the main looper, so each test idles
 * after sending before it checks results, packets or progress.
 */
package com.zenvevia.bigball.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import callback.LedSendCallback;
import encoder.LedEncoder;
import host.AndroidHost;
import host.display.LedDisplay;
import manager.BleManager;
import sender.MessageSender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 14: BluetoothLeService, MessageSender and BleManager sending to the record display (60 x 9). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendEngineTest {
    private BluetoothLeService service;
    private final Recorder screen = new Recorder();

    /** A screen that sends: records the progress calls and the results. */
    static final class Recorder extends ContextWrapper implements LedSendCallback {
        final List<int[]> progress = new ArrayList<>();
        final List<Boolean> results = new ArrayList<>();

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onProgress(int done, int total, int group, int groups) {
            // Each progress row is {done, total, group, groups}.
            progress.add(new int[]{done, total, group, groups});
        }

        @Override
        public void onFinish(boolean ok) {
            results.add(ok);
        }
    }

    @Before
    public void setUp() throws Exception {
        service = AndroidHost.boot();
        BleManager.getInstance().service = service;
        // The manager and adapter are set by hand so that connect() can resolve the display's
        // address through getRemoteDevice.
        service.bluetoothManager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
        service.bluetoothAdapter = service.bluetoothManager.getAdapter();
        connect(LedDisplay.record());
    }

    private void connect(LedDisplay display) {
        service.bluetoothDevice = service.bluetoothAdapter.getRemoteDevice(display.address);
        service.connect();
        idle();
        assertTrue(BluetoothLeService.isConnected);
        display.awaitNotifications();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a big-endian 16-bit field: the bytes 0x01 and 0x2C at at give 300.
     */
    private static int u16(byte[] b, int at) {
        return (b[at] & 0xff) << 8 | b[at + 1] & 0xff;
    }

    private MessageSender send(String... texts) {
        MessageSender sender = new MessageSender(screen);
        // Type 0, size 9 rows and speed 2; that speed is read back below from the 16-bit field at
        // offset 49.
        sender.sendMessages(screen, new ArrayList<>(Arrays.asList(texts)), 0, 9, 2);
        return sender;
    }

    @Test
    public void sendsEachTextAsAFrameInTwentyBytePackets() throws Exception {
        LedDisplay display = LedDisplay.record();
        // 72 dot bytes + 79: "A" leaves a payload of 140 after the header (7 x 20), "HI" 141.
        MessageSender sender = send("A", "HI");
        idle();
        assertEquals(Arrays.asList(true), screen.results);
        assertEquals(2, display.frames.size());
        LedEncoder encoder = new LedEncoder(screen);
        String[] texts = {"A", "HI"};
        int[] counts = {8, 9};
        for (int i = 0; i < 2; i++) {
            byte[][] group = sender.packetGroups.get(i);
            assertEquals(counts[i], group.length);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            for (int p = 0; p < group.length; p++) {
                // For "A" every packet after the 12-byte first is 20 bytes (12 + 7 × 20 = 152).
                // For "HI" a 1-byte last packet carries the one extra byte (12 + 7 × 20 + 1 =
                // 153).
                assertEquals(p == 0 ? 12 : p < counts[i] - 1 || i == 0 ? 20 : 1, group[p].length);
                frame.write(group[p]);
            }
            byte[] f = frame.toByteArray();
            // The frame starts with "LKB", and its own length sits at offset 4. The frame number
            // is 1-based at 51 and the text length is at 75. The dot byte count sits at 77 plus
            // the text length (78 for "A"), and the dots end the frame.
            assertEquals("LKB", new String(f, 0, 3, "US-ASCII"));
            assertEquals(f.length, u16(f, 4));
            assertEquals(2, u16(f, 49));
            assertEquals(i + 1, u16(f, 51));
            assertEquals(texts[i].length(), u16(f, 75));
            // The expected dots come from an encoder set up for 9 rows and a width of 60, the
            // record display's size.
            encoder.setup(9, 0, 9, 60);
            byte[][] dots = encoder.encode(1, texts[i]);
            ByteArrayOutputStream expected = new ByteArrayOutputStream();
            for (byte[] column : dots) {
                expected.write(column);
            }
            assertEquals(expected.size(), u16(f, texts[i].length() + 77));
            assertArrayEquals(expected.toByteArray(), Arrays.copyOfRange(f, f.length - expected.size(), f.length));
            // The dots the display decoded equal those sent, so each frame arrived whole across
            // its packets.
            assertArrayEquals(expected.toByteArray(), display.frames.get(i).dots);
        }
        int[] last = screen.progress.get(screen.progress.size() - 1);
        // The last progress call reports 17 of 17 packets (8 + 9) in group 1 of 2.
        assertArrayEquals(new int[]{17, 17, 1, 2}, last);
        for (int k = 0; k < screen.progress.size(); k++) {
            assertEquals(k + 1, screen.progress.get(k)[0]);
            // There is one progress call per packet, counted across both groups, and the group
            // index changes from 0 to 1 after the 8 packets of "A".
            assertEquals(k < 8 ? 0 : 1, screen.progress.get(k)[2]);
        }
    }

    @Test
    public void aTextWithoutDotsAddsNoPackets() {
        MessageSender sender = send("A", "");
        idle();
        // The empty text gives a null group. The total counts only the first frame's packets, and
        // the display receives one frame.
        assertEquals(null, sender.packetGroups.get(1));
        assertEquals(sender.packetGroups.get(0).length, sender.totalPackets);
        assertEquals(1, LedDisplay.record().frames.size());
    }

    @Test
    public void failuresEndTheSendOnce() {
        // failNext makes the display fail the next send, and the result is reported once, as
        // false.
        LedDisplay.record().failNext = true;
        send("A");
        idle();
        assertEquals(Arrays.asList(false), screen.results);

        // Packet 3 of the frame is lost each time it is sent: 5 retries, then the send fails.
        LedDisplay.record().lose = 3;
        send("A");
        idle();
        assertEquals(3, service.packetIndex);
        // Idling until 1 ms short of the final timeout shows five re-sends and still no result.
        // The extra millisecond below lets PacketTimeoutTask find retryCount at 5 and report
        // false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5 * BleManager.PACKET_TIMEOUT_MS + 2999));
        assertEquals(5, service.retryCount);
        assertEquals(1, screen.results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(false, false), screen.results);

        // With no service bound, sendMessages reports false at once, with no idling needed.
        BleManager.getInstance().service = null;
        send("A");
        assertEquals(Arrays.asList(false, false, false), screen.results);
    }

    @Test
    public void brightnessLevelIsStoredAsPercent() {
        // Levels 1 to 4 are stored as 0, 33, 66 and 100. Each level needs a fresh connection,
        // since the test reads the stored value after each connect.
        int[] percent = {0, 33, 66, 100};
        for (int level = 1; level <= 4; level++) {
            service.releaseConnection();
            idle();
            LedDisplay.record().level = level;
            connect(LedDisplay.record());
            // The default of -1 makes a missing value fail the check.
            assertEquals(percent[level - 1], service.getSharedPreferences("SharedPreferencesHelperData", 0)
                    .getInt("setting_brightnes", -1));
        }
    }
}

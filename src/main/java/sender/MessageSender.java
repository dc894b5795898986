package sender;

import android.content.Context;

import callback.LedSendCallback;

import com.zenvevia.bigball.ble.BluetoothLeService;
import com.zenvevia.bigball.bean.DataBeen;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import manager.BleManager;

/**
 * Sends texts to the display: it asks the display for its size, and the service, on the answer,
 * encodes the texts into frames (packetGroups) and writes them, reporting to callback. Also
 * writes single command bytes.
 */
public class MessageSender {
    public LedSendCallback callback;
    public final SendListener sendListener = new SendListener(this);
    public final ArrayList<byte[][]> packetGroups = new ArrayList<>();
    public int groupIndex;
    public int sentPackets;
    public int totalPackets;
    public int deviceWidth;
    public int heightSize;
    /** Whether a display answering 7 x 5 is sent to. */
    public boolean allowDefaultSize;

    public MessageSender(LedSendCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends each text as one frame with the given special type (a string resource id), font size
     * in rows and speed. With no service bound it finishes at once with false.
     */
    public void sendMessages(LedSendCallback callback, ArrayList<String> texts, int specialTypeResId, int size, int speed) {
        this.callback = callback;
        BluetoothLeService service = BleManager.getInstance().service;
        if (service == null) {
            callback.onFinish(false);
            return;
        }
        ArrayList<DataBeen> dataList = new ArrayList<>();
        for (String text : texts) {
            DataBeen been = new DataBeen();
            been.setFontData(text);
            been.setSize(size);
            been.setSpeed(speed);
            been.setSpecial_type1(specialTypeResId);
            been.setLanguage(1);
            dataList.add(been);
        }
        service.presenter = new BrandPresenter(this, (Context) callback, dataList);
        service.sendToModule("SIZE?");
    }

    /** Writes a command byte (brand, effect or colour) to the display. */
    public static void send(byte[] command) {
        BluetoothLeService service = BleManager.getInstance().service;
        if (service != null) {
            service.sendToModule(new String(command, StandardCharsets.US_ASCII));
        }
    }

    /** The service's way back to the sender of the packets it writes. */
    public static final class SendListener implements SendCallback {
        public final MessageSender sender;

        public SendListener(MessageSender sender) {
            this.sender = sender;
        }
    }
}

/*
 * Runs one Bluetooth LE GATT link to an LED display module as an Android bound service. It
 * connects, reconnects when the link drops while the `connected` flag is set, and discovers three
 * services and their write and notify characteristics. It then enables notifications on ffe7 and
 * fec8, one descriptor write after another. A SIZE= notification on ffe7 encodes the presenter's
 * text list into packet groups and starts the first group through BleManager. After that, each
 * successful fec7 write callback advances packetIndex, reports progress and sends the next row or
 * group, and LKT replies on fec8 are reassembled to report the result. Writes need the order
 * connect, then onConnectionStateChange, then discoverServices, then onServicesDiscovered, because
 * only that last step sets the characteristics and isConnected.
 */
package com.zenvevia.bigball.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.zenvevia.bigball.bean.DataBeen;
import com.zenvevia.henessytools2.R;

import encoder.LedEncoder;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import manager.BleManager;
import prefs.PrefsUtils;
import sender.BrandPresenter;
import sender.MessageSender;
import sender.MessageSender.SendListener;
import sender.SendCallback;
import task.PacketTimeoutTask;
import utils.BlePermissionUtil;
import utils.CommonUtil;

/**
 * Same-process clients reach this service through LocalBinder. All GATT callbacks share its public
 * fields with BleManager and the sender objects, so these fields are mutable state spread across
 * several classes.
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {
    /**
     * Static so other classes can read the link state without a service reference. It turns true
     * only in onServicesDiscovered and false on a managed disconnect, releaseConnection or
     * handleDisconnect. sendToModule and sendPacket refuse to write while it is false.
     */
    public static boolean isConnected = false;
    /**
     * Every one of the four actions goes out through sendDeviceBroadcast with the device name and
     * address as extras under INTENT_EXTRA_DEVICE_NAME and INTENT_EXTRA_DEVICE_Adress.
     */
    public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";// 连接成功的Action
    public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";// 连接断开
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"; // 发现服务
    public final static String ACTION_GATT_CONNECTING = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";// 正在連接
    public static final String INTENT_EXTRA_DEVICE_NAME = "deviceName";
    public static final String INTENT_EXTRA_DEVICE_Adress = "deviceAdress";
    /**
     * Marks that the link should be kept. connect() sets it after obtaining a gatt, and
     * releaseConnection clears it, which decides whether a dropped link triggers connect() again.
     * The code only assigns TRUE or FALSE, so unboxing it in if tests does not meet null here.
     */
    public Boolean connected = false;
    /**
     * 设备名称 地址
     */
    public String deviceName = "", deviceAddress = "";
    /**
     * 蓝牙管理对象
     */
    public BluetoothManager bluetoothManager;
    /**
     * 蓝牙适配器
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * 蓝牙gatt通道
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * 蓝牙设备
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Characteristics of the ffe0 service. ffe6 receives sendToModule writes, and ffe7 delivers
     * the SIZE= and BL= text replies. Both are filled in onServicesDiscovered.
     */
    public BluetoothGattCharacteristic writeCharacteristic, notifyCharacteristic;
    // 有包特征
    public BluetoothGattCharacteristic packetWriteCharacteristic, packetNotifyCharacteristic;
    // OTA升级特征
    public BluetoothGattCharacteristic otaWriteCharacteristic, otaNotifyCharacteristic;
    /**
     * The packet group currently being written, one row per GATT write. onCharacteristicWrite
     * compares packetIndex with its length to detect the end of the group.
     */
    public byte[][] packets = null;
    /**
     * onCharacteristicWrite advances only while this is 1. This file resets it to 0 at the end of
     * a group and on each sendPacket failure branch.
     */
    public int sendState = 0;// 发送状态：0 空闲；1正在发送
    /**
     * -1 means idle. A reply with command 145 sets it to -5, so the next increment gives -4, and
     * sendPacket ignores negative indices.
     */
    public int packetIndex = -1;   //当前发包索引值
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the service. That
     * thread is the main thread for an Android service, so timeoutTask and disconnectTimeout run
     * there.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler();

    /**
     * Zeroed before each packet's timeout is posted and set to 5 by a 145 reply.
     */
    public int retryCount = 0;
    /**
     * Posted with BleManager.PACKET_TIMEOUT_MS before each row after the first and removed as soon
     * as the write callback for that row arrives.
     */
    public PacketTimeoutTask timeoutTask;                              // 发送超时任务对象

    /**
     * Sized from the length in an LKT header. It keeps its contents until the next header replaces
     * it.
     */
    public byte[] receiveBuffer = null;                      // 存储接收到的数据
    /**
     * Number of fec8 notifications copied into receiveBuffer since the last header. Each one lands
     * at offset receivedPackets * 20.
     */
    public int receivedPackets = 0;                          // 已接收的数据包数量

    // 发送进度监听器
    public SendCallback sendCallback;
    /**
     * Supplies the sender, context and dataList used when a SIZE= reply arrives, so it must be set
     * before the module can send that reply.
     */
    public BrandPresenter presenter;

    // GATT 回调
    public final BluetoothGattCallback gattCallback =
            new BluetoothGattCallback() { // 当连接状态改变时回调（连接/断开）
                // The three cached module preferences are blanked on every state change,
                // connecting included, so they are rebuilt on each fresh link.
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                    Log.i("BLE", "onConnectionStateChange() status:" + status + "  newState:" + newState);
                    PrefsUtils.putString(BluetoothLeService.this, "moduleType", "");
                    PrefsUtils.putString(BluetoothLeService.this, "AorB", "");
                    PrefsUtils.putString(BluetoothLeService.this, "firmwareVersion", "");
                    // A pending disconnectTimeout is cancelled so it cannot start a second connect
                    // over a live link. isConnected stays false until discovery finishes in
                    // onServicesDiscovered.
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // 移除断开超时任务
                        handler.removeCallbacks(disconnectTimeout);
                        // 发现服务
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_CONNECTING) {//"状态改变-连接中...",
                        // Only the broadcast is sent here; no field changes while connecting.
                        broadcastGattAction(gatt, ACTION_GATT_CONNECTING);
                    } // 蓝牙连接断开状态("连接断开")
                    else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // refresh is looked up by reflection to clear the GATT cache. If the
                        // method is absent or fails, the exception is caught and printed and
                        // teardown continues.
                        if (bluetoothGatt == null) {
                            Log.e("BLE", "refresh error: gatt null");
                        } else {
                            // 通过反射刷新 GATT 缓存
                            try {
                                Method localMethod = bluetoothGatt.getClass().getMethod("refresh");
                                if (localMethod != null) {
                                    localMethod.invoke(bluetoothGatt);
                                }
                            } catch (Exception localException) {
                                localException.printStackTrace();
                            }
                        }
                        // Closes the callback's gatt when it belongs to the same address as the
                        // stored one, otherwise the stored gatt. The comparison is by address, not
                        // by object identity.
                        if (bluetoothGatt != null) {
                            // 关闭目标设备的gatt
                            if (gatt != null && bluetoothGatt.getDevice().getAddress().equals(gatt.getDevice().getAddress())) {
                                gatt.close();
                            } else {
                                bluetoothGatt.close();
                            }
                        }
                        // connected is still true only when the drop was not requested.
                        // releaseConnection clears it before calling disconnect, so a
                        // user-initiated disconnect does not land in this reconnect branch.
                        if (connected) {
                            // The link dropped: writes stop and the screens show it until the
                            // reconnect discovers the services again.
                            isConnected = false;
                            broadcastGattAction(gatt, ACTION_GATT_DISCONNECTED);
                            // 重新连接
                            connect();
                        }
                    }
                }

                // 发现新服务时回调
                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    // On a non-success status nothing is stored, isConnected stays false and no
                    // broadcast or vibration happens.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Keeps the gatt that actually delivered the discovery, which may replace
                        // the one stored by connect().
                        bluetoothGatt = gatt;
                        // Name and address are persisted only when an address is known, so an
                        // empty address leaves the saved MyAddress and mDeviceName untouched.
                        if (!deviceAddress.equals("")) {
                            PrefsUtils.putString(BluetoothLeService.this, "MyAddress", deviceAddress);
                            PrefsUtils.putString(BluetoothLeService.this, "mDeviceName", deviceName);
                        }
                        // Services and characteristics are matched by comparing UUID strings.
                        // UUID.toString() produces lowercase text, which these lowercase literals
                        // match. A characteristic that is not found keeps whatever value its field
                        // already held; only releaseConnection clears the two packet fields.
                        List<BluetoothGattService> gattServices = gatt.getServices();
                        for (int i = 0; i < gattServices.size(); i++) {
                            if (gattServices.get(i).getUuid().toString().trim().equals("0000ffe0-0000-1000-8000-00805f9b34fb")) {
                                BluetoothGattService bluetoothGattService = gattServices.get(i);
                                if (bluetoothGattService != null) {
                                    List<BluetoothGattCharacteristic> bluetoothGattCharacteristicList = bluetoothGattService.getCharacteristics();
                                    if (bluetoothGattCharacteristicList.size() > 0) {
                                        for (int j = 0; j < bluetoothGattCharacteristicList.size(); j++) {
                                            if (bluetoothGattCharacteristicList.get(j).getUuid().toString().trim()
                                                    .equals("0000ffe6-0000-1000-8000-00805f9b34fb")) {
                                                writeCharacteristic = bluetoothGattCharacteristicList.get(j);
                                            } else if (bluetoothGattCharacteristicList.get(j).getUuid().toString().trim()
                                                    .equals("0000ffe7-0000-1000-8000-00805f9b34fb")) {
                                                notifyCharacteristic = bluetoothGattCharacteristicList.get(j);
                                            }
                                        }
                                    }
                                }
                                // OTA升级
                            } else if (gattServices.get(i).getUuid().toString().trim().equals("f000ffc0-0451-4000-b000-000000000000")){
                                // OTA service: the ffc1 and ffc2 characteristics are stored here,
                                // and both are excluded from the notification and write-callback
                                // handling below.
                                BluetoothGattService bluetoothGattService = gattServices.get(i);
                                if (bluetoothGattService != null) {
                                    List<BluetoothGattCharacteristic> bluetoothGattCharacteristicList = bluetoothGattService.getCharacteristics();
                                    if (bluetoothGattCharacteristicList.size() > 0) {
                                        for (int j = 0; j < bluetoothGattCharacteristicList.size(); j++) {
                                            if (bluetoothGattCharacteristicList.get(j).getUuid().toString().trim().equals(
                                                    "f000ffc1-0451-4000-b000-000000000000")) {
                                                otaWriteCharacteristic = bluetoothGattCharacteristicList.get(j);
                                            } else if (bluetoothGattCharacteristicList.get(j).getUuid().toString().trim()
                                                    .equals("f000ffc2-0451-4000-b000-000000000000")) {
                                                otaNotifyCharacteristic = bluetoothGattCharacteristicList.get(j);
                                            }
                                        }
                                    }
                                }
                                // 有包
                            } else if (gattServices.get(i).getUuid().toString().trim().equals("0000fec0-0000-1000-8000-00805f9b34fb")){
                                // Packet service: fec7 takes the LED frame rows through
                                // sendPacket, and fec8 returns the LKT replies reassembled in
                                // onCharacteristicChanged.
                                BluetoothGattService bluetoothGattService = gattServices.get(i);
                                if (bluetoothGattService != null) {
                                    List<BluetoothGattCharacteristic> bluetoothGattCharacteristicList = bluetoothGattService.getCharacteristics();
                                    if (bluetoothGattCharacteristicList.size() > 0) {
                                        for (int j = 0; j < bluetoothGattCharacteristicList.size(); j++) {
                                            if (bluetoothGattCharacteristicList.get(j).getUuid().toString().trim().equals(
                                                    "0000fec7-0000-1000-8000-00805f9b34fb")) {
                                                packetWriteCharacteristic = bluetoothGattCharacteristicList.get(j);
                                            } else if (bluetoothGattCharacteristicList.get(j).getUuid().toString().trim()
                                                    .equals("0000fec8-0000-1000-8000-00805f9b34fb")) {
                                                packetNotifyCharacteristic = bluetoothGattCharacteristicList.get(j);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // 在子线程中使能特征通知
                        // ffe7 gets notifications enabled here, on a separate thread; fec8 follows
                        // in onDescriptorWrite, since GATT takes one descriptor write at a time.
                        // isConnected is set without waiting for the descriptor writes.
                        new Thread(() -> enableNotification(gatt, notifyCharacteristic, 1)).start();
                        // Set before the descriptor writes finish, so sendToModule can write while
                        // notifications are still being enabled.
                        isConnected = true;
                        // 广播连接成功
                        broadcastGattAction(gatt, ACTION_GATT_CONNECTED);
                        // 广播发现服务
                        broadcastGattAction(gatt, ACTION_GATT_SERVICES_DISCOVERED);
                        // In a vibration pattern the first entry is a delay and the following
                        // entries alternate on and off durations in milliseconds. A repeat index
                        // of -1 plays the pattern once.
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        long[] pattern = {500, 200, 500, 1};
                        vibrator.vibrate(pattern, -1);
                    }
                }

                // ffe7 enabled: enable fec8, which carries the display's LKT replies
                @Override
                public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                    // Compared by reference with the stored ffe7 characteristic and run regardless
                    // of the write status. When fec8's own descriptor write completes, this test
                    // is false, so the chain stops after two writes. Without a packet service,
                    // only ffe7 gets enabled.
                    if (descriptor.getCharacteristic() == notifyCharacteristic && packetNotifyCharacteristic != null) {
                        enableNotification(gatt, packetNotifyCharacteristic, 1);
                    }
                }

                // 特征值读
                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                }

                // 特征值改变(在蓝牙数据传输时，不断调用)
                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    // Notifications from the two OTA characteristics are not handled in this
                    // callback.
                    String characteristicUUID = characteristic.getUuid().toString();
                    if (!characteristicUUID.equals("f000ffc1-0451-4000-b000-000000000000") && !characteristicUUID.equals("f000ffc2-0451-4000-b000-000000000000")) {
                        if (characteristic.getUuid().toString().equals("0000ffe7-0000-1000-8000-00805f9b34fb")) {
                            byte[] recData = characteristic.getValue();
                            // Decoded with the platform charset and used only for the contains
                            // tests. The numeric fields are read from recData.
                            String receivedData = new String(recData);
                            if (receivedData.contains("SIZE=")) {
                                // At least 7 bytes are needed to read bytes 5 and 6. They are read
                                // unsigned, so 0xC8 gives 200, not -56.
                                if (recData.length >= 7) {
                                    int deviceWidth = recData[5] & 0xff;
                                    int heightSize = recData[6] & 0xff;
                                    // Width and height are written into the sender first, because
                                    // encoder.setup and the defaults test below read them from
                                    // there.
                                    MessageSender sender = presenter.sender;
                                    Context context = presenter.context;
                                    List<DataBeen> dataList = presenter.dataList;
                                    sender.deviceWidth = deviceWidth;
                                    sender.heightSize = heightSize;
                                    CommonUtil.logInfo("BrandPresenter() ==> mDeviceWidth:" + sender.deviceWidth
                                            + "   mHeightSize:" + sender.heightSize);
                                    int width = sender.deviceWidth;
                                    // The build runs only when both dimensions are positive. A
                                    // SIZE= reply with a zero width or height stores the values
                                    // and sends nothing.
                                    if (width > 0) {
                                        int height = sender.heightSize;
                                        // 宽7或高5的屏幕仅在 allowDefaultSize 时发送
                                        if (height > 0 && (width != 7 && height != 5 || sender.allowDefaultSize)) {
                                            // With an empty list, packetGroups is not cleared, so
                                            // the start step below uses whatever group 0 was left
                                            // from an earlier build.
                                            if (!dataList.isEmpty()) {
                                                // Progress counters restart, so onProgress for this
                                                // pass counts from zero against the new
                                                // totalPackets.
                                                sender.packetGroups.clear();
                                                sender.sentPackets = 0;
                                                sender.totalPackets = 0;
                                                // One encoder is reused for every item. fontMode and
                                                // setup are reassigned on each pass so no item
                                                // inherits the previous one's settings.
                                                LedEncoder encoder = new LedEncoder(context);
                                                // nextInt(1000) yields 0..999, so the upper two id
                                                // bytes (16, 17) are always zero. One id is drawn
                                                // per SIZE reply and shared by every group built in
                                                // this pass.
                                                int randomId = new Random().nextInt(1000);
                                                // index is incremented in the middle of the body,
                                                // before the frame is built. The frame-number code
                                                // below depends on that position.
                                                int index = 0;
                                                while (index < dataList.size()) {
                                                    DataBeen been = dataList.get(index);
                                                    // Size 12 selects font mode 2; every other size uses
                                                    // mode 0.
                                                    if (been.getSize() == 12) {
                                                        encoder.fontMode = 2;
                                                    } else {
                                                        encoder.fontMode = 0;
                                                    }
                                                    encoder.setup(been.getSize(), been.getEffect(), sender.heightSize, sender.deviceWidth);
                                                    // language2 is encoded as 2, language3 as 3 and any
                                                    // other language as 1.
                                                    byte[][] fontBytes = encoder.encode(been.getLanguage() == R.string.language2 ? 2
                                                            : been.getLanguage() == R.string.language3 ? 3 : 1,
                                                            been.getFontData());
                                                    int specialType1 = been.getSpecial_type1();
                                                    int specialType2 = been.getSpecial_type2();
                                                    // Maps the two special-type choices to byte codes.
                                                    // An unrecognised first type falls back to 2 and an
                                                    // unrecognised second type to 1.
                                                    byte[] specialBytes = new byte[2];
                                                    if (specialType1 == R.string.special_type11) {
                                                        specialBytes[0] = 1;
                                                    } else if (specialType1 == R.string.special_type13) {
                                                        specialBytes[0] = 3;
                                                    } else if (specialType1 == R.string.special_type12) {
                                                        specialBytes[0] = 2;
                                                    } else if (specialType1 == R.string.special_type14) {
                                                        specialBytes[0] = 6;
                                                    } else if (specialType1 == R.string.special_type15) {
                                                        specialBytes[0] = 4;
                                                    } else if (specialType1 == R.string.special_type16) {
                                                        specialBytes[0] = 5;
                                                    } else {
                                                        specialBytes[0] = 2;
                                                    }
                                                    if (specialType2 == R.string.special_type20) {
                                                        specialBytes[1] = 0;
                                                    } else if (specialType2 == R.string.special_type21) {
                                                        specialBytes[1] = 1;
                                                    } else if (specialType2 == R.string.special_type31) {
                                                        specialBytes[1] = 2;
                                                    } else if (specialType2 == R.string.special_type32) {
                                                        specialBytes[1] = 3;
                                                    } else if (specialType2 == R.string.special_type22) {
                                                        specialBytes[1] = 4;
                                                    } else if (specialType2 == R.string.special_type23) {
                                                        specialBytes[1] = 5;
                                                    } else if (specialType2 == R.string.special_type24) {
                                                        specialBytes[1] = 6;
                                                    } else {
                                                        specialBytes[1] = 1;
                                                    }
                                                    // Speed 2 becomes 3, speed 3 becomes 2 and speed 4
                                                    // becomes 1. Any other speed, such as 1 or 5,
                                                    // becomes 8.
                                                    int speed = been.getSpeed();
                                                    int speedValue;
                                                    if (speed == 2) {
                                                        speedValue = 3;
                                                    } else if (speed == 3) {
                                                        speedValue = 2;
                                                    } else if (speed == 4) {
                                                        speedValue = 1;
                                                    } else {
                                                        speedValue = 8;
                                                    }
                                                    String fontData = been.getFontData();
                                                    int interval = been.getInterval();
                                                    // The whole list size feeds the total frame number
                                                    // written at bytes 49 and 50.
                                                    int count = dataList.size();
                                                    index++;
                                                    byte[][] packetGroup;
                                                    // A group is built only for a non-empty glyph
                                                    // matrix; otherwise null is stored. dataLength
                                                    // assumes every row is as long as row 0: 16 rows of
                                                    // 4 bytes give 64.
                                                    if (fontBytes != null && fontBytes.length > 0 && fontBytes[0].length > 0) {
                                                        int dataLength = fontBytes.length * fontBytes[0].length;
                                                        int textLength = fontData.length();
                                                        // 79 is the fixed part of the frame, bytes 0 to 78.
                                                        // For example, 64 glyph bytes plus 5 text characters
                                                        // give 148.
                                                        int totalLength = dataLength + textLength + 79;
                                                        byte[] frame = new byte[totalLength];
                                                        // 包头 "LKB"，第4、5字节为总长度
                                                        byte[] header = {76, 75, 66, 0, 0, 0, 0, 0, 0, 0, 0, 85};
                                                        // Big-endian 16-bit length: 148 gives header[4] =
                                                        // 0x00 and header[5] = 0x94.
                                                        header[4] = (byte) (totalLength >> 8 & 0xff);
                                                        header[5] = (byte) (totalLength & 0xff);
                                                        System.arraycopy(header, 0, frame, 0, 12);
                                                        frame[12] = -1;
                                                        frame[13] = -63;
                                                        frame[14] = 1;
                                                        frame[15] = 0;
                                                        frame[16] = (byte) (randomId >> 24 & 0xff);
                                                        frame[17] = (byte) (randomId >> 16 & 0xff);
                                                        frame[18] = (byte) (randomId >> 8 & 0xff);
                                                        frame[19] = (byte) (randomId & 0xff);
                                                        for (int k = 20; k <= 45; k++) {
                                                            frame[k] = 0;
                                                        }
                                                        frame[46] = -1;
                                                        frame[47] = -1;
                                                        frame[48] = 1;
                                                        // Bytes 49 to 52 carry the total and current frame
                                                        // numbers. The fec8 reply handler reads a total and
                                                        // a current value back from the same offsets.
                                                        int total = CommonUtil.frameNumber(count, true);
                                                        frame[49] = (byte) (total >> 8 & 0xff);
                                                        frame[50] = (byte) (total & 0xff);
                                                        // index was already incremented above, so the value
                                                        // handed to CommonUtil.frameNumber is 1-based here.
                                                        int number = CommonUtil.frameNumber(index, false);
                                                        frame[51] = (byte) (number >> 8 & 0xff);
                                                        frame[52] = (byte) (number & 0xff);
                                                        frame[53] = 0;
                                                        frame[54] = 1;
                                                        frame[55] = 0;
                                                        frame[56] = 1;
                                                        // 文本字节数：超过 0xff 的字符计 2 字节
                                                        int textByteCount = 0;
                                                        if (fontData.length() != 0) {
                                                            char[] chars = fontData.toCharArray();
                                                            for (int k = 0; k < chars.length; k++) {
                                                                textByteCount += chars[k] > '\u00ff' ? 2 : 1;
                                                            }
                                                        }
                                                        // With 4 text bytes and 64 glyph bytes,
                                                        // contentLength = 4 + 64 + 20 = 88, stored
                                                        // big-endian at bytes 57 and 58.
                                                        int contentLength = textByteCount + dataLength + 20;
                                                        frame[57] = (byte) (contentLength >> 8 & 0xff);
                                                        frame[58] = (byte) (contentLength & 0xff);
                                                        frame[59] = 0;
                                                        frame[60] = 0;
                                                        frame[61] = 0;
                                                        frame[62] = 0;
                                                        frame[63] = 0;
                                                        frame[64] = 36;
                                                        frame[65] = 0;
                                                        frame[66] = 12;
                                                        frame[67] = 1;
                                                        frame[68] = 1;
                                                        frame[69] = specialBytes[0];
                                                        frame[70] = specialBytes[1];
                                                        // Interval, mapped speed and text length each go in
                                                        // as 16-bit big-endian pairs at bytes 71 to 76.
                                                        frame[71] = (byte) (interval >> 8 & 0xff);
                                                        frame[72] = (byte) (interval & 0xff);
                                                        frame[73] = (byte) (speedValue >> 8 & 0xff);
                                                        frame[74] = (byte) (speedValue & 0xff);
                                                        frame[75] = (byte) (textLength >> 8 & 0xff);
                                                        frame[76] = (byte) (textLength & 0xff);
                                                        // The glyph length sits after the text area, so its
                                                        // offset moves with textLength. With textLength 5 it
                                                        // lands at bytes 82 and 83, and glyph bytes start at
                                                        // 84.
                                                        frame[textLength + 77] = (byte) (dataLength >> 8 & 0xff);
                                                        frame[textLength + 78] = (byte) (dataLength & 0xff);
                                                        int pos = textLength + 79;
                                                        // Glyph rows are copied row-major, so pos ends at
                                                        // totalLength when every row has dataLength / rows
                                                        // bytes.
                                                        for (int row = 0; row < fontBytes.length; row++) {
                                                            for (int col = 0; col < fontBytes[row].length; col++) {
                                                                frame[pos] = fontBytes[row][col];
                                                                pos++;
                                                            }
                                                        }
                                                        // 除包头外按每包20字节分包
                                                        int payloadLength = totalLength - 12;
                                                        int remainder = payloadLength % 20;
                                                        // Exact fit: a payload of 140 gives 7 full rows plus
                                                        // the header row, 8 in all.
                                                        if (remainder == 0) {
                                                            int packetCount = payloadLength / 20 + 1;
                                                            packetGroup = new byte[packetCount][20];
                                                            packetGroup[0] = header;
                                                            for (int row = 1; row < packetCount; row++) {
                                                                for (int col = 0; col < 20; col++) {
                                                                    packetGroup[row][col] = frame[row * 20 + col - 8];
                                                                }
                                                            }
                                                        } else {
                                                            // Remainder case: a payload of 136 gives floor(6.8)
                                                            // + 2 = 8 rows. Rows 1 to 6 are full, and row 7
                                                            // holds the last 16 bytes, frame[132..147].
                                                            int packetCount = (int) Math.floor(payloadLength / 20.0F) + 2;
                                                            packetGroup = new byte[packetCount][20];
                                                            packetGroup[0] = header;
                                                            int last = packetCount - 1;
                                                            for (int row = 1; row < last; row++) {
                                                                for (int col = 0; col < 20; col++) {
                                                                    packetGroup[row][col] = frame[row * 20 + col - 8];
                                                                }
                                                            }
                                                            // The shorter tail row replaces the preallocated
                                                            // 20-byte row, so the final write carries only the
                                                            // remaining bytes.
                                                            byte[] tail = new byte[remainder];
                                                            for (int col = 0; col < remainder; col++) {
                                                                tail[col] = frame[last * 20 + col - 8];
                                                            }
                                                            packetGroup[last] = tail;
                                                        }
                                                    } else {
                                                        packetGroup = null;
                                                    }
                                                    // Null groups are still added, so the group indices
                                                    // stay aligned with the dataList positions.
                                                    sender.packetGroups.add(packetGroup);
                                                    // totalPackets counts every row, header included,
                                                    // and is the denominator passed to onProgress. A
                                                    // text with no glyph bytes adds a null group and no rows.
                                                    sender.totalPackets += packetGroup == null ? 0 : packetGroup.length;
                                                }
                                            }
                                            // Only group 0 is started here. Each later group is
                                            // started from onCharacteristicWrite when the previous
                                            // group's last row has been written, and a null group
                                            // 0 sends nothing.
                                            sender.groupIndex = 0;
                                            if (sender.packetGroups.size() > 0) {
                                                byte[][] group = sender.packetGroups.get(sender.groupIndex);
                                                if (group != null) {
                                                    BleManager.getInstance().sendPackets(group, sender.sendListener);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (receivedData.contains("BL=")) {
                                // Byte 3 is the brightness level. Levels 1 to 4 are stored as 0,
                                // 33, 66 and 100 in setting_brightnes, and any other level leaves
                                // the stored value unchanged.
                                if (recData.length >= 4) {
                                    int level = recData[3] & 0xff;
                                    switch (level) {
                                        case 1:
                                            PrefsUtils.putInt(0, BluetoothLeService.this, "setting_brightnes");
                                            break;
                                        case 2:
                                            PrefsUtils.putInt(33, BluetoothLeService.this, "setting_brightnes");
                                            break;
                                        case 3:
                                            PrefsUtils.putInt(66, BluetoothLeService.this, "setting_brightnes");
                                            break;
                                        case 4:
                                            PrefsUtils.putInt(100, BluetoothLeService.this, "setting_brightnes");
                                            break;
                                    }
                                }
                            } else if (receivedData.contains("SW:ON")) {
                                // 开关打开，不做处理
                            } else if (receivedData.contains("SW:OFF")) {
                                // 开关关闭，不做处理
                            }
                        } else if (characteristic.getUuid().toString().equals("0000fec8-0000-1000-8000-00805f9b34fb")) {
                            // 接收到数据包后的处理逻辑
                            byte[] data = characteristic.getValue();
                            // 当收到包头时，设置包头信息
                            if (data.length >= 6 && data[0] == 'L' && data[1] == 'K' && data[2] == 'T') { // 包头
                                // 包头第4、5字节为总长度
                                int totalLength = ((data[4] << 8) & 0xFF00) | (data[5] & 0xFF);
                                receiveBuffer = new byte[totalLength];
                                receivedPackets = 0;
                            }
                            // Notifications that arrive before any LKT header are dropped.
                            if (receiveBuffer != null) {
                                int startIndex = receivedPackets * 20; // 当前包的起始位置
                                // A packet that would overrun the buffer is dropped without
                                // advancing the count. After completion, the next start offset is
                                // already at or past the end, so stray packets are dropped until a
                                // new header arrives.
                                if (startIndex + data.length <= receiveBuffer.length) {
                                    // 将数据包中的数据复制到缓冲区
                                    System.arraycopy(data, 0, receiveBuffer, startIndex, data.length);
                                    receivedPackets++;
                                    // 判断是否接收完所有数据
                                    if (receivedPackets >= Math.ceil(receiveBuffer.length / 20.0f)) {
                                        // 所有数据接收完毕，根据应答类型通知发送结果
                                        if (sendCallback != null && receiveBuffer.length > 52) {
                                            byte[] result = receiveBuffer;
                                            SendListener listener = (SendListener) sendCallback;
                                            // The total and current values are read big-endian
                                            // from bytes 49 to 52.
                                            int total = (result[49] & 0xff) << 8 | result[50] & 0xff;
                                            int current = (result[51] & 0xff) << 8 | result[52] & 0xff;
                                            int command = result[48] & 0xff;
                                            // Command 145 sets packetIndex to -5 and retryCount to
                                            // 5 on the service instance held by BleManager, then
                                            // reports failure. Commands other than 145 and 241
                                            // report nothing.
                                            if (command == 145) {
                                                BluetoothLeService bleService = BleManager.getInstance().service;
                                                if (bleService != null) {
                                                    bleService.packetIndex = -5;
                                                    bleService.retryCount = 5;
                                                }
                                                listener.sender.callback.onFinish(false);
                                            } else if (command == 241) {
                                                // With command 241, success is reported only when
                                                // the current number equals the total.
                                                if (total == current) {
                                                    listener.sender.callback.onFinish(true);
                                                } else {
                                                    listener.sender.callback.onFinish(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // 特征值写
                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    // Write callbacks for the OTA characteristics and for any other characteristic
                    // except fec7 do not affect the packet flow.
                    super.onCharacteristicWrite(gatt, characteristic, status);
                    String characteristicUUID = characteristic.getUuid().toString();
                    if (!characteristicUUID.equals("f000ffc1-0451-4000-b000-000000000000") && !characteristicUUID.equals("f000ffc2-0451-4000-b000-000000000000")) {
                        // A failed write neither advances packetIndex nor removes the pending
                        // timeoutTask.
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            String uuid = characteristic.getUuid().toString();
                            if (uuid.equals("0000fec7-0000-1000-8000-00805f9b34fb")) {  // 有包
                                // Writes made while no group is being sent, such as sendToModule
                                // on ffe6, do not touch the counters.
                                if (sendState == 1) {   //如果正在发送
                                    if (timeoutTask != null) {
                                        // The timeout for the row just acknowledged is cancelled
                                        // before the next row is considered.
                                        handler.removeCallbacks(timeoutTask);   // 收到回调，移除超时检查
                                    }
                                    packetIndex++;                                  // 发下一包
                                    // Requires packets to be non-null and sendCallback to be a
                                    // SendListener.
                                    int maxProgress = packets.length;
                                    SendListener listener = (SendListener) sendCallback;
                                    MessageSender sender = listener.sender;
                                    int progress;
                                    // Progress example: 8 rows are already sent and the current
                                    // group has 8 rows. packetIndex 3 gives 8 + 3 = 11, and at
                                    // packetIndex 8 sentPackets becomes 16 and progress is 16.
                                    if (packetIndex == maxProgress) {
                                        Log.i("sendProgress==>", "inPackage:" + sender.groupIndex);
                                        sender.sentPackets += maxProgress;
                                        progress = sender.sentPackets;
                                    } else {
                                        progress = sender.sentPackets + packetIndex;
                                    }
                                    Log.v("sendProgress==>",
                                            "progress:" + packetIndex + "  maxProgress:" + maxProgress + "  addProgress:" + sender.sentPackets
                                            + "  allMaxProgress:" + sender.totalPackets + "  pro:" + progress);
                                    // onProgress receives the rows done, all rows in the pass, the
                                    // current group index and the group count.
                                    sender.callback.onProgress(progress, sender.totalPackets, sender.groupIndex, sender.packetGroups.size());
                                    // packetIndex equals packets.length only after the last row's
                                    // callback; a smaller index means more rows remain.
                                    if (packetIndex < packets.length) {
                                        // A packet really written (not after a 145's -5) gets its
                                        // own timeout, its retries counted from 0.
                                        if (packetIndex > 0) {
                                            retryCount = 0;
                                            handler.postDelayed(timeoutTask, BleManager.PACKET_TIMEOUT_MS);
                                        }
                                        // Runs on the GATT callback thread, including sendPacket's
                                        // 10 ms pause.
                                        sendPacket(packetIndex, packets);
                                    } else {                                        // 发完包，回初始状态
                                        // The group is finished, so the counters return to idle
                                        // before the next group is handed to
                                        // BleManager.sendPackets.
                                        packetIndex = -1;
                                        sendState = 0;
                                        // 发送下一组数据
                                        if (sender.packetGroups.size() != 0) {
                                            sender.groupIndex++;
                                            // After the last group, groupIndex equals the group
                                            // count and nothing more is sent. A null group also
                                            // ends the chain here, since no write follows it to
                                            // trigger another callback.
                                            if (sender.groupIndex >= 0 && sender.groupIndex < sender.packetGroups.size()) {
                                                byte[][] group = sender.packetGroups.get(sender.groupIndex);
                                                if (group != null) {
                                                    BleManager.getInstance().sendPackets(group, sender.sendListener);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                }
            };
    /**
     * This Runnable is removed on STATE_CONNECTED and after a failed connect. When it runs, it
     * reconnects only if the connected flag is still set.
     */
    public final Runnable disconnectTimeout = new Runnable() {
        @Override
        public void run() {
            if (connected) {
                connect();
            }
        }
    };

    /**
     * Gives same-process clients a direct reference to this service instance.
     */
    public final class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    // 为本地客户端提供本地绑定
    public final LocalBinder binder = new LocalBinder();

    /**
     * Without the permission, no broadcast goes out. gatt must be non-null, because its device
     * supplies the name and address.
     */
    public final void broadcastGattAction(BluetoothGatt gatt, String action) {
        if (!BlePermissionUtil.hasPermission()) {
            return;
        }
        sendDeviceBroadcast(gatt.getDevice().getName(), gatt.getDevice().getAddress(), action);
    }

    // 发送服务连接广播
    public final void sendDeviceBroadcast(String deviceName, String deviceAddress, String action) {
        Intent intent = new Intent(action);
        intent.putExtra(BluetoothLeService.INTENT_EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(BluetoothLeService.INTENT_EXTRA_DEVICE_Adress, deviceAddress);
        sendBroadcast(intent);
    }

    /**
     * 连接蓝牙设备
     */
    public final boolean connect() {
        // 根据系统版本使用相应的方法连接到远程 GATT 服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {                              // 安卓6.0及以上
            // Requires bluetoothDevice to be set beforehand. The gatt returned by GattConnector
            // replaces any stored one.
            this.bluetoothGatt = GattConnector.connect(bluetoothDevice, this, gattCallback);  // 连接到GATT服务
        } else {                                                                           // 安卓6.0以下
            // autoConnect false asks for a direct connection attempt instead of waiting in the
            // background for the device.
            this.bluetoothGatt = bluetoothDevice.connectGatt(this, false, gattCallback);   // 连接GATT服务
        }
        // Failure path: bluetoothGatt was just set to null, so handleDisconnect broadcasts the
        // stored name and address. releaseConnection clears them afterwards.
        if (this.bluetoothGatt == null) {
            // The broadcast goes out before releaseConnection clears the name and address.
            handleDisconnect();
            releaseConnection();
            handler.removeCallbacks(disconnectTimeout);
            return false;
        } else {
            // Enables reconnect on drops. isConnected stays false until service discovery
            // completes.
            connected = Boolean.TRUE;
        }
        return true;
    }

    //释放连接
    public final void releaseConnection() {
        // Cleared first, so the STATE_DISCONNECTED callback caused by disconnect() below does not
        // reconnect.
        connected = Boolean.FALSE;
        isConnected = false;
        // 清除已保存的连接设备信息
        PrefsUtils.putString(this, "mDeviceName", "");
        PrefsUtils.putString(this, "MyAddress", "");
        deviceAddress = "";
        deviceName = "";
        PrefsUtils.putString(this, "moduleType", "");
        PrefsUtils.putString(this, "AorB", "");
        PrefsUtils.putString(this, "firmwareVersion", "");
        // Only the packet characteristics are cleared; writeCharacteristic, notifyCharacteristic
        // and the OTA fields keep their values.
        packetWriteCharacteristic = null;
        packetNotifyCharacteristic = null;
        // Preferences and fields are cleared even when there is no adapter or gatt to disconnect.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }// disconnect()这是一个异步调用，并通过BluetoothGattCallback# onConnectionStateChange(BluetoothGatt, int, int)回调报告结果;
        bluetoothGatt.disconnect();
        // Without the permission, the gatt is disconnected but neither closed nor released.
        if (!BlePermissionUtil.hasPermission()) {
            return;
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    //连接断开后处理
    public final void handleDisconnect() {
        // Closes the gatt before broadcasting, using the gatt's device for the extras. With no
        // gatt, it falls back to the stored name and address.
        isConnected = false;
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            broadcastGattAction(bluetoothGatt, ACTION_GATT_DISCONNECTED);
        } else {
            sendDeviceBroadcast(deviceName, deviceAddress, ACTION_GATT_DISCONNECTED);
        }
        // Cleared after the broadcast, so the broadcast still carries the old values.
        deviceName = "";
        deviceAddress = "";
        System.out.println("======================连接断开");
    }

    // 向模组写入数据
    public final void sendToModule(String data) {
        // Silently does nothing when the permission, adapter, gatt, connection or ffe6
        // characteristic is missing; callers get no signal.
        if (!BlePermissionUtil.hasPermission()) {
            return;
        }
        // Writes are refused until service discovery has set isConnected.
        if (bluetoothAdapter == null || bluetoothGatt == null || !isConnected) {
            return;
        }
        if (writeCharacteristic == null) {
            return;
        }
        // setValue(String) stores the string's bytes. WRITE_TYPE_DEFAULT requests a write with
        // response, and the boolean result of writeCharacteristic is not checked.
        writeCharacteristic.setValue(data);
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    // 写数据到有包特征
    public final void sendPacket(int index, byte[][] packetData) {
        // The permission, adapter and gatt checks and the negative-index check return without
        // resetting sendState or calling onFinish.
        if (!BlePermissionUtil.hasPermission()) {
            return;
        }
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        // Negative indices, such as -4 after a 145 reply, end here.
        if (index < 0) {
            return;
        }
        try {
            // Pauses the calling thread for 10 ms before every row.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Each failure branch below resets sendState and reports onFinish(false), which requires
        // sendCallback to be a SendListener.
        if (isConnected) {
            if (packetData != null && packetData.length > 0) {
                if (packetWriteCharacteristic != null) {
                    // index must be below packetData.length; onCharacteristicWrite checks that
                    // before calling.
                    packetWriteCharacteristic.setValue(packetData[index]);
                    packetWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    bluetoothGatt.writeCharacteristic(packetWriteCharacteristic);
                } else {
                    if (sendCallback != null) {
                        sendState = 0;
                        ((SendListener) sendCallback).sender.callback.onFinish(false);
                    }
                }
            } else {
                if (sendCallback != null) {
                    sendState = 0;
                    ((SendListener) sendCallback).sender.callback.onFinish(false);
                }
            }
        } else {
            if (sendCallback != null) {
                sendState = 0;
                ((SendListener) sendCallback).sender.callback.onFinish(false);
            }
        }
    }

    // 使能蓝牙通知，既指定特征可通知
    public final boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int type) {
        // Returns false if any step fails. A true result means only that the descriptor write was
        // queued; onDescriptorWrite reports when it completes.
        if (!BlePermissionUtil.hasPermission()) {
            return false;
        }
        if (bluetoothAdapter == null || gatt == null) {
            return false;
        }

        // 设置特征通知
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            // The local subscription alone does not make the peripheral send notifications; the
            // descriptor write below is also needed.
            return false;
        }
        // 设置特性描述符的值
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        // 0x2902 is the Client Characteristic Configuration descriptor. Without it, notifications
        // cannot be switched on from here.
        if (clientConfig == null) {
            return false;
        }
        // Type 0 selects indications, 1 notifications and 2 disabling. Any other value writes the
        // descriptor with whatever value it already holds.
        switch (type) {
            case 0:
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);// indicate值
                break;
            case 1:
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);// notify值
                break;
            case 2:
                clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);// 取消使能
            default:
                break;
        }
        // Only one descriptor write can be pending at a time, which is why fec8 is enabled from
        // onDescriptorWrite.
        return gatt.writeDescriptor(clientConfig);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // The gatt is closed when the last client unbinds, but only when the permission check
        // passes.
        if (BlePermissionUtil.hasPermission()) {
            if (bluetoothGatt != null) {
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
        }
        return super.onUnbind(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance.
        return binder;
    }
}

package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.zenvevia.bigball.ble.BluetoothLeService;
import com.zenvevia.bigball.ui.home.SearchDeviceActivity;
import com.zenvevia.bigball.view.CalendarView2;

import java.util.Locale;

import adapter.MessageListAdapter;
import callback.LinkClickCallback;
import manager.BleManager;
import model.DeviceInfo;
import movement.ClickableMovementMethod;

/**
 * Listeners of several screens; mode selects the screen: 3 CheckActivity and 4 CheckResultActivity
 * links, 5 SelectTimeActivity date picked, 6 SearchDeviceActivity row tap, 7 RecordMessagesActivity
 * message callback (only activity is read).
 */
public final class ScreenEventListener implements ClickableMovementMethod.OnLinkClickListener,
        CalendarView2.OnDateSelectedListener, SwipeItemClickListener, MessageListAdapter.MessageCallback {

    public final int mode;
    public final Activity activity;

    public ScreenEventListener(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onLinkClick(String url) {
        switch (mode) {
            case 3:
            case 4:
                LinkClickCallback.openLink(activity, url);
                break;
            default:
                break;
        }
    }

    /**
     * Mode 5: returns the date as dd/MM/yyyy in "time_param" with result code 200.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        if (mode == 5) {
            Intent intent = new Intent();
            intent.putExtra("time_param", String.format(Locale.US, "%02d/%02d/%04d", day, month, year));
            activity.setResult(200, intent);
            activity.finish();
        }
    }

    /**
     * Mode 6: connects the tapped device, or disconnects it when it is the connected one.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if (mode != 6) {
            return;
        }
        SearchDeviceActivity searchActivity = (SearchDeviceActivity) activity;
        BluetoothLeService service = BleManager.getInstance().service;
        if (service == null) {
            return;
        }
        DeviceInfo device = searchActivity.devices.get(position);
        DeviceInfo selected = searchActivity.adapter.selectedDevice;
        if (selected != null && selected.state == 1 && device.address.equals(selected.address)) {
            // releaseConnection clears the name and address, so the broadcast carries the row's.
            service.releaseConnection();
            service.sendDeviceBroadcast(device.name, device.address, BluetoothLeService.ACTION_GATT_DISCONNECTED);
            return;
        }
        if (service.connected) {
            service.releaseConnection();
        }
        service.bluetoothDevice = service.bluetoothAdapter.getRemoteDevice(device.address);
        service.deviceName = device.name;
        service.deviceAddress = device.address;
        DeviceInfo connecting = new DeviceInfo();
        connecting.name = device.name;
        connecting.address = device.address;
        connecting.state = 2;
        searchActivity.adapter.selectedDevice = connecting;
        searchActivity.adapter.notifyDataSetChanged();
        service.connect();
    }
}

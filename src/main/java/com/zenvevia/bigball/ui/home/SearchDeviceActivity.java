/*
 * Scans for BLE devices and lists the ones whose names carry the prefix chosen by the
 * KEY_SEARCH_TYPE extra. The refresh listener posts RefreshStartTask and, 5000 ms later,
 * RefreshStopTask. Each matching ScanResult is packed into a Bundle and sent as a what=0 Message
 * to the handler, whose callback is ScanHandlerCallback. onResume gets the adapter and either asks
 * for Bluetooth to be enabled (request 1) or starts the refresh, then lists the device the service
 * already holds; onPause stops any scan. A receiver for GATT connecting, connected and
 * disconnected broadcasts updates the adapter's selected device and closes the screen once a
 * connection is made.
 */
package com.zenvevia.bigball.ui.home;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.ble.BluetoothLeService;
import com.zenvevia.bigball.view.CustomHeader;
import com.zenvevia.henessytools2.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import adapter.DeviceListAdapter;
import listener.BackClickListener;
import listener.ScreenEventListener;
import manager.BleManager;
import model.DeviceInfo;
import scan.ScanHandlerCallback;
import task.RefreshStartTask;
import task.RefreshStopTask;
import task.UiUpdateTask;
import utils.BlePermissionUtil;
import utils.BluetoothHelper;
import utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's permission warning is suppressed for the whole class; scanLeDevice and onScanResult check
 * BlePermissionUtil.hasPermission before touching Bluetooth.
 */
@SuppressLint("MissingPermission")
public class SearchDeviceActivity extends BaseActivity {

    public SearchDeviceActivity activity;
    @Override
    public final int getLayoutId() {
        return R.layout.search_devices_layout;
    }

    /**
     * A search type of 0 selects the HENGB prefix and 1 selects HENHP; any other value matches no
     * device.
     */
    public static final int DEFAULT_SEARCH_TYPE = 0;        // 搜索蓝牙设备类型

    /**
     * Set in onResume from BluetoothHelper and cleared in onDestroy; scanLeDevice does nothing
     * while it is null.
     */
    public BluetoothAdapter bluetoothAdapter;
    
    public XRefreshView refreshView;
    public SwipeMenuRecyclerView recyclerView;
    public DeviceListAdapter adapter = null;                // 已搜索到设备列表适配器
    /**
     * The same list instance is handed to the adapter, so entries appended here appear after
     * notifyDataSetChanged.
     */
    public ArrayList<DeviceInfo> devices = new ArrayList<>();           // 已搜索到设备列表
    public long scanStartTime = 0;                         // 搜索蓝牙开始时间记录
    /**
     * True between a startScan and the matching stopScan; scanLeDevice uses it to decide whether a
     * scan must be stopped first.
     */
    public boolean scanning = false;                       // 标记蓝牙搜索状态

    public int searchType = 0;                             // 搜索类型
    /**
     * Created during construction on the main thread, so scan messages are handled on the UI
     * looper by ScanHandlerCallback.
     */
    public final Handler handler = new Handler(new ScanHandlerCallback(this));

    @Override
    public final void init() {
        Intent intent = getIntent();
        // A missing extra falls back to type 0.
        searchType = intent.getIntExtra("KEY_SEARCH_TYPE", DEFAULT_SEARCH_TYPE);

        this.activity = this;

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new BackClickListener(4, this));

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.connect_to_devices);

        recyclerView = findViewById(R.id.shop_recy);
        refreshView = findViewById(R.id.sw_refresh);
        LinearLayoutManager contentMager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(contentMager);
        refreshView.setXRefreshViewListener(refreshListener);
        refreshView.setCustomHeaderView(new CustomHeader(this, 1000));

        DefaultItemDecoration decoration = new DefaultItemDecoration(Color.TRANSPARENT, -1, 10);
        recyclerView.addItemDecoration(decoration);
        adapter = new DeviceListAdapter(activity, devices);
        recyclerView.setSwipeItemClickListener(new ScreenEventListener(6, this));
        recyclerView.setAdapter(adapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTING);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        // Registered here and unregistered in onDestroy.
        registerReceiver(deviceStateReceiver, filter);
    }

    public final XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public final void onRefresh() {
            // The start task waits for the list's message queue; the stop task runs 5000 ms later.
            recyclerView.post(new RefreshStartTask(9, SearchDeviceActivity.this));
            new Handler().postDelayed(new RefreshStopTask(7, SearchDeviceActivity.this), 5000);
        }
    };

    // 蓝牙搜索结果回调
    public final ScanResultCallback scanCallback = new ScanResultCallback();

    private class ScanResultCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Permission is checked again for every result, since it can be revoked while a scan
            // is running.
            if (!BlePermissionUtil.hasPermission()) {
                return;
            }
            if (result != null) {
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();                //信号强度
                if (device != null) {
                    String devName = device.getName();
                    String devAddr = device.getAddress();
                    // Devices with no name or address, or an empty one, are never listed.
                    if (devName == null || devAddr == null || device.getAddress().equals("") || device.getName().equals("")) {
                        return;
                    }
                    devName = devName.trim();
                    devAddr = devAddr.trim();
                    Bundle bundle = new Bundle();
                    boolean isPass = false;
                    // Names must be longer than five characters, so a bare prefix is dropped; for
                    // example, in type 0 the name "HENGB01" has the header "HENGB", passes, and is
                    // listed as "01".
                    if (devName != null && devName.length() > 5) {
                        String header = devName.substring(0, 5);
                        if (SearchDeviceActivity.this.searchType == DEFAULT_SEARCH_TYPE) {
                            isPass = header.equals("HENGB");
                        } else if (SearchDeviceActivity.this.searchType == 1) {
                            isPass = header.equals("HENHP");
                        }
                    }
                    if (isPass) {
                        bundle.putString("DeviceAddres", devAddr);
                        if (SearchDeviceActivity.this.searchType == DEFAULT_SEARCH_TYPE) {
                            devName = devName.replace("HENGB", "");
                        } else if (SearchDeviceActivity.this.searchType == 1) {
                            // Type 1 needs at least six characters left after the prefix and drops
                            // the first two: "HENHPAB1234" becomes "AB1234" and is shown as
                            // "1234"; a shorter remainder is logged and skipped.
                            devName = devName.replace("HENHP", "");
                            if (devName.length() < 6) {
                                CommonUtil.logWarn("onScanResult ==> Error, devName.length() < 6  devName:" + devName);
                                return;
                            }
                            devName = devName.substring(2);
                        }
                        bundle.putString("DeviceName", devName);
                        BluetoothLeService service = BleManager.getInstance().service;
                        String address = device.getAddress();
                        // Stays -1 when the service or its Bluetooth manager or adapter is
                        // unavailable; otherwise it holds the manager's current GATT connection
                        // state for that address.
                        int state = -1;
                        if (service != null && BlePermissionUtil.hasPermission() && service.bluetoothManager != null
                                && service.bluetoothAdapter != null && !address.equals("")) {
                            BluetoothDevice remoteDevice = service.bluetoothAdapter.getRemoteDevice(address);
                            state = service.bluetoothManager.getConnectionState(remoteDevice, BluetoothProfile.GATT);
                        }
                        bundle.putInt("DeviceState",state);
                        bundle.putInt("rssi", rssi);
                        // The Bundle keys DeviceAddres, DeviceName, DeviceState and rssi, together
                        // with what=0, are what the handler callback receives for each device.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    /**
     * Starting a scan stops a running one first, so the callback is never registered twice;
     * stopping does nothing unless a scan is running, and without permission or an adapter nothing
     * happens at all.
     */
    public final void scanLeDevice(boolean useScan) {
        if (!BlePermissionUtil.hasPermission()) {
            return;
        }
        if (bluetoothAdapter != null) {
            if (useScan) {
                if (scanning) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
                scanning = true;
                bluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
            } else {
                if (scanning) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                    scanning = false;
                }
            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the enable-Bluetooth prompt from onResume: if it is accepted, a refresh
        // starts; if it is refused or cancelled, the screen closes.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                refreshView.startRefresh();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Drops the adapter reference and the listed devices, and releases the receiver registered
        // in init.
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter = null;
        }
        if (devices != null) {
            devices.clear();
        }
        if (deviceStateReceiver != null) {
            unregisterReceiver(deviceStateReceiver);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Scanning stops every time the screen leaves the foreground.
        scanLeDevice(false);
    }

    @Override
    public final void onResume() {
        //获取蓝牙管理器
        BluetoothHelper bluetoothManager = BluetoothHelper.Companion.getInstance();
        //根据蓝牙管理器获取蓝牙适配器
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Without a Bluetooth adapter the screen closes with the slide-out animation.
        if(bluetoothAdapter == null){
            finish();
            overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_right_close);
        }else if (!bluetoothAdapter.isEnabled()){
                // The prompt is shown only when permission is held; otherwise nothing in this
                // method starts a scan or refresh.
                if (BlePermissionUtil.hasPermission()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 1);
                }
        } else {
            // With Bluetooth already on, the refresh starts on its own.
            refreshView.setAutoRefresh(true);
        }
        // 设备连接状态处理
        String deviceName = BleManager.getInstance().service != null ? BleManager.getInstance().service.deviceName : "";
        String deviceAddress =  BleManager.getInstance().service != null ? BleManager.getInstance().service.deviceAddress : "";
        // An empty name from the service, or a missing service, means no device is currently held,
        // so nothing is added.
        if (!deviceName.equals("")) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.name = deviceName;
            deviceInfo.address = deviceAddress;
            // State values used in this class are 1 for connected, 0 for disconnected and 2 for
            // connecting.
            deviceInfo.state = 1;
            devices.add(deviceInfo);
            adapter.selectedDevice = deviceInfo;
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    public final DeviceStateReceiver deviceStateReceiver = new DeviceStateReceiver();

    private class DeviceStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The device name and address are read from the broadcast extras "deviceName" and
            // "deviceAdress".
            String deviceName = intent.getStringExtra("deviceName");
            String deviceAdress = intent.getStringExtra("deviceAdress");
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.name = deviceName;
            deviceInfo.address = deviceAdress;
            switch (action){
                case BluetoothLeService.ACTION_GATT_CONNECTED:
                    // On connect the UI task is queued, and finish is requested; the selected
                    // device below is still updated because finish does not return early.
                    runOnUiThread(new UiUpdateTask(SearchDeviceActivity.this));
                    deviceInfo.state = 1;
                    finish();
                    break;
                case BluetoothLeService.ACTION_GATT_DISCONNECTED:
                    deviceInfo.state = 0;
                    break;
                case BluetoothLeService.ACTION_GATT_CONNECTING:
                    deviceInfo.state = 2;
                    break;
            }
            // Each broadcast replaces the adapter's selected device with a new DeviceInfo built
            // from the extras.
            adapter.selectedDevice = deviceInfo;
            adapter.notifyDataSetChanged();
        }
    }
}

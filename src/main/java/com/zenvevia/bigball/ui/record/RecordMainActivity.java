/*
 * Entry screen for the record features. It gates the lighting and message screens on the static
 * BluetoothLeService.isConnected flag, and toggles the device switch through BleManager. Search
 * buttons open device search only after BLE permissions are granted. init binds the BLE service
 * and registers a receiver for GATT connect and disconnect broadcasts; onDestroy unregisters it.
 * Between those points the receiver keeps the switch image and the search and guide views in step
 * with the link.
 */
package com.zenvevia.bigball.ui.record;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.ble.BluetoothLeService;
import com.zenvevia.bigball.ui.check.SelectBallActivity;
import com.zenvevia.bigball.ui.home.SearchDeviceActivity;
import com.zenvevia.henessytools2.R;

import movement.ClickableMovementMethod;
import utils.BlePermissionUtil;
import callback.LinkClickCallback;
import permission.PermissionCallback;
import manager.BleManager;
import utils.CommonUtil;

import java.util.ArrayList;

public class RecordMainActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public TextView searchDeviceTv, searchDeviceTv2, findDeviceGuide;
    public ImageView bleSwitch;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_record_select;
    }

    @Override
    public final void init() {
        TextView tv_back = findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.nsns_gold_reord);

        final TextView tv_re_lighting = findViewById(R.id.tv_re_lighting);
        final TextView tv_re_messages = findViewById(R.id.tv_re_messages);
        tv_re_lighting.setOnClickListener(this);
        tv_re_messages.setOnClickListener(this);

        searchDeviceTv = findViewById(R.id.search_device_tv);
        searchDeviceTv2 = findViewById(R.id.search_device_tv_2);
        searchDeviceTv.setOnClickListener(this);
        searchDeviceTv2.setOnClickListener(this);

        bleSwitch = findViewById(R.id.ble_switch);
        bleSwitch.setOnClickListener(this);

        findDeviceGuide = findViewById(R.id.find_device_guide);
        // 设置TextView使其可以响应链接的点击事件
        // 自定义 MovementMethod
        findDeviceGuide.setMovementMethod(new ClickableMovementMethod(new LinkClickCallback(this, 4)));

        // 绑定蓝牙服务
        BleManager.getInstance().bindTheService(this);

        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        // Only the two GATT actions added to the filter reach bleStateReceiver.
        registerReceiver(bleStateReceiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        // Registered in init, so it goes with the screen.
        unregisterReceiver(bleStateReceiver);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the connection flag each time the screen returns, so the switch image matches
        // the link state.
        int resId = BluetoothLeService.isConnected ? R.drawable.switch_on : R.drawable.switch_off;
        bleSwitch.setBackgroundResource(resId);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            // 调用跳转Activity方法
            openActivity(SelectBallActivity.class, true);
            // 添加过渡动画
            overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
        } else if (id == R.id.tv_re_lighting) {
            if (BluetoothLeService.isConnected) {
                openActivity(RecordLightActivity.class, false);
            } else {
                CommonUtil.showToast(R.string.connect_warn);
            }
        } else if (id == R.id.tv_re_messages) {
            if (BluetoothLeService.isConnected) {
                openActivity(RecordMessagesActivity.class, false);
            } else {
                CommonUtil.showToast(R.string.connect_warn);
            }
        } else if (id == R.id.ble_switch) {
            if (BluetoothLeService.isConnected) {
                Drawable onDrawable = ContextCompat.getDrawable(RecordMainActivity.this, R.drawable.switch_on);
                if (onDrawable != null) {
                    // The background image doubles as the on/off state: matching ConstantState
                    // with a freshly loaded switch_on means the switch is currently on. The device
                    // state is changed before the image is swapped.
                    if (bleSwitch.getBackground().getConstantState().equals(onDrawable.getConstantState())) {
                        // 当前为开启状态，切换为关闭
                        BleManager.getInstance().setSwitchState(false);
                        bleSwitch.setBackgroundResource(R.drawable.switch_off);
                    } else {
                        // 当前为关闭状态，切换为开启
                        BleManager.getInstance().setSwitchState(true);
                        bleSwitch.setBackgroundResource(R.drawable.switch_on);
                    }
                }
            } else {
                CommonUtil.showToast(R.string.connect_warn);
            }
        } else if (id == R.id.search_device_tv_2 || id == R.id.search_device_tv) {
            // 封装权限请求方法
            BlePermissionUtil.requestBlePermissions(this, new PermissionCallback() {
                @Override
                public void onGranted(ArrayList grantedList, boolean isAll) {
                    Context context = RecordMainActivity.this;
                    Intent intent = new Intent(context, SearchDeviceActivity.class);
                    // The search screen is told to use search type 1.
                    intent.putExtra("KEY_SEARCH_TYPE", 1);
                    context.startActivity(intent);
                }

                @Override
                public void onDenied(ArrayList deniedList, boolean isNever) {
                    CommonUtil.showToast(R.string.ble_permissions_denied);
                }
            });
        }
    }

    public final BroadcastReceiver bleStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // On connect, the first search entry is hidden and the second one shown. The guide
            // becomes INVISIBLE, so it keeps its space in the layout.
            if (action.equals(BluetoothLeService.ACTION_GATT_CONNECTED)) {
                bleSwitch.setBackgroundResource(R.drawable.switch_on);
                searchDeviceTv.setVisibility(View.GONE);
                searchDeviceTv2.setVisibility(View.VISIBLE);
                findDeviceGuide.setVisibility(View.INVISIBLE);
            } else if (action.equals(BluetoothLeService.ACTION_GATT_DISCONNECTED)) {
                // Disconnect reverses every change made on connect.
                bleSwitch.setBackgroundResource(R.drawable.switch_off);
                searchDeviceTv2.setVisibility(View.GONE);
                searchDeviceTv.setVisibility(View.VISIBLE);
                findDeviceGuide.setVisibility(View.VISIBLE);
            }
        }
    };
}

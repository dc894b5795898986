/*
 * Home screen for a connected Bluetooth LE device. init looks up the views, binds the shared BLE
 * service through BleManager and registers a receiver for the GATT connected and disconnected
 * broadcasts. Each broadcast switches the screen between its connected and disconnected layouts.
 * Clicks on the switch and on the three menu entries are also gated by the static
 * BluetoothLeService.isConnected flag, and both search buttons go through a permission request
 * before the device search opens. onDestroy undoes init's registration and binding, but the back
 * key sends the task to the background instead of finishing the activity.
 */
package com.zenvevia.bigball.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.ble.BleServiceConnection;
import com.zenvevia.bigball.ble.BluetoothLeService;
import com.zenvevia.bigball.ui.brand.BrandActivity;
import com.zenvevia.bigball.ui.check.SelectBallActivity;
import com.zenvevia.bigball.ui.customized.CustomActivity;
import com.zenvevia.bigball.ui.predefined.PredefinedActivity;
import com.zenvevia.henessytools2.R;

import callback.LinkClickCallback;
import manager.BleManager;
import permission.PermissionCallback;
import movement.ClickableMovementMethod;
import prefs.PrefsUtils;
import utils.BlePermissionUtil;
import utils.CommonUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the KEY_SEARCH_TYPE extra; SearchDeviceActivity compares it with its own
     * DEFAULT_SEARCH_TYPE (also 0), so a search started from here accepts only names with the
     * first of its two prefixes.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Self reference used inside the anonymous permission callback and for the prefs and unbind
     * calls; it stays null until init runs.
     */
    public MainActivity activity;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }
    /**
     * The receiver and onClick read these views, so they must be assigned before the receiver is
     * registered at the end of init.
     */
    public TextView searchDeviceTv,searchDeviceTv2, menu01Tv, menu02Tv, menu03Tv, connectWarnTv, findDeviceGuideTv;
    public ImageView bleSwitchView;

    @Override
    public final void init(){
        this.activity = this;
        searchDeviceTv = findViewById(R.id.search_device_tv);
        searchDeviceTv2 = findViewById(R.id.search_device_tv_2);
        searchDeviceTv.setOnClickListener(this);
        searchDeviceTv2.setOnClickListener(this);

        menu01Tv = findViewById(R.id.menu01_tv);
        menu01Tv.setOnClickListener(this);
        menu02Tv = findViewById(R.id.menu02_tv);
        menu02Tv.setOnClickListener(this);
        menu03Tv = findViewById(R.id.menu03_tv);
        menu03Tv.setOnClickListener(this);
        connectWarnTv = findViewById(R.id.connect_warn);
        bleSwitchView = findViewById(R.id.ble_switch);
        bleSwitchView.setOnClickListener(this);
        findDeviceGuideTv = findViewById(R.id.find_device_guide);
        TextView tv_back = findViewById(R.id.tv_back);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.glant_globe);

        // Link taps inside the guide text are routed to LinkClickCallback through this movement
        // method.
        findDeviceGuideTv.setMovementMethod(new ClickableMovementMethod(new LinkClickCallback(this, 3)));
        //调取蓝牙service服务
        BleManager bleManager = BleManager.getInstance();
        CommonUtil.logInfo("~~~~~~~~~~~~~~~~~~~~~~~ BindService ~~~~~~~~~~~~~~~~~~~~~~~~");
        // The shared BleManager binds the service (BIND_AUTO_CREATE) and keeps the connection, so
        // that onDestroy's unbind releases it.
        bleManager.bindTheService(this);

        // The receiver is registered here and unregistered in onDestroy, so the two must stay
        // paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        // Registration comes after every findViewById above, so a broadcast can never reach the
        // receiver while its views are still null.
        registerReceiver(gattStatusReceiver, filter);
    }

    /**
     * Created with the activity, so the instance registered in init is the same one unregistered
     * in onDestroy.
     */
    public final GattStatusReceiver gattStatusReceiver = new GattStatusReceiver();

    private class GattStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only the two registered actions can arrive, so exactly one branch runs; the guide
            // text uses INVISIBLE rather than GONE, so its space stays reserved in the layout.
            if (action.equals(BluetoothLeService.ACTION_GATT_CONNECTED)){
                bleSwitchView.setBackgroundResource(R.drawable.switch_on);
                connectWarnTv.setVisibility(View.GONE);
                findDeviceGuideTv.setVisibility(View.INVISIBLE);
                searchDeviceTv.setVisibility(View.GONE);
                searchDeviceTv2.setVisibility(View.VISIBLE);
                // Clickability is only a first guard; onClick checks isConnected again before
                // opening any menu.
                menu01Tv.setClickable(true);
                menu02Tv.setClickable(true);
                menu03Tv.setClickable(true);
            } else if (action.equals(BluetoothLeService.ACTION_GATT_DISCONNECTED)){
                bleSwitchView.setBackgroundResource(R.drawable.switch_off);
                connectWarnTv.setVisibility(View.VISIBLE);
                findDeviceGuideTv.setVisibility(View.VISIBLE);
                searchDeviceTv2.setVisibility(View.GONE);
                searchDeviceTv.setVisibility(View.VISIBLE);
                menu01Tv.setClickable(false);
                menu02Tv.setClickable(false);
                menu03Tv.setClickable(false);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Views are told apart by resource id; the lint suppression above allows ids to be used as
        // switch case labels.
        switch (v.getId()){
            case R.id.ble_switch:
                //点击开关
                if (!BluetoothLeService.isConnected){
                    CommonUtil.showToast(R.string.connect_warn);
                    return;
                }
                // The switch's current look is read back from its background: if its constant
                // state matches a fresh switch_on drawable, the switch is on, so the state false
                // is sent and the off image is shown; any other background sends true and shows
                // on.
                Drawable myDrawable = ContextCompat.getDrawable(activity, R.drawable.switch_on);
                if (myDrawable == null) { return; }
                if (bleSwitchView.getBackground().getConstantState().equals(myDrawable.getConstantState())){
                    BleManager.getInstance().setSwitchState(false);
                    bleSwitchView.setBackgroundResource(R.drawable.switch_off);
                } else {
                    BleManager.getInstance().setSwitchState(true);
                    bleSwitchView.setBackgroundResource(R.drawable.switch_on);
                }
                break;
            case R.id.menu01_tv:
                // Each menu entry repeats the connection check, showing a toast and opening
                // nothing while disconnected.
                if (!BluetoothLeService.isConnected){
                    CommonUtil.showToast(R.string.connect_warn);
                    return;
                }
                openActivity(BrandActivity.class, false);
                break;
            case R.id.menu02_tv:
                if (!BluetoothLeService.isConnected){
                    CommonUtil.showToast(R.string.connect_warn);
                    return;
                }
                openActivity(PredefinedActivity.class, false);
                break;
            case R.id.menu03_tv:
                if (!BluetoothLeService.isConnected){
                    CommonUtil.showToast(R.string.connect_warn);
                    return;
                }
                openActivity(CustomActivity.class, false);
                break;
            case R.id.search_device_tv:
            case R.id.search_device_tv_2:
                //添加设备，跳转到搜索蓝牙页面
                BlePermissionUtil.requestBlePermissions(MainActivity.this, new PermissionCallback() {
                    @Override
                    public void onGranted(ArrayList permissions, boolean allGranted) {
                        Intent intent = new Intent(activity, SearchDeviceActivity.class);
                        intent.putExtra("KEY_SEARCH_TYPE",DEFAULT_VALUE);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onDenied(ArrayList permissions, boolean doNotAskAgain) {
                        CommonUtil.showToast(R.string.ble_permissions_denied);
                    }
                });

                break;
            // Last case, so no break is needed; the back button opens the ball selection screen
            // with the flag true and a closing animation.
            case R.id.tv_back:
                openActivity(SelectBallActivity.class, true);
                overridePendingTransition(R.anim.activity_disappear_d,R.anim.activity_bottom_close);
        }
    }

    @Override
    public final void onDestroy() {
        // Overwrites three stored strings with empty values when the screen is destroyed.
        PrefsUtils.putString(activity, "moduleType", "");
        PrefsUtils.putString(activity, "AorB", "");
        PrefsUtils.putString(activity, "firmwareVersion", "");
        // The receiver is released before the service is unbound and before super.onDestroy runs.
        if (gattStatusReceiver != null) {
            unregisterReceiver(gattStatusReceiver);
        }
        //解绑蓝牙服务
        BleManager.getInstance().unbind(activity);
        super.onDestroy();
    }

    //防止虚拟按键退出app
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and the service
        // binding and receiver stay alive; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //moveTaskToBack属性可以将当前页面切换到后台显示，并且不会销毁该页面
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the switch image is reset from the static flag here; the warning, guide, search
        // buttons and menu clickability keep whatever the last broadcast set.
        bleSwitchView.setBackgroundResource(BluetoothLeService.isConnected ? R.drawable.switch_on : R.drawable.switch_off);
    }
}

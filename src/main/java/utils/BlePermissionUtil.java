package utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvevia.bigball.base.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

import permission.PermissionCallback;

/**
 * Checks and requests the Bluetooth permissions for the running SDK level: scan and connect from
 * API 31, fine location before.
 */
public class BlePermissionUtil {
    private static final String KEY = "ble_permissions";

    private static String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    /** Whether the application holds every permission of {@link #permissions()}. */
    public static boolean hasPermission() {
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(MyApplication.context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls onGranted at once when the permissions are held; otherwise asks the user and passes
     * the answer to the callback. doNotAskAgain is true when a denied permission may no longer
     * show its rationale.
     */
    public static void requestBlePermissions(Activity activity, PermissionCallback callback) {
        String[] perms = permissions();
        if (hasPermission()) {
            callback.onGranted(new ArrayList<>(Arrays.asList(perms)), true);
            return;
        }
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register(KEY, new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // A result left from before a recreation arrives during register itself.
                    if (holder[0] != null) {
                        holder[0].unregister();
                    }
                    ArrayList<String> granted = new ArrayList<>();
                    ArrayList<String> denied = new ArrayList<>();
                    for (String permission : perms) {
                        Boolean ok = result.get(permission);
                        if (ok != null && ok) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        callback.onGranted(granted, true);
                        return;
                    }
                    boolean doNotAskAgain = false;
                    for (String permission : denied) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            doNotAskAgain = true;
                        }
                    }
                    callback.onDenied(denied, doNotAskAgain);
                });
        holder[0] = launcher;
        launcher.launch(perms);
    }
}

package utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.zenvevia.bigball.base.MyApplication;

import encoder.LedEncoder;

/**
 * Small shared helpers: log, toast, the LED width of a text, bit reversal, the frame counter and
 * the installed-package check.
 */
public class CommonUtil {
    private static final String TAG = "BigBall";

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarn(String msg) {
        Log.w(TAG, msg);
    }

    public static void showToast(int resId) {
        Toast.makeText(MyApplication.context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(MyApplication.context, text, Toast.LENGTH_SHORT).show();
    }

    /** The columns LedEncoder gives text in the 12-row font. */
    public static int measure(String text) {
        LedEncoder encoder = new LedEncoder(MyApplication.context);
        encoder.setup(12, 1, 12, 0);
        return encoder.columns(text);
    }

    /** b with its 8 bits in reverse order, 0..255. */
    public static int reverse(byte b) {
        return Integer.reverse(b & 0xff) >>> 24;
    }

    /**
     * n as the frame's 16-bit total (isTotal) or current number; both fields take the same value
     * for the same n, so the last frame's current equals the total.
     */
    public static int frameNumber(int n, boolean isTotal) {
        return n & 0xffff;
    }

    /** Whether the package pkg is installed. */
    public static boolean isAppInstalled(Context ctx, String pkg) {
        try {
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Each put opens the preferences file in private mode and applies one value through its own
 * editor. put is an alias of putString, and putInt takes its value as the first argument.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes values to the "SharedPreferencesHelperData" preferences file, which other classes read
 * directly.
 */
public class PrefsUtils {
    private static final String FILE_NAME = "SharedPreferencesHelperData";

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, while readers of the file see the new value at
        // once.
        edit(context).putString(key, value).apply();
    }

    public static void putInt(int value, Context context, String key) {
        edit(context).putInt(key, value).apply();
    }

    /** Same as putString. */
    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }
}

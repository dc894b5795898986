package util;

import android.content.Context;

/**
 * Reads the language of the context's resources.
 */
public class LanguageUtil {
    /** The BCP 47 tag of the configuration's locale, e.g. "zh-CN" or "en-US". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.toLanguageTag();
    }
}

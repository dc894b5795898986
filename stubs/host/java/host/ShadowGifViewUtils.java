package host;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of android-gif-drawable's GifViewUtils: its GIF decoder is native and cannot load on the
 * JVM, so setResource reports "not a GIF" and GifImageView loads the resource as an ImageView does.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        return false;
    }
}

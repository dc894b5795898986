/*
 * Routes link taps and swipe-menu setup for several screens through one class keyed by mode.
 * onLinkClick hands the href to openLink for modes 1, 3 and 4. onCreateMenu adds a red delete item
 * for mode 2 only. openLink is static and is also called by ScreenEventListener, so both classes
 * send pdf links to the pdf viewer and all other links to the web viewer.
 */
package callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.zenvevia.bigball.ui.check.PdfViewActivity;
import com.zenvevia.bigball.ui.check.WebViewActivity;
import com.zenvevia.henessytools2.R;

import movement.ClickableMovementMethod;

/**
 * Link and swipe-menu handlers of several screens; mode selects the screen: 1 CheckResultActivity
 * tip link, 2 CustomActivity delete menu, 3 MainActivity and 4 RecordMainActivity guide link.
 */
public final class LinkClickCallback implements ClickableMovementMethod.OnLinkClickListener, SwipeMenuCreator {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    public final Activity activity;
    public final int mode;

    public LinkClickCallback(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Opens what the href names: a pdf in PdfViewActivity (path relative to the assets), any other
     * page in WebViewActivity.
     */
    public static void openLink(Activity activity, String url) {
        Intent intent;
        // Only the suffix decides the viewer, so a .pdf URL outside the assets is passed on whole
        // as pdfPath.
        if (url.endsWith(".pdf")) {
            intent = new Intent(activity, PdfViewActivity.class);
            intent.putExtra("pdfPath", url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url);
        } else {
            intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onLinkClick(String url) {
        switch (mode) {
            case 1:
            case 3:
            case 4:
                openLink(activity, url);
                break;
            // Mode 2 and any other value ignore link taps.
            default:
                break;
        }
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        if (mode == 2) {
            // Converts 70 dp to pixels; for example, a density of 3 gives 210 px.
            int width = (int) (70 * activity.getResources().getDisplayMetrics().density);
            SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                    .setText(activity.getString(R.string.delete))
                    .setBackgroundColor(Color.RED)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // leftMenu is left empty.
            rightMenu.addMenuItem(deleteItem);
        }
    }
}

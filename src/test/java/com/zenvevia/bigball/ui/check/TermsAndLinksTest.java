/*
 * Checks that each terms button or link opens WebViewActivity on the right page bundled with the
 * app, and that the home screen's guide link opens the PDF viewer. Links are tapped with
 * Screens.tapLink, which touches the middle of the first link span. Each opened screen is taken
 * with Screens.follow, so each tap must start the expected screen as the next started activity.
 */
package com.zenvevia.bigball.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvevia.bigball.ui.home.MainActivity;
import com.zenvevia.henessytools2.R;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The terms pages and the links in the gate's, the result's and the home screen's texts (NATIVE
 * graphics, so a tap lands where the text is drawn).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TermsAndLinksTest {
    /**
     * Both pages load from the app's asset folder; assertPage strips that prefix to open the file.
     */
    private static final String LEGAL = "file:///android_asset/html/LEGAL_TERMS.html";
    private static final String TERMS = "file:///android_asset/html/TERMS_AND_CONDITIONS.html";

    @Before
    public void setUp() throws Exception {
        AndroidHost.boot();
    }

    @Test
    public void gateOpensTheTermsPages() throws Exception {
        CheckActivity gate = (CheckActivity) AndroidHost.launch();
        gate.legalTermsView.performClick();
        assertPage(gate, LEGAL);
        gate.termsView.performClick();
        assertPage(gate, TERMS);
        // The link in the gate's text leads to the legal terms, not the conditions.
        Screens.tapLink(gate.linkView);
        assertPage(gate, LEGAL);
    }

    @Test
    public void resultLinksOpenTheirPages() throws Exception {
        CheckResultActivity result = Screens.passGate();
        Screens.tapLink(result.tip02View);
        assertPage(result, LEGAL);
        Screens.tapLink(result.tip05View);
        assertPage(result, TERMS);
    }

    @Test
    public void deviceGuideLinkShowsTheGuide() throws Exception {
        SelectBallActivity devices = Screens.deviceChoice();
        devices.globeView.performClick();
        MainActivity home = Screens.follow(devices, MainActivity.class);
        Screens.tapLink(home.findViewById(R.id.find_device_guide));
        PdfViewActivity guide = Screens.follow(home, PdfViewActivity.class);
        // The guide's path is relative to the assets.
        assertEquals("guide/globe_guide.pdf", guide.pdfPath);
        // The viewer's first child here is a TextView whose text starts with the page count and
        // the guide's title.
        String shown = ((TextView) ((ViewGroup) guide.pdfView).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.startsWith("1 / 1\nGlobe Display Guide\n"));
    }

    /** The next screen is a web page loading url, a page the app carries. */
    private static void assertPage(Activity from, String url) throws Exception {
        WebViewActivity page = Screens.follow(from, WebViewActivity.class);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // Opening the asset shows the file is in the assets, not only that the URL was loaded;
        // open throws when the file is absent.
        page.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }
}

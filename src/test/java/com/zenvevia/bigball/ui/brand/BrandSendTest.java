/*
 * Drives the brand flow on a connected globe: the home screen's first menu entry opens the brand
 * list, a brand row opens its preview, and the preview's send button sends the brand's text and a
 * command to the display. The tests then read back the frames and commands that LedDisplay.globe()
 * recorded, and the screen shown after a successful send. Globe.next takes the activity that the
 * previous click started, so clicks and next calls must alternate.
 */
package com.zenvevia.bigball.ui.brand;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenvevia.bigball.ui.home.Globe;
import com.zenvevia.bigball.ui.home.MainActivity;
import com.zenvevia.bigball.ui.home.SendSuccessActivity;
import com.zenvevia.henessytools2.R;

import host.display.LedDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandSendTest {

    @Test
    public void brandNameReachesTheGlobe() throws Exception {
        MainActivity main = Globe.connected();
        main.menu01Tv.performClick();
        BrandActivity brands = Globe.next(main);
        brands.findViewById(R.id.brand04_text).performClick();
        ShowBrandActivity show = Globe.next(brands);
        show.findViewById(R.id.send_btn).performClick();
        // Runs the main looper so that any work the send posted finishes before the recorded
        // frames are read.
        Globe.idle();

        LedDisplay globe = LedDisplay.globe();
        // One frame whose total is 1, and whose dots match what Globe.dots encodes for the fourth
        // brand's string resource, so the text sent is that brand's text in 12-row bold type.
        assertEquals(1, globe.frames.size());
        assertEquals(1, globe.frames.get(0).total);
        assertArrayEquals(Globe.dots(show, show.getString(R.string.brandshow_text04)), globe.frames.get(0).dots);
        // The single command for the fourth brand; the second test shows it is the fourth value of
        // the per-brand list.
        assertEquals(List.of(71), globe.commands);
        // The success screen is what the preview opened after the send, and its own send button
        // closes it.
        SendSuccessActivity done = Globe.next(show);
        done.findViewById(R.id.send_btn).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void eachBrandHasItsCommandByteAfterASuccessfulSend() throws Exception {
        MainActivity main = Globe.connected();
        main.menu01Tv.performClick();
        BrandActivity brands = Globe.next(main);
        // The order of these views fixes the order of the expected command list below.
        int[] views = {R.id.brand01_text, R.id.brand02_text, R.id.brand03_text, R.id.brand04_text, R.id.brand05_text};
        for (int view : views) {
            brands.findViewById(view).performClick();
            // The brand list stays open, so each click starts a new preview from it, and each
            // preview sends once.
            ShowBrandActivity show = Globe.next(brands);
            show.findViewById(R.id.send_btn).performClick();
            Globe.idle();
        }
        // Commands accumulate across sends, one per successful send, in the order the views were
        // tapped.
        assertEquals(List.of(69, 67, 79, 71, 65), LedDisplay.globe().commands);

        brands.findViewById(R.id.brand01_text).performClick();
        ShowBrandActivity show = Globe.next(brands);
        // Emptied so that the null check below reflects only what the failing send starts.
        shadowOf(show).clearNextStartedActivities();
        // A failed send records no command, so the count stays at the five from the loop, and it
        // opens no success screen.
        LedDisplay.globe().failNext = true;
        show.findViewById(R.id.send_btn).performClick();
        Globe.idle();
        assertEquals(5, LedDisplay.globe().commands.size());
        assertNull(shadowOf(show).getNextStartedActivity());
    }
}

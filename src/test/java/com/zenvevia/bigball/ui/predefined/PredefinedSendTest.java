/*
 * Tests the preset screen opened from a connected globe home. Ticking preset texts, an effect and
 * a colour, then OK, sends one frame per ticked text and one command byte to the globe display,
 * then opens the success screen. Every tap goes through tap, which dispatches real touch events,
 * so a view that is not clickable ignores it. The second test covers the warning for an empty
 * selection, how the effect and colour choose the command byte, and a failed send.
 */
package com.zenvevia.bigball.ui.predefined;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenvevia.bigball.ui.home.Globe;
import com.zenvevia.bigball.ui.home.MainActivity;
import com.zenvevia.bigball.ui.home.SendSuccessActivity;
import com.zenvevia.henessytools2.R;

import host.display.LedDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PredefinedSendTest {

    private static PredefinedActivity open() throws Exception {
        // Globe.connected gives an already linked home, so the preset menu opens the screen
        // instead of warning.
        MainActivity main = Globe.connected();
        main.menu02Tv.performClick();
        return Globe.next(main);
    }

    /** A finger's tap, which a view takes only while clickable. */
    private static void tap(PredefinedActivity screen, int id) {
        View view = screen.findViewById(id);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at (1,1) with the same time make one tap; each event is recycled after
            // dispatch.
            MotionEvent event = MotionEvent.obtain(t, t, action, 1, 1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        Globe.idle();
    }

    @Test
    public void tickedPresetsReachTheGlobe() throws Exception {
        PredefinedActivity screen = open();
        tap(screen, R.id.checkbox01_tv);
        tap(screen, R.id.checkbox03_tv);
        tap(screen, R.id.checkbox02_type_tv);
        tap(screen, R.id.checkbox03_effect_tv);
        tap(screen, R.id.clicle_red);
        tap(screen, R.id.ok_btn);

        LedDisplay globe = LedDisplay.globe();
        // The two ticked texts, msg1 and msg3, give two frames in that order, each equal to
        // Globe.dots of its string.
        assertEquals(2, globe.frames.size());
        assertArrayEquals(Globe.dots(screen, screen.getString(R.string.predefined_msg1)), globe.frames.get(0).dots);
        assertArrayEquals(Globe.dots(screen, screen.getString(R.string.predefined_msg3)), globe.frames.get(1).dots);
        // Effect 3 with red gives the single command 71.
        assertEquals(List.of(71), globe.commands);
        assertEquals(SendSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void effectAndColourChooseTheCommandByte() throws Exception {
        PredefinedActivity screen = open();
        tap(screen, R.id.ok_btn);
        // OK with nothing ticked only warns and sends no frame.
        assertEquals(screen.getString(R.string.select_date_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, LedDisplay.globe().frames.size());

        tap(screen, R.id.checkbox02_tv);
        tap(screen, R.id.checkbox02_effect_tv);
        tap(screen, R.id.clicle_green);
        tap(screen, R.id.ok_btn);
        tap(screen, R.id.checkbox01_effect_tv);
        tap(screen, R.id.clicle_blue);
        tap(screen, R.id.ok_btn);
        tap(screen, R.id.checkbox02_effect_tv);
        tap(screen, R.id.ok_btn);
        // Effect 2 with green gives 46 and effect 1 with blue gives 17. Effect 2 again, with no
        // new colour tapped, gives 46 as the first send did.
        assertEquals(List.of(46, 17, 46), LedDisplay.globe().commands);

        // Clears the screens started by earlier sends, so the null check below sees only this
        // send.
        shadowOf(screen).clearNextStartedActivities();
        // failNext makes the next send fail: no command is added, no screen starts and the
        // progress dialog is closed.
        LedDisplay.globe().failNext = true;
        tap(screen, R.id.ok_btn);
        assertEquals(3, LedDisplay.globe().commands.size());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.roundDialog.isShowing());
    }
}

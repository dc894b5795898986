/*
 * Tests the view classes' public calls, each on a view built on one plain activity. The calls
 * covered are the date picker listener, the LED strip's stepping, drawing and measuring, the round
 * progress dialog's timing, and CommonUtil's width and bit-reverse helpers, checked against
 * LedEncoder. The strip tests step the strip by running LedRefreshRunnable by hand. They read lit
 * dots by drawing onto a canvas whose drawCircle records the x of each circle in the lit colour.
 */
package com.zenvevia.bigball.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvevia.bigball.modle.HomeDataListLED;
import com.zenvevia.henessytools2.R;

import encoder.LedEncoder;
import utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The views' public calls: the picker listener, the LED strip's steps, the round dialog, the LED helpers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewCallsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pickerSetsTheYearForKindZeroElseTheDay() {
        CalendarView2 calendar = new CalendarView2(activity);
        // Starts from 2020-5-10; kind 0 changes the year and kind 1 the day.
        calendar.setDate("2020-5-10");
        int[] picked = new int[3];
        // The picked date packs into one int as yyyymmdd, so 2000, 5, 7 gives 20000507.
        calendar.setOnDateSelectedListener((year, month, day) -> picked[0] = year * 10000 + month * 100 + day);
        // Here 100 sets the year to 2000 and 7 sets the day to 7, while the month 5 is kept.
        new CalendarSelectListener(calendar, 0).onItemSelected(100);
        new CalendarSelectListener(calendar, 1).onItemSelected(7);
        // The listener reports the date when the picker's second child is clicked.
        calendar.getChildAt(1).performClick();
        assertEquals(20000507, picked[0]);
        // The selected text colour set in a layout is read as a colour, not as the text size.
        new CalendarView2(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cvSelectedTextColor, "#ff0000").addAttribute(R.attr.cvTextSize, "16px").build());
    }

    @Test
    public void refreshRunnableScrollsTheStripOneColumn() {
        SimulationLED led = new SimulationLED(activity);
        led.addLedData(entry(0x10, 1));
        // A left scroll enters from the right: column 3 shows at the last of the 56 after 4 steps.
        assertEquals(List.of(), litDots(led));
        for (int i = 0; i < 4; i++) {
            new LedRefreshRunnable(led, 0).run();
        }
        List<Float> before = litDots(led);
        new LedRefreshRunnable(led, 0).run();
        List<Float> after = litDots(led);
        // Dots sit 5 * 2.2 = 11 px apart from x = 5, so column 55 is at 5 + 55 * 11 = 610.
        assertEquals(List.of(5 + 55 * 5 * 2.2f), before);
        assertEquals(1, after.size());
        // One more step moves the dot one column left, 11 px.
        assertEquals(before.get(0) - 5 * 2.2f, after.get(0), 0.01f);
    }

    /** One entry of the strip: row 0 of an 8-column block, with these dots lit. */
    private static HomeDataListLED entry(int dots, int pattern) {
        HomeDataListLED data = new HomeDataListLED();
        // Each row has 12 bytes and only the first is set. Its bits map to columns from the top:
        // 0x80 is column 0, 0x40 column 1, 0x20 column 2 and 0x10 column 3, as the x values in the
        // tests show.
        byte[][] block = new byte[1][12];
        block[0][0] = (byte) dots;
        data.setData(block);
        data.setPattern(pattern);
        return data;
    }

    @Test
    public void stripShowsEachEntryFromItsStartAndOneStepAtATime() {
        SimulationLED led = new SimulationLED(activity);
        led.addLedData(entry(0x80, 0));
        led.addLedData(entry(0x40, 0));
        // Pattern 0 shows the first entry at column 0, and one step moves to the second entry at
        // column 1.
        assertEquals(List.of(5f), litDots(led));
        new LedRefreshRunnable(led, 0).run();
        assertEquals(List.of(5 + 5 * 2.2f), litDots(led));
        // A shorter list than the entry reached starts at its own first entry.
        led.setListLED(new ArrayList<>(List.of(entry(0x20, 0))));
        assertEquals(List.of(5 + 2 * 5 * 2.2f), litDots(led));
        // A new list in the same scroll mode starts at the mode's start, off the right edge.
        led.setListLED(new ArrayList<>(List.of(entry(0x80, 1))));
        assertEquals(List.of(), litDots(led));
        new LedRefreshRunnable(led, 0).run();
        assertEquals(List.of(5 + 55 * 5 * 2.2f), litDots(led));

        // Attached and visible, it steps one column every 100 ms.
        activity.setContentView(led);
        shadowOf(Looper.getMainLooper()).idle();
        List<Float> shown = litDots(led);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(shown.get(0) - 3 * 5 * 2.2f, litDots(led).get(0), 0.01f);

        // A width left to it (wrap_content) takes the dots' size; an exact one is kept.
        led.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        // 615 is the last dot's centre at 610 plus the 5 px margin.
        assertEquals(615, led.getMeasuredWidth());
        assertEquals(led.getViewFitHeight(), led.getMeasuredHeight());
        // Exact specs are kept as given, whatever the dots need.
        led.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(300, led.getMeasuredWidth());
        assertEquals(100, led.getMeasuredHeight());
    }

    private static List<Float> litDots(SimulationLED led) {
        List<Float> lit = new ArrayList<>();
        led.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // Only circles drawn in this colour count as lit.
                if (paint.getColor() == 0xffe3d163) {
                    lit.add(cx);
                }
            }
        });
        return lit;
    }

    @Test
    public void roundDialogShowsThenClosesByItselfOrOnDismiss() {
        RoundProcessDialog round = new RoundProcessDialog(activity);
        // A 1000 ms timeout: the dialog is still open at 999 ms and closed at 1000 ms.
        round.showDialog(1000, R.string.please_wait);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(round.isShowing());
        assertEquals(activity.getString(R.string.please_wait), ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(round.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(round.isShowing());

        round.showDialog(1000, R.string.please_wait);
        // dismissDialog closes it at once, before its timeout.
        round.dismissDialog();
        assertFalse(round.isShowing());
        // A 5000 ms dialog is still open after 1000 ms.
        round.showDialog(5000, R.string.please_wait);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(round.isShowing());
        // Shown again while showing: the earlier dialog closes, and one dismiss closes all.
        Dialog first = ShadowDialog.getLatestDialog();
        round.showDialog(5000, R.string.please_wait);
        assertFalse(first.isShowing());
        round.dismissDialog();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ledWidthIsTheEncodersColumnsAndBytesReverse() {
        LedEncoder encoder = new LedEncoder(activity);
        encoder.setup(12, 1, 12, 0);
        for (String text : new String[]{"A", "HAPPY BIRTHDAY", " CHEERS WELCOME"}) {
            // Each encoded column is 8 px wide, so the measured width is 8 times the length of the
            // encoder's output for each text.
            assertEquals(text, 8 * encoder.encode(1, text).length, CommonUtil.measure(text));
        }
        assertTrue(CommonUtil.measure("HAPPY BIRTHDAY") > CommonUtil.measure("HAPPY"));
        // reverse flips a byte's bit order and returns it unsigned: 0x12 = 00010010 becomes
        // 01001000 = 0x48, 0xf0 becomes 0x0f, and 0x01 becomes 0x80.
        byte[] in = {0x01, (byte) 0x80, 0x12, (byte) 0xf0, (byte) 0xff, 0};
        int[] out = {0x80, 0x01, 0x48, 0x0f, 0xff, 0};
        int[] got = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            got[i] = CommonUtil.reverse(in[i]);
        }
        assertArrayEquals(out, got);
    }
}

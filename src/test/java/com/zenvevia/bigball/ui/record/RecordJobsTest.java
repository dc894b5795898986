/*
 * Tests the record display's three screens: the record home, the light-mode pager, and the message
 * list with its add and edit screen. setUp boots AndroidHost and builds a fresh record home for
 * each test. Tests reach the display through tapRecordRow, which opens the search screen from a
 * home view and taps its first row; that tap connects when unlinked and disconnects when linked.
 * Timing runs on the main looper: idle runs pending tasks, and idleFor drives timed steps such as
 * scrolling, upload delays and the progress dialog. litDots finds the lit dots by drawing the
 * strip onto a canvas that records its circle calls.
 */
package com.zenvevia.bigball.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.bigball.sql.RecordMessageDao;
import com.zenvevia.bigball.view.SimulationLED;
import com.zenvevia.bigball.ui.check.PdfViewActivity;
import com.zenvevia.bigball.ui.home.SearchDeviceActivity;
import com.zenvevia.henessytools2.R;

import adapter.LedPagerAdapter;
import adapter.MessageListAdapter;
import host.AndroidHost;
import host.display.LedDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 11-13: the record home, the light modes and the record messages, against the record display. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class RecordJobsTest {
    /**
     * The record home built anew for each test; every other screen is opened from it.
     */
    private RecordMainActivity home;

    @Before
    public void setUp() throws Exception {
        AndroidHost.boot();
        home = Robolectric.buildActivity(RecordMainActivity.class).setup().get();
        idle();
    }

    /**
     * Runs every task already queued on the main looper, without moving the clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's way to the record display: the search screen, a tap on its row (again: disconnects). */
    static SearchDeviceActivity tapRecordRow(Activity from, int searchId) {
        from.findViewById(searchId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Search type 1 marks the record search; a home asking for another kind fails here.
        assertEquals(1, intent.getIntExtra("KEY_SEARCH_TYPE", -1));
        // The intent the home started is replayed into a newly built activity, since Robolectric
        // records started intents without launching them.
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class, intent).setup().get();
        idle();
        search.recyclerView.getChildAt(0).performClick();
        idle();
        // Notifications are awaited only after a connect; a disconnecting tap waits for none.
        if (LedDisplay.record().isConnected()) {
            LedDisplay.record().awaitNotifications();
        }
        return search;
    }

    /**
     * Resolves a string through the application, so no activity is needed.
     */
    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** Taps the first link of a text view where it is drawn. */
    private static void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        // One character past the start of the first link's span, so the touch lands inside the
        // link rather than on its edge.
        int at = text.getSpanStart(text.getSpans(0, text.length(), URLSpan.class)[0]) + 1;
        Layout layout = view.getLayout();
        // x is that character's horizontal position, and y is its line's top; each adds the
        // padding and one pixel, giving view coordinates.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 1;
        float y = view.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(at)) + 1;
        long now = SystemClock.uptimeMillis();
        // Down then up at one point, sent straight to onTouchEvent, count as a tap on the link.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void recordHome() throws Exception {
        LedDisplay display = LedDisplay.record();
        // While unlinked, the lighting entry only warns and starts nothing.
        home.findViewById(R.id.tv_re_lighting).performClick();
        assertEquals(text(R.string.connect_warn), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The guide link opens PdfViewActivity, and its pdfPath must open from the app's assets.
        tapLink(home.findDeviceGuide);
        Intent pdf = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertNotNull(home.getAssets().open(pdf.getStringExtra("pdfPath")));

        // Connecting finishes the search screen and switches the home to its connected layout.
        assertTrue(tapRecordRow(home, R.id.search_device_tv).isFinishing());
        assertTrue(display.isConnected());
        assertEquals(View.GONE, home.searchDeviceTv.getVisibility());
        assertEquals(View.VISIBLE, home.searchDeviceTv2.getVisibility());
        assertEquals(View.INVISIBLE, home.findDeviceGuide.getVisibility());

        // Each switch click reaches the display, which holds FALSE and then TRUE as Boolean
        // values.
        home.bleSwitch.performClick();
        idle();
        assertEquals(Boolean.FALSE, display.switchOn);
        home.bleSwitch.performClick();
        idle();
        assertEquals(Boolean.TRUE, display.switchOn);

        home.findViewById(R.id.tv_re_lighting).performClick();
        assertEquals(RecordLightActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_re_messages).performClick();
        assertEquals(RecordMessagesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The second search entry, tapped while linked, disconnects and brings back the unlinked
        // layout and the warning.
        tapRecordRow(home, R.id.search_device_tv_2);
        assertFalse(display.isConnected());
        assertEquals(View.VISIBLE, home.searchDeviceTv.getVisibility());
        assertEquals(View.GONE, home.searchDeviceTv2.getVisibility());
        assertEquals(View.VISIBLE, home.findDeviceGuide.getVisibility());
        home.findViewById(R.id.tv_re_messages).performClick();
        assertEquals(text(R.string.connect_warn), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void recordLightModes() throws Exception {
        // Ticks the first stored message before connecting, so model 1 has text to scroll.
        RecordMessageDao dao = RecordMessageDao.getInstance();
        MessageBean cheers = dao.getMessageList().get(0);
        cheers.setCheck(true);
        dao.updateData(cheers);
        tapRecordRow(home, R.id.search_device_tv);
        home.findViewById(R.id.tv_re_lighting).performClick();
        RecordLightActivity light = Robolectric.buildActivity(RecordLightActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        LedPagerAdapter.PageViewHolder page = page(light);
        assertEquals(text(R.string.re_lighting_model1), page.modelNameText.getText().toString());
        // The checked message scrolls in from the right, a column every 400 ms.
        assertEquals(List.of(), litDots(page.ledView));
        // Ten 400 ms steps bring part of the message in, and one more step moves it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10 * 400));
        List<Float> lit = litDots(page.ledView);
        assertFalse(lit.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotEquals(lit, litDots(page.ledView));
        assertEquals(R.drawable.hh5001g, shadowOf(page.gifView.getDrawable()).getCreatedFromResId());

        int[] models = {R.string.re_lighting_model2, R.string.re_lighting_model3};
        int[] gifs = {R.drawable.hh5002g, R.drawable.hh5003g};
        int[] tips = {R.string.re_lighting_tip_model2, R.string.re_lighting_tip_model3};
        // Two right-arrow clicks walk through models 2 and 3; each is checked for name, gif and
        // tip, then sent with OK, and 2500 ms pass before the success toast is read.
        for (int i = 0; i < 2; i++) {
            light.findViewById(R.id.iv_right).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // lightModel counts from 1, so the i-th click lands on i + 2.
            assertEquals(i + 2, light.lightModel);
            page = page(light);
            assertEquals(text(models[i]), page.modelNameText.getText().toString());
            assertEquals(gifs[i], shadowOf(page.gifView.getDrawable()).getCreatedFromResId());
            light.findViewById(R.id.iv_tishi).performClick();
            assertEquals(text(tips[i]), ShadowToast.getTextOfLatestToast());
            light.findViewById(R.id.ok_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertEquals(i + 2, LedDisplay.record().lightMode);
            assertEquals(text(R.string.upload_successful), ShadowToast.getTextOfLatestToast());
        }
        // Two left clicks from model 3 come back to model 1.
        light.findViewById(R.id.iv_left).performClick();
        light.findViewById(R.id.iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, light.lightModel);
    }

    private static LedPagerAdapter.PageViewHolder page(RecordLightActivity light) {
        // The pager's first child is the RecyclerView that holds its pages; the holder at the
        // current item is the page on screen.
        RecyclerView pages = (RecyclerView) light.viewPager.getChildAt(0);
        return (LedPagerAdapter.PageViewHolder) pages.findViewHolderForAdapterPosition(light.viewPager.getCurrentItem());
    }

    /** The x of each lit dot the strip draws now. */
    static List<Float> litDots(SimulationLED led) {
        // A circle counts as lit only when drawn in yellow_light.
        int on = ContextCompat.getColor(led.getContext(), R.color.yellow_light);
        List<Float> lit = new ArrayList<>();
        // A 1x1 bitmap is enough because drawCircle is overridden to record centres rather than
        // draw.
        led.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (paint.getColor() == on) {
                    lit.add(cx);
                }
            }
        });
        return lit;
    }

    @Test
    public void recordMessages() throws Exception {
        LedDisplay display = LedDisplay.record();
        tapRecordRow(home, R.id.search_device_tv);
        home.findViewById(R.id.tv_re_messages).performClick();
        ActivityController<RecordMessagesActivity> screen =
                Robolectric.buildActivity(RecordMessagesActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecordMessagesActivity list = screen.get();
        idle();
        // The list starts with the four fixed messages, and the first one's edit icon is hidden.
        assertEquals(Arrays.asList(text(R.string.re_messages_fix1), text(R.string.re_messages_fix2),
                text(R.string.re_messages_fix3), text(R.string.re_messages_fix4)), rowTexts(list));
        assertEquals(View.INVISIBLE, row(list, 0).editIcon.getVisibility());
        // OK with no message ticked only warns.
        list.findViewById(R.id.ok_btn).performClick();
        assertEquals(text(R.string.select_date_text), ShadowToast.getTextOfLatestToast());

        // iv_end on the list opens the add screen; OK there uploads the text, which comes back
        // upper-cased.
        list.findViewById(R.id.iv_end).performClick();
        AddOrEditRecMsgActivity add = Robolectric.buildActivity(AddOrEditRecMsgActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.messageEdit.setText("hello there");
        add.findViewById(R.id.ok_btn).performClick();
        // 1000 ms let the upload finish before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(text(R.string.upload_successful), ShadowToast.getTextOfLatestToast());
        // A failed send shows send_fail and adds no frame, so frames stays at the one from the
        // first send.
        display.failNext = true;
        add.findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals(text(R.string.send_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, display.frames.size());
        // iv_end closes the add screen, and the saved message shows only after the list resumes.
        add.findViewById(R.id.iv_end).performClick();
        assertTrue(add.isFinishing());
        // Pausing and resuming reloads the list, so the new message appears as the fifth row.
        screen.pause().resume();
        idle();
        assertEquals("HELLO THERE", rowTexts(list).get(4));

        // Editing row 4 shows its stored text, and leaving with iv_end keeps the change in row 4
        // rather than adding a row.
        row(list, 4).editIcon.performClick();
        AddOrEditRecMsgActivity edit = Robolectric.buildActivity(AddOrEditRecMsgActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("HELLO THERE", edit.messageEdit.getText().toString());
        edit.messageEdit.setText("good night");
        edit.findViewById(R.id.iv_end).performClick();
        screen.pause().resume();
        idle();
        assertEquals(5, rowTexts(list).size());
        assertEquals("GOOD NIGHT", rowTexts(list).get(4));

        // Ticking row 4 and then row 1 leaves only row 1 checked, so one message is ticked at a
        // time.
        row(list, 4).itemView.performClick();
        row(list, 1).itemView.performClick();
        idle();
        for (int i = 0; i < 5; i++) {
            int box = shadowOf(row(list, i).checkIcon.getBackground()).getCreatedFromResId();
            assertEquals(i == 1 ? R.drawable.check_box_b : R.drawable.check_box, box);
        }
        // Deleting row 4 removes it from the list and from the DAO, leaving 4 of each.
        row(list, 4).deleteIcon.performClick();
        idle();
        assertEquals(4, rowTexts(list).size());
        assertEquals(4, RecordMessageDao.getInstance().getMessageList().size());

        // Progress 2 is saved as speed 3, one above the bar's value.
        list.speedSeekBar.setProgress(2);
        list.findViewById(R.id.ok_btn).performClick();
        TextView percent = ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress);
        Set<String> shown = new HashSet<>();
        // Runs tasks one at a time to catch each text the progress dialog shows; at least one
        // value between 0% and 100% must appear.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown.add(percent.getText().toString());
        }
        shown.removeAll(Arrays.asList("0%", "100%"));
        assertFalse(shown.isEmpty());
        assertEquals(3, list.getSharedPreferences("SharedPreferencesHelperData", 0).getInt("KEY_SP_SPEED", 0));
        // Two frames: one from the add screen and one from this send.
        assertEquals(2, display.frames.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(text(R.string.upload_successful), ShadowToast.getTextOfLatestToast());

        // A failed send from the list also shows send_fail.
        display.failNext = true;
        list.findViewById(R.id.ok_btn).performClick();
        idle();
        assertEquals(text(R.string.send_fail), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Holder at adapter position i; it is null when that row is not laid out.
     */
    private static MessageListAdapter.MessageViewHolder row(RecordMessagesActivity list, int i) {
        return (MessageListAdapter.MessageViewHolder) list.recyclerView.findViewHolderForAdapterPosition(i);
    }

    /**
     * Message texts of the rows now laid out, in child order.
     */
    private static List<String> rowTexts(RecordMessagesActivity list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            texts.add(((TextView) list.recyclerView.getChildAt(i).findViewById(R.id.tv_msg)).getText().toString());
        }
        return texts;
    }
}

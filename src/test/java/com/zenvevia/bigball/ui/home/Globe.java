package com.zenvevia.bigball.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenvevia.henessytools2.R;

import encoder.LedEncoder;

import host.AndroidHost;
import host.display.LedDisplay;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;

/**
 * Steps the globe's tests share: the home screen after a start, the link made as the user makes
 * it (search button, tap on the globe's row), the screen an activity opened, a finger's drag, and
 * the dots a text takes on the globe.
 */
public final class Globe {
    private Globe() {
    }

    /** A fresh start, on the home screen with the service bound. */
    public static MainActivity home() throws Exception {
        AndroidHost.boot();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** A fresh start, on the home screen connected to the globe. */
    public static MainActivity connected() throws Exception {
        return link(home());
    }

    /** Connects as the user does: the search button, then a tap on the globe's row. */
    public static MainActivity link(MainActivity main) throws ClassNotFoundException {
        main.findViewById(R.id.search_device_tv).performClick();
        Globe.<SearchDeviceActivity>next(main).recyclerView.getChildAt(0).performClick();
        idle();
        LedDisplay.globe().awaitNotifications();
        return main;
    }

    /** Builds and shows the activity that from started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        return Globe.<T>open(from).get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at (x, y) of view, moved by (dx, dy) in three steps and lifted. */
    public static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 3) / 3f;
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, action, x + dx * step, y + dy * step, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The dots of text on the 56 x 12 globe in 12-row bold type, as the display keeps them. */
    public static byte[] dots(Context context, String text) {
        LedEncoder encoder = new LedEncoder(context);
        encoder.fontMode = 2;
        encoder.setup(12, 0, 12, 56);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] column : encoder.encode(1, text)) {
            out.write(column, 0, column.length);
        }
        return out.toByteArray();
    }
}

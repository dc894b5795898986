package com.zenvevia.bigball.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenvevia.henessytools2.R;

import host.AndroidHost;

import org.robolectric.Robolectric;

/** What a user does on the age gate's screens: follow a screen, answer a picker, tap a link. */
final class Screens {
    private Screens() {
    }

    /** Opens the screen that from started last; it must be a type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps a picker field of the gate and hands back the picker's reply. */
    static void answer(CheckActivity gate, int fieldId, int code, String key, String value) {
        gate.findViewById(fieldId).performClick();
        Intent request = shadowOf(gate).getNextStartedActivityForResult().intent;
        shadowOf(gate).getNextStartedActivity();
        shadowOf(gate).receiveResult(request, code, new Intent().putExtra(key, value));
    }

    /** Launches the app, enters an adult from the USA and returns the result screen. */
    static CheckResultActivity passGate() throws Exception {
        CheckActivity gate = (CheckActivity) AndroidHost.launch();
        answer(gate, R.id.select_country, 100, "Country_param", "USA,21");
        answer(gate, R.id.select_time, 200, "time_param", "01/01/1990");
        gate.enterView.performClick();
        return follow(gate, CheckResultActivity.class);
    }

    /** Passes the gate, accepts the terms and returns the device choice. */
    static SelectBallActivity deviceChoice() throws Exception {
        CheckResultActivity result = passGate();
        result.agreeBox.performClick();
        result.enterView.performClick();
        return follow(result, SelectBallActivity.class);
    }

    /** Taps the middle of the first link in view's text, as a finger would. */
    static void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        int offset = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() - view.getScrollX();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop() - view.getScrollY();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}

/*
 * Taps the gate's language switch twice, and after each tap checks the gate's visible texts, the
 * first country in the picker, and the labels the month wheel draws. The switch shows the other
 * language's name: "English" while Chinese is on, "中文" while English is on. Both pickers are
 * opened from the same gate after each tap, so they show the language the gate holds at that
 * moment.
 */
package com.zenvevia.bigball.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The gate's language switch: its labels, the country list and the month wheel follow it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {
    @Test
    public void switchTurnsTheGateChineseAndBack() throws Exception {
        AndroidHost.boot();
        CheckActivity gate = (CheckActivity) AndroidHost.launch();
        // The first tap turns the gate Chinese.
        gate.languageSwitchView.performClick();
        List<String> texts = AndroidHost.texts(gate);
        // The full text list is the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("English", "欢迎", "居住国家", "请选择您的国家", "法律条款")));
        assertFalse(texts.contains("Welcome"));
        // Country names follow the language, and the limit after the comma stays the same.
        assertEquals("阿富汗,0", firstCountry(gate));
        String months = monthWheel(gate);
        // Both month names are checked because the wheel draws March to October whatever its
        // selection.
        assertTrue(months, months.contains("三月") && months.contains("十月") && !months.contains("March"));

        gate.languageSwitchView.performClick();
        texts = AndroidHost.texts(gate);
        assertTrue(texts.toString(), texts.containsAll(List.of("中文", "Welcome", "Select your country", "Legal Terms")));
        assertEquals("Afghanistan,0", firstCountry(gate));
        assertTrue(monthWheel(gate).contains("March"));
    }

    private static String firstCountry(CheckActivity gate) {
        gate.selectCountryView.performClick();
        SelectCountryActivity countries = Screens.follow(gate, SelectCountryActivity.class);
        // The adapter's first entry, read without any filter typed.
        return (String) countries.countryListView.getAdapter().getItem(0);
    }

    /** The texts the month wheel of the date picker draws: March to October whatever month is selected. */
    private static String monthWheel(CheckActivity gate) {
        gate.selectTimeView.performClick();
        SelectTimeActivity time = Screens.follow(gate, SelectTimeActivity.class);
        // The month wheel is the first of the wheels inside the calendar view's first child.
        View wheel = ((ViewGroup) time.calendarView.getChildAt(0)).getChildAt(0);
        // Draws onto an offscreen canvas of the wheel's size; the shadow canvas records each text
        // drawn, so the labels can be read back without checking pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        StringBuilder drawn = new StringBuilder();
        // The drawn texts are joined with spaces, so contains finds a name anywhere among them.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append(' ');
        }
        return drawn.toString();
    }
}

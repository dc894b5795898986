/*
 * Exercises the age gate screen through its country and date pickers and its Enter button. setUp
 * boots the host and launches a fresh gate for each test. A picker is either driven for real,
 * taken with Screens.follow with its result handed back through reply, or skipped with
 * Screens.answer, which feeds a reply straight to the gate. Countries travel as "name,limit"
 * strings and dates as dd/MM/yyyy. Enter opens CheckResultActivity with a checkParam status, which
 * status() reads: 2 where the age is reached and 1 where it is not, in the cases checked here.
 */
package com.zenvevia.bigball.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.zenvevia.henessytools2.R;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The age gate: country and birth date pickers, Enter and the result it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {
    /** A wheel item is twice the 16 sp text that CalendarView2 gives its wheels: 96 px at xxhdpi. */
    private static final int WHEEL_ITEM = 96;

    /**
     * Replaced by setUp before every test; every helper below acts on it.
     */
    private CheckActivity gate;

    @Before
    public void setUp() throws Exception {
        AndroidHost.boot();
        gate = (CheckActivity) AndroidHost.launch();
    }

    @Test
    public void adultPicksCountryAndBirthDateAndEnters() {
        gate.selectCountryView.performClick();
        // The request is peeked, not taken, so Screens.follow can still take the started picker;
        // the request is kept so the picker's result can answer it.
        Intent countryRequest = shadowOf(gate).peekNextStartedActivityForResult().intent;
        SelectCountryActivity countries = Screens.follow(gate, SelectCountryActivity.class);
        // With the filter set to "us", row 0 is the USA row; clicking it finishes the picker with
        // "USA,21" as the result.
        countries.searchEditText.setText("us");
        shadowOf(countries.countryListView).performItemClick(0);
        assertTrue(countries.isFinishing());
        reply(countryRequest, countries);
        assertEquals("USA", gate.selectCountryView.getText().toString());
        // The choice is also kept in shared preferences, with the name and the limit joined by a
        // comma.
        assertEquals("USA,21", gate.getSharedPreferences("SharedPreferencesHelperData", Context.MODE_PRIVATE)
                .getString("KEY_SAVE_COUNTRY", null));

        gate.selectTimeView.performClick();
        Intent timeRequest = shadowOf(gate).peekNextStartedActivityForResult().intent;
        SelectTimeActivity time = Screens.follow(gate, SelectTimeActivity.class);
        // Child 0 of the calendar view holds the month, day and year wheels in that order; child 1
        // is the confirm control clicked below.
        ViewGroup wheels = (ViewGroup) time.calendarView.getChildAt(0);
        Calendar today = Calendar.getInstance();
        // Each wheel is spun down by an offset from today's value, and spinning down lowers the
        // value. On 20 March, month index 2 spins to January, 20 - 15 = 5 spins to day 15, and 30
        // spins to thirty years back.
        spin(wheels.getChildAt(0), today.get(Calendar.MONTH));
        spin(wheels.getChildAt(1), today.get(Calendar.DAY_OF_MONTH) - 15);
        spin(wheels.getChildAt(2), 30);
        time.calendarView.getChildAt(1).performClick();
        assertTrue(time.isFinishing());
        reply(timeRequest, time);
        // The traced spins give 15 January of the year thirty years before this one.
        assertEquals("15/01/" + (today.get(Calendar.YEAR) - 30), gate.selectTimeView.getText().toString());

        gate.enterView.performClick();
        // With both fields set, Enter finishes the gate and opens the result, which shows the
        // accepted tip and the agree box.
        CheckResultActivity result = Screens.follow(gate, CheckResultActivity.class);
        assertTrue(gate.isFinishing());
        assertTrue(AndroidHost.texts(result).contains(gate.getString(R.string.enter_app_tip3text)));
        assertEquals(View.VISIBLE, result.agreeBox.getVisibility());
    }

    @Test
    public void enterWithAFieldMissingShowsItsMessageAndStays() {
        gate.enterView.performClick();
        // Enter reports the first missing field by a toast: the country first, then the date once
        // a country is answered with result code 100.
        assertEquals(gate.getString(R.string.select_country_text), ShadowToast.getTextOfLatestToast());
        Screens.answer(gate, R.id.select_country, 100, "Country_param", "USA,21");
        gate.enterView.performClick();
        assertEquals(gate.getString(R.string.select_date_text), ShadowToast.getTextOfLatestToast());
        // Neither press started a screen.
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void failedChecksShowTheirErrorAndBackReturnsToTheGate() {
        // A limit of 0 closes the country whatever the age.
        CheckResultActivity result = enter("Afghanistan,0", "01/01/1950");
        // The country error shows and the enter view is hidden.
        assertTrue(AndroidHost.texts(result).contains(gate.getString(R.string.error_country_text)));
        assertEquals(View.GONE, result.enterView.getVisibility());
        // Twenty years is one short of the USA's 21, so the age error shows and the agree box is
        // hidden.
        result = enter("USA,21", ago(20, 0, 0));
        assertTrue(AndroidHost.texts(result).contains(gate.getString(R.string.error_ages_text)));
        assertEquals(View.GONE, result.agreeBox.getVisibility());

        // The back icon reopens the gate and finishes the result screen.
        result.backIcon.performClick();
        Screens.follow(result, CheckActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void ageIsReachedOnTheBirthdayOfTheLimitYear() {
        // Born exactly 21 years ago today gives 2. A days value of -1 moves the birth date one day
        // later, so one day short of 21 gives 1.
        assertEquals(2, status("USA,21", ago(21, 0, 0)));
        assertEquals(1, status("USA,21", ago(21, 0, -1)));
        // Within the limit year the month decides before the day.
        assertEquals(2, status("USA,21", ago(21, 1, -1)));
        // On 10 June 2024 these give 11 May 2003, month passed, so 2; 9 July 2003, month not
        // reached, so 1; and 11 July 2002, which is over 21, so 2.
        assertEquals(1, status("USA,21", ago(21, -1, 1)));
        assertEquals(2, status("USA,21", ago(22, -1, -1)));
    }

    @Test
    public void countrySearchIsACaseInsensitivePrefixFilter() {
        gate.selectCountryView.performClick();
        SelectCountryActivity countries = Screens.follow(gate, SelectCountryActivity.class);
        // The unfiltered count, compared after the filter is cancelled.
        int all = countries.countryListView.getAdapter().getCount();
        countries.searchEditText.setText("cH");
        // "cH" matches both names starting "Ch", whatever the case, while "hina", inside "China",
        // matches nothing, so the match is on the start of the name only.
        assertEquals(Arrays.asList("Chile,18", "China,18"), rows(countries));
        countries.searchEditText.setText("hina");
        assertEquals(0, rows(countries).size());
        // Cancel clears the filter and brings back the full list in its first order, Afghanistan
        // first.
        countries.cancelTextView.performClick();
        assertEquals(all, rows(countries).size());
        assertEquals("Afghanistan,0", rows(countries).get(0));
    }

    @Test
    public void dayBeyondTheEndOfANewMonthBecomesItsLastDay() {
        gate.selectTimeView.performClick();
        SelectTimeActivity time = Screens.follow(gate, SelectTimeActivity.class);
        ViewGroup wheels = (ViewGroup) time.calendarView.getChildAt(0);
        Calendar today = Calendar.getInstance();
        // These spins set 31 January 2001: a day below 31 gives a negative offset, which spins up
        // to 31.
        spin(wheels.getChildAt(0), today.get(Calendar.MONTH));
        spin(wheels.getChildAt(1), today.get(Calendar.DAY_OF_MONTH) - 31);
        spin(wheels.getChildAt(2), today.get(Calendar.YEAR) - 2001);
        // One item up moves to February; 2001 has no 29th, so day 31 becomes 28.
        spin(wheels.getChildAt(0), -1);
        time.calendarView.getChildAt(1).performClick();
        // The picker returns its date under "time_param", the key that submit also uses.
        assertEquals("28/02/2001", shadowOf(time).getResultIntent().getStringExtra("time_param"));
    }

    /**
     * Hands the picker's result code and intent to the gate as the answer to request, as the
     * system does when the picker finishes.
     */
    private void reply(Intent request, Activity picker) {
        shadowOf(gate).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Drags a wheel down by items (up when negative) and lets go. */
    private static void spin(View wheel, int items) {
        // All three events share one time; the move and the lift sit at the same offset, for
        // example 3 items makes 288 px.
        long now = SystemClock.uptimeMillis();
        float[] ys = {0, items * WHEEL_ITEM, items * WHEEL_ITEM};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0);
            wheel.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Goes back the given years, then months, then days from today, and negative values go
     * forward; for example, ago(21, 0, -1) on 10 June 2024 gives 11/06/2003.
     */
    private static String ago(int years, int months, int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.MONTH, -months);
        date.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date.getTime());
    }

    /**
     * Skips both pickers, answering with codes 100 and 200 under the keys the pickers use, then
     * presses Enter.
     */
    private void submit(String country, String birth) {
        Screens.answer(gate, R.id.select_country, 100, "Country_param", country);
        Screens.answer(gate, R.id.select_time, 200, "time_param", birth);
        gate.enterView.performClick();
    }

    private int status(String country, String birth) {
        submit(country, birth);
        // Reads the status from the started intent without opening the result screen; -1 means the
        // extra was absent.
        return shadowOf(gate).getNextStartedActivity().getIntExtra("checkParam", -1);
    }

    private CheckResultActivity enter(String country, String birth) {
        submit(country, birth);
        return Screens.follow(gate, CheckResultActivity.class);
    }

    /**
     * Reads the adapter, not the laid-out views, so the list holds every filtered entry even if it
     * is not on screen.
     */
    private static List<String> rows(SelectCountryActivity countries) {
        ListAdapter adapter = countries.countryListView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }
}

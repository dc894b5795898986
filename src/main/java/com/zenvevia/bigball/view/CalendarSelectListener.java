/*
 * Forwards a picker's selected index to a CalendarView2. A kind of 0 treats the index as a year
 * change; any other kind passes it to setSelectDay as the selected day.
 */
package com.zenvevia.bigball.view;

import com.zenvevia.bigball.view.pickerview.OnItemSelectedListener;

public final class CalendarSelectListener implements OnItemSelectedListener {
    public final int kind;
    public final CalendarView2 calendarView;


    public CalendarSelectListener(CalendarView2 calendarView, int kind) {
        this.kind = kind;
        this.calendarView = calendarView;

    }

    @Override
    public final void onItemSelected(int index) {

        switch (kind) {
            case 0:
                this.calendarView.onYearChanged(index);
                break;//执行改变年份逻辑
            default:
                this.calendarView.setSelectDay(index);
                break;
        }

    }
}

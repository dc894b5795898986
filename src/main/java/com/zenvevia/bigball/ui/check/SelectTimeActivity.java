/*
 * Shows a calendar for picking a birth date, starting on today's date, and hands date selection to
 * a ScreenEventListener built with this activity. The back arrow and system back both finish with
 * the same closing animation.
 */
package com.zenvevia.bigball.ui.check;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.view.CalendarView2;
import com.zenvevia.henessytools2.R;

import listener.ScreenEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectTimeActivity extends BaseActivity implements View.OnClickListener, DatePicker.OnDateChangedListener {
    public final static int UNSET_CODE = 0;
    public CalendarView2 calendarView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_time;
    }

    @Override
    public final void init() {
        //返回按钮，设置可见，设置监听
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        //标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.birth_text);
        calendarView=findViewById(R.id.calendarview);
        long date = System.currentTimeMillis();
        // Today is formatted as yyyy-MM-dd in the device's default time zone, the string form that
        // setDate receives here.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
        calendarView.setDate(time);
        // Selected dates go to ScreenEventListener, not to onDateChanged, which is empty and is
        // not registered on any picker here.
        calendarView.setOnDateSelectedListener(new ScreenEventListener(5, this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回按钮
            case R.id.iv_back:
                // finish runs before overridePendingTransition so the closing animation applies to
                // this exit.
                finish();
                overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
                break;
            //其他按钮不处理
            default:
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }
}

/*
 * A date picker with month, day and year wheels side by side and a confirm button underneath. The
 * wheels keep mSelectYear, mSelectMonth and mSelectDay up to date. A year or month change rebuilds
 * the day wheel for that month and pulls the day back into range. setDate seeds all three values
 * and the wheels. The confirm button passes the current values to OnDateSelectedListener. The day
 * wheel stays empty until setDate or a year or month change fills it.
 */
package com.zenvevia.bigball.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.bigball.view.pickerview.LoopView;
import com.zenvevia.henessytools2.R;

import util.LanguageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarView2 extends LinearLayout {

    // 滚轮组件
    private LoopView mYearLoopView;
    private LoopView mMonthLoopView;
    private LoopView mDayLoopView;
    private LinearLayout mLlDate;

    /**
     * Kept for getMonths, which picks the month names by the language read from this context.
     */
    private Context mContext;

    // 样式属性
    private int mTextColor;
    private int mSelectedTextColor;
    private int mSelectedLineColor;
    private int mTextSize;

    /**
     * Calendar year, month as 1 to 12, and day of month from 1. They stay 0 until setDate or a
     * wheel sets them.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;

    private OnDateSelectedListener mOnDateSelectedListener;

    /**
     * Each constructor differs only in what it passes to super, and each builds the same child
     * views through init.
     */
    public CalendarView2(Context context) {
        super(context);
        init(context, null);
    }

    public CalendarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalendarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalendarView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // 初始化样式
        initStyle(context, attrs);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlDate = new LinearLayout(context);
        mLlDate.setOrientation(LinearLayout.HORIZONTAL);
        mLlDate.setLayoutParams(params);
        // The wheel row is added before the button, so the button sits below the wheels in this
        // vertical layout. The wheels are added to the row further down.
        addView(mLlDate);
        TextView done = new TextView(context);
        LinearLayout.LayoutParams doneParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParam.topMargin = 100;
        done.setLayoutParams(doneParam);
        done.setGravity(Gravity.CENTER_HORIZONTAL);
        done.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.iv_16));
        done.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.iv_20),
                context.getResources().getDimensionPixelSize(R.dimen.iv_3),
                context.getResources().getDimensionPixelSize(R.dimen.iv_20),
                context.getResources().getDimensionPixelSize(R.dimen.iv_3));
        // In the layout editor the font asset is not loaded, and the button falls back to the
        // default typeface.
        if (!isInEditMode()) {
            done.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/HennessySans.otf"));
        }
        // fromHtml lets the string resource carry markup.
        done.setText(Html.fromHtml(getResources().getString(R.string.enter_text)));
        done.setBackgroundResource(R.drawable.shape_check_rectangle_bg);
        done.getPaint().setAntiAlias(true);
        done.setTextColor(getResources().getColor(R.color.white));
        addView(done);
        done.setOnClickListener(v -> onConfirmClick(v));

        // The wheel sizes are fixed pixel values. Their add order (month, day, year) sets the
        // left-to-right order in the row.
        LinearLayout.LayoutParams monthParam = new LinearLayout.LayoutParams(350, 1500);

        mMonthLoopView = new LoopView(context);
        addViewData(mMonthLoopView, monthParam, getMonthList(), "M");

        LinearLayout.LayoutParams dayParam = new LinearLayout.LayoutParams(260, 1500);
        mDayLoopView = new LoopView(context);
        // The day wheel starts with no items, because its length depends on the selected year and
        // month.
        addViewData(mDayLoopView, dayParam, new ArrayList<>(), "D");

        LinearLayout.LayoutParams yearParam = new LinearLayout.LayoutParams(260, 1500);
        mYearLoopView = new LoopView(context);
        // Only the year wheel is set to loop, so month and day stop at their ends.
        mYearLoopView.setLoop(true);
        addViewData(mYearLoopView, yearParam, getYearList(), "Y");

        setListener();
    }

    /**
     * 初始化样式
     */
    private void initStyle(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarViewStyle);
        mTextColor = mTypedArray.getColor(R.styleable.CalendarViewStyle_cvTextColor, Color.parseColor("#9f9f9f"));
        mSelectedTextColor = mTypedArray.getColor(R.styleable.CalendarViewStyle_cvSelectedTextColor, Color.parseColor("#ffffff"));
        mSelectedLineColor = mTypedArray.getColor(R.styleable.CalendarViewStyle_cvLineColor, Color.parseColor("#F44336"));
        // The default size of 16 is in pixels, because getDimensionPixelSize takes a raw pixel
        // default.
        mTextSize = mTypedArray.getDimensionPixelSize(R.styleable.CalendarViewStyle_cvTextSize, 16);
        mTypedArray.recycle();
    }

    /**
     * 监听滚轮
     */
    private void setListener() {
        mYearLoopView.setListener(index -> {
            onYearChanged(index);
        });

        mMonthLoopView.setListener(index -> {
            onMonthChanged(index);
        });

        mDayLoopView.setListener(index -> {
            // Wheel indexes start at 0 and days at 1, so index 0 selects day 1.
            setSelectDay(index + 1);
        });
    }

    private void onConfirmClick(View v) {
        if (mOnDateSelectedListener != null) {
            // Sends the stored fields as they are, which are 0 if neither setDate nor a wheel has
            // set them.
            mOnDateSelectedListener.onDateSelected(mSelectYear, mSelectMonth, mSelectDay);
        }
    }

    /**
     * 添加滚轮并设置数据
     *
     * @param loopView     滚轮
     * @param layoutParams layout
     * @param items        data
     * @param type         类型
     */
    private void addViewData(LoopView loopView, LinearLayout.LayoutParams layoutParams, List<String> items, String type) {
        loopView.setLayoutParams(layoutParams);
        mLlDate.addView(loopView);
        loopView.setItems(items);
        setStyle(loopView);
    }

    /**
     * 设置滚轮样式
     */
    private void setStyle(LoopView loopView) {
        loopView.setOuterTextColor(mTextColor);
        loopView.setTextSize(mTextSize);
        loopView.setCenterTextColor(mSelectedTextColor);
        loopView.setIndicatorColor(mSelectedLineColor);
        loopView.invalidate();
    }

    /**
     * 设置年份数据
     *
     * @return List集合
     */
    private List<String> getYearList() {
        List<String> list = new ArrayList<>();
        int year = 1900;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // Each year from 1900 to the current year is included, so index i stands for 1900 + i.
        // Index 0 is "1900".
        for (int i = year; i <= currentYear; i++) {
            list.add(i + "");
        }
        return list;
    }

    /**
     * 设置月份数据
     *
     * @return List集合
     */
    private List<String> getMonthList() {
        String[] arr = getMonths();
        List<String> list = Arrays.asList(arr);
        // The copy goes into an ArrayList because Arrays.asList returns a fixed-size list backed
        // by the array. The subList covers the whole array.
        return new ArrayList<>(list.subList(0, arr.length));
    }

    private String[] getMonths() {
        String language = LanguageUtil.getLanguage(mContext);
        // The Chinese names are used only when the language equals the Simplified Chinese tag
        // ("zh-CN"). monthStrToInt matches names from the same method, so the language must be the
        // same when the lists are built and when names are converted back.
        if (language.equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
            return getResources().getStringArray(R.array.months_zh);
        } else {
            return getResources().getStringArray(R.array.months);
        }

    }

    /**
     * 获得指定月份的日期列表
     *
     * @param date      指定时间
     * @return 日期列表
     */
    private List<String> getDayList(String date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDate(date, "yyyy-MM"));
        // A "yyyy-MM" such as "2024-02" gives 29, so the list runs "01" to "29". The zero padding
        // lets checkDayIsExist compare the strings as text.
        int dateLength = cal.getActualMaximum(Calendar.DATE); // 该月的总天数
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= dateLength; i++) {
            String day = (i > 9) ? (i + "") : ("0" + i);
            list.add(day + "");
        }
        return list;
    }

    private void setDayAllDataAndCurrentData() {
        // Builds the "yyyy-MM" text that getDayList parses. Year 2023 with month 2 gives
        // "2023-02".
        String dateStr = mSelectYear + "-" + ((mSelectMonth > 9) ? mSelectMonth : ("0" + mSelectMonth));
        List<String> list = getDayList(dateStr);
        this.mDayLoopView.setItems(list);

        // 检查天是否在数据范围内
        checkDayIsExist(list);
        // The day is clamped before it is set as the wheel's item, so the item exists in the list
        // just loaded.
        mDayLoopView.setInitItem(((mSelectDay > 9) ? mSelectDay : ("0" + mSelectDay)) + "");
    }

    /**
     * 校验所选的日是否存在于列表中
     */
    private void checkDayIsExist(List<String> list) {
        // mSelectDay becomes the last listed day not after it, so a day past the month's end (31
        // after a switch to February) becomes that month's last day.
        String date = ((mSelectDay > 9) ? mSelectDay : ("0" + mSelectDay)) + "";

        // The list is ascending and every entry has two digits, so text order equals number order
        // and the last match wins. Day 15 stays 15, and day 31 against "01".."28" becomes 28.
        for (String s : list) {
            if (date.compareTo(s) >= 0) {
                mSelectDay = Integer.valueOf(s);
            }
        }
    }

    /**
     * 根据 pattern 提取格式化的时间
     *
     * @param date    源时间
     * @param pattern 目标时间格式：yyyy - 格式化年；MM - 格式化月；dd - 格式化日；
     * @return Date
     */
    private Date getDate(String date, String pattern) {
        // 自定义时间格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日期选择接口
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * 设置日期选择监听器
     *
     * @param listener OnDateSelectedListener
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mOnDateSelectedListener = listener;
    }

    /**
     * 设置时间
     *
     * @param date String 格式："yyyy||-MM||-dd"
     */
    public void setDate(String date) {
        // One part sets only the day, two parts set year and month, and three set all three. Other
        // counts change nothing. "2023-02-31" gives 2023, 2 and 31, and the day is later clamped
        // to 28. A non-numeric part makes Integer.valueOf throw NumberFormatException.
        String[] strings = date.split("-");
        switch (strings.length) {
            case 1:
                mSelectDay = Integer.valueOf(strings[0]);
                break;
            case 2:
                mSelectYear = Integer.valueOf(strings[0]);
                mSelectMonth = Integer.valueOf(strings[1]);
                break;
            case 3:
                mSelectYear = Integer.valueOf(strings[0]);
                mSelectMonth = Integer.valueOf(strings[1]);
                mSelectDay = Integer.valueOf(strings[2]);
                break;
            default:
                break;
        }

        mYearLoopView.setInitItem(mSelectYear + "");
        mMonthLoopView.setInitItem(monthIntToStr(mSelectMonth));
        // Must run after year and month are set, because the day list is built from them.
        setDayAllDataAndCurrentData();
    }

    /**
     * 数字月份转化成语言字符串
     *
     * @param index month
     * @return String
     */
    private String monthIntToStr(int index) {
        // A month outside 1 to 12, such as an unset 0, shows the first month's name.
        if (index > 0 && index <= 12) {
            return getMonths()[index - 1];
        }
        return getMonths()[0];
    }

    /**
     * 语言字符月份转化为String数字月份
     *
     * @param month String
     * @return int
     */
    private int monthStrToInt(String month) {
        String[] months = getMonths();

        for (int i = 0; i < months.length; i++) {
            if (months[i].equals(month)) {
                return i + 1;
            }
        }
        // A name matching no entry counts as month 1.
        return 1;
    }

    /**
     * 年份滚轮滚动监听
     *
     * @param index int
     */
    void onYearChanged(int index) {
        // The year list is built again to map the wheel index, which matches the wheel's items
        // while the current year stays the same.
        mSelectYear = Integer.parseInt(getYearList().get(index));
        setDayAllDataAndCurrentData();
    }

    /**
     * 月份滚轮滚动监听
     *
     * @param index int
     */
    private void onMonthChanged(int index) {
        // Index to name to number, which works out to index + 1 when the month list and getMonths
        // use the same language.
        mSelectMonth = monthStrToInt(getMonthList().get(index));
        setDayAllDataAndCurrentData();
    }

    /**
     * 日期滚轮滚动监听
     *
     * @param day int
     */
    void setSelectDay(int day) {
        mSelectDay = day;
    }
}

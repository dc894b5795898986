/*
 * Draws a dot-matrix LED panel of ledWidth by ledHeight circles, which can be bent along an arc,
 * and scrolls through a list of HomeDataListLED entries. While the view is attached and visible, a
 * main-looper Handler reposts refRunnable every amSpeed ms. Each tick, refreshModel moves
 * scrollOffset in the current mode (page by page, scroll left or scroll right) and moves to the
 * next entry when the end is reached; postInvalidate then lets refreshScreen map each dot to one
 * bit of the current entry's bytes. setData loads the entry's pattern into deviation and its bytes
 * into data. When either one changed, setIn resets the start position.
 */
package com.zenvevia.bigball.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvevia.bigball.modle.HomeDataListLED;

import java.util.ArrayList;
import java.util.List;

public class SimulationLED extends View {

    /**
     * Dots per row. Each dot column shows one bit of data, and eight columns share one byte.
     */
    private int ledWidth = 56;//屏幕宽度
    private int ledHeight = 12;//屏幕高度

    /**
     * Gaps between dots, as a fraction of spotSize. With spotSize 5 and 0.2, the column pitch is
     * 5*(2+0.2) = 11 px.
     */
    private float spotIntervalW = 0.2f;
    private float spotIntervalH = 0.5f;

    private int viewFitWidth = 0;    //适合当前画布的最小宽度
    private int viewFitHeight = 0;   //适合当前画布的最小高度

    /**
     * Entries are shown in turn, and dataNumber indexes the current one.
     */
    private List<HomeDataListLED> listLED = new ArrayList<>();
    /**
     * Delay in ms between refresh ticks.
     */
    private int amSpeed = 100;

    //点阵开
    private int spotColorOn = Color.parseColor("#ffe3d163");
    //点阵关
    private int spotColorOff = Color.parseColor("#00000000");
    //屈弧，大于0屈弧向上，小于0屈弧向下，等于0为直线
    private float bend = 20;
    //点阵大小 半径
    private float spotSize = 5;
    //挪动变量
    private int deviation = 1;
    /**
     * The mode setIn last applied. setData compares it with deviation to decide whether to reset
     * the start position.
     */
    private int oldDeviation = 1;

    /**
     * Bits of the current entry. data[k][j] holds columns 8k to 8k+7 of row j, with the highest
     * bit leftmost.
     */
    private byte[][] data = null;

    private int dataNumber = 0;

    /**
     * Left margin. baseY is reused as the running top of the column being drawn, and both
     * refreshScreen and sizeChange move it along the arc.
     */
    private float baseX = 0f;
    private float baseY = spotSize;


    private final Paint paint = new Paint();
    /**
     * The data column drawn at LED column 0. When it is negative or at least 8*data.length, the
     * leading or trailing LED columns are blank.
     */
    private int scrollOffset = 0;   //滚动偏移
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run performs one tick and reposts itself, which forms the animation chain.
     */
    private final Runnable refRunnable = new Runnable() {
        @Override
        public void run() {
            refreshCycle();//刷新
        }
    };

    public SimulationLED(Context context) {
        super(context);
        init();
    }

    public SimulationLED(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimulationLED(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 执行一次刷新周期
     */
    public static void runRefreshCycle(SimulationLED led) {
        // Lets LedRefreshRunnable trigger the private tick, which also posts the next one.
        led.refreshCycle();
    }

    /**
     * 根据模式设置起始滚动位置
     *
     * @param pattern 模式
     */
    private void setIn(int pattern) {

        // Reads data itself so the width matches the entry at dataNumber. Pattern 1 starts just
        // past the right edge: column i shows data column i-ledWidth, so every column is blank.
        // Pattern 2 starts just past the left edge. Any other pattern keeps the current offset.
        data = listLED.get(dataNumber).getData();
        int wid = 8 * data.length;

        //总宽度
        if (pattern == 0) { //从起始开始
            scrollOffset = 0;
        } else if (pattern == 1) { //超出屏幕右边开始
            scrollOffset = -ledWidth;
        } else if (pattern == 2) { //超出屏幕左边开始
            scrollOffset = wid;
        }

    }

    /**
     * 添加单条数据
     */
    public void addLedData(HomeDataListLED data) {
        // setData keeps the current entry loaded; only a list that was empty before gets this
        // entry shown at once.
        listLED.add(data);
        setData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animationStart();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animationStop();
    }

    //手势控制
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;//消耗掉用户触摸屏幕事件
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refreshScreen(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width that is not exact (wrap_content) takes the fit size; an exact one is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            sizeChange();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            animationStart();
        } else {
            animationStop();
        }
    }

    /**
     * 更新LED灯集合
     *
     * @param listLED 数据
     */
    public void setListLED(List<HomeDataListLED> listLED) {
        if (listLED == null) {
            return;
        }
        // The list is kept rather than copied, so addLedData and clearLedData change the caller's
        // list.
        this.listLED = listLED;
        setData();
    }

    public void setSpotColorOn(String colorOn, String colorOff) {
        // Color.parseColor throws IllegalArgumentException on an unknown colour string; if
        // colorOff fails, spotColorOn has already changed.
        spotColorOn = Color.parseColor(colorOn);
        spotColorOff = Color.parseColor(colorOff);
    }

    public void sizeChange() {
        // With the defaults, width is 0 + 2*56*5 + 55*5*0.2 = 615 and height is 5 + 120 + 27.5 =
        // 152.
        viewFitWidth = (int) (baseX + 2 * ledWidth * spotSize + (ledWidth - 1) * spotSize * spotIntervalW);
        viewFitHeight = (int) (baseY + 2 * ledHeight * spotSize + (ledHeight - 1) * spotSize * spotIntervalH);

        //屈弧处理
        if (bend != 0) {
            //计算弧顶处的高度
            for (int i = 0; i < ledWidth; ++i) {
                // Walks the same arc as refreshScreen, using |bend| so the peak is measured either
                // way. At column ledWidth/2 the offset is largest: with the defaults, 5 +
                // (28+27+…+0)/20 = 25.3, giving a height of 25.3 + 120 + 27.5, which is 172.
                if (i <= ledWidth / 2) {
                    baseY += ((ledWidth / 2) - i) / Math.abs(bend);
                } else {
                    baseY -= (i - ledWidth / 2) / Math.abs(bend);
                }
                if (i == ledWidth / 2) {
                    viewFitHeight = (int) (baseY + 2 * ledHeight * spotSize + (ledHeight - 1) * spotSize * spotIntervalH);
                }
            }
            // Restores the starting value so the next draw begins from spotSize.
            baseY = spotSize;
        }
        // onMeasure relies on this call; Android throws IllegalStateException if onMeasure sets no
        // dimension.
        setMeasuredDimension(viewFitWidth, viewFitHeight);
    }

    /**
     * 设置点阵开关颜色
     *
     * @param spotColorOn  点亮时的LED灯的颜色
     * @param spotColorOff 非点亮时的LED灯的颜色
     */
    public void setSpotColorOn(int spotColorOn, int spotColorOff) {
        this.spotColorOn = spotColorOn;
        this.spotColorOff = spotColorOff;
    }

    public int getLedWidth() {
        return ledWidth;
    }

    public void setLedWidth(int ledWidth) {
        // These setters only store the value. It shows at the next draw, and the fit size changes
        // at the next non-exact measure.
        this.ledWidth = ledWidth;
    }

    public int getLedHeight() {
        return ledHeight;
    }

    public void setLedHeight(int ledHeight) {
        this.ledHeight = ledHeight;
    }

    public float getSpotIntervalW() {
        return spotIntervalW;
    }

    /**
     * 设置屏幕横向像素点的间距
     *
     * @param spotIntervalW 间距比
     */
    public void setSpotIntervalW(float spotIntervalW) {
        this.spotIntervalW = spotIntervalW;
    }

    public float getSpotIntervalH() {
        return this.spotIntervalH;
    }

    /**
     * 设置屏幕纵向像素点的间距
     *
     * @param spotIntervalH 间距比
     */
    public void setSpotIntervalH(float spotIntervalH) {
        this.spotIntervalH = spotIntervalH;
    }

    public int getViewFitWidth() {
        return viewFitWidth;
    }

    public int getViewFitHeight() {
        return viewFitHeight;
    }

    /**
     * 滚动速度
     *
     * @param amSpeed 速度 最小100
     */
    public void setAmSpeed(int amSpeed) {
        // Clamping keeps postRunnable's amSpeed > 0 check passing for values set here. The new
        // delay applies from the next post.
        this.amSpeed = Math.max(amSpeed, 100);
    }

    public void setBend(float bend) {
        this.bend = bend;
    }

    public void setSpotSize(float spotSize) {
        this.spotSize = spotSize;
    }

    /**
     * @param deviation == 0 分页切换
     *                  == 1 向左滚动
     *                  == 2 向右滚动
     */
    public void setDeviation(int deviation) {
        // setData overwrites this with the entry's pattern whenever it runs.
        this.deviation = deviation;
    }

    private void animationStart() {
        // Attach and a visibility change may both start it: one chain runs at a time.
        mHandler.removeCallbacks(refRunnable);
        postRunnable();
    }

    private void animationStop() {
        mHandler.removeCallbacks(refRunnable);
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
    }

    private void refreshCycle() {
        refreshModel();
        postInvalidate();
        // Reposting last keeps the chain going until animationStop removes it.
        postRunnable();
    }

    private void postRunnable() {
        if (amSpeed > 0) {
            mHandler.postDelayed(refRunnable, amSpeed);
        }
    }

    /**
     * 更新滚动位置
     */
    private void refreshModel() {
        // Nothing can advance before setData has loaded an entry.
        if (data == null || listLED == null || listLED.isEmpty()) {
            return;
        }
        //总宽度
        int total = 8 * data.length;
        // Saved so the end of the method can tell whether this tick moved to another entry.
        int number = dataNumber;

        // A deviation outside 0 to 2 leaves scrollOffset and dataNumber unchanged, so the display
        // stands still.
        switch (deviation) {
            case 0: //分页切换

                // For example, with total 80 and ledWidth 56 the offset goes 0 to 56, showing
                // columns 56 to 79 followed by blanks. The next tick gives 112, which is at least
                // 80, so the next entry starts.
                if (total > ledWidth) {
                    scrollOffset += ledWidth;
                    if (scrollOffset >= total) {
                        dataNumber += 1;
                        scrollOffset = 0;
                    }
                } else {
                    //下一个
                    dataNumber += 1;
                    scrollOffset = 0;
                }
                break;

            case 1: //向左滚动
                //滚动结束后切换到下一条
                scrollOffset++;
                // Ends once column 0 reaches the column just past the data. The restart at
                // -ledWidth has the text enter again from the right.
                if (scrollOffset == total) {
                    dataNumber += 1;
                    scrollOffset = -ledWidth;
                }

                break;
            case 2: //向右滚动

                scrollOffset--;
                // Mirrors mode 1. At -ledWidth every column shows y < 0, so the text has fully
                // left on the right.
                if (scrollOffset == -ledWidth) {
                    dataNumber += 1;
                    scrollOffset = total;
                }

                break;
        }

        // Wraps after the last entry. With a single entry, dataNumber returns to number, so
        // setData is skipped and the restart values set above carry the next pass.
        if (dataNumber > listLED.size() - 1) {
            dataNumber = 0;
        }
        // Another entry loads its own data, pattern and start position.
        if (dataNumber != number) {
            // For a new entry, this replaces the restart value the switch just set.
            setData();
        }
    }

    /**
     * 刷新屏幕
     */
    private void refreshScreen(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // Sets the first column's top. A positive bend starts at spotSize; a negative one starts
        // at half of viewFitHeight minus spotSize, a value only sizeChange computes. A bend of 0
        // keeps whatever baseY was left.
        if (bend > 0) {
            baseY = spotSize;
        } else if (bend < 0) {
            baseY = (float) viewFitHeight / 2 - spotSize;
        }

        //计算宽度
        for (int i = 0; i < ledWidth; ++i) {
            if (bend != 0) {
                if (i <= ledWidth / 2) {
                    // Each column shifts baseY by its distance from the middle divided by bend.
                    // The shifts build up to column ledWidth/2 and then undo: with the defaults,
                    // baseY goes 5, then 25.3 at column 28, then 6.4 at column 55. A negative bend
                    // reverses the sign.
                    baseY += ((ledWidth / 2) - i) / bend;
                } else {
                    baseY -= (i - ledWidth / 2) / bend;
                }
            }

            //计算高度
            for (int j = 0; j < ledHeight; ++j) {

                boolean spotOn = false;
                if (data != null && data.length > 0) {
                    //每一列(像素点列数)
                    int y = scrollOffset + i;

                    // Columns outside the data, and rows past data[0].length, stay off.
                    if (y >= 0
                            && j >= 0
                            && y < 8 * data.length
                            && j < data[0].length) {

                        // Column 0 is the top bit of byte 0, the same bit the general case below
                        // would pick.
                        if (y == 0) { //头像素
                            int he = data[0][j] & 0x80;

                            //判断是否关闭
                            spotOn = he != 0;
                        } else {

                            // For example, y = 10 reads data[1][j] & 0x20, which is bit 2 from the
                            // top of the second byte.
                            int index = y % 8;    //字节内的位序号
                            int index2 = y / 8;   //获取byte阵列中，你想要的序号

                            //点容
                            int p;
                            switch (index) {
                                case 0:
                                    p = data[index2][j] & 0x80;
                                    break;
                                case 1:
                                    p = data[index2][j] & 0x40;
                                    break;
                                case 2:
                                    p = data[index2][j] & 0x20;
                                    break;
                                case 3:
                                    p = data[index2][j] & 0x10;
                                    break;
                                case 4:
                                    p = data[index2][j] & 0x08;
                                    break;
                                case 5:
                                    p = data[index2][j] & 0x04;
                                    break;
                                case 6:
                                    p = data[index2][j] & 0x02;
                                    break;
                                default:
                                    p = data[index2][j] & 0x01;
                                    break;
                            }

                            spotOn = p != 0;
                        }
                    }
                }

                //赋值颜色
                if (spotOn) {
                    //开
                    paint.setColor(spotColorOn);
                } else {
                    //关
                    paint.setColor(spotColorOff);
                }
                // Centres step by spotSize*(2+interval). With the defaults, column 55 sits at x =
                // 610, so its right edge meets the 615 px fit width.
                canvas.drawCircle(spotSize * (2 + spotIntervalW) * i + (baseX + spotSize),
                        baseY + spotSize * (2 + spotIntervalH) * j,
                        spotSize, paint);
            }
        }
    }

    private void setData() {
        // With no entries, every dot is drawn off and ticks do nothing.
        if (listLED == null || listLED.isEmpty()) {
            data = null;
            return;
        }
        //起始位置
        if (listLED.size() > dataNumber) {
            deviation = listLED.get(dataNumber).getPattern();
        } else {
            // A shorter list than the entry reached starts again at its first entry.
            dataNumber = 0;
            deviation = listLED.get(dataNumber).getPattern();
        }

        //数组替换
        byte[][] oldData = data;
        // Reference comparison: if the same array is returned again, the scroll position is kept.
        data = listLED.get(dataNumber).getData();

        //重置: a new mode or other data starts from the mode's start position
        if (oldDeviation != deviation || oldData != data) {
            // setIn reloads data and sets scrollOffset for the pattern.
            setIn(listLED.get(dataNumber).getPattern());
            oldDeviation = deviation;
        }
    }

    /**
     * 清除所有LED数据
     */
    public void clearLedData() {
        // Only empties the list; data keeps the last entry's bytes until setData runs.
        listLED.clear();
    }
}

package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the XRefreshView library's pull-to-refresh layout. A downward drag of more than
 * 50 dp, started while the content is at its top, refreshes on release: the custom header is
 * shown above the content and the listener's onRefresh() is called, until stopRefresh().
 */
public class XRefreshView extends FrameLayout {

    /** The refresh listener; onRefresh() is called when a refresh starts. */
    public interface XRefreshViewListener {
        void onRefresh();
    }

    /** A listener that does nothing until its methods are overridden. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }
    }

    private XRefreshViewListener listener;
    private View header;
    private boolean refreshing;
    private float downX;
    private float downY;
    private final int touchSlop;
    private final float pullThreshold;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = 50 * getResources().getDisplayMetrics().density;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setCustomHeaderView(View header) {
        this.header = header;
    }

    /** true starts a refresh right away. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            startRefresh();
        }
    }

    /** Starts a refresh unless one is running: shows the header and calls the listener. */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (header != null && header.getParent() == null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Ends the refresh and hides the header. */
    public void stopRefresh() {
        refreshing = false;
        if (header != null && header.getParent() == this) {
            removeView(header);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null && header.getParent() == this) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    getChildAt(i).offsetTopAndBottom(header.getMeasuredHeight());
                }
            }
        }
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - downX) && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && ev.getY() - downY > pullThreshold && contentAtTop()) {
            startRefresh();
        }
        return true;
    }
}

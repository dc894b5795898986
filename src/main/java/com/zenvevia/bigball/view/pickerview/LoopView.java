/*
 * The wheel's state is selected plus dragOffset, the pixels dragged since the last settle. onDraw
 * treats selected - dragOffset/itemHeight as a fractional position and lays the items out around
 * it, so the text moves smoothly while selected stays unchanged until release. onTouchEvent adds
 * up the offset and clamps it at the ends when loop is off. On up or cancel it rounds the position
 * into selected and resets the offset. setItems and setInitItem also reset the offset.
 */
package com.zenvevia.bigball.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker. The selected item sits between two indicator lines in the centre colour, with
 * its neighbours above and below in the outer colour. A vertical drag moves the items by one per
 * item height; on release the wheel settles on the nearest item (wrapping round when loop is on,
 * stopping at the ends otherwise) and tells the listener its index.
 */
public class LoopView extends View {
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selected;
    private float dragOffset;
    private float lastY;
    private boolean loop;
    /**
     * Twice the text size in px, set by setTextSize; it is both the spacing between rows and the
     * drag distance per item.
     */
    private float itemHeight;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        super(context);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.GRAY);
        centerPaint.setColor(Color.BLACK);
        indicatorPaint.setColor(Color.GRAY);
        indicatorPaint.setStrokeWidth(2);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Keeps the old selection while it is still in range. With an empty list, size - 1 is -1,
        // so selected clamps to 0.
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    /** Selects the first item equal to text; nothing changes when there is none. */
    public void setInitItem(String text) {
        int index = items.indexOf(text);
        if (index >= 0) {
            selected = index;
            dragOffset = 0;
            invalidate();
        }
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
    }

    /** Text size in sp, scaled by the screen's density; an item is twice as high. */
    public void setTextSize(int sp) {
        float px = sp * getResources().getDisplayMetrics().scaledDensity;
        outerPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        itemHeight = px * 2f;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int wrap(int index) {
        int n = items.size();
        // Modulo that also maps negative indices into range; for example, -1 with 5 items gives 4.
        // It divides by the list size, and both callers return early on an empty list.
        return ((index % n) + n) % n;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, indicatorPaint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, indicatorPaint);
        if (items.isEmpty()) {
            return;
        }
        // Example: selected 3, dragged down 1.5 items, gives position 1.5, base 1 and fraction
        // 0.5, so items 1 and 2 sit half an item above and below the centre.
        float position = selected - dragOffset / itemHeight;
        int base = (int) Math.floor(position);
        float fraction = position - base;
        // Rows needed to fill half the height, plus one so that a partly visible item at each edge
        // is still drawn.
        int half = (int) Math.ceil(cy / itemHeight) + 1;
        Paint.FontMetrics fm = outerPaint.getFontMetrics();
        // Shifts the baseline so the middle of the text falls on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (loop) {
                index = wrap(index);
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = cy + (i - fraction) * itemHeight;
            // Only the item within half an item of the centre, which is between the indicator
            // lines, gets the centre colour.
            Paint paint = Math.abs(y - cy) < itemHeight / 2 ? centerPaint : outerPaint;
            canvas.drawText(items.get(index), cx, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                if (!loop && !items.isEmpty()) {
                    // Without loop, the position is kept within 0..size-1; for example, with 5
                    // items and selected 1, the offset stays between -3 and +1 item heights.
                    float min = (selected - (items.size() - 1)) * itemHeight;
                    dragOffset = Math.max(min, Math.min(dragOffset, selected * itemHeight));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (items.isEmpty()) {
                    break;
                }
                // Rounds to the nearest item; without loop, the clamp above keeps target in range.
                int target = Math.round(selected - dragOffset / itemHeight);
                selected = loop ? wrap(target) : target;
                dragOffset = 0;
                invalidate();
                if (listener != null) {
                    // Called on every release, including a tap that leaves the selection
                    // unchanged.
                    listener.onItemSelected(selected);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}

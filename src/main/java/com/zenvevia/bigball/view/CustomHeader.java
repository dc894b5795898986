/*
 * Draws a pull-to-refresh spinner as a white arc spanning 270 degrees. A repeating linear animator
 * moves the arc's start angle from 0 to 360 once every durationMs, and each update redraws the
 * view. The animator starts when the view is attached and is cancelled when it is detached, so the
 * spinner turns only while the view is in a window.
 */
package com.zenvevia.bigball.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Pull-to-refresh header: a spinning arc, one turn per durationMs, that runs while the view is
 * attached to a window.
 */
public class CustomHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator;
    private final int size;
    private float angle;

    public CustomHeader(Context context, int durationMs) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Converts 48 dp to pixels; this is the fixed height, the default width, and four times
        // the arc's radius.
        size = (int) (48 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.WHITE);
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(durationMs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (Float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores the parent's spec and stays at size; width takes the spec's size, or size
        // when the spec is unspecified.
        setMeasuredDimension(getDefaultSize(size, widthMeasureSpec), size);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is size/4, so the arc spans half the height, centred; for example, a density
        // of 2 gives a size of 96 and a radius of 24 px.
        float r = size / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, angle, 270f, false, paint);
    }
}

/*
 * A view that fills one circle at its centre, with the radius and colour read from the
 * CicleViewStyle attributes (10 px and a fixed colour when they are not set). Its only constructor
 * takes an AttributeSet, so it is built by layout inflation and not from code with only a Context.
 */
package com.zenvevia.bigball.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvevia.henessytools2.R;

public class CicleView extends View {
    private int redius = 0;
    public Paint paint;
    private int mCicleColor;

    public CicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CicleViewStyle, 0, 0);
        try {
            // The radius is in pixels and is not limited to the view's size, so a large value is
            // clipped at the view's edges.
            redius = typedArray.getDimensionPixelSize(R.styleable.CicleViewStyle_cicleRadius, 10);
            mCicleColor = typedArray.getColor(R.styleable.CicleViewStyle_cicleColor, Color.parseColor("#e3d163"));
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // A new Paint is made on every draw and stored in the public field, replacing the previous
        // one.
        paint = new Paint();
        paint.setColor(mCicleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8);
        // Integer halves set the centre, so a width of 101 puts it at x 50.
        canvas.drawCircle((getWidth()/2), (getHeight()/2) , redius, paint);
    }
}

/*
 * An AppCompat TextView that renders in the gothic font from the app assets, applied by every
 * constructor once the superclass is built.
 */
package com.zenvevia.bigball.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class GothicTextView extends androidx.appcompat.widget.AppCompatTextView {
    public GothicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Edit mode, used by layout preview, skips the asset load; otherwise each instance creates a
     * new Typeface from the asset.
     */
    private void init() {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/gothic.ttf");
            setTypeface(tf);
        }
    }
    public GothicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GothicTextView(Context context) {
        super(context);
        init();
    }
}

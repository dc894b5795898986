/*
 * An AppCompat EditText that shows its text in the gothic font from the app assets, set by each of
 * its three constructors.
 */
package com.zenvevia.bigball.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class GothicEditText extends androidx.appcompat.widget.AppCompatEditText {
    public GothicEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Skipped in layout preview (edit mode); otherwise a new Typeface is loaded from the asset on
     * every construction.
     */
    private void init() {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/gothic.ttf");
            setTypeface(tf);
        }
    }
    public GothicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GothicEditText(Context context) {
        super(context);
        init();
    }
}

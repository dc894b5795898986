/*
 * A CheckBox that draws its text with the gothic font from the app assets; every constructor
 * applies it after the superclass is built.
 */
package com.zenvevia.bigball.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class GothicCheckBox extends android.widget.CheckBox {
    public GothicCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The asset load is skipped in layout preview (edit mode); otherwise each new instance creates
     * its own Typeface from the asset.
     */
    private void init() {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/gothic.ttf");
            setTypeface(tf);
        }
    }
    public GothicCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GothicCheckBox(Context context) {
        super(context);
        init();
    }
}

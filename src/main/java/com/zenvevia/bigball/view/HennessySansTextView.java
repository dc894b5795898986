/*
 * An AppCompat TextView that renders in the HennessySans face from the app assets, set by each of
 * its three constructors.
 */
package com.zenvevia.bigball.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class HennessySansTextView extends androidx.appcompat.widget.AppCompatTextView {
    public HennessySansTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Layout preview (edit mode) skips loading; otherwise every new instance loads its own
     * Typeface from the asset.
     */
    private void init() {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/HennessySans.otf");
            setTypeface(tf);
        }
    }
    public HennessySansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HennessySansTextView(Context context) {
        super(context);
        init();
    }
}

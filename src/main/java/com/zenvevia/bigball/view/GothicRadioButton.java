/*
 * An AppCompat radio button whose text is set in the HennessySans face from the app assets,
 * applied by all three constructors after super.
 */
package com.zenvevia.bigball.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class GothicRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
    public GothicRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Layout preview (edit mode) skips the asset load; at run time each instance loads its own
     * Typeface from the asset.
     */
    private void init() {
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/HennessySans.otf");
            setTypeface(tf);
        }
    }
    public GothicRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GothicRadioButton(Context context) {
        super(context);
        init();
    }
}

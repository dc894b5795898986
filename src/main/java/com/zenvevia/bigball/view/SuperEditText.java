package com.zenvevia.bigball.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The message input box. SMLengthFilter counts a text's length the way the display's text byte
 * count does, for the "n/80" counter.
 */
public class SuperEditText extends androidx.appcompat.widget.AppCompatEditText {
    public SuperEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperEditText(Context context) {
        super(context);
    }

    public static class SMLengthFilter {
        /** Characters above U+00FF count 2, the others 1. */
        public static int getSequenceLength(CharSequence text) {
            int length = 0;
            for (int i = 0; i < text.length(); i++) {
                length += text.charAt(i) > '\u00ff' ? 2 : 1;
            }
            return length;
        }
    }
}

package encoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * Renders a text to the display's dot matrix: draws it, unsmoothed, in the app's font
 * (fonts/gothic.ttf) sized so that REFERENCE spans the font size in rows, on a bitmap of the
 * display's height, and takes each at least half opaque pixel as lit. The result is
 * byte[columns / 8][rows]: 8 columns a byte, the leftmost in bit 0, a lit dot a 0 bit.
 */
public class LedEncoder {
    /** A capital, an ascender and descenders: top to bottom, the rows a text may use. */
    private static final String REFERENCE = "Hdgjy";

    /** 2 draws each character twice, a column apart, for strokes two dots wide; 0 once. */
    public int fontMode;
    /** Blank columns between two characters. */
    public int wordSpace;

    private final Typeface typeface;
    private int size;
    private int effect;
    private int height;
    private int width;

    public LedEncoder(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/gothic.ttf");
    }

    /**
     * size: font size in rows (at most height is used); effect: 0 centres a text narrower than
     * width in it, any other value starts it at the left; height: rows; width: the least columns.
     */
    public void setup(int size, int effect, int height, int width) {
        this.size = size;
        this.effect = effect;
        this.height = height;
        this.width = width;
    }

    /** The columns encode gives for text: its width, at least the setup width, rounded up to 8. */
    public int columns(String text) {
        return columnsFor(draw(paint(), text, null, 0, 0));
    }

    private int columnsFor(int textWidth) {
        return (Math.max(textWidth, width) + 7) / 8 * 8;
    }

    /**
     * The text's dots, or null for an empty text. language (1, 2 or 3) names the text's script
     * for the frame; the glyphs come from the characters themselves, so it does not change them.
     */
    public byte[][] encode(int language, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Paint paint = paint();
        int textWidth = draw(paint, text, null, 0, 0);
        int columns = columnsFor(textWidth);
        Bitmap bitmap = Bitmap.createBitmap(columns, height, Bitmap.Config.ARGB_8888);
        int x = effect == 0 && textWidth < width ? (width - textWidth) / 2 : 0;
        int top = (height - Math.min(size, height)) / 2;
        draw(paint, text, new Canvas(bitmap), x, top - bounds(paint).top);
        int[] pixels = new int[columns * height];
        bitmap.getPixels(pixels, 0, columns, 0, 0, columns, height);
        bitmap.recycle();
        byte[][] data = new byte[columns / 8][height];
        for (int col = 0; col < columns; col++) {
            for (int row = 0; row < height; row++) {
                if (Color.alpha(pixels[row * columns + col]) < 128) {
                    data[col / 8][row] |= 1 << (col % 8);
                }
            }
        }
        return data;
    }

    private Paint paint() {
        int rows = Math.min(size, height);
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setColor(Color.BLACK);
        paint.setTypeface(typeface);
        paint.setTextSize(rows * 4);
        paint.setTextSize(rows * rows * 4f / bounds(paint).height());
        return paint;
    }

    private static Rect bounds(Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(REFERENCE, 0, REFERENCE.length(), bounds);
        return bounds;
    }

    /**
     * Lays the characters out one by one, each at a whole column and wordSpace apart, drawing
     * them from x on baseline when canvas is not null; returns the width in columns.
     */
    private int draw(Paint paint, String text, Canvas canvas, int x, float baseline) {
        int bold = fontMode == 2 ? 1 : 0;
        int w = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int end = text.offsetByCodePoints(i, 1);
            if (i > 0) {
                w += wordSpace;
            }
            if (canvas != null) {
                canvas.drawText(text, i, end, x + w, baseline, paint);
                canvas.drawText(text, i, end, x + w + bold, baseline, paint);
            }
            w += Math.round(paint.measureText(text, i, end)) + bold;
        }
        return w;
    }
}

/*
 * Shows a PDF as plain text instead of drawn pages. load reads the whole stream as ISO-8859-1, and
 * show indexes every object by its number and collects the objects typed Page in file order. For
 * each page, show writes an "n / total" line and then the strings of the unfiltered content
 * streams that its /Contents references point to. The character offset where the default page
 * starts is kept until the first layout that has a text layout; that layout scrolls there and sets
 * the offset back to -1.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF viewer library's view, without a rendering engine: it shows the page count
 * and, page by page in file order, the text the page draws (the strings of Tj, TJ, ' and " in
 * uncompressed content streams), scrolled to the default page.
 */
public class PDFView extends ScrollView {

    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n(.*?)endstream", Pattern.DOTALL);

    private final TextView textView;
    private int scrollOffset = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        // Pages are printed dark on white, whatever the app's theme.
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Starts loading the document that input holds. */
    public Configurator fromStream(InputStream input) {
        return new Configurator(input);
    }

    /** Load settings; a text view uses only the default page. */
    public class Configurator {
        private final InputStream input;
        private int defaultPage;

        private Configurator(InputStream input) {
            this.input = input;
        }

        /**
         * The swipe, double-tap, orientation, annotation, spacing and fit settings are accepted
         * here and ignored, unlike the library, which applies them to the pages it renders.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        /** Reads the whole document, closes the stream and shows its text; a read error is logged. */
        public void load() {
            try (InputStream in = input) {
                show(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1), defaultPage);
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
            }
        }
    }

    private void show(String pdf, int defaultPage) {
        Map<String, String> objects = new HashMap<>();
        List<String> pages = new ArrayList<>();
        Matcher m = OBJECT.matcher(pdf);
        while (m.find()) {
            objects.put(m.group(1), m.group(2));
            if (PAGE.matcher(m.group(2)).find()) {
                pages.add(m.group(2));
            }
        }
        StringBuilder text = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) {
            if (p == defaultPage) {
                scrollOffset = text.length();
            }
            text.append(p + 1).append(" / ").append(pages.size()).append('\n');
            Matcher contents = CONTENTS.matcher(pages.get(p));
            Matcher refs = REF.matcher(contents.find() ? contents.group(1) : "");
            while (refs.find()) {
                String body = objects.get(refs.group(1));
                Matcher stream = STREAM.matcher(body == null ? "" : body);
                // A stream that names any /Filter, such as a compressed one, adds no text here,
                // whereas the library renders every page whatever its encoding.
                if (stream.find() && !body.substring(0, stream.start()).contains("/Filter")) {
                    appendText(stream.group(1), text);
                }
            }
            text.append("\n\n");
        }
        textView.setText(text);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollOffset >= 0 && textView.getLayout() != null) {
            scrollTo(0, textView.getLayout().getLineTop(textView.getLayout().getLineForOffset(scrollOffset)));
            scrollOffset = -1;
        }
    }

    /** Appends the strings shown by the text operators of a content stream. */
    private static void appendText(String s, StringBuilder out) {
        List<String> operands = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char ch = s.charAt(i);
            if (ch == '(') {
                StringBuilder sb = new StringBuilder();
                i = readLiteral(s, i, sb);
                operands.add(sb.toString());
            } else if (ch == '<' && s.startsWith("<<", i)) {
                i += 2;
            } else if (ch == '<') {
                int end = s.indexOf('>', i);
                operands.add(readHex(s.substring(i + 1, end)));
                i = end + 1;
            } else if (ch == '%') {
                while (i < s.length() && s.charAt(i) != '\n' && s.charAt(i) != '\r') {
                    i++;
                }
            } else if (ch == '/') {
                i++;
                while (i < s.length() && "()<>[]{}/% \t\r\n".indexOf(s.charAt(i)) < 0) {
                    i++;
                }
            } else if (Character.isLetter(ch) || ch == '\'' || ch == '"') {
                int start = i++;
                while (ch != '\'' && ch != '"' && i < s.length()
                        && (Character.isLetter(s.charAt(i)) || s.charAt(i) == '*')) {
                    i++;
                }
                String op = s.substring(start, i);
                boolean newLine = op.equals("'") || op.equals("\"") || op.equals("T*") || op.equals("Td")
                        || op.equals("TD") || op.equals("Tm") || op.equals("ET");
                if (newLine && out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
                    out.append('\n');
                }
                if (op.equals("TJ")) {
                    for (String operand : operands) {
                        out.append(operand);
                    }
                } else if (!operands.isEmpty() && (op.equals("Tj") || op.equals("'") || op.equals("\""))) {
                    out.append(operands.get(operands.size() - 1));
                }
                operands.clear();
            } else {
                i++;
            }
        }
    }

    /** Reads the literal string opening at i into sb; returns the index after it. */
    private static int readLiteral(String s, int i, StringBuilder sb) {
        int depth = 0;
        for (i++; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if ("nrtbf".indexOf(n) >= 0) {
                    sb.append("\n\r\t\b\f".charAt("nrtbf".indexOf(n)));
                } else if (n >= '0' && n <= '7') {
                    int value = 0;
                    for (int k = 0; k < 3 && i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '7';
                            k++, i++) {
                        value = value * 8 + s.charAt(i) - '0';
                    }
                    i--;
                    sb.append((char) (value & 0xFF));
                } else if (n == '\r' && i + 1 < s.length() && s.charAt(i + 1) == '\n') {
                    i++;
                } else if (n != '\r' && n != '\n') {
                    sb.append(n);
                }
            } else if (ch == '(') {
                depth++;
                sb.append(ch);
            } else if (ch == ')') {
                if (depth-- == 0) {
                    return i + 1;
                }
                sb.append(ch);
            } else {
                sb.append(ch);
            }
        }
        return i;
    }

    private static String readHex(String hex) {
        hex = hex.replaceAll("\\s", "");
        if (hex.length() % 2 == 1) {
            hex += "0";
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < hex.length(); k += 2) {
            sb.append((char) Integer.parseInt(hex.substring(k, k + 2), 16));
        }
        return sb.toString();
    }
}

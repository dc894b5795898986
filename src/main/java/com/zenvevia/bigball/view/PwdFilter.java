/*
 * Input filter that refuses a whole edit when the inserted text holds any character outside the
 * printable ASCII range, space to tilde.
 */
package com.zenvevia.bigball.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PwdFilter implements InputFilter {
    public final Pattern pwdPattern = Pattern.compile("[^ -~]",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = pwdPattern.matcher(source);
        // Returning "" drops the entire insertion, so pasting "abé" adds nothing; null keeps the
        // text as typed.
        if (matcher.find()) {
            return "";
        }
        return null;
    }
}

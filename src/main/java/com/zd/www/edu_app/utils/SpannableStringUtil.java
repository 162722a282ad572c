/*
 * Builds SpannableStrings with a single coloured span. Colours are passed as strings to
 * Color.parseColor, which throws IllegalArgumentException for an unknown colour.
 */
package com.zd.www.edu_app.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {
    /**
     * The background colour covers start inclusive to end exclusive, and both indexes must lie
     * within text.
     */
    public static SpannableString ddd(String text, int start, int end, String backgroundColor) {
        SpannableString spannableString = new SpannableString(text);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor(backgroundColor));
        spannableString.setSpan(backgroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Only the remain part is coloured: "Left: " plus "3" gives a span from 6 to 7.
     */
    public static SpannableString getText(String startText, String remain, String remainColor) {
        String text = startText + remain;
        int start = startText.length(), end = text.length();
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(remainColor));
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

/*
 * Checks that getText colours only the value after the label: with 剩余： (3 chars) and 3, the one
 * ForegroundColorSpan runs from 3 to 4, and #FF0000 equals Color.RED.
 */
package com.zd.www.edu_app.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpannableStringUtilTest {
    @Test
    public void coloursOnlyTheRemainingPart() {
        SpannableString text = SpannableStringUtil.getText("剩余：", "3", "#FF0000");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
        assertEquals(Color.RED, spans[0].getForegroundColor());
    }
}

// Stand-in for SimpleText (com.jaychang.st), which no registry here serves: text in which the app
// chooses parts (first), colours them (colour resources) and makes them tappable in a TextView.
package com.jaychang.st;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleText extends SpannableString {
    private final List<Range> chosen = new ArrayList<>();
    private int textColorRes;
    private int pressedTextColorRes;

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(String text) {
        return new SimpleText(text);
    }

    /** Chooses the first place where target stands; the next calls act on it. */
    public SimpleText first(String target) {
        chosen.clear();
        int at = toString().indexOf(target);
        if (at >= 0) chosen.add(new Range(at, at + target.length()));
        return this;
    }

    public SimpleText textColor(int colorRes) {
        textColorRes = colorRes;
        return this;
    }

    /** The colour of the chosen text while a finger is on it. */
    public SimpleText pressedTextColor(int colorRes) {
        pressedTextColorRes = colorRes;
        return this;
    }

    /** Makes the chosen parts tappable in textView, in the colours given before. */
    public SimpleText onClick(TextView textView, OnTextClickListener listener) {
        final int color = textColorRes == 0 ? textView.getCurrentTextColor() : textView.getContext().getResources().getColor(textColorRes);
        final int pressed = pressedTextColorRes == 0 ? color : textView.getContext().getResources().getColor(pressedTextColorRes);
        for (final Range range : chosen) {
            setSpan(new PressableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClicked(SimpleText.this, range, null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(isPressed ? pressed : color);
                }
            }, range.from, range.to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setHighlightColor(0);
        textView.setMovementMethod(PressMovement.INSTANCE);
        return this;
    }

    private abstract static class PressableSpan extends ClickableSpan {
        boolean isPressed;
    }

    /** Marks the touched span pressed while the finger is down. */
    private static class PressMovement extends LinkMovementMethod {
        static final PressMovement INSTANCE = new PressMovement();

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            for (PressableSpan span : buffer.getSpans(0, buffer.length(), PressableSpan.class)) {
                span.isPressed = false;
            }
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int line = widget.getLayout().getLineForVertical(y);
                int offset = widget.getLayout().getOffsetForHorizontal(line, x);
                for (PressableSpan span : buffer.getSpans(offset, offset, PressableSpan.class)) {
                    span.isPressed = true;
                }
            }
            widget.invalidate();
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}

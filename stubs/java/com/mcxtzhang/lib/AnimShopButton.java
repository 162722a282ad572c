// Stand-in for AnimShopButton (com.mcxtzhang.lib), which no registry here serves: a count with "−" and
// "+" buttons beside it; the count does not go below 0.
package com.mcxtzhang.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's button, which draws and animates itself, this stub is three plain TextViews
 * and puts no upper limit on the count.
 */
public class AnimShopButton extends LinearLayout {
    private final TextView tvCount;
    private int count;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        TextView minus = button(context, "−", pad);
        minus.setOnClickListener(v -> setCount(count - 1));
        tvCount = new TextView(context);
        tvCount.setPadding(pad, 0, pad, 0);
        TextView plus = button(context, "+", pad);
        plus.setOnClickListener(v -> setCount(count + 1));
        addView(minus);
        addView(tvCount);
        addView(plus);
        setCount(0);
    }

    private static TextView button(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(20);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private void setCount(int count) {
        this.count = Math.max(0, count);
        tvCount.setText(String.valueOf(this.count));
    }

    public int getCount() {
        return count;
    }
}

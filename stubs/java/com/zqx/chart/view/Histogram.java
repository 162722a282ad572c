// Stand-in for the zqx chart views (com.zqx.chart), which no registry here serves: draws one bar
// per y value from zero, cycling the data's colours, with its value above and its x label below,
// growing in as the data's animation type says.
package com.zqx.chart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zqx.chart.data.HistogramData;

public class Histogram extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HistogramData mData;
    private float mProgress = 1;

    public Histogram(Context context) {
        this(context, null);
    }

    public Histogram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartData(HistogramData data) {
        mData = data;
        if (data.animType == 0) {
            mProgress = 1;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(800);
        animator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.yData.length == 0) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float max = 0;
        for (float y : mData.yData) {
            max = Math.max(max, y);
        }
        float top = 20 * dp, bottom = getHeight() - 20 * dp;
        float slot = (float) getWidth() / mData.yData.length, bar = slot * 0.6f;
        mPaint.setTextSize(10 * dp);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mData.yData.length; i++) {
            float share = max > 0 ? mData.yData[i] / max : 0;
            // Type 1 grows every bar at once, type 2 one after another, type 3 fills left to right.
            float grown = mData.animType == 2 ? Math.max(0, Math.min(1, mProgress * mData.yData.length - i))
                    : mData.animType == 3 ? (mProgress * mData.yData.length > i ? 1 : 0) : mProgress;
            float x = slot * i + (slot - bar) / 2, barTop = bottom - (bottom - top) * share * grown;
            mPaint.setColor(mData.rectColorIds.length == 0 ? 0xff0f96da
                    : ContextCompat.getColor(getContext(), mData.rectColorIds[i % mData.rectColorIds.length]));
            canvas.drawRect(x, barTop, x + bar, bottom, mPaint);
            mPaint.setColor(0xff333333);
            float value = mData.yData[i];
            canvas.drawText(value == (long) value ? String.valueOf((long) value) : String.valueOf(value), x + bar / 2, barTop - 4 * dp, mPaint);
            if (i < mData.xData.length && mData.xData[i] != null) {
                canvas.drawText(mData.xData[i], x + bar / 2, bottom + 14 * dp, mPaint);
            }
        }
    }
}

// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry here serves:
// draws the data sets' bars from zero, a value scale on each enabled y axis, the x axis labels
// from its formatter under each position that has a bar, and the data set labels. The chart is static: it does not drag or zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        if (mData == null || mData.getDataSets().isEmpty()) {
            mPaint.setColor(0xff999999);
            mPaint.setTextSize(12 * dp);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float max = 0, maxX = 0;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                max = Math.max(max, e.getY());
                maxX = Math.max(maxX, e.getX());
            }
        }
        // The scale always starts at 0 and grows only up to the largest value, so negative values
        // get no room below the axis, unlike the library, which extends the axis down for them.
        float step = niceStep(max / 5);
        float top = step * (float) Math.ceil(max / step);
        float left = 36 * dp, right = getWidth() - (mAxisRight.isEnabled() ? 36 * dp : 8 * dp);
        float ceiling = 8 * dp, bottom = getHeight() - 36 * dp;
        mViewPortHandler.getContentRect().set(left, ceiling, right, bottom);
        mPaint.setTextSize(10 * dp);
        for (int i = 0; top > 0 && i <= Math.round(top / step); i++) {
            float y = bottom - (bottom - ceiling) * i * step / top;
            String label = format(i * step);
            mPaint.setColor(0xffdddddd);
            canvas.drawLine(left, y, right, y, mPaint);
            if (mAxisLeft.isEnabled()) {
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, left - 4 * dp, y + 4 * dp, mPaint);
            }
            if (mAxisRight.isEnabled()) {
                mPaint.setColor(mAxisRight.getTextColor());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, right + 4 * dp, y + 4 * dp, mPaint);
            }
        }
        int slots = (int) maxX + 1, sets = mData.getDataSets().size();
        boolean[] used = new boolean[slots];
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                used[Math.max(0, (int) e.getX())] = true;
            }
        }
        float slot = (right - left) / slots, bar = slot * 0.8f / sets;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mXAxis.getTextSize() * dp);
        for (int x = 0; x < slots; x++) {
            float cx = left + slot * (x + 0.5f);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xffdddddd);
                canvas.drawLine(cx, ceiling, cx, bottom, mPaint);
            }
            if (!used[x]) {
                continue;
            }
            String label = mXAxis.getValueFormatter() == null ? String.valueOf(x)
                    : mXAxis.getValueFormatter().getXValue(String.valueOf(x), x, mViewPortHandler);
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(label, cx, bottom + 14 * dp, mPaint);
        }
        for (int s = 0; s < sets; s++) {
            BarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float x0 = left + slot * (e.getX() + 0.1f) + bar * s;
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x0, bottom - (top > 0 ? (bottom - ceiling) * e.getY() / top : 0), x0 + bar, bottom, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(10 * dp);
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(left + s * 96 * dp, getHeight() - 12 * dp, left + s * 96 * dp + 8 * dp, getHeight() - 4 * dp, mPaint);
            mPaint.setColor(0xff333333);
            canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), left + s * 96 * dp + 12 * dp, getHeight() - 4 * dp, mPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
    }

    /** 1, 2 or 5 times a power of ten, at least raw. */
    private static float niceStep(float raw) {
        if (raw <= 0) {
            return 1;
        }
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float n = raw / magnitude;
        return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
    }

    private static String format(float v) {
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }
}

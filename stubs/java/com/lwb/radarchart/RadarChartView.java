// Stand-in for the RadarChartView library (com.lwb.radarchart), which no registry here serves:
// draws one axis per compareType call on maxLevel rings, the first values as a filled polygon and
// the compared values as a second one, the axis names and the two series names. A drag turns the
// chart when the config allows scrolling.
package com.lwb.radarchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {
    private final List<String> mNames = new ArrayList<>();
    private final List<float[]> mValues = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Config mConfig = new Config();
    private double mRotation;
    private double mTouchAngle;

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds an axis: its name, the value, the compared value and the axis maximum. */
    public void compareType(String name, int value, int compareValue, int max) {
        mNames.add(name);
        mValues.add(new float[]{max > 0 ? (float) value / max : 0, max > 0 ? (float) compareValue / max : 0});
        invalidate();
    }

    public void setConfig(Config config) {
        mConfig = config;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Config c = mConfig;
        canvas.drawColor(c.backgroundColor);
        int n = mNames.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * c.chartWidget;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(0xffcccccc);
        for (int level = 1; level <= c.maxLevel; level++) {
            canvas.drawPath(polygon(cx, cy, radius * level / c.maxLevel, null, 0), mPaint);
        }
        for (int i = 0; i < n; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), mPaint);
        }
        drawSeries(canvas, cx, cy, radius, 1, c.secondFillColor);
        drawSeries(canvas, cx, cy, radius, 0, c.fillColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(c.textColor);
        mPaint.setTextSize(c.textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float r = radius * c.textPosition;
            canvas.drawText(mNames.get(i), x(cx, r, i), y(cy, r, i) + c.textSize / 3, mPaint);
        }
        canvas.drawCircle(cx, cy, c.centerPointRadius, mPaint);
        if (c.name != null) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setColor(c.fillColor | 0xff000000);
            canvas.drawText(c.name, c.textSize / 2, c.textSize, mPaint);
            mPaint.setColor(c.secondFillColor | 0xff000000);
            canvas.drawText(c.compareName, c.textSize / 2, c.textSize * 2.2f, mPaint);
        }
    }

    private void drawSeries(Canvas canvas, float cx, float cy, float radius, int series, int color) {
        Path path = polygon(cx, cy, radius, mValues, series);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setAlpha((int) (255 * mConfig.valueBackgroundAlpha));
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color | 0xff000000);
        mPaint.setStrokeWidth(mConfig.valueLineSize);
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mValues.size(); i++) {
            float r = radius * mValues.get(i)[series];
            canvas.drawCircle(x(cx, r, i), y(cy, r, i), mConfig.valuePointRadius, mPaint);
        }
    }

    private Path polygon(float cx, float cy, float radius, List<float[]> values, int series) {
        Path path = new Path();
        for (int i = 0; i < mNames.size(); i++) {
            float r = values == null ? radius : radius * values.get(i)[series];
            if (i == 0) {
                path.moveTo(x(cx, r, i), y(cy, r, i));
            } else {
                path.lineTo(x(cx, r, i), y(cy, r, i));
            }
        }
        path.close();
        return path;
    }

    private double angle(int i) {
        return mRotation - Math.PI / 2 + 2 * Math.PI * i / mNames.size();
    }

    private float x(float cx, float r, int i) {
        return (float) (cx + r * Math.cos(angle(i)));
    }

    private float y(float cy, float r, int i) {
        return (float) (cy + r * Math.sin(angle(i)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mConfig.canScroll) {
            return super.onTouchEvent(event);
        }
        double a = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mRotation += a - mTouchAngle;
            invalidate();
        }
        mTouchAngle = a;
        return true;
    }

    public static class Config {
        int maxLevel = 5;
        float centerPointRadius = 5;
        float chartWidget = 0.8f;
        int fillColor = 0x8800bfff;
        int secondFillColor = 0x88ff8800;
        float valueLineSize = 1;
        float valuePointRadius = 5;
        int backgroundColor;
        int textColor = 0xff000000;
        float textSize = 30;
        boolean canScroll;
        float valueBackgroundAlpha = 0.2f;
        float textPosition = 1.1f;
        String name, compareName;

        public Config setMaxLevel(int maxLevel) {
            this.maxLevel = Math.max(1, maxLevel);
            return this;
        }

        public Config setCenterPointRadius(float radius) {
            centerPointRadius = radius;
            return this;
        }

        /** The chart's radius as a share of half the view's smaller side. */
        public Config setChartWidget(float share) {
            chartWidget = share;
            return this;
        }

        public Config setFillColor(int color) {
            fillColor = color;
            return this;
        }

        public Config setSecondFillColor(int color) {
            secondFillColor = color;
            return this;
        }

        public Config setValueLineSize(float size) {
            valueLineSize = size;
            return this;
        }

        public Config setValuePointRadius(float radius) {
            valuePointRadius = radius;
            return this;
        }

        public Config setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Config setTextColor(int color) {
            textColor = color;
            return this;
        }

        /** In pixels. */
        public Config setTextSize(float size) {
            textSize = size;
            return this;
        }

        public Config setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
            return this;
        }

        /** A turn stops with the finger; there is no fling. */
        public Config setCanFling(boolean canFling) {
            return this;
        }

        public Config setValueBackgroundAlpha(float alpha) {
            valueBackgroundAlpha = alpha;
            return this;
        }

        /** Where the axis names sit, as a share of the radius. */
        public Config setTextPosition(float position) {
            textPosition = position;
            return this;
        }

        /** The rings' corner points are not marked here. */
        public Config setPointRadius(float radius) {
            return this;
        }

        public Config setCompareName(String name, String compareName) {
            this.name = name;
            this.compareName = compareName;
            return this;
        }
    }
}

// Stand-in for the openXu chart views (com.openxu.cview), which no registry here serves: draws
// groups of vertical bars (barNum a group, in the bar colours) with each group's title below, a
// value scale from zero on the left and a legend of the first group's bar names. When the groups
// are wider than the view the bars are narrowed to fit.
package com.openxu.cview.chart.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.openxu.cview.chart.bean.BarBean;

import java.util.ArrayList;
import java.util.List;

public class BarVerticalChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<List<BarBean>> mData = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int[] mBarColor = {0xff0f96da};
    private int mBarNum = 1;
    private int mBarWidth = 40, mBarSpace = 2, mBarItemSpace = 40;
    private boolean mShowEnd = true;
    private boolean mLoading;

    public BarVerticalChart(Context context) {
        this(context, null);
    }

    public BarVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With showEnd the scale ends at the largest value itself, else at a round step above it. */
    public void setShowEnd(boolean showEnd) {
        mShowEnd = showEnd;
    }

    public void setBarWidth(int px) {
        mBarWidth = px;
    }

    public void setBarSpace(int px) {
        mBarSpace = px;
        invalidate();
    }

    public void setBarItemSpace(int px) {
        mBarItemSpace = px;
    }

    public void setDebug(boolean debug) {
    }

    public void setBarNum(int barNum) {
        mBarNum = Math.max(1, barNum);
    }

    public void setBarColor(int[] colors) {
        mBarColor = colors;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        invalidate();
    }

    public void setData(List<List<BarBean>> data, List<String> titles) {
        mData = data == null ? new ArrayList<>() : data;
        mTitles = titles == null ? new ArrayList<>() : titles;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(11 * dp);
        if (mLoading || mData.isEmpty()) {
            mPaint.setColor(0xff999999);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mLoading ? "加载中..." : "暂无数据", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float max = 0;
        for (List<BarBean> group : mData) {
            for (BarBean bar : group) {
                max = Math.max(max, bar.getNum());
            }
        }
        // A step of 1, 2 or 5 times a power of ten, giving about five lines.
        float step = 1;
        if (max > 0) {
            float magnitude = (float) Math.pow(10, Math.floor(Math.log10(max / 5)));
            float n = max / 5 / magnitude;
            step = (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
        }
        float top = mShowEnd && max > 0 ? max : step * Math.max(1, (float) Math.ceil(max / step));
        float left = 36 * dp, ceiling = 24 * dp, bottom = getHeight() - 24 * dp;
        float groupWidth = mBarNum * mBarWidth + (mBarNum - 1) * mBarSpace;
        float scale = Math.min(1, (getWidth() - left) / (mData.size() * (groupWidth + mBarItemSpace)));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v = 0; v <= top + step / 2; v += step) {
            float y = bottom - (bottom - ceiling) * v / top;
            mPaint.setColor(0xffdddddd);
            canvas.drawLine(left, y, getWidth(), y, mPaint);
            mPaint.setColor(0xff666666);
            canvas.drawText(v == (long) v ? String.valueOf((long) v) : String.valueOf(v), left - 4 * dp, y + 4 * dp, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int g = 0; g < mData.size(); g++) {
            float x = left + (mBarItemSpace / 2f + g * (groupWidth + mBarItemSpace)) * scale;
            List<BarBean> group = mData.get(g);
            for (int i = 0; i < group.size() && i < mBarNum; i++) {
                mPaint.setColor(mBarColor[i % mBarColor.length]);
                float x0 = x + i * (mBarWidth + mBarSpace) * scale;
                canvas.drawRect(x0, bottom - (bottom - ceiling) * group.get(i).getNum() / top, x0 + mBarWidth * scale, bottom, mPaint);
            }
            if (g < mTitles.size() && mTitles.get(g) != null) {
                mPaint.setColor(0xff333333);
                canvas.drawText(mTitles.get(g), x + groupWidth * scale / 2, bottom + 16 * dp, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        List<BarBean> first = mData.get(0);
        for (int i = 0; i < first.size() && i < mBarNum; i++) {
            float x = left + i * 90 * dp;
            mPaint.setColor(mBarColor[i % mBarColor.length]);
            canvas.drawRect(x, 6 * dp, x + 10 * dp, 16 * dp, mPaint);
            mPaint.setColor(0xff333333);
            canvas.drawText(first.get(i).getName() == null ? "" : first.get(i).getName(), x + 14 * dp, 16 * dp, mPaint);
        }
    }
}

// Stand-in for the WeekCalendar library (com.loonggg.weekcalendar), which no registry here
// serves: one week, Monday to Sunday, as weekday names over day numbers, today selected first.
// A tap selects a day and reports it as yyyy-MM-dd; a horizontal fling shows the week before or
// after.
package com.loonggg.weekcalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WeekCalendar extends View {
    private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar mMonday = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private final GestureDetector mDetector;
    private OnDateClickListener mListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMonday.add(Calendar.DAY_OF_MONTH, -((mMonday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mSelected.setTimeInMillis(mMonday.getTimeInMillis());
                mSelected.add(Calendar.DAY_OF_MONTH, Math.min(6, (int) (e.getX() * 7 / getWidth())));
                invalidate();
                if (mListener != null) {
                    mListener.onDateClick(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(mSelected.getTime()));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    mMonday.add(Calendar.DAY_OF_MONTH, velocityX < 0 ? 7 : -7);
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        float cell = getWidth() / 7f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        Calendar day = (Calendar) mMonday.clone();
        for (int i = 0; i < 7; i++) {
            float cx = cell * (i + 0.5f);
            mPaint.setTextSize(12 * dp);
            mPaint.setColor(0xff999999);
            canvas.drawText(WEEKDAYS[i], cx, 18 * dp, mPaint);
            boolean selected = day.get(Calendar.YEAR) == mSelected.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == mSelected.get(Calendar.DAY_OF_YEAR);
            if (selected) {
                mPaint.setColor(0xff0f96da);
                canvas.drawCircle(cx, 42 * dp, 14 * dp, mPaint);
            }
            mPaint.setTextSize(15 * dp);
            mPaint.setColor(selected ? 0xffffffff : 0xff333333);
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, 47 * dp, mPaint);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    public interface OnDateClickListener {
        void onDateClick(String time);
    }
}

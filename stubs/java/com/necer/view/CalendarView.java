// Stand-in for NCalendar (com.necer), which no registry here serves: one page of a calendar, a
// grid of seven days a row drawn cell by cell with the calendar's painter. Taps and horizontal
// flings go to the owning calendar.
package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;

public class CalendarView extends View {
    private List<LocalDate> mDates = Collections.emptyList();
    private int mMonth;
    private CalendarPainter mPainter;
    private List<LocalDate> mSelected = Collections.emptyList();
    private final GestureDetector mDetector;
    private final RectF mRect = new RectF();

    public CalendarView(Context context, final Callback callback) {
        super(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = (int) (e.getY() / cellHeight()) * 7 + (int) (e.getX() * 7 / getWidth());
                if (index >= 0 && index < mDates.size()) {
                    callback.onDayClick(mDates.get(index));
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    callback.onPageFling(velocityX < 0);
                }
                return true;
            }
        });
    }

    /** Shows dates (whole weeks); month is the page's month (1-12), or 0 when every day counts as current. */
    public void setPage(List<LocalDate> dates, int month, CalendarPainter painter, List<LocalDate> selected) {
        mDates = dates;
        mMonth = month;
        mPainter = painter;
        mSelected = selected;
        requestLayout();
        invalidate();
    }

    private float cellHeight() {
        return 48 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = Math.max(1, mDates.size() / 7);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (rows * cellHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPainter == null || mDates.isEmpty()) {
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mPainter.onDrawCalendarBackground(this, canvas, mRect, mDates.get(0), getHeight(), getHeight());
        LocalDate today = LocalDate.now();
        float w = getWidth() / 7f, h = cellHeight();
        for (int i = 0; i < mDates.size(); i++) {
            LocalDate date = mDates.get(i);
            mRect.set((i % 7) * w, (i / 7) * h, (i % 7 + 1) * w, (i / 7 + 1) * h);
            if (mMonth != 0 && date.getMonthOfYear() != mMonth) {
                mPainter.onDrawLastOrNextMonth(canvas, mRect, date, mSelected);
            } else if (date.equals(today)) {
                mPainter.onDrawToday(canvas, mRect, date, mSelected);
            } else {
                mPainter.onDrawCurrentMonthOrWeek(canvas, mRect, date, mSelected);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    public interface Callback {
        void onDayClick(LocalDate date);

        void onPageFling(boolean toNext);
    }
}

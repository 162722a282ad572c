/*
 * Keeps the parsed segments and a current time, and draws a one-hour window centred on that time,
 * mapping milliseconds to pixels through msPerPx. A drag shifts currentTime and reports it on
 * every move. The moving flag makes setCurrentTime ignore outside updates until the finger lifts,
 * and the release reports the final time.
 */
package com.zd.www.edu_app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zd.www.edu_app.fragment.RecordSegment;
import com.zd.www.edu_app.utils.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The playback time bar: the recorded segments as bars on a time line, the current time under a
 * cursor in the middle. Dragging moves the time line (onBarMoving); letting go picks the time
 * under the cursor (onTimePickedCallback). The bar shows one hour across its width.
 */
public class TimeBarView extends View {
    /**
     * One hour in milliseconds: the width of the bar in time, with half of it on each side of the
     * cursor.
     */
    private static final long SPAN = 60 * 60 * 1000L;

    /**
     * 时间条的回调
     */
    public interface TimePickedCallBack {
        void onTimePickedCallback(long time);

        void onMoveTimeCallback(long time);

        void onMaxScale();

        void onMinScale();

        void onBarMoving(long time);
    }

    private final List<long[]> segments = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TimePickedCallBack callback;
    private long currentTime = System.currentTimeMillis();
    private float lastX;
    private boolean moving;

    public TimeBarView(Context context) {
        this(context, null);
    }

    public TimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtil.dip2px(context, 10));
    }

    public void setTimeBarCallback(TimePickedCallBack callback) {
        this.callback = callback;
    }

    /**
     * Segments whose times are "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"; a segment that does not read is
     * left out. The time moves to the start of the first segment.
     */
    public void addFileInfoList(List<RecordSegment> list) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
        // Segments are appended to those already held and never cleared. The time then moves to
        // the first held segment, which comes from the earliest call.
        for (RecordSegment segment : list) {
            try {
                segments.add(new long[]{format.parse(segment.getBeginTime()).getTime(),
                        format.parse(segment.getEndTime()).getTime()});
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (!segments.isEmpty()) {
            currentTime = segments.get(0)[0];
        }
        invalidate();
    }

    /**
     * Moves the cursor to time, unless the user is dragging the bar.
     */
    public void setCurrentTime(long time) {
        if (!moving) {
            currentTime = time;
            invalidate();
        }
    }

    public long getCurrentTime() {
        return currentTime;
    }

    private float msPerPx() {
        // Before layout the width is 0, and returning 1 avoids a division by zero. At 1080 px
        // wide, one pixel is about 3333 ms.
        return getWidth() > 0 ? (float) SPAN / getWidth() : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The left edge is half an hour before the cursor. A segment's pixel x is (time - start) /
        // msPerPx, clamped to the view; a segment wholly outside ends up with right <= left and is
        // skipped.
        long start = currentTime - SPAN / 2;
        paint.setColor(0xff4da8ff);
        for (long[] segment : segments) {
            float left = Math.max(0, (segment[0] - start) / msPerPx());
            float right = Math.min(w, (segment[1] - start) / msPerPx());
            if (right > left) {
                canvas.drawRect(left, h / 3f, right, h * 2 / 3f, paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
        paint.setColor(0xff333333);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(currentTime));
        // The baseline is one text size below the top, so the time sits in the top strip above the
        // bars.
        canvas.drawText(text, w / 2f, paint.getTextSize(), paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN is what lets the view receive the MOVE and UP events that
                // follow.
                moving = true;
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves back in time. At 1080 px wide, a 100 px drag to the right
                // subtracts about 333,333 ms, roughly five and a half minutes.
                currentTime -= (long) ((event.getX() - lastX) * msPerPx());
                lastX = event.getX();
                invalidate();
                if (callback != null) {
                    callback.onBarMoving(currentTime);
                    callback.onMoveTimeCallback(currentTime);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture also reports the time, so the caller always gets a pick after a
            // drag.
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                if (callback != null) {
                    callback.onTimePickedCallback(currentTime);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

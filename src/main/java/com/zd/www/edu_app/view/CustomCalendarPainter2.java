/*
 * Draws the day cells of a com.necer calendar view. Each current-month day gets a white circle and
 * its day number, colored by whether it is the preselected date, falls outside the one allowed
 * weekday, or is ordinary; today gets its own number color. Both paints are shared by every cell,
 * so each drawing method sets color and size afresh before drawing. setPriceMap replaces a
 * date-to-price map and asks the calendar to redraw. The helpers that read that map center the day
 * number alone when a date has no price, and draw the price below center when it has one.
 */
package com.zd.www.edu_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.necer.calendar.ICalendar;
import com.necer.painter.CalendarPainter;
import com.necer.view.CalendarView;
import com.zd.www.edu_app.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class CustomCalendarPainter2 implements CalendarPainter {

    private ICalendar mICalendar;
    private Paint mBgPaint;
    private Paint mTextPaint;

    /**
     * Radius of every cell's circle: 20dp, converted to pixels once at construction.
     */
    private int mCircleRadius;

    //××××××××限制星期×××××××
    private Integer limitDayOfWeek;
    /**
     * Preselected date in Joda's ISO yyyy-MM-dd form, compared against LocalDate.toString(); null
     * means no date gets the selected color.
     */
    private String selected;
    private Context context;
    /**
     * Owned map that setPriceMap refills entry by entry, so later changes to the caller's map
     * don't appear until the next call.
     */
    private Map<LocalDate, String> mapPrice;

    /**
     * Same as the four-argument form but with no preselected date; a null limitDayOfWeek leaves
     * every day in the normal color.
     */
    public CustomCalendarPainter2(Context context, ICalendar iCalendar, Integer limitDayOfWeek) {
        this.context = context;
        this.limitDayOfWeek = limitDayOfWeek;
        this.mICalendar = iCalendar;
        this.mTextPaint = getPaint();
        this.mBgPaint = getPaint();
        mBgPaint.setColor(Color.parseColor("#4da8ff"));
        this.mCircleRadius = DensityUtil.dip2px(context,20);
        this.mapPrice = new HashMap<>();
    }

    public CustomCalendarPainter2(Context context, ICalendar iCalendar, Integer limitDayOfWeek, String selected) {
        this.context = context;
        this.limitDayOfWeek = limitDayOfWeek;
        this.mICalendar = iCalendar;
        this.mTextPaint = getPaint();
        this.mBgPaint = getPaint();
        mBgPaint.setColor(Color.parseColor("#4da8ff"));
        this.mCircleRadius = DensityUtil.dip2px(context,20);
        this.mapPrice = new HashMap<>();
        this.selected = selected;
    }

    /**
     * Center alignment makes drawText's x the middle of the text, so passing rectF.centerX()
     * centers the number in its cell.
     */
    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public void onDrawCalendarBackground(CalendarView calendarView, Canvas canvas, RectF rectF, LocalDate localDate, int i, int i1) {
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate,
                                      List<LocalDate> selectedDateList) {

    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        // Today's number uses its own color whatever the selection or weekday limit; drawText's y
        // is the baseline, so the digits sit just above the cell center.
        mTextPaint.setColor(0xffffc02a);
        mTextPaint.setTextSize(DensityUtil.dip2px(context,16));
        mBgPaint.setColor(Color.WHITE);
        canvas.drawCircle(rectF.centerX(),rectF.centerY(),mCircleRadius,mBgPaint);
        String solar = localDate.getDayOfMonth() + "";
        canvas.drawText(solar, rectF.centerX(), rectF.centerY(), mTextPaint);
    }

    @Override
    public void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate) {

    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate,
                                         List<LocalDate> selectedDateList) {
        if(localDate==null){
            return ;
        }

        // Joda numbers Monday 1 through Sunday 7, so subtracting 1 makes Monday 0; with
        // limitDayOfWeek 2 only Wednesdays (3 - 1 = 2) keep the normal color and every other day
        // is drawn in the disabled color.
        boolean isDisable = limitDayOfWeek==null?false:localDate.getDayOfWeek()-1!=limitDayOfWeek;

        boolean isSelectedSchemeDate = selected!=null && localDate.toString().equals(selected);

        // Selection is tested first, so a selected date outside the allowed weekday still gets the
        // selected color.
        mTextPaint.setColor(isSelectedSchemeDate?0xff4da8ff:isDisable?0xffdcdcdc:0xff333333);
        mTextPaint.setTextSize(DensityUtil.dip2px(context,16));
        // Set to white on every call because the shared background paint was given another color
        // in the constructor.
        mBgPaint.setColor(Color.WHITE);
        canvas.drawCircle(rectF.centerX(),rectF.centerY(),mCircleRadius,mBgPaint);

        String solar = localDate.getDayOfMonth() + "";

        canvas.drawText(solar, rectF.centerX(), rectF.centerY(), mTextPaint);
    }

    private void drawSelectBg(Canvas canvas, RectF rectF, boolean isSelectedSchemeDate, boolean isInRange) {
        if (isSelectedSchemeDate) {
            int alpha = isInRange ? 255 : 100;
            mBgPaint.setAlpha(alpha);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), mCircleRadius, mBgPaint);
        }
    }

    private void drawSolar(Canvas canvas, RectF rectF, LocalDate localDate, boolean isSelectedSchemeDate, boolean isInRange) {
        mTextPaint.setTextSize(DensityUtil.dip2px(context,16));
        mTextPaint.setColor(isSelectedSchemeDate ? Color.WHITE : Color.BLACK);
        mTextPaint.setAlpha(isInRange ? 255 : 100);
        String solar = localDate.getDayOfMonth() + "";
        String price = mapPrice.get(localDate);
        boolean noPrice = TextUtils.isEmpty(price);
        // With no price, the number is vertically centered via getBaseLineY; with a price, its
        // baseline sits at the center so the price fits below it.
        canvas.drawText(solar, rectF.centerX(), noPrice ? getBaseLineY(rectF) : rectF.centerY(), mTextPaint);
    }

    private void drawPrice(Canvas canvas, RectF rectF, LocalDate localDate, boolean isSelectedSchemeDate, boolean isInRange) {
        String price = mapPrice.get(localDate);
        if (!TextUtils.isEmpty(price)) {
            mTextPaint.setTextSize(DensityUtil.dip2px(context,10));
            mTextPaint.setColor(isSelectedSchemeDate ? Color.WHITE : Color.RED);
            mTextPaint.setAlpha(isInRange ? 255 : 100);
            // The price baseline is 12dp below the cell center, under the day number.
            canvas.drawText(price, rectF.centerX(), rectF.centerY() + DensityUtil.dip2px(context,12), mTextPaint);
        }
    }
    //画安排日
    private void drawSchedule(Canvas canvas, RectF rectF, LocalDate localDate, boolean isSelectedSchemeDate, boolean isInRange) {
        mTextPaint.setTextSize(DensityUtil.dip2px(context,10));
    }

    private int getBaseLineY(RectF rectF) {
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // FontMetrics.top is negative and bottom positive, so with top -40 and bottom 10 the
        // baseline is centerY + 20 - 5 = centerY + 15, which puts the glyphs' vertical middle on
        // the cell center.
        return (int) (rectF.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    }

    /**
     * A null map is ignored and the old prices stay; otherwise all entries are replaced and
     * notifyCalendar asks the view to redraw.
     */
    public void setPriceMap(Map<LocalDate, String> priceMap) {
        if (priceMap != null) {
            this.mapPrice.clear();
            this.mapPrice.putAll(priceMap);
            mICalendar.notifyCalendar();
        }
    }

}

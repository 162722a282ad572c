// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: a time
// picker with a wheel for each field the builder's type enables (year, month, day, hour, minute,
// second), kept within the range date. Hidden fields keep the start date's value.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (options.startDate != null) {
            start.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        current.set(Calendar.MILLISECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        clamp();
    }

    @Override
    protected void initWheels() {
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (mPickerOptions.type[i]) {
                pickers[i] = addWheel(new String[0], 0, false);
                pickers[i].setOnValueChangedListener((p, o, n) -> onTurned());
            }
        }
        refresh();
    }

    private void onTurned() {
        int year = value(0), month = value(1);
        int day = Math.min(value(2), daysIn(year, month));
        current.set(year, month, day, value(3), value(4), value(5));
        clamp();
        refresh();
    }

    private int value(int i) {
        int v = pickers[i] == null ? current.get(FIELDS[i]) : pickers[i].getValue() + min(i);
        return i == 1 && pickers[i] != null ? v - 1 : v;
    }

    private int min(int i) {
        return i == 0 ? start.get(Calendar.YEAR) : i == 1 || i == 2 ? 1 : 0;
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) {
                continue;
            }
            // Months and days always span their whole range, even in the start or end year. A turn
            // that leaves the range is snapped back by clamp, whereas the library narrows the
            // month and day wheels in the boundary years.
            int max = i == 0 ? end.get(Calendar.YEAR) : i == 1 ? 12
                    : i == 2 ? daysIn(current.get(Calendar.YEAR), current.get(Calendar.MONTH)) : i == 3 ? 23 : 59;
            String[] values = new String[max - min(i) + 1];
            for (int k = 0; k < values.length; k++) {
                values[k] = (min(i) + k) + mPickerOptions.labels[i];
            }
            int shown = current.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            setValues(pickers[i], values, shown - min(i), mPickerOptions.cyclic1);
        }
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void clamp() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}

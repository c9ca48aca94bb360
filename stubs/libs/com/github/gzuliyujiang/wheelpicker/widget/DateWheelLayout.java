// Stand-in for the WheelPicker library's DateWheelLayout (com.github.gzuliyujiang.wheelpicker.widget),
// written from this app's calls: year, month and day wheels (each followed by its label) limited to
// a date range; changing the year limits the months and changing the month limits the days.
// getSelectedYear/Month/Day give the picked date. Until setRange is called, today is the only date.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    /**
     * The wheels are the platform's NumberPicker in this stub, unlike the library, whose
     * DateWheelLayout uses its own NumberWheelView for each wheel.
     */
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TextView yearLabel;
    private final TextView monthLabel;
    private final TextView dayLabel;
    private DateEntity startValue;
    private DateEntity endValue;
    private DateFormatter dateFormatter;
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context);
        yearLabel = addLabel(context);
        monthWheel = addWheel(context);
        monthLabel = addLabel(context);
        dayWheel = addWheel(context);
        dayLabel = addLabel(context);
        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) ->
                fillMonths(monthWheel.getValue(), resetWhenLinkage));
        monthWheel.setOnValueChangedListener((picker, oldValue, newValue) ->
                fillDays(dayWheel.getValue(), resetWhenLinkage));
        DateEntity today = DateEntity.today();
        setRange(today, today, today);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView addLabel(Context context) {
        TextView label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabel.setText(year);
        monthLabel.setText(month);
        dayLabel.setText(day);
    }

    public void setDateFormatter(DateFormatter formatter) {
        dateFormatter = formatter;
        setRange(startValue, endValue, DateEntity.target(getSelectedYear(), getSelectedMonth(), getSelectedDay()));
    }

    /** When true, a year or month change moves the wheels after it back to their first value. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    /** Limits the wheels to start..end (swapped if given the other way round) and selects defaultValue within them. */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        if (order(startValue) > order(endValue)) {
            DateEntity swap = startValue;
            startValue = endValue;
            endValue = swap;
        }
        this.startValue = startValue;
        this.endValue = endValue;
        DateEntity selected = defaultValue == null ? startValue : defaultValue;
        if (order(selected) < order(startValue)) {
            selected = startValue;
        } else if (order(selected) > order(endValue)) {
            selected = endValue;
        }
        fill(yearWheel, startValue.getYear(), endValue.getYear(), selected.getYear(), 0);
        fillMonths(selected.getMonth(), false);
        fillDays(selected.getDay(), false);
    }

    /** A number that orders dates as the calendar does. */
    private static long order(DateEntity date) {
        return (date.getYear() * 12L + date.getMonth() - 1) * 31L + date.getDay() - 1;
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    private void fillMonths(int preferred, boolean reset) {
        int year = yearWheel.getValue();
        int min = year == startValue.getYear() ? startValue.getMonth() : 1;
        int max = year == endValue.getYear() ? endValue.getMonth() : 12;
        fill(monthWheel, min, max, reset ? min : preferred, 1);
        fillDays(dayWheel.getValue(), reset);
    }

    private void fillDays(int preferred, boolean reset) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int min = year == startValue.getYear() && month == startValue.getMonth() ? startValue.getDay() : 1;
        int max = year == endValue.getYear() && month == endValue.getMonth()
                ? endValue.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(dayWheel, min, max, reset ? min : preferred, 2);
    }

    /** kind: 0 year, 1 month, 2 day, for the formatter. */
    private void fill(NumberPicker wheel, int min, int max, int value, int kind) {
        String[] shown = new String[max - min + 1];
        for (int i = 0; i < shown.length; i++) {
            int number = min + i;
            if (dateFormatter == null) {
                shown[i] = String.valueOf(number);
            } else if (kind == 0) {
                shown[i] = dateFormatter.formatYear(number);
            } else if (kind == 1) {
                shown[i] = dateFormatter.formatMonth(number);
            } else {
                shown[i] = dateFormatter.formatDay(number);
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }
}

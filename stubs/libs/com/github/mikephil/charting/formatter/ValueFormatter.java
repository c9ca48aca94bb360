// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns values into the texts drawn on the chart; subclasses override what they need. */
public abstract class ValueFormatter {
    /** The text drawn for a data value. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** The text drawn for an axis label; the value's text unless overridden. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}

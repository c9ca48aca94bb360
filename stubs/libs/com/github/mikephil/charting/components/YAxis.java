// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right of the chart). */
public class YAxis extends AxisBase {
    /** Leaves 10% of the data range free above and below, where the app fixed no bound. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float space = Math.abs(dataMax - dataMin) * 0.1f;
        if (space == 0f) space = 1f;
        super.calculate(dataMin - space, dataMax + space);
    }
}

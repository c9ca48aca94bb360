// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws the slices (each value's share of the whole circle), the hole, and the values and labels. */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint.setColor(0xFFFFFFFF);
        mEntryLabelPaint.setColor(0xFFFFFFFF);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = mChart.getTotal();
        if (total <= 0f) return;
        float radius = mChart.getRadius();
        float cx = mChart.getCenterX();
        float cy = mChart.getCenterY();
        float angle = mChart.getRotationAngle();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * mAnimator.getPhaseY();
            // The highlighted slice moves out a fixed 8 dp here, while the library takes this
            // distance from the data set's selection shift.
            float shift = i == mChart.getHighlightedIndex() ? Utils.convertDpToPixel(8f) : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(mid) * shift;
            float dy = (float) Math.sin(mid) * shift;
            RectF oval = new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(oval, angle, sweep, true, mRenderPaint);
            angle += sweep;
        }
        float hole = radius * mChart.getHoleRadius() / 100f;
        // Only the hole is drawn here; the library's half-transparent circle around the hole is
        // not drawn.
        if (hole > 0f) c.drawCircle(cx, cy, hole, mHolePaint);
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = mChart.getTotal();
        if (total <= 0f) return;
        float radius = mChart.getRadius();
        float textRadius = (radius + radius * mChart.getHoleRadius() / 100f) / 2f;
        float angle = mChart.getRotationAngle();
        mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = mChart.getCenterX() + (float) Math.cos(mid) * textRadius;
            float y = mChart.getCenterY() + (float) Math.sin(mid) * textRadius;
            float value = mChart.isUsePercentValuesEnabled() ? entry.getValue() / total * 100f : entry.getValue();
            if (set.isDrawValuesEnabled()) {
                drawValue(c, set.getValueFormatter().getFormattedValue(value), x, y, set.getValueTextColor());
            }
            if (mChart.isDrawEntryLabelsEnabled() && entry.getLabel() != null) {
                c.drawText(entry.getLabel(), x, y + mValuePaint.getTextSize(), mEntryLabelPaint);
            }
            angle += sweep;
        }
    }
}

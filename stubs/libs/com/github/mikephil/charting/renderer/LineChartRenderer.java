// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws each line data set as straight segments between its points, its fill, its circles and values. */
public class LineChartRenderer extends DataRenderer {
    protected LineChart mChart;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            // Points are always joined in list order with straight segments; the library's cubic
            // and stepped line modes have no counterpart here.
            for (int i = 0; i < entries.size(); i++) {
                PointF p = point(entries.get(i));
                if (i == 0) line.moveTo(p.x, p.y);
                else line.lineTo(p.x, p.y);
            }
            if (set.isDrawFilledEnabled()) drawFill(c, set, line, entries);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor(0));
            c.drawPath(line, mRenderPaint);
            if (set.isDrawCirclesEnabled()) drawCircles(c, set, entries);
        }
    }

    private void drawFill(Canvas c, ILineDataSet set, Path line, List<Entry> entries) {
        float bottom = mViewPortHandler.contentBottom();
        Path fill = new Path(line);
        fill.lineTo(point(entries.get(entries.size() - 1)).x, bottom);
        fill.lineTo(point(entries.get(0)).x, bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(fill);
            Rect bounds = new Rect();
            mViewPortHandler.getContentRect().roundOut(bounds);
            drawable.setBounds(bounds);
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
            // The fill alpha is fixed at 85 here, while the library reads the set's own fill
            // alpha, whose default is also 85.
            mRenderPaint.setColor((set.getFillColor() & 0x00FFFFFF) | (85 << 24));
            c.drawPath(fill, mRenderPaint);
        }
    }

    private void drawCircles(Canvas c, ILineDataSet set, List<Entry> entries) {
        float radius = Utils.convertDpToPixel(set.getCircleRadius());
        float holeRadius = Utils.convertDpToPixel(set.getCircleHoleRadius());
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            PointF p = point(e);
            mRenderPaint.setColor(set.getCircleColor());
            c.drawCircle(p.x, p.y, radius, mRenderPaint);
            if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                mRenderPaint.setColor(set.getCircleHoleColor());
                c.drawCircle(p.x, p.y, holeRadius, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) return;
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            ValueFormatter formatter = set.getValueFormatter();
            // Values sit one circle radius plus 4 dp above the point here; the library offsets
            // them by 1.75 circle radii, halved when circles are off.
            float lift = set.isDrawCirclesEnabled() ? Utils.convertDpToPixel(set.getCircleRadius()) : 0f;
            for (Entry e : set.getEntries()) {
                PointF p = point(e);
                drawValue(c, formatter.getFormattedValue(e.getY()), p.x, p.y - lift - Utils.convertDpToPixel(4f),
                        set.getValueTextColor());
            }
        }
    }

    private PointF point(Entry e) {
        return mChart.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
    }
}

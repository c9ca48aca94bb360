// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Line chart: an x axis, a left and a right y axis (both on the left axis' range), grid lines, the
 * lines drawn by its renderer, and a tap highlight of the nearest point. It shows all its points at once.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    /** Scaling and dragging move a zoomed view; this chart always shows all its points. */
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private Entry mHighlighted;
    private ILineDataSet mHighlightedSet;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * The flag is only stored and never read here, while in the library it allows pinch and
     * double-tap zooming.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * The flag is only stored and never read here, while in the library it allows dragging a
     * zoomed chart.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Where a value pair lies on the view, in the content area between the axes' bounds. */
    public PointF getPixelForValues(float x, float y) {
        // The point is mapped through the left axis only and returned as a PointF; the library's
        // method takes an axis dependency, maps through that axis' transformer and returns an
        // MPPointD.
        RectF r = mViewPortHandler.getContentRect();
        float xMin = mXAxis.getAxisMinimum();
        float xMax = mXAxis.getAxisMaximum();
        float yMin = mAxisLeft.getAxisMinimum();
        float yMax = mAxisLeft.getAxisMaximum();
        float px = xMax > xMin ? r.left + (x - xMin) / (xMax - xMin) * r.width() : r.centerX();
        float py = yMax > yMin ? r.bottom - (y - yMin) / (yMax - yMin) * r.height() : r.centerY();
        return new PointF(px, py);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float pad = Utils.convertDpToPixel(10f);
        float textHeight = mPaint.getTextSize();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float top = pad + (xLabels && mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? textHeight + pad : 0f);
        float bottom = pad + (xLabels && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? textHeight + pad : 0f);
        float left = pad + yLabelWidth(mAxisLeft);
        float right = pad + yLabelWidth(mAxisRight);
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        RectF r = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(r, mPaint);
        }
        drawXGridAndLabels(canvas, r);
        drawYAxis(canvas, r, mAxisLeft, true);
        drawYAxis(canvas, r, mAxisRight, false);
        mRenderer.drawData(canvas);
        mRenderer.drawValues(canvas);
        drawHighlight(canvas, r);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            mPaint.setColor(0xFF000000);
            mPaint.setPathEffect(null);
            canvas.drawRect(r, mPaint);
        }
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        float width = 0f;
        for (float v : yLabelValues(axis)) {
            width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width;
    }

    /**
     * Either axis gets the left axis' range, since the argument is ignored, split into six even
     * values: 0 to 10 gives 0, 2, 4, 6, 8, 10. The library gives each y axis its own range and
     * rounds its label steps.
     */
    private float[] yLabelValues(YAxis axis) {
        float min = mAxisLeft.getAxisMinimum();
        float max = mAxisLeft.getAxisMaximum();
        float[] values = new float[6];
        for (int i = 0; i < values.length; i++) values[i] = min + (max - min) * i / (values.length - 1);
        return values;
    }

    private void drawXGridAndLabels(Canvas canvas, RectF r) {
        if (!mXAxis.isEnabled()) return;
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        float step = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
        while ((max - min) / step > 500f) step *= 2f;
        mPaint.setColor(mXAxis.getGridColor());
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        for (float v = (float) Math.ceil(min / step) * step; v <= max + step / 1000f; v += step) {
            float x = getPixelForValues(v, 0f).x;
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, r.top, x, r.bottom, mPaint);
                mPaint.setPathEffect(null);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
                float width = mPaint.measureText(label);
                float lx = x - width / 2f;
                // Every label is clamped into the view's width, while the library moves only the
                // first and last label.
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    lx = Math.max(0f, Math.min(lx, getWidth() - width));
                }
                float ly = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                        ? r.bottom + Utils.convertDpToPixel(5f) + mPaint.getTextSize()
                        : r.top - Utils.convertDpToPixel(5f);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xFF000000);
                canvas.drawText(label, lx, ly, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? r.bottom : r.top;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFF808080);
            canvas.drawLine(r.left, y, r.right, y, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, RectF r, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) return;
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        for (float v : yLabelValues(axis)) {
            float y = getPixelForValues(0f, v).y;
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(r.left, y, r.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getAxisLabel(v, axis);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xFF000000);
                float x = leftSide ? r.left - Utils.convertDpToPixel(5f) - mPaint.measureText(label)
                        : r.right + Utils.convertDpToPixel(5f);
                canvas.drawText(label, x, y + mPaint.getTextSize() / 3f, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = leftSide ? r.left : r.right;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFF808080);
            canvas.drawLine(x, r.top, x, r.bottom, mPaint);
        }
    }

    private void drawHighlight(Canvas canvas, RectF r) {
        if (mHighlighted == null) return;
        PointF p = getPixelForValues(mHighlighted.getX(), mHighlighted.getY());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mHighlightedSet.getHighLightColor());
        mPaint.setStrokeWidth(Utils.convertDpToPixel(mHighlightedSet.getHighlightLineWidth()));
        mPaint.setPathEffect(mHighlightedSet.getDashPathEffectHighlight());
        canvas.drawLine(p.x, r.top, p.x, r.bottom, mPaint);
        canvas.drawLine(r.left, p.y, r.right, p.y, mPaint);
        mPaint.setPathEffect(null);
    }

    /** A tap highlights the nearest point of a data set that allows highlighting; a second tap on it clears it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            ILineDataSet nearestSet = null;
            float best = Float.MAX_VALUE;
            for (ILineDataSet set : mData.getDataSets()) {
                if (!set.isHighlightEnabled()) continue;
                for (Entry e : set.getEntries()) {
                    // Only horizontal distance counts, so among sets with equally near x values
                    // the first set wins; the library also weighs vertical distance between data
                    // sets.
                    float d = Math.abs(getPixelForValues(e.getX(), e.getY()).x - event.getX());
                    if (d < best) {
                        best = d;
                        nearest = e;
                        nearestSet = set;
                    }
                }
            }
            mHighlighted = nearest == mHighlighted ? null : nearest;
            mHighlightedSet = nearestSet;
            invalidate();
        }
        return true;
    }
}

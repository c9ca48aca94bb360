// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Pie chart: slices drawn by its renderer around a hole, values in percent when set so. A drag turns the
 * pie (when rotation is on); a tap pulls the slice under it out (when highlight per tap is on).
 */
public class PieChart extends Chart<PieData> {
    private float mHoleRadius = 50f;
    private boolean mUsePercentValues;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    private float mRotationAngle = 270f;
    private int mHighlightedIndex = -1;
    private float mDownX;
    private float mDownY;
    private float mLastAngle;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** The hole's radius, in percent of the pie's radius. */
    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Values are drawn as their percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Draws each slice's label under its value. */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public int getHighlightedIndex() {
        return mHighlightedIndex;
    }

    public float getTotal() {
        float total = 0f;
        if (mData != null) for (PieEntry e : mData.getDataSet().getEntries()) total += e.getValue();
        return total;
    }

    public float getCenterX() {
        return getWidth() / 2f;
    }

    public float getCenterY() {
        return getHeight() / 2f;
    }

    public float getRadius() {
        return Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - Utils.convertDpToPixel(10f));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float pad = Utils.convertDpToPixel(10f);
        // The content area is always inset by 10dp on each side, while the library also leaves
        // room for the legend and for pulled-out slices.
        mViewPortHandler.restrainViewPort(pad, pad, pad, pad);
        mRenderer.drawData(canvas);
        mRenderer.drawValues(canvas);
    }

    private float angleAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getCenterY(), x - getCenterX()));
        return (float) ((angle + 360) % 360);
    }

    private int indexAt(float x, float y) {
        float dist = (float) Math.hypot(x - getCenterX(), y - getCenterY());
        float radius = getRadius();
        float total = getTotal();
        if (dist > radius || dist < radius * mHoleRadius / 100f || total <= 0f) return -1;
        float angle = ((angleAt(x, y) - mRotationAngle) % 360 + 360) % 360;
        List<PieEntry> entries = mData.getDataSet().getEntries();
        float start = 0f;
        for (int i = 0; i < entries.size(); i++) {
            start += entries.get(i).getValue() / total * 360f;
            if (angle < start) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mLastAngle = angleAt(mDownX, mDownY);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRotationEnabled) {
                    float angle = angleAt(event.getX(), event.getY());
                    // The pie turns by the angle the finger moved and stops when it is released;
                    // by default the library keeps it turning after a fling and slows it down.
                    mRotationAngle = (mRotationAngle + angle - mLastAngle + 360) % 360;
                    mLastAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mHighlightPerTapEnabled && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < slop) {
                    int index = indexAt(event.getX(), event.getY());
                    mHighlightedIndex = index == mHighlightedIndex ? -1 : index;
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}

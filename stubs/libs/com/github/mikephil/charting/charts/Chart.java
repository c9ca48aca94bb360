// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting), which no registry here serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A view that keeps its data and draws it on its Canvas through its renderer, with a description and a
 * legend; with no data it shows the no-data text.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected ChartAnimator mAnimator = new ChartAnimator();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected DataRenderer mRenderer;
    protected boolean mTouchEnabled = true;
    private String mNoDataText = "No chart data available.";
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mInfoPaint.setColor(0xFFF7BD51);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mTextPaint.setTextSize(Utils.convertDpToPixel(8f));
        mTextPaint.setColor(0xFF000000);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) mRenderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        // An empty data object also shows the no-data text here, while MPAndroidChart shows it
        // only when the data is null.
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    /** Lays out the content area and draws the data (through the renderer) and what goes around it. */
    protected abstract void drawChart(Canvas canvas);

    private void drawDescription(Canvas canvas) {
        String text = mDescription == null ? null : mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.isEmpty()) return;
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        float pad = Utils.convertDpToPixel(5f);
        canvas.drawText(text, getWidth() - pad, getHeight() - pad, mTextPaint);
    }

    /**
     * The legend is always one unwrapped row at the lower left, with one square per labelled data
     * set in that set's first colour; the library's legend can be placed elsewhere, wraps, and
     * offers other form shapes.
     */
    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) return;
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float size = mTextPaint.getTextSize();
        float x = Utils.convertDpToPixel(5f);
        float y = getHeight() - Utils.convertDpToPixel(5f);
        Paint box = new Paint();
        for (Object o : mData.getDataSets()) {
            IDataSet<?> set = (IDataSet<?>) o;
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            box.setColor(set.getColor(0));
            canvas.drawRect(x, y - size, x + size, y, box);
            x += size * 1.5f;
            canvas.drawText(label, x, y, mTextPaint);
            x += mTextPaint.measureText(label) + size;
        }
    }
}

// Stand-in for the MagicIndicator library's LinePagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators), written from this app's
// calls: a line at the bottom under the selected title that slides to the next one as the pager
// scrolls. Mode 0 spans the title view, 1 (wrap content) its text, MODE_EXACTLY (2) lineWidth.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a bar of lineHeight at the bottom under the title at mPosition, moving its edges toward
 * the next title by mOffset; with no titles or no colours it draws nothing.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The library makes all three mode constants public; here only MODE_EXACTLY is, so callers
     * must pass 0 or 1 as plain numbers.
     */
    private static final int MODE_MATCH_EDGE = 0;
    private static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private final List<Integer> mColors = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** The line takes colors[i % count] under title i. */
    public void setColors(int... colors) {
        mColors.clear();
        for (int color : colors) {
            mColors.add(color);
        }
        invalidate();
    }

    @Override
    public void onTitleViewsProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews.isEmpty() || mColors.isEmpty() || mPosition < 0 || mPosition >= mTitleViews.size()) {
            return;
        }
        float[] from = span(mTitleViews.get(mPosition));
        float[] to = mPosition + 1 < mTitleViews.size() ? span(mTitleViews.get(mPosition + 1)) : from;
        float left = from[0] + (to[0] - from[0]) * mOffset;
        float right = from[1] + (to[1] - from[1]) * mOffset;
        mRect.set(left, getHeight() - mLineHeight, right, getHeight());
        // Unlike the library, which blends the current and next colours by the offset, the colour
        // jumps straight to the one for mPosition.
        mPaint.setColor(mColors.get(mPosition % mColors.size()));
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float[] span(View title) {
        float center = (title.getLeft() + title.getRight()) / 2f;
        switch (mMode) {
            case MODE_EXACTLY:
                return new float[]{center - mLineWidth / 2f, center + mLineWidth / 2f};
            case MODE_WRAP_CONTENT:
                return textSpan(title);
            default:
                return new float[]{title.getLeft(), title.getRight()};
        }
    }

    /** Left and right of the title's text (or of its padded content when it shows no text). */
    static float[] textSpan(View title) {
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            float width = text.getPaint().measureText(String.valueOf(text.getText()));
            float center = (title.getLeft() + title.getRight()) / 2f;
            return new float[]{center - width / 2f, center + width / 2f};
        }
        return new float[]{title.getLeft() + title.getPaddingLeft(), title.getRight() - title.getPaddingRight()};
    }
}

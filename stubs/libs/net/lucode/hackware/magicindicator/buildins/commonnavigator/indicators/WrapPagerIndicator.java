// Stand-in for the MagicIndicator library's WrapPagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators), written from this app's
// calls: a rounded block in fillColor behind the selected title's text that slides to the next
// title as the pager scrolls.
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
 * Fills a pill behind the selected title's text, padded 10dp at the sides and 6dp above and below,
 * slides its edges toward the next title by mOffset and rounds its ends by half its height.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private int mFillColor;
    /**
     * Both paddings are fixed when the view is made, whereas the library lets them be set.
     */
    private final float mHorizontalPadding;
    private final float mVerticalPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<View> mTitleViews = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public WrapPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mHorizontalPadding = 10 * density;
        mVerticalPadding = 6 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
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
        if (mPosition < 0 || mPosition >= mTitleViews.size()) {
            return;
        }
        View current = mTitleViews.get(mPosition);
        View next = mPosition + 1 < mTitleViews.size() ? mTitleViews.get(mPosition + 1) : current;
        float[] from = LinePagerIndicator.textSpan(current);
        float[] to = LinePagerIndicator.textSpan(next);
        float left = from[0] + (to[0] - from[0]) * mOffset - mHorizontalPadding;
        float right = from[1] + (to[1] - from[1]) * mOffset + mHorizontalPadding;
        float textHeight = current instanceof TextView
                ? ((TextView) current).getPaint().getFontSpacing() : current.getHeight();
        float top = (getHeight() - textHeight) / 2f - mVerticalPadding;
        float bottom = (getHeight() + textHeight) / 2f + mVerticalPadding;
        mRect.set(left, top, right, bottom);
        mPaint.setColor(mFillColor);
        float radius = mRect.height() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}

// Stand-in for the LoopView library's LoopView (com.urkay.loopview), written from this app's calls:
// a wheel of text items that loops round; the middle row is the selected one, in the centre colour
// (between two lines with setHasLine(true)), the rows around it in the outer colour. A vertical
// drag turns the wheel and it settles on the nearest row.
package com.urkay.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 7;
    private static final float ROW_SPACING = 2f;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedItem;
    private float mDragOffset;
    private float mLastY;
    private boolean mHasLine;
    private int mCenterTextColor = 0xFF313131;
    private int mOuterTextColor = 0xFFAFAFAF;
    private int mLineColor = 0xFFD5D5D5;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mSelectedItem = mItems.isEmpty() ? 0 : Math.min(mSelectedItem, mItems.size() - 1);
        mDragOffset = 0f;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < mItems.size()) {
            mSelectedItem = position;
            mDragOffset = 0f;
            invalidate();
        }
    }

    /** Index of the item in the middle row. */
    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setHasLine(boolean hasLine) {
        mHasLine = hasLine;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        mOuterTextColor = color;
        invalidate();
    }

    private float rowHeight() {
        return mPaint.getFontSpacing() * ROW_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (String item : mItems) {
            widest = Math.max(widest, mPaint.measureText(item));
        }
        int width = resolveSize((int) (widest + getPaddingLeft() + getPaddingRight()) + 1, widthMeasureSpec);
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (mHasLine) {
            mPaint.setColor(mLineColor);
            canvas.drawLine(0, centerY - row / 2f, getWidth(), centerY - row / 2f, mPaint);
            canvas.drawLine(0, centerY + row / 2f, getWidth(), centerY + row / 2f, mPaint);
        }
        if (mItems.isEmpty()) {
            return;
        }
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            float y = centerY + i * row + mDragOffset;
            boolean centre = Math.abs(y - centerY) < row / 2f;
            mPaint.setColor(centre ? mCenterTextColor : mOuterTextColor);
            canvas.drawText(mItems.get(wrap(mSelectedItem + i)), centerX, y + baseline, mPaint);
        }
    }

    private int wrap(int index) {
        int size = mItems.size();
        return ((index % size) + size) % size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Each full row dragged past moves the selection by one, looping round the ends.
                while (mDragOffset >= row / 2f) {
                    mDragOffset -= row;
                    mSelectedItem = wrap(mSelectedItem - 1);
                }
                while (mDragOffset <= -row / 2f) {
                    mDragOffset += row;
                    mSelectedItem = wrap(mSelectedItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragOffset = 0f;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

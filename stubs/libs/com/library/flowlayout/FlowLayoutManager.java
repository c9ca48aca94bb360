// Stand-in for the FlowLayout library's FlowLayoutManager (com.library.flowlayout), written from this
// app's calls: lays a RecyclerView's items out left to right in rows, starting a new row when the
// next item does not fit, and scrolls the rows vertically when they are taller than the view.
package com.library.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int mVerticalOffset;
    private int mTotalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            mVerticalOffset = 0;
            mTotalHeight = 0;
            return;
        }
        int rowStart = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int left = rowStart;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (left + width > right && left > rowStart) {
                left = rowStart;
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top - mVerticalOffset, left + width,
                    top + height - mVerticalOffset);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        mTotalHeight = top + rowHeight + getPaddingBottom();
        if (getHeight() > 0) {
            int maxOffset = Math.max(0, mTotalHeight - getHeight());
            if (mVerticalOffset > maxOffset) {
                offsetChildrenVertical(mVerticalOffset - maxOffset);
                mVerticalOffset = maxOffset;
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return mTotalHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mTotalHeight - getHeight());
        int travel = Math.max(-mVerticalOffset, Math.min(dy, maxOffset - mVerticalOffset));
        mVerticalOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}

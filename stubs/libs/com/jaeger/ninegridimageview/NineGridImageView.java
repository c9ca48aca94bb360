// Stand-in for the NineGridImageView library's NineGridImageView (com.jaeger.ninegridimageview),
// written from this app's calls: up to nine items shown as square images, three to a row (fewer
// items fill fewer columns), 4dp apart; the adapter loads each image and hears taps. It hides
// itself when it has no items.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private List<T> mImgDataList = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is always 4dp here and the attributes passed in are never read, unlike the
        // library's view, which takes its gap and other options from XML attributes.
        mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            mImgDataList = new ArrayList<>();
            removeAllViews();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mImgDataList = new ArrayList<>(lists.subList(0, Math.min(lists.size(), MAX_SIZE)));
        while (getChildCount() > mImgDataList.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < mImgDataList.size()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = getChildCount();
            imageView.setOnClickListener(v -> {
                if (mAdapter != null) {
                    mAdapter.onItemClick(getContext(), index, mImgDataList);
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (mAdapter != null) {
            for (int i = 0; i < mImgDataList.size(); i++) {
                mAdapter.displayImage(getContext(), (ImageView) getChildAt(i), mImgDataList.get(i));
            }
        }
        requestLayout();
    }

    private int columns() {
        return Math.min(getChildCount(), COLUMNS);
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        int cell = cellSize(width);
        int rows = (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cell + mGap);
            int top = getPaddingTop() + (i / columns) * (cell + mGap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}

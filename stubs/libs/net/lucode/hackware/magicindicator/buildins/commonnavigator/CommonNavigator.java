// Stand-in for the MagicIndicator library's CommonNavigator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator), written from this app's calls:
// a horizontally scrolling row with one title view per item of its adapter and the adapter's
// indicator under them; it tells each title how far it is selected as the pager moves, and builds
// the row again when the adapter's data changes. Taps go to the listeners the titles carry.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a scrolling row of the adapter's titles over its indicator when attached, and again on
 * each data change, then turns pager moves into each title's enter or leave percent and scrolls
 * the selected title to the middle.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mSelectedIndex;
    private boolean mAttached;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAttached) {
                build();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        Context context = getContext();
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        List<View> titleViews = new ArrayList<>();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                titleRow.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                titleViews.add((View) title);
            }
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(context);
        }
        // The indicator lies under the titles, so a filled one stays behind their text.
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.addView(titleRow, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mIndicator != null) {
            // The library gives indicators measured position data instead; here they get the title
            // views themselves and read their bounds when they draw.
            mIndicator.onTitleViewsProvide(titleViews);
        }
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, count - 1));
        if (count > 0) {
            onPageSelected(mSelectedIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        // Unlike the library, which works out leftToRight from the scroll direction, every call
        // here passes true.
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (i == position) {
                if (positionOffset == 0f) {
                    title.onEnter(i, count, 1f, true);
                } else {
                    title.onLeave(i, count, positionOffset, true);
                }
            } else if (i == position + 1 && positionOffset > 0f) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1f, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= mTitles.size()) {
            return;
        }
        mSelectedIndex = position;
        onPageScrolled(position, 0f, 0);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        IPagerTitleView title = mTitles.get(position);
        if (title instanceof View && mScrollView != null) {
            final View view = (View) title;
            final HorizontalScrollView scrollView = mScrollView;
            // Brings the selected title to the middle once the row is laid out.
            scrollView.post(() -> scrollView.smoothScrollTo(
                    Math.max(0, view.getLeft() + view.getWidth() / 2 - scrollView.getWidth() / 2), 0));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}

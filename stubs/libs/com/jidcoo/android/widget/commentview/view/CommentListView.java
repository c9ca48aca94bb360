// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * The list of comments (groups, always expanded) and their replies (children), with a "loading" footer.
 * Scrolling to the end asks the load-more listener for the next page while there is one.
 */
public class CommentListView extends ExpandableListView {
    /** Shown while the next page loads. */
    public View footerView;
    /** True from asking for the next page until it has come. */
    public boolean loadingMore;

    private final CommentViewState state;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener listViewOnScrollListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public CommentListView(Context context, CommentViewState state) {
        super(context);
        this.state = state;
        setGroupIndicator(null);
        setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        TextView footer = new TextView(context);
        footer.setText("\u52a0\u8f7d\u4e2d\u2026");
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(GONE);
        footerView = footer;
        addFooterView(footer, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listViewOnScrollListener != null) {
                    listViewOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listViewOnScrollListener != null) {
                    listViewOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (loadingMore || loadMoreListener == null || !state.hasMorePages()) return;
        loadingMore = true;
        footerView.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore();
    }

    /** Asked for the next page at the end of the list; null turns loading more off. */
    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Hears this list's scrolling (and, for a View.OnScrollChangeListener, its scroll changes too). */
    public void setListViewOnScrollListener(OnScrollListener listener) {
        listViewOnScrollListener = listener;
        if (Build.VERSION.SDK_INT >= 23) {
            setOnScrollChangeListener(listener instanceof View.OnScrollChangeListener
                    ? (View.OnScrollChangeListener) listener : null);
        }
    }
}

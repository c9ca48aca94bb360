// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.view;

import android.view.View;
import android.widget.AbsListView;

import com.jidcoo.android.widget.commentview.callback.OnScrollCallback;

/** Passes the comment list's scrolling on to the scroll callback of the view's callbacks. */
public class CommentScrollListener implements AbsListView.OnScrollListener, View.OnScrollChangeListener {
    private final CommentViewState state;

    public CommentScrollListener(CommentViewState state) {
        this.state = state;
    }

    private OnScrollCallback callback() {
        return state.components == null ? null : state.components.scrollCallback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        OnScrollCallback callback = callback();
        if (callback != null) callback.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        OnScrollCallback callback = callback();
        if (callback != null) callback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        OnScrollCallback callback = callback();
        if (callback != null) callback.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}

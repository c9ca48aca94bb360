// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.callback;

import android.view.View;
import android.widget.AbsListView;

/** Hears the comment list scroll. */
public interface OnScrollCallback {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}

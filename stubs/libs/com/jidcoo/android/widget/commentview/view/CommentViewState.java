// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.view;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jidcoo.android.widget.commentview.callback.CallbackBuilder;
import com.jidcoo.android.widget.commentview.model.AbstractCommentModel;

/**
 * What a CommentView holds: its pull-to-refresh layout and list, the callbacks it lists through (once
 * configured), the comments loaded so far and where their paging stands.
 */
public class CommentViewState {
    public final SwipeRefreshLayout refreshLayout;
    public final CommentListView listView;
    public final CommentListAdapter adapter;
    public CallbackBuilder components;
    public boolean isConfigured;
    public AbstractCommentModel commentModel;
    private int currentPage;
    private int totalPages;
    private int nextPage;

    public CommentViewState(Context context) {
        refreshLayout = new SwipeRefreshLayout(context) {
            @Override
            public void setOnRefreshListener(OnRefreshListener listener) {
                super.setOnRefreshListener(listener);
                setEnabled(listener != null);
            }
        };
        refreshLayout.setEnabled(false);
        listView = new CommentListView(context, this);
        adapter = new CommentListAdapter(this, LayoutInflater.from(context));
        listView.setAdapter(adapter);
        refreshLayout.addView(listView);
    }

    /** Shows or stops the pull-to-refresh spinner. */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /** Lists the comments again, every comment with its replies open. */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public void setPages(int currentPage, int totalPages, int nextPage) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.nextPage = nextPage;
    }

    /** Whether there is a page after the loaded ones. */
    public boolean hasMorePages() {
        return currentPage < totalPages && nextPage > currentPage;
    }
}

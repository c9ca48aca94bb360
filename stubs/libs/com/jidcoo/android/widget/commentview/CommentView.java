// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;

import com.jidcoo.android.widget.commentview.callback.CallbackBuilder;
import com.jidcoo.android.widget.commentview.model.AbstractCommentModel;
import com.jidcoo.android.widget.commentview.model.CommentEnable;
import com.jidcoo.android.widget.commentview.view.CommentViewState;
import com.jidcoo.android.widget.commentview.view.ViewStyleConfigurator;

import java.util.Collections;
import java.util.List;

/** A view that lists comments and their replies, building each row through the callbacks it is given. */
public class CommentView extends FrameLayout {
    public final CommentViewState viewState;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewState = new CommentViewState(context);
        addView(viewState.refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewStyleConfigurator(ViewStyleConfigurator configurator) {
        setBackgroundColor(configurator.backgroundColor);
        viewState.listView.setBackgroundColor(configurator.backgroundColor);
        viewState.listView.setDividerHeight(configurator.dividerHeight);
        viewState.listView.setChildDivider(null);
    }

    /** New, empty callbacks, to be filled and set as the view's components. */
    public CallbackBuilder callbackBuilder() {
        return new CallbackBuilder();
    }

    /** Lists this first page of comments, in place of any listed before; needs the callbacks set first. */
    public void loadComplete(AbstractCommentModel model) {
        CommentViewState state = viewState;
        if (!state.isConfigured) {
            Log.d("CommentView", "No CallbackBuilder instance available to complete initialization");
            return;
        }
        state.commentModel = model;
        state.setRefreshing(false);
        state.listView.footerView.setVisibility(GONE);
        state.listView.loadingMore = false;
        state.notifyDataSetChanged();
        state.setPages(model.getCurrentPage(), model.getTotalPages(), model.getNextPage());
    }

    /** The comments listed now. */
    public List<CommentEnable> getCommentList() {
        return viewState.commentModel == null ? Collections.emptyList() : viewState.commentModel.getComments();
    }

    public BaseExpandableListAdapter getAdapter() {
        return viewState.adapter;
    }
}

// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.model;

import java.util.ArrayList;
import java.util.List;

/** One loaded page of comments: the comments the view lists, and where the paging stands. */
public abstract class AbstractCommentModel {
    /** The comments listed, in order; later pages are added to it. */
    public List<CommentEnable> comments;

    protected AbstractCommentModel(List<? extends CommentEnable> comments) {
        this.comments = comments == null ? new ArrayList<>() : new ArrayList<>(comments);
    }

    public List<CommentEnable> getComments() {
        return comments;
    }

    public abstract int getCurrentPage();

    public abstract int getTotalPages();

    public abstract int getNextPage();
}

// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.model;

import java.util.List;

/** Base of a comment: the list shows its replies under it. */
public abstract class CommentEnable {
    public abstract <T extends ReplyEnable> List<T> getReplies();

    /** How many pages of replies the comment has. */
    public abstract int getTotalPages();
}

/*
 * Stand-in for com.jidcoo.android.widget.commentview.model.CommentEnable (the Jidcoo CommentView
 * library, served by no registry here): the base of a first-level comment that CommentView shows,
 * with the replies under it and how many pages of them there are.
 */
package com.jidcoo.android.widget.commentview.model;

import java.util.List;

public abstract class CommentEnable {

    public abstract <R extends ReplyEnable> List<R> getReplies();

    public abstract int getTotalPages();
}

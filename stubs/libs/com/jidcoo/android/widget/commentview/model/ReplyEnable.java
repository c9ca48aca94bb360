// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.model;

/** Base of a reply shown under a comment. */
public abstract class ReplyEnable {
}

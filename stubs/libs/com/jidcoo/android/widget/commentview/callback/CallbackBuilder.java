// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.callback;

/** The callbacks a CommentView lists its comments through. */
public class CallbackBuilder {
    public OnScrollCallback scrollCallback;
    public CustomCommentItemCallback customCommentItemCallback;
    public CustomReplyItemCallback customReplyItemCallback;
}

/*
 * Stand-in for com.jidcoo.android.widget.commentview.model.ReplyEnable (the Jidcoo CommentView
 * library, served by no registry here): the base of a reply that CommentView shows under a comment.
 */
package com.jidcoo.android.widget.commentview.model;

public abstract class ReplyEnable {
}

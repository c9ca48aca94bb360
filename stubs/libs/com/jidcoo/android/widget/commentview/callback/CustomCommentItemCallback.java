// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jidcoo.android.widget.commentview.model.CommentEnable;

/** Builds (or rebinds convertView to) the row of one comment. */
public interface CustomCommentItemCallback {
    View buildCommentItem(int groupPosition, CommentEnable comment, LayoutInflater inflater, View convertView,
                          ViewGroup parent);
}

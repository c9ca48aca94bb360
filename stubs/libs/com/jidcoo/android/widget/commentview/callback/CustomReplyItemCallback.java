// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jidcoo.android.widget.commentview.model.ReplyEnable;

/** Builds (or rebinds convertView to) the row of one reply; isLastReply for the comment's last one. */
public interface CustomReplyItemCallback {
    View buildReplyItem(int groupPosition, int childPosition, boolean isLastReply, ReplyEnable reply,
                        LayoutInflater inflater, View convertView, ViewGroup parent);
}

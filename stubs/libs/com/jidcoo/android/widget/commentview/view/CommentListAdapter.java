// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.jidcoo.android.widget.commentview.model.CommentEnable;
import com.jidcoo.android.widget.commentview.model.ReplyEnable;

import java.util.Collections;
import java.util.List;

/** Comments as groups and their replies as children; the rows come from the view's item callbacks. */
public class CommentListAdapter extends BaseExpandableListAdapter {
    private final CommentViewState state;
    private final LayoutInflater inflater;

    public CommentListAdapter(CommentViewState state, LayoutInflater inflater) {
        this.state = state;
        this.inflater = inflater;
    }

    private List<CommentEnable> comments() {
        return state.commentModel == null ? Collections.emptyList() : state.commentModel.getComments();
    }

    private List<ReplyEnable> replies(int groupPosition) {
        List<ReplyEnable> replies = comments().get(groupPosition).getReplies();
        return replies == null ? Collections.emptyList() : replies;
    }

    @Override
    public int getGroupCount() {
        return comments().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return replies(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return comments().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return replies(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return state.components.customCommentItemCallback.buildCommentItem(groupPosition,
                comments().get(groupPosition), inflater, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return state.components.customReplyItemCallback.buildReplyItem(groupPosition, childPosition, isLastChild,
                replies(groupPosition).get(childPosition), inflater, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

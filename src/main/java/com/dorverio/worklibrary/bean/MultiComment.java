/*
 * A MultiBean item wrapping one CommentBean; getType returns 8 and the span size is left to
 * MultiBean.
 */
package com.dorverio.worklibrary.bean;

public class MultiComment extends MultiBean {

    private CommentBean commentBean;

    /**
     * Overrides only to delegate, so span behaviour follows MultiBean.
     */
    @Override
    public int getSpanSize() {
        return super.getSpanSize();
    }

    @Override
    public int getType() {
        return 8;
    }

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }
}

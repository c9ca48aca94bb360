/*
 * A MultiBean item with type code 14 holding one content string, null until setContent is called;
 * the span comes from MultiBean.
 */
package com.dorverio.worklibrary.bean;

public class MultiNoData extends MultiBean {

    private String content;

    @Override
    public int getType() {
        return 14;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getSpanSize() {
        return super.getSpanSize();
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * A MultiBean item with no data of its own; its type code is 10 and its span comes from MultiBean.
 */
package com.dorverio.worklibrary.bean;

public class MultiLock extends MultiBean {

    @Override
    public int getSpanSize() {
        return super.getSpanSize();
    }

    @Override
    public int getType() {
        return 10;
    }
}

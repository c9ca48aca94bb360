/*
 * A MultiBean item with no fields, type code 18 and a fixed span of 2.
 */
package com.dorverio.worklibrary.bean;

public class MultiRecipeLast extends MultiBean {


    public MultiRecipeLast() {

    }

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getType() {
        return 18;
    }


}

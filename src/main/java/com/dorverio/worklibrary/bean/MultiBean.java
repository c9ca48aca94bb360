package com.dorverio.worklibrary.bean;

/**
 * Base of the items of the multi-type recipe lists (detail page, feast combos). Each item tells its
 * view type (one of {@link MultiType}) and how many of the grid's 3 spans it takes: the whole row
 * unless a subclass says otherwise.
 */
public abstract class MultiBean {

    public abstract int getType();

    public int getSpanSize() {
        return 3;
    }
}

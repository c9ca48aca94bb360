package com.dorverio.worklibrary.bean;

/**
 * Title row of a banquet's dish group after the first one (item type 1). It spans both columns of
 * the banquet grid, like MultiRecipeLast.
 */
public class MultiRecipeTitle extends MultiBean {

    private String title;

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getType() {
        return MultiType.TITLE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

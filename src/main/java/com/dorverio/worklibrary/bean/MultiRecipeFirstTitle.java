package com.dorverio.worklibrary.bean;

/**
 * Title row of a banquet's first dish group (item type 17). It spans both columns of
 * the banquet grid, like MultiRecipeLast.
 */
public class MultiRecipeFirstTitle extends MultiBean {

    private String title;

    @Override
    public int getSpanSize() {
        return 2;
    }

    @Override
    public int getType() {
        return MultiType.FIRST_TITLE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

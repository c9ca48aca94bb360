package com.dorverio.worklibrary.bean;

/**
 * Section title row of the recipe detail list (item type 1). title stays null until set.
 */
public class MultiTitle extends MultiBean {

    private String title;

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

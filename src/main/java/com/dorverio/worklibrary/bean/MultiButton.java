package com.dorverio.worklibrary.bean;

/**
 * Button row of the recipe detail list (item type 15): the buy-ingredients button under the
 * ingredients. title stays null until set.
 */
public class MultiButton extends MultiBean {

    private String title;

    @Override
    public int getType() {
        return MultiType.BUTTON;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

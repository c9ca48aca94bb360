package com.dorverio.worklibrary.bean;

/**
 * One tab of the recipe detail's tab strip: its title, the adapter position of the section it
 * jumps to, and the item type of that section.
 */
public class TabData {

    private String title;
    private int position;
    private int viewType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

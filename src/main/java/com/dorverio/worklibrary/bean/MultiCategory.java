package com.dorverio.worklibrary.bean;

/**
 * A cuisine entry of the home menu and the category screen: its id (the cuisine id the recipe
 * list filters by), its title and a bundled icon, or an image url when it has one. name is the
 * title under the name the lists read, and resId the icon.
 */
public class MultiCategory {

    private String id;
    private String title;
    private int icon;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getResId() {
        return icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

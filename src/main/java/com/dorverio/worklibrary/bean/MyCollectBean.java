/*
 * A collection entry with a title, a count string, a tag and either a drawable resource id or an
 * image URL.
 */
package com.dorverio.worklibrary.bean;

public class MyCollectBean {

    public String title = "";
    public String num = "";
    public String tag;
    public int imgResourceId;
    public String imgUrl;

    /**
     * Sets the resource id; imgUrl stays null.
     */
    public MyCollectBean(String title, String num, int imgResourceId, String tag) {
        this.title = title;
        this.num = num;
        this.imgResourceId = imgResourceId;
        this.tag = tag;
    }

    /**
     * Sets imgUrl; imgResourceId stays 0. The overload is picked by the type of the third
     * argument, int or String.
     */
    public MyCollectBean(String title, String num, String imgUrl, String tag) {
        this.title = title;
        this.num = num;
        this.imgUrl = imgUrl;
        this.tag = tag;
    }

}

/*
 * Feedback image entry with a URL, link and type; the two-argument constructor leaves link at its
 * field default.
 */
package com.dorverio.worklibrary.bean;

public class FeedbackBean {
    public String imgUrl = "";
    public String link = "";
    public int type = 0;

    public FeedbackBean(String imgUrl, int type) {
        this.imgUrl = imgUrl;
        this.type = type;
    }

    public FeedbackBean(String imgUrl, String link, int type) {
        this.imgUrl = imgUrl;
        this.link = link;
        this.type = type;
    }
}

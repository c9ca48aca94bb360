/*
 * A MultiBean item with type code 7 carrying an expert's name, reviews, introduction and avatar,
 * all as strings behind plain getters and setters.
 */
package com.dorverio.worklibrary.bean;

public class MultiExpert extends MultiBean {

    private String name;
    private String reviews;
    private String introduce;
    private String avatar;

    /**
     * Delegates to MultiBean, so the span comes from there.
     */
    @Override
    public int getSpanSize() {
        return super.getSpanSize();
    }

    /**
     * The constant 7 is not returned by any other Multi class defined alongside it, so it tells
     * this item apart from them.
     */
    @Override
    public int getType() {
        return 7;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public String getReviews() {
        return reviews;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReviews(String reviews) {
        this.reviews = reviews;
    }
}

/*
 * A personal metric entry: an icon resource, a title, a tag, status labels and a Float scale.
 */
package com.dorverio.worklibrary.bean;

public class PersonalBean {

    public int headImg;
    public String title = "";
    public String tag = "";
    /**
     * Five default labels; each instance gets its own new array from this initializer.
     */
    public String[] status = {"偏低", "标准", "偏高", "超高", "过高"};
    public Float[] scale = new Float[]{};

    public PersonalBean(int headImg, String title, String tag) {
        this.headImg = headImg;
        this.title = title;
        this.tag = tag;
    }

    /**
     * Stores the given arrays directly without copying them, replacing both defaults.
     */
    public PersonalBean(int headImg, String title, String tag, String[] status, Float[] scale) {
        this.headImg = headImg;
        this.title = title;
        this.tag = tag;
        this.status = status;
        this.scale = scale;
    }

}

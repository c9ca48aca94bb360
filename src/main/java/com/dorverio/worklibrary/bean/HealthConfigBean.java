/*
 * Public fields naming a health plan entry: a category id, an image, a display name and an integer
 * plan type.
 */
package com.dorverio.worklibrary.bean;

public class HealthConfigBean {
    public String customCategoryFirstLevelId;
    public String image;
    public String name;
    public int planType;
}

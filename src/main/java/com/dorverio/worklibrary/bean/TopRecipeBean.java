/*
 * A top recipe entry: id, name, type, creation time and a cooked count kept as a string.
 */
package com.dorverio.worklibrary.bean;

public class TopRecipeBean {

    public String recipeId;
    public String createTime;
    public String cookedCount;
    public String recipeName;
    public int recipeType;
}

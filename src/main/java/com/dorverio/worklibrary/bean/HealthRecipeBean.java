/*
 * Recipe summary fields: id, name, portrait and landscape image URLs, calorie count, cooking time
 * as a float and a free-status code.
 */
package com.dorverio.worklibrary.bean;

public class HealthRecipeBean {

    public String recipeId;
    public String recipeName;
    public String portraitImageUrl;
    public String landscapeImageUrl;
    public int calorie;
    public float cookingTime;
    public int freeStatus;

}

package com.dorverio.worklibrary.bean;

import java.util.Map;

/**
 * Named maps of recipe enum values. Only DeviceParamValue maps to Object, so its values need a
 * cast, while all the others map strings to strings.
 */
public class RecipeEnumsBean {

    public Map<String, String> RecipeStatus;
    public Map<String, String> RecipeStep;
    public Map<String, Object> DeviceParamValue;
    public Map<String, String> RecipeRecommend;
    public Map<String, String> accessoriesDevice;
    public Map<String, String> recipeSource;
    public Map<String, String> challengeLevel;
    public Map<String, String> Materials;
    public Map<String, String> ServicePeople;
    public Map<String, String> cookingStyle;

}

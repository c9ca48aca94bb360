/*
 * Records a health selection: a first-level name, an integer selected type and a second-level
 * category id, each behind a plain getter and setter.
 */
package com.dorverio.worklibrary.bean;

public class HealthSelectBean {

    /**
     * Both string fields stay null until their setters are called.
     */
    private String firstLevelName;
    /**
     * Reads 0 until setSelectedType is called, since int fields default to 0.
     */
    private int selectedType;
    private String   customCategorySecondLevelId;


    public void setFirstLevelName(String firstLevelName){this.firstLevelName = firstLevelName;}

    public String getFirstLevelName(){return firstLevelName;}

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public void setCustomCategorySecondLevelId(String customCategorySecondLevelId){this.customCategorySecondLevelId = customCategorySecondLevelId;}

    public String getCustomCategorySecondLevelId(){return customCategorySecondLevelId;}

}

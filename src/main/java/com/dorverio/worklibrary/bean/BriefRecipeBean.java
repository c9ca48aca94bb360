/*
 * Short recipe summary with private fields and plain getters and setters for id, name, kit recipe
 * type, free status, and portrait and landscape image URLs. The accessors check nothing, so null
 * strings and any int codes pass through exactly as they were set.
 */
package com.dorverio.worklibrary.bean;

public class BriefRecipeBean {
    private String id;
    private String recipeName;
    /**
     * Integer codes are stored as given; this class defines no allowed values or ranges.
     */
    private int kitRecipeType;
    private int freeStatus;
    private String portraitImageUrl;
    private String landscapeImageUrl;

    public int getFreeStatus() {
        return this.freeStatus;
    }

    public String getId() {
        return this.id;
    }

    public int getKitRecipeType() {
        return this.kitRecipeType;
    }

    public String getLandscapeImageUrl() {
        return this.landscapeImageUrl;
    }

    public String getPortraitImageUrl() {
        return this.portraitImageUrl;
    }

    public String getRecipeName() {
        return this.recipeName;
    }

    public void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKitRecipeType(int kitRecipeType) {
        this.kitRecipeType = kitRecipeType;
    }

    public void setLandscapeImageUrl(String landscapeImageUrl) {
        this.landscapeImageUrl = landscapeImageUrl;
    }

    public void setPortraitImageUrl(String portraitImageUrl) {
        this.portraitImageUrl = portraitImageUrl;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }
}

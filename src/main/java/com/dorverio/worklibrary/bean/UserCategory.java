/*
 * A user recipe category with an id, a name, an image URL and a WorkBaseListResp of
 * BriefRecipeBean entries, behind plain getters and setters.
 */
package com.dorverio.worklibrary.bean;

import com.dorverio.worklibrary.base.WorkBaseListResp;

public class UserCategory {

    private String id;
    private String recipeCategoryName;
    private String imageUrl;
    /**
     * Wrapped in WorkBaseListResp rather than a bare list, so reads go through that wrapper and it
     * is null until set.
     */
    private WorkBaseListResp<BriefRecipeBean> kitCategoryRecipeDtos;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public WorkBaseListResp<BriefRecipeBean> getKitCategoryRecipeDtos() {
        return kitCategoryRecipeDtos;
    }

    public String getRecipeCategoryName() {
        return recipeCategoryName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Keeps the reference, so later changes to the passed object are visible here.
     */
    public void setKitCategoryRecipeDtos(WorkBaseListResp<BriefRecipeBean> kitCategoryRecipeDtos) {
        this.kitCategoryRecipeDtos = kitCategoryRecipeDtos;
    }

    public void setRecipeCategoryName(String recipeCategoryName) {
        this.recipeCategoryName = recipeCategoryName;
    }
}

/*
 * Recipe list entry mirroring a cloud menu record: ids, names, serving and cooking numbers, media
 * ids and URLs, audit fields, and nested lists for categories and tags. Fields are public and
 * there is no logic. Several lists are typed List<Object>, so their items arrive with no specific
 * type.
 */
package com.dorverio.worklibrary.bean;

import java.util.List;

public class CloudMenuBean {
    public String id;
    public String number;
    public String recipeId;
    public String recipeName;
    public String serviceSize;
    public int servicePepole;
    public float cookingTime;
    public int calorie;
    public int challengeLevel;
    public int recipeSource;
    public String defaultName;
    public String defaultAuthor;
    public String defaultLanguage;
    public int cloudMenuBaseId;
    public String cloudMenuId;
    public int recommend;
    public int views;
    public int cookingNum;
    public int hasClassify;
    public int isTop;
    public String extendId;
    public String extendDeviceModleGroupId;
    public int freeStatus;
    public int kitRecipeType;
    public int cookingStyle;

    public int maxTemperature;

    public int createDept;
    public String createTime;
    public String createUser;
    public int status;
    public String updateTime;
    public String updateUser;
    public String portraitImageSourceId;
    public String portraitImageUrl;
    public String landscapeImageSourceId;
    public String landscapeImageUrl;
    public String introduceVideoSourceId;
    public String introduceVideoUrl;
    public String deviceModleGroupId;
    /**
     * isDeleted is a String here, while the detail bean and its nested types use int.
     */
    public String isDeleted;
    public DeviceModleGroupDtoDTO deviceModleGroupDto;
    /**
     * Two separate flags with no link between them; code that sets one does not change the other.
     */
    public boolean isCollect;
    public boolean collect;
    public List<RecipeCategorysDTO> recipeCategorys;
    public List<Object> multiLanguageRelations;
    public List<Object> recipeCategoryIds;
    public List<Object> recipeTagIds;
    public List<Object> recipeCategoryDtos;
    public List<Object> deviceModleGroupDtos;
    public List<Object> deviceModleAndGroups;
    public boolean videoResourceFlag;
    public List<TagBean> recipeTags;
    public List<Object> foodIngredients;

    /**
     * Has no fields, so an instance carries no data.
     */
    public static class DeviceModleGroupDtoDTO {
    }

    public static class RecipeCategorysDTO {
        public String recipeId;
        public String recipeCategoryId;
        public String recipeCategoryName;
    }

    /**
     * Inner (non-static) class, so creating one in code needs an enclosing CloudMenuBean, as in
     * menu.new TagBean().
     */
    public class TagBean {
        private String id;
        private String code;
        private String tagName;

        public String getCode() {
            return this.code;
        }

        public String getId() {
            return this.id;
        }

        public String getTagName() {
            return this.tagName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}

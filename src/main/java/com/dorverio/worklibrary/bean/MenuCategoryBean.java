/*
 * A recipe category record with audit fields (creator, times, status, deletion flag), display
 * data, flags, a list of recipes and per-language names. RecipeList nests full recipe details, and
 * CategoryNames pairs a value with a language code and its description.
 */
package com.dorverio.worklibrary.bean;

import java.util.List;

public class MenuCategoryBean {

    public String createTime;
    public String createUser;
    public int createDept;
    public String updateTime;
    public String updateUser;
    public int status;
    public int isDeleted;
    public String categoryId;
    public String secondCategoryId;
    public String imageUrl;
    public String recipeCategoryName;
    public int itemType;
    public int itemTypeUrl;
    public String id;
    public String extendId;

    public String number;
    public int isTop;
    public int isIndexTop;
    public List<RecipeList> recipeList;
    public List<CategoryNames> categoryNames;
    /**
     * A plain boolean that is false until set.
     */
    public boolean isSelect;
    public int recipeTotal;

    /**
     * A recipe inside a category: identifiers, names and language, image and video URLs with their
     * source ids, device model group references, servings, cooking time, style and temperature,
     * collection flags, challenge level and calories.
     */
    public static class RecipeList {

        public String createTime;
        public String createUser;
        public int createDept;
        public String updateTime;
        public String updateUser;
        public int status;
        public int isDeleted;
        public String id;
        public String number;
        public String defaultName;
        public String defaultLanguage;
        public String landscapeImageUrl;
        public String landscapeImageSourceId;
        public String portraitImageSourceId;
        public String portraitImageUrl;
        public String deviceModleGroupId;
        public int servicePepole;
        public String serviceSize;
        public int cookingTime;
        public int cookingStyle;
        public int maxTemperature;
        public String introduceVideoUrl;
        public String introduceVideoSourceId;
        public int recipeSource;
        public int recommend;
        public String extendId;
        /**
         * These wildcard lists carry no element type, so their elements can only be read as
         * Object.
         */
        public List<?> multiLanguageRelations;
        public List<?> recipeCategorys;
        public List<?> recipeTags;
        public List<?> recipeTagIds;
        public List<?> recipeCategoryIds;
        public List<?> foodIngredients;
        public List<?> recipeCategoryDtos;
        public String extendDeviceModleGroupId;
        /**
         * DeviceModleGroup declares no fields, so this object holds no data of its own.
         */
        public DeviceModleGroup deviceModleGroupDto;
        public List<?> deviceModleGroupDtos;
        public List<?> deviceModleAndGroups;
        public int cookingNum;
        public boolean collect;
        public boolean videoResourceFlag;
        public int challengeLevel;
        public boolean isCollect;
        public int hasClassify;
        public int calorie;

        public static class DeviceModleGroup {

        }
    }

    public static class CategoryNames {
        /**
         * Declared as Object, so its runtime type depends on what fills it; check the type before
         * casting.
         */
        public Object value;
        public String language;
        public String languageDesc;
    }
}

/*
 * Full recipe detail record holding text, serving and cooking numbers, status and audit fields,
 * media, nutrients and an expert author. It also holds nested lists for categories, languages,
 * device models, step parameters and ingredients. MultiLanguageRelations carries one language's
 * text with its own step and nutrient lists. Its nested RecipeIngredients and
 * RrecipeDeviceParameter types are reused directly by the top-level recipeIngredients and
 * recipeDeviceParameters fields. Apart from the toString on RecipeIngredients, everything is
 * public fields.
 */
package com.dorverio.worklibrary.bean;

import java.util.List;

public class CloudMenuDetailBean {
    public String id;
    public String number;
    public String recipeIntroduce;
    public String serviceSize;
    /**
     * servicePepole is a String here, while CloudMenuBean uses an int for the same name, so moving
     * values between the two needs a conversion.
     */
    public String servicePepole;
    public float cookingTime;
    public int calorie;
    public int challengeLevel;
    public int recipeSource;
    public String defaultName;
    public String defaultAuthor;
    public String defaultLanguage;
    public String recipeTips;
    public int recommend;
    public int views;
    public int status;
    public String updateTime;
    public String updateUser;
    public int cookingNum;
    public int hasClassify;
    public String extendId;
    public String extendDeviceModleGroupId;
    public int freeStatus;
    public int shelfStatus;
    public int kitRecipeType;

    public int cookingStyle;

    public int maxTemperature;

    public String createDept;
    public String createTime;
    public String createUser;

    public int foodPurchaseAmount;//配料购买数量

    public String deviceModleGroupId;
    public int isDeleted;
    public DeviceModleGroupDto deviceModleGroupDto;
    public boolean isCollect;
    public boolean collect;
    public List<RecipeCategorys> recipeCategorys;
    public List<MultiLanguageRelations> multiLanguageRelations;
    public List<String> recipeCategoryIds;
    public List<String> recipeTagIds;
    /**
     * Wildcard lists: elements can only be read as Object, and nothing but null can be added.
     */
    public List<?> recipeCategoryDtos;
    public List<?> deviceModleGroupDtos;
    public List<?> foodIngredients;
    public List<DeviceModleAndGroups> deviceModleAndGroups;

    /**
     * Plain strings here, unlike the TagBean list in CloudMenuBean.
     */
    public List<String> recipeTags;
    public List<RecipeNutrient> kitRecipeNutrientsDtos;

    public boolean nutrientsDisplay;
    public String nutrients;
    public boolean isLike;

    public ExpertAuthor expertAuthor;
    public String portraitImageSourceId;
    public String portraitImageUrl;
    public String landscapeImageSourceId;
    public String landscapeImageUrl;
    public String introduceVideoSourceId;
    public String introduceVideoUrl;
    /**
     * Uses the step type nested in MultiLanguageRelations, so a step has the same shape at the top
     * level and per language.
     */
    public List<MultiLanguageRelations.RrecipeDeviceParameter> recipeDeviceParameters;
    public MultiLanguageRelations.RecipeIngredients recipeIngredients;

    public static class DeviceModleGroupDto {
        public String id;
        public String number;
        public String deviceModleGroupName;
        public String deviceModleNames;
        public String extendId;
        public int status;
        public String createDept;
        public String createTime;
        public String createUser;
        public String updateTime;
        public String updateUser;
        public int isDeleted;
        /**
         * Wildcard list, readable only as Object.
         */
        public List<?> modleList;
    }

    public static class RecipeCategorys {
        public String recipeId;
        public String recipeCategoryId;
        public String recipeCategoryName;
    }

    /**
     * One language's copy of the recipe. Ingredients and device parameters are raw Strings here
     * and recipeIngredientsDto is an untyped Object, while the typed step list sits in
     * recipeDeviceParameterDtos.
     */
    public static class MultiLanguageRelations {
        public String id;
        public String code;
        public String createDept;
        public String createTime;
        public String createUser;
        public String updateTime;
        public String updateUser;
        public int isDeleted;
        public String recipeId;
        public String recipeAuthor;
        public int type;
        public String name;
        public String recipeTips;
        public String recipeIntroduce;
        public Object recipeIngredientsDto;
        public String recipeIngredients;
        public int status;
        public String recipeDeviceParameter;
        public List<Object> recipeTags;
        public List<RrecipeDeviceParameter> recipeDeviceParameterDtos;
        public List<RecipeNutrient> kitRecipeNutrientsDtos;
        public String nutrients;
        public boolean nutrientsDisplay;

        /**
         * Ingredients split into four lists of the same MainMaterials type; any list stays null
         * unless it is set.
         */
        public static class RecipeIngredients {
            public List<MainMaterials> mainMaterials;
            public List<MainMaterials> recipeAccessories;
            public List<MainMaterials> recipeSeasoning;
            /**
             * 其他
             */
            public List<MainMaterials> other;

            /**
             * Each list is appended through its own toString, so a null list prints as null.
             */
            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("RecipeIngredients{");
                sb.append("mainMaterials=").append(mainMaterials);
                sb.append(", recipeAccessories=").append(recipeAccessories);
                sb.append(", recipeSeasoning=").append(recipeSeasoning);
                sb.append(", other=").append(other);
                sb.append('}');
                return sb.toString();
            }

            public static class MainMaterials {
                /**
                 * The amount is a single String, so any quantity and unit inside it are not stored
                 * apart.
                 */
                public String amount;
                public String remarks;
                public String key;
                public String id;
                public boolean notEmpty;
            }
        }

        /**
         * One cooking step: description, video and introduction URLs, total time, a selection
         * flag, and the ordered device settings in cookSteps.
         */
        public static class RrecipeDeviceParameter {

            public boolean isSelect;
            public int step;
            public String stepDesc;
            public String videoUrl;
            public String introduceUrl;
            public double singleTotalTime;
            public List<CookStepsDTO> cookSteps;

            /**
             * speed is a String while power and temperature are ints; accessoriesType is a boxed
             * Integer, so it can be null when absent.
             */
            public static class CookStepsDTO {
                public int power;
                public int temperature;
                public String speed;
                public double time;
                public Integer accessoriesType;
            }
        }
    }

    public static class ExpertAuthor {
        public String avatar;
        public int id;
        public String expertName;
        public String expertIntroduce;
    }

    /**
     * One nutrient row; the amount and unit are kept as strings, and selected is a plain flag.
     */
    public static class RecipeNutrient {
        public String nutrients;
        public String num;
        public String unit;
        public String reference;
        public boolean selected;
    }

    /**
     * Link between a device model and a group, with audit fields.
     */
    public static class DeviceModleAndGroups {
        public String id;
        public String groupId;
        public String deviceModleId;
        public String extendId;
        public int status;
        public String createDept;
        public String createTime;
        public String createUser;
        public String updateTime;
        public String updateUser;
        public int isDeleted;
        public String deviceModleName;
    }
}

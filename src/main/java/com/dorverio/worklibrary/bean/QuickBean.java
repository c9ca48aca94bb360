/*
 * A simple-recipe record with audit fields, a device model, intro media and a list of step
 * parameters. Each step pairs userParameters ranges with runParameters typed from
 * CloudMenuDetailBean.
 */
package com.dorverio.worklibrary.bean;

import java.util.List;

public class QuickBean {

    public String id;
    public int simpleRecpeId;
    public String name;
    public String introduceSourceId;
    public String introduceUrl;
    public String createTime;
    public String createUser;
    public String createDept;
    public String updateTime;
    public String updateUser;
    public int status;
    public int isDeleted;
    public String recipeIntroduce;
    public String deviceModelId;
    public String deviceModelName;
    public String number;
    public String multiLangSimpleRecipeId;
    public String code;
    public List<SimpleRecipeStepParameters> simpleRecipeStepParameters;

    public static class SimpleRecipeStepParameters {
        public UserParameters userParameters;

        public CloudMenuDetailBean.MultiLanguageRelations.RrecipeDeviceParameter.CookStepsDTO runParameters;

        public static class UserParameters {

            /**
             * Each Extent holds a checked flag with int min and max; speed uses StrExtent instead,
             * whose bounds are strings.
             */
            public Extent time;
            public Extent power;
            public Extent temperature;
            public StrExtent speed;

            /**
             * Int bounds read 0 when absent, which cannot be told apart from a real 0.
             */
            public static class Extent {
                public boolean checked;
                public int min;
                public int max;
            }

            /**
             * String bounds stay null when absent, so check them before parsing.
             */
            public static class StrExtent {
                public boolean checked;
                public String min;
                public String max;
            }
        }
    }
}

/*
 * Function category record with name, slideshow group id, linked device model ids, tags, template
 * type, image, sort order, recipe count and audit fields, all public, with no logic.
 */
package com.dorverio.worklibrary.bean;

import java.util.List;

public class FunctionCategoryBean {
    public String id;
    public String name;
    /**
     * 轮播图组id
     */
    public String slideshowGroupId;
    /**
     * 关联的机型ids
     */
    public List<String> deviceModleIds;
    public String description;//简介
    /**
     * 分类标签
     */
    public List<Tags> tags;
    public int templateType;
    public String image;
    public int sort;
    /**
     * 菜谱数量
     */
    public int recipeCnt;
    public boolean isOnline;
    public String createDept;
    public String createTime;
    public String createUser;
    public String updateTime;
    public String updateUser;
    public int status;
    public int isDeleted;


    /**
     * One category tag; createDept and createUser are ints here but Strings in the outer class,
     * and recipeIds is a wildcard list readable only as Object.
     */
    public static class Tags {
        public String id;
        public String tagName;
        public String code;
        public int status;
        public int createDept;
        public String createTime;
        public int createUser;
        public String updateTime;
        public String updateUser;
        public int isDeleted;
        public List<?> recipeIds;
    }
}

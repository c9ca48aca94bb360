/*
 * Plain data holder for a menu summary with public fields for names, author, language, style,
 * image, and video and image source ids and URLs. It has no logic; collect and isCollect are
 * separate fields, and nothing here keeps them in step.
 */
package com.dorverio.worklibrary.bean;

public class BaseMenuBean {
    public String defaultName;
    public boolean collect;
    public String description;
    public int cookingStyle;
    public String defaultLanguage;
    public String name;
    public String image;
    public String number;
    public String defaultAuthor;
    public boolean isCollect;
    public String id;

    public String introduceVideoSourceId;
    public String introduceVideoUrl;
    public String landscapeImageSourceId;
    public String landscapeImageUrl;
    public String portraitImageSourceId;
    public String portraitImageUrl;
}

/*
 * One slideshow picture with its URL, name, remark, group and external ids, audit fields, a sort
 * order and a display flag.
 */
package com.dorverio.worklibrary.bean;

public class SlideshowBean {

    public String createTime;
    public String createUser;
    public String createDept;
    public String updateTime;
    public String updateUser;
    public String groupId;
    public int isDeleted;
    public int status;
    public String id;
    public String externalId;
    public String picture;
    public String pictureName;
    public String remark;
    public int sort;
    public boolean display;
}

/*
 * An image record with its link, stored name, original name and a local path.
 */
package com.dorverio.worklibrary.bean;

public class PutImgBean {

    public String link;
    public String name;
    public String originalName;
    public String localImgPath;

}

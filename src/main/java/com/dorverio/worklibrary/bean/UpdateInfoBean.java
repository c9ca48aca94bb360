/*
 * An update notice: version number, attachment file and its name, description and creation time.
 */
package com.dorverio.worklibrary.bean;

public class UpdateInfoBean {

    public String versionNo;
    public String attfile1;
    public String descible;
    public String createTime;
    public String attfile1Name;

}

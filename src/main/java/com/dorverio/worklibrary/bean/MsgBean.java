/*
 * A message record: title, content, publisher, status and kind codes, an external id, audit
 * fields, a deletion flag and a display flag.
 */
package com.dorverio.worklibrary.bean;

public class MsgBean {

    public String id;
    public String title;
    public String content;
    public String publisher;
    public String bookData;
    public int status;
    public int kind;
    public String externalId;
    public String updateTime;
    public String updateUser;
    public String createTime;
    public String createUser;
    public String createDept;

    public int isDeleted;
    public boolean display;

}

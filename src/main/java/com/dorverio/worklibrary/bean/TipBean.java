/*
 * A dictionary entry with an id, a parent id, a code, an int key, a string value, a sort order, a
 * remark and a deletion flag.
 */
package com.dorverio.worklibrary.bean;

public class TipBean {

    public String id;
    public String parentId;
    public String code;
    public int dictKey;
    public String dictValue;
    public int sort;
    public String remark;
    public int isDeleted;

}

/*
 * Generic paged list response: one page of records of type T, plus the current page, page size,
 * total record count, total pages and a searchCount flag.
 */
package com.dorverio.worklibrary.base;

import java.util.List;

public class WorkBaseListResp<T> {

    /**
     * 当前页
     */
    public int current;

    /**
     * 每页的数量
     */
    public int size;

    /**
     * 总记录数
     */
    public int total;

    /**
     * 列表数据
     */
    public List<T> records;

    /**
     * 总页数
     */
    public int pages;

    public boolean searchCount;
}

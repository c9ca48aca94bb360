package com.jaldetra.common.base;

/**
 * BASEURL holds a lookup key name, not the base URL itself.
 */
public class BaseConstant {
    /**
     * 基础url key
     */
    public static final String BASEURL = "base_url";

}

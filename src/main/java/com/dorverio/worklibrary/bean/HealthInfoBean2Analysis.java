/*
 * One analysis item: a title, a value kept as a string with its unit, a type and a description,
 * plus an array of type labels and an array of Float bounds.
 */
package com.dorverio.worklibrary.bean;

import java.util.Arrays;

public class HealthInfoBean2Analysis {

    public String title;
    public String num;
    public String unit;
    public String type;
    public String desc;
    public String[] typeArray;
    public Float[] scopeArray;

    /**
     * Arrays.toString renders each element, and "null" for a null array, so this never fails on
     * unset arrays or null strings.
     */
    @Override
    public String toString() {
        return "HealthInfoBean2Analysis{" +
                "title='" + title + '\'' +
                ", num='" + num + '\'' +
                ", unit='" + unit + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", typeArray=" + Arrays.toString(typeArray) +
                ", scopeArray=" + Arrays.toString(scopeArray) +
                '}';
    }
}

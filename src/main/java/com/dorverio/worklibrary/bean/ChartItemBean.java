/*
 * Chart point holding a creation time and a value, both as strings, with getters, setters and a
 * toString that quotes both.
 */
package com.dorverio.worklibrary.bean;

public class ChartItemBean {
    public String createTime;
    public String value;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Null fields print as the text null inside the quotes, for example createTime='null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ChartItemBean{");
        sb.append("createTime='").append(createTime).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

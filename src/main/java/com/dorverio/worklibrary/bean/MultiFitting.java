package com.dorverio.worklibrary.bean;

/**
 * Accessory ("fitting") cell of the recipe detail list (item type 3), three to a row: the
 * accessory type number as key and its name.
 */
public class MultiFitting extends MultiBean {

    private String key;
    private String name;

    @Override
    public int getType() {
        return MultiType.FITTING;
    }

    /**
     * One of the grid's 3 spans, so three accessories share a row.
     */
    @Override
    public int getSpanSize() {
        return 1;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

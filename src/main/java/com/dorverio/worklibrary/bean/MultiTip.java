package com.dorverio.worklibrary.bean;

/**
 * Tips row of the recipe detail list (item type 6). tips stays null until set.
 */
public class MultiTip extends MultiBean {

    private String tips;

    @Override
    public int getType() {
        return MultiType.TIPS;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}

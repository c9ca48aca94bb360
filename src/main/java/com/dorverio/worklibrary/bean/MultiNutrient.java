/*
 * A MultiBean item with type code 5 that carries a list of NutrientBean rows.
 */
package com.dorverio.worklibrary.bean;

import java.util.List;

public class MultiNutrient extends MultiBean {

    private List<NutrientBean> data;

    @Override
    public int getSpanSize() {
        return super.getSpanSize();
    }

    @Override
    public int getType() {
        return 5;
    }

    public List<NutrientBean> getData() {
        return data;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show up here.
     */
    public void setData(List<NutrientBean> data) {
        this.data = data;
    }
}

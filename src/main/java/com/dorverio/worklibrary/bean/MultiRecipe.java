/*
 * A MultiBean item with type code 16 wrapping one CloudMenuBean.
 */
package com.dorverio.worklibrary.bean;

public class MultiRecipe extends MultiBean {

    private CloudMenuBean recipeBean;

    /**
     * A fixed span of 1, against 2 for MultiRecipeLast, instead of deferring to MultiBean.
     */
    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getType() {
        return 16;
    }


    public CloudMenuBean getRecipeBean() {
        return recipeBean;
    }

    public void setRecipeBean(CloudMenuBean recipeBean) {
        this.recipeBean = recipeBean;
    }
}

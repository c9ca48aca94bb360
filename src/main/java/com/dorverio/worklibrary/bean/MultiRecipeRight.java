/*
 * Same shape as MultiRecipe, one CloudMenuBean with span 1, but with type code 19, so getType
 * tells the two apart.
 */
package com.dorverio.worklibrary.bean;

public class MultiRecipeRight extends MultiBean {

    private CloudMenuBean recipeBean;

    @Override
    public int getSpanSize() {
        return 1;
    }

    @Override
    public int getType() {
        return 19;
    }


    public CloudMenuBean getRecipeBean() {
        return recipeBean;
    }

    public void setRecipeBean(CloudMenuBean recipeBean) {
        this.recipeBean = recipeBean;
    }
}

/*
 * An ingredient entry for a MultiBean list with type code 2: a name, a type label and a weight as
 * strings, two int visual values (a background colour and a point background) and an isFirst flag.
 */
package com.dorverio.worklibrary.bean;

public class MultiIngredient extends MultiBean {

    /**
     * Zero until setBgColor is called, as int fields default to 0.
     */
    private int bgColor;
    private String name;
    private String ingredientType;
    private int pointBg;
    /**
     * A string, so callers doing arithmetic must parse it and handle null.
     */
    private String weight;
    /**
     * False by default; the field is private, so setFirst is the only way to change it.
     */
    private boolean isFirst;

    @Override
    public int getType() {
        return 2;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getName() {
        return name;
    }

    public String getIngredientType() {
        return ingredientType;
    }

    public int getPointBg() {
        return pointBg;
    }

    public String getWeight() {
        return weight;
    }

    @Override
    public int getSpanSize() {
        return super.getSpanSize();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIngredientType(String ingredientType) {
        this.ingredientType = ingredientType;
    }

    public void setPointBg(int pointBg) {
        this.pointBg = pointBg;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Named setFirst so the pair reads as the boolean property first through isFirst().
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }
}

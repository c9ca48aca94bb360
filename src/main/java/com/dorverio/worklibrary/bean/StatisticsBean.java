/*
 * Five counters: cooked, self-made recipe, collected, recipe and simple-recipe counts. The setters
 * store any value unchecked, so negatives pass through.
 */
package com.dorverio.worklibrary.bean;

public class StatisticsBean {

    /**
     * Each counter is an int and reads 0 until set.
     */
    private int cookedNum;
    private int selfRecipeNum;
    private int collectNum;
    private int recipeNum;
    private int simpleRecipeNum;

    public int getCollectNum() {
        return collectNum;
    }

    public int getCookedNum() {
        return cookedNum;
    }

    public int getRecipeNum() {
        return recipeNum;
    }

    public int getSelfRecipeNum() {
        return selfRecipeNum;
    }

    public int getSimpleRecipeNum() {
        return simpleRecipeNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setCookedNum(int cookedNum) {
        this.cookedNum = cookedNum;
    }

    public void setRecipeNum(int recipeNum) {
        this.recipeNum = recipeNum;
    }

    public void setSelfRecipeNum(int selfRecipeNum) {
        this.selfRecipeNum = selfRecipeNum;
    }

    public void setSimpleRecipeNum(int simpleRecipeNum) {
        this.simpleRecipeNum = simpleRecipeNum;
    }
}

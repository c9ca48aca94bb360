/*
 * One nutrient row with a key, a weight, its unit and a percentage, all strings behind plain
 * getters and setters that do no checks.
 */
package com.dorverio.worklibrary.bean;

public class NutrientBean {

    private String key;
    /**
     * Weight and percentage are strings, so callers parsing them must handle null or non-numeric
     * text.
     */
    private String weight;
    private String unit;
    private String percentage;

    public String getKey() {
        return key;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getUnit() {
        return unit;
    }

    public String getWeight() {
        return weight;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}

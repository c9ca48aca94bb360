/*
 * A step item for a MultiBean list with type code 4: the step number, its description, its total
 * time as a double and a selection flag, with the span left to MultiBean.
 */
package com.dorverio.worklibrary.bean;

public class MultiStep extends MultiBean {

    private int stepIndex;              //第几步
    private String stepDesc;            //步骤描述
    /**
     * A double, so fractional times are kept; reads 0.0 until set.
     */
    private double singleTotalTime;     //步骤总时长
    /**
     * False by default and changed only through setSelect.
     */
    private boolean isSelect;           //是否选中

    @Override
    public int getType() {
        return 4;
    }

    public double getSingleTotalTime() {
        return singleTotalTime;
    }

    @Override
    public int getSpanSize() {
        return super.getSpanSize();
    }

    public String getStepDesc() {
        return stepDesc;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Named setSelect so the pair matches isSelect() as one boolean property.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSingleTotalTime(double singleTotalTime) {
        this.singleTotalTime = singleTotalTime;
    }

    public void setStepDesc(String stepDesc) {
        this.stepDesc = stepDesc;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }
}

/*
 * Mutable holder pairing an integer function id with a string payload; the no-argument constructor
 * leaves the id 0 and data null until the setters run.
 */
package com.dorverio.dove.bean;

public class FuncBean {
    private int funcId;
    private String data;

    public FuncBean() {
    }

    public String getData() {
        return data;
    }

    public int getFuncId() {
        return funcId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public FuncBean(int funcId, String data) {
        this.funcId = funcId;
        this.data = data;
    }
}

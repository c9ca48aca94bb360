package com.dorverio.worklibrary.bean;

import java.util.List;

/**
 * A voice result with an integer type and a list of id and name pairs.
 */
public class SmartVoiceBean {

    public int type;
    public List<ResultBean> result;

    /**
     * A non-static inner class, so each instance needs an enclosing SmartVoiceBean.
     */
    public class ResultBean {

        public String id;
        public String name;
    }
}

/*
 * A selectable option with a title, a tag, a selection flag and a drawable resource id for its
 * background.
 */
package com.dorverio.worklibrary.bean;

import com.dorverio.worklibrary.R;

public class HealthRadioBean {
    public String title = "";
    public String tag = "";
    public boolean isSelect;
    /**
     * The three-argument constructor keeps this default; field initializers run before the
     * constructor body, so only the four-argument form replaces it.
     */
    public int mBackground = R.drawable.select_health_bg_solid_white;

    public HealthRadioBean(String title, String tag, boolean isSelect) {
        this.title = title;
        this.tag = tag;
        this.isSelect = isSelect;
    }

    public HealthRadioBean(String title, String tag, boolean isSelect, int mBackground) {
        this.title = title;
        this.tag = tag;
        this.isSelect = isSelect;
        this.mBackground = mBackground;
    }
}

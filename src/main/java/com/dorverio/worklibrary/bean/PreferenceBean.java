/*
 * Preference groups under an isUsed flag; each Preferences entry has a name, a type, a
 * multi-select code, audit fields, selected ids and a label list.
 */
package com.dorverio.worklibrary.bean;

import java.util.List;

public class PreferenceBean {

    public boolean isUsed;
    public List<Preferences> preferences;

    public List<Preferences> getPreferences() {
        return preferences;
    }

    /**
     * Named isIsUsed with setIsUsed, so JavaBeans tools see the property as isUsed.
     */
    public boolean isIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean used) {
        isUsed = used;
    }

    public void setPreferences(List<Preferences> preferences) {
        this.preferences = preferences;
    }

    public static class Preferences {
        public String id;
        public String name;
        public int type;
        /**
         * An int rather than a boolean, so its values are codes read by callers.
         */
        public int isMultiSelect;
        public String createTime;
        public int createUser;
        public int createDept;
        public String updateTime;
        public String updateUser;
        public int status;
        public int isDeleted;
        public List<String> selectedIds;
        public List<LabelList> labelList;

        /**
         * One label with an id, a tag name and a code.
         */
        public static class LabelList {
            public String id;
            public String tagName;
            public String code;

        }
    }
}

/*
 * Combines a list of door record types, held as TextValue1 items, with a list of ValuesBean
 * entries that each hold only a title. The two lists are independent. Nothing here pairs an entry
 * in one list with an entry at the same index in the other.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class HardwareTabsParams {
    private List<TextValue1> doorRecordTypeEnum;
    private List<ValuesBean> values;

    public List<TextValue1> getDoorRecordTypeEnum() {
        return doorRecordTypeEnum;
    }

    public void setDoorRecordTypeEnum(List<TextValue1> doorRecordTypeEnum) {
        this.doorRecordTypeEnum = doorRecordTypeEnum;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

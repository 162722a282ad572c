/*
 * Holds a named entry with an int id and a nested list of named class entries, and supplies its
 * name as the text a picker shows through IPickerViewData.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class MyRelationGradeAndClass implements IPickerViewData {
    /**
     * Stays null until setClassList runs; nothing in this class fills or copies it.
     */
    private List<ClassListBean> classList;
    private int id;
    private String name;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the same string as getName, so an unset name yields null and the class list plays no
     * part in the text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class ClassListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

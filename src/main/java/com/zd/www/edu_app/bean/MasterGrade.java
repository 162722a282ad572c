/*
 * Describes one grade with its classes and exposes the grade name to the picker library through
 * IPickerViewData. getPickerViewText returns grade_name, so a picker built from a list of
 * MasterGrade shows grade names. Each grade's classList holds ClassListBean entries that can feed
 * a second, dependent picker column. classList is null until set.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class MasterGrade implements IPickerViewData {
    private List<ClassListBean> classList;
    private String grade_name;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    /**
     * Supplies the text the picker library displays for this entry; returns null if grade_name was
     * never set.
     */
    @Override
    public String getPickerViewText() {
        return grade_name;
    }

    /**
     * One class within a grade: an int id and a name, with no picker text of its own.
     */
    public static class ClassListBean {
        private String class_name;
        private int id;

        public ClassListBean() {
        }

        /**
         * Takes the id first and the name second, the opposite order from the name-first
         * constructors of the other selection beans.
         */
        public ClassListBean(int id, String class_name) {
            this.id = id;
            this.class_name = class_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}

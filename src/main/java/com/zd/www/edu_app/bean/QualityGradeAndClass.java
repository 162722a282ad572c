/*
 * Represents a grade with its id, grade_name, start_year, duration and a list of nested
 * ClassesBean classes, each with its own id and class_name. The grade implements IPickerViewData,
 * and both getPickerViewText and toString return grade_name. ClassesBean.toString returns
 * class_name, so pickers and any toString-based display show only the names. The convenience
 * constructors fill only an id and a name and leave everything else at its default.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class QualityGradeAndClass implements IPickerViewData {
    private List<ClassesBean> classes;
    private int duration;
    private String grade_name;
    private int id;
    private int start_year;

    public QualityGradeAndClass() {
    }

    /**
     * This constructor leaves classes null and duration and start_year at 0, so classes must be
     * supplied through setClasses before anything reads them.
     */
    public QualityGradeAndClass(int id, String grade_name) {
        this.id = id;
        this.grade_name = grade_name;
    }

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassesBean> classes) {
        this.classes = classes;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStart_year() {
        return start_year;
    }

    public void setStart_year(int start_year) {
        this.start_year = start_year;
    }

    /**
     * Supplies the picker label, and returns null when grade_name was never set.
     */
    @Override
    public String getPickerViewText() {
        return grade_name;
    }

    @Override
    public String toString() {
        return grade_name;
    }

    public static class ClassesBean {
        private String class_name;
        private int id;

        public ClassesBean() {
        }

        /**
         * Like the outer constructor, this sets only id and class_name.
         */
        public ClassesBean(int id, String class_name) {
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

        @Override
        public String toString() {
            return class_name;
        }
    }
}

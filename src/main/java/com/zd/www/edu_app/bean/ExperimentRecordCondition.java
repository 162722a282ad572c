/*
 * Gathers the option sets for filtering records: grades with their classes, types with their
 * subjects, areas, school year-terms and status values. Most sets are typed lists, but classes and
 * experiments are fastjson JSONObjects, so their contents are read by key at runtime and never
 * checked at compile time. The nested grade, term and type beans each have a no-argument
 * constructor plus a convenience constructor. They override toString to return their display text,
 * so any code that renders them through toString shows that text.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ExperimentRecordCondition {
    /**
     * JSONObject implements Map, so reading a key the source did not send returns null rather than
     * throwing.
     */
    private JSONObject classes;
    private JSONObject experiments;
    private List<GradesBean> grades;
    private List<IdNameBean> multiAreas;
    private List<SchoolYearTermBean> schoolYearTerm;
    private List<StatusEnumBean> statusEnum;
    private List<TypesBean> types;

    public JSONObject getClasses() {
        return classes;
    }

    public void setClasses(JSONObject classes) {
        this.classes = classes;
    }

    public JSONObject getExperiments() {
        return experiments;
    }

    public void setExperiments(JSONObject experiments) {
        this.experiments = experiments;
    }

    public List<GradesBean> getGrades() {
        return grades;
    }

    public void setGrades(List<GradesBean> grades) {
        this.grades = grades;
    }

    public List<IdNameBean> getMultiAreas() {
        return multiAreas;
    }

    public void setMultiAreas(List<IdNameBean> multiAreas) {
        this.multiAreas = multiAreas;
    }

    public List<SchoolYearTermBean> getSchoolYearTerm() {
        return schoolYearTerm;
    }

    public void setSchoolYearTerm(List<SchoolYearTermBean> schoolYearTerm) {
        this.schoolYearTerm = schoolYearTerm;
    }

    public List<StatusEnumBean> getStatusEnum() {
        return statusEnum;
    }

    public void setStatusEnum(List<StatusEnumBean> statusEnum) {
        this.statusEnum = statusEnum;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public static class GradesBean {
        private String grade_name;
        private Integer id;
        private List<ClassBean> listClass;

        public GradesBean() {
        }

        /**
         * Stores the list reference as passed, not a copy, so later changes to that list show
         * through getListClass.
         */
        public GradesBean(Integer id, String grade_name, List<ClassBean> listClass) {
            this.id = id;
            this.grade_name = grade_name;
            this.listClass = listClass;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public List<ClassBean> getListClass() {
            return listClass;
        }

        public void setListClass(List<ClassBean> listClass) {
            this.listClass = listClass;
        }

        @Override
        public String toString() {
            return grade_name;
        }
    }

    public static class SchoolYearTermBean {
        private int schoolTerm;
        private int schoolYear;
        /**
         * selected is a plain flag that defaults to false; nothing here clears it on other
         * instances, so keeping only one term selected is up to the caller.
         */
        private boolean selected;
        private String yearTermText;

        public SchoolYearTermBean() {
        }

        /**
         * Sets only the display text; schoolTerm and schoolYear stay 0 and selected stays false.
         */
        public SchoolYearTermBean(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        public int getSchoolTerm() {
            return schoolTerm;
        }

        public void setSchoolTerm(int schoolTerm) {
            this.schoolTerm = schoolTerm;
        }

        public int getSchoolYear() {
            return schoolYear;
        }

        public void setSchoolYear(int schoolYear) {
            this.schoolYear = schoolYear;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        @Override
        public String toString() {
            // Returns yearTermText, which stays null for objects made with the no-argument
            // constructor until setYearTermText runs.
            return yearTermText;
        }
    }

    public static class StatusEnumBean {
    }

    public static class TypesBean {
        private Integer id;
        private List<BaseStruct> listSubject;
        private String name;

        public TypesBean() {
        }

        /**
         * Arguments run id, name, subject list, and the list reference is kept as passed rather
         * than copied.
         */
        public TypesBean(Integer id, String name, List<BaseStruct> listSubject) {
            this.id = id;
            this.name = name;
            this.listSubject = listSubject;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public List<BaseStruct> getListSubject() {
            return listSubject;
        }

        public void setListSubject(List<BaseStruct> listSubject) {
            this.listSubject = listSubject;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

/*
 * Bundles lists of year-terms, grades and classes with an auth flag, a type number and a
 * researchTime flag, plus auth-scoped lists of year-terms and grades. YearTermListBean and
 * GradeListBean implement IPickerViewData from the Android-PickerView library, so their instances
 * can be passed to a picker, which labels each row with getPickerViewText. GradeListBean also
 * nests its own list of YearTermListBean. AuthYearTermListBean copies YearTermListBean's fields
 * and AuthGradeListBean most of GradeListBean's, but neither implements the picker interface.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class StudyLearningParam {

    /**
     * The flags start false and type starts at 0; the bean attaches no meaning to particular type
     * values and checks none.
     */
    private boolean hasAuth;
    private int type;
    private boolean researchTime;
    /**
     * Every list stays null until its setter runs, so callers must check for null before iterating
     * one or passing it to a picker.
     */
    private List<YearTermListBean> yearTermList;
    private List<GradeListBean> gradeList;
    private List<AuthClassListBean> authClassList;
    private List<AuthYearTermListBean> authYearTermList;
    /**
     * The auth lists hold their own types, so values moved between them and yearTermList or
     * gradeList must be copied field by field.
     */
    private List<AuthGradeListBean> authGradeList;

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public boolean isResearchTime() {
        return researchTime;
    }

    public void setResearchTime(boolean researchTime) {
        this.researchTime = researchTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<YearTermListBean> getYearTermList() {
        return yearTermList;
    }

    /**
     * This setter, like the other list setters, keeps the caller's list reference rather than a
     * copy, so later changes to that list show through this bean and the other way round.
     */
    public void setYearTermList(List<YearTermListBean> yearTermList) {
        this.yearTermList = yearTermList;
    }

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    public List<AuthClassListBean> getAuthClassList() {
        return authClassList;
    }

    public void setAuthClassList(List<AuthClassListBean> authClassList) {
        this.authClassList = authClassList;
    }

    public List<AuthYearTermListBean> getAuthYearTermList() {
        return authYearTermList;
    }

    public void setAuthYearTermList(List<AuthYearTermListBean> authYearTermList) {
        this.authYearTermList = authYearTermList;
    }

    public List<AuthGradeListBean> getAuthGradeList() {
        return authGradeList;
    }

    public void setAuthGradeList(List<AuthGradeListBean> authGradeList) {
        this.authGradeList = authGradeList;
    }

    /**
     * Year-term entry; gradeId and gradeName tie it to a grade, and yearTermText is the string a
     * picker shows for it.
     */
    public static class YearTermListBean implements IPickerViewData {

        /**
         * The years and the term are plain ints starting at 0. nextSchoolYear is stored, not
         * computed from schoolYear, so the two can disagree if they are set inconsistently.
         */
        private int enrollmentYear;
        /**
         * gradeId is an int starting at 0, so an entry never linked to a grade reads 0 rather than
         * null.
         */
        private int gradeId;
        private String gradeName;
        private int nextSchoolYear;
        private int schoolTerm;
        private int schoolYear;
        /**
         * selected is only stored here. Nothing in the bean clears the flag on other entries when
         * one is set, so keeping a single selection is up to the caller.
         */
        private boolean selected;
        private String termName;
        /**
         * yearTermText and yearTermGradeText are both stored text; neither is built from the
         * numeric fields or gradeName.
         */
        private String yearTermText;
        private String yearTermGradeText;

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public int getEnrollmentYear() {
            return enrollmentYear;
        }

        public void setEnrollmentYear(int enrollmentYear) {
            this.enrollmentYear = enrollmentYear;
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

        public int getNextSchoolYear() {
            return nextSchoolYear;
        }

        public void setNextSchoolYear(int nextSchoolYear) {
            this.nextSchoolYear = nextSchoolYear;
        }

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }

        public String getYearTermGradeText() {
            return yearTermGradeText;
        }

        public void setYearTermGradeText(String yearTermGradeText) {
            this.yearTermGradeText = yearTermGradeText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Returns yearTermText exactly as stored, so an unset entry hands the picker null. To
         * change the label shown, set yearTermText; changing the year or term fields does not
         * change it.
         */
        @Override
        public String getPickerViewText() {
            return yearTermText;
        }
    }

    /**
     * Grade entry that can be passed to a picker, labelled by grade_name; listYearTerm lets each
     * grade carry its own list of YearTermListBean.
     */
    public static class GradeListBean implements IPickerViewData {

        /**
         * The snake_case names are kept as written and the accessors follow them, so getGrade_name
         * and getArea_id are the names other code sees.
         */
        private int area_id;
        private String course_master;
        private String created_by;
        private String created_date;
        /**
         * duration, grade_type, start_year and department_id are plain ints defaulting to 0; the
         * bean assigns them no units or allowed values.
         */
        private int duration;
        private String grade_name;
        private int grade_type;
        private int id;
        private boolean new_student_flag;
        private String updated_by;
        private String updated_date;
        private int start_year;
        /**
         * finished and new_student_flag are independent booleans defaulting to false, and neither
         * is derived from start_year or duration.
         */
        private boolean finished;
        private int department_id;
        /**
         * Stays null until set, and the setter stores the given reference, so the list is shared
         * with whoever built it.
         */
        private List<YearTermListBean> listYearTerm;

        /**
         * Returns the stored reference itself, not a copy, so a caller that adds or removes items
         * changes this grade's list.
         */
        public List<YearTermListBean> getListYearTerm() {
            return listYearTerm;
        }

        public void setListYearTerm(List<YearTermListBean> listYearTerm) {
            this.listYearTerm = listYearTerm;
        }

        public int getStart_year() {
            return start_year;
        }

        public void setStart_year(int start_year) {
            this.start_year = start_year;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getGrade_type() {
            return grade_type;
        }

        public void setGrade_type(int grade_type) {
            this.grade_type = grade_type;
        }

        public String getCourse_master() {
            return course_master;
        }

        public void setCourse_master(String course_master) {
            this.course_master = course_master;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public boolean isNew_student_flag() {
            return new_student_flag;
        }

        public void setNew_student_flag(boolean new_student_flag) {
            this.new_student_flag = new_student_flag;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(int department_id) {
            this.department_id = department_id;
        }

        /**
         * Returns grade_name unchanged, so a grade whose name was never set gives the picker null.
         */
        @Override
        public String getPickerViewText() {
            return grade_name;
        }
    }

    /**
     * Class entry with its grade_id, a class name, a sort number and the flags canModify and
     * master. It does not implement the picker interface, so its instances cannot be passed to a
     * picker directly.
     */
    public static class AuthClassListBean {

        /**
         * canModify and master both default to false, so an entry that was never filled in reads
         * as neither.
         */
        private boolean canModify;
        private String class_name;
        private int grade_id;
        private int id;
        private boolean master;
        /**
         * sort is only stored; nothing in this bean compares or orders by it, so list order is
         * whatever the caller supplied.
         */
        private int sort;

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isCanModify() {
            return canModify;
        }

        public void setCanModify(boolean canModify) {
            this.canModify = canModify;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isMaster() {
            return master;
        }

        public void setMaster(boolean master) {
            this.master = master;
        }
    }

    /**
     * Holds the same ten fields as YearTermListBean but is a separate type with no
     * getPickerViewText. Its instances therefore cannot be used where IPickerViewData is required,
     * and the two types cannot share one typed List.
     */
    public static class AuthYearTermListBean {

        private int enrollmentYear;
        private int gradeId;
        private String gradeName;
        private int nextSchoolYear;
        private int schoolTerm;
        private int schoolYear;
        /**
         * As in YearTermListBean, selected is only stored, and nothing here coordinates it across
         * entries.
         */
        private boolean selected;
        private String termName;
        private String yearTermText;
        /**
         * yearTermGradeText is plain stored text; this class never assembles it from the year,
         * term and grade fields.
         */
        private String yearTermGradeText;

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public int getEnrollmentYear() {
            return enrollmentYear;
        }

        public void setEnrollmentYear(int enrollmentYear) {
            this.enrollmentYear = enrollmentYear;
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

        public int getNextSchoolYear() {
            return nextSchoolYear;
        }

        public void setNextSchoolYear(int nextSchoolYear) {
            this.nextSchoolYear = nextSchoolYear;
        }

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }

        public String getYearTermGradeText() {
            return yearTermGradeText;
        }

        public void setYearTermGradeText(String yearTermGradeText) {
            this.yearTermGradeText = yearTermGradeText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Grade entry like GradeListBean, but it has a master flag in place of department_id and has
     * no listYearTerm and no picker text.
     */
    public static class AuthGradeListBean {

        private int area_id;
        private String course_master;
        private String created_by;
        private String created_date;
        private int duration;
        private String grade_name;
        private int grade_type;
        private int id;
        private boolean new_student_flag;
        private String updated_by;
        private String updated_date;
        /**
         * master defaults to false, so a grade never given the flag reads as not master.
         */
        private boolean master;
        private int start_year;
        /**
         * start_year and finished are independent values; finished is never derived here from
         * start_year and duration.
         */
        private boolean finished;

        public int getStart_year() {
            return start_year;
        }

        public void setStart_year(int start_year) {
            this.start_year = start_year;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public boolean isMaster() {
            return master;
        }

        public void setMaster(boolean master) {
            this.master = master;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getGrade_type() {
            return grade_type;
        }

        public void setGrade_type(int grade_type) {
            this.grade_type = grade_type;
        }

        public String getCourse_master() {
            return course_master;
        }

        public void setCourse_master(String course_master) {
            this.course_master = course_master;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public boolean isNew_student_flag() {
            return new_student_flag;
        }

        public void setNew_student_flag(boolean new_student_flag) {
            this.new_student_flag = new_student_flag;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }
    }
}

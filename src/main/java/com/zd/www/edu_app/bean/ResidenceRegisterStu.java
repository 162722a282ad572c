/*
 * Holds one student's residence registration record as a plain data carrier with no logic of its
 * own: identity and placement, student type and sex, register status, period and price figures,
 * and two parallel adjustment groups (add/reduce and end-add/end-reduce). Each adjustment group
 * carries its own period, period text, price, note, file URL and file fields. Every getter returns
 * its field unchanged and every setter assigns its argument directly, so any consistency between
 * related fields depends on the code that fills the bean. All money and period values are Strings,
 * so any arithmetic or validation happens elsewhere.
 */
package com.zd.www.edu_app.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with null in every
 * object field, false in every boolean and 0 in residenceTotalScore until setters run.
 */
public class ResidenceRegisterStu {
    private Integer id;
    private String name;
    /**
     * Snake-case fields keep their underscores in accessor names, so under JavaBeans naming
     * getSeat_no exposes a property called seat_no rather than seatNo.
     */
    private Integer seat_no;
    private String residenceName;
    private Integer residence_bed_no;
    /**
     * Both names in this one declaration are Strings; studentTypeStr is held apart from the
     * Integer student_type, and setting either one does not update the other.
     */
    private String studentTypeStr,studentTypeSubStr;
    private String sexStr;
    /**
     * register_date is a String, so no parsing or format checking happens here; whatever text the
     * caller stores is returned as-is.
     */
    private String register_date,registerStatus,className;
    /**
     * Totals are text, so a caller wanting to add or compare them must parse them first; this
     * class never does so.
     */
    private String totalPeriodNum,totalPeriodPrice;
    private String url,hasSchoolServiceStr;
    private Integer student_type;
    /**
     * Primitive boolean, so it reads false until set; the accessor is named isHasPenalty, which
     * JavaBeans maps to the property hasPenalty.
     */
    private boolean hasPenalty; //是否有处罚录入

    /**
     * Six related Strings for the add side; addPeriod and addPeriodStr are stored independently,
     * so a caller that sets one must set the other itself if both are shown.
     */
    private String addPeriod, addPeriodStr, addPrice, addNote, addFileUrl, addFile;
    /**
     * The reduce group mirrors the add group field for field, with no link between the two.
     */
    private String reducePeriod, reducePeriodStr, reducePrice, reduceNote, reduceFileUrl, reduceFile;
    /**
     * realPeriodPrice, endPrice and endRealPrice are not computed from totalPeriodPrice or the
     * add/reduce prices anywhere in this class; they stay null unless a caller sets them.
     */
    private String realPeriodPrice;
    private String endPrice;
    private String endRealPrice;

    /**
     * The end-add group copies the add group's shape under an End prefix but has separate storage,
     * so setting addPrice leaves endAddPrice untouched.
     */
    private String endAddPeriod, endAddPeriodStr, endAddPrice, endAddNote, endAddFileUrl, endAddFile;
    private String endReducePeriod, endReducePeriodStr, endReducePrice, endReduceNote, endReduceFileUrl, endReduceFile;
    /**
     * These flags are explicitly false, which matches the Java default; they become true only
     * through their setters.
     */
    private boolean canModify = false, canCheck = false, canCheckEnd = false;

    /**
     * registerId is a separate field from id, and both can hold different values; schoolYear and
     * schoolTerm stay null until assigned.
     */
    private Integer registerId, schoolYear, schoolTerm;
    private String buildingName, gradeClassName;
    /**
     * The Integer sex is kept alongside the String sexStr, and neither setter touches the other
     * field.
     */
    private Integer sex;
    /**
     * Accessors for these keep the underscores, so the properties come out as class_master_name,
     * parent_name and parent_mobile.
     */
    private String class_master_name, parent_name, parent_mobile;

    /**
     * As a primitive int this defaults to 0, so an unset score cannot be told apart from a real
     * score of 0, unlike the nullable Integer fields.
     */
    private int residenceTotalScore;
    private boolean hasWarning; //是否有警告录入
    /**
     * hasWarningC is independent of hasWarning; setting one to true leaves the other false.
     */
    private boolean hasWarningC; //有警告C
    private boolean hasExit; //是否有退宿处罚

    /**
     * Accessors below do no validation, so the object-typed setters accept null and store it.
     */
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getClassName() {
        return className;
    }
    public void setClassName(String className) {
        this.className = className;
    }
    public String getSexStr() {
        return sexStr;
    }
    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }
    public Integer getSeat_no() {
        return seat_no;
    }
    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }
    public String getResidenceName() {
        return residenceName;
    }
    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }
    public Integer getResidence_bed_no() {
        return residence_bed_no;
    }
    public void setResidence_bed_no(Integer residence_bed_no) {
        this.residence_bed_no = residence_bed_no;
    }
    public String getStudentTypeStr() {
        return studentTypeStr;
    }
    public void setStudentTypeStr(String studentTypeStr) {
        this.studentTypeStr = studentTypeStr;
    }
    public String getStudentTypeSubStr() {
        return studentTypeSubStr;
    }
    public void setStudentTypeSubStr(String studentTypeSubStr) {
        this.studentTypeSubStr = studentTypeSubStr;
    }
    public String getRegister_date() {
        return register_date;
    }
    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }
    public String getRegisterStatus() {
        return registerStatus;
    }
    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }
    public String getTotalPeriodNum() {
        return totalPeriodNum;
    }
    public void setTotalPeriodNum(String totalPeriodNum) {
        this.totalPeriodNum = totalPeriodNum;
    }
    public String getTotalPeriodPrice() {
        return totalPeriodPrice;
    }
    public void setTotalPeriodPrice(String totalPeriodPrice) {
        this.totalPeriodPrice = totalPeriodPrice;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getHasSchoolServiceStr() {
        return hasSchoolServiceStr;
    }
    public void setHasSchoolServiceStr(String hasSchoolServiceStr) {
        this.hasSchoolServiceStr = hasSchoolServiceStr;
    }
    public String getAddPeriod() {
        return addPeriod;
    }
    public void setAddPeriod(String addPeriod) {
        this.addPeriod = addPeriod;
    }
    public String getAddPeriodStr() {
        return addPeriodStr;
    }
    public void setAddPeriodStr(String addPeriodStr) {
        this.addPeriodStr = addPeriodStr;
    }
    public String getAddPrice() {
        return addPrice;
    }
    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }
    public String getAddNote() {
        return addNote;
    }
    public void setAddNote(String addNote) {
        this.addNote = addNote;
    }
    public String getAddFileUrl() {
        return addFileUrl;
    }
    public void setAddFileUrl(String addFileUrl) {
        this.addFileUrl = addFileUrl;
    }
    public String getAddFile() {
        return addFile;
    }
    public void setAddFile(String addFile) {
        this.addFile = addFile;
    }
    public String getReducePeriod() {
        return reducePeriod;
    }
    public void setReducePeriod(String reducePeriod) {
        this.reducePeriod = reducePeriod;
    }
    public String getReducePeriodStr() {
        return reducePeriodStr;
    }
    public void setReducePeriodStr(String reducePeriodStr) {
        this.reducePeriodStr = reducePeriodStr;
    }
    public String getReducePrice() {
        return reducePrice;
    }
    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }
    public String getReduceNote() {
        return reduceNote;
    }
    public void setReduceNote(String reduceNote) {
        this.reduceNote = reduceNote;
    }
    public String getReduceFileUrl() {
        return reduceFileUrl;
    }
    public void setReduceFileUrl(String reduceFileUrl) {
        this.reduceFileUrl = reduceFileUrl;
    }
    public String getReduceFile() {
        return reduceFile;
    }
    public void setReduceFile(String reduceFile) {
        this.reduceFile = reduceFile;
    }
    public String getRealPeriodPrice() {
        return realPeriodPrice;
    }
    public void setRealPeriodPrice(String realPeriodPrice) {
        this.realPeriodPrice = realPeriodPrice;
    }
    public String getEndAddPeriod() {
        return endAddPeriod;
    }
    public void setEndAddPeriod(String endAddPeriod) {
        this.endAddPeriod = endAddPeriod;
    }
    public String getEndAddPeriodStr() {
        return endAddPeriodStr;
    }
    public void setEndAddPeriodStr(String endAddPeriodStr) {
        this.endAddPeriodStr = endAddPeriodStr;
    }
    public String getEndAddPrice() {
        return endAddPrice;
    }
    public void setEndAddPrice(String endAddPrice) {
        this.endAddPrice = endAddPrice;
    }
    public String getEndAddNote() {
        return endAddNote;
    }
    public void setEndAddNote(String endAddNote) {
        this.endAddNote = endAddNote;
    }
    public String getEndAddFileUrl() {
        return endAddFileUrl;
    }
    public void setEndAddFileUrl(String endAddFileUrl) {
        this.endAddFileUrl = endAddFileUrl;
    }
    public String getEndAddFile() {
        return endAddFile;
    }
    public void setEndAddFile(String endAddFile) {
        this.endAddFile = endAddFile;
    }
    public String getEndReducePeriod() {
        return endReducePeriod;
    }
    public void setEndReducePeriod(String endReducePeriod) {
        this.endReducePeriod = endReducePeriod;
    }
    public String getEndReducePeriodStr() {
        return endReducePeriodStr;
    }
    public void setEndReducePeriodStr(String endReducePeriodStr) {
        this.endReducePeriodStr = endReducePeriodStr;
    }
    public String getEndReducePrice() {
        return endReducePrice;
    }
    public void setEndReducePrice(String endReducePrice) {
        this.endReducePrice = endReducePrice;
    }
    public String getEndReduceNote() {
        return endReduceNote;
    }
    public void setEndReduceNote(String endReduceNote) {
        this.endReduceNote = endReduceNote;
    }
    public String getEndReduceFileUrl() {
        return endReduceFileUrl;
    }
    public void setEndReduceFileUrl(String endReduceFileUrl) {
        this.endReduceFileUrl = endReduceFileUrl;
    }
    public String getEndReduceFile() {
        return endReduceFile;
    }
    public void setEndReduceFile(String endReduceFile) {
        this.endReduceFile = endReduceFile;
    }
    public String getEndPrice() {
        return endPrice;
    }
    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }
    /**
     * Boolean getters use the is prefix, so the properties are canModify, canCheck and
     * canCheckEnd.
     */
    public boolean isCanModify() {
        return canModify;
    }
    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }
    public boolean isCanCheck() {
        return canCheck;
    }
    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }
    public boolean isCanCheckEnd() {
        return canCheckEnd;
    }
    public void setCanCheckEnd(boolean canCheckEnd) {
        this.canCheckEnd = canCheckEnd;
    }
    public Integer getRegisterId() {
        return registerId;
    }
    public void setRegisterId(Integer registerId) {
        this.registerId = registerId;
    }
    public Integer getSchoolYear() {
        return schoolYear;
    }
    public void setSchoolYear(Integer schoolYear) {
        this.schoolYear = schoolYear;
    }
    public Integer getSchoolTerm() {
        return schoolTerm;
    }
    public void setSchoolTerm(Integer schoolTerm) {
        this.schoolTerm = schoolTerm;
    }
    public String getBuildingName() {
        return buildingName;
    }
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
    public String getGradeClassName() {
        return gradeClassName;
    }
    public void setGradeClassName(String gradeClassName) {
        this.gradeClassName = gradeClassName;
    }
    public Integer getSex() {
        return sex;
    }
    public void setSex(Integer sex) {
        this.sex = sex;
    }
    public String getClass_master_name() {
        return class_master_name;
    }
    public void setClass_master_name(String class_master_name) {
        this.class_master_name = class_master_name;
    }
    public String getParent_name() {
        return parent_name;
    }
    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }
    public String getParent_mobile() {
        return parent_mobile;
    }
    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }
    public int getResidenceTotalScore() {
        return residenceTotalScore;
    }
    /**
     * The parameter is a primitive int, so passing a null Integer here auto-unboxes and throws
     * NullPointerException before the assignment runs.
     */
    public void setResidenceTotalScore(int residenceTotalScore) {
        this.residenceTotalScore = residenceTotalScore;
    }
    public boolean isHasWarning() {
        return hasWarning;
    }
    public void setHasWarning(boolean hasWarning) {
        this.hasWarning = hasWarning;
    }
    public boolean isHasWarningC() {
        return hasWarningC;
    }
    public void setHasWarningC(boolean hasWarningC) {
        this.hasWarningC = hasWarningC;
    }
    public boolean isHasExit() {
        return hasExit;
    }
    public void setHasExit(boolean hasExit) {
        this.hasExit = hasExit;
    }
    /**
     * The Integer type code can be null, unlike the int score, so callers comparing it to a number
     * should check for null first.
     */
    public Integer getStudent_type() {
        return student_type;
    }
    public void setStudent_type(Integer student_type) {
        this.student_type = student_type;
    }
    public boolean isHasPenalty() {
        return hasPenalty;
    }
    public void setHasPenalty(boolean hasPenalty) {
        this.hasPenalty = hasPenalty;
    }

    /**
     * Returns the stored text only; nothing here derives it from endPrice or the end adjustment
     * fields.
     */
    public String getEndRealPrice() {
        return endRealPrice;
    }

    public void setEndRealPrice(String endRealPrice) {
        this.endRealPrice = endRealPrice;
    }
}

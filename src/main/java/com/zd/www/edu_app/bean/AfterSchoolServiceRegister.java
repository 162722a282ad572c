/*
 * Carries identity fields for a student in a school year and term, plus four parallel groups of
 * String fields: add, reduce, endAdd and endReduce. Each group has the same six parts: period,
 * period string, price, note, file URL and file. Every accessor just reads or stores one field, so
 * no group is derived from another and nothing checks that the groups agree.
 */
package com.zd.www.edu_app.bean;

public class AfterSchoolServiceRegister {

    /**
     * The id, year, term and type fields are Integer rather than int, so an unset value is null,
     * and unboxing it into an int throws NullPointerException.
     */
    private Integer id;
    private Integer registerId;
    private Integer schoolYear;
    private Integer schoolTerm;
    private Integer studentId;
    /**
     * studentName is stored apart from studentId, and setting one never updates the other.
     */
    private String studentName;
    private Integer studentType;
    /**
     * studentTypeSubList and studentTypeSubWeek are plain Strings, so any list or week format
     * inside them is left to the code that reads them.
     */
    private String studentTypeSubList;
    private String studentTypeSubWeek;
    /**
     * The add group starts here. addPeriod and addPeriodStr are two separate Strings, so the text
     * form can differ from the raw value unless callers keep them in step.
     */
    private String addPeriod;
    private String addPeriodStr;
    /**
     * Prices are Strings, not numbers, so this class does no arithmetic or rounding. Parsing, and
     * the handling of empty or non-numeric text, happen wherever the prices are used.
     */
    private String addPrice;
    private String addNote;
    /**
     * addFileUrl and addFile are held separately, and nothing links the URL to the file value.
     */
    private String addFileUrl;
    private String addFile;
    /**
     * The reduce group mirrors the add group field for field, with the same String types and no
     * shared state.
     */
    private String reducePeriod;
    private String reducePeriodStr;
    private String reducePrice;
    private String reduceNote;
    private String reduceFileUrl;
    private String reduceFile;
    /**
     * The endAdd and endReduce groups repeat the same six-part layout again, so changing one
     * group's shape means changing all four to keep them parallel.
     */
    private String endAddPeriod;
    private String endAddPeriodStr;
    private String endAddPrice;
    private String endAddNote;
    private String endAddFileUrl;
    private String endAddFile;
    private String endReducePeriod;
    private String endReducePeriodStr;
    private String endReducePrice;
    private String endReduceNote;
    private String endReduceFileUrl;
    private String endReduceFile;

    /**
     * Getters return the stored value as is, and setters overwrite it with no validation, so null
     * is accepted for every field.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Integer getStudentType() {
        return studentType;
    }

    public void setStudentType(Integer studentType) {
        this.studentType = studentType;
    }

    public String getStudentTypeSubList() {
        return studentTypeSubList;
    }

    public void setStudentTypeSubList(String studentTypeSubList) {
        this.studentTypeSubList = studentTypeSubList;
    }

    /**
     * Accessor names follow field names exactly; for example, addPeriodStr maps to getAddPeriodStr
     * and setAddPeriodStr, which JavaBeans naming relies on.
     */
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

    /**
     * The studentTypeSubWeek accessors sit at the end of the class rather than beside
     * studentTypeSubList; their position has no effect on behaviour.
     */
    public String getStudentTypeSubWeek() {
        return studentTypeSubWeek;
    }

    public void setStudentTypeSubWeek(String studentTypeSubWeek) {
        this.studentTypeSubWeek = studentTypeSubWeek;
    }
}

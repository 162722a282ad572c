/*
 * Holds one selectable item's data as plain fields with getters and setters. It covers counts,
 * flags, text labels, identifiers, and id or name lists kept as single Strings. Setters store
 * values as given and no method computes one field from another. So residueSelectNum,
 * canSelectNum, selectedNum and canSelect only agree if whoever fills the object makes them agree.
 * Several fields are declared further down, beside their accessors, which Java allows because a
 * field is visible throughout its class body.
 */
package com.zd.www.edu_app.bean;

public class AssignmentProjectItem {

    /**
     * Primitive fields such as sexLimit, sort and groupNo read 0 until set, so an unset value
     * cannot be told apart from an explicit 0.
     */
    private int sexLimit;
    private String btnText;
    private int publishId;
    /**
     * classNameList and classIdList are separate Strings. Nothing in this class parses them or
     * checks that they hold the same number of entries.
     */
    private String classNameList;
    private int sort;
    private String teacherNameList;
    private String classIdList;
    private int residueSelectNum;
    private String attachmentUrl;
    private String updateDate;
    private int groupNo;
    /**
     * The accessors isCanSelect and setCanSelect give the JavaBeans property name canSelect. The
     * flag is stored as given, even when residueSelectNum is 0.
     */
    private boolean canSelect;
    private String name;
    private String addName;
    /**
     * classRatio is typed Object, so it accepts a value of any runtime type, and readers must
     * check or cast it.
     */
    private Object classRatio;
    private String applyDate;
    private int btnType;
    private int canSelectNum;
    private String title;
    private int areaId;
    private int selectStrategyType;
    private String projectName;
    private String seat;

    /**
     * No equals or hashCode is declared, so two items with the same id are still unequal objects
     * and are not merged in hash collections.
     */
    private int id;
    private int updateId;
    private String addDate;


    private String attachmentName;
    private String selectUserType;
    private int addId;
    private int selectedNum;

    /**
     * This is only a stored flag. No code here caps selectedNum at canSelectNum when it is true;
     * setSelectedNum(12) succeeds even when canSelectNum is 10.
     */
    private boolean limitToCanSelectNum;

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getUpdateId() {
        return updateId;
    }

    public void setUpdateId(int updateId) {
        this.updateId = updateId;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getSelectUserType() {
        return selectUserType;
    }

    public void setSelectUserType(String selectUserType) {
        this.selectUserType = selectUserType;
    }

    public int getSelectStrategyType() {
        return selectStrategyType;
    }

    public void setSelectStrategyType(int selectStrategyType) {
        this.selectStrategyType = selectStrategyType;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String updateName;

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public int getAddId() {
        return addId;
    }

    public void setAddId(int addId) {
        this.addId = addId;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public boolean isLimitToCanSelectNum() {
        return limitToCanSelectNum;
    }

    public void setLimitToCanSelectNum(boolean limitToCanSelectNum) {
        this.limitToCanSelectNum = limitToCanSelectNum;
    }

    public String getTeacherIdList() {
        return teacherIdList;
    }

    public void setTeacherIdList(String teacherIdList) {
        this.teacherIdList = teacherIdList;
    }

    /**
     * teacherIdList and teacherNameList are independent Strings, and no code here checks that they
     * list the same people in the same order.
     */
    private String teacherIdList;

    public int getGroupSelectNum() {
        return groupSelectNum;
    }

    public void setGroupSelectNum(int groupSelectNum) {
        this.groupSelectNum = groupSelectNum;
    }

    /**
     * groupSelectNum is an int separate from groupNo, and both start at 0. Neither setter reads or
     * changes the other field.
     */
    private int groupSelectNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    private String introduction;

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    /**
     * publishStatus is a String, unlike the int publishId. It stays null until set, and Strings
     * compared with == test identity rather than content.
     */
    private String publishStatus;

    public int getSexLimit() {
        return sexLimit;
    }

    public void setSexLimit(int sexLimit) {
        this.sexLimit = sexLimit;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public String getClassNameList() {
        return classNameList;
    }

    public void setClassNameList(String classNameList) {
        this.classNameList = classNameList;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTeacherNameList() {
        return teacherNameList;
    }

    public void setTeacherNameList(String teacherNameList) {
        this.teacherNameList = teacherNameList;
    }

    public String getClassIdList() {
        return classIdList;
    }

    public void setClassIdList(String classIdList) {
        this.classIdList = classIdList;
    }

    public int getResidueSelectNum() {
        return residueSelectNum;
    }

    /**
     * Accepts any int, including negatives. No code here recomputes this value from canSelectNum
     * and selectedNum.
     */
    public void setResidueSelectNum(int residueSelectNum) {
        this.residueSelectNum = residueSelectNum;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }

    public Object getClassRatio() {
        return classRatio;
    }

    public void setClassRatio(Object classRatio) {
        this.classRatio = classRatio;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public int getCanSelectNum() {
        return canSelectNum;
    }

    public void setCanSelectNum(int canSelectNum) {
        this.canSelectNum = canSelectNum;
    }
}

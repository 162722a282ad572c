/*
 * Holds a status code, two boolean flags and four option lists, with only getters and setters and
 * no logic between them.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AddScheduleParams {
    /**
     * Primitive int, so it reads 0 until set, and nothing here checks its value.
     */
    private int code;
    /**
     * The list fields start as null and setters store the given reference, so callers need a null
     * check before iterating.
     */
    private List<TextValue1> colorEnum;
    private List<TextValue1> groupEnum;
    private List<TextValue1> typeEnum;
    private List<IdNameBean> weekDayEnum;
    private boolean isFail;
    private boolean isOk;


    public List<TextValue1> getColorEnum() {
        return colorEnum;
    }

    public void setColorEnum(List<TextValue1> colorEnum) {
        this.colorEnum = colorEnum;
    }

    public List<TextValue1> getGroupEnum() {
        return groupEnum;
    }

    public void setGroupEnum(List<TextValue1> groupEnum) {
        this.groupEnum = groupEnum;
    }

    public List<TextValue1> getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(List<TextValue1> typeEnum) {
        this.typeEnum = typeEnum;
    }

    public List<IdNameBean> getWeekDayEnum() {
        return weekDayEnum;
    }

    public void setWeekDayEnum(List<IdNameBean> weekDayEnum) {
        this.weekDayEnum = weekDayEnum;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The accessors are named isIsFail and setIsFail, so JavaBeans introspection sees a property
     * called isFail; isIsOk and setIsOk work the same way for isOk.
     */
    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }
}

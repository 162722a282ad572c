/*
 * Holds one registration entry: a name, a date range, whether registering is possible, whether it
 * has been done, a count and a text form. The flags and the count are primitives, so an unset
 * entry reads as canRegister false, register false and registerNum 0.
 */
package com.zd.www.edu_app.bean;

public class ResidenceRegister {
    /**
     * Dates are Strings, with no check that beginDate comes before endDate.
     */
    private String beginDate;
    private boolean canRegister;
    private String endDate;
    private int id;
    private String name;
    private boolean register;
    private int registerNum;
    /**
     * registerStr is stored apart from register and registerNum, and nothing here builds it from
     * them.
     */
    private String registerStr;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public boolean isCanRegister() {
        return canRegister;
    }

    public void setCanRegister(boolean canRegister) {
        this.canRegister = canRegister;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public int getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(int registerNum) {
        this.registerNum = registerNum;
    }

    public String getRegisterStr() {
        return registerStr;
    }

    public void setRegisterStr(String registerStr) {
        this.registerStr = registerStr;
    }
}

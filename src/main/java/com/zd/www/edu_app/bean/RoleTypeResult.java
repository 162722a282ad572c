/*
 * Carries a result with a numeric code, two status flags and a role-type value held as one string.
 * It has only plain accessors.
 */
package com.zd.www.edu_app.bean;

public class RoleTypeResult {

    private int code;
    /**
     * isFail and isOk are separate fields with no rule linking them.
     */
    private boolean isFail;
    private boolean isOk;
    /**
     * The value is a single String. Any splitting or mapping into separate role types is up to the
     * caller.
     */
    private String roleTypeEnums;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

    public String getRoleTypeEnums() {
        return roleTypeEnums;
    }

    public void setRoleTypeEnums(String roleTypeEnums) {
        this.roleTypeEnums = roleTypeEnums;
    }
}

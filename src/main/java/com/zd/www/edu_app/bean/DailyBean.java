/*
 * Holds eleven values, each with its own getter and setter and no checks or derived values, so
 * whatever is set is what is read back. The four Integer fields and five String fields start as
 * null, while the two boolean fields start as false. The boolean getters use the is prefix, so
 * bean-style JSON mappers expose them as properties named lineView and secureVideoLink.
 */
package com.zd.www.edu_app.bean;

public class DailyBean {
    /**
     * Boxed Integer, so an absent id stays null instead of 0; callers that unbox it must check for
     * null first.
     */
    private Integer id;
    private Integer tableType;
    private String deskLinkIconUrl;
    private String deskLinkName;
    private String groupLinkKey;
    private Integer deskLinkType;
    private Integer userType;
    private String nameTips;
    /**
     * A primitive boolean: an unset value reads as false and cannot be told apart from an explicit
     * false.
     */
    private boolean lineView;
    private String resultData;
    private boolean secureVideoLink;

    public boolean isSecureVideoLink() {
        return secureVideoLink;
    }

    public void setSecureVideoLink(boolean secureVideoLink) {
        this.secureVideoLink = secureVideoLink;
    }

    public String getDeskLinkIconUrl() {
        return deskLinkIconUrl;
    }

    public void setDeskLinkIconUrl(String deskLinkIconUrl) {
        this.deskLinkIconUrl = deskLinkIconUrl;
    }

    public String getDeskLinkName() {
        return deskLinkName;
    }

    public void setDeskLinkName(String deskLinkName) {
        this.deskLinkName = deskLinkName;
    }

    public boolean isLineView() {
        return lineView;
    }

    public void setLineView(boolean lineView) {
        this.lineView = lineView;
    }

    public Integer getTableType() {
        return tableType;
    }

    public void setTableType(Integer tableType) {
        this.tableType = tableType;
    }

    public Integer getDeskLinkType() {
        return deskLinkType;
    }

    public void setDeskLinkType(Integer deskLinkType) {
        this.deskLinkType = deskLinkType;
    }

    public String getNameTips() {
        return nameTips;
    }

    public void setNameTips(String nameTips) {
        this.nameTips = nameTips;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getGroupLinkKey() {
        return groupLinkKey;
    }

    public void setGroupLinkKey(String groupLinkKey) {
        this.groupLinkKey = groupLinkKey;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}

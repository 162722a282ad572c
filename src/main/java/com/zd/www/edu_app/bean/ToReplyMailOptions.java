/*
 * Holds the option data for a mail-reply screen: a response code and isFail/isOk flags, a showBtn
 * flag, a list of mailboxes as IdNameBean, and a list of reply search types as TextValue1. Each
 * getter returns the same list reference its setter received, so changes made through either side
 * are seen by both. Both lists are null until set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ToReplyMailOptions{

    private int code;
    private boolean isFail;
    private boolean isOk;
    /**
     * Defaults to false, so an instance that never had setShowBtn called reports the button as
     * hidden.
     */
    private boolean showBtn;
    private List<IdNameBean> mailboxSel;
    private List<TextValue1> replySearchTypeEnum;

    public List<IdNameBean> getMailboxSel() {
        return mailboxSel;
    }

    public void setMailboxSel(List<IdNameBean> mailboxSel) {
        this.mailboxSel = mailboxSel;
    }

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

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }

    public List<TextValue1> getReplySearchTypeEnum() {
        return replySearchTypeEnum;
    }

    public void setReplySearchTypeEnum(List<TextValue1> replySearchTypeEnum) {
        this.replySearchTypeEnum = replySearchTypeEnum;
    }

}

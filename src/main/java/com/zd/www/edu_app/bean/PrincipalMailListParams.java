/*
 * Groups two option lists and a flag: mailboxSel holds IdNameBean entries, replySearchTypeEnum
 * holds TextValueBean entries, and showBtn is a boolean that reads false when unset. Both lists
 * are stored by reference and may be null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class PrincipalMailListParams {
    private List<IdNameBean> mailboxSel;
    private List<TextValueBean> replySearchTypeEnum;
    private boolean showBtn;

    public List<IdNameBean> getMailboxSel() {
        return mailboxSel;
    }

    public void setMailboxSel(List<IdNameBean> mailboxSel) {
        this.mailboxSel = mailboxSel;
    }

    public List<TextValueBean> getReplySearchTypeEnum() {
        return replySearchTypeEnum;
    }

    public void setReplySearchTypeEnum(List<TextValueBean> replySearchTypeEnum) {
        this.replySearchTypeEnum = replySearchTypeEnum;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public void setShowBtn(boolean showBtn) {
        this.showBtn = showBtn;
    }
}

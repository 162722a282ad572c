/*
 * Wraps an IdNameBean as a sectioned-list entry, so header rows carry a title and button text
 * while item rows carry only the bean.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OnlineCourseStat extends SectionEntity<IdNameBean> {
    private String btnText;

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public OnlineCourseStat(boolean isHeader, String header,String btnText) {
        super(isHeader, header);
        this.btnText = btnText;
    }
    /**
     * The library's single-argument SectionEntity constructor marks the row as a non-header, and
     * btnText stays null here.
     */
    public OnlineCourseStat(IdNameBean bean) {
        super(bean);
    }

}

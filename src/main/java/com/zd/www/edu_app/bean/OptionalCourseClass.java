/*
 * Turns elective class entries into list sections by extending SectionEntity. The three-argument
 * constructor builds a header row carrying its title and groupInfo. The one-argument constructor
 * wraps one class entry and leaves groupInfo null.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OptionalCourseClass extends SectionEntity<ElectivesClassInfoNew.ElectivesClassListBean> {
    String groupInfo;

    public OptionalCourseClass(boolean isHeader, String header, String groupInfo) {
        super(isHeader, header);
        this.groupInfo = groupInfo;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public OptionalCourseClass(ElectivesClassInfoNew.ElectivesClassListBean electivesClassListBean) {
        super(electivesClassListBean);
    }
}

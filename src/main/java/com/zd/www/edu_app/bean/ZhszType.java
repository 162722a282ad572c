/*
 * Wraps QualityProject as a sectioned list entry, either a header row with text or an item row
 * with a project.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ZhszType extends SectionEntity<QualityProject> {

    public ZhszType(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public ZhszType(QualityProject qualityProject) {
        super(qualityProject);
    }
}

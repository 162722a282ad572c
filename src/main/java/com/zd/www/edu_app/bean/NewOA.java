/*
 * Wraps a NewOARaw.TableProcessListBean as a SectionEntity, so one list can mix header rows built
 * from a title with item rows.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class NewOA extends SectionEntity<NewOARaw.TableProcessListBean> {
    public NewOA(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public NewOA(NewOARaw.TableProcessListBean tableProcessListBean) {
        super(tableProcessListBean);
    }
}

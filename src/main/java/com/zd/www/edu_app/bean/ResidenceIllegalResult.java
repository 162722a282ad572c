/*
 * Wraps a list of ResidenceIllegalRecord entries under rows, which stays null until setRows is
 * called.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceIllegalResult {
    List<ResidenceIllegalRecord> rows;

    public List<ResidenceIllegalRecord> getRows() {
        return rows;
    }

    public void setRows(List<ResidenceIllegalRecord> rows) {
        this.rows = rows;
    }
}

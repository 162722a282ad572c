/*
 * Wraps a list of ResidenceAward entries under rows; the list stays null until setRows is called.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceAwardResult {
    List<ResidenceAward> rows;

    public List<ResidenceAward> getRows() {
        return rows;
    }

    public void setRows(List<ResidenceAward> rows) {
        this.rows = rows;
    }
}

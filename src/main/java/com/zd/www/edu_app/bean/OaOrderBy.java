/*
 * Pairs an integer orderBy with a subOrderBys string, both read and written through plain
 * accessors; an unset instance holds 0 and null.
 */
package com.zd.www.edu_app.bean;

public class OaOrderBy {
    private int orderBy;
    private String subOrderBys;

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getSubOrderBys() {
        return subOrderBys;
    }

    public void setSubOrderBys(String subOrderBys) {
        this.subOrderBys = subOrderBys;
    }
}

/*
 * Pairs a boxed Integer id, null until set, with a primitive int type that reads 0 until set.
 */
package com.zd.www.edu_app.bean;

public class PayConfig {
    private Integer id;
    private int type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Plain holder for two string values and an integer ordering key, exposed through snake_case
 * getters and setters; nothing here sorts by order_by.
 */
package com.zd.www.edu_app.bean;

public class BaseProfile4OASync {

    private String hidden_value;
    private String name_value;
    private int order_by;

    public String getHidden_value() {
        return hidden_value;
    }

    public void setHidden_value(String hidden_value) {
        this.hidden_value = hidden_value;
    }

    public String getName_value() {
        return name_value;
    }

    public void setName_value(String name_value) {
        this.name_value = name_value;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }
}

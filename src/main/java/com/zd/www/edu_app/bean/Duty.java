/*
 * A duty name paired with its department name, both plain Strings that stay null until set.
 */
package com.zd.www.edu_app.bean;

public class Duty {
    private String department_name;
    private String duty_name;

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getDuty_name() {
        return duty_name;
    }

    public void setDuty_name(String duty_name) {
        this.duty_name = duty_name;
    }
}

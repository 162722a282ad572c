/*
 * Holds a nullable Integer id and a name, and lets a picker from the com.contrarywind library show
 * the name as each row's label; toString also returns the name.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class TestIdNameBean implements IPickerViewData {
    private Integer id;
    private String name;

    public TestIdNameBean() {
    }

    public TestIdNameBean(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Gives the id as text, mapping a null id to an empty string; for example, id 42 yields "42".
     */
    public String getIdText() {
        return id == null ? "" : String.valueOf(id);
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Holds a table as a list of rows, with each row a list of String cells. The types are ArrayList
 * rather than List, so the setter accepts only ArrayList instances.
 */
package com.zd.www.edu_app.bean;

import java.util.ArrayList;

public class LockTableData {
    private ArrayList<ArrayList<String>> list;

    public ArrayList<ArrayList<String>> getList() {
        return list;
    }

    public void setList(ArrayList<ArrayList<String>> list) {
        this.list = list;
    }
}

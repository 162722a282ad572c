/*
 * Carries a list of BaseStruct class-type entries next to a fastjson JSONObject named sel, both
 * stored by reference through plain getters and setters.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class AttendanceRecordFilterResult {
    List<BaseStruct> classType;
    JSONObject sel;

    public List<BaseStruct> getClassType() {
        return classType;
    }

    public void setClassType(List<BaseStruct> list) {
        this.classType = list;
    }

    public JSONObject getSel() {
        return sel;
    }

    public void setSel(JSONObject sel) {
        this.sel = sel;
    }


}

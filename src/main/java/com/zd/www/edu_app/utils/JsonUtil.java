/*
 * Converts a JSON object string into a flat string map, and builds a two-level grade-to-class tree
 * from flat grade and class lists by matching each class's grade id.
 */
package com.zd.www.edu_app.utils;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.ClassInfo;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.GradeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil {
    public static Map<String, String> jsonToMap(String jsonObjectStr) {
        // Input that parses to null, such as null or blank text, gives null. Each value is stored
        // as its toString text, so numbers become digits and nested objects their JSON text, while
        // null values stay null.
        JSONObject jsonObject = JSONObject.parseObject(jsonObjectStr);
        if (jsonObject == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value == null ? null : value.toString());
        }
        return map;
    }

    public static ArrayList<ExpandBaseInfoStruct> getGradeClassInfo(List<GradeBean> gradeData, List<ClassInfo> classData) {
        ArrayList<ExpandBaseInfoStruct> expandData = new ArrayList<>();
        // An empty or null grade list gives an empty list; otherwise classData must be non-null.
        // Grades keep their order, each holding its matching classes in classData order, and ids
        // are turned into strings. Classes whose grade is not listed are left out.
        if (gradeData == null || gradeData.size() == 0) {
            return expandData;
        }
        for (GradeBean gradeBean : gradeData) {
            ExpandBaseInfoStruct expandBaseInfoStruct1 = new ExpandBaseInfoStruct();
            expandBaseInfoStruct1.setId(gradeBean.getId() + "");
            expandBaseInfoStruct1.setName(gradeBean.getGrade_name());
            expandData.add(expandBaseInfoStruct1);
            ArrayList<BaseInfoStruct> subList = new ArrayList<>();
            expandBaseInfoStruct1.setSubList(subList);

            for (ClassInfo classInfo : classData) {
                if (classInfo.getGrade_id() == gradeBean.getId()) {
                    BaseInfoStruct baseInfoStruct = new BaseInfoStruct();
                    baseInfoStruct.setId(classInfo.getId() + "");
                    baseInfoStruct.setName(classInfo.getClass_name());
                    subList.add(baseInfoStruct);
                }
            }
        }
        return expandData;
    }
}

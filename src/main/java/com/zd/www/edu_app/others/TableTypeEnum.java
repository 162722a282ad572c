/*
 * Form types, each with an int code and a display label. getValue(int) turns a code back into its
 * constant, and getJSONArray lists every type as a value and text object.
 */
package com.zd.www.edu_app.others;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 表格类型
 * Values as TableTaskDetailActivity reads them: 3 (OA) is filled by teachers or students, 5 by
 * teachers, 7 by students.
 */
public enum TableTypeEnum {
    OA(3, "OA表单"),
    TEACHER_TABLE(4, "教师表"),
    TEACHER(5, "教师档案"),
    STUDENT_TABLE(6, "学生表"),
    STUDENT(7, "学生档案"),
    CREDIT_TABLE(8, "学分表");

    private final int value;
    private final String text;

    TableTypeEnum(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    /**
     * null for a value no type has.
     */
    public static TableTypeEnum getValue(int value) {
        // For example, 5 gives TEACHER. Codes below 3 or above 8 match no constant.
        for (TableTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * [{"value":3,"text":"OA表单"}, ...]
     */
    public static JSONArray getJSONArray() {
        JSONArray array = new JSONArray();
        // Follows declaration order, so the array runs from code 3 to code 8. Reordering the
        // constants reorders every list built from this array.
        for (TableTypeEnum type : values()) {
            JSONObject jo = new JSONObject();
            jo.put("value", type.value);
            jo.put("text", type.text);
            array.add(jo);
        }
        return array;
    }
}

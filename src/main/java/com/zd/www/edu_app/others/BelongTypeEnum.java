/*
 * Belonging types, each with an int code and a display text. getValue(int) maps a code back to its
 * constant.
 */
package com.zd.www.edu_app.others;

/**
 * 档案所属类型
 */
public enum BelongTypeEnum {
    PERSONAL(1, "个人"),
    CLASS(2, "班级"),
    SCHOOL(3, "学校");

    private final int value;
    private final String text;

    BelongTypeEnum(int value, String text) {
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
    public static BelongTypeEnum getValue(int value) {
        // Scans the three constants in order; for example, 2 gives CLASS.
        for (BelongTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}

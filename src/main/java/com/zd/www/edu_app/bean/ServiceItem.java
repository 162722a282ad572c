/*
 * Pairs an int icon resource id with a display name for one service entry.
 */
package com.zd.www.edu_app.bean;

public class ServiceItem {
    /**
     * This is a primitive int, so an unset icon id is 0.
     */
    private int iconResId;
    private String name;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

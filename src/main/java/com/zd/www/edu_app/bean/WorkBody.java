package com.zd.www.edu_app.bean;

/**
 * One grid entry: a name plus an icon, given either as an int resource id or as an image path.
 * Each two-argument constructor fills only one of the two. The other stays at 0 or null, so a
 * reader can tell which icon source was set.
 */
public class WorkBody {
    private String name;
    private int iconResId;
    private String iconPath;

    public WorkBody() {
    }

    public WorkBody(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public WorkBody(String name, String iconPath) {
        this.name = name;
        this.iconPath = iconPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}

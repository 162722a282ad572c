/*
 * Describes one function entry: a name, an icon given either as a resource id or as a path, an
 * optional DailyBean and a bold-title flag.
 */
package com.zd.www.edu_app.bean;

public class FunBody {
    private DailyBean daily;
    private String iconPath;
    private int iconResId;
    private String name;
    /**
     * Defaults to false unless setTitleTextBold is called.
     */
    private boolean titleTextBold;

    public FunBody() {
    }

    /**
     * Sets only the resource icon; iconPath stays null.
     */
    public FunBody(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    /**
     * Sets only the path icon; iconResId stays 0, so testing iconResId == 0 or iconPath == null
     * shows which form was used.
     */
    public FunBody(String name, String iconPath) {
        this.name = name;
        this.iconPath = iconPath;
    }

    public DailyBean getDaily() {
        return daily;
    }

    public void setDaily(DailyBean daily) {
        this.daily = daily;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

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

    public boolean isTitleTextBold() {
        return titleTextBold;
    }

    public void setTitleTextBold(boolean titleTextBold) {
        this.titleTextBold = titleTextBold;
    }
}

// Stand-in for RightTopMenu (com.lwy.righttopmenu), which no registry here serves: one menu entry,
// an icon and a text, with an optional count shown beside the text.
package com.lwy.righttopmenu;

public class MenuItem {
    final int icon;
    final String text;
    final int badgeCount;

    public MenuItem(int icon, String text) {
        this(icon, text, 0);
    }

    public MenuItem(int icon, String text, int badgeCount) {
        this.icon = icon;
        this.text = text;
        this.badgeCount = badgeCount;
    }
}

package com.zd.www.edu_app.others;

/**
 * SharedPreferences keys used by more than one screen.
 */
public class SPConstants {
    /**
     * Comma-separated ids of the doors opened last (DoorManageActivity, DoorListActivity).
     */
    public static final String RECENT_DOOR = "recent_door";
    /**
     * Set by SettingActivity after the avatar changed; HomeFragment and MineFragment reload it.
     */
    public static final String UPDATE_AVATAR = "update_avatar";
    /**
     * Set by HomeShortcutSettingActivity; HomeFragment reloads its shortcuts.
     */
    public static final String UPDATE_SHORTCUT = "update_shortcut";
}

// Stand-in for the Umeng share SDK (com.umeng.socialize), which hands content to other apps through
// its maker's service and is not served here: the look of the share board, which is never shown here.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;

    /**
     * Every setter here ignores its argument, since no board is drawn.
     */
    public void setTitleTextColor(int color) {
    }

    public void setShareboardBackgroundColor(int color) {
    }

    public void setShareboardPostion(int position) {
    }

    public void setMenuItemTextColor(int color) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }
}

// Stand-in for TopRightMenu (com.zaaach.toprightmenu), which no registry here serves: a popup list
// of the app's entries, dropped down from a view; a tap closes it and reports the entry's position.
package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopRightMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground;
    private boolean needAnimationStyle;
    private int animationStyle;
    private final List<MenuItem> items = new ArrayList<>();
    private OnMenuItemClickListener listener;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    /** Height of the menu in pixels. */
    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    /** Width of the menu in pixels. */
    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    /** Darkens the screen behind the menu while it is open. */
    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    /** A style with the window animations the menu opens and closes with. */
    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        this.items.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow popup = new PopupWindow(list, width, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Each call builds every row in code, as an optional icon beside a text on a plain white
        // popup, unlike the library, which lists the entries in a RecyclerView.
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            if (showIcon && item.icon != 0) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(item.icon);
                row.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
            }
            TextView text = new TextView(activity);
            text.setText(item.text);
            text.setTextColor(Color.DKGRAY);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            final int position = i;
            row.setOnClickListener(v -> {
                popup.dismiss();
                if (listener != null) listener.onMenuItemClick(position);
            });
            list.addView(row);
        }
        if (needAnimationStyle) popup.setAnimationStyle(animationStyle);
        if (dimBackground) {
            setAlpha(0.7f);
            popup.setOnDismissListener(() -> setAlpha(1f));
        }
        popup.showAsDropDown(anchor, xOff, yOff);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}

// Stand-in for RightTopMenu (com.lwy.righttopmenu), which no registry here serves: a popup list of
// the app's entries, dropped down from a view; a tap closes it and reports the entry's position.
package com.lwy.righttopmenu;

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

public class RightTopMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private final boolean dimBackground;
    private final PopupWindow popup;

    private RightTopMenu(final Builder b) {
        activity = b.activity;
        dimBackground = b.dimBackground;
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        for (int i = 0; i < b.items.size(); i++) {
            MenuItem item = b.items.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad * 2, pad);
            if (item.icon != 0) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(item.icon);
                row.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
            }
            TextView text = new TextView(activity);
            text.setText(item.badgeCount > 0 ? item.text + " (" + item.badgeCount + ")" : item.text);
            text.setTextColor(Color.DKGRAY);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            final int position = i;
            row.setOnClickListener(v -> {
                popup.dismiss();
                if (b.listener != null) b.listener.onMenuItemClick(position);
            });
            list.addView(row);
        }
        if (b.needAnimationStyle) popup.setAnimationStyle(b.animationStyle);
        if (dimBackground) popup.setOnDismissListener(() -> setAlpha(1f));
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (dimBackground) setAlpha(0.7f);
        popup.showAsDropDown(anchor, xOff, yOff);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static class Builder {
        private final Activity activity;
        private boolean dimBackground;
        private boolean needAnimationStyle;
        private int animationStyle;
        private List<MenuItem> items = new ArrayList<>();
        private OnMenuItemClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Darkens the screen behind the menu while it is open. */
        public Builder dimBackground(boolean dimBackground) {
            this.dimBackground = dimBackground;
            return this;
        }

        public Builder needAnimationStyle(boolean needAnimationStyle) {
            this.needAnimationStyle = needAnimationStyle;
            return this;
        }

        /** A style with the window animations the menu opens and closes with. */
        public Builder animationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder menuItems(List<MenuItem> items) {
            this.items = items;
            return this;
        }

        public Builder onMenuItemClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public RightTopMenu build() {
            return new RightTopMenu(this);
        }
    }
}

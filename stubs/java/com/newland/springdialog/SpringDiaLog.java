// Stand-in for SpringDialog (com.newland.springdialog), which no registry here serves: a dialog that
// shows the app's view at the given size in dp, with an optional close button beneath it; when
// animated, the view springs in from the given angle (degrees, 0 = from the right, 90 = from below).
package com.newland.springdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpringDiaLog {
    private final Activity activity;
    private final View contentView;
    private boolean showCloseButton;
    private boolean canceledOnTouchOutside = true;
    private int widthDp = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int heightDp = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int startAnimAngle;
    private boolean useAnimation;
    private View.OnClickListener closeListener;

    public SpringDiaLog(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    public SpringDiaLog setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public SpringDiaLog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public SpringDiaLog setContentViewWidth(int widthDp) {
        this.widthDp = widthDp;
        return this;
    }

    public SpringDiaLog setContentViewHeight(int heightDp) {
        this.heightDp = heightDp;
        return this;
    }

    public SpringDiaLog setStartAnimAngle(int startAnimAngle) {
        this.startAnimAngle = startAnimAngle;
        return this;
    }

    public SpringDiaLog setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
        return this;
    }

    /** Runs after the close button has closed the dialog. */
    public SpringDiaLog setCloseButtonListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(contentView, new LinearLayout.LayoutParams(px(widthDp, density), px(heightDp, density)));
        if (showCloseButton) {
            TextView close = new TextView(activity);
            close.setText("✕");
            close.setTextSize(24);
            close.setTextColor(Color.WHITE);
            close.setPadding(0, (int) (12 * density), 0, 0);
            close.setOnClickListener(v -> {
                dialog.dismiss();
                if (closeListener != null) closeListener.onClick(v);
            });
            box.addView(close);
        }
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        if (useAnimation) {
            double angle = Math.toRadians(startAnimAngle);
            float distance = activity.getResources().getDisplayMetrics().heightPixels / 2f;
            box.setTranslationX((float) (Math.cos(angle) * distance));
            box.setTranslationY((float) (Math.sin(angle) * distance));
            box.animate().translationX(0).translationY(0).setDuration(600)
                    .setInterpolator(new OvershootInterpolator()).start();
        }
    }

    private static int px(int dp, float density) {
        return dp < 0 ? dp : (int) (dp * density);
    }
}

/*
 * Styles a TextView as a button in a color chosen by name, with a solid background with 5 dp
 * rounded corners built by DrawableCreator.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;
import com.zd.www.edu_app.R;

public class ButtonStyleUtil {
    /**
     * Light style puts text in the full color over its light variant; for example, "green" gives
     * green text on green_light.
     */
    public static void setLightStyle(Context context, TextView textView, String color) {
        textView.setTextColor(getColor(context, false, color));
        textView.setBackgroundDrawable(new DrawableCreator.Builder()
                .setCornersRadius(DensityUtil.dip2px(context, 5))
                .setSolidColor(getColor(context, true, color))
                .build());
    }

    /**
     * Solid style puts white text on a fill of the full color.
     */
    public static void setStyle(Context context, TextView textView, String color) {
        textView.setTextColor(getColor(context, true, "white"));
        textView.setBackgroundDrawable(new DrawableCreator.Builder()
                .setCornersRadius(DensityUtil.dip2px(context, 5))
                .setSolidColor(getColor(context, false, color))
                .build());
    }

    /**
     * Picks the light or the full resource by isLight. An unknown name keeps the blue pair,
     * "white" ignores isLight, and a null name throws NullPointerException from the string switch.
     */
    private static int getColor(Context context, boolean isLight, String color) {
        int res = isLight ? R.color.blue_light : R.color.blue;
        switch (color) {
            case "blue":
                res = isLight ? R.color.blue_light : R.color.blue;
                break;
            case "green":
                res = isLight ? R.color.green_light : R.color.green;
                break;
            case "yellow":
                res = isLight ? R.color.yellow_light : R.color.yellow;
                break;
            case "red":
                res = isLight ? R.color.red_light : R.color.red;
                break;
            case "gray":
                // Full gray reads the gray2 resource.
                res = isLight ? R.color.gray_light : R.color.gray2;
                break;
            case "white":
                res = R.color.white;
                break;
        }
        return context.getResources().getColor(res);
    }
}

// Stand-in for SmartTable's TitleImageDrawFormat (com.bin.david.form.data.format.title), which no
// registry here serves: an image drawn beside a column title (getResourceID, 0 for none), of the
// given size, on the side given by direction, drawPadding away from the text.
package com.bin.david.form.data.format.title;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;

public abstract class TitleImageDrawFormat {
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private final int imageWidth;
    private final int imageHeight;
    private final int drawPadding;
    private int direction;

    public TitleImageDrawFormat(int imageWidth, int imageHeight, int direction, int drawPadding) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.direction = direction;
        this.drawPadding = drawPadding;
    }

    protected abstract Context getContext();

    protected abstract int getResourceID(Column column);

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getDrawPadding() {
        return drawPadding;
    }

    /** The image of the column's title, or null. */
    public Drawable getImage(Column column) {
        int id = getResourceID(column);
        return id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
    }
}

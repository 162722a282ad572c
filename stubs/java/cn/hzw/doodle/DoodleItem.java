// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: what every item
// on the doodle shares: pen, colour, size, and a move and scale that edit mode applies. Items are
// in the image's own pixel coordinates.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;

abstract class DoodleItem implements IDoodleSelectableItem {
    final IDoodle mDoodle;
    final IDoodlePen mPen;
    DoodleColor mColor;
    final float mSize;
    /**
     * Items here only move and scale, where the library's items can also rotate.
     */
    float mDx, mDy, mScale = 1;

    DoodleItem(IDoodle doodle, IDoodlePen pen, DoodleColor color, float size) {
        mDoodle = doodle;
        mPen = pen;
        mColor = color;
        mSize = size;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setColor(DoodleColor color) {
        mColor = color;
        mDoodle.refresh();
    }

    /** Draws the item without its move and scale; image is the picture under the doodle. */
    abstract void drawItem(Canvas canvas, Bitmap image);

    /** The item's bounds without its move and scale. */
    abstract RectF itemBounds();

    void draw(Canvas canvas, Bitmap image) {
        RectF b = itemBounds();
        canvas.save();
        canvas.translate(mDx, mDy);
        canvas.scale(mScale, mScale, b.centerX(), b.centerY());
        drawItem(canvas, image);
        canvas.restore();
    }

    RectF bounds() {
        RectF b = itemBounds();
        float cx = b.centerX() + mDx, cy = b.centerY() + mDy, hw = b.width() * mScale / 2, hh = b.height() * mScale / 2;
        return new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
    }
}

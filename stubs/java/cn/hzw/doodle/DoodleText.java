// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: a text item drawn
// at a point of the image in a pen colour and size.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;

public class DoodleText extends DoodleItem {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mX, mY;
    private String mText;

    /** x and y (the text's top left) are image pixels, as onCreateSelectableItem reports them. */
    public DoodleText(IDoodle doodle, String text, float size, DoodleColor color, float x, float y) {
        super(doodle, DoodlePen.TEXT, color, size);
        mText = text;
        mX = x;
        mY = y;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mDoodle.refresh();
    }

    @Override
    void drawItem(Canvas canvas, Bitmap image) {
        mPaint.setTextSize(mSize);
        mPaint.setColor(mColor.getColor());
        canvas.drawText(mText, mX, mY - mPaint.ascent(), mPaint);
    }

    @Override
    RectF itemBounds() {
        mPaint.setTextSize(mSize);
        Rect r = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), r);
        return new RectF(mX, mY, mX + Math.max(r.width(), mPaint.measureText(mText)), mY + mPaint.descent() - mPaint.ascent());
    }
}

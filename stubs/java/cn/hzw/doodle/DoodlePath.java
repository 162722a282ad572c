// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: one brush or
// eraser stroke, either the finger's path or a shape between its first and last points.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

class DoodlePath extends DoodleItem {
    private final IDoodleShape mShape;
    private final Path mPath = new Path();
    private final float mStartX, mStartY;
    private float mEndX, mEndY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DoodlePath(IDoodle doodle, IDoodlePen pen, IDoodleShape shape, DoodleColor color, float size, float x, float y) {
        super(doodle, pen, color, size);
        mShape = pen == DoodlePen.ERASER ? DoodleShape.HAND_WRITE : shape;
        mStartX = mEndX = x;
        mStartY = mEndY = y;
        mPath.moveTo(x, y);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    void lineTo(float x, float y) {
        mPath.lineTo(x, y);
        mEndX = x;
        mEndY = y;
    }

    @Override
    void drawItem(Canvas canvas, Bitmap image) {
        mPaint.setStrokeWidth(mSize);
        mPaint.setShader(null);
        mPaint.setColor(mColor.getColor());
        if (mPen == DoodlePen.ERASER) {
            BitmapShader shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            m.setTranslate(-mDx, -mDy);
            shader.setLocalMatrix(m);
            mPaint.setShader(shader);
        }
        if (mShape == DoodleShape.LINE || mShape == DoodleShape.ARROW) {
            canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint);
            if (mShape == DoodleShape.ARROW) {
                double angle = Math.atan2(mEndY - mStartY, mEndX - mStartX);
                float head = mSize * 3;
                for (double side : new double[]{-0.5, 0.5}) {
                    canvas.drawLine(mEndX, mEndY, (float) (mEndX - head * Math.cos(angle + side)), (float) (mEndY - head * Math.sin(angle + side)), mPaint);
                }
            }
        } else if (mShape == DoodleShape.HOLLOW_RECT) {
            canvas.drawRect(shapeRect(), mPaint);
        } else if (mShape == DoodleShape.HOLLOW_CIRCLE) {
            canvas.drawOval(shapeRect(), mPaint);
        } else {
            canvas.drawPath(mPath, mPaint);
        }
    }

    private RectF shapeRect() {
        return new RectF(Math.min(mStartX, mEndX), Math.min(mStartY, mEndY), Math.max(mStartX, mEndX), Math.max(mStartY, mEndY));
    }

    @Override
    RectF itemBounds() {
        RectF b;
        if (mShape == DoodleShape.HAND_WRITE) {
            b = new RectF();
            mPath.computeBounds(b, true);
        } else {
            b = shapeRect();
        }
        float pad = mShape == DoodleShape.ARROW ? mSize * 3 : mSize / 2;
        b.inset(-pad, -pad);
        return b;
    }
}

// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), which no registry here
// serves: shows a bitmap fitted to the view with a crop frame that a drag moves (inside) or
// resizes (near a corner), optionally at a fixed aspect ratio, and cuts that part out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    /**
     * Only ON exists in this stub, whereas the library's Guidelines also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        /** Thirds lines are always drawn inside the crop frame. */
        ON
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mImageRect = new RectF();
    private final RectF mCrop = new RectF();
    private Bitmap mBitmap;
    private Guidelines mGuidelines;
    private float mAspect;
    private float mLastX, mLastY;
    private int mCorner = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetFrame();
    }

    public void setGuidelines(Guidelines guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    /** Keeps the frame at width:height; 0 for either frees it. */
    public void setFixedAspectRatio(int width, int height) {
        mAspect = width > 0 && height > 0 ? (float) width / height : 0;
        resetFrame();
    }

    /** The part of the bitmap inside the frame, in the bitmap's own pixels. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null || mImageRect.width() <= 0) {
            return null;
        }
        float scale = mBitmap.getWidth() / mImageRect.width();
        int x = clamp((int) ((mCrop.left - mImageRect.left) * scale), 0, mBitmap.getWidth() - 1);
        int y = clamp((int) ((mCrop.top - mImageRect.top) * scale), 0, mBitmap.getHeight() - 1);
        int w = clamp((int) (mCrop.width() * scale), 1, mBitmap.getWidth() - x);
        int h = clamp((int) (mCrop.height() * scale), 1, mBitmap.getHeight() - y);
        return Bitmap.createBitmap(mBitmap, x, y, w, h);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(v, max));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        resetFrame();
    }

    private void resetFrame() {
        if (mBitmap == null || getWidth() == 0) {
            invalidate();
            return;
        }
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale, h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        float cw = w * 0.8f, ch = h * 0.8f;
        if (mAspect > 0) {
            cw = Math.min(cw, ch * mAspect);
            ch = cw / mAspect;
        }
        mCrop.set(mImageRect.centerX() - cw / 2, mImageRect.centerY() - ch / 2, mImageRect.centerX() + cw / 2, mImageRect.centerY() + ch / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCrop.top, mPaint);
        canvas.drawRect(mImageRect.left, mCrop.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mCrop.top, mCrop.left, mCrop.bottom, mPaint);
        canvas.drawRect(mCrop.right, mCrop.top, mImageRect.right, mCrop.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3);
        canvas.drawRect(mCrop, mPaint);
        if (mGuidelines == Guidelines.ON) {
            mPaint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = mCrop.left + mCrop.width() * i / 3, y = mCrop.top + mCrop.height() * i / 3;
                canvas.drawLine(x, mCrop.top, x, mCrop.bottom, mPaint);
                canvas.drawLine(mCrop.left, y, mCrop.right, y, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCorner = corner(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX, dy = y - mLastY;
                if (mCorner < 0) {
                    dx = Math.max(mImageRect.left - mCrop.left, Math.min(dx, mImageRect.right - mCrop.right));
                    dy = Math.max(mImageRect.top - mCrop.top, Math.min(dy, mImageRect.bottom - mCrop.bottom));
                    mCrop.offset(dx, dy);
                } else {
                    resize(x, y);
                }
                invalidate();
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    /** 0..3 for the corner near (x, y) (left-top, right-top, left-bottom, right-bottom), else -1. */
    private int corner(float x, float y) {
        float touch = 24 * getResources().getDisplayMetrics().density;
        boolean left = Math.abs(x - mCrop.left) < touch, right = Math.abs(x - mCrop.right) < touch;
        boolean top = Math.abs(y - mCrop.top) < touch, bottom = Math.abs(y - mCrop.bottom) < touch;
        return top && left ? 0 : top && right ? 1 : bottom && left ? 2 : bottom && right ? 3 : -1;
    }

    private void resize(float x, float y) {
        float min = 32 * getResources().getDisplayMetrics().density;
        float fixedX = mCorner % 2 == 0 ? mCrop.right : mCrop.left;
        float fixedY = mCorner < 2 ? mCrop.bottom : mCrop.top;
        x = Math.max(mImageRect.left, Math.min(x, mImageRect.right));
        y = Math.max(mImageRect.top, Math.min(y, mImageRect.bottom));
        float w = Math.max(min, Math.abs(x - fixedX)), h = Math.max(min, Math.abs(y - fixedY));
        if (mAspect > 0) {
            h = w / mAspect;
            float room = mCorner < 2 ? fixedY - mImageRect.top : mImageRect.bottom - fixedY;
            if (h > room) {
                h = room;
                w = h * mAspect;
            }
        }
        float left = mCorner % 2 == 0 ? fixedX - w : fixedX, top = mCorner < 2 ? fixedY - h : fixedY;
        mCrop.set(left, top, left + w, top + h);
    }
}

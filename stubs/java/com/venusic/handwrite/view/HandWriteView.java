// Stand-in for the HandWrite signature view (com.venusic.handwrite), which no registry here
// serves: records finger strokes as black lines and saves them as a PNG file on a transparent
// background, optionally cut to the written part plus a blank margin.
package com.venusic.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandWriteView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mSigned;

    public HandWriteView(Context context) {
        this(context, null);
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Whether anything has been written since the last clear. */
    public boolean isSign() {
        return mSigned;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    /**
     * Writes the strokes to path as a PNG. With clearBlank the image is cut to the strokes' bounds
     * plus blank pixels on each side. isEncode is not supported (the app passes false).
     */
    public void save(String path, boolean clearBlank, int blank, boolean isEncode) throws IOException {
        int width = Math.max(1, getWidth()), height = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(mPath, mPaint);
        if (clearBlank && isSign()) {
            RectF bounds = new RectF();
            mPath.computeBounds(bounds, true);
            float stroke = mPaint.getStrokeWidth() / 2 + blank;
            int left = (int) Math.max(0, bounds.left - stroke), top = (int) Math.max(0, bounds.top - stroke);
            int right = (int) Math.min(width, bounds.right + stroke + 1), bottom = (int) Math.min(height, bounds.bottom + stroke + 1);
            if (right > left && bottom > top) {
                bitmap = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            }
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + path);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mSigned = true;
                mPath.moveTo(event.getX(), event.getY());
                mPath.lineTo(event.getX() + 0.1f, event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}

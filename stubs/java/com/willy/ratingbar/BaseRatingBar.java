// Stand-in for SimpleRatingBar (com.willy.ratingbar), which no registry here serves: a row of
// numStars stars filled up to the rating. A tap or drag sets the rating, rounded up to the step
// size, unless the bar is an indicator; with clearing enabled, tapping the current rating clears
// it. Every change goes to the OnRatingChangeListener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private int mNumStars = 5;
    private float mRating;
    private float mStepSize = 1;
    private boolean mIsIndicator;
    private boolean mClearRatingEnabled = true;
    private float mRatingAtDown;
    private OnRatingChangeListener mListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are ignored here; the library reads the star count, rating, step size and
     * star drawables from them.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumStars(int numStars) {
        mNumStars = Math.max(1, numStars);
        setRating(mRating);
        requestLayout();
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float rating, boolean fromUser) {
        rating = Math.max(0, Math.min(rating, mNumStars));
        if (rating == mRating) {
            return;
        }
        mRating = rating;
        invalidate();
        if (mListener != null) {
            mListener.onRatingChange(this, mRating, fromUser);
        }
    }

    public float getRating() {
        return mRating;
    }

    public void setStepSize(float stepSize) {
        mStepSize = stepSize > 0 ? stepSize : 1;
    }

    public void setIsIndicator(boolean isIndicator) {
        mIsIndicator = isIndicator;
    }

    public void setClearRatingEnabled(boolean enabled) {
        mClearRatingEnabled = enabled;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    private float starSize() {
        return 28 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = starSize();
        setMeasuredDimension(resolveSize((int) (size * mNumStars), widthMeasureSpec), resolveSize((int) size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight(), (float) getWidth() / mNumStars);
        for (int i = 0; i < mNumStars; i++) {
            float fill = Math.max(0, Math.min(1, mRating - i));
            star(size * i, size);
            mPaint.setColor(0xffdddddd);
            canvas.drawPath(mStar, mPaint);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(size * i, 0, size * (i + fill), size);
                mPaint.setColor(0xffffb300);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Stars are drawn as paths in fixed colours here; the library draws its empty and filled star
     * drawables instead.
     */
    private void star(float left, float size) {
        mStar.reset();
        float cx = left + size / 2, cy = size / 2, outer = size * 0.48f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double a = -Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(a)), y = (float) (cy + r * Math.sin(a));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator) {
            return false;
        }
        float size = Math.min(getHeight(), (float) getWidth() / mNumStars);
        float raw = size > 0 ? event.getX() / size : 0;
        float rating = (float) Math.ceil(raw / mStepSize) * mStepSize;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mRatingAtDown = mRating;
                setRating(rating, true);
                break;
            case MotionEvent.ACTION_MOVE:
                setRating(rating, true);
                break;
            case MotionEvent.ACTION_UP:
                if (mClearRatingEnabled && rating == mRatingAtDown) {
                    setRating(0, true);
                }
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }
}

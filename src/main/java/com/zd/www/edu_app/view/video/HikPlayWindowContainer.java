/*
 * Touch layer that feeds every event to a scale detector and a double-tap detector and turns them
 * into listener calls. The zoom level lives in scale and carries over from one pinch to the next.
 * setOnScaleChangeListener resets it to 1, while setAllowOpenDigitalZoom gates the pinch handling
 * without resetting it.
 */
package com.zd.www.edu_app.view.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.hikvision.open.hikvideoplayer.CustomRect;

/**
 * The frame of the camera picture. A double tap asks for digital zoom (OnDigitalListener); while
 * zoom is allowed and a scale listener is set, pinching reports the scale and the part of the
 * picture to show (the whole picture and the visible rectangle, in view pixels).
 */
public class HikPlayWindowContainer extends FrameLayout {
    public interface OnDigitalListener {
        void onDigital();
    }

    public interface OnDigitalScaleChangeListener {
        void onDigitalScaleChange(float scale);

        void onDigitalRectChange(CustomRect oRect, CustomRect realRect);
    }

    private OnDigitalListener onDigitalListener;
    private OnDigitalScaleChangeListener onScaleChangeListener;
    private boolean allowOpenDigitalZoom;
    /**
     * 1 is the whole picture; the value is kept between 0.5 and 8.
     */
    private float scale = 1f;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public HikPlayWindowContainer(Context context) {
        this(context, null);
    }

    public HikPlayWindowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDigitalListener != null) {
                    onDigitalListener.onDigital();
                }
                // Claims the double tap even when there is no listener.
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!allowOpenDigitalZoom || onScaleChangeListener == null) {
                    // Returning false makes the detector keep accumulating the pinch until an
                    // event is handled, and scale stays as it was.
                    return false;
                }
                // The scale is multiplied, then clamped: at 4, a factor of 3 gives 12, which is
                // stored as 8.
                scale = Math.max(0.5f, Math.min(8f, scale * detector.getScaleFactor()));
                onScaleChangeListener.onDigitalScaleChange(scale);
                // Below 1 only the scale is reported, with no rectangle.
                if (scale >= 1) {
                    float w = getWidth() / scale;
                    float h = getHeight() / scale;
                    // The visible window is centred on the pinch focus and pushed back inside the
                    // view. A 1000×600 view at scale 2 gives a 500×300 window; focus (900, 100)
                    // yields left 500 and top 0, so the rectangle is (500, 0, 1000, 300).
                    float left = Math.max(0, Math.min(getWidth() - w, detector.getFocusX() - w / 2));
                    float top = Math.max(0, Math.min(getHeight() - h, detector.getFocusY() - h / 2));
                    onScaleChangeListener.onDigitalRectChange(new CustomRect(0, 0, getWidth(), getHeight()),
                            new CustomRect(left, top, left + w, top + h));
                }
                return true;
            }
        });
    }

    public void setOnDigitalListener(OnDigitalListener onDigitalListener) {
        this.onDigitalListener = onDigitalListener;
    }

    /**
     * A new listener starts again from the whole picture; null ends the pinch reports.
     */
    public void setOnScaleChangeListener(OnDigitalScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
        scale = 1f;
    }

    public void setAllowOpenDigitalZoom(boolean allowOpenDigitalZoom) {
        this.allowOpenDigitalZoom = allowOpenDigitalZoom;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so this view keeps the whole gesture stream; the scale
        // detector sees each event before the tap detector.
        return true;
    }
}

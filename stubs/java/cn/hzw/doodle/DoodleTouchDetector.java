// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: turns the doodle
// view's touch events into the gesture listener's down, move, up, tap and pinch calls.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

public class DoodleTouchDetector {
    private final DoodleOnTouchGestureListener mListener;
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mMoved;
    private boolean mMultiTouch;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                mMultiTouch = false;
                mListener.onDown(mDownX, mDownY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMultiTouch = true;
                mListener.onScale(1, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMultiTouch) {
                    mMoved |= Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop;
                    mListener.onMove(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onUp();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !mMoved && !mMultiTouch) {
                    mListener.onTap(mDownX, mDownY);
                }
                break;
            default:
                break;
        }
        return true;
    }
}

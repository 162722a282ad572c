// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: what touches do.
// Drawing: a drag draws a stroke with the view's pen, shape, colour and size, and a tap with the
// text pen asks the selection listener for a text item there. Edit mode: a tap selects the
// topmost item under it (or none), a drag moves it, a pinch scales it when item scaling is on.
// Otherwise a pinch zooms the doodle.
package cn.hzw.doodle;

import android.graphics.RectF;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

public class DoodleOnTouchGestureListener {
    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private boolean mSupportScaleItem = true;
    private DoodlePath mCurrentPath;
    private float mLastX, mLastY;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mDoodle.mSelected;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = mDoodle.mSelected;
        mDoodle.mSelected = item;
        mDoodle.refresh();
        if (item != null) {
            mSelectionListener.onSelectedItem(mDoodle, item, true);
        } else if (old != null) {
            mSelectionListener.onSelectedItem(mDoodle, old, false);
        }
    }

    public void setSupportScaleItem(boolean support) {
        mSupportScaleItem = support;
    }

    void onDown(float viewX, float viewY) {
        float x = mDoodle.toX(viewX), y = mDoodle.toY(viewY);
        mLastX = x;
        mLastY = y;
        mDoodle.setTouching(viewX, viewY);
        if (!mDoodle.isEditMode() && mDoodle.getPen() != DoodlePen.TEXT) {
            mCurrentPath = new DoodlePath(mDoodle, mDoodle.getPen(), mDoodle.getShape(), mDoodle.getColor().copy(), mDoodle.getSize(), x, y);
            mDoodle.addItem(mCurrentPath);
        }
    }

    void onMove(float viewX, float viewY) {
        float x = mDoodle.toX(viewX), y = mDoodle.toY(viewY);
        mDoodle.setTouching(viewX, viewY);
        if (mCurrentPath != null) {
            mCurrentPath.lineTo(x, y);
        } else if (mDoodle.isEditMode() && mDoodle.mSelected instanceof DoodleItem) {
            DoodleItem item = (DoodleItem) mDoodle.mSelected;
            item.mDx += x - mLastX;
            item.mDy += y - mLastY;
        }
        mLastX = x;
        mLastY = y;
        mDoodle.refresh();
    }

    void onUp() {
        mCurrentPath = null;
        mDoodle.setTouching(-1, -1);
    }

    void onTap(float viewX, float viewY) {
        float x = mDoodle.toX(viewX), y = mDoodle.toY(viewY);
        if (mDoodle.isEditMode()) {
            IDoodleSelectableItem hit = null;
            for (int i = mDoodle.mItems.size() - 1; i >= 0 && hit == null; i--) {
                RectF b = mDoodle.mItems.get(i).bounds();
                if (b.contains(x, y)) {
                    hit = mDoodle.mItems.get(i);
                }
            }
            setSelectedItem(hit);
        } else if (mDoodle.getPen() == DoodlePen.TEXT) {
            mSelectionListener.onCreateSelectableItem(mDoodle, x, y);
        }
    }

    /** A second finger ends any stroke begun by the first; the stroke is dropped. */
    void onScale(float factor, float focusX, float focusY) {
        if (mCurrentPath != null) {
            mDoodle.removeItem(mCurrentPath);
            mCurrentPath = null;
        }
        if (mDoodle.isEditMode() && mSupportScaleItem && mDoodle.mSelected instanceof DoodleItem) {
            ((DoodleItem) mDoodle.mSelected).mScale *= factor;
            mDoodle.refresh();
        } else {
            mDoodle.zoom(factor, focusX, focusY);
        }
    }

    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }
}

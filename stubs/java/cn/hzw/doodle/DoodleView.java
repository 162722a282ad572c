// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: shows an image
// fitted to the view with the items drawn on it; touches go to the touch detector. save() draws
// the items onto a copy of the image and hands it to the listener. While the zoomer is on, a
// magnified view of the touched spot shows in the top left corner.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;

@SuppressLint("ViewConstructor")
public class DoodleView extends FrameLayout implements IDoodle {
    private final Bitmap mBitmap;
    private final IDoodleListener mListener;
    final List<DoodleItem> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IDoodlePen mPen = DoodlePen.BRUSH;
    private IDoodleShape mShape = DoodleShape.HAND_WRITE;
    private DoodleColor mColor = new DoodleColor(Color.RED);
    private float mSize = 10;
    private boolean mEditMode;
    private boolean mZoomerEnabled;
    private float mZoomerScale = 2.5f;
    private float mMinScale = 0.25f, mMaxScale = 5f;
    private float mUserScale = 1, mUserDx, mUserDy;
    private DoodleTouchDetector mTouchDetector;
    IDoodleSelectableItem mSelected;
    private float mTouchX = -1, mTouchY = -1;
    private boolean mReady;

    /** optimizeDrawing is accepted; every change redraws the whole view. */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        setWillNotDraw(false);
        mBitmap = bitmap;
        mListener = listener;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        mTouchDetector = detector;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mReady && w > 0 && h > 0) {
            mReady = true;
            post(() -> mListener.onReady(this));
        }
    }

    /** Scale of image pixels to view pixels, the user's zoom included. */
    float scale() {
        if (mBitmap == null || getWidth() == 0) {
            return 1;
        }
        return Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight()) * mUserScale;
    }

    private float left() {
        return mBitmap == null ? 0 : (getWidth() - mBitmap.getWidth() * scale()) / 2 + mUserDx;
    }

    private float top() {
        return mBitmap == null ? 0 : (getHeight() - mBitmap.getHeight() * scale()) / 2 + mUserDy;
    }

    float toX(float viewX) {
        return (viewX - left()) / scale();
    }

    float toY(float viewY) {
        return (viewY - top()) / scale();
    }

    /** Zooms by factor around the view point (focusX, focusY), within the min and max scale. */
    void zoom(float factor, float focusX, float focusY) {
        float x = toX(focusX), y = toY(focusY);
        mUserScale = Math.max(mMinScale, Math.min(mMaxScale, mUserScale * factor));
        mUserDx += focusX - (left() + x * scale());
        mUserDy += focusY - (top() + y * scale());
        invalidate();
    }

    void setTouching(float viewX, float viewY) {
        mTouchX = viewX;
        mTouchY = viewY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(left(), top());
        canvas.scale(scale(), scale());
        drawDoodle(canvas);
        if (mSelected instanceof DoodleItem) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(2 / scale());
            canvas.drawRect(((DoodleItem) mSelected).bounds(), mPaint);
        }
        canvas.restore();
        if (mZoomerEnabled && mTouchX >= 0) {
            float size = Math.min(getWidth(), getHeight()) / 3f;
            canvas.save();
            canvas.clipRect(0, 0, size, size);
            canvas.drawColor(Color.DKGRAY);
            canvas.translate(size / 2, size / 2);
            canvas.scale(mZoomerScale * scale(), mZoomerScale * scale());
            canvas.translate(-toX(mTouchX), -toY(mTouchY));
            drawDoodle(canvas);
            canvas.restore();
        }
    }

    private void drawDoodle(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
        for (DoodleItem item : mItems) {
            item.draw(canvas, mBitmap);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchDetector != null && mTouchDetector.onTouchEvent(event);
    }

    public void save() {
        Bitmap out = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (DoodleItem item : mItems) {
            item.draw(canvas, mBitmap);
        }
        mListener.onSaved(this, out, this::refresh);
    }

    public void addItem(IDoodleSelectableItem item) {
        mItems.add((DoodleItem) item);
        refresh();
    }

    public void removeItem(IDoodleSelectableItem item) {
        mItems.remove(item);
        if (mSelected == item) {
            mSelected = null;
        }
        refresh();
    }

    /** Removes the last item. */
    public void undo() {
        if (!mItems.isEmpty()) {
            removeItem(mItems.get(mItems.size() - 1));
        }
    }

    public void clear() {
        mItems.clear();
        mSelected = null;
        refresh();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    public void setPen(IDoodlePen pen) {
        mPen = pen;
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    public void setShape(IDoodleShape shape) {
        mShape = shape;
    }

    @Override
    public DoodleColor getColor() {
        return mColor;
    }

    public void setColor(DoodleColor color) {
        mColor = color;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    /** In image pixels. */
    public void setSize(float size) {
        mSize = size;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        refresh();
    }

    public void enableZoomer(boolean enable) {
        mZoomerEnabled = enable;
    }

    public boolean isEnableZoomer() {
        return mZoomerEnabled;
    }

    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }
}

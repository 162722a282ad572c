// Stand-in for BigImageViewPager (cc.shinichi.library), which no registry here serves: collects
// the images (paths or URLs) and starts ImagePreviewActivity at the given index.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context mContext;
    private List<String> mImages = new ArrayList<>();
    private int mIndex;
    private boolean mShowCloseButton;
    private int mErrorPlaceHolder;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /** Starts a new preview: images, index and options go back to their defaults. */
    public ImagePreview setContext(Context context) {
        mContext = context;
        mImages = new ArrayList<>();
        mIndex = 0;
        mShowCloseButton = false;
        mErrorPlaceHolder = 0;
        return this;
    }

    /** Closing is by the close button or back; there is no drag to close. */
    public ImagePreview setEnableDragClose(boolean enable) {
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        mShowCloseButton = show;
        return this;
    }

    public ImagePreview setErrorPlaceHolder(int drawableRes) {
        mErrorPlaceHolder = drawableRes;
        return this;
    }

    public ImagePreview setImage(String image) {
        mImages = new ArrayList<>(Collections.singletonList(image));
        return this;
    }

    public ImagePreview setImageList(List<String> images) {
        mImages = new ArrayList<>(images);
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mContext, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES, new ArrayList<>(mImages))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, mIndex)
                .putExtra(ImagePreviewActivity.EXTRA_CLOSE_BUTTON, mShowCloseButton)
                .putExtra(ImagePreviewActivity.EXTRA_ERROR_IMAGE, mErrorPlaceHolder);
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}

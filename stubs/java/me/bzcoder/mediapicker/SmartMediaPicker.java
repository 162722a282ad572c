// Stand-in for the SmartMediaPicker library (me.bzcoder.mediapicker), which no registry here
// serves: show() opens MediaPickerActivity from the activity; the chosen paths come back to its
// onActivityResult, where getResultData reads them.
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.List;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class SmartMediaPicker {
    public static final int REQUEST_CODE = 0x2c7;
    static ImageEngine sImageEngine;
    private final Builder mBuilder;

    private SmartMediaPicker(Builder builder) {
        mBuilder = builder;
    }

    public static Builder builder(FragmentActivity activity) {
        return new Builder(activity);
    }

    public void show() {
        sImageEngine = mBuilder.imageEngine;
        Intent intent = new Intent(mBuilder.activity, MediaPickerActivity.class)
                .putExtra(MediaPickerActivity.EXTRA_MAX_IMAGES, mBuilder.maxImages)
                .putExtra(MediaPickerActivity.EXTRA_MAX_VIDEOS, mBuilder.maxVideos)
                .putExtra(MediaPickerActivity.EXTRA_COUNTABLE, mBuilder.countable)
                .putExtra(MediaPickerActivity.EXTRA_MAX_VIDEO_LENGTH, mBuilder.maxVideoLength)
                .putExtra(MediaPickerActivity.EXTRA_MAX_VIDEO_SIZE, mBuilder.maxVideoSize);
        mBuilder.activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The chosen paths when this is the picker's successful result, else null. */
    public static List<String> getResultData(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getStringArrayListExtra(MediaPickerActivity.EXTRA_RESULT);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private int maxImages = 9, maxVideos = 1, maxVideoLength, maxVideoSize;
        private boolean countable = true;
        private ImageEngine imageEngine;

        Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder withMaxImageSelectable(int max) {
            maxImages = max;
            return this;
        }

        public Builder withMaxVideoSelectable(int max) {
            maxVideos = max;
            return this;
        }

        /** Numbers the chosen items in the order chosen, else marks them. */
        public Builder withCountable(boolean countable) {
            this.countable = countable;
            return this;
        }

        /** In milliseconds; 0 allows any length. */
        public Builder withMaxVideoLength(int ms) {
            maxVideoLength = ms;
            return this;
        }

        /** In MB; 0 allows any size. */
        public Builder withMaxVideoSize(int mb) {
            maxVideoSize = mb;
            return this;
        }

        /** Images are handed back as they are, not scaled. */
        public Builder withMaxHeight(int px) {
            return this;
        }

        /** Images are handed back as they are, not scaled. */
        public Builder withMaxWidth(int px) {
            return this;
        }

        public Builder withImageEngine(ImageEngine engine) {
            imageEngine = engine;
            return this;
        }

        public Builder withMediaPickerType(MediaPickerEnum type) {
            // The type is ignored here, and show always opens the gallery grid of
            // MediaPickerActivity with no camera, whereas the library's type chooses between
            // camera and gallery.
            return this;
        }

        public SmartMediaPicker build() {
            return new SmartMediaPicker(this);
        }
    }
}

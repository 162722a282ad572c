// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager), which no registry here
// serves. Written from the app's calls: the first time a status is shown it puts the content view
// into a frame (in the content's place, with its layout params); each show then puts the loading,
// empty or error view in the frame over the hidden content, or shows the content again. A layout
// the app does not give is a text with the default text and image.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View contentLayout;
    private final View loadingLayout;
    private final View emptyLayout;
    private final View errorLayout;
    private final int backgroundColor;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        backgroundColor = builder.backgroundColor;
        Context context = contentLayout.getContext();
        // A default loading view here is only text, whereas the library's default loading layout
        // also shows a progress bar.
        loadingLayout = builder.loadingLayout != null ? builder.loadingLayout
                : defaultLayout(context, builder.loadingText, 0);
        emptyLayout = builder.emptyLayout != null ? builder.emptyLayout
                : defaultLayout(context, builder.emptyText, builder.emptyImg);
        errorLayout = builder.errorLayout != null ? builder.errorLayout
                : defaultLayout(context, builder.errorText, builder.errorImg);
    }

    private static View defaultLayout(Context context, String text, int img) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, img, 0, 0);
        return tv;
    }

    public void showLoadingLayout() {
        show(loadingLayout);
    }

    public void showEmptyLayout() {
        show(emptyLayout);
    }

    public void showErrorLayout() {
        show(errorLayout);
    }

    public void showSuccessLayout() {
        show(contentLayout);
    }

    private void show(View status) {
        StatusFrame frame = status == contentLayout && !(contentLayout.getParent() instanceof StatusFrame) ? null : frame();
        if (frame == null) {
            return;
        }
        for (int i = frame.getChildCount() - 1; i >= 0; i--) {
            if (frame.getChildAt(i) != contentLayout) {
                frame.removeViewAt(i);
            }
        }
        if (status == contentLayout) {
            contentLayout.setVisibility(View.VISIBLE);
            return;
        }
        contentLayout.setVisibility(View.GONE);
        if (status.getParent() != null) {
            ((ViewGroup) status.getParent()).removeView(status);
        }
        if (status.getBackground() == null) {
            status.setBackgroundColor(backgroundColor);
        }
        frame.addView(status, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The frame around the content, made on first use; null while the content has no parent. */
    private StatusFrame frame() {
        ViewParent parent = contentLayout.getParent();
        if (parent instanceof StatusFrame) {
            return (StatusFrame) parent;
        }
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(contentLayout);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // The library swaps each status view into the content's own place in the parent; this stub
        // instead wraps the content in a StatusFrame once and layers the status views inside that
        // frame.
        group.removeViewAt(index);
        StatusFrame frame = new StatusFrame(contentLayout.getContext());
        frame.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        group.addView(frame, index, params);
        return frame;
    }

    private static class StatusFrame extends FrameLayout {
        StatusFrame(Context context) {
            super(context);
        }
    }

    public static class Builder {
        private final View contentLayout;
        private View loadingLayout;
        private View emptyLayout;
        private View errorLayout;
        private int backgroundColor;
        private String loadingText = "";
        private String emptyText = "";
        private String errorText = "";
        private int emptyImg;
        private int errorImg;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        /** The background of a loading, empty or error view that has none of its own. */
        public Builder setDefaultLayoutsBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setLoadingLayout(View loadingLayout) {
            this.loadingLayout = loadingLayout;
            return this;
        }

        public Builder setEmptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        public Builder setErrorLayout(View errorLayout) {
            this.errorLayout = errorLayout;
            return this;
        }

        public Builder setDefaultLoadingText(String text) {
            loadingText = text;
            return this;
        }

        public Builder setDefaultEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Builder setDefaultEmptyImg(int img) {
            emptyImg = img;
            return this;
        }

        /**
         * The default layouts here have no click view (the app sets no click callback), so there
         * is nothing to show or hide.
         */
        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            return this;
        }

        public Builder setDefaultErrorText(String text) {
            errorText = text;
            return this;
        }

        public Builder setDefaultErrorImg(int img) {
            errorImg = img;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}

// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;

/** A popup in the middle of the screen, 85% of the window wide unless getPopupWidth() says. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createPopupLayoutParams() {
        int width = getPopupWidth() > 0 ? getPopupWidth() : (int) (XPopupUtils.getWindowWidth(getContext()) * .85f);
        return new FrameLayout.LayoutParams(width,
                getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}

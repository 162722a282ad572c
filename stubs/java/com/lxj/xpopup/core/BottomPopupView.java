// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** A popup along the bottom edge of the screen, as wide as the window. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createPopupLayoutParams() {
        return new FrameLayout.LayoutParams(getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}

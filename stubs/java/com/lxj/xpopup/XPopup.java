// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    /** Collects options, then builds one popup with them; show() on the popup shows it. */
    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether a tap outside the popup closes it (default true). */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether a list row or the confirm button closes the popup (default true). */
        public Builder autoDismiss(boolean autoDismiss) {
            popupInfo.autoDismiss = autoDismiss;
            return this;
        }

        /** Whether the popup's window resizes above the soft keyboard (default true). */
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            popupInfo.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** Whether the popup's first EditText takes the focus and the keyboard when shown (default true). */
        public Builder autoFocusEditText(boolean autoFocusEditText) {
            popupInfo.autoFocusEditText = autoFocusEditText;
            return this;
        }

        /** false: the popup takes no focus when shown and keeps the keyboard hidden. */
        public Builder isRequestFocus(boolean isRequestFocus) {
            popupInfo.isRequestFocus = isRequestFocus;
            return this;
        }

        /** The view that an attach list hangs under. */
        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        /** Pixels that an attach list moves down from atView (up when negative). */
        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            popupInfo.maxWidth = maxWidth;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                                    CharSequence hint, OnInputConfirmListener inputConfirmListener) {
            return (InputConfirmPopupView) asCustom(new InputConfirmPopupView(context, title, content, inputContent, hint,
                    inputConfirmListener));
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                                    OnInputConfirmListener inputConfirmListener) {
            return asInputConfirm(title, content, null, null, inputConfirmListener);
        }

        public ListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          OnSelectListener selectListener) {
            return (ListPopupView) asCustom(new ListPopupView(context, Gravity.CENTER, title, data, iconIds,
                    checkedPosition, selectListener));
        }

        public ListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds, OnSelectListener selectListener) {
            return asCenterList(title, data, iconIds, -1, selectListener);
        }

        public ListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asCenterList(title, data, null, -1, selectListener);
        }

        /** enableDrag is accepted: the stand-in's bottom list is not dragged. */
        public ListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          boolean enableDrag, OnSelectListener selectListener) {
            return (ListPopupView) asCustom(new ListPopupView(context, Gravity.BOTTOM, title, data, iconIds,
                    checkedPosition, selectListener));
        }

        public ListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          OnSelectListener selectListener) {
            return asBottomList(title, data, iconIds, checkedPosition, true, selectListener);
        }

        public ListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asBottomList(title, data, null, -1, true, selectListener);
        }

        /** A menu under atView (in the middle of the screen without one). */
        public ListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            return (ListPopupView) asCustom(new ListPopupView(context, Gravity.NO_GRAVITY, null, data, iconIds, -1,
                    selectListener));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }
    }
}

// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A list of rows, one TextView a row (with its icon on the left when icons are given), in a
 * scrolling column (android.R.id.list) under an optional title (android.R.id.title). A tap on a
 * row tells the listener its position and text, marks it as the chosen row, and closes the
 * popup when autoDismiss allows. Sits in the middle of the screen (Gravity.CENTER), along the
 * bottom (Gravity.BOTTOM), or, for Gravity.NO_GRAVITY, just under the builder's atView.
 */
public class ListPopupView extends BasePopupView {
    private static final int CHECKED_COLOR = 0xFF1E88E5;
    private final int gravity;
    private final CharSequence title;
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;
    private int checkedPosition;
    private LinearLayout rows;

    public ListPopupView(@NonNull Context context, int gravity, CharSequence title, String[] data, int[] iconIds,
                         int checkedPosition, OnSelectListener selectListener) {
        super(context);
        this.gravity = gravity;
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        // A menu attached to a view leaves the screen behind it undimmed.
        popupInfo.hasShadowBg = gravity != Gravity.NO_GRAVITY || popupInfo.atView == null;
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setId(android.R.id.title);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTextSize(17);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(pad, pad, pad, pad / 2);
            column.addView(tvTitle);
        }
        rows = new LinearLayout(getContext());
        rows.setId(android.R.id.list);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(data[i]);
            row.setTextSize(15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(pad / 2);
            }
            row.setOnClickListener(v -> {
                checkedPosition = position;
                markChecked();
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        markChecked();
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(rows);
        column.addView(scroll);
        addView(column);
    }

    private void markChecked() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            row.setSelected(i == checkedPosition);
            row.setTextColor(i == checkedPosition ? CHECKED_COLOR : Color.BLACK);
        }
    }

    @Override
    protected FrameLayout.LayoutParams createPopupLayoutParams() {
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        View atView = popupInfo.atView;
        if (gravity == Gravity.BOTTOM) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap, Gravity.BOTTOM);
        }
        if (gravity != Gravity.NO_GRAVITY || atView == null) {
            return new FrameLayout.LayoutParams((int) (XPopupUtils.getWindowWidth(getContext()) * .85f), wrap, Gravity.CENTER);
        }
        // Under atView, on the side of the screen where atView is, so that it stays on screen.
        int[] at = new int[2];
        atView.getLocationInWindow(at);
        int windowWidth = XPopupUtils.getWindowWidth(getContext());
        boolean right = at[0] + atView.getWidth() / 2 > windowWidth / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP | (right ? Gravity.END : Gravity.START));
        params.topMargin = Math.max(0, at[1] + atView.getHeight() + popupInfo.offsetY);
        if (right) {
            params.rightMargin = Math.max(0, windowWidth - at[0] - atView.getWidth());
        } else {
            params.leftMargin = at[0];
        }
        return params;
    }
}

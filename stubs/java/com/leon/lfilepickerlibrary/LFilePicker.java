// Stand-in for LFilePicker (com.leon.lfilepickerlibrary), which no registry here serves: opens
// ui.LFilePickerActivity, which returns the chosen paths in the "paths" extra (a string list).
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity activity;
    private Fragment fragment;
    private int requestCode;
    private final Intent extras = new Intent();

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The result goes to this fragment instead of an activity. */
    public LFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withTitle(String title) {
        extras.putExtra(LFilePickerActivity.EXTRA_TITLE, title);
        return this;
    }

    public LFilePicker withBackIcon(int backIcon) {
        extras.putExtra(LFilePickerActivity.EXTRA_BACK_ICON, backIcon);
        return this;
    }

    /** true lets several files be ticked and returned by the confirm button. */
    public LFilePicker withMutilyMode(boolean multiMode) {
        extras.putExtra(LFilePickerActivity.EXTRA_MULTI_MODE, multiMode);
        return this;
    }

    /** The confirm button's text. */
    public LFilePicker withAddText(String addText) {
        extras.putExtra(LFilePickerActivity.EXTRA_ADD_TEXT, addText);
        return this;
    }

    public LFilePicker withMaxNum(int maxNum) {
        extras.putExtra(LFilePickerActivity.EXTRA_MAX_NUM, maxNum);
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        extras.putExtra(LFilePickerActivity.EXTRA_START_PATH, startPath);
        return this;
    }

    /** With withFileSize: true lists files larger than that size, false smaller ones. */
    public LFilePicker withIsGreater(boolean isGreater) {
        extras.putExtra(LFilePickerActivity.EXTRA_IS_GREATER, isGreater);
        return this;
    }

    /** A size in bytes that the listed files are compared with. */
    public LFilePicker withFileSize(long fileSize) {
        extras.putExtra(LFilePickerActivity.EXTRA_FILE_SIZE, fileSize);
        return this;
    }

    public void start() {
        Context context = fragment != null ? fragment.requireContext() : activity;
        Intent intent = new Intent(extras).setClass(context, LFilePickerActivity.class);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

// Stand-in for MaterialFilePicker (com.nbsp.materialfilepicker), which no registry here serves: opens
// ui.FilePickerActivity, which returns the chosen file's path in the "result_file_path" extra.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import java.util.regex.Pattern;

public class MaterialFilePicker {
    private Activity activity;
    private Fragment fragment;
    private int requestCode;
    private Pattern filter;
    private boolean filterDirectories;
    private boolean hiddenFiles;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The result goes to this fragment instead of an activity. */
    public MaterialFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Lists only the files whose name matches the pattern. */
    public MaterialFilePicker withFilter(Pattern filter) {
        this.filter = filter;
        return this;
    }

    /** true applies the filter to folders too. */
    public MaterialFilePicker withFilterDirectories(boolean filterDirectories) {
        this.filterDirectories = filterDirectories;
        return this;
    }

    /** true lists the files and folders whose name starts with a dot. */
    public MaterialFilePicker withHiddenFiles(boolean hiddenFiles) {
        this.hiddenFiles = hiddenFiles;
        return this;
    }

    public void start() {
        Context context = fragment != null ? fragment.requireContext() : activity;
        Intent intent = new Intent(context, FilePickerActivity.class);
        if (filter != null) intent.putExtra(FilePickerActivity.EXTRA_FILTER, filter.pattern());
        intent.putExtra(FilePickerActivity.EXTRA_FILTER_DIRECTORIES, filterDirectories);
        intent.putExtra(FilePickerActivity.EXTRA_HIDDEN_FILES, hiddenFiles);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

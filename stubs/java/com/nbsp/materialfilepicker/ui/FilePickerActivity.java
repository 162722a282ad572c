// Stand-in for MaterialFilePicker (com.nbsp.materialfilepicker): a list of the folders and files
// under external storage. A tap on a folder opens it, ".." goes up, a tap on a file returns its path.
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class FilePickerActivity extends Activity {
    public static final String EXTRA_FILTER = "filter";
    public static final String EXTRA_FILTER_DIRECTORIES = "filter_directories";
    public static final String EXTRA_HIDDEN_FILES = "hidden_files";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private Pattern filter;
    private boolean filterDirectories;
    private boolean hiddenFiles;
    private File start;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pattern = getIntent().getStringExtra(EXTRA_FILTER);
        filter = pattern == null ? null : Pattern.compile(pattern);
        filterDirectories = getIntent().getBooleanExtra(EXTRA_FILTER_DIRECTORIES, false);
        hiddenFiles = getIntent().getBooleanExtra(EXTRA_HIDDEN_FILES, false);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        setContentView(list);

        start = Environment.getExternalStorageDirectory();
        show(start);
    }

    private void open(File file) {
        if (file.isDirectory()) {
            show(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getAbsolutePath()));
            finish();
        }
    }

    private void show(File dir) {
        current = dir;
        setTitle(dir.getAbsolutePath());
        entries.clear();
        adapter.clear();
        if (dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            adapter.add("..");
        }
        File[] files = dir.listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
        for (File f : files) {
            if (!hiddenFiles && f.getName().startsWith(".")) continue;
            if (filter != null && (f.isFile() || filterDirectories) && !filter.matcher(f.getName()).matches()) continue;
            entries.add(f);
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(start) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}

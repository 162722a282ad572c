// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): a list of the folders and files under the
// start path. A tap on a folder opens it, ".." goes up; a tap on a file returns it, or in multi mode
// ticks it, and the confirm button returns the ticked ones.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LFilePickerActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BACK_ICON = "back_icon";
    public static final String EXTRA_MULTI_MODE = "multi_mode";
    public static final String EXTRA_ADD_TEXT = "add_text";
    public static final String EXTRA_MAX_NUM = "max_num";
    public static final String EXTRA_START_PATH = "start_path";
    public static final String EXTRA_IS_GREATER = "is_greater";
    public static final String EXTRA_FILE_SIZE = "file_size";
    public static final String RESULT_PATHS = "paths";

    private boolean multiMode;
    private int maxNum;
    private boolean isGreater;
    private long fileSize;
    private File start;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        multiMode = in.getBooleanExtra(EXTRA_MULTI_MODE, false);
        maxNum = in.getIntExtra(EXTRA_MAX_NUM, Integer.MAX_VALUE);
        isGreater = in.getBooleanExtra(EXTRA_IS_GREATER, true);
        fileSize = in.getLongExtra(EXTRA_FILE_SIZE, 0);
        String startPath = in.getStringExtra(EXTRA_START_PATH);
        start = startPath != null && new File(startPath).isDirectory()
                ? new File(startPath) : Environment.getExternalStorageDirectory();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int backIcon = in.getIntExtra(EXTRA_BACK_ICON, 0);
        if (backIcon != 0) {
            ImageView back = new ImageView(this);
            back.setImageResource(backIcon);
            back.setOnClickListener(v -> finish());
            bar.addView(back);
        }
        tvTitle = new TextView(this);
        tvTitle.setTextSize(18);
        bar.addView(tvTitle);
        root.addView(bar);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (multiMode) {
            Button confirm = new Button(this);
            String addText = in.getStringExtra(EXTRA_ADD_TEXT);
            confirm.setText(addText == null ? "OK" : addText);
            confirm.setOnClickListener(v -> finishWith(chosen));
            root.addView(confirm);
        }
        setContentView(root);

        String title = in.getStringExtra(EXTRA_TITLE);
        tvTitle.setText(title);
        show(start);
    }

    private void open(File file) {
        if (file.isDirectory()) {
            show(file);
        } else if (!multiMode) {
            ArrayList<String> one = new ArrayList<>();
            one.add(file.getAbsolutePath());
            finishWith(one);
        } else if (chosen.remove(file.getAbsolutePath())) {
            show(current);
        } else if (chosen.size() >= maxNum) {
            Toast.makeText(this, "最多" + maxNum, Toast.LENGTH_SHORT).show();
        } else {
            chosen.add(file.getAbsolutePath());
            show(current);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATHS, paths));
        finish();
    }

    private void show(File dir) {
        current = dir;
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
            if (f.isFile() && fileSize > 0 && (isGreater ? f.length() <= fileSize : f.length() >= fileSize)) continue;
            entries.add(f);
            String mark = multiMode && f.isFile() ? (chosen.contains(f.getAbsolutePath()) ? "☑ " : "☐ ") : "";
            adapter.add(mark + (f.isDirectory() ? f.getName() + "/" : f.getName()));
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

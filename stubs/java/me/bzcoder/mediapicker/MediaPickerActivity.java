// Stand-in for the SmartMediaPicker library (me.bzcoder.mediapicker), which no registry here
// serves: a grid of the device's images and videos (MediaStore, newest first; videos within the
// length and size limits), drawn by the picker's ImageEngine. Taps choose up to the image and
// video limits; "确定" returns the chosen paths.
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerActivity extends Activity {
    static final String EXTRA_MAX_IMAGES = "max_images";
    static final String EXTRA_MAX_VIDEOS = "max_videos";
    static final String EXTRA_COUNTABLE = "countable";
    static final String EXTRA_MAX_VIDEO_LENGTH = "max_video_length";
    static final String EXTRA_MAX_VIDEO_SIZE = "max_video_size";
    static final String EXTRA_RESULT = "media_paths";

    private final List<String[]> mMedia = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private final List<Boolean> mSelectedVideo = new ArrayList<>();
    private int mMaxImages, mMaxVideos;
    private boolean mCountable;
    private TextView mSubmit;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxImages = intent.getIntExtra(EXTRA_MAX_IMAGES, 0);
        mMaxVideos = intent.getIntExtra(EXTRA_MAX_VIDEOS, 0);
        mCountable = intent.getBooleanExtra(EXTRA_COUNTABLE, true);
        if (mMaxImages > 0) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image", null);
        }
        if (mMaxVideos > 0) {
            long maxLength = intent.getIntExtra(EXTRA_MAX_VIDEO_LENGTH, 0);
            long maxBytes = intent.getIntExtra(EXTRA_MAX_VIDEO_SIZE, 0) * 1024L * 1024L;
            String where = (maxLength > 0 ? MediaStore.Video.Media.DURATION + " <= " + maxLength : "1")
                    + (maxBytes > 0 ? " AND " + MediaStore.Video.Media.SIZE + " <= " + maxBytes : "");
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video", where);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xff0f96da);
        TextView back = barText("返回");
        back.setOnClickListener(v -> finish());
        mSubmit = barText("");
        mSubmit.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, mSelected));
            finish();
        });
        bar.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mSubmit);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateSubmit();
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(17);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** Adds {path, kind, content uri} for each row, newest first. */
    private void query(Uri table, String kind, String where) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(table, projection, where, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path != null && new File(path).exists()) {
                    mMedia.add(new String[]{path, kind, Uri.withAppendedPath(table, cursor.getString(0)).toString()});
                }
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法读取媒体文件", Toast.LENGTH_SHORT).show();
        }
    }

    private void toggle(int position) {
        String[] item = mMedia.get(position);
        int index = mSelected.indexOf(item[0]);
        if (index >= 0) {
            mSelected.remove(index);
            mSelectedVideo.remove(index);
        } else {
            boolean video = "video".equals(item[1]);
            int chosen = 0;
            for (Boolean v : mSelectedVideo) {
                chosen += v == video ? 1 : 0;
            }
            if (chosen >= (video ? mMaxVideos : mMaxImages)) {
                Toast.makeText(this, "最多只能选择" + (video ? mMaxVideos + "个视频" : mMaxImages + "张图片"), Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(item[0]);
            mSelectedVideo.add(video);
        }
        mAdapter.notifyDataSetChanged();
        updateSubmit();
    }

    private void updateSubmit() {
        mSubmit.setText("确定(" + mSelected.size() + ")");
        mSubmit.setEnabled(!mSelected.isEmpty());
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMedia.size();
        }

        @Override
        public Object getItem(int position) {
            return mMedia.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String[] item = mMedia.get(position);
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 300;
            FrameLayout cell = new FrameLayout(MediaPickerActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(MediaPickerActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xff555555);
            cell.addView(image);
            if (SmartMediaPicker.sImageEngine != null) {
                // Every item, GIFs included, goes through loadThumbnail with a null placeholder,
                // unlike Matisse's own grid, which calls loadGifThumbnail for GIFs and passes a
                // themed placeholder.
                SmartMediaPicker.sImageEngine.loadThumbnail(MediaPickerActivity.this, size, null, image, Uri.parse(item[2]));
            }
            if ("video".equals(item[1])) {
                TextView label = new TextView(MediaPickerActivity.this);
                label.setText("视频");
                label.setTextColor(Color.WHITE);
                cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            }
            int index = mSelected.indexOf(item[0]);
            if (index >= 0) {
                TextView mark = new TextView(MediaPickerActivity.this);
                mark.setText(mCountable ? String.valueOf(index + 1) : "✓");
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(0xcc0f96da);
                int markSize = (int) (24 * getResources().getDisplayMetrics().density);
                cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}

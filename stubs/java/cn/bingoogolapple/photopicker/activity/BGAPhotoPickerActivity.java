// Stand-in for BGAPhotoPicker 2.x (cn.bingoogolapple.photopicker), which no registry here serves:
// a grid of the device's images (MediaStore, newest first, loaded with Glide) with a camera cell
// first when a camera folder is given. Taps select up to maxChooseCount photos; "确定" (or a new
// camera photo) returns their paths, which getSelectedPhotos reads back.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ArrayList<String> mSelected;
    private int mMaxChooseCount;
    private BGAPhotoHelper mPhotoHelper;
    private TextView mSubmit;
    private BaseAdapter mAdapter;

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxChooseCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        mSelected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (mSelected == null) {
            mSelected = new ArrayList<>();
        }
        String cameraDir = intent.getStringExtra(EXTRA_CAMERA_FILE_DIR);
        if (cameraDir != null) {
            mPhotoHelper = new BGAPhotoHelper(new File(cameraDir));
        }
        loadPhotos();

        // One flat grid of every image, with no album switching as in the library's picker.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xff0f96da);
        TextView title = barText("图片");
        title.setOnClickListener(v -> finish());
        mSubmit = barText("");
        mSubmit.setOnClickListener(v -> returnSelected());
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mSubmit);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onClickItem(position));
        if (intent.getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false)) {
            grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_FLING) {
                        Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
                    } else {
                        Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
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

    private void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    mPhotos.add(path);
                }
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
        }
    }

    private int cameraCells() {
        return mPhotoHelper == null ? 0 : 1;
    }

    private void onClickItem(int position) {
        if (position < cameraCells()) {
            if (mSelected.size() >= mMaxChooseCount && mMaxChooseCount > 1) {
                tooMany();
                return;
            }
            try {
                startActivityForResult(mPhotoHelper.getTakePhotoIntent(), REQUEST_CODE_TAKE_PHOTO);
            } catch (IOException | RuntimeException e) {
                Toast.makeText(this, "无法拍照", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // A tap on a photo toggles its selection here, where in the library it opens a preview and
        // a separate check mark selects it.
        String photo = mPhotos.get(position - cameraCells());
        if (mSelected.contains(photo)) {
            mSelected.remove(photo);
        } else if (mMaxChooseCount == 1) {
            mSelected.clear();
            mSelected.add(photo);
        } else if (mSelected.size() < mMaxChooseCount) {
            mSelected.add(photo);
        } else {
            tooMany();
        }
        mAdapter.notifyDataSetChanged();
        updateSubmit();
    }

    private void tooMany() {
        Toast.makeText(this, "最多只能选择" + mMaxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
    }

    private void updateSubmit() {
        mSubmit.setText("确定(" + mSelected.size() + "/" + mMaxChooseCount + ")");
        mSubmit.setEnabled(!mSelected.isEmpty());
    }

    private void returnSelected() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, mSelected));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            if (mMaxChooseCount == 1) {
                mSelected.clear();
            }
            mSelected.add(mPhotoHelper.getCameraFilePath());
            returnSelected();
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cameraCells() + mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : mPhotos.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() / 3;
            FrameLayout cell = new FrameLayout(BGAPhotoPickerActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 300));
            if (position < cameraCells()) {
                TextView camera = new TextView(BGAPhotoPickerActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(0xff555555);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera);
                return cell;
            }
            String photo = (String) getItem(position);
            ImageView image = new ImageView(BGAPhotoPickerActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image);
            Glide.with(BGAPhotoPickerActivity.this).load(photo).into(image);
            int index = mSelected.indexOf(photo);
            if (index >= 0) {
                TextView mark = new TextView(BGAPhotoPickerActivity.this);
                mark.setText(String.valueOf(index + 1));
                mark.setTextColor(Color.WHITE);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(0xcc0f96da);
                int markSize = (int) (24 * getResources().getDisplayMetrics().density);
                cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** The folder camera photos go to; null leaves out the camera cell. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            if (cameraFileDir != null) {
                mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir.getAbsolutePath());
            }
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            if (selectedPhotos != null) {
                mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            }
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            mIntent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}

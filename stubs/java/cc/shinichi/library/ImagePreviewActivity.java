// Stand-in for BigImageViewPager (cc.shinichi.library), which no registry here serves: pages
// through the images in PhotoViews (loaded with Glide, the error image on failure) with an
// "n/total" count and, when asked, a close button.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import cc.shinichi.library.view.photoview.PhotoView;

public class ImagePreviewActivity extends Activity {
    static final String EXTRA_IMAGES = "images";
    static final String EXTRA_INDEX = "index";
    static final String EXTRA_CLOSE_BUTTON = "close_button";
    static final String EXTRA_ERROR_IMAGE = "error_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        final ArrayList<String> list = images;
        int errorImage = getIntent().getIntExtra(EXTRA_ERROR_IMAGE, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Every image goes into a PhotoView; the library uses a subsampling view for still
                // images and a PhotoView only for animated ones.
                PhotoView photo = new PhotoView(container.getContext());
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                RequestOptions options = errorImage != 0 ? new RequestOptions().error(errorImage) : new RequestOptions();
                Glide.with(ImagePreviewActivity.this).load(list.get(position)).apply(options).into(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);
        TextView count = new TextView(this);
        count.setTextColor(Color.WHITE);
        count.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        count.setPadding(pad, pad, pad, pad);
        root.addView(count, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                count.setText((position + 1) + "/" + list.size());
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), list.size() - 1));
        pager.setCurrentItem(index, false);
        count.setText(list.isEmpty() ? "" : (index + 1) + "/" + list.size());
        // Only the optional close button is added; there is no download button, which the library
        // shows by default.
        if (getIntent().getBooleanExtra(EXTRA_CLOSE_BUTTON, false)) {
            TextView close = new TextView(this);
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setTextSize(28);
            close.setPadding(pad, pad / 2, pad, pad);
            close.setOnClickListener(v -> finish());
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
    }
}

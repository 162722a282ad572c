/*
 * Builds a vertical list of title and value rows from the CourseItem list passed in the fragment
 * arguments under "data", with the "type" argument affecting spacing. Values are rendered as rich
 * text. Items that carry a path are styled as links and open a file preview when tapped.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;

/**
 * The lint suppression covers inflating each row with a null parent. Because of that, each row
 * gets its layout params set explicitly before it is added.
 */
@SuppressLint("InflateParams")
public class CourseDetailFragment extends Fragment {

    private int type;
    private ArrayList<CourseItem> list;
    private LinearLayout llContent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        // Expects the arguments to hold an int "type" and a parcelable list "data"; initData loops
        // over that list directly.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        list = bundle.getParcelableArrayList("data");

        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        llContent = view.findViewById(R.id.ll_content);
    }

    private void initData() {
        for (int i = 0; i < list.size(); i++) {
            final CourseItem item = list.get(i);
            View contentView = getLayoutInflater().inflate(R.layout.item_course_detail, null);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            TextView tv_value = contentView.findViewById(R.id.tv_value);
            tvTitle.setText(item.getTitle());
            // A null or empty value skips rich-text loading and leaves the value view as it was
            // inflated.
            if (ValidateUtil.isStringValid(item.getValue())) {
                RichTextUtil.loadRichText(getActivity(), item.getValue(), tv_value);
            }
            // A non-null path turns the value into a link: blue text, an underline, and a click
            // that passes the path and the value to FileUtils.previewFile.
            if (item.getPath() != null) {
                tv_value.setTextColor(0xFF0F96DA);
                tv_value.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                tv_value.setTag(item.getPath());
                tv_value.setOnClickListener(v -> {
                    String value = item.getValue();
                    String path = item.getPath();
                    FileUtils.previewFile(getActivity(), path, value);
                });
            }
            UiUtils.setWidthAndHeight(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The bottom margin, in pixels, is 40 when type is 1 or the value is non-empty, and
            // 150 otherwise. For example, type 2 with an empty value gets 150, and type 1 with an
            // empty value gets 40.
            params.setMargins(0, 40, 0, type == 1 || ValidateUtil.isStringValid(item.getValue()) ? 40 : 150);
            llContent.addView(contentView, params);
        }
    }
}

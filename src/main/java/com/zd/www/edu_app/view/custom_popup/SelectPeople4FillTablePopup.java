/*
 * Bottom popup that lists the people passed in and returns the one tapped. Each entry's name is
 * split into a person name and a course, and entries containing "已填写" are marked as finished in
 * green. Tapping a row closes the popup and passes that person's name and id to the callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.List;

/**
 * Description: 选择人员（用于填表）
 */
public class SelectPeople4FillTablePopup extends BottomPopupView {
    private Context context;
    List<BaseStruct> list;
    SelectPeopleCallback callback;

    public SelectPeople4FillTablePopup(Context context, List<BaseStruct> list, SelectPeopleCallback callback) {
        super(context);
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_people_4_fill_table;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        LinearLayout llPeople = findViewById(R.id.ll_content);
        for (int i = 0; i < list.size(); i++) {
            BaseStruct baseStruct = list.get(i);
            String peopleInfo = baseStruct.getName();
            // Example: "A(已填写)-Math" gives the course "Math", which is everything after the first
            // '-', and the name "A", which is everything before '(' or, if there is no '(', before
            // '-'. The name must contain '(' or '-', or substring(0, -1) throws.
            String courseName = peopleInfo.substring(peopleInfo.indexOf("-") + 1, peopleInfo.length());
            String peopleName = peopleInfo.substring(0, peopleInfo.indexOf(peopleInfo.contains("(") ? "(" : "-"));
            // The context must be an Activity to reach its layout inflater.
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_people_4_fill_table, null, false);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvCourse = view.findViewById(R.id.tv_course);
            if (peopleInfo.contains("已填写")) {
                view.findViewById(R.id.tv_finished).setVisibility(View.VISIBLE);
                tvName.setTextColor(0xff27ae60);
                tvCourse.setTextColor(0xff27ae60);
            } else {
                view.findViewById(R.id.tv_finished).setVisibility(View.GONE);
            }
            tvName.setText(peopleName);
            tvCourse.setText(courseName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the callback; the callback gets the parsed name
                    // first and then the id as a string.
                    dismiss();
                    callback.fun(peopleName, baseStruct.getId() + "");
                }
            });
            UiUtils.setWidthAndHeight(view, -1, -2);
            llPeople.addView(view);
        }
    }
}

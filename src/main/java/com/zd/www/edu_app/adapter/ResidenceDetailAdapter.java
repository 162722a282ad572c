/*
 * Renders each floor as a titled grid of room tiles, four per row, each a button over an occupancy
 * progress bar. convert rebuilds the floor's GridLayout from its room list on every bind, and
 * tapping a tile calls showStudentList, which opens ResidenceStuListByResidenceIdActivity with the
 * room's id, name and a summary. setBtnStyle picks the tile colour, dp2px sizes the tiles, and
 * showDetail builds the FilterPopup that shows one room's name, teachers and occupancy.
 */
package com.zd.www.edu_app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.umeng.socialize.utils.ContextUtil;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.residence.ResidenceStuListByResidenceIdActivity;
import com.zd.www.edu_app.bean.ResidenceDetailBean;
import com.zd.www.edu_app.bean.ResidenceFloorBean;
import com.zd.www.edu_app.utils.ButtonStyleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ResidenceDetailAdapter extends BaseQuickAdapter<ResidenceFloorBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ResidenceDetailAdapter(Context context, int layoutResId, List<ResidenceFloorBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceFloorBean item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_residence_name, item.getName());
        GridLayout gridLayout = viewHolder.getView(R.id.ll_student_content_1);
        // Holders are recycled across floors, so tiles from an earlier bind are cleared first;
        // otherwise they would pile up under this floor.
        gridLayout.removeAllViews();
        List<ResidenceDetailBean> studentList = item.getList();
        if (ValidateUtil.isListValid(studentList)) {
            // Integer division plus one: 7 rooms give 7/4+1 = 2 rows and 8 give 3; when
            // isListValid rejects the list the row count is left as it is.
            int rows = studentList.size()  / 4 + 1;
            gridLayout.setRowCount(rows);
        }
        int screenWidth = ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
        // A quarter of the screen width after a 50 dp margin: 1080 px at density 3 gives (1080 -
        // 150) / 4 = 232 px per tile.
        int width = (screenWidth - dp2px(context, 50)) / 4;
        for (int i = 0; studentList != null && i < studentList.size(); i++) {
            ResidenceDetailBean bean = studentList.get(i);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_residence_detail_item_progressbar, gridLayout, false);
            linearLayout.getLayoutParams().width = width;
            Button btnResidence = linearLayout.findViewById(R.id.btn_residence);
            btnResidence.setText(bean.getName());
            // Rooms that have master-teacher ids are drawn blue, all others gray.
            setBtnStyle(btnResidence, ValidateUtil.isStringValid(bean.getMasterTeacherIds()));
            // The lambda captures this iteration's bean, so each tile opens its own room.
            btnResidence.setOnClickListener(v -> showStudentList(bean));
            ProgressBar pbBar = linearLayout.findViewById(R.id.pb_bar);
            // Capacity is the bar's maximum and the current count its progress, so 3 of 4 fills
            // three quarters.
            pbBar.setMax(bean.getPerson_count());
            pbBar.setProgress(bean.getCurrentPersonCount());
            gridLayout.addView(linearLayout);
        }
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        // Density times dp plus 0.5, then truncated, rounds to the nearest pixel: 50 dp at density
        // 2.75 is 137.5 + 0.5, giving 138 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 点击宿舍，显示入住学生列表
     * @param bean 宿舍信息
     */
    private void showStudentList(ResidenceDetailBean bean) {
        //点击宿舍，显示入住列表
        Intent intent = new Intent(context, ResidenceStuListByResidenceIdActivity.class);
        intent.putExtra("residenceId",bean.getId());
        intent.putExtra("title",bean.getName());
        // Occupancy always leads the info text; the teacher line is appended only when names are
        // present.
        String info = "入住人数：" + bean.getPersonInfo();
        if (ValidateUtil.isStringValid(bean.getMasterTeacherNames())) {
            info += "\n生管老师：" + bean.getMasterTeacherNames();
        }
        intent.putExtra("info",info);
        context.startActivity(intent);
    }

    /**
     * 设置按钮样式
     * @param btnSearch 按钮
     * @param used 是否使用
     */
    private void setBtnStyle(Button btnSearch, boolean used) {
        if (used) {
            ButtonStyleUtil.setStyle(context, btnSearch, "blue");
        }else {
            ButtonStyleUtil.setStyle(context, btnSearch, "gray");
        }
    }

    /**
     * 点击宿舍，显示详细信息
     * @param bean 宿舍信息
     */
    private void showDetail(ResidenceDetailBean bean) {
        UiUtils.showCustomPopup(context, new FilterPopup(bean));
    }

    /**
     * Inner class so the constructor can hand the adapter's context to CenterPopupView; the room
     * bean is kept until onCreate fills the views.
     */
    public class FilterPopup extends CenterPopupView {
        private TextView tv_residence;
        private TextView tv_residence_master;
        private TextView tv_person;
        private ResidenceDetailBean bean;

        public FilterPopup(ResidenceDetailBean bean) {
            super(context);
            this.bean = bean;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            // The popup layout is already inflated when onCreate runs, so these lookups find views
            // in popup_residence_detail.
            super.onCreate();
            tv_residence = findViewById(R.id.tv_residence);
            tv_residence_master = findViewById(R.id.tv_residence_master);
            tv_person = findViewById(R.id.tv_person);

            tv_residence.setText(bean.getName());
            tv_residence_master.setText(bean.getMasterTeacherNames());
            tv_person.setText(bean.getPersonInfo());
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_detail;
        }
    }

}

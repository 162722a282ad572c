/*
 * Lays out each floor of the residence overview as a grid of room tiles, four across, each with a
 * button and an occupancy bar. convert rebuilds the grid on every bind, and a tile's button opens
 * ResidenceStuListByResidenceIdActivity through showStudentList with the room id, name and a
 * summary text. Unlike ResidenceDetailAdapter, every button is drawn blue, and the FilterPopup
 * built by showDetail uses popup_residence_overview_detail.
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

public class ResidenceOverviewDetailAdapter extends BaseQuickAdapter<ResidenceFloorBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ResidenceOverviewDetailAdapter(Context context, int layoutResId, List<ResidenceFloorBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceFloorBean item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_residence_name, item.getName());
        GridLayout gridLayout = viewHolder.getView(R.id.ll_student_content_1);
        // Clears the previous floor's tiles, since a recycled holder still contains them.
        gridLayout.removeAllViews();
        List<ResidenceDetailBean> studentList = item.getList();
        if (ValidateUtil.isListValid(studentList)) {
            // Row count is size / 4 + 1, e.g. 5 rooms give 2 rows and 4 rooms give 2 as well; it
            // is left unchanged when isListValid rejects the list.
            int rows = studentList.size()  / 4 + 1;
            gridLayout.setRowCount(rows);
        }
        int screenWidth = ContextUtil.getContext().getResources().getDisplayMetrics().widthPixels;
        // Screen width minus a 50 dp margin, split four ways: at 720 px and density 2, (720 - 100)
        // / 4 = 155 px per tile.
        int width = (screenWidth - dp2px(context, 50)) / 4;
        for (int i = 0; studentList != null && i < studentList.size(); i++) {
            ResidenceDetailBean bean = studentList.get(i);
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_residence_detail_item_progressbar, gridLayout, false);
            linearLayout.getLayoutParams().width = width;
            Button btnResidence = linearLayout.findViewById(R.id.btn_residence);
            btnResidence.setText(bean.getName());
            // Every room is styled blue here, whether or not it has master teachers.
            ButtonStyleUtil.setStyle(context, btnResidence, "blue");
            // Each click handler holds its own bean, so it opens the tapped room.
            btnResidence.setOnClickListener(v -> showStudentList(bean));
            ProgressBar pbBar = linearLayout.findViewById(R.id.pb_bar);
            // Capacity sets the bar's maximum and the current count its fill.
            pbBar.setMax(bean.getPerson_count());
            pbBar.setProgress(bean.getCurrentPersonCount());
            gridLayout.addView(linearLayout);
        }
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        // Density times dp, plus 0.5 and truncated, rounds to the nearest pixel: 50 dp at density
        // 1.5 is 75 + 0.5, giving 75.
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
        // Occupancy always leads the info text; a teacher line is added only when names exist.
        String info = "入住人数：" + bean.getPersonInfo();
        if (ValidateUtil.isStringValid(bean.getMasterTeacherNames())) {
            info += "\n生管老师：" + bean.getMasterTeacherNames();
        }
        intent.putExtra("info",info);
        context.startActivity(intent);
    }

    /**
     * 点击宿舍，显示详细信息
     * @param bean 宿舍信息
     */
    private void showDetail(ResidenceDetailBean bean) {
        UiUtils.showCustomPopup(context, new FilterPopup(bean));
    }

    /**
     * Inner class so the popup can pass the adapter's context to CenterPopupView and keep the room
     * bean for onCreate.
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
            // By the time onCreate runs the popup layout is inflated, so these lookups find views
            // in popup_residence_overview_detail.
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
            return R.layout.popup_residence_overview_detail;
        }
    }

}

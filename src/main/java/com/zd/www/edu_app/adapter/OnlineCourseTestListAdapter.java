/*
 * Binds online test rows for a student view or a teacher management view, chosen by isMeManage.
 * Students get a single action whose label comes from canAnswer and userCommit. Teachers get a
 * summary of the test's flags, the linked classes and management buttons that also need canManage.
 * The class button additionally requires a mapping belong type of 1.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseTest;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OnlineCourseTestListAdapter extends BaseQuickAdapter<OnlineCourseTest, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    private boolean isMeManage;
    private boolean canManage;

    /**
     * Both flags are fixed for the adapter's lifetime because no setter changes them.
     */
    public OnlineCourseTestListAdapter(Context context, int layoutResId, List<OnlineCourseTest> data, boolean isMeManage, boolean canManage) {
        super(layoutResId, data);
        this.context = context;
        this.isMeManage = isMeManage;
        this.canManage = canManage;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseTest item) {
        viewHolder = helper;

        // Example: canAnswer false and userCommit true give "答卷详情"; both false give an empty
        // label, which hides tv_view.
        String viewBtnText = item.isCanAnswer() ? "开始测试" : (item.isUserCommit() ? "答卷详情" : "");

        // Each flag may be null, and the null test comes before the negation so unboxing never
        // sees null: null and false both show "-", and only true shows "是".
        helper.setText(R.id.tv_title, item.getTest_name())
                .setText(R.id.tv_course, item.getCourse_name())
                .setText(R.id.tv_start_date, item.getOpen_date())
                .setText(R.id.tv_add_name, item.getAdd_name())
                .setText(R.id.tv_view, viewBtnText) //   学生端操作    开始测试、答卷详情
                .setVisible(R.id.tv_view, !isMeManage && ValidateUtil.isStringValid(viewBtnText))
                .addOnClickListener(R.id.tv_view)

                //  老师端管理
                .setVisible(R.id.ll_manage, isMeManage)
                .setText(R.id.tv_publish, item.isPublish_test() == null || !item.isPublish_test() ? "-" : "是")
                .setText(R.id.tv_lock, item.isLock_test() == null || !item.isLock_test() ? "-" : "是")
                .setText(R.id.tv_share, item.isShare_test() == null || !item.isShare_test() ? "-" : "是")
                .setText(R.id.tv_distribute, item.isSend_down_test() == null || !item.isSend_down_test() ? "-" : "是")
                .setText(R.id.tv_auto_check, item.isAuto_exm() == null || !item.isAuto_exm() ? "-" : "是")
                .setText(R.id.tv_belong, item.getBelong_type_str())
                .setVisible(R.id.tv_belong, isMeManage)
                //  关联班级
                .setText(R.id.tv_relate_class, item.getOnline_class_names())
                .setVisible(R.id.ll_relate_class, isMeManage)
                .setVisible(R.id.tv_preview, isMeManage)
                .addOnClickListener(R.id.tv_preview)
                .setVisible(R.id.tv_edit, isMeManage && canManage)
                .addOnClickListener(R.id.tv_edit)
                .setVisible(R.id.tv_strategy, isMeManage && canManage)
                .addOnClickListener(R.id.tv_strategy)
                .setVisible(R.id.tv_check, isMeManage && canManage)
                .addOnClickListener(R.id.tv_check)
                .setVisible(R.id.tv_class, isMeManage && canManage && item.getMapping_belong_type() == 1)
                .addOnClickListener(R.id.tv_class)
                .setVisible(R.id.tv_del, isMeManage && canManage)
                .addOnClickListener(R.id.tv_del)
        ;
    }
}

/*
 * Shows one student per row from a raw JSON object, with a summary line and three parallel columns
 * built at bind time: field names, values before adjustment and values after. The column set comes
 * from the PhysicalProject passed to setProject. convert reads it without a null check, so it must
 * be set before any row binds. Before values are looked up in the row's JSON by each field key,
 * and after values by the same key plus "_adjustment". Cells are inflated by casting the context
 * to Activity, so the context must be an Activity.
 */
package com.zd.www.edu_app.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class PhysicalAdjustListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    /**
     * Shared by every row; a new project affects only rows bound after it is set.
     */
    private PhysicalProject project;


    public PhysicalProject getProject() {
        return project;
    }

    public void setProject(PhysicalProject project) {
        this.project = project;
    }

    public PhysicalAdjustListAdapter(Context context, int layoutResId, List<JSONObject> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, JSONObject item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getString("student_name"))
                .setText(R.id.tv_info, getInfo(item))
                .addOnClickListener(R.id.tv_adjust)


        ;
        LinearLayout llProjectItems = viewHolder.getView(R.id.ll_project_items);
        LinearLayout llBefore = viewHolder.getView(R.id.ll_before);
        LinearLayout llAfter = viewHolder.getView(R.id.ll_after);
        // Throws if no project has been set, because getFields is called on it directly.
        List<PhysicalProject.FieldsBean> fieldsBeans = project.getFields();
        if (ValidateUtil.isListValid(fieldsBeans)) {
            // The holder's views are reused across items, so the columns are emptied first;
            // without this, cells from the previous item would stack on top of the new ones.
            llProjectItems.removeAllViews();
            llBefore.removeAllViews();
            llAfter.removeAllViews();
            for (PhysicalProject.FieldsBean bean : fieldsBeans) {
                // Keys ending in "test_date" are skipped in all three columns at once, which keeps
                // the name, before and after cells aligned position by position.
                if (bean.getField().endsWith("test_date"))
                    continue;
                String name = bean.getFieldName();
                // All three cells inflate the same item layout so the columns line up; the before
                // and after cells then switch to a darker text colour.
                TextView tv = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_physical_adjust_project_item, null, false);
                tv.setText(name);
                llProjectItems.addView(tv);

                TextView tvBefore = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_physical_adjust_project_item, null, false);
                tvBefore.setTextColor(0xFF333333);
                tvBefore.setText(item.getString(bean.getField()));
                llBefore.addView(tvBefore);

                TextView tvAfter = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_physical_adjust_project_item, null, false);
                tvAfter.setTextColor(0xFF333333);
                // For a field key k, the adjusted value is read from k_adjustment; a missing key
                // yields null from getString, which the TextView shows as empty.
                tvAfter.setText(item.getString(bean.getField() + "_adjustment"));
                llAfter.addView(tvAfter);
            }
        } else {
            // When the project has no valid fields, the columns are still cleared, so the row
            // shows no cells instead of leftovers from a reused row.
            llProjectItems.removeAllViews();
            llBefore.removeAllViews();
            llAfter.removeAllViews();
        }
    }


    /**
     * Example: sex 1, grade "7", class "3", no seat gives "男，年级:7，班级:3". Any sex value other than
     * 1, including a missing or null sex, gives "女".
     */
    private String getInfo(JSONObject item) {
        String gradeName = item.getString("grade_name");
        String className = item.getString("class_name");
        String seatNo = item.getString("seat_no");
        Integer sex = item.getInteger("sex");
        StringBuilder sb = new StringBuilder();
        // Comparing with Integer.valueOf(1).equals avoids unboxing the sex value, so a null sex
        // cannot throw here.
        sb.append(Integer.valueOf(1).equals(sex) ? "男" : "女");
        // Each part is added only if ValidateUtil accepts it, and each one starts with a
        // full-width comma after the sex.
        sb.append(ValidateUtil.isStringValid(gradeName) ? "，年级:" + gradeName : "");
        sb.append(ValidateUtil.isStringValid(className) ? "，班级:" + className : "");
        sb.append(ValidateUtil.isStringValid(seatNo) ? "，座号:" + seatNo : "");
        return sb.toString();
    }


}

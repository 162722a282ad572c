/*
 * Shows grouped names in a sectioned list. Header rows display the group header text. Content rows
 * display each entry's name, in blue text on a light blue background when it contains the current
 * search keyword.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.GroupIdNameBean;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class TeacherWithoutCourseListAdapter extends BaseSectionQuickAdapter<GroupIdNameBean, BaseViewHolder> {

    Context context;

    //搜索关键字
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public TeacherWithoutCourseListAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GroupIdNameBean item) {
        helper.setText(R.id.tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupIdNameBean item) {

        boolean needHighLight = false;
        // Matching is a plain case-sensitive substring test; a keyword that fails isStringValid
        // turns highlighting off for every row.
        if (ValidateUtil.isStringValid(keyword)) {
            if (item.t.getName().contains(keyword)) {
                needHighLight = true;
            }
        }

        // Both colors are set on every bind, so a recycled row does not keep an earlier highlight.
        helper.setText(R.id.tv, item.t.getName())
                .setTextColor(R.id.tv, needHighLight ? 0xFF4FB8FF : 0xFF333333)
                .setBackgroundColor(R.id.tv, needHighLight ? 0xFFEBF5FF : 0xFFF8F8F8);
    }


}

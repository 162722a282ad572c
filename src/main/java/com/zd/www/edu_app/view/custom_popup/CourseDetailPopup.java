/*
 * Shows the details of one research-study topic in a bottom popup as a vertical list of
 * title/content rows. onCreate first looks up the views. initData then builds the row list from
 * the StudySubject and sets up an optional share action. Last, setContent inflates one row per
 * entry into the container. A row that also carries a comma-separated list of file references
 * becomes an underlined link; tapping it opens a chooser of attachments and previews the one
 * picked. getMaterial joins a report list into the paired name and reference strings that those
 * rows need.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.StudySubject;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailPopup extends BottomPopupView {
    Context context;
    StudySubject studySubject;
    List<TitleContentBean> listContent;
    String shareUrl;
    private TextView tvTitle;
    private TextView tvShare;
    private LinearLayout llContent;

    /**
     * Caps the popup at 85% of the window height; a 2000 px window gives a maximum of 1700 px.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    public CourseDetailPopup(@NonNull Context context, StudySubject studySubject) {
        super(context);
        this.context = context;
        this.studySubject = studySubject;
    }

    /**
     * The order matters. initData writes to tvTitle and tvShare, so initView must run first.
     * setContent reads the listContent that initData builds.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        setContent();
    }

    /**
     * Rows are added in list order, so they appear in the order generateDetailData created them.
     * The context must be an Activity, because it is cast to get the layout inflater.
     */
    private void setContent() {
        for (int i = 0; i < listContent.size(); i++) {
            TitleContentBean bean = listContent.get(i);
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_title_content_2, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getTitle());
            TextView tvContent = view.findViewById(R.id.tv_content);
            String content = bean.getContent();
            if (content != null) {
                // Content is treated as HTML only if it contains both '<' and '>'. "<b>x</b>" is
                // rendered with formatting, while "a<b" is shown as plain text.
                if (content.contains("<") && content.contains(">")) {
                    tvContent.setText(Html.fromHtml(content));
                } else {
                    tvContent.setText(bean.getContent());
                }
            } else {
                tvContent.setText("");
            }
            String subContent = bean.getSubContent();
            // A non-null subContent marks an attachment row. It is styled blue and underlined, and
            // it opens the attachment chooser when tapped.
            if (subContent != null) {
                tvContent.setTextColor(0xff0f96da);
                tvContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvContent.setOnClickListener(v -> {
                    // The names and URLs are split on commas and paired by index, which relies on
                    // getMaterial joining both in the same order. With names "a.doc,b.pdf" and
                    // URLs "u1,u2", picking the second item previews u2 under the name b.pdf.
                    String[] names = content.split(",");
                    String[] urls = subContent.split(",");
                    // Every list item uses the same attachment icon. The icons array has the same
                    // length as names, so each item gets exactly one icon.
                    int[] icons = new int[names.length];
                    for (int j = 0; j < icons.length; j++) {
                        icons[j] = R.mipmap.ic_attachment;
                    }
                    new XPopup.Builder(context)
                            .asCenterList("请选择要查看的附件", names, icons
                                    , (position, text1) -> {
                                        String fileName = names[position];
                                        String fileUrl = urls[position];
                                        FileUtils.previewFile(context, fileUrl, fileName);
                                    })
                            .show();
                });
            }
            llContent.addView(view);
        }
    }

    private void initData() {
        // With a null subject, nothing here runs: the title and share button keep their layout
        // defaults and listContent is never assigned.
        if (studySubject != null) {
            tvTitle.setText("研究性学习-课题详情");
            shareUrl = studySubject.getShareUrl();
            // The share button becomes visible only when the share URL passes validation. The
            // topic title is used as the shared description.
            if (ValidateUtil.isStringValid(shareUrl)) {
                tvShare.setVisibility(View.VISIBLE);
                tvShare.setOnClickListener(v -> ShareUtils.shareWeb(context, shareUrl, "研究性学习-课题详情", null, studySubject.getStudy_title()));
            }
            listContent = generateDetailData(studySubject);
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvShare = findViewById(R.id.tv_share);
        llContent = findViewById(R.id.ll_content);
    }

    /**
     * Builds the 17 detail rows in a fixed display order. The two submitted flags are shown as the
     * yes/no characters. The application-file row and the two report-material rows pass file
     * references as a third argument, which makes them clickable attachment rows in setContent.
     */
    @NonNull
    private List<TitleContentBean> generateDetailData(StudySubject studySubject) {
        List<TitleContentBean> listContent = new ArrayList<>();
        listContent.add(new TitleContentBean("研究性学习课题", studySubject.getStudy_title()));
        listContent.add(new TitleContentBean("课题负责人", studySubject.getStudy_master_name()));
        listContent.add(new TitleContentBean("课题指导老师", studySubject.getTeacher_name()));
        listContent.add(new TitleContentBean("课题组成员", studySubject.getMember_name_list()));
        listContent.add(new TitleContentBean("课题简要说明", studySubject.getDescription()));
        listContent.add(new TitleContentBean("课题状态", studySubject.getProjects_status_text()));
        listContent.add(new TitleContentBean("研究状态", studySubject.getStudy_status_text()));
        listContent.add(new TitleContentBean("学年学期", studySubject.getSchool_year_term()));
        listContent.add(new TitleContentBean("课题申报文件", studySubject.getApply_file_name(), studySubject.getApply_file()));
        listContent.add(new TitleContentBean("是否提交中期报告", studySubject.isMid_submit() ? "是" : "否"));
        listContent.add(new TitleContentBean("中期报告等第", studySubject.getMid_level()));
        listContent.add(new TitleContentBean("中期报告意见", studySubject.getMid_comment()));
        List<StudySubject.ReportListBean> midReportList = studySubject.getMidReportList();
        // getMaterial is called twice on the same list, once for the names and once for the
        // references. Both calls see the same data, so the two strings stay aligned.
        listContent.add(new TitleContentBean("中期报告材料", getMaterial(midReportList).getName(), getMaterial(midReportList).getId()));
        listContent.add(new TitleContentBean("是否提交结题报告", studySubject.isFinal_submit() ? "是" : "否"));
        listContent.add(new TitleContentBean("结题报告等第", studySubject.getFinal_level()));
        listContent.add(new TitleContentBean("结题报告意见", studySubject.getFinal_comment()));
        List<StudySubject.ReportListBean> finalReportList = studySubject.getFinalReportList();
        listContent.add(new TitleContentBean("结题报告材料", getMaterial(finalReportList).getName(), getMaterial(finalReportList).getId()));
        return listContent;
    }

    /**
     * Joins the report file names and file references into two comma-separated strings in the same
     * order, so they can be split and paired later. Two reports "a.doc" and "b.pdf" give names
     * "a.doc,b.pdf". A null or empty list gives "" for the names and null for the file references.
     */
    private BaseInfoStruct getMaterial(List<StudySubject.ReportListBean> reportList) {
        BaseInfoStruct struct = new BaseInfoStruct();
        if (ValidateUtil.isListValid(reportList)) {
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < reportList.size(); i++) {
                StudySubject.ReportListBean b = reportList.get(i);
                names.append(b.getReport_file_name())
                        .append(i == reportList.size() - 1 ? "" : ",");
                ids.append(b.getReport_file())
                        .append(i == reportList.size() - 1 ? "" : ",");
            }
            struct.setName(names.toString());
            struct.setId(ids.toString());
        } else {
            struct.setId(null);
            struct.setName("");
        }
        return struct;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_course_detail;
    }
}

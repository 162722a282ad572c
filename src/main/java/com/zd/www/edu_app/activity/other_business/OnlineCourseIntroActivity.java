/*
 * Shows the introduction page of one online course. It requests the course cover data for the
 * courseId passed in the Intent. It then fills a header with the name, cover, average score and
 * rating count, followed by one inflated row per teacher and one per introduction section.
 * initView must run before initData, because the response callback writes into the views that
 * initView looks up. When the response has no course object, the callback returns early and the
 * views stay as laid out.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.willy.ratingbar.ScaleRatingBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.bean.OnlineCourseIntro;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OnlineCourseIntroActivity extends BaseActivity {
    private ScaleRatingBar ratingBar;
    private TextView tvScore;
    private TextView tvNum;
    private ImageView ivCover;
    private TextView tvCourseName;
    private TextView tvExplain;
    /**
     * Both containers are filled in response order; the shown code only appends rows to them and
     * never clears them.
     */
    private LinearLayout llTeachers;
    private LinearLayout llIntros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_online_course_intro);
        setTitle("课程介绍");
        initView();
        initData();
    }

    private void initView() {
        ratingBar = findViewById(R.id.ratingbar);
        tvScore = findViewById(R.id.tv_score);
        tvNum = findViewById(R.id.tv_num);
        ivCover = findViewById(R.id.iv_cover);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvExplain = findViewById(R.id.tv_explain);
        llTeachers = findViewById(R.id.ll_teachers);
        llIntros = findViewById(R.id.ll_intros);
    }

    private void initData() {
        JSONObject object = new JSONObject();
        // A missing courseId extra is sent as -1.
        object.put("courseId", getIntent().getIntExtra("courseId", -1));
        Req.setData(object);
        observable = RetrofitManager.builder().getService().courseCover(Req);
        cb = dcRsp -> {
            // The course object sits under the key course inside the response data, not at its top
            // level; a null result stops the callback before any view is touched.
            OnlineCourseIntro intro = JSONUtils.toObj(dcRsp.getData(), "course", OnlineCourseIntro.class);
            if (intro == null) {
                return;
            }
            /// 课程名字
            tvCourseName.setText(intro.getName());
            /// 封面
            ImageUtil.loadImageWithDefaultImg(context, intro.getCourse_cover(), ivCover, false, R.mipmap.img_online_course_default_cover);
            /// 课程评价
            tvScore.setText(String.format("%s", intro.getAvgScore()));
            tvNum.setText(String.format("(%d人评价)", intro.getAppraiseNum()));
            // The same average drives the star bar, so an average of 4.5 reads 4.5 beside a bar
            // rated 4.5; the line above it shows the appraisal count inside the (N人评价) text.
            ratingBar.setRating(intro.getAvgScore());
            /// 课程说明
            tvExplain.setText(intro.getRemark());
            /// 讲师
            List<OnlineCourseIntro.TeacherListBean> teacherList = intro.getTeacherList();
            if (ValidateUtil.isListValid(teacherList)) {
                for (OnlineCourseIntro.TeacherListBean bean : teacherList) {
                    // Each row is inflated without a parent, so its root's XML layout params are
                    // not applied and addView gives it the container's default params instead.
                    View view = getLayoutInflater().inflate(R.layout.item_online_course_intro_teacher, null, false);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText(bean.getName());
                    TextView tvDuty = view.findViewById(R.id.tv_duty);
                    tvDuty.setText(bean.getTitle());
                    TextView tvDept = view.findViewById(R.id.tv_dept);
                    tvDept.setText(bean.getDepartment());
                    TextView tvDeptDuty = view.findViewById(R.id.tv_dept_duty);
                    tvDeptDuty.setText(bean.getDuty());
                    ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
                    ImageUtil.loadImageWithDefaultImg(context, bean.getPicturePath(), ivAvatar, true, R.mipmap.ic_avatar_default);
                    TextView tvViewIntro = view.findViewById(R.id.tv_view_intro);
                    TextPaint textPaint = tvViewIntro.getPaint();
                    textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // The link shows only when the teacher's otherInfo passes isStringValid;
                    // clicking it opens a rich-text screen that renders otherInfo, titled with the
                    // teacher's name plus a fixed suffix.
                    tvViewIntro.setVisibility(ValidateUtil.isStringValid(bean.getOtherInfo()) ? View.VISIBLE : View.GONE);
                    // The listener captures this iteration's bean, so each teacher's link opens
                    // that teacher's own introduction.
                    tvViewIntro.setOnClickListener(view1 -> {
                        Intent intent = new Intent(context, RichTextActivity.class);
                        intent.putExtra("title", bean.getName() + "的个人介绍");
                        intent.putExtra("rich_text", bean.getOtherInfo());
                        startActivity(intent);
                    });
                    llTeachers.addView(view);
                }
            }
            /// 介绍列表
            List<OnlineCourseIntro.IntroListBean> introList = intro.getIntroList();
            if (ValidateUtil.isListValid(introList)) {
                for (OnlineCourseIntro.IntroListBean introListBean : introList) {
                    View view = getLayoutInflater().inflate(R.layout.item_online_course_intro_intro, null, false);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText(introListBean.getName());
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    // Section content is rich text, rendered into the TextView by RichTextUtil
                    // rather than set as plain text.
                    RichTextUtil.loadRichTextWithAutoFix(context, introListBean.getContent(), tvContent);
                    llIntros.addView(view);
                }
            }
        };
        startRequest(true);
    }
}

/*
 * Shows the introduction tab of an online course: it takes the course held by the hosting
 * MyStudyCourseActivity, requests that course's cover data by course id, and fills the header,
 * teacher rows and chapter rows from the reply. onCreateView finds the views before initData runs,
 * because the reply handler writes straight into them. initData follows the base fragment's
 * request pattern: it fills the shared Req, assigns observable and cb, then calls startRequest.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.willy.ratingbar.ScaleRatingBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.activity.other_business.MyStudyCourseActivity;
import com.zd.www.edu_app.bean.OnlineCourseIntro;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;
import java.util.Objects;

/**
 * Lint's InflateParams warning is suppressed because the teacher and chapter rows are inflated
 * with a null parent and attached afterwards with addView.
 */
@SuppressLint("InflateParams")
public class OnlineCourseIntroFragment extends BaseFragment{

    private TextView tvCourseName;
    private ScaleRatingBar ratingBar;
    private TextView tvScore,tvNum;
    private ImageView ivCover;
    private TextView tvExplain;
    private OnlineCourseListItem data;
    private LinearLayout llTeachers;
    private LinearLayout llIntros;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_online_course_intro,container,false);
        // The host must be MyStudyCourseActivity or the cast throws, and requireNonNull throws if
        // the fragment has no activity; the course is read once here.
        data=((MyStudyCourseActivity) Objects.requireNonNull(getActivity())).data;
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        ratingBar = view.findViewById(R.id.ratingbar);
        tvScore = view.findViewById(R.id.tv_score);
        tvNum = view.findViewById(R.id.tv_num);
        ivCover = view.findViewById(R.id.iv_cover);
        tvCourseName = view.findViewById(R.id.tv_course_name);
        tvExplain = view.findViewById(R.id.tv_explain);
        llTeachers = view.findViewById(R.id.ll_teachers);
        llIntros = view.findViewById(R.id.ll_intros);

    }

    private void initData() {
        llIntros.removeAllViews(); llIntros.removeAllViews();
        JSONObject data=new JSONObject();
        data.put("courseId",this.data.getCourseId());
        Req.setData(data);
        observable= RetrofitManager.builder().getService().courseCover(Req);
        cb=rsp->{
            // The course object sits under the "course" key of the reply's data; when it is
            // missing, nothing is filled in and the layout keeps its defaults.
            OnlineCourseIntro bean=JSONUtils.toObj(rsp.getData(),"course",OnlineCourseIntro.class);
            if(bean==null){
                return;
            }
            tvCourseName.setText(bean.getName());
            ImageUtil.loadImageWithDefaultImg(context,bean.getCourse_cover(),ivCover,false,R.mipmap.img_online_course_default_cover);
            //分数
            tvScore.setText(String.format("%s",bean.getAvgScore()));
            // The count goes into a Chinese "N people rated" label, so 12 appraisals shows as
            // "(12人评价)".
            tvNum.setText(String.format("(%d人评价)",bean.getAppraiseNum()));
            // The stars use the same average that is printed as text, so the two always agree.
            ratingBar.setRating(bean.getAvgScore());
            tvExplain.setText(bean.getRemark());
            //老师
            List<OnlineCourseIntro.TeacherListBean> teachers=bean.getTeacherList();
            if(ValidateUtil.isListValid(teachers)){
                for (OnlineCourseIntro.TeacherListBean teacherBean : teachers) {
                    // Each teacher gets a fresh row view that is appended to llTeachers in list
                    // order.
                    View v=getLayoutInflater().inflate(R.layout.item_online_course_intro_teacher,null,false);
                    TextView tvName=v.findViewById(R.id.tv_name);
                    tvName.setText(teacherBean.getName());
                    TextView tvTitle=v.findViewById(R.id.tv_duty);
                    tvTitle.setText(teacherBean.getTitle());
                    TextView tvDept=v.findViewById(R.id.tv_dept);
                    tvDept.setText(teacherBean.getDepartment());
                    TextView tvDuty=v.findViewById(R.id.tv_dept_duty);
                    tvDuty.setText(teacherBean.getDuty());
                    ImageView ivHeader=v.findViewById(R.id.iv_avatar);
                    ImageUtil.loadImageWithDefaultImg(context,teacherBean.getPicturePath(),ivHeader,true,R.mipmap.ic_avatar_default);
                    TextView tvViewInfo=v.findViewById(R.id.tv_view_intro);
                    // Underlines the "view intro" text so it reads as a link.
                    tvViewInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    // The intro link is hidden when the teacher has no otherInfo text, so it is
                    // never tapped with nothing to show.
                    tvViewInfo.setVisibility(ValidateUtil.isStringValid(teacherBean.getOtherInfo())?View.VISIBLE:View.GONE);
                    // The listener captures this loop's teacherBean, so each row opens its own
                    // teacher's intro, titled with the name plus "的个人介绍".
                    tvViewInfo.setOnClickListener(v1 -> {
                        Intent intent=new Intent(context, RichTextActivity.class);
                        intent.putExtra("title",teacherBean.getName()+"的个人介绍");
                        intent.putExtra("rich_text",teacherBean.getOtherInfo());
                        startActivity(intent);
                    });
                    llTeachers.addView(v);
                }
            }

            //章节介绍
            List<OnlineCourseIntro.IntroListBean> intros=bean.getIntroList();
            if(ValidateUtil.isListValid(intros)){
                for (OnlineCourseIntro.IntroListBean intro : intros) {
                    View v=getLayoutInflater().inflate(R.layout.item_online_course_intro_intro,null,false);
                    TextView tvTitle=v.findViewById(R.id.tv_title);
                    tvTitle.setText(intro.getName());
                    TextView tvContent=v.findViewById(R.id.tv_content);
                    // Chapter content is rendered as rich text rather than set as plain text.
                    RichTextUtil.loadRichTextWithAutoFix(context,intro.getContent(),tvContent);
                    llIntros.addView(v);
                }
            }
        };
        startRequest(false);

    }

}

/*
 * Shows an elective course's details as three swipeable tabs, each a CourseDetailFragment given a
 * type number and a slice of label/value CourseItem rows. The rows come either from an
 * ElectivesClassDetail JSON extra, flattened by generateCourseData, or from a ready parcelable
 * list under "data". For the "optional_course" source the 20 rows are split by fixed index ranges,
 * so the row order in generateCourseData and the ranges in onCreate must change together. When a
 * share URL is passed, a right-side text button shares it as a web page.
 */
package com.zd.www.edu_app.activity._common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.fragment.CourseDetailFragment;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity {


    /**
     * Share link from the "shareUrl" extra; the right-side share text is set only when it is
     * non-empty, and onClick reads it.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_course_detail);
        setTitle("课程详情");

        Intent intent = getIntent();


        String json = intent.getStringExtra("json");
        ArrayList<CourseItem> list;

        // The JSON extra wins over the parcelable list: a non-empty "json" string is parsed and
        // turned into rows, otherwise the caller must supply the rows itself under "data".
        if (ValidateUtil.isStringValid(json)) {
            ElectivesClassDetail classDetail = JSON.parseObject(json, ElectivesClassDetail.class);
            list = generateCourseData(classDetail);
        } else {
            list = intent.getParcelableArrayListExtra("data");
        }
        String from = intent.getStringExtra("from");


        // Every tab uses the same fragment class; the "type" value 1, 2 or 3 is what tells the
        // fragment which tab it is showing.
        Bundle mBundle1 = new Bundle();
        mBundle1.putInt("type", 1);

        Bundle mBundle2 = new Bundle();
        mBundle2.putInt("type", 2);

        Bundle mBundle3 = new Bundle();
        mBundle3.putInt("type", 3);

        switch (from) {
            case "optional_course":
                // Ranges are inclusive and follow generateCourseData: rows 0 to 15 (class name
                // through evaluation method, 16 rows) go to the basic-info tab, 16 to 17
                // (introduction text and its attachments) to the introduction tab, and 18 to 19
                // (chapter text and its attachments) to the catalogue tab.
                mBundle1.putParcelableArrayList("data", getList(list, 0, 15));
                mBundle2.putParcelableArrayList("data", getList(list, 16, 17));
                mBundle3.putParcelableArrayList("data", getList(list, 18, 19));
                break;
        }

        shareUrl = intent.getStringExtra("shareUrl");
        if(ValidateUtil.isStringValid(shareUrl)){
            setRightText("分享");
        }

        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("基本信息", CourseDetailFragment.class, mBundle1)
                .add("课程简介", CourseDetailFragment.class, mBundle2)
                .add("课程目录", CourseDetailFragment.class, mBundle3)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        // With three tabs, an offscreen limit of 2 keeps both other pages alive from whichever tab
        // is shown.
        ViewPager viewPager = findViewById(R.id.viewpager);

        // 缓存3个界面
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }


    /**
     * Copies list[start..end] with both ends included into a new list, so (16, 17) yields two
     * items; the source must hold at least end + 1 items or get throws IndexOutOfBoundsException.
     */
    private ArrayList<CourseItem> getList(ArrayList<CourseItem> list, int start, int end) {
        ArrayList<CourseItem> target = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            target.add(list.get(i));
        }
        return target;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                ShareUtils.shareWeb(context, shareUrl, "选修课-课程详情", null, getIntent().getStringExtra("courseName"));
                break;
        }
    }

    /**
     * Flattens the course detail into 20 rows in a fixed order that onCreate's index ranges depend
     * on. Numbers are turned into text, e.g. period 32 and credit 2 give "32学时2学分". Each of the
     * three attachment lists becomes one row carrying comma-joined names and URLs.
     */
    public static ArrayList<CourseItem> generateCourseData(ElectivesClassDetail data) {
        ArrayList<CourseItem> list = new ArrayList<>();
        list.add(new CourseItem("选修班名称", data.getClass_name()));
        list.add(new CourseItem("课程名称", data.getCourse_name()));
        list.add(new CourseItem("适用年级", data.getGrade_name()));
        list.add(new CourseItem("选修类型", data.getCourse_type_name()));
        list.add(new CourseItem("领域学科", data.getSubject_name()));
        list.add(new CourseItem("学时学分", data.getPeriod() + "学时" + data.getCredit() + "学分"));
        list.add(new CourseItem("开发性质", data.getExploit_type_name()));
        list.add(new CourseItem("校外任教", data.getOut_side_name()));
        list.add(new CourseItem("任课老师", data.getTeacher_name()));
        BaseInfoStruct outline = getAttInfo(data.getOutline_file_list());
        list.add(new CourseItem("课程纲要/教案", outline.getName(), outline.getId()));
        list.add(new CourseItem("教学方式", data.getMethod_name()));
        list.add(new CourseItem("班级计划招收人数", data.getPlan_count() + ""));
        list.add(new CourseItem("班级当前人数", data.getAudited_count() + ""));
        list.add(new CourseItem("上课地点", data.getClassroom_name()));
        list.add(new CourseItem("上课课节", data.getLessons_date()));
        list.add(new CourseItem("评价方式", data.getEvaluate_type_name()));
        list.add(new CourseItem("课程简介", data.getDetail()));
        BaseInfoStruct detail = getAttInfo(data.getDetail_attach_file_list());
        list.add(new CourseItem("课程简介附件", detail.getName(), detail.getId()));
        list.add(new CourseItem("章节目录", data.getChapter()));
        BaseInfoStruct chapter = getAttInfo(data.getChapter_attach_file_list());
        list.add(new CourseItem("章节目录附件", chapter.getName(), chapter.getId()));
        return list;
    }


    /**
     * Collects each attachment's name and URL in the same order, so the i-th name and the i-th URL
     * belong together after joining with ",". For example, two files give names "a.doc,b.pdf" plus
     * their two URLs joined the same way, while a null list leaves both lists empty. The joined
     * URLs are passed as the first constructor argument and the names as the second;
     * generateCourseData reads them back through getId and getName.
     */
    private static BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> list) {
        List<String> names = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        if (list != null) {
            for (ElectivesClassDetail.FileListBean detail2 : list) {
                names.add(detail2.getAttachment_name());
                urls.add(detail2.getAttachment_url());
            }
        }
        return new BaseInfoStruct(CommonUtils.join(",", urls), CommonUtils.join(",", names));
    }
}

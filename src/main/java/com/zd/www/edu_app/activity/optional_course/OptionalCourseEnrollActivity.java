/*
 * Shows one elective publication's class list and lets the student enrol in or withdraw from a
 * class. The publication arrives as JSON in the launching intent; it fills a summary line and a
 * list of classes grouped under group headers. Each button in a class row either opens a
 * course-detail screen after a detail request, shows an enrolment summary, or, after the user
 * confirms, sends an enrol or withdraw request. A successful enrol or withdraw refetches the whole
 * publication by its id and rebuilds the summary and the list.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.adapter.OptionalCourseClassAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.ElectivesClassInfoNew;
import com.zd.www.edu_app.bean.OptionalCourseClass;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionalCourseEnrollActivity extends BaseActivity {

    /**
     * Comes from the launching intent and is the only key refreshList sends to refetch the class
     * list.
     */
    private int publishId;
    /**
     * Parsed publication data that setInfo and setList read; refreshList replaces it after each
     * enrol or withdraw.
     */
    private ElectivesClassInfoNew data;
    /**
     * The same list instance is given to the adapter, so setList clears and refills it in place
     * rather than making a new list.
     */
    private List<OptionalCourseClass> listClass = new ArrayList<>();

    private TextView tvInfo;
    private RecyclerView recyclerView;
    private OptionalCourseClassAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_enroll);
        // initView must run before initData, because setInfo and setList write to tvInfo and the
        // adapter that initView creates.
        initView();
        initData();
    }


    private void initView() {
        tvInfo = findViewById(R.id.tv_info);
        initRecyclerView();
        // recyclerView is assigned inside initRecyclerView, so this call must come after it or it
        // would be passed null.
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OptionalCourseClassAdapter(context, R.layout.item_optional_course_class_body, R.layout.item_optional_course_class_head, listClass);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The position indexes listClass directly, because the adapter holds that same list
            // with headers and class rows mixed together.
            OptionalCourseClass occ = listClass.get(position);
            // Header rows carry no class bean, so clicks on them are ignored.
            if (occ.isHeader) {
                return;
            }
            switch (view.getId()) {
                case R.id.btn_view:
                    viewCourseDetail(occ.t);
                    break;
                case R.id.btn_in:
                    // 受计划人数限制时，给出提示
                    Boolean limitToPlanCount = occ.t.getLimitToPlanCount();
                    // A null flag counts as not limited; when the flag is set, only the popup is
                    // shown and no enrol request is sent.
                    if (limitToPlanCount != null && limitToPlanCount) {
                        UiUtils.showKnowPopup(context, occ.t.getTitle());
                        return;
                    }
                    // Type 0 means enrol and type 1 means withdraw; inOrOut uses this to pick the
                    // service call and the wording of the dialog.
                    inOrOut(0, occ.t.getId());
                    break;
                case R.id.btn_out:
                    inOrOut(1, occ.t.getId());
                    break;
                case R.id.btn_apply_info:
                    viewApplyInfo(occ.t);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title);
        // Falls back to 0 when the extra is missing, and that 0 would then be sent on refresh.
        publishId = intent.getIntExtra("publish_id", 0);

        String json = intent.getStringExtra("json");
        data = JSON.parseObject(json, ElectivesClassInfoNew.class);
        // 填充 选修项目信息
        setInfo();
        // 填充 班列表
        setList();
    }

    private void setList() {
        listClass.clear();
        // The bean list is walked in order, and a header is added whenever the group number
        // differs from the previous class's number.
        List<ElectivesClassInfoNew.ElectivesClassListBean> classList = data.getElectivesClassList();
        if (ValidateUtil.isListValid(classList)) {
            // The first pass goes through the i == 0 branch, so the starting value 0 is never
            // compared with a group number.
            int prev = 0;
            for (int i = 0; i < classList.size(); i++) {
                ElectivesClassInfoNew.ElectivesClassListBean curr = classList.get(i);
                if (i == 0) {
                    listClass.add(new OptionalCourseClass(true, "组" + curr.getGroup_no(), "本组最多能选" + curr.getGroup_max_num() + "班"));
                    listClass.add(new OptionalCourseClass(curr));
                    prev = curr.getGroup_no();
                } else if (prev == curr.getGroup_no()) {
                    listClass.add(new OptionalCourseClass(curr));
                } else {
                    listClass.add(new OptionalCourseClass(true, "组" + curr.getGroup_no(), "本组最多能选" + curr.getGroup_max_num() + "班"));
                    listClass.add(new OptionalCourseClass(curr));
                    prev = curr.getGroup_no();
                }
            }
            // The adapter gets the same listClass instance it was built with, now refilled.
            adapter.setNewData(listClass);
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    private void setInfo() {
        ElectivesClassInfoNew.SelectVoBean selectVo = data.getSelectVo();
        if (selectVo != null) {
            // Builds one summary sentence from three counts: total classes in the publication,
            // classes already chosen, and the most that may be chosen.
            String infoStr = "该发布项共计" + selectVo.getTotalCount() + "门选修课，你已经选择" + selectVo.getHasSelected() + "门，最多可选择" + selectVo.getCanSelect() + "门";
            tvInfo.setText(infoStr);
        } else {
            // With no selection summary, the line is hidden instead of showing empty text.
            tvInfo.setVisibility(View.GONE);
        }
    }

    // 查看 班 报名情况
    private void viewApplyInfo(ElectivesClassInfoNew.ElectivesClassListBean curr) {
        // Builds eleven labelled lines from fields already loaded, so no network request is needed
        // for this view.
        List<String> list = new ArrayList<>();
        list.add("组号：" + curr.getGroup_no());
        list.add("选修班名称：" + curr.getClass_name());
        list.add("该组可选课程数：" + curr.getGroup_max_num());
        list.add("任课教师：" + curr.getTeacher_name_list());
        list.add("报名时间：" + curr.getApply_date());
        list.add("上课地点：" + curr.getClass_room_name());
        list.add("计划人数：" + curr.getPlan_count());
        list.add("最多人数：" + curr.getMax_count());
        list.add("最少人数：" + curr.getMin_count());
        list.add("已报人数：" + curr.getSelected_count());
        list.add("确认人数：" + curr.getAudited_count());
        String[] array = DataHandleUtil.list2StringArray(list);

        // The lines are shown through the single-choice selector, which here acts only as a
        // read-only list under the title.
        SelectorUtil.showSingleSelector(context, "报名情况", array, null, -1, true, null);
    }

    // 查看 班 详情
    private void viewCourseDetail(ElectivesClassInfoNew.ElectivesClassListBean curr) {
        // This local JSONObject hides the data field only inside this method.
        JSONObject data = new JSONObject();
        data.put("id", curr.getId());
        // Req, observable and cb are shared inherited fields, and each request overwrites them
        // before calling startRequest.
        Req.setData(data);
        observable = RetrofitManager.builder().getService().classDetail(Req);
        cb = rsp -> {
            ElectivesClassDetail json = DcJsonHelper.getDataObject(rsp.getData(), ElectivesClassDetail.class);
            // A missing detail object and an invalid item list both end with the same "no course
            // details" message.
            if (json != null) {
                List<CourseItem> list = generateCourseData(json);
                if (ValidateUtil.isListValid(list)) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // The list is built as an ArrayList, so the cast holds at runtime; the share
                    // URL and course name travel as separate extras.
                    intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
                    intent.putExtra("from", "optional_course");
                    intent.putExtra("shareUrl", json.getShareUrl());
                    intent.putExtra("courseName", json.getCourse_name());
                    startActivity(intent);
                } else {
                    UiUtils.showInfo(context, "暂无课程详情");
                }
            } else {
                UiUtils.showInfo(context, "暂无课程详情");
            }
        };
        startRequest(true);
    }

    private List<CourseItem> generateCourseData(ElectivesClassDetail curr) {
        List<CourseItem> list = new ArrayList<>();
        list.add(new CourseItem("选修班名称", curr.getClass_name()));
        list.add(new CourseItem("课程名称", curr.getCourse_name()));
        list.add(new CourseItem("适用年级", curr.getGrade_name()));
        list.add(new CourseItem("选修类型", curr.getCourse_type_name()));
        list.add(new CourseItem("领域学科", curr.getSubject_name()));
        list.add(new CourseItem("学时学分", curr.getPeriod() + "学时" + curr.getCredit() + "学分"));
        list.add(new CourseItem("开发性质", curr.getExploit_type_name()));
        list.add(new CourseItem("校外任教", curr.getOut_side_name()));
        list.add(new CourseItem("任课老师", curr.getTeacher_name()));
        {
            // Each attachment row flattens that attachment list into comma-joined strings; the
            // braces only limit the scope of attInfo so the name can be reused.
            BaseInfoStruct attInfo = getAttInfo(curr.getOutline_file_list());
            list.add(new CourseItem("课程纲要/教案", attInfo.getName(), attInfo.getId()));
        }
        list.add(new CourseItem("教学方式", curr.getMethod_name()));
        // Numeric counts are joined with an empty string to turn them into text.
        list.add(new CourseItem("班级计划招收人数", curr.getPlan_count() + ""));
        list.add(new CourseItem("班级当前人数", curr.getAudited_count() + ""));
        list.add(new CourseItem("上课地点", curr.getClassroom_name()));
        list.add(new CourseItem("上课课节", curr.getLessons_date()));
        list.add(new CourseItem("评价方式", curr.getEvaluate_type_name()));
        list.add(new CourseItem("课程简介", curr.getDetail()));
        {
            BaseInfoStruct attInfo = getAttInfo(curr.getDetail_attach_file_list());
            list.add(new CourseItem("课程简介附件", attInfo.getName(), attInfo.getId()));
        }
        list.add(new CourseItem("章节目录", curr.getChapter()));
        {
            BaseInfoStruct attInfo = getAttInfo(curr.getChapter_attach_file_list());
            list.add(new CourseItem("章节目录附件", attInfo.getName(), attInfo.getId()));
        }
        return list;
    }

    private void inOrOut(int type, int classId) {
        // Assumes context is this FragmentActivity so the confirm dialog can use its fragment
        // manager; nothing is sent unless the user confirms.
        UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定" + (type == 0 ? "报名" : "退选") + "该选修班？", "确定", view -> {
            JSONObject data = new JSONObject();
            data.put("classId", classId);
            Req.setData(data);
            if (type == 0) {
                // Both calls send only the class id; type alone decides between the enrol endpoint
                // and the withdraw endpoint.
                observable = RetrofitManager.builder().getService().selectElectivesClass(Req);
            } else {
                observable = RetrofitManager.builder().getService().exitElectivesClass(Req);
            }
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                // After success, the screen is not patched locally; the whole publication is
                // fetched again so the counts and button states come from the server.
                refreshList();
            };
            startRequest(true);
        });
    }

    private List<TitleContentBean> generateApplyInfo(ElectivesClassInfoNew.ElectivesClassListBean curr) {
        List<TitleContentBean> list = new ArrayList<>();
        list.add(new TitleContentBean("选修班名称", curr.getClass_name()));
        list.add(new TitleContentBean("组号", curr.getGroup_no() + ""));
        list.add(new TitleContentBean("该组可选课程数", curr.getGroup_max_num() + ""));
        list.add(new TitleContentBean("任课教师", curr.getTeacher_name_list()));
        list.add(new TitleContentBean("报名时间", curr.getApply_date()));
        list.add(new TitleContentBean("上课地点", curr.getClass_room_name()));
        list.add(new TitleContentBean("计划人数", curr.getPlan_count() + ""));
        list.add(new TitleContentBean("最多人数", curr.getMax_count() + ""));
        list.add(new TitleContentBean("最少人数", curr.getMin_count() + ""));
        list.add(new TitleContentBean("已报人数", curr.getSelected_count() + ""));
        list.add(new TitleContentBean("确认人数", curr.getAudited_count() + ""));
        return list;
    }

    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> list) {
        // Names and URLs are collected in the same order, so the nth name matches the nth URL in
        // the joined strings. For example, files a.pdf and b.doc give the names "a.pdf,b.doc". A
        // null list is treated as empty.
        List<String> att_names = new ArrayList<>();
        List<String> att_urls = new ArrayList<>();
        if (list != null) {
            for (ElectivesClassDetail.FileListBean bean : list) {
                att_names.add(bean.getAttachment_name());
                att_urls.add(bean.getAttachment_url());
            }
        }
        // The joined URL string is passed as the first constructor argument and the joined names
        // as the second; callers read them back through getName and getId.
        return new BaseInfoStruct(CommonUtils.join(",", att_urls), CommonUtils.join(",", att_names));
    }

    /**
     * 点击 报名/退选 后刷新
     */
    private void refreshList() {
        // Builds a fresh request with only publishId, overwriting the class id that the enrol or
        // withdraw request had just put into the shared Req.
        JSONObject data = new JSONObject();
        data.put("publishId", publishId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findElectivesClass(Req);
        cb = rsp -> {
            // The response data is written out to a JSON string and parsed again to turn it into
            // the typed bean, then it replaces the field before both views are rebuilt.
            this.data = JSON.parseObject(JSON.toJSONString(rsp.getData()), ElectivesClassInfoNew.class);
            setInfo();
            setList();
        };
        // Unlike the other requests, this one starts with false, since it runs right after a
        // request that was started with true.
        startRequest(false);
    }

}

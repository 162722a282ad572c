/*
 * Lists the teacher's elective classes and lets the user discuss, manage, change the status of,
 * take attendance for, or view details of each one, optionally filtered by school year and term.
 * Every server call follows the same order: put the payload into the shared Req, assign observable
 * and the callback cb, then call startRequest. The status-change callbacks start further requests
 * the same way, so each step replaces the previous observable and callback. The year-term list is
 * fetched on the first tap of the right icon and cached, with an added "全部" entry that clears the
 * filter.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.activity.discuss.DiscussListActivity;
import com.zd.www.edu_app.adapter.OptionalCourseListAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.ElectivesInfo;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

// 我的选修课
public class MyOptionalCourseListActivity extends BaseActivity {

    /**
     * True until the first onPause. onCreate already loads the list, so onResume skips the reload
     * on first entry and refreshes only when returning from another screen, such as the manage or
     * attendance pages opened from this list.
     */
    boolean isFirstTimeEnter = true;

    private RecyclerView mRecyclerView;
    /**
     * Replaced by each load in getData. The item click handler reads positions from this field,
     * which is the same list handed to the adapter with setNewData.
     */
    private List<ElectivesInfo> listOptionalCourse;
    private OptionalCourseListAdapter adapter;

    private List<CurrentYearTerm> listYearTerm;
    /**
     * The selected year-term filter. It is null before any term list is loaded, then becomes the
     * "全部" entry or an entry picked from listYearTerm.
     */
    private CurrentYearTerm yearTermBean;

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirstTimeEnter) {
            // 刷新数据
            getData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTimeEnter = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_optional_course_list);
        setTitle("我的选修教学班");
        setRightIcon(R.mipmap.ic_term);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_go_audit).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getData();
    }

    private void getData() {
        // With no selection, or with the "全部" entry, a null payload is sent instead of a school
        // year and term. That entry is recognized by its toString text, not by identity.
        if(yearTermBean != null) {
            if(!yearTermBean.toString().equals("全部")) {
                JSONObject data = new JSONObject();
                data.put("schoolYear", yearTermBean.getSchoolYear());
                data.put("schoolTerm", yearTermBean.getSchoolTerm());
                Req.setData(data);
            } else {
                Req.setData(null);
            }
        } else {
            Req.setData(null);
        }

        observable = RetrofitManager.builder().getService().findElectivesForTeacher(Req);
        cb = rsp -> {
            listOptionalCourse = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ElectivesInfo.class);
            if (ValidateUtil.isListValid(listOptionalCourse)) {
                adapter.setNewData(listOptionalCourse);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listOptionalCourse is still null here; rows arrive later through setNewData in getData.
        adapter = new OptionalCourseListAdapter(this, R.layout.item_optional_course_list, listOptionalCourse);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes listOptionalCourse, which matches the adapter's data because
            // both come from the same getData result.
            ElectivesInfo entity = listOptionalCourse.get(position);
            switch (view.getId()) {
                case R.id.btn_discuss: // 班级讨论区
                    go2Discuss(entity);
                    break;
                case R.id.btn_manage_class: // 管理选修班
                    goManage(entity);
                    break;
                case R.id.btn_edit_status: // 修改班级状态
                    editClassStatus(entity);
                    break;
                case R.id.btn_attendance: // 考勤管理
                    go2Attendance(entity);
                    break;
                case R.id.btn_detail: // 课程详情
                    viewDetail(entity.getId());
                    break;
                default:
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void goManage(ElectivesInfo entity) {
        Intent intent = new Intent(context, ManageOptionalClassActivity.class);
        intent.putExtra("classId", entity.getId());
        intent.putExtra("className", entity.getClass_name());
        startActivity(intent);
    }

    // 修改班级状态
    private void editClassStatus(ElectivesInfo entity) {
        // Three chained requests: fetch the allowed statuses, let the user pick one with the
        // class's current status preselected, then validate the choice before updating.
        observable = RetrofitManager.builder().getService().editClassStatus(Req);
        cb = rsp -> {
            List<TextValue1> classStatusList = JSONUtils.getList(rsp.getData(), "classStatusList", TextValue1.class);
            if(ValidateUtil.isListValid(classStatusList)) {
                String[] dataArr = DataHandleUtil.list2StringArray(classStatusList);
                // The current status text is matched against the option labels to find which
                // option to preselect.
                int checkedPosition = SelectorUtil.getCheckedPosition(entity.getClass_status_str(), dataArr);
                SelectorUtil.showSingleSelector(context, "请选择", dataArr, null, checkedPosition, true, (position, item) -> {
                    TextValue1 selectedStatusItem = classStatusList.get(position);
                    // 判断当前选择的状态选修班是否允许操作
                    JSONObject data = new JSONObject();
                    data.put("id", entity.getId());
                    data.put("classStatus", selectedStatusItem.getValue());
                    Req.setData(data);
                    observable = RetrofitManager.builder().getService().validateClassStatus(Req);
                    // A non-empty msg from validation is shown in a confirmation popup, and the
                    // update runs only after the user confirms. An empty or missing msg updates at
                    // once.
                    cb = rsp2 -> {
                        String msg = (String) JSONUtils.getValue(rsp2.getData(), "msg");
                        if(ValidateUtil.isStringValid(msg)) {
                            UiUtils.showConfirmPopup(context, "确定修改状态?", msg, () -> updateClassStatus(entity.getId(), selectedStatusItem.getValue()));
                        } else {
                            updateClassStatus(entity.getId(), selectedStatusItem.getValue());
                        }
                    };
                    startRequest(true);
                });
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        };
        startRequest(true);
    }

    /**
     * Sends the chosen status for the class. On success it shows a success notice and reloads the
     * list so the new status appears.
     */
    private void updateClassStatus(int id, Integer classStatus) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("classStatus", classStatus);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().updateClassStatus(Req);
        cb = rsp2 -> {
            UiUtils.showSuccess(context, "操作成功");
            // 刷新数据
            getData();
        };
        startRequest(true);
    }

    // 班级讨论区
    private void go2Discuss(ElectivesInfo entity) {
        Intent intent = new Intent(context, DiscussListActivity.class);
        intent.putExtra("from", "optional_course_discuss");
        intent.putExtra("electivesClassId", entity.getId());
        startActivity(intent);
    }

    private void go2Attendance(ElectivesInfo entity) {
        Intent intent = new Intent(context, MyOptionalCourseAttendanceActivity.class);
        // The whole ElectivesInfo is passed as the "data" extra, so the attendance screen receives
        // the entity itself rather than just its id.
        intent.putExtra("data", entity);
        startActivity(intent);
    }

    /**
     * 查看选修班详情
     *
     * @param id 选修班id
     */
    private void viewDetail(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().classDetail(Req);
        cb = rsp -> {
            // A null bean or an empty generated list shows the same "no details" notice instead of
            // opening the detail page.
            ElectivesClassDetail bean = DcJsonHelper.getDataObject(rsp.getData(), ElectivesClassDetail.class);
            if (bean != null) {
                List<CourseItem> list = generateCourseData(bean);
                if (ValidateUtil.isListValid(list)) {
                    // 进入课程详情页
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // generateCourseData builds an ArrayList, so this cast holds. The detail page
                    // receives the rows plus the share URL and course name as separate extras.
                    intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
                    intent.putExtra("from", "optional_course");
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("courseName", bean.getCourse_name());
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

    /**
     * 生成课程详情数据
     */
    public static List<CourseItem> generateCourseData(ElectivesClassDetail bean) {
        // Builds twenty label-value rows in a fixed display order, and the attachment rows also
        // carry the joined attachment URLs. For a period of 36 and a credit of 2, the hours row
        // reads "36学时2学分".
        List<CourseItem> list = new ArrayList<>();
        list.add(new CourseItem("选修班名称", bean.getClass_name()));
        list.add(new CourseItem("课程名称", bean.getCourse_name()));
        list.add(new CourseItem("适用年级", bean.getGrade_name()));
        list.add(new CourseItem("选修类型", bean.getCourse_type_name()));
        list.add(new CourseItem("领域学科", bean.getSubject_name()));
        list.add(new CourseItem("学时学分", bean.getPeriod() + "学时" + bean.getCredit() + "学分"));
        list.add(new CourseItem("开发性质", bean.getExploit_type_name()));
        list.add(new CourseItem("校外任教", bean.getOut_side_name()));
        list.add(new CourseItem("任课老师", bean.getTeacher_name()));

        // Each attachment row takes its text from the joined names and its link data from the
        // joined URLs returned by getAttInfo.
        BaseInfoStruct outlineAttInfo = getAttInfo(bean.getOutline_file_list());
        list.add(new CourseItem("课程纲要/教案", outlineAttInfo.getName(), outlineAttInfo.getId()));

        list.add(new CourseItem("教学方式", bean.getMethod_name()));
        list.add(new CourseItem("班级计划招收人数", bean.getPlan_count()+""));
        list.add(new CourseItem("班级当前人数", bean.getAudited_count()+""));
        list.add(new CourseItem("上课地点", bean.getClassroom_name()));
        list.add(new CourseItem("上课课节", bean.getLessons_date()));
        list.add(new CourseItem("评价方式", bean.getEvaluate_type_name()));
        list.add(new CourseItem("课程简介", bean.getDetail()));
        BaseInfoStruct detailAttInfo = getAttInfo(bean.getDetail_attach_file_list());
        list.add(new CourseItem("课程简介附件", detailAttInfo.getName(), detailAttInfo.getId()));

        list.add(new CourseItem("章节目录", bean.getChapter()));
        BaseInfoStruct chapterAttInfo = getAttInfo(bean.getChapter_attach_file_list());
        list.add(new CourseItem("章节目录附件", chapterAttInfo.getName(), chapterAttInfo.getId()));
        return list;
    }

    /**
     * A null fileList is treated as empty. Names and URLs are joined
     * in the same order, so the nth name matches the nth URL. For two files the result is
     * "a.pdf,b.doc" for names and "u1,u2" for ids.
     */
    private static BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> fileList) {
        List<String> nameList = new ArrayList<>();
        List<String> idList = new ArrayList<>();

        if (fileList != null) {
            for (ElectivesClassDetail.FileListBean bean : fileList) {
                nameList.add(bean.getAttachment_name());
                idList.add(bean.getAttachment_url());
            }
        }

        // The URL string is the first constructor argument and the name string the second,
        // matching the getId and getName reads in generateCourseData.
        return new BaseInfoStruct(CommonUtils.join(",", idList), CommonUtils.join(",", nameList));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_go_audit) {
            startActivity(new Intent(context, MyOptionalCourseStuEnrollAuditActivity.class));
        } else if (id == R.id.iv_right) {
            if(ValidateUtil.isListValid(listYearTerm)) {
                selectYearTerm();
            } else {
                getYearTerm();
            }
        }
    }

    /**
     * 获取学年学期列表
     */
    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().getYearTerm4Electives(Req);
        cb = rsp -> {
            // On success the "全部" entry is inserted at index 0 and made the current selection, so
            // the first selector opens with it checked. An empty term list fails the check in
            // onClick, so the next tap fetches again.
            listYearTerm = DcJsonHelper.getDataArray(JSON.toJSONString(rsp.getData()), CurrentYearTerm.class);
            if(ValidateUtil.isListValid(listYearTerm)) {
                yearTermBean = new CurrentYearTerm("全部");
                listYearTerm.add(0, yearTermBean);
                selectYearTerm();
            } else {
                UiUtils.showInfo(context, "查无相关学年学期");
            }
        };
        startRequest(true);
    }

    private void selectYearTerm() {
        String[] dataArr = DataHandleUtil.list2StringArray(listYearTerm);
        // The selection is located by its display text. With no selection yet, an empty string is
        // matched instead.
        int checkedPosition = SelectorUtil.getCheckedPosition(yearTermBean == null ? "" : yearTermBean.toString(), dataArr);
        SelectorUtil.showSingleSelector(context, "请选择学年学期", dataArr, null, checkedPosition, false, (position, item) -> {
            // Choosing any entry, including "全部", stores it and reloads the list with the new
            // filter.
            yearTermBean = listYearTerm.get(position);
            getData();
        });
    }
}

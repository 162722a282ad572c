/*
 * Runs the screen where a teacher reviews student enrolments in their elective classes: it loads
 * classes for a chosen school year and term, opens a class's course details, and manages that
 * class's students in a bottom popup. Each request method fills a JSONObject, stores it with
 * Req.setData, and sets the inherited observable and cb fields before calling startRequest, so the
 * lambda in cb handles that call's response. The class list comes from getList, which runs on
 * startup and again after each term choice and each delete or audit. The popup is an inner class
 * and calls the outer deleteStudent and batchAuditStu directly.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.adapter.OptionalCourseStuEnrollAuditAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.ElectivesStudentInfo;
import com.zd.www.edu_app.bean.OptionalCourseStuEnrollAudit;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the loaded classes, the cached term list and the selected term as fields, so the picker
 * and the list reload share the same state.
 */
public class MyOptionalCourseStuEnrollAuditActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Starts as null when the adapter is built and is replaced by each getList response; item
     * clicks read the class id from it by position.
     */
    private List<OptionalCourseStuEnrollAudit> list;
    private OptionalCourseStuEnrollAuditAdapter adapter;
    /**
     * Filled on the first tap of the term icon and reused on later taps, with the "全部" entry at
     * index 0.
     */
    private List<CurrentYearTerm> listYearTerm;
    /**
     * Stays null until the term list loads, so the first getList sends null for both schoolYear
     * and schoolTerm.
     */
    private CurrentYearTerm yearTermBean;
    private List<ElectivesStudentInfo> listStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_stu_enroll_audit);
        setTitle("我的选修班学生报名审核");
        setRightIcon(R.mipmap.ic_term);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list field while it is still null; rows appear once getList passes
        // parsed data to setNewData.
        adapter = new OptionalCourseStuEnrollAuditAdapter(this, R.layout.item_optional_course_stu_enroll_audit, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);// 一次性加载动画
        adapter.isFirstOnly(true);
        // The detail button opens the course detail; the three manage buttons pass the enrolment
        // status to query: 0 selected, 1 pending review, 2 reviewed.
        adapter.setOnItemChildClickListener((ba, view, position) -> {
            OptionalCourseStuEnrollAudit bean = list.get(position);
            switch (view.getId()) {
                case R.id.btn_detail:
                    getCourseDetail(bean.getId());
                    break;
                case R.id.btn_manage_selected:
                    getStu(0, bean.getId());
                    break;
                case R.id.btn_manage_not_confirmed:
                    getStu(1, bean.getId());
                    break;
                case R.id.btn_manage_confirmed:
                    getStu(2, bean.getId());
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject data = new JSONObject();
        data.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        data.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        Req.setData(data);

        observable = RetrofitManager.builder().getService().stuRegistAudit(Req);
        cb = rsp -> {
            // The response data is serialised back to a JSON string and parsed as a typed array of
            // classes.
            list = JSON.parseArray(JSON.toJSONString(rsp.getData()), OptionalCourseStuEnrollAudit.class);
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * Here type is the enrolment status to filter by, not an operation code; it also decides which
     * audit action the popup offers.
     */
    private void getStu(int type, int classId) {
        JSONObject data = new JSONObject();
        Req.setData(data);
        data.put("id", classId);//班级id
        data.put("status", type);//报名状态【0:已选择，1：待审核，2：已审核】

        observable = RetrofitManager.builder().getService().findByAuditStatus(Req);
        cb = rsp -> {
            // The popup opens only when at least one student matches; otherwise a notice is shown
            // and nothing else happens.
            listStudent = DcJsonHelper.getDataArray(rsp.getData(), ElectivesStudentInfo.class);
            if (!ValidateUtil.isListValid(listStudent)) {
                UiUtils.showInfo(context, "查无学生");
                return;
            }
            // The fetched list, class id and status go into the popup, so its actions work on the
            // same class and status that were queried.
            new XPopup.Builder(context)
                    .asCustom(new OptionalCourseStuEnrollAuditPopup(context, classId, type, listStudent))
                    .show();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // The first tap fetches the terms, and getYearTerm opens the picker itself; later
                // taps open the picker straight from the cached list.
                if (ValidateUtil.isListValid(listYearTerm)) {
                    selectYearTerm();
                } else {
                    getYearTerm();
                }
                break;
        }
    }

    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().getYearTerm4Electives(Req);
        cb = rsp -> {
            listYearTerm = DcJsonHelper.getDataArray(JSON.toJSONString(rsp.getData()), CurrentYearTerm.class);
            if (ValidateUtil.isListValid(listYearTerm)) {
                // An extra "全部" entry is put first and made the current choice, so the picker
                // opens with it checked.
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
        String[] arr = DataHandleUtil.list2StringArray(listYearTerm);
        // The current term's toString is matched against the picker labels to find the preselected
        // row; an empty string is passed while no term is chosen.
        int checkedPosition = SelectorUtil.getCheckedPosition(yearTermBean == null ? "" : yearTermBean.toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择学年学期", arr, null, checkedPosition, false, (position, tv) -> {
            // The position maps straight into listYearTerm because the labels come from that same
            // list in the same order.
            yearTermBean = listYearTerm.get(position);
            getList();
        });
    }

    /**
     * Fetches one class's details, turns them into label/value rows and opens CourseDetailActivity
     * with them; if no detail object comes back, a notice is shown instead.
     */
    private void getCourseDetail(int classId) {
        JSONObject data = new JSONObject();
        data.put("id", classId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().classDetail(Req);
        cb = rsp -> {
            ElectivesClassDetail bean = DcJsonHelper.getDataObject(rsp.getData(), ElectivesClassDetail.class);
            if (bean != null) {
                List<CourseItem> list4CourseDetail = generateCourseData(bean);
                if (ValidateUtil.isListValid(list4CourseDetail)) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // The cast works because generateCourseData builds an ArrayList; CourseItem
                    // has to be Parcelable to travel in the Intent.
                    intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list4CourseDetail);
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
     * Builds the detail rows in a fixed display order, one label and value per row. The three
     * attachment rows also carry the joined attachment URLs as a third argument.
     */
    private List<CourseItem> generateCourseData(ElectivesClassDetail bean) {
        List<CourseItem> list = new ArrayList<>();
        list.add(new CourseItem("选修班名称", bean.getClass_name()));
        list.add(new CourseItem("课程名称", bean.getCourse_name()));
        list.add(new CourseItem("适用年级", bean.getGrade_name()));
        list.add(new CourseItem("选修类型", bean.getCourse_type_name()));
        list.add(new CourseItem("领域学科", bean.getSubject_name()));
        // Hours and credits are merged into one value, e.g. period 32 and credit 2 give "32学时2学分".
        list.add(new CourseItem("学时学分", bean.getPeriod() + "学时" + bean.getCredit() + "学分"));
        list.add(new CourseItem("开发性质", bean.getExploit_type_name()));
        list.add(new CourseItem("校外任教", bean.getOut_side_name()));
        list.add(new CourseItem("任课老师", bean.getTeacher_name()));
        BaseInfoStruct outline_file_struct = getAttInfo(bean.getOutline_file_list());
        list.add(new CourseItem("课程纲要/教案", outline_file_struct.getName(), outline_file_struct.getId()));
        list.add(new CourseItem("教学方式", bean.getMethod_name()));
        // Prepending an empty string turns the numeric count into the text value the row needs.
        list.add(new CourseItem("班级计划招收人数", "" + bean.getPlan_count()));
        list.add(new CourseItem("班级当前人数", "" + bean.getAudited_count()));
        list.add(new CourseItem("上课地点", bean.getClassroom_name()));
        list.add(new CourseItem("上课课节", bean.getLessons_date()));
        list.add(new CourseItem("评价方式", bean.getEvaluate_type_name()));
        list.add(new CourseItem("课程简介", bean.getDetail()));
        BaseInfoStruct detail_file_struct = getAttInfo(bean.getDetail_attach_file_list());
        list.add(new CourseItem("课程简介附件", detail_file_struct.getName(), detail_file_struct.getId()));
        list.add(new CourseItem("章节目录", bean.getChapter()));
        BaseInfoStruct chapter_file_struct = getAttInfo(bean.getChapter_attach_file_list());
        list.add(new CourseItem("章节目录附件", chapter_file_struct.getName(), chapter_file_struct.getId()));
        return list;
    }

    /**
     * Joins attachment URLs and names with commas, keeping them in the same order. For example,
     * files a.pdf and b.doc give "urlA,urlB" and "a.pdf,b.doc". A null file list adds nothing to
     * either list.
     */
    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> file_list) {
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (file_list != null) {
            for (ElectivesClassDetail.FileListBean bean : file_list) {
                names.add(bean.getAttachment_name());
                ids.add(bean.getAttachment_url());
            }
        }
        return new BaseInfoStruct(CommonUtils.join(",", ids), CommonUtils.join(",", names));
    }

    /**
     * Sends the comma-separated student ids and the class id to the batch delete service, then
     * reloads the class list so its counts update.
     */
    private void deleteStudent(String ids, int id) {
        JSONObject data = new JSONObject();
        data.put("ids", ids);
        data.put("classId", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().batchDeleteStu(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            getList();
        };
        startRequest(true);
    }

    /**
     * Sets the given enrolment status on every listed student in the class, then reloads the class
     * list.
     */
    private void batchAuditStu(int type, String ids, int id) {
        JSONObject data = new JSONObject();
        data.put("ids", ids);
        data.put("classId", id);
        data.put("status", type);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().batchAuditStu(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            getList();
        };
        startRequest(true);
    }

    /**
     * The popup is inner, not static, so its buttons can call the activity's request methods. It
     * lists the fetched students as checkboxes, one per student.
     */
    public class OptionalCourseStuEnrollAuditPopup extends BottomPopupView {
        private Context context;
        List<ElectivesStudentInfo> listStu;
        int status;
        private LinearLayout llContent;
        int classId;

        public OptionalCourseStuEnrollAuditPopup(Context context, int id, int status, List<ElectivesStudentInfo> listStu) {
            super(context);
            this.context = context;
            this.listStu = listStu;
            this.status = status;
            this.classId=id;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            final CheckBox cb_all = findViewById(R.id.cb_all);
            // Clicking the select-all box copies its state to every student checkbox. llContent is
            // read at click time, after it has been assigned below.
            cb_all.setOnClickListener(v -> {
                boolean checked = cb_all.isChecked();
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    CheckBox check = (CheckBox) llContent.getChildAt(i);
                    check.setChecked(checked);
                }
            });
            llContent = findViewById(R.id.ll_content);
            for (int i = 0; i < listStu.size(); i++) {
                ElectivesStudentInfo bean = listStu.get(i);
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(bean.getStu_name() + "(" + bean.getStu_grade_name() + bean.getStu_class_name() + ")");
                // The tag holds the student id as text, so getSelectedStuIds can read ids without
                // going back to listStu.
                checkBox.setTag(bean.getId() + "");
                // Each change checks all boxes again and updates the select-all box. Calling
                // setChecked from code does not fire its click listener, so this cannot loop.
                checkBox.setOnCheckedChangeListener((v, ischecked) -> {
                    boolean allChecked = isAllChecked();
                    cb_all.setChecked(allChecked);
                });
                UiUtils.setWidthAndHeight(checkBox, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                llContent.addView(checkBox);
            }
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
            // The popup closes right after the request starts; the refreshed class list arrives
            // through the delete callback.
            findViewById(R.id.btn_delete).setOnClickListener(v -> {
                String ids = getSelectedStuIds();
                if (ValidateUtil.isStringValid(ids)) {
                    deleteStudent(ids,classId);
                    dismiss();
                } else {
                    UiUtils.showInfo(context, "你还未选择学生");
                }
            });
            // The extra action depends on the queried status: hidden for selected students,
            // "confirm" for pending ones, and "back to pending" for reviewed ones.
            Button btn_operation = findViewById(R.id.btn_operation);
            switch (status) {
                case 0:
                    btn_operation.setVisibility(GONE);
                    break;
                case 1:
                    btn_operation.setText("确认加入到本选修班");
                    break;
                case 2:
                    btn_operation.setText("取消确认,回到待审核");
                    break;
            }
            btn_operation.setOnClickListener(v -> {
                String ids = getSelectedStuIds();
                if (ValidateUtil.isStringValid(ids)) {
                    // Pending students (1) move to reviewed (2); any other status here, which in
                    // practice is reviewed (2), moves back to pending (1).
                    int type = this.status == 1 ? 2 : 1;
                    batchAuditStu(type, ids,classId);
                    dismiss();
                } else {
                    UiUtils.showInfo(context, "你还未选择学生");
                }
            });
        }

        /**
         * Collects the tags of the checked boxes in display order, e.g. checked ids 12 and 15
         * build "12,15," and the trailing comma is cut to give "12,15".
         */
        public String getSelectedStuIds() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llContent.getChildCount(); i++) {
                CheckBox check = (CheckBox) llContent.getChildAt(i);
                if (check.isChecked()) {
                    sb.append(check.getTag().toString()).append(",");
                }
            }
            String ids = sb.toString();
            // When nothing is checked the builder is empty, so nothing is trimmed and the button
            // handlers show "你还未选择学生".
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            return ids;
        }

        /**
         * Returns true only when no student checkbox is unchecked; with no children the loop never
         * runs and it returns true.
         */
        private boolean isAllChecked() {
            for (int i = 0; i < llContent.getChildCount(); i++) {
                CheckBox check = (CheckBox) llContent.getChildAt(i);
                if (!check.isChecked()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_optional_course_stu_enroll_audit;
        }
    }
}

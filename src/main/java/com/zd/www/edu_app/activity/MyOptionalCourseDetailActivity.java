/*
 * Shows one elective teaching class as a list of label/value rows, and lets the teacher view,
 * remove, confirm or un-confirm its students, or open the course's full detail screen. onCreate
 * runs initData, which reads the class from the intent, builds the rows with handleData and works
 * out whether the current time is inside the class's date window, and then initView, which
 * inflates the rows and wires buttons on the three count rows. A button calls getStudent, whose
 * response opens showStudentSelector; a selection then calls deleteStudent or review, and their
 * success handlers call regetData to reload the class and redraw. Every request works the same
 * way: it fills the shared Req, assigns observable and cb, and then calls startRequest.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.ElectivesInfo;
import com.zd.www.edu_app.bean.ElectivesStudentInfo;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.SimpleBean1;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Select_Multi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Function: 我的选修课详情-教学班详情
 */

public class MyOptionalCourseDetailActivity extends BaseActivity {
    /**
     * The class passed in through the "data" extra; regetData replaces it with the matching server
     * entry after each delete or review, so the counts stay current.
     */
    private ElectivesInfo data;
    /**
     * Rows drawn by initView; handleData clears the list before refilling it, so a refresh does
     * not duplicate rows.
     */
    private ArrayList<SimpleBean1> list = new ArrayList<>();
    private LinearLayout layoutContainer;
    private Intent intent;
    /**
     * Students from the latest findByAuditStatus response; getStudentList reads this list, so it
     * has to be filled before any selector dialog is built.
     */
    private List<ElectivesStudentInfo> listStudent;
    /**
     * True only when now lies between begin_date and end_date, both ends inclusive; it blocks
     * delete, confirm and cancel-confirm but not viewing.
     */
    private boolean isInTime;// 当前数据有效时间(已报、已确认、待确认人数弹框)


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_detail);
        setTitle("教学班详情");
        setRightText("课程详情");
        // initData must run first because it fills the list that initView renders.
        initData();
        initView();
    }

    private void initData() {
        intent = getIntent();
        data = intent.getParcelableExtra("data");
        setTitle(data.getPublish_name());
        handleData();
        // Both dates must match "yyyy-MM-dd HH:mm:ss"; on a ParseException only the message is
        // printed and isInTime keeps its prior value, which is false on first load, so changes are
        // then refused.
        String begin_date = data.getBegin_date();
        String end_date = data.getEnd_date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date beginDate = sdf.parse(begin_date);
            Date endDate = sdf.parse(end_date);
            Date now = new Date();
            if (now.getTime() >= beginDate.getTime() && now.getTime() <= endDate.getTime()) {
                isInTime = true;
            } else {
                isInTime = false;
            }
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

    }

    private void initView() {
        layoutContainer = findViewById(R.id.layout_container);
        // Clearing the old rows first lets regetData call initView again without stacking a second
        // copy of the rows.
        layoutContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout itemView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_optional_course_detail, null, false);
            final TextView tvTitle = itemView.findViewById(R.id.tv_title);
            final TextView tvValue = itemView.findViewById(R.id.tv_value);
            final Button btnStudent = itemView.findViewById(R.id.btn_student);
            final Button btnDelete = itemView.findViewById(R.id.btn_delete);
            final Button btnOperation = itemView.findViewById(R.id.btn_operation);

            final SimpleBean1 bean = list.get(i);
            tvTitle.setText(bean.getName());
            tvValue.setText(bean.getValue());

            // 对可显示按钮的进行设置
            if (bean.isShowButton()) {
                switch (bean.getName()) {
                    case "已报人数：":
                        btnStudent.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.VISIBLE);
                        break;
                    case "确认人数：":
                        btnStudent.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.VISIBLE);
                        btnOperation.setVisibility(View.VISIBLE);
                        btnDelete.setText("从名单中删除");
                        btnOperation.setText("取消确认");
                        btnOperation.setBackgroundResource(R.drawable.shape_button_yellow_small_round);
                        break;
                    case "待确认人数：":
                        btnStudent.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.VISIBLE);
                        btnOperation.setVisibility(View.VISIBLE);
                        btnDelete.setText("从名单中删除");
                        btnOperation.setText("审核通过");
                        break;
                }

                btnStudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The value is the string count set in handleData, so "0" stops the action
                        // here before any request is sent.
                        if (bean.getValue().equals("0")) {
                            UiUtils.showInfo(context, "暂无学生，无法操作");
                        } else {
                            // Status codes sent when listing students are 0 for signed up, 2 for
                            // confirmed and 1 for pending; the delete and operation listeners
                            // repeat this mapping.
                            switch (bean.getName()) {
                                case "已报人数：":
                                    getStudent(0, "detail");
                                    break;
                                case "确认人数：":
                                    getStudent(2, "detail");
                                    break;
                                case "待确认人数：":
                                    getStudent(1, "detail");
                                    break;
                            }
                        }
                    }
                });

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getValue().equals("0")) {
                            UiUtils.showInfo(context, "暂无学生，无法操作");
                        } else {
                            switch (bean.getName()) {
                                case "已报人数：":
                                    getStudent(0, "delete");
                                    break;
                                case "确认人数：":
                                    getStudent(2, "delete");
                                    break;
                                case "待确认人数：":
                                    getStudent(1, "delete");
                                    break;
                            }
                        }
                    }
                });

                btnOperation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getValue().equals("0")) {
                            UiUtils.showInfo(context, "暂无学生，无法操作");
                        } else {
                            // Only these two rows show the operation button: confirmed students
                            // can be un-confirmed and pending students can be approved.
                            switch (bean.getName()) {
                                case "确认人数：":
                                    getStudent(2, "cancelConfirm");
                                    break;
                                case "待确认人数：":
                                    getStudent(1, "confirm");
                                    break;
                            }
                        }
                    }
                });
            }

            layoutContainer.addView(itemView);
        }
    }

    /**
     * The order of the adds sets the display order on screen; the three counts are turned into
     * strings with + "" so the button listeners can compare them with "0".
     */
    private void handleData() {
        list.clear();
        list.add(new SimpleBean1("学期：", data.getSchool_year_term(), false));
        list.add(new SimpleBean1("选修课项：", data.getPublish_name()));
        list.add(new SimpleBean1("班级名称：", data.getClass_name(), false));
        list.add(new SimpleBean1("任课老师：", data.getTeacher_name_list(), false));
        list.add(new SimpleBean1("上课时间：", data.getSchool_year_term(), false));
        list.add(new SimpleBean1("上课地点：", data.getClass_room_name(), false));
        list.add(new SimpleBean1("报名时间：", data.getApply_date(), false));
        list.add(new SimpleBean1("计划人数：", data.getPlan_count() + "", false));
        list.add(new SimpleBean1("最少人数：", data.getMin_count() + "", false));
        list.add(new SimpleBean1("最多人数：", data.getMax_count() + "", false));
        list.add(new SimpleBean1("已报人数：", data.getSelected_count() + "", true));
        list.add(new SimpleBean1("确认人数：", data.getAudited_count() + "", true));
        list.add(new SimpleBean1("待确认人数：", data.getUn_audit_count() + "", true));
    }

    /**
     * Asks for the class's students with the given audit status, sending the class id and the
     * status as "id" and "status".
     */
    private void getStudent(int state, final String operation) {
        JSONObject jo = new JSONObject();
        Req.setData(jo);
        jo.put("id", data.getId());
        jo.put("status", state);

        observable = RetrofitManager.builder().getService().findByAuditStatus(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                listStudent = DcJsonHelper.getDataArray(dcRsp.getData(), ElectivesStudentInfo.class);
                // An empty result ends the action here. Otherwise "detail" always goes on, while
                // any other operation also needs isInTime; for example, "delete" outside the
                // window only shows the expired message.
                if (listStudent.size() == 0) {
                    UiUtils.showInfo(context, "查无相关学生数据");
                } else if (!operation.equals("detail")) {
                    if (isInTime) {
                        showStudentSelector(state, operation);
                    } else {
                        UiUtils.showInfo(context, "时间已过期，无法操作");
                    }
                } else {
                    showStudentSelector(state, operation);
                }
            }
        };

        startRequest(true);
    }

    private void showStudentSelector(int state, String operation) {
        // "detail" shows a read-only list dialog with empty button texts; every other operation
        // opens a multi-select dialog titled by the operation.
        if (operation.equals("detail")) {
            new MaterialDialog
                    .Builder(this)
                    .title("学生信息")
                    .items(getStudentList())
                    .positiveText("")
                    .negativeText("")
                    .show();
        } else {
            String title = "";
            switch (operation) {
                case "delete":
                    title = "请选择要删除的学生";
                    break;
                case "cancelConfirm":
                    title = "请选择取消确认的学生";
                    break;
                case "confirm":
                    title = "请选择通过审核的学生";
                    break;
            }
            final Dialog_Select_Multi dialog = new Dialog_Select_Multi(this, title, getStudentList(), "确定");
            dialog.setCallBack(new IDialog_Student_Class() {
                @Override
                public void fun(final String ids, String name) {
                    // confirm sets status 2 (confirmed) and cancelConfirm sets status 1 (pending),
                    // the same codes getStudent uses to list those two groups.
                    switch (operation) {
                        case "delete":
                            deleteStudent(ids);
                            break;
                        case "confirm":
                            review(2, ids);
                            break;
                        case "cancelConfirm":
                            review(1, ids);
                            break;
                    }
                }
            });
            dialog.createDialog();
        }

    }

    /**
     * Sends the chosen ids, the class id and the target status as one batch; on success it shows a
     * message and reloads the class.
     */
    private void review(int state, String id) {
        JSONObject jo = new JSONObject();
        jo.put("ids", id);
        jo.put("classId", data.getId());
        jo.put("status", state);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().batchAuditStu(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                regetData();
            }
        };
        startRequest(true);
    }

    /**
     * Removes the chosen ids from this class in one batch, then reloads so the counts and rows
     * update.
     */
    private void deleteStudent(String ids) {
        JSONObject jo = new JSONObject();
        jo.put("ids", ids);
        jo.put("classId", data.getId());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().batchDeleteStu(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "成功从名单中移除");
                regetData();
            }
        };
        startRequest(true);
    }

    /**
     * Reloads the teacher's elective list, sending Req in whatever state it currently holds, and
     * keeps only the entry whose id matches the current class. That entry then rebuilds the rows;
     * if none matches, the screen keeps its old values.
     */
    private void regetData() {
        observable = RetrofitManager.builder().getService().findElectivesForTeacher(Req);  //获取详情跟列表一致
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String msg = JSON.toJSONString(dcRsp.getData());
                List<ElectivesInfo> listOptionalCourse = JSONArray.parseArray(msg, ElectivesInfo.class);

                for (ElectivesInfo info : listOptionalCourse) {
                    if (info.getId() == data.getId()) {
                        data = info;
                        handleData();
                        initView();
                    }
                }
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_right shows the "课程详情" text set in onCreate.
        if (v.getId() == R.id.tv_right) {
            getCourseDetail();
        }
    }

    private void getCourseDetail() {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().classDetail(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // This local data hides the field of the same name; the field itself stays
                // unchanged.
                ElectivesClassDetail data = DcJsonHelper.getDataObject(dcRsp.getData(), ElectivesClassDetail.class);
                if (data != null) {
                    List<CourseItem> list = generateCourseData(data);
                    // CourseDetailActivity gets the rows under "data", the source tag
                    // "optional_course" under "from", and the course name as the title.
                    if (ValidateUtil.isListValid(list)) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        intent.putParcelableArrayListExtra("data", (ArrayList) list);
                        intent.putExtra("from", "optional_course");
                        intent.putExtra("title", data.getCourse_name());
                        startActivity(intent);
                    } else {
                        UiUtils.showInfo(context, "暂无课程详情");
                    }
                } else {
                    UiUtils.showInfo(context, "暂无课程详情");
                }
            }
        };
        startRequest(true);
    }

    private List<CourseItem> generateCourseData(ElectivesClassDetail data) {
        List<CourseItem> list = new ArrayList<>();
        list.add(new CourseItem("选修班名称",data.getClass_name()));
        list.add(new CourseItem("课程名称",data.getCourse_name()));
        list.add(new CourseItem("适用年级",data.getGrade_name()));
        list.add(new CourseItem("选修类型",data.getCourse_type_name()));
        list.add(new CourseItem("领域学科",data.getSubject_name()));
        // The two numbers are joined into one value, for example period 32 and credit 2 give
        // "32学时2学分".
        list.add(new CourseItem("学时学分", data.getPeriod() + "学时" + data.getCredit() + "学分"));
        list.add(new CourseItem("开发性质",data.getExploit_type_name()));
        list.add(new CourseItem("校外任教",data.getOut_side_name()));
        list.add(new CourseItem("任课老师",data.getTeacher_name()));

        BaseInfoStruct attInfo = getAttInfo(data.getOutline_file_list());
        // The outline row passes names only, while the two attachment rows below also pass the
        // joined URL string as a third argument.
        list.add(new CourseItem("课程纲要/教案",attInfo.getName()));

        list.add(new CourseItem("教学方式",data.getMethod_name()));
        list.add(new CourseItem("班级计划招收人数",data.getPlan_count() + ""));
        list.add(new CourseItem("班级当前人数",data.getAudited_count() + ""));
        list.add(new CourseItem("上课地点",data.getClassroom_name()));
        list.add(new CourseItem("上课课节",data.getLessons_date()));
        list.add(new CourseItem("评价方式",data.getEvaluate_type_name()));
        list.add(new CourseItem("课程简介",data.getDetail()));

        attInfo = getAttInfo(data.getDetail_attach_file_list());
        list.add(new CourseItem("课程简介附件",attInfo.getName(), attInfo.getId()));
        list.add(new CourseItem("章节目录",data.getChapter()));

        attInfo = getAttInfo(data.getChapter_attach_file_list());
        list.add(new CourseItem("章节目录附件",attInfo.getName(), attInfo.getId()));

        return list;
    }

    /**
     * Walks the file list once and collects names and URLs in matching order, then joins each list
     * with commas; the URL string is the first constructor argument and the names string the
     * second.
     */
    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> data) {
        List<String> names = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (ElectivesClassDetail.FileListBean v : data) {
            names.add(v.getAttachment_name());
            urls.add(v.getAttachment_url());
        }

        return new BaseInfoStruct(CommonUtils.join(",", urls), CommonUtils.join(",", names));
    }

    /**
     * Builds one entry per student in listStudent order: the id is the student id as text, and the
     * name is grade plus class, two spaces, then the student's name. The name is what both dialogs
     * show, and the id is what the selector returns to deleteStudent or review.
     */
    private ArrayList<BaseInfoStruct> getStudentList() {
        ArrayList<BaseInfoStruct> ret = new ArrayList<>();
        for (ElectivesStudentInfo v : listStudent) {
            BaseInfoStruct item = new BaseInfoStruct();
            ret.add(item);
            item.setId(v.getId() + "");
            item.setName(v.getStu_grade_name() + v.getStu_class_name() + "  " + v.getStu_name());
        }

        return ret;
    }
}

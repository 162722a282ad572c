/*
 * Shows the student's elective classes as a table and lets them open class details or study
 * materials. The first load sends null year and term; tapping the right-hand text fetches terms
 * once, prepends a "全部" entry and opens the picker, whose choice reloads the table. Tapping a row
 * offers two actions: materials go straight to OptionalCourseStudyMaterialActivity with the class
 * id, while details first request the class record, turn it into label/value rows through
 * generateCourseData and getAttInfo, and pass them to CourseDetailActivity. Every request fills
 * the Req, observable and cb fields from BaseActivity before startRequest.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.CourseDetailActivity;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.OptionalCourseStudy;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选修课学习
 */
public class OptionalCourseStudyActivity extends BaseActivity {

    private LinearLayout llTableContainer;

    /**
     * Rows of the current table; the table's click callback indexes into this list, so it must
     * stay the list the table was built from.
     */
    private List<OptionalCourseStudy> listStudy;
    /**
     * Null until the term text is first tapped; loaded once and reused afterwards.
     */
    private List<ArrangeTerm> listTerm;

    /**
     * Both start null, so the first getList sends null year and term.
     */
    private Integer schoolYear;
    private Integer schoolTerm;
    private int termPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_study);
        setTitle("选修课学习");
        setRightText("选择学期");
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject object = new JSONObject();
        object.put("schoolYear", schoolYear);
        object.put("schoolTerm", schoolTerm);
        Req.setData(object);

        observable = RetrofitManager.builder().getService().findElectivesClassForStu(Req);
        cb = rsp -> {
            listStudy = JSON.parseArray(JSON.toJSONString(rsp.getData()), OptionalCourseStudy.class);
            if (ValidateUtil.isListValid(listStudy)) {
                // The table is rebuilt from listStudy on each load; the index reported on a click
                // is used as a position in listStudy, so the generated rows must keep the list's
                // order.
                TableUtils.initTableViewWithClick(context, llTableContainer, DataHandleUtil.generateOptionalCourseStudyTableData(listStudy),
                        index -> {
                            selectOperation(listStudy.get(index));
                        });
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);

    }

    /**
     * 选择操作
     */
    private void selectOperation(OptionalCourseStudy item) {
        String[] operations = {"查看课程详情", "查看学习资料"};
        SelectorUtil.showSingleSelector(context, "请选择操作", operations, null, -1, false, (position, option) -> {
            // Positions 0 and 1 map to the entries of operations in order, so reordering that
            // array means reordering these cases.
            switch (position) {
                case 0:
                    // 查看课程详情
                    getCourseDetail(item);
                    break;
                case 1:
                    // 查看学习资料
                    Intent intent = new Intent(context, OptionalCourseStudyMaterialActivity.class);
                    intent.putExtra("class_id", item.getElectives_class_id());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 获取课程详情
     */
    private void getCourseDetail(OptionalCourseStudy item) {
        JSONObject object = new JSONObject();
        // The same class id the materials action passes, sent here as an Integer under "id".
        object.put("id", Integer.valueOf(item.getElectives_class_id()));
        Req.setData(object);

        observable = RetrofitManager.builder().getService().classDetail(Req);
        cb = rsp -> {
            ElectivesClassDetail data = DcJsonHelper.getDataObject(rsp.getData(), ElectivesClassDetail.class);
            // A missing record and a record that yields no rows both end in the same message.
            if (data != null) {
                List<CourseItem> courseData = generateCourseData(data);
                if (ValidateUtil.isListValid(courseData)) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // The cast holds because generateCourseData builds an ArrayList.
                    intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) courseData);
                    intent.putExtra("from", "optional_course");
                    intent.putExtra("shareUrl", data.getShareUrl());
                    intent.putExtra("courseName", data.getCourse_name());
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
     * Builds 20 label/value rows in display order, one per field, whether or not the field is set.
     * Attachment rows take getAttInfo's joined names as the value; the introduction and chapter
     * attachment rows also pass the joined urls as a third argument, while the outline row gets
     * names only.
     */
    private List<CourseItem> generateCourseData(ElectivesClassDetail data) {
        List<CourseItem> list = new ArrayList<>();
        list.add(new CourseItem("选修班名称", data.getClass_name()));
        list.add(new CourseItem("课程名称", data.getCourse_name()));
        list.add(new CourseItem("适用年级", data.getGrade_name()));
        list.add(new CourseItem("选修类型", data.getCourse_type_name()));
        list.add(new CourseItem("领域学科", data.getSubject_name()));
        // Period and credit share one row: a period of 32 and a credit of 2 give "32学时2学分".
        list.add(new CourseItem("学时学分", data.getPeriod() + "学时" + data.getCredit() + "学分"));
        list.add(new CourseItem("开发性质", data.getExploit_type_name()));
        list.add(new CourseItem("校外任教", data.getOut_side_name()));
        list.add(new CourseItem("任课老师", data.getTeacher_name()));

        BaseInfoStruct outLine = getAttInfo(data.getOutline_file_list());
        list.add(new CourseItem("课程纲要/教案", outLine.getName()));

        list.add(new CourseItem("教学方式", data.getMethod_name()));
        // Appending "" turns the count into text, so a count of 30 shows as "30".
        list.add(new CourseItem("班级计划招收人数", data.getPlan_count() + ""));
        list.add(new CourseItem("班级当前人数", data.getAudited_count() + ""));
        list.add(new CourseItem("上课地点", data.getClassroom_name()));
        list.add(new CourseItem("上课课节", data.getLessons_date()));
        list.add(new CourseItem("评价方式", data.getEvaluate_type_name()));
        list.add(new CourseItem("课程简介", data.getDetail()));
        BaseInfoStruct detailFile = getAttInfo(data.getDetail_attach_file_list());
        list.add(new CourseItem("课程简介附件", detailFile.getName(), detailFile.getId()));

        list.add(new CourseItem("章节目录", data.getChapter()));
        BaseInfoStruct chapterFile = getAttInfo(data.getChapter_attach_file_list());
        list.add(new CourseItem("章节目录附件", chapterFile.getName(), chapterFile.getId()));
        return list;
    }

    /**
     * Joins attachment urls and names with commas in the same order, so the n-th name belongs to
     * the n-th url. The urls become the id and the names become the name. A null files is treated
     * as empty.
     */
    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> files) {
        List<String> urls = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (ElectivesClassDetail.FileListBean item : files) {
                names.add(item.getAttachment_name());
                urls.add(item.getAttachment_url());
            }
        }
        // For two files a.pdf and b.doc at urls u1 and u2, the id is "u1,u2" and the name is
        // "a.pdf,b.doc".
        return new BaseInfoStruct(CommonUtils.join(",", urls), CommonUtils.join(",", names));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The first tap fetches terms and getTerm opens the picker on success; later taps
                // reuse the loaded list.
                if (ValidateUtil.isListValid(listTerm)) {
                    selectTerm();
                } else {
                    getTerm();
                }
            default:
                break;
        }
    }

    private void getTerm() {
        observable = RetrofitManager.builder().getService().stuStudyYearTerm(Req);
        cb = rsp -> {
            listTerm = JSON.parseArray(JSON.toJSONString(rsp.getData()), ArrangeTerm.class);
            if (ValidateUtil.isListValid(listTerm)) {
                // Prepended only when the server returned terms, so index 0 lines up with
                // termPosition's initial 0 and the unfiltered first load.
                listTerm.add(0, new ArrangeTerm("全部", null, null));
                selectTerm();
            } else {
                // With no terms listTerm stays invalid, so the next tap asks the server again.
                UiUtils.showInfo(context, "查无学期数据");
            }
        };
        startRequest(true);
    }

    private void selectTerm() {
        String[] terms = DataHandleUtil.list2StringArray(listTerm);
        SelectorUtil.showSingleSelector(context, "请选择学期", terms, null, termPosition, true, (position, item) -> {
            // Remembered so the picker reopens on the last choice; the chosen entry's year and
            // term then drive getList.
            termPosition = position;
            schoolYear = listTerm.get(termPosition).getSchoolYear();
            schoolTerm = listTerm.get(termPosition).getSchoolTerm();
            getList();
        });
    }
}

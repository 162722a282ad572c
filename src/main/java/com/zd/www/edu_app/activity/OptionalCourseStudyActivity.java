/*
 * Shows a student's elective classes as a table with a locked header row and first column, and
 * lets the student open a class's details or its study materials. getList fetches the classes for
 * schoolYear and schoolTerm, and the result is turned into table data and handed to LockTableView.
 * Tapping a cell offers two actions: getCourseDetail fetches the class detail and flattens it into
 * label–value rows for the detail page, or the materials page opens with the class id. The term
 * list is fetched only on the first tap of the right-hand button, with a "全部" entry put in front.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OptionalCourseStudy;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生选修课学习页面
 */
public class OptionalCourseStudyActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private LockTableView mLockTableView;

    /**
     * Both start as null, so the first load goes out with null year and term, the same values the
     * "全部" entry carries.
     */
    Integer schoolYear, schoolTerm;

    /**
     * Holds the table's rows after its header, in the same order; cell clicks index into it.
     */
    private List<OptionalCourseStudy> listStudy;
    private List<ArrangeTerm> listTerm;
    private LockTableData lockTableData;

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
        JSONObject jo = new JSONObject();
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findElectivesClassForStu(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listStudy = JSON.parseArray(json, OptionalCourseStudy.class);
                if (ValidateUtil.isListValid(listStudy)) {
                    // The table is built anew from the fetched list on each load.
                    initLockTableView(DataHandleUtil.generateOptionalCourseStudyTableData(listStudy));
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    private void initLockTableView(final LockTableData lockTableData) {
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        // The header row and first column stay fixed while scrolling; column widths are clamped
        // between 30 and 100 and row heights between 20 and 500.
        mLockTableView.setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true)//是否锁定第一列
                .setMinColumnWidth(30)//列最小宽度
                .setMaxColumnWidth(100)//列最大宽度
                .setMaxRowHeight(500)//**设置行最大高度**
                .setTextViewSize(14)//单元格字体大小
                .setMinRowHeight(20)//**设置行最小高度**
                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("")//设置空值字符串
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置点击某个单元格改变颜色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableViewRecyclerView, ArrayList<ArrayList<String>> mLockTableData) {
                        mTableViewRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableViewRecyclerView, ArrayList<ArrayList<String>> mLockTableData) {
                        mTableViewRecyclerView.loadMoreComplete();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The clicked row is captured before the popup opens, so both actions work
                        // on the same class.
                        final Intent intent = new Intent();
                        // 第一行为表头,数据下标需减一
                        final OptionalCourseStudy data = listStudy.get(position - 1);
                        new XPopup.Builder(context).asCenterList("请选择操作", new String[]{"查看课程详情", "查看学习资料"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Here position is the popup option index, not the table position:
                                // 0 fetches the detail, and 1 opens the materials page with the
                                // class id.
                                switch (position) {
                                    case 0:
                                        getCourseDetail(data);
                                        break;
                                    case 1:
                                        intent.setClass(context, OptionalCourseStudyMaterialActivity.class);
                                        Intent intent2 = new Intent(context, OptionalCourseStudyMaterialActivity.class);
                                        intent2.putExtra("class_id", data.getElectives_class_id());
                                        startActivity(intent2);
                                        break;
                                }
                            }
                        }).show();

                    }
                })
                .show();

        // The table loads everything at once, so pull to refresh and load more are disabled.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void getCourseDetail(OptionalCourseStudy data) {
        final JSONObject jo = new JSONObject();
        // The detail is looked up by the class id of the clicked row.
        jo.put("id", data.getElectives_class_id());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().classDetail(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // A null object means there is no detail; the page opens only when both the object
                // and the generated rows exist.
                ElectivesClassDetail data = DcJsonHelper.getDataObject(dcRsp.getData(), ElectivesClassDetail.class);
                if (data != null) {
                    List<CourseItem> list = generateCourseData(data);
                    if (ValidateUtil.isListValid(list)) {
                        Intent intent = new Intent(context, CourseDetailActivity.class);
                        // The rows go as a parcelable list; "from" and "title" tell the detail
                        // page where they came from and what title to show.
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
        // Builds a fixed sequence of 20 label–value rows in display order; the two attachment rows
        // also carry their joined URLs.
        List<CourseItem> list = new ArrayList<>();
        list.add(new CourseItem("选修班名称", data.getClass_name()));
        list.add(new CourseItem("课程名称", data.getCourse_name()));
        list.add(new CourseItem("适用年级", data.getGrade_name()));
        list.add(new CourseItem("选修类型", data.getCourse_type_name()));
        list.add(new CourseItem("领域学科", data.getSubject_name()));
        // Period and credit are merged into one value; e.g. 2 and 1 give "2学时1学分".
        list.add(new CourseItem("学时学分", data.getPeriod() + "学时" + data.getCredit() + "学分"));
        list.add(new CourseItem("开发性质", data.getExploit_type_name()));
        list.add(new CourseItem("校外任教", data.getOut_side_name()));
        list.add(new CourseItem("任课老师", data.getTeacher_name()));

        // Only the names of the outline files are shown; their URLs are not added to this row.
        BaseInfoStruct attInfo = getAttInfo(data.getOutline_file_list());
        list.add(new CourseItem("课程纲要/教案", attInfo.getName()));
        list.add(new CourseItem("教学方式", data.getMethod_name()));
        // Concatenating with an empty string turns the counts into text.
        list.add(new CourseItem("班级计划招收人数", "" + data.getPlan_count()));
        list.add(new CourseItem("班级当前人数", "" + data.getAudited_count()));
        list.add(new CourseItem("上课地点", data.getClassroom_name()));
        list.add(new CourseItem("上课课节", data.getLessons_date()));
        list.add(new CourseItem("评价方式", data.getEvaluate_type_name()));
        list.add(new CourseItem("课程简介", data.getDetail()));

        attInfo = getAttInfo(data.getDetail_attach_file_list());
        list.add(new CourseItem("课程简介附件", attInfo.getName(), attInfo.getId()));
        list.add(new CourseItem("章节目录", data.getChapter()));
        attInfo = getAttInfo(data.getChapter_attach_file_list());
        list.add(new CourseItem("章节目录附件", attInfo.getName(), attInfo.getId()));

        return list;
    }

    /**
     * Joins the attachment names and the attachment URLs, each comma-separated in list order. For
     * example, files a.pdf at u1 and b.doc at u2 give names "a.pdf,b.doc" and URLs "u1,u2". The
     * URLs are passed first and the names second; callers show getName and pass getId along.
     */
    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> data) {
        List<String> arr1 = new ArrayList<>();
        List<String> arr2 = new ArrayList<>();
        for (ElectivesClassDetail.FileListBean v : data) {
            arr1.add(v.getAttachment_name());
            arr2.add(v.getAttachment_url());
        }
        return new BaseInfoStruct(CommonUtils.join(",", arr2), CommonUtils.join(",", arr1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // Terms are fetched only while the list is unset or empty; later taps reuse it.
            if (ValidateUtil.isListValid(listTerm)) {
                selectTerm();
            } else {
                getTerm();
            }
        }
    }

    private void getTerm() {
        observable = RetrofitManager.builder().getService().stuStudyYearTerm(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listTerm = JSON.parseArray(json, ArrangeTerm.class);
                if (ValidateUtil.isListValid(listTerm)) {
                    // "全部" goes in at index 0 with null year and term, so choosing it reloads with
                    // the same null filters as the first load.
                    listTerm.add(0, new ArrangeTerm("全部", null, null));
                    selectTerm();
                } else {
                    UiUtils.showInfo(context, "查无学期数据");
                }
            }
        };
        startRequest(true);
    }

    private void selectTerm() {
        // The picker always opens on the first entry, because no chosen position is kept.
        UiUtils.showSingleOptionPicker(context, "请选择学期", 0, listTerm, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                schoolYear = listTerm.get(options1).getSchoolYear();
                schoolTerm = listTerm.get(options1).getSchoolTerm();
                getList();
            }
        });

    }
}

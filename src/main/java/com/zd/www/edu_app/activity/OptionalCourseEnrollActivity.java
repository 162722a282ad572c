/*
 * Lists the elective classes of one publish item in grouped sections under a summary line, and
 * lets the user enroll, withdraw, view enrollment figures or open a class's course details. The
 * first data set comes as JSON in the intent. After an enroll or withdraw, the list is fetched
 * again by `publishId` and rebuilt through the same `setInfo`/`setList` path. Each network action
 * fills the inherited request object `Req`, assigns the inherited `observable` and callback `cb`,
 * and only then calls `startRequest`, so these three must be set before each start. `setList`
 * flattens classes into header and body rows in `listClass`, the same list the adapter displays
 * and the click handler indexes by position.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.OptionalCourseClassAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CourseItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ElectivesClassDetail;
import com.zd.www.edu_app.bean.ElectivesClassInfoNew;
import com.zd.www.edu_app.bean.OptionalCourseClass;
import com.zd.www.edu_app.bean.TestTitleContentBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionalCourseEnrollActivity extends BaseActivity {

    private TextView tvInfo;
    private RecyclerView mRecyclerView;
    private OptionalCourseClassAdapter adapter;
    /**
     * This exact instance is handed to the adapter and refilled in place, so adapter positions
     * always index the same rows the click handler reads.
     */
    private List<OptionalCourseClass> listClass = new ArrayList<>();
    private ElectivesClassInfoNew data;
    /**
     * Defaults to 0 when the extra is absent; used only when refreshing the list after an enroll
     * or withdraw.
     */
    private int publishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_enroll);
        initView();
        initData();
    }

    private void initView() {
        tvInfo = (TextView) findViewById(R.id.tv_info);

        initRecyclerView();

        // Runs after `initRecyclerView` because it takes `mRecyclerView`, which is null until that
        // method assigns it.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new OptionalCourseClassAdapter(context,R.layout.item_optional_course_class_body,
                R.layout.item_optional_course_class_head,listClass);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Lets the alpha animation play again whenever a row is shown, not only on its first
        // appearance.
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OptionalCourseClass data = listClass.get(position);
                // Header rows are built from group text, not from a class bean, so only body rows
                // respond to button clicks.
                if(!data.isHeader){
                    switch (view.getId()){
                        case R.id.btn_apply_info:
                            viewApplyInfo(data.t);
                            break;
                        case R.id.btn_in:
                            // Type 0 means enroll and type 1 means withdraw; `inOrOut` picks the
                            // service call from it.
                            inOrOut(0, data.t.getId());
                            break;
                        case R.id.btn_out:
                            inOrOut(1, data.t.getId());
                            break;
                        case R.id.btn_view:
                            viewCourseDetail(data.t);
                            break;
                    }
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        publishId = intent.getIntExtra("publish_id",0);
        String json = intent.getStringExtra("json");
        // Both `setInfo` and `setList` read this parsed object, so it must be assigned before they
        // run.
        data = JSON.parseObject(json, ElectivesClassInfoNew.class);
        setInfo();
        setList();
    }

    private void setList() {
        // Cleared first so that a refresh replaces the rows instead of appending duplicates.
        listClass.clear();
        List<ElectivesClassInfoNew.ElectivesClassListBean> list = data.getElectivesClassList();
        if(ValidateUtil.isListValid(list)){
            // Holds the group number of the previous class, and a header is inserted whenever it
            // changes. Example: group numbers 1, 1, 2 give header 1, class, class, header 2,
            // class. Non-adjacent repeats such as 1, 2, 1 produce three headers.
            int groupNoTemp = 0;
            for(int i=0;i<list.size();i++){
                ElectivesClassInfoNew.ElectivesClassListBean bean = list.get(i);
                // The first class always opens a section, since there is no previous group to
                // compare against.
                if(i == 0){
                    listClass.add(new OptionalCourseClass(true,"组"+bean.getGroup_no(),
                            "本组最多能选"+bean.getGroup_max_num()+"班"));
                    listClass.add(new OptionalCourseClass(bean));
                    groupNoTemp = bean.getGroup_no();
                }else{
                    if(groupNoTemp == bean.getGroup_no()){
                        listClass.add(new OptionalCourseClass(bean));
                    }else{
                        listClass.add(new OptionalCourseClass(true,"组"+bean.getGroup_no(),
                                "本组最多能选"+bean.getGroup_max_num()+"班"));
                        listClass.add(new OptionalCourseClass(bean));
                        groupNoTemp = bean.getGroup_no();
                    }
                }
            }
            adapter.setNewData(listClass);
        }else{
            // An empty or invalid class list shows the empty layout, and `listClass` stays
            // cleared.
            statusLayoutManager.showEmptyLayout();
        }
    }

    private void setInfo() {
        ElectivesClassInfoNew.SelectVoBean bean = data.getSelectVo();
        if(bean != null){
            // The summary shows the total, already-selected and maximum counts; the whole line is
            // hidden when the server sends no selection summary.
            String info = "该发布项共计" + bean.getTotalCount() + "门选修课，你已经选择"+bean.getHasSelected() +"门，最多可选择"+bean.getCanSelect()+"门";
            tvInfo.setText(info);
        }else{
            tvInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 查看报名信息
     */
    private void viewApplyInfo(ElectivesClassInfoNew.ElectivesClassListBean data) {
        // Built entirely from the row's bean already in memory, with no request.
        List<TestTitleContentBean> list = generateApplyInfo(data);
        UiUtils.showTitleContentDialog(context,"报名情况",list);
    }

    /**
     * 查看课程详情
     */
    private void viewCourseDetail(ElectivesClassInfoNew.ElectivesClassListBean data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        // `Req` is one shared request object, and each action overwrites its data before starting.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().classDetail(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                Object json = dcRsp.getData();
                // A null result, like an empty item list, falls back to the "no course details"
                // message.
                ElectivesClassDetail data = DcJsonHelper.getDataObject(json, ElectivesClassDetail.class);
                if(data != null){
                    List<CourseItem> list = generateCourseData(data);
                    if(ValidateUtil.isListValid(list)){
                        Intent intent = new Intent(context,CourseDetailActivity.class);
                        // `putParcelableArrayListExtra` needs an `ArrayList` of `Parcelable`
                        // items. The cast holds because `generateCourseData` builds an `ArrayList`
                        // of `CourseItem`.
                        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) list);
                        intent.putExtra("from", "optional_course");
                        intent.putExtra("title", data.getCourse_name());
                        startActivity(intent);
                    }else{
                        UiUtils.showInfo(context,"暂无课程详情");
                    }
                }else{
                    UiUtils.showInfo(context,"暂无课程详情");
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
        // Example: period 32 and credit 2 produce "32学时2学分".
        list.add(new CourseItem("学时学分",data.getPeriod()+"学时"+data.getCredit()+"学分"));
        list.add(new CourseItem("开发性质",data.getExploit_type_name()));
        list.add(new CourseItem("校外任教",data.getOut_side_name()));
        list.add(new CourseItem("任课老师",data.getTeacher_name()));

        //单独处理附件
        BaseInfoStruct attachment = getAttInfo(data.getOutline_file_list());
        list.add(new CourseItem("课程纲要/教案",attachment.getName()));

        list.add(new CourseItem("教学方式",data.getMethod_name()));
        list.add(new CourseItem("班级计划招收人数",data.getPlan_count()+""));
        list.add(new CourseItem("班级当前人数",data.getAudited_count()+""));
        list.add(new CourseItem("上课地点",data.getClassroom_name()));
        list.add(new CourseItem("上课课节",data.getLessons_date()));
        list.add(new CourseItem("评价方式",data.getEvaluate_type_name()));
        list.add(new CourseItem("课程简介",data.getDetail()));

        //单独处理附件
        attachment = getAttInfo(data.getDetail_attach_file_list());
        list.add(new CourseItem("课程简介附件",attachment.getName(),attachment.getId()));

        list.add(new CourseItem("章节目录",data.getChapter()));

        //单独处理附件
        attachment = getAttInfo(data.getChapter_attach_file_list());
        list.add(new CourseItem("章节目录附件",attachment.getName(),attachment.getId()));
        return list;
    }

    /**
     * 报名/退选
     */
    private void inOrOut(final int type, final int classId) {
        // The cast requires `context` to be a `FragmentActivity` so the dialog can obtain a
        // fragment manager.
        UiUtils.showConfirmDialog(context,
                ((FragmentActivity)context).getSupportFragmentManager(),
                "提示","确定"+(type == 0 ? "报名" : "退选")+"该选修班？","确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is built only after the user confirms in the dialog.
                        JSONObject jo = new JSONObject();
                        jo.put("classId",classId);
                        Req.setData(jo);
                        if(type == 0){
                            observable = RetrofitManager.builder().getService().selectElectivesClass(Req);
                        }else{
                            observable = RetrofitManager.builder().getService().exitElectivesClass(Req);
                        }
                        cb = new IResponse() {
                            @Override
                            public void fun(DcRsp dcRsp) {
                                UiUtils.showSuccess(context,"操作成功");
                                // Re-fetches the publish item so the summary counts and rows
                                // reflect the change.
                                refreshList();
                            }
                        };
                        startRequest(true);
                    }
                });
    }

    private List<TestTitleContentBean> generateApplyInfo(ElectivesClassInfoNew.ElectivesClassListBean data) {
        List<TestTitleContentBean> list = new ArrayList<>();
        list.add(new TestTitleContentBean("选修班名称",data.getClass_name()));
        // Numeric fields are turned into text with `+ ""` because the dialog rows take strings.
        list.add(new TestTitleContentBean("组号",data.getGroup_no()+""));
        list.add(new TestTitleContentBean("该组可选课程数",data.getGroup_max_num()+""));
        list.add(new TestTitleContentBean("任课教师",data.getTeacher_name_list()));
        list.add(new TestTitleContentBean("报名时间",data.getApply_date()));
        list.add(new TestTitleContentBean("上课地点",data.getClass_room_name()));
        list.add(new TestTitleContentBean("计划人数",data.getPlan_count()+""));
        list.add(new TestTitleContentBean("最多人数",data.getMax_count()+""));
        list.add(new TestTitleContentBean("最少人数",data.getMin_count()+""));
        list.add(new TestTitleContentBean("已报人数",data.getSelected_count()+""));
        list.add(new TestTitleContentBean("确认人数",data.getAudited_count()+""));
        return list;
    }

    /**
     * Names and URLs are collected in the same order, so the i-th name matches the i-th URL.
     * Example: files (a.doc, u1) and (b.pdf, u2) yield URLs "u1,u2" as the first argument and
     * names "a.doc,b.pdf" as the second.
     */
    private BaseInfoStruct getAttInfo(List<ElectivesClassDetail.FileListBean> data){
        List<String> arr1 = new ArrayList<>();
        List<String> arr2 = new ArrayList<>();
        for(ElectivesClassDetail.FileListBean v : data){
            arr1.add(v.getAttachment_name());
            arr2.add(v.getAttachment_url());
        }
        return new BaseInfoStruct(CommonUtils.join(",",arr2), CommonUtils.join(",",arr1));
    }

    private void refreshList() {
        JSONObject jo = new JSONObject();
        jo.put("publishId",publishId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findElectivesClass(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Serializing and re-parsing converts the loosely typed response data into the
                // `ElectivesClassInfoNew` bean.
                String json = JSON.toJSONString(dcRsp.getData());
                data = JSON.parseObject(json, ElectivesClassInfoNew.class);
                setInfo();
                setList();
            }
        };
        // Passes `false` to `startRequest`, where the other actions in this class pass `true`.
        startRequest(false);
    }
}

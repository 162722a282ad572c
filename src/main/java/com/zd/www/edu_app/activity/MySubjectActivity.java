/*
 * Shows the current user's research topics in a table with a locked header row and column,
 * filtered by a school year and term chosen from a spinner. Startup loads the term list, puts an
 * "all" entry at its head and then loads the topics; each spinner change reloads them. Tapping a
 * row opens an action list that depends on the topic's master flag and status; the actions open
 * other screens, open an edit popup, or call next-step and delete endpoints, and each successful
 * change resets the filter and reloads. Every request is set up the same way: assign the shared
 * `observable` and `cb` fields, and write the body into `Req` where needed, then call
 * `startRequest`, so each call replaces the previous request's callback and body.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CourseSel;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.GradeTermInfo;
import com.zd.www.edu_app.bean.MySubject;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.IDialog_OA_NextStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Both the activity and its inner edit popup build requests through the inherited `observable`,
 * `cb` and `Req` fields, so they share one request slot.
 */
public class MySubjectActivity extends BaseActivity{

    private LinearLayout              llTableContainer; // 表格容器
    private MaterialSpinner           spTerm;           // 学年学期
    private List<MySubject>           listMySubject;    // 我的课题列表
    private List<GradeTermInfo>       listTerm;         // 学年学期列表
    private LockTableView             mLockTableView;   // 表格
    private int                       currentPage   = 1;// 当前页
    /**
     * Null means no year filter. It is set to null both by the "all" spinner entry and by refresh.
     */
    private Integer                   schoolYear = null;// 学年
    private Integer                   schoolTerm  = null;// 学期 
    /**
     * Assigned only when the edit popup is created. It is kept on the activity so that
     * onActivityResult can write the picked teachers back into it. Its text holds the names and
     * its tag holds the ids.
     */
    private TextView                  tvMember ;         // 成员   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setView(R.layout.activity_my_subject);
        this.setTitle("我的课题");
        // Views must be bound and the status layout attached before initData starts the first
        // request, whose callback fills spTerm and may show the empty layout.
        this.initView();
        this.initData();
    }

    private void initView() {
        spTerm = (MaterialSpinner) findViewById(R.id.sp_term);
        spTerm.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<GradeTermInfo>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, GradeTermInfo item) {
                // The "all" entry carries -1 for year and term. Both are turned into null here, so
                // choosing it sends no filter values instead of -1.
                schoolYear = item.getSchoolYear() == -1 ? null : item.getSchoolYear();
                schoolTerm = item.getSchoolTerm() == -1 ? null : item.getSchoolTerm();
                // Reloads on every selection, using the year and term just stored.
                getList();
            }
        });

        llTableContainer = (LinearLayout) this.findViewById(R.id.ll_table_container);
        this.initStatusLayout(llTableContainer);
    }

    private void initData() {
        this.getTermData();
    }
    
    // 获取学年学期数据
    private void getTermData() {
        observable = RetrofitManager.builder().getService().getSubjectMaterialSchoolYearTerm(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The response data is serialized back to a JSON string and then parsed as a typed
                // list. Null data leaves the list null, which the next check handles.
                listTerm = JSON.parseArray(json, GradeTermInfo.class);
                if (listTerm == null) {
                    listTerm = new ArrayList<>();
                }
                // Inserted at index 0 so "all" is the default first choice. refresh depends on
                // index 0 being this entry.
                listTerm.add(0,new GradeTermInfo("全部",-1,-1));        
                spTerm.setItems(listTerm);
                // The first topic load runs only after the terms arrive, with schoolYear and
                // schoolTerm still null, so it starts with all terms.
                getList();
            }
        };
        this.startRequest(true);
    }
    
    // 获取查询列表
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("schoolYear",schoolYear);
        jo.put("schoolTerm",schoolTerm);
        // Overwrites the shared request body. Any later request that does not set its own data
        // sends this year/term object again.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getMySubjectList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listMySubject = JSON.parseArray(json, MySubject.class);
                // A missing or empty topic list shows the empty layout instead of building a
                // table.
                if(ValidateUtil.isListValid(listMySubject)){
                    // The table rows come from DataHandleUtil. The click handler below maps table
                    // positions to this same listMySubject, so both must come from the same
                    // response.
                    initLockTableView(DataHandleUtil.generateMySubjectTableData(listMySubject).getList());
                }else{
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        this.startRequest(false);
    }

    // 表格
    private void initLockTableView(ArrayList<ArrayList<String>> data) {
        // A new LockTableView is built in the same container on every successful load, so each
        // filter change or refresh gives a fresh table.
        mLockTableView = new LockTableView(this.context, llTableContainer, data);
        //设置其他参数
        mLockTableView.setLockFristRow(true)                    //是否锁定第一行
                .setLockFristColumn(true)                       //是否锁定第一列
                .setMaxColumnWidth(100)                         //列最大宽度
                .setMaxRowHeight(500)                           //行最大高度
                .setMinColumnWidth(30)                          //列最小宽度
                .setTextViewSize(14)                            //单元格字体大小
                .setMinRowHeight(20)                            //行最小高度
                .setCellPadding(5)                          //设置单元格内边距(dp)
                .setOnItemSeletor(R.color.colorPrimaryLight)    //点击行背景色
                .setNullableString(" - ")                       //空值替换值
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(final XRecyclerView mTableView, final ArrayList<ArrayList<String>> mTableDatas) {
                        // Only ends the refresh animation. Pull-to-refresh is turned off just
                        // after show(), so this handler does not reload data.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mTableView, final ArrayList<ArrayList<String>> mTableDatas) {

                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // Table positions run one ahead of listMySubject, so position 1 is the
                        // first topic (index 0). The list must still hold the data behind the
                        // shown table.
                        showOperation(listMySubject.get(position-1));
                    }
                })
                .show();
        // Both are disabled after show(), so the whole list is shown at once and the loading
        // listener does no paging.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    // 显示操作
    private void showOperation(MySubject data){
        List<String> list = new ArrayList<>();
        list.add("相关流程材料");
        list.add("过程记录");
        if(data.isIsMaster()){
            if(data.getProjectStatus() != 4){
                list.add("修改");
            }
            if((data.getProjectStatus() == 0 || data.getProjectStatus() == 1 || data.getProjectStatus() == 3)
                    && data.isCanNext()) {
                list.add("下一步");
            }
            if(data.getProjectStatus() == 0){
                list.add("删除");
            }
        }
        String[] arr = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        Intent intent = new Intent();
                        // The switch matches on the label text, so each case string must equal the
                        // label added to the list above, or the choice does nothing.
                        switch (text){
                            case "相关流程材料":
                                intent.setClass(context, SubjectProcessMaterialActivity.class);
                                // The materials screen is keyed by the topic's publish id, while
                                // the records screen below gets the topic's own id.
                                intent.putExtra("publishId",data.getPublish_id());
                                intent.putExtra("title",data.getName());
                                startActivity(intent);
                                break;
                            case "过程记录":
                                intent.setClass(context, SubjectProcessRecordActivity.class);
                                intent.putExtra("projectId",data.getId());
                                intent.putExtra("title",data.getName());
                                startActivity(intent);
                                break;
                            case "修改":
                                showUpdatePopup(data);
                                break;
                            case "下一步":
                                // Next step changes the workflow, so it runs only after the user
                                // confirms. goToNextStep then refreshes the list when it succeeds.
                                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定过程材料已提交完成，并进入流程步骤的下一步？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goToNextStep(data.getId());
                                    }
                                });
                                break;
                            case "删除":
                                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delete(data.getId());
                                    }
                                });
                                break;
                        }
                    }
                })
                .show();
    }

    // 显示课题修改弹窗
    private void showUpdatePopup(MySubject data){
        new XPopup.Builder(context)
                .asCustom(new UpdatePopup(context, data))
                .show();
    }

    /**
     * Bottom sheet that edits one topic. It fills its fields from the MySubject given to it. Tags
     * on the pickers hold ids and codes, and their texts hold display names. On submit it
     * validates the fields, then sends them through the activity's updateSubject. As an inner
     * class it uses the activity's request fields and its tvMember.
     */
    public class UpdatePopup extends BottomPopupView {

        private Context context;
        MySubject data;

        public UpdatePopup(Context context, MySubject data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_update_my_subject;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // 课题名称
            EditText etSubjectName = (EditText) findViewById(R.id.et_subject_name);
            etSubjectName.setText(data.getName());

            // 编号
            EditText etCode = (EditText) findViewById(R.id.et_code);
            etCode.setText(data.getNo());

            // 开题时间
            TextView tvStartTime = (TextView) findViewById(R.id.tv_start_time);
            // Takes the first ten characters, the yyyy-MM-dd part, to match what selectTime
            // writes. A date string shorter than ten characters would throw here.
            tvStartTime.setText(data.getStart_date().substring(0,10));
            tvStartTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime("请选择开题时间", tvStartTime);
                }
            });

            // 结题时间
            TextView tvEndTime = (TextView) findViewById(R.id.tv_end_time);
            tvEndTime.setText(data.getEnd_date().substring(0,10));
            tvEndTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime("请选择结题时间", tvEndTime);
                }
            });

            // 成员
            tvMember = (TextView) findViewById(R.id.tv_member);
            tvMember.setText(data.getTeamers());
            // The tag holds the member ids sent as teamers_id on submit, and it seeds the picker's
            // preselection in selectMember.
            tvMember.setTag(data.getTeamers_id());
            tvMember.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMember();
                }
            });

            // 学科
            TextView tvCourse = (TextView) findViewById(R.id.tv_course);
            tvCourse.setText(data.getCourse());
            // Concatenated with "" so the tag is a String. The submit handler reads it back with
            // getTag().toString() as course_id, and selectCourse replaces it with the picked id.
            tvCourse.setTag(""+data.getCourse_id());
            tvCourse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCourse(tvCourse);
                }
            });

            // 级别
            TextView tvLevel = (TextView) findViewById(R.id.tv_level);
            tvLevel.setText(data.getLevelName());
            // The numeric level code is kept as a string tag. The shown name is used only to
            // preselect an entry in selectLevel.
            tvLevel.setTag(""+data.getLevel());
            tvLevel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLevel(tvLevel);
                }
            });

            // 提交
            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: name, course, start time, end time, level. The first
                    // empty one stops the check, and its message is shown. Code and members are
                    // not checked.
                    CheckResult result = check();
                    if(result.isOK()){
                        JSONObject jo = new JSONObject();
                        jo.put("id",data.getId());
                        jo.put("name",etSubjectName.getText().toString());
                        jo.put("no",etCode.getText().toString());
                        jo.put("start_date",tvStartTime.getText().toString());
                        jo.put("end_date",tvEndTime.getText().toString());
                        jo.put("course",tvCourse.getText().toString());
                        // Course, member ids and level are sent from the view tags, not the texts.
                        // So only the pickers, or the values seeded in onCreate, decide what the
                        // server gets.
                        jo.put("course_id",tvCourse.getTag().toString());
                        jo.put("teamers",tvMember.getText().toString());
                        jo.put("teamers_id",tvMember.getTag().toString());
                        jo.put("level",tvLevel.getTag().toString());
                        // The request is started and the popup closed at once. Success feedback
                        // and the list refresh come from updateSubject's callback.
                        updateSubject(jo);
                        UpdatePopup.this.dismiss();
                    }else{
                        UiUtils.showInfo(context,result.getMsg());
                    }
                }
                private CheckResult check(){
                    CheckResult result = new CheckResult();
                    if(TextUtils.isEmpty(etSubjectName.getText())){
                        result.setOK(false);
                        result.setMsg("请先填写课题名称");
                        return result;
                    }
                    if(TextUtils.isEmpty(tvCourse.getText())){
                        result.setOK(false);
                        result.setMsg("请先选择学科");
                        return result;
                    }
                    if(TextUtils.isEmpty(tvStartTime.getText())){
                        result.setOK(false);
                        result.setMsg("请先选择开题时间");
                        return result;
                    }
                    if(TextUtils.isEmpty(tvEndTime.getText())){
                        result.setOK(false);
                        result.setMsg("请先选择结题时间");
                        return result;
                    }
                    if(TextUtils.isEmpty(tvLevel.getText())){
                        result.setOK(false);
                        result.setMsg("请先选择级别");
                        return result;
                    }

                    result.setOK(true);
                    return result;
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Limits the sheet to 90% of the window height. For example, a 2000 px window gives a
            // maximum of 1800 px.
            return (int)(XPopupUtils.getWindowHeight(getContext())*.9f);
        }

        private void selectMember() {
            Intent intent = new Intent();
            intent.setClass(context, SelectTeacherActivityNew.class);
            // The current ids are passed so the teacher picker can show them as already selected.
            // isSingle false allows more than one teacher.
            intent.putExtra("ids",tvMember.getTag().toString());
            intent.putExtra("isSingle",false);
            // Started from the activity, so the result arrives in
            // MySubjectActivity.onActivityResult, which writes names and ids into tvMember.
            MySubjectActivity.this.startActivityForResult(intent, 14);
        }

        /***************************************修改 相关方法******************************************/

        // 选择时间
        private void selectTime(String title, TextView tv){
            TimeUtil.selectDateTime(MySubjectActivity.this, title, false, true, false, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Writes yyyy-MM-dd, the same format the fields are seeded with and that is
                    // submitted as start_date and end_date.
                    tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                }
            });
        }
        /**
         * 选择级别
         */
        private void selectLevel(TextView tvLevel){
            String text = tvLevel.getText().toString();
            String[] arr =  {"校级", "区级", "市级", "省级", "国家级"};
            // Stays -1 when the current text matches no label, so no entry is preselected.
            int checked = -1;
            for(int i=0;i<arr.length;i++){
                if(text.equals(arr[i])){
                    checked = i;
                    break;
                }
            }
            SelectorUtil.showSingleSelector(context, "选择级别", arr, null, checked, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tvLevel.setText(text);
                    // 级别编码：校级1，区级5，市级2，省级3，国家级4
                    tvLevel.setTag((position != 0 ? position == 1 ? 5 : position : 1)+"");
                }
            });
        }

        /**
         * 选择学科
         */
        public void selectCourse(TextView tvCourse) {
            // Sets no data of its own, so the request goes out with whatever body Req last held.
            // It also replaces the activity's cb, like every other request here.
            observable = RetrofitManager.builder().getService().selCourse(Req);
            cb = new IResponse() {
                @Override
                public void fun(DcRsp dcRsp) {
                    // Serialized with Gson, then parsed with fastjson into CourseSel objects,
                    // which are turned into the grouped list the expandable radio dialog shows.
                    String json = new Gson().toJson(dcRsp.getData());
                    List<CourseSel> listCourse = JSONArray.parseArray(json, CourseSel.class);
                    ArrayList<ExpandBaseInfoStruct> listExpand = DataHandleUtil.generateCourseExpandData(listCourse);
                    Dialog_Expand_Radio1 dialogSingle = new Dialog_Expand_Radio1(context, "选择学科", listExpand);
                    dialogSingle.setCallBack(new IDialog_OA_NextStep() {
                        @Override
                        public void fun(String id, String name, String groupID) {
                            // The picked name is shown, and its id becomes the tag submitted as
                            // course_id.
                            tvCourse.setText(name);
                            tvCourse.setTag(id);
                        }
                    });
                    dialogSingle.createDialog();
                }
            };
            startRequest(true);
        }

    }

    // 删除
    private void delete(int id){
        JSONObject jo = new JSONObject();
        jo.put("id",id);
        // The request body is only the topic id.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteMaterial(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Runs only when the request succeeds, so the list reloads only after a real
                // deletion.
                UiUtils.showSuccess(context,"操作成功");
                refresh();
            }
        };
        this.startRequest(true);
    }
    
    // 刷新
    private void refresh(){
        // Clears both filters and moves the spinner back to "all" at index 0, so after any change
        // the user sees every term's topics, whatever filter was active before.
        schoolYear = null;
        schoolTerm = null;
        spTerm.setSelectedIndex(0);
        // Reloads with the cleared filters, which also rebuilds the table and listMySubject.
        getList();
    }

    // 进入下一步
    private void goToNextStep(int id){
        JSONObject jo = new JSONObject();
        jo.put("id",id);
        // Only the topic id is sent, and the list reloads on success.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().nextProcess(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"操作成功");
                refresh();
            }
        };
        this.startRequest(true);
    }
    
    // 修改课题信息
    private void updateSubject(JSONObject jo) {
        // The body is the field object built by the edit popup's submit handler, sent as is.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateProject(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"操作成功");
                refresh();
            }
        };
        this.startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is applied. A cancelled picker leaves the member text and tag
        // unchanged. The request code is not checked.
        if (resultCode == RESULT_OK) {
            // The picker returns ids under "id" and names under "name". These become the tag and
            // text that the submit handler sends as teamers_id and teamers.
            String teacherIds = data.getStringExtra("id");
            String teacherNames = data.getStringExtra("name");
            tvMember.setText(teacherNames);
            tvMember.setTag(teacherIds);
        }
    }
}

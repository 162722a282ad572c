/*
 * Shows the current user's subjects, filtered by school year and term, and offers actions on each
 * one: delete, next step, view members, open the material and process pages, and edit in a bottom
 * popup. Every request follows the same BaseActivity pattern. A method sets data on the shared
 * Req, assigns observable and the callback cb, and then calls startRequest. Each call overwrites
 * the previous observable and cb. Loading first fetches the terms and adds an "all" entry at the
 * front, then fetches the list. Each change reloads the list on success. The popup stores its
 * member field in the activity's tvMember, which onActivityResult fills from the teacher picker.
 */
package com.zd.www.edu_app.activity.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.MySubjectListAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CourseSel;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.GradeTermInfo;
import com.zd.www.edu_app.bean.MySubject;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;

import java.util.ArrayList;
import java.util.List;

public class MySubjectActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Stays null until the first load succeeds, and the adapter is built with this null; the click
     * listener reads items from this field by position.
     */
    private List<MySubject> listMySubject;
    private MySubjectListAdapter adapter;

    private List<GradeTermInfo> listTerm = new ArrayList<>();
    /**
     * Index into listTerm of the selected term; its default of 0 points at the "全部" entry added in
     * getTermData.
     */
    private int termPosition;
    /**
     * null means no filter, so "全部" sends null year and term to the server.
     */
    private Integer schoolYear, schoolTerm;
    /**
     * Assigned only in UpdatePopup.onCreate and read by onActivityResult, so it stays null until
     * an edit popup has been shown.
     */
    private TextView tvMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_my_subject);
        setTitle("我的课题");
        setRightIcon(R.mipmap.ic_term);

        initView();
        initData();
    }

    private void initView(){
        initRecyclerView();
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView(){
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MySubjectListAdapter(this, R.layout.item_my_subject_list, listMySubject);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position)->{
            MySubject item = listMySubject.get(position);
            // One Intent serves both navigation cases; only the material and process cases set its
            // class and start it.
            Intent intent = new Intent();
            switch (view.getId()){
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除", () -> delete(item.getId()));
                    break;
                case R.id.btn_material:
                    intent.setClass(context, SubjectProcessMaterialActivity.class);
                    intent.putExtra("publishId", item.getPublish_id());
                    intent.putExtra("title", item.getName());
                    startActivity(intent);
                    break;
                case R.id.btn_member:
                    String teamerNames = item.getTeamers();
                    // The member names come from the item as one string and are shown unchanged; a
                    // missing or invalid string shows "查无成员" instead.
                    if (ValidateUtil.isStringValid(teamerNames)) {
                        UiUtils.showKnowPopup(context, "组员信息", teamerNames);
                    }else {
                        UiUtils.showKnowPopup(context, "查无成员");
                    }
                    break;
                case R.id.btn_next:
                    UiUtils.showConfirmPopup(context, "确定过程材料已提交完成，并进入流程步骤的下一步？", () -> goToNextStep(item.getId()));
                    break;
                case R.id.btn_process:
                    intent.setClass(context, SubjectProcessRecordActivity.class);
                    intent.putExtra("projectId", item.getId());
                    intent.putExtra("title", item.getName());
                    startActivity(intent);
                    break;
                case R.id.btn_update:
                    UiUtils.showCustomPopup(context, new UpdatePopup(context, item));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        getTermData();
    }

    private void getTermData() {
        // The term request reuses Req without setting new data on it.
        observable = RetrofitManager.builder().getService().getSubjectMaterialSchoolYearTerm(Req);
        cb = rsp -> {
            listTerm = JSON.parseArray(JSON.toJSONString(rsp.getData()), GradeTermInfo.class);
            if (ValidateUtil.isListValid(listTerm)){
                // Puts "全部" at index 0 with year and term -1; selectTerm turns the -1 values into
                // null filters.
                listTerm.add(0, new GradeTermInfo("全部", -1, -1));
                // The list loads only after terms exist; on this first load schoolYear and
                // schoolTerm are still null, so all terms are fetched.
                getList();
            }else {
                UiUtils.showKnowPopup(context, "查无学期");
                // With no terms the list request is never made and the page shows the empty
                // layout.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getList(){
        JSONObject requestData = new JSONObject();
        requestData.put("schoolYear", schoolYear);
        requestData.put("schoolTerm", schoolTerm);
        // Replaces whatever data an earlier request left on the shared Req.
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().getMySubjectList(Req);
        cb = rsp -> {
            // Reassigning the field keeps click lookups on the same list the adapter now shows.
            listMySubject = JSON.parseArray(JSON.toJSONString(rsp.getData()), MySubject.class);
            if (ValidateUtil.isListValid(listMySubject)){
                adapter.setNewData(listMySubject);
            }else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void delete(int id) {
        JSONObject requestData = new JSONObject();
        requestData.put("id", id);
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().deleteMaterial(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads with the current year and term filter, so the deleted item disappears
            // without resetting the selection.
            getList();
        };
        startRequest(true);
    }

    private void goToNextStep(int id) {
        JSONObject requestData = new JSONObject();
        requestData.put("id", id);
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().nextProcess(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // A successful step change reloads the list so the item's buttons match its new step.
            getList();
        };
        startRequest(true);
    }

    private void updateSubject(JSONObject requestData){
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().updateProject(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // The popup has already been dismissed by this point; the reload shows the saved
            // values.
            getList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right:
                selectTerm();
                break;
        }
    }

    private void selectTerm() {
        // Guards against an empty term list, which remains when getTermData found no terms.
        if (!ValidateUtil.isListValid(listTerm)){
            UiUtils.showKnowPopup(context, "查无学年学期");
            return;
        }

        String[] options = DataHandleUtil.list2StringArray(listTerm);
        SelectorUtil.showSingleSelector(context, "请选择学年学期", options,
                null, termPosition, false, (position, option) -> {
                    // Remembers the choice so the selector preselects it the next time it opens.
                    termPosition = position;
                    GradeTermInfo info = listTerm.get(position);
                    // -1 maps to null: choosing "全部" sends schoolYear and schoolTerm as null,
                    // while any other entry sends its own numbers.
                    schoolYear = info.getSchoolYear() == -1 ? null : info.getSchoolYear();
                    schoolTerm = info.getSchoolTerm() == -1 ? null : info.getSchoolTerm();
                    getList();
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果成功的获取到数据就将数据读出来显示到界面
        if(resultCode == RESULT_OK){
            String id = data.getStringExtra("id");
            String text = data.getStringExtra("name");
            // The names fill the member field and the ids go into its tag, which is later
            // submitted as teamers_id.
            tvMember.setText(text);
            tvMember.setTag(id);
        }
    }

    /**
     * Non-static inner class, so it can call updateSubject and startRequest and can assign the
     * activity's tvMember.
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
        protected void onCreate() {
            super.onCreate();
            EditText etSubjectName = findViewById(R.id.et_subject_name);
            etSubjectName.setText(data.getName());
            EditText etCode = findViewById(R.id.et_code);
            etCode.setText(data.getNo());
            TextView tvStartTime = findViewById(R.id.tv_start_time);
            // Keeps the first ten characters, the yyyy-MM-dd part, which needs a stored date at
            // least that long; selectTime writes the same format.
            tvStartTime.setText(data.getStart_date().substring(0, 10));
            tvStartTime.setOnClickListener((view) -> selectTime("请选择开题时间", tvStartTime));
            TextView tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(data.getEnd_date().substring(0, 10));
            tvEndTime.setOnClickListener((view) -> selectTime("请选择结题时间", tvEndTime));

            tvMember = findViewById(R.id.tv_member);
            tvMember.setText(data.getTeamers());
            // An empty string instead of null lets getTag().toString() in submit and selectMember
            // work when the subject has no members.
            tvMember.setTag(data.getTeamers_id() == null ? "" : data.getTeamers_id());
            tvMember.setOnClickListener(view -> selectMember());

            TextView tvCourse = findViewById(R.id.tv_course);
            tvCourse.setText(data.getCourse());
            // The course id is stored as text in the tag; the text shows the name and the tag
            // carries the value that is submitted.
            tvCourse.setTag(data.getCourse_id() + "");
            tvCourse.setOnClickListener(view -> selectCourse(tvCourse));

            TextView tvLevel = findViewById(R.id.tv_level);
            tvLevel.setText(data.getLevelName());
            // The tag holds the level code the server uses, not the selector index; selectLevel
            // keeps the two in sync.
            tvLevel.setTag(data.getLevel() + "");
            tvLevel.setOnClickListener(view -> selectLevel(tvLevel));

            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only name, course, both dates and level are required; the code and the
                    // members may be left empty.
                    CheckResult checkResult = check();
                    if (checkResult.isOK()) {
                        JSONObject requestData = new JSONObject();
                        requestData.put("id", UpdatePopup.this.data.getId());
                        requestData.put("name", etSubjectName.getText().toString());
                        requestData.put("no", etCode.getText().toString());
                        requestData.put("start_date", tvStartTime.getText().toString());
                        requestData.put("end_date", tvEndTime.getText().toString());
                        requestData.put("course", tvCourse.getText().toString());
                        // Ids and level are sent as the string tags set here or by the selectors.
                        requestData.put("course_id", tvCourse.getTag().toString());
                        requestData.put("teamers", tvMember.getText().toString());
                        requestData.put("teamers_id", tvMember.getTag().toString());
                        requestData.put("level", tvLevel.getTag().toString());
                        updateSubject(requestData);
                        // Dismisses immediately without waiting for the update; the result appears
                        // through updateSubject's reload.
                        dismiss();
                    } else {
                        UiUtils.showInfo(context ,checkResult.getMsg());
                    }
                }

                // Returns the first missing field in the order name, course, start date, end date,
                // level, and only when all are present returns OK.
                private CheckResult check(){
                    CheckResult checkResult = new CheckResult();
                    if (TextUtils.isEmpty(etSubjectName.getText())){
                        checkResult.setOK(false);
                        checkResult.setMsg("请先填写课题名称");
                        return checkResult;
                    }
                    if (TextUtils.isEmpty(tvCourse.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请先选择学科");
                        return checkResult;
                    }
                    if (TextUtils.isEmpty(tvStartTime.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请先选择开题时间");
                        return checkResult;
                    }
                    if (TextUtils.isEmpty(tvEndTime.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请先选择结题时间");
                        return checkResult;
                    }
                    if (TextUtils.isEmpty(tvLevel.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请先选择级别");
                        return checkResult;
                    }
                    checkResult.setOK(true);
                    return checkResult;
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_update_my_subject;
        }

        @Override
        protected int getMaxHeight() {
            // Limits the popup to 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        private void selectMember() {
            Intent intent = new Intent();
            intent.setClass(context, SelectTeacherActivity.class);
            // Sends the current ids so the picker can preselect them in multi-select mode; the
            // result comes back to the activity's onActivityResult.
            intent.putExtra("ids", tvMember.getTag().toString());
            intent.putExtra("isSingle", false);
            // The popup is not an activity, so the activity starts the picker and receives its
            // result.
            MySubjectActivity.this.startActivityForResult(intent, 14);
        }

        /**
         * 选择时间(日期)
         */
        private void selectTime(String title, TextView tv) {
            TimeUtil.selectDateTime(MySubjectActivity.this, title, false, true, false,
                    (date, view) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd")));
        }

        /**
         * 选择级别
         */
        private void selectLevel(TextView tv) {
            String[] options = {"校级", "区级", "市级", "省级", "国家级"};
            // Preselects the option whose text matches the current label, so reopening shows the
            // current level.
            int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), options);
            SelectorUtil.showSingleSelector(context, "请选择", options, null, checkedPosition, true,
                    (position, option) -> {
                        tv.setText(option);
                        // Maps the index to a level code: 0 becomes 1, 1 becomes 5, and indexes 2
                        // to 4 stay the same; for example, "区级" at index 1 is stored as "5" and
                        // "省级" at index 3 as "3".
                        int i = position == 0 ? 1 : (position == 1 ? 5 : position);
                        tv.setTag(i + "");
                    });

        }

        public void selectCourse(TextView tvCourse) {
            // Fetches the course list again on every tap, reusing the activity's observable, cb
            // and Req.
            observable = RetrofitManager.builder().getService().selCourse(Req);
            cb = rsp -> {
                // Turns the course list into the expandable structure the selection dialog needs.
                ArrayList<ExpandBaseInfoStruct> list = DataHandleUtil.generateCourseExpandData(JSONArray.parseArray(JSON.toJSONString(rsp.getData()), CourseSel.class));
                Dialog_Expand_Radio1 dialogExpandRadio1 = new Dialog_Expand_Radio1(context, "选择学科", list);
                dialogExpandRadio1.setCallBack((id, name, typeId) -> {
                    tvCourse.setText(name);
                    // The tag takes the id returned by the dialog, which submit sends as
                    // course_id.
                    tvCourse.setTag(id);
                });
                dialogExpandRadio1.createDialog();
            };
            startRequest(true);
        }
    }
}

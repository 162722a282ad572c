/*
 * Screen for creating or editing a student group: the user picks a grade and class (or gets a
 * fixed class when opened from "my class"), enters a name, assigns a student to each duty and
 * chooses members, then saves. onCreate binds the views and reads the intent extras. In edit mode
 * getGroupDetail then loads the stored group into the views. The chosen ids live in view tags,
 * which getStu reads and submit sends. Each request fills the inherited Req, observable and cb
 * fields and then calls startRequest, so one request must be fully set up before the next one
 * starts.
 */
package com.zd.www.edu_app.activity.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.GroupDetail;
import com.zd.www.edu_app.bean.GroupGrades;
import com.zd.www.edu_app.bean.GroupManageParams;
import com.zd.www.edu_app.bean.Student4Group;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiSelectBottomPopup;

import java.util.ArrayList;
import java.util.List;

public class EditGroupActivity extends BaseActivity {

    private TextView tvGrade, tvClass, tvGroupMember;
    private EditText etGroupName;
    private LinearLayout llGrade, llDuty;

    /**
     * Intent extra expected to be "add" or "edit": "add" builds empty duty rows, any other value
     * loads the stored group, and submit sends the group id only for "edit".
     */
    private String operation;
    /**
     * Id of the group being edited; read from the intent only outside add mode and sent back by
     * submit.
     */
    private int id;
    private boolean fromMyClass;//是否是从我的班级进入编辑

    /**
     * Students returned by the latest getStu call; each response replaces it, and selector
     * positions index into it to find the student id.
     */
    private List<Student4Group> listStudent = new ArrayList<>();

    /**
     * Current grade and class choices; listClass holds the classes of the chosen grade and is what
     * selectClass offers.
     */
    private GroupGrades.ClassesBean classBean;
    private GroupGrades gradeBean;
    private List<GroupGrades.ClassesBean> listClass;
    /**
     * Grades left after handleGrades filtering; stays empty when opened from "my class", because
     * no grade JSON is parsed then.
     */
    private List<GroupGrades> listGrade = new ArrayList<>();
    /**
     * Duty definitions from the intent; their order must match the rows in llDuty, because
     * generateDutyJson looks up duty ids by row index.
     */
    private List<GroupManageParams.DutyListBean> listDuty;

    /**
     * Both default to -1 if the intent lacks the extras; submit sends them instead of the view
     * tags when fromMyClass is set.
     */
    private int gradeId, classId;//只有在从我的班级进入时使用


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_group);

        // Views must be bound first, since initData writes into tvClass and llGrade.
        initView();
        initData();
    }

    /**
     * Drops the first grade entry and any leading "全部" class, then appends the rest to listGrade.
     * Example: [X, G1(全部, C1, C2), G2(C3)] gives listGrade [G1(C1, C2), G2(C3)]. Null or empty
     * input leaves listGrade empty, so selectGrade then shows "查无数据".
     */
    private void handleGrades(List<GroupGrades> grades) {
        if (ValidateUtil.isListValid(grades)) {
            //移除第一项年级
            grades.remove(0);

            for (GroupGrades grade : grades) {
                List<GroupGrades.ClassesBean> classes = grade.getClasses();

                //移除“全部”班级
                if (ValidateUtil.isListValid(classes) && classes.get(0).getClass_name().equals("全部")) {
                    classes.remove(0);
                }

                grade.setClasses(classes);
                listGrade.add(grade);
            }
        }
    }

    private void initView() {
        llGrade = (LinearLayout) findViewById(R.id.ll_grade);

        tvGrade = (TextView) findViewById(R.id.tv_grade);
        // Clicks on these views go through onClick below.
        tvGrade.setOnClickListener(this);

        tvClass = (TextView) findViewById(R.id.tv_class);
        tvClass.setOnClickListener(this);

        etGroupName = (EditText) findViewById(R.id.et_group_name);

        tvGroupMember = (TextView) findViewById(R.id.tv_group_member);
        tvGroupMember.setOnClickListener(this);

        llDuty = (LinearLayout) findViewById(R.id.ll_duty);

        findViewById(R.id.btn).setOnClickListener(this);
    }

    private void initData() {

        Intent intent = getIntent();

        operation = intent.getStringExtra("operation");
        fromMyClass = intent.getBooleanExtra("from_my_class", false);

        String dutyJson = intent.getStringExtra("duty_json");
        // makeDutyViews checks this list, so a missing or empty duty list yields no duty rows.
        listDuty = JSON.parseArray(dutyJson, GroupManageParams.DutyListBean.class);

        // With a fixed class, the class tag is set to classId so getStu can run without a class
        // choice, and the grade row is hidden.
        if (fromMyClass) {

            gradeId = intent.getIntExtra("grade_id", -1);
            classId = intent.getIntExtra("class_id", -1);

            tvClass.setText(intent.getStringExtra("grade_class_name"));//获取从我的班级界面传过来的班级名称
            tvClass.setTag(classId);

            //禁用班级选择
            tvClass.setEnabled(false);
            // The listener is removed as well as the view being disabled, so onClick never opens
            // the class picker here.
            tvClass.setOnClickListener(null);

            llGrade.setVisibility(View.GONE);
        } else {

            String gradeJson = intent.getStringExtra("grade_json");

            List<GroupGrades> grades = JSON.parseArray(gradeJson, GroupGrades.class);
            handleGrades(grades);
        }

        // Add mode builds the empty duty rows at once; edit mode builds them in the detail
        // callback, with the stored assignments filled in.
        if (operation.equals("add")) {
            setTitle("新增小组");

            makeDutyViews(null);
        } else {
            setTitle("修改小组");

            id = intent.getIntExtra("id", 0);

            getGroupDetail();
        }
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    private void makeDutyViews(List<GroupDetail.DutyMappingListBean> dutyMappingList) {
        if (ValidateUtil.isListValid(listDuty)) {
            for (int i = 0; i < listDuty.size(); i++) {
                GroupManageParams.DutyListBean dutyRsp = listDuty.get(i);
                View dutyView = getLayoutInflater().inflate(R.layout.item_duty, null);
                TextView tvDuty = (TextView) dutyView.findViewById(R.id.tv_title);
                tvDuty.setText(dutyRsp.getDuty_name() + "：");

                TextView tvValue = (TextView) dutyView.findViewById(R.id.tv_value);

                if (ValidateUtil.isListValid(dutyMappingList) && i <= dutyMappingList.size() - 1) {
                    tvValue.setText(dutyMappingList.get(i).getStudent_name());
                    tvValue.setTag(dutyMappingList.get(i).getStudent_id());
                }

                tvValue.setOnClickListener(v -> getStu(true, tvValue));

                // 10 dp bottom margin between duty rows.
                UiUtils.setMargins(dutyView, 0, 0, 0, DensityUtil.dip2px(context, 10));
                llDuty.addView(dutyView);
            }
        }

    }

    /**
     * Fetches the group by id, then looks up its grade in listGrade and, within that grade, its
     * class, setting the views, listClass and classBean. From "my class" listGrade is empty, so
     * the grade and class views keep the values taken from the intent.
     */
    private void getGroupDetail() {
        JSONObject dataJo = new JSONObject();
        dataJo.put("id", id);

        Req.setData(dataJo);

        observable = RetrofitManager
                .builder()
                .getService()
                .editGroup(Req);

        cb = rsp -> {
            GroupDetail groupRsp = JSON.parseObject(JSON.toJSONString(rsp.getData()), GroupDetail.class);

            GroupDetail.GroupBean groupBean = groupRsp.getGroup();
            int gradeId = groupBean.getGrade_id();
            int classId = groupBean.getClass_id();

            for (GroupGrades grade : listGrade) {
                if (gradeId == grade.getId()) {
                    gradeBean = grade;
                    tvGrade.setText(gradeBean.getGrade_name());
                    tvGrade.setTag(gradeBean.getId());

                    List<GroupGrades.ClassesBean> classes = grade.getClasses();

                    for (GroupGrades.ClassesBean classzz : classes) {
                        if (classzz.getId() == classId) {
                            listClass = classes;

                            this.classBean = classzz;
                            tvClass.setText(classBean.getClass_name());
                            tvClass.setTag(classBean.getId());
                            break;
                        }
                    }
                }
            }

            etGroupName.setText(groupBean.getGroup_name());

            //设置职务
            makeDutyViews(groupRsp.getDutyMappingList());

            //设置小组成员
            setGroupMemberData(groupRsp);
        };

        startRequest(false);
    }

    /**
     * 设置小组成员
     */
    private void setGroupMemberData(GroupDetail groupRsp) {
        List<Integer> studentIds = groupRsp.getStudentIds();
        List<String> studentNames = groupRsp.getStudentNames();

        if (ValidateUtil.isListValid(studentNames)) {
            tvGroupMember.setText(DataHandleUtil.arrayList2String((ArrayList<String>) studentNames));
        }

        if (ValidateUtil.isListValid(studentIds)) {
            ArrayList<String> ids = new ArrayList<>();

            for (int i = 0; i < studentIds.size(); i++) {
                ids.add(studentIds.get(i) + "");
            }

            tvGroupMember.setTag(DataHandleUtil.arrayList2String(ids));
        }
    }

    /**
     * Used by both the duty rows (single) and the member field (multiple); a class must be chosen
     * first, since its tag is the classId sent.
     */
    private void getStu(boolean single, TextView tvWhich) {

        if (tvClass.getTag() == null) {
            UiUtils.showInfo(context, "请先选择班级");

            return;
        }

        JSONObject dataJo = new JSONObject();
        dataJo.put("classId", tvClass.getTag());

        Req.setData(dataJo);

        observable = RetrofitManager
                .builder()
                .getService()
                .selStudentByClass(Req);

        cb = rsp -> {
            // The response is an object whose values are student arrays; each key's array replaces
            // listStudent, so with several keys the last one iterated is used.
            JSONObject join = JSON.parseObject(JSON.toJSONString(rsp.getData()));

            if (!ValidateUtil.isJoValid(join)) {
                UiUtils.showInfo(context, "查无学生");

                return;
            }

            for (String s : join.keySet()) {
                JSONArray ja = (JSONArray) join.get(s);

                listStudent = ja.toJavaList(Student4Group.class);
            }

            if (ValidateUtil.isListValid(listStudent)) {
                selectStu(single, tvWhich);
            } else {
                UiUtils.showInfo(context, "查无学生");
            }
        };

        startRequest(true);
    }

    /**
     * Single mode preselects the entry that matches the current text and keeps the chosen label
     * only up to any "(", tagging the view with that student's id. Multi mode lets the popup
     * supply both the text and the tag.
     */
    private void selectStu(boolean single, TextView tvWhich) {
        if (!ValidateUtil.isListValid(listStudent)) {
            UiUtils.showInfo(context, "查无学生");
            return;
        }

        if (single) {
            String[] stus = DataHandleUtil.list2StringArray(listStudent);
            int checked = SelectorUtil.getCheckedPositionWithBrace(tvWhich.getText().toString(), stus);

            SelectorUtil.showSingleSelector(context, "请选择学生", stus, null, checked, true,
                    (position, result) -> {
                        String name = removeDutyName(result);

                        tvWhich.setText(name);
                        tvWhich.setTag(listStudent.get(position).getId());
                    });
        } else {
            MultiSelectBottomPopup popup = new MultiSelectBottomPopup(context, "请选择学生", listStudent, tvWhich.getText().toString(), (s, t) -> {
                tvWhich.setText(t);
                tvWhich.setTag(s);
            });

            UiUtils.showCustomPopup(context, popup);
        }
    }

    /**
     * Cuts the label at the first "(", e.g. "Name(x)" becomes "Name"; without "(" the label comes
     * back unchanged.
     */
    private String removeDutyName(String result) {
        if (result.contains("(")) {
            return result.substring(0, result.indexOf("("));
        } else {
            return result;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_grade:
                selectGrade();
                break;

            case R.id.tv_class:
                // A class cannot be picked until a grade is shown.
                if (TextUtils.isEmpty(tvGrade.getText())) {
                    UiUtils.showInfo(context, "请先选择年级");

                    return;
                }

                selectClass();
                break;

            case R.id.tv_group_member:
                getStu(false, tvGroupMember);

                break;

            case R.id.btn://保存小组

                // Saves only if validation passes; otherwise the first failure message is shown in
                // a popup.
                CheckResult result = check();

                if (result.isOK()) {

                    submit();

                } else {
                    UiUtils.showKnowPopup(context, result.getMsg());
                }

                break;
        }
    }

    /**
     * 数据校验
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();

        //从我的班级进入时，不检验年级和班级
        if (!fromMyClass) {
            if (TextUtils.isEmpty(tvGrade.getText())) {
                result.setOK(false);
                result.setMsg("年级不能为空");

                return result;
            }

            if (TextUtils.isEmpty(tvClass.getText())) {
                result.setOK(false);
                result.setMsg("班级不能为空");

                return result;
            }
        }

        if (TextUtils.isEmpty(etGroupName.getText())) {
            result.setOK(false);
            result.setMsg("小组名称不能为空");

            return result;
        }

        result.setOK(true);
        return result;
    }

    /**
     * Offers the classes of the chosen grade and preselects the one matching the current text.
     */
    private void selectClass() {
        if (ValidateUtil.isListValid(listClass)) {
            String[] classNames = DataHandleUtil.list2StringArray(listClass);
            int checked = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), classNames);

            SelectorUtil.showSingleSelector(context, "请选择班级", classNames, null, checked, true,
                    (position, result) -> {
                        classBean = listClass.get(position);
                        tvClass.setText(classBean.getClass_name());
                        tvClass.setTag(classBean.getId());
                    });
        } else
            UiUtils.showInfo(context, "查无数据");
    }

    /**
     * Picking a grade resets the class to that grade's first class. If the grade has no classes,
     * the class text and tag are cleared, so getStu will ask for a class again.
     */
    private void selectGrade() {
        if (ValidateUtil.isListValid(listGrade)) {
            String[] gradeNames = DataHandleUtil.list2StringArray(listGrade);
            int checked = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), gradeNames);

            SelectorUtil.showSingleSelector(context, "请选择年级", gradeNames, null, checked, true,
                    (position, result) -> {
                        gradeBean = listGrade.get(position);
                        tvGrade.setText(gradeBean.getGrade_name());
                        tvGrade.setTag(gradeBean.getId());

                        listClass = gradeBean.getClasses();

                        if (ValidateUtil.isListValid(listClass)) {
                            classBean = listClass.get(0);
                            tvClass.setText(classBean.getClass_name());
                            tvClass.setTag(classBean.getId());
                        } else {
                            tvClass.setText("");
                            tvClass.setTag(null);
                        }

                    });
        } else
            UiUtils.showInfo(context, "查无数据");
    }

    /**
     * 提交小组新增/修改
     */
    private void submit() {

        JSONObject dataJo = new JSONObject();
        // From "my class" the intent ids are sent; otherwise the grade and class ids come from the
        // view tags.
        dataJo.put("grade_id", fromMyClass ? gradeId : tvGrade.getTag());
        dataJo.put("class_id", fromMyClass ? classId : tvClass.getTag());
        dataJo.put("group_name", etGroupName.getText().toString());
        dataJo.put("dutyMappingJson", generateDutyJson());
        // Either the joined id string from the detail load or the tag from the member popup; null
        // if members were never loaded or chosen.
        dataJo.put("member_id", tvGroupMember.getTag());

        if (operation.equals("edit")) {
            dataJo.put("id", id);
        }

        Req.setData(dataJo);

        // "add" calls saveGroup; any other operation calls updateGroup.
        observable = operation.equals("add") ?
                RetrofitManager
                        .builder()
                        .getService()
                        .saveGroup(Req)
                :
                RetrofitManager
                        .builder()
                        .getService()
                        .updateGroup(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // RESULT_OK tells the calling screen that a group was saved.
            setResult(Activity.RESULT_OK);
            finish();
        };

        startRequest(true);
    }

    /**
     * 生成职务JSON
     */
    private String generateDutyJson() {

        if (llDuty.getChildCount() > 0) {
            JSONArray ja = new JSONArray();

            for (int i = 0; i < llDuty.getChildCount(); i++) {
                TextView tvValue = (TextView) llDuty.getChildAt(i).findViewById(R.id.tv_value);

                //未选择学生的职务不提交
                if (tvValue.getTag() == null) {
                    continue;
                }

                JSONObject jo = new JSONObject();
                jo.put("dutyId", listDuty.get(i).getId());
                jo.put("userId", tvValue.getTag().toString());
                jo.put("userName", tvValue.getText().toString());

                ja.add(jo);
            }

            return JSON.toJSONString(ja);
        } else
            return "[]";
    }

}

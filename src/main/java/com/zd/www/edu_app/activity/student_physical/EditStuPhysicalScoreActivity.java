/*
 * Loads one student's physical-health test record for a school year and term, builds an entry form
 * from it, and submits the entered values. onCreate reads the ids from the intent, edit() fetches
 * the record and its project definitions, and addProjectItem and addInputItem inflate one view per
 * project and one row per field, tagging each view with its bean so later passes can read it back.
 * Required fields are editable, while non-required fields are read-only slots that calcScore fills
 * from the server once a project's typed inputs are complete. Every request reuses the inherited
 * Req, observable and cb, so each method sets both before calling startRequest. Submitting runs
 * check(), then a confirm popup, then submit().
 */
package com.zd.www.edu_app.activity.student_physical;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.EditStuPhysicalScore;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class EditStuPhysicalScoreActivity extends BaseActivity {

    /**
     * Ids from the launching intent, each -1 when its extra is missing; schoolYear is also sent
     * with every score calculation, and all three with the save.
     */
    private int stuId;
    private int schoolYear;
    private int schoolTerm;

    /**
     * Header views filled by setStuInfo from the loaded record.
     */
    private TextView tvName;
    private TextView tvGrade;
    private TextView tvClass;
    private TextView tvSeat;

    /**
     * Holds one inflated view per project in the order the server lists them; check() and
     * getDataJson() walk it and read each project back from the view's tag.
     */
    private LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_stu_physical_score);
        setTitle("体质健康录入");
        setRightText("提交");

        stuId = getIntent().getIntExtra("stuId", -1);
        schoolYear = getIntent().getIntExtra("schoolYear", -1);
        schoolTerm = getIntent().getIntExtra("schoolTerm", -1);

        // initView must run before edit(), since the response callback writes into these views.
        initView();
        edit();
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        tvGrade = findViewById(R.id.tv_grade);
        tvClass = findViewById(R.id.tv_class);
        tvSeat = findViewById(R.id.tv_seat);
        llContent = findViewById(R.id.ll_content);
    }

    /**
     * Fetches the record and the project definitions for this student, year and term, then builds
     * the whole form inside the callback.
     */
    private void edit() {
        JSONObject data = new JSONObject();
        data.put("stuId", stuId);
        data.put("schoolYear", schoolYear);
        data.put("schoolTerm", schoolTerm);
        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .editStuPhysicalScore(Req);
        cb = rsp -> {
            EditStuPhysicalScore editStuPhysicalScore = JSON.parseObject(JSON.toJSONString(rsp.getData()), EditStuPhysicalScore.class);

            JSONObject jo = editStuPhysicalScore.getValue();
            // A missing record becomes an empty object so the field lookups in addInputItem still
            // have something to query; every field then starts blank.
            if (jo == null) {
                jo = new JSONObject();
            }

            // Header info is set only when ValidateUtil accepts the record, so an empty record
            // leaves the header views as the layout defines them.
            if (ValidateUtil.isJoValid(jo)) {
                setStuInfo(jo);
            }

            List<PhysicalProject> projects = editStuPhysicalScore.getProjects();
            if (ValidateUtil.isListValid(projects)) {
                for (PhysicalProject project : projects) {
                    addProjectItem(jo, project);
                }
            }
        };
        startRequest(true);
    }

    private void setStuInfo(JSONObject jo) {
        tvName.setText(jo.getString("student_name"));
        tvGrade.setText(jo.getString("grade_name"));
        tvClass.setText(jo.getString("class_name"));

        // seat_no may be absent; it then shows as a dash, since concatenating a null Integer would
        // print the text null.
        Integer seat = jo.getInteger("seat_no");
        tvSeat.setText(seat == null ? "-" : (seat + ""));
    }

    private void addProjectItem(JSONObject jo, PhysicalProject project) {
        View view = getLayoutInflater().inflate(R.layout.item_physical_score_project, null);
        // The project bean is stored as the view's tag so check() can cast it back and name the
        // project in its messages.
        view.setTag(project);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(project.getText());

        List<PhysicalProject.FieldsBean> fields = project.getFields();
        if (ValidateUtil.isListValid(fields)) {
            LinearLayout llItems = view.findViewById(R.id.ll_items);

            for (PhysicalProject.FieldsBean field : fields) {
                addInputItem(field, jo, project, llItems);
            }
        }

        llContent.addView(view);
    }

    /**
     * Builds one row for a field. Required DATE fields use the TextView as a date-picker trigger,
     * other required fields use the EditText, and non-required fields show their loaded value grey
     * and read-only in the TextView, later overwritten by calcScore. The unused widget of each
     * pair is set GONE, and that visibility is what getCalcJSON, getDataJson and check() test to
     * find where a row's value lives.
     */
    private void addInputItem(PhysicalProject.FieldsBean field, JSONObject jo, PhysicalProject project, LinearLayout llItems) {
        boolean isRequired = field.isRequired();   //是否是必填项
        String fieldName = field.getFieldName();
        String fieldValue = jo.getString(field.getField());   //字段对应的值
        String valueTypeEnum = field.getFieldValueTypeEnum();
        String placeholder = field.getPlaceholder();
        String reg = field.getReg();

        View itemView = getLayoutInflater().inflate(R.layout.item_physical_score_project_item, null);
        // Every row is tagged with its field bean; clearCalc, getCalcJSON, calcScore, getDataJson
        // and check() all cast tags back to this type.
        itemView.setTag(field);

        TextView tvName = itemView.findViewById(R.id.tv_name);
        tvName.setText(fieldName);

        itemView.findViewById(R.id.iv_required).setVisibility(isRequired ? View.VISIBLE : View.INVISIBLE);

        TextView tvValue = itemView.findViewById(R.id.tv);
        EditText et = itemView.findViewById(R.id.et);

        if (isRequired) {
            if (valueTypeEnum.equals("DATE")) {
                et.setVisibility(View.GONE);

                tvValue.setText(fieldValue);
                // Picking a date only sets the text; it starts no score calculation, and the value
                // is read back from this TextView at submit.
                tvValue.setOnClickListener(v ->
                        TimeUtil.selectDateTime((Activity) context, "请选择日期", false, true, false, (date, v1) -> {
                    tvValue.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                }));
            } else {
                tvValue.setVisibility(View.GONE);

                et.setText(fieldValue);
                String hintPlaceholder = ValidateUtil.isStringValid(placeholder) ? "(" + placeholder + ")" : "";
                et.setHint("请填写" + hintPlaceholder);

                // Both numeric types get a keyboard that allows a sign and a decimal point; any
                // other type keeps the layout's input type.
                if (valueTypeEnum.equals("INTEGER") ||
                        valueTypeEnum.equals("BIG_DECIMAL")) {
                    et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }

                // Validation and calculation run when the box loses focus, not on each keystroke.
                // A blank box or a failed pattern clears the project's computed values so stale
                // results do not stay on screen; otherwise a calculation is requested once every
                // typed input of the project is filled.
                et.setOnFocusChangeListener((v, hasFocus) -> {
                    if (!hasFocus) {
                        String result = et.getText().toString();

                        if (result.equals("")) {
                            clearCalc(llItems);
                            return;
                        }

                        //格式判断
                        if (ValidateUtil.isStringValid(reg) && !result.matches(reg)) {
                            // String.matches needs the pattern to cover the whole input; the popup
                            // names the student, project and field, shows the placeholder as the
                            // expected format and echoes what was typed.
                            String msg = "【" + jo.getString("student_name") + "】的【" + project.getText() + "】中的【" + field.getFieldName() + "】" +
                                    "输入格式有误，请重新输入。\n\n" +
                                    "正确格式为：" + placeholder + "\n\n" +
                                    "您输入的内容为：" + result;

                            UiUtils.showKnowPopup(context, msg);
                            clearCalc(llItems);
                            return;
                        }

                        // getCalcJSON returns null while any typed input of this project is blank,
                        // so nothing is sent until the last one is filled. Example: with typed
                        // fields A and B, leaving A after entering a value sends nothing; leaving
                        // B after entering its value sends both.
                        JSONObject calcDataJson = getCalcJSON(llItems);
                        if (calcDataJson != null) {
                            // The id sent here is student_id from the loaded record, not the stuId
                            // extra, which is used only when no record was loaded.
                            calcScore(jo.getInteger("student_id") != null ? jo.getInteger("student_id") : stuId, project.getValue(), calcDataJson, llItems);
                        }
                    }
                });
            }
        } else {
            // Non-required fields are outputs only: no EditText, grey text and no hint, so an
            // empty result simply shows blank.
            et.setVisibility(View.GONE);

            tvValue.setTextColor(0xFF959595);
            tvValue.setHint("");
            tvValue.setText(fieldValue);
        }

        llItems.addView(itemView);
    }

    /**
     * Empties only the non-required, computed rows of one project; typed inputs are kept.
     */
    private void clearCalc(LinearLayout llItems) {
        int count = llItems.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = llItems.getChildAt(i);
            PhysicalProject.FieldsBean field = (PhysicalProject.FieldsBean) childAt.getTag();
            if (!field.isRequired()) {
                TextView tv = childAt.findViewById(R.id.tv);
                tv.setText("");
            }
        }
    }

    /**
     * Collects the project's required EditText values keyed by field name. Rows whose EditText is
     * GONE, such as DATE rows, are left out, so dates never enter the calculation.
     */
    private JSONObject getCalcJSON(LinearLayout llItems) {
        JSONObject jsonObject = new JSONObject();

        int count = llItems.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = llItems.getChildAt(i);
            PhysicalProject.FieldsBean field = (PhysicalProject.FieldsBean) childView.getTag();
            if (field.isRequired()) {
                EditText et = childView.findViewById(R.id.et);
                if (et.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(et.getText())) {
                        // One blank input aborts the whole collection.
                        return null;
                    }
                    jsonObject.put(field.getField(), et.getText().toString());
                }
            }
        }
        return jsonObject;
    }

    /**
     * Sends one project's inputs to the server and writes the returned values into that project's
     * non-required rows, matching each row's field name against keys of the response's value
     * object. It replaces observable and cb, the same fields edit() and submit() use.
     */
    private void calcScore(int stuId, String projectType, JSONObject dataJson, LinearLayout llItems) {
        JSONObject data = new JSONObject();
        data.put("studentId", stuId);
        data.put("schoolYear", schoolYear);
        data.put("project", projectType);
        data.put("dataJson", dataJson);  // 计算所需的json
        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .calcScoreByStudentId(Req);

        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            // Results sit under value; a computed row whose key is missing there gets null from
            // getString.
            jo = jo.getJSONObject("value");

            int count = llItems.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = llItems.getChildAt(i);
                PhysicalProject.FieldsBean field = (PhysicalProject.FieldsBean) childView.getTag();
                if (!field.isRequired()) {
                    TextView tv = childView.findViewById(R.id.tv);
                    tv.setText(jo.getString(field.getField()));
                }
            }
        };

        startRequest(true);
    }

    /**
     * Only the tv_right click is handled here, other clicks go to BaseActivity through super;
     * submission needs check() to pass and the user to confirm.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.tv_right) {
            CheckResult checkResult = check();
            if (checkResult.isOK()) {
                UiUtils.showConfirmPopup(context, "确定提交?", () -> submit());
            } else {
                UiUtils.showKnowPopup(context, checkResult.getMsg());
            }
        }
    }

    /**
     * Saves the required values of all projects for this student, year and term; on success it
     * hands RESULT_OK to the caller and closes.
     */
    private void submit() {
        JSONObject data = new JSONObject();
        data.put("stuId", stuId);
        data.put("schoolYear", schoolYear);
        data.put("schoolTerm", schoolTerm);

        //收集要提交的数据
        String dataJson = getDataJson();
        // dataJson is sent here as a serialized string, unlike calcScore, which puts a JSONObject.
        data.put("dataJson", dataJson);
        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .saveOrUpdatePhysicalScore(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "提交成功");
            setResult(Activity.RESULT_OK);
            finish();
        };

        startRequest(true);
    }

    /**
     * Builds a flat map from field name to text for every required row across all projects;
     * computed, non-required values are not submitted. Each value comes from whichever widget of
     * the row is visible, so DATE rows give the picked date and others the typed text. A field
     * name used in two projects keeps the later project's value, as put overwrites.
     */
    private String getDataJson() {
        JSONObject data = new JSONObject();

        int projectCount = llContent.getChildCount();
        for (int i = 0; i < projectCount; i++) {
            View projectView = llContent.getChildAt(i);   //一个项目项
            LinearLayout llItems = projectView.findViewById(R.id.ll_items);
            if (llItems.getChildCount() > 0) {
                for (int j = 0; j < llItems.getChildCount(); j++) {
                    View itemView = llItems.getChildAt(j);  //每个项目项内的元素
                    PhysicalProject.FieldsBean field = (PhysicalProject.FieldsBean) itemView.getTag();
                    String key = field.getField();
                    boolean isRequired = field.isRequired();
                    if (!isRequired) continue;
                    TextView tvValue = itemView.findViewById(R.id.tv);
                    Object value;
                    if (tvValue.getVisibility() == View.VISIBLE) {
                        value = tvValue.getText().toString();
                    } else {
                        EditText et = itemView.findViewById(R.id.et);
                        value = et.getText().toString();
                    }
                    data.put(key, value);
                }
            }
        }

        return JSON.toJSONString(data);
    }

    /**
     * A project whose required rows are all blank is skipped, so a project may be left out
     * entirely; once any required value in it is filled, every required value must be filled and
     * typed values must match their pattern. Projects and rows are walked in screen order and the
     * first problem found is returned.
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();

        // With no projects loaded there is nothing to submit, so the check fails at once.
        if (llContent.getChildCount() == 0) {
            result.setOK(false);
            result.setMsg("查无可录入项目,暂时无法提交");
            return result;
        }

        for (int i = 0; i < llContent.getChildCount(); i++) {
            View projectView = llContent.getChildAt(i);
            PhysicalProject project = (PhysicalProject) projectView.getTag();
            LinearLayout llItems = projectView.findViewById(R.id.ll_items);
            if (llItems.getChildCount() > 0) {
                boolean isEmpty = true;
                for (int j = 0; j < llItems.getChildCount(); j++) {
                    View itemView = llItems.getChildAt(j);
                    PhysicalProject.FieldsBean field = (PhysicalProject.FieldsBean) itemView.getTag();
                    boolean isRequired = field.isRequired();
                    if (!isRequired) continue;
                    TextView tvValue = itemView.findViewById(R.id.tv);
                    EditText et = itemView.findViewById(R.id.et);
                    // Both widgets are tested because a row keeps its value in whichever one is
                    // visible.
                    if (ValidateUtil.isStringValid(tvValue.getText().toString()) ||
                            ValidateUtil.isStringValid(et.getText().toString())) {
                        isEmpty = false;
                        break;
                    }
                }

                if (!isEmpty) {
                    for (int j = 0; j < llItems.getChildCount(); j++) {
                        View itemView = llItems.getChildAt(j);
                        PhysicalProject.FieldsBean field = (PhysicalProject.FieldsBean) itemView.getTag();
                        boolean isRequired = field.isRequired();
                        if (!isRequired) continue;
                        TextView tvValue = itemView.findViewById(R.id.tv);
                        if (tvValue.getVisibility() == View.VISIBLE) {
                            String value = tvValue.getText().toString();
                            if (!ValidateUtil.isStringValid(value)) {
                                result.setOK(false);
                                result.setMsg("你还未录入【" + project.getText() + "】的【" + field.getFieldName() + "】");
                                return result;
                            }
                        } else {
                            EditText et = itemView.findViewById(R.id.et);
                            String value = et.getText().toString();
                            if (!ValidateUtil.isStringValid(value)) {
                                result.setOK(false);
                                result.setMsg("你还未录入【" + project.getText() + "】的【" + field.getFieldName() + "】");
                                return result;
                            }

                            // The pattern is checked again because a value that failed on focus
                            // loss stays in the box, and a box that never lost focus was never
                            // checked.
                            String reg = field.getReg();
                            if (ValidateUtil.isStringValid(reg)) {
                                if (!value.matches(reg)) {
                                    result.setOK(false);
                                    result.setMsg(project.getText() + "的" + field.getFieldName() + "录入格式有误\n\n正确格式:" + field.getPlaceholder());
                                    return result;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when every project is either fully blank or complete and well formed.
        result.setOK(true);
        return result;
    }
}

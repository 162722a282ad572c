/*
 * Lets a user enter physical-health test results for a whole class on one screen, then save them
 * in one request. onCreate reads the year, term, grade, class and project filters from the intent
 * and queries the batch data. The response is built into nested views: a card per student, a
 * section per project and a row per field. Each view is tagged with its backing object (student
 * JSONObject, PhysicalProject, FieldsBean), and score calculation, batch date filling, validation
 * and saving all walk this tree and read those tags. Saving runs check(), then a confirmation,
 * then batchSave().
 */
package com.zd.www.edu_app.activity.student_physical;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BatchEditStuPhysicalScore;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

//批量录入学生体质健康信息
@SuppressLint("InflateParams")
public class BatchEditStuPhysicalScoreActivity extends BaseActivity {

    /**
     * Filters from the intent, -1 when an extra is absent; sent unchanged with both the query and
     * the save.
     */
    private int schoolYear,schoolTerm,gradeId,classId;

    /**
     * currentInfo is only displayed; projectValues is sent as "projects" in both the query and the
     * save.
     */
    private String currentInfo,projectValues;

    /**
     * Header toggle whose label ("全部展开" or "全部收起") doubles as its expand/collapse state.
     */
    private TextView tvAllExpand;

    /**
     * Holds one student card per element of students, in response order; every tree walk starts
     * here.
     */
    private LinearLayout llContent;

    /**
     * Projects from the query response; each card gets a section for each, and the batch-fill
     * popup offers them as choices.
     */
    private List<PhysicalProject> projects;

    /**
     * Each element is also the tag of its student card, and getDataJson writes the edited values
     * back into these same objects before sending.
     */
    private JSONArray students;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_batch_edit_stu_physical_score);
        setTitle("体质健康批量录入");
        setRightText("保存");

        // Missing extras default to -1 and are sent to the server as -1.
        schoolYear=getIntent().getIntExtra("schoolYear",-1);
        schoolTerm=getIntent().getIntExtra("schoolTerm",-1);
        gradeId=getIntent().getIntExtra("gradeId",-1);
        classId=getIntent().getIntExtra("classId",-1);
        currentInfo=getIntent().getStringExtra("currentInfo");
        projectValues=getIntent().getStringExtra("projectValues");

        // initView must run before batchEdit, because the response callback adds cards into
        // llContent.
        initView();

        batchEdit();
    }

    //初始化
    private void initView() {
        TextView tvCurrent=findViewById(R.id.tv_current);
        tvCurrent.setText(currentInfo);
        tvAllExpand=findViewById(R.id.tv_all_expand);
        // The activity's own onClick handles both header actions and the right-hand save text.
        tvAllExpand.setOnClickListener(this);
        findViewById(R.id.tv_batch_fill_time).setOnClickListener(this);
        llContent=findViewById(R.id.ll_content);
        initStatusLayout(llContent);
    }

    //批量录入查询
    private void batchEdit() {
        JSONObject data=new JSONObject();
        data.put("schoolYear",schoolYear);
        data.put("schoolTerm",schoolTerm);
        data.put("gradeId",gradeId);
        data.put("classId",classId);
        data.put("projects",projectValues);

        // Req, observable and cb are shared inherited fields that every request in this class
        // overwrites before calling startRequest; cb runs when the response arrives.
        Req.setData(data);
        observable= RetrofitManager.builder().getService().batchEditStuPhysicalScore(Req);
        cb= rsp -> {
            // Serializing the untyped response data and parsing it again converts it into the
            // BatchEditStuPhysicalScore bean.
            BatchEditStuPhysicalScore r= JSON.parseObject(JSON.toJSONString(rsp.getData()),BatchEditStuPhysicalScore.class);
            projects=r.getProjects();
            students=r.getValues();

            // If either students or projects is null or empty, no cards are built and the empty
            // layout is shown instead.
            if(!ValidateUtil.isJaValid(students)||!ValidateUtil.isListValid(projects)){
                UiUtils.showKnowPopup(context,"查无学生或查无可录入的项目");
                statusLayoutManager.showEmptyLayout();
                return;
            }

            // Every student card receives a section for every project, so cards × projects
            // sections are built in total.
            for (int i = 0; i < students.size(); i++) {
                JSONObject stuJson=(JSONObject) students.get(i);
                addStuItem(stuJson,projects);
            }
        };
        startRequest(false);
    }

    //添加学生item
    private void addStuItem(JSONObject stuJson, List<PhysicalProject> projects) {
        View view=getLayoutInflater().inflate(R.layout.item_physical_score_stu,null);
        // The tag lets later walkers (getDataJson, check, batch fill) get the student JSON back
        // from the card.
        view.setTag(stuJson);

        Integer sex=stuJson.getInteger("sex");

        TextView tvName=view.findViewById(R.id.tv_name);
        tvName.setText(stuJson.getString("student_name"));
        // Sex 1 gets a green name and header tint; any other value gets pink. The 0x21 alpha makes
        // the header a faint tint of the same colour.
        tvName.setTextColor(sex==1?0xFF27AE60:0xFFF48FB1);

        view.findViewById(R.id.ll_head).setBackgroundColor(sex==1?0x2127AE60:0x21F48FB1);

        LinearLayout llProjects=view.findViewById(R.id.ll_projects);
        TextView tvExpand=view.findViewById(R.id.tv_expand);
        // The per-card toggle uses its own label text as state and flips independently of the
        // header's "全部展开" toggle.
        tvExpand.setOnClickListener(view1 -> {
            String expand=tvExpand.getText().toString();
            tvExpand.setText(expand.equals("展开")?"收起":"展开");
            llProjects.setVisibility(llProjects.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        });
        for (PhysicalProject p:projects) {
            addProjectItem(stuJson,p,llProjects);
        }
        llContent.addView(view);
    }

    //添加项目item
    private void addProjectItem(JSONObject stuJson, PhysicalProject project, LinearLayout llProjects) {
        View view=getLayoutInflater().inflate(R.layout.item_physical_score_stu_project,null);
        // The PhysicalProject tag gives batch fill its project value and gives check() the project
        // name for messages.
        view.setTag(project);

        TextView tvTitle=view.findViewById(R.id.tv_title);
        tvTitle.setText(project.getText());

        List<PhysicalProject.FieldsBean> fields=project.getFields();
        // A project with no fields still gets a section, but without rows; getDataJson and check
        // skip it.
        if(ValidateUtil.isListValid(fields)){
            LinearLayout llItems=view.findViewById(R.id.ll_items);
            for (PhysicalProject.FieldsBean f:fields) {
                addInputItem(f,stuJson,project,llItems);
            }
        }
        llProjects.addView(view);
    }

    //添加填写item
    private void addInputItem(PhysicalProject.FieldsBean field, JSONObject stuJson, PhysicalProject project, LinearLayout llItems) {
        // The initial value is read from the student JSON under the field key; a missing key gives
        // null and an empty display.
        String value=stuJson.getString(field.getField());
        // isRequired decides the row type: required fields are editable inputs, and non-required
        // fields are read-only rows that hold server-calculated results.
        boolean isEdit=field.isRequired();
        String hint=field.getPlaceholder();
        String reg=field.getReg();
        String fieldValueTypeEnum=field.getFieldValueTypeEnum();

        View view=getLayoutInflater().inflate(R.layout.item_physical_score_project_item,null);
        view.setTag(field);

        TextView tvName=view.findViewById(R.id.tv_name);
        tvName.setText(field.getFieldName());

        view.findViewById(R.id.iv_required).setVisibility(isEdit?View.VISIBLE:View.INVISIBLE);

        TextView tv=view.findViewById(R.id.tv);
        EditText et=view.findViewById(R.id.et);
        if(isEdit){
            // Required DATE fields use the TextView with a date picker instead of the EditText,
            // and the picked date is shown as yyyy-MM-dd.
            if(fieldValueTypeEnum.equals("DATE")){
                et.setVisibility(View.GONE);
                tv.setText(value);
                tv.setOnClickListener(view1 -> TimeUtil.selectDateTime((Activity) context, "请选择日期", false, true,
                        false, (date, view11) -> tv.setText(TimeUtil.getDateTimeText(date,"yyyy-MM-dd"))));
            }else {
                tv.setVisibility(View.GONE);

                et.setText(value);
                // The hint is "请填写", followed by the placeholder in parentheses when one exists.
                et.setHint("请填写"+(ValidateUtil.isStringValid(hint)?"("+hint+")":""));

                switch (fieldValueTypeEnum){
                    case "INTEGER":
                    case "BIG_DECIMAL":
                        // INTEGER and BIG_DECIMAL get a numeric keyboard that allows a decimal
                        // point and a minus sign; other types keep the layout's input type.
                        et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED);
                        break;
                    default:
                        break;
                }

                // Validation and calculation run only when the field loses focus (b false), not on
                // each keystroke.
                et.setOnFocusChangeListener((view1, b) -> {
                    if(!b){
                        String etText=et.getText().toString();

                        // An emptied input blanks this project's calculated rows, since the inputs
                        // are no longer complete.
                        if(etText.equals("")) {
                            clearCalc(llItems);
                            return;
                        }

                        // String.matches requires the whole text to match reg. On a mismatch the
                        // bad text is kept and the results are cleared; check() rejects the text
                        // again at save time.
                        if(ValidateUtil.isStringValid(reg) && !etText.matches(reg)){
                            String msg="【"+stuJson.getString("student_name")+"】的【"+project.getText()+"】中的【"
                                    +field.getFieldName()+"】输入格式有误，请重新输入。\n\n正确格式为："
                                    +field.getPlaceholder()+"\n\n您输入的内容为："+etText;
                            UiUtils.showKnowPopup(context,msg);
                            clearCalc(llItems);
                            return;
                        }

                        // Calculation runs only once every required text input of this project is
                        // filled. For example, with two inputs and only one filled, getCalcJSON
                        // returns null and no request is sent.
                        JSONObject calcJson=getCalcJSON(llItems);
                        if(calcJson!=null){
                            int studentId=stuJson.getInteger("student_id");
                            calcScore(studentId,project.getValue(),calcJson,llItems);
                        }
                    }
                });
            }
        }else {
            // Non-required rows show the stored value in grey, read-only; calcScore and clearCalc
            // later write into this same TextView.
            et.setVisibility(View.GONE);
            tv.setTextColor(0xFF959595);
            tv.setHint("");
            tv.setText(value);
        }
        llItems.addView(view);
    }

    /**
     * Blanks only the calculated (non-required) rows of one project section and leaves the user's
     * inputs untouched.
     */
    private void clearCalc(LinearLayout llItems) {
        for (int i = 0; i < llItems.getChildCount(); i++) {
            View item=llItems.getChildAt(i);
            PhysicalProject.FieldsBean field=(PhysicalProject.FieldsBean) item.getTag();
            if(!field.isRequired()){
                TextView tvCalcResult=item.findViewById(R.id.tv);
                tvCalcResult.setText("");
            }
        }
    }

    /**
     * Builds {fieldKey: text} from required rows whose EditText is visible, so DATE rows are
     * neither required here nor sent. Returns null at the first empty input.
     */
    private JSONObject getCalcJSON(LinearLayout llItems) {
        JSONObject json=new JSONObject();
        for (int i = 0; i < llItems.getChildCount(); i++) {
            View item=llItems.getChildAt(i);
            PhysicalProject.FieldsBean field=(PhysicalProject.FieldsBean) item.getTag();
            boolean isEdit=field.isRequired();
            if(isEdit){
                EditText et=item.findViewById(R.id.et);
                if(et.getVisibility()==View.VISIBLE){
                    if(TextUtils.isEmpty(et.getText())){
                        return null;
                    }else {
                        json.put(field.getField(),et.getText().toString());
                    }
                }
            }
        }
        return json;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // super.onClick runs first so the base activity still handles its own views.
        super.onClick(view);

        // tv_right is the "保存" text set in onCreate.
        if(view.getId()==R.id.tv_right){
            CheckResult r=check();
            if(r.isOK()){
                // Validation runs before the confirmation, and batchSave runs only after the user
                // confirms.
                UiUtils.showConfirmPopup(context,"确定批量保存?",this::batchSave);
            }else {
                UiUtils.showKnowPopup(context,r.getMsg());
            }
        }else if(view.getId()==R.id.tv_batch_fill_time){
            // The batch-fill popup opens only when at least one student card exists.
            if(llContent.getChildCount()>0){
                UiUtils.showCustomPopup(context,new BatchFillDatePopup());
            }
        }else if(view.getId()==R.id.tv_all_expand){
            if(llContent.getChildCount()>0){
                String tv=tvAllExpand.getText().toString();
                // The header label decides the direction: "全部展开" expands every card, otherwise
                // every card collapses. Each card's own label is synced so that its toggle stays
                // consistent.
                boolean b=tv.equals("全部展开");
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View item=llContent.getChildAt(i);
                    LinearLayout llProjects=item.findViewById(R.id.ll_projects);
                    TextView tvExpand=item.findViewById(R.id.tv_expand);
                    llProjects.setVisibility(b?View.VISIBLE:View.GONE);
                    tvExpand.setText(b?"收起":"展开");
                }
                tvAllExpand.setText(b?"全部收起":"全部展开");
            }
        }
    }

    //计算成绩,结果填入非必填项
    private void calcScore(int studentId, String project, JSONObject dataJson, LinearLayout llItems) {
        // Sends the student id, school year, project value and the inputs map. The response's
        // "value" object is keyed by field key, and each calculated row gets its entry, or empty
        // text when the key is absent.
        JSONObject data=new JSONObject();
        data.put("studentId",studentId);
        data.put("schoolYear",schoolYear);
        data.put("project",project);
        data.put("dataJson",dataJson);

        // llItems is captured by the callback, so results go back to the project section that
        // triggered the calculation.
        Req.setData(data);
        observable= RetrofitManager.builder().getService().calcScoreByStudentId(Req);
        cb= rsp -> {
            JSONObject result=JSON.parseObject(JSON.toJSONString(rsp.getData())).getJSONObject("value");
            for (int i = 0; i < llItems.getChildCount(); i++) {
                View item=llItems.getChildAt(i);
                PhysicalProject.FieldsBean field=(PhysicalProject.FieldsBean) item.getTag();
                if(!field.isRequired()){
                    TextView tvCalcResult=item.findViewById(R.id.tv);
                    tvCalcResult.setText(result.getString(field.getField()));
                }
            }
        };
        startRequest(true);
    }

    //批量填充
    public class BatchFillDatePopup extends BottomPopupView {

        public BatchFillDatePopup() {
            super(context);
        }

        private LinearLayout llPopup;

        private TextView tvSex;

        private TextView tvProject;

        private TextView tvStu;

        private TextView tvDate;

        /**
         * Selector options built from students in onCreate.
         */
        private List<IdNameBean> stuOptions;

        /**
         * Every student id as a string; used as the target list when the user selects no students.
         */
        private List<String> stuIds;

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            stuOptions=new ArrayList<>();
            stuIds=new ArrayList<>();

            if(ValidateUtil.isListValid(students)){
                for (int i = 0; i < students.size(); i++) {
                    JSONObject stu=(JSONObject) students.get(i);
                    stuOptions.add(new IdNameBean(stu.getInteger("student_id"),stu.getString("student_name")));
                    stuIds.add(stu.getInteger("student_id")+"");
                }
            }

            BatchFillDatePopup _this=this;
            // Confirm handler: a project choice is mandatory. The selectors store comma-joined ids
            // as tags, which are split here.
            llPopup=JUtil.setBaseViews(this,"批量填充测试时间","确定",()->{
                if(tvProject.getTag()==null){
                    UiUtils.showKnowPopup(context,"请先选择录入项目");
                }else {
                    dismiss();

                    // A null sex tag means judge applies no sex filter.
                    Integer sex=(Integer) tvSex.getTag();
                    String date=tvDate.getText().toString();

                    List<String> projectIds=DataHandleUtil.string2StringList((String)tvProject.getTag(),",");

                    // No student selection falls back to every student id.
                    List<String> stuIds=tvStu.getTag()!=null?
                            DataHandleUtil.string2StringList((String)tvStu.getTag(),","):_this.stuIds;

                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        View stuItem=llContent.getChildAt(i);
                        JSONObject stuJson=(JSONObject) stuItem.getTag();

                        if(!judge(stuJson,sex,stuIds)){
                            continue;
                        }

                        LinearLayout llProjects=stuItem.findViewById(R.id.ll_projects);
                        for (int j = 0; j < llProjects.getChildCount(); j++) {
                            View projectItem=llProjects.getChildAt(j);
                            PhysicalProject project=(PhysicalProject) projectItem.getTag();
                            // Project sections are matched by comparing project.getValue() with
                            // the selected id strings.
                            if(projectIds.contains(project.getValue())){
                                LinearLayout llItems=projectItem.findViewById(R.id.ll_items);
                                for (int k = 0; k < llItems.getChildCount(); k++) {
                                    View item=llItems.getChildAt(k);
                                    TextView tvName=item.findViewById(R.id.tv_name);
                                    String name=tvName.getText().toString();
                                    // Rows are matched by their displayed name, not by field key.
                                    // The date goes into the TextView, so an unset date writes an
                                    // empty string. Writing here does not trigger score
                                    // calculation.
                                    if(name.equals("测试时间")){
                                        TextView tv=item.findViewById(R.id.tv);
                                        tv.setText(date);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // The confirm handler above reads these views only when pressed, so creating them
            // after it is fine.
            tvSex=JUtil.getTextView(context,llPopup,"学生性别","全部",true,
                    "sex_all");
            tvProject=JUtil.getTextView(context,llPopup,"项目","",true,
                    ()->selectProject());
            tvStu=JUtil.getTextView(context,llPopup,"学生","",false,
                    ()->selectStu());
            tvStu.setHint("请选择,如不选择为全部学生");
            tvDate=JUtil.getTextView(context,llPopup,"测试时间","",false,
                    "date");
        }

        /**
         * Multi-selector over projects, with the current text preselected; the result's names
         * become the text and the comma-joined ids become the tag read on confirm.
         */
        private void selectProject() {
            BatchFillDatePopup _this=this;
            SelectorUtil.showMultiSelector(context, "请选择要批量填充的项目", projects, tvProject.getText().toString(),
                    (ids, names) -> {
                        _this.tvProject.setText(names);
                        _this.tvProject.setTag(ids);
                    });
        }

        private void selectStu() {
            // Without students there is nothing to select, so only a notice is shown.
            if(ValidateUtil.isListValid(stuOptions)){
                BatchFillDatePopup _this=this;
                SelectorUtil.showMultiSelector(context, "请选择要填充的学生", stuOptions, tvStu.getText().toString(),
                        (ids, names) -> {
                            _this.tvStu.setText(names);
                            _this.tvStu.setTag(ids);
                        });
            }else {
                UiUtils.showKnowPopup(context,"查无学生");
            }
        }

        /**
         * Both filters must pass; a null sex or an empty id list lets that filter pass. Example:
         * sex 2 against a student with sex 1 returns false.
         */
        private boolean judge(JSONObject stuJson,Integer sex,List<String> stuIds){
            boolean _sex=true;

            if(sex!=null){
                _sex=sex.equals(stuJson.getInteger("sex"));
            }

            boolean _stu=true;
            if(ValidateUtil.isListValid(stuIds)){
                _stu=stuIds.contains(stuJson.getInteger("student_id")+"");
            }

            return _sex&&_stu;
        }
    }

    //批量保存
    private void batchSave() {
        // Sends the same filters as the query, plus every row's value as a JSON string; on success
        // the result is RESULT_OK and the screen closes.
        JSONObject data=new JSONObject();
        data.put("schoolYear",schoolYear);
        data.put("schoolTerm",schoolTerm);
        data.put("gradeId",gradeId);
        data.put("classId",classId);
        data.put("projects",projectValues);
        data.put("dataJson",getDataJson());

        Req.setData(data);
        observable= RetrofitManager.builder().getService().batchInput(Req);
        cb= rsp -> {
            UiUtils.showSuccess(context,"保存成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * Writes each row's current text into the student's own tag JSON under its field key, so keys
     * without rows keep their original values. TextView rows (DATE and calculated) use the
     * TextView; input rows use the EditText.
     */
    private String getDataJson() {
        JSONArray array=new JSONArray();

        for (int i = 0; i < llContent.getChildCount(); i++) {
            View stuItem=llContent.getChildAt(i);
            // This is the same object held in students, edited in place, so repeated saves
            // overwrite the earlier values.
            JSONObject json=(JSONObject) stuItem.getTag();

            LinearLayout llProjects=stuItem.findViewById(R.id.ll_projects);
            if(llProjects.getChildCount()>0){
                for (int j = 0; j < llProjects.getChildCount(); j++) {
                    View project=llProjects.getChildAt(j);
                    LinearLayout llItems=project.findViewById(R.id.ll_items);
                    if(llItems.getChildCount()>0){
                        for (int k = 0; k < llItems.getChildCount(); k++) {
                            View item=llItems.getChildAt(k);
                            PhysicalProject.FieldsBean field=(PhysicalProject.FieldsBean) item.getTag();
                            String fieldId=field.getField();
                            TextView tv=item.findViewById(R.id.tv);
                            if(tv.getVisibility()==View.VISIBLE){
                                json.put(fieldId, tv.getText().toString());
                            }else {
                                EditText et=item.findViewById(R.id.et);
                                json.put(fieldId, et.getText().toString());
                            }
                        }
                    }
                }
            }
            // One entry per student card, in display order, including students whose projects were
            // left blank.
            array.add(json);
        }
        return JSON.toJSONString(array);
    }

    //判断
    private CheckResult check() {
        // Returns the first failure found, or OK when every project is either entirely blank or
        // fully and correctly filled.
        CheckResult r=new CheckResult();

        // With no cards there is nothing to save, which covers a query that returned no students
        // or no projects.
        if(llContent.getChildCount()==0){
            r.setOK(false);
            r.setMsg("查无可录入项目,暂时无法保存");
            return r;
        }

        for (int i = 0; i < llContent.getChildCount(); i++) {
            View stuItem=llContent.getChildAt(i);
            JSONObject json=(JSONObject) stuItem.getTag();
            String stuName=json.getString("student_name");
            LinearLayout llProjects=stuItem.findViewById(R.id.ll_projects);
            if(llProjects.getChildCount()>0){
                for (int j = 0; j < llProjects.getChildCount(); j++) {
                    View projectItem=llProjects.getChildAt(j);
                    PhysicalProject project=(PhysicalProject) projectItem.getTag();
                    LinearLayout llItems=projectItem.findViewById(R.id.ll_items);
                    if(llItems.getChildCount()>0){
                        //如果项目中的必填项都为空,则跳过判断
                        boolean isEmpty=true;
                        for (int k = 0; k < llItems.getChildCount(); k++) {
                            View item=llItems.getChildAt(k);
                            PhysicalProject.FieldsBean fieldBean=(PhysicalProject.FieldsBean) item.getTag();
                            if(fieldBean.isRequired()){
                                TextView tv=item.findViewById(R.id.tv);
                                EditText et=item.findViewById(R.id.et);
                                if(ValidateUtil.isStringValid(tv.getText().toString())||ValidateUtil.isStringValid(et.getText().toString())){
                                    isEmpty=false;
                                }
                            }
                        }

                        // Skipping blank projects allows saving a class where only some projects
                        // have been entered.
                        if(isEmpty){
                            continue;
                        }

                        for (int k = 0; k < llItems.getChildCount(); k++) {
                            View item=llItems.getChildAt(k);
                            PhysicalProject.FieldsBean fieldBean=(PhysicalProject.FieldsBean) item.getTag();
                            boolean isEdit=fieldBean.isRequired();
                            if(isEdit){
                                TextView tv=item.findViewById(R.id.tv);
                                // DATE rows only need a value; the regex applies to typed inputs
                                // only.
                                if(tv.getVisibility()==View.VISIBLE){
                                    if(!ValidateUtil.isStringValid(tv.getText().toString())){
                                        r.setOK(false);
                                        r.setMsg("【"+stuName+"】的项目：【"+project.getText()+"】中的必填项不能为空");
                                        return r;
                                    }
                                }else {
                                    EditText et=item.findViewById(R.id.et);
                                    String etText=et.getText().toString();
                                    if(!ValidateUtil.isStringValid(etText)){
                                        r.setOK(false);
                                        r.setMsg("【"+stuName+"】的项目：【"+project.getText()+"】中的必填项不能为空");
                                        return r;
                                    }

                                    String reg=fieldBean.getReg();
                                    // The same whole-string regex check as on focus loss, repeated
                                    // because a bad value is left in place there.
                                    if(ValidateUtil.isStringValid(reg) && !etText.matches(reg)){
                                        r.setOK(false);
                                        String msg="【"+stuName+"】的【"+project.getText()+"】中的【"+fieldBean.getFieldName()+"】输入格式有误，请重新输入。\n\n正确格式为："
                                                +fieldBean.getPlaceholder()+"\n\n您输入的内容为："+etText;
                                        r.setMsg(msg);
                                        return r;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no project failed the checks.
        r.setOK(true);
        return r;
    }
}

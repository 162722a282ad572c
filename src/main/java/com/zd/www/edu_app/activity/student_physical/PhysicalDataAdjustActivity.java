/*
 * Lists students' physical-test results for a chosen grade, term, class, project and sex, and lets
 * the user change one student's values or adjust a whole grade's values at once. On start,
 * initData loads the grade list and adjustment types. It then picks the default term, class and
 * project, and the project reply triggers getData, which loads the first page of the list. Every
 * request here except calcAdjustScore works the same way: it writes its body into the shared Req,
 * assigns the inherited observable and cb, then calls startRequest, so these three steps must stay
 * in that order. FilterPopup, AdjustPopup and BatchAdjustPopup read and change the activity's
 * selection fields. Each of them ends by calling refreshData to reload from page one.
 */
package com.zd.www.edu_app.activity.student_physical;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.PhysicalAdjustListAdapter;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("InflateParams")
public class PhysicalDataAdjustActivity extends BaseActivity {

    /**
     * Sex filter sent with list and batch requests: null means all, 1 male, 2 female, as mapped by
     * FilterPopup.
     */
    private Integer sex;
    /**
     * Current selections for grade, term, project and class; each may be null when its source list
     * is empty, and every request reads them at send time.
     */
    private Grade gradeBean;
    private SchoolYearTerm termBean;
    private PhysicalProject projectBean;
    private Clazz classBean;

    /**
     * Option lists for the selectors; term and class lists come from the selected grade, projects
     * from the server.
     */
    private List<Grade> grades;
    private List<SchoolYearTerm> termList;
    private List<Clazz> classList;
    private List<PhysicalProject> projects;
    private List<TextValue1> adjustTypes;

    /**
     * Backing list shared with the adapter; getData appends each page to it and clears it when
     * page one is loaded again.
     */
    private List<JSONObject> list = new ArrayList<>();
    private PhysicalAdjustListAdapter adapter;
    /**
     * Next page number to request; it only advances after a non-empty page arrives.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview_with_refresh_with_btn);
        setTitle("体质测试数据调节");
        setRightText("批量调节");
        initView();
        initData();
    }

    private void initData() {
        // Loads the grade-term tree and the adjustment types used by BatchAdjustPopup.
        observable = RetrofitManager.builder().getService().getParams4PhysicalDataAdjust(Req);
        cb = dcRsp -> {
            adjustTypes = JSONUtils.getList(dcRsp.getData(), "adjustTypes", TextValue1.class);

            grades = JSONUtils.getList(dcRsp.getData(), "gradeTerms", Grade.class);
            // With no grades the user has no data to see, so the list area is replaced by a
            // no-permission message and no further requests are made.
            if (ValidateUtil.isListValid(grades)) {
                gradeBean = grades.get(0);
                // Term must be resolved before getProjectsByGradeTerm, which reads termBean's
                // school year; passing null views makes these initial calls skip text updates and
                // lets the project reply start getData.
                getTermData(null);
                getClassData(null);
                getProjectsByGradeTerm(null);
            } else {
                UiUtils.setViewGroupEmpty(context, refreshLayout.getLayout(), "抱歉,您无权限查看");
            }
        };
        startRequest(true);
    }

    /**
     * Takes the class list from the selected grade and defaults to its first class, or null when
     * the grade has none; tv, if given, shows the new choice.
     */
    private void getClassData(TextView tv) {
        classList = gradeBean.getClassList();
        if (ValidateUtil.isListValid(classList)) {
            classBean = classList.get(0);
        } else {
            classBean = null;
        }

        if (tv != null) {
            tv.setText(classBean == null ? "" : classBean.getClass_name());
        }
    }

    /**
     * Picks the term that the server flagged as selected, otherwise the first term, or null when
     * the grade has no terms.
     */
    private void getTermData(TextView tv) {
        termList = gradeBean.getTermList();
        if (ValidateUtil.isListValid(termList)) {
            boolean has = false;
            for (SchoolYearTerm t : termList) {
                if (t.isSelected()) {
                    has = true;
                    termBean = t;
                    break;
                }
            }
            if (!has) {
                termBean = termList.get(0);
            }
        } else {
            termBean = null;
        }
        if (tv != null) {
            tv.setText(termBean == null ? "" : termBean.getYearTermText());
        }
    }

    private void initView() {
        findViewById(R.id.btn).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    /**
     * Requests page currentPage of the list, 20 rows per page, filtered by every current
     * selection; null selections are sent as nulls.
     */
    private void getData() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNum", currentPage);
        jo.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        jo.put("schoolTerm", termBean == null ? null : termBean.getSchoolTerm());
        jo.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        jo.put("classId", classBean == null ? null : classBean.getId());
        jo.put("project", projectBean == null ? null : projectBean.getValue());
        jo.put("sex", sex);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().physicalDataAdjustList(Req);
        cb = dcRsp -> {
            // The response data is round-tripped through a JSON string so its "rows" array can be
            // read as plain JSONObjects.
            JSONObject joData = JSON.parseObject(JSON.toJSONString(dcRsp.getData()));
            JSONArray jsonArray = joData.getJSONArray("rows");
            List<JSONObject> listData = jsonArray.toJavaList(JSONObject.class);
            if (ValidateUtil.isListValid(listData)) {
                // Page one replaces the list, so a reload after a filter change or an adjustment
                // does not keep old rows.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(listData);
                // The adapter is given the project first so the rows it renders match the project
                // the data was fetched for.
                adapter.setProject(projectBean);
                adapter.setNewData(list);
                // Example: after page 1 arrives currentPage becomes 2, so the next load-more asks
                // for pageNum 2.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page just tells the
                // refresh layout there is no more data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The first page and later pages pass different flags to startRequest.
        if (currentPage == 1) {
            startRequest(false);
        } else {
            startRequest(true);
        }
    }

    /**
     * Fetches the projects for the selected grade and term's school year and selects the first
     * one. With tv null (startup) the reply loads the list; with a TextView (filter popup) it only
     * updates the shown name, and the list waits for the filter's confirm.
     */
    private void getProjectsByGradeTerm(TextView tv) {
        JSONObject jo = new JSONObject();
        jo.put("gradeId", gradeBean.getId());
        jo.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        // Sex is always sent as null here, so the project list does not depend on the sex filter.
        jo.put("sex", null);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getProjectVos(Req);
        cb = dcRsp -> {
            projects = JSONUtils.toList4Values(dcRsp, PhysicalProject.class);
            if (ValidateUtil.isListValid(projects)) {
                projectBean = projects.get(0);
            } else {
                projectBean = null;
            }

            if (tv != null) {
                tv.setText(projectBean == null ? "" : projectBean.getText());
            } else {
                getData();
            }
        };
        startRequest(true);
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only load-more is used, and it fetches the next page through
        // getData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    private void initRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhysicalAdjustListAdapter(context, R.layout.item_physical_adjust, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // Only taps on the row's adjust button react; they open the single-student adjustment for
        // that row's student.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            JSONObject json = list.get(position);
            if (view.getId() == R.id.tv_adjust) {
                beforeAdjust(json.getInteger("student_id"));
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Loads the student's current values and the field definitions for the selected project and
     * term, then shows them in AdjustPopup. It reads projectBean and termBean directly, so both
     * must be set.
     */
    private void beforeAdjust(Integer studentId) {
        JSONObject jo = new JSONObject();
        jo.put("studentId", studentId);
        jo.put("project", projectBean.getValue());
        jo.put("schoolYear", termBean.getSchoolYear());
        jo.put("schoolTerm", termBean.getSchoolTerm());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().beforeAdjust(Req);
        cb = dcRsp -> {
            JSONObject dataJson = JSON.parseObject(JSON.toJSONString(dcRsp.getData()));
            JSONObject value = dataJson.getJSONObject("value");
            JSONArray projectListJson = dataJson.getJSONArray("projectList");
            List<PhysicalProject> projectList = JSON.parseArray(JSON.toJSONString(projectListJson), PhysicalProject.class);
            UiUtils.showCustomPopup(context, new AdjustPopup(projectList, value));
        };
        startRequest(true);
    }

    /**
     * Popup for adjusting one student. It builds four parallel columns: project label, field name,
     * original value and editable adjusted value. Required fields can be edited. The other fields
     * are read-only and filled in by the server's recalculation.
     */
    public class AdjustPopup extends BottomPopupView {
        private List<PhysicalProject> projectList;
        private JSONObject value;
        private Integer studentId;
        private LinearLayout llProjects, llProjectItems, llBefore, llAfter;
        private TextView tvTotalScoreBefore, tvTotalLevelBefore, tvTotalScoreAfter, tvTotalLevelAfter;
        /**
         * Set when save is tapped while an edit box has focus, so that the blur handler or the
         * later calc reply carries out the submit.
         */
        private boolean clickSubmitBtn = false;

        public AdjustPopup(List<PhysicalProject> projectList, JSONObject value) {
            super(context);
            this.projectList = projectList;
            this.value = value;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            studentId = value.getInteger("student_id");
            AdjustPopup thisPopup = this;
            findViewById(R.id.iv_close).setOnClickListener(v -> thisPopup.dismiss());
            llProjects = (LinearLayout) findViewById(R.id.ll_projects);
            llProjectItems = (LinearLayout) findViewById(R.id.ll_project_items);
            llBefore = (LinearLayout) findViewById(R.id.ll_before);
            llAfter = (LinearLayout) findViewById(R.id.ll_after);

            tvTotalScoreBefore = (TextView) findViewById(R.id.tv_total_score_before);
            tvTotalLevelBefore = (TextView) findViewById(R.id.tv_total_level_before);
            tvTotalScoreAfter = (TextView) findViewById(R.id.tv_total_score_after);
            tvTotalLevelAfter = (TextView) findViewById(R.id.tv_total_level_after);

            // If an edit box still has focus, clearing it fires its blur handler first, so the
            // last typed value is validated and recalculated before preAdjust runs.
            findViewById(R.id.tv_save).setOnClickListener(v -> {
                View foucusView = llAfter.findFocus();
                if (foucusView instanceof EditText) {
                    clickSubmitBtn = true;
                    foucusView.clearFocus();
                } else {
                    preAdjust();
                }
            });
            setContentNew();
        }

        /**
         * Fills the totals, then adds one row per displayed field to each of the four columns, so
         * the columns stay aligned by index.
         */
        private void setContentNew() {
            tvTotalScoreBefore.setText(value.getString("total_score"));
            tvTotalLevelBefore.setText(value.getString("total_level"));
            tvTotalScoreAfter.setText(value.getString("total_score_adjustment"));
            tvTotalLevelAfter.setText(value.getString("total_level_adjustment"));
            // With no project definitions only the totals are shown.
            if (!ValidateUtil.isListValid(projectList)) {
                return;
            }
            boolean isBlue;
            for (PhysicalProject project : projectList) {
                List<PhysicalProject.FieldsBean> fields = project.getFields();
                // the project name is shown only on the first displayed field
                boolean first = true;
                for (int i = 0; i < fields.size(); i++) {
                    PhysicalProject.FieldsBean fieldsBean = fields.get(i);
                    // Test-date fields are left out of every column.
                    if (fieldsBean.getField().endsWith("test_date")) {
                        continue;
                    }
                    View view = getLayoutInflater().inflate(R.layout.item_physical_adjust_project_item_for_project, null, false);
                    // The divider shows only on the row whose index is the project's last field,
                    // marking where one project's rows end.
                    view.findViewById(R.id.tv_line).setVisibility(i == fields.size() - 1 ? View.VISIBLE : View.INVISIBLE);
                    TextView tv = view.findViewById(R.id.tv_project);
                    tv.setText(first ? project.getText() : "");
                    llProjects.addView(view);

                    String name = fieldsBean.getFieldName();
                    TextView textView = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_physical_adjust_project_item, null, false);
                    textView.setText(name);
                    llProjectItems.addView(textView);

                    textView = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_physical_adjust_project_item, null, false);
                    textView.setTextColor(0xFF959595);
                    textView.setText(value.getString(fieldsBean.getField()));
                    llBefore.addView(textView);

                    // Required fields are shown blue and enabled; all other fields are greyed and
                    // disabled.
                    isBlue = fieldsBean.isRequired();
                    EditText editText = (EditText) ((Activity) context).getLayoutInflater().inflate(R.layout.item_physical_adjust_project_item_4_edit, null, false);
                    // Tags let later code map each edit box in llAfter back to its field and
                    // project without keeping a separate index list.
                    editText.setTag(R.id.tag_field, fieldsBean);
                    editText.setTag(R.id.tag_project, project);
                    editText.setBackgroundColor(isBlue ? 0xFFEBF5FF : 0xFFFFFFFF);
                    editText.setTextColor(isBlue ? 0xFF4DA8FF : 0xFF959595);
                    editText.setEnabled(isBlue);
                    // Each edit box starts with the stored adjusted value, read from the field
                    // name plus the "_adjustment" suffix.
                    editText.setText(value.getString(fieldsBean.getField() + "_adjustment"));
                    if (isBlue) {
                        final String placeholder = fieldsBean.getPlaceholder();
                        editText.setHint(placeholder);
                        editText.setOnFocusChangeListener((v, hasFocus) -> {
                            if (hasFocus) {
                                // Records the text on focus so blur can tell whether the value
                                // actually changed.
                                textBeforeChange = editText.getText().toString();
                            } else {// 失去焦点
                                String valueWithAdjust = editText.getText().toString();
                                String reg = fieldsBean.getReg();
                                // An empty value passes here; preAdjust rejects empty required
                                // fields only at submit. A value that fails the field's pattern
                                // cancels any pending submit.
                                if (!valueWithAdjust.equals("") && ValidateUtil.isStringValid(reg) && !valueWithAdjust.matches(reg)) {
                                    clickSubmitBtn = false;
                                    String msg = "【" + fieldsBean.getFieldName() + "】输入格式有误，请重新输入。\n\n正确格式为：" + placeholder + "\n\n您输入的内容为：" + valueWithAdjust;
                                    UiUtils.showKnowPopup(context, msg);
                                } else if (!valueWithAdjust.equals(textBeforeChange)) {
                                    calcAdjustScore(project.getValue());
                                } else if (clickSubmitBtn) {
                                    clickSubmitBtn = false;
                                    preAdjust();
                                }
                            }
                        });
                    }
                    llAfter.addView(editText);
                    first = false;
                }
            }
        }

        /**
         * Collects the adjusted values of required fields only, keyed by field plus "_adjustment";
         * for example, field "x" with text "12" becomes x_adjustment: "12".
         */
        private JSONObject getCalcJSON() {
            JSONObject json = new JSONObject();
            for (int i = 0; i < llAfter.getChildCount(); i++) {
                EditText editText = (EditText) llAfter.getChildAt(i);
                PhysicalProject.FieldsBean fieldsBean = (PhysicalProject.FieldsBean) editText.getTag(R.id.tag_field);
                if (!fieldsBean.isRequired()) {
                    continue;
                }
                json.put(fieldsBean.getField() + "_adjustment", editText.getText().toString());
            }
            return json;
        }

        /**
         * Sends the current required values and receives new totals and derived field values. It
         * builds its own request from the login data and subscribes directly, so the shared Req,
         * observable and cb are not overwritten.
         */
        private void calcAdjustScore(String projectId) {
            DcReq Req4Dc = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
            JSONObject jo = new JSONObject();
            jo.put("studentId", studentId);
            jo.put("schoolYear", termBean.getSchoolYear());
            jo.put("schoolTerm", termBean.getSchoolTerm());
            jo.put("dataJson", getCalcJSON());
            Req4Dc.setData(jo);
            RetrofitManager.builder().getService().calcAdjustScoreByStudentId(Req4Dc)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DcRsp>() {
                        @Override
                        public void onNext(DcRsp dcRsp) {
                            try {
                                // Only a response code of 0 updates the popup; any other code
                                // shows the server's prompt.
                                if (dcRsp.getRsphead().getCode() == 0) {
                                    JSONObject dataJson = JSON.parseObject(JSON.toJSONString(dcRsp.getData()));
                                    JSONObject jsonObject = dataJson.getJSONObject("value");
                                    tvTotalScoreAfter.setText(jsonObject.getString("total_score_adjustment"));
                                    tvTotalLevelAfter.setText(jsonObject.getString("total_level_adjustment"));
                                    for (int i = 0; i < llAfter.getChildCount(); i++) {
                                        EditText editText = (EditText) llAfter.getChildAt(i);
                                        PhysicalProject project = (PhysicalProject) editText.getTag(R.id.tag_project);
                                        // Only the non-required boxes of the project that changed
                                        // are overwritten, so required values the user typed are
                                        // never replaced by the reply.
                                        if (project.getValue().equals(projectId)) {
                                            PhysicalProject.FieldsBean field = (PhysicalProject.FieldsBean) editText.getTag(R.id.tag_field);
                                            if (!field.isRequired()) {
                                                editText.setText(jsonObject.getString(field.getField() + "_adjustment"));
                                            }
                                        }
                                    }
                                    // A save that was waiting on this recalculation proceeds once
                                    // the new values are shown.
                                    if (clickSubmitBtn) {
                                        clickSubmitBtn = false;
                                        preAdjust();
                                    }
                                } else {
                                    UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }

        /**
         * Checks each required box in column order and stops at the first that is empty or fails
         * its pattern; non-required fields are not sent. With no edit boxes nothing is sent.
         */
        private void preAdjust() {
            JSONObject json = new JSONObject();
            if (llAfter.getChildCount() > 0) {
                String valueTemp;
                for (int i = 0; i < llAfter.getChildCount(); i++) {
                    EditText editText = (EditText) llAfter.getChildAt(i);
                    valueTemp = editText.getText().toString();
                    PhysicalProject.FieldsBean fieldsBean = (PhysicalProject.FieldsBean) editText.getTag(R.id.tag_field);
                    String reg = fieldsBean.getReg();
                    if (fieldsBean.isRequired()) {
                        if (valueTemp.equals("")) {
                            UiUtils.showKnowPopup(context, "【" + fieldsBean.getFieldName() + "】不能为空");
                            return;
                        }
                        if (ValidateUtil.isStringValid(reg) && !valueTemp.matches(reg)) {
                            String msg = "【" + fieldsBean.getFieldName() + "】输入格式有误，请重新输入。\n\n正确格式为：" + fieldsBean.getPlaceholder() + "\n\n您输入的内容为：" + valueTemp;
                            UiUtils.showKnowPopup(context, msg);
                            return;
                        }
                        json.put(fieldsBean.getField() + "_adjustment", valueTemp);
                    }
                }
                adjust(json);
            }
        }

        /**
         * Saves the adjusted values for the student and term; on success it closes the popup and
         * reloads the list from page one.
         */
        private void adjust(JSONObject adJson) {
            JSONObject jo = new JSONObject();
            jo.put("studentId", studentId);
            jo.put("schoolYear", termBean.getSchoolYear());
            jo.put("schoolTerm", termBean.getSchoolTerm());
            jo.put("dataJson", adJson);
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().adjust(Req);
            AdjustPopup thisPopup = this;
            cb = dcRsp -> {
                UiUtils.showSuccess(context, "调节成功");
                thisPopup.dismiss();
                refreshData();
            };
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_adjust_stu_physical_data;
        }
    }

    /**
     * Resets paging and clears the no-more-data state before fetching page one again, so load-more
     * works again after a reload.
     */
    private void refreshData() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    /**
     * One shared value for all edit boxes, which works because only one box holds focus at a time.
     */
    String textBeforeChange = "";

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.tv_right:
                // Batch adjustment needs a selected project and at least one adjustment type,
                // because the popup builds its rows and radio options from them.
                if (projectBean == null) {
                    UiUtils.showKnowPopup(context, "请先选择一个项目");
                    return;
                }
                if (!ValidateUtil.isListValid(adjustTypes)) {
                    UiUtils.showKnowPopup(context, "查无调节类型参数，暂时无法操作");
                    return;
                }
                UiUtils.showCustomPopup(context, new BatchAdjustPopup());
                break;
            default:
                break;
        }
    }

    /**
     * Popup for adjusting one field across the selected grade, term, project and sex. It shows one
     * row per required, non-date field of the current project, and each row holds an adjustment
     * type, a value and optional source and target ranges.
     */
    public class BatchAdjustPopup extends BottomPopupView {
        private LinearLayout llPopup;

        public BatchAdjustPopup() {
            super(context);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            BatchAdjustPopup thisPopup = this;
            llPopup = JUtil.setBaseViews(this, "批量调节", "确定", () -> {
                // With no rows there is nothing to send, so confirm just closes the popup.
                if (llPopup.getChildCount() == 0) {
                    thisPopup.dismiss();
                    return;
                }
                JSONObject arg = new JSONObject();
                for (int i = 0; i < llPopup.getChildCount(); i++) {
                    View view = llPopup.getChildAt(i);
                    PhysicalProject.FieldsBean fieldsBean = (PhysicalProject.FieldsBean) view.getTag();
                    EditText et = view.findViewById(R.id.et);
                    // Rows with an empty value are skipped, so only fields the user filled in are
                    // adjusted.
                    if (TextUtils.isEmpty(et.getText())) {
                        continue;
                    }
                    String value = et.getText().toString();
                    RadioGroup rg = view.findViewById(R.id.rg);
                    RadioButton rb = view.findViewById(rg.getCheckedRadioButtonId());
                    TextValue1 type = (TextValue1) rb.getTag();
                    int adjustType = type.getValue();
                    // Type 1 is a coefficient and must parse as a float greater than 0: "1.2"
                    // passes, "0", "-1" and "abc" are rejected. Other types must match the field's
                    // regex when it has one.
                    if (adjustType == 1) {// 系数调节
                        try {
                            if (Float.parseFloat(value) <= 0) {
                                UiUtils.showKnowPopup(context, fieldsBean.getFieldName() + "格式输入有误,请重新输入。\n\n*正确格式：正数(允许小数)");
                                return;
                            }
                        } catch (Exception e) {
                            UiUtils.showKnowPopup(context, fieldsBean.getFieldName() + "格式输入有误,请重新输入。\n\n*正确格式：正数(允许小数)");
                            return;
                        }
                    } else {
                        if (ValidateUtil.isStringValid(fieldsBean.getReg()) && !value.matches(fieldsBean.getReg())) {
                            UiUtils.showKnowPopup(context, fieldsBean.getFieldName() + "格式输入有误,请重新输入。\n\n*正确格式：" + fieldsBean.getPlaceholder());
                            return;
                        }
                    }

                    // Each filled row becomes an object with its type, its value (under
                    // "coefficient" for type 1, otherwise "value") and the four range texts, which
                    // may be empty.
                    JSONObject one = new JSONObject();
                    one.put("type", adjustType);
                    one.put(adjustType == 1 ? "coefficient" : "value", value);
                    one.put("min", ((EditText) view.findViewById(R.id.et_need_min)).getText().toString());
                    one.put("max", ((EditText) view.findViewById(R.id.et_need_max)).getText().toString());
                    one.put("minValue", ((EditText) view.findViewById(R.id.et_after_min)).getText().toString());
                    one.put("maxValue", ((EditText) view.findViewById(R.id.et_after_max)).getText().toString());
                    arg.put(fieldsBean.getField(), one);
                }
                // If every row was empty, no request is made.
                if (arg.size() == 0) {
                    thisPopup.dismiss();
                    return;
                }
                batchAdjust(arg);
            });

            // Reads projectBean when the popup opens; onClick has already checked that it is not
            // null.
            List<PhysicalProject.FieldsBean> fieldsBeans = projectBean.getFields();
            if (ValidateUtil.isListValid(fieldsBeans)) {
                for (PhysicalProject.FieldsBean fb : fieldsBeans) {
                    if (fb.isRequired() && !fb.getField().endsWith("test_date")) {
                        addItem(fb);
                    }
                }
            }
        }

        /**
         * Class is not sent, so the batch request is scoped to the grade, term, project and sex
         * filter.
         */
        private void batchAdjust(JSONObject json) {
            JSONObject jo = new JSONObject();
            jo.put("project", projectBean.getValue());
            jo.put("schoolYear", termBean.getSchoolYear());
            jo.put("schoolTerm", termBean.getSchoolTerm());
            jo.put("gradeId", gradeBean.getId());
            jo.put("sex", sex);
            jo.put("json", json);
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().batchAdjust(Req);
            BatchAdjustPopup thisPopup = this;
            cb = dcRsp -> {
                UiUtils.showSuccess(context, "操作成功");
                thisPopup.dismiss();
                refreshData();
            };
            startRequest(true);
        }

        /**
         * Builds a row for one field, with one radio button per adjustment type; the row's tag
         * holds the field so confirm can find it again.
         */
        private void addItem(PhysicalProject.FieldsBean fb) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_physical_batch_adjust, null, false);
            view.setTag(fb);
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(fb.getFieldName());
            EditText et = view.findViewById(R.id.et);
            RadioGroup rg = view.findViewById(R.id.rg);
            // The first type is checked by default and sets the initial hint; check is called
            // after addView because RadioGroup gives an id-less button an id when it is added.
            for (int i = 0; i < adjustTypes.size(); i++) {
                TextValue1 tv = adjustTypes.get(i);
                RadioButton rb = new RadioButton(context);
                rb.setText(tv.getText());
                rb.setTag(tv);
                if (i == 0) {
                    et.setHint("调节" + tv.getText() + (tv.getValue() == 1 ? "(正数,可小数)" : "(" + fb.getPlaceholder() + ")"));
                }
                rg.addView(rb);
                if (i == 0) {
                    rg.check(rb.getId());
                }
            }
            // Switching type changes the hint between the coefficient rule and the field's own
            // placeholder.
            rg.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton rb = view.findViewById(rg.getCheckedRadioButtonId());
                TextValue1 type = (TextValue1) rb.getTag();
                int adjustType = type.getValue();
                et.setHint("调节" + type.getText() + (adjustType == 1 ? "(正数,可小数)" : "(" + fb.getPlaceholder() + ")"));
            });
            TextView tvNeedAdjustTitle = view.findViewById(R.id.tv_need_adjust_title);
            // Range titles note that empty ranges mean every value is adjusted and that the result
            // has no limit.
            tvNeedAdjustTitle.setText(String.format("需调节的范围(%s,空为均调节)", fb.getPlaceholder()));
            TextView tvAfterAdjustTitle = view.findViewById(R.id.tv_after_adjust_title);
            tvAfterAdjustTitle.setText(String.format("调节后的范围(%s,空为无限制)", fb.getPlaceholder()));
            llPopup.addView(view);
        }
    }

    /**
     * Filter popup. Picking grade, term, class or project writes the activity's selection fields
     * at once, while sex is read and the list reloaded only when confirm is tapped.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvGrade, tvTerm, tvClass, tvProject, tvSex;
        private LinearLayout llPopup;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup thisPopup = this;
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // Confirm is the only place sex is read back from the popup.
                sex = getSexValue();
                thisPopup.dismiss();
                refreshData();
            });
            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false, () -> {
                String[] items = DataHandleUtil.list2StringArray(grades);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, item) -> {
                    tvGrade.setText(item);
                    gradeBean = grades.get(position);
                    // A new grade resets term and class right away, then requests its projects,
                    // updating tvProject when the reply arrives.
                    getTermData(tvTerm);
                    getClassData(tvClass);
                    getProjectsByGradeTerm(tvProject);
                });
            });
            tvClass = JUtil.getTextView(context, llPopup, "班级", classBean == null ? "" : classBean.getClass_name(), false, () -> {
                if (ValidateUtil.isListValid(classList)) {
                    String[] items = DataHandleUtil.list2StringArray(classList);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, item) -> {
                        tvClass.setText(item);
                        classBean = classList.get(position);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            tvTerm = JUtil.getTextView(context, llPopup, "学年学期", termBean == null ? "" : termBean.getYearTermText(), false, () -> {
                if (ValidateUtil.isListValid(termList)) {
                    String[] items = DataHandleUtil.list2StringArray(termList);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvTerm.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, item) -> {
                        tvTerm.setText(item);
                        termBean = termList.get(position);
                        // Projects depend on the school year, so changing the term reloads them.
                        getProjectsByGradeTerm(tvProject);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            tvProject = JUtil.getTextView(context, llPopup, "项目", projectBean == null ? "" : projectBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(projects)) {
                    String[] items = DataHandleUtil.list2StringArray(projects);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvProject.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, item) -> {
                        tvProject.setText(item);
                        projectBean = projects.get(position);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            tvSex = JUtil.getTextView(context, llPopup, "性别", getSexText(), false, "sex_all");
        }

        /**
         * Null gives the all label, 1 gives the male label, and any other value the female label.
         */
        private String getSexText() {
            return sex == null ? "全部" : sex == 1 ? "男" : "女";
        }

        /**
         * Maps the shown label back to a value: "男" gives 1, "女" gives 2, and "全部" or any other
         * text gives null.
         */
        private Integer getSexValue() {
            String sex = tvSex.getText().toString();
            switch (sex) {
                case "全部":
                    return null;
                case "男":
                    return 1;
                case "女":
                    return 2;
                default:
                    return null;
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}

/*
 * Shows a table of quality-evaluation records or course scores for one project, in one of four
 * modes taken from the intent's operation extra: add, review, query or public. Opening the screen
 * shows SelectQualityProjectPopup, which loads publishes, picks the first one, loads that
 * publish's projects and flattens them into a grid. Tapping a project stores projectBean,
 * projectType, qualityAuth and ids in activity fields and calls initData. getTableData then picks
 * a request by operation and projectType, and the response becomes list4Table, whose first row is
 * the header, before TableUtils draws it. Every request goes through the shared Req, observable,
 * cb and cbError fields, so they are set together right before startRequest, and successful edits,
 * deletes and audits reload the table.
 */
package com.zd.www.edu_app.activity.quality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;
import com.zd.www.edu_app.adapter.QualityProjectAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.QualityExm;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.bean.QualityProject;
import com.zd.www.edu_app.bean.QualityPublicProjectResult;
import com.zd.www.edu_app.bean.QualityPublicPublishResult;
import com.zd.www.edu_app.bean.QualityPublicRecordResult;
import com.zd.www.edu_app.bean.QualityRecord;
import com.zd.www.edu_app.bean.QualityRecord4Query;
import com.zd.www.edu_app.bean.QualityScoreTableDataWithFixedCol;
import com.zd.www.edu_app.bean.QualityScoreTableDataWithNotFixedCol;
import com.zd.www.edu_app.bean.ZhszType;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiSelectCenterPopup;
import com.zd.www.edu_app.view.custom_popup.QualityAuditPopup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity is also the click listener for its buttons through onClick. All selection state
 * lives in fields, so the popup, the selectors and the request callbacks read and write the same
 * values.
 */
public class QualityTableActivity extends BaseActivity {

    /**
     * Container the table is drawn into; it is passed to initStatusLayout so the empty layout can
     * take its place when a load has no rows.
     */
    public LinearLayout llTableContainer;
    /**
     * operation chooses the branch in every mode switch of this class. label1 and label2 are the
     * captions of the two option levels from qualityAuth and appear in the button texts and
     * selector prompts.
     */
    private String operation, title, publishName, projectName, label1, label2;
    private Button btn1, btn2, btnBatch;
    /**
     * Grade and class lists are used in query mode, where btn1 and btn2 pick a grade and a class
     * instead of options.
     */
    private List<QualityGradeAndClass> listGrade;
    private List<QualityGradeAndClass.ClassesBean> listClass;
    /**
     * listRecord feeds the add, review and public tables, and listRecord4Query feeds the query
     * table. Row taps index into whichever list matches the operation.
     */
    private List<QualityRecord> listRecord;
    private List<QualityRecord4Query> listRecord4Query;
    /**
     * list1 holds the first-level options from qualityAuth. list2 holds the second-level options
     * of the current option1, so it is replaced whenever option1 changes.
     */
    private List<QualityProject.QualityAuthBean.SelDatasBean> list1;
    private List<QualityProject.QualityAuthBean.SelDatasBean.SelSecondDataBean> list2;
    /**
     * listProjectHandled is the flattened header-and-item list shown in the popup grid, built from
     * listProjectRaw by handleList.
     */
    private List<ZhszType> listProjectHandled;
    private List<QualityProject> listProjectRaw;
    private List<BaseStruct> listPublish;
    private QualityGradeAndClass gradeBean;
    private QualityGradeAndClass.ClassesBean classBean;
    private QualityProject.QualityAuthBean.SelDatasBean option1;
    private QualityProject.QualityAuthBean.SelDatasBean.SelSecondDataBean option2;
    /**
     * Rows of the table to draw. Index 0 is the header row, and each later row holds one record's
     * cells in header order. Every generate method clears and refills it.
     */
    private ArrayList<ArrayList<String>> list4Table = new ArrayList<>();
    private LinearLayout llButton;
    /**
     * tableUnitMaxTextLength (80) is the cap passed to CommonUtils.cutString for long cell text.
     * projectId and publishId mirror the selected project and publish. publishIdFromGroupNotice
     * stays -1 unless the intent carries that extra.
     */
    private int tableUnitMaxTextLength = 80, projectId, publishId, publishIdFromGroupNotice;
    private QualityProject.QualityAuthBean qualityAuth;
    /**
     * Set only in query mode, where the right-hand chart icon is shown; onClick ignores the icon
     * when it is false.
     */
    private boolean canViewChart;
    /**
     * 0 marks a record project, which is parsed by handleTableData. 1, 2 and 3 are score projects:
     * 1 uses course columns sent by the server, and 2 and 3 use a fixed column set.
     */
    private Integer projectType;
    /**
     * publishBean and projectBean are the current publish and project; the chart icon refuses to
     * open until both are set.
     */
    private BaseStruct publishBean;
    private QualityProject projectBean;

    /**
     * Reads the mode and title from the intent, shows the chart icon for query mode, builds the
     * views, then opens the project popup. No table request starts until a project is tapped in
     * that popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_quality_table);

        Intent intent = getIntent();

        // -1 is the default when no group notice id came with the intent; getPublishData checks
        // for -1 before putting a publishId into the request.
        publishIdFromGroupNotice = intent.getIntExtra("publish_from_group_notice", -1);
        operation = intent.getStringExtra("operation");
        title = intent.getStringExtra("title");

        if (operation.equals("query")) {
            canViewChart = true;
            setRightIcon(R.mipmap.ic_chart);
        }

        initView();

        selectProject();
    }

    /**
     * Binds the buttons to onClick and labels the batch button by mode: "批量录入" for add, "批量审核" for
     * review, hidden for query and public. The popup's item click later shows or hides it again by
     * project type.
     */
    private void initView() {
        setTitle(title);

        llButton = findViewById(R.id.ll_button);

        btnBatch = findViewById(R.id.btn_batch);
        btnBatch.setOnClickListener(this);

        switch (operation) {
            case "add":
                btnBatch.setText("批量录入");
                break;
            case "review":
                btnBatch.setText("批量审核");
                break;
            case "query":
            case "public":
                btnBatch.setVisibility(View.GONE);
                break;
        }

        findViewById(R.id.btn_project).setOnClickListener(this);

        btn1 = findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);
        btn2 = findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);

        initStatusLayout(llTableContainer);
    }

    /**
     * The popup reads and writes activity fields directly, so it can be reopened from the project
     * button and reuses the project list already loaded.
     */
    private void selectProject() {
        UiUtils.showCustomPopup(context, new SelectQualityProjectPopup(context));
    }

    /**
     * Runs after a project is chosen. Outside query mode, the option buttons and the default
     * option1 and option2 are set from qualityAuth first, because the table request sends their
     * ids. Query mode sends a classId instead, which getProjectData has already set.
     */
    private void initData() {
        if (operation.equals("query")) {
            getTableData();
        } else {
            initOptionData4EnterAudit();
            getTableData();
        }
    }

    /**
     * Loads grades on their own, then defaults to the first grade and its first class before
     * loading the table. If the grade list is empty, no table request follows and the current view
     * stays.
     */
    private void initOptionData4Query() {
        observable = RetrofitManager.builder().getService().findQualityGrade(Req);
        cb = rsp -> {
            listGrade = JSON.parseArray(JSON.toJSONString(rsp.getData()), QualityGradeAndClass.class);
            if (ValidateUtil.isListValid(listGrade)) {
                gradeBean = listGrade.get(0);
                listClass = gradeBean.getClasses();
                if (ValidateUtil.isListValid(listClass))
                    classBean = listClass.get(0);
                else
                    classBean = null;

                getTableData();
            }
        };
        // On failure the server prompt is shown and the table area switches to its empty layout.
        cbError = rsp -> {
            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };

        startRequest(true);
    }

    /**
     * Clears both options, then decides how many option buttons to show from
     * qualityAuth.getSelCount(). With no project, no auth or a null count, the whole button bar is
     * hidden. A count of 0 shows the bar without option buttons, 1 shows only btn1 and 2 shows
     * both; other counts leave the two buttons as they were.
     */
    @SuppressLint("SetTextI18n")
    private void initOptionData4EnterAudit() {
        option1 = null;
        option2 = null;
        if (projectBean == null){
            llButton.setVisibility(View.GONE);
            return;
        }
        if (qualityAuth == null) {
            llButton.setVisibility(View.GONE);
            return;
        }
        Integer selCount = qualityAuth.getSelCount();
        if (selCount == null) {
            llButton.setVisibility(View.GONE);
            return;
        }
        llButton.setVisibility(View.VISIBLE);

        switch (selCount) {
            case 0:
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                break;
            case 1:
                initOption1();
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
                break;
            case 2:
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                // initOption1 runs before initOption2 because the second-level list is taken from
                // the option1 it picks.
                initOption1();
                initOption2();
                break;
        }
    }

    /**
     * Takes the first label and list from qualityAuth and preselects the first entry. With an
     * empty list, option1 stays null because initOptionData4EnterAudit has just cleared it.
     */
    @SuppressLint("SetTextI18n")
    private void initOption1() {
        label1 = qualityAuth.getFirstLabel();
        btn1.setText("选择" + label1);
        list1 = qualityAuth.getSelDatas();
        if (ValidateUtil.isListValid(list1)) option1 = list1.get(0);
    }

    /**
     * The second-level list comes from option1. Without an option1, list2 keeps its earlier value
     * and option2 stays null.
     */
    @SuppressLint("SetTextI18n")
    private void initOption2() {
        label2 = qualityAuth.getSecondLabel();
        btn2.setText("选择" + label2);
        if (option1 != null) {
            list2 = option1.getSelSecondData();
            if (ValidateUtil.isListValid(list2)) option2 = list2.get(0);
        }
    }

    /**
     * Central reload point, used after selections, edits, deletes and audits. The operation
     * decides which request builder runs, and an unknown operation does nothing.
     */
    private void getTableData() {
        switch (operation) {
            case "add":
                getQualityEnterTableData();
                break;
            case "review":
                getQualityAuditTableData();
                break;
            case "query":
                getQualityQueryTableData();
                break;
            case "public":
                getQualityPublicTableData();
                break;
        }
    }

    /**
     * Builds the public-mode request from the selected publish, project, selType and option ids. A
     * missing project, missing auth or a selType of 0 shows the empty layout and sends no request.
     */
    private void getQualityPublicTableData() {
        if (projectBean == null || qualityAuth == null || qualityAuth.getSelType() == 0){
            statusLayoutManager.showEmptyLayout();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qualityPublishId", publishId);
        jsonObject.put("qualityProjectId", projectId);
        // Past the guard above, qualityAuth is never null here, so the getter branch is the one
        // taken.
        jsonObject.put("selType", qualityAuth == null ? null : qualityAuth.getSelType());
        jsonObject.put("selFirst", option1 == null ? null : option1.getId());
        jsonObject.put("selSecond", option2 == null ? null : option2.getId());

        // Req is shared with every other request, so its data is replaced right before the
        // matching observable is chosen.
        Req.setData(jsonObject);

        // projectType picks the endpoint: 0 loads records, 1 loads scores by class, and 2 and 3
        // load the two elective score lists. It is unboxed here, so it has to be set by the popup
        // before any table load.
        switch (projectType) {
            case 0:
                observable = RetrofitManager.builder().getService().publicList(Req);
                break;
            case 1:
                observable = RetrofitManager.builder().getService().findScoreByClass(Req);
                break;
            case 2:
                observable = RetrofitManager.builder().getService().findElecScoreByClass(Req);
                break;
            case 3:
                observable = RetrofitManager.builder().getService().findElecScoreIbByClass(Req);
                break;
        }

        // The response is serialized back to JSON so one parsing path serves every mode: type 0
        // goes to record parsing and the other types to score parsing.
        cb = rsp -> {
            String s = JSON.toJSONString(rsp.getData());
            if (projectType == 0) handleTableData(s);
            else handleScoreTableData(s);
        };
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };

        startRequest(false);
    }

    /**
     * Same request shape as the public one plus onlyId from qualityAuth, sent to the entry-list
     * endpoint for record projects.
     */
    private void getQualityEnterTableData() {
        if (projectBean == null || qualityAuth == null || qualityAuth.getSelType() == 0){
            statusLayoutManager.showEmptyLayout();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qualityPublishId", publishId);
        jsonObject.put("qualityProjectId", projectId);
        // onlyId is sent for add and review requests but not for public or query ones.
        jsonObject.put("onlyId", qualityAuth == null ? null : qualityAuth.getOnlyId());
        jsonObject.put("selType", qualityAuth == null ? null : qualityAuth.getSelType());
        jsonObject.put("selFirst", option1 == null ? null : option1.getId());
        jsonObject.put("selSecond", option2 == null ? null : option2.getId());

        Req.setData(jsonObject);

        switch (projectType) {
            case 0:
                observable = RetrofitManager.builder().getService().enterList(Req);
                break;
            case 1:
                observable = RetrofitManager.builder().getService().findScoreByClass(Req);
                break;
            case 2:
                observable = RetrofitManager.builder().getService().findElecScoreByClass(Req);
                break;
            case 3:
                observable = RetrofitManager.builder().getService().findElecScoreIbByClass(Req);
                break;
        }

        cb = rsp -> {
            String s = JSON.toJSONString(rsp.getData());
            if (projectType == 0) handleTableData(s);
            else handleScoreTableData(s);
        };
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };

        startRequest(false);
    }

    /**
     * Type 1 data carries its own score columns and a raw JSON array of rows, while types 2 and 3
     * carry typed rows. When there are no rows, the empty layout is shown and list4Table keeps its
     * earlier contents.
     */
    private void handleScoreTableData(String rawData) {
        if (projectType == 1) {
            QualityScoreTableDataWithNotFixedCol bean = JSON.parseObject(rawData, QualityScoreTableDataWithNotFixedCol.class);
            if (ValidateUtil.isJaValid(bean.getScores())) {
                generateTableData4ScoreWithNotFixedColumn(bean);
                initTableView();
            } else statusLayoutManager.showEmptyLayout();
        } else {
            QualityScoreTableDataWithFixedCol bean = JSON.parseObject(rawData, QualityScoreTableDataWithFixedCol.class);
            List<QualityScoreTableDataWithFixedCol.ValuesBean> list = bean.getValues();
            if (ValidateUtil.isListValid(list)) {
                generateTableData4ScoreWithFixedColumn(list);
                initTableView();
            } else statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * The header is name, seat number, then one column per scoreColumns entry. Each row reads the
     * student fields and then, for each column, the value stored under
     * "<scores_project_id>_<course_id>". For example, ids that print as 12.0 and 5.0 give
     * "12.0_5.0", which becomes "12_5" after the ".0" removal. A key missing from the row gives a
     * null cell.
     */
    private void generateTableData4ScoreWithNotFixedColumn(QualityScoreTableDataWithNotFixedCol data) {
        List<QualityScoreTableDataWithNotFixedCol.ScoreColumnsBean> scoreColumns = data.getScoreColumns();
        JSONArray scores = data.getScores();
        list4Table.clear();
        ArrayList<String> title = new ArrayList<>();
        list4Table.add(title);
        title.add("学生姓名");
        title.add("座号");
        if (ValidateUtil.isListValid(scoreColumns))
            for (int i = 0; i < scoreColumns.size(); i++) {
                title.add(scoreColumns.get(i).getCourse_name());
            }
        for (int i = 0; i < scores.size(); i++) {
            ArrayList<String> body = new ArrayList<>();
            // Each element of the scores array is cast to JSONObject, so any other element type
            // fails here.
            JSONObject o = (JSONObject) scores.get(i);
            body.add(o.getString("student_name"));
            body.add(o.getString("student_seat_no"));
            if (ValidateUtil.isListValid(scoreColumns))
                for (int j = 0; j < scoreColumns.size(); j++) {
                    QualityScoreTableDataWithNotFixedCol.ScoreColumnsBean bean = scoreColumns.get(j);
                    // 成绩字段名为 "项目id_课程id"，去掉数值转换产生的 ".0"
                    String s = (bean.getScores_project_id() + "_" + bean.getCourse_id()).replace(".0", "");
                    body.add(o.getString(s));
                }
            list4Table.add(body);
        }
    }

    /**
     * Fixed seven-column layout for types 2 and 3. A null seat number, period or credit becomes an
     * empty cell. The "科目" column is filled from the course name and "模块" from the subject name.
     */
    private void generateTableData4ScoreWithFixedColumn(List<QualityScoreTableDataWithFixedCol.ValuesBean> list) {
        list4Table.clear();
        ArrayList<String> title = new ArrayList<>();
        list4Table.add(title);
        title.add("学生姓名");
        title.add("座号");
        title.add("科目");
        title.add("模块");
        title.add("总学时");
        title.add("学分");
        title.add("成绩");
        for (QualityScoreTableDataWithFixedCol.ValuesBean bean : list) {
            ArrayList<String> body = new ArrayList<>();
            body.add(bean.getStudent_name());
            body.add(bean.getStudent_seat_no() == null ? "" : bean.getStudent_seat_no() + "");
            body.add(bean.getCourse_name());
            body.add(bean.getSubject_name());
            body.add(bean.getPeriod() == null ? "" : bean.getPeriod() + "");
            body.add(bean.getCredit() == null ? "" : bean.getCredit() + "");
            body.add(bean.getTotal_score());
            list4Table.add(body);
        }
    }

    /**
     * Review is refused for type 1 projects, and also when the project or auth is missing or
     * selType is 0; each case shows the no-permission message with the empty layout. Types 2 and 3
     * still load their score tables.
     */
    private void getQualityAuditTableData() {
        if (projectBean == null || projectBean.getType() == 1 || qualityAuth == null || qualityAuth.getSelType() == 0) {
            statusLayoutManager.showEmptyLayout();
            UiUtils.showError(context, "抱歉,您暂无操作权限");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qualityPublishId", publishId);
        jsonObject.put("qualityProjectId", projectId);
        jsonObject.put("onlyId", qualityAuth == null ? null : qualityAuth.getOnlyId());
        jsonObject.put("selType", qualityAuth == null ? null : qualityAuth.getSelType());
        jsonObject.put("selFirst", option1 == null ? null : option1.getId());
        jsonObject.put("selSecond", option2 == null ? null : option2.getId());

        Req.setData(jsonObject);

        switch (projectType) {
            case 0:
                observable = RetrofitManager.builder().getService().auditList(Req);
                break;
            case 1:
                observable = RetrofitManager.builder().getService().findScoreByClass(Req);
                break;
            case 2:
                observable = RetrofitManager.builder().getService().findElecScoreByClass(Req);
                break;
            case 3:
                observable = RetrofitManager.builder().getService().findElecScoreIbByClass(Req);
                break;
        }

        cb = rsp -> {
            String s = JSON.toJSONString(rsp.getData());
            if (projectType == 0) handleTableData(s);
            else handleScoreTableData(s);
        };
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };

        startRequest(false);
    }

    /**
     * Query mode filters by class rather than by options. This path has no guard on project or
     * auth, so it sends a request on every getTableData call.
     */
    private void getQualityQueryTableData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qualityPublishId", publishId);
        jsonObject.put("qualityProjectId", projectId);
        jsonObject.put("selType", qualityAuth == null ? null : qualityAuth.getSelType());
        // classId comes from classBean, which is set from the grades in the project response or by
        // selectClass, and is null when the grade has no classes.
        jsonObject.put("classId", classBean == null ? null : classBean.getId());

        Req.setData(jsonObject);

        switch (projectType) {
            case 0:
                observable = RetrofitManager.builder().getService().manageList(Req);
                break;
            case 1:
                observable = RetrofitManager.builder().getService().findScoreByClass(Req);
                break;
            case 2:
                observable = RetrofitManager.builder().getService().findElecScoreByClass(Req);
                break;
            case 3:
                observable = RetrofitManager.builder().getService().findElecScoreIbByClass(Req);
                break;
        }
        cb = rsp -> {
            String s = JSON.toJSONString(rsp.getData());
            if (projectType == 0) handleTableData(s);
            else handleScoreTableData(s);
        };
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };

        startRequest(false);
    }

    /**
     * Query data is a plain array of QualityRecord4Query, public data is an object wrapping its
     * list in values, and add and review data is a plain array of QualityRecord. The table is
     * built only when the parsed list has entries.
     */
    private void handleTableData(String str) {
        if (operation.equals("query")) {
            listRecord4Query = JSONArray.parseArray(str, QualityRecord4Query.class);
            if (ValidateUtil.isListValid(listRecord4Query)) {
                generateTableData4Query();
                initTableView();
            } else statusLayoutManager.showEmptyLayout();
        } else {
            if (operation.equals("public")) {
                QualityPublicRecordResult bean = JSON.parseObject(str, QualityPublicRecordResult.class);
                listRecord = bean.getValues();
            } else listRecord = JSONArray.parseArray(str, QualityRecord.class);
            if (ValidateUtil.isListValid(listRecord)) {
                generateTableData();
                initTableView();
            } else statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * Row taps act only for record projects (type 0). The tapped position is used directly as an
     * index into listRecord or listRecord4Query, in the same order the rows were built.
     */
    private void initTableView() {
        TableUtils.initTableViewWithClick(context, llTableContainer, list4Table, position -> {
            if (projectType == 0)
                switch (operation) {
                    case "query":
                        new XPopup.Builder(context).asConfirm("提示", "是否查看详情？",
                                () -> viewDetail(listRecord4Query.get(position)))
                                .show();
                        break;
                    case "review":
                        QualityRecord r = listRecord.get(position);
                        Integer status = r.getStatus();
                        // A record without status (shown blank) and statuses 0, 1 and 2 open the
                        // audit popup; any other status, such as 3, shows a notice.
                        if (status != null && status != 0 && status != 1 && status != 2) {
                            UiUtils.showKnowPopup(context, "提示", "该数据已通过审核,现已无法进行操作.");
                            return;
                        }
                        new XPopup.Builder(context).asConfirm("提示", "是否审核该数据",
                                () -> showAuditPopup(r.getId() + "")).show();
                        break;
                    case "add":
                        // In add mode a tap opens a menu of add, edit, delete and detail, filtered
                        // by the record's state.
                        selectOperation(listRecord.get(position));
                        break;
                    case "public":
                        new XPopup.Builder(context).asConfirm("提示", "是否查看详情？",
                                () -> viewDetail(listRecord.get(position)))
                                .show();
                        break;
                }
        });
    }

    /**
     * The header is name, seat number, each project attribute except one named "座号", then
     * self-evaluation, audit status and audit content. For each record and attribute, the inner
     * loop scans contentMap for an entry whose string id equals the attribute id. A match sets the
     * cell and stops the scan, and each non-matching entry with an id sets " - ". For example,
     * attribute 5 with entries "3" and "5" first gets " - ", and then the match replaces it.
     */
    private void generateTableData() {
        list4Table.clear();
        ArrayList<String> title = new ArrayList<>();
        list4Table.add(title);

        List<QualityProject.QualityAttributesBean> qualityAttributes = projectBean.getQualityAttributes();

        title.add("学生姓名");
        title.add("座号");
        if (ValidateUtil.isListValid(qualityAttributes))
            for (QualityProject.QualityAttributesBean bean : qualityAttributes) {
                if (!bean.getName().equals("座号"))
                    title.add(bean.getName());
            }
        title.add("自我评价");
        title.add("审核状态");
        title.add("审核内容");


        // handleTableData has already checked listRecord; the header row is in list4Table even if
        // this returns early.
        if (!ValidateUtil.isListValid(listRecord)) return;
        for (QualityRecord record : listRecord) {
            ArrayList<String> body = new ArrayList<>();
            body.add(record.getStudent_name());
            body.add(record.getStudent_seat_no() == null ? "" : record.getStudent_seat_no() + "");
            String s = "";
            List<QualityRecord.ContentMapBean> contentMap = record.getContentMap();
            if (ValidateUtil.isListValid(qualityAttributes))
                for (QualityProject.QualityAttributesBean bean : qualityAttributes) {
                    if (ValidateUtil.isListValid(contentMap)) {
                        for (QualityRecord.ContentMapBean bean4Value : contentMap) {
                            if (bean4Value.getId() != null)
                                if (bean4Value.getId().equals(bean.getId() + "")) {
                                    Integer type = bean.getType();
                                    if (type != null) {
                                        // 类型 6、7 为附件，只显示是否有附件
                                        if (type == 6 || type == 7)
                                            s = ValidateUtil.isStringValid(bean4Value.getHiddenValue()) ? "有附件" : "";
                                        else
                                            s = CommonUtils.cutString(bean4Value.getName(), tableUnitMaxTextLength);
                                    }
                                    break;
                                } else {
                                    s = " - ";
                                }
                        }
                    }
                    body.add(s);
                }
            String self_judge = record.getSelf_judge();
            body.add(self_judge == null ? "" : CommonUtils.cutString(self_judge, tableUnitMaxTextLength));
            Integer status = record.getStatus();
            // Status text: null is blank, 1 is passed, 2 is failed, 3 is imported, and any other
            // value, such as 0, shows as not yet audited.
            body.add(status == null ? "" : (status == 1 ? "审核通过" : (status == 2 ? "审核不通过" : (status == 3 ? "导入成功" : "未审核"))));
            String audit_content = record.getAudit_content();
            body.add(audit_content == null ? "" : CommonUtils.cutString(audit_content, tableUnitMaxTextLength));
            list4Table.add(body);
        }
    }

    /**
     * Same header rule, except attributes are filtered by id instead of by name. Here contentMap
     * is a JSON object keyed by attribute id as text. Its entry gives hiddenValue for the
     * attachment types 6 and 7, shown as "有附件" when present, and nameValue for the other types,
     * cut to the length cap. A missing entry gives an empty cell.
     */
    private void generateTableData4Query() {
        list4Table.clear();
        ArrayList<String> title = new ArrayList<>();
        list4Table.add(title);

        List<QualityProject.QualityAttributesBean> qualityAttributes = projectBean.getQualityAttributes();

        title.add("学生姓名");
        title.add("座号");
        if (ValidateUtil.isListValid(qualityAttributes))
            for (QualityProject.QualityAttributesBean bean : qualityAttributes) {
                // Attributes with a null or zero id get no header column. The body loop below
                // skips the same ids so rows stay aligned with the header.
                if (bean.getId() != null && bean.getId() != 0)
                    title.add(bean.getName());
            }
        title.add("自我评价");
        title.add("审核状态");
        title.add("审核内容");


        if (!ValidateUtil.isListValid(listRecord4Query)) return;
        for (QualityRecord4Query record : listRecord4Query) {
            ArrayList<String> body = new ArrayList<>();
            body.add(record.getStudent_name());
            body.add(record.getStudent_seat_no() == null ? "" : record.getStudent_seat_no() + "");
            String s = "";
            JSONObject contentMap = record.getContentMap();
            if (ValidateUtil.isListValid(qualityAttributes))
                for (QualityProject.QualityAttributesBean bean : qualityAttributes) {
                    Integer id = bean.getId();
                    if (id == null || id == 0) continue;
                    if (ValidateUtil.isJoValid(contentMap)) {
                        JSONObject jsonObject = contentMap.getJSONObject(id + "");
                        if (ValidateUtil.isJoValid(jsonObject)) {
                            Integer type = bean.getType();
                            if (type != null) {
                                if (type == 6 || type == 7)
                                    s = ValidateUtil.isStringValid(jsonObject.getString("hiddenValue")) ? "有附件" : "";
                                else
                                    s = CommonUtils.cutString(jsonObject.getString("nameValue"), tableUnitMaxTextLength);
                            }
                        } else {
                            s = "";
                        }
                    }
                    body.add(s);
                }
            String self_judge = record.getSelf_judge();
            body.add(self_judge == null ? "" : CommonUtils.cutString(self_judge, tableUnitMaxTextLength));
            Integer status = record.getStatus();
            body.add(status == null ? "" : (status == 1 ? "审核通过" : (status == 2 ? "审核不通过" : (status == 3 ? "导入成功" : "未审核"))));
            String audit_content = record.getAudit_content();
            body.add(audit_content == null ? "" : CommonUtils.cutString(audit_content, tableUnitMaxTextLength));
            list4Table.add(body);
        }
    }

    /**
     * Opens the content screen in view mode for a query row. is_query true marks the record JSON
     * as a QualityRecord4Query, and the project and record are passed as JSON strings.
     */
    private void viewDetail(QualityRecord4Query record) {
        Intent intent = new Intent(context, QualityContentActivity.class);
        intent.putExtra("operation", "view");
        intent.putExtra("is_query", true);
        intent.putExtra("title", projectName + "详情");
        intent.putExtra("project_bean", JSON.toJSONString(projectBean));
        intent.putExtra("record_bean", JSON.toJSONString(record));

        startActivity(intent);
    }

    /**
     * Opens the same view screen for add, review or public records, with is_query false.
     */
    private void viewDetail(QualityRecord record) {
        Intent intent = new Intent(context, QualityContentActivity.class);
        intent.putExtra("operation", "view");
        intent.putExtra("is_query", false);
        intent.putExtra("title", projectName + "详情");
        intent.putExtra("project_bean", JSON.toJSONString(projectBean));
        intent.putExtra("record_bean", JSON.toJSONString(record));
        startActivity(intent);
    }

    /**
     * Opens the entry form. For batch entry, stuId is the id string returned by the multi-select
     * popup. Request code 698 lets onActivityResult reload the table when the form returns
     * RESULT_OK.
     */
    private void add(String stuId, boolean isBatch) {
        Intent intent = new Intent(context, QualityContentActivity.class);
        intent.putExtra("operation", "add");
        intent.putExtra("title", projectName + (isBatch ? "批量录入" : "录入"));
        intent.putExtra("publish_id", publishId);
        intent.putExtra("is_batch", isBatch);
        intent.putExtra("project_bean", JSON.toJSONString(projectBean));
        intent.putExtra("student_id", stuId);

        startActivityForResult(intent, 698);
    }

    /**
     * Opens the form on an existing record with the same request code, so a successful save also
     * reloads the table.
     */
    private void update(QualityRecord listData) {
        Intent intent = new Intent(context, QualityContentActivity.class);
        intent.putExtra("operation", "update");
        intent.putExtra("title", projectName + "编辑");
        intent.putExtra("publish_id", publishId);
        intent.putExtra("project_bean", JSON.toJSONString(projectBean));
        intent.putExtra("record_bean", JSON.toJSONString(listData));
        intent.putExtra("student_id", "" + listData.getStudent_id());
        startActivityForResult(intent, 698);
    }

    /**
     * Builds the menu from inputSize (entries made so far), max_frequency and status. "新增" appears
     * when nothing is entered yet, or when max_frequency is 0 or less or is above inputSize. Once
     * something is entered, "详情" is offered, and "编辑" and "删除" only for a null, 0 or 2 status.
     * Examples: inputSize 0 gives only 新增; inputSize 2, max 3, status 1 gives 新增 and 详情; inputSize
     * 3, max 3, status 0 gives 编辑, 删除 and 详情. A null inputSize gives no menu.
     */
    private void selectOperation(QualityRecord record) {
        List<String> list = new ArrayList<>();

        Integer status = record.getStatus();
        Integer inputSize = record.getInputSize();
        Integer max_frequency = projectBean.getMax_frequency();

        if (inputSize != null) {
            if (inputSize <= 0) list.add("新增");
            else if (max_frequency != null && (max_frequency <= 0 || inputSize < max_frequency)) list.add("新增");
            if (inputSize > 0) {
                if (status == null || status == 0 || status == 2) {
                    list.add("编辑");
                    list.add("删除");
                }
                list.add("详情");
            }
        }

        // The selector is skipped when no choice applies, so tapping such a row does nothing.
        if (ValidateUtil.isListValid(list)) {
            String[] items = DataHandleUtil.list2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择操作", items, null,
                    -1, false, (position, content) -> {
                        switch (content) {
                            case "新增":
                                add(record.getStudent_id() + "", false);
                                break;
                            case "编辑":
                                update(record);
                                break;
                            case "删除":
                                // Deletion asks for confirmation first, then calls delete with the
                                // record id.
                                UiUtils.showConfirmPopup(context, "确定删除？", () -> delete(record.getId()));
                                break;
                            case "详情":
                                viewDetail(record);
                                break;
                        }
                    });
        }
    }

    /**
     * Deletes one record by id and reloads the table on success.
     */
    private void delete(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().recordDel(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            getTableData();
        };
        startRequest(true);
    }

    /**
     * In query mode btn1 and btn2 choose a grade and a class; in the other modes they choose
     * option1 and option2. The right icon opens the completion chart only in query mode, and only
     * after both a publish and a project are selected.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_project://选择项目
                selectProject();
                break;
            case R.id.btn_1:
                if (operation.equals("query")) selectGrade();
                else selectOption1();
                break;
            case R.id.btn_2:
                if (operation.equals("query")) selectClass();
                else selectOption2();
                break;
            case R.id.btn_batch:
                selectStu();
                break;
            case R.id.iv_right:
                if (!canViewChart) return;
                if (publishBean == null) {
                    UiUtils.showKnowPopup(context, "请先选择一个录入学期(管理项目)");
                    return;
                }
                if (projectBean == null) {
                    UiUtils.showKnowPopup(context, "请先选择一个具体项目");
                    return;
                }

                // The chart screen receives a business key, a text naming the publish and project
                // and explaining how completion is computed, and both ids.
                Intent intent = new Intent(context, ChartViewActivity.class);
                intent.putExtra("business", "quality_view_completion");
                intent.putExtra("title", "完成进度");

                String s = "发布项名称：" + publishBean.getName() + "\n" +
                        "项目名称：" + projectBean.getName() + "\n" +
                        "完成度说明：「班级已填写人数(审核不通过除外)」除以「班级人数」";

                intent.putExtra("info", s);
                intent.putExtra("qualityPublishId", publishBean.getId());
                intent.putExtra("qualityProjectId", projectBean.getId());

                startActivity(intent);
                break;
        }
    }

    /**
     * Preselects the current grade by name. Choosing a grade resets the class to that grade's
     * first class and reloads. A grade with no classes clears classBean and shows the empty layout
     * without a request.
     */
    private void selectGrade() {
        if (!ValidateUtil.isListValid(listGrade)) {
            UiUtils.showInfo(context, "查无年级");
            return;
        }
        String[] grades = DataHandleUtil.list2StringArray(listGrade);
        String name = gradeBean == null ? "" : gradeBean.getGrade_name();
        int position = SelectorUtil.getCheckedPosition(name, grades);
        SelectorUtil.showSingleSelector(context, "请选择年级",
                grades, null, position, true, (position1, content) -> {
                    gradeBean = listGrade.get(position1);
                    listClass = gradeBean.getClasses();
                    if (ValidateUtil.isListValid(listClass)) {
                        classBean = listClass.get(0);
                        getTableData();
                    } else {
                        classBean = null;
                        statusLayoutManager.showEmptyLayout();
                    }
                });
    }

    /**
     * Choosing a class reloads the table with that class's id as classId.
     */
    private void selectClass() {
        if (!ValidateUtil.isListValid(listClass)) {
            UiUtils.showInfo(context, "查无班级");
            return;
        }
        String[] classes = DataHandleUtil.list2StringArray(listClass);
        String name = classBean == null ? "" : classBean.getClass_name();
        int position = SelectorUtil.getCheckedPosition(name, classes);
        SelectorUtil.showSingleSelector(context, "请选择班级",
                classes, null, position, true, (position1, content) -> {
                    classBean = listClass.get(position1);
                    getTableData();
                });
    }

    /**
     * Without a list, the prompt names label1 when it is known and otherwise asks for a project
     * first. Choosing an option also resets option2 to the first entry of the new second-level
     * list, or to null, before reloading, so the pair stays consistent.
     */
    private void selectOption1() {
        if (!ValidateUtil.isListValid(list1)) {
            if (ValidateUtil.isStringValid(label1)) UiUtils.showInfo(context, "查无" + label1);
            else UiUtils.showInfo(context, "请先选择综合素质评价项");
            return;
        }
        String[] options = DataHandleUtil.list2StringArray(list1);
        String name = option1 == null ? "" : option1.getName();
        int position = SelectorUtil.getCheckedPosition(name, options);
        SelectorUtil.showSingleSelector(context, "请选择" + label1,
                options, null, position, true, (position1, content) -> {
                    option1 = list1.get(position1);
                    list2 = option1.getSelSecondData();
                    if (ValidateUtil.isListValid(list2)) option2 = list2.get(0);
                    else option2 = null;
                    getTableData();
                });
    }

    /**
     * Changes only the second-level option and reloads; list2 is whatever the current option1
     * supplied.
     */
    private void selectOption2() {
        if (!ValidateUtil.isListValid(list2)) {
            if (ValidateUtil.isStringValid(label2)) UiUtils.showInfo(context, "查无" + label2);
            else UiUtils.showInfo(context, "请先选择综合素质评价项");
            return;
        }
        String[] options = DataHandleUtil.list2StringArray(list2);
        String name = option2 == null ? "" : option2.getName();
        int position = SelectorUtil.getCheckedPosition(name, options);
        SelectorUtil.showSingleSelector(context, "请选择" + label2,
                options, null, position, true, (position1, content) -> {
                    option2 = list2.get(position1);
                    getTableData();
                });
    }

    /**
     * In add mode the multi-select offers the students that can still take an entry, from
     * get2EnterStuList. In review mode it is given all of listRecord. An empty id string from
     * either popup shows a reminder instead of acting.
     */
    private void selectStu() {
        if (operation.equals("add")) {
            List<BaseStruct> list = get2EnterStuList();
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showInfo(context, "无待录入数据");
                return;
            }
            new XPopup.Builder(context).asCustom(
                    new MultiSelectCenterPopup(context, "请选择要录入的学生", list, false, (ids, names) -> {
                        if (ValidateUtil.isStringValid(ids))
                            add(ids, true);
                        else
                            UiUtils.showInfo(context, "请至少选择一个学生");
                    })).show();
        } else if (operation.equals("review")) {
            if (!ValidateUtil.isListValid(listRecord)) {
                UiUtils.showInfo(context, "暂无待审核数据");
                return;
            }
            new XPopup.Builder(context).asCustom(
                    new MultiSelectCenterPopup(context, "请选择要审核的学生", listRecord, true, (ids, names) -> {
                        if (ValidateUtil.isStringValid(ids))
                            showAuditPopup(ids);
                        else
                            UiUtils.showInfo(context, "请至少选择一个学生");
                    })).show();
        }
    }

    /**
     * The audit popup returns pass or fail plus a comment, which audit sends for the given ids.
     */
    private void showAuditPopup(String ids) {
        new XPopup.Builder(context).asCustom(
                new QualityAuditPopup(context, projectBean, (isPass, content)
                        -> audit(ids, isPass, content))).show();
    }

    /**
     * ids is a comma-separated string, either one record id from a row tap or several from the
     * batch popup, and is split into integers here. On success the table reloads; on failure the
     * server prompt appears in a popup.
     */
    private void audit(String ids, boolean isPass, String content) {
        QualityExm qe = new QualityExm();
        qe.setIsPass(isPass);
        qe.setAudit_content(content);
        qe.setIds(CommonUtils.splitStrToIntList(ids, ","));
        qe.setQualityProjectId(projectId);

        Req.setData(qe);

        observable = RetrofitManager.builder().getService().updateAudit(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getTableData();
        };
        cbError = rsp -> UiUtils.showKnowPopup(context, "审核失败", rsp.getRsphead().getPrompt());
        startRequest(true);
    }

    // 未达到最大录入次数（0 表示不限）的学生，按学生去重
    private List<BaseStruct> get2EnterStuList() {
        // Returns null rather than an empty list when there is no project or no records; selectStu
        // treats both as nothing to enter.
        if (projectBean == null) return null;
        if (!ValidateUtil.isListValid(listRecord)) return null;
        List<BaseStruct> list = new ArrayList<>();
        // LinkedHashMap keeps students in the order first seen, and the containsKey check keeps
        // the first name seen for a repeated student id.
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();

        // A null max_frequency lets only students with nothing entered qualify, and a record
        // with a null inputSize is skipped.
        Integer intValue = projectBean.getMax_frequency();

        // For example, with max_frequency 2 a record with inputSize 1 qualifies and one with
        // inputSize 2 does not. With max_frequency 0, every record that has an inputSize
        // qualifies.
        for (QualityRecord r : listRecord) {
            Integer inputSize = r.getInputSize();
            if (inputSize == null) continue;
            if (intValue == null ? inputSize <= 0 : (intValue > inputSize || intValue == 0))
                if (!map.containsKey(r.getStudent_id()))
                    map.put(r.getStudent_id(), r.getStudent_name());
        }
        // Each map entry becomes a BaseStruct of id and name for the multi-select popup.
        for (Integer k : map.keySet()) {
            BaseStruct data = new BaseStruct();
            data.setId(k);
            data.setName(map.get(k));
            list.add(data);
        }
        return list;
    }

    /**
     * Only results from the entry form (request 698) with RESULT_OK reload; a cancelled form
     * leaves the table as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 698) {
            getTableData();
        }
    }

    /**
     * Bottom sheet listing the projects of the selected publish. As an inner class it writes the
     * chosen publish and project straight into the activity's fields, then hands off to initData.
     */
    public class SelectQualityProjectPopup extends BottomPopupView {

        private RecyclerView rvProject;
        private Context context;
        private QualityProjectAdapter adapter;
        private TextView tvPublish;

        public SelectQualityProjectPopup(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * The views are built before data loads because the request callbacks fill tvPublish and
         * the adapter.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

            initPopupView();

            initPopupData();
        }

        /**
         * A project list from an earlier opening is reused; otherwise publishes are fetched, which
         * leads on to the project request.
         */
        private void initPopupData() {
            if (ValidateUtil.isListValid(listProjectHandled)) {
                adapter.setNewData(listProjectHandled);
            } else {
                getPublishData();
            }
        }

        /**
         * Loads the publishes for the mode and selects the first one, which also sets the title
         * and label and starts getProjectData. When the screen came from a group notice, the
         * request carries that publishId; otherwise Req is sent with whatever data it already
         * holds. An empty list puts a mode-specific message in the grid, and a failed request
         * closes both the popup and the activity.
         */
        private void getPublishData() {
            if (publishIdFromGroupNotice != -1){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("publishId", publishIdFromGroupNotice);
                Req.setData(jsonObject);
            }

            switch (operation) {
                case "add":
                    observable = RetrofitManager.builder().getService().qualityDataPublishQuery(Req);
                    break;
                case "review":
                    observable = RetrofitManager.builder().getService().qualityAuthPublishQuery(Req);
                    break;
                case "query":
                    observable = RetrofitManager.builder().getService().qualityViewPublishQuery(Req);
                    break;
                case "public":
                    observable = RetrofitManager.builder().getService().dcQualityPublic(Req);
                    break;
            }

            cb = rsp -> {
                String s = JSON.toJSONString(rsp.getData());
                // Public mode wraps the list in an object with values; the other modes return a
                // plain array.
                if (operation.equals("public")){
                    QualityPublicPublishResult bean = JSON.parseObject(s, QualityPublicPublishResult.class);
                    listPublish = bean.getValues();
                }else
                    listPublish = JSONArray.parseArray(s, BaseStruct.class);

                if (ValidateUtil.isListValid(listPublish)) {
                    // The first publish is chosen automatically so that projects load without a
                    // user choice.
                    publishBean = listPublish.get(0);
                    publishId = publishBean.getId();
                    publishName = publishBean.getName();
                    setTitle(publishName);
                    tvPublish.setText(publishName);
                    getProjectData();
                } else {
                    String str = "";
                    switch (operation) {
                        case "add":
                            str = "暂无发布录入学期";
                            break;
                        case "review":
                            str = "暂无发布审核学期";
                            break;
                        case "query":
                            str = "暂无发布查询学期";
                            break;
                        case "public":
                            str = "暂无发布公示学期";
                            break;
                    }
                    adapter.setEmptyView(UiUtils.getSmallEmptyView(context, str));
                }
            };
            cbError = rsp -> {
                UiUtils.showError(context, rsp.getRsphead().getPrompt());
                dismiss();
                finish();
            };

            startRequest(true);
        }

        /**
         * Requests the projects of publishId, sending qualityProjectId 0. In query mode the same
         * response also carries grades, and the first grade and its first class become the default
         * classId filter. The result is flattened by handleList and shown, and an empty result
         * shows a message suggesting another publish.
         */
        private void getProjectData() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("qualityPublishId", publishId);
            jsonObject.put("qualityProjectId", 0);

            Req.setData(jsonObject);

            switch (operation) {
                case "add":
                    observable = RetrofitManager.builder().getService().findByPublishIdWithEnterAuthExt(Req);
                    break;
                case "review":
                    observable = RetrofitManager.builder().getService().findByPublishIdWithAuditAuthExt(Req);
                    break;
                case "query":
                    observable = RetrofitManager.builder().getService().findManageProjectNew(Req);
                    break;
                case "public":
                    observable = RetrofitManager.builder().getService().findPublicProject(Req);
                    break;
            }

            cb = rsp -> {
                String s = JSON.toJSONString(rsp.getData());
                if (operation.equals("public")){
                    QualityPublicProjectResult bean = JSONArray.parseObject(s, QualityPublicProjectResult.class);
                    listProjectRaw = bean.getValues();
                }else if (operation.equals("query")) {
                    listProjectRaw = JSONUtils.getList(rsp.getData(), "values", QualityProject.class);
                    listGrade = JSONUtils.getList(rsp.getData(), "grades", QualityGradeAndClass.class);
                    if (ValidateUtil.isListValid(listGrade)) {
                        gradeBean = listGrade.get(0);
                        listClass = gradeBean.getClasses();
                        if (ValidateUtil.isListValid(listClass)) {
                            classBean = listClass.get(0);
                        } else
                            classBean = null;

                    }
                } else
                    listProjectRaw = JSONArray.parseArray(s, QualityProject.class);

                listProjectHandled = handleList(listProjectRaw);
                if (ValidateUtil.isListValid(listProjectHandled)) {
                    adapter.setNewData(listProjectHandled);
                } else {
                    // handleList always returns a list, so clear never meets null here. The
                    // adapter gets the empty list before the empty view is set.
                    listProjectHandled.clear();
                    adapter.setNewData(listProjectHandled);
                    adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "暂无" + getOperationText() + "的综合素质项目，" +
                            "\n请选择其他录入学期试试"));
                }
            };

            startRequest(true);
        }

        /**
         * Supplies the verb for the empty-project message. Public mode, or any other value, gives
         * an empty string.
         */
        private String getOperationText() {
            String s = "";
            switch (operation) {
                case "add":
                    s = "需要录入";
                    break;
                case "review":
                    s = "需要审核";
                    break;
                case "query":
                    s = "可查看";
                    break;
            }
            return s;
        }

        // 按一至三级分组展开项目列表，没有子项目的项目归入“其他”分组
        private List<ZhszType> handleList(List<QualityProject> listRaw) {
            // Output order: for each top-level project with children, a header with its name, then
            // each child either as an item (no children) or as a header "A/B" followed by its own
            // children. A grandchild with children gets only a header "A/B/C", and its children
            // are not listed. Top-level projects without children follow at the end under "其他".
            // For example, A with children B and C, where C has child D, gives header A, item B,
            // header A/C, item D.
            List<ZhszType> listHandled = new ArrayList<>();
            List<QualityProject> listOthers = new ArrayList<>();

            for (int i = 0; i < listRaw.size(); i++) {
                QualityProject qualityProject = listRaw.get(i);
                String firstTypeGroupName = qualityProject.getName();

                List<QualityProject> childs = qualityProject.getChilds();

                if (!ValidateUtil.isListValid(childs)) {
                    listOthers.add(qualityProject);
                    continue;
                }

                listHandled.add(new ZhszType(true, firstTypeGroupName));

                for (int j = 0; j < childs.size(); j++) {
                    QualityProject qualityProject2 = childs.get(j);

                    List<QualityProject> childsOfSecondLevel = qualityProject2.getChilds();
                    if (childsOfSecondLevel.size() == 0)
                        listHandled.add(new ZhszType(qualityProject2));
                    else {
                        listHandled.add(new ZhszType(true, firstTypeGroupName + "/" + qualityProject2.getName()));

                        for (int k = 0; k < childsOfSecondLevel.size(); k++) {
                            QualityProject qualityProject3 = childsOfSecondLevel.get(k);

                            List<QualityProject> childsOfThridLevel = qualityProject3.getChilds();
                            if (childsOfThridLevel.size() == 0)
                                listHandled.add(new ZhszType(qualityProject3));
                            else {
                                listHandled.add(new ZhszType(true, firstTypeGroupName + "/" +
                                        qualityProject2.getName() + "/" + qualityProject3.getName()));
                            }
                        }
                    }
                }
            }

            if (listOthers.size() > 0) {
                listHandled.add(new ZhszType(true, "其他"));
                for (int i = 0; i < listOthers.size(); i++) {
                    listHandled.add(new ZhszType(listOthers.get(i)));
                }
            }

            return listHandled;
        }

        /**
         * Shows the current publish name, empty if none is chosen yet, and lets the user switch
         * publishes.
         */
        private void initPopupView() {
            tvPublish = findViewById(R.id.tv_publish);
            tvPublish.setText(ValidateUtil.isStringValid(publishName) ? publishName : "");
            findViewById(R.id.btn_publish).setOnClickListener(v -> selectPublish());

            initRecyclerView();
        }

        /**
         * Preselects the current publish by name. Choosing one updates the bean, id, name, label
         * and title, then reloads the projects. The table stays as it is until a project is
         * tapped.
         */
        private void selectPublish() {
            if (!ValidateUtil.isListValid(listPublish)) {
                UiUtils.showInfo(context, "查无录入学期");
                return;
            }
            String[] publishes = DataHandleUtil.list2StringArray(listPublish);
            int checkedPosition = SelectorUtil.getCheckedPosition(publishName, publishes);
            SelectorUtil.showSingleSelector(context, "请选择录入学期", publishes,
                    null, checkedPosition, true, (position, content) -> {
                        publishBean = listPublish.get(position);
                        publishId = publishBean.getId();
                        publishName = content;
                        tvPublish.setText(publishName);
                        setTitle(publishName);
                        getProjectData();
                    });
        }

        /**
         * Three-column grid of header and item rows. The adapter starts with listProjectHandled,
         * which has no value on the first opening, and setNewData replaces it once projects load.
         */
        private void initRecyclerView() {
            rvProject = findViewById(R.id.recyclerView);
            rvProject.setHasFixedSize(true);
            rvProject.setLayoutManager(new GridLayoutManager(context, 3));
            adapter = new QualityProjectAdapter(context, R.layout.item_zhsz_body,
                    R.layout.item_zhsz_head, listProjectHandled);
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter.isFirstOnly(true);
            // Header taps do nothing. An item tap closes the popup, marks only that project as
            // selected, and copies its type, auth, id and name into the activity. It then sets the
            // batch button, which add and review show only for type 0, and loads through initData.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                ZhszType data = listProjectHandled.get(position);
                if (!data.isHeader) {
                    dismiss();
                    projectBean = data.t;
                    for (ZhszType zhszType : listProjectHandled) {
                        if (!zhszType.isHeader) zhszType.t.setSelected(false);
                    }
                    projectBean.setSelected(true);
                    projectType = projectBean.getType();

                    if (!operation.equals("query") && !operation.equals("public")) btnBatch.setVisibility(projectType == 0 ? View.VISIBLE : View.GONE);

                    qualityAuth = projectBean.getQualityAuth();
                    projectId = projectBean.getId();
                    projectName = projectBean.getName();

                    initData();
                }
            });
            rvProject.setAdapter(adapter);
        }

        /**
         * Caps the sheet at 90% of the window height; for a 2000 px window that is 1800 px.
         */
        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_quality_project;
        }
    }
}

/*
 * Shows the timetable of one administrative class, or of one student, in a zoomable SmartTable
 * grid. On start the activity fetches the filter options (grades, classes, school year/terms). It
 * preselects a grade, a class and a term from them and then loads the timetable. The inner
 * FilterPopup edits the same selection fields held by the activity. Its submit button calls
 * getList again. getList picks the student endpoint when a student is chosen and the class
 * endpoint otherwise. Both paths feed setTableData, which flattens each period row into one text
 * cell per weekday. Requests go through the inherited Req, observable, cb and cbError fields, so
 * each request step assigns them before calling startRequest.
 */
package com.zd.www.edu_app.activity.schedule_4_course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AuthClassScheduleOptionResult;
import com.zd.www.edu_app.bean.AuthClassScheduleStu;
import com.zd.www.edu_app.bean.CustomScheduleItem;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.ScheduleQueryResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行政班课表
 */
public class ViewAuthClassScheduleActivity extends BaseActivity {

    /**
     * Grid that renders the rows built by setTableData. Zoom, padding and cell colours are
     * configured once in initView.
     */
    private SmartTable<CustomScheduleItem> tableView;//课表
    /**
     * Period rows from the last successful timetable response. setTableData reads this list and is
     * only called when it is non-empty.
     */
    private List<ScheduleItemNew> list;//课表

    /**
     * Every grade returned by getOptions. It backs the grade selector and is never filtered.
     */
    private List<AuthClassScheduleOptionResult.GradeListBean> listGrade;
    /**
     * Every class of every grade. listCurrentClass is rebuilt from it whenever the grade changes.
     */
    private List<AuthClassScheduleOptionResult.ClassListBean> listAllClass;
    /**
     * Classes whose grade id matches gradeBean, excluding entries named "全部". It is cleared before
     * each rebuild in selectGrade, and its first entry becomes the default class.
     */
    private List<AuthClassScheduleOptionResult.ClassListBean> listCurrentClass = new ArrayList<>();//年级下的班级
    private List<AuthClassScheduleOptionResult.YearTermListBean> listAllYearTerm;
    /**
     * Year/term entries whose grade id matches gradeBean. It is rebuilt together with
     * listCurrentClass.
     */
    private List<AuthClassScheduleOptionResult.YearTermListBean> listCurrentYearTerm = new ArrayList<>();//年级下的学年学期
    /**
     * Students returned by the last selectStu request. Selector positions index directly into this
     * list.
     */
    List<AuthClassScheduleStu> listStu = new ArrayList<>();
    /**
     * Chosen student. When it is non-null, getList queries that student's timetable instead of the
     * class one, and it is set back to null by the popup's clear button or by a grade change.
     */
    AuthClassScheduleStu stuBean;
    /**
     * Current grade, class and term selection. It is read by getList and selectStu to build
     * request parameters and shown as the popup's initial texts. Any of them may be null, in which
     * case null is sent for the matching parameter.
     */
    private AuthClassScheduleOptionResult.GradeListBean gradeBean;
    private AuthClassScheduleOptionResult.ClassListBean classBean;
    private AuthClassScheduleOptionResult.YearTermListBean yearTermBean;

    /**
     * The layout must be set before initView, because initView looks up views in it. initData then
     * starts the first request chain.
     */
    @Override
        protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_view_auth_class_schedule);
        setTitle("行政班课表");
        initView();
        initData();
    }

    /**
     * Wires the filter button and configures the table's paddings, fonts and per-cell colours.
     */
    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        tableView = findViewById(R.id.smartTable);
        // Cell padding is 12 dp and column-title padding is 15 dp, both converted to pixels for
        // the current screen density.
        int mSSix = DensityUtils.dp2px(this, 12.0f);
        int mSTen = DensityUtils.dp2px(this, 15);
        // Table and sequence titles are hidden, so only column titles and content cells are drawn,
        // and the column titles stay fixed while scrolling.
        tableView.getConfig().setVerticalPadding(mSSix)
                .setHorizontalPadding(mSSix)
                .setFixedTitle(true)
                .setColumnTitleVerticalPadding(mSTen)
                .setColumnTitleHorizontalPadding(mSTen)
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setColumnTitleStyle(new FontStyle(context, 15, ContextCompat.getColor(this, R.color.colorPrimaryDark)))
                .setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.white)))
                .setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {

                    // Only cells after the first column that hold a non-empty value get the fixed
                    // highlight background. Every other cell returns 0.
                    @Override
                    public int getBackGroundColor(CellInfo cellInfo) {
                        if (cellInfo.col > 0) {
                            if (ValidateUtil.isStringValid(cellInfo.value)) {
                                return 0xffebf5ff;
                            }
                        }

                        return 0;
                    }

                    // First-column cells always get the fixed dark text colour. Later columns use
                    // blue_dark when they hold text, and 0 when empty.
                    @Override
                    public int getTextColor(CellInfo cellInfo) {
                        if (cellInfo.col > 0) {
                            if (ValidateUtil.isStringValid(cellInfo.value)) {
                                return UiUtils.getColor(context, R.color.blue_dark);
                            }
                        } else {
                            return 0xff333333;
                        }

                        return 0;
                    }
                });
        // Enables pinch zoom, passing 2 and 0.2 as the zoom bounds to SmartTable.
        tableView.setZoom(true, 2f, 0.2f);

        // Registers the table with the inherited status layout, which the response callbacks use
        // to show the empty layout.
        initStatusLayout(tableView);
    }

    /**
     * Only the options request is started here. The timetable request is chained from its
     * callback, so it runs after the selections exist.
     */
    private void initData() {
        getOptions();
    }

    /**
     * Converts each period row in list into one CustomScheduleItem. The order cell is the period
     * name and time joined by a newline. For each weekday, every course entry becomes four lines:
     * course, class, teacher and room. getResultCourseViews0 to getResultCourseViews6 fill Monday
     * to Sunday in that order. A day with a null or empty list yields an empty string, which the
     * colour format then leaves unhighlighted.
     */
    private void setTableData () {
        List<CustomScheduleItem> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ScheduleItemNew si = list.get(i);
            CustomScheduleItem csi = new CustomScheduleItem();
            // The line break makes the period name and its time show on two lines in the first
            // column.
            csi.setOrder(si.getArrangeRestName() + "\n" + si.getRestTime());
            StringBuilder sb = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> listMon = si.getResultCourseViews0();
            if (ValidateUtil.isListValid(listMon)) {
                for (int j = 0; j < listMon.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean courseBean = listMon.get(j);
                    sb.append(courseBean.getArrangeCourseName()).append("\n")
                            .append(courseBean.getClassName()).append("\n")
                            .append(courseBean.getTeacherName()).append("\n")
                            .append(courseBean.getClassroomName());
                    // Adds a blank-line gap only between entries, never after the last one. With 3
                    // entries, the gap follows j = 0 and j = 1 (j + 1 ≤ 2) but not j = 2.
                    if (j + 1 <= listMon.size() - 1) sb.append("\n\n");
                }
            }
            csi.setMon(sb.toString());

            // A fresh builder per day keeps one day's text from leaking into the next cell. The
            // same pattern repeats through Sunday.
            sb = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> listTue = si.getResultCourseViews1();
            if (ValidateUtil.isListValid(listTue)) {
                for (int j = 0; j < listTue.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean courseBean = listTue.get(j);
                    sb.append(courseBean.getArrangeCourseName()).append("\n")
                            .append(courseBean.getClassName()).append("\n")
                            .append(courseBean.getTeacherName()).append("\n")
                            .append(courseBean.getClassroomName());
                    if (j + 1 <= listTue.size() - 1) sb.append("\n\n");
                }
            }
            csi.setTue(sb.toString());

            sb = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> listWed = si.getResultCourseViews2();
            if (ValidateUtil.isListValid(listWed)) {
                for (int j = 0; j < listWed.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean courseBean = listWed.get(j);
                    sb.append(courseBean.getArrangeCourseName()).append("\n")
                            .append(courseBean.getClassName()).append("\n")
                            .append(courseBean.getTeacherName()).append("\n")
                            .append(courseBean.getClassroomName());
                    if (j + 1 <= listWed.size() - 1) sb.append("\n\n");
                }
            }
            csi.setWed(sb.toString());

            sb = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> listThu = si.getResultCourseViews3();
            if (ValidateUtil.isListValid(listThu)) {
                for (int j = 0; j < listThu.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean courseBean = listThu.get(j);
                    sb.append(courseBean.getArrangeCourseName()).append("\n")
                            .append(courseBean.getClassName()).append("\n")
                            .append(courseBean.getTeacherName()).append("\n")
                            .append(courseBean.getClassroomName());
                    if (j + 1 <= listThu.size() - 1) sb.append("\n\n");
                }
            }
            csi.setThu(sb.toString());

            sb = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> listFri = si.getResultCourseViews4();
            if (ValidateUtil.isListValid(listFri)) {
                for (int j = 0; j < listFri.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean courseBean = listFri.get(j);
                    sb.append(courseBean.getArrangeCourseName()).append("\n")
                            .append(courseBean.getClassName()).append("\n")
                            .append(courseBean.getTeacherName()).append("\n")
                            .append(courseBean.getClassroomName());
                    if (j + 1 <= listFri.size() - 1) sb.append("\n\n");
                }
            }
            csi.setFri(sb.toString());

            sb = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> listSat = si.getResultCourseViews5();
            if (ValidateUtil.isListValid(listSat)) {
                for (int j = 0; j < listSat.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean courseBean = listSat.get(j);
                    sb.append(courseBean.getArrangeCourseName()).append("\n")
                            .append(courseBean.getClassName()).append("\n")
                            .append(courseBean.getTeacherName()).append("\n")
                            .append(courseBean.getClassroomName());
                    if (j + 1 <= listSat.size() - 1) sb.append("\n\n");
                }
            }
            csi.setSat(sb.toString());

            sb = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> listSun = si.getResultCourseViews6();
            if (ValidateUtil.isListValid(listSun)) {
                for (int j = 0; j < listSun.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean courseBean = listSun.get(j);
                    sb.append(courseBean.getArrangeCourseName()).append("\n")
                            .append(courseBean.getClassName()).append("\n")
                            .append(courseBean.getTeacherName()).append("\n")
                            .append(courseBean.getClassroomName());
                    if (j + 1 <= listSun.size() - 1) sb.append("\n\n");
                }
            }
            csi.setSun(sb.toString());

            listData.add(csi);
        }
        // Replaces the table contents with the newly built rows.
        tableView.setData(listData);
    }

    /**
     * Only the filter button is handled. It opens a new FilterPopup, which reads the current
     * selections when it is created.
     */
    @Override
    public void onClick (View v){
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * 获取筛选项
     */
    private void getOptions() {
        // Assigns the options endpoint and its callback, and only then calls startRequest.
        observable = RetrofitManager.builder().getService().getAuthLessonsParams(Req);
        cb = rspData -> {
            // The response data is re-serialised to JSON and parsed again, so that the untyped
            // payload becomes a typed options bean.
            AuthClassScheduleOptionResult optionBean = JSON.parseObject(
                    JSON.toJSONString(rspData.getData())
                    , AuthClassScheduleOptionResult.class);
            listGrade = optionBean.getGradeList();
            listAllClass = optionBean.getClassList();
            listAllYearTerm = optionBean.getYearTermList();

            // Defaults to the first grade. With no grades, gradeBean, classBean and yearTermBean
            // all stay null, and getList sends null ids.
            if (ValidateUtil.isListValid(listGrade)) {
                gradeBean = listGrade.get(0);
                if (ValidateUtil.isListValid(listAllClass)) {
                    for (AuthClassScheduleOptionResult.ClassListBean classListBean : listAllClass) {
                        if (gradeBean.getId() == classListBean.getGrade_id()) {
                            // Entries named "全部" are skipped, so the default class is always a
                            // concrete class of that grade.
                            if (!classListBean.getClass_name().equals("全部")) {
                                listCurrentClass.add(classListBean);
                            }
                        }
                    }
                    // The first remaining class becomes the default. If none remain, classBean
                    // stays null.
                    if (ValidateUtil.isListValid(listCurrentClass)) {
                        classBean = listCurrentClass.get(0);
                    }
                }
                if (ValidateUtil.isListValid(listAllYearTerm)) {
                    for (AuthClassScheduleOptionResult.YearTermListBean yearTermListBean : listAllYearTerm) {
                        if (yearTermListBean.getGradeId() == gradeBean.getId()) {
                            listCurrentYearTerm.add(yearTermListBean);
                        }
                    }
                    if (ValidateUtil.isListValid(listCurrentYearTerm)) {
                        // Each entry flagged as selected overwrites yearTermBean, so the last
                        // flagged one wins. If none is flagged, yearTermBean stays null.
                        for (AuthClassScheduleOptionResult.YearTermListBean yearTermListBean : listCurrentYearTerm) {
                            if (yearTermListBean.isSelected()) {
                                yearTermBean = yearTermListBean;
                            }
                        }
                    }
                }
            }
            //根据筛选项获取行政班课表
            getList();
        };
        // The observable and cb above must be assigned before this call so that it runs the
        // options request.
        startRequest(true);
    }

    /**
     * 获取班级课表
     */
    private void getList() {
        // Builds the request body from the current selections, updates the title, and assigns the
        // endpoint and callbacks for either the student or the class timetable.
        JSONObject jsonObject = new JSONObject();
        Req.setData(jsonObject);
        // A chosen student takes priority over grade and class. In this branch only the student id
        // and term are sent.
        if (stuBean != null) {//有学生筛选条件
            setTitle(stuBean.getName() + "的课表");
            jsonObject.put("studentId", stuBean == null ? null : stuBean.getId());
            jsonObject.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
            jsonObject.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());

            // Student timetable endpoint. Its response is parsed directly as a list of period
            // rows.
            observable = RetrofitManager.builder().getService().findStuClassSchedule(Req);
        }else {//无学生筛选条件
            // The title names the grade and class only when both are selected. Otherwise the
            // generic title is used.
            if (gradeBean == null || classBean == null)
                setTitle("行政班课表");
            else setTitle(gradeBean.getGrade_name() + classBean.getClass_name() + "的课表");
            jsonObject.put("gradeId", gradeBean == null ? null : gradeBean.getId());
            jsonObject.put("classId", classBean == null ? null : classBean.getId());
            jsonObject.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
            jsonObject.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());

            // Class timetable endpoint. Its response is a list of query results, not rows.
            observable = RetrofitManager.builder().getService().findAuthClassSchedule(Req);
        }
        // The response shape depends on stuBean at the time the response arrives. Any empty result
        // shows the empty layout and leaves the table untouched.
        cb = rspData -> {
            String dataStr = JSON.toJSONString(rspData.getData());
            if (stuBean != null) {
                list = JSON.parseArray(dataStr, ScheduleItemNew.class);
                if (ValidateUtil.isListValid(list)) {
                    setTableData();
                }else {
                    statusLayoutManager.showEmptyLayout();
                }
            }else {
                // Only the first query result is used. Its period rows become list.
                List<ScheduleQueryResult> listResult = JSON.parseArray(dataStr, ScheduleQueryResult.class);
                if (ValidateUtil.isListValid(listResult)) {
                    list = listResult.get(0).getResultRestViews();
                    if (ValidateUtil.isListValid(list)) {
                        setTableData();
                    }else {
                        statusLayoutManager.showEmptyLayout();
                    }
                }else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        // On failure the empty layout is shown first. Then the server prompt is displayed if it
        // can be read; any exception while reading it, such as a missing head, is swallowed so the
        // error path cannot crash.
        cbError = (rspData) -> {
            statusLayoutManager.showEmptyLayout();
            // An exception while reading the prompt is ignored, so only the empty layout remains.
            try {
                String message = rspData.getRsphead().getPrompt();
                UiUtils.showKnowPopup(context, message);
            }catch (Exception ignored){ }

        };
        // Runs whichever endpoint was selected above, using the callbacks just assigned.
        startRequest(true);
    }

    /**
     * 筛选项Popup
     */
    public class FilterPopup extends BottomPopupView {
        /**
         * Views showing the current student, grade, class and term. The select methods and clear
         * actions write them alongside the activity fields.
         */
        TextView tvStu;
        private TextView tvGrade;
        private TextView tvClass;
        private TextView tvYearTerm;

        /**
         * Uses the activity's context, so the popup is tied to this screen.
         */
        public FilterPopup() {
            super(ViewAuthClassScheduleActivity.this.context);
        }

        /**
         * Initialises each field from the activity's current selection, or an empty string when it
         * is null. Each field is bound to its selector, shown only when there are options to
         * choose from.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeBean == null ? "" : gradeBean.getGrade_name());
            tvGrade.setOnClickListener(v -> {
                // Grade choices come from the full grade list. When it is empty only a hint is
                // shown.
                if (ValidateUtil.isListValid(outerActivity().listGrade)) {
                    FilterPopup.this.selectGrade();
                }else {
                    UiUtils.showInfo(outerActivity().context, "查无年级");
                }
            });

            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(classBean == null ? "" : classBean.getClass_name());
            // Class choices are limited to the current grade's classes, and are only offered when
            // that list is non-empty.
            tvClass.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(outerActivity().listCurrentClass)) {
                    FilterPopup.this.selectClass();
                }else {
                    UiUtils.showInfo(outerActivity().context, "查无年级");
                }
            });

            tvYearTerm = findViewById(R.id.tv_year_term);
            tvYearTerm.setText(yearTermBean == null ? "" : yearTermBean.getYearTermText());
            // Term choices are limited to the current grade's terms.
            tvYearTerm.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(outerActivity().listCurrentYearTerm)) {
                    FilterPopup.this.selectYearTerm();
                }else {
                    UiUtils.showInfo(outerActivity().context, "查无学年学期");
                }
            });

            tvStu = findViewById(R.id.tv_stu);
            tvStu.setText(stuBean == null ? "" : stuBean.getName());
            // The student picker is always opened. Emptiness is checked after the student request
            // returns.
            tvStu.setOnClickListener(v -> FilterPopup.this.selectStu());

            // Clearing the student makes the next submit load the class timetable.
            findViewById(R.id.iv_clear_stu).setOnClickListener(v -> {
                tvStu.setText("");
                outerActivity().stuBean = null;
            });

            // The popup is dismissed before reloading, and getList picks the endpoint from the
            // selection at this moment.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                dismiss();
                outerActivity().getList();
            });
        }

        /**
         * 选择 学生
         */
        private void selectStu() {
            // Asks for the students of the currently selected grade, class and term. Null is sent
            // for any selection that is missing.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gradeId", gradeBean == null ? null : gradeBean.getId());
            jsonObject.put("classId", classBean == null ? null : classBean.getId());
            jsonObject.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
            jsonObject.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());

            // This writes the activity's shared Req body. getList builds a new body for its own
            // requests.
            Req.setData(jsonObject);
            // The request runs on a new thread and its results are delivered on the main thread,
            // because the selector touches views. The onError callback here does nothing, so a
            // failed request shows nothing.
            RetrofitManager.builder().getService().studentList(Req)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DcRsp>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(DcRsp rspData) {
                            String dataStr = JSON.toJSONString(rspData.getData());
                            // Replaces the student list. Positions from the selector below index
                            // into this new list.
                            listStu = JSON.parseArray(dataStr, AuthClassScheduleStu.class);
                            if (ValidateUtil.isListValid(listStu)) {
                                String[] arr = DataHandleUtil.list2StringArray(listStu);
                                // The current field text is passed in so the selector can mark the
                                // matching entry.
                                int checkedPosition = SelectorUtil.getCheckedPosition(tvStu.getText().toString(), arr);
                                SelectorUtil.showSingleSelector(context
                                        , "请选择学生"
                                        , arr
                                        , null
                                        , checkedPosition
                                        , true
                                        , (checkedPosition1, result) -> {
                                            // Only the activity field and the text are updated
                                            // here. The timetable is reloaded on submit.
                                            stuBean = listStu.get(checkedPosition1);
                                            tvStu.setText(result);
                                        });
                            }else {
                                UiUtils.showInfo(context, "查无学生");
                            }
                        }
                    });
        }

        /**
         * 选择 年级
         */
        private void selectGrade() {
            // Choosing a grade clears the class, term and student selections and their texts. It
            // then rebuilds the grade-specific class and term lists and reapplies the same
            // defaults as getOptions: the first class that is not "全部", and the last term flagged
            // as selected.
            String[] arr = DataHandleUtil.list2StringArray(listGrade);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context
                    , "请选择年级"
                    , arr
                    , null
                    , checkedPosition
                    , true
                    , (checkedPosition1, result) -> {
                        tvGrade.setText(result);
                        // The grade is set before the filtering below, which compares against
                        // gradeBean.
                        outerActivity().gradeBean = listGrade.get(checkedPosition1);
                        //班级数据更改
                        listCurrentClass.clear();
                        // Class text and selection are cleared first, so they stay empty if the
                        // new grade has no classes.
                        tvClass.setText("");
                        classBean = null;
                        //学年学期更改
                        listCurrentYearTerm.clear();
                        tvYearTerm.setText("");
                        yearTermBean = null;
                        //学生数据清空
                        listStu.clear();
                        tvStu.setText("");
                        stuBean = null;

                        //重新设置班级数据
                        if (ValidateUtil.isListValid(listAllClass)) {
                            for (AuthClassScheduleOptionResult.ClassListBean classListBean : listAllClass) {
                                if (gradeBean.getId() == classListBean.getGrade_id()) {
                                    if (!classListBean.getClass_name().equals("全部")) {
                                        listCurrentClass.add(classListBean);
                                    }
                                }
                            }
                            // The first class of the new grade becomes the default and is shown in
                            // the field.
                            if (ValidateUtil.isListValid(listCurrentClass)) {
                                classBean = listCurrentClass.get(0);
                                tvClass.setText(classBean.getClass_name());
                            }
                        }
                        //重新设置学年学期数据
                        if (ValidateUtil.isListValid(listAllYearTerm)) {
                            for (AuthClassScheduleOptionResult.YearTermListBean yearTermListBean : listAllYearTerm) {
                                if (yearTermListBean.getGradeId() == gradeBean.getId()) {
                                    listCurrentYearTerm.add(yearTermListBean);
                                }
                            }
                            if (ValidateUtil.isListValid(listCurrentYearTerm)) {
                                // As in getOptions, the last flagged term wins. If no term is
                                // flagged, the field stays empty.
                                for (AuthClassScheduleOptionResult.YearTermListBean yearTermListBean : listCurrentYearTerm) {
                                    if (yearTermListBean.isSelected()) {
                                        yearTermBean = yearTermListBean;
                                        tvYearTerm.setText(yearTermBean.getYearTermText());
                                    }
                                }
                            }
                        }
                    });
        }

        /**
         * 选择 班级
         */
        private void selectClass() {
            // Choices come only from listCurrentClass, so a class from another grade cannot be
            // picked.
            String[] arr = DataHandleUtil.list2StringArray(listCurrentClass);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context
                    , "请选择班级"
                    , arr
                    , null
                    , checkedPosition
                    , true
                    , (checkedPosition1, result) -> {
                        tvClass.setText(result);
                        // The selector position indexes listCurrentClass, the same list that built
                        // the choices.
                        outerActivity().classBean = listCurrentClass.get(checkedPosition1);
                    });
        }

        /**
         * 选择 学年学期
         */
        private void selectYearTerm() {
            // Choices come only from the current grade's terms. The selector position indexes that
            // same list.
            String[] arr = DataHandleUtil.list2StringArray(listCurrentYearTerm);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context
                    , "请选择学年学期"
                    , arr
                    , null
                    , checkedPosition
                    , true
                    , (checkedPosition1, result) -> {
                        tvYearTerm.setText(result);
                        outerActivity().yearTermBean = listCurrentYearTerm.get(checkedPosition1);
                    });
        }

        /**
         * Layout inflated as the popup's body. The view ids used in onCreate are looked up inside
         * it.
         */
        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_auth_class_schedulet_filter;
        }

        /**
         * Gives the lambdas an explicit reference to the enclosing activity, so they can write its
         * fields and call getList.
         */
        private ViewAuthClassScheduleActivity outerActivity() {
            return ViewAuthClassScheduleActivity.this;
        }
    }
}

/*
 * Shows a weekly timetable in a zoomable SmartTable, either for one grade (filtered by schedule
 * type, class and school term) or for a single teacher. Startup fetches the query conditions,
 * defaults to the first grade and its first schedule type, then queries that grade. The grade
 * query returns a list of per-class results, and the first one is drawn. The grade, type, term and
 * teacher pickers change shared fields and then either query again or switch between cached
 * results. Every request sets the inherited observable, cb and cbError fields and Req data just
 * before calling startRequest, so each request method sets its own callbacks first.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.utils.DensityUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.CustomScheduleItem;
import com.zd.www.edu_app.bean.ScheduleConditions;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.ScheduleQueryResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_SelectTeacherByCourse_Radio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表查询
 */

public class QueryScheduleActivity extends BaseActivity {

    /**
     * Parsed from the teacher dialog's string id, so it stays 0 until a teacher is picked; only
     * queryScheduleByTeacher sends it.
     */
    private int teacherId;// 按教师查询时上报的教师id

    private ScheduleConditions gradeBean;// 年级信息
    /**
     * Full conditions response; each grade carries its own schedule types and class list, and its
     * order matches the grade selector entries built from it.
     */
    private List<ScheduleConditions> listGrade;

    /**
     * Taken from the grade's class list when the type id is 1, otherwise built by getWalkClassData
     * from cached query results.
     */
    private List<ScheduleConditions.ClassListBean> listClass;// 班级列表（行政班或走班班级）
    private List<ScheduleConditions.ScheduleTypeListBean> listType;// 课表查询类型
    private ScheduleConditions.ClassListBean classBean;//班级信息
    private ScheduleConditions.ScheduleTypeListBean typeBean;//课表类型信息
    /**
     * One entry per class; selectClass searches it by classId, while querySchedule and
     * getWalkClassData read only the first entry.
     */
    private List<ScheduleQueryResult> listQueryResult;// 课表查询数据
    /**
     * Rows of the grid, one per rest period; replaced by a grade query, a class switch or a
     * teacher query before setTableData runs.
     */
    private List<ScheduleItemNew> list;// 用于展示课表数据
    /**
     * Null until a term is picked; after that its year and term go into every grade query,
     * including reloads from the menu, because getOption never clears it.
     */
    private ArrangeTerm yearTermBean;// 学年学期数据
    /**
     * Loaded lazily the first time the term button is tapped, then reused.
     */
    private List<ArrangeTerm> listTerm;//学年学期列表

    private SmartTable table;// 用于展示课表数据的表格
    private LinearLayout llButton;
    private Button btnClass;// 班级筛选按钮（课表类型为行政班时展示该控件）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setView(R.layout.activity_query_schedule);
        setTitle("课表查询");
        setRightIcon(R.mipmap.ic_more);
        // initView runs before initData because the first response's callback writes to btnClass
        // and the table.
        initView();
        initData();
    }

    private void initView() {
        initButton();
        initTableView();
        // Needs table already assigned, so initTableView must run before this call.
        initStatusLayout(table);
    }

    private void initTableView() {
        table = findViewById(R.id.smartTable);
        // Cells get 12dp of padding and column titles 15dp, converted to pixels for this screen.
        int padding4Content = DensityUtils.dp2px(this, 12f);
        int padding4Title = DensityUtils.dp2px(this, 15f);
        table.getConfig()
                .setVerticalPadding(padding4Content)
                .setHorizontalPadding(padding4Content)
                .setFixedTitle(true)
                .setColumnTitleVerticalPadding(padding4Title)
                .setColumnTitleHorizontalPadding(padding4Title)
                .setShowTableTitle(false)// 不显示列表表头
                .setShowXSequence(false)// 不显示行序列号
                .setShowYSequence(false)// 不显示列序列号
                .setColumnTitleStyle(new FontStyle(context, 18, ContextCompat.getColor(this, R.color.blue_title_text)))
                .setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.blue_title_background)));
        // Enables pinch zoom, allowing from 0.2x up to 2x.
        table.setZoom(true, 2f, 0.2f);
    }

    private void initButton() {
        llButton = findViewById(R.id.ll_button);
        // The activity is the listener for each filter button; onClick dispatches on the view id.
        findViewById(R.id.btn_grade).setOnClickListener(this);
        btnClass = findViewById(R.id.btn_class);
        btnClass.setOnClickListener(this);
        findViewById(R.id.btn_type).setOnClickListener(this);
        findViewById(R.id.btn_term).setOnClickListener(this);
    }

    private void initData() {
        getOption();
    }

    private void getOption() {
        // Req is sent as it stands here; on a reload from the menu it still holds the last query
        // body.
        observable = RetrofitManager.builder().getService().getScheduleConditions(Req);
        // Defaults to the first grade and that grade's first type, so the first screen shows a
        // real timetable. With no grades or no types, the button bar is hidden and the empty page
        // is shown.
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listGrade = JSON.parseArray(json, ScheduleConditions.class);
            if (ValidateUtil.isListValid(listGrade)) {
                gradeBean = listGrade.get(0);
                listType = gradeBean.getScheduleTypeList();
                if (ValidateUtil.isListValid(listType)) {
                    typeBean = listType.get(0);
                    btnClass.setVisibility(typeBean.getId() == 1 ? View.VISIBLE : View.GONE);
                    // On first load listQueryResult is still null, so a non-1 type gets an empty
                    // walk-class list here.
                    listClass = typeBean.getId() == 1 ? gradeBean.getClassList() : getWalkClassData();
                    // classBean is left null when the list is empty; selectClass then reports that
                    // no classes exist.
                    classBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
                    querySchedule();// 开始查询数据
                } else {
                    setPageEmpty();
                }
            } else {
                setPageEmpty();
            }
        };
        cbError = dcRsp -> {
            // The message shown comes from the response head's prompt text.
            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
            setPageEmpty();
        };
        startRequest(true);
    }

    private void showStuList(String className, List<ScheduleItemNew.ResultCourseViewsBean.StudentBean> list) {
        // Shows the students as a read-only bottom list with no select listener, at most 70% of
        // the window height.
        String[] arr = DataHandleUtil.list2StringArray(list);
        new XPopup.Builder(context)
                .maxHeight((int) (XPopupUtils.getWindowHeight(context) * 0.7f))
                .asBottomList(className + "学生列表", arr, null)
                .show();
    }

    private void setPageEmpty() {
        // The button bar is hidden too, so no picker can run without loaded conditions.
        llButton.setVisibility(View.GONE);
        statusLayoutManager.showEmptyLayout();
    }

    // 查询课表数据
    private void querySchedule() {
        // typeBean is null when the chosen grade has no schedule types; no request is sent then.
        if (typeBean == null) {
            statusLayoutManager.showEmptyLayout();
            return;
        }
        JSONObject jo = new JSONObject();
        jo.put("gradeId", gradeBean.getGradeId());
        jo.put("scheduleType", typeBean.getId());
        // Without a picked term the year and term keys are left out of the body entirely.
        if (yearTermBean != null) {
            jo.put("schoolYear", yearTermBean.getSchoolYear());
            jo.put("schoolTerm", yearTermBean.getSchoolTerm());
        }
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().queryScheduleNew(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listQueryResult = JSON.parseArray(json, ScheduleQueryResult.class);
            if (ValidateUtil.isListValid(listQueryResult)) {
                // Only the first class's timetable is drawn; the other results stay cached for
                // selectClass.
                ScheduleQueryResult result = listQueryResult.get(0);
                list = result.getResultRestViews();
                setTableData();
            } else {
                UiUtils.showInfo(context, "查无课表");
                statusLayoutManager.showEmptyLayout();
            }
        };
        cbError = dcRsp -> {
            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    // 设置表格数据
    private void setTableData() {
        // Each ScheduleItemNew becomes one table row. The first column holds the period name and
        // time on two lines, and views0 to views6 map to Monday through Sunday.
        List<CustomScheduleItem> listTable = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ScheduleItemNew data = list.get(i);
            CustomScheduleItem item = new CustomScheduleItem();
            item.setOrder(data.getArrangeRestName() + "\n" + data.getRestTime());
            item.setMon(getItemText(data.getResultCourseViews0()));
            item.setTue(getItemText(data.getResultCourseViews1()));
            item.setWed(getItemText(data.getResultCourseViews2()));
            item.setThu(getItemText(data.getResultCourseViews3()));
            item.setFri(getItemText(data.getResultCourseViews4()));
            item.setSat(getItemText(data.getResultCourseViews5()));
            item.setSun(getItemText(data.getResultCourseViews6()));
            listTable.add(item);
        }
        table.setData(listTable);
    }

    /**
     * Each course adds four lines: course, teacher, class with an optional head count, and
     * classroom. A blank line separates courses in the same cell. For example, a count of 30 gives
     * a class line ending in "(30人)". A null or empty list yields "".
     */
    private String getItemText(List<ScheduleItemNew.ResultCourseViewsBean> list) {
        StringBuilder sb = new StringBuilder();
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                ScheduleItemNew.ResultCourseViewsBean bean = list.get(i);
                // A null count drops the bracketed part instead of printing "null".
                Integer stuCount = bean.getStudentCnt();
                sb.append(bean.getArrangeCourseName()).append("\n")
                        .append(bean.getTeacherName()).append("\n")
                        .append(bean.getClassName()).append(stuCount == null ? "" : "(" + stuCount + "人)").append("\n")
                        .append(bean.getClassroomName())
                        .append("\n\n");
            }
        }
        return sb.toString();
    }

    // 从第一条查询结果中收集不重复的走班班级
    private List<ScheduleConditions.ClassListBean> getWalkClassData() {
        // Walks all seven day lists of every row in the first result. It keeps classes in order of
        // first appearance, using the map to skip ids already seen.
        List<ScheduleConditions.ClassListBean> ret = new ArrayList<>();
        if (!ValidateUtil.isListValid(listQueryResult)) return ret;
        Map<Integer, String> map = new HashMap<>();
        // For example, if Monday holds class 5 and Tuesday holds classes 5 and 7, the result is
        // [5, 7]: the second 5 is skipped because the map already has it.
        for (ScheduleItemNew item : listQueryResult.get(0).getResultRestViews()) {
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews0()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());
                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews1()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());
                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews2()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());
                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews3()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());
                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews4()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());
                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews5()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());
                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews6()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());
                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first, then this switch handles the filter buttons
        // and the right icon.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:// 切换筛选或者查询教师课表
                showMore();
                break;
            case R.id.btn_grade:// 年级选择
                selectGrade();
                break;
            case R.id.btn_class:// 班级列表选择
                selectClass();
                break;
            case R.id.btn_type:// 课表类型选择
                selectType();
                break;
            case R.id.btn_term:// 学年学期筛选
                // The first tap fetches the term list and opens the picker from the callback;
                // later taps open the picker straight away.
                if (ValidateUtil.isListValid(listTerm))
                    selectYearTerm();
                else
                    getYearTermData();
                break;
        }
    }

    private void showMore() {
        // The two labels line up by index with the two icons and with the positions in the switch
        // below.
        String[] arr = new String[]{"所有课表", "按教师查询"};
        int[] arrIcon = new int[]{R.mipmap.ic_schedule, R.mipmap.ic_teacher};
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(arr, arrIcon, (position, text) -> {
                    switch (position) {
                        case 0:
                            llButton.setVisibility(View.VISIBLE);
                            // Reloading conditions resets grade, type and class to their first
                            // entries, but keeps the chosen term.
                            initData();
                            break;
                        case 1:
                            // Teacher mode hides the filter bar in the dialog callback, so this
                            // menu is the only way back to grade mode.
                            selectTeacher();
                            break;
                    }
                })
                .show();
    }

    // ************************************筛选类别

    // 获取学年学期信息
    private void getYearTermData() {
        // Only cb is set here; cbError keeps whatever the previous request assigned.
        observable = RetrofitManager.builder().getService().getArrangeTerm(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listTerm = JSON.parseArray(json, ArrangeTerm.class);
            if (ValidateUtil.isListValid(listTerm))
                selectYearTerm();
            else
                UiUtils.showInfo(context, "查无数据");
        };
        startRequest(true);
    }

    // 切换学年学期
    private void selectYearTerm() {
        if (ValidateUtil.isListValid(listTerm)) {
            String[] arr = DataHandleUtil.list2StringArray(listTerm);
            // The current term's text is matched against the labels to preselect it; "" is passed
            // when no term has been chosen yet.
            int checkedPosition = SelectorUtil.getCheckedPosition(yearTermBean == null ? "" : yearTermBean.getYearTermText(), arr);
            SelectorUtil.showSingleSelector(context, "选择学年学期", arr, null, checkedPosition, true, (position, text) -> {
                // The position indexes listTerm directly, since the labels were built from it in
                // the same order.
                yearTermBean = listTerm.get(position);
                querySchedule();//  查询课表
            });
        } else
            UiUtils.showInfo(context, "查无学年学期");
    }

    private void selectTeacher() {
        Dialog_SelectTeacherByCourse_Radio dialog = new Dialog_SelectTeacherByCourse_Radio(this);
        dialog.setCallBack((id, name) -> {
            setTitle(name + "的课表");
            // The dialog returns the id as a string; Integer.parseInt throws NumberFormatException
            // if it is not numeric.
            teacherId = Integer.parseInt(id);
            // Grade, type, class and term do not apply to a teacher query, so the bar is hidden.
            llButton.setVisibility(View.GONE);
            queryScheduleByTeacher();
        });
        dialog.createDialog();
    }

    /*
        根据选中的教师查询其课表
     */
    private void queryScheduleByTeacher() {
        JSONObject jo = new JSONObject();
        // The body holds only the teacher id; the term and grade fields are not sent.
        jo.put("teacherId", teacherId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().queryTeacherArrangeNew(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            // This response parses straight into table rows, not per-class results, so
            // listQueryResult is left unchanged.
            list = JSON.parseArray(json, ScheduleItemNew.class);
            if (ValidateUtil.isListValid(list)) {
                setTableData();
            } else {
                UiUtils.showInfo(context, "查无该教师课表");
                statusLayoutManager.showEmptyLayout();
            }
        };
        cbError = dcRsp -> {
            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    /*
        切换年级
     */
    private void selectGrade() {
        // Labels are built from listGrade, so the selected position indexes it directly.
        String[] arr = DataHandleUtil.list2StringArray(listGrade);
        int checkedPosition = SelectorUtil.getCheckedPosition(gradeBean == null ? "" : gradeBean.getGradeName(), arr);
        SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // A new grade resets type and class to that grade's first entries, the same as
                // initial loading.
                gradeBean = listGrade.get(position);
                listType = gradeBean.getScheduleTypeList();
                if (ValidateUtil.isListValid(listType)) { // 有课表类型时默认选中第一个
                    typeBean = listType.get(0);
                    btnClass.setVisibility(typeBean.getId() == 1 ? View.VISIBLE : View.GONE);
                    listClass = typeBean.getId() == 1 ? gradeBean.getClassList() : getWalkClassData();
                    classBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
                } else {
                    // Clearing typeBean makes querySchedule show the empty page instead of sending
                    // a request.
                    typeBean = null;
                }
                querySchedule();
            }
        });
    }

    /*
        班级选择，班级列表为空时不能切换班级
     */
    private void selectClass() {
        // Guards against an empty picker, such as when the walk-class list was built before any
        // results were cached.
        if (!ValidateUtil.isListValid(listClass)) {
            UiUtils.showInfo(context, "查无班级");
            return;
        }
        String[] arr = DataHandleUtil.list2StringArray(listClass);// 班级名数组
        int checkedPosition = SelectorUtil.getCheckedPosition(classBean == null ? "" : classBean.getName(), arr);// 指定默认选项
        SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Switching class sends no request. It searches the cached results for a matching
                // classId; if none matches, the table is left as it was.
                classBean = listClass.get(position);
                int classId = classBean.getId();
                if (!ValidateUtil.isListValid(listQueryResult)) return;
                for (int i = 0; i < listQueryResult.size(); i++) {
                    ScheduleQueryResult result = listQueryResult.get(i);
                    if (result.getClassId() == classId) {
                        list = result.getResultRestViews();
                        setTableData();
                        return;
                    }
                }
            }
        });
    }

    /*
        切换课程表类型
     */
    private void selectType() {
        // listType comes from the current grade, so it is empty only when that grade has no
        // schedule types.
        if (!ValidateUtil.isListValid(listType)) {
            UiUtils.showInfo(context, "查无班级类型");
            return;
        }
        String[] arr = DataHandleUtil.list2StringArray(listType);
        int checkedPosition = SelectorUtil.getCheckedPosition(typeBean == null ? "" : typeBean.getName(), arr);// 指定默认选项
        SelectorUtil.showSingleSelector(context, "请选择班级类型", arr, null, checkedPosition, true, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                typeBean = listType.get(position);
                // The query is started before the class list is rebuilt. getWalkClassData then
                // reads listQueryResult as it stands when this line has run.
                querySchedule();// 查询课表
                // 设置切换班级按钮
                btnClass.setVisibility(typeBean.getId() == 1 ? View.VISIBLE : View.GONE);// id==1：行政班
                // 班级列表
                listClass = typeBean.getId() == 1 ? gradeBean.getClassList() : getWalkClassData();
                // 默认班级
                classBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
            }
        });
    }

}

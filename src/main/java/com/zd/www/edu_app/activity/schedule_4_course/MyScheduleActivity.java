/*
 * Shows the signed-in user's weekly timetable for one school year and term in a SmartTable, and
 * lets the user open the details of exchanged lessons. Loading starts with a term request. Its
 * response picks the current term, then asks for the schedule, whose rows are flattened into
 * CustomScheduleItem rows: one per period, with an order column and seven day columns. Every
 * request reuses the inherited Req, observable and cb fields, so each method fills them before
 * calling startRequest. Tapping a day cell maps the table position back to the raw list to find
 * exchanged entries. When userType is 3, the right icon opens a term picker that reloads the
 * schedule.
 */
package com.zd.www.edu_app.activity.schedule_4_course;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.CustomScheduleItem;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.fragment.ExchangeCourseDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 ******************************************
 * @desc :我的课表
 ******************************************
 */

public class MyScheduleActivity extends BaseActivity {

    /**
     * Raw schedule rows from the last successful response, in table row order. setTableData adds
     * exactly one table row per element, so a clicked row index can be used directly as an index
     * into this list.
     */
    private List<ScheduleItemNew> list;
    private SmartTable tableView;

    /**
     * Read from ConstantsData.loginData when the activity is instantiated, so login data must
     * already be set by then. Value 3 selects queryMySchedule and enables the term icon; 4 and 5
     * select queryArrangeStudent.
     */
    int userType = ConstantsData.loginData.getType();
    /**
     * Terms from getArrangeTerm; stays null until that response arrives, which is why onClick
     * checks it before opening the picker.
     */
    private List<ArrangeTerm> listTerm;
    /**
     * Term whose schedule is shown; getMySchedule does nothing while it is null.
     */
    private ArrangeTerm currentYearTermBean;
    private String termText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_schedule);
        setTitle("我的课表");

        // The term icon is only shown for userType 3, and onClick repeats the same check before
        // acting on it.
        if (userType == 3) setRightIcon(R.mipmap.ic_term);

        initView();
        initData();
    }

    private void initView() {
        tableView = findViewById(R.id.smartTable);
        int size = DensityUtils.dp2px(this, 12F);
        int p = DensityUtils.dp2px(this, 15F);
        tableView.getConfig()
                .setVerticalPadding(size).setHorizontalPadding(size)
                .setFixedTitle(true)
                .setColumnTitleVerticalPadding(p).setColumnTitleHorizontalPadding(p)
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setColumnTitleStyle(new FontStyle(context, 15, ContextCompat.getColor(this, R.color.colorPrimaryDark)))
                .setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.white)))
                .setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
                    // Column 0 is the order/time column, so it and empty day cells return 0.
                    // Non-empty day cells are coloured by their text: any text containing "调课"
                    // gets yellow, otherwise "代课" gets green, and anything else gets blue. Because
                    // the whole cell text is searched, one marked entry colours a cell that holds
                    // several courses.
                    @Override
                    public int getBackGroundColor(CellInfo cellInfo) {
                        if (cellInfo.col > 0) {
                            String value = cellInfo.value;
                            if (ValidateUtil.isStringValid(value)) {
                                if (value.contains("调课")) {
                                    return UiUtils.getColor(context, R.color.yellow_light);
                                } else if (value.contains("代课")) {
                                    return UiUtils.getColor(context, R.color.green_light);
                                } else {
                                    return UiUtils.getColor(context, R.color.blue_light);
                                }
                            }
                        }
                        return 0;
                    }

                    // Uses the same tests as the background so text and fill stay paired. Column 0
                    // always gets a fixed dark grey, and empty day cells return 0.
                    @Override
                    public int getTextColor(CellInfo cellInfo) {
                        if (cellInfo.col > 0) {
                            String value = cellInfo.value;
                            if (ValidateUtil.isStringValid(value)) {
                                if (value.contains("调课")) {
                                    return UiUtils.getColor(context, R.color.yellow);
                                } else if (value.contains("代课")) {
                                    return UiUtils.getColor(context, R.color.green);
                                } else {
                                    return UiUtils.getColor(context, R.color.blue_dark);
                                }
                            }
                        } else {
                            // 0xFF333333
                            return -13421773;
                        }
                        return 0;
                    }
                });
        tableView.setZoom(true, 2F, 0.2F);//设置是否支持手势放大和缩小以及最大放大倍数和最小缩小倍数

        initStatusLayout(tableView);
    }

    private void initData() {
        getTermData();
    }

    /**
     * Requests the timetable for currentYearTermBean and renames the screen after that term. The
     * service call depends on userType. For any value other than 3, 4 or 5, no case assigns
     * observable, so whatever was assigned last is sent.
     */
    private void getMySchedule() {
        if (currentYearTermBean==null) return;
        setTitle(currentYearTermBean.getYearTermText() + "课表");
        JSONObject data = new JSONObject();
        data.put("schoolYear", currentYearTermBean.getSchoolYear());
        data.put("schoolTerm", currentYearTermBean.getSchoolTerm());
        // Overwrites the data on the shared Req, so the year and term sent here replace any
        // earlier payload.
        Req.setData(data);

        switch (userType) {
            case 3:
                observable = RetrofitManager.builder().getService().queryMySchedule(Req);
                break;
            case 4:
            case 5:
                observable = RetrofitManager.builder().getService().queryArrangeStudent(Req);
                break;
        }
        cb = rsp -> {
            // rsp.getData() is serialized back to JSON and parsed again to get typed
            // ScheduleItemNew objects. An empty or invalid result shows a message and the empty
            // layout instead of the table.
            list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ScheduleItemNew.class);
            if (ValidateUtil.isListValid(list)) {
                setTableData();
            } else {
                UiUtils.showInfo(context, "当前学期没有您的课表");
                statusLayoutManager.showEmptyLayout();
            }
        };
        // Stays assigned after this request finishes. viewExchangeInfo does not set its own, so
        // its failures are handled by this callback too.
        cbError = rsp -> {
            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    /**
     * Turns each raw row into a CustomScheduleItem. The order cell is the rest name and rest time
     * on two lines. Day k (0 = Monday … 6 = Sunday) comes from getResultCourseViewsK. Each course
     * entry is written as name, class, teacher and classroom, plus its rest time if one is
     * present, one per line. Entries are separated by a blank line. A day with no entries gets an
     * empty string, which the colour formats treat as an empty cell.
     */
    private void setTableData() {
        List<CustomScheduleItem> customList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ScheduleItemNew bean = list.get(i);
            CustomScheduleItem ctm = new CustomScheduleItem();
            ctm.setOrder(bean.getArrangeRestName() + "\n" + bean.getRestTime());
            StringBuilder sb = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> rc0 = bean.getResultCourseViews0();
            if (ValidateUtil.isListValid(rc0)) {
                for (int j = 0; j < rc0.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean rcb = rc0.get(j);
                    sb.append(rcb.getArrangeCourseName());
                    sb.append("\n").append(rcb.getClassName());
                    sb.append("\n").append(rcb.getTeacherName());
                    sb.append("\n").append(rcb.getClassroomName());
                    sb.append(ValidateUtil.isStringValid(rcb.getRestTime()) ? ("\n" + rcb.getRestTime()) : "");
                    // Adds the separator only when entry j is not the last one. With two entries,
                    // j = 0 passes (1 <= 1) and j = 1 fails (2 <= 1), giving "A…\n\nB…" with no
                    // trailing gap.
                    if (j + 1 <= rc0.size() - 1) sb.append("\n\n");
                }
            }
            ctm.setMon(sb.toString());

            StringBuilder sb1 = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> rc1 = bean.getResultCourseViews1();
            if (ValidateUtil.isListValid(rc1)) {
                for (int j = 0; j < rc1.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean rcb = rc1.get(j);
                    sb1.append(rcb.getArrangeCourseName());
                    sb1.append("\n").append(rcb.getClassName());
                    sb1.append("\n").append(rcb.getTeacherName());
                    sb1.append("\n").append(rcb.getClassroomName());
                    sb1.append(ValidateUtil.isStringValid(rcb.getRestTime()) ? ("\n" + rcb.getRestTime()) : "");
                    if (j + 1 <= rc1.size() - 1) sb1.append("\n\n");
                }
            }
            ctm.setTue(sb1.toString());

            StringBuilder sb2 = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> rc2 = bean.getResultCourseViews2();
            if (ValidateUtil.isListValid(rc2)) {
                for (int j = 0; j < rc2.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean rcb = rc2.get(j);
                    sb2.append(rcb.getArrangeCourseName());
                    sb2.append("\n").append(rcb.getClassName());
                    sb2.append("\n").append(rcb.getTeacherName());
                    sb2.append("\n").append(rcb.getClassroomName());
                    sb2.append(ValidateUtil.isStringValid(rcb.getRestTime()) ? ("\n" + rcb.getRestTime()) : "");
                    if (j + 1 <= rc2.size() - 1) sb2.append("\n\n");
                }
            }
            ctm.setWed(sb2.toString());

            StringBuilder sb3 = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> rc3 = bean.getResultCourseViews3();
            if (ValidateUtil.isListValid(rc3)) {
                for (int j = 0; j < rc3.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean rcb = rc3.get(j);
                    sb3.append(rcb.getArrangeCourseName());
                    sb3.append("\n").append(rcb.getClassName());
                    sb3.append("\n").append(rcb.getTeacherName());
                    sb3.append("\n").append(rcb.getClassroomName());
                    sb3.append(ValidateUtil.isStringValid(rcb.getRestTime()) ? ("\n" + rcb.getRestTime()) : "");
                    if (j + 1 <= rc3.size() - 1) sb3.append("\n\n");
                }
            }
            ctm.setThu(sb3.toString());

            StringBuilder sb4 = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> rc4 = bean.getResultCourseViews4();
            if (ValidateUtil.isListValid(rc4)) {
                for (int j = 0; j < rc4.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean rcb = rc4.get(j);
                    sb4.append(rcb.getArrangeCourseName());
                    sb4.append("\n").append(rcb.getClassName());
                    sb4.append("\n").append(rcb.getTeacherName());
                    sb4.append("\n").append(rcb.getClassroomName());
                    sb4.append(ValidateUtil.isStringValid(rcb.getRestTime()) ? ("\n" + rcb.getRestTime()) : "");
                    if (j + 1 <= rc4.size() - 1) sb4.append("\n\n");
                }
            }
            ctm.setFri(sb4.toString());

            StringBuilder sb5 = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> rc5 = bean.getResultCourseViews5();
            if (ValidateUtil.isListValid(rc5)) {
                for (int j = 0; j < rc5.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean rcb = rc5.get(j);
                    sb5.append(rcb.getArrangeCourseName());
                    sb5.append("\n").append(rcb.getClassName());
                    sb5.append("\n").append(rcb.getTeacherName());
                    sb5.append("\n").append(rcb.getClassroomName());
                    sb5.append(ValidateUtil.isStringValid(rcb.getRestTime()) ? ("\n" + rcb.getRestTime()) : "");
                    if (j + 1 <= rc5.size() - 1) sb5.append("\n\n");
                }
            }
            ctm.setSat(sb5.toString());

            StringBuilder sb6 = new StringBuilder();
            List<ScheduleItemNew.ResultCourseViewsBean> rc6 = bean.getResultCourseViews6();
            if (ValidateUtil.isListValid(rc6)) {
                for (int j = 0; j < rc6.size(); j++) {
                    ScheduleItemNew.ResultCourseViewsBean rcb = rc6.get(j);
                    sb6.append(rcb.getArrangeCourseName());
                    sb6.append("\n").append(rcb.getClassName());
                    sb6.append("\n").append(rcb.getTeacherName());
                    sb6.append("\n").append(rcb.getClassroomName());
                    sb6.append(ValidateUtil.isStringValid(rcb.getRestTime()) ? ("\n" + rcb.getRestTime()) : "");
                    if (j + 1 <= rc6.size() - 1) sb6.append("\n\n");
                }
            }
            ctm.setSun(sb6.toString());
            customList.add(ctm);
        }
        // The click listener can only be attached after setData, because getTableData returns the
        // data built by that call.
        tableView.setData(customList);

        TableData<CustomScheduleItem> td = tableView.getTableData();
        if (td != null) {
            // Clicks arrive in table coordinates. col - 1 skips the order column, so table column
            // 1 becomes day index 0 (Monday). A click on column 0 gives -1, matches no case and is
            // ignored. One exchanged entry opens directly; several open a picker labelled by
            // list2StringArray.
            td.setOnItemClickListener((column, value, object, col, row) -> {
                List<ScheduleItemNew.ResultCourseViewsBean> ruleList = getExchangeTableItemData(col - 1, row);
                if (ValidateUtil.isListValid(ruleList)) {
                    if (ruleList.size() == 1) {
                        viewExchangeInfo(ruleList.get(0));
                    } else {
                        String[] ruleNames = DataHandleUtil.list2StringArray(ruleList);
                        SelectorUtil.showSingleSelector(context, "请选择你要查看的调代课", ruleNames, null, -1, true, (position, value1) -> viewExchangeInfo(ruleList.get(position)));
                    }
                }
            });
        }
    }

    /**
     * Finds the exchanged entries for one cell. col is a day index from 0 to 6, and row indexes
     * the raw list. Only beans whose exchange flag is Boolean.TRUE are kept; a null flag counts as
     * not exchanged. It returns null when the day has no entries, the column is out of range, or
     * any exception is thrown, for example when row is past the end of list.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> getExchangeTableItemData(int col, int row) {
        try {
            ScheduleItemNew item = list.get(row);
            // This local list shadows the field. From here on, list means the chosen day's
            // entries, not the schedule rows.
            List<ScheduleItemNew.ResultCourseViewsBean> list = null;
            if (item != null) {
                switch (col) {
                    case 0:
                        list = item.getResultCourseViews0();
                        break;
                    case 1:
                        list = item.getResultCourseViews1();
                        break;
                    case 2:
                        list = item.getResultCourseViews2();
                        break;
                    case 3:
                        list = item.getResultCourseViews3();
                        break;
                    case 4:
                        list = item.getResultCourseViews4();
                        break;
                    case 5:
                        list = item.getResultCourseViews5();
                        break;
                    case 6:
                        list = item.getResultCourseViews6();
                        break;
                }
            }
            if (ValidateUtil.isListValid(list)) {
                List<ScheduleItemNew.ResultCourseViewsBean> exchangedList = new ArrayList<>();
                for (ScheduleItemNew.ResultCourseViewsBean bean : list) {
                    Boolean isExchanged = bean.getExchange();
                    if (isExchanged != null && isExchanged) exchangedList.add(bean);
                }
                return exchangedList;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Asks for the exchange record of one course entry, identified by its id and week, and shows
     * it in a bottom list popup. The header rows (applicant, type, audit and so on) come from the
     * first returned detail only. Every returned detail then adds its own class, week/period and
     * content rows, so n details give 3n trailing rows.
     */
    private void viewExchangeInfo(ScheduleItemNew.ResultCourseViewsBean bean) {
        JSONObject data = new JSONObject();
        data.put("id", bean.getId());
        // Integer.valueOf sends week as a number. If week is a non-numeric string, this throws
        // before any request is made.
        data.put("week", Integer.valueOf(bean.getWeek()));

        Req.setData(data);
        observable = RetrofitManager.builder().getService().viewExchange4Schedule(Req);
        cb = rsp -> {
            List<ExchangeCourseDetail> list = JSONUtils.toList4Values(rsp, ExchangeCourseDetail.class);
            if (ValidateUtil.isListValid(list)) {
                List<TitleContentBean> ruleList = new ArrayList<>();
                ExchangeCourseDetail detail0 = list.get(0);

                ruleList.add(new TitleContentBean("申请日期", detail0.getApply_date_str()));
                ruleList.add(new TitleContentBean("申请人", detail0.getApply_teacher_name()));
                ruleList.add(new TitleContentBean("调代类型", detail0.getExchange_type_str()));
                ruleList.add(new TitleContentBean("时效", detail0.getTime_type_str()));
                ruleList.add(new TitleContentBean("申请理由", detail0.getApply_reason()));
                String url = detail0.getAttachment_url();
                // The attachment row is added only when a URL is present. It shows the attachment
                // name and is flagged with setAttr so the popup can open the URL.
                if (ValidateUtil.isStringValid(url)) {
                    TitleContentBean attr = new TitleContentBean("附件", detail0.getAttachment_name());
                    attr.setAttr(true);
                    attr.setUrls(url);
                    ruleList.add(attr);
                }
                ruleList.add(new TitleContentBean("审核状态", detail0.getAudit_status_str()));
                // The rejection-reason row appears only when the audit remark is non-empty. The
                // audit date and auditor rows are always added.
                if (ValidateUtil.isStringValid(detail0.getAuditRemark())) {
                    ruleList.add(new TitleContentBean("不通过理由", detail0.getAuditRemark()));
                }
                ruleList.add(new TitleContentBean("审核日期", detail0.getAudit_date_str()));
                ruleList.add(new TitleContentBean("审核人", detail0.getAudit_name()));
                for (int i = 0; i < list.size(); i++) {
                    ExchangeCourseDetail detail = list.get(i);
                    ruleList.add(new TitleContentBean("班级", detail.getClass_name()));
                    ruleList.add(new TitleContentBean("星期课节", detail.getWeekRestName()));
                    ruleList.add(new TitleContentBean("内容", detail.getContent()));
                }
                UiUtils.showCustomPopup(context, new BottomListPopup(context, "调代课详情", ruleList));
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        };
        startRequest(true);
    }

    /**
     * Handles only the right icon, and only for userType 3, the same condition under which
     * onCreate shows it. A tap before the term list loads, or on an empty list, shows a notice
     * instead of the picker.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_right && userType == 3) {
            if (ValidateUtil.isListValid(listTerm)) {
                selectTerm();
            } else {
                UiUtils.showKnowPopup(context, "抱歉，暂无学年学期数据。");
            }
        }
    }

    /**
     * Starts the whole load chain. Its payload is whatever the shared Req already holds, because
     * nothing is set here. Every term marked selected becomes currentYearTermBean in turn and
     * starts its own schedule request, so one marked term means exactly one request. If no term is
     * marked, the schedule is never requested and the screen waits for a manual choice.
     */
    private void getTermData() {
        observable = RetrofitManager.builder().getService().getArrangeTerm(Req);
        cb = rsp -> {
            listTerm = JSON.parseArray(JSON.toJSONString(rsp.getData()), ArrangeTerm.class);
            if (ValidateUtil.isListValid(listTerm)) {
                for (ArrangeTerm atb : listTerm) {
                    if (atb.isSelected()) {
                        currentYearTermBean = atb;
                        getMySchedule();
                    }
                }
            } else {
                UiUtils.showInfo(context, "查无学年学期数据");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * 选择学年学期
     */
    private void selectTerm() {
        // Labels come from list2StringArray in list order, so a picked position indexes listTerm
        // directly.
        String[] items = DataHandleUtil.list2StringArray(listTerm);

        // Preselects the entry whose text matches the current term, or nothing (-1) when no term
        // has been chosen yet.
        int position = currentYearTermBean == null ? -1 : SelectorUtil.getCheckedPosition(currentYearTermBean.getYearTermText(), items);
        // Picking a term replaces currentYearTermBean and reloads through getMySchedule, which
        // also updates the title.
        SelectorUtil.showSingleSelector(context, "请选择学年学期", items, null, position, false, (position1, value1) -> {
            termText = value1;
            currentYearTermBean = listTerm.get(position1);
            getMySchedule();
        });
    }
}

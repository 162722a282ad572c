/*
 * Shows a school timetable as a zoomable grid, with a leading column for the rest period and one
 * column per weekday, and lets the user change the school term, grade, schedule type or class, or
 * switch to one teacher's timetable. Loading runs as a chain: onCreate fetches the terms, the term
 * callback fetches grade and type conditions, that callback picks the first grade and type and
 * queries the timetable, and the timetable callback fills the grid. Each request reuses the
 * inherited fields Req, observable, cb and cbError, which are set just before startRequest, so one
 * request's setup must finish before the next one starts. Grid cells hold plain text, and the map
 * field links each cell's text back to its course bean so click handlers can open substitution
 * details or a student list.
 */
package com.zd.www.edu_app.activity.schedule_4_course;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.CustomScheduleItem;
import com.zd.www.edu_app.bean.ScheduleConditions;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.ScheduleQueryResult;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.fragment.ExchangeCourseDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_SelectTeacherByCourse_Radio;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//课表查询
public class QueryScheduleActivity extends BaseActivity {

    /**
     * The table and the empty-state text share this container; setTableEmpty and setTableDataNew
     * switch between them.
     */
    private FrameLayout flContainer;
    private SmartTable tableView;
    /**
     * Bar holding the grade, type and class buttons. It is hidden while a teacher's timetable is
     * shown and shown again when "所有课表" is chosen in showMore.
     */
    private LinearLayout llButton;
    private Button btnGrade, btnType;
    private TextView btnClass;

    /**
     * Filled by getYearTerm. The term button opens its selector only once this list is non-empty.
     */
    private List<ArrangeTerm> listTerm;
    /**
     * Filled by getParams_2. Each grade carries its own schedule types and its own class list.
     */
    private List<ScheduleConditions> listGrade;
    private List<ScheduleConditions.ClassListBean> listClass;
    /**
     * Rest periods currently on the grid. querySchedule, selectClass and queryScheduleByTeacher
     * replace it; setTableDataNew and getExchangeTableItemData read it.
     */
    private List<ScheduleItemNew> list;
    private List<ScheduleConditions.ScheduleTypeListBean> listType;
    /**
     * Raw result of the last grade query, with one entry per class. querySchedule draws the first
     * entry, selectClass swaps in another entry by class id, and getWalkClassData builds a class
     * list from the first entry.
     */
    private List<ScheduleQueryResult> listQueryResult;

    /**
     * Current selections, each null until chosen. The request builders send null for any selection
     * that is missing.
     */
    private ArrangeTerm yearTermBean;
    private ScheduleConditions gradeBean;
    private ScheduleConditions.ScheduleTypeListBean typeBean;
    private ScheduleConditions.ClassListBean classBean;

    /**
     * Set from the teacher dialog and sent by queryScheduleByTeacher.
     */
    private int teacherId;

//    map key为单元格文本，value为课程数据
    private Map<String, ScheduleItemNew.ResultCourseViewsBean> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the request callbacks write to the buttons
        // and table that initView looks up.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_query_schedule);
        setTitle("课表查询");
        setRightIcon(R.mipmap.ic_more);
        initView();
        initData();
    }

    private void initView(){
        initButton();
        initTableView();
    }

    /**
     * Only the table is hidden and the placeholder text is added into flContainer. setTableDataNew
     * undoes this by hiding every TextView child of flContainer.
     */
    private void setTableEmpty(){
        tableView.setVisibility(View.GONE);
        UiUtils.setViewGroupEmptyWithoutRemoveAllViews(context,flContainer,"系统尚无课表数据");
    }

    private void initTableView(){
        flContainer = findViewById(R.id.fl_container);
        tableView = findViewById(R.id.smartTable);
        // The same 12dp value is used for both the vertical and horizontal cell padding; the 15dp
        // value pads the column titles.
        int horizontalPadding = DensityUtils.dp2px(this, 12f);
        int textHorizontalPadding = DensityUtils.dp2px(this, 15f);//设置文本内边距
        tableView.getConfig()
                .setVerticalPadding(horizontalPadding)
                .setHorizontalPadding(horizontalPadding)
                .setFixedTitle(true)//设置标题固定
                .setColumnTitleVerticalPadding(textHorizontalPadding)//文本上下内边距
                .setColumnTitleHorizontalPadding(textHorizontalPadding)//文本左右内边距
                .setShowTableTitle(false)//不显示表名
                .setShowXSequence(false)//不显示列的序号
                .setShowYSequence(false)//不显示行的序号
                //标题文字样式
                .setColumnTitleStyle(new FontStyle(context,18, ContextCompat.getColor(this,R.color.blue)))
                .setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.blue_light)))
                //内容格式
                .setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
                    // The keyword checks run in order, so a cell whose text contains both "调课" and
                    // "代课" is shaded as "调课". An empty day cell and every cell in column 0 return
                    // 0.
                    @Override
                    public int getBackGroundColor(CellInfo cellInfo) {
                        // Column 0 holds the rest label, so only day columns are coloured by
                        // content.
                        if (cellInfo.col > 0) {
                            String value  = cellInfo.value;
                            if (ValidateUtil.isStringValid(value)) {
                                if (value.contains("调课")) {
                                    return UiUtils.getColor(context,R.color.yellow_light);
                                }
                                if (value.contains("代课")) {
                                    return UiUtils.getColor(context,R.color.green_light);
                                }
                                return UiUtils.getColor(context,R.color.blue_light);
                            }

                        }
                        return 0;
                    }

                    // Column 0 text is drawn in opaque dark grey 0xFF333333. Day cells follow the
                    // same keyword order as the background, and an empty day cell returns 0.
                    @Override
                    public int getTextColor(CellInfo cellInfo) {
                        if (cellInfo.col>0) {
                            String value  = cellInfo.value;
                            if (ValidateUtil.isStringValid(value)) {
                                if (value.contains("调课")) {
                                    return UiUtils.getColor(context,R.color.yellow);
                                }
                                if (value.contains("代课")) {
                                    return UiUtils.getColor(context,R.color.green);
                                }
                                return UiUtils.getColor(context,R.color.blue_dark);
                            }
                            return 0;
                        }
                        return 0xFF333333;
                    }
                });
        // Turns on pinch zooming with the limits 2 and 0.2.
        tableView.setZoom(true,2f,0.2f);
    }

    private void initButton(){
        llButton = findViewById(R.id.ll_button);
        btnGrade = findViewById(R.id.btn_grade);
        // Every button sends its clicks to onClick. The term button is not kept in a field because
        // its label is never changed.
        btnGrade.setOnClickListener(this);
        btnClass = findViewById(R.id.btn_class);
        btnClass.setOnClickListener(this);
        btnType = findViewById(R.id.btn_type);
        btnType.setOnClickListener(this);
        findViewById(R.id.btn_term).setOnClickListener(this);
    }

    private void initData(){
        // This only starts the chain: getYearTerm calls getParams_2, which in turn calls
        // querySchedule.
        getYearTerm();
    }

    //获取课表查询条件（年级、班级类型、班级）
    private void getParams_2(){
        // Null term values are sent when getYearTerm found no flagged term or its request failed.
        JSONObject object = new JSONObject();
        object.put("schoolYear",yearTermBean == null ? null : yearTermBean.getSchoolYear());
        object.put("schoolTerm",yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getScheduleConditions(Req);
        cb = rsp -> {
            // The response data is serialised back to JSON text and parsed again to get typed
            // beans.
            listGrade = JSON.parseArray(JSON.toJSONString(rsp.getData()),ScheduleConditions.class);
            if (ValidateUtil.isListValid(listGrade)) {
                // Defaults to the first grade and that grade's first schedule type, so the first
                // query needs no input from the user.
                gradeBean = listGrade.get(0);
                btnGrade.setText(gradeBean.getGradeName());
                listType = gradeBean.getScheduleTypeList();
                if (ValidateUtil.isListValid(listType)) {
                    typeBean = listType.get(0);
                    btnType.setText(typeBean.getName());

                    // Type id 1 takes the grade's own class list and shows the class button. Any
                    // other type builds the list from listQueryResult through getWalkClassData and
                    // hides the button; on the first load listQueryResult is still null, so that
                    // list is empty.
                    listClass = typeBean.getId() == 1 ? gradeBean.getClassList() : getWalkClassData();
                    classBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
                    btnClass.setVisibility(typeBean.getId() == 1 ? View.VISIBLE : View.GONE);
                    btnClass.setText(classBean == null ? "选择班级" : classBean.getName());
                    // The timetable is queried only when a schedule type exists; otherwise the
                    // grid is emptied.
                    querySchedule();
                } else {
                    setTableEmpty();
                }
            } else {
                setTableEmpty();
            }
        };
        // On failure the server's prompt is shown and the grid is emptied.
        cbError = rsp -> {
            UiUtils.showInfo(context,rsp.getRsphead().getPrompt());
            setTableEmpty();
        };
        startRequest(true);
    }

    //获取学年和学期
    private void getYearTerm(){
        observable = RetrofitManager.builder().getService().getArrangeTerm(Req);
        cb = rsp -> {
            listTerm = JSON.parseArray(JSON.toJSONString(rsp.getData()),ArrangeTerm.class);
            // Each term flagged as selected overwrites yearTermBean, so when several are flagged
            // the last one wins. When none is flagged, yearTermBean keeps its previous value.
            if (ValidateUtil.isListValid(listTerm)) {
                for (ArrangeTerm term : listTerm) {
                    if (term.isSelected()) {
                        yearTermBean = term;
                        setTitle(yearTermBean.getYearTermText() + "课表");
                    }
                }
            }
            // getParams_2 runs whether or not a term was found, and cbError calls it too, so the
            // conditions still load when the term request fails.
            getParams_2();
        };
        cbError = rsp -> getParams_2();
        startRequest(true);
    }

    /**
     * classBean is not sent with this request. The server returns one result per class, only the
     * first is drawn, and selectClass switches between the results locally without a new request.
     */
    private void querySchedule(){
        JSONObject object = new JSONObject();
        object.put("gradeId",gradeBean == null ? null : gradeBean.getGradeId());
        object.put("scheduleType",typeBean == null ? null : typeBean.getId());
        object.put("schoolYear",yearTermBean == null ? null : yearTermBean.getSchoolYear());
        object.put("schoolTerm",yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().queryScheduleNew(Req);
        cb = rsp -> {
            listQueryResult = JSON.parseArray(JSON.toJSONString(rsp.getData()),ScheduleQueryResult.class);
            if (ValidateUtil.isListValid(listQueryResult)) {
                // For example, a result list [class A, class B] draws the rest periods of class A.
                list = listQueryResult.get(0).getResultRestViews();
                if (ValidateUtil.isListValid(list)) {
                    setTableDataNew();
                } else {
                    UiUtils.showInfo(context,"查无课表");
                    setTableEmpty();
                }
            } else {
                UiUtils.showInfo(context,"查无课表");
                setTableEmpty();
            }
        };
        cbError = rsp -> {
            UiUtils.showInfo(context,rsp.getRsphead().getPrompt());
            setTableEmpty();
        };
        startRequest(false);
    }

    //查询到的课表数据之后设置表格数据
    private void setTableDataNew(){
        // The map is cleared first because getItemTextNew refills it while the rows are being
        // built.
        map.clear();
        // Hides the empty-state text that setTableEmpty may have added.
        for (int i = 0; i < flContainer.getChildCount(); i++) {
            View childAt = flContainer.getChildAt(i);
            if (childAt instanceof TextView) {
                childAt.setVisibility(View.GONE);
            }
        }
        tableView.setVisibility(View.VISIBLE);
        List<CustomScheduleItem> scheduleItems = new ArrayList<>();
        // Each rest period becomes getMaxSize rows, and row i shows the i-th course of each day.
        // Example: Monday with two courses and Tuesday with one give two rows. Row 0 holds
        // Monday's first course and Tuesday's only course; row 1 holds Monday's second course and
        // an empty Tuesday cell.
        for (ScheduleItemNew scheduleItemNew : list) {
            int maxSize = getMaxSize(scheduleItemNew);
            for (int i = 0; i < maxSize; i++) {
                CustomScheduleItem item = new CustomScheduleItem();
                // For example, a rest period named "P1" at time "8:00" is labelled "P1" with
                // "(8:00)" on the next line.
                item.setOrder(scheduleItemNew.getArrangeRestName() + "\n(" +scheduleItemNew.getRestTime() + ")");
                item.setMon(getItemTextNew(scheduleItemNew.getResultCourseViews0(),i));
                item.setTue(getItemTextNew(scheduleItemNew.getResultCourseViews1(),i));
                item.setWed(getItemTextNew(scheduleItemNew.getResultCourseViews2(),i));
                item.setThu(getItemTextNew(scheduleItemNew.getResultCourseViews3(),i));
                item.setFri(getItemTextNew(scheduleItemNew.getResultCourseViews4(),i));
                item.setSat(getItemTextNew(scheduleItemNew.getResultCourseViews5(),i));
                item.setSun(getItemTextNew(scheduleItemNew.getResultCourseViews6(),i));
                scheduleItems.add(item);
            }
        }
        tableView.setData(scheduleItems);
        TableData tableData = tableView.getTableData();
        if (tableData != null) {
            // The clicked cell's text s is looked up in map. An empty cell has no entry, so bean
            // is null, the exception is swallowed by the catch, and the click does nothing. Cells
            // with identical text share one map entry, which holds the bean that was put last.
            tableData.setOnItemClickListener((cellInfo, s, row, col, pos) -> {
                try {
                    ScheduleItemNew.ResultCourseViewsBean bean = map.get(s);
                    Boolean isExchange = bean.getExchange();
                    boolean hasExchange = isExchange != null && isExchange;
                    boolean hasList = ValidateUtil.isListValid(bean.getCsStudentViewList());
                    // When a course has both the substitution flag and a student list, the user
                    // picks an action. When it has only one of them, that action runs directly;
                    // with neither, nothing happens.
                    if (hasExchange && hasList) {//查看调代课详情或者名单
                        String[] datas = {"查看调代课详情", "查看走班学生名单"};
                        SelectorUtil.showSingleSelector(context, "请选择操作", datas, null, -1,false, (which, prompt) -> {
                            switch (which) {
                                case 0://查看调代课详情
                                    viewExchangeInfo(bean);
                                    break;
                                case 1://查看走班学生名单
                                    viewCsStudentList(bean);
                                    break;
                            }
                        });
                    } else if (hasExchange) {//是调 代课
                        viewExchangeInfo(bean);
                    } else if (hasList) {//查看走班学生名单
                        viewCsStudentList(bean);
                    }
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Lists the names produced by list2StringArray for the student beans. The selector callback is
     * empty, so picking a name does nothing.
     */
    private void viewCsStudentList(ScheduleItemNew.ResultCourseViewsBean bean) {
        String[] studentList = DataHandleUtil.list2StringArray(bean.getCsStudentViewList());
        SelectorUtil.showSingleSelector(context,bean.getClassName()+"学生名单",studentList,null,-1,true,(which,prompt)->{

        });
    }

    /**
     * An index past the end of this day's list throws IndexOutOfBoundsException, which is caught
     * and gives "". Because each call also stores the text in map, call this only while rebuilding
     * after map.clear. Example: course Math, teacher T, class C1 with a 3-student list, room R1
     * and no time give "Math\nT\nC1(3人)\nR1".
     */
    private String getItemTextNew(List<ScheduleItemNew.ResultCourseViewsBean> beanList, int index){
        if (!ValidateUtil.isListValid(beanList)) return "";
        try {
            ScheduleItemNew.ResultCourseViewsBean bean = beanList.get(index);
            Integer studentNum = null;
            List<ScheduleItemNew.ResultCourseViewsBean.StudentBean> studentViewList = bean.getCsStudentViewList();
            // The head count comes from the size of the student list and is left off when that
            // list is empty or null.
            if (ValidateUtil.isListValid(studentViewList)) {
                studentNum = studentViewList.size();
            }
            String content = bean.getArrangeCourseName()+"\n"+bean.getTeacherName()+"\n"+
                    bean.getClassName()+(studentNum == null ? "" : "("+studentNum+"人)")+"\n"+
                    bean.getClassroomName()+(ValidateUtil.isStringValid(bean.getRestTime()) ? "\n"+bean.getRestTime() : "");
            map.put(content,bean);
            return content;
        } catch (Exception e) {
            return "";
        }
    }

    //获取一周各天中该课节课程数的最大值（至少为1）
    private int getMaxSize(ScheduleItemNew item){
        // The seven day lists run Monday to Sunday; a null day list adds null and is skipped
        // below.
        List<Integer> numbers = new ArrayList<>();
        numbers.add(item.getResultCourseViews0() == null ? null : item.getResultCourseViews0().size());
        numbers.add(item.getResultCourseViews1() == null ? null : item.getResultCourseViews1().size());
        numbers.add(item.getResultCourseViews2() == null ? null : item.getResultCourseViews2().size());
        numbers.add(item.getResultCourseViews3() == null ? null : item.getResultCourseViews3().size());
        numbers.add(item.getResultCourseViews4() == null ? null : item.getResultCourseViews4().size());
        numbers.add(item.getResultCourseViews5() == null ? null : item.getResultCourseViews5().size());
        numbers.add(item.getResultCourseViews6() == null ? null : item.getResultCourseViews6().size());
        // Starting at 1 keeps one row for a rest period that has no courses. Example: day sizes
        // null, 3, 0 and four nulls give 3; seven nulls give 1.
        int maxSize = 1;
        for (Integer num : numbers) {
            if (num == null) continue;
            if (num >= maxSize) {
                maxSize = num;
            }
        }
        return maxSize;
    }

    /**
     * Builds one row per rest period, joining every course of a day into a single cell through
     * getItemText. Clicks here are resolved by cell position rather than by cell text.
     */
    private void setTableData(){
        for (int i = 0; i < flContainer.getChildCount(); i++) {
            View childAt = flContainer.getChildAt(i);
            if (childAt instanceof TextView) {
                childAt.setVisibility(View.GONE);
            }
        }
        tableView.setVisibility(View.VISIBLE);
        List<CustomScheduleItem> scheduleItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ScheduleItemNew scheduleItemNew = list.get(i);
            CustomScheduleItem item = new CustomScheduleItem();
            item.setOrder(scheduleItemNew.getArrangeRestName() + "\n" + scheduleItemNew.getRestTime());
            item.setMon(getItemText(scheduleItemNew.getResultCourseViews0()));
            item.setTue(getItemText(scheduleItemNew.getResultCourseViews1()));
            item.setWed(getItemText(scheduleItemNew.getResultCourseViews2()));
            item.setThu(getItemText(scheduleItemNew.getResultCourseViews3()));
            item.setFri(getItemText(scheduleItemNew.getResultCourseViews4()));
            item.setSat(getItemText(scheduleItemNew.getResultCourseViews5()));
            item.setSun(getItemText(scheduleItemNew.getResultCourseViews6()));
            scheduleItems.add(item);
        }
        tableView.setData(scheduleItems);
        TableData tableData = tableView.getTableData();
        if (tableData != null) {
            tableData.setOnItemClickListener((cellInfo, s, row, col, pos) -> {
                //处理调课查看
                List<ScheduleItemNew.ResultCourseViewsBean> list = getExchangeTableItemData(col - 1, pos);
                if (ValidateUtil.isListValid(list)) {
                    // A single substitution opens directly; several let the user pick one by name.
                    if (list.size() == 1) {//直接查看该调代课详情
                        viewExchangeInfo(list.get(0));
                    } else {//选择调代课详情
                        String[] names = DataHandleUtil.list2StringArray(list);
                        SelectorUtil.showSingleSelector(context, "请选择你要查看的调代课",names,null,-1,true,(which, prompt) -> {
                            viewExchangeInfo(list.get(which));
                        });
                    }
                }

            });
        }
    }

    //查看调代课详情
    private void viewExchangeInfo(ScheduleItemNew.ResultCourseViewsBean bean){
        // The detail request is keyed by the course id and its week.
        JSONObject object = new JSONObject();
        object.put("id",bean.getId());
        object.put("week",bean.getWeek());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().viewExchange4Schedule(Req);
        cb = rsp -> {
            List<ExchangeCourseDetail> details = JSONUtils.toList4Values(rsp, ExchangeCourseDetail.class);
            if (ValidateUtil.isListValid(details)) {
                List<TitleContentBean> list = new ArrayList<>();
                // The header rows come from the first detail, and then each detail adds a class
                // row, a weekday-and-period row and a content row. Example: two details give one
                // header block followed by two such triples.
                ExchangeCourseDetail detail = details.get(0);
                list.add(new TitleContentBean("申请日期",detail.getApply_date_str()));
                list.add(new TitleContentBean("申请人",detail.getApply_teacher_name()));
                list.add(new TitleContentBean("调代类型",detail.getExchange_type_str()));
                list.add(new TitleContentBean("时效",detail.getTime_type_str()));
                list.add(new TitleContentBean("申请理由",detail.getApply_reason()));
                String url = detail.getAttachment_url();
                // The attachment row is added only when a URL is present; setAttr(true) marks it,
                // and it carries that URL.
                if (ValidateUtil.isStringValid(url)) {
                    TitleContentBean attachmentRow = new TitleContentBean("附件",detail.getAttachment_name());
                    attachmentRow.setAttr(true);
                    attachmentRow.setUrls(url);
                    list.add(attachmentRow);
                }
                list.add(new TitleContentBean("审核状态",detail.getAudit_status_str()));
                String auditRemark = detail.getAuditRemark();
                // The rejection-reason row appears only when an audit remark is present.
                if (ValidateUtil.isStringValid(auditRemark)) {
                    list.add(new TitleContentBean("不通过理由",detail.getAuditRemark()));
                }
                list.add(new TitleContentBean("审核日期",detail.getAudit_date_str()));
                list.add(new TitleContentBean("审核人",detail.getAudit_name()));
                for (int i = 0; i < details.size(); i++) {
                    ExchangeCourseDetail temp = details.get(i);
                    list.add(new TitleContentBean("班级",temp.getClass_name()));
                    list.add(new TitleContentBean("星期课节",temp.getWeekRestName()));
                    list.add(new TitleContentBean("内容",temp.getContent()));
                }
                UiUtils.showCustomPopup(context,new BottomListPopup(context,"调代课详情",list));
            } else {
                UiUtils.showKnowPopup(context,"查无数据");
            }
        };
        startRequest(true);
    }

    //获取调代课数据源
    private List<ScheduleItemNew.ResultCourseViewsBean> getExchangeTableItemData(int col,int row){
        try {
            ScheduleItemNew item = list.get(row);
            List<ScheduleItemNew.ResultCourseViewsBean> tableData = null;
            if (item != null) {
                switch (col) {
                    case 0:
                        tableData = item.getResultCourseViews0();
                        break;
                    case 1:
                        tableData = item.getResultCourseViews1();
                        break;
                    case 2:
                        tableData = item.getResultCourseViews2();
                        break;
                    case 3:
                        tableData = item.getResultCourseViews3();
                        break;
                    case 4:
                        tableData = item.getResultCourseViews4();
                        break;
                    case 5:
                        tableData = item.getResultCourseViews5();
                        break;
                    case 6:
                        tableData = item.getResultCourseViews6();
                        break;
                }
            }
            if (ValidateUtil.isListValid(tableData)) {
                List<ScheduleItemNew.ResultCourseViewsBean> result = new ArrayList<>();
                for (ScheduleItemNew.ResultCourseViewsBean bean : tableData) {
                    Boolean isExchange = bean.getExchange();
                    if (isExchange != null && isExchange) {
                        result.add(bean);
                    }
                }
                return result;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private String getItemText(List<ScheduleItemNew.ResultCourseViewsBean> beanList){
        if (!ValidateUtil.isListValid(beanList)) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < beanList.size(); i++) {
            ScheduleItemNew.ResultCourseViewsBean bean = beanList.get(i);
            // The head count here comes from getStudentCnt rather than from the size of the
            // student list.
            Integer studentNum = bean.getStudentCnt();
            builder.append(bean.getArrangeCourseName())
                    .append("\n")
                    .append(bean.getTeacherName())
                    .append("\n")
                    .append(bean.getClassName())
                    .append((studentNum == null ? "" : "("+studentNum+"人)"))
                    .append("\n")
                    .append(bean.getClassroomName())
                    .append((ValidateUtil.isStringValid(bean.getRestTime()) ? "\n"+bean.getRestTime() : ""));
        }
        return builder.toString();
    }

    /**
     * Collects distinct class ids in first-seen order, scanning the rest periods in sequence and,
     * within each one, Monday through Sunday; classMap only records the ids already seen. Example:
     * Monday [class 5] and Tuesday [class 5, class 7] give [5, 7]. Returns an empty list when no
     * query result exists yet.
     */
    private List<ScheduleConditions.ClassListBean> getWalkClassData(){
        List<ScheduleConditions.ClassListBean> classList = new ArrayList<>();
        if (!ValidateUtil.isListValid(listQueryResult)) return classList;
        Map<Integer,String> classMap = new HashMap<>();
        List<ScheduleItemNew> list = listQueryResult.get(0).getResultRestViews();
        for (ScheduleItemNew item : list) {
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews0()) {
                if (!classMap.containsKey(bean.getClassId())) {
                    classMap.put(bean.getClassId(),bean.getClassName());
                    classList.add(new ScheduleConditions.ClassListBean(bean.getClassId(),bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews1()) {
                if (!classMap.containsKey(bean.getClassId())) {
                    classMap.put(bean.getClassId(),bean.getClassName());
                    classList.add(new ScheduleConditions.ClassListBean(bean.getClassId(),bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews2()) {
                if (!classMap.containsKey(bean.getClassId())) {
                    classMap.put(bean.getClassId(),bean.getClassName());
                    classList.add(new ScheduleConditions.ClassListBean(bean.getClassId(),bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews3()) {
                if (!classMap.containsKey(bean.getClassId())) {
                    classMap.put(bean.getClassId(),bean.getClassName());
                    classList.add(new ScheduleConditions.ClassListBean(bean.getClassId(),bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews4()) {
                if (!classMap.containsKey(bean.getClassId())) {
                    classMap.put(bean.getClassId(),bean.getClassName());
                    classList.add(new ScheduleConditions.ClassListBean(bean.getClassId(),bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews5()) {
                if (!classMap.containsKey(bean.getClassId())) {
                    classMap.put(bean.getClassId(),bean.getClassName());
                    classList.add(new ScheduleConditions.ClassListBean(bean.getClassId(),bean.getClassName()));
                }
            }
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews6()) {
                if (!classMap.containsKey(bean.getClassId())) {
                    classMap.put(bean.getClassId(),bean.getClassName());
                    classList.add(new ScheduleConditions.ClassListBean(bean.getClassId(),bean.getClassName()));
                }
            }
        }
        return classList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // iv_right is the title bar's right icon, set up by setRightIcon in onCreate.
            case R.id.iv_right:
                showMore();
                break;
            case R.id.btn_type:
                selectType();
                break;
            case R.id.btn_grade:
                selectGrade();
                break;
            case R.id.btn_class:
                selectClass();
                break;
            case R.id.btn_term:
                // The term selector opens only when terms have been loaded.
                if (ValidateUtil.isListValid(listTerm)) {
                    selectYearTerm();
                } else {
                    UiUtils.showInfo(context,"查无数据");
                }
                break;
        }
    }

    private void showMore(){
        String[] mores = {"所有课表","按教师查询"};
        // Each icon sits at the same position as its label and matches the switch cases below.
        int[] icons = {R.mipmap.ic_schedule,R.mipmap.ic_teacher};
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(mores, icons, (position, text) -> {
                    switch (position) {
                        case 0:
                            // Going back to all timetables restarts the whole chain from the term
                            // request, so the grade, type and class return to their first entries.
                            setTitle("课表查询");
                            llButton.setVisibility(View.VISIBLE);
                            initData();
                            break;
                        case 1:
                            selectTeacher();
                            break;
                    }
                })
                .show();
    }

    private void selectYearTerm(){
        if (ValidateUtil.isListValid(listTerm)) {
            String[] items = DataHandleUtil.list2StringArray(listTerm);
            // Preselects the current term in the selector.
            int checked = SelectorUtil.getCheckedPosition(yearTermBean == null ? "" : yearTermBean.getYearTermText(),items);
            SelectorUtil.showSingleSelector(context, "选择学年学期", items, null, checked, true, (which, prompt) -> {
                // Picking a term reloads the conditions, which also resets the grade, type and
                // class to their first entries.
                yearTermBean = listTerm.get(which);
                setTitle(yearTermBean.getYearTermText()+"课表");
                getParams_2();
            });
        } else {
            UiUtils.showInfo(context,"查无学年学期");
        }
    }

    private void selectTeacher(){
        Dialog_SelectTeacherByCourse_Radio teacherDialog = new Dialog_SelectTeacherByCourse_Radio(this);
        teacherDialog.setCallBack((id, text) -> {
            setTitle(text+"的课表");
            // Integer.parseInt throws NumberFormatException for an id that is not numeric. The
            // grade, type and class bar is hidden because those filters do not apply to a
            // teacher's timetable.
            teacherId = Integer.parseInt(id);
            llButton.setVisibility(View.GONE);
            queryScheduleByTeacher();
        });
        teacherDialog.createDialog();
    }

    private void queryScheduleByTeacher(){
        JSONObject object = new JSONObject();
        object.put("teacherId",teacherId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().queryTeacherArrangeNew(Req);
        cb = rsp -> {
            // The response is the rest-period list itself, without the per-class wrapper that
            // querySchedule unpacks.
            list = JSON.parseArray(JSON.toJSONString(rsp.getData()),ScheduleItemNew.class);
            if (ValidateUtil.isListValid(list)) {
                setTableDataNew();
            } else {
                UiUtils.showInfo(context,"查无该教师课表");
                setTableEmpty();
            }
        };
        cbError = rsp -> {
            UiUtils.showInfo(context,rsp.getRsphead().getPrompt());
            setTableEmpty();
        };
        startRequest(false);
    }

    private void selectGrade(){
        if (!ValidateUtil.isListValid(listGrade)) {
            UiUtils.showInfo(context,"查无数据");
            return;
        }
        String[] gradeNames = DataHandleUtil.list2StringArray(listGrade);
        // Preselects the current grade.
        int checked = SelectorUtil.getCheckedPosition(gradeBean == null ? "" : gradeBean.getGradeName(),gradeNames);
        SelectorUtil.showSingleSelector(context, "请选择班级", gradeNames, null, checked, true, (which, prompt) -> {
            gradeBean = listGrade.get(which);
            btnGrade.setText(gradeBean.getGradeName());
            listType = gradeBean.getScheduleTypeList();
            // Picking a grade resets the type to that grade's first type and rebuilds the class
            // list. With no types, the type, class list and class are cleared and their labels
            // reset. The query runs in both cases and sends a null scheduleType when the type was
            // cleared.
            if (ValidateUtil.isListValid(listType)) {
                typeBean = listType.get(0);
                btnType.setText(typeBean.getName());
                btnClass.setVisibility(typeBean.getId() == 1 ? View.VISIBLE : View.GONE);
                listClass = typeBean.getId() == 1 ? gradeBean.getClassList() : getWalkClassData();
                classBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
                btnClass.setText(classBean == null ? "选择班级" : classBean.getName());
            } else {
                typeBean = null;
                btnType.setText("选择班级类别");
                listClass = new ArrayList<>();
                classBean = null;
                btnClass.setText("选择班级");
            }
            querySchedule();
        });
    }

    /**
     * Sends no request: picks the listQueryResult entry whose class id matches the choice and
     * redraws the grid. If no entry matches, the grid stays as it was.
     */
    private void selectClass(){
        if (!ValidateUtil.isListValid(listClass)) {
            UiUtils.showInfo(context,"查无数据");
            return;
        }
        String[] classNames = DataHandleUtil.list2StringArray(listClass);
        int checked = SelectorUtil.getCheckedPosition(classBean == null ? "" : classBean.getName(),classNames);
        SelectorUtil.showSingleSelector(context, "请选择班级", classNames, null, checked,true, (which, prompt) -> {
            classBean = listClass.get(which);
            btnClass.setText(classBean.getName());
            int classId = classBean.getId();
            if (!ValidateUtil.isListValid(listQueryResult)) return;
            for (int i = 0; i < listQueryResult.size(); i++) {
                ScheduleQueryResult ls = listQueryResult.get(i);
                if (ls.getClassId() == classId) {
                    list = ls.getResultRestViews();
                    setTableDataNew();
                    return;
                }
            }
        });
    }

    private void selectType(){
        if (!ValidateUtil.isListValid(listType)) {
            UiUtils.showInfo(context,"查无数据");
            return;
        }
        String[] typeNames = DataHandleUtil.list2StringArray(listType);
        // Preselects the current type.
        int checked = SelectorUtil.getCheckedPosition(typeBean == null ? "" : typeBean.getName(),typeNames);
        SelectorUtil.showSingleSelector(context, "请选择班级类型", typeNames, null, checked, true, (which, prompt) -> {
            typeBean = listType.get(which);
            btnType.setText(typeBean.getName());
            // The query starts before the class list is rebuilt. getWalkClassData reads
            // listQueryResult, which only this query's callback replaces.
            querySchedule();
            listClass = typeBean.getId() == 1 ? gradeBean.getClassList() : getWalkClassData();
            classBean = ValidateUtil.isListValid(listClass) ? listClass.get(0) : null;
            btnClass.setVisibility(typeBean.getId() == 1 ? View.VISIBLE : View.GONE);
            btnClass.setText(classBean == null ? "选择班级" : classBean.getName());
        });
    }


}

/*
 * Shows a paged, filterable table of open lessons for one school term and week, and offers actions
 * on each lesson. Startup loads campus, grade and term lists from /openLesson/lessonView, takes
 * the first term, puts an all-weeks entry (week number 0) at the front of its week list, records
 * the flagged current week and then calls getList. getList posts the filter fields held on the
 * activity and adds each page to list, which backs the LockTableView. Load-more calls getList
 * again while currentPage counts pages. The week buttons and the FilterPopup change those shared
 * filter fields and then call refresh, which starts again from page one.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.discuss.DiscussContentActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OpenLesson;
import com.zd.www.edu_app.bean.ResidenceDailyYearTerm;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OpenLessonViewActivity extends BaseActivity {

    private TextView tvCurrentWeekShow;
    /**
     * Week number of the week flagged as selected in the chosen term's week list; it stays null
     * when no week is flagged.
     */
    private Integer currentWeek;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private List<IdNameBean> campusList, gradeList;
    private List<ResidenceDailyYearTerm> yearTermList;
    private String lessonTitleSearch, teacherNameSearch, courseNameSearch;
    /**
     * Read from the launching intent; when true, the first load filters on the flagged current
     * week instead of all weeks.
     */
    private boolean defaultCurrentWeek;

    /**
     * Next page number to request; getList increments it after each non-empty page and refresh
     * sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Every row loaded so far, in table order; row click positions index into it once the locked
     * header row is discounted.
     */
    private List<OpenLesson> list = new ArrayList<>();
    /**
     * The search beans start empty, so a request sends whatever their getters return until
     * initData or a filter selection replaces them.
     */
    private IdNameBean campusSearch = new IdNameBean();
    private ResidenceDailyYearTerm yearTermSearch = new ResidenceDailyYearTerm();
    private IdNameBean gradeSearch = new IdNameBean();
    /**
     * Weeks of the chosen term, with the all-weeks entry at index 0 once initData or
     * selectYearTerm has prepared the list.
     */
    private List<ResidenceDailyYearTerm.weekSelect> weekSelectList;
    private ResidenceDailyYearTerm.weekSelect weekSearch = new ResidenceDailyYearTerm.weekSelect();
    /**
     * Maps week number to week entry and is rebuilt whenever weekSelectList is replaced; the week
     * buttons look up their target here.
     */
    private Map<Integer, ResidenceDailyYearTerm.weekSelect> weekMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_open_lesson_view_list);
        setTitle("查看公开课");
        // The extra must be read before initData, because its response handler checks
        // defaultCurrentWeek.
        defaultCurrentWeek = getIntent().getBooleanExtra("defaultCurrentWeek", false);
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout is bound to the table container; getList later switches it between the
        // success and empty states.
        initStatusLayout(llTableContainer);

        tvCurrentWeekShow = findViewById(R.id.tv_current_week);
        // This activity is the listener for all four buttons; onClick dispatches on the view id.
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_pre_week).setOnClickListener(this);
        findViewById(R.id.btn_current_week).setOnClickListener(this);
        findViewById(R.id.btn_next_week).setOnClickListener(this);
    }

    private void initData() {
        final OpenLessonViewActivity activity = this;
        // Every list for the filters and the first table load depend on this response, so getList
        // first runs from inside this callback.
        NetUtils.request(this.context, "/openLesson/lessonView", null, map -> {
            activity.campusList = NetUtils.getListFromMap(map, "campusList", IdNameBean.class);
            // An entry with a null id goes in front, so choosing it sends a null campusId.
            activity.campusList.add(0, new IdNameBean(null, "全部"));
            activity.gradeList = NetUtils.getListFromMap(map, "gradeList", IdNameBean.class);
            activity.yearTermList = NetUtils.getListFromMap(map, "yearTermList", ResidenceDailyYearTerm.class);
            // The response is expected to hold at least one term; the first one becomes the
            // default term.
            activity.yearTermSearch = activity.yearTermList.get(0);
            activity.weekSelectList = activity.yearTermSearch.getWeekSelectList();
            // The entry is added only when index 0 is not already labelled 全部, which prevents a
            // second all-weeks entry if the list already starts with one.
            if (!activity.weekSelectList.get(0).getDateRangeStr().equals("全部")) {
                activity.weekSelectList.add(0, new ResidenceDailyYearTerm.weekSelect(0, "全部", false));
            }
            //取出当前周
            final List<ResidenceDailyYearTerm.weekSelect> collect = activity.weekSelectList.stream().filter(weekSelect -> weekSelect.isSelected()).collect(Collectors.toList());
            // The first week flagged as selected becomes currentWeek; with none flagged,
            // currentWeek stays null and weekSearch keeps its previous value.
            if (ValidateUtil.isListValid(collect)) {
                final ResidenceDailyYearTerm.weekSelect select = collect.get(0);
                activity.currentWeek = select.getWeekNumber();
                if (activity.defaultCurrentWeek) {
                    activity.weekSearch = select;
                }
            }
            activity.fillWeekShow();
            // weekMap is built from the list that now holds week 0, so the previous-week button
            // can step down to the all-weeks entry.
            activity.weekMap = CommonUtils.toMap(activity.weekSelectList, ResidenceDailyYearTerm.weekSelect::getWeekNumber);
            activity.getList();
        });
    }

    /**
     * Week number 0 stands for all weeks and shows the term text; any other week shows its number
     * and date range, for example 第3周 followed by that week's range.
     */
    private void fillWeekShow() {
        if (weekSearch.getWeekNumber() == 0) {
            tvCurrentWeekShow.setText(yearTermSearch.getYearTermText() + " 全部周次");
            return;
        }
        tvCurrentWeekShow.setText("第" + weekSearch.getWeekNumber() + "周" + weekSearch.getDateRangeStr());
    }

    /**
     * Requests one page of 20 rows built from the current filter fields, using currentPage as the
     * page number.
     */
    public void getList() {
        final JSONObject param = new JSONObject();
        param.put("pageSize", 20);
        param.put("pageNumber", currentPage);
        param.put("campusId", campusSearch.getId());
        param.put("schoolYear", yearTermSearch.getSchoolYear());
        param.put("schoolTerm", yearTermSearch.getSchoolTerm());
        param.put("gradeId", gradeSearch.getId());
        // The week filter is sent as its begin and end dates, not as its week number.
        param.put("beginDate", weekSearch.getBeginDate());
        param.put("endDate", weekSearch.getEndDate());
        param.put("lessonTitle", lessonTitleSearch);
        param.put("courseName", courseNameSearch);
        param.put("teacherName", teacherNameSearch);
        final OpenLessonViewActivity activity = this;
        NetUtils.request(context, "/openLesson/lessonView/findOpenLessonList", param, map -> {
            List<OpenLesson> list = NetUtils.getListInPage(map, OpenLesson.class);
            // A non-empty page replaces the rows when it is page 1 (after refresh or on first
            // load) and is appended otherwise; the whole list is then converted into table data
            // again.
            if (ValidateUtil.isListValid(list)) {
                if (activity.currentPage == 1) {
                    activity.list.clear();
                }
                activity.list.addAll(list);
                final LockTableData lockTableData = DataHandleUtil.generateOpenLessonTableData(activity.list);
                // The table is created on the first non-empty page; later pages replace its data
                // and close the load-more footer.
                if (activity.tableView == null) {
                    activity.initTableView(lockTableData);
                } else {
                    activity.tableView.setTableDatas(lockTableData.getList());
                    activity.tableView.getTableScrollView().loadMoreComplete();
                }
                // currentPage advances only when rows arrived, so the next load-more asks for the
                // page after this one.
                activity.currentPage++;
                activity.statusLayoutManager.showSuccessLayout();
            } else {
                // An empty page 1 shows the empty layout. An empty later page closes the footer
                // and marks that no more data exists; tableView is set there, because currentPage
                // only passes 1 after a non-empty page has built it.
                if (activity.currentPage == 1) {
                    activity.statusLayoutManager.showEmptyLayout();
                } else {
                    activity.tableView.getTableScrollView().loadMoreComplete();
                    activity.tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Locks the header row and first column and sets widths for columns 0 to 8, within the 20 to
     * 150 bounds given below.
     */
    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(OpenLessonViewActivity.this, llTableContainer, lockTableData.getList());
        final OpenLessonViewActivity activity = this;
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 50)
                .setColumnWidth(1, 120)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 60)
                .setColumnWidth(4, 60)
                .setColumnWidth(5, 60)
                .setColumnWidth(6, 70)
                .setColumnWidth(7, 70)
                .setColumnWidth(8, 60)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull refresh is turned off after show, so this callback only ends a
                        // refresh; reloading goes through refresh() from the buttons and filter.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more fetches the page held in currentPage; getList appends it and
                        // calls loadMoreComplete.
                        getList();
                    }
                })
                .setOnItemClickListenter((itemView, position) -> activity.selectOperation(activity.list.get(position - 1)))
                .show();
        // These switches act on the scroll view that show() set up, so they come after it.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(final OpenLesson object) {
        final List<String> operationList = new ArrayList<>();
        operationList.add("详情");
        operationList.add("课题讨论");
        operationList.add("添加听课记录");
        // The live-stream action is offered only when netLive is true; a null value counts as
        // false.
        if(object.getNetLive() != null && object.getNetLive()){
            operationList.add("网上直播");
        }
        final String[] items = DataHandleUtil.stringList2StringArray(operationList);
        final OpenLessonViewActivity activity = this;
        new XPopup.Builder(context).asCenterList("请选择操作", items, null,
                (position, text) -> {
                    // Dispatch matches on the clicked label, so each case string must equal a
                    // label added above.
                    switch (text) {
                        case "详情":
                            activity.viewDetail(object);
                            break;
                        case "课题讨论":
                            activity.lessonDiscuss(object);
                            break;
                        case "添加听课记录":
                            activity.addOA(object);
                            break;
                        case "网上直播":
                            // The live page receives only the lesson's shareId.
                            Intent intent = new Intent();
                            intent.putExtra("shareId", object.getShareId());
                            intent.setClass(context, OpenLessonVideoLiveActivity.class);
                            startActivity(intent);
                            break;
                    }
                }).show();
    }

    private void viewDetail(final OpenLesson object) {
        final List<TitleContentBean> list = new ArrayList<>();
        list.add(new TitleContentBean("校区", object.getCampusText()));
        list.add(new TitleContentBean("学年学期", object.getYearTermText()));
        list.add(new TitleContentBean("公开课课题", object.getLessonTitle()));
        list.add(new TitleContentBean("开课老师", object.getTeacherName()));
        list.add(new TitleContentBean("指导老师", object.getGuideTeacherName()));
        list.add(new TitleContentBean("开课班级", object.getClassName()));
        list.add(new TitleContentBean("开课学科", object.getCourseName()));
        list.add(new TitleContentBean("开课地点", object.getClassroomName()));
        list.add(new TitleContentBean("课程内容", object.getLessonContent()));
        list.add(new TitleContentBean("开课日期", object.getTeachingDate()));
        list.add(new TitleContentBean("开课课节", object.getTeachingDateStr()));
        //教案
        final String teachingPlanUrl = object.getTeachingPlanUrl();
        // The teaching plan, courseware and test attachments are each added in that order, and
        // only when their URL is valid. Each row shows the attachment's name as content, carries
        // the URL through setUrls and is flagged with setAttr(true).
        if (ValidateUtil.isStringValid(teachingPlanUrl)) {
            final String teachingPlanName = object.getTeachingPlanName();
            final TitleContentBean teachingPlanBean = new TitleContentBean("教案", teachingPlanName);
            teachingPlanBean.setAttr(true);
            teachingPlanBean.setUrls(teachingPlanUrl);
            list.add(teachingPlanBean);
        }
        //课件
        final String teachingCourseWareUrl = object.getTeachingCourseWareUrl();
        if (ValidateUtil.isStringValid(teachingCourseWareUrl)) {
            final String teachingCourseWareName = object.getTeachingCourseWareName();
            final TitleContentBean teachingCourseWareBean = new TitleContentBean("课件", teachingCourseWareName);
            teachingCourseWareBean.setAttr(true);
            teachingCourseWareBean.setUrls(teachingCourseWareUrl);
            list.add(teachingCourseWareBean);
        }
        //试卷练习
        final String testAttachmentUrl = object.getTestAttachmentUrl();
        if (ValidateUtil.isStringValid(testAttachmentUrl)) {
            final String testAttachmentName = object.getTestAttachmentName();
            final TitleContentBean testAttachmentBean = new TitleContentBean("试卷练习", testAttachmentName);
            testAttachmentBean.setAttr(true);
            testAttachmentBean.setUrls(testAttachmentUrl);
            list.add(testAttachmentBean);
        }

        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", list));
    }

    /**
     * Fetches the forum theme linked to this lesson through relationType 6, then opens the
     * discussion screen on that theme with replies allowed and the theme's forum status as the
     * enable flag.
     */
    private void lessonDiscuss(OpenLesson object) {
        Map<String, Object> params = new HashMap<>();
        params.put("relationId", object.getId());
        params.put("relationType", 6);
        final OpenLessonViewActivity activity = this;
        NetUtils.request(context, "/forum/getSpecialTheme", params, map -> {
            ForumThemeStruct forumTheme = NetUtils.getObjFromMap(map, "forumTheme", ForumThemeStruct.class);
            Intent intent = new Intent(activity.context, DiscussContentActivity.class);
            intent.putExtra("data", forumTheme);
            intent.putExtra("themeId", forumTheme.getId());
            intent.putExtra("enable", forumTheme.isForum_status());
            intent.putExtra("canReply", true);
            intent.putExtra("from", "normal_discuss");
            startActivity(intent);
        });
    }

    /**
     * Asks the server to create a listen record for the lesson, then opens OAContentActivity in
     * add_open_lesson_listen_record mode with the returned process id, lesson id and form content,
     * serialized again as JSON.
     */
    private void addOA(OpenLesson object) {
        final Map<String, Object> params = new HashMap<>();
        params.put("lessonId", object.getId());
        final OpenLessonViewActivity activity = this;
        NetUtils.request(context, "/openLesson/myListenLesson/addLessonListenRecord", params, map -> {
            // The ids are cast directly to Integer, so the response must hold integer or null
            // values under these keys.
            Integer openLessonId = (Integer) map.get("openLessonId");
            Integer processId = (Integer) map.get("processId");
            OAResult oaResult = NetUtils.getObjFromMap(map, "docHtml", OAResult.class);
            final Intent intent = new Intent();
            intent.setClass(activity.context, OAContentActivity.class);
            intent.putExtra("operation", "add_open_lesson_listen_record");
            intent.putExtra("processId", processId);
            intent.putExtra("openLessonId", openLessonId);
            intent.putExtra("content_json", JSON.toJSONString(oaResult));
            startActivity(intent);
        });
    }

    /**
     * Starts again at page 1 and clears the no-more flag that an empty later page may have set, so
     * load-more works again under the new filters.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_current_week:
                // Jumps to the flagged current week; when the lookup returns null, the filter and
                // table stay as they are.
                final ResidenceDailyYearTerm.weekSelect currentWeekSelect = weekMap.get(currentWeek);
                if (currentWeekSelect == null) break;
                weekSearch = currentWeekSelect;
                fillWeekShow();
                refresh();
                break;
            case R.id.btn_pre_week:
                // Steps back one week number and stops at 0, the all-weeks entry: week 1 goes to 0
                // and 0 stays 0.
                int preWeekNumber = weekSearch.getWeekNumber();
                if (preWeekNumber > 0) preWeekNumber--;
                else preWeekNumber = 0;
                weekSearch = weekMap.get(preWeekNumber);
                fillWeekShow();
                refresh();
                break;
            case R.id.btn_next_week:
                // index 0 is the "all weeks" entry, so the last week number is size - 1
                int nextWeekNumber = weekSearch.getWeekNumber();
                // Steps forward and is clamped at size - 1: with weeks 1 to 18 plus the all entry,
                // size is 19, so week 18 stays 18.
                if (nextWeekNumber < weekSelectList.size() - 1) nextWeekNumber++;
                else nextWeekNumber = weekSelectList.size() - 1;
                weekSearch = weekMap.get(nextWeekNumber);
                fillWeekShow();
                refresh();
                break;
        }
    }

    /**
     * Only defers to the base class; this screen handles no results of its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bottom sheet that edits the activity's shared search fields. The selectors write their
     * choice into those fields at once, while the three text inputs are copied only when the
     * confirm button runs.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private EditText etTitle, etTeacher, edCourse;
        private TextView tvCampus, tvYearTerm, tvWeek, tvGrade;

        public FilterPopup() {
            // As an inner class, the popup uses the activity's context and reads and writes the
            // activity's fields directly.
            super(OpenLessonViewActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            final FilterPopup popup = this;
            // Confirm copies the three text inputs, redraws the week label for any week chosen in
            // the popup, reloads from page 1 and closes the sheet. The rows built below show the
            // current selections, with 全部 when a campus, week or grade has no value.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                lessonTitleSearch = popup.etTitle.getText().toString();
                teacherNameSearch = popup.etTeacher.getText().toString();
                courseNameSearch = popup.edCourse.getText().toString();
                fillWeekShow();
                refresh();
                popup.dismiss();
            });

            //校区
            tvCampus = JUtil.getTextView(context, llPopup, "校区",
                    campusSearch.getName() == null ? "全部" : campusSearch.getName(),
                    false, popup::selectCampus);
            //学期
            tvYearTerm = JUtil.getTextView(context, llPopup, "学期",
                    yearTermSearch.getYearTermText(),
                    false, popup::selectYearTerm);
            //周次
            tvWeek = JUtil.getTextView(context, llPopup, "周次",
                    weekSearch.getBeginDate() == null ? "全部" : "第" + weekSearch.getWeekNumber() + "周" + weekSearch.getDateRangeStr(),
                    false, popup::selectWeek);
            //年级
            tvGrade = JUtil.getTextView(context, llPopup, "年级",
                    gradeSearch.getName() == null ? "全部" : gradeSearch.getName(),
                    false, popup::selectGrade);
            //课题
            etTitle = JUtil.getEditText(context, llPopup, "课题", lessonTitleSearch, false);
            //开课教师
            etTeacher = JUtil.getEditText(context, llPopup, "开课教师", teacherNameSearch, false);
            //学科
            edCourse = JUtil.getEditText(context, llPopup, "学科", courseNameSearch, false);
        }

        private void selectGrade() {
            if (!ValidateUtil.isListValid(gradeList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // The current label text picks the preselected option; the chosen position indexes
            // gradeList directly, because items keeps its order.
            final String[] items = DataHandleUtil.list2StringArray(gradeList);
            final String currentCheckedText = tvGrade.getText().toString();
            int currentCheckedPosition = SelectorUtil.getCheckedPosition(currentCheckedText, items);
            final FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", items, null, currentCheckedPosition, true,
                    ((position, text) -> {
                        popup.tvGrade.setText(text);
                        gradeSearch = gradeList.get(position);
                    }));
        }

        private void selectCampus() {
            if (!ValidateUtil.isListValid(campusList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // Position 0 is the all entry with a null id that initData added.
            final String[] items = DataHandleUtil.list2StringArray(campusList);
            final String currentCheckedText = tvCampus.getText().toString();
            int currentCheckedPosition = SelectorUtil.getCheckedPosition(currentCheckedText, items);
            final FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", items, null, currentCheckedPosition, true,
                    ((position, text) -> {
                        popup.tvCampus.setText(text);
                        campusSearch = campusList.get(position);
                    }));
        }

        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // Options are the term texts in yearTermList order, so the chosen position maps
            // straight back to a term.
            final List<String> yearTermTextList = yearTermList.stream().map(item -> item.getYearTermText()).collect(Collectors.toList());
            final String[] items = DataHandleUtil.list2StringArray(yearTermTextList);
            final String currentCheckedText = tvYearTerm.getText().toString();
            int currentCheckedPosition = SelectorUtil.getCheckedPosition(currentCheckedText, items);
            final FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", items, null, currentCheckedPosition, true,
                    ((position, text) -> {
                        popup.tvYearTerm.setText(text);
                        yearTermSearch = yearTermList.get(position);
                        // Choosing a term prepares its week list the same way initData does,
                        // including the guard against a second all-weeks entry, but the table
                        // reloads only on confirm.
                        weekSelectList = yearTermSearch.getWeekSelectList();
                        if (!weekSelectList.get(0).getDateRangeStr().equals("全部")) {
                            weekSelectList.add(0, new ResidenceDailyYearTerm.weekSelect(0, "全部", false));
                        }
                        // Changing term resets the week filter to all weeks. If the new term has
                        // no selected week, currentWeek is cleared.
                        weekSearch = weekSelectList.get(0);
                        currentWeek = null;
                        //取出当前周
                        final List<ResidenceDailyYearTerm.weekSelect> collect = weekSelectList.stream().filter(weekSelect -> weekSelect.isSelected()).collect(Collectors.toList());
                        if (ValidateUtil.isListValid(collect)) {
                            final ResidenceDailyYearTerm.weekSelect select = collect.get(0);
                            currentWeek = select.getWeekNumber();
                        }
                        // weekMap must follow the new list so the week buttons step within the new
                        // term.
                        weekMap = CommonUtils.toMap(weekSelectList, ResidenceDailyYearTerm.weekSelect::getWeekNumber);
                    }));
        }

        private void selectWeek() {
            if (!ValidateUtil.isListValid(weekSelectList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // Labels put a space between week number and range, for example 第5周 followed by the
            // range, while week 0 shows 全部.
            final List<String> weekSelectNameList = weekSelectList.stream().map(item -> {
                if (item.getWeekNumber() == 0) {
                    return "全部";
                }
                return "第" + item.getWeekNumber() + "周 " + item.getDateRangeStr();
            }).collect(Collectors.toList());
            final String[] items = DataHandleUtil.list2StringArray(weekSelectNameList);
            // The preselected label is built in the same format, so it is matched against the
            // labels built above.
            final String currentCheckedText = "第" + weekSearch.getWeekNumber() + "周 " + weekSearch.getDateRangeStr();
            int currentCheckedPosition = SelectorUtil.getCheckedPosition(currentCheckedText, items);
            final FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "选择周次", items, null, currentCheckedPosition, true,
                    ((position, text) -> {
                        popup.tvWeek.setText(text);
                        // position indexes weekSelectList, because items were mapped from it in
                        // order.
                        weekSearch = weekSelectList.get(position);
                    }));
        }

        @Override
        protected int getImplLayoutId() {
            // Layout inflated as the content of this popup.
            return R.layout.popup_common_need_set_max_height;
        }
    }

}

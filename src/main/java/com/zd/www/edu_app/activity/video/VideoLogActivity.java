/*
 * Lists video watch records in a paged table and lets the user filter them, replay one, or delete
 * one in manager mode. onCreate reads the manager flag, then getOptionData loads the filter
 * choices and only then asks for the first page through getData. Each request is set up the same
 * way: fill Req with a JSONObject, assign observable and the response handler cb, then call
 * startRequest(true). The paging state (currentPage, list, tableView) is shared by getData,
 * refreshData and the table's load-more hook. FilterPopup writes straight into the activity's
 * filter fields, and its confirm button ends with refreshData.
 */
package com.zd.www.edu_app.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.VideoLogListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//视频观看日志
public class VideoLogActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * The page number the next getData asks for; it only moves forward after a non-empty page.
     */
    private int currentPage = 1;
    /**
     * Rows from every page loaded so far; a table click index i is looked up in this list.
     */
    private List<VideoLogListItem> list = new ArrayList<>();
    //筛选信息
    private List<TextValue1> watchTypes = new ArrayList<TextValue1>() {{
        // Each option list starts with a 全部 entry whose null value is sent as the unfiltered
        // choice. Server options are appended after it, so index 0 is always the default.
        add(new TextValue1("全部", null));
    }};
    /**
     * Field initializers run in order, so the list already holds its 全部 entry when this default is
     * taken.
     */
    private TextValue1 watchTypeBean = watchTypes.get(0);
    private List<TextValue1> userTypes = new ArrayList<TextValue1>() {{
        add(new TextValue1("全部", null));
    }};
    private TextValue1 userTypeBean = userTypes.get(0);
    /**
     * Only isTeacher gets the initializer. It is fixed from login type 3 when the object is built.
     * isManager stays false until onCreate reads the intent extra.
     */
    private boolean isManager, isTeacher = ConstantsData.loginData.getType() == 3;
    private String userName, beginTime, endTime;
    /**
     * Filled only in manager mode. It stays null otherwise, which the grade and class pickers
     * check for.
     */
    private List<Grade> grades;
    private List<Clazz> classes;
    private Grade gradeBean;
    private Clazz classBean;
    private List<IdNameBean> recordTypes = new ArrayList<IdNameBean>() {{
        // These ids are sent as beingWatch for teachers outside manager mode: null for all, 0 for
        // records of what they watched, 1 for records of their classes being watched.
        add(new IdNameBean(null, "全部"));
        add(new IdNameBean(0, "我观看的记录"));
        add(new IdNameBean(1, "被观看的记录"));
    }};
    private IdNameBean recordTypeBean = recordTypes.get(0);
    private List<TextValue1> watchTimeRange = new ArrayList<TextValue1>() {{
        add(new TextValue1("全部", null));
    }};
    private TextValue1 watchTimeBean = watchTimeRange.get(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);
        // This has to be set before initView and initData, because the title, the endpoint and the
        // popup rows all depend on it.
        isManager = getIntent().getBooleanExtra("isManager", false);
        setTitle(isManager ? "管理观看日志" : "我的观看日志");
        initView();
        initData();
    }

    private void initData() {
        // The option lists must be filled first. getData is called from their response, so the
        // first page never comes before the filters.
        getOptionData();
    }

    private void getOptionData() {
        // The request envelope is built from the logged-in user's id, area id and ukey.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService()
                .getLogCondition(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        // Any exception while parsing is caught and dropped, which also skips
                        // getData.
                        try {
                            // Only response code 0 goes on. Any other code leaves the table
                            // unloaded.
                            if (rsp.getRsphead().getCode() == 0) {
                                // The server options are appended after the 全部 entry, so picker
                                // positions line up with list indexes.
                                List<TextValue1> watchTypeList = JSONUtils.getList(rsp.getData(), "watchTypeEnum", TextValue1.class);
                                if (ValidateUtil.isListValid(watchTypeList))
                                    watchTypes.addAll(watchTypeList);
                                List<TextValue1> userTypeList = JSONUtils.getList(rsp.getData(), "userTypeEnum", TextValue1.class);
                                if (ValidateUtil.isListValid(userTypeList))
                                    userTypes.addAll(userTypeList);
                                List<TextValue1> watchTimeList = JSONUtils.getList(rsp.getData(), "WatchTimeRangeEnum", TextValue1.class);
                                if (ValidateUtil.isListValid(watchTimeList))
                                    watchTimeRange.addAll(watchTimeList);
                                if (isManager) {
                                    grades = JSONUtils.getList(rsp.getData(), "selectGradeList", Grade.class);
                                    if (ValidateUtil.isListValid(grades)) {
                                        // Each grade's class list is replaced by a new list headed
                                        // by a 全部 class. For example, [1班, 2班] becomes [全部, 1班,
                                        // 2班], and a missing list becomes [全部]. This way
                                        // classes.get(0) always finds an entry.
                                        for (Grade g : grades) {
                                            List<Clazz> clazzList = g.getClassList();
                                            List<Clazz> cs = new ArrayList<>();
                                            cs.add(new Clazz("全部", null));
                                            if (ValidateUtil.isListValid(clazzList))
                                                cs.addAll(clazzList);
                                            g.setClassList(cs);
                                        }
                                        // The default is the first grade and its 全部 class.
                                        gradeBean = grades.get(0);
                                        classes = gradeBean.getClassList();
                                        classBean = classes.get(0);
                                    }
                                }
                                getData();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Starts the list over from page 1, used after a filter confirm or a delete.
     */
    private void refreshData() {
        currentPage = 1;
        // Clears the table's no-more flag so a reloaded list can page again. The check skips this
        // before the first table exists.
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getData();
    }

    private boolean isViewStudent() {
        // Only user type values 4 and 5 count as students. The 全部 entry has a null value, so it
        // gives false.
        return userTypeBean != null && userTypeBean.getValue() != null
                && (userTypeBean.getValue() == 4 || userTypeBean.getValue() == 5);
    }

    /**
     * Asks for the page in currentPage and renders it. For example, page 1 returns 50 rows: the
     * table is built and currentPage becomes 2. Load-more then fetches page 2, which returns 20
     * rows, so the list holds 70 and currentPage becomes 3. If page 3 comes back empty, the table
     * is marked as having no more.
     */
    private void getData() {
        JSONObject jo = new JSONObject();
        jo.put("watchType", watchTypeBean.getValue());
        jo.put("beginTime", beginTime);
        jo.put("endTime", endTime);
        jo.put("watchTimeRange", watchTimeBean.getValue());
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", 50);
        Req.setData(jo);
        // The manager endpoint also takes user type and name filters. The personal endpoint takes
        // only the record type, and only for teachers.
        if (isManager) {
            jo.put("userType", userTypeBean == null ? null : userTypeBean.getValue());
            jo.put("userName", userName);
            // Grade and class ids are sent only when a student user type is chosen.
            if (isViewStudent()) {
                jo.put("gradeId", gradeBean == null ? null : gradeBean.getId());
                jo.put("classId", classBean == null ? null : classBean.getId());
            }
            observable = RetrofitManager.builder().getService().findVideoLog(Req);
        } else {
            if (isTeacher) {
                jo.put("beingWatch", recordTypeBean.getId());
            }
            observable = RetrofitManager.builder().getService().myVideoLogList(Req);
        }
        cb = rsp -> {
            List<VideoLogListItem> infoList = JSONUtils.toList4Rows(rsp, VideoLogListItem.class);
            if (ValidateUtil.isListValid(infoList)) {
                // A first page replaces old rows; later pages are added after them.
                if (currentPage == 1) list.clear();
                list.addAll(infoList);
                // The table data is rebuilt from the whole list, not just the new page. The column
                // layout depends on manager mode and the student filter.
                ArrayList tableData = TableUtils.generateVideoLogTableData(list, isManager, isViewStudent());
                if (currentPage == 1) {
                    // The click callback maps the row index into list. Load-more calls getData
                    // again, which by then uses the already incremented currentPage.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(
                            context, llTableContainer, tableData, i -> selectOperation(list.get(i)), this::getData);
                } else {
                    tableView.setTableDatas(tableData);
                    TableUtils.completeTableView(tableView, false);
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page tells the table
                // there is nothing more to load.
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else
                    TableUtils.completeTableView(tableView, true);
            }
        };
        startRequest(true);
    }

    private void selectOperation(VideoLogListItem item) {
        // Managers choose between playback and delete, and delete asks for confirmation first.
        // Everyone else only gets a confirmation to view the playback.
        if (isManager)
            SelectorUtil.showSingleSelector(
                    context, "请选择操作", new String[]{"查看回放", "删除"}, null,
                    -1, false, (position, text) -> {
                        switch (position) {
                            case 0:
                                viewPlayback(item);
                                break;
                            case 1:
                                UiUtils.showConfirmPopup(
                                        context, "是否删除该观看记录?", () -> deleteRecord(item.getId()));
                                break;
                        }
                    });
        else
            UiUtils.showConfirmPopup(
                    context, "是否查看该记录回放?", () -> viewPlayback(item));
    }

    private void viewPlayback(VideoLogListItem item) {
        JSONObject jo = new JSONObject();
        jo.put("id", item.getId());
        // The playback address is requested for the rtsp protocol.
        jo.put("protocol", "rtsp");
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getLogSecureRecordUrl(Req);
        cb = rsp -> {
            final String url = (String) JSONUtils.getValue(rsp.getData(), "url");
            // With no url in the response, a notice popup is shown and no player is opened.
            if (ValidateUtil.isStringValid(url)) {
                Intent intent = new Intent();
                intent.setClass(context, HikVideoPlayActivity.class);
                intent.putExtra("isLive", false);
                intent.putExtra("title", "【回放】" + item.getClassroom_name());
                intent.putExtra("url", url);
                intent.putExtra("isPlayBack", true);
                // The playback time window comes from the same response as the url.
                intent.putExtra("playbackBeginTime", (String) JSONUtils.getValue(rsp.getData(), "beginTime"));
                intent.putExtra("playbackEndTime", (String) JSONUtils.getValue(rsp.getData(), "endTime"));
                startActivity(intent);
            } else
                UiUtils.showKnowPopup(context, "查无回放数据");
        };
        startRequest(true);
    }

    private void deleteRecord(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteLogById(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            // Reloads from page 1, so the deleted row disappears and row indexes match list again.
            refreshData();
        };
        startRequest(true);
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, so the empty view replaces the table area.
        initStatusLayout(llTableContainer);

        // The activity is the click listener, so the press goes to onClick below.
        findViewById(R.id.btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn:
                // A new popup is made on each press, prefilled from the current filter fields.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * A bottom sheet of filter rows. The pickers write choices into the activity at once, while
     * the name and time fields are read only when confirm is pressed.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup, llGrade, llClass;
        private TextView tvWatchType, tvBeginTime, tvEndTime, tvUserType, tvGrade, tvClass, tvRecordType, tvWatchRange;
        private EditText etUserName;

        public FilterPopup() {
            super(VideoLogActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // On confirm, the typed fields are copied into the activity, the sheet closes, and the
            // list reloads from page 1.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // etUserName exists only in manager mode, hence the guard.
                if (getOuter().isManager)
                    getOuter().userName = etUserName.getText().toString();
                // The times are copied as displayed text, so an unset field becomes an empty
                // string rather than null.
                getOuter().beginTime = tvBeginTime.getText().toString();
                getOuter().endTime = tvEndTime.getText().toString();
                dismiss();
                getOuter().refreshData();
            });
            tvWatchType = JUtil.getTextView(
                    getOuter().context, llPopup, "观看类别", watchTypeBean.getText(), false, this::selectWatchType);
            // The "date_time" argument is passed instead of a handler for the two time rows.
            tvBeginTime = JUtil.getTextView(
                    getOuter().context, llPopup, "观看开始时间", beginTime, false, "date_time");
            tvEndTime = JUtil.getTextView(
                    getOuter().context, llPopup, "观看结束时间", endTime, false, "date_time");
            tvWatchRange = JUtil.getTextView(
                    getOuter().context, llPopup, "观看时长", watchTimeBean.getText(), false, this::selectWatchRange);
            if (isManager) {
                tvUserType = JUtil.getTextView(
                        getOuter().context, llPopup, "观看人员类型", userTypeBean.getText(), false, this::selectUserType);
                etUserName = JUtil.getEditText(
                        getOuter().context, llPopup, "观看人员姓名", userName, false);
                tvGrade = JUtil.getTextView(
                        getOuter().context, llPopup, "年级",
                        gradeBean == null ? "" : gradeBean.getName(), false,
                        this::selectGrade);
                // The grade and class rows are hidden by default and shown by selectUserType when
                // a student type is picked.
                llGrade = (LinearLayout) tvGrade.getParent();
                llGrade.setVisibility(View.GONE);
                tvClass = JUtil.getTextView(
                        getOuter().context, llPopup, "班级",
                        classBean == null ? "" : classBean.getClassName(), false,
                        this::selectClass);
                llClass = (LinearLayout) tvClass.getParent();
                llClass.setVisibility(View.GONE);
            } else if (isTeacher) {
                tvRecordType = JUtil.getTextView(
                        getOuter().context, llPopup, "记录类型", recordTypeBean.getName(), false, this::selectRecordType);
            }
        }

        private void selectWatchRange() {
            // The picker array is built from the list in order, so the picked pos indexes the same
            // list.
            String[] spinnerArr = DataHandleUtil.list2StringArray(watchTimeRange);
            // The current text preselects its matching entry in the picker.
            int position = SelectorUtil.getCheckedPosition(tvWatchRange.getText().toString(), spinnerArr);
            SelectorUtil.showSingleSelector(getOuter().context, "请选择", spinnerArr, null, position, true,
                    (pos, text) -> {
                        tvWatchRange.setText(text);
                        // The choice is written to the activity at once, so it applies to the next
                        // request even without pressing confirm.
                        getOuter().watchTimeBean = getOuter().watchTimeRange.get(pos);
                    });
        }

        private void selectRecordType() {
            String[] spinnerArr = DataHandleUtil.list2StringArray(recordTypes);
            int position = SelectorUtil.getCheckedPosition(tvRecordType.getText().toString(), spinnerArr);
            SelectorUtil.showSingleSelector(getOuter().context, "请选择", spinnerArr, null, position, true,
                    (pos, text) -> {
                        tvRecordType.setText(text);
                        getOuter().recordTypeBean = getOuter().recordTypes.get(pos);
                    });
        }

        private void selectClass() {
            // grades is null outside manager mode or when the server sent none.
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(getOuter().context, "查无数据");
                return;
            }
            String[] spinnerArr = DataHandleUtil.list2StringArray(classes);
            int position = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), spinnerArr);
            SelectorUtil.showSingleSelector(getOuter().context, "请选择", spinnerArr, null, position, true,
                    (pos, text) -> {
                        tvClass.setText(text);
                        getOuter().classBean = getOuter().classes.get(pos);
                    });
        }

        private void selectGrade() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(getOuter().context, "查无数据");
                return;
            }
            String[] spinnerArr = DataHandleUtil.list2StringArray(grades);
            int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), spinnerArr);
            SelectorUtil.showSingleSelector(getOuter().context, "请选择", spinnerArr, null, position, true,
                    (pos, text) -> {
                        tvGrade.setText(text);
                        // Changing the grade resets the class to the new grade's 全部 entry and
                        // updates the class row text.
                        getOuter().gradeBean = getOuter().grades.get(pos);
                        getOuter().classes = getOuter().gradeBean.getClassList();
                        getOuter().classBean = getOuter().classes.get(0);
                        tvClass.setText(getOuter().classBean.getClassName());
                    });
        }

        private void selectWatchType() {
            // watchTypes always holds its 全部 entry, so this check only fails if that list is
            // emptied.
            if (!ValidateUtil.isListValid(watchTypes)) {
                UiUtils.showKnowPopup(getOuter().context, "查无数据");
                return;
            }
            String[] spinnerArr = DataHandleUtil.list2StringArray(watchTypes);
            int position = SelectorUtil.getCheckedPosition(tvWatchType.getText().toString(), spinnerArr);
            SelectorUtil.showSingleSelector(getOuter().context, "请选择", spinnerArr, null, position, true,
                    (pos, text) -> {
                        tvWatchType.setText(text);
                        getOuter().watchTypeBean = getOuter().watchTypes.get(pos);
                    });
        }

        private void selectUserType() {
            if (!ValidateUtil.isListValid(userTypes)) {
                UiUtils.showKnowPopup(getOuter().context, "查无数据");
                return;
            }
            String[] spinnerArr = DataHandleUtil.list2StringArray(userTypes);
            int position = SelectorUtil.getCheckedPosition(tvUserType.getText().toString(), spinnerArr);
            SelectorUtil.showSingleSelector(getOuter().context, "请选择", spinnerArr, null, position, true,
                    (pos, text) -> {
                        tvUserType.setText(text);
                        getOuter().userTypeBean = getOuter().userTypes.get(pos);
                        // Switching to a student type resets grade and class to their defaults.
                        // Any other type just hides both rows.
                        boolean viewStudent = getOuter().isViewStudent();
                        if (viewStudent) {
                            if (ValidateUtil.isListValid(getOuter().grades)) {
                                getOuter().gradeBean = getOuter().grades.get(0);
                                getOuter().classes = getOuter().gradeBean.getClassList();
                                getOuter().classBean = getOuter().classes.get(0);
                            }
                            tvGrade.setText(getOuter().gradeBean == null ? "" : getOuter().gradeBean.getName());
                            tvClass.setText(getOuter().classBean == null ? "" : getOuter().classBean.getClassName());
                        }
                        llGrade.setVisibility(viewStudent ? View.VISIBLE : View.GONE);
                        llClass.setVisibility(viewStudent ? View.VISIBLE : View.GONE);
                    });
        }

        @Override
        protected int getImplLayoutId() {
            // The layout that JUtil.setBaseViews fills with the rows.
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Gives the lambdas and methods a short way to reach the enclosing activity's fields.
         */
        private VideoLogActivity getOuter() {
            return VideoLogActivity.this;
        }
    }
}

/*
 * Shows a paged, filterable list of homework and lets teachers create, edit, delete and open
 * items. initData loads the class filter choices and, for teachers, the school year-terms and
 * course-class pairs, then getList pages results into listAll, which the adapter displays. The tag
 * strip, the click handlers and FilterPopup write the shared filter fields (date, dateType,
 * beginDate, endDate, keyword, classBean, yearTermSearch) and call refreshList, which restarts
 * from page one. EditHomeworkPopup checks its form, splits pictures and attachments into local
 * files to upload and files already on the server, uploads the local ones, then saves or updates
 * the homework. Results from the photo picker, the template editor and the file chooser come back
 * through onActivityResult and reach the open popup's views through activity fields.
 */
package com.zd.www.edu_app.activity.homework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.online_test.PaperCorrectStuListActivity;
import com.zd.www.edu_app.adapter.HomeworkListAdapter;
import com.zd.www.edu_app.bean.AnswerTemplate;
import com.zd.www.edu_app.bean.CourseAndClass;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.FileWithType;
import com.zd.www.edu_app.bean.HomeworkListItem;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectOnlineTestPopup;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * InflateParams is suppressed because the attachment rows in setValue and addAttrItem are inflated
 * with a null parent before being added to llAttachment.
 */
@SuppressLint("InflateParams")
public class HomeworkListActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Next page number to request, starting at 1. It moves forward only after a page comes back
     * with at least one item, and refreshList sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * keyword is sent as the search text on every list request; dateFormat is the day pattern used
     * when "today" or "this week" is chosen.
     */
    private String keyword = "", dateFormat = "yyyy-MM-dd";
    private HomeworkListAdapter adapter;
    private List<HomeworkListItem> listAll = new ArrayList<>();
    /**
     * Date filter kind sent as dateType. Values set in this file: null for no date filter, 1 for a
     * single day held in date, 2 for a month held in date, 3 for this week with today's date in
     * date, and 4 for a range in beginDate and endDate with date set to null.
     */
    private Integer dateType;
    private String date, beginDate, endDate;
    /**
     * snpl, llAttachment, scrollView and tvAnswerTemplate live on the activity, not the popup,
     * because the photo delegate callbacks and onActivityResult run on the activity and must reach
     * views inside the open EditHomeworkPopup; each new popup reassigns them in its onCreate.
     */
    private BGASortableNinePhotoLayout snpl;
    /**
     * Paths of the attachment rows, added and removed together with each row in llAttachment; the
     * popup clears it whenever it opens.
     */
    private List<String> listAttachment = new ArrayList<>();
    private LinearLayout llAttachment;
    private ScrollView scrollView;
    private TextView tvAnswerTemplate;
    /**
     * Computed once when the activity is built: login type 3 counts as teacher, which enables
     * year-term filtering, course-class loading and paper correction from the list.
     */
    private boolean isTeacher = ConstantsData.loginData.getType() == 3;
    /**
     * True until the first list response arrives or the activity is first paused. While true,
     * onResume does not refresh and date tag selections are ignored.
     */
    private boolean isFirstTime = true;
    /**
     * Class choices for the filter, with a "全部" entry holding a null id at index 0; classBean is
     * the chosen one and its id is sent as classIdKey.
     */
    private List<IdNameBean2> listClass;
    private IdNameBean2 classBean;
    /**
     * Course-class pairs the teacher can set homework for. A non-empty list both shows the add
     * icon and allows the create popup to open.
     */
    private List<CourseAndClass> listCourseAndClass;
    /**
     * Year-term choices with a "全部" entry at index 0. yearTermSearch is the chosen entry, and its
     * year and term go into every list request; it starts as an empty CurrentYearTerm.
     */
    private List<CurrentYearTerm> yearTermList = new ArrayList<>();
    private CurrentYearTerm yearTermSearch = new CurrentYearTerm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_homework_list);
        setTitle("作业列表");
        initView();
        // initView runs first because getList's callback uses the adapter, refreshLayout and
        // statusLayoutManager that it sets up.
        initData();
    }

    private void initData() {
        //查询年级，班级
        findClass();
        // For teachers the first getList waits for the year-term response, so the first page is
        // already filtered by the term the server marks as selected. Other users request at once
        // with the empty yearTermSearch.
        if (isTeacher) {
            NetUtils.request(context, "/homework/teacher", null, map -> {
                yearTermList = NetUtils.getListFromMap(map, "schoolYearTerm", CurrentYearTerm.class);
                // Putting "全部" at index 0 keeps selector positions equal to indexes into
                // yearTermList, which selectYearTerm relies on.
                yearTermList.add(0, new CurrentYearTerm("全部"));
                // The first term the server flags as selected becomes the default filter; if none
                // is flagged, yearTermSearch keeps its current value.
                List<CurrentYearTerm> listFilter = yearTermList.stream()
                        .filter(CurrentYearTerm::isSelected)
                        .collect(Collectors.toList());
                if (ValidateUtil.isListValid(listFilter)) {
                    yearTermSearch = listFilter.get(0);
                }
                //查询当前账户下的课程、班级对
                findMyCourseClass();
                //初始化数据
                getList();
            });
        } else {
            getList();
        }
    }

    //查询列表
    private void getList() {
        // Every filter field is sent on each request, including nulls, so clearing a field in
        // memory also removes that filter on the server side.
        JSONObject json = new JSONObject();
        json.put("pageSize", 10);
        json.put("pageNumber", currentPage);
        json.put("year", yearTermSearch.getSchoolYear());
        json.put("term", yearTermSearch.getSchoolTerm());
        json.put("date", date);
        json.put("beginDate", beginDate);
        json.put("endDate", endDate);
        json.put("dateType", dateType);
        json.put("keyword", keyword);
        // A null classBean, before the class list has loaded, and the "全部" entry both send a null
        // classIdKey.
        json.put("classIdKey", classBean == null ? null : classBean.getId());
        Req.setData(json);
        //实例化请求对象
        observable = RetrofitManager.builder().getService()
                .homeworkListNew(Req);
        // On a non-empty page, page 1 replaces listAll and later pages append to it; currentPage
        // then moves on, e.g. from 2 to 3 after page 2 arrives. An empty result on page 1 shows
        // the empty layout, while on a later page it only marks that there is no more data. Both
        // paths clear isFirstTime.
        cb = rsp -> {
            List<HomeworkListItem> list = JSONUtils.getList(rsp.getData(), "homeworkList", HomeworkListItem.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(list);
                adapter.setNewData(listAll);
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
            isFirstTime = false;
        };
        //发送请求
        startRequest(currentPage != 1);
    }

    //查询年级，班级
    private void findClass() {
        // Runs independently of the other startup requests. If the response code is not 0, or the
        // request fails, listClass stays null and selectClass reports that there is no data.
        DcReq req = DcJsonHelper.getBestDcReq();
        RetrofitManager.builder().getService()
                .findClassParams4Homework(req)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            listClass = JSONUtils.toList(rsp, IdNameBean2.class);
                            if (ValidateUtil.isListValid(listClass)) {
                                // The "全部" default is created only when the server returned
                                // classes, so classBean stays null for an empty list.
                                classBean = new IdNameBean2(null, "全部");
                                listClass.add(0, classBean);
                            }
                        }
                    }
                });
    }

    //查询当前账户下的课程、班级对--新增、编辑时查询
    private void findMyCourseClass() {
        // Results are observed on the main thread because onNext may change the toolbar icon.
        RetrofitManager.builder().getService()
                .findMyCourseClass(Req)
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
                    public void onNext(DcRsp dcRsp) {
                        //定义处理
                        String json = JSON.toJSONString(dcRsp.getData());
                        listCourseAndClass = JSON.parseArray(json, CourseAndClass.class);
                        if (ValidateUtil.isListValid(listCourseAndClass)) {
                            // The add icon appears only when the teacher has at least one
                            // course-class pair; onClick checks the same list again before opening
                            // the popup.
                            setRightIcon(R.mipmap.ic_add_white);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each later resume, e.g. back from the detail or correction screens, reloads page 1 so
        // edits made there show up. The first resume is skipped because initData has already
        // started loading.
        if (!isFirstTime) {
            refreshList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here means any return to the activity refreshes, even if the first
        // response never arrived.
        isFirstTime = false;
    }

    //控件初始化
    private void initView() {
        // The filter button is routed to onClick. The refresh layout must be set up before
        // initStatusLayout, which wraps refreshLayout's layout.
        findViewById(R.id.btn_filter).setOnClickListener(this);
        //1.下拉组件初始化
        initRefreshLayout();
        //2.列表初始化
        initRecyclerView();
        //3.布局初始化
        initFlowLayout();
        //4.状态布局初始化
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initFlowLayout() {
        TagFlowLayout flowLayout = findViewById(R.id.flowLayout);
        List<String> listTag = new ArrayList<>();
        listTag.add("全部");
        listTag.add("今天");
        listTag.add("昨天");
        listTag.add("本周");
        // Tag positions map to filters in onSelected: 0 all dates, 1 today, 2 yesterday, 3 this
        // week.
        TagAdapter<String> adapter = new TagAdapter<String>(listTag) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_choice_small_light, flowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selections made before the first page has loaded are ignored, so they cannot
                // start a second request while startup loading is still in progress.
                if (isFirstTime) {
                    return;
                }
                switch (position) {
                    case 0://全部
                        // Choosing "全部" only clears dateType and date, while beginDate and endDate
                        // from a FilterPopup range are left as they were.
                        dateType = null;
                        date = null;
                        refreshList();
                        break;
                    case 1://今天
                        dateType = 1;
                        date = TimeUtil.getCurrentTime(dateFormat);
                        refreshList();
                        break;
                    case 2://昨天
                        dateType = 1;
                        date = TimeUtil.getPreOrLaterDateString(-1);
                        refreshList();
                        break;
                    case 3://本周
                        // "This week" is sent as today's date with dateType 3.
                        date = TimeUtil.getCurrentTime(dateFormat);
                        dateType = 3;
                        refreshList();
                        break;
                }
            }
        };
        //单选
        flowLayout.setMaxSelectCount(1);
        flowLayout.setAdapter(adapter);
        // Selects position 0 ("全部") by default; with setMaxSelectCount(1), only one tag can be
        // selected at a time.
        adapter.setSelectedList(DataHandleUtil.string2IntegerSet("0"));
    }

    private void initRefreshLayout() {
        // Pull-to-refresh restarts from page 1. Load-more requests currentPage as it stands, which
        // the last callback has already moved forward.
        refreshLayout = findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setOnRefreshListener(layout -> refreshList());
        //加载更多
        refreshLayout.setOnLoadMoreListener(layout -> getList());
    }

    private void refreshList() {
        // Clearing the no-more-data flag lets load-more work again after the filter changes or the
        // list is reloaded.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The adapter is built on listAll, the same list the getList callback fills, so click
        // positions index straight into listAll.
        adapter = new HomeworkListAdapter(context, R.layout.item_homework_list, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((quickAdapter, v, position) -> {
            HomeworkListItem bean = listAll.get(position);
            switch (v.getId()) {
                case R.id.btn_edit:
                    editHomework(bean.getId());
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除该作业？", () -> delete(bean.getId()));
                    break;
                case R.id.btn_view:
                    goDetail(bean);
                    break;
                case R.id.btn_check:
                    goDetail(bean);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //跳转到作业详情，老师查看引用试卷的作业时进入批改
    private void goDetail(HomeworkListItem bean) {
        Intent it = new Intent();
        // A teacher opening a homework of type 3, which refers to a test paper, goes to the
        // student correction list with request code 2. Every other case opens the plain detail
        // screen.
        if (bean.getHomework_type() == 3 && isTeacher) {
            //批改
            it.setClass(context, PaperCorrectStuListActivity.class);
            it.putExtra("homeworkId", bean.getId());
            it.putExtra("testId", bean.getQuestion_test_id());
            it.putExtra("title", bean.getQuestion_test_name());
            startActivityForResult(it, 2);
        } else {
            it.setClass(context, HomeworkDetailActivity.class);
            it.putExtra("homeworkId", bean.getId());
            startActivity(it);
        }
    }

    //查询一个作业的内容，用于修改
    private void editHomework(int id) {
        // Loads the full content of one homework and opens EditHomeworkPopup with it. Non-null
        // data puts the popup into edit mode.
        JSONObject json = new JSONObject();
        json.put("homeworkId", id);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().editHomework(Req);
        cb = rsp -> {
            HomeworkOrTestContent data = JSONUtils.toObject(rsp, HomeworkOrTestContent.class);
            UiUtils.showCustomPopup(context, new EditHomeworkPopup(data));
        };
        startRequest(true);
    }

    //删除某条作业
    private void delete(int id) {
        JSONObject json = new JSONObject();
        json.put("homeworkId", id);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().delHomeworkNew(Req);
        // After a successful delete the list reloads from page 1, so the removed item disappears.
        cb = rsp -> refreshList();
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                //弹出新增作业的popup
                if (ValidateUtil.isListValid(listCourseAndClass)) {
                    // Passing null data opens the popup in create mode.
                    new XPopup.Builder(context)
                            .moveUpToKeyboard(true)
                            .autoFocusEditText(false)
                            .asCustom(new EditHomeworkPopup(null))
                            .show();
                }
                break;
            // These date shortcuts set the same values as the tag strip in initFlowLayout, but
            // without its isFirstTime check.
            case R.id.tv_today:
                dateType = 1;
                date = TimeUtil.getCurrentTime(dateFormat);
                refreshList();
                break;
            case R.id.tv_yesterday:
                dateType = 1;
                date = TimeUtil.getPreOrLaterDateString(-1);
                refreshList();
                break;
            case R.id.tv_current_week:
                date = TimeUtil.getCurrentTime("yyyy-MM-dd");
                dateType = 3;
                refreshList();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    //筛选弹窗
    public class FilterPopup extends BottomPopupView {
        /**
         * The popup edits copies of the filters in its text views and writes them back to the
         * activity fields only on submit; only the year-term and class choices are applied as soon
         * as they are picked.
         */
        private TextView tvYearTerm, tvClass, tvDate, tvMonth, tvRange;

        public FilterPopup() {
            super(HomeworkListActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_homework_list_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The year-term row is shown only to teachers; for other users tvYearTerm stays null.
            if (isTeacher) {
                findViewById(R.id.ll_year_term).setVisibility(View.VISIBLE);
                tvYearTerm = findViewById(R.id.tv_year_term);
                tvYearTerm.setText(yearTermSearch.getYearTermTextWithAll());
                tvYearTerm.setOnClickListener(v -> selectYearTerm());
            }
            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(classBean == null ? "" : classBean.getName());
            tvClass.setOnClickListener(v -> selectClass());
            tvDate = findViewById(R.id.tv_date);
            tvDate.setOnClickListener(v -> selectDate());
            // The day field shows date only when dateType is 1 and the month field only when it is
            // 2, so a this-week filter (type 3) leaves both blank. The range field is filled
            // whenever beginDate is set.
            tvDate.setText(date != null && dateType != null && dateType == 1 ? date : "");
            tvMonth = findViewById(R.id.tv_month);
            tvMonth.setOnClickListener(v -> selectMonth());
            tvMonth.setText(date != null && dateType != null && dateType == 2 ? date : "");
            tvRange = findViewById(R.id.tv_range);
            tvRange.setOnClickListener(v -> selectRange());
            tvRange.setText(beginDate == null ? "" : beginDate + "至" + endDate);
            EditText et = findViewById(R.id.et);
            et.setText(keyword);
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Only one date filter is applied, in the order day, then month, then range. For
                // example, a filled day field wins even if the range field also has text. If all
                // three are blank, the date fields stay as they were, while keyword is always
                // taken from the box.
                if (!TextUtils.isEmpty(tvDate.getText())) {
                    dateType = 1;
                    date = tvDate.getText().toString();
                    beginDate = null;
                    endDate = null;
                } else if (!TextUtils.isEmpty(tvMonth.getText())) {
                    dateType = 2;
                    date = tvMonth.getText().toString();
                    beginDate = null;
                    endDate = null;
                } else if (!TextUtils.isEmpty(tvRange.getText())) {
                    dateType = 4;
                    date = null;
                    // The range text has the form "begin至end", as written by selectRange, so
                    // splitting on "至" gives exactly the begin and end parts.
                    String[] ranges = tvRange.getText().toString().split("至");
                    beginDate = ranges[0];
                    endDate = ranges[1];
                }
                keyword = et.getText().toString();
                refreshList();
                dismiss();
            });
        }

        //选择学年学期--老师角色
        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)) {
                UiUtils.showKnowPopup(context, "查无学期数据");
                return;
            }
            //选择器
            String checked = yearTermSearch.getYearTermTextWithAll();
            String[] array = DataHandleUtil.list2StringArray(yearTermList.stream()
                    .map(bean -> bean.getYearTermTextWithAll())
                    .collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择", array, null, SelectorUtil.getCheckedPosition(checked, array),
                    true, (position, item) -> {
                        tvYearTerm.setText(item);
                        // The array is built from yearTermList in order, so the selector position
                        // is also the list index.
                        yearTermSearch = yearTermList.get(position);
                    });
        }

        //选择班级
        private void selectClass() {
            if (ValidateUtil.isListValid(listClass)) {
                //选择器
                String checked = tvClass.getText().toString();
                String[] array = DataHandleUtil.list2StringArray(listClass);
                SelectorUtil.showSingleSelector(context, "请选择班级", array, null, SelectorUtil.getCheckedPosition(checked, array),
                        true, (position, item) -> {
                            tvClass.setText(item);
                            classBean = listClass.get(position);
                        });
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        }

        //选择日期
        private void selectDate() {
            // Picking a day blanks the month and range fields, so on submit the day is the only
            // date filter left.
            TimeUtil.selectDateTime((Activity) context, "请选择日期", false, true, false,
                    (date, v) -> {
                        tvDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                        tvMonth.setText("");
                        tvRange.setText("");
                    });
        }

        //选择月份
        private void selectMonth() {
            TimeUtil.selectMonth((Activity) context, "请选择月份", month -> {
                // Unlike the other pickers, the month is also written straight into the activity's
                // date field.
                date = month;
                tvMonth.setText(month);
                tvDate.setText("");
                tvRange.setText("");
            });
        }

        //自定义时间范围
        private void selectRange() {
            // If a range is already shown, its two parts are split out and used to prefill the
            // range popup; otherwise it opens empty.
            String beginTime = "", endTime = "";
            if (!TextUtils.isEmpty(tvRange.getText())) {
                String[] list = tvRange.getText().toString().split("至");
                beginTime = list[0];
                endTime = list[1];
            }
            UiUtils.showCustomPopup(context, new TimeRangePopup(context, "请选择起止时间", true, false,
                    beginTime, endTime, (time0, time1) -> {
                tvRange.setText(String.format("%s至%s", time0, time1));
                tvMonth.setText("");
                tvDate.setText("");
            }));
        }
    }

    //新增/编辑作业弹窗
    public class EditHomeworkPopup extends BottomPopupView {
        /**
         * Null when creating a homework, or the loaded content when editing. It decides the title,
         * the validation, the request sent and whether old server files are kept.
         */
        private HomeworkOrTestContent data;
        /**
         * Filled by handleFiles on each submit: local files to upload, and files already on the
         * server that are sent by their stored name and path.
         */
        private List<FileWithType> listFiles2Upload = new ArrayList<>();
        private List<FileWithType> listFilesInServer = new ArrayList<>();
        /**
         * Number of uploads still pending; when it reaches zero, the homework is submitted.
         */
        private int uploadCount;
        private TextView tvCourseAndClass, tvStartDate, tvExpireDate, tvHomeworkType, tvHint, tvOnlineTest, tvContinuousNumber;
        private LinearLayout llCourseAndClass, llTemplate, llOnlineTest, llContinuousNumber, llImageWhole, llAttachmentWhole;
        private Switch swAllowReply, swReplenish;
        private EditText etContent;

        public EditHomeworkPopup(HomeworkOrTestContent data) {
            super(HomeworkListActivity.this.context);
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            // Limits the popup to 90% of the window height so the long form scrolls inside it.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_homework_new;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Both lists outlive a single popup, so leftovers from a previously opened popup are
            // cleared here.
            listAttachment.clear();//记得清空
            listFilesInServer.clear();//记得清空
            scrollView = findViewById(R.id.scrollView);
            //课程班级--新增时可选
            llCourseAndClass = findViewById(R.id.ll_course_and_class);
            tvCourseAndClass = findViewById(R.id.tv_course_and_class);
            tvCourseAndClass.setOnClickListener(v -> selectCourseAndClass());
            //开始、结束时间
            tvStartDate = findViewById(R.id.tv_start_date);
            String currentDateTime = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            tvStartDate.setText(currentDateTime);
            tvStartDate.setOnClickListener(v -> selectDateTime("请选择作业开始时间", tvStartDate));
            tvExpireDate = findViewById(R.id.tv_expire_date);
            // The expiry time defaults to the current time shifted by one unit via
            // getPreOrNextDateTime, using the same pattern as the start time.
            String nextDateTime = TimeUtil.getPreOrNextDateTime("yyyy-MM-dd HH:mm:ss", 1);
            tvExpireDate.setText(nextDateTime);
            tvExpireDate.setOnClickListener(v -> selectDateTime("请选择作业到期时间", tvExpireDate));
            //作业类型
            tvHomeworkType = findViewById(R.id.tv_homework_type);
            tvHomeworkType.setOnClickListener(v -> selectHomeworkType());
            //考试
            llOnlineTest = findViewById(R.id.ll_online_test);
            tvOnlineTest = findViewById(R.id.tv_online_test);
            // The online test's id is kept in the tag and its name in the text; the tag is passed
            // to the test picker as the current choice.
            tvOnlineTest.setOnClickListener(v -> UiUtils.showCustomPopup(context,
                    new SelectOnlineTestPopup(context, tvOnlineTest.getTag().toString(),
                            (id, name) -> {
                                tvOnlineTest.setText(name);
                                tvOnlineTest.setTag(id);
                            })));
            //连续题号
            llContinuousNumber = findViewById(R.id.ll_continuous_number);
            tvContinuousNumber = findViewById(R.id.tv_continuous_number);
            tvContinuousNumber.setOnClickListener(v -> selectContinuousNumber());
            //模板--答题卡
            llTemplate = findViewById(R.id.ll_template);
            tvAnswerTemplate = findViewById(R.id.tv_answer_template);
            tvAnswerTemplate.setOnClickListener(v -> {
                Intent it = new Intent(context, HomeworkTemplateSettingActivity.class);
                // The template is kept as a JSON string in the tag and passed to the template
                // editor. Its result comes back in onActivityResult under code 233 and is stored
                // in the same tag.
                it.putExtra("data", tvAnswerTemplate.getTag() == null ? "" : tvAnswerTemplate.getTag().toString());
                HomeworkListActivity.this.startActivityForResult(it, 233);
            });
            //switch
            swAllowReply = findViewById(R.id.sw_reply);
            swReplenish = findViewById(R.id.sw_replenish);
            etContent = findViewById(R.id.et);
            tvHint = findViewById(R.id.tv_hint);
            //附件、图片
            llAttachmentWhole = findViewById(R.id.ll_attachment_whole);
            llAttachment = findViewById(R.id.ll_attachment);
            // A chosen attachment is added as a row by addAttrItem when a path comes back in
            // onActivityResult under code 666.
            findViewById(R.id.btn_add_attachment).setOnClickListener(v -> FileUtils.selectFile(context, "fileExplorer"));
            llImageWhole = findViewById(R.id.ll_image_whole);
            snpl = findViewById(R.id.snpl);
            // The activity handles the photo grid callbacks, because the picker's result comes
            // back to the activity under code 1.
            snpl.setDelegate(HomeworkListActivity.this);
            //提交
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                //课程班级
                if (TextUtils.isEmpty(tvCourseAndClass.getText()) && data == null) {
                    UiUtils.showKnowPopup(context, "作业布置对象不能为空");
                    return;
                }
                //开始时间
                if (TextUtils.isEmpty(tvStartDate.getText())) {
                    UiUtils.showKnowPopup(context, "作业开始时间不能为空");
                    return;
                }
                //作业类型
                if (TextUtils.isEmpty(tvHomeworkType.getText())) {
                    UiUtils.showKnowPopup(context, "作业类型不能为空");
                    return;
                }
                //按作业类型校验图片、附件、模板、试卷
                switch (tvHomeworkType.getTag().toString()) {
                    case "1":
                        //类型为普通作业时，图片、附件至少要有一个
                        if (!ValidateUtil.isListValid(snpl.getData()) && llAttachment.getChildCount() == 0) {
                            UiUtils.showKnowPopup(context, "图片作业或附件作业至少要上传一个。");
                            return;
                        }
                        break;
                    case "2":
                        //类型为带答题模板时，图片、附件至少要有一个
                        if (!ValidateUtil.isListValid(snpl.getData()) && llAttachment.getChildCount() == 0) {
                            UiUtils.showKnowPopup(context, "图片作业或附件作业至少要上传一个。");
                            return;
                        }
                        //答题模板
                        if (!ValidateUtil.isStringValid(tvAnswerTemplate.getTag().toString())) {
                            UiUtils.showKnowPopup(context, "答题模板不能为空");
                            return;
                        }
                        break;
                    case "3":
                        //作业类型为引用考试，选择考试名字
                        if (!ValidateUtil.isStringValid(tvOnlineTest.getTag().toString())) {
                            UiUtils.showKnowPopup(context, "试卷库不能为空");
                            return;
                        }
                        break;
                }
                //结束时间
                if (TextUtils.isEmpty(tvExpireDate.getText())) {
                    UiUtils.showKnowPopup(context, "作业到期时间不能为空");
                    return;
                }
                //内容
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showKnowPopup(context, "作业说明不能为空");
                    return;
                }
                // Only after confirmation is the body built: edit sends the homework id, while
                // create sends the chosen classIdKey.
                UiUtils.showConfirmPopup(context, "确定" + (data == null ? "新建" : "修改") + "该作业？", () -> {
                    JSONObject json = new JSONObject();
                    if (data != null) {
                        json.put("id", data.getId());
                    } else {
                        json.put("classIdKey", tvCourseAndClass.getTag().toString());
                    }
                    json.put("begin_date", tvStartDate.getText().toString());
                    json.put("expire_date", tvExpireDate.getText().toString());
                    json.put("content", etContent.getText().toString());
                    json.put("allow_reply", swAllowReply.isChecked());
                    json.put("replenish", swReplenish.isChecked());
                    String homeworkType = tvHomeworkType.getTag().toString();
                    json.put("homework_type", homeworkType);
                    switch (homeworkType) {
                        case "2":
                            json.put("answer_template", tvAnswerTemplate.getTag().toString());
                            // The continuous-number flag is sent as true only when the shown text
                            // is "是".
                            json.put("continuous_number", tvContinuousNumber.getText().toString().equals("是"));
                            break;
                        case "3":
                            //试卷id、名称
                            json.put("question_test_id", tvOnlineTest.getTag().toString());
                            json.put("question_test_name", tvOnlineTest.getText().toString());
                            break;
                    }
                    // If any picture or attachment is a local file, uploadFiles adds the file
                    // fields once every upload has finished. Otherwise the server files are joined
                    // straight into the four comma-separated fields.
                    handleFiles();
                    if (ValidateUtil.isListValid(listFiles2Upload)) {
                        uploadFiles(json);
                    } else {
                        json.put("image_name", getImageOrAttachmentNameOrUrl(true, true));
                        json.put("image_url", getImageOrAttachmentNameOrUrl(true, false));
                        json.put("attachment_name", getImageOrAttachmentNameOrUrl(false, true));
                        json.put("attachment_url", getImageOrAttachmentNameOrUrl(false, false));
                        submitHomework(json);
                    }
                });
            });
            if (data != null) {
                //修改时
                TextView tvTitle = findViewById(R.id.tv_title);
                tvTitle.setText("修改作业");
                setValue();
            }
        }

        //选择是否连续题号
        private void selectContinuousNumber() {
            // The current text preselects the matching row; picking a row only changes the shown
            // text, which submit reads back.
            String[] array = new String[]{"是", "否"};
            String checked = tvContinuousNumber.getText().toString();
            int position = SelectorUtil.getCheckedPosition(checked, array);
            SelectorUtil.showSingleSelector(context, "请选择", array, null, position, true,
                    (index, item) -> tvContinuousNumber.setText(item));
        }

        //选择作业类型
        private void selectHomeworkType() {
            String[] array = new String[]{"普通作业", "带答题模板的作业", "引用网上试卷"};
            String checked = tvHomeworkType.getText().toString();
            int position = SelectorUtil.getCheckedPosition(checked, array);
            SelectorUtil.showSingleSelector(context, "请选择作业类型", array, null, position, true,
                    (index, item) -> {
                        tvHomeworkType.setText(item);
                        // Selector index plus one gives the type code, e.g. index 1 ("带答题模板的作业")
                        // gives tag "2".
                        tvHomeworkType.setTag(index + 1 + "");
                        //只有为带模板的作业，才展示模板
                        llTemplate.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
                        // Changing the type clears the template and the chosen test, and sets
                        // continuous numbering back to "是", so no values from the earlier type are
                        // sent.
                        tvAnswerTemplate.setText("");
                        tvAnswerTemplate.setTag("");
                        //只有为带答题模板的作业，才展示连续题号
                        llContinuousNumber.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
                        tvContinuousNumber.setText("是");
                        //只有为带考试的作业，才展示考试
                        llOnlineTest.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
                        tvOnlineTest.setText("");
                        tvOnlineTest.setTag("");
                        //作业为考试时，不展示图片位、附件位
                        llImageWhole.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
                        llAttachmentWhole.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
                        // Choosing the test-paper type removes every picture and attachment row,
                        // so submit sends no files for it.
                        if (index == 2) {
                            //类型为考试时，所有文件先删掉，防止与考试条目冲突
                            llAttachment.removeAllViews();
                            snpl.setData(new ArrayList<>());
                        }
                        //只有普通作业和带模板的作业才可修改图片、附件
                        tvHint.setVisibility(index == 0 || index == 1 ? View.VISIBLE : View.GONE);
                    });
        }

        /**
         * Joins the name or path of the server files of one kind with commas. For example, images
         * a.jpg and b.jpg give "a.jpg,b.jpg,", and the last step trims this to "a.jpg,b.jpg". With
         * no matching files it returns the empty string.
         */
        private String getImageOrAttachmentNameOrUrl(boolean isImage, boolean isName) {
            StringBuilder sb = new StringBuilder();
            if (ValidateUtil.isListValid(listFilesInServer)) {
                for (int i = 0; i < listFilesInServer.size(); i++) {
                    FileWithType bean = listFilesInServer.get(i);
                    String type = bean.getFileType();
                    if (isImage && type.equals("image")) {
                        sb.append(isName ? bean.getFileName() : bean.getFilePath()).append(",");
                    }
                    if (!isImage && type.equals("attachment")) {
                        sb.append(isName ? bean.getFileName() : bean.getFilePath()).append(",");
                    }
                }
            }
            String str = sb.toString();
            return ValidateUtil.isStringValid(str) ? str.substring(0, str.length() - 1) : str;
        }

        //修改时赋值
        private void setValue() {
            //编辑时不能修改课程班级对
            llCourseAndClass.setVisibility(View.GONE);
            // Fills the form from the loaded homework; the course-class row is hidden above
            // because editing cannot change the target.
            etContent.setText(data.getContent());
            tvStartDate.setText(data.getBegin_date());
            tvExpireDate.setText(data.getExpire_date());
            swAllowReply.setChecked(data.isAllow_reply());
            swReplenish.setChecked(data.isReplenish());
            List<HomeworkOrTestContent.ImageListBean> listImage = data.getImageList();
            if (ValidateUtil.isListValid(listImage)) {
                ArrayList<String> listUrl = new ArrayList<>();
                for (int i = 0; i < listImage.size(); i++) {
                    HomeworkOrTestContent.ImageListBean bean = listImage.get(i);
                    // Each stored path is prefixed with DOWNLOAD_URL so the grid can load it;
                    // handleFiles strips the same prefix again before submit.
                    listUrl.add(ConstantsData.DOWNLOAD_URL + bean.getFilePath());
                }
                snpl.setData(listUrl);
            }
            List<HomeworkOrTestContent.AttachmentListBean> listAtt = data.getAttachmentList();
            if (ValidateUtil.isListValid(listAtt)) {
                for (int i = 0; i < listAtt.size(); i++) {
                    HomeworkOrTestContent.AttachmentListBean bean = listAtt.get(i);
                    String url = bean.getFilePath();
                    String name = bean.getFileName();
                    // Edit-mode attachment rows keep the stored path in the name view's tag, which
                    // is where handleFiles reads it back; they also offer preview and download.
                    View view = getLayoutInflater().inflate(R.layout.item_homework_attachment_in_detail, null);
                    TextView tv = view.findViewById(R.id.tv_att_name);
                    tv.setText(name);
                    tv.setTag(url);
                    View rightView = view.findViewById(R.id.iv_att_remove);
                    rightView.setVisibility(View.VISIBLE);
                    rightView.setOnClickListener(v1 -> {
                        llAttachment.removeView(view);
                        listAttachment.remove(url);
                    });
                    view.findViewById(R.id.iv_att_preview).setOnClickListener(vv -> FileUtils.previewFile(context, url, null));
                    view.findViewById(R.id.iv_att_download).setOnClickListener(vv -> UploadUtils.downloadSingleFileWithoutHandle(context, name, url));
                    llAttachment.addView(view);
                    listAttachment.add(bean.getFilePath());
                }
            }
            Integer homeworkType = data.getHomework_type();
            //赋值给tag，方便处理
            tvHomeworkType.setTag(homeworkType);
            tvHomeworkType.setText(getHomeworkTypeText(homeworkType));
            // In edit mode the type cannot change: this listener replaces the selector with a
            // notice.
            tvHomeworkType.setOnClickListener(v -> UiUtils.showKnowPopup(context, "作业类型不允许修改"));
            switch (homeworkType) {
                case 2:
                    //模板
                    llTemplate.setVisibility(View.VISIBLE);
                    List<AnswerTemplate> listTemp = data.getAnswerTemplateVoList();
                    if (ValidateUtil.isListValid(listTemp)) {
                        tvAnswerTemplate.setText("已设置");
                        tvAnswerTemplate.setTag(JSON.toJSONString(listTemp));
                    }
                    //连续题号
                    llContinuousNumber.setVisibility(View.VISIBLE);
                    tvContinuousNumber.setText(data.isContinuous_number() ? "是" : "否");
                    break;
                case 3:
                    //试卷
                    llOnlineTest.setVisibility(View.VISIBLE);
                    tvOnlineTest.setText(data.getQuestion_test_name());
                    tvOnlineTest.setTag("" + data.getQuestion_test_id());
                    break;
            }
        }

        /**
         * Maps type codes 1 to 3 to the same labels selectHomeworkType offers; any other code
         * gives an empty label.
         */
        private String getHomeworkTypeText(Integer index) {
            String text = "";
            switch (index) {
                case 1:
                    text = "普通作业";
                    break;
                case 2:
                    text = "带答题模板的作业";
                    break;
                case 3:
                    text = "引用网上试卷";
                    break;
            }
            return text;
        }

        /**
         * Sorts the grid's images and the attachment rows into the two lists by path. A path that,
         * after removing the DOWNLOAD_URL prefix, starts with "/" is treated as a local file to
         * upload, e.g. "/storage/zd/a.jpg" with name "a.jpg". Any other path is treated as already
         * on the server.
         */
        private void handleFiles() {
            listFiles2Upload.clear();
            listFilesInServer.clear();
            //处理图片
            ArrayList<String> listUrl = snpl.getData();
            if (ValidateUtil.isListValid(listUrl)) {
                for (int i = 0; i < listUrl.size(); i++) {
                    String path = listUrl.get(i);
                    //去掉网络前缀
                    String url = path.replace(ConstantsData.DOWNLOAD_URL, "");
                    // The file name is the part after the last "/"; a path with no slash is used
                    // whole as its name.
                    int index = url.lastIndexOf("/");
                    String name = url.substring(index + 1);
                    FileWithType bean = new FileWithType();
                    bean.setFilePath(url);
                    bean.setFileName(name);
                    bean.setFileType("image");
                    if (url.startsWith("/")) {
                        listFiles2Upload.add(bean);
                    } else {
                        listFilesInServer.add(bean);
                    }
                }
            }
            //处理附件
            if (llAttachment.getChildCount() > 0) {
                for (int i = 0; i < llAttachment.getChildCount(); i++) {
                    TextView tv = llAttachment.getChildAt(i).findViewById(R.id.tv_att_name);
                    String fileName = tv.getText().toString();
                    // Attachment paths are read from each row's tag, so the rows on screen, not
                    // listAttachment, decide what is submitted.
                    String filePath = tv.getTag().toString();
                    FileWithType bean = new FileWithType();
                    bean.setFilePath(filePath);
                    bean.setFileName(fileName);
                    bean.setFileType("attachment");
                    if (filePath.startsWith("/")) {
                        listFiles2Upload.add(bean);
                    } else {
                        listFilesInServer.add(bean);
                    }
                }
            }
        }

        //选择时间
        private void selectDateTime(String hint, TextView tv) {
            // Start and expiry times are stored as text with seconds and sent as shown.
            TimeUtil.selectDateTime((Activity) context, hint, false, true, true,
                    (date, v) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss")));
        }

        //选择课程班级
        private void selectCourseAndClass() {
            if (ValidateUtil.isListValid(listCourseAndClass)) {
                //多选选择器
                SelectorUtil.showMultiSelector(context, "请选择", listCourseAndClass, tvCourseAndClass.getText().toString(), (id, name) -> {
                    tvCourseAndClass.setText(name);
                    tvCourseAndClass.setTag(id);
                });
            } else {
                UiUtils.showInfo(context, "查无课程");
            }
        }

        //上传文件
        private void uploadFiles(JSONObject json) {
            UiUtils.startLoading(context, "正在上传文件...");
            StringBuilder sbImagesName = new StringBuilder();
            StringBuilder sbImagesUrl = new StringBuilder();
            StringBuilder sbAttachmentsName = new StringBuilder();
            StringBuilder sbAttachmentsUrl = new StringBuilder();
            // The counter starts at the number of files, e.g. 3, and each upload callback lowers
            // it by one. The third callback submits, so submission waits until every upload has
            // reported a result.
            uploadCount = listFiles2Upload.size();
            for (int i = 0; i < listFiles2Upload.size(); i++) {
                FileWithType bean = listFiles2Upload.get(i);
                String fileName = bean.getFileName();
                String filePath = bean.getFilePath();
                String type = bean.getFileType();
                // Uploads run together and may finish in any order. Each callback appends a file's
                // name and returned url together, so names and urls stay paired by position in
                // their strings.
                UploadUtils.uploadSingleFileWithoutLoading(context, filePath, url -> {
                    if (type.equals("image")) {
                        sbImagesName.append(fileName).append(",");
                        sbImagesUrl.append(url).append(",");
                    } else if (type.equals("attachment")) {
                        sbAttachmentsName.append(fileName).append(",");
                        sbAttachmentsUrl.append(url).append(",");
                    }
                    //最后提交作业
                    if (--uploadCount == 0) {
                        String imagesName = sbImagesName.toString();
                        String imagesUrl = sbImagesUrl.toString();
                        String imagesUrls = sbAttachmentsUrl.toString();
                        String imagesNames = sbAttachmentsName.toString();
                        //兼容修改功能时的老文件
                        String oldImagesName = "", oldImagesUrl = "", oldAttachmentsName = "", oldAttachmentsUrl = "";
                        // Files already on the server are kept only in edit mode; they are placed
                        // before the new uploads in each field.
                        if (data != null && ValidateUtil.isListValid(listFilesInServer)) {
                            for (int j = 0; j < listFilesInServer.size(); j++) {
                                FileWithType serverFile = listFilesInServer.get(j);
                                String name = serverFile.getFileName();
                                String path = serverFile.getFilePath();
                                if (serverFile.getFileType().equals("image")) {
                                    oldImagesName += name + ",";
                                    oldImagesUrl += path + ",";
                                } else {
                                    oldAttachmentsName += name + ",";
                                    oldAttachmentsUrl += path + ",";
                                }
                            }
                        }
                        // Old files end with a comma and new ones have their trailing comma
                        // removed. For example, old "a.jpg," plus new "b.jpg," gives
                        // "a.jpg,b.jpg".
                        json.put("image_name", oldImagesName + (ValidateUtil.isStringValid(imagesName) ?
                                imagesName.substring(0, imagesName.length() - 1) : ""));
                        json.put("image_url", oldImagesUrl + (ValidateUtil.isStringValid(imagesUrl) ?
                                imagesUrl.substring(0, imagesUrl.length() - 1) : ""));
                        json.put("attachment_name", oldAttachmentsName + (ValidateUtil.isStringValid(imagesNames) ?
                                imagesNames.substring(0, imagesNames.length() - 1) : ""));
                        json.put("attachment_url", oldAttachmentsUrl + (ValidateUtil.isStringValid(imagesUrls) ?
                                imagesUrls.substring(0, imagesUrls.length() - 1) : ""));
                        //提交
                        UiUtils.stopLoading();
                        submitHomework(json);
                    }
                });
            }
        }

        //提交
        private void submitHomework(JSONObject json) {
            // Create uses the save endpoint and edit uses the update endpoint; in edit mode the
            // homework id is also put into the body.
            Req.setData(json);
            //1.实例化请求对象
            if (data == null) {
                observable = RetrofitManager.builder().getService()
                        .saveHomeworkNew(Req);
            } else {
                json.put("id", data.getId());
                observable = RetrofitManager.builder().getService()
                        .updateHomeworkNew(Req);
            }
            //2.设置回调
            cb = rsp -> {
                //定义处理
                UiUtils.showSuccess(context, "操作成功");
                // On success the popup closes and the list reloads from page 1, so the new or
                // changed homework is shown.
                dismiss();
                refreshList();

            };
            //3.发送请求
            startRequest(true);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        //直接使用系统SD卡中的图片
        File pictureFolder = new File(Environment.getExternalStorageDirectory(), "zd");
        // Only as many photos as the grid has room for can be picked, e.g. max 9 with 4 present
        // allows 5. The result comes back under code 1.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                .cameraFileDir(pictureFolder) // 拍照后照片的存放目录
                .maxChooseCount(snpl.getMaxItemCount() - snpl.getItemCount()) // 图片选择张数的最大值
                .selectedPhotos(null) // 当前已选中的图片路径集合
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build(), 1);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing a photo only changes the grid; handleFiles reads the grid on submit.
        snpl.removeItem(position);
    }

    /**
     * Tapping a photo opens a preview of all current grid images, starting at the tapped one.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        //点击查看图片
        ImageUtil.previewImages(context, models, position);
    }

    /**
     * Nothing to do on reordering, since handleFiles reads the grid in its current order.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, whatever the request code, including code 2 from
        // the correction screen.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //从相册里选图
                    ArrayList<String> listUrl = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // Picked paths are appended to the grid; handleFiles later treats those
                    // starting with "/" as files to upload.
                    snpl.addMoreData(listUrl);
                    break;
                case 233:
                    //答题模板设置结果
                    String result = data.getStringExtra("data");
                    // The template JSON is stored in the tag, which submit checks for type 2 and
                    // sends as answer_template.
                    tvAnswerTemplate.setTag(result);
                    tvAnswerTemplate.setText("已设置");
                    break;
                case 666:
                    //操作附件
                    String filePath = data.getStringExtra("result_file_path");
                    if (ValidateUtil.isStringValid(filePath)) {
                        addAttrItem(filePath);
                    }
                    break;
            }
        }
    }

    //添加附件项
    private void addAttrItem(String filePath) {
        // The name shown is the part after the last "/", e.g. "/sdcard/docs/report.pdf" shows
        // "report.pdf", while the full path goes into the tag that handleFiles reads.
        int index = filePath.lastIndexOf("/");
        String fileName = filePath.substring(index + 1);
        View view = getLayoutInflater().inflate(R.layout.item_homework_attachment, null);
        TextView tv = view.findViewById(R.id.tv_att_name);
        tv.setText(fileName);
        tv.setTag(filePath);
        View rightView = view.findViewById(R.id.iv_att_remove);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(v -> {
            llAttachment.removeView(view);
            listAttachment.remove(filePath);
        });
        // Row and path are added together, and the remove button takes both away together.
        llAttachment.addView(view);
        listAttachment.add(filePath);
        //通过该方式让附件项跟随,滚动到最底端
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }
}

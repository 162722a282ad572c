/*
 * Shows the tests attached to one online course in a paged list and lets a course manager create,
 * copy, edit, link to classes, mark and delete them, while a student opens tests to answer or
 * review them. The host activity supplies the course record. The isMeManage flag picks both the
 * request endpoints and the JSON keys. Most requests go through the inherited Req, observable and
 * cb fields and then startRequest, so each call overwrites them and must set all three before
 * starting. Nested bottom popups cover filtering, the test library, test details, question
 * strategies, question picking, score entry and class marking. They share the fragment's state:
 * the class options, the chapter list and the open strategy and marking popups.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.activity.online_test.PaperCorrectStuListActivity;
import com.zd.www.edu_app.activity.other_business.MyStudyCourseActivity;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.adapter.OnlineCourseTestListAdapter;
import com.zd.www.edu_app.bean.ClassBean;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EditTestDetail;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseCheckListItem;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseTest;
import com.zd.www.edu_app.bean.OnlineCourseTestDetail;
import com.zd.www.edu_app.bean.OnlineCourseTestStrategyListItem;
import com.zd.www.edu_app.bean.QuestionChapterListItem;
import com.zd.www.edu_app.bean.QuestionForTestSetting;
import com.zd.www.edu_app.bean.QuestionType;
import com.zd.www.edu_app.bean.TreeItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/* 线上课程试卷模块 */
@SuppressLint({"NewApi", "DefaultLocale"})
public class OnlineCourseTestFragment extends BaseFragment {
    // Backing list for the adapter. getData clears it on page 1 and appends to it on later pages,
    // and item clicks index into it by adapter position, so it must stay in the same order as the
    // adapter rows.
    private List<OnlineCourseTest> list = new ArrayList<>();
    // Course record read from the host activity in onCreateView; every request here reads ids from
    // it, so it must be set before getData or getClassOptions run.
    private OnlineCourseListItem data;
    // True when the host is the teaching-course activity; this picks the list endpoint, the filter
    // keys and which activity class the host is cast to.
    private boolean isMeManage = false;
    // Controls whether the add-test button is shown and is passed to the adapter along with
    // isMeManage.
    private boolean canManage = false;
    // One-based number of the next page to request; it only advances after a page that returned
    // rows, and refreshData resets it to 1.
    private int currentPage = 1;
    private OnlineCourseTestListAdapter adapter;
    // Test-name filter set by the filter popup; null or empty text is sent unchanged in the list
    // request.
    private String searchName;
    // Current belong-type and publish filters; null means nothing was chosen yet, which sends a
    // null value just like the "全部" entries, whose id is null.
    private IdNameBean belongTypeBean, publishBean;
    // Options for the belong-type filter; the first entry has a null id so that picking it clears
    // the filter in the request.
    private List<IdNameBean> listBelongType = new ArrayList<IdNameBean>() {
        {
            add(new IdNameBean(null, "全部"));
            add(new IdNameBean(1, "课程"));
            add(new IdNameBean(2, "章节"));
            add(new IdNameBean(3, "教案"));
        }
    };
    // Options for the publish filter, with ids 1 and 0 for yes and no and a null id for all.
    private List<IdNameBean> listPublish = new ArrayList<IdNameBean>() {
        {
            add(new IdNameBean(null, "全部"));
            add(new IdNameBean(1, "是"));
            add(new IdNameBean(0, "否"));
        }
    };
    // Chapter tree from the last manageTestDetail response; EditStrategyPopup reads it to list
    // chapters and to turn saved chapter ids into names.
    private List<TreeItem> questionChapterList;
    // Strategy popup currently open; EditStrategyPopup's save callback calls its
    // getTestDetailList, so it must be set before any strategy can be edited.
    private TestStrategyPopup testStrategyPopup;
    // Marking popup last opened; onActivityResult reloads its list when the marking screen
    // (request 2048) returns.
    private ClassCheckListPopup classCheckListPopup;
    // Classes of this course, loaded once in getClassOptions; it stays null if that request fails
    // or returns a non-zero code, and the class selectors then show an info message instead.
    private List<IdNameBean> classes;

    public OnlineCourseTestFragment() {
    }

    // Both flags are also kept in the arguments, so that a fragment the system re-creates reads
    // them back.
    @SuppressLint("ValidFragment")
    public OnlineCourseTestFragment(boolean isMeManage, boolean canManage) {
        this.isMeManage = isMeManage;
        this.canManage = canManage;
        Bundle args = new Bundle();
        args.putBoolean("isMeManage", isMeManage);
        args.putBoolean("canManage", canManage);
        setArguments(args);
    }

    // Inflates the list layout, restores the flags from the arguments so a re-created fragment
    // keeps them, then loads class options and the first page.
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_recyclerview_2btn, container, false);
        if (getArguments() != null) {
            isMeManage = getArguments().getBoolean("isMeManage");
            canManage = getArguments().getBoolean("canManage");
        }
        // The host must be MyTeachCourseActivity when isMeManage is true and MyStudyCourseActivity
        // otherwise; any other host makes this cast throw.
        data = isMeManage ? ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data : ((MyStudyCourseActivity) Objects.requireNonNull(getActivity())).data;
        initView(view);
        // Class options load on their own subscription, separate from the shared Req/observable/cb
        // fields, so this call does not clash with the getData request that follows.
        getClassOptions();

        getData();

        return view;
    }

    // Builds its own request from the login data rather than the shared Req, so it can run at the
    // same time as getData without overwriting it.
    private void getClassOptions() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject json = new JSONObject();
        json.put("courseId", data.getId());
        dcReq.setData(json);

        RetrofitManager.builder().getService()
                .selCourseClass(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are dropped; classes then keeps its previous value, which is null on
                    // the first load.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        try {
                            if (dcRsp.getRsphead().getCode() == 0) {
                                // Only a response code of 0 stores the classes; any parse
                                // exception is caught below and also leaves the field unchanged.
                                classes = JSONUtils.toList4Values(dcRsp, IdNameBean.class);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    // The main button always opens the filter popup, while the second button exists only for users
    // who can manage; both route to onClick.
    private void initView(View view) {
        Button btnMain = view.findViewById(R.id.btn_main);
        btnMain.setText("检索");
        btnMain.setVisibility(View.VISIBLE);
        btnMain.setOnClickListener(this);

        Button btnSub = view.findViewById(R.id.btn_sub);
        if (canManage) {
            btnSub.setText("新增试卷");
            btnSub.setVisibility(View.VISIBLE);
            btnSub.setOnClickListener(this);
        } else btnSub.setVisibility(View.GONE);

        initRefreshLayout(view);
        initRecyclerView(view);

        // The status layout wraps the refresh layout's content, which getData uses to show the
        // empty view when page 1 returns nothing.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh goes back to page 1, while load-more asks for currentPage, which already
        // points past the last page that loaded.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter gets the same list instance, so getData's changes to list are what the rows
        // display.
        adapter = new OnlineCourseTestListAdapter(context, R.layout.item_online_course_test, list, isMeManage, canManage);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // Each action button in a row maps to one operation on that row's test; marking builds a
        // new popup and keeps it in classCheckListPopup so onActivityResult can reload it.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            OnlineCourseTest o = list.get(position);

            switch (view1.getId()) {
                case R.id.tv_class:
                    selectRelateClassForTest(o);
                    break;
                case R.id.tv_check:
                    classCheckListPopup = new ClassCheckListPopup(o);
                    UiUtils.showCustomPopup(context, classCheckListPopup);
                    break;
                case R.id.tv_strategy:
                    manageTestDetail(o.getId());
                    break;
                case R.id.tv_edit:
                    edit(o.getId());
                    break;
                case R.id.tv_preview:
                    previewTest(o.getId());
                    break;
                case R.id.tv_del:
                    // Deletion removes the test's class mapping (mapping_id), not the test id, and
                    // only after the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> deleteTest(o.getMapping_id()));
                    break;
                case R.id.tv_view:
                    goAnswerTest(o);
                    break;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    // Opens the answer screen when the test can still be answered, or the read-only view of the
    // user's submitted answer; if neither flag is set, nothing happens.
    private void goAnswerTest(OnlineCourseTest o) {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        if (o.isCanAnswer()) {
            intent.putExtra("from", "online_course");
            intent.putExtra("classId", data.getClassId());
            intent.putExtra("testId", o.getId());
            intent.putExtra("title", o.getTest_name());
            // Request code 1 with a RESULT_OK result falls into onActivityResult's else branch,
            // which reloads the list from page 1.
            startActivityForResult(intent, 1);
        } else if (o.isUserCommit()) {
            intent.putExtra("viewDetail", true);
            intent.putExtra("from", "online_course");
            intent.putExtra("testId", o.getId());
            intent.putExtra("testAnswerId", o.getAnswerId());
            intent.putExtra("classId", data.getClassId());
            intent.putExtra("title", o.getTest_name());
            startActivity(intent);
        }
    }

    // Loads the test's strategy data; the chapter list decides whether strategies can be added,
    // and the test object in the response becomes the subject of TestStrategyPopup.
    private void manageTestDetail(int id) {
        JSONObject json = new JSONObject();
        json.put("testId", id);
        Req.setData(json);

        observable = RetrofitManager.builder().getService().manageTestDetail(Req);
        cb = dcRsp -> {
            // The same JSON array is parsed twice: as TreeItem into the shared field for
            // EditStrategyPopup, and as QuestionChapterListItem only to test for emptiness.
            questionChapterList = JSONUtils.getList(dcRsp.getData(), "questionChapterList", TreeItem.class);
            List<QuestionChapterListItem> list = JSONUtils.getList(dcRsp.getData(), "questionChapterList", QuestionChapterListItem.class);

            // With no chapters no strategy can draw questions, so the popup is replaced by a
            // notice and testStrategyPopup keeps its old value.
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showKnowPopup(context, "试卷归属的学科没有可用题库章节，不能添加大题组卷策略，请先创建章节并添加题目！");
            } else {
                OnlineCourseTest value = JSONUtils.toObject4Value(dcRsp, OnlineCourseTest.class);

                testStrategyPopup = new TestStrategyPopup(value);
                UiUtils.showCustomPopup(context, testStrategyPopup);
            }
        };
        startRequest(true);
    }

    // Links the test to classes by its mapping id; without loaded class options the selector is
    // not shown.
    private void selectRelateClassForTest(OnlineCourseTest o) {
        if (ValidateUtil.isListValid(classes)) {
            // The test's current class names are passed as the preselection, so the selector opens
            // with the existing links checked.
            SelectorUtil.showMultiSelector(context, "请选择关联的班级", classes, o.getOnline_class_names(), (ids, s) -> {
                JSONObject json = new JSONObject();
                json.put("mappingId", o.getMapping_id());
                // The selector returns the chosen ids as one string, which replaces the mapping's
                // class list; a successful save reloads the list from page 1.
                json.put("classIds", ids);
                Req.setData(json);

                observable = RetrofitManager.builder().getService().updateTestMapping(Req);
                cb = dcRsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    refreshData();
                };
                startRequest(true);
            });
        } else {
            UiUtils.showInfo(context, "抱歉，无法添加该试卷：暂无可关联的班级数据。");
        }
    }

    // Fetches full test details first, so the edit popup opens filled with server values and saves
    // through updateTest because its test is not null.
    private void edit(int id) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        Req.setData(json);

        observable = RetrofitManager.builder().getService().editTest(Req);
        cb = dcRsp -> {
            OnlineCourseTestDetail value = JSONUtils.toObject4Value(dcRsp, OnlineCourseTestDetail.class);

            EditTestPopup pop = new EditTestPopup(value);
            UiUtils.showCustomPopup(context, pop);
        };
        startRequest(true);
    }

    // Success reloads from page 1 rather than removing the row locally, so the list always
    // reflects the server after a delete.
    private void deleteTest(int mappingId) {
        JSONObject json = new JSONObject();
        json.put("mappingId", mappingId);
        Req.setData(json);

        observable = RetrofitManager.builder().getService().deleteTestMapping(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");

            refreshData();
        };
        startRequest(true);
    }

    // 预览试卷
    private void previewTest(int testId) {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        intent.putExtra("from", "online_course");
        // The preview flag opens the answer screen for viewing without an answer record; unlike
        // goAnswerTest it sends no class id.
        intent.putExtra("preview", true);
        intent.putExtra("testId", testId);
        startActivity(intent);
    }

    // Resetting the no-more-data flag matters: once a later page came back empty, load-more would
    // stay disabled without it.
    private void refreshData() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    // Builds one page request; managers and students use different endpoints and keys, and the
    // callback merges the rows into list.
    private void getData() {
        JSONObject json = new JSONObject();
        // Managers send the course record's own id, students send its courseId field, and students
        // also send their classId further down.
        json.put("courseId", isMeManage ? data.getId() : data.getCourseId());
        json.put("pageSize", 50);
        json.put("pageNumber", currentPage);
        // The name filter is sent under "testName" for managers and "name" for students.
        json.put(isMeManage ? "testName" : "name", searchName);
        if (isMeManage) {
            // A null bean or the "全部" entry both send null here, so either one means no filter.
            json.put("published", publishBean == null ? null : publishBean.getId());
            json.put("belongType", belongTypeBean == null ? null : belongTypeBean.getId());
        } else {
            json.put("classId", data.getClassId());
        }
        Req.setData(json);

        // Managers list every test of the course through testList, students only their own through
        // myTestList.
        observable = isMeManage ? RetrofitManager.builder().getService().testList(Req)
                : RetrofitManager.builder().getService().myTestList(Req);

        cb = dcRsp -> {
            List<OnlineCourseTest> list = JSONUtils.toList4Rows(dcRsp, OnlineCourseTest.class);
            if (ValidateUtil.isListValid(list)) {
                // Only page 1 replaces the list; later pages append, so for example two full pages
                // of 50 leave 100 rows and currentPage at 3.
                if (currentPage == 1) {
                    this.list.clear();
                }
                this.list.addAll(list);
                adapter.setNewData(this.list);
                // Only advances after rows arrive, so a failed or empty load-more retries the same
                // page number next time.
                currentPage++;
            }else {
                // An empty first page shows the empty view; an empty later page only ends
                // load-more, leaving the rows already shown.
                if (currentPage==1) statusLayoutManager.showEmptyLayout();
                else refreshLayout.setNoMoreData(true);
            }
        };
        // The flag is false for the first page and true for later ones.
        startRequest(currentPage != 1);
    }

    // The filter button opens FilterPopup; the add button offers a choice between a blank new test
    // and a copy from the user's test library.
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_main:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_sub:
                String[] strings = {"新建试卷", "从试卷库复制"};
                // Position 0 opens EditTestPopup with null, which makes it a create form that
                // saves through saveTest; position 1 opens the library picker.
                SelectorUtil.showSingleSelector(context, "请选择新增试卷方式", strings, null, -1, true, (position, selectedValue) -> {
                    switch (position) {
                        case 0:
                            OnlineCourseTestFragment.EditTestPopup pop = new EditTestPopup(null);
                            UiUtils.showCustomPopup(context, pop);
                            break;
                        case 1:
                            OnlineCourseTestFragment.SelectTestFromLibPopup pop2 = new SelectTestFromLibPopup();
                            UiUtils.showCustomPopup(context, pop2);
                            break;
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2048 comes from the marking popup's launch of PaperCorrectStuListActivity
        // and reloads that popup's list whatever the result; any other code refreshes the test
        // list only on RESULT_OK.
        if (requestCode == 2048) {
            // 批改试卷
            if (classCheckListPopup != null)
                classCheckListPopup.getClassCheckList();
        } else {
            // 其他页面返回成功后刷新列表
            if (resultCode == Activity.RESULT_OK) {
                // Reached for request code 1 from goAnswerTest, so a finished answer session
                // reloads the list from page 1.
                refreshData();
            }
        }
    }

    // Edits the fragment's filter fields in place; confirming stores the name, closes the popup
    // and reloads from page 1, while the two selectors write their beans right away.
    public class FilterPopup extends BottomPopupView {
        private EditText etName;
        private TextView tvBelong, tvPublish;
        private LinearLayout llContent;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // The name is only read on confirm; the belong and publish choices are already stored
            // in the fragment's fields by then, even if the user closes without confirming.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                searchName = etName.getText().toString();

                dismiss();
                refreshData();
            });

            etName = JUtil.getEditText(context, llContent, "试卷名称", searchName, false);
            // Only managers get belong-type and publish filters, matching getData, which only
            // sends those keys when isMeManage is true.
            if (isMeManage) {
                tvBelong = JUtil.getTextView(context, llContent, "归属", belongTypeBean == null ? "全部" : belongTypeBean.getName(), false, () -> selectBelongType());
                tvPublish = JUtil.getTextView(context, llContent, "是否发布", publishBean == null ? "全部" : publishBean.getName(), false, () -> selectPublish());
            }
        }

        private void selectPublish() {
            String[] strings = DataHandleUtil.list2StringArray(listPublish);
            // The current label sets the preselected row, so a filter picked earlier opens
            // checked.
            int position = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true, (position1, selectedValue) -> {
                tvPublish.setText(selectedValue);
                // The chosen bean is looked up by position in listPublish, whose order matches the
                // string array built from it.
                publishBean = listPublish.get(position1);
            });
        }

        private void selectBelongType() {
            String[] strings = DataHandleUtil.list2StringArray(listBelongType);
            int position = SelectorUtil.getCheckedPosition(tvBelong.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true, (position1, selectedValue) -> {
                tvBelong.setText(selectedValue);
                belongTypeBean = listBelongType.get(position1);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    // 从试卷库选择试卷popup
    public class SelectTestFromLibPopup extends BottomPopupView {
        private LinearLayout llPopupContainer;
        /**
         * page is the next library page to load; typePosition remembers the chosen type row so the
         * selector opens on it.
         */
        private int page = 1, typePosition = 0;
        private LockTableView tableView;
        /**
         * Test-type filter: null for all, otherwise the selector position, so 1 for templates and
         * 2 for published tests.
         */
        private Integer type = null;
        /**
         * Library rows accumulated across pages; table row positions index into it, so it must
         * keep the same order as the table data built from it.
         */
        private List<OnlineCourseTest> list = new ArrayList<>();

        public SelectTestFromLibPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // The header's right-hand button opens the type selector instead of confirming;
            // choices are made from the table rows.
            llPopupContainer = JUtil.setBaseViews(this, "选择试卷", "选择试卷类型", () -> selectTestType());

            getLibTestData();
        }

        /**
         * Pages the user's test library 50 at a time; page 1 builds the table with click and
         * load-more callbacks, and later pages replace the table data with the whole accumulated
         * list.
         */
        private void getLibTestData() {
            JSONObject json = new JSONObject();
            json.put("testName", null);
            json.put("testType", type);
            json.put("pageSize", 50);
            json.put("pageNumber", page);
            Req.setData(json);

            observable = RetrofitManager.builder().getService().findMyTestList(Req);
            cb = dcRsp -> {
                // This local list holds only the new page, while this.list holds every page so far
                // and feeds the table.
                List<OnlineCourseTest> list = JSONUtils.toList4Rows(dcRsp, OnlineCourseTest.class);
                if (ValidateUtil.isListValid(list)) {
                    if (page == 1) this.list.clear();
                    this.list.addAll(list);

                    ArrayList<ArrayList<String>> tableData = TableUtils.generateOnlineCourseTestTableData(this.list);
                    // The table is built only once per page-1 load; its load-more callback calls
                    // getLibTestData again with the page that was advanced.
                    if (page == 1) {
                        tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llPopupContainer, tableData
                                , position -> SelectorUtil.showSingleSelector(context, "请选择操作",new String[]{"预览", "选择"}, null, -1, false, (position1, selectedValue) -> {
                                            // The row is looked up when an action is chosen, after
                                            // the list may have grown, which works because
                                            // appended rows keep earlier positions.
                                            OnlineCourseTest test = this.list.get(position);
                                            switch (position1) {
                                                case 0:
                                                    viewTest(test.getTest_name(), test.getSource_id());
                                                    break;
                                                case 1:
                                                    selectRelateClassForLibTest(test);
                                                    break;
                                            }

                                        }), () -> getLibTestData());
                    } else {
                        // Later pages pass the full list to the existing table, for example 100
                        // rows after page 2, then finish the load-more without marking the end.
                        tableView.setTableDatas(tableData);
                        TableUtils.completeTableView(tableView, false);
                    }
                    page++;
                } else {
                    // An empty page 1 replaces the container with an empty notice; an empty later
                    // page tells the table there is nothing more to load.
                    if (page == 1) {
                        UiUtils.setViewGroupEmpty(context, llPopupContainer, "查无数据");
                    } else TableUtils.completeTableView(tableView, true);
                }
            };
            startRequest(true);
        }

        private void selectRelateClassForLibTest(OnlineCourseTest o) {
            if (ValidateUtil.isListValid(classes)) {
                // The empty preselection starts with no class checked; the chosen ids and this
                // test's id are saved as new mappings for the course.
                SelectorUtil.showMultiSelector(context, "请选择关联的班级", classes, "",
                        (ids, s) -> saveTestMappings(o.getId() + "", ids));
            } else {
                UiUtils.showInfo(context, "抱歉，无法添加该试卷：暂无可关联的班级数据。");
            }
        }

        /**
         * Preview receives the test's source_id from the row action rather than its id, and opens
         * the answer screen in preview mode.
         */
        private void viewTest(String title, int testId) {
            Intent intent = new Intent(context, OnlineTestActivity.class);
            intent.putExtra("from", "online_course");
            intent.putExtra("testId", testId);
            intent.putExtra("preview", true);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        // 保存线上班级与试卷的关联关系
        private void saveTestMappings(String testIds, String classIds) {
            JSONObject json = new JSONObject();
            // Both ids travel as strings; testIds carries a single id here, built from the row's
            // test id.
            json.put("testIds", testIds);
            json.put("classIds", classIds);
            // Mappings are saved under the course record's own id, the same id getData sends for
            // managers.
            json.put("courseId", data.getId());
            Req.setData(json);

            observable = RetrofitManager.builder().getService().saveTestMappings(Req);
            cb = dcRsp -> {
                UiUtils.showSuccess(context, "操作成功");
                dismiss();
                refreshData();
            };
            startRequest(true);
        }

        /**
         * Choosing a type resets paging to page 1, so the next load clears the old rows and
         * rebuilds the table.
         */
        private void selectTestType() {
            String[] strings = new String[]{"全部", "试卷模板", "试卷发布"};
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, typePosition, true, (position1, selectedValue) -> {
                typePosition = position1;
                // Position 0 ("全部") maps to null so no type filter is sent; positions 1 and 2 are
                // sent as the type number itself.
                type = position1 == 0 ? null : position1;
                page = 1;

                getLibTestData();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }
    }

    // 填写试卷基本信息popup
    public class EditTestPopup extends BottomPopupView {
        private OnlineCourseTestDetail test;
        private CheckBox cbLock, cbDistribute, cbShare, cbPublish, cbAutoCheck, cbContinuousNumber;
        private EditText etTestName, etAnswerTime, etTotalScore, etPerfectScore, etPassScore;
        private LinearLayout llPopupContent;
        private TextView tvOpenDate, tvBelongSubject;

        public EditTestPopup(OnlineCourseTestDetail test) {
            super(context);

            this.test = test;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Prefixes the title with "新增" for a new test and "修改" for an edit, based on whether a
            // test was passed in.
            String title = test == null ? "新增" : "修改";
            llPopupContent = JUtil.setBaseViews(this, title + "试卷基本信息", "确定", () -> {
                // Required fields are checked in screen order and the first empty one stops the
                // save with a notice, so at most one message appears per tap.
                if (TextUtils.isEmpty(etTestName.getText())) {
                    UiUtils.showKnowPopup(context, "【试卷名称】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvBelongSubject.getText())) {
                    UiUtils.showKnowPopup(context, "【归属学科】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvOpenDate.getText())) {
                    UiUtils.showKnowPopup(context, "【启用时间】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etAnswerTime.getText())) {
                    UiUtils.showKnowPopup(context, "【答题时间】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etTotalScore.getText())) {
                    UiUtils.showKnowPopup(context, "【试卷总分】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPerfectScore.getText())) {
                    UiUtils.showKnowPopup(context, "【优秀分数】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPassScore.getText())) {
                    UiUtils.showKnowPopup(context, "【及格分数】不能为空");
                    return;
                }
                JSONObject json = new JSONObject();
                // Only an edit sends the id, which is what lets updateTest find the record; a
                // create relies on the server to assign one.
                if (test != null) json.put("id", test.getId());
                json.put("online_course_id", data.getId());
                // The test is always attached at belong type 1, which matches the "课程" entry in
                // the fragment's belong-type filter list.
                json.put("mapping_belong_type", 1);
                json.put("test_name", etTestName.getText().toString());
                // The subject id is taken from the view's tag, which selectBelongSubject stores
                // next to the visible name.
                json.put("course_id", tvBelongSubject.getTag());
                json.put("open_date", tvOpenDate.getText().toString());
                json.put("exam_time", etAnswerTime.getText().toString());
                json.put("total_score", etTotalScore.getText().toString());
                json.put("perfect_score", etPerfectScore.getText().toString());
                json.put("pass_score", etPassScore.getText().toString());
                json.put("publish_test", cbPublish.isChecked());
                json.put("lock_test", cbLock.isChecked());
                json.put("share_test", cbShare.isChecked());
                json.put("send_down_test", cbDistribute.isChecked());
                json.put("auto_exm", cbAutoCheck.isChecked());
                json.put("continuous_number", cbContinuousNumber.isChecked());
                Req.setData(json);

                // The endpoint follows the same null check as the title, so the form always saves
                // the way its heading says.
                observable = test == null ? RetrofitManager.builder().getService().saveTest(Req) :
                        RetrofitManager.builder().getService().updateTest(Req);

                cb = dcRsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                    refreshData();
                };
                startRequest(true);
            });

            etTestName = JUtil.getEditText(context, llPopupContent, "试卷名称", test == null ? "" : test.getTest_name(), true);
            // The subject field is only clickable when creating, so an existing test keeps its
            // subject; its name is looked up from the teaching activity's course list.
            tvBelongSubject = JUtil.getTextView(context, llPopupContent, "归属学科", test == null ? "" : getBelongSubjectText(test.getCourse_id()), true, test == null, view -> selectBelongSubject());
            tvOpenDate = JUtil.getTextView(context, llPopupContent, "启用时间", test == null ? "" : test.getOpen_date(), true, "date_time");
            // The stored exam time is divided by 60 for display, so 5400 shows as 90 in this
            // minutes field, and integer division drops any remainder.
            etAnswerTime = JUtil.getEditText(context, llPopupContent, "答题时间(分钟)", test == null ? "" : (test.getExam_time() / 60) + "", true, true, false);
            etTotalScore = JUtil.getEditText(context, llPopupContent, "试卷总分", test == null ? "" : test.getTotal_score() + "", true, true, false);
            etPerfectScore = JUtil.getEditText(context, llPopupContent, "优秀分数", test == null ? "" : test.getPerfect_score() + "", true, true, false);
            etPassScore = JUtil.getEditText(context, llPopupContent, "及格分数", test == null ? "" : test.getPass_score() + "", true, true, false);
            cbPublish = JUtil.getCheckbox(context, llPopupContent, "发布", test != null && test.isPublish_test());
            cbLock = JUtil.getCheckbox(context, llPopupContent, "锁定", test != null && test.isLock_test());
            cbDistribute = JUtil.getCheckbox(context, llPopupContent, "下发", test != null && test.isSend_down_test());
            cbShare = JUtil.getCheckbox(context, llPopupContent, "共享", test != null && test.isShare_test());
            cbAutoCheck = JUtil.getCheckbox(context, llPopupContent, "自动批改", test != null && test.isAuto_exm());
            // Consecutive numbering starts checked for a new test and follows the saved value for
            // an edit.
            cbContinuousNumber = JUtil.getCheckbox(context, llPopupContent, "题目序号连续编号", test == null || test != null && test.isContinuous_number());
        }

        /**
         * Finds a subject name by id in the teaching activity's static course list, returning an
         * empty string if the list is empty or the id is missing.
         */
        private String getBelongSubjectText(int courseId) {
            List<IdNameBean> list = MyTeachCourseActivity.courseList;
            if (!ValidateUtil.isListValid(list)) return "";

            for (IdNameBean o : list) {
                if (o.getId().equals(courseId)) return o.getName();
            }
            return "";
        }

        /**
         * Shows the static subject list with the current name preselected, and stores the chosen
         * id in the view's tag for the save.
         */
        private void selectBelongSubject() {
            List<IdNameBean> list = MyTeachCourseActivity.courseList;
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            String[] strings = DataHandleUtil.list2StringArray(list);
            int position = SelectorUtil.getCheckedPosition(tvBelongSubject.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true
                    , (position1, selectedValue) -> {
                        tvBelongSubject.setText(selectedValue);
                        tvBelongSubject.setTag(list.get(position1).getId());
                    });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    // 新增/修改试卷大题popup
    public class EditStrategyPopup extends BottomPopupView {
        private LinearLayout llPopupContent, llQuestions, llQuestionCount, llDifficulty;
        private EditTestDetail detail;
        private EditText etQuestionName, etQuestionCount;
        private TagFlowLayout flPurpose;
        private TextView tvKnowledge, tvQuestionType, tvStrategy, tvDifficulty, tvChapters, tvQuestions, tvScore, tvScoreTitle;
        private List<QuestionType> questionTypeList;
        private List<IdNameBean> purposeList;
        /**
         * Test that owns the strategy; its id is saved as test_id and its course id drives the
         * question search.
         */
        OnlineCourseTest value;

        public EditStrategyPopup(OnlineCourseTest value, EditTestDetail detail) {
            super(context);
            this.detail = detail;
            this.value = value;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            String title = detail == null ? "新增" : "修改";
            llPopupContent = JUtil.setBaseViews(this, title + "试卷大题策略", "确定", () -> {
                if (TextUtils.isEmpty(etQuestionName.getText())) {
                    UiUtils.showKnowPopup(context, "【大题名称】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvQuestionType.getText())) {
                    UiUtils.showKnowPopup(context, "【题型】不能为空");
                    return;
                }
                // The strategy tag is 1 or 2, and only the fields for the chosen strategy are
                // required: a count for random draws, explicit questions for fixed ones.
                if ((int) tvStrategy.getTag() == 1) {
                    if (TextUtils.isEmpty(etQuestionCount.getText())) {
                        UiUtils.showKnowPopup(context, "【抽取题数】不能为空");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(tvQuestions.getText())) {
                        UiUtils.showKnowPopup(context, "【指定题目】不能为空");
                        return;
                    }
                }
                if (TextUtils.isEmpty(tvScore.getText())) {
                    UiUtils.showKnowPopup(context, "【定制题目分值】不能为空");
                    return;
                }
                JSONObject json = new JSONObject();
                if (detail != null) json.put("id", detail.getId());
                json.put("test_id", value.getId());
                json.put("name", etQuestionName.getText().toString());
                // Question type, strategy, chapters, difficulty and question ids all come from
                // view tags, which hold the ids while the texts hold labels.
                json.put("question_type", tvQuestionType.getTag());
                json.put("strategy", tvStrategy.getTag());
                json.put("chapter_id_list", tvChapters.getTag());
                json.put("degree", tvDifficulty.getTag());
                json.put("purpose_id_list", getPurposeIds());
                json.put("knowledge_list", tvKnowledge.getText().toString());
                // The count is derived from the strategy: the typed number for random draws, or
                // the number of listed question ids.
                json.put("question_count", getQuestionCount());
                json.put("total_score", getTotalScore());
                json.put("score_list", tvScore.getText().toString());
                // The question-id tag is set by SelectQuestionForSettingPopup or loaded from the
                // saved detail, and is cleared whenever the question type changes.
                json.put("question_id_list", tvQuestions.getTag());
                Req.setData(json);

                observable = detail == null ? RetrofitManager.builder().getService().saveTestDetail(Req) :
                        RetrofitManager.builder().getService().updateTestDetail(Req);

                cb = dcRsp -> {
                    dismiss();
                    UiUtils.showSuccess(context, "操作成功");
                    // Reloads the list through the fragment's testStrategyPopup field, which
                    // relies on it still pointing at the popup this editor was opened from.
                    testStrategyPopup.getTestDetailList();
                };
                startRequest(true);
            });

            etQuestionName = JUtil.getEditText(context, llPopupContent, "大题名称", detail == null ? "" : detail.getName(), true);
            questionTypeList = MyTeachCourseActivity.questionTypeList;
            tvQuestionType = JUtil.getTextView(context, llPopupContent, "题型", detail == null ? "" : getQuestionTypeText(detail.getQuestion_type()), true, () -> selectQuestionType());
            // An existing strategy keeps its question type: the field is greyed out and its click
            // listener removed, so saved questions cannot end up under another type.
            if (detail != null) {
                tvQuestionType.setTag(detail.getQuestion_type());
                tvQuestionType.setTextColor(getResources().getColor(R.color.gray2));
                tvQuestionType.setOnClickListener(null);
            }
            // A new strategy defaults to random drawing (tag 1); when editing, the saved strategy
            // is shown and, like the type, locked below.
            tvStrategy = JUtil.getTextView(context, llPopupContent, "抽题策略", detail == null || detail.getStrategy() == 1 ? "随机抽题" : "指定题目", true, () -> {
                selectStrategy();
            });
            tvStrategy.setTag(detail == null ? 1 : detail.getStrategy());
            if (detail != null) {
                tvStrategy.setTextColor(getResources().getColor(R.color.gray2));
                tvStrategy.setOnClickListener(null);
            }
            tvChapters = JUtil.getTextView(context, llPopupContent, "指定章节列表", detail == null ? "" : getChapterText(detail.getChapter_id_list()), false, () -> selectChapters());
            if (detail != null) tvChapters.setTag(detail.getChapter_id_list());
            tvDifficulty = JUtil.getTextView(context, llPopupContent, "指定难度", detail == null ? "任意难度" : getDifficultyText(detail.getDegree()), true, () -> {
                selectDifficulty();
            });
            // Difficulty tag 0 means any difficulty; 1 to 3 match the selector positions in
            // selectDifficulty.
            tvDifficulty.setTag(detail == null ? 0 : detail.getDegree());
            llDifficulty = (LinearLayout) tvDifficulty.getParent();
            // Difficulty and draw count only matter for random drawing, so their rows are hidden
            // when a saved strategy is 2.
            llDifficulty.setVisibility(detail == null || detail.getStrategy() == 1 ? View.VISIBLE : View.GONE);

            purposeList = MyTeachCourseActivity.purposeList;
            // Saved purpose ids are turned into row positions so the flow layout opens with them
            // selected.
            flPurpose = JUtil.getMultiFlowLayoutView(context, llPopupContent, "指定测试目标", null, purposeList, getSelectedPurposePosition(), false);
            tvKnowledge = JUtil.getTextView(context, llPopupContent, "指定知识点", detail == null ? "" : detail.getKnowledge_list(), false, () -> {
                KnowledgeInputPopup pop = new KnowledgeInputPopup(tvKnowledge);
                UiUtils.showCustomPopup(context, pop);
            });
            // The count row starts empty for a new strategy and shows the saved count when
            // editing.
            etQuestionCount = JUtil.getEditText(context, llPopupContent, "抽取题数", detail == null ? "" : "" + detail.getQuestion_count(), true, true, false);
            llQuestionCount = (LinearLayout) etQuestionCount.getParent();
            llQuestionCount.setVisibility(detail == null || detail.getStrategy() == 1 ? View.VISIBLE : View.GONE);

            tvQuestions = JUtil.getTextView(context, llPopupContent, "指定题目", detail == null ? "" : detail.getQuestion_id_list(), true, () -> {
                selectQuestions();
            });
            llQuestions = (LinearLayout) tvQuestions.getParent();
            // The question row is shown only for strategy 2 and hidden for new strategies, which
            // start as random.
            llQuestions.setVisibility(detail == null || detail.getStrategy() != 2 ? View.GONE : View.VISIBLE);
            if (detail != null) tvQuestions.setTag(detail.getQuestion_id_list());

            // Opens the score editor with one row per question, so it first requires the count or
            // the chosen questions, depending on which row is visible.
            tvScore = JUtil.getTextView(context, llPopupContent, "定制题目分值", detail == null ? "" : detail.getScore_list(), true, () -> {
                if (llQuestionCount.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(etQuestionCount.getText())) {
                        UiUtils.showKnowPopup(context, "请先填写【抽取题数】");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(tvQuestions.getText())) {
                        UiUtils.showKnowPopup(context, "请先选择【指定题目】");
                        return;
                    }
                }
                // Example: listed questions "12,15,20" give three score rows, while a typed count
                // of 5 gives five.
                int count = llQuestions.getVisibility() == View.VISIBLE
                        ? tvQuestions.getText().toString().split(",").length
                        : Integer.parseInt(etQuestionCount.getText().toString());
                SetScorePopup pop = new SetScorePopup(count, tvScoreTitle, tvScore);
                UiUtils.showCustomPopup(context, pop);
            });
            LinearLayout l = (LinearLayout) tvScore.getParent();
            // The title view of the score row is passed to SetScorePopup, which writes the
            // computed total into it.
            tvScoreTitle = l.findViewById(R.id.tv_title);
        }

        /**
         * The question count sent to the server: the parsed draw count for strategy 1, or the
         * number of comma-separated ids, for example "4,9" gives 2.
         */
        private int getQuestionCount() {
            if ((int) tvStrategy.getTag() == 1) return Integer.parseInt(etQuestionCount.getText().toString());
            else return tvQuestions.getText().toString().split(",").length;
        }

        /**
         * Adds up the comma-separated scores, so "5,5,10" gives 20; it is sent as total_score and
         * later summed by TestStrategyPopup.
         */
        private int getTotalScore() {
            int count = 0;
            List<String> list = DataHandleUtil.string2StringList(tvScore.getText().toString(), ",");
            for (String s : list) {
                count += Integer.parseInt(s);
            }
            return count;
        }

        /**
         * Turns the saved purpose id string into positions in purposeList; with saved ids "3,7"
         * and a list whose ids are 3, 5 and 7, the result is positions 0 and 2.
         */
        private Set<Integer> getSelectedPurposePosition() {
            Set<Integer> set = new HashSet<>();
            if (detail != null) {
                List<String> list = DataHandleUtil.string2StringList(detail.getPurpose_id_list(), ",");
                if (ValidateUtil.isListValid(list) && ValidateUtil.isListValid(purposeList)) {
                    for (int i = 0; i < purposeList.size(); i++) {
                        if (list.contains(purposeList.get(i).getId() + "")) {
                            set.add(i);
                        }
                    }
                }
            }
            return set;
        }

        /**
         * Keeps the names of chapters whose ids appear in the saved string, in the chapter list's
         * order, and returns empty text when either input is empty.
         */
        private String getChapterText(String s) {
            if (!ValidateUtil.isStringValid(s) || !ValidateUtil.isListValid(questionChapterList)) return "";

            List<String> list = new ArrayList<>();
            List<String> ids = DataHandleUtil.string2StringList(s, ",");
            for (TreeItem o : questionChapterList) {
                if (ids.contains(o.getId() + "")) {
                    list.add(o.getChapter_name());
                }
            }
            return DataHandleUtil.stringList2String(list);
        }

        /**
         * Fetches up to 100 questions matching the chosen type, purposes, knowledge points and
         * chapters, then opens a picker that writes the chosen ids into tvQuestions.
         */
        private void selectQuestions() {
            if (TextUtils.isEmpty(tvQuestionType.getText())) {
                UiUtils.showKnowPopup(context, "请先选择【题型】");
                return;
            }

            JSONObject json = new JSONObject();
            json.put("courseId", value.getCourse_id());
            // A type is required first because the question search filters on this tag.
            json.put("questionType", tvQuestionType.getTag());
            json.put("pzurposeList", getPurposeIds());
            json.put("knowledgeList", tvKnowledge.getText().toString());
            json.put("chaptIdList", tvChapters.getTag());
            json.put("pageSize", 100);
            json.put("pageNumber", 1);
            Req.setData(json);

            observable = RetrofitManager.builder().getService().findQuestionForTestSetting(Req);
            cb = dcRsp -> {
                List<QuestionForTestSetting> list = JSONUtils.getList(dcRsp.getData(), "questionList", QuestionForTestSetting.class);
                if (ValidateUtil.isListValid(list)) {
                    SelectQuestionForSettingPopup pop = new SelectQuestionForSettingPopup(list, tvQuestions);
                    UiUtils.showCustomPopup(context, pop);
                } else UiUtils.showKnowPopup(context, "查无题目");
            };
            startRequest(true);
        }

        /**
         * Converts selected flow-layout positions back into purpose ids joined by commas, or
         * returns null when nothing is selected.
         */
        private String getPurposeIds() {
            Set<Integer> purposeIdSet = flPurpose.getSelectedList();
            if (purposeIdSet.size() > 0) {
                List<String> temp = new ArrayList<>();
                for (Integer index : purposeIdSet) {
                    temp.add(purposeList.get(index).getId() + "");
                }
                return DataHandleUtil.stringList2String(temp);
            }
            return null;
        }

        // 选择题目章节
        private void selectChapters() {
            List<IdNameBean> list = new ArrayList<>();
            if (ValidateUtil.isListValid(questionChapterList)) {
                for (TreeItem o : questionChapterList) {
                    // Entries whose parent id is 0 are skipped, so only child chapters reach the
                    // selector.
                    if (o.getParent_id() != 0) {
                        list.add(new IdNameBean(o.getId(), o.getChapter_name()));
                    }
                }
            }

            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showKnowPopup(context, "查无章节");
                return;
            }

            SelectorUtil.showMultiSelector(context, "选择章节", list, tvChapters.getText().toString(),
                    (ids, s) -> {
                        tvChapters.setText(s);
                        tvChapters.setTag(ids);
                    });
        }

        /**
         * Difficulty labels match degree codes by position, so the chosen position is stored
         * directly as the degree; "中等难度" is row 2 and saves degree 2.
         */
        private void selectDifficulty() {
            String[] strings = new String[]{"任意难度", "简单难度", "中等难度", "困难难度"};
            int position = SelectorUtil.getCheckedPosition(tvDifficulty.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true
                    , (position1, selectedValue) -> {
                        tvDifficulty.setText(selectedValue);

                        tvDifficulty.setTag(position1);
                    });
        }

        /**
         * Strategy codes are position plus one, so "随机抽题" saves 1 and "指定题目" saves 2, and the
         * three dependent rows switch visibility to match.
         */
        private void selectStrategy() {
            String[] strings = new String[]{"随机抽题", "指定题目"};
            int position = SelectorUtil.getCheckedPosition(tvStrategy.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true
                    , (position1, selectedValue) -> {
                        tvStrategy.setText(selectedValue);

                        tvStrategy.setTag(position1 + 1);
                        llDifficulty.setVisibility(position1 == 0 ? View.VISIBLE : View.GONE);
                        llQuestionCount.setVisibility(position1 == 0 ? View.VISIBLE : View.GONE);
                        llQuestions.setVisibility(position1 == 0 ? View.GONE : View.VISIBLE);
                    });
        }

        /**
         * Picks the type from the teaching activity's static list, storing its id in the tag.
         */
        private void selectQuestionType() {
            if (!ValidateUtil.isListValid(questionTypeList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            String[] strings = DataHandleUtil.list2StringArray(questionTypeList);
            int position = SelectorUtil.getCheckedPosition(tvQuestionType.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true
                    , (position1, selectedValue) -> {
                        tvQuestionType.setText(selectedValue);

                        tvQuestionType.setTag(questionTypeList.get(position1).getId());
                        // Changing the type clears any chosen questions, since those ids belonged
                        // to the previous type's search.
                        tvQuestions.setText("");
                        tvQuestions.setTag(null);
                    });
        }

        /**
         * Returns the name of the type with this id, or empty text if the list is empty or no
         * entry matches.
         */
        private String getQuestionTypeText(int question_type) {
            if (!ValidateUtil.isListValid(questionTypeList)) return "";

            for (QuestionType o : questionTypeList) {
                if (o.getId() == question_type) return o.getType_name();
            }

            return "";
        }

        /**
         * Maps degree codes 0 to 3 to the same labels the difficulty selector uses; any other
         * value shows nothing.
         */
        private String getDifficultyText(int degree) {
            switch (degree) {
                case 0:
                    return "任意难度";
                case 1:
                    return "简单难度";
                case 2:
                    return "中等难度";
                case 3:
                    return "困难难度";
                default:
                    return "";
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    // 知识点输入
    public class KnowledgeInputPopup extends BottomPopupView {
        private LinearLayout ll;
        private TextView tv;

        public KnowledgeInputPopup(TextView tv) {
            super(context);

            this.tv = tv;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            ll = findViewById(R.id.ll);
            // Empty boxes are skipped, so entries "a", "" and "b" become "a|b" after the trailing
            // separator is cut.
            findViewById(R.id.btn).setOnClickListener(v -> {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ll.getChildCount(); i++) {
                    EditText et = (EditText) ll.getChildAt(i);
                    if (!TextUtils.isEmpty(et.getText())) sb.append(et.getText().toString()).append("|");
                }
                String text = sb.toString();
                // Drops the final "|"; when every box is empty the text stays empty and clears the
                // field.
                if (text.length() > 0) text = text.substring(0, text.length() - 1);
                tv.setText(text);
                dismiss();
            });

            // The separator is escaped because split takes a regular expression, in which a bare
            // "|" would match the empty string.
            String[] strings = tv.getText().toString().split("\\|");
            // Always adds 20 boxes, so only the first 20 saved entries are shown and any extras
            // are dropped on the next confirm.
            for (int i = 0; i < 20; i++) {
                EditText et = (EditText) getLayoutInflater().inflate(R.layout.view_et, null);
                et.setHint("请填写");
                // Boxes past the number of saved entries raise an index exception, which is caught
                // so those boxes stay empty.
                try {
                    et.setText(strings[i]);
                } catch (Exception e) {

                }
                ll.addView(et);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_knowledge_input;
        }
    }

    // 选择指定题目 popup
    public class SelectQuestionForSettingPopup extends BottomPopupView {
        private List<QuestionForTestSetting> questions;
        private LinearLayout llPopupContainer;
        private TextView tv;

        public SelectQuestionForSettingPopup(List<QuestionForTestSetting> list, TextView tv) {
            super(context);

            this.questions = list;
            this.tv = tv;
        }

        /**
         * Caps the popup at 85% of the window height so long question lists scroll inside it.
         */
        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Walks the rows in display order, so the saved ids follow the question order of the
            // search results, not the order in which they were ticked.
            llPopupContainer = JUtil.setBaseViews(this, "选择指定题目", "确定", () -> {
                String s = "";
                for (int i = 0; i < llPopupContainer.getChildCount(); i++) {
                    View v = llPopupContainer.getChildAt(i);
                    // Each row carries its question as its tag, set when the rows are built, which
                    // links a checkbox back to its id.
                    QuestionForTestSetting o = (QuestionForTestSetting) v.getTag();

                    CheckBox cb = v.findViewById(R.id.cb);
                    if (cb.isChecked()) {
                        s += o.getId() + ",";
                    }
                }

                // Cuts the trailing comma; with nothing checked both text and tag become empty,
                // which the strategy save then rejects.
                if (s.length() > 0) s = s.substring(0, s.length() - 1);
                tv.setText(s);
                tv.setTag(s);

                dismiss();
            });

            // Ids already in the field pre-check their rows, so reopening the picker keeps earlier
            // choices that are still in the results.
            List<String> temp = DataHandleUtil.string2StringList(tv.getText().toString(), ",");
            for (int i = 0; i < questions.size(); i++) {
                QuestionForTestSetting o = questions.get(i);
                View v = getLayoutInflater().inflate(R.layout.item_question_for_setting, null);
                CheckBox cb = v.findViewById(R.id.cb);
                // Labels use the position in the results, not the question id, which appears
                // separately in the row title.
                cb.setText(String.format("第%d题", i + 1));
                if (ValidateUtil.isListValid(temp) && temp.contains(o.getId() + ""))
                    cb.setChecked(true);

                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(String.format("题目id:%d", o.getId()));
                v.findViewById(R.id.tv_boutique).setVisibility(o.isBoutique() ? View.VISIBLE : View.GONE);

                TextView tvContent = v.findViewById(R.id.tv_content);
                RichTextUtil.loadRichTextWithAutoFix(context, o.getQuestion_detail(), tvContent);

                v.setTag(o);
                llPopupContainer.addView(v);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    // 设置题目分值 popup
    public class SetScorePopup extends BottomPopupView {
        /**
         * Number of score rows to build, worked out by the caller from the draw count or the
         * chosen question ids.
         */
        int num;
        TextView tvTitle;
        private LinearLayout llPopupContainer;
        private TextView tvValue;

        public SetScorePopup(int num, TextView tvTitle, TextView tvValue) {
            super(context);

            this.num = num;
            this.tvTitle = tvTitle;
            this.tvValue = tvValue;
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Confirm fails at the first empty row and names its position, so nothing is written
            // until every score is filled in.
            llPopupContainer = JUtil.setBaseViews(this, "填写题目分值", "确定", () -> {
                String s = "";
                int totalScore = 0;
                for (int i = 0; i < llPopupContainer.getChildCount(); i++) {
                    EditText et=llPopupContainer.getChildAt(i).findViewById(R.id.et);
                    if (TextUtils.isEmpty(et.getText())){
                        UiUtils.showKnowPopup(context,"请填写【第"+(i+1)+"题】的分数");
                        return;
                    }
                    String v = et.getText().toString();
                    s +=v+",";
                    // Example: rows 5, 5 and 10 give "5,5,10" in the field and a title showing a
                    // total of 20.
                    totalScore+=Integer.parseInt(v);
                }

                if (s.length() > 0) s = s.substring(0, s.length() - 1);
                tvValue.setText(s);
                tvValue.setTag(s);
                // Writes the sum into the title view of the score row passed in by
                // EditStrategyPopup.
                tvTitle.setText(String.format("指定题目(总分:%d分)",totalScore));

                dismiss();
            });

            // Earlier scores fill the rows by position, so reopening keeps values that still fit.
            List<String> temp = DataHandleUtil.string2StringList(tvValue.getText().toString(), ",");
            for (int i = 0; i < num; i++) {
                View v = getLayoutInflater().inflate(R.layout.item_score_for_setting, null);
                TextView tv = v.findViewById(R.id.tv);
                tv.setText(String.format("第%d题分数:", i + 1));
                EditText et = v.findViewById(R.id.et);

                if (ValidateUtil.isListValid(temp)) {
                    // If the count grew since the last entry, reading past the saved scores throws
                    // and is caught, leaving the extra rows empty.
                    try {
                        et.setText(temp.get(i));
                    } catch (Exception e) {

                    }
                }

                llPopupContainer.addView(v);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    // 试券大题策略 popup
    public class TestStrategyPopup extends BottomPopupView {
        private OnlineCourseTest value;
        private LinearLayout llPopupContainer;
        private TextView tvRealTotalScore, tvTotalScore, tvHint;

        public TestStrategyPopup(OnlineCourseTest value) {
            super(context);

            this.value = value;
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();

            // The table goes into this container, which getTestDetailList refills on every reload.
            llPopupContainer = findViewById(R.id.ll_table_container);
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // New strategies open the editor with no detail, which makes it a create form bound to
            // this test.
            findViewById(R.id.tv_add).setOnClickListener(v ->
            {
                EditStrategyPopup strategyPopup = new EditStrategyPopup(value,null);
                UiUtils.showCustomPopup(context, strategyPopup);
            });
            findViewById(R.id.tv_actual_score_title).setOnClickListener(v -> {
                UiUtils.showKnowPopup(context, "卷面实际总分：组题策略中各大题加起来的总分，如果与卷面总分不一致，请适当调整。");
            });
            findViewById(R.id.tv_total_score_title).setOnClickListener(v -> {
                UiUtils.showKnowPopup(context, "卷面总分：添加试卷基本信息时设置的总分数。");
            });

            ((TextView) findViewById(R.id.tv_test_name)).setText(value.getTest_name());
            tvTotalScore = ((TextView) findViewById(R.id.tv_total_score));
            // The total set on the test is shown once here and only read afterwards, by
            // updateRealScoreAndHint.
            tvTotalScore.setText(String.format("%s", value.getTotal_score()));
            tvRealTotalScore = ((TextView) findViewById(R.id.tv_actual_score));
            tvRealTotalScore.setText(String.format("%s", value.getReal_total_score()));
            tvHint = findViewById(R.id.tv_hint);
            // Run once with the totals from the response so the hint is right before the detail
            // list arrives.
            updateRealScoreAndHint();

            getTestDetailList();
        }

        /**
         * Reloads the strategy table and recomputes the real total from its rows, so deletes and
         * saves in other popups show up here.
         */
        private void getTestDetailList() {
            JSONObject json = new JSONObject();
            json.put("testId", value.getId());
            Req.setData(json);

            observable = RetrofitManager.builder().getService().testDetailList(Req);
            cb = dcRsp -> {
                List<OnlineCourseTestStrategyListItem> list = JSONUtils.toList4Rows(dcRsp, OnlineCourseTestStrategyListItem.class);
                if (ValidateUtil.isListValid(list)) {
                    ArrayList<ArrayList<String>> tableData = TableUtils.generateOnlineCourseTestStrategyTableData(list);
                    // Row clicks offer edit or delete for the strategy at that position in the
                    // list just loaded.
                    TableUtils.initTableViewWithClick(context, llPopupContainer, tableData,
                            position -> SelectorUtil.showSingleSelector(context, "请选择", new String[]{"修改", "删除"},
                                    null, -1, false, (position1, selectedValue) -> {
                                        OnlineCourseTestStrategyListItem o = list.get(position);
                                        // Branches on the chosen label, so the strings here must
                                        // match the option array above.
                                        switch (selectedValue) {
                                            case "修改":
                                                editTestDetail(o.getId());
                                                break;
                                            case "删除":
                                                UiUtils.showConfirmPopup(context, "确定删除?", () ->
                                                        deleteStrategy(o.getId()));
                                                break;
                                        }
                                    }));

                    // The real total is the sum of row scores, for example strategies worth 40 and
                    // 60 give 100.
                    int totalScore = 0;
                    for (OnlineCourseTestStrategyListItem o : list) {
                        totalScore += o.getTotal_score();
                    }
                    tvRealTotalScore.setText(String.format("%d", totalScore));
                    updateRealScoreAndHint();
                } else {
                    UiUtils.setViewGroupEmpty(context, llPopupContainer, "查无数据");
                    // With no strategies left the real total becomes 0, so the hint shows whenever
                    // the set total is not 0.
                    tvRealTotalScore.setText("0");
                    updateRealScoreAndHint();
                }
            };
            startRequest(true);
        }

        /**
         * Loads the saved strategy and opens the editor with it; this.value is the popup's test,
         * while the local value is the loaded detail.
         */
        private void editTestDetail(int id) {
            JSONObject json = new JSONObject();
            json.put("id", id);
            Req.setData(json);

            observable = RetrofitManager.builder().getService().editTestDetail(Req);
            cb = dcRsp -> {
                EditTestDetail value = JSONUtils.toObject4Value(dcRsp, EditTestDetail.class);
                EditStrategyPopup pop = new EditStrategyPopup(this.value,value);
                UiUtils.showCustomPopup(context, pop);
            };
            startRequest(true);
        }

        // 删除大题策略
        private void deleteStrategy(int id) {
            JSONObject json = new JSONObject();
            json.put("id", id);
            Req.setData(json);

            observable = RetrofitManager.builder().getService().deleteTestDetail(Req);
            cb = dcRsp -> {
                UiUtils.showSuccess(context, "操作成功");
                // Reloads the table after a delete so the real total and the hint are recomputed.
                getTestDetailList();
            };
            startRequest(true);
        }

        // 卷面总分与实际总分不一致时显示提示
        private void updateRealScoreAndHint() {
            // Both numbers are read back from the text views; for example a set total of 100 and a
            // real total of 90 show the hint, and 100 and 100 hide it.
            int totalScore = Integer.parseInt(tvTotalScore.getText().toString());
            int realTotalScore = Integer.parseInt(tvRealTotalScore.getText().toString());
            tvHint.setVisibility(totalScore == realTotalScore ? View.GONE : View.VISIBLE);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_online_course_test_strategy;
        }
    }

    // 班级批改情况list popup
    public class ClassCheckListPopup extends BottomPopupView {
        private OnlineCourseTest test;
        private ClassBean classBean;
        private List<ClassBean> classOptions;
        /**
         * Index of the chosen class row, used to preselect it; it starts at 0, the "全部" entry.
         */
        private int classPosition = 0;
        private LinearLayout llPopupContainer;

        public ClassCheckListPopup(OnlineCourseTest o) {
            super(context);

            this.test = o;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            llPopupContainer = JUtil.setBaseViews(this, "班级批改情况", "选择班级", () -> selectClass());
            // The class list is fetched on its own subscription, so this call and
            // getClassCheckList, which uses the shared request fields, do not overwrite each
            // other.
            getClassList();

            getClassCheckList();
        }

        /**
         * Loads the classes linked to this mapping; failures are dropped, leaving classOptions
         * null, and selectClass then shows an info message.
         */
        private void getClassList() {
            DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                    ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
            JSONObject json = new JSONObject();
            json.put("mappingId", test.getMapping_id());
            dcReq.setData(json);

            RetrofitManager.builder().getService()
                    .findTestClassByMappingId(dcReq)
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
                        public void onNext(DcRsp dcRsp) {
                            try {
                                if (dcRsp.getRsphead().getCode() == 0) {
                                    classOptions = JSONUtils.toList4Values(dcRsp, ClassBean.class);
                                    if (ValidateUtil.isListValid(classOptions)) {
                                        // "全部" with a null id is added at the front only when
                                        // classes exist, so choosing it sends a null classId and
                                        // lists every class.
                                        classOptions.add(0, new ClassBean(null, "全部"));
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        }

        /**
         * Public because onActivityResult calls it after marking; it sends the chosen class id, or
         * null before any choice or for "全部".
         */
        public void getClassCheckList() {
            JSONObject json = new JSONObject();
            json.put("mappingId", test.getMapping_id());
            json.put("classId", classBean == null ? null : classBean.getId());
            Req.setData(json);

            observable = RetrofitManager.builder().getService().findTestClassCheckList(Req);
            cb = dcRsp -> {
                List<OnlineCourseCheckListItem> list = JSONUtils.toList4Rows(dcRsp, OnlineCourseCheckListItem.class);
                if (ValidateUtil.isListValid(list)) {
                    ArrayList<ArrayList<String>> tableData = TableUtils.generateOnlineCourseHomeworkCheckListTableData(list);
                    // Uses the outer fragment's context and, below, its startActivityForResult, so
                    // the result reaches the fragment's onActivityResult.
                    TableUtils.initTableViewWithClick(outerFragment().context, llPopupContainer, tableData,
                            position -> UiUtils.showConfirmPopup(outerFragment().context,
                                    "确定批改该试卷?",
                                    () -> {
                                        OnlineCourseCheckListItem l = list.get(position);

                                        Intent intent = new Intent(outerFragment().context, PaperCorrectStuListActivity.class);
                                        intent.putExtra("onlineClassId", l.getId());
                                        intent.putExtra("testId", test.getId());
                                        intent.putExtra("title", test.getTest_name());
                                        // Request code 2048 is the value onActivityResult checks
                                        // to reload this popup.
                                        outerFragment().startActivityForResult(intent, 2048);
                                    }));
                } else {
                    UiUtils.setViewGroupEmpty(outerFragment().context, llPopupContainer, "查无数据");
                }
            };
            startRequest(true);
        }

        /**
         * Stores both the chosen class and its position, then reloads the list filtered by that
         * class.
         */
        private void selectClass() {
            if (ValidateUtil.isListValid(classOptions)) {
                String[] strings = DataHandleUtil.list2StringArray(classOptions);
                SelectorUtil.showSingleSelector(context, "请选择", strings, null,
                        classPosition, true
                        , (position1, selectedValue) -> {
                            classBean = classOptions.get(position1);
                            classPosition = position1;

                            getClassCheckList();
                        });
            } else UiUtils.showInfo(context, "查无班级数据");
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        /**
         * Returns the enclosing fragment so the nested lambdas can call its methods and fields
         * explicitly.
         */
        private OnlineCourseTestFragment outerFragment() {
            return OnlineCourseTestFragment.this;
        }
    }
}

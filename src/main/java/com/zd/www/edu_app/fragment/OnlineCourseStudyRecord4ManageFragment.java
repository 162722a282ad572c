/*
 * Lists the study records of every learner in one online course in a locked-header table, fifty
 * rows per request, with load-more paging. onCreateView takes the course from
 * MyTeachCourseActivity and starts two independent requests: the first page of records and the
 * classes of the course. The filter popup edits the class, section and learner-name fields held by
 * the fragment, and confirming reloads from page 1. currentPage and list are shared by the
 * first-page path and the load-more path, and tableView is created only on page 1.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseStudyRecord;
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
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineCourseStudyRecord4ManageFragment extends BaseFragment {
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives.
     */
    private int currentPage = 1;
    private List<OnlineCourseStudyRecord> list = new ArrayList<>();
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    private String userName;
    private String sectionName;
    private OnlineCourseListItem data;
    /**
     * Filled asynchronously by getClassData, with the 全部 entry at index 0, so a selector index
     * maps straight into this list.
     */
    private List<IdNameBean> classes = new ArrayList<>();
    /**
     * Current class filter. The default has a null id, and that id is sent as onlineClassId until
     * another class is confirmed.
     */
    private IdNameBean classBean = new IdNameBean(null, "全部");

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        data = ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data;

        initView(view);
        // getData and getClassData are not ordered. If the popup opens before the classes arrive,
        // the class picker finds an empty list and shows 查无数据.
        getData();
        getClassData();

        return view;
    }

    private void getClassData() {
        // Builds its own DcReq from the login data instead of the shared Req, so this call does
        // not overwrite the data that getData puts into Req while both requests are in flight.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("courseId", data.getId());
        req.setData(jsonObject);

        // Runs on a new thread and delivers on the main thread, so classes is replaced on the same
        // thread the popup reads it from.
        RetrofitManager.builder().getService().selCourseClass(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so classes keeps its earlier value, which starts out
                    // empty.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        try {
                            // Code 0 means success; any other code only shows the server prompt.
                            if (dcRsp.getRsphead().getCode() == 0) {
                                // A null parse becomes an empty list before 全部 is inserted. For
                                // example, classes [A, B] become [全部, A, B], and selector index 2
                                // picks B.
                                classes = JSONUtils.toList4Values(dcRsp, IdNameBean.class);
                                if (classes == null) {
                                    classes = new ArrayList<>();
                                }
                                classes.add(0, classBean);
                            } else {
                                UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        view.findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    /**
     * Resets paging and clears the no-more flag on an existing table, so scrolling can load again
     * after a filter change.
     */
    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("onlineCourseId", data.getId());
        jsonObject.put("onlineClassId", classBean.getId());
        jsonObject.put("pageSize", 50);
        // For example, after two full pages currentPage is 3, so a load-more sends pageNumber 3.
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("sectionName", sectionName);
        jsonObject.put("userName", userName);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().studyRecordList4Manage(Req);
        cb = rsp -> {
            List<OnlineCourseStudyRecord> objectList = JSONUtils.toList4Rows(rsp, OnlineCourseStudyRecord.class);
            if (ValidateUtil.isListValid(objectList)) {
                //加载数据
                if (currentPage == 1) {
                    // Page 1 clears earlier rows so a filtered reload replaces them. Later pages
                    // append, and the whole accumulated list is turned into table data each time.
                    list.clear();
                }
                list.addAll(objectList);

                //生成表格数据
                ArrayList<ArrayList<String>> tableData = TableUtils.generateOnlineCourseStudyRecord4ManageTableData(list);

                //初始化表格，处理数据
                if (currentPage == 1) {
                    // A fresh table is built into the container on page 1. Its load-more hook is
                    // getData itself, which reads currentPage after it has been advanced below.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(
                            context,
                            llTableContainer,
                            tableData,
                            position -> {

                            },
                            this::getData
                    );
                } else {
                    // Later pages swap in the full regenerated data and end the loading state,
                    // passing false because more pages may follow.
                    tableView.setTableDatas(tableData);
                    TableUtils.completeTableView(tableView, false);
                }
                // An empty page never reaches this line, so a later load-more asks for the same
                // page number again.
                currentPage++;
            }else {
                if (currentPage == 1) {
                    // An empty first page shows the status layout's empty view instead of a table.
                    statusLayoutManager.showEmptyLayout();
                } else {
                    TableUtils.completeTableView(tableView, true);
                }
            }
        };

        // The argument is true for every page after the first.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_filter) {
            // A new popup is built on each click, so its fields start from the fragment's current
            // filter values.
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    public class FilterPopup extends BottomPopupView {
        public FilterPopup() {
            super(OnlineCourseStudyRecord4ManageFragment.this.context);
        }

        private LinearLayout llContent;
        private TextView tvClass;
        private EditText etSectionName;
        private EditText etUserName;
        /**
         * Starts at the current filter, so confirming without picking a class keeps it.
         */
        private IdNameBean selectedClass = classBean;

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirming copies both text fields and the picked class; empty input becomes "" rather
            // than null. The list then reloads from page 1.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                classBean = selectedClass;
                sectionName = etSectionName.getText().toString();
                userName = etUserName.getText().toString();
                dismiss();
                refreshData();
            });

            // Starts with the current class name. That text is later matched against the names to
            // preselect the entry.
            tvClass = JUtil.getTextView(OnlineCourseStudyRecord4ManageFragment.this.context, llContent, "班级", classBean.getName(), false, () -> {
                if (!ValidateUtil.isListValid(classes)) {
                    UiUtils.showInfo(OnlineCourseStudyRecord4ManageFragment.this.context, "查无数据");
                }else {
                    // The array follows the order of classes, which is why the picked index can be
                    // used on classes directly.
                    String[] leaderTypes = DataHandleUtil.list2StringArray(classes);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), leaderTypes);

                    SelectorUtil.showSingleSelector(
                            OnlineCourseStudyRecord4ManageFragment.this.context,
                            "请选择",
                            leaderTypes,
                            null,
                            checkedPosition,
                            true,
                            (index, str) -> {
                                tvClass.setText(str);
                                // The choice is kept in the popup and only applied on confirm.
                                selectedClass = classes.get(index);
                            }
                    );
                }
            });
            // Both inputs are prefilled with the filter values last confirmed.
            etSectionName = JUtil.getEditText(OnlineCourseStudyRecord4ManageFragment.this.context, llContent, "章节", sectionName, false);
            etUserName = JUtil.getEditText(OnlineCourseStudyRecord4ManageFragment.this.context, llContent, "学习者", userName, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}

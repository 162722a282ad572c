/*
 * Shows a paged list of experiment records with a bottom-sheet filter, row actions and a
 * manager-only menu. On creation it fetches the search conditions and builds the term,
 * grade-to-class and type-to-subject choice lists, each class and subject list starting with a
 * "全部" entry. It picks default selections from these lists and then loads page 1; load-more
 * fetches later pages using currentPage. Each request assigns the request body Req, the observable
 * and the callback cb, which are all shared with BaseActivity, and then calls startRequest.
 * FilterPopup reads and writes the activity's selection fields directly, and on submit it resets
 * paging and reloads.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExperimentRecordListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ClassBean;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExperimentNoticeTable;
import com.zd.www.edu_app.bean.ExperimentRecordCondition;
import com.zd.www.edu_app.bean.ExperimentRecordListResult;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The activity registers itself as the click listener for the filter and new buttons, and routes
 * the right icon through onClick as well.
 */
public class ExperimentRecordActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ExperimentRecordListAdapter adapter;
    /**
     * This is the 1-based page number for the next getList call. It goes up only after a non-empty
     * page arrives, and the filter submit sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * The same list instance is passed to the adapter and indexed by row position in the
     * child-click handler, so it must stay in step with what the adapter shows.
     */
    private List<ExperimentRecordListResult.RowsBean> listRecord = new ArrayList<>();
    /**
     * Set from each list response; onClick ignores the right icon while this is false.
     */
    private boolean isManager = false;//当前登录用户是否为管理员
    private Integer gradeId, classId, typeId, experimentId;
    private int year, term;
    private List<ClassBean> listClass;
    private List<ExperimentRecordCondition.GradesBean> listGrade;
    private List<ExperimentRecordCondition.TypesBean> listType;
    private List<BaseStruct> listSubject;
    private List<ExperimentRecordCondition.SchoolYearTermBean> listTerm;
    /**
     * This field is static so that getListStatus can expose it to other classes. It stays null
     * until the first condition response is parsed.
     */
    static List<ExperimentRecordCondition.StatusEnumBean> listStatus;
    /**
     * These selected beans, not the year/term ints or the id fields above, are what getList reads
     * when it builds the query.
     */
    private ExperimentRecordCondition.GradesBean gradesBean;
    private ClassBean classBean;
    private ExperimentRecordCondition.TypesBean typeBean;
    private BaseStruct subjectBean;
    private ExperimentRecordCondition.SchoolYearTermBean termBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_record);
        setTitle("实验管理");

        initView();
        initData();
    }

    /**
     * initStatusLayout is given the refresh layout's view, so it runs after initRefreshLayout has
     * assigned refreshLayout.
     */
    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_new).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        getCondition();
    }

    /**
     * Req is sent without setting any data here. The callback fills every choice list and default
     * selection before it calls getList, so the first page always uses a complete set of filters.
     */
    private void getCondition() {
        observable = RetrofitManager.builder().getService().getSearchCondition(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ExperimentRecordCondition condition = JSON.parseObject(json, ExperimentRecordCondition.class);
                if(condition != null) {
                    // Other classes read this through getListStatus, so it is refreshed on every
                    // condition response.
                    listStatus = condition.getStatusEnum();
                    listTerm = condition.getSchoolYearTerm();
                    // The first term flagged as selected becomes the default. If no term is
                    // flagged, termBean stays null and getList sends null year and term.
                    if(ValidateUtil.isListValid(listTerm)) {
                        for(int i = 0; i < listTerm.size(); i++) {
                            ExperimentRecordCondition.SchoolYearTermBean bean = listTerm.get(i);
                            if(bean.isSelected()) {
                                termBean = bean;
                                year = bean.getSchoolYear();
                                term = bean.getSchoolTerm();
                                break;
                            }
                        }
                    }

                    listGrade = condition.getGrades();
                    // A "全部" grade with a null id goes in at index 0 before the classes are
                    // attached. handleGradeAndClass treats that null id as -1, so this entry gets
                    // its own class list, normally just the "全部" class.
                    listGrade.add(0, new ExperimentRecordCondition.GradesBean(null, "全部", new ArrayList<>()));
                    handleGradeAndClass(listGrade, condition.getClasses());
                    if(ValidateUtil.isListValid(listGrade)) {
                        // listGrade holds at least the prepended entry, so the default grade is
                        // "全部" and the default class is the first entry of its class list.
                        gradesBean = listGrade.get(0);
                        listClass = gradesBean.getListClass();
                        if(ValidateUtil.isListValid(listClass)) {
                            classBean = gradesBean.getListClass().get(0);
                        }
                    }

                    listType = condition.getTypes();
                    // This mirrors the grade setup: a "全部" type with a null id at index 0, then
                    // subjects attached by handleTypeAndSubject.
                    listType.add(0, new ExperimentRecordCondition.TypesBean(null, "全部", new ArrayList<>()));
                    handleTypeAndSubject(listType, condition.getExperiments());
                    if(ValidateUtil.isListValid(listType)) {
                        // The default type is "全部", and the default subject is the first entry of
                        // its subject list.
                        typeBean = listType.get(0);
                        listSubject = typeBean.getListSubject();
                        if(ValidateUtil.isListValid(listSubject)) {
                            subjectBean = listSubject.get(0);
                        }
                    }

                    // The first page is requested only when the condition parses to a non-null
                    // object; otherwise the list stays unloaded.
                    getList();
                }
            }
        };

        startRequest(true);
    }

    /**
     * Gives each grade a class list that starts with a "全部" class with a null id, followed by the
     * classes stored in joClass under the grade's id as a string. For example, grade id 7 takes
     * the array at key "7", and each non-null element supplies "id" and "className".
     */
    private void handleGradeAndClass(List<ExperimentRecordCondition.GradesBean> listGrade, JSONObject joClass) {
        for (int i = 0; i < listGrade.size(); i++) {
            List<ClassBean> list = new ArrayList();
            list.add(new ClassBean(null, "全部"));
            ExperimentRecordCondition.GradesBean grade = listGrade.get(i);
            // A null grade id is mapped to -1 so it can still be compared as a key.
            int id = grade.getId() == null ? -1 : grade.getId();
            Set<String> keySet = joClass.keySet();
            // The keys of a JSON object are unique, so at most one key matches the grade id. A
            // grade with no matching key ends up with only the "全部" class.
            for(String key : keySet) {
                if(key.equals("" + id)) {
                    JSONArray ja = (JSONArray) joClass.get(key);
                    if(ValidateUtil.isJaValid(ja)) {
                        for(int j = 0; j < ja.size(); j++) {
                            JSONObject jsonObject = (JSONObject) ja.get(j);
                            if(jsonObject != null) {
                                list.add(new ClassBean(jsonObject.getInteger("id"), jsonObject.getString("className")));
                            }
                        }
                    }
                }
            }

            grade.setListClass(list);
        }
    }

    /**
     * Works like handleGradeAndClass, but pairs each type with the subjects in joSubject under the
     * type's id, read from the "id" and "name" fields.
     */
    private void handleTypeAndSubject(List<ExperimentRecordCondition.TypesBean> listType, JSONObject joSubject) {
        for(int i = 0; i < listType.size(); i++) {
            List<BaseStruct> list = new ArrayList();
            list.add(new BaseStruct(null, "全部"));
            ExperimentRecordCondition.TypesBean type = listType.get(i);
            // A null type id, as on the prepended "全部" type, is looked up as key "-1".
            int id = type.getId() == null ? -1 : type.getId();
            Set<String> keySet = joSubject.keySet();
            for(String key : keySet) {
                if(key.equals("" + id)) {
                    JSONArray ja = (JSONArray) joSubject.get(key);
                    if(ValidateUtil.isJaValid(ja)) {
                        for(int j = 0; j < ja.size(); j++) {
                            JSONObject jsonObject = (JSONObject) ja.get(j);
                            if(jsonObject != null) {
                                list.add(new BaseStruct(jsonObject.getInteger("id"), jsonObject.getString("name")));
                            }
                        }
                    }
                    // Scanning stops at the first match, since no other key can equal the same id.
                    break;
                }
            }

            type.setListSubject(list);
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off. New data comes only from load-more, which continues from
        // currentPage, or from the filter submit, which restarts at page 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ExperimentRecordListAdapter(context, R.layout.item_experiment_record, listRecord);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listRecord, the same list the adapter holds.
                ExperimentRecordListResult.RowsBean data = listRecord.get(position);
                switch (view.getId()) {
                    case R.id.btn_notice_table://查看通知单
                        viewTable(data, 1);
                        break;
                    case R.id.btn_new_record_table://录入记录单
                        // The record-table form is opened with the record id and the operation
                        // "new_experiment_record_table".
                        Intent intentNew = new Intent(context, OaContentActivity.class);
                        intentNew.putExtra("id", data.getId());
                        intentNew.putExtra("operation", "new_experiment_record_table");
                        startActivity(intentNew);
                        break;
                    case R.id.btn_record_table://查看记录单
                        viewTable(data, 2);
                        break;
                    case R.id.btn_device_record://设备领用归还记录
                        // The device borrow/return list for this record is opened with its id
                        // passed as "recordId".
                        Intent intent = new Intent(context, ExperimentDeviceRecordActivity.class);
                        intent.putExtra("recordId", data.getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * type selects which table to fetch for the record: 1 is passed for the notice table and 2 for
     * the record table.
     */
    private void viewTable(ExperimentRecordListResult.RowsBean data, int type) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        jo.put("type", type);
        // This replaces Req's data with the id and type, so it must run before the observable is
        // built from Req.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewExperimentTable(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ExperimentNoticeTable data = JSON.parseObject(json, ExperimentNoticeTable.class);
                if(data != null) {
                    Intent intent = new Intent(context, OaContentActivity.class);
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("operation", "only_read_with_data");
                    // The field descriptions are passed as a JSON string under "table_json", and
                    // OaContentActivity is opened in the read-only "only_read_with_data" mode.
                    intent.putExtra("table_json", JSON.toJSONString(data.getFieldDescs()));
                    startActivity(intent);
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            }
        };

        startRequest(true);
    }

    /**
     * Builds the query from the current selections, ten rows per page. Null selections are sent as
     * null values for year, term, class, type and experiment.
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", 10);
        jo.put("year", termBean == null ? null : termBean.getSchoolYear());
        jo.put("term", termBean == null ? null : termBean.getSchoolTerm());
        // gradesBean is not null-checked here. It is first set in the condition callback before
        // getList runs, and later only replaced by a grade from listGrade.
        jo.put("grade_id", gradesBean.getId());
        jo.put("class_id", classBean == null ? null : classBean.getClassId());
        jo.put("type_id", typeBean == null ? null : typeBean.getId());
        jo.put("experiment_id", subjectBean == null ? null : subjectBean.getId());

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getExperimentRecordList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ExperimentRecordListResult result = JSON.parseObject(json, ExperimentRecordListResult.class);
                if(result == null) {
                    return;
                }
                // The manager flag and the right icon come from the list response rather than the
                // condition response.
                isManager = result.isIs_manager();
                if(isManager) {
                    setRightIcon(R.mipmap.ic_more);
                }

                List<ExperimentRecordListResult.RowsBean> list = result.getRows();
                if(ValidateUtil.isListValid(list)) {
                    // Page 1 replaces the list and later pages append. For example, a filter
                    // submit sets currentPage to 1, so the next non-empty response clears the old
                    // rows and currentPage moves on to 2.
                    if (currentPage == 1) {
                        listRecord.clear();
                    }
                    listRecord.addAll(list);
                    adapter.setNewData(listRecord);
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout. An empty later page shows a
                    // message and sets the no-more-data state, which stops further load-more until
                    // the filter submit clears it.
                    if(currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多记录");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };

        // currentPage is read here before the callback increments it, so the argument reflects the
        // page being requested.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                new XPopup.Builder(context).asCustom(new FilterPopup(context)).show();
                break;
            case R.id.iv_right:
                // The icon is only set once a response reports a manager, but the click is still
                // ignored for non-managers.
                if(!isManager) {
                    return;
                }

                showMoreMenu();
                break;
            case R.id.btn_new:
                addEquipmentOa();
                break;
        }
    }

    private void addEquipmentOa() {
        // Req is sent with whatever data it last held. The response's "id" is passed as
        // "process_id" to OaContentActivity in "add_work" mode.
        observable = RetrofitManager.builder().getService().addEquipmentOa(Req);

        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject jsonObject = JSON.parseObject(json);
            if(jsonObject != null) {
                Integer id = jsonObject.getInteger("id");
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("process_id", id);
                intent.putExtra("title", "实验通知单");
                intent.putExtra("operation", "add_work");
                startActivity(intent);
            }
        };

        startRequest(true);
    }

    private void showMoreMenu() {
        // The titles and icons must stay in the same order, because both the popup rows and the
        // position switch below follow it.
        List<String> listTitle = new ArrayList<>();
        listTitle.add("实验课题管理");
        listTitle.add("实验类型管理");

        List<Integer> listIcon = new ArrayList<>();
        listIcon.add(R.mipmap.ic_menu_experiment_record);
        listIcon.add(R.mipmap.ic_menu_experiment_type_manage);

        String[] arr = DataHandleUtil.stringList2StringArray(listTitle);
        int[] arrIcon = DataHandleUtil.intList2IntArray(listIcon);
        // The menu is anchored to the right icon and offset 2 pixels upward.
        new XPopup.Builder(context).atView(ivRight).offsetY(-2).asAttachList(arr, arrIcon, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(context, ExperimentSubjectManageActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(context, ExperimentTypeManageActivity.class));
                        break;
                }
            }
        }).show();
    }

    /**
     * A bottom sheet that edits the activity's selection fields in place. Each pick is stored at
     * once, so closing with the dismiss button does not undo it, and the next load-more already
     * uses the new values.
     */
    public class FilterPopup extends BottomPopupView {
        private Context context;
        private TextView tvTerm, tvGrade, tvClass, tvType, tvSubject;

        public FilterPopup(@NonNull Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_experiment_record_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvTerm = (TextView) findViewById(R.id.tv_term);
            // Each text view starts from the current selection and falls back to empty text when
            // that selection is null.
            tvTerm.setText(termBean == null ? "" : termBean.getYearTermText());
            tvTerm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select("学期", tvTerm);
                }
            });

            tvGrade = (TextView) findViewById(R.id.tv_grade);
            tvGrade.setText(gradesBean == null ? "" : gradesBean.getGrade_name());
            tvGrade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select("年级", tvGrade);
                }
            });

            tvClass = (TextView) findViewById(R.id.tv_class);
            tvClass.setText(classBean == null ? "" : classBean.getClassName());
            tvClass.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select("班级", tvClass);
                }
            });

            tvType = (TextView) findViewById(R.id.tv_type);
            tvType.setText(typeBean == null ? "" : typeBean.getName());
            tvType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select("实验类型", tvType);
                }
            });

            tvSubject = (TextView) findViewById(R.id.tv_subject);
            tvSubject.setText(subjectBean == null ? "" : subjectBean.getName());
            tvSubject.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select("实验课题", tvSubject);
                }
            });

            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting restarts at page 1 and clears the no-more-data state so that
                    // load-more works again for the new filter.
                    dismiss();
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getList();
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // The sheet height is capped at 70 percent of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        /**
         * title serves both as the dialog heading suffix and as the switch key, so the Chinese
         * labels here must match those passed in onCreate. The class and subject options come from
         * listClass and listSubject, which follow the current grade and type.
         */
        private void select(String title, TextView tv) {
            int checkPosition = -1;
            String[] arr = null;
            switch (title) {
                case "学期":
                    if(ValidateUtil.isListValid(listTerm)) {
                        arr = DataHandleUtil.list2StringArray(listTerm);
                        checkPosition = getCheckedPosition(tv, arr);
                    }
                    break;
                case "年级":
                    if(ValidateUtil.isListValid(listGrade)) {
                        arr = DataHandleUtil.list2StringArray(listGrade);
                        checkPosition = getCheckedPosition(tv, arr);
                    }
                    break;
                case "班级":
                    if(ValidateUtil.isListValid(listClass)) {
                        arr = DataHandleUtil.list2StringArray(listClass);
                        checkPosition = getCheckedPosition(tv, arr);
                    }
                    break;
                case "实验类型":
                    if(ValidateUtil.isListValid(listType)) {
                        arr = DataHandleUtil.list2StringArray(listType);
                        checkPosition = getCheckedPosition(tv, arr);
                    }
                    break;
                case "实验课题":
                    if(ValidateUtil.isListValid(listSubject)) {
                        arr = DataHandleUtil.list2StringArray(listSubject);
                        checkPosition = getCheckedPosition(tv, arr);
                    }
                    break;
            }

            // arr stays null when the chosen list is not valid; a message is shown instead of the
            // selector.
            if(arr == null) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }

            // position is used as an index into the same list that built arr, so arr must keep
            // that list's length and order.
            SelectorUtil.showBottomListSelector(context, "请选择" + title, arr, null, checkPosition, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tv.setText(text);

                    switch (title) {
                        case "学期":
                            termBean = listTerm.get(position);
                            break;
                        case "年级":
                            // Changing the grade swaps in that grade's class list and resets the
                            // class to its first entry, normally "全部". If the list is not valid,
                            // the class is cleared.
                            gradesBean = listGrade.get(position);
                            listClass = gradesBean.getListClass();
                            if(ValidateUtil.isListValid(listClass)) {
                                classBean = listClass.get(0);
                                tvClass.setText(classBean.getClassName());
                            } else {
                                classBean = null;
                                tvClass.setText("");
                            }
                            break;
                        case "班级":
                            classBean = listClass.get(position);
                            break;
                        case "实验类型":
                            // Changing the type resets the subject in the same way, using the
                            // type's subject list.
                            typeBean = listType.get(position);
                            listSubject = typeBean.getListSubject();
                            if(ValidateUtil.isListValid(listSubject)) {
                                subjectBean = listSubject.get(0);
                                tvSubject.setText(subjectBean.getName());
                            } else {
                                subjectBean = null;
                                tvSubject.setText("");
                            }

                            break;
                        case "实验课题":
                            subjectBean = listSubject.get(position);
                            break;
                    }
                }
            });
        }

        /**
         * Returns the first index whose label equals the text view's current text, or -1 when none
         * matches. With duplicate labels, the earliest one is checked.
         */
        private int getCheckedPosition(TextView tv, String[] arr) {
            for(int i = 0; i < arr.length; i++) {
                if(tv.getText().toString().equals(arr[i])) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Returns the static status list from the latest condition response, or null before one has
     * arrived.
     */
    public static List<ExperimentRecordCondition.StatusEnumBean> getListStatus() {
        return listStatus;
    }
}

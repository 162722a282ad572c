/*
 * Shows a table of teachers' fill status with a locked header row and first column, filtered by a
 * date range and by which option columns are chosen. Startup runs initView and then initData:
 * getConditionData loads the option list into listDisplay, and only a non-empty result triggers
 * the first getFillStatusList call. Every table request reads the shared startTime, endTime and
 * listDisplaySelected fields. Two bottom popups edit that shared state, FilterPopup for the dates
 * and DisplayPopup for the columns. Each popup's query button closes it and requests the table
 * again, which rebuilds the table from scratch.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.FillStatusParam;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OptionalCourse2Audit;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 老师监控填写情况列表
 *
 */
public class TeacherFillStatusListActivity extends BaseActivity {


    private int currentPage = 1;
    private TextView tvGrade;
    private BasePopupView popupFilter;
    private BasePopupView popupDisplay;
    private LockTableView mLockTableView;
    private LockTableData lockTableData;
    List<OptionalCourse2Audit> listOptionalCourse = new ArrayList<>();
    private LinearLayout llTableContainer;
    private OptionsPickerView pvOptions;
    private String gradeId = "";
    private String classId;
    private String gradeText = "";
    private String classText;
    /**
     * Both dates start empty and are sent as they are when no date has been picked; FilterPopup
     * fills them in yyyy-MM-dd form.
     */
    private String startTime = "";
    private String endTime = "";
    private ArrayList<QualityGradeAndClass> listGrade;
    private List<QualityGradeAndClass.ClassesBean> listClass;
    int position1 = 0;
    int position2 = 0;
    private ArrayList<ArrayList<String>> listClassHandled;
    private LinearLayout llOptions;
    /**
     * Stays null until getConditionData's response arrives, and DisplayPopup shows its empty text
     * while it is null or empty.
     */
    private List<FillStatusParam.ValuesBean> listDisplay;
    /**
     * Starts empty, so the first table request sends an empty tables list. It outlives each
     * DisplayPopup, because every new popup restores its checkboxes from it.
     */
    private List<FillStatusParam.ValuesBean> listDisplaySelected = new ArrayList<FillStatusParam.ValuesBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fill_status_list);
        initView();
        initData();

    }

    private void initView() {
        setTitle("监控填写情况");
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_display).setOnClickListener(this);
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        // Wraps the table container so that statusLayoutManager can later swap in the empty layout
        // when the table request returns no data.
        initStatusLayout(llTableContainer);

    }

    private void initData() {
        getConditionData();
    }


    /**
     * Sends Req with whatever data it already holds. The table is requested only after the option
     * list arrives, so a failed or empty option response leaves the screen with no table request.
     */
    private void getConditionData() {
        observable = RetrofitManager.builder().getService().getTeaFillStatusParam(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Round-trips the response data through a JSON string so fastjson can bind it to
                // ValuesBean objects.
                String json = JSON.toJSONString(dcRsp.getData());
                listDisplay = JSON.parseArray(json, FillStatusParam.ValuesBean.class);
                if (ValidateUtil.isListValid(listDisplay))
                    getFillStatusList(false);

            }
        };
        startRequest(true);
    }

    /**
     * Builds the request body from the current filter state and overwrites Req's data, so each
     * call sends the latest dates and columns.
     */
    private void getFillStatusList(boolean showLoadingPrompt) {
        JSONObject jo = new JSONObject();
        jo.put("addStartDate",startTime);
        jo.put("addEndDate",endTime);
        // The selected ValuesBean objects are serialised whole by fastjson as the tables array.
        jo.put("tables",listDisplaySelected);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTeaFillStatusList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONArray ja = JSON.parseArray(json);
                // Null response data serialises to "null", which fastjson parses to a null array,
                // so the empty layout is shown. An empty array still takes the table path.
                if (ja != null) {
                    // The parsed array is used only for the null check; the raw JSON string and
                    // the selected columns are what build the table, so its columns follow
                    // listDisplaySelected.
                    lockTableData = DataHandleUtil.generateTeacherFillStatusTableData(json,listDisplaySelected);
                    setTableData(lockTableData);

                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(showLoadingPrompt);
    }

    private void setTableData(LockTableData lockTableData) {
        // A new LockTableView is created on every call and placed in llTableContainer.
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(7)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mArray) {

                        // Refresh and load-more only end the spinner, because both gestures are
                        // turned off below and there is no paging.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mArray) {

                        mXRecyclerView.loadMoreComplete();

                    }
                })
                .show();
        // These are set after show(), on the table's scroll view, so neither pull gesture starts
        // the listeners above.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);// 设置是否可以上拉刷新
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);// 设置是否可以下拉刷新
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_filter:
                // A new popup is built on each click so its onCreate reads the current dates. The
                // reference is kept so the popup's own buttons can dismiss it.
                popupFilter = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context))
                        .show();
                break;
            case R.id.btn_display:
                popupDisplay = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new DisplayPopup(context))
                        .show();
                break;
        }
    }

    /**
     * Bottom sheet for the date range. It writes picked dates straight into the activity's fields,
     * so a picked date persists even if the sheet is closed with iv_close instead of the query
     * button.
     */
    public class FilterPopup extends BottomPopupView {

        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_teacher_fill_status_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            //添加事件
            TextView tvStartTime = (TextView) findViewById(R.id.tv_start_time);
            // Pre-fills both views with the dates already chosen, empty on first use.
            tvStartTime.setText(startTime);
            TextView tvEndTime = (TextView) findViewById(R.id.tv_end_time);
            tvEndTime.setText(endTime);
            // One listener serves both date views; after a pick it sets the tapped view's text and
            // chooses which field to update from that view's id.
            View.OnClickListener onTimeViewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View tv) {
                    UiUtils.showTimePicker(context, "请选择", "yyyy-MM-dd", false, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String text = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                            ((TextView) tv).setText(text);
                            switch (tv.getId()) {
                                case R.id.tv_start_time:
                                    startTime = text;
                                    break;
                                case R.id.tv_end_time:
                                    endTime = text;
                                    break;
                            }
                        }
                    });
                }
            };
            tvStartTime.setOnClickListener(onTimeViewClickListener);
            tvEndTime.setOnClickListener(onTimeViewClickListener);
            findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupFilter.dismiss();
                }
            });
            findViewById(R.id.btn_query).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupFilter.dismiss();
                    // Closes the sheet and reloads the table without the loading prompt, using the
                    // dates just stored.
                    getFillStatusList(false);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Limits the sheet to 90% of the window height; a 2000 px window gives 1800 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

    }
    /**
     * Bottom sheet with one checkbox per option in listDisplay. Checking or unchecking edits
     * listDisplaySelected directly, and the query button reloads the table with that selection.
     */
    public class DisplayPopup extends BottomPopupView {

        VerticalRecyclerView recyclerView;

        public DisplayPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_display_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            //添加事件
            TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
            // Assigned to the activity field each time the popup opens, and filled again from
            // scratch on each opening.
            llOptions = (LinearLayout) findViewById(R.id.ll_options);
            if (ValidateUtil.isListValid(listDisplay)) {
                for (int i = 0; i < listDisplay.size(); i++) {
                    FillStatusParam.ValuesBean bean = listDisplay.get(i);
                    View itemView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_fill_status_display, null);
                    CheckBox cb = (CheckBox) itemView.findViewById(R.id.cb_display_option);
                    cb.setText(bean.getName());
                    // The listener is attached before setChecked is called. Restoring a checked
                    // box therefore fires it with true, and the contains check keeps that bean
                    // from being added twice.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b){
                                if (!listDisplaySelected.contains(bean))
                                listDisplaySelected.add(bean);
                            }else {
                                // Removal matches by equals; the beans are the same instances held
                                // in listDisplay.
                                listDisplaySelected.remove(bean);
                            }
                        }
                    });
                    cb.setChecked(listDisplaySelected.contains(bean));
                    llOptions.addView(itemView);
                }
            } else {
                // Shown when listDisplay is null or empty, in which case no checkboxes are added.
                tvEmpty.setVisibility(VISIBLE);
            }
            findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupDisplay.dismiss();
                }
            });
            findViewById(R.id.btn_query).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupDisplay.dismiss();
                    // Reloads the table with the columns now selected; the selection stays even if
                    // the new request fails.
                    getFillStatusList(false);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

    }

}

/*
 * Shows a grid of teacher fill status with the first row and column locked, filtered by a date
 * range and a chosen set of tables. The list of selectable tables is fetched first, and only when
 * it is non-empty is the status list requested. DataHandleUtil turns the status response and the
 * selected tables into grid data. Two bottom popups edit the outer activity's startTime, endTime
 * and listDisplaySelected fields, and their query buttons rerun getFillStatusList with those
 * values. Paging and pull refresh are switched off on the grid.
 */
package com.zd.www.edu_app.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.FillStatusParam;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师填写情况列表
 */
public class TeacherFillStatusListActivity extends BaseActivity {
    /**
     * Dates as yyyy-MM-dd text, set by FilterPopup. Empty strings are sent until the user picks a
     * date.
     */
    private String startTime="";
    private String endTime="";

    /**
     * Every selectable table returned by getConditionData. DisplayPopup makes one checkbox per
     * entry.
     */
    private List<FillStatusParam.ValuesBean> listDisplay;
    /**
     * Tables ticked in DisplayPopup. It starts empty, so the first query sends an empty tables
     * list. Ticking updates it immediately, so closing the popup without querying still keeps the
     * change for the next query.
     */
    private List<FillStatusParam.ValuesBean> listDisplaySelected=new ArrayList<>();
    private LinearLayout llTableContainer;
    private LockTableData lockTableData;
    /**
     * Holds the DisplayPopup currently shown so that its buttons can dismiss it.
     */
    private BasePopupView popupDisplay;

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

        llTableContainer=(LinearLayout)findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getConditionData();
    }

    private void getConditionData() {
        observable=RetrofitManager.builder().getService().getTeaFillStatusParam(Req);
        cb=rsp -> {
            listDisplay=JSON.parseArray(JSON.toJSONString(rsp.getData()),FillStatusParam.ValuesBean.class);
            // With no options nothing more is requested, and no empty layout is shown either.
            if(!ValidateUtil.isListValid(listDisplay)){
                return;
            }
            getFillStatusList();
        };
        startRequest(true);
    }

    private void getFillStatusList() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("addStartDate",startTime);
        jsonObject.put("addEndDate",endTime);
        jsonObject.put("tables",listDisplaySelected);

        Req.setData(jsonObject);
        observable=RetrofitManager.builder().getService().getTeaFillStatusList(Req);
        cb=rsp -> {
            String json=JSON.toJSONString(rsp.getData());
            // The response is reparsed as a JSON array. An empty or invalid array shows the empty
            // layout instead of a grid.
            if(ValidateUtil.isJaValid(JSON.parseArray(json))){
                lockTableData=DataHandleUtil.generateTeacherFillStatusTableData(json,listDisplaySelected);
                initTableView(lockTableData);
            }else{
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void initTableView(LockTableData lockTableData) {
        // Each query builds a new LockTableView into the container. Locking the first row and
        // column keeps the headers visible while scrolling.
        LockTableView tableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true)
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
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, final ArrayList<ArrayList<String>> mTableDatas) {
                        mXRecyclerView.loadMoreComplete();
                    }
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(false);//不启用加载更多
        tableView.getTableScrollView().setPullRefreshEnabled(false);//不启用刷新
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_filter:
                // Each click creates a new popup. Because its views are filled from the outer
                // activity's fields, earlier choices reappear.
                new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context))
                        .show();
                break;
            case R.id.btn_display:
                popupDisplay=new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new DisplayPopup(context))
                        .show();
                break;
        }
    }

    public class FilterPopup extends BottomPopupView{

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            // The date views are filled from the stored values. The query button dismisses the
            // popup and reloads with whatever dates are stored at that moment.
            super.onCreate();

            TextView tvStartTime=(TextView)findViewById(R.id.tv_start_time);
            tvStartTime.setText(startTime);
            TextView tvEndTime=(TextView)findViewById(R.id.tv_end_time);
            tvEndTime.setText(endTime);

            tvStartTime.setOnClickListener(v -> {
                selectDate(tvStartTime,true);
            });
            tvEndTime.setOnClickListener(v -> {
                selectDate(tvEndTime,false);
            });
            findViewById(R.id.iv_close).setOnClickListener(v -> {
                dismiss();
            });
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                dismiss();
                getOuterActivity().getFillStatusList();
            });
        }

        /**
         * Opens a date picker. The picked date is formatted as yyyy-MM-dd and written both to the
         * view and to the matching outer field; for example, a start pick sets startTime.
         */
        public void selectDate(TextView textView,boolean isStartTime) {
            TimeUtil.selectDateTime(TeacherFillStatusListActivity.this, "请选择日期", false, true, false, (date, v1) -> {
                String value=TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
                textView.setText(value);
                if(isStartTime){
                    getOuterActivity().startTime=value;
                }else{
                    getOuterActivity().endTime=value;
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height; the same cap applies to DisplayPopup.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_teacher_fill_status_filter;
        }

        private TeacherFillStatusListActivity getOuterActivity() {
            return TeacherFillStatusListActivity.this;
        }
    }

    public class DisplayPopup extends BottomPopupView{
        VerticalRecyclerView recyclerView;

        public DisplayPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvEmpty=(TextView)findViewById(R.id.tv_empty);
            LinearLayout llOptions=(LinearLayout)findViewById(R.id.ll_options);
            // The empty text is shown when no options were loaded, and no checkboxes are added.
            if(!ValidateUtil.isListValid(listDisplay)){
                tvEmpty.setVisibility(View.VISIBLE);
            }else{
                for (int i = 0; i < listDisplay.size(); i++) {
                    FillStatusParam.ValuesBean valuesBean = listDisplay.get(i);
                    View view = ((Activity) TeacherFillStatusListActivity.this.context).getLayoutInflater()
                            .inflate(R.layout.item_fill_status_display, null);
                    CheckBox cbDisplayOption = (CheckBox) view.findViewById(R.id.cb_display_option);
                    cbDisplayOption.setText(valuesBean.getName());
                    // The listener is set before the setChecked call below, so restoring a ticked
                    // state fires it. The contains check keeps that from adding a duplicate entry.
                    cbDisplayOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            if (!getOuterActivity().listDisplaySelected.contains(valuesBean)) {
                                getOuterActivity().listDisplaySelected.add(valuesBean);
                            }
                        } else {
                            getOuterActivity().listDisplaySelected.remove(valuesBean);
                        }
                    });
                    cbDisplayOption.setChecked(listDisplaySelected.contains(valuesBean));
                    llOptions.addView(view);
                }
            }
            findViewById(R.id.iv_close).setOnClickListener(v -> {
                // Dismisses through the popupDisplay field, which onClick set when this popup was
                // shown.
                getOuterActivity().popupDisplay.dismiss();
            });
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                getOuterActivity().popupDisplay.dismiss();
                getOuterActivity().getFillStatusList();
            });
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_display_filter;
        }

        private TeacherFillStatusListActivity getOuterActivity() {
            return TeacherFillStatusListActivity.this;
        }
    }

}

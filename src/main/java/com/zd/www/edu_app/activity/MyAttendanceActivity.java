/*
 * Shows the student's attendance records as a paged list that loads more as the user scrolls and
 * can be narrowed by attendance type, course and date range. On start, getCondition fetches the
 * filter options and default dates, adds an "all" entry to each option list, and then calls
 * getList for the first page. A bottom popup edits the selected filters, which live in fields
 * shared with the activity, and its submit button resets paging and reloads. getList treats
 * currentPage as the next page to fetch, so load-more and filter changes both go through it.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.MyAttendanceListAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyAttendance;
import com.zd.www.edu_app.bean.MyAttendanceParam;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAttendanceActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    private MyAttendanceListAdapter adapter;

    private int currentPage = 1;//当前页面，从1开始
    /**
     * Public and static, so other classes can read the type options (including the inserted "all"
     * entry) through getListType after getCondition has filled it.
     */
    public static List<MyAttendanceParam.AttendanceTypeBean> listType;

    private List<MyAttendanceParam.CourseSelBean> listCourse;
    /**
     * Currently selected filters; after getCondition they point at the "all" entries, and the
     * popup replaces them with the user's picks.
     */
    private MyAttendanceParam.AttendanceTypeBean typeBean;
    private MyAttendanceParam.CourseSelBean courseBean;
    private Integer type;
    /**
     * Date filters as "yyyy-MM-dd" text; the server supplies the defaults and the popup's date
     * pickers overwrite them.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Backing list shared with the adapter; getList appends each page to it and clears it when a
     * first page arrives.
     */
    List<MyAttendance> listMyAttendance = new ArrayList<>();

    public static List<MyAttendanceParam.AttendanceTypeBean> getListType() {
        return listType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_attendance);
        initView();
        initData();
    }

    private void initData() {
        getCondition();
    }

    private void getCondition() {
        observable = RetrofitManager.builder().getService().stuMyAttendance(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is serialized back to JSON and parsed again, which converts
                // the generic payload into a typed MyAttendanceParam.
                String json = JSON.toJSONString(dcRsp.getData());
                MyAttendanceParam param = JSON.parseObject(json, MyAttendanceParam.class);
                if (param == null) {
                    statusLayoutManager.showEmptyLayout();
                    UiUtils.showInfo(context, "查无筛选条件");
                    return;
                }
                listType = param.getAttendanceType();
                if (ValidateUtil.isListValid(listType)) {
                    // A leading "全部" entry with a null value is inserted so that choosing it sends
                    // a null type, meaning no type filter.
                    listType.add(0, new MyAttendanceParam.AttendanceTypeBean("全部", null));
                    typeBean = listType.get(0);
                }
                listCourse = param.getCourseSel();
                if (ValidateUtil.isListValid(listCourse)) {
                    // The same "全部" entry is inserted for courses, so the first selection means no
                    // course filter.
                    listCourse.add(0, new MyAttendanceParam.CourseSelBean("全部", null));
                    courseBean = listCourse.get(0);
                }
                startDate = param.getStartDate();
                endDate = param.getEndDate();

                // The first page is requested only from inside this callback, so it always uses
                // the filters and dates the server just returned.
                getList();
            }
        };
        startRequest(true);
    }


    private void getList() {
        JSONObject jo = new JSONObject();
        // Twenty records per page; currentPage says which page to ask for.
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("start_date", startDate);
        jo.put("end_date", endDate);
        // With no course selected, both course fields are sent as null.
        jo.put("course_id", courseBean == null ? null : courseBean.getId());
        // The course name is sent as null for the "全部" entry, so picking "all" clears the name as
        // well as the null id.
        jo.put("course_name", courseBean == null ? null : (courseBean.getName().equals("全部") ? null : courseBean.getName()));
        jo.put("type", typeBean == null ? null : typeBean.getValue());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().stuAttendanceList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<MyAttendance> list = JSON.parseArray(json, MyAttendance.class);
                if (ValidateUtil.isListValid(list)) {
                    // A new first page replaces the old rows, which is how a filter change drops
                    // the previous results.
                    if (currentPage == 1) listMyAttendance.clear();
                    listMyAttendance.addAll(list);
                    adapter.setNewData(listMyAttendance);
                    // The page counter moves on only after a non-empty page, so an empty reply
                    // leaves it where it was.
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout; an empty later page marks the
                    // end so load-more stops firing.
                    if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                    else {
                        refreshLayout.setNoMoreData(true);
                        UiUtils.showInfo(context, "暂无更多考勤记录");
                    }
                }
            }
        };
        // The flag passed to startRequest is false only for the first page, so the first load and
        // later load-more requests are started differently.
        startRequest(currentPage != 1);
    }

    private void initView() {
        setTitle("我的考勤");
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off; new data comes only from load-more or from submitting the
        // filter popup.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAttendanceListAdapter(this, R.layout.item_my_attendance, listMyAttendance);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            BasePopupView popup = new XPopup
                    .Builder(context)
                    .asCustom(new MyAttendanceFilterPopup(context));
            popup.show();
        }
    }

    /**
     * An inner (non-static) class, so the popup reads and writes the activity's filter fields
     * directly, and its changes persist after it is dismissed.
     */
    public class MyAttendanceFilterPopup extends BottomPopupView {
        private Context context;

        public MyAttendanceFilterPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_my_attendance_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvType = findViewById(R.id.tv_type);
            // Each field shows the current selection, so reopening the popup shows what was last
            // applied or picked.
            tvType.setText(typeBean == null ? "" : typeBean.getText());
            tvType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select("考勤类型", tvType);
                }
            });
            TextView tvCourse = findViewById(R.id.tv_course);
            tvCourse.setText(courseBean == null ? "" : courseBean.getName());
            tvCourse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select("学科", tvCourse);
                }
            });
            TextView tvStartDate = findViewById(R.id.tv_start_date);
            tvStartDate.setText(startDate);
            tvStartDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimeUtil.selectDateTime(MyAttendanceActivity.this, "请选择开始时间", false, true, false, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Picked dates are stored as "yyyy-MM-dd" right away, even if the
                            // popup is later closed without submitting.
                            startDate = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                            tvStartDate.setText(startDate);
                        }
                    });
                }
            });
            TextView tvEndDate = findViewById(R.id.tv_end_date);
            tvEndDate.setText(endDate);
            tvEndDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimeUtil.selectDateTime(MyAttendanceActivity.this, "请选择结束时间", false, true, false, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            endDate = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                            tvEndDate.setText(endDate);
                        }
                    });
                }
            });
            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Returning to page 1 and clearing the no-more-data flag makes getList replace
                    // the list and lets load-more work again under the new filters.
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getList();
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // The popup height is capped at 70% of the window; for example, a 2000 px window gives
            // at most 1400 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }


        /**
         * The title string serves as a key: it chooses both the source list for the options and
         * the selected bean that the choice updates. It shows "查无数据" when that list is empty or
         * missing, and preselects the entry whose text matches the TextView.
         */
        private void select(String title, TextView tv) {
            String[] arr = null;
            int position = -1;
            switch (title) {
                case "考勤类型":
                    if (ValidateUtil.isListValid(listType)) {
                        arr = DataHandleUtil.list2StringArray(listType);
                        position = getCheckedPosition(tv, arr);
                    }
                    break;
                case "学科":
                    if (ValidateUtil.isListValid(listCourse)) {
                        arr = DataHandleUtil.list2StringArray(listCourse);
                        position = getCheckedPosition(tv, arr);
                    }
                    break;
            }
            if (arr == null) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            SelectorUtil.showBottomListSelector(context, "请选择" + title, arr, null, position, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tv.setText(text);
                    switch (title) {
                        case "考勤类型":
                            // The chosen position is used directly as an index into listType, so
                            // arr must list its entries in the same order as listType.
                            typeBean = listType.get(position);
                            break;
                        case "学科":
                            courseBean = listCourse.get(position);
                            break;
                    }
                }
            });
        }

        /**
         * A linear scan that returns the first entry equal to the TextView's text, or -1 when none
         * matches; for example, the text "全部" returns 0 once "全部" has been inserted at the front.
         */
        private int getCheckedPosition(TextView tv, String[] arr) {
            for (int i = 0; i < arr.length; i++) {
                String str = arr[i];
                if (tv.getText().toString().equals(str)) return i;
            }
            return -1;
        }


    }


}

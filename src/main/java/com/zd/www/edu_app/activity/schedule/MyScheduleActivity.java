/*
 * Shows the schedule for one month in a week-mode calendar and lists the entries that fall on the
 * selected day. A month's entries are fetched once into values; their start dates mark days on the
 * calendar, and setListData filters values for the selected date into the adapter's list. A
 * separate call checks whether the user may view other teachers' schedules; if so, the right icon
 * opens a menu instead of going straight to the manage screen. Picking a teacher sets scopeType to
 * 3 and userRelationId, and both are sent with later fetches until "查看我的日程" restores scopeType 0.
 */
package com.zd.www.edu_app.activity.schedule;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.SelectedModel;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.MyScheduleAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyScheduleResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.CustomCalendarPainter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: 我的日程
 */
public class MyScheduleActivity extends BaseActivity{
    private Miui9Calendar calendarView;
    private TextView tvMonth;
    private TextView btn2Today;
    private TextView tvDate;
    /**
     * All entries returned for the current month; every day filter reads from this list.
     */
    private List<MyScheduleResult.ValuesBean> values;
    /**
     * Entries for the selected day; this is the adapter's backing list and is cleared and refilled
     * in place.
     */
    private List<MyScheduleResult.ValuesBean> listSchedule = new ArrayList<>();
    /**
     * Selected day as yyyy-MM-dd, compared with entry date parts in setListData.
     */
    private String date;
    private String todayText;
    private MyScheduleAdapter adapter;

    private int currentYear;
    /**
     * One-based month (January is 1), matching the month reported by the calendar listener.
     */
    private int currentMonth;
    /**
     * Timestamps for the first and last day of currentYear/currentMonth, sent as start and end.
     */
    private long start;
    private long end;

    /**
     * Whose schedule is fetched: 0 for the user's own, 3 for the teacher chosen in
     * SelectTeacherActivity.
     */
    private Integer scopeType = 0;
    private String userRelationId;
    /**
     * Set only when the scope type list contains value 3; it decides what the right icon does.
     */
    private boolean canViewOtherTeacher = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_calendar);
        setTitle("我的日程");
        setRightIcon(R.mipmap.ic_setting_white);

        initView();
        initData();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to keep currentMonth one-based.
        currentMonth = calendar.get(Calendar.MONTH) + 1;

        //组织查询时间
        setStartAndEndValue();

        getScopeTypeList();

        //获取列表
        getList(true);
    }

    private void getScopeTypeList() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService().getScopeTypeList(dcReq)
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
                    public void onNext(DcRsp rsp) {
                        // Entries are parsed only when the response, its data and head are present
                        // and the response code is 0; onError ignores failures, so the flag stays
                        // false.
                        if(rsp != null && rsp.getData() != null && rsp.getHead() != null){
                            if(rsp.getRsphead().getCode() == 0){
                                List<TextValue1> listStype = JSON.parseArray(JSON.toJSONString(rsp.getData()), TextValue1.class);
                                if(ValidateUtil.isListValid(listStype)){
                                    for(TextValue1 textValue1 : listStype){
                                        // The first entry with value 3 enables viewing other
                                        // teachers, swaps the icon, and ends the loop.
                                        if(textValue1.getValue().equals(3)){
                                            canViewOtherTeacher = true;
                                            setRightIcon(R.mipmap.ic_more);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds the first and last day of the month as yyyy-MM-dd text, then parses each into a long
     * timestamp with the same pattern.
     */
    private void setStartAndEndValue() {
        String firstDayOfMonthByYearMonth = TimeUtil.getFirstDayOfMonthByYearMonth(currentYear, currentMonth);
        String lastDayOfMonthByYearMonth = TimeUtil.getLastDayOfMonthByYearMonth(currentYear, currentMonth);
        start = TimeUtil.string2TimestampWithLongValue(firstDayOfMonthByYearMonth, "yyyy-MM-dd");
        end = TimeUtil.string2TimestampWithLongValue(lastDayOfMonthByYearMonth, "yyyy-MM-dd");
    }

    /**
     * Fetches the month's entries and repaints the day markers. refreshList decides whether the
     * day list is rebuilt; a month change with no selected day passes false.
     */
    private void getList(boolean refreshList) {
        JSONObject jo = new JSONObject();
        jo.put("start", start);
        jo.put("end", end);
        jo.put("user_type", scopeType);
        if(scopeType == 3){
            // The related user id is sent only when viewing another teacher.
            jo.put("user_relation_id", userRelationId);
        }
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().myScheduleList(Req);
        cb = rsp -> {
            MyScheduleResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyScheduleResult.class);
            //设置日历
            values = result.getValues();
            List<String> listDate = new ArrayList<>();
            if(ValidateUtil.isListValid(values)){
                for(MyScheduleResult.ValuesBean valuesBean : values){
                    String datePart = TimeUtil.getDatePart(valuesBean.getStart());
                    // Several entries can start on the same day, so each date is added once; for
                    // example, two entries on one day give one marker.
                    if(!listDate.contains(datePart)){
                        listDate.add(datePart);
                    }
                }
            }
            setCalendarData(listDate);

            //列表
            if(refreshList){
                setListData();
            }
        };

        startRequest(true);
    }

    private void initView() {
        //日期
        tvMonth = findViewById(R.id.tv_month);
        // The header starts as "MM月" and switches to "year-month" text once the calendar reports a
        // change.
        tvMonth.setText(String.format("%s月", TimeUtil.getCurrentTime("MM")));

        tvDate = findViewById(R.id.tv_date);
        todayText = TimeUtil.getCurrentTime("yyyy-MM-dd");
        date = todayText;

        tvDate.setText(date);
        btn2Today = findViewById(R.id.btn_to_today);
        btn2Today.setOnClickListener(this);

        //控件
        initCalendarView();
        initRecyclerView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.iv_right:
                if(canViewOtherTeacher){
                    showMoreMenu();
                }else{
                    goManage();
                }

                break;
            case R.id.btn_to_today:
                move2Today();
                break;
        }
    }

    private void goManage() {
        startActivity(new Intent(context, ManageMyScheduleActivity.class));
    }

    /**
     * Builds the menu shown when other teachers can be viewed; the choice is handled by matching
     * its text.
     */
    private void showMoreMenu() {
        List<String> list = new ArrayList<>();
        list.add("管理我的日程");
        list.add("其他老师的日程");
        // The option to return to one's own schedule appears only while another teacher's schedule
        // is shown.
        if(scopeType != 0){
            list.add("查看我的日程");
        }

        final String[] values = DataHandleUtil.stringList2StringArray(list);

        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(values, null,
                        (position, text) -> {
                            Intent intent = new Intent();

                            switch (text){
                                case "管理我的日程":
                                    goManage();
                                    break;

                                case "其他老师的日程":
                                    intent.setClass(context, SelectTeacherActivity.class);
                                    intent.putExtra("from_schedule", true);
                                    // The currently viewed teacher's id is passed so the picker
                                    // can show the current choice; the result comes back under
                                    // request code 1.
                                    intent.putExtra("ids", ""+userRelationId);
                                    intent.putExtra("isSingle", true);
                                    startActivityForResult(intent, 1);

                                    break;

                                case "查看我的日程":
                                    scopeType = 0;
                                    userRelationId = null;
                                    getList(true);

                                    break;
                            }
                        })
                .show();
    }

    @SuppressLint("SetTextI18n")
    private void initCalendarView() {
        //设置当前默认模式为单选模式
        calendarView = findViewById(R.id.miui9_calendar);
        // Single selection in week view; the initial date is today's text.
        calendarView.setSelectedMode(SelectedModel.SINGLE_UNSELECTED);
        calendarView.setCalendarState(CalendarState.WEEK);

        //手动设置初始化时间
        calendarView.setInitializeDate(date);

        //日历切换监听
        calendarView.setOnCalendarChangedListener((baseCalendar, year, month, localDate) -> {
            tvMonth.setText(year + "-" + month);

            // When a day is selected, the list is filtered at once from the values already loaded;
            // if the month also changed, getList(true) then rebuilds it from the new month's data.
            if(localDate != null){
                date = localDate.toString();
                tvDate.setText(date);

                // The "to today" button is shown only when the selected day is not today.
                btn2Today.setVisibility(todayText.equals(date) ? View.GONE : View.VISIBLE);

                setListData();
            }

            // A new month recomputes start/end and refetches. The list is rebuilt from the new
            // month's entries when a day is selected.
            if(year != currentYear || month != currentMonth){
                currentYear = year;
                currentMonth = month;

                //组织查询时间
                setStartAndEndValue();

                //获取列表
                getList(localDate != null);
            }
        });

        //回到今天
        move2Today();
    }

    /**
     * An entry with an end date matches when the selected day lies within start to end; an entry
     * without one matches only when its start date part equals the selected day.
     */
    private void setListData() {
        listSchedule.clear();
        if(ValidateUtil.isListValid(values)){
            for(MyScheduleResult.ValuesBean valuesBean : values) {
                String vStart = valuesBean.getStart();
                String vEnd = valuesBean.getEnd();

                if (ValidateUtil.isStringValid(vEnd)){//一段时间内
                    if(TimeUtil.isDateInTheRange(date, vStart, vEnd)){
                        listSchedule.add(valuesBean);
                    }
                }else{//某一天
                    String datePart = TimeUtil.getDatePart(vStart);
                    if(datePart.equals(date)){
                        listSchedule.add(valuesBean);
                    }
                }
            }
        }

        if(ValidateUtil.isListValid(listSchedule)){
            adapter.setNewData(listSchedule);
        }else{
            // With no match, the empty view is set. listSchedule is already cleared and is
            // the adapter's own list, so the adapter is only notified.
            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "查无日程"));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * toToday is posted to the calendar's message queue, so it runs after the current setup code
     * returns rather than during initCalendarView.
     */
    private void move2Today(){
        calendarView.post(() -> calendarView.toToday());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyScheduleAdapter(context, R.layout.item_my_schedule, listSchedule);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The load animation plays only the first time each item appears.
        adapter.isFirstOnly(true);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The popup shows the tapped entry from the filtered day list.
            UiUtils.showCustomPopup(context, new DetailPopup(listSchedule.get(position)));
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A new painter is made with each fetched date list, so the calendar marks exactly the days of
     * the latest month loaded.
     */
    private void setCalendarData(List<String> listDate) {
        CustomCalendarPainter calendarPainter = new CustomCalendarPainter(this, calendarView, listDate);
        calendarView.setCalendarPainter(calendarPainter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker with no result data leaves the current scope unchanged.
        if(data == null){
            return;
        }

        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 1:
                        // Switches to the chosen teacher, shows their name in the title, and
                        // reloads the month for them.
                        scopeType = 3;
                        userRelationId = data.getStringExtra("id");
                        setTitle(data.getStringExtra("name")+"的日程");

                        getList(true);

                        break;
                }
                break;
        }
    }

    /**
     * Bottom sheet with one entry's title, date span, rich-text remark and optional file; it is an
     * inner class so it can use the activity's context.
     */
    public class DetailPopup extends BottomPopupView {
        private MyScheduleResult.ValuesBean data;

        public DetailPopup(MyScheduleResult.ValuesBean data) {
            super(MyScheduleActivity.this.context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            DetailPopup thisPop = DetailPopup.this;

            findViewById(R.id.iv_close).setOnClickListener(v -> {
                thisPop.dismiss();
            });

            //标题
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data.getTitle());

            //日期
            TextView tvDate = findViewById(R.id.tv_date);
            // Shows "start~end" when an end exists, otherwise only the start.
            tvDate.setText(String.format("%s%s", data.getStart(), ValidateUtil.isStringValid(data.getEnd()) ? "~" + data.getEnd() : ""));

            //内容
            TextView tvContent = findViewById(R.id.tv_content);
            String remark = data.getRemark();
            if(ValidateUtil.isStringValid(remark)){
                RichTextUtil.loadRichText(MyScheduleActivity.this.context, remark, tvContent);
            }

            //文件
            TextView tvFile = findViewById(R.id.tv_file);
            String filePath = data.getFilePath();
            // The file row is shown only when a file path exists; tapping it previews that file by
            // path and name.
            if(ValidateUtil.isStringValid(filePath)){
                String fileName = data.getFileName();
                tvFile.setVisibility(View.VISIBLE);
                tvFile.setText(fileName);
                tvFile.setOnClickListener(v -> {
                    FileUtils.previewFile(MyScheduleActivity.this.context, filePath, fileName);
                });
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_schedule_detail;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 85% of the window height; for example, a 2000 px window gives at
            // most 1700 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }
    }
}

/*
 * Shows a paged table of tutor publish settings and lets the user add, edit or delete them through
 * bottom popups. getList requests pages of 20 rows, appends them to listSetting and rebuilds the
 * table from the whole list; scrolling to the bottom of the table requests the next page. Every
 * request sets the inherited Req, observable and cb fields and then calls startRequest. After an
 * add, update or delete succeeds, currentPage goes back to 1 and the list reloads from the first
 * page. Grade and tutor lists are fetched only when first needed and are then kept on the activity
 * for later popups.
 */
package com.zd.www.edu_app.activity.tutor_stu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.GroupGrades;
import com.zd.www.edu_app.bean.TutorPulishSetting;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导师发布设置管理
  */

public class TutorPublishSettingActivity extends BaseActivity {

    /**
     * Page number for the next getList call; it goes up only after a non-empty page arrives, so a
     * page that comes back empty is asked for again on the next load-more.
     */
    private int currentPage = 1; //当前页
    /**
     * All rows loaded so far across pages; index i is table row i + 1, because the locked first
     * row is the header.
     */
    private List<TutorPulishSetting> listSetting = new ArrayList<>();
    /**
     * Null until the first non-empty page is drawn, since initTableView is the only place it is
     * created.
     */
    private LockTableView tableView;
    private LinearLayout llContainer; //表格的容器
    /**
     * Filled by SettingUpdatePopup.getGrade on first use and reused by later popups.
     */
    private List<GroupGrades> listGrade; //年级的数据
    /**
     * Filled by SettingUpdatePopup.getTutor and read by TutorSelectorPopup when it builds its
     * checkboxes.
     */
    private List<BaseStruct> listTutor; //导师的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tutor_publish_setting);
        // initView runs before initData so llContainer and the status layout exist before the
        // first list response is handled.
        initView();
        initData();
    }

    private void initData() {
        getList(); //请求列表数据
    }

    /**
     * 请求列表数据
      */
    private void getList() {
        // Each call asks for the page currentPage points at, e.g. the third call after two full
        // pages sends pageNumber 3 with pageSize 20.
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage); //第几页
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().settingList(Req);

        // The callback is replaced on every request, so the handler below belongs only to this
        // list request.
        cb = rsp -> {
            // The response data is serialized back to JSON text and parsed again to get typed
            // TutorPulishSetting objects.
            List<TutorPulishSetting> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), TutorPulishSetting.class);
            if(ValidateUtil.isListValid(list)) { //请求到数据了
                // Page 1 with data means a fresh load (first open or after add/update/delete), so
                // earlier rows are dropped before appending.
                if(currentPage==1)
                    listSetting.clear();
                listSetting.addAll(list);
                // The table data is built from the whole accumulated list, not just the new page,
                // because a new table is drawn each time.
                ArrayList<ArrayList<String>> tableData = DataHandleUtil.generatePublishSettingTableData(listSetting).getList();
                initTableView(tableData); //绘制表格
                tableView.getTableScrollView().loadMoreComplete();
                // Moving to the next page only on success means the next onLoadMore fetches the
                // following page, e.g. 1 → 2 after the first 20 rows.
                currentPage++;
            } else { //没请求到数据
                // Nothing on the first page means there are no settings at all, so the empty
                // placeholder is shown instead of a table.
                if(currentPage==1) { //第一页都没有数据的话
                    statusLayoutManager.showEmptyLayout();
                } else { //后面页没有更多数据了
                    //toast没有更多数据了
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    // setNoMore(true) stops further load-more calls until delete, add or update
                    // set it back to false.
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // Passes false only for the first page and true for every later page.
        startRequest(currentPage == 1 ? false : true);
    }

    /**
     * 绘制表格
      * @param tableData
     */
    private void initTableView(ArrayList<ArrayList<String>> tableData) {
        // Built with the container and the full row list; the first row of tableData is the
        // header.
        tableView = new LockTableView(this, llContainer, tableData);
        tableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setTextViewSize(13) //单元格字体大小
                .setCellPadding(8) //设置单元格内边距(dp)
                .setMaxColumnWidth(500)//设置最大列宽
                .setOnItemSeletor(R.color.colorPrimaryLight) //点击时的颜色
                .setNullableString("-")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Pull-to-refresh is disabled below, so this only ends the refresh state if it
                    // ever fires.
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> tableDatas) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> tableDatas) {
                        // Load-more just calls getList, which uses currentPage, already advanced
                        // by the last successful page.
                        getList();
                    }
                })//设置加载事件监听
                .setOnItemClickListenter((v, position) -> {
                    // Subtracts one because row 0 is the locked header; clicking row 1 opens the
                    // operations for listSetting.get(0).
                    selectOperation(listSetting.get(position-1));
                }) //列表单击事件
                .show(); //显示表格

        // Only paging down is offered; reloading from page 1 happens only after add, update or
        // delete.
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    /**
     * 选择操作
     * @param setting
     */
    private void selectOperation(TutorPulishSetting setting) {
        // Labels and icons are matched by index: position 0 is edit and position 1 is delete, as
        // the switch below expects.
        String[] operationArr = {"修改", "删除"};
        int[] resIdArr = {R.mipmap.ic_menu_edit, R.mipmap.ic_menu_delete};
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operationArr, resIdArr,
                        (position, text) -> {
                            switch (position) {
                                case 0: //修改设置
                                    // Passing the existing setting puts the popup into edit mode,
                                    // filled with its values.
                                    showUpdatePopup(setting);
                                    break;
                                case 1: //删除项
                                    // Deletion is sent only after the user confirms in this
                                    // dialog.
                                    UiUtils.showConfirmDialog(context
                                            , getSupportFragmentManager()
                                            , "提示"
                                            , "确定删除该设置？"
                                            , "确定"
                                            , view -> {delete(setting);});
                                    break;
                            }
                        })
                .show();
    }

    /**
     * Sends only the setting's id; on success the list is reloaded from page 1 so the removed row
     * disappears.
     */
    private void delete(TutorPulishSetting setting) {
        JSONObject jo = new JSONObject();
        jo.put("id", setting.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteSetting(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            // Clears the no-more flag so paging works again after the reload.
            tableView.getTableScrollView().setNoMore(false);
            getList();
        };
        startRequest(true);
    }

    /**
     * 绘制基本视图
     */
    private void initView() {
        setTitle("导师发布设置");
        // The right icon is the add button; its clicks reach onClick below.
        setRightIcon(R.mipmap.ic_add_white); //设置添加按钮
        llContainer = findViewById(R.id.ll_table_container);
        // The empty placeholder shown by getList when page 1 has no data is set up on the table
        // container.
        initStatusLayout(llContainer); //初始化缺省页面
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // A null setting opens the popup in add mode.
                showUpdatePopup(null);
                break;
        }
    }

    /**
     * 显示导师自定义名单
      */
    public class TutorSelectorPopup extends BottomPopupView {

        /**
         * Checkbox list of all tutors, opened from the edit popup; it reads and writes the names
         * text and comma-joined id tag of the TextView passed in.
         */
        private Context context;
        TextView tv;
        public TutorSelectorPopup(Context context, TextView textView) {
            super(context);
            this.context = context;
            this.tv = textView;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            //解析原有名单字符串
            List<String> listName = DataHandleUtil.string2StringList(tv.getText().toString(), ","); //已经存在的名字集合

            //初始化页面
            LinearLayout ll = findViewById(R.id.ll_options);
            // One checkbox per tutor in listTutor order; text is the name and the tag is the id as
            // a string, later read back on submit.
            for(int i=0; i<listTutor.size(); i++) {
                BaseStruct bs = listTutor.get(i);
                CheckBox cb = new CheckBox(context);
                cb.setText(bs.getName());
                cb.setTag(bs.getId() + "");
                // Matching is by name, so two tutors with the same name are both checked when that
                // name is already chosen.
                if(listName.contains(bs.getName()))
                    cb.setChecked(true);
                UiUtils.setWidthAndHeight(cb, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 40));
                ll.addView(cb);
            }

            EditText et = findViewById(R.id.et_search);
            et.setHint("按导师姓名搜索");
            //清空搜索条件
            findViewById(R.id.iv_clear).setOnClickListener(v -> {
                et.setText("");
            });
            //搜索
            findViewById(R.id.tv_search).setOnClickListener(view -> {
                // A blank search shows all boxes again; otherwise only names containing the text
                // stay visible.
                String val = et.getText().toString();
                if(ValidateUtil.isStringValid(val)) {
                    for(int i=0; i<ll.getChildCount(); i++) {
                        CheckBox cb = (CheckBox) ll.getChildAt(i);
                        if(cb.getText().toString().contains(val)) //搜索显示
                            cb.setVisibility(View.VISIBLE);
                        else //搜索隐藏
                            cb.setVisibility(View.GONE);
                    }
                } else {
                    for(int i=0; i<ll.getChildCount(); i++) {
                        CheckBox cb = (CheckBox) ll.getChildAt(i);
                        cb.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Keeps a reference to this popup for use inside the submit lambda.
            TutorSelectorPopup that = this;
            //提交
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // Collects every checked box, visible or hidden by search, into parallel name and
                // id strings.
                StringBuilder sbText = new StringBuilder();
                StringBuilder sbTag = new StringBuilder();
                for(int i=0; i<ll.getChildCount(); i++) {
                    CheckBox cb = (CheckBox)ll.getChildAt(i);
                    if(cb.isChecked()) {
                        sbText.append(cb.getText().toString());
                        // A comma is added after each checked item unless it is the last child; if
                        // the last box is unchecked a trailing comma remains and is trimmed below,
                        // e.g. A and B checked of A, B, C gives "A,B," then "A,B".
                        sbText.append(i==ll.getChildCount() - 1 ? "" : ",");
                        sbTag.append(cb.getTag().toString());
                        sbTag.append(i==ll.getChildCount() - 1 ? "" : ",");
                    }
                }
                String text = sbText.toString();
                String strTag = sbTag.toString();
                if(text.endsWith(","))
                    text = text.substring(0, text.length()-1);
                if(strTag.endsWith(","))
                    strTag = strTag.substring(0, strTag.length() - 1);
                // Names go into the text and ids into the tag; the edit popup sends the tag as
                // tutor_id_list.
                that.tv.setText(text);
                that.tv.setTag(strTag);
                dismiss();
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 80% of the window height.
            return (int)(XPopupUtils.getWindowHeight(getContext()) * 0.8f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_tutor_selector;
        }
    }

    /**
     * 显示设置修改和新增界面
     * @param setting
     */
    private void showUpdatePopup(TutorPulishSetting setting) {
        // Used for both add (setting null) and edit.
        new XPopup.Builder(context)
                .asCustom(new SettingUpdatePopup(context, setting))
                .show();
    }

    /**
     * Add/edit form for one setting; a null data selects add mode, and submit sends through the
     * activity's add or update. Option codes are stored as tags on the TextViews: the time-limit
     * and range codes are the index of the chosen option, and code 2 (third option) opens the date
     * section or the custom tutor list.
     */
    public class SettingUpdatePopup extends BottomPopupView {

        private Context context;
        TutorPulishSetting data;

        /**
         * These three sections are fields so the selectors can show or hide them after the user
         * picks an option.
         */
        private LinearLayout llSelectTime;
        private LinearLayout llChangeTime;
        private LinearLayout llTutor;

        public SettingUpdatePopup(Context context, TutorPulishSetting data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            TextView tvGrade = findViewById(R.id.tv_grade); //选择年级
            TextView tvSelectTimeRestrict = findViewById(R.id.tv_select_time_restrict); //可选导师时间限制
            TextView tvSelectBeginTime = findViewById(R.id.tv_select_begin_time); //可选导师开始时间
            TextView tvSelectEndTime = findViewById(R.id.tv_select_end_time); //可选导师结束时间
            llSelectTime = findViewById(R.id.ll_select_time); //可选导师时间
            Switch swChange = findViewById(R.id.sw_change); //是否允许更改
            TextView tvChangeBeginTime = findViewById(R.id.tv_change_begin_time); //更改导师开始时间
            TextView tvChangeEndTime = findViewById(R.id.tv_change_end_time); //更改导师结束时间
            llChangeTime = findViewById(R.id.ll_change_time); //更改导师时间容器
            TextView tvRange = findViewById(R.id.tv_range); //导师范围
            TextView tvTutor = findViewById(R.id.tv_tutor); //选择自定义名单
            llTutor = findViewById(R.id.ll_tutor); //导师自定义名单容器

            // In add mode every optional section starts hidden, since nothing has been chosen yet.
            if(data == null) { //没有数据,新增
                tvTitle.setText("新增发布设置");
                llSelectTime.setVisibility(View.GONE);
                llChangeTime.setVisibility(View.GONE);
                llTutor.setVisibility(View.GONE);
            } else { //有数据要展示
                tvTitle.setText("修改发布设置");
                tvGrade.setText(data.getGrade_name());
                tvGrade.setTag(data.getGrade_id());
                tvSelectTimeRestrict.setText(data.getSelect_time_type_str());
                // Stored as a string so submit and check can compare it with "2", the same form
                // the selector writes.
                tvSelectTimeRestrict.setTag(data.getSelect_time_type() + "");
                // Dates are shown only for time-limit type 2; for other types the section is
                // hidden and the date fields stay empty.
                if(data.getSelect_time_type() != 2) {
                    llSelectTime.setVisibility(View.GONE);
                } else {
                    tvSelectBeginTime.setText(data.getSelect_begin_date());
                    tvSelectEndTime.setText(data.getSelect_end_date());
                }
                // The switch and the visibility of the change-date section follow the stored flag.
                swChange.setChecked(data.isChange_tutor_type());
                if(!data.isChange_tutor_type()) {
                    llChangeTime.setVisibility(View.GONE);
                } else {
                    tvChangeBeginTime.setText(data.getChange_begin_date());
                    tvChangeEndTime.setText(data.getChange_end_date());
                }
                tvRange.setText(data.getRange_type_str());
                tvRange.setTag(data.getRange_type() + "");
                // The custom tutor section is used only for range type 2; the names go into the
                // text and the ids into the tag, as TutorSelectorPopup does.
                if(data.getRange_type() != 2) {
                    llTutor.setVisibility(View.GONE);
                } else {
                    tvTutor.setText(data.getTutor_name_list());
                    tvTutor.setTag(data.getTutor_id_list());
                }
            }

            //年级选择
            tvGrade.setOnClickListener(view -> {
                // Grades are requested from the server only once; later clicks use the list kept
                // on the activity.
                if(ValidateUtil.isListValid(listGrade)) //年级数据存在
                    selectGrade(tvGrade);
                else //年级数据不存在
                    getGrade(tvGrade);
            });

            //可选导师时间限制
            tvSelectTimeRestrict.setOnClickListener(view -> {
                selectSelectRestrict(tvSelectTimeRestrict);
            });

            //最早选择日期
            tvSelectBeginTime.setOnClickListener(view -> {
                selectTime("请选择可选导师开始时间", tvSelectBeginTime);
            });

            //最晚选择日期
            tvSelectEndTime.setOnClickListener(view -> {
                selectTime("请选择可选导师结束时间", tvSelectEndTime);
            });

            //导师是否可以变更
            swChange.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Flipping the switch shows or hides the change-date section right away; submit
                // and check read the switch, not the section's visibility.
                llChangeTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            });

            //导师变动开始时间
            tvChangeBeginTime.setOnClickListener(view -> {
                selectTime("请选择变更导师开始时间", tvChangeBeginTime);
            });

            //导师变动结束时间
            tvChangeEndTime.setOnClickListener(view -> {
                selectTime("请选择变更导师结束时间", tvChangeEndTime);
            });

            //导师范围
            tvRange.setOnClickListener(view -> {
                selectRange(tvRange);
            });

            //导师部分名单
            tvTutor.setOnClickListener(view -> {
                // Like grades, tutors are fetched only when the cached list is empty or missing.
                if(ValidateUtil.isListValid(listTutor))
                    selectTutor(tvTutor);
                else //没有导师,请求导师数据
                    getTutor(tvTutor);
            });

            //提交
            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Validation stops at the first missing field and shows its message; nothing
                    // is sent then.
                    CheckResult cr = check();
                    if(cr.isOK()) {
                        JSONObject jo = new JSONObject();
                        jo.put("grade_id", tvGrade.getTag().toString());
                        String selectTimeType = tvSelectTimeRestrict.getTag().toString();
                        jo.put("select_time_type", selectTimeType);
                        // Dates are sent only for time-limit type 2; other types send empty
                        // strings.
                        jo.put("select_begin_date", selectTimeType.equals("2") ? tvSelectBeginTime.getText().toString() : "");
                        jo.put("select_end_date", selectTimeType.equals("2") ? tvSelectEndTime.getText().toString() : "");
                        // The boolean switch becomes 1 or 0 in the request.
                        jo.put("change_tutor_type", swChange.isChecked() ? 1 : 0);
                        jo.put("change_begin_date", swChange.isChecked() ? tvChangeBeginTime.getText().toString() : "");
                        jo.put("change_end_date", swChange.isChecked() ? tvChangeEndTime.getText().toString() : "");
                        String rangeType = tvRange.getTag().toString();
                        jo.put("range_type", rangeType);
                        // The id list is sent only for range type 2 and only when a tag exists, so
                        // an unset tag sends an empty string instead of failing.
                        jo.put("tutor_id_list", rangeType.equals("2") && tvTutor.getTag() != null ? tvTutor.getTag().toString() : "");
                        jo.put("tutor_name_list", rangeType.equals("2") ? tvTutor.getText().toString() : "");

                        // The presence of data decides create versus update; update also needs the
                        // setting's id.
                        if(data == null) { //如果data为null就是新增
                            add(jo);
                        } else {
                            jo.put("id", data.getId());
                            update(jo);
                        }
                        // The popup closes as soon as the request is started, before the server
                        // replies.
                        dismiss();
                    } else {
                        UiUtils.showInfo(context, cr.getMsg());
                    }
                }

                // Checks fields in form order: grade, time limit, the two select dates when the
                // type is 2, the two change dates when the switch is on, then range.
                private CheckResult check() {
                    CheckResult cr = new CheckResult();
                    if(TextUtils.isEmpty(tvGrade.getText())) {
                        cr.setOK(false);
                        cr.setMsg("请先选择适用年级");
                        return cr;
                    }
                    if(TextUtils.isEmpty(tvSelectTimeRestrict.getText())) {
                        cr.setOK(false);
                        cr.setMsg("请先选择可选导师时间限制");
                        return cr;
                    }
                    // Reads the tag, which is always set once the text is set, since both are
                    // written together in the selector or when filling from data.
                    if(tvSelectTimeRestrict.getTag().toString().equals("2")) {
                        if(TextUtils.isEmpty(tvSelectBeginTime.getText())) {
                            cr.setOK(false);
                            cr.setMsg("请先可选导师开始时间");
                            return cr;
                        }
                        if(TextUtils.isEmpty(tvSelectEndTime.getText())) {
                            cr.setOK(false);
                            cr.setMsg("请先可选导师结束时间");
                            return cr;
                        }
                    }
                    if(swChange.isChecked()) {
                        if(TextUtils.isEmpty(tvChangeBeginTime.getText())) {
                            cr.setOK(false);
                            cr.setMsg("请先变更导师开始时间");
                            return cr;
                        }
                        if(TextUtils.isEmpty(tvChangeEndTime.getText())) {
                            cr.setOK(false);
                            cr.setMsg("请先变更导师结束时间");
                            return cr;
                        }
                    }
                    if(TextUtils.isEmpty(tvRange.getText())) {
                        cr.setOK(false);
                        cr.setMsg("请先选择导师范围");
                        return cr;
                    }
                    cr.setOK(true);
                    return cr;
                }
            });

            //取消
            findViewById(R.id.btn_dismiss).setOnClickListener(view -> {
                dismiss();
            });
        }
        //查询所有导师
        private void getTutor(TextView tvTutor) {
            // Reuses the inherited Req as it stands; only the endpoint and callback change.
            observable = RetrofitManager.builder().getService().selTutor(Req);
            // Keeps this popup so the callback can open the tutor list from it after loading.
            SettingUpdatePopup that = this;
            cb = rsp -> {
                String sTutor = JSON.toJSONString(rsp.getData());
                // The result is stored on the activity so later popups skip the request.
                listTutor = JSON.parseArray(sTutor, BaseStruct.class);
                if(ValidateUtil.isListValid(listTutor)) {
                    that.selectTutor(tvTutor);
                } else {
                    UiUtils.showInfo(context, "查无导师");
                }
            };
            startRequest(true);
        }

        /**
         * 选择时间
         * @param title
         * @param textView
         */
        private void selectTime(String  title, TextView textView) {
            // Opens the shared date-time picker and writes the chosen value in yyyy-MM-dd HH:mm:ss
            // format into the given field.
            TimeUtil.selectDateTime(TutorPublishSettingActivity.this
                    , title
                    , false
                    , true
                    , true
                    , (date, v) -> textView.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss")));
        }

        /**
         * 请求年级数据
         * @param tvGrade
         */
        private void getGrade(TextView tvGrade) {
            // Same pattern as getTutor: fetch, store in listGrade on the activity, then open the
            // selector if any grades came back.
            observable = RetrofitManager.builder().getService().findSettingGrade(Req);
            SettingUpdatePopup that = this;
            cb = rsp -> {
                String sGrade = JSON.toJSONString(rsp.getData());
                listGrade = JSON.parseArray(sGrade, GroupGrades.class);
                if(ValidateUtil.isListValid(listGrade)) {
                    that.selectGrade(tvGrade);
                } else {
                    UiUtils.showInfo(context, "查无年级数据");
                }
            };
            startRequest(true);
        }

        /**
         * 选择年级
         * @param tvGrade
         */
        private void selectGrade(TextView tvGrade) {
            // The label array is taken to be in the same order as listGrade, since a picked
            // position is used to look up the grade id.
            String[] arr = DataHandleUtil.list2StringArray(listGrade);
            String val = tvGrade.getText().toString();
            // Stays -1 when the current text matches no label, e.g. in add mode with an empty
            // field.
            int defaultPosition = -1;
            for(int i=0; i<arr.length; i++) {
                String item = arr[i];
                if(item.equals(val)) {
                    defaultPosition = i;
                    break;
                }
            }
            SelectorUtil.showSingleSelector(context, "请选择导师范围", arr, null, defaultPosition, true, (position, item) -> {
                tvGrade.setText(item);
                // The text shows the label and the tag keeps the grade id that submit sends as
                // grade_id.
                tvGrade.setTag(listGrade.get(position).getId() + "");
            });
        }

        /**
         * 选择可选导师时间限制
         * @param tvSelectTimeRestrict
         */
        private void selectSelectRestrict(TextView tvSelectTimeRestrict) {
            // The index of each label is its type code: 0, 1 or 2, with 2 meaning the begin/end
            // date window.
            String[] arr = new String[]{"不可选", "长期可选", "按起讫时间"};
            String val = tvSelectTimeRestrict.getText().toString();
            int defaultPosition = -1;
            for(int i=0; i<arr.length; i++) {
                String item = arr[i];
                if(item.equals(val)) {
                    defaultPosition = i;
                    break;
                }
            }
            SelectorUtil.showSingleSelector(context, "请选择可选导师时间限制", arr, null, defaultPosition, true, (position, item) -> {
                tvSelectTimeRestrict.setText(item);
                // The position is stored as the code, so picking the third option saves "2" and
                // shows the date section.
                tvSelectTimeRestrict.setTag(position + "");
                if(position == 2) {
                    llSelectTime.setVisibility(View.VISIBLE);
                } else {
                    llSelectTime.setVisibility(View.GONE);
                }
            });
        }

        /**
         * 显示选择导师范围
         * @param tvRange
         */
        private void selectRange(TextView tvRange) {
            // Index equals range code as well; only position 2, the custom list, shows the tutor
            // section.
            String[] arr = new String[]{"本年级导师", "全部导师", "自定义导师名单"};
            String val = tvRange.getText().toString();
            int defaultPosition = -1;
            for(int i=0; i<arr.length; i++) {
                String item = arr[i];
                if(item.equals(val)) {
                    defaultPosition = i;
                    break;
                }
            }
            SelectorUtil.showSingleSelector(context, "请选择导师范围", arr, null, defaultPosition, true, (position, item) -> {
                tvRange.setText(item);
                // Earlier tutor picks stay in tvTutor even when the section is hidden; submit
                // ignores them unless the range is 2.
                tvRange.setTag(position + "");
                if(position == 2) {
                    llTutor.setVisibility(View.VISIBLE);
                } else {
                    llTutor.setVisibility(View.GONE);
                }
            });
        }

        /**
         * 显示导师选择名单
         */
        private void selectTutor(TextView tvTutor) {
            // Only reached when listTutor holds data, which TutorSelectorPopup needs to build its
            // list.
            new XPopup.Builder(context)
                    .asCustom(new TutorSelectorPopup(context, tvTutor))
                    .show();
        }

        @Override
        protected int getMaxHeight() {
            // Allows this longer form up to 92% of the window height.
            return (int)(XPopupUtils.getWindowHeight(getContext()) * 0.92f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_publish_setting_update;
        }
    }

    /**
     * 导师发布设置添加
     * @param data
     */
    private void add(JSONObject data) {
        // Like delete, success resets paging and reloads from page 1 so the new setting shows up.
        Req.setData(data);
        observable = RetrofitManager.builder().getService().saveSetting(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "新增成功");
            currentPage = 1;
            //列表为空时表格尚未创建
            if(tableView != null)
                tableView.getTableScrollView().setNoMore(false);
            // When the list was empty before, tableView is still null here, and getList creates it
            // once data arrives.
            getList();
        };
        startRequest(true);
    }

    /**
     * Sends the form fields plus the setting id; on success the list reloads from page 1.
     */
    private void update(JSONObject data) {
        Req.setData(data);
        observable = RetrofitManager.builder().getService().updateSetting(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "修改成功");
            currentPage = 1;
            // Clears the no-more flag that a previous final page may have set, so paging works
            // again after the reload.
            tableView.getTableScrollView().setNoMore(false);
            getList();
        };
        startRequest(true);
    }
}

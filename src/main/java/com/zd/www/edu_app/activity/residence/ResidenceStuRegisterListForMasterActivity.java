/*
 * Shows one class's students for a chosen register publish item in a paged table with a locked
 * header row, along with counts of registered, unregistered and required students. Startup loads
 * the class id, publish items and student types from /classManage, picks the first publish item,
 * and then calls getList. getList requests /classManage/registerStuList 100 rows at a time,
 * appends each page to list and rebuilds the table from it. Filters are activity fields: publish
 * id, status, sex, type, subtype and name. The count labels, the publish selector and FilterPopup
 * write these fields, and refresh() resends the query from page 1.
 */
package com.zd.www.edu_app.activity.residence;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceRegisterStu;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceStuRegisterListForMasterActivity extends BaseActivity {

    /**
     * Page number that the next getList call requests. It starts at 1, goes up after each
     * non-empty page, and refresh() resets it to 1.
     */
    private int currentPage = 1;

    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Every row loaded so far, across all pages. Table row n is list element n-1, because the
     * table's first row is the header.
     */
    private List<ResidenceRegisterStu> list = new ArrayList<>();
    private TextView tvRegister, tvUnregister, tvTotal, tvPublish;

    /**
     * Publish items from /classManage. An item's value is the registerId sent with list queries
     * and SMS requests.
     */
    private List<ValueTextBean> registerList = new ArrayList<>();
    /**
     * Student types from /classManage, with a "全部" entry whose id is null inserted at index 0.
     * Selector positions index this list directly.
     */
    private List<ResidenceStuType> studentTypeList = new ArrayList<>();

    /**
     * Both values come from /classManage. classId is sent with every list query, and
     * registerIdSearch is replaced when another publish item is picked.
     */
    private Integer registerIdSearch, classId;
    /**
     * Each filter is a shared mutable bean. A null id means no filter, and the name is the label
     * shown in the selectors and the filter popup.
     */
    private IdNameBean registerStatusSearch = new IdNameBean(null, "全部"), //0-未登记，1-已登记
            sexSearch = new IdNameBean(null, "全部"),
            studentTypeSearch = new IdNameBean(null, "全部"),
            studentTypeSubSearch = new IdNameBean(null, "全部");

    /**
     * Name filter typed in FilterPopup and copied here on confirm; null until then.
     */
    private String studentName;

    //--------------------------------------生命周期---------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, which looks up its views. initData runs after
        // initView because its response callback writes to tvPublish and statusLayoutManager.
        setView(R.layout.activity_residence_stu_register_list);
        initView();
        initData();
    }

    //--------------------------------------初始化---------------------------------------------------------

    private void initView() {
        setTitle("学生类型登记任务登记情况");

        llTableContainer = findViewById(R.id.ll_table_container);
        // Sets up statusLayoutManager over the table container, so the empty, success and loading
        // states replace the table area.
        initStatusLayout(llTableContainer);

        tvPublish = findViewById(R.id.tv_publish);
        // The publish label and the three count labels also act as buttons; onClick routes them by
        // view id.
        tvPublish.setOnClickListener(this);
        tvRegister = findViewById(R.id.tv_count_register);
        tvRegister.setOnClickListener(this);
        tvUnregister = findViewById(R.id.tv_count_unregister);
        tvUnregister.setOnClickListener(this);
        tvTotal = findViewById(R.id.tv_count_total);
        tvTotal.setOnClickListener(this);

        findViewById(R.id.btn_msg).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    private void initData() {
        // Loads the setup data for the list: the class id, the publish items and the student
        // types.
        NetUtils.request(context, "/classManage", null, map -> {
            classId = (Integer) map.get("classId");
            registerList = NetUtils.getListFromMap(map, "registerList", ValueTextBean.class);
            if (!ValidateUtil.isListValid(registerList)) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
            // With no publish item there is nothing to query. The first one is the
            // default, and its id is required before the first list query.
            ValueTextBean vtb = registerList.get(0);
            registerIdSearch = vtb.getValue();
            tvPublish.setText(vtb.getText());

            // The "全部" entry with a null id goes at index 0. Picking it in selectType sets
            // studentTypeSearch's id to null, which sends no type filter.
            studentTypeList = NetUtils.getListFromMap(map, "studentTypeList", ResidenceStuType.class);
            ResidenceStuType residenceStuType = new ResidenceStuType();
            residenceStuType.setId(null);
            residenceStuType.setName("全部");
            studentTypeList.add(0, residenceStuType);

            // The first query runs only after classId and registerIdSearch are set, because
            // getList reads both.
            getList();
        });
    }

    //--------------------------------------业务---------------------------------------------------------

    public void getList() {
        // Builds the query from the current filter fields. A null id, as for "全部", is sent as
        // null.
        JSONObject object = new JSONObject();
        object.put("pageSize", 100);
        object.put("pageNumber", currentPage);
        object.put("registerId", registerIdSearch); //发布id
        object.put("registerStatus", registerStatusSearch.getId());
        object.put("classId", classId);
        object.put("sex", sexSearch.getId());
        object.put("name", studentName);
        object.put("studentType", studentTypeSearch.getId());
        object.put("studentTypeSub", studentTypeSubSearch.getId());
        NetUtils.request(context, "/classManage/registerStuList", object, map -> {
            Integer registerStuNum = (Integer) map.get("registerStuNum");
            Integer unRegisterStuNum = (Integer) map.get("unRegisterStuNum");
            Integer totalStuNum = (Integer) map.get("totalStuNum");
            // The counts are updated on every response, including an empty page, so they always
            // follow the latest filters.
            tvRegister.setText("已登记:" + registerStuNum + "人");
            tvUnregister.setText("、未登记:" + unRegisterStuNum + "人");
            tvTotal.setText("、需登记:" + totalStuNum + "人");

            List<ResidenceRegisterStu> l = NetUtils.getListInPage(map, ResidenceRegisterStu.class);
            if (ValidateUtil.isListValid(l)) {
                // On page 1 the old rows are dropped, so a refresh or filter change replaces the
                // table instead of adding to it.
                if (currentPage == 1) { //刷新
                    list.clear();
                }
                list.addAll(l);

                // The table data is rebuilt from the whole accumulated list rather than only the
                // new page. For example, after pages 1 and 2 it holds up to 200 rows.
                LockTableData lockTableData = DataHandleUtil.generateResidenceRegisterForMasterTableData(list);
                // The table is built on the first non-empty page only; later pages just swap its
                // data and end the load-more spinner.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                // Advanced only after a non-empty page, so the next load-more asks for the page
                // after this one.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty page 1 means nothing matches and the empty layout is shown. An empty
                // later page ends paging, and setNoMore stops further load-more calls until
                // refresh() clears it.
                if (currentPage == 1) {
                    list.clear();
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData lockTableData) {
        // Builds the table inside llTableContainer. The header row and the first column stay in
        // place while scrolling, and null cells show "-".
        tableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 50)
                .setColumnWidth(1, 50)
                .setColumnWidth(2, 30)
                .setColumnWidth(3, 50)
                .setColumnWidth(4, 150)
                .setColumnWidth(5, 70)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is disabled below, so this only closes the refresh
                        // state. Reloading goes through refresh() instead.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more fetches page currentPage with the same filters and appends it.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // The position counts the header row, so a tap on table row 1 opens
                    // list.get(0).
                    ResidenceRegisterStu residenceRegisterStu = list.get(position - 1);
                    selectOperation(residenceRegisterStu);
                }).show();

        //能上拉加载，不能下拉刷新
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers two actions on a row and dispatches on the tapped text, so the labels in opList and
     * in the switch must match.
     */
    private void selectOperation(ResidenceRegisterStu residenceRegisterStu) {
        List<String> opList = new ArrayList<>();
        opList.add("查看学生信息");
        opList.add("查看登记详情");

        new XPopup.Builder(context)
                .asCenterList("请选择操作", DataHandleUtil.stringList2StringArray(opList), null,
                        (position, text) -> {
                            switch (text) {
                                case "查看学生信息":
                                    showDetail(residenceRegisterStu.getId());
                                    break;
                                case "查看登记详情":
                                    viewTypeDetail(residenceRegisterStu);
                                    break;
                            }
                        })
                .show();
    }

    /**
     * Fetches the full residence record for one student by id and shows it in a detail popup. The
     * record is read from the "value" key of the response.
     */
    private void showDetail(int studentId) {
        Map map = new HashMap();
        map.put("studentId", studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, result -> {
            StudentResidenceInfo studentResidenceInfo = NetUtils.getObjFromMap(result, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, studentResidenceInfo));
        });
    }

    /**
     * Builds a read-only list from the row already loaded, with no network call.
     */
    private void viewTypeDetail(ResidenceRegisterStu residenceRegisterStu) {
        List<TitleContentBean> bList = new ArrayList<>();
        bList.add(new TitleContentBean("学生姓名", residenceRegisterStu.getName()));
        bList.add(new TitleContentBean("班级", residenceRegisterStu.getClassName()));
        bList.add(new TitleContentBean("学生性别", residenceRegisterStu.getSexStr()));
        // A null seat number becomes an empty string; without the check, concatenation would show
        // the text "null". The bed number below is handled the same way.
        bList.add(new TitleContentBean("座号", residenceRegisterStu.getSeat_no() == null ? "" : residenceRegisterStu.getSeat_no() + ""));
        bList.add(new TitleContentBean("原宿舍", residenceRegisterStu.getResidenceName()));
        bList.add(new TitleContentBean("原床位", residenceRegisterStu.getResidence_bed_no() == null ? "" : residenceRegisterStu.getResidence_bed_no() + ""));
        bList.add(new TitleContentBean("登记状态", residenceRegisterStu.getRegisterStatus()));
        bList.add(new TitleContentBean("登记类型", residenceRegisterStu.getStudentTypeStr()));
        bList.add(new TitleContentBean("登记相关类型", residenceRegisterStu.getStudentTypeSubStr()));
        bList.add(new TitleContentBean("登记时间", residenceRegisterStu.getRegister_date()));
        bList.add(new TitleContentBean("预计课时", residenceRegisterStu.getTotalPeriodNum()));
        bList.add(new TitleContentBean("预计费用(元)", residenceRegisterStu.getTotalPeriodPrice()));
        bList.add(new TitleContentBean("链接", residenceRegisterStu.getUrl(), true));

        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", bList));
    }

    //--------------------------------------分页查询---------------------------------------------------------

    private void refresh() {
        // Resets paging and clears the no-more flag so load-more works again after a filter
        // change. The table itself is replaced when page 1 arrives.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    //--------------------------------------按钮---------------------------------------------------------

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;

            case R.id.btn_msg:
                // SMS recipients can only be picked from rows already loaded, so an empty list
                // stops here.
                if (!ValidateUtil.isListValid(list)) {
                    UiUtils.showInfo(context, "请先查询出学生信息");
                    return;
                }

                // Only id and name are copied. These are the fields the picker needs to return
                // idStr and nameStr.
                List<Student> l = new ArrayList<>();
                for (ResidenceRegisterStu stu : list) {
                    Student s = new Student();
                    s.setId(stu.getId());
                    s.setName(stu.getName());
                    l.add(s);
                }

                UiUtils.showCustomPopup(context, new SelectStudentListPopup(context, false, "", "", l, (idStr, nameStr) -> {
                    // The picker returns names as one comma-joined string. Splitting it gives the
                    // count and the list shown in sendMessagePop, while idStr is passed through
                    // unchanged as stuIds.
                    List<String> nameList = CommonUtils.splitStrToStrList(nameStr, ",");
                    if (!ValidateUtil.isListValid(nameList)) {
                        UiUtils.showInfo(context, "请先选择学生");
                        return;
                    }
                    UiUtils.showCustomPopup(context, new sendMessagePop(idStr, nameList));
                }));
                break;

            case R.id.tv_count_register:
                // Tapping a count label sets the status filter on the shared bean, so FilterPopup
                // later shows the same status. Registered is 1, all is null, unregistered is 0.
                registerStatusSearch.setId(1);
                registerStatusSearch.setName("已登记");
                refresh();
                break;
            case R.id.tv_count_total:
                registerStatusSearch.setId(null);
                registerStatusSearch.setName("全部");
                refresh();
                break;
            case R.id.tv_count_unregister:
                registerStatusSearch.setId(0);
                registerStatusSearch.setName("未登记");
                refresh();
                break;
            case R.id.tv_publish:
                // Switching publish items changes registerIdSearch, which resets the list, the
                // counts and any SMS target.
                selectPublish();
                break;
        }
    }


    private void selectPublish() {
        // Texts and registerList keep the same order, so the selected position maps straight back
        // to its item.
        List<String> vList = registerList.stream().map(ValueTextBean::getText).collect(Collectors.toList());
        String[] strings = new String[vList.size()];
        vList.toArray(strings);

        // Preselects the item whose text matches the label. This finds the entry chosen at startup
        // or in the last selection.
        int initChoicePostion = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), strings);
        SelectorUtil.showSingleSelector(context, "请选择登记发布项", strings, null, initChoicePostion, false, (position, text) -> {
            currentPage = 1;
            registerIdSearch = registerList.get(position).getValue();
            tvPublish.setText(text);
            refresh();
        });
    }

    //--------------------------------------popup---------------------------------------------------------

    public class sendMessagePop extends BottomPopupView {
        private LinearLayout llPopup;
        private String allIdStr;
        private List<String> allNameList;
        private EditText etContent, etNameList;

        public sendMessagePop(String allIdStr, List<String> allNameList) {
            super(ResidenceStuRegisterListForMasterActivity.this.context);
            this.allIdStr = allIdStr;
            this.allNameList = allNameList;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Keeps a reference to the popup so it can be dismissed from the network callback
            // after a successful send.
            sendMessagePop sendMessagePop = this;
            llPopup = JUtil.setBaseViews(this, "短信通知家长登记学生类型", "确定",
                    () -> {
                        String content = etContent.getText().toString();
                        // Empty content is refused before any request is made.
                        if (!ValidateUtil.isStringValid(content)) {
                            UiUtils.showInfo(getOuterActivity().context, "请填写短信内容");
                            return;
                        }
                        Map map = new HashMap();
                        // registerIdSearch is read when the button is pressed, so the SMS goes
                        // with the publish item shown at that time.
                        map.put("registerId", registerIdSearch);
                        map.put("stuIds", allIdStr); //选择的学生id
                        map.put("msgContent", content);
                        NetUtils.request(getOuterActivity().context, "/classManage/sendSmsForRegister", map, result -> {

                            UiUtils.showSuccess(getOuterActivity().context, "操作成功");
                            sendMessagePop.dismiss();
                        });
                    }
            );


            String nameStr = CommonUtils.join(",", allNameList);
            // The list shows the full count but a name string shortened by cutString with a limit
            // of 110. For example, 40 students show "共40人：" followed by the shortened names.
            String nameListTip = "共" + allNameList.size() + "人：" + StringUtils.cutString(nameStr, 110);
            etNameList = JUtil.getSuperLongEditText(context, llPopup, "人员名单", nameListTip, true, false);

            // The default text already holds the ### placeholder that the field's hint describes.
            etContent = JUtil.getSuperLongEditText(context, llPopup, "短信内容 \n注：如需在短信内容中添加网页登记链接，请使用 ### 代替链接位置，用户收到短信可直接点击链接打开单独的登记页面进行登记",
                    "请家长点击下面链接，选择提交课后服务项目，谢谢！###", true, true);
        }

        /**
         * Gives the popup's callbacks access to the activity's context, so they don't use the
         * popup's own context.
         */
        private ResidenceStuRegisterListForMasterActivity getOuterActivity() {
            return ResidenceStuRegisterListForMasterActivity.this;
        }
    }

    /**
     * Filter sheet. Sex, status, type and subtype selections are written into the activity's
     * shared search beans as soon as they are picked, before the confirm button is pressed.
     * Confirm copies the typed name and reloads from page 1.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvRegisterStatus, tvSubType, tvSex, tvType;
        private EditText etStudentName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup filterPopup = this;

            llPopup = JUtil.setBaseViews(this, "请检索", "确定",
                    () -> {
                        // The name is read only on confirm. An empty box sends an empty string
                        // rather than null.
                        getOuterActivity().studentName = etStudentName.getText().toString();
                        getOuterActivity().refresh();
                        filterPopup.dismiss();
                    }
            );

            tvSex = JUtil.getTextView(context, llPopup,
                    "性别",
                    sexSearch == null ? "" : sexSearch.getName(),
                    false, () -> filterPopup.selectSex());
            // The labels are filled from the current shared beans, so the popup reopens showing
            // the filters last used.
            tvRegisterStatus = JUtil.getTextView(context, llPopup,
                    "登记状态",
                    registerStatusSearch.getName(),
                    false, () -> filterPopup.selectStatus());
            tvType = JUtil.getTextView(context, llPopup,
                    "学生类型",
                    studentTypeSearch.getName(),
                    false, () -> filterPopup.selectType());
            tvSubType = JUtil.getTextView(context, llPopup,
                    "子类型",
                    studentTypeSubSearch.getName(),
                    false, () -> filterPopup.selectSubType());

            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName, false);
        }

        private void selectSex() {
            // Choices map to ids: 全部 → null (no filter), 男 → 1, 女 → 2.
            String[] s = new String[]{"全部", "男", "女"};
            int initChoicePostion = SelectorUtil.getCheckedPosition(tvSex == null ? "" : tvSex.getText().toString(), s);
            SelectorUtil.showSingleSelector(context, "请选择性别", s, null, initChoicePostion, true, (position, text) -> {
                tvSex.setText(text);
                getOuterActivity().sexSearch.setName(text);
                getOuterActivity().sexSearch.setId(text.equals("全部") ? null : text.equals("男") ? 1 : 2);
            });
        }

        private void selectStatus() {
            // Choices map to ids: 全部 → null, 已登记 → 1, 未登记 → 0. These are the same values the count
            // labels set.
            String[] s = new String[]{"全部", "已登记", "未登记"};
            int initChoicePostion = SelectorUtil.getCheckedPosition(registerStatusSearch.getName().toString(), s);
            SelectorUtil.showSingleSelector(context, "请选择登记状态", s, null, initChoicePostion, true, (position, text) -> {
                tvRegisterStatus.setText(text);
                getOuterActivity().registerStatusSearch.setName(text);
                getOuterActivity().registerStatusSearch.setId(text.equals("全部") ? null : text.equals("已登记") ? 1 : 0);
            });
        }

        private void selectType() {
            // Names are listed in studentTypeList order, with 全部 at index 0, so the selected
            // position indexes that list.
            String[] s = DataHandleUtil.list2StringArray(studentTypeList.stream().map(ResidenceStuType::getName).collect(Collectors.toList()));
            int initChoicePostion = SelectorUtil.getCheckedPosition(studentTypeSearch.getName(), s);

            SelectorUtil.showSingleSelector(context, "请选择学生类型", s, null, initChoicePostion, true, (position, text) -> {
                tvType.setText(text);
                ResidenceStuType residenceStuType = getOuterActivity().studentTypeList.get(position);
                getOuterActivity().studentTypeSearch.setId(residenceStuType.getId());
                getOuterActivity().studentTypeSearch.setName(residenceStuType.getName());

                // Changing the type clears the subtype, because subtypes belong to a single type.
                // This stops a stale subtype id from being sent with the new type.
                tvSubType.setText("请选择");
                getOuterActivity().studentTypeSubSearch.setId(null);
                getOuterActivity().studentTypeSubSearch.setName("请选择");
            });
        }

        private void selectSubType() {
            // Subtypes come from the chosen type, so with 全部 (null id) there is nothing to list.
            if (studentTypeSearch.getId() == null) {
                UiUtils.showInfo(context, "请先选择学生类型");
                return;
            }

            // Finds the entry for the chosen type id; only the first match's typeSubs are used.
            List<ResidenceStuType> typeSubList = studentTypeList.stream().filter(residenceStuType ->
                    residenceStuType.getId() != null && residenceStuType.getId().equals(getOuterActivity().studentTypeSearch.getId()))
                    .collect(Collectors.toList());

            List<IdNameBean> subTypes = new ArrayList<>();
            // "请选择" with a null id comes first, so picking it clears the subtype filter while the
            // positions still line up with subTypes.
            subTypes.add(0, new IdNameBean(null, "请选择"));
            if (ValidateUtil.isListValid(typeSubList)) {
                List<IdNameBean> l = typeSubList.get(0).getTypeSubs();
                if (ValidateUtil.isListValid(l)) {
                    subTypes.addAll(l);
                }
            }

            String[] strings = DataHandleUtil.list2StringArray(subTypes.stream().map(IdNameBean::getName).collect(Collectors.toList()));
            // Preselects by the current subtype name, with null treated as an empty string.
            int initChoicePostion = SelectorUtil.getCheckedPosition(studentTypeSubSearch.getName() == null ? "" : studentTypeSubSearch.getName(), strings);

            SelectorUtil.showSingleSelector(context, "请选择子类型", strings, null, initChoicePostion, true, (position, text) -> {
                tvSubType.setText(text);
                IdNameBean idNameBean = subTypes.get(position);

                // The name is stored from the selected text, which comes from
                // subTypes.get(position) at the same index as the id.
                getOuterActivity().studentTypeSubSearch.setId(idNameBean.getId());
                getOuterActivity().studentTypeSubSearch.setName(text);
            });
        }

        private ResidenceStuRegisterListForMasterActivity getOuterActivity() {
            return ResidenceStuRegisterListForMasterActivity.this;
        }
    }
}

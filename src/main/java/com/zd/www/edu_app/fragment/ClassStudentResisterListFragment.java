/*
 * Shows one class's students for a chosen residence-register publication in a paged table, with
 * registered, unregistered and total counts, search filters, detail popups and SMS sending to
 * parents. onCreateView runs initView and then initData, which copies the class id, the
 * publication list and the student-type list from static fields on MyClassActivity, picks the
 * first publication and calls getList. Each getList response adds its rows to the shared list and
 * either builds the table or replaces its data. The filter popup, the count texts and the
 * publication picker change the shared search fields and then request page 1 again.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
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

/**
 * 班主任班级学生列表查询
 */
public class ClassStudentResisterListFragment extends BaseFragment {
    /**
     * Copied from MyClassActivity in initData and sent as classId with every list request.
     */
    private Integer classId;

    private View rootView;
    private TextView tvPublish, tvRegister, tvUnregister, tvTotal;
    private LinearLayout llTableContainer;
    private LockTableView tableView;

    /**
     * Page to request next. While it is 1 the next response replaces the list, and each non-empty
     * response raises it by one.
     */
    private int currentPage = 1;
    /**
     * Rows from all loaded pages. The table click handler indexes into this list, and the SMS
     * button builds its student choices from it.
     */
    private List<ResidenceRegisterStu> list = new ArrayList<>();
    /**
     * Publications shown in the picker. initData uses the first one as the default, and
     * selectPublish maps a picked position back into this list.
     */
    private List<ValueTextBean> registerList = new ArrayList<>(); //发布列表
    private List<ResidenceStuType> studentTypeList = new ArrayList<>();
    /**
     * Each search filter is an IdNameBean: a null id means no restriction and is sent as null, and
     * the name is the text the filter popup shows. These objects are changed in place, so getList
     * and both popups always read the same instances.
     */
    private IdNameBean registerStatusSearch = new IdNameBean(null, "全部");
    private IdNameBean sexSearch = new IdNameBean(null, "全部");
    private IdNameBean studentTypeSearch = new IdNameBean(null, "全部");
    private IdNameBean studentTypeSubSearch = new IdNameBean(null, "全部");
    private String studentName;
    /**
     * Value of the chosen publication. It is sent as registerId when listing students and again
     * when sending SMS.
     */
    private Integer registerIdSearch;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData writes to tvPublish and the getList
        // callback writes to the count views.
        rootView = inflater.inflate(R.layout.activity_residence_stu_register_list_4_fragment, container, false);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        llTableContainer = rootView.findViewById(R.id.ll_table_container);
        // The table container gets its status layout before any request, since the getList
        // callback switches it between the success and empty states.
        initStatusLayout(llTableContainer);

        tvPublish = rootView.findViewById(R.id.tv_publish);
        // The four header texts and both buttons all go to this fragment's onClick.
        tvPublish.setOnClickListener(this);
        tvRegister = rootView.findViewById(R.id.tv_count_register);
        tvRegister.setOnClickListener(this);
        tvUnregister = rootView.findViewById(R.id.tv_count_unregister);
        tvUnregister.setOnClickListener(this);
        tvTotal = rootView.findViewById(R.id.tv_count_total);
        tvTotal.setOnClickListener(this);

        rootView.findViewById(R.id.btn_msg).setOnClickListener(this);
        rootView.findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    private void initData() {
        // Shared state comes from static fields on MyClassActivity. registerList must hold at
        // least one entry here, or get(0) throws.
        this.classId = MyClassActivity.classId;
        this.registerList = MyClassActivity.registerList;
        ValueTextBean register = registerList.get(0);
        this.registerIdSearch = register.getValue();
        tvPublish.setText(register.getText());
        this.studentTypeList = MyClassActivity.studentTypeList;
        getList();
    }

    /**
     * Posts the current page number, a page size of 100 and every current filter to
     * /classManage/registerStuList, then updates the counts and the table from the response.
     */
    public void getList() {
        JSONObject json = new JSONObject();
        json.put("pageSize", 100);
        json.put("pageNumber", currentPage);
        json.put("registerId", registerIdSearch);
        json.put("registerStatus", registerStatusSearch.getId());
        json.put("classId", classId);
        json.put("sex", sexSearch.getId());
        json.put("name", studentName);
        json.put("studentType", studentTypeSearch.getId());
        json.put("studentTypeSub", studentTypeSubSearch.getId());
        NetUtils.request(context, "/classManage/registerStuList", json, (o) -> {
            // The counts are set on every response, even when the page has no rows, so they always
            // follow the latest filters.
            Integer registerStuNum = (Integer) o.get("registerStuNum");
            Integer unRegisterStuNum = (Integer) o.get("unRegisterStuNum");
            Integer totalStuNum = (Integer) o.get("totalStuNum");
            tvRegister.setText("已登记:" + registerStuNum + "人");
            tvUnregister.setText("、未登记:" + unRegisterStuNum + "人");
            tvTotal.setText("、需登记:" + totalStuNum + "人");
            List<ResidenceRegisterStu> stuList = NetUtils.getListInPage(o, ResidenceRegisterStu.class);
            if (ValidateUtil.isListValid(stuList)) {
                // A page-1 response clears the earlier rows, so a refresh or a new publication
                // does not add to old results.
                if (this.currentPage == 1) {
                    this.list.clear();
                }
                list.addAll(stuList);
                // The whole accumulated list is converted on each response and handed to the table
                // as its full data.
                LockTableData lockTableData = DataHandleUtil.generateResidenceRegisterForMasterTableData(this.list);
                // The table is created on the first non-empty response. Later responses only swap
                // its data and end the load-more indicator.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // The page number moves on only after rows arrive. An empty page leaves it
                // unchanged, so a later load-more asks for the same page again.
                this.currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                if (this.currentPage == 1) {//当前也没有任何数据，空页面
                    this.list.clear();
                    statusLayoutManager.showEmptyLayout();
                } else { //当前已经有数据了，无更多提示
                    // tableView is non-null here, because currentPage only goes above 1 after a
                    // successful page has created the table.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Builds the table with fixed widths for columns 0 to 5 and a 20 to 150 width range for the
     * others. Paging is wired so that load-more calls getList.
     */
    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(
                context,
                llTableContainer,
                lockTableData.getList());
        // Locking the first row and column keeps them in view while the user scrolls the rest of
        // the table.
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
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserData) {
                        // Pull-to-refresh is disabled below, so this callback only clears the
                        // refresh indicator. Real refreshing goes through refresh().
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserData) {
                        // Load-more requests the next page with currentPage and the filters as
                        // they are now.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Row 0 of the table is the locked first row, so a click at position 1 maps to
                    // list index 0.
                    selectOperation(list.get(position - 1));
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Goes back to page 1 and clears the no-more flag, so load-more works again after an earlier
     * list ran out, then requests the data.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    /**
     * The action is chosen by the item text, so the strings in items and in the case labels must
     * match exactly.
     */
    private void selectOperation(ResidenceRegisterStu residenceRegisterStu) {
        List<String> items = new ArrayList<>();
        items.add("查看学生信息");
        items.add("查看登记详情");
        String[] strings = DataHandleUtil.stringList2StringArray(items);
        new XPopup.Builder(context).asCenterList("请选择操作", strings, null, (position, name) -> {
            switch (name) {
                case "查看登记详情":
                    viewTypeDetail(residenceRegisterStu);
                    break;
                case "查看学生信息":
                    showDetail(residenceRegisterStu.getId());
                    break;
            }
        }).show();
    }

    /**
     * Fetches the student's residence info by id and shows the value object from the response in a
     * detail popup.
     */
    private void showDetail(int studentId) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("studentId", studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", requestMap, (map) -> {
            StudentResidenceInfo residence = NetUtils.getObjFromMap(map, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, residence));
        });
    }

    /**
     * Builds the detail rows from fields already loaded with the table row, with no request. Null
     * seat and bed numbers are shown as empty strings rather than "null".
     */
    private void viewTypeDetail(ResidenceRegisterStu registerStu) {
        List<TitleContentBean> list = new ArrayList<>();
        list.add(new TitleContentBean("学生姓名", registerStu.getName()));
        list.add(new TitleContentBean("班级", registerStu.getClassName()));
        list.add(new TitleContentBean("学生性别", registerStu.getSexStr()));
        list.add(new TitleContentBean("座号", registerStu.getSeat_no() == null ? "" : registerStu.getSeat_no() + ""));
        list.add(new TitleContentBean("原宿舍", registerStu.getResidenceName()));
        list.add(new TitleContentBean("原床位", registerStu.getResidence_bed_no() == null ? "" : registerStu.getResidence_bed_no() + ""));
        list.add(new TitleContentBean("登记状态", registerStu.getRegisterStatus()));
        list.add(new TitleContentBean("登记类型", registerStu.getStudentTypeStr()));
        list.add(new TitleContentBean("登记相关类型", registerStu.getStudentTypeSubStr()));
        list.add(new TitleContentBean("登记时间", registerStu.getRegister_date()));
        list.add(new TitleContentBean("预计课时", registerStu.getTotalPeriodNum()));
        list.add(new TitleContentBean("预计费用(元)", registerStu.getTotalPeriodPrice()));
        list.add(new TitleContentBean("链接", registerStu.getUrl(), true));
        BottomListPopup popup = new BottomListPopup(context, "详情", list);
        UiUtils.showCustomPopup(context, popup);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish:
                selectPublish();
                break;
            case R.id.tv_count_register:
                // The count texts also act as quick filters. Register status 1 means registered, 0
                // unregistered and null all, and each choice returns to page 1 through refresh.
                // For example, tapping the unregistered count sends registerStatus 0.
                registerStatusSearch.setId(1);
                registerStatusSearch.setName("已登记");
                refresh();
                break;
            case R.id.tv_count_unregister:
                registerStatusSearch.setId(0);
                registerStatusSearch.setName("未登记");
                refresh();
                break;
            case R.id.tv_count_total:
                registerStatusSearch.setId(null);
                registerStatusSearch.setName("全部");
                refresh();
                break;
            case R.id.btn_msg:
                // Only students already loaded into list are offered, so students on pages that
                // were never fetched cannot be chosen.
                if (!ValidateUtil.isListValid(list)) {
                    UiUtils.showInfo(context, "请先查询出学生信息");
                } else {
                    List<Student> studentList = new ArrayList<>();
                    for (ResidenceRegisterStu residenceRegisterStu : list) {
                        Student item = new Student();
                        item.setId(residenceRegisterStu.getId());
                        item.setName(residenceRegisterStu.getName());
                        studentList.add(item);
                    }
                    UiUtils.showCustomPopup(context, new SelectStudentListPopup(context, false, "", "", studentList, (allIdStr, allName) -> {
                        // The chosen names come back as one comma-joined string. An empty
                        // selection stops here, and the id string is passed to sendMessagePop
                        // unchanged.
                        List<String> allNameList = CommonUtils.splitStrToStrList(allName, ",");
                        if (!ValidateUtil.isListValid(allNameList)) {
                            UiUtils.showInfo(context, "请先选择学生");
                            return;
                        }
                        UiUtils.showCustomPopup(context, new sendMessagePop(allIdStr, allNameList));
                    }));
                }
                break;
            case R.id.btn_filter:
                // The filter popup changes the shared search fields as the user picks values. Only
                // its confirm button runs a new query.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    private void selectPublish() {
        // Labels are built in registerList order, so the picker position indexes registerList
        // directly. The current tvPublish text selects the preset entry.
        List<String> markStatusList = registerList.stream().map(ValueTextBean::getText).collect(Collectors.toList());
        String[] strings = new String[markStatusList.size()];
        markStatusList.toArray(strings);
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), strings);
        SelectorUtil.showSingleSelector(context, "请选择登记发布项", strings, null, checkedPosition, false, (position, name) -> {
            // Picking a publication returns to page 1 and requests the list with the new
            // registerId.
            currentPage = 1;
            registerIdSearch = registerList.get(position).getValue();
            tvPublish.setText(name);
            getList();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Bottom popup for editing the search filters. Each selector writes into the fragment's fields
     * right away, and confirm also stores the typed name and reloads page 1.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvSex, tvType, tvSubType, tvRegisterStatus;
        private EditText etStudentName;
        private LinearLayout llPopup;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            llPopup = JUtil.setBaseViews(this,
                    "请检索", "确定",
                    () -> {
                        // outer() reaches the enclosing fragment's fields. The typed name is read
                        // only on confirm, so closing the popup any other way keeps the old name.
                        outer().studentName = etStudentName.getText().toString();
                        outer().refresh();
                        dismiss();
                    });
            // Each row starts with the current filter name, so reopening the popup shows the
            // earlier choices.
            tvSex = JUtil.getTextView(context, llPopup,
                    "性别",
                    sexSearch == null ? "" : sexSearch.getName(), false,
                    () -> {
                        selectSex();
                    });
            tvRegisterStatus = JUtil.getTextView(context, llPopup,
                    "登记状态",
                    registerStatusSearch.getName(), false,
                    () -> {
                        selectStatus();
                    });
            tvType = JUtil.getTextView(context, llPopup,
                    "学生类型",
                    studentTypeSearch.getName(), false,
                    () -> {
                        selectType();
                    });
            tvSubType = JUtil.getTextView(context, llPopup,
                    "子类型",
                    studentTypeSubSearch.getName(), false,
                    () -> {
                        selectSubType();
                    });
            etStudentName = JUtil.getEditText(context, llPopup,
                    "学生姓名",
                    studentName, false);
        }

        /**
         * Maps the picked label to the sex id: 全部 gives null, 男 gives 1 and 女 gives 2.
         */
        private void selectSex() {
            String[] sexArr = new String[]{"全部", "男", "女"};
            String curName = tvSex == null ? "" : tvSex.getText().toString();
            int checkedPosition = SelectorUtil.getCheckedPosition(curName, sexArr);
            SelectorUtil.showSingleSelector(context, "请选择性别", sexArr, null, checkedPosition, true, (position, name) -> {
                tvSex.setText(name);
                outer().sexSearch.setName(name);
                outer().sexSearch.setId(name.equals("全部") ? null : (name.equals("男") ? 1 : 2));
            });
        }

        /**
         * Maps the picked label to the status id: 已登记 gives 1, 未登记 gives 0 and 全部 gives null, the
         * same values as the count texts in onClick.
         */
        private void selectStatus() {
            String[] sexArr = new String[]{"全部", "已登记", "未登记"};
            String curName = registerStatusSearch.getName().toString();
            int checkedPosition = SelectorUtil.getCheckedPosition(curName, sexArr);
            SelectorUtil.showSingleSelector(context, "请选择性别", sexArr, null, checkedPosition, true, (position, name) -> {
                tvRegisterStatus.setText(name);
                outer().registerStatusSearch.setName(name);
                outer().registerStatusSearch.setId(name.equals("全部") ? null : (name.equals("已登记") ? 1 : 0));
            });
        }

        /**
         * Labels follow studentTypeList order, so the position indexes that list. Changing the
         * type resets the sub-type to the placeholder with a null id, because the old sub-type
         * belongs to the previous type.
         */
        private void selectType() {
            String[] strings = DataHandleUtil.list2StringArray(
                    studentTypeList.stream().map(ResidenceStuType::getName).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(studentTypeSearch.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择学生类型", strings, null, checkedPosition, true, (position, itemName) -> {
                tvType.setText(itemName);
                ResidenceStuType status = studentTypeList.get(position);
                studentTypeSearch.setId(status.getId());
                studentTypeSearch.setName(status.getName());
                tvSubType.setText("请选择");
                studentTypeSubSearch.setId(null);
                studentTypeSubSearch.setName("请选择");
            });
        }

        /**
         * Needs a type chosen first. It finds that type by id and lists its sub-types after a 请选择
         * placeholder with a null id, so picking position 0 clears the sub-type filter.
         */
        private void selectSubType() {
            if (studentTypeSearch.getId() == null) {
                UiUtils.showInfo(context, "请先选择学生类型");
                return;
            }
            List<ResidenceStuType> list = studentTypeList.stream().filter((x) -> x.getId() != null && x.getId().equals(outer().studentTypeSearch.getId())).collect(Collectors.toList());
            List<IdNameBean> typeSubs = new ArrayList<>();
            typeSubs.add(0, new IdNameBean(null, "请选择"));
            if (ValidateUtil.isListValid(list)) {
                List<IdNameBean> lists = list.get(0).getTypeSubs();
                if (ValidateUtil.isListValid(lists)) {
                    typeSubs.addAll(lists);
                }
            }
            String[] strings = DataHandleUtil.list2StringArray(typeSubs.stream().map(IdNameBean::getName).collect(Collectors.toList()));
            // A null sub-type name is matched as an empty string, so no entry is preselected.
            int checkedPosition = SelectorUtil.getCheckedPosition(studentTypeSubSearch.getName() == null ? "" : studentTypeSubSearch.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择子类型", strings, null, checkedPosition, true, (position, itemName) -> {
                tvSubType.setText(itemName);
                IdNameBean element = typeSubs.get(position);
                studentTypeSubSearch.setId(element.getId());
                studentTypeSubSearch.setName(itemName);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Gives the inner popup a named way to reach the fragment's fields and methods.
         */
        private ClassStudentResisterListFragment outer() {
            return ClassStudentResisterListFragment.this;
        }
    }

    /**
     * Bottom popup that sends one SMS to the chosen students' parents for the current publication.
     * It shows the chosen names and an editable message, and on confirm it checks the content and
     * posts it.
     */
    public class sendMessagePop extends BottomPopupView {
        private String allIdStr;
        private List<String> allNameList;
        private LinearLayout llPopup;
        private EditText etNameList, etContent;

        public sendMessagePop(String allIdStr, List<String> allNameList) {
            super(context);
            this.allIdStr = allIdStr;
            this.allNameList = allNameList;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Keeps a reference to this popup so the network callback, which runs inside nested
            // lambdas, can dismiss it.
            sendMessagePop pop = this;
            llPopup = JUtil.setBaseViews(this,
                    "短信通知家长登记学生类型",
                    "确定",
                    () -> {
                        String msg = etContent.getText().toString();
                        if (!ValidateUtil.isStringValid(msg)) {
                            UiUtils.showInfo(outer().context, "请填写短信内容");
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        // registerIdSearch is read when confirm is pressed, so it uses the
                        // publication chosen at that moment.
                        map.put("registerId", registerIdSearch);
                        map.put("stuIds", allIdStr);
                        map.put("msgContent", msg);
                        NetUtils.request(outer().context, "/classManage/sendSmsForRegister", map, (o) -> {
                            UiUtils.showSuccess(outer().context, "操作成功");
                            pop.dismiss();
                        });
                    });
            // Builds a header from the count and the joined names. For three names it reads "共3人："
            // followed by the names joined with commas, passed through StringUtils.cutString with
            // a limit of 110.
            String allName = CommonUtils.join(",", allNameList);
            String nameList = "共" + allNameList.size() + "人：" + StringUtils.cutString(allName, 110);
            etNameList = JUtil.getSuperLongEditText(context,
                    llPopup,
                    "人员名单",
                    nameList, true, false);
            // The default message ends with ###, the placeholder that the field label says marks
            // where the registration link goes.
            etContent = JUtil.getSuperLongEditText(context,
                    llPopup,
                    "短信内容 \n注：如需在短信内容中添加网页登记链接，请使用 ### 代替链接位置，用户收到短信可直接点击链接打开单独的登记页面进行登记",
                    "请家长点击下面链接，选择提交课后服务项目，谢谢！###", true, true);
        }

        private ClassStudentResisterListFragment outer() {
            return ClassStudentResisterListFragment.this;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}

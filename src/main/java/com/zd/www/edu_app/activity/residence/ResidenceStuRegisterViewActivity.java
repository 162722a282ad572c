/*
 * Shows a paged, filterable table of students and their residence registration status for one term
 * and registration item, and lets the user send an SMS to parents. initData loads the terms, the
 * grade and class tree and the student types, picks the first term, its first registration item
 * and the first grade as defaults, then calls getList. getList sends every current filter plus
 * currentPage, updates the three count labels, and either builds the LockTableView or refreshes
 * its rows; the table's load-more callback calls getList again. Any filter change goes through
 * refresh, which resets paging before querying again. Tapping a row fetches that student's details
 * into a popup, and the message button fetches parent name lists for sendMessagePop.
 */
package com.zd.www.edu_app.activity.residence;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceRegisterStu;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.bean.TermRegister;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Filter state lives in activity fields shared with both inner popups, which write to it directly;
 * the popups only collect choices, and the query runs only when refresh or getList is called.
 */
public class ResidenceStuRegisterViewActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private TextView tvYearTerm, tvPublish, tvRegister, tvUnregister, tvTotal;

    private LockTableView tableView;
    /**
     * Next page to request: getList increments it after each non-empty page and refresh resets it
     * to 1, and page 1 is also the signal for getList to clear the accumulated rows.
     */
    private int currentPage = 1;
    /**
     * Every row fetched so far across pages, in table order; row taps index into it, so it must
     * stay aligned with the table data built from it.
     */
    private List<ResidenceRegisterStu> list = new ArrayList<>();
    private List<TermRegister> termRegisterList = new ArrayList<>();
    private List<ValueTextBean> registerList = new ArrayList<>();//学年学期关于住宿记录登记项
    private List<ResidenceStuType> studentTypeList = new ArrayList<>();//学生类型列表
    private List<Grade> grades = new ArrayList<>();
    /**
     * Classes of the currently selected grade, replaced whenever the grade changes; selectClass
     * offers only these.
     */
    private List<Clazz> classes = new ArrayList<>();

    private Grade gradeBean;
    private Clazz classBean;
    /**
     * Set from the first item of a term on load and on term change; getList, sendMessage and the
     * SMS popup all send it as registerId.
     */
    private Integer registerIdSearch;//当前登记项Id
    private String studentName;
    /**
     * A null id means no filter for this field; these objects are changed in place by the
     * selectors and the count labels, so FilterPopup shows their current names when reopened.
     */
    private IdNameBean registerStatusSearch = new IdNameBean(null, "全部");//登记状态
    private IdNameBean sexSearch = new IdNameBean(null, "全部");//性别
    private IdNameBean studentTypeSearch = new IdNameBean(null, "全部");//学生类型
    private IdNameBean studentTypeSubSearch = new IdNameBean(null, "全部");//学生子类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_stu_register_list);
        // The views must be found before initData, because its response callback writes into the
        // term, item and count labels.
        initView();
        initData();
    }

    private void initView() {
        setTitle("住宿申请登记信息");

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        tvYearTerm = findViewById(R.id.tv_year_term);
        // Each clickable view routes to onClick of this activity, which dispatches on the view id.
        tvYearTerm.setOnClickListener(this);

        tvPublish = findViewById(R.id.tv_publish);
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
        NetUtils.request(context, "/residence/residenceView", null, map -> {

            termRegisterList = NetUtils.getListFromMap(map, "termRegisterList", TermRegister.class);
            // The first term and its first registration item become the defaults; both lists must
            // be non-empty, since get(0) on an empty list throws IndexOutOfBoundsException before
            // getList is ever reached.
            TermRegister noticeTermSelected = termRegisterList.get(0);

            registerList = noticeTermSelected.getRegisterList();
            tvYearTerm.setText(noticeTermSelected.getYearTermText());
            ValueTextBean registerSelected = registerList.get(0);
            registerIdSearch = registerSelected.getValue();
            tvPublish.setText(registerSelected.getText());

            grades = NetUtils.getListFromMap(map, "gradeClassList", Grade.class);
            // If the first grade has no classes, a placeholder Clazz named 全部 with a null id is
            // used, so classBean is never null when getList reads its id.
            gradeBean = grades.get(0);
            classes = gradeBean.getClassList();
            if (ValidateUtil.isListValid(classes)) {
                classBean = classes.get(0);
            } else {
                classBean = new Clazz("全部", null);
            }
            studentTypeList = NetUtils.getListFromMap(map, "studentTypeList", ResidenceStuType.class);
            // A 全部 entry with a null id is put at index 0, so selector positions in selectType map
            // straight onto studentTypeList and choosing it sends a null studentType.
            ResidenceStuType residenceStuType = new ResidenceStuType();
            residenceStuType.setId(null);
            residenceStuType.setName("全部");
            studentTypeList.add(0, residenceStuType);

            // The first query runs only after the defaults are set, because getList dereferences
            // gradeBean and classBean.
            getList();
        });
    }

    /**
     * 查询学生列表
     */
    public void getList() {
        // Every call sends the full filter set with a fixed page size of 20; any field left on 全部
        // is sent with a null id.
        JSONObject object = new JSONObject();
        object.put("pageSize", 20);
        object.put("pageNumber", currentPage);
        object.put("registerId", registerIdSearch);
        object.put("registerStatus", registerStatusSearch.getId());
        object.put("gradeId", gradeBean.getId());
        object.put("classId", classBean.getId());
        object.put("sex", sexSearch.getId());
        object.put("name", studentName);
        object.put("studentType", studentTypeSearch.getId());
        object.put("studentTypeSub", studentTypeSubSearch.getId());

        NetUtils.request(context, "/residence/residenceView/registerStuList", object, map -> {

            Integer registerStuNum = (Integer) map.get("registerStuNum");
            Integer unRegisterStuNum = (Integer) map.get("unRegisterStuNum");
            Integer totalStuNum = (Integer) map.get("totalStuNum");
            // The unregistered and total labels start with 、 so the three TextViews read as one
            // sentence; each is also clickable in onClick to filter by that status.
            tvRegister.setText("已登记:" + registerStuNum + "人");
            tvUnregister.setText("、未登记:" + unRegisterStuNum + "人");
            tvTotal.setText("、需登记:" + totalStuNum + "人");

            List<ResidenceRegisterStu> moreList = NetUtils.getListInPage(map, ResidenceRegisterStu.class);
            // On a non-empty page, page 1 replaces the rows and later pages append, then the whole
            // table is rebuilt from the full list. Example: page 1 with 20 rows and page 2 with 7
            // leave 27 rows and currentPage at 3.
            if (ValidateUtil.isListValid(moreList)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(moreList);
                LockTableData tableData = DataHandleUtil.generateResidenceRegisterStudentTableData(list);
                // The first non-empty result creates the table; later ones replace its data and
                // end the load-more spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // The page only advances when rows came back, so an empty page is never skipped
                // over.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout, while an empty later page stops
                // further loading with setNoMore(true), which refresh undoes.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else{
                    // tableView is non-null here: currentPage only exceeds 1 after a non-empty
                    // page, and that branch creates the table if it is missing.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData datas) {
        // The widths cover the seven columns 0 to 6; the first row and first column stay fixed
        // while the rest scrolls.
        tableView = new LockTableView(this, llTableContainer, datas.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 75)
                .setColumnWidth(1, 50)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 20)
                .setColumnWidth(4, 20)
                .setColumnWidth(5, 70)
                .setColumnWidth(6, 40)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mData) {
                        // Pull-to-refresh is disabled after show(), so this only ends any refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mData) {
                        // Loading more reuses getList with currentPage already advanced by the
                        // last successful page.
                        getList();
                    }
                })
                .setOnItemClickListenter((itemView, position) -> {
                    // Table positions are one ahead of list indexes, so position 1 maps to
                    // list.get(0).
                    selectOperation(list.get(position - 1));
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(ResidenceRegisterStu stuBean) {
        // Tapping a row only opens the detail view for that student's id.
        showDetail(stuBean.getId());
    }

    private void showDetail(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", id);
        // The student id is sent and the value field of the response is parsed into the detail
        // shown in the popup.
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, map1 -> {
            StudentResidenceInfo info = NetUtils.getObjFromMap(map1, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, info));
        });
    }

    private void refresh() {
        // Resetting to page 1 makes getList clear the old rows; setNoMore(false) lets load-more
        // work again after an earlier end, and tableView is null until the first non-empty page.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    /**
     * Each selector writes its choice into the activity's filter fields as soon as it is picked,
     * even if the popup is later dismissed without confirming; confirm only reads the name field
     * and starts the query.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvRegisterStatus, tvGrade, tvClass, tvSex, tvType, tvSubType;
        private EditText etStudentName;

        public FilterPopup() {
            super(ResidenceStuRegisterViewActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            // On confirm the typed name is stored, refresh runs with all current filters, then the
            // popup closes.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {

                studentName = etStudentName.getText().toString();
                refresh();
                popup.dismiss();
            });
            // Initial label texts come from the current filter fields, so reopening the popup
            // shows the previous choices.
            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false, popup::selectGrade);
            tvClass = JUtil.getTextView(context, llPopup, "班级", classBean == null ? "" : classBean.getName(), false, popup::selectClass);
            tvSex = JUtil.getTextView(context, llPopup, "性别", sexSearch == null ? "" : sexSearch.getName(), false, popup::selectSex);
            tvRegisterStatus = JUtil.getTextView(context, llPopup, "登记状态", registerStatusSearch.getName(), false, popup::selectStatus);
            tvType = JUtil.getTextView(context, llPopup, "学生类型", studentTypeSearch.getName(), false, popup::selectType);
            tvSubType = JUtil.getTextView(context, llPopup, "子类型", studentTypeSubSearch.getName(), false, popup::selectSubType);
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName, false);
        }

        private void selectSex() {
            String[] sexArray = {"全部", "男", "女"};
            FilterPopup popup = this;
            // The current label text is matched against the options to choose the initially
            // selected position.
            int position = SelectorUtil.getCheckedPosition(tvSex == null ? "" : tvSex.getText().toString(), sexArray);
            SelectorUtil.showSingleSelector(context, "请选择性别", sexArray, null, position, true, (pos, chosenText) -> {
                popup.tvSex.setText(chosenText);
                sexSearch.setName(chosenText);
                //1男2女
                Integer sex = chosenText.equals("全部") ? null : (chosenText.equals("男") ? 1 : 2);
                sexSearch.setId(sex);
            });
        }

        private void selectStatus() {
            String[] registerStatusArray = {"全部", "已登记", "未登记"};
            FilterPopup popup = this;
            int position = SelectorUtil.getCheckedPosition(registerStatusSearch.getName().toString(), registerStatusArray);
            SelectorUtil.showSingleSelector(context, "请选择性别", registerStatusArray, null, position, true, (pos, chosenText) -> {
                popup.tvRegisterStatus.setText(chosenText);
                registerStatusSearch.setName(chosenText);
                //1已登记0未登记
                Integer status = chosenText.equals("全部") ? null : (chosenText.equals("已登记") ? 1 : 0);
                registerStatusSearch.setId(status);
            });
        }

        private void selectGrade() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            // The selector position indexes grades directly, so gradeArray must keep the order of
            // grades.
            String[] gradeArray = DataHandleUtil.list2StringArray(grades);
            FilterPopup popup = this;
            int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), gradeArray);
            SelectorUtil.showSingleSelector(context, "请选择", gradeArray, null, position, true, (pos, chosenText) -> {
                popup.tvGrade.setText(chosenText);
                gradeBean = grades.get(pos);
                // Changing grade also resets the class to the new grade's first class, or to the
                // 全部 placeholder, so classBean always belongs to gradeBean.
                classes = gradeBean.getClassList();
                if (ValidateUtil.isListValid(classes)) {
                    classBean = classes.get(0);
                } else {
                    classBean = new Clazz("全部", null);
                }
                tvClass.setText(classBean.getClassName());
            });
        }

        private void selectClass() {
            if (!ValidateUtil.isListValid(grades)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // Only the classes of the currently selected grade are offered, and pos indexes that
            // same list.
            String[] classesArray = DataHandleUtil.list2StringArray(classes);
            int position = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), classesArray);
            FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", classesArray, null, position, true, (pos, chosenText) -> {
                popup.tvClass.setText(chosenText);
                classBean = classes.get(pos);
            });
        }

        private void selectType() {
            // Names come from studentTypeList including the 全部 entry at index 0, so pos maps
            // straight back to studentTypeList.
            List<String> typeList = studentTypeList.stream().map(ResidenceStuType::getName).collect(Collectors.toList());
            String[] types = DataHandleUtil.list2StringArray(typeList);
            int position = SelectorUtil.getCheckedPosition(studentTypeSearch.getName(), types);
            FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择学生类型", types, null, position, true, (pos, chosenText) -> {
                popup.tvType.setText(chosenText);
                ResidenceStuType stuType = studentTypeList.get(pos);
                studentTypeSearch.setId(stuType.getId());
                studentTypeSearch.setName(stuType.getName());

                // A new type clears the subtype to 请选择 with a null id, so a subtype from the
                // previous type is never sent.
                popup.tvSubType.setText("请选择");
                studentTypeSubSearch.setId(null);
                studentTypeSubSearch.setName("请选择");
            });
        }

        private void selectSubType() {
            // Subtypes depend on a chosen type, so with 全部 selected the user is asked to choose a
            // type first.
            if (studentTypeSearch.getId() == null) {
                UiUtils.showInfo(context, "请先选择学生类型");
                return;
            }
            FilterPopup popup = this;
            // The entry whose id matches the chosen type supplies its subtypes after a leading 请选择
            // with a null id. Example: subtypes A and B give options 请选择, A, B, and pos 2 picks
            // B's id.
            List<ResidenceStuType> typeList = studentTypeList.stream().filter(t -> t.getId() != null && t.getId().equals(studentTypeSearch.getId())).collect(Collectors.toList());
            List<IdNameBean> subTypeList = new ArrayList<>();
            subTypeList.add(0, new IdNameBean(null, "请选择"));
            if (ValidateUtil.isListValid(typeList)) {
                List<IdNameBean> list = typeList.get(0).getTypeSubs();
                if (ValidateUtil.isListValid(list)) {
                    subTypeList.addAll(list);
                }
            }
            String[] strings = DataHandleUtil.list2StringArray(subTypeList.stream().map(IdNameBean::getName).collect(Collectors.toList()));
            int position = SelectorUtil.getCheckedPosition(studentTypeSubSearch.getName() == null ? "" : studentTypeSubSearch.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择子类型", strings, null, position, true, (i, s) -> {
                popup.tvSubType.setText(s);
                studentTypeSubSearch.setId(subTypeList.get(i).getId());
                studentTypeSubSearch.setName(s);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The count labels set the status filter and refresh at once: 已登记 sends 1, 未登记 sends 0 and
        // 需登记 sends null; FilterPopup shows these names the next time it opens.
        switch (v.getId()) {
            case R.id.tv_year_term:
                selectYearTerm();
                break;
            case R.id.tv_publish:
                selectPublish();
                break;
            case R.id.btn_msg:
                sendMessage();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.tv_count_register:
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
        }
    }

    private void selectYearTerm() {
        // Options follow the order of termRegisterList, so pos maps straight to a term.
        List<String> yearList = termRegisterList.stream().map(TermRegister::getYearTermText).collect(Collectors.toList());
        String[] items = new String[yearList.size()];
        yearList.toArray(items);
        int position = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), items);
        SelectorUtil.showSingleSelector(context, "请选择学年学期", items, null, position, false, (pos, chosenText) -> {
            TermRegister termRegister = termRegisterList.get(pos);
            tvYearTerm.setText(termRegister.getYearTermText());
            // A new term swaps in its registration items and selects the first one, so the chosen
            // term must have at least one item.
            registerList = termRegister.getRegisterList();
            ValueTextBean registerSelected = registerList.get(0);
            registerIdSearch = registerSelected.getValue();
            tvPublish.setText(registerSelected.getText());
            refresh();
        });
    }

    private void selectPublish() {
        List<String> publishList = registerList.stream().map(ValueTextBean::getText).collect(Collectors.toList());
        String[] items = new String[publishList.size()];
        publishList.toArray(items);
        int position = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), items);
        SelectorUtil.showSingleSelector(context, "请选择登记发布项", items, null, position, false, (pos, chosenText) -> {
            // Paging is also reset inside refresh, which runs after the new item id is stored.
            currentPage = 1;
            registerIdSearch = registerList.get(pos).getValue();
            tvPublish.setText(chosenText);
            refresh();
        });
    }

    /**
     * Takes three parent name lists fetched for the current registration item; the parent type tag
     * holds the chosen index 0, 1 or 2 and is sent as sendType.
     */
    public class sendMessagePop extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etNameList, etContent;
        private TextView tvParentType;
        private List<String> registerNameList;
        private List<String> unRegisterNameList;
        private List<String> allNameList;

        public sendMessagePop(List<String> registerNameList, List<String> unRegisterNameList, List<String> allNameList) {
            super(ResidenceStuRegisterViewActivity.this.context);
            this.registerNameList = registerNameList;
            this.unRegisterNameList = unRegisterNameList;
            this.allNameList = allNameList;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            sendMessagePop popup = this;
            // Confirm sends the current registration item, the parent type tag and the typed
            // content; the popup closes only in the request's success callback.
            llPopup = JUtil.setBaseViews(this, "发送短信通知家长", "确定", () -> {
                String content = etContent.getText().toString();
                Map<String, Object> map = new HashMap<>();
                map.put("registerId", registerIdSearch);
                map.put("sendType", tvParentType.getTag());
                map.put("msgContent", content);
                NetUtils.request(context, "/residence/residenceView/sendSmsForResidenceRegister", map, map1 -> {
                    UiUtils.showSuccess(context, "操作成功");
                    popup.dismiss();
                });
            });
            tvParentType = JUtil.getTextView(context, llPopup, "家长类型", "全部家长", false, popup::selectType);
            // Tag 0 matches the default 全部家长 label, so confirming without choosing a type sends 0.
            tvParentType.setTag(0);
            String nameList = CommonUtils.join(",", allNameList);
            // The count in the preview comes from the list size and does not depend on the joined
            // text passed to cutString.
            etNameList = JUtil.getSuperLongEditText(context, llPopup, "学生人员名单", "共" + allNameList.size() + "人：" + StringUtils.cutString(nameList, 110), true, false);
            etContent = JUtil.getSuperLongEditText(context, llPopup, "短信内容 \n注：如需在短信内容中添加网页登记链接，请使用 ### 代替链接位置，家长收到短信可直接点击链接打开单独的登记页面进行登记", "", true, true);
        }

        private void selectType() {
            String[] parentTypeArray = {"全部家长", "已登记家长", "未登记家长"};
            sendMessagePop popup = this;
            int position = SelectorUtil.getCheckedPosition(tvParentType == null ? "" : tvParentType.getText().toString(), parentTypeArray);
            SelectorUtil.showSingleSelector(context, "请选择性别", parentTypeArray, null, position, true, (pos, chosenText) -> {
                popup.tvParentType.setText(chosenText);
                // The tag follows the option index, 0 for all parents, 1 for registered and 2 for
                // unregistered, and the name preview switches to the matching list.
                popup.tvParentType.setTag(pos);
                String nameList = "";
                if (pos == 0) {
                    String all = CommonUtils.join(",", allNameList);
                    nameList = "共" + allNameList.size() + "人：" + StringUtils.cutString(all, 110);
                } else if (pos == 1) {
                    String register = CommonUtils.join(",", registerNameList);
                    nameList = "共" + registerNameList.size() + "人：" + StringUtils.cutString(register, 110);
                } else if (pos == 2) {
                    String unregister = CommonUtils.join(",", unRegisterNameList);
                    nameList = "共" + unRegisterNameList.size() + "人：" + StringUtils.cutString(unregister, 110);
                }
                popup.etNameList.setText(nameList);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    private void sendMessage() {
        Map<String, Object> map = new HashMap<>();
        // Names are fetched for the current registration item before the popup opens, so the popup
        // always reflects the item chosen at that moment.
        map.put("registerId", registerIdSearch);
        NetUtils.request(context, "/residence/residenceView/findRegisterParentName", map, map1 -> {
            List<String> registerNames = NetUtils.getListFromMap(map1, "registerNameList", String.class);
            List<String> unregisterNames = NetUtils.getListFromMap(map1, "unRegisterNameList", String.class);
            List<String> allNames = NetUtils.getListFromMap(map1, "allNameList", String.class);

            UiUtils.showCustomPopup(context, new sendMessagePop(registerNames, unregisterNames, allNames));
        });
    }
}

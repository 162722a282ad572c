/*
 * Shows a paged table of boarding students for move-out handling, with filters, per-row actions, a
 * score refresh and a parent-message form. initData loads lookup lists and a default date once,
 * then calls getList, which posts the activity's search fields and currentPage and fills the
 * shared list that backs the table. FilterPopup writes those search fields, and refresh() restarts
 * from page 1, so filter submits, move-outs and score refreshes all reload the table from the
 * first page. Row taps index back into list to pick an action, and sendMessagePop posts a message
 * to the parents of students chosen from the loaded rows.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;
import com.zd.www.edu_app.view.custom_popup.SelectResidenceStudentListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceStuQuitActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page to request, starting at 1; getList raises it only after a non-empty page arrives,
     * and refresh() sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Every row loaded so far across pages, in table order; row clicks index into it, and it is
     * handed to the student picker used for messaging.
     */
    private List<ResidenceRegisterStu> list = new ArrayList<>();
    private List<IdNameBean> buildings;
    private List<IdNameBean> studentTypeList;
    /**
     * Classes of the currently chosen grade, each an object with id and className; it stays empty
     * until a grade is picked, which makes selectClass ask for a grade first.
     */
    private JSONArray classList;
    private List<JSONObject> selectGradeList;
    /**
     * Each search bean's id is sent with the list request; a null id, as the "全部" choices carry,
     * stands for no choice on that field.
     */
    private IdNameBean buildingSearch = new IdNameBean();
    private IdNameBean sexSearch = new IdNameBean();
    private IdNameBean stuTypeSearch = new IdNameBean();
    private IdNameBean gradeSearch = new IdNameBean();
    private IdNameBean classSearch = new IdNameBean();
    /**
     * Free-text name filters, copied from FilterPopup's edit fields only when its submit button is
     * pressed.
     */
    private String userName;
    private String residenceName;
    /**
     * Date string from the initial load, used as the preset date in the message popup.
     */
    private String nextWeekDate;
    /**
     * Document template choices from the initial load, with a leading null-id "无" entry added in
     * initData.
     */
    private List<IdNameBean> templateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_stu_quit_list);
        setTitle("住宿生退宿管理");
        // initStatusLayout is given the table container before any request starts, so the success
        // and empty states that getList switches between have somewhere to show.
        initView();
        initData();
    }

    private void initView() {
        // Starting with an empty array makes selectClass refuse to open until a grade has filled
        // it.
        classList = new JSONArray();
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_flush_score).setOnClickListener(this);
        findViewById(R.id.btn_send_message).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        String url = "/residence/residenceStuQuit";
        NetUtils.request(context, url, null, map -> {
            buildings = NetUtils.getListFromMap(map, "buildings", IdNameBean.class);
            // A null-id "全部" entry at index 0 lets the picker's first choice clear the building
            // filter, and keeps picker positions equal to indexes in this list.
            buildings.add(0, new IdNameBean(null, "全部"));
            templateList = NetUtils.getListFromMap(map, "templateList", IdNameBean.class);
            // With "无" first, choosing it tags the template as null, the same value send posts
            // when no template was chosen.
            templateList.add(0, new IdNameBean(null, "无"));
            studentTypeList = NetUtils.getListFromMap(map, "studentTypeList", IdNameBean.class);
            studentTypeList.add(0, new IdNameBean(null, "全部"));
            selectGradeList = NetUtils.getListFromMap(map, "selectGradeList", JSONObject.class);
            nextWeekDate = (String) map.get("nextWeekDate");
            // The first page is requested only inside this callback, after every lookup list is in
            // place.
            getList();
        });
    }

    /**
     * Builds the query from the shared search fields and currentPage at 20 rows per page. On a
     * non-empty page, page 1 replaces list and later pages append, then the whole list is
     * converted and the table is created or refilled. Example: after two full pages list holds 40
     * rows and currentPage is 3; a third page of 5 rows gives 45 rows and currentPage 4. An empty
     * page 1 shows the empty layout; an empty later page ends load-more.
     */
    public void getList() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 20);
        object.put("pageNumber", currentPage);
        object.put("studentType", stuTypeSearch.getId());
        object.put("buildingId", buildingSearch.getId());
        object.put("sex", sexSearch.getId());
        object.put("stuName", userName);
        object.put("residenceName", residenceName);
        object.put("gradeId", gradeSearch.getId());
        object.put("classId", classSearch.getId());

        String url = "/residence/residenceStuQuit/findResidenceStuList";
        NetUtils.request(context, url, object, map -> {
            List<ResidenceRegisterStu> tempList = NetUtils.getListInPage(map, ResidenceRegisterStu.class);
            if (ValidateUtil.isListValid(tempList)) {
                // Only a non-empty first page clears list, so a refresh that returns no rows
                // leaves the old rows in list.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(tempList);
                // The table data is rebuilt from all rows, not just the new page, because
                // setTableDatas replaces the table's contents.
                LockTableData data = DataHandleUtil.generateResidenceStuQuitListTableData(list);
                if (tableView == null) {
                    initTableView(data);
                } else {
                    tableView.setTableDatas(data.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // The page number advances only on a non-empty result, so the next load-more asks
                // for the page after the last one received.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // Stopping the spinner and setting no-more keeps the table from requesting
                    // further empty pages until refresh() clears the flag.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Creates the table once, with the first row and first column locked. Scrolling to the bottom
     * calls getList for the next page, while pull-to-refresh is turned off, and a row click opens
     * the action list for that student.
     */
    private void initTableView(LockTableData data) {
        tableView = new LockTableView(this, llTableContainer, data.getList());
        tableView.setLockFristRow(true) //是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setColumnWidth(0, 50)
                .setMinColumnWidth(20) //列最小宽度
                .setMaxColumnWidth(130) //列最大宽度
                .setMaxRowHeight(120)//行最大高度
                .setMinRowHeight(35)//行最小高度
                .setTextViewSize(14) //单元格字体大小
                .setCellPadding(5)//设置单元格内边距
                .setNullableString("-") //空值替换成的字符串
                .setTableContentTextColor(R.color.black2)//设置内容字体颜色
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置点击的颜色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Only ends the refresh animation; reloading is done through refresh(),
                        // not by pulling.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Subtracting one maps the clicked position to list, so position 1 selects
                    // list's first student.
                    ResidenceRegisterStu stu = list.get(position - 1);
                    selectOperation(stu);// 点击
                })
                .show(); //显示表格

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers view and score actions for every student, move-out only when student_type is not 0,
     * and documents only when the student has a penalty. The chosen item is dispatched by its
     * text, so each label added here must match its case string exactly.
     */
    private void selectOperation(ResidenceRegisterStu stu) {
        List<String> btnText = new ArrayList<>();
        btnText.add("查看学生信息");
        btnText.add("积分详情");

        if (stu.getStudent_type() != 0) {
            btnText.add("退宿");
        }
        if (stu.isHasPenalty()) {
            btnText.add("相关文书");
        }
        String[] btnText2 = DataHandleUtil.stringList2StringArray(btnText);

        new XPopup.Builder(context)
                .asCenterList("请选择操作", btnText2, null, (position2, text) -> {
                    switch (text) {
                        case "查看学生信息":
                            showDetail(stu.getId());
                            break;
                        case "积分详情":
                            Intent intent = new Intent();
                            intent.setClass(context, ResidenceStuScoreListActivity.class);
                            intent.putExtra("studentId", stu.getId());
                            intent.putExtra("studentName", stu.getName());
                            context.startActivity(intent);
                            break;
                        case "退宿":
                            // Move-out runs only after confirmation, since the prompt warns the
                            // student becomes a day student.
                            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定将学生退宿（学生将变为走读生）?", "确定", v -> {
                                quitResidence(stu.getId());
                            });
                            break;
                        case "相关文书":
                            intent = new Intent();
                            intent.setClass(context, ResidenceStuPenaltyListActivity.class);
                            intent.putExtra("studentId", stu.getId());
                            intent.putExtra("studentName", stu.getName());
                            context.startActivity(intent);
                            break;
                    }
                })
                .show();
    }

    /**
     * Posts the student id, then reloads from page 1 so the table shows the changed state.
     */
    private void quitResidence(int stuId) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("stuId", stuId);
        NetUtils.request(context, "/residence/residenceStuQuit/quitResidence", requestMap, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Fetches the student's details by id and shows them in a popup built from the response's
     * value object.
     */
    private void showDetail(int id) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("studentId", id);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", requestMap, map -> {
            StudentResidenceInfo info = NetUtils.getObjFromMap(map, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, info));
        });


    }

    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            // Clearing the no-more flag set by an earlier empty page lets load-more work again
            // after the reload.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_flush_score:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定刷新学生个人积分?", "确定", v1 -> {
                    refreshPersonScore();
                });

                break;
            case R.id.btn_send_message:
                // The picker receives the loaded rows and returns the chosen ids and names as
                // comma-joined strings; the names are split to count the selection, and an empty
                // selection stops before the form opens.
                UiUtils.showCustomPopup(context, new SelectResidenceStudentListPopup(context, false, "", "", list, (ids, selectedNameStr) -> {
                    List<String> selectedNames = CommonUtils.splitStrToStrList(selectedNameStr, ",");
                    if (!ValidateUtil.isListValid(selectedNames)) {
                        UiUtils.showInfo(context, "请先选择学生");
                        return;
                    }
                    UiUtils.showCustomPopup(context, new sendMessagePop(ids, selectedNames));

                }));
                break;
        }
    }

    /**
     * Form for messaging parents of the chosen students: it keeps the comma-joined id string as
     * received and the name list for display. The template picker decides whether the date row is
     * shown, and send posts ids, text, template id and date in one request.
     */
    public class sendMessagePop extends BottomPopupView {
        private String allIdStr;
        private List<String> allNameList;

        private TextView tvStudent;
        private TextView tvPenaltyType;
        private LinearLayout llDate;
        private TextView tvDate;
        private EditText etContent;

        public sendMessagePop(String allIdStr, List<String> allNameList) {
            super(ResidenceStuQuitActivity.this.context);
            this.allIdStr = allIdStr;
            this.allNameList = allNameList;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_message_4_quit_resident;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            String nameStr = CommonUtils.join(",", allNameList);
            // Example: three names give "共3人：" followed by the three names joined by commas,
            // shortened by cutString with a limit of 110.
            String text = "共" + allNameList.size() + "人：" + StringUtils.cutString(nameStr, 110);
            tvStudent = findViewById(R.id.tv_student);
            tvStudent.setText(text);
            tvStudent.setTag(allIdStr);

            etContent = findViewById(R.id.et_content);
            // Preset message text; the ### is left in place for the sender to replace.
            etContent.setText("您的孩子住宿期间违反宿舍纪律，###");

            tvPenaltyType = findViewById(R.id.tv_penalty_type);
            // No tag is set here, so the template id posted stays null until a template is picked.
            tvPenaltyType.setText("无");
            tvPenaltyType.setOnClickListener(v -> selectType());

            llDate = findViewById(R.id.ll_date);

            tvDate = findViewById(R.id.tv_date);
            tvDate.setText(nextWeekDate);
            tvDate.setOnClickListener(v -> selectDate());

            findViewById(R.id.btn_submit).setOnClickListener(v -> send());
            findViewById(R.id.iv_clear_date).setOnClickListener(v -> clearDate());


        }

        private void clearDate() {
            tvDate.setText("");
        }

        /**
         * Lists template names in templateList order, so the picked index reads the matching bean
         * back. The id 8 template shows the date row and resets its date to nextWeekDate; other
         * choices hide the row, but tvDate keeps its text and send still posts it.
         */
        private void selectType() {
            String[] array = DataHandleUtil.list2StringArray(templateList.stream().map(IdNameBean::getName).collect(Collectors.toList()));
            int checkedIndex = SelectorUtil.getCheckedPosition(tvPenaltyType.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择文书类型", array, null, checkedIndex, true, (which, text) -> {
                tvPenaltyType.setText(text);
                IdNameBean bean = templateList.get(which);
                tvPenaltyType.setTag(bean.getId());
                if (bean.getId() != null && bean.getId() == 8) {
                    llDate.setVisibility(View.VISIBLE);
                    tvDate.setText(nextWeekDate);
                } else {
                    llDate.setVisibility(View.GONE);
                }
            });
        }

        private void selectDate() {
            // The picked date is stored as text in yyyy-MM-dd form, the same text send posts.
            TimeUtil.selectDateTime((Activity) context, "请选择日期", false, true, false, (date, v) -> {
                String dateStr = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                tvDate.setText(dateStr);
            });
        }

        /**
         * Posts the ids, message text, template tag (null for "无" or no pick) and the date text,
         * which is empty after clearDate; the popup closes only on success.
         */
        private void send() {
            String content = etContent.getText().toString();

            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("stuIds", allIdStr);
            requestMap.put("msgContent", content);
            requestMap.put("penaltyType", tvPenaltyType.getTag());
            requestMap.put("nextWeekDate", tvDate.getText());

            NetUtils.request(context, "/residence/residenceStuQuit/sendMsgToParent", requestMap, map -> {
                UiUtils.showSuccess(context, "操作成功");
                sendMessagePop.this.dismiss();
            });
        }
    }

    /**
     * Filter form over the activity's search fields. Picker choices write into those fields at
     * once, the two name fields are copied only on submit, and submit calls refresh() so the table
     * reloads from page 1 with the new filters.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvBuilding;
        private TextView tvGrade;
        private TextView tvClass;
        private TextView tvSex;
        private TextView tvStuType;

        private EditText etUserName;
        private EditText etResidenceName;

        public FilterPopup() {
            super(ResidenceStuQuitActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_stu_quit_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvBuilding = findViewById(R.id.tv_building);
            // Labels are filled from the current search beans, so reopening the popup shows the
            // filters already in force.
            tvBuilding.setText(buildingSearch == null ? "全部" : buildingSearch.getName());
            tvBuilding.setOnClickListener(v -> selectBuildings());

            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeSearch == null ? "全部" : gradeSearch.getName());
            tvGrade.setOnClickListener(v -> selectGrade());

            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(classSearch == null ? "全部" : classSearch.getName());
            tvClass.setOnClickListener(v -> selectClass());

            tvSex = findViewById(R.id.tv_sex);
            tvSex.setText(sexSearch == null ? "全部" : sexSearch.getName());
            tvSex.setOnClickListener(v -> selectSex());

            tvStuType = findViewById(R.id.tv_student_type);
            tvStuType.setText(sexSearch == null ? "全部" : stuTypeSearch.getName());
            tvStuType.setOnClickListener(v -> selectStuType());

            etUserName = findViewById(R.id.et_stu_name);
            etResidenceName = findViewById(R.id.et_residence_name);

            etUserName.setText(userName);
            etResidenceName.setText(residenceName);

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                userName = etUserName.getText().toString();
                residenceName = etResidenceName.getText().toString();
                // refresh() runs before dismiss, so the new query is built from the values just
                // copied.
                refresh();
                FilterPopup.this.dismiss();
            });
        }


        /**
         * Lists building names including the leading "全部", preselects the entry whose text matches
         * the current label, and replaces buildingSearch with the bean at the picked index.
         */
        private void selectBuildings() {
            if (!ValidateUtil.isListValid(buildings)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }

            String title = "请选择楼宇";
            String[] array = DataHandleUtil.list2StringArray(buildings);

            int checkedPosition = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), array);

            SelectorUtil.showSingleSelector(context, title, array, null, checkedPosition, true, (which, text) -> {
                tvBuilding.setText(text);
                buildingSearch = buildings.get(which);
            });
        }

        /**
         * Updates sexSearch in place: "全部" gives a null id, "男" gives 1 and "女" gives 2.
         */
        private void selectSex() {
            String title = "请选择性别";
            String[] array = {"全部", "男", "女"};

            int checkedPosition = SelectorUtil.getCheckedPosition(tvSex == null ? "" : tvSex.getText().toString(), array);

            SelectorUtil.showSingleSelector(context, title, array, null, checkedPosition, true, (which, text) -> {
                tvSex.setText(text);
                sexSearch.setName(text);
                sexSearch.setId(text.equals("全部") ? null : (text.equals("男") ? 1 : 2));
            });
        }

        /**
         * Lists student types including the leading "全部", and replaces stuTypeSearch with the bean
         * at the picked index.
         */
        private void selectStuType() {
            if (!ValidateUtil.isListValid(studentTypeList)) {
                UiUtils.showInfo(context, "查无类型");
                return;
            }

            String title = "请选择楼宇";
            String[] array = DataHandleUtil.list2StringArray(studentTypeList);

            int checkedPosition = SelectorUtil.getCheckedPosition(tvStuType == null ? "" : tvStuType.getText().toString(), array);

            SelectorUtil.showSingleSelector(context, title, array, null, checkedPosition, true, (which, text) -> {
                tvStuType.setText(text);
                stuTypeSearch = studentTypeList.get(which);
            });
        }

        /**
         * Lists grade names from the initial load, with no "全部" entry added. A pick writes the
         * grade's id and name into gradeSearch, takes that grade's classList, makes sure it begins
         * with a null-id "全部" entry, and resets the class filter to "全部".
         */
        private void selectGrade() {
            if (!ValidateUtil.isListValid(selectGradeList)) {
                UiUtils.showKnowPopup(context, "查无年级数据");
                return;
            }
            List<String> gradeNameList = selectGradeList.stream().map(grade -> grade.getString("name")).collect(Collectors.toList());
            String[] array = DataHandleUtil.list2StringArray(gradeNameList);
            int checkedPosition = SelectorUtil.getCheckedPosition(gradeSearch == null ? "全部" : gradeSearch.getName(), array);
            String title = "请选择";

            SelectorUtil.showSingleSelector(context, title, array, null, checkedPosition, true, (which, text) -> {
                JSONObject object = selectGradeList.get(which);
                Integer gradeId = object.getInteger("id");
                String gradeName = object.getString("name");
                gradeSearch.setId(gradeId);
                gradeSearch.setName(gradeName);
                tvGrade.setText(gradeName);
                classList = object.getJSONArray("classList");
                // 班级列表首项补充“全部”
                if (classList == null) {
                    JSONObject idName = new JSONObject();
                    idName.put("id", null);
                    idName.put("className", "全部");
                    classList = new JSONArray();
                    classList.add(0, idName);
                } else {
                    // The array can already start with the "全部" entry from an earlier pick of the
                    // same grade, so it is added only when the array is empty or its first entry has a real id.
                    Integer classId = classList.isEmpty() ? null : classList.getJSONObject(0).getInteger("id");
                    if (classList.isEmpty() || classId != null) {
                        JSONObject idName = new JSONObject();
                        idName.put("id", null);
                        idName.put("className", "全部");
                        classList.add(0, idName);
                    }
                }
                // The class filter goes back to "全部" because the earlier class may belong to a
                // different grade.
                classSearch.setId(null);
                classSearch.setName("全部");
                tvClass.setText("全部");
            });
        }

        /**
         * Copies classList into IdNameBean objects through a JSON round trip and lists their
         * className values; the picked index reads the bean back, so choosing "全部" sets a null
         * class id.
         */
        private void selectClass() {
            if (!ValidateUtil.isListValid(classList)) {
                UiUtils.showInfo(context, "请先选择年级");
                return;
            }
            List<IdNameBean> idNameBeans = JSONObject.parseArray(classList.toJSONString(), IdNameBean.class);
            List<String> classNameList = idNameBeans.stream().map(IdNameBean::getClassName).collect(Collectors.toList());
            String[] array = DataHandleUtil.list2StringArray(classNameList);
            int checkedPosition = SelectorUtil.getCheckedPosition(classSearch == null ? "全部" : classSearch.getName(), array);
            String title = "请选择";

            SelectorUtil.showSingleSelector(context, title, array, null, checkedPosition, true, (which, text) -> {
                IdNameBean idNameBean = idNameBeans.get(which);
                classSearch.setId(idNameBean.getId());
                classSearch.setName(idNameBean.getClassName());
                tvClass.setText(idNameBean.getClassName());
            });
        }

    }

    /**
     * Posts the score refresh with no parameters, then reloads from page 1 so the table shows the
     * new scores.
     */
    private void refreshPersonScore() {
        NetUtils.request(context, "/residence/residenceStuQuit/refreshPersonScore", null, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }
}

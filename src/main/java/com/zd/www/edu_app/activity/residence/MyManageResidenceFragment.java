/*
 * Lists the residences a teacher manages as a paged table with a locked header, and offers actions
 * for each residence on a tap. getList posts the filter fields and currentPage to the server,
 * appends each non-empty page to listResidence and rebuilds the table rows from the whole list.
 * The table's load-more callback calls getList again, while refresh resets paging after a filter
 * change or an edit. Grade and building options are taken from static lists on
 * MyManageResidenceActivity. The inner bottom popups edit the search filters, the residence's
 * student master and the weekly duty roster, and each calls refresh after it applies or saves.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceMyManage;
import com.zd.www.edu_app.bean.StudentOnDutyVo;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MyManageResidenceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One-based number of the next page to request; getList advances it only after a non-empty
     * page, and refresh sets it back to 1.
     */
    private Integer currentPage = 1;
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    /**
     * Every row loaded so far, in table order; table clicks index into it, so it must stay in step
     * with the rows handed to the table.
     */
    private List<ResidenceMyManage> listResidence = new ArrayList<>();
    private List<IdNameBean> buildings = new ArrayList<>();
    private List<Grade> grades = new ArrayList<>();
    private List<Clazz> classes = new ArrayList<>();
    private Button btnFilter ;

    //检索条件
    private IdNameBean buildingSearch = new IdNameBean();
    /**
     * Floor filter; null stands for all floors, otherwise it holds the floor number picked in
     * FilterPopup.
     */
    private Integer floorSearch ;
    private String  residenceName ;
    /**
     * Student filter; FilterPopup sets its id from the picked student's tag, or sets the id to
     * null and the name to empty when none is picked, and getList sends only the id.
     */
    private IdNameBean studentSearch = new IdNameBean() ;
    private Clazz classBean ;
    private Grade gradeBean ;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared residence list layout; no list request is made here, and the first
        // page is fetched when initData is called.
        View view = inflater.inflate(R.layout.activity_stu_residence_list, container, false);
        initView(view);
        initOptionData();
        return view;
    }

    private void initView(View view) {
        btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        // The layout's view-switch button has no use in this screen, so it is hidden.
        view.findViewById(R.id.btn_change_view).setVisibility(View.GONE);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        // Wraps the table container with the status layout that getList later switches between the
        // success and empty states.
        initStatusLayout(llTableContainer);
    }

    //初始化选项数据
    private void initOptionData() {
        // Takes the static option lists of MyManageResidenceActivity by reference, so changes to
        // each grade's class list are seen by every screen that reads the same list.
        this.grades = MyManageResidenceActivity.grades;
        this.buildings = MyManageResidenceActivity.buildings;
        if (ValidateUtil.isListValid(this.grades)) {
            for (Grade grade : this.grades) {
                List<Clazz> classList = grade.getClassList();
                List<Clazz> newClassList = new ArrayList<>();
                //增加全部选项 (once: the grades are shared with the other tabs of the activity)
                if (!ValidateUtil.isListValid(classList) || classList.get(0).getId() != null) {
                    newClassList.add(new Clazz("全部", null));
                }
                if (ValidateUtil.isListValid(classList)) {
                    newClassList.addAll(classList);
                }
                // Replaces each grade's list with the new list, which is never empty, so
                // classes.get(0) below always finds an entry.
                grade.setClassList(newClassList);
            }
            // Defaults the selection to the first grade and its first class, which is the null-id
            // all entry or whatever null-id entry already led the list.
            this.gradeBean = grades.get(0);
            this.classes = this.gradeBean.getClassList();
            this.classBean = classes.get(0);
        }
    }

    public void initData() {
        getList();
    }

    //获取列表数据
    public void getList() {
        // Builds the page request: 20 rows per page, the current page number and the filters;
        // unset filters are sent as they stand, and a null floor means all floors.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("buildingId", buildingSearch.getId());
        jsonObject.put("floor", floorSearch);
        jsonObject.put("residenceName", residenceName);
        jsonObject.put("studentId", studentSearch.getId());
        NetUtils.request(context, "/residence/teacherManageResidence/manageResidenceList", jsonObject, map -> {
            List<ResidenceMyManage> listPage = NetUtils.getListInPage(map, ResidenceMyManage.class);
            if (ValidateUtil.isListValid(listPage)) {
                // A first page replaces the earlier rows, which is how refresh clears out the
                // results of an older filter; later pages are appended.
                if (currentPage == 1) {
                    listResidence.clear();
                }
                listResidence.addAll(listPage);
                // The table is rebuilt from the whole accumulated list, not just from the new
                // page.
                LockTableData lockTableData = DataHandleUtil.generateMyManageResidence(listResidence);
                // The table widget is created once, on the first non-empty result; after that only
                // its data is swapped.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    TableUtils.completeTableView(tableView, false);
                }
                // Advanced only on a non-empty page, so an empty load-more leaves the page number
                // where it was, and the next request asks for the same page again.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout; an empty later page ends the
                // load-more spinner and tells TableUtils that the list has no more rows.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    //初始化表格控件
    private void initTableView(LockTableData lockTableData) {
        // Builds the table in the container from the generated rows, and locks the first row and
        // first column so they stay in place while scrolling.
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 70)
                .setColumnWidth(1, 100)
                .setColumnWidth(2, 20)
                .setColumnWidth(3, 60)
                .setColumnWidth(4, 60)
                .setColumnWidth(5, 60)
                .setColumnWidth(6, 60)
                .setColumnWidth(7, 180)
                .setColumnWidth(8, 90)
                .setColumnWidth(9, 140)
                .setMinColumnWidth(20)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Pull-to-refresh is turned off below, so this only ends the refresh
                        // state; reloading goes through refresh instead.
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Loads the next page, using the currentPage already advanced by the
                        // previous success.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> selectOperation(listResidence.get(position - 1)))
                .show();
        // Scrolling to the end triggers onLoadMore; refresh re-enables it with setNoMore(false).
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    //选择操作项
    private void selectOperation(ResidenceMyManage residence) {
        // The five action labels double as the switch keys below, so a label changed here must
        // also be changed in its case.
        List<String> strings = new ArrayList<>();
        strings.add("查看住宿学生");
        strings.add("设置舍长");
        strings.add("设置值日生");
        strings.add("我要考勤");
        strings.add("卫生评比");
        String[] stringArray = DataHandleUtil.stringList2StringArray(strings);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", stringArray,
                        null,
                        (position, text) -> {
                            switch (text) {
                                case "查看住宿学生" :{
                                    Intent intent = new Intent(context,ResidenceStuListByResidenceIdActivity.class);
                                    intent.putExtra("residenceId",residence.getId());
                                    intent.putExtra("title",residence.getName());
                                    // Builds an occupancy line such as 入住人数：3/4 for 3 current
                                    // occupants of 4 places, and appends the resident teacher on a
                                    // new line when that name is present.
                                    String info = "入住人数："+residence.getCurrent_person_count()+"/"+residence.getPerson_count();
                                    if (ValidateUtil.isStringValid(residence.getResidence_master())) {
                                        info = info + "\n生管老师：" + residence.getResidence_master();
                                    }
                                    intent.putExtra("info",info);
                                    // The student list opened from here is for viewing, so its
                                    // arrange button is hidden.
                                    intent.putExtra("showArrangeBtn",false);
                                    context.startActivity(intent);
                                    break;
                                }
                                case "设置舍长" :{
                                    UiUtils.showCustomPopup(context, new editResidenceMasterPopup(residence));
                                    break;
                                }
                                case "设置值日生" :{
                                    UiUtils.showCustomPopup(context, new editOnDutyPopup(residence));
                                    break;
                                }
                                case "我要考勤": {
                                    Intent intent = new Intent(context, ResidenceStuListActivity.class);
                                    intent.putExtra("residenceId", residence.getId());
                                    intent.putExtra("residenceName", residence.getName());
                                    // Request codes 1 (attendance) and 2 (hygiene appraisal) tell
                                    // the results apart; onActivityResult only passes them on to
                                    // the superclass.
                                    startActivityForResult(intent, 1);
                                    break;
                                }
                                case "卫生评比": {
                                    Intent intent = new Intent(context, ResidenceHealthAppraisalActivity.class);
                                    intent.putExtra("residenceId", residence.getId());
                                    intent.putExtra("residenceName", residence.getName());
                                    startActivityForResult(intent, 2);
                                    break;
                                }
                            }
                        })
                .show();
    }

    //删除学生
    public void delete(int i) {
        // Sends the single id given under the stuIds key, and reloads the list from page 1 after
        // success.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("stuIds", i);
        NetUtils.request(context, "residence/residenceStu/batchDelResidenceStu", objectMap, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }


    //修改之后刷新
    private void refresh() {
        // Resets paging so that the next getList result replaces listResidence instead of
        // appending to it.
        currentPage = 1;
        if (tableView != null) {
            // Clears the table's no-more state so load-more can fire again after the end of the
            // list was reached.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    /**
     * Bottom popup that edits the fragment's filter fields in place; its views start from the
     * current filter values, and confirming stores the name and student and then reloads from page
     * 1.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvBuilding, tvFloor;
        private EditText etResidenceName;
        private TextView tvStudent;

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
            FilterPopup popup = this;
            // Building and floor are written to the filter fields as soon as they are picked; only
            // the residence name and the student are read here on confirm.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                residenceName = etResidenceName.getText().toString();
                // The student view's tag holds the chosen student id as text; a missing or empty
                // tag clears the student filter.
                if (tvStudent.getTag() != null && !tvStudent.getTag().toString().equals("")) {
                    Integer studentId = Integer.valueOf(tvStudent.getTag().toString());
                    studentSearch.setId(studentId);
                    studentSearch.setName(tvStudent.getText().toString());
                } else {
                    studentSearch.setId(null);
                    studentSearch.setName("");
                }
                refresh();
                popup.dismiss();
            });
            tvBuilding = JUtil.getTextView(context, llPopup, "楼宇", buildingSearch == null ? "" : buildingSearch.getName(), false, () -> {
                selectBuilding();
            });
            tvFloor = JUtil.getTextView(context, llPopup, "楼层", floorSearch == null ? "" : floorSearch + "层", false, () -> {
                selectFloor();
            });
            etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称", residenceName, false);
            // Shows the current student name; on confirm, this view's tag is read as the student
            // id.
            tvStudent = JUtil.getTextView(context, llPopup, "选择学生", studentSearch.getName() == null ? "" : studentSearch.getName() + "", false, "student_single");
        }

        private void selectBuilding() {
            if (!ValidateUtil.isListValid(buildings)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            // Finds the current building by matching the shown name against the option names, so
            // the picker opens on that entry.
            String[] fourNames = DataHandleUtil.list2StringArray(buildings);
            String fourSelected = tvBuilding == null ? ("") : (tvBuilding.getText().toString());
            int position = SelectorUtil.getCheckedPosition(fourSelected, fourNames);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", fourNames, null, position, true, (position1, name) -> {
                tvBuilding.setText(name);
                // The picked index is used on buildings directly, since the option names were
                // built from it in the same order.
                buildingSearch = buildings.get(position1);
            });
        }

        private void selectFloor() {
            // Index 0 is all and index n is floor n, so the picker index is the floor number
            // itself.
            String[] fourNames = new String[]{"全部", "1层", "2层", "3层", "4层", "5层", "6层", "7层", "8层", "9层", "10层", "11层", "12层"};
            String fourSelected = tvFloor == null ? ("") : (tvFloor.getText().toString());
            int position = SelectorUtil.getCheckedPosition(fourSelected, fourNames);
            SelectorUtil.showSingleSelector(context, "请选择楼层", fourNames, null, position, true, (position1, name) -> {
                tvFloor.setText(name);
                // For example, picking 3层 at index 3 sets floorSearch to 3, and picking 全部 at
                // index 0 sets it to null so that no floor filter is sent.
                floorSearch = position1 ==0?null:position1;
            });
        }

    }

    /**
     * Bottom popup that sets one student as master of the given residence; the choice is held in
     * studentId until confirm posts it.
     */
    public class editResidenceMasterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvMaster;
        private ResidenceMyManage data;
        /**
         * Id of the picked student; 0 means nothing was picked in this popup, and it is then sent
         * as null.
         */
        private int studentId;

        public editResidenceMasterPopup(ResidenceMyManage residence) {
            super(context);
            this.data = residence;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            editResidenceMasterPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "修改舍长", "确定", () -> {
                Map<String, Object> map = new HashMap<>();
                map.put("residenceId", popup.data.getId());
                map.put("stuId", popup.studentId == 0 ? null :popup.studentId);
                NetUtils.request(context, "/residence/teacherManageResidence/saveResidenceStuMaster", map, map1 -> {
                    UiUtils.showSuccess(context, "操作成功");
                    refresh();
                    popup.dismiss();
                });
            });
            // Starts with the residence's current master name; tapping loads the residence's
            // students to choose from.
            tvMaster = JUtil.getTextView(context, llPopup, "类型名称", data.getResidence_stu_master() == null ? "" : data.getResidence_stu_master(), false, () -> {
                selectMater();
            });
        }

        private void selectMater() {
            Map<String, Object> map = new HashMap<>();
            map.put("residenceId",data.getId());
            editResidenceMasterPopup popup = this;
            // Fetches the residence's students as value/text pairs; the names feed the selector,
            // and the picked index maps back to the value as the student id.
            NetUtils.request(context, "/residence/teacherManageResidence/selResidenceStu", map, map1 -> {
                List<ValueTextBean> studentList = NetUtils.getListFromMap(map1, "list", ValueTextBean.class);
                if (!ValidateUtil.isListValid(studentList)) {
                    UiUtils.showInfo(context, "学生");
                    return;
                }
                String[] studentNames = DataHandleUtil.list2StringArray(studentList.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
                String studentSelected = popup.tvMaster.getText() == null ? ("") : (popup.tvMaster.getText().toString());
                // Preselects the student whose name matches the name now shown.
                int position = SelectorUtil.getCheckedPosition(studentSelected, studentNames);
                SelectorUtil.showSingleSelector(context, "请选择舍长", studentNames, null, position, true, (position1, name) -> {
                    popup.tvMaster.setText(name);
                    popup.studentId = studentList.get(position1).getValue();
                });
            });
        }

    }

    /**
     * Bottom popup for the residence's weekly duty roster. It loads the day entries, shows one row
     * per day, lets each day's students be picked, and saves the whole list as a JSON string.
     */
    public class editOnDutyPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvWeek0,tvWeek1,tvWeek2,tvWeek3,tvWeek4,tvWeek5,tvWeek6;
        private ResidenceMyManage data;
        /**
         * Replaced by the server's list once it is loaded; the day rows and the save both work on
         * these same entry objects.
         */
        private List<StudentOnDutyVo> dutyVoList = new ArrayList<>();

        public editOnDutyPopup(ResidenceMyManage residence) {
            super(context);
            this.data = residence;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            editOnDutyPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "设置值日生", "确定", () -> {
                Map<String, Object> map = new HashMap<>();
                map.put("residenceId", popup.data.getId());
                // The roster goes as a JSON string under the data key, with each entry's ids and
                // names as last set by selectStudent.
                map.put("data", JSONObject.toJSONString(popup.dutyVoList));
                NetUtils.request(context, "/residence/teacherManageResidence/saveResidenceStudentOnDuty", map, map1 -> {
                    UiUtils.showSuccess(context, "操作成功");
                    refresh();
                    popup.dismiss();
                });
            });
            Map<String, Object> map = new HashMap<>();
            map.put("residenceId",data.getId());
            // Rows are added only after the roster arrives, and the list must hold at least seven
            // entries, read in order from Monday (index 0) to Sunday (index 6).
            NetUtils.request(context, "/residence/teacherManageResidence/findStudentOnDutyList", map, map1 -> {
                popup.dutyVoList = NetUtils.getListFromMap(map1, "list", StudentOnDutyVo.class);
                popup.tvWeek0 = JUtil.getTextView(context, popup.llPopup, "星期一", popup.dutyVoList.get(0).getStudentNames() == null ? "" : popup.dutyVoList.get(0).getStudentNames(), false, view ->{
                    popup.selectStudent(popup.dutyVoList.get(0));
                });
                popup.tvWeek1 = JUtil.getTextView(context, popup.llPopup, "星期二", popup.dutyVoList.get(1).getStudentNames() == null ? "" : popup.dutyVoList.get(1).getStudentNames(), false, view ->{
                    popup.selectStudent(popup.dutyVoList.get(1));
                });
                popup.tvWeek2 = JUtil.getTextView(context, popup.llPopup, "星期三", popup.dutyVoList.get(2).getStudentNames() == null ? "" : popup.dutyVoList.get(2).getStudentNames(), false, view ->{
                    popup.selectStudent(popup.dutyVoList.get(2));
                });
                popup.tvWeek3 = JUtil.getTextView(context, popup.llPopup, "星期四", popup.dutyVoList.get(3).getStudentNames() == null ? "" : popup.dutyVoList.get(3).getStudentNames(), false, view ->{
                    popup.selectStudent(popup.dutyVoList.get(3));
                });
                popup.tvWeek4 = JUtil.getTextView(context, popup.llPopup, "星期五", popup.dutyVoList.get(4).getStudentNames() == null ? "" : popup.dutyVoList.get(4).getStudentNames(), false, view ->{
                    popup.selectStudent(popup.dutyVoList.get(4));
                });
                popup.tvWeek5 = JUtil.getTextView(context, popup.llPopup, "星期六", popup.dutyVoList.get(5).getStudentNames() == null ? "" : popup.dutyVoList.get(5).getStudentNames(), false, view ->{
                    popup.selectStudent(popup.dutyVoList.get(5));
                });
                popup.tvWeek6 = JUtil.getTextView(context, popup.llPopup, "星期日", popup.dutyVoList.get(6).getStudentNames() == null ? "" : popup.dutyVoList.get(6).getStudentNames(), false, view ->{
                    popup.selectStudent(popup.dutyVoList.get(6));
                });
            });
        }

        private void selectStudent(StudentOnDutyVo duty) {
            Map<String, Object> map = new HashMap<>();
            map.put("residenceId",data.getId());
            editOnDutyPopup popup = this;
            NetUtils.request(context, "/residence/teacherManageResidence/selResidenceStu", map, map1 -> {
                // Options come from the "list" key as value/text pairs, as in the master selector,
                // and become id/name pairs.
                List<ValueTextBean> valueTextList = NetUtils.getListFromMap(map1, "list", ValueTextBean.class);
                List<IdNameBean> studentList = new ArrayList<>();
                if (valueTextList != null) {
                    for (ValueTextBean valueText : valueTextList) {
                        IdNameBean student = new IdNameBean();
                        student.setId(valueText.getValue());
                        student.setName(valueText.getText());
                        studentList.add(student);
                    }
                }
                if (!ValidateUtil.isListValid(studentList)) {
                    UiUtils.showInfo(context, "暂无学生");
                    return;
                }
                // The multi-selector starts from the day's current names and returns the chosen
                // ids and names.
                SelectorUtil.showMultiSelector(context, "请选择", studentList, duty.getStudentNames(), (ids, names) -> {
                    // The entry's week value picks which day row to update, so it has to follow
                    // the same order used when the rows were built: 0 for Monday through 6 for
                    // Sunday.
                    switch (duty.getWeek()) {
                        case 0:popup.tvWeek0.setText(names);break;
                        case 1:popup.tvWeek1.setText(names);break;
                        case 2:popup.tvWeek2.setText(names);break;
                        case 3:popup.tvWeek3.setText(names);break;
                        case 4:popup.tvWeek4.setText(names);break;
                        case 5:popup.tvWeek5.setText(names);break;
                        case 6:popup.tvWeek6.setText(names);break;
                    }
                    // Changing the entry object itself updates dutyVoList, which is what the
                    // confirm action saves.
                    duty.setStudentIds(ids);
                    duty.setStudentNames(names);
                });

            });
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the filter button is handled; it opens a fresh FilterPopup filled from the current
        // filter values.
        switch (v.getId()) {
            case R.id.btn_filter: {
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            }
        }
    }

    /**
     * Results from the attendance and hygiene screens are not acted on here, and the list is not
     * reloaded on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

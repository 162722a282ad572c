/*
 * Shows a paged, lockable table of residence attendance exemptions, or of students who must
 * attend, depending on the "type" argument, and lets the user filter, add, edit, delete and
 * inspect entries. getList builds the request from the filter fields and currentPage, then either
 * creates the table or appends rows to it; refresh resets paging and calls getList again.
 * FilterPopup writes the filter fields back into the fragment, and UpdatePopup posts a save or
 * update and then calls refresh. SelectStuPopup keeps its building, room and range choices in
 * fragment fields, so they are still set the next time it opens.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BuildingResidence;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceFreeAttendance;
import com.zd.www.edu_app.bean.ResidenceStu4Illegal;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inner popups read and write this fragment's fields directly, so the filters, paging and building
 * or room selection are shared by the fragment and all three popup classes.
 */
public class ResidenceFreeAttendanceFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page to request; it only moves forward after a page that returned rows, and refresh
     * sets it back to 1.
     */
    private int currentPage=1;
    /**
     * All rows loaded so far across pages; table row clicks index into it, so it must stay in step
     * with what the table shows.
     */
    private List<ResidenceFreeAttendance> list=new ArrayList<>();
    private String studentName;
    private String residenceName;
    private String startDate;
    private String endDate;
    /**
     * Building and room chosen in SelectStuPopup; they live in the fragment so the choice survives
     * closing and reopening that popup.
     */
    private BuildingResidence.ResidenceListBean residenceBean;
    private BuildingResidence buildingBean;
    /**
     * Range sent to the student search; it is empty until the first SelectStuPopup sets it to id 1
     * with its matching label.
     */
    private IdNameBean residenceRange=new IdNameBean();//1 我管理的 0 全部
    //0-免考勤学生  1-需考勤学生
    private Integer type=0;
    /**
     * The arguments bundle is read without a null check, so the fragment must be created with
     * arguments; a missing "type" key reads as 0 through Bundle.getInt.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_residence_free_attendance_list, container,false);
        type=getArguments().getInt("type");
        initView(view);
        initData();
        return view;
    }

    private void initView(View view){
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer=view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    public void initData() {
        getList();
    }

    /**
     * Loads one page of 20 rows with the current filters. On the first page the accumulated list
     * is replaced; on later pages rows are appended and the whole list is pushed back into the
     * table.
     */
    public void getList(){
        JSONObject object=new JSONObject();
        object.put("pageSize",20);
        object.put("pageNumber",currentPage);
        object.put("stuName",studentName);
        object.put("residenceName",residenceName);
        object.put("startDate",startDate);
        object.put("endDate",endDate);
        // Type 0 loads the exemption list and any other value loads the attendance list, so the
        // same table shows either data set.
        String url=type==0?"/residence/freeAttendance/list":"/residence/freeAttendance/attendanceList";
        NetUtils.request(context, url, object, rsp -> {
            List<ResidenceFreeAttendance> temp= NetUtils.getListInPage(rsp,ResidenceFreeAttendance.class);
            if (ValidateUtil.isListValid(temp)){
                // Clearing only on page 1 lets refresh and filter changes start over, while
                // load-more keeps earlier rows. For example, 20 rows arrive, then 20 more, and
                // list holds 40.
                if (currentPage == 1){
                    list.clear();
                }
                list.addAll(temp);
                // The table data is rebuilt from the full list each time, not just from the new
                // page, because setTableDatas replaces everything the table shows.
                LockTableData tableData= DataHandleUtil.generateResidenceFreeAttendanceTableData(list);
                // The table is built once; later loads, including refresh, only swap its data, so
                // its settings and listeners stay in place.
                if (tableView==null){
                    initTableView(tableData);
                }else{
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Moving forward only after a non-empty page means an empty reply leaves
                // currentPage unchanged. For example, page 3 comes back empty, currentPage stays 3
                // and the table is marked as having no more rows.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            }else{
                // An empty first page shows the empty layout. An empty later page just ends
                // loading and turns off further load-more until refresh clears the flag.
                if (currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else{
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Sets widths for columns 0 to 6 and locks the header row and first column. Pull-to-refresh is
     * turned off, so onRefresh only closes the spinner, and load-more asks for the next page
     * through getList.
     */
    private void initTableView(LockTableData tableData){
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true) //是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setColumnWidth(0, 50)
                .setColumnWidth(1, 50)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 70)
                .setColumnWidth(4, 70)
                .setColumnWidth(5, 70)
                .setColumnWidth(6, 120)//设置整列的宽度
                .setMinColumnWidth(20) //设置最小列宽
                .setMaxColumnWidth(120)//设置最大列宽
                .setMaxRowHeight(120)
                .setMinRowHeight(20)//设置最小行高
                .setTextViewSize(14) //单位sp
                .setCellPadding(5) //设置表格内边距,单位dp
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {//刷新或者加载更多
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        mTableView.refreshComplete();
                    }
                    @Override
                    public void onLoadMore(final XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        //需要请求后台，获取更新数据。
                       getList();
                    }

                }).setOnItemClickListenter((item, position) -> {
                    // Position is one past the list index (row 1 maps to list index 0), so the
                    // list must hold the same rows in the same order as the table.
                    selectOperation(list.get(position-1));
                }).show();

        // Paging is driven only by scrolling to the bottom, since pull-to-refresh is disabled
        // here.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    //options
    private void selectOperation(ResidenceFreeAttendance item){
        // The chosen action is matched by its label text in the switch below, so the labels added
        // here must match the case strings exactly.
        List<String> options=new ArrayList<>();
        options.add("查看学生信息");
        options.add("修改");
        options.add("删除");
        new XPopup.Builder(context).
                asCenterList("请选择操作",DataHandleUtil.stringList2StringArray(options),null,((position1, text) -> {
                    switch (text){
                        case "查看学生信息":
                            showDetail(item.getStuId());
                            break;
                        case "修改":
                            UiUtils.showCustomPopup(context,new UpdatePopup(item));
                            break;
                        case "删除":
                            // Deletion runs only after the user confirms, and uses the record id
                            // rather than the student id.
                            UiUtils.showConfirmPopup(context,"确定删除?",()->{
                                delete(item.getId());
                            });
                            break;
                        default:
                            break;
                    }
                }))
                .show();
    }

    /**
     * Removes one record by id, then reloads from page 1 so the table no longer shows the deleted
     * row.
     */
    private void delete(int ID){
        Map map=new HashMap<>();
        map.put("id",ID);
        NetUtils.request(context, "/residence/freeAttendance/delete", map, rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            refresh();
        });
    }

    private void showDetail(int studentId){
        Map map=new HashMap<>();
        map.put("studentId",studentId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, rsp -> {
            // The student detail is read from the "value" entry of the response and shown in a
            // read-only popup.
            StudentResidenceInfo studentDetailBean= NetUtils.getObjFromMap(rsp,"value",StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context,new ResidenceStudentDetailPopup(context,studentDetailBean));
        });
    }


    /**
     * Resets paging and clears the table's no-more flag first; otherwise a list that had reached
     * its end would never request pages again after filters change.
     */
    public void refresh(){
        currentPage=1;
        if (tableView!=null){
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The filter button opens the filter form; the add button opens UpdatePopup with null,
        // which puts it in add mode.
        switch (v.getId()){
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context,new FilterPopup());
                break;
            case R.id.btn_add:
                UiUtils.showCustomPopup(context,new UpdatePopup(null));
                break;

            default:
                break;
        }
    }

    /**
     * Opens the student picker and writes the picked name into the given view, with the id as its
     * tag; UpdatePopup later reads that tag as stuId.
     */
    private void selectStu(TextView view){
        new XPopup.Builder(context)
                .autoFocusEditText(false)
                .isRequestFocus(false)
                .asCustom(new SelectStuPopup(context, (id, name) -> {
                    view.setText(name);
                    view.setTag(id);
                }))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bottom sheet that edits the four list filters; nothing reaches the fragment until submit,
     * apart from the clear icons.
     */
    public class FilterPopup extends BottomPopupView {
        private EditText etStudentName;
        private EditText etResidenceName;
        private TextView tvStartDate;
        private TextView tvEndDate;
        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            etStudentName=findViewById(R.id.et_stu_name);
            etResidenceName=findViewById(R.id.et_residence_name);
            tvStartDate=findViewById(R.id.tv_start_date);
            tvEndDate=findViewById(R.id.tv_end_date);
            // The fields are filled from the fragment's current filters, so reopening the popup
            // shows the values that are in effect.
            etStudentName.setText(studentName);
            etResidenceName.setText(residenceName);
            tvStartDate.setText(startDate);
            tvEndDate.setText(endDate);
            FilterPopup popup=this;
            findViewById(R.id.tv_start_date).setOnClickListener(v->{
                TimeUtil.selectDateTime((Activity) context,"请选择开始时间",false,true,false, (date, v1) -> {
                    String startTime=TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
                    popup.tvStartDate.setText(startTime);
                });
            });
            // Clearing resets both the shown text and the fragment field at once, unlike picking a
            // date, which only changes the text until submit.
            findViewById(R.id.iv_clear_start).setOnClickListener(v->{
                popup.tvStartDate.setText("");
                ResidenceFreeAttendanceFragment.this.startDate=null;
            });
            findViewById(R.id.tv_end_date).setOnClickListener(v->{
                TimeUtil.selectDateTime((Activity) context,"请选择结束时间",false,true,false, (date, v1) -> {
                    String endTime=TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
                    popup.tvEndDate.setText(endTime);
                });
            });
            findViewById(R.id.iv_clear_end).setOnClickListener(v->{
                popup.tvEndDate.setText("");
                ResidenceFreeAttendanceFragment.this.endDate=null;
            });
            // Submit copies all four inputs into the fragment, so an empty input becomes an empty
            // string rather than null, then reloads from page 1 and closes the popup.
            findViewById(R.id.btn_submit).setOnClickListener(v->{
                ResidenceFreeAttendanceFragment.this.studentName=popup.etStudentName.getText().toString();
                ResidenceFreeAttendanceFragment.this.residenceName=popup.etResidenceName.getText().toString();
                ResidenceFreeAttendanceFragment.this.startDate=popup.tvStartDate.getText().toString();
                ResidenceFreeAttendanceFragment.this.endDate=popup.tvEndDate.getText().toString();
                ResidenceFreeAttendanceFragment.this.refresh();
                popup.dismiss();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_free_attendance_filter;
        }
    }



    /**
     * Student picker: loads buildings and rooms first, then searches students by building, room,
     * name and range, 50 per page, and returns the tapped student through the callback.
     */
    public class SelectStuPopup extends BottomPopupView {
        private Context context;
        private Button btnRange;
        private LinearLayout llStuTableContainer;
        private LockTableView stuTableView;
        private List<BuildingResidence> listBuilding;
        private List<BuildingResidence.ResidenceListBean> listResidence = new ArrayList<>();
        private List<ResidenceStu4Illegal> listStu=new ArrayList<>();
        /**
         * Page of the student search; every change of filter or search text resets it to 1 so the
         * table is rebuilt.
         */
        private int page=1;
        private String stuName;
        private IdsNamesCallback callback;
        public SelectStuPopup(@NonNull Context context, IdsNamesCallback callback) {
            super(context);
            this.context=context;
            this.callback=callback;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            SelectStuPopup popup = this;
            findViewById(R.id.iv_close).setOnClickListener(v -> {
                popup.dismiss();
            });
            EditText etSearch = findViewById(R.id.et_search);
            findViewById(R.id.iv_clear).setOnClickListener(v -> {
                etSearch.setText("");
            });
            // A new search sets the name filter and restarts from page 1.
            findViewById(R.id.tv_search).setOnClickListener(v -> {
                popup.stuName = etSearch.getText().toString();
                popup.page = 1;
                getStu();
            });
            // The range is set on first use to id 1 with the label from selectRange's list, so
            // getCheckedPosition can find it there.
            if (residenceRange.getId()==null){
                residenceRange.setId(1);
                residenceRange.setName("我管理的宿舍");
            }
            btnRange = findViewById(R.id.btn_range);
            btnRange.setVisibility(View.VISIBLE);
            btnRange.setText(residenceRange.getName());
            btnRange.setOnClickListener(v -> {
                popup.selectRange();
            });
            llStuTableContainer=findViewById(R.id.ll_table_container);
            findViewById(R.id.btn_building).setOnClickListener(v -> {
                popup.selectBuilding();
            });
            findViewById(R.id.btn_residence).setOnClickListener(v -> {
                popup.selectResidence();
            });
            getBuildingResidence();
        }

        /**
         * Sets the building request and both handlers on inherited fields and then calls
         * startRequest(true). On success the building list is prepared and the first student page
         * is loaded; on an error or an empty list the popup closes.
         */
        private void getBuildingResidence() {
            observable = RetrofitManager.builder().getService().findBuildingResidence(Req);
            SelectStuPopup popup = this;
            cb = rsp -> {
                // A new "全部" building with id 0 and an empty room list is put first each time, so
                // id 0 can mean "no building filter" in getStu.
                List<BuildingResidence> temp = JSON.parseArray(JSON.toJSONString(rsp.getData()), BuildingResidence.class);
                listBuilding = temp;
                if (ValidateUtil.isListValid(listBuilding)) {
                    BuildingResidence allBuilding= new BuildingResidence();
                    allBuilding.setId(0);
                    allBuilding.setName("全部");
                    allBuilding.setResidenceList(new ArrayList<>());
                    listBuilding.add(0,allBuilding);
                    // When nothing was chosen yet, "全部" is selected and a "全部" room with id 0 is
                    // added to its room list. When a building was chosen on an earlier opening,
                    // its room list is reused as it is.
                    if (buildingBean == null) {
                        buildingBean = listBuilding.get(0);
                        listResidence = buildingBean.getResidenceList();
                        BuildingResidence.ResidenceListBean allResidecne=new BuildingResidence.ResidenceListBean();
                        allResidecne.setId(0);
                        allResidecne.setName("全部");
                        allResidecne.setBuilding_id(0);
                        listResidence.add(0,allResidecne);
                        if (ValidateUtil.isListValid(listResidence)){
                            residenceBean=listResidence.get(0);
                        }
                    } else {
                        listResidence = buildingBean.getResidenceList();
                    }
                    getStu();
                } else {
                    UiUtils.showInfo(context, "查无学生：暂无楼宇-宿舍数据");
                    dismiss();
                }
            };
            cbError = rsp -> {
                UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                dismiss();
            };
            startRequest(true);
        }



        //选择宿舍范围
        private void selectRange(){
            // Label 我管理的宿舍 maps to range id 1 and 全部宿舍 to id 0; the current label picks which
            // option starts checked.
            String[] types = new String[]{"我管理的宿舍","全部宿舍"};
            int checkedPosition =SelectorUtil.getCheckedPosition(residenceRange.getName(),types);
            SelectStuPopup temp=this;
            SelectorUtil.showSingleSelector(context,"请选择宿舍范围",types,null,checkedPosition,true, (position, text) -> {
                temp.btnRange.setText(text);
                // The id is derived from the label, and the search restarts at page 1 with the new
                // range.
                if (text.equals("我管理的宿舍")){
                    residenceRange.setId(1);
                }else{
                    residenceRange.setId(0);
                }
                residenceRange.setName(text);
                temp.page=1;
                getStu();
            });
        }

        /**
         * Picks a building from the loaded list, replaces the room list with that building's
         * rooms, selects the first room, and reloads students from page 1.
         */
        private void selectBuilding(){
            if (!ValidateUtil.isListValid(listBuilding)){
                UiUtils.showInfo(context,"查无楼宇");
                return;
            }
            String[] buildingNames= DataHandleUtil.list2StringArray(listBuilding);
            int checkedPosition = SelectorUtil.getCheckedPosition(buildingBean==null?"":buildingBean.getName(), buildingNames);
            SelectStuPopup temp=this;
            SelectorUtil.showSingleSelector(context, "请选择楼宇", buildingNames, null, checkedPosition, true, (position, text) -> {
                ResidenceFreeAttendanceFragment.this.buildingBean=listBuilding.get(position);
                temp.listResidence=ResidenceFreeAttendanceFragment.this.buildingBean.getResidenceList();
                // A "全部" room is added only when the list is empty or does not already start with
                // id 0, so picking the same building again adds no second entry. For example,
                // [A(5)] becomes [全部(0), A(5)] the first time and stays that way afterwards.
                if (listResidence.isEmpty()||listResidence.get(0).getId()!=0){
                    BuildingResidence.ResidenceListBean allResidence=new BuildingResidence.ResidenceListBean();
                    allResidence.setId(0);
                    allResidence.setName("全部");
                    listResidence.add(0,allResidence);
                }
                // After the check above, index 0 is always the "全部" room, so changing building
                // clears any room filter.
                residenceBean=listResidence.get(0);
                temp.page=1;
                getStu();
            });
        }

        /**
         * Room choice is limited to the rooms of the current building; the picked room is stored
         * in the fragment and the search restarts from page 1.
         */
        private void selectResidence(){
            if (!ValidateUtil.isListValid(listResidence)){
                UiUtils.showInfo(context,"查无宿舍");
                return;
            }
            String[] resideceNames= DataHandleUtil.list2StringArray(listResidence);
            int checkedPosition = SelectorUtil.getCheckedPosition(ResidenceFreeAttendanceFragment.this.residenceBean==null?"":residenceBean.getName(), resideceNames);
            SelectStuPopup temp=this;
            SelectorUtil.showSingleSelector(context, "请选择宿舍", resideceNames, null, checkedPosition, true, (position, text) -> {
                ResidenceFreeAttendanceFragment.this.residenceBean=temp.listResidence.get(position);
                temp.page=1;
                getStu();
            });
        }



        /**
         * Requests 50 students per page. On page 1 it replaces the rows and builds a new table; on
         * later pages it appends rows and reloads the existing table's data.
         */
        private void getStu(){
            Map map=new HashMap();
            map.put("pageSize",50);
            map.put("pageNumber",page);
            // Id 0 marks the "全部" building or room, so it is sent as null, which leaves that
            // filter out of the request.
            map.put("buildingId",buildingBean!=null&&buildingBean.getId()!=0?buildingBean.getId():null);
            map.put("residenceId",residenceBean!=null&&residenceBean.getId()!=0?residenceBean.getId():null);
            map.put("stuName",stuName);
            // The range id is sent as it is, 1 for managed rooms or 0 for all.
            map.put("residenceRange",residenceRange.getId());
            SelectStuPopup temp=this;
            NetUtils.request(context,"/residence/illegal/selResidenceStu", map, rsp -> {
                List<ResidenceStu4Illegal> pageStudents=NetUtils.getListFromMap(rsp,"rows",ResidenceStu4Illegal.class);
                if (ValidateUtil.isListValid(pageStudents)){
                    if (page==1){
                        temp.listStu.clear();
                    }
                    temp.listStu.addAll(pageStudents);
                    LockTableData tableData= DataHandleUtil.generateStuTableData(temp.listStu);
                    // A new LockTableView is created for every first page, so a search or filter
                    // change rebuilds the table instead of updating the old one.
                    if (page==1){
                        initStuTableView(tableData);
                    }else{
                        temp.stuTableView.setTableDatas(tableData.getList());
                        temp.stuTableView.getTableScrollView().loadMoreComplete();
                    }
                    page++;
                }else{
                    // An empty first page shows a message and clears the container; an empty later
                    // page ends load-more for good until a page-1 search rebuilds the table.
                    if (page==1){
                        UiUtils.showInfo(context,"查无学生");
                        llStuTableContainer.removeAllViews();
                    }else{
                        temp.stuTableView.getTableScrollView().loadMoreComplete();
                        temp.stuTableView.getTableScrollView().setNoMore(true);
                    }
                }
            });
        }

        /**
         * Header row and first column are locked; pull-to-refresh is off and load-more calls
         * getStu, which uses the page value already moved forward.
         */
        private void initStuTableView(LockTableData tableData){
            SelectStuPopup temp=this;
            temp.stuTableView = new LockTableView(context, llStuTableContainer, tableData.getList());
            temp.stuTableView.setLockFristRow(true) //是否锁定第一行
                    .setLockFristColumn(true) //是否锁定第一列
                    .setMaxColumnWidth(500)//设置最大列宽
                    .setTextViewSize(14) //单位sp
                    .setCellPadding(8) //设置表格内边距,单位dp
                    .setNullableString("")
                    .setOnItemSeletor(R.color.colorPrimaryLight)
                    .setTableContentTextColor(R.color.black2)
                    .setOnLoadingListener(new LockTableView.OnLoadingListener() {//刷新或者加载更多
                        @Override
                        public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                            mTableView.refreshComplete();
                        }
                        @Override
                        public void onLoadMore(final XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                            //需要请求后台，获取更新数据。
                            getStu();
                        }

                    }).setOnItemClickListenter((item, position) -> {
                        // Position minus one maps the row to listStu. The popup closes before the
                        // callback runs, and the id is passed as a string, so it reaches
                        // selectStu's tag as text.
                        ResidenceStu4Illegal stu=temp.listStu.get(position-1);
                        temp.dismiss();
                        temp.callback.fun(stu.getId()+"",stu.getName());
                    }).show();

            // Only scrolling to the bottom loads more; pull-to-refresh is turned off.
            temp.stuTableView.getTableScrollView().setLoadingMoreEnabled(true);
            temp.stuTableView.getTableScrollView().setPullRefreshEnabled(false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_illegal_stu;
        }


    }

    /**
     * One form serves add and edit: a null item means add, and a non-null item means edit of that
     * record.
     */
    public class UpdatePopup extends BottomPopupView{
        private TextView tvStudent;
        private TextView tvStartDate;
        private TextView tvEndDate;
        private EditText etReason;
        private ResidenceFreeAttendance data;
        public UpdatePopup(ResidenceFreeAttendance item) {
            super(context);
            this.data=item;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle=findViewById(R.id.tv_title);
            String str=data==null?"新增":"修改";
            // The title joins the mode word with the list type, so it matches the list this
            // fragment shows.
            tvTitle.setText(str+(type==0?"免考勤学生":"需考勤学生"));
            tvStudent=findViewById(R.id.tv_student);
            tvStartDate=findViewById(R.id.tv_start_date);
            tvEndDate=findViewById(R.id.tv_end_date);
            etReason=findViewById(R.id.et_reason);
            // In edit mode the student cannot be changed, and the stored dates are cut to their
            // first 10 characters, the yyyy-MM-dd part, which needs each date string to be at
            // least that long.
            if (data!=null){
                tvStudent.setClickable(false);
                tvStudent.setEnabled(false);
                tvStartDate.setText(data.getStartDate().substring(0,10));
                tvEndDate.setText(data.getEndDate().substring(0,10));
                etReason.setText(data.getReason());
                tvStudent.setText(data.getStuName());
                tvStudent.setTag(data.getStuId());
            }else{
                // Only add mode gets a student picker; it fills the name and stores the student id
                // in the tag.
                tvStudent.setOnClickListener(v->{
                    selectStu(tvStudent);
                });
            }
            UpdatePopup popup=this;
            findViewById(R.id.tv_start_date).setOnClickListener(v->{
                TimeUtil.selectDateTime((Activity) context,"请选择开始时间",false,true,false, (date, v1) -> {
                    String startTime=TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
                    popup.tvStartDate.setText(startTime);
                });
            });
            findViewById(R.id.iv_clear_start).setOnClickListener(v->{
                popup.tvStartDate.setText("");
            });
            findViewById(R.id.tv_end_date).setOnClickListener(v->{
                TimeUtil.selectDateTime((Activity) context,"请选择结束时间",false,true,false, (date, v1) -> {
                    String endTime=TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
                    popup.tvEndDate.setText(endTime);
                });
            });
            findViewById(R.id.iv_clear_end).setOnClickListener(v->{
                popup.tvEndDate.setText("");
            });
            // Validation runs first, and only a passing check sends a request; otherwise the first
            // failing message is shown.
            findViewById(R.id.btn_submit).setOnClickListener(v->{
                CheckResult checkResult=check(data);
                if (checkResult.isOK()){
                    Map map=new HashMap<>();
                    map.put("startDate",tvStartDate.getText().toString());
                    map.put("endDate",tvEndDate.getText().toString());
                    map.put("reason",etReason.getText().toString());
                    String url;
                    // Adding sends the student id and name and uses the save endpoint for the
                    // current type. Editing sends only the record id and uses one update endpoint
                    // for both types.
                    if (data==null){
                        map.put("stuId",tvStudent.getTag());
                        map.put("stuName",tvStudent.getText());
                        url=type==0?"/residence/freeAttendance/save":"/residence/freeAttendance/saveAttendance";
                    }else{
                        map.put("id",data.getId());
                        url="/residence/freeAttendance/update";
                    }
                    NetUtils.request(context, url, map, rsp -> {
                        UiUtils.showSuccess(context,"操作成功");
                        // After a successful save the list reloads from page 1, so the new or
                        // changed row appears in order, and then the form closes.
                        refresh();
                        popup.dismiss();
                    });
                }else{
                    UiUtils.showInfo(context,checkResult.getMsg());
                }
            });
        }

        /**
         * Checks the fields in a fixed order (student, start, end, reason) and returns at the
         * first gap, so only one message shows at a time. The student is required only when
         * adding.
         */
        private CheckResult check(ResidenceFreeAttendance data){
            CheckResult checkResult=new CheckResult();
            if (data==null&&TextUtils.isEmpty(tvStudent.getText())){
                checkResult.setOK(false);
                checkResult.setMsg("请先选择学生");
                return checkResult;
            }
            if (TextUtils.isEmpty(tvStartDate.getText())){
                checkResult.setOK(false);
                checkResult.setMsg("请先选择开始时间");
                return checkResult;
            }
            if (TextUtils.isEmpty(tvEndDate.getText())){
                checkResult.setOK(false);
                checkResult.setMsg("请先选择结束时间");
                return checkResult;
            }
            if (TextUtils.isEmpty(etReason.getText())){
                checkResult.setOK(false);
                checkResult.setMsg("请先填写事由");
                return checkResult;
            }
            checkResult.setOK(true);
            return checkResult;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_free_attendance_add;
        }
    }
}

/*
 * Shows a paged table of student records in one of two modes, chosen by the "type" argument: 1 for
 * business profiles, 2 for overall profiles. On creation it first requests mode-specific condition
 * data: table-type enums for mode 1, or grades with their classes for mode 2. Only inside that
 * callback does it request the first page of 20 rows, so the list request always has the lookup
 * data it needs. Every request assigns the inherited observable and cb fields and then calls
 * startRequest, so each call replaces the shared request and callback. Each returned page is
 * appended to an accumulated list and the whole table is rebuilt from it. In mode 2 a bottom
 * filter popup and a grade/class picker edit shared filter fields, and tapping a row can open a
 * read-only student registration form.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.OaContentActivity;
import com.zd.www.edu_app.activity.StuFillStatusListActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MailCatalog;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.bean.RoomList;
import com.zd.www.edu_app.bean.StudentBaseInfo;
import com.zd.www.edu_app.bean.StudentBusinessProfile;
import com.zd.www.edu_app.bean.StudentOverallProfile;
import com.zd.www.edu_app.bean.StudentTableType;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentProfileListFragment extends BaseFragment implements View.OnClickListener {


    private RecyclerView mRecyclerView;
    private LockTableData lockTableData;
    private LockTableView mLockTableView;
    private LinearLayout llTableContainer;

    /**
     * Next page number to request. It starts at 1 and only advances after a non-empty page
     * arrives. A new query resets it to 1 so the next response replaces the rows rather than
     * extending them.
     */
    private int currentPage = 1;
    int buildingId = -1;

    private MaterialSpinner spBuilding;

    List<RoomList.RowsBean> listRoom = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private List<MailCatalog> listCatalog;
    private int catalogId;
    private BasePopupView popupFilter;
    private TextView tvGrade;
    private int type; //1-业务档案 2-综合档案
    /**
     * These lists accumulate rows across all loaded pages. The table is always rebuilt from the
     * full list, and mode-2 row clicks index into listOverall.
     */
    private List<StudentBusinessProfile> listBusiness = new ArrayList<>();
    private List<StudentOverallProfile> listOverall = new ArrayList<>();
    
    private QualityGradeAndClass grade;
    private List<QualityGradeAndClass.ClassesBean> listClass;
    private ArrayList<QualityGradeAndClass> listGrade;
    private ArrayList<ArrayList<String>> listClassHandled;
    /**
     * Mode-2 filter state. It is sent with every overall-list request and pre-fills the filter
     * popup each time the popup opens; empty strings mean no text was entered.
     */
    String gradeText = "";
    String classText = "全部";
    String stuName = "";
    String idNumber = "";
    String stuNumber = "";

    /**
     * Built from the numeric ids by appending "" and sent unchanged in the list request JSON; both
     * stay empty until condition data or the picker sets them.
     */
    String gradeId = "";
    String classId = "";

    /**
     * Last confirmed picker indexes (grade, class), passed to setSelectOptions so reopening the
     * picker starts at the previous choice.
     */
    int position1 = 0;
    int position2 = 0;

    private MaterialDialog dialog;
    private List<StudentTableType> listStuTableType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_profile_list, container, false);
        // getArguments() must be non-null here; a missing "type" key reads as 0, which falls into
        // every non-1 branch just like mode 2.
        type = getArguments().getInt("type");
        // initView runs before initData so the table container is looked up before any response
        // can try to fill it.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        Button btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        Button btnMonitor = view.findViewById(R.id.btn_monitor_fill_status);
        btnMonitor.setOnClickListener(this);

        // Mode 1 offers only the fill-status monitor button and mode 2 only the filter button,
        // since the filter fields apply only to the overall-list request.
        if(type==1) {
            btnMonitor.setVisibility(View.VISIBLE);
            btnFilter.setVisibility(View.GONE);
        }else {
            btnFilter.setVisibility(View.VISIBLE);
            btnMonitor.setVisibility(View.GONE);
        }

        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        //先获取条件数据
        getConditionData();

    }

    /**
     * 获取条件数据
     */
    private void getConditionData() {
        // The endpoint for condition data depends on the mode; cb is assigned right after, and
        // both must be set before startRequest.
        if(type==1) {
            observable = RetrofitManager.builder().getService().getBusinessProfileParam(Req);
        }else {
            observable = RetrofitManager.builder().getService().getOverallParam(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                // In mode 1 the enum list is stored before the first list request, because
                // handleList translates each row's int type through it.
                if(type==1) {
                    String tableTypeJson = jo.getString("tableTypeEnums");
                    listStuTableType = JSON.parseArray(tableTypeJson, StudentTableType.class);
                    //获取数据
                    getStudentProfileList(false);
                }else {
                    //年级班级
                    String gradeJson = jo.getString("grades");
                    listGrade = (ArrayList<QualityGradeAndClass>) JSON.parseArray(gradeJson, QualityGradeAndClass.class);
                    // If no grades arrive, no list request is made and the table stays empty.
                    // Otherwise the first grade and its first class become the default filter,
                    // which requires that grade to have at least one class.
                    if (ValidateUtil.isListValid(listGrade)) {
                        grade = listGrade.get(0);
                        gradeId = grade.getId() + "";
                        gradeText = grade.getGrade_name();
                        listClass = grade.getClasses();
                        classId = listClass.get(0).getId() + "";
                        classText = listClass.get(0).getClass_name();
                        //获取年级-->班级列表（注意，这个是两级列表）
                        handleClassList();
                        //获取数据
                        getStudentProfileList(false);
                    }
                }
            }
        };
        startRequest(true);
    }

    /**
     * 获取二级列表
     */
    private void handleClassList() {
        // Builds a list parallel to listGrade: index i holds the class names of grade i. For
        // example, grades [G1 with A, B; G2 with C] give [[A, B], [C]], the shape the picker's
        // second column needs.
        listClassHandled = new ArrayList<>();
        for (int i = 0; i < listGrade.size(); i++) {
            List<QualityGradeAndClass.ClassesBean> listClass = listGrade.get(i).getClasses();
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < listClass.size(); j++) {
                String className = listClass.get(j).getClass_name();
                list.add(className);
            }
            listClassHandled.add(list);
        }
    }

    /**
     * Requests the page at currentPage with 20 rows. Callers never change currentPage here; the
     * response handlers advance it.
     */
    protected void getStudentProfileList(boolean loadMore) {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);

        // Mode 1 sends only paging fields. Mode 2 adds the grade, class, name, identity-number and
        // student-number filters from the shared fields.
        if(type==1) {
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().getBusinessProfileList(Req);
        }
        else {
            jo.put("gradeId", gradeId);
            jo.put("classId", classId);
            jo.put("searchName", stuName);
            jo.put("searchIdentityNo", idNumber);
            jo.put("searchNo", stuNumber);
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().getOverallProfileList(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                if(type==1) {
                    handleBussinessProfileData(json);
                }else {
                    handleOverallProfileData(json);
                }
            }
        };
        // Initial and filter loads pass false; the table's load-more handler passes true.
        startRequest(loadMore);
    }

    private void handleOverallProfileData(String json) {
        // Parses the overall page. A non-empty page is appended; page 1 first clears earlier rows,
        // so a re-query replaces the table content.
        List<StudentOverallProfile> listTemp = JSON.parseArray(json,StudentOverallProfile.class);
        if(ValidateUtil.isListValid(listTemp)){
            if(currentPage==1) {
                listOverall.clear();
            }
            listOverall.addAll(listTemp);
            lockTableData = DataHandleUtil.generateStudentOverallProfileTableData(listOverall);
            setTableData(lockTableData);
            // After the first page arrives currentPage becomes 2, so the next scroll-to-end
            // requests page 2.
            currentPage++;
        }else{
            // An empty first page shows the empty layout. An empty later page only shows a notice,
            // and currentPage stays the same, so another scroll requests that page again.
            if(currentPage==1) {
                statusLayoutManager.showEmptyLayout();
            }else {
                UiUtils.showInfo(context,"暂无更多学生综合档案");
            }
        }
    }

    /**
     * Same flow as the overall handler, except that rows first pass through handleList to fill in
     * their type text.
     */
    private void handleBussinessProfileData(String json) {
        List<StudentBusinessProfile> listTemp = JSON.parseArray(json,StudentBusinessProfile.class);
        List<StudentBusinessProfile> listHandled = handleList(listTemp);
        if(ValidateUtil.isListValid(listHandled)){
            if(currentPage==1) {
                listBusiness.clear();
            }
            listBusiness.addAll(listHandled);
            lockTableData = DataHandleUtil.generateStudentBusinessProfileTableData(listBusiness);
            setTableData(lockTableData);
            currentPage++;
        }else{
            if(currentPage==1) {
                statusLayoutManager.showEmptyLayout();
            }else {
                UiUtils.showInfo(context,"暂无更多学生业务档案");
            }
        }
    }

    /**
     * Returns the same list instance after setting typeText on each bean in place; a null or empty
     * list is passed through untouched.
     */
    private List<StudentBusinessProfile> handleList(List<StudentBusinessProfile> list) {
        //由于类型枚举均为int，所以先将类型转换为文本显示
        if(ValidateUtil.isListValid(list)){
            for (int i = 0; i < list.size(); i++) {
                StudentBusinessProfile bean = list.get(i);
                int type = bean.getType();
                // The inner loop has no break, so if several enum entries share a value the last
                // one wins; rows with no matching value keep typeText unset.
                for (int j = 0; j < listStuTableType.size(); j++) {
                    StudentTableType tableType = listStuTableType.get(j);
                    if(tableType.getValue()==type){
                        bean.setTypeText(tableType.getText());
                    }
                }
            }
        }
        return list;
    }

    private void setTableData(LockTableData lockTableData) {

        // A new LockTableView is built from the full accumulated data on every page, with the
        // first row and column locked while scrolling.
        mLockTableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        mLockTableView
                .setLockFristRow(true)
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
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Refresh only ends the animation; pull-to-refresh is disabled below
                        // anyway.
                        mTableView.refreshComplete();

                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // currentPage already points at the next page, so this fetches the
                        // following 20 rows.
                        getStudentProfileList(true);
                        mTableView.loadMoreComplete();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only mode-2 rows react to taps.
                        if (type == 2) {
                            // The position is shifted down by one, so position 1 reads
                            // listOverall.get(0) and position 0 would fall outside the list.
                            StudentOverallProfile bean = listOverall.get(position-1);
                            showOperationDialog(bean);
                        }

                    }
                }).show();

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void showOperationDialog(StudentOverallProfile bean) {
        // The menu has a single entry, so only position 0 leads to an action.
        new XPopup.Builder(context).asCenterList("请选择操作", new String[]{"查看基本档案"}, new int[]{R.mipmap.ic_menu_view},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            getStuBaseInfo(bean);
                        }
                    }
                }).show();
    }

    private void getStuBaseInfo(StudentOverallProfile bean) {
        JSONObject jo = new JSONObject();
        // The student is identified by the tapped row's id.
        jo.put("student_id", bean.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getOverallProfileBaseInfo(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // fieldDescs holds the form field definitions; their image paths are adjusted
                // before the list is passed on.
                StudentBaseInfo studentBaseInfo = JSONArray.parseObject(json,StudentBaseInfo.class);
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) studentBaseInfo.getFieldDescs();
                //处理图片的url
                ArrayList<OA_TableFormat> listHandled = DataHandleUtil.handleImagePath(listRaw);
                // Opens the generic form activity in read-only mode, passing the processed field
                // list as a JSON string.
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("title", "学生基本情况登记表");
                intent.putExtra("operation", "only_read_with_data");
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                startActivity(intent);
            }
        };
        startRequest(true);
    }

    /**
     * Builds a fresh picker on each call. On confirm it stores the chosen indexes and writes the
     * grade and class names and ids into the shared filter fields, which are used by the next
     * query.
     */
    public void showPicker(String title, boolean selectGrade) {
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                position1 = options1;
                position2 = options2;
                //获取年级及班级
                QualityGradeAndClass gradeBean = listGrade.get(options1);
                gradeText = gradeBean.getGrade_name();
                gradeId = gradeBean.getId()+"";
                QualityGradeAndClass.ClassesBean classBean = listGrade.get(options1).getClasses().get(options2);
                classText = classBean.getClass_name();
                classId = classBean.getId()+"";
                // tvGrade is assigned in FilterPopup.onCreate, and the picker opens only from a
                // click on it, so it is set by the time this runs.
                tvGrade.setText(gradeText + "/" + classText);
            }
        })

                .setTitleText(title)
                .setContentTextSize(16)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(position1, position2)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x99000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        // With true, grades form the first column and each grade's class names the linked second
        // column; with false, only the class lists are passed.
        if (selectGrade) {
            //两级联动效果
            pvOptions.setPicker(listGrade, listClassHandled);
        } else {
            pvOptions.setPicker(listClassHandled);
        }
        pvOptions.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                // A new popup is created on every click and kept in popupFilter so the popup's
                // close and query buttons can dismiss it; moveUpToKeyboard lifts it above the soft
                // keyboard.
                popupFilter = new XPopup.Builder(context).moveUpToKeyboard(true).asCustom(new FilterPopup(context)).show();
                break;

            case R.id.btn_monitor_fill_status:
                Intent intent = new Intent(context, StuFillStatusListActivity.class);
                // Opens the fill-status list with request code 2.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only resets the page counter and issues no request itself, so the next page-1 load
        // replaces the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            //重置页码
            currentPage = 1;
        }
    }

    /**
     * Bottom sheet for editing the mode-2 filters; it reads and writes the enclosing fragment's
     * fields directly.
     */
    public class FilterPopup extends BottomPopupView {
        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_overrall_profile_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // tvGrade becomes the fragment-level field that the picker updates after a selection.
            tvGrade = findViewById(R.id.tv_grade);
            // Initially shows the grade and class names joined without a separator; the picker
            // later rewrites it as "grade/class".
            tvGrade.setText(gradeText + classText);
            tvGrade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker("选择年级/班级", true);
                }
            });
            // The inputs are pre-filled from the stored filter values, so earlier criteria
            // reappear each time the popup opens.
            EditText etName = findViewById(R.id.et_name);
            etName.setText(stuName);
            EditText etIdNo = findViewById(R.id.et_id_numer);
            etIdNo.setText(idNumber);
            EditText etStuNo = findViewById(R.id.et_stu_no);
            etStuNo.setText(stuNumber);

            ImageView ivClose = findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupFilter.dismiss();
                }
            });

            Button btnQuery = findViewById(R.id.btn_query);

            btnQuery.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed values are saved only when Query is pressed; closing with the X
                    // keeps the previous filters.
                    stuName = etName.getText().toString();
                    idNumber = etIdNo.getText().toString();
                    stuNumber = etStuNo.getText().toString();
                    popupFilter.dismiss();
                    //重新获取首页数据
                    currentPage = 1;
                    getStudentProfileList(false);
                }
            });
        }


        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height, so a 2000 px window gives at most 1800
            // px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }
    }
}

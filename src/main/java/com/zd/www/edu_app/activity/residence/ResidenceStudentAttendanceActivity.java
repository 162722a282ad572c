/*
 * Shows dormitory attendance as a list of residences that can be filtered. On create it requests
 * the building list, the attendance types and the current date, and then makes the first list
 * request. The search conditions live in activity fields, which the top-bar selectors and the
 * inner FilterPopup both write. The range, building and date selectors refetch at once. The
 * popup's confirm button reads the two text boxes and then refetches. The answer comes as blocks,
 * and each block's residence list is merged into one list that is handed to the adapter.
 */
package com.zd.www.edu_app.activity.residence;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ResidenceStudentAttendanceAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceAttendanceStudent;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 功能描述:宿舍考勤
 * 1、检索条件：
 * 1）宿舍范围：我管理的宿舍、全部宿舍
 * 2）楼宇：单选
 * 3）楼层：单选
 * 4）宿舍名称：文本框
 * 5）学生姓名：文本框
 * 6）考勤状态：单选
 *
 * 2、考勤列表信息
 * URL:/residence/teacherManageResidence/getAttendanceBlockData
 */

public class ResidenceStudentAttendanceActivity  extends BaseActivity {

    private RecyclerView mRecyclerView;
    private  ResidenceStudentAttendanceAdapter adapter;
    private TextView tvDate,tvBuilding,tvRange;
    /**
     * Filled from "attendanceTypeList" and given to the adapter for editing rows;
     * attendanceTypeList holds "attendanceAllTypeList", which only feeds the status filter.
     */
    private List<ValueTextBean> attendanceTypeEdit =new ArrayList<>();
    private List<ValueTextBean> attendanceTypeList=new ArrayList<>();
    private List<IdNameBean> buildings=new ArrayList<>();
    private int residenceRange =1;  //宿舍范围：1我管理的宿舍、0全部宿舍
    /**
     * Starts as a non-null bean so getList can call getId() before any building is chosen.
     */
    private IdNameBean buildingSearch = new IdNameBean(); //楼宇检索条件
    /**
     * Null means all floors; selectFloor sets it to the chosen floor number, or back to null for
     * "全部".
     */
    private Integer floor;//楼层检索条件
    private String residenceName; //宿舍名称检索条件
    private String studentName; //学生姓名检索条件
    /**
     * Null means all statuses; getList then sends a null attendanceType.
     */
    private ValueTextBean attendanceTypeSearch;  //考勤状态检索条件

    /**
     * Stays null until initData's callback sets it to the server's currentDate.
     */
    private String attendanceDate ;//考勤日期
    private List<ResidenceAttendanceStudent> list =new ArrayList<>();
    /**
     * The same list instance is given to the adapter in initRecyclerView, so getList clears and
     * refills it in place instead of assigning a new list.
     */
    private  List<ResidenceAttendanceStudent.Residence> residenceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData's callback writes tvDate and calls
        // getList, which uses the adapter and the status layout.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_attendance_student);
        initView();
        initData();
        setTitle("宿舍考勤");
    }

    //处理view
    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        tvRange = findViewById(R.id.btn_range);
        tvRange.setOnClickListener(this);
        tvBuilding = findViewById(R.id.btn_building);
        tvBuilding.setOnClickListener(this);
        tvBuilding.setText("全部楼宇");
        tvDate = findViewById(R.id.btn_date);
        tvDate.setOnClickListener(this);


        initRecyclerView();
        // Called after initRecyclerView because it needs mRecyclerView to be set.
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        NetUtils.request(context, "/residence/teacherManageResidence", null, map -> {
            buildings = NetUtils.getListFromMap(map,"buildingList", IdNameBean.class);
            // A null-id entry is put at index 0 so that picking it clears the building filter; its
            // text matches tvBuilding's initial label, so the selector opens with it checked.
            buildings.add(0,new IdNameBean(null,"全部楼宇"));
            attendanceTypeEdit = NetUtils.getListFromMap(map,"attendanceTypeList", ValueTextBean.class);
            attendanceTypeList = NetUtils.getListFromMap(map,"attendanceAllTypeList", ValueTextBean.class);
            attendanceDate = (String) map.get("currentDate");
            tvDate.setText(attendanceDate);

            // The first list request waits until attendanceDate is known.
            getList();
        });
    }

    public void getList(){
        // Every filter is sent on each call, and unset ones go as null; the text filters go as ""
        // once the popup has been confirmed with empty boxes.
        Map<String, Object> params = new HashMap<>();
        params.put("attendanceDate", attendanceDate);
        params.put("residenceRange", residenceRange);
        params.put("buildingId", buildingSearch.getId());
        params.put("floor", floor);
        params.put("residenceName",residenceName);
        params.put("studentName",studentName);
        params.put("attendanceType",attendanceTypeSearch==null?null:attendanceTypeSearch.getValue());

        NetUtils.request(context, "/residence/teacherManageResidence/getAttendanceBlockData", params, map -> {
            list = NetUtils.getListFromMap(map,"values", ResidenceAttendanceStudent.class);
            // When the answer is empty, only the empty layout is shown; residenceList is left as
            // it was.
            if (ValidateUtil.isListValid(list)) {
                //汇总各项下的宿舍列表
                residenceList.clear();
                // Blocks without residences are skipped: blocks holding 3, 0 and 2 residences give
                // 5 rows, in block order.
                List<ResidenceAttendanceStudent.Residence> temList=new ArrayList<>();
                for (ResidenceAttendanceStudent item : list) {
                    List<ResidenceAttendanceStudent.Residence> array = item.getResidenceList();
                    if (ValidateUtil.isListValid(array)) {
                        temList.addAll(array);
                    }
                }
                residenceList.addAll(temList);
                // Date and editable types go to the adapter before setNewData, so the new rows
                // bind with the current values.
                adapter.setAttendanceDate(attendanceDate);
                adapter.setAttendanceTypeEdit(attendanceTypeEdit);
                adapter.setNewData(residenceList);
                statusLayoutManager.showSuccessLayout();
            } else {
                //显示空页面
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    //处理列表
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);    //每个Item均一样，设置该属性可提高效率
        //使用布局管理器：线性布局LinearLayoutManager、网格布局GridLayoutManager、瀑布流布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // attendanceDate is still null here because initData has not answered yet; getList later
        // passes the real date through setAttendanceDate.
        adapter = new ResidenceStudentAttendanceAdapter(context, R.layout.item_residence_attendance_student, residenceList,attendanceDate,this);
        adapter.openLoadAnimation(1);//设置加载动画
        adapter.isFirstOnly(true); //第一次加载时才显示这个加载动画
        mRecyclerView.setAdapter(adapter);
    }
    //点击事件
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context,new FilterPopup());
                break;
            case R.id.btn_refresh:
                getList();
                break;
            case R.id.btn_range:
                selectRange();
                break;
            case R.id.btn_building:
                selectBuilding();
                break;
            case R.id.btn_date:
                selectDate();
                break;
            default:
                break;


        }
    }
    private void selectRange(){
        String[] items = new String[]{"我管理的宿舍","全部宿舍"};
        // The current label picks the checked item, so the dialog reopens on the last choice.
        int position = SelectorUtil.getCheckedPosition(tvRange == null ? "" : tvRange.getText().toString(), items);
        SelectorUtil.showSingleSelector(context, "请选择宿舍范围", items, null, position, true, (index, type) -> {
            tvRange.setText(type);
            if (type.equals("我管理的宿舍")) {
                // "我管理的宿舍" maps to 1, any other choice to 0, as the field's comment defines.
                residenceRange =1;
            } else {
                residenceRange =0;
            }
            getList();
        });
    }
    private void selectBuilding(){
        // buildings is empty until initData answers, so a tap before that only shows a message.
        if(!ValidateUtil.isListValid(buildings)){
            UiUtils.showInfo(context,"查无楼宇");
            return;
        }
        // Items keep the order of buildings, so the selector index maps straight back; index 0 is
        // the "全部楼宇" entry with a null id.
        String[] items = DataHandleUtil.list2StringArray(buildings);
        int position = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), items);
        SelectorUtil.showSingleSelector(context, "请选择楼宇", items, null, position, true, (index, type) -> {
            tvBuilding.setText(type);
            buildingSearch = buildings.get(index);
            getList();
        });

    }
    private void selectDate(){
        TimeUtil.selectDateTime(this, "请选择日期",false, true, false, (date, v) -> {
            // The same yyyy-MM-dd text is used for the label and for the request parameter.
            tvDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
            attendanceDate = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
            getList();
        });
    }

    //检索弹窗
    public class FilterPopup extends BottomPopupView {
        /**
         * The popup reads and writes the outer activity's filter fields directly.
         */
        private LinearLayout llPopup;
        private TextView tvFloor;
        private EditText etResidenceName,etStudentName;
        private TextView tvType;
        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            // The rows are rebuilt from the current outer fields, so reopening the popup shows the
            // criteria already in use.
            super.onCreate();
            FilterPopup pop = FilterPopup.this;
            //部分设置
            llPopup = JUtil.setBaseViews(FilterPopup.this, "请检索", "确定", () -> {
                residenceName = pop.etResidenceName.getText().toString();
                studentName = pop.etStudentName.getText().toString();
                getList();
                pop.dismiss();
            });

            // The label uses the "N层" form so getCheckedPosition can match it against the
            // selectFloor items.
            tvFloor = JUtil.getTextView(context, llPopup,"楼层",floor==null?"":String.valueOf(floor)+"层",false, () -> {
                selectFloor();
            });
            etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称", residenceName , false);
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名", studentName , false);
            tvType = JUtil.getTextView(context, llPopup,"考勤状态",attendanceTypeSearch==null?"":attendanceTypeSearch.getText(),false, () -> {
                selectType();
            });
        }

        private void selectFloor(){
            // An item's index equals its floor number: "3层" is index 3 and gives floor 3, while
            // "全部" at index 0 gives null.
            String[] items = new String[]{"全部","1层", "2层", "3层", "4层", "5层","6层","7层","8层","9层","10层","11层","12层"};
            int position = SelectorUtil.getCheckedPosition(tvFloor == null ? "" : tvFloor.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择楼层", items, null, position, true, (index, type) -> {
                tvFloor.setText(type);
                floor = index==0?null:index;
            });
        }

        private void selectType(){
            // The status names are mapped in list order, so each index lines up with
            // attendanceTypeList.
            List<String> typeList=attendanceTypeList.stream().map(m -> { return m.getText(); }).collect(Collectors.toList());
            // The "全部" entry shifts the other items by one: index 2 maps back to
            // attendanceTypeList.get(1), and index 0 clears the filter.
            typeList.add(0,"全部");
            String[] items = DataHandleUtil.list2StringArray(typeList) ;
            int position = SelectorUtil.getCheckedPosition(tvType == null ? "" : tvType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "考勤状态", items, null, position, true, (index, type) -> {
                tvType.setText(type);
                attendanceTypeSearch = index==0?null:attendanceTypeList.get(index-1);
            });
        }


        @Override
        protected int getImplLayoutId() {
            // Layout used as the popup's body, into which JUtil.setBaseViews places the rows.
            return R.layout.popup_common_need_set_max_height;
        }
    }


}

/*
 * Shows a table of how records have been filled in, filtered by grade, class, date range and a
 * chosen set of table options. Startup chains two requests: the first fetches the grade/class tree
 * and the selectable options and sets default filters, and its callback then starts the list
 * request. Two bottom popups edit the shared filter fields on the activity, and each popup reloads
 * through getListContent when its query button is pressed. Every request reuses the inherited Req,
 * observable and cb fields, so each one assigns them just before startRequest.
 */
package com.zd.www.edu_app.activity.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.FillStatusParam;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuFillStatusListActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private BasePopupView popupFilter;
    private BasePopupView popupDisplay;

    private List<QualityGradeAndClass> listGrade;
    private List<QualityGradeAndClass.ClassesBean> listClass;
    private List<FillStatusParam.ValuesBean> listDisplay;

    /**
     * Ids are kept as strings built with + "". Grade and dates start empty, while classId and
     * classText stay null until a class is defaulted or picked.
     */
    private String gradeId="";
    private String gradeText="";
    private String classId;
    private String classText;
    private String startTime="";
    private String endTime="";

    /**
     * One list of class names per grade, in the same order as listGrade, used as the picker's
     * linked second column.
     */
    private ArrayList<ArrayList<String>> listClassHandled;
    private TextView tvGrade;
    private LockTableData tableData;

    /**
     * Last picker indices. Both start at 0, matching the first grade and class chosen as defaults,
     * so the picker reopens on the last choice.
     */
    int position1 = 0;
    int position2 = 0;

    /**
     * Options ticked in DisplayPopup. They are sent as tables in the list request and also used to
     * build the table, and the filter popup never resets them.
     */
    private List<FillStatusParam.ValuesBean> listDisplaySelected=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fill_status_list);
        initView();
        initData();
    }

    private void initView() {
        setTitle("监控填写情况");
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_display).setOnClickListener(this);
        llTableContainer=findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getTableFields();
    }

    private void getTableFields() {
        // Here Req is sent without filter data; getListContent later overwrites its data with the
        // filters.
        observable=RetrofitManager.builder().getService().getFillStatusParam(Req);
        cb=rsp -> {
            // Round-trips the untyped response data through a JSON string so that fastjson can
            // bind it to FillStatusParam.
            FillStatusParam param=JSON.parseObject(JSON.toJSONString(rsp.getData()), FillStatusParam.class);
            listGrade=param.getGrades();
            if(ValidateUtil.isListValid(listGrade)){
                QualityGradeAndClass tempG= listGrade.get(0);
                gradeId=tempG.getId()+"";
                gradeText=tempG.getGrade_name();
                listClass=tempG.getClasses();
                // Defaults to the first class only when the first grade has at least one class.
                if(ValidateUtil.isListValid(listClass)){
                    classId=listClass.get(0).getId()+"";
                    classText=listClass.get(0).getClass_name();
                }
                handleClassList();
            }
            listDisplay=param.getValues();
            // The list request is started only from this callback, so the defaults set above are
            // in place before its payload is built.
            getListContent();
        };
        startRequest(true);
    }

    private void handleClassList() {
        // Example: grades [A with classes 1,2; B with class 3] give [[1,2],[3]], so picker indices
        // (1,0) map to B and its class 3 in listGrade.
        listClassHandled=new ArrayList<>();
        for(int i=0;i<listGrade.size();i++){
            List<QualityGradeAndClass.ClassesBean> classes=listGrade.get(i).getClasses();
            ArrayList<String> classNames=new ArrayList<>();
            for(int j=0;j<classes.size();j++){
                classNames.add(classes.get(j).getClass_name());
            }
            listClassHandled.add(classNames);
        }
    }

    private void getListContent(){
        //筛选条件
        JSONObject object=new JSONObject();
        object.put("grade_id",gradeId);
        object.put("class_id",classId);
        object.put("addStartDate",startTime);
        object.put("addEndDate",endTime);
        object.put("tables",listDisplaySelected);
        // Overwrites the shared request payload; observable and cb are then replaced so the next
        // startRequest sends this query.
        Req.setData(object);

        observable=RetrofitManager.builder().getService().getFillStatusList(Req);
        cb=rsp -> {
            String jsonString=JSON.toJSONString(rsp.getData());
            JSONArray array=JSON.parseArray(jsonString);
            // A response that parses to no array shows the empty layout; otherwise the table is
            // rebuilt from the rows and the selected options.
            if(array!=null){
                tableData= DataHandleUtil.generateFillStatusTableData(jsonString, listDisplaySelected);
                initTableView(tableData);
            }else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);

    }

    private void initTableView(LockTableData tableData) {
        // A new LockTableView is created on every load in the same container, with its first row
        // and column locked as headers.
        LockTableView mLockTableView = new LockTableView(this, llTableContainer, tableData.getList());
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(10)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .show();
        // The request sends no paging values, so pull-to-refresh and load-more are switched off.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh popup is built on each click and kept in a field so its own close and query
        // buttons can dismiss it. It reads the current filter fields when created.
        switch (v.getId()){
            case R.id.btn_filter :
                popupFilter=new XPopup.Builder(context).moveUpToKeyboard(true).asCustom(new FilterPopup(context)).show();
                break;
            case R.id.btn_display :
                popupDisplay=new XPopup.Builder(context).moveUpToKeyboard(true).asCustom(new DisplayPopup(context)).show();
                break;
        }
    }

    public class FilterPopup extends BottomPopupView {
        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        VerticalRecyclerView recyclerView;

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            // Stored on the activity so showPicker can update the label after a pick.
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeText + classText);
            tvGrade.setOnClickListener(v -> {
                // true selects the two-column grade and class picker.
                getOuterActivity().showPicker("选择年级/班级", true);
            });

            TextView tvStartTime=findViewById(R.id.tv_start_time);
            tvStartTime.setText(startTime);
            TextView tvEndTime=findViewById(R.id.tv_end_time);
            tvEndTime.setText(endTime);
            // Picking a date only updates the label and the activity field; nothing is requested
            // until the query button is pressed.
            tvStartTime.setOnClickListener(v ->{
                selectDate(tvStartTime,true);
            });
            tvEndTime.setOnClickListener(v ->{
                selectDate(tvEndTime,false);
            });

            findViewById(R.id.iv_close).setOnClickListener(v -> {
                getOuterActivity().popupFilter.dismiss();
            });

            // Dismisses first, then reloads with whatever filters the activity fields now hold.
            findViewById(R.id.btn_query).setOnClickListener(v ->{
                getOuterActivity().popupFilter.dismiss();
                getOuterActivity().getListContent();
            });
        }

        public void selectDate(TextView tv,boolean isStart) {
            TimeUtil.selectDateTime(StuFillStatusListActivity.this, "请选择日期", false, true, false,
                    (date, v) -> {
                        // Only the date part is kept, formatted as yyyy-MM-dd.
                        String time = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                        tv.setText(time);
                        if (isStart)
                            getOuterActivity().startTime = time;
                        else
                            getOuterActivity().endTime = time;
                    });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height, e.g. 1800 px for a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_fill_status_filter;
        }

        private StuFillStatusListActivity getOuterActivity() {
            return StuFillStatusListActivity.this;
        }
    }

    public class DisplayPopup extends BottomPopupView{
        VerticalRecyclerView recyclerView;

        public DisplayPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvEmpty=findViewById(R.id.tv_empty);
            LinearLayout layout=findViewById(R.id.ll_options);
            // Adds one checkbox row per option; with no options the empty text is shown instead.
            if(ValidateUtil.isListValid(listDisplay)){
                for(int i=0;i<listDisplay.size();i++){
                    FillStatusParam.ValuesBean b=listDisplay.get(i);
                    View view=((Activity)StuFillStatusListActivity.this.context).getLayoutInflater().inflate(R.layout.item_fill_status_display,null);
                    CheckBox cb=view.findViewById(R.id.cb_display_option);
                    cb.setText(b.getName());
                    // The listener is attached before setChecked, so restoring an earlier tick
                    // runs it again, and the contains check keeps duplicates out. Membership uses
                    // equals on the ValuesBean objects taken from listDisplay.
                    cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(isChecked){
                            if(!getOuterActivity().listDisplaySelected.contains(b))
                                getOuterActivity().listDisplaySelected.add(b);
                        }else
                            getOuterActivity().listDisplaySelected.remove(b);
                    });
                    // Restores ticks from the earlier selection. Each tick changes the shared list
                    // at once, so it still applies to the next query even if the popup is closed
                    // without querying.
                    cb.setChecked(listDisplaySelected.contains(b));
                    layout.addView(view);
                }
            }else {
                tvEmpty.setVisibility(View.VISIBLE);
            }

            findViewById(R.id.iv_close).setOnClickListener(v ->{
                getOuterActivity().popupDisplay.dismiss();
            });
            findViewById(R.id.btn_query).setOnClickListener(v ->{
                getOuterActivity().popupDisplay.dismiss();
                getOuterActivity().getListContent();
            });
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_display_filter;
        }

        private StuFillStatusListActivity getOuterActivity() {
            return StuFillStatusListActivity.this;
        }
    }

    public void showPicker(String title,boolean hasGiftId) {
        // The callback stores the indices for setSelectOptions and copies the chosen grade and
        // class. For example, options1=1 and option2=0 pick the second grade's first class, and
        // the label then reads grade/class with a slash.
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (options1, option2, option3, v) -> {
            position1 = options1;
            position2 = option2;
            gradeText=listGrade.get(options1).getGrade_name();
            gradeId=listGrade.get(options1).getId()+"";
            classText=listGrade.get(options1).getClasses().get(option2).getClass_name();
            classId=listGrade.get(options1).getClasses().get(option2).getId()+"";
            tvGrade.setText(gradeText + "/" + classText);
        })
                .setTitleText(title)
                .setSubCalSize(14)
                .setTitleSize(14)
                .setLineSpacingMultiplier(2.8f)
                .setContentTextSize(16)
                //分割线颜色
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(position1, position2)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .setOptionsSelectChangeListener((options1, option2, options3) -> {
                })
                .build();
        // With hasGiftId, the grades form the first column and each grade's class names form the
        // linked second column; otherwise only the class lists are given.
        if (hasGiftId)
            pickerView.setPicker(listGrade, listClassHandled);
        else
            pickerView.setPicker(listClassHandled);
        pickerView.show();
    }
}

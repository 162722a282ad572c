/*
 * Shows a table with a locked header row and first column giving fill status for a chosen grade,
 * class and date range. Startup first fetches the filter options (grades with their classes, plus
 * displayable tables), makes the first grade and its first class the default, flattens class names
 * per grade for the picker, and then loads the table. Two bottom popups edit shared fields. The
 * filter popup sets the grade/class ids and the start/end dates, and the display popup adds or
 * removes entries in listDisplaySelected. Both query buttons re-run getFillStatusList, which reads
 * all of those fields into the request and renders the reply through DataHandleUtil and a new
 * LockTableView.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.FillStatusParam;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OptionalCourse2Audit;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StuFillStatusListActivity extends BaseActivity {
    private int currentPage = 1;
    private LockTableView mLockTableView;
    private LinearLayout llTableContainer;
    private LockTableData lockTableData;
    List<OptionalCourse2Audit> listOptionalCourse = new ArrayList<>();

    /**
     * gradeId and gradeText start empty. They and the class fields are written by the option
     * callback and the picker, and are read when each request is built.
     */
    private String gradeId = "";
    private String classId;

    private String gradeText = "";
    private String classText;
    /**
     * listGrade is the picker's first column. listClassHandled runs parallel to it, with index i
     * holding the class names of grade i.
     */
    private ArrayList<QualityGradeAndClass> listGrade;
    private ArrayList<ArrayList<String>> listClassHandled;
    private BasePopupView popupFilter;
    private LinearLayout llOptions;
    private List<QualityGradeAndClass.ClassesBean> listClass;
    private OptionsPickerView pvOptions;
    private TextView tvGrade;
    /**
     * An empty string means no date was chosen. Otherwise the value is yyyy-MM-dd text from the
     * time picker.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Every display option sent by the server. The display popup builds one checkbox per entry.
     */
    private List<FillStatusParam.ValuesBean> listDisplay;
    private BasePopupView popupDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fill_status_list);
        initView();
        initData();
    }

    private void initView() {
        setTitle("监控填写情况");

        Button btnFilter = (Button) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        Button btnDisplay = (Button) findViewById(R.id.btn_display);
        btnDisplay.setOnClickListener(this);

        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getConditionData();
    }

    private void getConditionData() {
        observable = RetrofitManager.builder().getService().getFillStatusParam(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                FillStatusParam fillStatusParam = JSON.parseObject(json, FillStatusParam.class);
                // If no grades come back, gradeId stays empty and no class-name list is built.
                listGrade = (ArrayList<QualityGradeAndClass>) fillStatusParam.getGrades();
                if (ValidateUtil.isListValid(listGrade)) {
                    QualityGradeAndClass grade = listGrade.get(0);
                    gradeId = "" + grade.getId();
                    gradeText = grade.getGrade_name();

                    // The first grade matches the picker's starting position of 0/0 held in
                    // position1 and position2.
                    listClass = grade.getClasses();

                    // The first class is the default only when the first grade has one.
                    if (ValidateUtil.isListValid(listClass)) {
                        classId = "" + listClass.get(0).getId();
                        classText = listClass.get(0).getClass_name();
                    }

                    // The list is built once here and reused by every later picker.
                    handleClassList();
                }
                listDisplay = fillStatusParam.getValues();
                // The first table load goes out with listDisplaySelected still empty, because
                // nothing has been checked yet.
                getFillStatusList(false);
            }
        };
        startRequest(true);
    }

    /**
     * Flattens grades into per-grade name lists for the two-level picker. For example, G1 with
     * classes A and B and G2 with class C gives [[A, B], [C]].
     */
    private void handleClassList() {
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
     * Builds the request from whatever filter and display fields are current. The flag is handed
     * unchanged to startRequest, and every caller in this class passes false.
     */
    private void getFillStatusList(boolean loadMore) {
        JSONObject jo = new JSONObject();
        jo.put("grade_id", gradeId);
        jo.put("class_id", classId);
        jo.put("addStartDate", startTime);
        jo.put("addEndDate", endTime);
        // The same selected list is passed to the table generator below, so the requested tables
        // and the rendered columns stay in step.
        jo.put("tables", listDisplaySelected);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getFillStatusList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {

                String json = JSON.toJSONString(dcRsp.getData());
                JSONArray ja = JSON.parseArray(json);
                // An empty array is still non-null and goes on to table generation. The empty
                // layout is shown only when no array could be parsed.
                if (ja != null) {
                    lockTableData = DataHandleUtil.generateFillStatusTableData(json, listDisplaySelected);
                    setTableData(lockTableData);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(loadMore);
    }


    /**
     * A new LockTableView is created in the same container on each query. The first row and the
     * first column stay fixed while the rest scrolls.
     */
    private void setTableData(LockTableData lockTableData) {
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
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
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // The listener only ends a refresh or load-more at once, since the table is
                    // not paged.
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        mXRecyclerView.loadMoreComplete();
                    }
                })
                .show();

        // Pull-to-refresh and load-more are switched off after show(), so the whole result appears
        // as one scrollable page.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each click builds a fresh popup, and the field keeps the latest one so its own close and
        // query buttons can dismiss it.
        switch (v.getId()) {
            case R.id.btn_filter:
                popupFilter = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context))
                        .show();
                break;
            case R.id.btn_display:
                popupDisplay = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new DisplayPopup(context))
                        .show();
                break;
        }
    }

    /**
     * Reads and writes the activity's filter fields directly, so nothing needs to be passed back
     * when it closes.
     */
    public class FilterPopup extends BottomPopupView {
        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_fill_status_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvGrade = (TextView) findViewById(R.id.tv_grade);
            tvGrade.setText(gradeText + classText);
            tvGrade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker("选择年级/班级", true);
                }
            });

            TextView tvStartTime = (TextView) findViewById(R.id.tv_start_time);
            tvStartTime.setText(startTime);
            TextView tvEndTime = (TextView) findViewById(R.id.tv_end_time);
            tvEndTime.setText(endTime);
            // One listener serves both date views and picks the field to update from the clicked
            // view's id. A date is stored as soon as it is picked, so closing with the close icon
            // keeps it for the next query from either popup.
            OnClickListener onTimeViewClickListener = new OnClickListener() {
                @Override
                public void onClick(final View tv) {
                    UiUtils.showTimePicker(context,"请选择","yyyy-MM-dd",false, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String text = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                            ((TextView)tv).setText(text);
                            switch (tv.getId()){
                                case R.id.tv_start_time:
                                    startTime = text;
                                    break;
                                case R.id.tv_end_time:
                                    endTime = text;
                                    break;
                            }
                        }
                    });
                }
            };
            tvStartTime.setOnClickListener(onTimeViewClickListener);
            tvEndTime.setOnClickListener(onTimeViewClickListener);

            ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupFilter.dismiss();
                }
            });

            Button btnQuery = (Button) findViewById(R.id.btn_query);
            btnQuery.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupFilter.dismiss();
                    // Dismisses first and then reloads the table with the fields just edited.
                    getFillStatusList(false);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }
    }

    /**
     * These hold the last picked indices, so the picker reopens on the previous choice through
     * setSelectOptions.
     */
    int position1 = 0;
    int position2 = 0;

    /**
     * With options2 true the picker has two levels: grades from listGrade and, under each one, its
     * class names from listClassHandled. The only caller passes true.
     */
    public void showPicker(final String title, boolean options2) {
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int opt2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                position1 = options1;
                position2 = opt2;

                // For example, options1 = 1 and opt2 = 0 choose the grade at index 1 and the first
                // class of that same grade. The ids are kept as strings through "" + id.
                QualityGradeAndClass gradeBean = listGrade.get(options1);
                gradeText = gradeBean.getGrade_name();
                gradeId = "" + gradeBean.getId();

                QualityGradeAndClass.ClassesBean classBean = listGrade.get(options1).getClasses().get(opt2);
                classText = classBean.getClass_name();
                classId = "" + classBean.getId();

                // Only the label changes here. The table reloads when the query button in the
                // filter popup is pressed.
                tvGrade.setText(gradeText + "/" + classText);
            }
        })
                .setTitleText(title)
                .setContentTextSize(16)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(position1, position2)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x99000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        if(options2) {
            pvOptions.setPicker(listGrade, listClassHandled);//二级选择器
        } else {
            pvOptions.setPicker(listClassHandled);
        }
        pvOptions.show();
    }

    /**
     * The selection lives on the activity, so it survives closing and reopening the display popup.
     * It starts empty.
     */
    private List<FillStatusParam.ValuesBean> listDisplaySelected = new ArrayList<>();
    /**
     * Lists the display options as checkboxes bound to listDisplaySelected and requeries when its
     * query button is pressed.
     */
    public class DisplayPopup extends BottomPopupView {
        VerticalRecyclerView recyclerView;

        public DisplayPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_display_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
            llOptions = (LinearLayout) findViewById(R.id.ll_options);

            // If there are no options, only the empty hint is shown.
            if(ValidateUtil.isListValid(listDisplay)){

                for(int i=0; i<listDisplay.size(); i++){
                    final FillStatusParam.ValuesBean bean = listDisplay.get(i);
                    View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_fill_status_display, null);
                    final CheckBox cb = (CheckBox) view.findViewById(R.id.cb_display_option);
                    cb.setText(bean.getName());
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                // The contains check keeps each option in the selection at most
                                // once.
                                if(!listDisplaySelected.contains(bean)){
                                    listDisplaySelected.add(bean);
                                }
                            } else {
                                listDisplaySelected.remove(bean);
                            }
                        }
                    });

                    // The checked state is set after the listener is attached, so restoring a
                    // checked box runs the listener again, and the contains check makes that a
                    // no-op.
                    cb.setChecked(listDisplaySelected.contains(bean));

                    llOptions.addView(view);
                }
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }

            ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupDisplay.dismiss();
                }
            });

            Button btnQuery = (Button) findViewById(R.id.btn_query);
            btnQuery.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The changed column selection takes effect only through this reload.
                    popupDisplay.dismiss();
                    getFillStatusList(false);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // The display popup uses the same 90% height cap as the filter popup.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }
    }
}

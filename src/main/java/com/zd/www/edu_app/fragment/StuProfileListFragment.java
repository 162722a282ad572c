/*
 * Shows a paged list of student profile records in one of two modes, picked by the "type"
 * argument: business tables when it is 1, otherwise overall-quality students. On creation it loads
 * mode parameters first: enums for business mode, or a grade and class tree for overall mode. Only
 * when those arrive does it request page 1, 50 rows per page, with each load-more asking for the
 * next page. Each response is appended to a list shared with the adapter. In overall mode a bottom
 * filter popup with a grade/class picker and text fields edits fragment fields that the next list
 * request sends.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.profile.StuBusinessProfileRecordActivity;
import com.zd.www.edu_app.activity.profile.StuFillStatusListActivity;
import com.zd.www.edu_app.activity.profile.StuOverallProfileListActivity;
import com.zd.www.edu_app.adapter.StuBusinessProfileListAdapter;
import com.zd.www.edu_app.adapter.StuOverallProfileListAdapter;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.bean.StudentBusinessProfile;
import com.zd.www.edu_app.bean.StudentOverallProfile;
import com.zd.www.edu_app.bean.StudentTableType;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides its own fields, it uses inherited request plumbing: observable and cb are reassigned
 * before every startRequest call.
 */
public class StuProfileListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Type enum for business mode, used by handleList to turn numeric type codes into text;
     * getParams fills it before the first list request.
     */
    private List<StudentTableType> listStuTableType;
    /**
     * Static, so other classes can read it through the getters; it is null until business
     * parameters have loaded, and each load overwrites it.
     */
    private static List<TextValue1> listTableStatus;
    private static List<TextValue1> listCreditType;
    private StuBusinessProfileListAdapter adapter4BusinessProfile;
    private StuOverallProfileListAdapter adapter4OverallProfile;

    public static List<TextValue1> getListTableStatus() {
        return listTableStatus;
    }

    public static List<TextValue1> getListCreditType() {
        return listCreditType;
    }

    private int type;//1：业务表，否则：综合素质
    /**
     * Next page to request: it starts at 1, advances only after a non-empty page is appended, and
     * the filter query resets it to 1.
     */
    private int currentPage = 1;

    /**
     * The same list instances are passed to the adapters and indexed by click position, so they
     * are mutated in place rather than replaced.
     */
    private List<StudentBusinessProfile> listBusiness = new ArrayList<>();
    private List<StudentOverallProfile> listOverall = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stu_profile_list, container, false);
        // Must be read before initView, because type decides which button shows and which adapter
        // is built.
        type = getArguments().getInt("type");
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        Button btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        Button btnFillStatus = view.findViewById(R.id.btn_monitor_fill_status);
        btnFillStatus.setOnClickListener(this);

        if (type == 1) {
            btnFillStatus.setVisibility(View.VISIBLE);
            btnFilter.setVisibility(View.GONE);
        } else {
            btnFilter.setVisibility(View.VISIBLE);
            btnFillStatus.setVisibility(View.GONE);
        }
        initRefreshLayout(view);
        initRecyclerView(view);
        // Depends on initRefreshLayout having assigned refreshLayout just above, so these calls
        // cannot be reordered.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; the only way to fetch more is load-more, which requests whatever
        // currentPage holds.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> getStudentProfileList());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Only one adapter is ever created; the other stays null, and each data handler touches
        // only the adapter for its own type.
        if (type == 1) {
            adapter4BusinessProfile = new StuBusinessProfileListAdapter(context, R.layout.item_stu_business_profile_list, listBusiness);
            adapter4BusinessProfile.openLoadAnimation(1);
            adapter4BusinessProfile.isFirstOnly(true);
            adapter4BusinessProfile.setOnItemClickListener((adapter, view1, position) -> {
                StudentBusinessProfile profile = listBusiness.get(position);
                Intent intent = new Intent(context, StuBusinessProfileRecordActivity.class);
                intent.putExtra("table_id", profile.getId());
                intent.putExtra("table_name", profile.getName());
                // Passes a flag that is true exactly when the profile's type code equals 9.
                intent.putExtra("isCredit", profile.getType() == 9);
                startActivity(intent);
            });
            recyclerView.setAdapter(adapter4BusinessProfile);
        } else {
            adapter4OverallProfile = new StuOverallProfileListAdapter(context, R.layout.item_stu_overall_profile_list, listOverall);
            adapter4OverallProfile.openLoadAnimation(1);
            adapter4OverallProfile.isFirstOnly(true);
            // A child-click listener, so only the two buttons below react; a tap on any other
            // child view does nothing.
            adapter4OverallProfile.setOnItemChildClickListener((adapter, view1, position) -> {
                StudentOverallProfile profile = listOverall.get(position);
                Intent intent = new Intent();
                int id = view1.getId();
                if (id == R.id.btn_base_profile) {
                    intent.setClass(context, OAContentActivity.class);
                    intent.putExtra("operation", "stu_base_profile");//打开常规表
                    intent.putExtra("stuId", profile.getId());
                    startActivity(intent);
                } else if (id == R.id.btn_overall_profile) {//综合素质成长记录表
                    intent.setClass(context, StuOverallProfileListActivity.class);
                    intent.putExtra("stu_id", profile.getId());
                    intent.putExtra("stu_name", profile.getName());
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter4OverallProfile);
        }
    }

    private void initData() {
        getParams();
    }

    private ArrayList<QualityGradeAndClass> listGrade;
    private List<QualityGradeAndClass.ClassesBean> listClass;
    private ArrayList<ArrayList<String>> listClassHandled;
    private QualityGradeAndClass grade;

    /**
     * Chooses the parameter endpoint by mode, then installs a callback that parses the response
     * and triggers the first page load.
     */
    private void getParams() {
        if (type == 1) {
            observable = RetrofitManager.builder().getService().getBusinessProfileParam(Req);
        } else {
            observable = RetrofitManager.builder().getService().getOverallParam(Req);
        }
        cb = rsp -> {
            // Serializing and reparsing rsp.getData() turns it into a JSONObject whatever type it
            // arrives as.
            JSONObject object = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (type == 1) {
                listStuTableType = JSON.parseArray(object.getString("tableTypeEnums"), StudentTableType.class);
                listTableStatus = JSON.parseArray(object.getString("studentTableStatusEnum"), TextValue1.class);
                listCreditType = JSON.parseArray(object.getString("creditTypeEnum"), TextValue1.class);
                // The list is requested only after listStuTableType is set, so handleList always
                // has the type enum to match against.
                getStudentProfileList();
            } else {
                listGrade = (ArrayList<QualityGradeAndClass>) JSON.parseArray(object.getString("grades"), QualityGradeAndClass.class);
                // If no grades come back, neither the defaults nor the first list request are set
                // up.
                if (ValidateUtil.isListValid(listGrade)) {
                    // Prepends an "all" grade with id 0 holding one "all" class with id 0. For
                    // example, grades [G1, G2] become [All, G1, G2], with gradeId and classId
                    // starting as "0".
                    QualityGradeAndClass qgac = new QualityGradeAndClass(0, "全部年级");
                    qgac.setClasses(new ArrayList<QualityGradeAndClass.ClassesBean>() {{
                        add(new QualityGradeAndClass.ClassesBean(0, "全部班级"));
                    }});
                    listGrade.add(0, qgac);//集合首位添加全部信息
                    grade = listGrade.get(0);
                    gradeId = grade.getId() + "";
                    gradeText = grade.getGrade_name();
                    listClass = grade.getClasses();
                    classId = listClass.get(0).getId() + "";
                    classText = listClass.get(0).getClass_name();

                    // Must run after the "all" entry is inserted, so that picker rows line up
                    // index for index with listGrade.
                    handleClassList();//处理班级集合数据
                    getStudentProfileList();
                }
            }
        };
        startRequest(true);
    }

    /**
     * Builds one row of class names per grade, in listGrade order. The row index matches listGrade
     * and the inner index matches that grade's getClasses(), which is what lets showPicker map
     * picker indices back to beans.
     */
    private void handleClassList() {
        listClassHandled = new ArrayList<>();
        for (int i = 0; i < listGrade.size(); i++) {
            List<QualityGradeAndClass.ClassesBean> classes = listGrade.get(i).getClasses();
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < classes.size(); j++) {
                list.add(classes.get(j).getClass_name());
            }
            listClassHandled.add(list);
        }
    }

    /**
     * Shown joined together in the filter popup; getParams replaces both with the default grade
     * and class names once grades load.
     */
    private String gradeText = "";
    private String classText = "全部";

    /**
     * Builds the page request from currentPage with a fixed size of 50; overall mode also sends
     * every filter field. It replaces observable and cb on each call.
     */
    private void getStudentProfileList() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 50);
        object.put("pageNumber", currentPage);
        if (type == 1) {
            Req.setData(object);
            observable = RetrofitManager.builder().getService().getBusinessProfileList(Req);
        } else {
            object.put("gradeId", gradeId);
            object.put("classId", classId);
            object.put("searchName", stuName);
            object.put("searchIdentityNo", idNumber);
            object.put("searchNo", stuNumber);
            object.put("condition", condition);
            object.put("isAnd", isAnd);
            Req.setData(object);
            observable = RetrofitManager.builder().getService().getOverallProfileList(Req);
        }
        cb = rsp -> {
            String s = JSON.toJSONString(rsp.getData());
            if (type == 1) {
                handleBusinessProfileData(s);
            } else {
                handleOverallProfileData(s);
            }
        };
        // Passes false for the first page and true for any later page.
        startRequest(currentPage != 1);
    }

    /**
     * Page 1 clears the list first, so a new query replaces old rows instead of appending. For
     * example, page 1 with 50 rows sets currentPage to 2; an empty page 2 then marks no more data.
     * An empty page 1 shows the empty layout instead.
     */
    private void handleOverallProfileData(String s) {
        List<StudentOverallProfile> list = JSON.parseArray(s, StudentOverallProfile.class);
        if (ValidateUtil.isListValid(list)) {
            if (currentPage == 1) listOverall.clear();
            listOverall.addAll(list);
            adapter4OverallProfile.setNewData(listOverall);
            currentPage++;
        } else {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    private void handleBusinessProfileData(String s) {
        // Type text is filled in before the rows reach the adapter.
        List<StudentBusinessProfile> list = handleList(JSON.parseArray(s, StudentBusinessProfile.class));
        if (ValidateUtil.isListValid(list)) {
            if (currentPage == 1) listBusiness.clear();
            listBusiness.addAll(list);
            adapter4BusinessProfile.setNewData(listBusiness);
            currentPage++;
        } else {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * For each profile, scans the type enum for entries whose value equals the profile's type
     * code. If several match, the last one's text wins; with no match, typeText is left unchanged.
     * The same list is returned.
     */
    private List<StudentBusinessProfile> handleList(List<StudentBusinessProfile> list) {
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                StudentBusinessProfile profile = list.get(i);
                // This local shadows the fragment's mode field; inside the loop it holds the
                // profile's type code.
                int type = profile.getType();
                for (int j = 0; j < listStuTableType.size(); j++) {
                    StudentTableType e = listStuTableType.get(j);
                    if (e.getValue() == type) {
                        profile.setTypeText(e.getText());
                    }
                }
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter:
                // Kept in popupFilter so the popup's own buttons can dismiss it. A new FilterPopup
                // is built on each click, so it always shows the current filter fields.
                popupFilter = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context))
                        .show();
                break;
            case R.id.btn_monitor_fill_status:
                Intent intent = new Intent(context, StuFillStatusListActivity.class);
                // Opens the fill-status screen with request code 2.
                startActivityForResult(intent, 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 666) currentPage = 1;
    }

    //综合素质表筛选相关  start
    private BasePopupView popupFilter;

    /**
     * Non-static inner class, so it reads and writes the fragment's filter fields directly. It is
     * reachable only in overall mode, the only mode where the filter button is visible.
     */
    public class FilterPopup extends BottomPopupView {

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height; a 2000px window gives 1800.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_overrall_profile_filter;
        }

        VerticalRecyclerView recyclerView;

        @Override
        protected void onCreate() {
            super.onCreate();
            tvGrade = findViewById(R.id.tv_grade);
            // Right after grades load this shows "全部年级全部班级"; the picker callback updates it live
            // through tvGrade.
            tvGrade.setText(String.format("%s%s", gradeText, classText));
            tvGrade.setOnClickListener(v -> {
                showPicker();
            });
            EditText etName = findViewById(R.id.et_name);
            etName.setText(stuName);
            EditText etIdNumber = findViewById(R.id.et_id_numer);
            etIdNumber.setText(idNumber);
            EditText etStuNo = findViewById(R.id.et_stu_no);
            etStuNo.setText(stuNumber);

            EditText etCondition = findViewById(R.id.et_condition);
            etCondition.setText(condition);
            TextView tvCondition = findViewById(R.id.tv_condition);
            // Maps the boolean to its label; the query button maps the label back.
            tvCondition.setText(isAnd ? "并且" : "或者");
            tvCondition.setOnClickListener(v -> {
                String[] strings = {"并且", "或者"};
                // Preselects whichever of the two labels is currently shown.
                int checkedPosition = SelectorUtil.getCheckedPosition(tvCondition.getText().toString(), strings);
                SelectorUtil.showSingleSelector(StuProfileListFragment.this.context, "请选择", strings, null, checkedPosition, true,
                        (index, data) -> tvCondition.setText(data));
            });

            findViewById(R.id.iv_close).setOnClickListener(v -> popupFilter.dismiss());
            // Edits are copied into fragment state only here; closing with iv_close leaves them
            // unapplied. A grade/class pick is different: it is stored the moment the picker
            // confirms.
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                stuName = etName.getText().toString();
                idNumber = etIdNumber.getText().toString();
                stuNumber = etStuNo.getText().toString();
                condition = etCondition.getText().toString();
                // isAnd is true only when the label is exactly "并且".
                isAnd = tvCondition.getText().toString().equals("并且");

                popupFilter.dismiss();
                // Resets paging and the no-more-data flag so load-more works again for the new
                // query; handleOverallProfileData clears the old rows when page 1 arrives.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getStudentProfileList();
            });
        }
    }

    /**
     * Held at fragment level so the picker callback in showPicker can update the popup's label.
     */
    private TextView tvGrade;

    /**
     * Has no initializer, so it is null until the first query copies the condition field into it.
     */
    private String condition;
    private String stuName = "";
    private String idNumber = "";
    private String stuNumber = "";

    String gradeId = "";
    String classId = "";

    /**
     * Remember the last confirmed picker indices so reopening the picker preselects them.
     */
    private int position1 = 0;
    private int position2 = 0;

    /**
     * Opens a two-level grade/class picker over listGrade and listClassHandled, so it needs both
     * loaded. On confirm it stores the indices and updates the ids, texts and label; for example,
     * options 2 and 1 pick the second class of the third grade.
     */
    private void showPicker() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            position1 = options1;
            position2 = options2;

            QualityGradeAndClass qgac = listGrade.get(options1);
            gradeText = qgac.getGrade_name();
            gradeId = qgac.getId() + "";
            // Reads the class from the chosen grade's own list, the same order handleClassList
            // used to build the picker row.
            QualityGradeAndClass.ClassesBean bean = listGrade.get(options1).getClasses().get(options2);
            classText = bean.getClass_name();
            classId = bean.getId() + "";
            tvGrade.setText(String.format("%s%s", gradeText, classText));
        })
                .setTitleText("选择年级班级")
                .setLineSpacingMultiplier(2.8f)
                .setTitleSize(14)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(position1, position2)//默认选中项
                .setBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setTitleBgColor(0xFFFFFFFF)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .build();
        // The first level is listGrade and the second is the name rows built in parallel, so both
        // indices address the same grade and class.
        pvOptions.setPicker(listGrade, listClassHandled);//二级选择器
        pvOptions.show();
    }

    /**
     * Defaults to true, which is why the popup first shows "并且".
     */
    private boolean isAnd = true;
    //综合素质表筛选相关 end
}

/*
 * Loads the grades and classes tied to the current user and picks the first class of the first
 * grade by default. It then shows that class's students in a list that can be filtered by name,
 * where tapping a row opens a detail screen. Each request method stores a service observable and a
 * response lambda in the inherited observable and cb fields and then calls startRequest, so the
 * class request's handler chains into the student request. listStudent holds the full result for
 * the current class and list4Search holds filter matches, with isSearching telling the click
 * handler which one the adapter shows. position1 and position2 remember the last picker choice, so
 * the picker reopens on it.
 */
package com.zd.www.edu_app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.StudentListAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.Level0Item;
import com.zd.www.edu_app.bean.MyRelationGradeAndClass;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.bean.findStudentByClassIdReq;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the students of a selected class, with name search and a class picker.
 */
public class StudentListActivity extends BaseActivity {
    private RecyclerView rvExpandable;
    private int classId;
    private int gradeId;
    /**
     * Grades from the class request, where index i lines up with row i of listClassHandled, which
     * the picker relies on.
     */
    private List<MyRelationGradeAndClass> listGrade;
    /**
     * Class names per grade, in the same order as listGrade, used as the second picker column.
     */
    private ArrayList<ArrayList<String>> listClassHandled;
    private OptionsPickerView pvOptions;
    /**
     * Last picked grade and class indexes, which both start at 0 to match the default class chosen
     * after loading.
     */
    private int position1 = 0;
    private int position2 = 0;
    /**
     * Full student list for the current class, which stays null until the first student response
     * arrives.
     */
    private ArrayList<StudentInfo> listStudent;
    /**
     * The same instance is reused for every search and is cleared and refilled on each text change
     * rather than replaced.
     */
    private ArrayList<StudentInfo> list4Search = new ArrayList<>();
    /**
     * True while the adapter shows list4Search, so a clicked position is looked up in the list
     * actually on screen.
     */
    private boolean isSearching = false;
    private RefreshLayout refreshLayout;
    private StudentListAdapter studentListAdapter;
    private ACProgressFlower loadingDialog;
    private Dialog dialogClassSelector;
    private int lastPagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_student_list);
        // Views come first because the response handlers started by initData use
        // studentListAdapter and statusLayoutManager, which initView creates.
        initView();
        initData();
    }

    private void initData() {
        getMyRelationGradeAndClass();
    }

    /**
     * Requests the user's grades and classes, and on success defaults to the first class of the
     * first grade and chains into the student request. If there are no grades, or the first grade
     * has no classes, the empty layout is shown and no student request is made.
     */
    private void getMyRelationGradeAndClass() {
        observable = RetrofitManager.builder().getService().findMyRelationClassNew(Req);
        cb = dcRsp -> {
            // The data is written back to JSON text so that DcJsonHelper can parse it into typed
            // beans.
            String jsonClassInfo = JSON.toJSONString(dcRsp.getData());
            listGrade = DcJsonHelper.getDataArray(jsonClassInfo, MyRelationGradeAndClass.class);
            if (!ValidateUtil.isListValid(listGrade) || !ValidateUtil.isListValid(listGrade.get(0).getClassList())) {
                statusLayoutManager.showEmptyLayout();
                return;
            }
            // For example, if the first grade's classes have ids 12 and 15, classId becomes 12,
            // which matches the picker's default indexes 0 and 0.
            classId = listGrade.get(0).getClassList().get(0).getId();
            // Build the class name lists per grade for the picker
            handleClassList();
            getStudentListByClassId();
        };
        startRequest(true);
    }

    /**
     * Builds one list of class names per grade, in grade order, so a picker index pair (i, j) maps
     * back to listGrade.get(i).getClassList().get(j). A grade with no classes gets an empty row.
     */
    private void handleClassList() {
        listClassHandled = new ArrayList<>();
        for (int i = 0; i < listGrade.size(); i++) {
            List<MyRelationGradeAndClass.ClassListBean> listClass = listGrade.get(i).getClassList();
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < listClass.size(); j++) {
                String className = listClass.get(j).getName();
                list.add(className);
            }
            listClassHandled.add(list);
        }
    }

    /**
     * Sends classId in Req's data and replaces listStudent with the response. A non-empty result
     * ends any search and resets the adapter, while an empty one only switches to the empty
     * layout.
     */
    private void getStudentListByClassId() {
        findStudentByClassIdReq reqData = new findStudentByClassIdReq();
        reqData.setClassID(classId);
        // Req is shared by every request here, so its data has to be set before the observable is
        // built from it.
        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().findStudentByClassId(Req);
        cb = dcRsp -> {
            // The data is turned into JSON text with Gson so that DcJsonHelper can parse it into
            // StudentInfo beans.
            String jsonStudentInfo = new Gson().toJson(dcRsp.getData());
            listStudent = (ArrayList<StudentInfo>) DcJsonHelper.getDataArray(jsonStudentInfo, StudentInfo.class);
            if (listStudent.size() != 0) {
                // Loading a new class resets the flag, so row clicks index listStudent again.
                isSearching = false;
                studentListAdapter.setNewData(listStudent);
                statusLayoutManager.showSuccessLayout();
            } else
                statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    private void initView() {
        initTopViews();
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // The status layout is built around the refresh layout's view and shows its loading state
        // until the first response arrives.
        initStatusLayout(refreshLayout.getLayout());
        statusLayoutManager.showLoadingLayout();
    }

    /**
     * Opens a two-column picker of grades and their classes. A selection stores the indexes for
     * next time, updates gradeId and classId, and reloads the student list. The picker is rebuilt
     * on each call so that setSelectOptions picks up the latest position1 and position2.
     */
    public void showClassPick() {
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                position1 = options1;
                position2 = options2;
                // options1 indexes listGrade and options2 indexes that grade's class list, which
                // holds because listClassHandled was built in the same order.
                MyRelationGradeAndClass grade = listGrade.get(options1);
                gradeId = grade.getId();
                MyRelationGradeAndClass.ClassListBean classBean = grade.getClassList().get(options2);
                classId = classBean.getId();
                getStudentListByClassId();
            }
        })
                .setTitleText("\u8bf7\u9009\u62e9\u73ed\u7ea7")
                .setContentTextSize(16)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(position1, position2)// restore the last selection
                .setBgColor(0xFFFFFFFF)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(0xFFFFFFFF)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .build();
        // listClassHandled has one row per entry of listGrade, as the linked second column
        // expects.
        pvOptions.setPicker(listGrade, listClassHandled);
        pvOptions.show();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right title text opens the picker only once grades have loaded, and otherwise shows
        // an error message.
        if (v.getId() == R.id.tv_right) {
            if (ValidateUtil.isListValid(listGrade))
                showClassPick();
            else
                UiUtils.showError(context, "\u6682\u65e0\u73ed\u7ea7\u4fe1\u606f");
        }
    }

    private void initTopViews() {
        setTitle("\u5b66\u751f\u4fe1\u606f");
        setRightText("\u9009\u62e9\u73ed\u7ea7");
    }

    // Filters the student list by name as the user types
    private void initSearchView() {
        EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint("\u8bf7\u8f93\u5165\u4f60\u60f3\u8981\u67e5\u627e\u7684\u5b66\u751f\u59d3\u540d...");
        findViewById(R.id.iv_clear).setOnClickListener(v -> etSearch.setText(""));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // An empty field restores the full listStudent and clears the flag, while any
                // other text filters by substring.
                if (name.equals("")) {
                    isSearching = false;
                    studentListAdapter.setNewData(listStudent);
                } else {
                    isSearching = true;
                    handleSearchText(name);
                }
            }
        });
    }

    /**
     * Keeps the students whose name contains the input as a case-sensitive substring, in their
     * original order. A null listStudent yields no matches, and when nothing matches an empty view
     * with a message is set on the adapter.
     */
    private void handleSearchText(String inputText) {
        list4Search.clear();
        // The null check in the loop condition covers text typed before the student response has
        // arrived.
        for (int i = 0; listStudent != null && i < listStudent.size(); i++) {
            StudentInfo studentInfo = listStudent.get(i);
            String name = studentInfo.getName();
            if (name.contains(inputText))
                list4Search.add(studentInfo);
        }
        studentListAdapter.setNewData(list4Search);
        if (list4Search.size() == 0) {
            studentListAdapter.setEmptyView(UiUtils.getEmptyView(context, "\u62b1\u6b49,\u67e5\u65e0\u7ed3\u679c..."));
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both off, so here the layout only serves as the status
        // layout's content.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // listStudent may still be null at this point, and data reaches the adapter later through
        // setNewData.
        studentListAdapter = new StudentListAdapter(this, R.layout.item_student_list, listStudent);
        studentListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        studentListAdapter.isFirstOnly(false);
        // The position indexes whichever list is displayed, chosen by isSearching. The detail
        // screen gets the student id as a string plus a fixed type key.
        studentListAdapter.setOnItemClickListener((adapter, view, position) -> {
            StudentInfo stuBean;
            if (isSearching)
                stuBean = list4Search.get(position);
            else
                stuBean = listStudent.get(position);
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("id", stuBean.getId() + "");
            intent.putExtra("type", "student_info");
            startActivity(intent);
        });
        mRecyclerView.setAdapter(studentListAdapter);
    }


    /**
     * Two-level adapter in which Level0Item header rows expand or collapse when clicked. Class
     * rows at level 1 reload the student list and close the class dialog if it is showing.
     */
    public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        private final String TAG = ExpandableItemAdapter.class.getSimpleName();

        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public ExpandableItemAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final Level0Item lv0 = (Level0Item) item;
                    holder.setText(R.id.title, lv0.title)
                            .setImageResource(R.id.iv, lv0.isExpanded() ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_right);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time because expanding or collapsing
                            // rows shifts positions after binding.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                                ((LinearLayoutManager) rvExpandable.getLayoutManager()).scrollToPosition(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    MyRelationGradeAndClass.ClassListBean classBean = (MyRelationGradeAndClass.ClassListBean) item;
                    holder.setText(R.id.tv_name, classBean.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int classsId = ((BaseInfoStruct) item).getId();
                            getStudentListByClassId();
                            if (dialogClassSelector.isShowing()) {
                                dialogClassSelector.dismiss();
                            }
                        }
                    });
                    break;
            }
        }
    }
}

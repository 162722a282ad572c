/*
 * Lists groups page by page, filtered by a chosen grade and class, and lets the user view members,
 * edit, delete or add groups. On start, getParams_2 loads grades, classes and duties, adds a "全部"
 * entry where needed, and then calls getList for page 1. Every request follows one pattern: put
 * the request data into Req, set observable and cb, then call startRequest. Grade or class
 * selection, a deletion and an OK result from EditGroupActivity all go through refreshList, which
 * resets paging before reloading. Load-more calls getList directly, so it continues from
 * currentPage.
 */
package com.zd.www.edu_app.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.GroupListAdapter;
import com.zd.www.edu_app.bean.GroupGrades;
import com.zd.www.edu_app.bean.GroupList;
import com.zd.www.edu_app.bean.GroupManageParams;
import com.zd.www.edu_app.bean.GroupMember;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组管理
 */

public class GroupManageActivity extends BaseActivity {
    /**
     * Next page to request: 1 before any data, then one past the last page that returned rows.
     */
    private int currentPage = 1;
    private List<GroupList.RowsBean> listGroup;
    private List<GroupGrades.ClassesBean> listClass;
    private List<GroupGrades> listGrade;
    private GroupListAdapter adapter;
    /**
     * gradeId and classId are sent as filters by getList. They start with the values returned by
     * getParams_2 and are replaced by the selectors.
     */
    private Integer gradeId;
    private Integer classId;
    /**
     * Kept only so it can be passed to EditGroupActivity as JSON.
     */
    private ArrayList<GroupManageParams.DutyListBean> listDuty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_group_manage);
        listGroup = new ArrayList<>();
        listClass = new ArrayList<>();
        // initView must run before initData: getList's callback uses adapter, refreshLayout and
        // statusLayoutManager, which are set up in initView.
        initView();
        initData();
    }

    private void initData() {
        getParams_2();
    }

    private void getParams_2() {
        observable = RetrofitManager.builder().getService().getGradeClassAndDuty(Req);
        cb = rsp -> {
            // The response data is written to JSON and read back to turn the untyped data into
            // GroupManageParams. The grades field is itself JSON text and is parsed a second time.
            GroupManageParams params = JSON.parseObject(JSON.toJSONString(rsp.getData()), GroupManageParams.class);
            listDuty = params.getDutyList();
            listGrade = JSON.parseArray(params.getGrades(), GroupGrades.class);
            gradeId = params.getGradeId();
            classId = params.getClassId();

            if (ValidateUtil.isListValid(listGrade)) {
                // Puts a "全部" grade with a null id at index 0, so it is the first choice in the
                // grade selector.
                GroupGrades grades = new GroupGrades(null, "全部");
                listGrade.add(0, grades);
                for (GroupGrades grades1 : listGrade) {

                    // Any grade whose class list fails isListValid, including the new "全部" grade
                    // if it has none, gets a list holding one "全部" class with a null id. After
                    // this loop every grade has at least one class, which lets selectGrade read
                    // index 0 safely.
                    if (!ValidateUtil.isListValid(grades1.getClasses())) {
                        List<GroupGrades.ClassesBean> list = new ArrayList<>();
                        GroupGrades.ClassesBean beanNull = new GroupGrades.ClassesBean(null, "全部");
                        list.add(beanNull);
                        grades1.setClasses(list);
                    }
                }
                listClass = listGrade.get(0).getClasses();
            }
            // The group list is fetched only after the parameters arrive, so the first page uses
            // the server's default gradeId and classId.
            getList();
        };
        startRequest(true);
    }

    private void initView() {
        setTitle("小组管理");
        // The add icon is shown only for login type 3. The iv_right branch in onClick handles its
        // tap.
        if (ConstantsData.loginData.getType() == 3) {
            setRightIcon(R.mipmap.ic_add_white);
        }

        findViewById(R.id.btn_grade).setOnClickListener(this);
        findViewById(R.id.btn_class).setOnClickListener(this);

        //刷新列表
        initRefreshLayout();

        //初始化列表
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void refreshList() {
        // A reset is needed because getList only clears the list when currentPage is 1.
        // setNoMoreData(false) re-enables load-more after an earlier empty page.
        currentPage = 1;
        //noinspection ConstantConditions
        refreshLayout.setNoMoreData(false);
        getList();
    }


    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAdapter(context, R.layout.item_group_manage, listGroup);
        adapter.setFromGroupManage(true);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // The group id is read from listGroup at the tapped position, and each child button takes
        // a different action with it.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = listGroup.get(position).getId();
            switch (view.getId()) {
            case R.id.btn_member:
                getGroupMemberData(id);
                break;
            case R.id.btn_update:
                Intent intent = new Intent(context, EditGroupActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("operation", "edit");
                intent.putExtra("grade_json", JSON.toJSONString(listGrade));
                intent.putExtra("duty_json", JSON.toJSONString(listDuty));
                // Request code 11 is used for both edit and add. onActivityResult refreshes on any
                // OK result, whatever the code.
                startActivityForResult(intent, 11);
                break;
            case R.id.btn_delete:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该小组？", "确定", dialogView -> {
                    deleteGroup(id);
                });
                break;
            default:

            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getGroupMemberData(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        // Req's data is overwritten here, so it holds only this group id for this request.
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getRelationStudentList(Req);
        cb = rsp -> {
            GroupMember member = JSON.parseObject(JSON.toJSONString(rsp.getData()), GroupMember.class);
            List<GroupMember.ValuesBean> values = member.getValues();
            if(ValidateUtil.isListValid(values)){
                // Builds parallel arrays of member names and one identical student icon per name.
                // The selector's callback is empty, so the list is only for viewing.
                String[] strings = new String[values.size()];
                int[] icons = new int[values.size()];
                for(int i =0; i< values.size(); i++){
                    strings[i] = values.get(i).getName();
                    icons[i] = R.mipmap.ic_stu_white;
                }
                SelectorUtil.showSingleSelector(context, "小组成员名单", strings, icons, -1, true, (position, value) -> {
                });
            } else {
                UiUtils.showInfo(context,"该小组暂无成员");
            }
        };
        startRequest(true);
    }

    private void deleteGroup(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().deleteGroup(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            // Reloads from page 1 so the deleted row disappears.
            refreshList();
        };
        startRequest(true);
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // Pull-to-refresh is disabled, so load-more is the only gesture. It requests currentPage
        // without resetting it.
        refreshLayout.setEnableRefresh(false);

        //上拉加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void getList() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        // Pages hold 50 rows.
        data.put("pageSize", 50);
        data.put("gradeId", gradeId);
        data.put("classId", classId);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getGroupList(Req);
        cb = rsp -> {
            GroupList groupList = JSON.parseObject(JSON.toJSONString(rsp.getData()), GroupList.class);
            List<GroupList.RowsBean> list = groupList.getRows();

            // A non-empty page replaces the list when currentPage is 1 and is appended otherwise.
            // For example, page 1 with 50 rows sets currentPage to 2, and the next load-more asks
            // for page 2.
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listGroup.clear();
                }
                listGroup.addAll(list);
                adapter.setNewData(listGroup);

                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page marks the list
                // as finished, which stops further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_grade:
            selectGrade();
            break;
        case R.id.btn_class:
            selectClass();
            break;
        case R.id.iv_right:
            // Adding needs grade data to pass on, so without it only a notice is shown.
            if (ValidateUtil.isListValid(listGrade)) {
                //新增小组
                Intent intent = new Intent(context, EditGroupActivity.class);
                intent.putExtra("operation", "add");
                intent.putExtra("grade_json", JSON.toJSONString(listGrade));
                intent.putExtra("duty_json", JSON.toJSONString(listDuty));
                startActivityForResult(intent, 11);
            } else {
                UiUtils.showKnowPopup(context, "查无年级班级数据，暂时无法新增小组");
            }
            break;
        }
    }
    /**
     * The last chosen indexes, passed to the selectors as the preselected item.
     */
    private int gradePosition = 0;
    private int classPosition = 0;

    private void selectClass() {
        if (ValidateUtil.isListValid(listClass)) {
            String[] items = DataHandleUtil.list2StringArray(listClass);
            // The index is into listClass, the classes of the currently chosen grade.
            SelectorUtil.showSingleSelector(context, "请选择班级", items, null, classPosition, true, (position, value) -> {
                classPosition = position;
                GroupGrades.ClassesBean bean = listClass.get(position);
                classId = bean.getId();
                refreshList();
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }


    private void selectGrade() {
        if (ValidateUtil.isListValid(listGrade)) {
            String[] items = DataHandleUtil.list2StringArray(listGrade);
            SelectorUtil.showSingleSelector(context, "请选择年级", items, null, gradePosition, true, (position, value) -> {
                GroupGrades grades = listGrade.get(position);
                gradePosition = position;
                gradeId = grades.getId();
                // Changing grade switches the class list to that grade's classes and falls back to
                // the first one. For example, choosing the grade at index 2 sets classId to the id
                // of its class at index 0 and sets classPosition to 0.
                listClass = grades.getClasses();
                classId = listClass.get(0).getId();
                classPosition = 0;
                refreshList();
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshList();
        }
    }
}

/*
 * Shows a paged list of student groups filtered by a grade spinner and a class spinner, with
 * buttons to add, edit, delete and list members of a group. Startup loads grades, classes and
 * duties first; it then defaults to the first grade and its first class and fetches page 1 of
 * groups. Every request method fills the inherited Req, observable and cb fields and then calls
 * startRequest, so these fields always describe the request set up last. The currentPage counter
 * ties together first loads, load-more, spinner changes, deletion and returns from the detail
 * screen: each of these either resets it to 1 or continues from it.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.GroupListAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GroupGrades;
import com.zd.www.edu_app.bean.GroupList;
import com.zd.www.edu_app.bean.GroupListInfo;
import com.zd.www.edu_app.bean.GroupMember;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组列表页面
 */
public class GroupListActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private MaterialSpinner spGrade;
    private MaterialSpinner spClass;
    /**
     * -1 means no class is chosen: getGroupList then leaves classId out of the query, and the add
     * button refuses to open the detail screen.
     */
    private int classId = -1;
    private int gradeId;
    /**
     * Next 1-based page to request; it only advances after a page that returns rows.
     */
    private int currentPage = 1;

    private GroupListAdapter adapter;
    /**
     * Null until the first page with rows arrives; page 1 replaces it and later pages append to
     * it.
     */
    private List<GroupList.RowsBean> listGroup;
    /**
     * Taken from the grade and class response and passed unchanged as the dutyList extra for both
     * add and update.
     */
    private ArrayList<GroupListInfo.DutyListBean> listDuty;
    private List<GroupGrades> listGrade;
    private List<GroupGrades.ClassesBean> listClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_group_list);
        // initView must run first, because the initData callbacks fill the spinners and use the
        // status layout it sets up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each spinner is hidden and then shown again, so both end up visible.
        spGrade.setVisibility(View.GONE);
        spGrade.setVisibility(View.VISIBLE);
        spClass.setVisibility(View.GONE);
        spClass.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setTitle("小组管理");
        Button btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        initSpinner();
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
        // The loading layout stays until a grade/class or group response replaces it.
        statusLayoutManager.showLoadingLayout();
    }

    private void initSpinner() {
        spGrade = findViewById(R.id.spinner_grade);
        spGrade.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<GroupGrades>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, GroupGrades item) {
                gradeId = item.getId();
                // The class list is looked up by position in listGrade, so the spinner items must
                // stay in the same order as listGrade.
                listClass = listGrade.get(position).getClasses();
                if (ValidateUtil.isListValid(listClass)) {
                    spClass.setItems(listClass);
                    classId = listClass.get(0).getId();
                    currentPage = 1;
                    getGroupList(false);
                } else {
                    classId = -1;
                    currentPage = 1;
                    getGroupList(false);
                }
            }
        });

        spClass = findViewById(R.id.spinner_class);
        spClass.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<GroupGrades.ClassesBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, GroupGrades.ClassesBean item) {
                classId = item.getId();
                currentPage = 1;
                getGroupList(false);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // listGroup is still null here; rows reach the adapter later through setNewData.
        adapter = new GroupListAdapter(context, R.layout.item_group_list, listGroup);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listGroup, which is the same list last passed to setNewData.
                int id = listGroup.get(position).getId();
                switch (view.getId()) {
                    case R.id.btn_update:
                        Intent intent = new Intent(context, GroupDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("operation", "update");
                        intent.putParcelableArrayListExtra("dutyList", listDuty);
                        // Add and update both use request code 11; onActivityResult only checks
                        // the result code.
                        startActivityForResult(intent, 11);
                        break;

                    case R.id.btn_delete:
                        // The group is deleted only after the user confirms in the dialog.
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该小组？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteGroup(id);
                            }
                        });
                        break;

                    case R.id.btn_member:
                        getGroupMemberData(id);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取小组成员名单
     */
    private void getGroupMemberData(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRelationStudentList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                GroupMember groupMember = JSON.parseObject(json, GroupMember.class);
                List<GroupMember.ValuesBean> listMember = groupMember.getValues();
                if (ValidateUtil.isListValid(listMember)) {
                    // The names array and the icon array run in parallel: entry i of each belongs
                    // to member i, and every member gets the same icon.
                    String[] arr = new String[listMember.size()];
                    int[] arrIcon = new int[listMember.size()];
                    for (int i = 0; i < listMember.size(); i++) {
                        arr[i] = listMember.get(i).getName();
                        arrIcon[i] = R.mipmap.ic_stu;
                    }
                    new XPopup.Builder(context)
                            .asCenterList("小组成员名单", arr, arrIcon, null)
                            .show();
                } else {
                    // An empty or invalid member list shows a notice instead of the popup.
                    UiUtils.showInfo(context, "该小组暂无成员");
                }
            }
        };
        startRequest(true);
    }

    /**
     * 删除小组
     */
    private void deleteGroup(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteGroup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "删除成功");
                // After a deletion the list reloads from page 1 so that the removed row
                // disappears.
                currentPage = 1;
                getGroupList(true);
            }
        };
        startRequest(true);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so load-more is the only gesture that fetches data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: currentPage already points past the last loaded page, so this
                // requests the next one.
                getGroupList(true);
            }
        });
    }

    private void initData() {
        getGradeAndClassData();
    }

    /**
     * 获取年级班级数据
     */
    private void getGradeAndClassData() {
        // No data is set on Req here, so the request carries whatever data Req holds at this
        // moment.
        observable = RetrofitManager.builder().getService().getGradeClassAndDuty(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                GroupListInfo groupListInfo = JSON.parseObject(json, GroupListInfo.class);

                // Kept only so it can be passed to the detail screen.
                listDuty = groupListInfo.getDutyList();

                // The grades field is parsed as a second JSON array into GroupGrades objects.
                listGrade = JSON.parseArray(groupListInfo.getGrades(), GroupGrades.class);
                if (ValidateUtil.isListValid(listGrade)) {
                    spGrade.setItems(listGrade);
                    // The first grade and its first class become the defaults, matching the items
                    // the spinners show first.
                    gradeId = listGrade.get(0).getId();
                    listClass = listGrade.get(0).getClasses();
                    if (ValidateUtil.isListValid(listClass)) {
                        classId = listClass.get(0).getId();
                        spClass.setItems(listClass);
                        getGroupList(false);
                    } else {
                        // With no classes in the first grade, no group request is made and the
                        // empty layout is shown.
                        statusLayoutManager.showEmptyLayout();
                    }
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        // No progress dialog is shown, because the loading layout is already visible.
        startRequest(false);
    }

    /**
     * 获取小组列表
     */
    private void getGroupList(boolean showDialog) {
        JSONObject jo = new JSONObject();
        jo.put("pageNum", currentPage);
        // The page size is fixed at 10. For example, after page 1 loads, currentPage is 2, and the
        // next load-more asks for rows 11 to 20.
        jo.put("pageSize", 10);
        jo.put("gradeId", gradeId);
        // The class filter is sent only when a real class is selected.
        if (classId != -1) {
            jo.put("classId", classId);
        }
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getGroupList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                GroupList groupList = JSON.parseObject(json, GroupList.class);
                List<GroupList.RowsBean> rows = groupList.getRows();
                if (ValidateUtil.isListValid(rows)) {
                    // Page 1 starts a fresh list; a later page is appended to the rows already
                    // shown.
                    if (currentPage == 1) {
                        listGroup = rows;
                    } else {
                        listGroup.addAll(rows);
                    }
                    // For example, a page-2 request that returns rows moves currentPage to 3, so
                    // the next load-more asks for page 3.
                    currentPage++;
                    adapter.setNewData(listGroup);
                } else if (currentPage == 1) {
                    // An empty first page shows the empty layout. An empty later page keeps the rows
                    // already shown. Either way currentPage is unchanged.
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(showDialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_add) {
            // A class must be selected before adding, because the detail screen receives the grade
            // and class IDs as extras.
            if (classId == -1) {
                UiUtils.showInfo(context, "请先选择一个班级");
                return;
            }
            Intent intent = new Intent(context, GroupDetailActivity.class);
            intent.putExtra("operation", "add");
            intent.putExtra("gradeId", gradeId);
            intent.putExtra("classId", classId);
            intent.putParcelableArrayListExtra("dutyList", listDuty);
            startActivityForResult(intent, 11);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add or update from the detail screen reloads from page 1, whatever the
        // request code.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            getGroupList(false);
        }
    }


}

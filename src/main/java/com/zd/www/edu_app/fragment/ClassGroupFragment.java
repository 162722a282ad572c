/*
 * Shows the paged list of study groups for the class chosen in the hosting MyClassActivity, and
 * lets the user view duties and members, delete a group, or open EditGroupActivity to add or edit
 * one. Every request method fills the shared Req, observable and cb fields inherited from
 * BaseFragment and then calls startRequest, so cb holds the handler for whichever request was set
 * up last. Paging state lives in currentPage and listGroup, and the adapter is given that same
 * list. After a delete, or when the edit screen returns RESULT_OK, refreshList reloads from page
 * 1.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.group.EditGroupActivity;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ClassGroupListAdapter;
import com.zd.www.edu_app.bean.ClassListResult;
import com.zd.www.edu_app.bean.GroupList;
import com.zd.www.edu_app.bean.GroupManageParams;
import com.zd.www.edu_app.bean.GroupMember;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassGroupFragment extends BaseFragment {

    private int gradeId;

    private int classId;

    private String className;

    /**
     * Page to request next; it advances only after a page comes back non-empty.
     */
    private int currentPage = 1;
    /**
     * The adapter is built on this same list, so item positions index straight into it.
     */
    List<GroupList.RowsBean> listGroup = new ArrayList<>();
    private ClassGroupListAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_group, container, false);
        // The fragment must be hosted by MyClassActivity, or this cast throws ClassCastException.
        ClassListResult.ValuesBean classBean = ((MyClassActivity)getActivity()).classBean;
        classId = classBean.getClassId();
        className = classBean.getClassName();
        gradeId = classBean.getGradeId();
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        getList();
    }

    /**
     * Also clears the no-more-data flag, so load-more works again after an earlier page came back
     * empty.
     */
    public void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void getList() {
        JSONObject obj = new JSONObject();
        obj.put("pageNum", currentPage);
        obj.put("pageSize", 10);
        obj.put("gradeId", gradeId);
        obj.put("classId", classId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().getGroupList(Req);
        // Progress is shown only for later pages, e.g. a refresh asks for page 1 (false) and the
        // first load-more asks for page 2 (true).
        final boolean showProgress = currentPage != 1;
        cb = val -> {
            List<GroupList.RowsBean> result = JSON.parseObject(JSON.toJSONString(val.getData()),
                    GroupList.class).getRows();
            // A non-empty page replaces the list on page 1 or is appended on later pages, and then
            // the page number moves on.
            if (ValidateUtil.isListValid(result)) {
                if (currentPage == 1) {
                    listGroup.clear();
                }
                listGroup.addAll(result);
                adapter.setNewData(listGroup);
                // Only a successful page advances the counter, so after an empty page a later
                // load-more asks for that same page again.
                currentPage++;
            } else {
                // An empty first page shows the empty layout, while an empty later page just ends
                // load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(showProgress);
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        initRecyclerView(view);
        initRefreshLayout(view);
        // Needs initRefreshLayout to have run first, because it reads refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList());
        // Load-more goes through getList without resetting, so it asks for the page after the last
        // one that came back.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ClassGroupListAdapter(context, R.layout.item_class_group, listGroup);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // The lambda's own adapter and view parameters are renamed so they don't hide the adapter
        // field and the view argument.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            GroupList.RowsBean bean = listGroup.get(position);
            int id = bean.getId();
            switch (view1.getId()) {
                case R.id.btn_duty:
                    showDuty(bean);
                    break;
                case R.id.btn_delete:
                    // The delete request is sent only when the user confirms.
                    UiUtils.showConfirmPopup(context, "确定删除该小组？", () -> deleteGroup(id));
                    break;
                case R.id.btn_update:
                    getDutyList("edit",id);
                    break;
                case R.id.btn_member:
                    getGroupMember(id);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showDuty(GroupList.RowsBean bean) {
        String dutyName = bean.getDutyName();
        if (ValidateUtil.isStringValid(dutyName)){
            // A stored value such as "[A,B]" loses its brackets and splits into {"A","B"}, and no
            // spaces are trimmed, so "[A, B]" gives " B".
            dutyName = dutyName.replace("[","").replace("]","");
            String [] data = dutyName.split(",");
            // The selector is used only to display the names, since no listener is passed.
            SelectorUtil.showSingleSelector(context, "小组职务名单", data, null, -1, true,
                    null);
        } else {
            UiUtils.showKnowPopup(context,"暂无职务");
        }
    }

    /**
     * Loads the students linked to a group and lists them in a read-only selector, or reports that
     * the group has no members.
     */
    private void getGroupMember(int groupId) {
        JSONObject obj = new JSONObject();
        obj.put("id", groupId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().getRelationStudentList(Req);
        final boolean showProgress = true;
        cb = val -> {
            List<GroupMember.ValuesBean> result = JSON.parseObject(JSON.toJSONString(val.getData()),
                    GroupMember.class).getValues();
            if (ValidateUtil.isListValid(result)) {
                String [] data = DataHandleUtil.list2StringArray(result);
                SelectorUtil.showSingleSelector(context, "小组成员名单", data, null, -1, true,
                        null);
            } else {
                UiUtils.showInfo(context,"该小组暂无成员");
            }
        };
        startRequest(showProgress);
    }

    private void deleteGroup(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().deleteGroup(Req);
        final boolean showProgress = true;
        cb = val -> {
            UiUtils.showSuccess(context,"删除成功");
            // Reloads from page 1 so the deleted group is gone from the list.
            refreshList();
        };
        startRequest(showProgress);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_add:
                //跳转添加小组的页面
                getDutyList("add",null);
                break;
            default:
                break;
        }
    }
    //获取班级小组职务数据
    private void getDutyList(String operation,Integer id) {
        // Both adding and editing first load the duty list, and EditGroupActivity opens only when
        // that list is non-empty.
        observable = RetrofitManager.builder().getService().getStuGroupDutyList(Req);
        final boolean showProgress = true;
        cb = val -> {
            List<GroupManageParams.DutyListBean> result = JSON.parseArray(JSON.toJSONString(val.getData()),
                    GroupManageParams.DutyListBean.class);
            if (ValidateUtil.isListValid(result)) {
                Intent intent = new Intent(context, EditGroupActivity.class);
                // The id is a boxed Integer, so the Serializable overload of putExtra is chosen,
                // and for "add" it is null.
                intent.putExtra("id",id);
                intent.putExtra("operation",operation);
                intent.putExtra("from_my_class",true);
                // The duties go to the edit screen as a JSON string.
                intent.putExtra("duty_json",JSON.toJSONString(result));
                intent.putExtra("grade_id",gradeId);
                intent.putExtra("class_id",classId);
                intent.putExtra("grade_class_name",className);
                // Any RESULT_OK that comes back reaches onActivityResult, which refreshes the
                // list.
                startActivityForResult(intent,11);
            } else {
               UiUtils.showKnowPopup(context,"查无小组职务数据，无法继续操作。");
            }
        };
        startRequest(showProgress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so every result that comes back with RESULT_OK reloads
        // the list.
        if (resultCode == Activity.RESULT_OK ){
            refreshList();
        }
    }
}

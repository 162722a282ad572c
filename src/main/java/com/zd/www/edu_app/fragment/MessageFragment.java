/*
 * Lists the user's groups with optional filters by group type and grade, reloading every time the
 * fragment resumes. Each load sends the current groupsType and gradeId, where null means no
 * filter, through the request fields inherited from BaseFragment. Until the options request
 * succeeds, each successful list response chains it; that request fills the type and grade choices
 * and the static template-type list read through getListTemplateType. Picking a type clears the
 * grade filter and shows the grade selector only for types related to grades. Tapping a group
 * opens its content screen.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.adapter.GroupAdapter;
import com.zd.www.edu_app.bean.GroupListParams;
import com.zd.www.edu_app.bean.MyGroup;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
    private GroupAdapter adapter;
    private List<MyGroup> listGroup = new ArrayList<>();
    private List<GroupListParams.GradeListBean> listGrade;//年级列表
    private List<GroupListParams.GroupsTypeListBean> listType;//类型列表
    /**
     * Static, so it keeps its value across instances; it is set only when the options response
     * arrives.
     */
    public static List<TextValue1> listTemplateType;//模板类型列表
    private Integer gradeId;//年级id
    private Integer groupsType;//群组类型
    /**
     * Stays false until the options response succeeds, so a failed options request is retried
     * after the next list response.
     */
    private boolean hasRequestParams = false;

    /**
     * Starts at -1, before any type is picked, and is passed to the selector as its current
     * position.
     */
    private int typePosition = -1;
    /**
     * Position 0 in the grade selector means no grade filter.
     */
    private int gradePosition = 0;

    private SuperTextView stvGrade;
    private LinearLayout llButton;

    public static List<TextValue1> getListTemplateType() {
        return listTemplateType;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        //透明状态栏
        ImmersionBar.setTitleBar(getActivity(), view.findViewById(R.id.layout_top_bar));

        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list also refreshes when returning from a group screen.
        initData();
    }

    private void initView(View view) {
        view.findViewById(R.id.stv_type).setOnClickListener(this);
        llButton = view.findViewById(R.id.ll_button);
        stvGrade = view.findViewById(R.id.stv_grade);
        stvGrade.setOnClickListener(this);
        initRefreshLayout(view);
        initRecyclerView(view);
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setOnRefreshListener(refreshLayout -> getGroupList(true));
        // Load-more is off because the whole group list comes in one response.
        refreshLayout.setEnableLoadMore(false);//禁用加载更多
    }


    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GroupAdapter(context, R.layout.item_group, listGroup);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            Intent intent = new Intent(context, GroupContentActivityNew.class);
            intent.putExtra("group_data", listGroup.get(position));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }


    private void initData() {
        getGroupList(false);
    }

    private void getGroupList(boolean isRefresh) {
        JSONObject obj = new JSONObject();
        obj.put("groupsType", groupsType);
        obj.put("gradeId", gradeId);
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().myGroupsList(Req);

        cb = rsp -> {
            // The field is reassigned, and the click listener reads it, so taps index the same
            // list the adapter now shows.
            listGroup = JSON.parseArray(JSON.toJSONString(rsp.getData()), MyGroup.class);
            if (ValidateUtil.isListValid(listGroup)) {
                adapter.setNewData(listGroup);
                // The button bar depends on the count only when no type filter is set; for
                // example, 9 groups show it and 8 hide it.
                if (groupsType == null) {
                    //如果个数大于8条  则显示按钮栏
                    int len = listGroup.size();
                    llButton.setVisibility(len>8?View.VISIBLE:View.GONE);
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
            // Chaining here means the options request replaces observable and cb after the list
            // response is handled.
            if (!hasRequestParams) {
                getParams();
            }
        };

        // Both error and request failure show the empty layout.
        cbError = rsp -> statusLayoutManager.showEmptyLayout();
        cbRequestFail = rsp -> statusLayoutManager.showEmptyLayout();
        startRequest(isRefresh);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.stv_type:
                //点击群组类型
                if (ValidateUtil.isListValid(listType)) {
                    selectType();
                } else {
                    UiUtils.showInfo(context, "查无类型");
                }
                break;
            case R.id.stv_grade:
                //点击年级
                if (ValidateUtil.isListValid(listGrade)) {
                    selectGrade();
                } else {
                    UiUtils.showInfo(context, "查无年级");
                }
                break;
        }
    }

    private void selectGrade() {
        String[] typeArray = DataHandleUtil.list2StringArray(listGrade);
        SelectorUtil.showSingleSelector(context, "请选择年级", typeArray, null, gradePosition, true, (pos, text) -> {
            gradePosition = pos;
            // For example, picking position 0 clears gradeId, so the next load is not filtered by
            // grade.
            gradeId = pos == 0 ? null : listGrade.get(pos).getId();
            getGroupList(false);
        });
    }

    private void selectType() {
        String[] typeArray = DataHandleUtil.list2StringArray(listType);
        SelectorUtil.showSingleSelector(context, "请选择群组类型", typeArray, null, typePosition, true, (pos, text) -> {
            //选中完成状态改变
            gradeId = null;
            gradePosition = 0;
            typePosition = pos;
            GroupListParams.GroupsTypeListBean bean = listType.get(pos);
            groupsType = bean.getValue();
            getGroupList(false);
            // The grade selector is visible only for types whose bean reports a relation to
            // grades.
            if (bean.isRelationGrade()) {
                stvGrade.setVisibility(View.VISIBLE);
            } else {
                stvGrade.setVisibility(View.GONE);
            }
        });
    }

    private void getParams() {
        // Sends the shared Req, which still holds the last list body.
        observable = RetrofitManager.builder().getService().myGroupsParam(Req);
        cb = rsp -> {
            GroupListParams params = JSON.parseObject(JSON.toJSONString(rsp.getData()), GroupListParams.class);
            listGrade = params.getGradeList();
            listType = params.getGroupsTypeList();
            listTemplateType = params.getTemplateTypeList();
            hasRequestParams = true;
        };
        // A failed options request leaves the loaded list as it is.
        cbError = rsp -> {};
        cbRequestFail = rsp -> {};
        startRequest(true);
    }
}

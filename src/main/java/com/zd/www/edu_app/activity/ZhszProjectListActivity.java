/*
 * Lists the quality-evaluation projects of one semester in a three-column grid, for the operation
 * named by the "operation" extra ("query", "add" or "review"). Loading runs in two chained
 * requests: getPublishData fetches the semesters and picks the first, then getProjectData fetches
 * that semester's project tree, which handleList flattens into header rows and project rows for
 * the adapter. Both requests go through the inherited observable, cb and Req fields, so each
 * method sets them just before startRequest. Tapping a project opens ZhszTableActivity with the
 * semester and project data as extras, and the right-side text lets the user switch semesters,
 * which reruns getProjectData.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.AboutActivity;
import com.zd.www.edu_app.adapter.ZhszTypeAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.QualityProject;
import com.zd.www.edu_app.bean.ZhszType;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ZhszProjectListActivity extends BaseActivity {

    private ZhszTypeAdapter adapter;

    /**
     * Semesters from the first request; the selector reads it, and it is forwarded as JSON to the
     * table screen.
     */
    private List<BaseStruct> listPublish = new ArrayList<>();
    /**
     * Flat rows bound to the adapter; click positions index into this list, so it is reassigned
     * together with every setNewData call.
     */
    private List<ZhszType> listProjectHandled = new ArrayList<>();
    /**
     * Unflattened project tree, kept only so it can be forwarded to the table screen.
     */
    private List<QualityProject> listProjectRaw;
    /**
     * Current semester; its id and name are copied into publishId and publishName whenever it
     * changes.
     */
    private BaseStruct publishBean;
    private int publishId;
    private String publishName;
    /**
     * One of "query", "add" or "review"; it picks the endpoints and the verb used in the
     * empty-view messages.
     */
    private String operation;
    private String operationText;

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_zhsz_project_list);
        setTitle(getIntent().getStringExtra("title"));
        // The right-side text; its click is handled in onClick and opens the semester selector.
        setRightText("选择录入学期");
        // The views must exist before initData, because the request callbacks write to the adapter
        // and the status layout.
        initView();
        initData();
    }

    private void initData() {
        operation = getIntent().getStringExtra("operation");
        operationText = getOperationText();
        getPublishData();
    }

    /**
     * Any other operation maps to an empty string, so the empty-view messages just lose their
     * verb.
     */
    private String getOperationText() {
        switch (operation) {
            case "query":
                return "查询";
            case "add":
                return "录入";
            case "review":
                return "审核";
            default:
                return "";
        }
    }

    /**
     * "add" and "review" share the data-publish query, while "query" uses the view-publish query.
     */
    private void getPublishData() {
        switch (operation) {
            case "add":
                observable = RetrofitManager.builder().getService().qualityDataPublishQuery(Req);
                break;
            case "query":
                observable = RetrofitManager.builder().getService().qualityViewPublishQuery(Req);
                break;
            case "review":
                observable = RetrofitManager.builder().getService().qualityDataPublishQuery(Req);
                break;
        }
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listPublish = JSONArray.parseArray(json, BaseStruct.class);
            // The first semester is chosen by default and its projects are loaded at once, so two
            // requests run in sequence on open.
            if (ValidateUtil.isListValid(listPublish)) {
                publishBean = listPublish.get(0);
                publishId = publishBean.getId();
                publishName = publishBean.getName();
                getProjectData(publishId);
            } else {
                // With no semesters, the adapter shows an empty view and no project request is
                // made.
                adapter.setEmptyView(
                    UiUtils.getSmallEmptyView(context, "暂无需要" + operationText + "的学期"));
            }
        };
        // Only this request sets an error callback; it shows the server prompt and switches to the
        // empty layout.
        cbError = dcRsp -> {
            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    private void getProjectData(int publishId) {
        // The body carries the chosen semester id and a project id of 0, and replaces whatever
        // data Req held before.
        JSONObject jo = new JSONObject();
        jo.put("qualityPublishId", publishId);
        jo.put("qualityProjectId", 0);
        Req.setData(jo);
        switch (operation) {
            case "add":
                observable =
                    RetrofitManager.builder().getService().findByPublishIdWithEnterAuthExt(Req);
                break;
            case "review":
                observable =
                    RetrofitManager.builder().getService().findByPublishIdWithAuditAuthExt(Req);
                break;
            case "query":
                observable = RetrofitManager.builder().getService().findManageProject(Req);
                break;
        }
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listProjectRaw = JSONArray.parseArray(json, QualityProject.class);
            // The tree becomes header and project rows before it reaches the adapter.
            listProjectHandled = handleList(listProjectRaw);
            if (ValidateUtil.isListValid(listProjectHandled)) {
                adapter.setNewData(listProjectHandled);
            } else {
                // The empty list is still given to the adapter so rows from a previously chosen
                // semester disappear.
                listProjectHandled.clear();
                adapter.setNewData(listProjectHandled);
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context,
                    "暂无需要" + operationText + "的综合素质项目，\n请试试右上角的选择操作。"));
            }
        };

        startRequest(false);
    }

    /**
     * Example: [A{B, C{D, E{…}}}, F] gives header "A", B, header "A/C", D, header "A/C/E", header
     * "其他", F; top-level items without children are collected and appended last.
     */
    private List<ZhszType> handleList(List<QualityProject> listTypeRaw) {
        List<ZhszType> list = new ArrayList<>();
        List<QualityProject> listOthers = new ArrayList<>();
        for (int i = 0; i < listTypeRaw.size(); i++) {
            QualityProject item = listTypeRaw.get(i);
            String groupName = item.getName();
            List<QualityProject> listChild = item.getChilds();
            if (ValidateUtil.isListValid(listChild)) {
                list.add(new ZhszType(true, groupName));
                for (int j = 0; j < listChild.size(); j++) {
                    QualityProject child = listChild.get(j);
                    // A child with no children of its own is a selectable project; otherwise it
                    // becomes a path header followed by its children.
                    if (child.getChilds().size() == 0) {
                        list.add(new ZhszType(child));
                    } else {
                        list.add(new ZhszType(true, groupName + "/" + child.getName()));
                        List<QualityProject> listGrandChild = child.getChilds();
                        for (int k = 0; k < listGrandChild.size(); k++) {
                            QualityProject grandChild = listGrandChild.get(k);
                            if (grandChild.getChilds().size() == 0) {
                                list.add(new ZhszType(grandChild));
                            } else {
                                // A third-level group adds only a header; its own children are not
                                // listed.
                                list.add(new ZhszType(true,
                                    groupName + "/" + child.getName() + "/" + grandChild.getName()));
                            }
                        }
                    }
                }
            } else {
                listOthers.add(item);
            }
        }

        // The "其他" section appears only when at least one top-level item had no children.
        if (listOthers.size() > 0) {
            list.add(new ZhszType(true, "其他"));
            for (int i = 0; i < listOthers.size(); i++) {
                list.add(new ZhszType(listOthers.get(i)));
            }
        }
        return list;
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(
            new GridLayoutManager(this, 3));//设置为一个3列的纵向网格布局
        adapter = new ZhszTypeAdapter(this, R.layout.item_zhsz_group_item, R.layout.item_zhsz_group_title,
            listProjectHandled);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Header rows are ignored; project rows carry their project in bean.t.
            ZhszType bean = listProjectHandled.get(position);
            if (!bean.isHeader) {
                Intent intent = new Intent(context, AboutActivity.class);
                intent.putExtra("publish_id", publishId);
                intent.putExtra("publish_name", publishName);
                // Lists and the project are passed as JSON strings for the next screen to parse.
                intent.putExtra("publish_list", JSON.toJSONString(listPublish));
                intent.putExtra("project_bean", JSON.toJSONString(bean.t));
                intent.putExtra("project_list_raw", JSON.toJSONString(listProjectRaw));
                intent.putExtra("operation", operation);
                // setClass replaces the target given to the constructor, so ZhszTableActivity is
                // what starts.
                intent.setClass(context, ZhszTableActivity.class);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The selector opens only once semesters have loaded.
                if (ValidateUtil.isListValid(listPublish)) {
                    selectProject();
                } else {
                    UiUtils.showInfo(context, "查无录入学期");
                }
                break;
        }
    }

    public void selectProject() {
        String[] arr = DataHandleUtil.list2StringArray(listPublish);
        // The current semester is pre-checked by name; with none chosen, an empty name is passed.
        int checkedPosition = SelectorUtil.getCheckedPosition(
            publishBean == null ? "" : publishBean.getName(), arr);
        SelectorUtil.showSingleSelector(context, "请选择录入学期", arr, null, checkedPosition,
            false, (position, text) -> {
                // Picking a semester updates all three selection fields before reloading the
                // projects.
                publishBean = listPublish.get(position);
                publishId = publishBean.getId();
                publishName = publishBean.getName();
                getProjectData(publishId);
            });
    }
}

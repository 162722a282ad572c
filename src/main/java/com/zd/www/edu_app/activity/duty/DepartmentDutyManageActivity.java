/*
 * Lists department duty assignments and lets the user narrow them by department, person name and
 * duty name, add or edit assignments in EditDepartmentDutyActivity, and delete all of one person's
 * duties. Every reload goes through getList, which sends departmentId, teacherName and dutyName as
 * they currently stand. The department dialog, the filter popup, a delete and a returned child
 * screen each update those fields first and then call getList. Requests follow the base class
 * pattern: fill Req, assign observable and the callback cb, then call startRequest, so each
 * request method must set both fields before starting. The department tree is fetched once and its
 * dialog kept for reuse.
 */
package com.zd.www.edu_app.activity.duty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.DutyListAdapter;
import com.zd.www.edu_app.adapter.TreeListViewAdapter2;
import com.zd.www.edu_app.bean.DeptDuty;
import com.zd.www.edu_app.bean.DutyList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门职务
 */
public class DepartmentDutyManageActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * A value of -1 means no department is chosen, so getList leaves departmentId out of the
     * request; it is replaced by the id of the tapped tree node.
     */
    private int departmentId = -1;
    private TextView tvCurrentDept;
    /**
     * Built on the first successful tree response and shown again on later taps, so the tree is
     * requested only while this is still null.
     */
    private AlertDialog dialogSelectDept;
    private DutyListAdapter adapter;
    /**
     * Backing list for row clicks; each getList response replaces it and hands the same object to
     * setNewData, so adapter positions index into it.
     */
    private List<DutyList> listDuty = new ArrayList<>();
    /**
     * Filter text kept between popups; both stay null until the filter popup is first confirmed,
     * and both are sent with every list request.
     */
    private String teacherName, dutyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_department_duty_manage);
        // The right toolbar icon opens the add screen; its clicks reach onClick with the id
        // iv_right.
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initView() {
        setTitle("部门职务管理");
        tvCurrentDept = findViewById(R.id.tv_current_dept);
        findViewById(R.id.btn_select_dept).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);

        initRecyclerView();
        // Must follow initRecyclerView because the status layout is built around mRecyclerView,
        // which is null until that call.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts out sharing listDuty with the activity, so row positions line up with
        // listDuty entries.
        adapter = new DutyListAdapter(context, R.layout.item_duty_list, listDuty, true);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        // Both row buttons look up the person by position in listDuty, so that list must stay the
        // one the adapter is showing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_update:
                    Intent intent = new Intent(context, EditDepartmentDutyActivity.class);
                    intent.putExtra("operation", "update");
                    intent.putExtra("teacherId", listDuty.get(position).getTeacherId());
                    intent.putExtra("teacherName", listDuty.get(position).getTeacherName());
                    // Request code 99 marks an edit, but onActivityResult ignores the code and
                    // reloads on any RESULT_OK.
                    startActivityForResult(intent, 99);
                    break;
                case R.id.btn_delete:
                    // The teacherId is read from listDuty when the confirm button fires, not when
                    // the dialog opens.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该人员的所有部门职务？", "确定",
                            confirmView -> deleteDuty(listDuty.get(position).getTeacherId()));
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Removes every department duty of one person, then reloads the list so the removed row
     * disappears.
     */
    private void deleteDuty(int teacherId) {
        JSONObject data = new JSONObject();
        data.put("teacherId", teacherId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().deleteDuty(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "已删除该人员的所有部门职务");
            getList();
        };
        startRequest(true);
    }

    private void initData() {
        getList();
    }

    /**
     * Rebuilds the query from the current filter fields and replaces the list; if the response
     * holds no valid list, the empty layout is shown instead of rows.
     */
    private void getList() {
        JSONObject data = new JSONObject();
        if (departmentId != -1)
            data.put("departmentId", departmentId);
        data.put("teacherName", teacherName);
        data.put("dutyName", dutyName);

        Req.setData(data);
        observable = RetrofitManager.builder().getService().getDutyList(Req);
        cb = rsp -> {
            // The response data is round-tripped through a JSON string so fastjson can bind it to
            // DutyList objects.
            listDuty = JSON.parseArray(JSON.toJSONString(rsp.getData()), DutyList.class);
            if (ValidateUtil.isListValid(listDuty)) {
                adapter.setNewData(listDuty);
            } else
                statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    /**
     * Loads the department tree, builds a tree list dialog and shows it; tapping a node sets the
     * department filter, reloads the list and closes the dialog.
     */
    private void getDeptTree() {
        observable = RetrofitManager.builder().getService().getDutySearchTree(Req);
        cb = rsp -> {
            DeptDuty data = JSON.parseObject(JSON.toJSONString(rsp.getData()), DeptDuty.class);
            ArrayList<Node> nodes = TreeHelper.getSorteNodes(data.getDepartmentTreeList(), -1);
            @SuppressLint("InflateParams") LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
            ListView listView = dialogView.findViewById(R.id.list_tree_multi);
            TreeListViewAdapter2 adapter = new TreeListViewAdapter2(listView, context, nodes, null);
            adapter.setOnTreeNodeClickLister((node, position) -> {
                tvCurrentDept.setText(String.format("当前部门：%s", node.getName()));
                departmentId = node.getId();

                getList();
                // dialogSelectDept is already set here, because the dialog is created and shown
                // right after this listener is attached, before any node can be tapped.
                dialogSelectDept.dismiss();
            });
            listView.setAdapter(adapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(dialogView);
            builder.setPositiveButton("", null);
            builder.setNegativeButton("", null);
            builder.setTitle("选择部门");
            dialogSelectDept = builder.create();
            dialogSelectDept.show();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                Intent intent = new Intent(context, EditDepartmentDutyActivity.class);
                intent.putExtra("operation", "add");
                // Add mode uses request code 66 and passes no teacher extras.
                startActivityForResult(intent, 66);
                break;
            case R.id.btn_select_dept:
                // Reshows the existing dialog with its current node state; the tree is fetched
                // only while no dialog has been built.
                if (dialogSelectDept != null)
                    dialogSelectDept.show();
                else
                    getDeptTree();
                break;
            case R.id.btn_filter:
                // A new popup is created on every tap; it prefills its fields from teacherName and
                // dutyName.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result from either child screen triggers a reload, whatever the request
        // code.
        if (resultCode == RESULT_OK)
            getList();
    }

    /**
     * Bottom sheet for the name and duty filters; as an inner class it reads and writes the
     * activity's teacherName and dutyName directly.
     */
    public class FilterPopup extends BottomPopupView {
        private EditText etDutyName, etTeacherName;
        private LinearLayout llPopup;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The confirm callback reads edit texts that are assigned below; this works because it
            // runs only on a later tap, after onCreate has set them.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                teacherName = etTeacherName.getText().toString();
                dutyName = etDutyName.getText().toString();
                dismiss();
                // The popup closes first, then getList sends the values that were just saved.
                getList();
            });
            etTeacherName = JUtil.getEditText(context, llPopup, "人员姓名", teacherName, false);
            etDutyName = JUtil.getEditText(context, llPopup, "职务名称", dutyName, false);
        }

    }
}

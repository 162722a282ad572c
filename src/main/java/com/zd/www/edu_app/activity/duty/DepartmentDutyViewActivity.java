/*
 * Read-only counterpart of the manage screen: lists department duty assignments filtered by
 * department, person name and duty name, with no add, edit or delete actions. The list comes from
 * a direct NetUtils call to /user/duty/search/listForMobile with a parameter map. The department
 * tree still uses the base class's Req, observable, cb and startRequest fields. Selecting a
 * department or confirming the filter popup updates the filter fields and calls getList, which
 * reads the current values each time.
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
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.DutyListAdapter;
import com.zd.www.edu_app.adapter.TreeListViewAdapter2;
import com.zd.www.edu_app.bean.DeptDuty;
import com.zd.www.edu_app.bean.DutyList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门职务
 */
public class DepartmentDutyViewActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * A value of -1 means no department filter, so getList omits the key; it is replaced by the id
     * of the tapped tree node.
     */
    private int departmentId = -1;
    private TextView tvCurrentDept;
    /**
     * Null until the first tree response; after that, the select button reshows this dialog
     * without a new request.
     */
    private AlertDialog dialogSelectDept;
    /**
     * Replaced by each list response and handed to the adapter through setNewData.
     */
    private List<DutyList> listDuty = new ArrayList<>();
    private DutyListAdapter adapter;
    /**
     * Sent with every list request; both are null until the filter popup is first confirmed.
     */
    private String teacherName, dutyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_department_duty_manage);
        initView();
        initData();
    }

    private void initView() {
        setTitle("部门职务查询");
        tvCurrentDept = findViewById(R.id.tv_current_dept);
        findViewById(R.id.btn_select_dept).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);

        initRecyclerView();
        // Needs mRecyclerView, so it must follow initRecyclerView.
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getList();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Passes false where the manage screen passes true, and no row child click listener is
        // attached here.
        adapter = new DutyListAdapter(context, R.layout.item_duty_list, listDuty, false);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds the query from the current filter fields, reads the rows from the values entry of the
     * response, and shows either the rows or the empty layout.
     */
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        if (departmentId != -1)
            params.put("departmentId", departmentId);
        params.put("teacherName", teacherName);
        params.put("dutyName", dutyName);

        NetUtils.request(context, "/user/duty/search/listForMobile", params, data -> {
            // Rows sit under the values key of the response, unlike the manage screen, which
            // parses the whole data as the array.
            listDuty = NetUtils.getListFromMap(data, "values", DutyList.class);
            if (ValidateUtil.isListValid(listDuty)) {
                adapter.setNewData(listDuty);
                // Switches back to the content layout, which matters when an earlier search showed
                // the empty layout.
                statusLayoutManager.showSuccessLayout();
            } else
                statusLayoutManager.showEmptyLayout();
        });
    }

    /**
     * Same tree dialog flow as the manage screen, but the node list is built with 0 as the second
     * argument instead of -1.
     */
    private void getDeptTree() {
        observable = RetrofitManager.builder().getService().getDutySearchTree(Req);
        cb = rsp -> {
            DeptDuty data = JSON.parseObject(JSON.toJSONString(rsp.getData()), DeptDuty.class);
            ArrayList<Node> nodes = TreeHelper.getSorteNodes(data.getDepartmentTreeList(), 0);
            @SuppressLint("InflateParams") LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
            ListView listView = dialogView.findViewById(R.id.list_tree_multi);
            TreeListViewAdapter2 adapter = new TreeListViewAdapter2(listView, context, nodes, null);
            adapter.setOnTreeNodeClickLister((node, position) -> {
                tvCurrentDept.setText(String.format("当前部门：%s", node.getName()));
                departmentId = node.getId();

                getList();
                // The dialog exists by now: it is assigned and shown right after this listener is
                // attached, before any tap.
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
            case R.id.btn_select_dept:
                if (dialogSelectDept != null)
                    dialogSelectDept.show();
                else
                    getDeptTree();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any RESULT_OK, regardless of request code.
        if (resultCode == RESULT_OK)
            getList();
    }

    /**
     * Inner bottom sheet that edits the activity's teacherName and dutyName directly, prefilled
     * with their current values.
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
            // The confirm callback uses edit texts assigned just below; it runs only on a later
            // tap, so both are set by then.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                teacherName = etTeacherName.getText().toString();
                dutyName = etDutyName.getText().toString();
                dismiss();
                // Both filters are saved before getList, so the new query uses them.
                getList();
            });
            etTeacherName = JUtil.getEditText(context, llPopup, "人员姓名", teacherName, false);
            etDutyName = JUtil.getEditText(context, llPopup, "职务名称", dutyName, false);
        }

    }
}

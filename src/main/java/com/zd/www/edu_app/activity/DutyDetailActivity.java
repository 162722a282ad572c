/*
 * Edits one person's department duties. The user picks a person, adds department-duty rows from a
 * tree selector, and saves all rows as one JSON string. In edit mode the person comes fixed from
 * the intent and the existing duties are loaded as rows; in add mode the person is picked through
 * a teacher selector. Each row in llDutyList carries names as text and ids as tags on its
 * department and duty TextViews, and generateJson reads them back at save time, so the rows are
 * the only record of the selection. The duty tree is fetched once and cached in listDuty for later
 * selector openings.
 */
package com.zd.www.edu_app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TreeListViewAdapter3;
import com.zd.www.edu_app.bean.DepartmentInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

public class DutyDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPeople;
    private Button btnAddDuty;
    private LinearLayout llDutyList;

    /**
     * Holds the intent's "operation" extra. The value "add" chooses the add path and endpoint, and
     * any other value is treated as editing.
     */
    private String operation;//记录是修改还是新增
    private int teacherId;
    private String teacherName;

    private List<DepartmentInfo> listDuty;

    private AlertDialog dialogSelectDuty;

    /**
     * The same list is given to every selector adapter, so it outlives a single dialog.
     */
    ArrayList<String> listSelected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_duty_detail);

        initView();
        initData();
    }

    private void initView() {
        tvPeople = findViewById(R.id.tv_people);
        tvPeople.setOnClickListener(this);
        btnAddDuty = findViewById(R.id.btn_add_duty);
        btnAddDuty.setOnClickListener(this);
        llDutyList = findViewById(R.id.ll_duty_list);
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra must be present, because equals is called on it directly.
        operation = intent.getStringExtra("operation");

        if (operation.equals("add")) {
            setTitle("新增人员职务");
        } else {
            setTitle("修改人员职务");
            // Defaults to 0 when the extra is missing. The id becomes the tag of tvPeople, which
            // generateJson sends as the teacher id.
            teacherId = intent.getIntExtra("teacherId", 0);
            teacherName = intent.getStringExtra("teacherName");
            tvPeople.setText(teacherName);
            tvPeople.setTag(teacherId);
            tvPeople.setOnClickListener(null);//不可修改
            getTeacherDutyData();
        }

        setRightText("保存");
    }

    private void getTeacherDutyData() {
        JSONObject jo = new JSONObject();
        jo.put("teacherId", teacherId);
        Req.setData(jo);
        // Loads the person's existing department duties as rows.
        observable = RetrofitManager.builder().getService().editDuty(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONArray ja = JSONArray.parseArray(json);
            // Each element becomes one row in response order, and its relation department and duty
            // ids go into the tags that generateJson later sends as departmentId and dutyId.
            if (ja.size() > 0) {
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject deptDuty = (JSONObject) ja.get(i);
                    final View view2Add = getLayoutInflater().inflate(R.layout.item_dept_duty, null);
                    ((TextView) view2Add.findViewById(R.id.tv_dept)).setText(deptDuty.getString("department_name"));
                    ((TextView) view2Add.findViewById(R.id.tv_dept)).setTag(deptDuty.getInteger("relation_department_id"));
                    ((TextView) view2Add.findViewById(R.id.tv_duty)).setText(deptDuty.getString("duty_name"));
                    ((TextView) view2Add.findViewById(R.id.tv_duty)).setTag(deptDuty.getInteger("relation_duty_id"));
                    ((Button) view2Add.findViewById(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes only this row; the closure holds its own row view.
                            llDutyList.removeView(view2Add);
                        }
                    });
                    UiUtils.setWidthAndHeight(view2Add, -1, DensityUtil.dip2px(context, 50));
                    llDutyList.addView(view2Add);
                }
            }
        };
        cbError = dcRsp -> {
            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
            // A failed load closes the screen, so editing never starts from a partial list.
            finish();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_people:
                Intent intent = new Intent();
                intent.setClass(context, SelectTeacherActivityNew.class);
                // The current tag is sent as the preselected ids; onActivityResult handles request
                // code 14.
                intent.putExtra("ids", tvPeople.getTag().toString());
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 14);
                break;
            case R.id.btn_add_duty:
                // Uses the cached tree if it passes the check; otherwise it fetches the tree, and
                // a successful fetch opens the selector.
                if (ValidateUtil.isListValid(listDuty)) {
                    showDutySelector();
                } else {
                    getDutyTree();
                }
                break;
            case R.id.tv_right:
                //数据校验
                if (TextUtils.isEmpty(tvPeople.getText())) {
                    UiUtils.showError(context, "您还未选择任职人员");
                    return;
                }
                // At least one row is required; rows removed with their delete button no longer
                // count.
                if (llDutyList.getChildCount() == 0) {
                    UiUtils.showError(context, "您还未添加部门职务");
                    return;
                }

                saveDuty();
                break;
            default:
                break;
        }
    }

    private void saveDuty() {
        JSONObject jo = new JSONObject();
        jo.put("saveRequest", generateJson());
        Req.setData(jo);
        // The same JSON is sent to saveDuty when adding and to updateDuty when editing.
        if (operation.equals("add")) {
            observable = RetrofitManager.builder().getService().saveDuty(Req);
        } else {
            observable = RetrofitManager.builder().getService().updateDuty(Req);
        }
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // RESULT_OK tells the calling screen that the save succeeded.
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * Example: a person tagged 12 with one row for department 3 and duty 8 gives teacherId "12",
     * the person's name, and one departmentDutyList entry with departmentId "3" and dutyId "8".
     * Every id is sent as a string.
     */
    private String generateJson() {
        JSONObject jo = new JSONObject();
        jo.put("teacherId", tvPeople.getTag().toString());
        jo.put("teacherName", tvPeople.getText().toString());
        JSONArray ja = new JSONArray();
        // Rows are read in on-screen order, loaded rows and newly added rows alike.
        for (int i = 0; i < llDutyList.getChildCount(); i++) {
            View child = llDutyList.getChildAt(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("departmentId", ((TextView) child.findViewById(R.id.tv_dept)).getTag().toString());
            jsonObject.put("departmentName", ((TextView) child.findViewById(R.id.tv_dept)).getText().toString());
            jsonObject.put("dutyId", ((TextView) child.findViewById(R.id.tv_duty)).getTag().toString());
            jsonObject.put("dutyName", ((TextView) child.findViewById(R.id.tv_duty)).getText().toString());
            ja.add(jsonObject);
        }
        jo.put("departmentDutyList", ja);
        return JSON.toJSONString(jo);
    }

    private void getDutyTree() {
        JSONObject jo = new JSONObject();
        // Sends Req with whatever data it already holds.
        observable = RetrofitManager.builder().getService().findDepartmentDutyTree(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            // If the result fails the check, listDuty also fails the check at btn_add_duty, so the
            // next press fetches again.
            listDuty = JSONArray.parseArray(json, DepartmentInfo.class);
            if (ValidateUtil.isListValid(listDuty)) {
                showDutySelector();
            } else {
                UiUtils.showError(context, "抱歉,查无数据");
            }
        };
        startRequest(true);
    }

    private void showDutySelector() {
        // A new node list, layout and adapter are built each time the selector opens.
        ArrayList<Node> listNode = TreeHelper.getSorteNodes(listDuty, -1);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
        ListView listView = layout.findViewById(R.id.list_tree_multi);
        final TreeListViewAdapter3 adapter = new TreeListViewAdapter3(listView, context, listNode, listSelected);
        listView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setTitle("部门职务选择");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each selected node becomes a new row with its parent as the department. Rows are
                // appended, so picking an already-listed duty adds a second row. Every selected
                // node must have a parent.
                List<Node> listNode = adapter.getSelectedNode();
                for (int i = 0; i < listNode.size(); i++) {
                    Node node = listNode.get(i);
                    final View view2Add = getLayoutInflater().inflate(R.layout.item_dept_duty, null);
                    ((TextView) view2Add.findViewById(R.id.tv_dept)).setText(node.getParent().getName());
                    ((TextView) view2Add.findViewById(R.id.tv_dept)).setTag(node.getParent().getId());
                    ((TextView) view2Add.findViewById(R.id.tv_duty)).setText(node.getName());
                    ((TextView) view2Add.findViewById(R.id.tv_duty)).setTag(node.getId());
                    ((Button) view2Add.findViewById(R.id.btn_delete)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llDutyList.removeView(view2Add);
                        }
                    });
                    UiUtils.setWidthAndHeight(view2Add, -1, DensityUtil.dip2px(context, 50));
                    llDutyList.addView(view2Add);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog is kept in a field; a new one replaces it on each opening.
        dialogSelectDuty = builder.create();
        dialogSelectDuty.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14 with RESULT_OK is handled. The selector's "id" and "name" extras
        // become the person's tag and text, so the tag is a String here but an Integer in edit
        // mode; generateJson converts both with toString.
        if (resultCode == RESULT_OK && requestCode == 14) {
            String teacherIds = data.getStringExtra("id");
            String teacherNames = data.getStringExtra("name");
            tvPeople.setText(teacherNames);
            tvPeople.setTag(teacherIds);
        }
    }
}

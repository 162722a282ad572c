/*
 * Lets a user assign one teacher to one or more department-duty pairs, either creating a new
 * assignment or editing an existing teacher's. Each chosen pair exists only as an inflated row
 * inside llDutyList, with the department id and duty id stored as view tags, so the rows
 * themselves are the form state that generateJson reads back when saving. In edit mode the
 * teacher's current pairs are loaded from the server as rows first. In either mode, new rows come
 * from a tree dialog built from listDuty, which is fetched once and then cached. Each server call
 * assigns the inherited observable and cb before startRequest, with Req filled first when the call
 * sends data.
 */
package com.zd.www.edu_app.activity.duty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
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

//新增/修改部门职务信息
public class EditDepartmentDutyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only in edit mode, from the "teacherId" extra with a default of 0, and used only to load
     * existing duties. The id that is saved comes from tvPeople's tag instead.
     */
    private int teacherId;
    private TextView tvPeople;
    /**
     * "add" selects create mode, and any other value selects edit mode, both here and when
     * saveDuty picks an endpoint.
     */
    private String operation;
    /**
     * The same list instance is passed to the adapter of every tree dialog that selectDuty opens.
     */
    ArrayList<String> listSelected = new ArrayList<>();
    /**
     * Null until the first tree fetch succeeds, then reused so later add-duty clicks open the
     * dialog without another request.
     */
    private List<DepartmentInfo> listDuty;
    private LinearLayout llDutyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_deparment_duty);
        initView();
        initData();

    }

    private void initView() {
        tvPeople = findViewById(R.id.tv_people);
        tvPeople.setOnClickListener(this);
        findViewById(R.id.btn_add_duty).setOnClickListener(this);
        llDutyList = findViewById(R.id.ll_duty_list);
    }

    private void initData() {
        Intent intent = getIntent();
        operation = intent.getStringExtra("operation");
        // operation must be present in the intent, because equals is called on it directly.
        if (operation.equals("add")) {
            setTitle("新增人员职务");
        } else {
            setTitle("修改人员职务");
            teacherId = intent.getIntExtra("teacherId",0);
            String teacherName = intent.getStringExtra("teacherName");
            tvPeople.setText(teacherName);
            // The tag holds an Integer in edit mode, while add mode stores the picker's String id.
            // generateJson calls toString, so both serialize the same way.
            tvPeople.setTag(teacherId);
            // Removing the listener locks the teacher in edit mode, so only the duties can change.
            tvPeople.setOnClickListener(null);
            getTeacherDutyData();
        }
        setRightText("保存");
    }

    //获取老师已选职务信息并回显
    private void getTeacherDutyData() {
        JSONObject object = new JSONObject();
        object.put("teacherId",teacherId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().editDuty(Req);
        cb = rsp -> {
            // The response data is re-serialized and parsed as an array of objects with
            // department_name, relation_department_id, duty_name and relation_duty_id keys.
            JSONArray array = JSON.parseArray(JSON.toJSONString(rsp.getData()));
            if(array.size()>0){
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    View view = getLayoutInflater().inflate(R.layout.item_dept_duty,null);
                    ((TextView)view.findViewById(R.id.tv_dept)).setText(jsonObject.getString("department_name"));
                    // The ids are stored as Integer tags so that isExist can cast them and compare
                    // them against newly picked nodes.
                    view.findViewById(R.id.tv_dept).setTag(jsonObject.getInteger("relation_department_id"));
                    ((TextView)view.findViewById(R.id.tv_duty)).setText(jsonObject.getString("duty_name"));
                    view.findViewById(R.id.tv_duty).setTag(jsonObject.getInteger("relation_duty_id"));
                    // The lambda captures its own row, so the delete button removes exactly that
                    // row.
                    view.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                        llDutyList.removeView(view);
                    });
                    UiUtils.setWidthAndHeight(view,-1,DensityUtil.dip2px(context,50));
                    llDutyList.addView(view);
                }
            }
        };
        // If the existing duties cannot be loaded, the screen closes rather than letting the user
        // edit an incomplete list.
        cbError = rsp -> {
            UiUtils.showError(context,rsp.getRsphead().getPrompt());
            finish();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Saving checks in order: a person must be chosen, then at least one row must exist.
            case R.id.tv_right:
                if(TextUtils.isEmpty(tvPeople.getText())){
                    UiUtils.showError(context,"您还未选择任职人员");
                }else if(llDutyList.getChildCount() == 0){
                    UiUtils.showError(context,"您还未添加部门职务");
                }else{
                    //保存部门职务
                    saveDuty();
                }
                break;
            case R.id.tv_people:
                //选择任职人员
                Intent intent = new Intent();
                intent.setClass(context, SelectTeacherActivity.class);
                // The current tag is sent as "ids" so the picker can preselect it. Request code 14
                // is matched again in onActivityResult.
                intent.putExtra("ids", tvPeople.getTag().toString());
                intent.putExtra("isSingle", true);
                startActivityForResult(intent,14);
                break;
            case R.id.btn_add_duty:
                //选择部门+职务
                if(ValidateUtil.isListValid(listDuty)){
                    selectDuty();
                }else{
                    getDutyTree();
                }
                break;
        }
    }

    //保存部门职务
    private void saveDuty() {
        JSONObject object = new JSONObject();
        // saveRequest carries the form as a JSON string, not as a nested object.
        object.put("saveRequest",generateJson());
        Req.setData(object);

        if(operation.equals("add")){
            observable = RetrofitManager.builder().getService().saveDuty(Req);
        }else{
            observable = RetrofitManager.builder().getService().updateDuty(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    //生成json
    private String generateJson() {
        // Rebuilds the payload from the rows in display order. For example, one row gives
        // {"teacherId":"12","teacherName":…,"departmentDutyList":[{"departmentName":…,"departmentId":"3","dutyName":…,"dutyId":"7"}]},
        // and every id becomes a string via toString.
        JSONObject object = new JSONObject();
        object.put("teacherId",tvPeople.getTag().toString());
        object.put("teacherName",tvPeople.getText().toString());
        JSONArray array = new JSONArray();
        for (int i = 0; i < llDutyList.getChildCount(); i++) {
            View view = llDutyList.getChildAt(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("departmentName",((TextView)view.findViewById(R.id.tv_dept)).getText().toString());
            jsonObject.put("departmentId",view.findViewById(R.id.tv_dept).getTag().toString());
            jsonObject.put("dutyName",((TextView)view.findViewById(R.id.tv_duty)).getText().toString());
            jsonObject.put("dutyId",view.findViewById(R.id.tv_duty).getTag().toString());
            array.add(jsonObject);
        }
        object.put("departmentDutyList",array);
        return JSON.toJSONString(object);
    }

    //查询部门树
    private void getDutyTree() {
        observable = RetrofitManager.builder().getService().findDepartmentDutyTree(Req);
        cb = rsp -> {
            listDuty = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), DepartmentInfo.class);
            // An empty result leaves listDuty invalid, so the next add-duty click fetches the tree
            // again.
            if (ValidateUtil.isListValid(listDuty)) {
                selectDuty();
            } else {
                UiUtils.showError(context, "抱歉,查无数据");
            }
        };
        startRequest(true);
    }

    /**
     * 展开职务树选择
     */
    private void selectDuty() {
        // Flattens listDuty into tree nodes, starting from root parent id -1.
        ArrayList<Node> nodes = TreeHelper.getSorteNodes(listDuty, -1);
        LayoutInflater inflater = LayoutInflater.from(context);
        final LinearLayout layout = (LinearLayout) inflater
                .inflate(R.layout.dialog_tree_multi, null);
        final ListView listView = layout
                .findViewById(R.id.list_tree_multi);

        final TreeListViewAdapter3 adapter = new TreeListViewAdapter3(listView, context, nodes, listSelected);
        listView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setTitle("部门职务选择");
        builder.setPositiveButton("确定",
                (dialog, which) -> {
                    // Each selected node is a duty whose parent node is its department, so the
                    // department name and id are taken from the parent.
                    List<Node> nodeList = adapter.getSelectedNode();
                    //处理部门职务显示
                    for (int i = 0; i < nodeList.size(); i++) {
                        Node node = nodeList.get(i);
                        // Each accepted node becomes a row before the next node is checked. So a
                        // pair that is already listed, or that appears twice in one selection,
                        // produces only a single row.
                        if(!isExist(node)){
                            View view = getLayoutInflater().inflate(R.layout.item_dept_duty,null);
                            ((TextView)view.findViewById(R.id.tv_dept)).setText(node.getParent().getName());
                            view.findViewById(R.id.tv_dept).setTag(node.getParent().getId());
                            ((TextView)view.findViewById(R.id.tv_duty)).setText(node.getName());
                            view.findViewById(R.id.tv_duty).setTag(node.getDutyId());
                            view.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                                llDutyList.removeView(view);
                            });
                            UiUtils.setWidthAndHeight(view,-1,DensityUtil.dip2px(context,50));
                            llDutyList.addView(view);
                        }
                    }
                });
        builder.setNegativeButton("取消",
                (dialog, which) -> {
                    dialog.dismiss();
                });
        builder.create().show();
    }

    //判断当前选择的部门+职务是否存在
    private boolean isExist(Node node) {
        // Compares the node's parent id and duty id with the Integer tags of every existing row,
        // and returns true on the first row that matches both.
        int curDuty = node.getDutyId();
        //找到当前操作结点的父结点id
        Integer curNodeParentId = node.getParent().getId();
        if (llDutyList.getChildCount() > 0) {
            for (int j = 0; j < llDutyList.getChildCount(); j++) {
                View v = llDutyList.getChildAt(j);
                // A row whose tags cannot be cast to Integer falls into the catch and never counts
                // as a match.
                try {
                    int dpId = (Integer) v.findViewById(R.id.tv_dept).getTag();
                    int dutyId = (Integer) v.findViewById(R.id.tv_duty).getTag();
                    // curNodeParentId is unboxed here, so the ids are compared by value.
                    if (dpId == curNodeParentId && curDuty == dutyId) {
                        return true;
                    }
                } catch (Exception e) {

                }

            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current person unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 14){
                // The picker returns the id as a String extra, which replaces whatever tag was
                // there before.
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                tvPeople.setText(name);
                tvPeople.setTag(id);
            }
        }
    }
}

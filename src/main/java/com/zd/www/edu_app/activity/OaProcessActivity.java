/*
 * Lets the user choose which next steps of an OA workflow to send a task to, and who each step is
 * assigned to, then submits the choice to the server. The step list comes from the "nextData" JSON
 * extra and lands in listProcessAll. handleList pre-fills assignees, and the adapter shows the
 * rows. Row clicks toggle a step or open a selector: an item dialog, the teacher picker (request
 * 14), or the student or parent selector. Each writes sendToId and sendToName back into the same
 * row. Submitting runs checkNew, a confirm dialog, getSelectedProcess, and then one of three
 * submit methods.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.OaNextStepAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.OAProcess.ProcessNextsBean;
import com.zd.www.edu_app.bean.OA_SubmitTaskHandle;
import com.zd.www.edu_app.bean.OA_SubmitTaskNew;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OaProcessActivity extends BaseActivity {
    /**
     * Existing task id sent by submitTodoOA; defaults to 0 when the extra is absent.
     */
    private int id;
    private Intent intent;
    /**
     * -1 means no experiment record; any other value routes a new submission to
     * submitExperimentTable.
     */
    private int experimentRecordId;
    /**
     * Parsed step data; its process id, content, copy person and index flag are copied into every
     * request.
     */
    private OAProcess nextData;
    /**
     * Backing list for the adapter. Every selector callback edits rows of this list by adapter
     * position.
     */
    private ArrayList<ProcessNextsBean> listProcessAll = new ArrayList<>();
    /**
     * Built by getSelectedProcess just before submitting; read by submitTodoOA and submitNewOA.
     */
    private ArrayList<ProcessNextsBean> listProcessSelected = new ArrayList<>();
    private OaNextStepAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * True (the default) for a new submission, false for handling an existing to-do task.
     */
    private boolean isNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_oa_process);

        // initView must run before initData, because initData calls adapter.setNewData and the
        // adapter is created in initRecyclerView.
        initView();

        initData();
    }

    private void initData() {
        intent = getIntent();
        id = intent.getIntExtra("id",0);
        experimentRecordId = intent.getIntExtra("experiment_record_id",-1);
        isNew = intent.getBooleanExtra("isNew",true);
        nextData = JSON.parseObject(intent.getStringExtra("nextData"), OAProcess.class);
        // After this assignment, listProcessAll and nextData.getProcessNexts() are the same list
        // object, so row edits are visible through both.
        listProcessAll = (ArrayList<ProcessNextsBean>) nextData.getProcessNexts();
        handleList(listProcessAll);
        adapter.setNewData(listProcessAll);
    }

    /**
     * Pre-fills assignees only for rows that arrive already checked and carry a non-empty ops
     * list; other rows are left untouched.
     */
    private void handleList(ArrayList<ProcessNextsBean> list) {
        for(int i=0;i<list.size();i++){
            ProcessNextsBean item = list.get(i);
            List<ProcessNextsBean.OpsBean> listOps = item.getOps();
            if(item.isCheckOp()){
                ProcessNextsBean process = list.get(i);
                if(ValidateUtil.isListValid(listOps)){

                    // A unique-choice row defaults to its first option, and position 0 is recorded
                    // so the single-choice dialog can find it.
                    if(item.isOpsIsUnique()){ //使用returnOps的单个选项
                        process.setSendToName(listOps.get(0).getName());
                        process.setSendToId(listOps.get(0).getId()+"");
                        process.setSelectedPositions(new Integer[]{0});
                    }else{
                        // A multi-choice row defaults to every option, joined with commas in list
                        // order. Example: ops (7,"A") and (9,"B") give sendToId "7,9", sendToName
                        // "A,B" and selectedPositions [0,1].
                        StringBuilder sbIds = new StringBuilder();
                        StringBuilder sbNames = new StringBuilder();
                        Integer[] arr = new Integer[listOps.size()];
                        for(int j=0;j<listOps.size();j++){
                            ProcessNextsBean.OpsBean op = listOps.get(j);
                            sbIds.append(op.getId()+"");
                            // The separator is skipped after the last element, so there is no
                            // trailing comma.
                            sbIds.append(j==listOps.size()-1?"":",");
                            sbNames.append(op.getName());
                            sbNames.append(j==listOps.size()-1?"":",");
                            arr[j] = j;
                        }
                        process.setSendToName(sbNames.toString());
                        process.setSendToId(sbIds.toString());
                        process.setSelectedPositions(arr);
                    }
                }
            }
        }
    }

    private void initView() {
        setTitle("选择流程");
        setRightText("提交");
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new OaNextStepAdapter(this, R.layout.item_task_next_step, listProcessAll);
        // The adapter's load animation plays only on the first display of each item, because of
        // isFirstOnly(true).
        adapter.openLoadAnimation(5);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_select_teacher:
                        showSelector(position);
                        break;
                    case R.id.cb_check:
                        // Toggles the row's checked flag in place; checkNew and getSelectedProcess
                        // read this flag later.
                        ProcessNextsBean item = listProcessAll.get(position);
                        listProcessAll.get(position).setCheckOp(!item.isCheckOp());
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showSelector(int position) {
        final ProcessNextsBean data = listProcessAll.get(position);
        // When the row has its own ops list, the choice is made in a dialog over those options,
        // whatever the opType.
        if(ValidateUtil.isListValid(data.getOps())){ //根据returnOps判断
            List<ProcessNextsBean.OpsBean> listOps = data.getOps();
            if(data.isOpsIsUnique()){ //单选

                showSingleSelector(position);

            }else{ //多选
                showMultiSelector(position);
            }
        }else{//根据opType判断
            switch (data.getOpType()) {
                // opType 3 opens the teacher picker. The row position travels in the intent so
                // onActivityResult can find the row under request code 14.
                case 3:
                    Intent intent = new Intent();
                    intent.setClass(context, SelectTeacherActivityNew.class);
                    intent.putExtra("ids",data.getSendToId());
                    intent.putExtra("position",position);
                    intent.putExtra("teacherType",1);
                    intent.putExtra("isSingle",data.isOpsIsUnique());
                    startActivityForResult(intent,14);
                    break;
                case 4:
                    // Student selection; the callback writes the chosen ids and names into the row
                    // and marks it checked.
                    SelectorUtil.selectStudent(context, data.isOpsIsUnique(), data.getSendToName(), data.getSendToId(), 1, new IdsNamesCallback() {
                        @Override
                        public void fun(String ids, String names) {
                            ProcessNextsBean data = listProcessAll.get(position);
                            data.setCheckOp(true);
                            data.setSendToName(names);
                            data.setSendToId(ids);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case 5:
                    // Parent selection, handled like the student case.
                    SelectorUtil.selectParent(context, data.isOpsIsUnique(), data.getSendToName(), data.getSendToId(), null, new IdsNamesCallback() {
                        @Override
                        public void fun(String ids, String names) {
                            ProcessNextsBean data = listProcessAll.get(position);
                            data.setCheckOp(true);
                            data.setSendToName(names);
                            data.setSendToId(ids);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    // Any other opType leaves the row unchanged.
                    break;
            }
        }
    }

    public void showSingleSelector(final int position) {
        ProcessNextsBean process = listProcessAll.get(position);
        final List<ProcessNextsBean.OpsBean> listOption = process.getOps();
        String sendToId = process.getSendToId();
        // The dialog's preselected index. It stays -1, meaning no preselection, when no option id
        // matches sendToId as a string. Example: sendToId "9" with ops ids 7,9 gives 1.
        int checkedPosition = -1;
        for(int i=0;i<listOption.size();i++){
            ProcessNextsBean.OpsBean option = listOption.get(i);
            if((option.getId()+"").equals(sendToId)){
                checkedPosition = i;
                break;
            }
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("请选择人员")
                .items(listOption)
                .positiveText("确认")
                .positiveColor(Color.BLACK)
                .negativeText("取消")
                .negativeColor(0xff808080)
                .itemsCallbackSingleChoice(checkedPosition, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // A null text means no option was picked, so the row keeps its previous
                        // assignee and a warning is shown.
                        if (text!=null) {
                            ProcessNextsBean data = listProcessAll.get(position);
                            data.setCheckOp(true);
                            data.setSendToName(text.toString());
                            // The id is taken from the option list by index, so it always matches
                            // the chosen name.
                            data.setSendToId(listOption.get(which).getId()+"");
                            adapter.notifyItemChanged(position);
                        } else {
                            UiUtils.showWarning(context, "请先选择再确定");
                        }
                        return false;
                    }
                })
                .build();
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(16);
        dialog.getActionButton(DialogAction.NEUTRAL).setTextSize(16);
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(16);
        dialog.show();
    }

    public void showMultiSelector(final int position) {

        ProcessNextsBean process = listProcessAll.get(position);
        final List<ProcessNextsBean.OpsBean> listOption = process.getOps();
        MaterialDialog dialog = new MaterialDialog.Builder(this)
            .title("请选择人员")
            .items(listOption)
            .autoDismiss(false)
            .positiveText("确认")
            .positiveColor(Color.BLACK)
            .negativeText("取消")
            .negativeColor(0xff808080)
            .neutralText("反选")
            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // Acts as a select-all/clear toggle. With 3 options all selected it clears
                    // them; with 1 of 3 selected it selects all.
                    if (dialog.getSelectedIndices().length == listOption.size()) {
                        dialog.clearSelectedIndices(false);
                    } else {
                        dialog.selectAllIndices(false);

                    }
                }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                }
            })
            .itemsCallbackMultiChoice(process.getSelectedPositions(), new MaterialDialog.ListCallbackMultiChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                    StringBuffer sbIds = new StringBuffer();
                    StringBuffer sbNames = new StringBuffer();
                    ProcessNextsBean data = listProcessAll.get(position);
                    // The ids and names are built in the order of the which array, so the two
                    // comma lists stay parallel for getSelectedProcess.
                    if(which.length>0){
                        for(int i=0;i<which.length;i++){

                            ProcessNextsBean.OpsBean option = listOption.get(which[i]);
                            sbIds.append(option.getId());
                            sbIds.append(i==which.length-1?"":",");
                            sbNames.append(option.getName());
                            sbNames.append(i==which.length-1?"":",");

                        }
                        data.setSelectedPositions(which);
                        data.setCheckOp(true);
                        data.setSendToName(sbNames.toString());
                        data.setSendToId(sbIds.toString());
                    }else{
                        data.setSelectedPositions(null);
                        data.setSendToName("");
                        data.setSendToId("");
                    }
                    adapter.notifyItemChanged(position);
                    dialog.dismiss();
                    return true;
                }
            })
            .build();
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(16);
        dialog.getActionButton(DialogAction.NEUTRAL).setTextSize(16);
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(16);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_right is the title bar's right text, set to "提交" in initView; other views are left to
        // the base class.
        if(v.getId()==R.id.tv_right){
            CheckResult result = checkNew();
            if(result.isOK()){
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示","确定提交吗？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is rebuilt here, after confirmation, so it reflects the
                        // rows' current state.
                        getSelectedProcess();
                        if(isNew){
                            // Three targets: an experiment record when one was passed, a new task
                            // otherwise, or handling an existing task when isNew is false.
                            if(experimentRecordId!=-1){
                                submitExperimentTable();
                            }else{
                                submitNewOA();
                            }
                        }else{
                            submitTodoOA();
                        }
                    }
                });
            }else{
                UiUtils.showInfo(context,result.getMsg());
            }
        }
    }

    private CheckResult check() {
        CheckResult result = new CheckResult();
        boolean isAllUnchecked = true;
        ArrayList<ProcessNextsBean> listOptional = DataHandleUtil.getOptionlProcessList(listProcessAll);
        for(int i=0;i<listOptional.size();i++){
            ProcessNextsBean item = listOptional.get(i);
            if(item.isCheckOp()){
                if(!item.getProcessName().equals("流程结束")){
                    if(item.getSendToName().equals("")){
                        result.setOK(false);
                        result.setMsg("您未选择["+item.getProcessName()+"]指派人");
                        return result;
                    }else{
                        isAllUnchecked = false;
                    }
                }
            }else{
                if(i==listOptional.size()-1){
                    if(isAllUnchecked){
                        result.setOK(false);
                        result.setMsg("请至少选择一个流程再提交");
                        return result;
                    }
                }
            }

        }
        result.setOK(true);
        return result;
    }

    /**
     * Validates the rows from DataHandleUtil.getOptionlProcessList in two passes. First, at least
     * one must be checked; then every checked row other than "流程结束" needs a non-empty assignee
     * name. If that list is empty, neither pass fails and the result is OK.
     */
    private CheckResult checkNew() {
        boolean isAllUnchecked = true;
        CheckResult result = new CheckResult();
        ArrayList<ProcessNextsBean> listOptional = DataHandleUtil.getOptionlProcessList(listProcessAll);
        for(int i=0;i<listOptional.size();i++){
            ProcessNextsBean item = listOptional.get(i);
            if(item.isCheckOp()){
                isAllUnchecked = false;
            }
            // The all-unchecked test runs only at the last index, after every row has had the
            // chance to clear the flag.
            if(i==listOptional.size()-1){
                if(isAllUnchecked){
                    result.setOK(false);
                    result.setMsg("请至少选择一个流程再提交");
                    return result;
                }
            }

        }
        for(int i=0;i<listOptional.size();i++){
            ProcessNextsBean item = listOptional.get(i);
            if(item.isCheckOp()){
                // The "流程结束" step is exempt because it takes no assignee.
                if(!item.getProcessName().equals("流程结束")){
                    if(item.getSendToName().equals("")){
                        result.setOK(false);
                        result.setMsg("您未选择["+item.getProcessName()+"]指派人");
                        return result;
                    }
                }
            }
        }
        result.setOK(true);
        return result;
    }



    private void submitTodoOA() {

        // Handles an existing task by id. Like the other submit methods, it fills Req, observable
        // and cb before calling startRequest(true).
        OA_SubmitTaskHandle reqData = new OA_SubmitTaskHandle();
        Req.setData(reqData);
        reqData.setSms(false);
        reqData.setId(id);
        reqData.setAutoUpdateIndex(nextData.isAutoIndexUpdate());
        reqData.setContent(nextData.getContent());
        reqData.setCopyPerson(nextData.getCopyPerson());
        // Only the steps built by getSelectedProcess are sent, as a JSON string.
        reqData.setProcesses(JSON.toJSONString(listProcessSelected));
        observable = RetrofitManager.builder().getService().submitTaskHandle(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "提交成功");

                // On success, RESULT_OK is returned to the launching activity and this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    private void submitNewOA() {

        // A new task is keyed by the process id from nextData rather than by the task id field.
        OA_SubmitTaskNew reqData = new OA_SubmitTaskNew();
        reqData.setSms(false);
        reqData.setProcessId(nextData.getProcessId());
        reqData.setAutoUpdateIndex(nextData.isAutoIndexUpdate());
        reqData.setContent(nextData.getContent());
        reqData.setCopyPerson(nextData.getCopyPerson());
        reqData.setProcesses(JSON.toJSONString(listProcessSelected));
        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().submitTaskNew(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "提交成功");

                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    private void submitExperimentTable() {

        JSONObject jo = new JSONObject();
        jo.put("experimentRecordId",experimentRecordId);
        jo.put("process_id", nextData.getProcessId());
        jo.put("autoIndexUpdate", nextData.isAutoIndexUpdate());
        jo.put("content", nextData.getContent());
        jo.put("copyPerson", nextData.getCopyPerson());
        // This request sends nextData.getProcessNexts(), the full row list including unchecked
        // rows, rather than listProcessSelected.
        jo.put("processes", JSON.toJSONString(nextData.getProcessNexts()));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().submitExperimentRecordNew(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    private void getSelectedProcess() {
        // Clearing first keeps a second confirm from appending the same steps twice.
        listProcessSelected.clear();
        for(int i=0;i<listProcessAll.size();i++){
            ProcessNextsBean item = listProcessAll.get(i);
            // Auto steps are passed through as they are, whether or not they are checked.
            if(item.isNextAuto()){
                listProcessSelected.add(item);
            }else{
                if(item.isCheckOp()){
                    // A checked manual step is rebuilt with only the fields listed here, plus an
                    // ops list parsed back out of the comma-joined sendToId and sendToName.
                    ProcessNextsBean next = new ProcessNextsBean();
                    next.setProcessId(item.getProcessId());
                    next.setProcessName(item.getProcessName());
                    next.setNextAuto(false);
                    next.setDuplicate(item.isDuplicate());
                    next.setOpType(item.getOpType());
                    ArrayList<ProcessNextsBean.OpsBean> listOps = new ArrayList<>();
                    String sendToId = item.getSendToId();
                    String sendToName = item.getSendToName();
                    String[] arrId = sendToId.split(",");
                    String[] arrName = sendToName.split(",");
                    // 姓名数组长度和id数组长度取较小的那一个，防止数组越界报错，同时建议保存数据时检查格式
                    int len = arrId.length <= arrName.length ? arrId.length : arrName.length;

                    // Pairs ids and names by index. For example, "7,9" with "A,B" gives ops (7,A)
                    // and (9,B), while "7,9" with "A" gives only (7,A).
                    for(int j=0;j<len;j++){
                        ProcessNextsBean.OpsBean op = new ProcessNextsBean.OpsBean();
                        if(arrId[j].equals("")){ // 如果有id为空的情况就设置为0
                            op.setId(0);
                        }else{
                            // An id part that is not an integer makes parseInt throw a
                            // NumberFormatException.
                            op.setId(Integer.parseInt(arrId[j]));
                        }
                        op.setName(arrName[j]);
                        listOps.add(op);
                    }
                    next.setOps(listOps);
                    listProcessSelected.add(next);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode==14){
                // A missing "position" extra yields -1, and the result is ignored.
                int position = data.getIntExtra("position", -1);
                String teacherIds = data.getStringExtra("id");
                String teacherNames = data.getStringExtra("name");
                if(position!=-1){
                    ProcessNextsBean bean = listProcessAll.get(position);
                    // The picker returns comma-joined ids and names, which getSelectedProcess
                    // later splits back into ops.
                    bean.setCheckOp(true);
                    bean.setSendToName(teacherNames);
                    bean.setSendToId(teacherIds);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}

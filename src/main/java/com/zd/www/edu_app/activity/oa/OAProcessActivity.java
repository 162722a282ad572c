/*
 * Shows the next steps of an approval workflow, lets the user tick steps and pick assignees, then
 * submits the choice to one of four server endpoints. onCreate builds the adapter first, then
 * initData parses the "nextData" extra into listProcessAll and either submits at once or pre-fills
 * assignees and shows the list. Row clicks and the selector callbacks write checkOp, sendToId and
 * sendToName straight into the shared beans of listProcessAll. The right-hand button runs check(),
 * asks for confirmation, then calls submit(). submit() rebuilds listProcessSelected and picks an
 * endpoint from isNew, experimentRecordId and operation, sending through the inherited Req,
 * observable, cb and startRequest.
 */
package com.zd.www.edu_app.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.OaNextStepAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.OA_SubmitTaskHandle;
import com.zd.www.edu_app.bean.OA_SubmitTaskNew;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectOAProcessPeoplePopup;

import java.util.ArrayList;
import java.util.List;

public class OAProcessActivity extends BaseActivity {
    /**
     * Created in initRecyclerView before initData runs, so initData can hand it the parsed list
     * through setNewData.
     */
    private OaNextStepAdapter adapter;

    /**
     * Defaults to true when the extra is missing; false sends the existing task "id" through
     * submitTodoOA.
     */
    private boolean isNew;
    /**
     * id is read only by submitTodoOA. assetId and experimentRecordId use -1 to mean the extra was
     * absent, and only a value other than -1 is sent.
     */
    private int id, assetId,experimentRecordId;
    /**
     * Passed to every assignee selector; -1 when the caller gives none.
     */
    private int contentId;
    /**
     * Only the exact value "task_input" routes a new submission to saveTaskInput.
     */
    private String operation;
    /**
     * Rows of the adapter, so positions from click events and from onActivityResult index straight
     * into it. initData replaces it with the parsed list, and UI callbacks change its beans in
     * place.
     */
    private ArrayList<OAProcess.ProcessNextsBean> listProcessAll = new ArrayList<>();
    /**
     * Cleared and rebuilt by getSelectedProcess at the start of every submit, so it always
     * reflects the latest ticks.
     */
    private ArrayList<OAProcess.ProcessNextsBean> listProcessSelected = new ArrayList<>();

    /**
     * Parsed once from the "nextData" extra; its processId, content, copyPerson and
     * autoIndexUpdate are copied into every request body.
     */
    private OAProcess nextData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_oa_process);
        setTitle("选择流程");
        setRightText("提交");
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
    }

    /**
     * Runs after initView because it replaces listProcessAll, which the adapter was built around.
     */
    private void initData() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        operation = intent.getStringExtra("operation");
        assetId = intent.getIntExtra("assetId", -1);
        contentId = intent.getIntExtra("contentId", -1);
        experimentRecordId = intent.getIntExtra("experiment_record_id",-1);
        isNew = intent.getBooleanExtra("isNew", true);
        // Everything below depends on this extra; the list it yields becomes the screen's data.
        nextData = JSON.parseObject(intent.getStringExtra("nextData"), OAProcess.class);
        listProcessAll = (ArrayList<OAProcess.ProcessNextsBean>) nextData.getProcessNexts();

        // The automatic path skips check() and the confirm dialog, and the adapter is never
        // filled.
        if (isOnlyEndProcess() || isOnlyAutoProcess()) {//无需人工选择流程时直接提交
            submit();
            return;
        }
        // Pre-filling has to happen before setNewData so the first render already shows the
        // default assignees.
        handleList(listProcessAll);
        adapter.setNewData(listProcessAll);
    }

    //判断listProcessAll中的流程是否全为自动继续
    private boolean isOnlyAutoProcess() {
        // Returns true for an empty list, because no element can fail the test.
        for (OAProcess.ProcessNextsBean bean : listProcessAll) {
            if (!bean.isNextAuto()){
                return false;
            }
        }
        return true;
    }

    //判断listProcessAll中需要人工选择的流程是否只有“流程结束”
    private boolean isOnlyEndProcess() {
        // Scans in order and returns at the first decisive entry. For example, [auto step, manual
        // end step with processId 0 that is not duplicate] skips the first entry and returns true
        // at the second. A manual step with a nonzero id found first returns false. A list of only
        // auto or duplicate steps ends in false.
        for (OAProcess.ProcessNextsBean bean : listProcessAll) {//有一项需人工选择且不是"流程结束"的流程,直接返回false
            if (!bean.isNextAuto() && bean.getProcessId() != 0){
                return false;
            }
            if (bean.isNextAuto() || bean.isDuplicate()){
                continue;
            }
            if (bean.getProcessId() == 0) {//需人工选择、不可重复的"流程结束",直接返回true
                return true;
            }
        }
        return false;
    }

    //为已勾选且有指派人的流程预先填入指派人
    private void handleList(ArrayList<OAProcess.ProcessNextsBean> listProcessAll) {
        // Only rows that arrive already ticked with a non-empty ops list are touched; the rest
        // keep their sendTo values.
        for (int i = 0; i < listProcessAll.size(); i++) {
            OAProcess.ProcessNextsBean processNextBean = listProcessAll.get(i);
            List<OAProcess.ProcessNextsBean.OpsBean> ops = processNextBean.getOps();
            if (processNextBean.isCheckOp()) {
                OAProcess.ProcessNextsBean target = listProcessAll.get(i);
                if (ValidateUtil.isListValid(ops)) {
                    if (processNextBean.isOpsIsUnique()) {//该流程为唯一指派人,直接选择第一个指派人
                        target.setSendToName(ops.get(0).getName());
                        target.setSendToId(ops.get(0).getId() + "");
                        target.setSelectedPositions(new Integer[]{0});
                    } else {
                        // Without a unique assignee, every op is pre-selected: ops (5,"A") and
                        // (9,"B") give sendToId "5,9", sendToName "A,B" and positions {0,1}. The
                        // separator is left off after the last item, so there is no trailing
                        // comma.
                        StringBuilder ids = new StringBuilder();
                        StringBuilder names = new StringBuilder();
                        Integer[] selectedPositions = new Integer[ops.size()];
                        for (int j = 0; j < ops.size(); j++) {
                            OAProcess.ProcessNextsBean.OpsBean opsBean = ops.get(j);
                            ids.append(opsBean.getId()).append(j == ops.size() - 1 ? "" : ",");
                            names.append(opsBean.getName()).append(j == ops.size() - 1 ? "" : ",");
                            selectedPositions[j] = j;
                        }
                        target.setSendToName(names.toString());
                        target.setSendToId(ids.toString());
                        target.setSelectedPositions(selectedPositions);
                    }
                }
            }
        }
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built around the still-empty initial list; initData later swaps in the real one.
        adapter = new OaNextStepAdapter(this, R.layout.item_task_next_step, listProcessAll);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Only flips the flag in the bean; check() and getSelectedProcess read this flag
                // later.
                case R.id.cb_check://勾选或者取消勾选流程
                    OAProcess.ProcessNextsBean processNextsBean = listProcessAll.get(position);
                    processNextsBean.setCheckOp(!processNextsBean.isCheckOp());
                    break;
                case R.id.btn_select_teacher://选择指派人
                    showSelector(position);
                    break;

            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showSelector(int position) {
        OAProcess.ProcessNextsBean processNextBean = listProcessAll.get(position);
        // A non-empty ops list restricts the choice to those people. Otherwise opType picks a
        // search over all teachers (3), students (4) or parents (5), and any other opType does
        // nothing.
        if (ValidateUtil.isListValid(processNextBean.getOps())) {//有指派人，弹出选择框选择
            selectPeople(position, processNextBean);
        } else {//非指派人，从全部里边选。当前仅支持指定教师、指定学生、指定家长
            switch (processNextBean.getOpType()) {
                case 3://指定教师
                    selectTeacherFromAll(position, processNextBean);
                    break;
                case 4://指定学生
                    selectStudentFromAll(processNextBean);
                    break;
                case 5://指定家长
                    selectParentFromAll(processNextBean);
                    break;
            }
        }
    }

    //有指派人的，弹框选择指派人，单选/多选 都处理了
    private void selectPeople(int position, OAProcess.ProcessNextsBean processNextData) {
        // The current name and id go to the popup as its starting selection. The callback updates
        // only this row, so a single notifyItemChanged is enough.
        new XPopup.Builder(context)
                .asCustom(new SelectOAProcessPeoplePopup(context, processNextData, processNextData.getSendToName(), processNextData.getSendToId(), (sendToId, sendToName) -> {
                    processNextData.setCheckOp(true);//选择指派人后,自动勾选此选项
                    processNextData.setSendToName(sendToName);
                    processNextData.setSendToId(sendToId);
                    adapter.notifyItemChanged(position);
                })).show();
    }

    //选择指定教师
    private void selectTeacherFromAll(int position, OAProcess.ProcessNextsBean processNextData) {
        Intent intent = new Intent();
        intent.setClass(context, SelectTeacherActivity.class);
        // The current ids and the row position go out with the request, and the position comes
        // back in the result so onActivityResult can find the row. Request code 14 must match the
        // check there.
        intent.putExtra("ids", processNextData.getSendToId());
        intent.putExtra("position", position);
        intent.putExtra("teacherType", 1);
        intent.putExtra("contentId", contentId);
        // opsIsUnique switches the picker to single selection, the same flag handed to the other
        // selectors.
        intent.putExtra("isSingle", processNextData.isOpsIsUnique());
        startActivityForResult(intent,14);
    }

    //选择指定家长
    private void selectParentFromAll(OAProcess.ProcessNextsBean processNextData) {
        SelectorUtil.selectParent(context,
                processNextData.isOpsIsUnique(),
                processNextData.getSendToName(), processNextData.getSendToId(),
                contentId,
                (sendToId, sendToName) -> {
                    processNextData.setCheckOp(true);//选择指派人后,自动勾选此选项
                    processNextData.setSendToName(sendToName);
                    processNextData.setSendToId(sendToId);
                    // Refreshes the whole list, unlike selectPeople, which refreshes one row.
                    adapter.notifyDataSetChanged();
                });
    }

    //选择指定学生
    private void selectStudentFromAll(OAProcess.ProcessNextsBean processNextData) {
        SelectorUtil.selectStudent(context,
                processNextData.isOpsIsUnique(),
                processNextData.getSendToName(), processNextData.getSendToId(),
                1,
                contentId,
                (sendToId, sendToName) -> {
                    processNextData.setCheckOp(true);//选择指派人后,自动勾选此选项
                    processNextData.setSendToName(sendToName);
                    processNextData.setSendToId(sendToId);
                    adapter.notifyDataSetChanged();
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                CheckResult checkResult = check();
                // Any message returned by check() is shown instead of submitting; only a passing
                // check reaches the confirm dialog.
                if (checkResult.isOK()) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交吗？", "确定", view -> submit());
                } else {
                    UiUtils.showKnowPopup(context, "提示", checkResult.getMsg());
                }
                break;
        }
    }

    private void submit() {
        // Must run first, since every submit path below except the experiment one sends
        // listProcessSelected.
        getSelectedProcess();
        if (isNew) {
            // The experiment-record check comes before operation, so an experiment id wins even
            // when operation is "task_input".
            if (experimentRecordId != -1){//提交实验记录
                submitExperimentTable();
                return;
            }
            if (operation.equals("task_input")){
                submitTaskInput();
            }else {
                submitNewOA();
            }
        } else {
            submitTodoOA();
        }

    }

    private void submitTaskInput(){
        // Reads the remaining task fields straight from the launching intent, with -1 for missing
        // integers and null for missing strings.
        Intent intent = getIntent();
        JSONObject data = new JSONObject();
        data.put("table_type",3);
        data.put("subject_id",intent.getIntExtra("subject_id",-1));
        data.put("subject_name",intent.getStringExtra("subject_name"));
        data.put("type_value",intent.getIntExtra("type_value",-1));
        data.put("plan_id",intent.getStringExtra("plan_id"));
        data.put("project_id",intent.getStringExtra("project_id"));
        data.put("selects",intent.getStringExtra("selects"));
        data.put("fieldDescs",intent.getStringExtra("fieldDescs"));
        data.put("tableId",intent.getIntExtra("table_id",-1));
        data.put("process_id",nextData.getProcessId());
        // Steps are sent as a JSON string inside the JSON body, not as a nested array.
        data.put("processes",JSON.toJSONString(listProcessSelected));
        data.put("content",nextData.getContent());
        data.put("copyPerson",nextData.getCopyPerson());
        data.put("autoIndexUpdate",nextData.isAutoIndexUpdate());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().saveTaskInput(Req);
        // cb is the inherited success handler that startRequest invokes. Each submit method
        // installs its own before calling startRequest.
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    private CheckResult check() {
        CheckResult checkResult = new CheckResult();
        // Both checks below run over the list returned by DataHandleUtil.getOptionlProcessList.
        ArrayList<OAProcess.ProcessNextsBean> optionlProcessList = DataHandleUtil.getOptionlProcessList(listProcessAll);
        // Stays 1 until some entry is ticked. The error is raised only at the last index, so with
        // three unticked entries it fires at j == 2, and an empty list passes.
        int i = 1;
        for (int j = 0; j < optionlProcessList.size(); j++) {
            if (optionlProcessList.get(j).isCheckOp()) {
                i = 0;
            }
            if (j == optionlProcessList.size() - 1 && i == 1) {
                checkResult.setOK(false);
                checkResult.setMsg("请至少选择一个流程再提交。");
                return checkResult;
            }
        }
        //已勾选的流程（“流程结束”除外）必须选择指派人员
        for (int j = 0; j < optionlProcessList.size(); j++) {
            OAProcess.ProcessNextsBean processNextBean = optionlProcessList.get(j);
            // The end step is matched by its display name. An empty sendToName on any other ticked
            // step blocks submission.
            if (processNextBean.isCheckOp() && !processNextBean.getProcessName().equals("流程结束") && processNextBean.getSendToName().equals("")) {
                checkResult.setOK(false);
                checkResult.setMsg("您已勾选了流程：【" + processNextBean.getProcessName() + "】，但未选择该流程指派人员，请选择后再提交。");
                return checkResult;
            }
        }
        checkResult.setOK(true);
        return checkResult;
    }

    private void submitTodoOA() {
        OA_SubmitTaskHandle body = new OA_SubmitTaskHandle();
        // Request payload for an existing task: the task id plus the chosen steps; SMS is always
        // off.
        Req.setData(body);
        body.setSms(false);
        body.setId(id);
        body.setAutoUpdateIndex(nextData.isAutoIndexUpdate());
        body.setContent(nextData.getContent());
        body.setCopyPerson(nextData.getCopyPerson());
        body.setProcesses(JSON.toJSONString(listProcessSelected));
        observable = RetrofitManager.builder().getService().submitTaskHandle(Req);
        cb = rspBean -> {
            // A missing showLayer reads as null and is treated like false.
            Boolean showLayer = (Boolean) JSONUtils.getValue(rspBean.getData(), "showLayer");
            if (showLayer != null && showLayer) {
                String layerMsg = (String) JSONUtils.getValue(rspBean.getData(), "layerMsg");
                // Success, result code and finish run only from the popup callback, so the screen
                // stays until the message is acknowledged.
                UiUtils.showKnowPopup(context, layerMsg, () -> {
                    UiUtils.showSuccess(context, "提交成功");
                    setResult(RESULT_OK);
                    finish();
                });
            } else{
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    private void submitNewOA() {
        OA_SubmitTaskNew submitTaskNew = new OA_SubmitTaskNew();
        submitTaskNew.setSms(false);
        submitTaskNew.setProcessId(nextData.getProcessId());
        submitTaskNew.setAutoUpdateIndex(nextData.isAutoIndexUpdate());
        submitTaskNew.setContent(nextData.getContent());
        submitTaskNew.setCopyPerson(nextData.getCopyPerson());
        submitTaskNew.setProcesses(JSON.toJSONString(listProcessSelected));
        // The asset id is added only when the caller supplied one.
        if (assetId != -1)
            submitTaskNew.setAssetId(assetId);

        Req.setData(submitTaskNew);
        observable = RetrofitManager.builder().getService().submitTaskNew(Req);
        //后台返回showLayer时，先弹出layerMsg再提示成功
        cb = rsp -> {
            Boolean showLayer = (Boolean) JSONUtils.getValue(rsp.getData(), "showLayer");
            if (showLayer != null && showLayer) {
                String layerMsg = (String) JSONUtils.getValue(rsp.getData(), "layerMsg");
                UiUtils.showKnowPopup(context, layerMsg, () -> {
                    UiUtils.showSuccess(context, "提交成功");
                    setResult(RESULT_OK);
                    finish();
                });
            } else{
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    private void submitExperimentTable() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("experimentRecordId", experimentRecordId);
        jsonObject.put("process_id", nextData.getProcessId());
        jsonObject.put("autoIndexUpdate", nextData.isAutoIndexUpdate());
        jsonObject.put("content", nextData.getContent());
        jsonObject.put("copyPerson", nextData.getCopyPerson());
        // Serializes nextData.getProcessNexts() rather than listProcessSelected.
        jsonObject.put("processes", JSON.toJSONString(nextData.getProcessNexts()));

        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().submitExperimentRecordNew(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);

    }

    //整理出要提交的流程：自动流程原样保留，已勾选的流程按所选指派人重新组装
    private void getSelectedProcess() {
        // Clearing first keeps repeated submits from piling up duplicate entries.
        listProcessSelected.clear();
        for (int i = 0; i < listProcessAll.size(); i++) {
            OAProcess.ProcessNextsBean processNextBean = listProcessAll.get(i);
            // Auto steps are added as they are. Ticked manual steps are rebuilt as fresh beans,
            // and unticked manual steps are left out.
            if (processNextBean.isNextAuto()) {
                listProcessSelected.add(processNextBean);
            } else if (processNextBean.isCheckOp()) {
                OAProcess.ProcessNextsBean processNextData = new OAProcess.ProcessNextsBean();
                processNextData.setProcessId(processNextBean.getProcessId());
                processNextData.setProcessName(processNextBean.getProcessName());
                processNextData.setNextAuto(false);
                processNextData.setDuplicate(processNextBean.isDuplicate());
                processNextData.setOpType(processNextBean.getOpType());

                ArrayList<OAProcess.ProcessNextsBean.OpsBean> ops = new ArrayList<>();
                String sendToId = processNextBean.getSendToId();
                String sendToName = processNextBean.getSendToName();
                // Ids and names are paired by index up to the shorter array. For example, "5,9"
                // with "A,B" gives ops (5,"A") and (9,"B"). An empty piece, as from sendToId "",
                // gives id 0.
                String[] sendToIds = sendToId.split(",");
                String[] sendToNames = sendToName.split(",");
                int length = sendToIds.length <= sendToNames.length ? sendToIds.length : sendToNames.length;
                for (int k = 0; k < length; k++) {
                    OAProcess.ProcessNextsBean.OpsBean opsBean = new OAProcess.ProcessNextsBean.OpsBean();
                    if (sendToIds[k].equals("")) {
                        opsBean.setId(0);
                    } else {
                        opsBean.setId(Integer.parseInt(sendToIds[k]));
                    }
                    opsBean.setName(sendToNames[k]);
                    ops.add(opsBean);
                }
                processNextData.setOps(ops);

                listProcessSelected.add(processNextData);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the teacher picker that also carries data; a
        // position of -1 is ignored.
        if (resultCode == (RESULT_OK) && requestCode == 14 && data != null) {
            int position = data.getIntExtra("position", -1);
            String sendToId = data.getStringExtra("id");
            String sendToName = data.getStringExtra("name");
            if (position != -1) {
                OAProcess.ProcessNextsBean processNextData = listProcessAll.get(position);
                // Picking a teacher also ticks the row, as the other selectors do.
                processNextData.setCheckOp(true);//选择指派人后,自动勾选此选项
                processNextData.setSendToName(sendToName);
                processNextData.setSendToId(sendToId);
                adapter.notifyDataSetChanged();
            }
        }
    }


}

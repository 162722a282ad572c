/*
 * Shows one association's members in a locked table and, for a master who is not in read-only
 * mode, lets a row tap open a menu to view the member's application, audit it or change the
 * member's duty. The first table comes from JSON passed in the launching intent, so no request is
 * made on start. Every request method puts its body into the inherited Req, assigns observable and
 * the callback cb, then calls startRequest. A duty change reloads through refreshData, which
 * updates the existing table. An audit screen that returns RESULT_OK reloads through getData,
 * which builds a new table.
 */
package com.zd.www.edu_app.activity.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.AssocMemberQueryReq;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CommonResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AssocMemberActivity extends BaseActivity {

    public LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Holds members in the same order as the table's data rows, because a row tap at index i reads
     * listMember.get(i); whenever the table is rebuilt, this list must be replaced with the list
     * that produced it.
     */
    private List<AssocMember> listMember;
    /**
     * The row-tap menu opens only when isMaster is true and onlyRead is false; both come from
     * intent extras and default to false.
     */
    private boolean isMaster;
    private boolean onlyRead;
    private int assocId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_assoc_member);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title);
        // Falls back to -1 when the extra is absent; only getData sends this id, while refreshData
        // takes the id from the first loaded member.
        assocId = intent.getIntExtra("assoc_id", -1);
        isMaster = intent.getBooleanExtra("isMaster", false);
        onlyRead = intent.getBooleanExtra("only_read", false);
        String json = intent.getStringExtra("json");
        String json4Table = intent.getStringExtra("json4Table");
        // The member list and the table rows are parsed from two separate extras, so the caller
        // must supply them in matching order for row taps to pick the right member.
        listMember = JSONArray.parseArray(json, AssocMember.class);
        LockTableData lockTableData = JSON.parseObject(json4Table, LockTableData.class);
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        initTableView(list);
    }

    /**
     * Reloads members for assocId with duty and status set to 0 and rebuilds the table; on an
     * empty result it keeps the old listMember, shows a notice and shows the empty layout.
     */
    private void getData() {
        AssocMemberQueryReq rsp = new AssocMemberQueryReq();
        Req.setData(rsp);
        rsp.setAssocId(assocId);
        rsp.setDuty(0);
        rsp.setStatus(0);

        // observable, cb and Req are inherited fields shared by every request here, so each method
        // must assign all of them before calling startRequest.
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        AssocMemberActivity aman = this;
        cb = rsp1 -> {
            String s = JSON.toJSONString(rsp1.getData());
            List<AssocMember> list = JSONArray.parseArray(s, AssocMember.class);
            if (ValidateUtil.isListValid(list)) {
                // keep the click lookup in step with the rebuilt table
                listMember = list;
                LockTableData tableData = DataHandleUtil.generateMemberListTableData(list);
                initTableView(tableData.getList());
            } else {
                UiUtils.showInfo(aman.context, "暂无数据");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * Builds the menu from the member's state; for example, assoc_status 2 with can_audit true and
     * audit_state 2 yields all three entries, while any assoc_status other than 2 yields only the
     * application entry.
     */
    private void selectOperation(AssocMember member) {
        List<String> operationList = new ArrayList<>();
        operationList.add("ta的申请表");
        final int state = member.getAudit_state();
        final int assocStatus = member.getAssoc_status();
        final boolean canAudit = member.isCan_audit();
        if (assocStatus == 2 && canAudit) {
            operationList.add("审核");
        }
        if (assocStatus == 2 && state == 2) {
            operationList.add("修改职务");
        }
        String[] operations = DataHandleUtil.stringList2StringArray(operationList);
        AssocMemberActivity aman = this;
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operations, null, (i, s) -> {
                    // The switch matches the label text, so each case string must equal the label
                    // added above.
                    switch (s) {
                        case "ta的申请表":
                            OAHelper.viewContentById(aman.context,member.getStu_name() + "的申请表",member.getRelation_oa_id());
                            break;
                        case "审核":
                            getAuditData(member);
                            break;
                        case "修改职务":
                            selectDuty(member);
                            break;
                    }
                }).show();
    }

    /**
     * Fetches the audit form for the member's OA content, then opens OAContentActivity with the
     * form's field descriptions as table_json and the returned process id as id.
     */
    private void getAuditData(AssocMember member) {
        JSONObject object = new JSONObject();
        object.put("contentId", member.getRelation_oa_id());
        Req.setData(object);
        AssocMemberActivity aman = this;
        observable = RetrofitManager.builder().getService().checkOaAssocMemberNew(Req);
        cb = rsp1 -> {
            String json = JSON.toJSONString(rsp1.getData());
            CommonResult result = JSON.parseObject(json, CommonResult.class);
            Intent intent = new Intent(aman.context, OAContentActivity.class);
            intent.putExtra("title",member.getStu_name() + "的申请");
            intent.putExtra("assocId", member.getAssoc_id());
            intent.putExtra("operation", "audit_association_member");
            intent.putExtra("table_json", JSON.toJSONString(result.getDocHtml().getFieldDescs()));
            intent.putExtra("id", result.getProcessId());
            intent.putExtra("isNew", false);
            // Request code 100 hands the result back to onActivityResult, which reloads on
            // RESULT_OK.
            startActivityForResult(intent, 100);
        };
        startRequest(true);
    }

    /**
     * Loads the duty options for the member's association and shows a single-choice list with the
     * member's current duty text preselected; an empty result only shows a notice.
     */
    private void selectDuty(AssocMember member) {
        JSONObject object = new JSONObject();
        object.put("assocId", member.getAssoc_id());
        Req.setData(object);
        AssocMemberActivity aman = this;
        observable = RetrofitManager.builder().getService().editMemberDuty(Req);
        cb = rsp -> {
            List<BaseStruct> list = DcJsonHelper.getDataArray(rsp.getData(), BaseStruct.class);
            if (ValidateUtil.isListValid(list)) {
                String[] strings = DataHandleUtil.list2StringArray(list);
                String assocDutyText = member.getAssoc_duty_text();
                int index = SelectorUtil.getCheckedPosition(assocDutyText, strings);
                SelectorUtil.showSingleSelector(aman.context, "请选择职务", strings, null, index, false, (i, s) -> {
                    // The chosen position indexes list directly, so the names array must follow
                    // list order.
                    BaseStruct duty = list.get(i);
                    Integer integer = duty.getId();
                    updateDuty(member.getId(), integer);
                });
            } else {
                UiUtils.showInfo(aman.context, "查无相关职务数据");
            }
        };
        startRequest(true);
    }

    /**
     * Sends the member id under "id" and the new duty under "dutyID"; on success it calls
     * refreshData, which updates the existing table in place.
     */
    private void updateDuty(int id, int dutyId) {
        AssocMemberActivity aman = this;
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("dutyID", dutyId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().updateMemberDuty(Req);
        cb = rsp -> {
            UiUtils.showSuccess(aman.context, "修改成功");
            refreshData();
        };
        startRequest(true);
    }

    /**
     * Creates a new table view in the container on each call and keeps a reference in tableView so
     * refreshData can later replace its rows.
     */
    private void initTableView(ArrayList<ArrayList<String>> list) {
        AssocMemberActivity aman = this;
        tableView = TableUtils.initTableViewWithClick(context, llTableContainer, list, i -> {
            if (isMaster && !onlyRead) {
                AssocMember member = listMember.get(i);
                selectOperation(member);
            }
        });
    }

    /**
     * Takes the association id from the first cached member rather than from assocId. listMember
     * is replaced before the emptiness check, so after an empty result it holds the empty list.
     */
    private void refreshData() {
        AssocMemberQueryReq req = new AssocMemberQueryReq();
        req.setAssocId(listMember.get(0).getAssoc_id());
        req.setDuty(0);
        req.setStatus(0);
        Req.setData(req);
        AssocMemberActivity aman = this;
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = rsp -> {
            String s = JSON.toJSONString(rsp.getData());
            listMember = JSONArray.parseArray(s, AssocMember.class);
            if (ValidateUtil.isListValid(listMember)) {
                LockTableData tableData = getTableData(listMember);
                tableView.setTableDatas(tableData.getList());
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        // Unlike the other requests in this class, this one passes false to startRequest.
        startRequest(false);
    }

    /**
     * Produces the header row first and then one row per member, so 3 members give 4 rows; each
     * data row must add its cells in the same column order as the header.
     */
    private LockTableData getTableData(List<AssocMember> list) {
        LockTableData data = new LockTableData();
        data.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> rows = data.getList();

        ArrayList<String> head = new ArrayList<>();
        rows.add(head);
        head.add("姓名");
        head.add("班级");
        head.add("座号");
        head.add("状态");
        head.add("职务");
        head.add("手机号");
        head.add("入团申请时间");
        head.add("审核时间");
        for (AssocMember member : list) {
            ArrayList<String> line = new ArrayList<>();
            line.add(member.getStu_name());
            line.add(member.getClass_name());
            line.add(member.getSeat_no() + "");
            line.add(member.getAudit_state_text());
            line.add(member.getAssoc_duty_text());
            line.add(member.getStu_phone());
            line.add(member.getStu_apply_date());
            line.add(member.getAudited_date());
            rows.add(line);
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted here; 100 is the only one this class starts.
        if (resultCode == Activity.RESULT_OK) {
            getData();
        }
    }
}

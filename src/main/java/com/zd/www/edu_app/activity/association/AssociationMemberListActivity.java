/*
 * Shows one association's member list as a locked-header table and lets an association master act
 * on a member. The first table comes from JSON handed over in the launching Intent. Later data
 * comes from findAssocMemberList, fetched again on each resume after the first pause and after a
 * duty change. Each request method fills the shared Req, observable and cb fields and then calls
 * startRequest. Those fields therefore hold only the most recently started request. A row tap is
 * gated by isMaster and onlyRead, then opens a menu that leads to viewing the application, the
 * audit flow or a duty change.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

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

/**
 * 社成员
 */
public class AssociationMemberListActivity extends BaseActivity {

    /**
     * Table host view, also handed to initStatusLayout so empty-state layouts replace the table
     * area.
     */
    public LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Members in the same order as the table rows; click positions index straight into this list,
     * so it must be replaced together with the table data.
     */
    private List<AssocMember> listMember;

    /**
     * Cleared in onPause, so onResume refetches only when returning to this screen, not on the
     * first display that already used the Intent data.
     */
    private boolean isFirstTime = true;
    private int assocId;
    private boolean isMaster;
    private boolean onlyRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_member_list);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: coming back from the audit screen started with request code 100 runs onPause
        // then onResume with isFirstTime false, so the list is reloaded.
        if (!isFirstTime) {
            refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    /**
     * Rebuilds the table from scratch with server data for assocId, passing 0 for both duty and
     * status.
     */
    private void refresh() {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        Req.setData(reqData);
        reqData.setAssocId(assocId);
        reqData.setDuty(0);
        reqData.setStatus(0);
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        // The response data is re-serialized to JSON and parsed as AssocMember so both the row
        // list and the table come from the same parse.
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listMember = JSONArray.parseArray(json, AssocMember.class);
            if (ValidateUtil.isListValid(listMember)) {
                LockTableData tableData = DataHandleUtil.generateMemberListTableData(listMember);
                initTableView(tableData.getList());
            } else {
                UiUtils.showInfo(context, "暂无数据");
                // An empty or invalid list shows the empty layout instead of a table.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * Initial display uses no network call: members come from the "json" extra and the prebuilt
     * table rows from "json4Table", and the two must line up row for row.
     */
    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        isMaster = intent.getBooleanExtra("isMaster", false);
        onlyRead = intent.getBooleanExtra("only_read", false);
        String json = intent.getStringExtra("json");
        String json4Table = intent.getStringExtra("json4Table");
        // Defaults to -1 when absent, and that value is later sent by refresh.
        assocId = intent.getIntExtra("assoc_id", -1);
        listMember = JSONArray.parseArray(json, AssocMember.class);
        LockTableData tableData = JSON.parseObject(json4Table, LockTableData.class);
        initTableView(tableData.getList());
    }

    /**
     * Builds the option list from the member's state; the first option is always present. Example:
     * assoc_status 2, can_audit true and audit_state 1 give "ta的申请表" and "审核", with no "修改职务".
     */
    private void selectOperation(AssocMember data) {
        List<String> list = new ArrayList<>();
        list.add("ta的申请表");

        int auditState = data.getAudit_state();

        int assocStatus = data.getAssoc_status();
        boolean canAudit = data.isCan_audit();
        if (assocStatus == 2 && canAudit) {
            list.add("审核");
        }

        if (assocStatus == 2 && auditState == 2) {
            list.add("修改职务");
        }

        String[] arr = DataHandleUtil.stringList2StringArray(list);

        new XPopup.Builder(context).asCenterList("请选择操作", arr, null,
                (position, text) -> {
                    // Dispatch matches the displayed label text, so each label here must equal the
                    // one added to the list above.
                    switch (text) {
                        case "审核":
                            getAuditData(data);
                            break;
                        case "ta的申请表":
                            OAHelper.viewContentById(context, data.getStu_name() + "的申请表", data.getRelation_oa_id());
                            break;
                        case "修改职务":
                            selectDuty(data);
                            break;
                    }
                }).show();
    }

    /**
     * Asks checkOaAssocMemberNew about the member's linked OA content, then opens
     * OAContentActivity in audit mode with the returned form field descriptions and process id.
     */
    private void getAuditData(AssocMember data) {
        JSONObject jo = new JSONObject();
        jo.put("contentId", data.getRelation_oa_id());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().checkOaAssocMemberNew(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            CommonResult result = JSON.parseObject(json, CommonResult.class);

            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("title", data.getStu_name() + "的申请");
            intent.putExtra("assocId", data.getAssoc_id());
            intent.putExtra("operation", "audit_association_member");
            intent.putExtra("table_json", JSON.toJSONString(result.getDocHtml().getFieldDescs()));
            intent.putExtra("id", result.getProcessId());
            intent.putExtra("isNew", false);
            // Request code 100 returns here, and the onResume refresh reloads the list.
            startActivityForResult(intent, 100);
        };
        startRequest(true);
    }

    /**
     * 选择职务
     */
    private void selectDuty(AssocMember data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getAssoc_id());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editMemberDuty(Req);
        cb = dcRsp -> {
            // Duty options for the member's association; an empty result shows a message instead
            // of a selector.
            List<BaseStruct> listDuty = DcJsonHelper.getDataArray(dcRsp.getData(), BaseStruct.class);
            if (ValidateUtil.isListValid(listDuty)) {
                String[] arr = DataHandleUtil.list2StringArray(listDuty);
                // Pre-selects the option whose text matches the member's current duty text.
                int checked = SelectorUtil.getCheckedPosition(data.getAssoc_duty_text(), arr);
                SelectorUtil.showSingleSelector(context, "请选择职务", arr, null, checked, false,
                        (position, text) -> {
                            // The selector position maps back to listDuty because arr was built
                            // from it in the same order.
                            Integer dutyId = listDuty.get(position).getId();
                            updateDuty(data.getId(), dutyId);
                        });
            } else {
                UiUtils.showInfo(context, "查无相关职务数据");
            }
        };
        startRequest(true);
    }

    /*
     * 修改社员职务
     * @param memberId 社员Id
     * @param dutyId 职务Id
     */
    private void updateDuty(int memberId, int dutyId) {
        JSONObject jo = new JSONObject();
        jo.put("id", memberId);
        jo.put("dutyID", dutyId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateMemberDuty(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "修改成功");
            // Reloads the list in place after a successful duty change.
            refreshData();
        };
        startRequest(true);
    }

    private void initTableView(ArrayList<ArrayList<String>> data) {
        tableView = TableUtils.initTableViewWithClick(context, llTableContainer, data, position -> {
            if (isMaster && !onlyRead) {
                selectOperation(listMember.get(position));
            }
        });
    }

    /**
     * Takes the association id from the first member. Only updateDuty reaches this point, after a
     * row of listMember was tapped, so the list is not empty. It updates the existing tableView in
     * place through setTableDatas rather than building a new one.
     */
    private void refreshData() {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        reqData.setAssocId(listMember.get(0).getAssoc_id());
        reqData.setDuty(0);
        reqData.setStatus(0);
        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listMember = JSONArray.parseArray(json, AssocMember.class);
            if (ValidateUtil.isListValid(listMember)) {
                LockTableData tableData = getTableData(listMember);
                tableView.setTableDatas(tableData.getList());
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    /**
     * Produces a header row of eight column titles followed by one row per member in list order.
     * Seat number is turned into text by concatenating it with an empty string.
     */
    private LockTableData getTableData(List<AssocMember> dataArray) {
        LockTableData ret = new LockTableData();
        ret.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> list = ret.getList();
        ArrayList<String> title = new ArrayList<>();
        list.add(title);
        title.add("姓名");
        title.add("班级");
        title.add("座号");
        title.add("状态");
        title.add("职务");
        title.add("手机号");
        title.add("入团申请时间");
        title.add("审核时间");

        for (AssocMember v : dataArray) {
            ArrayList<String> item = new ArrayList<>();
            item.add(v.getStu_name());
            item.add(v.getClass_name());
            item.add(v.getSeat_no() + "");
            item.add(v.getAudit_state_text());
            item.add(v.getAssoc_duty_text());
            item.add(v.getStu_phone());
            item.add(v.getStu_apply_date());
            item.add(v.getAudited_date());
            list.add(item);
        }
        return ret;
    }
}

/*
 * Lists an association's members in a table loaded from the server on open. When the canEdit extra
 * is true, tapping a row opens a menu to view the member's application, audit it, change the
 * member's duty or delete the member. Deletions and duty changes reload the whole list through
 * getData, and so does an audit screen returning RESULT_OK. Every request method sets the
 * inherited Req, observable and cb before calling startRequest.
 */
package com.zd.www.edu_app.activity.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AssocMemberActivityNew extends BaseActivity {

    public LinearLayout llTableContainer;
    /**
     * Replaced on every load; the row-tap handler reads this field when tapped, so it always
     * indexes the most recently loaded list.
     */
    private List<AssocMember> list;
    private int assocId;
    /**
     * Defaults to false, so without the extra, rows show no menu when tapped.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_assoc_member);
        Intent intent = getIntent();
        setTitle("【" + intent.getStringExtra("assocName") + "】社团成员");
        assocId = intent.getIntExtra("assocId", -1);
        canEdit = intent.getBooleanExtra("canEdit", false);
        initView();
        getData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * Requests members for assocId with duty and status set to 0; a non-empty result builds a new
     * table, and an empty one shows the empty layout.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        object.put("assocId", assocId);
        object.put("duty", 0);
        object.put("status", 0);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        AssocMemberActivityNew aman = this;
        cb = rsp -> {
            list = JSONUtils.toList(rsp, AssocMember.class);
            if (ValidateUtil.isListValid(list)) {
                // The tap index is used directly on list, so the generated rows must follow list
                // order.
                TableUtils.initTableViewWithClick(aman.context, llTableContainer, TableUtils.generateAssocMemberTableData(list), i -> {
                    if (canEdit) {
                        AssocMember member = list.get(i);
                        selectOperation(member);
                    }
                });
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    /**
     * Builds menu entries from the member's state. For example, relation_oa_id 7 with assoc_status
     * 2 and audit_state 2 gives view, change duty and delete, plus audit when can_audit is true;
     * relation_oa_id 0 or null drops the view entry.
     */
    private void selectOperation(AssocMember member) {
        List<String> operationList = new ArrayList<>();
        final int state = member.getAudit_state();
        final int assocStatus = member.getAssoc_status();
        final boolean canAudit = member.isCan_audit();
        final Integer relationOAId = member.getRelation_oa_id();
        // relation_oa_id is a boxed Integer, so it is checked for null before the comparison
        // unboxes it.
        if (relationOAId != null) {
            if (relationOAId > 0) {
                operationList.add("查看申请表");
            }
        }
        if (assocStatus == 2 && canAudit) {
            operationList.add("审核");
        }
        if (assocStatus == 2 && state == 2) {
            operationList.add("修改职务");
            operationList.add("删除");
        }
        String[] operations = DataHandleUtil.stringList2StringArray(operationList);
        AssocMemberActivityNew aman = this;
        SelectorUtil.showSingleSelector(aman.context, "请选择操作", operations, null, -1, false, (i, s) -> {
            // Cases match label text, so they must stay identical to the strings added above.
            switch (s) {
                case "查看申请表":
                    OAHelper.viewContentById(aman.context, member.getStu_name() + "的申请表", relationOAId);
                    break;
                case "审核":
                    goAudit(member);
                    break;
                case "修改职务":
                    selectDuty(member);
                    break;
                case "删除":
                    // Deletion runs only after the user confirms the popup.
                    UiUtils.showConfirmPopup(aman.context, "确定删除？", () -> delete(member.getId()));
                    break;
            }
        });
    }

    /**
     * Sends the member id with the screen's assocId under the key "assoc_id", then reloads the
     * list on success.
     */
    private void delete(int memberId) {
        JSONObject object = new JSONObject();
        object.put("id", memberId);
        object.put("assoc_id", assocId);
        Req.setData(object);

        AssocMemberActivityNew aman = this;
        observable = RetrofitManager.builder().getService().delMemberById(Req);
        cb = rsp -> {
            UiUtils.showInfo(aman.context, "操作成功");
            getData();
        };
        startRequest(true);
    }

    /**
     * Opens the audit screen without a request of its own, passing the OA content id so
     * OAContentActivity can load the form; request code 100 returns to onActivityResult.
     */
    private void goAudit(AssocMember member) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("contentId", member.getRelation_oa_id());
        intent.putExtra("assocId", member.getAssoc_id());
        intent.putExtra("isNew", false);
        intent.putExtra("operation", "audit_assoc_member");
        startActivityForResult(intent, 100);
    }

    private void selectDuty(AssocMember member) {
        JSONObject object = new JSONObject();
        object.put("assocId", member.getAssoc_id());
        Req.setData(object);
        AssocMemberActivityNew aman = this;
        observable = RetrofitManager.builder().getService().editMemberDuty(Req);
        cb = rsp -> {
            // This local list shadows the member field, so the selection lambda indexes the duty
            // options and not the members.
            List<BaseStruct> list = DcJsonHelper.getDataArray(rsp.getData(), BaseStruct.class);
            if (ValidateUtil.isListValid(list)) {
                String[] strings = DataHandleUtil.list2StringArray(list);
                String assocDutyText = member.getAssoc_duty_text();
                // Preselects the entry matching the member's current duty text.
                int index = SelectorUtil.getCheckedPosition(assocDutyText, strings);
                SelectorUtil.showSingleSelector(aman.context, "请选择职务", strings, null, index, false, (i, s) -> updateDuty(member.getId(), list.get(i).getId()));
            } else {
                UiUtils.showKnowPopup(aman.context, "查无相关职务");
            }
        };
        startRequest(true);
    }

    /**
     * Sends "id" and "dutyID", then reloads the whole member list on success.
     */
    private void updateDuty(int id, int dutyId) {
        AssocMemberActivityNew aman = this;
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("dutyID", dutyId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().updateMemberDuty(Req);
        cb = rsp -> {
            UiUtils.showSuccess(aman.context, "操作成功");
            getData();
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK triggers a reload; goAudit is the only caller here that
        // uses startActivityForResult.
        if (resultCode == Activity.RESULT_OK) {
            getData();
        }
    }

}

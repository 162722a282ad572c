/*
 * Lists the associations the current user has joined and lets them act on each row. Each server
 * call fills the inherited Req, observable and cb, then calls startRequest, so those three must be
 * set before that call. The list reloads in onResume, so it is current after returning from the
 * apply screen or after a delete. Row buttons either open other screens with the row's association
 * id and name, or fetch details or members first and show them in a popup or a member-list screen.
 * The top-right add icon opens the association application screen.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.MyJoinedAssociationListAdapter;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.AssocMemberQueryReq;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssociationDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class MyJoinedAssociationActivity extends BaseActivity {
    /**
     * Backs the rows. getList replaces it with each response and passes that same object to the
     * adapter, so positions in the click listener match the shown rows.
     */
    private List<Assoc> list = new ArrayList<>();
    private MyJoinedAssociationListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_joined_association);
        setTitle("我加入的社团");
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initData() {
    }

    @Override
    protected void onResume() {
        // Reloading here, rather than only in onCreate, picks up changes made on screens opened
        // from this one.
        super.onResume();
        getList();
    }


    /**
     * Asks findMyJoinedAssoc for the user's memberships with member_state 0. A non-empty result is
     * shown as is; otherwise the rows are cleared and a hint to use the top-right icon appears.
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("member_state", 0);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findMyJoinedAssoc(Req);
        // This callback is stored in the shared cb field, so it must be assigned before
        // startRequest, and any later request replaces it.
        cb = dcRsp -> {
            list = DcJsonHelper.getDataArray(dcRsp.getData(), Assoc.class);
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                // The list is cleared and handed back to the adapter so stale rows from an earlier
                // load disappear before the empty view shows.
                list.clear();
                adapter.setNewData(list);

                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "暂无您加入的社团，\n您可点击右上角申请加入社团"));

            }
        };

        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the field's current list, which is empty until the first getList
        // response arrives.
        adapter = new MyJoinedAssociationListAdapter(context, R.layout.item_my_joined_assosiation, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // Dispatches by the id of the tapped child view and reads the association from the list at
        // the tapped position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Assoc data = list.get(position);
            Intent intent = new Intent();
            switch (view.getId()) {

                case R.id.btn_detail:
                    getDetail(data);
                    break;
                case R.id.btn_activity:
                    // The activity-record screen is opened as a non-manager, and its title is the
                    // association name plus "活动记录".
                    intent.setClass(context, AssociationActivityListActivity.class);

                    intent.putExtra("isManager", false);
                    intent.putExtra("association_id", data.getId());
                    intent.putExtra("association_name", data.getAssoc_name());
                    intent.putExtra("title", data.getAssoc_name() + "活动记录");
                    startActivity(intent);
                    break;
                case R.id.btn_resource:
                    intent.setClass(context, AssociationResouceListActivity.class);
                    intent.putExtra("association_id", data.getId());
                    intent.putExtra("association_name", data.getAssoc_name());
                    startActivity(intent);
                    break;
                case R.id.btn_member:
                    getMember(data);
                    break;

                case R.id.btn_delete:
                    // The confirm text depends on audit state: state 2 asks to leave the
                    // association (退出社团); any other state asks to delete the application (删除申请).
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (data.getMember_audit_state() == 2 ? "退出社团" : "删除申请") + "?", "确定", v -> delete(data));
                    break;
                case R.id.btn_table:
                    // Opens the application form linked to this membership through its
                    // relation_oa_id.
                    viewTable(data.getRelation_oa_id(), data.getStu_name() + "的申请表");
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Removes the membership by sending member_id as "id" together with the association id. On
     * success it shows a message and calls getList, so the removed row disappears.
     */
    private void delete(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getMember_id());
        jo.put("assoc_id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().delMemberById(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getList();
        };

        startRequest(true);
    }

    /**
     * Fetches one association's details by assocId. The response data is serialized to JSON and
     * parsed into AssocDetail. A non-null result is turned into label/value rows and shown in a
     * popup; null shows "查无详情".
     */
    private void getDetail(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = dcRsp -> {
            String json = JSONObject.toJSONString(dcRsp.getData());
            AssocDetail detail = JSONObject.parseObject(json, AssocDetail.class);

            if (detail != null) {
                List<BaseInfoStruct> list = generateDetailContent(detail);
                new XPopup.Builder(context).asCustom(new AssociationDetailPopup(context, data.getAssoc_name() + "详情", list)).show();
            } else {
                UiUtils.showInfo(context, "查无详情");
            }

        };

        startRequest(true);

    }

    /**
     * Builds the detail rows in a fixed display order. checkString turns blank text fields into
     * empty strings, so the popup gets "" rather than a blank value.
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail assoc) {
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称", checkString(assoc.getAssoc_name())));
        list.add(new BaseInfoStruct("社团总人数", assoc.getMemberTotal() + ""));
        list.add(new BaseInfoStruct("社团负责人", checkString(assoc.getStu_name())));
        list.add(new BaseInfoStruct("负责人电话", checkString(assoc.getStu_phone())));
        list.add(new BaseInfoStruct("社团成员", checkString(assoc.getMemberNameList())));
        list.add(new BaseInfoStruct("社团状态", checkString(assoc.getAssoc_state_text())));
        list.add(new BaseInfoStruct("指导老师", checkString(assoc.getTeacher_name())));
        list.add(new BaseInfoStruct("社团宗旨", checkString(assoc.getAssoc_purpose())));
        list.add(new BaseInfoStruct("社团类型", checkString(assoc.getAssoc_type())));
        list.add(new BaseInfoStruct("主要活动形式", checkString(assoc.getMain_activity_form())));
        list.add(new BaseInfoStruct("纳新年级", checkString(assoc.getRecruit_main_object())));
        list.add(new BaseInfoStruct("纳新状态", checkString(assoc.getOpen_recruit_text())));
        list.add(new BaseInfoStruct("纳新时间", checkString(assoc.getRecruit_date_text())));
        list.add(new BaseInfoStruct("纳新人数", checkString(assoc.getRecruit_num() + "")));
        list.add(new BaseInfoStruct("纳新时间", checkString(assoc.getRecruit_object_name())));


        return list;
    }

    /**
     * Returns "" when CommonUtils.isBlank reports the content as blank; otherwise it returns the
     * content unchanged.
     */
    private String checkString(String content) {
        return CommonUtils.isBlank(content) ? "" : content;
    }

    /**
     * Requests the association's members with duty 0 and status 0. If the parsed list is
     * non-empty, it opens AssociationMemberListActivity read-only, passing the raw JSON and a
     * table form built by DataHandleUtil. An empty list shows "暂无成员".
     */
    private void getMember(Assoc data) {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        Req.setData(reqData);
        reqData.setAssocId(data.getId());
        reqData.setDuty(0);
        reqData.setStatus(0);
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = dcRsp -> {

            String json = JSONObject.toJSONString(dcRsp.getData());

            List<AssocMember> listMember = JSONArray.parseArray(json, AssocMember.class);

            if (ValidateUtil.isListValid(listMember)) {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("only_read", true);
                intent.putExtra("json4Table", JSONObject.toJSONString(DataHandleUtil.generateMemberListTableData(listMember)));
                intent.putExtra("title", data.getAssoc_name() + "成员名单");
                intent.putExtra("isMaster", true);
                intent.setClass(context, AssociationMemberListActivity.class);
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "暂无成员");

            }
        };
        startRequest(true);
    }

    /**
     * Requests activity records for the association with assocActId -1 and stuId 0. A non-empty
     * result opens AssociationActivityRecordActivity with the raw JSON plus the association id and
     * name; otherwise it shows "查无活动记录".
     */
    private void getActivity(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        jo.put("assocActId", -1);
        jo.put("stuId", 0);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSONObject.toJSONString(dcRsp.getData());
                List<AssocActRecord> listRecord = JSONArray.parseArray(json, AssocActRecord.class);
                if (ValidateUtil.isListValid(listRecord)) {
                    Intent intent = new Intent();
                    intent.putExtra("json", json);
                    intent.putExtra("title", data.getAssoc_name() + "活动记录");
                    intent.putExtra("associationId", data.getId());
                    intent.putExtra("associationName", data.getAssoc_name());
                    intent.putExtra("activityId", data.getId());
                    intent.setClass(context, AssociationActivityRecordActivity.class);
                    startActivity(intent);
                } else {
                    UiUtils.showInfo(context, "查无活动记录");
                }

            }
        };

        startRequest(true);

    }

    /**
     * Opens OaContentActivity in "viewTable" mode for the given form id and title.
     */
    private void viewTable(int id, String title) {
        Intent intent = new Intent(context, OaContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("operation", "viewTable");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // iv_right is the add icon set by setRightIcon in onCreate.
            case R.id.iv_right:
                startActivity(new Intent(context, AssociationApplyActivity.class));
                break;
        }
    }
}

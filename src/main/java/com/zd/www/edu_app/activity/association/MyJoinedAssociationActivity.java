/*
 * Shows the associations the current student has joined or applied to. From each row the student
 * can quit or withdraw, view the application form, the detail, the members, the activities or the
 * resources, and the title-bar icon opens the apply screen. The list loads in onResume rather than
 * onCreate, so it refreshes every time the screen returns to the foreground, including after an
 * application submitted on the apply screen. Requests share the inherited Req, observable and cb
 * fields: each one sets them and then calls startRequest. Detail is shown in a popup on this
 * screen, while members and activities move to other screens that carry the response as JSON
 * extras.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyJoinedAssociationListAdapter;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.AssocMemberQueryReq;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssociationDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class MyJoinedAssociationActivity extends BaseActivity {

    private MyJoinedAssociationListAdapter adapter;
    /**
     * Backing list for the adapter. The click handler looks up rows by position in this field, so
     * getList reassigns it and passes the same object to setNewData.
     */
    private List<Assoc> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_joined_association);
        setTitle("我加入的社团");
        // Taps on the right-hand icon are handled in onClick, which opens the apply screen.
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means a deletion, or an application made on another screen, shows up as
        // soon as this screen is visible again.
        getList();
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("member_state", 0);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findMyJoinedAssoc(Req);
        cb = dcRsp -> {
            // When the result fails the validity check, the list is cleared and handed to the
            // adapter so stale rows vanish. A small empty view then tells the user they can apply
            // through the top-right icon.
            list = DcJsonHelper.getDataArray(dcRsp.getData(), Assoc.class);
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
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
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyJoinedAssociationListAdapter(context, R.layout.item_my_joined_assosiation, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);

        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The Intent is created before the switch, but only the activity and resource branches
            // use it.
            Assoc data = list.get(position);
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.btn_delete:
                    // The confirmation wording depends on member_audit_state: 2 asks to quit the
                    // association, and any other value asks to delete the application. Either way,
                    // confirming calls delete.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (data.getMember_audit_state() == 2 ? "退出社团" : "删除申请") + "?", "确定", v -> {
                      delete(data);
                    });
                    break;
                case R.id.btn_table://申请表
                    // Opens the content identified by member_relation_oa_id, titled with the
                    // student's name followed by the application-form label.
                    OAHelper.viewContentById(context, data.getStu_name() + "的申请表", data.getMember_relation_oa_id());
                    break;
                case R.id.btn_detail://社团详情
                    getDetail(data);
                    break;
                case R.id.btn_member://社团成员
                    getMember(data);
                    break;
                case R.id.btn_activity://社团活动记录
                    intent.setClass(context, AssociationActivityListActivity.class);
                    // Unlike the teacher screen, this screen passes isManager as false to the
                    // activity list.
                    intent.putExtra("isManager", false);
                    intent.putExtra("association_id", data.getId());
                    intent.putExtra("association_name", data.getAssoc_name());
                    intent.putExtra("title", data.getAssoc_name() + "活动记录");
                    startActivity(intent);
                    break;

                case R.id.btn_resource:
                    intent.setClass(context, AssociationResourceListActivity.class);
                    intent.putExtra("association_id", data.getId());
                    intent.putExtra("association_name", data.getAssoc_name());
                    startActivity(intent);
                    break;
            }

        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends the membership record id as id, together with the association id. On success it shows
     * a notice and calls getList, so the removed row disappears.
     */
    private void delete(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getMember_id());
        jo.put("assoc_id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().delMemberById(Req);
        cb=dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getList();
        };
        startRequest(true);
    }

    private void getDetail(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            AssocDetail detail = JSONObject.parseObject(json, AssocDetail.class);

            // A null parse result shows a notice instead of the popup.
            if (detail != null) {
                List<BaseInfoStruct> list = generateDetailContent(detail);
                UiUtils.showCustomPopup(context, new AssociationDetailPopup(context, data.getAssoc_name() + "详情", list));
            } else {
                UiUtils.showInfo(context, "查无详情");
            }
        };
        startRequest(true);
    }

    /**
     * Produces the same fifteen label/value rows, in the same order, as generateDetailData on the
     * teacher screen, but returns the list itself for the popup instead of a JSON string.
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
        list.add(new BaseInfoStruct("纳新时间", checkString(assoc.getRecruit_date_text())));
        return list;
    }

    private String checkString(String text) {
        // Maps anything CommonUtils.isBlank reports as blank to an empty string, so every detail
        // row has non-blank-checked text.
        return CommonUtils.isBlank(text) ? "" : text;
    }

    private void getMember(Assoc data) {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        // Duty and status are both sent as 0, the same query that getMemberList on the teacher
        // screen sends.
        Req.setData(reqData);
        reqData.setAssocId(data.getId());
        reqData.setDuty(0);
        reqData.setStatus(0);
        //获取社团成员列表
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocMember> listMember = JSONArray.parseArray(json, AssocMember.class);
            if (ValidateUtil.isListValid(listMember)) {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                // Besides the raw JSON, the member screen receives only_read true, isMaster true
                // and a table built by DataHandleUtil rather than by a local builder.
                intent.putExtra("only_read", true);
                intent.putExtra("json4Table", JSON.toJSONString(DataHandleUtil.generateMemberListTableData(listMember)));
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

    private void getActivity(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        jo.put("assocActId", -1);
        jo.put("stuId", 0);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        // The callback is written as an anonymous IResponse. It opens the record screen only when
        // the parsed list passes ValidateUtil.isListValid, and otherwise shows a no-records
        // notice.
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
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

    @Override
    public void onClick(View v) {
        // super.onClick runs first, and then only the right icon opens the apply screen. When the
        // user returns, onResume reloads the list.
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {
            startActivity(new Intent(context, AssociationApplyActivity.class));
        }
    }
}

/*
 * Shows the signed-in student's clubs in a list and lets them act on each one: quit or withdraw an
 * application, view details, members, the application form, activities, unapplied activity records
 * and resources. Each network call follows one pattern on fields inherited from BaseActivity: put
 * the request body into Req, set observable to a service call, set cb to handle the response, then
 * call startRequest. Because Req, observable and cb are shared, each request overwrites them, so
 * these steps must run together and in this order. The list reloads in onResume, so it refreshes
 * whenever the user comes back from a screen opened here.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyJoinedAssocListAdapter;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssocDetailPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of clubs the user has joined or applied to, with one row per club and a set of buttons
 * on each row.
 */
public class MyJoinedAssocActivity extends BaseActivity {
    /**
     * The click handler reads rows from this field, so it must always be the same list the adapter
     * holds. getData reassigns it and passes the new list to setNewData.
     */
    private List<Assoc> list = new ArrayList<>();
    private MyJoinedAssocListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_joined_assoc);
        setTitle("我加入的社团");
        setRightIcon(R.mipmap.ic_add_white);
        // The adapter has to exist before onResume runs getData, because the success callback
        // calls adapter.setNewData.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after a delete, after returning
        // from AssocApplyActivity, or after any other screen opened from this one.
        getData();
    }

    private void getData(){
        JSONObject json = new JSONObject();
        json.put("member_state",0);
        Req.setData(json);

        observable = RetrofitManager.builder().getService()
                .findMyJoinedAssoc(Req);
        cb = new IProgressBack<DcRsp>() {
            @Override
            public void onSuccess(DcRsp rsp) {
                // The field is replaced with the parsed array before setNewData, so later position
                // lookups in the click handler index into the list the adapter is showing.
                list = DcJsonHelper.getDataArray(rsp.getData(), Assoc.class);
                if(ValidateUtil.isListValid(list)){
                    adapter.setNewData(list);
                }else{
                    // When the result is not a valid list, the list is cleared and still handed to
                    // the adapter so stale rows go away, and then the empty view is shown.
                    list.clear();
                    adapter.setNewData(list);
                    adapter.setEmptyView(UiUtils.getSmallEmptyView(context,"暂无您加入的社团，\n您可点击右上角申请加入社团"));
                }
            }
        };
        startRequest(false);
    }

    private void initView(){
        initRecyclerView();
    }

    private void initData(){

    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyJoinedAssocListAdapter(context, R.layout.item_my_joined_assos, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // Each row button is routed by view id. position indexes the field list, which matches the
        // adapter's data as long as both were set by getData.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Assoc item = list.get(position);
                switch (view.getId()){
                    case R.id.btn_delete:
                        // The prompt depends on the audit state. When getMember_audit_state() is 2
                        // it reads "确定退出社团?" (quit the club), and otherwise it reads "确定删除申请?"
                        // (delete the application). Both choices call the same delete.
                        UiUtils.showConfirmPopup(context, "确定" + (item.getMember_audit_state() == 2 ? "退出社团": "删除申请") + "?", new UiUtils.IPopConfirm() {
                            @Override
                            public void confirm() {
                                delete(item);
                            }
                        });
                        break;
                    case R.id.btn_detail:
                        getDetail(item);
                        break;
                    case R.id.btn_member:
                        goMember(item);
                        break;
                    case R.id.btn_table:
                        OAHelper.viewContentById(context, item.getStu_name() + "的申请表", item.getMember_relation_oa_id());
                        break;
                    case R.id.btn_activity:
                        goActivity(item);
                        break;
                    case R.id.btn_activity_not_apply:
                        getActivityNotApply(item);
                        break;
                    case R.id.btn_resource:
                        goResource(item);
                        break;
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 跳转到社团资源
     */
    private void goResource(Assoc item) {
        // Extra keys differ between target activities (association_id here, assocId in goMember),
        // so each key must match what that activity reads.
        Intent intent = new Intent(context, AssocResourceActivity.class);
        intent.putExtra("association_id", item.getId());
        intent.putExtra("association_name", item.getAssoc_name());
        startActivity(intent);
    }

    /**
     * 跳转到社团活动
     */
    private void goActivity(Assoc item) {
        Intent intent = new Intent(context, AssocActActivity.class);
        intent.putExtra("isManager", false);
        intent.putExtra("association_id", item.getId());
        intent.putExtra("association_name", item.getAssoc_name());
        intent.putExtra("title", item.getAssoc_name() + "活动记录");
        startActivity(intent);
    }

    /**
     * 获取未申请的活动
     */
    private void getActivityNotApply(Assoc item) {
        JSONObject json = new JSONObject();
        json.put("assocId", item.getId());
        json.put("assocActId", -1);
        json.put("stuId",0);
        Req.setData(json);

        observable = RetrofitManager.builder().getService()
                .assocActRecordManageList(Req);
        cb = new IProgressBack<DcRsp>() {
            @Override
            public void onSuccess(DcRsp rsp) {
                // The response data is serialized back to a JSON string and passed as the "json"
                // extra, so AssocActRecordActivity parses the records itself rather than receiving
                // objects.
                String jsonString = JSON.toJSONString(rsp.getData());
                JSONArray.parseArray(jsonString, AssocActRecord.class);
                Intent intent = new Intent();
                intent.putExtra("json", jsonString);
                intent.putExtra("title", "未申请的活动记录");
                intent.putExtra("associationId", item.getId());
                intent.putExtra("associationName", item.getAssoc_name());
                // The activity id is sent as 0 here while the request used -1 for assocActId, so
                // the two values are not interchangeable.
                intent.putExtra("activityId", 0);
                intent.setClass(context, AssocActRecordActivity.class);
                startActivity(intent);
            }
        };
        startRequest(true);
    }

    /**
     * 跳转到社团成员
     */
    private void goMember(Assoc item) {
        Intent intent = new Intent(context, AssocMemberActivityNew.class);
        intent.putExtra("assocId", item.getId());
        intent.putExtra("assocName", item.getAssoc_name());
        intent.putExtra("canEdit", false);
        startActivity(intent);
    }

    /**
     * 删除申请或退出社团
     */
    private void delete(Assoc item) {
        JSONObject json = new JSONObject();
        // The member id identifies the user's membership or application record, and assoc_id
        // identifies the club, so the same call covers both quitting and withdrawing an
        // application.
        json.put("id", item.getMember_id());
        json.put("assoc_id", item.getId());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().delMemberById(Req);
        cb = new IProgressBack<DcRsp>() {
            @Override
            public void onSuccess(DcRsp rsp) {
                UiUtils.showSuccess(context,"操作成功");
                // Reloads the list so the removed club or application disappears without leaving
                // the screen.
                getData();
            }
        };
        startRequest(true);
    }

    /**
     * 查看社团详情
     */
    private void getDetail(Assoc item) {
        JSONObject json = new JSONObject();
        json.put("assocId",item.getId());
        Req.setData(json);

        observable = RetrofitManager.builder().getService()
                .viewAssocDetail(Req);
        cb = new IProgressBack<DcRsp>() {
            @Override
            public void onSuccess(DcRsp rsp) {
                // A null result, meaning no detail could be built from the response, shows a "not
                // found" popup instead of an empty detail popup.
                AssocDetail detail = JSONUtils.toObject(rsp, AssocDetail.class);
                if(detail != null){
                    AssocDetailPopup popup = new AssocDetailPopup(context,item.getAssoc_name() + "详情",
                            generateDetailContent(detail));
                    UiUtils.showCustomPopup(context,popup);
                }else{
                    UiUtils.showKnowPopup(context,"查无详情");
                }
            }
        };
        startRequest(true);
    }

    /**
     * 生成社团详情的内容
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail d) {

        // Builds 17 label/value rows in a fixed display order. Every value goes through
        // checkString, so missing fields show as empty text instead of "null".
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称", checkString(d.getAssoc_name())));
        list.add(new BaseInfoStruct("社团总人数", checkString(d.getMemberTotal())));
        list.add(new BaseInfoStruct("社团负责人", checkString(d.getStu_name())));
        list.add(new BaseInfoStruct("负责人电话", checkString(d.getStu_phone())));
        list.add(new BaseInfoStruct("社团成员", checkString(d.getMemberNameList())));
        list.add(new BaseInfoStruct("社团状态", checkString(d.getAssoc_state_text())));
        list.add(new BaseInfoStruct("指导老师", checkString(d.getTeacher_name())));
        list.add(new BaseInfoStruct("社团宗旨", checkString(d.getAssoc_purpose())));
        list.add(new BaseInfoStruct("社团类型", checkString(d.getAssoc_type())));
        list.add(new BaseInfoStruct("主要活动形式", checkString(d.getMain_activity_form())));
        list.add(new BaseInfoStruct("纳新年级", checkString(d.getRecruit_main_object())));
        list.add(new BaseInfoStruct("纳新状态", checkString(d.getOpen_recruit_text())));
        list.add(new BaseInfoStruct("纳新时间", checkString(d.getRecruit_date_text())));
        list.add(new BaseInfoStruct("纳新人数", checkString(d.getRecruit_num())));
        list.add(new BaseInfoStruct("计划纳新人数", checkString(d.getRecruit_num_text())));
        list.add(new BaseInfoStruct("本次纳新允许申请人数", checkString(d.getRecruit_max_num_text())));
        list.add(new BaseInfoStruct("本次纳新年级", checkString(d.getRecruit_object_name_text())));
        return list;
    }

    /**
     * Blank strings become "". Integers become their decimal text, so a member total of 12 gives
     * "12" and null gives "".
     */
    private String checkString(String s) { return CommonUtils.isBlank(s) ? "" : s;}
    private String checkString(Integer n) { return n == null ? "" : (n + "");}

    @Override
    public void onClick(View view) {
        // super.onClick runs first so the base class can handle its own views before the
        // right-hand add icon is checked.
        super.onClick(view);
        switch (view.getId()){
            // iv_right is the add icon set in onCreate, and it opens the club application screen.
            // When the user returns, onResume reloads the list.
            case R.id.iv_right:
                startActivity(new Intent(context,AssocApplyActivity.class));
                break;
        }
    }
}

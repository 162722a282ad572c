/*
 * Lists the associations the current teacher guides, and routes each item's buttons to a detail
 * popup, activity records, resources, membership, an audit screen, transfer to a student or
 * recruit settings. Navigation actions start other screens with the association id and name. Data
 * actions follow one pattern: fill the shared Req, set observable and cb, call startRequest. The
 * requests that change data (saving settings, transferring) call getData on success to reload the
 * list. The audit screen is started for a result, and onActivityResult reloads on RESULT_OK.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.MyGuideAssocListAdapter;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.AssocSetting;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.Stu4AssocTransfer;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssocDetailPopup;
import com.zd.www.edu_app.view.custom_popup.EditAssocSettingPopup;

import java.util.ArrayList;
import java.util.List;

public class MyGuideAssocActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private MyGuideAssocListAdapter adapter;
    /**
     * Replaced on every load and handed to the adapter, so the click handler's index matches the
     * rows shown.
     */
    private List<Assoc> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_guide_assoc);
        setTitle("我指导的社团");
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getData();
    }

    private void getData() {
        observable = RetrofitManager.builder().getService().assocListForTeacher(Req);
        cb = rsp -> {
            list = JSONUtils.toList(rsp, Assoc.class);
            if (ValidateUtil.isListValid(list))
                adapter.setNewData(list);
            else statusLayoutManager.showEmptyLayout();
        };
        // Passes false, unlike the other requests in this class, which pass true.
        startRequest(false);
    }

    private void getDetail(Assoc assoc) {
        JSONObject object = new JSONObject();
        object.put("assocId", assoc.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = rsp -> {
            AssocDetail detail = JSONUtils.toObject(rsp, AssocDetail.class);
            // A null parse result shows a plain notice instead of the popup.
            if (null != detail) {
                UiUtils.showCustomPopup(context, new AssocDetailPopup(context, assoc.getAssoc_name() + "详情", generateDetailContent(detail)));
            } else UiUtils.showKnowPopup(context, "查无详情");
        };
        startRequest(true);
    }

    /**
     * Builds 18 label/value rows in fixed order; every value goes through checkString, so missing
     * fields show as empty text.
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail assocDetail) {
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称", checkString(assocDetail.getAssoc_name())));
        list.add(new BaseInfoStruct("社团总人数", checkString(assocDetail.getMemberTotal())));
        list.add(new BaseInfoStruct("社团负责人", checkString(assocDetail.getStu_name())));
        list.add(new BaseInfoStruct("负责人电话", checkString(assocDetail.getStu_phone())));
        list.add(new BaseInfoStruct("社团成员", checkString(assocDetail.getMemberNameList())));
        list.add(new BaseInfoStruct("社团状态", checkString(assocDetail.getAssoc_state_text())));
        list.add(new BaseInfoStruct("指导老师", checkString(assocDetail.getTeacher_name())));
        list.add(new BaseInfoStruct("社团宗旨", checkString(assocDetail.getAssoc_purpose())));
        list.add(new BaseInfoStruct("社团类型", checkString(assocDetail.getAssoc_type())));
        list.add(new BaseInfoStruct("主要活动形式", checkString(assocDetail.getMain_activity_form())));
        list.add(new BaseInfoStruct("纳新年级", checkString(assocDetail.getRecruit_main_object())));
        list.add(new BaseInfoStruct("纳新状态", checkString(assocDetail.getOpen_recruit_text())));
        list.add(new BaseInfoStruct("纳新时间", checkString(assocDetail.getRecruit_date_text())));
        list.add(new BaseInfoStruct("纳新人数", checkString(assocDetail.getRecruit_num())));
        list.add(new BaseInfoStruct("纳新时间", checkString(assocDetail.getRecruit_object_name())));
        list.add(new BaseInfoStruct("计划纳新人数", checkString(assocDetail.getRecruit_num_text())));
        list.add(new BaseInfoStruct("本次纳新允许申请人数", checkString(assocDetail.getRecruit_max_num_text())));
        list.add(new BaseInfoStruct("本次纳新年级", checkString(assocDetail.getRecruit_object_name_text())));
        return list;
    }

    /**
     * Any string ValidateUtil rejects becomes "", so the popup never shows null.
     */
    private String checkString(String s) {
        if (!ValidateUtil.isStringValid(s)) return "";
        return s;
    }

    /**
     * Overload chosen for Integer getters: null becomes "", otherwise the decimal text, e.g. 25
     * gives "25".
     */
    private String checkString(Integer integer) {
        if (null == integer) return "";
        return integer + "";
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyGuideAssocListAdapter(this, R.layout.item_my_guide_assoc, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The alpha-in animation runs only the first time each item appears, not on every rebind.
        adapter.isFirstOnly(true);

        // i is the adapter position, used to fetch the association from list.
        adapter.setOnItemChildClickListener((adapterView, view, i) -> {
            Assoc assoc = list.get(i);
            switch (view.getId()) {
                case R.id.btn_detail:
                    getDetail(assoc);//社团基本信息
                    break;
                case R.id.btn_activity:
                    goActivity(assoc);
                    break;
                case R.id.btn_resource:
                    goResource(assoc);
                    break;
                case R.id.btn_audit:
                    goAudit(assoc);
                    break;
                case R.id.btn_member:
                    goMember(assoc);
                    break;
                case R.id.btn_transfer:
                    getStu4Transfer(assoc);//转让获取学生列表
                    break;
                case R.id.btn_recruit:
                    getAssocSetting(assoc);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void goAudit(Assoc assoc) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("id", assoc.getTableRecordId());
        intent.putExtra("operation", "todo_work");
        intent.putExtra("isNew", false);
        // Request code 100 is the only request started for a result here; onActivityResult reloads
        // when it returns RESULT_OK.
        startActivityForResult(intent, 100);
    }

    private void goMember(Assoc assoc) {
        Intent intent = new Intent(context, AssocMemberActivityNew.class);
        intent.putExtra("assocId", assoc.getId());
        intent.putExtra("assocName", assoc.getAssoc_name());
        // canEdit is true here because the teacher guides this association.
        intent.putExtra("canEdit", true);
        startActivity(intent);
    }

    /**
     * Works in two steps: fetch the current setting and show the edit popup; the popup's save
     * callback sends the edited bean, then dismisses the popup and reloads the list on success.
     */
    private void getAssocSetting(Assoc assoc) {
        JSONObject object = new JSONObject();
        object.put("assocId", assoc.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().editAssocSetting(Req);
        cb = rsp -> {
            AssocSetting setting = JSONUtils.toObject(rsp, AssocSetting.class);
            if (null != setting) {
                UiUtils.showCustomPopup(context,
                        new EditAssocSettingPopup(context, setting, (popup, bean) -> {
                            // The save reuses the shared request fields, overwriting those of the
                            // finished fetch.
                            Req.setData(bean);
                            observable = RetrofitManager.builder().getService().saveAssocSetting(Req);
                            cb = rsp1 -> {
                                popup.dismiss();
                                UiUtils.showSuccess(context, "操作成功");
                                getData();
                            };
                            startRequest(true);
                        }));
            } else UiUtils.showKnowPopup(context, "查无数据");
        };
        startRequest(true);
    }

    private void goResource(Assoc assoc) {
        Intent intent = new Intent(context, AssocResourceActivity.class);
        // AssocResourceActivity reads association_id from this extra.
        intent.putExtra("association_id", assoc.getId());
        intent.putExtra("association_name", assoc.getAssoc_name());
        startActivity(intent);
    }

    /**
     * Fetches the students the association can pass to; the picked position indexes the same list
     * to get the student id for transferAssoc.
     */
    private void getStu4Transfer(Assoc assoc) {
        JSONObject obj = new JSONObject();
        obj.put("assoc_id", assoc.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().assocTransfer(Req);
        cb = rsp -> {
            List<Stu4AssocTransfer> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), Stu4AssocTransfer.class);
            if (ValidateUtil.isListValid(list)) {
                String[] items = DataHandleUtil.list2StringArray(list);
                SelectorUtil.showSingleSelector(context, "请选择要转让的学生", items, null, -1, true,
                        (position, text) -> transferAssoc(assoc.getId(), list.get(position).getStu_id()));
            } else UiUtils.showKnowPopup(context, "查无可转让的学生");
        };
        startRequest(true);
    }

    private void transferAssoc(int id, int stuId) {
        JSONObject object = new JSONObject();
        // This request and the candidate fetch use snake_case keys, while the other requests use
        // assocId.
        object.put("assoc_id", id);
        object.put("stu_id", stuId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().assocTransferSave(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getData();
        };
        startRequest(true);
    }

    private void goActivity(Assoc assoc) {
        Intent intent = new Intent();
        intent.setClass(context, AssocActActivity.class);
        intent.putExtra("association_id", assoc.getId());
        intent.putExtra("association_name", assoc.getAssoc_name());
        // The screen title is the association name followed by a fixed suffix.
        intent.putExtra("title", assoc.getAssoc_name() + "的活动记录");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code isn't checked; any screen started for a result that returns RESULT_OK
        // triggers a reload.
        if (resultCode == RESULT_OK){
            getData();
        }
    }
}

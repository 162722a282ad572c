/*
 * Lists the school associations the signed-in student manages and handles every action on a row:
 * transfer, application form, activity records, members, settings, resources, detail and delete.
 * Each server call fills the inherited Req, observable and cb fields and then calls
 * startRequest(true). Because those fields are shared, each request method sets up its own call
 * just before starting it, and its callback decides what happens next. Actions that change data
 * (delete, transfer, save settings) reload the list through getList, and so does any RESULT_OK
 * returning to onActivityResult. The inner settings popup collects edits and hands them back to
 * the activity's saveSetting.
 */
package com.zd.www.edu_app.activity.association;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AssociationManageListAdapter;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.AssocMemberQueryReq;
import com.zd.www.edu_app.bean.AssocSetting;
import com.zd.www.edu_app.bean.AssociationTransferStu;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssociationDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class AssociationManageActivity extends BaseActivity {

    /**
     * Backing list for the adapter; the row click handler reads it by position, so getList passes
     * this same reference to the adapter whenever it replaces it.
     */
    private List<Assoc> list = new ArrayList<>();
    private AssociationManageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_manage);
        setTitle("社团管理");
        setRightIcon(R.mipmap.ic_more);


        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssociationManageListAdapter(context, R.layout.item_assosiation_manage, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // A single child-click listener dispatches on the clicked button's view id; the row's
        // Assoc is looked up by adapter position in list.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Assoc data = list.get(position);
            // One Intent is built up front for every click; only the activity and resource
            // branches use it, and each sets its own target class again before starting.
            Intent intent = new Intent(context, AssociationActivityListActivity.class);
            switch (view.getId()){
                case R.id.btn_transfer:
                    getTransferStuList(data);
                    break;
                case R.id.btn_table:
                    OAHelper.viewContentById(context, data.getStu_name() + "的申请表", data.getRelation_oa_id());
                    break;
                case R.id.btn_activity:
                    intent.setClass(context, AssociationActivityListActivity.class);
                    intent.putExtra("association_id", data.getId());
                    intent.putExtra("association_name", data.getAssoc_name());
                    intent.putExtra("title", data.getAssoc_name() + "活动记录");
                    startActivity(intent);
                    break;
                case R.id.btn_member:
                    getMember(data);
                    break;
                case R.id.btn_setting:
                    editSetting(data);
                    break;
                case R.id.btn_resource:
                    intent.setClass(context, AssociationResourceListActivity.class);
                    intent.putExtra("association_id", data.getId());
                    intent.putExtra("association_name", data.getAssoc_name());
                    startActivity(intent);
                    break;
                case R.id.btn_detail:
                    getDetail(data);
                    break;
                case R.id.btn_delete:
                    // Deletion runs only after the user confirms in the dialog.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该社团？", "确定", v -> {
                        deleteAssoc(data.getId());
                    });
                    break;
                default:
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Deletes the association by id and, on success, reloads the list so the removed row
     * disappears.
     */
    private void deleteAssoc(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteInactiveById(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            getList();
        };

        startRequest(true);
    }

    /**
     * Asks the server which students the association can be transferred to; an empty result only
     * shows a message and never opens the selector.
     */
    private void getTransferStuList(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assoc_id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocTransfer(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssociationTransferStu> list = JSON.parseArray(json, AssociationTransferStu.class);
            if(ValidateUtil.isListValid(list)) {
                selectTransferStu(data, list);
            }else {
                UiUtils.showInfo(context, "查无可转让的学生");
            }
        };

        startRequest(true);
    }

    /**
     * Reloads the managed associations and points the adapter at the new list.
     */
    private void getList() {
        observable = RetrofitManager.builder().getService().assocListForStu(Req);
        cb = dcRsp -> {
            // list is reassigned rather than filled in place, so the adapter must be handed the
            // new reference below or row clicks would index a stale list.
            list = DcJsonHelper.getDataArray(dcRsp.getData(), Assoc.class);
            if(ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                // When the result fails the list check, it is replaced with a fresh empty list so
                // the adapter and later position lookups never hold the parsed value, and the
                // empty view tells the user about the top-right menu.
                list = new ArrayList<>();
                adapter.setNewData(list);
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "暂无您管理的社团，\n您可点击右上角选择更多操作"));
            }
        };

        startRequest(true);
    }

    /**
     * Fetches the full detail of one association and shows it as label/value rows in a popup
     * titled with the association name.
     */
    private void getDetail(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            AssocDetail detail = JSONObject.parseObject(json, AssocDetail.class);
            if(detail != null) {
                List<BaseInfoStruct> list = generateDetailContent(detail);
                new XPopup.Builder(context)
                        .asCustom(new AssociationDetailPopup(context, data.getAssoc_name() + "详情", list)).show();
            } else {
                UiUtils.showInfo(context, "查无详情");
            }
        };

        startRequest(true);
    }

    /**
     * Builds the detail rows in display order; each row pairs a fixed label with a value, and text
     * values pass through checkString so blank fields show as empty text.
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail assoc) {
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称", checkString(assoc.getAssoc_name())));
        list.add(new BaseInfoStruct("社团总人数", "" + assoc.getMemberTotal()));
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
        list.add(new BaseInfoStruct("纳新人数", checkString("" + assoc.getRecruit_num())));
        list.add(new BaseInfoStruct("纳新时间", checkString(assoc.getRecruit_object_name())));

        return list;
    }

    /**
     * Returns "" for anything CommonUtils.isBlank rejects, otherwise the text unchanged.
     */
    private String checkString(String text) {
        return CommonUtils.isBlank(text) ? "" : text;
    }

    /**
     * Loads the member list and, if it is non-empty, opens the member screen with both the raw
     * member JSON and a table form built from it.
     */
    private void getMember(Assoc data) {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        Req.setData(reqData);
        reqData.setAssocId(data.getId());
        reqData.setDuty(0);
        reqData.setStatus(0);
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocMember> listMember = JSONArray.parseArray(json, AssocMember.class);
            if (ValidateUtil.isListValid(listMember)) {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("assoc_id", data.getId());
                intent.putExtra("json4Table", JSON.toJSONString(DataHandleUtil.generateMemberListTableData(listMember)));
                intent.putExtra("title", data.getAssoc_name() + "成员名单");
                // isMaster is always true here, because this screen only lists associations the
                // user manages.
                intent.putExtra("isMaster", true);
                intent.setClass(context, AssociationMemberListActivity.class);
                startActivity(intent);
            }else {
                UiUtils.showInfo(context, "暂无成员");
            }
        };

        startRequest(true);
    }

    /**
     * Fetches the association's current settings and opens the settings popup with them;
     * submitting that popup reaches saveSetting.
     */
    private void editSetting(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editAssocSetting(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            AssocSetting setting = JSON.parseObject(json, AssocSetting.class);
            if (setting != null) {
                new XPopup.Builder(context).asCustom(new AssociationSettingPopup(context, setting)).show();
            }else {
                UiUtils.showInfo(context, "查无设置");
            }
        };

        startRequest(true);
    }

    /**
     * Sends the JSON built by the settings popup and reloads the list once the save succeeds.
     */
    private void saveSetting(JSONObject jo) {
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveAssocSetting(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getList();
        };

        startRequest(true);
    }

    /**
     * The selector's labels come from the same list in the same order, so the chosen position maps
     * straight back to list.get(position) to find the student id.
     */
    public void selectTransferStu(Assoc data, List<AssociationTransferStu> list) {
        String[] arr = DataHandleUtil.list2StringArray(list);
        SelectorUtil.showSingleSelector(context, "请选择要转让的学生", arr, null, -1, true, (position, text) -> {
            transferAssociation(data.getId(), list.get(position).getStu_id());
        });
    }

    /**
     * Transfers the association to the chosen student, then reloads, since the transferred
     * association may no longer belong in this list.
     */
    private void transferAssociation(int assocId, int stuId) {
        JSONObject jo = new JSONObject();
        jo.put("assoc_id", assocId);
        jo.put("stu_id", stuId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocTransferSave(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "社团转让成功");
            getList();
        };

        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The top-right icon set by setRightIcon in onCreate opens the extra menu; other clicks
        // are left to the base class.
        if(v.getId() == R.id.iv_right){
            showMoreMenu();
        }
    }

    /**
     * Shows a menu anchored to the top-right icon; the switch matches positions to the order of
     * listTitle, so reordering the titles means updating the cases too.
     */
    private void showMoreMenu() {
        List<String> listTitle = new ArrayList<>();
        listTitle.add("申请加入社团");
        listTitle.add("我加入的社团");
        listTitle.add("申请创建社团");

        String[] list = DataHandleUtil.stringList2StringArray(listTitle);

        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(list, null, (position, text) -> {
                    switch (position) {
                        case 0:
                            startActivity(new Intent(context, AssociationApplyActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(context, MyJoinedAssociationActivity.class));
                            break;
                        case 2:
                            applyAssoc();
                            break;
                    }
                })
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every successful return refreshes the list whatever the requestCode, so any child screen
        // that finishes with RESULT_OK causes a reload.
        if(resultCode == RESULT_OK) {
            getList();
        }
    }

    /**
     * Requests a processId for a new association application and opens the OA form with it; if the
     * response has no object, nothing is shown.
     */
    private void applyAssoc() {
        observable = RetrofitManager.builder().getService().applyAssoc(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject jsonObject = JSON.parseObject(json);
            if(jsonObject != null) {
                Integer processId = jsonObject.getInteger("processId");
                OAHelper.addOA(context, processId,  "学生社团申请表");
            }
        };

        startRequest(true);
    }

    /**
     * Bottom-sheet editor for one association's recruiting settings and duty titles; as a
     * non-static inner class it calls the enclosing activity's saveSetting and uses
     * AssociationManageActivity.this for the time picker.
     */
    public class AssociationSettingPopup extends BottomPopupView {
        private Context context;
        private EditText etPlanNum;
        private EditText etAllowNum;
        private TextView tvTarget;
        private TextView tvStartTime;
        private TextView tvEndTime;
        AssocSetting data;

        /**
         * Grade positions currently ticked in the grade dialog; it is seeded from the saved
         * recruit_object and updated after each confirmed selection, so reopening the dialog keeps
         * the last choice.
         */
        private Integer[] arrTargetChecked;

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_association_setting;
        }

        public AssociationSettingPopup(Context context, AssocSetting data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void onCreate() {
            super.onCreate();
            Switch swEnable = findViewById(R.id.sw_enable);
            // The switch is set before its listener is attached, so this initial state does not
            // run the clearing code below while the recruit fields are still unassigned.
            swEnable.setChecked(data.isOpen_recruit());

            // Turning recruiting on or off enables or disables the recruit inputs and clears them
            // all, including the tag that holds the grade ids, so old values are not sent by
            // mistake.
            swEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
               etPlanNum.setEnabled(isChecked);
               etAllowNum.setEnabled(isChecked);
               tvStartTime.setEnabled(isChecked);
               tvEndTime.setEnabled(isChecked);
               tvTarget.setEnabled(isChecked);

               etPlanNum.setText("");
               etAllowNum.setText("");
               tvStartTime.setText("");
               tvEndTime.setText("");
               tvTarget.setText("");
               tvTarget.setTag("");
            });

            EditText etFzr = findViewById(R.id.et_fzr_alias);
            etFzr.setText(data.getDuty_one_nickname());
            EditText etFtz = findViewById(R.id.et_ftz_alias);
            etFtz.setText(data.getDuty_two_nickname());
            EditText etGg = findViewById(R.id.et_gg_alias);
            etGg.setText(data.getDuty_third_nickname());
            EditText etMember = findViewById(R.id.et_member_alias);
            etMember.setText(data.getDuty_four_nickname());

            // Number fields are filled by string concatenation, and every recruit input starts
            // enabled only when recruiting is open.
            etPlanNum = findViewById(R.id.et_plan_num);
            etPlanNum.setText("" + data.getRecruit_num());
            etPlanNum.setEnabled(data.isOpen_recruit());

            etAllowNum = findViewById(R.id.et_allow_num);
            etAllowNum.setText("" + data.getRecruit_max_num());
            etAllowNum.setEnabled(data.isOpen_recruit());

            tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setText(data.getRecruit_start_date());
            tvStartTime.setEnabled(data.isOpen_recruit());
            tvStartTime.setOnClickListener(v -> selectTime("请选择开始时间", tvStartTime));

            tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(data.getRecruit_end_date());
            tvEndTime.setEnabled(data.isOpen_recruit());
            tvEndTime.setOnClickListener(v -> selectTime("请选择结束时间", tvEndTime));

            tvTarget = findViewById(R.id.tv_target);
            tvTarget.setText(data.getRecruit_object_name());
            // The tag holds the comma-separated grade ids behind the grade names shown; it is
            // never null, so the submit handler can call toString on it safely.
            tvTarget.setTag(data.getRecruit_object() == null ? "" : data.getRecruit_object());
            tvTarget.setEnabled(data.isOpen_recruit());

            arrTargetChecked = getCheckedPosition(data.getRecruit_object());
            tvTarget.setOnClickListener(v -> selectGrade(tvTarget));

            // Gathers every field into one JSON object, with the numbers sent as the typed strings
            // and the grade ids taken from the tag. It then saves and closes the popup without
            // waiting for the save result.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                JSONObject jo = new JSONObject();
                jo.put("id", data.getId());
                jo.put("open_recruit", swEnable.isChecked());
                jo.put("duty_one_nickname", etFzr.getText().toString());
                jo.put("duty_two_nickname", etFtz.getText().toString());
                jo.put("duty_third_nickname", etGg.getText().toString());
                jo.put("duty_four_nickname", etMember.getText().toString());
                jo.put("recruit_start_date", tvStartTime.getText().toString());
                jo.put("recruit_end_date", tvEndTime.getText().toString());
                jo.put("recruit_object_name", tvTarget.getText().toString());
                jo.put("recruit_object", tvTarget.getTag().toString());
                jo.put("recruit_num", etPlanNum.getText().toString());
                jo.put("recruit_max_num", etAllowNum.getText().toString());

                saveSetting(jo);
                dismiss();
            });
        }

        /**
         * Turns a comma-separated id string into positions in BaseInfo.gradeInfo; for example,
         * with grade ids [3,5,7] and ids "7,3" it returns positions [2,0], in the order of the
         * string. Ids not found are skipped, a repeated id adds its position again, and an invalid
         * string gives an empty array.
         */
        private Integer[] getCheckedPosition(String ids) {
            List<Integer> listPosition = new ArrayList<>();

            List<GradeBean> listGrade = BaseInfo.gradeInfo;
            if(ValidateUtil.isStringValid(ids)) {
                String[] split = ids.split(",");
                for(int i=0;i<split.length;i++) {
                    for(int j=0;j<listGrade.size();j++) {
                        GradeBean grade = listGrade.get(j);
                        if((grade.getId() + "").equals(split[i]))
                            listPosition.add(j);
                    }
                }
            }

            return DataHandleUtil.intList2IntegerArray(listPosition);
        }

        //如果要自定义弹窗高度，需要重写这个方法
        @Override
        protected int getMaxHeight() {
            // Caps the popup at 85% of the window height, e.g. 1700 px for a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        /**
         * Opens a multi-choice grade dialog with arrTargetChecked pre-ticked; on confirm it stores
         * the chosen positions and writes names to the text and ids to the tag.
         */
        private void selectGrade(TextView tv) {
            List<GradeBean> listGrade = BaseInfo.gradeInfo;
            new MaterialDialog.Builder(context)
                    .title("请选择纳新对象(年级)")
                    .positiveText("确认")
                    .items(listGrade)
                    .itemsCallbackMultiChoice(arrTargetChecked, (dialog, which, text) -> {
                        arrTargetChecked = which;
                        StringBuilder sbId = new StringBuilder();
                        StringBuilder sbName = new StringBuilder();
                        // Joins names and ids in step, adding a comma except after the last item;
                        // for example, picking positions [0,2] with ids 3 and 7 gives the tag
                        // "3,7". This relies on text and which having the same length and order.
                        for (int i=0;i<text.length;i++) {
                            sbName.append(text[i]);
                            sbName.append(i == text.length - 1 ? "" : ",");
                            sbId.append(listGrade.get(which[i]).getId());
                            sbId.append(i == text.length - 1 ? "" : ",");
                        }

                        tv.setText(sbName.toString());
                        tv.setTag(sbId.toString());

                        return true;
                    })
                    .show();
        }

        /**
         * Opens the date-time picker and writes the chosen value into the given view as
         * "yyyy-MM-dd HH:mm:ss"; submit then sends that text as it stands.
         */
        private void selectTime(String title, TextView tv) {
            TimeUtil.selectDateTime(AssociationManageActivity.this, title, false, true, true, (date, v) -> {
                tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));
            });
        }
    }
}

/*
 * Lists the student associations the current user manages and runs the per-row actions from that
 * list: settings, ownership transfer, members, details, application table, activity records and
 * resources, plus a top-right menu for joining, viewing joined associations or applying to create
 * one. Each server call follows one pattern from BaseActivity: put the payload on the shared Req,
 * assign the shared observable and cb fields, then call startRequest(true), so both fields must be
 * set before that call. Saving settings and transferring an association re-run getList on success
 * so the rows match the server. The settings popup is an inner class that uses the activity's
 * context and hands its payload back to saveSetting.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssociationManageListAdapter;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.AssocMemberQueryReq;
import com.zd.www.edu_app.bean.AssocSetting;
import com.zd.www.edu_app.bean.AssociationTransferStu;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssociationDetailPopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssociationManageActivity extends BaseActivity {
    private AssociationManageListAdapter adapter;
    /**
     * Rows shown by the adapter. It is null until the first getList response, then replaced as a
     * whole on each refresh and passed to setNewData, so click positions index the same data the
     * adapter displays.
     */
    private List<Assoc> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_manage);
        setTitle("社团管理");
        setRightIcon(R.mipmap.ic_more);
        // initView must run before initData, because the getList callback calls adapter.setNewData
        // and would fail if the adapter were not built yet.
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
        // list is still null at this point; the real rows arrive later through setNewData in
        // getList.
        adapter = new AssociationManageListAdapter(context, R.layout.item_assosiation_manage, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // Kept so the lambda and anonymous listeners below can call activity methods explicitly.
        AssociationManageActivity activity = this;
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The clicked row's position indexes the list field, which getList keeps identical to
            // the adapter's data.
            Assoc data = list.get(position);
            // One intent is created per click; only the activity and resource branches actually
            // launch it, after setting the target class and extras.
            Intent intent = new Intent(context, AssociationActivityListActivity.class);
            switch (view.getId()) {
                case R.id.btn_setting:
                    activity.editSetting(data);
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该社团？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case R.id.btn_table:
                    // The application table is opened by the association's linked OA record id,
                    // and titled with the student's name followed by the table label.
                    viewTable(data.getRelation_oa_id(), data.getStu_name() + "的申请表");
                    break;
                case R.id.btn_activity:
                    intent.setClass(context, AssociationActivityListActivity.class);
                    intent.putExtra("association_id", data.getId());
                    intent.putExtra("association_name", data.getAssoc_name());
                    intent.putExtra("title", data.getAssoc_name() + "活动记录");
                    activity.startActivity(intent);
                    break;
                case R.id.btn_member:
                    getMember(data);
                    break;
                case R.id.btn_detail:
                    activity.getDetail(data);
                    break;
                case R.id.btn_transfer:
                    activity.getTransferStuList(data);
                    break;
                case R.id.btn_resource:
                    intent.setClass(context, AssociationResouceListActivity.class);
                    intent.putExtra("association_id", data.getId());
                    intent.putExtra("association_name", data.getAssoc_name());
                    activity.startActivity(intent);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void getTransferStuList(Assoc data) {
        JSONObject jo = new JSONObject();
        // The transfer endpoints take the snake-case key assoc_id, while the detail and settings
        // endpoints take assocId.
        jo.put("assoc_id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocTransfer(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Serializing the untyped response data and parsing it again turns it into a typed
                // list of candidate students.
                String json = JSON.toJSONString(dcRsp.getData());
                List<AssociationTransferStu> list = JSON.parseArray(json, AssociationTransferStu.class);
                // Only a non-empty candidate list opens the picker; otherwise the user gets a
                // notice that no student can take over.
                if (ValidateUtil.isListValid(list)) {
                    selectTransferStu(data, list);
                } else {
                    UiUtils.showInfo(context, "查无可转让的学生");
                }
            }
        };
        startRequest(true);
    }

    private void getList() {
        // Req is sent as currently held; this method sets no data on it.
        observable = RetrofitManager.builder().getService().assocListForStu(Req);
        cb = dcRsp -> {
            // A missing or empty array falls into the else branch below rather than leaving the
            // old rows on screen.
            list = DcJsonHelper.getDataArray(dcRsp.getData(), Assoc.class);
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                // Blank or missing data clears the rows and shows an empty view.
                list = new ArrayList<>();
                adapter.setNewData(list);
                // The empty view points the user to the top-right menu, which handles joining and
                // creating associations.
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "暂无您管理的社团，\n您可点击右上角选择更多操作"));
            }
        };
        startRequest(true);
    }

    /**
     * Fetches one association's details and shows them as label/value rows in a popup titled with
     * the association name; a null parse result shows a notice instead.
     */
    private void getDetail(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // A null result here means the response carried no detail object.
                AssocDetail detail = JSONObject.parseObject(json, AssocDetail.class);
                if (detail != null) {
                    List<BaseInfoStruct> list = generateDetailContent(detail);
                    new XPopup.Builder(context).asCustom(new AssociationDetailPopup(context, data.getAssoc_name() + "详情", list)).show();
                } else {
                    UiUtils.showInfo(context, "查无详情");
                }
            }
        };
        startRequest(true);
    }

    /**
     * Builds the 15 label/value rows for the detail popup in display order; text fields pass
     * through checkString so no row gets a null value.
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail assoc) {
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称", checkString(assoc.getAssoc_name())));
        // Concatenating with "" turns the member count into text, for example 12 becomes "12".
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
        // The number is converted to text before checkString, so a value of 30 arrives as "30" and
        // passes through unchanged.
        list.add(new BaseInfoStruct("纳新人数", checkString(assoc.getRecruit_num() + "")));
        list.add(new BaseInfoStruct("纳新对象", checkString(assoc.getRecruit_object_name())));
        return list;
    }

    private String checkString(String text) {
        // Null or blank input (as CommonUtils.isBlank judges it) becomes the empty string; any
        // other text is returned as is.
        return CommonUtils.isBlank(text) ? "" : text;
    }

    /**
     * Queries the association's members and, when any exist, opens the member list screen; an
     * empty result shows a notice instead.
     */
    private void getMember(Assoc data) {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        Req.setData(reqData);
        reqData.setAssocId(data.getId());
        reqData.setDuty(0);
        reqData.setStatus(0);
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        AssociationManageActivity activity = this;
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            // The same JSON string is both parsed here and forwarded raw to the next screen.
            List<AssocMember> listMember = JSONArray.parseArray(json, AssocMember.class);
            if (ValidateUtil.isListValid(listMember)) {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("assoc_id", data.getId());
                // Table-shaped data is derived from the parsed members, so the next screen gets
                // both the raw list and a table form of it.
                intent.putExtra("json4Table", JSON.toJSONString(DataHandleUtil.generateMemberListTableData(listMember)));
                intent.putExtra("title", data.getAssoc_name() + "成员名单");
                // isMaster tells the member screen that the viewer manages this association.
                intent.putExtra("isMaster", true);
                intent.setClass(context, AssociationMemberListActivity.class);
                activity.startActivity(intent);
            } else {
                UiUtils.showInfo(context, "暂无成员");
            }
        };
        startRequest(true);
    }

    /**
     * Opens the OA content screen in view-table mode for the given record id.
     */
    private void viewTable(int id, String title) {
        Intent intent = new Intent(context, OaContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("operation", "viewTable");
        startActivity(intent);
    }

    /**
     * Loads the association's current settings and opens the bottom settings popup prefilled with
     * them; a null parse result shows a notice instead.
     */
    private void editSetting(Assoc data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editAssocSetting(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                AssocSetting setting = JSON.parseObject(json, AssocSetting.class);
                if (setting != null) {
                    new XPopup.Builder(context).asCustom(new AssociationSettingPopup(context, setting)).show();
                } else {
                    UiUtils.showInfo(context, "查无设置");
                }
            }
        };
        startRequest(true);
    }

    /**
     * Sends the payload built by the popup's submit button; on success it confirms and reloads the
     * list so the rows show the saved state.
     */
    private void saveSetting(JSONObject jo) {
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveAssocSetting(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                getList();
            }
        };
        startRequest(true);
    }

    /**
     * Inner, non-static popup so it can call the activity's saveSetting and use
     * AssociationManageActivity.this for the time picker.
     */
    public class AssociationSettingPopup extends BottomPopupView {
        private Context context;
        private EditText etAllowNum, etPlanNum;
        AssocSetting data;
        private TextView tvTarget, tvStartTime, tvEndTime;
        /**
         * Positions in BaseInfo.gradeInfo of the selected recruit grades; seeded from the saved
         * recruit_object ids and replaced by each dialog selection.
         */
        private Integer[] arrTargetChecked;

        public AssociationSettingPopup(Context context, AssocSetting data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_association_setting;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            Switch swEnable = findViewById(R.id.sw_enable);
            // The checked state is set before the listener is attached, so loading it does not
            // fire the listener; otherwise the loaded values would be cleared and the
            // still-unassigned fields touched.
            swEnable.setChecked(data.isOpen_recruit());
            swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggling in either direction enables the recruit fields only when recruiting
                    // is on, and empties them so the submit sends blank values.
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
                    // The tag is cleared as well because submit reads the grade ids from the tag,
                    // not from the visible text.
                    tvTarget.setTag("");
                }
            });
            EditText etFzr = findViewById(R.id.et_fzr_alias);
            etFzr.setText(data.getDuty_one_nickname());
            EditText etFtz = findViewById(R.id.et_ftz_alias);
            etFtz.setText(data.getDuty_two_nickname());
            EditText etGg = findViewById(R.id.et_gg_alias);
            etGg.setText(data.getDuty_third_nickname());
            EditText etMember = findViewById(R.id.et_member_alias);
            etMember.setText(data.getDuty_four_nickname());
            etPlanNum = findViewById(R.id.et_plan_num);
            // Numbers are shown as text; submit later sends the edited text as strings.
            etPlanNum.setText(data.getRecruit_num() + "");
            etPlanNum.setEnabled(data.isOpen_recruit());
            etAllowNum = findViewById(R.id.et_allow_num);
            etAllowNum.setText(data.getRecruit_max_num() + "");
            etAllowNum.setEnabled(data.isOpen_recruit());
            tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setText(data.getRecruit_start_date());
            tvStartTime.setEnabled(data.isOpen_recruit());
            tvStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime("请选择开始时间", tvStartTime);
                }
            });
            tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(data.getRecruit_end_date());
            tvEndTime.setEnabled(data.isOpen_recruit());
            tvEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime("请选择结束时间", tvEndTime);
                }
            });
            tvTarget = findViewById(R.id.tv_target);
            tvTarget.setText(data.getRecruit_object_name());
            // The tag holds the comma-separated grade ids while the text holds the matching names;
            // both are sent on submit.
            tvTarget.setTag(data.getRecruit_object());
            tvTarget.setEnabled(data.isOpen_recruit());
            // Converts the saved ids to dialog positions so the grade dialog opens with the
            // current choice already ticked.
            arrTargetChecked = getCheckedPosition(data.getRecruit_object());
            tvTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGrade(tvTarget);
                }
            });
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // A missing tag is sent as an empty string.
                    jo.put("recruit_object", tvTarget.getTag() == null ? "" : tvTarget.getTag().toString());
                    jo.put("recruit_num", etPlanNum.getText().toString());
                    jo.put("recruit_max_num", etAllowNum.getText().toString());
                    saveSetting(jo);
                    // The popup closes right after the request starts; the result is handled by
                    // the activity's callback.
                    dismiss();
                }
            });
        }

        /**
         * Maps comma-separated grade ids to their indexes in BaseInfo.gradeInfo, in the order the
         * ids appear. For ids "3,5" and grade ids [1,3,5] the result is [1,2]; ids with no
         * matching grade are skipped, and an invalid string yields an empty array.
         */
        private Integer[] getCheckedPosition(String ids) {
            List<Integer> listPosition = new ArrayList<>();
            List<GradeBean> listGrade = BaseInfo.gradeInfo;
            if (ValidateUtil.isStringValid(ids)) {
                String[] split = ids.split(",");
                for (int i = 0; i < split.length; i++) {
                    for (int j = 0; j < listGrade.size(); j++) {
                        GradeBean grade = listGrade.get(j);
                        // Ids are compared as text, so the grade's numeric id is converted with +
                        // "" first.
                        if ((grade.getId() + "").equals(split[i])) {
                            listPosition.add(j);
                        }
                    }
                }
            }
            return DataHandleUtil.intList2IntegerArray(listPosition);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 85% of the window height, for example 1700 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        private void selectGrade(TextView tv) {
            List<GradeBean> listGrade = BaseInfo.gradeInfo;
            // Opens a multi-choice grade dialog with the previous selection ticked; the chosen
            // names go to the view's text and the chosen ids to its tag.
            new MaterialDialog.Builder(context).title("请选择纳新对象(年级)").positiveText("确认").items(listGrade).itemsCallbackMultiChoice(arrTargetChecked, new MaterialDialog.ListCallbackMultiChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                    // Stored so reopening the dialog shows this selection.
                    arrTargetChecked = which;
                    StringBuffer sbId = new StringBuffer();
                    StringBuffer sbName = new StringBuffer();
                    for (int i = 0; i < text.length; i++) {
                        sbName.append(text[i]);
                        // A comma goes after every item except the last, so two grades with ids 7
                        // and 9 give the tag "7,9"; an empty selection leaves both text and tag
                        // empty.
                        sbName.append(i == text.length - 1 ? "" : ",");
                        // which[i] is the position of the i-th chosen item in listGrade, which
                        // keeps each id aligned with the name text[i].
                        sbId.append(listGrade.get(which[i]).getId());
                        sbId.append(i == text.length - 1 ? "" : ",");
                    }
                    tv.setText(sbName.toString());
                    tv.setTag(sbId.toString());
                    return true;
                }
            }).show();
        }

        private void selectTime(String title, TextView tv) {
            TimeUtil.selectDateTime(AssociationManageActivity.this, title, false, true, true, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date is written as text in the yyyy-MM-dd HH:mm:ss pattern, and
                    // that text is what submit sends.
                    tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));
                }
            });
        }

    }

    public void selectTransferStu(Assoc data, List<AssociationTransferStu> list) {
        // Single-choice dialog of transfer candidates; -1 means no student starts selected.
        new MaterialDialog.Builder(this).title("请选择要转让社团的学生").items(list).positiveText("确定").itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                // With no student chosen, nothing is sent.
                if (which < 0) {
                    return false;
                }
                // which indexes the same list the dialog shows, so it selects that student's id.
                transferAssociation(data.getId(), list.get(which).getStu_id());
                return false;
            }
        }).show();

    }

    /**
     * Transfers the association to the chosen student and, on success, reloads the list, since the
     * current user may no longer manage it.
     */
    private void transferAssociation(int assocId, int stuId) {
        JSONObject jo = new JSONObject();
        jo.put("assoc_id", assocId);
        jo.put("stu_id", stuId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocTransferSave(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "社团转让成功");
                getList();
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the top-right icon is handled here; other clicks go through the base class.
        if (v.getId() == R.id.iv_right) {
            showMoreMenu();
        }
    }

    private void showMoreMenu() {
        List<String> listTitle = new ArrayList<>();
        listTitle.add("申请加入社团");
        listTitle.add("我加入的社团");
        listTitle.add("申请创建社团");
        // The menu positions follow the order the titles were added: 0 join, 1 joined list, 2
        // create.
        String[] list = DataHandleUtil.stringList2StringArray(listTitle);
        AssociationManageActivity activity = this;
        new XPopup.Builder(context).atView(ivRight).offsetY(-2).asAttachList(list, null, (position, text) -> {
            switch (position) {
                case 0:
                    activity.startActivity(new Intent(activity.context, AssociationApplyActivity.class));
                    break;
                case 1:
                    activity.startActivity(new Intent(activity.context, MyJoinedAssociationActivity.class));
                    break;
                case 2:
                    // Creating an association first asks the server for the application process
                    // before any screen opens.
                    activity.applyAssoc();
                    break;
            }
        }).show();
    }

    private void applyAssoc() {
        // Sends Req as currently held, without setting new data on it.
        observable = RetrofitManager.builder().getService().applyAssoc(Req);
        AssociationManageActivity activity = this;
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject jsonObject = JSON.parseObject(json);
            // When the response holds an object, its processId opens a new application form;
            // otherwise nothing happens.
            if (jsonObject != null) {
                Intent intent = new Intent(activity.context, OaContentActivity.class);
                intent.putExtra("process_id", jsonObject.getInteger("processId"));
                intent.putExtra("title", "学生社团申请表");
                intent.putExtra("operation", "add_work");
                activity.startActivity(intent);
            }
        };
        startRequest(true);
    }
}

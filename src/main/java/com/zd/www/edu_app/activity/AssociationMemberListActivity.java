/*
 * Shows an association's members in a scrollable table with a locked header row and locked first
 * column, and lets a master user act on one member. The first rows come from intent extras, and
 * later reloads query findAssocMemberList again. When isMaster is set and only_read is not,
 * tapping a row opens an options popup. From there the user can view the member's form, start an
 * audit, or change the member's duty, which posts the new duty and reloads the table in place.
 * Each request fills the shared inherited Req payload, observable and cb callback, then calls
 * startRequest, so all three must be set together before starting.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.AssocMemberQueryReq;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ScheduleItem;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AssociationMemberListActivity extends BaseActivity {
    /**
     * Holds the members in the same order as the table's data rows, so a clicked row index minus
     * one selects the member; it is replaced on each successful reload.
     */
    private List<AssocMember> listMember;
    /**
     * Index of the last tapped member, kept so updateDuty knows whose duty to change once the duty
     * popup returns.
     */
    private int currentIndex;
    /**
     * Stays true until the first onPause, so the first onResume after onCreate does not reload
     * data already taken from the intent.
     */
    private boolean isFirstTime =true;
    private boolean isMaster;
    public ScheduleItem scheduleItem;
    @BindView(R.id.table_schedule)
    public LinearLayout tableSchedule;

    private LockTableView mLockTableView;

    /**
     * Together with isMaster, decides whether row taps open the operation popup; both default to
     * false when their extra is absent.
     */
    private boolean onlyRead;
    /**
     * Falls back to -1 when the intent has no assoc_id extra, and refresh sends it unchanged.
     */
    private int assocId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_member_list);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return to the screen after a pause, such as coming back from OaContentActivity after
        // an audit, reloads the list.
        if (!isFirstTime){
            refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTime=false;
    }

    /**
     * Requests all members of assocId with duty and status set to 0, and rebuilds the whole table
     * through initLockTableView when the result is not empty; an empty result only shows a notice
     * and keeps the old list and table.
     */
    private void refresh() {
        AssocMemberQueryReq reqData =new AssocMemberQueryReq();
        // reqData is filled after it is attached, and the setters still reach the request because
        // Req holds the same object.
        Req.setData(reqData);
        reqData.setAssocId(assocId);
        reqData.setDuty(0);
        reqData.setStatus(0);

        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocMember> listMember = JSONArray.parseArray(json, AssocMember.class);
            if (ValidateUtil.isListValid(listMember)) {
                this.listMember = listMember;
                LockTableData tableData =DataHandleUtil. generateMemberListTableData(listMember);
                initLockTableView(tableData.getList());
            } else {
                UiUtils.showInfo(context, "暂无数据");
            }
        };
        startRequest(true);
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));

        isMaster=intent.getBooleanExtra("isMaster",false);
        onlyRead =intent.getBooleanExtra("only_read",false);

        // json carries the member list and json4Table the prebuilt rows; both must list the same
        // members in the same order, because clicks index listMember by table row.
        String json = intent.getStringExtra("json");
        String json4Table = intent.getStringExtra("json4Table");

        assocId = intent.getIntExtra("assoc_id", -1);

        listMember = JSONArray.parseArray(json, AssocMember.class);
        LockTableData tableData = JSON.parseObject(json4Table, LockTableData.class);
        initLockTableView(tableData.getList());

    }


    /**
     * Builds a popup whose entries depend on the member: the form view is always offered, audit
     * only when assoc_status is 2 and can_audit is set, and duty change only when assoc_status is
     * 2 and audit_state is 2. For example, status 2 with can_audit true and audit_state 1 yields
     * the form and audit entries.
     */
    private void showOperationDialog(AssocMember data) {
        List<String> listTitle = new ArrayList<>();
        List<Integer> listIcon = new ArrayList<>();

        listTitle.add("ta的申请表");
        listIcon.add(R.mipmap.ic_list_6);

        int auditState = data.getAudit_state();
        int assocStatus = data.getAssoc_status();
        boolean canAudit =data.isCan_audit();

        if (assocStatus == 2&&canAudit) {
            listTitle.add("审核");
            listIcon.add(R.mipmap.ic_review);
        }
        if (assocStatus == 2 && auditState == 2) {
            listTitle.add("修改职务");
            listIcon.add(R.mipmap.ic_duty);
        }

        String[] arrTitle = DataHandleUtil.stringList2StringArray(listTitle);
        int[] arrIcon =DataHandleUtil.intList2IntArray(listIcon);

        new XPopup.Builder(context)
                .asCenterList("请选择操作", arrTitle,
                        arrIcon,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Dispatch compares the label text, so these case strings must
                                // match the titles added above exactly.
                                switch (text){
                                    case "ta的申请表":
                                        viewTable(data.getRelation_oa_id(),data.getStu_name()+"的申请表");
                                        break;

                                    case "修改职务":
                                        getDutyData(data.getAssoc_id());
                                        break;

                                    case "审核":
                                        getAuditData(data);
                                        break;
                                }
                            }
                        })
                .show();
    }

    /**
     * Asks checkOaAssocMember for the form behind the member's relation_oa_id, then opens
     * OaContentActivity in audit mode with the returned oaTableFormat and processId under request
     * code 100.
     */
    private void getAuditData(AssocMember data) {
        JSONObject jo=new JSONObject();
        jo.put("contentId",data.getRelation_oa_id());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().checkOaAssocMember(Req);
        cb =new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                JSONObject jo =JSONObject.parseObject(JSON.toJSONString(dcRsp.getData()));

                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("title",data.getStu_name()+"的申请");
                intent.putExtra("operation","audit_association_member");
                intent.putExtra("table_json",jo.getString("oaTableFormat"));
                intent.putExtra("id",jo.getInteger("processId"));
                intent.putExtra("assocId",data.getAssoc_id());//社团ID
                intent.putExtra("isNew",false);
                startActivityForResult(intent, 100);
            }
        };
        startRequest(true);
    }

    /**
     * Opens the form by id in view mode without waiting for a result.
     */
    private void viewTable(int id,String title) {
        Intent intent = new Intent(context, OaContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("operation","viewTable");
        startActivity(intent);
    }

    /**
     * Loads the duties available for the given association id through editMemberDuty; an invalid
     * or empty list shows a notice instead of the popup.
     */
    private void getDutyData(int id) {
        JSONObject jo=new JSONObject();
        jo.put("assocId",id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().editMemberDuty(Req);
        cb =new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                List<BaseStruct> listDuty =DcJsonHelper.getDataArray(dcRsp.getData(),BaseStruct.class);
                if (ValidateUtil.isListValid(listDuty)){
                    showDutyDialog(listDuty);
                }else {
                    UiUtils.showInfo(context,"查无数据");
                }
            }
        };
        startRequest(true);
    }

    private void showDutyDialog(List<BaseStruct> listDuty) {
        List<String> list=new ArrayList<>();
        List<Integer> listIcon =new ArrayList<>();

        // Names and icons are added in step with listDuty, so a popup position maps straight back
        // to the chosen duty.
        for (int i = 0; i < listDuty.size(); i++) {
            list.add(listDuty.get(i).getName());
            listIcon.add(R.mipmap.ic_duty);
        }

        String[] arr =DataHandleUtil.stringList2StringArray(list);
        int[] arrIcon =DataHandleUtil.intList2IntArray(listIcon);

        new XPopup.Builder(context)
                .asCenterList("请选择职务", arr, arrIcon,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                updateDuty(listDuty.get(position).getId());
                            }
                        })
                .show();
    }

    /**
     * Sends the member at currentIndex together with the chosen duty id; on success refreshData
     * reloads the rows into the existing table.
     */
    private void updateDuty(int dutyId) {
        JSONObject jo=new JSONObject();
        jo.put("id",listMember.get(currentIndex).getId());
        jo.put("dutyID",dutyId);

        Req.setData(jo);
        observable =RetrofitManager.builder().getService().updateMemberDuty(Req);
        cb =new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"修改成功");
                refreshData();
            }
        };
        startRequest(true);
    }

    //初始化表格
    private void initLockTableView(ArrayList<ArrayList<String>> data) {
        //实例化表格控件
        mLockTableView = new LockTableView(this, tableSchedule, data);

        mLockTableView.setLockFristRow(true) //设置第一行不动
                .setLockFristColumn(true) //设置第一列不动
                .setMaxColumnWidth(100) //列最大宽度
                .setMaxRowHeight(100) //行最大高度
                .setMinColumnWidth(30) //最小宽度
                .setColumnWidth(0, 50) //第一列宽度
                .setTextViewSize(14) //单元格字体大小
                .setMinRowHeight(20) //最小高度
                .setCellPadding(5) //设置单元格内边距(dp)
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置点击某个条目的背景，

                .setNullableString("") //null→""
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View view, int i) {
                        if (isMaster&& !onlyRead){
                            // 第一行是表头，成员下标为 i-1
                            currentIndex = i - 1;
                            // currentIndex has to be set before the popup opens, because the later
                            // duty steps read it rather than the member passed here.
                            showOperationDialog(listMember.get(i-1));
                        }
                    }
                }) //设置表格点击事件
                .show(); //显示表格
        // Turns off the built-in pull-to-refresh and load-more gestures, so reloads happen only
        // through onResume and after a duty change.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Unlike refresh, takes the association id from the first loaded member and pushes the new
     * rows into the current mLockTableView via setTableDatas instead of creating a new table; an
     * empty result switches to the empty layout.
     */
    private void refreshData() {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        reqData.setAssocId(listMember.get(0).getAssoc_id());
        reqData.setDuty(0);
        reqData.setStatus(0);
        Req.setData(reqData);

        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listMember = JSONArray.parseArray(json, AssocMember.class);
                if (ValidateUtil.isListValid(listMember)) {
                    LockTableData tableData =getTableData(listMember);
                    mLockTableView.setTableDatas(tableData.getList());
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    /**
     * Builds rows for LockTableView: row 0 is the eight-column header, then one row per member in
     * list order, with fields in the header's column order. Two members give three rows of eight
     * cells each.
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
            // Concatenating with an empty string turns the seat number into text, since every cell
            // is a String.
            item.add(""+v.getSeat_no());
            item.add(v.getAudit_state_text());
            item.add(v.getAssoc_duty_text());
            item.add(v.getStu_phone());
            item.add(v.getStu_apply_date());
            item.add(v.getAudited_date());
            list.add(item);
        }

        return  ret;
    }
}

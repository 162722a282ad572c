/*
 * Shows a student's associations in a locked-column table in one of two modes picked by the "type"
 * argument: mode 1 lists the associations the student joined and can be filtered by application
 * status, and mode 2 lists associations 50 per page with load-more. onCreateView reads the
 * arguments and sends the first request, using the shared Req, observable and cb fields and
 * startRequest from BaseFragment. Tapping a row opens a selector whose options depend on that
 * association's state. The choices lead to the OA application form, a detail popup loaded by a
 * second request, or the read-only member list. Because each request overwrites observable and cb,
 * a response is handled by whatever cb holds when it arrives.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.association.AssocMemberActivityNew;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssocDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class Assoc4StuOverallProfileFragment  extends BaseFragment {

    /**
     * Both are read once from the arguments: type picks the mode and stuId is the student sent
     * with every list request.
     */
    private int type, stuId;

    /**
     * Next page to fetch in mode 2; it starts at 1, moves up only after a non-empty page, and
     * refreshList puts it back to 1.
     */
    private int currentPage = 1;
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    /**
     * Index last picked in the status selector, used to preselect it next time; 0 means "全部".
     */
    private int statePosition = 0;
    /**
     * Rows behind the table; a row click position is used as an index here, so the list must stay
     * in the same order as the table data built from it.
     */
    private List<Assoc> listAssoc = new ArrayList<>();
    /**
     * null sends no filter; otherwise it holds selector index 1 to 3 and is sent as member_state.
     */
    private Integer state;   //申请的状态


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The response comes back through the main-thread scheduler, so its handlers run after
        // initView has set llTableContainer and statusLayoutManager.
        View view = inflater.inflate(R.layout.fragment_assoc_4_stu_overall_profile, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        Button btnApplyStatus = view.findViewById(R.id.btn_apply_status);
        btnApplyStatus.setOnClickListener(this);
        // Only mode 1 sends member_state, so the status filter button is shown only there.
        btnApplyStatus.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        llTableContainer = view.findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, so the empty layout takes the table's
        // place.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // The fragment must be created with an arguments bundle; getInt gives 0 for a missing key,
        // and a type of 0 takes the paged branch, but cb then handles neither mode.
        Bundle bundle = getArguments();
        type = bundle.getInt("type");  //1是已经加入 2是管理
        stuId = bundle.getInt("student_id");

        getList();
    }

    private void getList() {
        JSONObject parmJson = new JSONObject();

        parmJson.put("student_id", stuId);
        Req.setData(parmJson);

        if (type == 1) {
            parmJson.put("member_state", state);
            observable = RetrofitManager.builder().getService().findJoinedAssoc(Req);
        } else {
            parmJson.put("pageNumber", currentPage);
            parmJson.put("pageSize", 50);
            observable = RetrofitManager.builder().getService().assocListForStuOverallProfile(Req);
        }

        // Picks the handler by mode; a type other than 1 or 2 leaves the response unused.
        cb = rsp -> {
            if (type == 1) {
                handleJoinAssocResult(rsp);
            } else if (type == 2) {
                handleManageAssocResult(rsp);
            }
        };

        startRequest(true);
    }

    private void handleManageAssocResult(DcRsp rsp) {
        // Paged rows are read with toList4Rows, while the joined list in mode 1 is read with
        // toList4Values.
        List<Assoc> list = JSONUtils.toList4Rows(rsp, Assoc.class);
        if (ValidateUtil.isListValid(list)) {
            // Page 1 replaces the old rows, so a refresh does not duplicate them; later pages
            // append.
            if (currentPage == 1) listAssoc.clear();
            listAssoc.addAll(list);
            // The table is rebuilt from the whole accumulated list. For example, after page 1
            // returns 50 rows currentPage becomes 2, load-more fetches page 2, and rows 0 to 99
            // are shown.
            tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer,
                    TableUtils.generateManageAssocTableData(listAssoc),
                    position -> selectOperation4Manage(listAssoc.get(position)),
                    () -> getList());
            currentPage++;
        } else {
            // An empty first page shows the empty layout; an empty later page stops load-more on
            // the table that page 1 built.
            if (currentPage == 1) statusLayoutManager.showEmptyLayout();
            else tableView.getTableScrollView().setNoMore(true);
        }
    }

    private void selectOperation4Manage(Assoc assoc) {
        List<String> listOperation = new ArrayList<>();
        listOperation.add("申请表");
        // "详情" is offered only for assoc_state 2 or 4; the application form is always offered.
        if (assoc.getAssoc_state() == 2 || assoc.getAssoc_state() == 4) listOperation.add("详情");
        String[] operations = DataHandleUtil.list2StringArray(listOperation);

        // The callback switches on the option text, so these labels must match the case strings
        // exactly.
        SelectorUtil.showSingleSelector(context, "请选择操作", operations, null, -1,
                false, (position, data) -> {
                    switch (data) {
                        case "申请表":
                            // Manage mode opens the form by relation_oa_id, while join mode uses
                            // member_relation_oa_id.
                            OAHelper.viewContentById(context, assoc.getStu_name() + "的申请表", assoc.getRelation_oa_id());
                            break;
                        case "详情":
                            viewDetail(assoc);
                            break;
                    }
                });
    }

    private void handleJoinAssocResult(DcRsp rsp) {
        // Mode 1 has no paging, so each response replaces the whole list, including after a filter
        // change.
        listAssoc = JSONUtils.toList4Values(rsp, Assoc.class);
        if (ValidateUtil.isListValid(listAssoc)) {
            tableView = TableUtils.initTableViewWithClick(context, llTableContainer,
                    TableUtils.generateJoinAssocTableData(listAssoc),
                    position -> selectOperation4Join(listAssoc.get(position)));
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    private void selectOperation4Join(Assoc assoc) {
        List<String> listOperation = new ArrayList<>();
        listOperation.add("申请表");
        listOperation.add("社团详情");
        // The member list is offered only when member_audit_state is 2.
        if (assoc.getMember_audit_state() == 2) listOperation.add("成员列表");
        String[] operations = DataHandleUtil.list2StringArray(listOperation);

        SelectorUtil.showSingleSelector(context, "请选择操作", operations, null, -1,
                false, (position, data) -> {
                    switch (data) {
                        case "申请表":
                            OAHelper.viewContentById(context, assoc.getStu_name() + "的申请表", assoc.getMember_relation_oa_id());
                            break;
                        case "社团详情":
                            viewDetail(assoc);
                            break;
                        case "成员列表":
                            goMember(assoc);
                            break;
                    }
                });
    }

    private void goMember(Assoc assoc) {
        Intent intent = new Intent(context, AssocMemberActivityNew.class);
        intent.putExtra("assocId", assoc.getId());
        intent.putExtra("assocName", assoc.getAssoc_name());
        intent.putExtra("canEdit", false);  //成员列表只读
        startActivity(intent);
    }

    private void viewDetail(Assoc assoc) {
        JSONObject parmJson = new JSONObject();
        parmJson.put("assocId", assoc.getId());
        // Reuses the shared Req, observable and cb, so cb is the detail handler until the next
        // getList call reassigns it.
        Req.setData(parmJson);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);

        cb = rsp -> {
            // The data is turned into a JSON string and parsed into AssocDetail; if parsing gives
            // null, "查无详情" is shown instead of the popup.
            AssocDetail assocDetail = JSONObject.parseObject(JSON.toJSONString(rsp.getData()), AssocDetail.class);
            if (assocDetail != null) {
                List<BaseInfoStruct> list = generateDetailContent(assocDetail);
                UiUtils.showCustomPopup(context,
                        new AssocDetailPopup(context, assoc.getAssoc_name() + "详情", list));
            } else {
                UiUtils.showInfo(context, "查无详情");
            }
        };

        startRequest(true);
    }

    /**
     * Builds label/value rows in display order; the checkString overloads turn null or blank
     * values into "".
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail assocDetail) {
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称", checkString(assocDetail.getAssoc_name())));
        list.add(new BaseInfoStruct("社团总人数", "" + assocDetail.getMemberTotal()));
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
        list.add(new BaseInfoStruct("纳新人数", checkString("" + assocDetail.getRecruit_num())));
        list.add(new BaseInfoStruct("计划纳新人数", checkString(assocDetail.getRecruit_num_text())));
        list.add(new BaseInfoStruct("本次纳新允许申请人数", checkString(assocDetail.getRecruit_max_num_text())));
        list.add(new BaseInfoStruct("本次纳新年级", checkString(assocDetail.getRecruit_object_name_text())));
        return list;
    }

    private String checkString(Integer data) {
        return data == null ? "" : "" + data;
    }

    private String checkString(String data) {
        return CommonUtils.isBlank(data) ? "" : data;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_apply_status) {
            selectApplyStatus();
        }
    }

    private void selectApplyStatus() {
        // The selector index is also the state code: 0 gives null (all), 1 待审核, 2 审核通过, 3 审核不通过.
        String[] listStudentTermState = {"全部", "待审核", "审核通过", "审核不通过"};
        SelectorUtil.showSingleSelector(context, "请选择申请状态",
                listStudentTermState,
                null, statePosition, true, (position, data) -> {
                    statePosition = position;
                    // For example, picking "审核通过" sets statePosition to 2 and state to 2, and that
                    // value is sent as member_state.
                    state = position == 0 ? null : position;
                    refreshList();
                });
    }

    private void refreshList() {
        // Resets paging and clears the no-more flag so load-more works again in mode 2; mode 1
        // does not read currentPage.
        currentPage = 1;
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }

}

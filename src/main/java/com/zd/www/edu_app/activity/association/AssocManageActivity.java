/*
 * Lists the student associations (clubs) the logged-in user manages, and lets them run management
 * actions on each one: change the advising teacher, edit settings, activate or close, delete,
 * transfer, view details, and open member, activity, resource and application screens. A login
 * type of 3 (isTeacher) selects the school-wide list with name and status filters; any other type
 * gets the student list and a top-right menu to apply for, view or create associations. Every
 * server call fills the shared Req data, observable and cb fields inherited from BaseActivity and
 * then calls startRequest, so those fields must be set before that call. Paging state lives in
 * currentPage and list, and refreshData resets it.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AssocManageListAdapter;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.AssocSetting;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.Stu4AssocTransfer;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssocDetailPopup;
import com.zd.www.edu_app.view.custom_popup.EditAssocSettingPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The three inner popups read and write this activity's fields (tvTeacher, assocName, assocStatus,
 * statusPosition, currentAssoc) and reuse its request fields.
 */
public class AssocManageActivity extends BaseActivity {
    /**
     * The index in this array doubles as the status code sent to the server: index 0 means no
     * filter, and 1 to 4 are sent as they are.
     */
    private String[] statusOptions = new String[]{"全部", "待审核", "开启", "审核不通过", "关闭"};
    /**
     * Null means no status filter. It is set by FilterPopup and sent only in teacher list
     * requests.
     */
    private Integer assocStatus;
    /**
     * Read once when the activity is created, from the global login data.
     */
    private boolean isTeacher = (ConstantsData.loginData.getType() == 3);
    private int statusPosition = 0;
    /**
     * One-based page number of the next page to request. It moves forward only after a non-empty
     * page arrives.
     */
    private int currentPage = 1;
    private List<Assoc> list = new ArrayList<>();
    private AssocManageListAdapter adapter;
    private String assocName;
    //修改的那个社团
    private Assoc currentAssoc;
    /**
     * Created by EditTeacherPopup. The teacher's display name is its text, and the teacher id is
     * its tag.
     */
    private TextView tvTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_assoc_manage);
        setTitle("社团管理");
        if (!isTeacher) {
            // Only non-teachers get the "more" icon, and onClick also checks the role before
            // opening the menu.
            setRightIcon(R.mipmap.ic_more);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume loads the first page and refreshes the list after
        // returning from the detail screens. It depends on initView having already assigned
        // refreshLayout in onCreate.
        refreshData();
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
        // The filter button only makes sense for teachers, because only the teacher request sends
        // assocName and assocStatus.
        findViewById(R.id.btn_filter).setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> refreshData());
        // Load-more requests currentPage, which holds the next page because getData increments it
        // after each non-empty page.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> getData());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssocManageListAdapter(context, R.layout.item_assoc_manage, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // Each child button in a row maps to one action. The tapped association is first stored in
        // currentAssoc, which EditTeacherPopup later uses for the id it submits.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            Assoc data = list.get(position);
            currentAssoc = data;
            switch (view.getId()) {
                //变更老师
                case R.id.btn_change_teacher:
                    UiUtils.showCustomPopup(context, new EditTeacherPopup(data));
                    break;
                //修改设置
                case R.id.btn_setting:
                    editSetting(data);
                    break;
                case R.id.btn_enable:
                    // A state of 2 (open) offers closing and sends 4, and any other state offers
                    // activation and sends 2. For example, an association in state 3 (rejected) is
                    // activated with state 2.
                    UiUtils.showConfirmPopup(context,
                            "确定" + (data.getAssoc_state() == 2 ? "关闭" : "激活") + "该社团？",
                            () -> enableAssoc(data, data.getAssoc_state() == 2 ? 4 : 2));
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context,
                            "确定删除该社团？",
                            () -> deleteAssoc(data.getId()));
                    break;
                case R.id.btn_transfer:
                    getStu4Transfer(data);
                    break;
                case R.id.btn_table:
                    // Opens the association's application form by its linked OA record id, titled
                    // with the applicant student's name.
                    OAHelper.viewContentById(context, data.getStu_name() + "的申请表", data.getRelation_oa_id());
                    break;
                case R.id.btn_activity_not_apply:
                    getActivityNotApply(data);
                    break;
                case R.id.btn_member:
                    goMember(data);
                    break;
                case R.id.btn_activity:
                    goActivity(data);
                    break;
                case R.id.btn_resource:
                    goResource(data);
                    break;
                case R.id.btn_detail:
                    getDetail(data);
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 激活/关闭社团
     *
     * @param assocState 2：激活，4：关闭
     */
    private void enableAssoc(Assoc data, int assocState) {
        // The callback confirms success and reloads from page 1, so the row shows its new state.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assocId", data.getId());
        jsonObject.put("assocState", assocState);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateAssocStatus(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        };

        startRequest(true);
    }

    private void goResource(Assoc assoc) {
        Intent intent = new Intent(context, AssocResourceActivity.class);
        intent.putExtra("association_id", assoc.getId());
        intent.putExtra("association_name", assoc.getAssoc_name());
        startActivity(intent);
    }

    private void goActivity(Assoc data) {
        Intent intent = new Intent();
        intent.setClass(context, AssocActActivity.class);
        intent.putExtra("association_id", data.getId());
        intent.putExtra("association_name", data.getAssoc_name());
        intent.putExtra("title", data.getAssoc_name() + "的活动记录");
        startActivity(intent);
    }

    /**
     * 未申请的活动记录
     */
    private void getActivityNotApply(Assoc assoc) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assocId", assoc.getId());
        // The server receives -1 as the activity id and 0 as the student id for this query.
        jsonObject.put("assocActId", -1);
        jsonObject.put("stuId", 0);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = rsp -> {
            // The response data is serialized back to a JSON string and passed whole to
            // AssocActRecordActivity, along with 0 as the activity id.
            String json = JSON.toJSONString(rsp.getData());
            JSONArray.parseArray(json, AssocActRecord.class);
            Intent intent = new Intent();
            intent.putExtra("json", json);
            intent.putExtra("title", "未申请的活动记录");
            intent.putExtra("associationId", assoc.getId());
            intent.putExtra("associationName", assoc.getAssoc_name());
            intent.putExtra("activityId", 0);
            intent.setClass(context, AssocActRecordActivity.class);
            startActivity(intent);
        };

        startRequest(true);
    }

    private void goMember(Assoc data) {
        Intent intent = new Intent(context, AssocMemberActivityNew.class);
        intent.putExtra("assocId", data.getId());
        intent.putExtra("assocName", data.getAssoc_name());
        // This screen always opens the member list in editable mode.
        intent.putExtra("canEdit", true);
        startActivity(intent);
    }

    /**
     * 删除未激活社团
     */
    private void deleteAssoc(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        // The deleted row disappears through the page-1 reload in the callback.
        observable = RetrofitManager.builder().getService().deleteInactiveById(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshData();
        };

        startRequest(true);
    }

    private void getStu4Transfer(Assoc assoc) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assoc_id", assoc.getId());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().assocTransfer(Req);
        cb = rsp -> {
            // A non-empty candidate list opens the transfer table. With no candidates, teachers
            // still get the popup with a null list so they can pick any student, while students
            // only see a notice.
            List<Stu4AssocTransfer> list = JSONUtils.toList(rsp, Stu4AssocTransfer.class);
            if (ValidateUtil.isListValid(list)) {
                UiUtils.showCustomPopup(context, new TransferPopup(assoc, list));
            } else {
                if (isTeacher) {
                    UiUtils.showCustomPopup(context, new TransferPopup(assoc, null));
                } else {
                    UiUtils.showKnowPopup(context, "查无可转让的学生");
                }
            }

        };

        startRequest(true);
    }

    private void refreshData() {
        currentPage = 1;
        // Clears any "no more data" flag from the last pass through the pages, so load-more works
        // again.
        refreshLayout.setNoMoreData(false);
        getData();
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        Req.setData(jsonObject);
        // Pages are 20 rows. The teacher request also sends the filter values, where a null
        // assocName or assocStatus means no filter.
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNum", currentPage);
        if (isTeacher) {
            jsonObject.put("assocName", assocName);
            jsonObject.put("assocStatus", assocStatus);
            observable = RetrofitManager.builder().getService().assocListForSchool(Req);
        } else {
            observable = RetrofitManager.builder().getService().assocListForStu(Req);
        }

        cb = rsp -> {
            List<Assoc> records;
            if (isTeacher) {
                // The two roles call different endpoints, and their responses are unpacked with
                // different helpers.
                records = JSONUtils.toList4Rows(rsp, Assoc.class);
            } else {
                records = JSONUtils.toList(rsp, Assoc.class);
            }
            if (ValidateUtil.isListValid(records)) {
                // Page 1 replaces the list contents, and later pages append to them. currentPage
                // only advances when rows arrived.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(records);
                adapter.setNewData(list);
                currentPage++;
            } else {
                // An empty first page shows the empty view, and the hint about the top-right menu
                // is added only for students. An empty later page just marks the end of the data.
                if (currentPage == 1) {
                    // A new list object is created, and setNewData hands it to the adapter so both
                    // keep referring to the same list.
                    list = new ArrayList<>();
                    adapter.setNewData(list);
                    adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "暂无您管理的社团" + (isTeacher ? "" : "\n您可点击右上角选择更多操作")));
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };

        startRequest(true);
    }

    private void getDetail(Assoc assoc) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assocId", assoc.getId());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = rsp -> {
            // A null parse result is reported as "no details" instead of opening an empty popup.
            AssocDetail data = JSONUtils.toObject(rsp, AssocDetail.class);
            if (data != null) {
                UiUtils.showCustomPopup(context,
                        new AssocDetailPopup(context, assoc.getAssoc_name() + "详情", generateDetailContent(data)));
            } else {
                UiUtils.showKnowPopup(context, "查无详情");
            }
        };

        startRequest(true);
    }

    /**
     * Builds the label and value rows for the detail popup in a fixed display order. Null or blank
     * values become empty strings, so every row is always present.
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail data) {
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称", checkString(data.getAssoc_name())));
        list.add(new BaseInfoStruct("社团总人数", checkString(data.getMemberTotal())));
        list.add(new BaseInfoStruct("社团负责人", checkString(data.getStu_name())));
        list.add(new BaseInfoStruct("负责人电话", checkString(data.getStu_phone())));
        list.add(new BaseInfoStruct("社团成员", checkString(data.getMemberNameList())));
        list.add(new BaseInfoStruct("社团状态", checkString(data.getAssoc_state_text())));
        list.add(new BaseInfoStruct("指导老师", checkString(data.getTeacher_name())));
        list.add(new BaseInfoStruct("社团宗旨", checkString(data.getAssoc_purpose())));
        list.add(new BaseInfoStruct("社团类型", checkString(data.getAssoc_type())));
        list.add(new BaseInfoStruct("主要活动形式", checkString(data.getMain_activity_form())));
        list.add(new BaseInfoStruct("纳新年级", checkString(data.getRecruit_main_object())));
        list.add(new BaseInfoStruct("纳新状态", checkString(data.getOpen_recruit_text())));
        list.add(new BaseInfoStruct("纳新时间", checkString(data.getRecruit_date_text())));
        list.add(new BaseInfoStruct("纳新人数", checkString(data.getRecruit_num())));
        list.add(new BaseInfoStruct("计划纳新人数", checkString(data.getRecruit_num_text())));
        list.add(new BaseInfoStruct("本次纳新允许申请人数", checkString(data.getRecruit_max_num_text())));
        list.add(new BaseInfoStruct("本次纳新年级", checkString(data.getRecruit_object_name_text())));
        return list;
    }

    /**
     * Turns a nullable number into text, for example null gives "" and 5 gives "5".
     */
    private String checkString(Integer data) {
        return data == null ? "" : data + "";
    }

    private String checkString(String data) {
        // Maps a blank string to "" so the detail rows never show null.
        return CommonUtils.isBlank(data) ? "" : data;
    }

    /**
     * Saving happens in two steps. First the current settings are loaded, then the popup sends its
     * edited params to the save endpoint.
     */
    private void editSetting(Assoc data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assocId", data.getId());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().editAssocSetting(Req);
        cb = rsp -> {
            AssocSetting setting = JSONUtils.toObject(rsp, AssocSetting.class);
            if (setting != null) {
                UiUtils.showCustomPopup(context, new EditAssocSettingPopup(context, setting, (popupView, params) -> {
                    // The popup's params replace the request data, and cb is replaced with the
                    // save handler. The earlier load callback has already run by then, so nothing
                    // is lost.
                    Req.setData(params);
                    observable = RetrofitManager.builder().getService().saveAssocSetting(Req);
                    cb = rsp1 -> {
                        // The popup only closes after a successful save, so failed edits stay open
                        // for correction.
                        popupView.dismiss();
                        UiUtils.showSuccess(context, "操作成功");
                        refreshData();
                    };
                    startRequest(true);
                }));
            } else {
                UiUtils.showInfo(context, "查无设置");
            }
        };

        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.iv_right:
                // The icon is never shown to teachers, and this check keeps the menu for students
                // only.
                if (!isTeacher) {
                    showMoreMenu();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 右上角更多操作
     */
    private void showMoreMenu() {
        // The order of these entries must match the position cases in the click handler below.
        List<String> list = new ArrayList<>();
        list.add("申请加入社团");
        list.add("我加入的社团");
        list.add("申请创建社团");
        String[] strings = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).atView(ivRight).offsetY(-2).asAttachList(strings, null, (position, text) -> {
            switch (position) {
                case 0:
                    startActivity(new Intent(context, AssocApplyActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(context, MyJoinedAssocActivity.class));
                    break;
                case 2:
                    //申请创建社团
                    getApplyTableContent();
                    break;
                default:
                    break;
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is no selection to read.
        if (data == null) {
            return;
        }

        //选择老师之后回调
        if ((resultCode == RESULT_OK) && (requestCode == 14)) {
            tvTeacher.setText(data.getStringExtra("name"));
            tvTeacher.setTag(data.getStringExtra("id"));
        }
    }

    /**
     * 创建社团申请表
     */
    private void getApplyTableContent() {
        // Reads processId from the response and starts a new OA form, titled as the student
        // association application, with that process.
        observable = RetrofitManager.builder().getService().applyAssoc(Req);
        cb = rsp -> {
            String json = JSON.toJSONString(rsp.getData());
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null) {
                Integer processId = jsonObject.getInteger("processId");
                OAHelper.addOA(context, processId, "学生社团申请表");
            }

        };

        startRequest(true);
    }

    /**
     * Bottom sheet for replacing an association's advising teacher. Its confirm action submits the
     * name and id held in tvTeacher.
     */
    public class EditTeacherPopup extends BottomPopupView {
        private LinearLayout llPopupContainer;
        Assoc data;

        public EditTeacherPopup(Assoc data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 85% of the window height, for example 1700 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopupContainer = JUtil.setBaseViews(this, "更改社团指导老师", "确定", () -> {
                // An empty teacher name blocks the request, and the user is told to pick a
                // teacher.
                if (TextUtils.isEmpty(tvTeacher.getText())) {
                    UiUtils.showKnowPopup(context, "请至少选择一个指导老师");
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                // The id comes from currentAssoc, which the row click set to the same association
                // that was passed in as data.
                jsonObject.put("id", currentAssoc.getId());
                jsonObject.put("teacher_name", tvTeacher.getText().toString());
                jsonObject.put("teacher_id", tvTeacher.getTag());
                Req.setData(jsonObject);
                observable = RetrofitManager.builder().getService().modifyAssocTeacher(Req);
                cb = rsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                    refreshData();
                };

                startRequest(true);
            });

            // The selector receives the current tag as the preselected teacher id, or "" when none
            // is set. The value it returns comes back through onActivityResult.
            tvTeacher = JUtil.getTextView(context, llPopupContainer, "社团指导老师：", data.getTeacher_name(), true, () -> SelectorUtil.selectTeacher(context, tvTeacher.getTag() == null ? "" : tvTeacher.getTag().toString(), false, 1, null));
            // The tag starts as the association's current teacher id, so confirming without a new
            // pick resends the existing teacher.
            tvTeacher.setTag(data.getTeacher_id());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Bottom sheet for handing an association to another student. Candidates come from a table, or
     * for teachers from a student selector, and both routes end in transferAssoc.
     */
    public class TransferPopup extends BottomPopupView {
        private LinearLayout llPopupContainer;
        List<Stu4AssocTransfer> stus;
        Assoc assoc;

        public TransferPopup(Assoc assoc, List<Stu4AssocTransfer> stus) {
            super(context);
            this.stus = stus;
            this.assoc = assoc;
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            if (isTeacher) {
                // For teachers, the confirm button opens the student selector with the current
                // leader preselected. The callback's (stuId, stuName) is passed on as (stuName,
                // stuId) to match transferAssoc's parameter order.
                llPopupContainer = JUtil.setBaseViews(this, "【" + assoc.getAssoc_name() + "】社团转让", "从在校学生里选择", () -> SelectorUtil.selectStudent(context, true, assoc.getStu_name(), (assoc.getStu_id() + ""), 0, (stuId, stuName) -> transferAssoc(stuName, stuId)));

            } else {
                llPopupContainer = JUtil.setBaseViews(this, "【" + assoc.getAssoc_name() + "】社团转让");
            }

            if (ValidateUtil.isListValid(stus)) {
                // A tapped table row index is used as the index into stus, which holds the
                // candidate students.
                TableUtils.initTableViewWithClick(context, llPopupContainer, TableUtils.generateAssocTransferStuTableData(stus), index -> {
                    Stu4AssocTransfer data = this.stus.get(index);
                    transferAssoc(data.getStu_name(), data.getStu_id() + "");
                });
            } else {
                UiUtils.setViewGroupEmpty(context, llPopupContainer, "暂无可转让的学生");
            }
        }

        private void transferAssoc(String stuName, String stuId) {
            // Asks for confirmation first. The endpoint depends on the role: teachers use the
            // management transfer and students use the transfer save.
            UiUtils.showConfirmPopup(context, "确定把【" + assoc.getAssoc_name() + "】转让给【" + stuName + "】?", () -> {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("assoc_id", assoc.getId());
                jsonObject.put("stu_id", stuId);
                Req.setData(jsonObject);
                observable = isTeacher ? RetrofitManager.builder().getService().assocTransferForManage(Req) : RetrofitManager.builder().getService().assocTransferSave(Req);
                cb = rsp -> {
                    UiUtils.showSuccess(context, "社团转让成功");
                    dismiss();
                    refreshData();
                };

                startRequest(true);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height;
        }
    }

    /**
     * Filter sheet for the teacher list. The status choice is written to the activity as soon as
     * it is picked, but the name is only applied when the user confirms.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private TextView tvStatus;
        private EditText etName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // Storing the name and then calling refreshData restarts paging from page 1 with
                // the new filters.
                getOuterActivity().assocName = etName.getText().toString();
                dismiss();
                refreshData();
            });
            tvStatus = JUtil.getTextView(context, llContent, "社团状态", statusOptions[statusPosition], true, () -> {
                SelectorUtil.showSingleSelector(context, "请选择", statusOptions, null, statusPosition, true, (position, text) -> {
                    statusPosition = position;
                    tvStatus.setText(text);
                    // Position 0 ("all") clears the filter. Any other position is sent as the
                    // status, for example "关闭" at index 4 sends 4.
                    assocStatus = position == 0 ? null : position;
                });
            });
            // The field is pre-filled with the last name used, so reopening the filter shows the
            // current filters.
            etName = JUtil.getEditText(context, llContent, "社团名称", assocName, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private AssocManageActivity getOuterActivity() {
            return AssocManageActivity.this;
        }
    }
}

/*
 * Shows the residence-management menu as a three-column grid of icon tiles and opens a screen or
 * an application form for the tile tapped. For user type 3 the tiles come from one permission
 * check per entry, run at start-up. For types 4 and 5 a request fetches the student's residence
 * record, and its response callback adds tiles from permission checks, from whether a residence
 * exists and from which process ids are present. The click handler picks its target by the tile's
 * display name, so each name added to `listMenu` must match a `case` label exactly. It also reads
 * `result`, `stuResidenceInfo` and the process-id fields, which only the response callback fills
 * in.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.InfoActivity;
import com.zd.www.edu_app.adapter.MenuListAdapter;
import com.zd.www.edu_app.bean.Info;
import com.zd.www.edu_app.bean.MenuItem;
import com.zd.www.edu_app.bean.StuResidenceInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that builds the residence menu for the logged-in user type and sends each tap to the
 * matching screen or form.
 */
public class ResidenceManageActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Tiles in the order they were added. The adapter is built on this same list, and `setNewData`
     * is later called with it again.
     */
    List<MenuItem> listMenu = new ArrayList<>();
    private MenuListAdapter adapter;
    /**
     * Read once when the activity is created. 3 builds the management menu, 4 and 5 build the
     * student menu, and any other value leaves the menu empty.
     */
    int userType = ConstantsData.loginData.getType();

    /**
     * Whole response from the residence lookup. It stays null until the success callback has
     * parsed it, and the "我的宿舍信息" tile sends it on as JSON.
     */
    private StuResidenceInfo result;
    /**
     * Residence taken from `result`. When it is null, the tiles that need it ("我的宿舍信息", "卫生评比记录",
     * "卫生巡查记录", "每周文明宿舍", "基础设施设备") are not added, so their click cases never see a null.
     */
    private StuResidenceInfo.ResidenceBean stuResidenceInfo;

    /**
     * The five process ids below are copied from `result` in the success callback. A null id means
     * its application tile is not shown.
     */
    private Integer applyProcessId;//申请流程id
    private Integer stayProcessId;//留宿流程id
    private Integer changeProcessId;//调宿流程id
    private Integer repairsProcessId;//宿舍报修流程id
    private Integer leaveProcessId;//请假流程id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_manage);

        setTitle("住宿管理");

        // `initView` has to run first, because `initData` uses the adapter and
        // `statusLayoutManager` that it creates.
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        // The status layout wraps the recycler view, so the view must already be found by
        // `initRecyclerView`.
        initStatusLayout(mRecyclerView);
        // The loading state stays on screen until `initData` or a request callback switches to
        // success or empty.
        statusLayoutManager.showLoadingLayout();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // The 3 passed here matches the grid span count on the next line.
        mRecyclerView.addItemDecoration(new MarginDecoration(context, 3));
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // The adapter is given `listMenu` itself, so the click handler's `listMenu.get(position)`
        // looks up the tile that was tapped.
        adapter = new MenuListAdapter(context, R.layout.item_manage, listMenu);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With false, the scale-in animation plays each time an item comes into view, not only the
        // first time.
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Routing is by display text. A tile whose name has no `case` label does nothing when
            // tapped, and renaming a tile means changing its label here too.
            switch (listMenu.get(position).getName()) {
                case "宿舍活动公告管理":
                    startActivity(new Intent(context, ResidenceNoticeManageActivity.class));
                    break;
                case "住宿事务审批":
                    startActivity(new Intent(context, ResidenceAuditActivity.class));
                    break;
                case "生管老师管理":
                    startActivity(new Intent(context, ResidenceMasterListActivity.class));
                    break;
                case "学生留宿/请假查询":
                    startActivity(new Intent(context, StuResidenceQueryActivity.class));
                    break;
                case "学生住宿安排":
                    startActivity(new Intent(context, ResidenceStudentManageActivity.class));
                    break;
                case "管理我的宿舍":
                    startActivity(new Intent(context, MyManageResidenceActivity.class));
                    break;
                case "学生宿舍考勤":
                    startActivity(new Intent(context, ResidenceAttendanceActivity.class));
                    break;
                case "宿舍违规违纪记录":
                    startActivity(new Intent(context, ResidenceIllegalRecordActivity.class));
                    break;
                case "销分/好人好事":
                    startActivity(new Intent(context, ResidenceAwardManageActivity.class));
                    break;
                case "寄宿生管理指南":
                    startActivity(new Intent(context, ResidenceResourceListActivity.class));
                    break;
                case "卫生环评记录":
                    startActivity(new Intent(context, ResidenceResourceHealthAppraisalActivity.class));
                    break;
                case "文明宿舍评比":
                    startActivity(new Intent(context, ResidenceResourceWeeklyCompareActivity.class));
                    break;
                case "宿舍考勤设置":
                    startActivity(new Intent(context, ResidenceAttendanceSettingActivity.class));
                    break;
                case "新学年住宿重新申请登记":
                    startActivity(new Intent(context, ResidenceStuRegisterViewActivity.class));
                    break;
                case "免考勤/需考勤学生管理":
                    startActivity(new Intent(context, ResidenceFreeAttendanceActivity.class));
                    break;
                case "销分活动/加分项":
                    startActivity(new Intent(context, ResidenceScoreAwardActivity.class));
                    break;
                case "查看校门进出记录":
                    startActivity(new Intent(context, ResidenceGateRecordActivity.class));
                    break;
                case "住宿生退宿管理":
                    startActivity(new Intent(context, ResidenceStuQuitActivity.class));
                    break;
                case "宿舍管理设置":
                    startActivity(new Intent(context, ResidenceSettingActivity.class));
                    break;
                case "宿舍卫生巡查":
                    startActivity(new Intent(context, ResidencePatrolActivity.class));
                    break;

                //学生
                case "我的宿舍信息":
                    // Sends the whole parsed lookup response, not only the residence, serialized
                    // with fastjson under "resultJson".
                    Intent intentInfo = new Intent(context, StuResidenceInformationActivity.class);
                    intentInfo.putExtra("resultJson", JSON.toJSONString(result));
                    startActivity(intentInfo);
                    break;
                case "住宿申请":
                    // The id is an `Integer` field, but `apply` takes an `int`, so it is unboxed
                    // here. This is only reached through a tile that is added after its id was
                    // checked as non-null.
                    apply("住宿申请", applyProcessId);//住宿申请
                    break;
                case "留宿申请":
                    apply("留宿申请", stayProcessId);
                    break;
                case "调宿申请":
                    apply("调宿申请", changeProcessId);
                    break;
                case "宿舍报修":
                    apply("宿舍报修", repairsProcessId);
                    break;
                case "请假申请":
                    apply("请假申请", leaveProcessId);
                    break;
                case "我的住宿考勤记录":
                    // The three record tiles open the same record screen and differ only in title
                    // and in the type key "attendance", "illegal" or "award".
                    viewRecord("我的住宿考勤记录", "attendance");
                    break;
                case "我的宿舍违纪记录":
                    viewRecord("我的宿舍违纪记录", "illegal");
                    break;
                case "我的宿舍销分记录":
                    viewRecord("我的宿舍销分记录", "award");
                    break;
                case "我的好人好事":
                    startActivity(new Intent(context, StuResidenceGoodApplyActivity.class));
                    break;
                case "卫生评比记录":
                    Intent intentHealthAppraisal = new Intent(context, StuResidenceHealthAppraisalActivity.class);
                    // `stuResidenceInfo` is non-null here, because this tile and the patrol-record
                    // tile are only added when the residence exists.
                    intentHealthAppraisal.putExtra("residenceId", stuResidenceInfo.getId());
                    startActivity(intentHealthAppraisal);
                    break;
                case "卫生巡查记录":
                    Intent intentPatrolRecord = new Intent(context, StuResidencePatrolRecordActivity.class);
                    intentPatrolRecord.putExtra("residenceId", stuResidenceInfo.getId());
                    startActivity(intentPatrolRecord);
                    break;
                case "基础设施设备":
                    Intent intent = new Intent(context, StuResidenceMaterialActivity.class);
                    // Passes the residence object as JSON under "stuResidenceInfoJson", not just
                    // its id.
                    intent.putExtra("stuResidenceInfoJson", JSON.toJSONString(stuResidenceInfo));
                    startActivity(intent);
                    break;
                // Only one of these two titles is added, chosen by user type in
                // `getStuResidenceInfo`. Both open the same registration screen.
                case "新学年住宿走读晚自习登记":
                    startActivity(new Intent(context, StuResidenceRegisterActivity.class));
                    break;
                case "新学年住宿走读晚自习查看":
                    startActivity(new Intent(context, StuResidenceRegisterActivity.class));
                    break;
                case "每周文明宿舍":
                    startActivity(new Intent(context, StuResidenceWeeklyCompareActivity.class));
                    break;
                case "销分活动":
                    startActivity(new Intent(context, StuResidenceScoreAwardActivity.class));
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * 查看记录
     */
    private void viewRecord(String title, String type) {
        // One shared screen for all personal records. It is told the title and a type key to
        // choose which records to show.
        Intent intent = new Intent(context, StuResidenceRecordActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 申请
     */
    private void apply(String title, int applyProcessId) {
        // Hands the process id and form title to `OAHelper.addOA`, which starts the application
        // for that workflow.
        OAHelper.addOA(context, applyProcessId, title);
    }

    /**
     * 查看学生住宿信息
     */
    private void viewStuResidenceInfo() {
        List<Info> list = new ArrayList<>();
        list.add(new Info("学生姓名", stuResidenceInfo.getStu_name()));
        list.add(new Info("所在宿舍", stuResidenceInfo.getName()));
        list.add(new Info("宿舍别称", stuResidenceInfo.getAlias()));
        list.add(new Info("生管老师", stuResidenceInfo.getResidence_master_name()));
        list.add(new Info("宿舍舍友", stuResidenceInfo.getResidence_roommate()));
        list.add(new Info("宿舍所在楼宇", stuResidenceInfo.getBuilding_name()));
        list.add(new Info("宿舍详细地址", stuResidenceInfo.getAddress()));


        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("type", "with_data");
        intent.putExtra("title", "我的宿舍信息");
        intent.putExtra("info_json", JSON.toJSONString(list));
        startActivity(intent);
    }

    /**
     * Fills the menu for the current user type, then shows either the grid or the empty state.
     */
    private void initData() {

        // Type 3 gets one tile per granted permission id. The order of the checks below is the
        // order of tiles in the grid.
        if (userType == 3) {
            if (PermissionUtil.isAuthorized(775)) {
                listMenu.add(new MenuItem("寄宿生管理指南", R.mipmap.ic_fun_table_task_fill));
            }
            if (PermissionUtil.isAuthorized(780)) {
                listMenu.add(new MenuItem("宿舍活动公告管理", R.mipmap.ic_fun_notice_manage));
            }
            if (PermissionUtil.isAuthorized(751)) {
                listMenu.add(new MenuItem("住宿事务审批", R.mipmap.ic_fun_residence_live));
            }
            if (PermissionUtil.isAuthorized(776)) {
                listMenu.add(new MenuItem("生管老师管理", R.mipmap.ic_fun_teacher_profile_manage));
            }
            if (PermissionUtil.isAuthorized(702)) {
                listMenu.add(new MenuItem("学生留宿/请假查询", R.mipmap.ic_fun_residence_stay));
            }
            if (PermissionUtil.isAuthorized(778)) {
                listMenu.add(new MenuItem("学生住宿安排", R.mipmap.ic_fun_stu_profile_manage));
            }
            if (PermissionUtil.isAuthorized(779)) {
                listMenu.add(new MenuItem("管理我的宿舍", R.mipmap.ic_fun_quality_view));
            }
            if (PermissionUtil.isAuthorized(786)) {
                listMenu.add(new MenuItem("学生宿舍考勤", R.mipmap.ic_fun_quality_add));
            }
            if (PermissionUtil.isAuthorized(704)) {
                listMenu.add(new MenuItem("宿舍违规违纪记录", R.mipmap.ic_fun_residence_illegal));
            }
            if (PermissionUtil.isAuthorized(793)) {
                listMenu.add(new MenuItem("卫生环评记录", R.mipmap.ic_fun_residence_award));
            }
            if (PermissionUtil.isAuthorized(777)) {
                listMenu.add(new MenuItem("销分/好人好事", R.mipmap.ic_fun_residence_award));
            }
            if (PermissionUtil.isAuthorized(782)) {
                listMenu.add(new MenuItem("文明宿舍评比", R.mipmap.ic_fun_residence_exchange));
            }
            if (PermissionUtil.isAuthorized(783)) {
                listMenu.add(new MenuItem("宿舍考勤设置", R.mipmap.ic_fun_door_manage));
            }
            if (PermissionUtil.isAuthorized(784)) {
                listMenu.add(new MenuItem("新学年住宿重新申请登记", R.mipmap.ic_fun_optional_course_score_query));
            }
            if (PermissionUtil.isAuthorized(787)) {
                listMenu.add(new MenuItem("免考勤/需考勤学生管理", R.mipmap.ic_fun_secure_video_manage));
            }
            if (PermissionUtil.isAuthorized(794)) {
                listMenu.add(new MenuItem("销分活动/加分项", R.mipmap.ic_fun_task_enter));
            }
            if (PermissionUtil.isAuthorized(810)) {
                listMenu.add(new MenuItem("查看校门进出记录", R.mipmap.ic_fun_task_view));
            }
            if (PermissionUtil.isAuthorized(811)) {
                listMenu.add(new MenuItem("住宿生退宿管理", R.mipmap.ic_fun_teacher_stu_duty_query));
            }
            if (PermissionUtil.isAuthorized(816)) {
                listMenu.add(new MenuItem("宿舍管理设置", R.mipmap.ic_fun_study_learning));
            }
            if (PermissionUtil.isAuthorized(815)) {
                listMenu.add(new MenuItem("宿舍卫生巡查", R.mipmap.ic_fun_study_learning_manage));
            }

        } else if (userType == 4 || userType == 5) {
            // The student menu is filled inside this request's callbacks, not on this line, so the
            // check below runs before any student tiles exist.
            getStuResidenceInfo();
        }


        // Type 3 sees its final menu here. For types 4 and 5 the same check is repeated in both
        // callbacks after the response arrives.
        if (ValidateUtil.isListValid(listMenu)) {
            statusLayoutManager.showSuccessLayout();
            adapter.setNewData(listMenu);
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    /**
     * 获取学生住宿信息
     */
    private void getStuResidenceInfo() {
        // `observable`, `cb`, `cbError` and `Req` are fields shared with the base activity. They
        // are set up here and then used by `startRequest`.
        observable = RetrofitManager.builder().getService().findStuResidence(Req);
        cb = rsp -> {
            // Turning `getData()` into a JSON string and parsing it again converts the untyped
            // response payload into a `StuResidenceInfo`.
            result = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuResidenceInfo.class);
            // A null parse adds no tiles, so the check at the end shows the empty state unless
            // earlier tiles already exist.
            if (result != null) {
                stuResidenceInfo = result.getResidence();
                if (stuResidenceInfo != null) {
                    listMenu.add(new MenuItem("我的宿舍信息", R.mipmap.ic_fun_my_residence_info));
                }
                // Each permission-only tile (707, 708, 709, 788, 791) is added whether or not a
                // residence exists. Tiles about the room itself also need a non-null residence.
                if (PermissionUtil.isAuthorized(707)) {
                    listMenu.add(new MenuItem("我的住宿考勤记录", R.mipmap.ic_fun_my_residence_info));
                }
                if (PermissionUtil.isAuthorized(708)) {
                    listMenu.add(new MenuItem("我的宿舍违纪记录", R.mipmap.ic_fun_my_residence_info));
                }
                if (PermissionUtil.isAuthorized(709)) {
                    listMenu.add(new MenuItem("我的宿舍销分记录", R.mipmap.ic_fun_residence_attendance));
                }
                if (PermissionUtil.isAuthorized(788)) {
                    listMenu.add(new MenuItem("我的好人好事", R.mipmap.ic_fun_residence_attendance));
                }
                if (PermissionUtil.isAuthorized(789)) {
                    if (stuResidenceInfo != null) {
                        listMenu.add(new MenuItem("卫生评比记录", R.mipmap.ic_fun_residence_attendance));
                    }
                }
                if (PermissionUtil.isAuthorized(790)) {
                    if (stuResidenceInfo != null) {
                        listMenu.add(new MenuItem("卫生巡查记录", R.mipmap.ic_fun_residence_award));
                    }
                }

                // This check uses permission id 790, the same id that gates "卫生巡查记录", so both
                // tiles appear or are hidden together.
                if (PermissionUtil.isAuthorized(790)) {
                    if (stuResidenceInfo != null) {
                        listMenu.add(new MenuItem("每周文明宿舍", R.mipmap.ic_fun_residence_award));
                    }
                }
                if (PermissionUtil.isAuthorized(791)) {
                    listMenu.add(new MenuItem("销分活动", R.mipmap.ic_fun_residence_award));
                }
                if (stuResidenceInfo != null) {
                    System.out.println(stuResidenceInfo);
                    listMenu.add(new MenuItem("基础设施设备", R.mipmap.ic_fun_table_task_fill));
                }

                if (PermissionUtil.isAuthorized(781)) {
                    // Type 4 sees the "view" title and every other user reaching here sees the
                    // "register" title. Both route to the same screen.
                    String title = userType == 4 ? "新学年住宿走读晚自习查看" : "新学年住宿走读晚自习登记";
                    listMenu.add(new MenuItem(title, R.mipmap.ic_fun_table_task_fill));
                }

                // Each process id is saved in its field so the click handler can pass it to
                // `apply`. The tile is only added when the id is present, which keeps nulls out of
                // that unboxing.
                applyProcessId = result.getApplyProcessId();
                if (applyProcessId != null) {
                    listMenu.add(new MenuItem("住宿申请", R.mipmap.ic_fun_homework_4_student));
                }
                changeProcessId = result.getChangeProcessId();
                if (changeProcessId != null) {
                    listMenu.add(new MenuItem("调宿申请", R.mipmap.ic_fun_homework_4_student));
                }
                repairsProcessId = result.getRepairsProcessId();
                if (repairsProcessId != null) {
                    listMenu.add(new MenuItem("宿舍报修", R.mipmap.ic_fun_homework_4_student));
                }
                stayProcessId = result.getStayProcessId();
                if (stayProcessId != null) {
                    listMenu.add(new MenuItem("留宿申请", R.mipmap.ic_fun_homework_4_student));
                }

                leaveProcessId = result.getLeaveProcessId();
                if (leaveProcessId != null) {
                    listMenu.add(new MenuItem("请假申请", R.mipmap.ic_fun_homework_4_student));
                }

            }

            // Repeats the final check from `initData` now that the student tiles have been added,
            // passing the updated list to the adapter.
            if (ValidateUtil.isListValid(listMenu)) {
                statusLayoutManager.showSuccessLayout();
                adapter.setNewData(listMenu);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        // On a failed request the server's prompt is shown. The menu then falls back to whatever
        // tiles exist, so for types 4 and 5 the empty state usually appears.
        cbError = rsp -> {
            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
            if (ValidateUtil.isListValid(listMenu)) {
                statusLayoutManager.showSuccessLayout();
                adapter.setNewData(listMenu);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        // Sends the request built from `observable`, so `cb` or `cbError` must already be
        // assigned, which is why this call comes last.
        startRequest(true);
    }
}

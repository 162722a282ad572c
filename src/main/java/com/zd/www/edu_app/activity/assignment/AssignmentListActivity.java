/*
 * Lists assignment projects fetched from the server and lets the user select or drop individual
 * items inside each project. onResume and the refresh button both call getData, which clears
 * llContainer and rebuilds one card per project through addProjectView. Each card nests one row
 * per item, and the row's action button depends on btnType and selectStrategyType. Each successful
 * select or drop request, and each finished countdown, calls getData again, so the screen is
 * rebuilt from the newest response rather than patched in place. Seat-based items hand off to
 * AssignmentSeatSelActivity with the item id, and onResume reloads the list on return.
 */
package com.zd.www.edu_app.activity.assignment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.bean.AssignmentProject;
import com.zd.www.edu_app.bean.AssignmentProjectItem;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//抢/选任务
public class AssignmentListActivity extends BaseActivity {

    /**
     * Holds one inflated card per project; getData empties it before refilling so repeated loads
     * never stack duplicate cards.
     */
    private LinearLayout llContainer;
    /**
     * Replaced by each successful load with the projects from the response's "list" entry.
     */
    private List<AssignmentProject> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the scrollable ll_container and a single bottom button, which is
        // reused here as the refresh button.
        setView(R.layout.activity_scroll_with_one_btn);
        setTitle("抢/选任务");
        // onClick handles this title-bar text as R.id.tv_right and opens the user's own
        // selections.
        setRightText("我的抢/选");
        initView();
    }

    private void initView() {
        llContainer = findViewById(R.id.ll_container);
        Button btn = findViewById(R.id.btn);
        btn.setText("刷新");
        btn.setOnClickListener(this);
    }

    /**
     * Loading here rather than in onCreate refreshes the list on first display and again whenever
     * the user returns, for example after choosing a seat on the seat screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // Sends no parameters; the old cards stay on screen until the success callback clears and
        // replaces them.
        NetUtils.request(context, "/assignment/assignmentSelect/findAssignmentData",
                null, map -> {
                    llContainer.removeAllViews();
                    list = NetUtils.getListFromMap(map, "list", AssignmentProject.class);
                    // A null or empty list leaves the container empty, so the user sees a blank
                    // page rather than stale cards.
                    if (ValidateUtil.isListValid(list)) {
                        for (AssignmentProject project : list) {
                            addProjectView(project);
                        }
                    }
                });
    }

    /**
     * Builds one project card: a summary line, an optional countdown, then one detail row per item
     * added to ll_detail.
     */
    @SuppressLint("SetTextI18n")
    private void addProjectView(AssignmentProject project) {
        View vProject = getLayoutInflater().inflate(R.layout.item_assignment_project_list, null);
        TextView tvProjectName = vProject.findViewById(R.id.tv_name);
        tvProjectName.setText(project.getPublishName());
        // With totalCount 5, canSelect 2 and hasSelected 1, this reads "总共5个任务，最多可选2个，已经选择1个，…",
        // followed by the status and date range.
        String sInfo = "总共" + project.getTotalCount() + "个任务，最多可选" + project.getCanSelect() + "个，已经选择" +
                project.getHasSelected() + "个，状态：" + project.getStatus() + "，可选时间段：" + project.getSelectDateRange();
        // CountdownView.start takes milliseconds, so getCountDownNum is treated as seconds; 90
        // becomes 90000 ms. When the timer ends, getData reloads so the state the server reports
        // after that moment replaces the card.
        if (project.isCountDown()) {
            View llCountDown = vProject.findViewById(R.id.ll_countdown);
            llCountDown.setVisibility(View.VISIBLE);
            CountdownView cv = vProject.findViewById(R.id.cdv);
            long t = project.getCountDownNum();
            cv.setOnCountdownEndListener(c -> getData());
            cv.start(t * 1000);
        }
        TextView tvInfo = vProject.findViewById(R.id.tv_info);
        tvInfo.setText(sInfo);
        LinearLayout llDetail = vProject.findViewById(R.id.ll_detail);
        List<AssignmentProjectItem> projectItems = project.getAssignmentProjectList();
        if (ValidateUtil.isListValid(projectItems)) {
            for (AssignmentProjectItem item : projectItems) {
                View vItem = getLayoutInflater().inflate(R.layout.item_assignment_project_detail, null);
                TextView tvName = vItem.findViewById(R.id.tv_name);
                tvName.setText(item.getName());
                TextView tvTeacher = vItem.findViewById(R.id.tv_teacher);
                tvTeacher.setText(item.getTeacherNameList());
                TextView tvGroupInfo = vItem.findViewById(R.id.tv_group_info);
                String sGroupInfo = "组号:" + item.getGroupNo() + "，可选" + item.getGroupSelectNum() + "组";
                tvGroupInfo.setText(sGroupInfo);
                TextView tvIntro = vItem.findViewById(R.id.tv_intro);
                tvIntro.setText(item.getIntroduction());
                // The "my selection" row stays hidden unless the item carries a non-empty seat.
                String seat = item.getSeat();
                if (ValidateUtil.isStringValid(seat)) {
                    vItem.findViewById(R.id.ll_me_sel).setVisibility(View.VISIBLE);
                    TextView tvMeSel = vItem.findViewById(R.id.tv_me_sel);
                    tvMeSel.setText(seat);
                }
                TextView tvCanSel = vItem.findViewById(R.id.tv_can_sel);
                // Appending "" turns the number into text; passing a bare int to setText would be
                // read as a string resource id.
                tvCanSel.setText(item.getCanSelectNum() + "");
                TextView tvRemainCanSel = vItem.findViewById(R.id.tv_remain_can_sel);
                tvRemainCanSel.setText(item.getResidueSelectNum() + "");
                TextView tvHasSel = vItem.findViewById(R.id.tv_has_sel);
                tvHasSel.setText(item.getSelectedNum() + "");
                //附件
                TextView tvAttr = vItem.findViewById(R.id.tv_attr);
                // Names and URLs are parallel comma-separated lists, where position m in one pairs
                // with position m in the other.
                String assignmentName = item.getAttachmentName();
                if (ValidateUtil.isStringValid(assignmentName)) {
                    tvAttr.setText(assignmentName);
                    tvAttr.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvAttr.setOnClickListener(v -> {
                        String assignmentId = item.getAttachmentUrl();
                        String[] arrName = assignmentName.split(",");
                        String[] arrId = assignmentId.split(",");
                        // The branch is chosen by whether the URL contains a comma. Names
                        // "a.pdf,b.doc" with URLs "x,y" show a two-entry picker, and choosing
                        // index 1 previews y as b.doc. A single URL previews directly under the
                        // whole name string.
                        if (assignmentId.contains(",")) {
                            SelectorUtil.showSingleSelector(context, "请选择",
                                    arrName, null, -1, true, (m, s) ->
                                            FileUtils.previewFile(context, arrId[m], arrName[m]));
                        } else {
                            FileUtils.previewFile(context, assignmentId, assignmentName);
                        }
                    });
                }
                //按钮类型
                int btnType = item.getBtnType();
                //可否点选
                boolean canSelect = item.isCanSelect();
                //策略类型 0-正常 1-座位
                int selectStrategyType = item.getSelectStrategyType();
                TextView tvSel = vItem.findViewById(R.id.tv_sel);
                TextView tvDrop = vItem.findViewById(R.id.tv_drop);
                TextView tvViewSel = vItem.findViewById(R.id.tv_view_sel);
                // btnType 1 shows the select action, and 2 shows either a view-seat or a drop
                // action depending on strategy. Any other value leaves all three actions hidden.
                if (btnType == 1) {
                    tvSel.setVisibility(View.VISIBLE);
                    tvSel.setOnClickListener(v -> {
                        // When the item cannot be selected, its title text is shown as an
                        // explanation instead of sending a request.
                        if (!canSelect) {
                            UiUtils.showKnowPopup(context, item.getTitle());
                            return;
                        }
                        // Strategy 0 posts the selection directly, while 1 opens the seat grid so
                        // a specific seat can be picked. Other values do nothing.
                        switch (selectStrategyType) {
                            case 0:
                                selAssignment(item.getId());
                                break;
                            case 1:
                                goSealSel(item);
                                break;
                        }
                    });
                } else if (btnType == 2) {
                    // Seat items are dropped from the seat screen, so this row only offers a way
                    // to view it.
                    if (selectStrategyType == 1) {
                        //基于座位的点选，切换页面到座位点选 AssignmentSeatSelActivity
                        tvViewSel.setVisibility(View.VISIBLE);
                        tvViewSel.setOnClickListener(v -> goSealSel(item));
                    } else {
                        tvDrop.setVisibility(View.VISIBLE);
                        tvDrop.setOnClickListener(v -> exitAssignment(item.getId()));
                    }
                }
                llDetail.addView(vItem);
            }
        }
        // The margin is applied before adding the card, keeping a gap between stacked cards.
        UiUtils.setMargins(vProject, 10, 10, 10, 10);
        llContainer.addView(vProject);
    }

    /**
     * The item id travels as "projectId", which AssignmentSeatSelActivity reads with a default of
     * -1.
     */
    private void goSealSel(AssignmentProjectItem item) {
        Intent intent = new Intent(context, AssignmentSeatSelActivity.class);
        intent.putExtra("projectId", item.getId());
        startActivityForResult(intent, 123);
    }

    /**
     * Sends the item id as projectId; on success the list is reloaded so the counts and buttons
     * reflect the new selection.
     */
    private void selAssignment(int projectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        NetUtils.request(context, "/assignment/assignmentSelect/selectAssignment", map, response -> {
            UiUtils.showSuccess(context, "操作成功");
            getData();
        });
    }
    /**
     * Mirrors selAssignment against the exit endpoint and also reloads on success.
     */
    private void exitAssignment(int projectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        NetUtils.request(context, "/assignment/assignmentSelect/exitAssignment", map, response -> {
            UiUtils.showSuccess(context, "操作成功");
            getData();
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then this activity's own ids are checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn) {
            getData();
        } else if (id == R.id.tv_right) {
            // 我的抢/选
            findMyAssignmentList();
        }
    }

    /**
     * Fetches only the first page of 100, so selections beyond that are not shown. A non-empty
     * result is serialized to JSON and passed to TableActivity with a business tag; an empty
     * result only shows a popup.
     */
    private void findMyAssignmentList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", 1);
        map.put("pageSize", 100);
        NetUtils.request(context, "/assignment/assignmentSelect/findMyAssignmentList",
                map, response -> {
                    List<AssignmentProjectItem> subList = NetUtils.getListInPage(response, AssignmentProjectItem.class);
                    if (ValidateUtil.isListValid(subList)) {
                        Intent intent = new Intent(context, TableActivity.class);
                        String json = JSON.toJSONString(subList);
                        intent.putExtra("json", json);
                        intent.putExtra("title", "我的已抢/选任务");
                        intent.putExtra("business", "my_sel_assignment");
                        startActivity(intent);
                    } else UiUtils.showKnowPopup(context, "查无你已抢/选的任务");
                });
    }

}

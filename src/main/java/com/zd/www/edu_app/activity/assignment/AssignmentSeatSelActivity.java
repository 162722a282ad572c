/*
 * Shows the seats of one project grouped by row and lets the user take a seat, drop their own, or
 * ask for an automatic pick. projectId comes from the intent (-1 if absent) and is sent with every
 * request. getData is the only rebuild path: it reads counts and flags from the response, toggles
 * the drop and auto-select actions and the "my seat" row, then clears llContainer and inflates one
 * five-column grid per seat group. Each success callback calls getData again, and a failed seat
 * selection also reloads after showing the server's message.
 */
package com.zd.www.edu_app.activity.assignment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AssignmentSeatListAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignmentSeatSelActivity extends BaseActivity {

    /**
     * Identifies the project for every request; it is set once in onCreate from the "projectId"
     * extra.
     */
    private int projectId;
    private TextView tvInfo, tvMeSel, tvAutoSelect;
    private View tvDrop;
    private LinearLayout llMeSel, llContainer;
    /**
     * Keyed by group name plus "_" plus seat number; row "A" and seat "3" give "A_3". Each value
     * carries id, name, fullName, selected and mySelect.
     */
    private JSONObject keyMemberMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_assignment_seat_sel);
        setTitle("座位选择");
        projectId = getIntent().getIntExtra("projectId", -1);
        initView();
        initData();
    }

    private void initView() {
        View btnRefresh = findViewById(R.id.tv_refresh);
        btnRefresh.setOnClickListener(this);
        llMeSel = findViewById(R.id.ll_me_sel);
        tvMeSel = findViewById(R.id.tv_me_sel);
        tvDrop = findViewById(R.id.tv_drop);
        tvDrop.setOnClickListener(this);
        tvAutoSelect = findViewById(R.id.tv_auto_select);
        tvAutoSelect.setOnClickListener(this);
        tvInfo = findViewById(R.id.tv_info);
        llContainer = findViewById(R.id.ll_container);
    }

    private void initData() {
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        NetUtils.request(context, "/assignment/assignmentSelect/findAssignmentSeat",
                map, response -> {
                    // Direct casts unbox each value, so the response must contain these keys with
                    // number and boolean values; a missing key throws during unboxing.
                    int residueNum = (Integer) response.get("residueNum");
                    int selectedNum = (Integer) response.get("selectedNum");
                    int totalSeatNum = (Integer) response.get("totalSeatNum");
                    boolean userSelect = (Boolean) response.get("userSelect");
                    boolean canExit = (Boolean) response.get("canExit");
                    String sInfo = "共" + totalSeatNum + "个座位，已选" + selectedNum + "个，剩余" + residueNum + "个。";
                    tvInfo.setText(sInfo);
                    // userSelect means the user already holds a seat, so only then is the drop
                    // action shown.
                    tvDrop.setVisibility(userSelect? View.VISIBLE: View.GONE);
                    // Auto-select is hidden whenever canExit is true.
                    tvAutoSelect.setVisibility(canExit? View.GONE: View.VISIBLE);
                    String seat = (String) response.get("seat");
                    View llMeSel = findViewById(R.id.ll_me_sel);
                    if (ValidateUtil.isStringValid(seat)) {
                        llMeSel.setVisibility(View.VISIBLE);
                        TextView tvMeSel = findViewById(R.id.tv_me_sel);
                        tvMeSel.setText(seat);
                    } else {
                        llMeSel.setVisibility(View.GONE);
                    }

                    // The container is cleared before the validity check, so bad or empty seat
                    // data leaves no grids rather than stale ones.
                    llContainer.removeAllViews();
                    keyMemberMap = (JSONObject) response.get("keyMemberMap");
                    JSONArray jaGroup = (JSONArray) response.get("seatGroupList");
                    JSONArray jaNo = (JSONArray) response.get("seatNoList");
                    if (ValidateUtil.isJoValid(keyMemberMap) && ValidateUtil.isJaValid(jaNo)
                            && ValidateUtil.isJaValid(jaGroup)) {
                        // Each group name becomes one titled section, displayed as the name
                        // followed by "排".
                        for (int i = 0; i < jaGroup.size(); i++) {
                            String groupName = (String) jaGroup.get(i);
                            View item = getLayoutInflater().inflate(R.layout.item_assignment_seat, null);
                            TextView tvTitle = item.findViewById(R.id.tv_title);
                            tvTitle.setText(groupName + "排");
                            RecyclerView rv = item.findViewById(R.id.rv);
                            //内边距
                            if (rv.getItemDecorationCount() <= 0)
                                rv.addItemDecoration(new MarginDecoration2(context, 7, 5));
                            //保持不变
                            rv.setHasFixedSize(true);
                            //禁止滚动
                            rv.setNestedScrollingEnabled(false);
                            // Each grid has five columns, and setNestedScrollingEnabled lets the
                            // outer page do all the scrolling.
                            rv.setLayoutManager(new GridLayoutManager(context, 5));
                            List<IdNameBean> list = new ArrayList<>();
                            // Seats follow the order of seatNoList, and combinations missing from
                            // keyMemberMap are skipped. Group "1" with numbers ["1","2","3"] but
                            // only "1_1" and "1_3" present yields two cells, with the third seat
                            // shifted left.
                            for (int t = 0; t < jaNo.size(); t++) {
                                String key = groupName + "_" + (String) jaNo.get(t);
                                if (keyMemberMap.containsKey(key)) {
                                    JSONObject member = (JSONObject) keyMemberMap.get(key);
                                    IdNameBean bean = new IdNameBean();
                                    bean.setId(member.getInteger("id"));
                                    bean.setName(member.getString("name"));
                                    bean.setFullName(member.getString("fullName"));
                                    bean.setSelected(member.getBoolean("selected"));
                                    bean.setMeSel(member.getBoolean("mySelect"));
                                    list.add(bean);
                                }
                            }
                            AssignmentSeatListAdapter adapter = new AssignmentSeatListAdapter
                                    (context, R.layout.item_group_body, list);
                            //点击事件：已选则可退选自己的座位，未选则点选座位
                            adapter.setOnItemClickListener((adapter1, view, pos) -> {
                                // list is captured per group, so pos indexes into this grid's own
                                // seats.
                                IdNameBean bean = list.get(pos);
                                // userSelect comes from the same response that built the grid.
                                // While the user holds a seat, only tapping that seat offers to
                                // drop it and other taps are ignored. Otherwise any tap, including
                                // on a taken seat, sends a selection and leaves the outcome to the
                                // server.
                                if (userSelect) {
                                    if (bean.isMeSel()) {
                                        UiUtils.showConfirmPopup(context
                                                , "是否退选该座位(" + bean.getFullName() + ")?"
                                                , this::exitAssignment);
                                    }
                                } else
                                    selAssignment(bean.getId());
                            });
                            rv.setAdapter(adapter);
                            llContainer.addView(item);
                        }
                    }
                });
    }

    /**
     * Sends the seat's member id along with projectId, so the server knows which seat was chosen.
     */
    private void selAssignment(int memberId) {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("memberId", memberId);
        NetUtils.request(context, "/assignment/assignmentSelect/selectAssignment",
               map, response -> {
                    UiUtils.showSuccess(context, "座位选择成功");
                    getData();
                }, err -> {
                    UiUtils.showKnowPopup(context, err.get("msg"));
                    getData();
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_refresh) {
            getData();
        } else if (id == R.id.tv_drop) {
            // Both this action and auto-select ask for confirmation before sending a request.
            UiUtils.showConfirmPopup(context, "确定退选座位?", this::exitAssignment);
        } else if (id == R.id.tv_auto_select) {
            UiUtils.showConfirmPopup(context, "确定自动随机选择?", this::autoSelectSeatAssignment);
        }
    }

    /**
     * Only projectId is sent, so the request drops whatever seat the user holds in this project.
     */
    private void exitAssignment() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        NetUtils.request(context, "/assignment/assignmentSelect/exitAssignment",
                map, response -> {
                    UiUtils.showSuccess(context, "操作成功");
                    getData();
                });
    }

    /**
     * The server picks the seat; the reload afterwards reveals which one through the "my seat"
     * row.
     */
    private void autoSelectSeatAssignment() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        NetUtils.request(context, "/assignment/assignmentSelect/autoSelectSeatAssignment",
                map, response -> {
                    UiUtils.showSuccess(context, "操作成功");
                    getData();
                });
    }

}

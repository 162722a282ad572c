/*
 * Manages temporary door-access grants: it loads a filtered list of grants, lets the user edit or
 * delete a row, and offers bottom popups for filtering and for adding or editing a grant. Every
 * server call follows the same steps: put parameters into Req's data, assign observable and the
 * success callback cb, then call startRequest. Because those three members are shared, each
 * request replaces the previous one's. The filter fields (searchType, userName, doorName) and the
 * open-type and user-type lists loaded by the list call are shared with both popups. After any
 * change succeeds, the list is reloaded.
 */
package com.zd.www.edu_app.activity.door;

import android.app.Activity;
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
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.DoorTempAuthAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DoorAuthListResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.TempAuthDetail;
import com.zd.www.edu_app.bean.TextValue0;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Student_Class;

import java.util.Date;
import java.util.List;

/**
 * 门禁临时授权
 */

public class DoorAuthorizationActivity extends BaseActivity {

    /**
     * Null means the default view; 1 is view by person and 2 is view by door, matching the
     * selector positions in FilterPopup.selectViewWay.
     */
    private Integer searchType;//查看方式
    private String userName;//人员名称
    private String doorName;//门禁名称
    //临时授权
    private List<DoorAuthListResult.RowsBean> listAuth;
    /**
     * Built over listAuth while that list is still null; rows arrive later through setNewData.
     */
    private DoorTempAuthAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Both enum lists are filled only by a list response sent while searchType is null, and the
     * edit popup's selectors and text lookups read them.
     */
    private List<TextValue0> listOpenType;
    private List<TextValue0> listUserType;
    /**
     * Label shown on the view-mode row of the filter popup, kept so the popup reopens showing the
     * last choice.
     */
    private String viewWayText;//查看方式文本

    /**
     * Empty filter strings and a null searchType make the first list request return the default
     * view, which also carries the enums.
     */
    public DoorAuthorizationActivity() {
        userName = "";
        doorName = "";
        viewWayText = "默认(可编辑)";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_door_authorization);
        setTitle("临时授权管理");
        setRightIcon(R.mipmap.ic_add_white);

        // initView must run before initData, because the list callback writes into the adapter
        // that initRecyclerView creates.
        initView();
        initData();

    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        //临时授权
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getAuthorizationList();
    }

    //临时授权
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listAuth is still null at this point, so the adapter starts with no rows.
        adapter = new DoorTempAuthAdapter(context, R.layout.item_door_temp_auth, listAuth);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // The position indexes listAuth, the list last handed to setNewData, so the row clicked
        // and the id sent refer to the same record.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            DoorAuthListResult.RowsBean data = listAuth.get(position);
            switch (view.getId()) {
                case R.id.btn_update:
                    getDetail(data.getId());
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除该授权？", () -> deleteAuth(data.getId()));
                    break;

            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Fetches one grant by id and opens the edit popup filled with it; a non-null detail puts the
     * popup in edit mode.
     */
    private void getDetail(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().editTempAuth(Req);
        cb = dcRsp -> {
            String json_rule = JSON.toJSONString(dcRsp.getData());
            TempAuthDetail detail = JSON.parseObject(json_rule, TempAuthDetail.class);
            UiUtils.showCustomPopup(context, new EditDoorAuthPopup(detail));
        };
        startRequest(true);
    }

    /**
     * Sends the delete request, then on success shows a message and reloads the list so the
     * removed row disappears.
     */
    private void deleteAuth(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().deleteTempAuth(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            getAuthorizationList();
        };
        startRequest(true);
    }

    /**
     * Sends the current filter fields and handles the result: it passes searchType to the adapter,
     * reads the enums when in the default view, then shows the rows or the empty layout.
     */
    private void getAuthorizationList() {
        JSONObject jo = new JSONObject();
        Req.setData(jo);

        jo.put("searchType", searchType);
        jo.put("userName", userName);
        jo.put("doorName", doorName);

        observable = RetrofitManager.builder().getService().getTempAuthList(Req);
        cb = dcRsp -> {
            // The adapter receives the mode the request was sent with before it gets the new rows.
            adapter.setSearchType(searchType);
            String json_rule = JSON.toJSONString(dcRsp.getData());
            DoorAuthListResult detail = JSON.parseObject(json_rule, DoorAuthListResult.class);

            // Only the default view reloads the open-type and user-type enums; a by-person or
            // by-door response leaves the earlier lists in place.
            if (searchType == null) {//读入初始枚举
                listOpenType = detail.getOpenTypeEnum();
                listUserType = detail.getUserTypeEnum();

                adapter.setListOpenType(listOpenType);
                adapter.setListUserType(listUserType);
            }
            listAuth = detail.getRows();


            // When no rows come back, the empty layout is shown and setNewData is not called.
            if (ValidateUtil.isListValid(listAuth))
                adapter.setNewData(listAuth);
            else statusLayoutManager.showEmptyLayout();

        };
        startRequest(true);
    }

    /**
     * The filter button opens the filter popup, and the add icon set in onCreate opens the edit
     * popup with null data, which is add mode.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;

            case R.id.iv_right:
                UiUtils.showCustomPopup(context, new EditDoorAuthPopup(null));
                break;
        }
    }


    /**
     * 筛选
     */
    public class FilterPopup extends BottomPopupView {

        private TextView tvViewWay;
        private EditText etUserName, etDoorName;
        private LinearLayout llUser, llDoor;

        public FilterPopup() {
            super(DoorAuthorizationActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_door_auth_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvViewWay = findViewById(R.id.tv_view_way);
            tvViewWay.setText(viewWayText);
            tvViewWay.setOnClickListener(v -> selectViewWay());

            etUserName = findViewById(R.id.et_user_name);
            etUserName.setText(userName);
            llUser = findViewById(R.id.ll_user);
            // The user-name row is hidden only in by-door mode (2), and the door-name row only in
            // by-person mode (1).
            llUser.setVisibility(searchType == null || searchType == 1 ? View.VISIBLE : View.GONE);

            etDoorName = findViewById(R.id.et_door_name);
            etDoorName.setText(doorName);
            llDoor = findViewById(R.id.ll_door);
            llDoor.setVisibility(searchType == null || searchType == 2 ? View.VISIBLE : View.GONE);

            // Only submit copies the typed names into the activity fields and reloads; closing the
            // popup another way keeps the old names.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                doorName = etDoorName.getText().toString();
                userName = etUserName.getText().toString();
                getAuthorizationList();
                dismiss();
            });

        }

        /**
         * Offers the three view modes and marks the current label as checked.
         */
        private void selectViewWay() {
            String[] arr = new String[]{"默认(可编辑)", "按人查看", "按门查看"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvViewWay.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择查看方式", arr, null, checkedPosition, true, (position, text) -> {
                tvViewWay.setText(text);
                viewWayText = text;
                // Position 0 maps to null and the others map to themselves. For example, choosing
                // by-door (2) sets searchType to 2, hides the user row, and clears both inputs.
                // This writes straight to the activity fields, so it holds even if the popup is
                // closed without submitting.
                searchType = position == 0 ? null : position;
                llUser.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                etUserName.setText("");
                llDoor.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
                etDoorName.setText("");
            });
        }
    }


    /**
     * 添加/编辑授权
     */
    public class EditDoorAuthPopup extends BottomPopupView {

        private TextView tvOpenType, tvStartTime, tvEndTime, tvDoor, tvUserType;
        /**
         * Null means a new grant is being added; otherwise the fields are pre-filled from this
         * record for editing.
         */
        private TempAuthDetail data;

        /**
         * Each selector's text holds the label shown to the user, and its tag holds the value or
         * id that is sent to the server.
         */
        public EditDoorAuthPopup(TempAuthDetail data) {
            super(DoorAuthorizationActivity.this.context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_door_auth;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvTitle = findViewById(R.id.tv_title);

            tvOpenType = findViewById(R.id.tv_open_type);
            tvOpenType.setOnClickListener(v -> selectOpenType());

            tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setOnClickListener(v -> selectDateTime(tvStartTime));

            tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setOnClickListener(v -> selectDateTime(tvEndTime));

            tvDoor = findViewById(R.id.tv_door);
            tvDoor.setOnClickListener(v -> selectDoor());

            tvUserType = findViewById(R.id.tv_user_type);
            tvUserType.setOnClickListener(v -> selectUserType());

            // tvUser is an activity field, not a popup field, so that onActivityResult can write
            // the teacher picked in SelectTeacherActivity.
            tvUser = findViewById(R.id.tv_user);
            tvUser.setOnClickListener(v -> {
                String user_type = tvUserType.getText().toString();
                // A user type must be chosen first. In add mode, choosing one also sets tvUser's
                // tag to an empty string, so the tag read below is already set.
                if (user_type.equals("")) {
                    UiUtils.showInfo(context, "请先选择人员类型");
                    return;
                }

                switch (user_type) {
                    case "教师":
                        Intent intent = new Intent();
                        intent.setClass(context, SelectTeacherActivity.class);
                        intent.putExtra("ids", tvUser.getTag().toString());
                        // In edit mode only one teacher may be chosen, because the update sends a
                        // single user_id; in add mode several ids are allowed.
                        intent.putExtra("isSingle", data != null);
                        // Request code 14 is matched in onActivityResult, which fills tvUser with
                        // the returned names and ids.
                        DoorAuthorizationActivity.this.startActivityForResult(intent, 14);
                        break;
                    case "学生":
                        Dialog_Student_Class dialog = new Dialog_Student_Class(context, "");
                        dialog.setCallBack((id, name) -> {
                            tvUser.setText(name);
                            tvUser.setTag(id);
                        });
                        dialog.createDialog();
                        break;
                }
            });


            // Submits only after check passes; otherwise the first failure message is shown in a
            // popup.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult result = check();
                if (result.isOK()) {
                    JSONObject jo = new JSONObject();
                    Req.setData(jo);

                    jo.put("open_type", tvOpenType.getTag().toString());
                    jo.put("open_start_date", tvStartTime.getText().toString());
                    jo.put("open_end_date", tvEndTime.getText().toString());
                    jo.put("user_type", tvUserType.getTag().toString());
                    // In add mode the tags go out under plural keys (door_ids, user_ids), so one
                    // save can cover several users. In edit mode they go out under singular keys,
                    // along with the record id and the user name.
                    jo.put(data == null ? "door_ids" : "door_id", tvDoor.getTag().toString());
                    jo.put(data == null ? "user_ids" : "user_id", tvUser.getTag().toString());

                    if (data == null) {
                        observable = RetrofitManager.builder().getService().saveTempAuth(Req);
                    } else {
                        jo.put("id", data.getId());
                        jo.put("user_name", tvUser.getText().toString());
                        observable = RetrofitManager.builder().getService().updateTempAuth(Req);
                    }

                    cb = dcRsp -> {
                        UiUtils.showSuccess(context, "操作成功");
                        dismiss();
                        // The popup is dismissed before the list reloads, and the reload uses the
                        // current filter fields.
                        getAuthorizationList();
                    };
                    startRequest(true);
                } else {
                    UiUtils.showKnowPopup(context, result.getMsg());
                }
            });

            // In edit mode the enum values are turned back into labels with the activity's lookup
            // helpers, so this relies on the enum lists already being loaded.
            if (data != null) {
                tvTitle.setText("修改授权");
                tvOpenType.setText(getOpenType(data.getOpen_type()));
                tvOpenType.setTag(data.getOpen_type());
                tvStartTime.setText(data.getOpen_start_date());
                tvEndTime.setText(data.getOpen_end_date());
                tvDoor.setText(data.getDoor_name());
                tvDoor.setTag(data.getDoor_id());
                tvUserType.setText(getUserTypeText(data.getUser_type()));
                tvUserType.setTag(data.getUser_type());
                tvUser.setText(data.getUser_name());
                tvUser.setTag(data.getUser_id());
            }
        }

        /**
         * Chooses a user type from the loaded enums and stores the chosen value in the tag.
         */
        private void selectUserType() {
            if (!ValidateUtil.isListValid(listUserType)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] arr = DataHandleUtil.list2StringArray(listUserType);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvUserType.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择人员类型", arr, null, checkedPosition, true, (position, text) -> {
                tvUserType.setText(text);
                tvUserType.setTag(listUserType.get(position).getValue());
                // Changing the type clears the selected user, because ids picked for one type do
                // not belong to the other.
                tvUser.setText("");
                tvUser.setTag("");
            });
        }

        /**
         * Uses the same selector pattern as selectUserType, but changing the open type clears
         * nothing else.
         */
        private void selectOpenType() {
            if (!ValidateUtil.isListValid(listOpenType)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] arr = DataHandleUtil.list2StringArray(listOpenType);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvOpenType.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择权限类型", arr, null, checkedPosition, true, (position, text) -> {
                tvOpenType.setText(text);
                tvOpenType.setTag(listOpenType.get(position).getValue());
            });
        }

        /**
         * Asks the server for the door list each time it is opened, then shows a single-choice
         * selector. The chosen door's id goes into the tag; if the list is empty, an info message
         * appears instead.
         */
        private void selectDoor() {
            observable = RetrofitManager.builder().getService().selectDoor(Req);
            cb = dcRsp -> {
                String json_rule = JSON.toJSONString(dcRsp.getData());
                List<IdNameBean> listDoor = JSON.parseArray(json_rule, IdNameBean.class);

                if (!ValidateUtil.isListValid(listDoor)) {
                    UiUtils.showInfo(context, "查无数据");
                    return;
                }
                String[] arr = DataHandleUtil.list2StringArray(listDoor);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvDoor.getText().toString(), arr);
                SelectorUtil.showSingleSelector(context, "请选择门禁", arr, null, checkedPosition, true, (position, text) -> {
                    tvDoor.setText(text);
                    tvDoor.setTag(listDoor.get(position).getId());
                });
            };
            startRequest(true);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height; for a 2000 px window that is 1800 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        /**
         * Checks the fields in display order and returns at the first failure. It tests the
         * displayed texts, not the tags.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();
            if (TextUtils.isEmpty(tvOpenType.getText())) {
                result.setOK(false);
                result.setMsg("请选择权限类型");
                return result;
            }
            if (TextUtils.isEmpty(tvStartTime.getText())) {
                result.setOK(false);
                result.setMsg("请选择开始时间");
                return result;
            }
            if (TextUtils.isEmpty(tvEndTime.getText())) {
                result.setOK(false);
                result.setMsg("请选择结束时间");
                return result;
            }
            // TimeUtil.checkTime compares the two formatted strings, and a false result means the
            // end time is not after the start time.
            if (!TimeUtil.checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString())) {
                result.setOK(false);
                result.setMsg("结束时间必须大于开始时间");
                return result;
            }
            if (TextUtils.isEmpty(tvDoor.getText())) {
                result.setOK(false);
                result.setMsg("请选择门禁");
                return result;
            }
            if (TextUtils.isEmpty(tvUserType.getText())) {
                result.setOK(false);
                result.setMsg("请选择人员类型");
                return result;
            }

            if (TextUtils.isEmpty(tvUser.getText())) {
                result.setOK(false);
                result.setMsg("请选择人员");
                return result;
            }

            result.setOK(true);
            return result;
        }

    }

    private TextView tvUser;
    /**
     * Writes the picked date and time into the given view as yyyy-MM-dd HH:mm:ss, the same text
     * that is later sent as open_start_date or open_end_date.
     */
    private void selectDateTime(TextView tv) {

        TimeUtil.selectDateTime(this, "请选择时间", false, true, true,
                (Date date, View v) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss")));
    }

    /**
     * Finds the user-type label whose value matches the argument by scanning listUserType in
     * order, and returns an empty string if none matches. It needs listUserType to have been
     * loaded by a default-view response.
     */
    private String getUserTypeText(int open_type) {
        for (int i = 0; i < listUserType.size(); i++) {
            TextValue0 bean = listUserType.get(i);
            if (bean.getValue() == open_type)
                return bean.getText();
        }
        return "";
    }

    /**
     * Does the same lookup against listOpenType; an unknown value gives an empty label.
     */
    private String getOpenType(int open_type) {
        for (int i = 0; i < listOpenType.size(); i++) {
            TextValue0 bean = listOpenType.get(i);
            if (bean.getValue() == open_type)
                return bean.getText();
        }
        return "";
    }

    /**
     * Handles only successful returns with request code 14, from the teacher picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 14:
                    // The picker returns ids and names under the keys id and name. The ids go into
                    // the tag, so a later submit sends them and a later picker launch pre-selects
                    // them.
                    String teacherIds = data.getStringExtra("id");
                    String teacherNames = data.getStringExtra("name");

                    tvUser.setText(teacherNames);
                    tvUser.setTag(teacherIds);
                    break;

            }
        }
    }
}

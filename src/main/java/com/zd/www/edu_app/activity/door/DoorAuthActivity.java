/*
 * Manages temporary door-access authorizations: it loads the open-type and user-type enums, then
 * lists authorizations and lets the user filter, add, edit and delete them. Every server call
 * except the door list goes through the inherited observable, cb and Req fields, which are always
 * filled in just before startRequest. Each success callback usually chains the next step, so the
 * list is reloaded after a save or delete. Two inner popups write filter values and the selected
 * person straight back into activity fields. The teacher picker result comes back through
 * onActivityResult under request code 14.
 */
package com.zd.www.edu_app.activity.door;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.DoorTempAuthAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DoorAuthListResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.TempAuthDetail;
import com.zd.www.edu_app.bean.TextValue0;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectOutsiderPopup;
import com.zd.www.edu_app.view.custom_popup.SelectPersonFamilyPopup;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoorAuthActivity extends BaseActivity {
    private TextView tvUser;

    /**
     * Current view mode: null means the default editable view, 1 means by person, 2 means by door,
     * matching indexes 0, 1 and 2 of viewWays.
     */
    private Integer searchType;
    private String doorName = "";
    private String userName = "";
    /**
     * Sent to the server as 1 or 0 by getAuthList.
     */
    private boolean expired;

    /**
     * Rows from the last list load; item click positions are looked up in it, so it must match
     * what the adapter shows.
     */
    private List<DoorAuthListResult.RowsBean> list;
    private DoorTempAuthAdapter adapter;
    private RecyclerView mRecyclerView;

    /**
     * Filled once by initData; the list adapter, both selectors and the text lookups all read
     * them.
     */
    private List<TextValue0> openTypes, userTypes;

    /**
     * Kept so a newly opened FilterPopup shows the last chosen mode; it must equal one of viewWays
     * for the checked position to be found.
     */
    private String viewWayText = "默认(可编辑)";
    String viewWays[] = new String[]{"默认(可编辑)", "按人查看", "按门查看"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_door_auth);
        setTitle("门禁授权");
        setRightIcon(R.mipmap.ic_add_white);

        // initView must run first so the adapter and status layout exist before any request
        // callback uses them.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        initRecyclerView();
        // Needs mRecyclerView, so it must follow initRecyclerView.
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        // The enums are fetched before the list, because the list callback passes them to the
        // adapter to render type labels.
        observable = RetrofitManager.builder().getService().enumIndex(Req);
        cb = (DcRsp rsp) -> {
            JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            JSONArray openTypeJsonArray = data.getJSONArray("openTypeEnum");
            JSONArray userTypeJsonArray = data.getJSONArray("userTypeEnum");

            openTypes = JSONArray.parseArray(openTypeJsonArray.toJSONString(), TextValue0.class);
            userTypes = JSONArray.parseArray(userTypeJsonArray.toJSONString(), TextValue0.class);

            getAuthList();
        };
        startRequest(true);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // list is still unset here; rows arrive later through setNewData.
        adapter = new DoorTempAuthAdapter(context, R.layout.item_door_temp_auth, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        //设置点击子控件监听
        adapter.setOnItemChildClickListener((mAdapter, view, position) -> {
            // Rows are read from the activity's list field, which getAuthList replaces together
            // with the adapter data.
            DoorAuthListResult.RowsBean d = list.get(position);

            switch (view.getId()) {
                case R.id.btn_update:
                    // Editing first fetches the full detail; the popup opens only in that
                    // request's callback.
                    getDetail(d.getId());
                    break;

                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除该授权？", () -> deleteAuth(d.getId()));
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void getDetail(int id) {
        JSONObject body = new JSONObject();
        body.put("id", id);

        // Req is shared with every other request, so its data is replaced before each call.
        Req.setData(body);
        observable = RetrofitManager.builder().getService().editTempAuth(Req);
        cb = (DcRsp rsp) -> {
            TempAuthDetail data = JSON.parseObject(JSON.toJSONString(rsp.getData()), TempAuthDetail.class);
            UiUtils.showCustomPopup(context, new EditDoorAuthPopup(data));
        };
        startRequest(true);
    }

    /**
     * Deletes by id, shows a success message, then reloads the list so the removed row disappears.
     */
    private void deleteAuth(int id) {
        JSONObject body = new JSONObject();
        body.put("id", id);

        Req.setData(body);
        observable = RetrofitManager.builder().getService().deleteTempAuth(Req);
        cb = (DcRsp rsp) -> {
            UiUtils.showSuccess(context, "删除成功");
            getAuthList();
        };
        startRequest(true);
    }

    /**
     * Builds the query from the current filter fields, so FilterPopup must store its values before
     * calling this.
     */
    private void getAuthList() {
        JSONObject body = new JSONObject();
        Req.setData(body);

        body.put("searchType", searchType);
        body.put("userName", userName);
        body.put("doorName", doorName);
        body.put("expired", expired ? 1 : 0);

        observable = RetrofitManager.builder().getService().getTempAuthList(Req);
        cb = (DcRsp rsp) -> {
            // The search type and enums are handed to the adapter before the new rows, so rows
            // render with current settings.
            adapter.setSearchType(searchType);
            DoorAuthListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), DoorAuthListResult.class);
            adapter.setListOpenType(openTypes);
            adapter.setListUserType(userTypes);

            list = result.getRows();
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                // With no rows only the empty layout is shown; the adapter is not given the empty
                // list.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the filter button or the add icon is handled.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;

            case R.id.iv_right://添加
                // A null detail puts the edit popup into add mode.
                UiUtils.showCustomPopup(context, new EditDoorAuthPopup(null));
                break;
        }
    }

    /**
     * Edits the filter; the expired switch takes effect at once, while the names are copied on
     * submit.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvViewWay;
        private EditText etUserName, etDoorName;
        private LinearLayout llUser, llDoor;

        public FilterPopup() {
            super(context);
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
            // The name row shows in default or by-person mode; the door row in default or by-door
            // mode.
            llUser.setVisibility((searchType == null || searchType == 1) ? VISIBLE : GONE);

            etDoorName = findViewById(R.id.et_door_name);
            etDoorName.setText(doorName);
            llDoor = findViewById(R.id.ll_door);
            llDoor.setVisibility((searchType == null || searchType == 2) ? VISIBLE : GONE);

            Switch swExpired = findViewById(R.id.sw_expired);
            swExpired.setChecked(expired);
            // Writes straight to the activity, so the change is kept even if the popup closes
            // without submitting.
            swExpired.setOnCheckedChangeListener((buttonView, isChecked) -> getAuthActivity().expired = isChecked);

            // Both names are copied before getAuthList, which reads them, then the popup closes.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                getAuthActivity().doorName = etDoorName.getText().toString();
                getAuthActivity().userName = etUserName.getText().toString();
                getAuthActivity().getAuthList();
                dismiss();
            });
        }

        /**
         * Preselects the current mode by matching the displayed text against viewWays.
         */
        private void selectViewWay() {
            int checkedPosition = SelectorUtil.getCheckedPosition(tvViewWay.getText().toString(), viewWays);
            SelectorUtil.showSingleSelector(context, "请选择查看方式", viewWays, null, checkedPosition, true, (index, text) -> {
                tvViewWay.setText(text);
                getAuthActivity().viewWayText = text;
                // Index 0 maps to null, while 1 and 2 are sent as is, so choosing "按人查看" gives
                // searchType 1.
                getAuthActivity().searchType = index == 0 ? null : index;

                llUser.setVisibility(index == 2 ? GONE : VISIBLE);
                // Changing the mode clears both name fields, so no value hidden by a gone row is
                // submitted.
                etUserName.setText("");

                llDoor.setVisibility(index == 1 ? GONE : VISIBLE);
                etDoorName.setText("");
            });
        }

        private DoorAuthActivity getAuthActivity() {
            return DoorAuthActivity.this;
        }
    }

    //编辑授权
    public class EditDoorAuthPopup extends BottomPopupView {
        /**
         * Null in add mode; otherwise the detail loaded by getDetail, and the code branches on
         * this throughout.
         */
        private TempAuthDetail data;
        private TextView tvOpenType, tvStartTime, tvEndTime, tvDoor, tvUserType;

        /**
         * Filled asynchronously by getDoor; until then selectDoor shows its no-data message.
         */
        private List<IdNameBean> doors;

        public EditDoorAuthPopup(TempAuthDetail data) {
            super(context);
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
            tvStartTime.setOnClickListener(v -> getAuthActivity().selectDateTime(tvStartTime));

            tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setOnClickListener(v -> getAuthActivity().selectDateTime(tvEndTime));

            tvDoor = findViewById(R.id.tv_door);
            tvDoor.setOnClickListener(v -> selectDoor());//门禁

            tvUserType = findViewById(R.id.tv_user_type);
            tvUserType.setOnClickListener(v -> selectUserType());//人员类型

            // tvUser is an activity field so onActivityResult can fill it after the teacher picker
            // returns.
            tvUser = findViewById(R.id.tv_user);//人员
            if (data != null) {
                tvUser.setTag(data.getUser_id());
                tvUser.setText(data.getUser_name());
            }

            // The person picker depends on the chosen user type; its tag holds the type value as
            // text.
            tvUser.setOnClickListener(v -> {
                String typeText = tvUserType.getText().toString();
                String userType = tvUserType.getTag().toString();
                if (typeText.equals("")) {
                    UiUtils.showInfo(getAuthActivity().context, "请先选择人员类型");
                    return;
                }

                // Each picker gets single-select mode when editing (data != null); in add mode
                // several people can be picked, and their ids are stored in the tag.
                switch (userType) {
                    case "1":
                        UiUtils.showCustomPopup(getAuthActivity().context,
                                new SelectPersonFamilyPopup(getAuthActivity().context, data != null, tvUser.getText().toString(), tvUser.getTag().toString(), (id, name) -> {
                                    tvUser.setText(name);
                                    tvUser.setTag(id);
                                }));
                        break;

                    case "2"://外来人员
                        UiUtils.showCustomPopup(getAuthActivity().context,
                                new SelectOutsiderPopup(getAuthActivity().context, data != null, tvUser.getTag().toString(), (id, name) -> {
                                    tvUser.setText(name);
                                    tvUser.setTag(id);
                                }));
                        break;

                    case "3"://教职工
                        Intent intent = new Intent();
                        intent.setClass(context, SelectTeacherActivity.class);
                        intent.putExtra("ids", tvUser.getTag().toString());
                        intent.putExtra("isSingle", data != null);
                        // The result returns to the activity's onActivityResult under code 14, not
                        // to this popup.
                        DoorAuthActivity.this.startActivityForResult(intent, 14);
                        break;

                    case "4":
                        SelectorUtil.selectStudent(getAuthActivity().context, data != null,
                                tvUser.getText().toString(), tvUser.getTag().toString(),
                                0, false, false, false, (id, name) -> {
                                    tvUser.setText(name);
                                    tvUser.setTag(id);
                                });
                        break;
                }
            });

            // Submission runs only after check passes; otherwise its first failure message is
            // shown.
            findViewById(R.id.btn_submit).setOnClickListener((v) -> {
                CheckResult result = check();
                if (result.isOK()) {
                    JSONObject body = new JSONObject();
                    getAuthActivity().Req.setData(body);

                    body.put("open_type", tvOpenType.getTag().toString());
                    body.put("open_start_date", tvStartTime.getText().toString());
                    body.put("open_end_date", tvEndTime.getText().toString());
                    body.put("user_type", tvUserType.getTag().toString());
                    // Add mode sends plural keys with possibly several ids; edit mode sends
                    // singular keys for the one record.
                    body.put(data == null ? "door_ids" : "door_id", tvDoor.getTag().toString());
                    body.put(data == null ? "user_ids" : "user_id", tvUser.getTag().toString());

                    if (data == null) {
                        getAuthActivity().observable = RetrofitManager.builder().getService().saveTempAuth(getAuthActivity().Req);
                    } else {
                        // Edit mode also sends the record id and the displayed user name.
                        body.put("id", data.getId());
                        body.put("user_name", tvUser.getText().toString());
                        getAuthActivity().observable = RetrofitManager.builder().getService().updateTempAuth(getAuthActivity().Req);
                    }

                    // On success the popup closes and the list is reloaded to show the change.
                    getAuthActivity().cb = (DcRsp rsp) -> {
                        UiUtils.showSuccess(getAuthActivity().context, "操作成功");
                        this.dismiss();
                        getAuthActivity().getAuthList();
                    };
                    getAuthActivity().startRequest(true);
                } else {
                    UiUtils.showKnowPopup(getAuthActivity().context, result.getMsg());
                }
            });

            // Edit mode fills every field from the detail; tags hold the values sent on submit,
            // texts are looked up from the enums.
            if (data != null) {//修改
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
            } else {
                // Add mode defaults the user type to value 3 with the text "教师", but only once the
                // enums have loaded.
                if (ValidateUtil.isListValid(userTypes)) {
                    tvUserType.setText("教师");
                    tvUserType.setTag(3);
                }

                // Add mode defaults the open type to the entry whose value is 1; if none matches,
                // the field stays empty.
                if (ValidateUtil.isListValid(openTypes)) {
                    TextValue0 t = null;
                    for (TextValue0 tv : openTypes) {
                        if (tv.getValue() == 1) {
                            t = tv;
                            break;
                        }
                    }

                    if (t != null) {
                        tvOpenType.setText(t.getText());
                        tvOpenType.setTag(t.getValue());
                    }
                }
            }

            // Doors are loaded each time the popup opens, after the defaults are set.
            getDoor();
        }

        /**
         * Picking a new user type clears the chosen person, since ids from another type do not
         * apply.
         */
        private void selectUserType() {
            if (!ValidateUtil.isListValid(userTypes)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }


            String[] items = DataHandleUtil.list2StringArray(userTypes);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvUserType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择人员类型", items, null, checkedPosition, true, (index, text) -> {
                tvUserType.setText(text);
                // The selector index matches the userTypes order because items are built from the
                // same list.
                tvUserType.setTag(userTypes.get(index).getValue());
                getAuthActivity().tvUser.setText("");
                getAuthActivity().tvUser.setTag("");
            });
        }

        /**
         * Stores the enum value in the tag, which is what submit sends as open_type.
         */
        private void selectOpenType() {
            if (!ValidateUtil.isListValid(openTypes)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }

            String[] items = DataHandleUtil.list2StringArray(openTypes);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvOpenType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择权限类型", items, null, checkedPosition, true, (index, text) -> {
                tvOpenType.setText(text);
                tvOpenType.setTag(openTypes.get(index).getValue());
            });
        }

        /**
         * Unlike other calls, this builds its own request from the login data and subscribes
         * directly, so it leaves the shared observable, cb and Req untouched.
         */
        private void getDoor() {
            DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                    ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
            // The request runs on a new thread and the result is handled on the main thread, where
            // the views are updated.
            RetrofitManager.builder().getService().selManagerDoor(req)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DcRsp>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                        }
                        @Override
                        public void onNext(DcRsp rsp) {
                            try {
                                // Only code 0 counts as success; errors and parse failures are
                                // silently ignored, leaving doors empty.
                                if (rsp.getRsphead().getCode() == 0) {
                                    EditDoorAuthPopup.this.doors = JSONUtils.toList4Values(rsp, IdNameBean.class);

                                    //添加时，如果只有一个门禁，自动填入
                                    if (ValidateUtil.isListValid(doors) && doors.size() == 1 && data == null) {
                                        // In add mode, a single available door is chosen
                                        // automatically.
                                        IdNameBean d = doors.get(0);
                                        tvDoor.setText(d.getName());
                                        tvDoor.setTag(d.getId());
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        }

        /**
         * The door tag is set to the chosen door's id, which submit sends as door_ids or door_id.
         */
        private void selectDoor() {
            if (!ValidateUtil.isListValid(doors)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }

            String[] items = DataHandleUtil.list2StringArray(doors);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvDoor.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择门禁", items, null, checkedPosition, true, (index, text) -> {
                tvDoor.setText(text);
                tvDoor.setTag(doors.get(index).getId());
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height, e.g. 1800 px for a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.9f);
        }

        private DoorAuthActivity getAuthActivity() {
            return DoorAuthActivity.this;
        }

        /**
         * Checks fields in display order and returns only the first failure; the time check
         * compares the start and end texts through TimeUtil.checkTime.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();

            if (TextUtils.isEmpty(tvOpenType.getText())) {
                result.setOK(false);
                result.setMsg("请选择权限类型");
                return result;
            }

            if (!(TimeUtil.checkTime(tvStartTime.getText().toString(), tvEndTime.getText().toString()))) {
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

    /**
     * Fills the given field with the picked time formatted as "yyyy-MM-dd HH:mm:ss", which is the
     * text submitted.
     */
    private void selectDateTime(TextView tv) {
        TimeUtil.selectDateTime(this, "请选择时间", false, true,
                true, (date, v) -> {
                    tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));
                });
    }

    /**
     * Linear search over userTypes; returns an empty string when no value matches.
     */
    private String getUserTypeText(int userType) {
        for (int i = 0; i < userTypes.size(); i++) {
            TextValue0 t = userTypes.get(i);
            if (t.getValue() == userType)
                return t.getText();
        }

        return "";
    }

    /**
     * Same lookup over openTypes; returns an empty string for an unknown value.
     */
    private String getOpenType(int openType) {
        for (int i = 0; i < openTypes.size(); i++) {
            TextValue0 t = openTypes.get(i);
            if (t.getValue() == openType)
                return t.getText();
        }

        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the teacher picker result (code 14) is handled; cancelled results leave tvUser
        // unchanged.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 14:
                    // The picker returns ids and names under the "id" and "name" keys; the ids go
                    // into the tag for submission.
                    String ids = data.getStringExtra("id");
                    String names = data.getStringExtra("name");
                    tvUser.setText(names);
                    tvUser.setTag(ids);
                    break;
            }
    }
}

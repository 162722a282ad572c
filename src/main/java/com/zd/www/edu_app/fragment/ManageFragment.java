/*
 * Builds a four-column grid of management shortcuts, chosen by the logged-in user's type and
 * permission codes, lets the user filter it by name, and opens an activity for each tapped item.
 * It also handles a scanned text returned through onActivityResult. Unless that text contains
 * ass_v: a door segment triggers a door-opening request, a project_inner segment fetches an
 * activity's details and shows a sign-in or sign-out dialog, and anything else opens in
 * WebActivity. Each request goes through RetrofitManager on a new thread and reports on the main
 * thread. listMenu, listSearch and hasSearch together decide which list a tapped position refers
 * to.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.yanzhenjie.permission.Action;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.AddWifiActivity;
import com.zd.www.edu_app.activity.DutyListActivity;
import com.zd.www.edu_app.activity.GroupListActivity;
import com.zd.www.edu_app.activity.setting.ResetPwdActivity;
import com.zd.www.edu_app.activity.RoleListActivity;
import com.zd.www.edu_app.activity.other_business.RoomListActivity;
import com.zd.www.edu_app.activity.profile.StudentProfileManageActivity;
import com.zd.www.edu_app.activity.profile.TeacherProfileManageActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.adapter.MenuListAdapter;
import com.zd.www.edu_app.bean.ActivityInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MenuItem;
import com.zd.www.edu_app.bean.MobilePermitStruct;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManageFragment extends Fragment {
    /**
     * Full menu for the current user. The adapter is built on this same list, so items added to it
     * show after notifyDataSetChanged, and clearing a search points the adapter back to it.
     */
    ArrayList<MenuItem> listMenu = new ArrayList<>();
    private MenuListAdapter adapter;
    private RecyclerView mRecyclerView;
    private EditText etSearch;
    /**
     * Matches for the latest non-empty search text, rebuilt on every change; click lookups use it
     * only while hasSearch is true.
     */
    private ArrayList<MenuItem> listSearch;
    /**
     * Decides whether a clicked position indexes listSearch or listMenu. It must change together
     * with the list handed to the adapter, or a click opens the wrong item.
     */
    private boolean hasSearch = false;
    /**
     * Meeting dialog currently shown by showDialog. Its buttons dismiss it through this field
     * because the dialog is built with autoDismiss off.
     */
    private MaterialDialog dialog;
    private Map<Integer, MobilePermitStruct> mapPermited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_manage, container, false);
        ImmersionBar.setTitleBar(getActivity(), layout.findViewById(R.id.layout_top_bar));
        // initView must run before initData, because initData calls notifyDataSetChanged on the
        // adapter created in initRecyclerView.
        initView(layout);
        initData();
        return layout;
    }

    private void initView(View view) {
        initRecyclerView(view);
        initSearchView(view);
    }

    private void initSearchView(View view) {
        etSearch = (EditText) view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text restores the full menu. Otherwise a case-sensitive substring match on
                // each item name builds a fresh listSearch in listMenu order; for example, text
                // shared by two labels leaves exactly those two items.
                String inputText = editable.toString();
                if (inputText.equals("")) {
                    hasSearch = false;
                    adapter.setNewData(listMenu);
                } else {
                    listSearch = new ArrayList<>();
                    for (int i = 0; i < listMenu.size(); i++) {
                        MenuItem item = listMenu.get(i);
                        if (item.getName().contains(inputText)) {
                            listSearch.add(item);
                        }
                    }

                    // hasSearch is set true here only when something matched; with no match the
                    // adapter gets the empty list plus a small empty-view notice.
                    if (listSearch.size() > 0) {
                        hasSearch = true;
                        adapter.setNewData(listSearch);
                    } else {
                        adapter.setNewData(listSearch);
                        adapter.setEmptyView(UiUtils.getSmallEmptyView(getActivity(), "\u67e5\u65e0\u76f8\u5173\u5185\u5bb9..."));
                    }
                }
            }
        });

        ((ImageView) view.findViewById(R.id.iv_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the query and shows the full, unfiltered menu again.
                etSearch.setText("");
                hasSearch = false;
                adapter.setNewData(listMenu);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the fragment drops any active filter, so the full menu is shown on return.
        if (hasSearch) {
            hasSearch = false;
            etSearch.setText("");
            adapter.setNewData(listMenu);
        }
    }

    private void initRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        adapter = new MenuListAdapter(getActivity(), R.layout.item_manage, listMenu);
        // Four items per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // Uses BaseQuickAdapter load animation preset 2; with isFirstOnly false it plays again
        // whenever items come back into view.
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position counts within the list the adapter currently shows, so while a filter
                // is active the name is read from listSearch.
                String name;
                if (hasSearch) {
                    name = listSearch.get(position).getName();
                } else {
                    name = listMenu.get(position).getName();
                }

                // Dispatch is by label text, not by position. Each case must match a label added
                // in initTeacherMenu or initStudentMenu exactly; a name with no matching case does
                // nothing.
                switch (name) {
                    case "\u65b0\u589eWiFi":
                        startActivity(new Intent(getActivity(), AddWifiActivity.class));
                        break;
                    case "\u91cd\u7f6e\u5bc6\u7801":
                        startActivity(new Intent(getActivity(), ResetPwdActivity.class));
                        break;
                    case "\u6559\u820d\u7ba1\u7406":
                        startActivity(new Intent(getActivity(), RoomListActivity.class));
                        break;
                    case "\u5b66\u751f\u6863\u6848\u7ba1\u7406":
                        startActivity(new Intent(getActivity(), StudentProfileManageActivity.class));
                        break;
                    case "\u6559\u5e08\u6863\u6848\u7ba1\u7406":
                        startActivity(new Intent(getActivity(), TeacherProfileManageActivity.class));
                        break;
                    case "\u89d2\u8272\u7ba1\u7406":
                        startActivity(new Intent(getActivity(), RoleListActivity.class));
                        break;
                    case "\u5c0f\u7ec4\u7ba1\u7406":
                        startActivity(new Intent(getActivity(), GroupListActivity.class));
                        break;
                    case "\u90e8\u95e8\u804c\u52a1\u7ba1\u7406":
                        startActivity(new Intent(getActivity(), DutyListActivity.class));
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Reads the user type from ConstantsData.loginData, which must already be set. Type 3 gets
        // the longer menu and types 4 and 5 the shorter one; any other type leaves listMenu empty.
        int userType = ConstantsData.loginData.getType();
        switch (userType) {
            case 3:
                initTeacherMenu();
                break;
            case 4:
                initStudentMenu();
                break;
            case 5:
                initStudentMenu();
                break;
        }
        // Needed because items were added to listMenu after the adapter was created around it.
        adapter.notifyDataSetChanged();
    }

    private void initTeacherMenu() {
        // Each item is added only if PermissionUtil authorizes its code (600 to 607). The grid
        // order therefore follows these checks, and the menu holds between zero and eight items.
        if (PermissionUtil.isAuthorized(600)) {
            listMenu.add(new MenuItem("\u65b0\u589eWiFi", R.mipmap.ic_add_wifi));
        }

        if (PermissionUtil.isAuthorized(601)) {
            listMenu.add(new MenuItem("\u91cd\u7f6e\u5bc6\u7801", R.mipmap.ic_reset_pwd));
        }

        if (PermissionUtil.isAuthorized(602)) {
            listMenu.add(new MenuItem("\u5c0f\u7ec4\u7ba1\u7406", R.mipmap.ic_group_mange));
        }

        if (PermissionUtil.isAuthorized(603)) {
            listMenu.add(new MenuItem("\u90e8\u95e8\u804c\u52a1\u7ba1\u7406", R.mipmap.ic_dept_duty));
        }

        if (PermissionUtil.isAuthorized(604)) {
            listMenu.add(new MenuItem("\u6559\u820d\u7ba1\u7406", R.mipmap.ic_room_manage));
        }

        if (PermissionUtil.isAuthorized(605)) {
            listMenu.add(new MenuItem("\u5b66\u751f\u6863\u6848\u7ba1\u7406", R.mipmap.ic_stu_profile_manage));
        }

        if (PermissionUtil.isAuthorized(606)) {
            listMenu.add(new MenuItem("\u6559\u5e08\u6863\u6848\u7ba1\u7406", R.mipmap.ic_teacher_profile_manage));
        }

        if (PermissionUtil.isAuthorized(607)) {
            listMenu.add(new MenuItem("\u89d2\u8272\u7ba1\u7406", R.mipmap.ic_role_manage));
        }
    }


    private void initStudentMenu() {
        // Offers only the item gated by code 602, with the same label and icon as in
        // initTeacherMenu.
        if (PermissionUtil.isAuthorized(602)) {
            listMenu.add(new MenuItem("\u5c0f\u7ec4\u7ba1\u7406", R.mipmap.ic_group_mange));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results for request code 666 that came back OK with data; the scanned text
        // is read from the codedContent extra.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("codedContent");
            // Text containing ass_v is ignored. Otherwise the first match wins in this order:
            // project_inner goes to handleSign, door goes to handleOpenDoor, and anything else is
            // opened as a URL in WebActivity.
            if (!result.contains("ass_v")) {
                if (result.contains("project_inner")) {
                    //签到
                    handleSign(result);
                } else if (result.contains("door")) {
                    //开门
                    handleOpenDoor(result);
                } else {
                    //不认识的地址，跳转到网页
                    Intent intent = new Intent();
                    intent.putExtra("url", result);
                    intent.setClass(getActivity(), WebActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /*
  开门
   */
    private void handleOpenDoor(String result) {
        // Both ids start at 0 and are overwritten only when the text holds a door/ segment.
        int areaId = 0;
        int doorId = 0;

        // Expects door/<doorId>_<areaId> with only digits after the underscore. Example:
        // ...door/12_34 gives doorId 12 from the text between door/ and the first underscore. It
        // then finds door/12 again, skips its length plus one for the underscore, and parses 34 as
        // areaId. A missing underscore or a non-numeric part shows an error and sends nothing.
        int prefixIndex = result.indexOf("door/");
        if (prefixIndex != -1) {
            int startIndex = prefixIndex + "door/".length();
            try {
                doorId = Integer.valueOf(result.substring(startIndex, result.indexOf("_", startIndex)));

                areaId = Integer.valueOf(result.substring(result.indexOf("door/" + doorId) + ("door/" + doorId).length() + 1));
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                UiUtils.showError(getActivity(), "\u626b\u7801\u5f00\u95e8\u5931\u8d25");
                return;
            }
        }
        // Builds the request envelope from the user's id, area id and ukey; the parsed ids go into
        // its data object under door_id and area_Id.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("door_id", doorId);
        jo.put("area_Id", areaId);
        Req.setData(jo);

        // The call runs on a new thread and its callbacks run on the main thread, so they can show
        // UI messages directly.
        RetrofitManager.builder().getService().openDoorByQrcode(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        UiUtils.showError(getActivity(), "\u626b\u7801\u5f00\u95e8\u5931\u8d25");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        String msg = dcRsp.getRsphead().getPrompt();
                        // Rsphead code 0 counts as success; in both branches the server's prompt
                        // is the text shown.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            //开门成功
                            UiUtils.showSuccess(getActivity(), msg);
                        } else {
                            //开门失败
                            UiUtils.showError(getActivity(), msg);
                        }
                    }
                });
    }

    /*
    签到
     */
    private void handleSign(String result) {
        // Same layout as door codes, but the first number is the area: ...project_inner/5_99 gives
        // areaId 5 and projectId 99. A malformed code returns silently, with no request and no
        // message.
        int prefixIndex = result.indexOf("project_inner/");
        if (prefixIndex != -1) {
            int startIndex = prefixIndex + "project_inner/".length();
            int areaId;
            int projectId;
            try {
                areaId = Integer.valueOf(result.substring(startIndex, result.indexOf("_", startIndex)));

                projectId = Integer.valueOf(result.substring(result.indexOf("project_inner/" + areaId) + ("project_inner/" + areaId).length() + 1));
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                return;
            }
            getMeetingDetail(areaId, projectId);
        }
    }

    /*
    获取会议/活动详情
     */
    public void getMeetingDetail(int areaId, int id) {
        // On code 0 the response data is converted to ActivityInfo and passed to showDialog.
        // Otherwise the server prompt is shown, or a fixed error if the call itself fails.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("projectId", id);
        jo.put("areaId", areaId);
        Req.setData(jo);

        RetrofitManager.builder().getService().getActivityInfo(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        UiUtils.showError(getContext(), "\u4f1a\u8bae\u8be6\u60c5\u83b7\u53d6\u5931\u8d25");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode() == 0) {
                            ActivityInfo meeting = DcJsonHelper.getDataObject(dcRsp.getData(), ActivityInfo.class);
                            showDialog(meeting);
                        } else {
                            UiUtils.showError(getContext(), dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /*
    展示会议详情
     */
    private void showDialog(ActivityInfo meeting) {
        // Inflated without a parent because the dialog hosts it as its custom view.
        View contentView = getLayoutInflater().inflate(R.layout.layout_meeting_detail, null);
        LinearLayout llContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        Button btnSign = (Button) contentView.findViewById(R.id.btn_sign);
        Button btnDismiss = (Button) contentView.findViewById(R.id.btn_dismiss);

        tvTitle.setText(meeting.getName());

        // Rows appear in call order. The WiFi row shows the device's current network name from
        // WifiUtil, not a value from the server.
        addView(llContent, "\u6d3b\u52a8\u5730\u70b9", meeting.getPlace());
        addView(llContent, "\u6d3b\u52a8\u65f6\u95f4", meeting.getActivity_datetime());
        addView(llContent, "\u7b7e\u5230\u5f00\u59cb\u65f6\u95f4", meeting.getSignin_start_time());
        addView(llContent, "\u7b7e\u5230\u7ed3\u675f\u65f6\u95f4", meeting.getSignin_end_time());
        addView(llContent, "\u7b7e\u9000\u65f6\u95f4", meeting.getSignout_time());
        addView(llContent, "\u5f53\u524dWiFi", WifiUtil.getWifiName(getActivity()));
        addView(llContent, "\u5f53\u524d\u72b6\u6001", meeting.getMsg());

        // Any value other than 1 or 2 hides the sign button, leaving only the dismiss button.
        switch (meeting.getIsNeedScan()) {//0不需要扫码 1需要签到 2需要签退
            case 1:
                btnSign.setText("\u7b7e\u5230");
                break;
            case 2:
                btnSign.setText("\u7b7e\u9000");
                btnSign.setBackgroundResource(R.drawable.shape_button_red_small_round);
                break;
            default:
                btnSign.setVisibility(View.GONE);
                break;
        }

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fine location permission is checked first. signInOut runs and the dialog closes
                // only when PermissionUtil invokes the callback.
                String[] permission = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                PermissionUtil.checkPermission(getActivity(), permission, new SimpleCallback() {
                    @Override
                    public void fun() {
                        signInOut(meeting);
                        dialog.dismiss();
                    }
                });
            }
        });


        // Touching outside does not close the dialog and autoDismiss is off, so the buttons close
        // it themselves. The dialog is stored in the field those handlers read.
        dialog = new MaterialDialog.Builder(getActivity())
                .customView(contentView, true)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .show();
    }

    /*
   签到签退
    */
    private void signInOut(ActivityInfo data) {
        // Sends the activity id with the user's own area id, not the area parsed from the scanned
        // code.
        int id = data.getId();

        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("projectId", id);
        jo.put("areaId", ConstantsData.loginData.getArea_id());
        // WiFi name and BSSID are added only when the activity requires a WiFi check and the
        // device is connected to WiFi.
        if (data.isIs_check_wifi() && WifiUtil.isWifiConnected(getActivity())) {
            jo.put("wifiName", WifiUtil.getWifiName(getActivity()));
            jo.put("macAddress", WifiUtil.getWifiBSSID(getActivity()));
        }
        Req.setData(jo);

        RetrofitManager.builder().getService().signInOut(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        UiUtils.showError(getActivity(), "\u64cd\u4f5c\u5931\u8d25");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Code 0 shows the prompt as success. A non-zero code whose prompt equals
                        // one specific text opens a confirmation dialog, and confirming resends
                        // this same Req to signOutEarly. Any other prompt is shown as an error.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            UiUtils.showSuccess(getActivity(), dcRsp.getRsphead().getPrompt());
                        } else {
                            if (dcRsp.getRsphead().getPrompt().equals("\u63d0\u65e9\u7b7e\u9000")) {
                                UiUtils.showConfirmDialog(getActivity(), getChildFragmentManager(), "\u63d0\u793a", "\u786e\u5b9a\u8981\u63d0\u65e9\u7b7e\u9000\u5417\uff1f",
                                        "\u786e\u5b9a", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                signOutEarly(Req);
                                            }
                                        });
                            } else {
                                UiUtils.showError(getActivity(), dcRsp.getRsphead().getPrompt());
                            }
                        }
                    }
                });
    }

    /*
    提早签退
     */
    private void signOutEarly(DcReq req) {
        // Reuses the request built in signInOut unchanged, so it carries the same projectId and
        // areaId and any WiFi fields.
        RetrofitManager.builder().getService().signOutEarly(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        UiUtils.showError(getActivity(), "\u63d0\u65e9\u7b7e\u9000\u5931\u8d25");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // On success a fixed message is shown instead of the server prompt.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            UiUtils.showSuccess(getActivity(), "\u63d0\u65e9\u7b7e\u9000\u6210\u529f");
                        } else {
                            UiUtils.showError(getActivity(), dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }


    /**
     * Appends one title and value row to the meeting dialog's content layout.
     */
    private void addView(LinearLayout llContent, String title, String value) {
        View itemView = getLayoutInflater().inflate(R.layout.item_meeting_info, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);

        tvTitle.setText(title);
        tvValue.setText(value);

        // A title containing wifi in any letter case gets the primary color; the exact status
        // title gets red.
        if (title.toLowerCase().contains("wifi")) {
            tvValue.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }

        if (title.equals("\u5f53\u524d\u72b6\u6001")) {
            tvValue.setTextColor(getActivity().getResources().getColor(R.color.red));
        }

        // Spacing is applied through UiUtils.setMargins before the row is appended at the end of
        // llContent.
        UiUtils.setMargins(itemView, 0, 0, 0, 40);
        llContent.addView(itemView);
    }
}

/*
 * Shows a paged list of meetings and, depending on the "type" argument, either opens a detail
 * dialog with sign-in or sign-out, or opens the people list for the tapped meeting. Every request
 * follows the same order on fields inherited from BaseFragment: put the body in Req, pick the
 * service call into observable, set cb (and cbError where needed), then call startRequest. Because
 * these fields are shared, each new request replaces the body and callbacks of the previous one.
 * The sign button asks for location permission, then sends the current Wi-Fi scan results. A
 * server prompt of early sign-out leads to a confirmation and a second request.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.meeting.MeetingPeopleListActivity;
import com.zd.www.edu_app.adapter.MeetingListAdapter;
import com.zd.www.edu_app.bean.ActivityInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.TestTitleUrlBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WifiUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MeetingListFragment extends BaseFragment {
    private MeetingListAdapter adapter;
    private List<ActivityInfo> listMeeting = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is raised only after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * 0 loads the user's own meetings and opens the detail dialog on tap; any other value loads
     * the getMyActivityMasterInfo list and opens the people list on tap.
     */
    private int type;
    /**
     * Holds the latest detail dialog so its buttons can dismiss it, since autoDismiss is turned
     * off.
     */
    private MaterialDialog dialog;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_list, container, false);
        // The arguments bundle must be present; if it lacks the "type" key, getInt returns 0.
        type = getArguments().getInt("type");
        initView(view);
        // Runs after initView because the response callback uses adapter, statusLayoutManager and
        // refreshLayout.
        initData();
        return view;
    }

    /**
     * Resets paging to the first page and reloads.
     */
    public void initData() {
        currentPage = 1;
        getList();
    }

    private void getList() {
        JSONObject obj = new JSONObject();
        obj.put("pageSize", 10);
        obj.put("pageNumber", currentPage);
        Req.setData(obj);

        // The same paging body is sent to either endpoint; only the service call differs.
        if (type == 0) {
            observable = RetrofitManager.builder().getService().getMyActivityInfo(Req);
        } else {
            observable = RetrofitManager.builder().getService().getMyActivityMasterInfo(Req);
        }

        cb = rsp -> {
            // The raw data is turned into ActivityInfo objects by a JSON round trip.
            List<ActivityInfo> listGet = JSON.parseArray(JSON.toJSONString(rsp.getData()), ActivityInfo.class);
            if (ValidateUtil.isListValid(listGet)) {
                // For example, with 10 items on page 1 the list is cleared and refilled, and
                // currentPage becomes 2; the next load-more asks for page 2.
                if (currentPage == 1) {
                    listMeeting.clear();
                }
                listMeeting.addAll(listGet);
                adapter.setNewData(listMeeting);
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page marks no more
                // data, which stops load-more until a refresh re-enables it.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };

        // Passes true for any page after the first and false for page 1.
        startRequest(currentPage != 1);
    }


    private void initView(View view) {
        initRefreshLayout(view);
        initRecyclerView(view);
        // The status layout wraps the refresh layout's content, so this must follow
        // initRefreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Pull-to-refresh starts again at page 1 and clears the no-more-data mark left by an
            // earlier empty page.
            currentPage = 1;
            refreshlayout.setNoMoreData(false);
            getList();
        });
        // Load-more asks for currentPage, which the last non-empty response has already advanced.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> getList());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over listMeeting, so positions in the click listeners index that
        // list.
        adapter = new MeetingListAdapter(getActivity(), R.layout.item_meeting_list, listMeeting);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            int projectId = listMeeting.get(position).getId();
            String name = listMeeting.get(position).getName();
            if (type == 0) {
                getMeetingDetail(projectId);
            } else {
                Intent intent = new Intent(getActivity(), MeetingPeopleListActivity.class);
                intent.putExtra("id", projectId);
                intent.putExtra("title", name);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            if (view1.getId() == R.id.btn_view_material) {
                //查看材料
                viewMaterial(listMeeting.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void viewMaterial(ActivityInfo meeting) {
        String fileUrl = meeting.getFile();
        String fileNames = meeting.getFile_name();
        if (ValidateUtil.isStringValid(fileUrl)) {
            //多个选择
            List<TestTitleUrlBean> list = new ArrayList<>();
            // split takes a regex, so the pipe is escaped. "a.pdf|b.doc" with names "A|B" gives
            // two entries. A URL without a matching name part is shown by its URL.
            String[] urlArr = fileUrl.split("\\|");
            String[] nameArr = fileNames == null ? new String[0] : fileNames.split("\\|");
            for (int i = 0; i < urlArr.length; i++) {
                list.add(new TestTitleUrlBean(i < nameArr.length ? nameArr[i] : urlArr[i], urlArr[i]));
            }
            String[] names = DataHandleUtil.list2StringArray(list);
            // pos indexes the list built above; the chosen label goes to the preview along with
            // its URL.
            SelectorUtil.showSingleSelector(context, "请选择要查看的材料", names, null, -1, false, (pos, name) -> {
                String url = list.get(pos).getUrl();
                FileUtils.previewFile(context, url, name);
            });
        } else {
            UiUtils.showInfo(getActivity(), "该会议无材料");
        }
    }

    public void getMeetingDetail(int projectId) {
        JSONObject obj = new JSONObject();
        obj.put("projectId", projectId);
        // loginData must already be set, or reading the area id fails.
        obj.put("areaId", ConstantsData.loginData.getArea_id());
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().getActivityInfo(Req);

        cb = rsp -> {
            ActivityInfo data = DcJsonHelper.getDataObject(rsp.getData(), ActivityInfo.class);
            showDialog(data);
        };

        startRequest(true);
    }


    /**
     * Builds the detail rows in a fixed order; the Wi-Fi row reads the network name at the moment
     * the dialog opens.
     */
    private void showDialog(ActivityInfo data) {
        View view = getLayoutInflater().inflate(R.layout.layout_meeting_detail, null);
        LinearLayout llContent = view.findViewById(R.id.ll_content);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        Button btnSign = view.findViewById(R.id.btn_sign);
        Button btnDismiss = view.findViewById(R.id.btn_dismiss);
        mTvTitle.setText(data.getName());
        addView(llContent, "活动地点", data.getPlace());
        addView(llContent, "活动时间", data.getActivity_datetime());
        addView(llContent, "签到开始时间", data.getSignin_start_time());
        addView(llContent, "签到结束时间", data.getSignin_end_time());
        addView(llContent, "签退时间", data.getSignout_time());
        addView(llContent, "当前WiFi", WifiUtil.getWifiName(getActivity()));
        addView(llContent, "当前状态", data.getMsg());

        // 1 shows a sign-in button, 2 shows a red sign-out button, and any other value hides the
        // button.
        switch (data.getIsNeedScan()) {
            default:
                btnSign.setVisibility(View.GONE);
                break;
            case 1:
                //显示签到
                btnSign.setText("签到");
                break;
            case 2:
                //显示签退
                btnSign.setText("签退");
                btnSign.setBackgroundResource(R.drawable.shape_button_red_small_round);
                break;
        }

        btnDismiss.setOnClickListener(v -> {
            dialog.dismiss();
        });

        btnSign.setOnClickListener(v -> {
            // Android returns Wi-Fi scan results only with location permission, so the sign
            // request runs only after it is granted.
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionUtil.checkPermission(context, permissions, () -> {
                signInOutNew(data);

                // The dialog closes right after the request starts, so its result is shown outside
                // the dialog.
                dialog.dismiss();
            });
        });

        // canceledOnTouchOutside(false) and autoDismiss(false) leave the two buttons as the only
        // ways to close the dialog.
        dialog = new MaterialDialog.Builder(getActivity())
                .title(data.getName())
                .customView(view, true)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .show();
    }

    /**
     * Signs in or out with the connected network's name and BSSID.
     */
    private void signInOut(ActivityInfo data) {
        int id = data.getId();
        JSONObject obj = new JSONObject();
        obj.put("projectId", id);
        obj.put("areaId", ConstantsData.loginData.getArea_id());


        if (data.isIs_check_wifi()) {
            // If a Wi-Fi check is required but no network is connected, the request is still sent,
            // without wifiName or macAddress.
            if (WifiUtil.isWifiConnected(getActivity())) {
                String wifiName = WifiUtil.getWifiName(getActivity());
                String macAddress = WifiUtil.getWifiBSSID(getActivity());
                obj.put("wifiName", wifiName);
                obj.put("macAddress", macAddress);
            }
        }
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().signInOut(Req);

        cb = rsp -> {
            UiUtils.showSuccess(getActivity(), rsp.getRsphead().getPrompt());
        };

        cbError = rsp -> {
            // Only a prompt exactly equal to "提早签退" asks for confirmation; any other error prompt
            // is shown as is.
            if (rsp.getRsphead().getPrompt().equals("提早签退")) {
                //显示提示
                UiUtils.showConfirmDialog(getActivity(), getChildFragmentManager(), "提示", "确定要提早签退吗？", "确定", v -> {
                    // Reuses the shared Req, which still holds the projectId and areaId body
                    // unless another request has replaced it.
                    signOutEarly(Req);
                });
            } else {
                UiUtils.showError(getActivity(), rsp.getRsphead().getPrompt());
            }

        };
        startRequest(true);
    }

    //获取当前可用的wifi列表
    private String getWifiList() {
        // Returns "[]" when there are no scan results.
        JSONArray array = new JSONArray();
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getScanResults gives the results of the latest scan; it does not start a new one.
        List<ScanResult> wifiList = mWifiManager.getScanResults();
        if (ValidateUtil.isListValid(wifiList)) {
            for (ScanResult info : wifiList) {
                JSONObject obj = new JSONObject();
                obj.put("name", info.SSID);        // SSID
                obj.put("mac", info.BSSID);       // BSSID
                array.add(obj);
            }
        }
        return JSON.toJSONString(array);
    }


    /**
     * Sends nearby networks instead of requiring a connection, and stops with a notice when a
     * Wi-Fi check is required but Wi-Fi is switched off.
     */
    private void signInOutNew(ActivityInfo data) {
        if (data.isIs_check_wifi()) {
            if (!WifiUtil.isWifiEnable(context)) {
                UiUtils.showKnowPopup(context, "该会议签到/签退需wifi检测,请先开启手机wifi开关");
                return;
            }
        }

        int id = data.getId();
        JSONObject obj = new JSONObject();
        obj.put("projectId", id);
        obj.put("areaId", ConstantsData.loginData.getArea_id());

        if (data.isIs_check_wifi()) {
            String wifiList = getWifiList();
            // The list goes in as a JSON string, not as a nested array.
            obj.put("wifiList", wifiList);
        }

        Req.setData(obj);

        observable = RetrofitManager.builder().getService().signInOutWithOutConnectWifi(Req);

        cb = rsp -> {
            UiUtils.showSuccess(getActivity(), rsp.getRsphead().getPrompt());
        };

        // Same early sign-out handling as signInOut.
        cbError = rsp -> {
            if (rsp.getRsphead().getPrompt().equals("提早签退")) {
                //显示提示
                UiUtils.showConfirmDialog(getActivity(), getChildFragmentManager(), "提示", "确定要提早签退吗？", "确定", v -> {
                    signOutEarly(Req);
                });
            } else {
                UiUtils.showError(getActivity(), rsp.getRsphead().getPrompt());
            }

        };
        startRequest(true);
    }


    /**
     * Sends the given request to the early sign-out endpoint and reports success with a fixed
     * message.
     */
    private void signOutEarly(DcReq req) {
        observable = RetrofitManager.builder().getService().signOutEarly(req);

        cb = rsp -> {
            UiUtils.showSuccess(getActivity(), "提早签退成功");
        };

        startRequest(true);
    }


    private void addView(LinearLayout llContent, String title, String value) {
        View viewTem = getLayoutInflater().inflate(R.layout.item_meeting_info, null);
        TextView mTvTitle = viewTem.findViewById(R.id.tv_title);
        TextView mTvValue = viewTem.findViewById(R.id.tv_value);
        mTvTitle.setText(title);
        mTvValue.setText(value);
        // Any title containing "wifi", in any case, colours the value with the primary colour; the
        // status row is coloured red.
        if (title.toLowerCase().contains("wifi")) {
            mTvValue.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }
        if (title.equals("当前状态")) {
            mTvValue.setTextColor(getActivity().getResources().getColor(R.color.red));
        }
        //设置边距
        UiUtils.setMargins(viewTem, 0, 0, 0, 40);
        llContent.addView(viewTem);
    }
}

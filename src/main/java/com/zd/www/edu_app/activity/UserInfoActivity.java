/*
 * Shows a key/value list in one of three modes picked by the "type" extra: a student's profile
 * fetched by id, the user's own info, or the user's class members for a chosen school year and
 * term. Each mode sets the inherited observable and cb, calls startRequest, and turns the response
 * into Info rows in list, which the adapter shares. Tapping a row offers copying its value and, in
 * the student and class modes, calling or texting when the number field is all digits; both go
 * through a runtime permission request that uses this activity for the rationale dialog. In class
 * mode the right-hand title text opens a term picker, loading the terms on first use and keeping
 * them.
 */
package com.zd.www.edu_app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ProfileAdapter;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.Info;
import com.zd.www.edu_app.bean.UserInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserInfoActivity extends BaseActivity implements Rationale<List<String>> {
    private RecyclerView mRecyclerView;
    private ProfileAdapter adapter;
    private ArrayList<Info> list = new ArrayList<>();
    /**
     * Sent only by the student profile request.
     */
    private String id;
    /**
     * Chooses the title, the request and which field holds the phone number; any other value sets
     * no title and sends no request.
     */
    private String type; // myself/student_info/class_info
    private ArrayList<UserInfo> listUserInfo;
    /**
     * Together with schoolTerm this starts as null and is set only from the term picker, so the
     * first class request sends both as null.
     */
    private Integer schoolYear;
    private Integer schoolTerm;
    /**
     * Cached once loaded, so later taps on the right-hand text open the picker without a new
     * request.
     */
    private List<ArrangeTerm> listTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_user_info);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProfileAdapter(this, R.layout.item_profile_new, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Info data = list.get(position);

            selectOperation(data);
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void selectOperation(Info data) {
        // This local list of menu labels hides the field list of rows inside this method.
        List<String> list = new ArrayList<>();
        List<Integer> listIcon = new ArrayList<>();
        list.add("复制内容");
        listIcon.add(R.mipmap.ic_menu_copy);

        // In class mode the number is the row's mobile; in student mode the row's value is the
        // number itself. Labels and icons are added in pairs so their indices line up.
        if (type.equals("class_info")) {
            String mobile = data.getMobile();
            if (ValidateUtil.isStringValid(mobile) && CheckFormatUtil.isNumber(mobile)) {
                list.add("拨打电话");
                list.add("发送短信");
                listIcon.add(R.mipmap.ic_phone);
                listIcon.add(R.mipmap.ic_msg);
            }
        } else if (type.equals("student_info")) {
            String value = data.getValue();
            if (ValidateUtil.isStringValid(value) && CheckFormatUtil.isNumber(value)) {
                list.add("拨打电话");
                list.add("发送短信");
                listIcon.add(R.mipmap.ic_phone);
                listIcon.add(R.mipmap.ic_msg);
            }
        }

        // Both arrays go to the popup together, so each label needs exactly one icon.
        String[] arr = DataHandleUtil.stringList2StringArray(list);
        int[] arrIcon = DataHandleUtil.intList2IntArray(listIcon);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr, arrIcon, (position, text) -> {
                    // Matches on the label text, so these cases must use the same strings added
                    // above.
                    switch (text) {
                        case "复制内容":
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the value, never the key, in every mode.
                            cmb.setText(data.getValue());
                            UiUtils.showSuccess(context, "内容复制成功");
                            break;
                        case "拨打电话":
                            checkPermission(Manifest.permission.CALL_PHONE, data);
                            break;
                        case "发送短信":
                            checkPermission(Manifest.permission.SEND_SMS, data);
                            break;
                    }
                })
                .show();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        switch (type) {
            case "student_info":
                setTitle("学生档案信息");
                getStudentProfile();
                break;
            case "myself":
                setTitle("我的信息");
                getMyProfile();
                break;
            case "class_info":
                setTitle("我的班级信息");
                setRightText("选择学期");
                getClassInfo();
                break;
        }
    }

    private void getStudentProfile() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getStudentInfo(Req);
        cb = dcRsp -> {
            // This result only decides between the empty layout and the rows; the rows themselves
            // are parsed again from the JSON below.
            List<OA_TableFormat> dataArray = DcJsonHelper.getDataArray(dcRsp.getData(), OA_TableFormat.class);
            if (dataArray.size() == 0) {
                statusLayoutManager.showEmptyLayout();
            } else {
                String json = JSON.toJSONString(dcRsp.getData());
                ArrayList<OA_TableFormat> listStudentProfile = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                for (int i = 0; i < listStudentProfile.size(); i++) {
                    OA_TableFormat item = listStudentProfile.get(i);
                    Info profile = new Info();
                    profile.setKey(item.getFieldName());
                    profile.setValue(item.getNameValue());
                    // Rows are appended without clearing; this request runs only once, from
                    // initData.
                    list.add(profile);
                }
                adapter.notifyDataSetChanged();
            }
        };
        startRequest(false);
    }

    private void getMyProfile() {
        observable = RetrofitManager.builder().getService().getUserInfo(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listUserInfo = (ArrayList<UserInfo>) JSONArray.parseArray(json, UserInfo.class);
            if (listUserInfo.size() == 0) {
                statusLayoutManager.showEmptyLayout();
            } else {
                for (int i = 0; i < listUserInfo.size(); i++) {
                    UserInfo userInfo = listUserInfo.get(i);
                    Info profile = new Info();
                    // The row's key is the user id and its value the name.
                    profile.setKey(userInfo.getId());
                    profile.setValue(userInfo.getName());
                    list.add(profile);
                }
                adapter.notifyDataSetChanged();
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right && type.equals("class_info")) {
            // The first tap loads the terms and opens the picker from the request callback; later
            // taps reuse the cached list.
            if (ValidateUtil.isListValid(listTerm)) selectTerm();
            else getTerm();
        }
    }

    private void getClassInfo() {
        JSONObject jo = new JSONObject();
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().stuClassInfo(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listUserInfo = (ArrayList<UserInfo>) JSONArray.parseArray(json, UserInfo.class);
            if (ValidateUtil.isListValid(listUserInfo)) {
                // Clearing first makes a new term replace the rows instead of adding to them. An
                // empty result shows the empty layout and leaves the old rows in list.
                list.clear();
                for (int i = 0; i < listUserInfo.size(); i++) {
                    UserInfo userInfo = listUserInfo.get(i);
                    Info profile = new Info();
                    profile.setKey(userInfo.getId());
                    profile.setValue(userInfo.getName());
                    profile.setMobile(userInfo.getMobile());
                    list.add(profile);
                }
                adapter.notifyDataSetChanged();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void getTerm() {
        observable = RetrofitManager.builder().getService().stuStudyYearTerm(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listTerm = JSON.parseArray(json, ArrangeTerm.class);
            if (ValidateUtil.isListValid(listTerm)) selectTerm();
            else UiUtils.showInfo(context, "查无学期数据");
        };
        startRequest(true);
    }

    private void selectTerm() {
        // Preselects the term that matches the current year and term. For example, if the second
        // entry matches, checked becomes 1; with no match, as on the first open while both are
        // null, it stays -1. Objects.equals keeps the null Integers from throwing.
        int checked = -1;
        for (int i = 0; i < listTerm.size(); i++) {
            ArrangeTerm term = listTerm.get(i);
            if (Objects.equals(term.getSchoolYear(), schoolYear) && Objects.equals(term.getSchoolTerm(), schoolTerm)) {
                checked = i;
                break;
            }
        }
        UiUtils.showSingleOptionPicker(context, "请选择学期", checked, listTerm, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker has one column, so only options1 is used to pick the term.
                schoolYear = listTerm.get(options1).getSchoolYear();
                schoolTerm = listTerm.get(options1).getSchoolTerm();
                getClassInfo();
            }
        });
    }

    public void checkPermission(String permission, Info teacher) {
        AndPermission.with(this).runtime().permission(permission)
                .rationale(this)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Uses the same field as selectOperation to get the number: value in
                        // student mode, mobile otherwise.
                        String number = type.equals("student_info") ? teacher.getValue() : teacher.getMobile();
                        if (permission.equals(Manifest.permission.CALL_PHONE)) {
                            startCall(number);
                        } else {
                            // The SMS greeting is built from the row's value.
                            startSendSMS(number, teacher.getValue());
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        UiUtils.showError(context, "抱歉，你已拒绝权限，该操作无法执行");
                        AndPermission.hasAlwaysDeniedPermission(context, data);
                    }
                }).start();
    }

    private void startSendSMS(String phoneNumber, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        // "sms_body" pre-fills the message in the SMS app, which is opened by the "smsto:" URI.
        intent.putExtra("sms_body", name + "，你好。");
        startActivity(intent);
    }

    private void startCall(String phoneNumber) {
        Intent intent = new Intent();
        // ACTION_CALL dials at once and needs CALL_PHONE. If startActivity throws, for example
        // when no app handles the call, the exception is printed and the screen stays open.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
        // The dialog cannot be dismissed by tapping outside, so the user must choose. Confirm
        // calls execute to continue the permission request, and cancel calls cancel to stop it.
        List<String> permissionNames = Permission.transformText(context, data);
        String message = "请授权以下权限以便进行操作" + "\n" + permissionNames;
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}

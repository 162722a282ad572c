/*
 * Shows a single list of key/value Info rows whose source depends on the "type" extra: a student's
 * profile fields, the signed-in user's info, a class roster that can be switched between school
 * terms, or rows passed in as JSON. The list field is the adapter's backing list. The network
 * loaders set BaseActivity's observable and cb and then call startRequest, and their callbacks
 * fill list and refresh the adapter. Tapping a row offers copy, call and SMS actions depending on
 * type and the row's data, and call and SMS go through a permission check first. initView must run
 * before initData because the "with_data" branch already uses the adapter.
 */
package com.zd.www.edu_app.activity._common;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ProfileAdapter;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.Info;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.UserInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    /**
     * ProfileAdapter receives this same list in initRecyclerView, so loaders that add to it only
     * need notifyDataSetChanged. The "with_data" branch instead replaces the field and hands the
     * new list over with setNewData.
     */
    private List<Info> list = new ArrayList<>();

    private ProfileAdapter adapter;

    private String id;
    /**
     * Mode string from the "type" extra. It picks the title and the loader in initData, and it
     * also gates row clicks, the menu items, the term button and which field holds the phone
     * number.
     */
    private String type;

    /**
     * Last user list received from getMyInfo or getMyClassInfo; its entries are copied into Info
     * rows.
     */
    private ArrayList<UserInfo> listUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_info);

        initView();

        initData();

    }


    private void initView() {

        // mRecyclerView is only assigned inside initRecyclerView, so that call has to come before
        // the status layout is attached to it.
        initRecyclerView();

        initStatusLayout(mRecyclerView);

    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");


        // Only "class_info" sets the right-side term button handled in onClick. Any other unlisted
        // type string leaves the list empty and sets no title here.
        switch (type) {
            case "student_info":
                setTitle("学生档案信息");
                getStudentProfile();
                break;
            case "myself":
                setTitle("我的信息");
                getMyInfo();
                break;
            case "class_info":
                setTitle("我的班级信息");
                setRightText("选择学期");
                getMyClassInfo();
                break;
            case "with_data":
                setTitle(intent.getStringExtra("title"));

                String infoJson = intent.getStringExtra("info_json");
                // In this mode rows come straight from the "info_json" extra, parsed into Info
                // objects, and no network request is made.
                list = JSON.parseArray(infoJson, Info.class);
                adapter.setNewData(list);
                break;
            default:
                break;
        }


    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ProfileAdapter(this, R.layout.item_info, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // In "with_data" mode the rows are read-only, so taps return before list.get is reached.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (type.equals("with_data")) {
                return;
            }
            selectOperation(list.get(position));
        });
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * operations and icons are built as parallel lists: each label added is followed by exactly
     * one icon at the same index, which asCenterList pairs up. For example, a roster row with a
     * name and a valid phone yields copy, call and SMS in that order. A row with an empty value
     * and no usable phone yields no operations and no popup.
     */
    public void selectOperation(Info info) {
        List<String> operations = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();


        if (ValidateUtil.isStringValid(info.getValue())) {
            operations.add("复制内容");
            icons.add(R.mipmap.ic_menu_copy);
        }

        // The phone source differs by mode: roster rows keep the number in mobile, while a profile
        // row is itself a phone field with the number in value.
        if (type.equals("class_info")) {
            String phone = info.getMobile();
            if (ValidateUtil.isStringValid(phone) && CheckFormatUtil.isPhoneNumber(phone)) {
                operations.add("拨打电话");
                operations.add("发送短信");
                icons.add(R.mipmap.ic_phone);
                icons.add(R.mipmap.ic_msg);
            }
        } else if (type.equals("student_info")) {
            String phone = info.getValue();
            if (ValidateUtil.isStringValid(phone) && CheckFormatUtil.isPhoneNumber(phone)) {
                operations.add("拨打电话");
                operations.add("发送短信");
                icons.add(R.mipmap.ic_phone);
                icons.add(R.mipmap.ic_msg);
            }
        }


        if (!ValidateUtil.isListValid(operations)) {
            return;
        }

        String[] actions = DataHandleUtil.stringList2StringArray(operations);
        int[] img = DataHandleUtil.intList2IntArray(icons);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", actions, img,
                        (position, text) -> {
                            // Actions are chosen by label text, so these strings must match the
                            // labels added above exactly.
                            switch (text) {
                                case "复制内容":
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(info.getValue());
                                    UiUtils.showSuccess(context, "内容复制成功");
                                    break;
                                case "拨打电话":
                                    checkPermission(Manifest.permission.CALL_PHONE, info);
                                    break;
                                case "发送短信":
                                    checkPermission(Manifest.permission.SEND_SMS, info);
                                    break;
                                default:
                                    break;
                            }
                        })
                .show();
    }

    /**
     * Sends the id extra and turns each returned field description into one row, with the field
     * name as key and its value as value. Rows are appended without clearing, which relies on this
     * running once from initData. An empty or missing field list shows the empty layout instead.
     */
    private void getStudentProfile() {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getStudentInfoNew(Req);
        cb = rsp -> {
            OAResult oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
            List<OAItem> fieldDescs = oaResult.getFieldDescs();

            if (ValidateUtil.isListValid(fieldDescs)) {
                for (int i = 0; i < fieldDescs.size(); i++) {
                    OAItem oaItem = fieldDescs.get(i);
                    Info item = new Info();
                    item.setKey(oaItem.getFieldName());
                    item.setValue(oaItem.getNameValue());
                    this.list.add(item);
                }
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }

        };
        startRequest(false);
    }

    /**
     * Maps each returned user to a row with the id as key and the name as value; an empty result
     * shows the empty layout.
     */
    private void getMyInfo() {
        observable = RetrofitManager.builder().getService().getUserInfo(Req);
        cb = rsp -> {
            listUserInfo = (ArrayList<UserInfo>) JSONArray.parseArray(JSON.toJSONString(rsp.getData()), UserInfo.class);
            if (listUserInfo.size() == 0) {
                statusLayoutManager.showEmptyLayout();
            } else {
                for (int i = 0; i < listUserInfo.size(); i++) {
                    UserInfo userInfo = listUserInfo.get(i);
                    Info item = new Info();
                    item.setKey(userInfo.getId());
                    item.setValue(userInfo.getName());
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The term list is fetched only on the first tap; later taps reuse listTerm and go
                // straight to the selector.
                if (type.equals("class_info")) {
                    if (ValidateUtil.isListValid(listTerm)) {
                        selectTerm();
                    } else {
                        getTerm();
                    }
                }
                break;
        }
    }

    /**
     * schoolYear and schoolTerm are null until a term is picked, so the first call from initData
     * sends no chosen term, and each later pick calls this again. The list is cleared before
     * refilling, so a new term's roster replaces the previous one instead of being appended to it.
     */
    private void getMyClassInfo() {
        JSONObject data = new JSONObject();
        data.put("schoolYear", schoolYear);
        data.put("schoolTerm", schoolTerm);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().stuClassInfo(Req);
        cb = rsp -> {
            listUserInfo = (ArrayList<UserInfo>) JSONArray.parseArray(JSON.toJSONString(rsp.getData()), UserInfo.class);
            if (ValidateUtil.isListValid(listUserInfo)) {
                this.list.clear();
                for (int i = 0; i < listUserInfo.size(); i++) {
                    UserInfo userInfo = listUserInfo.get(i);
                    Info item = new Info();
                    item.setKey(userInfo.getId());
                    item.setValue(userInfo.getName());
                    item.setMobile(userInfo.getMobile());
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private List<ArrangeTerm> listTerm;
    /**
     * Index of the last chosen term, -1 before any choice; it is passed to the selector as the
     * current position.
     */
    private int termPosition = -1;

    private Integer schoolYear;
    private Integer schoolTerm;

    /**
     * On success the selector opens at once, so one tap both loads and shows the terms. An empty
     * result shows a notice and leaves listTerm without entries, so the next tap fetches again.
     */
    private void getTerm() {
        observable = RetrofitManager.builder().getService().stuStudyYearTerm(Req);
        cb = rsp -> {
            listTerm = JSON.parseArray(JSON.toJSONString(rsp.getData()), ArrangeTerm.class);
            if (ValidateUtil.isListValid(listTerm)) {
                selectTerm();
            } else {
                UiUtils.showInfo(context, "查无学期数据");
            }
        };
        startRequest(true);
    }

    /**
     * Stores the chosen index, reads year and term from the same ArrangeTerm entry, then reloads
     * the roster with them.
     */
    private void selectTerm() {
        String[] terms = DataHandleUtil.list2StringArray(listTerm);
        SelectorUtil.showSingleSelector(context, "请选择学期", terms, null, termPosition, true,
                (position, text1) -> {
                    termPosition = position;
                    schoolYear = listTerm.get(position).getSchoolYear();
                    schoolTerm = listTerm.get(position).getSchoolTerm();
                    getMyClassInfo();
                });
    }

    /**
     * The number is picked before the check, using the same per-type rule as selectOperation. The
     * chosen action runs inside the callback passed to PermissionUtil.checkPermission, and any
     * permission other than CALL_PHONE is treated as SMS.
     */
    public void checkPermission(String permission, Info info) {
        // 学生档案的电话号码保存在value中
        String mobile = "student_info".equals(type) ? info.getValue() : info.getMobile();
        PermissionUtil.checkPermission(context, permission, () -> {
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                startCall(mobile);
            } else {
                startSendSMS(mobile, info.getValue());
            }
        });
    }

    /**
     * 发送短信
     */
    private void startSendSMS(String mobile, String value) {
        // ACTION_SENDTO with an "smsto:" URI opens a messaging app addressed to the number. The
        // "sms_body" extra prefills the text as the row value followed by a greeting, e.g. a
        // roster row's name followed by "，你好。".
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + mobile));
        sendIntent.putExtra("sms_body", value + "，你好。");
        startActivity(sendIntent);
    }

    private void startCall(String telNumber) {
        // ACTION_CALL places the call directly instead of only opening the dialer. The try/catch
        // keeps a failure to start it, such as no handler or the call permission being refused,
        // from crashing the screen.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + telNumber));// 将电话号码转换为一个Uri
        //开启系统拨号器
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

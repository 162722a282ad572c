/*
 * Lists the members of the hosting group's chat group, filters them as the user types, and offers
 * per-member actions: copy number, call, SMS, rename role and mute or unmute. getList loads the
 * full list into listUserAll, and the text watcher fills listUser with matches and shows it. The
 * item click handler picks from whichever of the two lists is on screen. Every server call fills
 * the request, observable and callback fields inherited from BaseFragment before calling
 * startRequest, and successful changes reload the list through getList.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.adapter.GroupUserAdapter;
import com.zd.www.edu_app.bean.GroupUser;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GroupUserFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private GroupUserAdapter adapter;
    /**
     * Only the adapter's starting data; the lists below replace it once data arrives.
     */
    private List<GroupUser> listContact = new ArrayList<>();
    private EditText etSearch;
    private String groupId;
    /**
     * Search matches; an empty listUser means no filter is active and the adapter shows
     * listUserAll.
     */
    private List<GroupUser> listUser = new ArrayList<>();
    /**
     * The complete member list from the last getList.
     */
    private List<GroupUser> listUserAll = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_user, container, false);
        groupId = Objects.requireNonNull(((GroupContentActivityNew) getActivity())).groupId;
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        initSearchView(view);
        initRecyclerView(view);
        initStatusLayout(mRecyclerView);
    }

    private void initSearchView(View view) {
        etSearch = view.findViewById(R.id.et_search);
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        etSearch.setHint("请输入群成员姓名或拼音首字母进行搜索...");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Clearing the text, including through the clear icon, restores the full list.
                if (string.equals("")) {
                    reset();
                    return;
                }
                // Text accepted by CheckFormatUtil.isChinese is matched against names; anything
                // else is treated as index letters.
                if (CheckFormatUtil.isChinese(string)) {
                    searchByNameText();
                } else {
                    searchByNameIndex();
                }
            }
        });
    }

    private void reset() {
        // Emptying listUser makes item clicks fall back to listUserAll, matching what the adapter
        // shows.
        listUser.clear();
        if (ValidateUtil.isListValid(listUserAll)) {
            adapter.setNewData(listUserAll);
        }
    }

    private void searchByNameText() {
        if (!ValidateUtil.isListValid(listUserAll)) {
            return;
        }
        String text = etSearch.getText().toString();
        listUser.clear();
        for (int i = 0; i < listUserAll.size(); i++) {
            GroupUser user = listUserAll.get(i);
            // Substring match, so any part of a name matches.
            if (user.getUser_name().contains(text)) {
                listUser.add(user);
            }
        }
        adapter.setNewData(listUser);
    }

    private void searchByNameIndex() {
        if (!ValidateUtil.isListValid(listUserAll)) {
            return;
        }
        listUser.clear();
        // Input is upper-cased before matching, so typing "zs" looks for "ZS" inside each member's
        // nameIndex.
        String index = etSearch.getText().toString().toUpperCase();
        for (int i = 0; i < listUserAll.size(); i++) {
            GroupUser user = listUserAll.get(i);
            if (user.getNameIndex().contains(index)) {
                listUser.add(user);
            }
        }
        adapter.setNewData(listUser);
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GroupUserAdapter(getActivity(), R.layout.item_group_user, listContact);
        //设置加载动画
        adapter.openLoadAnimation(3);
        //动画仅刷新可见项
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // The position refers to listUser while a search has results, and otherwise to
            // listUserAll, the list the adapter was last given.
            GroupUser groupUser = ValidateUtil.isListValid(listUser) ? listUser.get(position) : listUserAll.get(position);
            selectOperation(groupUser);
        });
        mRecyclerView.setAdapter(adapter);
    }


    private void selectOperation(GroupUser user) {
        List<String> list = new ArrayList<>();
        // The three phone actions are offered only when the member has a valid mobile number.
        if (ValidateUtil.isStringValid(user.getMobile())) {
            list.add("复制号码");
            list.add("拨打电话");
            list.add("发送短信");
        }
        // Renaming and muting are offered only when isForbidReply is true; the mute label then
        // follows the member's current isShut_up state.
        if (user.isForbidReply()) {
            list.add("修改角色名称");
            if (user.isShut_up()) {
                list.add("解除禁言");
            } else {
                list.add("禁言");
            }
        }
        // With no actions available, no dialog is shown.
        if (!ValidateUtil.isListValid(list)) {
            return;
        }
        String[] items = DataHandleUtil.list2StringArray(list);
        SelectorUtil.showSingleSelector(context, "请选择操作", items, null, -1, false, (position, item) -> {
            // Dispatches on the label text, so each case must match a string added to the list
            // above exactly.
            switch (item) {
                case "复制号码":
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(user.getMobile());
                    UiUtils.showSuccess(context, "电话号码复制成功");
                    break;
                case "拨打电话":
                    checkPermission(Manifest.permission.CALL_PHONE, user);
                    break;
                case "发送短信":
                    checkPermission(Manifest.permission.SEND_SMS, user);
                    break;
                // Both mute and unmute send the same request, carrying only the group and member
                // ids.
                case "禁言":
                    setForbiddenStatus(user);
                    break;
                case "解除禁言":
                    setForbiddenStatus(user);
                    break;
                case "修改角色名称":
                    InputConfirmPopupView inputConfirmPopupView = new XPopup.Builder(context)
                            .asInputConfirm("修改角色名称", "", user.getRole_name(), "请在此处填写新的角色名称", newName -> updateRoleName(user.getId(), newName));
                    inputConfirmPopupView.show();
                    break;
            }
        });
    }

    /**
     * Sends the member's new role name, then reloads the list on success so the change shows.
     */
    private void updateRoleName(String id, String roleName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupsId", groupId);
        jsonObject.put("groupsUserId", id);
        jsonObject.put("roleName", roleName);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateGroupRoleName(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "修改成功");
            getList();
        };
        startRequest(true);
    }

    /**
     * Runs the action only after PermissionUtil reports the permission granted; any permission
     * other than CALL_PHONE leads to the SMS path.
     */
    public void checkPermission(String permission, GroupUser user) {
        PermissionUtil.checkPermission(context, permission, () -> {
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                startCall(user.getMobile());
            } else {
                startSendSMS(user.getMobile(), user.getUser_name());
            }
        });
    }

    private void startSendSMS(String phone, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phone));
        // The message starts with the first character of the name, so the name must be non-empty
        // or substring throws.
        intent.putExtra("sms_body", name.substring(0, 1) + "老师，你好。");
        startActivity(intent);
    }

    private void startCall(String phone) {
        Intent intent = new Intent();
        // ACTION_CALL dials straight away rather than opening the dialer, which is why CALL_PHONE
        // is checked first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        // A failure to start the call is caught and printed so the fragment keeps running.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setForbiddenStatus(GroupUser user) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupsId", groupId);
        jsonObject.put("groupsUserId", user.getId());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().forbidUserReply(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getList();
        };
        startRequest(true);
    }

    private void initData() {
        getList();
    }

    /**
     * The shared observable and callback are reassigned here, so any earlier request setup is
     * replaced before startRequest runs.
     */
    protected void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groupsId", groupId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().myGroupsUserList(Req);
        cb = rsp -> {
            listUserAll = JSON.parseArray(JSON.toJSONString(rsp.getData()), GroupUser.class);
            // The old matches are cleared, so clicks index the freshly loaded full list that the
            // adapter is given below.
            listUser.clear();
            if (!ValidateUtil.isListValid(listUserAll)) {
                // With no members, the empty layout is shown and the adapter keeps its previous
                // data.
                statusLayoutManager.showEmptyLayout();
                return;
            }
            adapter.setNewData(listUserAll);
        };

        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which resets the list to all members.
                etSearch.setText("");
                break;
        }
    }
}

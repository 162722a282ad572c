/*
 * Lists roles and lets the user view a role's permissions or assign users to it. Startup is a
 * chain: getRoleType loads the role types, then getRoleList loads up to 100 roles from page
 * currentPage. Arranging a role fetches its current users and opens SelectRolePopup. That popup's
 * user field launches the teacher picker, whose result comes back through onActivityResult into
 * tvTeacher. Submitting saves the users and reloads the list. Every request fills the inherited
 * Req, observable and cb and then calls startRequest, so each method overwrites the previous
 * request's setup.
 */
package com.zd.www.edu_app.activity.other_business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.RoleManageAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.RoleManageResult;
import com.zd.www.edu_app.bean.RoleTypeResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class RoleManageActivity extends BaseActivity {


    private RecyclerView mRecyclerView;
    /**
     * Null until the first getRoleList response, then replaced on each load. Item clicks read from
     * this field by position, so it must match the adapter's current data.
     */
    private List<RoleManageResult.RowsBean> listRole;
    private RoleManageAdapter adapter;
    private List<TextValue1> listRoleType;

    /**
     * Set by the role-type selector and used only to preselect that selector's current option when
     * it reopens.
     */
    private TextValue1 typeBean;   //选择的角色种类
    /**
     * Reset to 1 after each save, so the reload always starts from the first page.
     */
    private int currentPage = 1;
    /**
     * Kept on the activity so onActivityResult can write the picked teachers into the popup. It is
     * assigned when SelectRolePopup is created and stays null until then.
     */
    private TextView tvTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_role_manage);

        initView();
        initData();
    }

    private void initView() {
        setTitle("角色管理");

        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listRole is still null here. Data arrives later through setNewData.
        adapter = new RoleManageAdapter(this, R.layout.item_role, listRole);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            RoleManageResult.RowsBean rowsBean = listRole.get(position);
            switch (view.getId()) {
                case R.id.btn_view:
                    viewPermission(rowsBean);
                    break;
                case R.id.btn_arrange:
                    getRoleUser(rowsBean);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    private void viewPermission(RoleManageResult.RowsBean rowsBean) {
        String permissionName = rowsBean.getPermission_name();
        if(!ValidateUtil.isStringValid(permissionName)) {
            UiUtils.showKnowPopup(context, "暂无权限描述");
            return;
        }
        // permission_name is comma-separated, so "a,b" shows two rows. No row is checked (-1) and
        // the callback is null, so the selector only displays the list.
        String[] permissionArr = permissionName.split(",");
        SelectorUtil.showSingleSelector(context, rowsBean.getName() + "的权限", permissionArr, null, -1, true, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_right:
                if(ValidateUtil.isListValid(listRoleType)) {
                    String[] roleTypeArr = DataHandleUtil.list2StringArray(listRoleType);
                    // An empty string is passed when no type has been chosen yet.
                    int position = SelectorUtil.getCheckedPosition(typeBean == null ? "" : typeBean.getText(), roleTypeArr);
                    SelectorUtil.showSingleSelector(context, "请选择角色类型", roleTypeArr, null, position, true, (position1, text) -> {
                        typeBean = listRoleType.get(position1);
                    });
                } else {
                    UiUtils.showKnowPopup(context, "查无角色类型");
                }
                break;
        }
    }

    private void initData() {
        getRoleType();
    }

    private void getRoleType() {
        observable = RetrofitManager
                .builder()
                .getService()
                .getRoleType(Req);

        cb = rsp -> {
            // roleTypeEnums is itself a JSON string, so it is parsed a second time into TextValue1
            // items.
            String content = JSON.parseObject(JSON.toJSONString(rsp.getData()), RoleTypeResult.class).getRoleTypeEnums();
            listRoleType = JSON.parseArray(content, TextValue1.class);
            // Called only after role types arrive, so the adapter gets listRoleType before it
            // renders any role rows.
            getRoleList();
        };

        startRequest(true);
    }

    private void getRoleList() {
        JSONObject data = new JSONObject();
        data.put("pageNum", currentPage);
        // Page size is fixed at 100, and only the single page currentPage is requested.
        data.put("pageSize", 100);

        Req.setData(data);
        observable = RetrofitManager
                .builder()
                .getService()
                .getRoleList(Req);

        cb = rsp -> {
            listRole = JSON.parseObject(JSON.toJSONString(rsp.getData()), RoleManageResult.class).getRows();
            if(ValidateUtil.isListValid(listRole)) {
                // Role types are set before the data so rows can be drawn with them.
                adapter.setListRoleType(listRoleType);
                adapter.setNewData(listRole);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };

        startRequest(false);
    }

    private void getRoleUser(RoleManageResult.RowsBean rowsBean) {
        JSONObject data = new JSONObject();
        data.put("id", rowsBean.getId());

        Req.setData(data);

        observable = RetrofitManager
                .builder()
                .getService()
                .findRoleUser(Req);

        cb = rsp -> {
            // The role's current users become the popup's initial selection.
            List<BaseStruct> listUser = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            new XPopup.Builder(context)
                    .moveUpToKeyboard(false)
                    .asCustom(new SelectRolePopup(context, rowsBean, listUser))
                    .show();
        };

        startRequest(true);
    }

    private void saveRoleUser(int roleId, String userIds) {
        JSONObject data = new JSONObject();
        data.put("id", roleId);
        // userIds is the comma-joined id string kept in tvTeacher's tag.
        data.put("userIds", userIds);

        Req.setData(data);

        observable = RetrofitManager
                .builder()
                .getService()
                .saveUserRole(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            currentPage = 1;
            getRoleList();
        };

        startRequest(true);
    }

    /**
     * Bottom popup for assigning users to one role. It works on the activity's tvTeacher field:
     * the view's text shows the names, and its tag holds the matching ids that are submitted.
     */
    class SelectRolePopup extends BottomPopupView {
        RoleManageResult.RowsBean data;
        List<BaseStruct> listUser;

        public SelectRolePopup(Context context) {
            super(context);
        }

        public SelectRolePopup(Context context, RoleManageResult.RowsBean data, List<BaseStruct> listUser) {
            super(context);
            this.data = data;
            this.listUser = listUser;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            SelectRolePopup light = this;

            tvTitle.setText(data.getName() + "分配用户");

            tvTeacher = findViewById(R.id.tv_teacher);
            // The tag starts empty, so submitting with no users sends an empty id string. Users
            // (3,"A") and (7,"B") give the tag "3,7" and the text "A,B".
            tvTeacher.setTag("");
            if(ValidateUtil.isListValid(listUser)) {
                StringBuilder sbName = new StringBuilder();
                StringBuilder sbId = new StringBuilder();
                for (int i = 0; i < listUser.size(); i++) {
                    BaseStruct baseStruct = listUser.get(i);
                    // The separator is left off after the last element, so the ids and names line
                    // up one-to-one with no trailing comma.
                    sbId.append(baseStruct.getId()).append(i == listUser.size() - 1 ? "" : ",");
                    sbName.append(baseStruct.getName()).append(i == listUser.size() - 1 ? "" : ",");
                }
                tvTeacher.setText(sbName.toString());
                tvTeacher.setTag(sbId.toString());
            }
            // The current ids are passed so the multi-select teacher picker can show them; the
            // result returns to the activity under request code 14 (the call names the activity,
            // as View has a startActivityForResult of its own that keeps the result).
            tvTeacher.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(context, SelectTeacherActivity.class);
                intent.putExtra("ids", tvTeacher.getTag().toString());
                intent.putExtra("isSingle", false);
                intent.putExtra("teacherType", 1);
                RoleManageActivity.this.startActivityForResult(intent, 14);
            });

            findViewById(R.id.iv_close).setOnClickListener(view -> light.dismiss());
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // Dismisses first, then saves with whatever ids the tag holds at that moment.
                light.dismiss();
                saveRoleUser(light.data.getId(), tvTeacher.getTag().toString());
            });
        }

        @Override
        protected int getMaxWidth() {
            return super.getMaxWidth();
        }

        @Override
        protected int getMaxHeight() {
            return super.getMaxHeight();
        }

        @Override
        protected PopupAnimator getPopupAnimator() {
            return super.getPopupAnimator();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_set_role;
        }

        @Override
        protected int getPopupWidth() {
            return 0;
        }

        @Override
        protected int getPopupHeight() {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14 matches the request code used for SelectTeacherActivity. The picked ids and names
        // replace those shown in the open popup.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            // The picker's result carries the ids under "id" and the names under "name", in the
            // same comma form the popup builds.
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tvTeacher.setText(name);
            tvTeacher.setTag(id);
        }
    }
}

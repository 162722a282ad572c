/*
 * Shows a paged table of roles and lets the user assign users to a role. Loading starts with the
 * role-type list, and its callback requests the first page, because the table builder needs both
 * the rows and the role types. Each request fills the inherited Req, observable and cb fields and
 * then calls startRequest, so one request's setup replaces the previous one's. Tapping a role that
 * is not base_auth offers user assignment, which loads the current users into SelectTeacherPopup;
 * its submit saves the ids and reloads from page one. The tvTeacher field is shared by the popup
 * and onActivityResult, which writes the picked teachers back into it.
 */
package com.zd.www.edu_app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.RoleList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class RoleListActivity extends BaseActivity {
    /**
     * Next page to request; it starts at 1, advances only after a non-empty page, and goes back to
     * 1 after a save so the reload replaces the rows.
     */
    private int currentPage = 1;//当前页数
    private TextView tvCatalog;
    private LinearLayout llTableContainer;
    private JSONArray jaRoleType;
    private AlertDialog dialogSelectCatalog;
    private int catalogId;
    private LockTableData lockTableData;
    private LockTableView mLockTableView;
    /**
     * Created in SelectTeacherPopup.onCreate; its text holds the names shown and its tag holds the
     * comma-separated user ids that submit sends.
     */
    private TextView tvTeacher;
    private BasePopupView popupView;

    /**
     * Every row loaded so far, in table order; table click positions index into this list.
     */
    List<RoleList.RowsBean> listRole = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_role_list);
        initView();
        initData();
    }

    private void initView() {
        setTitle("角色管理");
        findViewById(R.id.btn_select_catalog).setOnClickListener(this);
        tvCatalog = findViewById(R.id.tv_catalog);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getRoleType();
    }

    private void getRoleType() {
        observable = RetrofitManager.builder().getService().getRoleType(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The role types are kept for generateRoleTableData, which is why the role list is
                // only requested from inside this callback.
                jaRoleType = JSON.parseArray(JSON.parseObject(json).getString("roleTypeEnums"));
                getRoleList(false);
            }
        };
        startRequest(true);
    }

    private void getRoleList(boolean loadMore) {
        JSONObject jo = new JSONObject();
        // Page size is fixed at 20: after pages 1 and 2 each return 20 rows, listRole holds 40 and
        // currentPage is 3.
        jo.put("pageNum", currentPage);
        jo.put("pageSize", 20);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRoleList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                RoleList roleList = JSON.parseObject(json, RoleList.class);
                List<RoleList.RowsBean> listTemp = roleList.getRows();
                if (ValidateUtil.isListValid(listTemp)) {
                    // Page 1 replaces the rows already loaded, so a reload after saving does not
                    // duplicate them.
                    if (currentPage == 1)
                        listRole.clear();
                    listRole.addAll(listTemp);
                    // The whole table is rebuilt from every loaded row, not only from the new
                    // page.
                    lockTableData = DataHandleUtil.generateRoleTableData(listRole, jaRoleType);
                    // The table view is created once; later pages and reloads only swap its data
                    // and end the load-more state.
                    if (mLockTableView == null)
                        setTableData(lockTableData);
                    else {
                        mLockTableView.setTableDatas(lockTableData.getList());
                        mLockTableView.getTableScrollView().loadMoreComplete();
                    }
                    currentPage++;
                } else {
                    // An empty first page means there are no roles; an empty later page only ends
                    // paging. In both cases currentPage is not changed.
                    if (currentPage == 1)
                        statusLayoutManager.showEmptyLayout();
                    else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        UiUtils.showInfo(context, "暂无更多数据");
                    }
                }
            }
        };
        startRequest(loadMore);
    }

    private void setTableData(LockTableData lockTableData) {
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        // The first row and the first column stay fixed while scrolling, and column 0 is set to
        // width 100.
        mLockTableView.setLockFristRow(true).setLockFristColumn(true)
                .setMinColumnWidth(30).setMaxColumnWidth(500)
                .setMaxRowHeight(100).setTextViewSize(14)
                .setMinRowHeight(20).setColumnWidth(0, 100)
                .setCellPadding(5).setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight).setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                // Pull refresh is turned off below, so this only closes the refresh state.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                // Reaching the end fetches currentPage, which the last successful load has already
                // advanced.
                getRoleList(true);
            }
        }).setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
            @Override
            public void onItemClick(View item, int position) {
                // The locked first row has no entry in listRole, so table position 1 maps to index
                // 0.
                RoleList.RowsBean bean = listRole.get(position - 1);
                // Rows flagged base_auth open no menu.
                if (!bean.isBase_auth())
                    showOperationDialog(bean);
            }
        }).show();
        mLockTableView.getTableScrollView().setLoadingMoreProgressStyle(22);
        // Paging is driven only by scrolling to the end; pull refresh stays off.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void showOperationDialog(RoleList.RowsBean data) {
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCenterList("请选择操作", new String[]{"用户分配"},
                new int[]{R.mipmap.ic_role_arrage},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Position 0 is the only entry, user assignment.
                        if (position == 0) {
                            getRoleUser(data);
                        }
                    }
                })
                .show();
    }

    private void getRoleUser(RoleList.RowsBean data) {
        JSONObject jo = new JSONObject();
        // The role id selects whose assigned users the server returns.
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findRoleUser(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The data is a JSON array of users; the popup reads each one's name and id.
                JSONArray jaUser = JSON.parseArray(json);

                popupView = new XPopup.Builder(context)
                        .moveUpToKeyboard(false)
                        .asCustom(new SelectTeacherPopup(context, data, jaUser))
                        .show();
            }
        };
        startRequest(true);
    }

    private void saveRoleUser(int id, String userIds) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        // userIds is the comma-separated id string from tvTeacher's tag, or empty when no tag is
        // set.
        jo.put("userIds", userIds);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveUserRole(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // Resetting to page 1 makes the reload clear listRole and show the saved state
                // starting from the first page.
                currentPage = 1;
                getRoleList(false);
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 14: teacher selection result
            if (requestCode == 14) {
                // Only a successful result gets here; the names are shown and the ids go into the
                // tag, replacing the popup's initial values, so a later submit sends the new ids.
                String teacherIds = data.getStringExtra("id");
                String teacherNames = data.getStringExtra("name");
                tvTeacher.setText(teacherNames);
                tvTeacher.setTag(teacherIds);
            }
        }
    }

    /**
     * Center dialog for assigning users to one role; it holds the role row and the users the
     * server returned, and writes into the activity's tvTeacher.
     */
    class SelectTeacherPopup extends CenterPopupView {
        RoleList.RowsBean data;
        JSONArray jaUser;

        /**
         * Only the three-argument constructor sets data and jaUser, which onCreate reads.
         */
        public SelectTeacherPopup(Context context) {
            super(context);
        }

        public SelectTeacherPopup(Context context, RoleList.RowsBean data, JSONArray jaUser) {
            super(context);
            this.data = data;
            this.jaUser = jaUser;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_arrange_role;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data.getName() + "分配用户");
            // Assigned to the activity field so onActivityResult can update its text and tag while
            // the popup is open.
            tvTeacher = findViewById(R.id.tv_teacher);
            // With no users the tag stays unset, and both the click and submit handlers treat a
            // null tag as an empty id string.
            if (jaUser.size() != 0) {
                StringBuilder sbName = new StringBuilder();
                StringBuilder sbId = new StringBuilder();
                // Names and ids are joined with commas and no trailing comma: users {id 3, name A}
                // and {id 7, name B} give the text "A,B" and the tag "3,7".
                for (int i = 0; i < jaUser.size(); i++) {
                    sbName.append(((JSONObject) jaUser.get(i)).getString("name"))
                            .append(i == jaUser.size() - 1 ? "" : ",");
                    sbId.append(((JSONObject) jaUser.get(i)).getInteger("id"))
                            .append(i == jaUser.size() - 1 ? "" : ",");
                }
                tvTeacher.setText(sbName.toString());
                tvTeacher.setTag(sbId.toString());
            }
            tvTeacher.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectedIds = tvTeacher.getTag() == null ? "" : tvTeacher.getTag().toString();
                    // The current ids are passed as the already selected set.
                    SelectorUtil.selectTeacher(RoleListActivity.this.context, selectedIds, false, 0, null);
                }
            });
            findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before saving; the ids come from the tag, which
                    // onActivityResult may have replaced.
                    dismiss();
                    String userIds = tvTeacher.getTag() == null ? "" : tvTeacher.getTag().toString();
                    saveRoleUser(data.getId(), userIds);
                }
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
        protected int getPopupWidth() {
            return 0;
        }

        @Override
        protected int getPopupHeight() {
            return 0;
        }
    }
}

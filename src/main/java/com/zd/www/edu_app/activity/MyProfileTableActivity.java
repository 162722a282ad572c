/*
 * Shows one business archive table in a grid whose first row and column stay fixed while
 * scrolling. The field list is loaded first, then rows come in pages of 20. All pages are kept in
 * listTableDetail and the whole grid is rebuilt from them each time. Load-more raises currentPage
 * and fetches again. Tapping a row opens a choice of add, view, update and sometimes delete. The
 * first three open OAContentActivity, while delete calls the server directly. A delete reloads
 * page 1. A RESULT_OK from OAContentActivity resets the page and reloads from the field step.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TeacherTableDetail;
import com.zd.www.edu_app.bean.TeacherTableField;
import com.zd.www.edu_app.bean.ProfileListItem;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师业务档案表格
 */
public class MyProfileTableActivity extends BaseActivity {
    /**
     * The archive item's id; it is sent as tableId in both loading requests.
     */
    private int id;

    @BindView(R.id.table_schedule)
    public LinearLayout layoutContainer;

    private LockTableView mLockTableView;

    private List<TeacherTableField> listTableField;

    /**
     * Rows from every loaded page in order; entry i is shown on grid row i + 1, below the header.
     */
    private List<TeacherTableDetail> listTableDetail = new ArrayList<>();

    private ProfileListItem data;

    /**
     * Page 1 builds a new table; higher pages update the existing one.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_profile_table);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        data = intent.getParcelableExtra("data");
        intent.getStringExtra("operation");

        id = data.getId();
        setTitle(data.getName());
        // The add icon appears when the item allows the user's own input or its type is OA.
        if (data.isIsAllowMyselfInput() || data.getType() == TableTypeEnum.OA.getValue()) {
            setRightIcon(R.mipmap.ic_add_white);
        }

        initView();

        initData();
    }

    private void initView() {
        initStatusLayout(layoutContainer);
    }

    private void initData() {
        getDataStep1();

    }

    /**
     * 获取教师业务档案的字段类型
     */
    private void getDataStep1() {
        JSONObject jo = new JSONObject();
        jo.put("tableId", id);
        Req.setData(jo);

        // Without any visible field definitions no grid can be built, so rows are requested only
        // after this step succeeds.
        observable = RetrofitManager.builder().getService().tableFieldView(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                listTableField = DcJsonHelper.getDataArray(dcRsp.getData(), TeacherTableField.class);
                if (ValidateUtil.isListValid(listTableField)) {
                    getDataStep2();
                } else {
                    UiUtils.showInfo(context, "表格字段为空");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    /**
     * 获取教师业务档案的字段值列表
     */
    private void getDataStep2() {
        JSONObject jo = new JSONObject();
        jo.put("tableId", id);
        // With currentPage 3 and pageSize 20, the server is asked for the third page of 20 rows;
        // condition and isAnd are always fixed here.
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", 20);
        jo.put("condition", "");
        jo.put("isAnd", true);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getTeacherTableInfolist(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                List<TeacherTableDetail> listTemp = JSONArray.parseArray(JSON.toJSONString(dcRsp.getData()), TeacherTableDetail.class);

                if (ValidateUtil.isListValid(listTemp)) {
                    // Clearing on page 1 keeps a reload after delete or edit from doubling the
                    // rows.
                    if (currentPage == 1) {
                        listTableDetail.clear();
                    }
                    listTableDetail.addAll(listTemp);

                    // The grid is rebuilt from all accumulated rows, not just this page, and
                    // setTableDatas replaces the whole content.
                    ArrayList<ArrayList<String>> listTableViewData = generateTableViewData();

                    if (currentPage == 1) {
                        initLockTableView(listTableViewData);
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();

                        mLockTableView.setTableDatas(listTableViewData);
                    }
                } else {
                    // An empty first page shows the empty layout; an empty later page ends loading
                    // and turns off load-more.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                        UiUtils.showInfo(context, "暂无更多数据");
                    }
                }
            }
        };
        startRequest(false);
    }

    /**
     * 表格内容填充
     */
    private ArrayList<ArrayList<String>> generateTableViewData() {
        //第一行表头--字段名
        ArrayList<String> listRowTitle;
        ArrayList<ArrayList<String>> list4TableView = new ArrayList<>();

        listRowTitle = new ArrayList<>();
        // The status column always comes first, so each row starts with its status text.
        listRowTitle.add("状态");

        for (TeacherTableField v : listTableField) {
            if (!v.isIs_view()) {
                continue;
            }
            listRowTitle.add(v.getName());
        }
        if (listRowTitle.size() == 0) return list4TableView;
        list4TableView.add(listRowTitle);

        //其他行，字段值填充
        if (listTableDetail.size() > 0) {
            for (TeacherTableDetail teacherTableDetail : listTableDetail) {
                ArrayList<String> item = new ArrayList<>();
                String state = "";
                // For TEACHER_TABLE, status 1 shows 待审核 and any other value 审核. For OA, isEffect
                // shows 处理完成 or 处理中. Other types leave the cell empty.
                if (data.getType() == TableTypeEnum.TEACHER_TABLE.getValue()) {
                    state = teacherTableDetail.getStatus() == 1 ? "待审核" : "审核";
                } else if (data.getType() == TableTypeEnum.OA.getValue()) {
                    state = teacherTableDetail.isEffect() ? "处理完成" : "处理中";
                }
                item.add(state);
                for (TeacherTableField field : listTableField) {
                    if (!field.isIs_view()) {
                        continue;
                    }
                    // Items are matched to fields by id. Each visible field adds exactly one cell,
                    // taken from the first matching item, or an empty one when none matches.
                    boolean found = false;
                    // Example: with visible fields A and C and hidden B, a row whose items hold
                    // only A becomes status, A's value, and an empty string.
                    for (TeacherTableDetail.ItemsBean itemsBean : teacherTableDetail.getItems()) {
                        if (itemsBean.getId() == field.getId()) {
                            // Values that CommonUtils sees as file strings are shown as 有附件
                            // instead of the raw value.
                            if (CommonUtils.isFileString(itemsBean.getName())) {
                                item.add("有附件");
                            } else {
                                item.add(itemsBean.getName());
                            }
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        item.add("");
                    }
                }
                list4TableView.add(item);
            }
        }

        return list4TableView;
    }

    /**
     * 初始化锁定首行首列的表格
     *
     * @param list 数据
     */
    private void initLockTableView(ArrayList<ArrayList<String>> list) {
        mLockTableView = new LockTableView(this, layoutContainer, list);
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(500)
                .setColumnWidth(0, 50)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString("")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull refresh is disabled after show(), so this only ends any refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // The page is raised before fetching; the response either appends rows or
                        // sets no-more.
                        currentPage++;
                        getDataStep2();
                    }
                });

        mLockTableView.setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
            @Override
            public void onItemClick(View view, int position) {  //item点击事件
                //position包含表头行
                TeacherTableDetail data = listTableDetail.get(position - 1);

                showOperationSelector(data);
            }
        });

        mLockTableView.show();

        mLockTableView.getTableScrollView().setLoadingMoreProgressStyle(22);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    public void showOperationSelector(TeacherTableDetail itemData) {
        ArrayList<String> list = new ArrayList<>();
        list.add("新增");
        list.add("详情");
        list.add("修改");

        //类型为5且belong_type为0时可删除
        int belong_type = data.getBelong_type();
        if (data.getType() == 5 &&
                belong_type == 0) {
            list.add("删除");
        }

        new MaterialDialog.Builder(this)
                .title("选择操作")
                .items(list)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which follows the list order, so case 3 can only be reached when 删除 was
                        // added.
                        switch (which) {
                            case 0:
                                go2Detail(itemData, "add_profile");
                                break;
                            case 1:
                                go2Detail(itemData, "view_profile");
                                break;
                            case 2:
                                go2Detail(itemData, "update_profile");
                                break;
                            case 3:
                                //删除
                                UiUtils.showConfirmDialog(context,
                                        getSupportFragmentManager(),
                                        "提示",
                                        "确定删除该记录吗？",
                                        "确定",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                deleteItem(itemData.getId());
                                            }
                                        });
                                break;
                        }

                        // The dialog closes after every choice; the delete confirmation then runs
                        // on its own.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 删除当前行
     *
     * @param id     数据id
     */
    private void deleteItem(int id) {
        JSONObject jo = new JSONObject();
        // Only this row's id goes in ids, together with the archive id as table_id.
        jo.put("table_id", data.getId());
        jo.put("ids", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().deleteById(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "删除成功");
                // After a delete, paging starts over from page 1, and load-more is turned back on
                // in case an earlier empty page had set no-more; the field list is kept.
                currentPage = 1;
                mLockTableView.getTableScrollView().setNoMore(false);
                getDataStep2();
            }
        };
        startRequest(true);
    }

    /**
     * 数据新增，修改，查看明细
     */
    private void go2Detail(TeacherTableDetail itemData, String operation) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("id", itemData.getId());
        intent.putExtra("isAllowMyselfInput", data.isIsAllowMyselfInput());
        intent.putExtra("tableId", data.getId());
        intent.putExtra("title", data.getName());

        intent.putExtra("operation", operation);
        intent.putExtra("type", "profile");
        // The current field definitions are passed along as a JSON string.
        intent.putExtra("fields", JSON.toJSONString(listTableField));

        // isNew is true only for add_profile.
        intent.putExtra("isNew", operation.equals("add_profile"));

        // onActivityResult does not check the request code, so this code 100 and the header's 11
        // both reload on RESULT_OK.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {  //新增
            // The header add button does nothing for OA-type archives, even though the icon is
            // shown for them.
            if (data.getType() != TableTypeEnum.OA.getValue()) {  //OA不可新增
                Intent intent = new Intent(context, OAContentActivity.class);

                String title = data.getName();
                intent.putExtra("title", title);
                intent.putExtra("tableId", data.getId());
                intent.putExtra("isNew", true);
                intent.putExtra("operation", "add_profile");
                startActivityForResult(intent, 11);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The reload restarts from the field step, so the field definitions are also fetched
            // again before page 1.
            currentPage = 1;
            getDataStep1();
        }
    }
}

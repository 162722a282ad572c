/*
 * Shows the seal applications waiting to be handled in a paged table and lets the user act on each
 * row. Each network call fills the inherited Req payload, assigns observable and cb, and only then
 * calls startRequest, so those steps must stay in that order. getData loads 50 rows per page and
 * appends them, and the table's load-more callback calls getData again. audit calls refreshData
 * after a pass or fail, so the list restarts from page 1. The overflow menu opens
 * SealRecordActivity with type 1 or 2, depending on permission codes 740 and 741.
 */
package com.zd.www.edu_app.activity.seal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.asset.AssetTableActivity;
import com.zd.www.edu_app.bean.SealListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.util.ArrayList;
import java.util.List;

public class SealManageActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page to request; starts at 1 and goes up by one after each page that returns rows, so
     * after the first 50 rows it is 2.
     */
    private int currentPage = 1;
    /**
     * Rows shown in the table, kept in the same order, so a clicked row index maps straight to an
     * item here.
     */
    List<SealListItem> list = new ArrayList<>();
    /**
     * True when either permission 740 or 741 is granted; it gates both the right icon and the menu
     * click.
     */
    private boolean canShowMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table);
        setTitle("待签章事务");
        canShowMore = PermissionUtil.isAuthorized(740) || PermissionUtil.isAuthorized(741);
        if (canShowMore) {
            setRightIcon(R.mipmap.ic_more);
        }

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The icon is only set when canShowMore is true, and checking it here also keeps a click
        // from opening an empty menu.
        if (v.getId() == R.id.iv_right && canShowMore) {
            showMore();
        }
    }

    private void showMore() {
        // Entries follow each permission separately, so a user holding only 741 sees just the
        // usage record entry.
        List<String> list_text = new ArrayList<>();//文字
        if (PermissionUtil.isAuthorized(740)) {
            list_text.add("印章申请记录");
        }
        if (PermissionUtil.isAuthorized(741)) {
            list_text.add("印章使用记录");
        }
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(DataHandleUtil.list2StringArray(list_text), null, (position, o2) -> {
                    Intent intent = new Intent(context, AssetTableActivity.class);
                    // Matching is on the entry text, so these labels must equal the ones added
                    // above; type 1 opens the application records and type 2 the usage records.
                    switch (o2) {
                        case "印章申请记录":
                            intent.setClass(context, SealRecordActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            break;
                        case "印章使用记录":
                            intent.setClass(context, SealRecordActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            break;
                    }
                })
                .show();
    }

    private void getData() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        data.put("pageSize", 50);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().sealApplyList(Req);
        cb = rsp -> {
            List<SealListItem> list_new = JSONUtils.toList4Rows(rsp, SealListItem.class);
            if (ValidateUtil.isListValid(list_new)) {
                // The list is cleared only when page 1 returns rows, so a refresh replaces old
                // rows while load-more pages are appended.
                if (currentPage == 1) list.clear();
                list.addAll(list_new);
                // The table is rebuilt from the whole accumulated list on every page, not just
                // from the new rows.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context
                        , llTableContainer
                        , TableUtils.generateSealTodoTableData(list)
                        , row -> selectOperation(list.get(row))
                        , () -> getData());
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page marks the end,
                // so load-more stops asking.
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    tableView.getTableScrollView().setNoMore(true);
            }
        };
        startRequest(currentPage != 1);
    }

    private void selectOperation(SealListItem sealListItem) {
        List<String> list = new ArrayList<>();
        // Award items (relation_type 1) get the two award views and reviewable items get pass and
        // fail; an item with neither gets no menu at all.
        if (sealListItem.getRelation_type() == 1) {
            list.add("获奖预览");
            list.add("获奖人名单");
        }
        if (sealListItem.isCan_review()) {
            list.add("通过");
            list.add("不通过");
        }
        if (ValidateUtil.isListValid(list)) {
            String[] list_text = DataHandleUtil.list2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择操作", list_text, null, -1, false, (position, o2) -> {
                switch (o2) {
                    case "获奖预览":
                        previewAward(sealListItem.getRelation_id());
                        break;
                    case "获奖人名单":
                        viewAwardPeople(sealListItem.getRelation_id());
                        break;
                    case "通过":
                        audit(sealListItem.getId(), true, null);
                        break;
                    case "不通过":
                        // The reason is optional, so the rejection is sent with whatever text is
                        // entered, including none.
                        UiUtils.showCustomPopup(context, new BottomInputPopup(context, "填写拒绝原因(选填)", "", "", content -> {
                            audit(sealListItem.getId(), false, content);
                        }));
                        break;
                }
            });
        }
    }

    private void previewAward(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().beforePreviewAward(Req);
        cb = rsp -> {
            String value = (String) JSONUtils.getValue(rsp.getData(), "url");
            // The server returns a path that is appended to BASE_URL, so a value of "/a.png" gives
            // BASE_URL followed by "/a.png".
            String url = ConstantsData.BASE_URL + value;
            ImageUtil.previewImage(context, url);
        };
        startRequest(true);
    }

    private void viewAwardPeople(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().awardWinners(Req);
        cb = rsp -> {
            List<String> names = JSONUtils.toList4Values(rsp, String.class);
            if (ValidateUtil.isListValid(names)) {
                String[] namesArr = DataHandleUtil.list2StringArray(names);
                // The names are shown in a selector only for reading; picking one does nothing.
                SelectorUtil.showSingleSelector(context, "获奖人名单", namesArr, null, -1, true, (position, text) -> {

                });
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        };
        startRequest(true);
    }

    private void audit(int id, boolean b, String content) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        // The explain field is sent only with a rejection; a pass sends just the id.
        if (!b) {
            data.put("explain", content);
        }
        Req.setData(data);
        // The same payload goes to passSeal or failSeal, depending on b.
        observable = b ? RetrofitManager.builder().getService().passSeal(Req) : RetrofitManager.builder().getService().failSeal(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads from page 1 so the handled item's new state shows.
            refreshData();
        };
        startRequest(true);
    }

    private void refreshData() {
        currentPage = 1;
        // tableView stays null until a page with rows has been drawn; clearing the no-more flag
        // lets load-more work again after a refresh.
        if (tableView != null)
            tableView.getTableScrollView().setNoMore(false);
        getData();
    }

}

/*
 * Lets the user choose and order the shortcut apps shown on the home screen, using two four-column
 * grids: the chosen shortcuts above and the full catalogue below. initData fetches both lists in
 * one request. handleAllShortcut turns the catalogue into a sectioned list and disables entries
 * that are already chosen. The click handlers keep the two grids in step by toggling each
 * catalogue entry's canAdd flag whenever a shortcut is added, removed or cleared. Nothing is sent
 * back until the user confirms submit, which posts the chosen mids in grid order and then closes
 * the screen.
 */
package com.zd.www.edu_app.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.HomeAllShortcutAdapter;
import com.zd.www.edu_app.adapter.HomeCurrentShortcutAdapter;
import com.zd.www.edu_app.bean.AllShortcut;
import com.zd.www.edu_app.bean.HomeShortcutResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.SPConstants;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeShortcutSettingActivity extends BaseActivity {

    private HomeCurrentShortcutAdapter adapterCurrent;
    private HomeAllShortcutAdapter adapterAll;

    /**
     * Shortcuts currently on the home screen. initData replaces it with the response list, and it
     * is matched against catalogue entries by mid.
     */
    private List<HomeShortcutResult.ShortcutMenusBean> listCurrent = new ArrayList<>();
    private List<HomeShortcutResult.ShortcutMenusBean> listAll = new ArrayList<>();
    /**
     * The catalogue as displayed, with header rows mixed among shortcut rows. The click handler
     * indexes it by adapter position, and every loop over it skips headers before reading t.
     */
    private List<AllShortcut> listAllHandled = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_home_shortcut_setting);
        setTitle("设置首页精选应用");

        // initView must run before initData, because the response callback calls setNewData on
        // both adapters, and those adapters are created in initView.
        initView();

        initData();
    }

    private void initData() {
        // The request and its callback are stored as fields, then startRequest sends the request.
        // The callback parses the response into shortcutMenus (already chosen) and values (the
        // full catalogue).
        observable = RetrofitManager.builder().getService().editShortcutMenus(Req);
        cb = rsp -> {
            HomeShortcutResult data = JSON.parseObject(JSON.toJSONString(rsp.getData()), HomeShortcutResult.class);

            // 当前首页精选应用
            listCurrent = data.getShortcutMenus();
            adapterCurrent.setNewData(listCurrent);
            // An empty or invalid chosen list gets a placeholder that prompts the user to add from
            // the catalogue below.
            if (!ValidateUtil.isListValid(listCurrent)) adapterCurrent.setEmptyView(UiUtils.getSmallEmptyView(context, "请从下方添加应用"));

            // 全部快捷应用(Bean进行处理)
            listAll = data.getValues();
            if (ValidateUtil.isListValid(listAll)) {
                // handleAllShortcut must run after listCurrent is assigned above, because it reads
                // listCurrent to mark the entries that are already chosen.
                handleAllShortcut();
                adapterAll.setNewData(listAllHandled);
            } else {
                adapterCurrent.setEmptyView(UiUtils.getSmallEmptyView(context, "请从下方添加应用"));
            }
        };
        startRequest(true);
    }

    private void initView() {
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);

        initCurrentShortcutRecyclerView();

        initAllShortcutRecyclerView();
    }

    // region 初始化已选应用
    private void handleAllShortcut() {
        // Builds listAllHandled in two passes. The first pass inserts section headers: the first
        // item is preceded by the common-functions header, and the first later item with a
        // non-null relation is preceded by the daily-affairs header, once. For example, values [a,
        // b, c, d] where only c and d have a relation gives [header, a, b, header, c, d].
        boolean addedDailyTitle = false;    // 防止重复添加
        for (int i = 0; i < listAll.size(); i++) {
            HomeShortcutResult.ShortcutMenusBean shortcutMenusBean = listAll.get(i);
            HomeShortcutResult.LinkMenusBean relation = shortcutMenusBean.getRelation();

            // 添加头部小标题
            if (i == 0) {
                listAllHandled.add(new AllShortcut(true, "常用功能"));
                listAllHandled.add(new AllShortcut(shortcutMenusBean));
            }else if (relation == null) {
                listAllHandled.add(new AllShortcut(shortcutMenusBean));
            } else {
                if (!addedDailyTitle) {
                    listAllHandled.add(new AllShortcut(true, "日常事务"));
                    addedDailyTitle = true;
                }
                listAllHandled.add(new AllShortcut(shortcutMenusBean));
            }
        }

        // The second pass disables adding for each catalogue entry whose mid appears in
        // listCurrent. For example, chosen mids {A, C} leave only B addable out of A, B and C.
        for (int i = 0; i < listAllHandled.size(); i++) {
            AllShortcut allShortcut = listAllHandled.get(i);
            if(allShortcut.isHeader) continue;
            String mid = allShortcut.t.getMid();
            for (int j = 0; j < listCurrent.size(); j++) {
                String mid1 = listCurrent.get(j).getMid();

                if(mid.equals(mid1)) {
                    allShortcut.t.setCanAdd(false);
                }
            }
        }

    }

    private void initCurrentShortcutRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_current);
        recyclerView.setHasFixedSize(true);
        // Four columns, so the 12-item cap enforced below fits in at most three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        adapterCurrent = new HomeCurrentShortcutAdapter(context, listCurrent);
        adapterCurrent.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapterCurrent.isFirstOnly(false);
        adapterCurrent.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_remove) {
                // 修改右侧可添加状态
                String mid = listCurrent.get(position).getMid();
                for (int i = 0; i < listAllHandled.size(); i++) {
                    AllShortcut allShortcut = listAllHandled.get(i);
                    if(allShortcut.isHeader) continue;
                    String mid1 = allShortcut.t.getMid();
                    if(mid.equals(mid1)) {
                        allShortcut.t.setCanAdd(true);
                        adapterAll.notifyItemChanged(i);
                        break;   // 有且仅有一个
                    }
                }
                // 删除当前项
                adapterCurrent.remove(position);
                // Once the last chosen item is removed, the placeholder prompt is shown again.
                if(listCurrent.size() == 0) adapterCurrent.setEmptyView(UiUtils.getSmallEmptyView(context, "请从下方添加应用"));
            }
        });

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapterCurrent);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Dragging starts from each item's fl_drag view, and the last argument is the adapter's
        // long-press flag. generateJSON4Submit reads adapterCurrent.getData() in order, so the
        // order after dragging is the order that is submitted.
        adapterCurrent.enableDragItem(itemTouchHelper, R.id.fl_drag, true);

        // The drag callbacks do nothing; reordering is left to the adapter and the touch helper.
        adapterCurrent.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });

        recyclerView.setAdapter(adapterCurrent);
    }

    private void initAllShortcutRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_all);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        // Header rows and shortcut rows of listAllHandled use separate layouts.
        adapterAll = new HomeAllShortcutAdapter(context, R.layout.item_all_shortcut_body, R.layout.item_all_shortcut_head, listAllHandled);
        adapterAll.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapterAll.isFirstOnly(false);
        adapterAll.setOnItemChildClickListener((adapter, view, position) -> {
            AllShortcut allShortcut = listAllHandled.get(position);
            // Taps on headers and on already-chosen entries are ignored, so a chosen entry cannot
            // be added again from here.
            if (allShortcut.isHeader) return;
            if (!allShortcut.t.isCanAdd()) return;

            if (view.getId() == R.id.iv_add) {
                // The home screen holds at most 12 chosen shortcuts. At 12, the user is told to
                // remove one first and nothing changes.
                if(listCurrent.size() == 12) {
                    UiUtils.showKnowPopup(context, "提示", "当前放于首页的精选应用数量已满(12个),请移除后再添加.");
                    return;
                }

                // Marks the entry as chosen and redraws only that cell, then appends the shortcut
                // to the end of the chosen grid.
                allShortcut.t.setCanAdd(false);
                adapterAll.notifyItemChanged(position);

                adapterCurrent.addData(allShortcut.t);
            }
        });

        recyclerView.setAdapter(adapterAll);
    }
    // endregion

    @Override
    public void onClick(View v) {
        // Ids not handled below go only to the base class.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.btn_clear) {
            clearCurrent();
        } else if (id == R.id.btn_submit) {
            // Saving asks for confirmation first; the request is sent only from the dialog's
            // confirm action.
            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定保存当前设置？", "确定", v1 -> saveSetting());
        }
    }

    /**
     * Clears only local state: the chosen list empties and every catalogue shortcut becomes
     * addable again. The server keeps the old setting until submit.
     */
    private void clearCurrent() {
        if (ValidateUtil.isListValid(listCurrent)) {
            listCurrent.clear();
            adapterCurrent.setNewData(listCurrent);
            adapterCurrent.setEmptyView(UiUtils.getSmallEmptyView(context, "请从下方添加应用"));
        }

        if (ValidateUtil.isListValid(listAllHandled)) {
            for (int i = 0; i < listAllHandled.size(); i++) {
                AllShortcut allShortcut = listAllHandled.get(i);
                if(allShortcut.isHeader) continue;
                allShortcut.t.setCanAdd(true);
            }
            adapterAll.notifyDataSetChanged();
        }

    }

    private void saveSetting() {
        JSONObject body = new JSONObject();
        body.put("menus", generateJSON4Submit());
        Req.setData(body);
        // On success, sets the UPDATE_SHORTCUT preference flag to true and closes the screen.
        observable = RetrofitManager.builder().getService().updateShortcutMenu(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            SPUtils.setPrefBoolean(context, SPConstants.UPDATE_SHORTCUT, true);
            finish();
        };
        startRequest(true);
    }

    private String generateJSON4Submit() {
        // Returns the chosen mids as a JSON array string, which saveSetting stores under menus as
        // a string rather than as a nested array. For example, mids a and b give
        // [{"mid":"a"},{"mid":"b"}].
        JSONArray jsonArray = new JSONArray();
        List<HomeShortcutResult.ShortcutMenusBean> data = adapterCurrent.getData();
        for (int i = 0; i < data.size(); i++) {
            HomeShortcutResult.ShortcutMenusBean shortcutMenusBean = data.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mid", shortcutMenusBean.getMid());
            jsonArray.add(jsonObject);
        }
        return JSON.toJSONString(jsonArray);
    }

}

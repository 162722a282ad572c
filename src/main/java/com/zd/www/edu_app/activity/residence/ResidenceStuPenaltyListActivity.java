/*
 * Lists the penalty items tied to one student's move-out in a table and lets the user preview or
 * regenerate the document for each. getList fetches by student id, copies the results into list
 * and builds the table or swaps its rows. A row tap opens a two-choice list. Preview fetches one
 * or more image URLs and opens a single page directly or offers a page picker. Regenerate asks for
 * confirmation, calls the server and reloads the list.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.PenaltyProject;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceStuPenaltyListActivity extends BaseActivity {

    /**
     * Falls back to -1 when the Intent has no "studentId" extra.
     */
    private int stuId;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private List<PenaltyProject> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_stu_score_list);

        Intent intent = getIntent();
        stuId = intent.getIntExtra("studentId", -1);
        setTitle(intent.getStringExtra("studentName") + "退宿相关文书");

        initView();
        initData();
    }

    private void initView(){
        // The shared layout's count line is hidden because this screen shows no total.
        findViewById(R.id.tv_count).setVisibility(View.GONE);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData(){
        getList();
    }

    public void getList() {
        JSONObject params=new JSONObject();
        params.put("stuId", stuId);
        NetUtils.request(context,"/residence/residenceStuQuit/findStuResidencePenalty",params,map -> {
            List<PenaltyProject> list = NetUtils.getListFromMap(map, "list", PenaltyProject.class);
            // An empty or invalid result shows the empty layout and keeps the previous rows.
            if (ValidateUtil.isListValid(list)) {
                this.list.clear();
                this.list.addAll(list);
                LockTableData tableData = DataHandleUtil.generateResidenceStuPenaltyProjectTableData(this.list);
                // Built once on the first non-empty result; later fetches replace rows and end the
                // load-more spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData data) {
        tableView = new LockTableView(this, llTableContainer, data.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 80)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(130)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {

                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLoadList) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLoadList) {
                        // Reloads the full list for the same student; there is no paging.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Position 0 is the header, so row 1 maps to item 0.
                    PenaltyProject item = list.get(position - 1); //表格中的第一行是表头,所以要先减掉1
                    selectOperation(item);
                })
                .show();

        // Pull-to-refresh is off; load-more is the reload gesture.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(PenaltyProject penaltyProject) {
        // The labels double as the switch keys below, so each text here must match its case
        // exactly.
        List<String> list = new ArrayList<>();
        list.add("预览文书");
        list.add("生成文书");
        String[] items = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items, null,
                        (position, value) -> {
                            switch (value) {
                                case "预览文书":
                                    viewPenaltyImg(penaltyProject.getId(),penaltyProject.getRelation());
                                    break;
                                case "生成文书":
                                    // The confirm text warns that existing document data is
                                    // overwritten; rebuildPenalty runs only after the user
                                    // confirms.
                                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定生成文书（已生成数据将被覆盖）?", "确定"
                                            , view -> rebuildPenalty(penaltyProject.getId(),penaltyProject.getRelation()));
                                    break;
                            }
                        })
                .show();

    }

    /**
     * The row's relation value arrives as quitId and is sent under the key "stuId", not this
     * screen's stuId.
     */
    private void rebuildPenalty(int projectId, int quitId) {
        Map<String,Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("stuId", quitId);
        NetUtils.request(context, "/residence/residenceStuQuit/rebuildPenalty", map, map1 -> {
            // Reloads after success so the table reflects the regenerated document.
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    private void viewPenaltyImg(int projectId, int quitId) {
        Map<String,Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("stuId", quitId);
        NetUtils.request(context, "/residence/residenceStuQuit/penaltyImgPreview", map, map1 -> {
            List<String> values = NetUtils.getListFromMap(map1, "values", String.class);
            // A missing or empty list ends here with no message to the user.
            if (!ValidateUtil.isListValid(values)) return;
            // A single page opens straight away; more pages need a choice first.
            if(values.size()==1){
                ImageUtil.previewImageWithIncompleteUrl(context,values.get(0));
            }else{
                String[] imgs = new String[values.size()];
                // Labels are numbered from 1, so 3 URLs give 第1页 to 第3页 at indexes 0 to 2 and the
                // picked index maps straight back to values.
                for (int i = 1; i <= values.size(); i++) {
                    imgs[i - 1]="第"+i+"页";
                }
                new XPopup.Builder(context)
                        .asCenterList("请选择要预览的文书", imgs, null, (index, item) -> {
                            String url = values.get(index);
                            ImageUtil.previewImageWithIncompleteUrl(context,url);
                        })
                        .show();
            }
        });
    }

    private void refresh() {
        // Clears the no-more flag so load-more works again after the reload.
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No view ids are handled here; clicks fall through to BaseActivity.
        switch (v.getId()) {
        }
    }
}

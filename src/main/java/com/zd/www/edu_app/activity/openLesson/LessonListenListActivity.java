/*
 * Shows a paged table of listening records for one open lesson, filtered by a teacher-name search.
 * onCreate reads the lesson id and a manage flag from the intent, builds the views, then getList
 * asks for page currentPage (20 rows) and appends the result to list. The first non-empty response
 * creates the LockTableView, and later responses rebuild its data from the whole list. Load-more
 * on the table calls getList again, while search, clear and a successful delete go back to page 1
 * through refresh. Tapping a row opens a menu whose entries depend on that record's proof
 * attachment, OA content id and the manage flag.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OpenLessonListen;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonListenListActivity extends BaseActivity {
    /**
     * Page to request next; it goes up only after a non-empty page is shown, and refresh sets it
     * back to 1.
     */
    private int currentPage = 1;//当前页码
    /**
     * Rows from every page loaded so far, in table order; row clicks index into this list.
     */
    private List<OpenLessonListen> list = new ArrayList<>();//集合

    private LinearLayout llTableContainer;//表格容器
    private LockTableView tableView;//表格

    private EditText etSearch;//搜索框
    /**
     * Becomes -1 when the intent has no lessonId extra, and is sent as is in every request.
     */
    private int lessonId;//公开课id
    /**
     * When true, the row menu also offers deletion.
     */
    private boolean fromManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_lesson_listen_list);
        setTitle("公开课听课记录");
        lessonId = getIntent().getIntExtra("lessonId", -1);
        fromManage = getIntent().getBooleanExtra("fromManage", false);
        initView();
        // Must run after initView, because getList reads etSearch and uses statusLayoutManager.
        getList();
    }

    private void initView() {
        initSearchView();
        llTableContainer = findViewById(R.id.ll_table_container);//表格容器
        // Registers the table container with the status layout, so the empty and success states
        // replace the table area.
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入听课教师姓名");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    public void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("lessonId", lessonId);
        // The current box text is read on every page, so text typed without pressing search also
        // applies to the next load-more.
        params.put("teacherName", etSearch.getText().toString());

        NetUtils.request(context, "/openLesson/myLesson/findLessonListenList", params, response -> {
            List<OpenLessonListen> currentPageList = NetUtils.getListInPage(response, OpenLessonListen.class);
            if (ValidateUtil.isListValid(currentPageList)) {
                // Clearing only on page 1 makes refresh replace the rows and load-more append
                // them; old rows stay visible until the new page arrives.
                if (currentPage == 1) list.clear();
                list.addAll(currentPageList);

                // Table data is rebuilt from the whole list rather than only the new page, so
                // setTableDatas replaces all rows.
                LockTableData tableData = DataHandleUtil.generateOpenLessonListenTableData(list);
                // The table is created lazily, so it stays null while page 1 comes back empty.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // For example, after page 1 returns 20 rows, the next load-more asks for page 2.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // tableView is set here, since currentPage only passes 1 after a non-empty
                    // page has created it.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    //初始化表格
    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());

        // Locks the header row and first column, and fixes column 0 at width 75; empty cells show
        // "-". The click handler maps row position to list with position - 1, so position 1 is the
        // first record.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 75)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mRefreshView, ArrayList<ArrayList<String>> mAdapter) {
                        // Pull-refresh is disabled below, so this only ends the refresh indicator.
                        mRefreshView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mRefreshView, ArrayList<ArrayList<String>> mAdapter) {
                        // Load-more fetches the page held in currentPage and appends it.
                        getList();
                    }
                })
                .setOnItemClickListenter((item, position) ->
                        selectOperation(list.get(position - 1))
                )
                .show();

        // Load-more paging is the only way to get further pages; pull-to-refresh is turned off.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the menu from the record: proof materials when an attachment name is set, the OA form
     * when a content id exists, and delete only when fromManage is true.
     */
    private void selectOperation(OpenLessonListen listen) {
        List<String> operationList = new ArrayList<>();
        if (ValidateUtil.isStringValid(listen.getProveAttachmentName())) operationList.add("证明材料");
        if (listen.getOaContentId() != null) operationList.add("OA表单");
        if (fromManage) operationList.add("删除");
        String[] operations = DataHandleUtil.stringList2StringArray(operationList);
        new XPopup.Builder(context).asCenterList("请选择操作", operations, null, (position, text) -> {
            // The switch matches on label text, so these strings must match the ones added above.
            switch (text) {
                case "证明材料":
                    viewFile(listen);
                    break;
                case "OA表单":
                    viewContentHtml(listen);
                    break;
                case "删除":
                    // Deletion waits for confirmation.
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(listen.getId()));
                    break;
            }
        }).show();
    }

    /**
     * The menu entry depends on the attachment name, but this reads fileMappings and does nothing
     * when that list is empty. One file opens directly; with several, a chooser is shown.
     */
    private void viewFile(OpenLessonListen listen) {
        List<OpenLessonListen.FileMappingsBean> fileMappings = listen.getFileMappings();
        if (!ValidateUtil.isListValid(fileMappings)) return;
        if (fileMappings.size() == 1) {
            OpenLessonListen.FileMappingsBean bean = fileMappings.get(0);
            FileUtils.previewFile(context, bean.getFilePath(), bean.getFileName());
        } else {
            String[] operations = DataHandleUtil.list2StringArray(fileMappings);
            new XPopup.Builder(context).asCenterList("请选择要查看的证明材料", operations, null, (position, text) -> {
                // The chooser labels come from fileMappings in the same order, so the picked
                // position indexes it directly.
                OpenLessonListen.FileMappingsBean bean = fileMappings.get(position);
                String fileName = bean.getFileName();
                String fileFullUrl = bean.getFilePath();
                FileUtils.previewFile(context, fileFullUrl, fileName);
            }).show();
        }
    }

    /**
     * Fetches the OA form for the record's content id, reads the response's docHtml as an OAResult
     * and hands it to OAHelper for display.
     */
    private void viewContentHtml(OpenLessonListen listen) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", listen.getOaContentId());
        NetUtils.request(context, "/openLesson/myLesson/viewOaTable", params, response -> {
            OAResult oaResult = NetUtils.getObjFromMap(response, "docHtml", OAResult.class);
            OAHelper.viewContentWithResultJson(context, null, oaResult);
        });
    }

    public void delete(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        NetUtils.request(context, "/openLesson/lessonManage/deleteLessonListen", params, response -> {
            UiUtils.showSuccess(context, "操作成功");
            // After a successful delete, the list reloads from page 1 with the current search
            // text.
            refresh();
        });
    }

    private void refresh() {
        currentPage = 1;
        // Clears the no-more flag set when a later page came back empty, so load-more works again
        // after the reset.
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                break;
            case R.id.tv_search:
                refresh();
                break;
            case R.id.iv_clear:
                // The box is emptied before refresh so that the request sends an empty teacher
                // name.
                etSearch.setText("");
                refresh();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

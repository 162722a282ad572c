/*
 * Shows one student profile table as a scrollable grid loaded 50 rows per page, and turns row taps
 * into view, edit, delete or audit-comment actions. Loading runs in a fixed order: the column
 * definitions come first, and only when that list is non-empty are content pages fetched and
 * merged into listTableContent. generateTableData then rebuilds the whole grid from that list.
 * Every request reuses the inherited Req, observable and cb fields before calling startRequest, so
 * each request method overwrites the previous request setup. Coming back from an opened screen
 * with RESULT_OK restarts loading from page one.
 */
package com.zd.www.edu_app.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.ProfileContent;
import com.zd.www.edu_app.bean.ProfileListItem;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生业务档案表
 */
public class StuProfileTableActivity extends BaseActivity {

    /**
     * Comes from the "data" intent extra. Its id, name and type decide which table is loaded, the
     * title, how the status column is filled and what the add icon does.
     */
    private ProfileListItem data;
    private int tableId;
    /**
     * Column definitions from getTableFields. They must be loaded before generateTableData runs,
     * because it iterates them for both the header and every row.
     */
    private List<TableField> listField;
    /**
     * All rows loaded so far across pages. It is cleared when page 1 arrives, so a tapped grid
     * position can be used directly as an index into it.
     */
    private List<ProfileContent> listTableContent = new ArrayList<>();
    public LinearLayout llTableContainer;
    /**
     * Next page to request. It starts at 1, advances only after a non-empty page, and is reset to
     * 1 after a delete or a RESULT_OK return.
     */
    private int currentPage = 1;
    /**
     * Set from the isEnter extra. When true, the add icon appears and the row menu follows the
     * row's permission flags; otherwise rows only offer viewing.
     */
    private boolean isEnter;
    private String tableName;
    /**
     * Created when the first page loads and reused for every later page.
     */
    private LockTableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_profile_table);
        Intent intent = getIntent();
        isEnter=intent.getBooleanExtra("isEnter",false);
        if(isEnter){
            setRightIcon(R.mipmap.ic_add_white);
        }
        data = intent.getParcelableExtra("data");
        tableId=data.getId();
        tableName=data.getName();
        setTitle(data.getName());
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getTableFields();
    }

    private void getTableFields() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId",tableId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().tableFieldView4StuProfile(Req);

        cb =  rsp -> {
            listField = JSONUtils.toList4Fields(rsp,TableField.class);
            // Without any fields no grid can be built, so content is never requested and the empty
            // layout is shown instead.
            if (ValidateUtil.isListValid(listField)) {
                getTableContent();
            } else {
                UiUtils.showInfo(context,"查无表头");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getTableContent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId",tableId);
        jsonObject.put("pageNumber",currentPage);
        // Page size is fixed at 50, so the load-more callback is the only way to see rows beyond
        // the first 50.
        jsonObject.put("pageSize",50);
        jsonObject.put("condition","");
        jsonObject.put("isAnd",true);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getStuProfileContent(Req);

        cb = rsp -> {
            List<ProfileContent> list = JSONUtils.toList4Rows(rsp,ProfileContent.class);
            if (ValidateUtil.isListValid(list)) {
                // A first page replaces earlier rows rather than appending to them. This is how a
                // reload after a delete or a returning screen starts clean.
                if (currentPage == 1) {
                    listTableContent.clear();
                }
                listTableContent.addAll(list);
                ArrayList<ArrayList<String>> tableData = generateTableData();
                if (currentPage == 1) {
                    // The first page builds the table view. The tap callback indexes
                    // listTableContent with the reported position, and the load-more callback just
                    // calls getTableContent again, which requests the already advanced
                    // currentPage.
                    tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, tableData, x -> {
                        ProfileContent profileContent = listTableContent.get(x);
                        selectOperation(profileContent);
                    }, () -> {
                        getTableContent();
                    });

                } else {
                    // Later pages give the existing view the whole regenerated grid, not only the
                    // new rows. For example, a first page of 50 rows followed by a page of 20
                    // gives a header plus 70 rows.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page ends paging with
                // setNoMore, so load-more stops.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * Builds string rows where row 0 is the header. Each later row has one status cell plus one
     * cell per visible field, so every row matches the header's width.
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        //生成表头
        ArrayList<String> listHead = new ArrayList<>();
        listHead.add("状态");
        for (TableField tableField : listField) {
            if (tableField.isIs_view()) {
                listHead.add(tableField.getName());
            }
        }
        if (listHead.size() == 0) {
            return tableData;
        }
        tableData.add(listHead);

        //生成表体
        if (listTableContent.size() > 0) {
            for (ProfileContent content : listTableContent) {
                ArrayList<String> listRow = new ArrayList<>();
                String status;
                // OA tables derive the status from isEffect. Every other type shows the server's
                // status_text.
                if (data.getType() == TableTypeEnum.OA.getValue()) {
                    status = content.isEffect() ? "处理完成" : "处理中";
                } else {
                    status = content.getStatus_text();
                }
                listRow.add(status);

                for (TableField tableField : listField) {
                    if (!tableField.isIs_view()) {
                        continue;
                    }
                    // Field ids can arrive with a ".0" suffix, such as "12.0", while item ids
                    // compare as "12", so the suffix is stripped before matching.
                    String tableFieldId = tableField.getId().replace(".0", "");
                    List<ProfileContent.ItemsBean> items = content.getItems();
                    boolean found = false;
                    if (ValidateUtil.isListValid(items)) {
                        for (ProfileContent.ItemsBean itemsBean : items) {
                            // Only the first matching item is used. When none matches, an empty
                            // cell is added for this column.
                            if ((itemsBean.getId() + "").equals(tableFieldId)) {
                                // Values that CommonUtils treats as file strings are shown as the
                                // fixed text "有附件" instead of the raw value.
                                if(CommonUtils.isFileString(itemsBean.getName())){
                                    listRow.add("有附件");
                                }else{
                                    listRow.add(itemsBean.getName());
                                }
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        listRow.add("");
                    }
                }
                tableData.add(listRow);
            }
        }
        return tableData;
    }

    /**
     * When isEnter is set, the menu is built from the row's permission flags; otherwise only
     * viewing is offered. If no flag is set, no menu is shown. The switch matches on the chosen
     * label text, so any label added here needs a matching case string.
     */
    public void selectOperation(ProfileContent content) {
        ArrayList<String> listOptions = new ArrayList<>();
        if (isEnter) {
            if (content.is_view()) {
                listOptions.add("查看");
            }
            if (content.is_edit()) {
                listOptions.add("修改");
            }
            if (content.is_delete()) {
                listOptions.add("删除");
            }
            if(content.is_audit_content()){
                listOptions.add("查看审核意见");
            }
        } else {
            listOptions.add("查看");
        }
        if (!ValidateUtil.isListValid(listOptions)) {
            return;
        }
        String[] options = DataHandleUtil.stringList2StringArray(listOptions);
        SelectorUtil.showSingleSelector(context, "请选择操作", options, null, -1, false, (i, txt) -> {
            switch (txt) {
                case "查看":
                    go2Detail(content, false);
                    break;
                case "修改":
                    go2Detail(content, true);
                    break;
                case "删除":
                    // Deletion runs only after the confirm button is pressed.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该记录？", "确定", view -> {
                        delete(content.getId());
                    });
                    break;
                case "查看审核意见":
                    UiUtils.showKnowPopup(context,"审核意见",content.getAudit_content());
                    break;
            }
        });
    }

    /**
     * On success the paging state is reset: page 1, the no-more flag cleared, then
     * getTableContent. Because currentPage is 1, that call rebuilds the table view from scratch.
     */
    private void delete(int id) {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("table_id",tableId);
        jsonObject.put("id",id);

        Req.setData(jsonObject);
        observable=RetrofitManager.builder().getService().deleteStuProfileRecord(Req);
        cb=rsp -> {
            UiUtils.showSuccess(context,"删除成功");
            currentPage=1;
            tableView.getTableScrollView().setNoMore(false);
            getTableContent();
        };
        startRequest(true);
    }

    /**
     * Opens the detail screen in view or update mode with request code 100. creditType is added
     * only when the row has one, and onActivityResult reloads the table on RESULT_OK.
     */
    private void go2Detail(ProfileContent content, boolean isEdit) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("title",tableName);
        intent.putExtra("tableId",tableId);
        Integer creditType=content.getCreditType();
        if(creditType!=null){
            intent.putExtra("creditType",creditType);
        }
        intent.putExtra("id",content.getId());
        intent.putExtra("operation",isEdit?"update_profile":"view_profile");
        startActivityForResult(intent,100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right:
                // The add icon acts by table type. Student tables open a new-record screen with
                // request code 11, OA tables without an OA relation fetch a process id first, and
                // credit tables do nothing.
                int type = data.getType();
                if (type == TableTypeEnum.STUDENT_TABLE.getValue()) {//学生表
                    Intent intent=new Intent(context, OAContentActivity.class);
                    intent.putExtra("title",tableName);
                    intent.putExtra("tableId",data.getId());
                    intent.putExtra("isNew",true);
                    intent.putExtra("operation","add_profile");
                    startActivityForResult(intent,11);
                } else if (type == TableTypeEnum.OA.getValue()) {//OA
                    if(!data.isRelationOa()){
                        getOAProcessIdByTableId();
                    }
                } else if (type == TableTypeEnum.CREDIT_TABLE.getValue()) {//学分表
                }
                break;
        }
    }

    private void getOAProcessIdByTableId() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("table_id", tableId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().getOAProcessIdByTableId(Req);
        // The response data is serialized back to JSON and parsed as CommonResponseData to read
        // process_id. That id and the table name are then passed to OAHelper.addOA.
        cb = rsp -> {
            String json=JSON.toJSONString(rsp.getData());
            Integer process_id=JSON.parseObject(json, CommonResponseData.class).getProcess_id();
            OAHelper.addOA(context,process_id,tableName);
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            currentPage=1;
            initData();
        }
    }
}

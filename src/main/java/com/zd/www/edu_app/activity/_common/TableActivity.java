/*
 * Renders tabular data passed as JSON in the "json" extra inside a LockTableView with a frozen
 * first row and column. The "business" extra picks the parsing and layout: no value gives a
 * generic LockTableData table, "residence_score_detail" gives the same table with fixed widths for
 * the first three columns, and "my_sel_assignment" builds a table of assignment projects whose
 * rows open their attachments.
 */
package com.zd.www.edu_app.activity._common;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssignmentProjectItem;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class TableActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table);
        setTitle(getIntent().getStringExtra("title"));

        // business decides how json is parsed: as a LockTableData object in the first two cases,
        // as an array of AssignmentProjectItem in the last.
        String business = getIntent().getStringExtra("business");
        String json = getIntent().getStringExtra("json");

        LinearLayout wrapper = findViewById(R.id.ll_table_container);
        // With no business, json must be a LockTableData object whose list holds the rows to
        // display.
        if (business == null) {
            LockTableData lockTableData = JSON.parseObject(json, LockTableData.class);
            // 建立表格
            LockTableView lockTableView = new LockTableView(this, wrapper, lockTableData.getList());
            lockTableView.setLockFristRow(true)//锁定第一行
                    .setLockFristColumn(true)//锁定第一列
                    .setMinColumnWidth(40) //设置普通列最小宽度
                    .setMaxColumnWidth(500)  //设置普通列最大宽度
                    .setMaxRowHeight(100) //设置行最大高度
                    .setTextViewSize(14) //设置普通字体大小
                    .setMinRowHeight(20) //设置行最小高度
                    .setCellPadding(10) // 设置单元格内边距
                    .setNullableString("") //设置空值默认替换为""
                    .setTableContentTextColor(R.color.black2) // 单元格内容文字颜色
                    .setOnItemSeletor(R.color.colorPrimaryLight) //设置条目选中颜色
                    .show();
            // The table shows only the rows passed in the intent, so pull-to-refresh and load-more
            // are switched off on its scroll view.
            lockTableView.getTableScrollView().setLoadingMoreEnabled(false);
            lockTableView.getTableScrollView().setPullRefreshEnabled(false);
        } else {
            // There is no default branch, so an unknown business value leaves the container empty.
            switch (business) {
                case "residence_score_detail": {
                    LockTableData lockTableData = JSON.parseObject(json, LockTableData.class);
                    // 建立表格
                    LockTableView lockTableView = new LockTableView(this, wrapper, lockTableData.getList());
                    // Fixes the widths of columns 0, 1 and 2; the remaining columns still size
                    // themselves between the minimum and maximum widths.
                    lockTableView.setLockFristRow(true)//锁定第一行
                            .setLockFristColumn(true)//锁定第一列
                            .setColumnWidth(0,70) //设置列宽度
                            .setColumnWidth(1,180)
                            .setColumnWidth(2,35)
                            .setMinColumnWidth(40) //设置普通列最小宽度
                            .setMaxColumnWidth(500)  //设置普通列最大宽度
                            .setMaxRowHeight(100) //设置行最大高度
                            .setTextViewSize(14) //设置普通字体大小
                            .setMinRowHeight(20) //设置行最小高度
                            .setCellPadding(10) // 设置单元格内边距
                            .setNullableString("") //设置空值默认替换为""
                            .setTableContentTextColor(R.color.black2) // 单元格内容文字颜色
                            .setOnItemSeletor(R.color.colorPrimaryLight) //设置条目选中颜色
                            .show();
                    lockTableView.getTableScrollView().setLoadingMoreEnabled(false);
                    lockTableView.getTableScrollView().setPullRefreshEnabled(false);
                    break;
                }

                // The row data comes from generateMySelectedAssignmentTableData, and the click
                // handler maps a tapped row back to its project.
                case "my_sel_assignment": {
                    List<AssignmentProjectItem> projectItems = JSON.parseArray(json, AssignmentProjectItem.class);
                    TableUtils.initTableViewWithClickNew(
                            context,
                            wrapper,
                            TableUtils.generateMySelectedAssignmentTableData(projectItems),
                            position -> {
                                // The click position is used directly as an index into
                                // projectItems.
                                AssignmentProjectItem assignmentProjectItem = projectItems.get(position);
                                final String attachmentName = assignmentProjectItem.getAttachmentName(),
                                        attachmentUrl = assignmentProjectItem.getAttachmentUrl();
                                // Rows without an attachment name do nothing when tapped; the
                                // others ask for confirmation first.
                                if (ValidateUtil.isStringValid(attachmentName)) {
                                    UiUtils.showConfirmPopup(context, "查看附件?", () -> {
                                        // Names and URLs are comma-separated lists matched by
                                        // index, so choosing option 1 previews urls[1] under
                                        // options[1].
                                        String[] options = attachmentName.split(",");
                                        String[] urls = attachmentUrl.split(",");
                                        // With several URLs, for example "u1,u2", the user picks
                                        // one from the names; with a single URL the file opens at
                                        // once under the whole attachment name.
                                        if (attachmentUrl.contains(",")) {
                                            SelectorUtil.showSingleSelector(
                                                    context,
                                                    "请选择要查看的附件",
                                                    options,
                                                    null,
                                                    -1,
                                                    true,
                                                    (position1, option) -> {
                                                        FileUtils.previewFile(
                                                                context,
                                                                urls[position1],
                                                                options[position1]);
                                                    });
                                        } else {
                                            FileUtils.previewFile(
                                                    context,
                                                    attachmentUrl,
                                                    attachmentName);
                                        }
                                    });
                                }
                            });
                    break;
                }

            }
        }
    }
}
